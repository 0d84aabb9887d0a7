/*
 * Unary operator: true when its operand is a voucher table that still holds at least one voucher
 * after reloadVouchers(true) runs; false for null or any other operand.
 */
package com.calbetra.steuersznp2009.model;

import com.calbetra.dom.expressions.OperatorExpression;
import com.calbetra.forms.model.VoucherTableNode;

public class OpHasVouchers extends OperatorExpression {
    
    public Object eval() {
        if (operands[0] == null || !(operands[0] instanceof VoucherTableNode)) {
            return new Boolean(false);
        }

        VoucherTableNode table = (VoucherTableNode)operands[0];
        table.reloadVouchers(true);
        return new Boolean(table.getVouchers().size() > 0);
    }
    
    public int getArity() {
        return 1;
    }
}
