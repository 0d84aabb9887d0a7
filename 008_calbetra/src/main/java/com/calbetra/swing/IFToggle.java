/*
 * Draws a tree-style expand or collapse icon and, on a mouse release over that icon, flips its
 * expanded state and passes it to the parent's ToggleLayout. The icon is drawn, and reacts to the
 * mouse, only while the parent uses a ToggleLayout that reports an expanded component. updateUI
 * reloads both icons and the insets from UIManager, then calls updateBounds, so iconBounds follows
 * the current icon and insets.
 */
package com.calbetra.swing;

import com.calbetra.awt.ToggleLayout;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
* Used to represent expand-collapse arrow for containers with
 * one component.
 *
 
*/
public class IFToggle extends JComponent {
	/**
	 * Static, so every instance shares these icons; each updateUI call replaces them with the
	 * current look and feel's tree icons.
	 */
	protected static Icon collapsedIcon = (Icon) UIManager.get("Tree.collapsedIcon");
	protected static Icon expandedIcon = (Icon) UIManager.get("Tree.expandedIcon");

	protected boolean expanded = false;
	protected Icon currentIcon = null;	
	/**
	 * Icon area at the top-left inset, in component coordinates; updateBounds sets it and leaves
	 * it null while currentIcon is null.
	 */
	protected Rectangle iconBounds = null;
	protected Insets insets = new Insets(0, 0, 0, 0);
		
	public IFToggle() {
		super();
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		updateUI();
	}
	
	/**
	 * Is layout segment enabled?
	 */
	public boolean isLayoutEnabled() {
		// Returns true only when the parent's layout is a ToggleLayout with an expanded component;
		// with no parent or another layout this is false.
		Container parent = getParent();
		if (parent != null) {
			LayoutManager layoutManager = parent.getLayout();
			if (layoutManager instanceof ToggleLayout) {
				return ((ToggleLayout) layoutManager).hasExpandedComponent();
			}
		}
		return false;
	}
	
	public Insets getInsets() {
		return insets;
	}
	
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	
	public Dimension getPreferredSize() {
		// Size is the insets plus the icon; e.g. insets of 2 on each side and a 9x9 icon give
		// 13x13, and with no icon only the insets count.
		Dimension d = new Dimension(insets.left + insets.right, insets.top + insets.bottom);
		if (currentIcon != null) {
			d.width += currentIcon.getIconWidth();
			d.height += currentIcon.getIconHeight();
		}
		return d;
	}

	protected ToggleLayout getToggleLayout() {
		Container parent = getParent();
		if (parent != null) {
			LayoutManager layoutManager = parent.getLayout();
			if (layoutManager instanceof ToggleLayout) {
				return (ToggleLayout) layoutManager;
			}
		}	
		return null;
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		if (isLayoutEnabled()) {
			currentIcon.paintIcon(this, g, iconBounds.x, iconBounds.y);
		}
	}
	
	public void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
		switch (e.getID()) {
		case MouseEvent.MOUSE_RELEASED:
			// Only a release inside iconBounds toggles, so a press on the icon that is dragged
			// away and released elsewhere does nothing.
			if (isLayoutEnabled() && iconBounds.contains(e.getPoint())) {
				toggle();
			}
			break;
		}
		
	}
	
	public void setInsets(Insets insets) {
		this.insets = insets;
		updateBounds();
	}
	
	public void toggle() {
		expanded = !expanded;
		// The icon follows the new state before the parent layout is told, so the repaint below
		// shows the matching arrow.
		currentIcon = expanded ? expandedIcon : collapsedIcon;
		Container parent = getParent();
		if (parent != null) {
			LayoutManager layoutManager = parent.getLayout();
			if (layoutManager instanceof ToggleLayout) {
				((ToggleLayout) layoutManager).setExpanded(parent, expanded);
			}
		}
		
		validate();
		repaint();
	}
	
	public void updateBounds() {
		if (currentIcon == null) return;
		iconBounds = new Rectangle(insets.left, insets.top, currentIcon.getIconWidth(), currentIcon.getIconHeight());
	}
	
	public void updateUI() {
		super.updateUI();
		collapsedIcon = (Icon) UIManager.get("Tree.collapsedIcon");
		expandedIcon = (Icon) UIManager.get("Tree.expandedIcon");
		currentIcon = expanded ? expandedIcon : collapsedIcon;
		// When the look and feel defines no "IFToggle.insets" value, zero insets are used instead.
		insets = (Insets) UIManager.get("IFToggle.insets");
		if (insets == null) {
			insets = new Insets(0, 0, 0, 0);
		}
		// Runs last, after both the icon and the insets are set, since iconBounds is built from
		// them.
		updateBounds();
    }
	
}
