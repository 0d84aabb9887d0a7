/*
 * A Swing Action that can have dialogs added and removed.
 */
package com.calbetra.actions;

public interface DialogAwareAction extends javax.swing.Action {

	void addDialog(java.lang.Object formsDialog);

	void removeDialog(java.lang.Object formsDialog);
}
