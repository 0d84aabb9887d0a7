package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelException;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelObserver;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.EditableTableModel;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *  Node that represents a table.
 */
public class TableNode extends DomNode implements AttributeNames, DynamicElement, ListChangedListener, EditableTableModel, ModelObserver {
  public final static String TABLE = "table";

  /**
   * Columns in declaration order; when a notes list is configured it is always appended last, so
   * the final index is the note column.
   */
  private Vector columns;
  private int rowCount = 0;
  private int minimumRowCount = 0;
  /**
   * Set while syncColumnSizes pads columns, so listChanged ignores the resulting events instead of
   * counting them as user inserts.
   */
  private boolean syncing = false;
  /**
   * Set during multi-column edits so per-cell change events are suppressed until all columns are
   * consistent.
   */
  private boolean modifying = false;
  private String noteId = "";
  private String notesId = "";
  private boolean moveAllColumns = true;
  private boolean visible = true;
  protected IFExpression enableExpression = null;
  private boolean emptyOnDisable = false;

  /**
   *  Constructor for the TableNode object
   *
   *@param  el  The element of this node
   */
  public TableNode(Element el) {
    super(el);
  }

  /**
   *  Adds a listener for table model events.
   *
   *@param  listener  The listener to be added
   */
  public void addModelListener(IFTableModelListener listener) {
    valueListeners.add(IFTableModelListener.class, listener);
  }

  /**
   *  Removes a listener for table model events.
   *
   *@param  listener  The listener to be removed
   */
  public void removeModelListener(IFTableModelListener listener) {
    valueListeners.remove(IFTableModelListener.class, listener);
  }

  /**
   *  Gets the Lazy attribute of the TableNode object. Will be true if the table is a lazy table. A lazy table must call
   *  updateLazy() to update rows/columns
   *
   *@return    The Lazy value
   */
  public boolean isLazy() {
    return false;
  }

  /**
   *  Does nothing, only lazy tables use this method
   */
  public void updateLazy() {
  }

  /**
   *  Adds a new row before the selected.
   *
   *@param  index  Describes what row the new row shall be inserted in
   *@return        always true
   */
  public boolean addRowBefore(int index) {
    try {
      // Every column gets the empty entry before any listener is notified, so no listener observes
      // columns of unequal length.
      modifying = true;
      // add new rows to each column
      for (int i = 0; i < getColumnCount(); i++) {
        getColumn(i).addEmptyEntryBefore(index);
      }
      for (int i = 0; i < getColumnCount(); i++) {
        ((DomNode) getColumn(i)).notifyListeners();
      }
      // The finally block still clears the flag when a column throws, so later change events are
      // not swallowed.
      return true;
    }
    finally {
      modifying = false;
    }
  }

  /**
   *  Helper function to check whether all list have the same size.
   *
   *@return    the difference between the common column size and the current row count, or 0 if the columns differ
   *      in size or there are no columns
   */
  private int pendingRowCount() {
    // -1 marks that no column has been seen yet; with no columns the method returns 0.
    int size = -1;
    for (int i = 0; i < getColumnCount(); i++) {
      IFList attr = getColumn(i);
      if (size < 0) {
        size = attr.size();
      } else if (size != attr.size()) {
        // A mid-edit state where some columns have grown and others not yet reports no change; the
        // event from the last column to catch up carries the whole delta.
        return 0;
      }
    }
    if(size < 0) return 0;
    // Positive after inserts, negative after deletes; e.g. columns of size 5 with rowCount 3 give
    // 2.
    return size - rowCount;
  }

  private void updateMinimumRowCount() {
    // An explicit min-entries on the table overrides anything declared on the columns.
    if (element.hasAttribute("min-entries")) {
      minimumRowCount = getIntAttribute("min-entries");
    } else if (getColumnCount() == 0) {
      minimumRowCount = 0;
    } else {
      int min = -1;
      for (int i = 0; i < getColumnCount(); i++) {
        if (min == -1) {
          min = getColumn(i).getMinEntries();
        } else if (min != getColumn(i).getMinEntries() && !isNoteColumn(i)) {
          com.calbetra.util.Log.error("TableNode id = \"" + getInstanceName() + "\": all columns must have same min-entries!");
        }
      }
      minimumRowCount = min;
    }
  }

