package com.calbetra.swing.xml;

import javax.swing.JComponent;

/**
 * Used for containers without a layout manager.
 */
public class NullLayoutWriter implements LayoutWriter {

    public void writeLayout(XmlExporter e, JComponent component) {
        // Writes the container only if it has children. Calling writeComponent on the same
        // container again can recurse through writePanel.
        if (component.getComponentCount() > 0) {
            e.writeComponent(component);
        }
    }
}
