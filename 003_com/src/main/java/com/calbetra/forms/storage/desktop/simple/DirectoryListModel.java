/*
 * Read-only table model that lists the names in one directory, sorted case-insensitively, with an
 * optional year column whose values come from each item's "year" attribute in the storage.
 * applyFilter stores a filename filter and calls loadItems, which lists the directory through that
 * filter and passes the names to setItems. setItems fills both arrays, so getValue and getItemYear
 * depend on it having run first.
 */
package com.calbetra.forms.storage.desktop.simple;

import com.calbetra.util.ArraySorter;
import com.calbetra.util.CaseInsensitiveComparator2;
import com.calbetra.model.IFList;
import com.calbetra.storage.IStorage;
import com.calbetra.storage.IStorageItem;
import com.calbetra.swing.table.BaseTableModel2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;

public class DirectoryListModel extends BaseTableModel2 {
    /**
     * Starts empty, so getRowCount returns 0 before anything is loaded.
     */
    protected String itemNames[] = new String[0];
    /**
     * Filled only by setItems, and only when showYear is true; it is kept parallel to itemNames by
     * index.
     */
    protected String itemYears[];
    protected FilenameFilter filter = null;
    protected String directory;
    protected boolean showYear;

    private IStorage storage;

    public DirectoryListModel(IStorage storage, String directory, boolean showYear) {
        super();
        this.storage = storage;
        this.directory = directory;
        this.showYear = showYear;
    }

    public boolean addRowBefore(int index) {
        return true;
    }

    public int getColumnCount() {
        return showYear ? 2 : 1;
    }

    public IFList getColumn(int index) { return null; }

    public int getMinimumRowCount() {
        return 0;
    }

    public int getRowCount() {
        return itemNames.length;
    }

    public String getItemName(int index) {
        // -1 is the no-selection index, and returning null for it lets a caller skip the lookup.
        if (index == -1) return null;
        else return itemNames[index];
    }

    public String getItemYear(int index) {
        if (showYear) return itemYears[index];
        else return null;
    }

    public int getWorkingRowCount() {
        return 0;
    }

    public boolean isSelfExtending() {
        return false;
    }

    public boolean moveRow(int from, int to) {
        return false;
    }

    public boolean removeRow(int index) {
        return true;
    }

    public void setSelfExtending(boolean val) {
    }

    public void setValue(int rowindex, int columnindex, Object value) {}

    public Object getValue(int rowindex, int columnindex) {
        // With showYear, column 0 is the year and column 1 the name; without it, every column
        // index yields the name.
        if (showYear && columnindex == 0) return getItemYear(rowindex);
        else return getItemName(rowindex);
    }

    public void setItems(String[] items) {
        ArraySorter.setComparator(new CaseInsensitiveComparator2());
        ArraySorter.sort(items);
        // The model keeps the given array itself as its row list.
        itemNames = items;

        if (showYear) {
            itemYears = new String[itemNames.length];
            for (int i = 0; i < itemNames.length; i++) {
                // The directory is joined to the name with no separator, so a directory "cases/"
                // and a name "a.xml" give the key "cases/a.xml".
                IStorageItem item = storage.getItem(directory + getItemName(i));
                itemYears[i] = (String) item.getAttribute("year");
            }
        }
    }

    public void loadItems() throws FileNotFoundException {
        String[] files;

        File f = new File(directory);
        if (!f.exists() || !f.isDirectory())
            throw new FileNotFoundException("Das Verzeichnis " + this.directory + " existiert nicht oder ist kein Verzeichnis!");
        // A null filter lists every name; if listing fails and returns null, the previous rows
        // stay.
        files = f.list(filter);
        if (files != null) setItems(files);
    }

    public void applyFilter(FilenameFilter filter) throws FileNotFoundException {
        this.filter = filter;
        loadItems();
    }
}
