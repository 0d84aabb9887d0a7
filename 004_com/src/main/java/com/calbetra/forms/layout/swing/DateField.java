/*
 * Shows a model-bound date on a zoomable form, reading its model id, position, font, alignment,
 * date style and display options from an XML element. Coordinates and font are kept at 100% zoom,
 * and scale derives the on-screen font and bounds from them. An optional dialog spec, created when
 * the element has a dialog-id or any child nodes, changes behaviour: it gets mouse events first,
 * sets the cursor, makes the field unfocusable and keeps permanentDisable from disabling it. Model
 * updates recolour the background from the enabled and overridable state.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.fk.api.data.ModelEvent;
import com.calbetra.forms.swing.ScaledLayeredPanel;
import com.calbetra.swing.ModelDateField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

/** {@link JTextComponent} to edit/display date values.

- model-id: property to be edited.
- context: value context of the field.
- inhibit-edition: disables edition of the field.
- align: alignment of the text, default: left
- date-length: date style ("full", "long", "medium", "short")
- display-default-year: passed to {@link #setDisplayDefaultYear(boolean)}
- x, y, width, height: FormElement to be filled (pixel size for 100% zoom)
 */
public class DateField extends ModelDateField implements FormElement {
    private static final long serialVersionUID = -9144344102770401280L;
    /**
     * The array index of each name equals the matching DateFormat style constant (FULL 0, LONG 1,
     * MEDIUM 2, SHORT 3), which both conversion methods below rely on.
     */
    protected static final String[] STYLE_NAMES = {
        "full", "long", "medium", "short"
    };
    /** XML tag name for this class. */
    public static final String TAGNAME = "date-field";

    /** Parses a {@link SimpleDateFormat} style from a string.
     * "full", "long", "medium", "short" map to the corresponding {@link SimpleDateFormat} styles.
     *
     * @param name
     * @return A {@link SimpleDateFormat} style.
     */
    public static int parseDateLength(final String name) {
        // For example "long" stops at index 1, which is DateFormat.LONG.
        for (int i = 0; i < STYLE_NAMES.length; i++) {
            if (STYLE_NAMES[i].equals(name)) {
                return i;
            }
        }
        // Null, unknown or wrongly cased names all fall back to the medium style.
        return DateFormat.MEDIUM;
    }

    /** Returns the style name corresponding to a {@link SimpleDateFormat} style.
     * @param length
     * @return A string
     */
    public static String dateLengthName(final int length) {
        // Any int outside 0 to 3 has no name and yields null.
        if (length >= 0 && length < STYLE_NAMES.length) {
            return STYLE_NAMES[length];
        }
        return null;
    }

    /**
     * Last factor passed to scale, reused when setUnscaledBounds changes the geometry.
     */
    protected double scaleFactor = 1;

    // Size for 100% zoom
    protected int x, y, width, height;

    /**
     * Unscaled font; the displayed font is always derived from it by scale, so repeated zooming
     * does not compound rounding.
     */
    protected Font font;
    protected int displayMode = 0;

    protected boolean showTemplate = true;

    /** Node for the dialog eventually associated with this form element (see DialogAction). */
    protected DialogSpec dialog = null;
    /**
     * Creates a date field.
     */
    public DateField() {
        setHorizontalAlignment(LEFT);

        // Default size 40 matches the default readFromDOM uses when font-size is absent.
        font = FormDefaults.createFont(40, false, false);
        FormDefaults.styleReadOnlyField(this);
        // dialog is still null here, so this takes the superclass cursor; the hand cursor only
        // appears if the cursor is set again later.
        setCursor(getComponentCursor());
    }

    @Override
    public int getDisplayMode() {
        return displayMode;
    }

    @Override
    public boolean isPainted() {
        // Mode 2 suppresses painting entirely; other modes, including the 1 set by print="no",
        // paint normally.
        return getDisplayMode() != 2;
    }

    @Override
    public void paint(final Graphics g) {
        if (isPainted()) {
            super.paint(g);
        }
    }

