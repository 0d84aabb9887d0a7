/*
 * Function complete rounds the first operand up to the next multiple of the second; for example,
 * 23 and 10 give ceil(2.3) = 3, times 10, which is 30.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

  public class RoundUpToMultiple extends OpFunction {

  public static final String NAME = "complete";

  public Object eval() {
    Number firstOperand = null;
    Number secondOperand = null;
    try {
      firstOperand = (Number) operands[0].eval();
    }
    catch (ClassCastException e) {
      Log.error("\\complete: one of the operands " + operands[0].toString() + "is not a number.");
      return null;
    }
    // A null first operand gives null without logging, while a null second operand is logged.
    if (firstOperand == null) {
      return null;
    }
    try {
      secondOperand = (Number) operands[1].eval();
    }
    catch (ClassCastException e) {
      Log.error("\\complete: one of the operands " + operands[1].toString() + "is not a number.");
      return null;
    }
    if (secondOperand == null) {
      Log.error("\\complete: Range is null, which is not allowed");
      return null;
    }
    // The second operand is truncated to a whole number first, so 2.5 acts as 2; the product is
    // truncated to long and returned as a Long.
    double ceiledNum = Math.ceil(firstOperand.doubleValue() / secondOperand.longValue());
    long ceiledAndRangeMultiplied = (long)(ceiledNum * secondOperand.longValue());
    return new Long(ceiledAndRangeMultiplied);
  }
  	public int arity() {
  		return 2;
  	}

    public String getOpName() {return NAME;}
}
