package com.calbetra.swing.table;

import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * Keeps selected rows in selection order. A selection controller can refuse a new selection, and
 * the refused row is remembered as the anchor.
 */
public class RowSelectionModel
{
    protected boolean multipleSelection;
    protected Vector selectedRows;
    protected EventListenerList listenerList = new EventListenerList();
    protected IFTableRow anchorRow = null;
    protected IFTableSelectionController selectionController;
    
    public RowSelectionModel( boolean allowMultiple )
    {
        super();
        multipleSelection = allowMultiple;
        selectedRows = new Vector();
    }
    
    public void addSelectionListener( IFTableSelectionListener listener )
    {
        listenerList.add(IFTableSelectionListener.class, listener);
    }
    
    public void deselectRow( IFTableRow row )
    {
        // The row's flag is cleared even when it is not in the list. An event with a null row
        // fires only when a row is actually removed.
        row.setSelected(false, false);
        
        if (selectedRows.contains(row) == false)
            return;
        
        selectedRows.removeElement(row);
        
        fireSelectionChanged((IFTableRow)null);
    }
    
    /**
     * Fires one selection event per removed row.
     */
    public void clearSelection()
    {
        while (selectedRows.size() > 0)
        {
            deselectRow((IFTableRow)selectedRows.firstElement());
        }
    }
    
    /**
     * Listener entries come in class/listener pairs and are notified last to first.
     */
    protected void fireSelectionChanged( IFTableRow row)
    {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        IFTableSelectionEvent event = new IFTableSelectionEvent(this, row);
            
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2)
        {
            if (listeners[i]==IFTableSelectionListener.class)
            {
                ((IFTableSelectionListener)listeners[i+1]).selectionChanged(event);
            }
        }
    }
    
    public IFTableRow getFirstSelectedRow()
    {
        return (selectedRows.size() == 0) ? (IFTableRow)null : (IFTableRow)selectedRows.firstElement();
    }
    
    public void removeSelectionListener( IFTableSelectionListener listener )
    {
        listenerList.remove(IFTableSelectionListener.class, listener);
    }
    
    //
    //  <METHOD Name = "selectRow( IFTableRow row, boolean keepSelection, boolean focus )">
    //      <DESCRIPTION>
    //          Select, and optionally focus, a specified table row.
    //      </DESCRIPTION>
    //
    //      <PARAMETER Name = "row" Type = "IFTableRow">
    //          Row to select.
    //      </PARAMETER>
    //
    //      <PARAMETER Name = "keepSelection" Type = "boolean">
    //          Keep previous selection.
    //      </PARAMETER>
    //
    //      <PARAMETER Name = "focus" Type = "boolean">
    //          Focus specified row if true.
    //      </PARAMETER>
    //  </METHOD>
    //
    
    public void selectRow( IFTableRow row, boolean keepSelection, boolean focus )
    {
        // Selecting an already selected row does nothing and fires no event. A row refused earlier
        // becomes selected on its next attempt without asking the controller again.
        if ( selectedRows.contains( row ) == true )
            return;
        
        // Was this row the previous anchor row that granted permission to become the anchor?
        if ( row == anchorRow )
        {
            // Release anchor status.
            anchorRow = null;
            
            if ( ( multipleSelection == false ) && ( keepSelection == false ) )
                clearSelection();
            
            selectedRows.addElement( row );
            row.setSelected(true, focus);
            
            fireSelectionChanged( row );
            
            // Did the first selected row want us to refuse this row?
        }
        else if ( ( selectionController != null ) && ( selectionController.isSelectionAllowed() == false ) )
        {
            // Cancel this row selection.  Keep track of row as anchor row in case it wants to give
            // us permission later:
            anchorRow = row;
            
            // Give the keyboard focus back to the first cell of the first selected row.
            final IFTableRow  firstRow = (IFTableRow)selectedRows.firstElement(); // first current selected
            // The refusal path expects at least one selected row, since firstElement throws on an
            // empty Vector. Focus is deferred so it runs after the current event has finished.
            SwingUtilities.invokeLater(new Runnable(){ public void run() {
                firstRow.requestFirstCellFocus();
            }} );
        }
        else
        {
            // Single selection replaces the previous rows unless keepSelection is set. Multiple
            // selection never clears here.
            if ( ( multipleSelection == false ) && ( keepSelection == false ) )
                clearSelection();
            
            selectedRows.addElement( row );
            row.setSelected(true, focus);
            
            fireSelectionChanged( row );
        }
    }
    
    public IFTableSelectionController getSelectionController()
    {
        return selectionController;
    }
    
    public void setSelectionController( IFTableSelectionController controller )
    {
        selectionController = controller;
    }
}
