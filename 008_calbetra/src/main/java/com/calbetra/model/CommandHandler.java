package com.calbetra.model;

import java.awt.Component;

/**
 * Classes that process commands (e.g. menu commands like "Undo"
 * or "Open") implement this Interface
 * 
 *
 */
public interface CommandHandler extends CommandNames {
	/**
	 * The info argument carries command-specific data and may be null.
	 */
	void executeCommand(java.awt.Component source, String commandKey, Object info);
}
