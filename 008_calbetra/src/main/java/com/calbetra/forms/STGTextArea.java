/*
 * Shows and prints a multi-line, word-wrapping form field bound to a model value. Layout comes
 * from a form element and is kept unscaled, so that scale and scaleBounds can derive bounds for
 * any zoom. The element is either the older uppercase form, whose values are multiplied by 5, or
 * the newer lowercase one. connect or reconnect ties the field to its model, and each model change
 * runs updateFromModel, which copies the value in and, in update mode 3, sets the enabled state
 * and colours. getBounds(double) must run before printScaled or export, because both draw into the
 * bounds field it stores, which is null until then.
 */
package com.calbetra.forms;

import com.calbetra.dom.TextNode;
import com.calbetra.util.Log;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFCursorController;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.event.ValueChangedEvent;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicTextAreaUI;

import org.w3c.dom.Element;

public class STGTextArea extends IFTextArea implements FormInputComponent, IFCursorController
{
  public static final String TAGNAME = "text-area";

  private static JTextArea layoutArea = new JTextArea();

  /**
   * Last scale applied by scale; setUnscaledBounds reuses it so that a new layout keeps the
   * current zoom.
   */
  protected double scaleFactor = 1;

  /**
   * Layout in form units, as read from the element; scaled rectangles are derived from these and
   * never written back.
   */
  protected int unscaledX;
  protected int unscaledY;
  protected int unscaledWidth;
  protected int unscaledHeight;
  protected Font textFont;
  /**
   * Print bounds stored by getBounds(double) and read by printScaled and export.
   */
  protected Rectangle bounds;

  /**
   * Mode 1 leaves the field out of printing; readFromDOM sets it from the print or display
   * attribute.
   */
  protected int displayMode = 0;
  protected boolean showTemplate = true;

  /**
   * Created only when the element has a dialog-class attribute or child nodes; its presence
   * changes mouse handling, focus traversal, the cursor and permanentDisable.
   */
  protected FormFieldHelper formHelper = null;

  /**
   * Zero or less prints every line; a positive value cuts the printed text after that many wrapped
   * lines.
   */
  protected int maxPrintLines = 0;
  protected boolean scrollToVisible = true;

  static {
    // shared borderless, transparent, word-wrapping text area
    layoutArea.setBorder(null);
    layoutArea.setOpaque(false);
    layoutArea.setLineWrap(true);
    layoutArea.setWrapStyleWord(true);
  }

  public STGTextArea()
  {
    // Mode 3 lets updateFromModel recompute the enabled state and colours on every model change;
    // permanentDisable switches to 6 to stop that.
    updateMode = 3;

    setLineWrap(true);
    setWrapStyleWord(true);
    setBorder(null);
    setRawValue(true);

    setDisabledTextColor(SystemColor.textText);

    // Default size 40 in form units, which equals a v1 FONT_SIZE of 8 times 5; monospace is the
    // inherited flag that readFromDOM may change.
    textFont = FormUtils.getFont(40, false, false, monospace);

    // formHelper is still null here, so this yields the default cursor.
    setCursor(getComponentCursor());
  }

  public void addNotify()
  {
    super.addNotify();
    // Cleared again after super.addNotify so that the field stays borderless once it is displayed.
    setBorder(null);
  }

  public void reconnect()
  {
    if (model == null) {
      return;
    }

    // Refreshes the value before listening again, so a change made while disconnected is shown.
    updateFromModel();
    model.addValueChangedListener(this);
  }

  public int getDisplayMode()
  {
    return displayMode;
  }

  public Rectangle getBounds(double scale)
  {
    // Stores the result as well as returning it; printScaled and export depend on the stored
    // value.
    bounds = scaleBounds(scale);

    return bounds;
  }

  public boolean isPrinted()
  {
    if (displayMode != 1) {
      return true;
    }
    else {
      return false;
    }
  }

