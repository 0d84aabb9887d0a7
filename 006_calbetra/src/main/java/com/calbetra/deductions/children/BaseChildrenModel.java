package com.calbetra.deductions.children;

import com.calbetra.deductions.children.jaxb.ColumnType;
import com.calbetra.deductions.children.jaxb.TableDependencyType;
import com.calbetra.deductions.children.utils.ChildrenTableModelListener;
import com.calbetra.deductions.children.utils.IColumnMapping;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFList;
import com.calbetra.model.shadow.FilterableModel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.RowChangeListener;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base class for the table models of the Children mappings module.
 * 
 * It wraps a table of a ModelContext and maps the simple column names used by the
 * Children mappings to the columns of the wrapped table, using the IColumnMapping
 * associated to the model.
 * 
 * It listens for changes in the wrapped model to keep an index from row IDs
 * to row indexes.
 */
public class BaseChildrenModel implements RowChangeListener, IFTableModelListener {
  private IColumnMapping m_columnIds;
  private String m_tableName;

  private RowChangeListener m_realModel = null;
  private boolean selfExtending = false;
  private String m_realTableModel = null;
  private boolean wrapsLibraryModel = false;
  private Map<String, Integer> m_index = new HashMap<String, Integer>();
  private RowEvent m_firingEvent = new RowEvent();
  private boolean autoReload = true;

  public BaseChildrenModel(ModelContext model, String table) {
    m_tableName = table;
    wrapsLibraryModel = model instanceof ExtendedFormData;
    // The mapping and the table model are taken from the given model; a ExtendedFormData gives
    // the shadow copies of its base model's tables.
    ModelContext realModel = model;

    m_columnIds = DefaultColumnMapping.getMappingForModel(realModel);
    m_realTableModel = m_columnIds.getTableDescritionAttr(m_tableName, "map-to");
    m_realModel = (RowChangeListener) realModel.findElement(m_realTableModel);
    // The wrapped model must not add rows on its own and must fire events, since the row ID index
    // is rebuilt from those events.
    m_realModel.setSelfExtending(false);
    m_realModel.setEventsEnabled(true);
    
    // Only a FilterableModel can be told which column holds the row IDs; the name comes from the
    // "map-to" attribute of the mapped "ID" column.
    if (wrapsLibraryModel) {
      FilterableModel fm = (FilterableModel)m_realModel;
      String idColumn = m_columnIds.getModelColumnAttr(m_tableName, "ID", "map-to");
      fm.setIdColumn(idColumn);
      ErrorLog.trace(String.format("defined the custom id column %s for table %s", idColumn, m_tableName));
    }

    // Registering before the first index build means later changes in the wrapped model keep the
    // index current.
    m_realModel.addModelListener(this);
    updateIndex2(-1, -1);
  }
  
  /**
   * Re-evaluates, for every row, the listeners of the tables depending on this one.
   * 
   * @param conf the configuration object having all correct settings.
   * @param dataModel not used.
   * @return <code>true</code> if any change was made.
   */
  public boolean updateDependentModels(DialogConfiguration conf, ModelContext dataModel) {
    boolean fired = false;
    // Only tables that depend on this one are visited.
    Iterator<String> childNamesIt = findDependentModels(new String[] {m_tableName}, true);
    while(childNamesIt.hasNext()) {
      String childName = childNamesIt.next();
      ChildrenTableModelListener l = (ChildrenTableModelListener)conf.getListener(childName);
      if (l != null) {
        // Listener names have the form "table.column"; the part before the first dot names the
        // child table.
        BaseChildrenModel cm = conf.getLoadedTableModel(childName.split("\\.")[0], null);
        for (int i = 0; i < cm.getRowCount(); i++) {
          // Every row is evaluated even after a change is found, so all conditions are re-applied.
          fired |= l.evaluateCondition(i, -1);
        }
      }
    }
    return fired;
  }
  
