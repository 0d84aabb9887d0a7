/*
 * Lets a component write its own XML; writeComponent calls it with an exporter.
 */
package com.calbetra.swing.xml;

public interface XmlWritable
{
  public void writeXML(XmlWriter output);

}
