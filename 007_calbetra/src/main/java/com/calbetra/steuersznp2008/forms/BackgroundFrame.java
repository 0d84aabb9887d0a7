/*
 * Builds a fixed-size internal frame with a column of icon buttons, each paired with a text label,
 * for opening the main form, starting or continuing the wizard, checking input, printing and
 * closing. The constructor builds the whole panel through lazy getters. Label fonts, sizing,
 * positioning and action listeners are applied only in setModel, so the frame does not react to
 * clicks until a model is set. Each button carries a fixed action command, and the frame registers
 * itself as the listener for all six of them.
 */
package com.calbetra.steuersznp2008.forms;

import com.calbetra.font.PlatformUtils;
import com.calbetra.forms.model.FormConstants;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFInternalFrame;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFLine;
import com.calbetra.wizard.WizardListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * This is a special frame which shows a lot of options on how to continue.
 */
public class BackgroundFrame extends IFInternalFrame implements FormConstants, WizardListener {
	/**
	 * Built lazily in createContentPanel; once set, later calls return the same panel without
	 * rebuilding it.
	 */
	private JPanel contentPanel = null;

	private IFButton wizardStartButton = null;

	private IFButton formButton = null;

	private IFButton continueWizardButton = null;

	private IFButton rulesButton = null;

	private IFButton printButton = null;

	/**
	 * The labels are created inside createContentPanel rather than by their own getters, so they
	 * stay null until that method has run; setModel relies on the constructor having run it.
	 */
	private IFLabel openMainFormLabel = null;

	private IFLabel startWizardLabel = null;

	private IFLabel continueWizardLabel = null;

	private IFLabel checkInputLabel = null;

	private IFLabel printLabel = null;

	private IFLine separator1 = null;

	private IFLine separator2 = null;

	private IFLine separator3 = null;

	private IFLabel closeLabel = null;

	private IFButton closeButton = null;

    /**
     * initialize builds the content panel at once, so every button, label and separator exists
     * when the constructor returns.
     */
    public BackgroundFrame() {
        super();
        initialize();
    }


