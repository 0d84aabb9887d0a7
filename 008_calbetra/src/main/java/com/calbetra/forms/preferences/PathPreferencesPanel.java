/*
 * Builds a preferences panel that edits the case manager folder, an optional import folder and
 * whether that import folder is used. Components are created lazily by their getters and placed on
 * a grid by initialize. When PlatformUtils reports platform type 1 outside a Mac app bundle, the
 * path fields are typed into directly; otherwise the change buttons open directory choosers.
 * afterModelSet loads the shown values from the model, the application and config strings, and
 * afterSave copies the shown values back into the model. resetSettings reuses afterModelSet to
 * show default paths, and executeCommand routes each button's action command to its handler.
 */
package com.calbetra.forms.preferences;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.preferences.BasePreferencesModel;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * <p>PathPreferencesPanel is a <code>IFPanel</code> used for editing 
 * the preferences dealing with case manager and import file system paths.</p>
 */


public class PathPreferencesPanel extends IFPanel implements PreferenceKeys, InputValueListener
{
	/**
	 * Label above the case manager path field, text from the prefs.casemanagerfolder.title
	 * message.
	 */
	private JLabel caseManagerLabel = null;

	/**
	 * Shows the case manager folder; read-only unless initialize takes the editable branch.
	 */
	private IFTextField caseManagerPathField = null;

	/**
	 * Opens the directory chooser for the case manager folder through the "CHANGE" command.
	 */
	private IFButton changeButton = null;

	/**
	 * Empty filler placed in the last grid row.
	 */
	private JPanel spacerPanel = null;
	
	/**
	 * Groups the use-import checkbox, the import path field and its change button so afterModelSet
	 * can hide them together.
	 */
	private JPanel importPathPanel = null;
	private IFTextField importPathField = null;
	private IFCheckBox useImportPathCheckBox = null;
	private JButton changeImportButton = null;
    /**
     * Holds a warning icon and the case manager message; hidden by afterModelSet when no message
     * is configured.
     */
    private JPanel warningPanel = null;
    private IFTextArea messageArea;
	/**
	 * Creates the panel and lays out its components.
	 */
	public PathPreferencesPanel()
	{
		// The getters called by initialize need nothing from the superclass beyond construction,
		// so layout starts right after it.
		super();
		initialize();
	}
	
	/**
	 * @return Returns the caseManagerLabel.
	 */
	private JLabel getCaseManagerLabel()
	{
		if (caseManagerLabel == null)
		{
			caseManagerLabel = new JLabel();
			caseManagerLabel.setName("CaseManagerLabel");
			caseManagerLabel.setText(FormsMessages.getString("prefs.casemanagerfolder.title"));
		}
		return caseManagerLabel;
	}

	/**
	 * @return Returns the caseManagerPathField.
	 */
	private IFTextField getCaseManagerPathField()
	{
		if (caseManagerPathField == null)
		{
			caseManagerPathField = new IFTextField();
			caseManagerPathField.setName("CaseManagerPath");
			caseManagerPathField.setEditable(false);
			caseManagerPathField.setColumns(32);
		}
		return caseManagerPathField;
	}

	/**
	 * @return Returns the changeButton.
	 */
	private IFButton getChangeButton()
	{
		if (changeButton == null)
		{
			changeButton = new IFButton();
			changeButton.setName("ChangeButton");
			changeButton.setText(FormsMessages.getString("changebutton.label"));
			changeButton.setActionCommand("CHANGE");
		}
		return changeButton;
	}
    /**
     * Sends "RESETSETTINGS"; whether it shows is decided by afterModelSet from config, not only by
     * initialize.
     */
    private IFButton resetButton = null;

	/**
	 * @return Returns the spacerPanel.
	 */
	private JPanel getSpacerPanel()
	{
		if (spacerPanel == null)
		{
			spacerPanel = new JPanel();
			spacerPanel.setName("JPanel1");
			// With a null layout and no children the panel asks for no space, so it takes only
			// what its weighty of 1.0 grants and keeps the rows above it at the top.
			spacerPanel.setLayout(null);
		}
		return spacerPanel;
	}

