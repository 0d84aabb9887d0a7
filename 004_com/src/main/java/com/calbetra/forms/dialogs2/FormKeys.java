package com.calbetra.forms.dialogs2;

/**
 * Definition of keys (key-values) that can be stored, per form type.
 * This is the combination of keys that are used by forms specific dialogs.
 */
public interface FormKeys {

    public static final String RULES_MANUAL = "rules.manual";

    /**
     * Value differs from the constant name; stored settings use the string value.
     */
    public static final String RULES_JUMP_TO_PROBLEM_POSSIBLE = "rules.jump.dialog";

    public static final String NAVIGATION_HINT_NOTEBUTTON ="navigation.hint.notebutton";

    public static final String NAVIGATION_HINT_IMPORT_TRANSFER_BUTTONS = "navigation.hint.importtransferbuttons";

    public static final String NAVIGATION_HINT_ANNEXES = "navigation.hint.annexes";

    /**
     * Prefixes for numbered key pairs (attr.name0/attr.src0, attr.name1/attr.src1, ...), starting with 0.
     * For each pair, the value found at the source path is written to the storage item
     * as an attribute with the given name.
     */
    public static final String ATTR_NAME = "attr.name";
    public static final String ATTR_SRC = "attr.src";

    public static final String PRINT_SCALE = "print.scale";

    /**
     * Flags and details to scale a form's pages to fit the page size, using a scale factor.
     */
    public static final String SQUEEZE_TO_FIT = "print.squeeze.toFit";
    public static final String SQUEEZE_FACTOR = "print.squeeze.factor";

    /**
     * default value for print dialog on forms
     */
    public static final String PRINT_FORM_DEFAULT = "print.dialog.form.default";

    /**
     * default value for print dialog without a form
     */
    public static final String PRINT_NOFORM_DEFAULT = "print.dialog.noform.default";

    /**
     * Fully qualified name of a class with a no-argument constructor, created by reflection when
     * the document's model is set.
     */
    public static final String DOCTYPE_SUPPORT_CLASS = "doctype.support.class";

    public static enum FilterScope {
        /**
         * Labels are the lower-case names of the constants.
         */
        PAGE("page"), FORM("form"), CHECKED("checked"), ALL("all"), FILLED("filled");

        private String label;

        FilterScope(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

}
