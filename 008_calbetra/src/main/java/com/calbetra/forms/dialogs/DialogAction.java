/*
 * Action that opens a dialog in one of two ways. Built with a dialog class name, actionPerformed
 * creates the dialog from that name, applies stored parameters, binds the ModelContext and shows
 * it, and enablement follows an optional expression. Built with a dialog id, the action defers to
 * its superclass, which calls performAction. There the dialog class and parameters are looked up
 * in the mapping registry of the DataModel, and a DialogController is created and attached to the
 * event context. The dialog opens only if the controller allows it.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFMainPanel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import com.calbetra.core.event.EventContext;
import com.calbetra.core.mapping.MappingRegistry;
import com.calbetra.fk.api.data.DataContext;
import com.calbetra.fk.api.model.DataModel;
import com.calbetra.fk.api.ui.callback.ActionCallback;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.mappings.jaxb.MappingNode;
import com.calbetra.prefs.Preferences2;
import com.calbetra.swing.DialogOpeningAction;
import com.calbetra.swing.controller.AbstractController;
import com.calbetra.swing.controller.DialogController;
import com.calbetra.util.ActionScope;
import com.calbetra.util.CompareUtils;
import java.awt.Window;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import javax.swing.Icon;

public class DialogAction extends AbstractOpenLocationAction implements ModelSource, DialogOpeningAction
{
	/**
	 * Used only by the class-name constructors and actionPerformed; the id-based constructors
	 * leave them null, which is what routes actionPerformed to the superclass.
	 */
	protected Frame frame = null;
	protected String dialogName = null;
	protected Hashtable params;
	protected ModelContext model;

	public DialogAction(String name, String dialogName, Frame frame, ModelContext model, IFExpression enabledExpr)
	{
		super.putValue(AbstractAction.NAME, name);
		this.dialogName = dialogName;
		this.model = model;
		this.frame = frame;
		// addModelListener2 evaluates the expression once and sets the initial enabled state from
		// it; without an expression the default state stays.
		if (enabledExpr != null) {
			enabledExpr.onModelChanged(this);	
			addModelListener2(enabledExpr);
		}
	}

    public DialogAction(String name, Icon icon, String dialogName, Frame frame, ModelContext model, IFExpression enabledExpr)
    {
        super.putValue(AbstractAction.NAME, name);
        super.putValue(AbstractAction.SMALL_ICON, icon);
        this.dialogName = dialogName;
        this.frame = frame;
        this.model = model;
        if (enabledExpr != null) {
            enabledExpr.onModelChanged(this);    
            addModelListener2(enabledExpr);
        }
    }

	public void actionPerformed(ActionEvent e) 
	{
		if (dialogName == null) {
			// built with a dialog id: the dialog is opened through its mapping (performAction)
			super.actionPerformed(e);
			return;
		}
		try {
			// A null dialog is only logged. Any exception while creating, configuring or showing
			// is logged, and the frame is repainted in every case.
			IFDialog dialog = WizardFormDialog.createFromClassName(dialogName, frame);
			if (dialog != null) 
			{
				// Parameters are applied before the model is set, since a dialog may read them
				// while setting its model; RulesDialog.setModel2 does so.
				if (params != null)
					dialog.applyParameters(params);
				if (dialog instanceof WizardFormDialog) 
					((WizardFormDialog) dialog).enableSaveButton();
				dialog.setModel2(model);
				dialog.setVisible(true);
			}		
			else
				com.calbetra.util.Log.error("DialogAction: could not create " + dialogName);
		} catch (Exception e2) {
			com.calbetra.util.Log.errorThrowable(e2);
		} finally {
			frame.repaint();
		}
	}	

	public static IFDialog createDialogByName(String dialogName, Frame parentFrame) 
	{
		return WizardFormDialog.createFromClassName(dialogName, parentFrame); 
	}

	public static IFDialog createDialogForPanel(IFMainPanel panel, Frame parentFrame) 		
	{
		return WizardFormDialog.createFromPanel(panel, parentFrame);
	}
    
	public void addModelListener2(ModelListener source)
	{
		// Enabled only when the expression evaluates to Boolean.TRUE; the argument must be an
		// IFExpression, or the cast fails.
		boolean enabled = Boolean.TRUE.equals(((IFExpression)source).eval());
		setEnabled(enabled);
	}

	public Hashtable getParams() 
	{
		return params;
	}

	public void setParams(Hashtable params)	{
		this.params = params;
	}	

    private static final Logger log = LoggerFactory.getLogger(DialogAction.class);

    protected DialogAction(Window window, DataModel model) {
        super(window, model);
    }

    public DialogAction(String name, String dialogId, Window window, DataModel model) {
        super(name, dialogId, window, model);
    }

    public DialogAction(String name, Icon smallIcon, String dialogId, Window window, DataModel model) {
        super(name, smallIcon, dialogId, window, model);
    }
    
    @Override
    protected void performAction(ActionEvent event, EventContext obeContext, AbstractController controller) {
        
        try {
            IFDialog dialog = null;
            DataContext context = null;
            // The mapping is found by the model's id and this action's dialog id; without one an
            // error is logged and nothing opens.
            MappingNode dialogMapping = MappingRegistry.forModel(super.model.getModelId())
                .findDialogMapping(getDialogId());
            
            if (dialogMapping != null) {
                // The dialog's parent is the nearest Window around the event source, falling back
                // to the action's window when that one is hidden.
                Window popupParent = (Window) ActionScope.findParent(event, Window.class, window);
                if(!popupParent.isVisible()) popupParent = window;
                dialog = FormsDialog.createDialogByClass(dialogMapping.getMappingClass(), popupParent);
   
                if (dialog != null) {
                    dialog.assignDialogId(getDialogId());
                    // Mapping parameters are applied only after prepareDialog returns true. A
                    // false result or a null dialog is logged and ends the action, though the
                    // finally block still releases the event context.
                    if (prepareDialog(dialog)) {
                        Map dialogMappingParams = dialogMapping.getParams();
                        if (dialogMappingParams != null) {
                            dialog.setParameters(dialogMappingParams);
                        }
                    } else {
                        getLogger().error("Could not configure dialog '{}' in context '{}'.", getDialogId(), context);
                    	return;
                    }
                } else {
                    getLogger().error("Could not create dialog '{}'.", getDialogId());
                	return;
                }

                    boolean computeContext = isWindowRequired(true);
                    // The context is resolved only after the dialog exists. It goes to the
                    // controller together with the table's current selection when a table is set.
                    context = resolveContext(true);

                    
                    DialogController dialogController = createController(context, dialog, obeContext, controller, getCallback());
                    
                    if (dialogController != null) {
                        try {
                            obeContext.attach(dialogController);
                            
                            dialogController.initialize(computeContext, table != null ? table.getSelection() : null, context);
                            // The first controller created becomes this action's controller; later
                            // ones do not replace it.
                            if (getController() == null) {
                                setController(dialogController);
                            }
                            dialog.attachController(dialogController);
                            dialog.bindModel(dialogController.getModel());
    
                            // When configureDialog returns false, an error is logged and opening
                            // is skipped, but the controller is still disposed.
                            if (configureDialog(dialog)) {
                                // Center on the direct parent window when the preference is enabled.
                                Window directParent = null;
                                // The preference defaults to true, so by default the dialog
                                // centers on the popup parent; when it is false, the dialog
                                // centers on the action's window.
                                if (Preferences2.getInstance().getBoolean("dialog.centerondirectparentwindow", true)) {
                                    directParent = popupParent;
                                }
                                if (directParent == null) {
                                    directParent = window;
                                }
                                dialog.centerOn(directParent);
                                // The save button and controller data are set up only for
                                // FormsDialog instances. The window is registered with ActionScope
                                // before the controller opens the dialog.
                                if (dialogController.canOpen()) {
                                    if (dialog instanceof FormsDialog) {
                                        ((FormsDialog)dialog).showSaveButton();
                                        ((FormsDialog)dialog).setControllerData(dialogController.getModel());
                                    }
    
                                    ActionScope.registerWindow(dialog);
                                    
                                    dialog.centerOn(directParent);
                                    
                                    dialogController.open();
                                }
                                // Listeners receive the controller's cancelled state even when
                                // canOpen returned false.
                                firePropertyChange("dialogCancelled", null, dialogController.isCancelled());
                            } else {
                                getLogger().error("Could not complete the configuration of dialog '{}' in context '{}'.", getDialogId(), context);
                            }
                        } finally {
                            // Disposing in finally releases the controller whether opening
                            // succeeded or threw.
                            dialogController.dispose();
                        }
                    } else {
                        getLogger().error("Could not create controller for dialog '{}' in context '{}'.", getDialogId(), context);
                    }
            } else {
                getLogger().error("No class mapping found for dialog '{}'.", getDialogId());
            }
        } catch (Exception exception) {
            getLogger().error("Couldn't perform action.", exception);
        } finally {
            if (obeContext != null) {
                // Reached on every path, including early returns and exceptions.
                obeContext.release();
            }
        }
    }

    protected boolean prepareDialog(IFDialog dialog) {
        return true;
    }
    
    protected boolean configureDialog(IFDialog dialog) {
        return true;
    }
    
    protected DialogController createController(DataContext dialogContext, IFDialog dialog, EventContext ace, AbstractController ctrl, ActionCallback callback) {
        return new DialogController(dialogContext, super.model, dialog, ace, ctrl, callback);
    }
    
    /**
     * Enabled only when a dialog id is set, a context resolves, the model accepts that context and
     * the model enables the dialog in it; any failing step disables the action.
     */
    @Override
    public void refresh() {
        boolean newValue = false;
        if (getDialogId() != null) {
            DataContext context = resolveContext(false);
            if (context != null) {
                if (super.model.isValidContext(context)) {
                    newValue = super.model.isDialogEnabled(getDialogId(), context);
                }
            }
        }
        setEnabled(newValue);
    }
    
	/**
	 * Opens a mapped dialog without an action instance. A null context falls back to the model's
	 * root context, the parent is the controller's window or else the given window, and a
	 * validation is applied only when given. Unlike performAction, no prepare or configure hooks
	 * run and the controller is not attached to the event context.
	 */
	public static void showDialog(String dialogId, DataContext context, Validation validation,
    		Window window, DataModel model, EventContext obeContext, AbstractController controller, ActionCallback callback) {
        try {
            IFDialog dialog = null;
            MappingNode dialogMapping = MappingRegistry.forModel(model.getModelId())
                .findDialogMapping(dialogId);
            if (dialogMapping != null) {
                Window popupParent = ActionScope.getWindow(controller);
                dialog = FormsDialog.createDialogByClass(dialogMapping.getMappingClass(), popupParent == null ? window : popupParent);
                if (dialog != null) {
                    dialog.assignDialogId(dialogId);
                    Map dialogMappingParams = dialogMapping.getParams();
                    if (dialogMappingParams != null) {
                        dialog.setParameters(dialogMappingParams);
                    }
                } else {
                    log.error("Couldn't create dialog with id:{}", dialogId);
                    return;
                }

                DialogController dialogController = new DialogController(CompareUtils.defaultIfNull(context, model.getRootContext()), model, dialog, obeContext, controller, callback);
                
                try {
                dialog.attachController(dialogController);
                dialog.bindModel(model);

                if (dialogController.canOpen()) {
                    if (dialog instanceof FormsDialog) {
                        ((FormsDialog)dialog).showSaveButton();
                        ((FormsDialog)dialog).setControllerData(model);
                    }
                    if (validation != null) {
                        dialog.setValidation(validation);
                    }
                    dialog.centerOn(window);
                    dialogController.open();
                }
                } finally {
                    dialogController.dispose();
                }
            }
        } catch (Exception ex) {
            // The exception is logged together with the dialog id.
            log.error("Couldn't show dialog with id:{}", dialogId, ex);
        } finally {
            // The window is repainted and the event context released on every path, including when
            // no mapping is found.
            window.repaint();

            if (obeContext != null) {
                obeContext.release();
            }
        }
    }

    
    @Override
    protected AbstractOpenLocationAction newInstance2() {
        // The new instance is built from the dialog id, window and data model; parameters set with
        // setParams are not carried over.
        return new DialogAction(name, getDialogId(), window, super.model);
    }

    /**
     * The dialog id is stored as the superclass's action id.
     */
    public String getDialogId() {
        return getActionId();
    }
    
    public void setDialogId(String dialogId) {
        setActionId(dialogId);
    }

}