  /**
   * Returns an Iterator over the names of the tables related to the given (array of) table names.
   * @param findChildren if <code>true</code>, will find the dependent tables of the given table(s);
   *                     <code>false</code> finds the parent tables.
   * @param tableName the table name to use for finding relations to/from.
   * @return an Iterator over the related table names.
   */
  public Iterator<String> findDependentModels(String[] tableName, boolean findChildren) {
    return m_columnIds.getNameIterator(findChildren, tableName);
  }
  
  public void addModelListener(IFTableModelListener l) {
    // Removing first keeps a listener from being registered twice.
    m_realModel.removeModelListener(l);
    m_realModel.addModelListener(l);
  }

  @Override
  public boolean addRowBefore(int index) {
    // The pending event is recorded while the wrapped model works, so toString can report it;
    // reset in finally clears it even on failure.
    m_firingEvent.set(RowEventType.ADDED, index, index);
    try {
      return m_realModel.addRowBefore(index);
    }
    finally {
      m_firingEvent.reset();
    }
  }

  @Override
  public void cleanUp() {
    m_realModel.cleanUp();
    updateIndex2(-1, -1);
  }

  @Override
  public void connect() {
    m_realModel.connect();
  }

  @Override
  public void disconnect() {
    m_realModel.disconnect();
  }

  public String getRealColumnName(int column) {
    return m_columnIds.getModelColumnAttr(m_tableName, column, "map-to");
  }
    
  
  /**
   * Returns the list of values in the specified <code>column</code> <em>in the underlying model</em>.
   *  
   * @param column the column index in this model (not the model underlying this model!).
   * @return the list.
   */
  public IFList getColumn(int column) {
    // Every column index of this model is translated to the wrapped model through the "map-to"
    // name before use.
    String nativeColumn = getRealColumnName(column);
    column = m_realModel.getColumnIndex(nativeColumn);
    return m_realModel.getColumn(column);
  }

  @Override
  public int getColumnCount() {
    return m_columnIds.getColumnIndex(m_tableName);
  }

  @Override
  public int getColumnIndex(String columnId) {
    return m_columnIds.getColumnIndexInTable(m_tableName, columnId);
  }

  @Override
  public Object getColumnTotal(int column) {
    String nativeColumn = getRealColumnName(column);
    int nativeIndex = m_realModel.getColumnIndex(nativeColumn);
    return m_realModel.getColumnTotal(nativeIndex);
  }

  @Override
  public Color getForeground(int row, int column) {
    String nativeColumn = getRealColumnName(column);
    column = m_realModel.getColumnIndex(nativeColumn);
    return m_realModel.getForeground(row, column);
  }

  @Override
  public Color getBackground(int row) {
    return m_realModel.getBackground(row);
  }

  @Override
  public boolean isEnabled(int row, int column) {
    String nativeColumn = getRealColumnName(column);
    column = m_realModel.getColumnIndex(nativeColumn);
    return m_realModel.isEnabled(row, column);
  }

  @Override
  public boolean isImported(int row, int column) {
    String nativeColumn = getRealColumnName(column);
    column = m_realModel.getColumnIndex(nativeColumn);
    return m_realModel.isImported(row, column);
  }

  @Override
  public boolean isOverridden(int row, int column) {
    String nativeColumn = getRealColumnName(column);
    column = m_realModel.getColumnIndex(nativeColumn);
    return m_realModel.isOverridden(row, column);
  }

  @Override
  public boolean isMandatory(int row, int column) {
    String nativeColumn = getRealColumnName(column);
    column = m_realModel.getColumnIndex(nativeColumn);
    return m_realModel.isMandatory(row, column);
  }

  @Override
  public int getMinimumRowCount() {
    return m_realModel.getMinimumRowCount();
  }

  @Override
  public void setRowLimit(int limit) {
    m_realModel.setRowLimit(limit);
  }

  @Override
  public int getRowCount() {
    return m_realModel.getRowCount();
  }

  /**
   * Returns the value of the specified cell.
   * This implementation retrieves the value of the <em>natively mapped column</em> of this model.
   * @param row the row index.
   * @param column the column index (of this model, which is a filter of the real model).
   */
  public Object getValue(int row, int column) {
    String nativeColumn = getRealColumnName(column);
    // An unmapped column reads as null instead of being looked up.
    if (nativeColumn == null) return null;
    column = m_realModel.getColumnIndex(nativeColumn);
    return m_realModel.getValue(row, column);
  }

