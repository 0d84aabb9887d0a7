/*
 * Lays out form table rows at a screen scale, splits rows into pages, and renders them to a
 * Graphics or to a PrintExporter2 at a print scale. Geometry comes from unscaled content bounds
 * set by setContentBounds. applyScale turns those bounds into the scaled bounds, font and column
 * print layout that printRange and exportRange read. When a font column is named, a shared
 * ColumnFontResolver is loaded with each row's value just before that row is created, scaled,
 * filled or drawn. That is why setColumnName must precede setTableModel and setStyleName must
 * precede connect.
 */
package com.calbetra.forms.table;

import com.calbetra.font.Dialogs;
import com.calbetra.font.ErrorLog;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.ApplicationContext;
import com.calbetra.forms.model.FieldResolver;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.IFModel;
import com.calbetra.text.Messages;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.TableLayout;

import java.awt.Color;
import java.awt.Component;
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

public class FormTable extends IFTable {
	/**
	 * These are unscaled content bounds; getScaledBounds multiplies them by a scale.
	 */
	private int originX, originY;
	private int contentWidth, contentHeight;
	/**
	 * Size 40 is the unscaled base, the same base setScale uses for the on-screen font.
	 */
	private Font baseFont;
	private FieldResolver formModel;
	private double scale = 1.0;
	private String styleName;
	private int spacing = 0;
	/**
	 * This unscaled gap is added after each row in every height sum, through getScaledRowGap.
	 */
	protected int rowGap;
	private Color backgroundColor = ApplicationContext.DEFAULT_TABLE_BACKGROUND;
	/**
	 * This is the model column holding each row's font spec; it is -1 when none is set and is
	 * resolved from columnName in setTableModel.
	 */
	private int columnIndex = -1;
	private String columnName;
	private ColumnFontResolver fontResolver;

	/**
	 * These three are written only by applyScale and stay null until it runs; printRange and
	 * exportRange read bounds.
	 */
	private Rectangle bounds;
	private Font scaledFont;
	private FontMetrics scaledFontMetrics;
	
	public FormTable() {
		setUpdateMode(0);
		setBorder(BorderFactory.createEmptyBorder(1, 1, 0, 1));
		setBackground(FormUtils.getFormBackground());
		setGridColor(SystemColor.textText);
		setOpaque(false);
		setSelectionMode(0);
		baseFont = FormUtils.getFont(40, false, false);
	}
	
	/**
	 * Adds row height plus gap from startIndex and returns the first row that crosses pageHeight,
	 * or the data row count if all rows fit. With rows of 30 and a gap of 2 on a page of 100, the
	 * sums are 32, 64, 96 and 128, so startIndex+3 is returned. On the first page the result is
	 * stored in the model as the overflow start. Debug flag 16 forces 5 on the first page, or at
	 * least index 10 on later pages when there is no minimum row count.
	 */
	public int findOverflowRow(double scale, int startIndex, int pageHeight) {
		applyScale(scale);
		validate();
		
		// Working rows at the end of the model are left out of page breaking.
		int n = getTableModel().getRowCount() - getTableModel().getWorkingRowCount();
		int y = 0, endIndex = n;
		for (int i = startIndex; i < n; i++) {
			y += getRow2(i).getHeight(scale) + getScaledRowGap(scale);
			if (y > pageHeight) {
				endIndex = i;
				break;
			}
		}
		
		// save overflow row start index
		if (getTableModel() != null && startIndex <= 0)
			((FormTableModel) getTableModel()).setOverflowStartIndex(endIndex);
			
		// debug flag 16 forces small pages
		if (ErrorLog.hasDebugFlag(16))
			if (startIndex <= 0)
				endIndex = 5;
			else if (endIndex < 10 && getMinimumRowCount() == 0)
				endIndex = 10;

		return endIndex;
	}
	
	/**
	 * This works like findOverflowRow, but row heights come from the exporter's metrics.
	 */
	public int findPrintOverflowRow(PrintExporter2 exporter, int startIndex, int pageHeight) {
		double scale = exporter.getScale();
		applyScale(scale);
		
		int n = getTableModel().getRowCount() - getTableModel().getWorkingRowCount();
		int y = 0, endIndex = n;
		for (int i = startIndex; i < n; i++) {
			y += getRow2(i).getHeight(exporter) + getScaledRowGap(exporter.getScale());
			if (y > pageHeight) {
				endIndex = i;
				break;
			}
		}
		
		// save overflow row start index
		if (getTableModel() != null && startIndex <= 0)
			((FormTableModel) getTableModel()).setOverflowStartIndex(endIndex);
			
		// debug flag 16 forces small pages
		if (ErrorLog.hasDebugFlag(16))
			if (startIndex <= 0)
				endIndex = 5;
			else if (endIndex < 10 && getMinimumRowCount() == 0)
				endIndex = 10;

		return endIndex;
	}

