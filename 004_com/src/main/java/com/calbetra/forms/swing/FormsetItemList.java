package com.calbetra.forms.swing;

public abstract class FormsetItemList {

	public FormsetItemList(com.calbetra.forms.swing.FormNavigationModel formNavigationModel) {
	}

	public void rebuildItems() {
		
	}

	protected java.lang.Object captions;

	protected java.lang.Object deletable;

	protected java.lang.Object formId;

	protected boolean selectionModel;

	protected java.lang.Object formset;

	protected com.calbetra.forms.swing.PagedFormView view;

	public void setView(com.calbetra.forms.swing.PagedFormView pagedFormView) {
		
	}
}
