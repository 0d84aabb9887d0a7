/*
 * Lets the user pick storage items from a FormsDesktopStorage, which setStorage must supply before
 * any choose method runs. The four-argument save method and the first open method show this
 * package's modal NewFileDialog or OpenFileDialog. When the dialog is confirmed they return the
 * item that the dialog's commit step left as user data. The content-based open method instead uses
 * an AWT FileDialog or a JFileChooser, chosen by the platform look-and-feel type, and turns the
 * picked file into an item through the storage's getFileItem. Each of these methods returns null
 * when the user cancels.
 */
package com.calbetra.forms.storage.desktop.simple;

import com.calbetra.common.PlatformUtils;
import com.calbetra.file.NameTransformFileFilter;
import com.calbetra.forms.model.FormsApplication;
import com.calbetra.forms.storage.desktop.FormsDesktopStorage;
import com.calbetra.model.IFModel;
import com.calbetra.storage.IFileItem;
import com.calbetra.storage.IStorage;
import com.calbetra.storage.IStorageItem;
import com.calbetra.storage.IStorageItemChooser;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FormsSimpleDesktopStorageItemChooser implements IStorageItemChooser {
    protected FormsDesktopStorage storage;

    /* (non-Javadoc)
     * @see com.calbetra.storage.IStorageItemChooser#chooseSaveItem(java.awt.Frame, java.lang.String, java.lang.String, java.lang.String, com.calbetra.storage.IStorageItem)
     */
    public IStorageItem chooseSaveItem(Frame owner, String dialogType, String dialogTitle, String category, IStorageItem initialItem) {
        return null;
    }

    /* (non-Javadoc)
     * @see com.calbetra.storage.IStorageItemChooser#chooseOpenItem(java.awt.Frame, java.lang.String, java.lang.String, java.lang.String, com.calbetra.storage.IStorageItem)
     */
    public IStorageItem chooseOpenItem(
        Frame owner,
        String dialogType,
        String dialogTitle,
        String category,
        IStorageItem initialItem) {

        OpenFileDialog dialog = new OpenFileDialog(owner, storage);
        dialog.setDialogModel(FormsApplication.getInstance().getPreferences());
        dialog.setVisible(true);
        // The dialog is modal, so setVisible has blocked until it closed; user data is read only
        // on confirmation, and a cancelled dialog yields null.
        if (dialog.isConfirmed())
            return (IStorageItem) dialog.getUserData();
        else
            return null;

    }

    /* (non-Javadoc)
     * @see com.calbetra.storage.IStorageItemChooser#chooseSaveItem(java.awt.Frame, java.lang.String, java.lang.String, com.calbetra.storage.IStorageItem)
     */
    public IStorageItem chooseSaveItem(Frame owner, String dialogType, String category, IStorageItem initialItem) {
        NewFileDialog dialog = new NewFileDialog(owner, storage);
        dialog.setDialogModel(FormsApplication.getInstance().getPreferences());
        dialog.setVisible(true);
        if (dialog.isConfirmed())
            return (IStorageItem) dialog.getUserData();
        else
            return null;
    }

    /* (non-Javadoc)
     * @see com.calbetra.storage.IStorageItemChooser#chooseOpenItem(java.awt.Frame, java.lang.String, com.calbetra.model.IFModel, java.lang.String, com.calbetra.storage.IStorageItem)
     */
    public IStorageItem chooseOpenItem(
            Frame owner,
            String dialogTitle,
            IFModel content,
            String category,
            IStorageItem initialItem) {

        // Look-and-feel type 1 takes the AWT dialog path; every other type uses a Swing
        // JFileChooser.
        if (PlatformUtils.getLookAndFeelType() == 1) {
            // use an AWT FileDialog
            FileDialog dialog = new FileDialog(owner);
            dialog.setMode(FileDialog.LOAD);

            if (dialogTitle != null) dialog.setTitle(dialogTitle);

            // An initial item of any other kind, or null, leaves the dialog's default directory in
            // place.
            if (initialItem instanceof IFileItem) {
                File initialFile = ((IFileItem) initialItem).getFile();
                // A directory is opened directly; for a file only its parent directory is shown,
                // and the file itself is not preselected on this path.
                if (initialFile.isDirectory()) dialog.setDirectory(initialFile.getPath());
                else dialog.setDirectory(initialFile.getParent());
            }
            NameTransformFileFilter[] nameFilters = storage.getFilters(content, category);
            NameTransformFileFilter nameFilter = null;

            // the AWT dialog supports only one filter, so the first one is used
            if (nameFilters != null && nameFilters.length > 0) nameFilter = nameFilters[0];

            if (nameFilter != null) dialog.setFilenameFilter(nameFilter);

            dialog.setVisible(true);

            // getFile returns null when the user cancels, which leads to the null return below.
            String name = dialog.getFile();
            String directory = dialog.getDirectory();
            dialog.dispose();
            if (name != null) {
                // The picked name is passed through the same filter's transformName before it is
                // joined to the directory.
                if (nameFilter != null) name = nameFilter.transformName(name);

                File filePtr = new File(directory, name);
                return storage.getFileItem(filePtr);
            } else return null;
        } else {
            // use a JFileChooser
            JFileChooser fileChooser = PlatformUtils.createFileChooser();
            fileChooser.setMultiSelectionEnabled(false);

            if (dialogTitle != null) fileChooser.setDialogTitle(dialogTitle);

            if (initialItem instanceof IFileItem) {
                File initialFile = ((IFileItem) initialItem).getFile();
                // For a file, the parent directory is shown and the file is preselected.
                if (initialFile.isDirectory()) fileChooser.setCurrentDirectory(initialFile);
                else {
                    fileChooser.setCurrentDirectory(initialFile.getParentFile());
                    fileChooser.setSelectedFile(initialFile);
                }
            }

            NameTransformFileFilter[] nameFilters = storage.getFilters(content, category);
            // Any non-null array, even an empty one, removes the chooser's existing filters, the
            // accept-all filter among them; a null array keeps the chooser's defaults.
            if (nameFilters != null) {
                clearFileFilters(fileChooser);
                for (int i = 0; i < nameFilters.length; i++) fileChooser.addChoosableFileFilter(nameFilters[i]);
            }

            if (fileChooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
                File openFile = fileChooser.getSelectedFile();
                if (openFile != null) return storage.getFileItem(openFile);
                else return null;
            } else return null;
        }
    }

    /**
     * Removes every choosable filter the chooser reports, including its default accept-all filter,
     * so that only the storage's filters remain offered.
     */
    protected void clearFileFilters(JFileChooser chooser) {
        FileFilter[] filters = chooser.getChoosableFileFilters();
        for (int i = 0; i < filters.length; i++) chooser.removeChoosableFileFilter(filters[i]);
    }

    /* (non-Javadoc)
     * @see com.calbetra.storage.IStorageItemChooser#setStorage(com.calbetra.storage.IStorage)
     */
    public void setStorage(IStorage storage) {
        // Any other storage type, or null, is rejected with IllegalArgumentException and the
        // previous storage stays in place.
        if (storage instanceof FormsDesktopStorage) this.storage = (FormsDesktopStorage) storage;
        else throw new IllegalArgumentException("FormsSimpleDesktopItemChooser can only function with FormsDesktopStorage");
    }
}
