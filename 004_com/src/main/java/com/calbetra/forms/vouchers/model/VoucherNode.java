package com.calbetra.forms.vouchers.model;

public interface VoucherNode {
}
