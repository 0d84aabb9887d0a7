/*
 * Shows a fixed-size internal frame offering six actions, each an icon-only button in column 0
 * beside its label in column 1, with light grey lines between groups of rows. The constructor runs
 * initialize, which builds the whole panel through lazy getters, so every component exists before
 * any other method is called. setCommandHandler must then be called once: it passes the model to
 * the superclass, sets label fonts, sizes and centres the frame, and registers the frame as
 * listener on every button. executeCommand hands each command on to the superclass unchanged.
 */
package com.calbetra.steuersznp2008.forms;

import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.model.FormCommands;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFInternalFrame;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFLine;
import com.calbetra.wizard.WizardConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;

import javax.swing.JPanel;

public class BackgroundFrame extends IFInternalFrame implements FormCommands, WizardConstants {
	/**
	 * Created once by buildContentPanel and installed as the content pane; the other component
	 * fields are likewise reused after their first creation.
	 */
	private javax.swing.JPanel contentPanel = null;
	private com.calbetra.swing.IFButton beginButton = null;
	private com.calbetra.swing.IFButton formKButton = null;
	private com.calbetra.swing.IFButton continueButton = null;
	private com.calbetra.swing.IFButton rulesButton = null;
	private com.calbetra.swing.IFButton printButton = null;
	private com.calbetra.swing.IFLabel openMainFormLabel = null;
	private com.calbetra.swing.IFLabel startWizardLabel = null;
	private com.calbetra.swing.IFLabel continueWizardLabel = null;
	private com.calbetra.swing.IFLabel checkInputLabel = null;
	private com.calbetra.swing.IFLabel printLabel = null;
	private com.calbetra.swing.IFLine line1 = null;
	private com.calbetra.swing.IFLine line2 = null;
	private com.calbetra.swing.IFLine line3 = null;
	private com.calbetra.swing.IFLabel closeLabel = null;
	private com.calbetra.swing.IFButton closeButton = null;

