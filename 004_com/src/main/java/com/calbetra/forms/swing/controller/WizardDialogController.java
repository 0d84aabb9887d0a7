/*
 * Drives a wizard that shows one FormsDialog per step. The WizardHolder data carries the
 * WizardFlow, and showCurrentStep asks it for the dialog id of the current state. showDialog then
 * either replaces the dialog with one built from the mapping registry or refreshes the existing
 * one. The single formsDialog field is shared across steps. Content, controller state and
 * validation are filled on the Swing event thread after showDialog returns, ending with afterShow.
 */
package com.calbetra.forms.swing.controller;

import com.calbetra.util.ActionScope;
import com.calbetra.config.AppConfig;
import com.calbetra.core.Command;
import com.calbetra.core.env.Environment;
import com.calbetra.core.mapping.MappingRegistry;
import com.calbetra.fk.api.model.DialogModel;
import com.calbetra.fk.api.controller.ControllerModel;
import com.calbetra.fk.api.controller.WizardHolder;
import com.calbetra.fk.api.controller.context.ControllerContext;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.fk.api.wizard.WizardBase;
import com.calbetra.fk.api.wizard.WizardFlow;
import com.calbetra.fk.impl.controller.state.ControllerState;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.mappings.jaxb.MappingNode;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.controller.AbstractController;
import com.calbetra.swing.controller.DialogController;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.util.Map;

import javax.swing.SwingUtilities;

public class WizardDialogController extends DialogController {

    private FormsDialog formsDialog;

    public WizardDialogController(DialogModel model, Window window,
            DataValue value, WizardFlow wizard, Environment environment,
            AbstractController parent,
            ControllerContext context) {
        super(model, window, value, environment, parent, context);
        initWizard(wizard);
    }

    protected void initWizard(WizardFlow wizard) {
        getWizardHolder().setWizard(wizard);
    }

    @Override
    protected boolean executeCommand(Component component, Command command) {
        if (formsDialog != null) {
            // Disposes the current dialog before the base class runs any command. The field is not
            // cleared, so showCurrentStep still sees a non-null dialog afterwards.
            formsDialog.dispose();
        }

        return super.executeCommand(component, command);
    }

    protected void onPreShow() {

    }

    protected boolean showCurrentStep() {

        // A null id means the wizard has no dialog for this state. In that case the method returns
        // false without touching the dialog.
        final String dialogId = getWizard().nextDialogId(getStateId());
        if (dialogId != null) {
            // A new dialog is built when none exists yet or when the holder reports that the
            // dialog changed.
            if (formsDialog == null
                    || getWizardHolder().dialogChanged()) {
                showDialog(dialogId, false);

            } else {
                // For the same dialog, a context change on a dialog that won't allow closing
                // forces a rebuild. Otherwise the dialog is reused, and forceContent equals
                // contextChanged, so content is re-added only after a context change.
                boolean contextChanged = getWizardHolder().contextChanged();
                if (contextChanged && !formsDialog.isCloseAllowed()) {
                    showDialog(dialogId, false);
                } else {
                    showDialog(null, contextChanged);
                }
            }

            return true;
        }

        return false;
    }

