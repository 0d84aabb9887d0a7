/*
 * The action takes its name and action command from the handler's action id, so buttons built from
 * it show that id and report it as their command. Running it only delegates to the handler with
 * the context fixed at construction. The component list, the owner and the context id are kept
 * here, and copy passes on the owner and the context id.
 */
package com.calbetra.swing.actions;

import com.calbetra.fk.api.dialog.actions.ModelActionHandler;
import com.calbetra.swing.ModelActionContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * The action of a dialog button that runs a model action handler in the dialog's context.
 */
public class IFSwingHandledModelAction extends AbstractAction implements ISwingAction {

	private static final long serialVersionUID = 1L;

	private final ModelActionHandler handler;
	private final ModelActionContext context;
	private final List<Object> components = new ArrayList<>();
	private Object ownerComponent;
	private Object contextId;

	public IFSwingHandledModelAction(ModelActionHandler handler, ModelActionContext context) {
		// Reads getActionId, so a null handler fails here with NullPointerException before any
		// field is set.
		super(handler.getActionId());
		this.handler = handler;
		this.context = context;
		putValue(ACTION_COMMAND_KEY, handler.getActionId());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		handler.handle(context);
	}

	@Override
	public void addComponent(Object component) {
		components.add(component);
	}

	@Override
	public void removeComponent(Object component) {
		// List.remove drops only the first equal entry, so a component added twice stays listed
		// once.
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
		// The copy gets a new, empty component list; the handler and context are shared, not
		// duplicated.
		IFSwingHandledModelAction copy = new IFSwingHandledModelAction(handler, context);
		copy.ownerComponent = ownerComponent;
		copy.contextId = contextId;
		// The enabled state is carried over explicitly because a new AbstractAction starts
		// enabled.
		copy.setEnabled(isEnabled());
		return copy;
	}

	@Override
	public void setContextId(Object contextId) {
		this.contextId = contextId;
	}

	/** The handler decides in its own run whether it can act; the button stays as it is. */
	@Override
	public void updateState() {
	}

	@Override
	public void setOwnerComponent(Object component) {
		this.ownerComponent = component;
	}
}
