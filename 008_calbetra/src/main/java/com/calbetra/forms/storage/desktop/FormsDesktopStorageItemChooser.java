/*
 * Drives the desktop dialogs for creating and saving form documents. chooseNewItem settles on a
 * doctype, asking the user when more than one is editable, and works out a starting directory from
 * the given item. It then either returns an unsaved placeholder item directly or calls
 * chooseSaveItem with the "FILTER_NEW" filters. chooseSaveItem shows an AWT FileDialog or a Swing
 * JFileChooser depending on the platform type, normalizes the chosen name through a filter and
 * asks again while that file already exists.
 */
package com.calbetra.forms.storage.desktop;

import com.calbetra.files.BaseFileFilter;
import com.calbetra.forms.dialogs.NewFileDialog;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.resource.FormsMessages;
import com.calbetra.storage.StorageItem;
import com.calbetra.storage.desktop.DesktopStorageItem;
import com.calbetra.storage.desktop.IFDesktopStorageItemChooser;
import com.calbetra.swing.IFDialog;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Extends IFDesktopStorageItemChooser to implement desktop file dialogs.
 */
public class FormsDesktopStorageItemChooser extends IFDesktopStorageItemChooser
{
	/**
	 * Returns null when the user cancels the doctype dialog or the save dialog, or when no doctype
	 * can be determined.
	 */
	@Override
	public StorageItem chooseNewItem(Frame parent, String title, String doctype, StorageItem item) 
	{                                  
		FormsDocumentRegistry registry = FormsDocumentRegistry.getInstance();
		
		if (doctype == null) {
			Vector doctypes = registry.getEditableDoctypes();
	
			if (doctypes.size() > 1) {
				IFDialog dialog = null;
				// A configured dialog class is tried first; NewFileDialog is used when none is
				// configured or createFromClassName returns null.
				String dialogClassName = DocumentApplication.getConfigString("document.type.dialog.path");
				if (dialogClassName != null)
					dialog = WizardFormDialog.createFromClassName(dialogClassName, parent);

				if (dialog == null)
					dialog = new NewFileDialog(parent);
				
				dialog.setModel2(DocumentApplication.getInstance().getPreferences());
				dialog.setVisible(true);

				if (!dialog.getAccepted())
					return null;
				
				// The dialog's value is taken as the chosen doctype string.
				doctype = (String)dialog.getValue2();
			} else if (doctypes.size() == 1) {
				doctype = (String)doctypes.elementAt(0);
			}
		}
		
		// We should have at least one doctype at this point
		// A null doctype here means no doctypes are available
		if (doctype == null) {
			Log.error("processNewDialog: no writeable doctype found!");
			return null;
		}

		// Create an unsaved file in the doctype's directory
		boolean skipNewDialog = "yes".equals(DocumentApplication.getConfigString("application.skipnewdialog"));
		// The starting directory is the item's display file if that is an existing directory, or
		// its parent if it is an existing file; otherwise it stays null.
		File dirFile = null;
		if (item instanceof DesktopStorageItem) {
			File f = ((DesktopStorageItem)item).getDisplayFile();
			if (f.exists()) {
				if (f.isDirectory())
					dirFile = f;
				else
					dirFile = f.getParentFile();
			}
		}
		
		// Skip new dialog if appropriate
		if (skipNewDialog && dirFile != null) {
			// create an unsaved temp file 
			File destFile = new File(dirFile, "_UNSAVED_" + System.currentTimeMillis() + registry.getFileExtension(doctype));
			// The cast holds for entries built by FormsDesktopStorage.createEntry.
			FormsDesktopStorageItem newItem = (FormsDesktopStorageItem) fileStorage.getEntry(destFile);
			newItem.setDoctype(doctype);
			// store intended destination file in the unsaved temp file
			String fileName = DocumentApplication.getInstance()
				.getDocumentFileName(doctype, registry.getFileExtension(doctype));
			// The display file records the name the document should finally get, while the
			// placeholder file keeps the unsaved name.
			newItem.setDisplayFile(new File(dirFile, fileName));

			return newItem;
		} else if (dirFile != null) {
			String fileName = DocumentApplication.getInstance()
				.getDocumentFileName(doctype, registry.getFileExtension(doctype));
			File cand = new File(dirFile, fileName);
			// The suggested name becomes the default item, so the save dialog opens in that
			// directory with the name preselected.
			item = fileStorage.getEntry(cand);
		}

		FormsDesktopStorageItem saveItem = 
				(FormsDesktopStorageItem)chooseSaveItem(parent, title, doctype, "FILTER_NEW", item);
		// Setting the doctype gives getDoctype a non-null value, so it does not try to read one
		// from a file that has not yet been written.
		if (saveItem != null)
			saveItem.setDoctype(doctype);

		return saveItem;
	}

