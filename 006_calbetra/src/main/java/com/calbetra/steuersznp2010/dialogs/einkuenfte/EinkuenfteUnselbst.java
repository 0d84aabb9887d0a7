/*
 * Shows a form dialog with employment income from a main and a side job, for the first person and,
 * when married, for the spouse, plus a yes/no pension fund question for each. The income fields
 * are read-only and bound to model ids; the person enters the figures through buttons, each
 * opening an AngabenEinkuenfte dialog on the same data model with a "type" property (haupt, neben,
 * efhaupt, efneben). After that dialog is accepted, and also in populate, a field becomes
 * mandatory when the first row of its backing table holds data. validateInput then checks the
 * main-job fields and asks for confirmation if a mandatory one is still empty.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.util.AppFonts;
import com.calbetra.util.MessageBox;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SZFocusTraversalPolicy;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Form dialog whose components are built lazily by private getters and wired together once in
 * initComponents. The spouse components sit in a separate detail panel that populate shows or
 * hides by marital status.
 */
public class EinkuenfteUnselbst extends FormDialog {
	private IFInfoButton hauptInfoButton = null;
	private IFInfoButton nebenInfoButton = null;
	private JLabel nebenLabel = null;
	private JLabel hauptLabel = null;
	private JPanel inputPanel = null;
	private IFIntegerField hauptErwerbField = null;
	private IFIntegerField nebenErwerbField = null;
	private IFDialogButton hauptButton = null;
	private IFDialogButton nebenButton = null;
	private IFIntegerField efHauptErwerbField = null;
	private IFDialogButton efHauptButton = null;
	private IFIntegerField efNebenErwerbField = null;
	private IFDialogButton efNebenButton = null;
	/**
	 * Created eagerly in initComponents, not by a getter, because getDetailPanel adds it straight
	 * from the field; populate later replaces its text with the spouse's name.
	 */
	private JLabel ehefrauLabel = null;
	/**
	 * Also created eagerly in initComponents and added straight from the field by getInputPanel;
	 * populate replaces its text with the name from DialogUtilities.getHusbandName().
	 */
	private JLabel ehemannLabel = null;
	private JLabel pensionLabel = null;
	private IFRadioPanel efPensionPanel = null;
	private IFRadioPanel pensionPanel = null;
	private IFRadioButton noRadioButton = null;
	private IFRadioButton yesRadioButton = null;
	private IFRadioButton efNoRadioButton = null;
	private IFRadioButton efYesRadioButton = null;
	/**
	 * Holds every spouse component (name label, pension panel, both income fields and their
	 * buttons), so that populate can show or hide them together with one call.
	 */
	private JPanel detailPanel = null;
	/**
	 * Sits in the detail panel beside the spouse pension panel and takes pensionLabel as its
	 * reference component.
	 */
	private IFPlaceholderPanel placeholderPanel = null;

	public EinkuenfteUnselbst() {
		super();
		// Building the components here means every getter has already run, and every field is set,
		// before populate or handleAction is called.
		initComponents();
	}

	/**
	 * Opens the main-job entry dialog: its action command "HAUPT" is the key that handleAction
	 * matches, so the two must change together.
	 */
	private IFDialogButton getHauptButton() {
		if (hauptButton == null) {
			hauptButton = new IFDialogButton();
			hauptButton.setName("ErfassungH");
			hauptButton.setText("");
			hauptButton.setMargin(new Insets(0, 0, 0, 0));
			hauptButton.setActionCommand("HAUPT");
			// Not default-capable, so pressing Enter in the dialog does not fire this small
			// icon-style button.
			hauptButton.setDefaultCapable(false);
		}
		return hauptButton;
	}

	private IFDialogButton getNebenButton() {
		if (nebenButton == null) {
			nebenButton = new IFDialogButton();
			nebenButton.setName("ErfassungN");
			nebenButton.setText("");
			nebenButton.setMargin(new Insets(0, 0, 0, 0));
			nebenButton.setActionCommand("NEBEN");
			nebenButton.setDefaultCapable(false);
		}
		return nebenButton;
	}

