package com.calbetra.swing;

import com.calbetra.util.ComponentHelper;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Keeps a DipId per tab component and reports the one of the selected tab as its own DipId; the
 * pane itself never holds an id of its own.
 */
public class IFTabbedPane extends JTabbedPane implements IFDipComponent {
	// ----------------------------------------------------------------------------
	// CLASS CONSTANTS
	// ----------------------------------------------------------------------------

	private static final long serialVersionUID = -1867033410045436815L;

	// ----------------------------------------------------------------------------
	// MEMBERS
	// ----------------------------------------------------------------------------

	private Map<Component, String> tabDipIds;


	// ----------------------------------------------------------------------------
	// PUBLIC.CLASS.API
	// ----------------------------------------------------------------------------

	/**
	 * @see javax.swing.JTabbedPane#insertTab()
	 */
	public void insertTab(String title, Icon icon, Component component, String tip, int index) {
		super.insertTab(title, icon, component, tip, index);
		
		// A plain insert drops any id left over for a component that is being re-added, so a stale
		// id does not follow it into its new tab.
		if (tabDipIds != null) {
			tabDipIds.remove(component);
		}
	}

	/**
	 * DipId-capable variant of {@link #insertTab(String, Icon, Component, String, int)}.
	 * @param title the title of the tab
	 * @param icon the icon of the tab
	 * @param component the content of the tab
	 * @param tip the tool tip text of the tab
	 * @param index the index where to insert it
	 * @param dipId the DipId to associate with the inserted tab
	 */
	public void insertTabWithId(String title, Icon icon, Component component, String tip, int index, String dipId) {
		// Calls super directly rather than the override above, which would only remove an id that
		// is set again straight after.
		super.insertTab(title, icon, component, tip, index);
		setTabDipId(component, dipId);
	}

	/**
	 * @see javax.swing.JTabbedPane#addTab()
	 */
	public void addTab(String title, Component component) {
		super.addTab(title, component);
		
		if (tabDipIds != null) {
			tabDipIds.remove(component);
		}
	}

	/**
	 * DipId-capable variant of {@link #addTab(String, Component)}.
	 * @param title the title of the tab
	 * @param component the tab content
	 * @param dipId the DipId to associate with the tab
	 */
	public void addTabWithId(String title, Component component, String dipId) {
		super.addTab(title, component);
		setTabDipId(component, dipId);
	}

	/**
	 * @see javax.swing.JTabbedPane#addTab()
	 */
	public void addTab(String title, Icon icon, Component component) {
		super.addTab(title, icon, component);
		
		if (tabDipIds != null) {
			tabDipIds.remove(component);
		}
	}
	
	/**
	 * @see javax.swing.JTabbedPane#addTab()
	 */
	public void addTab(String title, Icon icon, Component component, String tip) {
		// Unlike the other plain add methods, this one keeps any id already stored for the
		// component.
		super.addTab(title, icon, component, tip);
	}
	
	/**
	 * DipId-capable variant of {@link #addTab(String, Icon, Component, String)}.
	 * @param title the title of the tab
	 * @param icon the icon of the tab
	 * @param component the tab content
	 * @param tip the tool tip text of the tab
	 * @param dipId the DipId to associate with the tab
	 */
	public void addTabWithIdAndTip(String title, Icon icon, Component component, String tip, String dipId) {
		// Calls super instead of the override, so no id removal happens before the new id is
		// stored.
		super.addTab(title, icon, component, tip);
		setTabDipId(component, dipId);
	}
	
	/**
	 * Associates a DipId with the given tab component.
	 * @param component the tab content
	 * @param dipId the DipId to associate with the tab
	 */
	public void setTabDipId(Component component, String dipId) {
		if (tabDipIds == null) {
			tabDipIds = new HashMap<Component, String>();
		}
		
		// A null dipId is stored as a value, and getTabDipId then returns null for that tab.
		tabDipIds.put(component, dipId);
	}
	
	/**
	 * @see javax.swing.JTabbedPane#removeTabAt()
	 */
	public void removeTabAt(int index) {
		// The component has to be looked up before super removes the tab, because the index no
		// longer points at it afterwards. Invalid indexes still reach super.
		if (isValidTabIndex(index)) {
			Component component = getComponentAt(index);
			if (tabDipIds != null) {
				tabDipIds.remove(component);
			}
		}
		
		super.removeTabAt(index);
	}
	
