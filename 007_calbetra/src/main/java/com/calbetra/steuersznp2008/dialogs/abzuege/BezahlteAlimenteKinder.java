/*
 * Builds a non-modal, three-tab dialog for maintenance payments made for children. The first tab
 * edits the children table bound to the form. The other two tabs show the same children split by
 * birthdate at 1 January and 31 December 1990, eighteen years before the fixed tax year 2008.
 * defineColumns binds the first table's columns, then wraps its table model in
 * MinorChildTableModel and AdultChildTableModel, which copy the selected rows into their own
 * column vectors and remember each source row index. Edits on the two split tabs stay in those
 * copies until applyTableValues writes them back to the children model.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.markers.Marker;
import com.calbetra.font.Dialogs;
import com.calbetra.font.ErrorLog;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.DescendantComponentsEnumeration;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.CopyTable;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.StringColumn;
import com.calbetra.swing.table.TableModelBase;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.GridBagConstraints;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ListSelectionModel;

/**
 * Widgets are created lazily by their getters, so each exists once however often its getter is
 * called. The constructor only sets dialog properties and installs the tab pane, while columns and
 * headers are set up separately in defineColumns and initColumnHeaders.
 */
public class BezahlteAlimenteKinder extends FormDialog
{
	/**
     * Creates new form BezahlteAlimenteKinder
     */
	public BezahlteAlimenteKinder()
	{
		buildUi();
	}
	
	private void buildUi()
	{
		setDialogTitle("Unterhaltsbeitr\u00e4ge f\u00fcr Kinder");
		setSize(580,382);
		setDialogModal(false);
		setHelpId("alimente_und_unterhaltsleistungen_bezahlt");
		setNoteId("NotizBezAlimenteKinder");
		setNoteCategory("Hauptnotizen");
		// Creating the tab pane here also creates all three panels, scroll panes and tables
		// through the lazy getters.
		add(getTabbedPane(), java.awt.BorderLayout.CENTER);
	}
			
	protected void defineColumns() {
		// prepareForm runs before any column is bound. The split models below are built from the
		// children table's model, so that model must exist when this method runs.
		DialogUtilities.prepareForm(getForm());
		// first tab
		getChildrenTable().addReadonlyColumn(new StringColumn("Name", "K1_KINAM", 20)); // 0
		// Children columns are bound by field id; only the name column is read-only here.
		getChildrenTable().addColumn(new DateColumn2("Datum der\nerstmaligen\nUnterhalts-\nzahlung", "K1_KindBezahltUnterhaltBegin", 10));
		getChildrenTable().addColumn(new DateColumn2("Datum der\nletzten\nUnterhalts-\nzahlung", "K1_KindBezahltUnterhaltEnde", 10));
		getChildrenTable().addColumn(new TextFieldColumn("Name, Vorname und Wohnort\ndes anderen Elternteils (Empf\u00e4nger)", "K1_KIUNTADR", 30));
		// second tab
		// Minderjaehrige
		getMinorTable().addReadonlyColumn(new StringColumn("\nName",0,20)); 
		// The numbers 0, 1 and 3 given on this tab match the indices of columnData in
		// MinorChildTableModel: name, cutoff label and payments.
		getMinorTable().addReadonlyColumn(new StringColumn("Unterhaltszahlungen sind bis zum Monat\nabziehbar, in dem das Kind\nseinen 18. Geburtstag feiert", 1, 30));
		// Without this setting the minor tab shows only the name and the cutoff label.
		if (DialogUtilities.isMinorPaymentEnabled()) {
			getMinorTable().addColumn(new NumberColumn3("Unterhalts-\nzahlungen\n2008", 3, 10));
		}
		
		// The minor model copies the children rows at this point, so rows or birthdates changed on
		// the first tab afterwards do not appear on this tab.
		MinorChildTableModel minortableModel = new MinorChildTableModel(getChildrenTable().getTableModel());
		getMinorTable().setTableModel(minortableModel);
			
		// 3rd tab
		// Volljaehrige
		getAdultTable().addReadonlyColumn(new StringColumn( "\nName",0,20));
		getAdultTable().addReadonlyColumn(new StringColumn( "Unterhaltszahlungen voll-\nj\u00e4hriger Kinder werden f\u00fcr\ndie Berechnung der Sozial-\nabz\u00fcge ben\u00f6tigt",1,20));
		// Indices 4 and 5 match the payment and December payment slots in AdultChildTableModel's
		// columnData.
		getAdultTable().addColumn(new NumberColumn3("Bezahlte\nUnterhalts-\nzahlungen\n2008", 4, 10));
		getAdultTable().addColumn(new NumberColumn3("Bezahlte\nUnterhalts-\nzahlungen im\nDezember 2008", 5, 10));
			
		// A child born in 1990 passes both the minor and the adult filter, so it appears on both
		// split tabs.
		AdultChildTableModel adulttableModel = new AdultChildTableModel(getChildrenTable().getTableModel());
		getAdultTable().setTableModel(adulttableModel);
	}
		
