package com.calbetra.forms.vouchers.model;

public interface VoucherItem {

	java.lang.Object Kind = null;

	java.lang.String getModelId();

	java.lang.String getType();

	java.lang.String getKey();

	java.lang.Object getRawValue();

	java.lang.String getText();

	java.util.HashMap<java.lang.Integer,com.calbetra.data.ValueContext> getValues();

	java.lang.Object getDepth();
}
