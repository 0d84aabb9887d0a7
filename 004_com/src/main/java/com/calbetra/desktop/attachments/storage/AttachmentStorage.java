package com.calbetra.desktop.attachments.storage;

public interface AttachmentStorage {

	java.lang.Object getBaseDirectory();

	java.io.File getRootDirectory();
}
