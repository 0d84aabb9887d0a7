/*
 * Takes a print sequence, the layout's PrintInfo and PageInfo, two flags, two untyped values and
 * the form model for one print run; the constructor stores none of them.
 */
package com.calbetra.forms.print;

public class PrintTask {

	public PrintTask(com.calbetra.forms.printsequence.jaxb.PrintSequenceNode printSequenceNode, com.calbetra.forms.print.layout.PrintInfo printInfo, com.calbetra.forms.print.layout.PageInfo pageInfo, boolean flag, java.lang.Object value, boolean flag2, java.lang.Object value2, com.calbetra.fk.impl.model.FormModel formModel) {
	}
}
