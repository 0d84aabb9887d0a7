/*
 * Shows the business properties of a tax form as a table and lets the user edit one selected row
 * at a time in an entry panel above it. Selecting a row calls loadRow, which copies that row's
 * cells into the entry fields and into the bookValues and netIncomeValues arrays. The book value
 * and net income parts are edited in separate dialogs that work on those arrays. saveRow writes
 * everything back into the same model row. A dirty flag, set by any input change and cleared on
 * load or save, lets isSelectionAllowed and validateInputs ask to save before the user leaves an
 * edited row. onModelChanged must run before any row is loaded, because it allocates the arrays
 * that loadRow fills.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.util.Alert;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * The panel registers itself on the table's selection model twice: as listener, so it reloads the
 * fields after a selection change, and as controller, so it can veto a change while the current
 * row has unsaved or invalid input. It also listens to the entry fields so that it can mark the
 * row dirty.
 */
public class GeschaeftsLiegenschaften extends FormMainPanel implements IFTableSelectionListener, IFTableSelectionController, InputValueListener {
	// col id constants
	private static final int COL_0 = 0;
	/**
	 * These constants, together with COL_0, are column indices into the table model: 0 to 3 are
	 * the four visible columns, 4 is the tax value, 5 to 9 are the book value parts, 10 to 14 are
	 * the net income parts, 15 is the book value total and 16 is the net income total.
	 */
	private static final int COL_1 = 1;
	private static final int COL_2 = 2;
	private static final int COL_3 = 3;
	private static final int COL_4 = 4;
	private static final int COL_5 = 5;
	private static final int COL_6 = 6;
	private static final int COL_7 = 7;
	private static final int COL_8 = 8;
	private static final int COL_9 = 9;
	private static final int COL_10 = 10;
	private static final int COL_11 = 11;
	private static final int COL_12 = 12;
	private static final int COL_13 = 13;
	private static final int COL_14 = 14;
	private static final int COL_15 = 15;
	private static final int COL_16 = 16;

	/**
	 * Stays -1 until loadTable runs. The value is passed to DialogUtilities.isYearEnabled and to
	 * both sub-dialogs.
	 */
	private int ownerType = -1;		// 1 = Ehefrau, 2 = otherwise

	private JPanel contentPane = null;
	private IFTable table = null;
	private IFPanel entryPanel = null;
	private JTextArea infoArea = null;
	private JLabel nrLabel = null;
	private JLabel cantonLabel = null;
	private JLabel municipalityLabel = null;
	private JLabel bookValueLabel = null;
	private JLabel netIncomeLabel = null;
	private JLabel lotLabel = null;
	private IFIntegerField nrField = null;
	private JButton recordButton = null;
	private IFTextField lotNumberField = null;
	private IFTextField municipalityField = null;
	private IFIntegerField taxValueField = null;
	private IFComboBox cantonCombo = null;
	private JScrollPane tableScroll = null;
	private JButton deleteButton = null;
	private JButton newButton = null;
	private JPanel tablePanel = null;
	private JLabel businessLabel = null;
	private JPanel headerPanel = null;
	private IFIntegerField bookValueField = null;
	private IFDialogButton bookValueButton = null;
	private IFIntegerField netIncomeField = null;
	private IFDialogButton netIncomeButton = null;
	/**
	 * Allocated with length 10 in onModelChanged, but only slots 5 to 9 are used. They map one to
	 * one onto model columns COL_5 to COL_9.
	 */
	private Object[] bookValues = null;
	/**
	 * Slots 5 to 9 map onto model columns COL_10 to COL_14, so the slot number is the column
	 * number minus 5.
	 */
	private Object[] netIncomeValues = null;
	/**
	 * Imported flags parallel to bookValues, filled from the model's isImported and replaced by
	 * the book value dialog's result.
	 */
	private boolean []bookImported = null;
	private boolean []netImported = null;
	/**
	 * Set to true by any input event and by an accepted sub-dialog. Cleared by loadRow, loadTable,
	 * onModelChanged and saveRow.
	 */
	private boolean dirty = false;
	/**
	 * True only while deleteSelectedRow runs, so that isSelectionAllowed lets the selection move
	 * off the deleted row without a save prompt.
	 */
	private boolean deleting = false;
	private IFPanel buttonPanel = null;
	private JPanel panel1 = null;
	private JLabel taxValueLabel = null;
	private IFTextField businessField = null;

	/**
	 * This is the default constructor
	 */
	public GeschaeftsLiegenschaften() {
		super();
		// Builds the layout and wires the listeners only. No data is loaded here; that waits for
		// onModelChanged.
		initComponents();
	}

	/**
	 * Used when no row is selected. It empties the visible fields only and leaves the value arrays
	 * as they were.
	 */
	private void clearFields() {
		nrField().setValue(null);
		cantonCombo().setValue(null);
		municipalityField().setValue(null);
		lotNumberField().setValue(null);
		taxValueField().setValue(null);
		netIncomeField().setValue(null);
		bookValueField().setValue(null);
	}