	/**
	 * Lays out the panel's components and wires their listeners.
	 */
	private void initialize()
	{
        // Grid rows are: 0 label, 1 path field and change button, 2 import panel, 3 reset button
        // at the right, 4 warning panel, 5 spacer; constraints are built before the add calls at
        // the end.
        java.awt.GridBagConstraints gridBagConstraints711 = new GridBagConstraints();
        gridBagConstraints711.gridx = 0;
        gridBagConstraints711.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints711.insets = new java.awt.Insets(10,6,6,6);
        gridBagConstraints711.gridwidth = 2;
        gridBagConstraints711.gridy = 3;
		java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		setName("Preferences");
		setLayout(new GridBagLayout());
		setSize(499, 240);
		java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(6,6,0,6);
		this.add(getCaseManagerLabel(), gridBagConstraints);
		java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		// The path field alone takes the extra width in its row, so the change button beside it
		// keeps its preferred size.
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.insets = new java.awt.Insets(4,6,4,6);
		this.add(getCaseManagerPathField(), gridBagConstraints1);
		java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.insets = new java.awt.Insets(4,0,4,6);
		java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 5;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weightx = 1.0;
		// Only the spacer has vertical weight, so all extra height goes to row 5.
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.insets = new java.awt.Insets(6,0,0,0);
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.insets = new java.awt.Insets(6,6,6,6);
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.gridwidth = 2;
        java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 4;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.weightx = 1.0D;
        gridBagConstraints10.insets = new java.awt.Insets(10,0,0,0);
		this.add(getChangeButton(), gridBagConstraints2);
		this.add(getSpacerPanel(), gridBagConstraints3);
		this.add(getImportPathPanel(), gridBagConstraints5);
		this.add(getWarningPanel(), gridBagConstraints10);
		this.add(getResetButton(), gridBagConstraints711);
		// The checkbox listener is added in both branches so the import field and button follow
		// the checkbox either way.
		getUseImportPathCheckBox().addInputValueListener(this);
		
		// Here the change buttons are hidden and the fields made editable, so typed input reaches
		// inputValueChanged; the reset button is hidden too, but afterModelSet later sets its
		// visibility from the paths.reset.supported config string, overriding this.
		if(PlatformUtils.getPlatformType()==1 && !PlatformUtils.isMacAppBundle())
		{
			getChangeButton().setVisible(false);
			getCaseManagerPathField().setEditable(true);
			getCaseManagerPathField().addInputValueListener(this);
			getChangeImportButton().setVisible(false);
			getImportPathField().setEditable(true);
			getImportPathField().addInputValueListener(this);
			getResetButton().setVisible(false);
			getResetButton().addActionListener(this);
		}
		else
		{
		    getChangeButton().addActionListener(this);
		    getChangeImportButton().addActionListener(this);
		    getResetButton().addActionListener(this);
		}
	}

	/**  
	 * Keeps the path tool tips and the import path controls in sync with user input.
	 */
	public void inputValueChanged(InputValueEvent arg0)
	{
		// Re-setting a field with its own value refreshes its tool tip through setPathFieldValue;
		// a checkbox change only updates enabled states.
		if(arg0.getSource()==getCaseManagerPathField())
			setPathFieldValue(getCaseManagerPathField(), (String)getCaseManagerPathField().getValue());
		else if(arg0.getSource()==getImportPathField())
			setPathFieldValue(getImportPathField(), (String)getImportPathField().getValue());
		else if(arg0.getSource()==getUseImportPathCheckBox())
		    updateImportPathEnabled();
	}
	
	/**
	 * Initialize model fields during panel initialization.
	 */
	@Override
	public void afterModelSet()
	{
		// Binds each control to the id that Preferences.getPreferenceDipId returns for its key;
		// the change button shares the casemanagerpath key with the path field.
		getCaseManagerPathField().setDipId(Preferences.getPreferenceDipId("casemanagerpath"));
		getChangeButton().setDipId(Preferences.getPreferenceDipId("casemanagerpath"));
		getUseImportPathCheckBox().setDipId(Preferences.getPreferenceDipId("useimportpath"));
		getImportPathField().setDipId(Preferences.getPreferenceDipId("importpath"));
		
		IFPreferencesModel model=(IFPreferencesModel)getModel();
	    // The case manager field is filled from the application's getDefaultImportPath result, not
	    // from the stored casemanagerpath value.
	    setPathFieldValue(getCaseManagerPathField(), ((DocumentApplication)model.getApplication()).getDefaultImportPath());
	    
	    
	    String importPathSupported= DocumentApplication.getConfigString("importpath.supported");
	    // Comparing with the literal first means a missing config string (null) counts as
	    // unsupported and hides the import panel.
	    if ("yes".equals(importPathSupported))
	    {
			getUseImportPathCheckBox().setSelected(model.getBoolean("useimportpath",false));
			// Import path shown is whatever the application resolves for a null argument;
			// updateImportPathEnabled then matches the field and button to the checkbox just set.
			setPathFieldValue(getImportPathField(), ((DocumentApplication)model.getApplication()).resolveImportPath(null));
			updateImportPathEnabled();

	    } else
	    {
	        getImportPathPanel().setVisible(false);
	    }
	    String resetSettingsSupported = DocumentApplication.getConfigString("paths.reset.supported");
	    if("yes".equals(resetSettingsSupported))
	    {
	        getResetButton().setVisible(true);
	    }else
	    {
	        getResetButton().setVisible(false);
	    }
	    String casemanagerMessage=DocumentApplication.getConfigString("casemanager.message");
	    // A null message hides the whole warning panel; any non-null string, even empty, keeps it
	    // shown.
	    if (casemanagerMessage!=null)
	    {
	        getMessageArea().setText(DocumentApplication.getConfigString("casemanager.message"));
	    }else
	    {
	        getWarningPanel().setVisible(false);
	    }
	}

