/*
 * Declares one no-argument refresh operation for implementers to provide.
 */
package com.calbetra.swing.table;

public interface Refreshable {

    public abstract void refresh();
}
