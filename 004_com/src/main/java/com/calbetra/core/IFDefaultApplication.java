/*
 * Holds the state the whole desktop app shares: the application most recently constructed, which
 * four static getters return, plus the main frame, the window icon and the chooser classes.
 * Preference calls go to Preferences2.getInstance() and property lookups go to AppConfig, so
 * getPreferences, getSettings, getUser and getPreferenceStore all reach the Preferences2 store.
 * Until a subclass has been constructed, every static getter gives null.
 */
package com.calbetra.core;

public abstract class IFDefaultApplication {

	/**
	 * Set by setWindowIcon and read back by getApplicationIcon; it stays null until set.
	 */
	private java.awt.Image windowIcon;
	private java.lang.String framesTitleRoot;
	private java.lang.Object autosaveInterval;


	/** The running application: the last one made. */
	private static IFDefaultApplication instance;

	/**
	 * Each construction overwrites the static instance, so after a second application is made,
	 * getInstance, getApplication, getDefaultApplication and getFormsInstance all return the newer
	 * one.
	 */
	protected IFDefaultApplication() {
		instance = this;
	}

	public static com.calbetra.core.IFDefaultApplication getInstance() {
		return instance;
	}

	public java.lang.Object getViewerSettings() {
		return null;
	}

	/** The running application. */
	public static com.calbetra.core.IFDefaultApplication getApplication() {
		return instance;
	}

	public void setWindowIcon(java.awt.Image image) {
		this.windowIcon = image;
	}

	public com.calbetra.preferences.UserPreferences getPreferences() {
		// Reaches the same Preferences2 call as getPreferenceStore and setDefault, so what
		// setDefault writes lands in the store this reads.
		return com.calbetra.prefs.Preferences2.getInstance();
	}

	protected void registerMessageBundles() {
	}

	/** The classes of the file choosers, by the kind of file they choose. */
	protected java.util.Map<java.lang.String, java.lang.Class<?>> documentChooserClasses = new java.util.HashMap<java.lang.String, java.lang.Class<?>>();

	/** The number the next untitled document gets. */
	protected int untitledCounter = 1;

	public java.lang.String getDefaultUntitledName(java.lang.String text, java.util.Locale locale) {
		return null;
	}

	/** The application's configuration entry of the key, or null. */
	public java.lang.String getProperty(java.lang.String key) {
		// Reads the application configuration through AppConfig, apart from the user preferences
		// that setDefault writes.
		return com.calbetra.config.AppConfig.getInstance().getString(key);
	}

	public void registerFrame(java.awt.Frame frame) {
	}

	public void handleCommand(java.awt.Component component, java.lang.String text, com.calbetra.core.CommandTarget.Arguments arguments) {
	}

	public com.calbetra.core.Command findCommand(java.lang.String text) {
		return null;
	}

	public java.lang.Object getPdfViewerContext() {
		return null;
	}

	/**
	 * Read by getMainFrame and used by getActiveFrame as its fallback; subclasses assign it, and
	 * it is null until they do.
	 */
	protected java.awt.Frame mainFrame;

	public com.calbetra.document.file.DocumentChooser getDocumentChooser(java.lang.String text) {
		return null;
	}

	public com.calbetra.document.DocumentManager getDocumentManager(java.lang.String text) {
		return null;
	}