    /** Handle the focus event such that the field is visible when it becomes active. */
    @Override
    public void processFocusEvent(final FocusEvent event) {
        super.processFocusEvent(event);

        if (event.getID() == FocusEvent.FOCUS_GAINED) {
            JComponent parent = (JComponent) getParent();
            if (parent != null) {
                // getBounds is in the parent's coordinates, so the parent scrolls to bring this
                // field into view.
                parent.scrollRectToVisible(getBounds());
            }
        }
    }

    private Integer parseIntAttribute(final String attributeValue) {
        try {
            // A missing or non-numeric attribute is logged and yields null, so the caller keeps
            // the field's previous value.
            return Integer.parseInt(attributeValue);
        } catch (final NumberFormatException e) {
            getLogger().error("Error reading attributes for node:{}", getModelId(), e);
            return null;
        }
    }

    @Override
    public void readFromDOM(final Element el) {
        setModelId(el.getAttribute("model-id"));
        if (el.hasAttribute("context")) {
            setValueContext(el.getAttribute("context"));
        }
        if (el.hasAttribute("inhibit-edition")) {
            setInhibitEdition(Boolean.parseBoolean(el.getAttribute("inhibit-edition")));
        }

        Integer xIt = parseIntAttribute(el.getAttribute("x"));
        if (xIt != null) {
            x = xIt;
        }
        Integer yIt = parseIntAttribute(el.getAttribute("y"));
        if (yIt != null) {
            y = yIt;
        }
        Integer wIt = parseIntAttribute(el.getAttribute("width"));
        if (wIt != null) {
            width = wIt;
        }
        Integer hIt = parseIntAttribute(el.getAttribute("height"));
        if (hIt != null) {
            height = hIt;
        }

        if (el.hasAttribute("show-template")) {
            // Any value other than "no" turns the template on.
            setShowTemplate(!"no".equals(el.getAttribute("show-template")));
        }

        // print takes precedence: when it is present, display is ignored, and a print value other
        // than "no" changes nothing.
        if (el.hasAttribute("print")) {
            if ("no".equals(el.getAttribute("print"))) {
                setDisplayMode(1);
            }
        } else {
            if (el.hasAttribute("display")) {
                setDisplayMode(FormDefaults.parseMode(el.getAttribute("display")));
            }
        }

        int fontSize = 40;
        if (el.hasAttribute("font-size")) {
            Integer fontIt = parseIntAttribute(el.getAttribute("font-size"));
            if (fontIt != null) {
                fontSize = fontIt;
            }
        }

        // Rebuilt from the attribute or the default of 40 on every read, replacing any earlier
        // font.
        font = FormDefaults.createFont(fontSize, false, false);

        if (el.hasAttribute("tooltip")) {
            setToolTipText(el.getAttribute("tooltip"));
        }

        if (el.hasAttribute("align")) {
            Integer alignIt = parseIntAttribute(el.getAttribute("align"));
            if (alignIt != null) {
                int alignment = alignIt;
                // An alignment value of 10 is mapped to LEFT; other numbers are passed to
                // setHorizontalAlignment unchanged.
                if (alignment == 10) {
                    alignment = LEFT;
                }
                setHorizontalAlignment(alignment);
            }
        }
        // Any child node, even whitespace text, is enough to create the dialog spec.
        if (el.hasAttribute("dialog-id") || el.hasChildNodes()) {
            dialog = new DialogSpec(el);
        }

        if (el.hasAttribute("date-length")) {
            // Unknown names fall back to the medium style through parseDateLength.
            setDateLength(parseDateLength(el.getAttribute("date-length")));
        }

        if (el.hasAttribute("display-default-year")) {
            setDisplayDefaultYear(Boolean.parseBoolean(el.getAttribute("display-default-year")));
        }
    }

    @Override
    public void scale(final double factor) {
        scaleFactor = factor;
        // The font is not rescaled until scale is called, so values read from the DOM show only
        // after the next scale.
        setFont(FormDefaults.scaleFont(font, factor));
        setBounds(getScaledBounds(factor));
    }

