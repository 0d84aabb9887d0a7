/*
 * Exposes the current value of another node, named by the source attribute, as a ValueSource. When
 * that node changes, this node sends list-change events to its ListChangedListener objects.
 */
package com.calbetra.dom;

import com.calbetra.model.ChangeSource;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import org.w3c.dom.Element;

public class FieldReferenceNode extends BaseNode implements 
			ValueSource {

	public static final String FIELD_REFERENCE = "field-reference";

	private IFAbstractNode sourceNode;

	public FieldReferenceNode(Element elem) {
		super (elem);
	}

	public void addListChangedListener(ListChangedListener l)   {
		listenerList.add(ListChangedListener.class, l);
	}  

        /**
         * The index is ignored, and every position returns the source node's value. loadFromDOM
         * must have run first, or sourceNode is still null.
         */
        public Object getValueAt (int index) {
                return sourceNode.getValue();
        }

	public void removeListChangedListener(ListChangedListener l)  {
		listenerList.remove(ListChangedListener.class, l);
	}  

	public void loadFromDOM () {
                sourceNode = (IFAbstractNode) getModel().getValueContainer(getAttribute("source"));
                sourceNode.addChangeListener(this);
        }

	/**
	 * The listener list stores class and listener in alternating slots, so the loop walks the
	 * pairs from the end backwards and calls only entries registered as ListChangedListener.
	 */
	private void fireListChanged(int from, int to) {
		Object[] listeners = listenerList.getListenerList();
		if (listeners.length > 1) {
			ListChangedEvent e = new ListChangedEvent(this, from, to);
			for (int i = listeners.length-2; i>=0; i-=2) {
				if (listeners[i] == ListChangedListener.class) {
					((ListChangedListener)listeners[i+1]).listChanged(e);
				}
			}
		}
	}

	public int getRowCount () {
		return -1;
	}

	public void onModelChanged (ChangeSource source) {
		fireListChanged (0, 3);
	}

}
