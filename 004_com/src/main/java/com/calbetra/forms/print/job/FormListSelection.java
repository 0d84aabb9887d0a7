/*
 * A PrintSelection built from a single untyped value, which it does not keep.
 */
package com.calbetra.forms.print.job;

public class FormListSelection implements com.calbetra.forms.print.job.PrintSelection {

	public FormListSelection(java.lang.Object value) {
	}
}
