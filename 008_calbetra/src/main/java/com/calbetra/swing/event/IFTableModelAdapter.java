package com.calbetra.swing.event;

/**
 * IFTableModelListener implementation that does nothing, as a convenience for
 * subclasses.
 */
public class IFTableModelAdapter
    implements IFTableModelListener
{
    /**
     * Subclasses override only the events they need.
     */
    public void rowsInserted( IFTableModelEvent e )
    {
    }

    public void rowsDeleted( IFTableModelEvent e )
    {
    }

    public void tableChanged( IFTableModelEvent e )
    {
    }

    public void rowsUpdated( IFTableModelEvent e )
    {
    }
}