	public org.slf4j.Logger getLogger() {
		// Looked up by the runtime class, so a subclass logs under its own name rather than this
		// base class.
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public void showDocumentError(java.awt.Component component, com.calbetra.document.Document document, java.io.IOException exception) {
	}

	public com.calbetra.swing.IFFrame findFrame(com.calbetra.document.Document document) {
		return null;
	}

	/** The frame of the application the user works in: the focused one, else the main frame. */
	public java.awt.Frame getActiveFrame() {
		// Starts from the window of this JVM that has focus, which is null when none of its
		// windows has focus.
		java.awt.Window w = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		// Walks up the owner chain, so a focused dialog owned by a frame yields that frame, for
		// example the frame behind an open file dialog.
		for (; w != null; w = w.getOwner()) {
			if (w instanceof java.awt.Frame) {
				return (java.awt.Frame) w;
			}
		}
		// Reached when no window has focus or no window in the chain is a Frame; the result is
		// null if mainFrame was never set.
		return mainFrame;
	}

	public java.lang.Object showDocumentNotFound(java.awt.Component component, com.calbetra.document.Document document, java.io.FileNotFoundException fileNotFoundException) {
		return null;
	}

	public com.calbetra.document.file.DocumentChooser getChooser(com.calbetra.document.DocumentManager documentManager) {
		return null;
	}

	public void onActivated(boolean flag) {
	}

	public void onFrameClosed(java.awt.Frame frame) {
	}

	public boolean getBooleanPreference(java.lang.String key, boolean dflt) {
		// Passes the caller's default on to the preferences lookup together with the key.
		return getPreferences().getBoolean(key, dflt);
	}

	public void openExternalFile(java.awt.Component component, java.lang.String text) {
	}

	protected com.calbetra.document.DocumentManager createDocumentManager(java.lang.String text) {
		return null;
	}

	/** The name of the place the documents are stored, as the file choosers show it. */
	public java.lang.String getDocumentStore() {
		return null;
	}

	public static java.lang.Object addTimeListener(com.calbetra.forms.layout.swing.TimeStampLabel timeStampLabel) {
		return null;
	}

	public static java.lang.Object removeTimeListener(com.calbetra.forms.layout.swing.TimeStampLabel timeStampLabel) {
		return null;
	}

	/**
	 * Returns the same static instance as getInstance and getApplication.
	 */
	public static com.calbetra.core.IFDefaultApplication getDefaultApplication() {
		return instance;
	}

	public java.awt.Frame getMainFrame() {
		return mainFrame;
	}

	public com.calbetra.core.config.FileLocation getFolderSetting(java.lang.String text) {
		return null;
	}

	/** The dialog documents of the kind (such as "PDF_EXPORT") are saved through. */
	public com.calbetra.core.config.DocumentFileDialog getFileDialog(java.lang.String text) {
		// A new dialog is made on each call, so no dialog object is shared between callers.
		return new com.calbetra.core.config.DocumentFileDialog();
	}

	public com.calbetra.preferences.UserPreferences getSettings() {
		// The same object getPreferences returns; getUser in turn returns this.
		return getPreferences();
	}

	public java.lang.Object getDefaultLocation() {
		return null;
	}

	public static java.lang.Object getPdfViewerConfig() {
		return null;
	}

	/**
	 * Another getter of the same static instance.
	 */
	public static com.calbetra.core.IFDefaultApplication getFormsInstance() {
		return instance;
	}

	/** The icon of the application's windows. */
	public java.awt.Image getApplicationIcon() {
		return windowIcon;
	}

	public java.lang.Object getActiveDesktop() {
		return null;
	}


	public void showStorageError(java.awt.Component component, com.calbetra.document.Document2 document2, java.io.IOException exception) {
	}

	public com.calbetra.storage.StorageProvider getStorageProvider(java.lang.String text) {
		return null;
	}

	public com.calbetra.storage.StorageProvider getStorageChooser(com.calbetra.storage.StorageProvider storageProvider) {
		return null;
	}

	/** Stores a default the user chose, such as the sort order of the case manager. */
	public void setDefault(java.lang.String key, java.lang.String value) {
		// Written to the store Preferences2.getInstance() gives, which is the same call
		// getPreferences and getPreferenceStore make.
		com.calbetra.prefs.Preferences2.getInstance().setProperty(key, value);
	}

	public com.calbetra.preferences.PreferenceStore getPreferenceStore() {
		return com.calbetra.prefs.Preferences2.getInstance();
	}

	public java.awt.print.PageFormat getPrintPreferences() {
		return null;
	}

	public void setFramesTitleRoot(java.lang.String text) {
		this.framesTitleRoot = text;
	}

	public java.lang.Object setAutoSaveInterval(java.lang.Object value) {
		return null;
	}

	public com.calbetra.document.DocumentManager getDocumentFactory(java.lang.String text) {
		return null;
	}

	public com.calbetra.document.DocumentHandler getDocumentHandler(java.lang.String text) {
		return null;
	}

	public void setAutosaveInterval(java.lang.Object value) {
		this.autosaveInterval = value;
	}

	/** The user's own settings. */
	public com.calbetra.preferences.UserPreferences getUser() {
		// Goes through getSettings and then getPreferences, so it ends at
		// Preferences2.getInstance().
		return getSettings();
	}
}
