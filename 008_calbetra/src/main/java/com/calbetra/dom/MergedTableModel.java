/*
 * Presents the sections, the table models nested under this node's element, as one read-only grid
 * that stacks their rows in order, with columns taken from the first "columns" element. init must
 * run before the column accessors are used, although getRowCount and getValue start it themselves.
 * A row's merged index is its index in its own section plus the row counts of all earlier
 * sections. Each section reports changes back through the four listener callbacks, which shift the
 * row range by that offset, tell every column and then pass the event on to this model's own
 * listeners under the callback of the same name. beginBatch and endBatch mute that relay and then
 * send one whole-table update.
 */
package com.calbetra.dom;

import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.EditableTableModel;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
  Aggregates rows from several table models to create a single, virtual grid
*/

public class MergedTableModel extends DomNode
  implements AttributeNames, DynamicElement, EditableTableModel, com.calbetra.swing.event.IFTableModelListener {

  /**
   * Column nodes in display order; null until init runs, and getRowCount and getValue use that
   * null as the sign to call init.
   */
  private Vector columns;
  /**
   * Child table models in the order their rows are stacked; init registers this model as a
   * listener on each one.
   */
  private Vector sections;

  public static final String MERGE_MODE = "merge";
  public static final String COLUMNS_TAG = "columns";

  public MergedTableModel(Element e) {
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

  public boolean addRowBefore(int row) {
    return false;
  }

  public void updateLazy() {
  }

  /**
   * The listener list holds class/listener pairs, hence the step of 2; one event is built at the
   * first matching listener and shared by the rest. Listeners receive it through rowsInserted, as
   * this is called from the rowsInserted handler.
   */
  protected void fireRowsUpdated(int start, int end) {
    Object listeners[] = valueListeners.getListenerList();
    IFTableModelEvent e = null;
    for (int i = 0; i <= listeners.length - 2; i += 2) {
      if (listeners[i] == IFTableModelListener.class) {
        if (e == null) {
          e = new IFTableModelEvent(this, start, end);
        }
        ((IFTableModelListener)listeners[i+1]).rowsInserted(e);
      }
    }
  }

  /**
   * Listeners receive the event through rowsDeleted, matching the handler that calls this; -1 for
   * start, end and column stands for the whole table.
   */
  public void fireCellsChanged(int start, int end, int column) {
    Object listeners[] = valueListeners.getListenerList();
    IFTableModelEvent e = null;
    for (int i = 0; i <= listeners.length - 2; i += 2) {
      if (listeners[i] == IFTableModelListener.class) {
        if (e == null) {
          e = new IFTableModelEvent(this, start, end, column);
        }
        ((IFTableModelListener)listeners[i+1]).rowsDeleted(e);
      }
    }
  }

  /**
   * Delivered through tableChanged, the callback whose handler calls this method.
   */
  protected void fireRowsInserted(int start, int end) {
    Object listeners[] = valueListeners.getListenerList();
    IFTableModelEvent e = null;
    for (int i = 0; i <= listeners.length - 2; i += 2) {
      if (listeners[i] == IFTableModelListener.class) {
        if (e == null) {
          e = new IFTableModelEvent(this, start, end);
        }
        ((IFTableModelListener)listeners[i+1]).tableChanged(e);
      }
    }
  }

  /**
   * Delivered through rowsUpdated, the callback whose handler calls this method after removing the
   * rows from each column.
   */
  protected void fireRowsDeleted(int start, int end) {
    Object listeners[] = valueListeners.getListenerList();
    IFTableModelEvent e = null;
    for (int i = 0; i <= listeners.length - 2; i += 2) {
      if (listeners[i] == IFTableModelListener.class) {
        if (e == null) {
          e = new IFTableModelEvent(this, start, end);
        }
        ((IFTableModelListener)listeners[i+1]).rowsUpdated(e);
      }
    }
  }

  /**
   * Relies on init having run, since columns is null before that.
   */
  public int getColumnCount() {
    return columns.size();
  }

  /**
   * Linear search on each column's instance name; both a null name and no match give -1.
   */
  public int getColumnIndex(String colName) {
    if (colName != null) {
      for (int i = 0; i < columns.size(); i++) {
        if (colName.equals(getColumn(i).getInstanceName())) {
          return i;
        }
      }
      return -1;
    }
    return -1;
  }

  public Object getColumnTotal(int column) {
    return null;
  }

  public int getMinimumRowCount() {
    return mMinimumRowCount;
  }
  
  public void setMinimumRowCount(int rowCount) {
    mMinimumRowCount = rowCount;
  }
  private int mMinimumRowCount = 0;
  
  /**
   * Sum of the sections' current row counts; with no sections it is 0.
   */
  public int getRowCount() {
    if (columns == null) init();
    int count = 0;
    for (Enumeration e = sections.elements(); e.hasMoreElements(); ) {
      count += ((TableModelSource)e.nextElement()).getRowCount();
    }
    return count;
  }

  public int indexOfColumn(ColumnDefinitionNode colDef) {
    return columns.indexOf(colDef);
  }

  /**
   * Walks the sections, adding each one's rows to sectionStart until the row falls inside one.
   * With sections of 3 and 5 rows, row 4 skips the first (0+3 is not above 4), sectionStart
   * becomes 3, and the second section is asked for cell (1, column).
   */
  public Object getValue(int row, int column) {
    if (columns == null) init();
    TableModelSource tms = null;
    int sectionStart = 0;
    for (Enumeration e = sections.elements(); e.hasMoreElements(); ) {
      tms = (TableModelSource)e.nextElement();
      if (sectionStart + tms.getRowCount() > row) {
        break;
      }
      sectionStart += tms.getRowCount();
    }
    // tms stays null only when there are no sections.
    if (tms != null) {
      return tms.getCell(row - sectionStart, column);
    }
    else {
      return null;
    }
  }

  public boolean moveRow(int from, int to) {
    return false;
  }

  public boolean moveRowChecked(int from, int to, boolean containsChecked) {
    return moveRow(from, to);
  }

  public void setEnabledFlag(boolean enabled) {
  }

  public boolean removeRow(int index) {
    return false;
  }

  /**
   * Passes the same index to every column.
   */
  public void setOverflowStartIndex(int index) {
    for (int i = 0; i < getColumnCount(); i++) {
      getColumn(i).setOverflowStartIndex(index);
    }
  }

  public void setValue(int row, int column, Object value) {
  }

  public void setImportedValue(int row, int column, Object value) {
  }

  public void setImported(int row, int column, boolean imported) {
  }

  public void setOverridden(int row, int column, boolean overridden) {
  }

  public void setMandatory(int row, int column, boolean mandatory) {
  }

  /**
   * Gives null for an index out of range instead of throwing.
   */
  public com.calbetra.model.IFList getColumn(int index) {
    if (index >= 0 && index < columns.size()) {
      return (com.calbetra.model.IFList)columns.elementAt(index);
    }
    else {
      return null;
    }
  }

  @Override
  public void init() {
    // The null check makes init run once; later calls do nothing.
    if (columns == null) {
      columns = new Vector();
      // getElementsByTagName searches all descendants, and only the first match in document order
      // supplies the columns.
      NodeList nodes = ((Element)element.getElementsByTagName(COLUMNS_TAG).item(0)).getChildNodes();
      for (Enumeration e = new ElementChildEnumeration(nodes); e.hasMoreElements(); ) {
        IFAbstractNode n = (IFAbstractNode)e.nextElement();
        columns.addElement(n);
      }
      sections = new Vector();
      nodes = element.getChildNodes();
      for (Enumeration e = new ElementChildEnumeration(nodes); e.hasMoreElements(); ) {
        // Each section must be a TableModelSource, or this cast fails; registering here routes its
        // change events to the handlers below.
        TableModelSource tms = (TableModelSource)e.nextElement();
        tms.addTableModelListener(this);
        sections.addElement(tms);
      }
      // The minimum row count stays 0 unless "overflow-limit" is set.
      if (hasAttribute("overflow-limit")) {
        mMinimumRowCount = getIntAttribute("overflow-limit");
      }
      super.init();
      addModelListener2(null);
    }
  }

  public void cleanUp() {
  }

  public void connect() {
  }

  @Override
  public void disconnect() {
  }

  public Color getForeground(int row, int column) {
    return SystemColor.textText;
  }

  public Color getBackground(int row) {
    return null;
  }

  public int getWorkingRowCount() {
    return 0;
  }

  public boolean isSelfExtending() {
    return false;
  }

  /**
   * True when every column holds null or an empty string in this row, so a model with no columns
   * counts every row as empty.
   */
  public boolean rowEmpty(int row) {
    for (int i = 0; i < getColumnCount(); i++) {
      Object val = getValue(row, i);
      if (val != null && !"".equals(getValue(row, i))) return false;
    }
    return true;
  }

  @Override
  public boolean isEditable() {
    return false;
  }
  
  public boolean isEnabled(int row, int column) {
    return false;
  }
  
  public boolean isImported(int row, int column) {
    // Column flags are looked up with the merged row index, not the section-relative one;
    // out-of-range columns give false.
    if (column >= 0 && column < getColumnCount()) {
      return getColumn(column).isImported(row);
    }
    else {
      return false;
    }
  }
  
  public boolean isOverridden(int row, int column) {
    if (column >= 0 && column < getColumnCount()) {
      return getColumn(column).isOverridden(row);
    }
    else {
      return false;
    }
  }
  
  public Object getImportedValue(int row, int column) {
    return null;
  }

  public boolean isMandatory(int row, int column) {
    if (column >= 0 && column < getColumnCount()) {
      return getColumn(column).isMandatory(row);
    }
    else {
      return false;
    }
  }
  
  public void setSelfExtending(boolean self) {
  }

  public String getNoteId() {
    return null;
  }

  public String getNotesId() {
    return null;
  }
  
  public boolean skipMinEntries() {
    // Only the exact value "yes" turns this on; a missing attribute or any other value gives
    // false.
    return "yes".equals(getAttribute("overflow-skip-to-limit"));
  }
  
  public void setLazyLoading(boolean lazyLoading) {
  }
  
  @Override
  public void addModelListener2(com.calbetra.model.ModelListener listener) {
  }

  public boolean contentShown() {
    return true;
  }
  
  @Override
  public com.calbetra.dom.expressions.IFExpression getVisibilityExpression() {
    return null;
  }
  
  // Event handling
  private int sectionStartRow(TableModelSource child) {
    // Returns the number of rows in the sections before child, e.g. 8 for the third of sections
    // holding 3, 5 and 2 rows, or -1 when child is not one of the sections.
    int sectionIdx = sections.indexOf(child);
    if (sectionIdx >= 0) {
      int sectionStart = 0;
      for (int i = 0; i < sectionIdx; i++) {
        sectionStart += ((TableModelSource)sections.elementAt(i)).getRowCount();
      }
      return sectionStart;
    }
    else {
      return -1;
    }
  }
  
  /**
   * One flag, not a count, so the first endBatch resumes delivery even if beginBatch was called
   * more than once.
   */
  private boolean suppressEvents = false;
  
  // IFTableModelListener interface
  public void rowsInserted(IFTableModelEvent e) {
    if (!suppressEvents) {
      // Events from a source that is not a section give -1 and are ignored.
      int sectionStart = sectionStartRow((TableModelSource)e.getSource());
      if (sectionStart >= 0) {
        for (Enumeration en = columns.elements(); en.hasMoreElements(); ) {
          ColumnDefinitionNode col = (ColumnDefinitionNode)en.nextElement();
          // Inserts each new row into every column at its merged position, in ascending order,
          // before listeners hear of it.
          for (int i = e.getStart(); i <= e.getEnd(); i++) {
            col.fireEntryInserted(i + sectionStart);
          }
        }
        fireRowsUpdated(e.getStart() + sectionStart, e.getEnd() + sectionStart);
      }
    }
  }

  public void rowsDeleted(IFTableModelEvent e) {
    if (!suppressEvents) {
      int sectionStart = sectionStartRow((TableModelSource)e.getSource());
      // A start of -1 is handled before the section check, so any source can trigger a full
      // refresh of every column.
      if (e.getStart() == -1) {
        // Assume this means the whole table changed
        for (Enumeration en = columns.elements(); en.hasMoreElements(); ) {
          ColumnDefinitionNode col = (ColumnDefinitionNode)en.nextElement();
          col.fireEntryUpdated(-1);
        }
        fireCellsChanged(-1, -1, -1);
      }
      else if (sectionStart >= 0) {
        // A column of -1 means every column changed over the range; otherwise only the named
        // column is refreshed.
        if (e.getColumn() == -1) {
          for (Enumeration en = columns.elements(); en.hasMoreElements(); ) {
            ColumnDefinitionNode col = (ColumnDefinitionNode)en.nextElement();
            for (int i = e.getStart(); i <= e.getEnd(); i++) {
              col.fireEntryUpdated(i + sectionStart);
            }
          }
        }
        else {
          ColumnDefinitionNode col = (ColumnDefinitionNode)getColumn(e.getColumn());
          for (int i = e.getStart(); i <= e.getEnd(); i++) {
            col.fireEntryUpdated(i + sectionStart);
          }
        }
        fireCellsChanged(e.getStart() + sectionStart, e.getEnd() + sectionStart, e.getColumn());
      }
    }
  }

  public void tableChanged(IFTableModelEvent e) {
    if (!suppressEvents) {
      int sectionStart = sectionStartRow((TableModelSource)e.getSource());
      if (sectionStart >= 0) {
        // Only the range is shifted; columns are not told here.
        fireRowsInserted(e.getStart() + sectionStart, e.getEnd() + sectionStart);
      }
    }
  }

  public void rowsUpdated(IFTableModelEvent e) {
    if (!suppressEvents) {
      int sectionStart = sectionStartRow((TableModelSource)e.getSource());
      if (sectionStart >= 0) {
        for (Enumeration en = columns.elements(); en.hasMoreElements(); ) {
          ColumnDefinitionNode col = (ColumnDefinitionNode)en.nextElement();
          // Removes from the highest merged index down, so if each removal shifts later entries
          // down, the indexes still to be removed are not moved.
          for (int i = e.getEnd(); i >= e.getStart(); i--) {
            col.fireEntryRemoved(i + sectionStart);
          }
        }
        fireRowsDeleted(e.getStart() + sectionStart, e.getEnd() + sectionStart);
      }
    }
  }

  public void beginBatch() {
    // While set, all four handlers drop incoming section events without telling columns or
    // listeners.
    suppressEvents = true;
  }

  public void endBatch() {
    suppressEvents = false;
    // Events dropped during the batch are not replayed, so each column and every listener gets a
    // whole-table refresh (-1) instead.
    for (Enumeration en = columns.elements(); en.hasMoreElements(); ) {
      ColumnDefinitionNode col = (ColumnDefinitionNode)en.nextElement();
      col.fireEntryUpdated(-1);
    }
    fireCellsChanged(-1, -1, -1);
  }

  @Override
  public void beginVisit(NodeVisitor v) {
    v.visit(this);
  }
}