  public void printScaled(Graphics g)
  {
    String value;

    if (model != null) {
      updateFromModel();
      value = getText();
    }
    else {
      // Without a model the literal text is printed in place of a value, and the missing id is
      // logged.
      value = "not found";
      Log.info("[STGTextArea] missing model id: " + modelId);
    }

    if (value != null && value.length() > 0) {
      // need to wrap the text into the bounds as best we can
      // we need to be aware of explicit newlines
      Dimension size = bounds.getSize();

      // Text is measured and drawn in the font scaled to the print scale, not in the screen font
      // set by scale.
      Font scaledFont = FormUtils.scaleFont(textFont, PrintUtils.getPrintScale());
      // if max lines is set, make sure we only print that many lines...
      if (maxPrintLines > 0) {
          // Break offsets are computed for the whole value at the field width; with maxPrintLines
          // 2 and offsets {15, 30, 47}, the value is cut to its first 47 characters.
          int[] wraps = PrintUtils.computeLineBreaks(value, size.width, this.getFontMetrics(scaledFont));
          if (wraps.length > maxPrintLines) {
              // chopem off where the wrap for maxlines occurred
              value = value.substring(0, wraps[maxPrintLines]);
          }
      }
      // String.split drops trailing empty strings, so newlines at the end add no space, while
      // empty paragraphs inside the text each advance one line height.
      String[] paragraphs = value.split("\\n");

      float wrapWidth = size.width;

      Graphics2D g2 = (Graphics2D) g;
      FontMetrics metrics = g2.getFontMetrics(scaledFont);
      float drawPosX = 0;
      // The first baseline sits one ascent below the graphics origin, so the top of the text lines
      // up with y 0.
      float drawPosY = metrics.getAscent();

      for (int p = 0; p < paragraphs.length; p++) {
        if (paragraphs[p].length() > 0) {
          AttributedString attrString = new AttributedString(paragraphs[p]);
          attrString.addAttribute(TextAttribute.FONT, scaledFont);

          LineBreakMeasurer measurer =
            new LineBreakMeasurer(attrString.getIterator(), g2.getFontRenderContext());

          // nextLayout returns null once the paragraph is used up, so a null first layout draws
          // nothing.
          TextLayout layout = measurer.nextLayout(wrapWidth);
          if (layout != null) {
            // draw each wrapped line of the paragraph
            do {
              layout.draw(g2, drawPosX, drawPosY);
              // Each wrapped line advances by its own ascent, descent and leading rather than by a
              // fixed height.
              drawPosY += layout.getAscent() + layout.getDescent() + layout.getLeading();

              layout = measurer.nextLayout(wrapWidth);
            } while (layout != null);
          }
        }
        else {
          drawPosY += metrics.getHeight();
        }
      }
    }
  }

  public void export(PrintSession session)
  {
    String value;

    if (model != null) {
      updateFromModel();
    }
    else {
      Log.info("[STGTextArea] missing model id: " + modelId);
    }
    // Unlike printScaled, a missing model leaves whatever text the component already holds.
    value = getText();

    // Scaled by the session's own factor instead of the global print scale used by printScaled.
    Font scaledFont = FormUtils.scaleFont(textFont, session.getPrintScaleFactor());

    if (value != null && value.length() > 0) {
      if (maxPrintLines > 0) {
          int[] wraps = PrintUtils.computeLineBreaks(value, bounds.getSize().width,
              this.getFontMetrics(scaledFont));
          if (wraps.length > maxPrintLines) {
              // chopem off where the wrap for maxlines occurred
              value = value.substring(0, wraps[maxPrintLines]);
          }
      }

      session.drawMeasuredText(bounds, null, value,
                                0, scaledFont,
                                getFontMetrics(scaledFont));
    }
    else if (session.isActive() && showTemplate) {
      // An empty value lays out the bare cell only in an active session with showTemplate on;
      // otherwise nothing is emitted.
      session.layoutCell(bounds, null,
                                  getFontMetrics(scaledFont));
    }
  }

  // need to scroll the component into view in it's parent
  public void processFocusEvent(FocusEvent e)
  {
    super.processFocusEvent(e);

    // Only on gaining focus and when scroll-to-visible is on; this local bounds is the on-screen
    // rectangle in parent coordinates and shadows the print bounds field.
    if (e.getID() == FocusEvent.FOCUS_GAINED && scrollToVisible) {
      JComponent parent = (JComponent)getParent();
      if (parent != null) {
        Rectangle bounds = getBounds();
        parent.scrollRectToVisible(bounds);
      }
    }
  }

