package com.calbetra.swing.table;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.model.SimpleList;
import com.calbetra.swing.event.ValueChangedListener;

import java.util.Vector;

/*
 * VectorTable model. Each table column is backed by a list container.
 */
 
public class VectorTableModel extends BaseTableModel2
		implements Cloneable, ValueModel {

	/**
	 * One SimpleList per column; a row index selects the same position in every column.
	 */
	private SimpleList[]	columns;
	/**
	 * Either 0 or 1; a 1 adds a ghost row below the data that turns real when a non-null value is
	 * set into it.
	 */
	private int workingRowCount;
	
	/*
	 * Constructs a vector table from columns
	 */
	public VectorTableModel(SimpleList[] columns, boolean selfExtending) {
		super();
		this.columns = columns;
		if (selfExtending) {
			workingRowCount = 1; // A ghost entry below the table
			// Self-extending mode needs equal column lengths so the ghost row sits at the same
			// index in every column; an empty array throws on columns[0].
			int l = columns[0].size();
			for (int i = 1; i < columns.length; i++)
				if (columns[i].size() != l)
					throw new IllegalArgumentException(
						"IFVectorTable: columns must all have the same " +
						"length for autoextend mode");
		} else {
			workingRowCount = 0;
		}
	}
	
	/*
	 * Constructs a vector table from columns
	 */
	public VectorTableModel(Vector[] columns, boolean selfExtending) {
		super();
		// The incoming vectors are copied value by value into new containers, so later changes to
		// them do not reach the model.
		this.columns = new SimpleList[columns.length];
		if (selfExtending) {
			workingRowCount = 1; // A ghost entry below the table
			int l = columns[0].size();
			for (int i = 1; i < columns.length; i++)
				if (columns[i].size() != l)
					throw new IllegalArgumentException(
						"IFVectorTable: columns must all have the same " +
						"length for autoextend mode");
		} else {
			workingRowCount = 0;
		}		
		for (int i = 0; i < columns.length; i++) {
			this.columns[i] = new SimpleList();
			for (int j = 0; j < columns[i].size(); j++)
				this.columns[i].addValue(columns[i].elementAt(j));
		}
	}
	
	/*
	 * Constructs an empty table with specified number of empty columns
	 */
	public VectorTableModel(int initialColumns, boolean selfExtending) {
		super();
		columns = new SimpleList[initialColumns];		
		for (int i = 0; i < initialColumns; i++)
			columns[i] = new SimpleList();
		if (selfExtending)
			workingRowCount = 1; // A ghost entry below the table
		else
			workingRowCount = 0;		
	}

	@Override
	public boolean addRowBefore(int rowIndex) {
		for (int i = 0; i < columns.length; i++)
			columns[i].addEmptyEntryBefore(rowIndex);
		fireRowsUpdated(rowIndex, rowIndex);
		return true;
	}
	
	public int getColumnCount() {
		return columns.length;
	}

	public Object getColumnTotal(int columnIndex) {
		IFList column = getColumn(columnIndex);
		if (column != null) {
			return column.getTotal();
		}
		return null;
	}
	
	public int getMinimumRowCount() {
		return 0;
	}
	
	public int getRowCount() {
		int l = 0;
		for (int i = 0; i < columns.length; i++)
			l = Math.max(l, columns[i].size());
		// The count uses the longest column, so shorter columns return values past their own end
		// for those rows.
		return l + workingRowCount;
	}
	
	/**
	 * Returns the value for the cell at columnIndex and rowIndex.
	 */
	public Object getValue(int rowIndex, int columnIndex) {
		IFList column = getColumn(columnIndex);
		if (column != null)
			return column.getValue(rowIndex);
		else
			return null;
	}
	
	public int getWorkingRowCount() {
		return workingRowCount;
	}

	public boolean isSelfExtending() {
		if (workingRowCount > 0)
			return true;
		else
			return false;
	}
	
	public boolean moveRow(int toIndex, int newIndex) {
		for (int i = 0; i < columns.length; i++) {
			Object id = columns[i].elementAt(toIndex);
			columns[i].removeElementAt(toIndex);
			columns[i].insertElementAt(id, newIndex);
		}
		fireRowsInserted(toIndex, newIndex);
		return true;
	}
	
	public boolean removeRow(int rowIndex) {
		// The ghost row cannot be removed, and an out-of-range index returns false with no event.
		if (rowIndex<0 || rowIndex >= getRowCount() - workingRowCount)
			return false;
		for (int i = 0; i < columns.length; i++)
			columns[i].removeElementAt(rowIndex);
		fireRowsDeleted(rowIndex, rowIndex);
		return true;
	}
	
	/*
	 * Sets the value for the cell at columnIndex and rowIndex.
	 */
	public void setValue(int rowIndex, int columnIndex, Object aValue) {
		if (columnIndex < 0 || columnIndex >= columns.length)
			return;
		SimpleList column = columns[columnIndex];
		if (rowIndex < 0 || rowIndex >= column.size() + workingRowCount)
			return;
		// Only the target column is bounds-checked against its own size, not the longest column.
		if (rowIndex < column.size()) {
			column.setValue(aValue, rowIndex);
			fireCellChanged(rowIndex, columnIndex);
		} else if (workingRowCount > 0
				&& rowIndex == column.size() && aValue != null) {
			for (int i = 0; i < columns.length; i++)
				columns[i].addEmptyEntry();
			// Reports the new ghost position, one below the row that became real.
			fireRowsUpdated(rowIndex + 1, rowIndex + 1);
			column.setValue(aValue, rowIndex);
			fireCellChanged(rowIndex, columnIndex);
		}
	}
	
	/**
	 * Returns the column values optimally as a Vector.
	 * @return		Vector containing the column values in the order
	 *				of the model rows
	 */
	public Vector getColumnValues(int columnIndex) {
		IFList column = columns[columnIndex];
		Vector v = new Vector();
		for (int r=0; r < column.size(); r++) {
			v.addElement(column.getValue(r));
		}
		return v;
	}
	
	/**
	 * Transfers the data from the model into the argument model.
	 * The target model must be of the same column count, where the column
	 * order plays a role.
	 */
	public void saveTo(IFTableModel targetModel) {
		
		if (getColumnCount() != targetModel.getColumnCount()) {
			ErrorLog.error(
			"IFVectorTableModel.saveTo(): target model has different " +
			"column count!");
			return;
		}
		
		//
		// Adjust the row count of the target model.
		//
		int myRows = getRowCount() - getWorkingRowCount();
		// Extra target rows are trimmed only down to the target's minimum, so the target may keep
		// rows beyond our own count.
		int targetMinSize = targetModel.getMinimumRowCount();
		int cols = getColumnCount();
		
		for (int i = targetModel.getRowCount() - targetModel.getWorkingRowCount(); i < myRows; i++) {
			targetModel.addRowBefore(targetModel.getRowCount() - targetModel.getWorkingRowCount());
		}
		while (targetModel.getRowCount() - targetModel.getWorkingRowCount() > Math.max(myRows, targetMinSize)) {
			targetModel.removeRow(targetModel.getRowCount() - targetModel.getWorkingRowCount() - 1);
		}
		//
		// Copy the data into the target.
		//
		for (int c = 0; c < cols; c++) {
		
			IFList targetColumn = targetModel.getColumn(c);
			// Columns with an entry value expression are skipped, keeping the target's computed
			// values.
			if (targetColumn.getEntryValueExpression() != null)
				// Skip any calculated or automatic columns
				continue;
						
			//
			// Perform a mass copy into the target
			//
			columns[c].saveTo(targetColumn);
		}
	}
	
	/**
	 * Transfers the data from the argument model into this model.
	 * The source model must be of the same column count, where the column
	 * order plays a role.
	 */
	public void loadFrom(IFTableModel sourceModel) {
		
		if (getColumnCount() != sourceModel.getColumnCount()) {
			ErrorLog.error(
			"IFVectorTableModel.loadFrom(): source model has different " +
			"column count!");
			return;
		}
		
		//
		// Adjust the row count of self.
		//
		int sourceRows = sourceModel.getRowCount();
		for (int i = 0; i < sourceRows; i++) {
			addRowBefore(0);
		}
		//
		// Copy the data into my columns.
		//
		int cols = getColumnCount();
		
		for (int c = 0; c < cols; c++) {
		
			IFList sourceColumn = sourceModel.getColumn(c);
						
			//
			// Perform a mass copy out of the source model
			//
			columns[c].loadFrom(sourceColumn);
		}
	}
	
	/** 
	 * Sets the table extension mode if the table has a ghost entry row at the bottom.
	 */
	public void setSelfExtending(boolean b) {
		if (b)
			workingRowCount = 1;
		else
			workingRowCount = 0;
	}
	
	/**
	 * Removes all rows from the table that are completely empty.
	 */
	public void cleanUp() {
		// Runs from the bottom so removals don't shift rows not yet checked; the ghost row is
		// never tested.
		for (int i = getRowCount() - workingRowCount - 1; i >= 0; i--)
	    	if (rowEmpty(i))
	    		removeRow(i);
	}
	
	public IFList getColumn(int i) {
		// An index out of range returns null rather than throwing, which getValue and
		// getColumnTotal rely on.
		try {
			return columns[i];
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}
	
	

//
// The following methods of ModelContext, ValueModel are not supported:
// ---------------------------------------------------------------------
	public void setValue2(Object value) { }
	public void setEnabled(boolean on) { }
	public Object getCurrentValue() { return null; }
	public Object getMinValue() { return null; }
	public void addValueChangedListener(ValueChangedListener listener) { }
	public void removeValueChangedListener(ValueChangedListener listener) { }
	public String getLabel() { return "table"; }
	public String getInstanceName() { return null; }
	public boolean isDirty() { return false; }
	public boolean isVisible() { return false; }
	public boolean isValid() { return false; }
	public boolean isCheckable() { return false; }
	public boolean isOptional() { return false; }
	public boolean isElseEnabled() { return false; }
	public boolean isPersistent() { return false; }
	public boolean isSelected() { return false; }
	public boolean isEditable() { return true; }
	public boolean isCalculated() { return false; }
	public boolean isHidden() { return false; }
	public Object getDefaultValue() { return null; }
	public void setValueExpression(IFExpression ex) {}
	public IFExpression getBoundExpression() { return null; }
	public boolean isReadOnly() { return false; }
	public Object getMaxValue() { return null; }
	public int getDecimals() { return 0; }
	public ModelContext getModel() { return null; }
	public void configure(ValueModel peer,
						   boolean includeValue,
						   boolean includeAlternativeData,
						   boolean createCopy) { }
	public IFExpression getLabelExpression() { return null; }
	public IFExpression getCaptionExpression() { return null; }
	public IFExpression getVisibilityExpression() { return null; }
	public IFExpression getEnabledExpression() { return null; }
	public IFExpression getInitialExpression() { return null; }
	public boolean isMandatory2() { return false; }
	public void setRawValue(Object value) { }
	public void setVisibilityExpression(IFExpression expression) { }
	public void setEnabledExpression(IFExpression expression) { }
	public void setLabelExpression(IFExpression expression) { }
	public void setCaptionExpression(IFExpression expression) { }
	public void setInitialExpression(IFExpression expression) { }
	public Object getSavedValue() { return null; }
	public void setModel(ModelContext model) { }
}
