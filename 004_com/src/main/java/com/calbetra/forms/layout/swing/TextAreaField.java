/*
 * Provides a wrapping, multi-line text field placed by form coordinates. It is read from XML,
 * scaled like the other form elements, and may carry a DialogSpec that gets mouse clicks first. On
 * attach, a configuration flag can hide the surrounding vertical scrollbar and disable
 * scroll-to-visible. Each model update resets the background, scrolls the viewport to the top, and
 * stores print sizes in the document properties.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.config.Configuration;
import com.calbetra.config.ValueParser.BooleanParser;
import com.calbetra.forms.swing.ScaledLayeredPanel;
import com.calbetra.swing.PermanentlyDisableable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Document;

import com.calbetra.fk.api.data.ModelEvent;

public class TextAreaField extends com.calbetra.swing.TextAreaField implements FormElement, PermanentlyDisableable {

	private static final long serialVersionUID = 6319673780662633241L;
	
	private static JTextArea templateArea = new JTextArea();
	static {
		templateArea.setBorder(null);
		templateArea.setOpaque(false);		
		templateArea.setLineWrap(true);
		templateArea.setWrapStyleWord(true);		
	}
	
	protected double scaleFactor = 1.0;
	protected int unscaledX;
	protected int unscaledY;
	protected int unscaledWidth;
	protected int unscaledHeight;
	protected Font textFont;
	protected int displayMode = 0;
	protected DialogSpec dialogTarget = null;
	/**
	 * When true, gaining focus scrolls the parent so the whole field is visible.
	 */
	protected boolean scrollToVisible = true;

	public TextAreaField() {
		setLineWrap(true);
		setWrapStyleWord(true);
		setBorder(null);				
		setLinebreaksAllowed(true);
		setDisabledTextColor(SystemColor.textText);
		// The monospace flag comes from the superclass, and readFromDOM may change it later.
		textFont = FormDefaults.createFont(40, false, false, monospaceFont);
		setCursor(getComponentCursor());
	}
	
	public void addNotify() {
		super.addNotify();
		// The border is cleared again after attach, in addition to the constructor.
		setBorder(null);
		// The flag is read from configuration on each attach and defaults to false.
		if (BooleanParser.parseBoolean(Configuration.getInstance()
					.getProperty("form.textarea.hideVerticalScrollbar"), false)) {
			hideVerticalScrollbar();
		}
	}

	private void hideVerticalScrollbar() {
		Container parent = getParent();
		// The scroll pane is changed only when this area is the view of a JScrollPane. Caret and
		// scroll-to-visible settings change in every case.
		if (parent instanceof JViewport) {
			Container viewportParent = parent.getParent();
			if (viewportParent instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane) viewportParent;
				scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
				scrollPane.setAutoscrolls(false);
				scrollPane.setWheelScrollingEnabled(false);
			}
		}
		setCaretPositionToTheEnd(false);
		// And suppress the standard 'scroll to active control' feature
		setScrollToVisible(false);
	}

	@Override
	public int getDisplayMode() {
		return displayMode;
	}

	/**
	 * @return true when field should be shown on screen. False when it should be hidden.
	 */
	public boolean isPainted() {
		return getDisplayMode() != 2;
	}

	public void paint(Graphics g) {
		if (isPainted())
			super.paint(g);
	}
	
	
	@Override
		public void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
    	if (e.getID() == FocusEvent.FOCUS_GAINED && scrollToVisible) {
    		// getBounds is in parent coordinates, which is the space in which the parent's
    		// scrollRectToVisible expects the rectangle.
    		JComponent scroll = (JComponent)getParent();
    		if (scroll != null) {
    			scroll.scrollRectToVisible(getBounds());
    		}
    	}
	}
	public void readFromDOM(org.w3c.dom.Element element) {
		setModelId(element.getAttribute("model-id"));
		if (element.hasAttribute("context")) 
			setValueContext(element.getAttribute("context"));
		if (element.hasAttribute("inhibit-edition"))
			setInhibitEdition(Boolean.parseBoolean(element.getAttribute("inhibit-edition")));
		// Unlike DynamicEntityLabel, a missing or bad coordinate throws NumberFormatException
		// here.
		unscaledX = Integer.parseInt(element.getAttribute("x"));
		unscaledY = Integer.parseInt(element.getAttribute("y"));
		unscaledWidth = Integer.parseInt(element.getAttribute("width"));
		unscaledHeight = Integer.parseInt(element.getAttribute("height"));

		// As in the other form elements, "print" takes precedence over "display".
		if (element.hasAttribute("print")) {
			if ("no".equals(element.getAttribute("print"))) {
				setDisplayMode(1);
			}
		} else if (element.hasAttribute("display")) {
			setDisplayMode(FormDefaults.parseMode(element.getAttribute("display")));
		}
		int size = 40;

		if (element.hasAttribute("font-size"))
			size = Integer.parseInt(element.getAttribute("font-size"));
		
		if (element.hasAttribute("monospace-font"))
			monospaceFont = "yes".equals(element.getAttribute("monospace-font"));
		

		// Italic is never enabled for text areas.
		textFont = FormDefaults.createFont(size,
				"yes".equals(element.getAttribute("bold")),
				false,
				monospaceFont);

		if (element.hasAttribute("tooltip"))
			setToolTipText(element.getAttribute("tooltip"));
		if (element.hasAttribute("dialog-id") || element.hasChildNodes())
			dialogTarget = new DialogSpec(element);
		if (element.hasAttribute("scroll-to-visible"))
			scrollToVisible = "yes".equals(element.getAttribute("scroll-to-visible"));
		if (element.hasAttribute("linebreaks-allowed"))
			setLinebreaksAllowed("yes".equals(element.getAttribute("linebreaks-allowed")));
		if (element.hasAttribute("text-color"))
			setForeground(new Color(Integer.parseInt(
					element.getAttribute("text-color"), 16)));
	}

	public void scale(double factor) {
		scaleFactor = factor;

		Font scaledFont = FormDefaults.scaleFont(textFont, factor);
		setFont(scaledFont);
		setBounds(getScaledBounds(factor));
	}

	public Rectangle getScaledBounds(double factor) {
		int x = (int) Math.round(unscaledX * factor);
		int y = (int) Math.round(unscaledY * factor);
		// The end edges are rounded rather than the size, so adjacent fields keep a shared edge
		// after scaling.
		int endX = (int) Math.round((unscaledX + unscaledWidth) * factor);
		int endY = (int) Math.round((unscaledY + unscaledHeight) * factor);
		return new Rectangle(x, y, endX - x, endY - y);
	}

	public void setDisplayMode(int mode) {
		this.displayMode = mode;
	}

	/**
	 * Returns the nearest ScaledLayeredPanel ancestor, or null if none exists.
	 */
	protected ScaledLayeredPanel findParentForm() {
		Component comp = getParent();
		while (comp != null) {
			if (comp instanceof ScaledLayeredPanel)
				return (ScaledLayeredPanel) comp;
			else
				comp = comp.getParent();
		}
		return null;
	}

	public Rectangle getUnscaledBounds() {
		return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
	}

	public void setUnscaledBounds(Rectangle newBounds) {
		unscaledX = newBounds.x;
		unscaledY = newBounds.y;
		unscaledWidth = newBounds.width;
		unscaledHeight = newBounds.height;

		scale(scaleFactor);
	}

	public void setEnabled(boolean enabled) {
		// While enabledLocked is set, enable and disable requests are ignored.
		if (!enabledLocked)
			super.setEnabled(enabled);		
	}
	
	public void permanentDisable() {
		// A field with a dialog target stays enabled so that clicks can still reach the dialog.
		if (dialogTarget == null)
			setEnabled(false);		
	}
	
	public void processMouseEvent(MouseEvent e) {
		// A disabled field that has a dialog target is still interactive, so its clicks reach the
		// dialog. The target consumes an event by returning true.
		if (dialogTarget != null && isInteractive()) {
			if (!dialogTarget.handleMouseEvent(e, this))
				super.processMouseEvent(e);			
		} else
			super.processMouseEvent(e);
	}
	
	public Cursor getComponentCursor() {
		if (dialogTarget != null && isEnabled())
			return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		else
			return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);				
	}
	
	public boolean isFocusTraversable() {
		if (dialogTarget != null)
			return false;
		return super.isFocusTraversable();
	}
	
	public boolean isInteractive() {
		return isEnabled() || dialogTarget != null;
	}
	
	public void updateUI() {
		// The basic text area UI is installed regardless of the current look and feel.
		setUI(new BasicTextAreaUI());
        invalidate();
    }

	public boolean isScrollToVisible() {
		return scrollToVisible;
	}
	
	public void setScrollToVisible(boolean b) {
		scrollToVisible = b;
	}
	
	@Override
	public void update(ModelEvent e) {
		// Unless locked, the background returns to the form default before each update is applied.
		if (!backgroundLocked)
			setBackground(getDefaultBackground());

		super.update(e);
		Container parent = getParent();
		// Each update shows the text from its start rather than keeping the old scroll position.
		if (parent instanceof JViewport)
			((JViewport)parent).setViewPosition(new Point(0,0)); 
		Document doc = getDocument();
		// Print sizes use unscaled form units and the unscaled font size. The print width is 95%
		// of the width, so a width of 400 gives 380.0.
		doc.putProperty("printheight", unscaledHeight);
		doc.putProperty("printwidth", unscaledWidth * 0.95);
		doc.putProperty("printfontsize", textFont.getSize());
		setDocument(doc);
	}

	protected Color getDefaultBackground() {
		return FormDefaults.getFieldBackground();
	}
	

	public boolean acceptsFirstFocus() {
		return isEditable();
	}
	
	protected boolean isSelectableOnly() {
		return false;
	}
	
	public void setEditable(boolean b) {
		super.setEditable(b);
		// Opacity follows editability, so a read-only area leaves its background to the parent.
		setOpaque(isEditable());
	}
	
}
