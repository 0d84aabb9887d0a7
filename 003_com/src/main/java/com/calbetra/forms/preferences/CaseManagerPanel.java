package com.calbetra.forms.preferences;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.preferences.AbstractPreferencesModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for the case manager and import paths
 */
public class CaseManagerPanel extends IFPanel implements PreferenceKeys,
                                                         InputValueListener
{
    /**
     * All controls are built lazily by their getters. In the default mode, paths are filled in
     * only by the folder choosers.
     */
    private JLabel caseManagerLabel = null;
    private IFTextField caseManagerPathField = null;
    private IFButton changeButton = null;
    private JPanel layoutPanel = null;
    private JPanel importPanel = null;
    private IFTextField importPathField = null;
    private IFCheckBox useImportPathCheck = null;
    private JButton changeImportButton = null;

    /**
     * Constructor
     */
    public CaseManagerPanel()
        {
        super();
        initialize();
        }

    /**
     * Code to build CaseManagerLabel
     */
    private JLabel getCaseManagerLabel()
        {
        if (caseManagerLabel == null)
            {
            caseManagerLabel = new JLabel();
            caseManagerLabel.setName("CaseManagerLabel");
            caseManagerLabel.setText(FormsBundle.getText("prefs.casemanagerfolder.title"));
            }

        return caseManagerLabel;
        }

    /**
     * Code to build CaseManagerPathField
     */
    private IFTextField getCaseManagerPathField()
        {
        if (caseManagerPathField == null)
            {
            caseManagerPathField = new IFTextField();
            caseManagerPathField.setName("CaseManagerPath");
            caseManagerPathField.setEditable(false);
            // The field is sized to 32 columns. Longer paths scroll, which is why setPathField()
            // copies the full path into the tooltip.
            caseManagerPathField.setColumns(32);
            }

        return caseManagerPathField;
        }

    /**
     * Code to build ChangeButton
     */
    private IFButton getChangeButton()
        {
        if (changeButton == null)
            {
            changeButton = new IFButton();
            changeButton.setName("ChangeButton");
            changeButton.setText(FormsBundle.getText("changebutton.label"));
            changeButton.setActionCommand("CHANGE");
            }

        return changeButton;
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
            layoutPanel.setLayout(null);
            }

        return layoutPanel;
        }

    /**
     * Code to initialize the Paths panel
     */
    private void initialize()
        {
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        this.setName("Preferences");
        this.setLayout(new GridBagLayout());
        this.setSize(499, 240);
        GridBagConstraints gridBagConstraints  = new GridBagConstraints();
        gridBagConstraints.gridx    = 0;
        gridBagConstraints.gridy    = 0;
        gridBagConstraints.anchor   = GridBagConstraints.WEST;
        gridBagConstraints.insets   = new Insets(6, 6, 0, 6);

        this.add(getCaseManagerLabel(), gridBagConstraints);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx   = 0;
        gridBagConstraints1.gridy   = 1;
        gridBagConstraints1.fill    = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor  = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets  = new Insets(4, 6, 4, 6);

        this.add(getCaseManagerPathField(), gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx  = 1;
        gridBagConstraints2.gridy  = 1;
        // The change button occupies column 1 of the path row, beside the path field that
        // stretches horizontally.
        gridBagConstraints2.insets = new Insets(4, 0, 4, 6);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx     = 0;
        gridBagConstraints4.gridy     = 3;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.fill      = GridBagConstraints.BOTH;
        gridBagConstraints4.weightx   = 1.0;
        gridBagConstraints4.weighty   = 1.0;
        gridBagConstraints4.insets    = new Insets(6, 0, 0, 0);

        gridBagConstraints9.gridx   = 0;
        gridBagConstraints9.gridy   = 2;
        gridBagConstraints9.insets  = new Insets(6, 6, 6, 6);
        gridBagConstraints9.fill    = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.gridwidth = 2;

        this.add(getChangeButton(), gridBagConstraints2);

        this.add(getLayoutPanel(), gridBagConstraints4);

        // The import panel spans both columns on row 2. onModelChanged() hides it when import
        // paths are not supported.
        this.add(getImportPanel(), gridBagConstraints9);

        // Track changes of the import check
        getUseImportPathCheck().addInputValueListener(this);
        
        // In manual file chooser mode (except on Mac OS) the paths are typed
        // in directly instead of being picked with a file chooser
        if (PlatformUtils.getLookAndFeelType() == 1 &&
            !PlatformUtils.isMacOS())
            {
            // Get rid of the "Browse" button
            getChangeButton().setVisible(false);

            // Make the path field editable
            getCaseManagerPathField().setEditable(true);

            // Get notified when that changes
            getCaseManagerPathField().addInputValueListener(this);

            // Get rid of the import "Browse" button
            getChangeImportButton().setVisible(false);

            // Make the import path editable
            getImportPathField().setEditable(true);

            // Get notified when that changes
            getImportPathField().addInputValueListener(this);
            }
        else
            {
            // Act on action messages when they come in
            getChangeButton().addActionListener(this);
            // The buttons register this panel as their action listener, and dispatchCommand() then
            // routes their commands by name.
            getChangeImportButton().addActionListener(this);
            }
        }

    /**
     * Handle our InputValueListener messages
     */
    public void inputValueChanged(InputValueEvent ive)
        {
        // Path field changed?
        if (ive.getSource() == getCaseManagerPathField())
            // Sync the tooltip with the new path
            setPathField(getCaseManagerPathField(),
                             (String)getCaseManagerPathField().getValue());
        // Import path field changed?
        else if (ive.getSource() == getImportPathField())
            // Same thing for the import path
            setPathField(getImportPathField(),
                             (String)getImportPathField().getValue());
        // Import check checked or unchecked?
        else if (ive.getSource() == getUseImportPathCheck())
            // Import check changed state; update the enabledness of the import
            // controls accordingly
            updateImportControls();
        }
    
    /**
     * Update the visual controls with the values in the model
     */
    public void onModelChanged()
        {
        // The underlying model is preferences model
        AbstractPreferencesModel m = (AbstractPreferencesModel)getPanelModel();

        // Update the display based on what's in the datamodel
        setPathField(getCaseManagerPathField(),
                         ((DocumentApplication)m.getApplication()).getDefaultImportPath());

        // Do we support importing?
        if ("yes".equals(DocumentApplication.getConfigString("importpath.supported")))
            {
            // useimportpath defaults to false when nothing is stored.
            getUseImportPathCheck().setSelected(m.getBoolean("useimportpath", false));

            // getImportPath(null) is given a null argument, and whatever it returns is shown as
            // the import path.
            setPathField(getImportPathField(),
                             ((DocumentApplication)m.getApplication()).resolveImportPath(null));

            // Enable or disable the import controls to match the check
            updateImportControls();
            }

        // Nope, we don't do ye olde importe
        else
            {
            // Hide our import gear
            getImportPanel().setVisible(false);
            }
        }

    /**
     * Show the folder chooser for selecting case folder
     */
    private void showCaseFolderChooser()
        {
        // Outside Mac OS on Java versions before 1.4, show this dialog first
        if (!PlatformUtils.isMacOS() &&
            "1.4".compareTo(System.getProperty("java.version")) > 0)
            {
            // On Java versions below 1.4, outside Mac OS, a notice dialog appears before the
            // chooser. This check compares strings, so "1.3.1" is less than "1.4" but "1.10" would
            // also count as less than "1.4".
            PathInfoDialog cb = new PathInfoDialog(getParentFrame());
            cb.setVisible(true);
            }

        // Create the folder chooser
        JFileChooser fc = PlatformUtils.createFileChooser();

        // Casefolders must be folders, right?
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // Can you guess what they're asking for?
        fc.setDialogTitle(FormsBundle.getText("prefs.casemanagerfolder.title"));

        // If we have a folder selected, set it as the original
        String path = (String)getCaseManagerPathField().getValue();
        // A null path turns into an empty File, which leaves the chooser to pick its own starting
        // directory.
        fc.setCurrentDirectory(new File((path != null ? path : "")));

        // Look for the folder the user wants
        if (fc.showDialog(this, FormsBundle.getText("prefs.pathokbutton.label")) ==
             JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null)
            {
            // Set the path field
            setPathField(getCaseManagerPathField(),
                             fc.getSelectedFile().getAbsolutePath());
            }
        }

    /**
     * Show the folder chooser for selecting import folder
     */
    private void showImportFolderChooser()
        {
        // See showCaseFolderChooser() above
        if (!PlatformUtils.isMacOS() &&
            "1.4".compareTo(System.getProperty("java.version")) > 0)
            {
            // This is the same legacy Java check as in the case folder chooser, with the same
            // string comparison of versions.
            PathInfoDialog cb = new PathInfoDialog(getParentFrame());
            cb.setVisible(true);
            }

        // Create the folder chooser
        JFileChooser fc = PlatformUtils.createFileChooser();

        // Import folders must be folders too
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // Can you guess what they're asking for?
        fc.setDialogTitle(FormsBundle.getText("prefs.importfolder.title"));

        // If we have a folder selected, set it as the original
        String path = (String)getImportPathField().getValue();
        // An empty or null import path lets the chooser pick its own starting directory.
        fc.setCurrentDirectory(new File((path != null ? path : "")));

        // Look for the folder the user wants
        if (fc.showDialog(this, FormsBundle.getText("prefs.pathokbutton.label")) ==
             JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null)
            {
            // Set the path field
            setPathField(getImportPathField(),
                             fc.getSelectedFile().getAbsolutePath());
            }
        }

    /**
     * Handle the action commands of the change buttons
     */
    public void executeCommand(Component source, String actionCommand,
                                Object extraData)
        {
        // Change case-folder button?
        if (actionCommand.equals("CHANGE"))
            // Show the folder-chooser dialog
            showCaseFolderChooser();

        // Change import folder button?
        else if (actionCommand.equals("CHANGE_IMPORT"))
            // Show the folder-chooser dialog
            showImportFolderChooser();

        // Not one of us, pass it to the superclass
        else
            super.executeCommand(source, actionCommand, extraData);
        }

    /**
     * Retrieve the contents of the visual controls and store them in the model
     */
    public void onBeforeSave()
        {
        // The data model is a preferences model
        AbstractPreferencesModel m = (AbstractPreferencesModel)getPanelModel();

        // Update the model with what's in the controls
        m.setString("casemanagerpath",
                        (String)getCaseManagerPathField().getValue());

        // Save importing settings, regardless of whether they get used or not
        m.setBoolean("useimportpath", getUseImportPathCheck().isSelected());

        // The import path is saved even when the check is off, so the value is still there the
        // next time the user turns it on.
        m.setString("importpath", 
                        (String)getImportPathField().getValue());
        }

    /**
     * Track a path field value change by copying the current
     * field value into its tooltip text, so the user can still see the entire
     * value even if the field text scrolls.
     */
    private void setPathField(IFTextField field, String value)
        {
        // Set the value
        field.setValue(value);

        // Set the tooltip as well.  This ensures that you'll see
        // the whole path
        field.setToolTipText(value);
        }

    /**
     * See if the Use Import Path check is on or off, and adjust our controls
     * accordingly
     */
    private void updateImportControls()
        {
        // Get our check's value
        boolean on = getUseImportPathCheck().isSelected();

        // Alter the fields and buttons accordingly
        getImportPathField().setEnabled(on);
        // The change button is hidden in manual mode but is still enabled or disabled here, which
        // has no visible effect.
        getChangeImportButton().setEnabled(on);
        }

    /**
     * Code to build ImportPanel
     */
    private JPanel getImportPanel()
        {
        if (importPanel == null)
            {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();

            importPanel = new JPanel();
            importPanel.setLayout(new GridBagLayout());
            gridBagConstraints6.gridx   = 0;
            gridBagConstraints6.gridy   = 1;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.fill    = GridBagConstraints.HORIZONTAL;
            // The import path field stretches along row 1, with its change button to its right in
            // column 1. The checkbox sits above it on row 0.
            gridBagConstraints6.insets  = new Insets(0, 0, 0, 6);
            gridBagConstraints7.gridx   = 0;
            gridBagConstraints7.gridy   = 0;
            gridBagConstraints7.anchor  = GridBagConstraints.WEST;
            gridBagConstraints8.gridx   = 1;
            gridBagConstraints8.gridy   = 1;
            importPanel.add(getImportPathField(), gridBagConstraints6);
            importPanel.add(getUseImportPathCheck(), gridBagConstraints7);
            importPanel.add(getChangeImportButton(), gridBagConstraints8);
            }

        return importPanel;
        }

    /**
     * Code to build ImportPathField
     */
    private IFTextField getImportPathField()
        {
        if (importPathField == null)
            {
            importPathField = new IFTextField();
            // This field is read-only by default. Only manual mode outside Mac OS makes it
            // editable.
            importPathField.setEditable(false);
            }

        return importPathField;
        }

    /**
     * Code to build UseImportPathCheck
     */
    private IFCheckBox getUseImportPathCheck()
        {
        if (useImportPathCheck == null)
            {
            useImportPathCheck = new IFCheckBox();
            useImportPathCheck.setText(FormsBundle.getText("prefs.importpath.title"));
            }

        return useImportPathCheck;
        }

    /**
     * Code to build ChangeImportButton
     */
    private JButton getChangeImportButton()
        {
        if (changeImportButton == null)
            {
            changeImportButton = new JButton();
            changeImportButton.setText(FormsBundle.getText("changebutton.label"));
            // This command string has to match the branch in dispatchCommand(), or the button will
            // do nothing.
            changeImportButton.setActionCommand("CHANGE_IMPORT");
            }

        return changeImportButton;
        }
    } // public class CaseManagerPanel extends IFPanel
