package com.calbetra.dom.expressions;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelListener;

/**
 * An expression whose value is the sum of a list's entries from its
 * minimum entry count (or, if there is none, its overflow start index)
 * to its end.
 */
public class ListAggregateExpression extends NumericExpression {
    private IFList list;

    public ListAggregateExpression(IFList list1, boolean connect) {
        this.list = list1;
        if (connect) {
            ((ModelListener) list).onModelChanged(this);
        }
    }

    public void disconnectOperands() {
        ((ModelListener) list).onModelRemoved(this);
    }

    public Object eval() {
        int limit = list.size();
        // Lists with no entries beyond the minimum count give null rather than zero.
        if (limit <= list.getMinEntries()) {
            return null;
        }
        // With no minimum and no overflow start index there is nothing to aggregate.
        if (list.getMinEntries() <= 0 && list.getOverflowStartIndex() == -1) {
            return null;
        }
        double sum = Double.NaN;
        // The minimum entry count takes precedence over the overflow start index.
        int startFrom = (list.getMinEntries() > 0 ? list.getMinEntries() : list.getOverflowStartIndex());
        for (int i = startFrom; i < limit; i++) {
            sum = NumberMath.addObjectToDouble(sum, list.getValue(i));
        }
        return NumberMath.toDoubleOrNull(sum);
    }

    public String unparse() {
        return "^" + list.getInstanceName();
    }
    
    public String toString() {
        return "^" + list;
    }
}
