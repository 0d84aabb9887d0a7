/*
 * Gathers the inputs of one print: the print sequence, a selection of forms or pages, the options,
 * four flags and the form model. The constructor keeps none of them.
 */
package com.calbetra.forms.print;

public class PrintOperation {

	public PrintOperation(com.calbetra.forms.printsequence.jaxb.PrintSequenceNode printSequenceNode, com.calbetra.forms.print.job.PrintSelection printSelection, com.calbetra.forms.print.job.PrintOptions printOptions, boolean flag, boolean flag2, boolean flag3, boolean flag4, com.calbetra.fk.impl.model.FormModel formModel) {
	}
}