    /**
	 * Return the ContentPanel property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel createContentPanel() {
		// Column 0 holds the buttons and column 1 holds the labels and separators. Rows used: 0
		// form, 2 wizard start, 3 wizard continue, 4 separator, 5 rules button with the
		// check-input label, 6 print, 7 separator, 9 separator, 10 close. Rows 1 and 8 hold
		// nothing, and GridBagLayout gives empty rows zero height, so the gaps in numbering add no
		// space.
		if (contentPanel == null) {
			GridBagConstraints constraints4;
			constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 10;
			GridBagConstraints constraints3;
			constraints3 = new GridBagConstraints();
			constraints3.gridx = 1;
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.gridy = 10;
			closeLabel = new IFLabel();
			closeLabel.setText("Steuererklärung schliessen");
			GridBagConstraints constraints2;
			constraints2 = new GridBagConstraints();
			constraints2.gridx = 1;
			constraints2.anchor = GridBagConstraints.WEST;
			// The separators fill horizontally, so their lines stretch across the label column;
			// they sit only in column 1 and do not extend under the buttons.
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.gridy = 9;
			GridBagConstraints constraints1;
			constraints1 = new GridBagConstraints();
			constraints1.gridx = 1;
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.gridy = 7;
			GridBagConstraints constraints;
			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridwidth = 1;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridy = 4;
			GridBagConstraints gridBagConstraints23;
			gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 1;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.gridy = 6;
			printLabel = new IFLabel();
			printLabel.setText("Drucken");
			GridBagConstraints gridBagConstraints22;
			gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridy = 5;
			checkInputLabel = new IFLabel();
			checkInputLabel.setText("Eingabe prüfen");
			GridBagConstraints gridBagConstraints21;
			gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridy = 3;
			continueWizardLabel = new IFLabel();
			continueWizardLabel.setText("Assistent fortsetzen");
			GridBagConstraints gridBagConstraints11;
			gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 2;
			startWizardLabel = new IFLabel();
			startWizardLabel.setText("Assistent starten");
			GridBagConstraints gridBagConstraints1;
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 0;
			openMainFormLabel = new IFLabel();
			openMainFormLabel.setText("Hauptformular öffen");
			GridBagConstraints gridBagConstraints;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 6;
			GridBagConstraints gridBagConstraints111;
			gridBagConstraints111 = new GridBagConstraints();
			gridBagConstraints111.gridx = 0;
			gridBagConstraints111.anchor = GridBagConstraints.WEST;
			gridBagConstraints111.gridy = 5;
			GridBagConstraints gridBagConstraints211;
			gridBagConstraints211 = new GridBagConstraints();
			gridBagConstraints211.gridx = 0;
			gridBagConstraints211.anchor = GridBagConstraints.WEST;
			gridBagConstraints211.gridy = 3;
			GridBagConstraints gridBagConstraints3;
			gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints6;
			gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 2;
			contentPanel = new JPanel();
			contentPanel.setName("JDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			// Each component goes to the grid cell its constraints name, so the order of these add
			// calls does not affect placement; each constraints object is used for exactly one
			// component.
			contentPanel.add(getFormButton(), gridBagConstraints3);
			contentPanel.add(openMainFormLabel, gridBagConstraints1);
			contentPanel.setBackground(Color.white);
			contentPanel.add(getWizardStartButton(), gridBagConstraints6);
			contentPanel.add(getContinueWizardButton(), gridBagConstraints211);
			contentPanel.add(getRulesButton(), gridBagConstraints111);
			contentPanel.add(getPrintButton(), gridBagConstraints);
			contentPanel.add(startWizardLabel, gridBagConstraints11);
			contentPanel.add(continueWizardLabel, gridBagConstraints21);
			contentPanel.add(checkInputLabel, gridBagConstraints22);
			contentPanel.add(printLabel, gridBagConstraints23);
			contentPanel.add(getSeparator1(), constraints);
			contentPanel.add(getSeparator2(), constraints1);
			contentPanel.add(getSeparator3(), constraints2);
			contentPanel.add(closeLabel, constraints3);
			contentPanel.add(getCloseButton(), constraints4);
		}
		return contentPanel;
	}

    /**
     * Initializes the contents of this class.
     * 
     */
    private void initialize() {
        // This size is only the initial one; setModel later calls pack, which replaces it with the
        // panel's preferred size.
        this.setResizable(false);
        this.setName("BACKGROUND_FRAME");
        // Closing from the title bar does nothing by itself; leaving the frame is left to whatever
        // handles the Close button's CLOSE command.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setSize(414, 563);
        this.setTitle("Was möchten Sie tun ?");
		this.setContentPane(createContentPanel());
    }


