package com.calbetra.forms;

/**
 * A check box drawn at the scale of the form it sits on (FormsCheckBoxUI sizes its box by it).
 */
public interface ScalableCheckBox {

    /**
     * The current zoom of the form; 0.2 is the normal screen size.
     */
    public double getScale();
}
