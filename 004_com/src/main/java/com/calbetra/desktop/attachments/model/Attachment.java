package com.calbetra.desktop.attachments.model;

public interface Attachment {

	java.lang.Object getCategoryName();

	java.lang.String getCategory();
}
