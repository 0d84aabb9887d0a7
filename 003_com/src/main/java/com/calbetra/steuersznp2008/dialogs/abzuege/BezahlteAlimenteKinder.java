/*
 * Builds a three-tab dialog panel for maintenance payments made for children. The first tab edits
 * the model-bound children table directly. The other two tabs show derived models that filter
 * those children by birth date against 1990, which is 2008 minus 18. Minor rows are children born
 * on or after 1 January 1990, and adult rows are children born on or before 31 December 1990, so a
 * child born in 1990 appears in both. The derived models keep their own copies of the cells.
 * afterSave copies them back to the children model's source rows, so the expected order is
 * afterModelSet adds columns, onModelChanged builds the models, and afterSave writes back.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.DescendantComponentsEnumeration;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TextLabelColumn;

import java.awt.BorderLayout;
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
import javax.swing.ScrollPaneConstants;

/**
 * Each child tab owns a panel, a hint label, a scroll pane, a table and a note label, each created
 * lazily by its getter.
 */
public class BezahlteAlimenteKinder extends FormMainPanel {

	private JTabbedPane tabbedPane = null;
	private JPanel basicPanel = null;
	private JLabel basicHintLabel = null;
	private JScrollPane basicScrollPane = null;
	private IFTable childrenTable = null;
	private JPanel minorPanel = null;
	private JLabel minorHintLabel = null;
	private JScrollPane minorScrollPane = null;
	private IFTable minorTable = null;
	private JPanel adultPanel = null;
	private JLabel adultHintLabel = null;
	private JScrollPane adultScrollPane = null;
	private IFTable adultTable = null;
	private JLabel basicNoteLabel = null;
	private JLabel minorNoteLabel = null;
	private JLabel adultNoteLabel = null;

	
	public BezahlteAlimenteKinder() {
		super();
		initDialog();
	}


	private void initDialog() {
		setCaption("Unterhaltsbeitr\u00e4ge f\u00fcr Kinder");
		// The fixed size and the disabled resizing keep the multi-line column headers and the
		// three-row tab layout at one known size.
		setSize(580, 382);
		setResizable(false);
		setHelpTopic("alimente_und_unterhaltsleistungen_bezahlt");
		setHint("NotizBezAlimenteKinder");
		setSubtitle("Hauptnotizen");
		add(getTabbedPane(), BorderLayout.CENTER);
	}

	/**
	 * Replaces each table's column header with a TableHeaderPanel over that table's column model
	 * and hides the grid. onModelChanged calls it, so every model change installs fresh header
	 * panels.
	 */
	public void initTableHeaders() {
		TableHeaderPanel p;
		p = new TableHeaderPanel(getChildrenTable().getColumnModel(), getChildrenTable());
		getBasicScrollPane().setColumnHeaderView(p);
		getChildrenTable().setGridVisible(false);
		p = new TableHeaderPanel(getMinorTable().getColumnModel(), getMinorTable());
		getMinorScrollPane().setColumnHeaderView(p);
		getMinorTable().setGridVisible(false);
		p = new TableHeaderPanel(getAdultTable().getColumnModel(), getAdultTable());
		getAdultScrollPane().setColumnHeaderView(p);
		getAdultTable().setGridVisible(false);
	}
		
