/*
 * Builds a three-tab dialog for child support payments received: a children table bound to the
 * children data, plus two derived tables for the 2008 tax year that list only minors or only
 * adults and take the payment amounts. When the model changes, onModelChanged adds the column
 * headers, calls the superclass, then builds a MinderjaehrigeTableModel and a
 * VolljaehrigeTableModel from the children table's model. Each derived model keeps its own copies
 * of names and payments plus the source row index of every child it took over. These copies reach
 * the children model only through commitTableValues, which afterSave calls after the superclass
 * save. A child born in 1990 turns 18 in 2008, appears in both derived tables, and gets a note
 * naming the month up to or from which payments count.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.DescendantComponentsEnumeration;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.CheckBoxColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TextLabelColumn;
import com.calbetra.tooltip.TooltipSpec;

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

public class ErhalteneAlimenteKinder extends FormMainPanel {
	/**
	 * The panels, scroll panes and tables are created lazily by their getters; initialize starts
	 * the chain through getTabbedPane.
	 */
	private JTabbedPane		tabbedPane = null;
	private JPanel			grundangabenPanel = null;
	private JLabel			grundangabenHinweisLabel = null;
	private JScrollPane		grundangabenScrollPane = null;
	private IFTable			kinderTable = null;
	private JPanel			minderjaehrigePanel = null;
	private JLabel			minderjaehrigeHinweisLabel = null;
	private JScrollPane		minderjaehrigeScrollPane = null;
	private IFTable			minderjaehrigeTable = null;
	private JPanel			volljaehrigePanel = null;
	private JLabel			volljaehrigeHinweisLabel = null;
	private JScrollPane		volljaehrigeScrollPane = null;
	private IFTable			volljaehrigeTable = null;

	/**
	 * The info labels have no getters of their own and are created inside the matching panel
	 * getter.
	 */
	private JLabel			grundangabenInfoLabel = null;
	private JLabel			minderjaehrigeInfoLabel = null;
	private JLabel			volljaehrigeInfoLabel = null;

	private final static int COLUMN_NAME = 0;
	private final static int COLUMN_FIRST_PAYMENT = 1;
	private final static int COLUMN_LAST_PAYMENT = 2;
	private final static int COLUMN_ADVANCE = 3;
	private final static int COLUMN_PAYER = 4;

	/**
	 * Indices into the columnValues vectors of MinderjaehrigeTableModel; that model also keeps a
	 * fourth vector at MINOR_COLUMN_PAYMENT + 1 (index 3) with each row's index in the children
	 * model, which afterModelSet gives no table column.
	 */
	private final static int MINOR_COLUMN_NAME = 0;
	private final static int MINOR_COLUMN_NOTE = 1;
	private final static int MINOR_COLUMN_PAYMENT = 2;

	private final static int ADULT_COLUMN_NAME = 3;
	private final static int ADULT_COLUMN_NOTE = 4;
	private final static int ADULT_COLUMN_PAYMENT = 5;

public ErhalteneAlimenteKinder() {
	super();
	initialize();
}


/**
 * Sets a fixed 580 by 382 size without scrolling and puts the tabbed pane in the center; building
 * the tabbed pane in turn builds all three tabs with their tables.
 */
private void initialize() {
	setCaption("Erhaltene Kinderalimente");
	setHelpTopic("alimente_und_unterhaltsleistungen");
	setSubtitle("Hauptnotizen");
	setHint("NotizErhAlimenteKinder");
	setSize(580, 382);
	setScrollable(false);
	add(getTabbedPane(), BorderLayout.CENTER);

}


/**
 * onModelChanged calls this before the superclass and before the derived models are installed, so
 * each TableHeaderPanel is bound to its column model before afterModelSet adds columns and before
 * the minor and adult tables get new data models.
 */
public void addColumnHeaders() {
	TableHeaderPanel headerPanel;

	headerPanel = new TableHeaderPanel(getKinderTable().getColumnModel(), getKinderTable());
	getGrundangabenScrollPane().setColumnHeaderView(headerPanel);
	getKinderTable().selectRow(0);

	headerPanel = new TableHeaderPanel(getMinderjaehrigeTable().getColumnModel(), getMinderjaehrigeTable());
	getMinderjaehrigeScrollPane().setColumnHeaderView(headerPanel);
	getMinderjaehrigeTable().selectRow(0);

	headerPanel = new TableHeaderPanel(getVolljaehrigeTable().getColumnModel(), getVolljaehrigeTable());
	getVolljaehrigeScrollPane().setColumnHeaderView(headerPanel);
	getVolljaehrigeTable().selectRow(0);
}


