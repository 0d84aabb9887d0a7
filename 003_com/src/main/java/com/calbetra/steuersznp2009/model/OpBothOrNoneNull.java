/*
 * Checks that two lists of equal length are both filled or both empty at every index. Different
 * lengths or a null list give false.
 */
package com.calbetra.steuersznp2009.model;

import com.calbetra.dom.expressions.OperatorExpression;
import com.calbetra.model.IFList;

public class OpBothOrNoneNull extends OperatorExpression {
    public int getArity() {
        return 2;
    }

    public Object eval() {
        IFList op0 = (IFList) operands[0];
        IFList op1 = (IFList) operands[1];
        boolean result = true;

        if (op0 == null || op1 == null)
            return new Boolean(false);
        if (op0.size() != op1.size()) {
            return new Boolean(false);
        } else {
            for (int i = 0; i < op0.size() && result; i++) {
                // (a != null) ^ (b == null) is true exactly when both entries are set or both are
                // null. For example, set and set gives true ^ false = true, and set and null gives
                // true ^ true = false. The loop stops at the first mismatch.
                result &= ((op0.getValue(i) != null) ^ (op1.getValue(i) == null));
            }
        }
        return new Boolean(result);
    }
}
