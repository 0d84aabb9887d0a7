/*
 * Builds a dialog for income-replacement payments (daily allowances and EO benefits): a table of
 * payments whose type combo drives a per-row percent, and a totals panel with the paid-out total
 * and two taxable sums. setParameters picks the spouse suffix, which is appended to the table and
 * taxable-field ids and to the column ids that setupTable looks up. setupTable resolves the type,
 * amount and percent column indices, adds the columns, attaches a totalizer for the amount column
 * and registers the dialog as a listener on the table model. After that, the model callbacks set
 * percents for changed types and recompute both taxable sums, and afterSave writes those sums back
 * to the data model.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.EditableTableModel;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenEO extends FormDialog implements IFTableModelListener {
	private static final long serialVersionUID = -4067255314791777303L;

	/**
	 * The table model that setupTable fetches. updatePercent and recalculateTotals read and write
	 * it, so they work only after setupTable has run.
	 */
	private EditableTableModel table = null;

	private JPanel contentPane = null;

	private ColumnTable rentenTable = null;

	private JPanel totalsPanel = null;

	private IFIntegerField totalField = null;

	private IFIntegerField taxableForm3Field = null;

	private IFIntegerField taxableForm4Field = null;

	private JLabel totalLabel = null;

	private JLabel form3Label = null;

	private JLabel form4Label = null;

	/**
	 * These labels are both the combo items and the stored cell values. updatePercent,
	 * isSicknessOrPrivateAccident and isTaxableForm3 match on the exact text, so editing a label
	 * changes how rows already holding the old text are classified.
	 */
	private static final String unemploymentBenefit = "Taggeld der Arbeitslosenkasse";

	private static final String shortTimeOrInsolvencyBenefit = "Kurzarbeits-, Insolvenzentschädigung";

	private static final String maternityBenefit = "Mutterschaftsentschädigung";

	private static final String sicknessBenefit = "Taggeld der Krankenversicherung";

	private static final String privateAccidentBenefit = "Taggeld der Unfallversicherung (private)";

	private static final String mandatoryAccidentBenefit = "Taggeld der Unfallversicherung (oblig.) - UVG, SUVA, IV";

	private static final String militaryServiceAllowance = "EO für Militär- und Schutzdienste";

	private static final String courseAllowance = "EO für Teilnahmen an Kursen (J+S etc.)";

	private static final String militarySoldBenefit = "Sold für Militär- und Schutzdienste";

	/**
	 * Chooses which name updateTitle reads: "K1_EhefrauName" when true, "K1_EhemannName"
	 * otherwise.
	 */
	private boolean isWife = false;

	/**
	 * The three indices are looked up from the model in setupTable and stay 0 until then. The
	 * listener is registered only after they are set.
	 */
	private int typeColumnIndex;

	private int amountColumnIndex;

	private int percentColumnIndex;

	/**
	 * Either "Mann" or "Frau", appended to every Eorente column id and model id; it is null until
	 * setParameters runs.
	 */
	private String spouseSuffix;

	public RentenEO() {
		super();
		initialize();
	}

	private JPanel getContentPane() {
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			contentPane.add(getRentenTable(), gridBagConstraints1);
			contentPane.add(getTotalsPanel(), gridBagConstraints2);
		}
		return contentPane;
	}

	private ColumnTable getRentenTable() {
		if (rentenTable == null) {
			rentenTable = new ColumnTable();
			rentenTable.setName("RentenTable");
			rentenTable.setUpdateMode(3);
			rentenTable.setSelectionMode(2);
			// Base id only: setParameters appends the spouse suffix, for example giving
			// "RE1_EorenteFrau".
			rentenTable.setModelId("RE1_Eorente");
		}
		return rentenTable;
	}

	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.gridy = 1;
		this.setLayout(new GridBagLayout());
		this.setName("RentenEO");
		this.setSize(559, 230);
		setDialogTitle("Erwerbsausfallsentschädigungen und Taggelder");
		this.add(getContentPane(), gridBagConstraints);
	}

	@Override
	public void updateTitle() {
		// For the wife the lookup id is "K1_EhefrauName"; the name is appended after a space to
		// the current title.
		String modelId = "K1_Ehe" + (isWife ? "frauName" : "mannName");
		String spouseName = (String) getDataModel().getValue(modelId);
		setDialogTitle(getDialogTitle() + " " + spouseName);
	}

	@Override
	public void setupTable() {
		table = (EditableTableModel) getRentenTable().getTableModel();
		// percentField holds the Betrag id, for example "RE1_EorenteBetragMann". It is used both
		// to find the amount column index and to define the Betrag column.
		String percentField = "RE1_EorenteBetrag" + spouseSuffix;
		typeColumnIndex = table.getColumnIndex("RE1_EorenteArt" + spouseSuffix);
		amountColumnIndex = table.getColumnIndex(percentField);
		percentColumnIndex = table.getColumnIndex("RE1_EorenteProzent" + spouseSuffix);
		getRentenTable().addColumn(
				new TextColumn("Name des Zahlenden", "RE1_EorenteBezeichnung" + spouseSuffix, 15));
		// Both combo columns are bound by the resolved model index, while the text and number
		// columns are bound by field id.
		ComboColumn typeColumn = new ComboColumn("Art der Leistung", typeColumnIndex, 300);
		addTypeOptions(typeColumn);
		getRentenTable().addColumn(typeColumn);
		getRentenTable().addNumberColumn(new NumberColumn("Betrag 2011", percentField, 8));
		ComboColumn percentColumn = new ComboColumn("%", percentColumnIndex, 50);
		ComboUtilities.fillPercentTable(percentColumn);
		getRentenTable().addColumn(percentColumn);
		ColumnTotalizer totalizer = new ColumnTotalizer(amountColumnIndex,
				getTotalField());
		totalizer.attach(table);
		// The loop visits rows 0 through count-2, so with 3 rows it updates rows 0 and 1. With one
		// row the body never runs, and the taxable fields are not computed here. The totals are
		// recalculated after each row.
		for (int i = 0; i < table.getRowCount() - 1; i++) {
			updatePercent(i);
			recalculateTotals();
		}
		// The listener is registered only after the initial pass, so the setValue calls made by
		// updatePercent above do not come back into this dialog's callbacks.
		table.addModelListener(this);
		getRentenTable().setImporter(SheetImporter.getInstance());
	}

	/*
	 * Actions when row is inserted.
	 */
	public void rowsInserted(IFTableModelEvent evt) {
		IFTableModel model = (IFTableModel) evt.getSource();
		int rowIndex = evt.getStart();
		// An insert at the last index is shifted to the row above, the last filled row. A table
		// whose only row is the new one keeps index 0.
		if (rowIndex == model.getRowCount() - 1 && rowIndex > 0) {
			rowIndex--;
		}
		// Only an empty type cell gets the default; a type already set is left alone, and the
		// percent is not touched here.
		if (model.getValue(rowIndex, typeColumnIndex) == null) {
			model.setValue(rowIndex, typeColumnIndex, unemploymentBenefit);
		}
	}

	/*
	 * Callback function when content of table changed. Update the fields, when
	 * changes are made to the relevant columns.
	 */
	public void tableChanged(IFTableModelEvent evt) {
		// A change to the amount or percent only needs new sums. A type change first resets the
		// percent of the row given by evt.getStart().
		int column = evt.getColumn();
		if (column == amountColumnIndex) {
			recalculateTotals();
		} else if (column == percentColumnIndex) {
			recalculateTotals();
		} else if (column == typeColumnIndex) {
			updatePercent(evt.getStart());
			recalculateTotals();
		}
	}

	/*
	 * Update the contents of specified row's "percentage" cell so that correct
	 * values are shown according to the types of the payments.
	 */
	private void updatePercent(int row) {
		// A row with no type is left as it is. The eight fixed types lock the percent cell and set
		// it to 100. The Sold type locks it at 0. Any other text unlocks the cell for manual
		// entry.
		String type = (String) table.getValue(row, typeColumnIndex);
		if (type != null) {
			table.setCellEditable(row, percentColumnIndex, false);
			if (type.equals(unemploymentBenefit)
					|| type.equals(shortTimeOrInsolvencyBenefit)
					|| type.equals(maternityBenefit)
					|| type.equals(sicknessBenefit)
					|| type.equals(privateAccidentBenefit)
					|| type.equals(mandatoryAccidentBenefit)
					|| type.equals(militaryServiceAllowance)
					|| type.equals(courseAllowance)) {
				table.setValue(row, percentColumnIndex, new Integer(100));
			} else if (type.equals(militarySoldBenefit)) {
				table.setValue(row, percentColumnIndex, new Integer(0));
			} else {
				table.setCellEditable(row, percentColumnIndex, true);
			}
		}
	}

	/**
	 * Public and static so the same nine labels can fill any type combo; the order of these calls
	 * is the order shown in the combo.
	 */
	public static void addTypeOptions(ComboColumn typeColumn) {
		typeColumn.addItem(unemploymentBenefit);
		typeColumn.addItem(shortTimeOrInsolvencyBenefit);
		typeColumn.addItem(maternityBenefit);
		typeColumn.addItem(sicknessBenefit);
		typeColumn.addItem(privateAccidentBenefit);
		typeColumn.addItem(mandatoryAccidentBenefit);
		typeColumn.addItem(militaryServiceAllowance);
		typeColumn.addItem(courseAllowance);
		typeColumn.addItem(militarySoldBenefit);
	}

	/*
	 * Recalculate the taxable amounts based on the data in the table.
	 */
	private void recalculateTotals() {
		// Each matching row adds amount times percent divided by 100 to one sum. For example, a
		// sickness row with 2000 at 100 adds 2000 to the Form 3 value, and an unemployment row
		// with 1500 at 100 adds 1500 to the Form 4 value. Sold rows and rows without a type add to
		// neither.
		Number taxableForm3 = null;
		Number taxableForm4 = null;
		Object total = null;
		for (int i = 0; i < table.getRowCount(); i++) {
			Object type = table.getValue(i, typeColumnIndex);
			if (type != null && isSicknessOrPrivateAccident(type)) {
				taxableForm3 = BooleanUtil.add(taxableForm3, BooleanUtil.divide(BooleanUtil
						.multiply(table.getValue(i, amountColumnIndex),
								table.getValue(i, percentColumnIndex)), new Integer(
						100)));
			}
			if (type != null && isTaxableForm3(type)) {
				taxableForm4 = BooleanUtil.add(taxableForm4, BooleanUtil.divide(BooleanUtil
						.multiply(table.getValue(i, amountColumnIndex),
								table.getValue(i, percentColumnIndex)), new Integer(
						100)));
			}
		}
		// Both fields are set even when no row matched, in which case they receive the initial
		// null.
		getTaxableForm3Field().setValue(taxableForm3);
		getTaxableForm4Field().setValue(taxableForm4);
	}

	/**
	 * True only for the sickness and private-accident labels; the cast assumes the cell holds a
	 * String.
	 */
	private boolean isSicknessOrPrivateAccident(Object item) {
		if (item == null) {
			return false;
		}
		String itemString = (String) item;
		if (!itemString.equals(sicknessBenefit)
				&& !itemString.equals(privateAccidentBenefit)) {
			return false;
		}
		return true;
	}

	/**
	 * True for six labels: unemployment, short-time/insolvency, maternity, military service,
	 * course and mandatory accident. Its result feeds taxableForm4 in recalculateTotals.
	 */
	private boolean isTaxableForm3(Object item) {
		if (item == null) {
			return false;
		}
		String itemString = (String) item;
		if (itemString.equals(unemploymentBenefit)
				|| itemString.equals(shortTimeOrInsolvencyBenefit)
				|| itemString.equals(maternityBenefit)
				|| itemString.equals(militaryServiceAllowance)
				|| itemString.equals(courseAllowance)
				|| itemString.equals(mandatoryAccidentBenefit)) {
			return true;
		}
		return false;
	}

	/**
	 * A deleted row arrives here, so the taxable totals are computed again without it.
	 */
	public void rowsUpdated(IFTableModelEvent evt) {
		// Every row is read again, whatever rows the event names.
		recalculateTotals();
	}

	/**
	 * The table's model reports an edited cell here, with its column; a new type sets the percent
	 * before the totals are recalculated.
	 */
	public void rowsDeleted(IFTableModelEvent evt) {
		if (evt.getColumn() == typeColumnIndex)
			updatePercent(evt.getStart());
		recalculateTotals();
	}

	/**
	 * There are three rows: the total in row 0, the Form 3 sum in row 1 and the Form 4 sum in row
	 * 2. The labels are in column 0 with weight 1, and the fields are in column 2, anchored east
	 * with no fill.
	 */
	private JPanel getTotalsPanel() {
		if (totalsPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			form4Label = new JLabel();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			form3Label = new JLabel();
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			totalsPanel = new JPanel();
			totalsPanel.setLayout(new GridBagLayout());
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 0.0D;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 50);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0D;
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(2, 0, 0, 50);
			gridBagConstraints5.weightx = 1.0D;
			form3Label
					.setText("davon steuerbar in Formular 3 (private Taggelder)");
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(2, 0, 0, 8);
			gridBagConstraints6.weightx = 1.0D;
			form4Label
					.setText("davon steuerbar in Formular 4 (Taggelder auf Grund einer Erwerbstätigkeit)");
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.weightx = 0.0D;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			totalsPanel.add(getTotalField(), gridBagConstraints2);
			totalsPanel.add(getTaxableForm3Field(), gridBagConstraints1);
			totalsPanel.add(totalLabel, gridBagConstraints4);
			totalsPanel.add(form3Label, gridBagConstraints5);
			totalsPanel.add(form4Label, gridBagConstraints6);
			totalsPanel.add(getTaxableForm4Field(), gridBagConstraints);
		}
		return totalsPanel;
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setEditable(false);
		}
		return totalField;
	}

	/**
	 * Starts with the base id "K2_SteuerbarForm3"; setParameters appends the suffix, giving for
	 * example "K2_SteuerbarForm3Mann".
	 */
	private IFIntegerField getTaxableForm3Field() {
		if (taxableForm3Field == null) {
			taxableForm3Field = new IFIntegerField();
			taxableForm3Field.setColumns(8);
			taxableForm3Field.setUpdateMode(2);
			taxableForm3Field.setEditable(false);
			taxableForm3Field.setModelId("K2_SteuerbarForm3");
		}
		return taxableForm3Field;
	}

	private IFIntegerField getTaxableForm4Field() {
		if (taxableForm4Field == null) {
			taxableForm4Field = new IFIntegerField();
			taxableForm4Field.setColumns(8);
			taxableForm4Field.setUpdateMode(2);
			taxableForm4Field.setEditable(false);
			taxableForm4Field.setModelId("K2_SteuerbarForm4");
		}
		return taxableForm4Field;
	}

	/**
	 * Set Parameters
	 * 
	 * @param params
	 *            the dialog parameters
	 */
	@Override
	public void setParameters(Hashtable params) {
		// Each call appends the suffix to whatever id the components currently report, building on
		// the base ids set in the getters. A null map leaves the suffix null and the ids
		// unchanged.
		if (params != null) {
			if ("yes".equals(params.get("ehefrau"))) {
				spouseSuffix = "Frau";
				isWife = true;
			} else {
				spouseSuffix = "Mann";
				isWife = false;
			}
			getRentenTable().setModelId(getRentenTable().getModelId() + spouseSuffix);
			getTaxableForm3Field().setModelId(
					getTaxableForm3Field().getModelId() + spouseSuffix);
			getTaxableForm4Field().setModelId(
					getTaxableForm4Field().getModelId() + spouseSuffix);
		}
	}

	@Override
	public void afterSave() {
		// Copies the computed taxable sums into the data model under their suffixed ids, so the
		// values recalculateTotals produced are stored after saving.
		getDataModel().setValue(getTaxableForm3Field().getModelId(),
				getTaxableForm3Field().getValue());
		getDataModel().setValue(getTaxableForm4Field().getModelId(),
				getTaxableForm4Field().getValue());
	}

}
