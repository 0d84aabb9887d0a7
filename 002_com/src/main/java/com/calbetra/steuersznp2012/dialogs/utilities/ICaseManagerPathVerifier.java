/*
 * Declares a single check, verifyPath, that takes a Swing component and returns a boolean.
 */
package com.calbetra.steuersznp2012.dialogs.utilities;

import java.awt.Component;

public interface ICaseManagerPathVerifier {
	public boolean verifyPath(Component component);
	
}
