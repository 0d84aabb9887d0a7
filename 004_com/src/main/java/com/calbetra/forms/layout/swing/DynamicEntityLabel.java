/*
 * Displays a label at form coordinates and, when clicked, sends its command to the nearest
 * CommandHandler ancestor. readFromDOM reads position, font, colour, display mode, command and an
 * optional DialogSpec from an XML element. scale and setUnscaledBounds turn the unscaled rectangle
 * into real bounds, and fitBounds widens them so the text is never clipped. While a dialog target
 * exists, mouse events go to it first, and focus and cursor behave differently. The mouse listener
 * adds a hover highlight and the click dispatch.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.core.CommandHandler;
import com.calbetra.util.CollectionUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class DynamicEntityLabel extends com.calbetra.swing.ModelLabel implements
		FormElement2, MouseListener {
	private static final long serialVersionUID = -2851756466679080604L;
	/**
	 * Set only by readFromDOM. While non-null, the dialog target gets mouse events first, the
	 * label cannot take focus, and the cursor follows the enabled state.
	 */
	protected DialogSpec dialogTarget = null;
	public static final String TAGNAME = "dynamic-entity-label";
	/**
	 * One label shared by all instances, used only to measure text at the unscaled font. Each
	 * setUnscaledBounds call overwrites its font and text.
	 */
	private static JLabel measureLabel = new JLabel();
	/**
	 * Last factor passed to scale. setUnscaledBounds reuses it so moving the label keeps the
	 * current zoom.
	 */
	protected double scaleFactor = 1.0;
	protected int unscaledX;
	protected int unscaledY;
	protected int unscaledWidth;
	protected int unscaledHeight;
	protected Font textFont;
	protected int displayMode = 0;
	protected boolean rotated = false;
	private Color savedForeground;
	protected String command;
	/**
	 * Set while mouseClicked runs, so a click that arrives during command handling is ignored.
	 */
	protected transient boolean inClickHandler = false;

	public void disableIfNoDialog() {
		if (dialogTarget == null)
			setEnabled(false);
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public Rectangle getUnscaledBounds() {
		return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
	}

	public void readFromDOM(org.w3c.dom.Element elem) {
		assignModelId(elem.getAttribute("model-id"));
		if (elem.hasAttribute("context"))
			setValueContext(elem.getAttribute("context"));
		// parseIntOrNull logs and returns null on a missing or bad value; DOM getAttribute returns
		// an empty string when the attribute is absent. The coordinate then keeps its previous
		// value.
		Integer num = parseIntOrNull(elem.getAttribute("x"));
		if (num != null)
			unscaledX = num.intValue();

		num = parseIntOrNull(elem.getAttribute("y"));
		if (num != null)
			unscaledY = num.intValue();

		num = parseIntOrNull(elem.getAttribute("width"));
		if (num != null)
			unscaledWidth = num.intValue();

		num = parseIntOrNull(elem.getAttribute("height"));
		if (num != null)
			unscaledHeight = num.intValue();

		// A "print" attribute takes precedence: if it is present, "display" is ignored even when
		// print is not "no".
		if (elem.hasAttribute("print")) {
			if ("no".equals(elem.getAttribute("print")))
				setDisplayMode(1);
		} else if (elem.hasAttribute("display"))
			setDisplayMode(FormDefaults.parseMode(elem.getAttribute("display")));
		boolean bold = "yes".equals(elem.getAttribute("bold"));
		boolean italic = "yes".equals(elem.getAttribute("italic"));
		int size = 40;
		rotated = "yes".equals(elem.getAttribute("rotated"));
		// Unlike the coordinates, a non-numeric font-size or align throws NumberFormatException
		// out of this method.
		if (elem.hasAttribute("font-size"))
			size = Integer.parseInt(elem.getAttribute("font-size"));

		textFont = FormDefaults.createFont(size, bold, italic);

		if (elem.hasAttribute("text-color"))
			setForeground(new Color(Integer.parseInt(
					elem.getAttribute("text-color"), 16)));

		if (elem.hasAttribute("align")) {
			int align = Integer.parseInt(elem.getAttribute("align"));
			setHorizontalAlignment(align);
		}
		if (elem.hasAttribute("command"))
			setCommand(elem.getAttribute("command"));

		if (elem.hasAttribute("tooltip"))
			setToolTipText(elem.getAttribute("tooltip"));

		// A dialog-id attribute or any child node creates the DialogSpec. Removing the listener
		// before adding it keeps one registration even if setCommand already added it.
		if (elem.hasAttribute("dialog-id") || elem.hasChildNodes()) {
			dialogTarget = new DialogSpec(elem);
			removeMouseListener(this);
			addMouseListener(this);
		}
	}

	public void setDisplayMode(int mode) {
		displayMode = mode;
	}

	public void setUnscaledBounds(Rectangle newBounds) {
		// The text is measured at the unscaled font, so the stored rectangle is in form units and
		// is only then scaled.
		measureLabel.setFont(textFont);
		measureLabel.setText(getText());
		Rectangle measuredSize = fitBounds(newBounds,
				measureLabel.getPreferredSize());

		unscaledX = measuredSize.x;
		unscaledY = measuredSize.y;
		unscaledWidth = measuredSize.width;
		unscaledHeight = measuredSize.height;

		scale(scaleFactor);
	}

	public void scale(double factor) {
		scaleFactor = factor;

		setFont(FormDefaults.scaleFont(textFont, factor));

		// The rectangle is fitted a second time against the preferred size at the scaled font,
		// because rounding after scaling can make the text wider than the scaled rectangle.
		setBounds(fitBounds(getScaledBounds(factor), getPreferredSize()));
	}

	public Rectangle getScaledBounds(double factor) {
		int x = (int) Math.round(unscaledX * factor);
		int y = (int) Math.round(unscaledY * factor);
		// The end edges are rounded, not the size, so elements that share an edge still share it
		// after scaling. For x=3, width=3 at 0.5: x=round(1.5)=2, endX=round(3)=3, width 1.
		// Rounding the width instead would give 2 and overlap the neighbour.
		int endX = (int) Math.round((unscaledX + unscaledWidth) * factor);
		int endY = (int) Math.round((unscaledY + unscaledHeight) * factor);

		return new Rectangle(x, y, endX - x, endY - y);
	}

	private Integer parseIntOrNull(String img) {
		try {
			return Integer.parseInt(img);
		} catch (NumberFormatException e) {
			getLogger().error("Error reading attributes for node:{}", describeNode(),
					e);
			return null;
		}
	}

	/**
	 * Returns a copy of outerRect that is at least as large as size, keeping the text anchored by
	 * its alignment. Non-rotated, outer width 100 and text width 140: growWidth=40, so CENTER
	 * moves x left by 20, RIGHT moves it by 40, and other alignments keep x. Height only grows, to
	 * the larger of the two.
	 */
	private Rectangle fitBounds(Rectangle outerRect, Dimension size) {
		// Rotated text takes the text height horizontally, so the dimensions are swapped before
		// comparing.
		if (rotated) {
			// swap width and height
			size = new Dimension(size.height, size.width);
		}
		// already fits
		if (outerRect.width >= size.width && outerRect.height >= size.height)
			return new Rectangle(outerRect.x, outerRect.y, outerRect.width,
					outerRect.height);

		// For rotated text the same alignment rule moves y instead of x, because the text runs
		// vertically.
		if (rotated) {
			int growHeight = size.height - outerRect.height;
			Rectangle newBounds = new Rectangle(outerRect.x, outerRect.y,
					outerRect.width, outerRect.height);
			newBounds.width = Math.max(newBounds.width, size.width);
			if (growHeight > 0) {
				newBounds.height = size.height;
				switch (getHorizontalAlignment()) {
				case SwingConstants.CENTER:
					newBounds.y -= growHeight / 2;
					break;
				case SwingConstants.RIGHT:
					newBounds.y -= growHeight;
					break;
				}
			}
			return newBounds;
		} else {
			int growWidth = size.width - outerRect.width;
			Rectangle newBounds = new Rectangle(outerRect.x, outerRect.y,
					outerRect.width, outerRect.height);
			newBounds.height = Math.max(newBounds.height, size.height);
			if (growWidth > 0) {
				newBounds.width = size.width;
				switch (getHorizontalAlignment()) {
				case SwingConstants.CENTER:
					newBounds.x -= growWidth / 2;
					break;
				case SwingConstants.RIGHT:
					newBounds.x -= growWidth;
					break;
				}
			}
			return newBounds;
		}
	}

	public boolean isRotated() {
		return rotated;
	}

	public void setRotated(boolean rotated) {
		this.rotated = rotated;
		repaint();
	}

	/**
	 * Invoked when the mouse button has been clicked (pressed and released) on a
	 * component.
	 */
	public void mouseClicked(MouseEvent e) {
		if (!inClickHandler) {
			try {
				inClickHandler = true;
				Component comp = getParent();
				// Walks up to the first CommandHandler ancestor. If none exists, the click does
				// nothing.
				while (comp != null && !(comp instanceof CommandHandler)) {
					comp = comp.getParent();
				}
				if (comp != null)
					((CommandHandler) comp).handleCommand(this, command, null);
			} catch (Exception e1) {
				getLogger().error("Can't handle event mouseClicked.", e1);
			} finally {
				inClickHandler = false;
			}
		}
	}

	/**
	 * Invoked when the mouse enters a component.
	 */
	public void mouseEntered(MouseEvent e) {
		// Black becomes gray, and any other colour is inverted per channel; for example (200,50,0)
		// becomes (55,205,255). Alpha is not kept.
		savedForeground = getForeground();
		if (Color.black.equals(savedForeground))
			setForeground(Color.gray);
		else {
			setForeground(new Color(255 - savedForeground.getRed(), 255
					- savedForeground.getGreen(), 255
					- savedForeground.getBlue()));
		}

	}

	/**
	 * Invoked when the mouse exits a component.
	 */
	public void mouseExited(MouseEvent e) {
		// Without an earlier mouseEntered there is no saved colour, so the foreground is left
		// unchanged.
		if (savedForeground != null)
			setForeground(savedForeground);
	}

	/**
	 * Invoked when a mouse button has been pressed on a component.
	 */
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Invoked when a mouse button has been released on a component.
	 */
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * This is registered as mouse listener once, however often it is called and whether
	 * readFromDOM registered it for a dialog target too.
	 */
	public void setCommand(String command) {
		this.command = command;
		// getCursor overrides this cursor whenever a dialog target exists.
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		removeMouseListener(this);
		addMouseListener(this);
	}

	public String getCommand() {
		return command;
	}

	public void onValueChanged(Object newValue) {
	}

	public boolean allowsDialog() {
		return true;
	}

	public void setHighlighted(boolean highlighted) {
	}

	public boolean isPainted() {
		// Mode 2 suppresses painting. The component still keeps its bounds and still receives
		// events.
		return getDisplayMode() != 2;
	}

	public void paint(Graphics g) {
		if (isPainted())
			super.paint(g);
	}

	public boolean isFocusable() {
		if (dialogTarget != null)
			return false;
		return super.isFocusable();
	}

	public Cursor getCursor() {
		if (dialogTarget != null) {
			if (isEnabled())
				return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
			else
				return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		} else
			return super.getCursor();
	}

	public void processMouseEvent(MouseEvent e) {
		if (dialogTarget != null && isEnabled()) {
			// Only when the dialog target does not consume the event does normal processing run,
			// including dispatch to mouseClicked and the hover listeners.
			if (!dialogTarget.handleMouseEvent(e, this)) {
				super.processMouseEvent(e);
			}
		} else
			super.processMouseEvent(e);
	}

	public void onUpdate(com.calbetra.fk.api.model.AccessibilityInfo accInfo) {
	}

	public void onListener(com.calbetra.swing.ProblemMarker.MarkerPosition position) {
	}

	@Override
	public boolean acceptsFirstFocus() {
		return false;
	}

	public void remap(Map<String,String> remap) {
		super.remap(remap);
		// Uses the current command as the lookup key and as the fallback, so a command missing
		// from the map stays unchanged.
		command = (String) CollectionUtils.getOrDefault(remap, command, command);
	}
}
