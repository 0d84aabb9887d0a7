package com.calbetra.swing.table;

import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.util.Enumeration;
import java.util.Vector;

/**
* A helper class that makes it possible to have text fields that are bound to table cells outside of an
* IFTable. The bindings can simply have the field show the current value displayed in the cell, 
* or the current total for those columns.
*/
public class ModelFieldBinder implements IFTableModelListener, InputValueListener {

  /**
   * Keeps bound text fields in step with model cells or column totals, both ways.
   */
  protected IFTableModel model;

  protected Vector bindings = new Vector();
  
  protected boolean useTotals = true;

  protected class FieldBinding {
    AbstractTextField field;
    int row;
    int column;
    boolean showTotal;
  }

  public ModelFieldBinder(IFTableModel model, boolean useTotals) {
    this.model = model;
    this.useTotals = useTotals;
  }

  public ModelFieldBinder(IFTableModel model) {
    this(model, true);
  }

  public void refreshAll() {
    // Totals are shown only when the model holds more rows than its minimum; otherwise the bound
    // row's value is shown.
    setFieldsEditable(model.getRowCount() > model.getMinimumRowCount());
    if (useTotals && model.getRowCount() > model.getMinimumRowCount()) {
      applyTotals(-1);
    }
    else {
      applyValues(-1);
    }
    // The binder listens only after this first refresh, so bindings must be added before calling
    // it, and a second call registers it again.
    model.addModelListener(this);
  }

  /**
   * Adds a binding.
   * Whenever the model changes, the field shows either the value in the given row and
   * column or the column's total.
   * When the user changes the field's value, the new value is set in the model.
   * 
   * @param row the row from which values & total are to be obtained
   * @param column the column in 'model' to which this binding is connected.
   * @param showTotal true to show the total in the column; false to show the value
   * for the given row.
   * @param field the field in which the binding is shown.
   */
  public void addBinding(int row, int column, boolean showTotal, AbstractTextField field) {
    FieldBinding b = new FieldBinding();
    b.row = row;
    b.column = column;
    b.showTotal = showTotal;
    b.field = field;
    bindings.addElement(b);
    // The binder hears edits to the field and writes them back to the bound row and column.
    field.addInputValueListener(this);
  }

  /**
   * Adds a binding to a column given by its name.
   * @see #addBinding(int, int, boolean, AbstractTextField)
   * @param row the row from which values & total are to be obtained
   * @param columnName the name of the column in 'model' to which this binding is connected.
   * @param showTotal true to show the total in the column; false to show the value
   * @param field the field in which the binding is shown.
   */
  public void addBindingByName(int row, String columnName, boolean showTotal,
      IFNumberField field) {
    addBinding(row, model.getColumnIndex(columnName), showTotal, field);
  }

  public void rowsInserted(IFTableModelEvent e) {
    setFieldsEditable(model.getRowCount() > model.getMinimumRowCount());
    if (useTotals && model.getRowCount() > model.getMinimumRowCount()) {
      applyTotals(-1);
    }
    else {
      applyValues(-1);
    }
  }
  
  public void rowsDeleted(IFTableModelEvent e) {
    // Unlike inserts and updates, deletes refresh only the event's column.
    setFieldsEditable(model.getRowCount() > model.getMinimumRowCount());
    if (useTotals && model.getRowCount() > model.getMinimumRowCount()) {
      applyTotals(e.getColumn());
    }
    else {
      applyValues(e.getColumn());
    }
  }
  
  public void rowsUpdated(IFTableModelEvent e) {
    setFieldsEditable(model.getRowCount() > model.getMinimumRowCount());
    if (useTotals && model.getRowCount() > model.getMinimumRowCount()) {
      applyTotals(-1);
    }
    else {
      applyValues(-1);
    }
  }

  
  public void tableChanged(IFTableModelEvent e) {
  }

  /**
   * Column -1 refreshes every binding. Value bindings are cleared to null while totals are shown.
   */
  public void applyTotals(int column) {
    for (Enumeration enm = bindings.elements();enm.hasMoreElements(); ) {
      FieldBinding b = (FieldBinding) enm.nextElement();
      if (column == b.column || column == -1) {
        if (b.showTotal) {
          b.field.setValue(model.getColumnTotal(b.column));
        }
        else {
          b.field.setValue(null);
        }
      }
    }
  }

  public void applyValues(int column) {
    for (Enumeration enm = bindings.elements();enm.hasMoreElements(); ) {
      FieldBinding b = (FieldBinding) enm.nextElement();
    
      if (column == b.column || column == -1) {
      	b.field.setValue(model.getValue(b.row, b.column));
      }
    }
  }



  /**
   * Only has an effect when totals are used.
   * @param editable true to make all bound fields read-only; false to make them editable
   */
  public void setFieldsEditable(boolean editable) {
    // setEditable gets the inverted flag, so passing true makes the fields read-only.
    if (useTotals) {
      for (Enumeration enm = bindings.elements();enm.hasMoreElements(); ) {
        FieldBinding b = (FieldBinding) enm.nextElement();
        b.field.setEditable(!editable);
      }
    }
  }



  public void inputValueChanged(InputValueEvent e) {
    for (Enumeration enm = bindings.elements();enm.hasMoreElements(); ) {
      FieldBinding b = (FieldBinding) enm.nextElement();
      // Only the first binding for a field is written; later bindings of the same field are
      // skipped.
      if ((b.field == e.getSource())) {
        model.setValue(b.row, b.column, b.field.getValue());
        return;
      }
    }
  }
}