  @Override
  public int getWorkingRowCount() {
    return m_realModel.getWorkingRowCount();
  }

  public boolean isSelfExtending() {
    return selfExtending;
  }

  /**
   * Swaps the index entries of the two rows after a successful move; equal rows return false
   * without touching the model.
   */
  public boolean moveRow(int currentRow, int destinationRow) {
    if (currentRow == destinationRow) return false;
    // IDs are read before the move, while they still sit at their old rows.
    Object fromId = getRowID(currentRow);
    Object toId = getRowID(destinationRow);
    m_firingEvent.set(RowEventType.MOVED, currentRow, destinationRow);
    try {
      boolean didIt = m_realModel.moveRows(currentRow, destinationRow, true);
      if (!didIt) return false;
      if (fromId == null)
        ErrorLog.log(String.format("%s.moveRow(%d, %d): no ID found for the 'from' row! (row %d)", toString(), currentRow, destinationRow, currentRow));
      else
        m_index.put(fromId.toString(), destinationRow);
      if (toId == null)
        ErrorLog.log(String.format("%s.moveRow(%d, %d): no ID found for the 'to' row! (row %d)", toString(), currentRow, destinationRow, destinationRow));
      else
        m_index.put(toId.toString(), currentRow);
    }
    finally {
      m_firingEvent.reset();
    }
    return true;
  }

  @Override
  public boolean moveRows(int startRow, int nRows, boolean doClear) {
    m_firingEvent.set(RowEventType.MOVED, startRow, nRows);
    try {
      return m_realModel.moveRows(startRow, nRows, doClear);
    }
    finally {
      m_firingEvent.reset();
    }
  }

  @Override
  public void setEventsEnabled(boolean enable) {
    m_realModel.setEventsEnabled(enable);
  }

  public void removeModelListener(IFTableModelListener listener) {
    m_realModel.removeModelListener(listener);
  }

  public boolean removeRow(int row) {
    m_firingEvent.set(RowEventType.REMOVED, row, row);
    try {
      if (m_realModel.removeRow(row)) {
        Iterator<Map.Entry<String, Integer>> it = m_index.entrySet().iterator();
        while (it.hasNext()) {
          Map.Entry<String, Integer> entry = it.next();
          // Only the first entry pointing at the removed row is dropped; updateIndex2 then
          // re-reads the rows from there on.
          if (entry.getValue() != null && entry.getValue() == row) {
            it.remove();
            break;
          }
        }
        updateIndex2(row, -1);
        return true;
      }
      else {
        logDebug(String.format("%s.removeRow(%d)", toString(), row));
        return false;
      }
    }
    finally {
      m_firingEvent.reset();
    }
  }
  
  /**
   * Rebuilds the ID index for rows startRow..endRow; both negative clears it entirely and rereads
   * all rows.
   */
  public void updateIndex2(int startRow, int endRow) {
    boolean clearAll = startRow < 0 && endRow < 0;
    if (clearAll) m_index.clear();
    if (startRow < 0) startRow = 0;
    // A negative end means up to the last non-working row, e.g. 10 rows with 2 working gives
    // endRow 7; never below startRow.
    if (endRow < 0) endRow = Math.max(startRow, getRowCount() - getWorkingRowCount() - 1);
    if (!clearAll) {
      Iterator<Map.Entry<String, Integer>> it = m_index.entrySet().iterator();
      while(it.hasNext()) {
        Map.Entry<String, Integer> row = it.next();
        // Entries pointing into the range are dropped before being re-read, so IDs that moved away
        // disappear.
        if (BooleanUtil.isBetween(row.getValue(), startRow, endRow)) {
          it.remove();
        }
      }
    }
    // reading the row IDs refills the index
    for (int i = startRow; i <= endRow; i++) {
      getRowID(i);
    }
    logDebug(toString() + String.format(".updateIndex(%d, %d)", startRow, endRow));
  }

  @Override
  public void setSelfExtending(boolean enable) {
    selfExtending = enable;
  }

