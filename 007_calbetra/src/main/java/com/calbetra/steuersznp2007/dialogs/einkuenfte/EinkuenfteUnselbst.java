/*
 * Shows the employed-income totals for a main and a side job, once for the husband or single
 * person and once for the wife. Each total is a read-only field with a button that opens a detail
 * dialog. initLayout builds the grid and registers the dialog as listener of the four entry
 * buttons. executeCommand then opens AngabenEinkuenfte on the same model, passing a type argument.
 * onModelChanged and each accepted detail dialog recompute which fields are mandatory, based on
 * whether the first row of a model table holds data. validateMandatory checks the main-job fields
 * against that state and asks the user to confirm when one is empty.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.font.Dialogs;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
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

/**
 * EinkuenfteUnselbst dialog.
 *
 */
public class EinkuenfteUnselbst extends FormDialog {
	private IFInfoButton hauptInfoButton = null;
	private IFInfoButton nebenInfoButton = null;
	private JLabel nebenLabel = null;
	private JLabel hauptLabel = null;
	private JPanel einkuenftePanel = null;
	private IFIntegerField hauptErwerbField = null;
	private IFIntegerField nebenErwerbField = null;
	private IFDialogButton hauptButton = null;
	private IFDialogButton nebenButton = null;
	private IFIntegerField efHauptErwerbField = null;
	private IFDialogButton efHauptButton = null;
	private IFIntegerField efNebenErwerbField = null;
	private IFDialogButton efNebenButton = null;
	/**
	 * Both name labels are created in initLayout, not by a getter. onModelChanged may replace
	 * their text with names taken from the model.
	 */
	private JLabel ehefrauLabel = null;
	private JLabel ehemannLabel = null;

	/**
	 * Constructor.
	 */
	public EinkuenfteUnselbst() {
		initLayout();
	}

