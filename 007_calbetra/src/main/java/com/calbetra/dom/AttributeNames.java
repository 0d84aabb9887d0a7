/*
 * Shared string constants for the XML attribute names that the DOM node classes read. A class that
 * implements this interface, as View does, can use them without qualification, since interface
 * fields are implicitly public, static and final. View reads filter, source, filter-function,
 * filter-function-params, overflow-limit and overflow-skip-to-limit from here. NoteContainerNode
 * matches notes by id, and SystemInfoNode picks its field by value.
 */
package com.calbetra.dom;

public interface AttributeNames {
	
    String ID_ATTR = "id";
    String ENABLE_ATTR = "enable";
    String EXPRESSION_ATTR = "expression";
    String DISABLED_ATTR = "disabled";
    String MANDATORY_ATTR = "mandatory";
    String OVER_RIDABLE_ATTR = "over-ridable";
    String OVERRIDDEN_ATTR = "overridden";
    String EVAL_EXPRESSION_ATTR = "eval-expression";
	String IMPORTED_ATTR = "imported";
	String ALTERNATE_MODE_ATTR = "alternate-mode";
	String ALWAYS_ATTR = "always";
	String DISPLAY_ONLY_ATTR = "display-only";
	String INIT_ATTR = "init";
	String CONSTANT_ATTR = "constant";
	String IGNORE_CONTENT_ATTR = "ignore-content";
	String ENTRY_TYPE_ATTR = "entry-type";
	String ENTRY_ENTRY_TYPE_ATTR = "entry-entry-type";
	String ENTRY_ENABLE_ATTR = "entry-enable";
	String ENTRY_EXPRESSION_ATTR = "entry-expression";
	String ENTRY_DISABLED_ATTR = "entry-disabled";
	String ENTRY_MANDATORY_ATTR = "entry-mandatory";
	String ENTRY_OVER_RIDABLE_ATTR = "entry-over-ridable";
	/**
	 * min-entries and skip-min-entries are separate attributes from overflow-limit and
	 * overflow-skip-to-limit below, which View reads through their own constants.
	 */
	String MIN_ENTRIES_ATTR = "min-entries";
	String SKIP_MIN_ENTRIES_ATTR = "skip-min-entries";
	String SOURCE_ATTR = "source";
	String FILTER_ATTR = "filter";
    String ENTRY_INIT_ATTR = "entry-init";
    /**
     * View copies overflow-limit into its minimum row count, and treats overflow-skip-to-limit as
     * set only when its value is exactly yes.
     */
    String OVERFLOW_LIMIT_ATTR = "overflow-limit";
    String OVERFLOW_SKIP_TO_LIMIT_ATTR = "overflow-skip-to-limit";
    String EMPTY_ON_DISABLE_ATTR = "empty-on-disable";
    String LIST_ID_ATTR = "list-id";
    String FILTER_FUNCTION_ATTR = "filter-function";
    String FILTER_FUNCTION_PARAMS_ATTR = "filter-function-params";
    String VALUE_FUNCTION_ATTR = "value-function";
    String VALUE_FUNCTION_PARAMS_ATTR = "value-function-params";
    String CONDITION_ATTR = "condition";
    String VALUE_ATTR = "value";
    String SORT_INDEX_ATTR = "sort-index";
    String INSTANCE_NUMBER_ATTR = "instance-number";
    String MASTER_FORM_ATTR = "master-form";
    String TYPE_ATTR = "type";
    String KEY_ATTR = "key";

}
