/*
 * Contract for an object that takes a string-to-string map through remap.
 */
package com.calbetra.swing;

public interface Remappable {

	void remap(java.util.Map<java.lang.String,java.lang.String> map);
}
