/*
 * Shows a word-wrapped, multi-line form field whose text comes from a model, placed in unscaled
 * form units that scale converts to pixels. refreshValue copies the model's display value in on
 * reconnect, on each ValueChangedEvent and before printing or export. While componentState is 3,
 * it also matches the enabled state and colours to isFormClickable. getBounds(double) caches the
 * pixel bounds that printScaled and export use, and both can cut the text to maxPrintLines wrapped
 * lines. A FormFieldHelper, created when the element has a dialog-class or child nodes, takes
 * mouse events while the field is clickable and keeps it out of focus traversal.
 */
package com.calbetra.forms;

import com.calbetra.common.Log;
import com.calbetra.dom.ValueModel;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.SpreadPanel;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFCursorController;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.event.ValueChangedEvent;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicTextAreaUI;

import org.w3c.dom.Element;

/**
 * The Forms kit implementation of a JTextArea
 */
public class STGTextArea extends IFTextArea implements FormInputComponent, IFCursorController {
    public static final String TAGNAME = "text-area";
    /**
     * Shared by every instance for printing; printScaled overwrites its size, text and font on
     * each call.
     */
    private static JTextArea measureArea = new JTextArea();

    static {
        // shared borderless, wrapping text area used for printing
        measureArea.setBorder(null);
        measureArea.setOpaque(false);
        measureArea.setLineWrap(true);
        measureArea.setWrapStyleWord(true);     
    }


    protected double scaleFactor = 1;
    protected int unscaledX, unscaledY, unscaledWidth, unscaledHeight;
    protected Font font;
    protected Rectangle bounds;

    protected int displayMode = 0;
    /**
     * When true, export still measures an empty cell if the renderer reports isAborted.
     */
    protected boolean showTemplate = true;

    protected FormFieldHelper formHelper = null;
    /**
     * 0, or any value below 1, means no line limit when printing.
     */
    protected int maxPrintLines = 0;

    public STGTextArea() {
        super();
        // State 3 is the one in which refreshValue syncs enabled state and colours;
        // permanentDisable moves to 6 so refreshes stop re-enabling.
        componentState = 3; //re-set the ComponentState to 3

        setLineWrap(true);
        setWrapStyleWord(true);
        setBorder(null);
        setModelEditing(true);
        setDisabledTextColor(SystemColor.textText);
        font = FormUtils.getFont( 40, false, false, monospaced );
        // formHelper is still null here, so this yields the default cursor.
        setCursor( getComponentCursor() );
    }

    public void addNotify() {
        super.addNotify();
        setBorder(null);
    }

    /**
     * Does nothing without a model. The value is refreshed before listening so the field starts
     * current.
     */
    public void reconnect() {
        if (fieldModel == null) return;
        refreshValue(); 
        fieldModel.addValueChangedListener(this);
    }
    
    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * Unlike STGText, the bounds are not fitted to the text.
     */
    public Rectangle getBounds(double magnification) {
        bounds = scaleBounds(magnification);
        return bounds;
    }

    public boolean isPrinted() {
        if (displayMode != STGText.DISPLAY_HIDDEN) 
            return true;
        
        return false;
    }

    public void printScaled( Graphics gc ) {
        String txt = null;
        // Without a model, the placeholder "not found" is printed and a warning is logged.
        if( fieldModel != null ) {
            refreshValue();
            txt = getText();
        } else {
            txt = "not found";
            Log.warn(new StringBuffer( "[STGTextArea] missing model id: " ).append( modelId ).toString());
        }
        if ( txt != null && txt.length() > 0 ) {
            Font scaledFont = FormUtils.scaleFont( font, PrintUtils.currentScale() );
            Dimension size = bounds.getSize();
            // When wrapping at the field width yields more entries than maxPrintLines, the text is
            // cut at the offset held at index maxPrintLines; e.g. limit 3 and 5 entries cuts at
            // breaks[3].
            if (maxPrintLines > 0) {
                int[] breaks = PrintUtils.wrapLines(txt, size.width,
                                                    getFontMetrics(scaledFont));
                if (breaks.length > maxPrintLines) {
                    txt = txt.substring(0, breaks[maxPrintLines]);
                }
            }
            
            // Wrapping for the limit used the unadjusted width; only the printing area is widened
            // by printScale.
            size.width = Math.round( size.width * PrintUtils.printScale() );
            measureArea.setSize( size );
            measureArea.setText( txt );
            measureArea.setFont( scaledFont );
            measureArea.print(gc);
        }
        
    }

