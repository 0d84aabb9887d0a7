/*
 * Presents its child value sources as a single-column table with one row per child, and hides
 * every row while an optional condition is not true. loadFromDOM builds the child list once and
 * registers this node with each child and with the condition. The public getters call it first, so
 * the table is ready on first use. Condition changes flip the enabled state and notify table
 * listeners.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ChangeSource;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

public class MergeFieldsNode extends BaseNode implements
        TableModelNode, ListChangedListener {

	public static final String MERGE_FIELDS = "merge-fields";

	private IFExpression condition;
	/**
	 * 1 while rows are shown and 0 while the condition is anything but Boolean.TRUE. getValueAt
	 * returns null for every cell when this is not positive.
	 */
	private int enabled = 1;
	private Vector children;

	public MergeFieldsNode (Element elem) { super (elem); }

	public void addTableModelListener(IFTableModelListener l)   {
		listenerList.add(IFTableModelListener.class, l);
	}  

	public int getState () {
		if (children == null) loadFromDOM();
		return enabled;
  	}

  /**
   * Only column 0 exists. With three children, (0, 2) asks the third child for its value, while
   * (1, 0) or row 3 gives null.
   */
  public Object getValueAt (int col, int row) {
		if (children == null) loadFromDOM();
		if (col != 0 || enabled <= 0 || row < 0 || row >= children.size()) {
			return null;
		}
		ValueSource src = (ValueSource) children.elementAt(row);
		return src.getValueAt(col);
  }

	public void removeTableModelListener(IFTableModelListener l)  {
		listenerList.remove(IFTableModelListener.class, l);
	}  

	protected void fireTableDataChanged() {

		Object[] listeners = listenerList.getListenerList();
		IFTableModelEvent e = null;

		for (int i = 0; i <= listeners.length-2; i+=2) {
			if (listeners[i] == IFTableModelListener.class) {
				// Lazily create the event:
				if (e == null) e = new IFTableModelEvent(this, 0, 0);
				((IFTableModelListener)listeners[i+1]).tableDataChanged(e);
			}
		}
	}

	protected void fireRowRemoved(int row) {

		Object[] listeners = listenerList.getListenerList();
		IFTableModelEvent e = null;

		for (int i = 0; i <= listeners.length-2; i+=2) {
			if (listeners[i] == IFTableModelListener.class) {
				// Lazily create the event:
				if (e == null) e = new IFTableModelEvent(this, 0, 0, row);
				((IFTableModelListener)listeners[i+1]).rowRemoved(e);
			}
		}
	}

	protected void fireTableStructureChanged() {
		Object[] listeners = listenerList.getListenerList();
		IFTableModelEvent e = null;

		for (int i = 0; i <= listeners.length-2; i+=2) {
			if (listeners[i] == IFTableModelListener.class) {
				if (e == null) e = new IFTableModelEvent(this, 0, 0);
				((IFTableModelListener)listeners[i+1]).tableStructureChanged(e);
			}
		}
	}

	public void onModelChanged(ChangeSource source) {
		if (source == condition) updateEnabled();
	}

	/**
	 * Fires only on a real transition: turning on reports changed data and turning off reports a
	 * changed structure. A null or non-Boolean result counts as false.
	 */
	private void updateEnabled () {
                if (Boolean.TRUE.equals(condition.eval())) {
                        if (enabled == 0) {
                                enabled = 1;
                                fireTableDataChanged();
                        }
                } else {
                        if (enabled == 1) {
                                enabled = 0;
                                fireTableStructureChanged();
                        }
                }
        }

	/**
	 * Maps the event's source back to its row through the child list. A source that is not in the
	 * list is ignored.
	 */
	public void listChanged(ListChangedEvent e) {
		if (e.getType() == 3 && e.getIndex() == 0) {
			int index = children.indexOf(e.getSource());
			if (index >= 0) fireRowRemoved(index);
		}
	}

	/**
	 * Each child element must be a ValueSource, or the cast fails. Without a parsable condition
	 * attribute, enabled keeps its initial 1.
	 */
	public void loadFromDOM() {
		if (children != null) return;
		super.loadFromDOM();
   		children = new Vector();
		Enumeration e = new ChildNodeEnumeration(element.getChildNodes());
		while (e.hasMoreElements()) {
			ValueSource child = (ValueSource) e.nextElement();
			child.addListChangedListener(this);
			children.addElement(child);
		}
                if (hasAttribute("condition")) {
                        condition = new ExpressionParser(getModel(), this)
                                .parseExpression(getAttribute("condition"));
                        // updateEnabled runs only when parseExpression returned a condition.
                        if (condition != null) updateEnabled();
                        if (condition != null) condition.addChangeListener(this);
                }
  }
}
