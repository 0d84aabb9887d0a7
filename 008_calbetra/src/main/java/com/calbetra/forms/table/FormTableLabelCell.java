package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.IFTablePartialDateCell;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Read-only text cell. Its height comes from the print font plus the cell insets.
 */
public class FormTableLabelCell extends IFTablePartialDateCell implements
		FormTableCell
{
	private Dimension cellSize;

	/**
	 * Compute the cell height for the column's print font.
	 */
	public int adjustScale(FormColumn column)
	{
		FontMetrics fm = getFontMetrics(column.getDefaultPrintFont());
		Insets margins = PrintUtils.getDefaultCellInsets();
		int newHeight = margins.top + margins.bottom + fm.getHeight();
		// The cached size is used by print and export, so adjustScale must run first or they throw
		// NullPointerException.
		cellSize = new Dimension(column.getPrintWidth(), newHeight);
		return newHeight;
	}

	/**
	 * @param ps
	 *            the printing sessions which drives this method.
	 */
	public int adjustScale(PrintSession ps, FormColumn column)
	{
		FontMetrics fm = getFontMetrics(column.getPrintFont(ps));
		Insets margins = ps.getCellInsets();
		int newHeight = margins.top + margins.bottom + fm.getHeight();
		cellSize = new Dimension(column.getPrintWidth(), newHeight);
		return newHeight;
	}

	/**
	 * Print the cell to the specified graphics with the specified column layout
	 * data
	 */
	public void print(Graphics g, FormColumn column, Rectangle bounds)
	{
		// Columns narrower than 5 pixels are not drawn.
		if (cellSize.width < 5)
			return;

		// Changes the caller's rectangle. The row panel reuses it and resets height on each pass.
		bounds.height = cellSize.height;

		PrintUtils.drawAlignedString(g, bounds, PrintUtils.getCellInsets(), getText(),
				getHorizontalAlignment());
	}

	/**
	 * Exports the current cell to a specified format.
	 */
	public void export(PrintSession ps, FormColumn column, Rectangle bounds)
	{
		bounds.height = cellSize.height;
		ps.drawTextBox(bounds, ps.getCellInsets(), getText(),
				getHorizontalAlignment(), Color.black, column.getPrintFont(ps));
	}

	/**
	 * Set the read only flag. Implementations of the cell must adjust the
	 * enabled state based on this indicator.
	 */
	@Override
	public void setReadonly(boolean readonly)
	{
		super.setReadonly(readonly);
		setEnabled(!readonly);
	}

}
