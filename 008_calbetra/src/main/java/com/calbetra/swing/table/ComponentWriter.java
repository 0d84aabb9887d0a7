package com.calbetra.swing.table;

import java.io.IOException;

/**
 * Writer that exports the contents of a table.
 */
public interface ComponentWriter extends FileHandler {

	/**
	 * Writes the contents of the given table.
	 */
	public void write( IFTable table ) throws IOException;
}
