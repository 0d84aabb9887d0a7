/*
 * A header strip for an IFTable, built from each column's header renderer and placed by hand after
 * a spacer as wide as the model's origin X. It listens to its column model to add, remove and
 * re-place header components, and it re-places them whenever it is resized. Dragging near a
 * column's right border resizes that column, with the cursor changing over borders. A click
 * toggles the column's sort mode, after a confirmation dialog when the table uses strict
 * validation. Child 0 is the spacer, so child i + 1 is meant to be the header of column i.
 */
package com.calbetra.swing.table;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.common.MessageBox;
import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * <code>JPanel</code> based column header container, to allow for customized column headers.
 *
 */
public class TableHeaderPanel extends JPanel implements IFTableColumnModelListener, MouseListener, MouseMotionListener, FocusListener, ComponentListener {

  IFTableColumnModel columnModel = null;

  IFTableColumn activeColumn = null;
  IFTable table = null;

  /**
   * When true, each drag step also revalidates and repaints the table.
   */
  boolean resizeTable = false;
  /**
   * Set to the model's origin X when a model is installed, and to 0 when it is removed.
   */
  protected int spacerWidth = 1;
  JComponent spacer = null;

  /** Index of the column being resized. */
  protected transient int resizeIndex;
  /** The current column being resized. */
  protected transient IFTableColumn resizeColumn;
  /** Is the column resizing currently happening. */
  protected transient boolean resizing;
  /** Width of <code>resizeColumn</code> when resizing started. */
  protected transient int startWidth;
  /** Accumulated drag distance since resizing started. */
  protected transient int widthDelta;
  /** Last x position from a mouse motion event. */
  protected transient int lastX;
  /** Set on mouse press until a drag or a resize begins. */
  protected transient boolean pendingResize;

  /**
   * Set on press and cleared on release, so a second press before a release is ignored.
   */
  protected transient boolean pressed = false;

