/*
 * Keeps a Window menu in step with the frames of a desktop frame: each window gets a check-box
 * item whose component name identifies it, and choosing an item sends an "ACTIVATE" command with
 * that name back to the desktop frame. All window items share one ButtonGroup, so at most one is
 * checked at a time. createWindowMenu must run before any other method here, because each of them
 * uses windowMenu.
 */
package com.calbetra.swing;

import com.calbetra.i18n.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class IFDesktopMenuBar extends IFMenuBar implements DesktopFrameCommands, ActionListener
{
    protected JMenu windowMenu;
    IFDesktopFrame desktopFrame;

    /**
     * Holds every window item added by addWindowItem, so checking one item unchecks the others.
     */
    protected ButtonGroup windowGroup;

    public IFDesktopMenuBar(IFDesktopFrame desktopFrame)
    {
	this.desktopFrame=desktopFrame;
	windowGroup=new ButtonGroup();
    }
    
    /**
     * Handles only "ACTIVATE" events whose source is still an item of windowMenu, and forwards the
     * item's name to the desktop frame.
     */
    public void actionPerformed(ActionEvent e)
    {
	if (e.getActionCommand().equals("ACTIVATE"))
	{
	    JMenuItem source=(JMenuItem)e.getSource();
	    if (windowMenu.isMenuComponent(source))
	    {
		desktopFrame.handleCommand(this, "ACTIVATE", source.getName());
	    }
	}
    }


    /**
     * The new item is checked as soon as it is added, so the group unchecks whichever window item
     * was checked before it.
     */
    public void addWindowItem(String label, String windowName)
    {
	JCheckBoxMenuItem windowItem=new JCheckBoxMenuItem(label);
	windowItem.setActionCommand("ACTIVATE");
	windowItem.setName(windowName);
	windowItem.addActionListener(this);
	windowMenu.add(windowItem);
	windowGroup.add(windowItem);
	windowItem.setSelected(true);
    }
    /**
     * Replaces windowMenu, so window items added to an earlier menu are no longer found by
     * findWindowItem.
     */
    public JMenu createWindowMenu()
    {
	windowMenu=new JMenu(Messages.get("window"));
	IFMenuItem cascadeItem=new IFMenuItem(desktopFrame.createCommand(Messages.get("cascade"), "CASCADE"));
	windowMenu.add(cascadeItem);
	IFMenuItem tileItem=new IFMenuItem(desktopFrame.createCommand(Messages.get("tile"), "TILE"));
	windowMenu.add(tileItem);
	windowMenu.add(new JSeparator());
	return windowMenu;
    }
    /**
     * Matches the argument against item names, not labels, and clears the whole group, but only
     * when the matching item is the checked one.
     */
    public void deselectWindow(String caption)
    {
	JMenuItem windowItem=findWindowItem(caption);
	if (windowItem!=null&&windowItem.isSelected())
	    windowGroup.clearSelection();
    }
    /**
     * Items are matched by component name, so the Cascade and Tile entries never match unless
     * their names equal a window name; entries that are not menu items come back as null and are
     * skipped.
     */
    private JMenuItem findWindowItem(String windowName)
    {
	for(int i=0; i<windowMenu.getItemCount(); i++)
	{
	    JMenuItem windowItem=windowMenu.getItem(i);
	    if (windowItem!=null&&windowName.equals(windowItem.getName()))
		return windowItem;
	}
	return null;
    }
    /**
     * The listener is removed before the item leaves the menu and the group, so a removed item
     * sends no more commands.
     */
    public void removeWindow(String windowName)
    {
	JMenuItem windowItem=findWindowItem(windowName);
	if (windowItem!=null)
	{
	    windowItem.removeActionListener(this);
	    windowMenu.remove(windowItem);
	    windowGroup.remove(windowItem);
	}
    }
    public void selectWindow(String windowName)
    {
	JMenuItem checkItem=findWindowItem(windowName);
	if (checkItem!=null)
	{
	    checkItem.setSelected(true);
	}
    }
}
