package com.calbetra.swing.table.renderer;

import javax.swing.Icon;

/**
 * The icons and tooltip messages a status column shows, each under a status key.
 */
public abstract class StatusIconConfig {

    /**
     * The key of the status shown when a row has none.
     */
    public abstract String getDefaultKey();

    /**
     * The icon of the status with this key, or null for an unknown key.
     */
    public abstract Icon getIcon(String key);

    /**
     * The icon shown when a status has no icon of its own.
     */
    public abstract Icon getFallbackIcon();

    /**
     * The tooltip message of the status with this key, or null for an unknown key.
     */
    public abstract String getMessage(String key);
}
