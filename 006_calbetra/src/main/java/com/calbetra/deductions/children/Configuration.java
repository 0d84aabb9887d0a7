/*
 * Loads the children mappings configuration: an XML document is read through a StAX reader into
 * the JAXB classes of the children jaxb package, and the value of the unmarshalled root element is
 * returned as a MappingsType. loadMappings finds the document as a classpath resource and passes
 * its stream to createMappingsConfig, and both methods return null instead of throwing when
 * loading fails.
 */
package com.calbetra.deductions.children;

import com.calbetra.deductions.children.jaxb.MappingsType;
import com.calbetra.util.ErrorLog;

import java.io.InputStream;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

public class Configuration {

    /**
     * Any exception from context creation, parsing or the casts is logged and turns into a null
     * result, so callers must check for null.
     */
    public MappingsType createMappingsConfig(InputStream f) {

        try {
            Logger.getLogger("config").info("Loading mappings for children");
            ErrorLog.log("Loading mappings for children");
            JAXBContext jc = JAXBContext.newInstance("com.calbetra.deductions.children.jaxb");
            ErrorLog.log("create Unmarshaller");
            Unmarshaller u = jc.createUnmarshaller();
            ErrorLog.log("unmarshal");

            ErrorLog.log("Stream is null: " + (f == null ? "true" : "false"));
            // external entities are not resolved while reading the mappings
            XMLInputFactory xif = XMLInputFactory.newInstance();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            XMLStreamReader reader = xif.createXMLStreamReader(f);
            // The unmarshaller's result is cast to a JAXBElement wrapper, and the MappingsType is
            // the value inside that wrapper.
            JAXBElement mappings = (JAXBElement) u.unmarshal(reader);
            ErrorLog.log("get Value");
            return (MappingsType) mappings.getValue();
    
        } catch (Exception e) {
            ErrorLog.error(getClass().getName() + ".createMappingsConfig", e);
            return null;
        }
    }
    
    /**
     * resId goes to Class.getResourceAsStream, so a name without a leading slash is looked up
     * relative to this class's package. A missing resource is only logged, and the method then
     * returns null.
     */
    protected MappingsType loadMappings(String resId) {
		try {
			InputStream inStr = getClass().getResourceAsStream(resId);
			if(inStr != null) {
				MappingsType tempMappings = createMappingsConfig(inStr);
				inStr.close();
				return tempMappings;
			}
			else {
				Logger.getLogger("config")
				.info("Resource not found: " + resId);
				
			}
		} catch(Exception e) {
			Logger.getLogger("config").throwing("Configuration", "loadMappings", e);
		}
		return null;
	}
}
