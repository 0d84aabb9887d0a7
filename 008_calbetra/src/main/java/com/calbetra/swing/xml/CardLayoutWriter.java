/*
 * Writes a card-layout element with one card element per child, in component order. Each card
 * holds the child's XML and, when the child has a non-empty name from getName, a card-name
 * attribute with that name.
 */
package com.calbetra.swing.xml;

import javax.swing.JComponent;

public class CardLayoutWriter implements LayoutWriter {
    public void writeLayout(XmlExporter writer, JComponent panel) {
        String cardName;
        JComponent child;

        writer.startTag(LayoutKeys.cardLayoutKey);
        writer.endStartTag();

        for (int i = 0; i < panel.getComponentCount(); i++) {
            cardName = panel.getComponent(i).getName();
            child = (JComponent) panel.getComponent(i);

            writer.startTag(LayoutKeys.cardKey);

            // A null or empty name only logs an error, and the card is still written without a
            // card-name attribute.
            if (cardName == null || cardName.equals("")) {
                // Building this message calls panel.getParent(), so a panel without a parent
                // throws NullPointerException here instead of logging.
                System.err.println(
                    "ERROR: card in dialog " + panel.getParent().getClass().getName() + "has no name"
                );
            } else {
                writer.writeAttribute(LayoutKeys.cardNameKey, cardName);
            }

            writer.endStartTag();
            writer.writeComponent(child);
            writer.endElement(LayoutKeys.cardKey);
        }
        writer.endElement(LayoutKeys.cardLayoutKey);
    }
}
