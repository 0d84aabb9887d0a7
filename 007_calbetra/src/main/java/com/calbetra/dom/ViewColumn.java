package com.calbetra.dom;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelException;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ListValue;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.util.Log;

import java.util.Enumeration;

import org.w3c.dom.Element;

/**
 * This class represents a repeated view table's column. operates much as a
 * ColumnElement, but does not create a model List, instead takes data input
 * from another column.
 */
public class ViewColumn extends ViewColumnNode {

    public static final String TAG_NAME = "view-column";

    private View2 table = null;

    private IFList sourceColumn = null;
    private int sourceColumnIndex = -1;
    private ValueFunction valueFunction = null;
    private int overflowStartIndex = -1;

    public ViewColumn(Element element) {
        super(element);
    }

    public void init() {
        super.init();

        if (hasAttribute("source")) {
            sourceColumn = getTable().getColumnByName(getAttribute("source"));
            if (sourceColumn != null) {
               // The index is taken from the source model by the same name; it stays -1 if the
               // column could not be found.
               sourceColumnIndex = getTable().getModel2().getColumnIndex(getAttribute("source")); 
            }
        }
        if (hasAttribute("value-function")) {
            valueFunction = createValueFunction(getAttribute("value-function"),
                getAttribute("value-function-params"));
        }

    }

    private ValueFunction createValueFunction(String functionClass, String params) {
        try {
            Class cls = Class.forName(functionClass);
            ValueFunction function = (ValueFunction) (cls.newInstance());
            // Runs only if the class has a public no-argument constructor; any failure leaves the
            // column without a value function.
            function.setup(this, params);
            return function;
        } catch (ClassCastException e) {
            Log.error("ViewColumn.createFunction (" + getInstanceName()
                + "): class is not a ViewColumnFunction: " + functionClass);
        } catch (ClassNotFoundException e) {
            Log.error("ViewColumn.createFunction (" + getInstanceName()
                + "): class not found (" + functionClass + ")");
        } catch (InstantiationException e) {
            Log.exception(e);
        } catch (IllegalAccessException e) {
            Log.exception(e);
        }
        return null;
    }

    public IFList getSourceColumn() {
        return sourceColumn;
    }

    /**
     * We can get the view table from the view part of the document.
     */
    public View2 getTable() {
        if (table == null) {
            // Assumes the parent node is a TableContext; the result is cached on first call.
            table = (View2) getParent();
        }
        return table;
    }

    public void addListChangedListener(ListChangedListener l) {
        // nothing to add...
    }

    /**
     * View columns cannot be cloned.
     */
    public IFList cloneColumn() {
        return null;
    }

    public void removeListChangedListener(ListChangedListener l) {
        // nothing to remove...
    }

    /**
     * Pass on change events, if the source of the event is this column's source
     * column or the value function depends on the event.
     */
    public void onModelChanged(IFTableModelEvent event) {
        if (event != null) {
            // Column -1 in an event stands for all columns, which includes the source column.
            if (sourceColumnIndex >= 0
                && (event.getColumn() == sourceColumnIndex
                    || event.getColumn() == -1)) {
                notifyObservers();
            }
            else if (valueFunction != null) {
                if (valueFunction.affectedBy(event)) {
                    notifyObservers();
                }
            }
        }
        else {
            notifyObservers();
        }

    }

    public void addEntryBefore(IFListElement current, int index) {
        // nothing can be added
    }

    public void addEmptyEntry() {
        // nothing can be edited.
    }

    public void addEmptyEntryBefore(int index) {
        // nothing can be edited.
    }

    public void addValue(Object value) {
        // nothing can be added
    }

    public void moveEntry(int fromIndex, int toIndex) {
        // nothing can be moved
    }

    public void setValue(Object value, int index) {
        // nothing can be changed
    }

    public void setImported(int index, boolean flag) {
        // nothing can be changed as "overridden"
    }

    /**
     * Size follows the view table rather than stored entries, because this column keeps no data of
     * its own.
     */
    public int size() {
        return getTable().getRowCount();
    }

    public boolean isCheckable() {
        return true;
    }

    public boolean isFilter() {
        return false; // for now.
    }

    public IFListElement getEntry(int index) {
        // entry not available, returns null
        return null;
    }

    public Object getValue(int index) {
        // A negative source row means this view row has no matching source row, so the value is
        // null.
        int sourceRow = getTable().getSourceRow(index);
        
        if (sourceRow >= 0) {
            int repeatIndex = getTable().getRepeatCount(index);
            if (valueFunction != null) {
                return valueFunction.getValue(sourceRow, repeatIndex, index);
            }
            else if (sourceColumn != null && repeatIndex == 0) {
                return sourceColumn.getValue(sourceRow);
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    public Object eval() {
        return new ListValue(this);
    }

    public Object getDisplayValue(int index) {
        return getValue(index);
    }

    public boolean isEnabled(int index) {
        return false; // may not edit
    }

    public boolean isOverridden(int index) {
        return false; // may not be overridden
    }

    public boolean isImported(int index) {
        return false; // may not be imported
    }

    public boolean isMandatory(int index) {
        return false; // may not be mandatory
    }

    /**
     * A view column always reports content.
     */
    public boolean hasContent(int index) {
        return true;
    }

    public void removeEntryAt(int index) throws ModelException {
        // may not change content
    }

    public String getEntryType() {
        return getAttribute("entry-type");
    }

    public String getEntryEntryType() {
        return null; // does not apply.
    }

    public Enumeration getEntries() {
        return null;
    }

    public boolean entriesSupportOverride() {
        return false; // may never be overridden.
    }

    public int indexOf(Object value) {
        return -1;
    }

    public int getCurrentIndex() {
        //  View table list has no current position.
        return -1;
    }

    public Object getTotal() {
        // Starts from NaN so that an empty column or all-null values give NumberUtil's empty
        // result instead of 0. Non-numeric values make the cast throw.
        int size = size();
        double total = Double.NaN;
        for(int i=0; i< size; i++) {
            total = NumberMath.addNumberToDouble(total, (Number) getValue(i));
        }
        return NumberMath.toDoubleOrNull(total);
    }

    public void setEntryType(String entryType) {
        // may not modify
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

    public String getEntryAlternateValueExpression() {
        return null;
    }

    public String getEntryInitExpression() {
        return null;
    }

    public String getFilterExpression() {
        return null; // for now...
    }

    public String getFilterSourceId() {
        return null; // for now...
    }

    public int getMinEntries() {
        // not required...
        return 0;
    }

    public void setMinEntries(int minEntries) {
        // not yet required...
    }

    /**
     * Observers are notified because the overflow start index affects how the rows are laid out.
     */
    public void setOverflowStartIndex(int index) {
        overflowStartIndex = index;
        // propagate notification.
        notifyObservers();
    }

    public int getOverflowStartIndex() {
        return overflowStartIndex;
    }
}
