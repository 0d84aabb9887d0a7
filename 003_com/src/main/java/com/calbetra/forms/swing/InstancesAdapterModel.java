/*
 * Presents the repeated instances of a form as rows of an editable table, with reserved leading
 * rows ahead of them, and writes the edited rows back on demand. Columns copy each row's value out
 * of the model into a ValueList, or into one VectorTable per row for sub-table columns, and every
 * row operation changes all of these lists together. Row ids come from expandInstanceId;
 * getValueContainer resolves instance ids against currentRow and other ids through a ShadowModel.
 * Nothing reaches the model until saveRows matches the instance count to the rows, then writes
 * columns, sub-tables and shadow clones.
 */
package com.calbetra.forms.swing;

import com.calbetra.common.Log;
import com.calbetra.dom.InstanceNotesNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.IFValueContainer;
import com.calbetra.model.InstanceIds;
import com.calbetra.model.ListException;
import com.calbetra.model.ValueList;
import com.calbetra.model.shadow.ShadowModel;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.VectorTable;
import com.calbetra.template.TemplateLoader;
import com.calbetra.util.NumberMath;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * This class adapts a FormsetNode to be used by an IFTable.
 *
**/

public class InstancesAdapterModel extends BaseTableModel implements IFModel, ListChangedListener{
    /**
     * Underlying model that columns are read from and that saveRows writes to; the IFModel service
     * methods below delegate to it.
     */
    private IFModel model;
    /**
     * Shadow over model; non-instance ids resolve here, and its clones reach the model only
     * through saveClones in saveRows.
     */
    private ShadowModel instanceModel;
    /**
     * Id of the column that gets 1-based row numbers after inserts, moves and removals; separate
     * from the note column.
     */
    private String noteColumnId = null;

    /**
     * Id of the FormsetNode whose instances saveRows adds or removes.
     */
    protected String rowContainerId;
    /**
     * Id of the repeated FormNode; its instance count plus reservedRowCount gives the number of
     * rows loaded into each column.
     */
    protected String instanceContainerId;
    /**
     * One IFList per column, one entry per table row; the position in this vector is the column
     * index.
     */
    protected Vector columns = new Vector();
    /**
     * Maps a template id to a Vector with one VectorTable per row, or null for a row inserted but
     * not yet opened through getValueContainer.
     */
    protected Hashtable tableColumns = new Hashtable();
    /**
     * Table type per sub-table id, used to create the missing VectorTables lazily.
     */
    protected Hashtable tableColumnTypes = new Hashtable();
    /**
     * Note storage for the rows after the reserved ones; while it is null, writeNoteColumn writes
     * nothing.
     */
    protected InstanceNotesNode   noteDomModel = null;
    private   String              noteContainerId;
    private   String              noteField;
    /**
     * Index in columns of the note column, or -1 while none exists; saveRows routes this index to
     * writeNoteColumn.
     */
    private   int                 noteColumnIndex = -1;
    /**
     * Row that instance ids are resolved against in getValueContainer; -1 means none.
     */
    private   int                 currentRow=-1;
    /**
     * Number of leading rows that map to lettered ids rather than to form instances.
     */
    private   int reservedRowCount = 0;

    public InstancesAdapterModel(IFModel model, String rowContainerId, String instanceContainerId, int reservedRowCount)
    {
         this.model = model;
         this.instanceModel = new ShadowModel(model);
         this.rowContainerId = rowContainerId;
         this.instanceContainerId = instanceContainerId;
         this.reservedRowCount = reservedRowCount;
    }

    /**
     * Maps a template id to the model id for a table row. Reserved rows replace every ".." by a
     * letter counted from A, so row 1 turns "a..b" into "aBb"; later rows go to
     * InstanceIds.expandIndex with the reserved rows subtracted, so with two reserved rows row 3
     * becomes instance index 1.
     */
    private String expandInstanceId(String id, int row)
    {
        if (row < reservedRowCount) {  // replace `..' by `A' / `B' / `C' etc...
            char c = (char) ('A' + row);
            int i = id.indexOf("..");
            while (i >= 0) {
                id = id.substring(0, i) + c + id.substring(i+2, id.length());
                i = id.indexOf("..");
            }
            return id;
        } else {
            return InstanceIds.expandIndex(id, row - reservedRowCount);
        }
    }

