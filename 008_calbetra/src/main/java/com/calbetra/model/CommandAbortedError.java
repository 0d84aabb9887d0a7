/*
 * Error signalling that the user aborted a command.
 */
package com.calbetra.model;

public class CommandAbortedError extends Error {
	
	public CommandAbortedError() {
		super( "Command aborted by user." );
	}
}
