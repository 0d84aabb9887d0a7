package com.calbetra.forms.preferences;

/** Preference keys used by the preferences panels and the application.
 */
public interface PreferenceKeys extends com.calbetra.preferences.PreferenceKeys {

    /** The input method preference */
    public static final String INPUT_METHOD = "inputmethod";
    
	/** The directory path used by the case manager */
	public static final String CASE_MANAGER_PATH = "casemanagerpath";

	/** Sorting of the case manager table */
	public static final String CASE_MANAGER_SORT = "casemanagersort";

	/** Column widths for the case manager */
	public static final String CASE_MANAGER_COL_WIDTHS = "casemanagercolwidths";

	/** Bounds of case manager dialog. */
	public static final String CASE_MANAGER_BOUNDS = "casemanagerbounds";
	
	/** Whether the case manager is maximized. */
	public static final String CASE_MANAGER_ZOOMED = "casemanagerzoomed";
	
	/** The hostname for proxy */
	public static final String PROXY_HOST = "proxyhost";

	/** The port number */
	public static final String PROXY_PORT = "proxyport";

	/** Use proxy flag */
	public static final String PROXY_ON = "proxyon";
	
	/** Use proxy authentication flag */
	public static final String PROXY_AUTHENTICATE = "proxyauth";
	
	/** Whether the hint for use of navigation buttons has been shown */
	public static final String HINT_NAVIGATION_SHOWN = "hintnavigation";

	/** If the setting {@link #HINT_NAVIGATION_SHOWN} should be sensitive */
	public static final String HINT_NAVIGATION_SETABLE = "hintnavigation.setable";

	/** If the setting whether hints are shown for instances (repeated blocks) */
	public static final String HINT_INSTANCES_SHOWN = "hintinstances";
	
	/** Indicates that the setting {@link #HINT_WIZARD_RESTART_SHOWN} should be
	 * sensitive
	 */
	public static final String HINT_WIZARDRESTART_SETABLE = "hintwizardrestart.setable";
	
	/** Indicates that the setting {@link #HINT_INSTANCES_SHOWN} should be
	 * sensitive
	 */
	public static final String HINT_INSTANCES_SETABLE = "hintinstances.setable";
    
    /** Preference value for using new print system or not */
    public static final String IS_NEW_PRINT_ACTIVATED = "usenewprint";
    
    /** Time between automatic saves */
    public static final String AUTO_SAVE_INTERVAL = "autosaveinterval";
    
    /** Whether to start the wizard automatically */
    public static final String AUTO_START_WIZARD = "autostartwizard";
    
    /** If the hint on restarting the wizard is shown */
    public static final String HINT_WIZARD_RESTART_SHOWN = "hintwizardrestart";
        
    /** If windows are zoomed max. */
    public static final String STG_ZOOM_WINDOWS = "zoomwindows";
    
    /** Whether to use an import path */
    public static final String USE_IMPORT_PATH = "useimportpath";
    
    /** The import path */
    public static final String IMPORT_PATH = "importpath";
    /**
     * Whether the print time is shown.
     */
    public static final String PRINT_TIME_SHOWN = "printtime";
    
    /** 
     * Whether the form status is shown.
     */
    public static final String FORM_STATUS_SHOWN = "formstatus";
    
    /** Whether to check automatically for updates */
    public static final String UPDATE_AUTOCHECK = "updatesautocheck";
    
    /** Second update check setting, shown only when the configuration enables the question */
    public static final String UPDATE_AUTOCHECK_QUESTION = "updatesautocheckquestion";
    
    /** Time of the next automatic update check */
    public static final String NEXT_UPDATE_CHECK = "nextupdatecheck";
    /** The directory last accessed when opening documents */
    public static final String LAST_OPEN_DOCUMENT_PATH = "LAST_OPEN_DOCUMENT_PATH";
    
    /** Has been imported once **/
    public static final String ALREADY_IMPORTED = "alreadyimported";
    
    /** The path to the executable for the remote support application teamviewer */
    public static final String TEAMVIEWER_EXECUTABLE_PATH = "teamviewerexecutablepath";
    
   	/** Keys of preferences that are not part of the schema */
   	public static final String[] NON_SCHEMA_PREFERENCES = { 
        INPUT_METHOD,
   	    CASE_MANAGER_PATH, CASE_MANAGER_SORT, CASE_MANAGER_COL_WIDTHS, 
        CASE_MANAGER_BOUNDS, CASE_MANAGER_ZOOMED, PROXY_HOST, PROXY_PORT,
        PROXY_ON, PROXY_AUTHENTICATE, HINT_NAVIGATION_SHOWN, 
        HINT_INSTANCES_SHOWN, IS_NEW_PRINT_ACTIVATED, AUTO_SAVE_INTERVAL,
        AUTO_START_WIZARD, HINT_WIZARD_RESTART_SHOWN, STG_ZOOM_WINDOWS, 
        USE_IMPORT_PATH, IMPORT_PATH, PRINT_TIME_SHOWN, FORM_STATUS_SHOWN,
        UPDATE_AUTOCHECK, NEXT_UPDATE_CHECK, LAST_OPEN_DOCUMENT_PATH, "dipexpanded",
        TEAMVIEWER_EXECUTABLE_PATH
   	};

    // The names the later forms generation (004_com) reads these preferences under.
    public static final String PRINT_TIME = PRINT_TIME_SHOWN;
    public static final String UPDATES_AUTO_CHECK = UPDATE_AUTOCHECK;
    public static final String UPDATES_AUTO_CHECK_QUESTION = UPDATE_AUTOCHECK_QUESTION;
    public static final String USE_BIG_FONTS = "useBigFonts";
}
