/*
 * Lets the user choose a new file to save into. A document type is settled first, then either a
 * placeholder file is generated in the old item's directory or a save dialog is shown. The
 * four-argument chooseSaveItem settles the doctype and the default directory, then calls the
 * five-argument version. That version shows an AWT FileDialog when the look-and-feel type is 1 and
 * a Swing JFileChooser otherwise. Both dialogs keep asking until the user names a file that does
 * not yet exist. The chosen name is passed through a filter's transformName, and the item comes
 * from the inherited storage's getFileItem.
 */
package com.calbetra.forms.storage.desktop;

import com.calbetra.common.Log;
import com.calbetra.common.MessageBox;
import com.calbetra.common.PlatformUtils;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.file.NameTransformFileFilter;
import com.calbetra.forms.dialogs.DoctypeDialog;
import com.calbetra.forms.model.DocumentRegistry;
import com.calbetra.forms.model.FormsApplication;
import com.calbetra.forms.swing.PanelWizardDialog;
import com.calbetra.storage.IStorageItem;
import com.calbetra.storage.desktop.FileStorage;
import com.calbetra.storage.desktop.IFDesktopStorageItemChooser;
import com.calbetra.swing.IFDialog;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Implementation for IStorageItemChooser that shows FileChooser or FileDialog
 * components to choose file names from file storage.
 */

public class FormsDesktopStorageItemChooser extends IFDesktopStorageItemChooser {
    /**
     * Returns null when the doctype dialog is cancelled, when no writable doctype exists, or when
     * the save dialog is cancelled; otherwise the new item carries the doctype as its version.
     */
    public IStorageItem chooseSaveItem(Frame frame, String title, String doctype, IStorageItem oldItem) {
        DocumentRegistry registry = DocumentRegistry.getInstance();

        if (doctype == null) {
            // doctype not set? show dialog for selecting doctype...
            Vector doctypes = registry.getWritableDoctypes();
            // With more than one writable doctype the user must pick one; exactly one is taken
            // directly; with none, doctype stays null and the warning below returns.
            if (doctypes.size() > 1) {
                IFDialog dialog = null;
                // A dialog class configured by this option is tried first; if it yields no dialog,
                // DoctypeDialog is used instead.
                String path = FormsApplication.getOption("document.type.dialog.path");
                if (path != null) {
                    dialog = PanelWizardDialog.createDialogFromClass(path, frame);
                }
                if (dialog == null) {
                    dialog = new DoctypeDialog(frame);
                }
                // The dialog is given the application preferences, and after confirmation the
                // chosen doctype is read from getUserData.
                dialog.setModel4(FormsApplication.getInstance().getPreferences());
                dialog.setVisible(true);
                if (!dialog.isConfirmed()) {
                    // new action cancelled
                    return null;
                }
                doctype = (String) dialog.getUserData();
            } else if (doctypes.size() == 1) {
                doctype = (String) doctypes.elementAt(0);
            }
        }

        if (doctype == null) {
            Log.warn("processNewDialog: no writeable doctype found!");
            return null;
        }

        FormsDesktopStorageItem newItem = null;
        // The option skips the save dialog only when its value is exactly "yes".
        boolean skipNewDialog = "yes".equals(FormsApplication.getOption("application.skipnewdialog"));

        // automatically find directory for a new file
        File defaultDir = null;
        // A default directory comes only from an old FileStorage item whose display file exists:
        // the file itself if it is a directory, otherwise its parent.
        if (oldItem instanceof FileStorage) {
            File f = ((FileStorage) oldItem).getDisplayFile();
            if (f.exists()) {
                if (f.isDirectory()) {
                    defaultDir = f;
                } else {
                    defaultDir = f.getParentFile();
                }
            }
        }
        // Skipping needs both the option and a default directory; if either is missing, the save
        // dialog is shown.
        if (skipNewDialog && defaultDir != null) {
            // The stored file gets a placeholder name: the literal prefix, the current time in
            // milliseconds and the registry extension, concatenated directly.
            File file = new File(defaultDir, "_UNSAVED_" + System.currentTimeMillis() + registry.getDocumentExtension(doctype));
            // The cast relies on the storage creating FormsDesktopStorageItem instances, as
            // FormsDesktopStorage.createItem does.
            newItem = (FormsDesktopStorageItem)storage.getFileItem(file);
            newItem.setVersion(doctype);
            String filename = ((FormsApplication)FormsApplication.getInstance()).createDocumentTitle(doctype,
                    registry.getDocumentExtension(doctype));
            // The display file differs from the stored placeholder: it uses the generated document
            // title in the same directory.
            newItem.setDisplayFile(new File(defaultDir, filename));
        } else {
            // With a default directory, oldItem is replaced by an item for a suggested title
            // there, so the dialog opens in that directory with the name preselected.
            if (defaultDir != null) {
                String filename = ((FormsApplication)FormsApplication.getInstance()).createDocumentTitle(doctype,
                        registry.getDocumentExtension(doctype));
                File file = new File(defaultDir, filename);
                oldItem = storage.getFileItem(file);
            }
            // "FILTER_NEW" with a non-null doctype gives exactly one filter in
            // FormsDesktopStorage.
            newItem = (FormsDesktopStorageItem) chooseSaveItem(frame, title, doctype, "FILTER_NEW", oldItem);

            if (newItem != null) {
                newItem.setVersion(doctype);
            }
        }
        return newItem;
    }

