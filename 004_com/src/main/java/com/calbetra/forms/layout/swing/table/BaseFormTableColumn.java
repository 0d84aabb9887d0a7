package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.swing.table.ColumnInfo;
import com.calbetra.swing.table.TableComponent;

/**
 * A form table column whose cells are made from the column's layout information.
 */
public abstract class BaseFormTableColumn<T extends FormTableCell> extends AbstractFormTableColumn<T> {

	protected abstract T createCell(ColumnInfo info, DataValue data);

	@Override
	protected T createCell(TableComponent table, DataValue data) {
		return createCell(table instanceof ColumnInfo ? (ColumnInfo) table : null, data);
	}
}
