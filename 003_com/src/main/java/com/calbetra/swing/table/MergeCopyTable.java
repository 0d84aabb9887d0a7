/*
 * Merges the rows of several same-shaped sources into one table model, either IFList column sets
 * or source tables, and writes edits back to them. Merged rows hold the rows of an optional
 * unassigned source first, then each source's rows in array order. Leading header columns, one per
 * ColumnDef, tag each source row with a combination of values that encodes its source index in
 * mixed radix; unassigned rows carry null tags. ColumnDefs must be added before the first column
 * set, because the header columns are built once on that call. initialize decodes each row's
 * source from its tags and copies the values back, growing or trimming each source.
 */
package com.calbetra.swing.table;

import com.calbetra.common.Log;
import com.calbetra.math.NumberMath;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.model.ListException;

import java.util.Vector;

public class MergeCopyTable extends AbstractCopyTable
{

    /**
     * Null when the table is built from IFList column sets; initialize then saves into those lists
     * instead of into tables.
     */
    private IFTableModel[] sourceTables;
    private IFTableModel unassignedSourceTable;

    /**
     * One IFList[] per visible data column, in the order added and indexed by source;
     * getColumnListAt reads it using the data column index minus regularColumnCount.
     */
    private Vector columnSets = new Vector();
    /**
     * The unassigned table's source list for each visible data column, filled only when an
     * unassigned source table exists; saveToSourceTables indexes it the same way as columnSets.
     */
    private Vector unassignedColumns = new Vector();
    /**
     * The hidden counterpart of columnSets, read through getHiddenListAt with the hidden index
     * minus hiddenColumnCount.
     */
    private Vector hiddenColumnSets = new Vector();

    private Vector columnDefs = new Vector(); // containing ColumnDef

    /**
     * Counts of visible and hidden header columns. Each ColumnDef's index is its position among
     * its own kind, and these counts mark where data columns of that kind begin.
     */
    private int regularColumnCount = 0;
    private int hiddenColumnCount = 0;
    /**
     * Stays -1 until setColumnSets or setSourceTables fixes the number of sources, which every
     * later column set must then match.
     */
    private int columnSetCount = -1;

    // number of rows that will be copied without merging
    private int unassignedRowCount = 0;

    /**
     * Row count of each source when the sources were fixed. Data added later must have exactly
     * these lengths, and on save a row within this count overwrites an existing entry while a row
     * beyond it is appended.
     */
    private int[] columnSetSizes;
    /**
     * Lower bound kept for each source when surplus rows are dropped on save.
     */
    private int[] columnSetMinSizes;

    private IFModel model;

    //whether source columns have been specified or not
    private boolean columnSetsInitialized = false;

    // whether the header columns have been initialized
    private boolean headersInitialized = false;

    public MergeCopyTable(IFModel model, boolean countRowsInFooter)
    {
        // With no column sets given, the first column set added decides the number of sources and
        // their sizes.
        this(model, countRowsInFooter, null);
    }

    public MergeCopyTable(IFModel model, boolean countRowsInFooter, IFList[] columnSet)
    {
        super(countRowsInFooter);
        this.model = model;
        sourceTables = null;
        if (columnSet != null)
            setColumnSets(columnSet);
    }

    public MergeCopyTable(IFModel model, IFTableModel[] sourceTables, boolean countRowsInFooter)
    {
        this(model, null, sourceTables, countRowsInFooter);
    }

    /**
     * Sizes are read from the tables at construction. When unassignedSourceTable is null, no
     * column may name an unassigned column, and when it is set, every visible column must name
     * one.
     */
    public MergeCopyTable(
        IFModel model,
        IFTableModel unassignedSourceTable,
        IFTableModel[] sourceTables,
        boolean countRowsInFooter)
    {
        super(countRowsInFooter);
        this.model = model;
        // Assigned before setSourceTables runs, because that method reads the unassigned row count
        // from this field and not from its parameter.
        this.unassignedSourceTable = unassignedSourceTable;
        this.sourceTables = sourceTables;
        if (this.sourceTables != null)
            setSourceTables(unassignedSourceTable, this.sourceTables);
    }

