package com.calbetra.document;

/**
 * A document kept in a file or a folder of files.
 */
public interface FileDocument {
}