/**
 * The children table binds its columns by model keys, while the minor and adult tables bind theirs
 * by integer index into the columnValues vectors of their derived models, so those indices must
 * match the vector layout there.
 */
protected void afterModelSet() {
	DialogUtilities.loadSpouseInfo(getModel());

	// initialize "Grundangaben" table	  
	getKinderTable().addReadonlyColumn(new TextLabelColumn("Name", "K1_KINAM", 20));
	getKinderTable().addColumn(new DateTableColumn("Datum der\nerstmaligen\nUnterhalts-\nzahlung",
		 "K1_KindErhaltUnterhaltBegin", 10));
	getKinderTable().addColumn(new DateTableColumn("Datum der\nletzten\nUnterhalts-\nzahlung",
		 "K1_KindErhaltUnterhaltEnde", 10));
	getKinderTable().addColumn(new CheckBoxColumn("Bevorschusst", 
			 "K1_KindErhaltUnterhaltVorschuss", 10));
	getKinderTable().addColumn(new TextColumn("Name, Vorname und Wohnort\ndes zahlenden Elternteils",
		 "K1_KindErhaltUnterhaltZahlender", 30));


	// initialize "Minderjaehrige" table	  
	getMinderjaehrigeTable().addReadonlyColumn(new TextLabelColumn("\nName", MINOR_COLUMN_NAME, 20));
	getMinderjaehrigeTable().addReadonlyColumn(new TextLabelColumn("Unterhaltszahlungen sind bis zum Monat\n" +
			"zu versteuern, in dem das Kind\n" +
			"seinen 18. Geburtstag feiert",
	 	MINOR_COLUMN_NOTE, 30));
	// Index 2 is the only editable minor column; MinderjaehrigeTableModel.isEnabled switches it
	// off per row through its flag.
	getMinderjaehrigeTable().addColumn(new IntegerColumn("Unterhalts-\nzahlungen\n2008",
	 	MINOR_COLUMN_PAYMENT, 10));

	// initialize "Volljaehrige" table	  
	getVolljaehrigeTable().addReadonlyColumn(new TextLabelColumn("\nName", 0, 20));
	getVolljaehrigeTable().addReadonlyColumn(new TextLabelColumn("Unterhaltszahlungen voll-\n" +
			"j\u00E4hriger Kinder werden f\u00FCr\n" +
			"die Berechnung der Sozial-\n" +
			"abz\u00FCge ben\u00F6tigt",
	 	1, 20));
	getVolljaehrigeTable().addColumn(new IntegerColumn("Erhaltene\nUnterhalts-\nzahlungen\n2008",
	 	2, 10));
	getVolljaehrigeTable().addColumn(new IntegerColumn("Erhaltene\nUnterhalts-\nzahlungen im\n" +
		"Dezember 2008", 3, 10));
}


/**
 * Copies the payments entered in both derived tables into the children model at their stored
 * source rows, then calls initColumns on the children table's model. A child born in 1990 sits in
 * both tables, but the minor model writes K1_KIUNTERH02 and the adult model writes the two
 * K1_VolljErhUnterhalt columns, so neither write overwrites the other.
 */
public void commitTableValues() {
	((MinderjaehrigeTableModel) getMinderjaehrigeTable().getModel()).commitValues();
	((VolljaehrigeTableModel) getVolljaehrigeTable().getModel()).commitValues();

	// refresh the model of the children table:
	((BaseTableModel) getKinderTable().getModel()).initColumns();
}


/**
 * @return JTabbedPane
 */
private JTabbedPane getTabbedPane() {
	// Tab order: base data, then minors, then adults.
	if (tabbedPane == null) {
		tabbedPane = new JTabbedPane();
		tabbedPane.addTab("Grundangaben", null, getGrundangabenPanel(), null);
		tabbedPane.addTab("Minderj\u00E4hrige", null, getMinderjaehrigePanel(), null);
		tabbedPane.addTab("Vollj\u00E4hrige", null, getVolljaehrigePanel(), null);
	}
	return tabbedPane;
}


/**
 * @return JPanel
 */
