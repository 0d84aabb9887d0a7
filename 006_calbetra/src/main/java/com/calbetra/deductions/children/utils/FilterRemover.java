/*
 * Declares callbacks that drop one filter clause or all filters.
 */
package com.calbetra.deductions.children.utils;

public interface FilterRemover {
	public void removeFilter(Object filterClause);
	public void removeAllFilters();
}
