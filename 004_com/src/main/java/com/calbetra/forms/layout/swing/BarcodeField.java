/*
 * A barcode form element that reads its settings from a layout XML element and shows the value it
 * gets from model events. readFromDOM stores the model id, the value context and the unscaled
 * geometry, and applies any barcode options given as attributes. scale turns the unscaled
 * rectangle into on-screen bounds, sizes the font and bar height, and resizes the inner barcode
 * component to match. update casts the event to a ModelField and passes its value and visibility
 * on. The unscaled fields and scaleFactor are shared, so setUnscaledBounds can re-apply the last
 * scale at once. When the constructor runs, modelId is still null, so setValue(null) starts the
 * display text empty.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.data.ModelEvent;
import com.calbetra.fk.api.data.ModelField;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.forms.layout.print.barcode.AbstractBarcode;
import com.calbetra.forms.dialogs2.FormsDocument;
import com.calbetra.forms.swing.actionbuilders.FormsDesktop;
import com.calbetra.render.PageRenderer;
import com.calbetra.swing.DocumentContainer;
import com.calbetra.swing.FocusLink;
import com.calbetra.util.ComponentNames;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Map;

import org.w3c.dom.Element;

public class BarcodeField extends AbstractBarcode 
  implements FormElement2, FocusLink, PageRenderer {

  /**
   * GUI desktop component.
   */
  protected DocumentContainer component = null;

  /**
   * Display mode of this component.
   */
  protected int displayMode;

  /**
   * Suppresses paint method.
   */
  protected boolean suppressPaint;

  private static final long serialVersionUID = 1L;
  
  /**
   * Name of the attribute holding the value context of the barcode element.
   */
  protected String valueContextAttribute = "data-template";

  /**
   * A template for barcode field sample value
   */
  protected String sampleValue = "barcodeTest";
  
  /**
   * Scale factor of this component at last resize.
   */
  protected double scaleFactor = 1.0;

  /**
   * Unscaled x, y, width, height.
   */
  protected int unscaledX, unscaledY, unscaledWidth, unscaledHeight;

  /**
   * The unscaled base font. scale derives the displayed font from it, so repeated scaling never
   * compounds.
   */
  protected Font font;
  protected Font labelFont;
  
  protected Rectangle bounds;
  
  /**
   * Shared by every instance. It is read only in the constructor, so changing it affects only
   * fields created afterwards.
   */
  protected static int defaultFontSize=40;

  public static void setDefaultFontSize(int defaultFontSize) {
    BarcodeField.defaultFontSize = defaultFontSize;
  }

  public BarcodeField() {
    font = FormDefaults.createFont(defaultFontSize, false, false);
    
    setBarcodeType(0);
	  setNarrowBarwidthCm(0.0);
	  setBarwidthRatio(0.0);
	  setCheckChar(true);

    setValue(getModelId());
  }
  
  public void scale(double scale) {
    this.scaleFactor = scale;
    setFont(FormDefaults.scaleFont(font, scale));
    setBounds(getScaledBounds(scale));
    // The bar height grows with scale and the cast truncates it: scale 1.0 gives 360/2.5 = 144
    // pixels, and scale 0.5 gives 72.
    setBarHeightPixels((int) (360.0*scaleFactor/2.5));
    // This runs after setBounds, so the inner barcode component takes the new size of this field.
    this.barcodeComponent.setSize(getSize().width, getSize().height);
  }

  public void readFromDOM(Element e) {
    // A layout element without model-id produces a hidden field.
    if (e.hasAttribute("model-id"))
      this.modelId = e.getAttribute("model-id");
    else
      this.setVisible(false);
    if (e.hasAttribute(valueContextAttribute))
      this.valueContext = e.getAttribute(valueContextAttribute);
    // Each of x, y, width and height must hold an integer. Otherwise parseInt throws
    // NumberFormatException and the options after it are not read.
    unscaledX = Integer.parseInt(e.getAttribute("x"));
    unscaledY = Integer.parseInt(e.getAttribute("y"));
    unscaledWidth = Integer.parseInt(e.getAttribute("width"));
    unscaledHeight = Integer.parseInt(e.getAttribute("height"));
    if (e.hasAttribute("type"))
      setBarcodeType(parseBarcodeType(e.getAttribute("type")));
    if (e.hasAttribute("barheight-cm"))
      setBarHeightCm(Double.valueOf(e.getAttribute("barheight-cm")));
    if (e.hasAttribute("code128-set"))
      setCode128Set(e.getAttribute("code128-set"));
    // Only the exact value "no" turns the check character off. Any other value, or no attribute,
    // turns it on.
    if ("no".equals(e.getAttribute("check-char")))
      setCheckChar(false);
    else
      setCheckChar(true);
    if (e.hasAttribute("narrow-barwidth-cm"))
      setNarrowBarwidthCmValue(Double.valueOf(e.getAttribute("narrow-barwidth-cm")));
    if (e.hasAttribute("barwidth-ratio"))
      setBarwidthRatioValue(new java.lang.Double(e.getAttribute("barwidth-ratio")));
  }

  public int getDisplayMode() {
    return displayMode;
  }

  public void setDisplayMode(int mode) {
    displayMode = mode;
  }

  /**
   * Retrieves the unscaled bounds.
   */
  public Rectangle getUnscaledBounds() {
    return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
  }

  public void setUnscaledBounds(Rectangle r) {
    unscaledX = r.x;
    unscaledY = r.y;
    unscaledWidth = r.width;
    unscaledHeight = r.height;
    scale(scaleFactor); // force re-scale
  }

  /** @see FormElement2 */
  public boolean acceptsFirstFocus() {
    return false;
  }

  public boolean isPainted() {
    return false;
  }

  /**
   * A non-String value falls back to toString(), and null becomes an empty display text.
   */
  public void setValue(Object vObj) {
    String value;
    try {
      value = (vObj != null)?(String) vObj: "";
    }
    catch (ClassCastException cce) {
      value = (vObj != null)? vObj.toString(): "";
    }
    setDisplayText(value);
    repaint();
  }

  

  /**
   * Both corners are rounded and the width is their difference, so neighbouring fields keep
   * sharing an edge. For example, unscaledX 1, width 1 and scale 1.5 give x1 2 and x2 3, and a
   * neighbour that starts at unscaled 2 begins at 3.
   */
  public Rectangle getScaledBounds(double scale) {
    int x1 = (int) Math.round(unscaledX * scale);
    int y1 = (int) Math.round(unscaledY * scale);
    int x2 = (int) Math.round((unscaledX + unscaledWidth) * scale);
    int y2 = (int) Math.round((unscaledY + unscaledHeight) * scale);
    return new Rectangle(x1, y1, x2 - x1, y2 - y1);
  }

  /**
   * Drawing goes to the inner barcode component, and suppressPaint turns it off entirely.
   */
  public void paint(Graphics g) {
    if (!this.suppressPaint)
      this.barcodeComponent.paint(g);
  }
  
  public void remap(Map<String,String> mappingTable) {
  }

  protected FormsDocument getFormField() {
    // Returns null whenever component is null or is not a FormsDesktop, because instanceof is
    // false in both cases.
    if (component instanceof FormsDesktop)
      return (FormsDocument) component.getDocument();
    else
      return null;
  }
  
  public boolean showAsMarked(Validation v) {
    return false;
  }

  public void showAsUnmarked() {
  }

  public Object getValue() {
    return null;
  }

  public String getModelId() {
    return modelId;
  }
  public void setModelId(String v) {
    modelId = v;
    ComponentNames.assign(this, modelId);
  }

  public com.calbetra.fk.api.data.DataValue getCurrentModelContext() {
    return null;
  }
  
  /**
   * If the event is not a ModelField, the cast throws. That error, like any other, is logged and
   * the field's background is turned red.
   */
  public void update(ModelEvent e) {
    try {
      modelField = (ModelField) e;
      setValue(modelField.getValue());
      setVisible(modelField.isVisible());
    }
    catch (Exception x) {
      getLogger().error("Error updating field:{}", getModelId(), x);
      setBackground(Color.red);
    }
  }
  
  public void updateAccessibilityInfo(AccessibilityInfo info, ModelEvent event) {
  }
  
  private ModelField modelField;
  private String modelId;
  String valueContext;

  public String getValueContext() {
    return null;
  }

  public void setValueContext(String v) {
  }

  public String getValueContextOperation() {
    return null;
  }

  public void setValueContextOperation(String v) {
  }

  public FocusLink getNextComponent() {
    return null;
  }

  public void setNextComponent(FocusLink v) {
  }

  protected String valueContextOperation;
}
