package com.calbetra.swing.xml;

import javax.swing.JComponent;

/**
 * Fallback used when a container has no layout manager; it writes no layout element of its own.
 */
public class NullLayoutWriter implements LayoutWriter
{
  public void writeLayout(XmlWriter output, JComponent component)
  {
    //if the user uses this dummy layout, it is his mistake (see warning while detecting).
    if (component.getComponentCount() > 0)
    {
      output.writeComponent(component);
    }
  } 
}
