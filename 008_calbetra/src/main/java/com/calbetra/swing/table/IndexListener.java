/*
 * Receives a changed index and declares two mode constants, zero and one.
 */
package com.calbetra.swing.table;

public interface IndexListener {
	
	public int MODE_NONE = 0;
	public int MODE_SINGLE = 1;
	
	public void indexChanged(int idx);
}
