/*
 * A Swing action built from an id, a command and a desktop object; its actionPerformed has an
 * empty body.
 */
package com.calbetra.swing;

public class PageAction extends javax.swing.AbstractAction {

	public PageAction(java.lang.String id, java.lang.String command, java.lang.Object formsDesktop) {
	}

	@Override
	public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
		
	}
}
