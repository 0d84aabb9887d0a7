/*
 * Shows three fixed hint toggles and one optional toggle driven by the config. Each toggle is a
 * check box in column 0 beside a wrapped, read-only description in column 1, and each maps to a
 * boolean preference key. onModelChanged copies the model's values into the checks, treating a
 * missing key as on, and onBeforeSave writes the check states back under the same keys. The
 * optional row depends on the config value custom.prefs.check.id, which each of the two methods
 * reads on its own; when that value is absent, the row is hidden and nothing is saved for it.
 */
package com.calbetra.forms.preferences;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Panel for mapping the PreferencesModel
 */
public class HintsPanel extends IFPanel implements PreferenceKeys
{
    /**
     * Empty filler below all hint rows; its vertical weight takes the spare height, so the rows
     * stay packed at the top.
     */
    private JPanel layoutPanel = null;
    private JTextArea navigationHintText = null;
    private JTextArea instancesHintText = null;
    private IFCheckBox instancesHintCheck = null;
    private IFCheckBox navigationHintCheck = null;
    private JTextArea wizardRestartHintText = null;
    private IFCheckBox wizardRestartCheck = null;
    /**
     * Optional toggle whose preference key and action command both come from the config value
     * custom.prefs.check.id.
     */
    private IFCheckBox customCheck = null;
    /**
     * Description shown beside customCheck; once a model is applied, its text comes from
     * custom.prefs.check.text.
     */
    private JTextArea customText = null;

    /**
     * Constructor
     */
    public HintsPanel()
        {
        super();
        // Builds and lays out every control at once, so all the lazy getters below have already
        // created their components before any model is applied.
        initialize();
        }

    /**
     * Code to build InstancesHintCheck
     */
    private IFCheckBox getInstancesHintCheck()
        {
        // Each getter creates its control on the first call and returns the same instance
        // afterwards, so initialize(), onModelChanged and onBeforeSave all work on one shared
        // component.
        if (instancesHintCheck == null)
            {
            instancesHintCheck = new IFCheckBox();
            instancesHintCheck.setName("InstancesHintsCheck");
            // The check has no label of its own; its wording sits in the text area in column 1 of
            // the same row.
            instancesHintCheck.setText("");
            }

        return instancesHintCheck;
        }
    
    /**
     * Code to get JPanel1
     */
    private JPanel getLayoutPanel()
        {
        if (layoutPanel == null)
            {
            layoutPanel = new JPanel();
            layoutPanel.setName("JPanel1");
            // Null layout and no children: the panel only occupies grid space.
            layoutPanel.setLayout(null);
            }

        return layoutPanel;
        }
    
    /**
     * Code to get NavigationHintText
     */
    private JTextArea getNavigationHintText()
        {
        if (navigationHintText == null)
            {
            navigationHintText = new JTextArea();
            navigationHintText.setName("JTextArea");
            navigationHintText.setLineWrap(true);
            // Non-opaque, so the panel background shows through and the area reads like a label.
            navigationHintText.setOpaque(false);
            navigationHintText.setWrapStyleWord(true);
            navigationHintText.setText(FormsBundle.getText("prefs.hints.navigation"));
            // Disabled so it takes no focus or input; the disabled colour is set to the normal
            // text colour, so the hint is not greyed out.
            navigationHintText.setDisabledTextColor(SystemColor.textText);
            navigationHintText.setEnabled(false);
            navigationHintText.setEditable(false);
            }

        return navigationHintText;
        }
    
    /**
     * Code to build Instances hint text
     */
    private JTextArea getInstancesHintText()
        {
        if (instancesHintText == null)
            {
            instancesHintText = new JTextArea();
            instancesHintText.setName("JTextArea1");
            instancesHintText.setLineWrap(true);
            instancesHintText.setOpaque(false);
            instancesHintText.setWrapStyleWord(true);
            instancesHintText.setText(FormsBundle.getText("prefs.hints.instances"));
            instancesHintText.setDisabledTextColor(SystemColor.textText);
            instancesHintText.setEnabled(false);
            instancesHintText.setEditable(false);
            }

        return instancesHintText;
        }
    
