/*
 * Paints the look and feel's "Button.border" around the stored button and, only while that button
 * has the focus and is enabled, a focus rectangle just inside it. The insets come from the same
 * border, or 2 pixels on each side when there is none, so layout and painting agree.
 */
package com.calbetra.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.AbstractButton;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 * Border for buttons that don't paint their own focus: the button border of the look and feel,
 * with a rectangle inside it while the button has the focus.
 */
public class IFButtonFocusBorder extends AbstractBorder {

	private AbstractButton button;

	public IFButtonFocusBorder(AbstractButton button) {
		this.button = button;
	}

	/**
	 * Looked up on each call, so a change of look and feel shows without a new border.
	 */
	protected Border getButtonBorder() {
		return UIManager.getBorder("Button.border");
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Border border = getButtonBorder();
		if (border != null)
			border.paintBorder(c, g, x, y, width, height);
		if (button.hasFocus() && button.isEnabled()) {
			Insets insets = getBorderInsets(c);
			Color color = UIManager.getColor("Button.focus");
			g.setColor(color != null ? color : SystemColor.textHighlight);
			// With insets of 2 on a 100x30 button this draws drawRect(x+1, y+1, 97, 27), which
			// sits on the innermost pixel of each inset.
			g.drawRect(x + insets.left - 1, y + insets.top - 1,
				width - insets.left - insets.right + 1, height - insets.top - insets.bottom + 1);
		}
	}

	public Insets getBorderInsets(Component c) {
		Border border = getButtonBorder();
		Insets insets = border != null ? border.getBorderInsets(c) : new Insets(2, 2, 2, 2);
		// A new Insets is returned, so a caller that changes it leaves the border's own object
		// alone.
		return new Insets(insets.top, insets.left, insets.bottom, insets.right);
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		Insets own = getBorderInsets(c);
		insets.set(own.top, own.left, own.bottom, own.right);
		return insets;
	}
}
