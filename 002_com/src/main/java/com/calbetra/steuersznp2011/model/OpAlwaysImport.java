/*
 * Operator with one operand: evaluates it and returns Boolean.TRUE when the result equals one of
 * ten fixed two-letter codes, otherwise Boolean.FALSE.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.Operator;

public class OpAlwaysImport extends Operator {

    @Override
    public Object eval() {
        // Matching is exact and case-sensitive; null, lower-case codes and non-string values all
        // yield FALSE.
        Object keyValue = operands[0].eval();
        if(  "DV".equals(keyValue) ) return Boolean.TRUE;
        if(  "SP".equals(keyValue) ) return Boolean.TRUE;
        if(  "SK".equals(keyValue) ) return Boolean.TRUE;
        if(  "DA".equals(keyValue) ) return Boolean.TRUE;
        if(  "GF".equals(keyValue) ) return Boolean.TRUE;
        if(  "KK".equals(keyValue) ) return Boolean.TRUE;
        if(  "PC".equals(keyValue) ) return Boolean.TRUE;
        if(  "PK".equals(keyValue) ) return Boolean.TRUE;
        if(  "LK".equals(keyValue) ) return Boolean.TRUE;
        if(  "MK".equals(keyValue) ) return Boolean.TRUE;
        return Boolean.FALSE;
    }

    @Override
    public int getOperandCount() {
        return 1;
    }

}
