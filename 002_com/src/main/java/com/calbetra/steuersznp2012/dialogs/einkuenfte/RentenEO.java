/*
 * Edits the list of income-replacement benefits for one spouse as a table, and derives each row's
 * taxable amount and two taxable subtotals from it. setParameters picks the spouse and its name
 * suffix, and afterModelSet builds the table's columns and footer totals from that suffix, so the
 * two must be called in that order. After setup the dialog listens to its own table model. Each
 * change recomputes the per-row taxable amounts and the Form 3 and Form 4 sums. afterSave writes
 * those two sums back into the model under the suffixed keys.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.swing.table.TableFooterLayout;
import com.calbetra.util.AppFonts;
import com.calbetra.util.ComponentHelper;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2012.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.EditableTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTableBinder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A form dialog that is also the listener of its own table model, so user edits come back through
 * the rows* and tableChanged callbacks.
 */
public class RentenEO
	extends FormDialog implements IFTableModelListener {


	private static final long serialVersionUID = -4067255314791777303L;
	/**
	 * Model of the benefits table, fetched in initializeTable. The listener callbacks and
	 * updateTotals read and write it, so they depend on afterModelSet having run.
	 */
	private IFTableModel rentenEoTable = null;  
	private JPanel contentPane = null;
	// Constants that map to the values in the Art der Leistung combo box
	private static final String taggeldArbeitslosenkasse = "Taggeld der Arbeitslosenkasse";
	private static final String kurzarbeitInsolvenzEntschaedigung = "Kurzarbeits-, Insolvenzentschädigung";
	private static final String mutterschaftsEntschaedigung = "Mutterschaftsentschädigung";
	private static final String taggeldKrankenversicherung = "Taggeld der Krankenversicherung";
	private static final String taggeldUnfallPrivat = "Taggeld der Unfallversicherung (private)";
	private static final String taggeldUnfallObligatorisch = "Taggeld der Unfallversicherung (oblig.) - UVG, SUVA, IV";
	private static final String eoMilitaerSchutzdienste = "EO für Militär- und Schutzdienste";
	private static final String eoKurse = "EO für Teilnahmen an Kursen (J+S etc.)";
	private static final String soldMilitaerSchutzdienste = "Sold für Militär- und Schutzdienste";
	/** Is this for the wife? */
	private boolean isWife = false;
	/**
	 * Model column indexes, resolved by name in initializeTable. Until then they are all 0, so the
	 * listener methods would address the wrong cells.
	 */
	private int artColumn;
	private int betragColumn;
	private int prozentColumn;
	private int steuerbarColumn;
	/**
	 * Either "Frau" or "Mann" once setParameters has run with a non-null map. It is appended to
	 * every column name and model id of this dialog, for example "RE1_EorenteArt" + "Frau".
	 */
	private String genderSuffix;
	/**
	 * Key of the spouse-specific suffix, used only to build the dialog's DIP id in
	 * initializeTable.
	 */
	private String dipSuffix = null;

	public RentenEO() {
		super();
		initialize();
	}

	/**
	 * This method initializes the content pane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel buildContentPane() {
		// Built once and cached. The table goes in the first grid row and takes all spare space;
		// the totals footer goes below it.
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints formDateStatusGridBagConstraints = new GridBagConstraints();
			formDateStatusGridBagConstraints.gridx = 0;
			formDateStatusGridBagConstraints.gridy = 0;
			formDateStatusGridBagConstraints.fill = GridBagConstraints.BOTH;
			formDateStatusGridBagConstraints.weightx = 1;
			formDateStatusGridBagConstraints.weighty = 1;
			formDateStatusGridBagConstraints.insets = new Insets(0, 0, 12, 0);
			contentPane.add(getRentenTable(), formDateStatusGridBagConstraints);
			GridBagConstraints formTypeGridBagConstraints = new GridBagConstraints();
			formTypeGridBagConstraints.gridx = 0;
			formTypeGridBagConstraints.gridy = 1;
			formTypeGridBagConstraints.insets = new Insets(0, 0, 5, 18);
			formTypeGridBagConstraints.fill = GridBagConstraints.BOTH;
			contentPane.add(getTotalsPanel(), formTypeGridBagConstraints);
		}
		return contentPane;
	}

	private ColumnTable rentenTable = null;

	private ColumnTable getRentenTable() {
		if (rentenTable == null) {
			rentenTable = new ColumnTable();
			rentenTable.setName("RentenTable");
			// the table edits the return's rows
			rentenTable.setUpdateMode(3);
			// setParameters later appends the gender suffix to this prefix, so the final prefix
			// is, for example, "RE1_EorenteMann".
			rentenTable.setIdPrefix("RE1_Eorente");
			rentenTable.setVisibleRows(10);
		}
		return rentenTable;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridy = 1;
		this.setLayout(new GridBagLayout());
		this.setName("RentenEO");
		this.setSize(559, 230);
		this.setDialogTitle("Erwerbsausfallsentschädigungen und Taggelder");
		this.add(buildContentPane(), gridBagConstraints);
	}

	@Override
	public void applyDefaultTexts() {
		// Picks the spouse's name key, "K1_EhefrauName" or "K1_EhemannName", from isWife, which
		// setParameters sets.
		String nameKey = new StringBuilder("K1_Ehe").append(isWife ? "frauName" : "mannName").toString();
		String name = (String) getModel().getValue(nameKey);
		// Appends the spouse's name to the current title, so the result is the base title, a
		// space, then the name.
		setDialogTitle(new StringBuilder(String.valueOf(getDialogTitle())).append(" ").append(name).toString());
	}

	private void initializeTable() {
		totalLabel.setFont(AppFonts.getFont());
		// The table exists as an empty component before the model is set; only now does its model
		// hold the rows to compute on.
		rentenEoTable =
			getRentenTable().getModel();
		setDipId(new StringBuilder("Erwerbsausfallentschädigungen_und_Taggelder_").append(dipSuffix).toString());

		// The four column names are built first so that their indexes can be looked up before the
		// columns are configured.
		String betragName = new StringBuilder("RE1_EorenteBetrag").append(genderSuffix).toString();
		String artName = new StringBuilder("RE1_EorenteArt").append(genderSuffix).toString();
		String prozentName = new StringBuilder("RE1_EorenteProzent").append(genderSuffix).toString();
		String steuerbarName = new StringBuilder("RE1_EorenteSteuerbar").append(genderSuffix).toString();
		artColumn = rentenEoTable.getColumnIndex(artName);
		betragColumn = rentenEoTable.getColumnIndex(betragName);
		prozentColumn = rentenEoTable.getColumnIndex(prozentName);
		steuerbarColumn = rentenEoTable.getColumnIndex(steuerbarName);

		getBruttoTotalField().setFont(AppFonts.getFont());
		getSteuerbarTotalField().setFont(AppFonts.getFont());

		TextColumn payerName = new TextColumn(
				"Name des Zahlenden", 
				new StringBuilder("RE1_EorenteBezeichnung").append(genderSuffix).toString(),
				15);
		payerName.setDipId("Name");
		getRentenTable().addColumn(payerName);

		ComboColumn art = new ComboColumn(
				"Art der Leistung", 
				artName,
				300);
		art.setDipId("Art_Leistung");
		art.setColumnWidth(10);
		// The static option list is shared with other dialogs through addBenefitTypes; sorting
		// here affects only this column's display order.
		RentenEO.addBenefitTypes(art);
		art.sortOptions();
		getRentenTable().addColumn(art);

		NumberColumn brutto = new NumberColumn("Bruttobetrag ", betragName, 8);
		brutto.setDipId("Bruttobetrag");
		getRentenTable().addAmountColumn(brutto);

		ComboColumn prozent = new ComboColumn("%", prozentName, 50);
		prozent.setDipId("Prozent");
		// The percent column offers only the choices that ComboUtilities supplies;
		// updatePercentForRow writes 100 or 0 into it as a default.
		ComboUtilities.populateTwoValueList(prozent);
		getRentenTable().addColumn(prozent);

		NumberColumn steuerbar =
			new NumberColumn("Betrag steuerbar", steuerbarName, 10);
		steuerbar.setDipId("Betrag_steuerbar");
		// The taxable column is computed, so it takes no focus and no input, and the per-row
		// setCellEnabled calls below keep it disabled as well.
		steuerbar.setReadOnly(true);
		steuerbar.setFocusable(false);
		getRentenTable().addComputedColumn(steuerbar); 


		// Each totalizer keeps one footer field in step with the sum of one column: gross amounts
		// and taxable amounts.
		ColumnTotalizer bruttoSum = new ColumnTotalizer(betragColumn, getBruttoTotalField());
		bruttoSum.bind(rentenEoTable);
		ColumnTotalizer steuerbarSum = new ColumnTotalizer(steuerbarColumn, getSteuerbarTotalField());
		steuerbarSum.bind(rentenEoTable);

		// Runs over every row but the last, applying the default percent for each benefit type and
		// recomputing totals after each row. updateTotals itself covers every row, so the last
		// row's taxable value is still written.
		for(int i = 0; i < rentenEoTable.getRowCount() - 1; i++) {
			updatePercentForRow(i);
			updateTotals();
			//Betrag steuerbar darf nie editierbar sein
			((EditableTableModel) rentenEoTable).setCellEnabled(i, steuerbarColumn, false);
		}
		// Registered only after the initial pass, so the writes in the loop above do not reach
		// this dialog's own callbacks.
		rentenEoTable.addModelListener(this);
		
		getRentenTable().setImporter(ExcelImporter.getInstance());
		
		getRentenTable().setFooter(getTotalsPanel());
		ComponentHelper.constrainDialogSize(this, true, false, true);
	}

	/**
	 * Gives a newly inserted row a default benefit type and locks its taxable cell.
	 */
	public void rowsInserted(IFTableModelEvent event) {
		IFTableModel model = (IFTableModel)event.getSource();
		int row = event.getStart();
		// For example, with 4 rows and start 3, the work is done on row 2. A start of 0 is never
		// moved, even when it is the only row.
		if (row == model.getRowCount() - 1 && row > 0) {
			// Skip total row
			row--;
		}
		// Only an empty type is filled, so a row inserted with a value, such as one brought in by
		// the Excel importer, keeps its own type.
		if (model.getValue(row, artColumn) == null) {
			// Select the default
			model.setValue(row, artColumn, taggeldArbeitslosenkasse);
		}
		// Inserts from any other model that sends events here still get the default type, but
		// their cells are not locked.
		if (model == rentenEoTable) {
		  //Betrag steuerbar darf nie editierbar sein
		  ((EditableTableModel) rentenEoTable).setCellEnabled(row, steuerbarColumn, false);
		}
	}

	/**
	 * Reacts according to the event's column. A change in the benefit type column reapplies that
	 * row's default percent before totalling. An amount or percent change only re-totals. Any
	 * other column is ignored.
	 */
	public void rowsDeleted(IFTableModelEvent event) {
		int col = event.getColumn();
		if(col == betragColumn) {
			updateTotals();
		}
		else if(col == prozentColumn) {
			updateTotals();
		}
		else if(col == artColumn) {
			updatePercentForRow(event.getStart());
			updateTotals();
		}
	}
	/**
	 * Sets the default percent for the row's benefit type. An empty type leaves the row untouched.
	 */
	private void updatePercentForRow(int row) {
		String value = (String) rentenEoTable.getValue(row, artColumn);						
		if (value != null) {
			if (value.equals(taggeldArbeitslosenkasse) 
				|| value.equals(kurzarbeitInsolvenzEntschaedigung)
				|| value.equals(mutterschaftsEntschaedigung)
				|| value.equals(taggeldKrankenversicherung)
				|| value.equals(taggeldUnfallPrivat)
				|| value.equals(taggeldUnfallObligatorisch)
				|| value.equals(eoMilitaerSchutzdienste)
				|| value.equals(eoKurse)) {
				// Defaults to 100%
				rentenEoTable.setValue(row, prozentColumn, new Integer(100));
			} else if (value.equals(soldMilitaerSchutzdienste)) {
				// Defaults to 0%
				rentenEoTable.setValue(row, prozentColumn, new Integer(0));
				// Sold is counted in neither subtotal, so updateTotals never overwrites its
				// taxable cell; it is zeroed here directly.
				rentenEoTable.setValue(row, steuerbarColumn, new Integer(0));
			} else {
				((EditableTableModel) rentenEoTable).setCellEnabled(row, prozentColumn, true);
			}
		} 

	}
	/**
	 * Public and static so other dialogs can fill an equivalent combo with the same nine option
	 * strings. These strings are the ones the classification methods compare against.
	 */
	public static void addBenefitTypes(ComboColumn art) {
		art.addOption(taggeldArbeitslosenkasse);
		art.addOption(kurzarbeitInsolvenzEntschaedigung);
		art.addOption(mutterschaftsEntschaedigung);
		art.addOption(taggeldKrankenversicherung);
		art.addOption(taggeldUnfallPrivat);
		art.addOption(taggeldUnfallObligatorisch);
		art.addOption(eoMilitaerSchutzdienste);
		art.addOption(eoKurse);
		art.addOption(soldMilitaerSchutzdienste);

	}
	/**
	 * Recomputes each classified row's taxable amount as Betrag times Prozent divided by 100, and
	 * adds it to the Form 3 or the Form 4 sum. For example, a Krankenversicherung row of 5000 at
	 * 100 gives 500000 / 100 = 5000, which is added to the Form 3 sum.
	 */
	private void updateTotals() {
		// The sums start as null. If no row belongs to a form, that form's field is set to null
		// rather than 0.
		Number steuerbarForm3Sum = null;
		Number steuerbarForm4Sum = null;
		Number sumRow = null;
		Number steuerbarRow = null;
		String benefitType = null;
		
		for(int row = 0; row < rentenEoTable.getRowCount(); row++) { 
			benefitType = (String)rentenEoTable.getValue(row, artColumn);
			// The two form checks are exclusive, so a row adds to one sum at most. Sold rows and
			// unknown types add to neither.
			if (benefitType != null && isForm3Benefit(benefitType)) {
				sumRow = BooleanUtil.multiply(rentenEoTable.getValue(row, betragColumn), rentenEoTable.getValue(row, prozentColumn));
				steuerbarRow = BooleanUtil.divide(sumRow, new Integer(100));
				steuerbarForm3Sum = BooleanUtil.add(steuerbarForm3Sum, steuerbarRow);
				// A row whose computed value is null keeps its old taxable cell and is not locked
				// again in this pass.
				if (steuerbarRow != null) {
					rentenEoTable.setValue(row, steuerbarColumn, steuerbarRow);
					//Betrag steuerbar darf nie editierbar sein 
					((EditableTableModel) rentenEoTable).setCellEnabled(row, steuerbarColumn, false);
				}
				
			} 
			if (benefitType != null && isForm4Benefit(benefitType)) {
				sumRow = BooleanUtil.multiply(rentenEoTable.getValue(row, betragColumn), rentenEoTable.getValue(row, prozentColumn));
				steuerbarRow = BooleanUtil.divide(sumRow, new Integer(100));
				steuerbarForm4Sum = BooleanUtil.add(steuerbarForm4Sum, steuerbarRow);
				if (steuerbarRow != null) {
					rentenEoTable.setValue(row, steuerbarColumn, steuerbarRow);
					//Betrag steuerbar darf nie editierbar sein
					((EditableTableModel) rentenEoTable).setCellEnabled(row, steuerbarColumn, false);
				}
			}
			
		}
		// These fields hold the only copy of the subtotals until afterSave writes them into the
		// model.
		getForm3Field().setValue(steuerbarForm3Sum);
		getForm4Field().setValue(steuerbarForm4Sum);
	}

	/**
	 * Form 3 takes only the two private daily allowances: health insurance and private accident
	 * insurance.
	 */
	private boolean isForm3Benefit(Object benefitType) {
		if (benefitType == null) {
			return false;
		}
		String benefit = (String)benefitType;
		if (benefit.equals(taggeldKrankenversicherung) || benefit.equals(taggeldUnfallPrivat) ) {
				return true;
		} 
		return false;
	}
	/**
	 * Form 4 takes the six employment-related benefit types. Together with Form 3 this covers
	 * every option except Sold.
	 */
	private boolean isForm4Benefit(Object benefitType) {
		if (benefitType == null) {
			return false;
		}
		String benefit = (String)benefitType;
		if (benefit.equals(taggeldArbeitslosenkasse) 
				|| benefit.equals(kurzarbeitInsolvenzEntschaedigung)
				|| benefit.equals(mutterschaftsEntschaedigung)
				|| benefit.equals(eoMilitaerSchutzdienste)
				|| benefit.equals(eoKurse)
				|| benefit.equals(taggeldUnfallObligatorisch)) {
			return true;
		}
		return false;
	}
	public void rowsUpdated(IFTableModelEvent event) {
		// A deleted row arrives here, so the taxable totals are computed again without it.
		updateTotals();
	}

	/**
	 * Any general table change recomputes all taxable values and both subtotals.
	 */
	public void tableChanged(IFTableModelEvent event) {
		updateTotals();
	}

	private IFTableBinder totalsPanel = null; 

	private IFIntegerField bruttoTotalField = null;

	private IFIntegerField steuerbarTotalField = null;

	//	 This method initializes the totals panel
	//	
	private IFTableBinder getTotalsPanel() {
		// The footer is built once and shared. buildContentPane and initializeTable both use it,
		// and the second call gets the cached panel.
		if (totalsPanel == null) {
			totalLabel = new JLabel();
			totalLabel.setText("Total");
			totalsPanel = new IFTableBinder();
			totalsPanel.setLayout(new TableFooterLayout(6));
			totalsPanel.add(getLine1(), new TableFooterLayout.Constraints(0, 2, 1));
			totalsPanel.add(getLine2(), new TableFooterLayout.Constraints(0, 4, 1));
			totalsPanel.add(totalLabel, new TableFooterLayout.Constraints(1, 0, 2));
			totalsPanel.add(getBruttoTotalField(), new TableFooterLayout.Constraints(1, 2));
			totalsPanel.add(getSteuerbarTotalField(), new TableFooterLayout.Constraints(1, 4));
			totalsPanel.add(getForm3Label(), new TableFooterLayout.Constraints(2, 0, 3));
			totalsPanel.add(getForm3Field(), new TableFooterLayout.Constraints(2, 4));
			totalsPanel.add(getForm4Label(), new TableFooterLayout.Constraints(3, 0, 3));
			totalsPanel.add(getForm4Field(), new TableFooterLayout.Constraints(3, 4));
		}
		return totalsPanel;
	}
	private IFIntegerField getBruttoTotalField() {
		// The gross total is display-only; the bound ColumnTotalizer fills it.
		if (bruttoTotalField == null) {
			bruttoTotalField = new IFIntegerField();
			bruttoTotalField.setColumns(8);
			bruttoTotalField.setEditable(false);
		}
		return bruttoTotalField;
	}
	private IFIntegerField getSteuerbarTotalField() {
		if (steuerbarTotalField == null) {
			steuerbarTotalField = new IFIntegerField();
			steuerbarTotalField.setColumns(10);
			steuerbarTotalField.setEditable(false);
		}
		return steuerbarTotalField;
	}
	private JLabel totalLabel = null;
	private IFLine line1 = null;
	private IFLine line2 = null;

	private IFLine getLine1() {
		if (line1 == null) {
			line1 = new IFLine();
			line1.setName("IFLine1");
			line1.setPreferredSize(new Dimension(250, 1));
		}
		return line1;
	}
	private IFLine getLine2() {
		if (line2 == null) {
			line2 = new IFLine();
			line2.setName("IFLine2");
			line2.setPreferredSize(new Dimension(250, 1));
		}
		return line2;
	}

	/**
	 * Reads which spouse the dialog is for and suffixes every id accordingly. Each call appends
	 * the suffix again, so it is meant to run once, before afterModelSet.
	 */
	@Override
	public void setParameters(Hashtable parameters) {
		// With a null map nothing is set, and genderSuffix stays null.
		if (parameters != null) {
			Object value = parameters.get("ehefrau");

			// Only the exact string "yes" selects the wife. A missing key or any other value
			// selects the husband.
			if ("yes".equals(value)) {
				genderSuffix = "Frau";
				isWife = true;
				dipSuffix = DialogUtilities.DIPSuffix.WIFE.getKey();
			} else {
				genderSuffix = "Mann";
				isWife = false;
				dipSuffix = DialogUtilities.DIPSuffix.HUSBAND.getKey();
			}
			getRentenTable().setIdPrefix(getRentenTable().getIdPrefix() + genderSuffix);
			getForm3Field().setModelId(getForm3Field().getModelId() + genderSuffix);
			getForm4Field().setModelId(getForm4Field().getModelId() + genderSuffix);
			
		}
	}

	@Override
	public void afterSave() {
		// Copies the computed subtotals into the model under their suffixed ids, for example
		// "K2_SteuerbarForm4Mann".
		getModel().setValue(getForm3Field().getModelId(), getForm3Field().getValue());
		getModel().setValue(getForm4Field().getModelId(), getForm4Field().getValue());
	}
	private JLabel form3Label = null;

	private JLabel getForm3Label() {
		if (form3Label == null) {
			form3Label = new JLabel();
			form3Label.setText("davon steuerbar in Formular 3 (private Taggelder)");
		}
		return form3Label;
	}

	private IFIntegerField form3Field = null;

	private IFIntegerField getForm3Field() {
		if (form3Field == null) {
			form3Field = new IFIntegerField();
			form3Field.setEditable(false);
			form3Field.setColumns(8);
			form3Field.setUpdateMode(2);
			// Base model id; setParameters appends the gender suffix to it.
			form3Field.setModelId("K2_SteuerbarForm3");
		}
		return form3Field;
	}
	private JLabel form4Label = null;

	private JLabel getForm4Label() {
		if (form4Label == null) {
			form4Label = new JLabel();
			form4Label.setText("davon steuerbar in Formular 4 (Taggelder auf Grund einer Erwerbstätigkeit)");
		}
		return form4Label;
	}
	
	private IFIntegerField form4Field = null;

	private IFIntegerField getForm4Field() {
		if (form4Field == null) {
			form4Field = new IFIntegerField();
			form4Field.setEditable(false);
			form4Field.setColumns(8);
			form4Field.setUpdateMode(2);
			// As with Form 3, the base id gets the gender suffix in setParameters before afterSave
			// uses it as the model key.
			form4Field.setModelId("K2_SteuerbarForm4");
		}
		return form4Field;
	}


	/** The dialog hands the model over unconnected; the fields and the table bind to it here, then the table gets its columns. */
	@Override
	public void afterModelSet() {
		connectComponents();
		initializeTable();
	}
}
