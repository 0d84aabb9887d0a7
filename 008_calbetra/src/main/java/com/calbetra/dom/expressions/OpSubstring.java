package com.calbetra.dom.expressions;

import com.calbetra.calc.NumberMath;
import com.calbetra.util.Log;

/**
 * Returns a substring of the first argument.
 * Positions are handled zero based like in Java, not like in POI Functions.
 */
public class OpSubstring extends OpFunction {

    public static final String SUBSTRING_NAME = "substring";

    @Override
    public Object eval() {
        Object arg0, arg1, arg2 ;   //java.lang.Object
        arg0 = operands[0].eval();
        arg1 = operands[1].eval();
        arg2 = operands[2].eval();
        // Non-numeric or null positions become 0.
        int start = NumberMath.toIntOrZero(arg1);
        int end = NumberMath.toIntOrZero(arg2);

        if (arg0 instanceof String) {
            String argStr = (String)arg0;
            // Start below 0 is raised to 0 and end is capped at the length; start greater than
            // end, or greater than the length, still throws. For example, "hello" with 1 and 99
            // gives "ello".
            return argStr.substring((start < 0) ? 0 : start,
                end > argStr.length() ? argStr.length() : end);
        } else {
            Log.error("OpSubstring: operant 0 ("+arg0+") musst be a String");
        }
        return null;
    }

   @Override
   public int arity() {
        return 3;
    }

    @Override
    public String getOpName() {
        return SUBSTRING_NAME;
    }

}
