package com.calbetra.swing;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;

/**
   Constrains a dialog's size within a set of bounds.
   Use this class to control component resize behavior within a 
   dialog box.
 */

public class IFDialogSizeConstrainer
    extends ComponentAdapter { 

    protected JDialog dialog;
    protected Dimension originalSize;
    protected boolean constrainWidth;
    protected boolean constrainHeight;
    protected boolean growOnly;
    protected boolean enabled = true;

    public IFDialogSizeConstrainer(JDialog component,
				   boolean constrainWidth,
				   boolean constrainHeight,
				   boolean growOnly) {
	dialog = component;
	this.constrainWidth = constrainWidth;
	this.constrainHeight = constrainHeight;
	this.growOnly = growOnly;
    } 

    /**
     * The first resize event only records the baseline size. Later events push constrained
     * dimensions back toward it.
     */
    public void componentResized(ComponentEvent ev) {
	if (enabled) {
	    if (originalSize == null) {
		originalSize = dialog.getSize();
	    }
	    else {
		Dimension newSize = dialog.getSize();
		int newWidth = constrain(constrainWidth,
					 dialog.getWidth(),
					 originalSize.width);
		int newHeight = constrain(constrainHeight,
					  dialog.getHeight(),
					  originalSize.height);
		// Running constrain again on the size set here yields the same values, so any resize event
		// this call triggers does not change the size further.
		dialog.setSize(newWidth, newHeight);
	    }
	}
    }

    /**
       Returns the old value if this dimension is constrained, and with
       growOnly set only when the new value is smaller than the old one;
       otherwise returns the new value.
     */
    protected int constrain(boolean shouldConstrain, int newValue, int oldValue) {
	int result = newValue;
	// Example with an original width of 400: with growOnly, a resize to 300 gives 400 and a resize
	// to 500 stays 500. Without growOnly the result is always 400.
	if (shouldConstrain && (!growOnly || newValue < oldValue)) {
	    result = oldValue;
	}
	return result;
    }

    /** Told that the dialog packs (false) and has packed (true): as setEnabled. */
    public void onPack(boolean after) {
	setEnabled(after);
    }

    /**
       Turns the constraining on or off.  The constraints used to determine
       how the dialog resizes are arguments to the constructor.

       @param enable if true enable the constraints and take the current size
       of the dialog as the constrained size, otherwise disable them.
     */
    public void setEnabled(boolean enable) {
	enabled = enable;
	if (enabled) {
	    // Re-enabling takes the dialog's current size as the new baseline.
	    originalSize = dialog.getSize();
	}
    }
}
