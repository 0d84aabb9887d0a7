package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;

public class OpSmartConcat6 extends OpFunction
{
  public OpSmartConcat6()
  {
    super();
  }
    
  /**
   * Joins the arguments with ", ", skipping null arguments.
   * 
   * If all arguments are null, an empty String is returned.
   */
  @Override
  public Object eval()
  {
    StringBuffer sb = new StringBuffer();
    for (int i=0; i<operands.length; i++)
    {
      Object s = operands[i].eval();
      
      if (s == null) 
        continue;
      else
      {
        // The separator depends on the buffer length, so a value whose text is empty adds no
        // separator before the next value.
        if (sb.length() > 0)
          sb.append(", ");
        sb.append(s);
      }
    }
    
    return sb.toString();
  }

  @Override
  public int arity()
  {
      return 6;
  }
    
}
