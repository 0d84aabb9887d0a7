package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;

/**
 * Formats the first parameter (as a float) with the format string given as
 * second parameter and appends "%".
 */
public class OpPercentString extends OpFunction
{
 
  @Override
  public Object eval()
  {
    Number number = (Number)operands[0].eval();
    
    String format = (String) operands[1].eval();
    
    // format number 
    String s = String.format(format, number.floatValue());
    
    return s+"%";
  }

  @Override
  public int arity()
  {
      return 2;
  }

}
