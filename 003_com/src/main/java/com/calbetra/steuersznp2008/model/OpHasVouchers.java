/*
 * Returns true only when the operand node itself, not its evaluated value, is a VoucherTableNode
 * whose vouchers, reloaded first, are not empty; in every other case it returns false.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.OperatorExpression;
import com.calbetra.forms.model.VoucherTableNode;

public class OpHasVouchers extends OperatorExpression {

	public Object eval() {
		if (operands[0] == null) {
			return new Boolean(false);
		}
		if (operands[0] instanceof VoucherTableNode) {
			VoucherTableNode node = (VoucherTableNode)operands[0];

			// load the vouchers before counting them
			node.reloadVouchers(true);

			return new Boolean(node.getVouchers().size() > 0);
		}else{
			return new Boolean(false);
		}
	}

	public int getArity() {
		return 1;
	}
}
