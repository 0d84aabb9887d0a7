package com.calbetra.swing;

import javax.swing.JMenuItem;

/**
 * Item of the popup menu of an {@link IFPopupButton}; it carries the index of its entry in the
 * popup model, which {@link IFPopupButtonAction} sends along with the command.
 */
public class IFPopupButtonItem extends JMenuItem {

	private int itemIndex;

	public IFPopupButtonItem(String text, int itemIndex) {
		super(text);
		this.itemIndex = itemIndex;
	}

	public int getItemIndex() {
		return itemIndex;
	}
}
