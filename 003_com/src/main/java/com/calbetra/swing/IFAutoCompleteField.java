package com.calbetra.swing;

import com.calbetra.common.MessageBox;
import com.calbetra.common.Log;

import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;

/**
 * Text fields which automatically completes input based on a set of values
 * stored in the field.
 */
public class IFAutoCompleteField extends IFTextField
    implements DocumentListener
{
    /**
     * Identifies the name of a resource file where the list of known
     * entries for the fields are saved.
     */
    protected String knownEntryList;
    
    /**
     * Stores the possible entries for this field.
     */
    private transient Collection entries = new Vector();
    
    /**
     * Flags whether the value entered must be in the list of entries.
     */
    private boolean restrictToEntries;
    
    /**
     * Counts the nested updates during which completion is suppressed.
     */
    private transient int suppressCompletion;
    
    /**
     * Text to use to display when user attempts to go off entry list.
     */
    private String restrictionMessage;
    
    /**
     * Default constructor.
     */
    public IFAutoCompleteField()
    {
        this(true);
    }
    
    /**
     * Default constructor.
     *
     * @param clickDefault flag to set whether to click the default button
     *  when the user hits the Enter key
     */
    public IFAutoCompleteField(
        boolean clickDefault
    ) {
        super(clickDefault);
    }

    /**
     * Adds an entry to the list of known choices for the field.
     *
     * @param entry Entry to add.
     */
    public void addEntry(
        String entry
    ) {
        entries.add(entry);
    }
    
    /**
     * Silently drop this type of update.
     */
    public void changedUpdate(
        DocumentEvent ev
    ) {
    }
    
    /**
     * Returns the name of the file containing a list of known entries.
     */
    public String getKnownEntryList(
    ) {
        return knownEntryList;
    }
    
    /**
     * Returns the message to display when the user attempts to violate
     * restrictions.
     */
    public String getRestrictionMessage(
    ) {
        return restrictionMessage;
    }
    
    /**
     * Returns true if the field requires values in the list.
     */
    public boolean isRestrictToEntries(
    ) {
        return restrictToEntries;
    }
    
    /**
     * Looks for a match of what was typed with an entry in the list.  If
     * a match is found, sets the value of the field to the match and
     * selects the extraneous characters.
     *
     * @param ev Document event.
     */
    public void insertUpdate(
        DocumentEvent ev
    ) {
        // If we're not already in the middle of an update, then
        // we need to do a completion stage.
        if (suppressCompletion == 0) {
            // The counter goes up before invokeLater and comes down inside the runnable. Its own
            // insertString therefore doesn't start another completion.
            suppressCompletion++;

            // This has to be put on the task queue to retrieve the
            // text correctly.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        Document doc = getDocument();
                        int length = doc.getLength();
                        // Completion is based on the whole document text, so text typed in the
                        // middle of the field also triggers a match.
                        if (length > 0) {
                            String text = doc.getText(0, length);
                            Iterator i = entries.iterator();
                            while (i.hasNext()) {
                                String entry = (String) i.next();
                                // The first entry whose prefix matches the text, ignoring case,
                                // wins, so the order of entries decides ties. The typed characters
                                // keep their case.
                                if (entry.length() >= length
                                    && entry.substring(0, length)
                                        .equalsIgnoreCase(text))
                                {
                                    doc.insertString(length,
                                        entry.substring(
                                            length, entry.length()),
                                        SimpleAttributeSet.EMPTY);
                                    // The completed tail is selected, so further typing replaces
                                    // it.
                                    setSelectionStart(length);
                                    setSelectionEnd(doc.getLength());
                                    break;
                                }
                            }
                        }
                    }
                    catch (BadLocationException ex) {
                        Log.logException(ex);
                    }
                    finally {
                        suppressCompletion--;
                    }
                }
            });
        }
    }
    
    /**
     * Accepts the typed text, matching it against the list of entries.
     *
     * @return true if the input is valid.
     */
    protected boolean acceptInput (
    ) {
        // Suppress completion while applyValue updates the text.
        suppressCompletion++;
        try {
            // This assumes getText never returns null; surrounding whitespace is ignored for
            // matching.
            String text = getText().trim();
            if (text.length() == 0) {
                originalValue = null;
            }
            else {
                // Text identical to the last accepted value is kept without searching the list.
                if (text.equals(originalValue)) {
                    applyValue(originalValue);
                    return true;
                }

                Iterator i = entries.iterator();
                while (i.hasNext()) {
                    String entry = (String) i.next();
                    if (entry.equalsIgnoreCase(text)) {
                        // The entry's own spelling is stored, so "abc" typed against "ABC" yields
                        // "ABC".
                        originalValue = entry;
                        applyValue(originalValue);
                        return true;
                    }
                }

                // No matching entry.
                if (restrictToEntries) {
                    // The previous original value is redisplayed and false is returned, so
                    // processFocusEvent pulls focus back.
                    applyValue(originalValue);
                    if (restrictionMessage != null) {
                        MessageBox.showMessage(getRootPane(),
                            restrictionMessage);
                    }
                    else {
                        // Beep when there is no message to show.
                        Toolkit.getDefaultToolkit().beep();
                    }
                    return false;
                }

                // With no restriction, free text is accepted as typed and trimmed.
                originalValue = text;
                applyValue(originalValue);
            }
        }
        finally {
            // The count is decremented in finally so that an exception in applyValue cannot leave
            // completion disabled for good.
            suppressCompletion--;
        }

        return true;
    }
 
    /**
     * Silently drop this type of update.
     */
    public void removeUpdate(
        DocumentEvent ev
    ) {
    }
    
    /**
     * Overridden to remove and then reinstall the document listener.
     */
    public void setDocument(
        Document doc
    ) {
        // The listener moves with the document. It is not attached during the superclass
        // constructor, because this override runs before the field initializers.
        Document document = getDocument();
        if (document != null) {
            document.removeDocumentListener(this);
        }

        super.setDocument(doc);
        
        if (doc != null) {
            doc.addDocumentListener(this);
        }
    }
    
    /**
     * Sets the name of a resource containing a list of known entries.
     *
     * @param filename Name of the resource file.
     */
    public void setKnownEntryList(
        String filename
    ) {
        BufferedReader input = null;
        
        try {
            knownEntryList = filename;
            // A missing resource is reported as an IOException. Entries are appended to any
            // already present.
            InputStream stream = getClass().getResourceAsStream(filename);
            if (stream == null) {
                throw new FileNotFoundException(filename);
            }
            input = new BufferedReader(new InputStreamReader(
                stream, "ISO-8859-1"));
            String entry = null;
            while ((entry = input.readLine()) != null) {
                // The resource is read as ISO-8859-1.
                addEntry(entry);
            }
        } catch (IOException ex) {
            Log.logException(ex);
        }
        finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ex) {
                Log.logException(ex);
            }
        }
    }
    
    /**
     * Sets the list of entries for this field.
     *
     * @param col Collection to set.
     */
    public void setEntries(
        Collection col
    ) {
        // The collection is used as given, not copied; addEntry then modifies the caller's
        // collection.
        entries = col;
    }
    
    /**
     * Sets the message to display when the user attempts to violate a
     * restriction.  If this is null, then a simple beep occurs.
     *
     * @param msg null or something suitable for display in a message box.
     */
    public void setRestrictionMessage(
        String msg
    ) {
        restrictionMessage = msg;
    }
    
    /**
     * Sets whether the contents of the field must be in the entry list.
     *
     * @param flag true if the contents of the field must always be in the
     *  list.
     */
    public void setRestrictToEntries(
        boolean flag
    ) {
        restrictToEntries = flag;
    }
    
    /**
     * Suppresses auto completion.
     *
     * @param value Value to set.
     */
    public void setValue(
        Object value
    ) {
        try {
            // setValue changes the document, which would otherwise queue a completion of the
            // programmatic value.
            suppressCompletion++;
            super.setValue(value);
        }
        finally {
            suppressCompletion--;
        }
    }
}
