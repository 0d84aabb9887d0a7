/*
 * Integer input field on a scalable form. It reads its geometry, limits and format from a DOM
 * element in either an older upper-case attribute form or the current one, keeps unscaled geometry
 * and derives pixel bounds from a scale factor. Once it is connected to a model field, refresh
 * copies the model's display value in and sets the colours, and each value-change event repeats
 * that. printScaled and export draw the current text into the bounds left by the last getBounds
 * call, so getBounds must run before either. When a field helper is attached, mouse events go to
 * it first and the field leaves focus traversal.
 */
package com.calbetra.forms;

import com.calbetra.common.Log;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.SpreadPanel;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ValueChangedEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

/**
 * Spreadsheet (integer) text field. 
 * <p>
 * A field helper is attached to this type of component 
 * when the DOM element capturing this component's state 
 * has a 'dialog-class' attribute or child nodes. 
 */
 
 public class STGIntField extends IFIntegerField implements FormInputComponent {
	
	public static final String TAGNAME = "integer-field";
	
	/**
	 * Last factor passed to scale; setUnscaledBounds reapplies it so a resized field keeps the
	 * current zoom.
	 */
	protected double scaleFactor = 1;	// current model-to-pixel scaling
	
	/**
	 * Position and size in model units; every pixel rectangle is derived from these by
	 * scaleBounds.
	 */
	protected int unscaledX; 			// original x
	protected int unscaledY; 			// original y
	protected int unscaledWidth; 		// original width
	protected int unscaledHeight; 		// original height

	/**
	 * Unscaled base font; scale and the print paths derive scaled copies from it and leave it
	 * unchanged.
	 */
	protected Font font;   				// font used to render text
	/**
	 * Set by getBounds(double) and read by printScaled and export; it is null until getBounds has
	 * been called.
	 */
	protected Rectangle bounds; 		// scaled bounds
	
	/**
	 * Mode 1 marks the field as not printed; other values come from FormUtils.getDisplayMode.
	 */
	protected int displayMode = 0;
	
	/**
	 * When true, export draws an empty cell border for empty text if the renderer reports it is
	 * aborted.
	 */
	protected boolean showTemplate = true;
	
	/**
	 * Created by readFromDOM only when the element has a dialog-class attribute or child nodes;
	 * its presence changes mouse handling, cursor, focus traversal, clickability and
	 * permanentDisable.
	 */
	protected FormFieldHelper fieldHelper = null;
	
	public STGIntField() {
		// State 3 lets refresh drive the enabled state and colours; permanentDisable replaces it
		// so later refreshes leave them alone.
		componentState = 3;
		font = FormUtils.getFont(40, false, false);
		FormUtils.initializeTextField(this);
		// fieldHelper and modelField are still null here, so the cursor comes from the superclass.
		setCursor(getComponentCursor());
	}
	
	/**
	 * Pulls the current model value first, then listens for changes; without a model field it does
	 * nothing.
	 */
	public void reconnect() {
		if (modelField==null)
			return;
		refresh();
		modelField.addValueChangedListener(this);	
	}
	
	public int getDisplayMode() {
		return displayMode;
	}
	
	/**
	 * Recomputes and caches the print bounds; printScaled and export use the cached rectangle, so
	 * call this first with the print scale.
	 */
	public Rectangle getBounds(double scaleFactor) {
		bounds = scaleBounds(scaleFactor);
		return bounds;
	}

	public boolean isPrinted() {
		return displayMode!=1;
	}
	
	public void printScaled(Graphics gr2d) {
		String str = null;
		boolean overridden = false;
		// Refreshing first makes getText reflect the latest model value before it is printed.
		if (modelField!=null) {
			refresh();
			overridden = modelField.isOverridden();
		} else {
			Log.warning("[STGIntField] missing model id: "+modelId);
		}
		str = getText();	// the text displayed in the text field 
		if (str!=null && str.length()>0) {
			// Plain mode turns apostrophes into spaces and separates a leading minus, so "-1'234"
			// prints as "- 1 234".
			if (PrintUtils.isPlainPrintMode()) {
				str = str.replace('\'',' ');
				if (str.startsWith("-"))
					str = "- "+str.substring(1);
			}
			// Overridden values print in italic at the same size, except in plain mode, which uses
			// the base font.
			Font f = (overridden && !PrintUtils.isPlainPrintMode()) 
				? FormUtils.scaleFont(FormUtils.getFont(font.getName(), Font.ITALIC, font.getSize()), PrintUtils.getScale()) 
				: FormUtils.scaleFont(font, PrintUtils.getScale());
			gr2d.setFont(f);
			gr2d.setColor(Color.black);
			PrintUtils.drawText(gr2d, bounds, null, str, getHorizontalAlignment());
		}
	}
	
	public void export(PrintRenderer renderer) {
		String str = null;
		boolean overridden = false;
		if (modelField!=null) {
			refresh();
			overridden = modelField.isOverridden();
		} else {
			Log.warning("[STGIntField] missing model id: "+modelId);
		}
		str = getText(); // the text displayed in the text field 
		if (str!=null && str.length()>0) {
			// A ready renderer gets the same text cleanup as plain print mode; unlike printScaled,
			// overridden values are italic here whatever the mode.
			if (renderer.isReady()) {
				str = str.replace('\'', ' ');
				if (str.startsWith("-"))
					str = "- "+str.substring(1);
			}
			Font f = overridden 
				? FormUtils.scaleFont(FormUtils.getFont(font.getName(), Font.ITALIC, font.getSize()), renderer.getScale()) 
				: FormUtils.scaleFont(font, renderer.getScale());
			renderer.drawText(bounds, null, str, getHorizontalAlignment(), f);
		} else if (renderer.isAborted() && showTemplate) {
			renderer.drawCellBorder(bounds, null);
		}
	}

	public void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		// On focus gain the parent scrolls to show the field; the parent must be a JComponent or
		// the cast throws.
		if (e.getID()==FocusEvent.FOCUS_GAINED) {
			JComponent p = (JComponent)getParent();
			if (p!=null) {
				p.scrollRectToVisible(getBounds());
			}
		}
	}		
	
	public void readV1Attributes(Element el) {
		// Older format: the model index is converted and coordinates are multiplied by five, with
		// x shifted and width reduced, so X=10 and WIDTH=20 give unscaledX 60 and unscaledWidth
		// 80.
		setModelId(V2ComponentFactory.convertIndex(el.getAttribute("MODEL_ID")));
		unscaledX = 5*(2+Integer.parseInt(el.getAttribute("X")));
		unscaledY = 5*Integer.parseInt(el.getAttribute("Y"));
		unscaledWidth = 5*(-4+Integer.parseInt(el.getAttribute("WIDTH")));
		unscaledHeight = 5*Integer.parseInt(el.getAttribute("HEIGHT"));
		
		// Only LEFT is read; any other value keeps the current alignment.
		if ("LEFT".equalsIgnoreCase(el.getAttribute("ALIGN"))) {
			setHorizontalAlignment(JTextField.LEFT);
		}
		
		int fontSize = 40;
		if (el.hasAttribute("FONT_SIZE")) {
			// Font size is in the older units too, so FONT_SIZE=8 becomes 40, the same as the
			// default.
			fontSize = 5*Integer.parseInt(el.getAttribute("FONT_SIZE"));
		}
		this.font = FormUtils.getFont(fontSize, false, false);
		if (el.hasAttribute("TOOLTIP")) {
			setToolTipText(el.getAttribute("TOOLTIP"));
		}
		if (el.hasAttribute("MAX_VAL")) {
			setMaxValue(Long.parseLong(el.getAttribute("MAX_VAL")));
		}
		if (el.hasAttribute("MIN_VAL")) {
			setMinValue(Long.parseLong(el.getAttribute("MIN_VAL")));
		}
		if (el.hasAttribute("SEP_ORDERS")) { 
			// Grouping is turned off only by NO, in any letter case.
			this.setGroupingUsed(!"NO".equalsIgnoreCase(el.getAttribute("SEP_ORDERS")));
		}
	}
	
	public void readFromDOM(Element el, String idAdjustment) {
		setModelId(el.getAttribute("model-id"));
		// The four geometry attributes are required; a missing or non-numeric one makes
		// Integer.parseInt throw NumberFormatException.
		unscaledX = Integer.parseInt(el.getAttribute("x"));
		unscaledY = Integer.parseInt(el.getAttribute("y"));
		unscaledWidth = Integer.parseInt(el.getAttribute("width"));
		unscaledHeight = Integer.parseInt(el.getAttribute("height"));
		if (el.hasAttribute("show-template")) {
			setShowTemplate(!"no".equals(el.getAttribute("show-template")));
		}
		// A print attribute, whatever its value, takes priority over display; only print="no"
		// changes the mode.
		if (el.hasAttribute("print")) {
			if ("no".equals(el.getAttribute("print"))) 
				setDisplayMode(1);
		} else if (el.hasAttribute("display")) {
			setDisplayMode(FormUtils.getDisplayMode(el.getAttribute("display")));
		}
		int fontSize = 40;
		if (el.hasAttribute("font-size")) {
			fontSize = Integer.parseInt(el.getAttribute("font-size"));
		}
		this.font = FormUtils.getFont(fontSize, false, false);
		if (el.hasAttribute("tooltip")) {
			setToolTipText(el.getAttribute("tooltip"));
		}
		if (el.hasAttribute("align")) { 
			setHorizontalAlignment(Integer.parseInt(el.getAttribute("align")));
		}
		if (el.hasAttribute("max-value")) {  
			setMaxValue(Long.parseLong(el.getAttribute("max-value")));
		}
		if (el.hasAttribute("min-value")) { 
			String val = el.getAttribute("min-value");
			// NaN is passed through as a double; any other value is parsed as a double and
			// truncated, so "12.9" becomes 12, and an unparsable value is logged and ignored.
			if ("NaN".equals(val)) {
				setMinValue(Double.NaN);
			} else {
				try {
					setMinValue(new Double(val).longValue());
				} catch (NumberFormatException ex) {
					Log.exception(ex);
				}
			}
		}
		// A missing attribute reads as an empty string, so grouping defaults to on and year format
		// to off.
		setGroupingUsed(!"no".equals(el.getAttribute("grouping")));
		setYearFormat("yes".equals(el.getAttribute("year")));
		// Applied after setModelId so the adjustment works on the id just read.
		if (idAdjustment!=null) {
			modelId = V2ComponentFactory.adjustIndex(modelId, idAdjustment);
		}
		
		// Child nodes alone are enough to attach a helper.
		if (el.hasAttribute("dialog-class")
			|| el.hasChildNodes()) 
		{
			fieldHelper = new FormFieldHelper(el);
		}
	}

	/**
	 * Stores the factor, then sets the component's font and pixel bounds for on-screen display.
	 */
	public void scale(double factor) {
		scaleFactor = factor;
		setFont(FormUtils.scaleFont(font, factor));
		setBounds(scaleBounds(factor));
	}

	/**
	 * Rounds both corners instead of the width so neighbouring fields share edges: at 0.5, x=3 and
	 * width=3 give x=2 and width 1, and a field at x=6 starts at pixel 3.
	 */
	public Rectangle scaleBounds(double scaleFactor) {
		int x = (int)Math.round(scaleFactor * unscaledX);
		int y = (int)Math.round(scaleFactor * unscaledY);
		int x2 = (int)Math.round(scaleFactor * (unscaledX+unscaledWidth));
		int y2 = (int)Math.round(scaleFactor * (unscaledY+unscaledHeight));
		return new Rectangle(x,y,x2-x,y2-y);
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}	

	public void connect(IFModel model) {
		super.connect(model);
		if (modelField==null) {
			FormDebugger.addMark("<integer id=\""+modelId+"\"/>");
		}
	}
	
	/**
	 * Needs a model field. Enabled fields get the value through setValue; disabled ones show a
	 * String display value as raw text, and other values still go through setValue.
	 */
	protected void refresh() {
		boolean enabled = isFormClickable();
		Object val = modelField.getDisplayValue();
		if (enabled) {
			setValue(val);
		} else {
			if (val instanceof String) {
				setText((String)val);
			} else {
				setValue(val);
			}
		}
		// Enabled state and colours change only while componentState is 3. Enabled fields show
		// overridable status through the background and overridden status through the foreground.
		if (componentState==3) {
			setEnabled(enabled);
			if (enabled) {
				if (modelField.isOverridable()) {
					setBackground(FormUtils.getOverridableBackground());
				} else {
					// Uses the paper colour of the nearest enclosing SpreadPanel.
					setBackground(findFormPanel().getPaperColor());
				}
				if (modelField.isOverridden()) {
					setForeground(FormUtils.getOverriddenForeground());
				} else {
					setForeground(FormUtils.getDefaultForeground());
				}
			} else {
				setForeground(SystemColor.textText);
			}
		}
		repaint();	
	}	
	
	public void valueChanged(ValueChangedEvent e) {
		refresh();
	}
	
	/**
	 * Walks up the parent chain; returns null when the field is not inside a SpreadPanel.
	 */
	protected SpreadPanel findFormPanel() {
		Component p = getParent();
		while (p!=null) {
			if (p instanceof SpreadPanel) {
				return (SpreadPanel)p;
			}
			p = p.getParent();
		}
		return null;
	}

	public boolean getShowTemplate() {
		return showTemplate;
	}

	public void setShowTemplate(boolean showTemplate) {
		this.showTemplate = showTemplate;
	}

	public Rectangle getUnscaledBounds() {
		return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
	}
	
	public void setUnscaledBounds(Rectangle r) {
		unscaledX = r.x;
		unscaledY = r.y;
		unscaledWidth = r.width;
		unscaledHeight = r.height;
		// Reapplies the stored factor so the pixel bounds follow the new geometry at once.
		scale(scaleFactor);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The field is opaque only while it is enabled.
		setOpaque(enabled);
	}

	/**
	 * Does nothing when a helper is attached; otherwise state 6 stops refresh from re-enabling the
	 * field.
	 */
	public void permanentDisable() {
		if (fieldHelper==null) {
			componentState = 6;
			setEnabled(false);
		} 
	}

	public void processMouseEvent(MouseEvent evt) {
		// The helper sees the event only when a model field exists and the field is clickable; if
		// it returns false, normal processing runs.
		if (fieldHelper==null || modelField==null || !isFormClickable()) {
			super.processMouseEvent(evt);
		} else if (!fieldHelper.handleMouseEvents(evt, modelField, this)) {
			super.processMouseEvent(evt);
		} 
	}

	public Cursor getComponentCursor() {
		// Helper fields show a hand cursor while the model field is enabled and a default cursor
		// otherwise.
		if (fieldHelper!=null && modelField!=null) {
			if (modelField.isEnabled()) {
				return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
			} else {
				return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
			}
		} else {
			return super.getComponentCursor();
		}
	}

	public boolean isFocusTraversable() {
		// Helper fields are skipped by focus traversal.
		if (fieldHelper!=null) {
			return false;
		} 
		return super.isFocusTraversable();
	}
	
	public boolean isFormClickable() {
		// Requires a model field. The field is clickable when the model field is enabled and it
		// has no expression, supports overrides, or has a helper.
		if (modelField.isEnabled() && (!modelField.hasExpression() || modelField.supportsOverrides() || fieldHelper!=null)
        ) {
			return true;
        } else {
            return false;
        }
    }
	
	public void updateUI() {
		// Always installs the basic text field UI, whatever the current look and feel supplies.
		setUI(new BasicTextFieldUI());
		invalidate();
	}
}
