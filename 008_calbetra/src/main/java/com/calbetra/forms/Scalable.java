package com.calbetra.forms;

/**
 * A form element that is drawn at a scale (the zoom of the form page).
 */
public interface Scalable {
	public void scale(double scale);
}
