/*
 * Shared string keys for form actions: page navigation, zoom, printing, PDF export, form
 * management, rules and import, plus the names of the navigation and instance hints. Each
 * constant's value equals its own name, except FORM_PREFIX, whose value is the shorter "FORM_".
 */
package com.calbetra.forms.model;

public interface FormConstants {    
    
    public static final String PREVIOUS_PAGE = "PREVIOUS_PAGE";
    
    public static final String NEXT_PAGE = "NEXT_PAGE";
        
    public static final String ZOOM_IN = "ZOOM_IN";
    
    public static final String ZOOM_OUT = "ZOOM_OUT";
    
    public static final String FORM_PREFIX = "FORM_";
    
    public static final String FORMSMANAGER = "FORMSMANAGER";
    
    public static final String NEW_FORM = "NEW_FORM";
    
    public static final String DELETE_FORM = "DELETE_FORM";
            
    public static final String PRINT_FINAL = "PRINT_FINAL";
    
    public static final String EXPORT_PDF = "EXPORT_PDF";
    
    public static final String EXPORT_FINAL_PDF = "EXPORT_FINAL_PDF";
    
    public static final String PRINT_AND_EXPORT_FINAL = "PRINT_AND_EXPORT_FINAL";              

    public static final String MANAGE = "MANAGE";
    
    public static final String MAIN = "MAIN";
    
    public static final String RULES = "RULES";
    
    public static final String IMPORT = "IMPORT";

    public static final String NAVIGATION_HINTS = "NAVIGATION_HINTS";
    
    public static final String INSTANCES_HINTS = "INSTANCES_HINTS";
}