	/**
	 * nrField is left out because it is created non-editable and only ever shows the row number.
	 */
	private void setFieldsEnabled(boolean enabled) {
		cantonCombo().setEnabled(enabled);
		municipalityField().setEditable(enabled);
		lotNumberField().setEditable(enabled);
		taxValueField().setEditable(enabled);
		netIncomeButton().setEnabled(enabled);
		bookValueButton().setEnabled(enabled);
		recordButton().setEnabled(enabled);
		netIncomeField().setEnabled(enabled);
		bookValueField().setEnabled(enabled);
	}

	/**
	 * row is the selected model row index, and -1 means no selection, which empties and disables
	 * the fields.
	 */
	private void loadRow(int row) {
		// The canton listener is detached while the combo is filled by code, so that loading does
		// not count as a user edit. It is attached again only in the branch for a selected row.
		cantonCombo().removeInputValueListener(this);
		setFieldsEnabled(row != -1);
		if (row != -1) {
			IFTableModel tm = table().getModel();
			nrField().setValue(tm.getValue(row, COL_0));
			Object val = tm.getValue(row, COL_1);
			// A row with no stored canton is shown with "SZ" preselected in the combo.
			if (val == null) {
				val = "SZ";
			}
			cantonCombo().setValue(val);
			municipalityField().setValue(tm.getValue(row, COL_2));
			lotNumberField().setValue(tm.getValue(row, COL_3));
			// Book value parts go from model columns 5 to 9 into array slots 5 to 9, along with
			// their imported flags.
			bookValues[5] = tm.getValue(row, COL_5);
			bookValues[6] = tm.getValue(row, COL_6);
			bookValues[7] = tm.getValue(row, COL_7);
			bookValues[8] = tm.getValue(row, COL_8);
			bookValues[9] = tm.getValue(row, COL_9);
			bookImported[5] = tm.isImported(row, COL_5);
			bookImported[6] = tm.isImported(row, COL_6);
			bookImported[7] = tm.isImported(row, COL_7);
			bookImported[8] = tm.isImported(row, COL_8);
			bookImported[9] = tm.isImported(row, COL_9);
			// Net income parts come from columns 10 to 14 but go into slots 5 to 9. For example,
			// column 12 lands in netIncomeValues[7].
			netIncomeValues[5] = tm.getValue(row, COL_10);
			netIncomeValues[6] = tm.getValue(row, COL_11);
			netIncomeValues[7] = tm.getValue(row, COL_12);
			netIncomeValues[8] = tm.getValue(row, COL_13);
			netIncomeValues[9] = tm.getValue(row, COL_14);
			netImported[5] = tm.isImported(row, COL_10);
			netImported[6] = tm.isImported(row, COL_11);
			netImported[7] = tm.isImported(row, COL_12);
			netImported[8] = tm.isImported(row, COL_13);
			netImported[9] = tm.isImported(row, COL_14);
			// The totals are taken from their stored columns, 16 and 15, rather than recomputed
			// from the parts.
			netIncomeField().setValue(tm.getValue(row, COL_16));
			bookValueField().setValue(tm.getValue(row, COL_15));
			// ---- TAXVALUE
			if (DialogUtilities.isYearEnabled(ownerType)) {
				taxValueField().setValue(tm.getValue(row, COL_4));
				taxValueField().setImported(tm.isImported(row, COL_4));
			} else {
				taxValueField().setValue(null);
			}
			updateTaxValueEnabled();
			cantonCombo().addInputValueListener(this);
		} else {
			clearFields();
		}
		// The label depends on whether the combo ends up with a value. When no row is selected,
		// clearFields has emptied it, so the button reads "Erfassen".
		if (cantonCombo().getValue() != null) {
			recordButton().setText("Ändern");
		} else {
			recordButton().setText("Erfassen");
		}
		// This runs last because setting field values above can fire input listeners that would
		// otherwise leave the row marked dirty.
		setDirtyState(false);
	}

	/**
	 * Reads the owner from the data model (1 for "Ehefrau", 2 for anything else, including null),
	 * binds the table to its model element and makes sure some row is selected.
	 */
	private void loadTable() {
		Object ownerName = getDataModel().getValue("F101.._INHABER");
		ownerType = ("Ehefrau".equals(ownerName)) ? 1 : 2;
		table().setModel3((IFTableModel)getModel().findElement("F102.._GSLiegenschaften"));
		table().ensureRowSelected();
		setDirtyState(false);
	}

