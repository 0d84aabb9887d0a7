/*
 * The operand node itself, not its evaluated value, must be a VoucherTableNode. The result is true
 * when it holds at least one voucher after reloading.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.forms.model.VoucherTableNode;

public class OpHasVouchers extends OpFunction
{

  public Object eval()
  {
    if ( operands[0] == null || ! ( operands[0] instanceof VoucherTableNode ) ) {
      return new Boolean( false );
    }
    VoucherTableNode holder = (VoucherTableNode)operands[0];
    holder.reloadVouchers( true );
    return new Boolean( holder.getVouchers().size() > 0 );
  }

  public int arity()
  {
    return 1;
  }

}
