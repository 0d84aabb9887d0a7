/*
 * A Swing action for one page of a formset. setDisplayName and setIndex store their values, and
 * setTitle puts the title into the action itself. Other methods return null or have empty bodies,
 * and neither constructor keeps its arguments.
 */
package com.calbetra.forms.swing;

public class FormsetAction extends javax.swing.AbstractAction {

	private java.lang.String displayName;
	private int index;


	public java.lang.String getFormPage() {
		return null;
	}

	public FormsetAction(java.lang.Object value, java.lang.String text, java.lang.Object value2, int index) {
	}

	public void destroy() {
		
	}

	public void refresh() {
		
	}

	public java.lang.String getFormId() {
		return null;
	}

	public FormsetAction(com.calbetra.forms.swing.FormCache formCache, com.calbetra.forms.layout.swing.FormLayout formLayout, java.lang.Object formsDesktop) {
	}

	public void setDisplayName(java.lang.String text) {
		this.displayName = text;
	}

	public void setFormsetKey(java.lang.String text, int index) {
		
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
		
	}

	/** The title of the form page, shown as the action's tool tip. */
	public void setTitle(java.lang.String title) {
		// SHORT_DESCRIPTION is the key Swing buttons built from this action read as their tool
		// tip; putValue also fires a property change, so such buttons update.
		putValue(javax.swing.Action.SHORT_DESCRIPTION, title);
	}
}