    public void addColumnSet(IFList[] columns, String entryType)
    {
        addColumnSetWithList(null, columns, entryType, true);
    }

    public void addMergedColumn(String unassignedColumnId, String[] columnIds, String entryType)
    {
        addMergedColumnWithOrder(unassignedColumnId, columnIds, entryType, true);
    }

    /**
     * Passes no unassigned column id, so the call is only accepted when no unassigned source table
     * was given.
     */
    public void addUnassignedColumnsById(String[] unassignedColumnIds, String entryType)
    {
        addMergedColumnWithOrder(null, unassignedColumnIds, entryType, true);
    }

    public void addMergedColumnWithOrder(
        String unassignedColumnId,
        String[] columnIds,
        String entryType,
        boolean entryOrder)
    {
        // An unassigned column must be given exactly when an unassigned source table exists; a
        // mismatch in either direction is rejected.
        if (unassignedColumnId != null && unassignedSourceTable == null)
            throw new IllegalArgumentException("IFMergeCopyTable: cannot add unassigned column without unassigned source table.");
        if (unassignedColumnId == null && unassignedSourceTable != null)
            throw new IllegalArgumentException("IFMergeCopyTable: must provide unassigned column id.");
        if (sourceTables == null)
            throw new IllegalArgumentException("IFMergeCopyTable: cannot add columns by id without source tables assigned.");
        if (sourceTables.length != columnIds.length)
            throw new IllegalArgumentException("IFMergeCopyTable: column array must have same size as source table array.");
        IFList[] columns = new IFList[sourceTables.length];
        for (int i = 0; i < sourceTables.length; i++)
        {
            // A null id leaves that source's slot null, and addColumnSetWithList then fills the
            // slot with empty entries of that source's size.
            if (columnIds[i] != null)
            {
                int col = sourceTables[i].getColumnIndex(columnIds[i]);
                if (col < 0)
                    throw new IllegalArgumentException(
                        "IFMergeCopyTable: column "
                            + columnIds[i]
                            + "not found or adding column by id not supported.");
                columns[i] = sourceTables[i].getColumn(col);
            }
            else
            {
                columns[i] = null;
            }
        }
        IFList uunassignedColumn = null;
        if (unassignedColumnId != null)
        {
            int ucol = unassignedSourceTable.getColumnIndex(unassignedColumnId);
            if (ucol < 0)
                throw new IllegalArgumentException(
                    "IFMergeCopyTable: column "
                        + unassignedColumnId
                        + "not found or adding column by id not supported.");
            uunassignedColumn = unassignedSourceTable.getColumn(ucol);
        }
        addColumnSetWithList(uunassignedColumn, columns, entryType, entryOrder);
    }

    /**
     * Builds one visible data column by stacking the unassigned values and then each source's
     * values into a single list, keeping the per-source row layout shared by every column.
     */
    public void addColumnSetWithList(
        IFList unassignedColumn,
        IFList[] columns,
        String entryType,
        boolean entryOrder)
    {
        // When no source tables were given, the first set added fixes the sizes, so none of its
        // columns may be null. Headers are built on this first call, so ColumnDefs added later get
        // no header column.
        if (!columnSetsInitialized)
            setColumnSets(columns);
        if (!headersInitialized)
            initHeaderColumns();

        if (columns == null || columns.length != columnSetCount)
            throw new IllegalArgumentException("addColumnSet: illegal columns count, must be " + columnSetCount);
        if (unassignedColumn != null && unassignedSourceTable == null)
            throw new IllegalArgumentException("IFMergeCopyTable: cannot add unassigned column without unassigned source table.");
        if (unassignedColumn == null && unassignedSourceTable != null)
            throw new IllegalArgumentException("IFMergeCopyTable: must provide unassigned column.");

        columnSets.addElement(columns);
        if (unassignedColumn != null)
            unassignedColumns.addElement(unassignedColumn);
        IFList newList = (IFList) model.createValueContainer("list");
        newList.setEntryType(entryType);
        if (unassignedColumn != null)
        {
            // For example, with 2 unassigned rows and source sizes {3, 4}, the merged list gets 2
            // + 3 + 4 = 9 entries, plus one empty entry when workingRows > 0.
            int length = unassignedColumn.size();
            if (length != unassignedRowCount)
                throw new IllegalArgumentException(
                    "addColumnSet: unassigned column has invalid length "
                        + length
                        + " (should be "
                        + unassignedRowCount
                        + ")");
            for (int i = 0; i < length; i++)
            {
                newList.addValue(unassignedColumn.getValue(i));
                newList.setImported(i, unassignedColumn.isImported(i));          
            }
        }
        for (int i = 0; i < columnSetCount; i++)
        {
            if (columns[i] != null)
            {
                int length = columns[i].size();
                if (length != columnSetSizes[i])
                    throw new IllegalArgumentException(
                        "addColumnSet: column["
                            + i
                            + "] has invalid length "
                            + length
                            + " (should be "
                            + columnSetSizes[i]
                            + ")");
                // The block for this source starts at the current list size, so each imported flag
                // lands on the position of the value just added.
                int startIndex = newList.size();
                for (int j = 0; j < length; j++)
                {
                    newList.addValue(columns[i].getValue(j));
            		newList.setImported(startIndex + j, columns[i].isImported(j));
                }
            }
            else
            {
                // A null source column still takes up its rows as empty entries, so the rows of
                // later sources stay aligned with the header tags.
                for (int j = 0; j < columnSetSizes[i]; j++)
                {
                    newList.addEmptyEntry();
                }
            }
        }
        if (workingRows > 0)
            newList.addEmptyEntry();
        addColumn(newList, entryOrder);
    }

