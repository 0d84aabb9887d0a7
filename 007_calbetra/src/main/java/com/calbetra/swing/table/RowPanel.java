/*
 * A table row shown as a panel whose children are its cells, added in column order so a child's
 * index is its column index. Cells come from each column's renderer and are laid out by a layout
 * built from the table's column model. The row listens to every cell: committed input is validated
 * and written to the table model, and focus and mouse presses select the row through the selection
 * model. Events from button cells go to a button column's listener. Selection mode 2 recolours
 * label cells, mode 1 asks the parent table to repaint, and a dirty flag defers a cell refresh to
 * the next paint.
 */
package com.calbetra.swing.table;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.ColorUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.IFSwingUtils;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Default row renderer. Displays cells horizontally adjacent.
 */

public class RowPanel extends IFPanel
    implements IFTableRow, FocusListener, InputValueListener,
        ITableButtonListener
{

  // ------------------------- fields -------------------------
  protected IFTable table; // the table this thing belongs to
  /**
   * 2 recolours the row and its label cells on selection, 1 hands painting to the parent IFTable;
   * the constructor starts at 2, but opacity follows the mode only through setSelectionMode.
   */
  protected int selectionMode;
  protected boolean selected; // currently selected?
  /**
   * Set and cleared by focusLost; commitCell reads it to decide whether focus should move on after
   * a row is appended.
   */
  protected JComponent focusedCell; // last cell to receive focus within panel
  protected IFTableRowValidator validator;

  /**
   * Set by setDirty and consumed by the next paint, which then asks the table to refresh this
   * row's cells.
   */
  private boolean dirty;
  private Color rowColor;
  /**
   * Column of the cell shown as marked, or -1 when none is.
   */
  private int markedColumn;

  // ----------------------- constructors -----------------------

  public RowPanel()
  {
    this(null);
  }

  public RowPanel(IFTable table)
  {
    super(null);
    selectionMode = 2;
    selected = false;
    dirty = false;
    rowColor = null;
    markedColumn = -1;
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    setOpaque(false);
    if (table != null) {
      setBackground(table.getBackground()); // in case row spacing is used
    }

    this.table = table;

    if (this.table != null) {
      TableColumnModel columnModel = this.table.getColumnModel();
      if (columnModel != null) {
        // The layout must exist before cells are added, since addCell casts it to IndexListener
        // for cells that extend vertically; a createLayout override must return such a layout if
        // those cells can occur.
        setLayout(createLayout(columnModel));

        for (int i = 0; i < columnModel.getColumnCount(); i++) {
          // Each column's renderer becomes this row's cell at the same index, keeping component
          // and column indices aligned.
          addCell(i, columnModel.getColumn(i).getCellRenderer());
        }
      }
    }
  }

  /**
   * Handles TableButtonEvent from TableButtonPanels.
   */
  public void onButtonEvent(TableButtonEvent e)
  {
    // The source cell's position among the children is its column index.
    int columnIndex = indexOfComponent((Component) e.getSource());
    int rowIndex = getRowIndex();

    TableColumnModel columnModel = getColumnModel();
    IFTableColumn column = columnModel.getColumn(columnIndex);

    if (column instanceof ButtonColumn) {
      ITableButtonListener listener = ((ButtonColumn) column).getButtonListener();

      if (listener != null) {
        // A new event with the same source and the column and row indices is passed on, so the
        // column's listener knows which cell was clicked.
        listener.onButtonEvent(new TableButtonEvent(e.getSource(), columnIndex, rowIndex));
      }
    }
  }

  public void addCell(int index, IFTableCell cell)
  {
    // An index equal to the component count appends; a larger index is ignored.
    if (index <= getComponentCount()) {

      // cells that extend vertically change the row layout's alignment
      if (cell.extendsVertically()) {
        ((IndexListener) getLayout()).indexChanged(0);
      }

      // custom cell background?
      if (rowColor != null) {
        cell.setCellBackground(rowColor);
      }

      add((JComponent) cell, index);
      cell.addCellFocusListener(this);
      cell.addInputValueListener(this);

      if (cell instanceof TableButtonPanel) {
        // listen for button events too
        ((TableButtonPanel) cell).addTableButtonListener(this);
      }

      // A cell added to an already selected row in mode 2 gets the highlight colours, matching
      // what setSelected gives the other labels.
      if (selected && selectionMode == 2 &&
          cell instanceof JLabel) {
        Color bg = SystemColor.textHighlight;
        Color fg = SystemColor.textHighlightText;
        JLabel label = (JLabel) cell;
        label.setBackground(bg);
        label.setForeground(fg);
      }

    }
  }

  public boolean cellsValid()
  {
    // Stops at the first invalid cell; the count comes from the table when one is attached.
    for (int i = 0; i < getColumnCount(); i++) {
      IFTableCell cell = getCell(i);
      if (!cell.inputValid()) return false;
    }
    return true;
  }

  public boolean hasFocusWithin()
  {
    if (hasFocus()) return true;

    for (int i = 0; i < getComponentCount(); i++) {
      JComponent cell = (JComponent) getComponent(i);
      if (cell.hasFocus()) return true;
    }

    return false;
  }

  public LayoutManager createLayout(TableColumnModel columnModel)
  {
    return new TableColumnLayout(columnModel);
  }

  /**
   * Overriding this method allows the panel to decorate the
   * provided popup menu with modifications specific to this row.
   */

  public JPopupMenu createPopupMenu(JPopupMenu menu)
  {
    // processMouseEvent passes null, so the popup comes entirely from the table's actions; with no
    // table the null menu is returned and no popup appears.
    return (table != null) ? table.addActionsToMenu(menu) : menu;
  }

  public void disconnect()
  {
    TableColumnModel columnModel = getColumnModel();
    // Each cell is detached from its column, stripped of this row's listeners and disconnected,
    // but it stays a child of the panel.
    for (int i = 0; i < getComponentCount(); i++) {
      IFTableCell cell = (IFTableCell) getComponent(i);
      if (columnModel != null)
        columnModel.getColumn(i).removeCell(cell);
      cell.removeCellFocusListener(this);
      cell.removeInputValueListener(this);

      if (cell instanceof TableButtonPanel) {
        ((TableButtonPanel) cell).removeTableButtonListener(this);
      }

      cell.disconnect();
    }
  }

  /**
   * Panel implements FocusListener interface in order to be notified
   * whenever focus moves from one cell to another within the row.
   */

  public void focusGained(FocusEvent event)
  {
    if (table == null) return;
    if (table.getSelectionModel() == null) return;

    // The row is selected only when it is not selected yet and focus really lies on the panel or
    // one of its cells.
    if (!selected) {
      if (hasFocusWithin()) {
        table.getSelectionModel().select(this, false, false);
      }
    }
  }

  public void focusLost(FocusEvent e)
  {
    // Toggles: the first focus loss by a cell records it, a second loss by the same cell clears
    // it, and a loss by a different cell records that one.
    if (focusedCell == (JComponent) e.getSource()) {
      focusedCell = null;
    } else {
      focusedCell = (JComponent) e.getSource();
    }
  }

  protected IFTableCell getCell(int columnIndex)
  {
    // Returns null for an index past the last cell, which callers such as setCellReadonly check.
    return (columnIndex < getComponentCount()) ?
        (IFTableCell) getComponent(columnIndex) : null;
  }

  protected int indexOfComponent(Component cell)
  {
    for (int i = 0; i < getComponentCount(); i++) {
      if (getComponent(i) == cell)
        return i;
    }
    return -1;
  }

  public int getCellX(Component cell)
  {
    // Sums the widths of the columns before the cell: with widths 40 and 60, the cell at index 2
    // starts at x = 100, and a cell that is not a child gives 0.
    int x = 0;
    int index = indexOfComponent(cell);

    TableColumnModel columnModel = getColumnModel();

    for (int i = 0; i < index; i++) {
      x += columnModel.getColumnWidth(i);
    }

    return x;
  }

  public int getColumnCount()
  {
    return (getTable() != null) ?
        getTable().getColumnCount() : getComponentCount();
  }

  protected TableColumnModel getColumnModel()
  {
    return (getTable() != null) ?
        getTable().getColumnModel() : null;
  }

  public int getRowIndex()
  {
    // -1 when the row has no table.
    return table == null ? -1 : table.indexOfRow(this);
  }

  public IFTable getTable()
  {
    return table;
  }

  public void inputValueChanged(InputValueEvent event)
  {
    commitCell((JComponent) event.getSource());
  }

  public boolean isSelected()
  {
    return selected;
  }

  // multiplexer for MouseEvents on panel
  public void processMouseEvent(MouseEvent e)
  {
    // The superclass runs first so registered mouse listeners can consume the event; consumed
    // events and disabled rows get no row handling.
    super.processMouseEvent(e);

    if (!e.isConsumed() && isEnabled()) {
      if (e.isPopupTrigger()) {
        JPopupMenu popup = createPopupMenu(null);
        if (popup != null) {
          // The row is selected before the popup shows, so menu actions act on it.
          if (table != null && table.getSelectionModel() != null) {
            table.getSelectionModel().select(this, false, false);
          }
          popup.show(this, e.getX(), e.getY());
        }
      } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
        // double-click
        if (e.getClickCount() == 2 && table != null) {
          // A double click is recognised on release with a click count of 2 and reported as a row
          // action.
          table.notifyRowAction(this);
        }
      } else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
        if (table != null && table.getSelectionModel() != null) {
          table.getSelectionModel().select(this, false, false);
        }
      }
    }
  }

  public void removeCell(int index)
  {
    // Unlike disconnect, this removes the cell from the panel but does not call its disconnect;
    // later cells shift down one index.
    if (index < getComponentCount()) {
      TableColumnModel columnModel = getColumnModel();
      IFTableCell cell = (IFTableCell) getComponent(index);

      if (columnModel != null) {
        columnModel.getColumn(index).removeCell(cell);
      }

      cell.removeCellFocusListener(this);
      cell.removeInputValueListener(this);

      if (cell instanceof TableButtonPanel) {
        ((TableButtonPanel) cell).removeTableButtonListener(this);
      }

      remove(index);
    }
  }

  public void requestFirstCellFocus()
  {
    for (int i = 0; i < getComponentCount(); i++) {
      Component c = getComponent(i);

      // only enabled cells are focused
      if (c.isEnabled()) {
        IFTableCell cell = (IFTableCell) c;
        cell.requestCellFocus();
        return;
      }
    }
  }

  public void updateMandatory()
  {
    TableColumnModel columnModel = getColumnModel();
    // Needs an attached table, because the column model is used directly; each cell takes its
    // column's mandatory flag.
    for (int i = 0; i < columnModel.getColumnCount(); i++) {
      getCell(i).setMandatory(columnModel.getColumn(i).isMandatory());
    }
  }

  public void setCellReadonly(int columnIndex, boolean readonly)
  {
    IFTableCell cell = getCell(columnIndex);
    if (cell != null) {
      cell.setReadonly(readonly);
    }
  }

  public void setCellMandatory(int columnIndex, boolean mandatory)
  {
    IFTableCell cell = getCell(columnIndex);

    if (cell != null) {
      cell.setMandatory(mandatory);
    }
  }

  public void setCellImported(int columnIndex, boolean imported)
  {
    IFTableCell cell = getCell(columnIndex);
    if (cell != null) {
      cell.setImported(imported);
    }
  }

  public void setCellForeground(int columnIndex, Color color)
  {
    IFTableCell cell = getCell(columnIndex);
    if (cell == null) return;

    // highlighted labels of a selected row keep their selection colours
    if (selected && selectionMode == 2) {
      if (cell instanceof JLabel) return;
    }

    cell.setCellForeground(color);
  }

  public void clearMandatory()
  {
    int colCnt = getColumnCount();
    // Walks the table's column count, so it relies on every column having a cell.
    for (int i = 0; i < colCnt; i++) getCell(i).setMandatory(false);
  }

  public void setSelected(boolean selected, boolean scrollToVisible)
  {
    // Setting the current state again does nothing, so no recolouring, repaint or scrolling
    // happens.
    if (this.selected != selected) {
      this.selected = selected;

      if (selectionMode == 2) {
        Color bg, fg;
        if (this.selected) {
          bg = SystemColor.textHighlight;
          fg = SystemColor.textHighlightText;
        } else {
          bg = ColorUtils.getDefaultBackground();
          fg = SystemColor.textText;
        }

        setBackground(bg);

        for (int i = 0; i < getComponentCount(); i++) {
          Component c = getComponent(i);
          if (c instanceof JLabel) {
            c.setBackground(bg);
            c.setForeground(fg);
          }
        }
      } else if (selectionMode == 1) {
        try {
          ((IFTable) getParent()).repaintComponent(this, selected);
        } catch (NullPointerException nullPtrException) {
          // parent could be null
        } catch (ClassCastException castException) {
          // parent could be of wrong type
        }
      }

      // Scrolls only when the row becomes selected and has a parent, using the row's bounds in the
      // parent's coordinates.
      if (scrollToVisible && selected) {
        JComponent parent = (JComponent) getParent();
        if (parent != null) {
          parent.scrollRectToVisible(getBounds());
        }
      }
    }
  }

  public void setSelectionMode(int selectionMode)
  {
    this.selectionMode = selectionMode;
    setOpaque(selectionMode == 2);
    repaint();
  }

  public void setCellValue(int columnIndex, Object value)
  {
    if (columnIndex < getComponentCount()) {
      ((IFTableCell) getComponent(columnIndex)).setValue(value);
    }
  }

  public void commitCell(JComponent source)
  {
    if (table == null) {
      return;
    }

    // get row, column indices
    int columnIndex = indexOfComponent(source);
    IFTableCell cell = (IFTableCell) source;
    int rowIndex = table.indexOfRow(this);

    // get updated value from cell
    Object value = cell.getValue();

    // check validity of new value
    if (validator != null && !validator.validate(this, columnIndex, value)) {
      // invalid; restore old value to cell
      int modelColumnIndex = table.getColumn(columnIndex).getModelIndex();
      // The old value is read back at the model index of the view column, the same index the write
      // path uses.
      cell.setValue(table.getTableModel().getValue(rowIndex, modelColumnIndex));
    } else {
      IFTableModel model = table.getTableModel();

      int modelColumnIndex = table.getColumn(columnIndex).getModelIndex();
      // Row count before the write; it is compared after the write to detect that the model
      // appended a row.
      int rowCount = model.getRowCount();

      model.setValue(rowIndex, modelColumnIndex, value);
      boolean imported = cell.isImported();
      model.setImported(rowIndex, modelColumnIndex, imported);

      // A null value is replaced in the cell by whatever the model now holds, together with the
      // model's foreground colour for that cell.
      if (value == null) {
        setCellValue(columnIndex, table.getTableModel().getValue(rowIndex, modelColumnIndex));
        setCellForeground(columnIndex, table.getTableModel().getForeground(rowIndex, modelColumnIndex));
      }

      // need to focus in shiny new cell?
      if (focusedCell != null &&
          model.getRowCount() > rowCount && // row was added
          getRowIndex() == getTable().getRowCount2() - 2 && // it's the next to last
          indexOfComponent(focusedCell) == getComponentCount() - 1) {

        // Reached when the model grew, this row is next to last by getRowCount2 and the focused
        // cell is the last one. The focus move runs after pending events, and focusedCell is
        // checked again since focusLost may have cleared it.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            if (focusedCell != null) {
              focusedCell.requestFocus();
              focusedCell.transferFocus();
            }
          }
        });
      }
    }
  }

  public void setCellEnabled(int columnIndex, boolean enabled)
  {
    IFTableCell cell = getCell(columnIndex);
    if (cell != null) {
      cell.setCellEnabled(enabled);
    }
  }

  public void paint(Graphics g)
  {
    // The flag is cleared before the refresh, so a repaint caused by updateRowCells does not
    // refresh again; a dirty row needs a table.
    if (dirty) {
      dirty = false;
      table.updateRowCells(this);
    }
    super.paint(g);
  }

  public void setDirty(boolean dirty)
  {
    this.dirty = dirty;
  }

  public void setRowColor(Color color)
  {
    // Stored so addCell gives the same background to cells added later.
    rowColor = color;
    setBackground(color);

    for (int i = 0; i < getComponentCount(); i++) {
      getCell(i).setCellBackground(color);
    }
  }

  public void handleDoubleClick(IFTableCell cell)
  {
    if (table != null) {
      table.notifyRowAction(this);
    }
  }

  public void showCellAsMarked(final int columnIndex, TooltipSpec marker)
  {
    final IFTableCell cell = getCell(columnIndex);
    if (cell != null) {
      // Remembered for showCellAsUnmarked; only one marked column is tracked, and focus on the
      // cell is deferred until pending events run.
      markedColumn = columnIndex;
      cell.showAsMarked(marker);
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          cell.requestCellFocus();
        }
      });
    } else {
      ErrorLog.log("IFDefaultTableRow.showCellAsMarked: no such column (" + columnIndex + ")");
    }
  }

  public void showCellAsUnmarked()
  {
    if (markedColumn >= 0) {
      IFTableCell cell = getCell(markedColumn);
      markedColumn = -1;
      cell.showAsUnmarked();
    }
  }

  public void connect()
  {
    // default is no-op
  }

  public int getFocusColumnIndex()
  {
    // Index of the first child holding focus, or -1.
    for (int i = 0; i < getComponentCount(); i++) {
      if (getComponent(i).hasFocus()) {
        return i;
      }
    }
    return -1;
  }

  public void setFocusColumnIndex(int columnIndex)
  {
    // Out-of-range indices, including -1 from getFocusColumnIndex, are ignored.
    if (columnIndex >= 0 && columnIndex < getComponentCount()) {
      getComponent(columnIndex).requestFocus();
    }
  }

  public void setCellImportedValue(int columnIndex, Object value)
  {
    if (columnIndex < getComponentCount()) {
      ((IFTableCell) getComponent(columnIndex)).setImportedValue(value);
    }
  }

  public void handleCellKeyAction(int key)
  {
    if (getTable() != null) {
      getTable().handleKeyAction(key, this);
    }
  }

  public boolean setCellProperty(int columnIndex, String propertyName, Object value)
  {
    return IFSwingUtils.setProperty(getCell(columnIndex), propertyName, value);
  }

  public javax.swing.Action getButtonAction()
  {
    // A row has no button action by default, and isButtonEnabled likewise reports false.
    return null;
  }

  public boolean isButtonEnabled()
  {
    return false;
  }
}
