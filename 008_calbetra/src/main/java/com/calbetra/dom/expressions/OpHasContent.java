package com.calbetra.dom.expressions;

import com.calbetra.model.ValueModel;

public class OpHasContent extends OpFunction {

    public static final String HAS_CONTENT_NAME = "has_content";

    /**
     * @see com.calbetra.dom.expressions.OpFunction#eval()
     * @return true if the operand is a ValueModel that has content
     */
    @Override
    public Object eval() {
        if (operands[0] instanceof ValueModel) {
            ValueModel vm = (ValueModel) operands[0];
            // Content is taken from isElseEnabled on the operand model.
            return new Boolean(vm.isElseEnabled());
        }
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
        return HAS_CONTENT_NAME;
    }

}
