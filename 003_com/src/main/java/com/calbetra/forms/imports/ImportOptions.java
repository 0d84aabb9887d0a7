/*
 * Contract for a set of import options: per-node acceptance, permission and importability tests,
 * plus mode, count, enabled and visible flags and a reset.
 */
package com.calbetra.forms.imports;

import com.calbetra.model.IFValueContainer;

public interface ImportOptions
{
	public abstract boolean accepts(IFValueContainer lNode);

	public abstract int     getMode();

	public abstract int     getCount();

	public abstract boolean isEnabledOption();
	
	public abstract boolean isVisibleOption();

	public abstract void    resetOptions();

	public abstract boolean canImport(IFValueContainer lNode);

	public abstract boolean isImportable(IFValueContainer lNode);
}
