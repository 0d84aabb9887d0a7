/*
 * Constant Long node: eval returns the stored value, and both printers give its decimal text, or
 * "null" when none was stored.
 */
package com.calbetra.dom.expressions;

public class LongLiteral extends NumericExpression
{
    private Long value;

    public LongLiteral(Long value)
    {
        this.value = value;
    }

    public void disconnectOperands()
    {
    }

    public Object eval()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return String.valueOf(value);
    }

    public String unparse()
    {
        return String.valueOf(value);
    }

}
