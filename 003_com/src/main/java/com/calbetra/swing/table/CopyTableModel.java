/*
 * Holds working copies of columns taken from a source table model, or from columns added one by
 * one, and writes them back in initColumns. Each visible column is paired by index with an entry
 * in sourceColumns, and each hidden column with one in sourceHiddenColumns. addColumnToSource and
 * addHiddenColumn keep the pairing by appending to both lists together. Once a source model is
 * set, the public add methods throw. When a numbering start is set, column 0 is rewritten with
 * consecutive numbers after each row insert, append, move or removal. The ValueModel methods
 * return fixed values and expose the source's instance name as id and "table" as value type.
 */
package com.calbetra.swing.table;

import com.calbetra.util.Log;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ModelException;
import com.calbetra.swing.event.ValueChangedListener;

import java.util.Vector;

/**
 * A copy table model: This table model holds a copy of all values from an IFTableModel or from source columns.
 * The values are written back to the source when calling initialize().
 */
public class CopyTableModel extends AbstractCopyTable implements ValueModel
{
    /**
     * The table that initColumns resizes and fills; null when columns were added one by one.
     */
    protected IFTableModel  sourceModel;
    /**
     * Original column for each visible column by index; a null entry marks a column added without
     * keeping a reference.
     */
    protected Vector        sourceColumns        = new Vector();
    protected Vector        sourceHiddenColumns  = new Vector();
    /**
     * First row number; -1 turns numbering off.
     */
    protected int           numberingStart       = -1;

    public CopyTableModel (IFTableModel sourceModel)
    {
        this(sourceModel,true);
    }
    public CopyTableModel (IFTableModel parentModel, boolean ignoreContent)
    {
        this( parentModel, ignoreContent, false);
    }
    /**
     * Clones every non-null source column and remembers the original, passing !isHidden() as the
     * numbers flag.
     */
    public CopyTableModel (IFTableModel sourceModel, boolean ignoreContent, boolean scanning)
    {
        super(ignoreContent, scanning);

        if (sourceModel != null)
        {
            for (int i = 0; i < sourceModel.getColumnCount(); i++)
            {
                IFList column = sourceModel.getColumn (i);

                if (column != null)
                    // add a reference to the source model row, so we can fill it later
                    addColumnToSource (column, !(column.isHidden()), true);
            }

            // For a copy-table source, its hidden columns are copied too, with copyValues false
            // for columns flagged hidden and true otherwise.
            if (sourceModel instanceof AbstractCopyTable)
            {
                AbstractCopyTable realSourceModel = (AbstractCopyTable) sourceModel;
                for (int k = 0; k < realSourceModel.getHiddenColumnCount(); k++)
                {
                    IFList column = realSourceModel.getHiddenColumn (k);
                    if (column.isHidden())
                        addHiddenColumn (column, false);
                    else
                        addHiddenColumn (column);
                }
            }
        }
        // Assigned only after the copying, because addHiddenColumn throws once sourceModel is set.
        this.sourceModel = sourceModel;
    }

    public CopyTableModel (boolean ignoreContent)
    {
        this(null, ignoreContent);
    }


    public CopyTableModel (boolean ignoreContent, boolean scanning)
    {
        this(null, ignoreContent, scanning);
    }


    public CopyTableModel()
    {
        this(null);
    }


    public void addColumn (IFList column)
    {
        addColumn (column, true);
    }


    /**
     * Only allowed without a source table; the column is cloned and the original kept so
     * initColumns can write back to it.
     */
    public void addColumn (IFList column, boolean numbers)
    {
        if (sourceModel != null)
            throw new IllegalArgumentException ("IFCopyTable: must not add columns, if a source table exists!");

        addColumnToSource (column, numbers, true);
    }


    /**
     * With keepReference, a clone is edited and the original is recorded for write-back. Without
     * it, the column itself is used and null is recorded, so the two lists stay the same length.
     */
    protected void addColumnToSource (IFList column, boolean numbers, boolean keepReference)
    {
        // form an exact copy of the IFList column
        if (keepReference)
        {
            IFList myColumn = column.cloneColumn();
            super.addColumnInternal (myColumn, numbers);
            sourceColumns.addElement (column);
        }
        else
        {
            IFList myColumn = column;
            super.addColumnInternal (myColumn, numbers);
            sourceColumns.addElement (null);
        }
    }


    public void addHiddenColumn (IFList source)
    {
        addHiddenColumn(source, true);
    }
    /**
     * The clone is what this table edits; the original is stored at the same index for
     * initColumns.
     */
    public void addHiddenColumn (IFList source, boolean copyValues)
    {
        if (sourceModel != null)
            throw new IllegalArgumentException ("IFCopyTable: must not add hidden columns, if a source table exists!");
        // form an exact copy of the IFList source
        IFList column = source.cloneColumn();
        super.addHiddenColumnInternal(column, copyValues);
        sourceHiddenColumns.addElement (source);
    }


    public void appendEmptyRow()
    {
        super.appendEmptyRow();
        // Appending shifts no rows but still renumbers, so the new row gets its number.
        renumberRows();
    }


