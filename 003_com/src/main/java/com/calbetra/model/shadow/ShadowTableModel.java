/*
 * Presents lists from a shadow model as table columns that mirror a target IFTableModel, holding
 * edits apart until syncWithSource writes them back. The call order is setContainer to name the
 * target, initFromSource to collect the matching lists, then reads and edits, then syncWithSource.
 * columns stays null until initFromSource runs, so most methods fail before it. Column 0 is a
 * virtual row number with no list behind it, so list column i lives at columns[i-1]. An optional
 * working row follows the real rows and becomes a real row when a non-null value is written into
 * it.
 */
package com.calbetra.model.shadow;

import com.calbetra.util.Log;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ModelException;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.BaseTableModel2;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Vector;

/** Shadow copy of an IFTableModel. Its columns are the shadow lists of the
 * model (plus an optional notes list); syncWithSource() writes the rows back
 * to the target table.
 */
public class ShadowTableModel extends BaseTableModel2 implements ShadowUpdatable, ValueModel, ListChangedListener {
	
	private static final String indexColumnId = "index";
	private static final String noteColumnId = "note";
	
	private boolean connected = false;
	private IFTableModel target;
	/**
	 * Either 0 or 1, set by setSelfExtending; when 1, the last row index is the empty working row,
	 * which has no list entries.
	 */
	private int workingRows = 0;
	/**
	 * Holds only list columns, in display order from column 1; if the target has notes, the notes
	 * list is last.
	 */
	private Vector columns;
	private ShadowModel model;
	/**
	 * Copied from the target in initFromSource. Rows below this index cannot be moved, and
	 * removeRow refuses once the real row count equals it.
	 */
	private int minimumRows;
	
	public ShadowTableModel(ShadowModel model) {
		this.model = model;
	}
		
	public boolean addRowBefore(int row) {
		return insertRow(row, true);
	}
	
	/**
	 * Every list, the notes list included, gets an empty entry, so all columns keep the same
	 * length. Events fire only when changeWorkingRow is true; setValue passes false and fires its
	 * own.
	 */
	private boolean insertRow(int row, boolean changeWorkingRow) {
		for (int i = 0; i < columns.size(); i++) {
			((IFList)columns.elementAt(i)).addEmptyEntryBefore(row);
		}
		for (int i = 1; i < getColumnCount(); i++) {
			((ShadowList)getColumn(i)).refreshDependents();
		}
		if (changeWorkingRow) {
			fireRangeUpdated(row, row);
			fireRangeReplaced(row, getRowCount()-1, 0);
		}
		return true;
	}	

	/**
	 * minimumRows is zeroed first so removeRow does not refuse. Trailing empty real rows are
	 * removed from the last real row backwards, stopping at the first row with content; e.g. with
	 * 5 real rows and rows 3 and 4 empty, it removes 4, then 3, and stops at 2.
	 */
	public void cleanUp() {
		minimumRows = 0;
		for (int i = getRowCount() - workingRows - 1; i >= 0; i--) {
			if (rowEmpty(i)) {
				removeRow(i);
			} else {
				return;
			}
		}
	}
	
	public void connect() {
		if (connected) return;
		connected = true;
	}

	public void disconnect() {
		if (!connected) return;
		connected = false;
	}

	public void reset() {
		for (int i = 0; i < getColumnCount(); i++) {
			ShadowList list = (ShadowList)getColumn(i);
			if (list != null) {
				list.reset();
			}
		}
		disconnect();
	}
	
