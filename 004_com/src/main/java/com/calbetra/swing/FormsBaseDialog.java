/*
 * A dialog with a single setup method, initDialog.
 */
package com.calbetra.swing;

public interface FormsBaseDialog {

	void initDialog();
}
