/*
 * Callback that receives a single File to act on.
 */
package com.calbetra.swing.table;

import java.io.File;

public interface FileHandler {

	public void handle(File file);
}
