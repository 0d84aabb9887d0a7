/*
 * Writes a container's single child inside border-layout and center elements; any other child
 * count only prints an error and writes nothing.
 */
package com.calbetra.swing.xml;

import javax.swing.JComponent;

public class BorderLayoutWriter implements LayoutWriter
{
  public void writeLayout(XmlWriter output, JComponent component)
  {
    if (component.getComponentCount() == 1)
    {
      output.writeStartTag(XmlNames.borderLayout);
      output.endStartTagAndIndent();
      output.writeStartTag(XmlNames.centerAttr);
      output.endStartTagAndIndent();
      // The child's actual region is not read; it is always written as center.
      JComponent widget = (JComponent) component.getComponent(0);
      output.writeComponent(widget);
      output.writeEndTag(XmlNames.centerAttr);
      output.writeEndTag(XmlNames.borderLayout);
    }
    else
    {
      System.err.println(
          "ERROR: BorderLayout-Component has more than one children (" +
          component.getComponentCount() + ")");
    }
  }
}
