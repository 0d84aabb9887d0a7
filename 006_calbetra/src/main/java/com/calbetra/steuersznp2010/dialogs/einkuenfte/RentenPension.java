/*
 * Edits a table of second-pillar pension rows for one spouse and keeps two read-only totals
 * beneath it. setParameters picks the person suffix and birth-year key. loadData then uses them to
 * find model columns, add the visible columns and tie the amount and taxable-value columns to the
 * total fields. loadData also runs a first pass over the rows: it applies the start-date rules,
 * sets a default taxable percentage and computes the taxable value. Only after that pass does it
 * register the dialog as model listener. From then on rowsDeleted redoes the same rules for a
 * single row, chosen by the event's column.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.EditableTableModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The dialog listens to its own table model; of the listener callbacks only rowsDeleted does any
 * work.
 */
public class RentenPension  extends FormDialog implements IFTableModelListener {
	
    private IFTableModel tableModel = null;
    private JPanel contentPanel = null;
    
    private ColumnTable rentenTable = null;
    private JPanel totalPanel = null;
    private IFIntegerField totalField = null;
    private IFIntegerField taxableField = null;

	private JLabel totalLabel = null;
	private JLabel taxableLabel = null;
    
    /**
     * amountColumn, percentColumn and valueColumn are looked up by model key in loadData before
     * any helper uses them; flagColumn is matched against event columns and is locked or unlocked
     * in applyDateRules.
     */
    private int flagColumn;
    private int amountColumn;
	private int percentColumn;
    private int valueColumn;
    
    private String personSuffix;
	
    /**
     * For pensions starting before CUTOFF_DATE, a birth year up to and including this one gives a
     * default taxable share of 80, any later year 100.
     */
    private static final int BIRTH_YEAR_LIMIT = 1961;
    /**
     * Both dates are at midnight and Calendar.after is strict, so a start of 31 Dec 2001 counts as
     * after PAYOUT_CUTOFF_DATE but not as before CUTOFF_DATE.
     */
    private static final Calendar CUTOFF_DATE = new GregorianCalendar(2001, Calendar.DECEMBER, 31);
    private static final Calendar PAYOUT_CUTOFF_DATE = new GregorianCalendar(2001, Calendar.DECEMBER, 30);    
    
    /**
     * Chosen in setParameters; birthYear holds the value read once in loadData, so later model
     * changes to the birth year are not seen by the percentage rule.
     */
    private String birthYearKey;

    private int birthYear;
    

	public RentenPension() {
		super();
		initialize();
	}