    public boolean addRowBefore (int index)
    {
        boolean added = super.addRowBefore (index);

        if (added)
            renumberRows();

        return added;
    }


    protected IFList getSourceHiddenColumn (int i)
    {
        return (IFList) sourceHiddenColumns.elementAt(i);
    }

    protected IFList getSourceColumn (int i)
    {
        return (IFList) sourceColumns.elementAt(i);
    }


    public boolean hasNumbering()
    {
        if (numberingStart != -1)
            return true;

        return false;
    }


    public boolean moveRow (int from, int to)
    {
        boolean moved = super.moveRow (from, to);

        if (moved)
            renumberRows();

        return moved;
    }


    /**
     * Renumbers all rows except the working rows, if numbering is enabled.
     */
    public void renumberRows()
    {
        if (!hasNumbering())
            return;

        IFList column = getColumn (0);

        // The last getWorkingRowCount entries are left as they are. Example: start 1, 5 entries
        // and 2 working rows give rows 0 to 2 the numbers 1, 2 and 3.
        for (int i = 0; i < column.size() - getWorkingRowCount(); i++)
            column.setValue(new Integer (i + numberingStart), i);
    }


    public boolean removeRow (int index)
    {
        boolean removed = super.removeRow (index);

        if (removed)
            renumberRows();

        return removed;
    }

    /**
     * Writes the values contained in the copy table model back to the source table or the source columns.
     */
    public void initColumns()
    {
        // no columns, nothing to do!
        if (getColumnCount() == 0)
            return;

        // Working rows are not written back.
        int rowCount      = getRowCount() - workingRowCount;
        // The target count is at least the rows held here, raised to each source column's minimum
        // entries when there is no source table, or to the source table's minimum row count
        // otherwise. Example: 3 rows and a minimum of 5 give the source 5 rows, and rows 3 and 4
        // are cleared to null and marked not imported.
        int newRowCount   = rowCount;

        if (sourceModel == null)
        {
            for (int i = 0; i < getColumnCount(); i++)
                newRowCount = Math.max(newRowCount, getSourceColumn(i).getMinEntries());
        }
        else
        {
            newRowCount = Math.max (newRowCount, sourceModel.getMinimumRowCount());
        }

        if (sourceModel != null)
        {
            // make source model have the same count of new rows as this model
            while (sourceModel.getRowCount() > newRowCount)
            {
                boolean removed = sourceModel.removeRow (newRowCount);

                if (!removed)
                {
                    Log.warn ("Trying to remove too many rows in IFCopyTableModel.save()");
                    break;
                }
            }

            // Missing rows are added by inserting before the current end.
            for (int i = sourceModel.getRowCount(); i < newRowCount; i++)
                sourceModel.addRowBefore(i);
        }


        for (int i = 0; i < getColumnCount(); i++)
        {
            IFList column = getColumn (i);
            IFList sourceColumn = getSourceColumn(i);

            // Without a source table, each source column is trimmed and padded on its own in the
            // same way.
            if (sourceModel == null)
            {
                while (sourceColumn.size() > newRowCount)
                {
                    try
                    {
                        sourceColumn.removeEntryAt (newRowCount);
                    }
                    catch (ModelException e)
                    {
                        Log.warn ("Trying to remove too many rows in IFCopyTableModel.save()");
                        break;
                    }
                }

                for (int j = sourceColumn.size(); j < newRowCount; j++)
                    sourceColumn.addEmptyEntry();
            }
            // An inactive column keeps its source values; only its row count is adjusted.
            if (isColumnActive (i))
            {
                for (int j = 0; j < rowCount; j++)
                {
                    sourceColumn.setValue(column.getValue(j), j);
                    sourceColumn.setImported (j, column.isImported (j));
                }

                // Rows added only to reach the minimum are cleared.
                for (int j = rowCount; j < newRowCount; j++)
                {
                    sourceColumn.setValue(null, j);
                    sourceColumn.setImported (j, false);
                }
            }
        }

        // Hidden columns follow the same steps, paired by index with sourceHiddenColumns.
        for (int i = 0; i < getHiddenColumnCount(); i++)
        {
            IFList hiddenColumn = getHiddenColumn(i);
            IFList sourceHiddenColumn = getSourceHiddenColumn(i);

            if (sourceModel == null)
            {
                while (sourceHiddenColumn.size() > newRowCount)
                {
                    try
                    {
                        sourceHiddenColumn.removeEntryAt (newRowCount);
                    }
                    catch (ModelException e)
                    {
                        Log.warn ("Trying to remove too many rows in IFCopyTableModel.save()");
                        break;
                    }
                }

                for (int j = sourceHiddenColumn.size(); j < newRowCount; j++)
                    sourceHiddenColumn.addEmptyEntry();
            }
            if (isHiddenColumnActive (i))
            {
                for (int j = 0; j < rowCount; j++)
                {
                    sourceHiddenColumn.setValue(hiddenColumn.getValue(j), j);
                    sourceHiddenColumn.setImported (j, hiddenColumn.isImported (j));
                }

                for (int j = rowCount; j < newRowCount; j++)
                {
                    sourceHiddenColumn.setValue(null, j);
                    sourceHiddenColumn.setImported (j, false);
                }
            }
        }
    }


