package com.calbetra.dom;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ListEnumeration;
import com.calbetra.model.ModelException;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.util.Log;

import java.util.Enumeration;

/**
 * A column of a View2 table that reads its rows either from another column of the same table
 * ("source") or from a pluggable ValueFunction; most IFList mutators are no-ops, so the column is
 * read-only.
 */
public class ViewColumnNode extends DomNode implements AttributeNames, IFList {
	
    public static final String viewColumnTag = "view-column";

    private View2 table = null;

    /** the source of data for this column.  If null, then the value function
     * is expected to be specified */
    private IFList source = null;
    /**
     * Model column index of the source column, or -1 when there is no resolvable source;
     * onModelChanged only matches events against it when it is non-negative.
     */
    private int sourceColumnIndex = -1;

    /** The function used to compute the value of this column. */
    private ValueFunction valueFunction = null;

    /** Start index of the overflow rows. */
    private int overflowStartIndex = -1;

    public ViewColumnNode(org.w3c.dom.Element e) {
	super(e);
    }
    /**
     * Returns the expression to be used to
     * initialize the value of the field.
     */
    public String getEntryInitExpression() {
	return null;
    }

    /**
     * Returns the type of the entries of the field.
     */
    public String getEntryEntryType() {
	return null;
    }

    /**
     * Returns a value indicating what to do when
     * a field entry's value is based on a formula-and-override rule.
     */
    public int getEntryAlternateMode() { 
	return 0;
    }

    /**
     * Returns the expression to be used to
     * compute alternate values for entries of the field.
     */
    public String getEntryAlternateValueExpression() {
	return null;
    }

    /**
     * Returns the expression to be used to
     * compute the values of the entries of the field.
     */
    public String getEntryValueExpression() {
	return null;
    }

    /**
     * Returns the condition of the entry value expression.
     */
    public String getEntryValueExpressionCondition() {
	return null;
    }

    /**
     * True if the field entries should be initially enabled.
     */
    public boolean getEntryDefaultEnabled() {
	return true;
    }

    /**
     * Returns the expression to be used to
     * compute whether a field entry should be enabled.
     * Returns null if no such expression exists.
     */
    public String getEntryEnabledCondition() {
	return null;
    }

    /**
     * Returns the expression to be used to
     * compute whether a field entry should be mandatory.
     * Returns null if no such expression exists.
     */
    public String getEntryMandatoryCondition() {
	return null;
    }


    /**
     * Returns true if instances of this list elements can be individually
     * overridden.
     */
    public boolean entriesSupportOverride() {
	return false;
    }


    // accessor methods...

    public String getEntryType()         
    { return getAttribute("entry-type"); }       

    public int getMinEntries() { return 0; }

    public IFList cloneColumn() { return null; }

    public void addEntryBefore(IFListElement e, int index) {}
    public void addEmptyEntryBefore(int index) {} 
    public void addEmptyEntry() {}
    public Enumeration getEntries() { return null; }
    public IFListElement getEntry(int index) { return null; }
    public int indexOf(Object value) { return -1; }
    public int getCurrentIndex() { return -1; }
    public void removeEntryAt(int index) throws ModelException {}
    public void moveEntry(int srcIndex, int dstIndex) {}
    public void setCurrentFilterIndex(int index) {}

    public boolean hasContent(int index) { return true; }
    public boolean isMandatory(int index) { return false; }
    public boolean isOverridden(int index) { return false; }
    public boolean isEnabled(int index) { return false; }
    public boolean isImported(int index) { return false; }

    public void setImported(int index, boolean imported) {}

    @Override
    public boolean isCheckable() { return true; }

    public boolean isFilter() { return false; }
    public String getFilterExpression() { return null; }
    public String getFilterSourceId() { return null; }


    /**
     * Add a listener for list changed events.
     */
    public void addListChangedListener(ListChangedListener listener) {}


    /**
     * Remove a listener for list changed events.
     */
    public void removeListChangedListener(ListChangedListener listener) {}

    public Object getImportedValue(int index) { return null; }
    public void setImportedValue(int index, Object value) {}

    public void addValue(Object o) {}
    public void setEntryType(String type) {}
    public void setMinEntries(int m) {}

    /**
     * Row count comes from the owning table, so the column always has exactly as many entries as
     * the view has rows.
     */
    public int size() { 
	return getTable().getRowCount(); 
    }

    @Override
    public void setDirty(boolean b) {}
  

