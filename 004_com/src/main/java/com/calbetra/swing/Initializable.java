/*
 * Contract for an object with a single no-argument init step.
 */
package com.calbetra.swing;

public interface Initializable {

	void init();
}
