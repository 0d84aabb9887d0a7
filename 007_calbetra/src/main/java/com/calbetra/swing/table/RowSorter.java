package com.calbetra.swing.table;

/**
 * Sorts the rows in a table based on the values of a specified column.
 */
public class RowSorter
{
    private IFTableColumn column;
    private IFTableModel model;
    private int modelColumnIndex;

    /**
     * Constructs a RowSorter
     *
     * @param model  Identifies the table model that contains the table rows that are to be sorted.
     * @param sortColumn Identifies the column whose value is used to sort the rows.
     */
    public RowSorter(IFTableModel model, IFTableColumn sortColumn)
    {
        this.model = model;
        column = sortColumn;
        modelColumnIndex = column.getModelIndex();
    }

    /**
     * This is a gnome sort. After a swap it steps back one position, so the range 0..endRow ends
     * up in ascending order. An endRow below 1 does nothing.
     */
    private void sortRows(int endRow)
    {
        int index = 0;

        while (index < endRow)
        {
            Object currentValue = model.getValue(index, modelColumnIndex);
            Object nextValue = model.getValue(index + 1, modelColumnIndex);

            // "< 1" means equal values are not swapped, so equal rows keep their order.
            if (column.compareValues(currentValue, nextValue) < 1)
            {
                index++;
            }
            else
            {
                swapRows(index, index + 1);

                if (index > 0)
                {
                    --index;
                }
            }
        }
    }

    /**
     * Sorts the rows in the table model, leaving out the trailing working rows.
     */
    public void sort()
    {
        // The trailing working rows are left out, and the last index compared is one before the
        // final sorted row.
        sortRows(model.getRowCount() - model.getWorkingRowCount() - 1);
    }

    /**
     * For adjacent rows only the first move runs, which swaps them. The second move repositions
     * the other row when the gap is larger.
     */
    private void swapRows(int from, int to)
    {
        if (from < to)
        {
            model.moveRow(to, from);

            if (to - from > 1)
            {
                model.moveRow(from + 1, to + 1);
            }
        }
        else if (from > to)
        {
            model.moveRow(from, to);

            if (from - to > 1)
            {
                model.moveRow(to + 1, from + 1);
            }
        }
    }
}
