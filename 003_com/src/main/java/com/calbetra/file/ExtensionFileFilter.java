package com.calbetra.file;

import com.calbetra.util.StringUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/** General file filter for arbitrary extensions. Implements the
  * <code>accept</code> method and allows multiple file extensions.
  * Extensions should be specified in the constructor beginning with a
  * dot (e.g. .idf). 
  * <p>
  * If modification of filenames is needed this class can be subclassed to 
  * program the desired behaviour in {@link #transformName}.
 */
public class ExtensionFileFilter extends NameTransformFileFilter {

	private Vector extensions;

	private String description;

	public ExtensionFileFilter(String description_, String[] extensions_) {
		description = description_;

		// add extensions to internal list of valid extensions
		extensions = new Vector();
		// Extensions are matched case-sensitively against a lowercased name, so they must be given
		// in lower case, e.g. ".xls".
		for (int i = 0; i < extensions_.length; i++)
			extensions.addElement(extensions_[i]);
	}

	public ExtensionFileFilter(String description_, Vector extensions_) {
		description = description_;
		// This Vector is stored as given, so later changes by the caller alter what the filter
		// accepts.
		extensions = extensions_;
	}

	public boolean accept(File f) {
		// accept directories, too
		if (f.isDirectory())
			return true;

		String name = f.getName().toLowerCase().trim();

		// test for each extension whether the file ends with this extension
		Enumeration eEnum = extensions.elements();
		while (eEnum.hasMoreElements()) {
			if (name.endsWith((String) eEnum.nextElement()))
				return true;
		}

		return false;
	}

	public String getDescription() {
		return description;
	}
	
	/** Replaces the extension of the given filename by the first valid extension. */
	public String transformName(String fileName) {
		// With no extensions the name is returned unchanged.
		if (extensions.size() > 0)
			fileName =
				StringUtils.ensureSuffix(StringUtils.removeSuffixIgnoreCase(fileName, StringUtils.getExtension(fileName)), (String) extensions.get(0));
		return fileName;
	}

}
