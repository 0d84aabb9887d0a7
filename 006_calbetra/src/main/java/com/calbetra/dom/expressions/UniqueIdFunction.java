/*
 * Function unique_id takes no operands and asks AppConfig.generateUniqueId for a value on each
 * evaluation, so the parser reads no operands after its name.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.AppConfig;

public class UniqueIdFunction
        extends OpFunction
{
    public static final String UNIQUE_ID_NAME = "unique_id";

    public UniqueIdFunction()
    {
    }

    @Override
    public Object eval()
    {
        return AppConfig.generateUniqueId();
    }

    @Override
    public int getOperandCount()
    {
        return 0;
    }

    @Override
    public String getFunctionName()
    {
        return UNIQUE_ID_NAME;
    }
}
