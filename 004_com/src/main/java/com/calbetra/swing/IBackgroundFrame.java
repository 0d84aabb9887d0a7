/*
 * A frame that can show a formset named by a string.
 */
package com.calbetra.swing;

public interface IBackgroundFrame {

	void showFormset(java.lang.String text);
}
