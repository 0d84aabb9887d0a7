/*
 * Holds menu entries typed as Object; TextProvider.getMenuEntries returns it.
 */
package com.calbetra.fk.api.menu;

public interface MenuEntries {

	java.lang.Object getEntries();
}
