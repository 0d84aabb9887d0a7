package com.calbetra.forms.swing;

import com.calbetra.dom.NoteInstancesNode;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.model.IFList;
import com.calbetra.model.SimpleList;
import com.calbetra.swing.table.BaseTableModel;

/**
 * Table model that shows a form instance group's columns plus one extra column bound to a note
 * field, and writes edits back to the form and its note instances.
 */
public class FormColumnTable extends BaseTableModel
{
    //-------------------
    // Data members.

    protected FormsetNode formModel;
    protected String instanceName;
    protected NoteInstancesNode domList = null;

    /**
     * When false, cleanUp does nothing, so the base table state survives a cleanup call.
     */
    protected boolean clearOnCleanUp;

    private String fieldName;
    private int noteColumnIndex = -1;

    //-------------------
    // Constructor(s)

    public FormColumnTable( FormsetNode formModel, String instanceName )
    {
        this( formModel, instanceName, false, false );
    }

    public FormColumnTable( FormsetNode formModel, String instance, boolean clear )
    {
        this( formModel, instance, clear, false );
    }

    public FormColumnTable( FormsetNode formModel, String instance, boolean clear, boolean adding_rows_ok )
    {
        super( adding_rows_ok );
        this.formModel = formModel;
        this.instanceName = instance;
        this.clearOnCleanUp = clear;
    }

    //-----------------
    // General methods.

    public void loadColumnValues( String note, String field )
    {
        FormsetNode root = formModel;

        NotesNode list = (NotesNode) root.getModel().findElement( note );
        domList = list.findNoteInstance( instanceName );
        fieldName = field;
        // The note column is appended last, so its index is the column count before it is added;
        // e.g. three bound columns give index 3.
        noteColumnIndex = getColumnCount();

        IFList valueList = new SimpleList();
        valueList.setEntryType("text");

        // Working rows are excluded so only real instance rows are read from the note.
        int count = getRowCount() - getWorkingRowCount();
        for ( int i = 0; i < count; ++i )
            valueList.addValue( domList.getInstanceValue( fieldName, i ) );

        // The note column must be added after noteColumnIndex is recorded, or the index would
        // point past it.
        addColumnWithCopy(valueList, true, false);
    }

    @Override
    public void cleanUp()
    {
        if (clearOnCleanUp)
            super.cleanUp();
    }

    //-------------------
    // Map accessor(s)

    @Override
    public void initColumns()
    {
        int rows = getRowCount() - getWorkingRowCount();
        FormNode instances = formModel.getForm( instanceName );

        // Adds instances through the master group until the form holds as many instances as the
        // table has real rows.
        while ( rows > instances.getInstanceCount() )
            formModel.applyToMasterGroup( instanceName );

        // Removes the last instance each pass; the index passed is count minus one, so with 4
        // instances and 2 rows the calls target indices 3, then 2.
        while ( rows < instances.getInstanceCount() )
        {
            String indexStr = FormNode.appendIndex(instanceName, instances.getInstanceCount() - 1);
            formModel.removeInstance( indexStr );
        }

        for ( int col = 0; col < getColumnCount(); col++ )
        {
            // save edit column
            if ( getCopiedColumn( col ) != null )
            {
                IFList list = getColumn( col ), valueList = getCopiedColumn( col );

                // deal with note column
                if ( col == noteColumnIndex )
                    saveNoteColumn( list );
                else
                {
                    // note column has a special way to update note instances since they have to be
                    // removed and re-added.

                    for ( int row = 0; row < list.size() - workingRowCount && row < valueList.size(); row++ )
                        valueList.setValue( list.getValue(row), row );
                }
            }
        }

        // save trail columns
        for ( int col = 0; col < getHiddenColumnCount(); col++ )
        {
            if ( getHiddenColumn2( col ) != null )
            {
                IFList list = getHiddenColumn( col ), valueList = getHiddenColumn2( col );

                // Rows beyond spareRows from the end, or beyond the bound list, are not written
                // back.
                for ( int row = 0; row < list.size() - workingRowCount && row < valueList.size(); row++ )
                    valueList.setValue( list.getValue(row), row );
            }
        }
    }

    /**
     * Saves the note column values to the note instances, adding or removing
     * instances so that their number matches the number of table rows.
     *
     * @param list the note column of the table
     */
    private void saveNoteColumn( IFList list )
    {
        // add or remove note instances to match # of table rows

        int nrows = getRowCount() - getWorkingRowCount();
        // The count comes from the note instances, which may differ from the form instance count
        // adjusted in saveToModel.
        int ninsts = domList.getInstanceCount( instanceName );

        if ( nrows > ninsts )
        {
            // The loop adds at positions 0, 1, ... so new instances are inserted at the front area
            // rather than appended.
            for ( int i = 0; i < nrows - ninsts; i++ )
                domList.addInstance( i );
        }
        else if ( ninsts > nrows )
        {
            // Surplus instances are taken from the end, the last instance each time.
            for ( int i = 0; i < ninsts - nrows; i++ )
                domList.removeInstance( ninsts - 1 - i );
        }

        // save columns indata to note instances
        for ( int i = 0; i < nrows; i++ )
        {
            Object value = list.getValue(i);
            domList.setInstanceValue( fieldName, i, value );
        }
    }

    @Override
	public int getColumnIndex( String key )
    {
        // The key "note" maps to the extra note column; -1 is returned if loadColumnValues has not
        // run yet.
        if ( key.equals( "note" ) )
            return noteColumnIndex;
        return super.getColumnIndex( key );
    }
}
