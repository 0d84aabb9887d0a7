/*
 * A floating-point text field placed on a scalable form. readFromDOM reads its model binding,
 * unscaled geometry, font, display mode and optional DialogSpec from an XML element. scale then
 * turns those unscaled values into the Swing font and bounds for the current zoom factor. The
 * unscaled x, y, width, height and font are the source: scale and setUnscaledBounds rebuild the
 * on-screen values from them and the stored scaleFactor. When a DialogSpec is present the field
 * acts as a dialog launcher: the spec sees mouse events first, the field refuses focus, shows a
 * hand cursor while enabled and ignores permanentDisable. Model updates recolour the background by
 * enabled and overridable state.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.fk.api.data.ModelEvent;
import com.calbetra.forms.swing.ScaledLayeredPanel;
import com.calbetra.swing.FloatTextField;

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

public class FloatField extends FloatTextField implements FormElement {

    protected boolean isFocusBlocked() {
        return false;
    }

    private static final long serialVersionUID = -540109499614036741L;
    public static final String TAGNAME = "float-field";
    /**
     * Last factor passed to scale; setUnscaledBounds reuses it so that a geometry change keeps the
     * current zoom. The starting value of 1.0 means unscaled.
     */
    protected double scaleFactor = 1.0;
    /**
     * Unscaled geometry in form units, read from the element's x, y, width and height attributes;
     * screen bounds are derived from these and never written back into them.
     */
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    /**
     * Unscaled font; scale derives the displayed font from it each time, so repeated zooming does
     * not compound.
     */
    protected Font font;
    /**
     * Starts at 0; mode 2 suppresses painting, and an element with print="no" sets mode 1.
     */
    protected int displayMode = 0;
    protected boolean showTemplate = true;
    /**
     * Set only when the element names a dialog or has child nodes; it changes mouse, cursor, focus
     * and disable handling.
     */
    protected DialogSpec dialogInfo = null;

    public FloatField() {
        super();
        font = FormDefaults.createFont(40, false, false);
        FormDefaults.styleReadOnlyField(this);
        // dialogInfo is still null at this point, so the cursor comes from the superclass.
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
        // Mode 2 skips the whole paint, border and children included, while the component keeps
        // its bounds and its place in the layout.
        if (isPainted()) {
            super.paint(g);
        }
    }

    @Override
    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        // After gaining focus, the parent scrolls so the whole field is visible; getBounds is in
        // the parent's coordinates, which is what scrollRectToVisible on the parent expects. The
        // parent is assumed to be a JComponent.
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            JComponent parent = (JComponent) getParent();
            if (parent != null) {
                parent.scrollRectToVisible(getBounds());
            }
        }
    }

    @Override
    public void readFromDOM(Element element) {
        // Attributes are applied in order, and x, y, width, height and any font-size or align
        // value must be integers. Otherwise Integer.parseInt throws NumberFormatException, with
        // the earlier attributes already applied.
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
            // Any value other than "no" keeps the template shown.
            setShowTemplate(!"no".equals(element.getAttribute("show-template")));
        }
        // print takes precedence: when it is present, display is ignored even if print is not
        // "no", and the mode stays as it was.
        if (element.hasAttribute("print")) {
            if ("no".equals(element.getAttribute("print"))) {
                setDisplayMode(1);
            }
        } else if (element.hasAttribute("display")) {
            setDisplayMode(FormDefaults.parseMode(element.getAttribute("display")));
        }
        int fontSize = 40;
        if (element.hasAttribute("font-size")) {
            fontSize = Integer.parseInt(element.getAttribute("font-size"));
        }
        // Bold only for the exact value "yes"; the font is kept unscaled and reaches the screen on
        // the next scale call.
        font = FormDefaults.createFont(fontSize, "yes".equals(element.getAttribute("bold")), false);
        if (element.hasAttribute("tooltip")) {
            setToolTipText(element.getAttribute("tooltip"));
        }
        if (element.hasAttribute("align")) {
            // The integer goes straight to setHorizontalAlignment, so it must be one of the Swing
            // alignment constants a text field accepts.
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

    /**
     * The scaled edges are rounded, not the width and height, so fields that share an edge in form
     * units still touch on screen. Example: x 10, width 15, scale 1.5 gives left round(15) = 15,
     * right round(37.5) = 38, width 23.
     */
    public Rectangle getScaledBounds(double scale) {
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

    protected Color getDefaultBackground() {
        return FormDefaults.getFieldBackground();
    }

    protected Color getOverridableBackground() {
        return FormDefaults.getGrayBackground();
    }

    @Override
    public void update(ModelEvent evt) {
        super.update(evt);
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

    protected ScaledLayeredPanel getFormAncestor() {
        // Walks up the parent chain and returns the nearest ScaledLayeredPanel, or null when the
        // field is not inside one.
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
        // Reapplies the last zoom so the on-screen bounds and font follow the new unscaled
        // rectangle straight away.
        scale(scaleFactor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // While inhibit edition is set, every enable or disable request is dropped and the enabled
        // state stays as it was; permanentDisable goes through here too.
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
     * The dialog spec gets the mouse event first; normal handling runs only if it does not consume it.
     */
    @Override
    public void processMouseEvent(MouseEvent evt) {
        if (dialogInfo != null) {
            if (!dialogInfo.handleMouseEvent(evt, this)) {
                super.processMouseEvent(evt);
            }
        } else {
            super.processMouseEvent(evt);
        }
    }

    @Override
    public Cursor getComponentCursor() {
        // An enabled dialog launcher shows a hand cursor; a disabled one shows the default cursor.
        if (dialogInfo != null) {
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
        if (dialogInfo != null) {
            // Dialog launchers never take keyboard focus; other fields are focusable only while
            // editable.
            return false;
        }
        return isEditable();
    }

    /*
     * Always uses the basic text field UI, whatever the look and feel.
     */
    @Override
    public void updateUI() {
        setUI(new BasicTextFieldUI());
        // The new UI may change the preferred size, so the layout is marked invalid.
        invalidate();
    }

    /*
     * True when the field is enabled or opens a dialog.
     */
    public boolean isInteractive() {
        return isEnabled() || dialogInfo != null;
    }

    @Override
    public boolean acceptsFirstFocus() {
        return isEditable();
    }

    @Override
    public void setEditable(boolean newEditable) {
        super.setEditable(newEditable);
        // Opacity follows editability, so a read-only field does not fill its background and the
        // form behind it shows through.
        setOpaque(isEditable());
    }
}