    /**
     * With no model, the text already in the field is exported instead of a placeholder. Empty
     * values draw nothing and only measure the cell when the renderer is aborted and the template
     * is shown.
     */
    public void export(PrintRenderer pr) {
        String value;
        if (fieldModel != null) {
            refreshValue();
        }
        else {
            Log.warn(new StringBuffer("[STGTextArea] missing model id: ").append(modelId).toString());
        }
        value = getText();
        Font scaledFont = FormUtils.scaleFont(font, pr.getScale());
        if (value != null && value.length() > 0) {
            if (maxPrintLines > 0) {
                int[] breaks = PrintUtils.wrapLines(value, bounds.getSize().width,
                                                    getFontMetrics(scaledFont));
                if (breaks.length > maxPrintLines) {
                    value = value.substring(0, breaks[maxPrintLines]);
                }
            }
            pr.drawTextMetrics(bounds, null, value,
                               0, scaledFont,
                               getFontMetrics(scaledFont));
        }
        else {
            if (pr.isAborted() && showTemplate) {
                pr.measureCell(bounds, null, getFontMetrics(scaledFont));
            }
        }
    }

    /**
     * Scrolls the parent so that this component is visible when it gains focus.
     */ 
    public void processFocusEvent(FocusEvent event) {
        super.processFocusEvent(event);
        if (event.getID() == FocusEvent.FOCUS_GAINED) {
            // The parent must be a JComponent for this cast.
            JComponent parent = (JComponent)getParent();
            if (parent != null) {
                parent.scrollRectToVisible(getBounds());
            }
        }
    }


    /**
     * Version 1 units are scaled by 5 after insetting 2 on each side; e.g. X 10, WIDTH 100 gives x
     * 60 and width 480.
     */
    public void readV1Attributes(Element n) {
        this.setModelId(V2ComponentFactory.convertIndex(n.getAttribute("MODEL_ID")));
        this.unscaledX = (Integer.parseInt(n.getAttribute("X")) + 2 ) * 5;
        this.unscaledY = Integer.parseInt(n.getAttribute("Y")) * 5;
        this.unscaledWidth = (Integer.parseInt(n.getAttribute("WIDTH")) - 4) * 5;
        this.unscaledHeight = Integer.parseInt(n.getAttribute("HEIGHT")) * 5;
        int fontSize = 40;
        if (n.hasAttribute("FONT_SIZE")) {
            fontSize = Integer.parseInt(n.getAttribute("FONT_SIZE"))
                * 5;
        }
        this.font = FormUtils.getFont(fontSize, false, false);
        if (n.hasAttribute("TOOLTIP")) {
            setToolTipText(n.getAttribute("TOOLTIP"));
        }
    }

    public void readFromDOM(Element element, String indexBase) {
        setModelId(element.getAttribute("model-id"));
        this.unscaledX = Integer.parseInt(element.getAttribute("x"));
        this.unscaledY = Integer.parseInt(element.getAttribute("y"));
        this.unscaledWidth = Integer.parseInt(element.getAttribute("width")); 
        this.unscaledHeight = Integer.parseInt(element.getAttribute("height"));

        if (element.hasAttribute("show-template")) {
            // Only "no" turns the template off.
            setShowTemplate(!"no".equals(element.getAttribute("show-template")));
        }
        // When print is present, display is ignored.
        if (element.hasAttribute("print")){
            if("no".equals(element.getAttribute("print"))) 
                setDisplayMode(STGText.DISPLAY_HIDDEN);
        }
        else if (element.hasAttribute("display"))
            setDisplayMode(FormUtils.getDisplayMode(element.getAttribute("display")));
        int fontSize = 40;
        if (element.hasAttribute("font-size")) {
            fontSize = Integer.parseInt(element.getAttribute("font-size"));
        }
        // When absent, the monospaced setting already held is kept.
        if( element.hasAttribute("monospace-font")){
            monospaced = "yes".equals(element.getAttribute("monospace-font"));
        }
        this.font = FormUtils.getFont(fontSize, false, false, monospaced);

        if (element.hasAttribute("tooltip")) {
            setToolTipText(element.getAttribute("tooltip"));
        }


        // The index is adjusted after setModelId has stored the raw id.
        if (indexBase != null) {
            modelId = V2ComponentFactory.adjustIndex(modelId, indexBase);
        }
        // A DOM hasChildNodes also counts whitespace text nodes, so an element with only
        // whitespace inside still gets a helper.
        if (element.hasAttribute("dialog-class")
            || element.hasChildNodes())
        {
            formHelper = new FormFieldHelper(element);
        }
        if (element.hasAttribute("max-lines")) {
            maxPrintLines = Integer.parseInt(element.getAttribute("max-lines"));
        }
    }

    /**
     * The font and bounds are scaled without fitting to the text.
     */
    public void scale(double magnification) {

        scaleFactor = magnification;
        setFont(FormUtils.scaleFont(font, magnification));
        setBounds(scaleBounds(magnification));
    }

