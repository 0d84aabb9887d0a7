/*
 * A button with an id, a content model and a settable icon.
 */
package com.calbetra.swing;

public interface ContentButton {

	com.calbetra.swing.ContentModel getContentModel();

	java.lang.String getId();

	void setIcon(javax.swing.Icon icon);
}
