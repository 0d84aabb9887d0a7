/*
 * Builds the Window menu of a desktop frame's menu bar: Cascade and Tile actions from the frame, a
 * separator, then one check item per window added with addWindowItem. Each window item carries its
 * key as its component name and the command ACTIVATE, and choosing one sends that key back to the
 * frame through executeCommand. A shared ButtonGroup keeps at most one window item checked.
 * buildWindowMenu must run before any other method here touches windowMenu, which stays null until
 * then.
 */
package com.calbetra.swing;

import com.calbetra.resource.CoreMessages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class IFDesktopMenuBar extends IFMenuBar implements DesktopFrameCommands,
	ActionListener {

    protected JMenu windowMenu;
    IFDesktopFrame desktopFrame;
    protected ButtonGroup windowGroup;

    public IFDesktopMenuBar(IFDesktopFrame owner) {
	super();
	desktopFrame = owner;
	windowGroup = new ButtonGroup();
    }

    public void actionPerformed(ActionEvent ev) {
	String command = ev.getActionCommand();
	if (command.equals("ACTIVATE")) {
	    JMenuItem item = (JMenuItem)ev.getSource();
	    if (windowMenu.isMenuComponent(item)) {
		desktopFrame.executeCommand(this, "ACTIVATE", item.getName());
	    }
	}
    }
  
    public void addWindowItem(String label, String key) {
	JCheckBoxMenuItem item = new JCheckBoxMenuItem(label);
	item.setActionCommand("ACTIVATE");
	item.setName(key);
	item.addActionListener(this);
	windowMenu.add(item);
	// Adding the item to the group before selecting it makes the new item the checked one and
	// unchecks whichever window item was checked before.
	windowGroup.add(item);
	item.setSelected(true);		//  activated by default
    }

    public JMenu buildWindowMenu() {
	windowMenu = new JMenu(CoreMessages.getString("window"));
  
	IFMenuItem item = new IFMenuItem(desktopFrame.createAction(CoreMessages.getString("cascade"), 
								   "CASCADE"));	
	windowMenu.add(item);
	item = new IFMenuItem(desktopFrame.createAction(CoreMessages.getString("tile"), 
							"TILE"));
	windowMenu.add(item);
  
	//  separate new items from manual ones
	windowMenu.add(new JSeparator());
  
	return windowMenu;
    }

    public void deselectItem(String key) {
	JMenuItem item = findItem(key);
	if (item != null && item.isSelected()) {
	    // This clears the whole group, so afterwards no window item is checked; nothing changes if
	    // the key is not found or its item is already unchecked.
	    windowGroup.clearSelection();
	}
    }

    private JMenuItem findItem(String key) {
	JMenuItem item = null;
	for (int index = 0; index < windowMenu.getItemCount(); index++) {
	    item = windowMenu.getItem(index);
	    // getItem yields null for entries that are not menu items, such as the separator, so those
	    // are skipped.
	    if (item != null) {
		if (key.equals(item.getName())) {
		    return item;
		}
	    }
	}
	return null;
    }

    public void removeItem(String key) {
	JMenuItem item = findItem(key);
	if (item != null) {
	    item.removeActionListener(this);
	    windowMenu.remove(item);
	    windowGroup.remove(item);
	}
    }

    public void selectItem(String key) {
	JMenuItem item = findItem(key);
	if (item != null) {
	    item.setSelected(true);
	}
    }
}
