/*
 * Edits a table of other pensions, life annuities and similar payments for one spouse, and keeps
 * each row's taxable percentage and taxable amount in line with the row's kind and start date.
 * setParameters picks the column-name suffix, the dip suffix and the table prefix. afterModelSet
 * then connects the fields, resolves the column indices by name, builds the columns, attaches
 * totalizers for the amount and value columns, sets percentages for the existing rows and
 * registers the dialog as listener on its own table model. After that, model events go to
 * rowsInserted, which gives a new row a default kind, and to rowsDeleted, which recomputes the
 * value or the percentage depending on the event's column. setParameters must run before
 * afterModelSet, because every column name is built from the suffix it sets.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.swing.table.TableFooterLayout;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.AppFonts;
import com.calbetra.util.ComponentHelper;
import com.calbetra.s.ExcelImporter;
import com.calbetra.util.BooleanUtil;
import com.calbetra.steuersznp2012.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.EditableTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTableBinder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Listens to its own table model, so edits to kind, start date, amount or percentage set off the
 * recalculations further down.
 */
public class RentenLeib extends FormDialog implements IFTableModelListener  {
	
	private static final long serialVersionUID = -3670704002614703053L;
	/**
	 * Assigned in afterModelSet from the table; the row helpers read and write through it, so they
	 * only work after that call.
	 */
	private IFTableModel tableModel = null;
	private JPanel contentPane = null;
	private ColumnTable rentenTable = null;
	private IFTableBinder totalPanel = null;
	private IFIntegerField betragTotal = null;
	private IFIntegerField wertTotal = null;
	private JLabel totalLabel = null;
	/**
	 * Set in setParameters; applyDefaultTexts uses it to choose which spouse's name goes into the
	 * title.
	 */
	private boolean wife = false;
	
	// Default Values
	private static final String UNFALLVERSICHERUNG = "Unfallversicherung";
	/**
	 * updateRowPercent compares the stored kind text against these constants with equals, so they
	 * must match the combo items from fillArtOptions character for character.
	 */
	private static final String LEIBRENTE = "Leibrente";
	private static final String MILITAERVERSICHERUNG = "Militärversicherung";
	private static final String SAEULE3AB_RENTE = "Rente aus Säule 3a/b";
	private static final String HAFTPFLICHT_RENTE = "Rente aus Haftpflichtleistung";
	private static final String IV_RENTE = "IV-Rente aus Risiko-/Lebensversicherung";
	private static final String VERPFRUENDUNG = "Verpfründung";
	private static final String ZEITRENTE = "Zeitrente (Zinsquote steuerbar)";
	private static final String SONSTIGE_RENTEN = "Sonstige Renten";
	
	// FIELDS
	private int artColumn, beginnColumn, bruttoColumn, betragColumn, prozentColumn, wertColumn, steuerbarColumn;
	/**
	 * Empty for the husband and "Frau" for the wife; it is appended to every column name, so the
	 * same dialog reads either spouse's fields.
	 */
	private String ehefrauSuffix;
	private String dipSuffix = null;
	/**
	 * Military insurance rows whose start year is at or above this value are taxed at 100 percent,
	 * and rows below it at 0 percent.
	 */
	private static final int MILITAER_START_YEAR = 1994;
	private IFLine line1 = null;
	private IFLine line2 = null;

	/**
	 * Builds the layout eagerly; the generic dip id set here is replaced by the spouse-specific
	 * one when afterModelSet runs.
	 */
	public RentenLeib() {
		super();
		initLayout();
		setDipId("Übrige_Renten");
	}

	/**
	 * Built only once; the table takes all extra space, and the totals panel sits below it with a
	 * right inset.
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints cst0 = new GridBagConstraints(); GridBagConstraints cst1 = new GridBagConstraints();
			cst0.gridx = 0; cst0.gridy = 0; cst0.weightx = 1.0; cst0.weighty = 1.0; cst0.fill=GridBagConstraints.BOTH;
			cst0.insets=new Insets(0,0,12,0);
			contentPane.add(getRentenTable(), cst0);
			
			// total
			cst1.gridx = 0; cst1.gridy = 1; cst1.insets=new Insets(0,0,0,18); cst1.fill = GridBagConstraints.BOTH; 
			contentPane.add(getTotalPanel(), cst1);
		}
		return contentPane;
	}

	private ColumnTable getRentenTable() {
		if (rentenTable == null) {
			rentenTable = new ColumnTable();
			rentenTable.setName("RentenTable");
			// the table edits the return's rows
			rentenTable.setUpdateMode(3);
			rentenTable.setFrozenColumns(2);
			rentenTable.setVisibleRows(10);
		}
		return rentenTable;
	}
	
	/**
	 * Puts the content pane in the dialog's grid, in a cell that stretches both ways, and sets the
	 * fixed texts and the initial size.
	 */
	private void initLayout() {
		GridBagConstraints cst1 = new GridBagConstraints();
		cst1.gridx = 0; cst1.anchor = GridBagConstraints.WEST; cst1.gridy = 1;
		
		GridBagConstraints cst0 = new GridBagConstraints();
		cst0.gridx = 0; cst0.fill = GridBagConstraints.BOTH; cst0.weighty = 1.0; cst0.weightx = 1.0; cst0.gridy = 2;
		
		this.setLayout(new GridBagLayout());
		setHeaderVisible(false);
		setHelpText("Bei den Risiko- und Lebensversicherungsrenten handelt es sich um Invalidenrenten.\n\nLeibrenten enden mit dem Tod des/der Rentenbezüger.\n\nZeitrenten werden auf eine bestimmte Zeit abgeschlossen; steuerpflichtig ist hier nur die Zinsquote (zu 100%).");
		this.setName("RentenLeib");
		this.setSize(525, 313);
		this.setTitle("Übrige Renten, Leibrenten, Verpfründungen");
		this.add(getContentPane(), cst0);
		
	}
	
