/*
 * Presents one table model whose rows join a base table, kept at index 0 of m_referencedModels,
 * with rows of other tables that its columns name through entry value expressions of the form
 * "table:...:column". putParameters should run before setModelId, which reads the parameters, and
 * setModel must run before it; setModelId registers the tables and fills m_reference with
 * per-column "table", "column" and "filter" entries. The row map is built lazily by
 * addModelListener, or again by activate: base rows are matched to referenced rows by their
 * column-0 key, base rows are inserted for unmatched referenced rows that pass the filter, and
 * base rows matching nothing are dropped. Cell access goes through locateCell to the owning table
 * and row. addRowBefore, removeRow and moveRowInAll shift the "row.<table>.<viewRow>" entries
 * through updateReferences2.
 */
package com.calbetra.deductions.children;

import com.calbetra.common.Copyable;
import com.calbetra.util.ErrorLog;
import com.calbetra.deductions.children.utils.FilterRemover;
import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.UniqueIdFunction;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFList;
import com.calbetra.model.shadow.FilterableModel;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.RowChangeListener;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReferenceExtensionModel implements RowChangeListener, Copyable, DynamicElement {
	private static final String NOTE_ID = "note";
	/**
	 * FILTER_BY_ID and FILTER_BY_EXPRESSION are the values stored under "filter.<n>" keys;
	 * THIS_TABLE_MODEL is the index of the base table in m_referencedModels.
	 */
	private static final Integer FILTER_BY_ID = 0, FILTER_BY_EXPRESSION = 1, THIS_TABLE_MODEL = 0;
	/**
	 * Index 0 is the base table added by setModelId; each later entry is a referenced table, in
	 * the order of the first column that names it.
	 */
	private List<IFTableModel> m_referencedModels = new ArrayList<IFTableModel>();
	private List<IFTableModelListener> m_modelListeners = new ArrayList<IFTableModelListener>();
	private String m_modelId = null;
	private ModelContext m_model = null;
	private boolean active = true;
	/**
	 * "column.<c>" and "table.<c>" give the referenced column and table index for view column c,
	 * "filter.<n>" holds a filter type, and "row.<t>.<v>" the row of table t behind view row v.
	 * Insertion order is kept, so it decides which entry findReferencedRow and findTableKey reach
	 * first.
	 */
	private HashMap<String, Integer> m_reference = new LinkedHashMap<String, Integer>();
	/**
	 * Columns that stay editable on local rows, and the table indexes whose rows removeRow may
	 * delete; setModelId always adds the base table.
	 */
	private Set<Integer> m_alwaysEnabledCols = new HashSet<Integer>(), m_canRemoveFrom =  new HashSet<Integer>();
	/**
	 * Expression filters collected by setModelId; applyFilter parses the whole text again for
	 * every row it tests.
	 */
	private StringBuilder m_filter = new StringBuilder();
	private String m_presetId = "referenceModel";
	private boolean hasNoteColumn = false, customModel = false;
	private int rowCount = 0;
	/**
	 * Settings keyed "<modelId>.<name>", merged in by putParameters.
	 */
	private Map<String, Object> m_parameters = new HashMap<String, Object>();
	/**
	 * Set only when a FilterRemover is passed to addModelListener; removeRow calls it directly, so
	 * one must be registered first.
	 */
	private FilterRemover m_remover = null;
	/**
	 * True during removeRow; it stops isLocalRow from caching rows and stops getValue from
	 * inserting base rows.
	 */
	private boolean rowRemovalPending = false;
	/**
	 * Key for the row being inserted: a fresh unique id, or in inverted order the key read back
	 * from the inserted row.
	 */
	private String m_keyToAdd = null;
	private boolean shiftOnMove = true;
	private boolean useInvertedOrder;
	/**
	 * Cleared by the first rebuild, so addModelListener builds the row map only on its first call.
	 */
	private boolean needsRebuild = true;
	
	
	public ReferenceExtensionModel() {
		super();
		shiftOnMove = true;
	}
	
	
	/**
	 * Inverted order makes addRowBefore walk tables from last to first and insert into each.
	 */
	public ReferenceExtensionModel(boolean useInvertedOrder) {
		this();
		this.useInvertedOrder = useInvertedOrder;
	}
	
	
	/**
	 * A FilterRemover is kept as m_remover and not attached; any other listener is attached to
	 * every referenced table and recorded once, so deactivate and activate can unbind and rebind
	 * it. With no tables registered, neither happens.
	 */
	public void addModelListener(IFTableModelListener listener) {
		if (needsRebuild) {
			rebuildRowMap();
		}
		for (IFTableModel model : m_referencedModels) {
			if (listener instanceof FilterRemover) {
				m_remover = (FilterRemover)listener;
			}
			else {
				model.addModelListener(listener);
				if (!m_modelListeners.contains(listener)) {
					m_modelListeners.add(listener);
				}
			}
		}
	}

	/**
	 * Inserts a view row before the given position and always returns true. In normal order only
	 * the base table is handled: references in later tables shift with ADDED, base ones with
	 * MOVED, then the base row is inserted and gets a new unique key in column 0. In inverted
	 * order the loop walks every table that has a "filter.<i>" entry, from last to first.
	 */
	public boolean addRowBefore(int row) {
		// One past the current count, because the shift must also cover the row being added.
		int counter = rowCount + 1;
		Integer _row;
		int i = useInvertedOrder ? m_referencedModels.size() - 1 : 0;
		m_keyToAdd = (String)new UniqueIdFunction().eval();

		for (; i >= 0; i--) {
			if (m_reference.get(String.format("filter.%d", i)) != null) {
				IFTableModel model = m_referencedModels.get(i);
				_row = useInvertedOrder ? m_reference.get(String.format("row.%d.%d", i, row)) : Integer.valueOf(row);

				// The table has no mapping for this view row, so the row is inserted into it
				// directly and the new key is used up.
				if (_row == null && useInvertedOrder) {
					Object val = model.getValue(row, 0);
					model.addRowBefore(row);
					model.setValue(row, 0, m_keyToAdd);
					// The key that sat at row moved down to row+1 with the insert and is written
					// back there.
					model.setValue(row + 1, 0, val);
					m_keyToAdd = null;

					for (int c = 0; c < getColumnCount(); c++) {
						ErrorLog.info(String.format("value is: %s", getValue(row + 1, c)));
					}
				}
				else {
					// Referenced tables shift with ADDED and the base table with MOVED, which
					// moves each key one slot up; the base slot for row is then set explicitly.
					for (int t = m_referencedModels.size() - 1; t > 0; t--) {
						updateReferences2(_row, counter, t, RowEventType.ADDED);
					}
					updateReferences2(_row, counter, 0, RowEventType.MOVED);
					m_reference.put(String.format("row.0.%d", row), _row);
					
					model.addRowBefore(_row);
					rowCount++;
					
					if (useInvertedOrder) {
						m_keyToAdd = (String)model.getValue(_row, 0);
						// "<modelId>.overrideFilter.number" gives how many key.N/value.N pairs to
						// write into the new row, N counted from 1. Each key names a column of
						// that table.
						if (m_parameters.get(String.format("%s.overrideFilter.number", m_modelId)) != null) {
							Integer overrideCount = (Integer)m_parameters.get(String.format("%s.overrideFilter.number", m_modelId));
							for (int ov = 1; ov <= overrideCount.intValue(); ov++) {
								String overrideColumn = (String)m_parameters.get(String.format("%s.overrideFilter.key.%d", m_modelId, ov));
								Object overrideValue = m_parameters.get(String.format("%s.overrideFilter.value.%d", m_modelId, ov));
								model.setValue(_row, model.getColumnIndex(overrideColumn), overrideValue);
							}
						}
					}
					else {
						model.setValue(row, 0, m_keyToAdd);
					}
					// The base table's listener gets the new count, with -1 as action.
					fireRowChanged(row, rowCount, -1);
				}
			}
		}

		return true;
	}


	public void cleanUp() {
	}

	
	public void connect() {
		for (IFTableModel model : m_referencedModels) {
			model.connect();
		}
	}

	
	public void disconnect() {
		for (IFTableModel model : m_referencedModels) {
			model.disconnect();
		}
	}

	
	/**
	 * getRowCount then reports 0 and getValue returns null. m_modelListeners is kept so activate
	 * can attach the listeners again.
	 */
	public void deactivate() {
		active = false;
		disconnect();
		unbindListeners();
	}


	protected void unbindListeners() {
		for (IFTableModel model : m_referencedModels) {
			for (IFTableModelListener listener : m_modelListeners) {
				model.removeModelListener(listener);
			}
		}
	}


	protected void bindListeners() {
		for (IFTableModel model : m_referencedModels) {
			for (IFTableModelListener listener : m_modelListeners) {
				model.addModelListener(listener);
			}
		}
	}

	
	/**
	 * A column with no "column.<c>" entry comes from the base table; otherwise the table and
	 * column index are read from m_reference.
	 */
	public IFList getColumn(int column) {
		if (!m_reference.containsKey(String.format("column.%d", column))) {
			return m_referencedModels.get(THIS_TABLE_MODEL).getColumn(column);
		}
		int tableIndex = m_reference.get(String.format("table.%d", column));
		return m_referencedModels.get(tableIndex).getColumn(m_reference.get(String.format("column.%d", column)));
	}

	
	public int getColumnCount() {
		// A note column, when present, is held in the base table but not counted.
		return m_referencedModels.get(THIS_TABLE_MODEL).getColumnCount() - (hasNoteColumn ? 1 : 0);
	}

	
	public int getColumnIndex(String columnName) {
		if (NOTE_ID.equals(columnName)) {
			if (hasNoteColumn) {
				// The note column is the one just past the visible columns, so its index equals
				// the visible count.
				return getColumnCount();
			}
			else {
				return -1;
			}
		}
		return m_referencedModels.get(THIS_TABLE_MODEL).getColumnIndex(columnName);
	}

	
	public Object getColumnTotal(int column) {
		return null;
	}

	
	public Color getForeground(int row, int column) {
		return m_referencedModels.get(THIS_TABLE_MODEL).getForeground(row, column);
	}

	
	public Color getBackground(int row) {
		return m_referencedModels.get(THIS_TABLE_MODEL).getBackground(row);
	}

	
	/**
	 * Local rows in always-enabled columns are editable. Expression-filtered referenced columns
	 * are read-only, and a referenced cell with no backing row counts as enabled. Any other cell
	 * asks its owning table.
	 */
	public boolean isEnabled(int row, int column) {
		if (isLocalRow(row, column) && 
				m_alwaysEnabledCols.contains(column)) {
			return true;
		}
		else if (!m_reference.containsKey(String.format("column.%d", column))) {
			return m_referencedModels.get(THIS_TABLE_MODEL).isEnabled(row, column);
		}

		else if (m_reference.get(String.format("filter.%d", column)) == FILTER_BY_EXPRESSION) {
			return false;
		}
		
		int locate[] = locateCell(row, column);
		if (locate[1] == -1) {
			return true;
		}
		return m_referencedModels.get(locate[0]).isEnabled(locate[1], locate[2]);
	}


	/**
	 * A row is local when it belongs to the base table itself rather than mirroring a referenced
	 * row. "<modelId>.ignorePrefix" is only consulted for column 0: a base key that does not start
	 * with that prefix marks the row local. That result is cached as a "row.0.<row>" entry unless
	 * a removal is running.
	 */
	private boolean isLocalRow(int row, int column) {
		String prefix = (column == 0 && !m_parameters.isEmpty()) ? (String)m_parameters.get(String.format("%s.ignorePrefix", m_modelId)) : null;
		if (prefix == null && m_reference.containsKey(String.format("row.%d.%d", THIS_TABLE_MODEL, row))) {
			return true;
		}
		Object value = m_referencedModels.get(THIS_TABLE_MODEL).getValue(row, column);
		if (value == null) {
			return false;
		}
		else if (prefix != null && !((String)value).startsWith(prefix) && !rowRemovalPending) {
			m_reference.put(String.format("row.%d.%d", THIS_TABLE_MODEL, row), row);
			return true;
		}
		return false;
	}


	public boolean isImported(int row, int column) {
		if (!m_reference.containsKey(String.format("column.%d", column))) {
			return m_referencedModels.get(THIS_TABLE_MODEL).isImported(row, column);
		}
		int locate[] = locateCell(row, column);
		if (locate[1] == -1) {
			return false;
		}
		return m_referencedModels.get(locate[0]).isImported(locate[1], locate[2]);
	}

	
	public boolean isOverridden(int row, int column) {
		if (!m_reference.containsKey(String.format("column.%d", column))) {
			return m_referencedModels.get(THIS_TABLE_MODEL).isOverridden(row, column);
		}
		int locate[] = locateCell(row, column);
		if (locate[1] == -1) {
			return false;
		}
		return m_referencedModels.get(locate[0]).isOverridden(locate[1], locate[2]);
	}

	
	public boolean isMandatory(int row, int column) {
		if (!m_reference.containsKey(String.format("column.%d", column))) {
			return m_referencedModels.get(THIS_TABLE_MODEL).isMandatory(row, column);
		}
		int locate[] = locateCell(row, column);
		if (locate[1] == -1) {
			return false;
		}
		return m_referencedModels.get(locate[0]).isMandatory(locate[1], locate[2]);
	}

	
	public int getMinimumRowCount() {
		return 0;
	}

	
	public void onRowsChanged(int length) {
	}

	
	/**
	 * Count set by rebuildRowMap and adjusted by addRowBefore and removeRow, not read from any
	 * table.
	 */
	public int getRowCount() {
		if (!active) {
			return 0;
		}
		return rowCount;
	}

	
	/**
	 * Clears all row mappings and builds them again. Listeners are unbound first so that
	 * bindListeners does not attach them twice.
	 */
	public void activate() {
		unbindListeners();
		active = true;
		// Keys are copied to an array because removing from the map while iterating its key set
		// would throw ConcurrentModificationException.
		for (Object key : m_reference.keySet().toArray()) {
			if (key.toString().startsWith("row")) {
				m_reference.remove(key);
			}
		}
		rebuildRowMap();
		bindListeners();
	}


	/**
	 * Walks the base rows and keeps "after", the next view row. A local row maps directly.
	 * Otherwise its key is looked up in the referenced tables: rows of that table skipped since
	 * the last match pass through the filter first, and each passing row inserts a base row. The
	 * matched row is then filtered itself, and a base row that yields nothing is removed. Each
	 * table's remaining rows are appended at the end.
	 */
	private void rebuildRowMap() {
		needsRebuild = false;
		// number of rows counter
		int after = 0, before, ic;
		HashMap<Integer, Integer> fMap = new HashMap<Integer, Integer>();
		// map local rows, pull in the matching rows of the referenced tables
		// and drop the rows of this table that match nothing
		int[] locate;
		// Only non-working rows are walked; x grows or shrinks as base rows are inserted or
		// removed during the loop.
		int x = m_referencedModels.get(THIS_TABLE_MODEL).getRowCount() - m_referencedModels.get(THIS_TABLE_MODEL).getWorkingRowCount();
		for (int i = 0; i < x; i++) {
			if (isLocalRow(i, 0)) {
				m_reference.put(String.format("row.%d.%d", THIS_TABLE_MODEL, after), i);
				after++;
			}
			else {
				before = after;
				Object val = m_referencedModels.get(THIS_TABLE_MODEL).getValue(i, 0);
				locate = findRowInModels(val);
				if (locate != null) {
					if (locate[1] > 0) {
						Integer offset = fMap.get(locate[0]);
						// the filter has already been passed so we might have already processed it
						// offset will be null on the first iteration
						ic = offset == null ? 0 : offset < locate[1] ? offset : -1;
						// if filter can be applied (system returned an index for this table)
						if (ic >= 0) {
							// apply filter for this table from previous offset to this position
							after = applyFilterRange(locate[0], ic, locate[1], after);
							if (before < after) {
								// Base rows inserted by applyFilterRange sit before row i, so i
								// and the bound move past them.
								int size = m_referencedModels.get(THIS_TABLE_MODEL).getRowCount() - m_referencedModels.get(THIS_TABLE_MODEL).getWorkingRowCount() - x;
								if (size > 0) {
									i += size;
									x += size;
								}
							}
						}
					}
					after = applyFilter(locate[0], locate[1], after, false);
					fMap.put(locate[0], locate[1]);
				}
				// Nothing was mapped for this base row, so it is deleted, and i and x step back to
				// revisit the row that slid into place.
				if (before == after) {
					try {
						m_referencedModels.get(THIS_TABLE_MODEL).removeRow(i);
						i--;
						x--;
					}
					catch (Exception e) {
						ErrorLog.error(getClass().getName() + ".recalculateRowCount", e);
					}
				}
			}
		}
		
		// Rows of each referenced table after its last match, or all of them if it never matched,
		// are filtered and appended.
		for (int j = 1; j < m_referencedModels.size(); j++) {
			after = applyFilterRange(j, fMap.containsKey(j) ? fMap.get(j) : 0, -1, after);
		}

		rowCount = after;
		ErrorLog.info(String.format("number of rows: %d", rowCount));
	}


	/**
	 * Filters rows from up to to (to < 0 means all non-working rows) that no view row uses yet,
	 * inserting base rows for those that pass. It returns the next free view row.
	 */
	private int applyFilterRange(int modelIndex, int from, int to, int rows) {
		int size = to < 0 ? m_referencedModels.get(modelIndex).getRowCount() - m_referencedModels.get(modelIndex).getWorkingRowCount() : to;

		for (int a = from; a < size; a++) {
			if (findReferencedRow(modelIndex, a) < 0) {
				int before = rows;
				rows = applyFilter(modelIndex, a, rows, true);
				// A base row inserted while filtering the base table itself pushes later rows
				// down, so index and bound skip it.
				if (modelIndex == THIS_TABLE_MODEL && rows > before) {
					a++;
					size++;
				}
			}
		}
		return rows;
	}


	/**
	 * Tests one row of a table against that table's filter. By ID, the row passes if its column 0
	 * is non-null. By expression, m_filter is evaluated with the column list positioned on the
	 * row, and only when the table's first referencing column is column 0. A passing row is mapped
	 * to view row after, and with add a base row is inserted there. getValue then copies the key
	 * into it. It returns after, increased by one on a pass.
	 */
	private int applyFilter(int table, int row, int after, boolean add) {
		Integer filterType = m_reference.get(String.format("filter.%d", table));
		if (filterType == null) {
			ErrorLog.warning(getClass().getName() + ".applyFilter: could not find filter type for table " + table + "; will take FILTER_BY_ID");
			filterType = FILTER_BY_ID;
		}
		int key = findTableKey(table);

		if (filterType == FILTER_BY_EXPRESSION && key == 0 || filterType == FILTER_BY_ID) {
			int column = filterType == FILTER_BY_EXPRESSION ? key : 0;
			IFList list = m_referencedModels.get(table).getColumn(column);
			if (filterType == FILTER_BY_EXPRESSION) {
				list.setCurrentFilterIndex(row);
				IFExpression exp = new ExpressionParser(m_model, list).parse(m_filter.toString(), true);
				if (Boolean.TRUE.equals(exp.eval())) {
					m_reference.put(String.format("row.%d.%d", table, after), row);
					if (add) {
						try {
							m_referencedModels.get(THIS_TABLE_MODEL).addRowBefore(after);
							getValue(after, 0);
						}
						catch (Exception e) {
							ErrorLog.error(getClass().getName() + ".applyFilter", e);
						}
					}
					after++;
				}
			}
			else if (list.getValue(row) != null) {
				m_reference.put(String.format("row.%d.%d", table, after), row);
				if (add) {
					try {
						m_referencedModels.get(THIS_TABLE_MODEL).addRowBefore(after);
						getValue(after, 0);
					}
					catch (Exception e) {
						ErrorLog.error(getClass().getName() + ".applyFilter", e);
					}
				}
				after++;
			}
		}
		return after;
	}


	/**
	 * Returns the view row whose "row.<model>.<v>" entry points at the given row, or -1. Value
	 * equality comes from unboxing against the int.
	 */
	private int findReferencedRow(int model, int row) {
		for (Map.Entry<String, Integer> entry : m_reference.entrySet()) {
			if (entry.getKey().startsWith(String.format("row.%d", model)) && entry.getValue() != null && entry.getValue() == row) {
				return Integer.valueOf(entry.getKey().replaceAll(String.format("row.%d.", model), ""));
			}
		}
		return -1;
	}


	/**
	 * Searches referenced tables from last to first, excluding the base table, for a row whose
	 * column 0 equals the value. It returns {table, row}, or null if none matches or the value is
	 * null.
	 */
	private int[] findRowInModels(Object value) {
		for (int j = m_referencedModels.size() - 1; j > 0; j--) {
			IFTableModel model = m_referencedModels.get(j);
			for (int i = 0; i < model.getRowCount(); i++) {
				if (value != null && value.equals(model.getValue(i, 0))) {
					return new int[] {j, i};
				}
			}
		}
		return null;
	}


	/**
	 * Returns the first view column, in map order, whose "table.<c>" equals the table index, or
	 * -1.
	 */
	private int findTableKey(int table) {
		for (Map.Entry<String, Integer> entry : m_reference.entrySet()) {
			if (entry.getKey().startsWith("table") && entry.getValue() != null && entry.getValue() == table) {
				return Integer.valueOf(entry.getKey().replaceAll("table.", ""));
			}
		}
		return -1;
	}


	/**
	 * Finds the base row holding the same column-0 key as the given row of another table, or -1
	 * when that key is null or absent.
	 */
	private int findThisTableRow(int table, int row) {
		Object value = m_referencedModels.get(table).getValue(row, 0);
		if (value == null) {
			return -1;
		}
		IFTableModel thisTable = m_referencedModels.get(THIS_TABLE_MODEL);
		for (int j = 0; j < thisTable.getRowCount(); j++) {
			if (value.equals(thisTable.getValue(j, 0))) {
				return j;
			}
		}
		return -1;
	}


	/**
	 * Local rows read the base table. For an unreferenced column, the base table is grown by one
	 * row while the view count exceeds it, and getValue(num, 0) fills the new row's key.
	 * Referenced columns read the owning table, null when there is no backing row.
	 */
	public Object getValue(int row, int column) {
		if (!active) {
			return null;
		}
		else if (isLocalRow(row, column)) {
			return m_referencedModels.get(THIS_TABLE_MODEL).getValue(row, column);
		}
		Object value;
		if (!m_reference.containsKey(String.format("column.%d", column))) {
			IFTableModel model = m_referencedModels.get(THIS_TABLE_MODEL);
			if (getRowCount() > 0 && getRowCount() > model.getRowCount() && !rowRemovalPending) {
				// An empty base table gets its row at the requested position; otherwise it is
				// inserted just after it.
				int num = model.getRowCount() == 0 ? row : row + 1;
				model.addRowBefore(num);
				getValue(num, 0);
			}
			return model.getValue(row, column);
		}
		int locate[] = locateCellChecked(row, column, false);
		if (locate[1] == -1) {
			return null;
		}
		value = m_referencedModels.get(locate[0]).getValue(locate[1], locate[2]);
		Object dataValue = m_referencedModels.get(THIS_TABLE_MODEL).getValue(row, column);
		// The key read from a referenced row is copied into the base row, so later rebuilds can
		// match the two by column 0.
		if (column == 0 && (dataValue == null || !dataValue.equals(value))) {
			m_referencedModels.get(THIS_TABLE_MODEL).setValue(row, column, value);
		}
		return value;
	}


	public int getWorkingRowCount() {
		return 0;
	}


	public boolean isSelfExtending() {
		return m_referencedModels.get(THIS_TABLE_MODEL).isSelfExtending();
	}


	public boolean moveRow(int row1, int row2) {
		return moveRowInAll(row1, row2, shiftOnMove);
	}

	/**
	 * For each column, once per run of columns from the same table, the row is moved in that
	 * table. The view-to-table mappings for both positions are recorded with the located rows.
	 */
	public boolean moveRowInAll(int fromIndex, int toIndex, boolean shift) {
		boolean fromInternal = (fromIndex < getMinimumRowCount() && fromIndex >= getRowCount() - getWorkingRowCount()),
			toInternal = (toIndex < getMinimumRowCount() && toIndex > getRowCount() - getWorkingRowCount());
		if (fromInternal || toInternal) {
			return false;
		}
		
		int tableModel = -1;
		for (int c = 0; c < getColumnCount(); c++) {
			
			Integer table = m_reference.get(String.format("table.%d", c));
			table = table == null ? THIS_TABLE_MODEL : table;
			if (tableModel != table) {
				tableModel = table;
				int[] from = locateCell(fromIndex, c);
				int[] to = locateCell(toIndex, c);
				m_referencedModels.get(tableModel).moveRow(from[1], to[1]);
				
				m_reference.put(String.format("row.%d.%d", tableModel, fromIndex), from[1]);
				m_reference.put(String.format("row.%d.%d", tableModel, toIndex), to[1]);
			}
		}

		return true;
	}


	public void setShiftOnMove(boolean shiftOnMove) {
		this.shiftOnMove = shiftOnMove;
	}


	public void removeModelListener(IFTableModelListener listener) {
		for (IFTableModel model : m_referencedModels) {
			model.removeModelListener(listener);
			m_modelListeners.remove(listener);
		}
	}

	
	/**
	 * Clears the filter for the row's key and then all filters. For each table, last to base, the
	 * row's mapping is removed. An unmapped table means an extra row: it is deleted from that
	 * table unless the base still maps the view row, and rowCount drops by one afterwards. A
	 * mapped row is deleted only from tables in m_canRemoveFrom. Returns true only when an
	 * unmapped table was met.
	 */
	public boolean removeRow(int row) {
		m_remover.removeFilter(m_referencedModels.get(THIS_TABLE_MODEL).getValue(row, 0));
		m_remover.removeAllFilters();
		Integer _row;
		boolean removed, countMove;
		int counter = rowCount;

		for (int i = m_referencedModels.size() - 1; i >= 0; i--) {
			IFTableModel model = m_referencedModels.get(i);
			_row = m_reference.remove(String.format("row.%d.%d", i, row));
			removed = false;

			if (_row == null) {
				// this is an extra row; we're removing those if there are any
				rowRemovalPending = true;
				if (!m_reference.containsKey(String.format("row.%d.%d", THIS_TABLE_MODEL, row))) {
					removed = model.removeRow(row);
				}
				else {
					removed = true;
				}
				updateReferences2(row, counter, i, RowEventType.REMOVED_HERE);
			}
			else {
				if (m_canRemoveFrom.contains(i)) {
					removed = model.removeRow(_row);
				}
				// Shifting uses REMOVED_EVERYWHERE only if the underlying row was actually
				// deleted.
				updateReferences2(row, counter, i, removed ? RowEventType.REMOVED_EVERYWHERE : RowEventType.REMOVED_HERE);
			}

			// reset fields if removal not successful
			if (!removed && _row != null) {
				String[] overrideFilters = ((String)m_parameters.get(String.format("%s.overrideFilter.resetIndex", m_modelId))).split(",");
				for (String r : overrideFilters) {
					String key = String.format("%s.overrideFilter.key.%s", m_modelId, r);
					int col = model.getColumnIndex((String)m_parameters.get(key));
					if (col > -1) {
						model.setValue(_row, col, null);
						countMove = true;
					}
				}
			}
		}
		removed = false;
		if (rowRemovalPending) {
			rowCount--;
			rowRemovalPending = false;
			removed = true;
		}
		
		rowRemovalPending = false;

		ErrorLog.info("removeRow - after: " + m_reference);
		fireRowChanged(row, rowCount, -1);
		return removed;
	}


	/**
	 * Rewrites one table's "row.<table>.<v>" keys after an insert, removal or move at view row
	 * row, for view rows below counter.
	 */
	private void updateReferences2(int row, int counter, int table, RowEventType removed) {
		ErrorLog.info("updateReferences - before: " + m_reference);
		int oldRow, rowToUpdate, newRow, lastCheckedRow = -1;
		String key1, key2;
		switch (removed) {
		case ADDED:
			// Copies each key one view slot up, walking down. In inverted order the stored row
			// also rises by one. Example, normal order, row 2, counter 5: entries 2..4 are copied
			// to 3..5, then key 2 is removed to free the slot.
			for (int i = counter - 1; i >= row; i--) {
				key1 = String.format("row.%d.%d", table, Math.max(0, i));

				if (m_reference.containsKey(key1)) {
					oldRow = m_reference.get(key1);
					rowToUpdate = i;
					newRow = oldRow + (i >= row && useInvertedOrder ? 1 : 0);
					key2 = String.format("row.%d.%d", table, rowToUpdate + 1);
					m_reference.put(key2, newRow);
					ErrorLog.info(String.format("updateReferences(" + removed + "): moved row %s to %s from %d to %d", key1, key2, oldRow, newRow));
					lastCheckedRow = i;
				}
			}
			if (!useInvertedOrder && lastCheckedRow >= 0) {
				m_reference.remove(String.format("row.%d.%d", table, lastCheckedRow));
			}
			break;
		case REMOVED_EVERYWHERE:
		case REMOVED_HERE:
			// The stored row drops by one only when rows were really deleted, as with
			// REMOVED_EVERYWHERE or the base table. Example: base row 1 removed, counter 4:
			// row.0.2=2 becomes row.0.1=1.
			int orderOffset = removed == RowEventType.REMOVED_EVERYWHERE || table == THIS_TABLE_MODEL ? 1 : 0;
			for (int i = row + 1; i < counter; i++) {
				key1 = String.format("row.%d.%d", table, i);

				if (m_reference.containsKey(key1)) {
					oldRow = m_reference.remove(key1);
					rowToUpdate = i - 1;
					key2 = String.format("row.%d.%d", table, rowToUpdate);
					m_reference.put(key2, oldRow - orderOffset);
					ErrorLog.info(String.format("updateReferences(" + removed + "): moved row %s to %s from %d to %d", key1, key2, oldRow, oldRow - orderOffset));
				}
			}
			break;
		case MOVED:
			// Moves key i-1 to i and adds one, walking down to row. Example, row 1, counter 3:
			// row.0.1 becomes row.0.2+1, then row.0.0 becomes row.0.1+1.
			for (int i = counter - 1; i >= row; i--) {
				key1 = String.format("row.%d.%d", table, Math.max(0, i - 1));

				if (m_reference.containsKey(key1)) {
					oldRow = m_reference.remove(key1);
					rowToUpdate = i;
					newRow = oldRow + (i >= row ? 1 : 0);
					key2 = String.format("row.%d.%d", table, rowToUpdate);
					m_reference.put(key2, newRow);
					ErrorLog.info(String.format("updateReferences(" + removed + "): moved row %s to %s from %d to %d", key1, key2, oldRow, newRow));
				}
			}
			break;
		}
		ErrorLog.info("updateReferences - after: " + m_reference);
	}


	public void setSelfExtending(boolean value) {
		m_referencedModels.get(THIS_TABLE_MODEL).setSelfExtending(value);
	}

	
	/**
	 * Unreferenced columns write to the base table; referenced ones write to the located table
	 * row.
	 */
	public void setValue(int row, int column, Object value) {
		if (!m_reference.containsKey(String.format("column.%d", column))) {
			m_referencedModels.get(THIS_TABLE_MODEL).setValue(row, column, value);
		}
		else {
			int locate[] = locateCellChecked(row, column, false);
			m_referencedModels.get(locate[0]).setValue(locate[1], locate[2], value);
		}
	}

	
	public void setImported(int row, int column, boolean value) {
		if (!m_reference.containsKey(String.format("column.%d", column))) {
			m_referencedModels.get(THIS_TABLE_MODEL).setImported(row, column, value);
		}
		else {
			int locate[] = locateCellChecked(row, column, false);
			m_referencedModels.get(locate[0]).setImported(locate[1], locate[2], value);
		}
	}

	
	public void setImportedValue(int row, int column, Object value) {
		if (!m_reference.containsKey(String.format("column.%d", column))) {
			m_referencedModels.get(THIS_TABLE_MODEL).setImportedValue(row, column, value);
		}
		else {
			int locate[] = locateCellChecked(row, column, false);
			m_referencedModels.get(locate[0]).setImportedValue(locate[1], locate[2], value);
		}
	}

	
	public boolean skipMinEntries() {
		return m_referencedModels.get(THIS_TABLE_MODEL).skipMinEntries();
	}

	
	public boolean rowEmpty(int row) {
		return m_referencedModels.get(THIS_TABLE_MODEL).rowEmpty(row);
	}

	
	public String getNotesId() {
		return m_referencedModels.get(THIS_TABLE_MODEL).getNotesId();
	}

	
	public String getNoteId() {
		return m_referencedModels.get(THIS_TABLE_MODEL).getNoteId();
	}

	
	public Object getImportedValue(int row, int column) {
		if (!m_reference.containsKey(String.format("column.%d", column))) {
			return m_referencedModels.get(THIS_TABLE_MODEL).getImportedValue(row, column);
		}
		int locate[] = locateCell(row, column);
		if (locate[1] == -1) {
			return null;
		}
		return m_referencedModels.get(locate[0]).getImportedValue(locate[1], locate[2]);
	}


	public String getPresetId() {
		return m_presetId;
	}


	/**
	 * Registers the base model, looked up via m_model, so setModel must come first. Each column's
	 * entry value expression "table:a[:b[:c]]" is parsed. A table seen for the first time takes
	 * its column name from the third part and, with more than two parts, is filtered by ID. A
	 * table seen before takes its column name from the second part and copies the previous
	 * column's filter type. A further part after the column name adds an expression filter.
	 */
	public void setModelId(String modelId) {
		m_modelId = modelId;
		IFTableModel thisTableModel = (IFTableModel)m_model.getElement(m_modelId);
		// special case: a filterable model also gets its filter set on every referenced table
		if (thisTableModel instanceof FilterableModel) {
			customModel = true;
			String key = String.format("%s.custom", modelId);
			if (m_parameters.containsKey(key)) {
				((FilterableModel)thisTableModel).setFilter((String)m_parameters.get(key));
			}
		}
		// whether the model has a notes column
		hasNoteColumn = thisTableModel.getNoteId() != null && thisTableModel.getNotesId() != null;
		m_referencedModels.add(thisTableModel);
		m_canRemoveFrom.add(0);
		if (thisTableModel instanceof RowChangeListener) {
			((RowChangeListener)thisTableModel).setShiftOnMove(true);
		}
		else {
			ErrorLog.warning(getClass().getName() + ".setModelId(" + modelId + "): the table model isn't an " + RowChangeListener.class.getName() +
					": it may not work!");
		}
		// loop columns
		for (int col = 0; col < thisTableModel.getColumnCount(); col++) {
			// retrieve value expression
			String expr = thisTableModel.getColumn(col).getEntryValueExpression();
			
			// if it has elements
			if (expr != null && expr.contains(":")) {
				// split it
				String[] x = expr.split(":");
				// retrieve referenced table
				IFTableModel k = (IFTableModel) m_model.getElement(x[0]);
				// Index of the column-name part; it becomes 2 when a new table is registered, e.g.
				// "payments:flt:amount" gives column "amount".
				int c = 1;
				int _col = col;
				// if table not in list of tables
				if (!m_referencedModels.contains(k)) {
					// set filter type
					if (x.length > 2) {
						if (customModel) {
							((FilterableModel)k).setFilter(x[1]);
						}
						m_reference.put(String.format("filter.%d", col), FILTER_BY_ID);
					}
					c++;
					// register referenced table
					m_referencedModels.add(k);
					if (m_parameters.containsKey(String.format("%s.canDeleteFrom.%s", modelId, x[0]))) {
						m_canRemoveFrom.add(m_referencedModels.size() - 1);
					}
					if (k instanceof RowChangeListener) {
						((RowChangeListener)k).setShiftOnMove(true);
					}
					else {
						ErrorLog.warning(getClass().getName() + ".setModelId(" + modelId + "): the additional table model " + x[0] + " isn't an " + RowChangeListener.class.getName() +
								": it may not work!");
					}
				}
				// table has already been defined, keep a reference
				else {
					// Reuse assumes the previous column referenced the same table, since the
					// filter type is copied from it.
					_col = col - 1;
					// filter by same criteria
					m_reference.put(String.format("filter.%d", col), m_reference.get(String.format("filter.%d", _col)));
				}
				m_reference.put(String.format("table.%d", col), m_referencedModels.indexOf(k));
				// point to column for referenced table
				m_reference.put(String.format("column.%d", col), k.getColumnIndex(x[c]));
				// process filter
				if (x.length > 3) {
					m_reference.put(String.format("filter.%d", col), FILTER_BY_EXPRESSION);
					// Each distinct expression is appended once; when text is already present, "&
					// " is prepended before the new one is appended.
					if (m_filter.length() > 0 && m_filter.indexOf(x[c+1]) == -1) {
						m_filter.insert(0, "& ");
					}
					if (m_filter.indexOf(x[c+1]) == -1) {
						m_filter.append(x[c + 1]);
					}
				}

			}
			// "<modelId>.alwaysEnabled" must be a String[] of column names; it is resolved again
			// on each column pass, and the set absorbs repeats.
			Object colNum = m_parameters.get(String.format("%s.alwaysEnabled", modelId));
			if (colNum != null) {
				for (String number : (String[])colNum) {
					m_alwaysEnabledCols.add(thisTableModel.getColumnIndex(number));
				}
			}
		}
	}


	/**
	 * The copy keeps only the inverted-order flag; tables, references and parameters are not
	 * carried over.
	 */
	public Copyable getCopy() {
		return new ReferenceExtensionModel(useInvertedOrder);
	}


	public void setModel(ModelContext model) {
		m_model = model;
	}


	/**
	 * Returns {table, row, column}; row -1 means no backing row exists for this view cell.
	 */
	private int[] locateCell(int row, int column) {
		if (isLocalRow(row, column)) {
			return new int[] {THIS_TABLE_MODEL, row, column};
		}
		return locateRowInReference(row, column);
	}
	
	
	private int[] locateRowInReference(int row, int column) {
		Integer thisModelRow = m_reference.get(String.format("row.%d.%d", THIS_TABLE_MODEL, row));
		if (thisModelRow != null) {
			return new int[] {THIS_TABLE_MODEL, thisModelRow, column};
			
		}
		else {
			// not a local row
			Integer tableIndex = findTableIndex(row, column);
			thisModelRow = m_reference.get(String.format("row.%d.%d", tableIndex, row));
			// A mapping of -1 or none falls through, returning -1 together with the referenced
			// column index if one is known.
			if (thisModelRow != null && thisModelRow > -1) {
				return new int[] {tableIndex, thisModelRow, column};
			}
			else {
				thisModelRow = -1;
				int columnIndex = m_reference.containsKey(String.format("column.%d", column)) ? m_reference.get(String.format("column.%d", column)) : column;
				return new int[] {tableIndex, thisModelRow, columnIndex};
			}
		}
	}


	/**
	 * ID-filtered columns take their own table entry; others use the entry of the previous column
	 * when the base model is a FilterableModel. Missing entries fall back to the base table when
	 * it has rows.
	 */
	private int findTableIndex(int row, int column) {
		Integer filterType = m_reference.get(String.format("filter.%d", column));
		int filterColumn = adjustFilterIndex(column);
		Integer tableIndex = m_reference.get(String.format("table.%d", FILTER_BY_ID.equals(filterType) ? column : filterColumn));
		
		if ((filterType == null || tableIndex == null) && m_referencedModels.get(THIS_TABLE_MODEL).getRowCount() != 0) {
			filterType = FILTER_BY_ID;
			tableIndex = THIS_TABLE_MODEL;
		}
		return tableIndex;
	}


	private int adjustFilterIndex(int column) {
		return customModel ? Math.max(0, column - 1) : column;
	}
	

	/**
	 * With addIfMissing set and no table found, a row is inserted at the view position and its key
	 * filled through getValue.
	 */
	private int[] locateCellChecked(int row, int column, boolean addIfMissing) {
		int locate[] = locateCell(row, column);
		if (locate[0] == -1) {
			IFTableModel table = m_referencedModels.get(locate[0]);
			if (addIfMissing) {
				int pos = row;
				ErrorLog.info(String.format("Position: %d", pos));	
				table.addRowBefore(pos);
				getValue(pos, 0);
			}
		}
		return locate;
	}
	
	
	public boolean isLazy() {
		return false;
	}

	
	public void updateLazy() {
	}

	
	public void setOverflowStartIndex(int index) {
	}

	
	public boolean contentShown() {
		return true;
	}


	public void putParameters(Map<String, Object> parameters) {
		m_parameters.putAll(parameters);
	}


	/**
	 * Range events are logged but not forwarded.
	 */
	public void onRowRangeChanged(int pos, int length, int action) {
		ErrorLog.info("fireRowChanged: not firing anything");
	}


	/**
	 * Forwards to the base table when it is a RowChangeListener; otherwise the ClassCastException
	 * is caught and logged.
	 */
	protected void fireRowChanged(int pos, int rowCount, int action) {
		try {
			((RowChangeListener)m_referencedModels.get(THIS_TABLE_MODEL)).rowChanged(pos, rowCount, action);
		}
		catch (ClassCastException cce) {
			ErrorLog.warning(getClass().getName() + ".fireRowChanged: could not fire row changed event because the referenced table is not an " +
					RowChangeListener.class.getName() + " (it's a " + m_referencedModels.get(THIS_TABLE_MODEL).getClass().getName() + ")");
		}
	}
	
	
	/**
	 * ADDED and MOVED shift keys up for inserts; the two REMOVED kinds shift them down, differing
	 * in whether stored rows drop too.
	 */
	protected static enum RowEventType {
		ADDED, REMOVED_EVERYWHERE, REMOVED_HERE, MOVED
	}
}
