package com.calbetra.forms.vouchers.model;

import java.util.List;

/**
 * A node of a voucher tree: an item and the nodes below it.
 */
public interface VoucherNode<T> {

	T getItem();

	/** The item, as {@link #getItem()}. */
	default T getValue() {
		return getItem();
	}

	List<VoucherNode<T>> getChildren();
}
