/*
 * Adds two check items, one for the forms manager and one for the rules, to the window menu, each
 * at a fixed position and followed by its own separator. Any other key goes to the base menu bar.
 * Removal takes out the item and then the separator at the index the item held.
 */
package com.calbetra.forms.swing;

import com.calbetra.swing.IFDesktopFrame;
import com.calbetra.swing.IFDesktopMenuBar;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public class FormsMenuBar extends IFDesktopMenuBar {
	private JMenuItem formsManagerItem;
	private JMenuItem rulesItem;

	public FormsMenuBar(IFDesktopFrame frame) {
		super(frame);
		formsManagerItem = null;
		rulesItem = null;
	}

	public void addFrameItem(String title, String key) {
		if (key.equals("FORMSMANAGER")) {
			if (formsManagerItem != null)
				return;
			formsManagerItem = new JCheckBoxMenuItem(title);
			formsManagerItem.setActionCommand("ACTIVATE");
			formsManagerItem.setName(key);
			formsManagerItem.addActionListener(this);
			windowMenu.insert(formsManagerItem, 3);
			frameGroup.add(formsManagerItem);
			formsManagerItem.setSelected(true);
			windowMenu.insertSeparator(4);
		} else if (key.equals("RULES")) {
			if (rulesItem != null)
				return;
			// With the forms manager present, its item sits at 3 and its separator at 4, so the
			// rules item goes to 5. A rules item added first at 3 is pushed to 5 when the forms
			// manager is inserted later.
			int offset = formsManagerItem != null ? 5 : 3;
			rulesItem = new JCheckBoxMenuItem(title);
			rulesItem.setActionCommand("ACTIVATE");
			rulesItem.setName(key);
			rulesItem.addActionListener(this);
			windowMenu.insert(rulesItem, offset);
			frameGroup.add(rulesItem);
			rulesItem.setSelected(true);
			windowMenu.insertSeparator(offset + 1);
		} else {
			super.addFrameItem(title, key);
		}
	}

	public void removeFrameItem(String key) {
		if (key.equals("FORMSMANAGER")) {
			if (formsManagerItem == null)
				return;
			try {
				formsManagerItem.removeActionListener(this);
				windowMenu.remove(formsManagerItem);
				frameGroup.remove(formsManagerItem);
				// Once the item is gone, its separator has moved up to index 3.
				windowMenu.remove(3);
			} finally {
				// The field is cleared even if a removal step throws, so a later add inserts the
				// item again.
				formsManagerItem = null;
			}
		} else if (key.equals("RULES")) {
			if (rulesItem == null)
				return;
			try {
				rulesItem.removeActionListener(this);
				windowMenu.remove(rulesItem);
				frameGroup.remove(rulesItem);
				// The rules item is at 3 or 5 depending on the forms manager, and after it is
				// removed its separator has moved into that index.
				int offset = formsManagerItem == null ? 3 : 5;
				windowMenu.remove(offset);
			} finally {
				rulesItem = null;
			}
		} else {
			super.removeFrameItem(key);
		}
	}
}
