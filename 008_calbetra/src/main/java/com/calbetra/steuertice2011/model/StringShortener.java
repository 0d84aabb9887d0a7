/*
 * Expression function that cuts its first operand to the length given by its second operand and
 * appends an ellipsis.
 */
package com.calbetra.steuertice2011.model;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.expressions.OpFunction;

/**
 * Gives back a shorter substring of the given string
 */
public class StringShortener extends OpFunction{

    @Override
    public Object eval()
    {
        String fullStr = (String) operands[0].eval();
        int size = NumberMath.toIntOrZero(operands[1].eval());
        // Null or shorter strings return unchanged; 'Lugano' with size 3 gives 'Lug...'.
        if (fullStr == null || fullStr.length() < size)
            return fullStr;
        else
            return (fullStr.substring(0, size) + "...");
    }

    @Override
    public int arity()
    {
        return 2;
    }


}