  private boolean isNoteColumn(int index) {
    // The note column is identified purely by position, so it must stay the last column.
    if (hasNoteId() && index == getColumnCount() - 1) {
      return true;
    } else {
      return false;
    }
  }

  /**
   *  Updates the rowCount to the number of rows to display.
   */
  private void updateRowCount() {
    if (getColumnCount() == 0) {
      rowCount = 0;
    }
    // The longest column defines the row count, so unequal columns show empty cells instead of
    // losing rows.
    int max = 0;
    for (int i = 0; i < getColumnCount(); i++) {
      max = Math.max(max, getColumn(i).size());
    }
    rowCount = max;
  }

  public boolean isRemovableRow(int row) {
    // Rows below the minimum count are fixed and cannot be removed.
    if(row < minimumRowCount || row >= rowCount) return false;
    return true;
  }

  public boolean isEmptyOnDisable() {
    return emptyOnDisable;
  }

  /**
   *  Notifies the table model listeners that rows were inserted.
   *
   *@param  startRow  First inserted row
   *@param  endRow    Last inserted row
   */
  protected void fireRowsInserted(int startRow, int endRow) {
    Object[] listeners = valueListeners.getListenerList();
    IFTableModelEvent ev = null;
    // The listener list stores class/listener pairs, hence the step of 2; the event is built
    // lazily and shared by all matching listeners.
    for (int i = 0; i <= listeners.length - 2; i += 2) {
      if (listeners[i] == IFTableModelListener.class) {
        if (ev == null) {
          ev = new IFTableModelEvent(this, startRow, endRow);
        }
        ((IFTableModelListener) listeners[i + 1]).rowsInserted(ev);
      }
    }
  }

  /**
   *  Notifies the table model listeners that cells of a column have changed.
   *
   *@param  startRow  First changed row, -1 for all rows
   *@param  endRow    Last changed row, -1 for all rows
   *@param  column    The changed column
   */
  public void fireColumnChanged(int startRow, int endRow, int column) {
    Object[] listeners = valueListeners.getListenerList();
    IFTableModelEvent ev = null;
    for (int i = 0; i <= listeners.length - 2; i += 2) {
      if (listeners[i] == IFTableModelListener.class) {
        if (ev == null) {
          ev = new IFTableModelEvent(this, startRow, endRow, column);
        }
        ((IFTableModelListener) listeners[i + 1]).rowsDeleted(ev);
      }
    }
  }

  /**
   *  Notifies the table model listeners that a row was moved.
   *
   *@param  fromRow  The old row index
   *@param  toRow    The new row index
   */
  protected void fireRowsMoved(int fromRow, int toRow) {
    Object[] listeners = valueListeners.getListenerList();
    IFTableModelEvent ev = null;
    for (int i = 0; i <= listeners.length - 2; i += 2) {
      if (listeners[i] == IFTableModelListener.class) {
        if (ev == null) {
          ev = new IFTableModelEvent(this, fromRow, toRow);
        }
        ((IFTableModelListener) listeners[i + 1]).tableChanged(ev);
      }
    }
  }

  /**
   *  Notifies the table model listeners that rows were deleted.
   *
   *@param  startRow  First deleted row
   *@param  endRow    Last deleted row
   */
  protected void fireRowsDeleted(int startRow, int endRow) {
    Object[] listeners = valueListeners.getListenerList();
    IFTableModelEvent ev = null;
    for (int i = 0; i <= listeners.length - 2; i += 2) {
      if (listeners[i] == IFTableModelListener.class) {
        if (ev == null) {
          ev = new IFTableModelEvent(this, startRow, endRow);
        }
        ((IFTableModelListener) listeners[i + 1]).rowsUpdated(ev);
      }
    }
  }

  /**
   *  Gets the ColumnCount attribute of the TableNode object
   *
   *@return    The ColumnCount value
   */
  public int getColumnCount() {
    return this.columns == null ? 0 : columns.size();
  }

