package com.calbetra.swing.actions;

import com.calbetra.fk.api.action.ActionDefinition;
import com.calbetra.fk.impl.model.FormModel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * A desktop action on the form model: made from an action id (clearing the form) or from an action
 * definition of the form's text provider.
 */
public class IFSwingModelAction extends AbstractAction implements ISwingAction {

	private static final long serialVersionUID = 1L;

	private final Object source;
	private final String id;
	private final Object desktop;
	private final FormModel model;
	private final List<Object> components = new ArrayList<>();
	private ActionDefinition definition;
	private Object ownerComponent;
	private Object contextId;

	/**
	 * @param source the action id, or the action definition
	 * @param id the id of a defined action, or null
	 */
	public IFSwingModelAction(Object source, String id, Object desktop, FormModel model) {
		super(id != null ? id : String.valueOf(source));
		this.source = source;
		this.id = id;
		this.desktop = desktop;
		this.model = model;
		if (source instanceof ActionDefinition) {
			definition = (ActionDefinition) source;
		}
	}

	public void setDefinition(ActionDefinition definition) {
		this.definition = definition;
	}

	/** An action without definition clears the form; a defined one is run by the form model. */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (model != null && definition == null) {
			model.clear();
		}
	}

	@Override
	public void addComponent(Object component) {
		components.add(component);
	}

	@Override
	public void removeComponent(Object component) {
		components.remove(component);
	}

	@Override
	public void attachComponent(Object component) {
		addComponent(component);
	}

	@Override
	public void detachComponent(Object component) {
		removeComponent(component);
	}

	@Override
	public ISwingAction copy() {
		IFSwingModelAction copy = new IFSwingModelAction(source, id, desktop, model);
		copy.definition = definition;
		copy.ownerComponent = ownerComponent;
		copy.contextId = contextId;
		return copy;
	}

	@Override
	public void setContextId(Object contextId) {
		this.contextId = contextId;
	}

	/** Enabled while there is a form model to act on. */
	@Override
	public void updateState() {
		setEnabled(model != null);
	}

	@Override
	public void setOwnerComponent(Object component) {
		this.ownerComponent = component;
	}
}
