/*
 * Keeps a table model as an array of SimpleList columns, one list per column, plus an optional
 * working row. The row count is the longest column's size plus workingRowCount, which is 1 in
 * self-extending mode and 0 otherwise. Writing a non-null value into the working row appends an
 * empty entry to every column, which turns the working row into a stored row. Row operations
 * change every column together and then fire range or cell events. saveTo and loadFrom copy column
 * by column to or from another IFTableModel with the same column count.
 */
package com.calbetra.swing.table;

import com.calbetra.util.Log;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.model.SimpleList;
import com.calbetra.swing.event.ValueChangedListener;

import java.util.Vector;

/**
 * An IFTableModel implementation based on IFVectors (columns).
 * 
 */
public class VectorTable extends BaseTableModel2 implements Cloneable, ValueModel {
    /**
     * Row i of the table is element i of every list in this array.
     */
    private SimpleList[] columns;
    /**
     * 1 while an extra empty row is shown after the stored rows, 0 otherwise.
     */
    private int workingRowCount;
    
    /**
     * The given array is kept as it is, not copied. In autoextend mode every column must have the
     * same size, or IllegalArgumentException is thrown. An empty array fails at list[0].
     */
    public VectorTable(SimpleList[] list, boolean autoextend) {
        this.columns = list;
        if (autoextend) {
            this.workingRowCount = 1;
            int l = list[0].size();
            for (int i = 1; i < list.length; i++)
                if (list[i].size() != l)
                    throw new IllegalArgumentException("IFVectorTable: columns must all have the same length for autoextend mode");
        } else {
            this.workingRowCount = 0;
        }
    }
    
    /**
     * The size check runs before any copying; each Vector's elements are then copied into a new
     * SimpleList.
     */
    public VectorTable(Vector[] columns, boolean autoextend) {
        this.columns = new SimpleList[columns.length];
        if (autoextend) {
            this.workingRowCount = 1;
            int l = columns[0].size();
            for (int i = 1; i < columns.length; i++)
                if (columns[i].size() != l)
                    throw new IllegalArgumentException("IFVectorTable: columns must all have the same length for autoextend mode");
        } else {
            this.workingRowCount = 0;
        }
        
        for (int i = 0; i < columns.length; i++) {
            this.columns[i] = new SimpleList();
            for (int row = 0; row < columns[i].size(); row++)
                this.columns[i].addValue(columns[i].elementAt(row));
        }
    }
    
    /**
     * Builds columnCount empty columns, so a self-extending table starts with only its working
     * row, and getRowCount returns 1.
     */
    public VectorTable(int columnCount, boolean autoextend) {
        this.columns = new SimpleList[columnCount];
        for (int i = 0; i < columnCount; i++)
            this.columns[i] = new SimpleList();
        
        if (autoextend)
            this.workingRowCount = 1;
        else
            this.workingRowCount = 0;
    }
    
    /**
     * Adds an empty entry at index in every column, so the new row sits where row index was and
     * older rows move down by one.
     */
    public boolean addRowBefore(int index) {
        for (int i = 0; i < this.columns.length; i++) {
            this.columns[i].addEmptyEntryBefore(index);
        }
        
        this.fireRangeUpdated(index, index);
        
        return true;
    }
    
    public int getColumnCount() {
        return this.columns.length;
    }
    
    /**
     * getColumn returns null for an index out of range, so such a column gives null here rather
     * than throwing.
     */
    public Object getColumnTotal(int column) {
        IFList c = this.getColumn(column);
        if (c != null)
            return c.getTotal();
        else
            return null;
    }
    
    public int getMinimumRowCount() {
        return 0;
    }
    
    /**
     * Columns may differ in length outside autoextend mode, so the longest one sets the count.
     * Sizes 3 and 5 with a working row give 6.
     */
    public int getRowCount() {
        int l = 0;
        for (int i = 0; i < this.columns.length; i++)
            l = Math.max(l, this.columns[i].size());
        
        return l + this.workingRowCount;
    }
    
    public Object getValue(int row, int column) {
        IFList c = this.getColumn(column);
        if (c != null)
            return c.getValue(row);
        else
            return null;
    }
    