	/**
	 * This method initializes bookValueField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField bookValueField() {
		if (bookValueField == null) {
			bookValueField = new IFIntegerField();
			bookValueField.setName("Buchwert02");
			// Not editable: the value comes only from the model or from updateBookValue after the
			// book value dialog is accepted.
			bookValueField.setEditable(false);
			bookValueField.setMandatory(true);
			bookValueField.setColumns(9);
		}
		return bookValueField;
	}

	/**
	 * This method initializes bookValueButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton bookValueButton() {
		if (bookValueButton == null) {
			bookValueButton = new IFDialogButton();
			bookValueButton.setName("BuchwertButton");
			bookValueButton.setText("");
			bookValueButton.setActionCommand("BUCHWERT");
			bookValueButton.setButtonType(0);
		}
		return bookValueButton;
	}

	/**
	 * This method initializes recordButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton recordButton() {
		if (recordButton == null) {
			recordButton = new JButton();
			recordButton.setName("ErfassenButton");
			recordButton.setText("Erfassen");
			// The action command is matched in executeCommand and saves the entry fields into the
			// selected row.
			recordButton.setActionCommand("ERFASSEN");
			recordButton.setDefaultCapable(false);
		}
		return recordButton;
	}

	/**
	 * This method initializes lotNumberField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField lotNumberField() {
		if (lotNumberField == null) {
			lotNumberField = new IFTextField();
			lotNumberField.setName("GBNummer");
			lotNumberField.setColumns(20);
		}
		return lotNumberField;
	}

	/**
	 * This method initializes municipalityField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField municipalityField() {
		if (municipalityField == null) {
			municipalityField = new IFTextField();
			municipalityField.setName("GemeindeField");
			// Mandatory because saveRow and the row validations refuse a property without a
			// municipality.
			municipalityField.setMandatory(true);
			municipalityField.setColumns(20);
		}
		return municipalityField;
	}

	/**
	 * This method initializes entryPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel entryPanel() {
		if (entryPanel == null) {
			// These constraints are built first but used last, to place lotNumberField at column 2
			// of row 2, to the right of lotLabel.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints.gridx = 2;
			IFTitledBorder iFTitledBorder;
			iFTitledBorder = new IFTitledBorder();
			iFTitledBorder.setTitle("Erfassung");
			// The field is assigned before any child is added, so the entryPanel() calls below
			// return this same panel instead of starting a second build.
			entryPanel = new IFPanel();
			entryPanel.setName("IFPanel");
			entryPanel.setToolTipText("Erfassen");
			entryPanel.setBorder(iFTitledBorder);
			// Grid plan: labels in columns 0 to 1, values in 2 to 3, an empty filler in 4, book
			// and net labels in 5, their fields in 8, their dialog buttons in 9, and the record
			// button alone in row 5.
			entryPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0, 4, 2, 4);
			entryPanel().add(nrLabel(), constraints);
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 1;
			constraints5.gridy = 0;
			constraints5.insets = new Insets(0, 4, 2, 4);
			entryPanel().add(nrField(), constraints5);
			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.gridx = 2;
			constraints11.gridy = 0;
			constraints11.anchor = GridBagConstraints.EAST;
			constraints11.insets = new Insets(0, 4, 2, 4);
			entryPanel().add(cantonLabel(), constraints11);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 3;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 4, 2, 4);
			entryPanel().add(cantonCombo(), gridBagConstraints12);
			GridBagConstraints constraints13 = new GridBagConstraints();
			constraints13.gridx = 0;
			constraints13.gridy = 1;
			constraints13.gridwidth = 2;
			constraints13.anchor = GridBagConstraints.WEST;
			constraints13.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints constraints15 = new GridBagConstraints();
			constraints15.gridx = 2;
			constraints15.gridy = 1;
			constraints15.gridwidth = 2;
			constraints15.anchor = GridBagConstraints.EAST;
			constraints15.insets = new Insets(0, 4, 2, 4);
			entryPanel.add(municipalityLabel(), constraints13);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 5;
			gridBagConstraints17.gridy = 1;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 8, 2, 4);
			entryPanel.add(municipalityField(), constraints15);
			entryPanel().add(bookValueLabel(), gridBagConstraints17);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 5;
			gridBagConstraints18.gridy = 2;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(0, 8, 2, 4);
			entryPanel().add(netIncomeLabel(), gridBagConstraints18);
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 2;
			constraints4.gridwidth = 2;
			constraints4.anchor = GridBagConstraints.WEST;
			constraints4.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 2;
			constraints6.gridy = 2;
			constraints6.gridwidth = 2;
			constraints6.anchor = GridBagConstraints.EAST;
			constraints6.insets = new Insets(0, 4, 2, 4);
			entryPanel.add(lotLabel(), constraints4);
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.gridx = 0;
			constraints10.gridy = 4;
			constraints10.gridwidth = 3;
			constraints10.anchor = GridBagConstraints.WEST;
			constraints10.insets = new Insets(0, 4, 4, 4);
			entryPanel().add(taxValueLabel(), constraints10);
			GridBagConstraints constraints16 = new GridBagConstraints();
			constraints16.gridx = 3;
			constraints16.gridy = 4;
			constraints16.anchor = GridBagConstraints.EAST;
			constraints16.insets = new Insets(0, 4, 4, 4);
			entryPanel().add(taxValueField(), constraints16);
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 8;
			constraints7.gridy = 1;
			constraints7.anchor = GridBagConstraints.EAST;
			constraints7.insets = new Insets(0, 4, 2, 4);
			entryPanel().add(bookValueField(), constraints7);
			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.gridx = 8;
			constraints8.gridy = 2;
			constraints8.anchor = GridBagConstraints.EAST;
			constraints8.insets = new Insets(0, 4, 2, 4);
			entryPanel().add(netIncomeField(), constraints8);
			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 9;
			constraints9.gridy = 1;
			constraints9.anchor = GridBagConstraints.WEST;
			constraints9.insets = new Insets(0, 0, 2, 4);
			entryPanel().add(bookValueButton(), constraints9);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 5;
			constraints2.gridwidth = 10;
			constraints2.insets = new Insets(2, 4, 4, 4);
			entryPanel().add(recordButton(), constraints2);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 9;
			constraints1.gridy = 2;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.insets = new Insets(0, 0, 2, 4);
			entryPanel().add(netIncomeButton(), constraints1);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 4;
			constraints3.gridy = 0;
			// panel1 spans rows 0 to 4 with weightx 1.0, so it takes up the spare width and pushes
			// columns 5 to 9 to the right edge.
			constraints3.gridheight = 5;
			constraints3.fill = GridBagConstraints.BOTH;
			constraints3.weightx = 1.0;
			entryPanel().add(panel1(), constraints3);
			entryPanel.add(lotNumberField(), gridBagConstraints);
		}
		return entryPanel;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel buttonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFPanel();
			buttonPanel.setName("IFPanel1");
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(0, 12, 0, 0);
			// buttonPanel was assigned above, so these calls return the panel under construction.
			buttonPanel().add(newButton(), gridBagConstraints18);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.weightx = 1.0;
			gridBagConstraints19.insets = new Insets(0, 12, 0, 0);
			buttonPanel().add(deleteButton(), gridBagConstraints19);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes infoArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea infoArea() {
		if (infoArea == null) {
			infoArea = new JTextArea();
			infoArea.setName("IFTextArea");
			// With line wrap set to word boundaries and 40 columns, the hint wraps as a paragraph.
			infoArea.setLineWrap(true);
			infoArea.setOpaque(false);
			infoArea.setWrapStyleWord(true);
			infoArea.setText("Um die einzelnen Angaben zu einer Liegenschaft zu erfassen, starten Sie bitte die Detailansicht durch Klicken auf das entsprechende Lupenfeld.");
			infoArea.setColumns(40);
			// The area is disabled so that it cannot be focused, and the disabled text colour is
			// set to black so the hint stays readable.
			infoArea.setDisabledTextColor(Color.black);
			infoArea.setEditable(false);
			infoArea.setEnabled(false);
		}
		return infoArea;
	}

	/**
	 * This method initializes nrLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel nrLabel() {
		if (nrLabel == null) {
			nrLabel = new JLabel();
			nrLabel.setName("JLabel13");
			nrLabel.setText("Nr.");
		}
		return nrLabel;
	}

	/**
	 * This method initializes cantonLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel cantonLabel() {
		if (cantonLabel == null) {
			cantonLabel = new JLabel();
			cantonLabel.setName("JLabel21");
			cantonLabel.setText("Kanton");
		}
		return cantonLabel;
	}

	/**
	 * This method initializes municipalityLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel municipalityLabel() {
		if (municipalityLabel == null) {
			municipalityLabel = new JLabel();
			municipalityLabel.setName("JLabel41");
			municipalityLabel.setText("Gemeinde");
		}
		return municipalityLabel;
	}

	/**
	 * This method initializes bookValueLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel bookValueLabel() {
		if (bookValueLabel == null) {
			bookValueLabel = new JLabel();
			bookValueLabel.setName("JLabel51");
			bookValueLabel.setText("Buchwert");
		}
		return bookValueLabel;
	}

	/**
	 * This method initializes netIncomeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel netIncomeLabel() {
		if (netIncomeLabel == null) {
			netIncomeLabel = new JLabel();
			netIncomeLabel.setName("JLabel61");
			netIncomeLabel.setText("Nettoertrag");
		}
		return netIncomeLabel;
	}

	/**
	 * This method initializes lotLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel lotLabel() {
		if (lotLabel == null) {
			lotLabel = new JLabel();
			lotLabel.setName("JLabel71");
			lotLabel.setText("GB-,Kat-Nr.");
		}
		return lotLabel;
	}

	/**
	 * This method initializes businessLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel businessLabel() {
		if (businessLabel == null) {
			businessLabel = new JLabel();
			businessLabel.setName("JLabel8");
			businessLabel.setText("Geschäft");
		}
		return businessLabel;
	}

	/**
	 * This method initializes headerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel headerPanel() {
		if (headerPanel == null) {
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridx = 1;
			headerPanel = new JPanel();
			headerPanel.setName("JPanel");
			headerPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			headerPanel.add(businessLabel(), gridBagConstraints21);
			headerPanel.add(businessField(), gridBagConstraints20);
		}
		return headerPanel;
	}

	/**
	 * This method initializes panel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel panel1() {
		if (panel1 == null) {
			panel1 = new JPanel();
			panel1.setName("JPanel1");
			// A null layout with no children leaves this as an empty filler whose only role is to
			// take up space in the entry grid.
			panel1.setLayout(null);
		}
		return panel1;
	}

	/**
	 * This method initializes tableScroll	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane tableScroll() {
		if (tableScroll == null) {
			tableScroll = new JScrollPane();
			tableScroll.setName("JScrollPane1");
			// The vertical scroll bar is always shown, so the table width does not shift when rows
			// are added.
			tableScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// The table is placed in the viewport here. initComponents later replaces the column
			// header view with a TableHeaderPanel.
			tableScroll().setViewportView(table());
		}
		return tableScroll;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel contentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			// Rows 1 to 5 hold the header, buttons, hint text, entry panel and table. Only the
			// table row has weighty, so it alone grows when the panel gets taller.
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.gridwidth = 6;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.insets = new Insets(0, 0, 8, 0);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 2;
			gridBagConstraints22.gridwidth = 2;
			gridBagConstraints22.fill = GridBagConstraints.BOTH;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(0, 0, 8, 0);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 3;
			gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 4;
			gridBagConstraints24.fill = GridBagConstraints.BOTH;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridy = 5;
			gridBagConstraints25.fill = GridBagConstraints.BOTH;
			gridBagConstraints25.weightx = 1.0;
			gridBagConstraints25.weighty = 1.0;
			gridBagConstraints25.insets = new Insets(0, 0, 0, 0);
			contentPane.add(headerPanel(), gridBagConstraints21);
			contentPane.add(buttonPanel(), gridBagConstraints22);
			contentPane.add(infoArea(), gridBagConstraints23);
			contentPane.add(entryPanel(), gridBagConstraints24);
			contentPane.add(tablePanel(), gridBagConstraints25);
		}
		return contentPane;
	}

	/**
	 * This method initializes cantonCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox cantonCombo() {
		if (cantonCombo == null) {
			cantonCombo = new IFComboBox();
			cantonCombo.setName("KantonCombo");
		}
		return cantonCombo;
	}

	/**
	 * This method initializes deleteButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton deleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setName("LiegLoeschenButton");
			deleteButton.setText("Liegenschaft löschen...");
			deleteButton.setActionCommand("DELETELIEG");
			deleteButton.setDefaultCapable(false);
		}
		return deleteButton;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */
	private IFTable table() {
		if (table == null) {
			table = new IFTable();
			table.setName("LiegTable");
			// Sizes the visible part of the table to five rows. The rest is reached through the
			// always-present vertical scroll bar.
			table.setVisibleRowCount(5);
			table.setBounds(0, 0, 543, 194);
			table.setSelfExtending(false);
		}
		return table;
	}

