/*
 * A Swing scroll pane that takes a configuration object through configure.
 */
package com.calbetra.swing;

public class IFScrollPane extends javax.swing.JScrollPane {

	public void configure(java.lang.Object value) {
		
	}
}
