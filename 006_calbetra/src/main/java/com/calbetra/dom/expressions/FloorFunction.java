/*
 * Function floor rounds its numeric operand toward negative infinity and returns a Long, so 2.7
 * gives 2 and -2.5 gives -3. A null value gives null, and a non-number logs an error and gives
 * null.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.ErrorLog;

public class FloorFunction
        extends OpFunction
{
    public static final String FLOOR_NAME = "floor";

    public FloorFunction()
    {
    }

    @Override
    public Object eval()
    {
        Number arg;

        try
        {
            arg = (Number)operands[0].eval();
        }
        catch (ClassCastException e)
        {
            ErrorLog.error(
                    "\\floor: the operand " + operands[0].toString() 
                    + "is not a number.");
            return null;
        }

        if (arg == null)
            return null;

        return new Long((long) (Math.floor(arg.doubleValue())));
    }

    @Override
    public int getOperandCount()
    {
        return 1;
    }
}
