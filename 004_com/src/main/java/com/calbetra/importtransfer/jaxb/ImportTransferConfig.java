package com.calbetra.importtransfer.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class ImportTransferConfig {

	public boolean isImportTransferDialogId(java.lang.String text) {
		return false;
	}

	public java.util.Collection<java.lang.String> getImportTransferDialogIds() {
		return null;
	}

	public boolean isImportFileEncrypted() {
		return false;
	}
}