	/**
	 * The form setup runs before any column is bound: the tables get their columns here, the
	 * derived models are built in onModelChanged once the children table is bound.
	 */
	protected void afterModelSet() {
		DialogUtilities.loadSpouseInfo(getModel());
		// The children table addresses columns by model key strings, while the minor and adult
		// tables address columns by integer indexes into their derived models' rowData arrays.
		getChildrenTable().addReadonlyColumn(new TextLabelColumn("Name", "K1_KINAM", 20));
		getChildrenTable().addColumn(new DateTableColumn("Datum der\nerstmaligen\nUnterhalts-\nzahlung", "K1_KindBezahltUnterhaltBegin", 10));
		getChildrenTable().addColumn(new DateTableColumn("Datum der\nletzten\nUnterhalts-\nzahlung", "K1_KindBezahltUnterhaltEnde", 10));
		getChildrenTable().addColumn(new TextColumn("Name, Vorname und Wohnort\ndes anderen Elternteils (Empf\u00e4nger)", "K1_KIUNTADR", 30));

		// Minor model indexes are 0 name, 1 "bis" month label, 2 and 3 copied payment values, and
		// 4 source row. Only 0, 1 and, optionally, 3 are shown.
		getMinorTable().addReadonlyColumn(new TextLabelColumn("\nName", 0, 20));
		getMinorTable().addReadonlyColumn(new TextLabelColumn("Unterhaltszahlungen sind bis zum Monat\nabziehbar, in dem das Kind\nseinen 18. Geburtstag feiert", 1, 30));
		// Without year detail, the minor tab offers no editable column at all.
		if (DialogUtilities.isYearDetailEnabled())
			getMinorTable().addColumn(new IntegerColumn("Unterhalts-\nzahlungen\n2008", 3, 10));

		// Adult model indexes are 0 name, 1 "ab" month label, 2 to 5 copied values, and 6 source
		// row. The table shows 0, 1, 4 and 5.
		getAdultTable().addReadonlyColumn(new TextLabelColumn("\nName", 0, 20));
		getAdultTable().addReadonlyColumn(new TextLabelColumn("Unterhaltszahlungen voll-\nj\u00e4hriger Kinder werden f\u00fcr\ndie Berechnung der Sozial-\nabz\u00fcge ben\u00f6tigt", 1, 20));
		getAdultTable().addColumn(new IntegerColumn("Bezahlte\nUnterhalts-\nzahlungen\n2008", 4, 10));
		getAdultTable().addColumn(new IntegerColumn("Bezahlte\nUnterhalts-\nzahlungen im\nDezember 2008", 5, 10));
	}
	
	/**
	 * The casts assume onModelChanged has already installed both derived models. Calling this
	 * earlier throws ClassCastException. After copying both derived models back, it re-initializes
	 * the children table's model.
	 */
	public void writeBackValues() {
		MinorPaymentTableModel minorModel = (MinorPaymentTableModel)getMinorTable().getModel();
		minorModel.writeBackMinorValues();
		AdultPaymentTableModel adultModel = (AdultPaymentTableModel)getAdultTable().getModel();
		adultModel.writeBackAdultValues();
		BaseTableModel childrenCopyModel = (BaseTableModel)getChildrenTable().getModel();
		childrenCopyModel.initialize();
	}
	
	

	/**
	 * Read-only projection of the children model onto children born from 1 January 1990 on. Each
	 * rowData vector is one column, and every vector grows by one element per accepted child, so
	 * all of them stay the same length.
	 */
	private class MinorPaymentTableModel extends BaseTableModel2 {

		/**
		 * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
		 */
		private String[] monthNames = {
			"Januar",
			"Februar",
			"M\u00e4rz",
			"April",
			"Mai",
			"Juni",
			"Juli",
			"August",
			"September",
			"Oktober",
			"November",
			"Dezember"
		};

		private int paidColumn;
		private int paymentColumn;
		private int birthDateColumn;
		