	public void installScrollBorder() {
	}
	
	/**
	 * A row the model refuses to remove shows the "cannot_delete" message. Any other row asks for
	 * confirmation, showing its 1-based number, and only button 0 counts as yes.
	 */
	private boolean confirmRowRemoval(int rowIndex) {
		if (!((FormTableModel) getTableModel()).canRemoveRow(rowIndex)) {
			Dialogs.showMessage(Messages.getBundle(), (Component) getRow2(rowIndex),
				"cannot_delete", null);
			return false;
		}
		
		int button = Dialogs.showConfirm(Messages.getBundle(), (Component) getRow2(rowIndex), 
				"edit_line", new String[] { String.valueOf(rowIndex + 1) });
		return (button == 0) ? true : false;
	}
	
	/**
	 * The row gets the table's current on-screen scale, not a print scale. It comes from
	 * rowFactory when connect installed one, and from a plain FormTableRowPanel2 otherwise.
	 */
	protected IFTableRow createRow(int rowIndex) {
		// pre-load the correct font before applying the scale
		if (fontResolver != null) fontResolver.load(rowIndex);
		
		FormTableRow row = null;
		FontMetrics fm = null;
		if (rowFactory == null) {
			row = new FormTableRowPanel2(this);
			row.setSelectionMode(selectionMode);
			row.scale(scale);
		} else {
			row = (FormTableRow) rowFactory.createRow(
					this, rowIndex, selectionMode);
			row.scale(scale);
		}
		
		return row;
	}
	
	public void clearOverflowStart() {
		if (getTableModel() != null)
			((FormTableModel) getTableModel()).setOverflowStartIndex(-1);
	}
	
	/**
	 * Codes 102 and 103 are the ones the text cell dispatches for Insert and Delete. 102 inserts a
	 * model row before this row, and 103 removes it only after confirmRowRemoval.
	 */
	protected void handleAction(Component sender, int action, FormTableRow row, int c) {
		IFTableModel model = getTableModel();
		if (model == null) return;
		
		int r = indexOfRow(row);
		if (action == 102)
			model.addRowBefore(r);
		
		if (action == 103) {
			if (confirmRowRemoval(r))
				model.removeRow(r);
			return;
		}
	}

	/**
	 * With no column model this returns an empty enumeration, so callers can loop without a null
	 * check.
	 */
	public Enumeration getColumns() {
		if (getColumnModel() != null)
			return getColumnModel().getColumns();
		
		return new Vector().elements();
	}
	
	public int getRowGap() {
		return rowGap;
	}
	
	public FormTableColumn getColumn(int index) {
		if (getColumnModel() == null)
			return null;
		else
			return (FormTableColumn) getColumnModel().getColumn(index);
	}

	/**
	 * Returns 0 for working rows and for any index past the data rows.
	 */
	public int getRowHeight(double scale, int index) {
		applyScale(scale);
		validate();
		
		if (index < getTableModel().getRowCount() - getTableModel().getWorkingRowCount())
			return getRow2(index).getHeight(scale) + getScaledRowGap(scale);
		
		return 0;
	}
	
	public int getRowHeight(PrintExporter2 exporter, int index) {
		double scale = exporter.getScale();
		applyScale(scale);
		
		if (index < getTableModel().getRowCount() - getTableModel().getWorkingRowCount())
			return getRow2(index).getHeight(exporter) + getScaledRowGap(exporter.getScale());
			
		return 0;
	}
	
	public int getMinimumRowCount() {
		if (tableModel != null)
			return tableModel.getMinimumRowCount();

		return 0;
	}

	/**
	 * The viewport asks for the full preferred size, so the scroll pane tries to show the whole
	 * table.
	 */
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public Font getScaledFont() {
		return scaledFont;
	}

	public FontMetrics getScaledFontMetrics() {
		return scaledFontMetrics;
	}
	
