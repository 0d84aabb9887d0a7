/*
 * Constant Boolean node: eval returns the stored value, and both printers show $T only for TRUE,
 * and $F for FALSE or null.
 */
package com.calbetra.dom.expressions;

public class BooleanLiteral extends AbstractExpression
{
    private Boolean value;

    public BooleanLiteral(Boolean b)
    {
        value = b;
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
        return Boolean.TRUE.equals(value) ? "$T" : "$F";
    }

    public String unparse()
    {
        return Boolean.TRUE.equals(value) ? "$T" : "$F";
    }
}
