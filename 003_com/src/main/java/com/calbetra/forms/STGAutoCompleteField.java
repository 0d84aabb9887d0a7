/*
 * Binds an auto-complete text field to a model value and places it on a form page using layout
 * coordinates stored unscaled. Attributes come from an XML element through readV1Attributes or
 * readFromDOM. scale and getBounds(double) then turn the stored rectangle into screen or output
 * pixels through scaleBounds. connect and reconnect tie the field to its model value, after which
 * refreshValue copies in the display value and, in enable mode 3, sets the enabled state from the
 * model. printScaled and export draw into the rectangle last returned by getBounds(double), so
 * that call has to come first.
 */
package com.calbetra.forms;

import com.calbetra.common.Log;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.SpreadPanel;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFSwingUtils;
import com.calbetra.swing.event.ValueChangedEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

/**
 * Text fields that allow auto completion or restriction to certain value lists.
 */
public class STGAutoCompleteField extends IFAutoCompleteField implements FormInputComponent
{
    /******************************************************************************************/

    public static final String TAGNAME = "autocomplete-field";

    /**
     * Last factor passed to scale; setUnscaledBounds reuses it to lay the field out again after
     * its stored rectangle changes.
     */
    protected double scaleFactor = 1.0;

    /**
     * Position and size in form units before scaling; every scaled rectangle is derived from these
     * four values.
     */
    protected int unscaledX;
    protected int unscaledY;
    protected int unscaledWidth;
    protected int unscaledHeight;
    /**
     * Unscaled font. scale, printScaled and export each derive a scaled copy from it, so setFont
     * only ever receives a scaled copy.
     */
    protected Font font;
    /**
     * Rectangle from the most recent getBounds(double). It is null until that runs, and the
     * drawing methods use it as their target.
     */
    protected Rectangle bounds;

    /**
     * modes for visibility and editability,
     * use the FormUtils for translations from String
     */
    protected int displayMode = 0;

    /**
     * When true and the field is empty, export draws a cell border if the renderer reports
     * isAborted(). readFromDOM clears it for show-template="no".
     */
    protected boolean showTemplate = true;

    /******************************************************************************************/

    public STGAutoCompleteField()
    {
        // enableMode 3 lets refreshValue set the enabled state from the model. Font size 40 is the
        // same default the readers fall back to.
        setHorizontalAlignment(LEFT);
        enableMode = 3;
        font = FormUtils.getFont(40, false, false);
        FormUtils.initializeTextField(this);
    }

    /******************************************************************************************/

    public void reconnect()
    {
        // Without a model value nothing is refreshed or listened to. The listener is added after
        // the refresh, so the first value is set directly and not through valueChanged.
        if (modelValue == null) return;
        refreshValue();
        modelValue.addValueChangedListener(this);
    }

    /******************************************************************************************/

    public int getDisplayMode()
    {
        return displayMode;
    }

    /******************************************************************************************/

    public Rectangle getBounds(double magnification)
    {
        // Also stores the result in bounds for printScaled and export.
        bounds = scaleBounds(magnification);
        return bounds;
    }

    /******************************************************************************************/

    public boolean isPrinted()
    {
        // Display mode 1 is the only mode that keeps the field out of print output; readFromDOM
        // sets it for print="no".
        if (displayMode != 1) return true;
        return false;
    }

    /******************************************************************************************/

    public void printScaled(Graphics g)
    {
        // Reloads the model value before drawing so the output shows the current value. Without a
        // model, a warning is logged and whatever text the field holds is drawn.
        if (modelValue != null)
        {
            refreshValue();
        }
        else
        {
            Log.warn("[STGAutoCompleteField] missing model id: "+modelId);
        }
        // The font is scaled by the print scale, while bounds keeps the scale that was given to
        // getBounds(double).
        g.setFont(FormUtils.scaleFont(font, PrintUtils.getScale()));
        g.setColor(Color.black);
        PrintUtils.drawText(g, bounds, null, getText(), getHorizontalAlignment());
    }

    /******************************************************************************************/

    public void export(PrintRenderer renderer)
    {
        if (modelValue != null)
        {
            refreshValue();
        }
        else
        {
            Log.warn("[STGAutoCompleteField] missing model id: "+modelId);
        }
    
        String text = getText();
        // Null or empty text draws nothing, unless the renderer reports isAborted() and
        // showTemplate is on; then only the cell border is drawn.
        if ((text != null) && (text.length() > 0))
        {
            Font renderFont = FormUtils.scaleFont(font, renderer.getScale());
            renderer.drawText(bounds, null, text, getHorizontalAlignment(), renderFont);
        }
        else if (renderer.isAborted() && showTemplate)
        {
            renderer.drawCellBorder(bounds, null);
        }
    }

    /******************************************************************************************/

