/*
 * Binds a partial-date text field to a model value and draws it on screen, in print and in export.
 * readFromDOM (or readV1Attributes for the older format) reads the layout into unscaled fields,
 * and scale or getBounds turns that layout into pixels by rounding corner points. connect attaches
 * the model, and refreshValue copies the model's display value into the field again on each model
 * change. printScaled and export draw into the bounds field, which only getBounds updates, so
 * getBounds(scale) must run before either of them.
 */
package com.calbetra.forms;

import com.calbetra.common.Log;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.SpreadPanel;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFPartialDateField;
import com.calbetra.swing.IFSwingUtils;
import com.calbetra.swing.event.ValueChangedEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

public class FormPartialDateField extends IFPartialDateField implements FormInputComponent {

  public static final String TAGNAME = "partial-date-field";

  protected double scaleFactor = 1.0;
  protected int unscaledX;
  protected int unscaledY;
  protected int unscaledWidth;
  protected int unscaledHeight;

  protected Font font;
  protected Rectangle bounds;

  protected int displayMode = 0;
  protected boolean showTemplate = true;

  public FormPartialDateField() {
    super();
    setHorizontalAlignment(IFPartialDateField.LEFT);
    // inputMode 3 is the only mode in which refreshValue recomputes the enabled state from the
    // model.
    inputMode = 3;
    font = FormUtils.getFont(FormUtils.ELM_FONT_SIZE, false, false);
    FormUtils.initializeTextField(this);
  }

  public void reconnect() {
    // With no model there is nothing to refresh or listen to; otherwise the value is copied first
    // and then the field registers for change events.
    if (dataModel == null) return;
    refreshValue();
    dataModel.addValueChangedListener(this);
  }

  public int getDisplayMode() {
    return displayMode;
  }

  // FormComponent Implementation

  public Rectangle getBounds(double scale) {
    bounds = scaleBounds(scale);
    return bounds;
  }

  public boolean isPrinted() {
    // Display mode 1 is what FormUtils.getDisplayMode returns for "screen", so such fields are
    // left out of print and export.
    if (displayMode == 1) {
      return false;
    } else {
      return true;
    }
  }

  public void printScaled(Graphics pg) {
    // Refreshing here makes the output match the current model value rather than whatever the
    // field last showed.
    if (dataModel != null) {
      refreshValue();
    } else {
      Log.warn("[FormPartialDateField] missing model id: "+modelId);
    }
    String txt = getText();
    if ((txt != null) && (txt.length() > 0)) {
      pg.setFont(FormUtils.scaleFont(font, PrintUtils.getScale()));
      pg.setColor(Color.black);
      PrintUtils.drawText(pg, bounds, null, txt, getHorizontalAlignment());
    }
  }

  public void export(PrintRenderer pr) {
    if (dataModel != null) {
      refreshValue();
    } else {
      Log.warn("[FormPartialDateField] missing model id: "+modelId);
    }
    String txt = getText();
    if ((txt != null) && (txt.length() > 0)) {
      Font f = FormUtils.scaleFont(font, pr.getScale());
      pr.drawText(bounds, null, txt, getHorizontalAlignment(), f);
    } else {
      // An empty field gets only its cell border, and only when the renderer reports isAborted and
      // the template is shown.
      if (pr.isAborted() && showTemplate) {
        pr.drawCellBorder(bounds, null);
      }
    }
  }

  public void processFocusEvent(FocusEvent e) {
    super.processFocusEvent(e);
    if (e.getID() == FocusEvent.FOCUS_GAINED) {
      JComponent parent = (JComponent)getParent();
      // getBounds() is in parent coordinates, which is what scrollRectToVisible expects, so the
      // parent scrolls to show the newly focused field.
      if (parent != null) parent.scrollRectToVisible(getBounds());
    }
  }

  // DOM Initialization

  public void readV1Attributes(Element e) {
    setModelId(V2ComponentFactory.convertIndex(e.getAttribute("MODEL_ID")));
    // Older coordinates are multiplied by five, with two units added to X and four taken from
    // WIDTH first; X=10 and WIDTH=20 give unscaledX 60 and unscaledWidth 80.
    unscaledX = 5 * (2 + Integer.parseInt(e.getAttribute("X")));
    unscaledY = 5 * Integer.parseInt(e.getAttribute("Y"));
    unscaledWidth = 5 * (Integer.parseInt(e.getAttribute("WIDTH")) - 4);
    unscaledHeight = 5 * Integer.parseInt(e.getAttribute("HEIGHT"));
    int fontSize = FormUtils.ELM_FONT_SIZE;
    if (e.hasAttribute("FONT_SIZE")) {
      // Older font sizes are multiplied by five as well, so FONT_SIZE 8 gives the default size 40.
      fontSize = 5 * Integer.parseInt(e.getAttribute("FONT_SIZE"));
    }
    font = FormUtils.getFont(fontSize, false, false);
    if (e.hasAttribute("TOOLTIP")) {
      setToolTipText(e.getAttribute("TOOLTIP"));
    }
    if (e.hasAttribute("MAX_YEAR")) {
      setMaxYear(Integer.parseInt(e.getAttribute("MAX_YEAR")));
    }
    if (e.hasAttribute("MIN_YEAR")) {
      setMinYear(Integer.parseInt(e.getAttribute("MIN_YEAR")));
    }
    // right alignment?
    if ("RIGHT".equalsIgnoreCase(e.getAttribute("ALIGN"))) {
      setHorizontalAlignment(IFPartialDateField.RIGHT);
    }
  }

