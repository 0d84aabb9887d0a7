/*
 * Shows a dialog that asks whether an automatic update check should run at program start, and
 * stores the answers as preferences. Each component is built lazily by its getter and cached in a
 * field, and initialize() puts them into one content pane. afterBinding() reads "updatesautocheck"
 * from the model and selects the matching radio button, and prepareCommit() writes the chosen
 * button back. Ticking the checkbox has its own path: it sends the "DONT_SHOW" command to
 * executeCommand, which at once stores the inverted state as "updatesautocheckquestion", whether
 * or not the dialog is committed.
 */
package com.calbetra.steuersznp.dialogs;

import com.calbetra.util.Alert;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Builds its widget tree in the constructor, so a new instance is laid out and positioned before
 * it is returned.
 */
public class UpdateCheckQuestionDialog extends IFDialog {

	/**
	 * The content pane is a three-row grid: the question text in row 0, the radio panel in row 1,
	 * and the checkbox and OK row in row 2.
	 */
	private JPanel contentPanel = null;

	private IFDefaultButtonPanel okPanel = null;

	private JPanel checkPanel = null;

	private IFCheckBox dontShowCheckBox = null;

	private JTextArea mainTextArea = null;

	/**
	 * Another IFDefaultButtonPanel, nested inside okPanel; both carry the name "OKButton".
	 */
	private IFDefaultButtonPanel okButton = null;

	private IFRadioPanel radioPanel = null;

	private IFRadioButton yesRadioButton = null;

	private IFRadioButton noRadioButton = null;

	/**
	 * This is the default constructor
	 */
	public UpdateCheckQuestionDialog() {
		super();
		// Runs after super(), so any owner passed in is already set when initialize() positions
		// the dialog near it.
		initialize();
	}

