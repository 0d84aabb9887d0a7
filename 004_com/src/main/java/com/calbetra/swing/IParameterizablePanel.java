/*
 * A panel contract: give it an id and string parameters, initialize it, and hand out its AWT
 * container.
 */
package com.calbetra.swing;

public interface IParameterizablePanel {

	void initialize();

	java.awt.Container getContainer();

	void setId(java.lang.String text);

	void setParameters(java.util.Map<java.lang.String,java.lang.String> map);
}
