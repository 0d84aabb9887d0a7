package com.calbetra.swing;

import com.calbetra.util.PlatformUtils;

import java.awt.Container;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Toggle button hack workarounds.
 */
public class IFToggleButton extends JToggleButton {

	private boolean painting = false;

	public IFToggleButton() {
	}

	public IFToggleButton(Icon icon) {
		super(icon);
	}

	public IFToggleButton(Icon icon, boolean selected) {
		super(icon, selected);
	}

	public IFToggleButton(String text) {
		super(text);
	}

	public IFToggleButton(String text, boolean selected) {
		super(text, selected);
	}

	public IFToggleButton(Action action) {
		super(action);
	}

	public IFToggleButton(String text, Icon icon) {
		super(text, icon);
	}

	public IFToggleButton(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
	}

	/**
	 * While painting with the XP theme, skip an enclosing
	 * IFPopupButton and report its parent instead.
	 */
	@Override
	public Container getParent() {
		Container parent = super.getParent();
		// This swap applies only while painting under the XP theme; at all other times the real
		// parent is returned.
		if (painting && parent instanceof IFPopupButton) {
			return parent.getParent();	// "normal button" 
		}
		return parent;
	}
	
	/**
	 * Paint, flagging whether the XP theme is active
	 * for the duration of the call.
	 */
	@Override
	public void paint(Graphics g) {
		try {
			// The finally block clears the flag even if painting throws, so later getParent calls
			// are unaffected.
			painting = PlatformUtils.isXpThemeActive();
			super.paint(g);
		} finally {
			painting = false;
		}
	}
}