		/**
		 * Five column vectors. Index 4 holds the child's row in sourceModel as an Integer, which
		 * is what links each displayed row back for write-back and import checks.
		 */
		private Vector[] rowData;
		/**
		 * One Boolean per row, read by isEnabled for column 3 only.
		 */
		private Vector enabledFlags;
		private IFTableModel sourceModel = null;
		
		
		public MinorPaymentTableModel(IFTableModel sourceModel) {
			super();
			rowData = new Vector[5];
			for (int i = 0; i < rowData.length; i++)
				rowData[i] = new Vector();
			enabledFlags = new Vector();
			this.sourceModel = sourceModel;
			birthDateColumn = sourceModel.getColumnIndex("K1_KIGEB");
			paymentColumn = sourceModel.getColumnIndex("K1_KIUNTBEZ02");
			// year is 1990. The two calendars bound that birth year, from 1 January to 31
			// December.
			int year = Integer.parseInt("2008") - 18;
			GregorianCalendar firstJanuary = new GregorianCalendar(year, 0, 1);
			GregorianCalendar lastDecember = new GregorianCalendar(year, 11, 31);
			int nameCol = sourceModel.getColumnIndex("K1_KINAM");
			int destRowCount = 0;
			// getWorkingRowCount here is this model's own method, which returns 0, so every source
			// row is scanned.
			for (int row = 0; row < sourceModel.getRowCount() - getWorkingRowCount(); row++) {
				Calendar kiGeb = (Calendar)sourceModel.getValue(row, birthDateColumn);
				// Children with no birth date, or born before 1990, are left out of this tab.
				if (kiGeb != null && !kiGeb.before(firstJanuary)) {
					rowData[0].addElement(sourceModel.getValue(row, nameCol));
					rowData[2].addElement(sourceModel.getValue(row, paidColumn));
					rowData[3].addElement(sourceModel.getValue(row, paymentColumn));
					// A child born on 15 May 1990 gets the label "... bis Mai 2008", and since
					// 1990 + 18 is not below 2008 the payment cell is enabled. A child born in
					// 1992 gets a null label and an enabled cell.
					if (!kiGeb.after(lastDecember)) {
						String dateString = new StringBuffer("... bis ").append(monthNames[kiGeb.get(Calendar.MONTH)]).append(" ").append(kiGeb.get(Calendar.YEAR) + 18).toString();
						rowData[1].addElement(dateString);
						if (kiGeb.get(Calendar.YEAR) + 18 < Integer.parseInt("2008"))
							enabledFlags.addElement(new Boolean(false));
						else
							enabledFlags.addElement(new Boolean(true));
					}
					else {
						rowData[1].addElement(null);
						enabledFlags.addElement(new Boolean(true));
					}
					destRowCount++;
					// The source row is recorded last. If a row was accepted, all five vectors
					// have the same length again.
					rowData[4].addElement(new Integer(row));
				}
			}
		}
			
		/**
		 * Copies columns 2 and 3 of each row back to the source row named in column 4. A null
		 * index throws NullPointerException on intValue. That row is logged and skipped, and the
		 * loop moves on to the remaining rows.
		 */
		public void writeBackMinorValues() {
			int destRowCount = rowData[0].size();
			for (int row = 0; row < destRowCount; row++) {
				try {
					int sourceRow = ((Integer)rowData[4].elementAt(row)).intValue();
					sourceModel.setValue(sourceRow, paidColumn, rowData[2].elementAt(row));
					sourceModel.setValue(sourceRow, paymentColumn, rowData[3].elementAt(row));
				}
				catch (NullPointerException e) {
					Log.warn("Element in row " + row + " is not an Integer!");
				}
			}
		}
		
		/**
		 * Only the payment column can be disabled, and only through the per-row flag set in the
		 * constructor.
		 */
		public boolean isEnabled(int row, int col) {
			if (col == 3)
				return ((Boolean)enabledFlags.elementAt(row)).booleanValue();
			else
				return true;
		}
		
		/**
		 * This model's row set is fixed by the constructor, so inserting, moving and removing all
		 * report failure.
		 */
		public boolean addRowBefore(int row) { return false; }
		
		/**
		 * Translates a source row number, read through getColumnCount, into this model's row
		 * position by searching column 4. The first match is written back through setColumnCount.
		 * With no match, loc is left unchanged.
		 */
		public void adjustMinorRowIndex(TooltipSpec loc) {
			Vector indexes = rowData[4];
			for (int i = 0; i < indexes.size(); i++) {
				try {
					int rowIndex = ((Number)indexes.elementAt(i)).intValue();
					if (loc.getColumnCount() == rowIndex) {
						loc.setColumnCount(i);
						return;
					}
				}
				catch (NullPointerException e) {
					Log.warn("VolljaehrigTableModel.adjustRowIndex: Element in row " + i + " is not a Number!");
				}
			}
		}
		
		public int getColumnCount() { return 5; }

		public IFList getColumn(int col) { return null; }

		public int getMinimumRowCount() { return 0; }

		public int getRowCount() {
			return rowData[0].size();
		}

		/**
		 * col indexes rowData directly, so any column from 0 to 4 can be read, including the
		 * hidden label and source-row columns.
		 */
		public Object getValue(int row, int col) {
			return rowData[col].elementAt(row);
		}
		
		public int getWorkingRowCount() { return 0; }

		public boolean isSelfExtending() {
			return false;
		}

		public boolean moveRow(int sourceIndex, int destIndex) {
			return false;
		}

		public boolean removeRow(int row) {
			return false;
		}

		public void setSelfExtending(boolean selfExtending) {
		}

		public void setValue(int row, int col, Object value) {
			rowData[col].setElementAt(value, row);
		}
		
