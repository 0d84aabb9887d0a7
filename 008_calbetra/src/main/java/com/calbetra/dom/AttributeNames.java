/*
 * String constants naming the XML attributes read and written by the node classes in this package.
 * Classes implement the interface to use the names unqualified; View2 does this. In the classes
 * shown, View2 reads the source, filter, filter-function, overflow-limit and
 * overflow-skip-to-limit names, and SystemInfoNode reads the value name as a lookup key.
 */
package com.calbetra.dom;

/**
 * Holds only constants and no methods, so implementing it adds no obligations to a class.
 */
public interface AttributeNames {
	/**
	 * NoteContainerNode matches notes and note lists on the literal "id" attribute rather than
	 * this constant, so renaming the value here would not change that lookup.
	 */
	public static final String ID_ATTR = "id";
	public static final String ENABLE_ATTR = "enable";
	public static final String VISIBLE_ATTR = "visible";
	public static final String EXPRESSION_ATTR = "expression";
	
	public static final String DISABLED_ATTR = "disabled";
	public static final String MANDATORY_ATTR = "mandatory";
	public static final String OVER_RIDABLE_ATTR = "over-ridable";
	public static final String OVERRIDDEN_ATTR = "overridden";
	public static final String EVAL_EXPRESSION_ATTR = "eval-expression";
	public static final String IMPORTED_ATTR = "imported";
	public static final String IMPORTED_VALUE_ATTR = "imported-value";
    public static final String ALTERNATE_MODE_ATTR = "alternate-mode";
    
    public static final String ALWAYS_ATTR = "always";
	
	public static final String DISPLAY_ONLY_ATTR = "display-only";
	public static final String INIT_ATTR = "init";
	public static final String CONSTANT_ATTR = "constant";
	public static final String IGNORE_CONTENT_ATTR = "ignore-content";
	
	/**
	 * Each name in this group is its plain counterpart with an "entry-" prefix, for example
	 * "enable" and "entry-enable".
	 */
	public static final String ENTRY_TYPE_ATTR  ="entry-type";
	public static final String ENTRY_ENTRY_TYPE_ATTR  ="entry-entry-type";
	public static final String ENTRY_ENABLE_ATTR = "entry-enable";
	public static final String ENTRY_EXPRESSION_ATTR = "entry-expression";
	public static final String ENTRY_EVAL_EXPRESSION_ATTR = "entry-eval-expression"; 
	public static final String ENTRY_DISABLED_ATTR = "entry-disabled";
	public static final String ENTRY_MANDATORY_ATTR = "entry-mandatory";
	public static final String ENTRY_OVER_RIDABLE_ATTR = "entry-over-ridable";
    public static final String ENTRY_ALTERNATE_MODE_ATTR = "entry-alternate-mode";
    
	public static final String ENTRY_DEFAULT_ENABLED_ATTR = "entry-default-enabled";
	public static final String MIN_ENTRIES_ATTR = "min-entries";
	public static final String SKIP_MIN_ENTRIES_ATTR = "skip-min-entries";
	
	/**
	 * In View2, SOURCE_ATTR names the element whose table model supplies rows, and FILTER_ATTR
	 * holds an expression. Both values are rewritten by View2.changeIdIndex when an id is renamed.
	 */
	public static final String SOURCE_ATTR = "source";
	public static final String FILTER_ATTR = "filter";
	public static final String ENTRY_INIT_ATTR = "entry-init";
	/**
	 * View2 reads OVERFLOW_LIMIT_ATTR as an int into its minimum row count, and treats
	 * OVERFLOW_SKIP_TO_LIMIT_ATTR as set only when its value is exactly "yes".
	 */
	public static final String OVERFLOW_LIMIT_ATTR = "overflow-limit";
	public static final String OVERFLOW_SKIP_TO_LIMIT_ATTR = "overflow-skip-to-limit";
	
	public static final String EMPTY_ON_DISABLE_ATTR = "empty-on-disable";
	public static final String LIST_ID_ATTR = "list-id";
	
	/**
	 * In View2 the filter-function value is a class name loaded by reflection, and the params
	 * value is passed unchanged to that class's setup method.
	 */
	public static final String FILTER_FUNCTION_ATTR = "filter-function";
	public static final String FILTER_FUNCTION_PARAMS_ATTR = "filter-function-params";
	
	public static final String VALUE_FUNCTION_ATTR = "value-function";
	public static final String VALUE_FUNCTION_PARAMS_ATTR = "value-function-params";
	
	public static final String CONDITION_ATTR = "condition";
	/**
	 * SystemInfoNode uses this attribute's value as a key that selects which system fact to
	 * display.
	 */
	public static final String VALUE_ATTR = "value";
	
	public static final String SORT_INDEX_ATTR = "sort-index";
	public static final String INSTANCE_NUMBER_ATTR = "instance-number";
	
	public static final String MASTER_FORM_ATTR = "master-form";
    
    public static final String TYPE_ATTR = "type";
    public static final String KEY_ATTR = "key";
	
}
