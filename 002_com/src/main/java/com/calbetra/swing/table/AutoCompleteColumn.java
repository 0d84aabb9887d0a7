/*
 * Table column whose cells are auto-complete fields. Each getCellRenderer call builds a new
 * AutoCompleteCell configured from the column's settings. The cell takes its entries either from a
 * shared IFAutoCompleteModel or from the column's own known entries, entry list, hint and
 * reject-unknown flag. checkConstraints validates a value through such a fresh cell. The width is
 * derived once in the constructor from a sample field sized to the requested number of text
 * columns.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFAutoCompleteModel;
import com.calbetra.swing.b.XmlWriter;

import java.util.Vector;

public class AutoCompleteColumn extends ColumnBase {
  private boolean fullOpaque = false;
  protected String knownEntries;
  private transient Vector entryList;
  private boolean rejectUnknown;
  private String hint;
  private IFAutoCompleteModel autoCompleteModel;
  
  /**
   * The sample field's preferred width sets the width, and twice that sets the maximum; e.g. 120
   * pixels gives width 120 and max 240. The maximum is set first so that setWidth is not clamped
   * to the inherited maximum of 0.
   */
  public AutoCompleteColumn(Object headerRenderer, int modelIndex, int columns) {
    super(headerRenderer, modelIndex);
    this.columns = columns;
    IFAutoCompleteField field = new IFAutoCompleteField();
    field.setColumns(columns);
    int w = field.getPreferredSize().width;
    setMaxWidth(w * 2);
    setWidth(w);
  }
  
  public AutoCompleteColumn(Object headerRenderer, String id, int columns) {
    super(headerRenderer, id);
    this.columns = columns;
    IFAutoCompleteField field = new IFAutoCompleteField();
    field.setColumns(columns);
    int w = field.getPreferredSize().width;
    setMaxWidth(w * 2);
    setWidth(w);
  }
  
  public IFTableCell getCellRenderer() {
    AutoCompleteCell cell;
    if (autoCompleteModel == null)
      cell = new AutoCompleteCell(DataTable.getStyle());
    else
      cell = new AutoCompleteCell(autoCompleteModel, DataTable.getStyle());
    if (!nativeCellBorders) {
      cell.setBorder(IFTableCell.FOCUS_BORDER);
    }
    cell.setReadonly(readonly);
    cell.setMandatory(mandatory);
    cell.setFullOpaque(fullOpaque);
    if (background != null) {
      cell.setBackground(background);
    }
    cell.setHorizontalAlignment(alignment);
    cell.setAutoCompleteEnabled(false); // disable auto completion for table cells
    // With a model set, the column's own known entries, entry list, rejectUnknown and hint are not
    // applied to the cell.
    if (autoCompleteModel == null) {
      if (knownEntries != null)
        cell.setKnownEntryList(knownEntries);
      if (entryList != null)
        cell.setEntryList(entryList);
      cell.setRejectUnknown(rejectUnknown);
      cell.setHint(hint);      
    }
    cell.setDipId(dipId);
    cell.setFocusable(focusable);
    attachListeners(cell);
    return cell;
  }

  /**
   * Compares by toString and orders null before any value: ("a", null) gives 1, (null, "a") gives
   * -1, and two nulls give 0.
   */
  public int compareValues(Object v1, Object v2) {
    String s1 = (v1 != null) ? v1.toString() : null;
    String s2 = (v2 != null) ? v2.toString() : null;
    if (s1 != null)
      return (s2 != null) ? s1.compareTo(s2) : 1;
    else
      if (s2 != null)
        return -1;
      return 0;
  }

  public void setFullOpaque(boolean fullOpaque) {
    this.fullOpaque = fullOpaque;
  }

  public void setKnownEntries(String knownEntries) {
    this.knownEntries = knownEntries;
  }

  public void setEntryList(Vector entryList) {
    this.entryList = entryList;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public void setRejectUnknown(boolean rejectUnknown) {
    this.rejectUnknown = rejectUnknown;
  }
  
  public void writeAttributes(XmlWriter xml) {
    super.writeAttributes(xml);
    xml.attribute("columns", String.valueOf(columns));
    if (fullOpaque)
      xml.attribute("full-opaque", "yes");
    // reject-unknown is always written, while full-opaque appears only when it is true.
    xml.attribute("reject-unknown", xml.booleanValue(rejectUnknown));
  }
  public void writeXML(XmlWriter xml) {
    xml.startElement("auto-complete-column");
    writeAttributes(xml);
    xml.endElement();
  }
  
  public boolean checkConstraints(Object value){
    if (value==null)
      return true;
    // Null always passes; otherwise a new renderer is built and its isValid decides on the value's
    // string form.
    return ((AutoCompleteCell)getCellRenderer()).isValid(value.toString());
  }
  public void setAutoCompleteModel(IFAutoCompleteModel autoCompleteModel) {
    this.autoCompleteModel = autoCompleteModel;
  }
}
