package com.calbetra.document;

/**
 * A document of a store, as the document choosers list it.
 */
public interface DocumentEntry extends FileDocument {
}
