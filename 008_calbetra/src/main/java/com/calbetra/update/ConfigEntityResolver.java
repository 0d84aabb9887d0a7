package com.calbetra.update;

import java.net.URL;

import org.xml.sax.InputSource;

/**
 * Implements a <code>org.xml.sax.EntityResolver</code> that maps DTD and XSD
 * system identifiers to resources in the /config/ folder; other system
 * identifiers are passed through unchanged.
 */
public class ConfigEntityResolver implements org.xml.sax.EntityResolver {
	/**
	 * Creates an input source for the given system ID and null for the public id.
	 */
	public InputSource resolveEntity(String pub, String sys) throws java.io.IOException, org.xml.sax.SAXException {
		if (sys != null) {
			// DTDs and schemas are loaded from the local configuration resources
			if (sys.endsWith(".dtd") || sys.endsWith(".xsd")) {
				// Keep only the file name after the last slash
				int index = sys.lastIndexOf('/');
				// Substitute in a special URL for the DTD
				URL cki = this.getClass().getResource("/config/"+sys.substring(index + 1, sys.length()));
				// Resource does not exist!
				if (cki == null)
					return null;
				return new InputSource(cki.toString());
			}
			return new InputSource(sys);
		} else {
			return null;
		}
	}
}