    /**
     * Code to build Wizard restart hint text
     */
    private JTextArea getWizardRestartHintText()
        {
        if (wizardRestartHintText == null)
            {
            wizardRestartHintText = new JTextArea();
            wizardRestartHintText.setName("JTextArea2");
            wizardRestartHintText.setLineWrap(true);
            wizardRestartHintText.setOpaque(false);
            wizardRestartHintText.setWrapStyleWord(true);
            wizardRestartHintText.setText(FormsBundle.getText("prefs.hints.wizardrestart"));
            wizardRestartHintText.setDisabledTextColor(SystemColor.textText);
            wizardRestartHintText.setEnabled(false);
            wizardRestartHintText.setEditable(false);
            }

        return wizardRestartHintText;
        }

    /**
     * Code to build NavigationHintCheck
     */
    private IFCheckBox getNavigationHintCheck()
        {
        if (navigationHintCheck == null)
            {
            navigationHintCheck = new IFCheckBox();
            navigationHintCheck.setName("NavigationHintsCheck");
            navigationHintCheck.setText("");
            }

        return navigationHintCheck;
        }

    /**
     * Code to build WizardRestartCheck
     */
    private IFCheckBox getWizardRestartCheck()
        {
        if (wizardRestartCheck == null)
            {
            wizardRestartCheck = new IFCheckBox();
            wizardRestartCheck.setName("WizardRestartCheck");
            wizardRestartCheck.setText("");
            }

        return wizardRestartCheck;
        }

    /**
     * Code to initialize the Hints panel
     */
    private void initialize()
        {
        // Constraints 5 and 6 place the optional custom row (row 3); they are built first but used
        // only by the last two add calls.
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.gridy = 3;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(4, 0, 6, 6);
        gridBagConstraints5.gridx = 1;
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.insets = new Insets(4, 6, 6, 0);
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.gridy = 3;
        setName("Preferences");
        setLayout(new GridBagLayout());
        setSize(499, 240);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        // Row 0, column 0 holds the navigation check, anchored top-left so it lines up with the
        // first line of its wrapped text.
        gridBagConstraints.gridx  = 0;
        gridBagConstraints.gridy  = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

        gridBagConstraints.insets = new Insets(6, 6, 4, 0);

        this.add(getNavigationHintCheck(), gridBagConstraints);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

        gridBagConstraints1.gridx  = 0;
        gridBagConstraints1.gridy  = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;

        gridBagConstraints1.insets = new Insets(4, 6, 6, 0);

        this.add(getInstancesHintCheck(), gridBagConstraints1);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;

        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        // With fill BOTH and weightx 1.0 the text takes all spare width, so its line wrapping
        // follows the panel width.
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(4, 0, 6, 6);

        this.add(getInstancesHintText(), gridBagConstraints3);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;

        gridBagConstraints2.fill   = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(6, 0, 4, 6);

        this.add(getNavigationHintText(), gridBagConstraints2);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

        // Row 4 spans both columns and holds the only nonzero weighty, so any extra height goes to
        // the filler rather than the hint rows.
        gridBagConstraints4.gridx     = 0;
        gridBagConstraints4.gridy     = 4;
        gridBagConstraints4.gridwidth = 2;

        gridBagConstraints4.fill    = GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();

        gridBagConstraints7.gridx  = 0;
        gridBagConstraints7.gridy  = 2;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;

        gridBagConstraints7.insets = new Insets(4, 6, 6, 0);

        this.add(getLayoutPanel(), gridBagConstraints4);

        this.add(getWizardRestartCheck(), gridBagConstraints7);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 2;

        gridBagConstraints8.fill   = GridBagConstraints.BOTH;
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(4, 0, 6, 6);

        this.add(getWizardRestartHintText(), gridBagConstraints8);
        // The custom row is always added; when no id is configured, onModelChanged hides it, and
        // GridBagLayout gives no space to invisible components.
        this.add(getCustomCheck(),  gridBagConstraints6);
        this.add(getCustomText(),  gridBagConstraints5);
        }

