/*
 * Edits the maintenance received for children in the 2008 tax year, in a dialog with three tabs.
 * The first tab shows the child table of the form model, with payment dates, an advance flag and
 * the paying parent. The other two tabs use table models that copy rows from that child table's
 * model once, in setupContent: the minors tab takes children born 1990 or later, the adults tab
 * takes those born 1990 or earlier, and each row keeps its source row index. applyChanges writes
 * the edited amounts back through those indices, and validateInput checks every table and input
 * component before the dialog is accepted.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.marker.Marker;
import com.calbetra.font.Dialogs;
import com.calbetra.font.ErrorLog;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.DescendantComponentsEnumeration;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableModelBase;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.CopyTable;
import com.calbetra.swing.table.StringColumn;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.CheckBoxColumn;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

/**
 * Each widget is built lazily by its create or get method and cached in a field, so postInitialize
 * and setupContent can call these methods repeatedly and still get the same instances.
 */
public class ErhalteneAlimenteKinder extends FormDialog {

  private JTabbedPane 	tabbedPane 		= null;
  private JPanel 			grundPanel 		= null;
  private JLabel 			grundHintLabel = null;
  private JScrollPane 	grundScrollPane = null;
  private IFTable 		kinderTable 		= null;
  private JPanel 			minderPanel 	= null;
  private JLabel 			minderHintLabel = null;
  private JScrollPane 	minderScrollPane = null;
  private IFTable 		minderTable 		= null;
  private JPanel 			volljPanel 		= null;
  private JLabel 			volljHintLabel = null;
  private JScrollPane 	volljScrollPane = null;
  private IFTable 		volljTable 		= null;
  private JLabel 			grundNoteLabel = null;
  private JLabel 			minderNoteLabel = null;
  private JLabel 			volljNoteLabel = null;

  private final static int KINDER_COLUMN_0 = 0;
  private final static int KINDER_COLUMN_1 = 1;
  private final static int KINDER_COLUMN_2 = 2;
  private final static int KINDER_COLUMN_3 = 3;
  private final static int KINDER_COLUMN_4 = 4;
  
  /**
   * Column indices of the two derived tables. They index those models' columnData arrays directly,
   * so COLUMN_2 is the yearly amount in both tables and COLUMN_3 is the December amount of the
   * adults table.
   */
  private final static int COLUMN_0 = 0;
  private final static int COLUMN_1 = 1;
  private final static int COLUMN_2 = 2;
  private final static int COLUMN_3 = 3;
  private final static int COLUMN_4 = 4;
  private final static int COLUMN_5 = 5;