	/**
	 * Index 0 maps to no list. Any index outside 1..columns.size() is logged and returns null,
	 * because Vector.elementAt throws ArrayIndexOutOfBoundsException for it.
	 */
	public IFList getColumn(int index) {
		try {
			if (index == 0) return null;
			return (IFList)(columns.elementAt(index - 1));
		} catch (ArrayIndexOutOfBoundsException e) {
			Log.warning("IFShadowTableModel.getColumn(): no such column (" + index + ")"); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}
	
	public int getColumnCount() {
		return columns.size() + 1;
	}

	/**
	 * The notes list is matched by its instance name and mapped to the last column; other lists
	 * are found by identity, and -1 means the list is not a column here.
	 */
	private int columnIndexOf(IFList column) {
		if (column.getInstanceName().equals(noteColumnId)) {
			return getColumnCount() - 1;
		}
		for (int i = 0; i < getColumnCount(); i++) {
			if (getColumn(i) == column) return i;
		}
		return -1;
	}
	
	/**
	 * Column 0 has no list (getColumn(0) is null), so it has no total.
	 */
	public Object getColumnTotal(int column) {
		if (column > 0 && column < getColumnCount()) {
			return getColumn(column).getTotal();
		}
		return null;
	}
	
	/**
	 * The "index" and "note" ids are resolved here; any other id is expanded by the shadow model
	 * before the superclass lookup.
	 */
	public int getColumnIndex(String id) {
		if (indexColumnId.equals(id)) {
			return 0;
		} else if (noteColumnId.equals(id)) {
			if ((getNoteId() == null) || (getNotesId() == null)) {
				return -1; //This table has no notes -- simply not existent.
			} else {
				return getColumnCount() - 1;
			}
		}
		return super.getColumnIndex(model.expandId(id));
	}	
	
	public int getMinimumRowCount() {
		return minimumRows;
	}

	/**
	 * The real row count is the length of column 1, since every list is kept the same length, plus
	 * the working row; with no list columns the result is 0.
	 */
	public int getRowCount() {
		int rows = 0;
		if (getColumnCount() > 1) {
			rows = getColumn(1).size() + workingRows;
		}
		return rows;
	}
	
	public Object getValue(int row, int column) {
		if (column == 0) return new Long(row + 1);
		IFList list = getColumn(column);
		if (list != null) {
			return list.getDisplayValue(row);
		}
		return null;
	}
	
	public int getWorkingRowCount() {
		return workingRows;
	}
	
	public boolean isSelfExtending() {
		return (workingRows > 0);
	}

	public boolean isEnabled(int row, int column) {
		if (column == 0) return false;
		IFList list = getColumn(column);
		if (list != null) {
			return list.isEnabled(row);
		}
		return false;
	}

	public boolean isImported(int row, int column) {
		if (column == 0) return false;
		IFList list = getColumn(column);
		if (list != null) {
			return list.isImported(row);
		}
		return false;
	}
	
	public boolean hasContentAt(int row, int column) {
		if (column == 0) return false;
		IFList list = getColumn(column);
		if (list != null) {
			return list.hasContent(row);
		}
		return false;
	}
	
	public boolean isMandatory(int row, int column) {
		if (column == 0) return false;
		IFList list = getColumn(column);
		if (list != null) {
			return list.isMandatory(row);
		}
		return false;		
	}

	/**
	 * Only events of type 3 become cell updates, at the event's index in that list's column;
	 * events from lists that are not columns here are ignored.
	 */
	public void listChanged(ListChangedEvent event) {
		if (event.getType() == 3) {
			int column = columnIndexOf((IFList)event.getSource());
			if (column != -1) {
				fireCellsChanged(event.getIndex(), event.getIndex(), column);
			}
		}
	}
	
	/**
	 * Rows below the minimum stay fixed, from must be a real row, and to may equal the real row
	 * count. E.g. with minimum 2 and 5 real rows, moveRow(1, 3) is refused and moveRow(4, 5) is
	 * allowed.
	 */
	public boolean moveRow(int from, int to) {
		if (from < getMinimumRowCount() || to < getMinimumRowCount()) return false;
		if (from >= (getRowCount() - workingRows)) return false;
		if (to > (getRowCount() - workingRows)) return false;
		for (int i = 1; i < getColumnCount(); i++) {
			getColumn(i).moveEntry(from, to);
		}
		fireRangeInserted(from, to);
		fireRangeReplaced(Math.min(from, to), Math.max(from, to), 0);
		return true;
	}
	
	/**
	 * Refuses whenever the real row count already equals the minimum, whatever the row, and
	 * refuses the working row. If one column fails, it is logged and the others are still changed;
	 * then no events fire and false is returned.
	 */
	public boolean removeRow(int row) {
		if ((getRowCount() - workingRows) == getMinimumRowCount()) {
			Log.warning("IFShadowTableModel: Trying to remove row within minimum row count."); //$NON-NLS-1$
			return false;
		}
		if (workingRows > 0 && (row == getRowCount() - 1)) {
			Log.warning("IFShadowTableModel: trying to remove working row."); //$NON-NLS-1$
			return false;			
		}
		boolean result = true;
		for (int i = 1; i < getColumnCount(); i++) {
			try {
				getColumn(i).removeEntryAt(row);
			} catch (ModelException ex) {
				Log.warning("WARNING: Field removing in column " + i + " failed."); //$NON-NLS-1$ //$NON-NLS-2$
				result = false;
			}
		}
		for (int i = 1; i < getColumnCount(); i++) {
			((ShadowList)getColumn(i)).refreshDependents();
		}
		if (result) {
			fireRangeDeleted(row, row);
			fireRangeReplaced(row, getRowCount() - 1, 0);
		}
		return result;
	}

	/**
	 * A non-null write into the working row first inserts a real row before it. E.g. with 3 real
	 * rows and working row 3, setValue(3, c, x) inserts at 3, fires a whole-row change (-1) for
	 * row 3 and an update for the new working row 4, then writes x into row 3. A null write leaves
	 * the working row empty.
	 */
	public void setValue(int row, int column, Object newValue) {
		if (column == 0) return;
		if (workingRows > 0 && newValue != null) {
			// Writing into the working row turns it into a real row.
			if (row == getRowCount() - 1) {
				insertRow(getRowCount() - 1, false);
				fireCellsChanged(getRowCount() - workingRows - 1, getRowCount() - workingRows - 1, -1);
				fireRangeUpdated(getRowCount() - 1, getRowCount() - 1);
			}
		}
		IFList list = getColumn(column);
		if (list != null) {
			list.setValue(newValue, row);
		}
	}

	public boolean isOverridden(int row, int column) {
		if (column == 0) return false;
		IFList list = getColumn(column);
		if (list != null) {
			return list.isOverridden(row);
		}
		return false;
	}
	
	/**
	 * Overridden cells are drawn in red, all others in the system text colour.
	 */
	public Color getForeground(int rowIndex, int columnIndex) {
		return isOverridden(rowIndex, columnIndex) ? Color.red : SystemColor.textText;
	}
	
	/**
	 * Needs target to be set. If the target has no working row, it is resized to the shadow's real
	 * row count, but not below its own minimum, by removing the row just past that count and
	 * appending at the end. E.g. 2 real rows, target minimum 3 and 5 target rows removes two rows,
	 * leaving 3. If the target has a working row, it is not resized: fewer real target rows aborts
	 * the save, more only warns.
	 */
	public void syncWithSource() {
		if (getColumnCount() == 1) return; //No "real" columns.
		int rows = getRowCount() - workingRows;
		if (target.getWorkingRowCount() == 0) {
			//The target has no working row -- use normal save behavior.
			rows = Math.max(rows, target.getMinimumRowCount());
			while (target.getRowCount() > rows) {
				if (!target.removeRow(rows)) {
					Log.warning("IFShadowTableModel.save(): Trying to remove too many rows from target model."); //$NON-NLS-1$
					break;
				}
			}
			for (int row = target.getRowCount(); row < rows; row++) {
				target.addRowBefore(row);
			}
		} else {
			int targetRows = target.getRowCount() - target.getWorkingRowCount();
			if (targetRows < rows) {
				Log.warning("IFShadowTableModel.save(): target has working row and row count is too small. Aborting save."); //$NON-NLS-1$
				return;
			} else if (targetRows > rows) {
				Log.warning("IFShadowTableModel.save(): target has working row and row count is too big. Unsaved rows will remain."); //$NON-NLS-1$
			}
		}
		for(int i = 1; i < getColumnCount(); i++) {
			ShadowList shadowList = (ShadowList)getColumn(i);
			// This model listens to each list only while that list syncs, and the finally clears
			// the listener even if the sync throws.
			shadowList.setListener(this);
			try {
				shadowList.syncWithSource();
			} finally {
				shadowList.setListener(null);
			}
		}
	}

	/**
	 * The ValueModel members from here on are stubs: listeners are ignored, and value queries
	 * return null, false or 0, since the table holds no single value.
	 */
	public void addValueChangedListener(ValueChangedListener listener) {
		/*do nothing*/
	}

	public Object getExpressionValue() {
		return null;
	}

	public ModelContext getModel() {
		return model;
	}

	public void setModel(ModelContext model) {
		this.model = (ShadowModel) model;
	}

	public String getId() {
		if (target instanceof ValueModel) {
			return ((ValueModel)target).getInstanceName();
		}
		return null;
	}

	public Object getValue() {
		return null;
	}

	public Object getDisplayValue() {
		return null;
	}

	public Object getAlternateValue() {
		return null;
	}

	public int getAlternateValueMode() {
		return 0;
	}

	public boolean hasAlternateValue() {
		return false;
	}

	public boolean hasExpression() {
		return false;
	}

	public boolean isEnabled() {
		return true;
	}

	public boolean isMandatory() {
		return false;
	}

	public boolean isImported() {
		return false;
	}

	public boolean isOverridable() {
		return false;
	}

	public boolean isOverridden() {
		return false;
	}

	public void removeValueChangedListener(ValueChangedListener listener) {
		/*do nothing*/
	}

	public boolean rowEmpty(int row) {
		if (row < 0 || row >= getRowCount()) return true;
		for (int i = 1; i < getColumnCount(); i++) {
			if (hasContentAt(row, i)) return false;
		}
		return true;
	}

	public void setImported(boolean imported) {
		/*do nothing*/
	}

	public void setValue(Object value) {
		/*do nothing*/
	}

	public boolean supportsOverrides() {
		return false;
	}

	public boolean isList() {
		return false;
	}

	public boolean isDictionary() {
		return false;
	}

	/**
	 * A true value always gives exactly one working row.
	 */
	public void setSelfExtending(boolean on) {
		if (on) {
			workingRows = 1;
		} else {
			workingRows = 0;
		}
	}

	/**
	 * Does nothing when no target is set, which leaves columns null. When the target has both note
	 * ids, its last column is left out and the notes list from the repository is appended instead.
	 * Each other target column is replaced by the shadow model element with the same instance
	 * name. Null target columns are skipped, so the shadow can have fewer columns than the target.
	 */
	public void initFromSource() {
		if (target == null) return;
		minimumRows = target.getMinimumRowCount();
		int numColumns = target.getColumnCount();
		boolean hasNotes = ((getNotesId() != null) && (getNoteId() != null));
		if (hasNotes)
			numColumns--;
		columns = new Vector();
		for (int i = 0; i < numColumns; i++) {
			IFList field = target.getColumn(i);
			if (field != null) {
				String id = field.getInstanceName();
				IFList shadowField = (IFList)getModel().findElement(id);
				shadowField.addListChangedListener(this);
				columns.addElement(shadowField);
			}
		}
		if (hasNotes) {
			IFList notes = ((IFNotesRepository)model.getValueContainer(getNotesId())).findList(getNoteId());
			notes.addListChangedListener(this);
			columns.addElement(notes);
		}
	}

	public void resolveExpressions() {
		/*do nothing*/
	}

	/**
	 * Casts to IFTableModel, so any other ValueModel throws ClassCastException.
	 */
	public void setContainer(ValueModel container) {
		target = (IFTableModel)container;
	}

	public IFExpression getMandatoryCondition() {
		return null;
	}

	public void setMandatoryCondition(IFExpression condition) {
		/* do nothing */
	}
	
	public String getValueType() {
		return "table";
	}
	
	protected void finalize() throws Throwable {
		Log.log(1, getId() + " shadow clong finalized."); //$NON-NLS-1$
		super.finalize();
	}
	
	/**
	 * Both note ids are read from the target, so setContainer must have run first.
	 */
	public String getNoteId() {
		return target.getNoteId();
	}

	public String getNotesId() {
		return target.getNotesId();
	}

	public boolean hasContent() {
		return false;
	}

	public void importFrom(ValueModel source, boolean expressions, boolean importValue, boolean importOverrides) {
		//Do nothing
	}

	public boolean isIgnoreContent() {
		return false;
	}

	// ValueModel, as the built framework names its members
	public Object getCurrentValue() { return getValue(); }
	/**
	 * Each of these forwards to a stub above under another name, so isEditable reports true
	 * through isEnabled, and getInstanceName returns the target's name through getId.
	 */
	public Object getMaxValue() { return getDisplayValue(); }
	public Object getDefaultValue() { return getExpressionValue(); }
	public Object getMinValue() { return getAlternateValue(); }
	public Object getSavedValue() { return null; }
	public void setValue2(Object value) { setValue(value); }
	public void setRawValue(Object value) { setValue(value); }
	public boolean isEditable() { return isEnabled(); }
	public boolean isCalculated() { return isMandatory(); }
	public boolean isMandatory2() { return false; }
	public boolean isValid() { return isOverridden(); }
	public boolean isDirty() { return isOverridable(); }
	public boolean isPersistent() { return isImported(); }
	public boolean isElseEnabled() { return hasContent(); }
	public boolean isHidden() { return hasExpression(); }
	public boolean isReadOnly() { return hasAlternateValue(); }
	public boolean isVisible() { return supportsOverrides(); }
	public boolean isSelected() { return isIgnoreContent(); }
	public boolean isCheckable() { return isList(); }
	public boolean isOptional() { return isDictionary(); }
	public int getDecimals() { return getAlternateValueMode(); }
	public String getLabel() { return getValueType(); }
	public String getInstanceName() { return getId(); }
	public void setEnabled(boolean imported) { setImported(imported); }
	public IFExpression getCaptionExpression() { return getMandatoryCondition(); }
	public void setInitialExpression(IFExpression expression) { setMandatoryCondition(expression); }
	public IFExpression getVisibilityExpression() { return null; }
	public IFExpression getBoundExpression() { return null; }
	public IFExpression getInitialExpression() { return null; }
	public IFExpression getLabelExpression() { return null; }
	public IFExpression getEnabledExpression() { return null; }
	public void setEnabledExpression(IFExpression expression) {}
	public void setCaptionExpression(IFExpression expression) {}
	public void setVisibilityExpression(IFExpression expression) {}
	public void setValueExpression(IFExpression expression) {}
	public void setLabelExpression(IFExpression expression) {}
	public void configure(ValueModel source, boolean valueLabel, boolean instanceInformation, boolean constraints) {}
}
