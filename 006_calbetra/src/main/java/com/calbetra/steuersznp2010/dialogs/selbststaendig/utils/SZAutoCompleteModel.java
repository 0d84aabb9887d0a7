/*
 * Supplies auto-complete suggestions held in a sorted set per key. Key CH is filled from a text
 * resource, key Ausl. from the values of an ISO 3166 resource bundle, and further entries come
 * from ComboUtilities. For a field in a table row, getEntries reads that row's value in the
 * configured column and picks the matching set. setTableModel and setColumnName must therefore be
 * called before suggestions are requested.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig.utils;

import com.calbetra.util.ErrorLog;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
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
 * Auto-Complete Model mit Gemeinde- und Länderlisten
 */
public class SZAutoCompleteModel extends DefaultAutoCompleteModel {

	private IFTableModel tableModel = null;
	private String columnName = null;
	/**
	 * Maps each key to its TreeSet of entries; a set is created the first time its key is used.
	 */
	private HashMap collectionsByKey = new HashMap();

	/**
	 * Default Constructor
	 */
	public SZAutoCompleteModel() {
		loadEntries("CH", "/config/GemeindeVerz.txt");

	    // Only the bundle's values are added, under Ausl.; the keys serve just to enumerate them,
	    // and the TreeSet sorts the values whatever the enumeration order.
	    ResourceBundle res = ResourceBundle.getBundle("config/iso-3166-alpha-3");
	    for(Enumeration en=res.getKeys(); en.hasMoreElements();) {
	      addEntry("Ausl.", res.getString(String.valueOf(en.nextElement())));
	    }

	    ComboUtilities.fillSchwyzAutoComplete(this);
	}

	/**
	 * @param columnName The columnName to set.
	 */
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * @param tableModel The tableModel to set.
	 */
	public void setTableModel(IFTableModel tableModel) {
		this.tableModel = tableModel;
	}

	/**
	 * @see com.calbetra.swing.DefaultAutoCompleteModel#getEntries()
	 */
	protected Collection getEntries() {
		// The auto-complete field's direct parent must be an IFTableRow, or this cast throws
		// ClassCastException.
		IFTableRow r = (IFTableRow)autoCompleteField.getParent();
		
		Object value = tableModel.getValue(r.getRowIndex(), tableModel.getColumnIndex(columnName));
		// Only SZ and Ausl. keep their own set; every other non-null value maps to CH, so a row
		// holding ZH gets the CH list. A null value falls through to the superclass entries.
		if ( value!=null && !"SZ".equals(value) && !"Ausl.".equals(value) )
			value = "CH";
		
		return getCollection(value);
	}

	/**
	 * Liefert die Collection with vorgegebenem key zurück
	 * 
	 * @param key
	 * @return
	 */
	protected Collection getCollection(Object key) {
		// A non-null key always yields a set, creating an empty TreeSet on first use so that
		// addEntry and setEntries can write to it; a null key returns the superclass collection
		// instead of a map entry.
		Collection c = null;

		if ( key!=null ) {
			c = (Collection)collectionsByKey.get(key);
	    	
		    if ( c==null ) {
			    c = new TreeSet();
			    collectionsByKey.put(key, c);
		    }
		}
		else {
			c = super.getEntries();
		}

		return c;
	}

	public void addEntry(Object key, String entry) {
		getCollection(key).add(entry);
	}

	public void loadEntries(Object key, String resourceLocation) {
		BufferedReader fileListReader = null;
		try
		{
			// Records the resource as the superclass source name before reading starts.
			this.sourceName = resourceLocation;
			// If the resource is missing, getResourceAsStream returns null and the reader
			// constructor throws NullPointerException, which the IOException handler below does
			// not catch.
			fileListReader = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(resourceLocation), "ISO-8859-1"));
			
			String line = null;
			// Each line becomes one entry under the key, and the TreeSet drops repeated lines.
			while ((line = fileListReader.readLine()) != null)
			{
				// Reinterprets the line's bytes, taken in ISO-8859-1 like the reader, as ISO-8859-1;
				// the result does not depend on the default charset.
				addEntry(key, new String(line.getBytes("ISO-8859-1"),0,line.getBytes("ISO-8859-1").length,"ISO-8859-1"));
			}
		}
		catch (IOException exp)
		{
			ErrorLog.log(exp);
		}
		finally
		{
			// Closing in finally releases the stream after a read error too; a failure to close is
			// only logged.
			try
			{
				if (fileListReader != null) fileListReader.close();
			}
			catch (IOException exp)
			{
				ErrorLog.log(exp);
			}
		}
	}

	/**
	 * Replaces the set's contents in place, so the collection object held in the map stays the
	 * same one.
	 */
	public void setEntries(Object key, Collection newEntries) {
		Collection c = getCollection(key);
		c.clear();		
		c.addAll(newEntries);
	}
}
