package com.calbetra.deductions.children.gui;

import com.calbetra.deductions.children.gui.jaxb.MappingsType;
import com.calbetra.util.Log;

import java.io.InputStream;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;

/**
 * Factory reading config and creating the object. To get the instance of config
 * just use proper method of factory.
 */
public class MappingsConfigFactory {
    /**
     * JAXB context path is the "jaxb" subpackage of this class's package.
     */
    private static final String CONTEXT_PATH = MappingsConfigFactory.class.getPackage().getName() + ".jaxb";

    /**
     * Try to create the MappingsType config.
     *
     * @return Mappings object or null on any exception.
     */
    public MappingsType createMappingsConfig(InputStream mappingsToUnmarshal) {
        try {
            Logger l = Logger.getLogger("config");
            l.info("Loading mappings for children");
            Log.info("Loading mappings for children");

            JAXBContext jc = JAXBContext.newInstance(CONTEXT_PATH);
            Log.info("create Unmarshaller");
            Unmarshaller u = jc.createUnmarshaller();
            Log.info("unmarshal");
            // Logs whether the resource was found, since a missing XML file arrives here as a null
            // stream.
            Log.info("Stream is null: " + (mappingsToUnmarshal == null ? "true" : "false"));
            // The root is read as a JAXBElement, so the schema's root element must be declared as
            // an element wrapper.
            JAXBElement<?> mappings = (JAXBElement<?>)u.unmarshal(mappingsToUnmarshal);
            Log.info("get Value");
        	return (MappingsType)mappings.getValue();
        } catch (Exception ex) {
            Log.errorWithCause(getClass().getName() + ".createMappingsConfig",  ex);
        }
        return null;
    }
}
