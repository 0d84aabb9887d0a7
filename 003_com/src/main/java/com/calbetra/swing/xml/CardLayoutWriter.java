/*
 * Writes a card-layout element with one card element per child, in child order, each holding the
 * child written by the writer and its component name as card-name.
 */
package com.calbetra.swing.xml;

import javax.swing.JComponent;

public class CardLayoutWriter implements LayoutWriter
{ 
  public void writeLayout(XmlWriter output, JComponent component)
  {
    output.writeStartTag(XmlNames.cardLayout);
    output.endStartTagAndIndent();
    for (int i = 0; i < component.getComponentCount(); i++)
    {
      // getName can return null, which is reported the same way as an empty name.
      String componentName = component.getComponent(i).getName();
      JComponent theComponent = (JComponent) component.getComponent(i);
      output.writeStartTag(XmlNames.card);
      // An unnamed card is still written, just without the card-name attribute, after the error is
      // printed.
      if (componentName == null || componentName.equals(""))
      {
        System.err.println("ERROR: card in dialog " + component.
                           getParent().getClass().getName() + "has no name");
      }
      else
      {
        output.writeAttribute(XmlNames.cardName, componentName);
      }
      output.endStartTagAndIndent();
      output.writeComponent(theComponent);
      output.writeEndTag(XmlNames.card);
    }
    output.writeEndTag(XmlNames.cardLayout);
  }
}