private JPanel getGrundangabenPanel() {
	// Three grid rows in one column: hint label at the top, the scroll pane in the middle taking
	// all extra space in both directions, and the info label at the bottom, anchored right with a
	// 20-pixel right inset.
	if (grundangabenPanel == null) {
		grundangabenInfoLabel = new JLabel();
		GridBagConstraints constraints2 = new GridBagConstraints();
		grundangabenHinweisLabel = new JLabel();
		GridBagConstraints constraints1 = new GridBagConstraints();
		GridBagConstraints constraints = new GridBagConstraints();
		grundangabenPanel = new JPanel();
		grundangabenPanel.setLayout(new GridBagLayout());
		constraints1.gridx = 0;
		constraints1.gridy = 0;
		constraints1.insets = new Insets(4, 4, 2, 4);
		grundangabenHinweisLabel.setText("Um die Sozialabz\u00FCge m\u00F6glichst korrekt " +
				"zu ermitteln, bitten wir Sie um vollst\u00E4ndige Angaben");
		constraints2.gridx = 0;
		constraints2.gridy = 1;
		constraints2.weightx = 1.0;
		constraints2.weighty = 1.0;
		constraints2.fill = GridBagConstraints.BOTH;
		constraints2.gridwidth = 1;
		constraints2.insets = new Insets(4, 4, 0, 4);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.insets = new Insets(0, 0, 2, 20);
		constraints.anchor = GridBagConstraints.EAST;
		grundangabenInfoLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
		grundangabenPanel.add(grundangabenHinweisLabel, constraints1);
		grundangabenPanel.add(getGrundangabenScrollPane(), constraints2);
		grundangabenPanel.add(grundangabenInfoLabel, constraints);
	}
	return grundangabenPanel;
}


/**
 * @return JScrollPane
 */
private JScrollPane getGrundangabenScrollPane() {
	if (grundangabenScrollPane == null) {
		grundangabenScrollPane = new JScrollPane();
		// The vertical scroll bar stays visible even when all rows fit.
		grundangabenScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		grundangabenScrollPane.setViewportView(getKinderTable());
	}
	return grundangabenScrollPane;
}


/**
 * @return IFTable
 */
private IFTable getKinderTable() {
	// Rows can't be added here; this table's model is the source that onModelChanged hands to both
	// derived models.
	if (kinderTable == null) {
		kinderTable = new IFTable();
		kinderTable.setUpdateMode(1);
		kinderTable.setExtendable(false);
		kinderTable.setModelId("K1_KinderTable");
	}
	return kinderTable;
}


/**
 * @return JPanel
 */
private JPanel getMinderjaehrigePanel() {
	if (minderjaehrigePanel == null) {
		minderjaehrigeInfoLabel = new JLabel();
		GridBagConstraints constraints5 = new GridBagConstraints();
		minderjaehrigeHinweisLabel = new JLabel();
		GridBagConstraints constraints4 = new GridBagConstraints();
		GridBagConstraints constraints3 = new GridBagConstraints();
		minderjaehrigePanel = new JPanel();
		minderjaehrigePanel.setLayout(new GridBagLayout());
		constraints4.gridx = 0;
		constraints4.gridy = 0;
		constraints4.insets = new Insets(4, 4, 2, 4);
		minderjaehrigeHinweisLabel.setText("Um die Sozialabz\u00FCge m\u00F6glichst korrekt " +
				"zu ermitteln, bitten wir Sie um vollst\u00E4ndige Angaben");
		constraints3.gridx = 0;
		constraints3.gridy = 1;
		constraints3.weightx = 1.0D;
		constraints3.weighty = 1.0D;
		constraints3.fill = GridBagConstraints.BOTH;
		// 0 is GridBagConstraints.REMAINDER, which makes the scroll pane the last cell of its row.
		constraints3.gridwidth = 0;
		constraints3.insets = new Insets(4, 4, 0, 4);
		constraints5.gridx = 0;
		constraints5.gridy = 2;
		constraints5.insets = new Insets(0, 0, 2, 20);
		constraints5.anchor = GridBagConstraints.EAST;
		minderjaehrigeInfoLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
		minderjaehrigePanel.add(minderjaehrigeHinweisLabel, constraints4);
		minderjaehrigePanel.add(getMinderjaehrigeScrollPane(), constraints3);
		minderjaehrigePanel.add(minderjaehrigeInfoLabel, constraints5);
	}
	return minderjaehrigePanel;
}


/**
 * @return JScrollPane
 */