	/**
	 * @return javax.swing.JTextArea an instance of the JTextArea to show the case manager warning message
	 */
	 
    private JTextArea getMessageArea() 
    {
        // Read-only, word-wrapped area of 3 rows by 35 columns with an empty border, so long
        // messages break between words instead of scrolling sideways.
        if (messageArea == null) {
            messageArea = new IFTextArea();
            messageArea.setEditable(false);
            messageArea.setRows(3);
            messageArea.setWrapStyleWord(true);
            messageArea.setLineWrap(true);
            messageArea.setColumns(35);
            messageArea.setBorder(BorderFactory.createEmptyBorder());
        }
        return messageArea;
    }
	
	/**
	 * Case manager chooser; cancelling leaves the field unchanged.
	 */
	private void browseCaseManagerPath()
	{
		// The info dialog is shown first, before the chooser, when the Java version string sorts
		// lexically below "1.4" outside a Mac bundle; for "1.3.1", '4' is greater than '3', so
		// compareTo is positive and the dialog appears.
		if(!PlatformUtils.isMacAppBundle() && "1.4".compareTo(System.getProperty("java.version")) >  0)
		{
			PathInfoDialog infoDialog=new PathInfoDialog(getParentFrame());
			infoDialog.setVisible(true);
		}
		
		String currentValue=(String)getCaseManagerPathField().getValue();
		// A null field value starts the chooser from new File(""), the empty relative path.
		File startDir=new File((currentValue!=null)?currentValue:"");
		File result=PlatformUtils.chooseDirectory(getParentFrame(),FormsMessages.getString("prefs.casemanagerfolder.title"),startDir,FormsMessages.getString("prefs.pathokbutton.label"));
		// A null result from chooseDirectory means no folder was picked, so the field keeps its
		// old value.
		if (result!=null)
		{
			setPathFieldValue(getCaseManagerPathField(),result.getAbsolutePath());
		}
	}

	/**
	 * Import chooser built on a JFileChooser from PlatformUtils, limited to directories and opened
	 * at the current field value.
	 */
	private void browseImportPath()
	{
		if(!PlatformUtils.isMacAppBundle() && "1.4".compareTo(System.getProperty("java.version")) >  0)
		{
			new PathInfoDialog(getParentFrame()).setVisible(true);
		}
		JFileChooser importPathChooser = PlatformUtils.createFileChooser();
				  
		importPathChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		importPathChooser.setDialogTitle(FormsMessages.getString("prefs.importfolder.title"));
			
		String currentValue=(String)getImportPathField().getValue();
		File startDir=new File((currentValue!=null)?currentValue:"");
		importPathChooser.setCurrentDirectory(startDir);
			
		int returnVal = importPathChooser.showDialog(PathPreferencesPanel.this, FormsMessages.getString("prefs.pathokbutton.label"));
		// Only an approved dialog with a non-null selection updates the field; cancel or close
		// leaves it as it was.
		if (returnVal == JFileChooser.APPROVE_OPTION) 
		{
			if (importPathChooser.getSelectedFile()!=null)
			{
				String selectedPath= importPathChooser.getSelectedFile().getAbsolutePath();
				setPathFieldValue(getImportPathField(),selectedPath);
			}
		}

	}

	/**
	 * Shows the default paths by reloading the panel with cleared settings,
	 * then restores the stored settings in the model.
	 */
	private void resetSettings()
	{
	    // The three stored values are saved, cleared so afterModelSet computes what the fields
	    // show with no user settings (checkbox off via the false default), then put back, so the
	    // model keeps its stored values while the fields show defaults.
	    BasePreferencesModel model=(BasePreferencesModel)getModel();
	    String casemanagerPath=model.getString("casemanagerpath", null);
	    String importPath=model.getString("importpath", null);
	    boolean useImportPath=model.getBoolean("useimportpath", false);
	    model.setBoolean("useimportpath", false);
	    model.setString("importpath",null);
	    model.setString("casemanagerpath",null);
	    afterModelSet();
	    model.setBoolean("useimportpath", useImportPath);
	    model.setString("importpath",importPath);
	    model.setString("casemanagerpath",casemanagerPath);
	}

