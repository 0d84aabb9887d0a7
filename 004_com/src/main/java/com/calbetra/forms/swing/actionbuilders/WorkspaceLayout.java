package com.calbetra.forms.swing.actionbuilders;

public class WorkspaceLayout {

	public void buildToolbar(java.lang.Object value, com.calbetra.swing.BaseToolBar baseToolBar, java.lang.Object formsDesktop) {
		
	}
}