	/**
	 * @param index the tab index
	 * @return the DipId of the tab at the given index, or <code>null</code>
	 */
	public String getTabDipId(int index) {
		if (isValidTabIndex(index)) {
			Component component = getComponentAt(index);
			if (tabDipIds != null) {
				return tabDipIds.get(component);
			}
		}
		return null;
	}
	
	/**
	 * @param index the tab index
	 * @return whether the index lies within the component count
	 */
	protected boolean isValidTabIndex(int index) {
		// Uses the child count, not getTabCount; the two agree only while every child is a tab
		// component.
		return index >= 0 && index < getComponentCount();
	}
	

	// ----------------------------------------------------------------------------
	// PUBLIC.INSTANCE.API : INTERFACE IFDipComponent
	// ----------------------------------------------------------------------------

	/**
	 * @see com.calbetra.swing.IFDipComponent#getDipId()
	 */
	public String getDipId() {
		String result = null;
		
		Component selectedTab = getSelectedComponent();
		if ((selectedTab != null) && (tabDipIds != null)) {
			result = tabDipIds.get(selectedTab);
		}		
		
		return result;
	}
	
	/**
	 * @see com.calbetra.swing.IFDipComponent#setDipId()
	 */
	public void setDipId(String dipId) {
		// Ids live on the tabs only, so this logs the call and changes nothing.
		Log.error(Log.callerSignature(this, "dipId", dipId) + ": cannot set the DIP id of an " + getClass().getName() + "; only of its tabs");
	}

	/**
	 * @see com.calbetra.swing.IFDipComponent#updateDip()
	 */
	public void updateDip(Object currentOwner, String newDipId, List<String> additionalDipIds) {
		ComponentHelper.updateDipTree(this, currentOwner, newDipId, additionalDipIds);
	}
	
	/**
	 * @see com.calbetra.swing.IFDipComponent#handleFocus()
	 */
	public void handleFocus(int awtId) {
		if (awtId == FocusEvent.FOCUS_GAINED) {
			// Passes the selected tab's id, which may be null if that tab has none.
			updateDip(this, getDipId(), null);
		}
	}
	

	// ----------------------------------------------------------------------------
	// PROTECTED.INSTANCE.API
	// ----------------------------------------------------------------------------
	
	/**
	 * Updates the Dip focus since a new tab has been selected.
	 * 
	 * @see javax.swing.JTabbedPane#setSelectedIndex()
	 */
	public void setSelectedIndex(int index) {
		super.setSelectedIndex(index);
		
		// Runs after super so that getDipId already sees the new selection.
		updateDip(this, getDipId(), null);

		// Text refresh is deferred until the selection change has been processed, and happens only
		// while timing is on.
		if (Log.isTiming()) {
			SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						IFDialog dialog = ComponentHelper.findAncestor(IFDialog.class, IFTabbedPane.this);
						if (dialog != null) {
							dialog.applyDipTexts();
						}
					}
				}
			);
		}
	}
	
	/**
	 * @see javax.swing.JComponent#processFocusEvent(java.awt.event.FocusEvent)
	 */
	protected void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		
		handleFocus(e.getID());
	}
	
	/**
	 * @return the mapping of tab components to related Dip ids; can be <code>null</code>
	 * if none was set yet.
	 */
	public Map<Component, String> getTabDipIds() {
		return tabDipIds;
	}
	


	// ----------------------------------------------------------------------------
	// CONTEXT MENU
	// ----------------------------------------------------------------------------
	
	protected void processMouseEvent(MouseEvent event) {
		// The menu is shown only after the normal mouse handling has run.
		super.processMouseEvent(event);
		
		if (ComponentHelper.isAltRightClick(event)) {
			JPopupMenu menu = createContextMenu();
			menu.show(this, event.getX(), event.getY());
		}
	}
	
	/**
	 * @return the context menu to display (see {@link #processMouseEvent(MouseEvent)}).
	 */
	protected JPopupMenu createContextMenu() {
		JPopupMenu menu = new JPopupMenu();
		
		menu.add(ComponentHelper.createLabeledCopyItem("DIP id: ", (Object) getDipId()));
		menu.add(ComponentHelper.createLabeledCopyItem("Full DIP id: ", (Object) ComponentHelper.getFullDipId(this)));
		
		int index = getSelectedIndex();
		// The selection index is -1 when there are no tabs, so the title item is left out then.
		if (index >= 0) {
			menu.add(ComponentHelper.createLabeledCopyItem("Title: ", (Object) getTitleAt(index)));
		}

		return menu;
	}
}