	/**
	 * This method initializes netIncomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField netIncomeField() {
		if (netIncomeField == null) {
			netIncomeField = new IFIntegerField();
			netIncomeField.setName("Nettoertrag02");
			netIncomeField.setEditable(false);
			netIncomeField.setMandatory(true);
			netIncomeField.setColumns(9);
		}
		return netIncomeField;
	}

	/**
	 * This method initializes netIncomeButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton netIncomeButton() {
		if (netIncomeButton == null) {
			netIncomeButton = new IFDialogButton();
			netIncomeButton.setName("NettoertragButton");
			netIncomeButton.setText("");
			netIncomeButton.setActionCommand("NETTOERTRAG");
			netIncomeButton.setButtonType(0);
		}
		return netIncomeButton;
	}

	/**
	 * This method initializes newButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton newButton() {
		if (newButton == null) {
			newButton = new JButton();
			newButton.setName("NeueLiegButton");
			newButton.setText("Liegenschaft hinzufügen");
			newButton.setActionCommand("NEWLIEG");
			newButton.setDefaultCapable(false);
		}
		return newButton;
	}

	/**
	 * This method initializes nrField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField nrField() {
		if (nrField == null) {
			nrField = new IFIntegerField();
			nrField.setName("NrField");
			nrField.setEditable(false);
			nrField.setColumns(3);
		}
		return nrField;
	}

	/**
	 * This method initializes taxValueField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField taxValueField() {
		if (taxValueField == null) {
			taxValueField = new IFIntegerField();
			taxValueField.setName("Steuerwert02");
			taxValueField.setMandatory(true);
			taxValueField.setColumns(10);
		}
		return taxValueField;
	}

	/**
	 * This method initializes taxValueLabel
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel taxValueLabel() {
		if (taxValueLabel == null) {
			taxValueLabel = new JLabel();
			taxValueLabel.setName("SteuerwertLabel02");
			taxValueLabel.setText("Steuerwert am 31.12.2009");
		}
		return taxValueLabel;
	}

	/**
	 * This method initializes tablePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel tablePanel() {
		if (tablePanel == null) {
			tablePanel = new JPanel();
			tablePanel.setName("TablePanel");
			tablePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.gridy = 1;
			gridBagConstraints26.fill = GridBagConstraints.BOTH;
			gridBagConstraints26.weightx = 1.0;
			gridBagConstraints26.weighty = 1.0;
			gridBagConstraints26.insets = new Insets(0, 0, 0, 0);
			tablePanel.add(tableScroll(), gridBagConstraints26);
		}
		return tablePanel;
	}

	/**
	 * Enables or disables the tax value field depending on the owner type.
	 */
	private void updateTaxValueEnabled() {
		// Gates only the tax value field, using the same year test that loadRow uses to decide
		// whether to load or clear it.
		DialogUtilities.setComponentsEnabled(new JTextComponent[] {taxValueField()}, DialogUtilities.isYearEnabled(ownerType));
	}
//	-------------------------------------------------------------------------
	/**
	 * Initializes this, so that it is ready for use.
	 */
	private void initComponents() {
		setName("LiegErfassung");
		setSize(718, 519);
		setHeading("Geschäftsliegenschaften");
		add(contentPane(), BorderLayout.CENTER);
		// Fill the lists of items
		ComboUtilities.addCantonItems(cantonCombo());
		TableHeaderPanel headerPanel = new TableHeaderPanel(table().getColumnModel(), table());
		setHelpTopic("allgemeine_erlaeuterungen_geschaefts_liegenschaft");
		tableScroll().setColumnHeaderView(headerPanel);
		// The table shows only these four read-only columns. All other model columns are read and
		// written by index in loadRow and saveRow.
		IFTableColumn col = null;
		col = new IntegerColumn("Nr.", -1, 5);
		col.setReadonly(true);
		table().addColumn(col);
		col = new TextColumn("Kanton", -1, 15);
		col.setReadonly(true);
		table().addColumn(col);
		col = new TextColumn("Gemeinde", -1, 24);
		col.setReadonly(true);
		table().addColumn(col);
		col = new TextColumn("GB-, Kat-Nr.", -1, 18);
		col.setReadonly(true);
		table().addColumn(col);
		// All five buttons send their action commands to this panel, which handles them in
		// executeCommand.
		recordButton().addActionListener(this);
		newButton().addActionListener(this);
		deleteButton().addActionListener(this);
		netIncomeButton().addActionListener(this);
		bookValueButton().addActionListener(this);
		cantonCombo().addInputValueListener(this);
		municipalityField().addInputValueListener(this);
		lotNumberField().addInputValueListener(this);
		taxValueField().addInputValueListener(this);
	}//initComponents()
	
