package com.calbetra.steuersznp2009.model;

import com.calbetra.dom.expressions.OperatorExpression;

/** Operator that returns true if the letters of a 2-letter code field correspond to certain codes: <br/>
 * DV, SP, SK, DA, GF, KK, PC, PK, LK, MK<br/>
 */
public class OpAlwaysImport extends OperatorExpression {

    public int getArity() {
        return 1;
    }

    /**
     * Returns FALSE for null and for any other value; the comparison is case-sensitive.
     */
    public Object eval() {
        Object p02 = operands[0].eval();
        
        if ("DV".equals(p02))
            return Boolean.TRUE;
        if ("SP".equals(p02))
            return Boolean.TRUE;
        if ("SK".equals(p02))
            return Boolean.TRUE;
        if ("DA".equals(p02))
            return Boolean.TRUE;
        if ("GF".equals(p02))
            return Boolean.TRUE;
        if ("KK".equals(p02))
            return Boolean.TRUE;
        if ("PC".equals(p02))
            return Boolean.TRUE;
        if ("PK".equals(p02))
            return Boolean.TRUE;
        if ("LK".equals(p02))
            return Boolean.TRUE;
        if ("MK".equals(p02))
            return Boolean.TRUE;
        return Boolean.FALSE;
    }
}