  /**
   * This is the default constructor
   */
  public ErhalteneAlimenteKinder() {
    super();
    // The whole tab tree is built here; the tables get their columns and models later, in
    // setupContent.
    initialize();
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    this.setTitle("Erhaltene Kinderalimente");
    this.setHelpTopic("alimente_und_unterhaltsleistungen");
	this.setNoteGroup("Hauptnotizen");
    this.setNoteKey("NotizErhAlimenteKinder");
    // The dialog has a fixed initial size, and the tab pane fills the CENTER area of the
    // BorderLayout.
    this.setSize(580, 382);
    this.setExtendedMode(false);
    this.add(createTabbedPane(), BorderLayout.CENTER);
  }
/* (non-Javadoc)
 * @see com.calbetra.forms.swing.FormDialog#postInitialize()
 */
public void postInitialize() {
	// Each table gets a ColumnHeader built from its own column model, installed as the column
	// header view of its scroll pane. The create methods return the cached pane, so the header
	// lands on the pane that already holds this table.
	ColumnHeader header1 = new ColumnHeader(getKinderTable().getColumnModel(), getKinderTable());
	createGrundScrollPane().setColumnHeaderView(header1);
	// All three tables allow only one selected row at a time.
	getKinderTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
	ColumnHeader header2 = new ColumnHeader(getMinderTable().getColumnModel(), getMinderTable());
	createMinderScrollPane().setColumnHeaderView(header2);
	getMinderTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	ColumnHeader header3 = new ColumnHeader(getVolljTable().getColumnModel(), getVolljTable());
	createVolljScrollPane().setColumnHeaderView(header3);
	getVolljTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
	
}

/* (non-Javadoc)
 * @see com.calbetra.forms.swing.FormDialog#setupContent()
 */
protected void setupContent() {
	// The form model is prepared before any column or derived model is set up.
	DialogUtilities.prepareModel(getFormModel());

	// Child table columns are bound by form model key. The name is read-only, matching the note
	// label, which says the children were entered in another dialog.
	getKinderTable().addReadonlyColumn(new StringColumn("Name", "K1_KINAM", 20));
	getKinderTable().addColumn(new DateColumn2("Datum der\nerstmaligen\nUnterhalts-\nzahlung", "K1_KindErhaltUnterhaltBegin", 10));
	getKinderTable().addColumn(new DateColumn2("Datum der\nletzten\nUnterhalts-\nzahlung", "K1_KindErhaltUnterhaltEnde", 10));
    getKinderTable().addColumn(new CheckBoxColumn("Bevorschusst", "K1_KindErhaltUnterhaltVorschuss", 10));
    getKinderTable().addColumn(new TextFieldColumn("Name, Vorname und Wohnort\ndes zahlenden Elternteils", "K1_KindErhaltUnterhaltZahlender", 30));
    // The derived tables address columns by integer index into their own models instead of by key.
    // Column 1 holds the computed month text and is read-only.
    getMinderTable().addReadonlyColumn(new StringColumn("\nName", COLUMN_0, 20));
    getMinderTable().addReadonlyColumn(new StringColumn("Unterhaltszahlungen sind bis zum Monat\nzu versteuern, in dem das Kind\nseinen 18. Geburtstag feiert", COLUMN_1, 30));
    getMinderTable().addColumn(new NumberColumn3("Unterhalts-\nzahlungen\n2008", COLUMN_2, 10));
    // The minors model reads the child table's model once, in its constructor, copying names and
    // amounts into its own vectors. Edits made afterwards in the first tab do not show up here.
    MinderjaehrigTableModel tableModel = new MinderjaehrigTableModel(getKinderTable().getTableModel());
    getMinderTable().setTableModel(tableModel);
    getVolljTable().addReadonlyColumn(new StringColumn("\nName", COLUMN_0, 20));
    getVolljTable().addReadonlyColumn(new StringColumn("Unterhaltszahlungen voll-\njähriger Kinder werden für\ndie Berechnung der Sozial-\nabzüge benötigt", COLUMN_1, 20));
    getVolljTable().addColumn(new NumberColumn3("Erhaltene\nUnterhalts-\nzahlungen\n2008", COLUMN_2, 10));
    getVolljTable().addColumn(new NumberColumn3("Erhaltene\nUnterhalts-\nzahlungen im\nDezember 2008", COLUMN_3, 10));
    // The adults model also copies its rows once from the child table's model, including both
    // amount columns.
    VolljaehrigTableModel tableModel2 =new VolljaehrigTableModel(getKinderTable().getTableModel());
    getVolljTable().setTableModel(tableModel2);
}

/**
 * Both derived models write their amounts back to the child model through their stored source row
 * indices; then the child model is reinitialized through CopyTable. The casts only hold for the
 * models installed in setupContent.
 */
public void applyChanges() {
	((MinderjaehrigTableModel)getMinderTable().getTableModel()).saveValues();
	((VolljaehrigTableModel)getVolljTable().getTableModel()).saveValues();
	((CopyTable)getKinderTable().getTableModel()).initializeRows();
}

  /**
   * This method initializes tabbedPane	
   * 	
   * @return javax.swing.JTabbedPane	
   */
  private JTabbedPane createTabbedPane() {
    if (tabbedPane == null) {
      tabbedPane = new JTabbedPane();
      // The tab order is base data first, then minors, then adults.
      tabbedPane.addTab("Grundangaben", null, createGrundPanel(), null);
      tabbedPane.addTab("Minderjährige", null, createMinderPanel(), null);
      tabbedPane.addTab("Volljährige", null, createVolljPanel(), null);
    }
    return tabbedPane;
  }

