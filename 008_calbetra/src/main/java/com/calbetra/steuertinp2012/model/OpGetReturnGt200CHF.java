package com.calbetra.steuertinp2012.model;

import com.calbetra.dom.expressions.OpFunction;

import java.util.Hashtable;

/**
 * OpGetReturnGt200CHF
 * <p>
 * Returns whether the value stored in the table under the given key is
 * greater than the given limit.
 *
 */
public class OpGetReturnGt200CHF extends OpFunction
{

    /* (non-Javadoc)
     * @see com.calbetra.dom.expressions.OpFunction#eval()
     */
    @Override
    public Object eval()
    {
        Hashtable returnTable = (Hashtable) operands[0].eval();
        String whichZiffer = (String) operands[1].eval();
        Number scanTaxValue = (Number) operands[2].eval();
        
        // A missing key gives false rather than an exception. A non-Number stored value, or a null
        // limit, still throws.
        if (returnTable.get(whichZiffer) == null)
        {
            return Boolean.FALSE;
        }
        // The test is strictly greater: a value equal to the limit returns false.
        if(((Number) returnTable.get(whichZiffer)).doubleValue() > scanTaxValue.doubleValue() )
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }

    /* (non-Javadoc)
     * @see com.calbetra.dom.expressions.OpFunction#arity()
     */
    @Override
    public int arity()
    {
        return 3;
    }

}
