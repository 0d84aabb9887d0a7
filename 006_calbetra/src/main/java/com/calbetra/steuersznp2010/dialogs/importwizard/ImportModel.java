/*
 * Supplies the table rows of candidate import files. reload rebuilds the rows sorted by "person"
 * by walking the configured folder recursively, or the user's "Personal" folder when that path
 * does not exist, and records which case applied in pathExists. Files pass the storage's first
 * "FILTER_ALL" filter, then the inherited filter, and names starting with "_UNSAVED_" are skipped.
 */
package com.calbetra.steuersznp2010.dialogs.importwizard;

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

public class ImportModel extends CaseManagerController {

    private ModelContext context;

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
    public ImportModel(DocumentApplication app, ModelContext context, boolean allowNoImport) {
        super(app,allowNoImport);
        this.context = context;
    }

    @Override
    public void reload() {
        sortOrder.setSortString("person");
        rows = new QuickSortVector(sortOrder);
        if (folder == null) {
            folders = new Vector<>();
        }
        File dir = new File(getFolderPath());
        if (dir.exists()) {
            pathExists = true;
        } else {
            // When the search path is missing, the user's "Personal" directory is scanned instead,
            // and pathExists is false.
            pathExists = false;
            dir = FolderLocator.getFolder("Personal");
        }
        IFileStorage storage = (IFileStorage) getApplication().getStorage("DOCUMENT_IMPORT");
        // Only the first filter returned for "FILTER_ALL" is used, and the same filter applies at
        // every level of the folder tree.
        listFilesRecursive(storage, dir, storage.getFileFilters(context, "FILTER_ALL")[0]);
        rows.sort();
        fireTableDataChanged();
    }

    private void listFilesRecursive(IFileStorage storage, File dir, BaseFileFilter filter) {
        File[] files = dir.listFiles(filter);
        // listFiles returns null when dir is not a readable directory, so an unreadable folder
        // adds no rows.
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
                FileStorageItem sFile = storage.getEntry(file);
                if (this.filter == null || this.filter.matches(sFile)) {
                    rows.addElement(sFile);
                }
            }
        }
    }
}
