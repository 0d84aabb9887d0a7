package com.calbetra.dom.expressions;

/**
 * Checks whether an expression is evaluated based
 * on imported data or not.
 */
public class ImportedFunction extends OpFunction
{
    public static final String IMPORTED_NAME = "imported";

    public ImportedFunction()
    {
    }

    @Override
    public Object eval()
    {
        return operands[0]!=null ? new Boolean(operands[0].evalImported())
                            : Boolean.FALSE;
    }

    @Override
    public int getOperandCount()
    {
        return 1;
    }

    @Override
    public String getFunctionName()
    {
        return IMPORTED_NAME;
    }
}
