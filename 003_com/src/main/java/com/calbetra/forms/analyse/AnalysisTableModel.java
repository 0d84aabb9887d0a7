/*
 * Read-only table model whose rows are broken-rule TooltipSpec entries. reloadRows replaces all
 * rows with what RulesManager.collectBrokenRules returns for the FormsDocument and then fires a
 * data change. getValue supplies columns 0 to 2, and any other column gives null. The tooltip
 * color string also serves as the severity, and the counting methods compare it with the ERROR and
 * WARN constants. Methods that would add, move, remove or edit rows do nothing or return false.
 */
package com.calbetra.forms.analyse;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Enumeration;
import java.util.Vector;

public class AnalysisTableModel extends BaseTableModel2 {
	public static final String INFO = "info";
	public static final String WARN = "warn";
	public static final String ERROR = "error";
	/**
	 * Holds TooltipSpec elements and is empty until reloadRows runs.
	 */
	private Vector rows = new Vector();
	private FormsDocument source;
	private RulesManager loader;
	public AnalysisTableModel(FormsDocument s, RulesManager al) {
		this.source = s;
		this.loader = al;
	}
	
	public boolean addRowBefore(int idx) {
		return false;
	}
	public int getColumnCount() {
		return 4;
	}
	public int getMinimumRowCount() {
		return 0;
	}
	public int getRowCount() {
		return this.rows.size();
	}
	public Object getValue(int row, int col) {
		// An out-of-range row yields null rather than an exception.
		if (row < 0 || row >= rows.size()) {
			return null;
		}
		TooltipSpec brokenRule = (TooltipSpec)rows.elementAt(row);
		switch (col) {
		case 0:
			return brokenRule.getColor();
		case 1:
			return brokenRule.getTipText();
		case 2:
			return brokenRule.getCaption();
		default:
			return null;
		}
	}
	/**
	 * Counts rows whose color equals "error"; for the colors [error, warn, error] the result is 2.
	 */
	public int countErrors() { 
		int counter = 0;
		for (int i = 0, size = rows.size(); i < size; i++) {
			TooltipSpec cm = (TooltipSpec)rows.elementAt(i);
			if (ERROR.equals(cm.getColor())) {
				counter++;
			}
		}
		return counter;
	}
	public int countWarnings() {
		int counter = 0;
		for (int i = 0, size = rows.size(); i < size; i++) {
			TooltipSpec cm = (TooltipSpec)rows.elementAt(i);
			if (WARN.equals(cm.getColor())) {
				counter++;
			}
		}
		return counter;
	}
	public int getWorkingRowCount() {
		return 0;
	}
	public Vector getNonBlankRows() {
		Vector v = new Vector();
		for (Enumeration e = rows.elements(); e.hasMoreElements(); ) {
			TooltipSpec cm = (TooltipSpec)e.nextElement();
			// Only an exactly empty tip text is dropped; a null tip text is kept because
			// "".equals(null) is false.
			if (!"".equals(cm.getTipText())) {
				v.addElement(cm);
			}
		}
		return v;
	}
	public boolean isSelfExtending() {
		return false;
	}
	public boolean moveRow(int r, int dir) {
		return false;
	}
	public boolean removeRow(int r) {
		return false;
	}
	public void setValue(int r, int c, Object val) {
		return;
	}
	public void reloadRows() {
		// The returned vector replaces the old one wholesale.
		rows = loader.collectBrokenRules(source);
		fireTableDataChanged();
	}
	public TooltipSpec getRow(int row) {
		if (row < 0 || rows.size() <= row) {
			return null;
		} else {
			return (TooltipSpec)rows.elementAt(row);
		}
	}
	public void setSelfExtending(boolean selfExt) {
	}
	public IFList getColumn(int c) {
		return null;
	}
}
