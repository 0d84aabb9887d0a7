/*
 * Models one form table column. It builds the matching column subtype from design XML, loads
 * width, height, read-only flag, id and font from form or model XML, and writes the model form
 * back in saveToXml. The computeLayout methods turn layout units into screen or print pixel bounds
 * at a given scale, and getScaledFont and getPrintFont derive fonts from baseFont on demand. A
 * FormCellFont provider that holds a font overrides both derived fonts. setBaseFontSize clears the
 * font caches and the layout methods refresh them, so a layout pass should run before the geometry
 * getters are read.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.IFTableColumn;

import java.awt.Font;

import javax.swing.JComponent;

import org.w3c.dom.Element;

public abstract class FormColumnBase extends IFTableColumn implements FormComponentAttributes, Cloneable {

  private int pixelOffsetX;

  private int pixelOffsetY;

  private int cellX;

  private int cellY;

  private int cellWidth;

  /**
   * Field initializers run after the superclass constructor, so this copies the inherited height
   * as IFTableColumn left it; only computeLayoutWithText recomputes it.
   */
  private int cellHeight = height;

  private int textX;

  private int textY;

  private int textWidth;

  private int textHeight;

  private Font scaledFont;

  private Font baseFont;

  private Font printFont;

  private double scaleFactor = 1.0;

  private FormCellFont fontProvider;

  public FormColumnBase() {
    // The width limits below let the width take any non-negative value, and the font starts at
    // size 40, the same default that saveToXml leaves out.
    super(null, 0 - 1);
    setMinWidth(0);
    setMaxWidth(Integer.MAX_VALUE);
    setBaseFontSize(40);
  }

  public Object clone() throws CloneNotSupportedException {
    return (FormColumnBase) super.clone();
  }

  protected JComponent createRenderer(Object rendererComp) {
    MultiLineCell rc = new MultiLineCell(10, 10);
    rc.setAlignment(0);
    rc.setText(rendererComp != null ? rendererComp.toString() : "");
    rc.setOpaque(false);
    return rc;
  }

  public static FormColumn createColumn(Element el) {
    FormColumn col = null;
    String className = el.getAttribute("type");

    // The type is compared ignoring case. row-number yields an integer column bound to id index
    // without digit grouping, and string and text both yield StringColumn. An unknown or absent
    // type returns null before any design XML is read.
    if (className.equalsIgnoreCase("row-number")) {
      IntegerColumn column = new IntegerColumn();
      column.setId("index");
      column.setDigitGrouping(false);
      col = column;
    } else if (className.equalsIgnoreCase("integer"))
      col = new IntegerColumn();
    else if (className.equalsIgnoreCase("float"))
      col = new FloatColumn();
    else if (className.equalsIgnoreCase("string"))
      col = new StringColumn();
    else if (className.equalsIgnoreCase("text"))
      col = new StringColumn();
    else if (className.equalsIgnoreCase("date"))
      col = new DateColumn2();
    else if (className.equalsIgnoreCase("combo"))
      col = new ComboColumn();
    else
      return null;
    col.readDesignXml(el);
    return col;
  }

  /*********************************************************************************************************************
   * fonts
   ********************************************************************************************************************/

  public Font getScaledFont() {
    // A provider that has a font wins; otherwise the base font, scaled by the last layout scale,
    // is cached until setBaseFontSize or computeLayout replaces it.
    if (fontProvider != null && fontProvider.hasFont())
      return fontProvider.getScaledFont();
    if (scaledFont == null)
      scaledFont = FormUtils.scaleFont(baseFont, scaleFactor);
    return scaledFont;
  }

  public Font getPrintFont() {
    if (fontProvider != null && fontProvider.hasFont())
      return fontProvider.getPrintFont();
    // Uses the global print scale; the cache is shared with getPrintFontFor, so a font cached by
    // either is returned by both until computePrintLayout or setBaseFontSize clears it.
    if (printFont == null)
      printFont = FormUtils.scaleFont(baseFont, PrintUtils.getPrintScale());
    return printFont;
  }

  public Font getPrintFontFor(PrintRenderer pr) {
    if (fontProvider != null && fontProvider.hasFont())
      return fontProvider.getPrintFont(pr);
    if (printFont == null)
      printFont = FormUtils.scaleFont(baseFont, pr.getScale());
    return printFont;
  }

  public int getTextWidth() {
    return textWidth;
  }

  public int getTextHeight() {
    return textHeight;
  }

  public int getTextX() {
    return textX;
  }

  public int getTextY() {
    return textY;
  }

  public int getCellWidth() {
    return cellWidth;
  }

  public int getCellHeight() {
    return cellHeight;
  }

  public int getCellX() {
    return cellX;
  }

  public int getCellY() {
    return cellY;
  }

  // methods required by implementors
  public abstract String getDisplayText();

  public int getPixelOffsetX() {
    return pixelOffsetX;
  }

  /**
   * Any parse failure, including null, empty, non-numeric or out-of-int-range text, yields 0, so a
   * missing width attribute (getAttribute gives an empty string) sets width 0.
   */
  public static int parseIntSafe(String val) {
    try {
      return Integer.parseInt(val);
    } catch (Throwable t) {
      return 0;
    }
  }

  // methods to load and save data
  public void loadFromFormXml(Element e) {
    // Form XML sizes are multiplied by 5, so width="20" gives 100; the column becomes read-only
    // only when editable is "no" in any case.
    setWidth(parseIntSafe(e.getAttribute("width")) * 5);
    if (e.hasAttribute("height"))
      setHeight(parseIntSafe(e.getAttribute("height")) * 5);
    setReadonly("no".equalsIgnoreCase(e.getAttribute("editable")));
    if (e.hasAttribute("list-id")) {
      setId(V2ComponentFactory.convertIndex(e.getAttribute("list-id")));
    }
  }

  public void loadFromModelXml(Element e) {
    // Model XML sizes are taken as they are, and read-only needs exactly "yes"; unlike width and
    // height, a non-numeric font-size throws NumberFormatException, and an absent one gives size
    // 40.
    setWidth(parseIntSafe(e.getAttribute("width")));
    if (e.hasAttribute("height"))
      setHeight(parseIntSafe(e.getAttribute("height")));
    setReadonly("yes".equals(e.getAttribute("readonly")));
    setId(e.getAttribute("model-id"));

    int fontSize = 40;
    if (e.hasAttribute("font-size"))
      fontSize = Integer.parseInt(e.getAttribute("font-size"));
    baseFont = FormUtils.getFont(fontSize, false, false);
  }

  public void computeLayout(int x, int mmHalfBorderWidth, double scale) {
    scaleFactor = scale;
    // Each edge is rounded on its own and the width is taken as their difference, so a column
    // starting where this one ends gets the same rounded edge; with x 10, offset 0, width 100,
    // scale 1.5 and half border 1, cellX is 15 - 1 = 14 and cellWidth is 165 - 14 - 1 = 150.
    cellX = (int) Math.round(scale * (x + pixelOffsetX)) - mmHalfBorderWidth;
    cellWidth = (int) Math.round(scale * (x + pixelOffsetX + width)) - cellX
        - mmHalfBorderWidth;
    scaledFont = FormUtils.scaleFont(baseFont, scale);
    // keep everything else unchanged
  }

  public void computeLayoutWithText(int x, int mmHalfBorderWidth, int y, int mmHalfBorderHeight,
      double scale) {
    computeLayout(x, mmHalfBorderWidth, scale);
    cellY = (int) Math.round(scale * (y + pixelOffsetY)) - mmHalfBorderHeight;
    cellHeight = (int) Math.round(scale * (y + pixelOffsetY + height)) - cellY
        - mmHalfBorderHeight;
  }

  public void computePrintLayout(int x, int mmHalfBorderWidth, double scale) {
    // Same edge arithmetic as computeLayout, but into the text fields; scaleFactor is left alone,
    // and printFont is dropped so the next print font request rescales.
    textX = (int) Math.round(scale * (x + pixelOffsetX)) - mmHalfBorderWidth;
    textWidth = (int) Math.round(scale * (x + pixelOffsetX + width)) - textX
        - mmHalfBorderWidth;
    printFont = null;
    // keep everything else unchanged
  }

  public void computeLayoutWithHeader(int x, int mmHalfBorderWidth, int y,
      int mmHalfBorderHeight, double scale) {
    computePrintLayout(x, mmHalfBorderWidth, scale);
    textY = (int) Math.round(scale * (y + pixelOffsetY)) - mmHalfBorderHeight;
    textHeight = (int) Math.round(scale * (y + pixelOffsetY + height)) - textY
        - mmHalfBorderHeight;
  }

  public void setPixelOffsetX(int pixelOffsetX) {
    // Until a layout pass runs, the cell position equals the raw offset.
    this.pixelOffsetX = pixelOffsetX;
    this.cellX = pixelOffsetX;
  }

  public void setPixelOffsetY(int pixelOffsetY) {
    this.pixelOffsetY = pixelOffsetY;
    this.cellY = pixelOffsetY;
  }

  public int getFontSize() {
    return baseFont.getSize();
  }

  public void setBaseFontSize(int value) {
    baseFont = FormUtils.getFont(value, false, false);
    scaledFont = null;
    printFont = null;
  }

  public void saveToXml(Element e) {
    // Writes the model XML form that loadFromModelXml reads: unscaled width, readonly only when
    // set, height only when not -1, an empty model-id for a null id, and font-size only when it
    // differs from the default 40.
    e.setAttribute("width", String.valueOf(getWidth()));
    if (readonly)
      e.setAttribute("readonly", "yes");
    if (getHeight() != -1)
      e.setAttribute("height", String.valueOf(getHeight()));
    String id = getId();
    e.setAttribute("model-id", (id != null) ? id : "");
    int fontSize = getFontSize();
    if (fontSize != 40)
      e.setAttribute("font-size", String.valueOf(fontSize));
  }

  /**
   * @return Returns the fontProvider.
   */
  public FormCellFont getFontProvider() {
    return fontProvider;
  }

  /**
   * @param fontProvider
   *          The fontProvider to set.
   */
  public void setFontProvider(FormCellFont fontProvider) {
    this.fontProvider = fontProvider;
  }

  public double getScaleFactor() {
    return scaleFactor;
  }

}
