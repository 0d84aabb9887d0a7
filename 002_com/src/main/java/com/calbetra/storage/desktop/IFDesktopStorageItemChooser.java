package com.calbetra.storage.desktop;

import com.calbetra.util.AppFonts;
import com.calbetra.util.MessageDialogs;
import com.calbetra.i18n.Messages;
import com.calbetra.filter.ExtensionFileFilter;
import com.calbetra.model.DataModel;
import com.calbetra.model.Settings;
import com.calbetra.storage.IFileStorage;
import com.calbetra.storage.IStorage;
import com.calbetra.storage.IStorageItem;
import com.calbetra.storage.IStorageItemChooser;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Shows desktop open and save dialogs for an IFileStorage and wraps the chosen file with
 * fileStorage.createItem. When AppFonts.getPlatform() returns 1, each method uses an AWT
 * FileDialog, which takes only a single filename filter. Otherwise it uses a JFileChooser from
 * AppFonts, whose own filters are replaced by the storage's filters. setStorage must be called
 * before any dialog method, since every path reads fileStorage. A DesktopStorageItem argument sets
 * the starting directory and, where applicable, the preselected file.
 */
public class IFDesktopStorageItemChooser implements IStorageItemChooser {

	public IFDesktopStorageItemChooser(){
	}
	
	/**
	 * Assigned only through setStorage; null until then.
	 */
	protected IFileStorage fileStorage;
	
	/**
	 * Throws IllegalArgumentException for any storage that is not an IFileStorage, so a chooser
	 * cannot be paired with another storage kind.
	 */
	public void setStorage(IStorage storage) {
		if(!(storage instanceof IFileStorage))
			throw new IllegalArgumentException("IFDesktopItemChooser can only function with IFileStorage");
		fileStorage = (IFileStorage)storage;
	}


