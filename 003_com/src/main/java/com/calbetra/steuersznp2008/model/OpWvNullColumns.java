/*
 * Operator expression that takes two list operands and counts the positions where either list
 * holds null, returning the count as a boxed Integer.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.OperatorExpression;
import com.calbetra.model.IFList;

/**
 * Anzahl "Spalten" in Bautentabelle, in welchen für Wohneigentum nicht ausgewiesen wird!
 * 
 */
public class OpWvNullColumns extends OperatorExpression {
  public OpWvNullColumns() {
    super();
  }

  public Object eval() {
    IFList a = (IFList) operands[0];
    IFList b = (IFList) operands[1];
    int val = 0;
    // The loop is bounded by the first list's size only, so an empty first list gives 0; with [5,
    // null, 7] and [1, 2, null] the count is 2.
    for (int i = 0; i < a.size(); i++) {
      if (a.getValue(i) == null || b.getValue(i) == null) {
        val++;
      }
    }
    return new Integer(val);
  }

  public int getArity() {
    return 2;
  }
}
