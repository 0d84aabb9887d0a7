/*
 * Expression function of two operands, a string and a length, returning the string cut to that
 * many characters plus "..." when it is at least that long, otherwise unchanged.
 */
package com.calbetra.steuertice2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.calc.NumberMath;

/**
 * Function that shortens strings to a desired length and appends "...".
 */
public class StringShortener extends OpFunction {

  @Override
  public Object eval() {
    String value = (String) operands [0].eval();
    int length = NumberMath.toIntOrZero(operands [1].eval());
    // Because of >=, a string exactly as long as the limit also gains "...": "abc" with 3 gives
    // "abc...".
    if (value != null && value.length() >= length) {
      return value.substring(0,length) + "...";
    } else {
      return value;
    }
  }
  
  @Override
  public int arity() {
    return 2;
  }

}