  /**
   *  Gets the ColumnIndex attribute of the TableNode object
   *
   *@param  id  The id of the column
   *@return     The ColumnIndex value, -1 if not found
   */
  public int getColumnIndex(String id) {
    if (this.columns != null) {
      if (id != null)
        for (int i = 0; i < columns.size(); i++)
          if (id.equals(((IFAbstractNode) getColumn(i)).getInstanceName())) {
            return i;
          }
      // "note" is an alias for the note column when no column carries that instance name.
      if (id != null && id.equals("note") && hasNoteId()) {
        return getColumnCount() - 1;
      } else {
        return -1;
      }
    }
    return -1;
  }

  /**
   *  Gets the column total
   *
   *@return    The total value
   */
  public Object getColumnTotal(int column) {
    return null;
  }

  /**
   *  Gets the minimumRowCount attribute of the TableNode object
   *
   *@return    The minimumRowCount value
   */
  public int getMinimumRowCount() {
    return minimumRowCount;
  }

  /**
   *  Sets the minimumRowCount attribute of the TableNode object
   *
   *@param  rowcount  The new minimumRowCount value
   */
  public void setMinimumRowCount(int rowcount) {
    minimumRowCount = rowcount;
  }

  /**
   *  Gets the rowCount attribute of the TableNode object
   *
   *@return    The rowCount value
   */
  public int getRowCount() {
    return rowCount;
  }

  /**
   *  Gets the Value attribute of the TableNode object
   *
   *@param  row     The row of the cell
   *@param  column  The column of the cell
   *@return         The Value value
   */
  public Object getValue(int row, int column) {
    // Rows past rowCount read as null unless log category 16 is enabled, in which case the column
    // is queried directly.
    if (row >= rowCount && !com.calbetra.util.Log.isCategoryEnabled(16)) {
      return null;
    }
    Object v = getColumn(column).getDisplayValue(row);
    return v;
  }

  /**
   *  Gets the imported value of a cell
   *
   *@param  row     The row of the cell
   *@param  column  The column of the cell
   *@return         The imported value
   */
  public Object getImportedValue(int row, int column) {
    if (row >= rowCount && !com.calbetra.util.Log.isCategoryEnabled(16)) {
      return null;
    }
    Object v = getColumn(column).getImportedValue(row);
    return v;
  }

  private void syncColumnSizes() {
    try {
      syncing = true;
      updateMinimumRowCount();
      updateRowCount();
      // add rows in each attribute to the minimum rowcount
      int min = Math.max(minimumRowCount, rowCount);
      for (int i = 0; i < getColumnCount(); i++) {
        IFList attr = getColumn(i);
        while (attr.size() < min) {
          attr.addEmptyEntry();
        }
      }
      // the rows added up to the minimum count as rows
      updateRowCount();
    }
    finally {
      syncing = false;
    }
  }

  /**
   *  Called from columns when their content is modified.
   *
   *@param  event  The change event of the column
   */
  public void listChanged(ListChangedEvent event) {
    if (syncing) {
      return;
    }
    // Events from lists that are not columns of this table are ignored.
    int index = columns.indexOf(event.getSource());
    if (index < 0) {
      return;
    }
    int affectedIndex = event.getIndex();
    switch (event.getType()) {
      case 1:
        {
          // Insert: rowCount is only advanced once all columns agree in size.
          int rowDelta = pendingRowCount();
          if (rowDelta == 0)
            return;
          rowCount += rowDelta;
          // The inserted range ends at the event index; e.g. index 6 with delta 2 reports rows 5
          // to 6.
          fireRowsInserted(affectedIndex - rowDelta + 1, affectedIndex);
          break;
        }
      case 2:
        {
          int rowDelta = pendingRowCount();
          if (rowDelta == 0)
            return;
          rowCount += rowDelta;
          // Delete: rowDelta is negative, so e.g. index 4 with delta -2 reports rows 4 to 5.
          fireRowsDeleted(affectedIndex, affectedIndex - rowDelta - 1);
          break;
        }
      case 3:
        {
          if (modifying)
            return;
          // -1 means the whole column changed; changes to rows beyond rowCount are not reported.
          if (affectedIndex == -1) {
            fireColumnChanged(-1, -1, index);
          } else if (affectedIndex < getRowCount()) {
            fireColumnChanged(affectedIndex, affectedIndex, index);
          }
          break;
        }
    }
  }

