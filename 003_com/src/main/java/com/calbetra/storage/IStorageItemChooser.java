/*
 * Declares dialogs that pick an item to open or save, either from a type and options or from a
 * model root and tag, starting from a given item.
 */
package com.calbetra.storage;

import com.calbetra.model.IFModel;

import java.awt.Frame;

public interface IStorageItemChooser {

	public IStorageItem chooseSaveItem(
		Frame parent,
		String title,
		String type,
		String options,
		IStorageItem createin);
		
	public IStorageItem chooseOpenItem(
		Frame parent,
		String title,
		String type,
		String options,
		IStorageItem createin);

	public IStorageItem chooseOpenItem(
		Frame parent,
		String title,
		IFModel root,
		String tag,
		IStorageItem createin);

	public IStorageItem
		chooseSaveItem(
			Frame parent,
			String title,
			String type,
			IStorageItem createin);
			
	public void setStorage(IStorage storage);

}
