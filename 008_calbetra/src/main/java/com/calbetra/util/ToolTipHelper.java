package com.calbetra.util;

import com.calbetra.swing.IFMainPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * Displays context sensitive helptext in a small text bubble.
 * Provides helper functions to hide/display the requested tooltip.
 */
// minimal implementation for displaying a tooltip; the popup is created and shown via reflection
public class ToolTipHelper {
	/**
	 * Shared fill colour for every tooltip this helper shows.
	 */
	public static final Color backgroundColor =  new Color(0xFF, 0xEE, 0xB5); //light yellow
	/**
	 * Only one tooltip exists at a time; show replaces the reference and hide clears it.
	 */
	private static JToolTip toolTip = null;
	private static Object popup = null;
	private static Point offset = null;

	private static void invokeNoArgMethod(Object object, String methodName) {
		if (object != null) {
			try {
				java.lang.reflect.Method method = object.getClass().getMethod(methodName);
				method.setAccessible(true);
				method.invoke(object);
			} catch (SecurityException e) {
				Log.errorThrowable(e);
			} catch (NoSuchMethodException e) {
				// nop, ignore
			} catch (IllegalArgumentException e) {
				Log.errorThrowable(e);
			} catch (IllegalAccessException e) {
				Log.errorThrowable(e);
			} catch (InvocationTargetException e) {
				Log.errorThrowable(e);
			}
		}
	}
	
	/**
	 * Looks PopupFactory up by reflection, so a missing class or method yields null and the
	 * tooltip is silently not shown.
	 */
	private static Object createPopup(JComponent owner, JToolTip toolTip, int x, int y) {
		Object popup = null;
		Class[] argTypes = {java.awt.Component.class, java.awt.Component.class, int.class, int.class};
		Object[] args = {owner, toolTip, new Integer(x), new Integer(y)};
		try {
			Class factoryClass = Class.forName("javax.swing.PopupFactory");
			Object factory = factoryClass.getMethod("getSharedInstance",  null).invoke(null, null);
			popup = factoryClass.getMethod("getPopup", argTypes).invoke(factory, args);
		} catch (SecurityException e) {
			Log.errorThrowable(e);
		} catch (NoSuchMethodException e) {
			// nop, ignore
		} catch (IllegalArgumentException e) {
			Log.errorThrowable(e);
		} catch (IllegalAccessException e) {
			Log.errorThrowable(e);
		} catch (InvocationTargetException e) {
			Log.errorThrowable(e);
		} catch (ClassNotFoundException e) {
			// nop, ignore
		}
		return popup;		
	}
	
	/**
	 * Hides the visible tooltip (regardless of the component for which it was requested).
	 */
	public static void hide() {
		// Guarded so calling hide twice, or before any show, does nothing.
		if (popup != null) {
			invokeNoArgMethod(popup, "hide");
			popup = null;
			// Uninstalls the UI delegate so the discarded tooltip releases its listeners; this
			// relies on toolTip being set whenever popup is non-null.
			toolTip.getUI().uninstallUI(toolTip);
			toolTip = null;
		}
	}
	
	/**
	 * Displays the requested text in a tooltip bubble near the specified component.
	 * @param owner  the component to which the tip refers.  The tip will appear near this
	 * component.
	 * @param tipText  the text to display in the popup
	 */
	public static void show(JComponent owner, String tipText) {
		// getLocationOnScreen throws for a component that is not showing, so nothing is displayed
		// then.
		if (!owner.isShowing()) return;
		Point rootLoc = owner.getLocationOnScreen();
		Rectangle screen = new Rectangle();
		Point suggestedPos = new Point();
		int xOffset = 0;
		
		// find the bounds of the display containing the component
		try {
			// getGraphicsConfiguration may be null before the component is realized; any failure
			// falls back to the primary screen size.
			screen = owner.getGraphicsConfiguration().getBounds();
		} catch (Throwable t) {
			// fall back to the default screen size
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			screen = new Rectangle(0, 0, d.width, d.height);
		}
		
		toolTip = new JToolTip();
		
		toolTip.setBackground(backgroundColor);
		toolTip.setComponent(owner);
		toolTip.setTipText(tipText);
		Dimension d = toolTip.getPreferredSize();
		// The wrap width is capped at 400 pixels or the root pane width, whichever is smaller.
		int wid = Math.min(400, owner.getRootPane().getWidth());
		// Only single-line text is rewrapped; text with explicit breaks keeps its own layout.
		// Wrapping as HTML changes the preferred size, so it is measured again.
		if (d.width > wid && !tipText.contains("<br>") && !tipText.contains("\n")) { 
			StringBuilder tipHTML = new StringBuilder("<html><body width=\"");
			tipHTML.append(wid).append("\" marginwidth=\"5\" marginheight=\"5\">");
			tipHTML.append(tipText).append("</body></html>");
			toolTip.setTipText(tipHTML.toString());
			d = toolTip.getPreferredSize();
		}
		// Offset is never assigned here, so the default branch places the tip 20 pixels right of
		// and just above the owner.
		if (offset != null) {
			suggestedPos.x = rootLoc.x + offset.x;
			suggestedPos.y = rootLoc.y + owner.getHeight() + offset.y;
		} else {
			suggestedPos.x = rootLoc.x + 20;
			suggestedPos.y = rootLoc.y - d.height - 2;
		}
		Rectangle bounds = new Rectangle();
		bounds.setBounds(suggestedPos.x, suggestedPos.y, d.width, d.height);
		
		// adjust up or down based on container
		int yOffset = 0;
		if (owner instanceof IFMainPanel) {
		} else {
			// Except on the main panel, the tip moves down by the owner's height, e.g. y -
			// tipHeight - 2 + 30 for a 30-pixel owner.
			yOffset = owner.getHeight();
		}
		// move the tip down by the component's height
		suggestedPos.y += yOffset;

		// adjust left or right based on container
		if (xOffset > 0) {
			suggestedPos.x -= xOffset;
		}
		
		// Clamps the tip onto the owner's screen; if the tip is wider than the screen it aligns to
		// the left edge.
		if (suggestedPos.x < screen.x) {
			suggestedPos.x = screen.x;
		} else if (suggestedPos.x - screen.x + d.width > screen.width) {
			suggestedPos.x = screen.x + Math.max(0, (screen.width - d.width));
		}
		// Same clamp vertically; a tip taller than the screen aligns to the top edge.
		if (suggestedPos.y < screen.y) {
			suggestedPos.y = screen.y;
		} else if (suggestedPos.y - screen.y + d.height > screen.height) {
			suggestedPos.y = screen.y + Math.max(0, (screen.height - d.height));
		}
		
		// The previous popup is not hidden here, so callers should call hide before showing
		// another tip.
		popup = createPopup(owner, toolTip, suggestedPos.x, suggestedPos.y);
		invokeNoArgMethod(popup, "show");
	}

	private ToolTipHelper() {
	}

}
