/*
 * Swing form panel in which one person lists pensions from the second pillar, with payout and
 * taxable totals shown below the table. Each row's taxable percentage comes from the pension's
 * start date and the person's birth year. setDipData picks the column-name suffix, the birth-year
 * key and the model id. setupTable then reads the birth year, resolves the column indices, adds
 * the columns, fills in missing percentages, recomputes every stored row and registers this panel
 * as listener. Later edits reach onTableChanged through rowsDeleted: a change at column index 1
 * re-derives the percentage, and an amount or percent change recomputes the taxable value.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for Renten und Pensionen aus 2. Saeule.
 */

public class RentenPension extends FormMainPanel implements IFTableModelListener {

	/**
	 * Set in setupTable; afterSave and the event handlers rely on it.
	 */
	private BaseTableModel tableModel = null;
	private JPanel contentPanel = null;
	private TableEditorPanel rentenTable = null;
	private JPanel totalsPanel = null;
	private IFIntegerField totalPaymentField = null;
	private IFIntegerField taxableTotalField = null;
	private JLabel totalLabel = null;
	private JLabel taxableLabel = null;

	/**
	 * amountColumn, percentColumn and valueColumn are looked up by name in setupTable, while the
	 * start date is read at the fixed index 1.
	 */
	private int exemptColumn, amountColumn, percentColumn, valueColumn;
    private String personSuffix;
    /**
     * People born in or before this year get 80 for pensions starting before deadline; anyone born
     * later gets 100.
     */
    private static final int cutoffYear = 1961;
    /**
     * deadline and limitDate are one day apart. For dates at midnight, a start on 31 Dec 2001 is
     * after limitDate, so updateRowFlags locks it at 100. A start on 30 Dec 2001 is not after
     * limitDate but is before deadline, so updatePercentByDate sets it instead.
     */
    private static final Calendar deadline = new GregorianCalendar(2001, Calendar.DECEMBER, 31);
    private static final Calendar limitDate = new GregorianCalendar(2001, Calendar.DECEMBER, 30);
	/**
	 * Form-model key for the birth year, chosen in setDipData; setupTable reads birthYear through
	 * it, so setDipData must be called first.
	 */
	private String birthYearKey;
    private int birthYear;

	public RentenPension() {
		super();
		initialize();
	}

