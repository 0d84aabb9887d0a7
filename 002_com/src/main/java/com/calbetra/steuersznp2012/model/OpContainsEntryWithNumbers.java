/*
 * Tests for a digit 0 to 9: a list operand passes only when every entry holds one, an operand that
 * evaluates to a String passes when it holds one, and anything else yields null.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

/**
 * Checks if every entry of a list, or a single string, contains a digit.
 */
public class OpContainsEntryWithNumbers extends OpFunction {

  public OpContainsEntryWithNumbers() {
  }

  @Override
  public Object eval (){
    if (operands[0] instanceof IFList) {
      IFList list = (IFList)operands[0];
      int validEntryCount = 0;
      for (int i=0; i<list.size(); i++) {
        if (((String)list.getValue(i)) == null) {
          // A null entry fails the whole list at once.
          return new Boolean(false);
        }

        char[] c = ((String)list.getValue(i)).toCharArray ();

        for (int j = 0; j < c.length; j++){
          if (c[j] <= '9' && c[j] >= '0'){
            validEntryCount++;
            break;
          }
        }
      }
      // The break lets each entry count at most once; an empty list gives 0 == 0, so true, while
      // ["A1","B"] gives 1 != 2, so false.
      return new Boolean(validEntryCount == (list.size()));
    } else if (operands[0].eval() instanceof String) {
      char[] c = ((String)operands[0].eval()).toCharArray ();
      for (int i = 0; i < c.length; i++){
        if (c[i] <= '9' && c[i] >= '0'){
          return new Boolean(true);
        }
      }
      return new Boolean(false);
    }
    return null;
  }


  @Override
  public  int  arity (){
    return 1;
  }

}
