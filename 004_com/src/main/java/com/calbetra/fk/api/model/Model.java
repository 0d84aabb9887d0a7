/*
 * A DataModel that also exposes a TextProvider and a DocType, and redeclares getContext.
 */
package com.calbetra.fk.api.model;

public interface Model extends com.calbetra.fk.api.model.DataModel {

	com.calbetra.fk.api.model.TextProvider getTextProvider();

	com.calbetra.fk.api.data.DataValue getContext();

	com.calbetra.core.DocType getDocType();
}
