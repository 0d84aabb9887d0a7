/*
 * Reports as a Boolean whether a voucher table operand holds any vouchers; any other operand gives
 * false.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.forms.model.VoucherTableNode;

/**
 * checks whether the entry list given as operand 0
 * has any entries.
 */
public class OpHasVouchers extends OpFunction {

  public OpHasVouchers() {
  }

  @Override
  public Object eval (){
    if (operands[0] != null && operands[0] instanceof VoucherTableNode){
      VoucherTableNode vouchers = (VoucherTableNode)operands[0];
      // Reloaded with true before counting, so the size read is the one after the reload.
      vouchers.reloadVouchers (true);

      return new Boolean (vouchers.getVouchers ().size () > 0);
    }
    else
      return new Boolean (false);
  }

  @Override
  public  int  arity (){
    return 1;
  }

}
