/*
 * Shows one tooltip at a time for a Swing component, in a popup obtained from PopupFactory through
 * reflection. showTooltip hides any current tip and builds a JToolTip, wrapping long single-line
 * text in HTML of limited width. It places the tip above the owner, or below it when an offset is
 * set, then pulls it back inside the enclosing window and the screen before showing. All state is
 * static and shared by every caller, and hideTooltip uses the stored popup and tooltip to close
 * the current one.
 */
package com.calbetra.tooltip;

import com.calbetra.model.BaseApplication;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * Helper class for tooltips.  Uses javax.swing.JToolTip, but provides additional capabilities
 * such as support for display of HTML, and flexibility in how the tips are positioned on screen.
 */
public class TooltipHelper {
	/**
	 * Reused for the screen bounds of an applet or internal frame, by both overflow methods.
	 */
	private static Rectangle parentBounds;
/**
 * When set, the tip goes below the owner shifted by this amount; when null, it goes above the
 * owner.
 */
private static Point offset = null;
private static Rectangle tipBounds = null;
    /**
     * Held as Object because it is created and shown only through reflection.
     */
    private static Object popup = null;
    private static JToolTip tooltip = null;


    private TooltipHelper() {
    }
    
    
/**
 * Calls a public no-argument method by name. A missing method is silently ignored, other
 * reflection errors are logged, and a null instance does nothing, so a popup that failed to build
 * is never shown.
 */
private static void invokeNoArgMethod(Object wrappedInstance, String name) {
        if (wrappedInstance != null) {
            try {
                Class klass = wrappedInstance.getClass();
                Method m = klass.getMethod(name);
                m.setAccessible(true);
                m.invoke(wrappedInstance);
            } catch (SecurityException ex) {
                Log.errorThrowable(ex);
            } catch (NoSuchMethodException ex) {
                //do nothing
            } catch (IllegalArgumentException ex) {
                Log.errorThrowable(ex);
            } catch (IllegalAccessException ex) {
                Log.errorThrowable(ex);
            } catch (InvocationTargetException ex) {
                Log.errorThrowable(ex);
            }
        }
    }

    /**
     * x and y are screen coordinates. The result is null when the factory class or method is
     * absent or the call fails.
     */
    private static Object createPopup(JComponent owner, JToolTip tip, int x, int y) {
        Class[] paramTypes = new Class[]{Component.class, java.awt.Component.class, int.class, int.class};
        Object[] params = new Object[]{owner, tip, new Integer(x), new Integer(y)};
        try {
            Class klass = Class.forName("javax.swing.PopupFactory");
            // getSharedInstance is static, so it is invoked with no target and no arguments.
            Object fact = klass.getMethod("getSharedInstance", null).invoke(null, null);
            Object popup = klass.getMethod("getPopup", paramTypes).invoke(fact, params);
            return popup;
        } catch (SecurityException ex) {
            Log.errorThrowable(ex);
        } catch (NoSuchMethodException ex) {
        } catch (IllegalArgumentException ex) {
            Log.errorThrowable(ex);
        } catch (IllegalAccessException ex) {
            Log.errorThrowable(ex);
        } catch (InvocationTargetException ex) {
            Log.errorThrowable(ex);
        } catch (ClassNotFoundException ex) {
        }
        return null;

    }

    /**
     * Does nothing when no popup is showing. Otherwise it hides the popup, releases the tooltip's
     * UI delegate and clears both fields.
     */
    public static void hideTooltip() {
        if (popup != null) {
            invokeNoArgMethod(popup, "hide");
            popup = null;
            tooltip.getUI().uninstallUI(tooltip);
            tooltip = null;        
        }
    }

    public static void showTooltip(JComponent owner, TooltipSpec spec) {
        // getLocationOnScreen throws for a component that is not showing, so such owners get no
        // tooltip.
        if (owner.isShowing()) {
            Point pos = owner.getLocationOnScreen();
            Point tip_pos = new Point();
	        Rectangle screen_bounds = null;
	        try {
	            // Uses the screen of the owner's graphics configuration. Any failure falls back to
	            // the default toolkit screen size at origin 0,0.
	            screen_bounds = owner.getGraphicsConfiguration().getBounds();
	        } catch (Throwable ex) {
	            //fall back to the default screen size
	            Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
	            screen_bounds = new Rectangle(0, 0, screen_size.width, screen_size.height);        
	        }
	
        
            
            // Closes the previous tip before the shared tooltip field is replaced.
            hideTooltip();
            
            tooltip = new JToolTip();            
            tooltip.setBackground(BaseApplication.getMarkedIfColor(spec.getColor()));
            tooltip.setComponent(owner);
            final String tooltipText = spec.getTipText();
            tooltip.setTipText(tooltipText);
            Dimension psize = tooltip.getPreferredSize();
            // The width limit is the smaller of 400 and the root pane width. Text with explicit
            // breaks is left alone. With a 300-pixel root pane and a 500-pixel preferred width,
            // the text is wrapped in a body 300 wide and the size is measured again.
            if(psize.width > Math.min(400,owner.getRootPane().getWidth()) && !tooltipText.contains("<br>") && !tooltipText.contains("\n")) {
                tooltip.setTipText("<html><body width=\""+Math.min(400,owner.getRootPane().getWidth())+"\" marginwidth=\"5\" marginheight=\"5\">"+tooltipText+"</body></html>");                    
                psize = tooltip.getPreferredSize();
            }
            if (offset!= null) {
	            tip_pos.x = pos.x + offset.x;
	            tip_pos.y = pos.y + owner.getHeight() + offset.y;
            } else {
	            // Without an offset the tip sits 20 pixels right of the owner and 2 pixels above
	            // its top. An owner at (100,200) with a 30-pixel tip gives (120,168).
	            tip_pos.x = pos.x + 20;
	            tip_pos.y = pos.y - psize .height - 2;
            }            
            if (tipBounds == null) {
            	tipBounds = new Rectangle();
            }
            tipBounds.setBounds(tip_pos.x, tip_pos.y, psize.width, psize.height );
            // if the popup's bounds exceed the bounds of the enclosing window, applet or internal frame,
            // move the popup back inside
            int overflowV = verticalOverflow(tipBounds, owner);
            int overflowH = horizontalOverflow(tipBounds, owner);
            // Only positive overflows are applied; a tip sticking out on the top or left alone is
            // handled by the screen clamp below.
            if (overflowV > 0) {
            	tip_pos.y -= overflowV;
            }
            if (overflowH > 0) {
            	tip_pos.x -= overflowH;
            }

	        //fix edge of screen
	        if (tip_pos.x < screen_bounds.x) {
	            tip_pos.x = screen_bounds.x;
	        } else {
	            // Keeps the right edge on screen. A 200-pixel tip at x 1800 on a 1920-pixel screen
	            // starting at 0 moves to 1720. A tip wider than the screen starts at the screen's
	            // left edge.
	            if (tip_pos.x - screen_bounds.x + psize.width > screen_bounds.width) {
	                tip_pos.x = screen_bounds.x + Math.max(0, screen_bounds.width - psize.width);
	            }
	        }
	
	
	        if (tip_pos.y < screen_bounds.y) {
	            tip_pos.y = screen_bounds.y;
	        } else {
	            // Same clamp vertically, so the screen always wins over the window correction
	            // above.
	            if (tip_pos.y - screen_bounds.y + psize.height > screen_bounds.height) {
	                tip_pos.y = screen_bounds.y + Math.max(0, screen_bounds.height - psize.height);
	            }
	        }
	
	        popup = createPopup(owner, tooltip, tip_pos.x, tip_pos.y);
	        invokeNoArgMethod(popup, "show");  
        }
    }

