/*
 * Edits a table of second-pillar pensions for one spouse, and keeps each row's taxable percentage,
 * value and taxable amount in line with the row's start date and the spouse's jahrgang.
 * setParameters chooses the column suffix, the dip suffix and the model key for the jahrgang.
 * afterModelSet then connects the fields, reads the jahrgang, resolves the column indices, builds
 * the columns and attaches the totalizers. For each existing row, it sets a default percentage
 * only where none is stored, and then recomputes the value. Later edits arrive in rowsDeleted,
 * which either recomputes the amounts or reapplies the date rules, depending on the event's
 * column.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.EditableTableModel;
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
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTableBinder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenPension extends FormDialog implements IFTableModelListener  {
	
		private static final long serialVersionUID = 1742968359560809628L;
		private IFTableModel tableModel = null;
		private JPanel contentPane = null;
		private ColumnTable rentenTable = null;
		private IFTableBinder totalPanel = null;
		private IFIntegerField betragTotal = null;
		private IFIntegerField wertTotal = null;
		private JLabel totalLabel = null;

		// FIELDS
		private int bruttoColumn, betragColumn, prozentColumn, wertColumn, steuerbarColumn;
		private String ehefrauSuffix;
		private String dipSuffix = null;
		
		/**
		 * A row that starts before STICHTAG, for a spouse whose jahrgang is at or below this
		 * limit, defaults to 80 percent; every other dated row defaults to 100.
		 */
		private final static int JAHRGANG_LIMIT = 1961;
		private final static Calendar STICHTAG = new GregorianCalendar(2001, 11, 31);
		/**
		 * Chosen in setParameters; afterModelSet reads the jahrgang through it, so setParameters
		 * has to come first.
		 */
		private String jahrgangKey;
		private int jahrgang;
		private IFLine line1 = null;
		private IFLine line2 = null;

		public RentenPension() {
			super();
			initLayout();
		}

		private JPanel getContentPane() {
			if (contentPane == null) {
				contentPane = new JPanel();
				contentPane.setName("IFDialogContentPane");
				contentPane.setLayout(new GridBagLayout());
				GridBagConstraints cst0 = new GridBagConstraints(); GridBagConstraints cst1 = new GridBagConstraints();
				cst0.gridx = 0; cst0.gridy = 0; cst0.fill=GridBagConstraints.BOTH; cst0.weightx = 1.0; cst0.weighty = 1.0;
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
		 * Unlike RentenLeib, adds the content pane at BorderLayout.CENTER and sets no size and no
		 * help text.
		 */
		private void initLayout() {
			
			setHeaderVisible(false);
			this.setName("RentenPension");
			this.setTitle("Renten/Pensionen aus 2. Säule");
			this.add(getContentPane(), BorderLayout.CENTER);
		}
		
		@Override
		public void afterModelSet() {
			// the dialog hands the model over unconnected; the fields bind to it first
			connectComponents();
			
			setDipId("Renten_zweite_Säule_" + dipSuffix);
			
			tableModel = getRentenTable().getTableModel();
			// Read once here; updateRow keeps using this value until afterModelSet runs again.
			jahrgang = BooleanUtil.toInt(getModel().getValue(jahrgangKey));
			betragColumn = tableModel.getColumnIndex( "RE1_RenteSaeule2Betrag02" + ehefrauSuffix  );
			prozentColumn = tableModel.getColumnIndex( "RE1_RenteSaeule2Prozent" + ehefrauSuffix  );
			wertColumn = tableModel.getColumnIndex( "RE1_RenteSaeule2Wert02" + ehefrauSuffix  );
			steuerbarColumn =  tableModel.getColumnIndex( "RE1_RenteSaeuleSteuerbar" + ehefrauSuffix  );
		
			// set fonts
			getBetragTotalField().setFont(AppFonts.getFieldFont());
			getWertTotalField().setFont(AppFonts.getFieldFont());
			
			
			// +-----------------------------------------+
			// Configure bezeichnung column
			TextColumn bezeichnungColumn = new TextColumn("Vorsorgeeinrichtung/\nRentenzahler", "RE1_RenteSaeule2Bezeichnung" + ehefrauSuffix, 15);
			bezeichnungColumn.setDipId( "Vorsorgeeinrichtung"  );
			rentenTable.addColumn(bezeichnungColumn);

			
			// +-----------------------------------------+
			// Configure beginn columns
			DateColumn beginnRenteColumn = new DateColumn("Rentenbeginn", "RE1_RenteSaeule2Beginn" + ehefrauSuffix, 10);
			beginnRenteColumn.setDipId( "Rentenbeginn"  );
			beginnRenteColumn.setMaxYear( Integer.parseInt( "2012" ));
			rentenTable.addNumericColumn(beginnRenteColumn);
			
			// +-----------------------------------------+
			// Configure brutto betrag columns
			NumberColumn betragColumn = new NumberColumn("Bruttobetrag", "RE1_RenteSaeule2Betrag02" + ehefrauSuffix, 8);
			// The local betragColumn and prozentColumn hide the int fields with the same names,
			// hence this.betragColumn and this.prozentColumn further down.
			betragColumn.setDipId( "Bruttobetrag"  );
			rentenTable.addNumericColumn(betragColumn);

			// +-----------------------------------------+
			// Configure prozent list columns
			ComboColumn prozentColumn = new ComboColumn("Steuerpflichtig\nin %", "RE1_RenteSaeule2Prozent" + ehefrauSuffix, 80);
			prozentColumn.setDipId( "Steuerpflicht"  );
			ComboUtilities.populateDepreciationList( prozentColumn );
			rentenTable.addColumn(prozentColumn);
			
			// +-----------------------------------------+
			// Configure steuerpflichtig column
			NumberColumn steuerColumn = new NumberColumn("Betrag steuerbar", "RE1_RenteSaeuleSteuerbar" + ehefrauSuffix, 10);
			steuerColumn.setReadOnly(true);
			// Calculated and read-only; computeWert writes its values and locks its cells.
			rentenTable.addCalculatedColumn(steuerColumn);
			
			// +-----------------------------------------+
			// add import mechanism
			rentenTable.setImporter(ExcelImporter.getInstance() );
			
			
			// perform bindings
			new ColumnTotalizer(this.betragColumn, getBetragTotalField()).attach(tableModel);
			new ColumnTotalizer(wertColumn, getWertTotalField()).attach(tableModel);
			new ColumnTotalizer(steuerbarColumn, getWertTotalField()).attach(tableModel);
			
			// Set prozent, depending on age
			for(int i = 0; i < tableModel.getRowCount() - 1; i++){
				// Only rows with no stored percentage get the default, so a percentage saved
				// earlier survives reopening; every row's value is then recomputed. The model's
				// last row is skipped.
				updateRow(i, tableModel.getValue(i, this.prozentColumn) == null);
				computeWert(2, i);
			}
			// Added after the first pass, so the writes made there do not reach rowsDeleted.
			tableModel.addModelListener(this);
			
			rentenTable.setTotalPanel(getTotalPanel());
			
			ComponentHelper.constrainDialogSize(this, true, false, true);
		}
		
		/**
		 * New rows get no defaults here; their percentage is set only when an event for column 1
		 * arrives in rowsDeleted.
		 */
		public void rowsInserted(IFTableModelEvent ev) {
		}

		/**
		 * Acts on the event's column: an amount or percentage change recomputes the value and the
		 * taxable amount, and a column 1 change reapplies the date rules.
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
				
			// Update percent
			}else if (column == 1) {
				// The flag is true here, so a new date always overwrites the current percentage
				// with the default.
				updateRow(ev.getStart(), true);
			}
		}
		
		/**
		 * Reads the start date from column 1 and does nothing if it is empty. With setPercentFlag,
		 * the percentage becomes 80 only when jahrgang is at or below JAHRGANG_LIMIT and the date
		 * lies before STICHTAG; otherwise it becomes 100. Example: a start before STICHTAG with a
		 * jahrgang above the limit still gives 100.
		 */
		private void updateRow(int row, boolean setPercentFlag){
			GregorianCalendar cal = (GregorianCalendar) tableModel.getValue(row, 1);
			boolean turn18AfterTaxYear = (jahrgang <= JAHRGANG_LIMIT);
			
			if(cal != null){
				// after is strict, so a start exactly on STICHTAG counts as not before it: it
				// defaults to 100, and its percentage cell stays locked.
				boolean ausbezahltImSteuerjahr = STICHTAG.after(cal);				
				
				// set the default percentage
				if(setPercentFlag){
					tableModel.setValue(row, prozentColumn, new Integer(
							turn18AfterTaxYear && ausbezahltImSteuerjahr ? 80
									: 100));
				}
				// percentage is editable only for pensions starting before the cut-off date
				((EditableTableModel) tableModel).setCellEnabled(row, prozentColumn, ausbezahltImSteuerjahr);
				
				// Disable brutto column if beginn after the tax year
				if(cal.get(Calendar.YEAR) > 2012){
					((EditableTableModel) tableModel).setCellEnabled(row, bruttoColumn, false);
				}else{
					((EditableTableModel) tableModel).setCellEnabled(row, bruttoColumn, true);
				}				
			}
		}

		/**
		 * Value is amount times percent divided by 100, copied into the steuerbar column, whose
		 * cell is locked again on every call. Example: 5000 at 80 percent gives 400000 / 100.0 =
		 * 4000.
		 */
		protected void computeWert(int which, int row) {
			tableModel.setValue(row, wertColumn, BooleanUtil.divide(BooleanUtil.multiply(tableModel.getValue(row, betragColumn), tableModel.getValue(row, prozentColumn)), new Double(100.0)));
			tableModel.setValue(row, steuerbarColumn, tableModel.getValue(row, wertColumn) );
			((EditableTableModel) tableModel).setCellEnabled(row, steuerbarColumn, false);
			
		}

		public void tableChanged(IFTableModelEvent ev) {}

		public void rowsUpdated(IFTableModelEvent ev) {}

		@Override
		public void afterSave() {
			getRentenTable().internalizeValue();
		}

		/**
		 * Also creates totalLabel, which applyDefaultTexts styles; the constructor builds this
		 * panel, so the label exists before that call.
		 */
		private IFTableBinder getTotalPanel() {
			if (totalPanel == null) {
				totalLabel = new JLabel();
				totalLabel.setText("Total");
				totalPanel = new IFTableBinder();
				totalPanel.setLayout(new TableFooterLayout(6));
				totalPanel.add(getLine1(), new TableFooterLayout.Constraints(0, 2, 1));
				totalPanel.add(getLine2(), new TableFooterLayout.Constraints(0, 4, 1));
				totalPanel.add(totalLabel, new TableFooterLayout.Constraints(1, 0, 2));
				totalPanel.add(getBetragTotalField(),new TableFooterLayout.Constraints(1, 2));
				totalPanel.add(getWertTotalField(), new TableFooterLayout.Constraints(1, 4));
			}
			return totalPanel;
		}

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
			}
			return line1;
		}

		private IFLine getLine2() {
			if (line2 == null) {
				line2 = new IFLine();
				line2.setName("IFLine2");
			}
			return line2;
		}

		/**
		 * Sets the suffixes and the jahrgang key that afterModelSet relies on. A missing or
		 * non-"yes" entry selects the husband's fields and the X_Jahrgang key.
		 */
		@Override
		public void setParameters(Hashtable parameters) {
			if (parameters != null) {
				if ("yes".equals(parameters.get("ehefrau"))) {
					ehefrauSuffix = "Frau";
					jahrgangKey = "X_EFJahrgang";
					dipSuffix = DialogUtilities.DIPSuffix.WIFE.getKey();
				} else {
					ehefrauSuffix = "";
					jahrgangKey = "X_Jahrgang";
					dipSuffix = DialogUtilities.DIPSuffix.HUSBAND.getKey();
				}
				getRentenTable().setPrefix("RE1_RenteSaeule2" + ehefrauSuffix);
				getRentenTable().setPrefix("RE1_RenteSaeule2" + ehefrauSuffix);
			}
		}

		/**
		 * Chooses the spouse by the suffix rather than a separate flag, so a dialog whose suffix
		 * was never set shows the husband's name.
		 */
		@Override
		public void applyDefaultTexts() {
			totalLabel.setFont(AppFonts.getLabelFont());
			String name = "";
			if ("Frau".equals(ehefrauSuffix)) {
				name = (String) getDialogData().getValue("K1_EhefrauName");
			} else {
				name = (String) getDialogData().getValue("K1_EhemannName");
			}
			setTitle(getTitle() + " " + name);
		}
	}
