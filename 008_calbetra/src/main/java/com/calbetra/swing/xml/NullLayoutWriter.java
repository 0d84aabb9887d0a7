package com.calbetra.swing.xml;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Used for containers without a layout manager.
 */
public class NullLayoutWriter implements LayoutWriter {

    public void writeLayout(XmlExporter e, JComponent component) {
        // Writes each child of the container. Calling writeComponent on the same
        // container again can recurse through writePanel.
        for (int i = 0; i < component.getComponentCount(); i++) {
            Component child = component.getComponent(i);
            if (child instanceof JComponent) {
                e.writeComponent((JComponent) child);
            }
        }
    }
}