    public IStorageItem chooseSaveItem(Frame frame, String title, String doctype, String filterID, IStorageItem oldItem) {
        // look-and-feel type 1 uses the AWT FileDialog
        if (PlatformUtils.getLookAndFeelType() == 1) {
            FileDialog chooser = new FileDialog(frame);
            chooser.setMode(FileDialog.SAVE);
            if (title != null) {
                chooser.setTitle(title);
            }
            // Only the first filter is applied, because the AWT dialog accepts a single filename
            // filter.
            NameTransformFileFilter[] filters = storage.getFilters(doctype, filterID);
            NameTransformFileFilter filter = null;
            if (filters != null && filters.length > 0) {
                filter = filters[0];
            }
            if (filter != null) {
                chooser.setFilenameFilter(filter);
            }
            if (oldItem instanceof FileStorage) {
                File selectedFile = ((FileStorage) oldItem).getDisplayFile();
                // A directory as the old item only sets the starting folder; a file also
                // preselects its name, transformed by the filter.
                if (selectedFile.isDirectory()) {
                    chooser.setDirectory(selectedFile.getPath());
                } else {
                    chooser.setDirectory(selectedFile.getParent());
                    chooser
                            .setFile(filter != null ? filter.transformName(selectedFile.getName()) : selectedFile
                                    .getName());
                }
            }
            // repeat until a file name is chosen that does not exist yet
            while (true) {
                chooser.setVisible(true);
                String fileName = chooser.getFile();
                // A null file name means the user cancelled the dialog.
                if (fileName == null) {
                    return null;
                }
                String dir = chooser.getDirectory();
                if (filter != null) {
                    // The name is transformed before the existence check, so the check applies to
                    // the name that will actually be saved.
                    fileName = filter.transformName(fileName);
                }
                File fileSelection = new File(dir, fileName);
                if (!fileSelection.exists()) {
                    // A name that does not exist ends the loop; an existing one shows an error and
                    // the dialog opens again.
                    return storage.getFileItem(fileSelection);
                }
                // show an error if file selected does exist
                MessageBox.showError(frame, FormsBundle.getText("error.fileexists"));
            }
        }

        // otherwise show JFileChooser
        JFileChooser chooser = PlatformUtils.createFileChooser();
        chooser.setMultiSelectionEnabled(false);
        if (title != null) {
            chooser.setDialogTitle(title);
        }
        NameTransformFileFilter[] filters = storage.getFilters(doctype, filterID);
        NameTransformFileFilter selectedFilter = null;
        if (filters != null && filters.length > 0) {
            // Existing choosable filters are cleared first, so only these filters are offered.
            clearFileFilters(chooser);
            for (int i = 0; i < filters.length; i++) {
                chooser.addChoosableFileFilter(filters[i]);
            }
            // The last filter is the one used to transform the suggested name; for "FILTER_NEW"
            // with a doctype it is the only filter.
            selectedFilter = filters[filters.length - 1];
        }

        if (oldItem instanceof FileStorage) {
            File selectedFile = ((FileStorage) oldItem).getDisplayFile();
            if (selectedFile.isDirectory()) {
                chooser.setCurrentDirectory(selectedFile);
            } else {
                chooser.setCurrentDirectory(selectedFile.getParentFile());
                if (selectedFilter != null) {
                    // The suggested name uses selectedFilter, but after approval the filter active
                    // in the chooser decides the transform.
                    chooser.setSelectedFile(new File(selectedFile.getParentFile(), selectedFilter.transformName(selectedFile
                            .getName())));
                } else {
                    chooser.setSelectedFile(selectedFile);
                }
            }
        }
        while (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            // A null selection is treated like a cancel.
            if (selectedFile == null) {
                return null;
            }
            // might need to set the file name to the choosen filter extension:
            FileFilter filter = chooser.getFileFilter();
            // Only filters of type NameTransformFileFilter rename the file; any other active
            // filter leaves the typed name unchanged.
            if (filter instanceof NameTransformFileFilter) {
                String name = ((NameTransformFileFilter) filter).transformName(selectedFile.getName());
                selectedFile = new File(selectedFile.getParentFile(), name);
            }
            // if file to be saved does exist we will show an error
            // message
            if (!selectedFile.exists()) {
                return storage.getFileItem(selectedFile);
            }
            // If the file exists, an error is shown and the dialog reopens; cancelling or closing
            // it ends the loop and returns null.
            MessageBox.showError(frame, FormsBundle.getText("error.fileexists"));
        }
        return null;
    }
}
