package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

/**
 * given two lists of the same size:
 * each entry must be null exactly when the corresponding
 * entry in the other list is null.
 * result is either true or false.
 */
public class OpBothOrNoneNull extends OpFunction {

  public OpBothOrNoneNull (){
  }

  @Override
  public Object eval (){
    IFList aList = (IFList) operands[0];
    IFList bList = (IFList) operands[1];

    boolean result = true;
    // A missing list gives false, never an exception.
    if (aList == null || bList == null)
      return new Boolean (false);

    if (aList.size () != bList.size ())
      return new Boolean (false);

    // The loop stops at the first mismatch.
    for (int i = 0; result && i < aList.size (); i++){
      // The XOR is true exactly when both entries are set or both are null. For example, set and
      // null gives true ^ true, which is false.
      result &= (aList.getValue (i) != null) ^ (bList.getValue (i) == null);
    }

    return new Boolean (result);
  }

  @Override
  public  int  arity (){
    return 2;
  }


}