  public void readV1Attributes(Element element)
  {
    setModelId(V2ComponentFactory.convertIndex(element.getAttribute("MODEL_ID")));

    // v1 values are multiplied by 5, with 2 units added to x and 4 taken from width first, e.g. X
    // 10 and WIDTH 40 give x 60 and width 180.
    unscaledX = (Integer.parseInt(element.getAttribute("X")) + 2) * 5;
    unscaledY = Integer.parseInt(element.getAttribute("Y")) * 5;
    unscaledWidth = (Integer.parseInt(element.getAttribute("WIDTH")) - 4) * 5;
    unscaledHeight = Integer.parseInt(element.getAttribute("HEIGHT")) * 5;

    int fontSize = 40;
    if (element.hasAttribute("FONT_SIZE")) {
      fontSize = Integer.parseInt(element.getAttribute("FONT_SIZE")) * 5;
    }
    // No monospace flag is passed for v1 elements.
    textFont = FormUtils.getFont(fontSize, false, false);

    if (element.hasAttribute("TOOLTIP")) {
      setToolTipText(element.getAttribute("TOOLTIP"));
    }
  }

  public void readFromDOM(Element domElement, String prefix)
  {
    setModelId(domElement.getAttribute("model-id"));

    unscaledX = Integer.parseInt(domElement.getAttribute("x"));
    unscaledY = Integer.parseInt(domElement.getAttribute("y"));
    unscaledWidth = Integer.parseInt(domElement.getAttribute("width"));
    unscaledHeight = Integer.parseInt(domElement.getAttribute("height"));

    if (domElement.hasAttribute("show-template")) {
      // Any value other than "no" turns the template on.
      setShowTemplate(!"no".equals(domElement.getAttribute("show-template")));
    }

    // A print attribute takes precedence over display even when its value is not "no", in which
    // case the mode stays as it was.
    if (domElement.hasAttribute("print")) {
      if ("no".equals(domElement.getAttribute("print"))) {
        setDisplayMode(1);
      }
    }
    else if (domElement.hasAttribute("display")) {
      setDisplayMode(FormUtils.getDisplayMode(domElement.getAttribute("display")));
    }

    int fontSize = 40;
    if (domElement.hasAttribute("font-size")) {
      fontSize = Integer.parseInt(domElement.getAttribute("font-size"));
    }

    if ( domElement.hasAttribute("monospace-font") ) {
      // Set only when the attribute is present, so the inherited default stands otherwise.
      monospace = "yes".equals( domElement.getAttribute("monospace-font" ));
    }

    textFont = FormUtils.getFont(fontSize, false, false, monospace );

    if (domElement.hasAttribute("tooltip")) {
      setToolTipText(domElement.getAttribute("tooltip"));
    }

    if (prefix != null) {
      // Runs after setModelId and rewrites the id that the setter stored.
      modelId = V2ComponentFactory.adjustIndex(modelId, prefix);
    }

    // hasChildNodes counts any child, whitespace text included, so any content inside the element
    // gives the field a helper.
    if (domElement.hasAttribute("dialog-class") || domElement.hasChildNodes()) {
      formHelper = new FormFieldHelper(domElement);
    }

    if (domElement.hasAttribute("max-lines")) {
        maxPrintLines = Integer.parseInt(domElement.getAttribute("max-lines"));
    }

    if (domElement.hasAttribute("scroll-to-visible")) {
        // Only "yes" keeps scrolling on; any other value that is present turns it off.
        scrollToVisible = "yes".equals(domElement.getAttribute("scroll-to-visible"));
    }
  }

  public void scale(double scale)
  {
    scaleFactor = scale;

    setFont(FormUtils.scaleFont(textFont, scale));
    setBounds(scaleBounds(scale));
  }

  public Rectangle scaleBounds(double scale)
  {
    // Rounds the edges rather than the size, so fields sharing an edge stay flush: x 3 and width 3
    // at scale 1.5 give x 5 (4.5 rounded), right 9 and width 4, and a neighbour at x 6 also starts
    // at 9.
    int scaledX = (int)Math.round(unscaledX * scale);
    int scaledY = (int)Math.round(unscaledY * scale);
    int scaledRight = (int)Math.round((unscaledX + unscaledWidth) * scale);
    int scaledBottom = (int)Math.round((unscaledY + unscaledHeight) * scale);

    return new Rectangle(scaledX, scaledY,
                         scaledRight - scaledX, scaledBottom - scaledY);
  }

