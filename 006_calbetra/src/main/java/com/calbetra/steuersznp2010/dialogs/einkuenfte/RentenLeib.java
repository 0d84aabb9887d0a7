package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.EditableTableModel;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Bruttoeinkünfte aus Renten etc.
 */
public class RentenLeib extends FormDialog implements IFTableModelListener
{

	// The main table to hold this dialogs data
	private EditableTableModel rentenTableModel = null;

	// Overall dialog layout
	private JPanel contentPane = null;

	private ColumnTable rentenTable = null;

	// Panel holding the summary field
	private JPanel summaryPanel = null;
	private IFIntegerField totalField = null;
	private IFIntegerField taxableField = null;

	private JLabel totalLabel = null;
	private JLabel taxableLabel = null;

	// Does this Dialog represent data for the wife or husband?
	private boolean isWife = false;

	// Option constants for Combo-Boxes
	private static final String ACCIDENT_INSURANCE = "Unfallversicherung";
	private static final String LIFE_ANNUITY = "Leibrente";
	private static final String MILITARY_INSURANCE = "Milit\u00E4rversicherung";;
	private static final String ANNUITY_PILLAR_3A_B = "Rente aus S\u00E4ule 3a/b";
	private static final String ANNUITY_LIABILITY_INSURANCE = "Rente aus Haftpflichtleistung";
	private static final String DISABILITY_ANNUITY_RISK_INSURANCE = "IV-Rente aus Risiko-/Lebensversicherung";
	private static final String ANNUITY_ASSIGNMENT = "Verpfr\u00FCndung";
	private static final String TERM_ANNUITY = "Zeitrente (Zinsquote steuerbar)";
	private static final String OTHER_ANNUITIES = "Sonstige Renten";

	/**
	 * unusedColumn is never assigned, so it stays 0, the index of the first column.
	 */
	private int typeColumn, startColumn, unusedColumn, amountColumn, percentColumn, valueColumn;
	private String genderSuffix;

	/**
	 * Number of (Gregorian) year since which all "Milit\u00E4rversicherung"
	 * payments are <b>entirely</b> taxable.
	 */
	private static final int MILITARY_CUTOFF_YEAR = 1994;

	/**
	 * Take care of all initialization tasks
	 */
	public RentenLeib()
	{
		super();
		buildLayout();
	}

	private JPanel buildContentPane()
	{
		if (contentPane == null)
		{
			GridBagConstraints gridBagConstraints;
			// Covers the complete dialog
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			// Main element of contentPane: table
			GridBagConstraints tableCons = new GridBagConstraints();
			tableCons.gridx = 0;
			tableCons.gridy = 1;
			tableCons.weightx = 1;
			tableCons.weighty = 1;
			tableCons.fill = GridBagConstraints.BOTH;
			tableCons.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.insets = new Insets(0, 0, 0, 18);
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			contentPane.add(getRentenTable(), tableCons);
			contentPane.add(buildSummaryPanel(), gridBagConstraints);
		}
		return contentPane;
	}

	private ColumnTable getRentenTable()
	{
		if (rentenTable == null)
		{
			rentenTable = new ColumnTable();
			rentenTable.setName("RentenTable");
			rentenTable.setSelectionType(2);
			// the table edits the return's rows
			rentenTable.setUpdateMode(3);
			// Columns will be added later on
		}
		return rentenTable;
	}

	/**
	 * Sets up the layout for this Dialog.
	 */
	private void buildLayout()
	{
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridy = 1;
		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 0;
		constraints1.fill = GridBagConstraints.BOTH;
		constraints1.weighty = 1.0;
		constraints1.weightx = 1.0;
		constraints1.gridy = 2;
		this.setLayout(new java.awt.GridBagLayout());
		// Row 2 holds the content and takes all extra space; the constraints object for row 1 is
		// never used.
		this.setResizable(false);
		this.setHelpText("Bei den Risiko- und Lebensversicherungsrenten handelt" +
				" es sich um Invalidenrenten.\n\n" + "Leibrenten enden mit dem Tod des/der Rentenbez\u00FCger.\n\n" +
				"Zeitrenten werden auf eine bestimmte Zeit abgeschlossen; steuerpflichtig ist " +
				"hier nur die Zinsquote (zu 100%).");
		this.setName("RentenLeib");
		this.setSize(525, 313);
		this.setDialogTitle("\u00DCbrige Renten, Leibrenten, Verpfr\u00FCndungen");

		this.add(buildContentPane(), constraints1);
	}

