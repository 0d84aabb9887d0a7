/*
 * A voucher item used as a chapter; it adds nothing to VoucherItem.
 */
package com.calbetra.forms.vouchers.model;

public interface VoucherChapter extends com.calbetra.forms.vouchers.model.VoucherItem {
}
