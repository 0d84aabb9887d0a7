/*
 * Extends a model context with the save state of one document, its change listeners, temporary
 * values, its storage item and its display name.
 */
package com.calbetra.model;

import com.calbetra.storage.StorageItem;
import com.calbetra.swing.event.IFModelListener;

/**
 * Document model interface class
 */
public interface IFDocumentModel
	extends ModelContext
{
	public void addModelListener( IFModelListener listener );
	public boolean isSaved();
	public boolean mustSave();
	public boolean neverSaved();
	public void removeModelListener( IFModelListener listener );
	public void setChanged( boolean value );
	/**
	 * willBeSaved reads back the flag this setter stores.
	 */
	public void setWillBeSaved( boolean value );
	public boolean willBeSaved();
	public void registerTempValue( String id, Object value );
	public boolean supportsSaveAs();
	StorageItem getStorageItem();
	public String getDisplayName();
}
