/*
 * Lazily binds to a FormNode named by the "form" attribute and presents the entries built from the
 * "node-id" pattern as one flat list. Each form instance contributes getIndexIncrement()
 * consecutive entries, so the size is the instance count times that increment. Entries are found
 * by id in the component tree, and indexOf reverses the id pattern to recover a position. As an
 * InstanceListener it turns instance creation and removal into inserted and removed list events
 * for the affected range. Value edits go straight to the entries, and adding goes through the
 * parent FormsetNode.
 */
package com.calbetra.forms.model;

import com.calbetra.util.BooleanUtil;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.IFXmlModel;
import com.calbetra.dom.ListNode;
import com.calbetra.dom.DomNode;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ListEntryEnumeration;
import com.calbetra.model.ModelException;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IndexedEvent;
import com.calbetra.model.InstanceListener;
import com.calbetra.model.ListValue;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;
import java.util.GregorianCalendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Presents the nodes with the same node id in all instances of a form
 * as one list. The entry ids are built from the node id by putting the
 * two-digit entry index in place of "..".
 */
public class InstanceList extends DomNode implements IFList, InstanceListener, FormNodeConstants {
   public static final String ID = "instance-list";        
   /**
    * Resolved on first use; most accessors call loadFromDOM while it is still null.
    */
   private FormNode formNode = null;   
   /**
    * Read by getOverflowStartIndex only when the form has no positive minimum; -1 until it is set.
    */
   private int overflowIndex = -1;
   /**
    * Id pattern whose ".." marks where the two-digit entry index goes; read in init.
    */
   private String nodeId = null;

    public InstanceList(Element instanceElement) {
		super(instanceElement);
    }
    
    /**
     * Adding an entry means asking the enclosing FormsetNode to apply the form's instance name to
     * its master group; if the form cannot be resolved, nothing happens.
     */
    public void addEmptyEntry()
    {
    	if(formNode == null)
    		loadFromDOM();
    	
        if(formNode != null)            
            ((FormsetNode)formNode.getParent()).applyToMasterGroup(formNode.getInstanceName());		
    }
    
    /**
     * Positional inserts, direct adds, moves and changes to entry type or minimum are no-ops here,
     * because entries exist only as parts of form instances.
     */
    public void addEmptyEntryBefore(int i)
    {}
    
    public void addEntryBefore(IFListElement element, int i)
    {}
    
    public void addListChangedListener(ListChangedListener listener)
    {
        valueListeners.add(ListChangedListener.class, listener);
    }
    
    public void addValue(Object obj)
    {}
    
    /**
     * Builds a standalone ListNode from a new "list" child element with the same entry type and
     * minimum. It pads that list with empty entries up to this list's size, then copies each
     * current value by position.
     */
    public IFList cloneColumn()
    {
        ListNode nodeList;
        Enumeration enumeration;
        int i;
        nodeList = (ListNode)IFNodeFactory.getUserObject2(createChildElement("list"));
        nodeList.setAttribute("entry-type", getEntryType());
        nodeList.setAttribute("min-entries", String.valueOf(getMinEntries()));
        nodeList.loadFromDOM();
        while(nodeList.size() < size()) 
            nodeList.addEmptyEntry();

        i = 0;
        for(enumeration = getEntries(); enumeration.hasMoreElements(); i++)
            nodeList.setValue(((IFAbstractNode)enumeration.nextElement()).getCurrentValue(), i);	    	        

        return nodeList;
    }
    
    /**
     * Called back by an entry whose value changed. It returns at once while this node is
     * notifying; otherwise it maps the entry to its index and fires a changed event, and an entry
     * not in the list is only logged.
     */
    public void addModelListener2(ModelListener source)
    {
        if(notifying)
            return;
        int i = indexOf(source);
        if(i >= 0)
        {
             fireItemChanged(i);
             notifyObservers();
        } else
        {
            ErrorLog.log("InstancesListNode has received updateData() from non-existing list field.");
        }
    }
    
