package com.calbetra.forms.analyse;

import com.calbetra.forms.model.ApplicationContext;
import com.calbetra.forms.model.FormsDocument;

/**
 * Read-only table model listing the broken rules of a document.
 **/
public class RuleTableModel extends com.calbetra.swing.table.TableModelBase {

	public static final int COLUMN_TITLE = 0;
	public static final int COLUMN_DETAIL = 1;
	public static final int COLUMN_EXTRA = 2;

	private FormsDocument model;
	private RuleSet ruleSource;
	/**
	 * The vector is empty until the first reload, and each reload replaces it. Every element must
	 * be a RuleNode, because getValue casts it.
	 */
	private java.util.Vector rows = new java.util.Vector();

	public RuleTableModel(FormsDocument m) {
		super();
		this.model = m;
		// The rule set is looked up once, by form name, when the model is built.
		ruleSource = ApplicationContext.getInstance().getRuleSet(m.getFormName());
	}

	/**
	 *  Not supported (table is read-only).
	 *
	 **/
	public boolean addRowBefore(int row) {
		return false;
	}

	/**
	 *  Number of columns.
	 *
	 **/
	public int getColumnCount() {
		// Only title and detail are shown. COLUMN_EXTRA is not counted, and getValue returns null
		// for it.
		return 2;
	}

	/**
	 *  Number of minimum rows.
	 *
	 **/
	public int getMinimumRowCount() {
		return 0;
	}

	/**
	 *  Number of rows.
	 *
	 **/
	public int getRowCount() {
		return rows.size();
	}

	/**
	 *  Returns the value for a cell.
	 *
	 **/
	public Object getValue(int row, int col) {

		// Rows outside 0 to size-1 yield null instead of an exception.
		if (row < 0 || row >= rows.size())
			return null;
			
		RuleNode problem = (RuleNode) rows.elementAt(row);
		
		switch (col) {
			case COLUMN_TITLE :
				return problem.getTitle();
			case COLUMN_DETAIL :
				return problem.getDetail();
			default :
				return null;
		}
	}

	/**
	 *  There are no working rows.
	 *
	 **/
	public int getWorkingRowCount() {
		return 0;
	}

	/**
	 *  The table never extends itself.
	 *
	 **/
	public boolean isSelfExtending() {
		return false;
	}

	public boolean moveRow(int col, int dir) {
		return false;
	}

	/**
	 *  Not supported (table is read-only).
	 *
	 **/
	public boolean removeRow(int row) {
		return false;
	}

	/**
	 *  Not supported (table is read-only).
	 *
	 **/
	public void setValue(int row, int col, Object value) {
	}

	public void reload() {
		rows = ruleSource.collectBrokenRules(model);
		fireDataChanged();
	}

	public void setSelfExtending(boolean b) {
	}

	/**
	 *  No column lists are provided.
	 */
	public com.calbetra.model.IFList getColumn(int col) {
		return null;
	}
}
