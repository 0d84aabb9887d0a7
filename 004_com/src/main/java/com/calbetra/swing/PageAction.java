package com.calbetra.swing;

public class PageAction extends javax.swing.AbstractAction {

	public PageAction(java.lang.String text, java.lang.String text2, java.lang.Object formsDesktop) {
	}

	@Override
	public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
		
	}
}
