/*
 * Keeps text fields in step with cells of an IFTableModel, in both directions. Each binding names
 * a row, a column and whether the field shows the column total. Model events refresh the bound
 * fields, and an edit in a field writes its value back to the bound cell. With totals enabled and
 * more rows than the model's minimum, fields show totals (or null) and are made read-only.
 * Otherwise they show single cell values. attach fills the fields from the bindings present at
 * that moment and only then registers for model events.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.util.Enumeration;
import java.util.Vector;

public class TableTotalsBinder implements IFTableModelListener,InputValueListener {
    protected IFTableModel model;
    protected Vector bindings = new Vector();
    protected boolean totalsEnabled = true;
    
    /**
     * One field-to-cell link. row is read only when single values are shown or a field's value is
     * written back.
     */
    protected class Binding {
        AbstractTextField field;
        int row,column;
        boolean showTotal;
    }
    
    public TableTotalsBinder(IFTableModel model, boolean showTotals) {
        this.model = model;
        this.totalsEnabled = showTotals;
    }
    
    public TableTotalsBinder(IFTableModel model) {
        this(model,true);
    }
    
    public void attach() {
        // The same editable rule and the same choice between totals and values are repeated in
        // rowsInserted and rowsDeleted; -1 refreshes every binding.
        this.setColumnsEditable(this.model.getRowCount() > this.model.getMinimumRowCount());

        if (this.totalsEnabled && (this.model.getRowCount() > this.model.getMinimumRowCount()))
            this.updateTotals(-1);
        else
            this.updateValues(-1);
            
        this.model.addModelListener(this);
    }
    
    /**
     * The binder also listens to the field, so the field's input changes reach inputValueChanged.
     */
    public void addBinding(int row, int column, boolean show, AbstractTextField field) {
        Binding b = new Binding();
        b.row = row;
        b.column = column;
        b.showTotal = show;
        b.field = field;
        this.bindings.addElement(b);
        field.addInputValueListener(this);
    }
    
    /**
     * Looks up the column index by name in the model, then binds by index.
     */
    public void addBinding(int row, String column, boolean show, IFNumberField field) {
        this.addBinding(row, this.model.getColumnIndex(column), show, field);
    }
    
    public void rowsInserted(IFTableModelEvent e) {
        this.setColumnsEditable(this.model.getRowCount() > this.model.getMinimumRowCount());
        if (this.totalsEnabled && (this.model.getRowCount() > this.model.getMinimumRowCount()))
            this.updateTotals(-1);
        else
            this.updateValues(-1);
    }
    
    /**
     * Only bindings on the event's column are refreshed here, and the fields' editability is left
     * as it was.
     */
    public void rowsUpdated(IFTableModelEvent e) {
        if (this.totalsEnabled && (this.model.getRowCount() > this.model.getMinimumRowCount()))
            this.updateTotals(e.getColumn());
        else
            this.updateValues(e.getColumn());
    }
    public void tableChanged(IFTableModelEvent e) {
    }
    
    public void rowsDeleted(IFTableModelEvent e) {
        this.setColumnsEditable(this.model.getRowCount() > this.model.getMinimumRowCount());
        if (this.totalsEnabled && (this.model.getRowCount()  > this.model.getMinimumRowCount()))
            this.updateTotals(-1); // all columns
        else
            this.updateValues(-1);

    }
    
    public void updateTotals(int column) {
        Binding b;
        Enumeration e = this.bindings.elements();

        while (e.hasMoreElements()) {
            b = (Binding)e.nextElement();

            // A binding is refreshed when its column matches or column is -1. Bindings without
            // showTotal are set to null instead of the total.
            if ((column == b.column) || (column == -1)) {
                if (b.showTotal) {
                    b.field.setValue(this.model.getColumnTotal(b.column));
                } else {
                    b.field.setValue(null);
                }
            }
        }
    }
    
    public void updateValues(int column) {
        Binding b;
        Enumeration e = this.bindings.elements();

        while (e.hasMoreElements()) {
            b = (Binding)e.nextElement();

            if ((column == b.column) || (column == -1)) {
                b.field.setValue(this.model.getValue(b.row, b.column));
            }
        }
}
    
    public void setColumnsEditable(boolean b) {
        // Acts only with totals enabled: b true, meaning more rows than the minimum, makes every
        // field read-only, and false makes them editable. With totals disabled, this method never
        // changes the fields' editability.
        if (this.totalsEnabled) {
            Binding bd;
            Enumeration e = this.bindings.elements();

            while (e.hasMoreElements()) {
                bd = (Binding)e.nextElement();
                bd.field.setEditable(!b);
            }
        } 
    }

    public void inputValueChanged (InputValueEvent e) {
        Binding b;
        Enumeration en = this.bindings.elements();

        while (en.hasMoreElements()) {
            b = (Binding)en.nextElement();

            // Fields are matched by identity, and only the first matching binding writes its value
            // to the model.
            if (b.field == e.getSource()) {
                this.model.setValue(b.row, b.column, b.field.getValue());
                break;
            }
        }
    }
    
}
