/*
 * Caches forms and formsets for the Swing views, which query it by form id for counts, layouts,
 * page availability, icons and collection models. The only state it keeps is the active frame set
 * through setActiveFrame. Every query answers a fixed value (0, false or null) whatever the id or
 * index, addListener has no effect, and the constructor keeps neither argument.
 */
package com.calbetra.forms.swing;

public class FormCache {

	/**
	 * The frame last passed to setActiveFrame, null until the first call.
	 */
	private com.calbetra.forms.swing.FormFrame activeFrame;


	public void addListener(java.lang.Object formsDesktop) {
		
	}

	public int getFormCount(java.lang.String text) {
		return 0;
	}

	public com.calbetra.forms.layout.swing.FormLayout getFormLayout(java.lang.String text, int index) {
		return null;
	}

	public boolean isFormsetAvailable(java.lang.String text) {
		return false;
	}

	public boolean isPageAvailable(java.lang.String text, int index) {
		return false;
	}

	public void setActiveFrame(com.calbetra.forms.swing.FormFrame formFrame) {
		this.activeFrame = formFrame;
	}

	public boolean hasCustomIcon(java.lang.String text) {
		return false;
	}

	public boolean hasInstances() {
		return false;
	}

	public com.calbetra.fk.api.formsets.FormCollectionModel getFormCollectionModel() {
		return null;
	}

	public java.lang.Object getPreviousPageSupplier() {
		return null;
	}

	public java.lang.Object getNextPageSupplier() {
		return null;
	}

	public javax.swing.Action getPopupAction(java.lang.String text, java.lang.Object formsDesktop) {
		return null;
	}

	public com.calbetra.fk.api.formsets.FormCollectionModel getFormset(java.lang.String text) {
		return null;
	}

	public boolean isForm(java.lang.String text) {
		return false;
	}

	public boolean isFormset(java.lang.String text) {
		return false;
	}

	public FormCache(java.lang.Object formsDocument, java.lang.Object value) {
	}
}
