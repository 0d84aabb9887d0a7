/*
 * A "string-column" table column whose cells are FTTextCell instances. After the base attributes,
 * it reads an optional integer align attribute. It orders values by their toString text with a
 * locale collator, with nulls first. It reports itself as not sortable.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.swing.table.TableComponent;

import java.text.Collator;

import org.w3c.dom.Element;

public class StringColumn extends AbstractFormTableColumn<FTTextCell> {

	private Collator collator;
	
	@Override
	protected FTTextCell createCell(TableComponent table, DataValue dataValue) {
		return new FTTextCell();
	}

	@Override
	public String getTypeName() {
		return "string-column";
	}
	
    @Override
    public void readFromElement(Element e){
    	super.readFromElement(e);
		// A non-numeric align value is logged, and the alignment set by the base reading stays in
		// place.
		if(e.hasAttribute("align")){
			try {
				int a = Integer.parseInt(e.getAttribute("align"));
				setHorizontalAlignment(a);
			} catch (NumberFormatException e1) {
				getLogger().error("Illegal horizontal alignment:{}", e.getAttribute("align"));
			}
		}
    }

	public int compare(Object o1, Object o2) { 
		if (collator == null) { 
			// Created on the first compare, using the default locale.
			collator = Collator.getInstance(); 
		}
		// Example: compare(null, "a") gives s1 null and s2 "a", so it returns -1; two nulls return
		// 0.
		String s1 = o1 != null ? o1.toString() : null; 
		String s2 = o2 != null ? o2.toString() : null; 
		if (s1 != null) {
			// null values sort before any text
			if (s2 == null) {
				return 1;
			}
			return collator.compare(s1, s2); 
		} else if (s2 != null) { 
			return -1; 
		} 
		return 0; 
	}

	public boolean isSortable() {
		return false;
	}

}