private JScrollPane getMinderjaehrigeScrollPane() {
	if (minderjaehrigeScrollPane == null) {
		minderjaehrigeScrollPane = new JScrollPane();
		minderjaehrigeScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		minderjaehrigeScrollPane.setViewportView(getMinderjaehrigeTable());
	}
	return minderjaehrigeScrollPane;
}


/**
 * @return IFTable
 */
private IFTable getMinderjaehrigeTable() {
	if (minderjaehrigeTable == null) {
		minderjaehrigeTable = new IFTable();
	}
	return minderjaehrigeTable;
}


/**
 * @return JPanel
 */
private JPanel getVolljaehrigePanel() {
	if (volljaehrigePanel == null) {
		volljaehrigeInfoLabel = new JLabel();
		GridBagConstraints constraints6 = new GridBagConstraints();
		volljaehrigeHinweisLabel = new JLabel();
		GridBagConstraints constraints5 = new GridBagConstraints();
		GridBagConstraints constraints4 = new GridBagConstraints();
		volljaehrigePanel = new JPanel();
		volljaehrigePanel.setLayout(new GridBagLayout());
		constraints5.gridx = 0;
		constraints5.gridy = 0;
		constraints5.insets = new Insets(4, 4, 2, 4);
		volljaehrigeHinweisLabel.setText("Um die Sozialangaben m\u00F6glichst korrekt " +
				"zu ermitteln, bitten wir Sie um vollst\u00E4ndige Angaben");
		constraints4.gridx = 0;
		constraints4.gridy = 1;
		constraints4.weightx = 1.0D;
		constraints4.weighty = 1.0D;
		constraints4.fill = GridBagConstraints.BOTH;
		constraints4.insets = new Insets(4, 4, 0, 4);
		constraints6.gridx = 0;
		constraints6.gridy = 2;
		constraints6.anchor = GridBagConstraints.EAST;
		constraints6.insets = new Insets(0, 0, 2, 20);
		volljaehrigeInfoLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
		volljaehrigePanel.add(volljaehrigeHinweisLabel, constraints5);
		volljaehrigePanel.add(getVolljaehrigeScrollPane(), constraints4);
		volljaehrigePanel.add(volljaehrigeInfoLabel, constraints6);
	}
	return volljaehrigePanel;
}


/**
 * @return JScrollPane
 */
private JScrollPane getVolljaehrigeScrollPane() {
	if (volljaehrigeScrollPane == null) {
		volljaehrigeScrollPane = new JScrollPane();
		volljaehrigeScrollPane.setViewportView(getVolljaehrigeTable());
		volljaehrigeScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	}
	return volljaehrigeScrollPane;
}


/**
 * @return IFTable
 */
private IFTable getVolljaehrigeTable() {
	if (volljaehrigeTable == null) {
		volljaehrigeTable = new IFTable();
		volljaehrigeTable.setExtendable(false);		   
	}
	return volljaehrigeTable;
}


/**
 * Walks every descendant of the tabbed pane, across all three tabs, and stops at the first invalid
 * component, moving to it with locateComponent. An invalid table fails outright with an error
 * dialog. Any other invalid input component only asks the user, and a 0 from showOkCancel accepts
 * the input anyway.
 */
public boolean validateInput() {
	Enumeration childEnumeration;
	Component comp;
	IFTable table;
	IFComponent component;

	childEnumeration = new DescendantComponentsEnumeration(getTabbedPane(), true);
	while (childEnumeration.hasMoreElements()) {
		comp = (Component) childEnumeration.nextElement();
		// Tables are tested first, so a table takes this branch even if it is also an IFComponent.
		if (comp instanceof IFTable) {
			table = (IFTable) comp;
			if (table.inputValid() == false) {
				locateComponent(comp);
				Alert.showErrorDialog(this,
					"Sie haben mindestens eine Tabellenzeile nicht vollst\u00E4ndig ausgef\u00FCllt.");
				return false;
			}
		}
		else if (comp instanceof IFComponent) {
			component = (IFComponent) comp;
			if (component.inputValid() == false) {
				locateComponent(comp);
				if (Alert.showOkCancel(this, "emptymandatory",
						null) == 0)
					return true;
				return false;
			}
		}
	}

	return true;
}


public IFComponent findComponent(TooltipSpec cellMark) {
	Component comp;
	IFComponent component = null;

	if (component != null) {
		comp = (Component) component;
		locateComponent(comp);
		component.showAsMarked(cellMark);
		return component;
	}

	return super.findComponent(cellMark);
}

