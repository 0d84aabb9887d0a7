/*
 * Writes a flow-layout open and close tag pair for a container with at least one child; with no
 * children nothing is written.
 */
package com.calbetra.swing.xml;

import javax.swing.JComponent;

public class FlowLayoutWriter implements LayoutWriter
{
  public void writeLayout(XmlWriter output, JComponent component)
  {
    if (component.getComponentCount() > 0)
    {
      output.writeStartTag(XmlNames.flowLayout);
      output.endStartTagAndIndent();
      for (int i = 0; i < component.getComponentCount(); i++)
      {
        component.getComponent(i);
      }
      output.writeEndTag(XmlNames.flowLayout);
    }
  } 
}
