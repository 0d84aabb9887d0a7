/*
 * Presents one column of the parent table node as a list that can be read but not changed: the
 * add, move, remove and set methods do nothing, and its size is the parent's row count. resolve
 * binds it to a named source column of the parent, to a value function class loaded by name, or to
 * both. getValue reads from the value function first, then the source column, and coerces the
 * result to the entry-type attribute. handleTableChanged turns table events into fireChange calls
 * when they touch the bound column or the function accepts them.
 */
package com.calbetra.dom;

import com.calbetra.common.Log;
import com.calbetra.math.NumberMath;
import com.calbetra.model.ExpressionValue;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ListException;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;

import org.w3c.dom.Element;

/**
 *  A <code>ViewColumnNode</code> exposes one column of its parent table
 *  node as a read-only <code>IFList</code>.  Its values come either from
 *  a source column or from a value function.
 */

public class ViewColumnNode extends BaseNode implements ElementContract, IFList {

	/**
	 * XML tag(s) identifying this node is a view column XML element.
	 */
	public static final String VIEW_COLUMN_TAG = "view-column";

    /**
     * Parent node, fetched once by getTableModel and then reused.
     */
    private ValueNode tableModelCache = null;
    private IFList sourceColumn = null;
    /**
     * Data-model index of the source column. It stays -1 when there is no source attribute or the
     * column is not found, which turns off the source check in handleTableChanged.
     */
    private int sourceColumnIndex = -1;
    /**
     * Set only when the value-function class loads and instantiates; it then takes priority over
     * sourceColumn in getValue.
     */
    private TableDataModel valueFunction = null;
    private int overflowStartIndex = -1;

    public ViewColumnNode(Element e) {
        super(e);
    }

    public void addEmptyEntry() {
        // for now, can't add empty entries to view columns
    }

    public void addEmptyEntryBefore(int entryIndex) {
        // for now, can't add empty entries to view columns
    }
    
	public void addEntryBefore(IFListElement element, int entryIndex) {
        // for now, can't add entries to view columns
	}

	public void addListChangedListener(ListChangedListener l) {
	}
    
    public void addValue(Object value) {
        // for now, can't add entries to view columns
    }

    public IFList cloneColumn() {
        return null;
    }
    
    public Enumeration getEntries() {
		return null;
	}
    
    public IFListElement getEntry(int index) {
        return null;
    }
    
    public void moveEntry(int fromIndex, int toIndex) {
        // for now, can't move entries of view columns
    }

    public String getEntryType() {
        return getAttr("entry-type");
    }
    
    public String getFilterExpression() {
        // not a filter column--don't care
        return null;
    }
    
    public String getFilterSourceId() {
        // not a filter column--don't care
        return null;
    }
        
    public int getMinEntries() {
        return 0;
    }

    public int getOverflowStartIndex() {
        return overflowStartIndex;
    }
    
    /**
     * Sums each value from 0 to size()-1 with NumberMath, starting from NaN, and converts the sum
     * with NumberMath.toNumber. Each value must be a Number or null, because it is cast.
     */
    public Object getTotal() {
    	int n = size();
    	double sum = Double.NaN;
    	for (int i = 0; i < n; i++) {
    		sum = NumberMath.add(sum, (Number) getValue(i));
    	}
    	return NumberMath.toNumber(sum);
    }
    
    /**
     * The parent maps the list index to a row and a column, and a negative row yields null.
     * Without a value function, the source column is read only when the mapped column is 0, so any
     * other column gives null.
     */
    public Object getValue(int index) {
        Object value = null;
        int row = getTableModel().rowIndexOf(index);
        if (row >= 0) {
	        int column = getTableModel().columnIndexOf(index);
	        if (valueFunction != null) {
	            value = valueFunction.getCellValue(row, column, index);
	        } else if ((sourceColumn != null) && (column == 0)) {
	            value = sourceColumn.getValue(row);
	        }
        }
        // Coercion follows entry-type. With "integer", a Double 2.0 becomes a Long through
        // NumberMath.toLong; with "float", a non-Double becomes a Double; string, date and boolean
        // values pass through unchanged.
        if (value != null) {
        	String type = getEntryType();
            try {
	        	if ("string".equals(type)) {
	            } else if ("integer".equals(type) && !(value instanceof Long)) {
	                value = new Long(NumberMath.toLong(value));
	            } else if ("float".equals(type) && !(value instanceof Double)) {
	                value = new Double(NumberMath.toDouble(value));
	            } else if ("date".equals(type)) {
	            } else if ("boolean".equals(type)) {
	            }
            } catch (ClassCastException ex) {
                // A failed cast is logged, and the value is returned without coercion.
                Log.error("ViewColumnNode - getValue(): Can not cast " + value.toString() + " to " + type);
                ex.printStackTrace();
            }
        }
        return value;
    }
    
