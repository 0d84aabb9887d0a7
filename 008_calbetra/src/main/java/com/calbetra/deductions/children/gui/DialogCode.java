package com.calbetra.deductions.children.gui;

/**
 * Defines ids for different viewcodes (tables, dialogs etc.)
 */
public enum DialogCode {
    /**
     * Constants identify a table or dialog; their order is not relied on here.
     */
    BASE_DATA,
    EXTERNAL_CARE,
    CHILD_SUPPORT_RECEIVED,
    CHILD_SUPPORT_PAID,
    EDUCATION_SCHOOL,
    MEDICAL_CARE;
}
