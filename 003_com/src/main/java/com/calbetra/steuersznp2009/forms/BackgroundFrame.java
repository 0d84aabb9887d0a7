/*
 * Builds a fixed, non-resizable menu window in which each choice is an icon button in the left
 * column beside a text label in the right column, with light-gray separator lines between groups.
 * The constructor runs initialize, which builds the content panel; that step creates every label
 * itself and every button and line through lazy getters. Wiring is a separate second step:
 * setCommandHandler passes the model to the superclass, applies the platform font to the labels,
 * packs and centers the frame, and registers the frame itself as listener on each button. A click
 * then arrives carrying that button's action command string, and executeCommand hands everything
 * to the inherited handling.
 */
package com.calbetra.steuersznp2009.forms;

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
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Frame offering the main actions for a tax return
 */
@SuppressWarnings("serial")
public class BackgroundFrame extends IFInternalFrame implements FormCommands, WizardConstants {
	/**
	 * Each field is filled once, either by its lazy getter or inside getContentPanel; the null
	 * checks make repeated getter calls return the same component, so the listeners added later
	 * land on the buttons actually shown.
	 */
	private JPanel contentPanel = null;
	private IFButton beginningButton = null;
	private IFButton formKButton = null;
	private IFButton continueButton = null;
	private IFButton rulesButton = null;
	private IFButton printButton = null;
	private IFLabel openMainFormLabel = null;
	private IFLabel startWizardLabel = null;
	private IFLabel continueWizardLabel = null;
	private IFLabel checkInputLabel = null;
	private IFLabel printLabel = null;
	private IFLine separatorLine1 = null;
	private IFLine separatorLine2 = null;
	private IFLine separatorLine3 = null;
	private IFLabel closeLabel = null;
	private IFButton closeButton = null;
	private IFButton calculatorButton = null;
	private IFLabel openCalculatorFormLabel = null;

