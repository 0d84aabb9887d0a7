package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

/**
 * This expression takes two expressions and returns the value of
 * the first one, if it's non-null. If it's null the second one
 * is evaluated and returned.
 */
public class OpGetNonNull extends OpFunction {

    public static final String GET_NON_NULL_NAME = "getNonNull";

    @Override
    public Object eval() {
        try {
            // The second operand is evaluated only when the first is null.
            Object firstObj = operands[0].eval();
            if(firstObj != null) {
                return firstObj;
            } else {
                return operands[1].eval();
            }
        } catch(Throwable e) {
            Log.error(Log.callerSignature(this));
        }
        return null;
    }

    @Override
    public int arity() {
        return 2;
    }

    @Override
    public String getOpName() {
        return GET_NON_NULL_NAME;
    }

}
