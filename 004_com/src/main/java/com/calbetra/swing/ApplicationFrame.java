/*
 * Calls on an application frame: showState shows a state for a frame, and handleCommand carries
 * out a named command with a value.
 */
package com.calbetra.swing;

public interface ApplicationFrame {

	void showState(java.awt.Frame frame, java.lang.String text, com.calbetra.core.CommandTarget.Parameters parameters);

	void handleCommand(java.awt.Frame frame, java.lang.String text, java.lang.Object value);
}
