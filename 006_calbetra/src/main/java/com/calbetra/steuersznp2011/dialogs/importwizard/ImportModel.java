package com.calbetra.steuersznp2011.dialogs.importwizard;

import com.calbetra.util.FileListModel;
import com.calbetra.util.UserDirectories;
import com.calbetra.forms.search.ImportModelBase;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.io.FileFilter2;
import com.calbetra.model.DataModel;
import com.calbetra.storage.Storage;
import com.calbetra.storage.StorageFile;

import java.io.File;
import java.util.Vector;

/**
 * List model of the import candidates found in the import folder.
 */
public class ImportModel extends ImportModelBase {
	private DataModel document;
	private boolean fileExists = false;
	
	public boolean isFileExisting() {
		return fileExists;
	}
	
	public ImportModel(DocumentApplication app, DataModel document, boolean preferUnixLogin) {
		super(app, preferUnixLogin);
		this.document = document;
	}
	
	/**
	 * Loads the available documents and creates a FileListModel for them
	 */
	@Override
	public void load() {
		sortSettings.setSortKey("person"); //$NON-NLS-1$
		listModel = new FileListModel(sortSettings);
		// items is replaced only when no cached list exists.
		if (cachedItems == null) {
			items = new Vector<>();
		}
		File file = resolveImportFile();
		Storage storage = (Storage) getApplication().getStorage("DOCUMENT_IMPORT"); //$NON-NLS-1$
		// Takes the first filter, so the storage must return at least one for FILTER_ALL.
		FileFilter2 ff = storage.getFilters(document, "FILTER_ALL")[0]; //$NON-NLS-1$
		scanFiles(storage, file, ff);
		listModel.sort();
		refresh();
	}

	/**
	 * Returns the configured import folder, or the personal folder if the
	 * configured one does not exist.
	 * @return the folder to scan
	 */
	public File resolveImportFile() {
		File file = new File(getImportPath());
		if (file.exists()) {
			// fileExists is only ever set to true, never back to false.
			fileExists = true;
		} else {
			file = UserDirectories.getFolder("Personal");
		}
		return file;
	}

	/**
	 * Recursively looks through the directory.
	 * @param storage the storage that creates the items for the found files
	 * @param root the start directory to scan
	 * @param ff  the document filter
	 */
	private void scanFiles(Storage storage, File root, FileFilter2 ff) {
		File[] files = root.listFiles(ff);
		// listFiles returns null when root is not a readable directory, and then nothing is added.
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			// Entries starting with _UNSAVED_ are skipped, directories included.
			if (!files[i].getName().startsWith("_UNSAVED_")) {
				// Directories are entered only if ff lets them through, since the listing is
				// already filtered.
				if (files[i].isDirectory()) {
					scanFiles(storage, files[i], ff);
				} else {
					StorageFile si = storage.createItem(files[i]);
					// A null itemFilter accepts every file.
					if (itemFilter == null || itemFilter.accept(si)) {
						listModel.addElement(si);
					}
				}
			}
		}
	}
}
