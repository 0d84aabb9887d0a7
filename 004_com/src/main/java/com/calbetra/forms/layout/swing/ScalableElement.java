/*
 * Declares the same scale(double) as Scalable without extending it.
 */
package com.calbetra.forms.layout.swing;

public interface ScalableElement {

	void scale(double value);
}
