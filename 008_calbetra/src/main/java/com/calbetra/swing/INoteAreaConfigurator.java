/*
 * Callback that applies settings to a given IFTextArea.
 */
package com.calbetra.swing;

public interface INoteAreaConfigurator {
	void configure(IFTextArea textArea);
}
