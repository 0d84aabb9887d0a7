/*
 * Function complete rounds its first operand up to the next multiple of its second. Both operands
 * are evaluated as Numbers, and a non-number logs an error and gives null. A null value gives null
 * without logging, while a null range is logged. The range is truncated to a long before use, so a
 * range of 2.5 acts as 2.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.ErrorLog;

/**
 * Rounds value to next multiple of range greater than or
 * equal to it.
 */

public class CompleteFunction extends OpFunction
{
    public static final String COMPLETE_NAME = "complete";

    public CompleteFunction()
    {
        // nothing
    }

    @Override
    public Object eval()
    {
        Number value;
        Number range;

        try
        {
            value = (Number)operands[0].eval();
        }
        catch (ClassCastException e)
        {
            ErrorLog.error(
                    "\\complete: one of the operands " + operands[0].toString() 
                    + "is not a number.");
            return null;
        }

        if (value == null) 
        {
            return null;
        }

        try
        {
            range = (Number)operands[1].eval();
        }
        catch (ClassCastException e)
        {
            ErrorLog.error(
                    "\\complete: one of the operands " + operands[1].toString() 
                    + "is not a number.");
            return null;
        }

        if (range == null) 
        {
            ErrorLog.error("\\complete: Range is null, which is not allowed");
            return null;
        }

        // Example: value 17 with range 5 gives ceil(3.4) = 4, times 5 = 20. Value -7 gives
        // ceil(-1.4) = -1, so -5. This return always yields a Long.
        return new Long(
                (long)(Math.ceil(value.doubleValue() / range.longValue())
                   * range.longValue()));
    }

    @Override
    public int getOperandCount()
    {
        return 2;
    }

    @Override
    public String getFunctionName()
    {
        return COMPLETE_NAME;
    }

}
