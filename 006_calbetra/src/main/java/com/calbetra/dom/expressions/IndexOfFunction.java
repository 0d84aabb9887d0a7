/*
 * Function index_of returns the zero-based position of the first list element whose current value
 * equals the evaluated second operand, as a Long. It returns -1 when nothing matches, when the
 * value to find is null, or when the first operand is not a list.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.util.ErrorLog;

import java.util.Enumeration;

public class IndexOfFunction extends OpFunction
{
    public static final String INDEX_OF_NAME = "index_of";

    @Override
    public Object eval()
    {
        // The value to find is evaluated, but the first operand is cast as a node, so it must be
        // the list field itself rather than an expression that yields a list.
        Object toFind = ((IFExpression)operands[1]).eval();
        if (toFind == null)
        {
            return new Long(-1);
        }
        try
        {
            IFList value = (IFList)operands[0];
            if (value != null)
            {
                Enumeration entries = value.getEntries();
                int i = 0;
                while (entries.hasMoreElements())
                {
                    Object o = entries.nextElement();
                    if (o != null && o instanceof IFListElement)
                    {
                        if (toFind.equals(((IFListElement)o).getCurrentValue()))
                        {
                            return new Long(i);
                        }
                    }
                    // Every entry is counted, including null and non-element entries, so the
                    // result is the position in the full enumeration. If the value equals the
                    // second of x, y, z, the result is 1.
                    i++;
                }
            }
        }
        catch (ClassCastException e)
        {
            ErrorLog.error(getClass().getName()
                    + ".eval(): first operand must be an "
                    + IFList.class.getName() + "; it is a "
                    + operands[0].getClass().getName());
        }

        return new Long(-1);
    }

    /**
     * Declares its two operands through arity.
     */
    @Override
    public int arity()
    {
        return 2;
    }
}
