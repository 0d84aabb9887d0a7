package com.calbetra.dom;

import com.calbetra.model.DomModelHandle;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import org.w3c.dom.Element;

/**
 * A <code>FieldReferenceNode</code> provides access to the value of the
 * node named by its <code>source</code> attribute.
 *
 */
public class FieldReferenceNode extends BaseNode implements ListModel2 {

	/**
	 * XML tag(s) identifying this node is a field reference XML element.
	 */
	public static final String FIELD_REFERENCE_TAG = "field-reference";
	
    /**
     * Stays null until resolve() runs. getItem before that throws NullPointerException.
     */
    private IFAbstractNode sourceNode;
    /**
     * Create a new node to refer to another node.
     */
    public FieldReferenceNode(Element base) {
        super(base);
    }
    
    // implement ListModel2 interface
    public void addListChangedListener(ListChangedListener l) {
        valueListeners.add(com.calbetra.swing.event.ListChangedListener.class, l);
    }
    
    /**
     * Every index returns the same source value. This fits size() returning -1, which marks the
     * list as unsized.
     */
    public Object getItem(int index) {
        return sourceNode.getValue();
    }
    
    public void removeListChangedListener(ListChangedListener l) {
        valueListeners.remove(com.calbetra.swing.event.ListChangedListener.class, l);
    }
    
    // method of BaseNode
    public void resolve() {
        // Throws if the source attribute names no value container, or names one that is not an
        // IFAbstractNode.
        sourceNode = (IFAbstractNode)getModel().getValueContainer(getAttr("source"));
        sourceNode.addValueListener(this);
    }
    
    private void fireListChanged(int ct, int idx) {
    	Object[] la = valueListeners.getListenerList();
    	if (la.length <= 1) { return; } // nobody's listening...
    	
    	// 1st element is class
    	ListChangedEvent event = new ListChangedEvent(this, ct, idx);
    	// The listener array holds (class, listener) pairs. It is walked from the end, so
    	// listeners added last are notified first.
    	for (int i = la.length - 2; i >= 0; i-=2) {
    		if (la[i] == com.calbetra.swing.event.ListChangedListener.class) {
    			((com.calbetra.swing.event.ListChangedListener) la[i+1]).listChanged(event);
    		}
    	}
    }

    public void onModelChanged(DomModelHandle handle) {
        // Type 0 with index 3 is passed through as-is. MergeFieldsNode.listChanged only acts on
        // type 3, subtype 0.
        fireListChanged(0, 3);
    }
    
    public int size() {
        return -1;
    }
    
}
