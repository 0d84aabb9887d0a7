/*
 * Edits one spouse's table of other annuities (type, start date, 2007 amount, taxable percentage)
 * and sums the amount and taxable-value columns into two read-only fields. setDipData must run
 * before onModelChanged, because it sets the suffix that is joined onto every column key and onto
 * the model identifier. onModelChanged resolves the column indices and adds the columns. It then
 * presets the percentage of each stored row and, last, registers this dialog as table listener.
 * After that, rowsInserted gives a new row a default type. rowsDeleted reacts to cell edits: it
 * recomputes the taxable value or derives the percentage again from the type and start year.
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
import com.calbetra.swing.table.IFTableModel;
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

public class RentenLeib extends FormDialog implements IFTableModelListener {
	
	/**
	 * Model behind rentenTable. It stays null until onModelChanged runs, so recalcValue,
	 * updatePercent and afterSave all depend on that call having happened first.
	 */
	private com.calbetra.swing.table.BaseTableModel table = null;
	private JPanel contentPane = null;
	private TableEditorPanel rentenTable = null;
	private JPanel totalPanel = null;
	private IFIntegerField totalField = null;
	private IFIntegerField taxableField = null;
	private JLabel totalLabel = null;
	private JLabel taxableLabel = null;
	/**
	 * Set by setDipData; it decides which spouse name onModelChanged puts in titleLabel.
	 */
	private boolean wifeSelected = false;
	/**
	 * Lookup texts for the type column. updatePercent compares the stored cell text against these
	 * constants with equals, so changing a text changes which percentage rule matches rows that
	 * hold the old text.
	 */
	private static final String ACCIDENT_INSURANCE = "Unfallversicherung";
	private static final String LIFE_ANNUITY = "Leibrente";
	private static final String MILITARY_INSURANCE = "Militärversicherung";
	private static final String PILLAR3_ANNUITY = "Rente aus Säule 3a/b";
	private static final String LIABILITY_ANNUITY = "Rente aus Haftpflichtleistung";
	private static final String DISABILITY_ANNUITY = "IV-Rente aus Risiko-/Lebensversicherung";
	private static final String MAINTENANCE_ANNUITY = "Verpfründung";
	private static final String TERM_ANNUITY = "Zeitrente (Zinsquote steuerbar)";
	private static final String OTHER_ANNUITY = "Sonstige Renten";
	private String husbandName = null;
	private String wifeName = null;
	/**
	 * Model column indices, looked up by suffixed identifier in onModelChanged; each is 0 until
	 * then.
	 */
	private int artColumn;
	private int beginColumn;
	private int sumColumn;	// never assigned
	private int amountColumn;
	private int percentColumn;
	private int valueColumn;
	private String suffix;	// "" for husband model, "Frau" for wife model
	/**
	 * Military insurance annuities that start in this year or later get 100%; earlier ones get 0%
	 * (see updatePercent).
	 */
	private static final int MILITARY_CUTOFF_YEAR = 1994;
	private JLabel titleLabel = null;

	public RentenLeib() {
		super();
		initialize();
	}
	/**
	 * Stacks the title label, the table and the totals panel in one grid column. titleLabel must
	 * already exist here, and initialize creates it before calling this method.
	 */
	private JPanel buildContentPane() {
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.insets = new Insets(0, 0, 0, 18);
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			contentPane.add(titleLabel , gridBagConstraints2);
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
		// Placeholder text; onModelChanged replaces it with the selected spouse's name.
		titleLabel = new JLabel();
		titleLabel.setText("default");
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints5.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		this.setLayout(new GridBagLayout());
		this.setHeaderVisible(false);
		this.setFooterText("Bei den Risiko- und Lebensversicherungsrenten handelt es sich um Invalidenrenten.\n\n" +
				"Leibrenten enden mit dem Tod des/der Rentenbezüger.\n\n" +
				"Zeitrenten werden auf eine bestimmte Zeit abgeschlossen; " +
				"steuerpflichtig ist hier nur die Zinsquote (zu 100%).");
		this.setName("RentenLeib");
		this.setSize(525, 313);
		this.setDialogTitle("Übrige Renten, Leibrenten, Verpfründungen");
		this.add(buildContentPane(), gridBagConstraints);
	}

	/* FormDialog callbacks */
	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#onLoad()
	 */
	public void onModelChanged() {
		// Runs before the two names are read below; both are taken from the model's temporary
		// values.
		DialogUtilities.loadSpouseInfo(getModel());
		/* prepare insured names */
		husbandName = (String) getModel().getTempValue("K1_EhemannName");
		wifeName = (String) getModel().getTempValue("K1_EhefrauName");
		/* put wife's name in the title label if wife selected as insured */
		if (wifeSelected) {
			titleLabel.setText(wifeName);
		}
		else {
			titleLabel.setText(husbandName);
		}
		table = (com.calbetra.swing.table.BaseTableModel)
				getRentenTable().getModel();
		// Indices are looked up before the columns are added below, using the same suffixed
		// identifiers. If setDipData has not set suffix, each key would end in the text "null".
		this.artColumn = table.getColumnIndex("RE1_LeibrenteArt" + suffix);
		this.beginColumn = table.getColumnIndex("RE1_LeibrenteBeginn" +
				suffix);
		this.amountColumn = table.getColumnIndex("RE1_LeibrenteBetrag02" +
				suffix);
		this.percentColumn = table.getColumnIndex("RE1_LeibrenteProzent" +
				suffix);
		this.valueColumn = table.getColumnIndex("RE1_LeibrenteWert02" +
				suffix);
		getRentenTable().addColumn(new TextFieldColumn("Vorsorgeeinrichtung/\nRentenzahler",
				"RE1_LeibrenteBezeichnung" + suffix, 15));
		LookupColumn c = new LookupColumn("Art der Rente",
				"RE1_LeibrenteArt" + suffix, 230);
		this.addRentenTypes(c);
		getRentenTable().addColumn(c);
		DateColumn2 dc2 = new DateColumn2("Rentenbeginn/\n1.Auszahlung",
				"RE1_LeibrenteBeginn" + suffix, 10);
		// Each row needs a start date, and its year is capped at 2007.
		dc2.setMaxYear(Integer.parseInt("2007"));
		dc2.setMandatory(true);
		getRentenTable().addColumn(dc2);
		getRentenTable().addMandatoryColumn(new NumberColumn3("Betrag 2007",
				"RE1_LeibrenteBetrag02" + suffix, 8));
		c = new LookupColumn("Steuerpflichtig\nin %",
				"RE1_LeibrenteProzent" + suffix, 80);
		// The choices include zero, the value updatePercent presets for military annuities that
		// start before 1994.
		ComboUtilities.fillShareChoicesWithZero(c);
		getRentenTable().addColumn(c);
		// Keeps the two read-only fields summed over the amount column and the taxable-value
		// column.
		new ColumnTotalizer(amountColumn, getTotalField()).attach(table);
		new ColumnTotalizer(valueColumn, getTaxableField()).attach(table);
		// Presets the percentage for each stored row except the final one. The listener is added
		// only after this loop, so the writes made here do not reach rowsDeleted.
		for (int row = 0; row < table.getRowCount() - 1; row++) {
			updatePercent(row);
		}
		table.addModelListener(this);
	}

	/**
	 * Derives the taxable percentage from a row's type and start year, and locks the cell whenever
	 * a rule fixes the value. A row without a type returns before any cell state changes. A
	 * missing date gives year 0, so a military annuity without a date falls into the pre-1994 case
	 * and gets 0%. Examples: a life annuity gets 40%; military insurance starting in 1990 gets 0%,
	 * and starting in 2001 gets 100%. All nine known types are covered, so only a type outside
	 * that list leaves the cell enabled for manual entry.
	 */
	private void updatePercent(int row) {
		String art = (String) table.getValue(row, artColumn);
		Object dateObj = table.getValue(row, beginColumn);
		int year = 0;
		if (dateObj != null) {
			// Start-date cells must hold a GregorianCalendar; a value of any other type fails this
			// cast.
			year = ((GregorianCalendar)dateObj).get(Calendar.YEAR);
		}
		if (art == null) {
			return;
		}
		// Disabled up front; only the final else branch enables it again.
		table.setCellEnabled(row, percentColumn, false);
		if (art.equals(ACCIDENT_INSURANCE)
			|| art.equals(DISABILITY_ANNUITY)
			|| art.equals(PILLAR3_ANNUITY)
			|| art.equals(TERM_ANNUITY)
			|| art.equals(OTHER_ANNUITY)
			|| art.equals(LIABILITY_ANNUITY)
			|| (art.equals(MILITARY_INSURANCE)
				&& year >= MILITARY_CUTOFF_YEAR)) {
					table.setValue(row, percentColumn, new Integer(100));
				}
			else if (art.equals(LIFE_ANNUITY)
					|| art.equals(MAINTENANCE_ANNUITY)) {
						table.setValue(row, percentColumn, new Integer(40));
					}
				else if (art.equals(MILITARY_INSURANCE)
						&& year < MILITARY_CUTOFF_YEAR) {
							table.setValue(row, percentColumn, new Integer(0));
					} else {
						table.setCellEnabled(row, percentColumn, true);
					}
	}
	/**
	 * Add a set of rente type values to a lookup column.
	 * @param lc the LookupColumn to be modified.
	 */
	public static void addRentenTypes(LookupColumn lc) {
		lc.addLookupValue(ACCIDENT_INSURANCE);
		lc.addLookupValue(LIFE_ANNUITY);
		lc.addLookupValue(MILITARY_INSURANCE);
		lc.addLookupValue(PILLAR3_ANNUITY);
		lc.addLookupValue(LIABILITY_ANNUITY);
		lc.addLookupValue(DISABILITY_ANNUITY);
		lc.addLookupValue(MAINTENANCE_ANNUITY);
		lc.addLookupValue(TERM_ANNUITY);
		lc.addLookupValue(OTHER_ANNUITY);
	}
	/**
	 * Gives a newly inserted row the accident-insurance type when it has none. An insert reported
	 * at the last row index is applied to the row before it. For example, with three rows and
	 * start 2 the default goes to row 1; with a single row the index drops to -1 and nothing is
	 * set.
	 */
	public void rowsInserted(IFTableModelEvent evt) {
		IFTableModel model = (IFTableModel) evt.getSource();
		int row = evt.getStart();
		if (row == model.getRowCount() - 1) {
			row--;
		}
		if (row < 0)
			return;
		if (model.getValue(row, artColumn) == null) {
			model.setValue(row, artColumn, ACCIDENT_INSURANCE);
		}
	}
	/**
	 * Handles cell edits by column. An amount change recomputes the taxable value, a percentage
	 * change runs the same recomputation twice, and a type or start-date change derives the
	 * percentage again through updatePercent.
	 */
	public void rowsDeleted(IFTableModelEvent evt) {
		int col = evt.getColumn();
		// sumColumn keeps its default of 0, so this first branch takes the events for column 0.
		if (col == sumColumn) {
			recalcValue(1, evt.getStart());
		}
		else if (col == amountColumn) {
			recalcValue(2, evt.getStart());
		}
		else if (col == percentColumn) {
			recalcValue(1, evt.getStart());
			recalcValue(2, evt.getStart());
		}
		else if (col == beginColumn || col == artColumn) {
			updatePercent(evt.getStart());
		}
	}
	/**
	 * Recalculates the taxable value of a row as amount times percentage / 100.
	 * @param value not used
	 * @param row the row to recalculate
	 */
	
	protected void recalcValue(int value, int row) {
		// The taxable value is amount times percentage divided by 100, computed through
		// BooleanUtil; for example, 12000 at 40% gives 4800.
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
		// Labels sit in grid column 0 and take the spare width. The two read-only sums sit
		// right-aligned in column 2, the total above the taxable part.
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
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.weightx = 0.0;
			gridBagConstraints7.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints7.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.weightx = 0.0;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints6.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 50);
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(2, 0, 0, 50);
			taxableLabel.setText("davon steuerbar");
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.weightx = 1.0;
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
			// Read-only; the amount-column ColumnTotalizer attached in onModelChanged fills it.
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
			// Read-only; the taxable-value ColumnTotalizer fills it.
			taxableField.setEditable(false);
		}
		return taxableField;
	}
	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#setParameters(java.util.Hashtable)
	 */
	public void setDipData(Hashtable parms) {
		// Null parameters leave suffix, wifeSelected and the model identifier unchanged. Any value
		// of ehefrau other than "yes" selects the husband's columns with an empty suffix.
		if (parms != null) {
			if ("yes".equals(parms.get("ehefrau"))) {
				setDialogTitle(getDialogTitle() + " (Ehefrau)");
				// separate husband/wife models
				wifeSelected = true;
				suffix = "Frau";
			} else {
				suffix = "";
				wifeSelected = false;
			}
			// The model identifier and every column key in onModelChanged carry the same suffix,
			// which keeps the wife's rows in a separate table model.
			getRentenTable().setModelIdentifier("RE1_Leibrente" + suffix);
		}
	}
}
