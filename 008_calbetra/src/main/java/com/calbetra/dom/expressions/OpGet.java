/*
 * Looks up a name, taken from the second operand's value, in a Map taken from the first operand's
 * value. The lookup goes through OverrideMaps.getOverridableValue.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.OverrideMaps;
import com.calbetra.util.Log;

import java.util.Map;

public class OpGet extends OpFunction {

    public static final String GET_NAME = "get";

    @Override
    public Object eval() {
        try {
            Map map = (Map) (operands[0].eval());
            String name = (String) (operands[1].eval());
            if (map != null && name != null)
                return OverrideMaps.getOverridableValue(map, name);

            return null;
        } catch (Exception e) {
            Log.errorThrowable (e);
        }
        return null;
    }

    @Override
    public int arity() {
        return 2;
    }

    @Override
    public String getOpName() {
        return GET_NAME;
    }

}
