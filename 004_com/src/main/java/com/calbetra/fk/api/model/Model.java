package com.calbetra.fk.api.model;

public interface Model {

	com.calbetra.fk.api.model.TextProvider getTextProvider();

	java.lang.Object getContext();

	com.calbetra.core.DocType getDocType();
}
