/*
 * Joins the value operands into one string, writing the delimiter from operand 0 after each one; a
 * null delimiter counts as empty.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;

/**
 * Concatenates the remaining operands,
 * putting the delimiter given as operand 0
 * after each element.
 */
public class OpConcatLiegenschaftInfo extends OpFunction {

  public OpConcatLiegenschaftInfo() {
  }

  @Override
  public Object eval (){
    String delimiter = (String) operands[0].eval ();
    if (delimiter == null)
      delimiter = "";

    StringBuffer result = new StringBuffer ();
    for (int i = 1; i < operands.length; i++){
      Object o = operands[i].eval ();
      if (o != null)
        result.append (o);

      // Appended even for null values, so positions stay fixed: delimiter ";" with "a", null, "b"
      // gives "a;;b;".
      result.append (delimiter);
    }

    return result.toString ();
  }

  @Override
  public  int  arity (){
    return 16;
  }

}
