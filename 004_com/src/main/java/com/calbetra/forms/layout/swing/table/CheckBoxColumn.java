/*
 * Column named by the tag checkbox-column that makes a check box control for each cell.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.swing.table.TableComponent;

/**
 * A column of check boxes.
 */
public class CheckBoxColumn extends AbstractFormTableColumn<com.calbetra.forms.swing.controls.CheckBox> {

	public static final String TAGNAME = "checkbox-column";

	/**
	 * Builds a fresh control on every call, without consulting the table or the data value.
	 */
	@Override
	protected com.calbetra.forms.swing.controls.CheckBox createCell(TableComponent table, DataValue dataValue) {
		return new com.calbetra.forms.swing.controls.CheckBox();
	}

	@Override
	public String getTypeName() {
		return TAGNAME;
	}
}