    /**
     * Update the visual controls with the values in the model
     */
    public void onModelChanged()
        {
        // The underlying model is preferences
        IFPreferencesModel m = (IFPreferencesModel)getPanelModel();

        // Set up our controls based on the current values in the model
        getNavigationHintCheck().setSelected(m.getBoolean("hintnavigation", true));
        // As with the navigation hint above, a key missing from the model reads as true, so each
        // hint starts switched on.
        getInstancesHintCheck().setSelected(m.getBoolean("hintinstances", true));
        getWizardRestartCheck().setSelected(m.getBoolean("hintwizardrestart", true));

        // The config value serves both as the preference key and as the check's action command;
        // for example, if it were showtips, the check would read and write the boolean preference
        // showtips.
        String check_id = DocumentApplication.getConfigString("custom.prefs.check.id");
        String check_txt= DocumentApplication.getConfigString("custom.prefs.check.text");
        // With no configured id, the whole optional row is hidden instead of being filled.
        if(check_id != null)
        {
            getCustomCheck().setActionCommand(check_id);
            getCustomCheck().setSelected(m.getBoolean(check_id, true));
            // When an id exists but no text is configured, the config key name is shown between
            // exclamation marks instead.
            getCustomText().setText(check_txt != null ?
                                    check_txt : "!custom.prefs.check.text!");
        }
        else
        {
            // The hidden controls keep their initial text and state, and onBeforeSave also skips
            // them, so no value is stored for this row.
            getCustomCheck().setVisible(false);
            getCustomText().setVisible(false);
        }
        }

    /**
     * Retrieve the contents of the visual controls and store them in the model
     */
    public void onBeforeSave()
        {
        // The underlying model is preferences
        IFPreferencesModel m = (IFPreferencesModel)getPanelModel();

        // Update the datamodel
        m.setBoolean("hintnavigation", getNavigationHintCheck().isSelected());
        // Each state is written under the same key that onModelChanged read it from, so loading
        // and then saving leaves untouched settings unchanged.
        m.setBoolean("hintinstances", getInstancesHintCheck().isSelected());
        m.setBoolean("hintwizardrestart", getWizardRestartCheck().isSelected());

        // The id is read again here rather than kept from onModelChanged, so both methods must see
        // the same config value for the row to load and save under one key.
        String check_id = DocumentApplication.getConfigString("custom.prefs.check.id");
        if(check_id != null)
            m.setBoolean(check_id, getCustomCheck().isSelected());
        }

    /**
     * Code to get Custom check box
     */
    private IFCheckBox getCustomCheck()
        {
        if (customCheck == null)
            {
            customCheck = new IFCheckBox();
            customCheck.setName("WizardRestartCheck");
            customCheck.setText("");
            }

        return customCheck;
        }

    /**
     * Code to get Custom Text
     */
    private JTextArea getCustomText()
        {
        if (customText == null)
            {
            customText = new JTextArea();
            // Set up like the other hint areas: disabled, non-opaque and read-only, drawn in the
            // normal text colour.
            customText.setEnabled(false);
            customText.setOpaque(false);
            // This is only the starting text; onModelChanged replaces it when a custom id is
            // configured and hides the area otherwise.
            customText.setText("Customtext1");
            customText.setDisabledTextColor(SystemColor.textText);
            customText.setEditable(false);
            customText.setLineWrap(true);
            customText.setWrapStyleWord(true);
            customText.setName("JTextArea2");
            }

        return customText;
        }
} // public class HintsPanel extends IFPanel
