package com.calbetra.document;

public interface DocumentEntry extends com.calbetra.document.FileDocument {
}
