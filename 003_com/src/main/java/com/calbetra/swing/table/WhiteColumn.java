/*
 * Describes a column of blank, read-only EmptyCell cells with a fixed width, which serve as
 * spacing.
 */
package com.calbetra.swing.table;

import com.calbetra.common.ColorDefaults;
import com.calbetra.swing.xml.XmlWriter;

import java.awt.Dimension;

/**
 * A column that renders empty cells.
 */
public class WhiteColumn extends IFTableColumn
{
	public WhiteColumn(Object id, int width)
	{
		super(id, -1);
		setWidth(width);
	}

	/**
	 * @see com.calbetra.swing.table.IFTableColumn#getCellRenderer()
	 */
	public IFTableCell getCellRenderer()
	{
		EmptyCell cell = new EmptyCell();
		// Only the widths are set, to the column width; the heights stay as the cell reports them.
		cell.setPreferredSize(new Dimension(getWidth(), cell.getPreferredSize().height));
		cell.setMinimumSize(new Dimension(getWidth(), cell.getMinimumSize().height));
		if (background != null)
		{
			cell.setBackground(background);
		}
		else
		{
			cell.setBackground(ColorDefaults.getDefaultBackground());
		}
		return cell;
	}

	/**
	 * @see com.calbetra.swing.table.IFTableColumn#compareValues(Object, Object)
	 */
	public int compareValues(Object v1, Object v2)
	{
		// Every pair compares equal, so ColumnSorter keeps the rows in their current order when
		// sorting by this column.
		return 0;
	}

	/**
	 * Writes this column as an empty "white-column" element.
	 */
	public void writeXML(XmlWriter out)
	{
		out.writeStartTag("white-column");
		writeAttributes(out);
		out.writeEmptyTagEnd();
	}
}
