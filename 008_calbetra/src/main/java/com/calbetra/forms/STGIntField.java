/*
 * An integer input field on a form, tied to a model object through modelId, which shows, edits,
 * prints and exports that object's value. readFromDOM or readV1Attributes set the geometry, font
 * and options in unscaled units, and scale turns them into pixel bounds and a scaled font. After
 * connect, updateFromModel pulls the value in and, when updateMode is 3, sets the enabled state
 * and colours; writeModelValue pushes edits back and then runs the optional change processor. A
 * FormFieldHelper, created when the node names a dialog class or has children, takes over mouse
 * clicks, removes the field from focus traversal and changes the cursor.
 */
package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.util.Log;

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
import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

public class STGIntField extends IFIntegerField implements FormInputComponent {

    private static final long serialVersionUID = 8563449232786055201L;
	public static final String TAGNAME = "integer-field";

    /**
     * Holds the last factor passed to scale, which setUnscaledBounds reapplies.
     */
    protected double scaleFactor = 1;

    protected int unscaledX;
    protected int unscaledY;
    protected int unscaledWidth;
    protected int unscaledHeight;
    /**
     * The unscaled base font. scale derives the on-screen font from it, and each print path
     * derives its own scaled copy.
     */
    protected Font font;
    /**
     * Set only by getBounds(scale), yet printScaled and export draw into it, so getBounds must run
     * before either of them.
     */
    protected Rectangle lastBounds;

    // 0 = display and print, 1 = display only, 2 = print only
    protected int displayMode = 0;
    /**
     * When true, export draws an empty cell border for a field with no text.
     */
    protected boolean showTemplate = true;

    protected FormFieldHelper formFieldHelper= null;

    /**
     * Set from the on-change attribute; the instance is created only once connect finds a model
     * object.
     */
    protected String changeProcessorClassName;

    protected FCChangeProcessor changeProcessor;

    

    /**
     * updateMode 3 lets updateFromModel manage the enabled state and colours. The cursor is set
     * here while no helper exists, so it is the superclass cursor.
     */
    public STGIntField() {
        super();
        updateMode = 3;
        font = FormUtils.getFont(40.0F, false, false);
        FormUtils.initializeTextField(this);
        setCursor(getComponentCursor());
    }

