/*
 * Reports whether its operand is valid according to ValueModel.isValid. The operand node itself
 * must be a ValueModel.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.ValueModel;
import com.calbetra.util.Log;

public class OpOverridden extends OpFunction {

    public static final String OVERRIDDEN_NAME = "overridden";

    /**
     * @see com.calbetra.dom.expressions.OpFunction#eval()
     */
    @Override
    public Object eval() {
        if(operands[0] instanceof ValueModel)
            return new Boolean(((ValueModel)operands[0]).isValid());
        // Any other operand is logged and gives false rather than null.
        Log.error(getOpName() + ": param not an IFValueContainer (" + operands[0] + ")");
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
        return OVERRIDDEN_NAME;
    }

}
