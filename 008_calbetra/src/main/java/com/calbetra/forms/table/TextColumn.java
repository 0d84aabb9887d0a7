/*
 * A string table column. It creates text-field cell renderers from the column's background, font,
 * read-only flag and alignment, with left alignment as the default. It reads alignment and
 * carryover text from XML, and orders values with a locale collator.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTableCell;

import java.awt.SystemColor;
import java.text.Collator;

import javax.swing.SwingConstants;

import org.w3c.dom.Element;

public class TextColumn extends FormColumn {
	protected int alignment = SwingConstants.LEFT;
	private Collator collator;
	private String carryoverText = null;
	
	public IFTableCell getCellRenderer() {
		FormTableTextFieldCell tc = new FormTableTextFieldCell();
		// The focus border is applied only when native cell borders are off.
		if(!nativeCellBorders)
			tc.setBorder(IFTableCell.FOCUS_BORDER);
		if(getBackground() != null)
			tc.setBackground(getBackground());
		tc.setFont(getColumnFont());
		tc.setReadonly(isReadonly());
		tc.setDisabledTextColor(SystemColor.textText);
		tc.setHorizontalAlignment(alignment);
		return tc;
	}

	@Override
	public String getTypeName() {
		return "string-column";
	}
	
	@Override
	public void readXml(Element e) {
		super.readXml(e);
		
		// A non-numeric align value is logged and the previous alignment is kept.
		if (e.hasAttribute("align")) {
		  try {
		    setAlignment(Integer.parseInt(e.getAttribute("align")));
		  } catch (NumberFormatException ex) {
		    com.calbetra.util.Log.error("Illegal horizontal alignment: " + e.getAttribute("align"));
		  }
		}
		if (e.hasAttribute("carryover-text")) {
		}	
		// Runs on every readXml call, whether or not the attribute is present.
		setCarryoverText(e.getAttribute("carryover-text"));
	}

	/**
	 * Compares toString forms through a lazily created default-locale Collator. Null values sort
	 * first: compareValues(null, "a") is -1, ("a", null) is 1 and (null, null) is 0.
	 */
	public int compareValues(Object v1, Object v2) {
		if(collator == null)
			collator = Collator.getInstance();
		String s1 = (v1 != null) ? v1.toString() : null;
		String s2 = (v2 != null) ? v2.toString() : null;
		if(s1 != null)
			// null values sort before any text
			return (s2 != null) ? collator.compare(s1,s2) : 1;
		if(s2 != null)
			return -1;
		return 0;
	}

    public int getAlignment() {
      return alignment;
    }
    
    public void setAlignment(int alignment) {
      this.alignment = alignment;
    }

    public String getCarryoverText() {
      return carryoverText;
    }
    
    public void setCarryoverText(String carryoverText) {
      this.carryoverText = carryoverText;
    }
    
}
