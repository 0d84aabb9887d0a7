package com.calbetra.update;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class resolves the DTD file for config files
 */
public class ConfigEntityResolver implements EntityResolver {

  /**
   * Looks for entities by their system id.
   *
   * @param publicId entity's public identifier. (ignored)
   * @param systemId entity's system identifier.
   * @return entity's input source. null if not found
   */
  public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {

    // the system id can be null
    if (systemId != null)
    {

        // DTD is searched in the classpath
        if (systemId.endsWith(".dtd") || systemId.endsWith(".xsd"))
        {
            // use the last part as a file path
            int index = systemId.lastIndexOf('/');
            String name = systemId.substring(index + 1, systemId.length());
            URL url = getClass().getResource("/config/" + name);
            if (url == null)
                return null;
            else
            {
                String urlString = url.toString();
                return new InputSource(urlString);
            }
        }
        
        // default - other external entities are resolved to empty content
        else
        {
            // Every other external entity resolves to empty content, so the parser never fetches
            // it.
            InputSource empty = new InputSource(new StringReader(""));
            empty.setSystemId(systemId);
            return empty;
        }
    }
    // if it is null - just return null - it is optional
    else
    {
        return null;
    }
  }

}
