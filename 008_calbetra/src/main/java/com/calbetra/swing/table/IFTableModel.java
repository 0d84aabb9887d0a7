package com.calbetra.swing.table;

import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelListener;

import java.awt.Color;

public interface IFTableModel {

  /**
   * Add a model listener
   */
  public void addModelListener(IFTableModelListener listener);

  /**
   * tells the model, wehere the new entry shall be entered
   * @param beforeRow
   * @return
   */
  public boolean addRowBefore(int beforeRow);

  /**
   * Clean up Model and its Listeners
   */
  public void cleanUp();

  /**
   * registrates listener and perhaps other
   */
  public void connect();

  public void disconnect();

  /**
   *
   * @param columnId
   * @return
   */
  public IFList getColumn(int columnId);

  /**
   * Returns the number of columns in the model. <i>Does not include those columns
    visible in a view which are appended to the left or right that are not part of
    the model, such as those displaying row numbers or selection flags</i>
   * @return
   */
  public int getColumnCount();

  public int getColumnIndex(String colId);

  public Object getColumnTotal(int column);

  /**
   * Returns the foreground color of the given cell.
   *
   * @param row int
   * @param col int
   * @return Color
   */
  public Color getForeground(int row, int col);

  public Color getBackground(int row);

  boolean isEnabled(int row, int col);

  boolean isImported(int row, int col);

  boolean isOverridden(int row, int col);

  boolean isMandatory(int row, int col);
  
  /**
   * Returns the minimum number of rows, that the model will contain. This
   * determines the minimum number of rows the view will show.
   *
   * @return int
   */
	public int getMinimumRowCount();

  public int getRowCount();

  public Object getValue(int row, int col);

  /**
   * The number of rows, that the model really contains. This may be more than
   * are shown in the view.
   *
   * @return int
   */
	public int getWorkingRowCount();

  public boolean isSelfExtending();

  /**
   *
   * @param oldRow
   * @param newRow
   * @return true if move was possible
   */
  public boolean moveRow(int oldRow, int newRow);

  /**
   * Removes a model listener.
   *
   * @param listener IFTableModelListener
   */
  public void removeModelListener(IFTableModelListener listener);

  /**
   * @param row
   * @return true if removing was possible
   */
  public boolean removeRow(int row);

  public void setSelfExtending(boolean state);

  /**
   * Sets the value of one cell; setImportedValue records the imported value separately.
   */
  public void setValue(int row, int col, Object value);
  
  public void setImported(int row, int col, boolean imported);

  public void setImportedValue(int row, int col, Object value);

  /**
   * if true, the minimal number of mandatory entries is not important
   * @return
   */
  public boolean skipMinEntries();

  /**
   * Reports whether the given row holds no entry.
   */
  public boolean rowEmpty(int row);

  /**
   * Returns the id used for the notes components of the table.
   * @return
   */
  public String getNoteId();

    /**
     *  A table model knows if it manages notes
     */
  public String getNotesId();

    /**
     * Returns the imported value of the given cell.
     */
  public Object getImportedValue(int row, int col);

  /**
   * Whether the model reads its rows again by itself when what they show changes (used by the
   * later forms generation, 004_com); the models here read them when they are told to.
   */
  public default void setAutoRefresh(boolean autoRefresh) {
  }
}
