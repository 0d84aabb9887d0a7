package com.calbetra.desktop.attachments.model;

public class AttachmentIconList {

	public AttachmentIconList(com.calbetra.fk.api.model.ModelSource modelSource, java.util.Locale locale) {
	}

	public java.lang.String get(int index) {
		return null;
	}

	public int size() {
		return 0;
	}
}
