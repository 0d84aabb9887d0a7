package com.calbetra.swing;

/**
 * The main panel of a forms dialog.
 */
public interface DialogPanel extends com.calbetra.swing.FormsPanel {

	boolean isScrollable();

	void populateDebugPopup(javax.swing.JPopupMenu menu);

	void setControllerData(com.calbetra.fk.api.model.ModelSource modelSource);
}