    public void processFocusEvent(FocusEvent e)
    {
        // After normal focus handling, gaining focus asks the parent to scroll the field's bounds,
        // which are in the parent's coordinates, into view. The parent must be a JComponent, or
        // the cast fails.
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED)
        {
            JComponent container = (JComponent)(getParent());
            if (container != null)
            {
                container.scrollRectToVisible(getBounds());
            }
        }
    }

    /******************************************************************************************/

    public void readV1Attributes(Element element)
    {
        // In the older format, coordinates are multiplied by 5, with x shifted by 2 and width
        // reduced by 4 beforehand. For example, X=10 and WIDTH=20 give unscaledX=60 and
        // unscaledWidth=80. A missing or non-numeric coordinate makes parseInt throw
        // NumberFormatException.
        setModelId(V2ComponentFactory.convertIndex (element.getAttribute("MODEL_ID")));
        unscaledX = (Integer.parseInt(element.getAttribute("X")) + 2) * 5;
        unscaledY = Integer.parseInt(element.getAttribute("Y")) * 5;
        unscaledWidth = (Integer.parseInt(element.getAttribute("WIDTH")) - 4) * 5;
        unscaledHeight = Integer.parseInt(element.getAttribute("HEIGHT")) * 5;

        if (element.hasAttribute("REJECTION_MESSAGE"))
        {
            setRestrictionMessage(element.getAttribute("REJECTION_MESSAGE"));
        }
        if (element.hasAttribute("REJECT_UNKNOWN"))
        {
            // Only the exact value YES restricts input; any other value turns the restriction off.
            setRestrictToEntries(("YES").equals(element.getAttribute("REJECT_UNKNOWN")));
        }
        if (element.hasAttribute("KNOWN_ENTRIES"))
        {
            setKnownEntryList(element.getAttribute("KNOWN_ENTRIES"));
        }

        int fontSize = 40;
        if (element.hasAttribute("FONT_SIZE"))
        {
            // Older font sizes are multiplied by 5 as well, so 8 becomes 40, the default.
            fontSize = Integer.parseInt(element.getAttribute("FONT_SIZE")) * 5;
        }
        font = FormUtils.getFont(fontSize, false, false);

        if (element.hasAttribute("TOOLTIP"))
        {
            setToolTipText(element.getAttribute("TOOLTIP"));
        }

        // Only RIGHT, in any letter case, changes the alignment; other values keep the LEFT set by
        // the constructor.
        if ("RIGHT".equalsIgnoreCase(element.getAttribute("ALIGN")))
        {
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /******************************************************************************************/

    public void readFromDOM(Element element, String groupId)
    {
        // In the newer format, coordinates and font size are read as given, with no conversion.
        setModelId(element.getAttribute("model-id"));
        unscaledX = Integer.parseInt(element.getAttribute("x"));
        unscaledY = Integer.parseInt(element.getAttribute("y"));
        unscaledWidth = Integer.parseInt(element.getAttribute("width"));
        unscaledHeight = Integer.parseInt(element.getAttribute("height"));

        if (element.hasAttribute("show-template"))
        {
            // Any value other than exactly "no" turns the template on.
            setShowTemplate(!"no".equals(element.getAttribute("show-template")));
        }
        if (element.hasAttribute("rejection-message"))
        {
            setRestrictionMessage(element.getAttribute("rejection-message"));
        }
        if (element.hasAttribute("reject-unknown"))
        {
            setRestrictToEntries(("yes").equals(element.getAttribute("reject-unknown")));
        }
        if (element.hasAttribute("known-entries"))
        {
            setKnownEntryList(element.getAttribute("known-entries"));
        }

        int fontSize = 40;
        if (element.hasAttribute("font-size"))
        {
            fontSize = Integer.parseInt(element.getAttribute("font-size"));
        }
        font = FormUtils.getFont(fontSize, false, false);

        if (element.hasAttribute("tooltip"))
        {
            setToolTipText(element.getAttribute("tooltip"));
        }

        if (element.hasAttribute("align"))
        {
            int align = Integer.parseInt(element.getAttribute("align"));
            // The value is a SwingConstants code. LEADING is mapped to LEFT, and other codes are
            // passed on unchecked.
            if (align == SwingConstants.LEADING) align = SwingConstants.LEFT;
            setHorizontalAlignment(align);
        }

        // If a print attribute exists, the display attribute is ignored even when print is not
        // "no"; print="yes" therefore keeps the current display mode.
        if (element.hasAttribute("print"))
        {
            if ("no".equals(element.getAttribute("print")))
            {
                setDisplayMode(1);
            }
        }
        else if (element.hasAttribute("display"))
        {
            setDisplayMode(FormUtils.getDisplayMode(element.getAttribute("display")));
        }

        if (groupId != null)
        {
            // Group membership rewrites the model id after it was set. The field is assigned
            // directly, so setModelId does not run again.
            modelId = V2ComponentFactory.adjustIndex(modelId, groupId);
        }
    }

    /******************************************************************************************/

    public void scale(double factor)
    {
        // The stored factor lets setUnscaledBounds apply the same scale again later.
        scaleFactor = factor;
        setFont(FormUtils.scaleFont(font, factor));
        setBounds(scaleBounds(factor));
    }

    /******************************************************************************************/

    public Rectangle scaleBounds(double factor)
    {
        // Edges are rounded instead of the size, so fields that share an edge in form units still
        // touch after scaling. For example, x=11, width=11 and factor 1.5 give
        // left=round(16.5)=17, right=round(33.0)=33 and width 16, whereas rounding the width alone
        // would give 17.
        int left = (int)Math.round(unscaledX * factor);
        int top = (int)Math.round(unscaledY * factor);
        int right = (int)Math.round((unscaledX + unscaledWidth) * factor);
        int bottom = (int)Math.round((unscaledY + unscaledHeight) * factor);
        return new Rectangle(left, top, right - left, bottom - top);
    }

    /******************************************************************************************/

    public void setDisplayMode(int displayMode)
    {
        this.displayMode = displayMode;
    }

    /******************************************************************************************/

    public void connect(IFModel model)
    {
        // After the superclass connects, a missing model value is reported to FormDebugger with
        // the model id. An enabled field takes the paper colour of its enclosing SpreadPanel.
        super.connect(model);

        if (modelValue == null)
        {
            FormDebugger.addMark("<string id=\"" + modelId + "\"/>");
        }
        else
        {
            if (isEnabled())
            {
                setBackground(findFormContainer().getPaperColor());
            }
        }
    }

    /******************************************************************************************/

    protected void refreshValue()
    {
        // Needs a non-null modelValue. Only in enable mode 3 does the model decide editability;
        // permanentDisable sets mode 6, so later refreshes keep the field disabled.
        setValue(modelValue.getDisplayValue());
        if (enableMode == 3)
        {
            setEnabled(IFSwingUtils.isEditable(modelValue));
        }         
    }

    /******************************************************************************************/

    public void valueChanged(ValueChangedEvent event)
    {
        refreshValue();
    }

    /******************************************************************************************/

    protected SpreadPanel findFormContainer()
    {
        // Walks up the parent chain to the nearest SpreadPanel and returns null when there is
        // none.
        Component container = getParent();
        while (container != null)
        {
            if (container instanceof SpreadPanel)
            {
                return (SpreadPanel)container;
            }
            container = container.getParent();
        }
        return null;
    }

    /******************************************************************************************/

    public boolean getShowTemplate()
    {
        return showTemplate;
    }

    /******************************************************************************************/

    public void setShowTemplate(boolean showTemplate)
    {
        this.showTemplate = showTemplate;
    }

    /******************************************************************************************/

    public Rectangle getUnscaledBounds()
    {
        return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
    }

    /******************************************************************************************/

    public void setUnscaledBounds(Rectangle bounds)
    {
        // Applies the last scale factor again so the on-screen bounds follow the new rectangle at
        // once.
        unscaledX = bounds.x;
        unscaledY = bounds.y;
        unscaledWidth = bounds.width;
        unscaledHeight = bounds.height;
        scale(scaleFactor);
    }

    /******************************************************************************************/

    public void setEnabled(boolean enabled)
    {
        // Opacity follows the enabled state, so a disabled field lets its container's background
        // show through.
        super.setEnabled(enabled);
        setOpaque(enabled);
    }

    /******************************************************************************************/

    public void permanentDisable()
    {
        // Mode 6 stops refreshValue from enabling the field again from the model.
        enableMode = 6;
        setEnabled(false);
    }

    /******************************************************************************************/
    /**
     * use a plain (non themed) text field UI
     */
    public void updateUI()
    {
        // Sets the basic text field UI whatever the current look and feel, so theme changes do not
        // restyle the field.
        setUI(new BasicTextFieldUI());
        invalidate();
    }
    
    /******************************************************************************************/
    /******************************************************************************************/
    public void setKnownEntryList(String knownEntries)
    {
        // knownEntries must not be null, or startsWith throws.
        if (knownEntries.startsWith("/"))
        {
            // values starting with a slash are handled by the superclass
            super.setKnownEntryList(knownEntries);
        }
        else
        {
            try
            {
                // otherwise the value names a Collection class to instantiate
                Class entryClass = Class.forName(knownEntries);
                // The named class is loaded and built with its no-argument constructor. Load or
                // construction failures are printed and leave the entries unchanged. A class that
                // is not a Collection makes the cast throw ClassCastException, which is not caught
                // here.
                Collection entries = (Collection) entryClass.newInstance();
                setEntries(entries);
            }
            catch (InstantiationException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
        }
    }
    /******************************************************************************************/
    /******************************************************************************************/
}
