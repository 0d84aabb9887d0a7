/*
 * Expression function of one operand that yields Boolean.TRUE when that operand evaluates to one
 * of ten fixed two-letter codes, and Boolean.FALSE otherwise.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;

/**
 * Returns true if the operand is one of the codes
 * whose values are always imported.
 */
public class OpAlwaysImport extends OpFunction{

  public OpAlwaysImport (){
  }

  @Override
  public Object eval (){
    // Evaluated once, and each test calls equals on the literal, so a null or non-String result
    // falls through to FALSE.
    Object code = operands[0].eval ();

    if ("DV".equals (code))
      return Boolean.TRUE;

    if ("SP".equals (code))
      return Boolean.TRUE;

    if ("SK".equals (code))
      return Boolean.TRUE;

    if ("DA".equals (code))
      return Boolean.TRUE;

    if ("GF".equals (code))
      return Boolean.TRUE;

    if ("KK".equals (code))
      return Boolean.TRUE;

    if ("PC".equals (code))
      return Boolean.TRUE;

    if ("PK".equals (code))
      return Boolean.TRUE;

    if ("LK".equals (code))
      return Boolean.TRUE;

    if ("MK".equals (code))
      return Boolean.TRUE;

    return Boolean.FALSE;
  }

  @Override
  public  int  arity (){
    return 1;
  }

}