    /**
     * Adds one header dimension whose values tag the source rows; its index is its position among
     * headers of the same kind, which works only if all defs are added before the first column
     * set.
     */
    public void addColumnDef(String[] values, boolean hidden)
    {
        ColumnDef column = new ColumnDef();
        column.values = values;
        column.hidden = hidden;
        if (hidden)
        {
            column.index = hiddenColumnCount;
            hiddenColumnCount++;
        }
        else
        {
            column.index = regularColumnCount;
            regularColumnCount++;
        }
        columnDefs.addElement(column);
    }

    public void addColumnsById(String[] columnIds, String entryType)
    {
        addColumnsByIdWithOrder(columnIds, entryType, true);
    }

    /**
     * Resolves the ids against each source table, with null meaning no column for that source, and
     * adds the result as a hidden data column.
     */
    public void addColumnsByIdWithOrder(String[] columnIds, String entryType, boolean entryOrder)
    {
        if (sourceTables == null)
            throw new IllegalArgumentException("IFMergeCopyTable: cannot add columns by id without source tables assigned.");
        if (sourceTables.length != columnIds.length)
            throw new IllegalArgumentException("IFMergeCopyTable: column array must have same size as source table array.");
        IFList[] columns = new IFList[sourceTables.length];
        for (int i = 0; i < sourceTables.length; i++)
        {
            if (columnIds[i] != null)
            {
                int col = sourceTables[i].getColumnIndex(columnIds[i]);
                if (col < 0)
                    throw new IllegalArgumentException(
                        "IFMergeCopyTable: column "
                            + columnIds[i]
                            + "not found or adding column by id not supported.");
                columns[i] = sourceTables[i].getColumn(col);
            }
            else
            {
                columns[i] = null;
            }
        }
        addHiddenColumnSet(columns, entryType, entryOrder);
    }

    public void addHiddenColumnSetDefault(IFList[] columns, String entryType)
    {
        addHiddenColumnSet(columns, entryType,true);
    }

