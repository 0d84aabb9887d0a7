/*
 * Resolves external entities during XML parsing. A system id ending in .dtd or .xsd is redirected
 * to the file of the same name under /config on the classpath, and any other non-null system id is
 * passed through unchanged.
 */
package com.calbetra.dom;

import java.io.IOException;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ConfigEntityResolver implements EntityResolver {
	public InputSource resolveEntity(String arg0, String arg1) throws IOException, SAXException {
		// A null return leaves resolution to the parser's default behaviour.
		if(arg1 == null) {
			return null;
			
		} else if(arg1.endsWith(".dtd") || arg1.endsWith(".xsd")) {
			int lastSlash = arg1.lastIndexOf('/');
			// Only the last path segment is kept, so "schemas/v1/form.xsd" becomes
			// "/config/form.xsd".
			URL resourceUrl = getClass().getResource("/config/"+arg1.substring(lastSlash + 1, arg1.length()));
			// If the file is not on the classpath, null again defers to the parser.
			if(resourceUrl == null)
				return null;
				
			return new InputSource(resourceUrl.toString());
		}
		
		return new InputSource(arg1);
	}
}
