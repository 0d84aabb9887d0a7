package com.calbetra.document;

public interface FileDocument {
}
