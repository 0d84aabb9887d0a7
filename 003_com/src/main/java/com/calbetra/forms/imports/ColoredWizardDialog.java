package com.calbetra.forms.imports;

import java.awt.Color;
import java.awt.Frame;

/**
 * This class extends the wizard dialog with a color that can be set and
 * read by its users.
 * 
 */
public abstract class ColoredWizardDialog extends ColorWizardDialog {

	/**
	 * Starts as black in both constructors, and setColor accepts any value, including null.
	 */
	private Color color;
	
	/**
	 * Constructor for a wizard dialog without specified owner frame.
	 */
	public ColoredWizardDialog() {
		super();
		color = Color.BLACK;
	}

	/**
	 * Constructor for a wizard dialog with specified owner frame.
	 */
	public ColoredWizardDialog(Frame iF) {
		super(iF);
		color = Color.BLACK;
	}

	/**
	 * Implemented by subclasses to mark the dialog as busy or not busy.
	 */
	public abstract void setBusy(boolean busy);

	/** The document window hands the busy check on under the framework's name. */
	public void setChoiceYes(boolean yes) {
		setBusy(yes);
	}
	
	/**
	 * Sets the color of this dialog.
	 * 
	 * @param c The color to be set.
	 */
	public void setColor(Color c) {
		color = c;
	}
	
	/**
	 * Returns the color of this dialog.
	 * 
	 * @return Returns the color.
	 */
	public Color getColor() {
		return color;
	}

}
