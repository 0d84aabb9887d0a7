/*
 * Runs the dialog for the basic data of self-employed businesses. A table lists the entries and an
 * edit form below it shows the selected one. Selecting a row goes through isSelectionAllowed and
 * confirmLeave, which may ask whether to save, discard or cancel, and then loadRow copies that
 * row's values into the fields. Edits raise activeChanged, and the capture button calls saveEntry,
 * which validates the fields and writes them back with storeEntry. afterModelSet must run before
 * the table is used, because it builds dataModel, binds its columns in the order the COLUMN_
 * constants expect and loads the notes, which afterSave writes back in single-entry mode. The
 * flags activeChanged, newUnsaved and suppressChanges are shared by all these methods and decide
 * when the user is asked before a row is changed.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.MessageBox;
import com.calbetra.forms.model.FormModel;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.ModelContext;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.forms.swing.FormTableModel;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.model.SimpleList;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.BaseTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class Grundangaben extends FormDialog implements IFTableSelectionListener, IFTableSelectionController, InputValueListener, ObservedDataContainer {

	private static final long serialVersionUID = -7138605310827210892L;
	
	/**
	 * These are indexes into dataModel. They hold only because afterModelSet adds F101_GESNAME,
	 * F101_INHABER, F101_InhaberName, F101_GESADR, F101_BRANCHE, F101_KAUFBUCH02, F101_MDE02,
	 * F101_IsLandwirt and F101_GeschOrt in exactly this order, with the note column last at index
	 * 9. Reordering those calls shifts every index that loadRow, storeEntry and afterSave rely on.
	 */
	public static final int COLUMN_NAME = 0;
	public static final int COLUMN_OWNER = 1;
	public static final int COLUMN_OWNER_ITEM = 2;
	public static final int COLUMN_ADDRESS = 3;
	public static final int COLUMN_BRANCH = 4;
	public static final int COLUMN_ACCOUNTING = 5;
	public static final int COLUMN_SPOUSE = 6;
	public static final int COLUMN_AGRICULTURAL = 7;
	public static final int COLUMN_LOCATION = 8;
	public static final int COLUMN_NOTE = 9;
	
	/**
	 * Stays null until afterModelSet builds it, so loadRow, storeEntry, validateMandatory and
	 * afterSave must not run before the model is set.
	 */
	private BaseTableModel dataModel = null;
	/**
	 * Row to select when the entries are refreshed; -1 means none. Only refreshEntries assigns it,
	 * and it turns -1 into 0 when the form holds exactly one instance.
	 */
	private int activeRow = -1;
	private IFRadioButton accountingYes = null;
	private IFRadioButton accountingNo = null;
	private JPanel contentPane = null;
	private JLabel ownerLabel = null;
	private JLabel nameLabel = null;
	private JLabel filialeLabel = null;
	private JLabel branchLabel = null;
	private JPanel editPanel = null;
	private IFTextField branchField = null;
	private TableView entryTable = null;
	private IFTextField addressField = null;
	private IFTextField nameField = null;
	private JScrollPane tableScrollPane = null;
	private IFRadioPanel accountingPanel = null;
	private JButton deleteButton = null;
	private JButton captureButton = null;
	private JButton newButton = null;
	/**
	 * True once a listened field has changed since the last load, capture or reset. It is written
	 * only through setActiveChanged, which also updates suppressChanges.
	 */
	private boolean activeChanged = false;
	/**
	 * True while the active row was added by newEntry and has not been captured yet; newEntry and
	 * confirmLeave then offer to save or discard that row.
	 */
	private boolean newUnsaved = false;
	/**
	 * While true, isSelectionAllowed lets selection changes through without asking. It starts
	 * true, setActiveChanged keeps it equal to !activeChanged, and handleAction sets it around
	 * delete and new so the row changes they cause are not questioned.
	 */
	private boolean suppressChanges = true;
	private IFRadioButton spouseYes = null;
	private IFRadioButton spouseNo = null;
	private JLabel accountingLabel = null;
	private JLabel spouseLabel = null;
	private IFRadioPanel spousePanel = null;
	private JPanel ownerPanel = null;
	private IFComboBox ownerCombo = null;
	private JPanel buttonPanel = null;
	private JPanel actionPanel = null;
	private IFCheckBox agriculturalCheck = null;
	private JLabel locationLabel = null;
	private IFTextField locationField = null;
	private IFLine separator = null;

	/**
	 * Chooses between a form-backed table with New and Delete buttons (true) and a plain
	 * single-entry table model whose notes are copied by hand (false).
	 */
	private boolean multiEntry = true;

	/**
	 * Shared change flag; saveEntry sets it and isDataChanged merges activeChanged into it.
	 */
	private SEDataChangedListener dataListener;

	/**
	 * Konstruktor
	 * 
	 */
	public Grundangaben() {
		// Uses multi-entry mode by default.
		this(true);
	}

	/**
	 * Konstruktor
	 * 
	 * @param multiEntry
	 */
	public Grundangaben(boolean multiEntry) {
		// Must be assigned before initialize, because getMainPanel reads it to decide whether the
		// New/Delete panel is added.
		this.multiEntry = multiEntry;
		initialize();
	}

	/**
	 * Enables all form fields or disables them
	 * @param en
	 */
	private void setEntryEnabled(boolean en) {
		// The text fields are made read-only rather than disabled, while the combo, check box,
		// location field and capture button are disabled.
		getOwnerCombo().setEnabled(en);
		getNameField().setEditable(en);
		getAddressField().setEditable(en);
		getBranchField().setEditable(en);
		getCaptureButton().setEnabled(en);
		getAgriculturalCheck().setEnabled(en);
		getLocationField().setEnabled(en);
		// On enabling, the two radio panels are not simply switched on: updateMandatoryRadios
		// enables them only if they apply to the chosen owner.
		if (en) {
			updateMandatoryRadios(); // enables or disables based on the owner selected
		} else {
			getAccountingPanel().setEnabled(en);
			getSpousePanel().setEnabled(en);
		}
	}

	/**
	 * Loads the data of the given row into the input fields
	 * @param row
	 */
	private void loadRow(int row) {
		// The owner listener is detached while values are pushed in, so that setting the owner
		// does not run updateMandatoryRadios through inputValueChanged. setEntryEnabled computes
		// the radio state below once all values are in place. The other fields keep their
		// listeners, so the flags are reset at the end.
		getOwnerCombo().removeInputValueListener(this);
		getNameField().setValue(dataModel.getValue(row, COLUMN_NAME));
		String owner = (String)dataModel.getValue(row, COLUMN_OWNER);
		getOwnerCombo().setValue(owner);
		getAddressField().setValue(dataModel.getValue(row, COLUMN_ADDRESS));
		getBranchField().setValue(dataModel.getValue(row, COLUMN_BRANCH));
		getAccountingPanel().setValue(dataModel.getValue(row, COLUMN_ACCOUNTING));
		getSpousePanel().setValue(dataModel.getValue(row, COLUMN_SPOUSE));
		getAgriculturalCheck().setValue(dataModel.getValue(row, COLUMN_AGRICULTURAL));
		getLocationField().setValue(dataModel.getValue(row, COLUMN_LOCATION));
		
		// A row of -1, meaning nothing is selected, leaves the form locked.
		setEntryEnabled(row != -1);
		getOwnerCombo().addInputValueListener(this);
		
		if (getLocationField().getValue() != null) {
			// the entry has already been used (i.e. erfasst)
			getCaptureButton().setText("\u00c4ndern");
		} else {
			getCaptureButton().setText("Erfassen");
		}
		
		// Clears any change flag raised by the setValue calls above, which also turns
		// suppressChanges on, so the next selection change is allowed without a prompt.
		setActiveChanged(false);
		setNewUnsaved(false);
	}

	/**
	 * This method initializes branchField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getBranchField() {
		// Created lazily on first access; all later callers get the same instance.
		if (branchField == null) {
			branchField = new IFTextField();
			branchField.setName("Branche");
			branchField.setColumns(45);
		}
		return branchField;
	}

	/**
	 * This method initializes accountingLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAccountingLabel() {
		if (accountingLabel == null) {
			accountingLabel = new JLabel();
			accountingLabel.setName("BuchLabel02");
			accountingLabel
					.setText("F\u00fchrten Sie eine kaufm\u00e4nnische Buchhaltung?");
		}
		return accountingLabel;
	}

	/**
	 * This method initializes deleteButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getDeleteButton() {
		// Its command DELETE is matched in handleAction to run deleteEntry. The button appears
		// only in multi-entry mode, as part of the action panel.
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setName("ButtonEintragLoeschen");
			deleteButton.setText("Gesch\u00e4ft l\u00f6schen...");
			deleteButton.setActionCommand("DELETE");
			deleteButton.setDefaultCapable(false);
		}
		return deleteButton;
	}

	/**
	 * This method initializes captureButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCaptureButton() {
		// handleAction matches its command ERFASSEN to call saveEntry. loadRow and saveEntry
		// switch its text between Erfassen and Ändern.
		if (captureButton == null) {
			captureButton = new JButton();
			captureButton.setName("ButtonErfassen");
			captureButton.setText("Erfassen");
			captureButton.setActionCommand("ERFASSEN");
			captureButton.setDefaultCapable(false);
		}
		return captureButton;
	}

	/**
	 * This method initializes newButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getNewButton() {
		// handleAction matches its command NEW to call newEntry; the button is shown only in
		// multi-entry mode.
		if (newButton == null) {
			newButton = new JButton();
			newButton.setName("ButtonNeuerEintrag");
			newButton.setText("Neues Gesch\u00e4ft erstellen");
			newButton.setActionCommand("NEW");
			newButton.setDefaultCapable(false);
		}
		return newButton;
	}

	/**
	 * This method initializes entryTable
	 * 
	 * @return com.calbetra.swing.table.TableView
	 */
	private TableView getEntryTable() {
		// Registers this dialog as the selection controller, so every selection change in the
		// table is first passed to isSelectionAllowed.
		if (entryTable == null) {
			entryTable = new TableView();
			entryTable.setName("ErfTable");
			entryTable.setLocation(0, 0);
			entryTable.getSelectionHandler().setSelectionController((IFTableSelectionController) this);
		}
		return entryTable;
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
	 * This method initializes spouseYes
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getSpouseYes() {
		if (spouseYes == null) {
			spouseYes = new IFRadioButton();
			spouseYes.setName("radioMitEhepartnerYes02");
			spouseYes.setText("Ja");
		}
		return spouseYes;
	}

	/**
	 * This method initializes spouseNo
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getSpouseNo() {
		if (spouseNo == null) {
			spouseNo = new IFRadioButton();
			spouseNo.setName("radioMitEhepartnerNo02");
			spouseNo.setText("Nein");
		}
		return spouseNo;
	}

	/**
	 * This method initializes accountingYes
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getAccountingYes() {
		if (accountingYes == null) {
			accountingYes = new IFRadioButton();
			accountingYes.setName("radioBuchhaltungYes02");
			accountingYes.setText("Ja");
		}
		return accountingYes;
	}

	/**
	 * This method initializes accountingNo
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getAccountingNo() {
		if (accountingNo == null) {
			accountingNo = new IFRadioButton();
			accountingNo.setName("radioBuchhaltungNo02");
			accountingNo.setText("Nein");
		}
		return accountingNo;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		// The edit panel sits in row 1 of column 1. The table fills row 2 across two columns and
		// takes all extra space, because it alone has weights. The action panel is placed in row 0
		// above the edit panel.
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 1;
			constraints1.gridy = 1;
			constraints1.gridwidth = 1;
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.insets = new java.awt.Insets(0, 0, 8, 0);
			
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 2;
			constraints2.gridwidth = 2;
			constraints2.fill = GridBagConstraints.BOTH;
			constraints2.weightx = 1.0D;
			constraints2.weighty = 1.0D;
			constraints2.insets = new java.awt.Insets(0, 0, 0, 0);

			contentPane.add(getEntryPanel(), constraints1);
			contentPane.add(getTableScrollPane(), constraints2);

			// In single-entry mode no add or remove controls exist, so only the existing entry can
			// be edited.
			if (multiEntry) { // Show the "new" and "delete" buttons
				GridBagConstraints constraints3 = new GridBagConstraints();
				constraints3.gridx = 1;
				constraints3.gridy = 0;
				constraints3.anchor = GridBagConstraints.WEST;
				constraints3.insets = new java.awt.Insets(0, 0, 8, 0);
				contentPane.add(getActionPanel(), constraints3);
			}
		}
		
		return contentPane;
	}

	/**
	 * This method initializes ownerCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getOwnerCombo() {
		// Marked mandatory. Its items are filled in afterModelSet, and isSpouseMandatory gives
		// index 1 a special meaning.
		if (ownerCombo == null) {
			ownerCombo = new IFComboBox();
			ownerCombo.setName("InhaberComboBox");
			ownerCombo.setMandatory(true);
		}
		return ownerCombo;
	}

	/**
	 * This method initializes ownerLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getOwnerLabel() {
		if (ownerLabel == null) {
			ownerLabel = new JLabel();
			ownerLabel.setName("JLabel1");
			ownerLabel.setText("Inhaber");
		}
		return ownerLabel;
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
			nameLabel.setText("Gesch\u00e4ftsname");
		}
		return nameLabel;
	}

	/**
	 * This method initializes filialeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getFilialeLabel() {
		if (filialeLabel == null) {
			filialeLabel = new JLabel();
			filialeLabel.setName("JLabel3");
			filialeLabel.setText("Filiale, Ort");
		}
		return filialeLabel;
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
	 * This method initializes editPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getEntryPanel() {
		// Lays out the form in a grid. Labels are in column 0 and fields span columns 1 to 5 for
		// owner (row 0), name (1), address (2), location (3) and branch (4). The agricultural
		// check box is in row 5 and the separator in row 6, then the spouse question in row 7, the
		// accounting question in row 9 and the capture button panel across row 10.
		if (editPanel == null) {
			GridBagConstraints constraints2i = new GridBagConstraints();
			constraints2i.gridx = 4;
			constraints2i.insets = new java.awt.Insets(6, 8, 6, 12);
			constraints2i.fill = GridBagConstraints.HORIZONTAL;
			constraints2i.gridwidth = 2;
			constraints2i.gridy = 6;

			GridBagConstraints constraints18 = new GridBagConstraints();
			constraints18.gridx = 4;
			constraints18.anchor = GridBagConstraints.WEST;
			constraints18.insets = new java.awt.Insets(0, 8, 0, 0);
			constraints18.fill = GridBagConstraints.NONE;
			constraints18.gridy = 5;

			GridBagConstraints constraints17 = new GridBagConstraints();
			constraints17.fill = GridBagConstraints.HORIZONTAL;
			constraints17.gridy = 3;
			constraints17.weightx = 1.0D;
			constraints17.gridwidth = 5;
			constraints17.insets = new java.awt.Insets(0, 4, 2, 8);
			constraints17.gridx = 1;

			GridBagConstraints constraints16 = new GridBagConstraints();
			constraints16.gridx = 0;
			constraints16.anchor = GridBagConstraints.WEST;
			constraints16.insets = new java.awt.Insets(0, 8, 2, 4);
			constraints16.gridy = 3;
			locationLabel = new JLabel();
			locationLabel.setName("JLabel3");
			locationLabel.setText("Gesch\u00e4ftsort");

			GridBagConstraints constraints14 = new GridBagConstraints();
			editPanel = new JPanel();
			editPanel.setName("JPanel1");
			editPanel.setBorder(BorderFactory.createTitledBorder(null, "Erfassung", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			editPanel.setLayout(new GridBagLayout());

			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 0;
			constraints6.gridy = 0;
			constraints6.anchor = GridBagConstraints.WEST;
			constraints6.insets = new java.awt.Insets(0, 8, 0, 4);
			// editPanel is already assigned above, so these nested getEntryPanel() calls return
			// the panel under construction instead of building a new one.
			getEntryPanel().add(getOwnerLabel(), constraints6);

			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.gridx = 0;
			constraints8.gridy = 1;
			constraints8.anchor = GridBagConstraints.WEST;
			constraints8.insets = new java.awt.Insets(4, 8, 2, 4);
			getEntryPanel().add(getNameLabel(), constraints8);

			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.gridx = 0;
			constraints10.gridy = 2;
			constraints10.anchor = GridBagConstraints.WEST;
			constraints10.insets = new java.awt.Insets(0, 8, 2, 4);
			getEntryPanel().add(getFilialeLabel(), constraints10);

			GridBagConstraints constraints12 = new GridBagConstraints();
			constraints12.gridx = 0;
			constraints12.gridy = 4;
			constraints12.anchor = GridBagConstraints.WEST;
			constraints12.insets = new java.awt.Insets(0, 8, 4, 4);
			editPanel.add(getBranchLabel(), constraints12);

			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 4;
			constraints5.gridy = 9;
			constraints5.gridwidth = 1;
			constraints5.fill = GridBagConstraints.HORIZONTAL;
			constraints5.anchor = GridBagConstraints.WEST;
			constraints5.weightx = 1.0D;
			constraints5.insets = new java.awt.Insets(0, 8, 4, 4);

			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 1;
			constraints2.gridy = 1;
			constraints2.gridwidth = 5;
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.anchor = GridBagConstraints.WEST;
			constraints2.weightx = 1.0D;
			constraints2.insets = new java.awt.Insets(4, 4, 2, 8);

			editPanel.add(getAccountingLabel(), constraints5);
			getEntryPanel().add(getNameField(), constraints2);

			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 2;
			constraints.gridwidth = 5;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weightx = 1.0D;
			constraints.insets = new java.awt.Insets(0, 4, 2, 8);

			getEntryPanel().add(getAddressField(), constraints);

			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.gridx = 1;
			constraints11.gridy = 4;
			constraints11.gridwidth = 5;
			constraints11.fill = GridBagConstraints.HORIZONTAL;
			constraints11.anchor = GridBagConstraints.WEST;
			constraints11.weightx = 1.0D;
			constraints11.insets = new java.awt.Insets(0, 4, 4, 8);

			editPanel.add(getBranchField(), constraints11);

			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 5;
			constraints9.gridy = 9;
			constraints9.insets = new java.awt.Insets(0, 4, 4, 8);

			GridBagConstraints constraints1i = new GridBagConstraints();
			constraints1i.gridx = 4;
			constraints1i.gridy = 7;
			constraints1i.gridwidth = 1;
			constraints1i.fill = GridBagConstraints.HORIZONTAL;
			constraints1i.anchor = GridBagConstraints.WEST;
			constraints1i.weightx = 1.0D;
			constraints1i.insets = new java.awt.Insets(0, 8, 0, 4);

			GridBagConstraints constraints2ii = new GridBagConstraints();
			constraints2ii.gridx = 5;
			constraints2ii.gridy = 7;
			constraints2ii.insets = new java.awt.Insets(0, 4, 0, 8);

			editPanel.add(getAccountingPanel(), constraints9);

			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 1;
			constraints7.gridy = 0;
			constraints7.gridwidth = 5;
			constraints7.fill = GridBagConstraints.HORIZONTAL;
			constraints7.weightx = 1.0D;
			constraints7.weighty = 1.0D;
			constraints7.insets = new java.awt.Insets(0, 4, 0, 8);

			constraints14.gridx = 0;
			constraints14.gridy = 10;
			constraints14.fill = GridBagConstraints.BOTH;
			constraints14.weightx = 1.0D;
			constraints14.gridwidth = 6;
			constraints14.insets = new java.awt.Insets(0, 8, 4, 8);

			editPanel.add(getSpouseLabel(), constraints1i);
			editPanel.add(getSpousePanel(), constraints2ii);
			editPanel.add(getOwnerPanel(), constraints7);
			editPanel.add(getButtonPanel(), constraints14);
			editPanel.add(locationLabel, constraints16);
			editPanel.add(getLocationField(), constraints17);
			editPanel.add(getAgriculturalCheck(), constraints18);
			editPanel.add(getSeparator(), constraints2i);
		}
		return editPanel;
	}

	/**
	 * This method initializes ownerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getOwnerPanel() {
		// The right inset of 20 keeps space after the combo, and weightx lets its cell take the
		// panel's spare width.
		if (ownerPanel == null) {
			ownerPanel = new JPanel();
			ownerPanel.setName("JPanel2");
			ownerPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 0;
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.weightx = 1.0D;
			constraints3.insets = new java.awt.Insets(0, 0, 0, 20);
			ownerPanel.add(getOwnerCombo(), constraints3);
		}
		return ownerPanel;
	}

	/**
	 * This method initializes spouseLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSpouseLabel() {
		if (spouseLabel == null) {
			spouseLabel = new JLabel();
			spouseLabel.setName("MdELabel02");
			spouseLabel.setText("Erhebliche Mitarbeit des Ehepartners?");
		}
		return spouseLabel;
	}

	/**
	 * This method initializes accountingPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getAccountingPanel() {
		// Yes is placed at gridx 0 and No at gridx 1, so Yes shows on the left although No is
		// added first. The nested getAccountingPanel() call below returns the panel already stored
		// in the field.
		if (accountingPanel == null) {
			accountingPanel = new IFRadioPanel();
			accountingPanel.setName("RadioPanelBuch02");
			accountingPanel.setOrientation(0);
			accountingPanel.setValueType(0);
			accountingPanel.setLayout(new GridBagLayout());
			accountingPanel.setMandatory(true);
			accountingPanel.setSpacing(7);
			GridBagConstraints constraints13 = new GridBagConstraints();
			constraints13.gridx = 1;
			constraints13.gridy = 0;
			constraints13.anchor = GridBagConstraints.WEST;
			constraints13.insets = new java.awt.Insets(0, 0, 0, 4);
			getAccountingPanel().add(getAccountingNo(), constraints13);

			GridBagConstraints constraints12 = new GridBagConstraints();
			constraints12.gridx = 0;
			constraints12.gridy = 0;
			constraints12.anchor = GridBagConstraints.WEST;
			constraints12.insets = new java.awt.Insets(0, 16, 0, 4);
			accountingPanel.add(getAccountingYes(), constraints12);
		}
		return accountingPanel;
	}

	/**
	 * This method initializes spousePanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getSpousePanel() {
		// Built the same way as the accounting panel: Yes at gridx 0 left of No at gridx 1,
		// mandatory, and shown only when married, as set in afterModelSet.
		if (spousePanel == null) {
			spousePanel = new IFRadioPanel();
			spousePanel.setName("RadioPanelMDE02");
			spousePanel.setOrientation(0);
			spousePanel.setValueType(0);
			spousePanel.setLayout(new GridBagLayout());
			spousePanel.setMandatory(true);
			spousePanel.setSpacing(7);
			GridBagConstraints constraints15 = new GridBagConstraints();
			constraints15.gridx = 1;
			constraints15.gridy = 0;
			constraints15.anchor = GridBagConstraints.WEST;
			constraints15.insets = new java.awt.Insets(0, 0, 0, 4);
			getSpousePanel().add(getSpouseNo(), constraints15);

			GridBagConstraints constraints14 = new GridBagConstraints();
			constraints14.gridx = 0;
			constraints14.gridy = 0;
			constraints14.anchor = GridBagConstraints.WEST;
			constraints14.insets = new java.awt.Insets(0, 16, 0, 4);
			spousePanel.add(getSpouseYes(), constraints14);
		}
		return spousePanel;
	}

	/**
	 * This method initializes tableScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getTableScrollPane() {
		// The vertical scroll bar is always shown. The nested getTableScrollPane() call returns
		// the pane already assigned.
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setName("TableScrollPane");
			tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			getTableScrollPane().setViewportView(getEntryTable());
		}
		return tableScrollPane;
	}


	private boolean isActiveChanged() {
		return activeChanged;
	}

	private boolean isNewUnsaved() {
		return newUnsaved;
	}

	/**
	 * Returns whether the spouse and accounting radios apply
	 * to the currently selected owner.
	 * 
	 */
	private boolean isSpouseMandatory() {
		// Only owner index 1 depends on marital status. For example, with index 1 selected and
		// isMarried() false the result is false; any other index, including -1 for no selection,
		// gives true.
		if (getOwnerCombo().getSelectedIndex() == 1) {
			return DialogUtilities.isMarried();
		}
		return true;
	}

	private void updateMandatoryRadios() {
		// Both panels follow the same rule, so the accounting radios are disabled together with
		// the spouse radios for owner index 1 when not married.
		boolean spouseSelected = isSpouseMandatory();
		getSpousePanel().setEnabled(spouseSelected);
		getAccountingPanel().setEnabled(spouseSelected);
	}

	/**
	 * This method initializes this	
	 * 			
	 */
	private void initialize() {
		// Called once from the constructor. getMainPanel builds the whole component tree,
		// including entryTable, which is why the entryTable field can be used directly below. Data
		// binding waits for afterModelSet.
		setName("Grundangaben");
		setSize(700, 612);
		setDialogTitle("Grundangaben selbstst\u00e4ndige T\u00e4tigkeit");
		add(getMainPanel(), BorderLayout.CENTER);
		setResizable(false);

		setHelpTopic("grundlagen");

		// The header is built from the table's own header model and placed in the scroll pane's
		// column header, so it stays visible while rows scroll.
		TableHeader th = new TableHeader(getEntryTable().getHeaderModel(), getEntryTable());
		getTableScrollPane().setColumnHeaderView(th);

		// Initialize table model
		TextColumn nameCol = new TextColumn("Gesch\u00e4ftsname", "F101_GESNAME",35);
		// Only the name and owner-name columns are displayed; the other model columns are edited
		// through the form.
		entryTable.addColumn(nameCol);

		TextColumn inhaberCol = new TextColumn("Inhaber", "F101_InhaberName", 20);
		entryTable.addColumn(inhaberCol);		

		// Add the note column
		NoteButtonColumn noteCol = new NoteButtonColumn("", "NotizGeschaeft", true);
		entryTable.addNoteColumn(noteCol);

		// Listen for changes that represent a change to an entry
		getOwnerCombo().addInputValueListener(this);
		// Each field that belongs to an entry reports edits to inputValueChanged, which raises
		// activeChanged. The three buttons report to this dialog's action handling.
		getNameField().addInputValueListener(this);
		getAddressField().addInputValueListener(this);
		getBranchField().addInputValueListener(this);
		getAccountingPanel().addInputValueListener(this);
		getSpousePanel().addInputValueListener(this);
		getCaptureButton().addActionListener(this);
		getNewButton().addActionListener(this);
		getDeleteButton().addActionListener(this);
		getLocationField().addInputValueListener(this);
		getAgriculturalCheck().addInputValueListener(this);

	}

	/**
	 * Uses the closing wording of confirmLeave; false keeps the dialog open.
	 */
	public boolean canClose() {
		return confirmLeave(true);
	}

	/**
	 * An empty table asks whether to skip the whole self-employment part.
	 */
	public boolean validateMandatory() {
		// Warn if the table is empty
		if (dataModel.getRowCount() == 0) {
			int option = MessageBox.confirm(this, 
					"Kein Gesch\u00e4ft vorhanden.", 
			"Sie haben kein Gesch\u00e4ft erfasst. Wenn Sie jetzt weiterfahren, \u00fcberspringen Sie den kompletten Teil f\u00fcr Selbstst\u00e4ndigerwerbende.\n Wollen Sie dies wirklich tun?");
			// RESULT_SECOND keeps the user in the dialog; any other answer continues to the
			// inherited mandatory check.
			if (option == MessageBox.RESULT_SECOND) {
				return false;
			}
		}

		return super.validateMandatory();
	}

	/**
	 * Any listened edit marks the active entry as changed. Through setActiveChanged this also
	 * turns suppressChanges off, so a later row switch asks first.
	 */
	public void inputValueChanged(InputValueEvent e) {
		setActiveChanged(true);

		// The owner affects the mandatory status of the radios,
		// so look for changes in the selection and update the
		// mandatory status accordingly.
		if (e.getSource() == getOwnerCombo()) {
			updateMandatoryRadios();
		}
	}

	/**
	 * Must run before the table is usable: it creates dataModel, binds columns in COLUMN_ order,
	 * loads notes and owner items, and then selects the initial row.
	 */
	@Override
	public void afterModelSet() {
		// Setup the data model
		ModelContext data = getDataContainer();
		// Single-entry mode uses a BaseTableModel constructed with false. Multi-entry mode wraps
		// the formset node F10 for form F101, which is what lets rows be added and removed.
		if (!multiEntry) {
			dataModel = new BaseTableModel(false);
		} else {
			dataModel = new FormTableModel((FormsetNode) data.findElement("F10"), "F101");
		}

		// Setup the marital data
		DialogUtilities.loadMaritalData(getModel());
		// The spouse widgets are shown only when married. validateEntry likewise checks the spouse
		// answer only in that case.
		DialogUtilities.translateLabels(new JLabel[] {getSpouseLabel(), getAccountingLabel()});
		DialogUtilities.setVisibleWhenMarried(getSpouseLabel());
		DialogUtilities.setVisibleWhenMarried(getSpousePanel());

		IFNotesRepository notes;

		// Now add all required columns of the data model that we want to display		
		dataModel.addColumn2((com.calbetra.model.IFList)data.findElement("F101_GESNAME"));
		dataModel.addColumn2((com.calbetra.model.IFList)data.findElement("F101_INHABER"));
		dataModel.addColumn2((com.calbetra.model.IFList)data.findElement("F101_InhaberName"));
		dataModel.addColumn2((com.calbetra.model.IFList)data.findElement("F101_GESADR"));
		dataModel.addColumn2((com.calbetra.model.IFList)data.findElement("F101_BRANCHE"));
		dataModel.addColumn2((com.calbetra.model.IFList)data.findElement("F101_KAUFBUCH02"));
		dataModel.addColumn2((com.calbetra.model.IFList)data.findElement("F101_MDE02"));
		dataModel.addColumn2((com.calbetra.model.IFList)data.findElement("F101_IsLandwirt"));
		dataModel.addColumn2((com.calbetra.model.IFList)data.findElement("F101_GeschOrt"));
		// Single-entry mode has no form-backed note column, so the notes are read into an extra
		// list that becomes column 9.
		if (!multiEntry) {
			// Next, setup the notes
			notes = (IFNotesRepository)getModel().getElement("Hauptnotizen");
			SimpleList listNoteVal = new SimpleList();
			// Reads one note per row at indexes 0 to n-1 so the list lines up with the data rows.
			// afterSave writes column 9 back with the same keys.
			for (int r = 0; r < dataModel.getRowCount(); r++) {
				listNoteVal.addValue(notes.getNote("NotizGeschaeft", "F101", r, -1));
			}
			dataModel.addList(listNoteVal);	
		} else {
			((FormTableModel)dataModel).loadNoteColumn("Hauptnotizen", "NotizGeschaeft");
		}
		// The owner items depend on marital status; newEntry later picks the last of them for
		// unmarried users.
		ComboUtilities.fillSpouseCombo(getOwnerCombo(), DialogUtilities.isMarried());

		// Load in the initial rows
		getEntryTable().setDataModel(dataModel);
		getEntryTable().getSelectionHandler().addSelectionListener((IFTableSelectionListener)this);
		// Selects and loads the first row before any user action; refreshEntries depends on the
		// listener and model attached just above.
		refreshEntries();

		// Created only on the first call, so a repeated model set keeps the same listener and its
		// changed flag.
		if (dataListener == null) {
			dataListener = new SEDataChangedListener();
			addDataChangedListener(dataListener);
		}

	}

	/**
	 * Uses the instance count of F101, not the table row count. Example: activeRow -1 with 1
	 * instance selects row 0; with 3 instances it stays -1, so the form loads locked and Delete is
	 * disabled.
	 */
	private void refreshEntries() {
		// Select and load the active entry, or the only one if none is active
		int rowCount = ((FormModel) getDataContainer().findElement("F101")).getInstanceCount();
		activeRow = (activeRow == -1 && rowCount == 1) ? 0 : activeRow;
		getEntryTable().selectRow(activeRow);
		loadRow(activeRow);
		getDeleteButton().setEnabled(activeRow != -1);
	}

	/**
	 * The command strings match those set on the three buttons. Delete and new run with
	 * suppressChanges on, so the row changes they make skip isSelectionAllowed's prompt. Capture
	 * runs without it.
	 */
	public void handleAction(Component source, String actionCommand, Object data) {
		if (actionCommand.equals("DELETE")) {
			suppressChanges = true;
			deleteEntry();
			suppressChanges = false;
		} else if (actionCommand.equals("NEW")) {
			suppressChanges = true;
			newEntry();
			suppressChanges = false;
		} else if (actionCommand.equals("ERFASSEN")) {
			saveEntry();
		} else {
			super.handleAction(source, actionCommand, data);
		}
	}

	/**
	 * Deletes the active entry
	 */
	private void deleteEntry() {
		// Sicherheitsabfrage
		if (MessageBox.confirm(this, "Sicherheitsabfrage", "Sie sind dabei dieses Gesch\u00e4ft vollst\u00e4ndig zu l\u00f6schen. Sind Sie sicher?") != MessageBox.RESULT_FIRST) return;

		// Reached only when the confirmation returned the first button. The flag is cleared so
		// that the deletion's selection change does not ask about edits to the row being deleted.
		setActiveChanged(false);

		// Clear the accounting selection
		getAccountingPanel().selectIndex(-1);

		// Delete the entry
		getEntryTable().deleteSelectedRow();

		// If there are no entries left, deselect the active entry and disable & clear the editor
		if (getEntryTable().getSelectedIndex() == -1) {
			// No row is left selected after the delete, so the form is locked instead of showing
			// stale values.
			setActiveChanged(false);
			setEntryEnabled(false);
		}
	}

	/**
	 * Creates an empty line in the dataModel and makes it active.  Prompts the user
	 * before unsaved data of the active entry is lost.
	 */
	private void newEntry() {
		// see if the table is empty - if so, make a new entry no matter what
		if (getEntryTable().getSelectionHandler().getFirstSelectedRow() == null) {
			// Nothing is selected, which includes an empty table, so no pending data can be lost
			// and a row is added at once.
			getEntryTable().addNewRow();
			setNewUnsaved(true);
		} else if (isNewUnsaved()) {
			// The currently active entry is new and unsaved
			int option = MessageBox.showYesNoCancel(
					this,
					"Ungesicherte Ver\u00e4nderungen", 
					"Sie haben ein neues Gesch\u00e4ft eingetragen, ohne dieses zu erfassen. \nM\u00f6chten Sie das aktive Gesch\u00e4ft vor dem Wechsel noch speichern?");

			// Yes adds the new row only if the capture validates; otherwise the unsaved row stays
			// active and the validation message is shown instead.
			if (option == MessageBox.RESULT_FIRST) {
				if (saveEntry()) {
					getEntryTable().addNewRow();
					setNewUnsaved(true);
				}
			} else if (option == MessageBox.RESULT_SECOND) {
				// The index is read before addNewRow changes the selection, and the discarded
				// unsaved row is then removed by that old index. Cancel leaves everything as it
				// was.
				int row = entryTable.getSelectedIndex();

				entryTable.addNewRow();

				// Delete the unsaved entry from the model
				entryTable.getRowModel().removeRow(row);
				setNewUnsaved(true);
			}
		} else if (isActiveChanged()) {
			// The flags are cleared before the prompt and restored on Cancel or on a failed save,
			// so the active row keeps its pending state in those cases.
			boolean newActive = isNewUnsaved(); // remember before resetting
			setNewUnsaved(false);
			setActiveChanged(false);
			int option = MessageBox.showYesNoCancel(
					this,
					"Ungesicherte Ver\u00e4nderungen", 
					"Sie haben im aktiven Gesch\u00e4ft \u00c4nderungen vorgenommen, ohne diese zu erfassen. \nM\u00f6chten Sie diese \u00c4nderungen noch speichern?");
			if (option == MessageBox.RESULT_FIRST) {
				if (saveEntry()) {
					getEntryTable().addNewRow();
					setNewUnsaved(true);
				} else {
					setActiveChanged(true);
					setNewUnsaved(newActive);
				}
			} else if (option == MessageBox.RESULT_SECOND) {
				getEntryTable().addNewRow();
				setNewUnsaved(true);
			} else {
				setActiveChanged(true);
				setNewUnsaved(newActive);
			}
		} else {
			// No pending changes, so the new row is added without asking.
			getEntryTable().addNewRow();
			setNewUnsaved(true);
		}
		
		// If not married, preselect the last owner entry
		boolean married = "Verheiratet".equals(getModel().getValue("X_ZIVST02"));
		// Runs after every branch above, including Cancel. When X_ZIVST02 is not Verheiratet the
		// last owner item is selected; with three items that is index 2.
		if (!married) {
			getOwnerCombo().setSelectedIndex(getOwnerCombo().getItemCount() - 1);
		}
	}

	/**
	 * Validates and saves the information currently entered in the form
	 * to the currently active entry.
	 * 
	 * @return true if the save occurred successfully, false if validation failed
	 */
	private boolean saveEntry() {
		// Nothing is written unless every required field is filled; validateEntry reports the
		// missing ones itself.
		if (validateEntry()) {
			storeEntry();
			getCaptureButton().setText("\u00c4ndern");
			// Marks the dialog's data as changed for isDataChanged even after activeChanged is
			// cleared below.
			if (dataListener != null) {
				dataListener.setChanged(true);
			}
			
			setActiveChanged(false);
			
			setNewUnsaved(false);

			return true;
		}
		return false;
	}

	/**
	 * Validates the values in the data entry form.
	 * 
	 * Ensures that all required fields are filled in; does not validate
	 * any of the data.
	 * 
	 * @return true if all required fields are filled in, false if any are missing
	 */
	private boolean validateEntry() {
		// Builds one bullet line per missing field. Example: no owner and no location gives
		// missingCount 2 and the plural heading followed by the lines Inhaber and Geschäftsort.
		int missingCount = 0;
		String missingString = "";
		String bullet = "\n    - ";

		if (getOwnerCombo().getSelectedIndex() == -1) {
			missingString = bullet + "Inhaber";
			missingCount++;
		}

		if (getLocationField().getValue() == null) {
			missingString += bullet + "Gesch\u00e4ftsort";
			missingCount++;
		}
		
		// The spouse question is required only for married users, matching its visibility set in
		// afterModelSet.
		if (DialogUtilities.isMarried()) {
			if (!getSpouseNo().isSelected() && !getSpouseYes().isSelected()) {
				missingString += bullet + "Erhebliche Mitarbeit des Ehepartners im Jahr " + "2010";
				missingCount++;
			}
		}

		// Accounting is required exactly when the radios are enabled, by the same rule as
		// updateMandatoryRadios.
		if (isSpouseMandatory()) {
			if (!getAccountingNo().isSelected() && !getAccountingYes().isSelected()) {
				missingString += bullet + "Kaufm\u00e4nnische Buchhaltung im Jahr " + "2010";
				missingCount++;
			}
		}

		if (missingCount > 0) {
			String message;
			// The heading is singular only when exactly one field is missing.
			if (missingCount == 1) {
				message = "Bitte f\u00fcllen sie noch folgendes Feld aus:";
			} else {
				message = "Bitte f\u00fcllen Sie noch folgende Felder aus:";
			}
			message += missingString;
			MessageBox.showInfo(this, message);
			return false;
		}

		return true;
	}

	@Override
	public void afterSave() {
		// In single-entry mode the note column 9 is copied back into the notes repository under
		// the same keys afterModelSet read, one note per row.
		dataModel.initColumns();
		if (!multiEntry) {
			IFNotesRepository notes = (IFNotesRepository)getModel().getElement("Hauptnotizen");
			for (int r = 0; r < dataModel.getRowCount(); r++) {
				notes.setNote("NotizGeschaeft", "F101", r, -1, dataModel.getValue(r, COLUMN_NOTE));
			}
		}
	}

	public void selectionChanged(IFTableSelectionEvent e) {
		// Delete is enabled only while a row is selected.
		getDeleteButton().setEnabled(getEntryTable().getSelectedIndex() != -1);

		// Only events from the table's own selection handler reload the form, so the form always
		// shows the row that handler reports as selected.
		if (e.getSource() == getEntryTable().getSelectionHandler()) {
			loadRow(getEntryTable().getSelectedIndex());
		}
	}

	public IFComponent findComponent(TooltipSpec req) {
		String depInfo = req.getKey();

		// The tooltip request's order is treated as a row index. That row is selected first so the
		// marked component shows that row's values. Only the three keys below map to a component;
		// other keys return null and nothing is marked.
		int ac = getEntryTable().getSelectedIndex();
		int row = req.getOrder();

		if (row != ac) {
			getEntryTable().selectRow(row);
		}

		IFComponent result = null;
		if(depInfo != null) {
			if("F101.._MDE02".equals(depInfo)) {
				result = getSpousePanel();
			} else if("F101.._GeschOrt".equals(depInfo)) { 
				result = getLocationField();
			} else if("F101.._INHABER".equals(depInfo)) {
				result = getOwnerCombo();
			}
		}
		
		if (result != null) {
			result.showAsMarked(req);
		}
		
		return result;
	}

	/**
	 * Confirms changing the active entry -- asks the user to save the new entry,
	 * if there is one, discard it, or cancel.  Used by canClose() and
	 * isSelectionChangeAllowed().
	 * Provides a different question if onclose is true.
	 * 
	 * @param onclose Indicates the method is being called from canClose
	 * @return true if the active entry may be changed, false if the change should be prevented
	 */
	private boolean confirmLeave(boolean onclose) {
		// A new unsaved row is handled before plain edits. Yes returns the result of saveEntry, so
		// a failed validation blocks the close or switch.
		if (isNewUnsaved()) {
			int option = MessageBox.showYesNoCancel(
					this,
					"Ungesichertes Gesch\u00e4ft",
					onclose ? 
						"Sie haben ein neues Gesch\u00e4ft eingetragen, ohne dieses zu erfassen. \nM\u00f6chten Sie dieses neue Gesch\u00e4ft vor dem Verlassen des Dialogs noch speichern?" :
							"Sie haben ein neues Gesch\u00e4ft erstellt, aber noch nicht gesichert.\nM\u00f6chten Sie das neue Gesch\u00e4ft noch vor dem Wechsel des aktiven Gesch\u00e4fts sichern?");

			if (option == MessageBox.RESULT_FIRST) {
				return saveEntry();
			} else if (option == MessageBox.RESULT_SECOND) {
				// The index is read now, because the deferred removal runs only after the
				// selection change being approved has moved to another row.
				final int row = entryTable.getSelectedIndex();

				// On close the unsaved row is deleted at once, with the flags cleared and
				// suppression on, so the delete's selection change does not prompt again.
				if (onclose) {
					// Suppress the selection check while deleting
					suppressChanges = true;
					setActiveChanged(false);
					
					setNewUnsaved(false);
					// Delete it
					getEntryTable().deleteSelectedRow();
					suppressChanges = false;
				} else {
					// Remove the discarded row after the selection change
					SwingUtilities.invokeLater(new Runnable() { 
						public void run(){
							entryTable.getRowModel().removeRow(row); 
						}
					});
				}
				return true;
			} else {
				return false;
			}
		} else if (isActiveChanged()) {
			// Yes saves, No allows the switch with the edits kept only in the fields and not
			// written to the model, and Cancel blocks it.
			int option = MessageBox.showYesNoCancel(
					this,
					"Ungesicherte \u00c4nderungen", 
					"Sie haben im aktiven Gesch\u00e4ft \u00c4nderungen vorgenommen, ohne diese zu erfassen. \nM\u00f6chten Sie diese \u00c4nderungen vor dem Wechseln des aktiven Gesch\u00e4fts noch speichern?");

			if (option == MessageBox.RESULT_FIRST) {
				return saveEntry();
			} else if (option == MessageBox.RESULT_SECOND) {
				return true;
			} else {
				return false;
			} 
		}
		return true;
	}

	/**
	 * Called by the table before each selection change; returning false keeps the current row.
	 */
	public boolean isSelectionAllowed() {
		// Changes made by this dialog itself need no confirmation
		if (suppressChanges) {
			return true;
		}
		
		// With no row selected there is nothing to lose, so the change is allowed.
		if(entryTable.getSelectionHandler().getFirstSelectedRow()!=null) {
			return confirmLeave(false);
		} else {
			return true;
		}
	}

	/**
	 * Ties the prompt bypass to the change flag. A clean entry (false) turns suppression on and a
	 * dirty one turns it off.
	 */
	private void setActiveChanged(boolean activeChanged) {
		this.activeChanged = activeChanged;
		suppressChanges = !activeChanged;
	}

	private void setNewUnsaved(boolean newUnsaved) {
		this.newUnsaved = newUnsaved;
	}

	/**
	 * Stores all form data to the active row, or the last row if none has
	 * been specified.  Does not run validation!
	 */
	private void storeEntry() {
		// Writes to the selected row, or to the last row if none is selected; with 4 rows and no
		// selection that is row 3.
		int row = dataModel.getRowCount() - 1;
		if (getEntryTable().getSelectionHandler().getSelectedEntry() != null) {
			row = getEntryTable().getSelectionHandler().getSelectedEntry().getRowIndex();
		}
		
		dataModel.setValue(row, COLUMN_NAME, getNameField().getValue());
		// Both the combo's value and its selected item are stored, in COLUMN_OWNER and
		// COLUMN_OWNER_ITEM.
		dataModel.setValue(row, COLUMN_OWNER, getOwnerCombo().getValue());
		dataModel.setValue(row, COLUMN_OWNER_ITEM, getOwnerCombo().getSelectedItem());
		dataModel.setValue(row, COLUMN_ADDRESS, getAddressField().getValue());
		dataModel.setValue(row, COLUMN_BRANCH, getBranchField().getValue());
		dataModel.setValue(row, COLUMN_ACCOUNTING, getAccountingPanel().getValue());
		dataModel.setValue(row, COLUMN_SPOUSE, getSpousePanel().getValue());
		dataModel.setValue(row, COLUMN_AGRICULTURAL, getAgriculturalCheck().getValue());
		dataModel.setValue(row, COLUMN_LOCATION, getLocationField().getValue());
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		// Holds only the capture button, which is placed across the bottom row of the edit panel.
		if (buttonPanel == null) {
			GridBagConstraints constraints2j = new GridBagConstraints();
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			constraints2j.gridx = 1;
			constraints2j.gridy = 0;
			constraints2j.gridwidth = 1;
			buttonPanel.add(getCaptureButton(), constraints2j);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes actionPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getActionPanel() {
		// One row of two equal cells, 4 pixels apart, holding New and Delete.
		if (actionPanel == null) {
			actionPanel = new JPanel();
			GridLayout gridLayout4 = new GridLayout();
			actionPanel.setLayout(gridLayout4);
			gridLayout4.setRows(1);
			gridLayout4.setColumns(2);
			gridLayout4.setHgap(4);
			actionPanel.add(getNewButton(), null);
			actionPanel.add(getDeleteButton(), null);
		}
		return actionPanel;
	}

	/**
	 * This method initializes agriculturalCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getAgriculturalCheck() {
		// The left margin of 0 keeps the check box's box in line with the other fields in its
		// column.
		if (agriculturalCheck == null) {
			agriculturalCheck = new IFCheckBox();
			agriculturalCheck.setUpdateMode(0);
			agriculturalCheck.setMargin(new Insets(2, 0, 2, 2));
			agriculturalCheck.setText("Landwirtschaftlicher Betrieb");
		}
		return agriculturalCheck;
	}

	/**
	 * This method initializes locationField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getLocationField() {
		// Mandatory. validateEntry reports it when its value is null, and loadRow uses a non-null
		// value to label the capture button Ändern.
		if (locationField == null) {
			locationField = new IFTextField();
			locationField.setName("GAdresse");
			locationField.setMandatory(true);
			locationField.setColumns(45);
		}
		return locationField;
	}

	/**
	 * This method initializes separator	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparator() {
		// A light gray line in row 6 of the edit panel.
		if (separator == null) {
			separator = new IFLine();
			separator.setForeground(Color.LIGHT_GRAY);
		}
		return separator;
	}

	/**
	 * Replaces the stored listener. The cast means only an SEDataChangedListener can be passed;
	 * any other type throws a ClassCastException.
	 */
	public void addDataChangedListener(DataChangedListener l) {
		dataListener = (SEDataChangedListener) l;
	}

	/**
	 * The pending activeChanged flag is folded into the listener's flag, and because of the OR a
	 * true flag there stays true. Without a listener the inherited change state is combined with
	 * activeChanged.
	 */
	public boolean isDataChanged() {
		if(dataListener!=null) {
			dataListener.setChanged(dataListener.isChanged() || activeChanged);
			return dataListener.isChanged();
		}

		return super.isChanged() || activeChanged;
	}

}
