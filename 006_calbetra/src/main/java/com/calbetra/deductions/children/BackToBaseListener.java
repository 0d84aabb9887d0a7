package com.calbetra.deductions.children;

import com.calbetra.deductions.children.jaxb.ColumnType;
import com.calbetra.swing.event.IFTableModelAdapter;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;

import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * Copies the values of the listed columns in the updated rows from a source model
 * to the same rows of the destination model.
 * 
 * If the destination model has no column with the same ID, the column
 * with the ID suffixed by "_BACK" is used.
 */
public class BackToBaseListener extends IFTableModelAdapter {
  private List<String> m_columns2Copy = null;
  private BaseChildrenModel m_sourceModel = null;
  private BaseChildrenModel m_destModel = null;
  
  /**
   * @param source The source model.
   * @param target The target model.
   * @param columns The list of column IDs to be copied.
   */
  public BackToBaseListener(BaseChildrenModel source, BaseChildrenModel target, String ... columns) {
    m_columns2Copy = Arrays.asList(columns);
    m_destModel = target;
    m_sourceModel = source;
  }
  
  @Override
  public void rowsDeleted(IFTableModelEvent evt) {
    // The event source may be any model this listener is registered on; its column name is
    // resolved through the source model's mapping.
    IFTableModel m = (IFTableModel) evt.getSource();
    String columnName = m.getColumn(evt.getColumn()).getInstanceName();
    String columId = null;
    int i = m_sourceModel.getColumnIndex(columnName);
    // A column unknown to the source model is ignored.
    if (i != -1) {
      ColumnType c = m_sourceModel.getColumnTableAttrs(i);
      columId = (String) c.getOtherAttributes().get(QName.valueOf("id"));
    }
    else
      return;
    // Only the column IDs given to the constructor are copied; a null ID never matches.
    if (m_columns2Copy.contains(columId)) {
      int r1 = evt.getFirstRow();
      int r2 = evt.getLastRow();
      int dstCol;
      // Source and destination share row indexes: row r is written to row r of the destination.
      for (int r = r1; r <= r2; r++) {
        dstCol = m_destModel.getColumnIndex(columId);
        // Without a column of the same ID, the "_BACK" variant is used, e.g. "AGE" falls back to
        // "AGE_BACK".
        if (dstCol == -1)
          dstCol = m_destModel.getColumnIndex(String.format("%s_BACK", columId));
        m_destModel.setValue(r, dstCol, m.getValue(r, evt.getColumn()));
      }
    }
  }
}
