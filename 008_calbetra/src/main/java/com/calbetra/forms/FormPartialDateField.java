package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFPartialDateField;
import com.calbetra.swing.IFSwingUtils;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

/**
 * Partial date field.
 */
public class FormPartialDateField
    extends IFPartialDateField
    implements FormInputComponent
{
	public static final String TAGNAME = "partial-date-field";

    /** Current scale factor. */
    protected double scaleFactor = 1.0;

    /** Unscaled component dimensions. */
    protected int originalX, originalY, originalWidth, originalHeight;

    protected Font font;

    /** Dimensions taking into account the current scaling factor. */
    protected Rectangle scaledBounds;

    /** Determines how the field is displayed. */
    protected int displayMode = 0;

    /**
     * Whether an outline for user entry is exported when the field has
     * no text.
     */
    protected boolean showTemplate = true;

    public FormPartialDateField()
    {
        // default alignment is left
        setHorizontalAlignment(JTextField.LEFT);
        // Mode 3 makes syncFromModel also follow the model's editability.
        updateMode = 3;
        // Unscaled base font; scale always derives from it so repeated scaling does not compound.
        font = FormUtils.getFont(40.0f, false, false);
        FormUtils.initializeTextField(this);
    }

    public void reconnect()
    {
        if (modelObject == null)
            return;

        syncFromModel();
        modelObject.addValueChangedListener(this);
    }

    public int getDisplayMode()
    {
        return displayMode;
    }

    public Rectangle getBounds(double scaleFactor)
    {
        scaledBounds = scaleBounds(scaleFactor);
        return scaledBounds;
    }

    public boolean isPrinted()
    {
        if (displayMode != 1)
            return true;
        else return false;
    }

    public void printScaled(Graphics g)
    {
        if (modelObject != null) {
            // Printing refreshes the text from the model first so the output matches the current
            // value.
            syncFromModel(); 
        } else {
            Log.info("[FormPartialDateField] missing model id: " + modelId);
        }
        String text = getText();
        if (text != null && text.length() > 0) {
            double scale = PrintUtils.getPrintScale();
            Font scaledFont = FormUtils.scaleFont(font, scale);
            g.setFont(scaledFont);
            g.setColor(Color.black);
            // Uses scaledBounds cached by the last getBounds call, so getBounds must be called
            // with the print scale before printing.
            PrintUtils.drawAlignedString(g, scaledBounds, null, text, getHorizontalAlignment());
        }
    }

    public void export(PrintSession session)
    {
        if (modelObject != null) {
            syncFromModel(); 
        } else {
            Log.info("[FormPartialDateField] missing model id: " + modelId);
        }

        if (isVisible()) {
            String text = getText();
            if (text != null && text.length() > 0) {
                double scale = session.getPrintScaleFactor();
                Font scaledFont = FormUtils.scaleFont(font, scale);
                // Like printScaled, relies on scaledBounds from a preceding getBounds call.
                session.drawText(scaledBounds, null, text, 
                        getHorizontalAlignment(), scaledFont);
            } else if (session.isVisible() && showTemplate) {
                // make the template visible for data input
                session.drawCellBorder(scaledBounds, null);
            }
        }
    }

    /**
     * Scrolls the field into view of its parent when it gains the focus.
     */
    public void processFocusEvent(FocusEvent e)
    {
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            // Assumes the parent is a JComponent; a different parent type throws
            // ClassCastException.
            JComponent scrollPane = (JComponent)getParent();
            if(scrollPane != null) {
            scrollPane.scrollRectToVisible(getBounds());
            }
        }
    }
    
    public void readV1Attributes(Element attrs)
    {
        setModelId(V2ComponentFactory.convertIndex(attrs.getAttribute("MODEL_ID")));
        // original bounds stored in mm
        int x1 = Integer.parseInt(attrs.getAttribute("X"));
        int y1 = Integer.parseInt(attrs.getAttribute("Y"));
        int x2 = Integer.parseInt(attrs.getAttribute("WIDTH"));
        int y2 = Integer.parseInt(attrs.getAttribute("HEIGHT"));
        // normal indentation for V1 fields:
        this.originalX = (x1 + 2) * 5;
        this.originalY = y1 * 5;
        this.originalWidth = (x2 - 4) * 5;
        this.originalHeight = y2 * 5;
        int fontSize = 40;
        if (attrs.hasAttribute("FONT_SIZE"))
            fontSize = Integer.parseInt(attrs.getAttribute("FONT_SIZE")) * 5;
        font = FormUtils.getFont(fontSize, false, false);
        if (attrs.hasAttribute("TOOLTIP"))
            setToolTipText(attrs.getAttribute("TOOLTIP"));

        if (attrs.hasAttribute("MAX_YEAR"))
            setMaxYear(Integer.parseInt(attrs.getAttribute("MAX_YEAR")));
        if (attrs.hasAttribute("MIN_YEAR"))
                setMinYear(Integer.parseInt(attrs.getAttribute("MIN_YEAR")));
        if ("RIGHT".equalsIgnoreCase(attrs.getAttribute("ALIGN")))
            setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void readFromDOM(Element attrs, String indexStr)
    {
        // The index is applied further down, after setModelId has stored the raw id.
        setModelId(attrs.getAttribute("model-id"));
        // original bounds stored as millimeters x 5
        originalX = Integer.parseInt(attrs.getAttribute("x"));
        originalY = Integer.parseInt(attrs.getAttribute("y"));
        originalWidth = Integer.parseInt(attrs.getAttribute("width"));
        originalHeight = Integer.parseInt(attrs.getAttribute("height"));
        if (attrs.hasAttribute("show-template"))
            setShowTemplate(!"no".equals(attrs.getAttribute("show-template")));
        // check if print or display attribute is present
        if (attrs.hasAttribute("print")) {
            // "no" means display only
            if ("no".equals(attrs.getAttribute("print")))
                setDisplayMode(1);
        } else if (attrs.hasAttribute("display")) {
            int mode = FormUtils.getDisplayMode(attrs.getAttribute("display"));
            setDisplayMode(mode);
        }
        // Unlike V1, the font size here is already in current units.
        int fontSize = 40;
        if (attrs.hasAttribute("font-size"))
            fontSize = Integer.parseInt(attrs.getAttribute("font-size"));
        font = FormUtils.getFont(fontSize, false, false);
        if (attrs.hasAttribute("tooltip"))
            setToolTipText(attrs.getAttribute("tooltip"));
        // alignment value 10 falls back to left alignment
        if (attrs.hasAttribute("align")) {
            int alignment = Integer.parseInt(attrs.getAttribute("align"));
            // Alignment values are SwingConstants; 10 is treated as left.
            if (alignment == 10)
                alignment = JTextField.LEFT;
            setHorizontalAlignment(alignment);
        }

        if (attrs.hasAttribute("max-year"))
            setMaxYear(Integer.parseInt(attrs.getAttribute("max-year")));

        if (attrs.hasAttribute("min-year"))
            setMinYear(Integer.parseInt(attrs.getAttribute("min-year")));

        if (attrs.hasAttribute("default-year"))
            setDefaultYear(Integer.parseInt(attrs.getAttribute("default-year")));

        if (indexStr != null)
            modelId = V2ComponentFactory.adjustIndex(modelId, indexStr);

        if (attrs.hasAttribute("include-day"))
            setIncludeDay(!"no".equals(attrs.getAttribute("include-day")));

        if (attrs.hasAttribute("include-month"))
            setIncludeMonth(!"no".equals(attrs.getAttribute("include-month")));

        if (attrs.hasAttribute("include-year"))
            setIncludeYear(!"no".equals(attrs.getAttribute("include-year")));

    }

    public void scale(double scaleFactor)
    {
        this.scaleFactor = scaleFactor;
        // Font and bounds are both derived from unscaled values, so scale can be called
        // repeatedly.
        setFont(FormUtils.scaleFont(font, scaleFactor));
        Rectangle scaledBounds = scaleBounds(scaleFactor);
	setBounds(scaledBounds);
    }

    public Rectangle scaleBounds(double scaleFactor)
    {
        int x1 = (int)Math.round(originalX * scaleFactor);
        int y1 = (int)Math.round(originalY * scaleFactor);
        int x2 = (int)Math.round((originalX + originalWidth) * scaleFactor);
        int y2 = (int)Math.round((originalY + originalHeight) * scaleFactor);
        int w = x2 - x1;
        int h = y2 - y1;
        return new Rectangle(x1, y1, w, h);
    }

    public void setDisplayMode(int mode)
    {
        displayMode = mode;
    }

    public void connect(ModelContext context)
    {
        super.connect(context);
        if (modelObject == null) {
            // no model was found for the id; record it for debugging
            FormDebugger.addMark("<date id=\"" + modelId + "\"/>");
        } else {
            FormContainer panel = findEnclosingFormPanel();
            // With a model present, the background follows the enclosing form panel.
            setBackground(panel.getBackgroundColor());
        }
    }

    /**
     * Sets the value from the current value of the date model and, in
     * update mode 3, the enabled state from the model's editability.
     */
    protected void syncFromModel()
    {
        setValue(modelObject.getCurrentValue());
        if (updateMode == 3) {
            boolean isEditable = IFSwingUtils.isBindingEnabled(modelObject);
            setEnabled(isEditable);
        }
    }

    public void valueChanged(ValueChangedEvent e)
    {
        syncFromModel();
    }

    /**
     * Returns the first parent component that is an instance of
     * {@link FormContainer} or <code>null</code> if none has been found.
     */
    protected FormContainer findEnclosingFormPanel()
    {
        Component c = getParent();
        while (c != null) {
            if (c instanceof FormContainer)
                return (FormContainer)c;
            c = c.getParent();
        }
        return null;
    }

    /**
     * Template visibility. When this flag is true, print output contains an
     * outline for user entry.
     * @return <code>true</code> if template outline is rendered.
     */
    public boolean getShowTemplate()
    {
        return showTemplate;
    }

    /**
     * Sets template visibility. When this flag is true, print output contains 
     * an outline for user entry; otherwise nothing is rendered in place of 
     * an empty field.
     * @param visible value to set this flag
     */
    public void setShowTemplate(boolean visible)
    {
        showTemplate = visible;
    }

    public Rectangle getUnscaledBounds()
    {
        return new Rectangle(originalX, originalY, originalWidth, originalHeight);
    }

    public void setUnscaledBounds(Rectangle b)
    {
        originalX = b.x;
        originalY = b.y;
        originalWidth = b.width;
        originalHeight = b.height;
        scale(scaleFactor);
    }

    /**
     * Changes the background opaque flag to correctly reflect if this
     * component gets dynamically enabled/disabled during runtime.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Opacity follows enabled state, so a disabled field shows the parent background.
        setOpaque(enabled);
    }

    /** 
     * Set the updateMode to disabled to prevent this component from 
     * being enabled. 
     */
    public void permanentDisable()
    {
        // Mode 6 keeps syncFromModel from re-enabling the field, since it only touches the enabled
        // state in mode 3.
        updateMode = 6;
        setEnabled(false);
    }

    // Always installs the basic text field UI, independent of the
    // current look and feel.

    public void updateUI()
    {
        // don't need to call super.updateUI() since we are overriding UI
        setUI(new BasicTextFieldUI());
        // The UI change may alter preferred size, so layout is invalidated.
        invalidate();
    }
}
