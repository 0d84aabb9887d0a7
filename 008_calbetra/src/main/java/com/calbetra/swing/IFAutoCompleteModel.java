/*
 * Contract for the entry list behind an auto-complete field, which also listens to the field's
 * document.
 */
package com.calbetra.swing;

import java.util.Collection;

import javax.swing.event.DocumentListener;

public interface IFAutoCompleteModel extends DocumentListener {

	String findEntry(String entry);

	Object lookup(String key);

	void loadEntries(String resourceName);

	String getSourceName();

	void setEntries(Collection entries);

	void addEntry(String entry);

	void setPrefix(String prefix);

	String getPrefix();

	void setEnabled(boolean b);

	boolean isEnabled();

}
