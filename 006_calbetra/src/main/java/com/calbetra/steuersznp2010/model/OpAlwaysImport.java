/*
 * Evaluates its single operand and yields Boolean TRUE only when it equals one of ten fixed code
 * strings, otherwise FALSE. The comparison is case-sensitive, and a null or non-String value gives
 * FALSE.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.expressions.OpFunction;

/**
 * Returns TRUE if the operand's value is one of the codes that are always imported.
 */
public class OpAlwaysImport extends OpFunction
{
  @Override
  public Object eval()
  {
    Object val = operands[0].eval();
    if ( "DV".equals( val ) ) { return Boolean.TRUE; }
    if ( "SP".equals( val ) ) { return Boolean.TRUE; }
    if ( "SK".equals( val ) ) { return Boolean.TRUE; }
    if ( "DA".equals( val ) ) { return Boolean.TRUE; }
    if ( "GF".equals( val ) ) { return Boolean.TRUE; }
    if ( "KK".equals( val ) ) { return Boolean.TRUE; }
    if ( "PC".equals( val ) ) { return Boolean.TRUE; }
    if ( "PK".equals( val ) ) { return Boolean.TRUE; }
    if ( "LK".equals( val ) ) { return Boolean.TRUE; }
    if ( "MK".equals( val ) ) { return Boolean.TRUE; }
    return Boolean.FALSE;
  }

  @Override
  public int arity()
  {
    return 1;
  }

}