 	/**
 	 * The table takes grid row 0 and fills all spare space in both directions; the totals panel
 	 * takes row 1.
 	 */
 	private JPanel getContentPanel() {
 		if (contentPanel == null) {
 			GridBagConstraints gridBagConstraints = new GridBagConstraints();
 			contentPanel = new JPanel();
 			contentPanel.setName("IFDialogContentPane");
 			contentPanel.setLayout(new GridBagLayout());
 			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
 			gridBagConstraints3.gridx = 0;
 			gridBagConstraints3.gridy = 0;
 			gridBagConstraints3.fill = GridBagConstraints.BOTH;
 			gridBagConstraints3.weightx = 1.0;
 			gridBagConstraints3.weighty = 1.0;
 			gridBagConstraints3.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 0, 0, 18);
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			contentPanel.add(getRentenTable(), gridBagConstraints3);
			contentPanel.add(getTotalsPanel(), gridBagConstraints);
 		}
 		return contentPanel;
 	}

 	/**
 	 * This method initializes rentenTable
 	 *
 	 * @return TableEditorPanel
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
		this.setFooterVisible(false);
		this.setName("RentenPension");
		this.setSize(632, 318);
		this.setPanelTitle("Renten/Pensionen aus 2. Säule");
		this.add(getContentPanel(), BorderLayout.CENTER);

	}

	public void setupTable() {
		tableModel = (BaseTableModel)getRentenTable().getModel();

		// The birth year is read only here, so a later change in the form model takes effect only
		// when setupTable runs again.
		birthYear = NumberMath.toInt(getFormModel().getValue(birthYearKey));

		amountColumn = tableModel.getColumnIndex("RE1_RenteSaeule2Betrag02" + personSuffix);
		percentColumn = tableModel.getColumnIndex("RE1_RenteSaeule2Prozent" + personSuffix);
		valueColumn = tableModel.getColumnIndex("RE1_RenteSaeule2Wert02" + personSuffix);

		getRentenTable().addColumn(new TextColumn("Vorsorgeeinrichtung/\nRentenzahler", "RE1_RenteSaeule2Bezeichnung" + personSuffix, 15));
		DateTableColumn begin = new DateTableColumn("Rentenbeginn", "RE1_RenteSaeule2Beginn" + personSuffix, 10);
		begin.setMaxYear(Integer.parseInt("2008"));
		// Start date and amount are mandatory columns, unlike the free-text payer column.
		getRentenTable().addMandatoryColumn(begin);
		getRentenTable().addMandatoryColumn(new IntegerColumn("Betrag 2008", "RE1_RenteSaeule2Betrag02" + personSuffix, 8));
		ComboColumn percentCombo = new ComboColumn("Steuerpflichtig\nin %", "RE1_RenteSaeule2Prozent" + personSuffix, 80);
		ComboUtilities.fillPercent80Model(percentCombo);
		getRentenTable().addColumn(percentCombo);

		// Binds the amount column to the payout total field and the taxable value column to the
		// taxable total field.
		new TableColumnTotalizer(amountColumn, getPaymentTotalField()).applyTo(tableModel);
		new TableColumnTotalizer(valueColumn, getTaxableTotalField()).applyTo(tableModel);

		// For each stored row except the last, this locks late starts at 100 and fills a missing
		// percentage from the date without overwriting a saved one. It then recomputes the taxable
		// value so that it matches amount and percent.
		for (int i = 0; i < tableModel.getRowCount()-1; i++) {
			updateRowFlags(i);
			if (tableModel.getValue(i, percentColumn) == null) {
                updatePercentByDate(i);
			}
			recalcTotal(2, i);
		}

		// Registered last, so values written in the loop above are not reported to this panel.
		tableModel.addModelListener(this);
	}

	public void rowsUpdated(IFTableModelEvent event) {
	}

	/**
	 * For an edit at index 1, updateRowFlags runs before updatePercentByDate: a late start is
	 * locked at 100, while an early start is then set to 80 or 100 and unlocked.
	 */
	public void onTableChanged(IFTableModelEvent event) {
		int column = event.getColumn();
		if (column == exemptColumn) {
			recalcTotal(1, event.getStart());
		} else if (column == amountColumn) {
			recalcTotal(2, event.getStart());
		} else if (column == percentColumn) {
			recalcTotal(1, event.getStart());
			recalcTotal(2, event.getStart());
		} else if (column == 1) {
			updateRowFlags(event.getStart());
			updatePercentByDate(event.getStart());
		}
	}

	// pensions starting before the deadline get 80% or 100% depending on the birth year
	private void updatePercentByDate(int row) {
        // Calendar.after returns false for a null or non-Calendar argument, so a row without a
        // date is left unchanged. Example: born 1955 with a start in 1998 gives 80, while born
        // 1965 gives 100.
        Calendar cellDate = (Calendar) tableModel.getValue(row, 1);
        if (deadline.after(cellDate)) {
            tableModel.setCellEnabled(row, percentColumn, true);
            if (birthYear <= cutoffYear) {
                tableModel.setValue(row, percentColumn, new Integer(80));
            } else {
                tableModel.setValue(row, percentColumn, new Integer(100));
            }
        }
    }

	/**
	 * Enables the exempt column only for start years up to 2008 and locks rows starting after
	 * limitDate at 100; a null date changes nothing.
	 */
	private void updateRowFlags(int row) {
		GregorianCalendar cell =
				(GregorianCalendar)tableModel.getValue(row, 1);
		if (cell == null) return;
		if (cell.get(Calendar.YEAR) > DialogUtilities.parseYear("2008")) {
			tableModel.setCellEnabled(row, exemptColumn, false);
		} else {
			tableModel.setCellEnabled(row, exemptColumn, true);
		}
		if (cell.after(limitDate)) {
            tableModel.setValue(row, percentColumn, new Integer(100));
			tableModel.setCellEnabled(row, percentColumn, false);
		}
	}

	/**
	 * Stores amount times percent divided by 100 in the row's value column; for example 50000 at
	 * 80 gives 40000. The stage argument does not enter the calculation.
	 */
	protected void recalcTotal(int stage, int row) {
		tableModel.setValue(row, valueColumn, NumberMath.divide(
				NumberMath.multiply(tableModel.getValue(row, amountColumn), tableModel.getValue(row, percentColumn)), new Double(100.)));
	}

	public void rowsInserted(IFTableModelEvent event) {
	}

	/** The table's model reports an edited cell here, with its column. */
	public void rowsDeleted(IFTableModelEvent event)  {
		// Forwards to onTableChanged, which branches on the event's column.
		onTableChanged(event);
	}

	public void tableChanged(IFTableModelEvent event) {
	}


	/**
	 * Calls initialize on the model after a save; tableModel is only set once setupTable has run.
	 */
	public void afterSave() {
		tableModel.initialize();
	}

	/**
	 * This method initializes totalsPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTotalsPanel() {
		// Labels sit in grid column 0, filling horizontally with weightx 1; the total fields sit
		// in column 2 anchored east, the payout total in row 0 and the taxable total in row 1.
		if (totalsPanel == null) {
			taxableLabel = new JLabel();
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			totalsPanel = new JPanel();
			totalsPanel.setLayout(new GridBagLayout());
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 0.0;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 50);
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(2, 0, 0, 50);
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0;
			taxableLabel.setText("davon steuerbar");
			totalsPanel.add(getPaymentTotalField(), gridBagConstraints1);
			totalsPanel.add(getTaxableTotalField(), gridBagConstraints);
			totalsPanel.add(totalLabel, gridBagConstraints2);
			totalsPanel.add(taxableLabel, gridBagConstraints3);
		}
		return totalsPanel;
	}

	/**
	 * This method initializes totalPaymentField
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getPaymentTotalField() {
		// Read-only and 8 columns wide, because the totalizer wired in setupTable fills it.
		if (totalPaymentField == null) {
			totalPaymentField = new IFIntegerField();
			totalPaymentField.setColumns(8);
			totalPaymentField.setEditable(false);
		}
		return totalPaymentField;
	}

	/**
	 * This method initializes taxableTotalField
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getTaxableTotalField() {
		// Read-only for the same reason: the taxable-value totalizer fills it.
		if (taxableTotalField == null) {
			taxableTotalField = new IFIntegerField();
			taxableTotalField.setColumns(8);
			taxableTotalField.setEditable(false);
		}
		return taxableTotalField;
	}

    /**
     * A null map leaves suffix, birth-year key and model id unchanged; any "ehefrau" value other
     * than "yes" selects the husband and his birth-year key.
     */
    public void setDipData(Hashtable data) {
        if (data != null) {
            if ("yes".equals(data.get("ehefrau"))) {
                personSuffix = "Frau";
				birthYearKey = "X_EFJahrgang";
            } else {
                personSuffix = "";
				birthYearKey = "X_Jahrgang";
            }
            getRentenTable().setModelId2("RE1_RenteSaeule2" + personSuffix);
        }
    }


    /**
     * Picks the spouse by the suffix, so the title matches whichever person setDipData chose last.
     */
    public void updateTitle() {
        String name = "";
        if ("Frau".equals(personSuffix)) {
            name = (String)getFormModel().getValue("K1_EhefrauName");
        } else {
            name = (String)getFormModel().getValue("K1_EhemannName");
        }
        setPanelTitle(getPersonIndex() + " " + name);
    }

}
