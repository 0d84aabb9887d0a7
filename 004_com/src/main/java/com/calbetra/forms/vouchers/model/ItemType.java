/*
 * Item types of the voucher model; CHECKBOX is the only constant.
 */
package com.calbetra.forms.vouchers.model;

public enum ItemType {
	CHECKBOX;
}
