/*
 * An opened document: its property lookup, file and lock-file names, locking with a status object,
 * whether it is new, exists or was closed abnormally, its release, sources, display name and type.
 */
package com.calbetra.document;

public interface Document {

	java.lang.String getProperty(java.lang.String text);

	java.lang.String getLockFileName();

	java.lang.String getFileName();

	java.lang.String lock(com.calbetra.swing.IFFileLockCheckStatus status);

	boolean isLockFatal(java.lang.String text);

	boolean isNew();

	boolean exists();

	boolean wasClosedAbnormally();

	void release();

	java.lang.Object getRecoverySource();

	java.lang.Object getSource();

	java.lang.String getDisplayName();

	java.lang.String getDocType();

	/**
	 * The Document2 given here is the storage-side view, with the streams and attributes the
	 * document is written through.
	 */
	com.calbetra.document.Document2 getStorageDocument();

	void processCommand(java.lang.Object formsDesktop, java.lang.String text, com.calbetra.core.CommandTarget.Arguments arguments);
}
