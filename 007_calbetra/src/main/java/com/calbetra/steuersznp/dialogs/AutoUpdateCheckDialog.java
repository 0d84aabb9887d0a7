/*
 * Asks whether an automatic update check should run at program start, offering a yes/no radio pair
 * and a checkbox that turns the question itself off. initialize() assembles the lazily built
 * components into one grid, sets up the dialog and registers the dialog as listener of the
 * checkbox alone. A change of the checkbox goes through executeCommand(), which writes the
 * question flag to the application preferences at once. loadSettings() and saveSettings() map the
 * radio pair to and from the updatesautocheck flag of the preferences model.
 */
package com.calbetra.steuersznp.dialogs;

import com.calbetra.model.ModelContext;
import com.calbetra.font.Dialogs;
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

public class AutoUpdateCheckDialog extends IFDialog {

	private JPanel contentPanel = null;
	private IFDefaultButtonPanel buttonPanel = null;
	private JPanel checkPanel = null;
	private IFCheckBox dontShowCheck = null;
	private JTextArea mainText = null;
	/**
	 * Nested inside buttonPanel, which is the cell shown to the right of the checkbox.
	 */
	private IFDefaultButtonPanel okButtonPanel = null;
	private IFRadioPanel radioPanel = null;
	private IFRadioButton yesButton = null;
	private IFRadioButton noButton = null;