	public Object getTotal() {
		int size = size();
		double total = Double.NaN;
		for (int i=0; i < size; i++) {
			// Assumes every value is a Number or null; a value of another type throws
			// ClassCastException here.
			Number n = (Number) getValue(i);
			total = NumberMath.addNumberToDouble(total, n);
		}
		return NumberMath.toDoubleOrNull(total);
	}
    /**
     * A negative source row means the view row has no backing model row, so the value stays null.
     */
    public Object getValue(int index) {
	Object o = null;
	int sourceRow = getTable().getSourceRow(index);
	if (sourceRow >= 0) {
	    int repeatCount = getTable().getRepeatCount(index);
	    // The value function takes precedence over the source column when both are configured.
	    if (valueFunction != null) {
		o = valueFunction.getValue(
						sourceRow, repeatCount, index);
	    } else if (source != null && repeatCount == 0) {
		o = source.getValue(sourceRow);
	    }
	}

	// force conversion to the type required by the model
	if(o != null) {
	    String type = getEntryType();
	    try {
		// String, date and boolean columns pass the value through unchanged; only integer and
		// float columns are converted.
		if ("string".equals(type)) {
		} else if ("integer".equals(type)) {
		    if (! (o instanceof Long)) {
			// Values that cannot be read as a number become 0 rather than null.
			o = new Long(NumberMath.toLongOrZero(o));
		    };
		} else if (FloatNode.floatType.equals(type)) {
		    if (! (o instanceof Double)) {
			// Values that cannot be read as a number become NaN rather than null.
			o = new Double(NumberMath.toDoubleOrNaN(o));
		    };
		} else if ("date".equals(type)) {
		} else if (BooleanNode.booleanType.equals(type)) {
		}
	    } catch (ClassCastException e) {
		Log.error("ViewColumnNode - getValue(): Can not cast "+o.toString()+" to "+type);
		e.printStackTrace();
	    }
	}
	return o;
    }	

    public void setValue(Object value, int index) {}

    @Override
    public Object eval() {
	return new ListEnumeration(this);
    }

    public Object getDisplayValue(int index) {
	return getValue(index);
    }

    @Override
    public void init() {
        super.init();
        // The source is resolved by name through the table, so the table must already be able to
        // find its columns when this runs.
        if (hasAttribute("source")) {
	    source = 
		getTable().getColumnByName(getAttribute("source"));
	    if (source != null) {
		// The source column index is recorded only when the source column was found, so
		// onModelChanged never matches events against a missing source.
		sourceColumnIndex = getTable().getModel2().getColumnIndex(
                     getAttribute("source"));
	    }
	}
	    
	if (hasAttribute("value-function")) {
	    valueFunction =
		createValueFunction(
				    getAttribute("value-function"),
				    getAttribute("value-function-params"));
	}

    }

    /**
     * Loads the function by class name through its no-argument constructor; any load or cast
     * failure is logged and yields null, which leaves the column with no function.
     */
    private ValueFunction createValueFunction(String className,
					      String params) {
	ValueFunction function = null;
	try {
	    function = (ValueFunction) Class.forName(className).newInstance();
	    function.setup(this, params);
	} catch (ClassCastException ex1) {
	    Log.error("ViewColumn.createFunction ("+getInstanceName()+"): class is not a ViewColumnFunction: "+className);
	    function = null;
	} catch (ClassNotFoundException ex2) {
	    Log.error("ViewColumn.createFunction ("+getInstanceName()+"): class not found ("+className+")");
	    function = null;
	} catch (InstantiationException ex3) {
	    Log.errorThrowable(ex3);
	    function = null;
	} catch (IllegalAccessException ex4) {
	    Log.errorThrowable(ex4);
	    function = null;
	}
	return function;
    }

    public IFList getSource() { return source; }

    public View2 getTable() {
	if (table == null) {
	    // The container is cached on first use and is assumed to be a View2; any other container
	    // throws ClassCastException.
	    table = (View2) getParent();
	}
	return table;
    }

    public int getOverflowStartIndex() {
	return overflowStartIndex;
    }

    public void setOverflowStartIndex(int overflowStartIndex) {
	this.overflowStartIndex = overflowStartIndex;
	notifyListeners();
    }

    /**
     * Updates this view column based on a change in the model.  This
     * determines what changes impact the column and notifies all 
     * listeners if there is a change.
     */
    public void onModelChanged(IFTableModelEvent e) {
    // An event column of -1 means every column changed, so a column with a source always reacts to
    // it.
    if (e != null ) {
        // -1 stands for all columns
        if ( (sourceColumnIndex >= 0) &&
             ((e.getColumn() == sourceColumnIndex) || 
          (e.getColumn() == -1))) {
        notifyListeners();
        } else if (valueFunction != null) {
        if (valueFunction.affectedBy(e)) {
            notifyListeners();
        }
        }
    } else { // e == null
        // no details given on change, notify regardless
        notifyListeners();
    }
    }

    /** Change the id index in the "source" attribute.
     */
    @Override
    public void changeIdIndex(String oldId, String newId) { 
	super.changeIdIndex(oldId, newId);
	// Only the first occurrence of oldId followed by "_" is replaced; for example, with oldId "a"
	// and newId "b", "x_a_1" becomes "x_b_1".
	String source = getAttribute("source");
	int i = source.indexOf(oldId+"_");
	if (i != -1) {
	    setAttribute("source",
			 source.substring(0, i)+
			 newId+source.substring(i+oldId.length(), source.length()));
	}
    }

}
