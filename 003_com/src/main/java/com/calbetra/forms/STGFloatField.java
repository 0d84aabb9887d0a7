/*
 * A numeric text field placed on a scaled form page, set up from either of two XML element
 * layouts, kept in step with a bound model, and drawn for printing or export. readV1Attributes or
 * readFromDOM fill in the unscaled geometry, font and number limits. scale positions the Swing
 * component, while getBounds(double) stores the rectangle that printScaled and export draw into,
 * so getBounds must run before either of them. Model changes arrive through valueChanged and
 * refreshFromModel, which copy the display value and pick enabled state and colours. An optional
 * FormFieldHelper, created when the element has a dialog-class attribute or child nodes, takes
 * mouse clicks and takes the field out of focus traversal.
 */
package com.calbetra.forms;

import com.calbetra.common.Log;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.SpreadPanel;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.event.ValueChangedEvent;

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

/**
 * Form field for floating-point values bound to a model.
 */

public class STGFloatField extends IFFloatField implements FormInputComponent {
  /**
   * Tag name used in DOM file.
   */
  public static final String TAGNAME = "float-field";

  /**
   * Last factor passed to scale, kept so setUnscaledBounds can re-apply it.
   */
  protected double scaleFactor = 1;
  /**
   * Set only by getBounds(double), not by scale, and null until getBounds first runs.
   */
  protected Rectangle scaledBounds;

  /**
   * Geometry in unscaled form units; the V1 reader converts its coordinates by multiplying by 5.
   */
  protected int unscaledX;
  protected int unscaledY;
  protected int unscaledWidth;
  protected int unscaledHeight;

  protected Font textFont;

  /**
   * Mode 1 means the field is not printed, as isPrinted checks.
   */
  protected int displayMode = 0;
  protected boolean showTemplate = true;

  protected FormFieldHelper formFieldHelper = null;
  
  public STGFloatField() {
    // Mode 3 is the only mode in which refreshFromModel sets enabled state and colours;
    // permanentDisable switches to 6, which stops that.
    inputMode = 3;
    textFont = FormUtils.getFont(40, false, false);

    FormUtils.initializeTextField(this);
    // formFieldHelper is still null here, so this takes the superclass cursor.
    setCursor(getComponentCursor());
  }
  
  /**
   * Refreshes from the model before adding the listener again; does nothing when no model is
   * bound.
   */
  public void reconnect() {
    if (boundModel == null)
      return;

    refreshFromModel();
    boundModel.addValueChangedListener(this);
  }

  public int getDisplayMode() {
    return displayMode;
  }

  public Rectangle getBounds(double factor) {
    scaledBounds = scaleBounds(factor);
    return scaledBounds;
  }

  public boolean isPrinted() {
    return (displayMode != 1);
  }

  /**
   * Draws into scaledBounds, so getBounds must have run. With text cleanup on, "-1'234.5" becomes
   * "- 1 234.5": apostrophes turn into spaces and a space follows the leading minus.
   */
  public void printScaled(Graphics g) {
    if (boundModel != null) {
      refreshFromModel();
    }
    else {
      Log.info("[STGFloatField] missing model id: " + modelId);
    }

    String s = getText();
    if ((s != null) && (s.length() > 0)) {
      if (PrintUtils.needsTextCleanup()) {
        s = s.replace('\'', ' ');
        if (s.startsWith("-"))
          s = "- " + s.substring(1);
      }

      g.setFont(FormUtils.scaleFont(textFont, PrintUtils.getDefaultScale()));
      g.setColor(Color.black);

      PrintUtils.drawTextCell(g, scaledBounds, null, s, getHorizontalAlignment());
    }
  }


  /**
   * Same text handling as printScaled, but cleanup depends on the renderer being ready. An empty
   * field draws only a cell border, and only when the renderer reports aborted and the template is
   * shown.
   */
  public void export(PrintRenderer renderer) {
    if (boundModel != null) {
      refreshFromModel();
    }
    else {
      Log.info("[STGFloatField] missing model id: " + modelId);
    }

    String s = getText();
    if ((s != null) && (s.length() > 0)) {
      if (renderer.isReady()) {
        s = s.replace('\'', ' ');
        if (s.startsWith("-"))
          s = "- " + s.substring(1);
      }

      Font font = FormUtils.scaleFont(textFont, renderer.getScale());
      renderer.drawText(scaledBounds, null, s, getHorizontalAlignment(), font);
    }
    else if (renderer.isAborted() && showTemplate) {
      renderer.drawCellBorder(scaledBounds, null);
    }
  }

  public void processFocusEvent(final FocusEvent e) {
    super.processFocusEvent(e);
    
    if (e.getID() == FocusEvent.FOCUS_GAINED) {
      // Scrolls the newly focused field into view inside its parent.
      JComponent parent = (JComponent) getParent();
      if (parent != null)
        parent.scrollRectToVisible(getBounds());
    }
  }

