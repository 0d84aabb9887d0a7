package com.calbetra.swing;

import com.calbetra.font.Dialogs;
import com.calbetra.font.ErrorLog;
import com.calbetra.marker.Marker;
import com.calbetra.model.CommandHandler;
import com.calbetra.model.IFModel;
import com.calbetra.model.IndexedPath;
import com.calbetra.model.SaveCancelledException;
import com.calbetra.model.shadow.ShadowModel;
import com.calbetra.swing.event.SubpanelListener;
import com.calbetra.swing.table.IFTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Base panel that binds descendant components to an IFModel, passes action commands to the nearest
 * enclosing CommandHandler, and validates and commits child inputs.
 */
public class IFPanel extends JPanel implements ActionListener, CommandHandler, SubpanelListener {
	protected IFModel model;

	private ShadowModel modelAdapter;

	protected boolean autoConnect = true;

	protected boolean validateChildren = true;

	/**
	 * Counts actions in progress on this panel; a nonzero value drops further events.
	 */
	protected int actionDepth = 0;

	public IFPanel() {
		super();
	}

	public IFPanel(LayoutManager layout) {
		super(layout);
	}

	public IFPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Handles button and menu item events. The focused component's value is internalized first, then the command is
	 * dispatched to the enclosing command handler.
	 */
	public void actionPerformed(ActionEvent event) {

		// Ignore the event if we are in the middle of another action.
		//
		if (actionDepth != 0) {
			// Events raised while this panel is already dispatching, such as a programmatic click
			// from inside a handler, are dropped.
			return;
		}
		try {
			actionDepth++;

			// Save the focus owner if it implements the IFComponent interface.
			// This can be a control or model view.
			//
			Window parentWindow = getParentDialog();
			if (parentWindow == null) {
				parentWindow = getParentFrame();
			}
			if (parentWindow != null) {
				Component component = parentWindow.getFocusOwner();
				if (component instanceof IFComponent) {
					((IFComponent) component).internalizeValue();
				}
			}

			// Forward the action to external handlers.
			//
			if (event.getSource() instanceof IFButton) {
				// IFButton sources pass their legacy value as the command parameter.
				dispatchCommand(this, event.getActionCommand(), ((IFButton) event.getSource()).getLegacyValue());
			}
			else {
				dispatchCommand(this, event.getActionCommand(), null);
			}
		}
		catch (SaveCancelledException e) {
			// Do nothing.
		}
		finally {
			// Runs even when dispatch throws, so a failed action cannot lock out later events.
			actionDepth--;
		}
	}

	public void addSubpanelListener(SubpanelListener subpanelListener) {
		listenerList.add(SubpanelListener.class, subpanelListener);
	}

	public void setButtonEnabled(String buttonName, boolean enabled) {
		JFrame frame = getParentFrame();
		// Outside an IFFrame this does nothing.
		if (frame instanceof IFFrame) {
			((IFFrame) frame).setButtonEnabled(buttonName, enabled);
		}
	}

	/**
	 * Notify the registered subpanel listeners about this panel.
	 */
	protected void fireChildAdded() {
		Object[] listeners = listenerList.getListenerList();
		// The listener list stores class and listener in alternating slots, so the loop steps by
		// 2: a length of 4 visits i = 0 and 2.
		for (int i = 0; i <= listeners.length - 2; i += 2) {
			if (listeners[i] == SubpanelListener.class) {
				((SubpanelListener) listeners[i + 1]).onChildAdded(this);
			}
		}
	}

	/**
	 * Dispatch the command to the nearest parent that is a command handler.
	 */
	public void dispatchCommand(Component component, String command, Object param) {
		// The search starts at the parent. Parent panels also look upward, so the command climbs
		// to the first handler that does not pass it on. The original component is passed
		// unchanged.
		Container parent = getParent();
		while (parent != null) {

			// Look for a parent panel that handles the command.
			//
			if (parent instanceof CommandHandler) {
				((CommandHandler) parent).dispatchCommand(component, command, param);
				return;
			}

			// Move to next parent.
			//
			else {
				parent = parent.getParent();
			}
		}
		// If there is no handler, trap the unhandled message to standard out.
		//
		System.out.println("Unknown command: " + command);
	}

	public IFModel getModel() {
		return model;
	}

	/**
	 * Return the model for the containing dialog.
	 */
	protected IFModel getDialogModel() {
		IFDialog parentDialog = getParentDialog();
		if (parentDialog != null) {
			return parentDialog.getModel();
		}
		else {
			return null;
		}
	}

	public String getHelp() {
		return IFHelp.getHelp(this);
	}

	/**
	 * Return the parent dialog.
	 */
	public IFDialog getParentDialog() {
		// Checks this panel itself first.
		Component component = this;
		while (component != null) {
			if (component instanceof IFDialog) {
				return (IFDialog) component;
			}
			component = component.getParent();
		}
		return null;
	}

