/*
 * Shows a table's column headers as child components, one header renderer per column, laid out by
 * DefaultRowLayout over the column model. As a column model listener it adds a renderer for each
 * new column and removes the child at a removed column's index. setScale and setBaseFont rescale
 * the font and push it to all children. computeHeaderHeight measures the tallest child and stores
 * headerHeight, which paintHeaderCells uses as the clip height, so it must run before printing.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormUtils;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TableColumnModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;

public class HeaderPanel
	extends JPanel
	implements IFTableColumnModelListener {
	private TableColumnModel columnModel = null;
	private double scale = 1.0;
	private Font baseFont = null;
	/**
	 * Null until setScale or setBaseFont runs; a column added before then gets a null font.
	 */
	private Font scaledFont = null;
	private int headerHeight = 0;

	public HeaderPanel(TableColumnModel cols) {
		super(new DefaultRowLayout(cols));
		this.baseFont = FormUtils.getFont(40,
				false, false);
		setColumnModel(cols);
		updateUI();		
	}

	// begin TableColumnModelListener

	public void columnAdded(IFTableColumnModelEvent e) {
		// The new column's renderer is appended at the end; a null renderer adds no child.
		IFTableColumn col = getColumnModel().getColumn(e.getIndex());
		JComponent c = col.getHeaderRenderer();		
		if (c != null) {
			c.setFont(scaledFont);
			this.add(c);
		}
	}

	public void columnMoved(IFTableColumnModelEvent e) {
	}

	public void columnRemoved(IFTableColumnModelEvent e) {
		// Child indexes match column indexes.
		this.remove(e.getIndex());
	}

	public void columnSelectionCleared(IFTableColumnModelEvent e) {
	}

	public void columnMarginChanged(IFTableColumnModelEvent e) {
		repaint();
	}

	public void columnSelectionChanged(IFTableColumnModelEvent e) {
	}

	// end TableColumnModelListener

	private TableColumnModel getColumnModel() {
		return this.columnModel;
	}

	public void setColumnModel(TableColumnModel cols) {
		if (cols == null)
			throw new IllegalArgumentException("Cannot set a null ColumnModel");

		// Setting the same model again does nothing; a different one first drops all children and
		// the old subscription.
		if (cols != this.columnModel) {
			if (this.columnModel != null) {
				this.removeAll();
				this.columnModel.removeColumnModelListener(this);
			}
			this.columnModel = cols;
			Enumeration en = this.columnModel.getColumns();
			while (en.hasMoreElements()) {
				IFTableColumn col = (IFTableColumn) en.nextElement();
				JComponent c = col.getHeaderRenderer();
				if (c != null)
					this.add(c);
			}
			this.columnModel.addColumnModelListener(this);
		}
	}

	public void setScale(double scale) {
		this.scale = scale;
		// The font is always derived from baseFont, so repeated scaling does not compound.
		this.scaledFont = FormUtils.scaleFont(baseFont, this.scale);
		for(int i = 0; i < this.getComponentCount(); i++) {
			getComponent(i).setFont(scaledFont);
		}		
	}

	public void setBaseFont(Font baseFont) {
		this.baseFont = baseFont;
		this.scaledFont = FormUtils.scaleFont(this.baseFont, this.scale);
		for(int i = 0; i < this.getComponentCount(); i++) {
			getComponent(i).setFont(scaledFont);
		}
	}

	/**
	 * Uses the given scale, not the current one; every child must be a MultiLineCell, and an empty
	 * panel gives 0.
	 */
	public int computeHeaderHeight(double sc) {
		Font f = FormUtils.scaleFont(baseFont, sc);
		int hh = 0;
		FontMetrics fm = this.getFontMetrics(f);
		for (int i = 0; i < this.getComponentCount(); i++) {
			MultiLineCell c = (MultiLineCell) this.getComponent(i);
			if (c != null)
				hh = Math.max(hh, c.measureHeight(sc, fm));
		}
		headerHeight = hh;
		return hh;
	}

	/**
	 * Draws an outline, then each header clipped to its column's print left, print width and
	 * headerHeight. A divider goes at the left edge of every column but the first, so print lefts
	 * 0 and 120 give one line at x 120.
	 */
	public void paintHeaderCells(Graphics g2, Rectangle damaged) {
		g2.setColor(Color.black);
		g2.drawRect(0, 0, damaged.width, damaged.height);
		Font f = FormUtils.scaleFont(baseFont, PrintUtils.getPrintScale());
		FontMetrics fm = this.getFontMetrics(f);
		Rectangle r = new Rectangle();
		for (int i = 0; i < this.getComponentCount(); i++) {
			MultiLineCell c = (MultiLineCell) this.getComponent(i);
			{
				FormTableColumn col =
					(FormTableColumn) this.columnModel.getColumn(i);
				int px = col.getPrintLeft();
				// create moves the origin to the column's left edge, so each cell draws from its
				// own 0; the finally block disposes of it even if drawing fails.
				Graphics g = g2.create(px, 0, col.getPrintWidth(), headerHeight);
				r.x = damaged.x + col.getPrintLeft();
				r.y = damaged.y;
				r.width = col.getPrintWidth();
				r.height = damaged.height;
				try {
					g.setFont(f);
					c.drawLines(g, PrintUtils.getPrintScale(), fm, r);
				} finally {
					g.dispose();
				}
				if (i > 0)
					g2.drawLine(px, 0, px, damaged.height);				
			}
		}
	}
	
	public void updateUI() {
		 super.updateUI(); 
		// Takes header colors and font from the look and feel's table header entries.
		LookAndFeel.installColorsAndFont(this,
			"TableHeader.background",
			"TableHeader.foreground",
			"TableHeader.font");
	}
}
