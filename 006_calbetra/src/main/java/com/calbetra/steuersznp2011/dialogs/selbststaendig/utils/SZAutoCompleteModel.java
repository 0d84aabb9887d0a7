/*
 * Supplies auto-complete suggestions for a field inside a table row, choosing the suggestion list
 * from the value in another column of that row. Lists are kept per key in sorted sets. The
 * constructor fills CH from a text resource and Ausl. from a resource bundle, then passes the
 * model to ComboUtilities. setTableModel and setColumnName must be called before suggestions are
 * requested.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig.utils;

import com.calbetra.util.ErrorLog;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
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

public class SZAutoCompleteModel extends DefaultAutoCompleteModel {
	private IFTableModel tableModel = null;
	private String columnName = null;
	private HashMap<Object, Collection<String>> valuesByKey = new HashMap<Object, Collection<String>>();

	/**
	 * Laedt die Gemeindeliste (Schluessel "CH") und die Laendernamen
	 * (Schluessel "Ausl.").
	 * 
	 * Welche Liste vorgeschlagen wird, bestimmt die mit setColumnName()
	 * angegebene Spalte der mit setTableModel() eingestellten Tabelle.
	 */
	public SZAutoCompleteModel() {
		this.loadResource("CH", "/config/GemeindeVerz.txt");

		ResourceBundle bundle = ResourceBundle.getBundle("config/iso-3166-alpha-3");

		// Only the bundle's values are added; its keys serve just to look those values up.
		Enumeration<String> keys = bundle.getKeys();
		while (keys.hasMoreElements()) {
			this.addValue("Ausl.", bundle.getString(keys.nextElement()));
		}
		

		ComboUtilities.fillSzMunicipalities(this);
		
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setTableModel(IFTableModel tableModel) {
		this.tableModel = tableModel;
	}

	@Override
	protected Collection<String> getEntries() {
		// The field's parent must be an IFTableRow, otherwise the cast throws ClassCastException.
		// Its row index and the configured column locate the cell that decides the list.
		IFTableRow row = (IFTableRow) autoCompleteField.getParent();
		int rowIndex = row.getRowIndex();
		int colIndex = tableModel.getColumnIndex(columnName);
		Object land = tableModel.getValue(rowIndex, colIndex);

		// every value other than SZ or Ausl. is treated as CH
		if ((land != null) 
				&& ("SZ".equals(land) == false) 
				&& ("Ausl.".equals(land) == false)) {
			// Worked case: a cell value BE becomes CH here. A null cell stays null, and getValues
			// then returns the inherited entries.
			land = "CH";	
		}
		return getValues(land);
	}
	
	protected Collection<String> getValues(Object key) {
		if (key != null) {
			// An unknown key gets a new empty TreeSet, which is stored. Later addValue calls fill
			// that same set, and results come back sorted and without duplicates.
			Collection<String> result = (Collection<String>) this.valuesByKey.get(key);
			if (result != null) {
				return result;
			} else {
				Collection<String> newResult = new TreeSet<String>();
				this.valuesByKey.put(key, newResult);
				return newResult;
			}
		} else {
			return super.getEntries();
		}
	}
	
	public void addValue(Object key, String value) {
		getValues(key).add(value);
	}

	public void loadResource(Object key, String resource) {
		BufferedReader reader = null;
		try {
			// sourceName is set before the resource is opened, so it holds this resource even if
			// reading fails.
			this.sourceName = resource;
			reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(resource), "ISO-8859-1"));
			// Each line becomes one entry. Only IOException is caught and logged, and lines read
			// before a failure stay in the list.
			for (String aLine = null; ((aLine = reader.readLine()) != null);) {
				// Re-decodes the ISO-8859-1 bytes, taken like the reader, as ISO-8859-1; the result
				// does not depend on the default charset.
				byte[] theBytes = aLine.getBytes("ISO-8859-1");
				addValue(key, new String(theBytes, 0, theBytes.length, "ISO-8859-1"));
			}
		} catch (IOException exc) {
			ErrorLog.log(exc);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				ErrorLog.log(e);
			}
		}
	}

	public void setValues(Object key, Collection<String> values) {
		// The target collection is cleared and refilled in place, so a set already returned by
		// getValues shows the new content.
		Collection<String> targetCollection = getValues(key);
		targetCollection.clear();
		targetCollection.addAll(values);
	}
}
