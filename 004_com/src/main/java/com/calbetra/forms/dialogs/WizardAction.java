package com.calbetra.forms.dialogs;

import com.calbetra.core.ArgumentFactory;
import com.calbetra.core.Arguments;
import com.calbetra.core.Configuration;
import com.calbetra.core.display.DisplayContainer;
import com.calbetra.core.event.EventContext;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.model.Model;
import com.calbetra.fk.api.ui.dialog.Callback;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.fk.api.wizard.Wizard;
import com.calbetra.fk.impl.model.ModelImpl;
import com.calbetra.forms.swing.controller.wizard.FormsDialogsWizardTMController;
import com.calbetra.swing.AppWindow;
import com.calbetra.swing.WizardCommand;
import com.calbetra.swing.controller.AbstractController;
import com.calbetra.swing.controller.WizardTMController;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;
import java.util.Properties;

import javax.swing.Icon;

/**
 * The {@link WizardAction} is a {@link AbstractOpenLocationAction} used to
 * launch wizards.
 */
public class WizardAction extends AbstractOpenLocationAction {

    private static final long serialVersionUID = -3552461083432113723L;

    /**
     * The {@link WizardCommand}
     */
    private WizardCommand command = WizardCommand.getDefault();

    /**
     * The id of the state which should be displayed when the wizard is launched.
     */
    private String stateId;

    /**
     * The expected {@link Validation} which is passed to the
     * {@link WizardTMController}.
     */
    private Validation validation;

    /**
     * Creates a new instance of {@link WizardAction}.
     * 
     * @param name
     *            The name of the action.
     * @param wizardId
     *            The id of the wizard which this action will launch.
     * @param window
     *            The parent window.
     * @param model
     *            The underlying {@link Model}.
     */
    public WizardAction(String name, String wizardId, Window window, Model model) {
        super(name, wizardId, window, model);
    }

    /**
     * Creates a new instance of {@link WizardAction} with a specific icon.
     * 
     * @param name
     *            The name of the action.
     * @param icon
     *            The icon of the action.
     * @param wizardId
     *            The id of the wizard which this action will launch.
     * @param window
     *            The parent window.
     * @param model
     *            The underlying {@link Model}.
     */
    public WizardAction(String name, Icon icon, String wizardId, Window window, Model model) {
        super(name, icon, wizardId, window, model);
    }

    /**
     * Sets the {@link WizardCommand} which this action launches.
     * 
     * @param command
     *            The {@link WizardCommand}
     */
    public void setCommand(WizardCommand command) {
        this.command = command;
    }

    /**
     * Sets the expected state of the wizard which this action will launch.
     * 
     * @param stateId
     *            The expected state.
     */
    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performAction(ActionEvent event, EventContext displayContainer, AbstractController parentController) {
        DataValue context = null;
        try {
            // This is read before the context is resolved and later passed to initialize so an
            // already open tab can be reused.
            boolean reuseTabIfOpened = isWindowRequired(true);

            // compute context
            context = resolveContext(true);

            // initialize wizard
            Wizard wizard = model.createWizard(getWizardId(), context);

            // abort if wizard access not allowed
            if (wizard == null) {
                return;
            }

            if (wizard.isAvailable(model)) {
                // register the wizard controller
                WizardTMController controller = createController(wizard, context, displayContainer, parentController);
                if (controller == null) {
                    // Without a configured controller class mapped to this wizard id, the default
                    // forms wizard controller is used.
                    controller = new FormsDialogsWizardTMController(model, window, context, wizard, displayContainer,
                            parentController, getCallback());
                }
                controller.setValidation(getValidation());

                // With no table, null is passed as the selection.
                controller.initialize(reuseTabIfOpened, (table == null) ? null : table.getSelection(),
                        context);

                // The controller is registered with the display container before execute, so the
                // container already knows it when the wizard starts.
                if (displayContainer != null) {
                    displayContainer.register(controller);
                }

                WizardCommand command = this.command;
                // GO_TO needs a state id; without one the wizard falls back to START so it still
                // opens, and a mismatch is logged rather than thrown.
                if (command == WizardCommand.GO_TO) {
                    if (stateId == null) {
                        command = WizardCommand.START;
                        getLogger().error("The command is '{}' but the state id is null => will run command '{}' instead.", WizardCommand.GO_TO,
                                command);
                    }
                } else {
                    if (stateId != null) {
                        getLogger().error("The state id is not null (it's '{}') but the command is not '{}' (it's '{}') => the state id will be ignored",
                                stateId, WizardCommand.GO_TO, command);
                    }
                }
                Arguments.Argument stateArgument = null;
                if (command == WizardCommand.GO_TO) {
                    // Only GO_TO passes the state id, under the "wizardState" argument; for other
                    // commands stateArgument stays null.
                    stateArgument = ArgumentFactory.create("wizardState", stateId);
                }
                controller.execute(window, command.getCommandId(), stateArgument);
            } else {
                if (displayContainer != null) {
                    // An unavailable wizard aborts the display container, which may be null here.
                    displayContainer.abort();
                }
            }
        } catch (Exception e) {
            // Any failure is logged together with the wizard id and context instead of being
            // thrown to the caller.
            getLogger().error("Error invoking wizard:{} {} ", getWizardId(), context, e);
        }
    }

