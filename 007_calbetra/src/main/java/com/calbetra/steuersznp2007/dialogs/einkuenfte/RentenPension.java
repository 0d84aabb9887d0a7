/*
 * Edits one spouse's table of second-pillar pensions (payer, start date, 2007 amount, taxable
 * percentage) and sums the amount and taxable-value columns into two read-only fields. setDipData
 * must run first, because it picks the column suffix and the temporary-value key for the spouse's
 * birth year, and onModelChanged needs both. onModelChanged resolves the columns and adds them,
 * then brings each stored row's percentage and taxable value up to date before it registers for
 * table events. Starts before 31 Dec 2001 get 80% for birth years up to 1961 and 100% otherwise;
 * starts after 30 Dec 2001 get a locked 100%.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.CopyTable;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenPension extends FormDialog implements IFTableModelListener {
	
	private com.calbetra.swing.table.BaseTableModel table = null;
	private JPanel contentPane = null;
	private TableEditorPanel rentenTable = null;
	private JPanel totalPanel = null;
	private IFIntegerField totalField = null;
	private IFIntegerField taxableField = null;
	private JLabel totalLabel = null;
	private JLabel taxableLabel = null;
	/**
	 * It holds 0, so the enabling in updateRowState and the first branch of rowsDeleted both act
	 * on model column 0.
	 */
	private int flagColumn;	// never assigned
	private int amountColumn;
	private int percentColumn;
	private int valueColumn;
	private String suffix;	// "" for husband model, "Frau" for wife model
	/**
	 * In applyTaxability, birth years up to and including this one get 80%, and later ones get
	 * 100%.
	 */
	private static final int CUTOFF_YEAR = 1961;
	/**
	 * Months are zero-based, so these are 31 and 30 December 2001 at midnight. applyTaxability
	 * checks for dates before the first, and updateRowState checks for dates after the second.
	 */
	private final static Calendar endOfYearDate = new GregorianCalendar(2001, 11, 31);
	private final static Calendar lastDayDate = new GregorianCalendar(2001, 11, 30);
	/**
	 * Temporary-value key of the spouse's birth year. setDipData chooses it, and onModelChanged
	 * reads it once into birthYear.
	 */
	private String yearKey;
	private int birthYear;

	public RentenPension() {
		super();
		initialize();
	}
	private JPanel buildContentPane() {
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 0, 0, 18);
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			// The table takes all the spare space; the totals panel sits below it.
			contentPane.add(getRentenTable(), gridBagConstraints1);
			contentPane.add(getTotalPanel(), gridBagConstraints);
		}
		return contentPane;
	}
	/**
	 * This method initializes rentenTable	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel 
	 */
	private TableEditorPanel getRentenTable() {
		if (rentenTable == null) {
			rentenTable = new TableEditorPanel();
			rentenTable.setName("RentenTable");
			rentenTable.setUpdateMode2(2);
		}
		return rentenTable;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setHeaderVisible(false);
		this.setName("RentenPension");
		this.setSize(632, 318);
		this.setDialogTitle("Renten/Pensionen aus 2. Säule");
		this.add(buildContentPane(), java.awt.BorderLayout.CENTER);
	}

	/* FormDialog callbacks */
	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#onLoad()
	 */
	public void onModelChanged() {
		table = (com.calbetra.swing.table.BaseTableModel)
				getRentenTable().getModel();
		// Read once per model load; applyTaxability uses this one value for every row.
		this.birthYear = BooleanUtil.toInt(getModel().getTempValue(yearKey));
		this.amountColumn = table.getColumnIndex(
				"RE1_RenteSaeule2Betrag02" + suffix);
		this.percentColumn = table.getColumnIndex(
				"RE1_RenteSaeule2Prozent" + suffix);
		this.valueColumn = table.getColumnIndex(
				"RE1_RenteSaeule2Wert02" + suffix);
		getRentenTable().addColumn(new TextFieldColumn("Vorsorgeeinrichtung/\nRentenzahler",
				"RE1_RenteSaeule2Bezeichnung" + suffix, 15));
		// The start date is addressed by the fixed index 1 in rowsDeleted, applyTaxability and
		// updateRowState, not by a looked-up index.
		DateColumn2 dc2 = new DateColumn2("Rentenbeginn",
				"RE1_RenteSaeule2Beginn" + suffix, 10);
		dc2.setMaxYear(Integer.parseInt("2007"));
		getRentenTable().addMandatoryColumn(dc2);
		getRentenTable().addMandatoryColumn(new NumberColumn3("Betrag 2007",
				"RE1_RenteSaeule2Betrag02" + suffix, 8));
		LookupColumn c = new LookupColumn("Steuerpflichtig\nin %",
				"RE1_RenteSaeule2Prozent" + suffix, 80);
		ComboUtilities.fillQuotaChoices(c);
		getRentenTable().addColumn(c);
		new ColumnTotalizer(amountColumn, getTotalField()).attach(table);
		new ColumnTotalizer(valueColumn, getTaxableField()).attach(table);
		// For each stored row except the final one: updateRowState may already fix 100% for late
		// starts, and in that case the cell is no longer empty. applyTaxability therefore fills
		// only a percentage that is still null, so a stored choice is kept. The taxable value is
		// then recomputed before the listener is added.
		for (int row = 0; row < table.getRowCount() - 1; row++) {
			updateRowState(row);
			if (table.getValue(row, percentColumn) == null) {
				applyTaxability(row);
			}
			recalcValue(2, row);
		}
		table.addModelListener(this);
	}

	public void rowsInserted(IFTableModelEvent evt) {
	}
	/**
	 * Dispatches cell edits by column. A start-date change runs updateRowState and then
	 * applyTaxability, which overwrites any percentage chosen before; amount or percentage changes
	 * recompute the taxable value.
	 */
	public void rowsDeleted(IFTableModelEvent evt) {
		int col = evt.getColumn();
		if (col == flagColumn) {
			recalcValue(1, evt.getStart());
		}
		else if (col == amountColumn) {
			recalcValue(2, evt.getStart());
		}
		else if (col == percentColumn) {
			recalcValue(1, evt.getStart());
			recalcValue(2, evt.getStart());
		}
		else if (col == 1) {	// date column
			updateRowState(evt.getStart());
			applyTaxability(evt.getStart());
		}
	}
	/**
	 * For a start before 31 Dec 2001, enables the percentage cell and presets 80% when birthYear
	 * is 1961 or earlier, otherwise 100%. For example, a 1999 start gets 80% for someone born in
	 * 1950 and 100% for someone born in 1965. Calendar.after returns false for a null argument, so
	 * a row without a date is left unchanged, as is a start on or after 31 Dec 2001.
	 */
	private void applyTaxability(int row) {
		java.util.Calendar c = (java.util.Calendar) table.getValue(row, 1);
		if (endOfYearDate.after(c)) {
			table.setCellEnabled(row, percentColumn, true);
			if (birthYear <= CUTOFF_YEAR) {
				table.setValue(row, percentColumn, new Integer(80));
			}
			else {
				table.setValue(row, percentColumn, new Integer(100));
			}
		}
	}
	/**
	 * Enables the flagColumn cell for start years up to DialogUtilities.parseYear("2007") and
	 * disables it for later years. It also locks the percentage at 100% for starts after 30 Dec
	 * 2001. A row without a date is left untouched, and a value that is not a GregorianCalendar
	 * fails the cast.
	 */
	private void updateRowState(int row) {
		GregorianCalendar c = (GregorianCalendar) table.getValue(row, 1);
		if (c != null) {
			if (c.get(Calendar.YEAR) > DialogUtilities.parseYear("2007")) {
				table.setCellEnabled(row, flagColumn, false);
			}
			else {
				table.setCellEnabled(row, flagColumn, true);
			}
			if (c.after(lastDayDate)) {
				table.setValue(row, percentColumn, new Integer(100));
				table.setCellEnabled(row, percentColumn, false);
			}
		}
	}
	/**
	 * Recalculates the taxable value of a row as amount times percentage / 100.
	 * @param value not used
	 * @param row the row to recalculate
	 */
	
	protected void recalcValue(int value, int row) {
		// Computes amount times percentage divided by 100; for example, 30000 at 80% gives 24000.
		table.setValue(row, valueColumn, BooleanUtil.divide(BooleanUtil.multiply(
				table.getValue(row, amountColumn), table.getValue(row,
						percentColumn)), new Double(100)));
	}
	public void rowsUpdated(IFTableModelEvent evt) {
	}
	public void tableChanged(IFTableModelEvent evt) {
	}
	public void afterSave() {
		table.initColumns();
	}
	/**
	 * This method initializes totalPanel	
	 * 	
	 * @return javax.swing.JPanel 
	 */
	private JPanel getTotalPanel() {
		// Labels sit in grid column 0 and take the spare width. The read-only total and taxable
		// sums sit right-aligned in column 2.
		if (totalPanel == null) {
			taxableLabel = new JLabel();
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			totalPanel = new JPanel();
			totalPanel.setLayout(new GridBagLayout());
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.weightx = 0.0;
			gridBagConstraints7.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints7.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.weightx = 0.0;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints6.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 50);
			gridBagConstraints8.weightx = 1.0d;
			gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(2, 0, 0, 50);
			gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.weightx = 1.0d;
			taxableLabel.setText("davon steuerbar");
			totalPanel.add(getTotalField(), gridBagConstraints7);
			totalPanel.add(getTaxableField(), gridBagConstraints6);
			totalPanel.add(totalLabel, gridBagConstraints8);
			totalPanel.add(taxableLabel, gridBagConstraints9);
		}
		return totalPanel;
	}
	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField 
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			// Read-only; the ColumnTotalizer on the amount column fills it.
			totalField.setEditable(false);
		}
		return totalField;
	}
	/**
	 * This method initializes taxableField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField 
	 */
	private IFIntegerField getTaxableField() {
		if (taxableField == null) {
			taxableField = new IFIntegerField();
			taxableField.setColumns(8);
			taxableField.setEditable(false);
		}
		return taxableField;
	}
	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#setParameters(java.util.Hashtable)
	 */
	public void setDipData(Hashtable parms) {
		// Null parameters change nothing, which leaves suffix and yearKey unset for
		// onModelChanged. "yes" under ehefrau selects the wife's columns and birth-year key; any
		// other value selects the husband's.
		if (parms != null) {
			if ("yes".equals(parms.get("ehefrau"))) {
				setDialogTitle(getDialogTitle() + " (Ehefrau)");
				// separate husband/wife models
				suffix = "Frau";
				yearKey = "X_EFJahrgang";
			} else {
				suffix = "";
				yearKey = "X_Jahrgang";
			}
			getRentenTable().setModelIdentifier("RE1_RenteSaeule2" + suffix);
		}
	}
}