    public int getWorkingRowCount() {
        return this.workingRowCount;
    }
    
    /**
     * True exactly when the working row is switched on.
     */
    public boolean isSelfExtending() {
        if (this.workingRowCount > 0)
            return true;
        else
            return false;
    }
    
    /**
     * Each column removes the src element and then inserts it at dest, so dest is an index into
     * the shortened list. With src 0 and dest 2, rows A B C D become B C A D.
     */
    public boolean moveRow(int src, int dest) {
        for (int i = 0; i < this.columns.length; i++) {
            Object x = this.columns[i].elementAt(src);
            this.columns[i].removeElementAt(src);
            this.columns[i].insertElementAt(x, dest);
        }
        
        this.fireRangeInserted(src, dest);
        
        return true;
    }
    
    public boolean removeRow(int index) {
        // Only stored rows can be removed; an index at the working row or beyond returns false.
        // removeElementAt then runs on every column at that index.
        if ((index < 0) || (index >= this.getRowCount() - this.workingRowCount))
            return false;
        
        for (int i = 0; i < this.columns.length; i++)
            this.columns[i].removeElementAt(index);
        
        this.fireRangeDeleted(index, index);
        
        return true;
    }
    
    /**
     * Out-of-range columns and rows are ignored without notice. A row within the column's stored
     * entries is overwritten. The row equal to the column size is the working row, and a non-null
     * value there first appends an empty entry to every column. Null written to the working row
     * changes nothing.
     */
    public void setValue(int row, int column, Object value) {
        
        if ((column < 0) || (column >= this.columns.length))
            return;
            
        SimpleList chunk = this.columns[column];
        
        if ((row < 0) || (row >= chunk.size() + this.workingRowCount))
            return;
            
        if (row < chunk.size()) {
            chunk.setValue(value, row);
            this.fireCellsChanged(row, row, column);
        } else {
            if ((this.workingRowCount > 0) && (row == chunk.size()) && (value != null)) {
                for (int i = 0; i < this.columns.length; i++)
                    this.columns[i].addEmptyEntry();
                
                // With 3 stored rows, a value written to row 3 adds a fourth entry to each column
                // and fires an update for index 4. It then sets row 3 and fires a cell change.
                this.fireRangeUpdated(row + 1, row + 1);
                
                chunk.setValue(value, row);
                this.fireCellsChanged(row, row, column);
            }
        }
    }
    

    /**
     * Returns a new Vector of the stored values only, without the working row; an index outside
     * the array throws.
     */
    public Vector getColumnValues(int column) {
    	IFList aColumn = this.columns[column];
    	Vector v = new Vector();
    	
    	for(int i = 0; i < aColumn.size(); i++) v.addElement(aColumn.getValue(i));
    	return v;
    }

	public void saveTo(IFTableModel value) {
		  // copy column by column
		  // column count has to be identical
		  if (this.getColumnCount() != value.getColumnCount()) {
		      Log.error("IFVectorTableModel.saveTo(): target model has different column count!");
		      return;
		  }
		  
		  // Grows the target by appending rows before its working row until its stored rows match
		  // this table's. It then trims from the end down to the larger of this count and the
		  // target's minimum. With 5 stored rows here, a target with 2 gains 3 rows. A target with
		  // 8 and minimum 6 is cut to 6.
		  int myRowCount = this.getRowCount() - this.getWorkingRowCount();
		  int minRowCount = value.getMinimumRowCount();
		  int numCols = this.getColumnCount();
		  
		  //now grow/shrink dest
		  for(int rows = value.getRowCount() - value.getWorkingRowCount(); rows < myRowCount; rows++)value.addRowBefore(value.getRowCount() - value.getWorkingRowCount());
		  while(value.getRowCount() - value.getWorkingRowCount() > Math.max(myRowCount,minRowCount))value.removeRow(value.getRowCount() - value.getWorkingRowCount() - 1);
		  
		  for (int col = 0; col < numCols; col++) {
		      IFList targetList = value.getColumn(col);
		      
		      // Columns whose target list has an entry value expression are left untouched.
		      if (!(targetList.getEntryValueExpression() != null)) {
		      	columns[col].saveTo(targetList);
		      }
		  }
		  
		  
		}

