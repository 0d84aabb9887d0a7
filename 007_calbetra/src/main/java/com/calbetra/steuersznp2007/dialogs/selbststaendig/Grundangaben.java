/*
 * Lets the user keep a list of self-employed businesses: a table shows each business as a row from
 * a formset's per-business lists, and an entry form above it edits the selected row.
 * onModelChanged builds formModel over those lists and wires it to the table. Selecting a row runs
 * loadRow to copy that row into the fields, and the save button runs validateInput and then
 * storeFieldsToRow to write them back. The flags activeChanged and newUnsaved track edits not yet
 * written and a newly appended row. isSelectionAllowed, createNewBusiness and canClose read them
 * to offer save, discard or cancel, and suppressPrompts skips those questions while the dialog
 * changes rows itself.
 */
package com.calbetra.steuersznp2007.dialogs.selbststaendig;

import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.forms.swing.FormTableModel;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2007.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.CopyTable;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.NoteColumn;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.font.Dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class Grundangaben extends FormDialog implements IFTableSelectionListener,
		IFTableSelectionController, InputValueListener {

	/**
	 * Column indexes into formModel, following the order of the addColumn2 calls in
	 * onModelChanged: name, owner, owner display name, address, branch, year from, year to,
	 * bookkeeping, spouse work, farm and location. loadRow and storeFieldsToRow reach the right
	 * lists only while the constants and those calls stay in step.
	 */
	public static final int COL_NAME = 0;
	public static final int COL_OWNER = 1;
	public static final int COL_OWNER_ITEM = 2;
	public static final int COL_ADDRESS = 3;
	public static final int COL_BRANCH = 4;
	public static final int COL_YEAR_FROM = 5;
	public static final int COL_YEAR_TO = 6;
	public static final int COL_BOOKKEEPING = 7;
	public static final int COL_MDE = 8;
	public static final int COL_FARM = 9;
	public static final int COL_ADDRESS_2 = 10;
	public static final int COL_NOTE = 11;

	/**
	 * Table model over the business lists, built in onModelChanged and null until then. loadRow,
	 * storeFieldsToRow, validateMandatory and afterSave may only run after the model has been set.
	 */
	private FormTableModel formModel = null;

	private IFRadioButton bookkeepingYesButton = null;

	private IFRadioButton bookkeepingNoButton = null;

	private JPanel contentPanel = null;

	private JLabel inhaberLabel = null;

	private JLabel bisLabel = null;

	private JLabel nameLabel = null;

	private JLabel addressLabel = null;

	private JLabel branchLabel = null;

	private JLabel yearLabel = null;

	private JLabel vonLabel = null;

	private JPanel erfassungPanel = null;

	private IFTextField branchField = null;

	private IFTable erfTable = null;

	private IFTextField addressField = null;

	private IFTextField nameField = null;

	private IFTextField yearToField = null;

	private IFTextField yearFromField = null;

	private JScrollPane tableScrollPane = null;

	private IFRadioPanel bookkeepingRadioPanel = null;

	private JButton deleteButton = null;

	private JButton saveButton = null;

	private JButton newButton = null;

	/**
	 * Set once any registered input reports a change, and cleared by loadRow, saveBusiness and
	 * several prompt paths. canClose, createNewBusiness and isSelectionAllowed read it to decide
	 * whether to ask about saving.
	 */
	private boolean activeChanged = false;

	/**
	 * Set when createNewBusiness appends a row and cleared by loadRow and saveBusiness. While it
	 * is set, the prompts offer to drop the appended row instead of only discarding edits.
	 */
	private boolean newUnsaved = false;

	// while set, switching the selected row asks no questions
	private boolean suppressPrompts = false;

	private IFRadioButton marriedYesButton = null;

	private IFRadioButton marriedNoButton = null;

	private JLabel bookQuestionLabel = null;

	private JLabel mdeLabel = null;

	private IFRadioPanel mdeRadioPanel = null;

	private JPanel ownerPanel = null;

	private IFComboBox ownerCombo = null;

	private JPanel saveRowPanel = null;

	private JPanel buttonPanel = null;

	private IFCheckBox farmCheckBox = null;

	private JLabel locationLabel = null;

	private IFTextField locationField = null;

	/**
	 * This is the default constructor
	 */
	public Grundangaben() {
		// The parent dialog is set up first so buildUi can add the content panel to it; everything
		// that needs the return's data waits for onModelChanged.
		super();
		buildUi();
	}

	/**
	 * Switches the whole entry form between editable and read-only. The two radio panels are not
	 * simply given the flag. On enabling, updateQuestionVisibility decides, so they stay disabled
	 * when isQuestionsRequired is false; on disabling, both are turned off.
	 */
	private void setFieldsEnabled(boolean enabled) {
		getOwnerCombo().setEnabled(enabled);
		getNameField().setEditable(enabled);
		getAddressField().setEditable(enabled);
		getYearFromField().setEditable(enabled);
		getYearToField().setEditable(enabled);
		getBranchField().setEditable(enabled);
		getSaveButton().setEnabled(enabled);
		getFarmCheckBox().setEnabled(enabled);
		getLocationField().setEnabled(enabled);
		if (enabled) {
			updateQuestionVisibility();
		}
		else {
			getBookkeepingRadioPanel().setEnabled(enabled);
			getMdeRadioPanel().setEnabled(enabled);
		}

	}

	/**
	 * Copies one table row into the form and then resets both flags, so the form starts out
	 * unchanged after every row switch. An index of -1 (nothing selected) makes setFieldsEnabled
	 * lock the form.
	 */
	private void loadRow(int rowIndex) {
		// The owner combo's listener is detached while values are filled, so setting the owner
		// does not run onInputValueChanged and re-evaluate the questions mid-load. It is
		// reattached only after setFieldsEnabled has settled the panels.
		getOwnerCombo().removeInputValueListener(this);
		getNameField().setValue(formModel.getValue(rowIndex, COL_NAME));

		String owner = (String) formModel.getValue(rowIndex, COL_OWNER);
		getOwnerCombo().setValue(owner);

		getAddressField().setValue(formModel.getValue(rowIndex, COL_ADDRESS));
		getBranchField().setValue(formModel.getValue(rowIndex, COL_BRANCH));
		getYearFromField().setValue(formModel.getValue(rowIndex, COL_YEAR_FROM));
		getYearToField().setValue(formModel.getValue(rowIndex, COL_YEAR_TO));
		getBookkeepingRadioPanel().setValue(formModel.getValue(rowIndex, COL_BOOKKEEPING));
		getMdeRadioPanel().setValue(formModel.getValue(rowIndex, COL_MDE));
		getFarmCheckBox().setValue(formModel.getValue(rowIndex, COL_FARM));
		getLocationField().setValue(formModel.getValue(rowIndex, COL_ADDRESS_2));
		setFieldsEnabled(rowIndex != -1);
		getOwnerCombo().addInputValueListener(this);
		// A row that already holds a business name counts as existing, so the button reads
		// "Ändern". A row without a name, such as a freshly appended one, gives "Erfassen".
		if (getNameField().getValue() != null) {
			getSaveButton().setText("Ändern");
		} else {
			getSaveButton().setText("Erfassen");
		}
		// Cleared last because the other fields keep their listeners during the load, and any
		// setValue above may already have set activeChanged.
		setActiveChanged(false);
		setNewUnsaved(false);
	}

	/**
	 * This method initializes branchField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getBranchField() {
		if (branchField == null) {
			branchField = new IFTextField();
			branchField.setName("Branche");
			branchField.setColumns(45);
		}
		return branchField;
	}

	/**
	 * This method initializes bookQuestionLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBookQuestionLabel() {
		if (bookQuestionLabel == null) {
			bookQuestionLabel = new JLabel();
			bookQuestionLabel.setName("BuchLabel02");
			bookQuestionLabel.setText("Führten Sie eine kaufmännische Buchhaltung?");
		}
		return bookQuestionLabel;
	}

	/**
	 * This method initializes deleteButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setName("ButtonEintragLoeschen");
			deleteButton.setText("Geschäft löschen...");
			deleteButton.setActionCommand("DELETE");
			deleteButton.setDefaultCapable(false);
		}
		return deleteButton;
	}

	/**
	 * This method initializes saveButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setName("ButtonErfassen");
			saveButton.setText("Erfassen");
			saveButton.setActionCommand("ERFASSEN");
			saveButton.setDefaultCapable(false);
		}
		return saveButton;
	}

	/**
	 * This method initializes newButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getNewButton() {
		if (newButton == null) {
			newButton = new JButton();
			newButton.setName("ButtonNeuerEintrag");
			newButton.setText("Neues Geschäft erstellen");
			newButton.setActionCommand("NEW");
			newButton.setDefaultCapable(false);

		}
		return newButton;
	}

	/**
	 * This method initializes erfTable
	 * 
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getErfTable() {
		if (erfTable == null) {
			erfTable = new IFTable();
			erfTable.setName("ErfTable");
			erfTable.setLocation(0, 0);
			// Makes this dialog the selection model's controller, the role served by
			// isSelectionAllowed, so a row switch can be refused while unsaved input is pending.
			erfTable.getSelectionModel().setSelectionController(this);
		}
		return erfTable;
	}

	/**
	 * This method initializes addressField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getAddressField() {
		if (addressField == null) {
			addressField = new IFTextField();
			addressField.setName("GAdresse");
			addressField.setColumns(45);
		}
		return addressField;
	}

	/**
	 * This method initializes nameField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getNameField() {
		if (nameField == null) {
			nameField = new IFTextField();
			nameField.setName("GName");
			nameField.setColumns(45);
		}
		return nameField;
	}

	/**
	 * This method initializes marriedYesButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getMarriedYesButton() {
		if (marriedYesButton == null) {
			marriedYesButton = new IFRadioButton();
			marriedYesButton.setName("radioMitEhepartnerYes02");
			marriedYesButton.setText("Ja");
		}
		return marriedYesButton;
	}

	/**
	 * This method initializes marriedNoButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getMarriedNoButton() {
		if (marriedNoButton == null) {
			marriedNoButton = new IFRadioButton();
			marriedNoButton.setName("radioMitEhepartnerNo02");
			marriedNoButton.setText("Nein");
		}
		return marriedNoButton;
	}

	/**
	 * This method initializes bookkeepingYesButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getBookkeepingYesButton() {
		if (bookkeepingYesButton == null) {
			bookkeepingYesButton = new IFRadioButton();
			bookkeepingYesButton.setName("radioBuchhaltungYes02");
			bookkeepingYesButton.setText("Ja");
		}
		return bookkeepingYesButton;
	}

	/**
	 * This method initializes bookkeepingNoButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getBookkeepingNoButton() {
		if (bookkeepingNoButton == null) {
			bookkeepingNoButton = new IFRadioButton();
			bookkeepingNoButton.setName("radioBuchhaltungNo02");
			bookkeepingNoButton.setText("Nein");
		}
		return bookkeepingNoButton;
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// This constraint object is created first but only filled in further down, where it
			// places the button panel at column 1, row 0, above the entry panel.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 8, 0);

			// The table's scroll pane spans both columns and carries both weights, so any space
			// beyond the preferred sizes goes to the list rather than to the form.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 8, 0);
			contentPanel.add(getErfassungPanel(), gridBagConstraints1);
			contentPanel.add(getTableScrollPane(), gridBagConstraints2);
			contentPanel.add(getButtonPanel(), gridBagConstraints);
		}
		return contentPanel;
	}

	/**
	 * This method initializes ownerCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getOwnerCombo() {
		if (ownerCombo == null) {
			ownerCombo = new IFComboBox();
			ownerCombo.setName("InhaberComboBox");
			// Marked mandatory; validateInput also reports an owner whose selected index is -1.
			ownerCombo.setMandatory(true);
		}
		return ownerCombo;
	}

	/**
	 * This method initializes yearToField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getYearToField() {
		if (yearToField == null) {
			yearToField = new IFTextField();
			yearToField.setName("JahrBis");
			// Both year fields are mandatory, and validateInput reports each one whose value is
			// null.
			yearToField.setMandatory(true);
			yearToField.setColumns(8);
		}
		return yearToField;
	}

	/**
	 * This method initializes yearFromField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getYearFromField() {
		if (yearFromField == null) {
			yearFromField = new IFTextField();
			yearFromField.setName("JahrVon");
			yearFromField.setMandatory(true);
			yearFromField.setColumns(8);
		}
		return yearFromField;
	}

	/**
	 * This method initializes inhaberLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getInhaberLabel() {
		if (inhaberLabel == null) {
			inhaberLabel = new JLabel();
			inhaberLabel.setName("JLabel1");
			inhaberLabel.setText("Inhaber");
		}
		return inhaberLabel;
	}

	/**
	 * This method initializes bisLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBisLabel() {
		if (bisLabel == null) {
			bisLabel = new JLabel();
			bisLabel.setName("JLabel10");
			bisLabel.setText("bis");
		}
		return bisLabel;
	}

	/**
	 * This method initializes nameLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNameLabel() {
		if (nameLabel == null) {
			nameLabel = new JLabel();
			nameLabel.setName("JLabel2");
			nameLabel.setText("Geschäftsname");
		}
		return nameLabel;
	}

	/**
	 * This method initializes addressLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAddressLabel() {
		if (addressLabel == null) {
			addressLabel = new JLabel();
			addressLabel.setName("JLabel3");
			addressLabel.setText("Geschäftsadresse");
		}
		return addressLabel;
	}

	/**
	 * This method initializes branchLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBranchLabel() {
		if (branchLabel == null) {
			branchLabel = new JLabel();
			branchLabel.setName("JLabel4");
			branchLabel.setText("Branche");
		}
		return branchLabel;
	}

	/**
	 * This method initializes yearLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getYearLabel() {
		if (yearLabel == null) {
			yearLabel = new JLabel();
			yearLabel.setName("JLabel6");
			yearLabel.setText("Geschäftsjahr");
		}
		return yearLabel;
	}

	/**
	 * This method initializes vonLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVonLabel() {
		if (vonLabel == null) {
			vonLabel = new JLabel();
			vonLabel.setName("JLabel9");
			vonLabel.setText("von");
		}
		return vonLabel;
	}

	/**
	 * This method initializes erfassungPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getErfassungPanel() {
		// Lays out the entry form on a grid, with labels in column 0 and inputs from column 1
		// spanning up to five columns. Row 0 holds the owner combo and farm box, then name,
		// address, location and branch in rows 1 to 4. Row 5 holds the year, with von, from, bis
		// and to in columns 1 to 4. Rows 7 and 9 hold the spouse-work and bookkeeping questions,
		// with their radio panels in column 5, and row 10 holds the save button panel.
		if (erfassungPanel == null) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.gridy = 3;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.gridwidth = 5;
			gridBagConstraints15.insets = new Insets(0, 4, 2, 8);
			gridBagConstraints15.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 8, 2, 4);
			gridBagConstraints1.gridy = 3;
			locationLabel = new JLabel();
			locationLabel.setName("JLabel3");
			locationLabel.setText("Geschäftsort");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			erfassungPanel = new JPanel();
			erfassungPanel.setName("JPanel1");
			erfassungPanel.setBorder(BorderFactory.createTitledBorder(null, "Erfassung", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			erfassungPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 8, 0, 4);
			// getErfassungPanel is called again inside its own initializer. This returns the panel
			// only because the field was assigned above; moving that assignment below these calls
			// would make the method recurse without end.
			getErfassungPanel().add(getInhaberLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(4, 8, 2, 4);
			getErfassungPanel().add(getNameLabel(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 8, 2, 4);
			getErfassungPanel().add(getAddressLabel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 8, 4, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 5;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 8, 4, 4);
			erfassungPanel.add(getBranchLabel(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 9;
			gridBagConstraints7.gridwidth = 5;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(0, 8, 4, 4);
			erfassungPanel.add(getYearLabel(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.gridwidth = 5;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(4, 4, 2, 8);
			erfassungPanel.add(getBookQuestionLabel(), gridBagConstraints7);
			getErfassungPanel().add(getNameField(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.gridwidth = 5;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new Insets(0, 4, 2, 8);
			getErfassungPanel().add(getAddressField(), gridBagConstraints12);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 4;
			gridBagConstraints13.gridwidth = 5;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new Insets(0, 4, 4, 8);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 5;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 4, 4, 4);
			erfassungPanel.add(getBranchField(), gridBagConstraints13);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 5;
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.insets = new Insets(0, 4, 4, 4);
			erfassungPanel.add(getVonLabel(), gridBagConstraints14);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 5;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 4;
			gridBagConstraints10.gridy = 5;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 4, 4, 4);
			erfassungPanel.add(getBisLabel(), gridBagConstraints8);
			erfassungPanel.add(getYearFromField(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 5;
			gridBagConstraints16.gridy = 9;
			gridBagConstraints16.insets = new Insets(0, 4, 4, 8);
			erfassungPanel.add(getYearToField(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 7;
			gridBagConstraints17.gridwidth = 5;
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.weightx = 1.0;
			gridBagConstraints17.insets = new Insets(0, 8, 0, 4);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 5;
			gridBagConstraints18.gridy = 7;
			gridBagConstraints18.insets = new Insets(0, 4, 0, 8);
			erfassungPanel.add(getBookkeepingRadioPanel(), gridBagConstraints16);
			erfassungPanel.add(getMdeLabel(), gridBagConstraints17);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.gridwidth = 5;
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.weightx = 1.0;
			gridBagConstraints19.weighty = 1.0;
			gridBagConstraints19.insets = new Insets(0, 4, 0, 8);
			// The constraint object created at the top is filled in last: row 10, all six columns,
			// filling both ways, for the save button panel.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 10;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridwidth = 6;
			gridBagConstraints.insets = new Insets(0, 8, 4, 8);
			erfassungPanel.add(getMdeRadioPanel(), gridBagConstraints18);
			erfassungPanel.add(getOwnerPanel(), gridBagConstraints19);
			erfassungPanel.add(getSaveRowPanel(), gridBagConstraints);
			erfassungPanel.add(locationLabel, gridBagConstraints1);
			erfassungPanel.add(getLocationField(), gridBagConstraints15);

		}
		return erfassungPanel;
	}

	/**
	 * This method initializes ownerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getOwnerPanel() {
		// Puts the owner combo and the farm check box side by side. The combo's cell takes the
		// extra width and has a 20-pixel right inset, which pushes the check box to the right.
		if (ownerPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 0;
			ownerPanel = new JPanel();
			ownerPanel.setName("JPanel2");
			ownerPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.insets = new Insets(0, 0, 0, 20);
			ownerPanel.add(getOwnerCombo(), gridBagConstraints20);
			ownerPanel.add(getFarmCheckBox(), gridBagConstraints21);
		}
		return ownerPanel;
	}

	/**
	 * This method initializes mdeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getMdeLabel() {
		if (mdeLabel == null) {
			mdeLabel = new JLabel();
			mdeLabel.setName("MdELabel02");
			mdeLabel.setText("Erhebliche Mitarbeit des Ehepartners?");
		}
		return mdeLabel;
	}

	/**
	 * This method initializes bookkeepingRadioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getBookkeepingRadioPanel() {
		if (bookkeepingRadioPanel == null) {
			bookkeepingRadioPanel = new IFRadioPanel();
			bookkeepingRadioPanel.setName("RadioPanelBuch02");
			bookkeepingRadioPanel.setOrientation(0);
			bookkeepingRadioPanel.setValueType(0);
			bookkeepingRadioPanel.setLayout(new GridBagLayout());
			bookkeepingRadioPanel.setMandatory(true);
			bookkeepingRadioPanel.setAlignment(7);
			// The No button is added first but placed at column 1, while Yes goes to column 0 with
			// a 16-pixel left inset, so Yes shows on the left.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 4);
			// Calls its own getter during initialization; the field is already assigned, so this
			// returns the panel instead of recursing.
			getBookkeepingRadioPanel().add(getBookkeepingNoButton(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 16, 0, 4);
			bookkeepingRadioPanel.add(getBookkeepingYesButton(), gridBagConstraints12);
		}
		return bookkeepingRadioPanel;
	}

	/**
	 * This method initializes mdeRadioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getMdeRadioPanel() {
		if (mdeRadioPanel == null) {
			mdeRadioPanel = new IFRadioPanel();
			mdeRadioPanel.setName("RadioPanelMDE02");
			mdeRadioPanel.setOrientation(0);
			mdeRadioPanel.setValueType(0);
			mdeRadioPanel.setLayout(new GridBagLayout());
			mdeRadioPanel.setMandatory(true);
			mdeRadioPanel.setAlignment(7);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
			// Same arrangement as the bookkeeping panel: No at column 1, Yes at column 0, and the
			// self-call returns the panel that was just assigned.
			getMdeRadioPanel().add(getMarriedNoButton(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 16, 0, 4);
			mdeRadioPanel.add(getMarriedYesButton(), gridBagConstraints);
		}
		return mdeRadioPanel;
	}

	/**
	 * This method initializes tableScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setName("TableScrollPane");
			tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// The self-call returns the pane just created. The table becomes its viewport view,
			// and buildUi later sets the pane's column header.
			getTableScrollPane().setViewportView(getErfTable());
		}
		return tableScrollPane;
	}

	/**
	 * @return the activeChanged
	 */
	private boolean isActiveChanged() {
		return activeChanged;
	}

	/**
	 * @return the newUnsaved
	 */
	private boolean isNewUnsaved() {
		return newUnsaved;
	}

	/**
	 * Decides whether the two questions about the second year must be answered. The result starts
	 * as DialogUtilities.isYearTwoEnabled() and is tied to isMarried only when the owner combo's
	 * selected index is 1. Example: with year two enabled, index 1 and not married gives false,
	 * while index 0 gives true.
	 */
	private boolean isQuestionsRequired() {
		boolean result = DialogUtilities.isYearTwoEnabled();
		if (getOwnerCombo().getSelectedIndex() == 1) {
			result = result && DialogUtilities.isMarried();
		}
		return result;
	}

	/**
	 * Enables or disables both radio panels, rather than hiding them, according to
	 * isQuestionsRequired. It runs when the form is enabled and whenever the owner combo changes.
	 */
	private void updateQuestionVisibility() {

		boolean enabled = isQuestionsRequired();

		getMdeRadioPanel().setEnabled(enabled);
		getBookkeepingRadioPanel().setEnabled(enabled);
	}

	/**
	 * Builds the dialog content and registers the listeners.
	 */
	private void buildUi() {
		this.setName("Grundangaben");
		this.setSize(700, 612);
		this.setDialogTitle("Grundangaben selbstständige Tätigkeit");
		this.add(getContentPanel(), BorderLayout.CENTER);
		this.setResizable(false);
		this.setNamedDestination("grundlagen");

		// The custom column header is built from the table's column model and installed on the
		// scroll pane.
		ColumnHeader header = new ColumnHeader(getErfTable().getColumnModel(), getErfTable());
		getTableScrollPane().setColumnHeaderView(header);

		// The table shows only two read-only text columns, name at width 35 and owner display name
		// at width 20, plus a note column. The list names match those looked up in onModelChanged,
		// and the other business data is seen only in the form.
		TextFieldColumn nameColumn = new TextFieldColumn("Geschäftsname", "F101_GESNAME", 35);
		getErfTable().addReadonlyColumn(nameColumn);

		TextFieldColumn ownerColumn = new TextFieldColumn("Inhaber", "F101_InhaberName", 20);
		getErfTable().addReadonlyColumn(ownerColumn);

		getErfTable().addColumn(new NoteColumn("", "NotizGeschaeft", true));

		// Every editable input reports to onInputValueChanged, which marks the active row as
		// changed. An input left out here could be edited without triggering the save prompts. The
		// three buttons are matched by action command in executeCommand.
		getOwnerCombo().addInputValueListener(this);
		getNameField().addInputValueListener(this);
		getAddressField().addInputValueListener(this);
		getBranchField().addInputValueListener(this);
		getYearFromField().addInputValueListener(this);
		getYearToField().addInputValueListener(this);
		getBookkeepingRadioPanel().addInputValueListener(this);
		getMdeRadioPanel().addInputValueListener(this);
		getSaveButton().addActionListener(this);
		getNewButton().addActionListener(this);
		getDeleteButton().addActionListener(this);
		getFarmCheckBox().addInputValueListener(this);
		getLocationField().addInputValueListener(this);

	}

	/**
	 * Decides whether the dialog may close, and a pending new row is checked before pending edits.
	 * Answering yes returns the save result, so failed validation keeps the dialog open; cancel
	 * returns false.
	 */
	public boolean canClose() {
		if (isNewUnsaved()) {
			int result = Dialogs.askYesNoCancel(this, "Ungesichertes Geschäft", "Sie haben ein neues Geschäft eingetragen, ohne dieses " +
					"zu erfassen. \n" + "Möchten Sie dieses neue Geschäft vor dem Verlassen des Dialogs noch speichern?");
			if (result == JOptionPane.YES_OPTION) {
				return saveBusiness();
			}
			else if (result == JOptionPane.NO_OPTION) {
				// Prompts are suppressed and both flags cleared before the table's deleteRow, so
				// any selection change it causes neither asks again nor counts as unsaved.
				// Suppression is lifted afterwards.
				suppressPrompts = true;
				setActiveChanged(false);
				setNewUnsaved(false);
				getErfTable().deleteRow();
				suppressPrompts = false;
				return true;
			}
			else {
				return false;
			}
		}
		else if (isActiveChanged()) {
			int result = Dialogs.askYesNoCancel(this, "Ungesicherte Änderungen", "Sie haben im aktiven"
					+ " Geschäft Änderungen vorgenommen, ohne diese "
					+ "zu erfassen. \n" + "Möchten Sie diese Änderungen vor dem Verlassen des Dialogs noch speichern?");
			if (result == JOptionPane.YES_OPTION) {
				return saveBusiness();
			}
			else if (result == JOptionPane.NO_OPTION) {
				// For edits to an existing row, no simply lets the dialog close; the row keeps its
				// stored values because the form was never written back.
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return true;
		}
	}

	/**
	 * With no business rows, the user must confirm skipping the whole self-employed part, and
	 * answering no blocks. Answering yes, or having any row at all, leaves the decision to the
	 * parent's mandatory check.
	 */
	public boolean validateMandatory() {
		if (formModel.getRowCount() == 0) {
			if (Dialogs.askYesNo(this, "Kein Geschäft vorhanden.", "Sie haben kein Geschäft erfasst. Wenn Sie"
					+ " jetzt weiterfahren, überspringen Sie den kompletten Teil für Selbstständigerwerbende.\n"
					+ " Wollen Sie dies wirklich tun?") == JOptionPane.NO_OPTION) {
				return false;
			}
			else {
				return super.validateMandatory();
			}
		}
		else {
			return super.validateMandatory();
		}
	}

	/**
	 * Any watched input marks the form as changed. Only the owner combo also re-evaluates the
	 * question panels, because isQuestionsRequired depends on its selected index.
	 */
	public void onInputValueChanged(InputValueEvent evt) {
		setActiveChanged(true);
		if (evt.getSource() == getOwnerCombo()) {
			updateQuestionVisibility();
		}
	}

	public void onModelChanged() {
		// formModel is declared as CopyTable, but it holds a FormsetTableModel; the cast below
		// relies on that.
		// The formset and its per-business lists are read from the return itself, behind the
		// dialog's shadow model.
		com.calbetra.model.ModelContext document = getModel() instanceof com.calbetra.model.list.ExtendedFormData ? ((com.calbetra.model.list.ExtendedFormData) getModel()).getSource() : getModel();
		// The lists are looked up on the model's source when the model is an ExtendedFormData,
		// otherwise on the model itself; formModel wraps formset F10.
		formModel = new FormTableModel((FormsetNode) document.findElement("F10"), "F101");

		DialogUtilities.loadSpouseInfo(getModel());

		DialogUtilities.localizeLabels(new JLabel[] { getMdeLabel(), getBookQuestionLabel() });

		DialogUtilities.hideUnlessMarried(getMdeLabel());
		DialogUtilities.hideUnlessMarried(getMdeRadioPanel());

		// The order of these calls defines the column indexes, from COL_NAME as the first list to
		// COL_ADDRESS_2 as the eleventh. Inserting or reordering a list here shifts the meaning of
		// every COL_ constant.
		formModel.addColumn2((IFList) document.findElement("F101_GESNAME"));
		formModel.addColumn2((IFList) document.findElement("F101_INHABER"));
		formModel.addColumn2((IFList) document.findElement("F101_InhaberName"));
		formModel.addColumn2((IFList) document.findElement("F101_GESADR"));
		formModel.addColumn2((IFList) document.findElement("F101_BRANCHE"));
		formModel.addColumn2((IFList) document.findElement("F101_GESJAHRVON"));
		formModel.addColumn2((IFList) document.findElement("F101_GESJAHRBIS"));
		formModel.addColumn2((IFList) document.findElement("F101_KAUFBUCH02"));
		formModel.addColumn2((IFList) document.findElement("F101_MDE02"));
		formModel.addColumn2((IFList) document.findElement("F101_IsLandwirt"));
		formModel.addColumn2((IFList) document.findElement("F101_GeschOrt"));
		formModel.loadNoteColumn("Hauptnotizen", "NotizGeschaeft");

		// The owner combo is filled before the table model is set and loadRow runs, so the owner
		// stored in the selected row can be matched to an entry. What it is filled with depends on
		// the marital status loaded above.
		ComboUtilities.fillGenderCombo(getOwnerCombo(), DialogUtilities.isMarried());

		// The selection listener is added only once the model is in place. loadRow then fills the
		// form for the selected row, or locks the form when the index is -1.
		getErfTable().setTableModel(formModel);
		getErfTable().getSelectionModel().addSelectionListener(this);
		loadRow(getErfTable().getSelectedRowIndex());

	}

	/**
	 * Handles the three action commands set on the buttons in their getters. Delete and new change
	 * rows and do their own asking, so prompts are suppressed around them. Save is not wrapped,
	 * and any other command goes to the parent.
	 */
	public void executeCommand(Component source, String command, Object target) {
		if (command.equals("DELETE")) {
			suppressPrompts = true;
			deleteBusiness();
			suppressPrompts = false;
		}
		else if (command.equals("NEW")) {
			suppressPrompts = true;
			createNewBusiness();
			suppressPrompts = false;
		}
		else if (command.equals("ERFASSEN")) {
			saveBusiness();
		}
		else {
			super.executeCommand(source, command, target);
		}
	}

	/**
	 * Deletes the selected business after a yes/no confirmation. The change flag and the
	 * bookkeeping selection are cleared before the table's deleteRow. If no row is selected
	 * afterwards, the form is locked.
	 */
	private void deleteBusiness() {

		int result = Dialogs.askYesNo(this, "Sicherheitsabfrage", "Sie sind dabei dieses Geschäft "
				+ "vollständig zu löschen. Sind Sie sicher?");

		if (result != JOptionPane.YES_OPTION) {
			return;
		}
		else {
			setActiveChanged(false);
			getBookkeepingRadioPanel().selectIndex(-1);
			getErfTable().deleteRow();
			if (getErfTable().getSelectedRowIndex() == -1) {
				setActiveChanged(false);
				setFieldsEnabled(false);
			}
		}
	}

	/**
	 * Appends a business row, first asking whether to save any pending input. With no selected row
	 * it appends at once. A pending new row can be saved and then appended, or dropped and
	 * replaced; pending edits can be saved or discarded before appending. Cancel leaves everything
	 * as it was.
	 */
	private void createNewBusiness() {
		if (getErfTable().getSelectedRow() == null) {
			getErfTable().appendRow();
			// The flag is set after appendRow, so a loadRow run by any selection change during the
			// append cannot clear it.
			setNewUnsaved(true);
		}
		else {
			if (isNewUnsaved()) {
				int result = Dialogs.askYesNoCancel(this, "Ungesicherte Veränderungen",
						"Sie haben ein neues Geschäft eingetragen, ohne dieses " +
								"zu erfassen. \n" + "Möchten Sie das aktive Geschäft vor dem Wechsel noch speichern?");

				if (result == JOptionPane.YES_OPTION) {
					if (saveBusiness()) {
						getErfTable().appendRow();
						setNewUnsaved(true);
					}
				}
				else if (result == JOptionPane.NO_OPTION) {
					// The pending row's index is read before appendRow. The unsaved row is then
					// removed by that index only after the new row is in place.
					int index = erfTable.getSelectedRowIndex();
					erfTable.appendRow();
					erfTable.getTableModel().removeRow(index);
					setNewUnsaved(true);
				}
			}
			else if (isActiveChanged()) {
				// Both flags are cleared before the prompt. They are restored from oldNew when
				// saving fails or the user cancels, so a refused switch still leaves the form
				// marked as changed.
				boolean oldNew = isNewUnsaved();
				setNewUnsaved(false);
				setActiveChanged(false);
				int result = Dialogs.askYesNoCancel(this, "Ungesicherte Veränderungen",
						"Sie haben im aktiven Geschäft Änderungen vorgenommen, ohne diese " +
								"zu erfassen. \n" + "Möchten Sie diese Änderungen noch speichern?");
				if (result == JOptionPane.YES_OPTION) {
					if (saveBusiness()) {
						getErfTable().appendRow();
						setNewUnsaved(true);
					}
					else {
						setActiveChanged(true);
						setNewUnsaved(oldNew);
					}
				}
				else if (result == JOptionPane.NO_OPTION) {
					getErfTable().appendRow();
					setNewUnsaved(true);
				}
				else {
					setActiveChanged(true);
					setNewUnsaved(oldNew);
				}
			}
			else {
				getErfTable().appendRow();
				setNewUnsaved(true);
			}
		}
	}

	/**
	 * Validates the form and, only on success, writes it to the row, relabels the button "Ändern"
	 * and clears both flags. Callers continue only on true; on false the flags stay as they were
	 * and nothing is written.
	 */
	private boolean saveBusiness() {
		if (validateInput()) {
			storeFieldsToRow();
			getSaveButton().setText("Ändern");
			setActiveChanged(false);
			setNewUnsaved(false);
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Collects every missing required answer into one message instead of stopping at the first.
	 * Each gap adds a newline, four spaces, a dash and its label, and is counted. The heading is
	 * singular for one gap and plural for more. Example: no owner and no start year give fields =
	 * 2, so the plural heading is followed by two indented lines.
	 */
	private boolean validateInput() {
		String inputError = "";
		int fields = 0;
		String headingElement = "\n    - ";
		if (getOwnerCombo().getSelectedIndex() == -1) {
			inputError = new StringBuffer().append(inputError)
					.append(headingElement).append("Inhaber").toString();
			fields++;
		}
		if (getYearFromField().getValue() == null) {
			inputError = new StringBuffer().append(inputError)
					.append(headingElement).append("Beginn des Geschäftsjahres").toString();
			fields++;
		}
		if (getYearToField().getValue() == null) {
			inputError = new StringBuffer().append(inputError)
					.append(headingElement).append("Ende des Geschäftsjahres").toString();
			fields++;
		}
		// The spouse-work question is required whenever year two is enabled and the spouse is
		// married, whatever the owner. It counts as answered if either of its buttons is selected.
		if (DialogUtilities.isYearTwoEnabled() && DialogUtilities.isMarried() && !getMarriedNoButton().isSelected()
				&& !getMarriedYesButton().isSelected()) {
			inputError = new StringBuffer().append(inputError)
					.append(headingElement).append("Erhebliche Mitarbeit des Ehepartners im Jahr ")
					.append("2007").toString();
			fields++;
		}
		// The bookkeeping question follows isQuestionsRequired, so the owner's index matters here.
		// Example: married, year two enabled and owner index 0 require both questions; an
		// unmarried case with index 1 requires neither.
		if (isQuestionsRequired() && !getBookkeepingNoButton().isSelected()
				&& !getBookkeepingYesButton().isSelected()) {
			inputError = new StringBuffer().append(inputError)
					.append(headingElement).append("Kaufmännische Buchhaltung im Jahr ")
					.append("2007").toString();
			fields++;
		}
		if (fields > 0) {
			if (fields == 1) {
				inputError = new StringBuffer().append(
						"Bitte füllen sie noch folgendes Feld aus:").append(
						inputError).toString();
			}
			else {
				inputError = new StringBuffer().append(
						"Bitte füllen Sie noch folgende Felder aus:").append(
						inputError).toString();
			}
			Dialogs.showMessage(this, inputError);
			return false;
		}
		return true;

	}

	public void afterSave() {
		formModel.initColumns();
	}

	/**
	 * Reacts only to the table's own selection model and reloads the form from the newly selected
	 * row, which also resets both flags.
	 */
	public void selectionChanged(IFTableSelectionEvent evt) {
		if (evt.getSource() == getErfTable().getSelectionModel()) {
			loadRow(getErfTable().getSelectedRowIndex());
		}
	}

	/**
	 * Asks whether unsaved input may be discarded before another row is selected.
	 */
	public boolean isSelectionAllowed() {

		// Row changes the dialog makes itself, such as new, delete and discarding on close, pass
		// without asking while this is set.
		if (suppressPrompts) {
			return true;
		}

		// With no selected row there is nothing to lose, so the switch is allowed without a
		// prompt.
		if (erfTable.getSelectedRow() != null) {
			if (isNewUnsaved()) {
				int result = Dialogs.askYesNoCancel(this, "Ungesichertes Geschäft",
						"Sie haben ein neues Geschäft erstellt, aber noch nicht gesichert."
								+ "\nMöchten Sie das neue Geschäft noch vor dem Wechsel des aktiven Geschäfts sichern?");
				if (result == JOptionPane.YES_OPTION) {
					return saveBusiness();
				}
				else if (result == JOptionPane.NO_OPTION) {
					// The index is kept in a final local for the anonymous Runnable. The removal
					// is deferred with invokeLater, so the selection change allowed by returning
					// true goes ahead before the pending row leaves the model.
					final int lRow = erfTable.getSelectedRowIndex();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							erfTable.getTableModel().removeRow(lRow);
						}
					});
					return true;
				}
				else {
					return false;
				}
			}
			else if (isActiveChanged()) {
				int result = Dialogs.askYesNoCancel(this, "Ungesicherte Änderungen", "Sie haben im aktiven"
						+ " Geschäft Änderungen vorgenommen, ohne diese "
						+ "zu erfassen. \n"
						+ "Möchten Sie diese Änderungen vor dem Wechseln des aktiven Geschäfts noch speichern?");
				if (result == JOptionPane.YES_OPTION) {
					// The save result decides the answer: failed validation refuses the switch and
					// keeps the user on the current row.
					return saveBusiness();
				}
				else if (result == JOptionPane.NO_OPTION) {
					return true;
				}
				else {
					return false;
				}
			}
			else {
				return true;
			}
		}
		return true;
	}

	private void setActiveChanged(boolean activeChanged) {
		this.activeChanged = activeChanged;
	}

	private void setNewUnsaved(boolean newUnsaved) {
		this.newUnsaved = newUnsaved;
	}

	/**
	 * Writes the form into formModel. The target is the selected row, falling back to the last row
	 * when the selection model holds no selection; with three rows and none selected, that is row
	 * 2.
	 */
	private void storeFieldsToRow() {
		int row = formModel.getRowCount() - 1;
		if (getErfTable().getSelectionModel().getSelection() != null) {
			row = getErfTable().getSelectionModel().getSelection().getRowIndex();
		}
		formModel.setValue(row, COL_NAME, getNameField().getValue());
		formModel.setValue(row, COL_OWNER, getOwnerCombo().getValue());
		// The owner is stored twice: the combo's value under COL_OWNER and its selected item under
		// COL_OWNER_ITEM, which is the list the table's "Inhaber" column shows.
		formModel.setValue(row, COL_OWNER_ITEM, getOwnerCombo().getSelectedItem());
		formModel.setValue(row, COL_ADDRESS, getAddressField().getValue());
		formModel.setValue(row, COL_BRANCH, getBranchField().getValue());
		formModel.setValue(row, COL_YEAR_FROM, getYearFromField().getValue());
		formModel.setValue(row, COL_YEAR_TO, getYearToField().getValue());
		formModel.setValue(row, COL_BOOKKEEPING, getBookkeepingRadioPanel().getValue());
		formModel.setValue(row, COL_MDE, getMdeRadioPanel().getValue());
		formModel.setValue(row, COL_FARM, getFarmCheckBox().getValue());
		formModel.setValue(row, COL_ADDRESS_2, getLocationField().getValue());

	}

	/**
	 * This method initializes saveRowPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSaveRowPanel() {
		if (saveRowPanel == null) {
			// The save button sits alone in this panel without fill, so it keeps its preferred
			// size inside the full-width row the entry panel gives it.
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			saveRowPanel = new JPanel();
			saveRowPanel.setLayout(new GridBagLayout());
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.gridwidth = 1;
			gridBagConstraints20.insets = new Insets(0, 0, 0, 0);
			saveRowPanel.add(getSaveButton(), gridBagConstraints20);
		}
		return saveRowPanel;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			// A one-row, two-column grid with a 4-pixel gap gives the new and delete buttons equal
			// width.
			GridLayout layout = new GridLayout();
			buttonPanel.setLayout(layout);
			layout.setRows(1);
			layout.setColumns(2);
			layout.setHgap(4);
			buttonPanel.add(getNewButton(), null);
			buttonPanel.add(getDeleteButton(), null);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes farmCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getFarmCheckBox() {
		if (farmCheckBox == null) {
			farmCheckBox = new IFCheckBox();
			farmCheckBox.setUpdateMode(0);
			farmCheckBox.setText("Führen Sie einen landwirtschaftlichen Betrieb?");
		}
		return farmCheckBox;
	}

	/**
	 * This method initializes locationField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getLocationField() {
		if (locationField == null) {
			locationField = new IFTextField();
			locationField.setName("GAdresse");
			locationField.setColumns(45);
		}
		return locationField;
	}

}