	/**
	 * Sums height plus gap over the half-open range. A row with no component is built temporarily
	 * only under debug flag 16; otherwise it is logged and adds 0.
	 */
	public int getPrintHeight(double scale, int startRow, int endRow) {
		validate();

		int x = 0;		
		FormTableRow row;
		for (int i = startRow; i < endRow; i++) {
			if ((row = getRow2(i)) != null)
				x += row.getHeight(scale) + getScaledRowGap(scale);
			else {
				if (ErrorLog.hasDebugFlag(16)) {
					row = createRowWithCells(i);
					x += row.getHeight(scale) + getScaledRowGap(scale);
				} else
					ErrorLog.logError("FormTable.getPrintHeight(): illegal row index " + i);
			}
		}
		
		return x;
	}
	
	public int getPrintHeight(PrintExporter2 exporter, int startRow, int endRow) {

		validate();

		int x = 0;		
		FormTableRow r;
		for (int i = startRow; i < endRow; i++) {
			if ((r = getRow2(i)) != null)
				x += r.getHeight(exporter) + getScaledRowGap(exporter.getScale());
			else {
				if (ErrorLog.hasDebugFlag(16)) {
					r = createRowWithCells(i);
					x += r.getHeight(exporter) + getScaledRowGap(exporter.getScale());
				} else
					ErrorLog.logError("FormTable.getPrintHeight(): illegal row index " + i);
			}
		}
		
		return x;
	}

	/**
	 * Returns -1 with no model, which callers treat as no data rows.
	 */
	public int getDataRowCount() {
		if (tableModel == null)
			return -1;

		return tableModel.getRowCount() - tableModel.getWorkingRowCount();
	}
	
	/**
	 * Rows are the table's child components in row order; any index at or past the child count
	 * gives null.
	 */
	public FormTableRow getRow2(int rowIndex) {
		if (rowIndex >= getComponentCount())
			return null;

		return (FormTableRow) getComponent(rowIndex);
	}
	
	/**
	 * Fills every column of the new row from the model through updateCell.
	 */
	protected FormTableRow createRowWithCells(int rowIndex) {
		FormTableRow r = (FormTableRow) createRow(rowIndex);
		for (int i = 0; i < getColumnCount(); i++)
			updateCell(rowIndex, i, r, getTableColumn(i));
		return r;
	}
	
	/**
	 * rowGap 3 at scale 1.5 gives Math.round(4.5) = 5.
	 */
	public int getScaledRowGap(double scale) {
		if (rowGap == 0)
			return 0;

		return (int) Math.round(rowGap * scale);
	}
	
	/**
	 * Each scroll step is 20 units scaled, so scale 0.75 gives 15 pixels.
	 */
	public int getScrollableUnitIncrement(Rectangle v, int orientation, int direction) {
		return (int) Math.round(20 * scale);
	}

	private boolean hasStyleName() {
		if (styleName != null) return true;
		return false;
	}

	public boolean isRowAddAllowed() {
		return isSelfExtending();
	}
	
	public boolean isLazy2() {
		if (getTableModel() == null) return false;
		return ((FormTableModel) getTableModel()).isLazy();
	}

	/**
	 * Draws a vertical line at the left edge and at each column's layout right edge. It then draws
	 * a horizontal line at the top and below each row, and each row advances y by its height plus
	 * 1 for the line.
	 */
	protected void paintGrid(Graphics g) {
		g.setColor(getGridColor());
        Dimension d = getSize();
        TableColumnModel colModel = getColumnModel();
        if (colModel != null) {
	        int column = 0;
        	int nColumns = colModel.getColumnCount();
        	int x = 0;
	        g.drawLine(x, 0, x, d.height);
		    FormTableColumn tc;
		    while (column < nColumns) {
			    tc = (FormTableColumn) colModel.getColumn(column);
			    x = tc.getLayoutLeft() + tc.getLayoutWidth();
	        	g.drawLine(x, 0, x, d.height - 1);
				column++;
			}
		}
		int row = 0;
        int y = 0;
        int w = d.width;
        // With a row factory and no visible vertical bar, lines stop 17 pixels short, the same
        // width getScaledBounds reserves.
        if (rowFactory != null && !hasVerticalScrollBar())
        	w -= 17;  // subtract the hidden scrollbar space
        g.drawLine(0, y, w - 1, y);
        while (row < getComponentCount()) {
        	y += getComponent(row).getSize().height + 1;
        	g.drawLine(0, y, w - 1, y);
        	row++;
        }
	}