    /**
        Adds a column holding the value of the given template id for every row.
    **/

    public int addColumn(String id)
    {
         // Returns the new column index, or -1 when the id is unknown or names a table or list
         // container. The column gets one value per row read from each expanded id, and this
         // adapter listens to it so edits are forwarded as row changes.
         IFValueContainer vContainer = model.getValueContainer(id);
         if (vContainer instanceof IFTableModel)
         {
             Log.warn("InstancesAdapter.addColumn(): cannot have IFTables as columns (" + id + ")");
             return -1;
         }
         if (vContainer instanceof IFList) {
             Log.warn("InstancesAdapter.addColumn(): cannot have IFLists as columns (" + id + ")");
             return -1;
         }
         if (vContainer != null)
         {
             ValueList ifl = new ValueList();
             ifl.setId(id);
             int instanceCount = ((FormNode)model.getValueContainer(instanceContainerId)).getInstanceCount() + reservedRowCount;
             for (int i = 0; i < instanceCount; i++){
                 ifl.addValue(model.getValue(expandInstanceId(id,i)));
             }
             columns.addElement(ifl);
             ifl.addListChangedListener(this);
             return columns.size()-1;
         }
         else
             Log.warn("InstancesAdapter.addColumn(): template id '" + id + "' not found in model.");
         return -1;
    }

    /**
     * Adds a column for each child id of the form at formsetPath; ids that addColumn rejects are
     * only logged and leave no column.
     */
    public void addColumns(String formsetPath)
    {
        Enumeration enumb = ((FormNode)model.getValueContainer(formsetPath)).getChildIds(true).elements();
        while (enumb.hasMoreElements()) addColumn((String)(enumb.nextElement()));
    }

    /**
     * Adds the single note column at the next column index. Reserved rows read their notes from
     * the NotesNode by lettered id, later rows from the note instance found for
     * instanceContainerId at index row minus reservedRowCount. A second call only logs a warning.
     */
    public void addNoteColumn(String notesPath, String notePath)
    {
        if (noteColumnIndex == -1)
        {
            noteContainerId = notesPath;
            NotesNode notesNode = (NotesNode)model.getValueContainer(notesPath);
            noteDomModel = notesNode.findNoteInstance(instanceContainerId);
            noteField = notePath;
            noteColumnIndex = columns.size();

            ValueList ifl = new ValueList();
            ifl.setEntryType("text");
            ifl.setId("note");
            int showRowCount = ((FormNode)model.getValueContainer(instanceContainerId)).getInstanceCount() + reservedRowCount;
            for (int i = 0; i < showRowCount; i++)
                ifl.addValue(i < reservedRowCount ? notesNode.getNoteValue(expandInstanceId(noteField, i))
                        : noteDomModel.getValue2(noteField, i-reservedRowCount));
            columns.addElement(ifl);
        }
        else
            Log.warn("InstancesAdapterModel: adding a second note column not supported!");
    }

    /**
     * Removes empty rows from the end upward and stops at the first non-empty one, so empty rows
     * between filled rows stay.
     */
    public void cleanUp()
    {
        for (int i = getRowCount()-getWorkingRowCount()-1; (i >=0) && rowEmpty(i); i--)
            removeRow(i);
    }