	/**
	 * Checks the entry field, not the model, so it judges the value the user is about to save.
	 */
	private boolean validateMunicipality() {
		if (municipalityField().getValue() == null) {
			Alert.showInfo(this, "Bitte erfassen Sie die Gemeinde oder löschen Sie die Liegenschaft!");	
			return false;	
		}
		return true;
	}//validateMunicipality()
	
	/**
	 * Checks the stored municipality, column 2 of the selected model row, and ignores anything
	 * typed but not saved. With no selection there is nothing to check, so it passes.
	 */
	private boolean validateSelectedRow() {
		int ii = table().getSelectedRowIndex();
		if (ii < 0) {
			return true;
		}	
		Object val = table().getModel().getValue(ii, 2);
		if (val == null) {
			Alert.showInfo(this, "Bitte erfassen Sie die Gemeinde oder löschen Sie die Liegenschaft!");
			return false;	
		}
		return true;
	}
	
	/**
	 * Validates all inputs before leaving the pane.
	 */
	public boolean validateInputs() {
		// Dialog answers: 0 saves the entry fields (which also validates them), 1 discards them
		// but still requires the stored row to have a municipality, and anything else cancels
		// leaving the pane.
		if (dirty) {
			int ii = Alert.showYesNoCancelDialog(this, "Ungesicherte Änderungen", "Sie haben in der aktiven Liegenschaft Änderungen vorgenommen, ohne diese zu erfassen. \nMöchten Sie diese Änderungen vor dem Verlassen des Dialogs noch speichern?");
			if (ii == 0) {
				return saveRow(table().getSelectedRowIndex());
			} 
			if (ii == 1) {	// do not save changes, but ensure valid value again
				return validateSelectedRow();
			}
			return false;
		}
		// A clean row is still checked, so a newly appended row that never got a municipality
		// blocks leaving the pane.
		if (table().getSelectedRowIndex() >= 0) {
			return validateSelectedRow();
		}
		return true;
	}
	public void onInputValueChanged(InputValueEvent evt) {
		// Every input event counts as an edit, including events caused by programmatic setValue
		// calls, which is why loading resets the flag afterwards.
		setDirtyState(true);
	}

