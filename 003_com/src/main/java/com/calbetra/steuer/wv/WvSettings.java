/*
 * Declares the settings actions an implementation must offer: access to the settings as a
 * Hashtable, loading, saving, resetting and applying them, a loaded flag, initialization from a
 * table, and a settings name.
 */
package com.calbetra.steuer.wv;

import com.calbetra.steuer.settings.SettingsBase;

import java.util.Hashtable;

/**
 * Interface for actions on settings
 * **/
public interface WvSettings extends SettingsBase {

    public Hashtable getSettingsTable();
    
    public boolean isSettingsLoaded();
    
    public void saveSettings();
    
    public void loadSettings();
    
    public void resetSettings();
    
    public void applySettings();
    
    public void initSettings(Hashtable settingsTable);
    
    public void setSettingsName(String settingsName);
    
}
