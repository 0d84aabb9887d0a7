/*
 * Presents the file names found in one directory as a read-only table, with an optional leading
 * year column. reload lists the directory through the current filter and passes the names to
 * setFileNames. setFileNames sorts them case-insensitively and, when years are shown, reads each
 * file's "year" property from the storage item at directoryPath plus the name. setFilter stores a
 * filter and reloads, so callers fill the model through it; the editing methods change nothing.
 */
package com.calbetra.forms.storage.desktop.simple;

import com.calbetra.model.IFList;
import com.calbetra.storage.Storage;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.util.ArraySorter;
import com.calbetra.util.CaseInsensitiveComparator2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;

public class FileListModel extends BaseTableModel2 {
	/**
	 * Starts empty, so getRowCount returns 0 until a reload succeeds.
	 */
	protected String[] fileNames=new String[0];
	/**
	 * Parallel to fileNames, index for index, and filled only when showYear is true.
	 */
	protected String[] years;
	protected FilenameFilter filter=null;
	protected String directoryPath;
	protected boolean showYear;
	private Storage storage;

	public FileListModel(Storage storage, String directoryPath, boolean showYear) {
		this.storage=storage;
		this.directoryPath=directoryPath;
		this.showYear=showYear;
	}
	
	public boolean addRowBefore(int row) {
		return true;
	}

	public int getColumnCount() {
		return showYear ? 2 : 1;
	}

	@Override
	public IFList getColumn(int column) {
		return null;
	}

	public int getMinimumRowCount() {
		return 0;
	}

	public int getRowCount() {
		return fileNames.length;
	}

	public String getFileName(int row) {
		// -1 is the table's no-selection index, and it maps to null instead of indexing the array.
		if (row == -1) return null;
		return fileNames[row];
	}

	public String getYear(int row) {
		if (showYear) {
			return years[row];
		}
		return null;
	}

	public int getWorkingRowCount() {
		return 0;
	}

	public boolean isSelfExtending() {
		return false;
	}

	public boolean moveRow(int fromRow, int toRow) {
		return false;
	}

	public boolean removeRow(int row) {
		return true;
	}

	public void setValue(int row, int column, Object value) {
		return;
	}

	public Object getValue(int row, int column) {
		// With the year column shown, column 0 is the year and any other column is the file name;
		// without it, every column is the file name.
		if (showYear && (column == 0)) {
			return getYear(row);
		}
		return getFileName(row);
	}

	/**
	 * Sets the fileNames
	 * @param fileNames The fileNames to set
	 */
	public void setFileNames(String[] fileNames) {
		// The passed array is sorted in place before it is stored, so the year lookup below reads
		// the names in sorted order.
		ArraySorter.setComparator(new CaseInsensitiveComparator2());
		ArraySorter.sort(fileNames);
		this.fileNames = fileNames;
		
		if (showYear) {
			this.years = new String[this.fileNames.length]; 
			StorageItem item;
			for (int i=0; i<this.fileNames.length; i++) {
				// The item key is a plain concatenation, so directoryPath needs a trailing
				// separator: "/data/" plus "a.xml" gives "/data/a.xml".
				item = storage.getItem(directoryPath+getFileName(i));
				years[i] = (String)item.getProperty("year");
			}
		}
	}

	public void reload() throws FileNotFoundException {
		File directory = new File(this.directoryPath);
		if (directory.exists() && directory.isDirectory()) {
			String[] newNames=directory.list(this.filter);
			// File.list returns null on an I/O error, and in that case the previous names stay in
			// place.
			if (newNames!=null) {
				setFileNames(newNames);
			}
		} else {
			throw new FileNotFoundException("Das Verzeichnis "+this.directoryPath+" existiert nicht oder ist kein Verzeichnis!");
		}
	}

	/**
	 * Sets the filter
	 * @param filter The filter to set
	 */
	public void setFilter(FilenameFilter filter) throws FileNotFoundException {
		this.filter = filter;
		// Changing the filter lists the directory again at once, so this throws
		// FileNotFoundException when the directory is missing.
		reload();
	}

	public void setSelfExtending(boolean selfExtending) {
	}
}
