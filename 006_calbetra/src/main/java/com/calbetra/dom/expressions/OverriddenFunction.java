/*
 * Function overridden returns a model field's overridden flag as a Boolean. The operand node
 * itself is inspected, not evaluated; any other node logs an error and yields FALSE.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.ModelField;
import com.calbetra.util.ErrorLog;

public class OverriddenFunction extends OpFunction {
    public static final String OVERRIDDEN_NAME = "overridden";
    /**
     * Boolean expression that evaluates to true if a given data model field is overridden.
     */
    public OverriddenFunction() {
    }

    @Override
    public Object eval() {
        if (operands[0] instanceof ModelField) {
            return new Boolean(((ModelField) operands[0]).isOverridden());
        } else {
            ErrorLog.error(String.valueOf(getFunctionName()) +": param not an IFValueContainer (" + operands[0] + ")");
        }
        return Boolean.FALSE;
    }

    @Override
    public int getOperandCount() {
        return 1;
    }
    @Override
    public String getFunctionName() {
        return OVERRIDDEN_NAME;
    }

}
