/*
 * Presents and edits path preferences: the case manager folder, an optional import folder switched
 * on by a check box, a subfolder option, a reset button and a warning message. initLayout builds
 * the components once. refreshControls then fills them from the preference store and the
 * application, hiding parts whose settings flags are off, and savePreferences writes the shown
 * values back, so edits live only on screen until saved. Button clicks reach handleCommand, which
 * routes their action commands to PathAction constants that call chooseFolder, chooseImportFolder
 * or resetPaths inside an ActionScope.
 */
package com.calbetra.forms.preferences;

import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.Platform;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.settings.BooleanSettings;
import com.calbetra.settings.Preferences2;
import com.calbetra.event.InputValueEvent;
import com.calbetra.event.InputValueListener;
import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionTarget;
import com.calbetra.core.ActionTarget.ActionEvent;
import com.calbetra.core.CommandRouter;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.forms.FormsApplication;
import com.calbetra.messages.Messages2;
import com.calbetra.preferences.PreferenceStore;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.HintCheckBox;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.swing.TextAreaField;
import com.calbetra.swing.ValueField;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PathPreferencesPanel extends BasePanel implements PreferenceKeys, InputValueListener {

	private static final long serialVersionUID = -8695642558865335904L;

	private javax.swing.JLabel folderLabel = null;
    /**
     * Read-only; its value changes only through chooseFolder and refreshControls, and
     * savePreferences stores it as casemanagerpath.
     */
    private ValueField folderField = null;
    private IdentifiedButton folderButton = null;
    /**
     * An empty panel with no layout manager, placed in the last grid row to take up leftover
     * height.
     */
    private JPanel spacerPanel = null;
    private JPanel importPanel = null;
    private ValueField importPathField = null;
    private HintCheckBox importCheckBox = null;
    private JButton importButton = null;
    private JPanel warningPanel = null;
    /**
     * Holds the casemanager.message text inside the warning panel.
     */
    private TextAreaField messageArea;
    private IdentifiedButton resetButton = null;
	private HintCheckBox subfolderCheckBox;

    public PathPreferencesPanel() {
        initLayout();
    }

    private JLabel getFolderLabel() {
        if (folderLabel == null) {
            folderLabel = new JLabel();
            folderLabel.setText(Messages2.getMessage(getLocale(), "prefs.casemanagerfolder.title"));
        }
        return folderLabel;
    }

    private ValueField getFolderField() {
        if (folderField == null) {
            folderField = new ValueField();
            folderField.setEditable(false);
            folderField.setColumns(32);
        }
        return folderField;
    }

    private IdentifiedButton getFolderButton() {
        if (folderButton == null) {
            folderButton = new IdentifiedButton();
            folderButton.setText(Messages2.getMessage(getLocale(), "changebutton.label"));
            folderButton.setActionCommand(PathAction.CHANGE.getActionCommand());
        }
        return folderButton;
    }

    private JPanel getSpacerPanel() {
        if (spacerPanel == null) {
            spacerPanel = new JPanel();
            spacerPanel.setLayout(null);
        }
        return spacerPanel;
    }

    private HintCheckBox getSubfolderCheckBox() {
    	if (subfolderCheckBox == null){
    		subfolderCheckBox = new HintCheckBox();
    		// Uses the same key, casemanagerSubfolder, that refreshControls reads and
    		// savePreferences writes for its selection.
    		subfolderCheckBox.setDipId(Preferences.dipIdOf("casemanagerSubfolder"));
    		subfolderCheckBox.setText(Messages2.getMessage(getLocale(), "prefs.casemgr.showFilesInSubfoldersCheckbox.label"));
    	}
    	return subfolderCheckBox;
    }
    
    private void initLayout() {
        this.setLayout(new GridBagLayout());
        this.setSize(499, 240);
        
        {
        	GridBagConstraints gridBagConstraints = new GridBagConstraints();
        	gridBagConstraints.gridx = 0;
        	gridBagConstraints.gridy = 0;
        	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        	gridBagConstraints.insets = new java.awt.Insets(6,6,0,6);
        	this.add(getFolderLabel(), gridBagConstraints);
        }
        {
        	// The field gets weightx 1 so it widens with the panel, while the change button in
        	// column 1 keeps its preferred width.
        	GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        	gridBagConstraints2.gridx = 0;
        	gridBagConstraints2.gridy = 1;
        	gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        	gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        	gridBagConstraints2.weightx = 1.0;
        	gridBagConstraints2.insets = new java.awt.Insets(4,6,4,6);
        	this.add(getFolderField(), gridBagConstraints2);
        }
        {
        	GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        	gridBagConstraints3.gridx = 1;
        	gridBagConstraints3.gridy = 1;
        	gridBagConstraints3.insets = new Insets(4, 0, 4, 6);
        	this.add(getFolderButton(), gridBagConstraints3);
        }
        {
        	GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        	gridBagConstraints4.gridx = 0;
        	gridBagConstraints4.gridy = 2;
        	gridBagConstraints4.insets = new java.awt.Insets(6,6,6,6);
        	gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        	gridBagConstraints4.gridwidth = 2;
        	this.add(getImportPanel(), gridBagConstraints4);
        }
        {
            // Spans both columns and is anchored EAST, so the reset button sits at the right edge.
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints4.insets = new java.awt.Insets(10,6,6,6);
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.gridy = 3;
            this.add(getResetButton(), gridBagConstraints4);
        }
        {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(10, 0, 0, 0);
            this.add(getWarningPanel(), gridBagConstraints4);
        }
        
        // subfolder checkbox placed directly above the space filler panel
        {
	        // Unlike the other full-width rows, this one has no gridwidth of 2, so it occupies
	        // only column 0, anchored left.
	        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
	        gridBagConstraints5.insets = new Insets(0, 0, 5, 5);
	        gridBagConstraints5.gridx = 0;
	        gridBagConstraints5.gridy = 5;
	        this.add(getSubfolderCheckBox(), gridBagConstraints5);
        }
        
        {
        	// The spacer is the only component with weighty, so all extra height goes to row 6 and
        	// rows 0 to 5 stay packed at the top.
        	GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        	gridBagConstraints5.gridx = 0;
        	gridBagConstraints5.gridy = 6;
        	gridBagConstraints5.gridwidth = 2;
        	gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        	gridBagConstraints5.weightx = 1.0;
        	gridBagConstraints5.weighty = 1.0;
        	gridBagConstraints5.insets = new Insets(6,0,0,0);
        	this.add(getSpacerPanel(), gridBagConstraints5);
        }

        // The panel listens to the import check box for value changes and to the three buttons for
        // actions. Their action commands are PathAction names, which handleCommand routes.
        getImportCheckBox().addInputValueListener(this);
        getFolderButton().addActionListener(this);
        getImportButton().addActionListener(this);
        getResetButton().addActionListener(this);
        getFolderLabel().setLabelFor(getFolderField());
        // The import path field has no label of its own, so it borrows the check box text as its
        // accessible name.
        getImportPathField().getAccessibleContext().setAccessibleName(getImportCheckBox().getText());
    }

    @Override
	public void valueChanged(InputValueEvent e) {
        // A field source reapplies its current value through showPath so the tooltip matches it;
        // the check box only toggles whether the import path controls are enabled.
        if (e.getSource() == getFolderField()) {
            showPath(getFolderField(), (String)getFolderField().getValue());
        }
        else if (e.getSource() == getImportPathField()) {
            showPath(getImportPathField(), (String)getImportPathField().getValue());
        }
        else if (e.getSource() == getImportCheckBox()) {
            updateImportEnabled();
        }
    }

	/**
	 * Reloads the controls from current state and must run before the fields show anything, since
	 * initLayout leaves them empty. Each optional part depends on a setting parsed as a boolean,
	 * with false passed as the fallback.
	 */
	public void refreshControls() {
        // The folder field and its change button share the casemanagerpath id; each other control
        // gets the key of the preference it edits.
        getFolderField().setDipId(Preferences.dipIdOf("casemanagerpath"));
        getFolderButton().setDipId(Preferences.dipIdOf("casemanagerpath"));
        getImportCheckBox().setDipId(Preferences.dipIdOf("useimportpath"));
        getImportPathField().setDipId(Preferences.dipIdOf("importpath"));

        PreferenceStore prefs = IFDefaultApplication.getDefaultApplication().getPreferenceStore();
        // The folder shown comes from FormsApplication.getCaseManagerFolder, not directly from the
        // casemanagerpath preference.
        showPath(getFolderField(), FormsApplication.getFormsApplication().getCaseManagerFolder());
        if (BooleanSettings.Parser.parse(Preferences2.getInstance().getSetting("importpath.supported"), false)) {
            getImportCheckBox().setSelected(prefs.getBoolean("useimportpath", false));
            // resolveImportPath gets null here. updateImportEnabled must follow the setSelected
            // call above so that the path field and button match the check box.
            showPath(getImportPathField(), FormsApplication.getFormsApplication().resolveImportPath(null));
            updateImportEnabled();
        }
        else {
            // When the import path is unsupported, the hidden controls keep whatever state they
            // had, and savePreferences still writes useimportpath and importpath from them.
            getImportPanel().setVisible(false);
        }

        if (BooleanSettings.Parser.parse(Preferences2.getInstance().getSetting("paths.reset.supported"), false)) {
            getResetButton().setVisible(true);
        }
        else {
            getResetButton().setVisible(false);
        }

        // The message is looked up twice. A null result hides the whole warning panel, icon
        // included, while any non-null text, even an empty one, keeps it visible.
        if (Preferences2.getInstance().getMessage("casemanager.message", getLocale()) != null) {
            getMessageArea().setText(Preferences2.getInstance().getMessage("casemanager.message", getLocale()));
        }
        else {
            getWarningPanel().setVisible(false);
        }
        
		// show case management subfolder option only if enabled in the settings
        boolean showSubfolderOption = BooleanSettings.Parser.parse(Preferences2.getInstance().getSetting("casemanager.showViewSubfolderContentOption"), false);
     	if(showSubfolderOption){
     		// The selection is reloaded from the store on each call, so an unsaved toggle is lost
     		// whenever refreshControls runs again, for example from resetPaths.
     		getSubfolderCheckBox().setSelected(prefs.getBoolean("casemanagerSubfolder", false));
     	} else {
     		// A hidden check box keeps its earlier selection, and savePreferences still stores it.
     		getSubfolderCheckBox().setVisible(false);
     	}
    }

    /**
     * This method initializes messageArea
     *
     * @return com.calbetra.swing.TextAreaField
     */
    private TextAreaField getMessageArea() {
        if (messageArea == null) {
            messageArea = new TextAreaField();
            messageArea.setEditable(false);
            messageArea.setRows(3);
            messageArea.setWrapStyleWord(true);
            messageArea.setLineWrap(true);
            messageArea.setColumns(35);
            messageArea.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        }
        return messageArea;
    }

    /**
     * Select root folder for the new forms
     *
     */
    private void chooseFolder() {
    	// Opens a directory-only chooser that starts at the folder currently shown. The pick only
    	// updates the field and reaches the store when savePreferences runs.
    	JFileChooser chooser = Platform.createFileChooser();
    	chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    	chooser.setDialogTitle(Messages2.getMessage(getLocale(), "prefs.casemanagerfolder.title"));
    	String currentFolder = (String)getFolderField().getValue();
    	// new File(String) throws NullPointerException on null, so a field with no value makes the
    	// chooser start from an empty path instead.
    	if (currentFolder == null){
    		currentFolder = "";
    	}
    	chooser.setCurrentDirectory(new File(currentFolder));
        // Cancelling, or closing the chooser without approval, leaves the field unchanged; the
        // approve button text comes from prefs.pathokbutton.label.
        if (chooser.showDialog(this, Messages2.getMessage(getLocale(), "prefs.pathokbutton.label")) == JFileChooser.APPROVE_OPTION) {
        	if (chooser.getSelectedFile() != null){
        		// getAbsolutePath makes the shown value absolute even if the chooser returns a
        		// relative file.
        		String selectedFolder = chooser.getSelectedFile().getAbsolutePath();
        		showPath(getFolderField(), selectedFolder);
        	}
        }
	}

    /**
     * Select root folder for the import forms
     *
     */
    private void chooseImportFolder() {
        // Follows the same flow as chooseFolder, but fills the import path field and uses the
        // prefs.importfolder.title title.
        JFileChooser chooser = Platform.createFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogTitle(Messages2.getMessage(getLocale(), "prefs.importfolder.title"));
        String currentFolder = (String)getImportPathField().getValue();
        if (currentFolder == null) {
            currentFolder = "";
        }
        chooser.setCurrentDirectory(new File(currentFolder));
        if (chooser.showDialog(this, Messages2.getMessage(getLocale(), "prefs.pathokbutton.label")) == JFileChooser.APPROVE_OPTION) {
            if (chooser.getSelectedFile() != null) {
                String selectedFolder = chooser.getSelectedFile().getAbsolutePath();
                showPath(getImportPathField(), selectedFolder);
            }
        }
    }

    /**
     * Makes the controls show default paths without changing what is stored. It clears the three
     * path preferences, lets refreshControls read them, then writes the saved values back. For
     * example, with casemanagerpath set to folder A, the field afterwards shows what
     * getCaseManagerFolder returns with no preference set, while the store still holds A until
     * savePreferences replaces it with the shown value.
     */
    private void resetPaths() {
        PreferenceStore prefs = IFDefaultApplication.getDefaultApplication().getPreferenceStore();

        // save the old preferences
        String casemanagerPath = prefs.getString("casemanagerpath", null);
        String importPath = prefs.getString("importpath", null);
        boolean useImportPath = prefs.getBoolean("useimportpath", false);

        // reset the preferences to null to get the defaults
        prefs.setBoolean("useimportpath", false);
        prefs.setString("importpath", null);
        // casemanagerSubfolder is not cleared, so refreshControls reloads its stored selection
        // rather than a default.
        prefs.setString("casemanagerpath", null);

        // refresh and restore the original settings
        refreshControls();
        // Restoring must come after refreshControls; doing it earlier would make the controls show
        // the stored paths again instead of the defaults.
        prefs.setBoolean("useimportpath", useImportPath);
        prefs.setString("importpath", importPath);
        prefs.setString("casemanagerpath", casemanagerPath);
    }

    @Override
	public void handleCommand(Component source, String command, ActionEvent event){
        // route returns true when one of the PathAction constants handled the command; anything
        // else falls through to the superclass.
        if(!CommandRouter.route(this, PathAction.values(), source, command, event)){
            super.handleCommand(source, command, event);
        }
    }

    @Override
	public ActionCommand findCommand(String command) {
        // The lookup order matches handleCommand: panel actions first, then the superclass.
        ActionCommand result = CommandRouter.find(this, PathAction.values(), command);
        if(result == null){
            result = super.findCommand(command);
        }
        return result;
    }

    /**
     * Each constant's name is its action command and is set on the matching button: CHANGE on the
     * folder button, CHANGE_IMPORT on the import button and RESET_SETTINGS on the reset button.
     */
    public enum PathAction implements ActionCommand {
        CHANGE {
            @Override
            protected void perform(PathPreferencesPanel panel, Component source, String command, ActionEvent event) {
                panel.chooseFolder();
            }
        },
        CHANGE_IMPORT {
            @Override
            protected void perform(PathPreferencesPanel panel, Component source, String command, ActionEvent event) {
                panel.chooseImportFolder();
            }
        },
        RESET_SETTINGS {
            @Override
            protected void perform(PathPreferencesPanel panel, Component source, String command, ActionEvent event) {
                panel.resetPaths();
            }
        };

		public String getActionCommand() {
            return name();
        }

		/**
		 * Matching is delegated to CollectionUtils.matches with the constant's name; the target
		 * argument is not consulted.
		 */
		public boolean matches(String command, ActionTarget target) {
            return CollectionUtils.matches(command, getActionCommand());
        }

		/**
		 * Only a PathPreferencesPanel target is handled, and that case returns true; any other
		 * target returns false without running perform. The scope is entered and activated before
		 * perform and left in finally, so it is left even when perform throws.
		 */
		public <T extends ActionTarget> boolean dispatch(T target, Component source, String command, ActionEvent event) {
            if (target instanceof PathPreferencesPanel) {
                PathPreferencesPanel panel = (PathPreferencesPanel) target;
                ScopeHandle handle = ActionScope.enter(source, panel);
                ActionScope.activate(handle);
                try {
                    perform(panel, source, command, event);
                }
                finally {
                    ActionScope.leave(handle);
                }
                return true;
            }
            return false;
        }

        /**
         * Each constant supplies the panel method to run. The constants shown pass the panel on
         * and ignore source, command and event.
         */
        protected abstract void perform(
                PathPreferencesPanel panel,
                Component source,
                String command,
                ActionEvent event);
    }

    @Override
	public void savePreferences() {
        PreferenceStore prefs = IFDefaultApplication.getDefaultApplication().getPreferenceStore();
        prefs.setString("casemanagerpath", (String)getFolderField().getValue());
        prefs.setBoolean("useimportpath", getImportCheckBox().isSelected());
        prefs.setString("importpath", (String)getImportPathField().getValue());
        prefs.setBoolean("casemanagerSubfolder", getSubfolderCheckBox().isSelected());
    }

    /**
     * Keeps the tooltip equal to the value, so a path longer than the field's visible columns can
     * still be read in full.
     */
    private void showPath(ValueField field, String value) {
        field.setValue(value);
        field.setToolTipText(value);
    }

    /**
     * Only the path field and its change button follow the check box; the check box itself stays
     * enabled so the option can be switched back on.
     */
    private void updateImportEnabled() {
        final boolean useImport = getImportCheckBox().isSelected();
        getImportPathField().setEnabled(useImport);
        getImportButton().setEnabled(useImport);
    }

    /**
     * This method initializes importPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getImportPanel() {
        // The order of the add calls differs from the grid order. The constraints place the check
        // box in row 0 and the path field with its button in row 1, with the field stretching
        // through weightx 1.
        if (importPanel == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            importPanel = new JPanel();
            importPanel.setLayout(new GridBagLayout());
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 6);
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            importPanel.add(getImportPathField(), gridBagConstraints2);
            importPanel.add(getImportCheckBox(), gridBagConstraints1);
            importPanel.add(getImportButton(), gridBagConstraints);
        }
        return importPanel;
    }

    /**
     * This method initializes importPathField
     *
     * @return com.calbetra.swing.ValueField
     */
    private ValueField getImportPathField() {
        if (importPathField == null) {
            importPathField = new ValueField();
            // Read-only like the folder field; its value changes through chooseImportFolder and
            // refreshControls.
            importPathField.setEditable(false);
        }
        return importPathField;
    }

    /**
     * This method initializes importCheckBox
     *
     * @return com.calbetra.swing.HintCheckBox
     */
    private HintCheckBox getImportCheckBox() {
        if (importCheckBox == null) {
            importCheckBox = new HintCheckBox();
            importCheckBox.setText(Messages2.getMessage(getLocale(), "prefs.importpath.title"));
        }
        return importCheckBox;
    }

    /**
     * This method initializes importButton
     *
     * @return javax.swing.JButton
     */
    private JButton getImportButton() {
        if (importButton == null) {
            importButton = new IdentifiedButton();
            importButton.setText(Messages2.getMessage(getLocale(), "changebutton.label"));
            importButton.setActionCommand(PathAction.CHANGE_IMPORT.getActionCommand());
        }
        return importButton;
    }

    /**
     * This method initializes warningPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getWarningPanel() {
        if (warningPanel == null) {
            warningPanel = new JPanel();
            warningPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(0, 10, 0, 0);
            warningPanel.add(new JLabel(new ImageIcon(getClass().getResource(Platform.iconPath("warning", 2, false)))));
            // The message area goes in column 1, to the right of the warning icon, with 20 pixels
            // of left inset.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
            warningPanel.add(getMessageArea(), gridBagConstraints1);
        }
        return warningPanel;
    }
    /**
     * This method initializes resetButton
     *
     * @return com.calbetra.swing.IdentifiedButton
     */
    private IdentifiedButton getResetButton() {
        // Whether the button is visible is decided later in refreshControls, from the
        // paths.reset.supported setting.
        if (resetButton == null) {
            resetButton = new IdentifiedButton();
            resetButton.setActionCommand(PathAction.RESET_SETTINGS.getActionCommand());
            resetButton.setText(Messages2.getMessage(getLocale(), "reset.settings"));
        }
        return resetButton;
    }

}