		public void loadFrom(IFTableModel value) {
			  // copy column by column 
			//   column count has to be identical
			  if (this.getColumnCount() != value.getColumnCount()) {
			      Log.error("IFVectorTableModel.loadFrom(): source model has different column count!");
			      return;
			  }
			  //first need to create rows 
			  int sourceRowCount = value.getRowCount();
			  //add rows
			  for(int i =0; i<sourceRowCount; i++) this.addRowBefore(0);
			  
			  int numCols = this.getColumnCount();
			  
			  for (int col = 0; col < numCols; col++) {
			      IFList targetList = value.getColumn(col);
			      columns[col].loadFrom(targetList);
			      
			      
			      
			  }
		}
		
    /**
     * Only switches the working row on or off; no stored data changes, so getRowCount goes up or
     * down by one.
     */
    public void setSelfExtending (boolean b) {
        if (b)
            this.workingRowCount = 1;
        else
            this.workingRowCount = 0;
    }
    
    /** Cleans up empty rows, leaving the working row in place.
     */
    public void cleanUp() {
    	// Walks the stored rows from last to first, so removing row i cannot shift a row that has
    	// not been checked yet.
    	int rows = this.getRowCount() - this.workingRowCount;
        for (int i = rows-1; i >= 0; i--) {
            if (this.rowEmpty(i)) {
                this.removeRow(i);
            }
        }
    }


	/**
	 * Any index outside the column array gives null instead of an exception.
	 */
	public IFList getColumn(int columnIndex)
	{
		IFList aColumn = null;
		try
		{
			aColumn = this.columns[columnIndex];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			aColumn = null;
		}
		return aColumn;
	}
	
	

    
    //ValueModel interface
    //note - only stubs for this value container
	public String getId() {
		return null;
	}

	public boolean hasContent() {
		return false;
	}

	public boolean isIgnoreContent() {
		return false;
	}

	public boolean isList() {
		return false;
	}

	public boolean isDictionary() {
		return false;
	}

	public boolean isMandatory() {
		return false;
	}

	public boolean hasExpression() {
		return false;
	}

	public boolean isImported() {
		return false;
	}

	public boolean supportsOverrides() {
		return false;
	}

	public boolean isOverridable() {
		return false;
	}

	public boolean isOverridden() {
		return false;
	}

	public boolean hasAlternateValue() {
		return false;
	}

	public Object getAlternateValue() {
		return null;
	}

	public int getAlternateValueMode() {
		return 0;
	}

	public Object getExpressionValue() {
		return null;
	}

	public boolean isEnabled() {
		return true;
	}

	public Object getValue() {
		return null;
	}

	public Object getDisplayValue() {
		return null;
	}

	public IFExpression getMandatoryCondition() {
		return null;
	}

	/**
	 * Reports "table" as the value type. Together with isEnabled returning true, it is one of the
	 * few ValueModel answers here that is not null, false or 0.
	 */
	public String getValueType() {
		return "table";
	}

	public void addValueChangedListener(ValueChangedListener vcl) {
	}

	public void removeValueChangedListener(ValueChangedListener vcl) {
	}

	public void importFrom(ValueModel value,
			boolean includeMetaData,
			boolean includeValueOverrides,
			boolean includeExpressions)
	{
	}

	public void setImported(boolean b) {
	}
	

	public void setValue(Object o) {
	}

	public void setMandatoryCondition(IFExpression condition) {
	}

	public ModelContext getModel() {
		return null;
	}

	public void setModel(ModelContext model) {
	}


	// ValueModel, as the built framework names its members
	public Object getCurrentValue() { return getValue(); }
	/**
	 * Each of these forwards to a member above: getMaxValue returns getDisplayValue's null,
	 * isEditable returns true through isEnabled, and getLabel returns "table". The setters reach
	 * methods that do nothing.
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
	/**
	 * Forwards to setImported, which ignores the flag, so calling this has no effect on the table.
	 */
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