  /**
   * Returns the enclosed list model.
   * @return the RowChangeListener instance wrapped by this BaseChildrenModel.
   */
  public RowChangeListener getRealModel() {
    return m_realModel;
  }

  /**
   * Stores a value in the cell at the specified <code>row</code> and <code>column</code>
   * of the <em>mapped column</em>.
   * 
   * @param row the row index.
   * @param column the column index (of this model, which is a filter of the real model).
   * @param value the value to store.
   */
  public void setValue(int row, int column, Object value) {
    String nativeColumn = getRealColumnName(column);
    ErrorLog.trace(String.format("%s: setValue(row %d, column %d(%s), value ", toString(), row, column, nativeColumn) + value + ")");
    column = m_realModel.getColumnIndex(nativeColumn);
    m_realModel.setValue(row, column, value);
  }

  @Override
  public void setImported(int row, int column, boolean imported) {
    String nativeColumn = getRealColumnName(column);
    column = m_realModel.getColumnIndex(nativeColumn);
    m_realModel.setImported(row, column, imported);
  }

  @Override
  public boolean skipMinEntries() {
    return m_realModel.skipMinEntries();
  }

  @Override
  public boolean rowEmpty(int row) {
    return m_realModel.rowEmpty(row);
  }

  /**
   * @see RowChangeListener#onRowRangeChanged(int, int, int)
   */
  @Override
  public void onRowRangeChanged(int fromIndex, int  toIndex, int rowDirection) {
  }

  @Override
  public String getNotesId() {
    return m_realModel.getNotesId();
  }

  @Override
  public String getNoteId() {
    return m_realModel.getNoteId();
  }

  /**
   * Currently does nothing.
   */
  @Override
  public void setImportedValue(int row, int column, Object value) {
  }

  public Object getImportedValue(int row, int column) {
    String nativeColumn = getRealColumnName(column);
    column = m_realModel.getColumnIndex(nativeColumn);
    return m_realModel.getImportedValue(row, column);
  }

  public ColumnType getColumnTableAttrs(int column) {
    return m_columnIds.getColumn(m_tableName, column);
  }
  
  public String getTableModelId() {
    return m_realTableModel;
  }
  
  /**
   * Returns the value in the given column of the underlying list of data.
   * 
   * <p>Notice: this column index is the column index <em>within the real list of data</em>!</p>
   * 
   * @param row the row index
   * @param column the column index of the wrapped model!
   * @return the value.
   */
  public Object getMappedValue(int row, int column) {
    return m_realModel.getValue(row, column);
  }
  
  /**
   * Returns the index (inside the wrapped model) for the given column ID.
   * @param columnId the column ID (or name).
   * @return the column index inside the wrapped model.
   */
  public int getMappedColumnIndex(String columnId) {
    String colName = m_columnIds.getModelColumnAttr(m_tableName, columnId, "map-to");
    if (colName == null) {
      ErrorLog.log(toString() + ".getMappedColumnIndex: no mapping found for column " + columnId);
      return -1;
    }
    return m_realModel.getColumnIndex(colName);
  }
  
  /**
   * Assigns an arbitrary value to a row ID column.
   * @param row the underlying model row index.
   * @param id the value to use. The client must ensure that this value is correctly fit for the underlying model.
   * 
   */
  public void setRowID2(int row, Object id) {
    // Drops any entry keyed by the text "null", as produced by String.valueOf on a null ID.
    m_index.remove("null");
    // This is the ID column index inside the wrapped model, taken from the mapping.
    int idColumn = getMappedColumnIndex("ID");
    Object oldId = m_realModel.getValue(row, idColumn);
    if (oldId != null && Integer.valueOf(row).equals(m_index.get(String.valueOf(oldId))))
      m_index.remove(String.valueOf(oldId));
    m_realModel.setValue(row, idColumn, id);
    m_index.put(String.valueOf(id), row);
    logDebug(toString() + String.format(".setRowID(%d, %s)", row, id));
  }
  
