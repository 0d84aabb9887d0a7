package com.calbetra.desktop.attachments.chooser;

public interface CategoryModel extends java.awt.event.ActionListener {

	default java.lang.String getSelectedCategory() {
		return null;
	}

	void categorySelected(java.lang.String text);

	void categoriesChanged();
}