	/**
	 * Copy the values from the table models to their corresponding
	 * form tables.
	 */
	public void applyTableValues() {
		((MinorChildTableModel)getMinorTable().getTableModel()).commitMinorValues();
		((AdultChildTableModel)getAdultTable().getTableModel()).commitAdultValues();
		((CopyTable) getChildrenTable().getTableModel()).initializeRows();
	}
	
	/**
	 * Each table's scroll pane gets a ColumnHeader built on that table's column model, and every
	 * table allows only one selected row at a time.
	 */
	public void initColumnHeaders() {
		// add column headers
		ColumnHeader colHeader;
		colHeader = new ColumnHeader(getChildrenTable().getColumnModel(), getChildrenTable());
		getBasicScrollPane().setColumnHeaderView(colHeader);
		getChildrenTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			
		colHeader = new ColumnHeader(getMinorTable().getColumnModel(), getMinorTable());
		getMinorScrollPane().setColumnHeaderView(colHeader);
		getMinorTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			
		colHeader = new ColumnHeader(getAdultTable().getColumnModel(), getAdultTable());
		getAdultScrollPane().setColumnHeaderView(colHeader);
		getAdultTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	/**
	 * Tab order fixes the indices: 0 base data, 1 minors, 2 adults.
	 */
	private javax.swing.JTabbedPane getTabbedPane() {
		if(tabbedPane == null) {
			tabbedPane = new javax.swing.JTabbedPane();
			tabbedPane.addTab("Grundangaben", null, getBasicPanel(), null);
			tabbedPane.addTab("Minderj\u00e4hrige", null, getMinorPanel(), null);
			tabbedPane.addTab("Vollj\u00e4hrige", null, getAdultPanel(), null);
		}
		return tabbedPane;
	}
	
	/**
	 * The panel is a three-row grid: the info label at the top, the scroll pane in row 1 taking
	 * all spare width and height, and the note label right-aligned in row 2 with a 20 pixel right
	 * inset.
	 */
	private javax.swing.JPanel getBasicPanel() {
		if(basicPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints;
			
			basicNoteLabel = new javax.swing.JLabel();
			gridBagConstraints = new java.awt.GridBagConstraints();

			basicInfoLabel = new javax.swing.JLabel();
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			
			basicPanel = new javax.swing.JPanel();
			basicPanel.setLayout(new java.awt.GridBagLayout());
			
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new java.awt.Insets(4, 4, 2, 4);
			basicInfoLabel.setText("Um die Sozialabz\u00fcge m\u00f6glichst korrekt zu ermitteln, bitten wir Sie um vollst\u00e4ndige Angaben");
			
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints2.gridwidth = 1;
			gridBagConstraints2.insets = new java.awt.Insets(4, 4, 0, 4);
			
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 20);
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			basicNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
			
			basicPanel.add(basicInfoLabel, gridBagConstraints1);
			basicPanel.add(getBasicScrollPane(), gridBagConstraints2);
			basicPanel.add(basicNoteLabel, gridBagConstraints);
			
		}
		return basicPanel;
	}
	
