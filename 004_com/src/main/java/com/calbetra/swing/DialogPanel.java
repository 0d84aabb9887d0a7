package com.calbetra.swing;

public interface DialogPanel extends com.calbetra.swing.FormsPanel {

	boolean isScrollable();

	void populateDebugPopup(javax.swing.JPopupMenu jPopupMenu);

	boolean getBorder();

	void setBorder(com.calbetra.swing.TitleBorder titleBorder);

	java.lang.String getId();

	void setModel(com.calbetra.fk.api.model.ModelSource modelSource);

	boolean isResizable();

	void setController(com.calbetra.swing.controller.ActionContext actionContext);

	void setId(java.lang.String text);

	void setControllerData(com.calbetra.fk.api.model.ModelSource modelSource);
}