  /** Default cursor. */
  protected static final Cursor defaultCursor =
      Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
  /** Cursor shown over a column border. */
  protected static final Cursor resizeCursor =
      Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);


  public TableHeaderPanel() {
    // With a null layout, header positions come only from layoutHeaders.
    super(null);
    spacer = new JPanel();
    spacer.setSize(1, 20);
    spacer.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    add(spacer);
    addComponentListener(this);
    addMouseListener(this);
    addMouseMotionListener(this);
    addFocusListener(this);
    updateUI();
  }

  public TableHeaderPanel(final IFTableColumnModel cm, final IFTable table) {
    super(null);
    spacer = new JPanel();
    spacer.setSize(1, 20);
    spacer.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    add(spacer);
    // setColumnModel registers this panel as a listener and calls refresh, so the spacer and
    // headers are placed before the mouse listeners are added.
    setColumnModel(cm);
    setTable(table);
    addComponentListener(this);
    addMouseListener(this);
    addMouseMotionListener(this);
    addFocusListener(this);
    updateUI();
  }

  public void layoutHeaders() {
    Dimension mySize = getSize();

    if (getColumnModel() == null) return;
    int maxHeight = 0;
    for(int i = 0; i < getComponentCount(); i++) {
      maxHeight = Math.max(maxHeight, getComponent(i).getPreferredSize().height);
    }
    // Each header gets its column width plus the margin, and all of them get the tallest preferred
    // height among all children, the spacer included. Example: origin 30, widths 100 and 80,
    // margin 1 gives headers at x = 30 with width 101 and at x = 131 with width 81.
    Rectangle cellRect = new Rectangle(getColumnModel().getOriginX(), 0, mySize.width, maxHeight);
    // The spacer fills the strip from 0 to the origin X, ahead of the first header.
    spacer.setBounds(0, 0, getColumnModel().getOriginX(), maxHeight);
    int index = 0;
    IFTableColumn col = null;
    int colWidth = 0;
    int margin = getColumnModel().getColumnMargin();
    for (Enumeration en = getColumnModel().getColumns(); en.hasMoreElements(); ) {
      col = (IFTableColumn)en.nextElement();
      colWidth = col.getWidth();
      cellRect.width = colWidth + margin;
      JComponent c = col.getHeaderRenderer();
      if (c!= null) {
        c.setBounds(cellRect);
      }
      cellRect.x += cellRect.width;
      index++;
    }
  }

  public void columnAdded(IFTableColumnModelEvent ev) {
    if (getColumnModel() == null) return;
    // The new header is appended as the last child whatever its column index, and a column without
    // a renderer adds nothing.
    JComponent c = getColumnModel().getColumn(ev.getColumnIndex()).getHeaderRenderer();
    if (c != null) add(c);
    refresh();
  }

  public int columnIndexAt(Point p) {
    if (getColumnModel() == null) return -1;
    return getColumnModel().getColumnIndexAtX(p.x);
  }

  public void columnMarginChanged(IFTableColumnModelEvent ev) {
    refresh();
  }

  public void columnMoved(IFTableColumnModelEvent ev) {
  }

  public void columnRemoved(IFTableColumnModelEvent ev) {
    // component 0 is the spacer
    remove(ev.getColumnIndex() + 1);
    refresh();
  }

  public void columnSelectionChanged(IFTableColumnModelEvent ev) {
    repaint();
  }

  public void columnSelectionRemoved(IFTableColumnModelEvent ev) {
  }

  public void componentHidden(ComponentEvent ev) {
  }

  public void componentMoved(ComponentEvent ev) {
  }

  public void componentResized(ComponentEvent ev) {
    layoutHeaders();
  }

  public void componentShown(ComponentEvent ev) {
  }

  public void focusGained(FocusEvent ev) {
  }

  public void focusLost(FocusEvent ev) {
  }

  public IFTableColumnModel getColumnModel() {
    return columnModel;
  }

  public Rectangle getColumnBounds(int columnIndex) {
    IFTableColumnModel cm = getColumnModel();
    // No model or an index out of range gives an empty rectangle.
    if (cm == null || (columnIndex < 0) || (columnIndex >= cm.getColumnCount())) {
      return new Rectangle();
    }
    int index = 0;
    IFTableColumn col = null;
    int colWidth = 0;
    int colPos = 0;
    int margin = getColumnModel().getColumnMargin();
    for (Enumeration en = getColumnModel().getColumns(); en.hasMoreElements(); ) {
      col = (IFTableColumn)en.nextElement();
      colWidth = col.getWidth();
      if (index == columnIndex) {
        // Unlike layoutHeaders, positions here start at 0, not at the origin X. Example: widths
        // 100 and 80, margin 1, index 1 gives x = 101 and width 81.
        return new Rectangle(colPos, 0, colWidth + margin, getSize().height);
      }
      colPos += colWidth + margin;
      index++;
    }
    return new Rectangle();
  }

  public Dimension getPreferredSize() {
    IFTable table = getTable();
    IFTableColumnModel cm = getColumnModel();
    if (table == null || cm == null) return super.getPreferredSize();
    // Width follows the table's preferred width; height is the tallest preferred height among the
    // header renderers.
    Dimension res = table.getPreferredSize();
    Dimension pref = new Dimension();
    pref.width = res.width;
    pref.height = 0;
    IFTableColumn col = null;
    int index = 0;
    for (Enumeration en = cm.getColumns(); en.hasMoreElements(); ) {
      col = (IFTableColumn)en.nextElement();
      Component c = col.getHeaderRenderer();
      if (c != null) {
        pref.height = Math.max(pref.height, c.getPreferredSize().height);
      }
      index++;
    }
    return pref;
  }

  public boolean isResizable() {
    return true;
  }

  public IFTableColumn getActiveColumn() {
    return activeColumn;
  }

  /**
   * Returns the index of the column whose right border lies under the passed point, or -1.
   */
  private int resizeIndexAt(Point p) {
    if (getColumnModel() != null) {
      int colWidth = 0;
      int index = 0;
      IFTableColumn column = null;
      // Each right border gets a 6-pixel hit zone: the zone starts at origin X minus 3 and moves
      // by width plus margin per column. Example: origin 0, widths 100 and 80, margin 1 gives
      // column 0 for x 98 to 103 and column 1 for x 179 to 184.
      Rectangle headerBounds = new Rectangle(getColumnModel().getOriginX() - 3, 0, 6, getSize().height);
      int margin = getColumnModel().getColumnMargin();
      for (Enumeration en = getColumnModel().getColumns(); en.hasMoreElements(); ) {
	column = (IFTableColumn)en.nextElement();
	colWidth = column.getWidth();
        headerBounds.x += colWidth + margin;
        // Zones run left to right, so once a zone starts beyond the point, no later zone can
        // contain it.
        if (headerBounds.x > p.x) return -1;
	if (headerBounds.contains(p)) return index;
        index++;
      }
    }
    return -1;
  }

  public IFTable getTable() {
    return table;
  }

  public void mouseClicked(MouseEvent ev) {
    int columnIndex = columnIndexAt(ev.getPoint());
    // Header clicked

    boolean proceed = true;
    // The table must be set, because getTable() is dereferenced here and again below.
    IFTableColumn col = getTable().getColumn(columnIndex);
    if (col != null && col.isSortable() && getTable().isStrictValidation()) {
      String message = getTable().getColumn(columnIndex).getHeaderText();
      // Sorting goes ahead only when the dialog returns 0; the column's header text is passed as
      // the message argument.
      proceed = (MessageBox.showConfirmDialog(CoreBundle.getBundle(), getTable(), "table.sort", "table.sort.ok", new String[]{ message }, 2) == 0);
    }
    if (proceed) {
      columnModel.toggleSortMode(columnIndex);
    }

  }

  public void mouseDragged(MouseEvent ev) {
    // Any drag clears the pending flag set on press.
    pendingResize = false;
    int x = ev.getX();
    // Events with no change in x are ignored, so lastX and the width always move together.
    if (x == lastX) return;
    if (resizing) {
      widthDelta += (x - lastX);
      // The width is the start width plus the total drag, not a per-event step. Example: start
      // 100, drag from x 200 to 230 and then to 215 gives 130 and then 115.
      int width = startWidth + widthDelta;
      resizeColumn.setWidth(width);
      layoutHeaders();
      revalidate();
      repaint();
      if (resizeTable) {
        table.revalidate();
        table.repaint();
      }
    }
    lastX = x;
  }

  public void mouseEntered(MouseEvent ev) {
  }

  public void mouseExited(MouseEvent ev) {
  }

  public void mouseMoved(MouseEvent ev) {
    if (resizeIndexAt(ev.getPoint()) != -1) {
      if (getCursor() != resizeCursor)setCursor(resizeCursor);
    }
    else {
      if (getCursor() != defaultCursor) {
        setCursor(defaultCursor);
      }
    }
  }

  public void mousePressed(MouseEvent ev) {
    if (pressed) return;
    pressed = true;
    IFTableColumnModel cm = getColumnModel();
    resizing = false;
    pendingResize = true;
    resizeIndex = -1;
    resizeColumn = null;
    Point p = ev.getPoint();
    // Presses outside every column return here with resizing off, but pressed stays set until the
    // release.
    if (cm == null || cm.getColumnIndexAtX(p.x) == -1) return;
    // This local shadows the field; the field is set only once the column confirms it can be
    // resized.
    int resizeIndex = resizeIndexAt(p);
    if (isResizable() && resizeIndex != -1) {
      resizeColumn = cm.getColumn(resizeIndex);
      if (resizeColumn.getResizable()) {
	resizing = true;
        pendingResize = false;
	this.resizeIndex = resizeIndex;
	startWidth = resizeColumn.getWidth();
	widthDelta = 0;
	setActiveColumn(resizeColumn);
	lastX = p.x;
        // Resizing starts only when the press lies in a border zone and the column reports it is
        // resizable; otherwise resizeColumn is reset to null.
        resizeColumn.beginResize();
      }
      else {
        resizeColumn = null;
      }
    }
  }

  public void mouseReleased(MouseEvent ev) {
    pressed = false;
    if (resizing) {
      resizing = false;
      setActiveColumn(null);
      int width = resizeColumn.getWidth();
      // The final width is saved, the start width is restored while endResize runs, and then the
      // final width is applied again, so endResize sees the column at its original width.
      resizeColumn.setWidth(startWidth);
      resizeColumn.endResize();
      resizeColumn.setWidth(width);
      startWidth = 0;
      // Model listeners are told which column changed, using the index saved when resizing began.
      columnModel.fireColumnChanged(resizeIndex);
    } // cancel pending resize
    else if (pendingResize) {
      pendingResize = false;
    }
    repaint();
    if (table != null) {
      table.repaint();
    }
    // Cleared on every release so that the next press starts without a column.
    resizeIndex = -1;
    resizeColumn = null;
  }

  public void refresh() {
    layoutHeaders();
    revalidate();
    repaint();
  }

  public void setColumnModel(IFTableColumnModel cm) {
    // Setting the same model again does nothing; otherwise this panel's listener moves from the
    // old model to the new one.
    if (cm != this.columnModel) {
      if (columnModel != null) columnModel.removeColumnModelListener(this);
      columnModel = cm;
      if (columnModel != null) {
        spacerWidth = columnModel.getOriginX();
        columnModel.addColumnModelListener(this);
      }
      else {
        spacerWidth = 0;
      }
      // Only the spacer's size changes here; refresh then calls layoutHeaders, which sets its
      // final bounds.
      spacer.setSize(spacerWidth, 20);
      refresh();
    }
  }

  public void setActiveColumn(IFTableColumn col) {
    this.activeColumn = col;
  }

  public void setTable(IFTable table) {
    this.table = table;
  }

  public void updateUI() {
    super.updateUI();
    // The panel's colours and font come from the look and feel's TableHeader keys each time the UI
    // is updated.
    LookAndFeel.installColorsAndFont(this,
                                     "TableHeader.background",
				     "TableHeader.foreground",
				     "TableHeader.font");
  }
}
