/*
 * Presents one column of a table model as a list, so that expressions can read its cells like list
 * entries. Cell reads and the row count both go through the DomTableModel found at construction,
 * using this column's index in that table. Listeners registered here receive list-change events
 * when the notify methods run, and each of those runs a general change notification first.
 */
package com.calbetra.dom;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.ListEnumeration;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelException;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;

import org.w3c.dom.Element;

/**
 * Wrapper for a column of an editable list.
 */
public class ColumnNode
    extends BaseNode
    implements AttributeNames, IFList {
    
    public static final String COLUMN_DEFINITION_TAG="column-definition";
    
    // parent table
    private DomTableModel table=null;
    
    /**
     * Stays -1 until setOverflowStartIndex stores another value.
     */
    private int overflowStartIndex = -1;
    
    public ColumnNode(Element element) {
        super(element);
        // The table is the user object of the grandparent element, so the column element must sit
        // two levels below the table's element.
        table=(DomTableModel)IFNodeFactory.getUserObject2(
                (Element)element.getParentNode().getParentNode());
    }

    public void addEmptyEntry() {
    }

    public void addEmptyEntryBefore(int entry) {
    }

    public void addEntryBefore(IFListElement e, int entry) {
    }

    public void addListChangedListener(ListChangedListener l) {
        valueListeners.add(ListChangedListener.class, l);
    }

    public void addValue(Object val) {
        return;
    }

    public IFList cloneColumn() {
        return null;
    }

    public Enumeration getEntries() {
        return null;
    }

    public IFListElement getEntry(int i) {
        return null;
    }

    public void moveEntry(int from, int to) {
    }

    public String getEntryType() {
        return getAttr("entry-type");
    }

    public String getFilterExpression() {
        return null;
    }

    public String getFilterSourceId() {
        return null;
    }

    public int getMinEntries() {
        return 0;
    }

    public boolean getEntryDefaultEnabled() {

        return true;

    }


    public int getOverflowStartIndex() {
        return overflowStartIndex;
    }

    public Object getTotal() {
        int max=size();
        double res=Double.NaN;
        for (int i=0; i<max; ++i)
            res=NumberMath.addObjects(res,(Number)getValue(i)).doubleValue();
        return NumberMath.toDoubleOrNull(res);
    }

    public Object getValue(int r){
        // The column index is looked up in the table on every read, so no position is cached here.
        return table.getValue(r, table.indexOfColumn(this));
    }

    public Object eval() {
        return new ListEnumeration(this);
    }

    public Object getDisplayValue(int row) {
        return getValue(row);
    }

    public boolean isEnabled(int index) {
        return false;
    }

    public boolean isFilter() {
        return false;
    }

    public boolean isImported(int row) {
        return false;
    }

    public boolean isList() {
        return true;
    }

    public boolean isMandatory(int i) {
        return false;
    }

    public boolean isOverridden(int i) {
        return false;
    }

    public boolean hasContent(int row) {
        return true;
    }

    public void removeEntryAt(int i) throws ModelException {
    }

    public void removeListChangedListener(ListChangedListener l) {
        valueListeners.remove(ListChangedListener.class, l);

    }

    public void setEntryType(String type) {
    }

    public void setMinEntries(int e) {
    }

    /**
     * Stores the index and then signals a general change so that dependents re-read it.
     */
    public void setOverflowStartIndex(int index) {
        this.overflowStartIndex = index;
        fireChange();
    }

    public void setValue(Object value, int row) {
    }

    public void setImported(int i, boolean imported) {
    }

    public int size() {
        // Without a table the column reports zero rows, so getTotal skips its loop.
        return getTable()!=null?getTable().getRowCount():0;
    }

    public int indexOf(Object entry) {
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

    public DomTableModel getTable() {
        return table;
    }

    public String getEntryEntryType() {
        // Not implemented/used in this context
        return null;
    }

    public String getEntryInitExpression() {
        // Not implemented/used in this context
        return null;
    }
    
// Change-listener stuff:

    private void fireListChanged(int index, int flag){
        // fireChange runs first, so general observers hear of the change before list listeners do.
        fireChange();

        // The listener array holds each class and its listener as a pair. The loop therefore steps
        // by two from the last pair down and calls only entries registered for
        // ListChangedListener. With fewer than two slots, no event is built.
        Object[] listenerLst = valueListeners.getListenerList();

        if (listenerLst.length>1) {
            ListChangedEvent e=new ListChangedEvent(this,index,flag);
            for (int i = listenerLst.length - 2; i>=0; i-=2){
                if (listenerLst[i] == ListChangedListener.class) {
                    ((ListChangedListener)listenerLst[i+1]).
                        listChanged(e);
                }
            }
        }
    }

    public void notifyInserted( int index ) {
        // Flag 1 marks an insertion; notifyRemoved uses 2 and notifyChanged uses 3, each with the
        // affected row index.
        fireListChanged(index, 1);
    }

    public void notifyRemoved( int index ) {
        fireListChanged(index, 2);
    }

    public void notifyChanged( int index ) {
        fireListChanged(index, 3);
    }

    public String toString() {
        // Builds a label from the runtime class name and the node id, for example ColumnNode's
        // full class name followed by "(id=...)".
        StringBuffer tmp=new StringBuffer();
        tmp.append(getClass().getName()).
        append("(id=").
        append(getId()).
        append(")");
        
        return tmp.toString();
    }

    public Object getImportedValue(int index) { return null; }
    public void setImportedValue(int index, Object value) {}
    public int getEntryAlternateMode() { return 0; }
    public String getEntryValueExpressionCondition() { return null; }
    public void setCurrentFilterIndex(int index) {}
}
