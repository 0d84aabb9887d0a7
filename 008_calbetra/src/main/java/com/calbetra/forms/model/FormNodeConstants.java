/*
 * Holds, as string constants, the attribute names that form-model nodes read from their XML
 * elements. It extends AttributeNames, so any class that implements it, as InstancesListNode does,
 * can use both sets of names without qualification.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.AttributeNames;

/**
 * Text constants for FormNode. Some of these are also required by
 * specific visitors on the FormNode's children. Instead of scattering
 * these constants around, they are collected here and their names
 * qualified appropriately.
 */
public interface FormNodeConstants extends AttributeNames {
    /**
     * InstancesListNode.init reads both of the next two attributes. The "form" value is looked up
     * with findComponent to get the FormNode whose instances the list joins. The "node-id" value
     * is a pattern in which ".." marks where a two-digit instance number goes, so "amt..x" with
     * index 7 names "amt07x".
     */
    public static final String FORM_ATTR = "form";
    public static final String NODE_ID_ATTR = "node-id";
    public static final String SLAVE_ATTR = "slave";
    public static final String COLOR_FIELDS_ATTR = "color-fields";

    /**
     * Each value is the literal attribute name passed to lookups such as getAttribute. Changing a
     * value changes which XML attribute is read, while renaming a constant only affects Java
     * callers.
     */
    public static final String INSTANTIATION_ATTR = "instantiation";
    public static final String OVERFLOW_ATTR = "overflow";
    public static final String ONCE_ATTR = "once";
    public static final String LIST_ATTR = "list";
	public static final String OVERFLOW_FROM_ATTR = "overflow-from";
    public static final String MASTER_ATTR = "master";
    public static final String PRINT_CONDITION_ATTR = "print-condition";
    public static final String PRINT_FILLED_INCLUDE_ATTR = "print-filled-include";
    public static final String PRINT_FILLED_EXCLUDE_ATTR = "print-filled-exclude";
    public static final String DISPLAY_CONDITION_ATTR = "display-condition";

    public static final String TITLE_OFFSET_ATTR = "title-offset";
    public static final String TITLE_ATTR = "title";
    public static final String CHOOSER_ATTR = "chooser";
    public static final String CHOOSER_TITLE_ATTR = "chooser-title";
    public static final String SHORT_TITLE_ATTR = "short-title";
    public static final String ICON_ATTR = "icon";
    public static final String POSITION_ATTR = "position";
    public static final String MENU_SEPARATOR_ATTR = "menu-separator";
    public static final String TOOLBAR_SEPARATOR_ATTR = "toolbar-separator";
    public static final String STATE_INFO_ATTR = "state-info";
    public static final String INSTANCE_NAMER_ATTR = "instance-namer";
    public static final String ACTIVATED_ICON_ATTR = "activated-icon";
    public static final String DONE_ICON_ATTR = "done-icon";
    public static final String DONE_ATTR = "done";
    public static final String INDEX_START_ATTR = "index-start";

    /**
     * Fields declared in an interface are implicitly public static final, and these are
     * initialized with literals, so they are compile-time constants copied into the classes that
     * use them. After a value changes, those classes must be recompiled too.
     */
    public static final String PRINT_ATTR = "print";
    public static final String DIRECT_MANIPULATION_ATTR = "direct-manipulation";
    public static final String INITIAL_HINT_ATTR = "initial-hint";

    public static final String OFFSET_ATTR = "offset";
    public static final String FORM_ID_ATTR = "form-id";

    public static final String COLUMNS_ATTR = "columns";
    public static final String ROWS_ATTR = "rows";

    public static final String BARCODE_ATTR = "barcode";

    public static final String EMIT_BARCODE_ATTR = "emit-barcode";
    public static final String CODE_ATTR = "code";
    public static final String EMIT_CODE_ATTR = "emit-code";

    public static final String ENUM_MARKER_ATTR = "enum-marker";
}
