package com.calbetra.forms.layout.swing;

/**
 * A form element laid out on one page of the form, whose rows can be selected.
 */
public interface FormLayoutElement extends RowSelectable {

	boolean isEditable();

	void setEditable(boolean editable);

	int getPreferredIndex();

	/** A layout element lies on a single page. */
	@Override
	default int getPageCount() {
		return 1;
	}
}
