/*
 * Extends PageRenderer with document-handling hooks, each a default that does nothing or answers
 * false or null, so an implementer overrides only what it supports. getLocalSource is the one
 * default with logic: it builds on getStorageDocument, so it yields a file only once that method
 * is overridden.
 */
package com.calbetra.core;

public interface CommandHandler extends com.calbetra.render.PageRenderer {

	default void addModel(com.calbetra.desktop.attachments.chooser.FileChooserModel fileChooserModel) {
	}

	default void initData(java.lang.Object value, boolean flag) {
	}

	/**
	 * The default answers false without reading anything; overrides may throw IOException, which
	 * callers must handle.
	 */
	default boolean loadData(java.awt.Component component, java.lang.Object value, boolean flag) throws java.io.IOException {
		return false;
	}

	default void setModified(boolean flag) {
	}

	default void setRecoveryMode(boolean flag) {
	}

	default boolean hasWizardData() {
		return false;
	}

	default java.lang.String getDesktopModel() {
		return null;
	}


	default void handleCommand(java.awt.Component source, java.lang.String text, com.calbetra.core.CommandTarget.Arguments arguments) {
	}

	default com.calbetra.document.Document2 getStorageItem() {
		return null;
	}

	default java.lang.String getDocTypeName() {
		return null;
	}

	default java.lang.String getName() {
		return null;
	}

	default java.lang.String getConfigDir() {
		return null;
	}

	default com.calbetra.forms.FormsHooks getFormsHooks() {
		return null;
	}

	default void processCommand(java.awt.Component component, java.lang.String text, com.calbetra.core.CommandTarget.Arguments arguments) {
	}

	default com.calbetra.data.FormsData getContentModel() {
		return null;
	}

	default com.calbetra.document.Document2 getStorageDocument() {
		return null;
	}

	default void setMacType(java.lang.String type) {
	}

	java.lang.String toString();

	/** The local file the document is stored in, or null. */
	default java.io.File getLocalSource() {
		com.calbetra.document.Document2 storage = getStorageDocument();
		// A null document and a document without a path each give null; otherwise the path is
		// wrapped as a File without checking that anything exists there.
		return storage != null && storage.getPath() != null ? new java.io.File(storage.getPath()) : null;
	}
}
