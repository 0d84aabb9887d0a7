/*
 * Shows file dialogs for saving, opening and creating items, and turns the chosen path into a
 * storage item through the IFileStorage given to setStorage. setStorage must be called first,
 * since every method reads fileStorage. On the platform PlatformUtils reports as OS_MAC, each
 * method uses an AWT FileDialog with at most one filename filter, the first one the storage
 * returns. Elsewhere it uses a Swing JFileChooser from PlatformUtils, replaces its filters with
 * the storage's list and honours the filter the user picks. Chosen names pass through a filter's
 * normalizeName before lookup, and saving asks before it overwrites an existing file.
 */
package com.calbetra.storage.desktop;

import com.calbetra.files.BaseFileFilter;
import com.calbetra.model.ModelContext;
import com.calbetra.model.BaseApplication;
import com.calbetra.resource.CoreMessages;
import com.calbetra.storage.IFileStorage;
import com.calbetra.storage.IStorageItemChooser;
import com.calbetra.storage.Storage;
import com.calbetra.storage.StorageItem;
import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * This class implements the base logic for a item chooser
 *
 */
public class IFDesktopStorageItemChooser implements IStorageItemChooser {
	protected IFileStorage fileStorage;

	/**
	 * null also fails the instanceof test, so it throws IllegalArgumentException as well.
	 */
	public void setStorage(Storage storage) {
		if (storage instanceof IFileStorage) {

			fileStorage = (IFileStorage) storage;
		} else {
			throw new IllegalArgumentException(
					"IFDesktopItemChooser can only function with IFileStorage");
		}
	}

	public StorageItem chooseSaveItem(Frame parent, String title,
			String filterNameUC, String helpTopicId, StorageItem initSelection) {
		File fileSelection;
		String fileName;
		// platform type 1 uses the AWT file dialog
		if (PlatformUtils.getPlatformType() == PlatformUtils.OS_MAC) {
			FileDialog chooser = new FileDialog(parent);
			chooser.setMode(FileDialog.SAVE);
			if (title != null) {
				chooser.setTitle(title);
			}
			BaseFileFilter myFilter;
			BaseFileFilter[] filters = fileStorage.getFileFilters(filterNameUC,
					helpTopicId);
			// FileDialog accepts a single FilenameFilter, so only the first filter is used.
			if (filters != null && filters.length > 0) {
				myFilter = filters[0];
			} else {
				myFilter = null;
			}
			if (myFilter != null) {
				chooser.setFilenameFilter(myFilter);
			}
			// Initial folder and name come only from a DesktopStorageItem, and its display file is
			// used rather than the real one.
			if (initSelection instanceof DesktopStorageItem) {
				DesktopStorageItem desktopSelection = (DesktopStorageItem) initSelection;
				File displayFile = desktopSelection.getDisplayFile();
				if (displayFile.isDirectory()) {
					chooser.setDirectory(displayFile.getPath());
				} else {
					chooser.setDirectory(displayFile.getParent());
					String suggestFile = (myFilter != null ? myFilter
							.normalizeName(displayFile.getName())
							: displayFile.getName());
					chooser.setFile(suggestFile);
				}
			}
			// The dialog is shown again until the user cancels, picks a new name or answers the
			// overwrite question with yes or cancel.
			while (true) {
				chooser.setVisible(true);
				// A null name means the user closed the dialog without choosing.
				fileName = chooser.getFile();
				if (fileName == null) {
					return null;
				}
				String dir = chooser.getDirectory();

				fileName = (myFilter != null ? myFilter.normalizeName(fileName)
						: fileName);
				fileSelection = new File(dir, fileName);
				// Setting "macos.showfileexistswarning" to "no" skips the overwrite question
				// entirely.
				if ("no".equals(BaseApplication
						.getConfigString("macos.showfileexistswarning"))
						|| !fileSelection.exists()) {
					break;
				}
				// 0 = yes, 2 = cancel; any other answer shows the dialog again
				int response = Alert.showYesNoCancelDialog(parent,
						CoreMessages.getString("error.fileoverride.title"),
						CoreMessages.getString("error.fileoverride"));
				if (response == 0) {
					return fileStorage.getEntry(fileSelection);
				} else if (response == 2) {
					return null;
				}
			}
			// Reached only through the break above, with the normalised selection.
			return fileStorage.getEntry(fileSelection);
		} else {
			JFileChooser chooser = PlatformUtils.createFileChooser();
			chooser.setMultiSelectionEnabled(false);
			if (title != null) {
				chooser.setDialogTitle(title);
			}

			BaseFileFilter mySFilter = null;

			BaseFileFilter[] filters = fileStorage.getFileFilters(filterNameUC,
					helpTopicId);
			if (filters != null) {
				// Removes the chooser's existing filters, including the accept-all one, so that
				// only the storage's filters are offered.
				clearFileFilters(chooser);
				for (int i = 0; i < filters.length; i++) {
					chooser.addChoosableFileFilter(filters[i]);
				}
				if (filters.length > 0) {
					// The last filter normalises the suggested file name below.
					mySFilter = filters[filters.length - 1];
				}
			}

			if (initSelection instanceof DesktopStorageItem) {
				DesktopStorageItem desktopSelection = (DesktopStorageItem) initSelection;
				File displayFile = desktopSelection.getDisplayFile();
				if (displayFile.isDirectory()) {
					chooser.setCurrentDirectory(displayFile);
				} else {
					chooser.setCurrentDirectory(displayFile.getParentFile());
					if (mySFilter != null) {
						File suggestFile = new File(
								displayFile.getParentFile(),
								mySFilter.normalizeName(displayFile.getName()));
						chooser.setSelectedFile(suggestFile);
					} else {
						chooser.setSelectedFile(displayFile);
					}
				}
			}
			// Any dialog result other than APPROVE_OPTION ends the loop and returns null.
			while (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
				fileSelection = chooser.getSelectedFile();
				if (fileSelection == null)
					return null;
				javax.swing.filechooser.FileFilter fileSelectionFilter = chooser
						.getFileFilter();
				// The name is normalised with the filter the user has selected, not with the one
				// used for the suggestion.
				if (fileSelectionFilter instanceof BaseFileFilter) {
					String normalizedName = ((BaseFileFilter) fileSelectionFilter)
							.normalizeName(fileSelection.getName());
					fileSelection = new File(fileSelection.getParentFile(),
							normalizedName);
				}
				if (!fileSelection.exists()) {
					return fileStorage.getEntry(fileSelection);
				} else {
					// 0 = yes, 2 = cancel
					int response = Alert.showYesNoCancelDialog(parent,
							CoreMessages.getString("error.fileoverride.title"),
							CoreMessages.getString("error.fileoverride"));
					// Any answer other than yes or cancel shows the save dialog again.
					if (response == 0)
						return fileStorage.getEntry(fileSelection);
					else if (response == 2)
						return null;
				}
			}
			return null;
		}
	}

