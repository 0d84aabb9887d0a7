/*
 * Shows a table of non-pension annuities for one person, with read-only totals of the amounts and
 * of their taxable parts below it. setParameters picks the column-key suffix: empty for the main
 * person or "Frau" for the spouse. It must run before onLoad, which builds the columns from that
 * suffix, sets the tax percentage of the existing rows, and only then registers the dialog as
 * model listener. After that, rowsDeleted passes each event on to onTableChanged. A change of rent
 * type or start date resets the row's percentage in updateRowTaxPercent, and a change of amount or
 * percentage recomputes its taxable value in updateTotalValue.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.util.BooleanUtil;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.EditableTableModel;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class  RentenLeib extends FormDialog
						   implements IFTableModelListener {
	private EditableTableModel tableModel=null;
	private JPanel contentPane = null;
	private ColumnTable rentenTable = null;
	private JPanel totalPanel = null;
	private IFIntegerField totalField = null;
	private IFIntegerField taxableField = null;
	private JLabel totalLabel = null;
	private JLabel taxableLabel = null;
	/**
	 * Set by setParameters together with nameSuffix; updateTitle uses it to choose whose name goes
	 * into the title.
	 */
	private boolean isSpouse=false;
	
	/**
	 * Display strings of the rent-type combo. addRentTypes offers exactly these, and
	 * updateRowTaxPercent compares cell values to them with equals, so renaming one changes both
	 * the choice list and which stored rows still match a rule.
	 */
	private static final String accidentInsuranceType="Unfallversicherung";
	private static final String lifeAnnuityType="Leibrente";
	private static final String militaryInsuranceType="Militärversicherung";
	private static final String pillar3Type="Rente aus Säule 3a/b";
	private static final String liabilityAnnuityType="Rente aus Haftpflichtleistung";
	private static final String disabilityAnnuityType="IV-Rente aus Risiko-/Lebensversicherung";
	private static final String maintenanceType="Verpfründung";
	private static final String termAnnuityType="Zeitrente (Zinsquote steuerbar)";
	private static final String otherAnnuityType="Sonstige Renten";
	
	/**
	 * Model column of the rent type, set in onLoad; updateRowTaxPercent reads it and
	 * fillDefaultType writes a default into it.
	 */
	private int typeColumn;
	private int startColumn; 
	private int unusedColumn;
	private int amountColumn;
	private int taxPercentColumn;
	private int totalColumn;
	
	/**
	 * Stays null until setParameters receives non-null data; appended to every column key and to
	 * the table prefix.
	 */
	private String nameSuffix;
	
	/**
	 * Military-insurance annuities starting in this year or later are 100% taxable, earlier ones
	 * 0%: a start in 1993 gives 0, one in 1994 gives 100.
	 */
	private static final int militaryCutoffYear=1994;
	/**
	 * This is the default constructor
	 */
	public RentenLeib() {
		super();
		// Builds only the fixed layout; the columns depend on nameSuffix and are added later in
		// onLoad.
		initialize();
	}

	/**
	 * This method initializes contentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// Created once; the table sits in grid row 1 and takes all extra space, and the total
		// panel sits below it in row 2.
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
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
		// Created once, so setParameters and onLoad configure the same table instance.
		if (rentenTable == null) {
			rentenTable = new ColumnTable();
			rentenTable.setName("RentenTable");
			rentenTable.setUpdateMode(3);
			rentenTable.setVisibleRows(2);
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
		gridBagConstraints.gridy = 1;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.gridy = 2;
		this.setLayout(new GridBagLayout());
		this.setResizable(false);
		this.setNoteKey("Bei den Risiko- und Lebensversicherungsrenten handelt es sich um Invalidenrenten.\n\nLeibrenten enden mit dem Tod des/der Rentenbezüger.\n\nZeitrenten werden auf eine bestimmte Zeit abgeschlossen; steuerpflichtig ist hier nur die Zinsquote (zu 100%).");
		this.setName("RentenLeib");
		this.setSize(525, 313);
		this.setTitle("Übrige Renten, Leibrenten, Verpfründungen");
		this.add(getContentPanel(), gridBagConstraints3);
	}

	@Override
	public void onLoad() {
		DialogUtilities.loadMaritalData( getModel() );
		// Indices are looked up by key in the table's model; the keys carry nameSuffix, so with no
		// prior setParameters call they would end in "null".
		tableModel=(EditableTableModel)getRentenTable().getTableModel();
		typeColumn=tableModel.getColumnIndex("RE1_LeibrenteArt"+nameSuffix);
		startColumn=tableModel.getColumnIndex("RE1_LeibrenteBeginn"+nameSuffix);
		amountColumn=tableModel.getColumnIndex("RE1_LeibrenteBetrag02"+nameSuffix);
		taxPercentColumn=tableModel.getColumnIndex("RE1_LeibrenteProzent"+nameSuffix);
		totalColumn=tableModel.getColumnIndex("RE1_LeibrenteWert02"+nameSuffix);
		getRentenTable().addColumn(new TextColumn("Vorsorgeeinrichtung/\nRentenzahler", "RE1_LeibrenteBezeichnung"+nameSuffix, 15));
		// The combo offers the nine constants from addRentTypes, so any value picked here matches
		// one branch of updateRowTaxPercent.
		ComboColumn type=new ComboColumn("Art der Rente", "RE1_LeibrenteArt"+nameSuffix, 230);
		addRentTypes(type);
		getRentenTable().addColumn(type);
		DateColumn col=new DateColumn("Rentenbeginn/\n1.Auszahlung","RE1_LeibrenteBeginn"+nameSuffix,10);
		// Start dates from earlier years are accepted down to the column's default minimum year,
		// so annuities that began long ago can be entered.
		col.setMandatory(true);
		getRentenTable().addColumn(col);
		NumberColumn col1 = new NumberColumn("Betrag 2011","RE1_LeibrenteBetrag02"+nameSuffix,8);
		getRentenTable().appendColumn(col1);
		ComboColumn col2=new ComboColumn("Steuerpflichtig\nin %","RE1_LeibrenteProzent"+nameSuffix,80);
		ComboUtilities.fillShareWithZeroTable(col2);
		getRentenTable().addColumn(col2);
		getRentenTable().setImporter(SheetImporter.getInstance());
		// Each totalizer ties one model column to a read-only field under the table; the second
		// follows the taxable values that updateTotalValue writes.
		new ColumnTotalizer(amountColumn, getTotalField()).attach(tableModel);
		new ColumnTotalizer(totalColumn, getTaxableField()).attach(tableModel);
		// check for initial flags
		for (int row = 0; row < tableModel.getRowCount() - 1; row++) {
			updateRowTaxPercent(row);
		}
		tableModel.addModelListener(this);
	}
	
	/**
	 * A row with no type is left unchanged. Otherwise the percentage cell is locked and set from
	 * the type: 100 for accident, disability, pillar 3a/b, term, other and liability annuities and
	 * for military insurance from militaryCutoffYear on; 40 for life annuities and maintenance; 0
	 * for earlier military insurance. A missing start date counts as year 0, so military insurance
	 * without a date gets 0. Only a type string outside the nine constants unlocks the cell for
	 * manual entry.
	 */
	private void updateRowTaxPercent(int row){
		String rentType=(String)tableModel.getValue(row,typeColumn);
		Object startObject=tableModel.getValue(row,startColumn);
		int year = 0;
		if (startObject!=null) {
			// The start value must be a GregorianCalendar; any other type would throw
			// ClassCastException here.
			GregorianCalendar calendar=(GregorianCalendar)startObject;
			year=calendar.get(Calendar.YEAR);
		}
		if (rentType!=null) {
			tableModel.setCellEditable(row,taxPercentColumn, false);			
			if (rentType.equals(accidentInsuranceType) ||
					rentType.equals(disabilityAnnuityType) ||
						rentType.equals(pillar3Type) ||
							rentType.equals(termAnnuityType) ||
								rentType.equals(otherAnnuityType) ||
									rentType.equals(liabilityAnnuityType) ||
										(rentType.equals(militaryInsuranceType) && year>=militaryCutoffYear)){
				tableModel.setValue(row,taxPercentColumn,new Integer(100));
			}
			else if (rentType.equals(lifeAnnuityType) ||
					rentType.equals(maintenanceType)) {
						tableModel.setValue(row,taxPercentColumn,new Integer(40));
			}
			else if (rentType.equals(militaryInsuranceType) && year<militaryCutoffYear) {
			tableModel.setValue(row,taxPercentColumn,new Integer(0));
			}
			else {
					tableModel.setCellEditable(row,taxPercentColumn, true);
			}
		}
	}
	/**
	 * Public and static so other code can fill a combo with the same list; the first entry,
	 * accident insurance, is also the default that fillDefaultType writes.
	 */
	public static void addRentTypes(ComboColumn col) {
		col.addItem(accidentInsuranceType);
		col.addItem(lifeAnnuityType);
		col.addItem(militaryInsuranceType);
		col.addItem(pillar3Type);
		col.addItem(liabilityAnnuityType);
		col.addItem(disabilityAnnuityType);
		col.addItem(maintenanceType);
		col.addItem(termAnnuityType);
		col.addItem(otherAnnuityType);
	}
	/**
	 * First gives a nearby row a default type if it has none, then handles the event's column like
	 * any cell change.
	 */
	public void rowsDeleted(IFTableModelEvent e) {
		fillDefaultType(e);
		onTableChanged(e);
	}

	/**
	 * Starts at the event's first row but steps back one if that is the model's last row: with 3
	 * rows and start 2 it uses row 1. A negative result, such as start 0 with one row left, ends
	 * the call. Only a row with no type gets accident insurance; an existing choice stays.
	 */
	public void fillDefaultType(IFTableModelEvent e) {
		IFTableModel source= (IFTableModel)e.getSource();
		int row = e.getStart();
		if (row == (source.getRowCount()-1))
			row--;
		if (row < 0)
			return;
		Object val = source.getValue(row,typeColumn);
		if (val == null)
			source.setValue(row,typeColumn,accidentInsuranceType);
	}
	/** A value typed in a cell reaches the table model's listeners as rowsDeleted, with its column (fireCellsChanged). */
	public void onTableChanged(IFTableModelEvent e) {
		// Only the event's start row is handled. An amount or percentage change recomputes that
		// row's taxable value, while a type or start-date change resets its percentage.
		int col = e.getColumn();
		if ( col == unusedColumn) {
			updateTotalValue(1,e.getStart());
		}
		else if (col == amountColumn) {
			updateTotalValue(2,e.getStart());
		}
		else if (col == taxPercentColumn) {
			updateTotalValue(1,e.getStart());
			updateTotalValue(2,e.getStart());
		}
		else if (col == startColumn || col == typeColumn) {
			updateRowTaxPercent(e.getStart());
		}
	}
	/*
	 * update the taxable value of the row from its amount and tax percentage
	 */
	protected void updateTotalValue(int flag,int row) {
		// Taxable value is amount times percentage divided by 100, computed with BooleanUtil and
		// stored in the total column; for example 12000 at 40% gives 4800.
		tableModel.setValue(row,totalColumn,BooleanUtil.divide(BooleanUtil.multiply(tableModel.getValue(row,amountColumn),
				tableModel.getValue(row,taxPercentColumn)),new Double(100.)));
	}
	public void rowsInserted(IFTableModelEvent e) {
		// nothing to do
	}
	public void tableChanged(IFTableModelEvent e) {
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
		// Grid of two rows: the labels in column 0 take the spare width, and the read-only fields
		// in column 2 sit to the right. The total is in row 1 and its taxable part in row 2.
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
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.weightx = 0.0;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.weightx = 0.0;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 50);
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(2, 0, 0, 50);
			taxableLabel.setText("davon steuerbar");
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0;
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
		// Not editable by the user; its value comes from the totalizer attached in onLoad.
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
		// Null data changes nothing. Any data other than "ehefrau" = "yes" selects the main
		// person.
		if (data != null){
			if ("yes".equals(data.get("ehefrau"))) {
				isSpouse = true;
				nameSuffix="Frau";
			} else {
				nameSuffix="";
				isSpouse = false;
			}
			getRentenTable().setPrefix("RE1_Leibrente" + nameSuffix);
		}
	}

	@Override
	public void updateTitle() {
		// Title is the person label followed by the spouse's or the main person's name from the
		// model, chosen by isSpouse.
		String name = "";
		if (isSpouse) {
			name = (String) getModel().getValue("K1_EhefrauName");
		} else {
			name = (String) getModel().getValue("K1_EhemannName");
		}
		setTitle(getPersonLabel() + " " + name);
	}
}
