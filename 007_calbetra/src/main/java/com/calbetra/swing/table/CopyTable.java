/*
 * Keeps editable working copies of table columns next to the columns they came from, and writes
 * the working values back to them in initColumns. Each added column is cloned into the table, and
 * its original is kept at the same index in sourceColumns; hidden columns are handled the same way
 * in sourceHiddenColumns. When the table is built from a source table model, its columns come from
 * that model, and a write-back also resizes that model's rows. Inserting, moving or removing rows
 * renumbers column 0 once a first row id has been set.
 */
package com.calbetra.swing.table;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.ModelException;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedListener;

import java.util.Vector;

public class CopyTable extends AbstractCopyTable implements ValueModel
{
  /**
   * Null when columns were added directly. A non-null value blocks later addColumnInternal and
   * addHiddenColumnInternal calls, and makes initColumns resize this model's rows instead of each
   * source column.
   */
  protected IFTableModel sourceModel;
  /**
   * Runs parallel to the working columns: element i is the original of column i, or null if the
   * column was added without a copy.
   */
  protected Vector sourceColumns = new Vector();
  protected Vector sourceHiddenColumns = new Vector();
  /**
   * -1 turns numbering off; any other value is the number renumberRows gives the first row.
   */
  protected int firstRowId = -1;

  public CopyTable()
  {
    this(null, true);
  }

  public CopyTable(IFTableModel source)
  {
    this(source, true, false);
  }

  public CopyTable(IFTableModel source, boolean rowsResizable)
  {
    this(source, rowsResizable, false);
  }

  public CopyTable(IFTableModel source, boolean rowsResizable, boolean fill)
  {
    super(rowsResizable, fill);
    if (source != null)
    {
      // Copies each non-null source column, with mustCompute true only for columns not flagged
      // hidden. Null columns are skipped, so column indices here can differ from the source's.
      for (int i = 0; i < source.getColumnCount(); i++)
      {
        IFList column = source.getColumn(i);
        if (column != null)
          addColumn(column, !column.isHidden(), true);
      }
      // Hidden columns are carried over only when the source is itself an AbstractCopyTable.
      // addHiddenColumnEntry gets false for columns flagged hidden, and addHiddenColumn passes
      // true for the rest.
      if (source instanceof AbstractCopyTable)
      {
        AbstractCopyTable otherTable = (AbstractCopyTable) source;   
        for (int i = 0; i < otherTable.getHiddenColumnCount(); i++)
        {
          IFList column = otherTable.getHiddenColumn(i);
          if (column.isHidden())
            addHiddenColumnEntry(column, false);
          else
            addHiddenColumn(column);
        }
      }
    }
    // Set last, as adding columns is refused once a source table exists.
    sourceModel = source;
  }
  
  public CopyTable(boolean rowsResizable)
  {
    this(null, rowsResizable);
  }

  public CopyTable(boolean rowsResizable, boolean fill)
  {
    this(null, rowsResizable, fill);
  }

  public void addColumn(IFList entry)
  {
    addColumnEntry(entry, true);
  }

  public void addColumnInternal(IFList entry, boolean mustCompute)
  {
    // Guards calls made after construction. The constructor goes around it by calling the
    // three-argument addColumn directly, and sets sourceModel only at the end.
    if (sourceModel != null)
      throw new IllegalArgumentException("IFCopyTable: must not add columns, if a source table exists!");
    else
      addColumn(entry, mustCompute, true);
  }

  protected void addColumn(IFList entry, boolean mustCompute, boolean addCopy)
  {
    IFList copyEntry;
    IFList originalEntry;
    // With addCopy the table works on a clone and keeps the original for write-back. Without it
    // the entry itself becomes the working column, and null is stored so both vectors stay
    // index-aligned.
    if (addCopy)
    {
      copyEntry = entry.cloneColumn();
      originalEntry = entry;
    }
    else
    {
      copyEntry = entry;
      originalEntry = null;
    }
    super.addColumnInternal(copyEntry, mustCompute);
    sourceColumns.addElement(originalEntry);
  }

  public void addHiddenColumn(IFList entry)
  {
    addHiddenColumnEntry(entry, true);
  }
  
  public void addHiddenColumnInternal(IFList entry, boolean mustCompute)
  {
    if (sourceModel != null)
      throw new IllegalArgumentException("IFCopyTable: must not add hidden columns, if a source table exists!");
    else
    {
      // A hidden column added this way is cloned, and its original is recorded for write-back in
      // initColumns.
      super.addHiddenColumnInternal(entry.cloneColumn(), mustCompute);
      sourceHiddenColumns.addElement(entry);
    }
  }

  public void appendEmptyRow()
  {
     super.appendEmptyRow();
     renumberRows();
  }

