package com.calbetra.fk.api.model;

public interface Model extends com.calbetra.fk.api.model.DataModel {

	com.calbetra.fk.api.model.TextProvider getTextProvider();

	java.lang.Object getContext();

	com.calbetra.core.DocType getDocType();
}
