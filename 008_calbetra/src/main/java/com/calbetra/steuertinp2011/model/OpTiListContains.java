/*
 * Expression function ti_list_contains: it yields TRUE when any entry of the list given as first
 * operand has a current value equal to the evaluated second operand, and FALSE otherwise.
 */
package com.calbetra.steuertinp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.Log;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;

import java.util.Enumeration;

/** This class implements the ti_list_contains operator.
*/
public class OpTiListContains extends OpFunction {
    public final static String OPERATOR_NAME = "ti_list_contains";
   
    @Override
    public int arity() {
        return 2;
    }

    @Override
    public Object eval() {
        //
        // get the arguments
        //
        Object value = operands[1].eval();
        
        try {
            // The list operand is cast directly rather than evaluated; a non-list operand is
            // logged and the result is FALSE.
            IFList containerList = (IFList) operands[0];

            if (containerList != null) {
            	Enumeration e = containerList.getEntries();
            	while (e.hasMoreElements()) {
            		Object ent = e.nextElement();
					// Entries that are null or not IFListElement are skipped rather than compared.
					if(ent == null  || !(ent instanceof IFListElement)) continue;
					Object entval = ((IFListElement)ent).getCurrentValue();
					// A null value matches a null entry value. For example, entries ["A", null]
					// with value null give TRUE, and with value "B" give FALSE.
					if(value == null && entval == null || value != null && value.equals(entval)) return Boolean.TRUE;
            	}
            }
        }
        catch (ClassCastException e)
        {
            Log.error(getClass().getName() + ".eval(): first operand must be an " +
            		  IFList.class.getName() + "; it is a " +
					  operands[0].getClass().getName());
        }

        return Boolean.FALSE;
    }

}
