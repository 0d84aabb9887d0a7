/*
 * Combines several row sections, read from the child nodes of a DOM element, into one table whose
 * columns come from a columns element. init builds both lists once, and getRowCount and getValue
 * call it on demand; other members that read columns assume it has already run. Rows are numbered
 * across sections in document order, so each section event is shifted by that section's offset,
 * passed to the affected columns, then re-fired to this model's own listeners as the same callback
 * kind. Between beginBatch and endBatch section events are dropped, and endBatch replaces them
 * with one full reset.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelSource;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

public class DomTableModel extends BaseNode implements
		AttributeNames, DynamicElement, IFTableModel, IFTableModelListener {
	public static final String MERGE_VALUE = "merge";
	public static final String COLUMNS_TAG = "columns";
	private Vector columns;
	private Vector rowGroups;
	// while set, events from the row sections are not forwarded
	private boolean updating = false;
	/**
	 * Read from the overflow-limit attribute in init; stays 0 when the attribute is absent.
	 */
	private int minimumRowCount = 0;

	public DomTableModel(Element e) {
		super(e);
	}

	public void addModelListener(IFTableModelListener l) {
		valueListeners.add(IFTableModelListener.class, l);
	}

	public void removeModelListener(IFTableModelListener l) {
		valueListeners.remove(IFTableModelListener.class, l);
	}

	public boolean isLazy() {
		return false;
	}

	public void updateLazy() {
	}

	public boolean addRowBefore(int beforeRow) {
		return false;
	}

	/**
	 * The listener list holds class/listener pairs, so the loop steps by two and checks each class
	 * slot; the event is built only when a matching listener exists and is then shared by all of
	 * them. Listeners receive rowsInserted, which is how rowsInserted below re-fires.
	 */
	protected void fireRowsChanged(int startRow, int endRow) {
		IFTableModelEvent event = null;
		Object[] lists = valueListeners.getListenerList();
		for (int i = 0; i <= lists.length - 2; i += 2) {
			if (lists[i] == IFTableModelListener.class) {
				if (event == null)
					event = new IFTableModelEvent(this, startRow, endRow);
				((IFTableModelListener) lists[i + 1]).rowsInserted(event);
			}
		}
	}

	/**
	 * Listeners receive rowsDeleted carrying the column index; -1 for all three arguments is the
	 * full reset used by rowsDeleted and endBatch.
	 */
	protected void fireCellsChanged(int startRow, int endRow, int columnIdx) {
		IFTableModelEvent event = null;
		Object[] lists = valueListeners.getListenerList();
		for (int i = 0; i <= lists.length - 2; i += 2) {
			if (lists[i] == IFTableModelListener.class) {
				if (event == null) {
					event = new IFTableModelEvent(this, startRow, endRow,
							columnIdx);
				}
				((IFTableModelListener) lists[i + 1]).rowsDeleted(event);
			}
		}
	}

	/**
	 * Listeners receive tableChanged, as forwarded by tableChanged below.
	 */
	protected void fireRowsRemoved(int startRow, int endRow) {
		IFTableModelEvent event = null;
		Object[] lists = valueListeners.getListenerList();
		for (int i = 0; i <= lists.length - 2; i += 2) {
			if (lists[i] == IFTableModelListener.class) {
				if (event == null)
					event = new IFTableModelEvent(this, startRow, endRow);
				((IFTableModelListener) lists[i + 1]).tableChanged(event);
			}
		}
	}

	/**
	 * Listeners receive rowsUpdated, as forwarded by rowsUpdated below.
	 */
	protected void fireRowsInserted(int startRow, int endRow) {
		IFTableModelEvent event = null;
		Object[] lists = valueListeners.getListenerList();
		for (int i = 0; i <= lists.length - 2; i += 2) {
			if (lists[i] == IFTableModelListener.class) {
				if (event == null)
					event = new IFTableModelEvent(this, startRow, endRow);
				((IFTableModelListener) lists[i + 1]).rowsUpdated(event);

			}
		}
	}

	public int getColumnCount() {
		return columns.size();
	}

	/**
	 * Compares against each column's instance name in order and returns the first match; a null id
	 * or no match gives -1.
	 */
	public int getColumnIndex(String columnId) {
		if (columnId != null) {
			for (int i = 0; i < columns.size(); i++) {
				if (columnId.equals(getColumn(i).getInstanceName()))
					return i;
			}
			return -1;
		} else
			return -1;
	}

	public Object getColumnTotal(int columnIndex) {
		return null;
	}

	public int getMinimumRowCount() {
		return minimumRowCount;
	}

	/**
	 * Sum of all section row counts; for example, sections of 3, 5 and 2 rows give 10.
	 */
	public int getRowCount() {
		if (columns == null)
			init();
		int totalRows = 0;
		Enumeration e = rowGroups.elements();
		while (e.hasMoreElements()) {
			TableModelSource tm = (TableModelSource) e.nextElement();
			totalRows += tm.getRowCount();
		}
		return totalRows;
	}

	public int indexOfColumn(ColumnNode col) {
		return columns.indexOf(col);
	}

	/**
	 * Finds the section holding the row by summing row counts: with sections of 3 and 5 rows, row
	 * 4 stops at the second section with offset 3, so its local row 1 is read. A row past the end
	 * goes to the last section with all earlier rows subtracted, and with no sections the result
	 * is null.
	 */
	public Object getValue(int row, int col) {
		if (columns == null)
			init();
		int sectionOffset = 0;
		TableModelSource tm = null;

		Enumeration e = rowGroups.elements();
		while (e.hasMoreElements()) {
			tm = (TableModelSource) e.nextElement();
			if ((sectionOffset + tm.getRowCount()) > row)
				break;
			sectionOffset += tm.getRowCount();
		}
		if (tm != null) {
			return tm.getCell(row - sectionOffset, col);
		}
		return null;
	}

	public boolean moveRow(int oldIndex, int newIndex) {

		return false;
	}

	public boolean removeRow(int position) {
		return false;
	}

	/**
	 * Applies the same start index to every column; needs init to have run.
	 */
	public void setOverflowStartIndex(int startIndex) {
		for (int i = 0; i < getColumnCount(); i++) {
			IFList c = getColumn(i);
			c.setOverflowStartIndex(startIndex);
		}
	}

	public void setValue(int row, int col, Object val) {
	}

	public void setImported(int row, int column, boolean imported) {
	}

	public void setOverridden(int row, int column, boolean overridden) {
	}

	public void setMandatory(int row, int column, boolean mandatory) {
	}

	/**
	 * Out-of-range indexes give null rather than throwing.
	 */
	public IFList getColumn(int idx) {
		if (idx >= 0 && idx < columns.size())
			return (IFList) columns.elementAt(idx);
		else
			return null;
	}

	/**
	 * Runs once, because a non-null columns list marks it as done. The first columns element
	 * anywhere below this element supplies the column nodes. Each enumerated direct child is taken
	 * as a row section and gets this model registered as its listener, so that section's events
	 * reach the handlers below. The order of columns and sections here fixes column indexes and
	 * row numbering.
	 */
	public void init() {
		if (columns != null)
			return;
		columns = new Vector();
		Element cols = (Element) element.getElementsByTagName(COLUMNS_TAG)
				.item(0);
		Enumeration e = new ChildNodeEnumeration(cols.getChildNodes());
		while (e.hasMoreElements()) {
			IFAbstractNode den = (IFAbstractNode) e.nextElement();
			columns.addElement(den);
		}
		rowGroups = new Vector();
		e = new ChildNodeEnumeration(element.getChildNodes());
		while (e.hasMoreElements()) {
			TableModelSource tm = (TableModelSource) e.nextElement();
			tm.addTableModelListener(this);
			rowGroups.addElement(tm);
		}
		if (hasAttr("overflow-limit")) {
			this.minimumRowCount = getIntAttr("overflow-limit");
		}

		super.init();
		onModelChanged(null);
	}

	public void cleanUp() {
	}

	public void connect() {
	}

	public void disconnect() {
	}

	public Color getForeground(int x, int y) {
		return SystemColor.textText;
	}

	public int getWorkingRowCount() {
		return 0;
	}

	public boolean isSelfExtending() {
		return false;
	}

	/**
	 * A row counts as empty when every column is null or an empty string; any other value, even
	 * whitespace, makes it non-empty.
	 */
	public boolean rowEmpty(int row) {
		for (int col = 0; col < getColumnCount(); col++) {
			if (getValue(row, col) != null
					&& !"".equals(getValue(row, col))) {
				return false;
			}
		}
		return true;

	}

	public boolean isEnabled() {
		return false;
	}

	public boolean isEnabled(int row, int col) {
		return false;
	}

	/**
	 * Out-of-range columns answer false; in range, the column node decides for that row.
	 */
	public boolean isImported(int row, int col) {
		if (col >= 0 && col < getColumnCount()) {
			IFList cn = getColumn(col);
			return cn.isImported(row);
		} else
			return false;
	}

	public boolean isOverridden(int row, int col) {
		if (col >= 0 && col < getColumnCount()) {
			IFList cn = getColumn(col);
			return cn.isOverridden(row);
		} else
			return false;
	}

	public Color getBackground(int row) {
		return null;
	}

	public boolean isMandatory(int row, int col) {
		if (col >= 0 && col < getColumnCount()) {
			IFList cn = getColumn(col);
			return cn.isMandatory(row);
		} else
			return false;
	}

	public void setSelfExtending(boolean selfExtending) {
	}

	public String getNoteId() {
		return null;
	}

	public String getNotesId() {
		return null;
	}

	/**
	 * True only when the overflow-skip-to-limit attribute is exactly yes.
	 */
	public boolean skipMinEntries() {
		return "yes".equals(getAttr("overflow-skip-to-limit"));
	}

	public void setOverflowEnabled(boolean overflowEnabled) {
	}

	public void onModelChanged(ModelSource modelHandle) {
	}

	public boolean contentShown() {
		return true;
	}

	public IFExpression getEnabledCondition() {
		return null;
	}

	// first row of the given section within the combined rows, or -1 if
	// the section is not part of this table
	private int sectionOffset(TableModelSource s) {
		// Adds up the row counts of the sections listed before this one; for example, with
		// sections of 3, 5 and 2 rows, the third starts at 8.
		int index = rowGroups.indexOf(s);
		if (index >= 0) {
			int offset = 0;
			for (int i = 0; i < index; i++) {
				s = (TableModelSource) rowGroups.elementAt(i);
				offset += s.getRowCount();
			}
			return offset;
		}
		return -1;
	}

	/**
	 * Events from sources not in this table are ignored. Each column is told about every inserted
	 * row in combined numbering before listeners hear about the shifted range.
	 */
	public void rowsInserted(IFTableModelEvent e) {
		if (!updating) {
			int offset = sectionOffset((TableModelSource) e.getSource());
			if (offset < 0)
				return;

			Enumeration enumColumns = columns.elements();
			while (enumColumns.hasMoreElements()) {
				ColumnNode c = (ColumnNode) enumColumns.nextElement();
				for (int i = e.getFirstRow(); i <= e.getLastRow(); i++) {
					c.notifyInserted(i + offset);
				}
			}
			fireRowsChanged(e.getFirstRow() + offset, e.getLastRow() + offset);
		}
	}

	public void rowsDeleted(IFTableModelEvent e) {
		if (!updating) {
			int offset = sectionOffset((TableModelSource) e.getSource());
			// A first row of -1 is a full reset and is handled before the offset check. It resets
			// every column and fires a reset even when the source is not a known section.
			if (e.getFirstRow() == -1) {
				Enumeration enumColumns = columns.elements();
				while (enumColumns.hasMoreElements()) {
					ColumnNode c = (ColumnNode) enumColumns.nextElement();
					c.notifyRemoved(-1);
				}
				fireCellsChanged(-1, -1, -1);
				return;
			}
			if (offset < 0)
				return;

			// Column -1 means every column; otherwise only the given column is told, and its index
			// is also passed on in the fired event.
			if (e.getColumn() == -1) {
				Enumeration enumColumns = columns.elements();
				while (enumColumns.hasMoreElements()) {
					ColumnNode c = (ColumnNode) enumColumns.nextElement();
					for (int i = e.getFirstRow(); i <= e.getLastRow(); i++) {
						c.notifyRemoved(i + offset);
					}
				}
			} else {
				ColumnNode c = (ColumnNode) getColumn(e.getColumn());
				for (int i = e.getFirstRow(); i <= e.getLastRow(); i++) {
					c.notifyRemoved(i + offset);
				}
			}
			fireCellsChanged(e.getFirstRow() + offset, e.getLastRow() + offset,
					e.getColumn());
		}
	}

	public void tableChanged(IFTableModelEvent e) {
		if (!updating) {
			// Only shifts the range and re-fires it; columns are not notified here.
			int offset = sectionOffset((TableModelSource) e.getSource());
			if (offset < 0)
				return;
			fireRowsRemoved(e.getFirstRow() + offset, e.getLastRow() + offset);
		}
	}

	public void rowsUpdated(IFTableModelEvent e) {
		if (!updating) {
			int offset = sectionOffset((TableModelSource) e.getSource());
			if (offset < 0)
				return;

			Enumeration enumColumns = columns.elements();
			while (enumColumns.hasMoreElements()) {
				ColumnNode c = (ColumnNode) enumColumns.nextElement();
				// Walks the range from its end down to its start using start and end, while the
				// fired range uses first and last row.
				for (int i = e.getEnd(); i >= e.getStart(); i--) {
					c.notifyChanged(i + offset);
				}
			}
			fireRowsInserted(e.getFirstRow() + offset, e.getLastRow() + offset);
		}
	}

	/**
	 * A single flag is used, so a second beginBatch adds nothing and the first endBatch ends the
	 * batch.
	 */
	public void beginBatch() {
		updating = true;
	}

	/**
	 * Instead of replaying the events that were missed, resets every column and fires one full
	 * reset. Needs init to have run, since columns is read.
	 */
	public void endBatch() {
		updating = false;
		Enumeration enumColumns = columns.elements();
		while (enumColumns.hasMoreElements()) {
			ColumnNode c = (ColumnNode) enumColumns.nextElement();
			c.notifyRemoved(-1);
		}
		fireCellsChanged(-1, -1, -1);
	}

	public void beginVisit(NodeVisitor v) {
	}

	public Object getImportedValue(int row, int col) {
		return null;
	}

	public void setImportedValue(int row, int col, Object value) {
	}
}
