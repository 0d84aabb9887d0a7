package com.calbetra.steuersznp2012.dialogs.selbststaendig.utils;

import com.calbetra.util.ErrorLog;
import com.calbetra.steuersznp2012.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.DefaultAutoCompleteModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableRow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.TreeSet;

/**
 * Candidate pools are kept per key: "CH" holds the municipalities loaded from the resource file,
 * "Ausl." holds the country names; any other key gets an empty pool on first use.
 */
public class SZAutoCompleteModel extends DefaultAutoCompleteModel {

    private IFTableModel tableModel = null;
    private String columnName = null;

    // map of collections using given objects as the "key". used to retrieve the collection
    // as per value of actual cell in tableModel:
    private HashMap<Object,Collection<String>> entriesByKey = new HashMap<Object,Collection<String>>();

    public SZAutoCompleteModel() {
        loadEntries("CH", "/config/GemeindeVerz.txt");
        ResourceBundle rb = ResourceBundle.getBundle("config/iso-3166-alpha-3");
        for (Enumeration e = rb.getKeys(); e.hasMoreElements(); ) {
            String country = rb.getString(String.valueOf(e.nextElement()));
            addEntry("Ausl.", country);
        }
        ComboUtilities.setSzAutoCompleteItems(this);
    }

    /**
     * Set the name of the column used to check the collection to use when getting auto complete candidates.
     * @param aColumn
     */
    public void setColumnName(final String aColumn) {
        columnName = aColumn;
    }

    public void setTableModel(final IFTableModel aModel) {
        tableModel = aModel;
    }

    @Override
    protected Collection<String> getEntries() {
        IFTableRow r = (IFTableRow) autoCompleteField.getParent();
        Object o = tableModel.getValue(r.getRowIndex(), tableModel.getColumnIndex(columnName) );
        // Any non-null cell value other than "SZ" or "Ausl." falls back to the "CH" pool; a null
        // value falls through to the inherited candidates.
        if( o != null && !"SZ".equals(o) && !"Ausl.".equals(o) )
            o = "CH";
        return this.getEntries(o);
    }

    /**
     * A null key returns the inherited candidates; an unknown key creates and stores a new empty
     * sorted set, so callers always get a live, mutable collection.
     */
    protected Collection<String> getEntries(final Object anEntryKey) {
        if( anEntryKey != null ) {
            Collection<String> entries = entriesByKey.get(anEntryKey);
            if( entries != null )
                return entries;
            else {
                // A TreeSet keeps candidates sorted and drops duplicate entries.
                entries = new TreeSet<String>();
                entriesByKey.put(anEntryKey, entries);
                return entries;
            }
        }
        else
            return super.getEntries();
    }

    /**
     * Add an entry to use in values that match the given key
     *
     * @param anEntryKey - key to associate the value with.
     * @param anEntry
     */
    public void addEntry(final Object anEntryKey, final String anEntry) {
        this.getEntries(anEntryKey).add(anEntry);
    }

    /**
     * Add entries to the model from the given filename entries being associated with the given key.
     *
     * @param anEntryKey - Key to use to access this pool of entries.
     * @param aFileName
     */
    public void loadEntries(final Object anEntryKey, final String aFileName) {

        BufferedReader br = null;
        try {
            sourceName = aFileName;

            // If the resource does not exist, getResourceAsStream returns null and the reader
            // constructor throws a NullPointerException, which the IOException handler does not
            // catch.
            br = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(aFileName), "ISO-8859-1"));
            String line = null;
            while ( (line = br.readLine()) != null) {
                // Re-decodes the line's bytes, taken in ISO-8859-1 like the reader, as
                // ISO-8859-1; the result does not depend on the default charset of the running JVM.
                line = new String(line.getBytes("ISO-8859-1"), 0, line.getBytes("ISO-8859-1").length, "ISO-8859-1");
                final String entry = line;
                addEntry(anEntryKey, entry);
            }

        }
        catch (IOException ex) {
            ErrorLog.logException(ex);
        }
        finally {
            try {
                if ( br != null )
                    br.close();
            }
            catch (IOException ex1) {
                ErrorLog.logException(ex1);
            }
        }

    }

    /**
     * Replaces the pool's contents in place rather than swapping in the given collection, so
     * references returned earlier by getEntries stay valid.
     */
    public void setEntries(final Object anEntryKey, final Collection<String> entries) {
        final Collection<String> anEntries = this.getEntries(anEntryKey);
        anEntries.clear();
        anEntries.addAll(entries);
    }
}