    public void saveRows()
    {
         // Rows past the reserved ones map to form instances: with three reserved rows and five
         // table rows two instances are kept; with two table rows none are, and reserved row C is
         // cleared by the writers below.
         int rowsToSave = getRowCount()-getWorkingRowCount();
         int originalRowCount = Math.max(0,rowsToSave-reservedRowCount);
         
         FormsetNode formset = (FormsetNode) model.getValueContainer(rowContainerId);
         FormNode instance = formset.getForm(instanceContainerId);
         
         //first, we normalize the domains between the model and the table
         while (originalRowCount > instance.getInstanceCount())
            formset.updateMasterForms(instanceContainerId);

         // Surplus instances go from the last index down. This matching must precede the writers,
         // since writeColumn looks up a container for each row's expanded id and uses it without a
         // null check.
         while (originalRowCount < instance.getInstanceCount())
            formset.removeInstance(FormNode.appendIndex(instanceContainerId, instance.getInstanceCount()-1));

         //second, we save all the values from the columns...

         for (int i = 0; i < getColumnCount(); i++)
             if (i == noteColumnIndex)
                 writeNoteColumn(getColumn(i));
             else
                 writeColumn(getColumn(i));

         //then we save all the values from the sub-tables...
         Enumeration enumb = tableColumns.keys();
         // Each sub-table row is copied into the model's table at that row's expanded id; null
         // slots are rows never opened and are skipped.
         while (enumb.hasMoreElements())
         {
             String colId = (String)(enumb.nextElement());
             Vector v = (Vector)tableColumns.get(colId);
             for (int i = 0; i < rowsToSave; i++)
             {
                 VectorTable vt = (VectorTable)v.elementAt(i);
                 if (vt != null)
                     vt.saveTo((IFTableModel)model.getValueContainer(expandInstanceId(colId, i)));
             }
             // Reserved rows past the table's end get their model tables emptied by removing row 0
             // once per existing row.
             for (int i = rowsToSave; i < reservedRowCount; i++)
             {
                 IFTableModel tm = (IFTableModel)model.getValueContainer(expandInstanceId(colId, i));
                 int tmCount = tm.getRowCount();
                 for (int rr = 0; rr < tmCount; rr++)
                     tm.removeRow(0);
             }
         }
         
         instanceModel.saveClones(); // any other values and such...
    }

    /**
     * Splits the note column three ways: reserved rows in the table go to the NotesNode by
     * lettered id, reserved rows past the end are set to null there, and the rest go to the note
     * instance at row minus reservedRowCount. With three reserved rows and two table rows, rows 0
     * and 1 are written, row 2 is cleared and the last loop does nothing.
     */
    private void writeNoteColumn(IFList noteColumn)
    {
        if (noteDomModel != null)
        {
            NotesNode notesNode = (NotesNode)model.getValueContainer(noteContainerId);
            int rowsToSave = getRowCount()-getWorkingRowCount();
            int reservedRowsToSave=Math.min(reservedRowCount, rowsToSave);
            for (int i = 0; i < reservedRowsToSave; i++)
                notesNode.setNoteValue(expandInstanceId(noteField, i), noteColumn.getValue(i));
            for (int i = rowsToSave; i < reservedRowCount; i++)
                notesNode.setNoteValue(expandInstanceId(noteField, i), null);   
            for (int i = reservedRowCount; i < rowsToSave; i++)
                noteDomModel.setValue2(noteField, i-reservedRowCount, noteColumn.getValue(i));
        }
    }

    /**
     * Copies a column into the model by expanding its id for each row. Containers with an
     * expression are written only when overridable; for reserved rows past the table's end only
     * containers without an expression are cleared. A column with no id is skipped.
     */
    private void writeColumn(IFList col)
    {
        String copyTemplateId = col.getId();
        if (copyTemplateId != null)
        {
            int rowsToSave = getRowCount()-getWorkingRowCount();
            for (int i = 0; i < rowsToSave; i++)
            {
                IFValueContainer destIVC = model.getValueContainer(expandInstanceId(copyTemplateId, i));
                // sets values that are readonly only if the value is overridable. 
                if( !destIVC.hasExpression()) {
                    destIVC.setValue(col.getValue(i));
                } else if( destIVC.isOverridable()) {
                    destIVC.setValue(col.getValue(i));
                }
            }
            for (int i = rowsToSave; i < reservedRowCount; i++) {
                IFValueContainer destIVC = model.getValueContainer(expandInstanceId(copyTemplateId, i));
                if( !destIVC.hasExpression()) {
                    destIVC.setValue(null);
                }
            }
        }
    }

    /**
     * No containers are created through this adapter; it always returns null.
     */
    public IFValueContainer createValueContainer(String container){
        return null;
    }

    public IFApplication getApplication(){
        return model.getApplication();
    }

