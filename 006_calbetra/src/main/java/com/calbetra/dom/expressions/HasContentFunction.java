/*
 * Function has_content reports whether its operand node is a model field with content. The node
 * itself is inspected, not its evaluated value, and any other node gives FALSE.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.ModelField;

public class HasContentFunction
        extends OpFunction
{
    public static final String HAS_CONTENT_NAME = "has_content";

    public HasContentFunction()
    {
    }

    @Override
    public Object eval()
    {
        if (operands[0] instanceof ModelField)
        {
            ModelField vc = (ModelField) operands[0];
            return new Boolean(vc.hasContent());
        }
        else
        {
            return Boolean.FALSE;
        }
    }

    @Override
    public int getOperandCount()
    {
        return 1;
    }

    @Override
    public String getFunctionName()
    {
        return HAS_CONTENT_NAME;
    }
}