	/**
	 * @param owner the owner frame
	 */
	public UpdateCheckQuestionDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes dontShowCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDontShowCheckBox() {
		if (dontShowCheckBox == null) {
			dontShowCheckBox = new IFCheckBox();
			dontShowCheckBox.setName("DontShowCheck");
			dontShowCheckBox.setText("Nicht mehr nachfragen");
			// executeCommand matches this exact string, so the two must change together.
			dontShowCheckBox.setActionCommand("DONT_SHOW");
		}
		return dontShowCheckBox;
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new Insets(8, 12, 8, 12);
			gridBagConstraints5.gridy = 1;
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(8, 12, 4, 12);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(4, 12, 12, 12);
			// The row each component takes comes from gridy, not from the order of these add
			// calls: the radio panel is added last but sits between the text and the checkbox.
			contentPanel.add(getMainTextArea(), gridBagConstraints);
			contentPanel.add(getCheckPanel(), gridBagConstraints1);
			contentPanel.add(getRadioPanel(), gridBagConstraints5);

		}
		return contentPanel;
	}

	/**
	 * This method initializes checkPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCheckPanel() {
		if (checkPanel == null) {
			checkPanel = new JPanel();
			checkPanel.setName("JPanel1");
			checkPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
			// This calls the getter again, but checkPanel was already assigned above, so the call
			// returns the same panel and does not rebuild it.
			getCheckPanel().add(getDontShowCheckBox(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			// weightx 1.0 gives this cell all the spare width, and the EAST anchor keeps the OK
			// panel at the right edge while the checkbox stays on the left.
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
			getCheckPanel().add(getOkPanel(), gridBagConstraints3);
		}
		return checkPanel;
	}

	/**
	 * This method initializes mainTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getMainTextArea() {
		if (mainTextArea == null) {
			mainTextArea = new JTextArea();
			mainTextArea.setName("MainText");
			mainTextArea.setLineWrap(true);
			mainTextArea.setOpaque(false);
			mainTextArea.setWrapStyleWord(true);
			mainTextArea
					.setText("Soll beim Programmstart ein automatischer Updatecheck durchgeführt werden?");
			// Forty columns set the preferred width that the word wrapping and pack() use.
			mainTextArea.setColumns(40);
			mainTextArea.setDisabledTextColor(Color.black);
			// The area is read-only and disabled so it acts like a multi-line label, and the black
			// disabled colour keeps the text from turning grey.
			mainTextArea.setEditable(false);
			mainTextArea.setEnabled(false);
		}
		return mainTextArea;
	}

	/**
	 * This method initializes okPanel
	 * 
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getOkPanel() {
		if (okPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			okPanel = new IFDefaultButtonPanel();
			okPanel.setName("OKButton");
			okPanel.add(getOkButton(), gridBagConstraints4);
		}
		return okPanel;
	}

	/**
	 * This method hides dontShowCheckBox
	 */
	public void hideDontShowCheckBox() {
		// Only hides the box, so its listener and stored preference logic stay in place.
		getDontShowCheckBox().setVisible(false);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setUseShadowModel(false);
		this.setName("FormsNavigationHint");
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setSize(494, 337);
		this.setTitle("Automatischer Updatecheck");
		// The content pane must be set before pack(), or pack() would size an empty dialog; pack()
		// then replaces the fixed 494x337 size with the preferred size.
		this.setContentPane(getContentPanel());
		getDontShowCheckBox().addActionListener(this);
		pack();
		pack();
		// Runs last, once the packed size is final.
		positionNear(getOwnerFrame());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.calbetra.swing.IFDialog#handleCommand(java.awt.Component,java.lang
	 * .String, java.lang.Object)
	 */
	public void executeCommand(Component source, String command, Object param) {
		// The command must not be null, since equals is called on it.
		if (command.equals("DONT_SHOW")) {
			boolean dontShow;
			// Reads the state after the click has toggled it, so this is the new value.
			dontShow = getDontShowCheckBox().isSelected();
			// The hint appears only when the box is ticked, not when it is cleared.
			if (dontShow) {
				Alert.showInfo(
								source,
								"Sie können diese Frage in den Voreinstellungen wieder aktivieren");
			}
			ModelContext model;
			// With no model, nothing is stored. The value is inverted: ticking the box stores
			// false for "updatesautocheckquestion", and clearing it stores true.
			if ((model = getModel()) != null) {
				model.getApplication().getPreferences().setBoolean(
						"updatesautocheckquestion", !dontShow);
			}
		} else {
			// Every other command is left to the IFDialog handling.
			super.executeCommand(source, command, param);
		}
	}

	/**
	 * This method initializes okButton
	 * 
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getOkButton() {
		if (okButton == null) {
			okButton = new IFDefaultButtonPanel();
			okButton.setName("OKButton");
		}
		return okButton;
	}

	/**
	 * This method initializes radioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getRadioPanel() {
		if (radioPanel == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			// Both buttons are anchored WEST, so they line up on the left whether or not they fill
			// the width.
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.insets = new Insets(0, 0, 0, 0);
			radioPanel = new IFRadioPanel();
			radioPanel.setLayout(new GridBagLayout());
			// Yes is added first, in row 0, and No second, in row 1; prepareCommit() and
			// afterBinding() rely on that index order.
			radioPanel.add(getYesRadioButton(), gridBagConstraints10);
			radioPanel.add(getNoRadioButton(), gridBagConstraints9);
		}
		return radioPanel;
	}

	/**
	 * This method initializes yesRadioButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getYesRadioButton() {
		if (yesRadioButton == null) {
			yesRadioButton = new IFRadioButton();
			yesRadioButton.setText("Ja, Updatecheck durchführen");
		}
		return yesRadioButton;
	}

	/**
	 * This method initializes noRadioButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getNoRadioButton() {
		if (noRadioButton == null) {
			noRadioButton = new IFRadioButton();
			noRadioButton.setText("Nein, keinen Updatecheck durchführen");
		}
		return noRadioButton;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.swing.IFDialog#prepareCommit()
	 */
	protected void prepareCommit() {
		// Index 0 is taken as "yes" and every other index as "no". This must match
		// afterBinding(), which selects 0 for true. This expects the model to be an
		// IFPreferencesModel.
		if (getRadioPanel().getSelectedIndex() == 0) {
			((IFPreferencesModel) getModel()).setBoolean("updatesautocheck",
					true);
		} else {
			((IFPreferencesModel) getModel()).setBoolean("updatesautocheck",
					false);
		}
	} // prepareCommit

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.swing.IFDialog#afterBinding()
	 */
	protected void afterBinding() {
		// A missing key reads as false. For example, a stored true selects index 0 (Yes), while a
		// stored false or an absent key selects index 1 (No).
		boolean check = ((IFPreferencesModel) getModel()).getBoolean(
				"updatesautocheck", false);
		getRadioPanel().selectIndex(check ? 0 : 1);
	}

}
