/*
 * Shows file dialogs for opening and saving. When the look-and-feel type is 1 it uses the AWT
 * FileDialog; otherwise it uses a Swing JFileChooser. The chosen path becomes an item through the
 * IFileStorage given to setStorage, which must be called first because every chooser method reads
 * that field. Filters come from the storage: they limit what is listed, and their transformName
 * rewrites the picked name before it is used. The save paths check whether the file exists and ask
 * yes, no or cancel before returning an existing one.
 */
package com.calbetra.storage.desktop;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.common.MessageBox;
import com.calbetra.common.PlatformUtils;
import com.calbetra.file.NameTransformFileFilter;
import com.calbetra.model.IFModel;
import com.calbetra.storage.IFileStorage;
import com.calbetra.storage.IStorage;
import com.calbetra.storage.IStorageItem;
import com.calbetra.storage.IStorageItemChooser;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class IFDesktopStorageItemChooser implements IStorageItemChooser {
	
	protected IFileStorage storage;
	
	/**
	 * Any argument that is not an IFileStorage, including null, is refused with
	 * IllegalArgumentException.
	 */
	public void setStorage(IStorage storage){
		if (!(storage instanceof IFileStorage))
			throw new IllegalArgumentException("IFDesktopItemChooser can only function with IFileStorage");
		this.storage = (IFileStorage)storage;
	}

	/**
	 * The createin item sets where the dialog starts. A directory becomes the start directory; a
	 * file gives its parent directory plus a suggested name.
	 */
	public IStorageItem chooseSaveItem(Frame parent, String title, String type, String purpose, IStorageItem createin){
	
		if (PlatformUtils.getLookAndFeelType() == 1)// look-and-feel type 1 uses the native AWT file dialog
		{
			FileDialog dlg = new FileDialog(parent);
			dlg.setMode(FileDialog.SAVE);
			if (title != null)
				dlg.setTitle(title);
			NameTransformFileFilter[] filters = storage.getFilters(type, purpose);
			NameTransformFileFilter filter = null;
			// FileDialog takes only one FilenameFilter, so only the entry at DEFAULT_FILTER_INDEX,
			// which is 0, is used.
			if (filters != null && filters.length>0)
				filter = filters[IFileStorage.DEFAULT_FILTER_INDEX];
			if (filter != null)
				dlg.setFilenameFilter(filter);
			// A createin that is not a FileStorage, null included, leaves the dialog at its
			// default location.
			if (createin instanceof FileStorage){
				File file = ((FileStorage)createin).getDisplayFile();
				if (file.isDirectory())
					dlg.setDirectory(file.getPath());
				else{
					dlg.setDirectory(file.getParent());
					dlg.setFile(filter != null ? filter.transformName(file.getName()) : file.getName());
				}
			}
			// Shows the dialog again after a "no" answer. Only button 0 returns the existing file,
			// button 2 returns null, and any other value loops round.
			while(true){
				dlg.setVisible(true);
				String filename = dlg.getFile();
				// A null file name means the user dismissed the dialog.
				if (filename == null)
					return null;
				String dir = dlg.getDirectory();
				// The transform runs before the existence check, so the check and the returned
				// item use the same final name.
				if (filter != null)
					filename = filter.transformName(filename);
				File file = new File(dir, filename);
				if (!file.exists())
					return storage.getFileItem(file);
				else{
					int button = MessageBox.showYesNoCancel(
						parent,
						CoreBundle.getText("error.fileoverride.title"),
						CoreBundle.getText("error.fileoverride"));
					if (button == 0)// yes
						return storage.getFileItem(file);
					else if (button == 2)// cancel
						return null;
				}
			}	
		}
		else
		{
			JFileChooser chooser = PlatformUtils.createFileChooser();
			chooser.setMultiSelectionEnabled(false);	
			if (title != null)
				chooser.setDialogTitle(title);			
			NameTransformFileFilter[] filters = storage.getFilters(type, purpose);
			NameTransformFileFilter ntFilter = null;
			// Clearing first removes the chooser's own filters, including accept-all. JFileChooser
			// makes each added filter the current one, so the last array entry ends up active;
			// that is why ntFilter is taken from the end.
			if (filters != null && filters.length>0){
				clearFileFilters(chooser);
				for (int i= 0; i<filters.length ; i++)
					chooser.addChoosableFileFilter(filters[i]);
				ntFilter = filters[filters.length-1];
			}
			if(createin instanceof FileStorage){
				File file = ((FileStorage)createin).getDisplayFile();
				if (file.isDirectory())
					chooser.setCurrentDirectory(file);
				else{
					chooser.setCurrentDirectory(file.getParentFile());
					if (ntFilter != null)
						chooser.setSelectedFile(new File(file.getParentFile(), ntFilter.transformName(file.getName())));
					else
						chooser.setSelectedFile(file);
				}
			}
			// Re-shows the dialog after a "no" answer; cancelling or closing ends the loop with
			// null.
			while(chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION)
			{
				File file = chooser.getSelectedFile();
				if (file == null)
					return null;
				else{
					// Uses whichever filter the user has selected at approval, not ntFilter. A
					// filter that is not a NameTransformFileFilter leaves the name unchanged.
					FileFilter filter = chooser.getFileFilter();
					if (filter instanceof NameTransformFileFilter)
						file = new File(file.getParentFile(), ((NameTransformFileFilter)filter).transformName(file.getName()));
					if (!file.exists())
						return storage.getFileItem(file);
					else{
						int button = MessageBox.showYesNoCancel(
							parent,
							CoreBundle.getText("error.fileoverride.title"),
							CoreBundle.getText("error.fileoverride"));
						if (button == 0)// yes
							return storage.getFileItem(file);
						else if (button == 2)// cancel
							return null;
					}
				}	
			}
			//user pressed cancel button
			return null;		
		}
	}
	
	/**
	 * Unlike saving, the open paths show the dialog once and return the chosen file without any
	 * existence check.
	 */
	public IStorageItem chooseOpenItem(Frame parent, String title, String type, String purpose, IStorageItem createin){
		if (PlatformUtils.getLookAndFeelType() == 1)// look-and-feel type 1 uses the native AWT file dialog
		{
			FileDialog dlg = new FileDialog(parent);
			dlg.setMode(FileDialog.LOAD);
			if (title != null)
				dlg.setTitle(title);
			// The AWT open path only sets the directory and never suggests a name.
			if (createin instanceof FileStorage){
				File file = ((FileStorage)createin).getDisplayFile();
				if (file.isDirectory())
					dlg.setDirectory(file.getPath());
				else
					dlg.setDirectory(file.getParent());
			}
			NameTransformFileFilter[] filters = storage.getFilters(type, purpose);
			NameTransformFileFilter filter = null;
			if (filters != null && filters.length>0)
				filter = filters[IFileStorage.DEFAULT_FILTER_INDEX];
			if (filter != null)
				dlg.setFilenameFilter(filter);
			dlg.setVisible(true);
			String filename = dlg.getFile();
			if (filename != null){
				String dir = dlg.getDirectory();
				if (filter != null)
					filename = filter.transformName(filename);
				File file = new File(dir, filename);
				return storage.getFileItem(file);
			}
			else
				return null;
		}
		else
		{
			JFileChooser chooser = PlatformUtils.createFileChooser();
			chooser.setMultiSelectionEnabled(false);
			if (title != null)
				chooser.setDialogTitle(title);				
			if(createin instanceof FileStorage){
				File file = ((FileStorage)createin).getDisplayFile();
				if (file.isDirectory())
					chooser.setCurrentDirectory(file);
				else{
					chooser.setCurrentDirectory(file.getParentFile());
					chooser.setSelectedFile(file);
				}
			}
			NameTransformFileFilter[] filters = storage.getFilters(type, purpose);
			// A non-null but empty array still clears the chooser's filters and adds none.
			if (filters != null){
				clearFileFilters(chooser);
				for (int i= 0; i<filters.length ; i++)
					chooser.addChoosableFileFilter(filters[i]);
				// NO_FILTER_INDEX keeps the last added filter active; any other value selects that
				// array entry and must lie within the array. DesktopFileStorage always returns
				// NO_FILTER_INDEX.
				if (storage.getDefaultFilterIndex(type, purpose) != IFileStorage.NO_FILTER_INDEX)
					chooser.setFileFilter(filters[storage.getDefaultFilterIndex(type, purpose)]);
			}
			if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
			{
				File file = chooser.getSelectedFile();
				if (file != null)
					return storage.getFileItem(file);
				else
					return null;
			}
			else
				//user pressed cancel button
				return null;
		}
	}	
	
	/**
	 * Same flow as the type-based open, but the filters come from getFilters(root, tag);
	 * DesktopFileStorage returns null there, so no filter is applied.
	 */
	public IStorageItem chooseOpenItem(Frame parent, String title, IFModel root, String tag, IStorageItem createin){
		if (PlatformUtils.getLookAndFeelType() == 1)// look-and-feel type 1 uses the native AWT file dialog
		{
			FileDialog dlg = new FileDialog(parent);
			dlg.setMode(FileDialog.LOAD);
			if (title != null)
				dlg.setTitle(title);
			if (createin instanceof FileStorage){
				File file = ((FileStorage)createin).getDisplayFile();
				if (file.isDirectory())
					dlg.setDirectory(file.getPath());
				else
					dlg.setDirectory(file.getParent());
			}
			NameTransformFileFilter[] filters = storage.getFilters(root, tag);
			NameTransformFileFilter filter = null;
			if (filters != null && filters.length>0)
				filter = filters[IFileStorage.DEFAULT_FILTER_INDEX];
			if (filter != null)
				dlg.setFilenameFilter(filter);
			dlg.setVisible(true);
			String filename = dlg.getFile();
			if (filename != null){
				String dir = dlg.getDirectory();
				if (filter != null)
					filename = filter.transformName(filename);
				File file = new File(dir, filename);
				return storage.getFileItem(file);
			}
			else
				return null;
		}
		else
		{
			JFileChooser chooser = PlatformUtils.createFileChooser();
			chooser.setMultiSelectionEnabled(false);
			if (title != null)
				chooser.setDialogTitle(title);				
			if(createin instanceof FileStorage){
				File file = ((FileStorage)createin).getDisplayFile();
				if (file.isDirectory())
					chooser.setCurrentDirectory(file);
				else{
					chooser.setCurrentDirectory(file.getParentFile());
					chooser.setSelectedFile(file);
				}
			}
			// No default filter index is looked up here, so after adding, the last filter stays
			// active.
			NameTransformFileFilter[] filters = storage.getFilters(root, tag);
			if (filters != null){
				clearFileFilters(chooser);
				for (int i= 0; i<filters.length ; i++)
					chooser.addChoosableFileFilter(filters[i]);
			}
			if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
			{
				File file = chooser.getSelectedFile();
				if (file != null)
					return storage.getFileItem(file);
				else
					return null;
			}
			else
				//user pressed cancel button
				return null;
		}
	}

	public IStorageItem
		chooseSaveItem(Frame parent, String title, String type, IStorageItem createin)
	{
		// Delegates using FILTER_NEW as the purpose.
		return chooseSaveItem(parent, title, type, IFileStorage.FILTER_NEW, createin);
	}

	/**
	 * Loops over the array fetched before any removal, so removing filters cannot skip entries;
	 * the accept-all filter is removed as well.
	 */
	protected void clearFileFilters(JFileChooser chooser) {
		FileFilter allFilters[] = chooser.getChoosableFileFilters();
		for (int i = 0; i < allFilters.length; i++)
			chooser.removeChoosableFileFilter(allFilters[i]);
	}
	
}
