/*
 * A frame on BaseFrame whose methods cover paging, zoom, adding and deleting form instances, and
 * page-change listeners. Its only state is the page index written by setPage. The has and can
 * queries answer false, getters answer null or 0, and actions such as nextPage, zoomIn or
 * refreshView have empty bodies. As a result, a caller that checks hasNextPage before paging never
 * pages. The constructor receives an id, a title, the document, a FormCache and four flags, and
 * stores none of them.
 */
package com.calbetra.forms.swing;

public class FormFrame extends com.calbetra.swing.BaseFrame {

	/**
	 * The page index last passed to setPage, zero until the first call.
	 */
	private int page;


	public FormFrame(java.lang.String id, java.lang.String title, java.lang.Object formsDocument, com.calbetra.forms.swing.FormCache formCache, boolean flag, boolean flag2, boolean flag3, boolean flag4) {
	}

	public boolean canAddForm() {
		return false;
	}

	public boolean canDeleteForm() {
		return false;
	}

	public com.calbetra.forms.swing.FormCache getFormCache() {
		return null;
	}

	public java.lang.String getFormId() {
		return null;
	}

	public int getCurrentPage() {
		return 0;
	}

	public boolean hasPreviousPage() {
		return false;
	}

	public void previousPage() {
		
	}

	public boolean hasNextPage() {
		return false;
	}

	public void nextPage() {
		
	}

	public boolean canZoomIn() {
		return false;
	}

	public boolean canZoomOut() {
		return false;
	}

	public com.calbetra.forms.swing.controller.FormDialogController getDialogController() {
		return null;
	}

	public void refreshView() {
		
	}

	public java.lang.Object addPageChangeListener(com.calbetra.forms.events.PageChangeListener pageChangeListener) {
		return null;
	}

	public boolean isMultiInstance() {
		return false;
	}

	public void removePageChangeListener(java.lang.Object formsDesktop) {
		
	}

	public java.lang.String getPageId() {
		return null;
	}

	public java.lang.String getFormName() {
		return null;
	}

	public void showPage(java.lang.String text, com.calbetra.fk.api.data.PageContext pageContext) {
		
	}

	public void zoomIn() {
		
	}

	public void zoomOut() {
		
	}

	public boolean deleteForm() {
		return false;
	}

	public void newForm() {
		
	}

	public void setPage(int index) {
		this.page = index;
	}
}
