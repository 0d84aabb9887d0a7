/*
 * Checks for ASCII digits in two modes. When the operand object is itself an IFList, every entry
 * must contain a digit. Otherwise the operand is evaluated, and a String yields true if it
 * contains any digit. Any other value gives null.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

/**
 * Return true if ALL entries have digits in them
 * null entries return false
 */
public class OpContainsEntryWithNumbers extends OpFunction {

  public Object eval() {
    if (this.operands[0] instanceof IFList) {
      IFList x = (IFList)this.operands[0];
      int rv = 0;
      for (int j = 0; j < x.size(); j++) {
        // A null entry ends the check with false at once.
        if ((String)x.getValue(j) == null) {
          return new Boolean(false);
        }

        char[] chars = ((String)x.getValue(j)).toCharArray();
        for (int i = 0; i < chars.length; i++) {
          if (chars[i] <= '9' && chars[i] >= '0') {
            rv++;
            break;
          }
        }
      }
      // Counts entries containing a digit; an empty list gives 0 == 0, which is true.
      return new Boolean(rv==x.size());
    } else if (this.operands[0].eval() instanceof String) {
      char[] chars = ((String)this.operands[0].eval()).toCharArray();
      for (int i = 0; i < chars.length; i++) {
        if (chars[i] <= '9' && chars[i] >= '0') {
          return new Boolean(true);
        }
      }
      return new Boolean(false);
    }
    return null;
  }

  public int arity() {
    return 1;
  }

}
