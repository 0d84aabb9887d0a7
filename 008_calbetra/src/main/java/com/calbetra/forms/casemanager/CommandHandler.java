/*
 * Holds the case manager's command name strings, each value spelled the same as its constant.
 */
package com.calbetra.forms.casemanager;

/**
 * CommandHandler - command name constants.
 */
public interface CommandHandler 
{
    public static final String DELETE    = "DELETE";
    public static final String COPY_FILE = "COPY_FILE";
    public static final String SORT      = "SORT";
    public static final String UPDATE    = "UPDATE";
    public static final String BACKUP    = "BACKUP";
    public static final String RESTORE   = "RESTORE";
}
