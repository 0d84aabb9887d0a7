/*
 * Builds a GregorianCalendar from three operands taken as year, month and day. Each value is
 * converted by NumberMath.toIntOrZero.
 */
package com.calbetra.dom.expressions;

import com.calbetra.calc.NumberMath;

import java.util.GregorianCalendar;

/**
 * Returns a new date from three components.
 */
public class OpDate extends OpFunction {

    public static final String DATE_NAME = "date";

    @Override
    public Object eval() {
        // Any missing operand gives null before anything is evaluated.
        if (operands[0] == null || operands[1] == null || operands[2] == null)
            return null;
        Object argYear = operands[0].eval();
        Object argMonth = operands[1].eval();
        Object argDay = operands[2].eval();
        // GregorianCalendar counts months from zero, so year 2020, month 1, day 15 gives 15
        // February 2020.
        return new GregorianCalendar(NumberMath.toIntOrZero(argYear),
                                     NumberMath.toIntOrZero(argMonth),
                                     NumberMath.toIntOrZero(argDay));
    }

    @Override
    public int arity() {
        return 3;
    }

    @Override
    public String getOpName() {
        return DATE_NAME;
    }

}
