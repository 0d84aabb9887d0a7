package com.calbetra.forms.swing;

import com.calbetra.forms.FormComponent;

/**
 * Form component that receives the size of its scaling context.
 */
public interface ScalableElement extends FormComponent {

	/**
	 * Receives the width and height of the context the element is scaled in.
	 */
	public void setContextSize(int width, int height);
}
