package com.calbetra.steuersznp2010.model;

import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.TextColumn;

import javax.swing.ImageIcon;

public class IFIconColumn extends TextColumn
{

	public IFIconColumn(Object title, int alignment, int width)
	{
		super(title, alignment, width);
		
	}	
	
	public IFIconColumn(Object title, String binding,int width)
	{
		super(title, binding, width);
		
	}
	
	public IFTableCell getCellRenderer()
	{
		IFIconCell cell = new IFIconCell();
		cell.setText("");
		return cell;
	}
	
	/**
	 * Non-null icons sort before null. Of two different icons the error icon sorts last; other
	 * icons are ordered by their string form so that the order is symmetric.
	 */
	public int compareValues(Object value1, Object value2)
	{
		ImageIcon aobValue1 = value1 != null ? (ImageIcon)value1 : null;
		ImageIcon aobValue2 = value2 != null ? (ImageIcon)value2 : null;
		if (aobValue1 != null && aobValue2 != null)
		{
			if(aobValue1.equals(aobValue2))
				return 0;
			else
				if(IFIconCell.lookupIcon("error").equals(aobValue1)) return 1;
				else if(IFIconCell.lookupIcon("error").equals(aobValue2)) return -1;
				else return String.valueOf(aobValue1).compareTo(String.valueOf(aobValue2));
		}
		else
		{
			int i;
			if (aobValue1 != null)
				i = -1;
			else
			if (aobValue2 != null)
				i = 1;
			else
				i = 0;
			return i;
		}
	}
}
