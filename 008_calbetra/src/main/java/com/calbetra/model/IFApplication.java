/*
 * Defines the application-wide services behind the document frames: version and build strings, the
 * open frames, preferences, quitting and busy state, storage and item choosers looked up by
 * location key, and command handling inherited from CommandHandler.
 */
package com.calbetra.model;

import com.calbetra.launch.LaunchTarget;
import com.calbetra.storage.IStorageItemChooser;
import com.calbetra.storage.Storage;

import java.awt.Component;
import java.awt.Frame;
import java.util.Enumeration;

/**
 * Base interface for an IFactory application. 
*/
public interface IFApplication extends CommandHandler, LaunchTarget {
	public void abortQuit();
	public String getApplicationVersion();

	public String getShortVersion();
	public String getCreationDate();
	public String getVersion();

	/**
	 * AutoSaver casts each element to IFFrame and asks it for its document model.
	 */
	public Enumeration getOpenFrames();
	public IFPreferencesModel getPreferences();
	public String getStringPreference( String prefKey );
	public boolean isQuitting();
	public boolean isBusy();
	public void setStringPreference( String prefKey, String value );
	public Frame getActiveFrame();
	public boolean createsDocumentOnLaunch();
	Storage getStorage( String locationKey );
	IStorageItemChooser getStorageItemChooser( String locationKey );
	IStorageItemChooser getStorageItemChooser( Storage storage );
	int confirmUnsavedClose( Component parent );
}
