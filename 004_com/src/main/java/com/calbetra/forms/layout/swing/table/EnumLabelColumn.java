package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.swing.table.TableComponent;

/**
 * A column that shows the label of an enumeration value.
 */
public class EnumLabelColumn extends AbstractFormTableColumn<FTTextLabelCell> {

	public static final String TAGNAME = "enum-label-column";

	@Override
	protected FTTextLabelCell createCell(TableComponent table, DataValue dataValue) {
		return new FTTextLabelCell();
	}

	@Override
	public String getTypeName() {
		return TAGNAME;
	}
}
