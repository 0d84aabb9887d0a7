package com.calbetra.storage;

import com.calbetra.model.ModelContext;

import java.awt.Frame;

/**
 * @see IFileStorage.
 *
 */
public interface IStorageItemChooser {
    /**
     * @return the item chosen by the user for saving to
     */
    public StorageItem chooseSaveItem(Frame parent, String title, String filterNameUC, String helpTopicId, StorageItem initSelection);
    /**
     * @return the item chosen by the user for opening
     */
    public StorageItem chooseOpenItem(Frame parent, String title, String filterNameUC, String helpTopicId, StorageItem initSelection);

    /**
     * @return the item chosen by the user for opening, given a specific storage item type.
     */
    public StorageItem chooseOpenItemOfType(Frame parent, String title, ModelContext context, String filterNameUC, StorageItem initSelection);

    /**
     * @return the item chosen by the user for creating a new item.
     */
    public StorageItem chooseNewItem(Frame parent, String title, String filterNameUC, StorageItem initSelection);

    public void setStorage(Storage storage);
}
