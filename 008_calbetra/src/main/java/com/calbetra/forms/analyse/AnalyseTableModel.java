/*
 * Lists the broken rules of one form as read-only table rows and can narrow them with optional
 * filters. reload asks the RulesManager for the broken rules and fires a table data change. The
 * filters Hashtable, given through setFilters, decides what getRowCount, getRowAt/getValue and
 * getVisibleRows see. A row's severity is read from its color value. Wizard state changes call
 * refresh, which reloads and tells observers with UPDATE_TABLE_EVENT, but only when setFilters
 * registered an observer.
 */
package com.calbetra.forms.analyse;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.StringUtils;
import com.calbetra.wizard.StateChangeEvent;
import com.calbetra.wizard.WizardListener;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Table model listing analysis results, with optional filters.
 */
public class AnalyseTableModel extends BaseTableModel2 implements WizardListener {

	public static final String INFO_SEVERITY = "info";
	public static final String WARN_SEVERITY = "warn";
	public static final String ERROR_SEVERITY = "error";
	
	public static final String UPDATE_TABLE_EVENT = "update.table";
	
	/**
	 * Rows as last returned by collectBrokenRules. The table edit methods leave them unchanged,
	 * and reload replaces the whole vector.
	 */
	private Vector rows = new Vector();
	private FormsDocument form;
	private RulesManager ruleProvider;
	/**
	 * Null means unfiltered. The keys read here are "type", "PARAM_RULE_MIN_SEVERITY" and
	 * "observer", and getRowCount also scans the values for the error and warn severities.
	 */
	private Hashtable filters;
	/**
	 * Stays null until setFilters receives an "observer" entry, so refresh does nothing before
	 * then.
	 */
	private ChangeNotifier notifier = null;

	public AnalyseTableModel(FormsDocument form,RulesManager ruleProvider)
	{
		this.form = form;
		this.ruleProvider = ruleProvider;
	}

	public boolean addRowBefore(int index)
	{
		return false;
	}

	public int getColumnCount()
	{
		return 4; // key, color, caption, tip text
	}

	public int getMinimumRowCount()
	{
		return 0;
	}

	public void insertRowAfter(int index)
	{
		// do nothing
	}

	public int getRowCount() {
		
		// The checks run in a fixed order: an "error" value anywhere in the filters wins, then
		// "warn", then the "type" key. For example, {type=info} counts only rows colored "info",
		// while {x=warn, type=info} counts warnings.
		if (filters == null) {
			return rows.size();
		}
		if (filters.containsValue(ERROR_SEVERITY)) {
			
			return countErrors();
		} else if (filters.containsValue(WARN_SEVERITY)) {
			
			return countWarnings();
		}
		else if(filters.containsKey("type")) {
			return countRowsOfType((String)filters.get("type"));
		}
			
		return rows.size();
	}
	

	public Object getValue(int rowIndex, int columnIndex)
	{
		TooltipSpec tooltip = getRowAt(rowIndex); 
		if (tooltip == null)
			return null;
		
		switch (columnIndex) {
		case 0:
			// show the tip key only where it differs from the previous row's key
			String key = tooltip.getTipKey();
			// Row 0 always shows its key, and a null or empty key is returned without looking at
			// the previous row. For example, keys A, A, B display as A, null, B.
			if ((rowIndex != 0) && (key != null) && !"".equals(key)) {
				TooltipSpec prev = getRowAt(rowIndex - 1);
				return key.equals(prev.getTipKey()) ? null : key;
			}
			return key;
		case 1:
			return tooltip.getColor();
		case 2:
			return tooltip.getCaption();
		case 3:
			return tooltip.getTipText();
		}
		return null;
	}

	private TooltipSpec getRowAt(int rowIndex) {
		
		// With filters set, rows are re-collected on every call using the "type" value, and a null
		// type collects all rows. With no filters and an index out of range, the type is null,
		// so all rows are collected and null is returned.
		if ((filters != null) ||
				(rowIndex < 0 || rowIndex >= rows.size()))	{
			String type = (filters != null) ? (String)filters.get("type") : null;
			Vector aRows = new Vector();
			// Filtered lookups rebuild the list on each call, so the row index refers to the
			// filtered order and not to the rows vector.
			int rowCount = collectRows(type,aRows,SeverityComparator.getEqualityComparator());
			if (rowIndex < 0 || rowIndex >= rowCount) {
				return null;
			}
			else {
				return (TooltipSpec)(aRows.elementAt(rowIndex));
			}
			
		}
		return (TooltipSpec) rows.elementAt(rowIndex);
	}

	public int countErrors() {
		
		return countErrorsFiltered(false);
	}
	
