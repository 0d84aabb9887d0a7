package com.calbetra.forms.swing.actionbuilders;

public class ToolBarBuilder {



	public ToolBarBuilder(java.lang.Object formsDesktop) {
	}

	public void setCommandEnabled(java.lang.String text, boolean flag) {
		
	}

	public void setCommandVisible(java.lang.String text, boolean flag) {
		
	}

	public void build() {
		
	}

	public void install() {
		
	}

	public java.lang.Object addFormItem(com.calbetra.swing.BaseToolBar baseToolBar, com.calbetra.actionitems.toolbar.jaxb.FormToolbarItemConfig formToolbarItemConfig) {
		return null;
	}

	public void addFormCollectionItem(com.calbetra.swing.BaseToolBar baseToolBar, com.calbetra.actionitems.toolbar.jaxb.FormCollectionToolbarItemConfig formCollectionToolbarItemConfig) {
		
	}
}
