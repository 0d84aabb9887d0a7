/*
 * Sizes a column for check boxes so that it is at least as wide as its header, and gives it
 * Boolean cells and a Boolean ordering.
 */
package com.calbetra.swing.table;

import com.calbetra.font.PlatformUtils;

import java.awt.Component;

public class CheckBoxColumn extends IFTableColumn
{
	public CheckBoxColumn(Object id, int type, int a_width)
	{
		super(id, type);
		Component headerRenderer = getHeaderRenderer();
		int w = a_width;
		if (headerRenderer != null)
			w = Math.max(a_width, headerRenderer.getPreferredSize().width);
		setMaxWidth(2 * w);
		setWidth(w);
	}

	public CheckBoxColumn(Object id, String text, int a_width)
	{
		super(id, text);
		Component headerRenderer = getHeaderRenderer();
		int w = a_width;
		if (headerRenderer != null)
			w = Math.max(a_width, headerRenderer.getPreferredSize().width);
		setMaxWidth(2 * w);
		setWidth(w);
	}

  public IFTableCell getCellRenderer(){
    TableCheckBoxCell cell = new TableCheckBoxCell();
    if (background != null) cell.setBackground(background);
    cell.setEnabled( !readonly );
    // When PlatformUtils.enabled is set, the cell is disabled even for a writable column. The
    // enabled state is set directly, so the cell's own readonly flag stays false.
    if (PlatformUtils.enabled) cell.setEnabled(false);
    return cell;
  }

	public int compareValues(Object a_v1, Object a_v2)
	{
		// TRUE sorts after everything else, and FALSE, null and non-Boolean values count as equal.
		// For example, compare(TRUE, null) returns 1 and compare(FALSE, null) returns 0.
		if (Boolean.TRUE.equals(a_v1)) {
			if (Boolean.TRUE.equals(a_v2))
				return 0;
			else
				return 1;
		} else {
			if (Boolean.TRUE.equals(a_v2))
				return -1;
			else
				return 0;
		}
	}

}