	/**
	 * Initialization done right after the data has been transferred to our
	 * dialog model. Create the table's columns, enable 'check-upon-save'-
	 * mechanism for the table, etc.
	 */
	public void initTable()
	{
		// Loaded before the table model is read, while the model is being prepared.
		DialogUtilities.loadMaritalData(getFormModel());

		rentenTableModel = (EditableTableModel) getRentenTable().getTableModel();

		// The indices depend on genderSuffix, which setData sets to "Frau" or "" (empty for the
		// husband). setData must run first.
		typeColumn = rentenTableModel.getColumnIndex(new StringBuffer("RE1_LeibrenteArt").append(genderSuffix).toString());
		startColumn = rentenTableModel.getColumnIndex(new StringBuffer("RE1_LeibrenteBeginn").append(genderSuffix).toString());
		amountColumn = rentenTableModel.getColumnIndex(new StringBuffer("RE1_LeibrenteBetrag02").append(genderSuffix).toString());
		percentColumn = rentenTableModel.getColumnIndex(new StringBuffer("RE1_LeibrenteProzent").append(genderSuffix).toString());
		valueColumn = rentenTableModel.getColumnIndex(new StringBuffer("RE1_LeibrenteWert02").append(genderSuffix).toString());

		getRentenTable().appendColumn(
				new TextColumn("Vorsorgeeinrichtung/\nRentenzahler", new StringBuffer("RE1_LeibrenteBezeichnung").append(
						genderSuffix).toString(), 15));

		ComboColumn typeCol = new ComboColumn("Art der Rente", new StringBuffer("RE1_LeibrenteArt").append(genderSuffix).toString(), 230);
		addTypeOptions(typeCol);
		getRentenTable().appendColumn(typeCol);

		DateColumn dateCol = new DateColumn("Rentenbeginn/\n1.Auszahlung", new StringBuffer("RE1_LeibrenteBeginn").append(
				genderSuffix).toString(), 10);
		// tax year
		dateCol.setDefaultYear(Integer.parseInt("2010"));
		dateCol.setMandatory(true);
		getRentenTable().appendColumn(dateCol);

		getRentenTable().appendNumberColumn(new NumberColumn("Betrag 2010", new StringBuffer("RE1_LeibrenteBetrag02").append(genderSuffix).toString(),
				8));

		ComboColumn percentCol = new ComboColumn("Steuerpflichtig\nin %", new StringBuffer("RE1_LeibrenteProzent").append(
				genderSuffix).toString(), 80);
		ComboUtilities.addPercentOptions100And40And0(percentCol);
		getRentenTable().appendColumn(percentCol);

		getRentenTable().setImporter(SheetImporter.getInstance());

		// Table/Fields' totalizer and updater
		new ColumnTotalizer(amountColumn, getTotalField()).attach(rentenTableModel);
		// The taxable total sums the stored value column, not amount times percent, so each row's
		// value must be kept current by updateValue.
		new ColumnTotalizer(valueColumn, getTaxableField()).attach(rentenTableModel);

		// check the %age column for each row
		for (int row = 0; row < rentenTableModel.getRowCount() - 1; row++)
		{
			updateRowPercent(row);
		}

		rentenTableModel.addModelListener(this);

	}

	/**
	 * Handle the update of percent values in certain rows.
	 */
	// @todo-info The updating of row percentages could be done in a
	// TableModelListener OR with an additional Listener in the Combo-Box. For
	// now, let's just do it "manually", i.e. when necessary.
	private void updateRowPercent(int row)
	{
		String type = (String) rentenTableModel.getValue(row, typeColumn);
		Object startObj = rentenTableModel.getValue(row, startColumn);
		// The start cell is cast to GregorianCalendar. With no start date the year is 0, so
		// MILITARY_INSURANCE counts as before the cutoff and gets 0 %.
		int year = (startObj != null) ? ((GregorianCalendar) startObj).get(GregorianCalendar.YEAR) : 0;
		if (type != null)
		{
			rentenTableModel.setCellEditable(row, percentColumn, false);
			// These types are always 100% taxable ->
			if (!type.equals(ACCIDENT_INSURANCE) && !type.equals(DISABILITY_ANNUITY_RISK_INSURANCE)
					&& !type.equals(ANNUITY_PILLAR_3A_B)
					// 	Zinsquote
					&& !type.equals(TERM_ANNUITY)
					&& !type.equals(OTHER_ANNUITIES) &&
					!type.equals(ANNUITY_LIABILITY_INSURANCE)
					// Milit\u00E4rversicherung from year 1994 on
					&& !(type.equals(MILITARY_INSURANCE) && year >= MILITARY_CUTOFF_YEAR)
			)
			{
				if (type.equals(LIFE_ANNUITY)
					// Verpfr\u00FCndung
					|| type.equals(ANNUITY_ASSIGNMENT)
				)
				{
					// The percent cell stays locked at 40.
					rentenTableModel.setValue(row, percentColumn, new Integer(40));
				}
				else
					if (type.equals(MILITARY_INSURANCE) && (year < MILITARY_CUTOFF_YEAR))
					{
						rentenTableModel.setValue(row, percentColumn, new Integer(0));
					}
					else
					{
						// Only reachable for a type value outside the combo options.
						rentenTableModel.setCellEditable(row, percentColumn, true);
					}
			}
			else
			{
				rentenTableModel.setValue(row, percentColumn, new Integer(100));
			}
		}
	}

