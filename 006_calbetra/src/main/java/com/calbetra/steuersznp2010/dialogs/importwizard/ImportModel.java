package com.calbetra.steuersznp2010.dialogs.importwizard;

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
 * Import model that lists the importable documents found under the search path, sorted by person,
 * and records whether that path exists.
 */
public class ImportModel extends ImportModelBase {

    private DataModel context;

    private boolean pathExists = false;

    /**
     * @return Returns the pathExists.
     */
    public boolean isPathExisting() {
        return pathExists;
    }
    /**
     * @param context
     *            Import context model;
     */
    public ImportModel(DocumentApplication app, DataModel context, boolean allowNoImport) {
        super(app,allowNoImport);
        this.context = context;
    }

    public void loadDocuments() {
        sorter.setSortKey("person");
        documents = new FileListModel(sorter);
        // This tests selection but creates selectedFiles. The vector is only created when
        // selection is null.
        if (selection == null) {
            selectedFiles = new Vector<>();
        }
        File dir = new File(getSearchPath());
        if (dir.exists()) {
            pathExists = true;
        } else {
            // When the search path is missing, the user's "Personal" directory is scanned instead,
            // and pathExists stays false.
            dir = UserDirectories.getDirectory("Personal");
        }
        Storage storage = (Storage) getApplication().getStorage("DOCUMENT_IMPORT");
        // Only the first "FILTER_ALL" filter is used, and it is applied to directories during the
        // recursion too.
        listFilesRecursive(storage, dir, storage.getFileFilters(context, "FILTER_ALL")[0]);
        documents.sort();
        notifyModelChanged();
    }

    private void listFilesRecursive(Storage storage, File dir, FileFilter2 filter) {
        File[] files = dir.listFiles(filter);
        // listFiles returns null for directories that cannot be read or are not directories. These
        // are skipped quietly.
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            // Ignore Unsaved-files
            if (files[i].getName().startsWith("_UNSAVED_")) {
                continue;
            }
            File file = files[i];
            if (file.isDirectory()) {
                listFilesRecursive(storage, file, filter);
            } else {
                StorageFile sFile = storage.createItem(file);
                if (documentFilter == null || documentFilter.accept(sFile)) {
                    documents.addElement(sFile);
                }
            }
        }
    }
}