    /**
     * Event kinds used by the helpers below are 1 inserted, 2 removed and 3 changed. Listeners are
     * stored as class/listener pairs and called from the end of the list.
     */
    private void fireListChanged(int i, int j)
    {
        Object listeners[] = valueListeners.getListenerList();
        if(listeners.length > 1)
        {
            ListChangedEvent event = new ListChangedEvent(this, i, j);
            for(int k = listeners.length - 2; k >= 0; k -= 2)
            {
                if(listeners[k] == ListChangedListener.class)
                    ((ListChangedListener)listeners[k + 1]).listChanged(event);
            }

        }
    }
    
    private void fireItemInserted(int i)
    {
        fireListChanged(i, 1);
    }
    
    private void fireItemChanged(int i)
    {
        fireListChanged(i, 3);
    }
    
    private void fireItemRemoved(int i)
    {
        fireListChanged(i, 2);
    }
    
    /**
     * Instance lists have no current entry, so this is always -1.
     */
    public int getCurrentIndex() {
        return -1;
    }

    public Enumeration getEntries()
    {
        return new ListEntryEnumeration(this);
    }

    /**
     * A negative index, an unresolved form or an unset node id gives null. A missing entry is
     * logged unless ErrorLog flag 16 is set, the same flag under which getValue substitutes
     * placeholder values.
     */
    public IFListElement getEntry(int i) {
        if(formNode == null)
            loadFromDOM();
        if(formNode != null && i >= 0) {
            String entryId = buildEntryId(i);
            if(entryId != null) {
                IFListElement element = (IFListElement)findComponent(entryId);
                if(element != null)
                    return element;
                if(!ErrorLog.isFlagSet(16))
                    ErrorLog.log(32, (new StringBuffer()).append("InstancesListNode.getEntry(): element '").append(entryId).append("' not found.").toString());
            } else {
                ErrorLog.log("InstancesListNode.getEntry(): node-id not set");
            }
            return null;
        } else {
            return null;
        }
    }

    public void moveEntry(int i, int j)
    {}

    /**
     * The type is the tag name of the element registered under nodeId in the model, the names that
     * createPlaceholderValue tests such as "integer" or "date"; the result is null if nothing is
     * registered.
     */
    public String getEntryType() {
        IFAbstractNode node = (IFAbstractNode)((IFXmlModel)getModel()).getValueContainer(nodeId);
        if(node != null)
            return node.getElement().getTagName();
        else
            return null;
    }

    /**
     * The minimum comes from the form's minimum instance count.
     */
    public int getMinEntries()
    {
        if(formNode == null)
            loadFromDOM();
        return formNode.getMinInstances();
    }
    
    /**
     * Replaces ".." with the index padded to two digits. For nodeId "amt..x", index 3 gives
     * "amt03x" and 12 gives "amt12x", while 123 gives the longer "amt123x". Without "..", every
     * index maps to nodeId itself.
     */
    private String buildEntryId(int i)
    {
        if(formNode == null)
            loadFromDOM();
        if(nodeId == null)
            return null;
        int j = nodeId.indexOf("..");
        if(j == -1)
            return nodeId;
        String s = String.valueOf(i);
        if(s.length() == 1)
            s = (new StringBuffer()).append("0").append(s).toString();
        return (new StringBuffer()).append(nodeId.substring(0, j)).append(s).append(nodeId.substring(j + 2, nodeId.length())).toString();
    }
    
    /**
     * A positive minimum takes precedence; otherwise the explicitly set overflowIndex is returned,
     * -1 by default.
     */
    public int getOverflowStartIndex() {
        if (getMinEntries() > 0) {
            return getMinEntries();        
        }
        else {
            return overflowIndex;
        }
    }
    
    /**
     * Folds every entry value into BooleanUtil.add, starting from NaN, and wraps the result; each
     * value is cast to Number.
     */
    public Object getTotal() {
        int cols = size();
        double total = Double.NaN;
        for (int i=0; i < cols; i++) {
            total = BooleanUtil.add(total, (Number)getValue(i));
        }
        return BooleanUtil.wrap(total);
    }

    public Object getCurrentValue()
    {
        return new ListValue(this);
    }
    
    /**
     * Falls back to a type-based placeholder only under ErrorLog flag 16; otherwise a missing
     * entry reads as null.
     */
    public Object getValue(int i)
    {
        IFAbstractNode entry = (IFAbstractNode)getEntry(i);
        if (entry != null) {
            return entry.getCurrentValue();
        }
        else if (ErrorLog.isFlagSet(16)) {
            return createPlaceholderValue();            
        }
        else {
            return null;
        }
    }
    
