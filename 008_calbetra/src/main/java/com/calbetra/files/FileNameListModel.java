/*
 * Backs a Swing list with the names of a directory's entries. The names pass through the optional
 * filter, lose the given suffix and are sorted case-insensitively. refresh reads the directory and
 * hands the names to setItems, which reports removal of the old rows and addition of the new ones
 * so views update. setFilter stores the filter and refreshes at once, and the list stays empty
 * until one of them runs.
 */
package com.calbetra.files;

import com.calbetra.util.ArraySorter;
import com.calbetra.util.CaseInsensitiveComparator2;
import com.calbetra.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;

import javax.swing.AbstractListModel;

/**
 * Model for a sorted list whose items are the names of the files in a
 * directory accepted by the filter, optionally with the given extension
 * removed. It can be updated by calling refresh().
 */
public class FileNameListModel extends AbstractListModel {
	protected String[] items = new String[0];
	protected FilenameFilter filter = null;
	protected String directory;
	protected String extension;

	public FileNameListModel (String directory, String extension) {
		this.directory = directory;
		this.extension = extension;
	}

	public Object getElementAt (int index) {
		if (index >= 0 && index < items.length)
			return items[index];
		else
			return null;
	}

	public int getSize () {
		return items.length;
	}

	public void setItems (String[] items) {
		if (this.items.length > 0)
			fireIntervalRemoved(this, 0, this.items.length - 1);

		// The comparator is set just before each sort because ArraySorter takes it through a
		// separate static call.
		ArraySorter.setComparator(new CaseInsensitiveComparator2());
		ArraySorter.sort(items);

		this.items = items;
		if (this.items.length > 0)
			fireIntervalAdded(this, 0, this.items.length - 1);
	}

	public void setFilter (FilenameFilter filter) throws FileNotFoundException {
		this.filter = filter;
		refresh();
	}

	public void refresh () throws FileNotFoundException {
		File dir = new File(directory);
		if (dir.exists() && dir.isDirectory()) {
			// A null filter lists every entry, and a null result leaves the previous items in
			// place.
			String[] list = dir.list(filter);
			if (list != null) {
				int count = list.length;
				if (extension != null) {
					for (int i = 0; i < count; ++i)
						list[i] = StringUtils.removeSuffixIgnoreCase(list[i], extension);
				}

				setItems(list);
			}
		} else
			throw new FileNotFoundException("Das Verzeichnis " + directory + " existiert nicht oder ist kein Verzeichnis!");
	}
}