	/**
	 * executeCommand matches this button's action command HAUPT to open the main-job detail dialog
	 * for the first person.
	 */
	private IFDialogButton getHauptButton() {
		if (hauptButton == null) {
			hauptButton = new IFDialogButton();
			hauptButton.setName("ErfassungH");
			hauptButton.setText("");
			hauptButton.setMargin(new Insets(0, 0, 0, 0));
			hauptButton.setActionCommand("HAUPT");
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
	 * Read-only display of K2_NETTOII02. It starts as mandatory; updateMandatory later resets that
	 * flag from the K2_HEAufstellung table.
	 */
	private IFIntegerField getHauptErwerbField() {
		if (hauptErwerbField == null) {
			hauptErwerbField = new IFIntegerField();
			hauptErwerbField.setName("HauptErwerb02");
			hauptErwerbField.setDisabledTextColor(Color.black);
			hauptErwerbField.setColumns(8);
			hauptErwerbField.setEditable(false);
			hauptErwerbField.setModelId("K2_NETTOII02");
			hauptErwerbField.setUpdateMode(3);
			hauptErwerbField.setMandatory(true);
		}
		return hauptErwerbField;
	}

	private IFInfoButton getHauptInfoButton() {
		if (hauptInfoButton == null) {
			hauptInfoButton = new IFInfoButton();
			hauptInfoButton.setName("InfoButtonHaupterwerb1");
			hauptInfoButton.setText("");
			hauptInfoButton.setActionCommand("HAUPTINFO");
			hauptInfoButton.setMargin(new Insets(0, 0, 0, 0));
			hauptInfoButton.setInfoText("Einzutragen ist der Nettolohn II gemäss Lohnausweis.\n\n" +
				"Beispiel: Zum Hauptberuf zählt auch eine Hausfrau, welche gelegentlich im Verkauf tätig ist" +
				" sowie der Selbstständige, welcher nebenbei noch ein unselbstständiges Einkommen erzielt.");
		}
		return hauptInfoButton;
	}

	private IFInfoButton getNebenInfoButton() {
		if (nebenInfoButton == null) {
			nebenInfoButton = new IFInfoButton();
			nebenInfoButton.setName("InfoButtonNebenerwerb1");
			nebenInfoButton.setText("");
			nebenInfoButton.setActionCommand("NEBENINFO");
			nebenInfoButton.setMargin(new Insets(0, 0, 0, 0));
			nebenInfoButton.setInfoText("Hier ist das unselbstständige Erwerbseinkommen einzutragen, das nicht mit dem Hauptberuf" +
				" zusammenhängt (Beispiel: Eine hauptberufliche kaufmännische Angestellte arbeitet abends nebenbei im Service).");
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
	 * Side-job total from K2_NEBENUS02. Its mandatory flag is set only by updateMandatory, in
	 * onModelChanged and after an accepted NEBEN dialog.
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
		}
		return nebenErwerbField;
	}

	/**
	 * Grid columns: 0 row label, 1 info button, 3 and 4 the first person's field and button, 5 and
	 * 6 the wife's field and button. Row 1 holds the two name labels, row 2 the main job and row 3
	 * the side job. Only column 0 has weight, so it takes the spare width and pushes the amounts
	 * to the right.
	 */
	private JPanel getEinkuenftePanel() {
		if (einkuenftePanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 5;
			gridBagConstraints11.gridy = 1;
			GridBagConstraints ehemannLabelGridConstraints = new GridBagConstraints();
			ehemannLabelGridConstraints.gridx = 3;
			ehemannLabelGridConstraints.gridy = 1;
			GridBagConstraints efNebenButtonGridConstraints = new GridBagConstraints();
			efNebenButtonGridConstraints.gridx = 6;
			efNebenButtonGridConstraints.insets = new Insets(0, 0, 8, 8);
			efNebenButtonGridConstraints.gridy = 3;
			GridBagConstraints efNebenErwerbFieldGridConstraints = new GridBagConstraints();
			efNebenErwerbFieldGridConstraints.fill = GridBagConstraints.NONE;
			efNebenErwerbFieldGridConstraints.gridy = 3;
			efNebenErwerbFieldGridConstraints.anchor = GridBagConstraints.EAST;
			efNebenErwerbFieldGridConstraints.insets = new Insets(8, 0, 8, 2);
			efNebenErwerbFieldGridConstraints.gridx = 5;
			GridBagConstraints efHauptButtonGridConstraints = new GridBagConstraints();
			efHauptButtonGridConstraints.gridx = 6;
			efHauptButtonGridConstraints.insets = new Insets(0, 0, 8, 8);
			efHauptButtonGridConstraints.gridy = 2;
			GridBagConstraints efHauptErwerbFieldGridConstraints = new GridBagConstraints();
			efHauptErwerbFieldGridConstraints.fill = GridBagConstraints.NONE;
			efHauptErwerbFieldGridConstraints.gridy = 2;
			efHauptErwerbFieldGridConstraints.insets = new Insets(0, 0, 8, 2);
			efHauptErwerbFieldGridConstraints.anchor = GridBagConstraints.EAST;
			efHauptErwerbFieldGridConstraints.gridx = 5;
			einkuenftePanel = new JPanel();
			einkuenftePanel.setName("USEinkuenftePanel");
			einkuenftePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 8, 8, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 8, 10);
			einkuenftePanel.add(getHauptLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 8, 8);
			einkuenftePanel.add(getHauptInfoButton(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 0, 8, 2);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(8, 8, 8, 4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 4;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(8, 0, 8, 8);
			einkuenftePanel.add(getHauptButton(), gridBagConstraints2);
			einkuenftePanel.add(getHauptErwerbField(), gridBagConstraints3);
			einkuenftePanel.add(getNebenLabel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.insets = new Insets(8, 0, 8, 2);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(8, 0, 8, 10);
			einkuenftePanel.add(getNebenButton(), gridBagConstraints5);
			einkuenftePanel.add(getNebenErwerbField(), gridBagConstraints6);
			einkuenftePanel.add(getNebenInfoButton(), gridBagConstraints7);
			einkuenftePanel.add(getEfHauptErwerbField(), efHauptErwerbFieldGridConstraints);
			einkuenftePanel.add(getEfHauptButton(), efHauptButtonGridConstraints);
			einkuenftePanel.add(getEfNebenErwerbField(), efNebenErwerbFieldGridConstraints);
			einkuenftePanel.add(getEfNebenButton(), efNebenButtonGridConstraints);
			// These two labels are added directly, not through getters. initLayout must therefore
			// create them before it calls getEinkuenftePanel, because adding a null component
			// makes add throw.
			einkuenftePanel.add(ehemannLabel, ehemannLabelGridConstraints);
			einkuenftePanel.add(ehefrauLabel, gridBagConstraints11);
		}
		return einkuenftePanel;
	}

	private void initLayout() {
		// Default captions; they are kept when the model holds no names.
		ehemannLabel = new JLabel();
		ehemannLabel.setText("Ehemann / Alleinstehende(r)");
		ehefrauLabel = new JLabel();
		ehefrauLabel.setText("Ehefrau");
		// A single cell holds the whole panel, and ipadx adds 140 pixels to its width.
		GridBagConstraints finishButtonGridConstraints = new GridBagConstraints();
		finishButtonGridConstraints.insets = new Insets(0, 0, 13, 0);
		finishButtonGridConstraints.gridy = 2;
		finishButtonGridConstraints.ipadx = 140;
		finishButtonGridConstraints.gridx = 0;

		setLayout(new GridBagLayout());
		setFormId("einkuenfte_aus_unselbstaendiger_erwaerbstaetigkeit");
		setName("EinkuenfteUnselbst");
		setScrollable(false);
		setSize(551, 115);
		setDialogTitle("Einkünfte aus unselbstständiger Tätigkeit");
		this.add(getEinkuenftePanel(), finishButtonGridConstraints);
		// The dialog is registered as listener, so each button's action command reaches
		// executeCommand().
		getHauptButton().addActionListener(this);
		getNebenButton().addActionListener(this);
		getEfHauptButton().addActionListener(this);
		getEfNebenButton().addActionListener(this);
	}

	/*
	 * @see com.calbetra.forms.swing.FormDialog#loadData()
	 */
	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getModel());
		
		// Mandatory flags are recomputed from the model tables on every call, overwriting the true
		// that was set when the fields were created.
		updateMandatory("K2_HEAufstellung", getHauptErwerbField());
		updateMandatory("K2_NEAufstellung", getNebenErwerbField());

		// When the user is not married, the wife's buttons are disabled and her mandatory flags
		// are left as they were. validateMandatory skips her field in that case.
		if (!DialogUtilities.isMarried()) {
			getEfHauptButton().setEnabled(false);
			getEfNebenButton().setEnabled(false);
		} else {
			getEfHauptButton().setEnabled(true);
			getEfNebenButton().setEnabled(true);
			updateMandatory("K2_EFHEAufstellung", getEfHauptErwerbField());
			updateMandatory("K2_EFNEAufstellung", getEfNebenErwerbField());
		}
		
		// A null name leaves the label unchanged, showing either the default caption or an earlier
		// name.
		String ehemannName = (String) getModel().getTempValue("K1_EhemannName");
		if (ehemannName != null)
			ehemannLabel.setText(ehemannName);
		
		String ehefrauName = (String) getModel().getTempValue("K1_EhefrauName");
		if (ehefrauName != null)
			ehefrauLabel.setText(ehefrauName);
	}

	/*
	 * @see com.calbetra.forms.swing.FormDialog#validateMandatory()
	 */
	public boolean validateMandatory() {
		// First checks the main-job field when year two is enabled, then the wife's main-job field
		// when married. The !invalid guards stop at the first missing value, so emptyField is the
		// field to show. Example: married with both fields empty and mandatory, the first check
		// sets invalid, the second is skipped, and the first person's field is shown. Side-job
		// fields are never checked.
		boolean invalid = false;
		IFComponent emptyField = null;
		
		if (DialogUtilities.isYearTwoEnabled() && !invalid) {
			emptyField = getHauptErwerbField();
			invalid = invalid || (emptyField.isMandatory() && emptyField.getValue() == null);
		}
		
		if (DialogUtilities.isMarried() && !invalid) {
			emptyField = getEfHauptErwerbField();
			invalid = invalid || (emptyField.isMandatory() && emptyField.getValue() == null);
		}
			
		// A missing value does not block on its own. An answer of 0 from the confirm dialog
		// returns true, and any other answer returns false.
		if (invalid) {
			if (emptyField != null)
				showComponent((Component) emptyField);
			
			int answer = Dialogs.showConfirmDialog(this,
			"Unvollständige Eingabe",
			"Sie haben mindestens ein obligatorisches Feld nicht ausgefüllt. Möchten Sie trotzdem weiterfahren?");
			
			if (answer == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			// On this path invalid is false, so the result is always true.
			return !invalid;
		}
	}

	/* Handles the dialog commands
	 * @see com.calbetra.forms.swing.FormDialog#executeCommand(java.awt.Component, java.lang.String, java.lang.Object)
	 */
	public void executeCommand(Component source, String command, Object info) {
		// Each branch opens AngabenEinkuenfte on this dialog's model, with a type argument that
		// names which of the four totals it edits. Afterwards it refreshes only that field's
		// mandatory flag.
		IFDialog dialog = null;
		if (command.equals("HAUPT")) {
			dialog = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), getParentFrame());
			Hashtable args = new Hashtable();
			args.put("type", "haupt");
			dialog.setArguments(args);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			
			if (dialog.getAccepted()) {
				// if cancelled not changing anything
				updateMandatory("K2_HEAufstellung", getHauptErwerbField());
			}
		} else if (command.equals("NEBEN")) {
			dialog = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), getParentFrame());
			Hashtable args = new Hashtable();
			args.put("type", "neben");
			dialog.setArguments(args);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			
			if (dialog.getAccepted()) {
				// if cancelled not changing anything
				updateMandatory("K2_NEAufstellung", getNebenErwerbField());
			}
		} else if (command.equals("EFHAUPT")) {
			dialog = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), getParentFrame());
			Hashtable args = new Hashtable();
			args.put("type", "efhaupt");
			dialog.setArguments(args);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			
			if (dialog.getAccepted()) {
				// if cancelled not changing anything
				updateMandatory("K2_EFHEAufstellung", getEfHauptErwerbField());
			}
		} else if (command.equals("EFNEBEN")) {
			dialog = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), getParentFrame());
			Hashtable args = new Hashtable();
			args.put("type", "efneben");
			dialog.setArguments(args);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			
			if (dialog.getAccepted()) {
				// if cancelled not changing anything
				updateMandatory("K2_EFNEAufstellung", getEfNebenErwerbField());
			}
		} else
		/* Let the FormDialog superclass handle other commands */
		super.executeCommand(source, command, info);
	}

	// A field is mandatory as soon as the first row of its table holds data.
	private void updateMandatory(String table, IFComponent component) {
		// Precondition: the id must name an IFTableModel in the model. Otherwise the cast throws
		// ClassCastException, and a null lookup throws NullPointerException at rowEmpty.
		component.setMandatory(!((IFTableModel)getModel().findElement(table)).rowEmpty(0));
	}

	/**
	 * Wife's main-job total from K2_EFNETTOII02. Like the first person's field it starts as
	 * mandatory, and validateMandatory checks it only when the user is married.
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
			efHauptErwerbField.setMandatory(true);
		}
		return efHauptErwerbField;
	}

	/**
	 * onModelChanged enables this button only for married users. Its EFHAUPT command opens the
	 * wife's main-job detail dialog.
	 */
	private IFDialogButton getEfHauptButton() {
		if (efHauptButton == null) {
			efHauptButton = new IFDialogButton();
			efHauptButton.setName("ErfassungEFH");
			efHauptButton.setMargin(new Insets(0, 0, 0, 0));
			efHauptButton.setText("");
			efHauptButton.setDefaultCapable(false);
			efHauptButton.setActionCommand("EFHAUPT");
		}
		return efHauptButton;
	}

	/**
	 * Like nebenErwerbField, this field has no mandatory highlight. validateMandatory() never checks
	 * it.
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
	 * Carries the EFNEBEN command. onModelChanged enables or disables it together with
	 * efHauptButton.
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

}
