/*
 * Holds the command keys as string constants, each equal to its own name, and these are passed as
 * the commandKey of CommandHandler.executeCommand. CommandHandler extends this interface, so every
 * handler sees the constants unqualified.
 */
package com.calbetra.model;

/**
 * Interface constant class
 * Holds string constants for standard menu command names
 */

public interface CommandNames {
	
	public static final String HELP = "HELP";
	
	/**
	 * Keys are matched by string value, so two keys with the same value could not be told apart.
	 */
	public static final String CLOSE = "CLOSE";

// File commands
	public static final String SAVE = "SAVE";
	public static final String SAVE_AS = "SAVE_AS";
	/**
	 * AutoSaver sends this key to each open frame's document model on every enabled interval.
	 */
	public static final String AUTO_SAVE = "AUTO_SAVE";
	public static final String NEW = "NEW";
	public static final String OPEN = "OPEN";
	public static final String OPEN_LAST_DOCUMENT = "OPEN_LAST_DOCUMENT";
	public static final String INITIAL_GUI = "INITIAL_GUI";
	public static final String PRINT = "PRINT";
	public static final String PAGE_SETUP = "PAGE_SETUP";
	public static final String QUIT = "QUIT";

	/**
	 * Dialog confirm and dismiss keys, grouped apart from the file commands.
	 */
	public static final String OK = "OK";
	public static final String CANCEL = "CANCEL";

// Help menu
	public static final String ABOUT = "ABOUT";
// Framework
	public static final String PREFS = "PREFS";
	public static final String PREFS_DEFAULT_PAGE = "PREFS_DEFAULT_PAGE";

// Edit menu
	public static final String CUT = "CUT";
	public static final String COPY = "COPY";
	public static final String PASTE = "PASTE";
	public static final String CLEAR = "CLEAR";
	public static final String UNDO = "UNDO";
	public static final String REDO = "REDO";

	// Debug menu
	public static final String DEBUG_SETTINGS = "DEBUG_SETTINGS";
	public static final String REPOSITORY_EXPLORER = "REPOSITORY_EXPLORER";
	public static final String COLLECT_GARBAGE = "COLLECT_GARBAGE";
	public static final String DEBUG_IMPORT = "DEBUG_IMPORT";

	// update commands
	public static final String CHECK_UPDATE = "CHECK_UPDATE";
	/**
	 * The two update keys are distinct strings, so a handler must match each one separately.
	 */
	public static final String CHECK_UPDATE_I4J_CMD = "CHECK_UPDATE_I4J_CMD";

	// open external pdf
	public static final String OPEN_HELP_PDF = "OPEN_HELP_PDF";
	public static final String OPEN_HELP_PDF_EN = "OPEN_HELP_PDF_EN";
	public static final String OPEN_ALLG_PDF = "OPEN_ALLG_PDF";
	public static final String OPEN_FOREIGN = "OPEN_FOREIGN";
	public static final String OPEN_FAQ = "OPEN_FAQ";
	// Display an in-app pdf
	public static final String ICEPDF = "ICEPDF";
}
