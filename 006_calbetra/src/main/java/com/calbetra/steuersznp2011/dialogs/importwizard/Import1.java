/*
 * Modal first wizard step that asks whether entries from the previous year's tax return should be
 * taken over or whether the user starts from an empty form set. initDialog puts the choice panel
 * and the Next and Cancel buttons into the content pane and registers this dialog as the buttons'
 * action listener. The radio choice is bound to the DoImport model id. isNextAllowed gates Next
 * with a confirmation for index 0, and executeCommand turns Cancel into a FALSE result and a CLOSE
 * command to the owning frame.
 */
package com.calbetra.steuersznp2011.dialogs.importwizard;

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
import javax.swing.WindowConstants;

/**
 * Choice between enabling or disabling import functionality
 */
public class Import1 extends IFWizardDialog {
	/**
	 * Widget fields are built lazily by their getters and kept for the dialog's lifetime;
	 * getMainContentPanel pulls in the choice panel and both buttons.
	 */
	private JPanel mainPanel = null;
	private IFRadioPanel choicePanel = null;
	private JRadioButton continueRadio = null;
	private JRadioButton skipRadio = null;
	private IFButton nextButton = null;
	private IFButton cancelButton = null;

	public Import1() {
		super();
		initDialog();
	}

	public Import1(Frame owner) {
		super(owner);
		initDialog();
	}

	private void initDialog() {
		this.setHeaderVisible(false);
		this.setResizable(false);
		this.setContentPane(getMainContentPanel());
		setupButtons();
		// The window close button does nothing, so the user must pick Next or Cancel.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// pack below resizes the window to its preferred size, so this fixed size does not hold
		// once construction ends.
		this.setSize(621, 261);
		this.setModal(true);
		this.setName("Datenimport"); //$NON-NLS-1$
		this.setTitle("Datenimport"); //$NON-NLS-1$
		this.pack();
		this.pack();
		this.positionNear(this.getParent());
	};

	protected void setupButtons() {
		// CANCEL is the string executeCommand checks for; WIZARD_NEXT falls through to
		// IFWizardDialog's handling.
		this.getNextButton().setActionCommand("WIZARD_NEXT");
		this.getCancelButton().setActionCommand("CANCEL");

		this.getNextButton().addActionListener(this);
		this.getCancelButton().addActionListener(this);

		// Enter triggers Next, which leads to the confirmation in isNextAllowed when skip is selected.
		this.getRootPane().setDefaultButton( this.getNextButton());
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainContentPanel() {
		if (mainPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.insets = new Insets(4, 12, 12, 12);
			gridBagConstraints4.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(4, 12, 12, 0);
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(12, 12, 0, 12);
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.gridy = 0;
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.add(getChoicePanel(), gridBagConstraints2);
			mainPanel.add(getNextButton(), gridBagConstraints3);
			mainPanel.add(getCancelButton(), gridBagConstraints4);
		}
		return mainPanel;
	}

	/**
	 * This method initializes choicePanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getChoicePanel() {
		if (choicePanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.gridy = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(4, 0, 4, 4);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridx = 0;
			choicePanel = new IFRadioPanel();
			choicePanel.setLayout(new GridBagLayout());
			choicePanel.setUpdateMode(3);
			// Index 0 is preselected, and isNextAllowed treats index 0 as the choice without
			// import.
			choicePanel.setSelectedIndex(0);
			choicePanel.setModelId("DoImport"); //$NON-NLS-1$
			// The skip option is added first but placed in grid row 2, and the continue option in
			// row 0, so continue appears on top.
			choicePanel.add(getSkipRadio(), gridBagConstraints1);
			choicePanel.add(getContinueRadio(), gridBagConstraints);
		}
		return choicePanel;
	}

	/**
	 * This method initializes continueRadio
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getContinueRadio() {
		if (continueRadio == null) {
			continueRadio = new JRadioButton();
			continueRadio.setText(
					"<html><b>Weiter mit Datenimport</b><br>Wenn Sie Ihre Steuererklärung 2010 mit eTax.schwyz 2010 ausgefüllt haben, können<br>Sie Ihre Eingaben in die Steuererklärung 2011 übernehmen.<br>Die Steuererklärungsdatei mit der Endung <b>\"sznp2010\"</b> muss vorhanden sein."); //$NON-NLS-1$
			continueRadio.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
		}
		return continueRadio;
	}

	/**
	 * This method initializes skipRadio
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getSkipRadio() {
		if (skipRadio == null) {
			skipRadio = new JRadioButton();
			skipRadio
					.setText("<html><b>Weiter ohne Datenimport</b><br>Sie erhalten einen leeren Formularsatz der Steuererklärung. Alle Eingaben<br>müssen Sie manuell erfassen."); //$NON-NLS-1$
			skipRadio.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
		}
		return skipRadio;
	}

	// asks for confirmation when continuing without import
	@Override
	public boolean isNextAllowed() {
		if (this.getChoicePanel().getSelectedIndex() == 0) {
			// Only a return value of 0 from the confirmation lets Next proceed, and any other
			// answer keeps the dialog on this step. Any other selected index passes without a
			// prompt.
			if (MessageBox.showConfirmDialog(this,
					"Kein Import möglich", "Sind Sie sicher, dass Sie keinen Datenimport vornehmen wollen? Dieser Schritt kann nicht mehr nachgeholt werden!") == 0) { //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * This method initializes nextButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getNextButton() {
		if (nextButton == null) {
			nextButton = new IFButton();
			nextButton.setText("Weiter"); //$NON-NLS-1$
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
			cancelButton.setText("Abbrechen"); //$NON-NLS-1$
		}
		return cancelButton;
	}

	/**
	 * Cancel ends the wizard with a FALSE result, clears the changed flag of the parent frame's
	 * document model and then sends CLOSE to that frame, so the parent must be an IFFrame. The
	 * flag is cleared first so that the frame receives CLOSE with its document marked unchanged.
	 */
	@Override
	public void executeCommand(java.awt.Component src, String cmd, Object arg) {
		if ("CANCEL".equals(cmd)) {
			setResult(Boolean.FALSE);

			((IFFrame) this.getParent()).getDocumentModel().setChanged(false);
			((IFFrame) this.getParent()).executeCommand(src,
					"CLOSE", arg);
		} else {
			super.executeCommand(src, cmd, arg);
		}
	}

}
