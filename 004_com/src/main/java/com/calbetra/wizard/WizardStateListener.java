/*
 * Receives wizard state from outside: the content's model source, controller state for a model
 * source, a flag for a control state, the Swing action context and a dialog id.
 */
package com.calbetra.wizard;

public interface WizardStateListener {

	void setContent(com.calbetra.fk.api.model.ModelSource modelSource);

	void setControllerState(com.calbetra.fk.api.model.ModelSource modelSource, com.calbetra.fk.impl.controller.state.ControlState controlState);

	void setControllerFlag(com.calbetra.fk.impl.controller.state.ControlState controlState, boolean flag);

	void setSwingController(com.calbetra.swing.controller.ActionContext actionContext);

	void setDialogId(java.lang.String text);
}
