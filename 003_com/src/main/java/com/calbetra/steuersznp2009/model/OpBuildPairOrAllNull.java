/*
 * Checks that three lists have equal length and that, at each index, the first list's entry is set
 * exactly when the second or third is. Null lists or different lengths give false.
 */
package com.calbetra.steuersznp2009.model;

import com.calbetra.dom.expressions.OperatorExpression;
import com.calbetra.model.IFList;

/**
 * For each index, the first operand is set exactly when the second
 * or the third operand is set.
 */
public class OpBuildPairOrAllNull extends OperatorExpression {
    public int getArity() {
        return 3;
    }

    public Object eval() {
        IFList op0 = (IFList) operands[0];
        IFList op1 = (IFList) operands[1];
        IFList op2 = (IFList) operands[2];
        boolean result = true;
        if (op1 == null || op2 == null || op0 == null)
            return new Boolean(false);
        if (op1.size() != op2.size() || op1.size() != op0.size()) {
            return new Boolean(false);
        } else {
            for (int i = 0; i < op1.size() && result; i++) {
                // At each index, (op1 or op2 set) ^ (op0 null) holds when op0 matches. For
                // example, op1 set, op2 null and op0 set gives true ^ false = true. op0 set with
                // both others null gives false ^ false = false, which ends the loop.
                result &= ((op1.getValue(i) != null || op2.getValue(i) != null) ^ (op0
                        .getValue(i) == null));
            }
        }
        return new Boolean(result);
    }
}
