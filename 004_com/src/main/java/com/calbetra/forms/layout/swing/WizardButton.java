/*
 * Button on a form that launches a wizard, reusing the location button's id and context storage
 * for the wizard id and wizard context while supplying wizard-specific XML attribute names. On top
 * of that it reads a wizard command and a state id, combines them with the wizard id into its
 * action id, remaps the state id alongside the inherited remapping and lists both values in the
 * info popup.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.swing.WizardCommand;
import com.calbetra.swing.WizardLauncher;
import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;

import java.util.Map;

import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

/** Button to launch a wizard.

-wizard-id: ID of the wizard to launch
-state-id: ID of the state within the wizard
-wizard-command: {@link WizardCommand} used to launch the wizard
-wizard-context: context used when instantiating the wizard.
-wizard-context-operation: operation applied to the wizard context
  */
public class WizardButton extends LocationButton implements WizardLauncher {
    private static final long serialVersionUID = 18743026120360371L;
    /** XML tag name for this class. */
    public static final String TAGNAME = "wizard-button";
    /**
     * Keeps the default command unless the XML names a parsable one or setWizardCommand is called.
     */
    private WizardCommand wizardCommand = WizardCommand.getDefault();
    private String stateId;

    @Override
    public String getWizardId() {
        return getLocationId();
    }

    public void setWizardId(final String id) {
        setLocationId(id);
    }

    @Override
    public void readFromDOM(final Element elem) {
        // The superclass reads the id and context through the attribute-name overrides below, so
        // those must match the XML.
        super.readFromDOM(elem);

        if (elem.hasAttribute("wizard-command")) {
            final String commandAttribute = elem.getAttribute("wizard-command");
            WizardCommand byName = WizardCommand.parse(commandAttribute);
            if (byName != null) {
                setWizardCommand(byName);
            } else {
                // An unparsable command is only logged; the button keeps its previous command.
                getLogger().error("Can't parse '{}' as '{}'", commandAttribute,
                        WizardCommand.class.getName());
            }
        }

        if (elem.hasAttribute("state-id")) {
            setStateId(elem.getAttribute("state-id"));
        }
    }

    @Override
    protected String getWizardIdAttributeName() {
        return "wizard-id";
    }

    @Override
    protected String getContextAttributeName() {
        return "wizard-context";
    }

    @Override
    protected String getContextOperationAttributeName() {
        return "wizard-context-operation";
    }

    @Override
    public String getActionId() {
        // The action id depends on the command and the state id as well as the wizard id, so the
        // same wizard with another command or state gets another id.
        return wizardCommand.buildActionId(getWizardId(), stateId);
    }

    public String getWizardContext() {
        return getLocationContext();
    }

    public void setWizardContext(final String wizardContext) {
        setLocationContext(wizardContext);
    }

    @Override
    public String getStateId() {
        return stateId;
    }

    public void setStateId(final String stateId) {
        this.stateId = stateId;
    }

    @Override
    public WizardCommand getWizardCommand() {
        return wizardCommand;
    }

    public void setWizardCommand(final WizardCommand command) {
        this.wizardCommand = command;
    }

    @Override
    public void remap(final Map<String, String> mapping) {
        super.remap(mapping);
        // Looks the state id up as a key in the mapping and keeps it unchanged when there is no
        // entry.
        stateId = (String) CollectionUtils.getOrDefault(mapping, stateId, stateId);
    }

    @Override
    protected void addPopupItems(final JPopupMenu menu) {
        super.addPopupItems(menu);
        // Adds the command and state id as labelled info entries after the items the superclass
        // adds.
        ActionScope.addInfoItems(menu,
                "Wizard command",
                wizardCommand,
                "State id", stateId);
    }
}
