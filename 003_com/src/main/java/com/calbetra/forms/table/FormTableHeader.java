/*
 * Shows one header component per column of an IFTableColumnModel in a panel laid out by
 * TableRowLayout, or by InvisibleRowLayout when asked for, and follows column additions and
 * removals as a model listener. Header fonts are baseFont scaled by the current scale and are
 * pushed to every child when the scale or base font changes. For printing, measureHeight has to
 * run before paintHeader: it stores the tallest header cell in maxHeight, which paintHeader uses
 * as the clip height of every cell. Both methods cast each child to HeaderCell and pair child j
 * with column j of the model.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormUtils;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableColumnModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JComponent;

/**
 * Header object for tables.
 */
public class FormTableHeader extends javax.swing.JPanel
                             implements IFTableColumnModelListener {

  private IFTableColumnModel columnModel = null;
  private double scale = 1.0;
  private Font baseFont = null;
  private Font scaledFont = null;
  /**
   * Tallest header cell from the last measureHeight call; 0 until then.
   */
  private int maxHeight = 0;

  public FormTableHeader(IFTableColumnModel model) {
    super(new TableRowLayout(model));

    // scaledFont stays null until setScale or setBaseFont runs.
    baseFont = FormUtils.getFont(40, false, false);
    setColumnModel(model);
    updateUI();
  }

  public FormTableHeader(IFTableColumnModel model, boolean invisible) {
    this(model);
    // Replaces the layout installed by the other constructor once the headers are added.
    if(invisible == true) setLayout(new InvisibleRowLayout(model));
  }


  // -----------------------------
  // IFTableColumnModelListener
  // -----------------------------

  public void columnAdded(IFTableColumnModelEvent e) {
    // The header is appended at the end of the panel, not placed at e.getIndex(), so children
    // follow column order only when columns are added at the end.
    JComponent comp = getColumnModel().getColumn(e.getIndex()).getHeaderRenderer();
    if (comp != null) {
      comp.setFont(scaledFont);
      add(comp);
    }
  }

  public void columnMoved(IFTableColumnModelEvent e) {
  }

  public void columnRemoved(IFTableColumnModelEvent e) {
    // Removes the component at the column's index; headers are added in column order.
    remove(e.getIndex());
  }

  /**
   * Only a repaint; the layout is not redone here.
   */
  public void columnMarginChanged(IFTableColumnModelEvent e) {
    repaint();
  }

  public void columnSelectionChanged(IFTableColumnModelEvent e) {
  }

  public void selectionModelChanged(IFTableColumnModelEvent e) {
  }


  // -- property access
  // -----------------------------

  private IFTableColumnModel getColumnModel() {
    return columnModel;
  }

  /**
   * A null model is rejected and the same model is ignored; on a change, all headers and the
   * listener are taken off the old model before the new model's headers are added and this header
   * registers with it.
   */
  public void setColumnModel(IFTableColumnModel model) {
    if (model == null) {
      throw new IllegalArgumentException("Cannot set a null ColumnModel");
    } else if (model == columnModel) {
      return;
    }
    if (columnModel != null) {
      removeAll();
      columnModel.removeColumnModelListener(this);
    }
    columnModel = model;
    Enumeration cols = columnModel.getColumns();
    while (cols.hasMoreElements()) {
      IFTableColumn col = (IFTableColumn) cols.nextElement();
      JComponent comp = col.getHeaderRenderer();
      if (comp != null) add(comp);
    }
    columnModel.addColumnModelListener(this);
  }



  /**
   * The font is recomputed and set on each current child; headers added later take scaledFont in
   * columnAdded.
   */
  public void setScale(double scale) {
    this.scale = scale;
    scaledFont = FormUtils.scaleFont(baseFont, this.scale);

    for (int k=0; k<getComponentCount(); k++) {
      getComponent(k).setFont(scaledFont);
    }
  }

  public void setBaseFont(Font f) {
    baseFont = f;
    scaledFont = FormUtils.scaleFont(baseFont, scale);

    for (int k=0; k<getComponentCount(); k++) {
      getComponent(k).setFont(scaledFont);
    }
  }

  // Measures the height of the header at the given scale.
  public int measureHeight(double pixelRatio) {
    // These locals hide the fields of the same names; the font is scaled by pixelRatio rather than
    // by scale, and only the resulting height is written back to the maxHeight field.
    Font scaledFont = FormUtils.scaleFont(baseFont, pixelRatio);
    int maxHeight = 0;
    FontMetrics fm = getFontMetrics(scaledFont);
    for (int j=0; j<getComponentCount(); j++) {
      HeaderCell cell = (HeaderCell)getComponent(j);
      if (cell != null) {
        int y = cell.measure(pixelRatio, fm);
        maxHeight = Math.max (maxHeight, y);
      }
    }
    this.maxHeight = maxHeight;
    return maxHeight;
  }

///////////////////////////////////////////////////////////////////////////////

  public void paintHeader(Graphics g, Rectangle drawBox) {
    // ytop never changes, so every header cell starts at the top of the box.
    int ytop = 0;

    g.setColor(Color.black);
    g.drawRect(0, 0, drawBox.width, drawBox.height);
    Font headerFont = FormUtils.scaleFont(baseFont, PrintUtils.getPrintScale());
    FontMetrics fm  = getFontMetrics(headerFont);
    // scratch area for cells to draw in:
    Rectangle r = new Rectangle();
    for (int j=0; j<getComponentCount(); j++) {
      HeaderCell cell = (HeaderCell)getComponent(j);
      // Child j is taken to be the header of column j, so the model's column order must match the
      // panel's child order.
      FormColumnBase column = (FormColumnBase)columnModel.getColumn(j);

      // individual print rectangle (column specific!)
      Rectangle cellRect = new Rectangle(column.getTextX(), ytop, column.getTextWidth(), maxHeight);

      // Create a new graphics object for each cell to clip its output.
      Graphics gc = g.create(cellRect.x, ytop, cellRect.width, cellRect.height);

      // r is the column's area in drawBox coordinates, running down to the bottom of drawBox,
      // while gc is clipped to the column and has its origin at the column's text x.
      r.x = drawBox.x + column.getTextX();
      r.y = drawBox.y + ytop;
      r.width = column.getTextWidth();
      r.height = drawBox.height - ytop;
      // The finally block disposes the graphics copy even when a cell's painting throws.
      try {
        gc.setFont(headerFont);
        cell.paint(gc, PrintUtils.getPrintScale(), fm, r);
      } finally {
        gc.dispose();
      }

      // A separator is drawn at the left edge of every column except the first, from the top to
      // the bottom of drawBox.
      if (j>0) g.drawLine(cellRect.x, ytop, cellRect.x, drawBox.height);
    }
  }


  /**
   * Header colors and font come from the look and feel's table header defaults.
   */
  public void updateUI() {
    super.updateUI();
    // Install the table header colors and font.
    javax.swing.LookAndFeel.installColorsAndFont(this, "TableHeader.background",
                                                 "TableHeader.foreground", "TableHeader.font");
  }


}
