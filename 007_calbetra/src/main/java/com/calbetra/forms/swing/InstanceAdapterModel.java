/*
 * A table model that turns the repeated instances of one form in a formset into rows, with one
 * in-memory column for each field template. The first extraRows rows are not instances: they are
 * addressed by replacing each ".." in an id with a letter, while later rows map to instance
 * indexes through ModelUtils.replaceIndex. Editing, inserting, removing and moving rows touch only
 * the in-memory columns and the per-row cell tables. flush then resizes the form's instance count
 * and writes values, notes and tables back to the base model. As a ModelContext it resolves
 * indexed ids against the row set by setCurrentInstance, so that row must be set before per-row
 * ids are evaluated.
 */
package com.calbetra.forms.swing;

import com.calbetra.dom.NoteInstancesNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.ModelException;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ModelUtils;
import com.calbetra.model.SimpleList;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.swing.table.VectorTableModel;
import com.calbetra.util.BooleanUtil;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class InstanceAdapterModel extends BaseTableModel2 implements ModelContext, ListChangedListener {
    /**
     * All reads, and every write that flush makes, go to this underlying context.
     */
    private ModelContext baseModel;
    /**
     * Unindexed ids are resolved through this wrapper around the base model, and flush ends by
     * calling saveClones on it.
     */
    private ExtendedFormData modelCache;
    /**
     * When set and found as a column, that column is renumbered 1, 2, 3… after rows are inserted,
     * removed or moved.
     */
    private String numberColumnId = null;
    
    protected String rootId;
    protected String instancesId;
    protected Vector columns = new Vector();
    /**
     * Maps a template id to a Vector holding one VectorTableModel per row. A slot may be null
     * until findElement creates it. Each Vector must stay the same length as the row count.
     */
    protected Hashtable cellEntries = new Hashtable();
    /**
     * Maps each cell-entry template id to its entry type, so findElement can create a missing
     * table of the right type.
     */
    protected Hashtable columnTypes = new Hashtable();
    
    protected NoteInstancesNode noteSource = null;
    private String noteTemplateId;
    private String noteKey;
    /**
     * Stays -1 until addNoteColumn runs; flush writes the column at this index as notes instead of
     * as field values.
     */
    private int noteColumnIndex = -1;
    
    /**
     * The row that findElement uses for indexed ids; while it is -1, every indexed id resolves to
     * null.
     */
    private int currentInstance = -1;
    private int extraRows = 0;
    
    public InstanceAdapterModel(ModelContext baseModel, String rootId, String instancesId, int extraRows) {
        this.baseModel = baseModel;
        this.modelCache = new ExtendedFormData(baseModel);
        this.rootId = rootId;
        this.instancesId = instancesId;
        this.extraRows = extraRows;
    }
    /**
     * Example: with extraRows 2, the id "a..b" at row 1 becomes "aBb", since row 0 maps to 'A'; at
     * row 3 the result is replaceIndex(id, 1).
     */
    private String instanceId(String id, int row) {
        if (row < extraRows) {
            //
            // Extra rows are addressed by letter in place of each ".."
            //
            char letter = (char) ('A' + row);
            for (int pos = id.indexOf(".."); pos >= 0; pos = id.indexOf("..")) {
                id = id.substring(0, pos) + letter + id.substring(pos + 2, id.length());
            }
            return id;
        }
        return ModelUtils.replaceIndex(id, row - extraRows);
    }
    
    //
    // IFTableModel methods
    //
    public boolean addRowBefore(int where) {
        //
        // Add a value in each column
        //
        for (int i = 0; i < getColumnCount(); i++) {
            // A null slot is also inserted in every cell-entry Vector, so the table for the new
            // row is created lazily by findElement or skipped by flush.
            getColumn(i).addEmptyEntryBefore(where);
        }
        //
        // Add an empty slot in each entry column
        //
        Enumeration e = cellEntries.elements();
        while (e.hasMoreElements()) {
            Vector v = (Vector) e.nextElement();
            v.insertElementAt(null, where);
        }
        fireRowsUpdated(where, where);
        if (numberColumnId != null) {
            int column = getColumnIndex(numberColumnId);
            if (column >= 0) {
                IFList list = getColumn(column);
                // Renumbers from the inserted row to the end: inserting at row 2 in a 5-row table
                // gives rows 2 to 5 the numbers 3 to 6.
                for (int i = where; i < getRowCount(); i++) {
                    list.setValue(new Long(i + 1), i);
                }
            }
        }
        return true;
    }
    public boolean removeRow(int r) {
        try {
            //
            // Clear all column values
            //
            for (int i = 0; i < getColumnCount(); i++) {
                // If removeEntryAt throws a ModelException, the error is logged and false is
                // returned; columns already processed keep the removal.
                getColumn(i).removeEntryAt(r);
            }
            //
            // Clear all cell entries at this row
            //
            Enumeration e = cellEntries.elements();
            while (e.hasMoreElements()) {
                Vector v = (Vector) e.nextElement();
                v.removeElementAt(r);
            }
            fireRowsDeleted(r, r);
            if (numberColumnId != null) {
                int column = getColumnIndex(numberColumnId);
                if (column >= 0) {
                    IFList list = getColumn(column);
                    for (int i = r; i < getRowCount(); i++) {
                        list.setValue(new Long(i + 1), i);
                    }
                }
            }
            return true;
        } catch (ModelException t) {
            ErrorLog.exception(t);
        }
        return false;
    }    
    public boolean moveRow(int oldR, int newR) {
        // Any index below zero or past the last row returns false without changing anything.
        if (oldR < 0 || newR < 0)
            return false;
        if (oldR >= getRowCount())
            return false;
        if (newR >= getRowCount())
            return false;
        for (int i = 0; i < getColumnCount(); i++) {
            IFList list = (IFList) columns.elementAt(i);
            list.moveEntry(oldR, newR);
        }
        Enumeration e = cellEntries.elements();
        while (e.hasMoreElements()) {
            // Each cell entry is moved by removing it and then inserting it at newR: moving row 1
            // to row 3 turns [a,b,c,d] into [a,c,d,b].
            Vector v = (Vector) e.nextElement();
            Object o = v.elementAt(oldR);
            v.removeElementAt(oldR);
            v.insertElementAt(o, newR);
        }    
        fireRowsInserted(oldR, newR);
        if (numberColumnId != null) {
            int column = getColumnIndex(numberColumnId);
            if (column >= 0) {
                IFList list = getColumn(column);
                // Only rows between the two positions change place, so only they are renumbered.
                for (int i = Math.min(oldR, newR); i <= Math.max(oldR, newR); i++) {
                    list.setValue(new Long(i + 1), i);
                }
            }
        }
        return true;
    }
    public void cleanUp() {
        //
        // Remove empty rows at end of table
        //
        for (int r = getRowCount() - getWorkingRowCount() - 1; r >= 0; r--)
        {
            if (rowEmpty(r))
                removeRow(r);
            else
                break;
        }
    }
    public void flush() {
        // expectedSize is the number of rows to persist, and rows is the instance count they need:
        // 5 rows with extraRows 2 need 3 instances, never fewer than zero.
        int expectedSize = getRowCount() - getWorkingRowCount();
        int rows = Math.max(0, expectedSize - extraRows);
        FormsetNode set = (FormsetNode) baseModel.findElement(rootId);
        FormNode form = set.getForm(instancesId);
        // Instances are added through applyToMasterGroup, or the last one is removed by its
        // appended index, until the count matches; both loops rely on these calls changing
        // getInstanceCount.
        while (rows > form.getInstanceCount())
            set.applyToMasterGroup(instancesId);
        while (rows < form.getInstanceCount())
            set.removeInstance(FormNode.appendIndex(instancesId, form.getInstanceCount() - 1));
        for (int i = 0; i < getColumnCount(); i++) {
            if (i == noteColumnIndex)
                writeColumn(getColumn(i));
            else
                writeColumnValues(getColumn(i));
        }
        //
        // Flush all cell entries
        //
        Enumeration e = cellEntries.keys();
        while (e.hasMoreElements()) {
            String id = (String) e.nextElement();
            Vector v = (Vector) cellEntries.get(id);
            // Only tables that exist are saved, each to the base table at the same row's id; null
            // slots leave the base table untouched.
            for (int i = 0; i < expectedSize; i++) {
                VectorTableModel list = (VectorTableModel) v.elementAt(i);
                if (list != null)
                    list.saveTo((IFTableModel) baseModel.findElement(instanceId(id, i)));
            }
            // Extra rows that hold no data get their base tables emptied by repeatedly removing
            // row 0; the row count is read once beforehand, since it shrinks on each removal.
            for (int i = expectedSize; i < extraRows; i++) {
                IFTableModel table = (IFTableModel) baseModel.findElement(instanceId(id, i)); 
                int tableRows = table.getRowCount();
                for (int j = 0; j < tableRows; j++) {
                    table.removeRow(0);
                }
            }
        }    
        // Runs after all values and tables have been written.
        modelCache.saveClones();
    }
    private void writeColumn(IFList column) {
        //
        // Update each associated notes
        //
        if (noteSource != null) {
            NotesNode notesRepository = (NotesNode) baseModel.findElement(noteTemplateId);
            int workingRowCount = getRowCount() - getWorkingRowCount();
            // Notes are written in three ranges. Extra rows that hold data go to the repository
            // under lettered ids, and extra rows without data are cleared to null. Instance rows
            // go to the note instance at index i - extraRows. With extraRows 2 and 4 rows, rows
            // 0–1 go to the repository and rows 2–3 to instances 0–1.
            for (int i = 0; i < Math.min(extraRows, workingRowCount); i++) {
                notesRepository.setNoteValue(instanceId(noteKey, i), column.getValue(i));
            }
            for (int i = workingRowCount; i < extraRows; i++) {
                notesRepository.setNoteValue(instanceId(noteKey, i), null);
            }
            for (int i = extraRows; i < workingRowCount; i++) {
                noteSource.setInstanceValue(noteKey, i - extraRows, column.getValue(i));
            }
        }
    }
    private void writeColumnValues(IFList column) {
        String id = column.getSourceId();
        // Columns without a source id are skipped.
        if (id == null)
            return;
        //
        // Computed values are only written when they are overridable
        //
        int workingRowCount = getRowCount() - getWorkingRowCount();
        for (int i = 0; i < workingRowCount; i++) {            
            ValueModel vc = baseModel.findElement(instanceId(id, i));
            if (vc.isHidden() == false) {
                vc.setValue2(column.getValue(i));
            } else {
                if (vc.isDirty())
                    vc.setValue2(column.getValue(i));
            }
        }
        // Extra rows that hold no data are cleared to null, but only when not hidden.
        for (int i = workingRowCount; i < extraRows; i++) {            
            ValueModel vc = baseModel.findElement(instanceId(id, i));
            if (vc.isHidden() == false) {
                vc.setValue2(null);
            }
        }
    }
    public IFList getColumn(int col) {
        if (col >= 0 && col < columns.size()) {
            return (IFList) columns.elementAt(col);
        }
        return null;        
    }
    public int getColumnCount() {
        return columns.size();
    }
    public int getMinimumRowCount() {
        return 0;
    }
    public int getRowCount() {
        // The row count is taken from the first column, so all columns must stay the same length;
        // with no columns it is 0.
        if (columns.size() > 0)
            return getColumn(0).size();
        else
            return 0;
    }
    public Object getValue(int row, int column) {
        IFList list = getColumn(column);
        if (list != null) {
            return list.getValue(row);
        } else {
            return null;
        }
    }
    public int getWorkingRowCount() {
        // With no working rows, flush and cleanUp treat every row as data.
        return 0;
    }
    public boolean isSelfExtending() {
        return false;
    }
    public void setSelfExtending(boolean b) {
    }
    public void setValue(int r, int c, Object o) {
        IFList list = getColumn(c);
        if (list != null) {
            list.setValue(o, r);
        }
    }
    // 
    // Column creation
    //
    public void addColumnsFrom(String listId) {
        FormNode derivative = (FormNode) baseModel.findElement(listId);
        // This local enumeration shadows the columns field; addColumn still appends to the field,
        // and templates it rejects are only logged.
        Enumeration columns = derivative.getFieldIds(true).elements();
        while (columns.hasMoreElements()) {
            addColumn((String) columns.nextElement());
        }
    }
    public int addColumn(String templateId) {
        ValueModel vc = baseModel.findElement(templateId);
        // Table and list templates are rejected with -1, and so is an unknown id.
        if (vc instanceof IFTableModel) {
            ErrorLog.error("InstancesAdapter.addColumn(): cannot have IFTables as columns (" + templateId + ")");
            return -1;
        }
        if (vc instanceof IFList) {
            ErrorLog.error("InstancesAdapter.addColumn(): cannot have IFLists as columns (" + templateId + ")");
            return -1;
        }
        if (vc != null) {
            SimpleList list = new SimpleList();
            list.setSourceId(templateId);        
            FormNode derivative = (FormNode) baseModel.findElement(instancesId);
            // One value is loaded for each extra row plus each instance, read through the row's
            // resolved id.
            int rows = derivative.getInstanceCount() + extraRows;
            for (int i = 0; i < rows; i++) {
                list.addValue(baseModel.getTempValue(instanceId(templateId, i)));
            }
            columns.addElement(list);
            // Registering the listener makes edits to this column reach listChanged, which fires a
            // cell change.
            list.addListChangedListener(this);
            return columns.size() - 1;
        } else {
            ErrorLog.error("InstancesAdapter.addColumn(): template id '" + templateId + "' not found in model.");
            return -1;
        }
    }
    public Object getColumnTotal(int col) {
        if (col >= 0 && col < columns.size()) {
            return ((IFList) columns.elementAt(col)).getTotal();
        }
        return null;
    }
    public void addNoteColumn(String noteId, String key) {
        // Only the first call takes effect; a later call only logs an error.
        if (noteColumnIndex == -1) {
            //
            // Add notes at the end
            //
            noteTemplateId = noteId;
            NotesNode notesRepository = (NotesNode) baseModel.findElement(noteId);
            noteSource = notesRepository.findNoteInstance(instancesId);
            noteKey = key;
            noteColumnIndex = columns.size();
            SimpleList list = new SimpleList();
            list.setEntryType("text");
            // Unlike in addColumn, no list listener is registered here, so edits to the note
            // column do not reach listChanged.
            list.setSourceId("note");
            FormNode derivative = (FormNode) baseModel.findElement(instancesId);
            int rows = derivative.getInstanceCount() + extraRows;
            // The note column has a row for each extra row, read from the repository under its
            // lettered id, and then one for each instance, like the other columns.
            for (int i = 0; i < rows; i++) {
                list.addValue(i < extraRows ? notesRepository.getNoteValue(instanceId(noteKey, i))
                        : noteSource.getInstanceValue(noteKey, i - extraRows));
            }
            columns.addElement(list);
        } else {
            ErrorLog.error("InstanceAdapterModel: adding a second note column not supported!");
        }
    }
    public void addCellEntries(String templateId, int entryType) {
        FormNode derivative = (FormNode) baseModel.findElement(instancesId);
        // Loads one VectorTableModel per row from the base table at that row's id; calling again
        // with the same id replaces both the tables and the stored type.
        int rows = derivative.getInstanceCount() + extraRows;
        Vector entries = new Vector();
        for (int i = 0; i < rows; i++) {
            IFTableModel table = (IFTableModel) baseModel.findElement(instanceId(templateId, i));
            VectorTableModel list = new VectorTableModel(entryType, false);
            list.loadFrom(table);
            entries.addElement(list);
        }
        cellEntries.put(templateId, entries);
        columnTypes.put(templateId, new Integer(entryType));
    }
    
    //
    // IFModel methods
    //
    public ValueModel getElement(String name) {
        // Always null; lookups go through findElement instead.
        return null;
    }
    public IFApplication getApplication() {
        return baseModel.getApplication();
    }
    public Object getTempValue(String id) {
        if (id != null) {
            ValueModel vc = findElement(id);
            if (vc != null) {
                return vc.getCurrentValue();
            } else {
                // An id that could not be resolved falls back to the base model only when it
                // contains no ".." placeholder; otherwise the result is null.
                if (id.indexOf("..") == -1)
                    return baseModel.getValue(id);
            }
        } else {
            ErrorLog.error("InstanceAdapterModel.getValue(): id is null!");
        }
        return null;
    }
    public ValueModel findElement(String id) {
        // Unindexed ids go to the cache. An indexed id is first tried as a cell-entry template,
        // with its table for the current row created on first use, and then as a column found by
        // getColumnIndex.
        if (!ModelUtils.containsIndex(id)) {
            return modelCache.findElement(id);
        }
        //
        // For generating column values in table ...
        //
        if (currentInstance >= 0) {
            Vector v = (Vector) cellEntries.get(id);
            if (v != null) {
                VectorTableModel list = (VectorTableModel) v.elementAt(currentInstance);
                if (list == null) {
                    int type = BooleanUtil.toInt(columnTypes.get(id));
                    list = new VectorTableModel(type, false);
                    v.setElementAt(list, currentInstance);
                }
                return list;
            } else {
                int column = getColumnIndex(id);
                if (column >= 0) {
                    return getColumn(column).getEntry(currentInstance);
                }
            }
        }    
        return null;
    }
    public void setApplication(IFApplication app) {
    }
    public void setTempValue(String id, Object value) {
        ValueModel vc = findElement(id);
        // Unknown ids are ignored.
        if (vc != null)
            vc.setValue2(value);
    }
    public PackageLoader getUndoManager() {
        return baseModel.getUndoManager();
    }
    public IFModelSupport getModelSupport() {
        return baseModel.getModelSupport();
    }
    public void executeCommand(Component c, String id, Object value) {
        baseModel.executeCommand(c, id, value);
    }
    
    //
    // Interaction with the Instance list
    //
    public int getCurrentInstance() {
        return currentInstance;
    }
    public void setCurrentInstance(int row) {
        // The row is not range-checked; it is used as given by findElement.
        this.currentInstance = row;
    }    
    //
    // IFList columns changed event
    //
    public void listChanged(ListChangedEvent pEvent) {
        // Only events whose type is 3 are forwarded. The column is found from the list that sent
        // the event, and the row from the event's index.
        if (pEvent.getType() == 3) {
            int columnIndex = columns.indexOf(pEvent.getSource());
            int rowIndex = pEvent.getIndex();
            fireCellChanged(rowIndex, columnIndex);
        }
    }
    /**
     * Returns the numberColumnId.
     * @return String
     */
    public String getNumberColumnId() {
        return numberColumnId;
    }
    /**
     * Sets the numberColumnId.
     * @param numberColumnId The numberColumnId to set
     */
    public void setNumberColumnId(String numberColumnId) {
        this.numberColumnId = numberColumnId;
    }
    /**
     * Returns the baseModel.
     * @return IFModel
     */
    public ModelContext getBaseModel() {
        return baseModel;
    }
}
