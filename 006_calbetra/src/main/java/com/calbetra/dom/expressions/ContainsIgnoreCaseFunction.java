/*
 * Function contains_ignore_case is true when the text of the first operand contains the second,
 * comparing both after upper-casing, so "Hello" contains "LL".
 */
package com.calbetra.dom.expressions;

public class ContainsIgnoreCaseFunction extends OpFunction
{
    public static final String CONTAINS_IGNORE_CASE_NAME = "contains_ignore_case";

    public ContainsIgnoreCaseFunction()
    {
    }

    @Override
    public Object eval()
    {
        Object op1 = operands[0].eval();
        Object op2 = operands[1].eval();

        // A null haystack never contains anything, while a null search text counts as found.
        if (op1 == null)
            return Boolean.FALSE;
        if (op2 == null)
            return Boolean.TRUE;

        return op1.toString().toUpperCase().indexOf(op2.toString().toUpperCase())
               >= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public int getOperandCount()
    {
        return 2;
    }

    @Override
    public String getFunctionName()
    {
        return CONTAINS_IGNORE_CASE_NAME;
    }
}
