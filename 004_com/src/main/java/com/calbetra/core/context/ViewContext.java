/*
 * A view's data model that also exposes the form base behind it.
 */
package com.calbetra.core.context;

public interface ViewContext extends com.calbetra.fk.api.model.DataModel {

	java.lang.Object getFormBase();
}