	/**
	 * This is true only when the table sits in a JViewport inside a JScrollPane whose vertical bar
	 * is visible.
	 */
	protected boolean hasVerticalScrollBar() {
		Container vp = getParent();
		if (vp instanceof JViewport) {
			Container p = vp.getParent();
			if (p instanceof JScrollPane) {
				JScrollPane scroll = (JScrollPane) p;
				JScrollBar bar = scroll.getVerticalScrollBar();
				if (bar != null) 
					return bar.isVisible();
			}
		}
		return false;
	}

	/**
	 * Rows in the half-open range are drawn one below another, each in its own clipped Graphics,
	 * at the global print scale. A row with no component is built on the fly. Rows and grid use
	 * bounds.width - 17, which leaves out the scrollbar width kept in the scaled bounds.
	 */
	public void printRange(Graphics g, int startRow, int endRow) {
		double scale = PrintUtils.getPrintScale();

		applyScale(scale);
		validate();
		
		// Each per-row Graphics from g.create starts with this font.
		g.setFont(scaledFont);
		int y = 0;
		FormTableRow r;
		Graphics g2;

		// The data row count is also the index of the first working row, where the loop stops
		// unless debug flag 16 is set.
		int lastRow = getDataRowCount();
		for (int i = startRow; i < endRow; i++) {

			// always skip working row
			if (i == lastRow && !ErrorLog.hasDebugFlag(16))
				break;
			
			// load font with current value
			if (fontResolver != null) fontResolver.load(i);
		
			if ((r = getRow2(i)) == null)
				r = createRowWithCells(i);
				
			int h = r.getHeight(scale) + getScaledRowGap(scale);

			// The Graphics is disposed in finally, so it is released even when a row's print
			// throws.
			g2 = g.create(0, y, bounds.width - 17, h);
			// This gives the row its position on the page: the table's scaled origin shifted down
			// by y.
			Rectangle r2 = new Rectangle(bounds.x, bounds.y + y, bounds.width - 17, h);
			try {
				r.print(g2, i, r2);	
			}
			finally {
				g2.dispose();
			}

			// inter-row line
			y += h;
			if (isGridVisible()) {
				PrintUtils.setPrintColor(g, getGridColor(), false);
				// The separator sits on the last pixel of the row's slot, at y - 1.
				g.drawLine(0, y - 1, bounds.width - 17, y - 1);
			}	
		}
		
		// table grid
		if (isGridVisible()) {
			PrintUtils.setPrintColor(g, getGridColor(), false);
			g.drawRect(0, 0, bounds.width - 17, bounds.height - 1);

			// inter-column line
			if (hasStyleName())
				return;
								
			// With a style name set, inter-column lines are skipped after the outer frame is
			// drawn.
			int x;
			for (int i = 1; i < getColumnCount(); i++) {
				// Column x positions come from scalePrintLayout, run in applyScale above.
				x = ((FormTableColumn) getTableColumn(i)).getPrintLeft();
				g.drawLine(x, 0, x, bounds.height - 1);
			}
		}	
	}

	/**
	 * This mirrors printRange for an exporter. An exception in one row is logged and the loop goes
	 * on, and endClip always runs. A table with no data rows, or no model (-1), may instead fill
	 * its height with copies of a blank row built for index 0. The grid frame takes its height
	 * from the exporter region rather than from bounds.
	 */
	public void exportRange(PrintExporter2 exporter, int startRow, int endRow) {
		double scale = exporter.getScale();
		applyScale(scale);
		validate();
		
		int y = 0, h;
		FormTableRow r;
		
		int lastRow = getDataRowCount();
		if (lastRow > 0) {
			for (int i = startRow; i < endRow; i++) {
	
				// always skip working row
				if (i == lastRow && !ErrorLog.hasDebugFlag(16))
					break;
			
				// load font with current value
				if (fontResolver != null) fontResolver.load(i);
			
				if ((r = getRow2(i)) == null)
					r = createRowWithCells(i);

				// gap between cell row
				h = r.getHeight(exporter) + getScaledRowGap(scale);
				
				exporter.beginClip(0, y, bounds.width - 17, h);
				Rectangle r2 = new Rectangle(bounds.x, bounds.y  + y, bounds.width - 17, h);
				try { 
					r.export(exporter, i, r2);	
				} catch (Throwable err) {
					ErrorLog.logException(err);
				} finally {
					exporter.endClip();
				}
	
				// inter-row line
				y += h;
				if (isGridVisible())
					exporter.drawLine(0, y - 1, bounds.width - 17, y - 1, 1, exporter.toPrintColor(getGridColor(), false));
			}
		} else if (exporter.isFillEmptyRows()) {
			// fill the table area with empty rows
			r = (FormTableRow) createRow(0);
			h = r.getHeight(exporter) + getScaledRowGap(scale);
			// With bounds.height 100 and h 30, blank rows are placed at y = 0, 30 and 60, and the
			// loop stops at y = 90 because 120 > 100.
			while (y + h <= bounds.height) {
				exporter.beginClip(0, y, bounds.width - 17, h);
				Rectangle r2 = new Rectangle(bounds.x, bounds.y  + y, bounds.width - 17, h);
				try {
					r.export(exporter, 0, r2);	
				} catch (Throwable err) {
					ErrorLog.logException(err);
				} finally {
					exporter.endClip();
				}

				// inter-row line
				y += h;
				// No separator is drawn once y reaches the table's bottom edge.
				if (y < bounds.height)
					exporter.drawLine(0, y - 1, bounds.width - 17, y - 1, 1, Color.gray);
			}
		}
		
		// table grid
		if (isGridVisible()) {
			int height = exporter.getRegionHeight();
			exporter.drawRect(0, 0, bounds.width - 17, height, 1, exporter.toPrintColor(getGridColor(), false), null);

			// inter-column line
			if (hasStyleName())
				return;
								
			int x;
			for (int i = 1; i < getColumnCount(); i++) {
				x = ((FormTableColumn) getTableColumn(i)).getPrintLeft();
				exporter.drawLine(x, 0, x, height - 1, 1, exporter.toPrintColor(getGridColor(), false));
			}
		}	
	}

