package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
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

/**
 * Einkünfte aus Taggeldern etc.
 */
public class RentenEO extends FormDialog implements IFTableModelListener
{
	private static final long serialVersionUID = -4067255314791777303L;
	// The main table to hold this dialogs data
	private EditableTableModel rentenTableModel = null;

	// Overall dialog layout
	private JPanel contentPane = null;

	private ColumnTable rentenTable = null;

	// Panel holding the summary field
	private JPanel summaryPanel = null;
	private IFIntegerField totalField = null;

	private IFIntegerField form3Field = null;
	private IFIntegerField form4Field = null;

	private JLabel totalLabel = null;
	private JLabel form3Label = null;
	private JLabel form4Label = null;

	// Option constants for Combo-Boxes
	private static final String DAILY_ALLOWANCE_UNEMPLOYMENT = "Taggeld der Arbeitslosenkasse";
	private static final String SHORTTIME_INSOLVENCY_COMPENSATION = "Kurzarbeits-, Insolvenzentsch\u00e4digung";
	private static final String MATERNITY_COMPENSATION = "Mutterschaftsentsch\u00e4digung";
	private static final String DAILY_ALLOWANCE_HEALTH_INSURANCE = "Taggeld der Krankenversicherung";
	private static final String DAILY_ALLOWANCE_ACCIDENT_PRIVATE = "Taggeld der Unfallversicherung (private)";
	private static final String DAILY_ALLOWANCE_ACCIDENT_MANDATORY = "Taggeld der Unfallversicherung (oblig.) - UVG, SUVA, IV";
	private static final String EO_MILITARY_SERVICE = "EO f\u00fcr Milit\u00e4r- und Schutzdienste";
	private static final String EO_COURSE_PARTICIPATION = "EO f\u00fcr Teilnahmen an Kursen (J+S etc.)";
	private static final String MILITARY_SERVICE_PAY = "Sold f\u00fcr Milit\u00e4r- und Schutzdienste";

	// Does this Dialog represent data for the wife or husband?
	private boolean isWife = false;

	private int typeColumn;
	private int amountColumn;
	private int percentColumn;
	private String genderSuffix;

	/**
	 * Take care of all initialization tasks
	 */
	public RentenEO()
	{
		super();
		buildLayout();
	}

	/**
	 * This method initializes the main content panel of this FormDialog. It
	 * will include a scrollable table and a panel holding the summary field.
	 */
	private JPanel buildContentPane()
	{
		// Built lazily and cached, so repeated calls return the same panel and never add the table
		// or summary panel a second time.
		if (contentPane == null)
		{
			GridBagConstraints gridBagConstraints;
			// Covers the complete dialog
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints tableCons = new GridBagConstraints();
			tableCons.gridx = 0;
			tableCons.gridy = 1;
			tableCons.fill = GridBagConstraints.BOTH;
			tableCons.weightx = 1;
			tableCons.weighty = 1;
			// Row 1 holds the table and takes all extra space; row 2 holds the summary panel
			// directly below it.
			tableCons.insets = new Insets(0, 0, 12, 0); // Gap between table and
			// summary
			// Panel holding the summary field for this table
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			contentPane.add(getRentenTable(), tableCons);
			contentPane.add(buildSummaryPanel(), gridBagConstraints);
		}
		return contentPane;
	}

