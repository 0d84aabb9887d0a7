/*
 * Defines a checkbox table column whose settings are read from XML and then copied onto a new
 * CheckboxEditor each time a renderer is asked for. readXml first lets the superclass read the
 * shared column attributes and then reads the checked value, the value type and the alignment.
 * compareValues treats Boolean.TRUE as checked and every other value as unchecked.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTableCell;
import com.calbetra.util.Log;

import org.w3c.dom.Element;

public class CheckboxColumn extends FormColumn
{
    protected int alignment = 2;
    
    protected String checkedValue;
    /**
     * Holds 0, 1 or 2 for the value types boolean, string and integer, as mapped in readXml. The
     * default is 0.
     */
    protected int valueType;

    public IFTableCell getCellRenderer()
    {
        // A new editor is built on every call, so a later change to the column reaches only
        // editors created after it.
        CheckboxEditor cell = new CheckboxEditor();
        cell.setValue(null);
        cell.setReadonly(isReadonly());
        cell.setValueType(valueType);
        cell.setCheckedValue(checkedValue);
        // The background is set only when the column defines one, so otherwise the editor keeps
        // its own.
        if (getBackground() != null) {
            cell.setBackground(getBackground());
        }
        cell.setHorizontalAlignment(alignment);
        return cell;
    }
    
    public String getTypeName()
    {
        return "checkbox-column";
    }
    
    public void readLegacyAttributes(Element elem)
    {
        // no legacy attributes to read
    }
    
    public void readXml(Element elem)
    {
        super.readXml(elem);
        if (elem.hasAttribute("checked-value"))
            checkedValue = elem.getAttribute("checked-value");
        if (elem.hasAttribute("value-type")) {
            String val = elem.getAttribute("value-type");
            // An unrecognised value-type text leaves valueType as it was.
            if (val.equals("boolean"))
                valueType = 0;
            else if (val.equals("string"))
                valueType = 1;
            else if (val.equals("integer"))
                valueType = 2;
        }
        if (elem.hasAttribute("align")) {
            // A non-numeric align value is logged and the current alignment is kept.
            try {
	        	setAlignment(Integer.parseInt(elem.getAttribute("align")));
            } catch(NumberFormatException e) {
                Log.error("Illegal horizontal alignment: " + elem.getAttribute("align"));
            }
        }
    }
    
    public String getCheckedValue()
    {
        return checkedValue;
    }
    
    public void setCheckedValue(String value)
    {
        checkedValue = value;
    }
    
    public int getValueType()
    {
        return valueType;
    }
    
    public void setValueType(int value)
    {
        valueType = value;
    }

    public int compareValues(Object v1, Object v2)
    {
        // Only Boolean.TRUE counts as checked. For example, (TRUE, "yes") gives 1, and (false,
        // null) gives 0, because both sides count as unchecked.
        if (Boolean.TRUE.equals(v1)) {
	        if (Boolean.TRUE.equals(v2))
	            return 0;
	        return 1;
        } else {
	        if (Boolean.TRUE.equals(v2))
	            return -1;
	        return 0;
        }
    }

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
}