  public void setMoveAllColumns(boolean b) {
    moveAllColumns = b;
  }

  /**
   *  Moves a row.
   *
   *@param  fromRow  The row to move
   *@param  toRow    The new position of the row
   *@return          true if the row was moved
   */
  public boolean moveRow(int fromRow, int toRow) {
    return moveEntries(fromRow, toRow, moveAllColumns);
  }

  public boolean moveEntries(int fromRow, int toRow, boolean complete) {
    // Rows below the minimum count are pinned and cannot be moved or be a move target.
    if (fromRow < getMinimumRowCount() || toRow < getMinimumRowCount()) {
      return false;
    }
    // toRow may equal rowCount, which allows moving a row to the end.
    if (fromRow >= getRowCount() || toRow > getRowCount()) {
      return false;
    }
    try {
      modifying = true;
      // With complete false the first column stays in place and only the others move.
      for (int i = complete ? 0 : 1; i < getColumnCount(); i++) {
        getColumn(i).moveEntry(fromRow, toRow);
      }
      fireRowsMoved(fromRow, toRow);
      return true;
    }
    finally {
      modifying = false;
    }
  }

  /**
   *  Removes a row from all columns.
   *
   *@param  row  The row to remove
   *@return      true if the row was removed from every column
   */
  public boolean removeRow(int row) {
    // Only rows between the minimum count and rowCount can be removed.
    if(!isRemovableRow(row)) return false;
    boolean ok = true;
    try {
      // modifying prevents column change events while removing the rows
      modifying = true;
      // remove row data in each column
      for (int i = 0; i < getColumnCount(); i++) {
        // A failing column is logged and the rest are still processed, so columns may end up
        // unequal in size; the result reports false.
        try {
          getColumn(i).removeEntryAt(row);
        } catch (ModelException e) {
          com.calbetra.util.Log.errorWithCause(getClass().getName() + ".removeRow()", e);
          ok = false;
        }
      }
      for (int i = 0; i < getColumnCount(); i++) {
        ((DomNode) getColumn(i)).notifyListeners();
      }
      fireValueChanged();
    }
    finally {
      modifying = false;
    }
    return ok;
  }

  public void setOverflowStartIndex(int index) {
    for (int i = 0; i < getColumnCount(); i++) {
      getColumn(i).setOverflowStartIndex(index);
    }
  }

  /**
   *  Sets the value of a cell.
   *
   *@param  row     The row of the cell
   *@param  column  The column of the cell
   *@param  aValue  The new value
   */
  public void setValue(int row, int column, Object aValue) {
    // Errors are logged rather than thrown so a bad edit does not break the table view.
    try {
      getColumn(column).setValue(aValue, row);
    } catch (Throwable e) {
      com.calbetra.util.Log.errorWithCause(getClass().getName() + ".setValue()", e);
    }
  }

  public void setImported(int row, int column, boolean imported) {
    try {
      getColumn(column).setImported(row, imported);
    } catch (Throwable e) {
      com.calbetra.util.Log.errorWithCause(getClass().getName() + ".setImported()", e);
    }
  }

  public void setImportedValue(int row, int column, Object aValue) {
    try {
      getColumn(column).setImportedValue(row, aValue);
    } catch (Throwable e) {
      com.calbetra.util.Log.errorWithCause(getClass().getName() + ".setImportedValue()", e);
    }
  }

  /**
   *  Sets a disabled (grayed out) cell.
   *
   *@param  row     The row of the cell.
   *@param  column  The column of the cell.
   */
  public void setCellEnabled(int row, int column, boolean enabled) {
    // not implemented
  }

  /**
   *  Set a cell to be mandatory.
   *
   *@param  row     The row of the cell.
   *@param  column  The column of the cell.
   */
  public void setCellMandatory(int row, int column, boolean mandatory) {
    // not implemented
  }

  /**
   *  Gets a column of this TableNode.
   *
   *@param  column  The index of the wanted column.
   *@return         The column (IFList) specified.
   */
  public IFList getColumn(int column) {
    return (IFList) columns.elementAt(column);
  }

