package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;

/**
 * sums up the list given as operand 0, starting at
 * the index given as operand 1.
 */
public class OpListSumRange extends OpFunction {

  public OpListSumRange() {
  }

  @Override
  public Object eval (){
    IFList values;
    Number lowerBound;

    try{
      values = (IFList) operands[0];
    }catch (ClassCastException e){
      ErrorLog.error (getClass ().getName () + ".eval(): first operand must be " +
                    "an " + IFList.class.getName () +
                    "; it is a " + operands[0].getClass ().getName ());
      return null;
    }

    try{
      lowerBound = (Number) operands[1].eval ();
    }catch (ClassCastException e){
      ErrorLog.error (getClass ().getName () + ".eval(): second operand must be " +
                    "a " + Number.class.getName () +
                    "; it is a " + operands[1].eval ().getClass ().getName ());
      return null;
    }

    if (values == null || lowerBound == null)
      return null;

    int listSize = values.size ();
    // The sum starts as NaN, which BooleanUtil.add is relied on to treat as no value yet. A lower
    // bound at or past the end of the list leaves it as NaN.
    double sum = Double.NaN;
    // A negative lower bound is passed straight to getValue.
    for (int i = lowerBound.intValue (); i < listSize; i++){
      // Each entry is cast to Number, so a non-numeric entry throws a ClassCastException.
      sum = BooleanUtil.add (sum, (Number) values.getValue (i));
    }

    return BooleanUtil.toNumber (sum);
  }

  @Override
  public  int  arity (){
    return 2;
  }

}
