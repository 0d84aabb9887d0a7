/*
 * Value function for a table view column. setup binds it to a model column and to the view
 * column's source list, and getValueAt renders each row's sell date as a formatted date or as
 * "estinto". affectedBy tells the view which model changes need a refresh. After reset drops the
 * source list, values are null and nothing reports overridden until setup runs again.
 */
package com.calbetra.steuertinp2012.model;

import com.calbetra.dom.ValueFunction;
import com.calbetra.dom.ViewColumnNode;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.Log;

/**
 * VFSellDate
 * <p>
 * Value function that shows the sell date, or "estinto" for positions of
 * type CC, CCP, LR, DG or CP that have a sell date.
 * 
 */
public class VFSellDate implements ValueFunction
{
    protected int sellDateColumn = -1;

    protected IFList sellDateValues = null;
    
    private IFList statusColumn = null;

    public void setup(ViewColumnNode vcn, String param)
    {
        try
        {
            IFTableModel itm = vcn.getTable().getModel2();
            // A param that names no column gives a negative index, so statusColumn stays unset and
            // affectedBy always answers false.
            sellDateColumn = itm.getColumnIndex(param);
            if (sellDateColumn >= 0)
            {
                statusColumn = itm.getColumn(sellDateColumn);
            }
        }
        catch (Exception e)
        {
            Log.error("VFSellDate.setup: error reading params: '" + param + "'");
            Log.errorThrowable(e);
        }
        sellDateValues = vcn.getSource();
    }

    public void reset()
    {
        sellDateValues = null;
    }

    public Object getValueAt(int row, int col, int subCol)
    {
        if (sellDateValues != null)
        {
            // The kind codes CC, CCP, LR, DG and CP combined with a non-null sell date show
            // "estinto"; any other row shows CalendarUtil.formatDate of the sell date.
            String status = (String)statusColumn.getValue( row );
            if(   ("CC".equals(status) || "CCP".equals(status)
                    || "LR".equals(status)
                    || "DG".equals(status) || "CP".equals(status))
               && sellDateValues.getValue( row ) != null
            )
                    return "estinto";
            else
                return CalendarUtil.formatDate(sellDateValues.getValue(row));
        }
        else
            return null;
    }

    public Object getValue(int row, int col, int subCol)
    {
        return getValueAt(row, col, subCol);
    }

    /**
     * Only column 0 reports the source list's override flag; every other column returns false.
     */
    public boolean isOverridden(int row, int col)
    {
        if (sellDateValues != null)
        {
            if (col != 0)
                col--;
            else
                return sellDateValues.isOverridden(row);
        }

        return false;
    }

    public boolean affectedBy(IFTableModelEvent ev)
    {
        if (sellDateColumn >= 0)
        {
            if (ev.getColumn() == sellDateColumn)
            {
                return true;
            }
            else
                return false;
        }
        else
            return false;
    }
}
