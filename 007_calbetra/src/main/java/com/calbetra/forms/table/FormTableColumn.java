/*
 * Describes one column of a form table: its width, indent and fonts, read from and written to XML
 * attributes, plus a static factory that picks the concrete column class from the element's type
 * attribute. Screen and print geometry are kept apart. scaleLayout sets the on-screen left edge,
 * width and scaled font, while scalePrintLayout sets the print edges and drops the cached print
 * font. The font getters build scaled fonts from baseFont on first use and cache them until
 * setFontSize or a layout call clears them. When a ColumnFontResolver override is set and has a
 * font, it supplies the scaled and print fonts instead.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.IFTableColumn;

import java.awt.Font;

import javax.swing.JComponent;

import org.w3c.dom.Element;

public abstract class FormTableColumn extends IFTableColumn
  implements
    FormComponentAttributes,
    Cloneable
{
  // Layout
  private int indent;
  private int left;
  private int width;
  private int printLeft;
  private int printWidth;
  private Font scaledFont;
  private Font baseFont;
  private Font printFont;
  private double scale = 1.0;

  private ColumnFontResolver fontOverride;

  /**
   * Starts with no identifier, index -1, no width bounds and a size-40 base font, so getFontSize
   * works before any XML is read.
   */
  public FormTableColumn()
  {
    super(null, -1);
    setMinWidth(0);
    setMaxWidth(Integer.MAX_VALUE);
    setFontSize(40);
  }

  public Object clone() throws CloneNotSupportedException
  {
    return (FormTableColumn)super.clone();
  }

  protected JComponent createCellComponent(Object cellValue)
  {
    // A null cell value is shown as empty text.
    MultiLineCell label = new MultiLineCell(10,10);
    label.setAlignment(0);
    label.setText((cellValue != null) ? cellValue.toString() : "");
    label.setOpaque(false);
    return label;
  }

  /* static */
  public static FormColumn createFromXml(Element columnElement)
  {
    // Type names match ignoring case. "string" and "text" both give a TextColumn2, and
    // "row-number" gives an integer column bound to the id "index" without digit grouping. An
    // unknown or missing type returns null before any XML is read, so callers must check the
    // result.
    FormColumn column = null;

    String type = columnElement.getAttribute("type");

    if(type.equalsIgnoreCase("row-number"))
    {
      column = new IntegerColumn();
      column.setId("index");
      ((IntegerColumn)column).setDigitGrouping(false);
    }
    else if(type.equalsIgnoreCase("integer"))
      column = new IntegerColumn();
    else if(type.equalsIgnoreCase("float"))
      column = new FloatColumn();
    else if(type.equalsIgnoreCase("string"))
      column = new TextColumn2();
    else if(type.equalsIgnoreCase("text"))
      column = new TextColumn2();
    else if(type.equalsIgnoreCase("date"))
      column = new DateColumn();
    else if(type.equalsIgnoreCase("combo"))
      column = new ComboColumn();
    else
    {
      return null;
    }

    column.readDesignXml(columnElement);
    return column;
  }

  public Font getScaledFont()
  {
    if(fontOverride != null && fontOverride.hasFont())
      return fontOverride.getScaledFont();
    if(scaledFont == null)
      scaledFont = FormUtils.scaleFont(baseFont, scale);
    return scaledFont;
  }

  public Font getPrintFont()
  {
    if(fontOverride != null && fontOverride.hasFont())
      return fontOverride.getPrintFont();
    // getPrintFont and getPrintFontFor share this cache, so the first call after a reset fixes the
    // print scale that both return until scalePrintLayout or setFontSize clears it.
    if(printFont == null)
      printFont = FormUtils.scaleFont(baseFont, PrintUtils.getPrintScale());
    return printFont;
  }

  public Font getPrintFontFor(PrintSession exporter)
  {
    if(fontOverride != null && fontOverride.hasFont())
      return fontOverride.getPrintFont(exporter);
    if(printFont == null)
      printFont = FormUtils.scaleFont(baseFont, exporter.getPrintScaleFactor());
    return printFont;
  }

  public int getPrintWidth()
  {
    return printWidth;
  }

  public int getPrintLeft()
  {
    return printLeft;
  }

  public int getLayoutWidth()
  {
    return width;
  }

  public int getLayoutLeft()
  {
    return left;
  }

  /* abstract */
  public abstract String getTypeName();

  public int getIndent()
  {
    return indent;
  }

  /**
   * Any failure, including null, empty or non-numeric text, yields 0. DOM getAttribute returns an
   * empty string for an absent attribute, so a missing width becomes 0.
   */
  public static int parseIntOrZero(String str)
  {
    try { 
      return Integer.parseInt(str);
    }
    catch (Throwable th) {}
    return 0;
  }

  /**
   * Reads the design format. The width attribute is multiplied by 5, so width="20" gives 100. Only
   * editable="no" makes the column read-only, and list-id is converted before it is used as the
   * id.
   */
  public void loadXmlAttributes(Element columnElement)
  {
    setWidth( parseIntOrZero(columnElement.getAttribute("width"))*5 );
    setReadonly("no".equalsIgnoreCase(columnElement.getAttribute("editable")));
    if (columnElement.hasAttribute("list-id"))
      setId(V2ComponentFactory.convertIndex(columnElement.getAttribute("list-id")));
  }

  /**
   * Reads the exact format written by saveXmlAttributes and takes the width unchanged. A missing
   * font-size falls back to 40, but a present non-numeric one throws NumberFormatException.
   */
  public void loadXmlAttributesExact(Element columnElement)
  {
    setWidth( parseIntOrZero(columnElement.getAttribute("width")) );
    setReadonly("yes".equals(columnElement.getAttribute("readonly")));
    setId(columnElement.getAttribute("model-id"));

    int fontSize = 40;
    if (columnElement.hasAttribute("font-size"))
      fontSize = Integer.parseInt(columnElement.getAttribute("font-size"));
    baseFont = FormUtils.getFont(fontSize, false, false);
  }

  /**
   * Both edges are rounded from unscaled positions and the width is their difference, so the right
   * edge lands exactly on the rounded scaled position. Example: margin 10, indent 20, inherited
   * width 100, scale 0.5 and anchor 5 give left round(15)-5=10 and width round(65)-10-5=50.
   */
  public void scaleLayout(int margin, int anchor, double s)
  {
    scale = s;

    left = (int)Math.round((margin + indent) * scale) - anchor;
    width = (int)Math.round((margin + indent + super.width) * scale) - left - anchor;
    scaledFont = FormUtils.scaleFont(baseFont, scale);
  }

  public void scalePrintLayout(int margin, int anchor, double s)
  {
    // Uses the same rounding as scaleLayout with the print scale. The print font is cleared rather
    // than rebuilt, so it is recreated at the next print font request.
    printLeft = (int)Math.round((margin + indent) * s) - anchor;
    printWidth = (int)Math.round((margin + indent + super.width) * s) - printLeft - anchor;
    printFont = null;
  }

  public void setIndent(int indent)
  {
    this.indent = indent;
    // Also moves the screen left edge to the unscaled indent until the next scaleLayout.
    left = indent;
  }

  public int getFontSize() {
    return baseFont.getSize();
  }

  public void setFontSize(int fontSize) {
    baseFont = FormUtils.getFont(fontSize, false, false);
    // Both cached fonts are cleared so the getters rebuild them from the new base font.
    scaledFont = null;
    printFont = null;
  }

  public void saveXmlAttributes(Element columnElement)
  {
    // Writes the exact format that loadXmlAttributesExact reads. Read-only is written only when
    // set, an absent id becomes an empty model-id, and the default font size 40 is omitted.
    columnElement.setAttribute("width", String.valueOf(getWidth()));

    if (readonly)
      columnElement.setAttribute("readonly", "yes");

    String id = getId();
    columnElement.setAttribute("model-id", id != null ? id : "");

    int fontSize = getFontSize();
    if (fontSize != 40)
      columnElement.setAttribute("font-size", String.valueOf(fontSize));
  }

  public ColumnFontResolver getFontOverride()
  {
    return fontOverride;
  }

  public void setFontOverride(ColumnFontResolver r)
  {
    fontOverride = r;
  }

} /* class FormTableColumn */