    /**
     * This builds the controller class named under the wizard id in WIZARD_MAPPINGS, using its
     * public seven-argument constructor. It returns null when no configuration, mapping or class
     * name exists, or when construction fails.
     */
    private WizardTMController createController(Wizard wizard, DataValue context, DisplayContainer displayContainer, AbstractController parentController) {
        // The cast requires the model to be a ModelImpl; any other Model type throws
        // ClassCastException here.
        Configuration configuration = ((ModelImpl) model).getConfiguration();
        if (configuration == null) {
            return null;
        }

        // Check for a wizard controller mapping
        Properties mappings = configuration.getProperties(Configuration.Section.WIZARD_MAPPINGS);
        if (mappings == null) {
            return null;
        }
        String className = mappings.getProperty(getWizardId());
        if (className == null) {
            return null;
        }
        try {
            Class<?> controllerClass = Class.forName(className);
            Constructor<?> candidate = controllerClass.getConstructor(Model.class, AppWindow.class,
                    DataValue.class, Wizard.class, DisplayContainer.class,
                    AbstractController.class, Callback.class);
            // The passed window must be an AppWindow, or the reflective call fails and falls back
            // to the default controller.
            return (WizardTMController) candidate.newInstance(
                    model, window, context, wizard, displayContainer, parentController, getCallback());
        } catch (Exception e) {
            // The exception is not passed to the logger, so only the class name and wizard id are
            // recorded.
            getLogger().error("Initialization of '{}' for wizard with id '{}' failed. Default {} will be initialized.",
                    className, getWizardId(), FormsDialogsWizardTMController.class.getCanonicalName());
        }
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     * @see AbstractOpenLocationAction#refresh()
     */
    @Override
    public void refresh() {
        // The context is resolved with false here, unlike the true used in performAction.
        DataValue context = resolveContext(false);
        boolean accessAllowed = model.isWizardAllowed(getWizardId(), context);
        setEnabled(accessAllowed);
    }

    @Override
    protected AbstractOpenLocationAction newInstance2() {
        // The copy carries the state id and command but not the validation or icon.
        WizardAction newObject = new WizardAction(name, getWizardId(), window,
                (Model) model);
        newObject.setStateId(stateId);
        newObject.setCommand(command);
        return newObject;
    }

    /**
     * Returns the id of the wizard which this action will launch.
     * 
     * @return The id of the wizard which this action will launch.
     */
    public String getWizardId() {
        return getActionId();
    }

    /**
     * Sets the id of the wizard which this action will launch.
     * 
     * @param wizardId
     *            The id of the wizard which this action will launch.
     */
    public void setWizardId(String wizardId) {
        setActionId(wizardId);
    }

    /**
     * Returns the expected {@link Validation}.
     * 
     * @return The expected {@link Validation}.
     */
    public Validation getValidation() {
        return validation;
    }

    /**
     * Sets the expected {@link Validation}.
     * 
     * @param validation
     *            The expected {@link Validation}.
     */
    public void setValidation(Validation validation) {
        this.validation = validation;
    }

}
