/*
 * Callback that receives the storage item that changed.
 */
package com.calbetra.storage;

public interface IStorageItemListener {
	public void onItemChanged(IStorageItem item);
}
