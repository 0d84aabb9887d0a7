/*
 * Looks up a string key in a map operand through OverrideUtils, and returns null when either
 * operand is null or any exception is raised.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;
import com.calbetra.util.OverrideUtils;

import java.util.Map;

public class GetFunction extends OperatorExpression {

    public static final String GET_NAME = "get";


    public Object eval() {

        try {
            Map map = (Map) operands[0].eval();
            String key = (String) operands[1].eval();
            if(map == null || key == null)
                return null;
            // The map is cast to Hashtable here, so another Map type throws ClassCastException,
            // which the catch logs and turns into null.
            return OverrideUtils.getOverriddenValue((java.util.Hashtable) map, key);
        }
        catch (Exception e) {
            Log.logException(e);
            return null;
        }
    }

    public int getArity() {
        return 2;
    }

    public String getName2() {
        return GET_NAME;
    }
   

}
