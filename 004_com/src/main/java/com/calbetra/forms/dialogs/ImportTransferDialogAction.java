package com.calbetra.forms.dialogs;

import com.calbetra.core.event.EventContext;
import com.calbetra.fk.api.data.DataContext;
import com.calbetra.fk.api.model.Model;
import com.calbetra.fk.api.ui.callback.ActionCallback;
import com.calbetra.fk.impl.controller.ImportTransferDialogControllerImpl;
import com.calbetra.forms.swing.controller.ImportTransferDialogController;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.swing.controller.AbstractController;
import com.calbetra.swing.controller.DialogController;

import java.awt.Window;

import javax.swing.Icon;

/**
 * Extended {@link DialogAction} used for invoking the specialized import dialog
 * window.
 */
public class ImportTransferDialogAction extends DialogAction {
    private static final long serialVersionUID = 7394640779079897748L;

    /**
     * The parent controller for the import dialog - containing the reference for
     * the previously initialized import dialog controller.
     */
    protected AbstractController controller2;

    /**
     * Default constructor for {@link ImportTransferDialogAction}.
     * 
     * @param name
     *            The {@link Action#NAME} of this action.
     * @param icon
     *            The {@link Action#SMALL_ICON} of this action.
     * @param dialogId
     *            The id of the dialog - used for looking up the dialog
     *            definition in the form page.
     * @param window
     *            The parent window of the created dialog.
     * @param model
     *            The underlying {@link Model}.
     */
    public ImportTransferDialogAction(String name, Icon icon, String dialogId, Window window, Model model) {
        // refresh() runs at the end of construction so the enabled state reflects the model right
        // away.
        super(name, icon, dialogId, window, model);
        refresh();
    }

    /**
     * Creates a new instance of {@link ImportTransferDialogAction} without a
     * specified {@link Action#SMALL_ICON}.
     * 
     * @param name
     *            The {@link Action#NAME} of this action.
     * @param dialogId
     *            The id of the dialog - used for looking up the dialog
     *            definition in the form page.
     * @param window
     *            The parent window of the created dialog.
     * @param model
     *            The underlying {@link Model}.
     */
    public ImportTransferDialogAction(String name, String dialogId, Window window, Model model) {
        super(name, dialogId, window, model);
        refresh();
    }

    /**
     * Sets the parent controller for the import dialog.
     * 
     * @param controller
     *            The parent controller for the import dialog.
     */
    public void setController(AbstractController controller) {
        // The controller is kept separately from any parent controller passed later, because
        // createController looks up the import controller through it.
        this.controller2 = controller;
    }

    /**
     * {@inheritDoc}
     * 
     * @see ISwingAction#copy()
     */
    @Override
    public ISwingAction copy() {
        // The copy does not carry the icon or controller2, so setController must be called on the
        // copy before createController runs, or that call throws a NullPointerException.
        return new ImportTransferDialogAction(name, getDialogId(), window, (Model) getDataModel());
    }

    /**
     * {@inheritDoc}
     * 
     * @see DialogAction#createController(DataContext, IFDialog, EventContext, AbstractController,
     *      ActionCallback)
     */
    @Override
    public DialogController createController(DataContext context, IFDialog dialog, EventContext displayContainer,
            AbstractController parentController, ActionCallback callback) {
        // The import dialog controller must already exist as the child of controller2's model
        // controller; the cast fails with ClassCastException if the child has another type.
        ImportTransferDialogControllerImpl importTransferDialogController = (ImportTransferDialogControllerImpl) controller2
                .getModelController().getChildController();
        if (importTransferDialogController != null) {
            return new ImportTransferDialogController(importTransferDialogController, dialog, displayContainer);
        }
        // Returning null when no child controller has been initialized leaves the choice of a
        // fallback to the DialogAction caller.
        return null;
    }
}
