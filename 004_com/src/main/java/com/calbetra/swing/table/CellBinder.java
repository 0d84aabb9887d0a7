/*
 * Offers bind, which takes a cell binding and a table button panel.
 */
package com.calbetra.swing.table;

public class CellBinder {

	public void bind(com.calbetra.forms.layout.swing.table.CellBinding cellBinding, com.calbetra.forms.layout.swing.table.TableButtonPanel tableButtonPanel) {
		
	}
}