	/**
	 * This method initializes IFButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getWizardStartButton() {
		// Created once. All six button getters follow this pattern with the same styling: no
		// border, no filled content area, hand cursor, and the same icon size and button type.
		// They differ only in icon name and action command.
		if (wizardStartButton == null) {
			wizardStartButton = new IFButton();
			wizardStartButton.setBorderPainted(false);
			wizardStartButton.setContentAreaFilled(false);
			wizardStartButton.setIconName("media_beginning");
			wizardStartButton.setIconSize(3);
			wizardStartButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			wizardStartButton.setButtonType(1);
			// All six buttons share one listener, so this command string is what distinguishes
			// their events; changing it changes which action a click is reported as.
			wizardStartButton.setActionCommand("WIZARD_START");
		}
		return wizardStartButton;
	}


	/**
	 * This method initializes IFButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getFormButton() {
		if (formButton == null) {
			formButton = new IFButton();
			formButton.setIconName("document_plain");
			formButton.setIconSize(3);
			formButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			formButton.setButtonType(1);
			formButton.setBorderPainted(false);
			formButton.setContentAreaFilled(false);
			formButton.setActionCommand("FORM_K");
		}
		return formButton;
	}


	/**
	 * This method initializes IFButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getContinueWizardButton() {
		if (continueWizardButton == null) {
			continueWizardButton = new IFButton();
			continueWizardButton.setBorderPainted(false);
			continueWizardButton.setContentAreaFilled(false);
			continueWizardButton.setIconName("media_play");
			continueWizardButton.setIconSize(3);
			continueWizardButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			continueWizardButton.setButtonType(1);
			continueWizardButton.setActionCommand("WIZARD_CONTINUE");
		}
		return continueWizardButton;
	}


	/**
	 * This method initializes IFButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getRulesButton() {
		if (rulesButton == null) {
			rulesButton = new IFButton();
			rulesButton.setBorderPainted(false);
			rulesButton.setContentAreaFilled(false);
			rulesButton.setIconName("lightbulb_on");
			rulesButton.setIconSize(3);
			rulesButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			rulesButton.setButtonType(1);
			// The rules button sits beside the check-input label, so the RULES command is what the
			// check-input row sends.
			rulesButton.setActionCommand("RULES");
		}
		return rulesButton;
	}


	/**
	 * This method initializes IFButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getPrintButton() {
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
	 * This method initializes IFLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparator1() {
		// The three separator getters are identical: each builds one light-grey line on the first
		// call and returns that same instance afterwards.
		if (separator1 == null) {
			separator1 = new IFLine();
			separator1.setForeground(Color.lightGray);
		}
		return separator1;
	}


	/**
	 * This method initializes IFLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparator2() {
		if (separator2 == null) {
			separator2 = new IFLine();
			separator2.setForeground(Color.lightGray);
		}
		return separator2;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFInternalFrame#setModel(com.calbetra.model.IFModel)
	 */
	public void setModel(IFModel model) {
		// The superclass receives the model first; the frame's own setup follows.
		super.setModel(model);
        // Fonts are taken from the platform default here, when the model is set, not at
        // construction.
        closeLabel.setFont(PlatformUtils.getDefaultFont());
		printLabel.setFont(PlatformUtils.getDefaultFont());
		checkInputLabel.setFont(PlatformUtils.getDefaultFont());
		continueWizardLabel.setFont(PlatformUtils.getDefaultFont());
		startWizardLabel.setFont(PlatformUtils.getDefaultFont());
		openMainFormLabel.setFont(PlatformUtils.getDefaultFont());
		// pack sizes the frame to the content panel's preferred size with the new fonts, replacing
		// the size from initialize, before the frame is positioned.
		pack();
		// Reapplies the stored frame position to the packed frame, so the position reflects the
		// final size.
		setFramePosition(getFramePosition());
		// Listeners are added here rather than in the getters, so the buttons do nothing until a
		// model is set. Each call adds another registration, so setModel must run only once per
		// frame; a second call would deliver every click twice.
		getRulesButton().addActionListener(this);
		getContinueWizardButton().addActionListener(this);
		getFormButton().addActionListener(this);
		getPrintButton().addActionListener(this);
		getWizardStartButton().addActionListener(this);
		getCloseButton().addActionListener(this);
	}


	/**
	 * This method initializes IFLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparator3() {
		if (separator3 == null) {
			separator3 = new IFLine();
			separator3.setForeground(Color.lightGray);
		}
		return separator3;
	}


	/**
	 * This method initializes IFButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getCloseButton() {
		// The close button shares the others' styling and sends CLOSE; it sits in row 10 below the
		// last separator.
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

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFInternalFrame#addComponent(java.awt.Component, java.lang.String, java.lang.Object)
	 */
	public void addComponent(Component panel, String specialName,
			Object attributes) {
		// Passes all three arguments unchanged to the superclass.
		super.addComponent(panel, specialName, attributes);
	}
}