	/**
	 * This is the default constructor
	 */
	public AutoUpdateCheckDialog() {
		super();
		initialize();
	}
	/**
	 * @param owner the owning frame
	 */
	public AutoUpdateCheckDialog(Frame owner) {
		super(owner);
		initialize();
	}
	/**
	 * This method initializes dontShowCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getDontShowCheck() {
		// Lazy getter. Every later call returns the same instance, so the listener added in
		// initialize() and the state read in executeCommand() belong to this one checkbox.
		if (dontShowCheck == null) {
			dontShowCheck = new IFCheckBox();
			dontShowCheck.setName("DontShowCheck");
			dontShowCheck.setText("Nicht mehr nachfragen");
			// executeCommand() matches on this command string. Changing it here without changing it
			// there makes the checkbox stop saving.
			dontShowCheck.setActionCommand("DONT_SHOW");
		}
		return dontShowCheck;
	}
	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		// Rows come from gridy, not from add order: the text is row 0, the radio pair row 1 and
		// the checkbox row row 2, even though the checkbox row is added before the radio panel.
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.insets = new Insets(8,12,8,12);
			gridBagConstraints1.gridy = 1;
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(8,12,4,12);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(4,12,12,12);
			contentPanel.add(getMainText(), gridBagConstraints);
			contentPanel.add(getCheckPanel(), gridBagConstraints2);
			contentPanel.add(getRadioPanel(), gridBagConstraints1);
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
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.insets = new Insets(0,0,0,4);
			// checkPanel is already assigned at this point, so this nested getter call returns the
			// same panel instead of recursing.
			getCheckPanel().add(getDontShowCheck(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 0;
			// weightx 1.0 gives this cell all spare width, and EAST pushes the button panel to the
			// right edge, which keeps the checkbox at the left.
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.weighty = 1.0;
			gridBagConstraints7.insets = new Insets(0,4,0,0);
			getCheckPanel().add(getButtonPanel(), gridBagConstraints7);
		}
		return checkPanel;
	}
	/**
	 * This method initializes mainText	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getMainText() {
		if (mainText == null) {
			mainText = new JTextArea();
			mainText.setName("MainText");
			// With word wrapping on, the 40 columns fix the preferred width, so the question
			// breaks into lines instead of widening the dialog.
			mainText.setLineWrap(true);
			mainText.setOpaque(false);
			mainText.setWrapStyleWord(true);
			mainText.setText("Soll beim Programmstart ein automatischer Updatecheck durchgeführt werden?");
			mainText.setColumns(40);
			// Disabled and not editable, the area acts as a label; the black disabled colour keeps
			// the text from being drawn greyed out, and the non-opaque area lets the panel
			// background show through.
			mainText.setDisabledTextColor(Color.black);
			mainText.setEditable(false);
			mainText.setEnabled(false);
		}
		return mainText;
	}
	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return com.calbetra.swing.IFDefaultButtonPanel	
	 */
	private IFDefaultButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			buttonPanel = new IFDefaultButtonPanel();
			buttonPanel.setName("OKButton");
			// The panel from getOkButton() sits in the single cell of this panel.
			buttonPanel.add(getOkButton(), gridBagConstraints);
		}
		return buttonPanel;
	}
	
	/**
	 * Hides the checkbox, so the user has no control in this dialog that leads executeCommand() to
	 * write the question flag.
	 */
	public void hideDontShowCheck() {
		getDontShowCheck().setVisible(false);
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		setWantsShadowModel(false);
		this.setName("FormsNavigationHint");
		// Closing disposes this instance, so each showing needs a new dialog, as NoviceUserFrame
		// builds one per prompt.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setSize(494, 337);
		this.setTitle("Automatischer Updatecheck");
		// The content pane must be in place before pack() so that packing measures the assembled
		// grid.
		this.setContentPane(getContentPanel());
		// The checkbox is the only control wired to this dialog's listener. Any other action falls
		// through to the superclass in executeCommand().
		getDontShowCheck().addActionListener(this);
		pack();
		pack();
		positionNear(getOwnerFrame());
	}

	public void executeCommand(Component source, String actionCommand, Object data) {
		boolean dontAskAnymore;
		// actionCommand must not be null, since equals is called on it; every other command is
		// handled by the superclass.
		if (actionCommand.equals("DONT_SHOW")) {
			dontAskAnymore = getDontShowCheck().isSelected();
			
			if (dontAskAnymore) {
				// The hint appears only when the box is ticked, not when it is cleared again.
				Dialogs.showMessage(source,"Sie können diese Frage in den Voreinstellungen wieder aktivieren");
			}
			
			// Example: ticking gives dontAskAnymore true, so false is stored, and NoviceUserFrame
			// then skips this dialog on its next start. With no model, nothing is stored even
			// though the hint was already shown.
			ModelContext model = getModel();
			if (model != null) {
				model.getApplication().getPreferences().setBoolean("updatesautocheckquestion", !dontAskAnymore);
			}
		} else
			super.executeCommand(source, actionCommand, data);
	}
	
	/**
	 * This method initializes okButtonPanel	
	 * 	
	 * @return com.calbetra.swing.IFDefaultButtonPanel	
	 */
	private IFDefaultButtonPanel getOkButton() {
		if (okButtonPanel == null) {
			okButtonPanel = new IFDefaultButtonPanel();
			okButtonPanel.setName("OKButton");
		}
		return okButtonPanel;
	}
	
	/**
	 * This method initializes radioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getRadioPanel() {
		if (radioPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 0;
			radioPanel = new IFRadioPanel();
			radioPanel.setLayout(new GridBagLayout());
			radioPanel.add(getYesButton(), gridBagConstraints1);
			radioPanel.add(getNoButton(), gridBagConstraints);
		}
		return radioPanel;
	}
	/**
	 * This method initializes yesButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getYesButton() {
		if (yesButton == null) {
			yesButton = new IFRadioButton();
			yesButton.setText("Ja, Updatecheck durchführen");
		}
		return yesButton;
	}
	/**
	 * This method initializes noButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNoButton() {
		if (noButton == null) {
			noButton = new IFRadioButton();
			noButton.setText("Nein, keinen Updatecheck durchführen");
		}
		return noButton;
	}	protected void saveSettings()
	{
		// index 0 is the "yes" option
		if (getRadioPanel().getSelectedIndex() == 0)
			((IFPreferencesModel)getModel()).setBoolean("updatesautocheck", true);
		else
			((IFPreferencesModel)getModel()).setBoolean("updatesautocheck", false);
	}
	/**
	 * A missing key reads as false and selects index 1, the no option. saveSettings() stores true
	 * only for index 0, so a load followed by a save with no user change keeps the stored value.
	 * The model must be an IFPreferencesModel or the cast throws.
	 */
	protected void loadSettings()
	{
		boolean autoUpdate = ((IFPreferencesModel)getModel()).getBoolean("updatesautocheck", false);
		getRadioPanel().selectIndex(autoUpdate ? 0 : 1);
	}
}
