/*
 * Builds a dialog panel for income-loss compensation and daily allowances: each table row holds
 * payer, type of benefit, amount and a percent. Choosing a type sets the percent to 100 or 0 and
 * locks it, except for types outside the fixed list. As a table model listener, the class
 * recomputes two taxable sums, one for form 3 (private allowances) and one for form 4
 * (employment-related allowances), whenever amount, percent or type changes. A totalizer fills the
 * overall total. setDipData appends Frau or Mann to the model ids and must run before
 * populateTable, which resolves column indices from those suffixed ids. afterSave writes both
 * taxable sums into the form model.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenEO extends FormMainPanel implements IFTableModelListener
{
	/**
	 * Fetched in populateTable and null before it; every handler below reads through it.
	 */
	private BaseTableModel tableModel = null;
	private JPanel contentPane = null;
	private TableEditorPanel rentenTable = null;
	private JPanel totalsPanel = null;
	private IFIntegerField totalField = null;
	private IFIntegerField taxableForm3Field = null;
	private IFIntegerField taxableForm4Field = null;
	private JLabel totalLabel = null;
	private JLabel form3Label = null;
	private JLabel form4Label = null;
	
	/**
	 * These eight strings are both the combo entries and the stored cell values; the
	 * classification methods compare them with equals, so changing a text changes how already
	 * stored rows are classified.
	 */
	private final static String UNEMPLOYMENT_DAILY_ALLOWANCE = "Taggeld der Arbeitslosenkasse";
	private final static String MATERNITY_SHORTTIME_INSOLVENCY_ALLOWANCE = "Mutterschafts-, Kurzarbeits-, Insolvenzentschädigung";
	private final static String SICKNESS_DAILY_ALLOWANCE = "Taggeld der Krankenversicherung";
	private final static String PRIVATE_ACCIDENT_DAILY_ALLOWANCE = "Taggeld der Unfallversicherung (private)";
	private final static String MANDATORY_ACCIDENT_DAILY_ALLOWANCE = "Taggeld der Unfallversicherung (oblig.) - UVG, SUVA, IV";
	private final static String MILITARY_SERVICE_EO = "EO für Militär und Schutzdienste";
	private final static String COURSE_PARTICIPATION_EO = "EO für Teilnahmen an Kursen (J+ S, etc.)";
	private final static String MILITARY_SERVICE_PAY = "Sold für Militär- und Schutzdienste";
	
	/**
	 * Set by setDipData; it is also false when setDipData never ran, so the title then shows the
	 * husband's name.
	 */
	private boolean isWife = false;
	/**
	 * Resolved in populateTable from the suffixed model ids; the event handlers compare event
	 * columns against these indices.
	 */
	private int typeColumn, amountColumn, percentColumn;
	/**
	 * Frau or Mann, appended to the model ids; null until setDipData runs.
	 */
	private String suffix;

	/**
	 * This is the default constructor
	 */
	public RentenEO()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane() 
	{
		if (contentPane == null) 
		{
			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			// The table takes row 1 and stretches only horizontally; the totals panel fills row 2
			// below it.
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new java.awt.Insets(0,0,12,0);
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.insets = new java.awt.Insets(0,0,0,0);
			gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
			contentPane.add(getRentenTable(), gridBagConstraints1);
			contentPane.add(getTotalsPanel(), gridBagConstraints11);
		}
		return contentPane;
	}

	/**
	 * This method initializes rentenTable	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getRentenTable() 
	{
		if (rentenTable == null) 
		{
			rentenTable = new TableEditorPanel();
			rentenTable.setName("RentenTable");
			rentenTable.setUpdateMode2(2);
			// Base id with no suffix; setDipData appends Frau or Mann to it.
			rentenTable.setModelId2("RE1_Eorente");
		}
		return rentenTable;
	}

	/**
	 * This method initializes this	
	 */
	private void initialize() 
	{
		GridBagConstraints constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.anchor = java.awt.GridBagConstraints.WEST;
		constraints.gridy = 1;
		
		setLayout(new GridBagLayout());
		setName("RentenEO");
		setSize(559, 230);
		setTitle("Erwerbsausfallsentschädigungen und Taggelder");
		
		add(getContentPane(), constraints);
	}
	
	/**
	 * Appends the spouse name to the current title, choosing it by isWife.
	 */
	public void updateTitle() {
		String prefix = "";
		
		if (isWife) {
			prefix = (String) getFormModel().getValue("K1_EhefrauName");
		} else {
			prefix = (String) getFormModel().getValue("K1_EhemannName");
		}
		setTitle(getTitle() + " " + prefix);
	}
	
	public void populateTable() {
		tableModel = (com.calbetra.swing.table.BaseTableModel)getRentenTable().getModel();
		String amountProto = "RE1_EorenteBetrag";
		String amount = amountProto + suffix;
		
		// Indices are looked up before the columns below are added; the type and percent combos
		// are created from these indices, while the text and amount columns use ids.
		typeColumn = tableModel.getColumnIndex("RE1_EorenteArt" + suffix);
		amountColumn = tableModel.getColumnIndex(amount);
		percentColumn = tableModel.getColumnIndex("RE1_EorenteProzent" + suffix);

		getRentenTable().addColumn(new TextColumn("Name des Zahlenden",  "RE1_EorenteBezeichnung" + suffix, 15));
		
		ComboColumn type = new ComboColumn("Art der Leistung", typeColumn, 300);
		addTypeOptions(type);
		getRentenTable().addColumn(type);

		getRentenTable().addMandatoryColumn(new IntegerColumn("Betrag 2008", amount, 8));
		
		ComboColumn percent = new ComboColumn("%", percentColumn, 50);
		ComboUtilities.fillFullOrNoneModel(percent);
		getRentenTable().addColumn(percent);
		
		// Only the overall total comes from a totalizer; updateTotals fills the two taxable
		// fields.
		TableColumnTotalizer totalizer = new TableColumnTotalizer(amountColumn, getTotalField());
		totalizer.attachTo(tableModel);
		// The pass stops before the last row, the row that rowsInserted also treats apart; with
		// zero or one row it does nothing, and the taxable fields stay unset until the first
		// event.
		for (int i = 0; i < tableModel.getRowCount() - 1; i++) {
			updatePercentForRow(i);
			updateTotals();
		}
		// Registered after the initial pass, so the values written during that pass do not reach
		// this listener.
		tableModel.addModelListener(this);
	}
	
	/**
	 * Gives a row the unemployment type when its type cell is empty. Example: with 3 rows and
	 * start 2, row 2 is the last row, so row 1 is checked; with 1 row and start 0, row 0 itself is
	 * checked.
	 */
	public void rowsInserted(IFTableModelEvent event) {
		IFTableModel sourceModel = (IFTableModel)event.getSource();
		int row = event.getStart();
		if (row == sourceModel.getRowCount() - 1 && row > 0) {
			// on the last row, use the row before it
			row--;
		}
		if (sourceModel.getValue(row, typeColumn) == null) {
			sourceModel.setValue(row, typeColumn, UNEMPLOYMENT_DAILY_ALLOWANCE);
		}
	}

	/**
	 * The type branch resets the start row's percent before summing, because updateTotals reads
	 * that percent; columns other than these three are ignored.
	 */
	public void onTableValueChanged(IFTableModelEvent event)
	{
		int col = event.getColumn();
		if(col == amountColumn)
		{
			updateTotals();
		} else if (col == percentColumn) {
			updateTotals();
		} else if (col == typeColumn) {
			updatePercentForRow(event.getStart());
			updateTotals();
		}
	}

	/**
	 * Locks the percent cell and writes 100 for seven of the eight types and 0 for military pay,
	 * e.g. sickness allowance gives 100, locked. Only a type outside the eight combo entries
	 * re-enables the cell and keeps its value; a null type leaves the cell as it was.
	 */
	private void updatePercentForRow(int row) {
		String type = (String)tableModel.getValue(row, typeColumn);
		if (type != null) {		
			tableModel.setCellEnabled(row, percentColumn, false);
			if (type.equals(UNEMPLOYMENT_DAILY_ALLOWANCE) || type.equals(MATERNITY_SHORTTIME_INSOLVENCY_ALLOWANCE)
			|| type.equals(SICKNESS_DAILY_ALLOWANCE) || type.equals(PRIVATE_ACCIDENT_DAILY_ALLOWANCE) || type.equals(MANDATORY_ACCIDENT_DAILY_ALLOWANCE)
			|| type.equals(MILITARY_SERVICE_EO) || type.equals(COURSE_PARTICIPATION_EO)) {
				tableModel.setValue(row, percentColumn, new Integer(100));
			} else if (type.equals(MILITARY_SERVICE_PAY)) {
				tableModel.setValue(row, percentColumn, new Integer(0));
			} else {
				tableModel.setCellEnabled(row, percentColumn, true);
			}
		}
	}


	/**
	 * Public and static, so no instance is needed; the order of the calls is the order of the
	 * entries.
	 */
	public static void addTypeOptions(ComboColumn type) {
		type.addEntry(UNEMPLOYMENT_DAILY_ALLOWANCE);
		type.addEntry(MATERNITY_SHORTTIME_INSOLVENCY_ALLOWANCE);
		type.addEntry(SICKNESS_DAILY_ALLOWANCE);
		type.addEntry(PRIVATE_ACCIDENT_DAILY_ALLOWANCE);
		type.addEntry(MANDATORY_ACCIDENT_DAILY_ALLOWANCE);
		type.addEntry(MILITARY_SERVICE_EO);
		type.addEntry(COURSE_PARTICIPATION_EO);
		type.addEntry(MILITARY_SERVICE_PAY);
	}
	
	/**
	 * Per row, amount times percent divided by 100 is added to one group: sickness and private
	 * accident go to form 3, the other five types except military pay go to form 4, and military
	 * pay goes to neither. Example: 4000 unemployment allowance at 100 adds 4000 to form 4. With
	 * no matching rows a sum stays null and the field is set to null. The unused third sum and the
	 * overall total play no part here.
	 */
	private void updateTotals() {
		Number taxForm3Total = null, taxForm4Total = null, nontaxTotal = null;
		
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			Object type = tableModel.getValue(i, typeColumn);
			if (type != null && isPrivateDailyAllowance(type)) {
				taxForm3Total = NumberMath.add(taxForm3Total, 
						NumberMath.divide(
							NumberMath.multiply(tableModel.getValue(i, amountColumn), tableModel.getValue(i, percentColumn)),
							new Integer(100)
						)
					);
			}
			if (type != null && isEmploymentAllowance(type)) {
				taxForm4Total = NumberMath.add(taxForm4Total, 
						NumberMath.divide(
							NumberMath.multiply(tableModel.getValue(i, amountColumn), tableModel.getValue(i, percentColumn)),
							new Integer(100)
						)
					);
			}
		}
		
		getTaxableForm3Field().setValue(taxForm3Total);
		getTaxableForm4Field().setValue(taxForm4Total);
	}

	/**
	 * True only for sickness and private accident allowances; a non-String value would fail the
	 * cast.
	 */
	private boolean isPrivateDailyAllowance(Object type) {
		if (type == null) return false;
		String thisType = (String)type;
		if (thisType.equals(SICKNESS_DAILY_ALLOWANCE) || thisType.equals(PRIVATE_ACCIDENT_DAILY_ALLOWANCE)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True for the five employment-related types; military pay and the two private types give
	 * false.
	 */
	private boolean isEmploymentAllowance(Object type) {
		if (type == null) return false;
		String thisType = (String)type;
		if (thisType.equals(UNEMPLOYMENT_DAILY_ALLOWANCE) || thisType.equals(MATERNITY_SHORTTIME_INSOLVENCY_ALLOWANCE)
			|| thisType.equals(MILITARY_SERVICE_EO) || thisType.equals(COURSE_PARTICIPATION_EO)
			|| thisType.equals(MANDATORY_ACCIDENT_DAILY_ALLOWANCE)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Whole-table changes are ignored; totals follow only from the row and cell events.
	 */
	public void tableChanged(IFTableModelEvent event)
	{
		// DO NOTHING
	}

	public void rowsUpdated(IFTableModelEvent event)
	{
		// Any row update recomputes both taxable sums.
		updateTotals();
	}

	/** The table's model reports an edited cell here, with its column. */
	public void rowsDeleted(IFTableModelEvent event)
	{
		// Forwards the event to onTableValueChanged, so it acts only when the event's column is
		// the amount, percent or type column.
		onTableValueChanged(event);
	}

	/**
	 * This method initializes totalsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalsPanel()
	{
		if (totalsPanel == null)
		{
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			form4Label = new JLabel();
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			form3Label = new JLabel();
			totalLabel = new JLabel();
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			totalsPanel = new JPanel();
			totalsPanel.setLayout(new GridBagLayout());
			// Three-row grid: labels in column 0 take the spare width, and the three fields sit
			// right-aligned in column 2, total first, then form 3, then form 4.
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.weightx = 0.0D;
			gridBagConstraints31.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints31.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints31.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints1.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 50);
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0D;
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(2, 0, 0, 50);
			gridBagConstraints2.weightx = 1.0D;
			form3Label.setText("davon steuerbar in Formular 3 (private Taggelder)");
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(2, 0, 0, 8);
			gridBagConstraints5.weightx = 1.0D;
			form4Label.setText("davon steuerbar in Formular 4 (Taggelder auf Grund einer Erwerbstätigkeit)");
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.weightx = 0.0D;
			gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
			totalsPanel.add(getTotalField(), gridBagConstraints31);
			totalsPanel.add(getTaxableForm3Field(), gridBagConstraints1);
			totalsPanel.add(totalLabel, gridBagConstraints4);
			totalsPanel.add(form3Label, gridBagConstraints2);
			totalsPanel.add(form4Label, gridBagConstraints5);
			totalsPanel.add(getTaxableForm4Field(), gridBagConstraints);
		}
		return totalsPanel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField()
	{
		if (totalField == null)
		{
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setEditable(false);
		}
		return totalField;
	}

	/**
	 * This method initializes taxableForm3Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTaxableForm3Field()
	{
		if (taxableForm3Field == null)
		{
			taxableForm3Field = new IFIntegerField();
			taxableForm3Field.setColumns(8);
			// Not editable; its base id gets the suffix from setDipData, and afterSave writes its
			// value under that id.
			taxableForm3Field.setUpdateMode(2);
			taxableForm3Field.setEditable(false);
			taxableForm3Field.setModelId("K2_SteuerbarForm3");
		}
		return taxableForm3Field;
	}

	/**
	 * This method initializes taxableForm4Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTaxableForm4Field()
	{
		if (taxableForm4Field == null)
		{
			taxableForm4Field = new IFIntegerField();
			taxableForm4Field.setColumns(8);
			taxableForm4Field.setUpdateMode(2);
			taxableForm4Field.setEditable(false);
			// Same setup as the form 3 field, with its own base id.
			taxableForm4Field.setModelId("K2_SteuerbarForm4");
		}
		return taxableForm4Field;
	}

	public void setDipData(Hashtable params) {
		// A null map leaves the suffix null and all ids unchanged.
		if (params != null) {
			if ("yes".equals(params.get("ehefrau"))) {
				suffix = "Frau";
				isWife = true;
			} else {
				suffix = "Mann";
				isWife = false;
			}
			// The suffix is added to whatever id is current, e.g. RE1_Eorente becomes
			// RE1_EorenteFrau and K2_SteuerbarForm3 becomes K2_SteuerbarForm3Frau.
			getRentenTable().setModelId2(getRentenTable().getModelId2() + suffix);
			getTaxableForm3Field().setModelId(getTaxableForm3Field().getModelId() + suffix);
			getTaxableForm4Field().setModelId(getTaxableForm4Field().getModelId() + suffix);
		}		
	}
	
	public void afterSave() {
		// Copies the form 3 and form 4 sums last computed by updateTotals into the form model
		// under the suffixed ids.
		getFormModel().setValue(getTaxableForm3Field().getModelId(), getTaxableForm3Field().getValue());
		getFormModel().setValue(getTaxableForm4Field().getModelId(), getTaxableForm4Field().getValue());
	}


	public void onModelChanged() {
		super.onModelChanged();
		// Builds the columns, totalizer and listener for the new model, using the suffix set
		// earlier.
		populateTable();
	}
}
