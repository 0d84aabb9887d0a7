/*
 * Lays out one row of wizard controls: save, progress, help, note and info buttons, plus a
 * navigation panel that takes the spare width. Each control is built lazily by its getter, and
 * initLayout, run from the constructor, places them all. Public setters forward text, visibility
 * and enablement to the children; the note and info buttons only show when they have content.
 * afterModelSet binds the save button to the parent frame's SAVE action.
 */
package com.calbetra.forms.actions;

import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.bundles.CoreBundle;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFWizardNavigationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

public class MainPanel extends IFPanel {
  private FormsManualButton helpButton = null;
  private IFWizardNavigationPanel navigationPanel = null;
	private IFNoteButton noteButton = null;
	private IFInfoButton infoButton = null;
public MainPanel() {
  super();
	initLayout();
}
/**
 * Ready means the navigation panel's OK button is currently enabled.
 */
public boolean isNavigationReady() {
	return getNavigationPanel().isOkButtonEnabled();
}
/**
 * Built on first use; the empty text and zero margin keep the button compact, and its action
 * command is Help.
 */
private FormsManualButton getHelpButton() {
  if(helpButton == null) {
    helpButton = new FormsManualButton();
	helpButton.setName("HelpButton");
	helpButton.setText("");
	helpButton.setMargin(new Insets(0, 0, 0, 0));
	helpButton.setActionCommand("Help");
  }
  return helpButton;
}
public String getHelpText2() {
  return getHelpButton().getHelpText();
}
public boolean isHelpVisible() {
	return getHelpButton().isVisible();
}
private IFWizardNavigationPanel getNavigationPanel() {
  if(navigationPanel == null) {
	navigationPanel = new IFWizardNavigationPanel();
	navigationPanel.setName("NavigationPanel");
  }
  return navigationPanel;
}
/**
 * Column order in the row comes from gridx: save and progress at 0, help at 1, note at 2, info at
 * 3, and the navigation panel at 4.
 */
private void initLayout() {
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0; gridBagConstraints.gridy = 0;
	
	GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx = 0; gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 4); gridBagConstraints1.gridy = 0;
	
	GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	this.setName("MainPanel");
	this.setLayout(new GridBagLayout());
	this.setSize(637, 56);
	GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
	GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	gridBagConstraints3.gridx = 2; gridBagConstraints3.gridy = 0; gridBagConstraints3.anchor = GridBagConstraints.WEST; gridBagConstraints3.insets = new java.awt.Insets(0, 0, 0, 4);
	gridBagConstraints4.gridx = 1; gridBagConstraints4.gridy = 0; gridBagConstraints4.anchor = GridBagConstraints.WEST; gridBagConstraints4.insets = new java.awt.Insets(0, 0, 0, 4);
	// Only the navigation panel has weightx 1.0 and horizontal fill, so it absorbs all extra width
	// while the buttons keep their preferred size.
	gridBagConstraints6.gridx = 4; gridBagConstraints6.gridy = 0; gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL; gridBagConstraints6.anchor = GridBagConstraints.EAST; gridBagConstraints6.weightx = 1.0; gridBagConstraints6.weighty = 1.0;
	gridBagConstraints2.gridx = 3; gridBagConstraints2.gridy = 0; gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 4);
	this.add(getHelpButton(), gridBagConstraints4);
	this.add(getNoteButton(), gridBagConstraints3);
	this.add(getNavigationPanel(), gridBagConstraints6);
	this.add(getInfoButton(), gridBagConstraints2);
	this.add(getProgressButton(), gridBagConstraints1);
	this.add(getSaveButton(), gridBagConstraints);
	getHelpButton().setDefaultCapable(false);
	// The panel listens to the progress button itself; its WIZARD_PROGRESS command is not NOTE, so
	// actionPerformed hands it to the superclass.
	getProgressButton().addActionListener(this);
	
}
public void setNavigationEnabled(boolean newValue) {
	getNavigationPanel().setNavigationEnabled(newValue);
}
public void setHelpText(String newValue) {
	getHelpButton().setHelpText(newValue);
}
public void setHelpVisible(boolean newValue) {
	getHelpButton().setVisible(newValue);
}
/**
 * Starts hidden with update mode 0; updateNoteButton changes both once a note table and a note
 * name are known.
 */
