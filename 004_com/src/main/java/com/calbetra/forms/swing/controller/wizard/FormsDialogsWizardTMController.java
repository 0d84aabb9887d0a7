/*
 * Wizard controller that shows each step as its own dialog. showCurrentStep finds the wizard state
 * for the current model source, builds that state's dialog from the mapping registry, and then
 * fills, packs, positions and validates it synchronously, leaving only afterShow to the Swing
 * event queue. onDisposeDialog records the dialog's position before disposing it, so the next step
 * can open at the same point. destroy reuses onDisposeDialog for cleanup.
 */
package com.calbetra.forms.swing.controller.wizard;

import com.calbetra.util.ActionScope;
import com.calbetra.config.AppConfig;
import com.calbetra.core.env.Environment;
import com.calbetra.core.mapping.MappingRegistry;
import com.calbetra.fk.api.model.DialogModel;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.fk.api.wizard.Wizard;
import com.calbetra.fk.api.wizard.WizardState;
import com.calbetra.fk.api.controller.context.ControllerContext;
import com.calbetra.fk.impl.controller.state.ControllerState;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.mappings.jaxb.MappingNode;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.controller.AbstractController;
import com.calbetra.swing.controller.WizardTMController;

import java.awt.Point;
import java.awt.Window;
import java.util.Map;

import javax.swing.SwingUtilities;

public class FormsDialogsWizardTMController extends WizardTMController {

    private IFDialog dialog;
    /**
     * Position of the last disposed dialog. It stays null until a dialog has been disposed, so the
     * first step is centred.
     */
    private Point stickyLocation;

    public FormsDialogsWizardTMController(DialogModel model, Window window,
            DataValue value, Wizard wizardFlow, Environment environment,
            AbstractController parent,
            ControllerContext context) {
        super(model, window, value, wizardFlow, environment, parent, context);
    }

	protected boolean showCurrentStep() {

        WizardState state = ((Wizard) getWizardBase()).findState(getModelSource());
        if (state != null) {
            setBlocked(false);

            // Assigned straight to the field, so a failed creation leaves the field null.
            dialog = createDialog(state);
            if (dialog != null) {
                dialog.setSuspended(false);   
                dialog.setSwingController(this);
                dialog.setContentId(getStateId());
                // Blocked from here on; the controller is unblocked only while the dialog is being
                // created.
                setBlocked(true);

                // If content is not ready, the dialog stays created but unfilled, and the method
                // still returns true.
                if (isContentReady()) {
                    addContent(dialog.getContentPane());
                    // Controller state and data are set only for a FormsDialog. Other IFDialog
                    // kinds get only content and packing.
                    if (dialog instanceof FormsDialog) {
                        FormsDialog formsDialog = (FormsDialog) dialog;
                        formsDialog.setControllerState(getModelSource(), (ControllerState) getControllerState());
                        formsDialog.setControllerData(getModelSource());
                    }
                    // Packing comes before the move or centring, so positioning uses the packed
                    // size.
                    dialog.packContent();

                    if (stickyLocation != null && AppConfig.getInstance()
                            .getBoolean("wizard.stickylocation", true)) {
                        ActionScope.moveToPoint(dialog, stickyLocation);
                    } else {
                        dialog.centerOn(getOwnerWindow());
                    }

                    // Here the validation is null-checked rather than tested against the model.
                    Validation validation = getValidation();
                    if (validation != null) {
                        dialog.showValidation(validation);
                    }

                    // afterShow is queued on the event thread, so it runs after this method has
                    // returned.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            afterShow();
                        }
                    });
                }
            }
        }

        // True whenever a dialog was created, whether or not its content was ready.
        return dialog != null;
    }

    protected void onDisposeDialog() {
        if (dialog != null) {
            // The position is saved before disposal, and clearing the field makes a second call do
            // nothing.
            stickyLocation = ActionScope.locationOf(dialog);
            dialog.dispose();
            dialog = null;
        }
    }

    private IFDialog createDialog(WizardState state) {
        try {
            MappingNode mapping = MappingRegistry
                    .forSource(getModelSource().getSourceId())
                    .findNode(state.getDialogId());

            if (mapping == null) {
                // A missing mapping is logged here before null is returned.
                getLogger().error("Could not create {} since no dialog mapping was found.",
                        state.getDialogId());
                return null;
            }

            Window parentWindow = ActionScope.windowOf(getParentComponent());
            IFDialog dialog = FormsDialog
                    .createDialogByClass(mapping.getMappingClass(),
                            parentWindow == null ? getWindow() : parentWindow);

            if (dialog == null) {
                getLogger().error("Could not create {} with class {}",
                        state.getDialogId(), mapping.getMappingClass());
                return null;
            }

            dialog.setDialogId(state.getDialogId());
            Map<String, String> params = mapping.getParams();
            if (params != null) {
                dialog.setParams(params);
            }

            return dialog;
        } catch (Exception exception) {
            getLogger().error("Failed to create dialog for state:",
                    state, exception);
            return null;
        }
    }

    protected IFDialog getDialog() {
        return dialog;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Going through onDisposeDialog also saves the dialog's last position into stickyLocation.
        onDisposeDialog();
    }
    
}
