package com.calbetra.swing;

import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.StringUtils;

import java.awt.Toolkit;

public class IFFilenameField extends IFTextField {

    protected String directory;

    public IFFilenameField() {
	this(true);
    }

    public IFFilenameField(boolean requirePress) {
	super(requirePress);
	directory = "";
    }

    /** Returns the input value passed through StringUtils.ensureSuffix
	with the configured suffix, or null if there is no value.
    */
    public String getResolvedValue() {
	String filename = (String)getValue();
	if (filename != null) {
	    filename = StringUtils.ensureSuffix(filename, directory);
	}
	return filename;
    }

    public String getDirectory() {
	return directory;
    }

    /**
       Checks the current value to see if it contains
       illegal filename characters.
       @returns <code>true</code> if the value in the text field
       is a legal filename
    */
    public boolean isValidFilename() {
	String filename = (String)getValue();
	// A null or empty value is reported and rejected before any character or length check.
	if (filename == null || filename.length() == 0) {
	    Alert.showErrorFromKey(getRootPane(), "filename.empty", (String[]) null);
	    return false;
	}

	// does the name contain a character the platform forbids?
	char offending = PlatformUtils.findIllegalFileNameChar(filename);
	// A result of 0 means no illegal character was found.
	if (offending > 0) {
	    try {
		Alert.showErrorFromKey(getRootPane(), "filename.offending", 
				       new String[]{String.valueOf(offending)});
	    }
	    catch (Throwable ex) {
		// If the alert cannot be shown, a beep still tells the user the name was rejected.
		Toolkit.getDefaultToolkit().beep();
	    }
	    return false;
	}

	// is the value too long?
	filename = getResolvedValue();
	if (filename != null) {
	    if (filename.length() > PlatformUtils.getMaxFileNameLength()) {
		try {
		    Alert.showErrorFromKey(getRootPane(), "filename.toolong", (String[]) null);
		}
		catch (Throwable ex) {
		    Toolkit.getDefaultToolkit().beep();
		}
		return false;
	    }
	}
	return true;
    }


    public void setDirectory(String newDirectory) {
	// null is stored as "", so getResolvedValue never passes null to ensureSuffix.
	directory = newDirectory != null ? newDirectory : "";
    }
}
