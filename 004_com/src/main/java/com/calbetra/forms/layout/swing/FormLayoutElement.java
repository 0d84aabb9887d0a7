package com.calbetra.forms.layout.swing;

public interface FormLayoutElement {


	boolean isEditable();

	void setEditable(boolean flag);

	boolean acceptsFirstFocus();

	int getPreferredIndex();

	interface ColumnLayout {

		int getHeaderSize();

		void setColumnSpacing(int index);
	}
}
