package com.calbetra.swing;

import com.calbetra.actions.DialogAwareAction;
import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionHost;
import com.calbetra.core.CommandTarget;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.fk.impl.controller.base.Controller;
import com.calbetra.fk.impl.controller.state.ControlState;
import com.calbetra.fk.impl.controller.state.ControllerState;
import com.calbetra.swing.controller.ActionContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The base of the forms' dialogs: a dialog that shows the main panel of a model source, is run by
 * a controller, and keeps to the size its content needs within the screen.
 */
public abstract class IFConstrainingDialog extends com.calbetra.swing.IFDialog {

	private static final long serialVersionUID = 1L;

	/** A controller that offers no actions. */
	private static final ActionProvider NO_ACTIONS = new ActionProvider() {
		@Override
		public DialogAwareAction getAction(String text) {
			return null;
		}
	};

	private Point stickyLocation;
	private boolean autoResize;
	private ActionContext swingController;
	private int fillMode;
	private DialogPanel dialogPanel;
	private ModelSource contentModel;
	private String contentTitle;
	private ControllerState controllerState;
	private ControlState controlState;
	private Map<String, String> remaps;
	private String headline;

	/** What the last validation gave for the main panel. */
	protected java.lang.Object validationResult;

	/** The size the content may grow to before the dialog keeps its size. */
	protected int s_width = 718;

	protected int s_height = 545;

	/** Whether showing the dialog was asked for. */
	protected boolean pendingShow;

	public IFConstrainingDialog() {
	}

	public IFConstrainingDialog(Frame owner) {
		super(owner);
	}

	public IFConstrainingDialog(Dialog owner) {
		super(owner);
	}

	public Logger getLogger() {
		return LoggerFactory.getLogger(getClass());
	}

	// ---------------------------------------------------------------- content

	/** Shows the panel as the dialog's main panel. */
	protected void setMainPanel(DialogPanel dialogPanel) {
		this.dialogPanel = dialogPanel;
	}

	protected void setFormsPanel(FormsPanel panel) {
		setMainPanel((DialogPanel) panel);
	}

	/** The model source the dialog shows, with its title. */
	protected void setContentAndTitle(ModelSource model, String title) {
		this.contentModel = model;
		this.contentTitle = title;
		setContent(model);
		setTitle(model, title);
	}

	public ModelSource getContentModel() {
		return contentModel;
	}

	public void setModel(ModelSource model) {
		setContentAndTitle(model, contentTitle);
	}

	/** Forgets the model source the dialog showed. */
	public void clearContent() {
		contentModel = null;
		setContent(null);
	}

	/** The context the dialog works in: the model source it shows. */
	public java.lang.Object getDialogContext() {
		return contentModel;
	}

	protected void setTitle(ModelSource model, String text) {
		setTitleText(text);
	}

	protected void setTitleText(String text) {
		setTitle(text == null ? "" : text);
	}

	/** Brings the dialog up to date with its content and title. */
	protected void updateState() {
		updateState(contentModel, contentTitle);
	}

	protected void updateState(ModelSource model, String name) {
		refreshControls();
	}

	/** The text shown above the main panel. */
	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getHeadline() {
		return headline;
	}

	public void applyRemaps(java.util.Map<java.lang.String,java.lang.String> map) {
		this.remaps = map;
	}

	public Map<String, String> getRemaps() {
		return remaps;
	}

	// ---------------------------------------------------------------- controller

	public ActionContext getSwingController() {
		return swingController;
	}

	public void setSwingController(ActionContext controller) {
		this.swingController = controller;
	}

	/** The controller's actions; a controller that offers none gives an empty provider. */
	@Override
	public ActionProvider getController() {
		Object c = super.getController();
		return c instanceof ActionProvider ? (ActionProvider) c : NO_ACTIONS;
	}

	public void setController(Controller controller, boolean dirty) {
		updateController(stateOf(controller), dirty);
	}

	public void setController(ModelSource model, Controller controller) {
		setContent(model);
		updateController(stateOf(controller), true);
	}

	private static ControllerState stateOf(Controller controller) {
		return controller instanceof ControllerState ? (ControllerState) controller : null;
	}

	public void updateController(ControllerState controllerState, boolean changed) {
		this.controllerState = controllerState;
		refreshControls();
	}

	public ControllerState getControllerState() {
		return controllerState;
	}

