/*
 * A PrintSelection given two texts and a GroupIndex; the constructor keeps none of them.
 */
package com.calbetra.forms.print.job;

public class PageSelection implements com.calbetra.forms.print.job.PrintSelection {

	public PageSelection(java.lang.String text, java.lang.String text2, com.calbetra.data.GroupIndex groupIndex) {
	}
}
