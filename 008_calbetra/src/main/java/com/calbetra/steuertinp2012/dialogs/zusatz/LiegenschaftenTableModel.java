/*
 * Adapts a set of IFList columns, plus an optional column read from a note instance node, into a
 * table model for a repeating form section. Callers add lists with addList, which also subscribes
 * the model to their change events, so list edits refresh the matching cell. bindDomSource may add
 * one extra column at the right. The row count follows the first list, while adding and removing
 * rows go through the FormsetNode for the section name.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.dom.NoteInstancesNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFList;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Vector;

public class LiegenschaftenTableModel extends BaseTableModel2
    implements ListChangedListener {
	
 private Vector lists = new Vector();
 private FormsetNode formModel;
 private String sectionName;
 private NoteInstancesNode domSource;
 private String domKey;

 public LiegenschaftenTableModel(FormsetNode formModel, String sectionName) {
   this.formModel = formModel;
   this.sectionName = sectionName;
 }

 public void addList(IFList l) {
   lists.addElement(l);
   l.addListChangedListener(this);
 }

 public boolean addRowBefore(int row) {
   int count = this.getRowCount();
   // The row count is taken before applyToMasterGroup runs, and that old count is the row index
   // reported as updated afterwards.
   formModel.applyToMasterGroup(sectionName);
   fireRowsUpdated(count, count);
   return true;
 }

 public boolean isSelfExtending() {
   return false;
 }

 public void setSelfExtending(boolean b) {
 }

 public int getColumnCount() {
   // The DOM column exists only once bindDomSource has set domSource. With two lists it is column
   // 2, for three columns in total.
   if (domSource != null)
     return lists.size() + 1;
   else
     return lists.size();
 }

 public int indexOfList(IFList l) {
   return lists.indexOf(l);
 }

 @Override
 public Object getColumnTotal(int columnIndex) {
   if (columnIndex >= 0 && columnIndex < lists.size()) {
     return ((IFList) lists.elementAt(columnIndex)).getTotal();
   } else
     return null;
 }

 public int getMinimumRowCount() {
   return 0;
 }

 public int getRowCount() {
   // Rows come only from the first list's size; the other lists' sizes are not consulted, and with
   // no lists the table is empty.
   if (lists.size() == 0)
     return 0;
   else
     return ((IFList) lists.elementAt(0)).size();
 }

 public Object getRowObject(int row) {
   return new Object();
 }

 public Object getValue(int row, int column) {
   // Every column at or beyond lists.size() reads the same DOM value for domKey. With two lists,
   // columns 2 and 5 both return it once a source is bound.
   if (column >= 0) {
     if (column < lists.size())
       return ((IFList) lists.elementAt(column)).getValue(row);
     else if (domSource != null)
       return domSource.getInstanceValue(domKey, row);
       
   }
   return null;
 }

 public int getWorkingRowCount() {
   return 0;
 }


 public void listChanged(ListChangedEvent evt) {
   switch (evt.getType()) {
     // Only events of type 3 are handled. An event from a list never added here gets index -1 and
     // is dropped.
     case 3:
       int listIndex = indexOfList((IFList) evt.getSource());
       if (listIndex != -1)
         fireCellsChanged(evt.getIndex(), evt.getIndex(), listIndex);
       break;
   }
 }

 @Override
 public IFList getColumn(int column) {
   return null;
 }

 public boolean moveRow(int row1, int row2) {
   return false;
 }

 public boolean removeRow(int row) {
   // instance ids carry the row number padded to two digits
   String idx = String.valueOf(row);
   // Worked example: row 4 becomes "04", so the instance removed is the section name followed by
   // "-04". Row 12 stays "12".
   if (idx.length() < 2) {
     idx = "0" + idx;
   }
   formModel.removeInstance(sectionName + "-" + idx);
   fireRowsDeleted(row, row);
   // Later rows shift up after a removal. So column 0 is refreshed from the removed row down to
   // the new last row.
   fireCellsChanged(row, getRowCount()-1, 0);
   return true;
 }

 public void setValue(int row, int column, Object value) {
   if (column >= 0) {
     if (column < lists.size())
       ((IFList) lists.elementAt(column)).setValue(value, row);
     else if (domSource != null)
       domSource.setInstanceValue(domKey, row, value);
   }
 }
 
 
 public void bindDomSource(String formElementName, String domKey) {
   ValueModel tp = formModel.getModel().findElement(formElementName);
   
   NotesNode nsrc = null;
   if (tp != null)
     if (tp instanceof NotesNode)
       nsrc = (NotesNode) tp;

   // The binding is left as it was when the element is missing, when it is not a NotesNode, or
   // when domKey is empty.
   if (nsrc == null || domKey.length() == 0)
     return;

   domSource = nsrc.findNoteInstance(sectionName);
   this.domKey = domKey;
 }
 
}
