/*
 * Presents analysis entries as table rows. updateLazy takes the row vector from a FormRowSource,
 * and getValue maps each column index to a getter of the AnalysisEntry at that row; columns from 6
 * on read detail records. Entry texts are read and written through a dictionary value container
 * fetched once from the model. Only the text column can be changed. The row-structure methods
 * report failure or do nothing, and the row count is whatever the source last supplied.
 */
package com.calbetra.forms.table;

import com.calbetra.dom.DomValueContainer;
import com.calbetra.forms.analyse.AnalysisEntry;
import com.calbetra.forms.model.FormContainer;
import com.calbetra.forms.model.FormRowSource;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.swing.table.TableModelBase;
import com.calbetra.font.ErrorLog;

import java.util.Vector;

/**
 * Lazy table model whose rows are supplied by a FormRowSource.
 */
public class VoucherTableModel
  extends TableModelBase
  implements FormTableModel, FormContainer
{

  /**
   * Columns 0 to 5 are fixed. From 6 on, each detail row takes three columns of key, text and
   * value, so with 12 columns in total, details 0 and 1 fit.
   */
  protected static final int COL_KEY = 0;
  protected static final int COL_TEXT = 1;
  protected static final int COL_MARK = 2;
  protected static final int COL_MODEL_VALUE = 3;
  protected static final int COL_CALC_VALUE = 4;
  protected static final int COL_COUNT = 5;
  protected static final int COL_DETAIL_START = 6;

  protected static final int DETAIL_KEY = 0;
  protected static final int DETAIL_TEXT = 1;
  protected static final int DETAIL_VALUE = 2;
  protected static final int DETAIL_EXTRA = 3;
  protected static final int COLUMN_TOTAL = 12;

  protected static final String MARK_VALUE = "mark";

  /**
   * Empty until the first updateLazy, so the row count starts at 0.
   */
  protected Vector rows = new Vector();

  /** The IFModel instance from which this model is derived. */
  protected IFModel model = null;

  /** The FormRowSource instance which supplies the table contents. */
  protected FormRowSource source = null;

  /** The dictionary container holding the entry texts. */
  protected DomValueContainer dictionary = null;

  public VoucherTableModel(IFModel model, FormRowSource source)
  {
    this.model = model;
    this.source = source;
    // The dictionary is looked up by name once; the cast fails if the container has another type.
    this.dictionary = (DomValueContainer)model.getValueContainer("Beilagen_dict");
  }

  public Object getValue(int row, int col)
  {
    if(row < 0 || row >= rows.size())
      return ErrorLog.isLoggable(16) ? "Voucher entry goes here..." : null;

    AnalysisEntry entry = (AnalysisEntry)rows.elementAt(row);
    switch(col)
    {
      case COL_KEY:
        return entry.getKey();

      case COL_TEXT:
        return entry.getText(dictionary);

      case COL_MARK:
        // The mark value appears only in rows whose key is exactly "mark"; every other row shows
        // an empty string.
        return !VoucherTableModel.MARK_VALUE.equals(entry.getKey()) ? "" : source.getMarkValue();

      case COL_MODEL_VALUE:
        return entry.getModelValue(model);

      case COL_CALC_VALUE:
        return entry.getCalcValue(model);

      case COL_COUNT:
        return new Integer(entry.getCount());

      default:
      {
        // This is integer division, so it truncates before Math.rint is applied. Example: column
        // 10 gives detail 1 and sub-column 1, the detail text; column 8 gives detail 0 and
        // sub-column 2, its value.
        int detailRow = (int)Math.rint((col - VoucherTableModel.COL_DETAIL_START) / 3);
        col = ((col - VoucherTableModel.COL_DETAIL_START) % 3);
        switch(col)
        {
          case DETAIL_KEY:
            return entry.getDetailKey(detailRow);

          case DETAIL_TEXT:
            return entry.getDetailText(detailRow);

          case DETAIL_VALUE:
            return entry.getDetailValue(detailRow);
        }
      }
    }
    return null;
  }

  public void setValue(int row, int col, Object objValue)
  {
    // Only the text column is written, through the dictionary, and other columns are ignored. The
    // row is not range-checked, so an invalid index throws from elementAt.
    if(col == COL_TEXT)
      ((AnalysisEntry)rows.elementAt(row)).setText(dictionary, objValue);
  }

  public void setOverflowStartIndex(int rowIndex)
  { }

  public int getWorkingRowCount()
  {
    return 0;
  }

  public boolean isSelfExtending()
  {
    return false;
  }

  public boolean moveRow( int fromIndex,
                          int toIndex)
  {
    return false;
  }

  public boolean removeRow( int rowIndex)
  {
    return false;
  }

  public void setSelfExtending(boolean doExtend)
  { }

  public IFList getColumn( int index)
  {
    return null;
  }

  public boolean addRowBefore( int beforeRow)
  {
    return false;
  }

  public int getInstanceIndex()
  {
    // Without a source the index is -1.
    if (source != null)
      return source.getInstanceIndex();
    return -1;
  }

  /**
   * Reloads the rows from the source, calling {@link FormRowSource#updateLazy} first if forceUpdate is set.
   */
  public void updateLazy(boolean forceUpdate)
  {
    // With forceUpdate false, the source's current rows are taken without refreshing them.
    // reloadRows runs only after rows refers to the newly fetched vector.
    if (forceUpdate) source.updateLazy();
    rows = source.getRows();
    reloadRows();
  }

  public boolean isLazy()
  {
    return true;
  }

  public int getColumnCount()
  {
    return VoucherTableModel.COLUMN_TOTAL;
  }

  public int getMinimumRowCount()
  {
    return 0;
  }

  public int getRowCount()
  {
    return rows.size();
  }

  public boolean canRemoveRow(int row)
  { return false; }

  public boolean isConnected()
  {
    return false;
  }
}