	public StorageItem chooseOpenItem(Frame parent, String title,
			String filterNameUC, String helpTopicId, StorageItem initSelection) {
		File fileSelection;
		BaseFileFilter[] filters = null;
		// platform type 1 uses the AWT file dialog
		if (PlatformUtils.getPlatformType() == PlatformUtils.OS_MAC) {
			FileDialog chooser = new FileDialog(parent);
			chooser.setMode(FileDialog.LOAD);
			if (title != null) {
				chooser.setTitle(title);
			}
			if (initSelection instanceof DesktopStorageItem) {
				DesktopStorageItem desktopSelection = (DesktopStorageItem) initSelection;
				File displayFile = desktopSelection.getDisplayFile();
				if (displayFile.isDirectory()) {
					chooser.setDirectory(displayFile.getPath());
				} else {
					chooser.setDirectory(displayFile.getParent());
				}
			}
			BaseFileFilter myFilter;
			filters = fileStorage.getFileFilters(filterNameUC, helpTopicId);
			if (filters != null && filters.length > 0) {
				myFilter = filters[0];
			} else {
				myFilter = null;
			}
			if (myFilter != null) {
				chooser.setFilenameFilter(myFilter);
			}
			chooser.setVisible(true);
			String fileName = chooser.getFile();
			if (fileName != null) {
				String dir = chooser.getDirectory();

				fileName = (myFilter != null ? myFilter
						.normalizeName(fileName) : fileName);
				fileSelection = new File(dir, fileName);
				return fileStorage.getEntry(fileSelection);
			}
			return null;
		} else {
			JFileChooser chooser = PlatformUtils.createFileChooser();
			chooser.setMultiSelectionEnabled(false);
			if (title != null) {
				chooser.setDialogTitle(title);
			}
			if (initSelection instanceof DesktopStorageItem) {
				DesktopStorageItem desktopSelection = (DesktopStorageItem) initSelection;
				File displayFile = desktopSelection.getDisplayFile();
				if (displayFile.isDirectory()) {
					chooser.setCurrentDirectory(displayFile);
				} else {
					chooser.setCurrentDirectory(displayFile.getParentFile());
					chooser.setSelectedFile(displayFile);
				}
			}
			filters = fileStorage.getFileFilters(filterNameUC, helpTopicId);
			if (filters != null) {
				clearFileFilters(chooser);
				for (int i = 0; i < filters.length; i++) {
					chooser.addChoosableFileFilter(filters[i]);
				}
				// getFilterIndex is used directly as an index into filters; NO_FILTER leaves
				// Swing's default selection.
				if (fileStorage.getFilterIndex(filterNameUC, helpTopicId) != IFileStorage.NO_FILTER) {
					chooser.setFileFilter(filters[fileStorage.getFilterIndex(
							filterNameUC, helpTopicId)]);
				}
			}
			int response = chooser.showOpenDialog(parent);
			if (response == JFileChooser.APPROVE_OPTION) {
				fileSelection = chooser.getSelectedFile();
				if (fileSelection != null) {
					return fileStorage.getEntry(fileSelection);
				}
				return null;
			}
			return null;
		}
	}

