/*
 * Links table-model events to a set of text fields. addBinding records a field with its row,
 * column and total flag and registers this object as the field's input listener. initialize must
 * run after the bindings exist: it fills the fields once, sets whether they are editable, and only
 * then starts listening to the model.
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

/**
 * Keeps the bound fields in step with the table model it listens to: on
 * model events the fields show the column totals (when totals are enabled
 * and the model holds more than its minimum number of rows) or else the
 * values of their bound rows.  With totals enabled the fields are made
 * non-editable while the model holds more than its minimum number of rows.
 * When the input value of a bound field changes, the new value is written
 * to the model.
 */
public class TotalsBinder implements IFTableModelListener,
	InputValueListener
{	
    /**
     * One field bound to a model cell; showTotal decides whether the field shows the column total
     * or null while totals are displayed.
     */
    protected class Binding
	{
        AbstractTextField field;
        int row,column;
        boolean showTotal;
    }

	protected IFTableModel model;
    protected Vector bindings;
	protected boolean totalsEnabled;
    
    
	public TotalsBinder(IFTableModel model, boolean totalsEnabled)
	{
	    super();
	    bindings = new Vector();
	    this.totalsEnabled = true;
	    this.model = model;
	    this.totalsEnabled = totalsEnabled;
	}
    public TotalsBinder(IFTableModel model)
	{
	    this(model, true);
	}
    
    public void initialize()
	{
	    // A field stays editable only while totals are disabled or the row count is at most the
	    // minimum: with a minimum of 1, two rows make every bound field read-only.
	    setBindingsEditable(model.getRowCount() > model.getMinimumRowCount());
	    if(totalsEnabled && model.getRowCount() > model.getMinimumRowCount())
	        updateTotals(-1);
	    else
	        updateValues(-1);
	    model.addModelListener(this);
    }
	
	public void addBinding(int row, int column, 
		boolean showTotal,
		AbstractTextField field
		)
	{
	    TotalsBinder.Binding binding = new Binding();
	    binding.row = row;
        binding.column = column;
	    binding.showTotal = showTotal;
	    binding.field = field;
	    bindings.addElement(binding);
	    field.addInputValueListener(this);
    }
	
	public void addBindingByName(int row, String formKey, boolean showTotal,
        IFNumberField field)
	{
	    // Resolves the form key to a column index through the model, then binds the field in the
	    // same way as addBinding.
	    int column = model.getColumnIndex(formKey);
	    addBinding(row, column, showTotal, field);
	
    }
	
	public void rowsInserted(IFTableModelEvent mte)
	{
	    setBindingsEditable(model.getRowCount() > model.getMinimumRowCount());
        
        if(totalsEnabled && model.getRowCount() > model.getMinimumRowCount())
            updateTotals(-1);
        else
            updateValues(-1);
    }

	public void rowsDeleted(IFTableModelEvent mte)
	{
	    setBindingsEditable(model.getRowCount() > model.getMinimumRowCount());
	    // A deletion refreshes only the bindings on the event's column, while inserts and updates
	    // refresh every binding by passing -1.
	    if(totalsEnabled && model.getRowCount() > model.getMinimumRowCount())
	        updateTotals(mte.getColumn());
	    else
	        updateValues(mte.getColumn());
	}

    /**
     * tableChanged events are ignored; only inserts, deletes and updates refresh the fields.
     */
    public void tableChanged(IFTableModelEvent mte)
	{
	}
	
    public void rowsUpdated(IFTableModelEvent mte) {
        setBindingsEditable(model.getRowCount() > model.getMinimumRowCount());
        
        if(totalsEnabled && model.getRowCount() > model.getMinimumRowCount())
            updateTotals(-1);
        else
            updateValues(-1);
    }

    public void updateTotals(int i)
	{
        Enumeration enumeration = bindings.elements();
        do {
            if(!enumeration.hasMoreElements())
                break;
            TotalsBinder.Binding binding = (TotalsBinder.Binding)enumeration.nextElement();
            // Column -1 selects every binding; a binding without showTotal is cleared to null
            // while totals are shown.
            if(i == binding.column || i == -1)
                if(binding.showTotal)
                    binding.field.setValue(model.getColumnTotal(binding.column));
                else
                    binding.field.setValue(null);
        } while(true);
    }
	
    public void updateValues(int i)
	{
        Enumeration enumeration = bindings.elements();
        do {
            if(!enumeration.hasMoreElements())
                break;
            TotalsBinder.Binding binding = (TotalsBinder.Binding)enumeration.nextElement();
            // Unlike updateTotals, every selected binding gets its cell value whatever its
            // showTotal flag.
            if(i == binding.column || i == -1)
                binding.field.setValue(model.getValue(binding.row, binding.column));
        } while(true);
    }
	
	public void setBindingsEditable(boolean flag)
	{
        
        // With totals disabled, this method never changes whether the fields are editable.
        if(totalsEnabled) {
	        for(Enumeration enumeration = bindings.elements(); enumeration.hasMoreElements();) {
	        	TotalsBinder.Binding binding = (TotalsBinder.Binding)enumeration.nextElement();
	            binding.field.setEditable(!flag);
	        }
	
	    }
	}
	
	public void onInputValueChanged(InputValueEvent event)
	{
	    Binding binding;
	
	    for(Enumeration enumeration = bindings.elements(); enumeration.hasMoreElements();)
	    {
	        binding = (Binding)enumeration.nextElement();
	        // Fields are matched by identity, and only the first binding for a field is written
	        // back, even if the same field was bound twice.
	        if(binding.field == event.getSource())
	        {
	            model.setValue(binding.row, binding.column, binding.field
	                .getValue());
	            break;
	        }
	    }
	}
}