    public Object eval() {
        return new ExpressionValue(this);
    }

    public Object getDisplayValue(int index) {
        return getValue(index);
    }
    
    public boolean isEnabled(int index) {
        return false;
    }

    public boolean isFilter() {
        return false;
    }

    public boolean isImported(int index) {
        return false;
    }

    public boolean isList() {
        return true;
    }

    public boolean isMandatory(int index) {
        return false;
    }

    public boolean isOverridden(int index) {
        return false;
    }

    public boolean hasContent(int index) {
        return true;
    }

    public void removeEntryAt(int entryIndex) throws ListException {
        // for now, can't remove entries of view columns
    }

    public void removeListChangedListener(ListChangedListener l) {
    }
    
    public void setEntryType(String entryType) {
        // for now, can't set entry type for columns
    }

    public void setMinEntries(int minEntries) {
        // for now, can't set min # of entries for columns
    }

    /**
     * This is the only setter here that stores anything and notifies listeners.
     */
    public void setOverflowStartIndex(int index) {
        overflowStartIndex = index;
        fireChange();
    }

    public void setValue(Object value, int index) {
        // for now, can't set value for columns
    }

    public void setImported(int index, boolean imported) {
    }

    public int size() {
        return getTableModel().getRowCount();
    }
        
    public int indexOf(Object value) {
        // STUB: for now, can't do this on a view column
        return -1;
    }
    
    public String getEntryAlternateValueExpression() {
        return null;
    }
    
    public String getEntryEnabledCondition() {
        return null;
    }
    
    public String getEntryMandatoryCondition() {
        return null;
    }
    
    public String getEntryValueExpression() {
        return null;
    }
    
    public boolean entriesSupportOverride() {
        return false;
    }

    public int getCurrentIndex() {
        return -1;
    }
    
    /**
     * When both attributes are set, the value function supplies the values, while the source
     * column index still drives handleTableChanged.
     */
    public void resolve() {
        super.resolve();
        if (hasAttr("source")) {
            sourceColumn = getTableModel().findColumn(getAttr("source"));
            if (sourceColumn != null) {
            	sourceColumnIndex = getTableModel().getDataModel().getColumnIndex(getAttr("source"));
            }
        }
        if (hasAttr("value-function")) {
            valueFunction = createValueFunction(getAttr("value-function"), getAttr("value-function-params"));
        }
    }
    
    /**
     * Loads the class by name, calls its no-argument constructor, and passes this column and the
     * raw params string through notifyChange before returning it. A class that is missing, not a
     * TableDataModel, or cannot be instantiated is logged and gives null, so getValue falls back
     * on the source column.
     */
    private TableDataModel createValueFunction(String className, String functionParams) {
        try {
            TableDataModel f = 
                (TableDataModel)Class.forName(className).newInstance();
            f.notifyChange(this, functionParams);
            return f;
        } catch (ClassCastException ex) {
            Log.error("ViewColumn.createFunction (" + getId() + "): class is not a ViewColumnFunction: " + className);
        } catch (ClassNotFoundException ex) {
            Log.error("ViewColumn.createFunction (" + getId() + "): class not found (" + className + ")");
        } catch (InstantiationException ex) {
            Log.exception(ex);
        } catch (IllegalAccessException ex) {
            Log.exception(ex);
        } 
        return null;
    }

    public IFList getSourceColumn() {
        return sourceColumn;
    }
    
    /**
     * The parent must be a ValueNode, or the cast fails. It is cached on the first call, so later
     * calls keep returning that same node.
     */
    public ValueNode getTableModel() {
        if (tableModelCache == null) {
            tableModelCache = (ValueNode)getParentNode2();
        }
        return tableModelCache;
    }

    public String getEntryEntryType() {
        return null;
    }

    /**
     * A null event always fires a change. An event on the source column, or with column -1, fires
     * one directly; otherwise the value function decides, and an event that neither path accepts
     * is ignored.
     */
    public void handleTableChanged(IFTableModelEvent e) {
        if (e != null) {
	    	if ((sourceColumnIndex >= 0) && ((e.getColumn() == sourceColumnIndex) || (e.getColumn() == -1))) {
		    	fireChange();
		    } else if ((valueFunction != null) && valueFunction.handleTableChanged(e)) {
		    	fireChange();
			}
        } else {
            fireChange();
        }
    }

    public String getEntryInitExpression() {
        return null;
    }
}
