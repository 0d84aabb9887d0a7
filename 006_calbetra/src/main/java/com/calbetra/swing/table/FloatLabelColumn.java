/*
 * Defines a column of float label cells sized for a given number of digits. Both constructors fix
 * alignment 4, a framed cell with a 2 by 2 minimum, and a width measured from sample text.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlWriter;

public class FloatLabelColumn extends IFTableColumn {
  private int minColumns = 2;
  private int minRows = 2;
  private boolean showFrame = false;

  public FloatLabelColumn(Object header, int width, int digits) {
    super(header, width);
    this.textColumns = digits;
    this.horizontalAlignment = 4;
    minRows = 2;
    minColumns = 2;
    showFrame = true;

    // The width is measured on a string of digits copies of "m" (3 gives "mmm"), and the maximum
    // width is twice that.
    String sample = "";
    for (int i = 0; i < digits; i++)
      sample = sample + "m";
    int w = new TextSizer(sample).getPreferredSize().width;

    setMaxWidth(w * 2);
    setWidth(w);
  }

  public FloatLabelColumn(Object header, String prop, int digits) {
    super(header, prop);
    this.textColumns = digits;
    this.horizontalAlignment = 4;
    minRows = 2;
    minColumns = 2;
    showFrame = true;

    String sample = "";
    for (int i = 0; i < digits; i++)
      sample = sample + "m";
    int w = new TextSizer(sample).getPreferredSize().width;

    setMaxWidth(w * 2);
    setWidth(w);
  }

  public IFTableCell getCellRenderer() {
    // Each renderer starts with value 0. With no background colour it is made non-opaque, so
    // whatever lies behind it shows through.
    FloatLabelCell cell = new FloatLabelCell(minRows, minColumns);
    cell.setShowFrame(showFrame);
    cell.setValue(new Integer(0));
    cell.setHorizontalAlignment(horizontalAlignment);

    if (backgroundColor != null)
      cell.setBackground(backgroundColor);
    else
      cell.setOpaque(false);

    return cell;
  }

  /**
   * Numbers compare by double value, any number sorts after a non-number, and two non-numbers
   * compare equal.
   */
  public int compareValues(Object o1, Object o2) {
    if (o1 instanceof Number) {
      if (o2 instanceof Number) {
        if (((Number) o1).doubleValue() < ((Number) o2).doubleValue())
          return -1;
        else if (((Number) o1).doubleValue() == ((Number) o2).doubleValue())
          return 0;
        else
          return 1;
      } else
        return 1;
    } else if (o2 instanceof Number)
      return -1;
    else
      return 0;
  }

  @Override
  public void writeXML(XmlWriter out) {
    out.startElement("float-label-column");
    writeAttributes(out);
    out.endElement();
  }
}