	@Override
	public StorageItem chooseSaveItem(
		   Frame parent,
		   String title,
		   String doctype,
		   String filterType,
		   StorageItem defaultItem
	) 
	{                                  
		// platform type 1 uses the native AWT file dialog
		if (PlatformUtils.getPlatformType() == 1) {
			// Only the first filter can be applied, because FileDialog takes a single filename
			// filter.
			FileDialog dialog = new FileDialog(parent);
			dialog.setMode(FileDialog.SAVE);
			if (title != null)
				dialog.setTitle(title);
			BaseFileFilter filters[] = fileStorage.getFileFilters(doctype, filterType);
			BaseFileFilter filter = (filters != null && filters.length > 0) ? filters[0] : null;
			if (filter != null)
				dialog.setFilenameFilter(filter);
			if (defaultItem instanceof DesktopStorageItem) {
				File file = ((DesktopStorageItem)defaultItem).getDisplayFile();
				if (file.isDirectory())
					dialog.setDirectory(file.getPath());
				else {
					dialog.setDirectory(file.getParent());
					dialog.setFile((filter != null) ? filter.normalizeName(file.getName()) : file.getName());
				}
			}

			File file;
			// Reopens the dialog after an error message whenever the normalized name refers to an
			// existing file; cancelling, which yields a null file name, returns null.
			while (true) {
				dialog.setVisible(true);
				String filename = dialog.getFile();
				if (filename == null)
					return null;
				String dirName = dialog.getDirectory();
				if (filter != null)
					filename = filter.normalizeName(filename);
				file = new File(dirName, filename);
				if (file.exists()) {
					Alert.showErrorDialog(parent, FormsMessages.getString("error.fileexists"));
					continue;
				} else
					break;
			}
			return fileStorage.getEntry(file);
		} else {
		
			JFileChooser dialog = PlatformUtils.createFileChooser();
			dialog.setMultiSelectionEnabled(false);
			if (title != null)
				dialog.setDialogTitle(title);
	
			BaseFileFilter filters[] = fileStorage.getFileFilters(doctype, filterType);
			BaseFileFilter defaultFilter = null;
			if (filters != null && filters.length > 0) {
				clearFileFilters(dialog);
				for (int i = 0; i < filters.length; i += 1)
				{
					dialog.addChoosableFileFilter(filters[i]);
				}
				// The last filter is used only to normalize the preselected file name; after
				// selection, the name is normalized with whichever filter the user picked.
				defaultFilter = filters[filters.length - 1];
			}
			
			if (defaultItem instanceof DesktopStorageItem) {
				File file = ((DesktopStorageItem)defaultItem).getDisplayFile();
				if (file.isDirectory())
					dialog.setCurrentDirectory(file);
				else {
					dialog.setCurrentDirectory(file.getParentFile());
					if (defaultFilter != null) {
						file = new File(file.getParentFile(), defaultFilter.normalizeName(file.getName()));
						dialog.setSelectedFile(file);
					} else
						dialog.setSelectedFile(file);
						
				}
			}
			
			// The loop ends with null when the user cancels; an existing target shows an error and
			// the dialog opens again.
			while (dialog.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
				File file = dialog.getSelectedFile();
				if (file == null)
					return null;
				
				FileFilter filter = dialog.getFileFilter();
				if (filter instanceof BaseFileFilter) {
					String name = ((BaseFileFilter)filter).normalizeName(file.getName());
					file = new File(file.getParentFile(), name);
				}
				if (file.exists()) {
					Alert.showErrorDialog(parent, FormsMessages.getString("error.fileexists"));
					continue;
				} else
					return fileStorage.getEntry(file);
			}

			return null;
		}
	}
}
