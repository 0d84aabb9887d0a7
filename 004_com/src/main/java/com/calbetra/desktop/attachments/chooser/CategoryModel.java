package com.calbetra.desktop.attachments.chooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The category chosen among the radio buttons of the categories; each button's action command is
 * its category's name.
 */
public abstract class CategoryModel implements ActionListener {

	private String selectedCategory;

	public String getSelectedCategory() {
		return selectedCategory;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		selectedCategory = e.getActionCommand();
		categorySelected(selectedCategory);
	}

	/** Called when a category is chosen. */
	protected abstract void categorySelected(String category);

	/** Called when the categories to choose from change. */
	protected abstract void categoriesChanged();
}
