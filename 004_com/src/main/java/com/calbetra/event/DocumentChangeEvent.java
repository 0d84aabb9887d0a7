package com.calbetra.event;

public class DocumentChangeEvent {

	public DocumentChangeEvent(com.calbetra.forms.dialogs2.FormsDocument formsDocument) {
	}
}
