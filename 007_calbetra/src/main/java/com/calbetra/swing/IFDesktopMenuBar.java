package com.calbetra.swing;

import com.calbetra.text.LocalText;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class IFDesktopMenuBar extends IFMenuBar 
		implements DesktopFrameCommands, ActionListener {

	protected JMenu windowMenu;

	IFDesktopFrame desktopFrame;

	/** Groups the window menu selection together, basically allows them
	 * to be deselected from each other
	 */
	protected ButtonGroup frameGroup;

	public IFDesktopMenuBar(IFDesktopFrame frame) {
		super();

		desktopFrame = frame;
		
		//group the frame menu items together
		frameGroup = new ButtonGroup();		
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("ACTIVATE")) {
			JMenuItem source = (JMenuItem)e.getSource();
			
			// Only items that belong to the window menu are handled; the item name is the frame
			// name.
			if (windowMenu.isMenuComponent(source)) {
				//send to our window
				desktopFrame.handleCommand(this, "ACTIVATE", source.getName());
			}
		}
	}

	/**
	 * Adds a menu item for a newly opened frame
	 */
	public void addFrameItem(String title, String name) {
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(title);

		item.setActionCommand("ACTIVATE");
		item.setName(name);
		item.addActionListener(this);

		//append the item to the menu
		windowMenu.add(item);

		// The button group keeps at most one frame item checked, matching the active frame.
		frameGroup.add(item);
		
		//select the new item
		item.setSelected(true);
	}

	/**
	 * Must be called before any frame item is added, since windowMenu is null until then.
	 */
	public JMenu createMenu() {
		//name of a new top-level menu
		windowMenu = new JMenu(LocalText.getText("window"));

		//create actions for cascading and tiling the frame
		IFMenuItem item = new IFMenuItem(desktopFrame.createCommandAction(
				LocalText.getText("cascade"), "CASCADE"));
		windowMenu.add(item);

		item = new IFMenuItem(desktopFrame.createCommandAction(
				LocalText.getText("tile"), "TILE"));
		windowMenu.add(item);

		windowMenu.add(new JSeparator());

		return windowMenu;
	}

	/**
	 * Deselect the item for the given frame name
	 */
	public void deselectFrameItem(String frameName) {
		JMenuItem item = findItem(frameName);

		if (item != null && item.isSelected())
			frameGroup.clearSelection();
	}

	/**
	 * Find the first menu item with the given name
	 */
	private JMenuItem findItem(String frameName) {
		int itemCount = windowMenu.getItemCount();
		JMenuItem item;
		String itemName;

		// The cascade, tile and separator entries have no name or are not menu items, so only
		// frame items can match.
		for (int i = 0; i < itemCount; i++) {
			item = windowMenu.getItem(i);

			if (item != null) {
				itemName = item.getName();
				if ((itemName != null) && (frameName.equals(itemName)))
					return item;
			}
		}

		return null;		
	}

	/**
	 * Remove the frame from the list
	 */
	public void removeFrameItem(String frameName) {
		JMenuItem item = findItem(frameName);

		// The item is taken out of the menu, its listener and the button group together, so
		// nothing keeps a reference to it.
		if (item != null) {
			item.removeActionListener(this);
			windowMenu.remove(item);
			frameGroup.remove(item);
		}
	}

	/**
	 * Select the item for the given frame name
	 */
	public void selectFrameItem(String frameName) {
		JMenuItem item = findItem(frameName);

		if (item != null)
			item.setSelected(true);
	}
}
