/*
 * Contract for writing a container's layout and children through an XmlWriter.
 */
package com.calbetra.swing.xml;

import javax.swing.JComponent;

public interface LayoutWriter
{
  public void writeLayout(XmlWriter output, JComponent component);
  
}
