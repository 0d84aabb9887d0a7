package com.calbetra.storage;

/**
 * Observes a StorageItem; it is told the item it reads from, again whenever the item changes or
 * its observers move to another item.
 */
public interface ItemObserver {
	public void setStorage(StorageItem item);
}
