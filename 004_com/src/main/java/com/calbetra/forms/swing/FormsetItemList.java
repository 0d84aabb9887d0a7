package com.calbetra.forms.swing;

public abstract class FormsetItemList {

	public FormsetItemList(java.lang.Object formNavigationModel) {
	}

	public void rebuildItems() {
		
	}

	protected java.lang.Object captions;

	protected java.lang.Object deletable;

	protected java.lang.Object formId;

	protected boolean selectionModel;

	protected java.lang.Object formset;

	protected java.lang.Object view;

	public void setView(java.lang.Object pagedFormView) {
		
	}
}