	/**
	 * Read-only display of the first person's main-job net income, bound to the model id
	 * K2_NETTOII02; its value comes only from the model, filled through the HAUPT sub-dialog.
	 */
	private IFIntegerField getHauptErwerbField() {
		if (hauptErwerbField == null) {
			hauptErwerbField = new IFIntegerField();
			hauptErwerbField.setName("HauptErwerb02");
			// Black disabled text keeps the value readable if the field is ever disabled rather
			// than only made non-editable.
			hauptErwerbField.setDisabledTextColor(Color.black);
			hauptErwerbField.setColumns(8);
			hauptErwerbField.setEditable(false);
			hauptErwerbField.setModelId("K2_NETTOII02");
			hauptErwerbField.setUpdateMode(3);
			hauptErwerbField.setEditable(false);
		}
		return hauptErwerbField;
	}

	/**
	 * This method initializes hauptInfoButton
	 * 
	 * @return IFInfoButton
	 */
	private IFInfoButton getHauptInfoButton() {
		// Created once and cached; the info text explains which earnings count as main employment,
		// and is shown next to the Haupterwerb label.
		if (hauptInfoButton == null) {
			hauptInfoButton = new IFInfoButton();
			hauptInfoButton.setName("InfoButtonHaupterwerb1");
			hauptInfoButton.setText("");
			hauptInfoButton.setActionCommand("HAUPTINFO");
			hauptInfoButton.setMargin(new Insets(0, 0, 0, 0));
			hauptInfoButton.setInfoText("Einzutragen ist der Nettolohn II gemäss Lohnausweis.\n\n" +
					"Beispiel: Zum Hauptberuf zählt auch eine Hausfrau, " +
					"welche gelegentlich im Verkauf tätig ist sowie der Selbstständige, " +
					"welcher nebenbei noch ein unselbstständiges Einkommen erzielt.");
		}
		return hauptInfoButton;
	}

	/**
	 * This method initializes nebenInfoButton
	 * 
	 * @return IFInfoButton
	 */
	private IFInfoButton getNebenInfoButton() {
		if (nebenInfoButton == null) {
			nebenInfoButton = new IFInfoButton();
			nebenInfoButton.setName("InfoButtonNebenerwerb1");
			nebenInfoButton.setText("");
			nebenInfoButton.setActionCommand("NEBENINFO");
			nebenInfoButton.setMargin(new Insets(0, 0, 0, 0));
			nebenInfoButton.setInfoText("Hier ist das unselbstständige Erwerbseinkommen einzutragen, " +
					"das nicht mit dem Hauptberuf zusammenhängt (Beispiel: Eine hauptberufliche " +
					"kaufmännische Angestellte arbeitet abends nebenbei im Service).");
		}
		return nebenInfoButton;
	}

	private JLabel getNebenLabel() {
		if (nebenLabel == null) {
			nebenLabel = new JLabel();
			nebenLabel.setName("JLabel211");
			nebenLabel.setText("Nebenerwerb");
		}
		return nebenLabel;
	}

	private JLabel getHauptLabel() {
		if (hauptLabel == null) {
			hauptLabel = new JLabel();
			hauptLabel.setName("JLabel22");
			hauptLabel.setText("Haupterwerb");
		}
		return hauptLabel;
	}

	/**
	 * Same setup as the main-job field, bound to K2_NEBENUS02; updateMandatory uses it with the
	 * K2_NEAufstellung table. validateInput never checks it.
	 */
	private IFIntegerField getNebenErwerbField() {
		if (nebenErwerbField == null) {
			nebenErwerbField = new IFIntegerField();
			nebenErwerbField.setName("NebenErwerb02");
			nebenErwerbField.setDisabledTextColor(Color.black);
			nebenErwerbField.setEditable(false);
			nebenErwerbField.setColumns(8);
			nebenErwerbField.setModelId("K2_NEBENUS02");
			nebenErwerbField.setUpdateMode(3);
			nebenErwerbField.setEditable(false);
		}
		return nebenErwerbField;
	}

