/*
 * Writes a flow layout as an empty flow-layout element, and only for a container that has at least
 * one child.
 */
package com.calbetra.swing.xml;

import javax.swing.JComponent;

public class FlowLayoutWriter implements LayoutWriter {
    
    public FlowLayoutWriter() {
    }

    public void writeLayout(XmlExporter e, JComponent component) {
        if (component.getComponentCount() > 0) {
            e.startTag("flow-layout");
            e.endStartTag();
            // child components are only visited, not written
            for (int i = 0; i < component.getComponentCount(); i++) {
                component.getComponent(i);
            }
            e.endElement("flow-layout");
       }
    }
        
}
