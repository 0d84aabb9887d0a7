/*
 * Shows one spouse's second-pillar pensions in a table, with read-only totals for the amount paid
 * out and the taxable part. applyPersonData chooses the column suffix and the person-data key for
 * the birth year. It must run before initializeTable, which reads the birth year, resolves column
 * indices, adds the columns, attaches the totalizers and normalises stored rows. After the
 * listener is registered, a change to the start date in column 1 re-derives editability and the
 * taxable percentage, and a change to the amount or percentage recomputes the row's taxable value.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.CopyTable;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenPension extends FormDialog implements IFTableModelListener {
	private CopyTable tableModel = null;

	private JPanel contentPane = null;
	
	private TableEditorPanel rentenTable = null;

	private JPanel summaryPanel = null;

	private IFIntegerField betragField = null;

	private IFIntegerField wertField = null;

	private JLabel totalLabel = null;

	private JLabel taxableLabel = null;

    // table columns that need to be communicated widely
    private int activeColumn;
    private int betragColumn;
    private int prozentColumn;
    private int wertColumn;
    
    /**
     * Empty for the husband and "Frau" for the wife. It is appended to the column names and the
     * model identifier; updateTitle also tests it to pick the name.
     */
    private String personSuffix;
    /**
     * The person-data key holding the birth year. It is set in applyPersonData and read into
     * birthYear by initializeTable.
     */
    private String birthYearKey;
    private int    birthYear;
    
    /**
     * With birth years up to and including 1961, a pension starting before PAYOUT_CUTOFF_DATE
     * defaults to 80% instead of 100%.
     */
    private static final int  EARLY_BIRTH_YEAR  = 1961;
    /**
     * Calendar months count from 0, so 11 is December and this is 31 December 2001. Only start
     * dates before it get the birth-year default.
     */
    private static final Calendar  PAYOUT_CUTOFF_DATE  = new GregorianCalendar(2001, 11, 31);
    /**
     * 30 December 2001. A pension starting after this date is fixed at 100% and its percentage
     * cell is locked.
     */
    private static final Calendar  FULL_TAX_DATE  = new GregorianCalendar(2001, 11, 30);

	public RentenPension() {
		super();
		initialize();
	}

	/**
	 * The table sits in row 0 and takes all extra space; the summary sits below it and keeps its
	 * preferred height.
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.weighty = 1.0;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.insets = new java.awt.Insets(0,0,12,0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.insets = 
					new java.awt.Insets(0,0,0,18);
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			contentPane.add(getRentenTable(), gridBagConstraints8);
			contentPane.add(getSummaryPanel(), gridBagConstraints7);
		}
		return contentPane;
	}

	/**
	 * This method initializes rentenTable	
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
	 * 	
	 */
	private void initialize() {
		this.setHelpEnabled(false);
		this.setName("RentenPension");
		this.setSize(632, 318);
		this.setSectionTitle("Renten/Pensionen aus 2. S\u00e4ule");
		this.add(getContentPane(), "Center");
	}
    /**
     * The order matters: birthYear and the indices must be known before the stored rows are
     * processed, and the listener comes last so that pass does not trigger onCellChanged.
     */
    public void initializeTable() {
        tableModel = (CopyTable)getRentenTable().getModel();

        // birthYearKey must already be set by applyPersonData; the value is converted with
        // BooleanUtil.toInt.
        birthYear = BooleanUtil.toInt(getPersonData().getValue(birthYearKey));
        
        // look up the column indices by name
        betragColumn = tableModel.getColumnIndex("RE1_RenteSaeule2Betrag02" + personSuffix);
        prozentColumn = tableModel.getColumnIndex("RE1_RenteSaeule2Prozent" + personSuffix);
        wertColumn = tableModel.getColumnIndex("RE1_RenteSaeule2Wert02" + personSuffix);

        getRentenTable().addColumn(new TextFieldColumn("Vorsorgeeinrichtung/\nRentenzahler",
        		"RE1_RenteSaeule2Bezeichnung" + personSuffix, 15));

        // The start date is mandatory and limited to years up to 2008.
        DateColumn2 beginnDate = new DateColumn2("Rentenbeginn", "RE1_RenteSaeule2Beginn" + personSuffix, 10);
        beginnDate.setMaxYear(Integer.parseInt("2008"));
        getRentenTable().addMandatoryColumn(beginnDate);

        getRentenTable().addMandatoryColumn(new NumberColumn3("Betrag 2008", "RE1_RenteSaeule2" +
        		"Betrag02" + personSuffix, 8));
        LookupColumn prozentLookup = new LookupColumn("Steuerpflichtig\nin %", "RE1_RenteSaeule2Prozent" +
        		personSuffix, 80);
        // The choices come from ComboUtilities.fillReductionTable, not the plain percent list that
        // RentenLeib uses.
        ComboUtilities.fillReductionTable(prozentLookup);
        getRentenTable().addColumn(prozentLookup);

		// totals for the summary fields
		new ColumnTotalizer(betragColumn, getBetragField()).attach(tableModel);
		new ColumnTotalizer(wertColumn, getWertField()).attach(tableModel);

		// apply the percentage rules to the existing rows
		for (int row = 0; row < tableModel.getRowCount() - 1; row++) {
			// For stored rows, a saved percentage is kept unless the start date forces a locked
			// 100%. Only an empty percentage gets the birth-year default, and the taxable value is
			// recomputed for every row.
			updateActiveFlag(row);
			Object percent = tableModel.getValue(row, prozentColumn);			
			if (percent == null) {
				updateTaxPercent(row);
			}
			updateWert(2, row);
		}
		tableModel.addModelListener(this);
    }

    public void onRowChanged(IFTableModelEvent e) {}

	/**
	 * Column 1 holds the start date, as the Calendar casts in both helpers assume.
	 * updateActiveFlag runs first: for a date after FULL_TAX_DATE it locks the percentage at 100,
	 * and updateTaxPercent then leaves the row alone. For earlier dates, updateTaxPercent sets the
	 * default.
	 */
	public void onCellChanged(IFTableModelEvent e) {
		final int column = e.getColumn();
		if (column == activeColumn) {
			updateWert(1, e.getRow());
		}
		else if (column == betragColumn) {
			updateWert(2, e.getRow());
		}
		else if (column == prozentColumn) {
			updateWert(1, e.getRow());
			updateWert(2, e.getRow());
		}
		else if (column == 1) {
			updateActiveFlag(e.getRow());
			updateTaxPercent(e.getRow());
		}
	}

	/**
	 * Calendar.after returns false for a null argument, so a row with no start date is not
	 * changed. Example: a start on 1 June 2000 with birth year 1958 gives an editable 80%, and
	 * with birth year 1970 an editable 100%.
	 */
	private void updateTaxPercent(final int row) {
		final Calendar begin = (Calendar) tableModel.getValue(row, 1);		
		if (PAYOUT_CUTOFF_DATE.after(begin)) {
			tableModel.setCellEditable(row, prozentColumn, true);
			if (birthYear <= EARLY_BIRTH_YEAR) {
				tableModel.setValue(row, prozentColumn, new Integer(80));
			}
			else {
				tableModel.setValue(row, prozentColumn, new Integer(100));
			}
		}
	}

	/**
	 * Start years after 2008 make the active cell read-only. A start on 15 March 2005 lies after
	 * FULL_TAX_DATE, so the percentage becomes a locked 100. A null date changes nothing.
	 */
	private void updateActiveFlag(int row) {
		GregorianCalendar date = (GregorianCalendar)tableModel.getValue(row, 1);
		if (date != null) {
			if (date.get(Calendar.YEAR) > DialogUtilities.parseYear("2008")) {
				tableModel.setCellEditable(row, activeColumn, false);
			}
			else {
				tableModel.setCellEditable(row, activeColumn, true);
			}
			
			if (date.after(FULL_TAX_DATE)) {
				tableModel.setValue(row, prozentColumn, new Integer(100));
				tableModel.setCellEditable(row, prozentColumn, false);
			}
		}
	}

    /**
     * Taxable value = amount times percentage divided by 100; for example, 30000 at 80% gives
     * 24000.
     */
    protected void updateWert(int column, int row) {
        tableModel.setValue(row, wertColumn, BooleanUtil.divide(
                BooleanUtil.multiply(tableModel.getValue(row, betragColumn), 
        			tableModel.getValue(row, prozentColumn)), new Double(100)));
    }

	public void onRowAdded(IFTableModelEvent e) {}

	public void onRowRemoved(IFTableModelEvent e) {}
	
	/**
	 * Depends on initializeTable having set tableModel.
	 */
	public void refresh() {		
		tableModel.initializeRows();
	}
	

	/**
	 * This method initializes summaryPanel	
	 */
	private JPanel getSummaryPanel() {
		// Same two-row summary as the other pension dialog, but in grid rows 0 and 1, with the
		// labels stretching horizontally.
		if (summaryPanel == null) {
			taxableLabel = new JLabel();
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			summaryPanel = new JPanel();
			summaryPanel.setLayout(new GridBagLayout());
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 0.0;
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.insets = new java.awt.Insets(0,4,0,0);
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 0.0;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new java.awt.Insets(2,4,0,0);
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new java.awt.Insets(0,0,0,50);
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new java.awt.Insets(2,0,0,50);
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.weightx = 1.0;
			taxableLabel.setText("davon steuerbar");
			summaryPanel.add(getBetragField(), gridBagConstraints11);
			summaryPanel.add(getWertField(), gridBagConstraints3);
			summaryPanel.add(totalLabel, gridBagConstraints21);
			summaryPanel.add(taxableLabel, gridBagConstraints4);
		}
		return summaryPanel;
	}

	/**
	 * This method initializes betragField	
	 */
	private IFIntegerField getBetragField() {
		if (betragField == null) {
			betragField = new IFIntegerField();
			betragField.setColumns(8);
			betragField.setEditable(false);
		}
		return betragField;
	}

	/**
	 * This method initializes wertField	
	 */
	private IFIntegerField getWertField() {
		if (wertField == null) {
			wertField = new IFIntegerField();
			wertField.setColumns(8);
			wertField.setEditable(false);
		}
		return wertField;
	}

	/**
	 * The wife uses the "Frau" columns and the X_EFJahrgang key; anyone else gets no suffix and
	 * the X_Jahrgang key. A null entry changes nothing.
	 */
	public void applyPersonData(Hashtable entry) {
		if (entry != null) {
			if ("yes".equals(entry.get("ehefrau"))) {
				personSuffix = "Frau";
				birthYearKey = "X_EFJahrgang";
			}
			else {
				personSuffix = "";
				birthYearKey = "X_Jahrgang";
			}

			getRentenTable().setModelIdentifier("RE1_RenteSaeule2" + personSuffix);
		}
	}

	/**
	 * The wife is recognised by the "Frau" suffix set in applyPersonData, not by a separate flag.
	 */
	public void updateTitle() {
       String name = "";
        if ("Frau".equals(personSuffix)) {
            name = (String)getPersonData().getValue("K1_EhefrauName");
       }
        else {
           name = (String)getPersonData().getValue("K1_EhemannName");
        }
 		setSectionTitle(getPersonName() + " " + name);
	}
}