	/**
	 * Order matters: the spouse suffix from setParameters must already be set, and the columns
	 * must exist before the totalizers and the per-row pass use their indices.
	 */
	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		
		DialogUtilities.loadSpouseData(getDialogData());
		setDipId("Übrige_Renten_" + dipSuffix );
		tableModel = getRentenTable().getTableModel();

		// The indices are looked up by the same names as the columns built below, so a renamed
		// column must be renamed in both places.
		artColumn =  tableModel.getColumnIndex( "RE1_LeibrenteArt" + ehefrauSuffix  );
		beginnColumn = tableModel.getColumnIndex( "RE1_LeibrenteBeginn" + ehefrauSuffix  );
		betragColumn = tableModel.getColumnIndex( "RE1_LeibrenteBetrag02" + ehefrauSuffix  );
		prozentColumn = tableModel.getColumnIndex( "RE1_LeibrenteProzent" + ehefrauSuffix  );
		wertColumn = tableModel.getColumnIndex( "RE1_LeibrenteWert02" + ehefrauSuffix  );
		steuerbarColumn =  tableModel.getColumnIndex( "RE1_LeibrenteSteuerbar" + ehefrauSuffix  );
	
		// set fonts
		getBetragTotalField().setFont(AppFonts.getFieldFont());
		getWertTotalField().setFont(AppFonts.getFieldFont());
		
		
		// +-----------------------------------------+
		// Configure text column
		TextColumn bezeichnungColumn = new TextColumn("Vorsorgeeinrichtung/\nRentenzahler", "RE1_LeibrenteBezeichnung" + ehefrauSuffix, 15);
		bezeichnungColumn.setDipId( "Vorsorgeeinrichtung"  );
		rentenTable.addColumn(bezeichnungColumn);

		// +-----------------------------------------+
		// Configure Art column
		ComboColumn artRenteColumn = new ComboColumn("Art der Rente", "RE1_LeibrenteArt" + ehefrauSuffix, 230 );
		artRenteColumn.setDipId( "Art"  );
		fillArtOptions(artRenteColumn);
		rentenTable.addColumn(artRenteColumn);

	
		// +-----------------------------------------+
		// Configure beginn columns.
		DateColumn beginnRenteColumn = new DateColumn("Rentenbeginn/\n1. Auszahlung", "RE1_LeibrenteBeginn" + ehefrauSuffix, 10);
		beginnRenteColumn.setDipId( "Rentenbeginn"  );
		beginnRenteColumn.setMaxYear( Integer.parseInt( "2012" ));
		beginnRenteColumn.setMandatory(true);
		rentenTable.addColumn(beginnRenteColumn);
		
		// +-----------------------------------------+
		// Configure brutto betrag columns.
		NumberColumn betragColumn = new NumberColumn("Bruttobetrag", "RE1_LeibrenteBetrag02" + ehefrauSuffix, 8);
		// From here on, the local betragColumn and prozentColumn hide the int fields with the same
		// names, which is why the totalizer below uses this.betragColumn.
		betragColumn.setDipId( "Bruttobetrag"  );
		rentenTable.addNumericColumn(betragColumn);

		// +-----------------------------------------+
		// Configure percent list columns.
		ComboColumn prozentColumn = new ComboColumn("Steuerpflichtig\nin %", "RE1_LeibrenteProzent" + ehefrauSuffix, 80);
		prozentColumn.setDipId( "Steuerpflichtig"  );
		ComboUtilities.populateThreePercentList( prozentColumn );
		rentenTable.addColumn(prozentColumn);
		
