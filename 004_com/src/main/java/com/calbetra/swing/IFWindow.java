/*
 * Lets a window be identified by a string id, which its single method returns.
 */
package com.calbetra.swing;

public interface IFWindow {

	java.lang.String getWindowId();
}
