/*
 * Document filter for the percentage combo editor that lets an edit through only if the resulting
 * text is a partial number or fraction, or a prefix of the REST item's typable text. Rejected
 * edits are dropped without notice, leaving the field unchanged.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

import com.calbetra.swing.table.DocumentEditFilter;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Filters percentage combo input to only whitelisted special values and numeric
 * with fraction separator
 *
 */
public class PercentageComboDocumentFilter extends DocumentEditFilter {

    public PercentageComboDocumentFilter() {
    }

    public PercentageComboDocumentFilter(Document aDocument) {
        super(aDocument);
    }

    @Override
    public void replace(DocumentFilter.FilterBypass aFilterBypass, int anOffset, int aLength,
            String aString, AttributeSet aAttributeSet)
            throws BadLocationException {
        String newText = buildText(anOffset, aLength, aString);
        boolean match = false;
        // Accepts digits, dots and slashes with at most one slash, e.g. "1/2" or "12.5" pass but
        // "1/2/" is rejected; an empty result passes as well.
        if (newText.matches("^([0-9./]*)$")
                && newText.indexOf("/") == newText.lastIndexOf("/")) {
            match = true;
        } else {
            // Checked case-insensitively, so typing "re" or "REST" is accepted.
            String displayText = PercentageComboItem.REST.getTypableText();
            if (displayText.toLowerCase().startsWith(newText.toLowerCase())) {
                match = true;
            }
        }

        if (match) {
            super.replace(aFilterBypass, anOffset, aLength, aString,
                    aAttributeSet);
        }
    }

    @Override
    public DocumentEditFilter copy() {
        return new PercentageComboDocumentFilter();
    }

}
