/*
 * Completes typed text from a list of candidate strings and checks the finished entry against that
 * list. Each insertion schedules a deferred pass that appends the rest of the first
 * case-insensitive prefix match and selects the appended part, so further typing replaces it.
 * checkInput then settles the text to an item's own spelling, keeps free text when not strict, or
 * restores the last accepted text when strict. The suppressDepth counter is shared by the deferred
 * pass, checkInput and setValue so that text the field writes itself starts no new completion.
 * Items come from addItem, setItems or loadItems, and completion needs this object registered on
 * the current document, which setDocument arranges.
 */
package com.calbetra.swing;

import com.calbetra.font.Dialogs;
import com.calbetra.font.ErrorLog;

import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;

public class IFAutoCompleteField extends IFTextField implements DocumentListener {

    protected String resourcePath;
    private transient Vector items = new Vector();
    private boolean strict;
    // Nonzero while the field changes its own text, so no completion is attempted.
    private transient int suppressDepth;
    private String errorMessage;

    public IFAutoCompleteField() {
        this(true);
    }

    public IFAutoCompleteField(boolean z) {
        super(z);
    }

    public void addItem(String s) {
        items.addElement(s);
    }

    public void changedUpdate(DocumentEvent event) {
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isStrict() {
        return strict;
    }

    /**
     * Returning at once while suppressDepth is nonzero keeps the field's own insertString,
     * showText and setValue calls from starting another completion.
     */
    public void insertUpdate(DocumentEvent event) {
        if (suppressDepth != 0) {
            return;
        }
        // The counter is raised here and lowered only in the deferred runnable's finally, so any
        // insertions made before that runnable runs are ignored.
        suppressDepth++;
        // The completion is deferred because a Swing document may not be changed from inside its
        // own listener notification.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    Document document = getDocument();
                    int len = document.getLength();
                    if (len > 0) {
                        String s = document.getText(0, len);
                        Enumeration e = items.elements();
                        do {
                            if (!e.hasMoreElements()) {
                                return;
                            }
                            String s1 = (String) e.nextElement();
                            // The length check keeps substring from throwing on shorter items; the
                            // first match in vector order wins, e.g. items "Bern","Berlin" with
                            // "ber" typed picks "Bern".
                            if (s1.length() >= len && s1.substring(0, len).equalsIgnoreCase(s)) {
                                // Only the missing tail is inserted, so the typed case stays: "be"
                                // with item "Berlin" becomes "berlin" with "rlin" selected from 2
                                // to 6.
                                document.insertString(len, s1.substring(len, s1.length()), SimpleAttributeSet.EMPTY);
                                setSelectionStart(len);
                                setSelectionEnd(document.getLength());
                                return;
                            }
                        } while (true);
                    }
                } catch (BadLocationException e) {
                    ErrorLog.logException(e);
                } finally {
                    // This finally also runs on the early returns and when the text is empty, so
                    // the counter always returns to its earlier value.
                    suppressDepth--;
                }
                return;
            }
        });
    }

    /**
     * The counter is raised here because showText changes the text, and that change must not
     * trigger completion.
     */
    protected boolean checkInput() {
        suppressDepth++;
        try {
            boolean flag;
            String s = getText().trim();
            // Blank input, including whitespace only, is valid and clears the accepted value.
            if (s.length() == 0) {
                acceptedText = null;
                flag = true;
                return flag;
            }
            if (s.equals(acceptedText)) {
                showText(acceptedText);
                flag = true;
                return flag;
            }
            for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
                String s1 = (String) e.nextElement();
                // A case-insensitive match adopts the item's spelling, so a completed "berlin" is
                // shown as "Berlin".
                if (s1.equalsIgnoreCase(s)) {
                    acceptedText = s1;
                    showText(acceptedText);
                    flag = true;
                    return flag;
                }
            }

            // In strict mode unmatched text is rejected: the previous accepted text is shown
            // again, then either the error dialog or a beep follows.
            if (strict) {
                showText(acceptedText);
                if (errorMessage != null) {
                    Dialogs.showError(getRootPane(), errorMessage);
                    flag = false;
                    return flag;
                }
                Toolkit.getDefaultToolkit().beep();
                flag = false;
                return flag;
            }
            // When not strict, the trimmed text is kept as typed.
            acceptedText = s;
            showText(acceptedText);
            flag = true;
            return flag;
        } finally {
            suppressDepth--;
        }
    }

    /**
     * Deletions do nothing, so backspacing over a selected completion just removes it.
     */
    public void removeUpdate(DocumentEvent documentevent) {
    }

    /**
     * The listener is moved from the old document to the new one, so completion follows whichever
     * document is installed.
     */
    public void setDocument(Document document) {
        Document olddoc = getDocument();
        if (olddoc != null) {
            olddoc.removeDocumentListener(this);
        }
        super.setDocument(document);
        if (document != null) {
            document.addDocumentListener(this);
        }
    }

    /**
     * Lines are appended to the existing items rather than replacing them, and each line, blank
     * ones included, becomes one item.
     */
    public void loadItems(String path) {
        BufferedReader in = null;
        try {
            // The path is recorded before reading and is looked up relative to this object's
            // runtime class.
            resourcePath = path;
            in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(path), "ISO-8859-1"));
            String s = null;
            while ((s = in.readLine()) != null) {
                // Lines are decoded as ISO-8859-1 regardless of the platform charset.
                addItem(s);
            }
        } catch (IOException e) {
            ErrorLog.logException(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                ErrorLog.logException(e);
            }
        }
    }

    /**
     * The given Vector itself is stored, so later changes the caller makes to it change the
     * candidates.
     */
    public void setItems(Vector items) {
        this.items = items;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStrict(boolean b) {
        strict = b;
    }

    /**
     * The counter is raised so that text set through the superclass does not start a completion.
     */
    public void setValue(Object obj) {
        try {
            suppressDepth++;
            super.setValue(obj);
        } finally {
            suppressDepth--;
        }
    }
}
