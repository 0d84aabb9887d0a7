package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;

import java.util.Vector;

/**
 * operand 0 is a prefix.
 * The non-empty values of the remaining operands are appended to it,
 * separated by ", " and with " und " before the last one.
 * Result is null if there is no prefix or no value.
 */
public class OpCommaString3 extends OpFunction {

  public OpCommaString3 (){
  }

  @Override
  public Object eval (){
    // vector to hold the non-empty Strings.
    Vector retVal  = new Vector ();
    String prefix  = (String) operands[0].eval ();

    if (prefix == null)
      return null;

    for (int i = 1; i < operands.length; i++){
      Object value = operands[i].eval ();
      // Empty strings are skipped just like nulls; a non-String value throws a ClassCastException.
      if (value != null && (((String)value).length ()) > 0){
        retVal.addElement (value);
      }
    }

    if (retVal.size () == 0)
      return null;
    else if (retVal.size () == 1)
      return prefix + (String)retVal.elementAt (0);

    // convert the vector to a comma separated list.
    StringBuffer result = new StringBuffer ();
    result.append (prefix);
    result.append ((String)retVal.elementAt (0));

    // The middle values get ", " before them, and the last one gets " und ". For example, with a
    // prefix P and values a, b, c the result is "Pa, b und c".
    for (int i = 1; i < retVal.size () - 1; i++){
      result.append (", ");
      result.append ((String)retVal.elementAt (i));
    }

    //append an and before the 'last' element.
    result.append(" und ");
    result.append((String)retVal.elementAt (retVal.size () - 1));

    return result.toString ();

  }

  @Override
  public  int  arity (){
    // The operand count is 4, but the loop reads however many operands are present.
    return 4;
  }

}
