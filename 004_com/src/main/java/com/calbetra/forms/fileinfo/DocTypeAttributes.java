package com.calbetra.forms.fileinfo;

/**
 * The document type as a file attribute.
 */
public interface DocTypeAttributes
{
    /**
     * Name of the attribute holding the document type.
     */
    final static String DOCTYPE_ATTR = "doctype";
}
