package com.calbetra.swing.table;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.SimpleList;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.util.Log;

import java.util.Vector;

/**
 * Table model that keeps each column in a simple list.
 */
public class IFVectorTable extends BaseTableModel2 implements Cloneable, ValueModel, EditableTableModel {
	
	private SimpleList[] columns;
	
	/**
	 * Number of empty trailing rows shown for entry: 1 when self-extending, otherwise 0.
	 */
	private int workingRowCount;
	
	/**
	 * Constructor for the model.
	 */
	public IFVectorTable(SimpleList[] cols, boolean selfExtending) {
		// The given lists are used directly, not copied, so later changes to them show in this
		// model.
		columns = cols;
		if (selfExtending) {
			workingRowCount = 1;
			// Throws on an empty array because columns[0] is read.
			int i, sz = columns[0].size();
			for (i=1;i<columns.length;i++) {
				if (columns[i].size() != sz)
					throw new IllegalArgumentException("IFVectorTable: columns must all have the same length for autoextend mode");
			}
		}
		else workingRowCount = 0;
	}
	/** 
	 * Constructor for the model.
	 */
	public IFVectorTable(Vector[] columns_, boolean selfExtending) {
		// Unlike the SimpleList constructor, this one copies every element into new lists.
		columns = new SimpleList[columns_.length];
		if (selfExtending) {
			workingRowCount = 1;
			int i, sz = columns_[0].size();
			for (i=1;i<columns_.length;i++) {
				if (columns_[i].size() != sz)
					throw new IllegalArgumentException("IFVectorTable: columns must all have the same length for autoextend mode");
			}
		}
		else workingRowCount = 0;
			
		for (int i=0;i<columns_.length;i++) {
			columns[i] = new SimpleList();
			for (int j=0;j<columns_[i].size();j++)
				columns[i].addValue(columns_[i].elementAt(j));
		}
	}
	/** 
	 * Constructor for the model.
	 */
	public IFVectorTable(int columnCount, boolean selfExtending) {
		columns = new SimpleList[columnCount];
		for (int i=0;i<columnCount;i++) columns[i] = new SimpleList();
		if (selfExtending) workingRowCount = 1;
		else workingRowCount = 0;
	}
	/**
	 * Inserts an empty row before the given index.
	 */
	public boolean addRowBefore(int idx) {
		int i;
		for (i=0;i<columns.length;i++) 
			columns[i].addEmptyEntryBefore(idx);
		// Fires an update event, not an insert event, for the new row.
		fireRowsUpdated(idx, idx);
		return true;
	}
	//
	// Model implementation & TableModel implementation.
	//
	/**
	 * Returns the column count for the table.
	 */
	public int getColumnCount() {
		return columns.length;
	}
	/**
	 * Get the column total
	 */
	@Override
	public Object getColumnTotal(int col) {
		IFList xlist = getColumn(col);
		if (xlist != null)
			return xlist.getTotal();
		else return null;
	}
	/**
	 * Returns the min row count.
	 */
	public int getMinimumRowCount() {
		return 0;
	}
	/**
	 * The minimum row count is fixed; this does nothing.
	 */
	public void setMinimumRowCount(int count) {
	}
	/**
	 * Returns the row count.
	 */
	public int getRowCount() {
		int i, max = 0;
		for (i=0;i<columns.length;i++)
			max = Math.max(max, columns[i].size());
		// The longest column sets the row count, plus the working row. Example: columns of 3 and 5
		// entries with self-extension give 6.
		return max + workingRowCount;
	}
	/**
	 * Returns table value at <code>rowIndex</code> and <code>columnIndex</code>.
	 */
	public Object getValue(int rowIndex, int columnIndex) {
		IFList xlist = getColumn(columnIndex);
		if (xlist != null) 
			return xlist.getValue(rowIndex);
		else return null;
	}
	/**
	 * The working row count determines how many empty rows are shown in the table. This
	 * can be used to show editable model appearance even when no rows exist.
	 */
	public int getWorkingRowCount() {
		return workingRowCount;
	}
	/**
	 * Returns true if an empty working row is appended.
	 */
	public boolean isSelfExtending() {
		if (workingRowCount > 0) return true;
		else return false;
	}
	/**
	 * Moves a row from one index to another in all columns.
	 */
	public boolean moveRow(int from, int to) {
		int i;
		for (i=0;i<columns.length;i++) {
			Object o = columns[i].elementAt(from);
			columns[i].removeElementAt(from);
			columns[i].insertElementAt(o, to);
		}
		fireRowsInserted(from, to);
		return true;
	}
	/**
	 * Same as moveRow; the flag is ignored.
	 */
	public boolean moveRowWithFlag(int fromRow, int toRow, boolean flag) {
		return moveRow(fromRow, toRow);
	}
	/**
	 * Should mark the model as modified.
	 */
	public void setModified(boolean status) {
		// can't do this
	}
	/**
	 * Removes a row unless it is a working row or out of range.
	 */
	public boolean removeRow(int rowIndex) {
		// The working row and anything past the data cannot be removed; the method returns false
		// for them.
		if (rowIndex >= 0 && rowIndex < getRowCount() - workingRowCount) {
			int i;
			for (i=0;i<columns.length;i++)
				columns[i].removeElementAt(rowIndex);
			fireRowsDeleted(rowIndex, rowIndex);
			return true;
		}			
		else return false;
	}
	/**
	 * Sets the specified table value.
	 */
	public void setValue(int rowIndex, int columnIndex, Object value) {
		if (columnIndex < 0 || columnIndex >= columns.length)
			return;
		SimpleList xl = columns[columnIndex];		
		// Column lengths are checked one at a time, so with uneven columns a row can be valid in
		// one column and not in another.
		if (rowIndex < 0 || rowIndex >= xl.size() + workingRowCount)
			return;
		else {
			if (rowIndex < xl.size()) {
				xl.setValue(value, rowIndex);
				fireRowsChanged(rowIndex, columnIndex);
			}
			else if (workingRowCount > 0 && rowIndex == xl.size()) {
				// append addition
				if (value == null) return;
				int i;
				for (i=0;i<columns.length;i++) {
					columns[i].addEmptyEntry();
				}
				fireRowsUpdated(rowIndex + 1, rowIndex + 1);
				xl.setValue(value, rowIndex);
				fireRowsChanged(rowIndex, columnIndex);
			}
		}
	}
	/**
	 * Returns the values of the list at the given index.
	 */
	public Vector getRowValues(int idx) {
		// idx picks a column, not a row: the result holds every entry of that column.
		SimpleList cols = columns[idx];
		Vector ret = new Vector();
		for (int i=0;i<cols.size();i++)
			ret.addElement(cols.getValue(i));
		return ret;
	}
	/**
	 * Copies the contents of this model into the given model.
	 */
	public void saveTo(IFTableModel model) {
		if (getColumnCount() != model.getColumnCount()) {
			Log.error("IFVectorTableModel.saveTo(): target model has different column count!");
			return;
		}
		
		// The working row is not copied into the target.
		int rows = getRowCount() - getWorkingRowCount();
		int mincount = model.getMinimumRowCount();
				
		int cols = getColumnCount();
		
		//	 extend model rows
		for (int i=model.getRowCount() - model.getWorkingRowCount();i<rows;i++) 
			model.addRowBefore(model.getRowCount() - model.getWorkingRowCount());

		// Trims the target down to the source's row count, but never below its minimum row count;
		// extra rows at that minimum stay.
		while (model.getRowCount() - model.getWorkingRowCount() > Math.max(rows, mincount)) 
			model.removeRow(model.getRowCount() - model.getWorkingRowCount() - 1);

		for (int i=0;i<cols;i++) { 
			IFList xl = model.getColumn(i);		
			// Columns whose values come from an expression in the target are not overwritten.
			if (xl.getEntryValueExpression() == null)
				columns[i].saveTo(xl);
		}
	}
	/**
	 * Loads the contents of the given model into this model.
	 */
	public void loadFrom(IFTableModel model) {
		if (this.getColumnCount() != model.getColumnCount()) {
			Log.error("IFVectorTableModel.loadFrom(): source model has different column count!");
			return;
		}
		
		int rows = model.getRowCount();
		int i, j;
		// Empty rows are added at the front before loading; rows already here are kept.
		for (i=0;i<rows;i++)
			addRowBefore(0);
		
		int cols = getColumnCount();
		for (j=0;j<cols;j++) 
			columns[j].loadFrom(model.getColumn(j));		
	}
	/**
	 * Turns the empty working row on or off.
	 */
	public void setSelfExtending(boolean flag) {
		if (flag) workingRowCount = 1;
		else workingRowCount = 0;
	}
	/**
	 * Removes all null rows from a model.
	 */
	@Override
	public void cleanUp() {
		int i;
		// Runs backwards so removing a row does not shift rows still to be checked; the working
		// row is skipped.
		for (i=getRowCount()-workingRowCount-1;i>=0;i--) {
			if (rowEmpty(i)) 
				removeRow(i);
		}
	}