	/**
	 * Lazily creates the table. Its base id "RE1_Eorente" is only a prefix: setData appends the
	 * gender suffix, so setData must run before the table model is read in initTable.
	 */
	private ColumnTable getRentenTable()
	{
		if (rentenTable == null)
		{
			rentenTable = new ColumnTable();
			rentenTable.setName("RentenTable");
			rentenTable.setSelectionType(2);
			// the table edits the return's rows
			rentenTable.setUpdateMode(3);
			rentenTable.setBaseId("RE1_Eorente");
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
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridy = 1;
		this.setLayout(new java.awt.GridBagLayout());
		this.setName("RentenEO");
		this.setSize(559, 230);
		setDialogTitle("Erwerbsausfallsentsch\u00e4digungen und Taggelder");
		this.add(buildContentPane(), constraints);
	}

	/**
	 * Calculate title according to the household member (i.e. husband/wife's
	 * name)
	 */
	public void updateTitle()
	{
		String dialogBaseName = getTitle();
		// Picks the model key for the name from isWife, so the title follows the last setData
		// call; isWife stays false when setData was never called or got null.
		String key = new StringBuffer("K1_Ehe").append(isWife ? "frauName"
				: "mannName").toString();

		String personName = (String) getFormModel().getValue(key);
		// String.valueOf turns a null base title into the text "null" instead of throwing.
		setDialogTitle(new StringBuffer(String.valueOf(dialogBaseName)).append(" ").append(
				personName).toString());
	}

	/**
	 * Initialization done right after the data has been transferred to our
	 * dialog model. Create the table's columns, enable 'check-upon-save'-
	 * mechanism for the table, etc.
	 */
	public void initTable()
	{
		// The column indices are looked up by id plus genderSuffix, so setData must already have
		// set the suffix; with a null suffix the ids end in "null".
		rentenTableModel = (EditableTableModel) getRentenTable().getTableModel();
		String amount2010MannRent = new StringBuffer("RE1_EorenteBetrag")
				.append(genderSuffix).toString();
		typeColumn = rentenTableModel.getColumnIndex(new StringBuffer(
				"RE1_EorenteArt").append(genderSuffix).toString());
		amountColumn = rentenTableModel.getColumnIndex(amount2010MannRent);
		percentColumn = rentenTableModel.getColumnIndex(new StringBuffer(
				"RE1_EorenteProzent").append(genderSuffix).toString());

		// Columns are appended in display order: payer name, type, amount, percent. The type and
		// percent combos are bound by index, the others by id.
		getRentenTable().appendColumn(
				new TextColumn("Name des Zahlenden", new StringBuffer(
						"RE1_EorenteBezeichnung").append(genderSuffix)
						.toString(), 15));

		ComboColumn typeCol = new ComboColumn("Art der Leistung", typeColumn,
				300);
		addTypeOptions(typeCol);
		getRentenTable().appendColumn(typeCol);
		getRentenTable().appendNumberColumn(
				new NumberColumn("Betrag 2010", amount2010MannRent, 8));

		ComboColumn percentCol = new ComboColumn("%", percentColumn, 50);
		ComboUtilities.addPercentOptions100And0(percentCol);
		getRentenTable().appendColumn(percentCol);

		// Table/Fields' totalizer and updater
		new ColumnTotalizer(amountColumn, getTotalField())
				.attach(rentenTableModel);

		// check the %age column for each row
		for (int row = 0; row < rentenTableModel.getRowCount() - 1; row++)
		{
			// Fixes the percent and its editable state for rows loaded from saved data, which fire
			// no change events.
			updateRowPercent(row);
			// Runs once per row although one call after the loop would give the same result; with
			// no data rows it never runs, so the Form 3/4 fields stay as loaded.
			updateTotals();
		}

		// Registered only after the initial pass, so the setValue calls above do not call back
		// into this dialog.
		rentenTableModel.addModelListener(this);

		getRentenTable().setImporter(SheetImporter.getInstance());

	}

	/**
	 * A new row has just been inserted in the table. Update it.
	 */
	public void rowsInserted(IFTableModelEvent e)
	{
		IFTableModel model = (IFTableModel) e.getSource();
		int row = e.getStart();
		// An insert reported at the last index is moved back one row, so the default type goes to
		// the row just above the trailing row. With a model of one row it stays row 0.
		if (row == model.getRowCount() - 1 && row > 0)
		{
			row--;
		}
		if (model.getValue(row, typeColumn) == null)
		{
			// A type set here fires onCellChanged for the type column, which in turn sets the
			// percent and recomputes the totals.
			model.setValue(row, typeColumn, DAILY_ALLOWANCE_UNEMPLOYMENT);
		}
	}

	/**
	 * Someone edited a field. See if we need to update the total.
	 */
	public void rowsDeleted(IFTableModelEvent e)
	{
		int col = e.getColumn();
		if (col == amountColumn)
		{
			// A change to the amount or percent changes a row's taxable share, so both form sums
			// are recomputed.
			updateTotals();
		}
		else if (col == percentColumn)
		{
			updateTotals();
		}
		else if (col == typeColumn)
		{
			// reset the percent column according to some types of income
			updateRowPercent(e.getStart());
			// update the totals
			updateTotals();
		}
	}

	/**
	 * Handle the update of percent values in certain rows.
	 */
	// @todo-info The updating of row percentages could be done in a
	// TableModelListener OR with an additional Listener in the Combo-Box. For
	// now, let's just do it "manually", i.e. when necessary.
	private void updateRowPercent(int row)
	{
		// Rows with no type are left alone: their percent cell keeps its editable state and value.
		String type = (String) rentenTableModel.getValue(row, typeColumn);
		if (type != null)
		{
			// Locked by default; it is unlocked again only for types not listed here. All nine
			// combo options are handled, so a cell is unlocked only for a type value outside the
			// list.
			rentenTableModel.setCellEditable(row, percentColumn, false);
			// These types are always 100% taxable ->
			if (type.equals(DAILY_ALLOWANCE_UNEMPLOYMENT)
					|| type.equals(SHORTTIME_INSOLVENCY_COMPENSATION)
					|| type.equals(MATERNITY_COMPENSATION)
					|| type.equals(DAILY_ALLOWANCE_HEALTH_INSURANCE)
					|| type.equals(DAILY_ALLOWANCE_ACCIDENT_PRIVATE)
					|| type.equals(DAILY_ALLOWANCE_ACCIDENT_MANDATORY)
					|| type.equals(EO_MILITARY_SERVICE)
					|| type.equals(EO_COURSE_PARTICIPATION))
			{
				// Setting the value fires onCellChanged for the percent column, so the totals are
				// recomputed once more.
				rentenTableModel.setValue(row, percentColumn, new Integer(100));
			}
			else if (type.equals(MILITARY_SERVICE_PAY))
			{
				// Can't be edited anyway. WITHOUT effect on Form 3/4 -------
				rentenTableModel.setValue(row, percentColumn, new Integer(0));
			}
			else
			{
				rentenTableModel.setCellEditable(row, percentColumn, true);
			}
		}
	}

	/**
	 * Add all specific type options to the given combo column.
	 */
	public static void addTypeOptions(ComboColumn column)
	{
		// The order added here is the order shown in the combo.
		column.addItem(DAILY_ALLOWANCE_UNEMPLOYMENT);
		column.addItem(SHORTTIME_INSOLVENCY_COMPENSATION);
		column.addItem(MATERNITY_COMPENSATION);
		column.addItem(DAILY_ALLOWANCE_HEALTH_INSURANCE);
		column.addItem(DAILY_ALLOWANCE_ACCIDENT_PRIVATE);
		column.addItem(DAILY_ALLOWANCE_ACCIDENT_MANDATORY);
		column.addItem(EO_MILITARY_SERVICE);
		column.addItem(EO_COURSE_PARTICIPATION);
		column.addItem(MILITARY_SERVICE_PAY);
	}

	/**
	 * Calculate a new total for the cash amount fields.
	 */
	private void updateTotals()
	{
		// Starting values
		Number form3Sum = null;
		Number form4Sum = null;

		Object type;
		for (int row = 0; row < rentenTableModel.getRowCount(); row++)
		{
			type = rentenTableModel.getValue(row, typeColumn);
			// Form 3 ?
			if (type != null && isForm3Type(type))
			{
				Object amount = rentenTableModel.getValue(row,
						amountColumn);
				Object percent = rentenTableModel.getValue(row,
						percentColumn);
				// Taxable share = amount * percent / 100, e.g. 5000 at 100 % gives 5000. Integer
				// division is used here, so fractions may be cut off.
				form3Sum = BooleanUtil.add(form3Sum, BooleanUtil.divide(
						BooleanUtil.multiply(amount, percent), new Integer(100)));
			}
			// Form 4 ?
			if (type != null && isForm4Type(type))
			{
				Object Amount = rentenTableModel.getValue(row,
						amountColumn);
				Object Percent = rentenTableModel.getValue(row,
						percentColumn);
				form4Sum = BooleanUtil.add(form4Sum, BooleanUtil.divide(
						BooleanUtil.multiply(Amount, Percent), new Integer(100)));
			}
		}

		getForm3Field().setValue(form3Sum);
		getForm4Field().setValue(form4Sum);
	}

	/**
	 * Form 3 takes only private daily allowances: health insurance and private accident insurance.
	 * The type is cast to String, so any other non-null type would throw.
	 */
	private boolean isForm3Type(Object type)
	{
		if (type == null)
		{
			return false;
		}
		String t = (String) type;
		if (!t.equals(DAILY_ALLOWANCE_HEALTH_INSURANCE)
				&& !t.equals(DAILY_ALLOWANCE_ACCIDENT_PRIVATE))
		{
			return false;
		}
		else
		{
			return true;
		}

	}

	/**
	 * Form 4 takes the six employment-related types. Together with Form 3 this covers every option
	 * except MILITARY_SERVICE_PAY.
	 */
	private boolean isForm4Type(Object type)
	{
		if (type == null)
		{
			return false;
		}
		String t = (String) type;

		if (!t.equals(DAILY_ALLOWANCE_UNEMPLOYMENT)
				&& !t.equals(SHORTTIME_INSOLVENCY_COMPENSATION)
				&& !t.equals(MATERNITY_COMPENSATION)
				&& !t.equals(EO_MILITARY_SERVICE)
				&& !t.equals(EO_COURSE_PARTICIPATION)
				&& !t.equals(DAILY_ALLOWANCE_ACCIDENT_MANDATORY)
				)
		{
			return false;
		}
		else
		{
			return true;
		}

	}

	/**
	 * We don't care.
	 */
	public void rowsUpdated(IFTableModelEvent e)
	{
		// A deleted row arrives here, so the taxable totals are computed again without it.
		updateTotals();
	}

	/**
	 * In case rows have been deleted we have to update the totals.
	 */
	// conservative update (important fields are updated in
	// 'onCellChanged()')
	public void tableChanged(IFTableModelEvent e)
	{
		// Fired when rows are deleted or reloaded, where no single cell event covers the change.
		updateTotals();
	}

	/**
	 * This method initializes summaryPanel
	 */
	private JPanel buildSummaryPanel()
	{
		if (summaryPanel == null)
		{
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			form4Label = new JLabel();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			form3Label = new JLabel();
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			summaryPanel = new JPanel();
			summaryPanel.setLayout(new GridBagLayout());
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 0;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.insets = new Insets(
					0, 4, 0, 0);
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.weightx = 0;
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.insets = new Insets(
					2, 4, 0, 0);
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(
					0, 0, 0, 50);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1;
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(
					2, 0, 0, 50);
			gridBagConstraints4.weightx = 1;
			form3Label.setText("davon steuerbar in Formular 3 (private Taggelder)");
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(
					2, 0, 0, 8);
			gridBagConstraints9.weightx = 1;
			form4Label.setText("davon steuerbar in Formular 4 (Taggelder auf Grund einer Erwerbst\u00E4tigkeit)");
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.weightx = 0;
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.insets = new Insets(
					2, 4, 0, 0);
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			summaryPanel.add(getTotalField(), gridBagConstraints5);
			summaryPanel.add(getForm3Field(), gridBagConstraints6);
			summaryPanel.add(totalLabel, gridBagConstraints3);
			summaryPanel.add(form3Label, gridBagConstraints4);
			summaryPanel.add(form4Label, gridBagConstraints9);
			summaryPanel.add(getForm4Field(), gridBagConstraints12);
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

	private IFIntegerField getForm3Field()
	{
		if (form3Field == null)
		{
			form3Field = new IFIntegerField();
			form3Field.setColumns(8);
			// Setting the model id lets the field bind to the form model. setData later appends
			// the gender suffix, and saveData writes the value under the resulting id.
			form3Field.setUpdateMode(2);
			form3Field.setEditable(false);
			form3Field.setModelId("K2_SteuerbarForm3");
		}
		return form3Field;
	}
	
	private IFIntegerField getForm4Field()
	{
		if (form4Field == null)
		{
			form4Field = new IFIntegerField();
			form4Field.setColumns(8);
			form4Field.setUpdateMode(2);
			form4Field.setEditable(false);
			form4Field.setModelId("K2_SteuerbarForm4");
		}
		return form4Field;
	}

	/**
	 * In which .xfdl field must we write our data? Hand over a hashtable with
	 * data.
	 */
	public void setData(Hashtable data)
	{
		if (data != null)
		{
			// Any value other than "yes", including a missing key, selects the husband. This must
			// run only once: each call appends the suffix again to the table base id and the field
			// model ids.
			if ("yes".equals(data.get("ehefrau")))
			{
				// Erwerbseinkommen for Ehefrau
				genderSuffix = "Frau";
				isWife = true;
			}
			else
			{
				//Erwerbseinkommen for Ehemann
				genderSuffix = "Mann";
				isWife = false;
			}

			// Every table starts off with its common base id prefix.
			getRentenTable().setBaseId(
					new StringBuffer(String.valueOf(getRentenTable().getTableModelId()))
							.append(genderSuffix).toString());
			// append identifier
			getForm3Field().setModelId(
					new StringBuffer(String.valueOf(getForm3Field().getModelId()))
							.append(genderSuffix).toString());
			getForm4Field().setModelId(
					new StringBuffer(String.valueOf(getForm4Field().getModelId()))
							.append(genderSuffix).toString());
		}
	}

	
	/**
	 * Save our section totals explicitly.
	 */
	public void saveData()
	{
		// Written explicitly because these sums are derived values, not table cells.
		getFormModel().setValue(getForm3Field().getModelId(),
				getForm3Field().getValue());
		getFormModel().setValue(getForm4Field().getModelId(),
				getForm4Field().getValue());
	}
}
