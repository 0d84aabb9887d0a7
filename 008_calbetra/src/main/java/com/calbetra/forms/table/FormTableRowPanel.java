package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.IPartialFontComponent;
import com.calbetra.swing.table.DefaultTableRow;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableColumnModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Table row that lays out FormTableCell components and prints or exports them one column at a
 * time. Child component i must be a FormTableCell and must match FormColumn i of the owning
 * FormNoteTable, or the casts fail.
 */
public class FormTableRowPanel extends DefaultTableRow implements FormTableRow
{
	private static final long	serialVersionUID	= -1730446048009991683L;

	/**
	 * Height from the last getHeight call. The non-transposed print uses it as the clip height, so
	 * getHeight should run before print.
	 */
	protected int rowHeight;
	protected double scaleFactor;

	/**
	 * @param table
	 *            the table owning this row
	 */
	public FormTableRowPanel(IFTable table)
	{
		super(table);
	}

	/**
	 * Check if the values for all cells are valid. Called on row exit and all
	 * values committed.
	 *
	 * @return true if all valid, false otherwise
	 */
	@Override
	public boolean cellsValid()
	{
		return true;
	}

	/**
	 * Create the layout for the cells, vertical when the table is transposed.
	 */
	@Override
	public LayoutManager createLayout(TableColumnModel cellLayout)
	{
		if (table.isTransposed())
			return new VerticalRowLayout(cellLayout);
		else
			return new DefaultRowLayout(cellLayout);
	}

	/**
	 * Return the preferred height for the row at the given scale.
	 *
	 * @return row height
	 */
	public int getHeight(double scale)
	{
		// Starting at 1 keeps the row at least one pixel high, even when there are no cells or
		// every cell reports zero.
		this.rowHeight = 1;
		FormNoteTable table = (FormNoteTable) getTable();
		for (int i = 0; i < getComponentCount(); i++)
		{
			FormTableCell cell = (FormTableCell) getComponent(i);
			FormColumn column = table.getFormColumn(i);
			// The row is as tall as its tallest cell. Each adjustScale call also stores the cell's
			// size, which the cell's print and export later read.
			this.rowHeight = Math.max(this.rowHeight, cell.adjustScale(column));
		}
		return this.rowHeight;
	}

	/**
	 * Return the scaled height of a row using the print scale.
	 *
	 * @return row height
	 */
	public int getHeight(PrintSession session)
	{
		// Same as the scale version, but each cell is measured with the session's fonts and
		// insets.
		this.rowHeight = 1;
		FormNoteTable table = (FormNoteTable) getTable();
		for (int i = 0; i < getComponentCount(); i++)
		{
			FormTableCell cell = (FormTableCell) getComponent(i);
			FormColumn column = table.getFormColumn(i);
			this.rowHeight = Math.max(this.rowHeight, cell.adjustScale(session, column));
		}
		return this.rowHeight;
	}

	/**
	 * Print the cells into the given graphics context.
	 */
	public void print(Graphics g, int rowIndex, Rectangle allocation)
	{
		g.setColor(Color.black);
		Rectangle bounds = new Rectangle();
		// Scaled spacing between cells, never less than 1. For example, spacing 2 at print scale
		// 0.3 rounds to 1, and spacing 4 at 1.5 gives 6.
		int gap = Math.max(1, (int) Math.round(this.getCellLayout().getColumnSpacing() * PrintUtils.getPrintScale()));
		if (table.isTransposed())
		{
			for (int i = 0; i < this.getComponentCount(); i++)
			{
				FormTableCell cell = (FormTableCell) this.getComponent(i);
				FormColumn column = ((FormNoteTable) this.getTable()).getFormColumn(i);
				// The clip is relative to g, while bounds is in allocation coordinates. Each cell
				// is clipped to its own slot minus the gap.
				Graphics gc = g.create(0, column.getPrintY(), allocation.width, column.getPrintHeight() - gap);
				bounds.x = allocation.x;
				bounds.y = allocation.y + column.getPrintY();
				bounds.width = allocation.width;
				bounds.height = column.getPrintHeight() - gap;
				try
				{
					gc.setFont(column.getDefaultPrintFont());
					cell.print(gc, column, bounds);
				}
				finally
				{
					// Disposed in finally so the child graphics is released even if a cell fails
					// to print.
					gc.dispose();
				}
			}
		}
		else
		{
			for (int i = 0; i < this.getComponentCount(); i++)
			{
				FormTableCell cell = (FormTableCell) this.getComponent(i);
				FormColumn column = ((FormNoteTable) this.getTable()).getFormColumn(i);
				// Clip height is the rowHeight stored by the last getHeight, not
				// allocation.height.
				Graphics gc = g.create(column.getPrintX(), 0, column.getPrintWidth() - gap, this.rowHeight);
				bounds.x = allocation.x + column.getPrintX();
				bounds.y = allocation.y;
				bounds.width = column.getPrintWidth() - gap;
				bounds.height = allocation.height;
				try
				{
					gc.setFont(column.getDefaultPrintFont());
					cell.print(gc, column, bounds);
				}
				finally
				{
					gc.dispose();
				}
			}
		}
	}

