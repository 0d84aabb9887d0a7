/*
 * Declares an action that both renders pages and acts as a Swing action, and can be bound to a
 * data context, a controller, state events and a wizard command.
 */
package com.calbetra.swing.actions;

public interface IOpenLocationAction extends com.calbetra.render.PageRenderer, ISwingAction {


	com.calbetra.swing.actions.ISwingAction copy();

	void setContext(com.calbetra.fk.api.data.DataContext dataContext);

	void refresh();

	/**
	 * This overloads ISwingAction's setContextId(Object), so a call with a String argument
	 * resolves to this method.
	 */
	void setContextId(java.lang.String text);

	void setController(com.calbetra.swing.controller.ActionContext actionContext);

	void onStateChanged(com.calbetra.state.StateEvent stateEvent);

	void onStateRefreshed(com.calbetra.state.StateEvent stateEvent);

	java.lang.Object getTargetLocation();

	java.lang.String toString();

	void setWizardCommand(java.lang.Object value);
}