	/**
	 * This method initializes the contentPanel
	 * 
	 */
	private JPanel getContentPanel() {
		// Built once: row 0 holds the table, stretching in both directions, and row 1 holds the
		// totals panel.
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.insets = new Insets(0, 0, 12, 0);
			
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 18);
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			contentPanel.add(getRentenTable(), c);
			contentPanel.add(getTotalPanel(), gridBagConstraints4);
		}
		return contentPanel;
	}

	/**
	 * This method initializes rentenTable
	 * 
	 */
	private ColumnTable getRentenTable() {
		if (rentenTable == null) {
			rentenTable = new ColumnTable();
			rentenTable.setName("RentenTable");
			rentenTable.setSelectionMode(2);
			// the table edits the return's rows
			rentenTable.setUpdateMode(3);
		}
		return rentenTable;
	}

	private void initialize() {
		setNoteKey(null);
		setName("RentenPension");
		setSize(632, 318);
		setDialogTitle("Renten/Pensionen aus 2. Säule");
		add(getContentPanel(), java.awt.BorderLayout.CENTER);
	}
	
	public void loadData() {
	    // Read first, since every helper below reads and writes rows through tableModel.
	    tableModel = (IFTableModel)getRentenTable().getTableModel();
	    birthYear = BooleanUtil.toInt(getModel().getValue(birthYearKey)); 
	    
	    // Indices come from the model by key, so they are known before the visible columns are
	    // added below; setParameters must run first because the keys end in personSuffix.
	    amountColumn = tableModel.getColumnIndex("RE1_RenteSaeule2Betrag02" + personSuffix);
	    percentColumn = tableModel.getColumnIndex("RE1_RenteSaeule2Prozent" + personSuffix);
	    valueColumn = tableModel.getColumnIndex("RE1_RenteSaeule2Wert02" + personSuffix);
	    
		// Bezeichnung
		TextColumn name = new TextColumn("Vorsorgeeinrichtung/\nRentenzahler", "RE1_RenteSaeule2Bezeichnung" + personSuffix, 15);
		getRentenTable().addColumn(name);

		// Beginn
		DateColumn dc = new DateColumn("Rentenbeginn", "RE1_RenteSaeule2Beginn" +personSuffix, 10);
		dc.setDefaultYear(Integer.parseInt("2010"));
		getRentenTable().addFormattedColumn(dc);
		
		// Betrag
		getRentenTable().addFormattedColumn(new NumberColumn("Betrag 2010", "RE1_RenteSaeule2Betrag02" + personSuffix, 8));
		
		// Prozent
	    ComboColumn cc = new ComboColumn("Steuerpflichtig\nin %", "RE1_RenteSaeule2Prozent" + personSuffix, 80);
	    ComboUtilities.addPercentOptions100And80And60(cc);
	    
	    getRentenTable().addColumn(cc);
	    
		// Import
		getRentenTable().setImporter(SheetImporter.getInstance());

        // Ties the amount column to the total field and the taxable-value column to the taxable
        // field.
        new ColumnTotalizer(amountColumn, getTotalField()).register(tableModel);
        new ColumnTotalizer(valueColumn, getTaxableField()).register(tableModel);
        
        // The first pass stops before the model's last row. Date rules run first, so a late start
        // already fixes the percentage at 100 and the null check then skips the default. After
        // that the taxable value is computed.
        for (int r = 0; r < tableModel.getRowCount() -1; r++) {
            applyDateRules(r);
            
            if (tableModel.getValue(r, percentColumn) == null)
            	updateTaxablePercent(r);
            
            updateRowValue(2, r);
        }

        // Registered only after the first pass, so the writes made there do not reach this
        // dialog's handlers.
        tableModel.addModelListener(this);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.IFTableModelListener#rowInserted(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void rowsInserted(IFTableModelEvent e) {
	
	}
	
	/**
	 * Recomputes only the event's start row: amount and percentage changes recompute the taxable
	 * value, and a start-date change reapplies the date rules and default percentage.
	 */
	public void rowsDeleted(IFTableModelEvent e) {
		int colIndex = e.getColumn();
		
		if (colIndex == flagColumn) {
			updateRowValue(1, e.getStart());
		}
		else if (colIndex == amountColumn) {
			updateRowValue(2, e.getStart());
		}
		else if (colIndex == percentColumn) {
			updateRowValue(1, e.getStart());
			updateRowValue(2, e.getStart());
		}
		else if (colIndex == 1 /* start date */) {
			applyDateRules(e.getStart());
			updateTaxablePercent(e.getStart());
		}		
	}	
	
    /**
     * Acts only when the start is before 31 Dec 2001; a null start makes Calendar.after return
     * false, so nothing changes. It unlocks the percentage and overwrites it by birth year: start
     * 1 May 2000 gives 80 for birth year 1955 and 100 for 1965. A start of 30 Dec 2001 still
     * qualifies, while 31 Dec 2001 keeps the locked 100 set by applyDateRules.
     */
    private void updateTaxablePercent(int rowNum) {
    	Calendar start = (Calendar)tableModel.getValue(rowNum, 1);

	    	if (CUTOFF_DATE.after(start)) {
	    		
	    		((EditableTableModel) tableModel).setCellEnabled(rowNum, percentColumn, true);
				if (birthYear <= BIRTH_YEAR_LIMIT)
		    		tableModel.setValue(rowNum, percentColumn, new Integer(80));
		        else
		        	tableModel.setValue(rowNum, percentColumn, new Integer(100));
	    }
    }
    
    /**
     * Column 1 holds the start date as a GregorianCalendar; rows without one are left untouched.
     */
    private void applyDateRules(int rowNum) {
    	GregorianCalendar start = (GregorianCalendar)tableModel.getValue(rowNum, 1);

        if (start != null) {
        	/* field is readonly for rows that are not in
        	 * current tax year
        	 */
	        if (start.get(Calendar.YEAR) > 2010) {
	        	((EditableTableModel) tableModel).setCellEnabled(rowNum, flagColumn, false);
	        }
	        else {
	        	((EditableTableModel) tableModel).setCellEnabled(rowNum, flagColumn, true);
	        }
        	
        	/* percentage is fixed at 100% and not-editable if
        	 * start date falls after dec/30
        	 */
	        if (start.after(PAYOUT_CUTOFF_DATE)) {
	    		tableModel.setValue(rowNum, percentColumn, new Integer(100));
	    		((EditableTableModel) tableModel).setCellEnabled(rowNum, percentColumn, false);
        	}
	    }
    }	
	
	/**
	 * Taxable value is amount times percent divided by 100 through the BooleanUtil helpers; with
	 * ordinary arithmetic, 20000 at 80 gives 16000.
	 */
	protected void updateRowValue(int eventType, int rowNum) {
		Object amount = tableModel.getValue(rowNum, amountColumn);
		Object percent = tableModel.getValue(rowNum, percentColumn);
		Object value = BooleanUtil.divide(BooleanUtil.multiply(amount, percent), new Double(100d));
		
		tableModel.setValue(rowNum, valueColumn, value);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.IFTableModelListener#tableChanged(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void tableChanged(IFTableModelEvent e) {
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.IFTableModelListener#rowUpdated(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void rowsUpdated(IFTableModelEvent e) {
	}

	public void refreshTable() {
		getRentenTable().repaint();
	}
	

	
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			taxableLabel = new JLabel();
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			
			totalPanel = new JPanel();
			totalPanel.setLayout(new GridBagLayout());
			
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 0.0;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 0);
			
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 0.0;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new Insets(2, 4, 0, 0);
			
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 50);
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			totalLabel.setText("Total Auszahlungsbetrag");
			
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(2, 0, 0, 50);
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0;
			taxableLabel.setText("davon steuerbar");
			
			totalPanel.add(getTotalField(), gridBagConstraints2);
			totalPanel.add(getTaxableField(), gridBagConstraints3);
			totalPanel.add(totalLabel, gridBagConstraints11);
			totalPanel.add(taxableLabel, gridBagConstraints1);
		}
		return totalPanel;
	}
	
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setEditable(false);
		}
		return totalField;
	}
	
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
	public void setParameters(Hashtable table) {
		// A null table leaves suffix and birth-year key unset; any value other than "yes" under
		// "ehefrau", including none, selects the husband's keys with an empty suffix.
		if (table != null) {
			Object ehefrau = table.get("ehefrau");
			if ("yes".equals(ehefrau)) {
				personSuffix = "Frau";
				birthYearKey = "X_EFJahrgang";
			} else {
				personSuffix = "";
				birthYearKey = "X_Jahrgang";
			}
			// The table's model id carries the same suffix as the column keys, so each spouse's
			// rows use their own id.
			getRentenTable().setModelId("RE1_RenteSaeule2" + personSuffix);
		}
	}
	
	/**
	 * Appends the name from the model to the current title, taking the wife's name only when
	 * setParameters chose the "Frau" suffix.
	 */
	public void updateTitle() {
    	String name = "";
    	if ("Frau".equals(personSuffix)) {
    		name = (String)getModel().getValue("K1_EhefrauName");
    	} else {
    		name = (String)getModel().getValue("K1_EhemannName");
    	}
    	
    	setDialogTitle(getDialogTitle() + " " + name);
	}
}
