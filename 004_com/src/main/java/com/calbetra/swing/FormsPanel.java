package com.calbetra.swing;

/**
 * A panel of the forms, known by its id.
 */
public interface FormsPanel {

	String getId();

	/** Writes the panel's component tree into the writer's file. */
	default void writeXML(com.calbetra.swing.xml.XmlWriter writer) {
		if (this instanceof javax.swing.JComponent) {
			writer.writeComponent((javax.swing.JComponent) this);
		}
	}
}
