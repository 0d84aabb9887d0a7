package com.calbetra.preferences;

import com.install4j.api.windows.RegistryRoot;
import com.install4j.api.windows.WinRegistry;

/**
 * Stores preferences under Software\organization\app\prefs in the Windows registry; user values
 * sit in HKEY_CURRENT_USER, system strings in HKEY_LOCAL_MACHINE.
 */
class RegistryPreferencesModel extends BasePreferencesModel
{
	private String registryPath;
    
    /**
     * Creates an <code>Object</code> representing the specified
     * user-defined preferences using the default company name.
     *
     * @param appName The application name.
     * @param prefsName The user preferences object name.
     */
    public RegistryPreferencesModel(String appName, String prefsName)
    {
		super(appName, prefsName);
        this.registryPath = "Software\\" + organization +"\\" + appName + "\\" + prefsName;
    }
    
    /**
     * Creates an <code>Object</code> representing the specified
     * user-defined preferences of the given organization.
     *
     * @param organization The organization name.
     * @param appName The application name.
     * @param prefsName The user preferences object name.
     */
    public RegistryPreferencesModel(String organization, String appName, String prefsName)
    {
		super(organization, appName, prefsName);
		
        this.registryPath = "Software\\" + organization +"\\" + appName + "\\" + prefsName;
    }
    
    /*
     *	Registry changes are saved as soon as any change is made.
     */
    public void close() 
	{
    }

    /**
     * Supplies the Hierarchy delimiter for this storage item.
     *
     * @return '_' Always returns an underscore character
     */
    public char getDelimiter()
    {
       return '_';
    }

	@Override
	public synchronized String getSystemString(String id, String def)
	{
		// System strings come from the machine hive, not the per-user hive read by getValue.
		Object o = WinRegistry.getValue(RegistryRoot.HKEY_LOCAL_MACHINE, registryPath, id);
		return o != null ? o.toString() : def;
	}

    /**
     * Retrieves the property associated with the specified key. Null
     * is returned if the key is not defined.
     *
     * @param key The preference keyword
     */
	@Override
	public synchronized Object getValue(String key)
	{
       Object o = WinRegistry.getValue(RegistryRoot.HKEY_CURRENT_USER, registryPath, key);
       return o;
	}

    // nop
    public void open() 
	{
    }

    @Override
    public synchronized void setValue(String key, Object value)
	{
		// Only strings are written; null or any other type is stored as the empty string, which is
		// what listeners then see.
		if (!(value instanceof String))
			value = "";
        // Listeners are told only when the registry write reports success.
        if (WinRegistry.setValue(RegistryRoot.HKEY_CURRENT_USER, registryPath, key, value)) {
            firePreferenceChanged(key, value);
        }
    }

    public String getDisplayName()
    {
        return "RegistryPreferences";
    }
	
}
