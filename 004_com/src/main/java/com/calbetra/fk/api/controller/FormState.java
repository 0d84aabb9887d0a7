package com.calbetra.fk.api.controller;

public interface FormState {

	void setFormId(java.lang.String text);

	void setPageId(java.lang.String text);

	boolean getFormId();
}
