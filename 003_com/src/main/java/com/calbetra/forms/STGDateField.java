/*
 * Edits a date bound to an IFModel field inside a form, and renders that date for printing or
 * export. readFromDOM or readV1Attributes loads unscaled geometry, font and year limits from XML.
 * scale then derives the Swing bounds and font, and getBounds caches the scaled rectangle that
 * printScaled and export draw into. Once connected, model value changes reach refreshValue, which
 * copies the display value into the field and, while editState is 3, keeps enabled state and
 * colors in step with whether the form is clickable. An optional dialog helper takes over mouse
 * clicks, the cursor and focus traversal.
 */
package com.calbetra.forms;

import com.calbetra.common.Log;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.SpreadPanel;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFDateField;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

/**
 * IFModel date text field implementation of FormComponent interface.
 */
public class STGDateField
extends IFDateField
implements FormInputComponent {

    /**
     * Ordered like DateFormat's FULL, LONG, MEDIUM and SHORT codes (0 to 3), so an index can be
     * used directly as a DateFormat style.
     */
    protected static final String[] DATE_LENGTHS = new String[] {
        "full",
        "long",
        "medium",
        "short"
    };

    /**
     * Maps a name to its DateFormat style: "short" returns 3, which is SHORT; an unknown name, a
     * different case or null falls back to MEDIUM.
     */
    public static int parseDateLength(String lengthDesc) {
        for (int i = 0; i < DATE_LENGTHS.length; i++) {
            if (DATE_LENGTHS[i].equals(lengthDesc)) {
                return i;
            }
        }
        return DateFormat.MEDIUM;
    }

    /**
     * Inverse of parseDateLength; any code outside 0 to 3 yields null.
     */
    public static String unparseDateLength(int lengthCode) {
        if (lengthCode < 0 || lengthCode >= DATE_LENGTHS.length) {
            return null;
        }
        return DATE_LENGTHS[lengthCode];
    }

    public static final String TAGNAME = "date-field";

    /**
     * Last factor passed to scale(), reused by setUnscaledBounds to redo the layout after the
     * unscaled rectangle changes.
     */
    protected double scaleFactor = 1.0;

    /** x-origin unscaled by display resolution factor */
    protected int unscaledX;

    /** y-origin unscaled by display resolution factor */
    protected int unscaledY;

    /** width unscaled by display resolution factor */
    protected int unscaledWidth;

    /** height unscaled by display resolution factor */
    protected int unscaledHeight;

    /** cache for text components's font resource */
    protected Font font;

    /** cached bounds for use while drawing */
    protected Rectangle bounds;

    /**
     * The value 1 marks the field as not printed (see isPrinted); every other value prints.
     */
    protected int displayMode = 0;

    protected boolean showTemplate = true;

    /**
     * SimpleDateFormat pattern used only by printScaled and export; null means the field's own
     * text is printed.
     */
    protected String printDateFormat;

    /**
     * Set only when the XML element named a dialog class or had child nodes; it changes clicking,
     * cursor, focus traversal and permanentDisable.
     */
    protected FormFieldHelper dialogHelper = null;

    public STGDateField() {
        super();
        setHorizontalAlignment(SwingConstants.LEFT);
        // refreshValue syncs enabled state and colors only while editState is 3; permanentDisable
        // sets 6, which stops that syncing.
        editState = 3;
        // Unscaled base font; scale() derives the displayed font from it each time, so repeated
        // scaling does not compound.
        font = FormUtils.getFont(40, false, false);
        FormUtils.initializeTextField(this);
        setCursor(getComponentCursor());
    }

    /* IFModel specific additions */

    public void reconnect() {
        // Without a model field there is nothing to read or listen to.
        if (modelField == null) {
            return;
        }
        refreshValue();
        modelField.addValueChangedListener(this);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public Rectangle getBounds(double scale) {
        // This is the only assignment of bounds here, so getBounds must run for the current scale
        // before printScaled or export draw.
        bounds = scaleBounds(scale);
        return bounds;
    }

    public boolean isPrinted() {
        if (displayMode != 1) {
            return true;
        }
        return false;
    }

    public void printScaled(Graphics g) {
        if (modelField != null) {
            refreshValue();
        }
        else {
            Log.debug("[STGDateField] missing model id: " + modelId);
        }
        // use format when printing, if provided
        String text = null;
        // With a pattern, a null value leaves text null and nothing is drawn; a pattern that
        // SimpleDateFormat rejects falls back to the field text.
        if (printDateFormat != null) {
            Calendar c = (Calendar) getValue();
            if (c != null) {
                try {
                    text = new SimpleDateFormat(printDateFormat).format(c.getTime());
                }
                catch (Exception e) {
                    Log.error("STGDateField - printScaled: The given pattern '" +
                                      printDateFormat + "' is null or invalid");
                    text = getText();
                }
            }
        }
        else {
            text = getText();
        }
        if (text != null && text.length() > 0) {
            // The unscaled base font is scaled by the print factor from PrintUtils, independent of
            // the screen scale.
            g.setFont(FormUtils.scaleFont(this.font, PrintUtils.getScale()));
            g.setColor(Color.black);
            PrintUtils.drawText(g, bounds, null,
                    text, getHorizontalAlignment());
        }
    }

    /**
     * Same as draw operation but decoupled from java.awt.Graphics and uses
     * PrintRenderer instead.
     */
    public void export(PrintRenderer renderer) {
        if (modelField != null) {
            refreshValue();
        }
        else {
            Log.debug("[STGDateField] missing model id: " + modelId);
        }
        // use format when printing, if provided
        String text = null;
        if (printDateFormat != null) {
            Calendar c = (Calendar) getValue();
            if (c != null) {
                try {
                    text = new SimpleDateFormat(printDateFormat).format(c.getTime());
                }
                catch (Exception e) {
                    Log.error("STGDateField - export: The given pattern '" +
                                      printDateFormat + "' is null or invalid");
                    text = getText();
                }
            }
        }
        else {
            text = getText();
        }
        if (text != null && text.length() > 0) {
            Font scaledFont = FormUtils.scaleFont(this.font, renderer.getScale());
            renderer.drawText(bounds, null, text, getHorizontalAlignment(), scaledFont);
        } else {
            // Without text, an empty cell outline is drawn only when showTemplate is on and the
            // renderer reports isAborted.
            if (renderer.isAborted() && this.showTemplate) {
                renderer.drawCellBorder(bounds, null);
            }
        }
    }

    /**
     * Scrolls the parent so that the field is visible when it gains focus.
     */
    public void processFocusEvent(FocusEvent evt) {
        super.processFocusEvent(evt);
        if (evt.getID() == FocusEvent.FOCUS_GAINED) {
            // The parent must be a JComponent; getBounds is in the parent's coordinates, which is
            // what scrollRectToVisible expects.
            JComponent cont = (JComponent) getParent();
            if (cont != null) {
                cont.scrollRectToVisible(getBounds());
            }
        }
    }

    /**
     * Read attributes from V1 native STG file format, using V1 conventions.
     */
    public void readV1Attributes(Element element) {

        // coordinate section of the xml element is required
        setModelId(V2ComponentFactory.convertIndex(element.getAttribute("MODEL_ID")));
        // V1 units are one fifth of V2 units, and the field is inset by 2 V1 units on each side:
        // X=10 and WIDTH=40 give unscaledX 60 and unscaledWidth 180, so the right edge is 240,
        // that is (10+40-2)*5.
        unscaledX       = (Integer.parseInt(element.getAttribute("X")) + 2) * 5;
        unscaledY       = Integer.parseInt(element.getAttribute("Y")) * 5;
        unscaledWidth   = (Integer.parseInt(element.getAttribute("WIDTH")) - 4) * 5;
        unscaledHeight  = Integer.parseInt(element.getAttribute("HEIGHT")) * 5;

        // optional display attributes
        int fontSize = 40;
        if (element.hasAttribute("FONT_SIZE")) {
            // The V1 size is multiplied by 5 as well; the default of 40 is already in V2 units.
            fontSize = Integer.parseInt(element.getAttribute("FONT_SIZE")) * 5;
        }
        font = FormUtils.getFont(fontSize, false, false);
        if (element.hasAttribute("TOOLTIP")) {
            setToolTipText(element.getAttribute("TOOLTIP"));
        }
        if (element.hasAttribute("MAX_YEAR")) {
            setMaxYear(Integer.parseInt(element.getAttribute("MAX_YEAR")));
        }
        if (element.hasAttribute("MIN_YEAR")) {
            setMinYear(Integer.parseInt(element.getAttribute("MIN_YEAR")));
        }
        // Any other ALIGN value keeps the left alignment set by the constructor.
        if ("RIGHT".equalsIgnoreCase(element.getAttribute("ALIGN"))) {
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /**
     * Read attributes from V2 native stg file format.
     * Implementation of FormComponent interface.
     */
    public void readFromDOM(Element element, String modelDesc) {

        // coordinate section of the xml element is required
        setModelId(element.getAttribute("model-id"));
        unscaledX       = Integer.parseInt(element.getAttribute("x"));
        unscaledY       = Integer.parseInt(element.getAttribute("y"));
        unscaledWidth   = Integer.parseInt(element.getAttribute("width"));
        unscaledHeight  = Integer.parseInt(element.getAttribute("height"));

        // date fields allow user to specify whether template should be painted
        // when date is not set
        if (element.hasAttribute("show-template")) {
            // Only the exact value "no" turns the template off; any other value turns it on.
            setShowTemplate(!"no".equals(element.getAttribute("show-template")));
        }
        // optional display attributes
        if (element.hasAttribute("print")) {
            // When print is present it decides alone: display is ignored, and only "no" changes
            // the mode.
            if ("no".equals(element.getAttribute("print"))) {
                setDisplayMode(1);
            }
        }
        else if (element.hasAttribute("display")) {
            setDisplayMode(FormUtils.getDisplayMode(element.getAttribute("display")));
        }
        int fontSize = 40;
        if (element.hasAttribute("font-size")) {
            fontSize = Integer.parseInt(element.getAttribute("font-size"));
        }
        font = FormUtils.getFont(fontSize, false, false);
        if (element.hasAttribute("tooltip")) {
            setToolTipText(element.getAttribute("tooltip"));
        }
        if (element.hasAttribute("align")) {
            int alignSpec = Integer.parseInt(element.getAttribute("align"));
            if (alignSpec == 10) {  // value 10 stands for left alignment
                alignSpec = SwingConstants.LEFT;
            }
            // Codes other than 10 are passed through unchanged as SwingConstants alignment values.
            setHorizontalAlignment(alignSpec);
        }
        if (element.hasAttribute("max-year")) {
            setMaxYear(Integer.parseInt(element.getAttribute("max-year")));
        }
        if (element.hasAttribute("min-year")) {
            setMinYear(Integer.parseInt(element.getAttribute("min-year")));
        }
        if (element.hasAttribute("default-year")) {
            setDefaultYear(Integer.parseInt(element.getAttribute("default-year")));
        }
        if (modelDesc != null) {
            // Runs after setModelId, rewriting the id already read from model-id against
            // modelDesc.
            modelId = V2ComponentFactory.adjustIndex(modelId, modelDesc);
        }
		// Retrieve the helper if defined
		if (element.hasAttribute("dialog-class") || (element.hasChildNodes() == true) ) {
			// hasChildNodes counts any child, including whitespace text nodes the parser kept, so
			// such text alone also creates a helper.
			dialogHelper = new FormFieldHelper(element);
		}
        // optional date length
        if (element.hasAttribute("date-length")) {
            setDateLength(parseDateLength(element.getAttribute("date-length")));
        }
        // optional print date format
        if (element.hasAttribute("print-date-format")) {
        	setPrintDateFormat(element.getAttribute("print-date-format"));
        }
    }

    /**
     * scale() adjusts all bounds representation values to accommodate any
     * possible print resolution.
     * @param scale is the multiplier applied to the unscaled bounds and font
     */
    public void scale(double scale) {
        scaleFactor = scale;
        setFont(FormUtils.scaleFont(font, scale));
        setBounds(scaleBounds(scale));
    }

    public Rectangle scaleBounds(double scale) {
        // Edges are rounded instead of the width, so fields that touch unscaled still touch after
        // scaling: x=5 and width=5 at scale 1.5 give x 8 and far edge 15 (width 7), meeting a
        // neighbour at unscaled 10 that starts at 15, whereas rounding 7.5 as a width would reach
        // 16.
        int x = (int) Math.round(unscaledX * scale);
        int y = (int) Math.round(unscaledY * scale);
        int farX = (int) Math.round((unscaledX + unscaledWidth) * scale);
        int farY = (int) Math.round((unscaledY + unscaledHeight) * scale);
        return new Rectangle(x,y,farX - x,farY - y);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /* FormComponent interface */

    /**
     * Connect this component to the model.
     * Update any interface elements that depend on the model data state.
     * @param controller is the IFModel to connect to
     */
    public void connect(IFModel controller) {
        super.connect(controller);
        // Without a model field, the id is logged to the form debugger and the background is left
        // as it was.
        if (modelField == null) {
            FormDebugger.addMark("<date id=\"" + modelId + "\"/>");
            return;
        }
        if (isEnabled()) {
            setBackground(getFormContainer().getFieldBackground());
        }
    }

    /**
     * Get the component value from the model.
     */
    protected void refreshValue() {
        // modelField must be non-null here, because isFormClickable dereferences it; the callers
        // shown check this or run as its listener.
        boolean isEditable = isFormClickable();
        Object newValue = modelField.getDisplayValue();
        if (isEditable) {
            setValue(newValue);
        }
        else if (newValue instanceof String) {
            setText((String) newValue);
        } else {
        	setValue(newValue);
        }
        if (editState == 3) {
            // Enabled state follows clickability; a read-only field gets the plain system text
            // color instead of the form's colors.
            setEnabled(isEditable);
            if (isEditable) {
                setBackground(getFormContainer().getFieldBackground());
                setForeground(FormUtils.getDefaultForeground());
            }
            else {
                setForeground(SystemColor.textText);
            }
        }
        repaint();
    }

    public void valueChanged(ValueChangedEvent evt) {
        refreshValue();
    }

    protected SpreadPanel getFormContainer() {
        // Walks up through the parents to the nearest SpreadPanel; returns null if no ancestor is
        // one.
        Component component = getParent();
        while (component != null) {
            if (component instanceof SpreadPanel) {
                return (SpreadPanel) component;
            }
            component = component.getParent();
        }
        return null;
    }

    /* FormInputComponent interface */

    public boolean getShowTemplate() {
        return showTemplate;
    }

    public void setShowTemplate(boolean value) {
        showTemplate = value;
    }

    public Rectangle getUnscaledBounds() {
        return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
    }

    public void setUnscaledBounds(Rectangle unscaledBounds) {
        unscaledX = unscaledBounds.x;
        unscaledY = unscaledBounds.y;
        unscaledWidth = unscaledBounds.width;
        unscaledHeight = unscaledBounds.height;
        scale(scaleFactor);
    }
        
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        // Opacity follows the enabled state, so a disabled field paints no background of its own.
        setOpaque(b);
    }

    /**
     * Permanently disables the input component and renders it unavailable
     * for editing. The date input is permanently disabled only if it has no
     * dialog helper.
     */
    public void permanentDisable() {
        // With a helper the call does nothing, leaving editState and the enabled state as they
        // were.
        if (dialogHelper == null) {
            editState = 6;
            setEnabled(false);
        }
    }

    /**
     * When form is in clickable mode, mouse clicks should be delegated to the
     * field's helper for further processing if they are enabled.
     */
    public void processMouseEvent(MouseEvent event) {
        if (dialogHelper != null && isFormClickable()) {
            // A false return means the helper did not handle the event, so normal text-field
            // handling runs.
            if (!dialogHelper.handleMouseEvents(event, modelField, this)) {
                super.processMouseEvent(event);
            }
        }
        else {
            super.processMouseEvent(event);
        }
    }

    public Cursor getComponentCursor() {
        // A helper field shows a hand cursor while its model field is enabled and the default
        // cursor otherwise.
        if (dialogHelper != null && modelField != null) {
            if (modelField.isEnabled()) {
                return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
            }
            else {
                return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
            }
        }
        else {
            return super.getComponentCursor();
        }
    }

    /**
     * Fields with a dialog helper are not focus traversable.
     */
    public boolean isFocusTraversable() {
        if (dialogHelper != null) {
            return false;
        }
        else {
            return super.isFocusTraversable();
        }
    }

    public boolean isFormClickable() {
        // Needs an enabled model field plus one of: no expression, override support or a helper.
        // For example, an expression field without overrides is clickable only through a helper.
        return (modelField.isEnabled() && (!modelField.hasExpression() || modelField.supportsOverrides() || dialogHelper != null));
    }

    public void updateUI() {
        // Installs the basic text field UI on every look-and-feel update, whatever look-and-feel
        // is active.
        setUI(new BasicTextFieldUI());
        invalidate();
    }
    
    public void setPrintDateFormat(String pattern) {
    	// A blank pattern such as "   " becomes null, so printing falls back to the field text.
    	if (pattern != null && pattern.trim().length() == 0) {
    		pattern = null;
    	}
    	printDateFormat = pattern;
    }
    
    public String getPrintDateFormat() {
    	return printDateFormat;
    }
}