	/**
	 * Return the parent frame object. If there isn't one, return the dialog's frame.
	 */
	public JFrame getParentFrame() {
		Component component = this;

		// Look for a parent frame object.
		//
		while (component != null) {
			if (component instanceof JFrame) {
				return (JFrame) component;
			}

			// Use the dialog's frame.
			//
			if (component instanceof IFDialog) {
				return (JFrame) ((IFDialog) component).getOwnerFrame();
			}
			component = component.getParent();
		}
		return null;
	}

	/**
	 * Return the window containing this panel.
	 */
	public Window getParentWindow() {
		Component component = this;
		while (component != null) {
			if (component instanceof Window) {
				return (Window) component;
			}
			component = component.getParent();
		}
		return null;
	}

	protected void handleException(Throwable e) {
		ErrorLog.logException(e);
	}

	protected void onModelChanged() {
	}

	public void resetLabels() {
	}

	public void removeSubpanelListener(SubpanelListener subpanelListener) {
		listenerList.remove(SubpanelListener.class, subpanelListener);
	}

	/**
	 * Reveal the view containing the desired control by selecting the containing tab page.
	 * 
	 * @param component
	 */
	public void revealComponent(Component component) {
		// Recurses upward, selecting the path in every enclosing tabbed pane so nested tabs all
		// open. It stops at a dialog or at the top.
		if (component != null) {
			Container parent = component.getParent();

			// No need to select the tab for dialogs.
			//
			if (parent instanceof JDialog) {
				return;
			}

			// Select the parent in the case of a tabbed control.
			//
			else if (parent instanceof JTabbedPane) {
				((JTabbedPane) parent).setSelectedComponent(component);
			}
			revealComponent(parent);
		}
	}

	public void afterCommit() {
	}

	protected void flushModelAdapter() {
		if (modelAdapter != null) {
			modelAdapter.saveClones();
		}
	}

	public IFModel getModelAdapter() {
		// Created once, and only after a model is set; a later setModel does not replace it.
		if ((modelAdapter == null) && (model != null)) {
			modelAdapter = new ShadowModel(model);
		}
		return modelAdapter;
	}

	public void showHelp(String helpId) {
		IFHelp.showHelp(this, helpId);
	}

	public void setModel(IFModel model) {
		this.model = model;
		// A null model is stored, but nothing is connected and onModelChanged is not called.
		if (this.model != null) {
			if (autoConnect) {
				connectComponents();
			}
			onModelChanged();
		}
	}

	/**
	 * Show this marker by locating the target component. If the marker row index is set, continue to a subordinate subpanel.
	 * 
	 * @param marker
	 */
	public IFComponent findComponent(Marker marker) {

		// See who marked us.
		//
		String subpath = null;
		// A negative subtable index means the marker targets a plain path; the path used must not
		// be null.
		if (marker.getSubtableIndex() < 0) {
			subpath = marker.getPath();
		} else {
			subpath = marker.getSubtablePath();
		}
		
		// Find the component with a matching model id below this panel.
		//
		for (DescendantComponentsEnumeration iterator = new DescendantComponentsEnumeration(this, true); iterator.hasMoreElements();) {
			Component component = (Component) iterator.nextElement();

			// Deal with marked controls.
			//
			if (component instanceof IFComponent) {
				if (subpath.equals(((IFComponent) component).getModelId())) {
					revealComponent(component);
					((IFComponent) component).showAsMarked(marker);
					return (IFComponent) component;
				}

			}

			// Deal with subpanels.
			//
			else if (component instanceof IFPanel) {
				IFComponent markedControl = ((IFPanel) component).findComponent(marker);
				if (markedControl != null) {
					return markedControl;
				}
			}
		}

		// Handle marked subtable rows for tabular subpanels.
		//
		if (marker.getRowIndex() >= 0) {

			// Make a table row id from the subtable and row.
			//
			subpath = IndexedPath.build(subpath, "..", marker.getRowIndex());

			// Visit each component, looking for a match.
			//
			for (DescendantComponentsEnumeration iterator = new DescendantComponentsEnumeration(this, true); iterator.hasMoreElements();) {
				Component component = (Component) iterator.nextElement();
				if (component instanceof IFComponent) {
					if (subpath.equals(((IFComponent) component).getModelId())) {
						revealComponent(component);
						((IFComponent) component).showAsMarked(marker);
						return (IFComponent) component;
					}
				}
			}
		}
		return null;
	}

	public void onChildAdded(IFPanel subpanel) {
	}

