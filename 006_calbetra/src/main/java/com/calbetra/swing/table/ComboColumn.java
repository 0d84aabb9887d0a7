/*
 * Defines a table column whose cells pick from a ComboValueList. The same list is wrapped for the
 * width-measuring editor built in the constructor and for every renderer cell made in
 * getCellRenderer. The column width follows the larger of the base width and the editor's
 * preferred width, and is recomputed as items are added. Sorting and constraint checks go through
 * the same list.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlWriter;
import com.calbetra.util.AppSettings;

import javax.swing.JComponent;

public class ComboColumn extends IFTableColumn {
  private ComboValueList valueList;
  private boolean editable = false;
  private int linesPerCell = 1;
  private int baseWidth = 0;
  /**
   * Used only for measuring: addItem reads its preferred width after each new item.
   */
  private ComboCell editor;

  public ComboColumn(Object header, int columnWidth, int prefSize) {
    this(header, columnWidth, prefSize, new DefaultComboValueList());
  }

  public ComboColumn(Object header, String prop, int columnWidth) {
    this(header, prop, columnWidth, new DefaultComboValueList());
  }

  /**
   * The editor takes editable and linesPerCell at their initial values, false and 1, because the
   * setters can only run after construction. Later setter calls affect only cells from
   * getCellRenderer.
   */
  public ComboColumn(Object header, int columnWidth, int prefSize,
      ComboValueList valueList) {

    super(header, columnWidth);

    // Kept as the lower bound for the widths recomputed in addItem.
    baseWidth = prefSize;

    setMaxWidth(prefSize * 2);
    setWidth(prefSize);

    this.valueList = valueList;
    editor = new ComboCell(new ComboValueModel(
        this.valueList));
    editor.setEditable(editable);
    editor.setLineCount(linesPerCell);
    editor.validate();

  }

  public ComboColumn(Object header, String prop, int prefSize, ComboValueList valueList) {

    super(header, prop);

    baseWidth = prefSize;

    setMaxWidth(prefSize * 2);
    setWidth(prefSize);

    this.valueList = valueList;
    editor = new ComboCell(new ComboValueModel(
        this.valueList));
    editor.setEditable(editable);
    editor.setLineCount(linesPerCell);
    editor.validate();

  }

  public void addItem(String item, Object value) {
    valueList.addItem(item, value);

    // The width is the larger of the base width and the editor's current preferred width, and the
    // maximum is twice that. For example, base 80 and editor 120 give width 120 and maximum 240.
    int prefSize = Math.max(baseWidth, editor.getPreferredSize().width);
    setMaxWidth(prefSize * 2);
    setWidth(prefSize);
  }

  public void addItem(String item) {
    addItem(item, null);
  }

  public IFTableCell getCellRenderer() {
    ComboCell cell = new ComboCell(new ComboValueModel(valueList));

    // Unless noBorder is set, the borderless setting picks the null border and otherwise the focus
    // border.
    if (!noBorder)
      if (AppSettings.isBorderless())
        cell.setBorder(IFTableCell.NULL_BORDER);
      else
        cell.setBorder(IFTableCell.FOCUS_BORDER);

    cell.setEditable(editable);
    cell.setMandatory(mandatory);
    cell.setLineCount(linesPerCell);
    cell.setCellAlignment(horizontalAlignment);

    // The background goes to the inner editor when it is a JComponent, otherwise to the cell
    // itself.
    if (backgroundColor != null) {
      if (cell.getEditor() instanceof JComponent)
        ((JComponent) cell.getEditor()).setBackground(backgroundColor);
      else
        cell.setBackground(backgroundColor);
    }

    if (AppSettings.readOnlyMode)
      cell.setEnabled(false);

    return cell;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public void setLinesPerCell(int lines) {
    linesPerCell = lines;
  }

  public boolean isEditable() {
    return editable;
  }

  public int getLinesPerCell() {
    return linesPerCell;
  }

  /**
   * Compares display strings. A value without a display string sorts before any value with one, so
   * null against "A" returns -1.
   */
  public int compareValues(Object o1, Object o2) {
    String s1 = toDisplayString(o1);
    String s2 = toDisplayString(o2);

    if (s1 != null)
      return s2 != null ? s1.compareTo(s2) : 1;
    else if (s2 != null)
      return -1;
    else
      return 0;
  }

  /**
   * A value found in the list shows as its item. An unknown value shows as its own text only in an
   * editable column; otherwise the result is null.
   */
  protected String toDisplayString(Object value) {
    if (value != null) {
      int index = valueList.indexOf(value);

      if (index >= 0)
        return valueList.getItem(index).toString();
      else if (editable)
        return value.toString();
    }
    return null;
  }

  @Override
  public void writeAttributes(XmlWriter out) {
    super.writeAttributes(out);
    if (isEditable())
      out.writeAttribute("editable", "yes");
  }

  @Override
  public void writeXML(XmlWriter out) {
    out.startElement("combo-column");
    writeAttributes(out);
    out.endElement();
  }

  /**
   * Accepts exactly what the value list accepts.
   */
  @Override
  public boolean checkConstraints(Object value) {
    return valueList.accepts(value);
  }
}
