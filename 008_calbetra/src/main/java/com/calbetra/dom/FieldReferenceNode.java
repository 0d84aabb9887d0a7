/*
 * Exposes the current value of one other node as a list, where every index returns that same
 * value. The node is named by the "source" attribute. A change of the source is relayed to list
 * listeners as a type-3 event at index 0.
 */
package com.calbetra.dom;

import com.calbetra.model.ModelListener;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import org.w3c.dom.Element;

public class FieldReferenceNode extends DomNode implements ObservableList {
    public final static String fieldReferenceTag = "field-reference";
    private IFAbstractNode source;
	
    public FieldReferenceNode(Element e) {
	super(e);
    }

    public int size() { return -1; }
    public void addListChangedListener(ListChangedListener l) {
	valueListeners.add(ListChangedListener.class, l);
    }   
    public Object get(int n) {
	// The index is ignored, and init must have run first because source is only set there.
	return source.getCurrentValue();
    }

    public void removeListChangedListener(ListChangedListener l) {
	valueListeners.remove(ListChangedListener.class, l);
    }

    @Override
    public void init() {
	source = (IFAbstractNode) getModel().findElement(getAttribute("source"));
	source.onModelChanged(this);
    }

    private void fireListChanged(int index, int type) {
	Object Obs[] = valueListeners.getListenerList();
	if( Obs.length > 1 ) { // at least one listener defined
	    ListChangedEvent e = new ListChangedEvent(this, index, type);
	    // The listener list stores class/listener pairs, so the loop steps by two from the end and
	    // notifies the last-added listener first.
	    for(int i = Obs.length-2; i >= 0; i -= 2 ) {
		if (Obs[i]==ListChangedListener.class) {
		    ((ListChangedListener)Obs[i+1]).listChanged(e);
		};
	    };
	    
	};
    }
    
    @Override
    public void addModelListener2(ModelListener l) {
	fireListChanged(0, 3);
    }

}
