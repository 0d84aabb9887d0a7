/*
 * Shows the first, modal page of an import wizard, which asks whether entries from the previous
 * year's tax declaration should be taken over. Two radio buttons inside an IFRadioPanel bound to
 * the model id DoImport hold the choice. Weiter sends WIZARD_NEXT and Abbrechen sends CANCEL, and
 * both commands reach this dialog's executeCommand. isNextAllowed asks for confirmation when index
 * 0 is selected. Cancel clears the parent document's changed flag and asks the parent frame to
 * close.
 */
package com.calbetra.steuersznp2010.dialogs.importwizard;

import com.calbetra.util.MessageBox;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFWizardDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class Import1 extends IFWizardDialog {

	private JPanel contentPanel = null;
	private IFRadioPanel radioPanel = null;
	private JRadioButton importRadio = null;
	private JRadioButton noImportRadio = null;
	private IFButton nextButton = null;
	private IFButton cancelButton = null;

	/**
	 * This is the default constructor
	 */
	public Import1() {
		super();
		initDialog();
	}

	/**
	 * Dieser Konstruktor bekommt als Argument das Elternfenster mitgegeben
	 *
	 * @param owner owner des Dialogs.
	 */
	public Import1(Frame owner) {
		super(owner);
		initDialog();
	}

	/**
	 * This method initializes this
	 */
	private void initDialog() {
		// Only this page's own Weiter and Abbrechen buttons are shown; the wizard's navigation is
		// hidden.
		setNavigationVisible(false);
		this.setResizable(false);
		this.setContentPane(getContentPanel());
		initButtons();
		// The window's close box does nothing, so the dialog can only be left through the buttons
		// and the commands they send.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setSize(621, 261);
		this.setModal(true);
		this.setName("Datenimport");
		this.setTitle("Datenimport");
		// pack sizes the dialog to its content's preferred size, so the final size comes from pack
		// rather than from setSize.
		this.pack();
		this.pack();
		// Positioning runs after pack, once the dialog has its final size.
		positionNear(getParent());
	}

	protected void initButtons() {
		// Both buttons report to this dialog as listener; their action commands are the strings
		// executeCommand tests.
		this.getNextButton().setActionCommand("WIZARD_NEXT");
		this.getCancelButton().setActionCommand("CANCEL");
		this.getNextButton().addActionListener(this);
		this.getCancelButton().addActionListener(this);
		// Weiter is the root pane's default button, so Enter triggers WIZARD_NEXT.
		this.getRootPane().setDefaultButton(this.getNextButton());
	}

	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			// Row 1 holds the buttons: Weiter in column 0 is anchored east with weightx 1, so both
			// buttons are pushed to the right edge, and Abbrechen follows in column 1.
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.insets = new Insets(4, 12, 12, 12);
			gridBagConstraints21.gridy = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(4, 12, 12, 0);
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(12, 12, 0, 12);
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			// The radio panel spans both columns of row 0 and takes all extra space.
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridy = 0;
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getRadioPanel(), gridBagConstraints1);
			contentPanel.add(getNextButton(), gridBagConstraints11);
			contentPanel.add(getCancelButton(), gridBagConstraints21);
		}
		return contentPanel;
	}

	/**
	 * This method initializes radioPanel
	 *
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getRadioPanel() {
		if (radioPanel == null) {
			// Inside the radio panel, the no-import button is placed at row 2 and the import
			// button at row 0, so the import choice is shown on top even though it is added
			// second.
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
			radioPanel = new IFRadioPanel();
			radioPanel.setLayout(new GridBagLayout());
			radioPanel.setUpdateMode(3);
			radioPanel.setValueType(0);
			// Index 0 is selected by default and is stored under the model id DoImport.
			radioPanel.setDefaultIndex(0);
			radioPanel.setModelId("DoImport");
			radioPanel.add(getNoImportRadio(), gridBagConstraints6);
			radioPanel.add(getImportRadio(), gridBagConstraints5);
		}
		return radioPanel;
	}

	/**
	 * This method initializes importRadio
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getImportRadio() {
		if (importRadio == null) {
			importRadio = new JRadioButton();
			// The <html> prefix makes Swing render the bold heading and the line breaks.
			importRadio
					.setText("<html><b>Weiter mit "
							+ "Datenimport</b><br>Wenn Sie Ihre Steuererkl\u00e4rung 2009 mit "
							+ "eTax.schwyz 2009 ausgef\u00fcllt haben, k\u00f6nnen<br>Sie Ihre "
							+ "Eingaben in die Steuererkl\u00e4rung 2010 \u00fcbernehmen."
							+ "<br>Die Steuererkl\u00e4rungsdatei mit der Endung <b>\"sznp2009\"</b>"
							+ " muss vorhanden sein.");
			// TOP keeps the radio indicator level with the first, bold line instead of centred on
			// the multi-line text.
			importRadio.setVerticalTextPosition(SwingConstants.TOP);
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
			noImportRadio.setText("<html><b>Weiter ohne Datenimport"
					+ "</b><br>Sie erhalten einen leeren Formularsatz der "
					+ "Steuererkl\u00e4rung. Alle Eingaben<br>m\u00fcssen "
					+ "Sie manuell erfassen.");
			noImportRadio.setVerticalTextPosition(SwingConstants.TOP);
		}
		return noImportRadio;
	}

	@Override
	public boolean isNextAllowed() {
		// Only index 0 triggers the confirmation prompt, whose text concerns skipping the import.
		// A confirm result of 0 returns true; any other answer returns false. Any other index
		// returns true without asking.
		if (getRadioPanel().getSelectedIndex() == 0) {
			if (MessageBox.confirm(
					this,
					"Kein Import m\u00f6glich",
					"Sind Sie sicher, dass"
							+ " Sie keinen Datenimport vornehmen wollen? Dieser Schritt"
							+ " kann nicht mehr nachgeholt werden!") == 0) {
				return true;
			}
			return false;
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

	/**
	 * This method initializes cancelButton
	 *
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new IFButton();
			cancelButton.setText("Abbrechen");
		}
		return cancelButton;
	}

	public void executeCommand(final Component source, final String action, final Object actionParam) {
		if ("CANCEL".equals(action)) {
			// Cancel requires the dialog's parent to be an IFFrame; with another parent the cast
			// below throws ClassCastException.
			setResult(Boolean.FALSE);
			// Hole das Elternfenster
			IFFrame parent = (IFFrame) this.getParent();
			// The changed flag is cleared before CLOSE is sent, so the parent handles the close
			// with an unchanged document.
			parent.getDocumentModel().setChanged(false);
			parent.executeCommand(source, "CLOSE", actionParam);
		}
		else {
			// Every command other than CANCEL, including WIZARD_NEXT from Weiter, goes to
			// IFWizardDialog.
			super.executeCommand(source, action, actionParam);
		}
	}

}