 public BackgroundFrame() {
	super();
	initialize();
}
private JPanel buildContentPanel() {
	// Building only on the first call keeps the components from being added twice; later calls
	// return the panel already laid out.
	if (contentPanel == null) {
		// Each constraints object fixes one cell: column 0 holds the icon buttons and column 1
		// holds the labels and lines. The gridy values only order the rows; rows 1 and 8 hold no
		// component, and GridBagLayout gives an empty row no height.
		java.awt.GridBagConstraints constraints3 = new GridBagConstraints();
		constraints3.gridx = 0;
		constraints3.gridy = 10;
		java.awt.GridBagConstraints constraints14 = new GridBagConstraints();
		constraints14.gridx = 1;
		constraints14.anchor = java.awt.GridBagConstraints.WEST;
		constraints14.gridy = 10;
		// The labels are created only inside this builder, so setCommandHandler, which sets their
		// fonts, depends on the constructor having run initialize first.
		closeLabel = new com.calbetra.swing.IFLabel();
		closeLabel.setText("Steuererklärung schliessen");
		java.awt.GridBagConstraints constraints13 = new GridBagConstraints();
		constraints13.gridx = 1;
		constraints13.anchor = java.awt.GridBagConstraints.WEST;
		// Horizontal fill stretches each separator line across the label column, while buttons and
		// labels keep their preferred width and sit left-aligned.
		constraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints13.gridy = 9;
		java.awt.GridBagConstraints constraints12 = new GridBagConstraints();
		constraints12.gridx = 1;
		constraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints12.anchor = java.awt.GridBagConstraints.WEST;
		constraints12.gridy = 7;
		java.awt.GridBagConstraints constraints11 = new GridBagConstraints();
		constraints11.gridx = 1;
		constraints11.gridwidth = 1;
		constraints11.anchor = java.awt.GridBagConstraints.WEST;
		constraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints11.gridy = 4;
		java.awt.GridBagConstraints constraints10 = new GridBagConstraints();
		constraints10.gridx = 1;
		constraints10.anchor = java.awt.GridBagConstraints.WEST;
		constraints10.gridy = 6;
		printLabel = new com.calbetra.swing.IFLabel();
		printLabel.setText("Drucken");
		java.awt.GridBagConstraints constraints9 = new GridBagConstraints();
		constraints9.gridx = 1;
		constraints9.anchor = java.awt.GridBagConstraints.WEST;
		constraints9.gridy = 5;
		checkInputLabel = new com.calbetra.swing.IFLabel();
		checkInputLabel.setText("Eingabe prüfen");
		java.awt.GridBagConstraints constraints8 = new GridBagConstraints();
		constraints8.gridx = 1;
		constraints8.anchor = java.awt.GridBagConstraints.WEST;
		constraints8.gridy = 3;
		continueWizardLabel = new com.calbetra.swing.IFLabel();
		continueWizardLabel.setText("Assistent fortsetzen");
		java.awt.GridBagConstraints constraints7 = new GridBagConstraints();
		constraints7.gridx = 1;
		constraints7.anchor = java.awt.GridBagConstraints.WEST;
		constraints7.gridy = 2;
		startWizardLabel = new com.calbetra.swing.IFLabel();
		startWizardLabel.setText("Assistent starten");
		java.awt.GridBagConstraints constraints5 = new GridBagConstraints();
		constraints5.gridx = 1;
		constraints5.anchor = java.awt.GridBagConstraints.WEST;
		constraints5.gridy = 0;
		openMainFormLabel = new com.calbetra.swing.IFLabel();
		openMainFormLabel.setText("Hauptformular öffen");
		java.awt.GridBagConstraints constraints6 = new GridBagConstraints();
		constraints6.gridx = 0;
		constraints6.anchor = java.awt.GridBagConstraints.WEST;
		constraints6.gridy = 6;
		java.awt.GridBagConstraints constraints4 = new GridBagConstraints();
		constraints4.gridx = 0;
		constraints4.anchor = java.awt.GridBagConstraints.WEST;
		constraints4.gridy = 5;
		java.awt.GridBagConstraints constraints2 = new GridBagConstraints();
		constraints2.gridx = 0;
		constraints2.anchor = java.awt.GridBagConstraints.WEST;
		constraints2.gridy = 3;
		java.awt.GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 0;
		constraints1.anchor = java.awt.GridBagConstraints.WEST;
		constraints1.gridy = 0;
		java.awt.GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.anchor = java.awt.GridBagConstraints.WEST;
		constraints.gridy = 2;
		contentPanel = new javax.swing.JPanel();
		contentPanel.setName("JDialogContentPane");
		contentPanel.setLayout(new java.awt.GridBagLayout());
		// Buttons and labels are paired by row: FORM_K with "Hauptformular öffen" in row 0,
		// WIZARD_START with "Assistent starten" in row 2, WIZARD_CONTINUE with "Assistent
		// fortsetzen" in row 3, RULES with "Eingabe prüfen" in row 5, PRINT with "Drucken" in row
		// 6, and CLOSE with "Steuererklärung schliessen" in row 10.
		contentPanel.add(getFormKButton(), constraints1);
		contentPanel.add(openMainFormLabel, constraints5);
		contentPanel.setBackground(java.awt.Color.white);
		contentPanel.add(getBeginButton(), constraints);
		contentPanel.add(getContinueButton(), constraints2);
		contentPanel.add(getRulesButton(), constraints4);
		contentPanel.add(getPrintButton(), constraints6);
		contentPanel.add(startWizardLabel, constraints7);
		contentPanel.add(continueWizardLabel, constraints8);
		contentPanel.add(checkInputLabel, constraints9);
		contentPanel.add(printLabel, constraints10);
		contentPanel.add(getLine1(), constraints11);
		contentPanel.add(getLine2(), constraints12);
		contentPanel.add(getLine3(), constraints13);
		contentPanel.add(closeLabel, constraints14);
		contentPanel.add(getCloseButton(), constraints3);
	}
	return contentPanel;
}

private void initialize() {
	setResizable(false);
	setName("BACKGROUND_FRAME");
	// The frame's own close control has no effect; the button with the CLOSE command is the close
	// action this frame offers.
	setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
	// This size holds only until setCommandHandler calls pack, which resizes the frame to the
	// preferred size of its content.
	setSize(414, 563);
	setTitle("Was möchten Sie tun ?");
	setContentPane(buildContentPanel());
}
	/**
	 * All six button getters build the same borderless, transparent, icon-only button with a hand
	 * cursor and differ only in icon and action command. The command string, here WIZARD_START,
	 * identifies the button in the ActionEvent the frame receives once setCommandHandler registers
	 * it.
	 */
	private IFButton getBeginButton() {
		if(beginButton==null) {
			beginButton = new IFButton();
			beginButton.setBorderPainted(false);
			beginButton.setContentAreaFilled(false);
			beginButton.setIconName("media_beginning");
			beginButton.setIconSize(3);
			beginButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			beginButton.setButtonType(1);
			beginButton.setActionCommand("WIZARD_START");
		}
		return beginButton;
	}
	/**
	 * Button for the FORM_K command, shown in row 0 beside the label for opening the main form.
	 */
	private IFButton getFormKButton() {
		if(formKButton==null) {
			formKButton = new IFButton();
			formKButton.setIconName("document_plain");
			formKButton.setIconSize(3);
			formKButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			formKButton.setButtonType(1);
			formKButton.setBorderPainted(false);
			formKButton.setContentAreaFilled(false);
			formKButton.setActionCommand("FORM_K");
		}
		return formKButton;
	}
	private IFButton getContinueButton() {
		if(continueButton==null) {
			continueButton = new IFButton();
			continueButton.setBorderPainted(false);
			continueButton.setContentAreaFilled(false);
			continueButton.setIconName("media_play");
			continueButton.setIconSize(3);
			continueButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			continueButton.setButtonType(1);
			continueButton.setActionCommand("WIZARD_CONTINUE");
		}
		return continueButton;
	}
	private IFButton getRulesButton() {
		if(rulesButton==null) {
			rulesButton = new IFButton();
			rulesButton.setBorderPainted(false);
			rulesButton.setContentAreaFilled(false);
			rulesButton.setIconName("lightbulb_on");
			rulesButton.setIconSize(3);
			rulesButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			rulesButton.setButtonType(1);
			rulesButton.setActionCommand("RULES");
		}
		return rulesButton;
	}
	private IFButton getPrintButton() {
		if(printButton==null) {
			printButton = new IFButton();
			printButton.setBorderPainted(false);
			printButton.setContentAreaFilled(false);
			printButton.setIconName("printer3");
			printButton.setIconSize(3);
			printButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			printButton.setButtonType(1);
			printButton.setActionCommand("PRINT");
		}
		return printButton;
	}
	/**
	 * Each line getter creates a light grey IFLine; the three lines sit in rows 4, 7 and 9 of the
	 * label column.
	 */
	private IFLine getLine1() {
		if(line1==null) {
			line1 = new IFLine();
			line1.setForeground(Color.lightGray);
		}
		return line1;
	}
	private IFLine getLine2() {
		if(line2==null) {
			line2 = new IFLine();
			line2.setForeground(Color.lightGray);
		}
		return line2;
	}
/**
 * Applies the fonts, lays out the frame and registers the button listeners.
 */
public void setCommandHandler(ModelContext model) {
	// Passes the model to the superclass first, then sets the fonts before pack so that the packed
	// size reflects the final label text. It centres on the parent frame only after pack, when the
	// final size is known.
	super.setCommandHandler(model);
	
	closeLabel.setFont(com.calbetra.common.PlatformUtils.getDefaultFont());
	printLabel.setFont(com.calbetra.common.PlatformUtils.getDefaultFont());
	checkInputLabel.setFont(com.calbetra.common.PlatformUtils.getDefaultFont());
	continueWizardLabel.setFont(com.calbetra.common.PlatformUtils.getDefaultFont());
	startWizardLabel.setFont(com.calbetra.common.PlatformUtils.getDefaultFont());
	openMainFormLabel.setFont(com.calbetra.common.PlatformUtils.getDefaultFont());
	
	pack();
	centerOn(getParentFrame());
	// Listeners are added last and on every call, so a second call would register the frame twice
	// and each click would reach it twice.
	getRulesButton().addActionListener(this);
	getContinueButton().addActionListener(this);
	getFormKButton().addActionListener(this);
	getPrintButton().addActionListener(this);
	getBeginButton().addActionListener(this);
	getCloseButton().addActionListener(this);
}
	private IFLine getLine3() {
		if(line3==null) {
			line3 = new IFLine();
			line3.setForeground(Color.lightGray);
		}
		return line3;
	}
	private IFButton getCloseButton() {
		if(closeButton==null) {
			closeButton = new IFButton();
			closeButton.setBorderPainted(false);
			closeButton.setContentAreaFilled(false);
			closeButton.setIconName("door");
			closeButton.setIconSize(3);
			closeButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			closeButton.setButtonType(1);
			closeButton.setActionCommand("CLOSE");
		}
		return closeButton;
	}
	
/**
 * Passes source, command name and data unchanged to the superclass, which therefore decides how
 * each button command is handled.
 */
public void executeCommand(final Component source, final String commandName, final Object commandData) {
	super.executeCommand(source, commandName, commandData);
}
}
