package com.calbetra.desktop.attachments.files;

public final class AttachmentPaths {

	private AttachmentPaths() {
	}

	public static java.lang.String getPath(com.calbetra.desktop.attachments.gui.AbstractAttachmentsMainPanel abstractAttachmentsMainPanel) {
		return null;
	}

	public static java.lang.Object updateFolders(java.util.List<java.lang.String> list, com.calbetra.fk.impl.model.FormModel formModel) {
		return null;
	}

	public static java.io.FileFilter createFileFilter(com.calbetra.fk.api.model.ModelSource modelSource, java.util.Locale locale) {
		return null;
	}

	public static java.lang.String lastUsedPath(com.calbetra.desktop.attachments.example.AttachmentsMainPanelWithTreeExample attachmentsMainPanelWithTreeExample) {
		return null;
	}

	public static com.calbetra.desktop.attachments.files.AttachmentSummary summarize(java.util.List<com.calbetra.desktop.attachments.model.Attachment> list, com.calbetra.desktop.attachments.storage.AttachmentStorage attachmentStorage, com.calbetra.desktop.attachments.validation.AttachmentValidator attachmentValidator, com.calbetra.fk.api.model.ModelSource modelSource, java.util.Locale locale) {
		return null;
	}

	public static void rememberLastPath(java.io.File file, com.calbetra.desktop.attachments.example.AttachmentsMainPanelWithTreeExample attachmentsMainPanelWithTreeExample) {
		
	}

	public static java.lang.String categoryDisplayName(java.lang.String text, com.calbetra.fk.impl.model.FormModel formModel, java.util.Locale locale) {
		return null;
	}
}
