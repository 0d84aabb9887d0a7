/*
 * Shows and prints a single-line form field bound to a model value, which may also be a list.
 * Layout is read from a form element and kept unscaled: scale sizes the component for the screen,
 * and getBounds(double) stores the print bounds that printScaled and export draw into, so it must
 * be called before them. While the field is connected, both value and list change events lead to
 * updateFromModel. That method copies the model value in, shows list entries joined by commas,
 * sets the enabled state and colours in update mode 3, and shows the field only while isMandatory2
 * is true. reconnect and disconnect add and remove the list listener.
 */
package com.calbetra.forms;

import com.calbetra.util.Log;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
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
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

public class STGTextField extends IFTextField implements FormInputComponent, ListChangedListener
{
  private static final long serialVersionUID2 = -5688568412168920543L;
  public static final String TAGNAME = "text-field";

  /**
   * Last scale applied by scale; setUnscaledBounds reuses it.
   */
  protected double scaleFactor = 1;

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
   * Mode 1 leaves the field out of printing, and mode 2 stops it from being painted on screen.
   */
  protected int displayMode = 0;
  protected boolean showTemplate = true;

  /**
   * Created only when the element has a dialog-class attribute or child nodes; it changes mouse
   * handling, focus traversal, the cursor and permanentDisable.
   */
  protected FormFieldHelper formHelper = null;

  public STGTextField()
  {
    super();
    setHorizontalAlignment(JTextField.LEFT);

    // Mode 3 lets updateFromModel recompute the enabled state and colours; permanentDisable
    // switches to 6.
    updateMode = 3;

    textFont = FormUtils.getFont(40, false, false);
    FormUtils.initializeTextField(this);

    setCursor(getComponentCursor());
  }

  public void reconnect()
  {
    if (modelObject == null) {
      return;
    }

    updateFromModel();
    modelObject.addValueChangedListener(this);
    // bound to a list, the field follows its entries
    if (modelObject instanceof IFList)
      ((IFList) modelObject).addListChangedListener(this);
  }

