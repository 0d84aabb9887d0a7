package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

/**
 * Operands are
 * hasAlterUnder6List
 * hasNameList
 * hasAlterOver18List
 * 
 * all must have the same length.
 * each element must follow the rule:
 * if hasName or hasAlterOver18 is non-null, then hasAlterUnder6 must be non-null;
 * otherwise hasAlterUnder6 must be null.
 * 
 * Result is a Boolean.
 */
public class OpBuildPairOrAllNull extends OpFunction {

  public OpBuildPairOrAllNull (){
  }

  @Override
  public Object eval (){
    IFList hasAlterUnder6List = (IFList) this.operands[0];
    IFList hasNameList = (IFList) this.operands[1];
    IFList hasAlterOver18List = (IFList) this.operands[2];

    boolean result = true;
    if (hasAlterUnder6List == null || hasNameList == null || hasAlterOver18List == null)
      return new Boolean (false);

    // The lists are compared by length first, so getValue is never called past the end of a
    // shorter list.
    if (hasNameList.size () != hasAlterOver18List.size () || 
        hasNameList.size () != hasAlterUnder6List.size ())
      return new Boolean (false);

    for (int i = 0; result && i < hasNameList.size (); i++){
      // A row needs the under-6 value when it has a name or an over-18 value.
      boolean needsAgeUnder6 = ((hasNameList.getValue (i) != null) || 
                                (hasAlterOver18List.getValue (i) != null));
      // The XOR holds when needsAgeUnder6 agrees with the under-6 value being set. For example,
      // needs it but null gives true ^ true, which is false.
      result &= needsAgeUnder6 ^ (hasAlterUnder6List.getValue (i) == null);
    }

    return new Boolean (result);
  }

  @Override
  public  int  arity (){
    return 3;
  }


}
