/*
 * A menu group that exposes its title key and its children, typed as Object.
 */
package com.calbetra.fk.impl.menu;

public interface GroupEntryImpl {

	java.lang.String getTitleKey();

	java.lang.Object getChildren();
}
