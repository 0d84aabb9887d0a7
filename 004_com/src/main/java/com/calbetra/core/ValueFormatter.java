package com.calbetra.core;

import com.calbetra.data.ModelData;
import com.calbetra.forms.vouchers.model.VoucherItem;
import com.calbetra.forms.vouchers.model.VoucherNode;

import java.util.Locale;

/**
 * Formats the values of a form's model as text, and builds the voucher tree of its data.
 */
public interface ValueFormatter {

	/** Builds the tree of vouchers a form's data asks for. */
	interface VoucherBuilder {
		VoucherNode<VoucherItem> generateVoucherTree(ModelData data);
	}

	/** The value of the model key as text, or null when the formatter has no format for it. */
	default String format(Object key, Locale locale, Object value) {
		return value == null ? null : value.toString();
	}

	/** The builder of the voucher tree, or null when the form has no vouchers. */
	default VoucherBuilder getVoucherBuilder() {
		return null;
	}
}
