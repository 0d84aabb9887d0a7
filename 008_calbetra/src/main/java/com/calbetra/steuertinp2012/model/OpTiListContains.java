/*
 * Expression function ti_list_contains tests whether a list operand holds a given value, returning
 * Boolean.TRUE at the first match and Boolean.FALSE otherwise.
 */
package com.calbetra.steuertinp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.util.Log;

import java.util.Enumeration;

/**
 * OpTiListContains.java
 * <p>
 * Returns whether the list given as first operand contains the value
 * of the second operand.
 * 
 */
public class OpTiListContains extends OpFunction
{
    
    public static final String FUNCTION_NAME = "ti_list_contains";

    @Override
    public int arity()
    {
        return 2; // an IFList and value which is contained or not
    }

    @Override
    public Object eval()
    {
        Object whatExactly = operands[1].eval();
        
        try
        {
            // Operand 0 is cast as the list node itself without being evaluated, while operand 1
            // is evaluated. A non-list operand 0 is logged and yields FALSE.
            IFList whatList = (IFList) operands[0];

            if( whatList != null )
            {
                for (Enumeration e = whatList.getEntries(); e.hasMoreElements();)
                {
                    
                    Object element = e.nextElement();

                    // Entries that are not IFListElement instances are skipped.
                    if (element != null && element instanceof IFListElement)
                    {
                        
                        Object value = ((IFListElement) element).getCurrentValue();
                                                
                        // A null search value matches an entry whose current value is null;
                        // otherwise equals decides, so a Long 1 does not match an Integer 1.
                        if(    (whatExactly == null && value == null)
                            || (whatExactly != null && whatExactly.equals( value ))
                        )
                        return Boolean.TRUE;
                    }
                }
            }
        }
        catch (ClassCastException e)
        {
            Log.error(getClass().getName() + ".eval(): first operand must be an " + IFList.class.getName() + "; it is a "
                    + operands[0].getClass().getName());
        }

        return Boolean.FALSE;
    }
}
