package com.calbetra.preferences;

import com.calbetra.common.Log;
import com.calbetra.plaf.windows.Registry;
import com.calbetra.plaf.windows.RegistryKey;

/**
 * Stores the values under the current user's key at Software/vendor/app/settings; system strings
 * are read from the same path under the local machine key.
 */
class RegistryPreferencesModel extends AbstractPreferencesModel {
	private RegistryKey registryKey;
	private String registryPath;
	
	
	public RegistryPreferencesModel(String appName, String settingsName) {
		super(appName, settingsName);
		registryPath = "Software/"+vendor+"/"+appName+"/"+settingsName;
	}

	public RegistryPreferencesModel(String vendor, String appName, String settingsName) {
		super(vendor, appName, settingsName);
		registryPath = "Software/"+vendor+"/"+appName+"/"+settingsName;
	}
	
	public char getDelimiter() {
		return '_';
	}
		
	public void open() {
		if(registryKey == null) {
			registryKey = Registry.openKey(Registry.HKEY_CURRENT_USER, registryPath, 983103); // opening registry with full access
			if(registryKey == null) {
				registryKey = createKeyPath(Registry.HKEY_CURRENT_USER, registryPath);
			}
		} else {
			Log.error("RegistryPreferencesModel.getValue(): registry opened twice.");
		}
	}

	/**
	 * Opens or creates one path part at a time; each parent key is closed once its child has been
	 * obtained, and only the innermost key is returned to the caller.
	 */
	private RegistryKey createKeyPath(RegistryKey key, String path) { // create the apprpriate key or if exists open it again (nested)
		int ix = path.indexOf('/');
		if(ix != -1) {
			RegistryKey res = Registry.openKey(key, path.substring(0, ix), 983103);
			if(res == null) {
				res = Registry.createKey(key, path.substring(0, ix), "", 0, 983103);
			}
			if(res != null) {
				RegistryKey child = createKeyPath(res, path.substring(ix+1, path.length()));
				Registry.closeKey(res);
				return child;

			} else {
				Log.error("Could not create path '" + path + "', failed at '" + path.substring(0, ix) + "'.");
			}
		} else {
			return Registry.createKey(key, path, "", 0, 983103);

		}

		return null;
	}

		private RegistryKey findKey(RegistryKey registryKey, String path) {
			if(registryKey != null && path != null) {
				RegistryKey res = Registry.openKey(registryKey, path, 983103);
				if(res == null) {
					res = createKeyPath(registryKey, path);
				}
				return res;
			} else {
				Log.error("RegistryPreferencesModel.findKey(): registry not open or path == null.");
			}
			return null;
		}

	
	public void close() {
		// The field is cleared, so a later open() opens the key again.
		if(registryKey != null) {
			Registry.closeKey(registryKey);
			registryKey = null;
		}
	}
	
	public String getDisplayName() {
		return "Registry";
	}
	

	
	public synchronized String getSystemString(String key, String defaultValue) {
										
		RegistryKey regKey = Registry.openKey(Registry.HKEY_LOCAL_MACHINE, registryPath, Registry.KEY_READ);
		
		if(regKey == null) {
			return defaultValue;
		}
		
		String val = (String)Registry.queryValue(regKey, key);
			Registry.closeKey(regKey);
		
		if(val == null) {
			return defaultValue;
		}
		
		return val;
	}
		
	public synchronized Object getValue(String key) {
		Object value = null;
		if(registryKey != null) { // registry open
			// The text after the last '/' is the value name and the part before it is a subkey
			// path; that subkey is created if it does not exist, even during a read.
			int ix = key.lastIndexOf("/");
			if(ix==-1) {
				value = Registry.queryValue(registryKey, key); // ask registry for field
				if(Registry.getResult()!=0 && Registry.getResult()!=2) { // some problem other than a missing value
					Log.error("RegistryPreferencesModel.getValue(): Error code " + Registry.getResult());
				}
			} else { // full path
				RegistryKey tempKey = findKey(registryKey, key.substring(0, ix)); // searching key recursively
				value = Registry.queryValue(tempKey, key.substring(ix+1, key.length())); // get actual value
				if(Registry.getResult()!=0 && Registry.getResult()!=2) { // some problem other than a missing value
					Log.error("RegistryPreferencesModel.getValue(): Error code " + Registry.getResult());
				}
				Registry.closeKey(tempKey);
			}
			return value;
		}

		Log.error("RegistryPreferencesModel.getValue(): registry not open.");
		return value;
	}
	
	
	
	public synchronized void setValue(String key, Object value) {
		if(registryKey != null) { // attemting to save only when registry is open
			// Any value that is not a String, null included, is written as an empty string.
			if(!(value instanceof String))
				value = ""; // must be a String field
			int ix = key.lastIndexOf("/");
			if(ix==-1) {
				Registry.setValue(registryKey, key, 1, value); // writing string value at specified key
				if(Registry.getResult()!=0) { // some problem
					Log.error("RegistryPreferencesModel.setValue(): Error code " + Registry.getResult());
				}
			} else { // full path
				RegistryKey tempKey = findKey(registryKey, key.substring(0, ix)); // searching key recursively
				Registry.setValue(tempKey, key.substring(ix+1, key.length()), 1, value); // writing string value at specified key
				if(Registry.getResult()!=0) { // some problem
					Log.error("RegistryPreferencesModel.setValue(): Error code " + Registry.getResult());
				}
				Registry.closeKey(tempKey);
			}
		} else {
			Log.error("RegistryPreferencesModel.setValue(): registry not open.");
		}
	}

}