  /**
   * This method initializes grundPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel createGrundPanel() {
    // Three GridBag rows make up the panel: the hint label at the top, the table's scroll pane in
    // the middle, and a right-aligned note label at the bottom.
    if (grundPanel == null) {
      grundNoteLabel = new JLabel();
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      grundHintLabel = new JLabel();
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      grundPanel = new JPanel();
      grundPanel.setLayout(new GridBagLayout());
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.insets = new Insets(4, 4, 2, 4);
      grundHintLabel.setText("Um die Sozialabzüge möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
      // Only the scroll pane has weights and BOTH fill, so it takes all extra space when the
      // dialog is resized.
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.gridwidth = 1;
      gridBagConstraints2.insets = new Insets(4, 4, 0, 4);
      // The note sits in the last row, anchored EAST, with a 20-pixel right inset.
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 2;
      gridBagConstraints5.insets = new Insets(0, 0, 2, 20);
      gridBagConstraints5.anchor = GridBagConstraints.EAST;
      grundNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
      grundPanel.add(grundHintLabel, gridBagConstraints3);
      grundPanel.add(createGrundScrollPane(), gridBagConstraints2);
      grundPanel.add(grundNoteLabel, gridBagConstraints5);
    }
    return grundPanel;
  }

  /**
   * This method initializes grundScrollPane	
   * 	
   * @return javax.swing.JScrollPane	
   */
  private JScrollPane createGrundScrollPane() {
    if (grundScrollPane == null) {
      grundScrollPane = new JScrollPane();
      // The vertical scroll bar is always shown, so the viewport width does not jump as rows are
      // added.
      grundScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      grundScrollPane.setViewportView(getKinderTable());
    }
    return grundScrollPane;
  }

  /**
   * This method initializes kinderTable	
   * 	
   * @return IFTable	
   */
  private IFTable getKinderTable() {
    // The child table is linked to the form data named K1_KinderTable, and it does not grow rows
    // on its own. Its model is the source that both derived models read from.
    if (kinderTable == null) {
    kinderTable = new IFTable();
      kinderTable.setUpdateMode(1);
      kinderTable.setSelfExtending(false);
      kinderTable.setModelId("K1_KinderTable");
    }
    return kinderTable;
  }
/**
 * This method initializes minderPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel createMinderPanel() {
	// Same three-row layout as the base panel, with the minors table in the middle.
	if (minderPanel == null) {
		minderNoteLabel = new JLabel();
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		minderHintLabel = new JLabel();
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		minderPanel = new JPanel();
		minderPanel.setLayout(new GridBagLayout());
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.insets = new Insets(4, 4, 2, 4);
		minderHintLabel.setText("Um die Sozialabzüge möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 1;
		gridBagConstraints10.weightx = 1.0;
		gridBagConstraints10.weighty = 1.0;
		gridBagConstraints10.fill = GridBagConstraints.BOTH;
		gridBagConstraints10.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints10.insets = new Insets(4, 4, 0, 4);
		gridBagConstraints14.gridx = 0;
		gridBagConstraints14.gridy = 2;
		gridBagConstraints14.insets = new Insets(0, 0, 2, 20);
		gridBagConstraints14.anchor = GridBagConstraints.EAST;
		minderNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
		minderPanel.add(minderHintLabel, gridBagConstraints11);
		minderPanel.add(createMinderScrollPane(), gridBagConstraints10);
		minderPanel.add(minderNoteLabel, gridBagConstraints14);
	}
	return minderPanel;
}

/**
 * This method initializes minderScrollPane	
 * 	
 * @return javax.swing.JScrollPane	
 */
private JScrollPane createMinderScrollPane() {
	if (minderScrollPane == null) {
		minderScrollPane = new JScrollPane();
		minderScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		minderScrollPane.setViewportView(getMinderTable());
	}
	return minderScrollPane;
}

/**
 * This method initializes minderTable	
 * 	
 * @return IFTable	
 */
private IFTable getMinderTable() {
	// No extra setup is needed here: the model installed in setupContent already refuses to be
	// self-extending.
	if (minderTable == null) {
		minderTable = new IFTable();
	}
	return minderTable;
}

/**
 * This method initializes volljPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel createVolljPanel() {
	// Same three-row layout again, holding the adults table.
	if (volljPanel == null) {
		volljNoteLabel = new JLabel();
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		volljHintLabel = new JLabel();
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		volljPanel = new JPanel();
		volljPanel.setLayout(new GridBagLayout());
		gridBagConstraints15.gridx = 0;
		gridBagConstraints15.gridy = 0;
		gridBagConstraints15.insets = new Insets(4, 4, 2, 4);
		volljHintLabel.setText("Um die Sozialangaben möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 1;
		gridBagConstraints12.weightx = 1.0;
		gridBagConstraints12.weighty = 1.0;
		gridBagConstraints12.fill = GridBagConstraints.BOTH;
		gridBagConstraints12.insets = new Insets(4, 4, 0, 4);
		gridBagConstraints17.gridx = 0;
		gridBagConstraints17.gridy = 2;
		gridBagConstraints17.anchor = GridBagConstraints.EAST;
		gridBagConstraints17.insets = new Insets(0, 0, 2, 20);
		volljNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
		volljPanel.add(volljHintLabel, gridBagConstraints15);
		volljPanel.add(createVolljScrollPane(), gridBagConstraints12);
		volljPanel.add(volljNoteLabel, gridBagConstraints17);
	}
	return volljPanel;
}

/**
 * This method initializes volljScrollPane	
 * 	
 * @return javax.swing.JScrollPane	
 */
private JScrollPane createVolljScrollPane() {
	if (volljScrollPane == null) {
		volljScrollPane = new JScrollPane();
		volljScrollPane.setViewportView(getVolljTable());
		volljScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	}
	return volljScrollPane;
}

/**
 * This method initializes volljTable	
 * 	
 * @return IFTable	
 */
private IFTable getVolljTable() {
	if (volljTable == null) {
		volljTable = new IFTable();
		// This table must not add rows by itself, because its rows mirror children taken from the
		// child table.
		volljTable.setSelfExtending(false);
	}
	return volljTable;
}
	/**
	 * Walks every component below the tab pane. An invalid table stops validation with a message.
	 * An invalid other input component asks the user whether to continue; answering yes returns
	 * true at once, so the components after it are not checked.
	 */
	public boolean validateInput() {
		Enumeration enumeration = new DescendantComponentsEnumeration(createTabbedPane(), true);
		while (enumeration.hasMoreElements()) {
			Component object = (Component)enumeration.nextElement();
			// The IFTable test runs first, so a table takes this branch even if it would also
			// match IFComponent.
			if (object instanceof IFTable) {
				if (!((IFTable)object).inputValid()) {
					// showComponent brings the offending component into view before the message
					// appears.
					showComponent(object);
					Dialogs.showMessage(this, "Sie haben mindestens eine Tabellenzeile nicht vollständig ausgefüllt.");
					return false;
				}
			} else if (object instanceof IFComponent) {
				if (!((IFComponent)object).inputValid()) {
					showComponent(object);
					if (Dialogs.askQuestion(this, "emptymandatory", null) == JOptionPane.YES_OPTION) {
						return true;
					} else
						return false;
				}
			}
		}
		return true;
	}
	
