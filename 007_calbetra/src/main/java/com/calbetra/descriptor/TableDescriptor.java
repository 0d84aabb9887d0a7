/*
 * Descriptor for a table element that can read a row's value from a referenced list column.
 */
package com.calbetra.descriptor;

import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;

import org.w3c.dom.Element;

public class TableDescriptor extends BaseDescriptor {

	public static final String TABLE_TAG = "table";
	public static final String REFERENCE_COLUMN_ATTR = "reference-column";

	public TableDescriptor(Element element) { 
		super(element);
	}

	/**
	 * The reference-column attribute names a value container in the model. The string of its entry
	 * at index is returned, or null when the attribute, the list or the value is absent.
	 */
	public String getReferencedValue(IFModel model, int index) {
		String id = null;
		if (hasAttribute(REFERENCE_COLUMN_ATTR)) {
			IFList list = (IFList) model.getValueContainer(getAttribute(REFERENCE_COLUMN_ATTR));
			if (list != null) {
				Object value = list.getValue(index);
				if (value != null)
					id = value.toString();
			}
		}
		return id;
	}

	/**
	 * Returns itself, so columns that delegate to getTable stop here.
	 */
	public TableDescriptor getTable() { 
		return this;
	}

	public String getGender() { 
		return "";
	}
}
