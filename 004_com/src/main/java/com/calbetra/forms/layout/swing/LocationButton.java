package com.calbetra.forms.layout.swing;

import com.calbetra.swing.ActionDialog;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.swing.controller.ActionContext;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

/**
 * A form button that leads to another location (a dialog or a wizard): the location id and its
 * context are read from the element's attributes whose names the subclass gives.
 */
public abstract class LocationButton extends BaseButton {

	private static final long serialVersionUID = 1L;

	private String locationId;
	private String locationContext;
	private String locationContextOperation;

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getLocationContext() {
		return locationContext;
	}

	public void setLocationContext(String locationContext) {
		this.locationContext = locationContext;
	}

	/** The attribute naming a dialog location; null for buttons that open no dialog. */
	protected String getDialogIdAttribute() {
		return null;
	}

	protected String getDialogContextAttribute() {
		return null;
	}

	protected String getDialogContextOperationAttribute() {
		return null;
	}

	/** The attribute naming a wizard location; null for buttons that start no wizard. */
	protected String getWizardIdAttributeName() {
		return null;
	}

	protected String getContextAttributeName() {
		return null;
	}

	protected String getContextOperationAttributeName() {
		return null;
	}

	private static String first(String a, String b) {
		return a != null ? a : b;
	}

	private static String attribute(Element element, String name) {
		return name != null && element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	@Override
	public void readFromDOM(Element element) {
		super.readFromDOM(element);
		String id = attribute(element, first(getDialogIdAttribute(), getWizardIdAttributeName()));
		if (id != null) {
			setLocationId(id);
		}
		String context = attribute(element, first(getDialogContextAttribute(), getContextAttributeName()));
		if (context != null) {
			setLocationContext(context);
		}
		String operation = attribute(element,
				first(getDialogContextOperationAttribute(), getContextOperationAttributeName()));
		if (operation != null) {
			locationContextOperation = operation;
		}
	}

	/** How the context is applied when the location opens (the element's context operation). */
	public String getLocationContextOperation() {
		return locationContextOperation;
	}

	/** The id of the action the button runs. */
	public abstract String getActionId();

	/** Renames the location by the mapping; ids without an entry stay. */
	@Override
	public void remap(Map<String, String> mapping) {
		super.remap(mapping);
		if (mapping != null && locationId != null && mapping.containsKey(locationId)) {
			locationId = mapping.get(locationId);
		}
	}

	/** Adds the button's own items to its context menu; a location button adds none. */
	protected void addPopupItems(JPopupMenu menu) {
	}

	/** Runs the button's action in the context, from the window the button sits in; a location button runs none. */
	protected void invokeAction(ActionContext actionContext, Window locationWindow) {
	}

	/** Fills the button's context menu with its own items. */
	protected void populatePopupMenu(JPopupMenu menu) {
		addPopupItems(menu);
	}

	/** The dialog the window belongs to that keeps the actions, or null. */
	public ActionDialog findDialog(Window window) {
		for (Window w = window; w != null; w = w.getOwner()) {
			if (w instanceof ActionDialog) {
				return (ActionDialog) w;
			}
		}
		return null;
	}

	/** Runs the action for this button in the given context. */
	public void performAction(ISwingAction action, ActionContext context) {
		if (action != null && action.isEnabled()) {
			action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionId()));
		}
	}
}