    /**
     * Does nothing until a model object is bound; otherwise it refreshes the text and registers
     * for change events again.
     */
    public void reconnect() {
        if (modelObject == null)
            return;

        updateFromModel();
        modelObject.addValueChangedListener(this);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public Rectangle getBounds(double scale) {
        lastBounds = scaleBounds(scale);
        return lastBounds;
    }

    /**
     * Print-only mode 2 counts as printed, just like mode 0.
     */
    public boolean isPrinted() {
        return (displayMode != 1);
    }

    public void printScaled(Graphics g) {

        Font adjustedFont = null;
        boolean changed = false;
     
        // Without a model object the current text is still printed; only the bold decision is
        // lost.
        if (modelObject != null) {
            updateFromModel();
            changed = modelObject.isValid();            
        } else {
            Log.info("[STGIntField] missing model id: " + modelId);
        }

        String value = getText();
        
        // An empty field prints nothing at all, not even a border.
        if (value == null || value.length() <= 0)
            return;

        // For rotated text, apostrophes become spaces and a leading minus is set apart, so
        // "-1'234" prints as "- 1 234".
        if (PrintUtils.isTextRotated()) {
            value = value.replace('\'', ' ');

            if (value.startsWith("-"))
                value = "- " + value.substring(1);
        }

        // if this model id has been overridden
        // in _this specific form_ render the value bold.

        if (!changed || PrintUtils.isTextRotated()) {
            adjustedFont = FormUtils.scaleFont(font, PrintUtils.getPrintScale());
        } else {
            Font boldFont = FormUtils.getFont(font.getName(), Font.BOLD, font.getSize2D());
            adjustedFont = FormUtils.scaleFont(boldFont, PrintUtils.getPrintScale());
        }

        g.setFont(adjustedFont);
        g.setColor(Color.black);
        PrintUtils.drawAlignedString(g, lastBounds, null, value, getHorizontalAlignment());
    }

    // PrintSession version of the above --------------------------------------------

    public void export(PrintSession badger) {

        Font adjustedFont = null;
        boolean changed = false;

        if (modelObject != null) {
            updateFromModel();
            changed = modelObject.isValid();
        } else {
            Log.info("[STGIntField] missing model id: " + modelId);
        }

        // only "print" if the component is visible
        if (!isVisible())
            return;

        String value = getText();

        if (value == null || value.length() <= 0) {
            if ((badger.isActive()) && showTemplate)
                badger.drawCellBorder(lastBounds, null);
            return;
        }

        if (badger.isReady()) {
            value = value.replace('\'', ' ');

            if (value.startsWith("-"))
                value = "- " + value.substring(1);
        }

        // Unlike printScaled, the bold choice here does not depend on rotation.
        if (changed) {
            Font boldFont = FormUtils.getFont(font.getName(), Font.BOLD, font.getSize2D());
            adjustedFont = FormUtils.scaleFont(boldFont, badger.getPrintScaleFactor());
        } else {
            adjustedFont = FormUtils.scaleFont(font, badger.getPrintScaleFactor());
        }

        badger.drawText(lastBounds, null, value, getHorizontalAlignment(), adjustedFont);
    }

    // ----------------------------------------------------------------------
    //
    // Painting/printing routines
    //
    public void doPaint(Graphics g)  {
        super.paint(g);
    }

    /**
     * In print-only mode 2 the field keeps its bounds but paint draws nothing.
     */
    public boolean isPainted() {
        return (displayMode != 2);
    }

    public void paint(Graphics g) {
        if (isPainted()) {
            doPaint(g);
        }
    }

    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);

        // Only focus gain scrolls. Tabbing into a field below the visible area scrolls the parent
        // so the whole field comes into view.
        if (e.getID() != FocusEvent.FOCUS_GAINED)
            return;

        JComponent parent = (JComponent) getParent();

