package com.calbetra.forms.print;

public class PrintLauncher {

	public PrintLauncher(boolean flag) {
	}

	public void launch(com.calbetra.forms.print.PrintDialog printDialog, com.calbetra.forms.print.PrintOperation printOperation, com.calbetra.forms.print.PrintDialog printDialog2, com.calbetra.forms.swing.actionbuilders.FormsDesktop formsDesktop) {
		
	}
}
