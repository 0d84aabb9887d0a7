/*
 * A note table that builds its rows with a NoteRowFactory, hides the grid lines and always fits
 * its width to the viewport. Column model events are only logged and never acted on. setModel3
 * lets through only null or a NotesRepositoryNode model.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import javax.swing.event.ChangeEvent;

public class FormNoteArea extends FormNoteTable
{
    public FormNoteArea()
    {
        super();
        // Set right after super() so that rows the table creates from now on come from
        // NoteRowFactory.
        this.setRowFactory(new NoteRowFactory());
        gridVisible = false;
    }

    @Override
    public boolean getScrollableTracksViewportWidth()
    {
        // Returning true makes an enclosing scroll pane size the table to the viewport width, so
        // the table never scrolls sideways.
        return (true);
    }

    @Override
    public void columnAdded(IFTableColumnModelEvent e)
    {
        Log.info("this method (columnAdded) should not be used for the type FormNoteArea");
    }

    public void onColumnMarginChanged(ChangeEvent e)
    {
        Log.info("this method (columnMarginChanged) should not be used for the type FormNoteArea");
    }

    @Override
    public void columnMoved(IFTableColumnModelEvent e)
    {
        Log.info("this method (columnRemoved) should not be used for the type FormNoteArea");
    }

    @Override
    public void columnMarginChanged(IFTableColumnModelEvent e)
    {
        Log.info("this method (columnTitleChanged) should not be used for the type FormNoteArea");
    }

    @Override
    public void columnSelectionChanged(IFTableColumnModelEvent e)
    {
        Log.info("this method (columnWidthChanged) should not be used for the type FormNoteArea");
    }

    /**
     * Accepts only note table models; any other model is rejected and logged.
     */
    @Override
    public void setModel3(IFTableModel newModel)
    {
        // Null is passed on so the current model can be cleared. Any other model type leaves the
        // existing model unchanged.
        if (newModel == null || newModel instanceof NotesRepositoryNode)
            super.setModel3(newModel);
        else
        {
            Log.error("FormNoteArea: trying to set a table model that is not a NoteFormTableModel!");
        }
        return;
    }
}
