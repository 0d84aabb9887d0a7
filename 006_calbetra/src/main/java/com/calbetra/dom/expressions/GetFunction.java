/*
 * Function get looks up a String key in a Map through MapUtil.lookup. A null map or key gives
 * null. Any exception, including a cast failure when an operand is not a Map or not a String, is
 * logged and gives null.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.MapUtil;
import com.calbetra.util.ErrorLog;

import java.util.Map;

/**
 * Wraps MapUtil.lookup(java.util.Map, String)
 */
public class GetFunction
        extends OpFunction
{
    public static final String GET_NAME = "get";

    public GetFunction()
    {
    }

    @Override
    public Object eval()
    {
        try
        {
            Map map = (Map)operands[0].eval();
            String key = (String)operands[1].eval();
            if (map == null || key == null)
                return null;
            return MapUtil.lookup(map, key);
        }
        catch (Exception e)
        {
            ErrorLog.logException(e);
            return null;
        }
    }

    @Override
    public int getOperandCount()
    {
        return 2;
    }

    @Override
    public String getFunctionName()
    {
        return GET_NAME;
    }
}
