package com.calbetra.steuersznp2011.dialogs.importwizard;

import com.calbetra.util.QuickSortVector;
import com.calbetra.util.FolderLocator;
import com.calbetra.forms.casemanager.CaseManagerController;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.files.BaseFileFilter;
import com.calbetra.model.ModelContext;
import com.calbetra.storage.IFileStorage;
import com.calbetra.storage.FileStorageItem;

import java.io.File;
import java.util.Vector;

/**
 * List model of the import candidates found in the import folder.
 */
public class ImportModel extends CaseManagerController {
	private ModelContext document;
	private boolean fileExists = false;
	
	public boolean isFileExisting() {
		return fileExists;
	}
	
	public ImportModel(DocumentApplication app, ModelContext document, boolean preferUnixLogin) {
		super(app, preferUnixLogin);
		this.document = document;
	}
	
	/**
	 * Loads the available documents and creates a FileListModel for them
	 */
	@Override
	public void reload() {
		sortOrder.setSortString("person"); //$NON-NLS-1$
		rows = new QuickSortVector(sortOrder);
		// items is replaced only when no cached list exists.
		if (folder == null) {
			folders = new Vector<>();
		}
		File file = resolveImportFile();
		IFileStorage storage = (IFileStorage) getApplication().getStorage("DOCUMENT_IMPORT"); //$NON-NLS-1$
		// Takes the first filter, so the storage must return at least one for FILTER_ALL.
		BaseFileFilter ff = storage.getFileFilters(document, "FILTER_ALL")[0]; //$NON-NLS-1$
		scanFiles(storage, file, ff);
		rows.sort();
		fireTableDataChanged();
	}

	/**
	 * Returns the configured import folder, or the personal folder if the
	 * configured one does not exist.
	 * @return the folder to scan
	 */
	public File resolveImportFile() {
		File file = new File(getFolderPath());
		if (file.exists()) {
			// fileExists reflects the result of the latest call.
			fileExists = true;
		} else {
			fileExists = false;
			file = FolderLocator.getFolder("Personal");
		}
		return file;
	}

	/**
	 * Recursively looks through the directory.
	 * @param storage the storage that creates the items for the found files
	 * @param root the start directory to scan
	 * @param ff  the document filter
	 */
	private void scanFiles(IFileStorage storage, File root, BaseFileFilter ff) {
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
					FileStorageItem si = storage.getEntry(files[i]);
					// A null itemFilter accepts every file.
					if (filter == null || filter.matches(si)) {
						rows.addElement(si);
					}
				}
			}
		}
	}
}