    /**
     * Resolves through getValueContainer first; an unresolved id without ".." falls back to the
     * model, while an unresolved instance id gives null.
     */
    public Object getValue(String id){
        if (id != null){

            IFValueContainer container = getValueContainer(id);
            if (container !=null)return container.getValue();
            else if (id.indexOf("..") == -1) return model.getValue(id);
        }else{
         	Log.warn("InstanceAdapterModel.getValue(): id is null!");
        }
        return null;
    }

    /**
     * Non-instance ids go to the shadow model. Instance ids resolve only while currentRow is set:
     * a sub-table id gets that row's VectorTable, created with the stored type if the slot is
     * null, and a column id gets the column's entry at currentRow.
     */
    public IFValueContainer getValueContainer(String id){

        if (!InstanceIds.isInstanceId(id)) return instanceModel.getValueContainer(id);
        if (currentRow >= 0)
        {
            Vector v = (Vector)tableColumns.get(id);
            if (v != null)
            {
                VectorTable t = (VectorTable)v.elementAt(currentRow);
                if (t == null)
                {
                    t = new VectorTable(NumberMath.toInt(tableColumnTypes.get(id)), false);
                    v.setElementAt(t, currentRow);
                }
                return t;
            }
            else
            {
                int colIndex = getColumnIndex(id);
                if (colIndex >= 0)
                    return getColumn(colIndex).getEntry(currentRow);
            }
        }
        return null;
    }

    /**
     * Empty; the application always comes from the wrapped model.
     */
    public void setApplication(IFApplication app)
    {
    }

    public void setValue(String id, Object value)
    {
        // Ids that resolve to no container are ignored.
        IFValueContainer container = getValueContainer(id);
        if (container != null)
            container.setValue(value);
    }

// IFModel implementation

    public TemplateLoader getNameRepository()
    {
        return model.getNameRepository();
    }

    public IFModelSupport getSupport()
    {
        return model.getSupport();
    }

    public void handleCommand(Component source, String command, Object parameter)
    {
        model.handleCommand(source, command, parameter);
    }

// Table widget model implementation

    public boolean addRowBefore(int firstChangedRow)
    {
        // Inserts an empty entry in every column and a null sub-table slot, then renumbers the
        // row-number column to the end: inserting at index 2 of four rows leaves rows 2 to 4
        // numbered 3, 4 and 5. Always returns true.
        for (int c = 0; c < getColumnCount(); c++)
        {
            getColumn(c).addEmptyEntryBefore(firstChangedRow);
        }
        Enumeration enumb = tableColumns.elements();
        while (enumb.hasMoreElements())
        {
            Vector v = (Vector)(enumb.nextElement());
            v.insertElementAt(null, firstChangedRow);
        }
        fireRangeInserted(firstChangedRow,firstChangedRow);

        if (noteColumnId != null)
        {
             int colIndex = getColumnIndex(noteColumnId);
             if (colIndex >= 0)
             {
                 IFList col = getColumn(colIndex);
                 for (int r = firstChangedRow; r < getRowCount(); r++)
                      col.setValue(new Long(r+1), r);
                 return true;
             }
        }
        return true;
    }


    public IFList getColumn(int col)
    {
        if (col >= 0 && col < columns.size())
            return (IFList)columns.elementAt(col);
        else
            return null;
    }

    public int getColumnCount()
    {
        return columns.size();
    }

    public int getMinimumRowCount()
    {
        return 0;
    }

    public int getRowCount()
    {
        // Column 0's length stands for all columns, since every row operation changes them
        // together; with no columns there are no rows.
        if (columns.size() > 0)
            return getColumn(0).size();
        else
            return 0;
    }

    public Object getValue(int row, int col)
    {
        IFList column = getColumn(col);
        if (column != null)
            return column.getValue(row);
        else return null;
    }

    public int getWorkingRowCount()
    {
        // No working rows, so every row counts as data in cleanUp, saveRows and the writers.
        return 0;
    }

    public boolean isSelfExtending()
    {
        return false;
    }

