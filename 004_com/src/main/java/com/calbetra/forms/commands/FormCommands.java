/*
 * String constants for command names and for the keys of command parameters. Most command values
 * equal their constant names, but some do not, so any code that matches commands must compare
 * against the value.
 */
package com.calbetra.forms.commands;

/**
 * Constants for commands and command parameters.
 */
public interface FormCommands
{
    public static final String PREVIOUS_PAGE  = "PREVIOUS_PAGE";
    public static final String NEXT_PAGE      = "NEXT_PAGE";
    
    public static final String ZOOM_IN        = "ZOOM_IN";
    public static final String ZOOM_OUT       = "ZOOM_OUT";
    
    /**
     * Unlike the other commands, these two values end in an underscore, so they read as leading
     * parts of a longer string rather than as whole commands.
     */
    public static final String URL_START      = "URL_";
    public static final String FORM_START     = "FORM_";
    public static final String FORM_SEPARATOR = "|";
    
    public static final String DISPLAY_FORM   = "DISPLAY_FORM";
    public static final String NEW_FORM       = "NEW_FORM";
    public static final String DELETE_FORM    = "DELETE_FORM";
    public static final String CLEAR_FORM     = "CLEAR_FORM";
    public static final String TRANSFER_IMPORTED = "TRANSFER_IMPORTED";
    
    public static final String PRINT_FINAL    = "PRINT_FINAL";
    public static final String EXPORT_PDF     = "EXPORT_PDF";
    public static final String EXPORT_FINAL_PDF = "EXPORT_FINAL_PDF";
    public static final String PRINT_AND_EXPORT_FINAL = "PRINT_AND_EXPORT_FINAL";
    
    /**
     * Here the value differs from the name: CASE_MANAGER is "MANAGE", MAIN_FRAME is "MAIN" and
     * IMPORT_COMMAND is "IMPORT".
     */
    public static final String CASE_MANAGER   = "MANAGE";
    public static final String MAIN_FRAME     = "MAIN";
    public static final String RULES          = "RULES";
    public static final String IMPORT_COMMAND = "IMPORT";
    
    /**
     * The CMD_ prefix of these names is not part of their values.
     */
    public static final String CMD_NAVIGATION_HINTS  = "NAVIGATION_HINTS";
    public static final String CMD_INSTANCES_HINTS   = "INSTANCES_HINTS";
    public static final String SHOW           = "SHOW";
    
    /**
     * Parameter keys are lower camel case. For example, "import" differs from the command "IMPORT"
     * only by case, so a case-sensitive equals keeps the two apart.
     */
    public static final String PARAM_IMPORT=           "import";
    public static final String PARAM_DIALOG_OWNER=     "dialogOwner";
    public static final String PARAM_PROBLEM_SEVERITY= "problemSeverity";
    public static final String PARAM_DIALOG_ID      =  "dialogId";
    public static final String PARAM_FORM_ID        =  "form";
    public static final String PARAM_PAGE_ID        =  "page";
    public static final String PARAM_PAGE_CONTEXT   =  "pageContext";
}
