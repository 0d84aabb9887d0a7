/*
 * Defines a base for form table columns that load and save their size, read-only flag, model id
 * and font from XML attributes, and keep pixel positions and fonts in step with a zoom factor.
 * readFromElement and writeToElement mirror each other, so a column written out and read back gets
 * the same settings. updateLayout (or updateScale alone) turns the unscaled margins and sizes into
 * scaled offsets and sizes, and rebuilds the font. getFont hands the scaled font to prepareCell. A
 * font from the attached CellStyle, when present, wins over the column's own font.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.forms.layout.swing.ConfigurableTable;
import com.calbetra.forms.layout.swing.FormDefaults;
import com.calbetra.swing.table.TableColumnBase;
import com.calbetra.swing.table.TableComponent;

import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import org.w3c.dom.Element;

public abstract class AbstractFormTableColumn<T extends FormTableCell> extends TableColumnBase<T>
    implements TableColumnConfig, ConfigurableTable, Cloneable {
  private int leftMargin;

  private int topMargin;

  private int leftPadding;
  private int topPadding;

  private int scaledWidth;
  /**
   * Starts at the inherited unscaled height, so getScaledHeight gives a usable value before the
   * first updateLayout.
   */
  private int scaledHeight = columnHeight;

  /**
   * Cache derived from baseFont and scale; nulling it makes getFont rebuild it on the next call.
   */
  private Font scaledFont;
  private boolean bold = false;
  private Font baseFont;

  private double scale = 1D;

  private CellStyle style;		

  public AbstractFormTableColumn() {
    super(null, -1);
    setMinWidth(0);
    setMaxWidth(Integer.MAX_VALUE);
    // Field initializers have already run, so this builds a non-bold size-40 base font, the same
    // default that readFromElement and writeToElement assume.
    setFontSize(40);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  protected JComponent createLabel(Object value) {
    CellLabel lbl = new CellLabel(10, 10);
    // centers string lengths less than the width, cuts long string to the right
    lbl.setTextAlignment(SwingConstants.CENTER);
    // A null value shows as empty text instead of the string "null".
    lbl.setLabelText(value != null ? value.toString() : "");
    lbl.setOpaque(false);
    return lbl;
  }

  @Override
  protected void prepareCell(TableComponent model, DataValue data, T c) {
    super.prepareCell(model, data, c);

    c.setFont(getFont());

    // With no column color, the background stays as it is after super.prepareCell.
    if (getBackgroundColor() != null)
      c.setBackground(getBackgroundColor());

    // need to force disabled text..
    if (c instanceof JTextComponent)
      ((JTextComponent) c).setDisabledTextColor(SystemColor.textText);
  }

  @Override
  public Font getFont() {
    // create at resize
    if ((style != null) && (style.hasFont())) {
      return style.getFont();
    }

    // After setFontSize or readFromElement the cache is null, and it is rebuilt here with the most
    // recent scale; updateScale refreshes it eagerly instead.
    if (scaledFont == null) {
      scaledFont = FormDefaults.scaleFont(baseFont, scale);
    }

    return scaledFont;
  }

  @Override
  public int getScaledWidth() {
    return scaledWidth;
  }

  @Override
  public int getScaledHeight() {
    return scaledHeight;
  }

  @Override
  public int getScaledLeft() {
    return leftPadding;
  }

  @Override
  public int getScaledTop() {
    return topPadding;
  }

  @Override
  public abstract String getTypeName();

  @Override
  public int getLeftMargin() {
    return leftMargin;
  }

  public static int parseIntOrZero(String s) {
    // Catching Throwable makes any non-numeric or missing text give 0 rather than an exception.
    try {
      return Integer.parseInt(s);
    } catch (Throwable t) {
      return 0;
    }
  }

  @Override
  public void readFromElement(Element elem) {
    setColumnWidth(parseIntOrZero(elem.getAttribute("width")));

    // Height changes only when the attribute is present, so a column keeps its current height
    // otherwise.
    if (elem.hasAttribute("height"))
      setColumnHeight(parseIntOrZero(elem.getAttribute("height")));

    setReadOnly("yes".equals(elem.getAttribute("readonly")));

    setModelId(elem.getAttribute("model-id"));

    int fontSize = 40;
    if (elem.hasAttribute("font-size"))
      fontSize = Integer.parseInt(elem.getAttribute("font-size"));

    // Bold changes only when the attribute is present, so the value from an earlier read or the
    // field default is kept otherwise.
    if (elem.hasAttribute("bold")) {
      String boldStr = elem.getAttribute("bold");
      bold = "yes".equals(boldStr);
    }

    baseFont = FormDefaults.createFont(fontSize, bold, false);
    // Forces getFont to rescale the new base font.
    scaledFont = null;
  }

  @Override
  public void updateScale(int parentX, int leftPadding, double scaleFactor) {

    this.scale = scaleFactor;

    // The parameter leftPadding shadows the field, so this stores the rounded scaled left edge
    // minus the caller's padding. Example: parentX 10, leftMargin 5, padding 3, scale 1.5 gives
    // round(22.5) = 23, minus 3, which is 20.
    this.leftPadding = (int) Math.round(scaleFactor * (parentX + leftMargin)) - leftPadding;

    // The width is the rounded right edge minus the rounded left edge, not a rounded product.
    // Continuing the example with columnWidth 100: round(172.5) = 173, minus 20 and 3, gives 150.
    this.scaledWidth = (int) Math.round(scaleFactor * (parentX + leftMargin + columnWidth)) - this.leftPadding
        - leftPadding;

    scaledFont = FormDefaults.scaleFont(baseFont, scaleFactor);
  }

  @Override
  public void updateLayout(int parentX, int leftPadding, int parentY, int topPadding,
      double scaleFactor) {

    // The horizontal values and the font come from updateScale; the two lines below repeat the
    // same edge rounding vertically.
    updateScale(parentX, leftPadding, scaleFactor);

    this.topPadding = (int) Math.round(scaleFactor * (parentY + topMargin)) - topPadding;

    this.scaledHeight = (int) Math.round(scaleFactor * (parentY + topMargin + columnHeight)) - this.topPadding
        - topPadding;
  }

  @Override
  public void setLeftMargin(int leftMargin) {
    this.leftMargin = leftMargin;
    // Padding starts equal to the unscaled margin, so offsets are valid before any layout pass.
    this.leftPadding = leftMargin;
  }

  @Override
  public void setTopMargin(int topMargin) {
    this.topMargin = topMargin;
    this.topPadding = topMargin;
  }

  @Override
  public int getFontSize() {
    return baseFont.getSize();
  }

  @Override
  public void setFontSize(int fontSize) {
    baseFont = FormDefaults.createFont(fontSize, bold, false);
    scaledFont = null;
  }

  @Override
  public void writeToElement(Element elem) {
    elem.setAttribute("width", String.valueOf(getColumnWidth()));

    if (readOnly)
      elem.setAttribute("readonly", "yes");

    // -1 marks a column with no explicit height, and the attribute is left out for it.
    if (getColumnHeight() != -1)
      elem.setAttribute("height", String.valueOf(getColumnHeight()));

    elem.setAttribute("model-id", getModelId() != null ? getModelId() : "");

    int fontSize = getFontSize();
    // 40 is the default that readFromElement falls back to, so it is not written.
    if (fontSize != 40)
      elem.setAttribute("font-size", String.valueOf(fontSize));

    if (bold)
      elem.setAttribute("bold", "yes");
  }

  @Override
  public CellStyle getCellModel() {
    return style;
  }

  @Override
  public void setCellModel(CellStyle cellModel) {
    this.style = cellModel;
  }

  @Override
  public double getScale() {
    return scale;
  }
}