    /**
     * Builds a hidden data column laid out like the visible ones, except that imported flags are
     * not copied here.
     */
    public void addHiddenColumnSet(IFList[] columns, String entryType, boolean entryOrder)
    {
        if (!columnSetsInitialized)
            setColumnSets(columns);
        if (!headersInitialized)
            initHeaderColumns();
        if (columns == null || columns.length != columnSetCount)
            throw new IllegalArgumentException("addHiddenColumnSet: illegal columns count, must be " + columnSetCount);
        hiddenColumnSets.addElement(columns);
        IFList newList = (IFList) model.createValueContainer("list");
        newList.setEntryType(entryType);
        // There is no unassigned hidden column, so the unassigned rows get empty entries to keep
        // this list as long as the visible columns.
        for (int i = 0; i < unassignedRowCount; i++)
        {
            newList.addEmptyEntry();
        }
        for (int i = 0; i < columnSetCount; i++)
        {
            if (columns[i] != null)
            {
                int length = columns[i].size();
                if (length != columnSetSizes[i])
                    throw new IllegalArgumentException(
                        "addColumnSet: column["
                            + i
                            + "] has invalid length "
                            + length
                            + " (should be "
                            + columnSetSizes[i]
                            + ")");
                for (int j = 0; j < length; j++)
                {
                    newList.addValue(columns[i].getValue(j));
                }
            }
            else
            {
                for (int j = 0; j < columnSetSizes[i]; j++)
                {
                    newList.addEmptyEntry();
                }
            }
        }
        if (workingRows > 0)
            newList.addEmptyEntry();
        addHiddenColumn(newList, entryOrder);
    }

    /**
     * Adds one string column per ColumnDef, in definition order, so regular headers take the first
     * visible column indexes and hidden headers the first hidden ones.
     */
    protected void initHeaderColumns()
    {
        headersInitialized = true;
        for (int i = 0; i < columnDefs.size(); i++)
        {
            IFList newList = (IFList) model.createValueContainer("list");
            newList.setEntryType("string");
            fillHeaderValues(newList, i);
            if (workingRows > 0)
                newList.addEmptyEntry();
            ColumnDef def = getColumnDef(i);
            if (def.hidden)
                addHiddenColumn(newList, false);
            else
                addColumn(newList, false);
        }
    }

    public void cleanUp()
    {
        // Walks upward from the last row before the working rows, so removing a row does not shift
        // any row still to be checked.
        for (int row = getRowCount() - workingRows - 1; row >= 0; row--)
        {
            boolean removeRow = true;
            // loop starts at regularColumnCount because header values are useless
            for (int col = regularColumnCount; col < getColumnCount(); col++)
            {
                if (getValue(row, col) != null)
                {
                    removeRow = false;
                    break;
                }
            }
            // look for content in hidden columns, skipping the hidden header columns
            if (removeRow)
            {
                // Starts after the hidden header columns, because every source row has tag values
                // there and they say nothing about content.
                for (int hcol = hiddenColumnCount; hcol < getHiddenColumnCount();hcol++)
                {
                    if (getHiddenValue(row, hcol) != null)
                    {
                        removeRow = false;
                        break;
                    }
                }
            }
            if (removeRow)
            {
                removeRow(row);
            }
        }
    }

    /**
     * Fills one header column: null for each unassigned row, then one tag value for every row of
     * each source.
     */
    public void fillHeaderValues(IFList row, int column)
    {
        for (int i = 0; i < unassignedRowCount; i++)
        {
            row.addValue(null);
        }
        // fieldSize is the product of the value counts of the defs after this one. With defs {a,
        // b} and {x, y, z}, the first def gets fieldSize 3, so source 4 maps to b (4 / 3 = 1) and
        // the second def maps it to y (4 % 3 = 1).
        int fieldSize = 1; // Number of times each value is repeated
        for (int i = column + 1; i < columnDefs.size(); i++)
        {
            ColumnDef def = getColumnDef(i);
            fieldSize *= def.values.length;
        }
        for (int i = 0; i < columnSetCount; i++)
        {
            ColumnDef def = getColumnDef(column);
            String value = def.values[(i / fieldSize) % def.values.length];
            for (int j = 0; j < columnSetSizes[i]; j++)
            {
                row.addValue(value);
            }
        }
    }

