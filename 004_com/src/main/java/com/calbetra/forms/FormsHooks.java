package com.calbetra.forms;

public interface FormsHooks {

	com.calbetra.forms.swing.actionbuilders.DesktopLayout createDesktopLayout(com.calbetra.forms.swing.actionbuilders.FormsDesktop formsDesktop);

	com.calbetra.forms.swing.actionbuilders.WorkspaceLayout createWorkspaceLayout(com.calbetra.forms.swing.actionbuilders.FormsDesktop formsDesktop);

	void updateCommandStates(com.calbetra.swing.ActionDesktop actionDesktop);

	boolean handleCommand(com.calbetra.forms.swing.actionbuilders.FormsDesktop formsDesktop, java.lang.String text);

	com.calbetra.core.ActionCommand findCommand(java.lang.String text);

	com.calbetra.swing.IFDialog createImportInfoDialog(com.calbetra.forms.swing.actionbuilders.FormsDesktop formsDesktop);

	com.calbetra.forms.dialogs.DialogHost createImportDialog(com.calbetra.swing.ActionDesktop actionDesktop);
}
