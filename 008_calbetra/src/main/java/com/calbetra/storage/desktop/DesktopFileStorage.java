/*
 * Caches desktop file items keyed by java.io.File and supplies simple extension-based file filters
 * for the choosers. getItem and getEntry create a DesktopStorageItem the first time a path is
 * looked up and return that same object afterwards. Lock state and observers kept by an item are
 * therefore shared by everyone who asks for that path. Subclasses can change the item type through
 * createEntry, and the filter extension and label through buildExtensionList and getSetting.
 */
package com.calbetra.storage.desktop;

import com.calbetra.files.BaseFileFilter;
import com.calbetra.files.ExtensionFileFilter;
import com.calbetra.model.ModelContext;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.storage.IFileStorage;
import com.calbetra.storage.StorageItem;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * @see IFileStorage
 *
 */
public class DesktopFileStorage implements IFileStorage {

    protected String name;
    protected String description;
    protected String key;

    /**
     * Keys are File objects, which compare by abstract pathname, so "docs/a.cal" and
     * "./docs/a.cal" get separate entries.
     */
    protected Hashtable entries = new Hashtable();

    public DesktopFileStorage(String name) {
        this.name = name;
    }

    public StorageItem getItem(String pathname) {
        return getEntry(new File(pathname));
    }

    /**
     * Lookup-or-create: a missing entry is built by createEntry and stored before it is returned.
     */
    public FileStorageItem getEntry(File file) {
        FileStorageItem entry = (FileStorageItem) entries.get(file);
        if (entry == null) {
            entry = createEntry(file);
            putEntry(file, entry);
        }
        return entry;
    }

    public void putEntry(File f, FileStorageItem item) {
        entries.put(f, item);
    }

    public void removeEntry(File file) {
        entries.remove(file);
    }

    /**
     * Overridable factory that getEntry uses for every new cache entry.
     */
    protected FileStorageItem createEntry(File file) {
        return new DesktopStorageItem(file);
    }

    /**
     * For fileType "XML" this yields one filter labelled "XML File" that matches ".xml". A null
     * type returns null, and the chooser then leaves its own filters in place.
     */
    public BaseFileFilter[] getFileFilters(String fileType, String helpTopicId) {
        if (fileType != null) {
            Vector ext = buildExtensionList(fileType);
            String name = getSetting(fileType);
            BaseFileFilter[] filters = {
                new ExtensionFileFilter(name, ext)
            };
            return filters;
        } else {
            return null;
        }
    }

    /**
     * Always null, so context-based choosers show no filter from this storage.
     */
    public BaseFileFilter[] getFileFilters(ModelContext cs, String helpTopicId) {
        return null;
    }

    protected Vector buildExtensionList(String fileType) {
        Vector ext = new Vector();
        // The type is lower-cased with a leading dot, so "Cal" becomes ".cal".
        ext.add("." + fileType.toLowerCase());

        return ext;
    }

    protected String getSetting(String fileType) {
        // Label shown for the filter; subclasses may look it up elsewhere.
        return fileType + " File";
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Desktop storages are all of the type "DESKTOP".
     */
    public String getType() {
        return "DESKTOP";
    }

    /**
     * NO_FILTER tells the Swing open dialog not to preselect any filter.
     */
    public int getFilterIndex(String fileType, String helperTopicId) {
        return IFileStorage.NO_FILTER;
    }
}
// vim:set et sw=4:
