package com.calbetra.swing.table;

import com.calbetra.tooltip.TooltipSpec;

import javax.swing.JPopupMenu;

public interface IFTableRow
{
  /**
   * No selection rectangle is shown.
   *
   * @see #setSelectionMode
   */
  public final static int DONT_SHOW_SELECTION = 0;

  /**
   * A frame rectangle is shown around the current row.
   *
   * @see #setSelectionMode
   */
  public final static int FRAME_SELECTION = 1;

  /**
   * The background of a table row is modified to show which row is currently being edited.
   *
   * @see #setSelectionMode
   */
  public final static int BACKGROUND_SELECTION = 2;

  boolean cellsValid();
  public void connect();
  public void disconnect();
  public int getColumnCount();
  int getRowIndex();
  boolean isSelected();
  public void requestFirstCellFocus();

  /**
   * Sets this row and all the cells in the row enabled/disabled.
   */
  public void setEnabled(boolean enable);

  /**
   * Sets the foreground color of the specified cell.
   *
   * @param col int
   */
  void setCellForeground(int col, java.awt.Color color);

  void setCellImported(int col, boolean isImported);

  public void clearMandatory();

  /**
   * Both flags are passed on to the implementation.
   */
  public void setSelected(boolean reset, boolean b);

  void setSelectionMode(int mode);

  /**
    @param value Instance of {@link java.lang.Boolean Boolean}
             or {@link java.lang.String String}
  **/
  void setCellValue(int cell, Object value);

  void setCellImportedValue(int index, Object arr);

  void setCellReadonly(int col, boolean state);

  void setCellMandatory(int index, boolean isMandatory);
  void setCellEnabled(int index, boolean isEnabled);

  /**
   * Puts a cell renderer into the given column of this row.
   */
  void addCell(int col, IFTableCell cellRenderer);

  /**
    @param index The index of the column of the cell to remove
  **/
  public void removeCell(int index);

  /**
   * Sets the value for showing, if this row is dirty.
   *
   * @param dirty boolean
   */
  void setDirty(boolean dirty);

  /**
   * Sets the background color of this row.
   *
   * @param color Color
   */
  public void setRowColor(java.awt.Color color);

  JPopupMenu createPopupMenu(JPopupMenu menu);

  /**
   * Handles a double click on the given cell.
   *
   * @param compo - the cell.
   */
  void handleDoubleClick(IFTableCell compo);

  /**
	 * Executes an action for the given component while the action is marked as
	 * cell action on the component.
	 *
	 * @param actionCode - the code of the action.
	 */
  public void handleCellKeyAction(int actionCode);

  /**
   * Marks the cell in the given column with the given tooltip.
   *
   * @param column int
   * @param spec TooltipSpec
   */
  public void showCellAsMarked(int column, TooltipSpec spec);

  /**
	 * Just change the highlighting color of the selected table cell
	 */
  public void showCellAsUnmarked();

  int getFocusColumnIndex();

	void setFocusColumnIndex(int column);

  /**
   * Returns whether the property was applied to the cell.
   */
  boolean setCellProperty(int column, String namespace, Object value);
}
