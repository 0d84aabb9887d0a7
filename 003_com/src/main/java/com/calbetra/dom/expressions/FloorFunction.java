/*
 * Rounds a numeric operand down to a whole Long and returns null for a null or non-numeric
 * operand.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class FloorFunction extends OperatorExpression {

	public static final String FLOOR_NAME = "floor";

	public Object eval() {
		Number value=null, range=null;
        try{
            value=(Number)operands[0].eval();
            
        }catch(ClassCastException e){
                Log.error("\\floor: the operand " + operands[0].toString() + "is not a number.");
                return null;
        }
        
        if(value==null){
            return null;
        }
        
        // Math.floor rounds toward negative infinity, so -2.5 gives -3 and 2.5 gives 2.
        return new Long((long)Math.floor(value.doubleValue()));
	}

    public int getArity() {
        return 1;
    }

}
