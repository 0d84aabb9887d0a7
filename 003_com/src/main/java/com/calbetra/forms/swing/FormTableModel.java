/*
 * Table model for one named repeating form list in a formset. initColumns writes the table back
 * into the formset. It first adds or removes form instances until their count equals the real row
 * count, then copies active column values into the copied columns. An optional note column, added
 * by loadNoteColumn after the regular columns exist, is read from note instances and written back
 * to them through writeColumn. cleanUp reaches the base class only for persistent models.
 */
package com.calbetra.forms.swing;

import com.calbetra.dom.NoteInstancesNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFList;
import com.calbetra.model.SimpleList;
import com.calbetra.swing.table.BaseTableModel;

public class FormTableModel extends BaseTableModel {
    
    protected FormsetNode formModel;
    protected String listName;  
    protected boolean persistent;

    protected NoteInstancesNode domValues = null;
    private String fieldName;
    /**
     * -1 means no note column, and getColumnIndex("note") returns -1 until loadNoteColumn runs.
     */
    private int noteColumnIndex = -1;

    public FormTableModel(FormsetNode formModel, String listName) {
        this(formModel, listName, false, false);
    }

    public FormTableModel(FormsetNode formModel, String listName, boolean persistent) {
    	this(formModel, listName, persistent, false);
    }

    public FormTableModel(FormsetNode formModel, String listName, boolean persistent, boolean applySourceVisibleState) {
        super(applySourceVisibleState);
        this.formModel = formModel;
        this.listName = listName;
        
        this.persistent = persistent;
    }

    public void loadNoteColumn(String nsrc, String fieldName) {
        // The element found at nsrc must be a NotesNode, or the cast throws.
        this.domValues = ((NotesNode) this.formModel.getModel().findElement(nsrc)).findNoteInstance(listName);
        this.fieldName = fieldName;
        // Taken before the column is added, so it is the index the new column gets.
        this.noteColumnIndex = getColumnCount();
        IFList c = new SimpleList();
        c.setEntryType("text");
        // Only real rows, the total minus working rows, are filled from note instances.
        for (int i = 0; i < getRowCount() - getWorkingRowCount(); i++)
            c.addValue(domValues.getInstanceValue(this.fieldName, i));
        this.addColumnWithCopy(c, true, false);
    }

    public void cleanUp() {
        // Non-persistent models skip the base cleanup.
        if (persistent)
            super.cleanUp();
    }
    
    public void initColumns() {
        int listRowCount = getRowCount() - getWorkingRowCount(); 
        FormNode master = formModel.getForm(listName);

        // Each loop stops only when the master's instance count equals the row count, so
        // applyToMasterGroup and removeInstance must change that count.
        while (listRowCount > master.getInstanceCount())
            formModel.applyToMasterGroup(listName);

        while (listRowCount < master.getInstanceCount()) {
            // Removes the last instance each time. With 4 instances and 2 rows, it removes index 3
            // and then index 2.
            String iname = FormNode.appendIndex(listName, master.getInstanceCount() - 1) ;
            formModel.removeInstance(iname);
        }
        
        for (int i = 0; i < getColumnCount(); i++) {
            if (!isColumnActive(i)) continue;
            IFList source = getColumn(i);
            IFList target = getCopiedColumn(i);
            // The note column goes to the note instances, not to a copied column.
            if (i == this.noteColumnIndex) {
                writeColumn(source);
            } else {
                // Working rows at the end are not copied, and rows beyond the target's size are
                // dropped.
                for (int j = 0; j < source.size() - workingRowCount; j++) {
                    if (j < target.size())
                        target.setValue(source.getValue(j), j);
                }
            }
        }

        for (int i = 0; i < getHiddenColumnCount(); i++) {
            if (!isHiddenColumnActive(i)) continue;
            IFList source = getHiddenColumn(i);
            IFList target = getHiddenColumn2(i);
            for (int j = 0; j < source.size() - workingRowCount; j++) {
                if (j < target.size())
                    target.setValue(source.getValue(j), j);
            }
        }
    }

    /**
     * Inserts note instances at the front or removes them from the end until their count equals
     * the real row count, then writes every row.
     */
    private void writeColumn(IFList c) {
        // With 5 rows and 3 instances, addInstance(0) and addInstance(1) run. With 3 rows and 5
        // instances, instances 4 and 3 are removed.
        int cRowCount = getRowCount() - getWorkingRowCount();
        int dRowCount = domValues.getInstanceCount(listName);
        if (cRowCount > dRowCount) {
            for (int i = 0; i < cRowCount - dRowCount; i++)
                domValues.addInstance(i);
        } else 
            if (dRowCount > cRowCount) {
                for (int i = 0; i < dRowCount - cRowCount; i++)
                    domValues.removeInstance(dRowCount - 1 - i);
            }
        for (int i = 0; i < cRowCount; i++)
            domValues.setInstanceValue(this.fieldName, i, c.getValue(i));
    }
    
     
    public int getColumnIndex(String name) {
        // "note" is a reserved name; name must not be null.
        if (name.equals("note"))
            return this.noteColumnIndex;
        else
             return super.getColumnIndex(name);
    }

}
