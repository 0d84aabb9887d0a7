package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.dom.NoteInstancesNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFList;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Vector;

/**
 * Table model built from a set of lists; provides the column totals.
 */
public class LiegenschaftenTableModel extends BaseTableModel2 implements ListChangedListener {

	/**
	 * Each list is one column, in the order it was added; all lists are expected to have the same
	 * length as the first one.
	 */
	private Vector lists;
	private FormsetNode formModel;
	private String keyPrefix;
	private NoteInstancesNode extraColumnSource;
	private String extraColumnName;
	
	/**
	 * Constructs a LiegenschaftenTableModel 
	 * @param model
	 */
	public LiegenschaftenTableModel(FormsetNode model, String prefix) {
		lists = new Vector();
		formModel = model;
		keyPrefix = prefix;
	}
	
	public void addList(IFList list) {
		lists.addElement(list);
		list.addListChangedListener(this);
	}
	
	public boolean addRowBefore(int pos) {
		int oldRowCount = getRowCount();
		formModel.applyToMasterGroup(keyPrefix);
		// The new row is added through the form model, not through the lists; pos is ignored and
		// the row always goes at the end.
		fireRowsUpdated(oldRowCount, oldRowCount);
		return true;
	}
	
	/**
	 * @see com.calbetra.swing.table.BaseTableModel2#getColumn(int)
	 */
	@Override
	public IFList getColumn(int col) {
		// Always null, even for valid indices.
		return null;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		if (this.extraColumnSource!=null) {
			// The extra column, when present, is always the last one after the lists.
			return lists.size()+1;
		}
		return lists.size();
	}
	
	public int indexOfList(IFList l) {
		return lists.indexOf(l);
	}
	
	@Override
	public Object getColumnTotal(int col) {
		// The extra column has no total and yields null.
		if (col>=0 && col < lists.size()) {
			return(((IFList) lists.elementAt(col)).getTotal());
		}
		return null;
	}
	
	public int getMinimumRowCount() {
		return 0;
	}
	
	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		// The row count is taken from the first list alone; with no lists the table is empty.
		if (lists.size()==0) {
			return 0;
		} 
		IFList l = (IFList) lists.elementAt(0);
		return(l.size());
	}
	
	public Object getRowObject(int row) {
		return(new Object());
	}
	
	public Object getValue(int row, int col) {
		if (col>=0) {
			if (col<lists.size()) {
				IFList l = (IFList) lists.elementAt(col);
				return(l.getValue(row));
			} else if (this.extraColumnSource!=null) {
				return this.extraColumnSource.getInstanceValue(this.extraColumnName, row);
			}
		}
		return null;
	}
	
	public int getWorkingRowCount() {
		return 0;
	}
	
	public boolean isSelfExtending() {
		return false;
	}
	
	/**
	 * @see com.calbetra.swing.event.ListChangedListener#listChanged(com.calbetra.swing.event.ListChangedEvent)
	 */
	public void listChanged(ListChangedEvent ev) {
		// Only events of type 3 are passed on as cell changes, and only for lists that belong to
		// this model.
		if (ev.getType() == 3) {
			int k = indexOfList((IFList)ev.getSource());
			if (k == -1) {
				return;
			}
			fireCellsChanged(ev.getIndex(), ev.getIndex(), k);
		}
		
	}
	
	public boolean moveRow(int from, int to) {
		return false;
	}
	
	public boolean removeRow(int row) {
		// Instance keys use at least two digits: row 3 becomes prefix "-03", row 12 becomes "-12".
		String rowInstance = String.valueOf(row);
		if (rowInstance.length()<2) {
			rowInstance = "0"+rowInstance;
		}	
		formModel.removeInstance(keyPrefix+"-"+rowInstance);
		fireRowsDeleted(row, row);
		// Rows below the removed one shift up, so every following row from row down to the end is
		// repainted, though only for column 0.
		fireCellsChanged(row, this.getRowCount()-1, 0);
		return true;
	}
	
	public void setSelfExtending(boolean n) {
	}
	
	public void setValue(int row, int col, Object val) {
		if (col>=0) {
			if (col < lists.size()) {
				IFList l = (IFList) lists.elementAt(col);
				l.setValue(val, row);
			} else if (this.extraColumnSource!=null) {
				this.extraColumnSource.setInstanceValue(this.extraColumnName, row, val);
			}
		}
	}
	
	/**
	 * Sets a {@link NoteInstancesNode} from which values for a "bonus" rightmost column are 
	 * supplied. These values are not part of the list and thus not computed for totals.
	 * The source is taken from the {@link NotesNode} identified by nodeName; if there is none,
	 * or fieldName is empty, nothing changes.
	 * @param nodeName the name of the node to be used as source for the extra column.
	 * @param fieldName the name of the value shown in the extra column.
	 */
	public void setExtraColumn(String nodeName, String fieldName) {
		NotesNode noteNode = null;
		ValueModel va = formModel.getModel().findElement(nodeName);
		// When nodeName is not found or is not a NotesNode, the existing extra column setting
		// stays as it is.
		if (va!=null && va instanceof NotesNode) {
			noteNode = (NotesNode) va;
		}
		// A null fieldName throws here, before the node check can matter.
		if (noteNode!=null && fieldName.length()!=0) {
			this.extraColumnSource = noteNode.findNoteInstance(this.keyPrefix);
			this.extraColumnName = fieldName;
		} else {
			return;
		}
	}
}