  public void doPaint(Graphics g)
  {
    // Calls the superclass paint directly, skipping the isPainted check in paint.
    super.paint(g);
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

  public boolean isPainted()
  {
    if (displayMode != 2) {
      return true;
    }
    else {
      return false;
    }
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

  public void paint(Graphics g)
  {
    // Mode 2 skips painting entirely, border and background included.
    if (isPainted()) {
      doPaint(g);
    }
  }

  public void printScaled(Graphics g)
  {
    String value;

    if (modelObject != null) {
      updateFromModel();
    }
    else {
      Log.info("[STGTextField] missing model id: " + modelId);
    }
    // Uses printedText rather than getText, so a list prints as its joined entries; a missing
    // model prints the field's current text.
    value = printedText();

    if (value != null && value.length() > 0) {
      Font scaledFont = FormUtils.scaleFont(textFont, PrintUtils.getPrintScale());

      g.setFont(scaledFont);
      // Always printed in black, whatever text colour the field has on screen.
      g.setColor(Color.black);
      PrintUtils.drawAlignedString(g, bounds, null, value,
                                     getHorizontalAlignment());
    }
  }

  public void export(PrintSession session)
  {
    String value;

    if (modelObject != null) {
      updateFromModel();
    }
    else {
      Log.info("[STGTextField] missing model id: " + modelId);
    }

    // Hidden fields, for example when isMandatory2 was false at the last update, export nothing,
    // not even the template border.
    if (isVisible()) {
      value = printedText();
      if (value != null && value.length() > 0) {
        Font scaledFont = FormUtils.scaleFont(textFont, session.getPrintScaleFactor());

        session.drawText(bounds, null, value,
                                  getHorizontalAlignment(), scaledFont);
      }
      else if (session.isActive() && showTemplate) {
        // An empty visible field gets only its cell border, and only in an active session with
        // showTemplate on.
        session.drawCellBorder(bounds, null);
      }
    }
  }

  // need to scroll the component into view in it's parent
  public void processFocusEvent(FocusEvent e)
  {
    super.processFocusEvent(e);

    // Unlike the text area, there is no flag here: gaining focus always scrolls the field into
    // view.
    if (e.getID() == FocusEvent.FOCUS_GAINED) {
      JComponent parent = (JComponent)getParent();
      if (parent != null) {
        Rectangle bounds = getBounds();
        parent.scrollRectToVisible(bounds);
      }
    }
    else {
      // on any other focus event just redraw the field
      repaint();
    }
  }

  public void readV1Attributes(Element element)
  {
    setModelId(V2ComponentFactory.convertIndex(element.getAttribute("MODEL_ID")));

    // v1 values are multiplied by 5, with x moved 2 units right and width made 4 units narrower
    // first, e.g. X 0 and WIDTH 20 give x 10 and width 80.
    unscaledX = (Integer.parseInt(element.getAttribute("X")) + 2) * 5;
    unscaledY = Integer.parseInt(element.getAttribute("Y")) * 5;
    unscaledWidth = (Integer.parseInt(element.getAttribute("WIDTH")) - 4) * 5;
    unscaledHeight = Integer.parseInt(element.getAttribute("HEIGHT")) * 5;

    int fontSize = 40;
    if (element.hasAttribute("FONT_SIZE")) {
      fontSize = Integer.parseInt(element.getAttribute("FONT_SIZE")) * 5;
    }
    textFont = FormUtils.getFont(fontSize, false, false);

    if (element.hasAttribute("TOOLTIP")) {
      setToolTipText(element.getAttribute("TOOLTIP"));
    }

    // Matched ignoring case; anything else keeps the LEFT alignment set in the constructor.
    String alignString = element.getAttribute("ALIGN");
    if ("CENTER".equalsIgnoreCase(alignString)) {
      setHorizontalAlignment(JTextField.CENTER);
    }
    else if ("RIGHT".equalsIgnoreCase(alignString)) {
      setHorizontalAlignment(JTextField.RIGHT);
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
      setShowTemplate(!"no".equals(domElement.getAttribute("show-template")));
    }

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
    // Bold only for the exact value "yes".
    textFont = FormUtils.getFont(fontSize, "yes".equals(domElement.getAttribute("bold")), false);

    if (domElement.hasAttribute("tooltip")) {
      setToolTipText(domElement.getAttribute("tooltip"));
    }

    if (domElement.hasAttribute("align")) {
      // The number goes straight to setHorizontalAlignment, so it must be one of the JTextField
      // alignment constants, which that method checks.
      setHorizontalAlignment(Integer.parseInt(domElement.getAttribute("align")));
    }

    if (prefix != null) {
      // Runs after setModelId and rewrites the id that the setter stored.
      modelId = V2ComponentFactory.adjustIndex(modelId, prefix);
    }

    if (domElement.hasAttribute("max-chars")) {
      setMaxChars(Integer.parseInt(domElement.getAttribute("max-chars")));
    }

    if (domElement.hasAttribute("dialog-class") || domElement.hasChildNodes()) {
      // hasChildNodes counts any child, whitespace text included.
      formHelper = new FormFieldHelper(domElement);
    }

    if (domElement.hasAttribute("text-color")) {
        // Parsed as hexadecimal RGB, e.g. "FF0000" gives red; updateFromModel in mode 3 later
        // replaces the foreground, so the colour mainly lasts as the disabled text colour.
        Color tc = new Color(Integer.parseInt(domElement.getAttribute("text-color"), 16));
        setDisabledTextColor(tc);
        setForeground(tc);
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
    int scaledX = (int) Math.round(unscaledX * scale);
    int scaledY = (int) Math.round(unscaledY * scale);
    int scaledRight = (int) Math.round((unscaledX + unscaledWidth) * scale);
    int scaledBottom = (int) Math.round((unscaledY + unscaledHeight) * scale);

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

    if (modelObject == null) {
      FormDebugger.addMark("<string id=\"" + modelId + "\"/>");
    }
    else {
      if (isEnabled()) {
        // The result of findFormPanel is used without a null check, so the field must already sit
        // inside a FormContainer.
        setBackground(findFormPanel().getBackgroundColor());
      }
      // The field is shown only while the model reports isMandatory2, and updateFromModel repeats
      // this on each change.
      setVisible(modelObject.isMandatory2());
    }
  }

  public void disconnect()
  {
    // Removed first, pairing the listener that reconnect added for a list model.
    if (modelObject instanceof IFList)
      ((IFList) modelObject).removeListChangedListener(this);
    super.disconnect();
  }

  public void listChanged(ListChangedEvent e)
  {
    // A change in the list entries refreshes the joined text the same way a value change does.
    updateFromModel();
  }

  /**
   * The text the field prints: its text, or, bound to a list (whose value is an enumeration of its
   * entries), the entries each as the field shows a value, separated by commas; the field goes on
   * showing its text.
   */
  private String printedText()
  {
    Object value = modelObject != null ? modelObject.getCurrentValue() : null;
    if (!(value instanceof Enumeration))
      return getText();
    String shown = getText();
    StringBuffer entries = new StringBuffer();
    for (Enumeration e = (Enumeration) value; e.hasMoreElements();) {
      Object entry = e.nextElement();
      if (entry != null) {
        // displayValue rewrites the field text for each entry, and that text is read straight
        // back; entries A and B give "A, B", and null entries are skipped.
        displayValue(entry);
        entries.append(entries.length() > 0 ? ", " : "").append(getText());
      }
    }
    // Restores the text captured before the loop, so the on-screen text is unchanged.
    setText(shown);
    return entries.toString();
  }

  protected void updateFromModel()
  {
    setValue(modelObject.getCurrentValue());
    // bound to a list, the field shows the entries it prints
    if (modelObject.getCurrentValue() instanceof Enumeration)
      setText(printedText());

    if (updateMode == 3) {
      boolean formClickable = isFormClickable();

      // Clickable fields are enabled, and through setEnabled also opaque, with the panel
      // background; other fields get the system text colour.
      setEnabled(formClickable);
      if (formClickable) {
        setBackground(findFormPanel().getBackgroundColor());
        setForeground(FormUtils.getDefaultForeground());
      }
      else {
        setForeground(SystemColor.textText);
      }
    }

    // Runs in every update mode, so even a permanently disabled field still follows isMandatory2.
    setVisible(modelObject.isMandatory2());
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
        return (FormContainer) foo;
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

  public void setOpaque(boolean opaque) {
      super.setOpaque(opaque);
  }

  public void permanentDisable()
  {
    // ignore it if it's actually a clickable field
    if (formHelper == null) {
      // Mode 6 keeps updateFromModel from enabling the field again, though visibility is still
      // updated.
      updateMode = 6;
      setEnabled(false);
    }
  }


  public void processMouseEvent(MouseEvent e)
  {
    // if this is a clickable field and the click event wasn't handled
    // by form helper, let the component handle it
    if (formHelper != null && modelObject != null && isFormClickable()) {
      // The helper gets the event first, and the component sees it only when the helper reports it
      // unhandled.
      if (!formHelper.handleMouseEvents(e, modelObject, this)) {
        super.processMouseEvent(e);
      }
    }
    else {
      super.processMouseEvent(e);
    }
  }

  public Cursor getComponentCursor()
  {
    if (formHelper != null && modelObject != null) {
      if (modelObject.isEditable()) {
        // selectable by model dialog
        return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
      }
      else {
        return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
      }
    }

    // Without a helper and a model, the superclass chooses the cursor.
    return super.getComponentCursor();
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
    // Needs a non-null modelObject; processMouseEvent checks it first.
    if (modelObject.isEditable()) {
      if (!modelObject.isHidden() || modelObject.isVisible() || formHelper != null) {
        return true;
      }
    }

    return false;
  }

  public void updateUI() {
    // Installs the basic text field UI on every look-and-feel change.
    setUI(new BasicTextFieldUI());
    invalidate();
  }
}