	private javax.swing.JScrollPane getBasicScrollPane() {
		if(basicScrollPane == null) {
			basicScrollPane = new javax.swing.JScrollPane();
			basicScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			basicScrollPane.setViewportView(getChildrenTable());
		}
		return basicScrollPane;
	}
	
	/**
	 * The children table is tied to the form data through the model id K1_KinderTable. Its model
	 * is the source that both split models read from and write to.
	 */
	private com.calbetra.swing.table.IFTable getChildrenTable() {
		if(childrenTable == null) {
			childrenTable = new com.calbetra.swing.table.IFTable();
			childrenTable.setUpdateMode(1);
			childrenTable.setSelfExtending(false);
			childrenTable.setModelId("K1_KinderTable");
		}
		return childrenTable;
	}
	
	/**
	 * Same layout as the base panel, except that the table spans the remaining columns of its row.
	 */
	private javax.swing.JPanel getMinorPanel() {
		if(minorPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints;
			
			minorNoteLabel = new javax.swing.JLabel();
			gridBagConstraints = new java.awt.GridBagConstraints();

			minorInfoLabel = new javax.swing.JLabel();
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			
			minorPanel = new javax.swing.JPanel();
			minorPanel.setLayout(new java.awt.GridBagLayout());
			
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new java.awt.Insets(4, 4, 2, 4);
			minorInfoLabel.setText("Um die Sozialabz\u00fcge m\u00f6glichst korrekt zu ermitteln, bitten wir Sie um vollst\u00e4ndige Angaben");
			
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
			gridBagConstraints2.insets = new java.awt.Insets(4, 4, 0, 4);
			
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 20);
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			minorNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
			
			minorPanel.add(minorInfoLabel, gridBagConstraints1);
			minorPanel.add(getMinorScrollPane(), gridBagConstraints2);
			minorPanel.add(minorNoteLabel, gridBagConstraints);
		}
		return minorPanel;
	}

	private javax.swing.JScrollPane getMinorScrollPane() {
		if(minorScrollPane == null) {
			minorScrollPane = new javax.swing.JScrollPane();
			minorScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			minorScrollPane.setViewportView(getMinorTable());
		}
		return minorScrollPane;
	}
	
	/**
	 * Created without settings; its model is installed in defineColumns.
	 */
	private com.calbetra.swing.table.IFTable getMinorTable() {
		if(minorTable == null) {
			minorTable = new com.calbetra.swing.table.IFTable();
		}
		return minorTable;
	}
	
	/**
	 * Same three-row layout; the info text here speaks of Sozialangaben rather than Sozialabzüge.
	 */
	private javax.swing.JPanel getAdultPanel() {
		if(adultPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints;
			
			adultNoteLabel = new javax.swing.JLabel();
			gridBagConstraints = new java.awt.GridBagConstraints();

			adultInfoLabel = new javax.swing.JLabel();
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			
			adultPanel = new javax.swing.JPanel();
			adultPanel.setLayout(new java.awt.GridBagLayout());
			
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new java.awt.Insets(4, 4, 2, 4);
			adultInfoLabel.setText("Um die Sozialangaben m\u00f6glichst korrekt zu ermitteln, bitten wir Sie um vollst\u00e4ndige Angaben");
			
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints2.insets = new java.awt.Insets(4, 4, 0, 4);
			
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 20);
			adultNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
			
			adultPanel.add(adultInfoLabel, gridBagConstraints1);
			adultPanel.add(getAdultScrollPane(), gridBagConstraints2);
			adultPanel.add(adultNoteLabel, gridBagConstraints);
			
		}
		return adultPanel;
	}
	
	
	private javax.swing.JScrollPane getAdultScrollPane() {
		if(adultScrollPane == null) {
			adultScrollPane = new javax.swing.JScrollPane();
			adultScrollPane.setViewportView(getAdultTable());
			adultScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return adultScrollPane;
	}
	
	
	/**
	 * Self-extension is off, and the model installed in defineColumns also refuses row insertion,
	 * moves and removal.
	 */
	private com.calbetra.swing.table.IFTable getAdultTable() {
		if(adultTable == null) {
			adultTable = new com.calbetra.swing.table.IFTable();
			adultTable.setSelfExtending(false);
		}
		return adultTable;
	}

	/**
	 * Validator Methods
	 */
 
	public boolean validateInput() {
		// first check if all mandatory components are filled
		Enumeration iter = new DescendantComponentsEnumeration(this,true);
		java.awt.Component comp;
		// Descendants are checked in the order the enumeration yields them, and checking ends at
		// the first failure.
		while (iter.hasMoreElements()) {
			comp = (java.awt.Component) iter.nextElement();
			// An incomplete table row is a hard error: the table is brought into view, a message
			// is shown and the input is rejected.
			if (comp instanceof IFTable) {
				if (!((IFTable)comp).inputValid()) {
					showComponent(comp);
					Dialogs.showMessage(this,"Sie haben mindestens eine Tabellenzeile nicht vollst\u00e4ndig ausgef\u00fcllt.");
					return false;
				};
			}
			// for other components
			else if (comp instanceof IFComponent && !((IFComponent)comp).inputValid()) {
				// Any other invalid field only asks the user. Answer 0 accepts it and returns true
				// at once, so components after it are not checked.
				showComponent(comp);
				// 0: the user accepts the empty mandatory field
				if (Dialogs.showQuestion(this,"emptymandatory",null) == 0) return true;
				return false;
			};
		}
		// Reached only when no table or field reported invalid input.
		return true;
	}
	
	/**
	 * Marker handling
	 */

	public IFComponent findComponentToMark(Marker m) {
		// returnComp is not assigned before the test, so lookup and marking go to the superclass
		// implementation.
		IFComponent returnComp = null;
		if (returnComp != null) {
			showComponent((java.awt.Component) returnComp);
			((com.calbetra.swing.IFComponent)returnComp).showAsMarked(m);
			return returnComp;
		}
		else return super.findComponentToMark(m);
	}
	
	/**
	 * components
	 */
	
	// first tab components
	private javax.swing.JScrollPane basicScrollPane;
	/**
	 * Base table of all children; the two split models wrap its table model.
	 */
	private IFTable childrenTable;
	
	private javax.swing.JPanel minorPanel;
	private javax.swing.JLabel minorInfoLabel;
	private javax.swing.JScrollPane minorScrollPane;
	/**
	 * Displays the MinorChildTableModel installed in defineColumns.
	 */
	private IFTable minorTable;
	
	private javax.swing.JPanel adultPanel;
	private javax.swing.JLabel adultInfoLabel;
	private javax.swing.JScrollPane adultScrollPane;
	/**
	 * Displays the AdultChildTableModel installed in defineColumns.
	 */
	private IFTable adultTable;
	
	private javax.swing.JPanel basicPanel;
	private javax.swing.JLabel basicInfoLabel;
	private javax.swing.JTabbedPane tabbedPane;
	private javax.swing.JLabel basicNoteLabel;
	private javax.swing.JLabel minorNoteLabel;
	private javax.swing.JLabel adultNoteLabel;

	/**
	 * Editable view of children born on or after 1 January 1990, copied out of the children model
	 * at construction. Edits change only the copies until commitMinorValues writes them back.
	 */
	private class MinorChildTableModel extends TableModelBase {
		/**
		 * Five parallel vectors indexed by view row: 0 name, 1 cutoff label or null, 2 amount, 3
		 * payments, 4 index of the source row in the children model.
		 */
		private Vector[] columnData;
		/**
		 * One Boolean per view row, deciding whether column 3 can be edited.
		 */
		private Vector enabledFlags;
		private int amountColumn;
		private int paymentColumn;
		private int birthDateColumn;
		
		/**
		 * Children table model, read in the constructor and written by commitMinorValues.
		 */
		private IFTableModel model = null;
		
		// helpers
		private String[] monthNames = {"Januar", "Februar", "M\u00e4rz", "April", "Mai", "Juni",
										 "Juli", "August", "September", "Oktober", "November", "Dezember"};
		
		public MinorChildTableModel(IFTableModel model) {
			super();
			columnData = new Vector[5];
			for (int i = 0; i < columnData.length; i++) {
				columnData[i] = new Vector();
			}
			enabledFlags = new Vector();
			this.model = model;
			
			// Column indices come from field ids. The cast below expects the birthdate column to
			// hold Calendar values or null.
			birthDateColumn = model.getColumnIndex("K1_KIGEB"); 
			paymentColumn = model.getColumnIndex("K1_KIUNTBEZ02");
			// Tax year 2008 gives cutoff year 1990, so a child born on 1 January 1990 or later
			// counts as a minor.
			int currentYear = Integer.parseInt("2008");
			int birthYear = currentYear - 18;
			GregorianCalendar latestBirthdate = new GregorianCalendar(birthYear, 0, 1);
			// maxDate is 31.12.<currentYear-18>
			GregorianCalendar maxDate = new GregorianCalendar(birthYear, 11, 31);
			int rowCount = 0;
			Calendar birthDateValue = null;
			// now pick out children born on or after 1.1.<currentYear-18>
			int nameColumn = model.getColumnIndex("K1_KINAM");
			// getWorkingRowCount here is this model's own and returns 0, so every row of the
			// children model is scanned.
			for (int i = 0; i < model.getRowCount()-getWorkingRowCount(); i++) {
				birthDateValue = (Calendar)model.getValue(i,birthDateColumn);
				// Rows without a birthdate are skipped.
				if (birthDateValue!=null && !birthDateValue.before(latestBirthdate)) {
					columnData[0].addElement(model.getValue(i, nameColumn)); // name column
					columnData[2].addElement(model.getValue(i, amountColumn)); // amount
					columnData[3].addElement(model.getValue(i, paymentColumn)); // payments
					// Children born during 1990 turn 18 in 2008, so their label names the birth
					// month: born 10 March 1990 gives "... bis März 2008".
					if (!birthDateValue.after(maxDate)) {
						// if the child turns 18 in the tax year -> add the month up to which payments count
						StringBuffer dateString = new StringBuffer("... bis ").append(monthNames[birthDateValue.get(Calendar.MONTH)])
															.append(" ").append(birthDateValue.get(Calendar.YEAR)+18);
						columnData[1].addElement(dateString.toString());
						// For a 1990 birthdate the year plus 18 is exactly 2008, which is not
						// below 2008, so the flag is set to true.
						if (birthDateValue.get(Calendar.YEAR)+18 < Integer.parseInt("2008")) {
							enabledFlags.addElement(new Boolean(false));
						}
						else enabledFlags.addElement(new Boolean(true));
					}
					else {
						// Younger children get no label and stay editable.
						columnData[1].addElement(null);
						enabledFlags.addElement(new Boolean(true));
					}
					// Stored so that commits, markers and isImported can find the source row
					// again.
					columnData[4].addElement(new Integer(i)); // row offset
					rowCount++;
				}
			}
		}
		
		/**
		 * Writes view columns 2 and 3 back to the source row recorded in column 4. A null row
		 * index throws NullPointerException, which is logged; that row is skipped and the loop
		 * continues.
		 */
		public void commitMinorValues() {
			int size = columnData[0].size();
			int childrenRowIndex;
			for (int i = 0; i < size; i++) {
				try {
					childrenRowIndex = ((Integer)columnData[4].elementAt(i)).intValue();
					model.setValue(childrenRowIndex, amountColumn, columnData[2].elementAt(i));
					model.setValue(childrenRowIndex, paymentColumn, columnData[3].elementAt(i));
				} catch (NullPointerException npe) {
					ErrorLog.log(new StringBuffer("Element in row ").append(i).append(" is not an Integer!").toString());
				}
			}
		}
		
		/**
		 * The count includes the row index column, which no table column displays.
		 */
		public int getColumnCount() {
			return 5;
		}
		
		/**
		 * Only the payment column depends on the per-row flag; every other column reports enabled.
		 */
		public boolean isEnabled(int row, int column) {
			if (column == 3) return ((Boolean)enabledFlags.elementAt(row)).booleanValue();
			return true;
		}
		
		/**
		 * Rows are fixed by the birthdate filter, so insertion, moves and removal are all refused.
		 */
		public boolean addRowBefore(int i) {
			return false;
		}
		
		public int getMinimumRowCount() {
			return 0;
		}
		
		/**
		 * Searches column 4 for the marker's children-table row. For example, source row 5 stored
		 * at view row 2 sets the marker to row 2. A marker for a child not shown here keeps its
		 * row.
		 */
		public void adjustMarkerRow(Marker m) {
			// map the marker's row in the childrenTable to the row of this model
			Vector rows = columnData[4];
			int elementIdx;
			for (int i = 0; i < rows.size(); i++) {
				try {
					elementIdx = ((Number)rows.elementAt(i)).intValue();
					if (m.getRow() == elementIdx) {
						m.setRow(i);
						return;
					}
				} catch (NullPointerException npe) {
					ErrorLog.log(new StringBuffer("VolljaehrigTableModel.adjustRowIndex: Element in row ").append(i).append(" is not a Number!").toString());
				}
			}
		}
		
		/**
		 * The row count is the number of children selected in the constructor.
		 */
		public int getRowCount() {
			return columnData[0].size();
		}
		
		public int getWorkingRowCount() {
			return 0;
		}
		
		/**
		 * A bad row or column makes the array or Vector throw an index exception.
		 */
		public Object getValue(int r, int c) {
			return columnData[c].elementAt(r);
		}
		
		public boolean moveRow (int i, int j) {
			return false;
		}
		
		public boolean removeRow(int i) {
			return false;
		}
		
		public void setSelfExtending(boolean b) {
	
		}
		
		/**
		 * Updates only the local copy; unlike the adult model, no change event is fired.
		 */
		public void setValue(int r, int c, Object v) {
			columnData[c].setElementAt(v,r);
		}
		
		public boolean isSelfExtending() {
			return false;
		}
		
		public com.calbetra.model.IFList getColumn(int columnIndex) {
			return null;
		}
		
		/**
		 * A cell counts as imported only if the source cell is imported and the local copy still
		 * equals the source value, two nulls counting as equal. Once the user edits the cell, it
		 * stops reporting as imported. Columns other than 2 and 3 never report as imported.
		 */
		public boolean isImported(int row, int column) {
			int rowIndex = ((Number)columnData[4].elementAt(row)).intValue();
			int columnIdx;
			if (column == 2) columnIdx = amountColumn;
			else if (column == 3) columnIdx = paymentColumn;
			else return false;
			
			if (!model.isImported(rowIndex, columnIdx)) return false;
			Object v = model.getValue(rowIndex, columnIdx);
			if (v == null) {
				if (columnData[column].elementAt(row) == null) return true;
				else return false;
			}
			else return v.equals(columnData[column].elementAt(row));
		}
	}
	
	/**
	 * Counterpart for children born on or before 31 December 1990. Four payment columns are copied
	 * out here and written back by commitAdultValues.
	 */
	private class AdultChildTableModel extends TableModelBase {
		/**
		 * Seven parallel vectors: 0 name, 1 label or null, 2 amount, 3 December amount, 4 payment,
		 * 5 December payment, 6 source row index.
		 */
		private Vector[] columnData;
		/**
		 * One Boolean per view row, read by isEnabled for columns 2 and 3.
		 */
		private Vector enabledFlags;
		private int amountColumn;
		private int decemberAmountColumn;
		private int paymentColumn;
		private int decemberPaymentColumn;
		
		private IFTableModel model = null;
		
		// helpers
		private String[] monthNames = {"Januar", "Februar", "M\u00e4rz", "April", "Mai", "Juni",
										 "Juli", "August", "September", "Oktober", "November", "Dezember"};
		
		public AdultChildTableModel(IFTableModel model) {
			super();
			columnData = new Vector[7];
			for (int i = 0; i < columnData.length; i++) {
				columnData[i] = new Vector();
			}
			enabledFlags = new Vector();
			this.model = model;
			
			// The birthdate column index is local here, since only the constructor uses it.
			int birthDateColumn = model.getColumnIndex("K1_KIGEB"); 
			paymentColumn = model.getColumnIndex("K1_VolljBezUnterhalt02");
			decemberPaymentColumn = model.getColumnIndex("K1_VolljBezUnterhaltDez02");
			int currentYear = Integer.parseInt("2008");
			int birthYear = currentYear - 18;
			// With tax year 2008, the bounds are 1 January and 31 December 1990.
			GregorianCalendar minBirthdate = new GregorianCalendar(birthYear, 0, 1);
			// maxDate is 31.12. <currentYear>-18 -> the birthdate must not be after <maxBirthdate>
			GregorianCalendar maxBirthdate = new GregorianCalendar(birthYear, 11, 31);
			
			// now pick out children who have a birthdate that is earlier or equal to <birthyear>-12-31
						
			int nameColumn = model.getColumnIndex("K1_KINAM");
			Calendar birthDateValue = null;
			int rowCount = 0;
			// As in the minor model, this model's own getWorkingRowCount returns 0, so all source
			// rows are scanned.
			for (int i = 0; i < model.getRowCount()-getWorkingRowCount(); i++) {
				birthDateValue = (Calendar)model.getValue(i,birthDateColumn);
				// Keeps rows with a birthdate up to 31 December 1990. Older children fall into the
				// else branch and get no label.
				if (birthDateValue!=null && !birthDateValue.after(maxBirthdate)) {
					columnData[0].addElement(model.getValue(i, nameColumn));
					columnData[2].addElement(model.getValue(i, amountColumn));
					columnData[3].addElement(model.getValue(i, decemberAmountColumn));
					columnData[4].addElement(model.getValue(i, paymentColumn));
					columnData[5].addElement(model.getValue(i, decemberPaymentColumn));
					// Children born in 1990 turn 18 in 2008 and get a label.
					if (!birthDateValue.before(minBirthdate)) {
						// if the child turns 18 in the tax year -> add the month from which it counts as adult
						Calendar cal = (Calendar)birthDateValue.clone();
						// Adding one month names the month after the birthday. Born 20 March 1990
						// gives "... ab April 2008"; born in December 1990 rolls over into January
						// 1991 and gives "... ab Januar 2009".
						cal.add(Calendar.MONTH, 1);
						StringBuffer dateString = new StringBuffer("... ab ").append(monthNames[cal.get(Calendar.MONTH)])
														.append(" ").append(cal.get(Calendar.YEAR)+18);
						columnData[1].addElement(dateString.toString());
						// The December case yields 2009, which is after 2008, so that row's
						// columns 2 and 3 are disabled; every other 1990 month stays enabled.
						if (cal.get(Calendar.YEAR)+18 > Integer.parseInt("2008")) enabledFlags.addElement(new Boolean(false));
						else enabledFlags.addElement(new Boolean(true));
					}
					else {
						columnData[1].addElement(null);
						enabledFlags.addElement(new Boolean(true));
					}
					// Source row index, used by commits, markers and isImported.
					columnData[6].addElement(new Integer(i)); // row offset i
					rowCount++;
				}
			}
		}
				
		/**
		 * Writes the four payment columns back to the source row recorded in column 6. A null row
		 * index is logged, and that row is skipped.
		 */
		public void commitAdultValues() {
			int size = columnData[0].size();
			int childrenRowIndex;
			for (int i = 0; i < size; i++) {
				try {
					childrenRowIndex = ((Integer)columnData[6].elementAt(i)).intValue();
					model.setValue(childrenRowIndex, amountColumn, columnData[2].elementAt(i));
					model.setValue(childrenRowIndex, decemberAmountColumn, columnData[3].elementAt(i));
					model.setValue(childrenRowIndex, paymentColumn, columnData[4].elementAt(i));
					model.setValue(childrenRowIndex, decemberPaymentColumn, columnData[5].elementAt(i));
				} catch (NullPointerException npe) {
					ErrorLog.log(new StringBuffer("Element in row ").append(i).append(" is not an Integer!").toString());
					}
				}
			}
		
		/**
		 * The count includes the row index column, which no table column displays.
		 */
		public int getColumnCount() {
			return 7;
		}
		
		public boolean isEnabled(int row, int column) {
			if (column == 2 || column == 3) return ((Boolean)enabledFlags.elementAt(row)).booleanValue();
			return true;
		}
		
		/**
		 * Columns are mandatory in pairs, 2 with 3 and 4 with 5: a cell must be filled once its
		 * partner holds any value. For example, entering a December payment in column 5 makes the
		 * payment in column 4 required.
		 */
		public boolean isMandatory(int row, int column) {
			int dependentCol;
			if (column == 2) dependentCol = 3;
			else if (column == 3) dependentCol = 2;
			else if (column == 4) dependentCol = 5;
			else if (column == 5) dependentCol = 4;
			else return false;
			
			if (columnData[dependentCol].elementAt(row) != null) return true;
			else return false;
		}
		
		public boolean addRowBefore(int i) {
			return false;
		}
		
		public int getMinimumRowCount() {
			return 0;
		}
		
		/**
		 * Same row mapping as the minor model's adjustMarkerRow, but searching column 6.
		 */
		public void adjustRowIndex(Marker m) {
			Vector rows = columnData[6];
			int elementIdx;
			for (int i = 0; i < rows.size(); i++) {
				try {
					elementIdx = ((Number)rows.elementAt(i)).intValue();
					if (m.getRow() == elementIdx) {
						m.setRow(i);
						return;
					}
				} catch (NullPointerException npe) {
					ErrorLog.log(new StringBuffer("VolljaehrigTableModel.adjustRowIndex: Element in row ").append(i).append(" is not a Number!").toString());
				}
			}
		}
		
		public int getRowCount() {
			return columnData[0].size();
		}
		
		public int getWorkingRowCount() {
			return 0;
		}
		
		public Object getValue(int r, int c) {
			return columnData[c].elementAt(r);
		}
		
		public boolean moveRow (int i, int j) {
			return false;
		}
		
		public boolean removeRow(int i) {
			return false;
		}
		
		public void setSelfExtending(boolean b) {
	
		}
		
		/**
		 * Signals that the row changed, since the mandatory state of the partner cell depends on
		 * the value just set.
		 */
		public void setValue(int r, int c, Object v) {
			columnData[c].setElementAt(v,r);
			fireRowChanged(r, -1);	// signal the changed row
		}
		
		public boolean isSelfExtending() {
			return false;
		}
		
		public com.calbetra.model.IFList getColumn(int columnIndex) {
			return null;
		}
		
		/**
		 * Same rule as in the minor model, mapping columns 2 to 5 onto their four source columns;
		 * any other column never reports as imported.
		 */
		public boolean isImported(int row, int column) {
			int rowIndex = ((Number)columnData[6].elementAt(row)).intValue();
			int columnIdx;
			switch (column) {
				case 2: columnIdx = amountColumn;
	 					break;
				case 3: columnIdx = decemberAmountColumn;
	 					break;
				case 4: columnIdx = paymentColumn;
	 					break;
				case 5: columnIdx = decemberPaymentColumn;
	 					break;
				default: return false;
			}
			
			if (!model.isImported(rowIndex, columnIdx)) return false;
			Object v = model.getValue(rowIndex, columnIdx);
			if (v == null) {
				if (columnData[column].elementAt(row) == null) return true;
				else return false;
			}
			else return v.equals(columnData[column].elementAt(row));
		}
	}
}
