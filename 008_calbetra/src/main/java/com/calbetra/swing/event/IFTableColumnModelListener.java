package com.calbetra.swing.event;

import java.util.EventListener;

/**
 * Listener interface for receiving notifications of changes to a table column
 * model.
 */
public interface IFTableColumnModelListener
    extends EventListener
{
    /**
     * Receives notifications when a column is added.
     */
    public void columnAdded( IFTableColumnModelEvent e );

    public void columnRemoved( IFTableColumnModelEvent e );

    public void columnMoved( IFTableColumnModelEvent e );

    /**
     * Receives notifications when the margin between columns changes.
     */
    public void columnMarginChanged( IFTableColumnModelEvent e );

    public void columnSelectionChanged( IFTableColumnModelEvent e );

    /**
     * Unlike selectionChanged, this is a separate notification for a selection that was emptied.
     */
    public void columnSelectionCleared( IFTableColumnModelEvent e );
}
