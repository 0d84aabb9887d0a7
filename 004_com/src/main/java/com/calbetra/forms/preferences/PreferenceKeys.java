/*
 * Names the string keys that the preference panels and other code use to store values in user
 * preferences, plus an array that groups many of them. The panels implement this interface so they
 * can use the constants unqualified and, through the parent interface, are also of type
 * PreferencesEditor.
 */
package com.calbetra.forms.preferences;

import com.calbetra.preferences.PreferencesEditor;

public interface PreferenceKeys extends PreferencesEditor {
	/**
	 * Interface fields are implicitly public static final. Preferences are stored under the string
	 * values, not the constant names, so changing a value means the new key no longer finds data
	 * saved under the old one.
	 */
	public final static String INPUT_METHOD = "inputmethod";

	public final static String CASEMANAGER_PATH = "casemanagerpath";

	public final static String CASEMANAGER_SORT = "casemanagersort";

	public final static String CASEMANAGER_COLWIDTHS = "casemanagercolwidths";

	public final static String CASEMANAGER_BOUNDS = "casemanagerbounds";

	public final static String CASEMANAGER_ZOOMED = "casemanagerzoomed";

	public final static String CASEMANAGER_SUBFOLDER = "casemanagerSubfolder";

	public final static String PROXY_HOST = "proxyhost";

	public final static String PROXY_PORT = "proxyport";

	public final static String PROXY_ON = "proxyon";

	public final static String PROXY_AUTH = "proxyauth";

	public final static String HINT_NAVIGATION = "hintnavigation";

	/**
	 * The two .setable keys are looked up in Preferences2 configuration, not in user preferences.
	 * HintsPreferencesPanel hides the matching hint box when the value is exactly "no".
	 */
	public final static String HINT_NAVIGATION_SETABLE = "hintnavigation.setable";

	public final static String HINT_INSTANCES = "hintinstances";

	public final static String HINT_INSTANCES_SETABLE = "hintinstances.setable";

	public final static String USE_NEW_PRINT = "usenewprint";

	public final static String AUTO_SAVE_INTERVAL = "autosaveinterval";

	public final static String AUTO_START_WIZARD = "autostartwizard";

	public final static String HINT_WIZARD_RESTART = "hintwizardrestart";

	public final static String FORMS_MODE_START = "formsmodestart";

	public final static String ZOOM_WINDOWS = "zoomwindows";

	/**
	 * Read by BigFontsPreferencesPanel, which falls back to false and forces true on
	 * high-resolution screens.
	 */
	public final static String USE_BIG_FONTS = "useBigFonts";

	public final static String USE_IMPORT_PATH = "useimportpath";

	public final static String IMPORT_PATH = "importpath";

	public final static String PRINT_TIME = "printtime";

	public final static String CUSTOM_TIMESTAMP_PATTERN = "timestamp.custom.pattern";

	public final static String FORM_STATUS = "formstatus";

	// Updates.
	public final static String UPDATES_AUTO_CHECK = "updatesautocheck";

	/**
	 * Read and written only when configuration property updates.autocheck.question is exactly
	 * "yes"; the value falls back to false.
	 */
	public final static String UPDATES_AUTO_CHECK_QUESTION = "updatesautocheckquestion";

	public final static String NEXT_UPDATE_CHECK = "nextupdatecheck";

	public final static String ANNEX_PATH = "attachment.filechooser.path";

	public final static String STORAGE_NAME_PROVIDER_PREFIX_ENABLED = "storagenameprovider.prefix.enabled";

	/**
	 * Groups 26 of the keys above in one array. A key is included only if it is listed here by
	 * hand; declaring a constant does not add it.
	 */
	public final static String[] ALL_PREFERENCES = {
			INPUT_METHOD, CASEMANAGER_PATH, CASEMANAGER_SORT, CASEMANAGER_COLWIDTHS,
			CASEMANAGER_BOUNDS, CASEMANAGER_ZOOMED, CASEMANAGER_SUBFOLDER, PROXY_HOST,
			PROXY_PORT, PROXY_ON, PROXY_AUTH, HINT_NAVIGATION, HINT_INSTANCES, USE_NEW_PRINT,
			AUTO_SAVE_INTERVAL, AUTO_START_WIZARD, HINT_WIZARD_RESTART, ZOOM_WINDOWS,
			USE_IMPORT_PATH, IMPORT_PATH, PRINT_TIME, FORM_STATUS, UPDATES_AUTO_CHECK,
			NEXT_UPDATE_CHECK, ANNEX_PATH, STORAGE_NAME_PROVIDER_PREFIX_ENABLED};

	public static final String ALREADY_IMPORTED = "alreadyimported";

}
