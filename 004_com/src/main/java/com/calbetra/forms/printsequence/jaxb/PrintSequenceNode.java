package com.calbetra.forms.printsequence.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class PrintSequenceNode {

	public com.calbetra.fk.api.form.FormDefinition getForm(java.lang.String text) {
		return null;
	}

	public java.util.List<java.lang.String> getSelectableFormIds(com.calbetra.data.FormsData formsData, boolean flag) {
		return null;
	}

	public java.util.List<java.lang.String> getPrintableFormIds(com.calbetra.data.FormsData formsData) {
		return null;
	}

	public java.lang.Object getId() {
		return null;
	}
}
