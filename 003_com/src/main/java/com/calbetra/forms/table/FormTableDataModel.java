/*
 * A read-only, two-column table model listing the vouchers of a voucher table node. The first
 * column gives the node's enum marker for every row. The second asks each row's FieldBinding for
 * its display value against the model context. Rows come only from updateLazy, which takes the
 * node's voucher vector, optionally refreshing the node first, and notifies listeners. disconnect
 * empties the rows. Every edit operation is refused or ignored, so the row count changes only
 * through updateLazy and disconnect.
 */
package com.calbetra.forms.table;

import com.calbetra.util.Log;
import com.calbetra.forms.analyse.FieldBinding;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.forms.model.VoucherTableNode;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Vector;

public class FormTableDataModel extends BaseTableModel2 implements FormTableModel, FormNodeConstants {

    /**
     * Ids that getColumnIndex maps to the two column indexes; any other id gives -1.
     */
    private static final String DASH_ID = "dash";
    private static final String TEXT_ID = "text";

    private static final int DASH_INDEX = 0;
    private static final int TEXT_INDEX = 1;

    private static final int COLUMN_COUNT = 2;

	/** Connected status. **/
	private boolean connected = false;

	/**
	 * Read once in the constructor and never refreshed afterwards.
	 */
	private String enumMarker;

    /**
     * Elements are FieldBinding instances; getValue casts each one.
     */
    private Vector rows = new Vector();

    private ModelContext model = null;

    private VoucherTableNode voucherNode = null;

    // ----- constructors -----

	public FormTableDataModel(ModelContext model, VoucherTableNode voucherNode) {
		super();
        this.model = model;
        this.voucherNode = voucherNode;
		// The node must not be null here, because its marker is read immediately, even though
		// getInstanceIndex allows for a null node.
		enumMarker = voucherNode.getEnumMarker();
	}

    // ----- public methods -----

    public boolean addRowBefore(int index)
    {
        return false;
    }

    public boolean canRemoveRow(int index)
    {
        return false;
    }

	public void connect()
    {
        // Fires a data-changed event only on the first call after construction or disconnect;
        // further calls do nothing.
        if ( !connected ) {
            connected = true;
            fireTableDataChanged();
		}
	}

	public void disconnect()
    {
        // Drops the rows without firing an event; listeners learn of the change on the next
        // connect or updateLazy.
        rows = new Vector();
        connected = false;
	}

	public int getColumnCount()
    {
        return COLUMN_COUNT;
    }

    public int getColumnIndex(String columnId)
    {
        if ( DASH_ID.equals(columnId) )
            return DASH_INDEX;
        else if ( TEXT_ID.equals(columnId) )
            return TEXT_INDEX;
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

	public Object getValue(int rowIndex, int columnIndex)
    {
        if ( columnIndex == DASH_INDEX ) {
            // The same marker is returned for every row, including indexes outside the row range.
            return enumMarker;
        } else if ( columnIndex == TEXT_INDEX ) {
            if ( rowIndex >= 0 && rowIndex < rows.size() ) {
                FieldBinding fieldBinding = (FieldBinding)rows.elementAt(rowIndex);
                return fieldBinding.getDisplayValue(model);
            } else {
                // Out-of-range rows give placeholder text when logging at level 16 is enabled, and
                // null otherwise.
                if ( Log.isLoggable(16) )
                    return "Voucher entry goes here...";

                return null;
            }

        } else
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

	public boolean moveRow(int rowIndex, int shift)
    {
        return false;
    }

	public boolean removeRow(int rowIndex)
    {
        return false;
    }

	public void setOverflowStartIndex(int rowIndex)
    {
	}

	public void setValue(int rowIndex, int columnIndex, Object value)
    {
	}

    public void updateLazy(boolean force)
    {
        // With force the node recomputes its vouchers first; without it the node's current vector
        // is taken as it stands.
        if ( force )
            voucherNode.updateLazy();
        rows = voucherNode.getVouchers();
        fireTableDataChanged();
    }

	public void setSelfExtending(boolean doExtend)
    {
	}

    public IFList getColumn(int columnIndex)
    {
        return null;
    }

	/**
	 * Gives -1 when there is no node.
	 */
	public int getInstanceIndex()
    {
        if ( voucherNode != null )
            return voucherNode.getInstanceIndex();
        else
            return -1;
    }

}// FormTableDataModel