  public void readFromDOM(Element e, String prefix) {
    setModelId(e.getAttribute("model-id"));
    unscaledX = Integer.parseInt(e.getAttribute("x"));
    unscaledY = Integer.parseInt(e.getAttribute("y"));
    unscaledWidth = Integer.parseInt(e.getAttribute("width"));
    unscaledHeight = Integer.parseInt(e.getAttribute("height"));
    if (e.hasAttribute("show-template")) {
      setShowTemplate(!"no".equals(e.getAttribute("show-template")));
    }
    // A print attribute wins over display: print="no" sets mode 1, any other print value leaves
    // the mode unchanged, and display is then not read.
    if (e.hasAttribute("print")) {
      if ("no".equals(e.getAttribute("print"))) {
        setDisplayMode(1);
      }
    } else if (e.hasAttribute("display")) {
      setDisplayMode(FormUtils.getDisplayMode(e.getAttribute("display")));
    }
    int fontSize = FormUtils.ELM_FONT_SIZE;
    if (e.hasAttribute("font-size")) {
      fontSize = Integer.parseInt(e.getAttribute("font-size"));
    }
    font = FormUtils.getFont(fontSize, false, false);
    if (e.hasAttribute("tooltip")) {
      setToolTipText(e.getAttribute("tooltip"));
    }

    if (e.hasAttribute("align")) {
      int align = Integer.parseInt(e.getAttribute("align"));
      if (align == 10) {
        align = IFPartialDateField.LEFT;	// justified text is shown left-aligned
      }
      // Numbers other than 10 go to setHorizontalAlignment unchanged.
      setHorizontalAlignment(align);
    }
    if (e.hasAttribute("max-year")) {
      setMaxYear(Integer.parseInt(e.getAttribute("max-year")));
    }
    if (e.hasAttribute("min-year")) {
      setMinYear(Integer.parseInt(e.getAttribute("min-year")));
    }
    if (e.hasAttribute("default-year")) {
      setDefaultYear(Integer.parseInt(e.getAttribute("default-year")));
    }

    // The prefix is applied after model-id is read, so the stored id is the adjusted one.
    if (prefix != null) {
      modelId = V2ComponentFactory.adjustIndex(modelId, prefix);
    }

    if (e.hasAttribute("include-day")) {
      // Only the exact value "no" turns a date part off; any other value turns it on.
      setIncludeDay(!"no".equals(e.getAttribute("include-day")));
    }

    if (e.hasAttribute("include-month")) {
      setIncludeMonth(!"no".equals(e.getAttribute("include-month")));
    }

    if (e.hasAttribute("include-year")) {
      setIncludeYear(!"no".equals(e.getAttribute("include-year")));
    }
  }

  public void scale(double factor) {
    scaleFactor = factor;
    setFont(FormUtils.scaleFont(font, factor));
    setBounds(scaleBounds(factor));
  }

  public Rectangle scaleBounds(double factor) {
    // Both corners are rounded and the size is taken as their difference, so fields sharing an
    // edge in unscaled units still share it after scaling; x 3 with width 3 at factor 0.5 gives x
    // 2 and width 1.
    int xa = (int)Math.round(unscaledX * factor);
    int ya = (int)Math.round(unscaledY * factor);
    int xb = (int)Math.round((unscaledX + unscaledWidth) * factor);
    int yb = (int)Math.round((unscaledY + unscaledHeight) * factor);
    return new Rectangle(xa, ya, xb - xa, yb - ya);
  }

  /**
   * Sets the display mode (always, screen or printer).
   */
  public void setDisplayMode(int value) {
    displayMode = value;
  }

  public void connect(IFModel model) {
    super.connect(model);
    if (dataModel == null) {
      FormDebugger.addMark("<date id=\""+modelId+"\"/>");
    } else {
      // The background takes the paper color of the enclosing SpreadPanel, so the field is
      // expected to sit inside one by the time a model is connected.
      setBackground(findParentContainer().getPaperColor());
    }
  }

  protected void refreshValue() {
    setValue(dataModel.getDisplayValue());
    // Fields in other input modes keep their enabled state when the model changes.
    if (inputMode == 3) {
      setEnabled(IFSwingUtils.isEditable(dataModel));
    }
  }

  public void valueChanged(ValueChangedEvent event) {
    refreshValue();
  }

  protected SpreadPanel findParentContainer() {
    Component comp = getParent();
    // Walks up the parent chain and returns the nearest SpreadPanel, or null if no ancestor is
    // one.
    while (comp != null) {
      if (comp instanceof SpreadPanel) return (SpreadPanel)comp;
      comp = comp.getParent();
    }
    return null;
  }

  // Setter & Getter

  public boolean getShowTemplate() {
    return showTemplate;
  }

  /**
   * Sets property if border should be rendered.
   */
  public void setShowTemplate(boolean value) {
    showTemplate = value;
  }

  public Rectangle getUnscaledBounds() {
    return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
  }

  public void setUnscaledBounds(Rectangle r) {
    unscaledX = r.x;
    unscaledY = r.y;
    unscaledWidth = r.width;
    unscaledHeight = r.height;
    // Reapplies the last scale factor so the on-screen bounds and font follow the new unscaled
    // bounds at once.
    scale(scaleFactor);
  }

  // Overrides

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Opacity follows the enabled state, so a disabled field shows its container's background
    // instead of its own.
    setOpaque(enabled);
  }

  /**
   * Permanently disable a field.
   */

  public void permanentDisable() {
    // inputMode leaves 3 before disabling, so a later refreshValue does not enable the field
    // again.
    inputMode = 6;
    setEnabled(false);
  }

  // Overrides

  public void updateUI() {
    // always use the basic text field UI, whatever the look and feel
    setUI(new BasicTextFieldUI());
    // Marks the layout invalid, since the new UI may change the field's preferred size.
    invalidate();
  }
}
