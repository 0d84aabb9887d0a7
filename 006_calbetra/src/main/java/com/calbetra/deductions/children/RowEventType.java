package com.calbetra.deductions.children;

/** Type of children table event. */
public enum RowEventType {
    /** one parameter of a row has been changed */
    CHANGED,
    /** row has been moved */
    MOVED,
    /** row has been removed from the table */
    REMOVED,
    /** row has been added to the table */
    ADDED
}
