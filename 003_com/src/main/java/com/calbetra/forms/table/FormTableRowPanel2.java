/*
 * A table row that shows a whole form panel rather than one cell per column, and serves as the
 * IFModel behind that panel. The constructor creates one FormTableValue per column of the table
 * model, keyed by column id, and fetches the row's SpreadPanel from the table's data model under
 * the node id with the model's instance index appended. Value lookups by name go to those
 * per-column values, while setValue writes through to the table model at this row's current index.
 * Printing, scaling and connecting are passed on to the panel, and most cell-level row operations
 * do nothing.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.IFValueContainer;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.common.Log;
import com.calbetra.validation.CellMark;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class FormTableRowPanel2 extends JComponent implements FormTableRow, IFModel {

  /**
   * Set to null by disconnect, so scale, print, export and connect must not be called afterwards.
   */
  protected com.calbetra.forms.swing.SpreadPanel content;
  protected double scale = 1.0;

  protected FormTable table;
  protected Vector columnIds = new Vector();
  protected Hashtable cellsById = new Hashtable();
  protected boolean selected;
  protected int rowHeight;
  /**
   * Set only by scale(); until then the preferred height is 0.
   */
  protected int scaledHeight;

  public FormTableRowPanel2(String pgNodeId, int rowHeight, FormTable table) {
    super.setLayout(new BorderLayout());
    this.rowHeight = rowHeight;

    this.table = table;
    IFTableModel model = this.table.getModel();
    // A column without an IFList gets the id "index"; with duplicate ids the later value replaces
    // the earlier in cellsById, while columnIds keeps both, so both indexes reach the same value.
    for (int i = 0; i < model.getColumnCount(); ++i) {
      IFList column = model.getColumn(i);
      String columnId = (column != null) ? column.getId() : "index";
      FormTableValue cell = new FormTableValue(this, columnId);
      cellsById.put(columnId, cell);
      columnIds.addElement(columnId);
    }

    // The table model must be a FormTableModel, or this cast throws.
    String pgContId = FormNode.appendIndex(pgNodeId, ((FormTableModel)model).getInstanceIndex());
    content = this.table.getDataModel().getNode(this, pgContId).getPanel();
    content.setOpaque(false);
    super.add(content, BorderLayout.CENTER);
    content.setScale(scale);
  }


  /**
   * Only the height is given; the width is left to the parent layout.
   */
  public java.awt.Dimension getPreferredSize() {
    return new java.awt.Dimension(0, scaledHeight);
  }

  public boolean cellsValid() {
    return true;
  }

  public JPopupMenu createPopupMenu(JPopupMenu menu) {
    return menu;
  }

  public void disconnect() {
    content.disconnect();
    content = null;
  }

  public void finalize() throws Throwable {
    super.finalize();
    // Logs at level 1 when the row is garbage collected.
    Log.log( 1, getClass().getName() + " finalized." );

  }

  public int getColumnCount() {
    return columnIds.size();
  }

  /**
   * The unscaled row height times the scale, rounded: a 20-pixel row at scale 1.125 gives 22.5,
   * which rounds to 23.
   */
  public int getHeight(double scaleArg) {
    return (int)Math.round(rowHeight * scaleArg);
  }

  public int getHeight(PrintRenderer renderer) {
    return (int)Math.round(rowHeight * renderer.getScale());
  }

  /**
   * Asked from the table on each call, so it follows moves and deletions of rows.
   */
  public int getRowIndex() {
    return table.indexOfRow(this);
  }

  public void handleDoubleClick(IFTableCell cell) {
  }

  public boolean isSelected() {
    return selected;
  }

  /**
   * The column index and box are not used; the panel prints itself into g.
   */
  public void print(Graphics g, int ignore, Rectangle box) {
    content.print(g);     // let container decide about the contents
  }

  public void export(PrintRenderer renderer, int ignore, Rectangle box) {
    content.printPages(renderer);     // let container decide about the contents
  }

  public void requestFirstCellFocus() {
  }

  /**
   * Updates the height used by getPreferredSize and rescales the panel; no revalidate is requested
   * here.
   */
  public void scale(double scaleArg) {
    scale = scaleArg;
    scaledHeight = (int)Math.round(rowHeight * scale);

    content.setScale(scale);
  }

  public void setCellForeground(int index, Color fg) {
  }

  /**
   * Scrolling happens only when the row becomes selected with scroll set, and the parent has to be
   * a JComponent.
   */
  public void setSelected(boolean select, boolean scroll) {
    if (select != selected) {
      selected = select;
      if (selected && scroll) {
        JComponent c = (JComponent)getParent();
        if (c != null)
          c.scrollRectToVisible(getBounds());
      }
    }
  }

  public void setSelectionMode(int mode) {
  }

  /**
   * Indexes outside the column range give null, so setCellValue and setCellEnabled ignore them.
   */
  protected FormTableValue getCell(int index) {
    return ((index>=0) && (index<columnIds.size())) ? (FormTableValue)cellsById.get(columnIds.elementAt(index)) : null;
  }

  public void setCellValue(int index, Object value) {
    FormTableValue ftv = getCell(index);
    if(ftv != null) ftv.setValueAndFire(value);
  }

  /**
   * Read-only is shown by disabling the per-column value.
   */
  public void setCellReadonly(int index, boolean flag) {
    setCellEnabled(index, !flag);
  }

  public void addCell(int j, IFTableCell cell) {
    // do nothing
  }

  public void removeCell(int j) {
    // do nothing
  }

  public void setCellImported(int j, boolean flag) {
    // do nothing
  }

  public void setCellEnabled(int index, boolean flag) {
    FormTableValue ftv = getCell(index);
    if(ftv != null) ftv.setEnabled(flag);
  }

  public void setDirty(boolean flag) {
  }

  public void setRowColor(Color rowColor) {
  }

  public void clearMandatory() {
  }

  public void setCellMandatory(int index, boolean flag) {
  }

  public void showCellAsMarked(int index, CellMark mark) {
  }

  public void showCellAsUnmarked() {
  }

  /**
   * -1 means that no column has focus.
   */
  public int getFocusColumnIndex() {
    return -1;
  }

  public void setFocusColumnIndex(int index) {
  }



  // ---  IFModel interface methods  ---
  public double getScale() { return scale; }
  public void setApplication(IFApplication application) {}
  public IFValueContainer createValueContainer(String valueType) { return null; }
  public IFApplication getApplication() { return null; }
  public com.calbetra.template.TemplateLoader getNameRepository() { return null; }
  public IFModelSupport getSupport() { return null; }
  public Object getValue(String name) {
    IFValueContainer vc = getValueContainer(name);
    return (vc != null) ? vc.getValue() : null;
  }
  /**
   * Names that are not column ids give null, and getValue then returns null too.
   */
  public IFValueContainer getValueContainer(String name) {
    return (IFValueContainer)cellsById.get(name);
  }

  /**
   * Without a table nothing is written; the row index is looked up anew each time.
   */
  public void setValue(String id, Object value) {
    if (table == null) return;

    int col = columnIds.indexOf(id);
    int row = table.indexOfRow(this);
    table.getModel().setValue(row, col, value);

    // After writing null, the model's value for that cell is read back into the per-column value;
    // setCellForeground does nothing in this class.
    if (value == null) {
      // reload the cell value and foreground from the model
      setCellValue(col, table.getModel().getValue(row, col));
      setCellForeground(col, table.getModel().getForeground(row, col));
    }
  }

  public void onComponentChanged(Component comp, String property, Object oldip) {
  }


  public void connect() {
    // Lets the panel prepare its foreground once the row is connected.
    content.prepareForeground();
  }

  public void setCellFont(int j, Font font) {
  }


  /**
   * Key actions go to the table together with this row and are skipped when there is no table.
   */
  public void handleCellKeyAction(int index) {
    try {
      // Any error from key handling is logged and not rethrown, so a failing handler never reaches the caller.
      if (table != null) table.handleKey(index, this);
    } catch (Throwable e) {
      Log.log( 1, getClass().getName() + " key action failed for cell " + index + ": " + e );
    }
  }

}
