package com.calbetra.file;

import com.calbetra.util.ArraySorter;
import com.calbetra.util.CaseInsensitiveComparator2;
import com.calbetra.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;

import javax.swing.AbstractListModel;

/**
 * A model to show a list of files in a {@link javax.swing.JList}. To the
 * ListModel methods the following is added:
 *	1) setItems(String[]), setzt den Dateinamen-Array und
 *					informiert die Listener.
 * 							getSize(), returns the size of the Array
 *	2) setFilter() setzt den Filter fuer die Liste
 */
public class FileListModel extends AbstractListModel {

	// Dateinamen
	protected String[] items;

	// Filter fuer Dateinamen
	protected FilenameFilter filter;

	protected String directory;

	protected String extension;

	public FileListModel(String directory_, String extension_) {
		items = new String[0];
		filter = null;
		directory = directory_;
		extension = extension_;
	}

	/** returns the elemnt at the given index */
	public Object getElementAt(int index) {
		if ((index < 0) || (index >= items.length))
			return null;
		return items[index];
	}

	public int getSize() {
		return items.length;
	}
	
	/** replaces the current items with the new given filenames*/
	public void setItems(String[] newItems) {
		// damit die Hilfsinformationen der Superklasse aktualisiert werden
		if (items.length > 0)
			fireIntervalRemoved(this, 0, items.length - 1);

		ArraySorter.setComparator(new CaseInsensitiveComparator2());
		// The new names are registered before they become visible through getElementAt.
		ArraySorter.sort(newItems);
		
		items = newItems;

		if (items.length > 0)
			fireIntervalAdded(this, 0, items.length - 1);
	}
	
	/**set the given filenamefilter, and refresh */
	public void setFilter(FilenameFilter filter_) throws FileNotFoundException {
		filter = filter_;
		refresh();
	}

	/** reload the list of filenames from the directory */
	public void refresh() throws FileNotFoundException {
		String[] newItems;
		File dir;
		int i, l;

		// A missing or non-directory path throws before the filter is applied, leaving the current
		// items unchanged.
		dir = new File(directory);
		if ((!dir.exists()) || (!dir.isDirectory()))
			throw new FileNotFoundException(
				"Das Verzeichnis "
					+ directory
					+ " existiert nicht oder ist kein Verzeichnis!");

		newItems = dir.list(filter);
		// If the listing fails, File.list returns null and the previous items remain shown.
		if (newItems != null) {
			l = newItems.length;
			if (extension != null)
				for (i = 0; i < l; i++) {
					// The extension is appended in place to each listed name before the model is
					// updated.
					newItems[i] =
						StringUtils.ensureSuffix(newItems[i], extension);
				}
			setItems(newItems);
		}

	}

}
