/*
 * A dialog panel known by its string id.
 */
package com.calbetra.swing;

public interface FormPanel extends com.calbetra.swing.DialogPanel {

	java.lang.String getId();
}