    /**
     * Sums a visible column over the rows whose header tags match row. A null entry matches any
     * tag, and a shorter array checks only the leading defs. A column out of range, or an array
     * longer than the defs, returns null.
     */
    public Number sumVisibleValues(String[] row, int column)
    {
        double sum = Double.NaN;
        if (column < 0 || column >= getColumnCount())
            return null;
        if (row.length > columnDefs.size())
            return null;
        for (int i = 0; i < getRowCount(); i++)
        {
            for (int j = 0; j < row.length; j++)
            {
                if (row[j] != null)
                {
                    ColumnDef def = getColumnDef(j);
                    // Stopping at the first mismatch also skips the last-position check below,
                    // since that check sits in the same loop, so the row adds nothing to the sum.
                    if (def.hidden ? !row[j].equals(getHiddenValue(i, def.index)) : !row[j].equals(getValue(i, def.index)))
                    {
                        break;
                    }
                }
                // Reaching the last position means every non-null filter matched. An empty filter
                // array never enters this loop, so no row is added to the sum.
                if (j == row.length - 1)
                { // last column: value is valid
                    // Unassigned rows carry null tags, so they only match filter positions that
                    // are null.
                    sum = NumberMath.accumulate(sum, (Number) getValue(i, column));
                }
            }
        }
        return NumberMath.finish(sum);
    }

    protected ColumnDef getColumnDef(int index)
    {
        return (ColumnDef) columnDefs.elementAt(index);
    }

    /**
     * Works the same way as sumVisibleValues, but sums a hidden column and checks the index
     * against the hidden column count.
     */
    public Number sumHiddenValues(String[] row, int hiddenColumn)
    {
        double sum = Double.NaN;
        if (hiddenColumn < 0 || hiddenColumn >= getHiddenColumnCount())
            return null;
        if (row.length > columnDefs.size())
            return null;
        for (int i = 0; i < getRowCount(); i++)
        {
            for (int j = 0; j < row.length; j++)
            {
                if (row[j] != null)
                {
                    ColumnDef def = getColumnDef(j);
                    if (def.hidden ? !row[j].equals(getHiddenValue(i, def.index)) : !row[j].equals(getValue(i, def.index)))
                    {
                        break;
                    }
                }
                if (j == row.length - 1)
                { // last column: value is valid
                    sum = NumberMath.accumulate(sum, (Number) getHiddenValue(i, hiddenColumn));
                }
            }
        }
        return NumberMath.finish(sum);
    }

    private IFList getHiddenListAt(int hiddenColumn, int index)
    {
        // The outer index picks the hidden data column and the inner index picks the source.
        return ((IFList[]) hiddenColumnSets.elementAt(hiddenColumn))[index];
    }

    private IFList getColumnListAt(int column, int index)
    {
        return ((IFList[]) columnSets.elementAt(column))[index];
    }

    /**
     * Takes the source count from the first column set and the size and minimum entries from each
     * of its lists; a null set or a null column in it is rejected.
     */
    protected void setColumnSets(IFList[] columns)
    {
        columnSetsInitialized = true;
        if (columns == null)
            throw new IllegalArgumentException("IFMergeCopyTableModel: columnSet must not be null!");
        columnSetCount = columns.length;
        columnSetSizes = new int[columnSetCount];
        columnSetMinSizes = new int[columnSetCount];
        for (int i = 0; i < columns.length; i++)
        {
            if (columns[i] == null)
                throw new IllegalArgumentException("IFMergeCopyTableModel: first columnSet must not contain null columns!");
            columnSetSizes[i] = columns[i].size();
            columnSetMinSizes[i] = columns[i].getMinEntries();
        }
    }

    /**
     * Takes each source's size and minimum from its table's row count and minimum row count, and
     * takes the unassigned row count from the unassigned table when there is one.
     */
    protected void setSourceTables(IFTableModel unassignedSourceTable, IFTableModel[] sourceTables)
    {
        columnSetsInitialized = true;
        if (sourceTables == null)
            throw new IllegalArgumentException("MergingDialogTableModel: array of source tables must not be null!");
        if (this.unassignedSourceTable != null)
            unassignedRowCount = this.unassignedSourceTable.getRowCount();
        columnSetCount = sourceTables.length;
        columnSetSizes = new int[columnSetCount];
        columnSetMinSizes = new int[columnSetCount];
        for (int i = 0; i < sourceTables.length; i++)
        {
            if (sourceTables[i] == null)
                throw new IllegalArgumentException(
                    "MergingDialogTableModel: array of source tables must not contain null tables!");
            columnSetSizes[i] = sourceTables[i].getRowCount();
            columnSetMinSizes[i] = sourceTables[i].getMinimumRowCount();
        }
    }