	/**
	 * Writes what the fields show into the model, so after a reset the shown defaults replace the
	 * stored paths here.
	 */
	@Override
	public void afterSave()
	{
		IFPreferencesModel model=(IFPreferencesModel)getModel();
		model.setString("casemanagerpath",(String)getCaseManagerPathField().getValue());
		model.setBoolean("useimportpath",getUseImportPathCheckBox().isSelected());
		model.setString("importpath",(String)getImportPathField().getValue());
		
	}
	
	/**
	 * The tool tip repeats the full path because the 32-column field may cut it off; a null path
	 * clears both value and tool tip.
	 */
	private void setPathFieldValue(IFTextField field,String path)
	{
		field.setValue(path);
		field.setToolTipText(path);
	}

	/**
	 * The import field and its change button are usable only while the checkbox is checked; the
	 * checkbox itself stays enabled.
	 */
	private void updateImportPathEnabled()
	{
	    boolean enabled = getUseImportPathCheckBox().isSelected();
        getImportPathField().setEnabled(enabled);
        getChangeImportButton().setEnabled(enabled);
	}

    /**
     * Invoked by com.calbetra.swing.IFPanel to run a component's action command.
     */
    @Override
    public void executeCommand(Component source, String command, java.lang.Object param)
    {
        // Command strings match those set in getChangeButton, getChangeImportButton and
        // getResetButton; any other command goes to IFPanel.
        if(command.equals("CHANGE"))
        {
           browseCaseManagerPath();
        } else if (command.equals("CHANGE_IMPORT"))
        {
            browseImportPath();
        } else if (command.equals("RESETSETTINGS"))
        {
            resetSettings();
        }
        else
            super.executeCommand(source, command, param);
    }

	/**
	 * @return Returns the importPathPanel.
	 */
	private JPanel getImportPathPanel()
	{
		// Inner grid: checkbox alone in row 0, then the import field stretching across row 1 with
		// its change button to its right.
		if(importPathPanel==null)
		{
			importPathPanel=new JPanel();
			importPathPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new java.awt.Insets(0,0,0,6);
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 1;
			importPathPanel.add(getImportPathField(), gridBagConstraints6);
			importPathPanel.add(getUseImportPathCheckBox(), gridBagConstraints7);
			importPathPanel.add(getChangeImportButton(), gridBagConstraints8);
		}
		return importPathPanel;
	}

	/**
	 * @return Returns the importPathField.
	 */
	private IFTextField getImportPathField()
	{
		if(importPathField==null)
		{
			importPathField=new IFTextField();
			// Read-only by default like the case manager field; initialize makes it editable on
			// platform type 1 outside a Mac bundle.
			importPathField.setEditable(false);
		}
		return importPathField;
	}

	/**
	 * @return Returns the useImportPathCheckBox.
	 */
	private IFCheckBox getUseImportPathCheckBox()
	{
		if(useImportPathCheckBox==null)
		{
			useImportPathCheckBox=new IFCheckBox();
			useImportPathCheckBox.setText(FormsMessages.getString("prefs.importpath.title"));
		}
		return useImportPathCheckBox;
	}

	/**
	 * @return Returns the changeImportButton.
	 */
	private JButton getChangeImportButton()
	{
		if(changeImportButton==null)
		{
			// A plain JButton, unlike the IFButton used for the case manager change button, so
			// afterModelSet gives it no dip id.
			changeImportButton=new JButton();
			changeImportButton.setText(FormsMessages.getString("changebutton.label"));
			changeImportButton.setActionCommand("CHANGE_IMPORT");
		}
		return changeImportButton;
	}
  /**
     * @return Returns the warningPanel.
     */
    private JPanel getWarningPanel() 
    {
        if (warningPanel == null) 
        {
            warningPanel = new JPanel();
            warningPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.insets = new java.awt.Insets(0,10,0,0);
            // The icon path comes from PlatformUtils.getIconPath and is loaded as a class resource
            // next to this class.
            warningPanel.add(new JLabel(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("warning", 2, false)))));
            java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 0;
            // A 20-pixel left inset separates the message area from the icon, and fill BOTH lets
            // the text take the cell's full size.
            gridBagConstraints8.insets = new java.awt.Insets(0,20,0,0);
            gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
            warningPanel.add(getMessageArea(), gridBagConstraints8);
        }
        return warningPanel;
    }


    /**
     * This method initializes resetButton	
     * 	
     * @return com.calbetra.swing.IFButton	
     */
    private IFButton getResetButton() {
        if (resetButton == null) {
            resetButton = new IFButton();
            // Its action command must match the "RESETSETTINGS" case in executeCommand to reach
            // resetSettings.
            resetButton.setActionCommand("RESETSETTINGS");
            resetButton.setText(FormsMessages.getString("reset.settings"));
            resetButton.setName("resetButton");
        }
        return resetButton;
    }

}
