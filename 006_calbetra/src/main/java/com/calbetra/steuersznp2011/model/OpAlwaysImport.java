/*
 * Expression function of one operand that yields Boolean.TRUE when the operand equals one of ten
 * fixed codes and Boolean.FALSE otherwise. A null or non-matching value yields FALSE.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;

public class OpAlwaysImport extends OpFunction
{

  public OpAlwaysImport()
  {
  }

  @Override
  public Object eval()
  {
    Object value = operands[0].eval();
    // Comparisons are exact and case-sensitive because each uses String.equals on the constant.
    if ("DV".equals(value))
    {
      return Boolean.TRUE;
    }
    if ("SP".equals(value))
    {
      return Boolean.TRUE;
    }
    if ("SK".equals(value))
    {
      return Boolean.TRUE;
    }
    if ("DA".equals(value))
    {
      return Boolean.TRUE;
    }
    if ("GF".equals(value))
    {
      return Boolean.TRUE;
    }
    if ("KK".equals(value))
    {
      return Boolean.TRUE;
    }
    if ("PC".equals(value))
    {
      return Boolean.TRUE;
    }
    if ("PK".equals(value))
    {
      return Boolean.TRUE;
    }
    if ("LK".equals(value))
    {
      return Boolean.TRUE;
    }
    if ("MK".equals(value))
    {
      return Boolean.TRUE;
    }
    return Boolean.FALSE;
  }

  @Override
  public int arity()
  {
    return 1;
  }
}
