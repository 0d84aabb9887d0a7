/*
 * Offers a run method that takes a print task, a component and two untyped values; the constructor
 * keeps no state.
 */
package com.calbetra.forms.print;

public class PrintJobRunner {

	public void run(java.lang.Object value, com.calbetra.forms.print.PrintTask printTask, java.awt.Component component, java.lang.Object formsDesktop) {
		
	}

	public PrintJobRunner(java.lang.Object value) {
	}
}
