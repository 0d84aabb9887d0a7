/*
 * Offers a launch method that takes a print operation, two dialog values and a desktop value; the
 * constructor's flag is not stored.
 */
package com.calbetra.forms.print;

public class PrintLauncher {

	public PrintLauncher(boolean flag) {
	}

	public void launch(java.lang.Object printDialog, com.calbetra.forms.print.PrintOperation printOperation, java.lang.Object printDialog2, java.lang.Object formsDesktop) {
		
	}
}
