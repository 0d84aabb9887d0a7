package com.calbetra.files;

import com.calbetra.util.StringUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A file filter that filters files by their extension. File names are
 * compared in lowercase.
 */

public class ExtensionFileFilter extends BaseFileFilter {
	private Vector extensions;
	private String description;

	/**
	 * Creates a file filter that accepts files with the given extensions.
	 * normalizeName() makes a file name end with the first extension.
	 * 
	 * @param description
	 *            The description of the files as seen by the user.
	 * @param extensions
	 *            All extensions this filter will accept. The first extension is
	 *            the default extension.
	 */
	public ExtensionFileFilter (String description, String[] extensions) {
		this.description = description;

		// this converts the array to a vector
		this.extensions = new Vector();
		for (int i = 0; i < extensions.length; ++i)
			this.extensions.addElement(extensions[i]);
	}

	/**
	 * Creates a file filter that accepts files with the given extensions.
	 * normalizeName() makes a file name end with the first extension.
	 * 
	 * @param description
	 *            The description of the files as seen by the user.
	 * @param extensions
	 *            All extensions this filter will accept. The first extension is
	 *            the default extension. It must be a Vector of Strings!
	 */
	public ExtensionFileFilter (String description, Vector extensions) {
		this.description = description;
		// The Vector is kept by reference, so the caller's later changes alter what is accepted.
		this.extensions = extensions;
	}

	public boolean accept (File file) {
		// Directories always pass, so a chooser can still navigate into them.
		if (file.isDirectory())
			return true;

		// Only the file name is lowercased; the extensions are compared as given, so they must be
		// lowercase to match.
		String name = file.getName().toLowerCase().trim();
		for (Enumeration extEnum = extensions.elements(); extEnum
				.hasMoreElements(); ) {
			// This is a plain suffix test, so an extension without a dot, such as "txt", also
			// matches "mytxt".
			if (name.endsWith((String) extEnum.nextElement()))
				return true;
		}

		return false; // not accepted extension
	}

	public String getDescription () {
		return description;
	}

	public String normalizeName (String filename) {
		// With no extensions the name is returned unchanged.
		if (extensions.size() > 0)
			filename = StringUtils.ensureSuffix(filename, (String) extensions
					.get(0));

		return filename;
	}
}
