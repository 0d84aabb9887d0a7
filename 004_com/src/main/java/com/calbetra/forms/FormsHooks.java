/*
 * Declares the calls through which a forms desktop gets its desktop and workspace layouts, updates
 * command states, handles and finds commands by string, and builds its import dialogs. Several
 * methods take the desktop as a plain Object, so an implementation must check or cast it itself.
 */
package com.calbetra.forms;

public interface FormsHooks {

	com.calbetra.forms.swing.actionbuilders.DesktopLayout createDesktopLayout(java.lang.Object formsDesktop);

	com.calbetra.forms.swing.actionbuilders.WorkspaceLayout createWorkspaceLayout(java.lang.Object formsDesktop);

	void updateCommandStates(com.calbetra.swing.ActionDesktop actionDesktop);

	boolean handleCommand(java.lang.Object formsDesktop, java.lang.String text);

	com.calbetra.core.ActionCommand findCommand(java.lang.String text);

	com.calbetra.swing.IFDialog createImportInfoDialog(java.lang.Object formsDesktop);

	com.calbetra.forms.dialogs.DialogHost createImportDialog(com.calbetra.swing.ActionDesktop actionDesktop);
}
