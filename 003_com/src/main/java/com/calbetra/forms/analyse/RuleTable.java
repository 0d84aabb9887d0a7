/*
 * Shows rule rows in a four-column table without grid lines, whose width follows the viewport.
 */
package com.calbetra.forms.analyse;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;

public class RuleTable extends IFTable {
	private boolean multiLine = false;

	public RuleTable() {
		super();
		setGridVisible(false);
	}

	protected IFTableRow createRow(int rownum) {
		// The flag is read each time a row is created, so it must be set before rows are built.
		if (multiLine)
			return new RuleRowPanel(this);
		else
			return new RuleRowPanel2();
	}

	public int getColumnCount() {
		return 4;
	}

	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	public void setMultiLine(boolean multiLine) {
		this.multiLine = multiLine;
	}
}