    public Rectangle scaleBounds(double magnification) {
        int x1 = (int)Math.round(unscaledX * magnification);
        int y1 = (int)Math.round(unscaledY * magnification);
        int x2 = (int)Math.round((unscaledX + unscaledWidth) * magnification);
        int y2 = (int)Math.round((unscaledY + unscaledHeight) * magnification);
        return new Rectangle(x1, y1, x2 - x1, y2 - y1);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void connect(IFModel model){
        super.connect(model);
        // A missing model is recorded as a debug mark instead of failing.
        if (fieldModel == null) {
            FormDebugger.addMark(new StringBuffer("<string id=\"").append(modelId).append("\"/>").toString()
                                 );
        }
        else {
            if( fieldModel instanceof ValueModel ) {
                setModelEditing(true);
            }
            if (isEnabled()) {
                // An enabled field needs a SpreadPanel ancestor here; findFormPanel returns null
                // without one.
                SpreadPanel formPanel = findFormPanel();
                setBackground(formPanel.getPaperColor());
            }
        }
    }

    /**
     * Callers check fieldModel first; this method assumes it is non-null.
     */
    protected void refreshValue(){
        String modelText = fieldModel.getDisplayValue();

        setValue(modelText);

        if (componentState == 3) {
            // sync the enabled state and colours with clickability
            boolean clickable = isFormClickable();
            // Disabling also makes the field transparent through setEnabled.
            setEnabled(clickable);
            if (clickable) {
                setBackground( findFormPanel().getPaperColor() );
                setForeground( FormUtils.getDefaultForeground() );
            }
            else {
                setForeground(SystemColor.textText);
            }
        }
        
    }

    public void valueChanged(ValueChangedEvent event ){
        refreshValue();
    }

    /**
     * Returns the nearest SpreadPanel ancestor, or null if there is none.
     */
    protected SpreadPanel findFormPanel() {
        Component c = getParent();
        while (c != null) {
            if (c instanceof SpreadPanel) {
                return (SpreadPanel)c;
            }
            c = c.getParent();
        }
        return null;
    }

    public boolean getShowTemplate() {
        return showTemplate;
    }

    public void setShowTemplate(boolean newShowTemplate) {
        showTemplate = newShowTemplate;
    }

    public Rectangle getUnscaledBounds(){
        return new Rectangle(this.unscaledX,this.unscaledY,this.unscaledWidth,this.unscaledHeight);
    }

    /**
     * Stored as given, with no text fitting, then shown at the last magnification.
     */
    public void setUnscaledBounds(Rectangle r){
        this.unscaledX = r.x;
        this.unscaledY = r.y;
        this.unscaledWidth = r.width;
        this.unscaledHeight = r.height;
        scale(scaleFactor);
    }

    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        // opaque only while enabled
        setOpaque(flag);
    }

    public void permanentDisable() {
        // Only fields without a helper can be disabled for good; state 6 stops refreshValue from
        // re-enabling them.
        if (formHelper == null) {
            componentState = 6;
            setEnabled(false);
        }
    }

    public void processMouseEvent(MouseEvent event) {
        // While clickable, the helper sees events first; normal processing follows only when it
        // returns false.
        if (formHelper != null && isFormClickable()) {
            if (!formHelper.handleMouseEvents(event, fieldModel, this)) {
                super.processMouseEvent(event);
            }
        }
        else {
            super.processMouseEvent(event);
        }
    }

    public Cursor getComponentCursor() {
        if( formHelper != null && fieldModel != null && fieldModel.isEnabled()) {
            return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) ;
        }
        return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    }

    public boolean isFocusTraversable() {
        // Helper-driven fields are reached by clicking, not by keyboard focus.
        if (formHelper != null) {
            return false;
        }
        else {
            return super.isFocusTraversable();
        }
    }

    /**
     * Whether mouse events are handled by this component; also decides
     * the colours used for display.
     */
    public boolean isFormClickable() {
        // No model, or a disabled one, gives false. A computed value without override support is
        // clickable only with a helper. Every other enabled model gives true.
        if (fieldModel != null && fieldModel.isEnabled()) {
            if (fieldModel.hasExpression() && !fieldModel.supportsOverrides()) {
                return (formHelper != null);
            }
            else {
                return true;
            }
        }
        return false;
    }

    public void updateUI() {
        // Always the basic text area UI, whatever look and feel is installed.
        setUI(new BasicTextAreaUI());
        invalidate();
    }

    public int getMaxPrintLines() {
        return maxPrintLines;
    }

    public void setMaxPrintLines(int maxPrintLines) {
        this.maxPrintLines = maxPrintLines;
    }
}
