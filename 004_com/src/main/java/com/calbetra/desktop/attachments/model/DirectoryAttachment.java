package com.calbetra.desktop.attachments.model;

public interface DirectoryAttachment {
}
