package com.calbetra.swing.xml;

/**
 * Interface to mark all objects that can be 
 * exported to UI-Description files. 
 * 
 */
public interface XmlWritable {
    /**
     * Writes this object's XML to the given exporter, which may be the exporter that owns the file
     * or a separate one.
     */
    public void writeXML(XmlExporter e);
}