	/**
	 * Stores the on-screen scale and sets a font of 40 × scale. It then re-lays each column and
	 * rescales every existing row, loading that row's font first. Rows are rescaled only when a
	 * column model exists.
	 */
	public void setScale(double scale) {
		this.scale = scale;
		Rectangle b = getScaledBounds(scale);
		setFont(FormUtils.getFont((int) Math.round(40.0 * scale), false, false));
		if (fontResolver != null) fontResolver.setScale(this.scale);
		if (getColumnModel() != null) {
			Enumeration en = getColumnModel().getColumns();						
			while (en.hasMoreElements())
				((FormTableColumn) en.nextElement()).scaleLayout(originX, b.x, scale);
			for (int i = 0; i < getComponentCount(); i++) {
				// load correct font before applying the scale
				if (fontResolver != null) fontResolver.load(i);
				getRow2(i).scale(scale);
			}
		}
		revalidate();
	}
	
	/**
	 * Scaling the left and right edges separately, rather than the width, keeps the 17-pixel
	 * scrollbar allowance unscaled. For example, originX 10 and contentWidth 117 at scale 2 give x
	 * = 20, x2 = round(110 × 2) = 220, and width 220 - 20 + 17 = 217.
	 */
	public Rectangle getScaledBounds(double scale) {
		int x = (int) Math.round(originX * scale);
		int y = (int) Math.round(originY * scale);
		int x2 = (int) Math.round((originX + contentWidth - 17) * scale);
		int y2 = (int) Math.round((originY + contentHeight) * scale);
		return new Rectangle(x, y, x2 - x + 17, y2 - y);
	}
	
	/**
	 * Sets only the print-side state: scaled font, metrics, bounds and column print layout.
	 * this.scale and the rows' on-screen scale stay unchanged.
	 */
	public void applyScale(double scale) {
		scaledFont = FormUtils.scaleFont(baseFont, scale);
		scaledFontMetrics = getFontMetrics(scaledFont);
		bounds = getScaledBounds(scale);
		if (getColumnModel() != null) {
			Enumeration en = getColumnModel().getColumns();						
			while (en.hasMoreElements())
				((FormTableColumn) en.nextElement()).scalePrintLayout(originX, bounds.x, scale);
		}
		validate();
	}
	
	/**
	 * Replaces all columns and gives each one an indent equal to the sum of the widths before it,
	 * so widths 50, 30 and 20 get indents 0, 50 and 80.
	 */
	public void setColumns(FormTableColumn[] columns) {
		TableColumnModel cm = getColumnModel();
		if (cm == null)	return;

		int x = 0;
		while (cm.getColumnCount() > 0)
			cm.removeColumnAt(0);
		for (int i = 0; i < columns.length; i++) {
			FormTableColumn c = columns[i];
			c.setIndent(x);
			x += c.getWidth();
			cm.addColumn(c);
		}
	}
	