	/**
	 * Walks up the parents to the first JFrame, JDialog or JWindow, whose bounds are already in
	 * screen coordinates. A JApplet or JInternalFrame uses its on-screen location instead, because
	 * its bounds are relative to its parent. No such ancestor gives 0.
	 */
	private static int verticalOverflow(Rectangle bounds, Component applet) {
    	int overflowV = 0;
		if (applet != null) {
			Container cnt = applet.getParent();
			while (cnt != null) {
				if (cnt instanceof javax.swing.JFrame || cnt instanceof javax.swing.JDialog || cnt instanceof javax.swing.JWindow) {
					Rectangle rect = cnt.getBounds();
					overflowV = verticalOverflowOf(rect, bounds);
					break;
				} else if (cnt instanceof javax.swing.JApplet || cnt instanceof javax.swing.JInternalFrame) {
					if (parentBounds == null) {
						parentBounds = new Rectangle();
					}
					Point appletLoc = cnt.getLocationOnScreen();
					parentBounds.setBounds(appletLoc.x, appletLoc.y, cnt.getBounds().width, cnt.getBounds().height);
					overflowV = verticalOverflowOf(parentBounds, bounds);
					break;
				}
				cnt = cnt.getParent();
			}
		}
		return overflowV;		
	}
    

	/**
	 * Horizontal counterpart of verticalOverflow, with the same ancestor search and the same
	 * coordinate handling.
	 */
	private static int horizontalOverflow(Rectangle bounds, Component applet) {
    	int overflowH = 0;
		if (applet != null) {
			Container cnt = applet.getParent();
			while (cnt != null) {
				if (cnt instanceof javax.swing.JFrame || cnt instanceof javax.swing.JDialog || cnt instanceof javax.swing.JWindow) {
					Rectangle rect = cnt.getBounds();
					overflowH = horizontalOverflowOf(rect, bounds);
					break;
				} else if (cnt instanceof javax.swing.JApplet || cnt instanceof javax.swing.JInternalFrame) {
					if (parentBounds == null) {
						parentBounds = new Rectangle();
					}
					Point appletLoc = cnt.getLocationOnScreen();
					parentBounds.setBounds(appletLoc.x, appletLoc.y, cnt.getBounds().width, cnt.getBounds().height);
					overflowH = horizontalOverflowOf(parentBounds, bounds);
					break;
				}
				cnt = cnt.getParent();
			}
		}
		return overflowH;		
	}


	/**
	 * When the tip leaves the container on either side, returns how far its bottom passes the
	 * container's bottom plus a 5-pixel margin. This can be negative for a tip that sticks out
	 * only at the top. A container at y 0, 600 high, with a tip at y 580, 40 high, gives 620 - 600
	 * + 5 = 25.
	 */
	private static int verticalOverflowOf(Rectangle container, Rectangle bounds) {
		int overflowV = 0;
		if (bounds.y < container.y
				|| bounds.y + bounds.height > (container.y + container.height)) {
			overflowV = bounds.y + bounds.height - (container.y + container.height);
			overflowV += 5;
		}
		return overflowV;
	}

	/**
	 * Same as verticalOverflowOf, using the right edge: a tip whose right edge passes the
	 * container's by 10 gives 15.
	 */
	private static int horizontalOverflowOf(Rectangle container, Rectangle bounds) {
		int overflowH = 0;
		if (bounds.x < container.x
				|| bounds.x + bounds.width > (container.x + container.width)){
			overflowH = bounds.x + bounds.width - (container.x + container.width);
			overflowH += 5;
		}
		return overflowH;
	}

	/**
	 * Applies to every later tooltip until it is set again; null restores placement above the
	 * owner.
	 */
	public static void setOffset(Point offset) {
		TooltipHelper.offset = offset;
	}


}
