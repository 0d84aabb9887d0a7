package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.forms.model.VoucherTableNode;

public class OpHasVouchers extends OpFunction {
	public Object eval() {
		// The operand itself is tested, not evaluated; anything other than a VoucherTableNode counts
		// as having no vouchers.
		if (operands[0] == null || !(operands[0]instanceof VoucherTableNode))
			return new Boolean(false);
		VoucherTableNode v = (VoucherTableNode) operands[0];
		// Vouchers are loaded before the count is taken.
		v.reloadVouchers(true);
		return new Boolean(v.getVouchers().size() > 0);
	}

	@Override
	public int arity() {
		return 1;
	}
}