	public void setLazyMode(boolean modeOn) {
		setSelfExtending(modeOn);
	}
	
	public void setRowGap(int n) {
		rowGap = n;
	}
	
	public void setStyleName(String n) {
		styleName = n;
	}
	 
	/**
	 * The bounds are kept unscaled, so this must run before setScale or applyScale for their
	 * results to be meaningful.
	 */
	public void setContentBounds(Rectangle b) {
		originX = b.x;
		originY = b.y;
		contentWidth = b.width;
		contentHeight = b.height;
	}
	
	/**
	 * Copies value, foreground, readonly, imported and mandatory state from the model into cell c
	 * of a row. With a column, model lookups use the column's model index and the column's own
	 * readonly and mandatory flags are ORed in. Without one, c itself is the model index.
	 */
	protected void updateCell(int index, int c, IFTableRow row, IFTableColumn column) {
		if (column != null) {
			// load correct font before applying the scale
			if (fontResolver != null) {
				fontResolver.load(index);
				((FormTableRow) row).setCellFont(c, ((FormTableColumn) column).getScaledFont());
			}
			row.setCellValue(c, tableModel.getValue(index, column.getModelIndex()));
			row.setCellForeground(c, tableModel.getForeground(index, column.getModelIndex()));		
			row.setCellReadonly(c, isReadonly() || column.isReadonly() 
					|| !tableModel.isEnabled(index, column.getModelIndex()));
			row.setCellImported(c, tableModel.isImported(index, column.getModelIndex()));
			row.setCellMandatory(c, column.isMandatory() 
							|| tableModel.isMandatory(index, column.getModelIndex()));
		} else {
			row.setCellValue(c, tableModel.getValue(index, c));
			row.setCellForeground(c, tableModel.getForeground(index, c));		
			row.setCellReadonly(c, isReadonly() || !tableModel.isEnabled(index, c));
			row.setCellImported(c, tableModel.isImported(index, c));
			row.setCellMandatory(c, tableModel.isMandatory(index, c));
		}
	}

	/**
	 * Set lazy update mode on model.
	 */
	public void setLazyUpdate(boolean b) {
		if (getTableModel() != null)
			((FormTableModel) getTableModel()).updateLazy(b);
	}
	
	public Insets getInsets() {
		return new Insets(1, 1, 1, 0);
	}
	
	public Color getBackgroundColor() {
		return backgroundColor;
	}
	
	/**
	 * The color is also pushed to every current column; columns added later do not get it here.
	 */
	public void setBackgroundColor(Color c) {
		backgroundColor = c;
		Enumeration cols = getColumns();
		FormTableColumn col;
		while (cols.hasMoreElements()) {
			col = (FormTableColumn) cols.nextElement();
			col.setBackground(c);
		}
	}

	public int getContentWidth() {
		return contentWidth;
	}
	
	public double getScale() {
		return scale;
	}

	/**
	 * The row factory is created only when a style name is already set, so setStyleName must come
	 * first.
	 */
	public void connect(IFModel doc) {
		super.connect(doc);
		if (doc instanceof FormsDocument)
			formModel = ((FormsDocument) doc).getConfig();
		
		if (styleName != null)
			rowFactory = new FormRowFactory(styleName, spacing);
	}
	
	public FieldResolver getFormModel() {
		return formModel;
	}
	
	public int getSpacing() {
		return spacing;
	}
	
	public void setSpacing(int n) {
		spacing = n;
		((TableLayout) getLayout()).setLayoutMode(0);
	}
	
	public String getStyleName() {
		return styleName;
	}
	
	/**
	 * A column name, if set, is resolved against the new model. When a font column exists, one
	 * resolver at the current scale is shared by every current column as its font override. This
	 * happens before super.setTableModel runs.
	 */
	public void setTableModel(IFTableModel model) {
		if (columnName != null)
			columnIndex = model.getColumnIndex(columnName);
			
		if (columnIndex >= 0) {
			fontResolver = new ColumnFontResolver(model, columnIndex);
			fontResolver.setScale(scale);
			TableColumnModel cm = getColumnModel();
			if (cm != null)
				for (int i = 0; i < cm.getColumnCount(); i++) {
					 FormTableColumn fc = (FormTableColumn) cm.getColumn(i);
					if (fc != null)
						fc.setFontOverride(fontResolver);
				}
		}
		super.setTableModel(model);
	}
	
	public String getColumnName() {
		return columnName;
	}
	
	public void setColumnName(String n) {
		columnName = n;
	}
}
