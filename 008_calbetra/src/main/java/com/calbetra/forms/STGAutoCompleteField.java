/*
 * Binds an autocomplete text field to a model value, and lays it out, prints it and exports it on
 * a scalable form. readV1Attributes or readFromDOM reads geometry and font from an element into
 * unscaled units, and scale or getBounds(double) turns them into pixel rectangles.
 * getBounds(double) is the only place the bounds field is assigned, so it must run before
 * printScaled or export. Once connect or reconnect attaches the model object, refreshFromModel
 * copies its value into the field on every value change, and also its enabled state while
 * updateMode is 3.
 */
package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFSwingUtils;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

public class STGAutoCompleteField extends IFAutoCompleteField implements
        FormInputComponent {

    public static final String TAGNAME = "autocomplete-field";

    /**
     * Last factor passed to scale; setUnscaledBounds applies it again after new geometry is set.
     */
    protected double scaleFactor = 1.0;

    /**
     * Unscaled geometry in form units; V1 input is multiplied by 5 as it is read.
     */
    protected int unscaledX;

    protected int unscaledY;

    protected int unscaledWidth;

    protected int unscaledHeight;

    /**
     * Unscaled font; scale derives the screen font from it, and print and export derive their own
     * scaled copies.
     */
    protected Font font;

    /**
     * Rectangle used by printScaled and export; only getBounds(double) assigns it.
     */
    protected Rectangle bounds;

    /**
     * A value of 1 marks the field as not printed; readFromDOM sets it from the print or display
     * attribute.
     */
    protected int displayMode = 0;

    /**
     * When true, export draws a cell border for an empty field on a visible session.
     */
    protected boolean showTemplate = true;

    public STGAutoCompleteField() {
        super();
        setHorizontalAlignment(LEFT);
        // With updateMode 3, refreshFromModel follows the binding's enabled state;
        // permanentDisable replaces it with 6.
        this.updateMode = 3;
        // Size 40 is also the default both readers use when no font size attribute is present.
        this.font = FormUtils.getFont(40, false, false);
        FormUtils.initializeTextField(this);
	}

    @Override
    public void reconnect() {
        if (modelObject == null) {
            return;
        }
        // The refresh comes before the listener is added, so the field shows the model's current
        // value before change events start arriving.
        refreshFromModel();
        modelObject.addValueChangedListener(this);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public Rectangle getBounds(double scaleFactor) {
        bounds = scaleBounds(scaleFactor);
        return bounds;
    }

    public boolean isPrinted() {
        return displayMode != 1;
    }

    public void printScaled(Graphics g) {
        if (modelObject != null) {
            refreshFromModel();
        } else {
            // Printing still goes ahead with whatever text the field already holds.
            Log.info("[STGAutoCompleteField] missing model id: " + modelId);
        }
        // The font follows the global print scale rather than scaleFactor, so on-screen zoom does
        // not change the printed size.
        g.setFont(FormUtils.scaleFont(font, PrintUtils.getPrintScale()));
        g.setColor(Color.black);

        PrintUtils
                .drawAlignedString(g, bounds, null, getText(), getHorizontalAlignment());
    }

    public void export(PrintSession session) {
        if (modelObject != null) {
            refreshFromModel();
        } else {
            Log.info("[STGAutoCompleteField] missing model id: " + modelId);
        }
        // The refresh runs even for a hidden field; only the drawing is skipped.
        if (!isVisible()) {
            return;
        }
        // draw label
        String label = getText();
        if (label != null && label.length() > 0) {
            Font exportFont = FormUtils.scaleFont(font, session.getPrintScaleFactor());
            session.drawText(bounds,
                    null,
                    label,
                    getHorizontalAlignment(),
                    exportFont);
        } else if (session.isVisible() && showTemplate) {
            // empty field: draw the cell border as a template
            session.drawCellBorder(bounds, null);
        }
    }

    @Override
    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            // The parent must be a JComponent; getBounds() is in parent coordinates, which is what
            // scrollRectToVisible on the parent expects.
            JComponent parent = (JComponent) this.getParent();
            if (parent != null) {
                parent.scrollRectToVisible(getBounds());
            }
        }
    }

    public void readV1Attributes(Element e) {
        setModelId(V2ComponentFactory.convertIndex(e.getAttribute("MODEL_ID")));
        // Each V1 unit is 5 unscaled units, and the field is inset: X moves right by 2 and WIDTH
        // shrinks by 4 before multiplying, so X=10, WIDTH=40 give unscaledX 60 and unscaledWidth
        // 180.
        unscaledX = (Integer.parseInt(e.getAttribute("X")) + 2)
                * 5;
        unscaledY = (Integer.parseInt(e.getAttribute("Y")))
                * 5;
        unscaledWidth = (Integer.parseInt(e.getAttribute("WIDTH")) - 4)
                * 5;
        unscaledHeight = (Integer.parseInt(e.getAttribute("HEIGHT")))
                * 5;
        if (e.hasAttribute("REJECTION_MESSAGE")) {
            setPrefix(e.getAttribute("REJECTION_MESSAGE"));
        }
        if (e.hasAttribute("REJECT_UNKNOWN")) {
            // Only the exact upper-case "YES" enables it; any other value disables it.
            setAutoCompleteEnabled("YES".equals(e
                    .getAttribute("REJECT_UNKNOWN")));
        }
        if (e.hasAttribute("KNOWN_ENTRIES")) {
            setKnownEntryList(e.getAttribute("KNOWN_ENTRIES"));
        }
        int fontSize = 40;
        if (e.hasAttribute("FONT_SIZE")) {
            // V1 font sizes scale by 5 like the geometry, so FONT_SIZE 8 gives the default 40.
            fontSize = Integer.parseInt(e.getAttribute("FONT_SIZE"))
                    * 5;
        }
        font = FormUtils.getFont(fontSize, false, false);
        if (e.hasAttribute("TOOLTIP")) {
            setToolTipText(e.getAttribute("TOOLTIP"));
        }
        // Any ALIGN value other than RIGHT (ignoring case) keeps the LEFT alignment set in the
        // constructor.
        if ("RIGHT".equalsIgnoreCase(e.getAttribute("ALIGN"))) {
            setHorizontalAlignment(RIGHT);
        }
    }

    public void readFromDOM(Element e, String indexPrefix) {
        setModelId(e.getAttribute("model-id"));
        // V2 values are already unscaled units; a missing or non-numeric x, y, width or height
        // makes parseInt throw NumberFormatException.
        unscaledX = Integer.parseInt(e.getAttribute("x"));
        unscaledY = Integer.parseInt(e.getAttribute("y"));
        unscaledWidth = Integer.parseInt(e.getAttribute("width"));
        unscaledHeight = Integer.parseInt(e.getAttribute("height"));
        if (e.hasAttribute("show-template")) {
            // Only the exact value "no" hides the template; any other value turns it on.
            setShowTemplate(!"no".equals(e.getAttribute("show-template")));
        }
        if (e.hasAttribute("rejection-message")) {
            setPrefix(e.getAttribute("rejection-message"));
        }
        if (e.hasAttribute("reject-unknown")) {
            setAutoCompleteEnabled("yes".equals(e.getAttribute("reject-unknown")));
        }
        if (e.hasAttribute("known-entries")) {
            setKnownEntryList(e.getAttribute("known-entries"));
        }
        int fontSize = 40;
        if (e.hasAttribute("font-size")) {
            fontSize = Integer.parseInt(e.getAttribute("font-size"));
        }
        font = FormUtils.getFont(fontSize, false, false);
        if (e.hasAttribute("tooltip")) {
            setToolTipText(e.getAttribute("tooltip"));
        }
        if (e.hasAttribute("align")) {
            int align = Integer.parseInt(e.getAttribute("align"));
            // an alignment value of 10 is treated as left alignment
            if (align == 10) {
                align = LEFT;
            }
            setHorizontalAlignment(align);
        }

        // When a print attribute is present it takes precedence, and display is ignored even if
        // print is not "no".
        if (e.hasAttribute("print")) {
            if ("no".equals(e.getAttribute("print"))) {
                setDisplayMode(1);
            }
        } else if (e.hasAttribute("display")) {
            setDisplayMode(FormUtils.getDisplayMode(e.getAttribute("display")));
        }
        if (indexPrefix != null) {
            // Replaces, in place, the id that setModelId set at the top of this method.
            modelId = V2ComponentFactory.adjustIndex(modelId, indexPrefix);
        }

    }

    public void scale(double scaleFactor) {
        this.scaleFactor = scaleFactor;
        // scaleFactor is stored so that setUnscaledBounds can rescale later.
        setFont(FormUtils.scaleFont(font, scaleFactor));
        setBounds(scaleBounds(scaleFactor));
    }

    public Rectangle scaleBounds(double scaleFactor) {
        // Each edge is rounded separately and the size is derived from the edges, so fields
        // sharing an edge stay flush: x=3, width=3 at 0.5 give x=round(1.5)=2, right=round(3.0)=3,
        // width 1.
        int x = (int) Math.round((unscaledX * scaleFactor));
        int y = (int) Math.round((unscaledY * scaleFactor));
        int right = (int) Math.round((unscaledX + unscaledWidth) * scaleFactor);
        int bottom = (int) Math
                .round((unscaledY + unscaledHeight) * scaleFactor);
        return new Rectangle(x, y, right - x, bottom - y);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    @Override
    public void connect(ModelContext ctx) {
        super.connect(ctx);
        // An unbound field is recorded with FormDebugger as a string id mark.
        if (modelObject == null) {
            FormDebugger.addMark("<string id=\"" + modelId + "\"/>");
        } else {
            // Needs an enclosing FormContainer, because findFormContainer returns null when there
            // is none; a disabled field keeps its background.
            if (this.isEnabled()) setBackground(findFormContainer().getBackgroundColor());
        }
	}

    protected void refreshFromModel() {
        setValue(modelObject.getCurrentValue());
        // Only mode 3 syncs the enabled state, so after permanentDisable (mode 6) the field stays
        // disabled.
        if (updateMode == 3) {
            this.setEnabled(IFSwingUtils.isBindingEnabled(modelObject));
        }
    }

    @Override
    public void valueChanged(ValueChangedEvent event) {
        refreshFromModel();
    }

    protected FormContainer findFormContainer() {
        // Walks up the ancestors to the nearest FormContainer; returns null at the top of the
        // tree.
        Component c = getParent();
        while (c != null) {
            if (c instanceof FormContainer)
                return (FormContainer) c;
            c = c.getParent();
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
        scale(scaleFactor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled field paints no background, so the form shows through it.
        setOpaque(enabled);
    }

    public void permanentDisable() {
        this.updateMode = 6;
        this.setEnabled(false);
    }

    /**
     * Always uses the basic text field UI.
     */
    @Override
    public void updateUI() {
        this.setUI(new javax.swing.plaf.basic.BasicTextFieldUI());
        // Invalidated so that layout runs again with the new UI.
        invalidate();
    }

    @Override
    public void setKnownEntryList(String listURLOrClassname) {
        // A value with a leading slash goes to the superclass as a list location; any other value
        // is taken as a class name.
        if (listURLOrClassname.startsWith("/")) {
          super.setKnownEntryList(listURLOrClassname);
        } else {
          try {
            // The class needs an accessible no-arg constructor and must be a Collection. Load and
            // instantiation failures are printed and the entries are left as they were, while a
            // class that is not a Collection throws ClassCastException out of this method.
            Class klass = Class.forName(listURLOrClassname);
            setEntries((Collection) klass.newInstance());
          } catch (InstantiationException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          } catch (ClassNotFoundException e) {
            e.printStackTrace();
          }
        }
    }

}
