/*
 * Writes a panel holding exactly one child as a border-layout element whose center element
 * contains that child's XML. With zero children or several children, it writes no element and only
 * prints an error line to standard error.
 */
package com.calbetra.swing.xml;

import javax.swing.JComponent;

public class BorderLayoutWriter implements LayoutWriter {
    public void writeLayout(XmlExporter writer, JComponent panel) {
        JComponent subPanel;

        if (panel.getComponentCount() == 1) {
            writer.startTag(LayoutKeys.borderLayoutKey);
            writer.endStartTag();

            writer.startTag(LayoutKeys.centerKey);
            writer.endStartTag();
            // The child is always placed in center, whatever region it was added under.
            subPanel = (JComponent) panel.getComponent(0);
            writer.writeComponent(subPanel);
            writer.endElement(LayoutKeys.centerKey);

            writer.endElement(LayoutKeys.borderLayoutKey);
        } else {
            System.err.println(
                "ERROR: BorderLayout-Component has more than one children ("
                + panel.getComponentCount()
                + ")"
            );
        }
    }
}