    /**
     * Inverse of buildEntryId: the entry's name must have the pattern's length, and the two
     * characters at the ".." position are parsed. For nodeId "amt..x", the name "amt07x" gives 7
     * and "amt123x" gives -1. Non-nodes, non-digits and a null name or nodeId also give -1.
     */
    public int indexOf(Object obj) {
        if(formNode == null)
            loadFromDOM();
        try {
            String entryId = ((IFAbstractNode)obj).getInstanceName();
            if(entryId.length() != nodeId.length())
                return -1;
            int j = nodeId.indexOf("..");
            if(j == -1)
                return entryId.equals(nodeId) ? 0 : -1;
            String indexStr = entryId.substring(j, j + 2);
            return Integer.parseInt(indexStr);
        } catch(ClassCastException e) {
            return -1;
        } catch(NumberFormatException e) {
            return -1;
        } catch(NullPointerException e) {
            if(nodeId == null)
                ErrorLog.log((new StringBuffer()).append(getInstanceName()).append(".indexOf(): m_nodeId not set.").toString());
            else
                e.printStackTrace();
        }
        return -1;
    }
    
    
    /**
     * Instance k owns entries k*inc through k*inc+inc-1. With an increment of 2, new instance 3
     * adds entries 6 and 7, and each entry is told about this list before its insert event fires.
     */
    public void onInstanceCreated(IndexedEvent event)
    {
        int j = formNode.getIndexIncrement();
        for(int i = 0; i < j; i++) { 
            ((ModelListener)getEntry(event.getIndex() * j + i)).onModelChanged(this);
            fireItemInserted(event.getIndex() * j + i);
        }
        notifyObservers();                                                                     
    }
    
    /**
     * Fires removed events for the same range that creation of the instance inserted.
     */
    public void onInstanceRemoved(IndexedEvent event)
    {
        int j = formNode.getIndexIncrement();
        for(int i = 0; i < j; i++)
            fireItemRemoved(event.getIndex() * j + i);
        notifyObservers();
    }
    
    /**
     * Removes the whole instance that holds entry i, so all of its entries go. With an increment
     * of 2, i=5 removes instance 2. Nothing happens before the form is resolved.
     */
    public void removeEntryAt(int i) throws ModelException {
        if(formNode != null) {
            int j = formNode.getIndexIncrement();
            int k = i / j;
            ((FormsetNode)formNode.getParent()).removeInstance(formNode.getFormId(k));
        }        
    }
    
    public void removeListChangedListener(ListChangedListener listener) {
        valueListeners.remove(ListChangedListener.class, listener);
    }
    
    public void setEntryType(String s)
    {}
    
    public void setMinEntries(int i)
    {}
    
    /**
     * Applies the flag as the entry's enabled state; missing entries are skipped.
     */
    public void setImported(int i, boolean flag)
    {
        IFListElement entry = getEntry(i);
        if(entry != null)
            entry.setEnabled(flag);
    }
    
    /**
     * Observers are notified because getOverflowStartIndex may now return a different value.
     */
    public void setOverflowStartIndex(int i) {
        overflowIndex = i;
        notifyObservers();
    }
    
    
    public void setValue(Object obj, int i)
    {
        IFListElement entry = getEntry(i);
        if(entry != null)
        {
            entry.setValue2(obj);
            notifyObservers();
        }
    }

    /**
     * There is no lazy load here, so the form must already be resolved.
     */
    public int size() {
        return formNode.getInstanceCount() * formNode.getIndexIncrement();
    }

    // instance lists are loaded lazily, on first access
    public void init() {
        // The null check makes this body run once, so only one instance listener is registered;
        // every existing entry is then told about this list.
        if(formNode == null) {
            super.init();
            formNode = (FormNode)findComponent(getAttribute("form"));
            formNode.addInstanceListener(this);
            nodeId = getAttribute("node-id");
            int i = formNode.getIndexIncrement() * formNode.getInstanceCount();
            for(int j = 0; j < i; j++)
                ((ModelListener)getEntry(j)).onModelChanged(this);
        }
    }
    
