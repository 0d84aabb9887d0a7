package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.DomModelHandle;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A <code>MergeFieldsNode</code> is used to merge its child
 * fields into a view collection of fields.
 * The resulting object is a table with one row that holds all of
 * the fields, and no rows while its condition is not met.
 */
public class MergeFieldsNode extends BaseNode implements TableModelSource, ListChangedListener {

	/**
	 * XML tag identifying this node is a merge fields XML element.
	 */
	public static final String MERGE_FIELDS_TAG = "merge-fields";

	private Vector mergedFields;
	/**
	 * Starts at 1 (one visible row). It only ever holds 1 or 0, and only updateMergeState changes
	 * it after construction.
	 */
	private int mergeState = 1;
	private IFExpression condition;

	public MergeFieldsNode(Element base) {
		super(base);
	}
	
    // TableModelSource methods
    
    public void addTableListener(IFTableModelListener l) {
        valueListeners.add(com.calbetra.swing.event.IFTableModelListener.class, l);
    }
    
    /**
     * Resolves lazily, so the row count is correct even if it is asked for before resolve().
     */
    public int getRowCount() {
        if (mergedFields == null) {
            resolve();
        }
        return mergeState; // either 1 or 0   
    }
    
    public Object getValueAt(int row, int col) {
        if (mergedFields == null) {
            resolve();
        }
        // Column c maps to the c-th child field. An out-of-range column, or any row other than 0,
        // gives null.
        if (row == 0 && mergeState > 0) {
            if (col < 0 || col >= mergedFields.size()) {
                return null;
            }
            return ((ListModel2)mergedFields.elementAt(col)).getItem(row);
        } else {
            return null;
        }
    }
    
    public void removeTableListener(IFTableModelListener l) {
        valueListeners.remove(com.calbetra.swing.event.IFTableModelListener.class, l);
    }
    
    protected void fireTableDataChanged() {
    	Object[] la = valueListeners.getListenerList();
    	if (la.length <= 1) { return; } // nobody's listening...
    	
    	// 1st element is class
    	IFTableModelEvent e = null;
    	// Unlike FieldReferenceNode, this walks the listener pairs forward. One shared event is
    	// created lazily, only if a matching listener exists.
    	for (int i = 0; i <= la.length - 2; i+=2) {
    		if (la[i] == com.calbetra.swing.event.IFTableModelListener.class) {
                if (e == null) {
                    e = new IFTableModelEvent(this, 0, 0);
                }
    			((IFTableModelListener) la[i+1]).tableDataChanged(e);
    		}
    	}
    }
    
    protected void fireFieldChanged(int index) {
    	Object[] la = valueListeners.getListenerList();
    	if (la.length <= 1) { return; } // nobody's listening...
    	
    	// 1st element is class
    	IFTableModelEvent e = null;
    	for (int i = 0; i <= la.length - 2; i+=2) {
    		if (la[i] == com.calbetra.swing.event.IFTableModelListener.class) {
                if (e == null) {
                    e = new IFTableModelEvent(this, 0, 0, index);
                }
    			((IFTableModelListener) la[i+1]).tableFieldChanged(e);
    		}
    	}
    }
    
    protected void fireTableStructureChanged() {
    	Object[] la = valueListeners.getListenerList();
    	if (la.length <= 1) { return; } // nobody's listening...
    	
    	// 1st element is class
    	IFTableModelEvent e = null;
    	for (int i = 0; i <= la.length - 2; i+=2) {
    		if (la[i] == com.calbetra.swing.event.IFTableModelListener.class) {
                if (e == null) {
                    e = new IFTableModelEvent(this, 0, 0);
                }
    			((IFTableModelListener) la[i+1]).tableStructureChanged(e);
    		}
    	}
    }

    public void onModelChanged(DomModelHandle handle) {
        if (handle == condition) {
            updateMergeState();
        }
    }
    
    /**
     * Events fire only on transitions. Showing the row fires data-changed. Hiding it fires
     * structure-changed.
     */
    private void updateMergeState() {
        if (Boolean.TRUE.equals(condition.eval())) {
            if (mergeState == 0) {
                mergeState = 1;
                fireTableDataChanged();
            }
        } else {
            if (mergeState == 1) {
                mergeState = 0;
                fireTableStructureChanged();
            }
        }
    }
    
    // ListChangedListener
    public void listChanged(ListChangedEvent e) {
        // Only type 3, subtype 0 events are forwarded, as a field change at that child's column
        // index.
        if (e.getType() == 3
        		&& e.getSubtype() == 0)
        {
    		int i = mergedFields.indexOf(e.getSource());
    		if (i >= 0) {
    			fireFieldChanged(i);
    		}
    	}
    }
    
    // overrides BaseNode method
    public void resolve() {
        // The guard makes resolve() safe to call more than once, including from the lazy
        // accessors. Every child element must implement ListModel2.
        if (mergedFields == null) {
            super.resolve();
            mergedFields = new Vector();
            for (Enumeration e = new ChildNodeEnumeration(element.getChildNodes());
            		e.hasMoreElements();) {
            	ListModel2 node = (ListModel2)e.nextElement();
            	node.addListChangedListener(this);
            	mergedFields.addElement(node);
            }
            if (hasAttr("condition")) {
                // The condition is evaluated once here so the initial state is right, before
                // listening for later changes. A condition that parses to null is skipped.
                condition = new ExpressionParser(getModel(), this).parse(getAttr("condition"));
                if (condition != null) {
                    updateMergeState();
                    condition.addListener(this);
                }
            }
        }
    }
}