    public Rectangle getScaledBounds(final double factor) {
        // Each edge is rounded separately and the size is the difference, so fields that touch at
        // 100% still touch when zoomed; for x 10, width 15 and factor 1.5, left is 15, right is
        // round(37.5) = 38, and the width is 23.
        int left = (int) Math.round(x * factor);
        int top = (int) Math.round(y * factor);
        int right = (int) Math.round((x + width) * factor);
        int bottom = (int) Math.round((y + height) * factor);
        return new Rectangle(left, top, right - left, bottom - top);
    }

    @Override
    public void setDisplayMode(final int mode) {
        displayMode = mode;
    }

    /**
     * Walks up the ancestors and returns the nearest ScaledLayeredPanel, or null if there is none.
     */
    protected ScaledLayeredPanel getParentForm() {
        Component parent = getParent();
        while (parent != null) {
            if (parent instanceof ScaledLayeredPanel) {
                return (ScaledLayeredPanel) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    public boolean isShowTemplate() {
        return showTemplate;
    }

    public void setShowTemplate(final boolean showTemplate) {
        this.showTemplate = showTemplate;
    }

    @Override
    public Rectangle getUnscaledBounds() {
        return new Rectangle(x, y, width, height);
    }

    @Override
    public void setUnscaledBounds(final Rectangle bounds) {
        x = bounds.x;
        y = bounds.y;
        width = bounds.width;
        height = bounds.height;
        // Reapplies the current zoom so the new geometry shows at once.
        scale(scaleFactor);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // While edition is inhibited, calls are ignored and the enabled state stays as it was.
        if (!getInhibitEdition()) {
            super.setEnabled(enabled);
        }
    }

    @Override
    public void permanentDisable() {
        // Fields with a dialog stay enabled so clicks can still open the dialog.
        if (dialog == null) {
            setEnabled(false);
        }
    }

    /** Lets the associated dialog handle the mouse event first. */
    @Override
    public void processMouseEvent(final MouseEvent event) {
        // The dialog only sees events while the field is enabled; when it reports the event
        // handled, the text field never receives it.
        if (dialog != null && isEnabled()) {
            if (dialog.handleMouseEvent(event, this)) {
                return;
            }
        }
        super.processMouseEvent(event);
    }

    @Override
    public Cursor getComponentCursor() {
        if (dialog != null) {
            if (isEnabled()) {
                return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
            }
            return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        }
        return super.getComponentCursor();
    }

    /** Only components which have to be hit for text input / copy&paste should be focusable. */
    @Override
    public boolean isFocusable() {
        // Fields with a dialog are clicked to open it rather than typed into, so they never take
        // focus.
        if (dialog != null) {
            return false;
        }
        return isEditable();
    }

    @Override
    public void updateUI() {
        // Always installs the basic text field UI, whatever the current look and feel, so the
        // field looks the same under any theme.
        setUI(new BasicTextFieldUI());
        invalidate();
    }

    protected Color getNormalBackground() {
        return FormDefaults.getFieldBackground();
    }

    protected Color getOverridableBackground() {
        return FormDefaults.getGrayBackground();
    }

    @Override
    public void update(final ModelEvent event) {
        super.update(event);
        // Background is picked after the model update so it reflects the new enabled and
        // overridable state: gray when overridable, the field colour otherwise, and the fallback
        // cell colour when disabled.
        if (isEnabled()) {
            if (isOverridable()) {
                setBackground(getOverridableBackground());
            } else {
                setBackground(getNormalBackground());
            }
        } else {
            setBackground(FormDefaults.getFallbackCellBackground());
        }
    }

    /** Value fields accept the first focus in a FormElement. */
    @Override
    public boolean acceptsFirstFocus() {
        return isEditable();
    }

    protected boolean isEditableOverride() {
        return false;
    }

    @Override
    public void setEditable(final boolean editable) {
        super.setEditable(editable);
        // Opacity follows editability, so read-only fields let the form behind them show through.
        setOpaque(isEditable());
    }

}
