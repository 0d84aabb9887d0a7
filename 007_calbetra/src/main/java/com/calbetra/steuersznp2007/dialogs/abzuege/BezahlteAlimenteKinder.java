/*
 * Builds a fixed-size tabbed dialog for child maintenance payments. The first tab edits the shared
 * children table directly. The other two tabs show only minors and only adults, chosen by birth
 * date against the year 2007. Their private table models copy values out of the children table
 * model when onModelChanged runs, and keep each copied row's source row index in a hidden last
 * column. That index later drives the write-back in afterSave, the mapping of marker positions and
 * the imported-state check. validateMandatory walks every nested component and stops at the first
 * invalid one.
 */
package com.calbetra.steuersznp2007.dialogs.abzuege;

import com.calbetra.util.ErrorLog;
import com.calbetra.font.Dialogs;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.DescendantComponentsEnumeration;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.CopyTable;
import com.calbetra.swing.table.StringColumn;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.NumberColumn3;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class BezahlteAlimenteKinder extends FormDialog {

	/**
	 * Every component field stays null until its lazy getter below first runs; after that the
	 * getter returns the cached instance.
	 */
	private JTabbedPane tabbedPane = null;
	private JPanel basicInfoPanel = null;
	private JLabel infoLabel = null;
	private JScrollPane basicScrollPane = null;
	private IFTable childrenTable = null;
	private JPanel minorPanel = null;
	private JLabel minorInfoLabel = null;
	private JScrollPane minorScrollPane = null;
	private IFTable minorTable = null;
	private JPanel adultPanel = null;
	private JLabel adultInfoLabel = null;
	private JScrollPane adultScrollPane = null;
	private IFTable adultTable = null;
	private JLabel basicNoteLabel = null;
	private JLabel minorNoteLabel = null;
	private JLabel adultNoteLabel = null;
	
	/**
	 * This is the default constructor
	 */
	public BezahlteAlimenteKinder() {

		// initialize must run after the FormDialog setup in super, because it sets dialog
		// properties and adds the component tree.
		super();
		initialize();
	}

	/**
	 * Gives each of the three tables a ColumnHeader as its scroll pane's column header view and
	 * limits selection to one row.
	 */
	public void setupColumnHeaders() {

		ColumnHeader basicHeader = new ColumnHeader(getChildrenTable().getColumnModel(), getChildrenTable());
		getBasicScrollPane().setColumnHeaderView(basicHeader);
		getChildrenTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		ColumnHeader minorHeader = new ColumnHeader(getMinorTable().getColumnModel(), getMinorTable());
		getMinorScrollPane().setColumnHeaderView(minorHeader);
		getMinorTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		ColumnHeader adultHeader = new ColumnHeader(getAdultTable().getColumnModel(), getAdultTable());
		getAdultScrollPane().setColumnHeaderView(adultHeader);
		getAdultTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	public void onModelChanged() {
		// Headers are installed before any column is added, and the table models are built only
		// after the columns exist.
		setupColumnHeaders();	
		 
		DialogUtilities.loadSpouseInfo(getModel());
		
		// The children table's columns name fields of the source model; the header texts use \n to
		// break over several lines.
		getChildrenTable().addReadonlyColumn(new StringColumn("Name", "K1_KINAM", 20));
		getChildrenTable().addColumn(new DateColumn2("Datum der\nerstmaligen\nUnterhalts-\nzahlung", "K1_KindBezahltUnterhaltBegin", 10));
		getChildrenTable().addColumn(new DateColumn2("Datum der\nletzten\nUnterhalts-\nzahlung", "K1_KindBezahltUnterhaltEnde", 10));
		getChildrenTable().addColumn(new TextFieldColumn("Name, Vorname und Wohnort\ndes anderen Elternteils (Empfänger)", "K1_KIUNTADR", 30));
	
		// For the derived tables the numbers are indexes into the private model's columnValues (0
		// name, 1 month label, 3 or 4/5 amounts), not source field names.
		getMinorTable().addReadonlyColumn(new StringColumn("\nName", 0, 20));
		getMinorTable().addReadonlyColumn(new StringColumn("Unterhaltszahlungen sind bis zum Monat\nabziehbar, in dem das Kind\nseinen 18. Geburtstag feiert", 1, 30));
		// The 2007 payment column of the minor table is only added when DialogUtilities reports
		// that the second year is enabled.
		if (DialogUtilities.isYearTwoEnabled()) {
			getMinorTable().addColumn(new NumberColumn3("Unterhalts-\nzahlungen\n2007", 3, 10));
		}
		// Both derived models take a snapshot of the children table model at this point, so later
		// edits in those tabs reach the source only through afterSave.
		MinderjaehrigTableModel basicTableModel = new MinderjaehrigTableModel(getChildrenTable().getTableModel());
		getMinorTable().setTableModel(basicTableModel);
	
		getAdultTable().addReadonlyColumn(new StringColumn("\nName", 0, 20));
		getAdultTable().addReadonlyColumn(new StringColumn("Unterhaltszahlungen voll-\njähriger Kinder werden für\ndie Berechnung der Sozial-\nabzüge benötigt", 1, 20));
		getAdultTable().addColumn(new NumberColumn3("Bezahlte\nUnterhalts-\nzahlungen\n2007", 4, 10));
		getAdultTable().addColumn(new NumberColumn3("Bezahlte\nUnterhalts-\nzahlungen im\nDezember 2007", 5, 10));
		VolljaehrigTableModel adultTableModel = new VolljaehrigTableModel(getChildrenTable().getTableModel());
		getAdultTable().setTableModel(adultTableModel);
	}
	
	/**
	 * Both derived views write their values back into the shared source model before
	 * initializeRows is called on the children table's model.
	 */
	public void afterSave() {  
		  
		((MinderjaehrigTableModel) getMinorTable().getTableModel()).commitMinorValues();
		((VolljaehrigTableModel) getAdultTable().getTableModel()).commitAdultValues();
	  
		((com.calbetra.swing.table.AbstractCopyTable) getChildrenTable().getModel()).initializeRows();
	}
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {

		// The dialog keeps the fixed 580 x 382 size because resizing is turned off.
		this.setDialogTitle("Unterhaltsbeiträge für Kinder");
		this.setSize(580, 382);
		this.setResizable(false);
		this.setFormId("alimente_und_unterhaltsleistungen_bezahlt");
		this.setExportName("NotizBezAlimenteKinder");
		this.setPanelTitle("Hauptnotizen");
		// Calling getTabbedPane builds the whole tree: it pulls the panels, which pull the scroll
		// panes, which pull the tables.
		this.add(getTabbedPane(), java.awt.BorderLayout.CENTER);
	}
	

	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getTabbedPane() {

		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.addTab("Grundangaben", null, getBasicInfoPanel(), null);
			tabbedPane.addTab("Minderjährige", null, getMinorPanel(), null);
			tabbedPane.addTab("Volljährige", null, getAdultPanel(), null);
		}
		return tabbedPane;
	}
	
	
	/**
	 * This method initializes basicInfoPanel	
	 * 
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBasicInfoPanel() {

		// Each panel uses the same three-row grid: an info label in row 0, the table in row 1
		// taking all extra space, and a right-aligned note in row 2.
		if (basicInfoPanel == null) {
			
			basicNoteLabel = new JLabel();
			GridBagConstraints constraints33 = new GridBagConstraints();
			infoLabel = new JLabel();
			GridBagConstraints constraints11 = new GridBagConstraints();
			GridBagConstraints constraints12 = new GridBagConstraints();
			basicInfoPanel = new JPanel();
			basicInfoPanel.setLayout(new GridBagLayout());
			constraints11.gridx = 0;
			constraints11.gridy = 0;
			constraints11.insets = new java.awt.Insets(4,4,2,4);
			infoLabel.setText("Um die Sozialabzüge möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
			constraints12.gridx = 0;
			constraints12.gridy = 1;
			constraints12.weightx = 1.0D;
			constraints12.weighty = 1.0D;
			constraints12.fill = java.awt.GridBagConstraints.BOTH;
			constraints12.gridwidth = 1;
			constraints12.insets = new java.awt.Insets(4,4,0,4);
			constraints33.gridx = 0;
			constraints33.gridy = 2;
			constraints33.insets = new java.awt.Insets(0,0,2,20);
			constraints33.anchor = java.awt.GridBagConstraints.EAST;
			basicNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
			basicInfoPanel.add(infoLabel, constraints11);
			basicInfoPanel.add(getBasicScrollPane(), constraints12);
			basicInfoPanel.add(basicNoteLabel, constraints33);

		}
		return basicInfoPanel;
	}
	
	/**
	 * This method initializes basicScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getBasicScrollPane() {
		if (basicScrollPane == null) {
			basicScrollPane = new JScrollPane();
			basicScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			basicScrollPane.setViewportView(getChildrenTable());
		}
		return basicScrollPane;
	}
	/**
	 * This method initializes childrenTable	
	 * 	
	 * @return IFTable	
	 */
	private IFTable getChildrenTable() {

		if (childrenTable == null) {
			childrenTable = new IFTable();
			// setModelId ties this table to the model entry K1_KinderTable; the minor and adult
			// tables get no model id and receive their model in onModelChanged.
			childrenTable.setUpdateMode(1);
			childrenTable.setSelfExtending(false);
			childrenTable.setModelId("K1_KinderTable");
		}
		return childrenTable;
	}
	/**
	 * This method initializes minorPanel
	 * 
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMinorPanel() {
		if (minorPanel == null) {
			
			minorNoteLabel = new JLabel();
			GridBagConstraints constraints34 = new GridBagConstraints();
			minorInfoLabel = new JLabel();
			GridBagConstraints constraints151 = new GridBagConstraints();
			GridBagConstraints constraints161 = new GridBagConstraints();
			minorPanel = new JPanel();
			minorPanel.setLayout(new GridBagLayout());
			constraints151.gridx = 0;
			constraints151.gridy = 0;
			constraints151.insets = new java.awt.Insets(4,4,2,4);
			minorInfoLabel.setText("Um die Sozialabzüge möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
			constraints161.gridx = 0;
			constraints161.gridy = 1;
			constraints161.weightx = 1.0D;
			constraints161.weighty = 1.0D;
			constraints161.fill = java.awt.GridBagConstraints.BOTH;
			// A gridwidth of 0 is GridBagConstraints.REMAINDER, which makes the scroll pane the
			// last cell of its row.
			constraints161.gridwidth = 0;
			constraints161.insets = new java.awt.Insets(4,4,0,4);
			constraints34.gridx = 0;
			constraints34.gridy = 2;
			constraints34.insets = new java.awt.Insets(0,0,2,20);
			constraints34.anchor = java.awt.GridBagConstraints.EAST;
			minorNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
			minorPanel.add(minorInfoLabel, constraints151);
			minorPanel.add(getMinorScrollPane(), constraints161);
			minorPanel.add(minorNoteLabel, constraints34);
		}
		return minorPanel;
	}
	/**
	 * This method initializes minorScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getMinorScrollPane() {
		if (minorScrollPane == null) {
			minorScrollPane = new JScrollPane();
			minorScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			minorScrollPane.setViewportView(getMinorTable());
		}
		return minorScrollPane;
	}
	/**
	 * This method initializes minorTable	
	 * 	
	 * @return IFTable	
	 */
	private IFTable getMinorTable() {

		if (minorTable == null) {
			minorTable = new IFTable();
		}
		return minorTable;
	}
	/**
	 * This method initializes adultPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAdultPanel() {

		if (adultPanel == null) {
			
			adultNoteLabel = new JLabel();
			GridBagConstraints constraints35 = new GridBagConstraints();
			adultInfoLabel = new JLabel();
			GridBagConstraints constraints18 = new GridBagConstraints();
			GridBagConstraints constraints191 = new GridBagConstraints();
			adultPanel = new JPanel();
			adultPanel.setLayout(new GridBagLayout());
			constraints18.gridx = 0;
			constraints18.gridy = 0;
			constraints18.insets = new java.awt.Insets(4,4,2,4);
			adultInfoLabel.setText("Um die Sozialangaben möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
			constraints191.gridx = 0;
			constraints191.gridy = 1;
			constraints191.weightx = 1.0D;
			constraints191.weighty = 1.0D;
			constraints191.fill = java.awt.GridBagConstraints.BOTH;
			constraints191.insets = new java.awt.Insets(4,4,0,4);
			constraints35.gridx = 0;
			constraints35.gridy = 2;
			constraints35.anchor = java.awt.GridBagConstraints.EAST;
			constraints35.insets = new java.awt.Insets(0,0,2,20);
			adultNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
			adultPanel.add(adultInfoLabel, constraints18);
			adultPanel.add(getAdultScrollPane(), constraints191);
			adultPanel.add(adultNoteLabel, constraints35);
		}
		return adultPanel;
	}
	/**
	 * This method initializes adultScrollPane
	 * 
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getAdultScrollPane() {

		if (adultScrollPane == null) {
			adultScrollPane = new JScrollPane();
			adultScrollPane.setViewportView(getAdultTable());
			adultScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return adultScrollPane;
	}
	/**
	 * This method initializes adultTable	
	 * 	
	 * @return IFTable	
	 */
	private IFTable getAdultTable() {
		if (adultTable == null) {
			adultTable = new IFTable();
			adultTable.setSelfExtending(false);
		}
		return adultTable;
	}

	/**
	 * Returns true when nothing is invalid. An invalid table blocks with an error, while any other
	 * invalid IFComponent lets the user accept by answering 0 to the question. Only the first
	 * invalid component found is reported.
	 */
	public boolean validateMandatory() {

		//recursive search for and evaluation of all components of type IFComponent
		Enumeration components = new DescendantComponentsEnumeration(this, true);
		while (components.hasMoreElements()) {

			Component child = (Component)components.nextElement();
			// Tables are checked before the general IFComponent case, so they always get the
			// blocking error instead of the question.
			if (child instanceof IFTable) {
				if (!((IFTable) child).inputValid()) {
					// mark invalid components and return error
					showComponent(child);
					Dialogs.showError(this, "Sie haben mindestens eine Tabellenzeile nicht vollständig ausgefüllt.");
					return false;
				}
			}	
			else if ((child instanceof IFComponent) && !((IFComponent)child).inputValid()) {
				// mark invalid components and return error
				showComponent(child);
				if (Dialogs.showQuestion(this, "emptymandatory", null) == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
		return true;
	}
	
	public IFComponent findComponent(TooltipSpec pos) {

		IFComponent component = null;

		if (component != null) {
			// make the containing page visible
			showComponent((Component)component);
			// focus
			component.showAsMarked(pos);
			return component;
		}
		
		return super.findComponent(pos);
	}
	
	/**
	 * Read-and-edit view over the children whose birth date lies on or after 1 January 1989.
	 * Columns: 0 name, 1 month label, 2 and 3 copied source values, 4 the source row index.
	 */
	private class MinderjaehrigTableModel extends BaseTableModel2 {

		/**
		 * Indexed by Calendar.MONTH, which counts from 0 for January.
		 */
		private String[] monthNames = new String[] {
				"Januar", "Februar", "März", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember"
		};

		private int addressColumn;
		private int paymentColumn;
		private int birthDateColumn;
		private Vector[] columnValues;
		/**
		 * Holds one Boolean per row, parallel to columnValues, and is read by isEnabled for column
		 * 3.
		 */
		private Vector enabledFlags;
		private IFTableModel sourceModel = null;
		
		public MinderjaehrigTableModel(IFTableModel sourceModel) {

			columnValues = new Vector[5];
			for (int i = 0; i < 5; i ++) {
				columnValues[i] = new Vector();
			}
			
			// an additional column needed to possibly disable the last paymentcolumn
			enabledFlags = new Vector();
			
			this.sourceModel = sourceModel;

			birthDateColumn = sourceModel.getColumnIndex("K1_KIGEB");
			paymentColumn = sourceModel.getColumnIndex("K1_KIUNTBEZ02");

			// 2007 - 18 gives 1989, the year in which a child turns 18 during 2007.
			int dateOfMajorityYear = Integer.parseInt("2007") - 18;
			GregorianCalendar firstDayOfMajorityYear = new GregorianCalendar(dateOfMajorityYear, 0, 1);
			GregorianCalendar lastDayOfMajorityYear = new GregorianCalendar(dateOfMajorityYear, 11, 31);
			
			int nameColumn = sourceModel.getColumnIndex("K1_KINAM");
			int row = 0;

			// getWorkingRowCount here is this model's own method, which returns 0, so every source
			// row is scanned.
			for (int i = 0; i < sourceModel.getRowCount() - getWorkingRowCount(); i ++) {
				Calendar birthDate = (Calendar) sourceModel.getValue(i, birthDateColumn);

				//add only minors
				if (birthDate != null && ! birthDate.before(firstDayOfMajorityYear)) {
					columnValues[0].addElement(sourceModel.getValue(i, nameColumn));
					columnValues[2].addElement(sourceModel.getValue(i, addressColumn));
					columnValues[3].addElement(sourceModel.getValue(i, paymentColumn));
				
					if (!birthDate.after(lastDayOfMajorityYear)) {
						// For a child born in 1989, e.g. 10 June 1989, the label reads "... bis
						// Juni 2007".
						String until = "... bis " + monthNames[birthDate.get(Calendar.MONTH)] + " " + (birthDate.get(Calendar.YEAR) + 18);
						columnValues[1].addElement(until);
						if (birthDate.get(Calendar.YEAR) + 18 < Integer.parseInt("2007")) {
							enabledFlags.addElement(new Boolean(false));
						} else {
							enabledFlags.addElement(new Boolean(true));
						}						
					} else {
						// Children born after 1989 get no label and stay editable.
						columnValues[1].addElement(null);
						enabledFlags.addElement(new Boolean(true));
					}
					// The source row index is stored so the row can be mapped back, e.g. source
					// rows 0..3 with minors at 1 and 3 give [1, 3].
					columnValues[4].addElement(new Integer(i));
					++ row;
				}
			}
		}
		
		/**
		 * Writes columns 2 and 3 of each row back to its stored source row. A NullPointerException
		 * in one row is logged and the loop moves on to the next row.
		 */
		public void commitMinorValues() {
			int size = columnValues[0].size();
			for (int i = 0; i < size; i ++) {
				try {
					int sourceRow = ((Integer) columnValues[4].elementAt(i)).intValue();
					sourceModel.setValue(sourceRow, addressColumn, columnValues[2].elementAt(i));
					sourceModel.setValue(sourceRow, paymentColumn, columnValues[3].elementAt(i));
				} catch (NullPointerException e) {
					ErrorLog.logError("Element in row " + i + " is not an Integer!");
				}
			}
		}
		
		/**
		 * Only column 3 depends on the per-row flag; every other column reports enabled.
		 */
		public boolean isEnabled(int row, int column) {
			if (column == 3) {
				return ((Boolean)enabledFlags.elementAt(row)).booleanValue();
			} else {
				return true;
			}
		}
		
		/**
		 * Rows mirror the source children, so this view refuses to insert, move or remove rows and
		 * ignores setSelfExtending.
		 */
		public boolean addRowBefore(int row) {
			return false;
		}

		public void adjustRowIndex(TooltipSpec pos) {
			adjustMarkerRow(pos);
		}

		/**
		 * Rewrites a marker's order from a source row index to this view's row. With indexes [1,
		 * 3], an order of 3 becomes 1. If no row matches, the marker stays unchanged.
		 */
		public void adjustMarkerRow(TooltipSpec pos) {

			Vector indizeList = columnValues[4];
		
			for (int i = 0; i < indizeList.size(); i ++) {
				try {
					int indexElement = ((Number) indizeList.elementAt(i)).intValue();
					if (pos.getOrder() == indexElement) {
						pos.setOrder(i);
						break;
					}
				} catch (NullPointerException e) {
					ErrorLog.logError("VolljaehrigTableModel.adjustRowIndex: Element in row " + i + " is not a Number!");
				}
			}
		}

		public void setSelfExtending(boolean selfExtending) {
			return;
		}
		
		public IFList getColumn(int c) {
		
			return null;
		}

		public int getColumnCount() {
			return 5;
		}

		public int getMinimumRowCount() {
			return 0;
		}

		public int getRowCount() {
			return columnValues[0].size();
		}

		/**
		 * The column number indexes columnValues directly, so column 4 returns the stored source
		 * row index.
		 */
		public Object getValue(int row, int column) {
		
			return columnValues[column].elementAt(row);
		}

		public int getWorkingRowCount() {
			return 0;
		}

		public boolean isSelfExtending() {
			return false;
		}

		public boolean moveRow(int fromRow, int toRow) {
			return false;
		}

		public boolean removeRow(int row) {
			return false;
		}

		/**
		 * Changes only the local copy, and unlike the adult model it fires no row change. The
		 * source model is updated only by commitMinorValues.
		 */
		public void setValue(int row, int column, Object value) {
			columnValues[column].setElementAt(value, row);
		}

		/**
		 * Returns true only when the source cell is marked imported and the local value still
		 * equals the source value, with two nulls counting as equal. After a user edit the cell no
		 * longer shows as imported.
		 */
		public boolean isImported(int row, int column) {
		
			int sourceColumn;
			
			int sourceRow = ((Number)columnValues[4].elementAt(row)).intValue();
		
			if (column == 2) {
				sourceColumn = addressColumn;
			} else if (column == 3) {
				sourceColumn = paymentColumn;
			} else {
				return false;
			}
			
			if (! sourceModel.isImported(sourceRow, sourceColumn)) {
				return false;
			}
			
			Object sourceValue = sourceModel.getValue(sourceRow, sourceColumn);
		
			if (sourceValue == null) {
				if (columnValues[column].elementAt(row) == null) {
					return true;
				} else {
					return false;
				}
			} else {
				return sourceValue.equals(columnValues[column].elementAt(row));
			}
		}
	}
	
	
	/**
	 * Read-and-edit view over the children born on or before 31 December 1989. Columns: 0 name, 1
	 * month label, 2 and 3 flag-gated values, 4 yearly amount, 5 December amount, 6 source row
	 * index.
	 */
	private class VolljaehrigTableModel extends BaseTableModel2 {

		private String[] monthNames = new String[] {
				"Januar", "Februar", "März", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember"
		};

		private int paymentColumn;
		private int paymentAltColumn;
		private int yearlyPaymentColumn;
		private int decemberPaymentColumn;
		private Vector[] columnValues;
		/**
		 * Holds one Boolean per row and gates columns 2 and 3 in isEnabled.
		 */
		private Vector enabledFlags;
		private IFTableModel sourceModel = null;
		
		public VolljaehrigTableModel(IFTableModel sourceModel) {

			columnValues = new Vector[7];
			for (int i = 0; i < columnValues.length; i ++) {
				columnValues[i] = new Vector();
			}
			
			// an additional column needed to possibly disable the payment columns 2 and 3
			enabledFlags = new Vector();
			
			this.sourceModel = sourceModel;

			int birthDateColumn = sourceModel.getColumnIndex("K1_KIGEB");
			yearlyPaymentColumn = sourceModel.getColumnIndex("K1_VolljBezUnterhalt02");
			decemberPaymentColumn = sourceModel.getColumnIndex("K1_VolljBezUnterhaltDez02");

			int dateOfMajorityYear = Integer.parseInt("2007") - 18;
			GregorianCalendar firstDayOfMajorityYear = new GregorianCalendar(dateOfMajorityYear, 0, 1);
			GregorianCalendar lastDayOfMajorityYear = new GregorianCalendar(dateOfMajorityYear, 11, 31);
			
			int nameColumn = sourceModel.getColumnIndex("K1_KINAM");
			int row = 0;

			for (int i = 0; i < sourceModel.getRowCount() - getWorkingRowCount(); i ++) {
				Calendar birthDate = (Calendar) sourceModel.getValue(i, birthDateColumn);

				// add only adults
				if (birthDate != null && ! birthDate.after(lastDayOfMajorityYear)) {
					columnValues[0].addElement(sourceModel.getValue(i, nameColumn));
					
					columnValues[2].addElement(sourceModel.getValue(i, paymentColumn));
					columnValues[3].addElement(sourceModel.getValue(i, paymentAltColumn));
					columnValues[4].addElement(sourceModel.getValue(i, yearlyPaymentColumn));
					columnValues[5].addElement(sourceModel.getValue(i, decemberPaymentColumn));

				
					// This branch is reached only for children born in 1989, because earlier
					// births were already adults before 2007.
					if (! birthDate.before(firstDayOfMajorityYear)) {
						Calendar beforeMajority = (Calendar) birthDate.clone();
						// Adulthood counts from the month after birth. For example, 15 March 1989
						// becomes April 1989, which gives "... ab April 2007" and enabled.
						// December 1989 rolls into January 1990, which gives "... ab Januar 2008",
						// and since 2008 > 2007 the row is disabled.
						beforeMajority.add(Calendar.MONTH, 1) ;
						
						String until = "... ab " + monthNames[beforeMajority.get(Calendar.MONTH)] + " " + (beforeMajority.get(Calendar.YEAR) + 18);
						columnValues[1].addElement(until);
						if (beforeMajority.get(Calendar.YEAR) + 18 > Integer.parseInt("2007")) {
							enabledFlags.addElement(new Boolean(false));
						} else {
							enabledFlags.addElement(new Boolean(true));
						}
					} else {
						// Children born before 1989 get no label and their columns stay enabled.
						columnValues[1].addElement(null);
						enabledFlags.addElement(new Boolean(true));
					}

					columnValues[6].addElement(new Integer(i));
					++ row;
				}
			}
		}

		/**
		 * Copies columns 2 to 5 of each row to the stored source row. As in the minor model, a
		 * NullPointerException in one row is logged and the remaining rows still commit.
		 */
		public void commitAdultValues() {

			int size = columnValues[0].size();
			for (int i = 0; i < size; i ++) {
				try {
					int sourceRow = ((Integer) columnValues[6].elementAt(i)).intValue();
					sourceModel.setValue(sourceRow, paymentColumn, columnValues[2].elementAt(i));
					sourceModel.setValue(sourceRow, paymentAltColumn, columnValues[3].elementAt(i));
					sourceModel.setValue(sourceRow, yearlyPaymentColumn, columnValues[4].elementAt(i));
					sourceModel.setValue(sourceRow, decemberPaymentColumn, columnValues[5].elementAt(i));
				} catch (NullPointerException e) {
					ErrorLog.logError("Element in row " + i + " is not an Integer!");
				}
			}
		}
		
		public boolean isEnabled(int row, int column) {
			if (column == 2 || column == 3) {
				return ((Boolean)enabledFlags.elementAt(row)).booleanValue();
			} else {
				return true;
			}
		}
		/**
		 * Columns are paired 2 with 3 and 4 with 5, and a cell is mandatory as soon as its partner
		 * holds a value. For example, entering a December amount makes the yearly amount
		 * mandatory. Other columns are never mandatory.
		 */
		public boolean isMandatory(int row, int column) {

			int partner;

			switch (column) {

				case 2:	partner = 3;
						break;

				case 3:	partner = 2;
						break;

				case 4: partner = 5;
						break;
						
				case 5: partner = 4;
						break;
				
				default: return false;		
			}

			if (columnValues[partner].elementAt(row) != null) {
				return true;
			} else {
				return false;
			}
		}

		public boolean addRowBefore(int row) {
			return false;
		}

		/**
		 * Maps a marker's order from a source row index to this view's row index, the same way as
		 * adjustMarkerRow in the minor model.
		 */
		public void adjustRowIndex(TooltipSpec pos) {

			Vector indexList = columnValues[6];
		
			for (int i = 0; i < indexList.size(); i ++) {
				try {
					int indexElement = ((Number)indexList.elementAt(i)).intValue();
					if (pos.getOrder() == indexElement) {
						pos.setOrder(i);
						break;
					}
				} catch (NullPointerException e) {
					ErrorLog.logError("VolljaehrigTableModel.adjustRowIndex: Element in row " + i + " is not a Number!");
				}
			}
		}
		public void setSelfExtending(boolean selfExtending) {
			return;
		}
		public IFList getColumn(int c) {
		
			return null;
		}

		public int getColumnCount() {
			return 7;
		}

		public int getMinimumRowCount() {
			return 0;
		}

		public int getRowCount() {
			return columnValues[0].size();
		}

		public Object getValue(int row, int column) {
		
			return columnValues[column].elementAt(row);
		}

		public int getWorkingRowCount() {
			return 0;
		}

		public boolean isSelfExtending() {
			return false;
		}

		public boolean moveRow(int fromRow, int toRow) {
			return false;
		}

		public boolean removeRow(int row) {
			return false;
		}

		public void setValue(int row, int column, Object value) {
			columnValues[column].setElementAt(value, row);
			// The row is redrawn after each edit so the partner cell's mandatory state from
			// isMandatory is shown at once.
			fireRowsChanged(row, -1);
		}

		/**
		 * Uses the same rule as the minor model: the cell counts as imported only while the source
		 * marks it imported and the local value still equals the source value. Columns outside 2
		 * to 5 are never imported.
		 */
		public boolean isImported(int row, int column) {
		
			int sourceRow = ((Number)columnValues[6].elementAt(row)).intValue();
			int sourceColumn;
			
			switch (column) {
				case 2: sourceColumn = paymentColumn;
						break;
				case 3: sourceColumn = paymentAltColumn;
						break;
				case 4: sourceColumn = yearlyPaymentColumn;
						break;
				case 5: sourceColumn = decemberPaymentColumn;
						break;					
				default: return false;
			}
			if (! sourceModel.isImported(sourceRow, sourceColumn)) {
				return false;
			}
			
			Object sourceValue = sourceModel.getValue(sourceRow, sourceColumn);
		
			if (sourceValue == null) {
				if (columnValues[column].elementAt(row) == null) {
					return true;
				} else {
					return false;
				}
			} else {
				return sourceValue.equals(columnValues[column].elementAt(row));
			}
		
		}
	}    
	
}