	public IStorageItem saveFile(Frame w, String message,
			String filterArea, String defaultArea, IStorageItem item) {
		// FileDialog branch; it takes only the first filter, and that filter's extension is
		// applied to the preselected and the chosen name.
		if(AppFonts.getPlatform()==1){
			FileDialog dialog = new FileDialog(w);
			dialog.setMode(FileDialog.SAVE);
			if(message != null)
				dialog.setTitle(message);
			ExtensionFileFilter[] filters= fileStorage.getFilters(filterArea, defaultArea);
			ExtensionFileFilter filter = null;
			if(filters != null && filters.length>0)
				filter = filters[0];
			if(filter!=null)
				dialog.setFilenameFilter(filter);
			File dest = null;
			// A directory item only sets the start directory; a file item also preselects its name
			// with the filter's extension applied.
			if(item instanceof DesktopStorageItem){
				dest = ((DesktopStorageItem)item).getFile();
				if(dest.isDirectory())
					dialog.setDirectory(dest.getPath());
				else{
					dialog.setDirectory(dest.getParent());
					if(filter!=null)
						dialog.setFile(filter.applyExtension(dest.getName()));
					else
						dialog.setFile(dest.getName());
				}
			}
			File file;
			// The dialog is shown again after a No to the overwrite question; Yes accepts the
			// file, and Cancel or closing the dialog returns null.
			while(true){
				dialog.setVisible(true);
				String fileName = dialog.getFile();
				if(fileName==null)
					return null;
				String directoryName = dialog.getDirectory();
				// The extension is applied before the existence check, so the file checked is the
				// same file that is returned.
				if(filter != null)
					fileName = filter.applyExtension(fileName);
				file = new File(directoryName, fileName);
	
				String s = Settings.getProperty("macos.showfileexistswarning");
				// The overwrite warning is skipped only when the setting is exactly "no"; a
				// missing setting or any other value keeps it.
				boolean showFileExistsWarning = s==null||!"no".equals(s);
				if(showFileExistsWarning && file.exists()){
					int response = MessageDialogs.confirmYesNoCancel(w, Messages.get("error.fileoverride.title"), Messages.get("error.fileoverride"));
					if (response == JOptionPane.YES_OPTION) {
						break;
					}
					if (response == JOptionPane.CANCEL_OPTION){
						return null;
					}
				}
				else
					break;
			}
			return fileStorage.createItem(file);
		}
		// JFileChooser branch for all other platforms.
		JFileChooser chooser = AppFonts.createFileChooser();
		chooser.setMultiSelectionEnabled(false);
		if(message != null)
			chooser.setDialogTitle(message);
		ExtensionFileFilter[] filters= fileStorage.getFilters(filterArea, defaultArea);
		ExtensionFileFilter filter = null;
		
		// When filters is null, the chooser keeps its own default filters and no extension is
		// forced on the preselected name.
		if(filters != null) {
			clearFileFilters(chooser);
			for(int i=0; i<filters.length;i++)
				chooser.addChoosableFileFilter(filters[i]);
			// The last filter supplies the extension for the preselected name, while the filter
			// the user selects decides the extension of the result.
			if(filters.length > 0)
				filter = filters[filters.length - 1];
		}
		// adjust dialog or selection according to given "item"
		if(item instanceof DesktopStorageItem){
			// Preselects the given item the same way as the FileDialog branch, using the last
			// filter's extension.
			File dest = ((DesktopStorageItem)item).getFile();
			if(dest.isDirectory())
				chooser.setCurrentDirectory(dest);
			else{
				chooser.setCurrentDirectory(dest.getParentFile());
				if(filter!=null)
					chooser.setSelectedFile(new File(dest.getParentFile(), filter.applyExtension(dest.getName())));
				else
					chooser.setSelectedFile(dest);
			}
		}
		int result;
		// Leaving the dialog without approving ends the loop and returns null; a No to the
		// overwrite question shows it again.
		while(  (result=chooser.showSaveDialog(w)) == JFileChooser.APPROVE_OPTION){
			File file =  chooser.getSelectedFile();
			if (file == null)
				return null;
			// apply the extension of the selected filter to the file name
			FileFilter ff = chooser.getFileFilter();
			// Only an ExtensionFileFilter changes the name; any other selected filter leaves the
			// typed name as it is.
			if (ff instanceof ExtensionFileFilter) {
				String selectedFilterExtension = ((ExtensionFileFilter) ff).applyExtension(file.getName());
				file = new File(file.getParentFile(), selectedFilterExtension);
			}
			if (file.exists()) {
				int response = MessageDialogs.confirmYesNoCancel(w, Messages.get("error.fileoverride.title"), Messages.get("error.fileoverride"));
				if (response == JOptionPane.YES_OPTION) {
					return fileStorage.createItem(file);
				}
				if (response == JOptionPane.CANCEL_OPTION)
					return null;
			}
			else
				return fileStorage.createItem(file);
		
		}
		return null;
	}

	/**
	 * Unlike saveFile, no existence or overwrite check is made, and the dialog is shown only once.
	 */
	public IStorageItem openFile(Frame w, String message,
			String filterArea, String defaultArea, IStorageItem item) {
		if(AppFonts.getPlatform()==1){
			FileDialog dialog = new FileDialog(w);
			dialog.setMode(FileDialog.LOAD);
			if(message != null)
				dialog.setTitle(message);
			if(item instanceof DesktopStorageItem){
				File dest = ((DesktopStorageItem)item).getFile();
				if(dest.isDirectory())
					dialog.setDirectory(dest.getPath());
				else
					dialog.setDirectory(dest.getParent());
			}
			ExtensionFileFilter[] filters= fileStorage.getFilters(filterArea, defaultArea);
			ExtensionFileFilter filter = null;
			if(filters != null && filters.length>0)
				filter = filters[0];
			if(filter!=null)
				dialog.setFilenameFilter(filter);

			dialog.setVisible(true);
			String fileName = dialog.getFile();
			// Cancelling the FileDialog yields a null file name and a null result.
			if(fileName != null){
				String directoryName = dialog.getDirectory();
				// The extension is also applied when opening, so a picked name without it produces
				// an item for the name with the extension added.
				if(filter != null)
					fileName = filter.applyExtension(fileName);
				return fileStorage.createItem(new File(directoryName, fileName));
			}
			return null;
		}

		JFileChooser chooser = AppFonts.createFileChooser();
		chooser.setMultiSelectionEnabled(false);
		if(message != null)
			chooser.setDialogTitle(message);
		// adjust dialog or selection according to given "item"
		if(item instanceof DesktopStorageItem){
			File dest = ((DesktopStorageItem)item).getFile();
			if(dest.isDirectory())
				chooser.setCurrentDirectory(dest);
			else{
				chooser.setCurrentDirectory(dest.getParentFile());
				chooser.setSelectedFile(dest);
			}
		}
		// Filters are added after the selection is set; when filters is null, the chooser keeps
		// its defaults.
		ExtensionFileFilter[] filters = fileStorage.getFilters(filterArea, defaultArea);
		if(filters != null){
			clearFileFilters(chooser);
			for(int i=0; i<filters.length;i++){
				chooser.addChoosableFileFilter(filters[i]);
			}
			// Integer.MAX_VALUE marks that there is no default filter; any other index must lie
			// within the filters array.
			if (fileStorage.getDefaultFilterIndex(filterArea, defaultArea) != Integer.MAX_VALUE){
                chooser.setFileFilter(filters[fileStorage.getDefaultFilterIndex(filterArea, defaultArea)]);
            }
		}
		int result;
		if((result=chooser.showOpenDialog(w)) == JFileChooser.APPROVE_OPTION){
			File selectedFile =  chooser.getSelectedFile();
			if (selectedFile != null)
				return fileStorage.createItem(selectedFile);
			return null;
		}
		return null;
	}

