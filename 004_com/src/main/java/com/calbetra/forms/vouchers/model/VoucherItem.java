/*
 * An item of a voucher tree. It tells whether it has a kind and gives its model id, type, key, raw
 * value, text, per-index value contexts and depth.
 */
package com.calbetra.forms.vouchers.model;

public interface VoucherItem {

	/** What an item of a voucher tree is. */
	enum Kind {
		CHAPTER, TABLE, ITEM
	}

	boolean hasKind(Kind kind);

	default boolean is(Kind kind) {
		return hasKind(kind);
	}

	java.lang.String getModelId();

	java.lang.String getType();

	java.lang.String getKey();

	java.lang.Object getRawValue();

	java.lang.String getText();

	java.util.HashMap<java.lang.Integer,com.calbetra.data.ValueContext> getValues();

	java.lang.Object getDepth();
}
