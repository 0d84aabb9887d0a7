/*
 * Edits a table of pension payments for one person, either the main taxpayer or the wife as chosen
 * in setDipData, and shows two read-only totals below it: all amounts and the taxable part.
 * setDipData must run first, since it sets the column-name suffix and the birth-year field that
 * initModel reads. initModel runs again on every onModelChanged: it looks up column indices, adds
 * the columns, attaches the totalizers and fills in the existing rows. After that the model
 * reports each edit to valueChanged, which keeps every row's taxable value equal to amount times
 * percent over 100 and, when the start date changes, resets which cells are editable and the
 * default percent.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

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
 * Renten und Pensionen aus Vorsorgeeinrichtungen
 */
public class RentenPension extends FormMainPanel
	implements IFTableModelListener {
	/**
	 * Model behind rentenTable, fetched in initModel; every row and column access below goes
	 * through it, so it stays null until initModel has run.
	 */
	private BaseTableModel tableModel = null;
	private JPanel contentPanel = null;
	private TableEditorPanel rentenTable = null;
	private JPanel totalPanel = null;
	private IFIntegerField totalAmountField = null;
	private IFIntegerField taxableAmountField = null;
	private JLabel totalLabel = null;
	private JLabel taxableLabel = null;

	// Column positions
	private int flagColumn;
	/**
	 * Model indices found by column name in initModel; valueChanged compares the event's column
	 * with them to choose the recalculation.
	 */
	private int amountColumn;
	private int percentColumn;
	private int valueColumn;

	/**
	 * Empty for the main taxpayer and Frau for the wife; it is appended to every column name and
	 * to the model id, so each person's rows live under separate names.
	 */
	private String personSuffix;

	// Constants:
	private final static int PENSION_AGE_YEAR = 1961;
	/**
	 * Start dates before this calendar get an editable percent with an age-based default in
	 * setDefaultPercent; Calendar months count from zero, so 11 is the last month.
	 */
	private final static Calendar cutoffDate = new GregorianCalendar(2001, 11, 31);
	/**
	 * One day before cutoffDate. A start after it forces 100 percent and locks the cell in
	 * updateStatusFlags, so a start on the cutoff day itself gets 100 from there and nothing from
	 * setDefaultPercent.
	 */
	private final static Calendar lateCutoffDate = new GregorianCalendar(2001, 11, 30);

	/**
	 * Set in setDipData to the main taxpayer's or the wife's birth-year field.
	 */
	private String yearFieldName; // Feld mit dem Jahr: X_Jahrgang/X_EFJahrgang
	/**
	 * Read in initModel and compared with PENSION_AGE_YEAR (birth in that year or earlier means 80
	 * percent by default, later means 100); it is read again only on the next initModel.
	 */
	private int birthYear;

	/**
	 * This is the default constructor
	 */
	public RentenPension() {
		super();
		initialize();
	}

	/**
	 * Table on row 0 takes all spare space, totals panel on row 1; the 12-pixel bottom inset
	 * separates them.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints panelConstraints = new GridBagConstraints();

			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints tableConstraints = new GridBagConstraints();
			tableConstraints.gridx = 0;
			tableConstraints.gridy = 0;
			tableConstraints.fill = GridBagConstraints.BOTH;
			tableConstraints.weightx = 1.0;
			tableConstraints.weighty = 1.0;

			tableConstraints.insets = new Insets(0, 0, 12, 0);
			panelConstraints.gridx = 0;
			panelConstraints.gridy = 1;
			panelConstraints.insets = new Insets(0, 0, 0, 18);
			panelConstraints.fill = GridBagConstraints.BOTH;
			contentPanel.add(getRentenTable(), tableConstraints);
			contentPanel.add(getTotalPanel(), panelConstraints);
		}
		return contentPanel;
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
			rentenTable.setUpdateMode(2);
		}
		return rentenTable;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		setFooterVisible(false);
		setName("RentenPension");
		setSize(632, 318);
		setCaption("Renten/Pensionen aus 2. Säule");
		add(getContentPanel(), BorderLayout.CENTER);
	}

	/**
	 * Must follow setDipData, because column names are built from personSuffix and the birth year
	 * is read through yearFieldName.
	 */
	public void initModel() {
		tableModel = (BaseTableModel) getRentenTable().getModel();

		birthYear = NumberMath.toInt(getFormModel().getValue(yearFieldName));

		// Indices are looked up by name in the model before the display columns below are added.
		amountColumn
			= tableModel.getColumnIndex("RE1_RenteSaeule2Betrag02" + personSuffix);
		percentColumn
			= tableModel.getColumnIndex("RE1_RenteSaeule2Prozent" + personSuffix);
		valueColumn
			= tableModel.getColumnIndex("RE1_RenteSaeule2Wert02" + personSuffix);

		getRentenTable().addColumn(
			new TextColumn("Vorsorgeeinrichtung/\nRentenzahler",
				"RE1_RenteSaeule2Bezeichnung" + personSuffix, 15));

		DateTableColumn startDateColumn
			= new DateTableColumn("Rentenbeginn",
				"RE1_RenteSaeule2Beginn" + personSuffix, 10);

		// The start-date editor accepts no year after 2009.
		startDateColumn.setMaxYear(Integer.parseInt("2009"));
		getRentenTable().addMandatoryColumn(startDateColumn);

		getRentenTable().addMandatoryColumn(
			new IntegerColumn("Betrag 2009",
				"RE1_RenteSaeule2Betrag02" + personSuffix, 8));

		ComboColumn percentCombo = new ComboColumn("Steuerpflichtig\nin %",
			"RE1_RenteSaeule2Prozent" + personSuffix, 80);

		// The combo's choices come from ComboUtilities; setDefaultPercent and updateStatusFlags
		// write 80 or 100 into this column.
		ComboUtilities.addEightyPercentOptions(percentCombo);
		getRentenTable().addColumn(percentCombo);

		// Each totalizer watches the model and writes one column's sum into a read-only field:
		// amounts into the total, taxable values into the second field.
		new TableColumnTotalizer(amountColumn, getTotalAmountField())
			.attachTo(tableModel);

		new TableColumnTotalizer(valueColumn, getTaxableAmountField())
			.attachTo(tableModel);

		// Sets flags, fills a missing percent and computes the taxable value for existing rows
		// before the listener is registered; the loop stops one row before getRowCount().
		for (int i = 0; i < tableModel.getRowCount() - 1; i++) {
			updateStatusFlags(i);
			if (tableModel.getValue(i, percentColumn) == null) {
				setDefaultPercent(i);
			}
			computeRowValue(2, i);
		}

		tableModel.addModelListener(this);
	}

	public void rowsInserted(IFTableModelEvent event) {}

	/**
	 * An amount edit recomputes the row's taxable value, a percent edit recomputes it as well, and
	 * a start-date edit in column 1 resets editability and the default percent.
	 */
	public void valueChanged(IFTableModelEvent event) {
		int colnum = event.getColumn();

		if (colnum == flagColumn)
			computeRowValue(1, event.getStart());
		else if (colnum == amountColumn) // Rentenbetrag
			computeRowValue(2, event.getStart());
		else if (colnum == percentColumn) { // Steuerbar in Prozent
			computeRowValue(1, event.getStart());
			computeRowValue(2, event.getStart());
		} else if (colnum == 1) {// Rentenbeginn
			updateStatusFlags(event.getStart());
			setDefaultPercent(event.getStart());
		}
	}

	/**
	 * Acts only when the start lies before cutoffDate; Calendar.after returns false for a null
	 * argument, so an empty date changes nothing. It reopens the percent cell; example: birthYear
	 * 1955 gives 80, birthYear 1970 gives 100.
	 */
	private void setDefaultPercent(int rowNum) {
		Calendar startDate = (Calendar) tableModel.getValue(rowNum, 1);

		if (cutoffDate.after(startDate)) {
			tableModel.setCellEditable(rowNum, percentColumn, true);
			if (birthYear <= PENSION_AGE_YEAR) {
				tableModel.setValue(rowNum, percentColumn, new Integer(80));
			} else {
				tableModel.setValue(rowNum, percentColumn, new Integer(100));
			}
		}
	}

	/**
	 * This method sets the editable state of the flag and percent cells,
	 * according to the start date of the pension.
	 */

	private void updateStatusFlags(int rowNum) {
		// Column 1 holds the start date as a GregorianCalendar; with a null date both cells stay
		// as they are.
		GregorianCalendar startDate
			= (GregorianCalendar) tableModel.getValue(rowNum, 1);

		if (startDate != null) {
			// Start years after the one parsed from the string 2009 make the flag cell read-only,
			// earlier ones editable.
			if (startDate.get(Calendar.YEAR) > DialogUtilities.parseYear("2009")) {
				tableModel.setCellEditable(rowNum, flagColumn, false);
			} else {
				tableModel.setCellEditable(rowNum, flagColumn, true);
			}

			// Late starts count in full: percent becomes 100 and the cell is locked, overriding
			// any earlier choice; setDefaultPercent unlocks it only when the date moves back
			// before cutoffDate.
			if (startDate.after(lateCutoffDate)) {
				tableModel.setValue(rowNum, percentColumn, new Integer(100));
				tableModel.setCellEditable(rowNum, percentColumn, false);
			}
		}
	}

	/**
	 * Writes amount times percent divided by 100 into the value column, using NumberMath for the
	 * mixed cell types. Example: amount 30000 at 80 gives 24000, which the totalizer on
	 * valueColumn then sums.
	 */
	protected void computeRowValue(int colnum, int rownum) {
		Object taxableValue
			= NumberMath.divide(
				NumberMath.multiply(
					tableModel.getValue(rownum, amountColumn),
					tableModel.getValue(rownum, percentColumn)), new Double(100.0));

		tableModel.setValue(rownum, valueColumn, taxableValue);
	}

	/** The table's model reports an edited cell here, with its column. */
	public void rowsDeleted(IFTableModelEvent event) {
		// Treated like a value change, using the event's column and start row.
		valueChanged(event);
	}

	public void rowsUpdated(IFTableModelEvent event) {}

	public void tableChanged(IFTableModelEvent event) {}

	/**
	 * Runs after the form is saved and relies on initModel having set tableModel.
	 */
	public void afterSave() {
		tableModel.initColumns();
	}

	/**
	 * This method initializes totalPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTotalPanel() {
		// Two rows: labels in column 0 stretch with weight 1, and fields in column 2 keep their
		// preferred width, so both amounts line up at the right.
		if (totalPanel == null) {
			taxableLabel = new JLabel();
			totalLabel = new JLabel();
			GridBagConstraints taxableAmountConstraints
				= new GridBagConstraints();
			GridBagConstraints totalAmountConstraints = new GridBagConstraints();
			GridBagConstraints totalLabelConstraints = new GridBagConstraints();
			GridBagConstraints taxableLabelConstraints = new GridBagConstraints();
			totalPanel = new JPanel();
			totalPanel.setLayout(new GridBagLayout());

			totalAmountConstraints.gridx = 2;
			totalAmountConstraints.gridy = 0;
			totalAmountConstraints.weightx = 0.0;
			totalAmountConstraints.fill = GridBagConstraints.NONE;
			totalAmountConstraints.insets = new Insets(0, 4, 0, 0);
			taxableAmountConstraints.gridx = 2;
			taxableAmountConstraints.gridy = 1;
			taxableAmountConstraints.weightx = 0.0;
			taxableAmountConstraints.fill = GridBagConstraints.NONE;
			taxableAmountConstraints.insets = new Insets(2, 4, 0, 0);
			totalLabelConstraints.gridx = 0;
			totalLabelConstraints.gridy = 0;
			totalLabelConstraints.insets = new Insets(0, 0, 0, 50);
			totalLabelConstraints.weightx = 1.0;
			totalLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			totalLabel.setText("Total Auszahlungsbetrag");
			taxableLabelConstraints.gridx = 0;
			taxableLabelConstraints.gridy = 1;
			taxableLabelConstraints.anchor = GridBagConstraints.WEST;
			taxableLabelConstraints.insets = new Insets(2, 0, 0, 50);
			taxableLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			taxableLabelConstraints.weightx = 1.0;
			taxableLabel.setText("davon steuerbar");
			totalPanel.add(getTotalAmountField(), totalAmountConstraints);
			totalPanel.add(getTaxableAmountField(), taxableAmountConstraints);
			totalPanel.add(totalLabel, totalLabelConstraints);
			totalPanel.add(taxableLabel, taxableLabelConstraints);
		}
		return totalPanel;
	}

	/**
	 * This method initializes totalAmountField
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getTotalAmountField() {
		// Not editable; it is filled by the totalizer attached in initModel.
		if (totalAmountField == null) {
			totalAmountField = new IFIntegerField();
			totalAmountField.setColumns(8);
			totalAmountField.setEditable(false);
		}
		return totalAmountField;
	}

	/**
	 * This method initializes taxableAmountField
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getTaxableAmountField() {
		if (taxableAmountField == null) {
			taxableAmountField = new IFIntegerField();
			taxableAmountField.setColumns(8);
			taxableAmountField.setEditable(false);
		}
		return taxableAmountField;
	}

	/**
	 * With a null table suffix and year field stay unset. ehefrau equal to yes selects the wife's
	 * names; any other value, including a missing key, selects the main taxpayer's.
	 */
	public void setDipData(Hashtable params) {
		if (params != null) {
			if ("yes".equals(params.get("ehefrau"))) {
				personSuffix = "Frau";
				yearFieldName = "X_EFJahrgang";
			} else {
				personSuffix = "";
				yearFieldName = "X_Jahrgang";
			}
			// Binds the table to RE1_RenteSaeule2 or RE1_RenteSaeule2Frau.
			getRentenTable().setModelId("RE1_RenteSaeule2" + personSuffix);
		}
	}

	/**
	 * Appends the matching spouse name to the current caption rather than replacing it, so each
	 * call adds the name again.
	 */
	public void updateTitle() {
		String name = "";

		if ("Frau".equals(personSuffix)) {
			name = (String) getFormModel().getValue("K1_EhefrauName");
		} else {
			name = (String) getFormModel().getValue("K1_EhemannName");
		}
		setCaption(getCaption() + " " + name);
	}


	/**
	 * Rebuilds indices, columns and totals after the base class has handled the new model.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		initModel();
	}
}
