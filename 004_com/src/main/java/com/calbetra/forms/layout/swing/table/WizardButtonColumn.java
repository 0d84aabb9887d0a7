/*
 * Column named by the tag wizard-button-column that makes a button for each cell and, as an action
 * column, names its action.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.swing.table.ActionColumn;
import com.calbetra.swing.table.TableComponent;

/**
 * A column of buttons that start a wizard.
 */
public class WizardButtonColumn extends BaseFormTableColumn<FTButtonCell> implements ActionColumn {

	public static final String TAGNAME = "wizard-button-column";

	@Override
	protected FTButtonCell createCell(TableComponent info, DataValue dataValue) {
		return new FTButtonCell();
	}

	@Override
	public String getTypeName() {
		return TAGNAME;
	}

	/**
	 * The action id is the column's own id, so changing the column id also changes the action id
	 * that callers receive.
	 */
	@Override
	public String getActionId() {
		return getColumnId();
	}
}
