package com.calbetra.forms.fieldlocations.jaxb;

public class FieldLocationsMap implements com.calbetra.core.export.ExportResult {

	public void addFormNode(com.calbetra.forms.fieldlocations.jaxb.FormNode formNode) {
		
	}

	public void addDialogNode(com.calbetra.forms.fieldlocations.jaxb.DialogNode dialogNode) {
		
	}

	public void addPanelNode(com.calbetra.forms.fieldlocations.jaxb.PanelNode panelNode) {
		
	}

	public com.calbetra.forms.fieldlocations.jaxb.DialogNode getDialog(java.lang.String text) {
		return null;
	}

	public java.util.List<java.lang.String> getParentDialogIds(java.lang.String text) {
		return null;
	}

}
