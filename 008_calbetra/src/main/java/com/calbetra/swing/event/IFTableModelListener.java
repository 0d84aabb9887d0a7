/*
 * Callbacks for inserted, deleted and updated rows and for whole-table changes, each given an
 * IFTableModelEvent.
 */
package com.calbetra.swing.event;

import java.util.EventListener;

public interface IFTableModelListener
    extends EventListener
{
    public void rowsInserted( IFTableModelEvent event );

    public void rowsDeleted( IFTableModelEvent event );

    public void tableChanged( IFTableModelEvent event );

    public void rowsUpdated( IFTableModelEvent event );
}
