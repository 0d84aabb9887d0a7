/*
 * An integer text field placed on a scalable form. readFromDOM reads its model binding, unscaled
 * geometry, font, display mode and optional DialogSpec from an XML element. scale converts those
 * unscaled values into the Swing font and bounds for the current zoom factor. The unscaled fields
 * stay the source, and setUnscaledBounds rescales with the stored factor. With a DialogSpec the
 * field works as a dialog launcher: it refuses focus, shows a hand cursor while enabled, ignores
 * permanentDisable and lets the spec see mouse events first. Model updates pick the background
 * from the enabled and overridable state.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.fk.api.data.ModelEvent;
import com.calbetra.forms.swing.ScaledLayeredPanel;
import com.calbetra.swing.IntegerTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

public class IntegerField extends IntegerTextField implements FormElement {

    private static final long serialVersionUID = -7473485824654529028L;
    public static final String TAGNAME = "integer-field";
    /**
     * Factor from the last scale call, reused by setUnscaledBounds; 1.0 means no zoom.
     */
    protected double scaleFactor = 1.0;
    /**
     * Geometry in unscaled form units taken from the element; on-screen bounds are always computed
     * from these values.
     */
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    /**
     * Kept unscaled so each scale call derives the shown font afresh instead of rescaling an
     * already scaled one.
     */
    protected Font font;
    /**
     * Starts at 0; mode 2 makes paint draw nothing.
     */
    protected int displayMode = 0;
    protected boolean showTemplate = true;
    /**
     * Created only when the element carries dialog-id or has child nodes.
     */
    protected DialogSpec dialogInfo = null;

    public IntegerField() {
        super();
        font = FormDefaults.createFont(40, false, false);
        FormDefaults.styleReadOnlyField(this);
        // No DialogSpec exists yet, so this uses the superclass cursor.
        setCursor(getComponentCursor());
    }

    @Override
    public int getDisplayMode() {
        return displayMode;
    }

    @Override
    public boolean isPainted() {
        return getDisplayMode() != 2;
    }

    @Override
    public void paint(Graphics g) {
        // Mode 2 skips the whole paint while the field still occupies its bounds.
        if (isPainted()) {
            super.paint(g);
        }
    }

    @Override
    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        // On focus gain the parent scrolls this field's bounds, already in parent coordinates,
        // into view; the parent is assumed to be a JComponent.
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            JComponent parent = (JComponent) getParent();
            if (parent != null) {
                parent.scrollRectToVisible(getBounds());
            }
        }
    }

    @Override
    public void readFromDOM(Element element) {
        // x, y, width, height, and font-size or align when present, must parse as integers, or
        // Integer.parseInt throws NumberFormatException after the earlier attributes are already
        // set.
        setModelId(element.getAttribute("model-id"));
        if (element.hasAttribute("context")) {
            setValueContext(element.getAttribute("context"));
        }
        if (element.hasAttribute("inhibit-edition")) {
            setInhibitEdition(Boolean.parseBoolean(element.getAttribute("inhibit-edition")));
        }
        x = Integer.parseInt(element.getAttribute("x"));
        y = Integer.parseInt(element.getAttribute("y"));
        width = Integer.parseInt(element.getAttribute("width"));
        height = Integer.parseInt(element.getAttribute("height"));
        if (element.hasAttribute("show-template")) {
            // Only the value "no" hides the template.
            setShowTemplate(!"no".equals(element.getAttribute("show-template")));
        }
        // Unlike FloatField, there is no print attribute here; display alone sets the mode.
        if (element.hasAttribute("display")) {
            setDisplayMode(FormDefaults.parseMode(element.getAttribute("display")));
        }
        int fontSize = 40;
        if (element.hasAttribute("font-size")) {
            fontSize = Integer.parseInt(element.getAttribute("font-size"));
        }
        // Bold only when bold is exactly "yes"; the unscaled font is shown after the next scale
        // call.
        font = FormDefaults.createFont(fontSize, "yes".equals(element.getAttribute("bold")), false);
        if (element.hasAttribute("tooltip")) {
            setToolTipText(element.getAttribute("tooltip"));
        }
        if (element.hasAttribute("align")) {
            // The integer must be a Swing alignment constant that a text field accepts.
            setHorizontalAlignment(Integer.parseInt(element.getAttribute("align")));
        }
        if (element.hasAttribute("dialog-id") || element.hasChildNodes()) {
            dialogInfo = new DialogSpec(element);
        }
    }

    @Override
    public void scale(double factor) {
        scaleFactor = factor;
        setFont(FormDefaults.scaleFont(font, factor));
        setBounds(getScaledBounds(factor));
    }

    public Rectangle getScaledBounds(double scale) {
        // Each edge is rounded on its own and the size taken as the difference, so neighbouring
        // fields stay flush. Example: y 7, height 9, scale 0.5 gives top round(3.5) = 4, bottom
        // round(8.0) = 8, height 4.
        int scaledX = (int) Math.round(x * scale);
        int scaledY = (int) Math.round(y * scale);
        int scaledRight = (int) Math.round((x + width) * scale);
        int scaledBottom = (int) Math.round((y + height) * scale);
        return new Rectangle(scaledX, scaledY, scaledRight - scaledX, scaledBottom - scaledY);
    }

    @Override
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    protected ScaledLayeredPanel getFormAncestor() {
        // Returns the closest ScaledLayeredPanel above this field, or null when there is none.
        Component current = getParent();
        while (current != null) {
            if (current instanceof ScaledLayeredPanel) {
                return (ScaledLayeredPanel) current;
            }
            current = current.getParent();
        }
        return null;
    }

    public boolean isShowTemplate() {
        return showTemplate;
    }

    public void setShowTemplate(boolean showTemplate) {
        this.showTemplate = showTemplate;
    }

    @Override
    public java.awt.Rectangle getUnscaledBounds() {
        return new Rectangle(x, y, width, height);
    }

    @Override
    public void setUnscaledBounds(Rectangle unscaled) {
        x = unscaled.x;
        y = unscaled.y;
        width = unscaled.width;
        height = unscaled.height;
        // Applies the current zoom at once, so bounds and font follow the new geometry.
        scale(scaleFactor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Inhibit edition freezes the enabled state: requests are ignored, permanentDisable's
        // included.
        if (!getInhibitEdition()) {
            super.setEnabled(enabled);
        }
    }

    /*
     * Disables the element, except when it opens a dialog.
     */
    @Override
    public void permanentDisable() {
        if (dialogInfo != null) {
            // fields that open a dialog stay enabled
            return;
        }
        setEnabled(false);
    }

    /*
     * When the field is interactive, the dialog spec gets the mouse event first;
     * normal handling runs only if it does not consume it.
     */
    @Override
    public void processMouseEvent(MouseEvent evt) {
        if (dialogInfo != null && isInteractive()) {
            if (!dialogInfo.handleMouseEvent(evt, this)) {
                super.processMouseEvent(evt);
            }
        } else {
            super.processMouseEvent(evt);
        }
    }

    @Override
    public Cursor getComponentCursor() {
        if (dialogInfo != null) {
            // Hand cursor while an enabled field opens a dialog, default cursor otherwise.
            if (isEnabled()) {
                return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
            } else {
                return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
            }
        } else {
            return super.getComponentCursor();
        }
    }

    @Override
    public boolean isFocusable() {
        // A field that opens a dialog never takes focus; any other field takes it only while
        // editable.
        if (dialogInfo != null) {
            return false;
        }
        return isEditable();
    }

    /*
     * True when the field is enabled or opens a dialog.
     */
    public boolean isInteractive() {
        return isEnabled() || dialogInfo != null;
    }

    /*
     * Always uses the basic text field UI, whatever the look and feel.
     */
    @Override
    public void updateUI() {
        setUI(new BasicTextFieldUI());
        // Invalidates so layout picks up any size change from the new UI.
        invalidate();
    }

    protected Color getDefaultBackground() {
        return FormDefaults.getFieldBackground();
    }

    protected Color getOverridableBackground() {
        return FormDefaults.getGrayBackground();
    }

    @Override
    public void update(ModelEvent evt) {
        super.update(evt);
        // Enabled fields get the gray background when overridable and the field background
        // otherwise; disabled fields get the fallback cell background.
        if (isEnabled()) { // inhibit background hinting when disabled
            if (isOverridable()) {
                setBackground(getOverridableBackground());
            } else {
                setBackground(getDefaultBackground());
            }
        } else {
            setBackground(FormDefaults.getFallbackCellBackground());
        }
    }

    protected boolean isFocusBlocked() {
        return false;
    }

    @Override
    public boolean acceptsFirstFocus() {
        return isEditable();
    }

    @Override
    public void setEditable(boolean newEditable) {
        super.setEditable(newEditable);
        // Non-opaque when read-only, so the form shows through instead of a filled background.
        setOpaque(isEditable());
    }
}
