/*
 * Holds closeForm, which takes a form id, a value and a FormCache and changes none of them.
 */
package com.calbetra.forms.swing;

public class FormFrameHelper {

	public void closeForm(java.lang.String text, java.lang.Object value, com.calbetra.forms.swing.FormCache formCache) {
		
	}
}
