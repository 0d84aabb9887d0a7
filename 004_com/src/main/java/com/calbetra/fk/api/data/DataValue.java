package com.calbetra.fk.api.data;

public interface DataValue {

	java.lang.Object asString();
}