	/**
	 * Same flow as openFile, but the filters come from the given model and the chooser never
	 * preselects a default filter.
	 */
	public IStorageItem openFileByModel(Frame w, String message, DataModel mainModel,
			String filterArea, IStorageItem item) {
		if(AppFonts.getPlatform()==1){
			FileDialog dialog = new FileDialog(w);
			dialog.setMode(FileDialog.LOAD);
			if(message != null)
				dialog.setTitle(message);
			if(item instanceof DesktopStorageItem){
				File dest = ((DesktopStorageItem)item).getFile();
				if(dest.isDirectory())
					dialog.setDirectory(dest.getPath());
				else
					dialog.setDirectory(dest.getParent());
			}
			ExtensionFileFilter[] filters= fileStorage.getFiltersForModel(mainModel, filterArea);
			ExtensionFileFilter filter = null;
			if(filters != null && filters.length>0)
				filter = filters[0];
			if(filter!=null)
				dialog.setFilenameFilter(filter);

			dialog.setVisible(true);
			String fileName = dialog.getFile();
			if(fileName != null){
				String directoryName = dialog.getDirectory();
				if(filter != null)
					fileName = filter.applyExtension(fileName);
				return fileStorage.createItem(new File(directoryName, fileName));
			}
			return null;
		}
		JFileChooser chooser = AppFonts.createFileChooser();
		chooser.setMultiSelectionEnabled(false);
		if(message != null)
			chooser.setDialogTitle(message);
		// adjust dialog or selection according to given "item"
		if(item instanceof DesktopStorageItem){
			File dest = ((DesktopStorageItem)item).getFile();
			if(dest.isDirectory())
				chooser.setCurrentDirectory(dest);
			else{
				chooser.setCurrentDirectory(dest.getParentFile());
				chooser.setSelectedFile(dest);
			}
		}
		ExtensionFileFilter[] filters = fileStorage.getFiltersForModel(mainModel, filterArea);
		if(filters != null){
			clearFileFilters(chooser);
			for(int i=0; i<filters.length;i++)
				chooser.addChoosableFileFilter(filters[i]);
		}
		int result;
		if((result=chooser.showOpenDialog(w)) == JFileChooser.APPROVE_OPTION){
			File selectedFile =  chooser.getSelectedFile();
			if (selectedFile != null)
				return fileStorage.createItem(selectedFile);
			return null;
		}
		return null;
	}

	/**
	 * Delegates to saveFile with "FILTER_NEW" as the default filter area.
	 */
	public IStorageItem saveFileDefault(Frame w, String message, String filterArea,
			IStorageItem item) {
		return saveFile(w, message, filterArea, "FILTER_NEW", item);
	}
	
	
	/**
	 * The chooser's filter array is read first and then each filter is removed, so even its
	 * built-in accept-all filter is dropped and only the storage's filters remain.
	 */
	protected void clearFileFilters(JFileChooser chooser) {
		FileFilter[] filters= chooser.getChoosableFileFilters();
		for(int i=0; i<filters.length;i++)
			chooser.removeChoosableFileFilter(filters[i]);
	}

}
