package com.calbetra.dom.expressions;

import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelListener;
import com.calbetra.util.Log;

/**
 * An IFExpression whose value is the index of an entry in a list.
 */
public class ListIndexExpression extends NumericExpression {
    private IFListElement element;
    private int index;

    public ListIndexExpression(IFListElement element, boolean connect) {
        this.element = element;
        // The index is cached so that modelChanged can tell a real move from an unrelated list
        // change.
        this.index = element.getListIndex();
        if ( element.getList()!=null) {
            // Without connect the expression is never registered, so disconnectOperands must not
            // be relied on to undo anything.
            if (connect)
                ((ModelListener) element.getList()).onModelChanged(this);
        }
        else Log.error("OpElementIndex: element has no list (" + element + ")");
    }

    public void disconnectOperands() {
        ((ModelListener) element.getList()).onModelRemoved(this);
    }

    public Object eval() {
        return new Integer(this.element.getListIndex());
    }

    public String toString() {
        return "]";
    }

    public String unparse() {
        return "]";
    }

    // Passes the change on only when the element's index has actually changed.
    @Override
    public void addModelListener2(ModelListener model) {
        int newIndex = element.getListIndex();
        // Listeners above this expression are notified only when the index differs, which keeps
        // unrelated list edits from forcing recalculation.
        if ( index!= newIndex) {
            index = newIndex;
            super.addModelListener2(model);
        }
    }
}