    protected void showDialog(final String dialogId, final boolean forceContent) {

        // The old dialog's position is read before it is disposed, so a rebuilt step opens where
        // the previous one was. wizard.stickylocation defaults to true. With no dialog yet,
        // location stays null and the dialog is centred instead.
        Point location = formsDialog != null && AppConfig.getInstance()
                .getBoolean("wizard.stickylocation", true) ? ActionScope.locationOf(formsDialog) : null;

        if (dialogId != null) {
            // Unblocked while the old dialog is torn down and the new one is created. It is
            // blocked again on the event thread below.
            setBlocked(false);
            if (formsDialog != null) {
                formsDialog.clearContent();
                detachDialog();
                formsDialog.dispose();
            }
            // createDialog returns null on any failure. That skips the whole display block below
            // and leaves formsDialog null.
            formsDialog = createDialog(dialogId);
        }

        if (formsDialog != null) {
            formsDialog.setSuspended(false);
            // Everything below runs later on the Swing event thread, so showDialog returns before
            // the dialog is filled. dialogId, forceContent and location are captured as finals.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                	DialogModel model = (DialogModel) getModelSource();
                		
                    // Only a newly created dialog gets this controller and the model set on it.
                    if (dialogId != null) {
                		formsDialog.setSwingController(
                        		WizardDialogController.this);
                        formsDialog.setContent(model);
                    }

                    setBlocked(true);

                    if (dialogId != null || forceContent) {
                        if (!isContentReady()) {
                            // If content is not ready, the run stops here and skips the state,
                            // positioning, validation and afterShow steps.
                            return;
                        }
                        addContent(formsDialog.getContentPane());
                    }

                    if (dialogId == null) {
                        formsDialog.clearContent();
                    }

                    formsDialog.setControllerState(getModelSource(),
                            (ControllerState) getControllerState());
                    formsDialog.setControllerData(getModelSource());

                    // Only a new or force-refreshed dialog is repositioned. A rebuilt step with
                    // sticky location on moves to the old dialog's point. The first dialog has no
                    // saved point, so it is centred on the owner window.
                    if (dialogId != null || forceContent) {
                        formsDialog.setStickyLocation(location);
                        if (location != null) {
                            ActionScope.moveToPoint(formsDialog, location);
                        } else {
                            formsDialog.centerOn(getOwnerWindow());
                        }
                    }

                    // The validation returned here is dereferenced without a null check, and it is
                    // shown only if it applies to this step's model.
                    Validation validation = getWizard().getValidation();
                    if (validation.appliesTo(model)) {
                        formsDialog.showValidation(validation);
                    }

                    afterShow();
                }
            });

        }
    }

	public Window getWindow() {
		return getOwnerWindow();
	}
    
    protected FormsDialog createDialog(String dialogId) {
        try {
            // Looks the dialog id up in the mapping registry of the model's source. A missing
            // mapping, a failed creation or any exception all yield null. Only the last two are
            // logged.
            MappingNode mapping = MappingRegistry.forSource(
                    getModelSource().getSourceId()).findNode(dialogId);

            if (mapping == null) {
                return null;
            }

            // The window holding the parent component is preferred as owner, with getWindow as the
            // fallback.
            Window parentWindow = ActionScope.windowOf(getParentComponent());
            FormsDialog dialog = (FormsDialog) FormsDialog
                    .createDialogByClass(mapping.getMappingClass(),
                            parentWindow == null ? getWindow() : parentWindow);

            if (dialog == null) {
                getLogger().error("Could not create {}", dialogId);
                return null;
            }

            dialog.setDialogId(dialogId);
            Map<String, String> params = mapping.getParams();
            if (params != null) {
                dialog.setParams(params);
            }

            return dialog;
        } catch (Exception exception) {
            getLogger().error("Couldn't create FormsDialog with id:{}",
                    dialogId, exception);
            return null;
        }
    }

    protected WizardFlow getWizard() {
        WizardHolder wizardHolder = getWizardHolder();
        // Returns null when no holder is set, instead of throwing.
        return wizardHolder == null ? null : wizardHolder.getWizard();
    }

    public WizardBase getWizardBase() {
        return getWizard();
    }

    protected WizardHolder getWizardHolder() {
        // Casts the controller data, not the model field, to WizardHolder.
        return (WizardHolder) getData();
    }

    @SuppressWarnings("unchecked")
    protected <T extends ControllerModel> Class<T> getModelClass() {
        return (Class<T>) WizardHolder.class;
    }

    protected void onDisposeDialog() {

    }

    protected IFDialog getDialog() {
        return formsDialog;
    }

    @Override
    public void destroy() {
        // The base class is destroyed first. The dialog is then disposed and the field cleared, so
        // a repeated destroy skips the dispose.
        super.destroy();
        if (formsDialog != null) {
            formsDialog.dispose();
            formsDialog = null;
        }
    }

}