	/**
	 * Prepares the value arrays and loads the table and the selected row from the model.
	 */
	public void onModelChanged() {
		// The arrays are allocated before loadTable and loadRow, because loadRow writes into slots
		// 5 to 9 and would fail on null arrays.
		DialogUtilities.loadSpouseData(getDataModel());
		bookValues = new Object[10];
		netIncomeValues = new Object[10];
		bookImported = new boolean[10];
		netImported = new boolean[10];
		table().ensureRowSelected();
		// Registers this panel as selection listener and controller on the table's current
		// selection model, before loadTable sets the model.
		table().getSelectionModel().addSelectionListener((IFTableSelectionListener)this);
		table().getSelectionModel().addSelectionController((IFTableSelectionController)this);
		this.loadTable();
		// The first row is loaded explicitly, in case binding the model did not fire a selection
		// change.
		loadRow(table().getSelectedRowIndex());
		setDirtyState(false);
	}

	public void executeCommand(Component comp, String command, Object param) {
		if (command.equals("ERFASSEN")) {
			// The selected row is saved. If there is no selection or no municipality, saveRow
			// returns false and nothing is written.
			saveRow(table().getSelectedRowIndex());
			recordButton().setText("Ändern");
		} else if (command.equals("MASKELOESCHEN")) {
			// nothing to do
		} else if (command.equals("NEWLIEG")) {
			// Uses the same save, discard or cancel prompt as switching rows, and does nothing if
			// the current row may not be left.
			if (isSelectionAllowed() == false) {
				return;
			}
			table().appendRow();
			// The number shown is the new row count. For example, appending to two rows shows 3.
			// saveRow does not write column 0, so this number is for display only.
			nrField().setValue(new Integer(table().getModel().getRowCount()));
			recordButton().setText("Erfassen");
			setFieldsEnabled(table().getSelectedRowIndex() != -1);
		} else if (command.equals("DELETELIEG")) {
			int ii = Alert.showOkCancelText(this, "Sicherheitsabfrage", "Sie sind dabei, diese Liegenschaft vollständig zu löschen.\nSind Sie sicher?");
			// 0 is the OK answer. The flag is set inside try so that finally resets it even if
			// deleteSelectedRow throws.
			if (ii == 0) {
				try {
					deleting = true;
					table().deleteSelectedRow();
				} finally {
					deleting = false;
				}
			}
		} else if (command.equals("BUCHWERT")) {
			GeschaeftsLiegBuchwert wert = new GeschaeftsLiegBuchwert(getParentFrame());
			// The dialog receives the current arrays and returns new ones when accepted. On
			// cancel, bookValues and bookImported are left untouched.
			wert.setValues(bookValues);
			wert.setImported(bookImported);
			wert.onIndexChanged(ownerType);
			wert.setDataModel(this.getDataModel());
			wert.setVisible(true);
			if (wert.getAccepted()) {
				bookValues = wert.getValues();
				bookImported = wert.getImported();
				// The total field is recomputed from the parts only when the year-2010 switch is
				// on. Otherwise it keeps its loaded value, while the parts change anyway.
				if (DialogUtilities.isYear2010Enabled()) {
					updateBookValue();
				}
				setDirtyState(true);
			}
		} else if (command.equals("NETTOERTRAG")) {
			GeschaeftsLiegMietwert wert = new GeschaeftsLiegMietwert(getParentFrame());
			// Unlike the book value dialog, this one also receives the selected row index.
			wert.setRowIndex(table().getSelectedRowIndex());
			wert.setValues(netIncomeValues);
			wert.setImported(netImported);
			wert.setSelectedIndex(ownerType);
			wert.setDataModel(this.getDataModel());
			wert.setVisible(true);
			if (wert.getAccepted()) {
				netIncomeValues = wert.getValues();
				netImported = wert.getImported();
				if (DialogUtilities.isYear2010Enabled()) {
					updateNetIncome();
				}
				setDirtyState(true);
			}
		} else {
			// Commands not handled here are passed to the base form panel.
			super.executeCommand(comp, command, param);
		}
	}