	/**
	 * With ignoreSkipped set, error rows whose units are blank are left out of the count. With it
	 * false, every row colored "error" counts.
	 */
	public int countErrorsFiltered(boolean ignoreSkipped) {
		int total = 0;
		for (int i = 0,n = rows.size(); i < n; ++i) {
			TooltipSpec row = (TooltipSpec) rows.elementAt(i);
			// ERROR ONLY ROWS
			if (ERROR_SEVERITY.equals(row.getColor())) {
				if (!ignoreSkipped || !StringUtils.isBlank(row.getUnits())) {
					total++;
				}
			}
		}
		return total;
	}

	public int countWarnings() {
		
		return countWarningsFiltered(false);
	}
	
	public int countWarningsFiltered(boolean ignoreSkipped) {
		int total = 0;
		for (int i = 0,n = rows.size(); i < n; ++i) {
			TooltipSpec row = (TooltipSpec) rows.elementAt(i);
			// WARNINGS ONLY ROWS
			if (WARN_SEVERITY.equals(row.getColor())) {
				if (!ignoreSkipped || !StringUtils.isBlank(row.getUnits())) {
					total++;
				}
			}
		}
		return total;
	}

	/**
	 * The severity is passed first to compare and the row's color second. A null severity adds
	 * every row, whatever comparator is given. With a non-null severity, toCollect may be null so
	 * that the rows are only counted, as countRowsOfType does.
	 */
	public int collectRows(String severity, Collection toCollect, SeverityComparator compare) {
		
		if (compare == null)
			compare = SeverityComparator.getEqualityComparator();
		
		int total = 0;
		
		if (severity == null) {
			toCollect.addAll(rows);
			return rows.size();	
		}
		
		
		for (int i = 0,n = rows.size(); i < n; ++i) {
			TooltipSpec row = (TooltipSpec) rows.elementAt(i);
			if (compare.compare(severity, row.getColor())) {
				if (toCollect != null)
					toCollect.add(row);
				++total;
			}
		}
		return total;
	}
	
	public int countRowsOfType(String severity) {
		return collectRows(severity,null,null);
	}
	
	public int getWorkingRowCount()
	{
		return 0;
	}

	public Vector getVisibleRows() {
		// keep only rows whose units are not empty
		Vector result = new Vector();
		
		// "type" takes precedence over "PARAM_RULE_MIN_SEVERITY". The minimum severity is
		// lowercased and matched through the less-or-equal comparator instead of equality.
		Vector filtered = rows;
		if (filters != null) {
			if (filters.containsKey("type")) {
				filtered = new Vector();
				collectRows((String)filters.get("type"),filtered,SeverityComparator.getEqualityComparator());
			}
			else if (filters.containsKey("PARAM_RULE_MIN_SEVERITY")) {
				filtered = new Vector();
				collectRows(((String)filters.get("PARAM_RULE_MIN_SEVERITY")).toLowerCase(),filtered,SeverityComparator.getLessEqComparator());
			}
			
		}
		
		
		for (Enumeration e = filtered.elements(); e.hasMoreElements();) {
			TooltipSpec row = (TooltipSpec) e.nextElement();
			// Only units equal to "" are dropped, so rows with null units stay visible. This
			// differs from the isBlank check in the count methods.
			if (!"".equals(row.getUnits())) {
				result.addElement(row);
			}
		}
		return result;
	}

	public boolean isSelfExtending()
	{
		return false;
	}

	public boolean moveRow(int fromIndex, int toIndex)
	{
		return false;
	}

	public boolean removeRow(int index)
	{
		return false;
	}

	public void setValue(int rowIndex, int columnIndex, Object aValue)
	{
		// table is not editable (do nothing)
	}

	public void reload() {
		// fireTableDataChanged must follow the swap so that attached views drop cached rows and
		// read the new vector.
		rows = ruleProvider.collectBrokenRules(form);
		fireTableDataChanged();
	}

	public TooltipSpec getRow(int index) {
		
		return getRowAt(index);
	}

	public void setSelfExtending(boolean canGrow) {
		
		// fixed size; nothing to do
		
	}
	
	@Override
	public IFList getColumn(int index) {
		
		return null;
	}
	
	public void setFilters(Hashtable filters) {
		
		// A new notifier is created only when an "observer" entry is present. Filters without one,
		// including null, keep any earlier notifier and its observers.
		this.filters = filters;
		if (this.filters != null && filters.containsKey("observer")) {
			notifier = new ChangeNotifier();
			notifier.addObserver((Observer)filters.get("observer"));
		}
	}
	
	public boolean hasObservers() {
		
		if (notifier != null && notifier.countObservers() > 0)
			return true;
		
		return false;
	}
	
	public class ChangeNotifier extends Observable {
		
		protected void notifyChanged(String what) {
			// Observable.notifyObservers does nothing unless the changed flag is set first.
			setChanged();
			notifyObservers(what);
		}
	}
	
	public void stateChanged(StateChangeEvent e) {
		
		// if some observer exists, we're here to update it...
		refresh();
	}
	
	public void refresh() {
		
		// reload and notify only when someone is listening
		if (hasObservers()) {
			reload();
			notifier.notifyChanged(UPDATE_TABLE_EVENT);
		}
	}
}