/****************************************************************************
 * Table model for "Minderjaehrige" table
 *
 */
 private class MinderjaehrigeTableModel extends BaseTableModel2 {
	/**
	 * Indexed by Calendar.MONTH, which is zero-based: 0 gives Januar and 11 gives Dezember.
	 */
	private String[] monthNames = { "Januar",  "Februar", "M\u00E4rz", "April", "Mai",  "Juni", 
									"Juli",  "August",  "September", "Oktober", "November", "Dezember"};
	/**
	 * Indices in the children model, looked up by key in the constructor.
	 */
	private int paymentColumn;
	private int birthDateColumn;
	/**
	 * One vector per derived column: 0 name, 1 note, 2 payment, 3 source row. All four grow
	 * together, one element per listed child.
	 */
	private Vector columnValues[];
	/**
	 * One Boolean per derived row, read by isEnabled for the payment column only.
	 */
	private Vector enabledFlags;
	/**
	 * The children model: the source the constructor reads, the target of commitValues and the
	 * reference for isImported.
	 */
	private IFTableModel tableModel = null;

/**
 * Scans the children model once and takes every child born on or after 1 January 1990. Later
 * changes to the children model show up only in a newly built instance.
 */
public MinderjaehrigeTableModel(IFTableModel tableModel) {
	int age;
	GregorianCalendar minimumAgeDate;		// 1st of January of the birth year of children turning 18 in the tax year
	GregorianCalendar maximumAgeDate;		// 31st of December of the birth year of children turning 18 in the tax year
	int childName;
	Calendar birthday;
	String rowText;

	columnValues = new Vector[4];
	for (int i = 0; i < columnValues.length; i++)
		columnValues[i] = new Vector();

	enabledFlags = new Vector();

	this.tableModel = tableModel;
	birthDateColumn = tableModel.getColumnIndex("K1_KIGEB");
	paymentColumn = tableModel.getColumnIndex("K1_KIUNTERH02");

	// 2008 - 18 = 1990, so both limits fall in calendar year 1990; GregorianCalendar months are
	// zero-based (0 is January, 11 is December).
	age = Integer.parseInt("2008") - 18;
	minimumAgeDate = new GregorianCalendar(age, 0, 1);
	maximumAgeDate = new GregorianCalendar(age, 11, 31);

	childName = tableModel.getColumnIndex("K1_KINAM");

	// getWorkingRowCount here is this model's own method, which returns 0, so every row of the
	// children model is scanned.
	for (int i = 0, j = 0; i < tableModel.getRowCount() - getWorkingRowCount(); i++) {
		// Minor child?
		birthday = (Calendar) tableModel.getValue(i, birthDateColumn);
		// A child without a birth date is skipped here, and the same null test skips it in the
		// adult table too.
		if (birthday != null && birthday.before(minimumAgeDate) == false) {
			// Add child's data
			columnValues[MINOR_COLUMN_NAME].addElement(tableModel.getValue(i, childName));
			columnValues[MINOR_COLUMN_PAYMENT].addElement(tableModel.getValue(i, paymentColumn));
			// Born in 1990, so 18 in 2008. Example: 15 March 1990 gives month index 2 and year
			// 1990 + 18, so the note reads "... bis März 2008". Children born after 1990 get no
			// note.
			if (birthday.after(maximumAgeDate) == false) {
				rowText = new StringBuffer("... bis ")
						.append(monthNames[birthday.get(Calendar.MONTH)])
						.append(" ")
						.append(18+birthday.get(Calendar.YEAR)).toString(); 
				columnValues[MINOR_COLUMN_NOTE].addElement(rowText);
				// With birth year 1990, 18 + 1990 = 2008 is not below 2008, so the flag is true
				// and the payment cell stays enabled.
				if (18 + birthday.get(Calendar.YEAR) < Integer.parseInt("2008"))
					enabledFlags.addElement(new Boolean(false));
				else
					enabledFlags.addElement(new Boolean(true));
			}
			else {
				// Born after 1990: no note, and the payment cell is enabled.
				columnValues[MINOR_COLUMN_NOTE].addElement(null);
				enabledFlags.addElement(new Boolean(true));
			}
			// Remembers the source row so that commitValues, adjustRowIndex and isImported can map
			// this derived row back.
			columnValues[MINOR_COLUMN_PAYMENT+1].addElement(new Integer(i));
			j++;
		}
	}
}


/**
 * Writes each listed child's payment to the children model at its stored source row and overwrites
 * what is there, null values included.
 */
public void commitValues() {
	int index;
	int count = columnValues[MINOR_COLUMN_NAME].size();

	for (int i = 0; i < count; i++) {
		try {
			index = ((Number) columnValues[MINOR_COLUMN_PAYMENT+1].elementAt(i)).intValue();
			this.tableModel.setValue(index, paymentColumn, columnValues[MINOR_COLUMN_PAYMENT].elementAt(i));
		}
		catch (NullPointerException npe) {
			Log.error("Element in row " + i + " is not a Number!");
		}
	}
}


/**
 * Only the payment column follows the per-row flag. The name and note columns are added as
 * read-only columns in afterModelSet.
 */
public boolean isEnabled(int row, int col) {
	// tricky part: only the payment column is in/active!
	if (col == MINOR_COLUMN_PAYMENT)
		return ((Boolean) enabledFlags.elementAt(row)).booleanValue();

	// Return editable if not a readonly column
	return true;
}


/**
 * Adjust the row index of a mark: the row is identified by the
 * row index of the underlying data stored in the last column.
 * 
 * @param changeMark
 */
public void adjustRowIndex(TooltipSpec changeMark) {
	Vector rowIndices;
	int rowCount;
	int columnValue;
	
	rowIndices = columnValues[MINOR_COLUMN_PAYMENT+1];
	rowCount = rowIndices.size();
	for (int row = 0; row < rowCount; row++) {
		try {
			columnValue = ((Number) rowIndices.elementAt(row)).intValue();
			// The mark carries a children-model row in the value returned by getColumnCount, and
			// this replaces it with the derived row. Example: with stored indices [2, 5], a mark
			// holding 5 ends as 1. If nothing matches, the mark is left unchanged.
			if (changeMark.getColumnCount() == columnValue) {
				changeMark.setColumnCount(row);
				return;
			}
		}
		catch (NullPointerException npe) {
			Log.error("VolljaehrigTableModel.adjustRowIndex: Element in row " + row +
					" is not a Number!");
		}
	}
}
/**
 * The constructor fixes the row set: rows can't be added, moved or removed, and self-extension
 * stays off.
 */
public boolean addRowBefore(int referenceIndex) {return false;}
public int getColumnCount() {return 4;}
public int getMinimumRowCount() {return 0;}
public int getRowCount() {return columnValues[0].size();}
/**
 * Reads and writes the vectors directly; an index out of range throws
 * ArrayIndexOutOfBoundsException from Vector.
 */
public Object getValue(int row, int col) {return columnValues[col].elementAt(row);}
public int getWorkingRowCount() {return 0;}
public boolean isSelfExtending() {return false;}
public boolean moveRow(int currentRow, int newRow) {return false;}
public boolean removeRow(int row) {return false;}
public void setSelfExtending(boolean extending) {}
/**
 * Unlike the adult model, this writes without firing a change event.
 */
public void setValue(int row, int col, Object value) {columnValues[col].setElementAt(value, row);}


/**
 * Only the payment cell can count as imported. It does when the children model marks its source
 * cell imported and the derived value still equals it, with two nulls counting as equal. Once the
 * user enters a different amount, the cell no longer reports imported.
 */
public boolean isImported(int row, int col) {
 int index;
 int tableColumn;
 
	index = ((Number) columnValues[MINOR_COLUMN_PAYMENT+1].elementAt(row)).intValue();
	// Only the payment column is taken from the underlying model
	if (col == MINOR_COLUMN_PAYMENT) {
		tableColumn = paymentColumn;
		if (tableModel.isImported(index, tableColumn)) {
			Object value = tableModel.getValue(index, tableColumn);
			if (value == null) {
				if (columnValues[col].elementAt(row) == null)
					return true;
				else
					return false;
			}
			return value.equals(columnValues[col].elementAt(row));
		}
		else
			return false;
	}
	return false;
 }


public IFList getColumn(int col) {
	return null;
}
}