	/**
	 * This method initializes inputPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getInputPanel() {
		if (inputPanel == null) {
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			// Grid: column 0 holds the row labels, column 1 the info buttons, column 3 the value
			// fields, column 4 the entry buttons, and column 5 the spouse detail panel, which
			// spans rows 1 to 4 so that its rows line up with these rows.
			gridBagConstraints16.gridx = 5;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.fill = GridBagConstraints.BOTH;
			gridBagConstraints16.gridheight = 4;
			gridBagConstraints16.gridy = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 3;
			gridBagConstraints15.anchor = GridBagConstraints.EAST;
			gridBagConstraints15.insets = new Insets(0, 8, 0, 2);
			gridBagConstraints15.gridy = 2;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 8, 8, 4);
			// The pension question label spans columns 0 and 1 on row 2, so the long two-line text
			// does not widen the info-button column.
			gridBagConstraints14.gridwidth = 2;
			gridBagConstraints14.gridy = 2;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.gridy = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			// Only the label columns take extra horizontal space (weightx 1.0), so fields and
			// buttons keep their preferred width when the dialog grows.
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.insets = new Insets(4, 8, 1, 4);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 0, 1, 10);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 4;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 1, 8);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.insets = new Insets(0, 0, 1, 2);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 8, 8, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 8, 8);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 4;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 2);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 4;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 10);
			// The constraints objects are only read by add(), so each one must be fully set before
			// its component is added below.
			inputPanel = new JPanel();
			inputPanel.setName("USEinkuenftePanel");
			inputPanel.setLayout(new GridBagLayout());
			inputPanel.add(getHauptLabel(), gridBagConstraints10);
			inputPanel.add(getHauptInfoButton(), gridBagConstraints9);
			inputPanel.add(getHauptButton(), gridBagConstraints8);
			inputPanel.add(getHauptErwerbField(), gridBagConstraints7);
			inputPanel.add(getNebenLabel(), gridBagConstraints4);
			inputPanel.add(getNebenButton(), gridBagConstraints3);
			inputPanel.add(getNebenErwerbField(), gridBagConstraints2);
			inputPanel.add(getNebenInfoButton(), gridBagConstraints1);
			// Uses the field directly; it is already set because initComponents creates
			// ehemannLabel before it calls getInputPanel.
			inputPanel.add(ehemannLabel, gridBagConstraints13);
			inputPanel.add(getPensionLabel(), gridBagConstraints14);
			inputPanel.add(getPensionPanel(), gridBagConstraints15);
			// Adding the detail panel here builds all spouse components as a side effect,
			// including ehefrauLabel, which must therefore already exist.
			inputPanel.add(getDetailPanel(), gridBagConstraints16);
		}
		return inputPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initComponents() {
		// Both name labels must exist before getInputPanel runs, because that path adds them from
		// their fields, and adding a null component to a container throws a NullPointerException.
		ehemannLabel = new JLabel();
		ehemannLabel.setText("Ehemann / Alleinstehende(r)");
		ehefrauLabel = new JLabel();
		ehefrauLabel.setText("Ehefrau");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 0, 13, 0);
		gridBagConstraints.gridy = 2;
		// ipadx adds 140 pixels to the input panel's minimum width inside the dialog's own grid
		// bag layout.
		gridBagConstraints.ipadx = 140;
		gridBagConstraints.gridx = 0;
		this.setLayout(new GridBagLayout());
		this.setHelpTopic("einkuenfte_aus_unselbstaendiger_erwaerbstaetigkeit");
		// Fixed size of 639 by 145 pixels; with scrolling turned off, the content must fit in this
		// area.
		this.setSize(new Dimension(639, 145));
		this.setNoteCategory("Hauptnotizen");
		this.setNotesKey("Notzi_UEEinkommen");
		this.setName("EinkuenfteUnselbst");
		this.setScrollable(false);
		this.setDialogTitle("Einkünfte aus unselbstständiger Tätigkeit");
		this.add(getInputPanel(), gridBagConstraints);
		// The dialog itself listens to all four entry buttons; the action commands set in their
		// getters choose the branch in handleAction.
		getHauptButton().addActionListener(this);
		getNebenButton().addActionListener(this);
		getEfHauptButton().addActionListener(this);
		getEfNebenButton().addActionListener(this);
		// Making the dialog a focus cycle root keeps Tab inside it, so the custom policy below
		// decides the whole order.
		this.setFocusCycleRoot(true);

		// Tab order: first person's Ja, Nein, main and side entry buttons, then the same four for
		// the spouse. The read-only fields and the info buttons are left out of the cycle.
		JComponent[] c = {
				getYesRadioButton(),
				getNoRadioButton(),
				getHauptButton(),
				getNebenButton(),
				getEfYesRadioButton(),
				getEfNoRadioButton(),
				getEfHauptButton(),
				getEfNebenButton()
		};
		setFocusTraversalPolicy(new SZFocusTraversalPolicy(this, c));
	}
	
	/**
	 * Called to fill the dialog: loads marital data from the model first, because the name,
	 * visibility and married checks below read what it loaded.
	 */
	public void populate() {
		DialogUtilities.loadMaritalData(getDataModel());
		ehemannLabel.setFont(AppFonts.getLabelFont());
		ehefrauLabel.setFont(AppFonts.getLabelFont());
		ehemannLabel.setText(DialogUtilities.getHusbandName());
		ehefrauLabel.setText(DialogUtilities.getWifeName());
		// Mandatory state is recomputed from the tables, so a field is required only when its
		// detail table already holds a first row.
		updateMandatory("K2_HEAufstellung", getHauptErwerbField());
		updateMandatory("K2_NEAufstellung", getNebenErwerbField());
		// Spouse components are shown only when married; for a single person their mandatory state
		// is not touched here.
		DialogUtilities.setVisibleWhenMarried(getDetailPanel());
		if (DialogUtilities.isMarried()) {
			updateMandatory("K2_EFHEAufstellung", getEfHauptErwerbField());
			updateMandatory("K2_EFNEAufstellung", getEfNebenErwerbField());
		}

		// Deferred to the event queue so that focus is requested after the pending layout and show
		// events have run; Ja is the first component in the traversal order.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getYesRadioButton().grabFocus();
			}
		});
	}

	/**
	 * Returns true when the dialog may close. Only the main-job fields are checked: the first
	 * person's always, the spouse's only when married and the first check passed.
	 */
	public boolean validateInput() {
		boolean message;
		message = false;
		IFComponent mf1 = getHauptErwerbField();
		// A field is missing only when it is mandatory and its value is null. Example: not
		// mandatory gives false; mandatory with value 5000 gives false; mandatory with null gives
		// true.
		if (message || !mf1.isMandatory() || mf1.getValue() != null) {
			message = false;
		} else {
			message = true;
		}
		// Checked only when married and nothing is missing yet, so mf1 ends up pointing at the
		// first missing field. Example: married, first person's field optional, spouse's field
		// mandatory and null; then mf1 is the spouse field and message is true.
		if (DialogUtilities.isMarried() && !message) {
			mf1 = getEfHauptErwerbField();
			if (message || !mf1.isMandatory() || mf1.getValue() != null) {
				message = false;
			} else {
				message = true;
			}
		}

		if (message) {
			if (mf1 != null) {
				// Brings the missing field into view before the question appears, so the user sees
				// which entry is meant.
				showComponent((Component) mf1);
			}
			// Only a result of 0 from the confirmation lets the dialog continue; any other result
			// returns false and keeps it open.
			if (MessageBox.confirm(this, "Unvollständige Eingabe", "Sie haben mindestens ein obligatorisches Feld nicht ausgefüllt." +
			" Möchten Sie trotzdem weiterfahren?") == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			// Reached only when message is false, so this always returns true.
			return !message;
		}
	}

	/**
	 * Each of the four entry commands opens a new AngabenEinkuenfte dialog; any other command goes
	 * to the superclass, so standard dialog actions still work.
	 */
	public void handleAction(Component source, String command, Object propValue) {
		IFDialog vDialog = null;
		if (command.equals("HAUPT")) {
			vDialog = DialogFactory.createDialog(new AngabenEinkuenfte(), this.getOwnerFrame());
			Hashtable<String, String> props = new Hashtable<String, String>();
			// The "type" property tells the shared AngabenEinkuenfte dialog which of the four
			// income lists to edit; here the first person's main job.
			props.put("type", "haupt");
			vDialog.setProperties(props);
			// Passing this dialog's own data model means the sub-dialog edits the same data that
			// the read-only fields here display.
			vDialog.setModel2(getDataModel());
			vDialog.setVisible(true);
			// getAccepted is read right after setVisible returns; only on acceptance is the
			// mandatory state refreshed from the K2_HEAufstellung table.
			if (vDialog.getAccepted()) {
				updateMandatory("K2_HEAufstellung", getHauptErwerbField());
			}

		} else if (command.equals("NEBEN")) {
			vDialog = DialogFactory.createDialog(new AngabenEinkuenfte(), this.getOwnerFrame());
			Hashtable<String, String> props = new Hashtable<String, String>();
			// Same flow for the first person's side job, with the table K2_NEAufstellung and the
			// side-job field.
			props.put("type", "neben");
			vDialog.setProperties(props);
			vDialog.setModel2(getDataModel());
			vDialog.setVisible(true);
			if (vDialog.getAccepted()) {
				updateMandatory("K2_NEAufstellung", getNebenErwerbField());
			}

		} else if (command.equals("EFHAUPT")) {
			vDialog = DialogFactory.createDialog(new AngabenEinkuenfte(), this.getOwnerFrame());
			Hashtable<String, String> props = new Hashtable<String, String>();
			// Spouse main job: the type "efhaupt" and the table K2_EFHEAufstellung.
			props.put("type", "efhaupt");
			vDialog.setProperties(props);
			vDialog.setModel2(getDataModel());
			vDialog.setVisible(true);
			if (vDialog.getAccepted()) {
				updateMandatory("K2_EFHEAufstellung", getEfHauptErwerbField());
			}

		} else if (command.equals("EFNEBEN")) {
			vDialog = DialogFactory.createDialog(new AngabenEinkuenfte(), this.getOwnerFrame());
			Hashtable<String, String> props = new Hashtable<String, String>();
			// Spouse side job: the type "efneben" and the table K2_EFNEAufstellung.
			props.put("type", "efneben");
			vDialog.setProperties(props);
			vDialog.setModel2(getDataModel());
			vDialog.setVisible(true);
			if (vDialog.getAccepted()) {
				updateMandatory("K2_EFNEAufstellung", getEfNebenErwerbField());
			}

		} else {
			super.handleAction(source, command, propValue);
		}
	}

	// The field is mandatory as soon as the first row of its table holds data
	private void updateMandatory(String table, IFComponent component) {
		// The element under the given id must be an IFTableModel, or the cast throws a
		// ClassCastException; only row 0 is tested, so later rows have no effect.
		component.setMandatory(!((IFTableModel)getDataModel().findElement(table)).rowEmpty(0));
	}

	/**
	 * This method initializes efHauptErwerbField
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getEfHauptErwerbField() {
		if (efHauptErwerbField == null) {
			efHauptErwerbField = new IFIntegerField();
			efHauptErwerbField.setName("EFHauptErwerb02");
			efHauptErwerbField.setEditable(false);
			efHauptErwerbField.setColumns(8);
			// The spouse's main-job net income, checked in validateInput only when married.
			efHauptErwerbField.setModelId("K2_EFNETTOII02");
			efHauptErwerbField.setUpdateMode(3);
			efHauptErwerbField.setDisabledTextColor(Color.black);
			efHauptErwerbField.setEditable(false);
		}
		return efHauptErwerbField;
	}

	/**
	 * This method initializes efHauptButton
	 * 
	 * @return IFDialogButton
	 */
	private IFDialogButton getEfHauptButton() {
		if (efHauptButton == null) {
			efHauptButton = new IFDialogButton();
			efHauptButton.setName("ErfassungEFH");
			efHauptButton.setMargin(new Insets(0, 0, 0, 0));
			efHauptButton.setText("");
			efHauptButton.setDefaultCapable(false);
			// The action command "EFHAUPT" must match the branch in handleAction that opens the
			// spouse's main-job entry.
			efHauptButton.setActionCommand("EFHAUPT");
		}
		return efHauptButton;
	}

	/**
	 * This method initializes efNebenErwerbField
	 * 
	 * @return IFIntegerField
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
			efNebenErwerbField.setEditable(false);
		}
		return efNebenErwerbField;
	}

	/**
	 * This method initializes efNebenButton
	 * 
	 * @return IFDialogButton
	 */
	private IFDialogButton getEfNebenButton() {
		if (efNebenButton == null) {
			efNebenButton = new IFDialogButton();
			efNebenButton.setName("ErfassungEFN");
			efNebenButton.setMargin(new Insets(0, 0, 0, 0));
			efNebenButton.setText("");
			efNebenButton.setDefaultCapable(false);
			efNebenButton.setActionCommand("EFNEBEN");
		}
		return efNebenButton;
	}

	@Override
	public void onFormDataChanged(ExtendedFormData sm)
	{
		// Each time the form data changes, these two entries are excluded from the
		// ExtendedFormData passed in.
		sm.exclude("F41_MAuto");
		sm.exclude("F41_FAuto");
	}
	/**
	 * This method initializes noRadioButton
	 * 
	 * @return IFRadioButton
	 */
	private IFRadioButton getNoRadioButton() {
		// The buttons get no group here; the IFRadioPanel they are added to holds the pair and is
		// bound to the model.
		if (noRadioButton == null) {
			noRadioButton = new IFRadioButton();
			noRadioButton.setName("IFRadioButton1");
			noRadioButton.setMargin(new Insets(0, 0, 0, 0));
			noRadioButton.setText("Nein");
		}
		return noRadioButton;
	}

	/**
	 * This method initializes yesRadioButton
	 * 
	 * @return IFRadioButton
	 */
	private IFRadioButton getYesRadioButton() {
		if (yesRadioButton == null) {
			yesRadioButton = new IFRadioButton();
			yesRadioButton.setName("IFRadioButton");
			yesRadioButton.setMargin(new Insets(0, 0, 0, 2));
			yesRadioButton.setText("Ja");
		}
		return yesRadioButton;
	}

	/**
	 * This method initializes efNoRadioButton
	 * 
	 * @return IFRadioButton
	 */
	private IFRadioButton getEfNoRadioButton() {
		if (efNoRadioButton == null) {
			efNoRadioButton = new IFRadioButton();
			efNoRadioButton.setName("IFRadioButton1");
			efNoRadioButton.setMargin(new Insets(0, 0, 0, 0));
			efNoRadioButton.setText("Nein");
		}
		return efNoRadioButton;
	}

	/**
	 * This method initializes efYesRadioButton
	 * 
	 * @return IFRadioButton
	 */
	private IFRadioButton getEfYesRadioButton() {
		if (efYesRadioButton == null) {
			efYesRadioButton = new IFRadioButton();
			efYesRadioButton.setName("IFRadioButton");
			efYesRadioButton.setMargin(new Insets(0, 0, 0, 2));
			efYesRadioButton.setText("Ja");
		}
		return efYesRadioButton;
	}

	/**
	 * This method initializes efPensionPanel
	 * 
	 * @return IFRadioPanel
	 */
	private IFRadioPanel getEfPensionPanel() {
		if (efPensionPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			// Ja is placed in column 1 and Nein in column 2, so Ja shows on the left even though
			// Nein is added first.
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			efPensionPanel = new IFRadioPanel();
			efPensionPanel.setLayout(new GridBagLayout());
			efPensionPanel.setUpdateMode(3);
			efPensionPanel.setValueType(0);
			// Bound to the spouse's pension answer K2_EFSaeule2Abgezogen02; it is shown only
			// through the detail panel.
			efPensionPanel.setModelId("K2_EFSaeule2Abgezogen02");
			efPensionPanel.add(getEfNoRadioButton(), gridBagConstraints5);
			efPensionPanel.add(getEfYesRadioButton(), gridBagConstraints6);
		}
		return efPensionPanel;
	}

	/**
	 * This method initializes pensionPanel
	 * 
	 * @return IFRadioPanel
	 */
	private IFRadioPanel getPensionPanel() {
		if (pensionPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridwidth = 1;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new Insets(0, 8, 0, 4);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.NONE;
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.NONE;
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.insets = new Insets(0, 0, 0, 0);
			// The first person's pension question, bound to K2_Saeule2Abgezogen02. As in the
			// spouse panel, Ja sits in column 1 and Nein in column 2.
			pensionPanel = new IFRadioPanel();
			pensionPanel.setLayout(new GridBagLayout());
			pensionPanel.setUpdateMode(3);
			pensionPanel.setValueType(0);
			pensionPanel.setModelId("K2_Saeule2Abgezogen02");
			pensionPanel.add(getNoRadioButton(), gridBagConstraints18);
			pensionPanel.add(getYesRadioButton(), gridBagConstraints17);
		}
		return pensionPanel;
	}

	/**
	 * This method initializes detailPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDetailPanel() {
		if (detailPanel == null) {
			// Rows inside the detail panel: 0 the spouse name, 1 the pension panel and the
			// placeholder, 2 the main-job field and button, 3 the side-job field and button. These
			// match rows 1 to 4 of the input panel, which this panel spans.
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.gridy = 1;
			gridBagConstraints22.insets = new Insets(0, 8, 8, 4);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.insets = new Insets(0, 0, 8, 8);
			gridBagConstraints21.gridy = 3;
			gridBagConstraints21.gridx = 1;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.anchor = GridBagConstraints.EAST;
			gridBagConstraints19.insets = new Insets(0, 0, 8, 2);
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 3;
			gridBagConstraints19.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.insets = new Insets(0, 0, 1, 8);
			gridBagConstraints20.gridy = 2;
			gridBagConstraints20.gridx = 1;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.anchor = GridBagConstraints.EAST;
			gridBagConstraints16.insets = new Insets(0, 0, 1, 2);
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 2;
			gridBagConstraints16.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 1;
			gridBagConstraints15.insets = new Insets(0, 8, 0, 2);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.CENTER;
			gridBagConstraints14.gridy = 0;
			detailPanel = new JPanel();
			detailPanel.setLayout(new GridBagLayout());
			// Adding the spouse fields and buttons here is what creates them; initComponents
			// relies on this when it later attaches listeners and builds the focus order.
			detailPanel.add(getEfNebenErwerbField(), gridBagConstraints19);
			detailPanel.add(getEfHauptErwerbField(), gridBagConstraints16);
			detailPanel.add(getEfHauptButton(), gridBagConstraints20);
			detailPanel.add(ehefrauLabel, gridBagConstraints14);
			detailPanel.add(getEfPensionPanel(), gridBagConstraints15);
			detailPanel.add(getEfNebenButton(), gridBagConstraints21);
			detailPanel.add(getPlaceholderPanel(), gridBagConstraints22);
		}
		return detailPanel;
	}

	/**
	 * This method initializes placeholderPanel
	 * 
	 * @return IFPlaceholderPanel
	 */
	private IFPlaceholderPanel getPlaceholderPanel() {
		if (placeholderPanel == null) {
			// Created once; it gets the pension label as its component, together with size mode 1,
			// and is placed beside the spouse pension panel on row 1.
			placeholderPanel = new IFPlaceholderPanel();
			placeholderPanel.setComponent(getPensionLabel());
			placeholderPanel.setSizeMode(1);
		}
		return placeholderPanel;
	}

	private JLabel getPensionLabel() {
		if (pensionLabel == null) {
			// The HTML text breaks the long question onto two lines, so it fits in the label
			// columns of the input panel.
			pensionLabel = new JLabel("<html>Werden Pensionskassenbeiträge geleistet oder<br>auf mindestens einem Lohnausweis abgezogen?</html>") {
				// Paint the label shifted one pixel to the right
				public void paint(Graphics g) {
					// Moving the origin one pixel to the right before the normal paint shifts the
					// whole label content without changing its layout size.
					g.translate(1, 0);
					super.paint(g);
				}
			};
		}
		return pensionLabel;
	}

}