		// +-----------------------------------------+
		// Configure steuerpflichtig column.
		NumberColumn steuerColumn = new NumberColumn("Betrag steuerbar", "RE1_LeibrenteSteuerbar" + ehefrauSuffix, 10);
		steuerColumn.setDipId("Betrag_steuerbar");
		steuerColumn.setReadOnly(true);
		steuerColumn.setFocusable(false);
		// Added as a calculated, read-only column; its values come only from computeWert.
		rentenTable.addCalculatedColumn(steuerColumn);
		
		// +-----------------------------------------+
		// add import mechanism.
		rentenTable.setImporter(ExcelImporter.getInstance() );
		
		
		// perform bindings.
		new ColumnTotalizer(this.betragColumn, getBetragTotalField()).attach(tableModel);
		new ColumnTotalizer(wertColumn, getWertTotalField()).attach(tableModel);
		
		// update the percentage of each row and lock the steuerbar cells
		for(int i = 0; i < tableModel.getRowCount() - 1; i++){
			// The loop stops before the model's last row, the same row that rowsInserted steps
			// back from. Steuerbar cells are locked because computeWert fills them.
			updateRowPercent(i);
			((EditableTableModel) tableModel).setCellEnabled(i, steuerbarColumn, false);
		}
		
		// Registered only after the first pass, so the setValue calls above do not reach this
		// dialog's own handlers.
		tableModel.addModelListener(this);
		
		rentenTable.setTotalPanel(getTotalPanel());
		