  /**
   * V1 units are converted to form units by multiplying by 5, with an offset: X=10 gives
   * (10+2)*5=60, and WIDTH=30 gives (30-4)*5=130.
   */
  public void readV1Attributes(Element element) {
    setModelId(V2ComponentFactory.convertIndex(
        element.getAttribute("MODEL_ID")));

    unscaledX = (Integer.parseInt(element.getAttribute("X")) + 2) * 5;
    unscaledY = Integer.parseInt(element.getAttribute("Y")) * 5;
    unscaledWidth = (Integer.parseInt(element.getAttribute("WIDTH")) - 4) * 5;
    unscaledHeight = Integer.parseInt(element.getAttribute("HEIGHT")) * 5;

    // text attributes
    int fs = 40;
    if (element.hasAttribute("FONT_SIZE"))
      fs = Integer.parseInt(element.getAttribute("FONT_SIZE")) * 5;
    textFont = FormUtils.getFont(fs, false, false);

    if (element.hasAttribute("TOOLTIP"))
      setToolTipText(element.getAttribute("TOOLTIP"));

    // Without MAX_VAL, commercial rounding is turned on; a later COMMERCIAL_ROUNDING of NO turns
    // it off again.
    if (element.hasAttribute("MAX_VAL")) {
      setMaxValue(new Double(element.getAttribute("MAX_VAL")));
    }
    else {
      setCommercialRounding(true);
    }

    if (element.hasAttribute("MIN_VAL")) {
      setMinValue(new Double(element.getAttribute("MIN_VAL")));
    }
    
    if (element.hasAttribute("MAX_DECIMALS")) {
      setMaxFractionDigits(Integer.parseInt(element.getAttribute("MAX_DECIMALS")));
    }
    
    if (element.hasAttribute("MIN_DECIMALS")) {
      setMinFractionDigits(Integer.parseInt(element.getAttribute("MIN_DECIMALS")));
    }

    if ("NO".equalsIgnoreCase(element.getAttribute("COMMERCIAL_ROUNDING"))) {
      setCommercialRounding(false);
    }

    if ("LEFT".equalsIgnoreCase(element.getAttribute("ALIGN"))) {
      setHorizontalAlignment(SwingConstants.LEFT);
    }
  }

  /**
   * Values are taken as they stand, with no conversion. Any malformed number throws
   * NumberFormatException, except min-value, where the error is only logged.
   */
  public void readFromDOM(Element element, String prefixName) {
    setModelId(element.getAttribute("model-id"));

    unscaledX = Integer.parseInt(element.getAttribute("x"));
    unscaledY = Integer.parseInt(element.getAttribute("y"));
    unscaledWidth = Integer.parseInt(element.getAttribute("width"));
    unscaledHeight = Integer.parseInt(element.getAttribute("height"));

    if (element.hasAttribute("show-template"))
      setShowTemplate(!"no".equals(element.getAttribute("show-template")));

    // print="no" takes precedence, and display is read only when print is absent.
    if (element.hasAttribute("print")) {
      if ("no".equals(element.getAttribute("print")))
        setDisplayMode(1);
    }
    else if (element.hasAttribute("display")) {
      int val = FormUtils.getDisplayMode(element.getAttribute("display"));
      setDisplayMode(val);
    }

    // text attributes
    int fs = 40;
    if (element.hasAttribute("font-size"))
      fs = Integer.parseInt(element.getAttribute("font-size"));
    textFont = FormUtils.getFont(fs, false, false);

    if (element.hasAttribute("tooltip"))
      setToolTipText(element.getAttribute("tooltip"));

    if (element.hasAttribute("align"))
      setHorizontalAlignment(Integer.parseInt(element.getAttribute("align")));
    
    if (element.hasAttribute("max-value"))
      setMaxValue(new Double(element.getAttribute("max-value")));
    
    if (element.hasAttribute("min-value")) {
      String minValue = element.getAttribute("min-value");
      // "NaN" is checked for explicitly so the minimum can be set to NaN.
      if ("NaN".equals(minValue)) {
        setMinValue(Double.NaN);
      }
      else {
        try {
          setMinValue(new Double(minValue));
        }
        catch (NumberFormatException e) {
          Log.error(e);
        }
      }
    }

    if (element.hasAttribute("max-fractions"))
      setMaxFractionDigits(Integer.parseInt(element.getAttribute("max-fractions")));
    
    if (element.hasAttribute("min-fractions"))
      setMinFractionDigits(Integer.parseInt(element.getAttribute("min-fractions")));

    // Anything but "no" (in any case) turns rounding on; this method never turns it off.
    if (!"no".equalsIgnoreCase(element.getAttribute("commercial-rounding")))
      setCommercialRounding(true);
    
    // Case-sensitive, unlike the rounding check, so "NO" still enables grouping.
    setGrouping(!"no".equals(element.getAttribute("grouping")));

    // The prefix is applied after setModelId and writes the field directly.
    if (prefixName != null)
      modelId = V2ComponentFactory.adjustIndex(modelId, prefixName);

    if (element.hasAttribute("dialog-class") || element.hasChildNodes())
      formFieldHelper = new FormFieldHelper(element);
  }

