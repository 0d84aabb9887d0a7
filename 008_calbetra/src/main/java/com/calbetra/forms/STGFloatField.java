/*
 * A numeric form field with the same layout, scaling, model binding and dialog handling as the
 * date field. Its print output and its colouring are specific to numbers. Attributes from
 * readFromDOM or readV1Attributes set the unscaled geometry, font, value limits, fraction digits,
 * rounding and grouping. getBounds(double) stores the scaled rectangle that printScaled and export
 * draw into. updateFromModel, reached through reconnect and valueChanged, needs a non-null
 * modelObject; it copies the value and, in updateMode 3, picks colours from the model's dirty and
 * valid flags. When a dialogHelper exists, mouse events go to it first and focus traversal is off.
 */
package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFFloatField;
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
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

public class STGFloatField extends IFFloatField 
                           implements FormInputComponent  
{

  private static final long serialVersionUID = 5941984809554171198L;


  public static final String TAGNAME = "float-field";


  /**
   * Last factor passed to scale; setUnscaledBounds reapplies it.
   */
  protected double scale = 1.0;

  /**
   * Unscaled form units, set by the two readers or setUnscaledBounds and multiplied in
   * scaleBounds.
   */
  protected int x, y, width, height;

  protected Font font;
  
  /**
   * Assigned only in getBounds(double); printScaled and export draw into it, so getBounds(double)
   * must be called first.
   */
  protected Rectangle bounds;

  /**
   * Value 1 means "not printed", as tested by isPrinted.
   */
  protected int displayMode = 0;

  protected boolean showTemplate = true;

  /**
   * Present when the element has a dialog-class attribute or children; it takes mouse events,
   * blocks focus traversal and prevents permanentDisable.
   */
  protected FormFieldHelper dialogHelper = null;




  public STGFloatField()
  {
    // Mode 3 lets updateFromModel control the enabled state and colours; permanentDisable changes
    // it to 6.
    updateMode = 3;
    font = FormUtils.getFont(40f, false, false);
    FormUtils.initializeTextField(this);

    // Evaluated before a modelObject or dialogHelper exists, so this is the superclass cursor.
    setCursor(getComponentCursor());
  }


  public void reconnect()
  {
    if(modelObject == null) {
      return;
    }
    updateFromModel();
    modelObject.addValueChangedListener(this);
  }


  public int getDisplayMode()
  {
    return displayMode;
  }


  public Rectangle getBounds(double scale)
  {
    bounds = scaleBounds(scale);
    return bounds;
  }


  /**
   * Only displayMode 1 suppresses printing.
   */
  public boolean isPrinted()
  {
    if(displayMode == 1) {
      return false;
    }
    else {
      return true;
    }
  }


  /**
   * Refreshes from the model so the printed text is current, then draws the displayed text in
   * black at the print scale. Empty text draws nothing.
   */
  public void printScaled(Graphics g)
  {
    if(modelObject != null) {
      updateFromModel();
    }
    else {
      Log.info("[STGFloatField] missing model id: " + modelId);
    }

    String text = getText();
    if(text != null && text.length() > 0) {

      // grouping apostrophes become spaces and a leading minus is set apart
      if(PrintUtils.isTextRotated()){
        text = text.replace('\'', ' ');
        // Example: "-1'234.50" becomes "- 1 234.50".
        if(text.startsWith("-")){
          text = "- " + text.substring(1);
        }
      }
      
      g.setFont(FormUtils.scaleFont(font, PrintUtils.getPrintScale()));
      g.setColor(Color.black);

      PrintUtils.drawAlignedString(
              g, bounds, null, text, getHorizontalAlignment()
            );
    }
  }


  /**
   * Like printScaled, but only for visible fields and through the session's scale factor. The
   * apostrophe and minus rewriting happens when session.isReady() is true. Empty text draws a cell
   * border only when the session is visible and showTemplate is on.
   */
  public void export(PrintSession session)
  {
    if (modelObject != null){
      updateFromModel();
    }
    else {
      Log.info("[STGFloatField] missing model id: " + modelId);
    } // if

    if (isVisible()){

      String text = getText();
      
      if (text != null && text.length() > 0){

        if (session.isReady()){
          text = text.replace('\'', ' ');
          if (text.startsWith("-")){
            text = "- " + text.substring(1);
          } // if
        } // if
          
        Font printFont = FormUtils.scaleFont(font, session.getPrintScaleFactor());
        session.drawText(bounds, null, text, getHorizontalAlignment(), printFont);

      } // if
      else{
      
        if (session.isVisible() && showTemplate) {
          session.drawCellBorder(bounds, null);
        }

      } // else

    } // if
  }


  /**
   * On focus gain, the JComponent parent scrolls this field's bounds into view.
   */
  public void processFocusEvent(FocusEvent evt)
  {
    super.processFocusEvent(evt);

    if(evt.getID() == FocusEvent.FOCUS_GAINED) {
      JComponent scroller = (JComponent) getParent();
      if(scroller != null) {
        scroller.scrollRectToVisible(getBounds());
      }
    }
  }

  
  /**
   * Older layout in a coarser unit, multiplied by 5 with a 2-unit inset per side. For example,
   * X=10 and WIDTH=30 give x=60 and width=130.
   */
  public void readV1Attributes(Element elt)
  {
    setModelId(V2ComponentFactory.convertIndex(elt.getAttribute("MODEL_ID")));

    this.x = (Integer.parseInt(elt.getAttribute("X")) + 2) * 5;
    this.y = Integer.parseInt(elt.getAttribute("Y")) * 5;
    this.width = (Integer.parseInt(elt.getAttribute("WIDTH")) - 4) * 5;
    this.height = Integer.parseInt(elt.getAttribute("HEIGHT")) * 5;
  
    int size = 40; 
    if(elt.hasAttribute("FONT_SIZE")) {
      size = Integer.parseInt(elt.getAttribute("FONT_SIZE")) * 5;
    }

    font = FormUtils.getFont(size, false, false);

    if(elt.hasAttribute("TOOLTIP")) {
      setToolTipText(elt.getAttribute("TOOLTIP"));
    }

    // Without MAX_VAL, commercial rounding is turned on; COMMERCIAL_ROUNDING="NO" is checked
    // later, so it can still switch rounding off again.
    if(elt.hasAttribute("MAX_VAL")) {
      setMaxValue(new Double(elt.getAttribute("MAX_VAL")));
    }
    else {
      setCommercialRounding(true);
    }

    if(elt.hasAttribute("MIN_VAL")) {
      setMinValue(new Double(elt.getAttribute("MIN_VAL")));
    }

    if(elt.hasAttribute("MAX_DECIMALS")) {
      setMaxFractionDigits(Integer.parseInt(elt.getAttribute("MAX_DECIMALS")));
    }
    
    if(elt.hasAttribute("MIN_DECIMALS")) {
      setMinFractionDigits(Integer.parseInt(elt.getAttribute("MIN_DECIMALS")));
    }

    if("NO".equalsIgnoreCase(elt.getAttribute("COMMERCIAL_ROUNDING"))) {
      setCommercialRounding(false);
    }

    // Only LEFT is read here; any other ALIGN keeps the current alignment.
    if("LEFT".equalsIgnoreCase(elt.getAttribute("ALIGN"))) {
      setHorizontalAlignment(SwingConstants.LEFT);
    }
  }


  /**
   * Current layout in unscaled units. x, y, width and height must parse as integers, and an
   * unparsable max-value propagates a NumberFormatException.
   */
  public void readFromDOM(Element elt, String prefix)
  {
    setModelId(elt.getAttribute("model-id"));

    this.x = Integer.parseInt(elt.getAttribute("x"));
    this.y = Integer.parseInt(elt.getAttribute("y"));
    this.width = Integer.parseInt(elt.getAttribute("width"));
    this.height = Integer.parseInt(elt.getAttribute("height"));

   if(elt.hasAttribute("show-template")) {
      setShowTemplate(!"no".equals(elt.getAttribute("show-template")));
    }

    if(elt.hasAttribute("print")) {
      if("no".equals(elt.getAttribute("print"))) {
        setDisplayMode(1);
      }
    }
    else if(elt.hasAttribute("display")) {
      setDisplayMode(FormUtils.getDisplayMode(elt.getAttribute("display")));
    }
  
    int size = 40; 
    // Bold and italic apply only for the exact value "yes".
    boolean bold = "yes".equals(elt.getAttribute("bold"));
    boolean italic = "yes".equals(elt.getAttribute("italic"));

    if(elt.hasAttribute("font-size")) {
      size = Integer.parseInt(elt.getAttribute("font-size"));
    }

    font = FormUtils.getFont(size, bold, italic);

    if(elt.hasAttribute("tooltip")) {
      setToolTipText(elt.getAttribute("tooltip"));
    }

    if(elt.hasAttribute("align")) {
      // Unlike the date field, LEADING is not mapped to LEFT.
      setHorizontalAlignment(Integer.parseInt(elt.getAttribute("align")));
    }

    if(elt.hasAttribute("max-value")) {
      setMaxValue(new Double(elt.getAttribute("max-value")));
    }
    
    // "NaN" is accepted explicitly; any other unparsable min-value is logged and skipped, so the
    // minimum stays as before.
    if(elt.hasAttribute("min-value")) {
      String s = elt.getAttribute("min-value");
      if ("NaN".equals(s)) {
        setMinValue(Double.NaN);
      }
      else {
        try {
          setMinValue(new Double(s));
        }
        catch (NumberFormatException nfe) {
          Log.errorThrowable(nfe);
        }  
      }    
    }

    if(elt.hasAttribute("max-fractions")) {
      setMaxFractionDigits(Integer.parseInt(elt.getAttribute("max-fractions")));
    }
    
    if(elt.hasAttribute("min-fractions")) {
      setMinFractionDigits(Integer.parseInt(elt.getAttribute("min-fractions")));
    }

    // Commercial rounding is turned on unless the attribute is "no" in any case; this call never
    // turns it off.
    if (!"no".equalsIgnoreCase(elt.getAttribute("commercial-rounding"))) {
      setCommercialRounding(true);
    }

    // Grouping is on unless the attribute is exactly "no", including when it is absent.
    setGroupingUsed(!"no".equals(elt.getAttribute("grouping")));
    
    // Runs after setModelId, so the stored modelId carries the prefix adjustment.
    if(prefix != null) {
      modelId = V2ComponentFactory.adjustIndex(modelId, prefix);
    }    

    if(elt.hasAttribute("dialog-class") || elt.hasChildNodes()) {
      dialogHelper = new FormFieldHelper(elt);
    }
    
  }


  public void scale(double scale)
  {
    this.scale = scale;
    setFont(FormUtils.scaleFont(font, scale));
    setBounds(scaleBounds(scale));
  }


  /**
   * Rounds the scaled edges, not the width, so neighbouring fields keep touching. Example: x=3,
   * width=3, scale 0.5 gives x=2, width 1.
   */
  public Rectangle scaleBounds(double scale)
  {
    int scaledX = (int) Math.round(x * scale);
    int scaledY = (int) Math.round(y * scale);
    int scaledRight = (int) Math.round((x + width) * scale);
    int scaledBottom = (int) Math.round((y + height) * scale);

    return new Rectangle(scaledX, scaledY,
                         scaledRight - scaledX, scaledBottom - scaledY);
  }


  public void setDisplayMode(int mode)
  {
    this.displayMode = mode;
  }


  /**
   * A missing model is only logged to the form debugger; unlike the date field, no background is
   * set here.
   */
  public void connect(ModelContext context)
  {
    super.connect(context);

    if(modelObject == null) {
      FormDebugger.addMark("<float id=\"" + modelId + "\"/>");
    }
  }

  
  /**
   * Requires a modelObject. In a field that is not clickable, String values are shown verbatim.
   */
  protected void updateFromModel()
  {
    boolean enable = isFormClickable();

    Object value = modelObject.getCurrentValue();
    if(enable) {
    	setValue(value);
  	} // if
    else {
      if(value instanceof String) {
        setText((String) value);
      }
      else {
        setValue(value);
      } // else
    } // else


    // In mode 3, a clickable field uses the overridable background when the model is dirty and the
    // panel's input background otherwise. It uses the overridden foreground when the model is
    // valid and the default foreground otherwise. A non-clickable field gets the system text
    // colour.
    if(updateMode == 3) {
      setEnabled(enable);
      if(enable) {
        if(modelObject.isDirty()) {
          setBackground(FormUtils.getOverridableBackground());
        }
        else {
          setBackground(findFormPanel().getInputBackground());
        }

        if(modelObject.isValid()) {
          setForeground(FormUtils.getOverriddenForeground());
        }
        else {
          setForeground(FormUtils.getDefaultForeground());
        }
      }
      else {
        setForeground(SystemColor.textText);
      }
    }
    repaint();
  }


  public void valueChanged(ValueChangedEvent evt)
  {
    updateFromModel();
  }


  /**
   * Nearest FormContainer up the parent chain, or null when there is none.
   */
  protected FormContainer findFormPanel()
  {
    Component parent = getParent();

    while(parent != null) {
      if(parent instanceof FormContainer) {
        return (FormContainer) parent;
      }
      parent = parent.getParent();
    }

    return null;
  }


  public boolean getShowTemplate()
  {
    return showTemplate;
  }


  public void setShowTemplate(boolean showTemplate)
  {
    this.showTemplate = showTemplate;
  }


  public Rectangle getUnscaledBounds()
  {
    return new Rectangle(x, y, width, height);
  }


  /**
   * Reapplies the last scale so the component's bounds and font follow at once.
   */
  public void setUnscaledBounds(Rectangle bounds)
  {
    this.x = bounds.x;
    this.y = bounds.y;
    this.width = bounds.width;
    this.height = bounds.height;
    scale(scale);
  }


  /**
   * Opaque only while enabled, so disabled fields show the panel behind them.
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    setOpaque(enabled);
  }


  /**
   * Dialog-backed fields stay as they are; the others move to updateMode 6 so updateFromModel
   * stops re-enabling them.
   */
  public void permanentDisable()
  {
    if(dialogHelper == null) {
      updateMode = 6;
      setEnabled(false);
    }
  }
  
  
  /**
   * The helper handles events first for clickable fields; the default handling runs only when
   * handleMouseEvents returns false.
   */
  public void processMouseEvent(MouseEvent e) {
    if(dialogHelper != null  && modelObject != null && isFormClickable()) {
      if(!dialogHelper.handleMouseEvents(e, modelObject, this)) {
        super.processMouseEvent(e);
      }
    }
    else {
      super.processMouseEvent(e);
    }
  }

  
  /**
   * Hand cursor for an editable dialog-backed value and the default cursor when it is not
   * editable; otherwise the superclass decides.
   */
  public Cursor getComponentCursor() {
    if (dialogHelper != null && modelObject != null) {
      if (modelObject.isEditable()) {
        return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
      }
      else {
        return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
      }
    } // if
    return super.getComponentCursor();
  } // getComponentCursor()
  

  /**
   * Dialog-backed fields are left out of keyboard focus traversal.
   */
  public boolean isFocusTraversable() {
    if (dialogHelper != null) {
      return false;
    }
    else {
      return super.isFocusTraversable();
    }
  }
  

  /**
   * Requires a non-null modelObject; computed values are clickable only when user editable or backed by
   * a dialog.
   */
  public boolean isFormClickable() {
    if (modelObject.isEditable()) {
      if (!modelObject.isHidden() || modelObject.isDirty() || dialogHelper != null) {
        return true;
      }
    }
    return false;
  }
  
  
  /**
   * Always installs a plain BasicTextFieldUI instead of the look and feel's text field UI.
   */
  public void updateUI() {
  	setUI(new BasicTextFieldUI());
    invalidate();
  }
}