		ComponentHelper.constrainDialogSize(this, true, false, true);
	}
	
	/**
	 * Derives the taxable percentage from the row's kind and start year. A missing start date
	 * counts as year 0, so a Militärversicherung row without a date falls into the 0 percent
	 * branch, while a Leibrente or Verpfründung row gets 40 whatever its date. A row with no kind
	 * is left untouched, and a kind not in the list only unlocks the percentage cell for manual
	 * entry.
	 */
	private void updateRowPercent(int row){
		String art = (String) tableModel.getValue(row, artColumn);
				
		Object current = tableModel.getValue(row, beginnColumn);
		// When present, the start value must be a GregorianCalendar; any other type makes this
		// cast throw.
		int year = current != null? ((GregorianCalendar) current).get(Calendar.YEAR): 0;
		
		// The branches are tested in order. Example: Militärversicherung with a start year equal
		// to MILITAER_START_YEAR passes the >= test and gets 100; one year earlier, it reaches the
		// 0 percent branch.
		if(art != null){
			// Set to 100%
			if (art.equals(UNFALLVERSICHERUNG) ||
				art.equals(IV_RENTE) || 
				art.equals(SAEULE3AB_RENTE) || 
				art.equals(ZEITRENTE)|| 
				art.equals(SONSTIGE_RENTEN) || 
				art.equals(HAFTPFLICHT_RENTE) ||
				(art.equals(MILITAERVERSICHERUNG) && year >= MILITAER_START_YEAR)){
				
					tableModel.setValue(row, prozentColumn, new Integer(100));
	
			// Set to 40%
			}else if (art.equals(LEIBRENTE) ||
					  art.equals(VERPFRUENDUNG)){
				
				tableModel.setValue(row, prozentColumn, new Integer(40));
			
			// Set to 0%
			}else if(art.equals(MILITAERVERSICHERUNG) && year < MILITAER_START_YEAR){
				tableModel.setValue(row, prozentColumn, new Integer(0));
			
			// Set to editable (user sets percentage)		
			}else{
			((EditableTableModel) tableModel).setCellEnabled(row, prozentColumn, true);
			}
		}
	}
	
	/**
	 * Adds the nine kinds in the order the combo shows them; since it is static, it needs no
	 * dialog instance.
	 */
	public static void fillArtOptions(ComboColumn artRenteColumn) {
		artRenteColumn.addItem("Unfallversicherung");
		artRenteColumn.addItem("Leibrente");
		artRenteColumn.addItem("Militärversicherung");
		artRenteColumn.addItem("Rente aus Säule 3a/b");
		artRenteColumn.addItem("Rente aus Haftpflichtleistung");
		artRenteColumn.addItem("IV-Rente aus Risiko-/Lebensversicherung");
		artRenteColumn.addItem("Verpfründung");
		artRenteColumn.addItem("Zeitrente (Zinsquote steuerbar)");
		artRenteColumn.addItem("Sonstige Renten");
		
	}

	/**
	 * Handles only the event's start row. If the insert is reported at the model's last index, it
	 * moves to the row before; for a one-row model that gives -1 and nothing happens. A row
	 * without a kind gets Unfallversicherung, and its steuerbar cell is locked.
	 */
	public void rowsInserted(IFTableModelEvent ev) {
		IFTableModel model = (IFTableModel)ev.getSource();
		int modelRowIndex = ev.getStart();
		if(modelRowIndex == model.getRowCount() - 1){
			modelRowIndex--;
		}
		if(modelRowIndex < 0) return;
		
		// Set default
		if(model.getValue(modelRowIndex, artColumn) == null){
			model.setValue(modelRowIndex, artColumn, UNFALLVERSICHERUNG);
		}
		
		((EditableTableModel) tableModel).setCellEnabled(modelRowIndex, steuerbarColumn, false);
	}

	/**
	 * Acts on the event's column. A change to the amount or the percentage recomputes the value
	 * and the taxable amount through computeWert; a change to the kind or the start date reruns
	 * updateRowPercent for the event's start row.
	 */
	public void rowsDeleted(IFTableModelEvent ev) {
		int column = ev.getColumn();
		if (column == bruttoColumn)
			computeWert(1, ev.getStart());
		else if (column == betragColumn)
			computeWert(2, ev.getStart());
		else if (column == prozentColumn) {
			computeWert(1, ev.getStart());
			computeWert(2, ev.getStart());
		}else if (column == beginnColumn || column == artColumn){
			updateRowPercent(ev.getStart());
		}
	}

	/**
	 * Value is amount times percent divided by 100, and it is then copied into the steuerbar
	 * column. Example: amount 1000 at 40 percent gives 1000 × 40 = 40000, divided by 100.0 = 400
	 * in both cells.
	 */
	protected void computeWert(int which, int row) {
		tableModel.setValue(row, wertColumn, BooleanUtil.divide(BooleanUtil.multiply(tableModel.getValue(row, betragColumn), tableModel.getValue(row, prozentColumn)), new Double(100.0)));
		tableModel.setValue(row, steuerbarColumn, tableModel.getValue(row, wertColumn) );
		
	}

	public void tableChanged(IFTableModelEvent ev) {}

	public void rowsUpdated(IFTableModelEvent ev) {}

	@Override
	public void afterSave() {
		getRentenTable().internalizeValue();
	}

	/**
	 * Also creates totalLabel, which applyDefaultTexts later styles; the constructor builds this
	 * panel through getContentPane, so the label exists by then.
	 */
	private IFTableBinder getTotalPanel() {
		if (totalPanel == null) {
			totalLabel = new JLabel();
			totalLabel.setText("Total");
			totalPanel = new IFTableBinder();
			totalPanel.setLayout(new TableFooterLayout(6));
			totalPanel.add(getLine1(), new TableFooterLayout.Constraints(0, 3, 1));
			totalPanel.add(getLine2(), new TableFooterLayout.Constraints(0, 5, 1));
			totalPanel.add(totalLabel, new TableFooterLayout.Constraints(1, 0, 2));
			totalPanel.add(getBetragTotalField(),new TableFooterLayout.Constraints(1, 3));
			totalPanel.add(getWertTotalField(), new TableFooterLayout.Constraints(1, 5));
		}
		return totalPanel;
	}

	/**
	 * Read-only; the ColumnTotalizer attached in afterModelSet writes the column sum here.
	 */
	private IFIntegerField getBetragTotalField() {
		if (betragTotal == null) {
			betragTotal = new IFIntegerField();
			betragTotal.setColumns(8);
			betragTotal.setEditable(false);
		}
		return betragTotal;
	}

	private IFIntegerField getWertTotalField() {
		if (wertTotal == null) {
			wertTotal = new IFIntegerField();
			wertTotal.setColumns(10);
			wertTotal.setEditable(false);
		}
		return wertTotal;
	}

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
	 * Must run before afterModelSet, since it sets the suffixes that the column names and the dip
	 * id are built from. With null parameters, none of them is set.
	 */
	@Override
	public void setParameters(Hashtable parameters) {
		if (parameters != null) {
			// Calling equals on the literal also handles a missing "ehefrau" entry, which then
			// counts as the husband.
			if ("yes".equals(parameters.get("ehefrau"))) {
				wife = true;
				ehefrauSuffix = "Frau";
				dipSuffix = DialogUtilities.DIPSuffix.WIFE.getKey(); 
			} else {
				ehefrauSuffix = "";
				wife = false;
				dipSuffix = DialogUtilities.DIPSuffix.HUSBAND.getKey();
			}
			getRentenTable().setPrefix("RE1_Leibrente" + ehefrauSuffix);
		}
	}

	/**
	 * Appends the chosen spouse's name from the dialog data to the title.
	 */
	@Override
	public void applyDefaultTexts() {
		totalLabel.setFont(AppFonts.getLabelFont());
		String name = "";
		if (wife) {
			name = (String) getDialogData().getValue("K1_EhefrauName");
		} else {
			name = (String) getDialogData().getValue("K1_EhemannName");
		}
		setTitle(getTitle() + " " + name);
	}
}
