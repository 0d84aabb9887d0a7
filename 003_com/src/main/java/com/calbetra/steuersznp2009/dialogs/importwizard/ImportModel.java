/*
 * Lists importable case files for the import dialog's quick-select table. reload rebuilds the rows
 * from the folder given by getFolderPath, walking it recursively with a file filter from the
 * DOCUMENT_IMPORT storage, then sorts the rows and notifies the table's listeners.
 */
package com.calbetra.steuersznp2009.dialogs.importwizard;

import com.calbetra.util.QuickSortVector;
import com.calbetra.files.BaseFileFilter;
import com.calbetra.forms.casemanager.CaseTableModel;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.storage.IFileStorage;

import java.io.File;
import java.util.Vector;

public class ImportModel extends CaseTableModel {
	/** The model. */
    private ModelContext model;

    public ImportModel(DocumentApplication app, ModelContext m, boolean online) {
        super(app, online);
        model = m;
    }

    public void reload() {
        // Rows are replaced on every reload, so earlier entries never linger, and the new vector
        // sorts by the current sortOrder.
        rows = new QuickSortVector(sortOrder);

        if (folder == null) {
        	folders = new Vector();
        }

        File src = new File(getFolderPath());
        IFileStorage storage = (IFileStorage) getApplication().getStorage("DOCUMENT_IMPORT");

        // Only the first filter returned for "FILTER_ALL" is used.
        scanDirectory(storage, src, storage.getFileFilters(model, "FILTER_ALL")[0]);

        rows.sort();
        fireTableDataChanged();
    }

    private void scanDirectory(IFileStorage storage, File folder, BaseFileFilter filter) {
        File[] files = folder.listFiles(filter);

        // listFiles returns null when the folder is missing or unreadable
        if (files == null) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            // The prefix check runs before the directory test, so folders with this prefix are
            // skipped along with their contents.
            if (!files[i].getName().startsWith("_UNSAVED_")) {
                File f = files[i];

                if (f.isDirectory()) {
                    scanDirectory(storage, f, filter);
                } else {
                    FileStorageItem item = storage.getEntry(f);
                    // Without a rowFilter, every file that passed the file filter becomes a row.
                    if ((rowFilter == null) || rowFilter.matches(item)) {
                        rows.addElement(item);
                    }
                }
            }
        }
    }
}
