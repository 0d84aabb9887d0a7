/*
 * Function date builds a GregorianCalendar from three operands: year, month and day, in that
 * order, each converted by BooleanUtil.toInt. The month follows Calendar's numbering, where 0 is
 * January. A missing operand node gives null before anything is evaluated.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.BooleanUtil;

import java.util.GregorianCalendar;

public class DateFunction extends OpFunction
{
    public static final String DATE_NAME = "date";

    @Override
    public Object eval()
    {
        if ((operands[0] == null) || (operands[1] == null) || (operands[2] == null))
            return null;
        Object p1 = operands[0].eval();
        Object p2 = operands[1].eval();
        Object p3 = operands[2].eval();

        return new GregorianCalendar(BooleanUtil.toInt(p1),
                                     BooleanUtil.toInt(p2),
                                     BooleanUtil.toInt(p3));
    }

    @Override
    public int arity()
    {
        return 3;
    }

    @Override
    public String getOpName()
    {
        return DATE_NAME;
    }
}