  /**
   * Updates the on-screen font and bounds but leaves scaledBounds as it was.
   */
  public void scale(double factor) {
    scaleFactor = factor;
    setFont(FormUtils.scaleFont(textFont, factor));
    setBounds(scaleBounds(factor));
  }

  /**
   * Rounds the corners instead of the width, so neighbouring fields share an edge. At factor 0.5,
   * x=5 and width=5 give x1=round(2.5)=3 and x2=5, and a field starting at x=10 also starts at 5.
   */
  public Rectangle scaleBounds(double scaleFactor) {
    int x1 = (int) Math.round(unscaledX * scaleFactor);
    int y1 = (int) Math.round(unscaledY * scaleFactor);
    int x2 = (int) Math.round((unscaledX + unscaledWidth) * scaleFactor);
    int y2 = (int) Math.round((unscaledY + unscaledHeight) * scaleFactor);

    return new Rectangle(x1, y1, x2 - x1, y2 - y1);
  }

  public void setDisplayMode(int mode) {
    displayMode = mode;
  }

  public void connect(IFModel model) {
    super.connect(model);
    
    // If no model is bound after connecting, a debug mark with the model id is recorded.
    if (boundModel == null) {
      FormDebugger.addMark(new StringBuffer(
          "<float id=\"").append(modelId).append("\"/>").toString());
    }
  }
  
  /**
   * Needs a bound model. When the field is not clickable and the display value is a String, it is
   * shown as plain text instead of going through setValue.
   */
  protected void refreshFromModel() {
    boolean isFieldEnabled = isFormClickable();
    
    Object value = boundModel.getDisplayValue();
    if (isFieldEnabled) {
      setValue(value);
    } else if (value instanceof String) {
      setText((String) value);
    } else {
      setValue(value);
    }

    if (inputMode == 3) {
      setEnabled(isFieldEnabled);
      if (isFieldEnabled) {
        if (boundModel.isOverridable()) {
          setBackground(FormUtils.getOverridableBackground());
        }
        else {
          SpreadPanel parent = findParentForm();
          // A field that is not overridable takes the paper colour of the nearest enclosing form.
          setBackground(parent.getPaperColor());
        }
        
        if (boundModel.isOverridden()) {
          setForeground(FormUtils.getOverriddenForeground());
        }
        else {
          setForeground(FormUtils.getDefaultForeground());
        }
      }
      else {
          // Only the foreground changes here; setEnabled(false) has already made the field
          // transparent.
          setForeground(SystemColor.textText);
      }
    }

    repaint();
  }

  // interface method
  public void valueChanged(ValueChangedEvent e) {
    refreshFromModel();
  }

  /**
   * Walks up the ancestors and returns the nearest SpreadPanel, or null if there is none.
   */
  protected SpreadPanel findParentForm() {
    for (Component parent = getParent(); parent != null; parent = parent.getParent()) {
      if (parent instanceof SpreadPanel)
        return (SpreadPanel) parent;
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

    // Re-applies the last scale so the component moves at once.
    scale(scaleFactor);
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Opacity follows enabled state, so a disabled field shows the form behind it.
    setOpaque(enabled);
  }

  public void permanentDisable() {
    // Fields with a helper stay active.
    if (formFieldHelper == null) {
      inputMode = 6;
      setEnabled(false);
    }
  }

  public void processMouseEvent(MouseEvent e) {
    // The helper handles the event only when a model is bound and the field is clickable; a false
    // return from the helper falls back to default handling.
    if (formFieldHelper != null && boundModel != null && isFormClickable()) {
      // let the helper handle the event; fall back to default handling
      if (!formFieldHelper.handleMouseEvents(e, boundModel, this)) {
        super.processMouseEvent(e);
      }
    }
    else {
      super.processMouseEvent(e);
    }
  }

  public Cursor getComponentCursor() {
    // Hand cursor for helper fields whose model is enabled.
    if (formFieldHelper != null && boundModel != null) {
      if (boundModel.isEnabled())
        return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
      else
        return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    }
    else
      return super.getComponentCursor();
  }

  public boolean isFocusTraversable() {
    if (formFieldHelper != null)
      return false;
    else
      return super.isFocusTraversable();
  }

  /**
   * Clickable means the model is enabled and it has no expression, supports overrides, or has a
   * helper. Requires a bound model.
   */
  public boolean isFormClickable() {
    return boundModel.isEnabled() &&
        (!boundModel.hasExpression() || boundModel.supportsOverrides() ||
        (formFieldHelper != null));
  }
  
  public void updateUI() {
    // Always uses the basic text field UI, whatever look and feel is installed.
    setUI(new BasicTextFieldUI());
    invalidate();
  }

}
