package com.calbetra.swing.table;

import com.calbetra.util.ColorUtils;

import java.awt.Dimension;

/**
 * A column that renders cells without any display of the value: blank.  Use this column if you need
 * a filler column in a table.  All values compare as equal.
 *
 * @see BlankTableCell
 */
public class BlankTableColumn extends IFTableColumn
{
    /**
     * The id is passed with width -1 and the real width is set afterwards.
     */
    public BlankTableColumn(Object id, int width)
    {
        super(id, -1);
        setWidth(width);
    }

    public IFTableCell getCellRenderer()
    {
        BlankTableCell cell = new BlankTableCell();

        // The size is fixed to the column width while each dimension keeps its own height, so the
        // filler column stays the right width.
        cell.setPreferredSize(new Dimension(getWidth(), cell.getPreferredSize().height));
        cell.setMinimumSize(new Dimension(getWidth(), cell.getMinimumSize().height));

        if (background != null)
        {
            cell.setBackground(background);
        }
        else
        {
            cell.setBackground(ColorUtils.getDefaultBackground());
        }

        return cell;
    }

    /**
     * Every pair compares equal, so a sort on this column leaves rows where they are.
     */
    public int compareValues(Object value1, Object value2)
    {
        return 0;
    }
}