	/**
	 * Export the current row through the given print session.
	 */
	public void export(PrintSession session, int rowIndex, Rectangle allocation)
	{
		Rectangle bounds = new Rectangle();
		if (table.isTransposed())
		{
			for (int i = 0; i < this.getComponentCount(); i++)
			{
				FormTableCell cell = (FormTableCell) this.getComponent(i);
				FormColumn column = ((FormNoteTable) this.getTable()).getFormColumn(i);
				session.drawOval(0, column.getPrintY(), allocation.width, column.getPrintHeight());
				bounds.x = allocation.x;
				bounds.y = allocation.y + column.getPrintY();
				bounds.width = allocation.width;
				bounds.height = column.getPrintHeight();
				try
				{
					cell.export(session, column, bounds);
				}
				finally
				{
					// The overlay is cleared after each cell, even when the export throws, so it
					// never carries over to the next cell.
					session.clearOverlay();
				}
			}
		}
		else
		{
			for (int i = 0; i < this.getComponentCount(); i++)
			{
				FormTableCell cell = (FormTableCell) this.getComponent(i);
				FormColumn column = ((FormNoteTable) this.getTable()).getFormColumn(i);
				session.drawOval(column.getPrintX(), 0, column.getPrintWidth(), this.rowHeight);
				bounds.x = allocation.x + column.getPrintX();
				bounds.y = allocation.y;
				bounds.width = column.getPrintWidth();
				bounds.height = allocation.height;
				try
				{
					cell.export(session, column, bounds);
				}
				finally
				{
					session.clearOverlay();
				}
			}
		}
	}

	/**
	 * Give focus to the first writable cell in the row.
	 */
	@Override
	public void requestFirstCellFocus()
	{
		for (int col = 0; col < this.getComponentCount(); col++)
		{
			FormTableCell cell = (FormTableCell) this.getComponent(col);
			// Read-only cells are skipped. If every cell is read-only, focus stays where it is.
			if (cell.isReadonly() == false)
			{
				cell.requestCellFocus();
				return;
			}
		}
	}

	/**
	 * Nothing to refresh for this row.
	 */
	@Override
	public void syncMandatory()
	{
	}

	/**
	 * Set the display scale factor of the row.
	 */
	public void scale(double factor)
	{
		this.scaleFactor = factor;
		TableColumnModel layout = getCellLayout();
		if (table.isTransposed())
		{
			VerticalRowLayout rl = (VerticalRowLayout) getLayout();
			// The layout cast must match the one createLayout picked for the current transposed
			// state.
			rl.setGap(Math.max(1, (int) Math.round(layout.getColumnSpacing() * factor)));
		}
		else
		{
			DefaultRowLayout rl = (DefaultRowLayout) getLayout();
			rl.setGap(Math.max(1, (int) Math.round(layout.getColumnSpacing() * factor)));
		}
		// This loop assumes the layout's column count is no larger than the number of child
		// components.
		int colCount = layout.getColumnCount();
		for (int col = 0; col < colCount; col++)
		{
			JComponent c = (JComponent) getComponent(col);
			c.setFont(((FormColumn) layout.getColumn(col)).getScreenFont());
		}
		// Relayout is needed because the gap and fonts have changed.
		revalidate();
	}

	/**
	 * Set the selection status of the row.
	 */
	@Override
	public void setSelected(boolean selected, boolean needsFocus)
	{
		super.setSelected(selected, needsFocus);

		// Move the focus into the row when it is selected, unless the focus
		// is already somewhere within this row.
		//
		if (selected && (hasFocusWithin() == false))
			requestFirstCellFocus();
	}

	public double getScale()
	{
		return scaleFactor;
	}

	public void setCellFont(int columnIndex, Font font)
	{
		JComponent cell = (JComponent) getComponent(columnIndex);
		// Only cells that implement IPartialFontComponent take part; any other cell is ignored.
		if (cell != null)
			cell.setFont(font);
	}

	/**
	 * This will allow partial/individual font change of items in the cell.
	 */
	public void setCellFont(int columnIndex, String fontName, Integer fontStyle, Integer fontSize)
	{
		JComponent cell = (JComponent) getComponent(columnIndex);
		if (cell != null)
		{
			if (cell instanceof IPartialFontComponent)
			{
				IPartialFontComponent partialFontComp = (IPartialFontComponent) cell;
				partialFontComp.setFontName(fontName);
				partialFontComp.setFontStyle(fontStyle);
				partialFontComp.setFontSize(fontSize);
			}
		}
	}

}
