package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;

/**
 * Joins all parameters except the last one, using the last parameter as
 * separator. Null parameters are skipped.
 */
public class OpSmartConcat2 extends OpFunction
{

  @Override
  public Object eval()
  {
    StringBuffer sb = new StringBuffer();
    
    // The last operand is the separator; null means values are joined with nothing between them.
    String sep = (String)operands[operands.length-1].eval();
    if (sep == null) sep = "";
    
    for (int i=0; i<operands.length-1; i++)
    {
      Object s = operands[i].eval();
      
      if (s == null) 
        continue;
      else
      {
        // The separator goes only between kept values, e.g. "a", null, "b" with "-" gives "a-b".
        if (sb.length() > 0)
          sb.append(sep);
        sb.append(s);
      }
    }
    
    return sb.toString();
  }

  @Override
  public int arity()
  {
    return 3;
  }

}
