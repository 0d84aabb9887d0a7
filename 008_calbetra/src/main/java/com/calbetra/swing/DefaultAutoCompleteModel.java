/*
 * Holds candidate strings for an auto-complete text field and completes the field's text as the
 * user types. Entries come from a classpath resource, a supplied collection or single additions,
 * and both matching paths read them through getEntries. As a document listener, insertUpdate finds
 * the owning field through the document's "autoComplete" property and takes the field's guard with
 * beginUpdate. It then appends, on the event thread, the tail of the first entry whose start
 * matches the typed text and selects that tail. findEntry does exact, case-insensitive matching
 * for the field's commit check.
 */
package com.calbetra.swing;

import com.calbetra.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;

/**
 * Default implementation of an auto-complete model.
 * 
 */
public class DefaultAutoCompleteModel implements IFAutoCompleteModel {
    /** Name of the resource the entries were loaded from.
     */
    protected String sourceName;
    
    /** Reference to the field this auto-complete model is for.
     */
    protected IFAutoCompleteField autoCompleteField = null;

    /**
     * A Collection of entries to match against
     */
    private transient Collection entries = new ArrayList();
    /**
     * Both are only stored here: the field reads enabled to decide whether unmatched text is
     * rejected, and uses prefix as the error text shown when it is.
     */
    private boolean enabled;
    private String prefix;

    public DefaultAutoCompleteModel() {

    }

    public DefaultAutoCompleteModel(IFAutoCompleteField field) {
        this();
        // Registers on the document the field holds now; IFAutoCompleteField.setDocument moves
        // this listener when the document is replaced.
        field.getDocument().addDocumentListener(this);
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.swing.IFAutoCompleteModel#findEntry(java.lang.String)
     */
    public String findEntry(String entry) {
        // Returns the first entry in collection order that equals the argument ignoring case, in
        // the entry's own casing: with entries ["Boston"], "BOSTON" gives "Boston". No match, or a
        // null argument, gives null.
        for (Iterator it = getEntries().iterator(); it.hasNext();) {
            String current = (String) it.next();
            if (current.equalsIgnoreCase(entry)) {
                // Found the exact entry
                return current;
            }
        }
        return null;
    }

    public Object lookup(String key) {
        return null;
    }

    public void addEntry(String entry) {
        entries.add(entry);
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.swing.IFAutoCompleteModel#loadEntries(java.lang.String)
     */
    public void loadEntries(String resourceName) {

        BufferedReader reader = null;
        try {
            // Recorded before the resource is opened, so the name is kept even when loading fails.
            this.sourceName = resourceName;
            // The resource is read as Cp1252, one entry per line. A missing resource is reported
            // as an IOException.
            InputStream stream = getClass().getResourceAsStream(resourceName);
            if (stream == null) {
                // Handled by the catch below like any read error; entries added before a failure
                // are kept.
                throw new FileNotFoundException(resourceName);
            }
            reader = new BufferedReader(new InputStreamReader(stream, "Cp1252"));
            String input = null;
            // Each line, blank ones included, becomes one entry appended after any existing
            // entries, with no duplicate check.
            while ((input = reader.readLine()) != null) {
            	 
                addEntry(new String(input.getBytes("Cp1252"), 0, input.getBytes("Cp1252").length, "Cp1252"));
            }
        } catch (IOException e) {
        	Log.logThrowable(e);
        } finally{
        	try {
				if (reader != null) { reader.close(); }
			} catch (IOException e) {
				Log.logThrowable(e);
			}
        }
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.swing.IFAutoCompleteModel#getSourceName()
     */
    public String getSourceName() {
        return sourceName;
    }

    protected Collection getEntries() {
        return entries;
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.swing.IFAutoCompleteModel#setEntries(java.util.Collection)
     */
    public void setEntries(Collection entries) {
        this.entries = entries;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent e) {
    }

    /** On document insert updates invoke a {@link Runnable} that will
     * try to match the value of the IFTextField with an
     * auto-complete value. */
    public void insertUpdate(final DocumentEvent e) {
        
        final Document document = e.getDocument();
        this.autoCompleteField = (IFAutoCompleteField) document.getProperty("autoComplete");
        // beginUpdate succeeds only when the field is idle. Inserts made during the field's own
        // value updates therefore schedule no task, and neither does the completion insert below,
        // which fires this listener again.
        if(autoCompleteField.beginUpdate()){
            // The document cannot be changed inside its own listener notification, so the
            // completion is queued on the event thread; endUpdate in the finally releases the
            // guard on every path.
            SwingUtilities.invokeLater(new Runnable(){
                public void run() {
                    try {
                        int length = document.getLength();
                        if (length > 0) {
                            String text = document.getText(0, length);
                            for (Iterator it = getEntries().iterator(); it.hasNext();) {
                                String current = (String) it.next();
                                // Shorter entries cannot match, and taking their prefix would
                                // throw.
                                if (current.length() < length) {
                                    continue;
                                }
                                // Example: typed "bo" against "Boston" matches, "ston" is appended
                                // and characters 2 to 6 are selected, so the next keystroke
                                // replaces the suggestion. The typed casing is kept.
                                if (current.substring(0, length).equalsIgnoreCase(text)) {
                                    // We found a match, display it in the field as
                                    // the user is typing.
                                    document.insertString(length,
                                        current.substring(length, current.length()),
                                        SimpleAttributeSet.EMPTY);
                                    autoCompleteField.setSelectionStart(length);
                                    autoCompleteField.setSelectionEnd(document.getLength());
                                    return;
                                }
                            }
                        }
                    } catch (BadLocationException e1) {
                        Log.logThrowable(e1);
                    } finally{
                        autoCompleteField.endUpdate();
                    }
                }
            });
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    public void removeUpdate(DocumentEvent e) {
    }
}
