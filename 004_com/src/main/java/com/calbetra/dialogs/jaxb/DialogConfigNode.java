package com.calbetra.dialogs.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class DialogConfigNode {

	public com.calbetra.dialogs.jaxb.DialogNode getDialogNode(java.lang.String text) {
		return null;
	}

	public java.util.List<com.calbetra.dialogs.jaxb.DialogNode> getDialogs() {
		return null;
	}
}
