package com.calbetra.forms.actions;

import com.calbetra.util.Log;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.swing.DialogFactory; import com.calbetra.forms.swing.PanelWizardDialog;
import com.calbetra.model.ModelSource;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelListener;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFMainPanel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * A DialogAction is an Action that opens a dialog when triggered.
 */
public class DialogAction extends AbstractAction implements ModelListener {

    protected Frame frame;
    
    protected String dialogName;

    protected Hashtable parameters;

    protected ModelContext model;

    /**
     * Create a Dialog Action with a dialog name and a text.
     * 
     * @param name
     *            The text associated with this action.
     * @param dialogName
     *            The name of the dialog.
     * @param frame
     *            The calling frame
     * @param model
     *            The model that will be attached to the action
     * @param expr
     *            The expression that is monitored for enabled status of the
     *            action
     */
    public DialogAction(String name, String dialogName, Frame frame,
            ModelContext model, IFExpression expr) {
        putValue(Action.NAME, name);
        this.dialogName = dialogName;
        this.model = model;
        this.frame = frame;
        // When an expression is given, this action registers as its owner and takes its enabled
        // state from it at once; with no expression the action keeps the default enabled state.
        if (expr != null) {
            expr.addModelListener2(this);
            onModelChanged(expr);
        }
    }

    /**
     * Create a Dialog Action with a dialog name and an icon
     * 
     * @param name
     *            The text associated with this action.
     * @param icon
     *            The icon associated with the action.
     * @param dialogName
     *            The name of the dialog.
     * @param frame
     *            The calling frame
     * @param model
     *            The model that will be attached to the action
     * @param expr
     *            The expression that is monitored for enabled status of the
     *            action
     */
    public DialogAction(String name, Icon icon, String dialogName, Frame frame,
            ModelContext model, IFExpression expr) {
        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, icon);
        this.dialogName = dialogName;
        this.frame = frame;
        this.model = model;
        if (expr != null) {
            expr.addModelListener2(this);
            onModelChanged(expr);
        }
    }

    /**
     * Invoked when the action is executed. In this case, we attempt to create
     * the requested dialog and pop it open. Any problems while creating the
     * dialog are reported.
     * 
     * @param aEvent
     *            The ActionEvent that initiated this action.
     */
    public void actionPerformed(ActionEvent aEvent) {
        try {
            IFDialog dialog = DialogFactory.createDialog(dialogName, frame);
            if (dialog != null) {
                // Parameters are applied before the model is set, so the dialog has them in place
                // when the model arrives.
                if (parameters != null) {
                    dialog.applyParameters(parameters);
                }
                if (dialog instanceof PanelWizardDialog) {
                    ((PanelWizardDialog) dialog).updateSaveButton();
                }
                dialog.setModel4(model);
                // For a modal dialog this call blocks until the dialog closes, so the repaint in
                // the finally block runs afterwards.
                dialog.setVisible(true);
            } else {
                Log.error("DialogAction: could not create " + dialogName);
            }
        } catch (Exception e) {
            Log.exception(e);
        } finally {
            frame.repaint();
        }
    }

    /**
     * Attempts to create the IFDialog through looking up a class of the name
     * given. Returns a newly created IFDialog or null if there was an error.
     * 
     * @param className
     *            The name of the Class to load.
     * @param frame
     *            The parent frame of this new dialog
     * @return A reference to the new IFDialog or null if creating the class was
     *         unsuccessful.
     */
    public static IFDialog createDialog(final String className, final Frame frame) {
        return DialogFactory.createDialog(className, frame);
    } // End createDialog

    /**
     * Creates a dialog for the given main panel.
     */
    public static IFDialog createDialogForPanel(IFMainPanel panel, Frame frame) {
        return DialogFactory.createDialog(panel, frame);
    }

    /**
     * Called by the owned expression. The source is cast to IFExpression, so only expressions may
     * call this. Any result other than Boolean.TRUE, including null, disables the action.
     */
    /**
     * A removed expression leaves the enabled state as it is.
     */
    public void onModelRemoved(ModelSource src) {
    }

    public void onModelChanged(ModelSource src) {
        Object valObj = ((IFExpression) src).eval();
        setEnabled(Boolean.TRUE.equals(valObj));
    }

    /**
     * Returns a table of the parameters used in the dialog.
     * 
     * @return The parameters or null if there were none
     */
    public Hashtable getParameters() {
        return parameters;
    }

    /**
     * Sets the parameters to pass to the dialog when it is created.
     * 
     * @param parameters
     *            The parameters
     */
    public void setParameters(Hashtable parameters) {
        // Stored by reference and handed to every dialog opened later; null means no parameters
        // are applied.
        this.parameters = parameters;
    }

} // End DialogAction class
