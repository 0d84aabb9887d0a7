/*
 * Presents its child lists as a table of at most one row, whose cells are the first entry of each
 * child. An optional "condition" expression shows or hides that row. init gathers the children and
 * subscribes to them and to the condition. Condition changes reevaluate visibility and notify
 * table listeners on each show/hide transition. A child's index-0 change event is forwarded
 * carrying that child's column index. The table methods trigger init lazily if it has not run.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelListener;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A realization of a list of values with a visible state.
 * 
 */
public class MergeFieldsNode extends DomNode 
    implements TableModelSource, ListChangedListener {
    public final static String mergeFieldsTag = "merge-fields";

    private IFExpression condition;
    // 1 = shown, 0 = hidden
    private int visibleState = 1;  
    private Vector fields;

    public MergeFieldsNode(Element e) {
        super(e);
    }

    public void addTableModelListener(IFTableModelListener l) {
        valueListeners.add(IFTableModelListener.class, l);
    }   

    public int getRowCount() {
        // visibleState doubles as the row count, so a hidden node reports 0 rows.
        if (fields == null) init();
        return visibleState;
    }
    
    public Object getCell(int index, int column) {
        if (fields == null) init();
        if (index == 0 && visibleState > 0) {
            // Only row 0 exists. The column picks the child list in document order, and
            // out-of-range columns fall through to null.
            if (column>=0&&column<fields.size()) 
                return ((ObservableList)fields.elementAt(column)).get(index); 
        };
        return null;        
    }

    public void removeTableModelListener(IFTableModelListener l) {
        valueListeners.remove(IFTableModelListener.class, l);
    }

    protected void fireShown() {
        Object Obs[] = valueListeners.getListenerList();
        IFTableModelEvent e = null;
        for(int i = 0; i <= Obs.length-2; i += 2 ) {
            if (Obs[i]==IFTableModelListener.class) {
                if (e == null) {
                    // The event is built lazily and only once, so nothing is created when no table
                    // listener is registered, and all listeners share it.
                    e = new IFTableModelEvent(this, 0, 0);
                }
                ((IFTableModelListener)Obs[i+1]).rowsInserted(e);
            }
        }
    }
        
    protected void fireRowChanged(int index) {
        Object Obs[] = valueListeners.getListenerList();
        IFTableModelEvent e = null;
        for(int i = 0; i <= Obs.length-2; i += 2 ) {
            if (Obs[i]==IFTableModelListener.class) {
                if (e == null) {
                    e = new IFTableModelEvent(this, 0, 0, index);
                }
                ((IFTableModelListener)Obs[i+1]).rowsDeleted(e);
            }
        }
    }
    
    protected void fireHidden() {
        Object Obs[] = valueListeners.getListenerList();
        IFTableModelEvent e = null;
        for(int i = 0; i <= Obs.length-2; i += 2 ) {
            if (Obs[i]==IFTableModelListener.class) {
                if (e == null) {
                    e = new IFTableModelEvent(this, 0, 0);
                }
                ((IFTableModelListener)Obs[i+1]).rowsUpdated(e);
            }
        }
    }

        
    @Override
    public void addModelListener2(ModelListener l) {
        // Only a callback from the condition expression reevaluates visibility; any other listener
        // passed here is ignored.
        if (l == condition) {
            updateVisibility();
        }
    }
    
    
    private void updateVisibility() {
        // Boolean.TRUE.equals treats a null or non-Boolean result as false, which hides the row.
        // Listeners fire only when the state actually flips.
        if (Boolean.TRUE.equals(condition.eval())) {
            if (visibleState==0) {
                visibleState=1;
                fireShown();
            }
        } else {
            if (visibleState==1) {
                visibleState=0;
                fireHidden();
            }
        }
    }

    public void listChanged(ListChangedEvent ev) {
        // Type 3 at index 0 is what FieldReferenceNode sends when its source changes. The
        // forwarded event carries the child's position in fields.
        if (ev.getType()==3 && ev.getIndex()==0) {
            int idx = fields.indexOf(ev.getSource());
            if (idx >=0 ) {
                fireRowChanged(idx);
            }
        }
    }
    
    
    @Override
    public void init() {
        // fields doubles as the initialized flag, so repeated or lazy calls from getRowCount and
        // getCell run the setup once.
        if (fields != null) {
            return;
        }
        super.init();
        fields = new Vector();
        ElementChildEnumeration enm = 
            new ElementChildEnumeration(element.getChildNodes());
        while (enm.hasMoreElements()) {
            // Every element child must be an ObservableList, or this cast throws.
            ObservableList fl = (ObservableList)enm.nextElement();
            fl.addListChangedListener(this);
            fields.addElement(fl);
        }
        if (hasAttribute("condition")) {           
            ExpressionParser ep = 
                new ExpressionParser(getModel(), this);
            condition = ep.parse(getAttribute("condition")); 
            // Visibility is evaluated once before the listener is registered so that the starting
            // state is right; a condition that failed to parse is skipped.
            if (condition != null) {
                updateVisibility();
                condition.onModelChanged(this);
            }
        }

    }


}
