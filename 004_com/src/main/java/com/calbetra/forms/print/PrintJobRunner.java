package com.calbetra.forms.print;

public class PrintJobRunner {

	public void run(java.lang.Object value, com.calbetra.forms.print.PrintTask printTask, java.awt.Component component, com.calbetra.forms.swing.actionbuilders.FormsDesktop formsDesktop) {
		
	}

	public PrintJobRunner(java.lang.Object value) {
	}
}
