package com.calbetra.fk.api.model;

public interface TransientModel {

	void initialize();

	java.lang.Object load(java.lang.Object value, java.lang.Object value2);
}
