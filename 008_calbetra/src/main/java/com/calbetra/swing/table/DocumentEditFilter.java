package com.calbetra.swing.table;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Utility class for editing documents.
 *
 * A document filter is an object that can satisfy the following basic requirement:
 * It must explain what happens to the document's underlying content array,
 * if new content is inserted to it, or old content deleted.
 */
public abstract class DocumentEditFilter extends DocumentFilter {
    
    /**
     * Default constructor.
     * If you use the default constructor, you must call {@link #setDocument(Document)}.
     */
    public DocumentEditFilter() {}
    
    /**
     * Construct editor for the specified document.
     */
    public DocumentEditFilter(Document doc) {
        // A filter made with the default constructor has a null document until setDocument is
        // called.
        document = doc;
    }
    
    //--- edit document
    
    /**
     * Returns the edited document.
     */
    public Document getDocument() {
        return document;
    }
    
    /**
     * Sets the edited document.
     */
    public void setDocument(Document doc) {
        document = doc;
    }
        
    /**
     * Get a copy of this filter object.
     */
    public abstract DocumentEditFilter copy();
    
    //--- attributes for edit document
    
    protected Document document; 
    
    //--- internal utility methods
    
    /**
     * Generate a String representing what the document will look like
     * after we insert the given data or delete the given range.
     *
     * If text is empty, this becomes a 'deletetext' operation.
     */
    protected String buildText(int offset, int length, String text) throws BadLocationException {
        
        // build text representing the changed field contents
        int len = getDocument().getLength();
        // Result is prefix + text + suffix, e.g. "abcdef" with offset 2, length 2, text "X" gives
        // "abXef".
        StringBuffer buf = new StringBuffer();
        // The prefix is skipped at offset 0 and for an empty document.
        if (len > 0 && offset > 0) {
            buf.append(getDocument().getText(0, offset));
        }
        // Passing an empty text with a length simulates a delete of that range.
        buf.append(text);
        int end = offset + length;
        // No suffix is added when the replaced range reaches the end of the document.
        if (end < len) {
            buf.append(getDocument().getText(end, len - end));
        }
        
        
        return buf.toString();
    }
}
