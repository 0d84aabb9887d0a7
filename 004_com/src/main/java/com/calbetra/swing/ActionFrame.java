/*
 * Carries out a named command for a frame, with ActionTarget parameters.
 */
package com.calbetra.swing;

public interface ActionFrame {

	void handleCommand(java.awt.Frame frame, java.lang.String text, com.calbetra.core.ActionTarget.Parameters parameters);
}
