package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.Operator;
import com.calbetra.forms.model.FormEntryList;

/**
 * checks whether the entry list given as operand 0
 * has any entries.
 */
public class OpHasVouchers extends Operator {

  public OpHasVouchers() {
  }

  @Override
  public Object eval (){
    // A missing operand, or one that is not an entry list, counts as having no vouchers.
    if (operands[0] != null && operands[0] instanceof FormEntryList){
      FormEntryList vouchers = (FormEntryList)operands[0];
      // Checking the list also marks it as included in the model, so this check has a side effect.
      vouchers.setIncludedInModel (true);

      return new Boolean (vouchers.getEntries ().size () > 0);
    }
    else
      return new Boolean (false);
  }

  @Override
  public  int  getOperandCount (){
    return 1;
  }

}