    public void setNumberingStart (int numbering)
    {
        this.numberingStart = numbering;
    }


    /**
     * "note" maps to the last column. Any other id returns the first column whose source column
     * has that instance name, skipping columns without a source, or -1. A null id throws once a
     * column with a source is checked.
     */
    public int getColumnIndex (String id)
    {
        if ("note".equals (id))
            return getColumnCount() -1;
        
        int columnCount = getColumnCount();

        for (int i = 0; i < columnCount; i++)
        {
            IFList entry = getSourceColumn (i);

            if (entry != null && id.equals (entry.getInstanceName()))
                return i;
        }

        return -1;
    }

    public void addValueChangedListener(ValueChangedListener listener)
    {
    }

    public Object getExpressionValue()
    {
        return null;
    }

    /**
     * Null when there is no source or the source is not a ValueModel.
     */
    public String getId()
    {
        if (sourceModel instanceof ValueModel)
        {
            return ((ValueModel) sourceModel).getInstanceName();
        }
        
        return null;
    }


    /**
     * The remaining ValueModel methods return fixed values or do nothing. This model is a
     * container only for its id and its type "table".
     */
    public Object getDisplayValue()
    {
        return null;
    }


    public ModelContext getModel()
    {
        return null;
    }

    public void setModel(ModelContext model)
    {
    }


    public Object getValue()
    {
        return null;
    }


    public boolean hasExpression()
    {
        return false;
    }


    public boolean isEnabled()
    {
        return true;
    }


    public boolean isImported()
    {
        return false;
    }


    public boolean isMandatory()
    {
        return false;
    }


    public boolean isOverridable()
    {
        return false;
    }


    public boolean isOverridden()
    {
        return false;
    }


    public void removeValueChangedListener(ValueChangedListener listener)
    {
        
    }


    public void setValue(Object value)
    {
        
    }


    public boolean hasAlternateValue()
    {
        return false;
    }


    public Object getAlternateValue()
    {
        return null;
    }


    public void setImported(boolean b)
    {
        
    }


    public boolean isList()
    {
        return false;
    }


    public boolean isDictionary()
    {
        return false;
    }


    public boolean supportsOverrides()
    {
        return false;
    }


    public IFExpression getMandatoryCondition()
    {
        return null;
    }


    public void setMandatoryCondition(IFExpression expression)
    {
        
    }


    public String getValueType()
    {
        return "table";
    }


    public int getAlternateValueMode()
    {
        return 0;
    }


    public boolean hasContent()
    {
        return false;
    }


    public void importFrom(ValueModel source, boolean considerRelevance, boolean ignoreMandatory, boolean restrictToValueType)
    {
        
    }


    public boolean isIgnoreContent() 
    {
        return false;
    }

	// ValueModel, as the built framework names its members
	public Object getCurrentValue() { return getValue(); }
	/**
	 * These forward to the methods above under other names, so for example getLabel yields
	 * "table", getInstanceName yields the source's id and setEnabled does nothing.
	 */
	public Object getMaxValue() { return getDisplayValue(); }
	public Object getDefaultValue() { return getExpressionValue(); }
	public Object getMinValue() { return getAlternateValue(); }
	public Object getSavedValue() { return null; }
	public void setValue2(Object value) { setValue(value); }
	public void setRawValue(Object value) { setValue(value); }
	public boolean isEditable() { return isEnabled(); }
	public boolean isCalculated() { return isMandatory(); }
	public boolean isMandatory2() { return false; }
	public boolean isValid() { return isOverridden(); }
	public boolean isDirty() { return isOverridable(); }
	public boolean isPersistent() { return isImported(); }
	public boolean isElseEnabled() { return hasContent(); }
	public boolean isHidden() { return hasExpression(); }
	public boolean isReadOnly() { return hasAlternateValue(); }
	public boolean isVisible() { return supportsOverrides(); }
	public boolean isSelected() { return isIgnoreContent(); }
	public boolean isCheckable() { return isList(); }
	public boolean isOptional() { return isDictionary(); }
	public int getDecimals() { return getAlternateValueMode(); }
	public String getLabel() { return getValueType(); }
	public String getInstanceName() { return getId(); }
	public void setEnabled(boolean imported) { setImported(imported); }
	public IFExpression getCaptionExpression() { return getMandatoryCondition(); }
	public void setInitialExpression(IFExpression expression) { setMandatoryCondition(expression); }
	public IFExpression getVisibilityExpression() { return null; }
	public IFExpression getBoundExpression() { return null; }
	public IFExpression getInitialExpression() { return null; }
	public IFExpression getLabelExpression() { return null; }
	public IFExpression getEnabledExpression() { return null; }
	public void setEnabledExpression(IFExpression expression) {}
	public void setCaptionExpression(IFExpression expression) {}
	public void setVisibilityExpression(IFExpression expression) {}
	public void setValueExpression(IFExpression expression) {}
	public void setLabelExpression(IFExpression expression) {}
	public void configure(ValueModel source, boolean valueLabel, boolean instanceInformation, boolean constraints) {}
}
