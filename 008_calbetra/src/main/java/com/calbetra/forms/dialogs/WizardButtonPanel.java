/*
 * Button bar for wizard dialogs, laid out on a single grid row. It holds progress and save
 * buttons, help, note, warning and info buttons and the navigation panel, each created lazily by
 * its getter and added by initLayout. Note, warning and info buttons start hidden and show once
 * content is set; note and warning visibility is recomputed after each of their setters. SAVE
 * commands run saveAll before being passed on, and afterModelSet binds the save button to the
 * parent frame's SAVE action.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.PdfViewerButton;
import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFWizardNavigationPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Action;

public class WizardButtonPanel extends IFPanel
{
	private FormsManualButton helpButton = null;
	private PdfViewerButton warningLabel = null;
	private IFWizardNavigationPanel navigationPanel = null;
	private IFNoteButton noteButton = null;
	private IFInfoButton infoButton = null;
	private IFButton progressButton = null;
	/**
	 * Both static flags are copied into their buttons only when the buttons are created during
	 * construction, so later changes reach only panels built afterwards.
	 */
	public static boolean progressVisible = false;
	public static boolean saveVisible = false;
	private FormsManualButton saveButton = null;

	public WizardButtonPanel()
	{
		initLayout();	
	}

	public boolean isNavigationEnabled()
	{
		// Navigation counts as enabled when the navigation panel's OK button is enabled.
		return getNavigationPanel().isOkButtonEnabled();
	}

	private FormsManualButton getHelpButton()
	{
		if (helpButton == null) 
		{
			helpButton = new FormsManualButton();
			helpButton.setName("HelpButton");
			helpButton.setText("");
			helpButton.setMargin(new Insets(0, 0, 0, 0));
			helpButton.setActionCommand("Help");
		}
		return helpButton;
	}

	private PdfViewerButton getWarningLabel()
	{
		if (warningLabel == null) 
		{
			warningLabel = new PdfViewerButton();
			warningLabel.setVisible(false);
		}
		return warningLabel;
	}

	public String getHelpText()
	{
		return getHelpButton().getHelpText();
	}

	public boolean isHelpVisible()
	{
		return getHelpButton().isVisible();
	}

	private IFWizardNavigationPanel getNavigationPanel()
	{
		if (navigationPanel == null) 
		{
			navigationPanel = new IFWizardNavigationPanel();
			navigationPanel.setName("NavigationPanel");
		}
		return navigationPanel;
	}

	private void initLayout()
	{
		// Columns: progress and save button both use column 0, help 1, note and warning label 2,
		// info 3, and the navigation panel 4, which takes all extra width and height.
		GridBagConstraints upperLeftHelpButtonGridBagConstraints = new GridBagConstraints();
		GridBagConstraints noteButtonGridBagConstraints = new GridBagConstraints();
		GridBagConstraints navigationPanelGridBagConstraints = new GridBagConstraints();
		upperLeftHelpButtonGridBagConstraints.gridx = 1;		
		upperLeftHelpButtonGridBagConstraints.gridy = 0;		
		upperLeftHelpButtonGridBagConstraints.anchor = GridBagConstraints.WEST;
		upperLeftHelpButtonGridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
		navigationPanelGridBagConstraints.gridx = 4;
		navigationPanelGridBagConstraints.gridy = 0;
		noteButtonGridBagConstraints.gridx = 2;
		noteButtonGridBagConstraints.gridy = 0;
		noteButtonGridBagConstraints.anchor = GridBagConstraints.WEST;
		noteButtonGridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
		navigationPanelGridBagConstraints.gridx = 4;
		navigationPanelGridBagConstraints.gridy = 0;
		navigationPanelGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		navigationPanelGridBagConstraints.anchor = GridBagConstraints.EAST;
		navigationPanelGridBagConstraints.weightx = 1.0;
		navigationPanelGridBagConstraints.weighty = 1.0;
		java.awt.GridBagConstraints infoButtonGridBagConstraints = new java.awt.GridBagConstraints();
		infoButtonGridBagConstraints.gridx = 3;
		infoButtonGridBagConstraints.gridy = 0;
		infoButtonGridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
		
		java.awt.GridBagConstraints progressButtonGridBagConstraints = new java.awt.GridBagConstraints();
		progressButtonGridBagConstraints.gridx = 0;
		progressButtonGridBagConstraints.gridy = 0;
		progressButtonGridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
		java.awt.GridBagConstraints saveButtonGridBagConstraints = new java.awt.GridBagConstraints();
		saveButtonGridBagConstraints.gridx = 0;
		saveButtonGridBagConstraints.gridy = 0;
		java.awt.GridBagConstraints warningLabelGridBagConstraints = new java.awt.GridBagConstraints();
		warningLabelGridBagConstraints.gridx = 2;
		warningLabelGridBagConstraints.gridy = 0;
		warningLabelGridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);

		this.setName("MainPanel");
		this.setLayout(new java.awt.GridBagLayout());
		this.setSize(637, 56);
		
		add(getHelpButton(), upperLeftHelpButtonGridBagConstraints);
		add(getNoteButton(), noteButtonGridBagConstraints);
		add(getNavigationPanel(), navigationPanelGridBagConstraints);
		add(getInfoButton(), infoButtonGridBagConstraints);
		add(getProgressButton(), progressButtonGridBagConstraints);
		add(getSaveButton(), saveButtonGridBagConstraints);
		add(getWarningLabel(), warningLabelGridBagConstraints);
		// Keeps the help button from becoming a dialog's default button.
		getHelpButton().setDefaultCapable(false);
		
		// The panel itself receives the progress button's WIZARD_PROGRESS command.
		getProgressButton().addActionListener(this);		
	}
	
	public void setNavigationEnabled(boolean enabled)
	{
		getNavigationPanel().setNavigationEnabled(enabled);
	}

	public void setHelpText(String messageFormat)
	{
		getHelpButton().setManualPage(messageFormat);
	}

	public void setHelpVisible(boolean setExit)
	{
		getHelpButton().setVisible(setExit);
	}

	/**
	 * This method initializes noteButton	
	 * 	
	 * @return com.calbetra.swing.IFNoteButton	
	 */
	private IFNoteButton getNoteButton()
	{
		if (noteButton == null) 
		{
			noteButton = new IFNoteButton();
			noteButton.setName("noteButton2");
			noteButton.setVisible(false);
			noteButton.setUpdateMode(0);
		}
		return noteButton;
	}

	public void setNoteText(String text)
	{
		getNoteButton().setRepositoryName(text);
		// Both note setters recompute the button's visibility afterwards.
		updateNoteButton();
	}

	public void setNoteMessage(String text)
	{
		getNoteButton().setNoteId(text);
		updateNoteButton();
	}

	@Override
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		// NOTE commands go to the note button; every other command goes to the superclass handler.
		if(e.getActionCommand().equals("NOTE"))
		{
			getNoteButton().actionPerformed(e);
		}
		else
			super.actionPerformed(e);
	}

	private IFInfoButton getInfoButton()
	{
		if (infoButton == null) 
		{
			infoButton = new IFInfoButton();
			infoButton.setVisible(false);
		}
		return infoButton;
	}

	private void updateNoteButton()
	{
		// Shown only when both a repository name and a note table are present; update mode is 2
		// while shown and 0 while hidden.
		boolean show = getNoteButton().getRepositoryName() != null && getNoteButton().getNoteTable() != null;
		getNoteButton().setVisible(show);
		if (show) 
			getNoteButton().setUpdateMode(2);
		else
			getNoteButton().setUpdateMode(0);		
	}

	public String getInfoText()
	{
		return getInfoButton().getInfo();
	}

	public String getInfoTitle()
	{
		return getInfoButton().getTitle();
	}

	public void setInfoText(String text)
	{
		// Visible exactly when the text is non-null, so an empty string still shows the button.
		getInfoButton().setVisible(text != null);
		getInfoButton().setInfo(text);
	}

	public void setInfoTitle(String text)
	{
		getInfoButton().setTitle(text);
	}

	public void setWarningMessage(String message)
	{
		// The warning message is stored as the button's PDF file name and the detail as its named
		// destination; the getters read them back from there.
		getWarningLabel().setPdfFileName(message);
		updateWarningVisibility();
	}

	public String getWarningMessage()
	{
		return getWarningLabel().getPdfFileName();
	}

	public void setWarningDetail(String detail)
	{
		getWarningLabel().setNamedDestination(detail);
		updateWarningVisibility();
	}

	public void setWarningTitle(String title)
	{
		getWarningLabel().setDialogTitle(title);
		updateWarningVisibility();
	}

	public String getWarningDetail()
	{
		return getWarningLabel().getNamedDestination();
	}

	public void updateWarningVisibility()
	{
		// The warning button shows when either message or detail is non-null, which is why each
		// warning setter calls this.
		getWarningLabel().setVisible(getWarningMessage()!=null || getWarningDetail()!=null);
	}

    /**
	 * This method initializes progressButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getProgressButton()
	{
		if (progressButton == null) 
		{
			progressButton = new IFButton();
			progressButton.setActionCommand("WIZARD_PROGRESS");
			progressButton.setToolTipText(CoreMessages.getString("show.hide.progressdialog.tooltip"));
			progressButton.setBorderPainted(false);
			// Visibility comes from the static flag at creation time.
			progressButton.setVisible(progressVisible);
			progressButton.setContentAreaFilled(false);
			progressButton.setIconName("gauge");
			progressButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			progressButton.setIconSize(1);
			progressButton.setDefaultCapable(false);
			progressButton.setRequestFocusEnabled(false);
			progressButton.setFocusHighlight(false);
		}
		return progressButton;
	}

	/**
	 * This method initializes saveButton	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getSaveButton()
	{
		if (saveButton == null) 
		{
			saveButton = new FormsManualButton();
			saveButton.setToolTipText("Daten sichern");
			saveButton.setIconName("disk_blue");
			saveButton.setButtonType(1);
			// Visibility comes from the static flag at creation time.
			saveButton.setVisible(saveVisible);
			saveButton.setBorderPainted(false);
		}
		return saveButton;
	}
		
	@Override
	public void executeCommand(java.awt.Component fromComponent, java.lang.String command, java.lang.Object arg)
	{

		if(command.equals("SAVE"))
		{
			// saveAll runs first, and the command then goes on to the superclass like any other.
			saveAll();
			super.executeCommand(fromComponent, command, arg);
		}
		else
		{
			super.executeCommand(fromComponent, command, arg);
		}
	}
	
	@Override
	protected void afterModelSet() 
	{
		// The parent frame must be a FormsDesktopFrame. Text and icon are set again after
		// setAction, because setAction takes them from the action.
		Action saveAction = ((FormsDesktopFrame)getParentFrame()).getAction("SAVE");
		getSaveButton().setAction(saveAction);
		getSaveButton().setText(null);
		getSaveButton().setIconName("disk_blue");
		
		super.afterModelSet();
	}

}
