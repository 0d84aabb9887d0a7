package com.calbetra.swing;

import com.calbetra.bundles.CoreBundle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * Menu bar with a window menu listing the internal frames of a desktop frame.
 * 
 */
public class IFDesktopMenuBar extends IFMenuBar  implements DesktopFrameCommands, ActionListener {
	protected JMenu windowMenu;
	IFDesktopFrame desktopFrame;
	protected ButtonGroup frameGroup;
	/**
	 * IFDesktopMenuBar constructor.
	 */
	 public IFDesktopMenuBar(IFDesktopFrame desktopFrame) {
		  super();
		  this.desktopFrame = desktopFrame;
		  frameGroup = new ButtonGroup();
	 }
	/**
	 * Activates the frame of a selected window menu item.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (evt.getActionCommand().equals("ACTIVATE")) {
			JMenuItem source = (JMenuItem) evt.getSource();
			// Only items in the window menu trigger activation; the item name is the frame name.
			if (windowMenu.isMenuComponent(source)) {
				desktopFrame.dispatchCommand(this, "ACTIVATE", source.getName());
			}
		}
	}
	/**
	 * addFrameItem method comment.
	 */
	public void addFrameItem(String title, String frameName) {
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(title);
		item.setActionCommand("ACTIVATE");
		item.setName(frameName);
		item.addActionListener(this);
		windowMenu.add(item);
		// The group keeps only one frame item checked, so adding an item moves the check to the
		// new frame.
		frameGroup.add(item);
		item.setSelected(true);
	}
	/**
	 * Creates the window menu with the cascade and tile items.
	 */
	public JMenu createMenu() {
		// Must run before any frame item is added or found, because those methods use windowMenu.
		windowMenu = new JMenu(CoreBundle.getText("window"));
		IFMenuItem cascade = new IFMenuItem(desktopFrame.getOrCreateAction(CoreBundle.getText("cascade"), "CASCADE"));
		windowMenu.add(cascade);
		IFMenuItem tile = new IFMenuItem(desktopFrame.getOrCreateAction(CoreBundle.getText("tile"), "TILE"));
		windowMenu.add(tile);

		// Frame items are appended after this separator, below the cascade and tile items.
		windowMenu.add(new JSeparator());	   
		return windowMenu;
	}
	/**
	 * deselectItem method comment.
	 */
	public void deselectItem(String frameName) {
		JMenuItem item = findItem(frameName);
		if (item != null && item.isSelected()) frameGroup.clearSelection();
	}
	/**
	 * Finds the window menu item of the named frame.
	 * @return javax.swing.JMenuItem
	 * @param frameName java.lang.String
	 */
	private JMenuItem findItem(String frameName) {
		for (int i = 0; i < windowMenu.getItemCount(); i++) {
			JMenuItem item = windowMenu.getItem(i);
			// getItem returns null for the separator, so null items are skipped.
			if (item != null && frameName.equals(item.getName())) {
				return item;
			}
		}
		return null;
	}
	/**
	 * removeFrameItem method comment.
	 */
	public void removeFrameItem(String frameName) {
		JMenuItem item = findItem(frameName);
		if (item != null) {
			item.removeActionListener(this);
			windowMenu.remove(item);
			frameGroup.remove(item);
		}
	}
	/**
	 * selectItem method comment.
	 */
	public void selectItem(String frameName) {
		JMenuItem item = findItem(frameName);
		if (item != null) item.setSelected(true);
	}
}
