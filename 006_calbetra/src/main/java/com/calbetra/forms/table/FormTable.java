package com.calbetra.forms.table;

import com.calbetra.log.ErrorLog;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.AnalysisFactory;
import com.calbetra.forms.model.CaseModel;
import com.calbetra.forms.model.FormSchema;
import com.calbetra.forms.print.PrintExporter;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.DataModel;
import com.calbetra.swing.table.ColumnModel;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.TableLayout;
import com.calbetra.swing.table.TableView;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Table view laid out for forms, with multi-column support and an optional
 * vertical layout.
 */
@SuppressWarnings("rawtypes")
public class FormTable
  extends TableView
{
	/**
	 * Unscaled view rectangle, stored by setViewBounds; getScaledBounds multiplies it by a scale,
	 * and setScale and applyScale pass boundsX and boundsY to the columns as the unscaled origin.
	 */
	private int boundsX;

	private int boundsY;

	private int boundsWidth;

	private int boundsHeight;

	/**
	 * Built once in the constructor at size 40 and never rescaled in place; applyScale derives
	 * scaledFont from it each time, so repeated print or export scaling does not compound.
	 */
	private Font baseFont;

	private FormSchema formModel;

	/**
	 * scaledFont, scaledFontMetrics and scaledBounds stay null until applyScale runs; the print
	 * and export paths read scaledBounds, so applyScale must come first (printRows and exportRange
	 * call it themselves, exportRows relies on its caller).
	 */
	private Font scaledFont;

	private FontMetrics scaledFontMetrics;

	private Rectangle scaledBounds;

	/**
	 * Display scale, changed only by setScale; applyScale leaves it alone, so printing or
	 * exporting does not disturb the on-screen zoom. createRow scales every new row to this value,
	 * and the scroll unit increment is derived from it.
	 */
	private double scale = 1.0;

	/**
	 * When non-null, connect installs a SortedRowFactory, and the print and export paths stop
	 * after the outer grid rectangle without drawing inner column lines.
	 */
	private String sortKey;

	/**
	 * Handed to SortedRowFactory as a primitive inside connect, so a later setGap does not reach a
	 * factory that already exists.
	 */
	private int gap = 0;

	/**
	 * Unscaled extra space added to every row block; getScaledRowGap converts it to the current
	 * scale.
	 */
	protected int rowGap;

	private Color cellBackground = AnalysisFactory.DEFAULT_CELL_BACKGROUND;

	/**
	 * Stays -1 until bindModel resolves keyColumnName; a negative value means no RowListener is
	 * created.
	 */
	private int keyColumnIndex = -1;

	private String keyColumnName;

	/**
	 * Each path that creates, fills, scales, prints or exports a row first calls setCurrentRow
	 * with that row's index, so the listener always holds the index being handled.
	 */
	private RowListener rowListener;

	public FormTable()
	{
		// Update mode and display mode values are passed through to TableView as given; the base
		// font is taken unscaled at size 40 for later scaling.
		this.setUpdateMode(0);
		this.setBorder(BorderFactory.createEmptyBorder(1, 1, 0, 1));
		this.setBackground(FormUtils.getFormBackground());
		this.setTextColor(SystemColor.textText);
		this.setOpaque(false);
		this.setDisplayMode(0);
		this.baseFont = FormUtils.getFont(40.0F, false, false);
	}

	/**
	 * Walks rows from startIndex, adding each row block (height plus scaled row gap), and returns
	 * the first index whose running total exceeds height, or the committed row count if none does.
	 * Example at scale 1.0 with row heights 30 and rowGap 2: totals 32, 64, 96, 128, so for height
	 * 100 it returns 3, meaning rows 0 to 2 fit. The vertical layout measures each block with the
	 * default row height instead of the row's own height.
	 */
	public int findRowAtHeight(double scale, int startIndex, int height)
	{
		this.applyScale(scale);
		validate();
		// Working rows are excluded, so only committed rows are candidates for the page break.
		int rowCount = getTableModel().getRowCount()
				- getTableModel().getWorkingRowCount();
		int row = rowCount;
		if (this.isVerticalLayout()) {
			int dangerZone = 0;
			for (int i = startIndex; i < rowCount; i++) {
				getRow(i).getHeight(scale);
				// In vertical layout every row has the same block size, the same value printRows
				// and exportRows use as each row's width.
				dangerZone += (int) Math.round(defaultRowLayout.getDefaultHeight()
						* scale)
						+ getScaledRowGap(scale);
				if (dangerZone > height) {
					row = i;
					break;
				}
			}
			// Only a search from the first row records the break on the model as the overflow
			// start; clearOverflowStart resets it to -1.
			if (this.getTableModel() != null && startIndex <= 0)
				((FormTableModel) this.getTableModel()).setOverflowStartIndex(row);
			// With log flag 16 set, the measured break is replaced: 5 for a first-page search,
			// otherwise at least 10 when the data model requires no minimum rows.
			if (ErrorLog.isFlagEnabled(16)) {
				if (startIndex <= 0) {
					row = 5;
				} else {
					if (row < 10 && this.getMinimumRows() == 0)
						row = 10;
				}
			}
			return row;
		}
		int dangerZone = 0;
		for (int i = startIndex; i < rowCount; i++) {
			dangerZone += getRow(i).getHeight(scale) + getScaledRowGap(scale);
			if (dangerZone > height) {
				row = i;
				break;
			}
		}
		if (this.getTableModel() != null && startIndex <= 0)
			((FormTableModel) this.getTableModel()).setOverflowStartIndex(row);
		if (ErrorLog.isFlagEnabled(16)) {
			if (startIndex <= 0) {
				row = 5;
			} else {
				if (row < 10 && this.getMinimumRows() == 0)
					row = 10;
			}
		}
		return row;
	}

	/**
	 * Same search as findRowAtHeight, but the scale comes from the exporter and, in horizontal
	 * layout, each row is measured with getHeight(exporter), so breaks match what exportRange will
	 * emit.
	 */
	public int findPrintRowAtHeight(PrintExporter exporter, int startIndex, int height)
	{
		this.applyScale(exporter.getScale());
		int rowCount = getTableModel().getRowCount()
				- getTableModel().getWorkingRowCount();
		int row = rowCount;
		if (this.isVerticalLayout()) {
			int dangerZone = 0;
			for (int i = startIndex; i < rowCount; i++) {
				getRow(i).getHeight(exporter.getScale());
				dangerZone += (int) Math.round(defaultRowLayout.getDefaultHeight()
						* exporter.getScale())
						+ getScaledRowGap(exporter.getScale());
				if (dangerZone > height) {
					row = i;
					break;
				}
			}
			if (this.getTableModel() != null && startIndex <= 0)
				((FormTableModel) this.getTableModel()).setOverflowStartIndex(row);
			if (ErrorLog.isFlagEnabled(16)) {
				if (startIndex <= 0) {
					row = 5;
				} else {
					if (row < 10 && this.getMinimumRows() == 0)
						row = 10;
				}
			}
			return row;
		}
		int dangerZone = 0;
		for (int i = startIndex; i < rowCount; i++) {
			// Measuring against the exporter rather than a plain scale keeps this total consistent
			// with the heights exportRange uses for its cells.
			dangerZone += getRow(i).getHeight(exporter) + getScaledRowGap(exporter.getScale());
			if (dangerZone > height) {
				row = i;
				break;
			}
		}
		if (this.getTableModel() != null && startIndex <= 0)
			((FormTableModel) this.getTableModel()).setOverflowStartIndex(row);
		if (ErrorLog.isFlagEnabled(16)) {
			if (startIndex <= 0) {
				row = 5;
			} else {
				if (row < 10 && this.getMinimumRows() == 0)
					row = 10;
			}
		}
		return row;
	}

	/**
	 * Overrides the TableView hook with nothing, so layout changes trigger no extra work here.
	 */
	@Override
	public void onLayoutChanged()
	{
		// no-op.
	}

	/**
	 * Both branches cast the result to FormTableRow, so a row factory must produce FormTableRow
	 * instances; either way the new row is scaled to the display scale, not to any print scale.
	 */
	@Override
	protected IFTableRow createRow(int index)
	{
		if (rowListener != null) rowListener.setCurrentRow(index);
		IFTableRow row = null;
		if (rowFactory == null) {
			row = new DefaultFormTableRow(this);
			row.setSelectionMode(selectionMode);
			((FormTableRow) row).scale(scale);
		} else {
			row = rowFactory.createRow(this, index, selectionMode);
			((FormTableRow) row).scale(scale);
		}
		return row;
	}

	/**
	 * Resets the model's overflow index to -1, the value findRowAtHeight replaces on its next
	 * first-page search.
	 */
	public void clearOverflowStart()
	{
		if (this.getTableModel() != null)
			((FormTableModel) this.getTableModel()).setOverflowStartIndex(-1);
	}

	/**
	 * Returns the column model's columns, or an empty enumeration when there is no column model,
	 * so callers such as setCellBackground simply loop zero times.
	 */
	public Enumeration getRowEnumeration()
	{
		if (this.getColumnModel() != null)
			return this.getColumnModel().getColumns();
		else
			return new Vector().elements();
	}

	public int getRowGap()
	{
		return rowGap;
	}

	/**
	 * Warning---zero-based.
	 * 
	 * @param colIndex
	 * @return
	 */
	public FormTableColumn getColumn(int colIndex)
	{
		// Returns null rather than throwing when no column model is attached.
		if (this.getColumnModel() == null) return null;
		return (FormTableColumn) this.getColumnModel().getColumnAt(colIndex);
	}

	/**
	 * Height of one row block at the given scale, or 0 for an index at or past the committed row
	 * count, so callers summing blocks stop growing once working rows are reached.
	 */
	public int getRowBlockHeight(double scale, int row)
	{
		this.applyScale(scale);
		validate();
		if (row < this.getTableModel().getRowCount() - this.getTableModel().getWorkingRowCount())
			return getRow(row).getHeight(scale) + getScaledRowGap(scale);
		else
			return 0;
	}

	/**
	 * Export variant of getRowBlockHeight: the row is measured against the exporter, the gap
	 * against the exporter's scale.
	 */
	public int getPrintRowBlockHeight(PrintExporter exporter, int row)
	{
		this.applyScale(exporter.getScale());
		if (row < this.getTableModel().getRowCount() - this.getTableModel().getWorkingRowCount())
			return getRow(row).getHeight(exporter) + getScaledRowGap(exporter.getScale());
		else
			return 0;
	}

	/**
	 * Falls back to 0 without a data model; the flag-16 page-break override only enforces its
	 * minimum when this is 0.
	 */
	public int getMinimumRows()
	{
		if (dataModel != null)
			return dataModel.getMinimumRowCount();
		else
			return 0;
	}

	/**
	 * Return the preferred size of a component used for viewports.
	 */
	@Override
	public Dimension getPreferredScrollableViewportSize()
	{
		return getPreferredSize();
	}

	public Font getScaledFont()
	{
		return scaledFont;
	}

	/**
	 * Convenience accessor - useful for children.
	 * 
	 * @return Returns the scaledFontMetrics.
	 */
	public FontMetrics getScaledFontMetrics()
	{
		return scaledFontMetrics;
	}

	/**
	 * Return the height of the rows from startRow up to, but not including,
	 * endRow.
	 * 
	 * @param scale -
	 *            the scale factor of the print.
	 * @param startRow -
	 *            the number of the row that should start at the top of this
	 *            page.
	 * @param endRow -
	 *            the row after the last row on the page.
	 * @return -
	 *         the device context height of this page.
	 */
	public int getPrintHeight(double scale, int startRow, int endRow)
	{
		// Rows without a component are built on the fly only under flag 16; otherwise the index is
		// logged and adds nothing. Example: three rows each measuring 30 at the given scale with a
		// scaled gap of 3 give 99.
		validate();
		int totalHeight = 0;
		for (int i = startRow; i < endRow; i++) {
			FormTableRow row = getRow(i);
			if (row != null) {
				totalHeight += row.getHeight(scale) + getScaledRowGap(scale);
			} else {
				if (ErrorLog.isFlagEnabled(16)) {
					// the row component does not exist yet; build a
					// temporary one to measure it.
					row = this.createRowWithCells(i);
					totalHeight += row.getHeight(scale) + getScaledRowGap(scale);
				} else
					ErrorLog.log("FormTable.getPrintHeight(): illegal row index " + i);
			}
		}
		return totalHeight;
	}

	/**
	 * Export twin of getPrintHeight; rows are measured against the exporter, and its log message
	 * carries the getPrintHeight name.
	 */
	public int getExportHeight(PrintExporter exporter, int startRow, int endRow)
	{
		validate();
		int totalHeight = 0;
		for (int i = startRow; i < endRow; i++) {
			FormTableRow row = getRow(i);
			if (row != null) {
				totalHeight += row.getHeight(exporter) + getScaledRowGap(exporter.getScale());
			} else {
				if (ErrorLog.isFlagEnabled(16)) {
					// the row component does not exist yet; build a
					// temporary one to measure it.
					row = this.createRowWithCells(i);
					totalHeight += row.getHeight(exporter) + getScaledRowGap(exporter.getScale());
				} else
					ErrorLog.log("FormTable.getPrintHeight(): illegal row index " + i);
			}
		}
		return totalHeight;
	}

	public int getCommittedRowCount()
	{
		// Returns -1 without a data model; the commit-point checks in printRows never match -1, so
		// no early stop happens then.
		if (dataModel == null) return -1;
		return dataModel.getRowCount() - dataModel.getWorkingRowCount();
	}

	/**
	 * Returns the row component at the given index, or null if there is none.
	 * 
	 * @param index
	 * @return
	 */
	public FormTableRow getRow(int index)
	{
		// Row components are this container's children in row order, so an index at or past the
		// child count means the row has not been built and null is returned.
		if (index >= getComponentCount()) return null;
		return (FormTableRow) this.getComponent(index);
	}

	/**
	 * createRow notifies the listener and applies the display scale, then fillRow copies every
	 * column's cell state from the data model; the row is handed back to the caller without being
	 * added here.
	 */
	protected FormTableRow createRowWithCells(int row)
	{
		FormTableRow result = (FormTableRow) this.createRow(row);
		for (int i = 0; i < this.getColumnCount(); i++) {
			this.fillRow(row, i, result, getTableColumn(i));
		}
		return result;
	}

	public int getScaledRowGap(double scale)
	{
		// A zero gap short-circuits; otherwise Math.round rounds halves up, so rowGap 3 at scale
		// 1.5 gives 5.
		if (rowGap == 0) return 0;
		return (int) Math.round(rowGap * scale);
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		// Scroll step is 20 units at the display scale, e.g. 15 at scale 0.75.
		return (int) Math.round(20 * scale);
	}

	private boolean hasSortKey()
	{
		if (this.sortKey != null) return true;
		return false;
	}

	/**
	 * @return Returns the autosized.
	 */
	public boolean isAutoSized()
	{
		return isAutoSize();
	}

	/**
	 * @return Returns the lazyLoading.
	 */
	public boolean isLazyLoading()
	{
		// Lazy loading is a property of the FormTableModel; without a table model the answer is
		// false.
		if (this.getTableModel() == null)
			return false;
		else
			return ((FormTableModel) this.getTableModel()).isLazy();
	}

	@Override
	protected void paintGrid(Graphics g)
	{
		// Vertical layout draws columns as horizontal bands and rows as vertical strips;
		// horizontal layout is the transpose.
		g.setColor(getGridColor());
		Dimension size = getSize();
		ColumnModel columnModel = getColumnModel();
		int i;
		int columnCount;
		int firstRow;
		if (this.isVerticalLayout()) {
			if (columnModel != null) {
				columnCount = columnModel.getColumnCount();
				firstRow = 0;
				g.drawLine(0, firstRow, size.width, firstRow);
				for (i = 0; i < columnCount; i++) {
					FormTableColumn col = (FormTableColumn) columnModel.getColumnAt(i);
					// Each column band's line sits at its start plus its padding, as laid out by
					// setColumns and the scale methods.
					int y = col.getStartY() + col.getPaddingY();
					g.drawLine(0, y, size.width - 1, y);
				}
			}
			int width = 0;
			int h = size.height;
			// With a row factory installed and no visible horizontal scroll bar, the vertical
			// lines are shortened by 17.
			if (rowFactory != null && !hasHorizontalScrollBar()) h -= 17;
			g.drawLine(width, 0, width, h - 1);
			for (int row = 0; row < this.getComponentCount(); row++) {
				// Running offset adds each row component's width plus one before drawing the next
				// separator.
				width += this.getComponent(row).getSize().width + 1;
				g.drawLine(width, 0, width, h - 1);
			}
		} else {
			if (columnModel != null) {
				columnCount = columnModel.getColumnCount();
				g.drawLine(0, 0, 0, size.height);
				for (i = 0; i < columnCount; i++) {
					FormTableColumn col = (FormTableColumn) columnModel.getColumnAt(i);
					int x = col.getStartX() + col.getPaddingX();
					g.drawLine(x, 0, x, size.height - 1);
				}
			}
			int w = size.width;
			// Mirror of the vertical case: the horizontal lines are shortened by 17 when a row
			// factory is installed and no vertical scroll bar is visible.
			if (rowFactory != null && !hasVerticalScrollBar()) w -= 17;
			g.drawLine(0, 0, w - 1, 0);
			int height = 0;
			for (int row = 0; row < this.getComponentCount(); row++) {
				height += this.getComponent(row).getSize().height + 1;
				g.drawLine(0, height, w - 1, height);
			}
		}
	}

	protected boolean hasVerticalScrollBar()
	{
		// True only when the parent is a JViewport inside a JScrollPane whose vertical bar is
		// visible; any other parent gives false.
		Container container = this.getParent();
		boolean result = false;
		if (container instanceof JViewport) {
			container = container.getParent();
			if (container instanceof JScrollPane) {
				JScrollBar bar = ((JScrollPane) container).getVerticalScrollBar();
				if (bar != null) result = bar.isVisible();
			}
		}
		return result;
	}

	protected boolean hasHorizontalScrollBar()
	{
		// Same parent chain as hasVerticalScrollBar, checking the horizontal bar.
		Container container = this.getParent();
		boolean result = false;
		if (container instanceof JViewport) {
			container = container.getParent();
			if (container instanceof JScrollPane) {
				JScrollBar bar = ((JScrollPane) container).getHorizontalScrollBar();
				if (bar != null) result = bar.isVisible();
			}
		}
		return result;
	}

	/**
	 * Paints the given range of rows, and the grid if visible, at print scale.
	 * 
	 * @param g
	 * @param startRowIndex
	 * @param endRowIndex
	 */
	public void printRows(Graphics g, int startRowIndex, int endRowIndex)
	{
		// Uses the global print scale, not the display scale, and stops at the commit point unless
		// flag 16 is set; rows lacking components are built with createRowWithCells.
		double scale = PrintUtils.getPrintScale();
		this.applyScale(scale);
		validate();
		g.setFont(this.scaledFont);
		int commitPoint = this.getCommittedRowCount();
		if (this.isVerticalLayout()) {
			int xOrigin = 0;
			for (int i = startRowIndex; i < endRowIndex; i++) {
				if (i == commitPoint && !ErrorLog.isFlagEnabled(16))
					break;
				if (rowListener != null) rowListener.setCurrentRow(i);
				FormTableRow row = this.getRow(i);
				if (row == null) row = this.createRowWithCells(i);
				// Example: default row height 60, print scale 0.5, rowGap 4 gives 30 + 2 = 32, so
				// rows are printed at x 0, 32, 64 and so on.
				int widthHere = (int) Math.round(defaultRowLayout.getDefaultHeight()
						* scale)
						+ getScaledRowGap(scale);
				// The child graphics is translated to the row's slot, while r1 gives the same slot
				// in page coordinates offset by scaledBounds; disposing in finally releases it
				// even if the row's print throws.
				Graphics g1 = g.create(xOrigin, 0, widthHere, scaledBounds.height - 17);
				Rectangle r1 = new Rectangle(scaledBounds.x + xOrigin, scaledBounds.y, widthHere, scaledBounds.height - 17);
				try {
					row.print(g1, i, r1);
				} finally {
					g1.dispose();
				}
				xOrigin += widthHere;
				if (this.isGridVisible()) {
					PrintUtils.setGraphicsColor(g, this.getGridColor(), false);
					g.drawLine(xOrigin - 1, 0, xOrigin - 1, scaledBounds.height - 17);
				}
			}
			if (this.isGridVisible()) {
				PrintUtils.setGraphicsColor(g, this.getGridColor(), false);
				g.drawRect(0, 0, scaledBounds.width - 1, scaledBounds.height - 17);
				// With a sort key only the outer rectangle is drawn; otherwise a horizontal line
				// marks each column's offset plus bottom margin.
				if (this.hasSortKey()) return;
				for (int i = 0; i < this.getColumnCount(); i++) {
					int row = ((FormTableColumn) this.getTableColumn(i)).getOffsetY()
							+ ((FormTableColumn) this.getTableColumn(i)).getMarginBottom();
					g.drawLine(0, row, scaledBounds.width - 1, row);
				}
			}
		} else {
			int yOrigin = 0;
			for (int i = startRowIndex; i < endRowIndex; i++) {
				if (i == commitPoint && !ErrorLog.isFlagEnabled(16))
					break;
				if (rowListener != null) rowListener.setCurrentRow(i);
				FormTableRow row = this.getRow(i);
				if (row == null) row = this.createRowWithCells(i);
				// In horizontal layout each row keeps its own measured height, so slots vary in
				// size, unlike the fixed vertical-layout width.
				int heightHere = row.getHeight(scale) + getScaledRowGap(scale);
				Graphics g1 = g.create(0, yOrigin, scaledBounds.width - 17, heightHere);
				Rectangle r1 = new Rectangle(scaledBounds.x, scaledBounds.y + yOrigin, scaledBounds.width - 17, heightHere);
				try {
					row.print(g1, i, r1);
				} finally {
					g1.dispose();
				}
				yOrigin += heightHere;
				if (this.isGridVisible()) {
					PrintUtils.setGraphicsColor(g, this.getGridColor(), false);
					g.drawLine(0, yOrigin - 1, scaledBounds.width - 17, yOrigin - 1);
				}
			}
			if (this.isGridVisible()) {
				PrintUtils.setGraphicsColor(g, this.getGridColor(), false);
				g.drawRect(0, 0, scaledBounds.width - 17 - 1, scaledBounds.height - 1);
				if (this.hasSortKey()) return;
				// Starting at index 1, a vertical line is drawn at each such column's end X; the
				// left edge comes from the rectangle.
				for (int i = 1; i < this.getColumnCount(); i++) {
					int col = ((FormTableColumn) this.getTableColumn(i)).getEndX();
					g.drawLine(col, 0, col, scaledBounds.height - 1);
				}
			}
		}
	}

	/**
	 * Vertical-layout export; exportRange supplies the commit point and scale after applyScale,
	 * which this method needs for scaledBounds. Each row becomes an exporter cell, and any
	 * Throwable from a row is logged while endCell still runs, so one bad row does not abort the
	 * page.
	 */
	public void exportRows(PrintExporter exporter, int startIndex, int endIndex, int commitPoint, double scale)
	{
		// A commit point of 0 or -1 means no committed rows, so the sample-row branch below may
		// fill the page instead.
		if (commitPoint > 0) {
			int xOrigin = 0;
			for (int i = startIndex; i < endIndex; i++) {
				if (i == commitPoint && !ErrorLog.isFlagEnabled(16))
					break;
				if (rowListener != null) rowListener.setCurrentRow(i);
				FormTableRow row = this.getRow(i);
				if (row == null) row = this.createRowWithCells(i);
				int widthHere = (int) Math.round(defaultRowLayout.getDefaultHeight()
						* scale)
						+ getScaledRowGap(scale);
				exporter.beginCell(xOrigin, 0, widthHere, scaledBounds.height - 17);
				Rectangle r1 = new Rectangle(scaledBounds.x + xOrigin, scaledBounds.y, widthHere, scaledBounds.height - 17);
				try {
					row.export(exporter, i, r1);
				} catch (Throwable t) {
					ErrorLog.logError(t);
				} finally {
					exporter.endCell();
				}
				xOrigin += widthHere;
				if (this.isGridVisible()) {
					exporter.drawLine(xOrigin - 1, 0, xOrigin - 1, scaledBounds.height - 17, 1, exporter.toPrintColor(this.getGridColor(), false));
				}
			}
		} else if (exporter.isRowExportAllowed()) {
			// no data; provide a sample row in order to produce the grid.
			FormTableRow row = (FormTableRow) this.createRow(0);
			int widthHere = (int) Math.round(defaultRowLayout.getDefaultHeight()
					* scale)
					+ getScaledRowGap(scale);
			int xOrigin = 0;
			// Cells repeat while a whole slot fits: width 200 with slot 48 gives cells at 0, 48,
			// 96 and 144, then 240 exceeds 200 and the loop stops; gray separators appear only
			// between cells.
			while (xOrigin + widthHere <= scaledBounds.width) {
				exporter.beginCell(xOrigin, 0, widthHere, scaledBounds.height - 17);
				Rectangle r1 = new Rectangle(scaledBounds.x + xOrigin, scaledBounds.y, widthHere, scaledBounds.height - 17);
				try {
					row.export(exporter, 0, r1);
				} catch (Throwable t) {
					ErrorLog.logError(t);
				} finally {
					exporter.endCell();
				}
				xOrigin += widthHere;
				if (xOrigin < scaledBounds.width) {
					exporter.drawLine(xOrigin - 1, 0, xOrigin - 1, scaledBounds.height - 17, 1, Color.gray);
				}
			}
		}
		if (this.isGridVisible()) {
			// The grid's right edge comes from the exporter's column count, not from scaledBounds.
			int rightColumn = exporter.getColumnCount();
			exporter.drawRect(0, 0, rightColumn, scaledBounds.height - 17, 1, exporter.toPrintColor(getGridColor(), false), null);
			if (this.hasSortKey()) return;
			for (int i = 0; i < this.getColumnCount(); i++) {
				int rowHeight = ((FormTableColumn) this.getTableColumn(i)).getOffsetY()
						+ ((FormTableColumn) this.getTableColumn(i)).getMarginBottom();
				exporter.drawLine(0, rowHeight, rightColumn - 1, rowHeight, 1, exporter.toPrintColor(getGridColor(), false));
			}
		}
	}

	public void exportRange(PrintExporter exporter, int startIndex, int endIndex)
	{
		// Applies the exporter's scale and validates before any measuring, then delegates vertical
		// layout to exportRows and exports horizontal layout inline with the same cell, sample-row
		// and grid rules.
		double scale = exporter.getScale();
		this.applyScale(scale);
		validate();
		int commitPoint = this.getCommittedRowCount();
		if (this.isVerticalLayout()) {
			this.exportRows(exporter, startIndex, endIndex, commitPoint, scale);
		} else {
			int yOrigin = 0;
			if (commitPoint > 0) {
				for (int i = startIndex; i < endIndex; i++) {
					if (i == commitPoint && !ErrorLog.isFlagEnabled(16))
						break;
					if (rowListener != null) rowListener.setCurrentRow(i);
					FormTableRow row = this.getRow(i);
					if (row == null) row = this.createRowWithCells(i);
					int heightHere = row.getHeight(exporter) + getScaledRowGap(scale);
					exporter.beginCell(0, yOrigin, scaledBounds.width - 17, heightHere);
					Rectangle r1 = new Rectangle(scaledBounds.x, scaledBounds.y + yOrigin, scaledBounds.width - 17, heightHere);
					try {
						row.export(exporter, i, r1);
					} catch (Throwable t) {
						ErrorLog.logError(t);
					} finally {
						exporter.endCell();
					}
					yOrigin += heightHere;
					if (this.isGridVisible()) {
						exporter.drawLine(0, yOrigin - 1, scaledBounds.width - 17, yOrigin - 1, 1, exporter.toPrintColor(this.getGridColor(), false));
					}
				}
			} else if (exporter.isRowExportAllowed()) {
				// no data; provide a sample row in order to produce the grid.
				FormTableRow row = (FormTableRow) this.createRow(0);
				int heightHere = row.getHeight(exporter) + getScaledRowGap(scale);
				yOrigin = 0;
				// Sample rows repeat down the page while a whole row fits in scaledBounds.height.
				while (yOrigin + heightHere <= scaledBounds.height) {
					exporter.beginCell(0, yOrigin, scaledBounds.width - 17, heightHere);
					Rectangle r1 = new Rectangle(scaledBounds.x, scaledBounds.y + yOrigin, scaledBounds.width - 17, heightHere);
					try {
						row.export(exporter, 0, r1);
					} catch (Throwable t) {
						ErrorLog.logError(t);
					} finally {
						exporter.endCell();
					}
					yOrigin += heightHere;
					if (yOrigin < scaledBounds.height) {
						exporter.drawLine(0, yOrigin - 1, scaledBounds.width - 17, yOrigin - 1, 1, Color.gray);
					}
				}
			}
			if (this.isGridVisible()) {
				// The outer rectangle reaches the exporter's page height rather than the sum of
				// the exported rows.
				int bottomRow = exporter.getPageHeight();
				exporter.drawRect(0, 0, scaledBounds.width - 17, bottomRow, 1, exporter.toPrintColor(getGridColor(), false), null);
				if (this.hasSortKey()) return;
				for (int i = 1; i < this.getColumnCount(); i++) {
					int col = ((FormTableColumn) this.getTableColumn(i)).getEndX();
					exporter.drawLine(col, 0, col, bottomRow - 1, 1, exporter.toPrintColor(getGridColor(), false));
				}
			}
		}
	}

	/**
	 * Changes the display scale: component font at 40 times the scale, the listener, each column's
	 * scaled position, then every existing row, followed by revalidate. Rows are rescaled only
	 * when a column model exists.
	 */
	public void setScale(double newScale)
	{
		this.scale = newScale;
		Rectangle scaledTableBounds = getScaledBounds(scale);
		int startX = scaledTableBounds.x;
		this.setFont(FormUtils.getFont((float) (40.0 * scale), false, false));
		if (rowListener != null) rowListener.setScale(this.scale);
		if (this.getColumnModel() != null) {
			Enumeration e = this.getColumnModel().getColumns();
			while (e.hasMoreElements()) {
				if (this.isVerticalLayout()) {
					// Vertical columns get both axes scaled against the unscaled origin and the
					// scaled origin; horizontal columns only X.
					int startY = getScaledBounds(scale).y;
					((FormTableColumn) e.nextElement()).scaleBounds(boundsX, startX, boundsY, startY, scale);
				} else
					((FormTableColumn) e.nextElement()).scaleX(boundsX, startX, scale);
			}
			for (int i = 0; i < this.getComponentCount(); i++) {
				if (rowListener != null) rowListener.setCurrentRow(i);
				getRow(i).scale(scale);
			}
		}
		this.revalidate();
	}

	/**
	 * Scales the edges and subtracts the scaled origin, so width and height match the rounded
	 * edges. A fixed 17 is kept unscaled on the width (horizontal layout) or height (vertical).
	 * Example: boundsX 10, boundsWidth 217, scale 2 gives x 20 and width round(210 * 2) - 20 + 17
	 * = 417.
	 */
	public Rectangle getScaledBounds(double scale)
	{
		int x = (int) Math.round(boundsX * scale);
		int y = (int) Math.round(boundsY * scale);
		int width = (int) Math.round((boundsX + boundsWidth - 17) * scale) - x
				+ 17;
		int height = (int) Math.round((boundsY + boundsHeight) * scale) - y;
		if (this.isVerticalLayout()) {
			width = (int) Math.round((boundsX + boundsWidth) * scale) - x;
			height = (int) Math.round((boundsY + boundsHeight - 17) * scale) - y
					+ 17;
		}
		return new Rectangle(x, y, width, height);
	}

	/**
	 * Print and export counterpart of setScale: it refreshes the scaled font, metrics, bounds and
	 * column layout but leaves the display scale and row components untouched.
	 */
	public void applyScale(double newScale)
	{
		scaledFont = FormUtils.scaleFont(baseFont, newScale);
		scaledFontMetrics = this.getFontMetrics(scaledFont);
		scaledBounds = getScaledBounds(newScale);
		if (this.getColumnModel() != null) {
			Enumeration e = this.getColumnModel().getColumns();
			while (e.hasMoreElements()) {
				if (this.isVerticalLayout()) {
					((FormTableColumn) e.nextElement()).layoutBounds(boundsX, scaledBounds.x, boundsY, scaledBounds.y, newScale);
				} else
					((FormTableColumn) e.nextElement()).layoutX(boundsX, scaledBounds.x, newScale);
			}
		}
		this.validate();
	}

	/**
	 * Removes all current columns, then gives each new one a running start offset from the sizes
	 * before it, e.g. widths 50, 80, 30 give starts 0, 50, 130. Without a column model nothing is
	 * stored.
	 */
	public void setColumns(FormTableColumn[] columns)
	{
		int startX = 0;
		int startY = 0;
		ColumnModel columnModel = this.getColumnModel();
		if (columnModel != null) {
			while (columnModel.getColumnCount() > 0) {
				columnModel.removeColumnAt(0);
			}
			for (int i = 0; i < columns.length; i++) {
				FormTableColumn col = columns[i];
				if (this.isVerticalLayout()) {
					col.setStartY(startY);
					startY += col.getHeight();
				} else {
					col.setStartX(startX);
					startX += col.getWidth();
				}
				columnModel.addColumn(col);
			}
		}
	}

	public void setSelectionEnabled(boolean value)
	{
		this.setSelectable(value);
	}

	/**
	 * Stores the unscaled gap only; no relayout is requested here.
	 */
	public void setRowGap(int newGap)
	{
		this.rowGap = newGap;
	}

	public void setSortKey(String key)
	{
		this.sortKey = key;
	}

	/**
	 * Stores the unscaled rectangle only; it takes effect at the next setScale or applyScale.
	 */
	public void setViewBounds(Rectangle rect)
	{
		this.boundsX = rect.x;
		this.boundsY = rect.y;
		this.boundsWidth = rect.width;
		this.boundsHeight = rect.height;
	}

	@Override
	protected void fillRow(int rowIndex, int colIndex, IFTableRow row, IFTableColumn column)
	{
		if (column != null) {
			if (rowListener != null) {
				// implicit update.
				rowListener.setCurrentRow(rowIndex);
				((FormTableRow) row).setCellFont(colIndex, ((FormTableColumn) column).getCellFont());
			}
			row.setCellValue(colIndex, dataModel.getValue(rowIndex, column.getModelIndex()));
			row.setCellForeground(colIndex, dataModel.getForeground(rowIndex, column.getModelIndex()));
			// A cell is read-only if the table is read-only, the column is read-only for that row,
			// or the model disables the cell.
			row.setCellReadonly(colIndex, this.isReadOnly() || (column.isReadonly(rowIndex) || !dataModel.isEnabled(rowIndex, column.getModelIndex())));
			row.setCellImported(colIndex, dataModel.isImported(rowIndex, column.getModelIndex()));
			// either the column schema or the row is enough to make it mandatory.
			row.setCellMandatory(colIndex, column.isMandatory() || dataModel.isMandatory(rowIndex, column.getModelIndex()));
		} else {
			row.setCellValue(colIndex, dataModel.getValue(rowIndex, colIndex));
			row.setCellForeground(colIndex, dataModel.getForeground(rowIndex, colIndex));
			row.setCellReadonly(colIndex, this.isReadOnly() || (!dataModel.isEnabled(rowIndex, colIndex)));
			row.setCellImported(colIndex, dataModel.isImported(rowIndex, colIndex));
			row.setCellMandatory(colIndex, dataModel.isMandatory(rowIndex, colIndex));
		}
	}

	public void setLazyUpdate(boolean value)
	{
		if (this.getTableModel() != null)
			((FormTableModel) this.getTableModel()).updateLazy(value);
	}

	/*
	 * @see java.awt.Component#getInsets()
	 */
	@Override
	public Insets getInsets()
	{
		// Fixed insets of 1 on top, left and bottom and 0 on the right, regardless of the border
		// set in the constructor.
		return new Insets(1, 1, 1, 0);
	}

	/**
	 * @return Returns the cellBackground.
	 */
	public Color getCellBackground()
	{
		return cellBackground;
	}

	/**
	 * @param cellBackground
	 *            The cellBackground to set.
	 */
	public void setCellBackground(Color cellBackground)
	{
		// Pushes the colour to every column present now; columns added later through setColumns
		// are not updated here.
		this.cellBackground = cellBackground;
		Enumeration e = getRowEnumeration();
		while (e.hasMoreElements())
			((FormTableColumn) e.nextElement()).setBackground(cellBackground);
	}

	public int getBoundsWidth()
	{
		return this.boundsWidth;
	}

	/**
	 * @return Returns the scale.
	 */
	public double getScale()
	{
		return scale;
	}

	/**
	 * Connects the data model; also picks up the form schema and, if a sort key
	 * is set, installs a sorted row factory.
	 * 
	 * @param newModel
	 */
	@Override
	public void connect(DataModel newModel)
	{
		// The schema is taken only from a CaseModel, otherwise formModel keeps its previous value;
		// sortKey and gap must be set before this call to take effect in the row factory.
		super.connect(newModel);
		if (newModel instanceof CaseModel)
			this.formModel = ((CaseModel) newModel).getSchema();
		// instantiate a sorted row factory here.
		if (sortKey != null) rowFactory = new SortedRowFactory(sortKey, gap);
	}

	public FormSchema getFormModel()
	{
		return formModel;
	}

	/**
	 * @return Returns the gap.
	 */
	public int getGap()
	{
		return gap;
	}

	public void setGap(int newGap)
	{
		// Assumes the layout manager is a TableLayout and invalidates layout from row 0 onward.
		this.gap = newGap;
		((TableLayout) this.getLayout()).invalidateFrom(0);
	}

	/**
	 * @return Returns the sortKey.
	 */
	public String getSortKey()
	{
		return sortKey;
	}

	@Override
	public void bindModel(IFTableModel model)
	{
		// Without a key column name the previously resolved index is kept, -1 initially.
		if (keyColumnName != null) keyColumnIndex = model.getColumnIndex(keyColumnName);
		if (keyColumnIndex >= 0) {
			// The listener is built with the current display scale and attached to every column
			// present before super.bindModel runs, so rows created during binding already see it.
			rowListener = new RowListener(model, keyColumnIndex);
			rowListener.setScale(this.scale);
			ColumnModel cmod = this.getColumnModel();
			if (cmod != null) {
				for (int i = 0; i < cmod.getColumnCount(); i++) {
					FormTableColumn column = (FormTableColumn) cmod.getColumnAt(i);
					if (column != null) {
						column.setRowListener(rowListener);
					}
				}
			}
		}
		super.bindModel(model);
	}

	/**
	 * @return Returns the keyColumnName.
	 */
	public String getKeyColumnName()
	{
		return keyColumnName;
	}

	/**
	 * @param newKeyIndex
	 *            The keyColumnName to set.
	 */
	public void setKeyColumnName(String newKeyIndex)
	{
		// Takes effect only at the next bindModel, which resolves the name to a column index.
		this.keyColumnName = newKeyIndex;
	}
}
