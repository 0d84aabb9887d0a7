/*
 * A FormTable that builds its rows with a FormTableRowFactory, draws no grid lines and stretches
 * to the viewport width. The column-model handlers here only log a warning and do nothing else.
 * setTableModel accepts null or a ValueSource; any other model is logged as an error and never
 * reaches the superclass.
 */
package com.calbetra.forms.table;

import com.calbetra.font.ErrorLog;
import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.table.IFTableModel;

import javax.swing.event.ChangeEvent;

public class FormVoucherArea extends FormTable {

	public FormVoucherArea() {
        setRowFactory(new FormTableRowFactory());
        gridVisible = false;
	}

    /**
     * Returning true asks an enclosing viewport to size the table to the viewport's own width, so
     * rows wrap rather than scroll sideways.
     */
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    public void columnAdded(IFTableColumnModelEvent e) {
        ErrorLog.warning("this method (columnAdded) should not be used for the type FormNoteArea");
    }

    public void marginChanged(ChangeEvent e) {
        ErrorLog.warning("this method (columnMarginChanged) should not be used for the type FormNoteArea");
    }

    public void columnRemoved(IFTableColumnModelEvent e) {
        ErrorLog.warning("this method (columnRemoved) should not be used for the type FormNoteArea");
    }


    public void columnSelectionChanged(IFTableColumnModelEvent e) {
        ErrorLog.warning("this method (columnTitleChanged) should not be used for the type FormNoteArea");
    }

    public void columnsInvalidated(IFTableColumnModelEvent e) {
        ErrorLog.warning("this method (columnWidthChanged) should not be used for the type FormNoteArea");
    }
    
    public void setTableModel(IFTableModel tableModel) {
        // Null passes to the superclass so the model can be cleared; a model of another type
        // leaves the current model in place.
        if(tableModel != null && !(tableModel instanceof ValueSource)) {
            ErrorLog.error("FormVoucherArea: trying to set a table model that is not a VoucherTableModel!");
        }
        else {
            super.setTableModel(tableModel);
        }
    }

}