  public void setDisplayMode(int mode)
  {
    displayMode = mode;
  }

  public void connect(ModelContext context)
  {
    super.connect(context);

    if (model == null) {
      // A missing model is recorded as a string mark for the form debugger, and the field stays
      // unbound.
      FormDebugger.addMark("<string id=\"" + modelId + "\"/>");
    }
    else {
      if (model instanceof TextNode) {
        setRawValue(true);
      }

      if (isEnabled()) {
        // The result of findFormPanel is used without a null check, so the field must already sit
        // inside a FormContainer.
        setBackground(findFormPanel().getBackgroundColor());
      }
    }
  }

  protected void updateFromModel()
  {
    // Shows the model's max value and needs a non-null model.
    setValue(model.getMaxValue());

    if (updateMode == 3) {
      boolean editable = isFormClickable();

      // Editable fields are enabled, and through setEnabled also opaque, with the panel
      // background; other fields get the system text colour.
      setEnabled(editable);

      if (editable) {
        setBackground(findFormPanel().getBackgroundColor());
        setForeground(FormUtils.getDefaultForeground());
      }
      else {
        setForeground(SystemColor.textText);
      }
    }
  }

  public void valueChanged(ValueChangedEvent e)
  {
    updateFromModel();
  }

  protected FormContainer findFormPanel()
  {
    // Walks up the ancestors to the nearest FormContainer and returns null when there is none.
    Component foo = getParent();
    while (foo != null) {
      if (foo instanceof FormContainer) {
        return (FormContainer)foo;
      }
      foo = foo.getParent();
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
    return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
  }

  public void setUnscaledBounds(Rectangle bounds)
  {
    unscaledX = bounds.x;
    unscaledY = bounds.y;
    unscaledWidth = bounds.width;
    unscaledHeight = bounds.height;

    // Reapplies the current zoom so that the on-screen bounds follow at once.
    scale(scaleFactor);
  }

  // the component is opaque only while enabled
  public void setEnabled(boolean b)
  {
    super.setEnabled(b);
    // Disabled fields are transparent, so the form behind them shows through.
    setOpaque(b);
  }

  public void permanentDisable()
  {
    // ignore it if it's actually a clickable field
    if (formHelper == null) {
      updateMode = 6;
      setEnabled(false);
    }
  }

  public void processMouseEvent(MouseEvent e)
  {
    // if this is a clickable field and the click event wasn't handled
    // by form helper, let the component handle it
    if (formHelper != null && isFormClickable()) {
      // The helper gets the event first, and the component sees it only when the helper reports it
      // unhandled.
      if (!formHelper.handleMouseEvents(e, model, this)) {
        super.processMouseEvent(e);
      }
    }
    else {
      super.processMouseEvent(e);
    }
  }

  public Cursor getComponentCursor()
  {
    // The hand cursor appears only for a helper-backed field whose model is editable.
    if (formHelper != null && model != null) {
      if (model.isEditable()) {
        // selectable by model dialog
        return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
      }
      else {
        return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
      }
    }

    return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
  }

  public boolean isFocusTraversable()
  {
    // if this field has a help dialog, we never want focus traversal
    if (formHelper != null) {
      return false;
    }
    else {
      return super.isFocusTraversable();
    }
  }

  public boolean isFormClickable()
  {
    if (model != null && model.isEditable()) {
      // Editable is required; after that, not hidden, visible or having a helper is enough.
      if (!model.isHidden() || model.isVisible() || formHelper != null) {
        return true;
      }
    }

    return false;
  }

  public void updateUI() {
    // Installs the basic text area UI on every look-and-feel change.
    setUI(new BasicTextAreaUI());
    invalidate();
  }

  public int getMaxPrintLines()
  {
    return maxPrintLines;
  }

  public void setMaxPrintLines(int maxPrintLines)
  {
    this.maxPrintLines = maxPrintLines;
  }

  public boolean shouldScrollToVisible()
  {
    return scrollToVisible;
  }

  public void setScrollToVisible(boolean scrollToVisible)
  {
    this.scrollToVisible = scrollToVisible;
  }
}