  public boolean addRowBefore(int position)
  {
     // Rows are renumbered only when the superclass reports that the insertion took place.
     boolean result = super.addRowBefore(position);
     if (result)
       renumberRows();
     return result;
  }

  protected IFList getHiddenSourceColumn(int index)
  {
    return (IFList)sourceHiddenColumns.elementAt(index);
  }

  protected IFList getSourceColumn(int index)
  {
    return (IFList)sourceColumns.elementAt(index);
  }
  
  public boolean hasFirstRowId()
  {
    if (firstRowId != -1)
      return true;
    return false;
  }
  
  public boolean moveRow(int sourcePos, int destinationPos)
  {
    boolean result = super.moveRow(sourcePos, destinationPos);
    if (result)
      renumberRows();
    return result;
  }
  
  public void renumberRows()
  {
    // Column 0 is treated as the id column, and working rows at the end are left alone. With
    // firstRowId 1, an id column of 5 entries and 1 working row, entries 0 to 3 receive 1, 2, 3
    // and 4.
    if (hasFirstRowId())
    {
      IFList idColumn = getColumn(0);
      for (int i = 0; i < idColumn.size() - getWorkingRowCount(); i++)
        idColumn.setValue(new Integer(i + firstRowId), i);
    }
  }

  public boolean removeRow(int nr)
  {
    boolean result =  super.removeRow(nr);
    if (result)
      renumberRows();
    return result;
  }
  
  public void initColumns()
  {
    if (getColumnCount() == 0)
      return;
    // Trailing working rows are not written back. Example: 4 rows with 1 working row give
    // nonEmptyRowCount 3. If the minimum entry count is 5, rowCount becomes 5 and the two extra
    // source rows are cleared.
    int nonEmptyRowCount = getRowCount() - workingRowCount;
    int rowCount = nonEmptyRowCount;
    // calculate the required number of rows
    if (sourceModel == null)
      for (int i = 0; i < getColumnCount(); i++)
      {
        // Without a source model, the largest minimum entry count among the source columns sets
        // the lower bound for rowCount.
        IFList column = getSourceColumn(i);
        rowCount = Math.max(rowCount, column.getMinEntries());
      }
    else
      rowCount = Math.max(rowCount, sourceModel.getMinimumRowCount());
    // Surplus rows are removed one at a time at index rowCount, the first surplus position. If the
    // model refuses a removal, the loop logs and stops instead of spinning forever. Missing rows
    // are then added by inserting at the current end index.
    if (sourceModel != null)
    {
      // the source model must also get exactly the required number of rows
      while (sourceModel.getRowCount() > rowCount)
      {
        // remove surplus rows from the source table
        if (!sourceModel.removeRow(rowCount))
        {
          ErrorLog.log("Trying to remove too many rows in IFCopyTableModel.save()");
          break;
        }
      }      
      // now insert as many empty rows to the source table as needed to ensure the minimum size
      for (int i = sourceModel.getRowCount(); i < rowCount; i++)
        sourceModel.addRowBefore(i);
    }
    // make sure all columns have the required number of entries
    for (int i = 0; i < getColumnCount(); i++) 
    {
      IFList column = getColumn(i);
      IFList sourceColumn = getSourceColumn(i);
      // When a source model exists it was resized above, so only the values still need copying.
      if (sourceModel == null)
      {
        // if no sourceModel exists, the column must be handled by us
        while (sourceColumn.size() > rowCount)
        {
          try
          {
            // Uses the same trim-then-pad scheme as the source model; a ModelException ends
            // trimming so the loop cannot repeat forever.
            sourceColumn.removeEntryAt(rowCount);
          } 
          catch (ModelException e)
          {
            ErrorLog.log("Trying to remove too many rows in IFCopyTableModel.save()");
            break;
          }
        }
        // now insert as many empty rows to the source column as needed to ensure the minimum size
        for (int j = sourceColumn.size(); j < rowCount; j++)
          sourceColumn.addEmptyEntry();
      }
      // only visible columns are copied to their source
      if (isColumnVisible(i))
      {
        // finally copy all nonempty entries from the working column to the source column
        for (int j = 0; j < nonEmptyRowCount; j++)
        {
          // The imported flag is copied with each value, so the source column keeps the same
          // imported state for every entry.
          sourceColumn.setValue(column.getValue(j), j);
          sourceColumn.setImported(j, column.isImported(j));
        }
        // clear the remaining entries of the source column
        for (int j = nonEmptyRowCount; j < rowCount; j++)
        {
          // Rows past the data, which exist only to reach the minimum, are blanked and marked not
          // imported.
          sourceColumn.setValue(null, j);
          sourceColumn.setImported(j, false);
        }
      }
    }
    // do the same with all hidden columns
    for (int i = 0; i < getHiddenColumnCount(); i++)
    {
      // Hidden columns go through the same steps, using the hidden source vector and
      // isHiddenColumnVisible.
      IFList column = getHiddenColumn(i);
      IFList sourceColumn = getHiddenSourceColumn(i);
      if (sourceModel == null)
      {
        // if no sourceModel exists, the column must be handled by us
        while (sourceColumn.size() > rowCount)
        {
          try
          {
            sourceColumn.removeEntryAt(rowCount);
          }
          catch (ModelException e)
          {
            ErrorLog.log("Trying to remove too many rows in IFCopyTableModel.save()");
            break;
          }
        }
        // now insert as many empty rows to the source column as needed to ensure the minimum size
        for (int j = sourceColumn.size(); j < rowCount; j++)
          sourceColumn.addEmptyEntry();
      }
      // only visible columns are copied to their source
      if (isHiddenColumnVisible(i))
      {
        // finally copy all nonempty entries from the working column to the source column
        for (int j = 0; j < nonEmptyRowCount; j++)
        {
          sourceColumn.setValue(column.getValue(j), j);
          sourceColumn.setImported(j, column.isImported(j));
        }
        // clear the remaining entries of the source column
        for (int j = nonEmptyRowCount; j < rowCount; j++)
        {
          sourceColumn.setValue(null, j);
          sourceColumn.setImported(j, false);
        }
      }
    }
  }

