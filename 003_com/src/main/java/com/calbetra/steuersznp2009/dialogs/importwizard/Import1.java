/*
 * Opens the data-import wizard with one step that asks whether to carry over the previous year's
 * return. The modal dialog holds a radio panel with two choices and a Weiter button. It cannot be
 * resized or cancelled, and the window's close button does nothing, so the step is left through
 * Weiter. setupButtons wires that button to the WIZARD_NEXT command, and isNextAllowed decides
 * whether the advance goes ahead, asking for confirmation first when no import is chosen.
 */
package com.calbetra.steuersznp2009.dialogs.importwizard;

import com.calbetra.util.Alert;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFWizardDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Import1 extends IFWizardDialog {

	private JPanel contentPanel = null;

	private IFRadioPanel importChoicePanel = null;

	private JRadioButton importRadio = null;

	private JRadioButton noImportRadio = null;

	private IFButton nextButton = null;

	/**
	 * This is the default constructor
	 */
	public Import1() {
		super();
		initialize();
	}

	/**
	 * The owner is passed to the base dialog; initialize then places the dialog near getParent().
	 */
	public Import1(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setCancelable(false);
		this.setResizable(false);
		this.setContentPane(getContentPanel());
		// Closing the window does nothing, which matches setCancelable(false) and the dropped
		// CANCEL command, so the user cannot leave without making a choice.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.setSize(621, 261);
		this.setModal(true);
		this.setName("Datenimport");
		this.setTitle("Datenimport");
		this.pack();
		this.pack();
		this.positionNear(this.getParent());
	}

	/**
	 * As the root pane's default button, Weiter is also triggered by Enter; its WIZARD_NEXT
	 * command reaches this dialog as the registered listener.
	 */
	protected void setupButtons() {
		getNextButton().setActionCommand("WIZARD_NEXT");
		getNextButton().addActionListener(this);
		getRootPane().setDefaultButton(getNextButton());
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// The button sits in row 1, aligned right (EAST), while the choice panel above it in
			// row 0 takes all extra space.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(4, 12, 12, 12);
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(12, 12, 0, 12);
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.gridy = 0;
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getImportChoicePanel(), gridBagConstraints1);
			contentPanel.add(getNextButton(), gridBagConstraints2);
		}
		return contentPanel;
	}

	/**
	 * This method initializes importChoicePanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getImportChoicePanel() {
		if (importChoicePanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(4, 0, 4, 4);
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.gridx = 0;
			importChoicePanel = new IFRadioPanel();
			importChoicePanel.setLayout(new GridBagLayout());
			importChoicePanel.setUpdateMode(3);
			importChoicePanel.setDefaultIndex(0);
			// The selected choice is tied to the DoImport model id, and index 0 is preselected.
			importChoicePanel.setModelId("DoImport");
			// The no-import radio is added first but placed in row 2, and the import radio second
			// but in row 0. On screen the import choice is therefore shown on top, while the add
			// order is the reverse.
			importChoicePanel.add(getNoImportRadio(), gridBagConstraints6);
			importChoicePanel.add(getImportRadio(), gridBagConstraints5);
		}
		return importChoicePanel;
	}

	/**
	 * This method initializes importRadio
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getImportRadio() {
		if (importRadio == null) {
			importRadio = new JRadioButton();
			// HTML text gives the radio label a bold heading and line breaks; TOP text position
			// aligns the several-line label with the radio icon at its first line.
			importRadio
					.setText("<html><b>Weiter mit Datenimport</b><br>Wenn Sie Ihre Steuererklärung 2008 mit eTax.schwyz 2008 ausgefüllt haben, können<br>Sie Ihre Eingaben in die Steuererklärung 2009 übernehmen.<br>Die Steuererklärungsdatei mit der Endung <b>\"sznp2008\"</b> muss vorhanden sein.");
			importRadio
					.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
		}
		return importRadio;
	}

	/**
	 * This method initializes noImportRadio
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getNoImportRadio() {
		if (noImportRadio == null) {
			noImportRadio = new JRadioButton();
			noImportRadio
					.setText("<html><b>Weiter ohne Datenimport</b><br>Sie erhalten einen leeren Formularsatz der Steuererklärung. Alle Eingaben<br>müssen Sie manuell erfassen.");
			noImportRadio
					.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
		}
		return noImportRadio;
	}

	/**
	 * Example: with the no-import choice selected and an Alert result of 0, the wizard advances;
	 * any other result keeps it on this step. With the import choice selected it returns true
	 * without asking.
	 */
	public boolean isNextAllowed() {
		// index 0 is the "without import" choice, which needs a confirmation
		if (getImportChoicePanel().getSelectedIndex() == 0) {
			if (Alert.showYesNoDialog(
							this,
							"Kein Import möglich",
							"Sind Sie sicher, dass Sie keinen Datenimport vornehmen wollen? Dieser Schritt kann nicht mehr nachgeholt werden!") == 0) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * This method initializes nextButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getNextButton() {
		if (nextButton == null) {
			nextButton = new IFButton();
			nextButton.setText("Weiter");
		}
		return nextButton;
	}

	public void executeCommand(Component component, String actionCommand,
			Object param) {
		// Cancel commands are dropped here, so this step cannot be cancelled; every other command
		// goes to the wizard base class.
		if ("CANCEL".equals(actionCommand))
			; // ignore
		else
			super.executeCommand(component, actionCommand, param);
	}

}