    public String toString() {
        return new StringBuffer("<instance-list id='").append(getInstanceName()).append("'>").toString();
    }
    
    /**
     * Hidden when the DOM element whose ID equals nodeId carries an "expression" attribute; if
     * there is no such element, the list is visible.
     */
    public boolean isHidden() {
        Document doc = getElement().getOwnerDocument();
        Element element = doc.getElementById(nodeId);
        if (element != null) {
            return element.hasAttribute("expression");
        }
        return false;
    }
    
    public boolean isEnabled(int i) {
        return true;
    }
    
    
    public Object getDisplayValue(int index) {
        return getValue(index);
    }
    
    // the list counts as imported if any of its entries is imported
    public boolean isPersistent() {
        Enumeration entries = getEntries();
        while (entries.hasMoreElements()) {
            IFAbstractNode entry = (IFAbstractNode)entries.nextElement();
            if (entry.isPersistent()) {
                return true;
            }
        }
        return false;            
    }
    
    // an instance list by itself isn't imported, but its individual entries
    // might be imported
    public boolean isImported(int index) {
        // A missing entry counts as not imported.
        IFAbstractNode entry = (IFAbstractNode)getEntry(index);
        if (entry != null) {
            return entry.isPersistent();
        }
        return false;
    }
    
    /**
     * Returns fixed sample values per entry type; "boolean" gives TRUE, and any other or unknown
     * type gives a string.
     */
    protected Object createPlaceholderValue() {
        String type = getEntryType();
        if("integer".equals(type))
            return new Long(999L);
        if("float".equals(type))
            return new Double(999.99D);
        if("date".equals(type))
            return new GregorianCalendar(1999, 9, 19);
        return !"boolean".equals(type) ? "a string" : Boolean.TRUE;
    }
    
    public boolean isCheckable() {
        return true;
    }
    
    public boolean isOverridden(int index) {
        return false;
    }
    
    /**
     * The list carries no expressions, filters or conditions of its own, so these getters return
     * null and the related flags return fixed defaults.
     */
    public String getEntryAlternateValueExpression() {
        return null;
    }
    
    public String getEntryEnabledCondition() {
        return null;
    }
    
    public String getEntryValueExpression() {
        return null;
    }
    
    public boolean entriesSupportOverride() {
        return false;
    }
    
    public String getFilterExpression() {
        return null;
    }
    
    public String getFilterSourceId() {
        return null;
    }
    
    public boolean isFilter() {
        return false;
    }
    
    /**
     * Reports the entry's calculated flag; a missing entry is not mandatory.
     */
    public boolean isMandatory(int index) {
        IFListElement element = getEntry(index);
        if (element != null) {
            return element.isCalculated();
        }
        return false;
    }
    
    public String getEntryMandatoryCondition() {
        return null;
    }
    
    /**
     * Reports the entry's isElseEnabled; missing entries have no content.
     */
    public boolean hasContent(int index) {
        IFListElement element = getEntry(index);
        if (element != null) {
            return element.isElseEnabled();
        }
        return false;
    }
    
    /**
     * Only a checkable node at nodeId is treated as a nested list, and that list's own entry type
     * is returned.
     */
    public String getEntryEntryType() {
        IFAbstractNode node = (IFAbstractNode)((IFXmlModel)getModel()).getValueContainer(nodeId);
        if(node != null && node.isCheckable())
            return ((IFList)node).getEntryType();
        else
            return null;
    }
    
    public String getEntryInitExpression() {
        return null;
    }


    /**
     * Imported values map to an entry's saved value for reads and to its raw value for writes; a
     * missing entry gives null or is skipped.
     */
    public Object getImportedValue(int index)
    {
        IFListElement element = getEntry(index);
        return element != null ? element.getSavedValue() : null;
    }

    public void setImportedValue(int index, Object value)
    {
        IFListElement element = getEntry(index);
        if (element != null)
            element.setRawValue(value);
    }

    public String getEntryValueExpressionCondition()
    {
        return null;
    }

    public void setCurrentFilterIndex(int index)
    {}

    public int getEntryAlternateMode()
    {
        return 0;
    }

    public boolean getEntryDefaultEnabled()
    {
        return true;
    }
}
