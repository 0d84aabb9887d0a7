/*
 * Function with no operands that returns whatever BaseApplication.createUniqueName gives on each
 * evaluation; nothing is cached.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.BaseApplication;

/**
 * Returns a newly created unique name.
 */
public class OpUniqueId extends OpFunction {

    public static final String UNIQUE_ID_NAME = "unique_id";

    /**
     * @see com.calbetra.dom.expressions.OpFunction#eval()
     */
    @Override
    public Object eval() {
        return BaseApplication.createUniqueName();
    }

    /**
     * @see com.calbetra.dom.expressions.OpFunction#arity()
     */
    @Override
    public int arity() {
        // Zero arity makes the parser skip setOperands, so operands stays null and unparse prints
        // only the name.
        return 0;
    }

    @Override
    public String getOpName() {
        return UNIQUE_ID_NAME;
    }

}
