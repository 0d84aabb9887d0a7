/*
 * Strategy that writes one container's layout through the given exporter.
 */
package com.calbetra.swing.xml;

import javax.swing.JComponent;

public interface LayoutWriter {
    void writeLayout(XmlExporter e, JComponent component);
}
