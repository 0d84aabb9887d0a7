/*
 * Shared string constants: action command names for page navigation, zoom, form management,
 * printing and PDF export, the main, rules and import views and hints, plus parameter keys passed
 * with actions. Each ACTION_ value is its constant name without that prefix, for example
 * "NEXT_PAGE".
 */
package com.calbetra.forms.model;

public interface FormsActions {

    public final static String ACTION_PREVIOUS_PAGE = "PREVIOUS_PAGE"; 
    public final static String ACTION_NEXT_PAGE = "NEXT_PAGE";

    public final static String ACTION_ZOOM_IN = "ZOOM_IN";
    public final static String ACTION_ZOOM_OUT = "ZOOM_OUT";

    /**
     * Unlike the action values, this is a prefix ending in an underscore rather than a full
     * command name.
     */
    public final static String FORM_PREFIX = "FORM_";


    public final static String ACTION_FORMSMANAGER = "FORMSMANAGER";

    public final static String ACTION_NEW_FORM = "NEW_FORM";
    public final static String ACTION_DELETE_FORM = "DELETE_FORM";
    
    public final static String ACTION_PRINT_FINAL = "PRINT_FINAL";
    public final static String ACTION_EXPORT_PDF = "EXPORT_PDF";
    public final static String ACTION_EXPORT_FINAL_PDF = "EXPORT_FINAL_PDF";
    public final static String ACTION_PRINT_AND_EXPORT_FINAL = "PRINT_AND_EXPORT_FINAL";

    public final static String ACTION_MANAGE = "MANAGE";

    public final static String ACTION_MAIN = "MAIN";
    public final static String ACTION_RULES = "RULES";
    public final static String ACTION_IMPORT = "IMPORT";

    public final static String ACTION_NAVIGATION_HINTS = "NAVIGATION_HINTS";
    
    public final static String ACTION_INSTANCES_HINTS = "INSTANCES_HINTS";

    //
    // parameter of actions
    //

    public final static String PARAM_RULE_TABLE_DIMENSIONS = "PARAM_RULE_TABLE_DIMENSIONS";
    /**
     * Each parameter key's value repeats its constant name exactly.
     */
    public final static String PARAM_RULE_MIN_SEVERITY = "PARAM_RULE_MIN_SEVERITY";
    public final static String PARAM_RULE_PDF_HELP_FILE = "PARAM_RULE_PDF_HELP_FILE";
    public final static String PARAM_RULE_PDF_HELP_TARGET = "PARAM_RULE_PDF_HELP_TARGET";

}