	public void setControllerState(ModelSource model, ControlState state) {
		this.controlState = state;
		refreshControls();
	}

	public void setControllerFlag(ControlState flag, boolean value) {
		this.controlState = flag;
		refreshControls();
	}

	// ---------------------------------------------------------------- commands

	/** The dialog's commands; the base has none. */
	public ActionCommand findCommand(java.lang.String text) {
		return null;
	}

	/** The commands of the dialog's buttons go to the forms' command handling. */
	@Override
	public void executeCommand(Component source, String command, Object args) {
		executeCommand(source, command, args instanceof CommandTarget.Parameters ? (CommandTarget.Parameters) args : null);
	}

	/** A command the dialog does not know goes to the dialog's own handling (OK, cancel, ...). */
	public void executeCommand(java.awt.Component component, java.lang.String command, com.calbetra.core.CommandTarget.Parameters parameters) {
		super.executeCommand(component, command, (Object) parameters);
	}

	/** An action of a part of the dialog: carried out as the command of that name. */
	public void dispatchAction(Component source, String action, CommandTarget.Parameters parameters) {
		executeCommand(source, action, parameters);
	}

	public void dispatchAction(Component source, String action, ActionHost.Kind kind) {
		executeCommand(source, action, (CommandTarget.Parameters) null);
	}

	// ---------------------------------------------------------------- validation

	public void showValidation(Validation validation) {
		super.showValidation(validation);
		applyValidation(validation);
	}

	public void applyValidation(com.calbetra.fk.api.validation.Validation validation) {
		this.validationResult = validation;
	}

	// ---------------------------------------------------------------- size and place

	public void setAutoResize(boolean flag) {
		this.autoResize = flag;
	}

	public void setFillMode(int index) {
		this.fillMode = index;
	}

	/** How the panel fills the dialog: the dialog's fill mode. */
	public java.lang.Object getParentFillMode() {
		return fillMode;
	}

	public void setStickyLocation(java.awt.Point point) {
		this.stickyLocation = point;
	}

	/** Whether the dialog is on the screen as the window of a wizard. */
	public boolean isWizardVisible() {
		return isShowing();
	}

	/** Lays the dialog out anew after its content changed. */
	public void relayout() {
		validate();
		updateSize();
		repaint();
	}

	public void refreshControls() {
		validate();
		repaint();
	}

	public void refreshContent() {
		if (dialogPanel instanceof Component) {
			((Component) dialogPanel).revalidate();
		}
		refreshControls();
	}

	/** Sizes the dialog to its content when it resizes itself. */
	public java.lang.Object updateSize() {
		return autoResize ? resizeToContent(getLocation()) : Boolean.FALSE;
	}

	/** Sizes the dialog to its content, no larger than the screen; true when the size changed. */
	public boolean resizeToContent(Point screenLocation) {
		Dimension old = getSize();
		pack();
		Rectangle screen = screenBounds();
		setSize(Math.min(getWidth(), screen.width), Math.min(getHeight(), screen.height));
		return !old.equals(getSize());
	}

	/** Places the dialog over the window, or at its sticky location. */
	public void positionRelativeTo(java.lang.Object value) {
		if (stickyLocation != null) {
			setLocation(stickyLocation);
		} else {
			setLocationRelativeTo(value instanceof Component ? (Component) value : null);
		}
	}

	/** Lets the panel fill the container as the fill mode says. */
	public void fitPanel(java.awt.Container container, java.lang.Object value) {
		if (container != null) {
			container.validate();
		}
	}

	/** The dialog can be shown once it has a main panel. */
	public boolean isReadyToShow() {
		return dialogPanel != null;
	}

	public void showNow() {
		pendingShow = false;
		showDialog();
	}

	private static Rectangle screenBounds() {
		return GraphicsEnvironment.isHeadless() ? new Rectangle(0, 0, 1024, 768)
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	}

	// ---------------------------------------------------------------- debugging

	public javax.swing.JPopupMenu populateDebugPopup(javax.swing.JPopupMenu menu) {
		menu.add(new JMenuItem(getClass().getName() + (getDialogId() != null ? " [" + getDialogId() + "]" : "")));
		return menu;
	}

	/** The panel the user is asked a question in: none in this base. */
	public com.calbetra.swing.PromptPanel getPromptPanel() {
		return null;
	}

	/** The scroll settings of the content: none beyond the scroll pane's own. */
	public java.lang.Object getScrollConfig() {
		return null;
	}
}
