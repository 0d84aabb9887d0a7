/*
 * Read-only table cell that shows any value's toString text. It takes no input, so the input-value
 * listener methods do nothing and inputValid always returns true.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.event.InputValueListener;

import java.awt.Color;
import java.awt.event.FocusListener;

public class LabelCell extends AbstractLabelCell implements IFTableCell
{	
            
	public LabelCell()
	{
	}

	public LabelCell(String _string)
	{
		super(false, _string);
	}

	public void addCellFocusListener(FocusListener focuslistener)
	{
		addFocusListener(focuslistener);
	}

	public void addInputValueListener(InputValueListener _pinputvaluelistener)
	{
	}

	public void disconnect()
	{
	}

	public boolean extendsVertically()
	{
		return false;
	}

	public boolean inputValid()
	{
		return true;
	}

	public boolean isReadonly()
	{
		return true;
	}

	public void removeCellFocusListener(FocusListener focuslistener)
	{
		removeFocusListener(focuslistener);
	}

	public void removeInputValueListener(InputValueListener _pinputvaluelistener)
	{
	}
	
	public void setCellForeground(Color _pcolor)
	{
		setForeground(_pcolor);
	}
	
	public void setCellBackground(Color _pcolor)
	{
		setBackground(_pcolor);
	}
	
	public void setValue(Object obj)
	{
		String s="";
		if(obj!=null)
			s=obj.toString();
		// A null value, or one whose text is empty, is shown as a single space and never as empty
		// text.
		if(s.length()==0)
			s=" ";
		setText(s);
	}
	
	
}
