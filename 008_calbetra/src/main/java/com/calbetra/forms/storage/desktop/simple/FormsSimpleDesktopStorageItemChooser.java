/*
 * Lets the user pick desktop storage items to open or create. chooseOpenItemOfType shows a native
 * AWT FileDialog when PlatformUtils reports platform type 1 and a Swing JFileChooser otherwise.
 * Both dialogs start in the current item's folder, apply the file filters the desktop storage
 * gives for the context and type, and turn the chosen file into an entry of that storage.
 * chooseNewItem and chooseOpenItem instead show this package's NewFileDialog and OpenFileDialog,
 * bound to the application preferences, and return the item that dialog produces. setStorage must
 * be called first, since the filters, entries and dialogs all draw on that storage.
 */
package com.calbetra.forms.storage.desktop.simple;

import com.calbetra.files.BaseFileFilter;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.storage.desktop.FormsDesktopStorage;
import com.calbetra.model.ModelContext;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.storage.IStorageItemChooser;
import com.calbetra.storage.Storage;
import com.calbetra.storage.StorageItem;
import com.calbetra.util.PlatformUtils;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FormsSimpleDesktopStorageItemChooser implements IStorageItemChooser {

	/**
	 * Assigned only by setStorage and null until then.
	 */
	protected FormsDesktopStorage desktopStorage;

	public FormsSimpleDesktopStorageItemChooser() {
	}

	
	/* (non-Javadoc)
	 * @see com.calbetra.storage.IStorageItemChooser#chooseOpenItemOfType(java.awt.Frame, java.lang.String, com.calbetra.model.ModelContext, java.lang.String, com.calbetra.storage.StorageItem)
	 */
	public StorageItem chooseOpenItemOfType(Frame parent, String title, ModelContext context, String type, StorageItem currentItem) {
		if (PlatformUtils.getPlatformType() == 1) {
			FileDialog fd = new FileDialog(parent);
			fd.setMode(FileDialog.LOAD);
			if (title != null) {
				fd.setTitle(title);
			}
			// A folder opens the dialog inside it; a file opens it in the file's parent folder.
			if (currentItem instanceof FileStorageItem) {
				File file = ((FileStorageItem)currentItem).getFile();
				if (file.isDirectory()) {
					fd.setDirectory(file.getPath());
				} else {
					fd.setDirectory(file.getParent());
				}
			}
			BaseFileFilter[] filters = desktopStorage.getFileFilters(context, type);
			BaseFileFilter theFilter = null;
			// FileDialog takes a single filename filter, so only the first filter from the storage
			// is applied here.
			if (filters != null && filters.length > 0) {
				theFilter = filters[0];
			}
			if (theFilter != null) {
				fd.setFilenameFilter(theFilter);
			}
			fd.setVisible(true);
			String selectedFile = fd.getFile();
			String path = fd.getDirectory();
			// Both results are read before dispose; getFile is null when the user cancels.
			fd.dispose();
			if (selectedFile != null) {
				if (theFilter != null) {
					// The filter may rewrite the chosen name before it is joined with the
					// directory.
					selectedFile = theFilter.normalizeName(selectedFile);
				}
				File file = new File(path, selectedFile);
				return desktopStorage.getEntry(file);
			}
			return null; //cancelled
		} else {
			JFileChooser fc = PlatformUtils.createFileChooser();
			fc.setMultiSelectionEnabled(false);
			if (title != null) {
				fc.setDialogTitle(title);
			}
			if (currentItem instanceof FileStorageItem) {
				File file = ((FileStorageItem)currentItem).getFile();
				if (file.isDirectory()) {
					fc.setCurrentDirectory(file);
				} else {
					// Also preselects the current file, so the chooser opens with it highlighted.
					fc.setCurrentDirectory(file.getParentFile());
					fc.setSelectedFile(file);
				}
			}
			BaseFileFilter[] filters = desktopStorage.getFileFilters(context, type);
			if (filters != null) {
				// Existing filters, the default accept-all one included, are removed first so that
				// only the storage's filters are offered; an empty array leaves no filter at all.
				clearFileFilters(fc);
				for (int i = 0; i < filters.length; i++) {
					fc.addChoosableFileFilter(filters[i]);
				}
			}
			if (fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
				File selectedFile = fc.getSelectedFile();
				if (selectedFile != null) {
					return desktopStorage.getEntry(selectedFile);
				}
				return null;
			}
			return null; //cancelled
		} 
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.storage.IStorageItemChooser#chooseSaveItem(java.awt.Frame, java.lang.String, java.lang.String, java.lang.String, com.calbetra.storage.StorageItem)
	 */
	public StorageItem chooseSaveItem(Frame parent, String title, String defaultName, String type, StorageItem defaultItem) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.storage.IStorageItemChooser#chooseNewItem(java.awt.Frame, java.lang.String, java.lang.String, com.calbetra.storage.StorageItem)
	 */
	public StorageItem chooseNewItem(Frame parent, String title, String defaultName, StorageItem parentItem) {
		NewFileDialog fd = new NewFileDialog(parent,desktopStorage);
		// The preferences serve as the dialog's model; after acceptance its value is the new
		// storage item.
		fd.setModel2(DocumentApplication.getInstance().getPreferences());
		fd.setVisible(true);
		if (fd.getAccepted()) {
			return (StorageItem)fd.getValue2();
		}
		return null;
	}

	public StorageItem chooseOpenItem(Frame parent, String title, String defaultName, String type, StorageItem currentItem) {
		OpenFileDialog fd = new OpenFileDialog(parent, desktopStorage);
		fd.setModel2(DocumentApplication.getInstance().getPreferences());
		fd.setVisible(true);
		
		if (fd.getAccepted()) {
			return (StorageItem)fd.getValue2();
		}
		
		return null;
	}

	protected void clearFileFilters(JFileChooser fc) {
		FileFilter[] filters = fc.getChoosableFileFilters();
		for (int i = 0; i < filters.length; i++) {
			fc.removeChoosableFileFilter(filters[i]);
		}
	}

	public void setStorage(Storage storage) {
		// A null argument also fails this instanceof test, so it throws IllegalArgumentException
		// as well.
		if (!(storage instanceof FormsDesktopStorage)) {
			throw new IllegalArgumentException("FormsSimpleDesktopItemChooser can only function with FormsDesktopStorage");
		}
		desktopStorage = (FormsDesktopStorage)storage;
	}

}