	public IFComponent findComponent(TooltipSpec mark) {
		// The mark's column count is used as a row index. If it differs from the selection, that
		// row is selected before the field is looked up.
		String mid = mark.getKey();
		int row = table().getSelectedRowIndex();
		int crow = mark.getColumnCount();
		IFComponent fc = null;
		if (crow != row) {
			table().selectRow(crow);
		}
		if (mid != null) {
			// Only these four model ids map to a field. Any other key, or a null key, leaves fc
			// null, so nothing is marked and null is returned.
			if ("F102.._GEMEINDE".equals(mid)) {
				fc = municipalityField();
			} else if ("F102.._GLSTEUERWERT02".equals(mid)) {
				fc = taxValueField();
			} else if ("F102.._GLBUCHWERT02".equals(mid)) {
				fc = bookValueField();
			} else if ("F102.._GLNETTOERTRAG02".equals(mid)) {
				fc = netIncomeField();
			}
		}
		if (fc != null) {
			fc.showAsMarked(mark);
		}
		return fc;
	}

	public void updateBookValue(){
		// Total = parts 5 + 6 + 7 minus parts 8 + 9. For example, 100 + 20 + 5 − (10 + 15) gives
		// 100.
		Number val1 = NumberMath.add(NumberMath.add(bookValues[5], bookValues[6]), bookValues[7]);
		Number val2 = NumberMath.add(bookValues[8], bookValues[9]);
		bookValueField().setValue(NumberMath.subtract(val1, val2));
		// The total counts as imported when any one of the five parts is imported. The
		// non-short-circuit | operator evaluates all five flags.
		boolean imp =  bookImported[5] | bookImported[6] | bookImported[7]| bookImported[8] | bookImported[9];
		bookValueField().setImported(imp);
	}
	
