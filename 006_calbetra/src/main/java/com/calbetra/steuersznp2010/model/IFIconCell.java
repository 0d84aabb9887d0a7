/*
 * Table cell that shows a status icon. The icon is looked up by the cell value's text in a map
 * loaded once when the class initialises. Null or empty values, "not.checked" and unknown keys all
 * give no icon. getValue returns that icon, which IFIconColumn then sorts.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.util.AppSettings;
import com.calbetra.swing.table.IFTableLabelCell;

import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class IFIconCell extends IFTableLabelCell
{
	static HashMap icons;
	static 
	{
		icons = new HashMap();
		icons.put("error", new ImageIcon(IFIconCell.class.getResource(AppSettings.getResourcePath("delete2", 0, false))));
		icons.put("warn" , new ImageIcon(IFIconCell.class.getResource(AppSettings.getResourcePath("warning", 0, false))));
		icons.put("ok.checked", new ImageIcon(IFIconCell.class.getResource(AppSettings.getResourcePath("check2", 0, false))));
		// The explicit null entry makes an empty value clear the icon rather than keep a previous
		// one.
		icons.put("not.checked", null);  
	}  
	
	public IFIconCell()
	{
		super();
	}
	
	public IFIconCell(String str)
	{
		super(str);
	}	
		
	public void setValue(Object value)
    {
   	    String obValue = value != null ? value.toString() : "";
   	    if(obValue.length() == 0) 
   	    	obValue = "not.checked";
   	    
	    setHorizontalAlignment(SwingConstants.CENTER);
	    setIcon((ImageIcon)icons.get(obValue));
    }
	
	public Object getValue()
    {
	    return getIcon();
    }
	
	public static ImageIcon lookupIcon(String icn) { return (ImageIcon)icons.get(icn); }
	
}
