/*
 * Column named by the tag float-column whose cells are plain text fields.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.swing.table.TableComponent;

/**
 * A column of decimal numbers.
 */
public class FloatColumn extends AbstractFormTableColumn<FTTextCell> {

	public static final String TAGNAME = "float-column";

	/**
	 * Each call returns a new text field, ignoring the table and the value.
	 */
	@Override
	protected FTTextCell createCell(TableComponent table, DataValue dataValue) {
		return new FTTextCell();
	}

	@Override
	public String getTypeName() {
		return TAGNAME;
	}
}