	public IFComponent showMarked(Marker m) {
		IFComponent comp = null;
				
		// comp starts as null, so the marker is handed to the FormDialog implementation.
		if (comp != null) {
			showComponent((Component)comp);
			comp.showAsMarked(m);
			return comp;
		} else {
			return super.showMarked(m);
		}
	}

/**
 * Read-only view of the children still under 18 during 2008. Column 0 is the name, 1 the month
 * text, 2 the amount and 3 the source row index as an Integer; column 3 has no table column, so it
 * is never shown. Row insert, move and remove are refused, so the rows stay aligned with the
 * copied source rows.
 */
private class MinderjaehrigTableModel extends TableModelBase {
	
	/**
	 * Indexed by Calendar.MONTH, which counts from 0 for January.
	 */
	private String monthNames[] 				= new String[] {"Januar", "Februar", "März", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember"};
	private int paymentColumn;
	private int birthColumn;
	/**
	 * Parallel vectors, one per column. Each accepted child adds exactly one element to every
	 * vector, so row i means the same child in all of them.
	 */
	private Vector columnData[];
	/**
	 * One Boolean per row, used by isEnabled for the amount column.
	 */
	private Vector enabledFlags;
	private IFTableModel sourceModel = null;

	public MinderjaehrigTableModel(IFTableModel model) {
		
		columnData = new Vector[4];
		for (int i = 0; i < this.columnData.length; i++) {
			this.columnData[i] = new Vector();
		}
		this.enabledFlags 				= new Vector();
		this.sourceModel 					= model;
		// Source columns are looked up by key in the child model. paymentColumn is reused by
		// saveValues and isImported.
		this.birthColumn 					= model.getColumnIndex("K1_KIGEB");
		this.paymentColumn 				= model.getColumnIndex("K1_KIUNTERH02");
		// cutoffYear is 2008 - 18 = 1990, so the cutoff dates are 1 January 1990 and 31 December
		// 1990.
		int cutoffYear 					= Integer.parseInt("2008") - 18;
		GregorianCalendar cutoffDate1 = new GregorianCalendar(cutoffYear, 0, 1);
		GregorianCalendar cutoffDate2 = new GregorianCalendar(cutoffYear, 11, 31);
		int nameColumn 					= model.getColumnIndex("K1_KINAM");
		int dataColumn 					= 0;
		
		// getWorkingRowCount here is this model's own method and returns 0, so every source row is
		// examined.
		for (int i = 0; i < model.getRowCount() - this.getWorkingRowCount(); i++) {
			Calendar birthDate 			= (Calendar)model.getValue(i, this.birthColumn);
			// only children that are not yet 18 at the start of the tax year
			if (birthDate != null && !birthDate.before(cutoffDate1)) {
				String text;
				this.columnData[0].addElement(model.getValue(i, nameColumn));
				this.columnData[2].addElement(model.getValue(i, this.paymentColumn));
				// For a child born in 1990, the text names the birthday month in 2008. For
				// example, a birth on 15 March 1990 gives "... bis März 2008".
				if (!birthDate.after(cutoffDate2)) {
					text 							= new StringBuffer("... bis ").append(this.monthNames[birthDate.get(Calendar.MONTH)]).append(" ").append(birthDate.get(Calendar.YEAR) + 18).toString();
					this.columnData[1].addElement(text);
					// The amount cell is disabled when the 18th birthday falls in a year before
					// 2008.
					if (birthDate.get(Calendar.YEAR) + 18 < Integer.parseInt("2008")) {
						this.enabledFlags.addElement(new Boolean(false));
					} else {
						this.enabledFlags.addElement(new Boolean(true));
					}
				} else {
					// Children born after 1990 stay minors for all of 2008, so they get no month
					// text and an editable amount.
					this.columnData[1].addElement(null);
					this.enabledFlags.addElement(new Boolean(true));
				}
				// Remembers the source row, so saveValues and adjustRowIndex can map this row back
				// to it.
				this.columnData[3].addElement(new Integer(i));
				dataColumn++;
			}
		}
	}
	
	/**
	 * Copies each row's amount into the child model at the stored source row.
	 */
	public void saveValues() {
		int i 										= this.columnData[0].size();
		for (int j = 0; j < i; j++) {
			try {
				int k 								= ((Number)this.columnData[3].elementAt(j)).intValue();
				this.sourceModel.setValue(k, this.paymentColumn, this.columnData[2].elementAt(j));
			} catch (NullPointerException ex) {
				ErrorLog.log(new StringBuffer("Element in row ").append(j).append(" is not a Number!").toString());
			}
		}
	}
	
	/**
	 * Only the amount column uses the per-row flag; the other columns report enabled and rely on
	 * being added as read-only.
	 */
	public boolean isEnabled(int row, int col) {
		if (col == COLUMN_2) {
			return ((Boolean)this.enabledFlags.elementAt(row)).booleanValue();
		} else {
			return true;
		}
	}

	/**
	 * Turns a marker's row from a source row index into this table's row index by searching column
	 * 3. If no row matches, the marker keeps its row.
	 */
	public void adjustRowIndex(Marker m) {
		Vector oldIndices 				= this.columnData[3];
		int k;
		for (int i = 0; i < oldIndices.size(); i++) {
			try {
				k 								= ((Number)oldIndices.elementAt(i)).intValue();
				
				if (m.getRow() == k) {
					m.setRow(i);
					break;
				}
			} catch (NullPointerException ex) {
				ErrorLog.log(new StringBuffer("VolljaehrigTableModel.adjustRowIndex: Element in row ").append(i).append(" is not a Number!").toString());
			}
		}
	}

	/**
	 * Structural changes are refused, so the row set stays the one copied in the constructor.
	 */
	public boolean addRowBefore(int i) {
		return false;
	}

	public int getColumnCount() {
		return 4;
	}

	public int getMinimumRowCount() {
		return 0;
	}

	public int getRowCount() {
		return this.columnData[0].size();
	}

	public Object getValue(int row, int col) {
		return this.columnData[col].elementAt(row);
	}

	public int getWorkingRowCount() {
		return 0;
	}

	public boolean isSelfExtending() {
		return false;
	}

	public boolean moveRow(int i, int j) {
		return false;
	}

	public boolean removeRow(int i) {
		return false;
	}

	/**
	 * Stores the edit locally only; nothing reaches the child model until saveValues runs.
	 */
	public void setValue(int i, int j, Object obj) {
		this.columnData[j].setElementAt(obj, i);
	}
	
	/**
	 * Only the amount column can count as imported. It does when the source cell is imported and
	 * the local value still equals the source value; two nulls also count as equal. For example,
	 * an imported 1200 that is edited to 1500 is no longer reported as imported.
	 */
	public boolean isImported(int row, int column) {
		int index 						= ((Number)this.columnData[3].elementAt(row)).intValue();
		switch (column) {
			case COLUMN_2:
				int sourceColumn 		= this.paymentColumn;
				if (!this.sourceModel.isImported(index, sourceColumn)) {
					return false;
				} else {
					Object sourceValue = this.sourceModel.getValue(index, sourceColumn);
					if (sourceValue == null) {
						if (this.columnData[column].elementAt(row) == null) {
							return true;
						} else {
							return false;
						}
					} else {
						return sourceValue.equals(this.columnData[column].elementAt(row));
					}
				}
			default:
				return false;
		}
	}

	public void setSelfExtending(boolean flag) {
	}

	public IFList getColumn(int index) {
		return null;
	}
	
}

