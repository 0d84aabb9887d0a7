/*
 * Loads the file at VERSION_FILE_PATH on construction; getVersion returns the root element's value
 * attribute.
 */
package engine.xml;

import gui.utils.AliSPICostants;


public class VersionFileInteraction extends FileInteraction implements AliSPICostants{
	
	public VersionFileInteraction() {
		super();
		filePath = VERSION_FILE_PATH;
		loadFile();
	}
	
	public String getVersion() {
		return root.getAttribute("value");
	}
}