    public boolean moveRow(int now, int then)
    {
        // Both indices must be existing rows. The row-number column is then renumbered over the
        // span between them, so moving row 5 to row 1 numbers rows 1 to 5 as 2 to 6.
        if(now < 0 || then < 0) return false;
        if(now >= getRowCount()) return false;
        if(then >= getRowCount()) return false;
        for (int c = 0; c < getColumnCount(); c++)
        {
            ((IFList)columns.elementAt(c)).moveEntry(now, then);
        }
        Enumeration enumb = tableColumns.elements();
        while (enumb.hasMoreElements())
        {
            Vector v = (Vector)(enumb.nextElement());
            // Sub-table slots move by removal then insertion at the target, so each VectorTable
            // stays with its row.
            Object countryWeJustWent = v.elementAt(now);
            v.removeElementAt(now);
            v.insertElementAt(countryWeJustWent, then);
        }
        fireRangeUpdated(Math.min(now, then), Math.max(now, then));

        if (noteColumnId != null)
        {
             int colIndex = getColumnIndex(noteColumnId);
             if (colIndex >= 0)
             {
                 IFList col = getColumn(colIndex);
                 for (int r = Math.min(now, then); r <= Math.max(now, then); r++)
                      col.setValue(new Long(r+1), r);
                 return true;
             }
        }
        return true;
    }

    public void addTableColumn(String id, int tableType)
    {
         // Loads one VectorTable per row from the model's table at each expanded id and records
         // the type for lazily created rows. These tables are not in columns, so they add nothing
         // to getColumnCount and are saved separately by saveRows.
         int showRowCount = ((FormNode)model.getValueContainer(instanceContainerId)).getInstanceCount() + reservedRowCount;
         Vector tableColumn = new Vector();
         for (int i = 0; i < showRowCount; i++) {
             IFTableModel model2 = (IFTableModel)(model.getValueContainer(expandInstanceId(id, i)));
             VectorTable t = new VectorTable(tableType, false);
             t.loadFrom(model2);
             tableColumn.addElement(t);
         }
         tableColumns.put(id, tableColumn);
         tableColumnTypes.put(id, new Integer(tableType));
    }

    public boolean removeRow(int row)
    {
        // Removes the row from every column and sub-table vector, then renumbers the row-number
        // column from that row down; a ListException is logged and returns false.
        try{
            for (int c = 0; c < getColumnCount(); c++)
            {
                getColumn(c).removeEntryAt(row);
            }
            Enumeration enumb = tableColumns.elements();
            while (enumb.hasMoreElements())
            {
                Vector v = (Vector)(enumb.nextElement());
                v.removeElementAt(row);
            }

            fireRangeDeleted(row,row);

                 if (noteColumnId != null)
                 {
                      int colIndex = getColumnIndex(noteColumnId);
                      if (colIndex >= 0)
                      {
                          IFList col = getColumn(colIndex);
                          for (int r = row; r < getRowCount(); r++)
                               col.setValue(new Long(r+1), r);
                          return true;
                      }
                    }

        }catch(ListException e){
            Log.error(e);
            return false;
        }
        return true;
    }

    public void setSelfExtending(boolean extend)
    {
    }

    public void setValue(int row, int col, Object value)
    {
        IFList column = getColumn(col);
        if (column != null)
            column.setValue(value, row);
    }

    public int getCurrentRow()
    {
        return currentRow;
    }

    /**
     * Must be set before getValueContainer can resolve instance ids; -1 turns that off.
     */
    public void setCurrentRow(int row)
    {
        currentRow = row;
    }

    public void listChanged(ListChangedEvent e)
    {
        // only events of type 3 are forwarded as row changes
        if (e.getType() == 3)
        {
            // Column index is the source list's position in columns, or -1 if the list is not one
            // of them.
            int column = columns.indexOf(e.getSource());
            fireRowChanged(e.getRow(), column);
        }
    }

    public Object getColumnTotal(int columnIndex)
    {
        // Delegates to the column list's own total; indices out of range give null.
        if (columnIndex >= 0 && columnIndex < columns.size())
            return ((IFList)columns.elementAt(columnIndex)).getTotal();
        else
            return null;
    }

    public String getNoteColumnId()
    {
        return noteColumnId;
    }

    public void setNoteColumnId(String value)
    {
        noteColumnId = value;
    }

    public IFModel getModel()
    {
        return model;
    }
}
