/*
 * Shows employment income split into main and side employment for two people as four read-only
 * amounts, each bound to a form-model id. Each amount has a button whose action command makes
 * handleCommand open an AngabenEinkuenfte dialog on the same form model, with a type parameter.
 * When that dialog is confirmed, updateMandatory marks the amount mandatory if the first row of
 * its matching list in the model holds data. loadValues sets the person headings and the first
 * mandatory flags, and checkMandatory returns whether to continue, asking the user when a
 * mandatory main-employment amount is empty.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.font.Dialogs;
import com.calbetra.font.FontRegistry;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.shadow.ShadowModel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class EinkuenfteUnselbst extends FormDialog {
	private IFInfoButton haupterwerbInfoButton = null;
	private IFInfoButton nebenerwerbInfoButton = null;
	private JLabel nebenerwerbLabel = null;
	private JLabel haupterwerbLabel = null;
	private JPanel einkuenftePanel = null;
	private IFIntegerField hauptErwerbField = null;
	private IFIntegerField nebenErwerbField = null;
	/**
	 * Each Erfassung button carries one of the action commands HAUPT, NEBEN, EFHAUPT or EFNEBEN,
	 * and these are the strings handleCommand branches on.
	 */
	private IFDialogButton hauptErfassungButton = null;
	private IFDialogButton nebenErfassungButton = null;
	/**
	 * The ef fields and buttons make up the second person's column; loadValues disables its two
	 * buttons when DialogUtilities.isVerheiratet is false.
	 */
	private IFIntegerField efHauptErwerbField = null;
	private IFDialogButton efHauptErfassungButton = null;
	private IFIntegerField efNebenErwerbField = null;
	private IFDialogButton efNebenErfassungButton = null;
	private JLabel ehefrauLabel = null;
	private JLabel ehemannLabel = null;

	public EinkuenfteUnselbst() {
		super();
		initComponents();
	}

	/**
	 * This method initializes hauptErfassungButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getHauptErfassungButton() {
		if (hauptErfassungButton == null) {
			hauptErfassungButton = new IFDialogButton();
			hauptErfassungButton.setName("ErfassungH");
			hauptErfassungButton.setText("");
			hauptErfassungButton.setMargin(new Insets(0, 0, 0, 0));
			hauptErfassungButton.setActionCommand("HAUPT");
			hauptErfassungButton.setDefaultCapable(false);
		}
		return hauptErfassungButton;
	}

	/**
	 * This method initializes nebenErfassungButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getNebenErfassungButton() {
		if (nebenErfassungButton == null) {
			nebenErfassungButton = new IFDialogButton();
			nebenErfassungButton.setName("ErfassungN");
			nebenErfassungButton.setText("");
			nebenErfassungButton.setMargin(new Insets(0, 0, 0, 0));
			nebenErfassungButton.setActionCommand("NEBEN");
			nebenErfassungButton.setDefaultCapable(false);
		}
		return nebenErfassungButton;
	}

	/**
	 * This method initializes hauptErwerbField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getHauptErwerbField() {
		// The field is read-only and shows K2_NETTOII02. Mandatory highlighting is switched on
		// here and for efHauptErwerbField, but not for the two side-employment fields.
		if (hauptErwerbField == null) {
			hauptErwerbField = new IFIntegerField();
			hauptErwerbField.setName("HauptErwerb02");
			hauptErwerbField.setDisabledTextColor(Color.black);
			hauptErwerbField.setColumns(8);
			hauptErwerbField.setEditable(false);
			hauptErwerbField.setModelId("K2_NETTOII02");
			hauptErwerbField.setUpdateMode(3);
			hauptErwerbField.setHighlightMandatory(true);
		}
		return hauptErwerbField;
	}

	/**
	 * This method initializes haupterwerbInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getHauptInfoButton() {
		if (haupterwerbInfoButton == null) {
			haupterwerbInfoButton = new IFInfoButton();
			haupterwerbInfoButton.setName("InfoButtonHaupterwerb1");
			haupterwerbInfoButton.setText("");
			// handleCommand has no branch for HAUPTINFO or NEBENINFO, so these commands go to the
			// base class.
			haupterwerbInfoButton.setActionCommand("HAUPTINFO");
			haupterwerbInfoButton.setMargin(new Insets(0, 0, 0, 0));
			haupterwerbInfoButton
					.setInfoText("Einzutragen ist der Nettolohn II gemäss Lohnausweis.\n\nBeispiel: Zum Hauptberuf zählt auch eine Hausfrau, welche gelegentlich im Verkauf tätig ist sowie der Selbstständige, welcher nebenbei noch ein unselbstständiges Einkommen erzielt.");
		}
		return haupterwerbInfoButton;
	}

	/**
	 * This method initializes nebenerwerbInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getNebenInfoButton() {
		if (nebenerwerbInfoButton == null) {
			nebenerwerbInfoButton = new IFInfoButton();
			nebenerwerbInfoButton.setName("InfoButtonNebenerwerb1");
			nebenerwerbInfoButton.setText("");
			nebenerwerbInfoButton.setActionCommand("NEBENINFO");
			nebenerwerbInfoButton.setMargin(new Insets(0, 0, 0, 0));
			nebenerwerbInfoButton
					.setInfoText("Hier ist das unselbstständige Erwerbseinkommen einzutragen, das nicht mit dem Hauptberuf zusammenhängt (Beispiel: Eine hauptberufliche kaufmännische Angestellte arbeitet abends nebenbei im Service).");
		}
		return nebenerwerbInfoButton;
	}

	/**
	 * This method initializes nebenerwerbLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNebenerwerbLabel() {
		if (nebenerwerbLabel == null) {
			nebenerwerbLabel = new JLabel();
			nebenerwerbLabel.setName("JLabel211");
			nebenerwerbLabel.setText("Nebenerwerb");
		}
		return nebenerwerbLabel;
	}

	/**
	 * This method initializes haupterwerbLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getHaupterwerbLabel() {
		if (haupterwerbLabel == null) {
			haupterwerbLabel = new JLabel();
			haupterwerbLabel.setName("JLabel22");
			haupterwerbLabel.setText("Haupterwerb");
		}
		return haupterwerbLabel;
	}

	/**
	 * This method initializes nebenErwerbField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getNebenErwerbField() {
		// The value is bound to K2_NEBENUS02 and cannot be typed in. Its mandatory flag is set by
		// updateMandatory from the K2_NEAufstellung list.
		if (nebenErwerbField == null) {
			nebenErwerbField = new IFIntegerField();
			nebenErwerbField.setName("NebenErwerb02");
			nebenErwerbField.setDisabledTextColor(Color.black);
			nebenErwerbField.setEditable(false);
			nebenErwerbField.setColumns(8);
			nebenErwerbField.setModelId("K2_NEBENUS02");
			nebenErwerbField.setUpdateMode(3);
		}
		return nebenErwerbField;
	}

	/**
	 * This method initializes einkuenftePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEinkuenftePanel() {
		// In this grid, row 1 holds the two person headings in columns 3 and 5. Rows 2
		// (Haupterwerb) and 3 (Nebenerwerb) each hold a label in column 0 and an info button in
		// column 1. The first person's amount and button sit in columns 3 and 4, and the second
		// person's in columns 5 and 6. Column 2 is empty.
		if (einkuenftePanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 5;
			gridBagConstraints11.gridy = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 6;
			gridBagConstraints9.insets = new Insets(0, 0, 8, 8);
			gridBagConstraints9.gridy = 3;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.insets = new Insets(8, 0, 8, 2);
			gridBagConstraints8.gridx = 5;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 6;
			gridBagConstraints7.insets = new Insets(0, 0, 8, 8);
			gridBagConstraints7.gridy = 2;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.insets = new Insets(0, 0, 8, 2);
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.gridx = 5;
			einkuenftePanel = new JPanel();
			einkuenftePanel.setName("USEinkuenftePanel");
			einkuenftePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			// weightx 1 on the label column gives it all extra width, which pushes the amounts and
			// buttons to the right.
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(0, 8, 8, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 8, 10);
			einkuenftePanel.add(getHaupterwerbLabel(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 8, 8);
			einkuenftePanel.add(getHauptInfoButton(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 3;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(0, 0, 8, 2);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(8, 8, 8, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(8, 0, 8, 8);
			einkuenftePanel.add(getHauptErfassungButton(), gridBagConstraints2);
			einkuenftePanel.add(getHauptErwerbField(), gridBagConstraints1);
			einkuenftePanel.add(getNebenerwerbLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.insets = new Insets(8, 0, 8, 2);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 3;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(8, 0, 8, 10);
			einkuenftePanel.add(getNebenErfassungButton(), gridBagConstraints3);
			einkuenftePanel.add(getNebenErwerbField(), gridBagConstraints13);
			einkuenftePanel.add(getNebenInfoButton(), gridBagConstraints14);
			einkuenftePanel.add(getEfHauptErwerbField(), gridBagConstraints6);
			einkuenftePanel.add(getEfHauptErfassungButton(), gridBagConstraints7);
			einkuenftePanel.add(getEfNebenErwerbField(), gridBagConstraints8);
			einkuenftePanel.add(getEfNebenErfassungButton(), gridBagConstraints9);
			// These two labels are read from their fields, not from getters, so initComponents
			// must create them before this panel is first built; otherwise a null component would
			// be passed to add.
			einkuenftePanel.add(ehemannLabel, gridBagConstraints10);
			einkuenftePanel.add(ehefrauLabel, gridBagConstraints11);
		}
		return einkuenftePanel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initComponents() {
		// The labels are created before getEinkuenftePanel is first called below, because the
		// panel adds them directly. loadValues later replaces their text and font.
		ehemannLabel = new JLabel();
		ehemannLabel.setText("Ehemann / Alleinstehende(r)");
		ehefrauLabel = new JLabel();
		ehefrauLabel.setText("Ehefrau");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 0, 13, 0);
		gridBagConstraints.gridy = 2;
		// ipadx adds 140 pixels to the width the panel is given in this dialog's grid.
		gridBagConstraints.ipadx = 140;
		gridBagConstraints.gridx = 0;
		this.setLayout(new GridBagLayout());
		setHelpId("einkuenfte_aus_unselbstaendiger_erwaerbstaetigkeit");

		setNotesSection("Hauptnotizen");
		setNotesId("Notzi_UEEinkommen");

		this.setName("EinkuenfteUnselbst");
		// With auto resize off, the fixed size of 551 by 115 set next is what the dialog uses.
		setAutoResize(false);
		this.setSize(551, 115);
		setFormTitle("Einkünfte aus unselbstständiger Tätigkeit");
		this.add(getEinkuenftePanel(), gridBagConstraints);
		// All four buttons report to this dialog, which then acts on their action commands in
		// handleCommand.
		getHauptErfassungButton().addActionListener(this);
		getNebenErfassungButton().addActionListener(this);
		getEfHauptErfassungButton().addActionListener(this);
		getEfNebenErfassungButton().addActionListener(this);
	}

	/**
	 * Must run after the form model is set, because updateMandatory reads value containers from
	 * it.
	 */
	public void loadValues() {
		DialogUtilities.initializeModel(getFormModel());
		ehemannLabel.setFont(FontRegistry.getBoldFont());
		ehefrauLabel.setFont(FontRegistry.getBoldFont());
		// The heading texts come from DialogUtilities, so the texts set in initComponents only
		// show until this runs.
		ehemannLabel.setText(DialogUtilities.getEhemannLabelText());
		ehefrauLabel.setText(DialogUtilities.getEhefrauLabelText());
		// The main person's mandatory flags are always derived from the model lists. For example,
		// if the first row of K2_HEAufstellung holds data, the Haupterwerb amount becomes
		// mandatory.
		updateMandatory("K2_HEAufstellung", getHauptErwerbField());
		updateMandatory("K2_NEAufstellung", getNebenErwerbField());

		// If not married, only the second person's buttons are disabled; the second person's
		// mandatory flags keep whatever value they had.
		if (!DialogUtilities.isVerheiratet()) {
			getEfHauptErfassungButton().setEnabled(false);
			getEfNebenErfassungButton().setEnabled(false);
		}
		else {
			updateMandatory("K2_EFHEAufstellung", getEfHauptErwerbField());
			updateMandatory("K2_EFNEAufstellung", getEfNebenErwerbField());
		}
	}

	/**
	 * Returns true if the user may continue. An empty mandatory amount causes a prompt, and the
	 * result depends on the user's answer.
	 */
	public boolean checkMandatory() {
		boolean empty = false;
		IFComponent firstEmptyComponent = null;
		// The main person's Haupterwerb amount is checked only when DialogUtilities.hasHauptperson
		// is true.
		if (DialogUtilities.hasHauptperson()) {
			if (!empty) {
				IFComponent component = getHauptErwerbField();
				// empty becomes true only when the field is mandatory and its value is null. A
				// field that is not mandatory never counts as empty, for example one whose list
				// row 0 is empty.
				empty = (!component.isMandatory() || component.getValue() != null) ? false : true;
				if (empty && firstEmptyComponent == null)
					firstEmptyComponent = component;
			}
		}

		// The second person's amount is checked only when married and only if the first check
		// found nothing. So when both are empty, the focus goes to the main person's field.
		if (DialogUtilities.isVerheiratet()) {
			if (!empty) {
				IFComponent component = getEfHauptErwerbField();
				empty = (!component.isMandatory() || component.getValue() != null) ? false : true;
				if (empty && firstEmptyComponent == null)
					firstEmptyComponent = component;
			}
		}

		if (empty) {
			if (firstEmptyComponent != null) {
				// Moves the focus to the missing field before the prompt appears.
				focusComponent((Component) firstEmptyComponent);
			}
			// 0: the user chose to continue despite the missing input
			if (Dialogs.showConfirmDialog(this, "Unvollständige Eingabe",
					"Sie haben mindestens ein obligatorisches Feld nicht ausgefüllt. Möchten Sie trotzdem weiterfahren?") == 0) {
				return true;
			}
			else {
				// Any result other than 0 from the prompt returns false.
				return false;
			}
		}
		// This is reached only when no checked field was empty, so it returns true.
		return !empty;
	}

	public void handleCommand(Component source, String command, Object data) {
		IFDialog frm = null;
		Hashtable ht = null;
		// The four branches differ only in the type value passed to AngabenEinkuenfte, the list id
		// and the field they update afterwards. command must not be null, because equals is called
		// on it.
		if (command.equals("HAUPT")) {
			// Each command builds a new dialog and gives it this dialog's form model before
			// showing it.
			frm = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), getOwnerFrame());
			ht = new Hashtable();
			ht.put("type", "haupt");
			frm.setParameters(ht);
			frm.setFormModel(getFormModel());
			frm.setVisible(true);
			// isConfirmed is read after setVisible returns. Only a confirmed dialog updates the
			// mandatory flag; otherwise the flag stays as it was.
			if (frm.isConfirmed()) {
				updateMandatory("K2_HEAufstellung", getHauptErwerbField());
			}
		}
		else if (command.equals("NEBEN")) {
			frm = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), getOwnerFrame());
			ht = new Hashtable();
			ht.put("type", "neben");
			frm.setParameters(ht);
			frm.setFormModel(getFormModel());
			frm.setVisible(true);
			if (frm.isConfirmed()) {
				updateMandatory("K2_NEAufstellung", getNebenErwerbField());
			}
		}
		else if (command.equals("EFHAUPT")) {
			frm = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), getOwnerFrame());
			ht = new Hashtable();
			ht.put("type", "efhaupt");
			frm.setParameters(ht);
			frm.setFormModel(getFormModel());
			frm.setVisible(true);
			if (frm.isConfirmed()) {
				updateMandatory("K2_EFHEAufstellung", getEfHauptErwerbField());
			}
		}
		else if (command.equals("EFNEBEN")) {
			frm = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), getOwnerFrame());
			ht = new Hashtable();
			ht.put("type", "efneben");
			frm.setParameters(ht);
			frm.setFormModel(getFormModel());
			frm.setVisible(true);
			if (frm.isConfirmed()) {
				updateMandatory("K2_EFNEAufstellung", getEfNebenErwerbField());
			}
		}
		else {
			super.handleCommand(source, command, data);
		}
	}

	/**
	 * The component becomes mandatory exactly when row 0 of the list under aufstellungId is not
	 * empty. The model must hold an IFTableModel under that id, or the cast fails; a null
	 * container causes an exception at rowEmpty.
	 */
	private void updateMandatory(String aufstellungId, IFComponent component) {
		IFTableModel container = (IFTableModel) getFormModel().getValueContainer(aufstellungId);
		component.setMandatory(!container.rowEmpty(0));
	}

	/**
	 * This method initializes efHauptErwerbField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEfHauptErwerbField() {
		if (efHauptErwerbField == null) {
			efHauptErwerbField = new IFIntegerField();
			efHauptErwerbField.setName("EFHauptErwerb02");
			efHauptErwerbField.setEditable(false);
			efHauptErwerbField.setColumns(8);
			efHauptErwerbField.setModelId("K2_EFNETTOII02");
			efHauptErwerbField.setUpdateMode(3);
			efHauptErwerbField.setDisabledTextColor(Color.black);
			efHauptErwerbField.setHighlightMandatory(true);
		}
		return efHauptErwerbField;
	}

	/**
	 * This method initializes efHauptErfassungButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getEfHauptErfassungButton() {
		if (efHauptErfassungButton == null) {
			efHauptErfassungButton = new IFDialogButton();
			efHauptErfassungButton.setName("ErfassungEFH");
			efHauptErfassungButton.setMargin(new Insets(0, 0, 0, 0));
			efHauptErfassungButton.setText("");
			efHauptErfassungButton.setDefaultCapable(false);
			efHauptErfassungButton.setActionCommand("EFHAUPT");
		}
		return efHauptErfassungButton;
	}

	/**
	 * This method initializes efNebenErwerbField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEfNebenErwerbField() {
		if (efNebenErwerbField == null) {
			efNebenErwerbField = new IFIntegerField();
			efNebenErwerbField.setName("EFNebenErwerb02");
			efNebenErwerbField.setEditable(false);
			efNebenErwerbField.setColumns(8);
			efNebenErwerbField.setModelId("K2_EFNEBENUS02");
			efNebenErwerbField.setUpdateMode(3);
			efNebenErwerbField.setDisabledTextColor(Color.black);
		}
		return efNebenErwerbField;
	}

	/**
	 * This method initializes efNebenErfassungButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getEfNebenErfassungButton() {
		if (efNebenErfassungButton == null) {
			efNebenErfassungButton = new IFDialogButton();
			efNebenErfassungButton.setName("ErfassungEFN");
			efNebenErfassungButton.setMargin(new Insets(0, 0, 0, 0));
			efNebenErfassungButton.setText("");
			efNebenErfassungButton.setDefaultCapable(false);
			efNebenErfassungButton.setActionCommand("EFNEBEN");
		}
		return efNebenErfassungButton;
	}

	/**
	 * Registers the two save ids F41_MAuto and F41_FAuto with the given shadow model.
	 */
	public void applyAutoFlags(ShadowModel model) {
		model.registerSaveId("F41_MAuto");
		model.registerSaveId("F41_FAuto");
	}

}
