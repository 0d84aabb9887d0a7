/*
 * Provides a read-only table model with two columns, whose rows are the voucher entries of a
 * VoucherTableNode and are fetched only when updateLazy runs. Column 0 shows the node's enum
 * marker on every row, and column 1 shows each entry's display text for the model context. connect
 * fires a single data change, and disconnect empties the rows. Adding, moving, removing and
 * setting values all refuse or do nothing.
 */
package com.calbetra.forms.table;

import com.calbetra.util.ErrorLog;
import com.calbetra.forms.analyse.RuleColumn;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.forms.model.VoucherTableNode;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Vector;

public class LazyFormTableModel extends BaseTableModel2 implements FormTableModel, FormNodeConstants
{
	private static final String DASH_COLUMN_KEY = "dash";
	private static final String TEXT_COLUMN_KEY = "text";
	private static final int DASH_COLUMN = 0;
	private static final int TEXT_COLUMN = 1;
	private static final int ENTRY_COLUMN = 2;
	
	private boolean connected;
	private String label;
	private Vector rows;
	private ModelContext model;
	private VoucherTableNode source;

	public LazyFormTableModel(ModelContext model, VoucherTableNode source)
	{
		connected = false;
		rows = new Vector();
		this.model = null;
		this.source = null;
		this.model = model;
		this.source = source;
		// The label is read once here, so source must be non-null at construction even though
		// getInstanceIndex checks for null.
		label = source.getEnumMarker();
	}

	public boolean addRowBefore(int i)
	{
		return false;
	}

	public boolean canRemoveRow(int i)
	{
		return false;
	}

	public void connect()
	{
		// The flag means repeated connect calls fire one change notification until disconnect
		// clears it.
		if(!connected)
		{
			connected = true;
			fireTableDataChanged();
		}
	}

	public void disconnect()
	{
		// Rows are dropped without firing a change, so listeners keep the old count until
		// updateLazy or connect notifies them.
		rows = new Vector();
		connected = false;
	}

	public int getColumnCount()
	{
		return 2;
	}

	public int getColumnIndex(String s)
	{
		// Matches the values of DASH_COLUMN_KEY and TEXT_COLUMN_KEY; any other key, null included,
		// gives -1.
		if("dash".equals(s))
			return DASH_COLUMN;
		if("text".equals(s))
			return TEXT_COLUMN;
		else
			return -1;
	}

	public int getMinimumRowCount()
	{
		return 0;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	/**
	 * The dash column ignores the row index and returns the label; for the text column an
	 * out-of-range row gives placeholder text when ErrorLog flag 16 is set, otherwise null.
	 */
	public Object getValue(int i, int j)
	{
		if(j == DASH_COLUMN)
			return label;
		if(j == TEXT_COLUMN)
			if(i >= 0 && i < rows.size())
				return ((RuleColumn)rows.elementAt(i)).getDisplayText(model);
			else
			return (ErrorLog.isFlagSet(16) ? "Voucher entry goes here..." : null);
		else
			return null;
	}

	public int getWorkingRowCount()
	{
		return 0;
	}

	public boolean isConnected()
	{
		return connected;
	}

	public boolean isLazy()
	{
		return true;
	}

	public boolean isSelfExtending()
	{
		return false;
	}

	public boolean moveRow(int i, int j)
	{
		return false;
	}

	public boolean removeRow(int i)
	{
		return false;
	}

	public void setOverflowStartIndex(int i)
	{
	}

	public void setValue(int i, int j, Object obj)
	{
	}

	public void updateLazy(boolean flag)
	{
		// With a true flag the source refreshes first; either way rows are replaced by the
		// source's vouchers, whose elements getValue casts to RuleColumn, and listeners are
		// notified.
		if(flag)
			source.updateLazy();
		rows = source.getVouchers();
		fireTableDataChanged();
	}

	public void setSelfExtending(boolean flag)
	{
	}

	public IFList getColumn(int i)
	{
		return null;
	}

	public int getInstanceIndex()
	{
		// Gives -1 when there is no source.
		if(source != null)
			return source.getInstanceIndex();
		else
			return -1;
	}
}