  /**
   *  Syncronize internal representation of node with the XML markup. Loads the table columns from the child elements.
   */
  @Override
  public void init() {
    super.init();
    // load table columns
    if (columns == null) {
      // Loading happens only on the first init; later calls keep the existing columns.
      columns = new Vector();
      NodeList nl = element.getChildNodes();
      String id = null;
      for (Enumeration e = new ElementChildEnumeration(nl); e.hasMoreElements();) {
        try {
          IFAbstractNode x = (IFAbstractNode) e.nextElement();
          IFList attr;
          // resolve column id from the list-id attribute
          if (x instanceof ColumnIdNode) {
            String listId = x.getAttribute("list-id");
            id = listId;
            // find the column
            attr = (IFList) findComponent(listId);
          } else {
            attr = (IFList) x;
          }
          if (attr != null) {
            attr.addListChangedListener(this);
            ((ModelListener) attr).onModelChanged(this);
            columns.addElement(attr);
          } else {
            // id holds the most recent list-id, so a direct child that fails logs a stale or null
            // id.
            com.calbetra.util.Log.error("TableNode.syncInternalWithXml(): column with id " + id + "not found.");
          }
        } catch (ClassCastException ex) {
          com.calbetra.util.Log.error("TableNode.syncInternalWithXml(): column with id " + id + "is not an IFList.");
        } catch (Throwable ex) {
          com.calbetra.util.Log.errorWithCause(getClass().getName() + ".loadFromDOM()", ex);
        }
      }
      // The notes column is added after the regular columns so it ends up last.
      addNotesColumn();
      // expand size to minimum rows
      syncColumnSizes();
      emptyOnDisable = "yes".equals(getAttribute("empty-on-disable"));
      ExpressionParser ep = null;
      String enable = this.getAttribute("enable");
      if(enable.length() > 0) {
        if(ep == null) {
          ep = new ExpressionParser(getModel(), this);
        }
        setEnabledExpression(ep.parse(enable));
      }
      // A null listener makes the enable expression evaluate once to set the initial visibility.
      addModelListener2(null);
    }
  }

  /**
   *  Lets the peer bean do some clean up.
   */
  public void cleanUp() {
  }

  /**
   *  Saves the table's values: they are kept in the nodes already.
   */
  public void saveValues() {
  }

  /**
   *  <P>Link Java objects, i.e. view and controllers, to the XML markup.</P>
   */
  public void connect() {
  }

  /**
   *  <P>Disconnect the Java objects from the XML markup</P>
   */
  @Override
  public void disconnect() {
  }

  /**
   *  Gets the color set as table foreground.
   *
   *@param  rowIndex     Index of the row in the JTable.
   *@param  columnIndex  Index of the column in the table.
   *@return              The foreground (text) color
   */
  public Color getForeground(int rowIndex, int columnIndex) {
    return SystemColor.textText;
  }

  public int getWorkingRowCount() {
    return 0;
  }

  public boolean isSelfExtending() {
    return false;
  }

  public void setSelfExtending(boolean extending) {
  }

  public boolean rowEmpty(int row) {
    // Out-of-range rows count as empty.
    if (row < 0 || row >= getRowCount()) {
      return true;
    }
    for (int i = 0; i < getColumnCount(); i++) {
      if (getValue(row, i) != null) {
        return false;
      }
    }
    return true;
  }

  /**
   *  This table model is special in that it also may decide which rows and columns that should be visible to the user.
   *
   *@return    The Editable value
   */
  @Override
  public boolean isEditable() {
    return visible;
  }

  /**
   *  Tells whether a cell is enabled.
   *
   *@param  row     The row of the cell
   *@param  column  The column of the cell
   *@return         true if the cell is enabled
   */
  public boolean isEnabled(int row, int column) {
    if (column >= 0 && column < getColumnCount()) {
      return getColumn(column).isEnabled(row);
    } else {
      return false;
    }
  }

  /**
   *  Tells whether a cell holds an imported value.
   *
   *@param  row     The row of the cell
   *@param  column  The column of the cell
   *@return         true if the cell is imported
   */
  public boolean isImported(int row, int column) {
    if (column >= 0 && column < getColumnCount()) {
      return getColumn(column).isImported(row);
    } else {
      return false;
    }
  }

