package com.calbetra.swing.controller;

/**
 * Runs a dialog on a context of a model: it opens the dialog, and tells whether the user cancelled
 * it.
 */
public class DialogController implements com.calbetra.swing.controller.ActionContext, Controller {

	private com.calbetra.fk.api.data.DataValue context;
	private Object model;
	private com.calbetra.swing.IFDialog dialog;
	private Object eventContext;
	private com.calbetra.swing.controller.AbstractController parent;
	private Object callback;
	private Object selection;
	private boolean cancelled;

	/**
	 * @param context the context the dialog works on
	 * @param model the model of the context
	 * @param dialog the dialog
	 * @param eventContext the context of the action that opens the dialog, or null
	 * @param parent the controller of the window the dialog is opened from, or null
	 * @param callback told when the dialog is closed, or null
	 */
	public DialogController(com.calbetra.fk.api.data.DataValue context, Object model, com.calbetra.swing.IFDialog dialog,
			Object eventContext, com.calbetra.swing.controller.AbstractController parent, Object callback) {
		this.context = context;
		this.model = model;
		this.dialog = dialog;
		this.eventContext = eventContext;
		this.parent = parent;
		this.callback = callback;
	}

	/** Takes the context, and the rows selected in the table the action was run from. */
	public void initialize(boolean computeContext, Object selection, com.calbetra.fk.api.data.DataValue context) {
		this.selection = selection;
		if (context != null) {
			this.context = context;
		}
	}

	public com.calbetra.fk.api.data.DataValue getContext() {
		return context;
	}

	public Object getSelection() {
		return selection;
	}

	public boolean canOpen() {
		return dialog != null && !blocked;
	}

	/** Shows the dialog; a modal dialog returns when the user closed it. */
	public void open() {
		cancelled = true;
		dialog.setVisible(true);
		cancelled = !dialog.isAccepted();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/** Lets go of the dialog. */
	public void dispose() {
		dialog = null;
		eventContext = null;
	}

	protected com.calbetra.swing.IFDialog getDialog() {
		return dialog;
	}

	private boolean blocked;


	public static java.lang.Object show(com.calbetra.fk.api.dialog.DialogSpec dialogSpec, java.awt.Component component, java.awt.Component component2) {
		return null;
	}

	public DialogController(com.calbetra.fk.api.model.DialogModel dialogModel, java.awt.Window window, com.calbetra.fk.api.data.DataValue dataValue, com.calbetra.core.env.Environment environment, com.calbetra.swing.controller.AbstractController abstractController, com.calbetra.fk.api.controller.context.ControllerContext controllerContext) {
		this.model = dialogModel;
		this.context = dataValue;
		this.parent = abstractController;
		this.ownerWindow = window;
	}

	private java.awt.Window ownerWindow;

	protected boolean executeCommand(java.awt.Component component, com.calbetra.core.Command command) {
		return false;
	}

	public com.calbetra.fk.api.model.ModelSource getStateId() {
		return null;
	}

	public void setBlocked(boolean flag) {
		this.blocked = flag;
	}

	public void detachDialog() {
		
	}

	public java.awt.Window getOwnerWindow() {
		return ownerWindow;
	}

	/** The model the controller works on, when it is a model source. */
	public com.calbetra.fk.api.model.ModelSource getModelSource() {
		return model instanceof com.calbetra.fk.api.model.ModelSource ? (com.calbetra.fk.api.model.ModelSource) model : null;
	}

	public java.awt.Component getParentComponent() {
		return null;
	}

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public com.calbetra.fk.api.controller.WizardHolder getData() {
		return null;
	}

	public void destroy() {
		
	}

	public java.lang.Object action(java.lang.Object problemRulesPanel, java.lang.String text, java.lang.Object value) {
		return null;
	}

	/** The content the dialog shows: the model of the controller. */
	public java.lang.Object getContent() {
		return model;
	}

	public void start() {
		
	}

	public void finish() {
		
	}

	/** The result the dialog was closed with. */
	public Object getResult() {
		return dialog != null ? dialog.getResult() : null;
	}

	public DialogController() {
	}

	public com.calbetra.document.Document2 getDocument() {
		return null;
	}

	public com.calbetra.fk.impl.model.FormModel getFormModel() {
		return null;
	}

	public com.calbetra.fk.api.data.DataValue getMode() {
		return null;
	}

	public java.lang.Object getTarget() {
		return null;
	}

	public com.calbetra.fk.api.model.ModelSource getPresenter() {
		return null;
	}

	/** The model the dialog is bound to: the controller's model where it is a model source. */
	public com.calbetra.fk.api.model.ModelSource getModel() {
		return model instanceof com.calbetra.fk.api.model.ModelSource ? (com.calbetra.fk.api.model.ModelSource) model : null;
	}


	/** Whether the content the dialog shows is there. */
	protected boolean isContentReady() {
		return getContent() != null;
	}

	/** Adds the content, when it is a component, to the dialog's content pane. */
	protected void addContent(java.awt.Container contentPane) {
		if (getContent() instanceof java.awt.Component) {
			contentPane.add((java.awt.Component) getContent());
		}
	}

	/** The state the controller's dialog shows, when the state id is one. */
	protected Object getControllerState() {
		return getStateId() instanceof com.calbetra.fk.impl.controller.state.ControllerState ? getStateId() : null;
	}

	/** Called once a dialog of the controller is shown; subclasses follow up on it. */
	protected void afterShow() {
	}
}
