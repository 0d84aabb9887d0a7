/*
 * Presents a list of IFList columns as a table model, with an optional extra column whose cells
 * are read from and written to one field of a note instance list. addColumn registers this model
 * as a listener on each list, so a list change event of type 3 becomes a cell change for that
 * list's column. The row count follows the first column only. Rows are added and removed through
 * the form set's instances named after instanceName rather than in the lists, and the model then
 * fires row events. The extra column appears only after bindDomSource has found a note instance
 * list.
 */
package com.calbetra.forms.swing;

import com.calbetra.dom.NoteInstancesNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFList;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Vector;

public class ColumnListTableModel extends BaseTableModel2 implements ListChangedListener
{
    //-------------------
    // Data members.

    private Vector columns;

    private FormsetNode formModel;
    private String instanceName;

    /**
     * Stays null until bindDomSource finds a note instance list; while it is null there is no
     * extra column.
     */
    protected NoteInstancesNode domList = null;
    protected String fieldName;

    //-------------------
    // Constructor(s)

    public ColumnListTableModel( FormsetNode formModel, String instanceName )
    {
        columns = new Vector();
        this.formModel = formModel;
        this.instanceName = instanceName;
    }

    //-----------------
    // General methods.

    public void addColumn( IFList list )
    {
        // A null list is skipped, so it never takes a column index.
        if ( list != null )
        {
            columns.addElement( list );
            list.addListChangedListener( this );
        }
    }

    public boolean addRowBefore( int row )
    {
        // The row argument is ignored: the new instance comes from applyToMasterGroup, and the
        // event reports the old row count as its index. With three rows this fires
        // fireRowsUpdated(3, 3).
        int r0 = getRowCount();
        formModel.applyToMasterGroup( instanceName );
        fireRowsUpdated( r0, r0 );
        return true;
    }

    public int getColumnCount()
    {
        // The note column sits after the list columns. With two lists and a bound domList the
        // count is 3, and index 2 is the note field.
        return domList == null ? columns.size() : columns.size() + 1;
    }

    /**
     * Return the column index of a value.
     */
    private int indexOfColumn( IFList list )
    {
        return columns.indexOf( list );
    }

    @Override
    public Object getColumnTotal(int col)
    {
        // The note column and any out-of-range index have no total and return null.
        if (col < 0 || col >= columns.size())
            return null;

        IFList column = (IFList)columns.elementAt( col );
        return column.getTotal();
    }

    public int getMinimumRowCount()
    {
        return 0;
    }

    public int getRowCount()
    {
        // Assumes every column has the same length as the first; with no columns there are no
        // rows.
        return columns.size() == 0 ? 0 : ((IFList)columns.elementAt(0)).size();
    }

    public Object getValue( int row, int col )
    {
        if ( col < 0 )
            return null;
        if ( col < columns.size() )
        {
            IFList column = (IFList)columns.elementAt( col );
            return column.getValue( row );
        }
        // Any index at or past columns.size() reads the note field, not only the index equal to
        // columns.size().
        if ( domList != null )
            return domList.getInstanceValue( fieldName, row );
        return null;
    }

    public int getWorkingRowCount()
    {
        return 0;
    }

    public boolean isSelfExtending()
    {
        return false;
    }

    public void listChanged( ListChangedEvent e )
    {
        // Only events whose type is 3 are mapped: the event index becomes the row and the list's
        // position becomes the column. Lists not in columns are ignored.
        if( e.getType() == 3 )
        {
            int c = indexOfColumn((IFList)e.getSource());
            if ( c != -1 )
                fireRowsChanged( e.getIndex(), c );
        }
    }

    public boolean moveRow( int from, int to )
    {
        return false;
    }

    public boolean removeRow( int row )
    {
        // The instance name is instanceName, "-", and the row padded to two digits: row 4 gives
        // "-04", row 12 gives "-12", and three-digit rows stay unpadded.
        String indexStr = String.valueOf( row );
        if ( indexStr.length() < 2 )
            indexStr = '0' + indexStr;
        formModel.removeInstance( instanceName + "-" + indexStr );

        fireRowsDeleted(row, row);

        // If rows remain at or after the removed index, cells from that row to the last row are
        // reported with column -1 and true is returned. Removing the last row returns false.
        if ( row < getRowCount() )
        {
            fireCellsChanged( row, getRowCount()-1, -1 );
            return true;
        }
        return false;
    }

    public void setValue( int row, int col, Object val )
    {
        if ( col < 0 )
            return;
        if ( col < columns.size() )
        {
            IFList column = (IFList)columns.elementAt( col );
            column.setValue( val, row );
        }
        else if ( domList != null )
            domList.setInstanceValue( fieldName, row, val );
    }

    public void setSelfExtending( boolean selfExtend )
    {
        // ignore
    }

    public void bindDomSource( String noteName, String field )
    {
        // The element is looked up by name in the form set's model. If it is missing, is not a
        // NotesNode, or the field is empty, the earlier binding stays unchanged.
        ValueModel vob = formModel.getModel().findElement( noteName );
        NotesNode dom = (vob == null || !(vob instanceof NotesNode)) ? null : (NotesNode)vob;
        if ( dom == null || field.length() == 0 )
            return;

        domList = dom.findNoteInstance( instanceName );
        fieldName = field;
    }

    @Override
	public IFList getColumn( int col )
    {
        // Returns null for the note column and for any out-of-range index.
        return (col >= 0 && col < columns.size()) ? (IFList)columns.elementAt( col ) : null;
    }
}
