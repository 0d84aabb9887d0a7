/*
 * Rounds its first numeric operand up to the next multiple of the second and returns the result as
 * a Long, or returns null when either operand is null or is not a Number.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class CompleteFunction extends OperatorExpression {

        public static final String COMPLETE_NAME = "complete";

	public Object eval() {
                Number value=null, range=null;
                try{
                    value=(Number)operands[0].eval();
                    
                }catch(ClassCastException e){
                        Log.error("\\complete: one of the operands " + operands[0].toString() + "is not a number.");
                        return null;
                }
                
                // A null value gives null without logging, while a null range is logged as an
                // error.
                if(value==null){
                    return null;
                }

                try{
                    range=(Number)operands[1].eval();
                    
                }catch(ClassCastException e){
                        Log.error("\\complete: one of the operands " + operands[1].toString() + "is not a number.");
                        return null;
                }
                if(range==null){
                    Log.error("\\complete: Range is null, which is not allowed");
                    return null;
                }
	        // The value is divided as a double but the range is taken as a long, so a fractional
	        // range is truncated first; for value 7 and range 5, ceil(7/5) is 2 and the result is
	        // 10.
	        return new Long((long)(Math.ceil(value.doubleValue()/range.longValue())*range.longValue()));
	}

        public int getArity() {
                return 2;
        }

        public String getName2() {
                return COMPLETE_NAME;
        }
}
