/*
 * Swing form panel in which one person (husband or wife) lists other annuities, life annuities and
 * usufruct payments in an editable table, with payout and taxable totals shown below it. Each
 * row's taxable percentage follows from its annuity type and start year. setDipData must run
 * first: it picks the column-name suffix and the table's model id. setupTable then uses both to
 * resolve column indices, add the columns, wire the totalizers and register this panel as model
 * listener. Later edits arrive as model events: a type or start-date change resets the percentage,
 * and an amount or percentage change recomputes the row's taxable value as amount times percent
 * over 100.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenLeib extends FormMainPanel implements IFTableModelListener {

	/**
	 * Model behind rentenTable; it stays null until setupTable runs, so afterSave and the event
	 * handlers need setupTable to have been called first.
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
     * Set by setDipData from the "ehefrau" entry; updateTitle uses it to choose which spouse's
     * name goes into the title.
     */
    private boolean isWife = false;

	/**
	 * These nine labels serve both as the combo entries added by addRentTypes and as the stored
	 * cell values that updateRowPercent compares with equals, so changing a label changes which
	 * percentage an existing row receives.
	 */
	private static final String accidentInsuranceType = "Unfallversicherung";
	private static final String lifeAnnuityType = "Leibrente";
	private static final String militaryInsuranceType = "Militärversicherung";
	private static final String pillar3Type = "Rente aus Säule 3a/b";
	private static final String liabilityType = "Rente aus Haftpflichtleistung";
	private static final String disabilityType = "IV-Rente aus Risiko-/Lebensversicherung";
	private static final String usufructType = "Verpfründung";
	private static final String timeAnnuityType = "Zeitrente (Zinsquote steuerbar)";
	private static final String otherAnnuityType = "Sonstige Renten";

	/**
	 * Model column indices resolved by name in setupTable; the event handlers compare an event's
	 * column against them to decide what to recompute.
	 */
	private int typeColumn, startColumn, payoutColumn, amountColumn, percentColumn, valueColumn;
    /**
     * Empty for the husband and "Frau" for the wife; it is appended to every column name and to
     * the model id, so setDipData must set it before setupTable runs.
     */
    private String personSuffix;

	public RentenLeib() {
		super();
		initialize();
	}

 	/**
 	 * Created once and reused: the table goes in grid row 1 with a 12-pixel gap below it, and the
 	 * totals panel goes in row 2.
 	 */
 	private JPanel getContentPanel() {
 		if (contentPanel == null) {
 			GridBagConstraints gridBagConstraints = new GridBagConstraints();
 			contentPanel = new JPanel();
 			contentPanel.setName("IFDialogContentPane");
 			contentPanel.setLayout(new GridBagLayout());
 			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
 			gridBagConstraints3.gridx = 0;
 			gridBagConstraints3.gridy = 1;
 			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
 			gridBagConstraints3.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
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
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		this.setLayout(new GridBagLayout());
		this.setFooterVisible(false);
		this.setFooter("Bei den Risiko- und Lebensversicherungsrenten handelt es sich um Invalidenrenten.\n" +
				"\n" +
				"Leibrenten enden mit dem Tod des/der Rentenbezüger.\n" +
				"\n" +
				"Zeitrenten werden auf eine bestimmte Zeit abgeschlossen; steuerpflichtig ist hier nur die Zinsquote (zu 100%).");
		this.setName("RentenLeib");
		this.setSize(525, 313);
		this.setPanelTitle("Übrige Renten, Leibrenten, Verpfründungen");
		this.add(getContentPanel(), gridBagConstraints);

	}


	/**
	 * Builds the table for the person chosen in setDipData; it needs that call first, because
	 * every column name and the model itself depend on personSuffix.
	 */
	public void setupTable() {
		DialogUtilities.loadSpouseInfo(getFormModel());

		// Indices are taken from the model the editor already holds, whose id setDipData set,
		// before the display columns are added.
		tableModel = (BaseTableModel)getRentenTable().getModel();
		typeColumn = tableModel.getColumnIndex("RE1_LeibrenteArt" + personSuffix);
		startColumn = tableModel.getColumnIndex("RE1_LeibrenteBeginn" + personSuffix);
		amountColumn = tableModel.getColumnIndex("RE1_LeibrenteBetrag02" + personSuffix);
		percentColumn = tableModel.getColumnIndex("RE1_LeibrenteProzent" + personSuffix);
		valueColumn = tableModel.getColumnIndex("RE1_LeibrenteWert02" + personSuffix);

		getRentenTable().addColumn(new TextColumn("Vorsorgeeinrichtung/\nRentenzahler", "RE1_LeibrenteBezeichnung" + personSuffix, 15));
		// This local variable shadows the typeColumn field only inside this method; the field
		// keeps the model index that the handlers use.
		ComboColumn typeColumn = new ComboColumn("Art der Rente", "RE1_LeibrenteArt" + personSuffix, 230);
		RentenLeib.addRentTypes(typeColumn);
		getRentenTable().addColumn(typeColumn);
		DateTableColumn begin = new DateTableColumn("Rentenbeginn/\n1.Auszahlung", "RE1_LeibrenteBeginn" + personSuffix, 10);
		// The start-date column is given 2008 as its maximum year, matching the year in the amount
		// column's heading.
		begin.setMaxYear(Integer.parseInt("2008"));
		begin.setMandatory(true);
		getRentenTable().addColumn(begin);
		getRentenTable().addMandatoryColumn(new IntegerColumn("Betrag 2008", "RE1_LeibrenteBetrag02" + personSuffix, 8));
		ComboColumn percentColumn = new ComboColumn("Steuerpflichtig\nin %", "RE1_LeibrenteProzent" + personSuffix, 80);
		ComboUtilities.fillThreeShareModel(percentColumn);
		getRentenTable().addColumn(percentColumn);

		// Binds the amount column to the payout total field and the taxable value column to the
		// taxable total field.
		new TableColumnTotalizer(amountColumn, getPaymentTotalField()).applyTo(tableModel);
		new TableColumnTotalizer(valueColumn, getTaxableTotalField()).applyTo(tableModel);

		// Sets percentages for rows already stored; the loop stops before the last row, just as
		// onRowUpdated steps back from it.
		for (int i = 0; i < tableModel.getRowCount()-1; i++) {
			updateRowPercent(i);
		}

		// Registered last, so values written by the initial pass above are not reported to this
		// panel's handlers.
		tableModel.addModelListener(this);
	}


	// sets the taxable percentage from the annuity type and the start year
	private void updateRowPercent(int row) {
		String type = (String)tableModel.getValue(row, typeColumn);
		Object dateValue = tableModel.getValue(row, startColumn);
		// A missing start date yields year 0, which counts as before 1994 for military insurance.
		int year = dateValue != null ? ((GregorianCalendar)dateValue).get(Calendar.YEAR) : 0;
		// A row without a type keeps its percentage and cell state unchanged.
		if(type != null) {
			// The cell is locked first; only the final branch, for a type outside the known rules,
			// unlocks it for manual entry.
			tableModel.setCellEnabled(row, percentColumn, false);
			// Example: military insurance starting in 1995 gets 100, while one starting in 1990
			// falls through to the branch that sets 0; life annuity and usufruct get 40.
			if (type.equals(accidentInsuranceType) ||
					type.equals(disabilityType) ||
					type.equals(pillar3Type) ||
					type.equals(timeAnnuityType) ||
					type.equals(otherAnnuityType) ||
					type.equals(liabilityType) ||
					(type.equals(militaryInsuranceType) && year >= 1994) ) {
					tableModel.setValue(row, percentColumn, new Integer(100));
			} else if (type.equals(lifeAnnuityType) || type.equals(usufructType)) {
				tableModel.setValue(row, percentColumn, new Integer(40));
			} else if (type.equals(militaryInsuranceType) && year < 1994) {
				tableModel.setValue(row, percentColumn, new Integer(0));
			} else {
					tableModel.setCellEnabled(row, percentColumn, true);
			}
		}
	}

	/**
	 * Public and static so that any type combo can be filled with the same nine labels in the same
	 * order.
	 */
	public static void addRentTypes(ComboColumn typeColumn) {
		typeColumn.addEntry(accidentInsuranceType);
		typeColumn.addEntry(lifeAnnuityType);
		typeColumn.addEntry(militaryInsuranceType);
		typeColumn.addEntry(pillar3Type);
		typeColumn.addEntry(liabilityType);
		typeColumn.addEntry(disabilityType);
		typeColumn.addEntry(usufructType);
		typeColumn.addEntry(timeAnnuityType);
		typeColumn.addEntry(otherAnnuityType);
	}

	/**
	 * Gives a row without a type the accident-insurance type. An event on the last row is applied
	 * to the row above it; with a single row the index becomes -1 and nothing happens.
	 */
	public void onRowUpdated(IFTableModelEvent event) {
		IFTableModel tableModel = (IFTableModel)event.getSource();
		int row = event.getStart();
		if (row == tableModel.getRowCount()-1) row--;
		if (row < 0) return;
		if (tableModel.getValue(row, typeColumn) == null) {
			tableModel.setValue(row, typeColumn, accidentInsuranceType);  // default
		}
	}

	/**
	 * Dispatches an edit by its column: an amount or percent change recomputes the row's taxable
	 * value, and a start-date or type change resets the percentage through updateRowPercent.
	 */
	public void onTableChanged(IFTableModelEvent event) {
		int column = event.getColumn();
		if (column == payoutColumn) {
			recalcTotal(1, event.getStart());
		} else if (column == amountColumn) {
			recalcTotal(2, event.getStart());
		} else if (column == percentColumn) {
			recalcTotal(1, event.getStart());
			recalcTotal(2, event.getStart());
		} else if (column == startColumn || column == typeColumn) {
			updateRowPercent(event.getStart());
		}
	}


	/**
	 * Stores amount times percent divided by 100 in the row's value column; for example 12000 at
	 * 40 gives 4800. The stage argument does not enter the calculation.
	 */
	protected void recalcTotal(int stage, int row) {
		tableModel.setValue(row, valueColumn,
				NumberMath.divide(NumberMath.multiply(tableModel.getValue(row, amountColumn), tableModel.getValue(row, percentColumn)), new Double(100.)));
	}

	/** A new row gets its default type. */
	public void rowsInserted(IFTableModelEvent event) {
		// Delegates to onRowUpdated, which fills in the default type.
		onRowUpdated(event);
	}

	/** The table's model reports an edited cell here, with its column. */
	public void rowsDeleted(IFTableModelEvent event)  {
		// Forwards to onTableChanged, which branches on the event's column.
		onTableChanged(event);
	}

	public void rowsUpdated(IFTableModelEvent event) {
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
		// Labels sit in grid column 0 with weightx 1 so they take the spare width; the two total
		// fields sit in column 2 anchored east, the payout total in row 1 and the taxable total in
		// row 2.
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
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 0.0;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 50);
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(2, 0, 0, 50);
			taxableLabel.setText("davon steuerbar");
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0;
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
		// Read-only for the same reason as the payout field: the taxable-value totalizer fills it.
		if (taxableTotalField == null) {
			taxableTotalField = new IFIntegerField();
			taxableTotalField.setColumns(8);
			taxableTotalField.setEditable(false);
		}
		return taxableTotalField;
	}

    /**
     * A null map leaves the suffix, flag and model id unchanged; any "ehefrau" value other than
     * "yes" selects the husband.
     */
    public void setDipData(Hashtable data) {
        if (data != null) {
            if ("yes".equals(data.get("ehefrau"))) {
                isWife = true;
                personSuffix = "Frau";
            } else {
                personSuffix = "";
                isWife = false;
            }
            // The model id carries the same suffix, so the table binds to the model named for the
            // chosen person.
            getRentenTable().setModelId2("RE1_Leibrente" + personSuffix);
        }
    }

    /**
     * The title is the person index followed by the chosen spouse's name, read from the form
     * model.
     */
    public void updateTitle() {
        String name = "";
        if (isWife) {
            name = (String)getFormModel().getValue("K1_EhefrauName");
        } else {
            name = (String)getFormModel().getValue("K1_EhemannName");
        }
        setPanelTitle(getPersonIndex() + " " + name);
    }


}
