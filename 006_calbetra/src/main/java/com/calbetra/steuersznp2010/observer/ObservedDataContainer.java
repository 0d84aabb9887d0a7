package com.calbetra.steuersznp2010.observer;

import com.calbetra.model.ModelContext;

import java.awt.Frame;

/**
 * Gives other classes access to the data model and the frame.
 */
public interface ObservedDataContainer {
	
	/**
	 * Registers a listener that is told when the contents of the displayed forms change.
	 */
	public void addDataChangedListener(DataChangedListener applet);

	public ModelContext getModel();
	
	public Frame getFrame();
}
