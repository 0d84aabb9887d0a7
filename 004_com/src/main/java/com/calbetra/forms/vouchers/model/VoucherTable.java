/*
 * A voucher table, exposed as its list of rows.
 */
package com.calbetra.forms.vouchers.model;

public interface VoucherTable {

	java.util.List<com.calbetra.forms.vouchers.model.VoucherRow> getRows();
}
