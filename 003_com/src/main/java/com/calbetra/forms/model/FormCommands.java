/*
 * Holds the string command identifiers for form actions: page navigation, zoom, creating, deleting
 * and managing forms, final printing and PDF export, the main and rules views, import, and
 * navigation and instance hints. Classes that implement the interface inherit the constants.
 * FORM_PREFIX is the one value here that is a prefix and not a whole command.
 */
package com.calbetra.forms.model;

public interface FormCommands {

    /**
     * Each command value equals its constant's name without the _COMMAND suffix.
     */
    public static final String PREVIOUS_PAGE_COMMAND = "PREVIOUS_PAGE"; //$NON-NLS-1$

    public static final String NEXT_PAGE_COMMAND = "NEXT_PAGE"; //$NON-NLS-1$

    public static final String ZOOM_IN_COMMAND = "ZOOM_IN"; //$NON-NLS-1$

    public static final String ZOOM_OUT_COMMAND = "ZOOM_OUT"; //$NON-NLS-1$

    public static final String FORM_PREFIX = "FORM_"; //$NON-NLS-1$

    public static final String FORMSMANAGER_COMMAND = "FORMSMANAGER"; //$NON-NLS-1$

    public static final String NEW_FORM_COMMAND = "NEW_FORM"; //$NON-NLS-1$

    public static final String DELETE_FORM_COMMAND = "DELETE_FORM"; //$NON-NLS-1$

    public static final String PRINT_FINAL_COMMAND = "PRINT_FINAL"; //$NON-NLS-1$

    public static final String EXPORT_PDF_COMMAND = "EXPORT_PDF"; //$NON-NLS-1$

    public static final String EXPORT_FINAL_PDF_COMMAND = "EXPORT_FINAL_PDF"; //$NON-NLS-1$

    public static final String PRINT_AND_EXPORT_FINAL_COMMAND = "PRINT_AND_EXPORT_FINAL"; //$NON-NLS-1$
    
    public static final String MANAGE_COMMAND = "MANAGE"; //$NON-NLS-1$

    public static final String MAIN_COMMAND = "MAIN"; //$NON-NLS-1$

    public static final String RULES_COMMAND = "RULES"; //$NON-NLS-1$

    public static final String IMPORT_COMMAND = "IMPORT"; //$NON-NLS-1$

    public static final String NAVIGATION_HINTS_COMMAND = "NAVIGATION_HINTS"; //$NON-NLS-1$

    public static final String INSTANCES_HINTS_COMMAND = "INSTANCES_HINTS"; //$NON-NLS-1$
}
