package com.calbetra.forms.casemanager;

/**
 * One choice of the case sort combos: a case attribute (column source) with its sort direction.
 * The attribute string is the sort token SortOrder reads: "date" ascending, "-date" descending.
 */
public class SortOption
{
	private final String attribute;
	private final String title;
	private final boolean ascending;

	public SortOption(String attribute, String title, boolean ascending)
	{
		this.attribute = attribute;
		this.title = title;
		this.ascending = ascending;
	}

	public boolean isAscending()
	{
		return ascending;
	}

	/**
	 * @return the sort token, the attribute with a leading "-" when descending
	 */
	public String getAttribute()
	{
		return ascending ? attribute : "-" + attribute;
	}

	@Override
	public String toString()
	{
		return title;
	}
}