  public void setFirstRowId(int id)
  {
    firstRowId = id;
  }

  public int getColumnIndex(String id)
  {
    // The id "note" is resolved by position, not by name. Any other id is compared with the source
    // columns' instance names, skipping columns without a source; -1 means no match.
    if ("note".equals(id))
      return getColumnCount() - 1; // the note always is the last column
    else
    {
      int count = getColumnCount();
      for (int i = 0; i < count; i++)
      {
        IFList column = getSourceColumn(i);
        if (column != null)
          if (id.equals(column.getInstanceName()))
            return i;
      }
    }
    return -1;
  }
  
  /**
   * The ValueModel support keeps no value of its own: listener registration and the setters ignore
   * their arguments, and the getters return fixed results.
   */
  public void addValueChangedListener(ValueChangedListener listener)
  {
    // nothing
  }
  
  public Object getDefaultValue()
  {
    return null;
  }
  
  public String getInstanceName()
  {
    // The one getter that is not fixed: it borrows the source model's instance name when that
    // model is a ValueModel, and returns null otherwise.
    if (sourceModel instanceof ValueModel)
      return ((ValueModel) sourceModel).getInstanceName();
    else
      return null;
  }

  public ModelContext getModel()
  {
    return null;
  }
  
  public Object getCurrentValue()
  {
    return null;
  }
  
  public Object getMinValue()
  {
    return null;
  }
  
  public Object getMaxValue()
  {
    return null;
  }

  public boolean isHidden()
  {
    return false;
  }
  
  public boolean isEditable()
  {
    return true;
  }
  
  public boolean isPersistent()
  {
    return false;
  }
  
  public boolean isCalculated()
  {
    return false;
  }
  
  public boolean isDirty()
  {
    return false;
  }
  
  public boolean isValid()
  {
    return false;
  }
  
  public void removeValueChangedListener(ValueChangedListener listener)
  {
    // nothing
  }

  public void setValue2(Object value)
  {
    // nothing
  }

  public boolean isReadOnly()
  {
    return false;
  }

  /**
   * Ignores its argument, so calling setEnabled on this table changes nothing.
   */
  public void setEnabled(boolean isImported)
  {
    // nothing
  }

  public boolean isCheckable()
  {
    return false;
  }

  public boolean isOptional()
  {
    return false;
  }

  public boolean isVisible()
  {
    return false;
  }

  public IFExpression getBoundExpression()
  {
    return null;
  }

  public void setValueExpression(IFExpression expression)
  {
    // nothing
  }

  public String getLabel()
  {
    return "table";
  }

  public int getDecimals()
  {
    return 0;
  }

  public boolean isElseEnabled()
  {
    return false;
  }

  public void configure(ValueModel source, boolean withOverriders, boolean auto, boolean forceBlanks)
  {
    // nothing
  }

  public boolean isSelected()
  {
    return false;
  }

  public IFExpression getLabelExpression() { return null; }
  public IFExpression getCaptionExpression() { return null; }
  public IFExpression getVisibilityExpression() { return null; }
  public IFExpression getEnabledExpression() { return null; }
  public IFExpression getInitialExpression() { return null; }
  public boolean isMandatory2() { return false; }
  public void setRawValue(Object value) { }
  public void setVisibilityExpression(IFExpression expression) { }
  public void setEnabledExpression(IFExpression expression) { }
  public void setLabelExpression(IFExpression expression) { }
  public void setCaptionExpression(IFExpression expression) { }
  public void setInitialExpression(IFExpression expression) { }
  public Object getSavedValue() { return null; }
  public void setModel(ModelContext model) { }
}