	/**
	 * Read-only view of the children who are 18 or older during 2008. Column 0 is the name, 1 the
	 * month text, 2 the yearly amount, 3 the December amount and 4 the source row index; column 4
	 * is not shown. As in the minors model, structural changes are refused.
	 */
	private class VolljaehrigTableModel extends TableModelBase {
		
		private String monthNames[] 		= new String[] {"Januar", "Februar", "März", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember"};
		private int paymentColumn;
		private int decemberColumn;
		private Vector columnData[];
		private Vector enabledFlags;
		private IFTableModel sourceModel	= null;
	
		public VolljaehrigTableModel(IFTableModel model) {
			this.columnData 		= new Vector[5];
			for (int i = 0; i < columnData.length; i++) {
				this.columnData[i] = new Vector();
			}
			this.enabledFlags 	= new Vector();
			this.sourceModel 		= model;
			// k is the source column of the birth date.
			int k 					= model.getColumnIndex("K1_KIGEB");
			this.paymentColumn 	= model.getColumnIndex("K1_VolljErhUnterhalt02");
			this.decemberColumn 	= model.getColumnIndex("K1_VolljErhUnterhaltDez02");
			// The same 1990 cutoffs as the minors model apply, so children born in 1990 appear in
			// both tabs.
			int cutoffYear 		= Integer.parseInt("2008") - 18;
			GregorianCalendar cutoffDate1 = new GregorianCalendar(cutoffYear, 0, 1);
			GregorianCalendar cutoffDate2 = new GregorianCalendar(cutoffYear, 11, 31);
			int nameColumn 	= model.getColumnIndex("K1_KINAM");
			int dataColumn 	= 0;
			for (int i = 0; i < model.getRowCount() - getWorkingRowCount(); i++) {
				Calendar birthDate = (Calendar)model.getValue(i, k);
				// Children born on or before 31 December 1990 are taken; rows without a birth date
				// are skipped.
				if (birthDate != null && !birthDate.after(cutoffDate2)) {
					String text;
					this.columnData[0].addElement(model.getValue(i, nameColumn));
					this.columnData[2].addElement(model.getValue(i, this.paymentColumn));
					this.columnData[3].addElement(model.getValue(i, this.decemberColumn));
					if (!birthDate.before(cutoffDate1)) {
						// The birth date is cloned so that adding a month does not change the
						// Calendar held by the child model.
						Calendar calendar2 = (Calendar)birthDate.clone();
						calendar2.add(Calendar.MONTH, 1);
						// Adulthood counts from the month after the birthday. For example, 15
						// March 1990 gives "... ab April 2008", and 10 December 1990 rolls over to
						// "... ab Januar 2009".
						text 							= new StringBuffer("... ab ").append(this.monthNames[calendar2.get(Calendar.MONTH)]).append(" ").append(calendar2.get(Calendar.YEAR) + 18).toString();
						this.columnData[1].addElement(text);
						// When that month lands after 2008, as in the December example, both
						// amount cells are disabled.
						if (calendar2.get(Calendar.YEAR) + 18 > Integer.parseInt("2008")) {
							this.enabledFlags.addElement(new Boolean(false));
						} else {
							this.enabledFlags.addElement(new Boolean(true));
						}
					} else {
						// Children born before 1990 are adults for all of 2008, so they get no
						// text and editable amounts.
						this.columnData[1].addElement(null);
						this.enabledFlags.addElement(new Boolean(true));
					}
					this.columnData[4].addElement(new Integer(i));
					dataColumn++;
				}
			}
		}
		
		/**
		 * Writes both the yearly and the December amount back to the stored source row; a missing
		 * index is logged and that row is skipped.
		 */
		public void saveValues() {
			int i 						= this.columnData[0].size();
			for (int j = 0; j < i; j++) {
				try {
					int k 					= ((Number)this.columnData[4].elementAt(j)).intValue();
					this.sourceModel.setValue(k, this.paymentColumn, this.columnData[2].elementAt(j));
					this.sourceModel.setValue(k, this.decemberColumn, this.columnData[3].elementAt(j));
				} catch (NullPointerException ex) {
					ErrorLog.log(new StringBuffer("Element in row ").append(j).append(" is not a Number!").toString());
				}
			}
		}
		
	/**
	 * Maps a marker's source row to this table's row through column 4; if nothing matches, the
	 * marker is left unchanged.
	 */
	public void adjustRowIndex(Marker m) {
		Vector oldIndices = this.columnData[4];
		int k;
		for (int i = 0; i < oldIndices.size(); i++) {
			try {
				k = ((Number)oldIndices.elementAt(i)).intValue();
				if (m.getRow() == k) {
					m.setRow(i);
					break;
				}
			} catch (NullPointerException ex) {
				ErrorLog.log(new StringBuffer("VolljaehrigTableModel.adjustRowIndex: Element in row ").append(i).append(" is not a Number!").toString());
			}
		}
	}

		public boolean isEnabled(int row, int col) {
			// Both amount columns share the row's flag, so they are enabled or disabled together.
			if ((col == COLUMN_3) || (col == COLUMN_2)) {
				return ((Boolean)this.enabledFlags.elementAt(row)).booleanValue();
			} else {
				return true;
			}
		}
		
		/**
		 * The two amounts are required as a pair: entering either one makes the other mandatory.
		 * When both are empty, neither is mandatory.
		 */
		public boolean isMandatory(int row, int col) {
			int k;
			if (col == COLUMN_2) {
				k = COLUMN_3;
			} else if (col == COLUMN_3) {
				k = COLUMN_2;
			} else {
				return false;
			}
			if (this.columnData[k].elementAt(row) != null) {
				return true;
			} else {
				return false;
			}
		}
	
		public boolean addRowBefore(int i) {
			return false;
		}
	
		public int getColumnCount() {
			return 5;
		}
	
		public int getMinimumRowCount() {
			return 0;
		}
	
		public int getRowCount() {
			return this.columnData[0].size();
		}
	
		public Object getValue(int row, int col) {
			return this.columnData[col].elementAt(row);
		}
	
		public int getWorkingRowCount() {
			return 0;
		}
	
		public boolean isSelfExtending() {
			return false;
		}
	
		public boolean moveRow(int i, int j) {
			return false;
		}
	
		public boolean removeRow(int i) {
			return false;
		}
	
		public void setValue(int i, int j, Object obj) {
			this.columnData[j].setElementAt(obj, i);
			// Notifies listeners of a change in the whole row, because one edit changes the
			// mandatory state of the other amount cell.
			this.fireRowChanged(i, -1);
		}
		
		/**
		 * Maps the displayed amount column to its source column. The cell counts as imported only
		 * while the local value still matches an imported source value.
		 */
		public boolean isImported(int row, int column) {
			int index = ((Number)this.columnData[4].elementAt(row)).intValue();
			int sourceColumn;
			switch (column) {
				case COLUMN_2:
					sourceColumn = this.paymentColumn;
					break;
				case COLUMN_3:
					sourceColumn = this.decemberColumn;
					break;
				default:
					return false;
			}
			if (!this.sourceModel.isImported(index, sourceColumn)) {
				return false;
			} else {
				Object sourceValue = this.sourceModel.getValue(index, sourceColumn);
				if (sourceValue == null) {
					if (this.columnData[column].elementAt(row) == null) {
						return true;
					} else {
						return false;
					}
				} else {
					return sourceValue.equals(this.columnData[column].elementAt(row));
				}
			}
		}
	
		public void setSelfExtending(boolean flag) {
		}
	
		public IFList getColumn(int index) {
			return null;
		}
		
	}


}
