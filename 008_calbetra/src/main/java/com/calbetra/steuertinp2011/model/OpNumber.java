package com.calbetra.steuertinp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.Log;

/** This class implements the \number() operator.
*/
public class OpNumber extends OpFunction
{
    /**
     * Shared result for null, non-string or unparsable operands.
     */
    private static Double zero = new Double(0.0);
    
    /** Return the numeric value of the string which is argument of the
    * operator. If the argument cannot be converted to a number, 0 is
    * returned.
    * @return the numeric value of the string.
    */
    @Override
    public Object eval()
    {
        String str = null;
        Object ret = null;
	int cnt = 0;

        // The operand is evaluated again below, so it is evaluated twice.
        if (operands[cnt].eval() == null) { return zero; }

        try {
            str = (String) operands[cnt].eval();
        }
        catch (ClassCastException e) {
            Log.error("\\number: the operand " +
		      operands[cnt].toString() +"is not a string.");
            return zero;
        }


        try {
            // Accepts anything Double parses, such as "1e3" or "NaN"; surrounding blanks are
            // trimmed.
            ret = new Double(str);
        }
        catch (NumberFormatException e) {
            // just fall thru, ret is null anyway
        }

        return (ret == null) ? zero : ret;
    }

    @Override
    public int arity()
    {
        return 1;
    }
    
}