	/**
	 * Method getColumn.
	 * @param idx int
	 * @return IFList
	 */
	@Override
	public IFList getColumn(int idx) {
		try {
			// Out-of-range indexes return null instead of throwing; callers above check for null.
			return columns[idx];
		}
		catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}
	
	//
	// ValueModel implementation
	//
	
	public void addValueChangedListener(ValueChangedListener l) {
	}
	/**
	 * Fixed answers for the ValueModel interface; this model keeps no value, listeners or
	 * expressions, and setters are ignored.
	 */
	public Object getDefaultValue() { return null; }
	public ModelContext getModel() { return null; }
	public String getInstanceName() { return null; }
	public Object getCurrentValue() { return null; }
	public Object getMinValue() { return null; }
	public Object getMaxValue() { return null; }
	public int getDecimals() { return 0; }
	public IFExpression getCaptionExpression() { return null; }
	public String getLabel() { return "table"; }
	public boolean isReadOnly() { return false; }
	public boolean isHidden() { return false; }
	public boolean isEditable() { return true; }
	public boolean isMandatory2() { return true; }
	public boolean isCalculated() { return false; }
	public boolean isPersistent() { return false; }
	public boolean isDirty() { return false; }
	public boolean isValid() { return false; }
	public void removeValueChangedListener(ValueChangedListener l) {}
	public void setEnabled(boolean enabled) {}
	public void setValue2(Object value) {}
	public void setInitialExpression(IFExpression initialExpr) {}
	public boolean isVisible() { return false; }
	public boolean isCheckable() { return false; }
	public boolean isOptional() { return false; }
	public boolean isElseEnabled() { return false; }
	public void configure(ValueModel enablingExpression, boolean ignoreDisabledChildren, boolean replaceElements, boolean removeElements) {}
	/**
	 * Method isSelected.
	 */
	public boolean isSelected() {
		return false;
	}
	/**
	 * Method getSavedValue.
	 */
	public Object getSavedValue() {
		return null;
	}
	/**
	 * Method setRawValue.
	 */
	public void setRawValue(Object o) {
	}
	/**
	 * Method getEnabledExpression.
	 */
	public IFExpression getEnabledExpression() {
		return null;
	}
	/**
	 * Method setValueExpression.
	 * @param valueExpression IFExpression
	 */
	public void setValueExpression(IFExpression valueExpression) {
	}
	/**
	 * Method setModel.
	 * @param model ModelContext
	 */
	public void setModel(ModelContext model) {
	}
}