		/**
		 * A cell counts as imported only while the source cell is flagged imported and the local
		 * copy still equals the source value. Two nulls count as equal. If the user changes an
		 * imported 500 to 600, the cell stops being reported as imported.
		 */
		public boolean isImported(int row, int col) {
			int sourceRow = ((Number)rowData[4].elementAt(row)).intValue();
			int sourceCol;
			if (col == 2)
				sourceCol = paidColumn;
			else if (col == 3)
				sourceCol = paymentColumn;
			else
				return false;
			if (!sourceModel.isImported(sourceRow, sourceCol))
				return false;
			Object sourceValue = sourceModel.getValue(sourceRow, sourceCol);
			if (sourceValue == null) {
				if (rowData[col].elementAt(row) == null)
					return true;
				else
					return false;
			}
			else {
				return sourceValue.equals(rowData[col].elementAt(row));
			}
		}
		
	}
	

	/**
	 * Projection of the children model onto children born on or before 31 December 1990, with four
	 * editable payment values per row. The rowData vectors are kept at equal length in the same
	 * way as in the minor model.
	 */
	private class AdultPaymentTableModel extends BaseTableModel2 {

		private String[] monthNames = {
			"Januar",
			"Februar",
			"M\u00e4rz",
			"April",
			"Mai",
			"Juni",
			"Juli",
			"August",
			"September",
			"Oktober",
			"November",
			"Dezember"
		};

		private int paidColumn;
		private int paidColumn2;
		private int paymentColumn;
		private int decemberPaymentColumn;
		
		/**
		 * Seven column vectors. Index 6 holds the Integer source row used by write-back,
		 * adjustRowIndex and isImported.
		 */
		private Vector[] rowData;
		private Vector enabledFlags;
		private IFTableModel sourceModel = null;
		
		
		public AdultPaymentTableModel(IFTableModel sourceModel) {
			super();
			rowData = new Vector[7];
			for (int i = 0; i < rowData.length; i++)
				rowData[i] = new Vector();
			enabledFlags = new Vector();
			this.sourceModel = sourceModel;
			// The birth-date index is only needed while filtering, so it stays local here, unlike
			// in the minor model.
			int birthDateColumn = sourceModel.getColumnIndex("K1_KIGEB");
			paymentColumn = sourceModel.getColumnIndex("K1_VolljBezUnterhalt02");
			decemberPaymentColumn = sourceModel.getColumnIndex("K1_VolljBezUnterhaltDez02");
			int year = Integer.parseInt("2008") - 18;
			GregorianCalendar firstJanuary = new GregorianCalendar(year, 0, 1);
			GregorianCalendar lastDecember = new GregorianCalendar(year, 11, 31);
			int sourceNameCol = sourceModel.getColumnIndex("K1_KINAM");
			int destRowCount = 0;
			for (int row = 0; row < sourceModel.getRowCount() - getWorkingRowCount(); row++) {
				Calendar kiGeb = (Calendar)sourceModel.getValue(row, birthDateColumn);
				// The filter is the mirror of the minor one. Children born after 1990, or with no
				// birth date, are excluded.
				if (kiGeb != null && !kiGeb.after(lastDecember)) {
					rowData[0].addElement(sourceModel.getValue(row, sourceNameCol));
					rowData[2].addElement(sourceModel.getValue(row, paidColumn));
					rowData[3].addElement(sourceModel.getValue(row, paidColumn2));
					rowData[4].addElement(sourceModel.getValue(row, paymentColumn));
					rowData[5].addElement(sourceModel.getValue(row, decemberPaymentColumn));
					// Only children born in 1990 get a label, starting from the month after their
					// birthday. Born 15 May 1990 gives June 1990, so "... ab Juni 2008", and 2008
					// is not above 2008, so columns 2 and 3 are enabled. Born in December 1990,
					// the month rolls over to January 1991, giving "... ab Januar 2009", and those
					// columns are disabled.
					if (!kiGeb.before(firstJanuary)) {
						Calendar kiInt = (Calendar)kiGeb.clone();
						kiInt.add(Calendar.MONTH, 1);
						String dateString = new StringBuffer("... ab ").append(monthNames[kiInt.get(Calendar.MONTH)]).append(" ").append(kiInt.get(Calendar.YEAR) + 18).toString();
						rowData[1].addElement(dateString);
						if (kiInt.get(Calendar.YEAR) + 18 > Integer.parseInt("2008"))
							enabledFlags.addElement(new Boolean(false));
						else
							enabledFlags.addElement(new Boolean(true));
					}
					else {
						rowData[1].addElement(null);
						enabledFlags.addElement(new Boolean(true));
					}
					destRowCount++;
					rowData[6].addElement(new Integer(row));
				}
			}
		}
			
