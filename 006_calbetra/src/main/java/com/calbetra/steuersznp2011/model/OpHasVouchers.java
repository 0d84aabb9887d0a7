package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.forms.model.VoucherField;

public class OpHasVouchers extends OpFunction {
	public Object eval() {
		// The operand itself is tested, not evaluated; anything other than a VoucherField counts
		// as having no vouchers.
		if (operands[0] == null || !(operands[0]instanceof VoucherField))
			return new Boolean(false);
		VoucherField v = (VoucherField) operands[0];
		// Vouchers are loaded before the count is taken.
		v.load(true);
		return new Boolean(v.getVouchers().size() > 0);
	}

	@Override
	public int arity() {
		return 1;
	}
}
