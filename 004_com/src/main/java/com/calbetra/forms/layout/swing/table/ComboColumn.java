/*
 * Column named by the tag combo-column that makes an input combo box for each cell.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.swing.table.TableComponent;

/**
 * A column of combo boxes.
 */
public class ComboColumn extends AbstractFormTableColumn<com.calbetra.swing.InputComboBox> {

	public static final String TAGNAME = "combo-column";

	/**
	 * Builds a new combo box on every call; the table and the data value are ignored.
	 */
	@Override
	protected com.calbetra.swing.InputComboBox createCell(TableComponent table, DataValue dataValue) {
		return new com.calbetra.swing.InputComboBox();
	}

	@Override
	public String getTypeName() {
		return TAGNAME;
	}
}
