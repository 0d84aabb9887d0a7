/*
 * A form input field for dates that is placed on a scaled form panel and shows a model object's
 * value. It can be printed on paper or exported to a print session. readFromDOM or
 * readV1Attributes fill the unscaled x, y, width, height and base font. scale and
 * getBounds(double) turn these into scaled pixel rectangles, and printScaled and export draw into
 * the rectangle that getBounds(double) last stored. reconnect and valueChanged refresh the field
 * through updateFromModel, which needs a non-null modelObject. When a dialogHelper exists, mouse
 * events go to it first, focus traversal is off and the cursor follows the model's editability.
 */
package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFDateField;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

public class STGDateField extends IFDateField 
										  implements FormInputComponent 
{

  /**
   * The positions match DateFormat.FULL (0), LONG (1), MEDIUM (2) and SHORT (3), so an index here
   * is directly a DateFormat style constant.
   */
  protected static final String[] dateLengthNames = { 
  	"full", "long", "medium", "short" 
  };


  public static final String TAGNAME = "date-field";


  /**
   * Linear search of dateLengthNames, with a fallback to DateFormat.MEDIUM for unknown names and
   * for null. For example, "short" gives 3 and "tiny" gives 2.
   */
  public static int parseDateLength(String len) {
    for(int i = 0; i < dateLengthNames.length; ++i) {
      if(dateLengthNames[i].equals(len)) {
        return i;
      }
    }  
    return DateFormat.MEDIUM;
  }

  
  /**
   * Inverse of parseDateLength; any index outside 0..3 yields null instead of a name.
   */
  public static String unparseDateLength(int len) {
    if(len >= 0 && len < dateLengthNames.length) {
      return dateLengthNames[len];
    }
    else {
      return null;
    }
  }


  /**
   * Last factor passed to scale; setUnscaledBounds reapplies it so the component's on-screen
   * bounds follow a new unscaled rectangle.
   */
  protected double scale = 1.0;

  /**
   * x, y, width and height are unscaled form units set by readFromDOM, readV1Attributes or
   * setUnscaledBounds; scaleBounds multiplies them by a factor.
   */
  protected int x;

  protected int y;

  protected int width;

  protected int height;

  /**
   * Unscaled base font; scale and the print paths derive scaled copies from it, so this value
   * itself is never scaled.
   */
  protected Font font;
  
  /**
   * Assigned only by getBounds(double); printScaled and export draw into it, so getBounds(double)
   * must run before either of them.
   */
  protected Rectangle bounds;

  /**
   * Mode 1 means "not printed" (see isPrinted); readFromDOM sets it for print="no".
   */
  protected int displayMode = 0;

  protected boolean showTemplate = true;
  
  /**
   * SimpleDateFormat pattern used when printing or exporting; null means the field's displayed
   * text is printed instead.
   */
  protected String printDateFormat;
  
  /**
   * Created when the element has a dialog-class attribute or child nodes. Its presence routes
   * mouse events to the helper, removes the field from focus traversal and makes permanentDisable
   * do nothing.
   */
  protected FormFieldHelper dialogHelper = null;

  
  public STGDateField()
  {
    setHorizontalAlignment(SwingConstants.LEFT);
    // Mode 3 lets updateFromModel set the enabled state and colours; permanentDisable switches to
    // 6, which stops that.
    updateMode = 3;
    font = FormUtils.getFont(40f, false, false);
    FormUtils.initializeTextField(this);
    // The cursor depends on dialogHelper and modelObject, which are both still unset here, so this
    // gives the superclass cursor.
    setCursor(getComponentCursor());
  }

  
  /**
   * Without a modelObject there is nothing to refresh or listen to, so this does nothing.
   */
  public void reconnect()
  {
    if(modelObject == null) return;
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
	 * Only displayMode 1 suppresses printing; any other value prints.
	 */
	public boolean isPrinted()
  {
    if (displayMode == 1) {
      return false;
    }
    else {
      return true;
    }
  }


  /**
   * Refreshes from the model first so the printed text is current, then draws in black at the
   * print scale into bounds. With printDateFormat set, the value is cast to Calendar. A null value
   * leaves text null, so nothing is drawn. A pattern rejected by SimpleDateFormat falls back to
   * getText().
   */
  public void printScaled(Graphics g)
  {
    if(modelObject != null) {
      updateFromModel();
    }
    else {
      Log.info("[STGDateField] missing model id: " + modelId);
    }

    String text = null;
    
    if(printDateFormat != null) {
      Calendar calValue = (Calendar)getValue();
      if (calValue != null) {
        try {
        	text = new SimpleDateFormat(printDateFormat).format(calValue.getTime());
        }
        catch(Exception e) {
        	Log.error("STGDateField - printScaled: The given pattern " +
        			"'" + printDateFormat + "'" + " is null or invalid");
        	text = getText();
        }
      }
    }
    else {
    	text = getText();
    }

    if(text != null && text.length() > 0) {
      g.setFont(FormUtils.scaleFont(font, PrintUtils.getPrintScale()));
      g.setColor(Color.black);
      PrintUtils.drawAlignedString(
              g, bounds, null, text, getHorizontalAlignment()
            );
    }
  }


  /**
   * Chooses the text the same way as printScaled, but only for visible fields, and draws through
   * the session at its own scale factor. Empty text draws just a cell border, and only when the
   * session is visible and showTemplate is on.
   */
  public void export(PrintSession session)
  {
    if (modelObject != null){
      updateFromModel();
    }
    else {
      Log.info("[STGDateField] missing model id: " + modelId);
    }

    if (isVisible()){
      String text = null;
      
      if(printDateFormat != null) {
        Calendar calValue = (Calendar)getValue();
        if (calValue != null) {
          try {
          	text = new SimpleDateFormat(printDateFormat).format(calValue.getTime());
          }
          catch(Exception e) {
          	Log.error("STGDateField - export: The given pattern " +
          			"'" + printDateFormat + "'" + " is null or invalid");
          	text = getText();
          }
        }
      }
      else {
      	text = getText();
      }
      
      if (text != null && text.length() > 0){
        Font printFont = FormUtils.scaleFont(font, 
					session.getPrintScaleFactor());
        session.drawText(bounds, null, text, 
					getHorizontalAlignment(), printFont);
      }
      else if (session.isVisible() && showTemplate) {
        session.drawCellBorder(bounds, null);
      }
    }
  }


  /**
   * On focus gain, the parent is asked to scroll this field's bounds into view; the cast requires
   * the parent to be a JComponent.
   */
  public void processFocusEvent(FocusEvent evt)
  {
    super.processFocusEvent(evt);

    if (evt.getID() == FocusEvent.FOCUS_GAINED) {
      JComponent scroller = (JComponent)getParent();

      if (scroller != null) {
        scroller.scrollRectToVisible(getBounds());
      }
    }
  }

  
  /**
   * Older attribute layout in a coarser unit, multiplied by 5 with a 2-unit inset on each side.
   * For example, X=10 and WIDTH=30 give x=(10+2)*5=60 and width=(30-4)*5=130. FONT_SIZE=8 gives
   * 40, the same as the default.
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

    if(elt.hasAttribute("MAX_YEAR")) {
      setMaxYear(Integer.parseInt(elt.getAttribute("MAX_YEAR")));
    }
    if(elt.hasAttribute("MIN_YEAR")) {
      setMinYear(Integer.parseInt(elt.getAttribute("MIN_YEAR")));
    }

    // Only RIGHT is read here; otherwise the LEFT alignment set by the constructor stays.
    if("RIGHT".equalsIgnoreCase(elt.getAttribute("ALIGN"))) {
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }


  /**
   * Current attribute layout, already in unscaled units; x, y, width and height must parse as
   * integers, otherwise Integer.parseInt throws NumberFormatException.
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

    // A print attribute takes precedence over display, even when its value is something other than
    // "no".
    if(elt.hasAttribute("print")) {
      if("no".equals(elt.getAttribute("print"))) {
        setDisplayMode(1);
      }
    }
    else if(elt.hasAttribute("display")) {
      setDisplayMode(FormUtils.getDisplayMode(elt.getAttribute("display")));
    }
  
    int size = 40; 

    if(elt.hasAttribute("font-size")) {
      size = Integer.parseInt(elt.getAttribute("font-size"));
    }

    font = FormUtils.getFont(size, false, false);

    if(elt.hasAttribute("tooltip")) {
      setToolTipText(elt.getAttribute("tooltip"));
    }

    if(elt.hasAttribute("align")) {
      // LEADING is mapped to LEFT; any other integer is passed to setHorizontalAlignment
      // unchanged.
      int al = Integer.parseInt(elt.getAttribute("align"));
      if(al == SwingConstants.LEADING) {
        al = SwingConstants.LEFT;
      }
      setHorizontalAlignment(al);
    }

    if (elt.hasAttribute("max-year")) {
      setMaxYear(Integer.parseInt(elt.getAttribute("max-year")));
    }
    if (elt.hasAttribute("min-year")) {
      setMinYear(Integer.parseInt(elt.getAttribute("min-year")));
    }
    if (elt.hasAttribute("default-year")) {
      setDefaultYear(Integer.parseInt(elt.getAttribute("default-year")));
    }
    
    // Runs after setModelId, so the stored modelId is the prefix-adjusted one.
    if(prefix != null) {
      modelId = V2ComponentFactory.adjustIndex(modelId, prefix);
    }

    if(elt.hasAttribute("dialog-class") || elt.hasChildNodes())
    {
      dialogHelper = new FormFieldHelper(elt);
    }
    
    if (elt.hasAttribute("date-length")) {
      // Unknown date-length names end up as MEDIUM through parseDateLength.
      setDateStyle(parseDateLength(elt.getAttribute("date-length")));
    }
    
    if(elt.hasAttribute("print-date-format")) {
      setPrintDateFormat(elt.getAttribute("print-date-format"));
    }
  }


  public void scale(double scale)
  {
    this.scale = scale;
    setFont(FormUtils.scaleFont(font, scale));
    setBounds(scaleBounds(scale));
  }


  /**
   * Rounds the scaled edges instead of the scaled width, so fields that share an edge stay
   * adjacent. Example: x=3, width=3, scale 0.5 gives left round(1.5)=2, right round(3.0)=3, width
   * 1.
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


  public void connect(ModelContext context)
  {
    super.connect(context);

    // A missing modelObject is logged to the form debugger; with a modelObject, an enabled field takes the
    // form's input background.
    if(modelObject == null) {
      FormDebugger.addMark("<date id=\"" + modelId + "\"/>");
    }
    else if(isEnabled()) {
      setBackground(findFormPanel().getInputBackground());
    }
  }

  
  /**
   * Requires a non-null modelObject. A field that is not clickable shows a String value as raw text, so
   * unparsable stored text stays visible.
   */
  protected void updateFromModel()
  {
    // Clickability decides how the value is applied and, in updateMode 3, whether the field is
    // enabled.
    boolean enable = isFormClickable();

    Object value = modelObject.getCurrentValue();
    
    if(enable) {
    	setValue(value);
  	}
    else {
      if(value instanceof String) {
        setText((String) value);
      }
      else {
        setValue(value);
      }
    }

    // Only updateMode 3 changes the enabled state and colours; in other modes, such as 6 after
    // permanentDisable, they stay as they are.
    if(updateMode == 3) {
      setEnabled(enable);
      if(enable) {
      	setBackground(findFormPanel().getInputBackground());
        setForeground(FormUtils.getDefaultForeground());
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
   * Walks up the parent chain to the nearest FormContainer and returns null when the field is not
   * inside one.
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
   * Reapplies the last scale factor so the component bounds and font match the new rectangle at
   * once.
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
   * Opaque only while enabled, so a disabled field lets the panel behind it show through.
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    setOpaque(enabled);
  }


  /**
   * Fields with a dialogHelper are left alone; the others switch to updateMode 6, so later
   * updateFromModel calls no longer re-enable them.
   */
  public void permanentDisable()
  {
    if(dialogHelper == null) {
      updateMode = 6;
      setEnabled(false);
    }
  }
  
  
  /**
   * When the field is clickable, the helper sees the event first; the default text-field handling
   * runs only when handleMouseEvents returns false.
   */
  public void processMouseEvent(MouseEvent e) {
    if(dialogHelper != null && modelObject != null && isFormClickable()) {
      if(!dialogHelper.handleMouseEvents(e, modelObject, this)) {
        super.processMouseEvent(e);
      }
    }
    else {
      super.processMouseEvent(e);
    }
  }

  
  /**
   * Hand cursor when a dialog can edit an editable value, and the default cursor when the value is
   * not editable. Without a helper or a model, the superclass decides.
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
   * Dialog-backed fields are skipped by keyboard focus traversal.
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
   * Requires a non-null modelObject. A computed value is clickable only when it is user editable or
   * edited through a dialog.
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
   * Always installs a plain BasicTextFieldUI rather than the current look and feel's text field
   * UI.
   */
  public void updateUI() {
  	setUI(new BasicTextFieldUI());
    invalidate();
  }
  
  
  /**
   * Blank or whitespace-only patterns are stored as null, so printing falls back to the field's
   * text. A non-blank invalid pattern only shows up as a logged error when printing.
   */
  public void setPrintDateFormat(String printDateFormat) {
    if(printDateFormat != null && printDateFormat.trim().length() == 0) {
      printDateFormat = null;
    }
    this.printDateFormat = printDateFormat;
  }
  
  
  public String getPrintDateFormat() {
  	return printDateFormat;
  }
}
