package com.calbetra.dialogs.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class DialogNode {

	public boolean isExportable() {
		return false;
	}

	public boolean inMainDialogSequence() {
		return false;
	}

	public java.lang.String getId() {
		return null;
	}
}