  /**
   *  Tells whether the imported value of a cell is overridden.
   *
   *@param  row     The row of the cell
   *@param  column  The column of the cell
   *@return         true if the cell is overridden
   */
  public boolean isOverridden(int row, int column) {
    if (column >= 0 && column < getColumnCount()) {
      return getColumn(column).isOverridden(row);
    } else {
      return false;
    }
  }

  /**
   *  Add a special column to the table. This column can contain notes to display to the users of the application.
   */
  private void addNotesColumn() {
    // When the notes repository is missing the table simply has no note column.
    if (hasAttribute("notes-id")) {
      notesId = getAttribute("notes-id");
      NotesNode nn = (NotesNode) findComponent(notesId);
      if (nn == null) {
        com.calbetra.util.Log.info("No notes-repository found with ID: " + notesId);
        return;
      }
      // Without note-id the table's own id selects its list inside the repository.
      if (hasAttribute("note-id")) {
        noteId = getAttribute("note-id");
      } else {
        noteId = getAttribute("id");
      }
      IFList notes = nn.findList(noteId);
      notes.addListChangedListener(this);
      ((ModelListener) notes).onModelChanged(this);
      columns.addElement(notes);
    }
  }

  public boolean hasContent(int row, int column) {
    IFList col = getColumn(column);
    if (col != null) {
      return col.hasContent(row);
    }
    return false;
  }

  @Override
  public boolean isElseEnabled() {
    // The first non-null column decides; other columns are not consulted.
    int n = getRowCount();
    if (n <= 0) {
      return false;
    } else {
      for (int i = 0; i < getColumnCount(); i++) {
        IFList list = getColumn(i);
        if(list != null) {
          return list.isElseEnabled();
        }
      }
    }
    return false;
  }

  private boolean hasNoteId() {
    return !noteId.equals("");
  }

  public Color getBackground(int row) {
    return null;
  }

  /**
   *  Tells whether a cell is mandatory.
   *
   *@param  row     The row of the cell
   *@param  column  The column of the cell
   *@return         true if the cell is mandatory
   */
  public boolean isMandatory(int row, int column) {
    if (column >= 0 && column < getColumnCount()) {
      return getColumn(column).isMandatory(row);
    } else {
      return false;
    }
  }

  public String getNoteId() {
    return noteId.equals("") ? null : noteId;
  }

  public String getNotesId() {
    return notesId.equals("") ? null : notesId;
  }

  public boolean skipMinEntries() {
    return "yes".equals(getAttribute("skip-min-entries"));
  }

  public void setVisible(boolean b) {
    // Listeners are notified only on an actual change.
    if(b == visible) return;
    visible = b;
    fireValueChanged();
  }

  @Override
  public void addModelListener2(ModelListener l) {
    if(l == null) {
      if(enableExpression != null) {
        setVisible(toBoolean(enableExpression.eval()));
      }
    } else if(l == enableExpression) {
      setVisible(toBoolean(enableExpression.eval()));
    }
  }

  public boolean contentShown() {
    // Hidden tables still show content unless empty-on-disable is "yes".
    if(visible) return true;
    return !isEmptyOnDisable();
  }

  /**
   * Sets the expression that decides whether the table is enabled.
   */
  @Override
  public void setEnabledExpression(IFExpression e) {
    // The old expression is detached before replacement so it stops notifying this table.
    if(enableExpression != null) {
      enableExpression.disconnectOperands();
      enableExpression.onModelRemoved((ModelObserver) this);
    }
    enableExpression = e;
    if(enableExpression != null) {
      enableExpression.onModelChanged(this);
    }
  }

  @Override
  public IFExpression getVisibilityExpression() {
    return enableExpression;
  }

  @Override
  public void endVisit(NodeVisitor visitor) {
    visitor.endTable(this);
  }

  @Override
  public void beginVisit(NodeVisitor visitor) {
    visitor.beginTable(this);
  }

  @Override
  public boolean mayVisitChildren() {
    return true;
  }



}
