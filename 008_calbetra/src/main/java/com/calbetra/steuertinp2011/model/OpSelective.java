/*
 * Expression function with four operands: mode, match value, container list and values list. For
 * each container entry whose current value equals the match value, it either counts the entry
 * (mode 1) or adds the values-list entry at the same index.
 */
package com.calbetra.steuertinp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.util.Log;

/** This class implements the "selective add": it adds up the values (mode 1:
* counts the entries) whose container entry equals the given value.
*/
public class OpSelective extends OpFunction {
    public final static long MODE_ONE = 1;
    public final static long MODE_TWO = 2;

    @Override
    public Object eval() {
        //
        // get the arguments
        //
        Object value = operands[1].eval();
        
        // A null match value returns 0 before the mode operand is evaluated.
        if(value == null) return 0;
        
        long mode = ((Number)operands[0].eval()).longValue();

        Number sum = null;

        try {
            // Operands 2 and 3 are cast as list nodes directly rather than evaluated. A failing
            // cast is logged, and because sum is still null at that point, 0 is returned.
            IFList containerList = (IFList) operands[2];
            IFList valuesList    = (IFList) operands[3];

            if (containerList != null) {
        		for(int i = 0; i < containerList.size();i++) { 
        		    IFListElement container = containerList.getEntry(i);
        		    // Example: containers [A, B, A], values [10, 20, 5], match A gives 2 in mode 1
        		    // and 15 in any other mode.
        		    if(container != null & container instanceof IFListElement && 
        		            value.equals(container.getCurrentValue()))
        			sum = NumberMath.addObjects(sum, mode==1? 1 : valuesList.getValue(i));
        		}
            }
        }
        catch (ClassCastException e)
        {
            Log.error(getClass().getName() + ".eval(): second and third operand must be an " +
            		  IFList.class.getName() + "; it is a " +
					  operands[1].getClass().getName() + " " +
					  operands[2].getClass().getName());
        }

        // When no entry matches, the result is 0 rather than null.
        return sum == null ? 0 : sum;
    }

    @Override
    public int arity() {
        return 4;
    }

}
