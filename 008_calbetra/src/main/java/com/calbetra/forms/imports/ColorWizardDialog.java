package com.calbetra.forms.imports;

import com.calbetra.swing.IFWizardDialog;

import java.awt.Color;
import java.awt.Frame;

/**
 * A wizard dialog that carries a color.
 */
public abstract class ColorWizardDialog extends IFWizardDialog {

    private Color color = Color.BLACK;

    public ColorWizardDialog() {
        super();
    }

    public ColorWizardDialog(Frame owner) {
        super(owner);
    }

    /**
     * Subclasses decide how the wizard reacts to a yes or no choice.
     */
    public abstract void setChoiceYes(boolean yes);

    /**
     * @param color
     *            The color to set.
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * @return Returns the color.
     */
    public Color getColor() {
        return color;
    }

}
