/*
 * Defines a viewport that paints the form background and is non-opaque. When asked to scroll a
 * rectangle into view, it scrolls itself and then forwards the rectangle, in view coordinates, to
 * its parent, so enclosing scroll areas also bring it into view.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormUtils;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JViewport;

/**
 * The viewport that scrolls the components.
 *
 */
public class FormViewport extends JViewport
{
	/**
	 * Initialize the viewport.
	 *
	 */
	public FormViewport()
	{
		super();
		
		setBackground(FormUtils.getFormBackground());
		setOpaque(false);
	}

    public void scrollRectToVisible(Rectangle aRect)
    {
        super.scrollRectToVisible(aRect);
        Point scroll = aRect.getLocation();
        // Converted to view coordinates so the parent is asked to scroll by the position in its
        // own content.
        scroll = toViewCoordinates(scroll);
        Rectangle scrolledRect = new Rectangle(scroll, aRect.getSize());
        JComponent comp = (JComponent)getParent();
        if (comp != null)
		{
           	comp.scrollRectToVisible(scrolledRect);
		}
    }
}