	/**
	 * Associate each component in this panel with the panel's model.
	 */
	public void connectComponents() {
		for (DescendantComponentsEnumeration iterator = new DescendantComponentsEnumeration(this, true); iterator.hasMoreElements();) {
			Object component = iterator.nextElement();
			if (component instanceof IFComponent) {
				IFComponent ifComponent = (IFComponent) component;
				// connect resolves the model value before reconnect registers listeners; reversing
				// them would leave listeners on a stale model.
				ifComponent.connect(model);
				ifComponent.reconnect();
			}
			else if (component instanceof IFPanel) {
				((IFPanel) component).setModel(model);
			}
		}
	}

	/**
	 * Neither this panel's model nor any subpanel's model is changed.
	 */
	public void connectComponentsTo(IFModel alternateModel) {
		for (DescendantComponentsEnumeration iterator = new DescendantComponentsEnumeration(this, true); iterator.hasMoreElements();) {
			Object component = iterator.nextElement();
			if (component instanceof IFComponent) {
				IFComponent ifComponent = (IFComponent) component;
				ifComponent.connect(alternateModel);
				ifComponent.reconnect();
			}
			else if (component instanceof IFPanel) {
				((IFPanel) component).connectComponentsTo(alternateModel);
			}
		}
	}

	public void disconnect() {
		for (DescendantComponentsEnumeration iterator = new DescendantComponentsEnumeration(this, true); iterator.hasMoreElements();) {
			java.awt.Component component = (java.awt.Component) iterator.nextElement();
			if (component instanceof IFComponent) {
				((IFComponent) component).disconnect();
			}
			else if (component instanceof IFPanel) {
				((IFPanel) component).disconnect();
			}
		}
	}

	public void reconnectComponents() {
		for (DescendantComponentsEnumeration iterator = new DescendantComponentsEnumeration(this, true); iterator.hasMoreElements();) {
			Component component = (Component) iterator.nextElement();
			if (component instanceof IFComponent) {
				((IFComponent) component).reconnect();
			}
			else if (component instanceof IFPanel) {
				((IFPanel) component).reconnectComponents();
			}
		}
	}

	public void saveComponents() {
		for (DescendantComponentsEnumeration iterator = new DescendantComponentsEnumeration(this, true); iterator.hasMoreElements();) {
			Component component = (Component) iterator.nextElement();
			if (component instanceof IFComponent) {
				((IFComponent) component).save();
			}
			else if (component instanceof IFPanel) {
				((IFPanel) component).commit();
			}
		}
	}

	/**
	 * Order matters: children save first, then the afterCommit hook runs, then the shadow model's
	 * clones are saved.
	 */
	public void commit() {
		if (autoConnect) {
			saveComponents();
		}
		afterCommit();
		flushModelAdapter();
	}

	/**
	 * Validate the input fields. Return true if all are valid.
	 */
	public boolean validateInputs() {

		// Find the visible mandatory fields that are invalid.
		//
		Enumeration iterator = new EnabledComponentsEnumeration(this);
		while (iterator.hasMoreElements()) {
			Component component = (Component) iterator.nextElement();
			if (component instanceof IFTable) {
				if (component.isVisible() && !((IFTable) component).inputValid()) {
					revealComponent(component);

					// Raise the invalid value dialog.
					//
					if (Dialogs.showQuestion(this, "emptymandatorytable", null) == 0) {
						return true;
					}
					return false;
				}
			}
			else if (component instanceof IFComponent) {
				if (component.isVisible() && !((IFComponent) component).inputValid()) {
					revealComponent(component);

					// Raise the invalid value dialog.
					//
					if (Dialogs.showQuestion(this, "emptymandatory", null) == 0) {
						return true;
					}
					return false;
				}
			}
			else if (component instanceof IFPanel) {
				IFPanel panel = (IFPanel) component;
				// Subpanels with validateChildren off are skipped entirely.
				if (panel.isValidateChildren()) {
					if (!panel.validateInputs()) {
						return false;
					}
				}
			}
		}
		return true;
	}

	public void setValidateChildren(boolean validateChildren) {
		this.validateChildren = validateChildren;
	}

	public boolean isValidateChildren() {
		return validateChildren;
	}

	public boolean isAutoConnect() {
		return autoConnect;
	}

	public void setAutoConnect(boolean autoConnect) {
		this.autoConnect = autoConnect;
	}

	/**
	 * Needs a no-argument constructor. Any failure, or a class that is not an IFPanel, is logged
	 * and returns null.
	 */
	public static IFPanel newPanelInstance(String className) {
		try {
			Object panelInstance = Class.forName(className).newInstance();
			if (panelInstance instanceof IFPanel) {
				return (IFPanel) panelInstance;
			}
			else {
				ErrorLog.logError(className + " is not an IFPanel.");
				return null;
			}
		}
		catch (Throwable t) {
			ErrorLog.logException(t);
			return null;
		}
	}
}