        if (parent != null) {
            parent.scrollRectToVisible(getBounds());
        }
    }

    // ----------------------------------------------------------------------
    // Reading and writing (from DOM)
    //

    public void readV1Attributes(Element node) {
        ////////////////////////////////////////////////
        //
        //          Model Index
        //
        setModelId(V2ComponentFactory.convertIndex(node.getAttribute("MODEL_ID")));

        ////////////////////////////////////////////////
        //
        //          Geometry
        //
        //          The longs require adjustment of both origin 
        //          and size.
        //
        //          V1 coordinates need to be multiplied by 5.
        //
        //

        unscaledX = (Integer.parseInt(node.getAttribute("X")) + 2) * 5;
        unscaledY = (Integer.parseInt(node.getAttribute("Y"))) * 5;
        // Together with the x offset, the field is inset by 2 V1 units on each side. X=10,
        // WIDTH=30 gives unscaledX 60 and unscaledWidth 130, so the right edge moves from 200 to
        // 190.
        unscaledWidth = (Integer.parseInt(node.getAttribute("WIDTH")) - 4) * 5;
        unscaledHeight = (Integer.parseInt(node.getAttribute("HEIGHT"))) * 5;

        //////////////////////////////////////////////////
        //
        //          Attributes
        //
        if ("LEFT".equalsIgnoreCase(node.getAttribute("ALIGN")))
            setHorizontalAlignment(LEFT);

        //////////////////////////////////////////////////
        //
        //          Font
        //

        int fontSize = 40;
        boolean boldFlag = "yes".equals(node.getAttribute("bold"));

        if (node.hasAttribute("FONT_SIZE")) {
            // FONT_SIZE is in V1 units, so 8 becomes 40. Without it the size stays 40.
            fontSize = Integer.parseInt (node.getAttribute("FONT_SIZE")) * 5;
        }

        font = FormUtils.getFont(fontSize, boldFlag, false);

        //////////////////////////////////////////////////
        //
        //          Misc
        //
        if (node.hasAttribute("TOOLTIP"))
            setToolTipText(node.getAttribute("TOOLTIP"));

        if (node.hasAttribute("MAX_VAL"))
            setMaxValue(Long.parseLong(node.getAttribute("MAX_VAL")));

        if (node.hasAttribute("MIN_VAL"))
            setMinValue(Long.parseLong(node.getAttribute("MIN_VAL")));

        // only sep_orders=NO turns grouping off
        if (node.hasAttribute("SEP_ORDERS")) {
            setGrouping(!"NO".equalsIgnoreCase(node.getAttribute("SEP_ORDERS")));
        }
    }

    /**
     * modelId is set first and adjusted for lineage near the end, so the field ends up bound to
     * the adjusted id.
     */
    public void readFromDOM(Element node, String lineage) {
        ////////////////////////////////////////////////
        //
        //          Model Index
        //
        setModelId(node.getAttribute("model-id"));

        // 
        //          Geometry
        //
        //
        unscaledX = Integer.parseInt(node.getAttribute("x"));
        unscaledY = Integer.parseInt(node.getAttribute("y"));
        unscaledWidth = Integer.parseInt(node.getAttribute("width"));
        unscaledHeight = Integer.parseInt(node.getAttribute("height"));
    
        if (node.hasAttribute("show-template")) {
            setShowTemplate(!"no".equals(node.getAttribute("show-template")));
        }

        // print="no" wins over display. A print attribute with any other value leaves displayMode
        // unchanged, and display is then ignored.
        if (node.hasAttribute("print")) {
            String val = node.getAttribute("print");
        
            if ("no".equals(val)) {
                setDisplayMode(1);
            }
        
        } else if (node.hasAttribute("display")) {
            String val = node.getAttribute("display");
            int displayMode = FormUtils.getDisplayMode(val);
            setDisplayMode(displayMode);
        }
    
        boolean isBold = "yes".equals(node.getAttribute("bold"));
        boolean isItalic = "yes".equals(node.getAttribute("italic"));
    
        int fontSize = 40;

        if (node.hasAttribute("on-change")) {
            setChangeProcessorClass(node.getAttribute("on-change"));
        }
    
        if (node.hasAttribute("font-size")) {
            fontSize = Integer.parseInt (node.getAttribute("font-size"));
        }
    
        font = FormUtils.getFont(fontSize, isBold, isItalic);
    
        if (node.hasAttribute("tooltip"))
            setToolTipText(node.getAttribute("tooltip"));

        if (node.hasAttribute("align"))
            setHorizontalAlignment(Integer.parseInt(node.getAttribute("align")));
    
        // max-value goes through Long.parseLong, so a decimal such as "10.5" throws
        // NumberFormatException out of readFromDOM.
        if (node.hasAttribute("max-value"))
            setMaxValue(Long.parseLong(node.getAttribute("max-value")));
    
        if (node.hasAttribute("min-value")) {
            String min = node.getAttribute("min-value");
        
            if ( "NaN".equals(min))
                setMinValue(Double.NaN);
            else {
                try {
                    // Parsed as a double and truncated toward zero, so "-3.7" sets -3. A malformed
                    // value is logged, and the minimum is left as it was.
                    setMinValue(new Double(min).longValue());
                } catch (NumberFormatException e) {
                    Log.errorThrowable(e);
                }
            }
        }
    
        // getAttribute returns an empty string when the attribute is absent, so grouping stays on
        // unless the value is exactly "no".
        setGrouping(!"no".equals(node.getAttribute("grouping")));
    
        // data-kind takes precedence, and year is consulted only when data-kind is absent.
        if (node.hasAttribute("data-kind")) {
            setMode(Integer.parseInt(node.getAttribute("data-kind")));
        }  else if (node.hasAttribute("year")) {
            // 2 = year, 0 = plain integer
            setMode("yes".equals(node.getAttribute("year")) ? 2 : 0);
        }
    
        if (lineage != null) {
            modelId = V2ComponentFactory.adjustIndex(modelId,lineage);
        }
    
        // hasChildNodes counts any child, including whitespace text, so any content inside the
        // element creates a helper.
        if (node.hasAttribute("dialog-class") || node.hasChildNodes()) {
            formFieldHelper= new FormFieldHelper(node);
        }
    }

    /**
     * Font and bounds are both rebuilt from unscaled values, so repeated calls do not compound the
     * scaling.
     */
    public void scale(double scale) {
        scaleFactor = scale;
        setFont(FormUtils.scaleFont(font, scale));
        setBounds(scaleBounds(scale));  
    }

    /**
     * Rounds both edges and subtracts, as in the image component, so adjacent fields share pixel
     * edges exactly.
     */
    public Rectangle scaleBounds(double scale) {
        int x = (int) Math.round(unscaledX * scale);
        int y = (int) Math.round(unscaledY * scale);
        int xr = (int) Math.round((unscaledX + unscaledWidth) * scale);
        int yb = (int) Math.round((unscaledY + unscaledHeight) * scale);
        return new Rectangle(x, y, xr - x, yb - y);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void connect(ModelContext modelcontext) {
        super.connect(modelcontext);

        // A missing model object is recorded as a debugger mark, and no change processor is
        // created for it.
        if (modelObject == null) { 
            FormDebugger.addMark("<integer id=\"" + modelId + "\"/>");
        } else {
            createChangeProcessor();
        }
    }

    public void writeModelValue() {
        super.writeModelValue();
        // The processor runs after the superclass write and is given the bound object's model.
        if (changeProcessor != null && modelObject != null) {
            changeProcessor.processChange(this, modelObject.getModel());
        }
    }

    /**
     * Must only be called with modelObject set. A non-clickable field shows a String value verbatim
     * through setText instead of parsing it through setValue.
     */
    protected void updateFromModel() {
        // Computed once because it decides both setValue versus setText and the enabled state and
        // colours below.
        boolean clickable= isFormClickable();
    
        Object o= modelObject.getCurrentValue();
        if (clickable) {
            setValue(o);
        } else if (o instanceof String) {
            setText((String) o);
        } else { 
            setValue(o);
        }
        
        if (updateMode == 3) {
            setEnabled(clickable); 

            if (clickable) {
                if (modelObject.isDirty()) {
                    setBackground(FormUtils.getOverridableBackground());
                } else {
                    // When the field is clickable and not dirty, it must sit inside a
                    // FormContainer, because the null from findParentContainer is used directly.
                    setBackground(findParentContainer().getBackgroundColor());
                }

                // isValid is the same flag the print paths use to choose bold, so an overridden
                // value shows the overridden foreground on screen as well.
                if (modelObject.isValid()) {
                    setForeground(FormUtils.getOverriddenForeground());
                } else {
                    setForeground(FormUtils.getDefaultForeground());
                }
            } else {            
                // A non-clickable field is disabled and drawn in the system text colour; its
                // background is left unchanged.
                setForeground(SystemColor.textText);
            }
        }
    
        repaint(); 
    } 

    public void valueChanged(ValueChangedEvent event) {
        updateFromModel();
    }

    protected FormContainer findParentContainer() {
        Component nextParent = getParent();
        while (nextParent != null) {
            if (nextParent instanceof FormContainer) {
                return (FormContainer) nextParent; 
            }
            nextParent = nextParent.getParent();
        }
        return null;
    }

    public boolean getShowTemplate() {
        return showTemplate;
    }

    public void setShowTemplate(boolean value) {
        showTemplate = value;
    }

    /**
     * Returns a Rectangle bounded by the unscaled coordinates of the form component.
     *
     * @return a Rectangle bounded by the unscaled coordinates of the form component.
     */

    public Rectangle getUnscaledBounds() {
        return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
    }

    /**
     * Sets the unscaled coordinates of the form component.
     *
     * @param rectangle a Rectangle containing the unscaled boundaries.
     */

    public void setUnscaledBounds(Rectangle rectangle) {
        unscaledX= rectangle.x;
        unscaledY= rectangle.y;
        unscaledWidth= rectangle.width;
        unscaledHeight= rectangle.height;
        scale(scaleFactor);
    }

  
    /**
     * Opacity follows enabled, so a disabled field lets the container background show through.
     */
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        setOpaque(enable);
    }

    /**
     * updateMode 6 stops updateFromModel from enabling the field again, since only mode 3 touches
     * the enabled state. Fields with a helper are left unchanged.
     */
    public void permanentDisable() { 
        if (formFieldHelper == null) {
            updateMode= 6;
            setEnabled(false); 
        }
    }

    public void processMouseEvent(MouseEvent e) {
        // The helper sees the event first only for a clickable field with a model. A true return
        // consumes it, so normal text-field handling is skipped.
        if (formFieldHelper != null && modelObject != null && isFormClickable()) {
            // check for consumption
            if (formFieldHelper.handleMouseEvents(e, modelObject, this))
                ; // don't dispatch
            else 
                super.processMouseEvent(e);
        } else {
            super.processMouseEvent(e);
        }    
    }

    public Cursor getComponentCursor() {
        // With a helper and a model, an editable value shows a hand cursor and a read-only one
        // shows the default cursor.
        if (formFieldHelper == null || modelObject == null)
            return super.getComponentCursor();
        else 
            if (modelObject.isEditable())
                return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
            else 
                return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    }

    public boolean isFocusTraversable() {
        // Fields with a helper are reached by clicking only, never by keyboard traversal.
        if (formFieldHelper != null)
            return false;
        else 
            return super.isFocusTraversable();
    }

    /**
     * This component will be enabled by the form editor
     * even when disabled in the model when any of these 
     * occur:
     *
     *    (a) The model is writeable
     *    (b) The model is creatable (in a dialog only)
     *    (c) there is a FormFieldHelper on this element
     */

    public boolean isFormClickable() {
        // Requires modelObject to be set. Inside a dialog, a writable item is clickable only when it
        // is creatable or has a helper.
        if (modelObject.isEditable()
            && ((!modelObject.isHidden()) /* not in a dialog */  || modelObject.isDirty() || formFieldHelper != null))
            return true;
        else
            return false;
    }

    /**
     * Installs the basic text field UI whatever the look and feel, so a look-and-feel change does
     * not restyle form fields.
     */
    public void updateUI() {
        setUI(new BasicTextFieldUI());
        invalidate();
    }

    // ----------------------------------------------------------------------
    //
    //          Input component calculation processor handling
    //
    // ----------------------------------------------------------------------

    public void setChangeProcessorClass(String className) {
        changeProcessorClassName = className;
    }

    public  String getChangeProcessorClass() {
        return changeProcessorClassName;
    }

    /**
     * Loads the class by name and creates it with its no-argument constructor. The listed failures
     * are logged and leave changeProcessor unset, while an exception thrown by the constructor
     * itself propagates.
     */
    protected void createChangeProcessor() {
        if (changeProcessorClassName != null) {
            try {
                Class changeProcessorClass = Class.forName (changeProcessorClassName);
                changeProcessor = (FCChangeProcessor) changeProcessorClass.newInstance();
            } catch (ClassCastException e) {
                Log.error("class is not an FCChangeProcessor: " + changeProcessorClassName);
            } catch (IllegalAccessException e) {
                Log.error("IllegalAccessException instantiating FCChangeProcessor: " + changeProcessorClassName);
            } catch (InstantiationException e) {
                Log.error("InstantiationException instantiating FCChangeProcessor: " +changeProcessorClassName);
            } catch (ClassNotFoundException e) {
                Log.error("ClassNotFoundException instantiating FCChangeProcessor: " +changeProcessorClassName);
            }
        }
    }
}