    /**
     * Returns the index of the column in the array that the given row in this model
     * is associated with or -1 if it will be copied from the unassigned source table
     */
    protected int sourceIndexOfRow(int row)
    {
        // Decodes the mixed-radix tags. With 6 sources and defs of 2 and 3 values, tags (b, y)
        // give index 1 at fieldSize 6 / 2 = 3, then index 1 at fieldSize 3 / 3 = 1, so the source
        // is 3 + 1 = 4.
        int superIndex = 0;
        // Starts from the number of sources and is divided by each def's value count; decoding
        // only matches fillHeaderValues when the product of the counts equals the number of
        // sources.
        int fieldSize = columnSetSizes.length;
        for (int i = 0; i < columnDefs.size(); i++)
        {
            ColumnDef def = getColumnDef(i);
            String value;
            if (def.hidden)
            {
                value = (String) getHiddenValue(row, def.index);
            }
            else
                value = (String) getValue(row, def.index);
            // Unassigned rows have null tags, which indexOfValue never matches, so these rows
            // report -1.
            int index = def.indexOfValue(value);
            if (index == -1)
                return -1;
            fieldSize /= def.values.length;
            superIndex += index * fieldSize;
        }
        return superIndex;
    }

    /**
     * Returns the index of the column in the array that the column defined by values[] is associated with
     */
    protected int sourceIndexOfValues(String[] values)
    {
        // Needs exactly one value per ColumnDef. An unknown value gives -1, and otherwise the
        // index is decoded the same way as sourceIndexOfRow.
        if (values.length != columnDefs.size())
            throw new IllegalArgumentException(
                "IFMergeCopyTableModel.originalIndex: array has incorrect size "
                    + values.length
                    + ", should be "
                    + columnDefs.size());
        int superIndex = 0;
        int fieldSize = columnSetSizes.length;
        for (int i = 0; i < columnDefs.size(); i++)
        {
            ColumnDef def = getColumnDef(i);            
            int index = def.indexOfValue(values[i]);
            if (index == -1)
                return -1;
            fieldSize /= def.values.length;
            superIndex += index * fieldSize;
        }
        return superIndex;
    }

    /**
     * Finds the first merged row of a source from the original sizes. With 2 unassigned rows,
     * sizes {3, 4, 5} and source 2, it returns 2 + 3 + 4 = 9; an unknown combination gives 0.
     */
    public int firstRowOfValues(String[] values)
    {
        int sourceIndex = sourceIndexOfValues(values);
        if (sourceIndex == -1)
            return 0;
        int row = unassignedRowCount;
        for (int i = 0; i < sourceIndex; i++)
        {
            row += columnSetSizes[i];
        }
        return row;
    }

    /**
     * Copies the merged rows back to their sources, using the table path when source tables were
     * given and the list path otherwise.
     */
    public void initialize()
    {
        if (sourceTables != null)
            saveToSourceTables();
        else
            saveToColumnSets();
    }