	public void updateNetIncome(){
		// Same formula as the book value, applied to the net income slots: 5 + 6 + 7 minus 8 + 9.
		Number val1 = NumberMath.add(NumberMath.add(netIncomeValues[5], netIncomeValues[6]), netIncomeValues[7]);
		Number val2 = NumberMath.add(netIncomeValues[8],netIncomeValues[9]);
		netIncomeField().setValue(NumberMath.subtract(val1, val2));
		boolean imp =  netImported[5] | netImported[6] | netImported[7]| netImported[8] | netImported[9];
		netIncomeField().setImported(imp);
	}

	//------------------ IFTableSelectionController --------------------------

	public boolean isSelectionAllowed() {
		// With no current row, or while a delete is running, the selection may always move.
		// Otherwise, a dirty row is offered save (0), discard (1) or cancel, and a clean row must
		// already have a stored municipality.
		int currRow = table().getSelectedRowIndex();
		if ((currRow < 0) || deleting) {
			return true;
		}
		if (dirty) {
			String msg = "Sie haben in der aktiven Liegenschaft Änderungen vorgenommen, ohne diese zu erfassen. \nMöchten Sie diese Änderungen vor dem Wechseln der Liegenschaft noch speichern?";
			int ii = Alert.showYesNoCancelDialog(this, "Ungesicherte Änderungen", msg);
			if (ii == 0) {
				// A save that fails validation returns false, so the selection stays on the edited
				// row.
				return saveRow(table().getSelectedRowIndex());
			} else if (ii == 1) {
				return validateSelectedRow();
			}
			return false;
		} else {
			return validateSelectedRow();
		}
	}

	//--------------------- IFTableSelectionListener -------------------------

	public void selectionChanged(IFTableSelectionEvent evt) {
		// Runs after the controller has allowed the change, and reloads the fields from the newly
		// selected row, which also clears the dirty flag.
		loadRow(table().getSelectedRowIndex());
	}

	private void setDirtyState(boolean dirty) {
		this.dirty = dirty;
	}

	private boolean saveRow(int pos) {
		// Refuses to save when there is no selected row or when the municipality field is empty.
		// In both cases the model and the dirty flag stay unchanged.
		if ((pos < 0) || !validateMunicipality()) {
			return false;
		}
		setDirtyState(false);
		// set data back into table !
		IFTableModel tm = table().getModel();
		tm.setValue(pos, COL_1, cantonCombo().getValue());
		tm.setValue(pos, COL_2, municipalityField().getValue());
		tm.setValue(pos, COL_3, lotNumberField().getValue());
		tm.setValue(pos, COL_4, taxValueField().getValue());
		tm.setValue(pos, COL_5, bookValues[5]);
		tm.setValue(pos, COL_6, bookValues[6]);
		tm.setValue(pos, COL_7, bookValues[7]);
		tm.setValue(pos, COL_8, bookValues[8]);
		tm.setValue(pos, COL_9, bookValues[9]);
		tm.setValue(pos, COL_10, netIncomeValues[5]);
		tm.setValue(pos, COL_11, netIncomeValues[6]);
		tm.setValue(pos, COL_12, netIncomeValues[7]);
		tm.setValue(pos, COL_13, netIncomeValues[8]);
		tm.setValue(pos, COL_14, netIncomeValues[9]);
		// The totals are stored as they currently appear in their fields, whether or not
		// updateBookValue and updateNetIncome ran after the last dialog.
		tm.setValue(pos, COL_16, netIncomeField().getValue());
		tm.setValue(pos, COL_15, bookValueField().getValue());
		return true;
	}

	/**
	 * This method initializes businessField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField businessField() {
		if (businessField == null) {
			businessField = new IFTextField();
			businessField.setColumns(30);
			businessField.setUpdateMode(3);
			// Bound directly to a data model id. It is not among the fields this panel listens to,
			// so edits to it never mark a property row dirty.
			businessField.setModelId("F101.._Bezeichnung");
		}
		return businessField;
	}
}//class GeschaeftsLiegenschaften
