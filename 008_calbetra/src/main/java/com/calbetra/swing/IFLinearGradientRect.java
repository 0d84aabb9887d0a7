package com.calbetra.swing;

import com.calbetra.awt.GradientPainter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Paints a rectangle with a simple linear gradient between the 
 * background and foreground color of the component. 
 * 
 *
 */
public class IFLinearGradientRect extends JComponent
{

	/**
	 * Creates a new LinearGradientRect
	 */
	public IFLinearGradientRect() {
		super();
	}
	
	public void paint(Graphics g)
	{
		// Background is the gradient's first colour and foreground its second; if either is null
		// nothing is painted, not even the background.
		Color c1 = getBackground();
		Color c2 = getForeground();
		if ( (c1 != null) && (c2 != null) ) {
			GradientPainter.paintGradient(g, new Rectangle(0, 0, getSize().width, getSize().height), 
													c1, c2);
		}
	}

}
