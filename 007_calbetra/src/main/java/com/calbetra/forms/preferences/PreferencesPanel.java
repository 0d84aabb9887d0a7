/*
 * Builds a Swing preferences form with two sections: a case manager folder row (label, path field,
 * change button) and an import section (checkbox, second path field, its own change button). The
 * constructor runs buildLayout once. Depending on look-and-feel and platform, it either lets the
 * user type paths, with input listeners keeping the tooltips in step, or routes button clicks
 * through executeCommand to directory choosers. afterModelSet loads the fields from the
 * preferences model and application, and afterSave writes the fields and checkbox back. The
 * component fields are the only state these steps share.
 */
package com.calbetra.forms.preferences;

import com.calbetra.font.TableHolder;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.resource.FormsMessages;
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
 * Preferences panel for the case manager folder and the optional import folder. Paths reach the
 * preference store only through afterSave.
 */
public class PreferencesPanel extends IFPanel
	implements InputValueListener
{
	/**
	 * Each component is created on the first call to its getter and cached here, so other code
	 * should go through the getters rather than read these fields.
	 */
	private JLabel caseManagerLabel = null;
	private IFTextField casePathField = null;
	private IFButton changeButton = null;
	/**
	 * Empty panel that buildLayout puts in row 3 with both weights set to 1, so it takes up extra
	 * vertical space and keeps the rows above it at the top.
	 */
	private JPanel spacerPanel = null;
	
	private JPanel importPanel = null;
	private IFTextField importPathField = null;
	private IFCheckBox importCheckBox = null;
	private JButton importChangeButton = null;

	public PreferencesPanel()
	{
		buildLayout();
	}

	private JLabel getCaseManagerLabel()
	{
		if (caseManagerLabel == null)
		{
			caseManagerLabel = new JLabel();
			caseManagerLabel.setName( "CaseManagerLabel" );
			caseManagerLabel.setText( FormsMessages.getString( "prefs.casemanagerfolder.title" ) );
		}
		return caseManagerLabel;
	}

	/**
	 * The field starts read-only. 32 columns sets its preferred width, and the HORIZONTAL fill in
	 * buildLayout lets it stretch beyond that.
	 */
	private IFTextField getCasePathField()
	{
		if (casePathField == null)
		{
			casePathField = new IFTextField();
			casePathField.setName( "CaseManagerPath" );
			casePathField.setEditable( false );
			casePathField.setColumns( 32 );
		}
		return casePathField;
	}

	private IFButton getChangeButton()
	{
		if (changeButton == null)
		{
			changeButton = new IFButton();
			changeButton.setName( "ChangeButton" );
			changeButton.setText( FormsMessages.getString( "changebutton.label" ) );
			// CHANGE is the command string that executeCommand matches to open the case folder
			// chooser.
			changeButton.setActionCommand( "CHANGE" );
		}
		return changeButton;
	}

	private JPanel getSpacerPanel()
	{
		if (spacerPanel == null)
		{
			spacerPanel = new JPanel();
			spacerPanel.setName( "JPanel1" );
			spacerPanel.setLayout( null );
		}
		return spacerPanel;
	}
	
	private void buildLayout()
	{
		GridBagConstraints panelConstraints = new GridBagConstraints();

		setName( "Preferences" );
		setLayout( new GridBagLayout() );
		this.setSize( 499, 240 );

		// Grid plan: row 0 holds the label, row 1 the path field (column 0, which takes all extra
		// width through weightx 1) and the change button (column 1), row 2 the import panel across
		// both columns, and row 3 the spacer across both columns.
		GridBagConstraints caseManagerLabelConstraints = new GridBagConstraints();
		caseManagerLabelConstraints.gridx = 0;
		caseManagerLabelConstraints.gridy = 0;
		caseManagerLabelConstraints.anchor = GridBagConstraints.WEST;
		caseManagerLabelConstraints.insets = new Insets( 6, 6, 0, 6 );
		add( getCaseManagerLabel(), caseManagerLabelConstraints );

		GridBagConstraints casePathConstraints = new GridBagConstraints();
		casePathConstraints.gridx = 0;
		casePathConstraints.gridy = 1;
		casePathConstraints.fill = GridBagConstraints.HORIZONTAL;
		casePathConstraints.anchor = GridBagConstraints.WEST;
		casePathConstraints.weightx = 1;
		casePathConstraints.insets = new Insets( 4, 6, 4, 6 );
		add( getCasePathField(), casePathConstraints );

		GridBagConstraints changeButtonConstraints = new GridBagConstraints();
		changeButtonConstraints.gridx = 1;
		changeButtonConstraints.gridy = 1;
		changeButtonConstraints.insets = new Insets( 4, 0, 4, 6 );
		

		GridBagConstraints spacerConstraints = new GridBagConstraints();
		spacerConstraints.gridx = 0;
		spacerConstraints.gridy = 3;
		spacerConstraints.gridwidth = 2;
		spacerConstraints.fill = GridBagConstraints.BOTH;
		spacerConstraints.weightx = 1;
		spacerConstraints.weighty = 1;
		spacerConstraints.insets = new Insets( 6, 0, 0, 0 );

		panelConstraints.gridx = 0;
		panelConstraints.gridy = 2;
		panelConstraints.insets = new Insets( 6, 6, 6, 6 );
		panelConstraints.fill = GridBagConstraints.HORIZONTAL;
		panelConstraints.gridwidth = 2;
		

		// Add order does not change where these land, because every constraint object sets an
		// explicit gridx and gridy.
		add( getChangeButton(), changeButtonConstraints );
		
		add( getSpacerPanel(), spacerConstraints );
        add( getImportPanel(), panelConstraints );
		// Registered outside the branch below because the checkbox must enable or disable the
		// import field and button in both input modes.
		getImportCheckBox().addInputValueListener(this);

        // With look-and-feel type 1 off the Mac, both change buttons are hidden and the fields
        // become editable, so typed edits must be caught by input listeners. Otherwise the buttons
        // are wired to executeCommand and the fields stay read-only.
        if (TableHolder.getLookAndFeelType() == 1 && !TableHolder.isMacOS())
        {
            // The change buttons are hidden, so the user
            // types in the path
            getChangeButton().setVisible(false);
    		getCasePathField().setEditable(true);
    		// Only in this mode do the path fields report typed edits to inputValueChanged; in the
    		// button mode, the choosers update the fields instead.
    		getCasePathField().addInputValueListener( this );
    		
    		getImportChangeButton().setVisible(false);
    		getImportPathField().setEditable(true);
    		getImportPathField().addInputValueListener( this );
        }
        else
        {
            getChangeButton().addActionListener(this);
            getImportChangeButton().addActionListener(this);
        }
	}

	/**
	 * Dispatches on the event source by identity. Typed path edits are passed back through
	 * setFieldValue, and checkbox changes re-run updateImportFields. Events from any other source
	 * are ignored.
	 */
	public void inputValueChanged( InputValueEvent ivev )
	{
		if (ivev.getSource() == getCasePathField())
		{
			// Users may type in the path themselves, so we need to
			// copy the value to the tooltip
			setFieldValue( getCasePathField(), (String)getCasePathField().getValue() );
		}
		else if (ivev.getSource() == getImportPathField())
		{
			// Users may type in the path themselves, so we need to
			// copy the value to the tooltip
			setFieldValue( getImportPathField(), (String)getImportPathField().getValue() );
		}
        else if (ivev.getSource() == getImportCheckBox())
        {
            updateImportFields();
        }
	}

	/**
	 * Runs once a model is attached. The case path field is filled from the application's
	 * getDefaultImportPath. The import section is used only when the config value
	 * importpath.supported is exactly "yes"; otherwise the import panel is hidden, though
	 * afterSave still writes its checkbox and field values.
	 */
	protected void afterModelSet()
	{
		IFPreferencesModel ps = (IFPreferencesModel)getModel();
		setFieldValue( getCasePathField(), ((DocumentApplication)ps.getApplication()).getDefaultImportPath() );
		if ("yes".equals(DocumentApplication.getConfigString("importpath.supported")))
		{ 
            // useimportpath defaults to false when the model has no stored value, so the import
            // controls start disabled.
            getImportCheckBox().setSelected(ps.getBoolean("useimportpath", false));
            setFieldValue( getImportPathField(), ((DocumentApplication)ps.getApplication()).resolveImportPath(null) );
            // Called after setSelected so the enabled state of the import field and button matches
            // the loaded checkbox value.
            updateImportFields();
		}
		else
		{
		    getImportPanel().setVisible(false);
		}
	}

	/**
	 * Opens a directories-only chooser that starts at the current field value. On approval with a
	 * selection, it stores the selection's absolute path in the field and tooltip. Cancel or no
	 * selection leaves the field unchanged.
	 */
	private void browseCasePath()
	{
		if (!TableHolder.isMacOS())
        {
            // Show the Java version notice on JVMs older than 1.4
            // outside the Mac
            if ("1.4".compareTo(System.getProperty("java.version")) > 0)
            {
                JavaVersionDialog jvd = new JavaVersionDialog(getParentFrame());
                jvd.setVisible(true);
            }
        }
		JFileChooser fc = TableHolder.createFileChooser();

		fc.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		fc.setDialogTitle( FormsMessages.getString( "prefs.casemanagerfolder.title" ) );
		String s = (String)getCasePathField().getValue();
		// A null field value is replaced before constructing the File, because new File(null)
		// throws a NullPointerException.
		fc.setCurrentDirectory( new File(s != null ? s : "") );
		int returnVal = fc.showDialog( this, FormsMessages.getString( "prefs.pathokbutton.label" ) );
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			if (fc.getSelectedFile() != null)
			{
				String pathname = fc.getSelectedFile().getAbsolutePath();
				setFieldValue( getCasePathField(), pathname );
			}
		}
	}
    /**
     * Follows the same flow as browseCasePath, but uses the import folder title and writes the
     * result to the import path field.
     */
    private void browseImportPath()
    {
        if (!TableHolder.isMacOS())
        {
            // Show the Java version notice on JVMs older than 1.4
            // outside the Mac
            if ("1.4".compareTo(System.getProperty("java.version")) > 0)
            {
                JavaVersionDialog jvd = new JavaVersionDialog(getParentFrame());
                jvd.setVisible(true);
            }
        }
        JFileChooser fc = TableHolder.createFileChooser();

        fc.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
        fc.setDialogTitle( FormsMessages.getString( "prefs.importfolder.title" ) );
        String s = (String)getImportPathField().getValue();
        fc.setCurrentDirectory( new File(s != null ? s : "") );
        int returnVal = fc.showDialog( this, FormsMessages.getString( "prefs.pathokbutton.label" ) );
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            if (fc.getSelectedFile() != null)
            {
                String pathname = fc.getSelectedFile().getAbsolutePath();
                setFieldValue( getImportPathField(), pathname );
            }
        }
    }
    
	/**
	 * Routes the two change-button command strings to their choosers and passes every other
	 * command to IFPanel's handler, so inherited commands keep working. command must be non-null,
	 * since equals is called on it.
	 */
	public void executeCommand( Component c, String command, Object data )
	{
		if (command.equals( "CHANGE" ))
		{
			browseCasePath();
		}
		else if (command.equals( "CHANGE_IMPORT" ))
		{
		    browseImportPath();
		}
		else
			super.executeCommand( c, command, data );
	}

	/**
	 * Copies the current field values and checkbox state into the model under casemanagerpath,
	 * useimportpath and importpath. A null field value is passed through unchanged, and the import
	 * path is written even when the checkbox is clear.
	 */
	public void afterSave()
	{
		IFPreferencesModel ps = (IFPreferencesModel)getModel();
		ps.setString( "casemanagerpath", (String)getCasePathField().getValue() );
		ps.setBoolean("useimportpath", getImportCheckBox().isSelected());
		ps.setString( "importpath", (String)getImportPathField().getValue() );
	}
	
	/**
	 * Keeps the tooltip equal to the value so a long path clipped by the field can still be read.
	 * Every path update in this class goes through here.
	 */
	private void setFieldValue(IFTextField tf, String path)
	{
		tf.setValue( path );
		tf.setToolTipText( path );
	}
	
    /**
     * The import field and its button are enabled only while the checkbox is selected. Disabling
     * them keeps the field's value, which afterSave still saves.
     */
    private void updateImportFields()
    {
        boolean enabled = getImportCheckBox().isSelected();
        getImportPathField().setEnabled(enabled);
        getImportChangeButton().setEnabled(enabled);
    }
    
	/**
	 * This method initializes importPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getImportPanel() {
		// Inner grid: the checkbox is in row 0, and row 1 holds the path field stretching across
		// column 0 with its change button in column 1.
		if (importPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			importPanel = new JPanel();
			importPanel.setLayout(new GridBagLayout());
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 6);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 1;
			importPanel.add(getImportPathField(), gridBagConstraints1);
			importPanel.add(getImportCheckBox(), gridBagConstraints2);
			importPanel.add(getImportChangeButton(), gridBagConstraints3);
		}
		return importPanel;
	}

	/**
	 * This method initializes importPathField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getImportPathField() {
		if (importPathField == null) {
			importPathField = new IFTextField();
			// Starts read-only; buildLayout makes it editable only in the typed-path mode.
			importPathField.setEditable(false);
		}
		return importPathField;
	}

	/**
	 * This method initializes importCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getImportCheckBox() {
		if (importCheckBox == null) {
			importCheckBox = new IFCheckBox();
			importCheckBox.setText(FormsMessages.getString( "prefs.importpath.title" ));
		}
		return importCheckBox;
	}

	/**
	 * This method initializes importChangeButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getImportChangeButton() {
		if (importChangeButton == null) {
			importChangeButton = new JButton();
			importChangeButton.setText(FormsMessages.getString( "changebutton.label" ));
			// CHANGE_IMPORT is matched in executeCommand to open the import folder chooser.
			importChangeButton.setActionCommand("CHANGE_IMPORT");
		}
		return importChangeButton;
	}

}
