package com.calbetra.core;

/**
 * A command of the application's command set.
 */
public interface Command extends ActionCommand {
}