	/**
	 * Add all specific type options to the given combo column.
	 */
	public static void addTypeOptions(ComboColumn column)
	{
		column.addItem(ACCIDENT_INSURANCE);
		column.addItem(LIFE_ANNUITY);
		column.addItem(MILITARY_INSURANCE);
		column.addItem(ANNUITY_PILLAR_3A_B);
		column.addItem(ANNUITY_LIABILITY_INSURANCE);
		column.addItem(DISABILITY_ANNUITY_RISK_INSURANCE);
		column.addItem(ANNUITY_ASSIGNMENT);
		column.addItem(TERM_ANNUITY);
		column.addItem(OTHER_ANNUITIES);
	}

	/**
	 * A new row has just been inserted in the table. Update it.
	 */
	public void rowsInserted(IFTableModelEvent e)
	{
		IFTableModel model = (IFTableModel) e.getSource();
		int row = e.getStart();
		if (row == model.getRowCount() - 1)
		{
			row--;
		}
		if (row < 0)
			return;
		// Init with basics if necessary
		if (model.getValue(row, typeColumn) == null)
		{
			model.setValue(row, typeColumn, ACCIDENT_INSURANCE);
		}
	}

	/**
	 * Someone edited a field. See if we need to update the total.
	 */
	public void rowsDeleted(IFTableModelEvent e)
	{
		int col = e.getColumn();
		// Because unusedColumn is 0, an edit in the first column also recomputes the value.
		if (col == unusedColumn)
		{
			updateValue(1, e.getStart());
		}
		// Unmodified amount changed. Affect calculated value
		else if (col == amountColumn)
		{
			updateValue(2, e.getStart());
		}
		// Percentage changed - affect calculated value
		else if (col == percentColumn)
		{
			updateValue(1, e.getStart());
			// The value is computed twice; src is ignored, so both calls do the same work.
			updateValue(2, e.getStart());
		}
		else if (col == startColumn || col == typeColumn)
		{
			// reset the percent column according to some types of income
			updateRowPercent(e.getStart());
		}

	}

	/**
	 * Recalculate the taxable value of a row from its amount and percentage.
	 * 
	 * @param src
	 * @param row
	 */
	protected void updateValue(int src, int row)
	{
		// Value = amount * percent / 100.0, e.g. 12000 at 40 % gives 4800. Dividing by a Double
		// may give a fractional result.
		rentenTableModel.setValue(row, valueColumn, BooleanUtil.divide(BooleanUtil.multiply(rentenTableModel.getValue(row,
				amountColumn), rentenTableModel.getValue(row, percentColumn)), new Double(100)));
	}

	/**
	 * We don't care.
	 */
	public void rowsUpdated(IFTableModelEvent e)
	{

	}

	/**
	 * Nothing to do here; the totals are kept by the column totalizers.
	 */
	public void tableChanged(IFTableModelEvent e)
	{
	}

	public void saveData()
	{
		// All table values, the value column included, are saved by the model; the summary fields
		// have no model id.
		rentenTableModel.saveValues();
	}

	/**
	 * This method initializes summaryPanel
	 */
	private JPanel buildSummaryPanel()
	{
		if (summaryPanel == null)
		{
			totalLabel = new JLabel();
			taxableLabel = new JLabel();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			summaryPanel = new JPanel();
			summaryPanel.setLayout(new GridBagLayout());
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.weightx = 0;
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.weightx = 0;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 50);
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(2, 0, 0, 50);
			taxableLabel.setText("davon steuerbar");
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.weightx = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1;
			summaryPanel.add(getTotalField(), gridBagConstraints6);
			summaryPanel.add(getTaxableField(), gridBagConstraints5);
			summaryPanel.add(totalLabel, gridBagConstraints4);
			summaryPanel.add(taxableLabel, gridBagConstraints7);
		}
		return summaryPanel;
	}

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

	private IFIntegerField getTaxableField()
	{
		if (taxableField == null)
		{
			taxableField = new IFIntegerField();
			taxableField.setColumns(8);
			taxableField.setEditable(false);
		}
		return taxableField;
	}

	public void setData(Hashtable dialogData)
	{
		// dialogData will provide "ehefrau=yes/no"
		if (dialogData != null)
		{
			// The husband gets an empty suffix here, unlike "Mann" in RentenEO, and the name keys
			// in updateTitle differ as well.
			if ("yes".equals(dialogData.get("ehefrau")))
			{
				// Rentenbezugsformular for Ehefrau
				isWife = true;
				genderSuffix = "Frau";
			}
			else
			{
				//Rentenbezugsformular for Ehemann
				genderSuffix = "";
				isWife = false;
			}

			// Every table starts off with its common base id prefix.
			getRentenTable().setBaseId(new StringBuffer("RE1_Leibrente").append(genderSuffix).toString());
		}
	}

	public void updateTitle()
	{
		String personName = "";
		if (isWife)
		{
			personName = (String) getFormModel().getValue("K1_EhefrauName");
		}
		else
		{
			personName = (String) getFormModel().getValue("K1_EhemannName");
		}
		setDialogTitle(new StringBuffer(String.valueOf(getTitle())).append(" ").append(personName).toString());
	}

}