private IFNoteButton getNoteButton() {
	if (noteButton == null) {
		noteButton = new IFNoteButton();
		noteButton.setName("noteButton2");
		noteButton.setVisible(false);
		noteButton.setUpdateMode(0);
	}
	return noteButton;
}
public void setNoteText(String newValue) {
	getNoteButton().setNoteId(newValue);
	updateNoteButton();
}
public void setNoteTooltip(String newValue) {
	getNoteButton().setNoteTitle(newValue);
	updateNoteButton();
}
public void actionPerformed(ActionEvent e) {
	if(e.getActionCommand().equals("NOTE")) {
		getNoteButton().actionPerformed(e);
	}
	else {
		super.actionPerformed(e);
	}
}
private IFInfoButton getInfoButton() {
	if(infoButton == null) {
		infoButton = new IFInfoButton();
		infoButton.setVisible(false);
	}
	return infoButton;
}
/**
 * Visible only when the button reports both a note table and a note name; the update mode becomes
 * 2 when visible and goes back to 0 otherwise.
 */
private void updateNoteButton() {
	boolean visible = getNoteButton().getNoteTable() != null && getNoteButton().getNoteName() != null;
	getNoteButton().setVisible(visible);
  if(visible)
	getNoteButton().setUpdateMode(2);
	  else
	getNoteButton().setUpdateMode(0);
}
public String getInfoText() {
	return getInfoButton().getInfoText();
}
public String getInfoTitle() {
	return getInfoButton().getInfoTitle();
}
/**
 * A null text hides the button, so passing null is how the info button is taken out of view.
 */
public void setInfoText(String infoText) {
	getInfoButton().setVisible(infoText != null);
	getInfoButton().setInfoText(infoText);
}
public void setInfoTitle(String infoTitle) {
	getInfoButton().setInfoTitle(infoTitle);
}
private IFButton progressButton = null;
/**
 * Read only when the progress button is first built, which happens inside the constructor, so it
 * must be set before a MainPanel is created to take effect.
 */
public static boolean showProgressButton = false;
private IFButton getProgressButton() {
    if (progressButton == null) {
        progressButton = new IFButton();
        progressButton.setActionCommand("WIZARD_PROGRESS");
        progressButton.setToolTipText(CoreBundle.getText("show.hide.progressdialog.tooltip"));
        progressButton.setBorderPainted(false);
        progressButton.setVisible(showProgressButton);
        progressButton.setContentAreaFilled(false);
        progressButton.setIconName("gauge");
        progressButton.setMargin(new Insets(0, 0, 0, 0));
        progressButton.setIconAlignment(1);
        progressButton.setDefaultCapable(false);
        progressButton.setRequestFocusEnabled(false);
        progressButton.setHoverEffect(false);
    }
    return progressButton;
}


/**
 * Same rule as showProgressButton: read once, when the save button is built during construction.
 */
public static boolean  showSaveButton = false;
private FormsManualButton saveButton = null;


private FormsManualButton getSaveButton() {
	if(saveButton == null) {
		saveButton = new FormsManualButton();
		saveButton.setToolTipText("Daten sichern");
		saveButton.setIconName("disk_blue");
		saveButton.setIconAlignment(1);
		saveButton.setVisible(showSaveButton);
		saveButton.setBorderPainted(false);
		
	} 
	return saveButton;
}

/**
 * SAVE runs saveAll first and then still reaches the superclass, as every other command does.
 */
public void executeCommand(Component source, String command, Object userData) {
	if(command.equals("SAVE")) {
		saveAll();
		super.executeCommand(source, command, userData);
	}
	else {
		super.executeCommand(source, command, userData);
	}
}


protected void afterModelSet() {
	// The parent frame must be a FormsDesktopFrame or the cast throws; setAction copies the
	// action's properties onto the button, so the text is cleared and the icon name set again
	// afterwards to keep it icon-only.
	getSaveButton().setAction(((FormsDesktopFrame) getParentFrame()).getAction("SAVE"));
	getSaveButton().setText(null);
	getSaveButton().setIconName("disk_blue");
	super.afterModelSet();
}


}
