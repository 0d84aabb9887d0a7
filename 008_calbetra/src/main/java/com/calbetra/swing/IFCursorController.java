package com.calbetra.swing;

import java.awt.Cursor;

/**
 * A component that chooses its own cursor; the cursor watcher restores it after a wait cursor.
 */
public interface IFCursorController {

	public Cursor getComponentCursor();
}
