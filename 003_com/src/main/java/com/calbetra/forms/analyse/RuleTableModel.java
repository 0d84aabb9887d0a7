/*
 * Serves a two-column, read-only table of rules for one form document. The rows are RuleNode
 * objects from the doc type's RuleAnalyser, fetched in the constructor. Each reload() replaces the
 * row list with findApplicableRules(model) and fires a full change. Column 0 shows the rule's form
 * name and column 1 its field name. Row insertion, moving and removal are refused, and setValue
 * does nothing.
 */
package com.calbetra.forms.analyse;

import com.calbetra.forms.model.DocumentRegistry;
import com.calbetra.forms.model.FormDocument;
import com.calbetra.model.IFList;
import com.calbetra.swing.table.BaseTableModel;

import java.util.Vector;

/**
 * Table model for the rule table displayed in the analyse panel.
 */

public class RuleTableModel extends BaseTableModel 
{
	public static final int COLUMN_COUNT = 2;
	public static final int COLUMN_FIRST = 0;
	public static final int COLUMN_SECOND = 1;
	
	/**
	 * Empty until the first reload(), so getRowCount() is 0 before then.
	 */
	private Vector rows = new Vector ();
	private FormDocument model;
	private RuleAnalyser ruleSource;

public RuleTableModel(FormDocument model) {
	super();
	this.model = model;
	// The rules manager is looked up once, by the document's doc type, and every reload() reuses
	// it.
	this.ruleSource = DocumentRegistry.getInstance().getRulesManager(model.getDoctype());
}


public boolean addRowBefore(int row) {
	return false;
}

public int getColumnCount() {
	return COLUMN_COUNT;
}


public int getMinimumRowCount() {
	return 0;
}

/**
 * Number of rows currently in model.
 */

public int getRowCount() {
	return rows.size();
}

/**
 * Returns value for the specified row and column.
 */

public Object getValue(int row, int column) 
{
	// Out-of-range rows, and columns other than 0 and 1, give null instead of throwing.
	if (row < 0 || row >= rows.size()) return null;
	
	RuleNode r = (RuleNode)rows.elementAt(row);
	switch (column) {
		case COLUMN_FIRST : return r.getFormName();
		case COLUMN_SECOND  : return r.getFieldName();
		default : return null;
	}	
}

public int getWorkingRowCount() {
	return 0;
}

public boolean isSelfExtending() {
	return false;
}

public boolean moveRow(int current, int replace) {
	return false;
}

public boolean removeRow(int row) { // Never
	return false;
}

/** 
 * Dummy; value set through manager only.
 */

public void setValue(int row, int column, Object value) {
}


public void reload () {
	// The whole vector is swapped for the analyser's result, and then every view is told that all
	// rows changed.
	rows = ruleSource.findApplicableRules(model);
	fireAllChanged();
}

public void setSelfExtending(boolean makeSelfExtending) { }

public IFList getColumn(int index) {
	return null;
}

}