    /**
     * Saves the values to the source columns.
     */
    protected void saveToColumnSets()
    {
        // rowCounts[i] counts the merged rows seen so far for source i, so rowCounts[i] - 1 is the
        // position the current row writes to in that source.
        int[] rowCounts = new int[columnSetCount];
        for (int i = 0; i < rowCounts.length; i++)
        {
            rowCounts[i] = 0;
        }
        int rows = getRowCount() - workingRows;
        for (int rIndex = 0; rIndex < rows; rIndex++)
        {
            // Rows without a source index are skipped, since this path has no unassigned lists to
            // write to.
            int index = sourceIndexOfRow(rIndex);
            if (index != -1)
            {
                rowCounts[index]++;
                for (int cIndex = regularColumnCount; cIndex < getColumnCount(); cIndex++)
                {
		    IFList column = getColumnListAt(cIndex - regularColumnCount, index);
                    if (column != null)
                    {
                        if (isColumnActive(cIndex))
                        {
                            // Within the original size, the existing entry is overwritten; past
                            // it, the value is appended, because the list only holds
                            // columnSetSizes entries.
                            if (rowCounts[index] <= columnSetSizes[index])
                                column.setValue(getValue(rIndex, cIndex), rowCounts[index] - 1);
                            else
                                column.addValue(getValue(rIndex, cIndex));
                        }
                        else if (rowCounts[index] > columnSetSizes[index])
                            column.addEmptyEntry();
                    }
                }
                for (int hIndex = hiddenColumnCount; hIndex < getHiddenColumnCount(); hIndex++)
                {
                    IFList column = getHiddenListAt(hIndex - hiddenColumnCount, index);
                    if (column != null)
                    {
                        if (isHiddenColumnActive(hIndex))
                        {
                            if (rowCounts[index] <= columnSetSizes[index])
                                column.setValue(getHiddenValue(rIndex, hIndex), rowCounts[index] - 1);
                            else
                                column.addValue(getHiddenValue(rIndex, hIndex));
                        }
                        else if (rowCounts[index] > columnSetSizes[index])
                            column.addEmptyEntry();
                    }
                }
            }
        }

        // eliminate empty rows at end
        for (int i = 0; i < (columnSetSizes.length); i++)
        {
            // Trims sources that lost rows. With original size 5, minimum 3 and 1 row left, size
            // becomes 3, two entries are removed at position 3, and positions 2 and 1 are cleared.
            if (rowCounts[i] < columnSetSizes[i])
            { // rows were removed: drop surplus rows
                int size = columnSetMinSizes[i];
                if (size < rowCounts[i])
                    size = rowCounts[i];
                for (int cIndex = regularColumnCount; cIndex < getColumnCount(); cIndex++)
                {

					IFList column = getColumnListAt(cIndex - regularColumnCount, i);
                    if (column != null)
                    {
                        for (int j = 0; j < columnSetSizes[i] - size; j++)
                        {
                            try
                            {
                                // Removing at the same position each time drops the tail, because
                                // later entries shift down after each removal.
                                column.removeEntryAt(size);
                            }
                            catch (ListException exception)
                            {
                                // A failed removal ends trimming for this list only, after a
                                // warning; the other columns are still processed.
                                Log.warn("WARNING - trying to remove too many rows in DialogTableModel.save()");
                                break;
                            }
                        }
                        if (isColumnActive(cIndex))
                        { // reset cells
                            // Only the rows kept to honour the minimum size are cleared; when size
                            // equals rowCounts the loop does nothing.
                            for (int r = size - 1; r >= rowCounts[i]; r--)
                            {
                                column.setValue(null, r);
                            }
                        }
                    }
                }
                for (int hIndex = hiddenColumnCount; hIndex < getHiddenColumnCount(); hIndex++)
                {
                    IFList column = getHiddenListAt(hIndex - hiddenColumnCount, i);
                    if (column != null)
                    {
                        for (int j = 0; j < columnSetSizes[i] - size; j++)
                        {
                            try
                            {
                                column.removeEntryAt(size);
                            }
                            catch (ListException exception)
                            {
                                Log.warn("WARNING - trying to remove too many rows in DialogTableModel.save()");
                                break;
                            }
                        }
                        if (isHiddenColumnActive(hIndex))
                        { // reset cells
                            for (int r = size - 1; r >= rowCounts[i]; r--)
                            {
                                column.setValue(null, r);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the values to the source tables.
     */
    protected void saveToSourceTables()
    {
        // Uses the same row walk as saveToColumnSets, but grows and shrinks the source tables as
        // whole rows, and also writes the unassigned rows back in order.
        int[] rowCounts = new int[columnSetCount];
        for (int i = 0; i < rowCounts.length; i++)
        {
            rowCounts[i] = 0;
        }
        int unassignedIndex = 0;
        int rows = getRowCount() - workingRows;
        for (int rIndex = 0; rIndex < rows; rIndex++)
        {
            int index = sourceIndexOfRow(rIndex);
            if (index != -1)
            {
                rowCounts[index]++;
                if (rowCounts[index] > columnSetSizes[index])
                {
                    // A source with more merged rows than it started with gets a new row at
                    // position rowCounts - 1 before any value is written there.
                    sourceTables[index].addRowBefore(rowCounts[index] - 1);
                }
                for (int cIndex = regularColumnCount; cIndex < getColumnCount(); cIndex++)
                {
                    if (isColumnActive(cIndex))
                    {
                        IFList column = getColumnListAt(cIndex - regularColumnCount, index);
                        if (column != null)
                        {
                            column.setValue(getValue(rIndex, cIndex), rowCounts[index] - 1);
                            // The imported flag is copied with each visible value, so the target
                            // row keeps the merged cell's state.
                            column.setImported(rowCounts[index]-1, isImported(rIndex,cIndex));
                        }
                    }
                }
                for (int hIndex = hiddenColumnCount; hIndex < getHiddenColumnCount(); hIndex++)
                {
                    if (isHiddenColumnActive(hIndex))
                    {
                        IFList column = getHiddenListAt(hIndex - hiddenColumnCount, index);
                        if (column != null)
                            column.setValue(getHiddenValue(rIndex, hIndex), rowCounts[index] - 1);
                    }
                }
            }
            else if (unassignedSourceTable != null)
            {
                // Unassigned rows fill consecutive rows of the unassigned table. Every visible
                // data column is written through unassignedColumns, whether or not it is active.
                unassignedIndex++;
                if (unassignedIndex > unassignedRowCount)
                {
                    unassignedSourceTable.addRowBefore(unassignedIndex - 1);
                }
                for (int cIndex = regularColumnCount; cIndex < getColumnCount(); cIndex++)
                {
                    IFList column = (IFList)unassignedColumns.elementAt(cIndex - regularColumnCount);
                    column.setValue(getValue(rIndex, cIndex), unassignedIndex - 1);
                    column.setImported(unassignedIndex-1, isImported(rIndex, cIndex));                   
                }
            }
        }
        // Drops unassigned rows that were not refilled. For example, 4 original rows with 1 left
        // remove 3 rows, each at position 1.
        if (unassignedIndex < unassignedRowCount)
        {
            int from = unassignedIndex;
            for (int i = 0; i < unassignedRowCount - from; i++)
            {
                unassignedSourceTable.removeRow(from);
            }
        }

        // eliminate empty rows at end
        for (int i = 0; i < (columnSetSizes.length); i++)
        {
            // Rows past the larger of the minimum and the new count are removed from the table,
            // and rows kept only to reach the minimum are cleared.
            if (rowCounts[i] < columnSetSizes[i])
            { // rows were removed: drop surplus rows
                int size = columnSetMinSizes[i];
                if (size < rowCounts[i])
                    size = rowCounts[i];
                for (int j = 0; j < columnSetSizes[i] - size; j++)
                {
                    sourceTables[i].removeRow(size);
                }
                // Clearing is needed only when the minimum keeps more rows than remain; visible
                // cells also have their imported flag reset.
                if (size > rowCounts[i])
                { // reset cells
                    for (int cIndex = regularColumnCount; cIndex < getColumnCount(); cIndex++)
                    {
                        if (isColumnActive(cIndex))
                        {
                            IFList column = getColumnListAt(cIndex - regularColumnCount, i);
                            if (column != null)
                            {
                                for (int r = size - 1; r >= rowCounts[i]; r--)
                                {
                                    column.setValue(null, r);
                                    column.setImported(r,false);
                                }
                            }
                        }
                    }
                    for (int hIndex = hiddenColumnCount; hIndex < getHiddenColumnCount(); hIndex++)
                    {
                        if (isHiddenColumnActive(hIndex))
                        {
                            IFList column = getHiddenListAt(hIndex - hiddenColumnCount, i);
                            if (column != null)
                            {
                                for (int r = size - 1; r >= rowCounts[i]; r--)
                                {
                                    column.setValue(null, r);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One header dimension: the tag values it can take, whether its header column is hidden, and
     * its position among header columns of the same kind.
     */
    protected class ColumnDef
    {

        /** Array containing possible values for this column */
        String[] values;

        /** Is this group going to be hidden? */
        boolean hidden;
        /**
         * Column index of this header among the visible or hidden columns, as its hidden flag
         * says; assigned in addColumnDef.
         */
        int index;

        /** 
         * Returns the index of the value in this field 
         */
        protected int indexOfValue(String value)
        {
            // Returns the first match. A null value never matches, since equals returns false for
            // null, so untagged rows give -1.
            for (int i = 0; i < values.length; i++)
            {
                if (values[i].equals(value))
                    return i;
            }
            return -1;
        }
    }
}
