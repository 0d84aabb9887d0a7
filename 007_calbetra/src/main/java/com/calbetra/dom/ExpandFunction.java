package com.calbetra.dom;

/**
 * Supplies the column expansion used by table layout: inserting copies of a template column and
 * mapping layout columns back to data columns.
 */
public interface ExpandFunction {
	
	/**
	 * Insert a new column based on the column template 'template' to the 
	 * current position in the columnLayout.
	 */
	public void expand(View2 context, String template);

	/**
	 * Reset expandable column copy counter
	 */
	public void reset();
	
	/**
	 * map a columList index to the index of the corresponding data entries.
	 */
	public int mapIndex(int columnIndex);
}
