/*
 * Checked exception for failed update steps that can record an I/O cause together with whether it
 * happened while writing, and getMessage turns that pair into a fixed text.
 */
package com.calbetra.update;

import java.io.IOException;

public class UpdateException extends Exception {
    private Throwable cause = null;
    private boolean writing = false;

    public UpdateException () {
	super();
    }

    public UpdateException (Throwable cause) {
	super(cause);
        this.cause = cause;
    }

    public UpdateException (boolean writing, java.io.FileNotFoundException cause) {
	super();
        this.writing = writing;
        this.cause = cause;
    }

    public UpdateException (boolean writing, java.io.IOException cause) {
	super();
        this.writing = writing;
        this.cause = cause;
    }

    @Override
    public String getMessage () {
	// FileNotFoundException is tested first because it is a subclass of IOException; in the other
	// order this branch could never be reached. Example: new UpdateException(true,
	// fnf).getMessage() gives "Access violation, could not open file for writing.".
	if (cause instanceof java.io.FileNotFoundException) {
	    if (writing) {
		return "Access violation, could not open file for writing.";
	    } else {
		return "File not found, could not open file for reading.";
	    }
	} else if (cause instanceof IOException) {
	    if (writing) {
		return "IOException during write.";
	    } else {
		return "IOException during read.";
	    }
        } else {
	    return super.getMessage();
        }
    }

    public UpdateException (String msg) {
	super(msg);
    }
}
