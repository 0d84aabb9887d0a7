package com.calbetra.dom.expressions;

/**
 * Returns true if the given parameter is imported.<br>
 * <b>Singature:</b><br>
 *  bool \imported <param expression><br>
 */
public class OpImported extends OpFunction {

    public static final String IMPORTED_NAME = "imported";

    /**
     * @see com.calbetra.dom.expressions.OpFunction#eval()
     */
    @Override
    public Object eval() {
        if (operands[0] != null)
            return new Boolean(operands[0].evalImported());
        return Boolean.FALSE;
    }

    /**
     * @see com.calbetra.dom.expressions.OpFunction#arity()
     */
    @Override
    public int arity() {
        return 1;
    }

    @Override
    public String getOpName() {
        return IMPORTED_NAME;
    }

}