	public StorageItem chooseOpenItemOfType(Frame parent, String title,
			ModelContext context, String helpTopicId, StorageItem initSelection) {
		File fileSelection;
		BaseFileFilter[] filters = null;
		// platform type 1 uses the AWT file dialog
		if (PlatformUtils.getPlatformType() == PlatformUtils.OS_MAC) {
			FileDialog chooser = new FileDialog(parent);
			chooser.setMode(FileDialog.LOAD);
			if (title != null) {
				chooser.setTitle(title);
			}
			if (initSelection instanceof DesktopStorageItem) {
				DesktopStorageItem desktopSelection = (DesktopStorageItem) initSelection;
				File displayFile = desktopSelection.getDisplayFile();
				if (displayFile.isDirectory()) {
					chooser.setDirectory(displayFile.getPath());
				} else {
					chooser.setDirectory(displayFile.getParent());
				}
			}
			BaseFileFilter myFilter;
			// Filters are chosen by the model context rather than by a type key;
			// DesktopFileStorage returns null here, so no filter is set.
			filters = fileStorage.getFileFilters(context, helpTopicId);
			if (filters != null && filters.length > 0) {
				myFilter = filters[0];
			} else {
				myFilter = null;
			}

			if (myFilter != null) {
				chooser.setFilenameFilter(myFilter);
			}
			chooser.setVisible(true);
			String fileName = chooser.getFile();
			if (fileName != null) {
				String dir = chooser.getDirectory();

				fileName = (myFilter != null ? myFilter
						.normalizeName(fileName) : fileName);
				fileSelection = new File(dir, fileName);
				return fileStorage.getEntry(fileSelection);
			}
			return null;
		} else {
			JFileChooser chooser = PlatformUtils.createFileChooser();
			chooser.setMultiSelectionEnabled(false);
			if (title != null) {
				chooser.setDialogTitle(title);
			}
			if (initSelection instanceof DesktopStorageItem) {
				DesktopStorageItem desktopSelection = (DesktopStorageItem) initSelection;
				File displayFile = desktopSelection.getDisplayFile();
				if (displayFile.isDirectory()) {
					chooser.setCurrentDirectory(displayFile);
				} else {
					chooser.setCurrentDirectory(displayFile.getParentFile());
					chooser.setSelectedFile(displayFile);
				}
			}
			filters = fileStorage.getFileFilters(context, helpTopicId);
			// With null filters the chooser keeps its default filters, and no filter is
			// preselected in this method.
			if (filters != null) {
				clearFileFilters(chooser);
				for (int i = 0; i < filters.length; i++) {
					chooser.addChoosableFileFilter(filters[i]);
				}
			}
			int response = chooser.showOpenDialog(parent);
			if (response == JFileChooser.APPROVE_OPTION) {
				fileSelection = chooser.getSelectedFile();
				if (fileSelection != null) {
					return fileStorage.getEntry(fileSelection);
				}
				return null;
			}
			return null;
		}
	}

	public StorageItem chooseNewItem(Frame parent, String title,
			String filterName, StorageItem initSelection) {
		// IFileStorage.FILTER_NEW goes into the helpTopicId position of chooseSaveItem.
		return chooseSaveItem(parent, title, filterName,
				IFileStorage.FILTER_NEW, initSelection);
	}

	/**
	 * Removes every choosable filter, including the accept-all filter, leaving the chooser with
	 * none.
	 */
	protected void clearFileFilters(JFileChooser d) {
		FileFilter[] filters = d.getChoosableFileFilters();
		for (int i = 0; i < filters.length; i++) {
			d.removeChoosableFileFilter(filters[i]);
		}
	}
}
// vim:set et sw=4:
