package com.calbetra.forms.swing;

import com.calbetra.swing.IFDesktopFrame;
import com.calbetra.swing.IFDesktopMenuBar;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public class FormsMenuBar extends IFDesktopMenuBar {
	
	private JMenuItem formsManagerItem = null;
	private JMenuItem rulesItem = null;

	public FormsMenuBar(IFDesktopFrame frame) {
		super(frame);
	}
	
	/**
	 * Both special items are added at most once; FORMSMANAGER takes slot 3 with a separator at 4,
	 * so RULES goes to 5 when it is present, otherwise 3, with its separator just after.
	 */
	public void addFrameItem(String title, String key) {
		if (key.equals("FORMSMANAGER")) {
			if (formsManagerItem != null) return;
			formsManagerItem = new JCheckBoxMenuItem(title);
			formsManagerItem.setActionCommand("ACTIVATE");
			formsManagerItem.setName(key);
			formsManagerItem.addActionListener(this);
			this.windowMenu.insert(formsManagerItem, 3);
			frameGroup.add(formsManagerItem);
			formsManagerItem.setSelected(true);
			this.windowMenu.insertSeparator(4);
		} else if (key.equals("RULES")) {
			if (rulesItem != null) return;
			int pos = (formsManagerItem != null) ? 5 : 3;
			rulesItem = new JCheckBoxMenuItem(title);
			rulesItem.setActionCommand("ACTIVATE");
			rulesItem.setName(key);
			rulesItem.addActionListener(this);
			this.windowMenu.insert(rulesItem, pos);
			frameGroup.add(rulesItem);
			rulesItem.setSelected(true);
			this.windowMenu.insertSeparator(pos+1);
		} else 
			super.addFrameItem(title, key);
	}
	
	public void removeFrameItem(String key) {
		if (key.equals("FORMSMANAGER")) {
			if (formsManagerItem == null) return;
			try {
				formsManagerItem.removeActionListener(this);
				this.windowMenu.remove(formsManagerItem);
				frameGroup.remove(formsManagerItem);
				// remove the following separator
				windowMenu.remove(3);
			} finally {
				this.formsManagerItem = null;
			}
		} else if (key.equals("RULES")) {
			if (rulesItem == null) return;
			try {
				rulesItem.removeActionListener(this);
				windowMenu.remove(rulesItem);
				frameGroup.remove(rulesItem);
				// Removes the separator that followed the rules item, now at the item's former
				// slot.
				windowMenu.remove((formsManagerItem != null) ? 5 : 3);
			} finally {
				rulesItem = null;
			}
		} else 
			super.removeFrameItem(key);
	}
}