		/**
		 * Writes all four value columns of each row back to the source row held in column 6. A
		 * null index is logged and that row is skipped.
		 */
		public void writeBackAdultValues() {
			int destRowCount = rowData[0].size();
			for (int row = 0; row < destRowCount; row++) {
				try {
					int sourceRow = ((Integer)rowData[6].elementAt(row)).intValue();
					sourceModel.setValue(sourceRow, paidColumn, rowData[2].elementAt(row));
					sourceModel.setValue(sourceRow, paidColumn2, rowData[3].elementAt(row));
					sourceModel.setValue(sourceRow, paymentColumn, rowData[4].elementAt(row));
					sourceModel.setValue(sourceRow, decemberPaymentColumn, rowData[5].elementAt(row));
				}
				catch (NullPointerException e) {
					Log.warn("Element in row " + row + " is not an Integer!");
				}
			}
		}
		
		/**
		 * Columns 2 and 3 follow the per-row flag, and every other column is always enabled.
		 */
		public boolean isEnabled(int row, int col) {
			if (col != 2 && col != 3)
				return true;
			else
				return ((Boolean)enabledFlags.elementAt(row)).booleanValue();
		}
		
		/**
		 * Columns are paired as 2 with 3 and 4 with 5. A cell becomes mandatory once its partner
		 * holds a value. Entering a yearly amount in column 4 makes the December amount in column
		 * 5 mandatory, and the reverse also holds.
		 */
		public boolean isMandatory(int row, int col) {
			int otherValueCol;
			if (col == 2)
				otherValueCol = 3;
			else if (col == 3)
				otherValueCol = 2;
			else if (col == 4)
				otherValueCol = 5;
			else if (col == 5)
				otherValueCol = 4;
			else
				return false;
			if (rowData[otherValueCol].elementAt(row) != null)
				return true;
			else
				return false;
		}
		
		public boolean addRowBefore(int row) {
			return false;
		}
		
		/**
		 * Works like the minor model's mapping, but searches column 6 for the source row read
		 * through getColumnCount.
		 */
		public void adjustRowIndex(TooltipSpec loc) {
			Vector indexes = rowData[6];
			for (int i = 0; i < indexes.size(); i++) {
				try {
					int rowIndex = ((Number)indexes.elementAt(i)).intValue();
					if (loc.getColumnCount() == rowIndex) {
						loc.setColumnCount(i);
						return;
					}
				}
				catch (NullPointerException e) {
					Log.warn("VolljaehrigTableModel.adjustRowIndex: Element in row " + i + " is not a Number!");
				}
			}
		}
		
		public int getColumnCount() { return 7; }

		public IFList getColumn(int col) { return null; }

		public int getMinimumRowCount() { return 0; }

		public int getRowCount() {
			return rowData[0].size();
		}

		public Object getValue(int row, int col) {
			return rowData[col].elementAt(row);
		}
		
		public int getWorkingRowCount() { return 0; }

		public boolean isSelfExtending() {
			return false;
		}

		public boolean moveRow(int sourceIndex, int destIndex) {
			return false;
		}

		public boolean removeRow(int row) {
			return false;
		}

		public void setSelfExtending(boolean selfExtending) {
		}

		/**
		 * Reports the edited row as changed, because whether the partner cell is mandatory depends
		 * on the value just stored.
		 */
		public void setValue(int row, int col, Object value) {
			rowData[col].setElementAt(value, row);
			fireCellsChanged(row, row, -1);
		}
		