  public Object getRowID(int row) {
    int idColumn = getMappedColumnIndex("ID");
    Object id = m_realModel.getValue(row, idColumn);
    // Reading an ID also records it in the index; null IDs are not indexed.
    if (id != null)
      m_index.put(String.valueOf(id), row);
    logDebug(toString() + String.format(".getRowID(%d)", row));
    return id;
  }
  
  /**
   * Returns the name of this table, as identified in the mapping definitions.
   * @return the table id.
   */
  public String getTableName() {
    return m_tableName;
  }
  
  /**
   * Returns an object describing how the given <code>childTableName</code> and this table are related.
   * @param childTableName the name of the table whose relation with this one has to be found.
   * @return a TableDependencyType object.
   */
  public TableDependencyType getDependency(String childTableName) {
    return (TableDependencyType)m_columnIds.getTableDescription(String.format("%s.%s", m_tableName, childTableName));
  }
  
  /**
   * Returns -1 for IDs not in the index; the index only knows rows read since the last rebuild.
   */
  public int getRowIndex2(String id) {
    logDebug(String.format("%s.getRowIndex(%s)", toString(), id));
    Integer rowIndex = m_index.get(id);
    if (rowIndex != null) {
      return rowIndex;
    }
    return -1;
  }

  public String toString() {
    return new StringBuilder(getClass().getSimpleName()).append("[id=").append(m_tableName)
        .append(m_firingEvent.isActive() ? ", firing=" + m_firingEvent.toString() : "").append("]").toString();
  }

  public void logDebug(String msg) {
  }
  
  /**
   * Returns <code>true</code> if the event specified by <code>eventType</code> and <code>rowIndex</code>
   * should be processed by this model's listener picking up changes in the wrapped model.
   * This model class accepts all events.
   * Subclasses might impose restrictions by overriding this method.
   * 
   * @param eventType the type of event.
   * @param rowIndex the index of the row where the event occurred.
   * @return <code>true</code> if this event should be processed, <code>false</code> otherwise.
   */
  public boolean acceptsEvent(RowEventType eventType, int rowIndex) {
    return true;
  }
  
  public void rowsInserted(IFTableModelEvent e) {
    updateIndex2(e.getFirstRow(), -1);
  }

  public void rowsDeleted(IFTableModelEvent e) {
    int idColumn = getMappedColumnIndex("ID");
    // Only edits to the ID column invalidate the index.
    if (e.getColumn() == idColumn)
      updateIndex2(e.getFirstRow(), e.getLastRow());
  }

  public void tableChanged(IFTableModelEvent e) {
    getRowID(e.getFirstRow());
    getRowID(e.getLastRow());
  }

  public void rowsUpdated(IFTableModelEvent evt) {
    // Rows from the first removed one onward shift up, so they are re-read.
    updateIndex2(evt.getFirstRow(), getRowCount() - getWorkingRowCount());
  }

  /**
   * Groups together properties and co-ordinates of a row event.
   * 
   * <p><b>Note: </b>currently only one row event can be tracked at a time.</p>
   *
   */
  protected class RowEvent {
    protected RowEventType m_type;
    protected int rowStart;
    protected int rowEnd;
    
    public RowEvent() {
      reset();
    }
    
    public void set(RowEventType evtType, int rowStart, int rowEnd) {
      m_type = evtType;
      this.rowStart = rowStart;
      this.rowEnd = rowEnd;
    }
    
    public void reset() {
      m_type = null;
      // After reset the range is empty (start above end), so matches is always false.
      rowStart = Integer.MAX_VALUE;
      rowEnd = -1;
    }
    
    public RowEventType getType() {
      return m_type;
    }

    /**
     * @return the rowStart
     */
    public int getRowStart() {
      return rowStart;
    }

    /**
     * @return the rowEnd
     */
    public int getRowEnd() {
      return rowEnd;
    }
    
    public boolean isActive() { return m_type != null; }
    
    public boolean matches(RowEventType eventType, int rowIndex) {
      return eventType == m_type && rowIndex >= rowStart && rowIndex <= rowEnd;
    }
    
    public String toString() {
      return getClass().getSimpleName()
          + (!isActive() ? "" : "[" + m_type + ", " + rowStart + ", " + rowEnd + "]");
    }
  }
  
}
