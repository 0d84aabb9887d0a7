/*
 * One-method contract for anything that scales by a double value.
 */
package com.calbetra.forms.layout.swing;

public interface Scalable {

	void scale(double value);
}
