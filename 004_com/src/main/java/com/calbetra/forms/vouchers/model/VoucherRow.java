package com.calbetra.forms.vouchers.model;

/**
 * A row of a voucher table: its items, one a column.
 */
public interface VoucherRow extends Iterable<VoucherItem> {
}
