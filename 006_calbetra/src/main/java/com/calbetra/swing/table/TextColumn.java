/*
 * Defines a plain text column sized from a text field with the given column count. It produces
 * text cells and sorts with locale-aware collation.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFTextField;
import com.calbetra.swing.xml.XmlWriter;

public class TextColumn extends IFTableColumn {

  private boolean fullOpaque = false;
  private java.text.Collator collator;

  public TextColumn(Object header, int width, int columns) {
    super(header, width);

    this.textColumns = columns;
    IFTextField editor = new IFTextField();
    editor.setColumns(columns);

    // The width comes from an IFTextField set to the column count, and the maximum width is twice
    // that.
    int prefSize = editor.getPreferredSize().width;
    setMaxWidth(prefSize * 2);
    setWidth(prefSize);
  }

  public TextColumn(Object header, String prop, int columns) {
    super(header, prop);

    this.textColumns = columns;
    IFTextField editor = new IFTextField();
    editor.setColumns(columns);

    int prefSize = editor.getPreferredSize().width;
    setMaxWidth(prefSize * 2);
    setWidth(prefSize);

  }

  public IFTableCell getCellRenderer() {

    // Each call builds a fresh cell from the view's default text-cell settings, then applies this
    // column's border, flags, background and alignment.
    TextCell cell =
        new TextCell(TableView.getTextCellDefault());
    if (!noBorder)
      cell.setBorder(IFTableCell.FOCUS_BORDER);
    cell.setReadonly(readonly);
    cell.setMandatory(mandatory);
    cell.setFullOpaque(fullOpaque);

    if (backgroundColor != null)
      cell.setBackground(backgroundColor);

    cell.setHorizontalAlignment(horizontalAlignment);
    cell.setAutoSelect(false);

    return cell;
  }

  /**
   * The collator for the default locale is created on the first comparison and then reused. Null
   * sorts before any text, so null against "a" gives -1.
   */
  public int compareValues(Object o1, Object o2) {

    if (collator == null)
      collator = java.text.Collator.getInstance();

    String s1 = o1 != null ? o1.toString() : null;
    String s2 = o2 != null ? o2.toString() : null;

    if (s1 != null)
      return s2 != null ? collator.compare(s1, s2) : 1;
    else if (s2 != null)
      return -1;
    else
      return 0;
  }

  public void setFullOpaque(boolean fullOpaque) {
    this.fullOpaque = fullOpaque;
  }

  /**
   * Writes full-opaque only when it is set, so the default leaves no attribute in the XML.
   */
  @Override
  public void writeAttributes(XmlWriter out) {
    super.writeAttributes(out);
    if (fullOpaque)
      out.writeAttribute("full-opaque", "yes");
  }

  @Override
  public void writeXML(XmlWriter out) {
    out.startElement("text-column");
    writeAttributes(out);
    out.endElement();
  }
}
