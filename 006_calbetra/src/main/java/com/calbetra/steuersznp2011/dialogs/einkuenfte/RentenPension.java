/*
 * Shows a table of second-pillar pensions for one person, with read-only totals of the amounts and
 * their taxable parts below it. setParameters chooses the key suffix and the model key of the
 * birth year. afterModelSet must run after it: it reads the birth year, builds the columns, fills
 * defaults for existing rows and registers the listener. Events then reach rowsDeleted. A change
 * in column 1, read as the start date, reapplies the date rules, and an amount or percentage
 * change recomputes the row's taxable value. Starts from 31 December 2001 on are fixed at 100%,
 * while earlier ones default to 80% for birth years up to 1961 and 100% otherwise.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.util.BooleanUtil;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.EditableTableModel;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenPension extends FormDialog implements IFTableModelListener {
	private EditableTableModel tableModel=null;
	private JPanel contentPane = null;
	private ColumnTable rentenTable = null;
	private JPanel totalPanel = null;
	private IFIntegerField totalField = null;
	private IFIntegerField taxableField = null;
	private JLabel totalLabel = null;
	private JLabel taxableLabel = null;
	private int flagColumn;
	private int amountColumn;
	private int taxPercentColumn;
	private int totalColumn;
	private String nameSuffix;
	/**
	 * Birth years up to and including this one get 80% for pensions starting before the end of
	 * 2001: 1961 gives 80, 1962 gives 100.
	 */
	private static final int birthYearLimit = 1961;
	/**
	 * GregorianCalendar months count from 0, so 11 is December and these are 31 and 30 December
	 * 2001 at midnight. Both are shared static instances that are only compared here, never
	 * changed.
	 */
	private static final Calendar endOf2001=new GregorianCalendar(2001,11,31);
	private static final Calendar dayBeforeEndOf2001=new GregorianCalendar(2001,11,30);
	/**
	 * Model key of the birth year, set by setParameters; afterModelSet reads birthYear from it
	 * once, and it is not refreshed afterwards.
	 */
	private String birthYearKey;
	private int birthYear;

	/**
	 * This is the default constructor
	 */
	public RentenPension() {
		super();
		initialize();
	}

	/**
	 * This method initializes contentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 18);
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			contentPane.add(getRentenTable(), gridBagConstraints1);
			contentPane.add(getTotalPanel(), gridBagConstraints2);
		}
		return contentPane;
	}

	/**
	 * This method initializes rentenTable
	 *
	 * @return com.calbetra.swing.table.ColumnTable
	 */
	private ColumnTable getRentenTable() {
		// Created once, so setParameters and afterModelSet configure the same table instance.
		if (rentenTable == null) {
			rentenTable = new ColumnTable();
			rentenTable.setName("RentenTable");
			rentenTable.setVisibleRows(2);
			// the table edits the return's rows
			rentenTable.setUpdateMode(3);
		}
		return rentenTable;
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setResizable(false);
		this.setName("RentenPension");
		this.setSize(632, 318);
		this.setTitle("Renten/Pensionen aus 2. Säule");
		this.add(getContentPanel(), BorderLayout.CENTER);
	}

	@Override
	public void afterModelSet() {
		// Every handler uses tableModel and the column indices, so they are set before the
		// listener is added at the end; the keys carry nameSuffix, so setParameters must run
		// first.
		tableModel=(EditableTableModel)getRentenTable().getTableModel();
		this.birthYear = BooleanUtil.toInt(this.getModel().getValue(this.birthYearKey));
		amountColumn=tableModel.getColumnIndex("RE1_RenteSaeule2Betrag02"+nameSuffix);
		taxPercentColumn=tableModel.getColumnIndex("RE1_RenteSaeule2Prozent"+nameSuffix);
		totalColumn=tableModel.getColumnIndex("RE1_RenteSaeule2Wert02"+nameSuffix);
		getRentenTable().addColumn(new TextColumn("Vorsorgeeinrichtung/\nRentenzahler", "RE1_RenteSaeule2Bezeichnung"+nameSuffix, 15));
		DateColumn col4 = new DateColumn("Rentenbeginn", "RE1_RenteSaeule2Beginn"+nameSuffix, 10);
		getRentenTable().appendColumn(col4);
		NumberColumn col3=new NumberColumn("Betrag 2011","RE1_RenteSaeule2Betrag02"+nameSuffix,8);
		getRentenTable().appendColumn(col3);
		ComboColumn col2=new ComboColumn("Steuerpflichtig\nin %","RE1_RenteSaeule2Prozent"+nameSuffix,80);
		ComboUtilities.fillPercentThreeTable(col2);
		getRentenTable().addColumn(col2);
		getRentenTable().setImporter(SheetImporter.getInstance());
		new ColumnTotalizer(amountColumn, getTotalField()).attach(tableModel);
		new ColumnTotalizer(totalColumn, getTaxableField()).attach(tableModel);
		// check for initial flags
		for (int row = 0; row < tableModel.getRowCount() - 1; row++) {
			updateRowFlags(row);
			if (tableModel.getValue(row,taxPercentColumn)==null)
				updateDefaultPercent(row);
			// compute the taxable value of each existing row
			updateTotalValue(2,row);
		}
		tableModel.addModelListener(this);
	}
	
	public void tableChanged(IFTableModelEvent e) {
	}
	/** A typed cell: the table model reports it here (with its column). */
	public void rowsDeleted(IFTableModelEvent e) {
		// Only the event's start row is updated. For a start-date change, updateRowFlags fixes
		// late starts at 100 before updateDefaultPercent, which leaves those starts alone.
		int col = e.getColumn();
		if ( col == flagColumn) {
			updateTotalValue(1,e.getStart());
		}
		else if (col == amountColumn) {
			updateTotalValue(2,e.getStart());
		}
		else if (col == taxPercentColumn) {
			updateTotalValue(1,e.getStart());
			updateTotalValue(2,e.getStart());
		}
		else if (col == 1 ) {
			updateRowFlags(e.getStart());
			updateDefaultPercent(e.getStart());
		}
	}
	/**
	 * Acts only if the start lies strictly before endOf2001; Calendar.after returns false for a
	 * null argument, so an empty date changes nothing. It unlocks the percentage cell and
	 * overwrites any earlier choice: a start on 1 June 2000 gives 80 for birth year 1955 and 100
	 * for 1965.
	 */
	private void updateDefaultPercent(int row){
			Calendar startDate = (Calendar)tableModel.getValue(row,1);
			if (endOf2001.after(startDate)) {
				tableModel.setCellEditable(row,taxPercentColumn, true);
				if (this.birthYear <= birthYearLimit)
					tableModel.setValue(row,taxPercentColumn, new Integer(80));
				else
					tableModel.setValue(row,taxPercentColumn, new Integer(100));
			}
	}
	/**
	 * A null start changes nothing, and any other value must be a GregorianCalendar. Start years
	 * after 2011 lock the flag cell, while earlier ones unlock it. A start after 30 December 2001,
	 * such as 31 December at midnight, fixes the percentage at 100 and locks it.
	 */
	private void updateRowFlags(int row) {
		GregorianCalendar startDate=(GregorianCalendar)tableModel.getValue(row, 1);
		if (startDate!=null) {
			if (startDate.get(Calendar.YEAR)>2011) {
				tableModel.setCellEditable(row, flagColumn, false); //field not active at all
			}
			else {
				tableModel.setCellEditable(row, flagColumn, true); //make field editable again if date has been corrected
			}
			if (startDate.after(dayBeforeEndOf2001)) {
				tableModel.setValue(row, taxPercentColumn, new Integer(100));
				tableModel.setCellEditable(row,taxPercentColumn,false);
			}
		}
	}
	/*
	 * update the taxable value of the row from its amount and tax percentage
	 */
	protected void updateTotalValue(int flag,int row) {
		// Taxable value is amount times percentage divided by 100, computed with BooleanUtil; for
		// example 30000 at 80% gives 24000.
		tableModel.setValue(row,totalColumn,BooleanUtil.divide(BooleanUtil.multiply(tableModel.getValue(row,amountColumn),
			tableModel.getValue(row,taxPercentColumn)),new Double(100.)));
	}
	public void rowsInserted(IFTableModelEvent e) {
		// nothing to do
	}
	public void rowsUpdated(IFTableModelEvent e) {
		// nothing to do
	}
	
	/**
	 * Refreshes the table model when the dialog is closed.
	 */
	public void onClose() {
		tableModel.updateLazy();
	}
	/**
	 * This method initializes totalPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTotalPanel() {
		// Grid of two rows: the labels in column 0 stretch horizontally, and the read-only fields
		// sit right in column 2. The total is in row 0 and its taxable part in row 1.
		if (totalPanel == null) {
			taxableLabel = new JLabel();
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			totalPanel = new JPanel();
			totalPanel.setLayout(new GridBagLayout());
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 0.0;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 0.0;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 50);
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(2, 0, 0, 50);
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weightx = 1.0;
			taxableLabel.setText("davon steuerbar");
			totalPanel.add(getTotalField(), gridBagConstraints5);
			totalPanel.add(getTaxableField(), gridBagConstraints3);
			totalPanel.add(totalLabel, gridBagConstraints4);
			totalPanel.add(taxableLabel, gridBagConstraints6);
		}
		return totalPanel;
	}

	/**
	 * This method initializes totalField
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		// Not editable by the user; its value comes from the totalizer attached in afterModelSet.
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setEditable(false);
		}
		return totalField;
	}

	/**
	 * This method initializes taxableField
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getTaxableField() {
		if (taxableField == null) {
			taxableField = new IFIntegerField();
			taxableField.setColumns(8);
			taxableField.setEditable(false);
		}
		return taxableField;
	}
	
	@Override
	public void setParameters(java.util.Hashtable data) {
		// Null data changes nothing, which leaves nameSuffix and birthYearKey null for
		// afterModelSet. Any data other than "ehefrau" = "yes" selects the main person and the key
		// "X_Jahrgang".
		if (data != null){
			if ("yes".equals(data.get("ehefrau")))
				{this.nameSuffix = "Frau";
				this.birthYearKey = "X_EFJahrgang";}
			else
				{this.nameSuffix = "";
			this.birthYearKey = "X_Jahrgang";
			}
			getRentenTable().setPrefix("RE1_RenteSaeule2" + nameSuffix);
		}
	}

	@Override
	public void applyDefaultTexts() {
		// A null suffix counts as the main person, since "Frau".equals(null) is false; the name is
		// appended to the current title.
		String name = "";
		if ("Frau".equals(nameSuffix)) {
			name = (String) getModel().getValue("K1_EhefrauName");
		} else {
			name = (String) getModel().getValue("K1_EhemannName");
		}
		setDialogTitle(getTitle() + " " + name);
	}
}