		/**
		 * Maps columns 2 to 5 to their source columns, and every other column returns false. As in
		 * the minor model, the cell is imported only while it still equals the flagged source
		 * value.
		 */
		public boolean isImported(int row, int col) {
			int sourceRow;
			int sourceCol;
			
			sourceRow = ((Number)rowData[6].elementAt(row)).intValue();
			
			switch (col) {
				case 2: sourceCol = paidColumn; break;
				case 3: sourceCol = paidColumn2; break;
				case 4: sourceCol = paymentColumn;break;
				case 5:	sourceCol = decemberPaymentColumn; break;
				default: return false;
			}
			if (!sourceModel.isImported(sourceRow, sourceCol))
				return false;
			Object sourceValue = sourceModel.getValue(sourceRow, sourceCol);
			if (sourceValue == null) {
				if (rowData[col].elementAt(row) == null)
					return true;
				else
					return false;
			}
			else {
				return sourceValue.equals(rowData[col].elementAt(row));
			}
		}
		
	}


	/**
	 * The tab order is basic, then minor, then adult. showComponent can bring any of these tabs
	 * forward during validation.
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.addTab("Grundangaben", null, getBasicPanel(), null);
			tabbedPane.addTab("Minderj\u00e4hrige", null, getMinorPanel(), null);
			tabbedPane.addTab("Vollj\u00e4hrige", null, getAdultPanel(), null);
		}
		return tabbedPane;
	}


	/**
	 * Uses a three-row grid. The hint sits at the top, the scroll pane is in the middle and takes
	 * all extra width and height, and the note sits at the bottom, anchored right with a 20-pixel
	 * right inset.
	 */
	private JPanel getBasicPanel() {
		if (basicPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 20);
			gridBagConstraints11.gridy = 2;
			basicNoteLabel = new JLabel();
			basicNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.gridwidth = 1;
			gridBagConstraints2.insets = new Insets(4, 4, 0, 4);
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(4, 4, 2, 4);
			gridBagConstraints1.gridy = 0;
			basicHintLabel = new JLabel();
			basicHintLabel.setText("Um die Sozialabz\u00fcge m\u00f6glichst korrekt zu ermitteln, bitten wir Sie um vollst\u00e4ndige Angaben");
			basicPanel = new JPanel();
			basicPanel.setLayout(new GridBagLayout());
			basicPanel.add(basicHintLabel, gridBagConstraints1);
			basicPanel.add(getBasicScrollPane(), gridBagConstraints2);
			basicPanel.add(basicNoteLabel, gridBagConstraints11);
		}
		return basicPanel;
	}


	private JScrollPane getBasicScrollPane() {
		if (basicScrollPane == null) {
			basicScrollPane = new JScrollPane();
			// The vertical scroll bar is always shown, so the viewport width does not shift as
			// rows are added.
			basicScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			basicScrollPane.setViewportView(getChildrenTable());
		}
		return basicScrollPane;
	}


	private IFTable getChildrenTable() {
		if (childrenTable == null) {
			childrenTable = new IFTable();
			childrenTable.setUpdateMode(1);
			childrenTable.setSelfExtending(false);
			// The model id names the data this table is bound to. The minor and adult tables set
			// none and receive their models in onModelChanged instead.
			childrenTable.setModelId("K1_KinderTable");
		}
		return childrenTable;
	}


	/**
	 * Uses the same three-row layout as the basic tab. Here the scroll pane spans the remaining
	 * grid columns.
	 */
	private JPanel getMinorPanel() {
		if (minorPanel == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(0, 0, 2, 20);
			gridBagConstraints12.gridy = 2;
			minorNoteLabel = new JLabel();
			minorNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.weighty = 1.0D;
			gridBagConstraints21.gridwidth = GridBagConstraints.REMAINDER;
			gridBagConstraints21.insets = new Insets(4, 4, 0, 4);
			gridBagConstraints21.gridx = 0;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(4, 4, 2, 4);
			gridBagConstraints11.gridy = 0;
			minorHintLabel = new JLabel();
			minorHintLabel.setText("Um die Sozialabz\u00fcge m\u00f6glichst korrekt zu ermitteln, bitten wir Sie um vollst\u00e4ndige Angaben");
			minorPanel = new JPanel();
			minorPanel.setLayout(new GridBagLayout());
			minorPanel.add(minorHintLabel, gridBagConstraints11);
			minorPanel.add(getMinorScrollPane(), gridBagConstraints21);
			minorPanel.add(minorNoteLabel, gridBagConstraints12);
		}
		return minorPanel;
	}


	private JScrollPane getMinorScrollPane() {
		if (minorScrollPane == null) {
			minorScrollPane = new JScrollPane();
			minorScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			minorScrollPane.setViewportView(getMinorTable());
		}
		return minorScrollPane;
	}

	private IFTable getMinorTable() {
		if (minorTable == null) {
			minorTable = new IFTable();
		}
		return minorTable;
	}

	/**
	 * Uses the same three-row layout as the other tabs.
	 */
	private JPanel getAdultPanel() {
		if (adultPanel == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.insets = new Insets(0, 0, 2, 20);
			adultNoteLabel = new JLabel();
			adultNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.fill = GridBagConstraints.BOTH;
			gridBagConstraints22.gridy = 1;
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints22.weighty = 1.0D;
			gridBagConstraints22.insets = new Insets(4, 4, 0, 4);
			gridBagConstraints22.gridx = 0;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.insets = new Insets(4, 4, 2, 4);
			gridBagConstraints12.gridy = 0;
			adultHintLabel = new JLabel();
			adultHintLabel.setText("Um die Sozialangaben m\u00f6glichst korrekt zu ermitteln, bitten wir Sie um vollst\u00e4ndige Angaben");
			adultPanel = new JPanel();
			adultPanel.setLayout(new GridBagLayout());
			adultPanel.add(adultHintLabel, gridBagConstraints12);
			adultPanel.add(getAdultScrollPane(), gridBagConstraints22);
			adultPanel.add(adultNoteLabel, gridBagConstraints13);
		}
		return adultPanel;
	}

	private JScrollPane getAdultScrollPane() {
		if (adultScrollPane == null) {
			adultScrollPane = new JScrollPane();
			adultScrollPane.setViewportView(getAdultTable());
			adultScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return adultScrollPane;
	}

	private IFTable getAdultTable() {
		if (adultTable == null) {
			adultTable = new IFTable();
			adultTable.setSelfExtending(false);
		}
		return adultTable;
	}

	/**
	 * Walks every descendant component and stops at the first invalid one. An invalid table shows
	 * an error and blocks with false. Any other invalid input asks OK/Cancel, and choosing the
	 * first button returns true anyway. If nothing is invalid, the result is true.
	 */
	public boolean checkEntries() {
		Enumeration dce = new DescendantComponentsEnumeration(this, true);
		while (dce.hasMoreElements()) {
			Component c = (Component)dce.nextElement();
			// IFTable is tested before IFComponent, so a table with an incomplete row always gets
			// the blocking error rather than the OK/Cancel prompt.
			if (c instanceof IFTable) {
				if (!((IFTable)c).inputValid()) {
					// Brings the offending component into view first, so the user sees which field
					// the message is about.
					showComponent(c);
					Alert.showErrorDialog(this, "Sie haben mindestens eine Tabellenzeile nicht vollst\u00e4ndig ausgef\u00fcllt.");
					return false;
				}
			}
			else if (c instanceof IFComponent) {
				if (!((IFComponent)c).inputValid()) {
					showComponent(c);
					if (Alert.showOkCancel(this, "emptymandatory", null) == Alert.BUTTON_FIRST)
						return true;
					else
						return false;
				}
			}	
		}
		return true;
	}

	/**
	 * With comp left null, the lookup goes to the inherited findComponent.
	 */
	public IFComponent findComponent(TooltipSpec info) {
		IFComponent comp = null;
		if (comp != null) {
			showComponent((Component)comp);
			comp.showAsMarked(info);
			return comp;
		}
		return super.findComponent(info);
	}


	public void onModelChanged() {
		// The header panels listen to their column models before afterModelSet adds the columns
		// they show. The derived models are built from the children model once it is bound to the
		// return, after its columns exist, so their column lookups succeed and they write into the
		// model the dialog saves.
		initTableHeaders();
		super.onModelChanged();
		MinorPaymentTableModel minorModel = new MinorPaymentTableModel(getChildrenTable().getModel());
		getMinorTable().setModel3(minorModel);
		AdultPaymentTableModel adultModel = new AdultPaymentTableModel(getChildrenTable().getModel());
		getAdultTable().setModel3(adultModel);
	}

	/**
	 * The derived models' edits are copied into the children model only after the inherited save
	 * step has run.
	 */
	public void afterSave() {
		super.afterSave();
		writeBackValues();
	}
}