	/**
	 * Calling initialize here creates all labels, which setCommandHandler assumes are present when
	 * it sets their fonts.
	 */
	public BackgroundFrame() {
		super();
		initialize();
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		// Built only on the first call. Buttons go in column 0 and labels and separators in column
		// 1; rows 0, 2, 3, 4, 5, 6, 7, 8, 10 and 11 are used, while rows 1 and 9 hold nothing and
		// so take no height in GridBagLayout.
		if (contentPanel == null) {
			// Row 5 pairs the calculator button (constraint 1, column 0) with this label in column
			// 1. The cells of the calculator row and the close button keep the default CENTER
			// anchor, while the other button and label cells set WEST.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 5;
			openCalculatorFormLabel = new IFLabel();
			openCalculatorFormLabel.setText("Steuerrechnerformular öffnen");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 5;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 11;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 11;
			closeLabel = new IFLabel();
			closeLabel.setText("Steuererklärung schliessen");
			// The three separator constraints (rows 4, 8 and 10) fill horizontally within column 1
			// only, so each line stretches across the label column and does not extend under the
			// buttons.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 10;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 8;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridwidth = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 4;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 7;
			printLabel = new IFLabel();
			printLabel.setText("Drucken");
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridy = 6;
			checkInputLabel = new IFLabel();
			checkInputLabel.setText("Eingabe prüfen");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 3;
			continueWizardLabel = new IFLabel();
			continueWizardLabel.setText("Assistent fortsetzen");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 2;
			startWizardLabel = new IFLabel();
			startWizardLabel.setText("Assistent starten");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 0;
			openMainFormLabel = new IFLabel();
			openMainFormLabel.setText("Hauptformular öffnen");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridy = 7;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridy = 6;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridy = 3;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridy = 0;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.gridy = 2;
			// The order of the add calls does not affect placement, because every constraint sets
			// gridx and gridy explicitly; to move a row, change its gridy rather than reordering
			// the add calls.
			contentPanel = new JPanel();
			contentPanel.setName("JDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getFormKButton(), gridBagConstraints15);
			contentPanel.add(openMainFormLabel, gridBagConstraints11);
			contentPanel.setBackground(Color.white);
			contentPanel.add(getBeginningButton(), gridBagConstraints16);
			contentPanel.add(getContinueButton(), gridBagConstraints14);
			contentPanel.add(getRulesButton(), gridBagConstraints13);
			contentPanel.add(getPrintButton(), gridBagConstraints12);
			contentPanel.add(startWizardLabel, gridBagConstraints10);
			contentPanel.add(continueWizardLabel, gridBagConstraints9);
			contentPanel.add(checkInputLabel, gridBagConstraints8);
			contentPanel.add(printLabel, gridBagConstraints7);
			contentPanel.add(getSeparatorLine1(), gridBagConstraints6);
			contentPanel.add(getSeparatorLine2(), gridBagConstraints5);
			contentPanel.add(getSeparatorLine3(), gridBagConstraints4);
			contentPanel.add(closeLabel, gridBagConstraints3);
			contentPanel.add(getCloseButton(), gridBagConstraints2);
			contentPanel.add(getCalculatorButton(), gridBagConstraints1);
			contentPanel.add(openCalculatorFormLabel, gridBagConstraints);
		}
		return contentPanel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() 
	{
		this.setResizable(false);
		this.setName("BACKGROUND_FRAME");
		// With DO_NOTHING_ON_CLOSE, the frame's close control neither hides nor disposes the
		// frame; it stays open until code closes it.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// This size applies only until setCommandHandler calls pack, which resizes the frame to
		// the layout's preferred size.
		this.setSize(414, 563);
		this.setTitle("Was möchten Sie tun ?");
		this.setContentPane(getContentPanel());		
	}

	/**
	 * This method initializes beginningButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getBeginningButton() {
		// A borderless, unfilled button with a hand cursor shows only its icon; WIZARD_START is
		// the command string the registered listener receives when it is clicked.
		if (beginningButton == null) {
			beginningButton = new IFButton();
			beginningButton.setBorderPainted(false);
			beginningButton.setContentAreaFilled(false);
			beginningButton.setIconName("media_beginning");
			beginningButton.setIconSize(3);
			beginningButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			beginningButton.setButtonType(1);
			beginningButton.setActionCommand("WIZARD_START");
		}
		return beginningButton;
	}
	/**
	 * This method initializes formKButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getFormKButton() {
		// Sits in row 0 next to the main form label and sends FORM_K.
		if (formKButton == null) {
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
	/**
	 * This method initializes continueButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getContinueButton() {
		// Row 3, next to the continue-wizard label; sends WIZARD_CONTINUE.
		if (continueButton == null) {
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
	/**
	 * This method initializes rulesButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getRulesButton() {
		// Although named for rules, this button sits beside the "Eingabe prüfen" label in row 6
		// and sends RULES.
		if (rulesButton == null) {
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
	/**
	 * This method initializes printButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getPrintButton() {
		// Row 7, next to the print label; sends PRINT.
		if (printButton == null) {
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
	 * This method initializes separatorLine1	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorLine1() {
		// All three separator getters build identical light-gray lines; only their grid rows
		// differ.
		if (separatorLine1 == null) {
			separatorLine1 = new IFLine();
			separatorLine1.setForeground(java.awt.Color.lightGray);
		}
		return separatorLine1;
	}

	/**
	 * This method initializes separatorLine2	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorLine2() {
		if (separatorLine2 == null) {
			separatorLine2 = new IFLine();
			separatorLine2.setForeground(java.awt.Color.lightGray);
		}
		return separatorLine2;
	}

	/**
	 * Call it once, after construction: it relies on the labels created by initialize, and each
	 * call adds this frame as a listener on every button once more.
	 */
	public void setCommandHandler(ModelContext model) {
		// The superclass receives the model before the fonts, layout size and listeners are set
		// up.
		super.setCommandHandler(model);
		
		// Fonts are set before pack so that the preferred sizes used for packing reflect the
		// platform default font.
		closeLabel.setFont(PlatformUtils.getDefaultFont());
		printLabel.setFont(PlatformUtils.getDefaultFont());
		checkInputLabel.setFont(PlatformUtils.getDefaultFont());
		continueWizardLabel.setFont(PlatformUtils.getDefaultFont());
		startWizardLabel.setFont(PlatformUtils.getDefaultFont());
		openMainFormLabel.setFont(PlatformUtils.getDefaultFont());		
		openCalculatorFormLabel.setFont(PlatformUtils.getDefaultFont());		

		// pack replaces the fixed size set in initialize with the preferred size; centering comes
		// afterwards so that it uses this final size relative to the parent frame.
		pack();
		centerOn(getParentFrame());

		// The frame handles all seven buttons itself; the button's action command string is the
		// only thing that tells the clicks apart.
		getRulesButton().addActionListener(this);
		getContinueButton().addActionListener(this);
		getFormKButton().addActionListener(this);
		getPrintButton().addActionListener(this);
		getBeginningButton().addActionListener(this);
		getCloseButton().addActionListener(this);
		getCalculatorButton().addActionListener(this);

	}

	/**
	 * This method initializes separatorLine3	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorLine3() {
		if (separatorLine3 == null) {
			separatorLine3 = new IFLine();
			separatorLine3.setForeground(java.awt.Color.lightGray);
		}
		return separatorLine3;
	}
	/**
	 * This method initializes closeButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getCloseButton() {
		// Row 11, next to the close label; sends CLOSE.
		if (closeButton == null) {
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
	 * Every command is passed on unchanged to the inherited handling; this frame adds no command
	 * handling of its own.
	 */
	public void executeCommand(Component source, String action, Object param) {
		super.executeCommand(source, action, param);
	}

	/**
	 * This method initializes calculatorButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getCalculatorButton() {
		// Row 5, next to the calculator form label; sends FORM_Kalk.
		if (calculatorButton == null) {
			calculatorButton = new IFButton();
			calculatorButton.setBorderPainted(false);
			calculatorButton.setContentAreaFilled(false);
			calculatorButton.setIconName("calculator");
			calculatorButton.setIconSize(3);
			calculatorButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			calculatorButton.setButtonType(1);
			calculatorButton.setActionCommand("FORM_Kalk");
		}
		return calculatorButton;
	}
}
