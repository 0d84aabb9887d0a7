/*
 * Counts the indices, up to the first list's size, where either of two lists holds null; both list
 * operands are used directly, without being evaluated.
 */
package com.calbetra.steuersznp2009.model;

import com.calbetra.dom.expressions.OperatorExpression;
import com.calbetra.model.IFList;

public class OpWvNullColumns extends OperatorExpression {
    public Object eval() {
        IFList ifl = (IFList) operands[0];
        IFList ifl2 = (IFList) operands[1];
        int hasNull=0;
        for (int i=0; i<ifl.size(); i++) {
           if (ifl.getValue(i)==null||ifl2.getValue(i)==null) {
              hasNull++;
           }
        }
        return new Integer(hasNull);
    }
    
    public int getArity() {
        return 2;
    }
}
