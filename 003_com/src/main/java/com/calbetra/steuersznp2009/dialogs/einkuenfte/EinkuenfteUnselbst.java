/*
 * A Swing form panel for employment income: it shows four read-only integer totals (main and side
 * income for the first person and for the spouse), each beside a button that opens an
 * AngabenEinkuenfte sub-dialog to enter the detail. The constructor builds the whole grid at once.
 * refreshData then loads spouse data, sets the column headers and enables the spouse buttons only
 * for a married couple. The four entry buttons send their action commands to executeCommand, which
 * opens the sub-dialog on the shared form model and, if it is accepted, re-derives whether the
 * matching total is mandatory. validateInput checks the mandatory main-income totals before the
 * panel is left.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.common.BoldFonts;
import com.calbetra.util.Alert;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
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

public class EinkuenfteUnselbst extends FormMainPanel {

	/**
	 * Each component below is created on the first call of its getter and reused after that, so
	 * the getters can be called from both the layout code and the refresh and validate code.
	 */
	private IFInfoButton mainIncomeInfoButton = null;
	private IFInfoButton sideIncomeInfoButton = null;
	private JLabel sideIncomeLabel = null;
	private JLabel mainIncomeLabel = null;
	private JPanel incomePanel = null;
	private IFIntegerField mainIncomeField = null;
	private IFIntegerField sideIncomeField = null;
	
	private IFDialogButton mainEntryButton = null;
	private IFDialogButton sideEntryButton = null;

	/**
	 * Spouse column; refreshData enables its two buttons only when DialogUtilities.isMarried() is
	 * true.
	 */
	private IFIntegerField wifeMainIncomeField = null;
	private IFDialogButton wifeMainEntryButton = null;
	private IFIntegerField wifeSideIncomeField = null;
	private IFDialogButton wifeSideEntryButton = null;
	/**
	 * Unlike the other components, these two labels are created directly in initialize rather than
	 * by a lazy getter.
	 */
	private JLabel wifeLabel = null;
	private JLabel husbandLabel = null;
	
	/**
	 * This is the default constructor
	 */
	public EinkuenfteUnselbst() {
		super();
		// Builds the layout and all lazy components now, so every getter has run before
		// refreshData or executeCommand is called.
		initialize();
	}

	/**
	 * Action command "HAUPT" is matched in executeCommand; initialize registers this panel as its
	 * listener.
	 */
	private IFDialogButton getMainEntryButton() {
		if (mainEntryButton == null) {
			mainEntryButton = new IFDialogButton();
			mainEntryButton.setName("ErfassungH");
			mainEntryButton.setText("");
			mainEntryButton.setMargin(new Insets(0, 0, 0, 0));
			mainEntryButton.setActionCommand("HAUPT");
			mainEntryButton.setDefaultCapable(false);
		}
		return mainEntryButton;
	}

	private IFDialogButton getSideEntryButton() {
		if (sideEntryButton == null) {
			sideEntryButton = new IFDialogButton();
			sideEntryButton.setName("ErfassungN");
			sideEntryButton.setText("");
			sideEntryButton.setMargin(new Insets(0, 0, 0, 0));
			sideEntryButton.setActionCommand("NEBEN");
			sideEntryButton.setDefaultCapable(false);
		}
		return sideEntryButton;
	}

	/**
	 * Not editable, so its value can only come from the model id through the sub-dialog; the
	 * mandatory state itself is set by updateMandatory from the K2_HEAufstellung table.
	 */
	private IFIntegerField getMainIncomeField() {
		if (mainIncomeField == null) {
			mainIncomeField = new IFIntegerField();
			mainIncomeField.setName("HauptErwerb02");
			mainIncomeField.setDisabledTextColor(Color.black);
			mainIncomeField.setColumns(8);
			mainIncomeField.setEditable(false);
			mainIncomeField.setModelId("K2_NETTOII02");
			mainIncomeField.setUpdateMode(3);
			mainIncomeField.setMandatoryMark(true);
		}
		return mainIncomeField;
	}
	
	/**
	 * Holds a fixed help text; its action command is not one of the four that executeCommand
	 * handles itself.
	 */
	private IFInfoButton getMainInfoButton() {
		if (mainIncomeInfoButton == null) {
			mainIncomeInfoButton = new IFInfoButton();
			mainIncomeInfoButton.setName("InfoButtonHaupterwerb1");
			mainIncomeInfoButton.setText("");
			mainIncomeInfoButton.setActionCommand("HAUPTINFO");
			mainIncomeInfoButton.setMargin(new Insets(0, 0, 0, 0));
			mainIncomeInfoButton.setInfoText("Einzutragen ist der Nettolohn II gemäss Lohnausweis.\n\nBeispiel: Zum Hauptberuf zählt auch eine Hausfrau," + 
												" welche gelegentlich im Verkauf tätig ist sowie der Selbstständige, welcher nebenbei noch ein unselbstständiges Einkommen erzielt.");
		}
		return mainIncomeInfoButton;
	}

	private IFInfoButton getSideInfoButton() {
		if (sideIncomeInfoButton == null) {
			sideIncomeInfoButton = new IFInfoButton();
			sideIncomeInfoButton.setName("InfoButtonNebenerwerb1");
			sideIncomeInfoButton.setText("");
			sideIncomeInfoButton.setActionCommand("NEBENINFO");
			sideIncomeInfoButton.setMargin(new Insets(0, 0, 0, 0));
			sideIncomeInfoButton.setInfoText("Hier ist das unselbstständige Erwerbseinkommen einzutragen, das nicht mit dem Hauptberuf zusammenhängt (Beispiel: Eine hauptberufliche kaufmännische Angestellte arbeitet abends nebenbei im Service).");
		}
		return sideIncomeInfoButton;
	}

	/**
	 * This method initializes JLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSideIncomeLabel() {
		if (sideIncomeLabel == null) {
			sideIncomeLabel = new JLabel();
			sideIncomeLabel.setName("JLabel211");
			sideIncomeLabel.setText("Nebenerwerb");
		}
		return sideIncomeLabel;
	}

	/**
	 * This method initializes JLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMainIncomeLabel() {
		if (mainIncomeLabel == null) {
			mainIncomeLabel = new JLabel();
			mainIncomeLabel.setName("JLabel22");
			mainIncomeLabel.setText("Haupterwerb");
		}
		return mainIncomeLabel;
	}

	/**
	 * Unlike the main-income field it shows no mandatory mark, and validateInput never checks it,
	 * even though updateMandatory still toggles its mandatory flag.
	 */
	private IFIntegerField getSideIncomeField() {
		if (sideIncomeField == null) {
			sideIncomeField = new IFIntegerField();
			sideIncomeField.setName("NebenErwerb02");
			sideIncomeField.setDisabledTextColor(Color.black);
			sideIncomeField.setEditable(false);
			sideIncomeField.setColumns(8);
			sideIncomeField.setModelId("K2_NEBENUS02");
			sideIncomeField.setUpdateMode(3);
		}
		return sideIncomeField;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getIncomePanel() {
		// Grid: row 1 holds the two person headers, row 2 main income and row 3 side income.
		// Column 0 holds the row labels, column 1 the info buttons, columns 3 and 4 the first
		// person's total and entry button, and columns 5 and 6 the spouse's total and entry
		// button.
		if (incomePanel == null) {
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 5;
			gridBagConstraints31.gridy = 1;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 3;
			gridBagConstraints41.gridy = 1;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 6;
			gridBagConstraints21.insets = new Insets(0, 0, 8, 8);
			gridBagConstraints21.gridy = 3;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.insets = new Insets(8, 0, 8, 2);
			gridBagConstraints11.gridx = 5;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 6;
			gridBagConstraints6.insets = new Insets(0, 0, 8, 8);
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.insets = new Insets(0, 0, 8, 2);
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.gridx = 5;
			incomePanel = new JPanel();
			incomePanel.setName("USEinkuenftePanel");
			incomePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			// weightx 1.0 on the label column lets it take all extra width, so the totals and
			// buttons stay packed to the right.
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new Insets(0, 8, 8, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 8, 10);
			incomePanel.add(getMainIncomeLabel(), gridBagConstraints12);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 4;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 8, 8);
			incomePanel.add(getMainInfoButton(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 0, 8, 2);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(8, 8, 8, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 4;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(8, 0, 8, 8);
			incomePanel.add(getMainEntryButton(), gridBagConstraints4);
			incomePanel.add(getMainIncomeField(), gridBagConstraints3);
			incomePanel.add(getSideIncomeLabel(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(8, 0, 8, 2);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(8, 0, 8, 10);
			incomePanel.add(getSideEntryButton(), gridBagConstraints1);
			incomePanel.add(getSideIncomeField(), gridBagConstraints);
			incomePanel.add(getSideInfoButton(), gridBagConstraints8);
			incomePanel.add(getWifeMainIncomeField(), gridBagConstraints5);
			incomePanel.add(getWifeMainEntryButton(), gridBagConstraints6);
			incomePanel.add(getWifeSideIncomeField(), gridBagConstraints11);
			incomePanel.add(getWifeSideEntryButton(), gridBagConstraints21);
			// The headers are added through their fields, not through getters, so initialize must
			// create them before it calls getIncomePanel.
			incomePanel.add(husbandLabel, gridBagConstraints41);
			incomePanel.add(wifeLabel, gridBagConstraints31);
		}
		return incomePanel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		husbandLabel = new JLabel();
		husbandLabel.setText("Ehemann / Alleinstehende(r)");
		wifeLabel = new JLabel();
		wifeLabel.setText("Ehefrau");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 0, 13, 0);
		gridBagConstraints.gridy = 2;
		// ipadx 140 widens the income panel's minimum width by 140 pixels beyond its preferred
		// size.
		gridBagConstraints.ipadx = 140;
		gridBagConstraints.gridx = 0;
		this.setLayout(new GridBagLayout());
		this.setHelpTopic("einkuenfte_aus_unselbstaendiger_erwaerbstaetigkeit");
 		this.setSubtitle("Hauptnotizen");
		this.setHint("Notzi_UEEinkommen");
		this.setName("EinkuenfteUnselbst");
		this.setScrollable(false);
		this.setSize(551, 115);
		this.setCaption("Einkünfte aus unselbstständiger Tätigkeit");
		this.add(getIncomePanel(), gridBagConstraints);
		// Only the four entry buttons are wired to this panel; their commands come back through
		// executeCommand.
		getMainEntryButton().addActionListener(this);
		getSideEntryButton().addActionListener(this);
		getWifeMainEntryButton().addActionListener(this);
		getWifeSideEntryButton().addActionListener(this);
	}

	/**
	 * Must run before the spouse fields are used, because it refreshes the spouse state that
	 * isMarried() and the name getters read.
	 */
	public void refreshData() {
		// Loads spouse data from the current form model into DialogUtilities; the name, married
		// and mandatory steps below depend on it.
		DialogUtilities.loadSpouseData(getFormModel());
		husbandLabel.setFont(BoldFonts.getBoldFont());
		wifeLabel.setFont(BoldFonts.getBoldFont());
		husbandLabel.setText(DialogUtilities.getHusbandName());
		wifeLabel.setText(DialogUtilities.getWifeName());
		updateMandatory("K2_HEAufstellung", getMainIncomeField());
		updateMandatory("K2_NEAufstellung", getSideIncomeField());
		// When the person is not married, the spouse buttons are disabled and the spouse fields'
		// mandatory flags are left untouched. When married, both buttons are enabled and both
		// flags are recomputed from their tables.
		if (!DialogUtilities.isMarried()) {
			getWifeMainEntryButton().setEnabled(false);
			getWifeSideEntryButton().setEnabled(false);
		} else {
			getWifeMainEntryButton().setEnabled(true);
			getWifeSideEntryButton().setEnabled(true);
			updateMandatory("K2_EFHEAufstellung", getWifeMainIncomeField());
			updateMandatory("K2_EFNEAufstellung", getWifeSideIncomeField());
		}
		
	}

	/**
	 * Returns true when the panel may be left. The main total is checked only when
	 * DialogUtilities.isYear2010Enabled() is true, and the spouse main total only when married and
	 * the first check found nothing. Only the first empty mandatory field is reported. Example:
	 * year flag on, main field mandatory with a null value: optionalEmptied becomes true, the
	 * spouse check is skipped, and the main field is shown before the question.
	 */
	public boolean validateInput() {
		boolean optionalEmptied = false;
		IFComponent componentToFocus = null;
		if (DialogUtilities.isYear2010Enabled()) {
			if (!optionalEmptied) {
				componentToFocus = getMainIncomeField();
				// A field counts as missing only if it is mandatory and holds no value at all; a
				// value of zero is not null, so it passes.
				optionalEmptied = componentToFocus.isMandatory() && componentToFocus.getValue() == null;
			}
		}
		if (DialogUtilities.isMarried() && !optionalEmptied) {
			componentToFocus = getWifeMainIncomeField();
			optionalEmptied = componentToFocus.isMandatory() && componentToFocus.getValue() == null;
		}
		if (optionalEmptied) {
			if (componentToFocus != null) {
				// Moves the view to the empty field before the dialog opens, so a "no" answer
				// leaves the user at that field.
				showComponent((Component) componentToFocus);
			}
			// The first button is taken as the "yes" answer. The user may then leave the panel with
			// the mandatory field still empty. Any other answer keeps the panel open, with focus
			// already moved to the empty field.
			if (Alert.showYesNoDialog(this, "Unvollständige Eingabe", "Sie haben mindestens ein obligatorisches Feld nicht ausgefüllt. Möchten Sie trotzdem weiterfahren?") == Alert.BUTTON_FIRST) {
				return true;
			}
			return false;
		}
		// Only reached when no empty mandatory field was found, so this returns true.
		return !optionalEmptied;
	}

	/**
	 * Each of the four commands builds a new AngabenEinkuenfte dialog, tells it which income it
	 * edits through the "type" parameter (haupt, neben, efhaupt or efneben), and gives it this
	 * panel's form model. It reads getAccepted() right after setVisible(true) returns. Only on
	 * acceptance is the mandatory flag recomputed from the matching table: K2_HEAufstellung,
	 * K2_NEAufstellung, K2_EFHEAufstellung or K2_EFNEAufstellung. Any other command goes to the
	 * superclass unchanged.
	 */
	public void executeCommand(Component source, String command, Object info) {
		IFDialog dialog = null;
		Hashtable<String, String> params = null;
		if (command.equals("HAUPT")) {
			dialog = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), getOwnerFrame());
			params = new Hashtable<>();
			params.put("type", "haupt");
			dialog.applyParameters(params);
			dialog.setModel4(getFormModel());
			dialog.setVisible(true);
			// A cancelled dialog leaves the mandatory flag as it was, even if the table changed.
			if (dialog.getAccepted()) {
				updateMandatory("K2_HEAufstellung", getMainIncomeField());
			}
		} else if (command.equals("NEBEN")) {
			dialog = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), getOwnerFrame());
			params = new Hashtable<>();
			params.put("type", "neben");
			dialog.applyParameters(params);
			dialog.setModel4(getFormModel());
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				updateMandatory("K2_NEAufstellung", getSideIncomeField());
			}
		} else if (command.equals("EFHAUPT")) {
			dialog = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), getOwnerFrame());
			params = new Hashtable<>();
			params.put("type", "efhaupt");
			dialog.applyParameters(params);
			dialog.setModel4(getFormModel());
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				updateMandatory("K2_EFHEAufstellung", getWifeMainIncomeField());
			}
		} else if (command.equals("EFNEBEN")) {
			dialog = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), getOwnerFrame());
			params = new Hashtable<>();
			params.put("type", "efneben");
			dialog.applyParameters(params);
			dialog.setModel4(getFormModel());
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				updateMandatory("K2_EFNEAufstellung", getWifeSideIncomeField());
			}
		} else {
			super.executeCommand(source, command, info);
		}
	}

	/**
	 * Marks the component as mandatory when the first row of the given table container holds data.
	 */
	private void updateMandatory(String container, IFComponent component) {
		component.setMandatory(!((IFTableModel) getModel().findElement(container)).rowEmpty(0));
	}

	/**
	 * Mirrors the first person's main field: read-only, with a mandatory mark, and checked by
	 * validateInput, but only for a married couple.
	 */
	private IFIntegerField getWifeMainIncomeField() {
		if (wifeMainIncomeField == null) {
			wifeMainIncomeField = new IFIntegerField();
			wifeMainIncomeField.setName("EFHauptErwerb02");
			wifeMainIncomeField.setEditable(false);
			wifeMainIncomeField.setColumns(8);
			wifeMainIncomeField.setModelId("K2_EFNETTOII02");
			wifeMainIncomeField.setUpdateMode(3);
			wifeMainIncomeField.setDisabledTextColor(Color.black);
			wifeMainIncomeField.setMandatoryMark(true);
		}
		return wifeMainIncomeField;
	}

	/**
	 * Action command "EFHAUPT" opens the spouse main-income sub-dialog; refreshData disables this
	 * button when the person is not married.
	 */
	private IFDialogButton getWifeMainEntryButton() {
		if (wifeMainEntryButton == null) {
			wifeMainEntryButton = new IFDialogButton();
			wifeMainEntryButton.setName("ErfassungEFH");
			wifeMainEntryButton.setMargin(new Insets(0, 0, 0, 0));
			wifeMainEntryButton.setText("");
			wifeMainEntryButton.setDefaultCapable(false);
			wifeMainEntryButton.setActionCommand("EFHAUPT");
		}
		return wifeMainEntryButton;
	}

	/**
	 * Like the first person's side field, it carries no mandatory mark and is not checked by
	 * validateInput.
	 */
	private IFIntegerField getWifeSideIncomeField() {
		if (wifeSideIncomeField == null) {
			wifeSideIncomeField = new IFIntegerField();
			wifeSideIncomeField.setName("EFNebenErwerb02");
			wifeSideIncomeField.setEditable(false);
			wifeSideIncomeField.setColumns(8);
			wifeSideIncomeField.setModelId("K2_EFNEBENUS02");
			wifeSideIncomeField.setUpdateMode(3);
			wifeSideIncomeField.setDisabledTextColor(Color.black);
		}
		return wifeSideIncomeField;
	}

	/**
	 * Action command "EFNEBEN" opens the spouse side-income sub-dialog; it is enabled and disabled
	 * together with the spouse main button.
	 */
	private IFDialogButton getWifeSideEntryButton() {
		if (wifeSideEntryButton == null) {
			wifeSideEntryButton = new IFDialogButton();
			wifeSideEntryButton.setName("ErfassungEFN");
			wifeSideEntryButton.setMargin(new Insets(0, 0, 0, 0));
			wifeSideEntryButton.setText("");
			wifeSideEntryButton.setDefaultCapable(false);
			wifeSideEntryButton.setActionCommand("EFNEBEN");
		}
		return wifeSideEntryButton;
	}
	/**
	 * On every change notice it adds the same two ids, F41_MAuto and F41_FAuto, to the given form
	 * data's saved ids; neither id is used elsewhere in this panel.
	 */
	public void onFormDataChanged(ExtendedFormData sm){
		sm.addSavedId("F41_MAuto");
		sm.addSavedId("F41_FAuto");
	}
}
