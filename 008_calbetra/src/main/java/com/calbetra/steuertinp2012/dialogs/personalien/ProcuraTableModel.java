/*
 * Adapts a set of IFList columns to a table model. The row count comes from the first list, and
 * each cell reads or writes the list at its column index. Edits inside a registered list are
 * forwarded as cell-change events. Adding and removing rows goes through the FormsetNode under the
 * given prefix rather than through the lists.
 */
package com.calbetra.steuertinp2012.dialogs.personalien;

import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.ArrayList;
import java.util.List;

public class ProcuraTableModel extends BaseTableModel2 implements ListChangedListener
{
    /**
     * One IFList per column, in the order addList was called.
     */
    private List<IFList> lists;

    private FormsetNode formModel;

    private String prefix;

    public ProcuraTableModel()
    {
    }

    public ProcuraTableModel(final FormsetNode formModel, final String prefix)
    {
        this.lists = new ArrayList<IFList>();
        this.formModel = formModel;
        this.prefix = prefix;
    }

    public void addList(final IFList list)
    {
        lists.add(list);
        list.addListChangedListener(this);
    }

    @Override
    public boolean addRowBefore(final int row)
    {
        // The row argument is not used; the change is delegated to formModel.applyToMasterGroup
        // with the prefix, and listeners get an update event for index currRowCount, one past the
        // old last row.
        int currRowCount = getRowCount();

        formModel.applyToMasterGroup(prefix);
        fireRowsUpdated(currRowCount, currRowCount);
        return true;
    }

    @Override
    public int getColumnCount()
    {
        return 1;
    }

    @Override
    public IFList getColumn(int column)
    {
        return null;
    }

    @Override
    public int getMinimumRowCount()
    {
        return 0;
    }

    @Override
    public int getRowCount()
    {
        // With no lists registered the table reports zero rows instead of failing on get(0).
        if (lists.size() == 0)
        {
            return 0;
        }

        return lists.get(0).size();
    }

    public Object getRowValue(int row)
    {
        return getValue(row, 0);
    }

    @Override
    public Object getValue(int row, int column)
    {
        return lists.get(column).getValue(row);
    }

    @Override
    public int getWorkingRowCount()
    {
        return 0;
    }

    @Override
    public boolean isSelfExtending()
    {
        return false;
    }

    public void setSelfExtending(boolean selfExtending)
    {
    }

    public void listChanged(final ListChangedEvent lce)
    {
        // change type 3: a value inside the list was modified
        if (lce.getChangeType() == 3)
        {
            // Events from lists never passed to addList map to -1 and are dropped.
            int column = indexOfList((IFList) lce.getSource());
            if (column != -1)
            {
                fireCellsChanged(lce.getIndex(), lce.getIndex(), column);
            }
        }
    }

    @Override
    public boolean moveRow(int sourceRow, int targetRow)
    {
        return false;
    }

    @Override
    public boolean removeRow(int row)
    {
        // Zero-pads the row to at least two digits for the instance id: row 3 gives prefix-03, row
        // 12 gives prefix-12, row 100 stays 100.
        String s = String.valueOf(row);
        if (s.length() < 2)
            s = "0" + s;

        formModel.removeInstance(prefix + "-" + s);

        fireRowsDeleted(row, row);

        // If rows remain at or after the removed index, cells from there to the last row are
        // refreshed so the rows now at those indices are repainted.
        if (row < getRowCount())
        {
            fireCellsChanged(row, getRowCount() - 1, 0);
        }
        return true;
    }

    @Override
    public void setValue(int row, int column, Object value)
    {
        // IFList.setValue takes the value first and the row second.
        lists.get(column).setValue(value, row);
    }

    public int indexOfList(IFList col)
    {
        return lists.indexOf(col);
    }
}