/****************************************************************************
 * Table model for "Volljaehrige" table
 *
 */
 private class VolljaehrigeTableModel extends BaseTableModel2 {
	private String[] monthNames = { "Januar",  "Februar", "M\u00E4rz", "April", "Mai",  "Juni", 
									"Juli",  "August",  "September", "Oktober", "November", "Dezember"};
	/**
	 * Children-model indices of the year's payment and the December payment, both written back by
	 * commitValues.
	 */
	private int paymentColumn;
	private int decemberPaymentColumn;
	private Vector columnValues[];
	private Vector enabledFlags;
	private IFTableModel tableModel = null;

/**
 * Takes every child born on or before 31 December 1990, together with both payment values and its
 * source row.
 */
public VolljaehrigeTableModel(IFTableModel tableModel) {
	int age;
	GregorianCalendar minimumAgeDate;				// 1st of January of the birth year of children turning 18 in the tax year
	GregorianCalendar maximumAgeDate;				// 31st of December of the birth year of children turning 18 in the tax year
	int birthday_date_column;
	int child_name_column;
	Calendar birthday;
	String rowText;
	Calendar date;

	columnValues = new Vector[5];	// 0=name, 1=note, 2=payment of the year, 3=payment Dec, 4=row index
	for (int i = 0; i < columnValues.length; i++)
		columnValues[i] = new Vector();

	enabledFlags = new Vector();

	this.tableModel = tableModel;
	birthday_date_column = tableModel.getColumnIndex("K1_KIGEB");
	paymentColumn = tableModel.getColumnIndex("K1_VolljErhUnterhalt02");
	decemberPaymentColumn = tableModel.getColumnIndex("K1_VolljErhUnterhaltDez02");

	age = Integer.parseInt("2008") - 18;
	minimumAgeDate = new GregorianCalendar(age, 0, 1);
	maximumAgeDate = new GregorianCalendar(age, 11, 31);

	child_name_column = tableModel.getColumnIndex("K1_KINAM");

	for (int i = 0, j = 0; i < tableModel.getRowCount() - getWorkingRowCount(); i++) {
		// Adult child?
		birthday = (Calendar) tableModel.getValue(i, birthday_date_column);
		// Not after 31 December 1990; together with the minor test, a 1990 birth date puts the
		// child in both tables.
		if (birthday != null && birthday.after(maximumAgeDate) == false) {
			// Add child's data
			columnValues[0].addElement(tableModel.getValue(i, child_name_column));
			columnValues[2].addElement(tableModel.getValue(i, paymentColumn));
			columnValues[3].addElement(tableModel.getValue(i, decemberPaymentColumn));
			// Born in 1990, so the child turns 18 during 2008.
			if (birthday.before(minimumAgeDate) == false) {
				// create a copy of 'birthday'
				date = (Calendar) birthday.clone();
				date.add(Calendar.MONTH, 1);		// start the next month
				// Example: born 15 March 1990, the copy moves to April 1990 and the note reads
				// "... ab April 2008". Born 10 December 1990, the copy rolls into January 1991 and
				// the note reads "... ab Januar 2009". Working on the clone keeps the add off the
				// Calendar returned by getValue.
				rowText = new StringBuffer("... ab ").append(monthNames[date.get(Calendar.MONTH)]).
						append(" ").append(18+date.get(Calendar.YEAR)).toString(); 
				columnValues[1].addElement(rowText);

				// For the December example, 18 + 1991 = 2009 > 2008, so both payment cells are
				// disabled; for any other 1990 month the sum is 2008 and they stay enabled.
				if (18 + date.get(Calendar.YEAR) > Integer.parseInt("2008"))
					enabledFlags.addElement(new Boolean(false));
				else
					enabledFlags.addElement(new Boolean(true));
			}
			else	{
				// Born before 1990: an adult all year, so no note, and both payments are enabled.
				columnValues[1].addElement(null);
				enabledFlags.addElement(new Boolean(true));
			}
			// Source row in the children model, used to map this row back on commit, on marks and
			// in isImported.
			columnValues[4].addElement(new Integer(i));
			j++;
		}
	}
}


/**
 * Writes both payment values of each row back to the children model at its stored source row; a
 * null index is logged and that row is skipped.
 */
public void commitValues() {
	int index;
	int count = columnValues[0].size();

	for (int i = 0; i < count; i++) {
		try {
			index = ((Number) columnValues[4].elementAt(i)).intValue();
			this.tableModel.setValue(index, paymentColumn, columnValues[2].elementAt(i));
			this.tableModel.setValue(index, decemberPaymentColumn, columnValues[3].elementAt(i));
		}
		catch (NullPointerException npe) {
			Log.error("Element in row " + i + " is not a Number!");
		}
	}
}


/**
 * Adjust the row index of a mark: the row is identified by the
 * row index of the underlying data stored in the last column.
 * 
 * @param changeMark
 */
public void adjustRowIndex(TooltipSpec changeMark) {
	Vector rowIndices;
	int rowCount;
	int columnValue;
	
	// Same mapping as in the minor model, using the source-row vector at index 4.
	rowIndices = columnValues[4];
	rowCount = rowIndices.size();
	for (int row = 0; row < rowCount; row++) {
		try {
			columnValue = ((Number) rowIndices.elementAt(row)).intValue();
			if (changeMark.getColumnCount() == columnValue) {
				changeMark.setColumnCount(row);
				return;
			}
		}
		catch (NullPointerException npe) {
			Log.error("VolljaehrigTableModel.adjustRowIndex: Element in row " + row +
					" is not a Number!");
		}
	}
}


/**
 * Both payment columns follow the row flag set in the constructor.
 */
public boolean isEnabled(int row, int col) {
	// tricky part: only the payment columns are in/active!
	if (col == 2 || col == 3)
		return ((Boolean) enabledFlags.elementAt(row)).booleanValue();
	else
		return true;
}


/**
 * Pairs the two payment columns so that either becomes mandatory as soon as the other holds a
 * value. Example: a December payment of 500 with the year's payment empty makes column 2 mandatory
 * for that row.
 */
public boolean isMandatory(int row, int col) {
 int peerColumn;
 
 	if (col == 2)
 		peerColumn = 3;
 	else if (col == 3)
 		peerColumn = 2;
 	else
 		return false;
  	if (columnValues[peerColumn].elementAt(row) != null)
 		return true;
 	return false;
 }


public boolean addRowBefore(int referenceIndex) {return false;}
public int getColumnCount() {return 5;}
public int getMinimumRowCount() {return 0;}
public int getRowCount() {return columnValues[0].size();}
public Object getValue(int row, int col) {return columnValues[col].elementAt(row);}
public int getWorkingRowCount() {return 0;}
public boolean isSelfExtending() {return false;}
public boolean moveRow(int currentRow, int newRow) {return false;}
public boolean removeRow(int row) {return false;}
public void setSelfExtending(boolean extending) {}
/**
 * After each write, fireCellsChanged is called for the range row to row; the mandatory state of
 * the peer payment cell depends on this value through isMandatory.
 */
public void setValue(int row, int col, Object value) {columnValues[col].setElementAt(value, row); fireCellsChanged(row, row, -1);}


/**
 * Same rule as in the minor model, applied to both payment columns through the switch; other
 * columns are never imported.
 */
public boolean isImported(int row, int col) {
 int index;
 int tableColumn;
 
 	index = ((Number) columnValues[4].elementAt(row)).intValue();
	switch (col) {
		case 2: tableColumn = paymentColumn; break;
		case 3: tableColumn = decemberPaymentColumn; break;
		default: return false;
	}
	if (tableModel.isImported(index, tableColumn)) {
		Object value = tableModel.getValue(index, tableColumn);
		if (value == null) {
			if (columnValues[col].elementAt(row) == null)
				return true;
			else
				return false;
		}
		return value.equals(columnValues[col].elementAt(row));
	}
	else
		return false;
 }


public IFList getColumn(int col) {
	return null;
}

}


	public void onModelChanged() {
		// The header panels listen to their column models before afterModelSet adds the columns
		// they show. The derived models are built once the children table is bound to the return,
		// so that they read and write the children model the dialog saves.
		addColumnHeaders();
		super.onModelChanged();
		// Each call builds new derived models from the children model's current values, so edits
		// in the previous ones that commitTableValues has not copied back are not carried over.
		MinderjaehrigeTableModel minorTableModel = new MinderjaehrigeTableModel(getKinderTable().getModel());
		getMinderjaehrigeTable().setModel3(minorTableModel);
		VolljaehrigeTableModel adultTableModel = new VolljaehrigeTableModel(getKinderTable().getModel());
		getVolljaehrigeTable().setModel3(adultTableModel);
	}

	/**
	 * The superclass save runs first; only after it does commitTableValues copy the derived
	 * payments into the children model and reinitialize its columns.
	 */
	public void afterSave() {
		super.afterSave();
		commitTableValues();
	}
}
