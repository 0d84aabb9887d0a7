package com.calbetra.forms.model;

import com.calbetra.swing.event.InputValueListener;

/**
 * A component that edits search criteria (one "column, operator, value" condition of the import
 * wizard's search bar) and tells its listeners when the user changes them.
 */
public interface SearchCriteria {

	public void addInputValueListener(InputValueListener l);

	public void removeInputValueListener(InputValueListener l);
}
