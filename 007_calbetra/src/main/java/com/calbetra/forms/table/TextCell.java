/*
 * Represents a numeric text field table cell that can also print and export its text. A key
 * listener maps Delete, Insert and Escape to command ids. handleKeyCommand does nothing when
 * read-only; Escape resets the value, and Insert and Delete are reported to the parent row panel.
 * adjustScale stores cellSize, which print and export read, so it must run first.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.FloatFieldTableCell;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

public class TextCell extends FloatFieldTableCell implements FormTableCell {

	/**
	 * Null until one of the adjustScale methods runs.
	 */
	private Dimension cellSize;

	public TextCell() {
		super();
		this.addKeyListener(new FormTableCellListener() {
			public void cellKeyPressed(KeyEvent e) {
				handleKey(e);
			}
		});
	}

	protected void handleKeyCommand(int id) {
		if (isReadonly())
			return;
		if (id == 100)
			{
			setValue(emptyValue);
		}
		if (id == 102
			  || id == 103)
			{
			try {
				// The parent must be a FormTableRowPanel2; any Throwable from the cast or the
				// report is ignored, so the key does nothing.
				FormTableRowPanel2 panel = (FormTableRowPanel2) this.getParent();
				panel.reportCellComponent(id, this);
			} catch (Throwable x) {
			}
		}
	}

	public int adjustScale(FormTableColumn column) {
		FontMetrics fm = getFontMetrics(column.getPrintFont());
		Insets insets = PrintUtils.getCellInsets();
		// Insets of 2 top and 2 bottom with a 14-pixel font give a height of 18.
		int height = insets.top + insets.bottom + fm.getHeight()
				;
		cellSize = new Dimension(column.getPrintWidth(), height);
		return height;
	}

	public int adjustScale(PrintExporter2 exp, FormTableColumn column) {
		FontMetrics fm = getFontMetrics(column.getPrintFontFor(exp));
		Insets insets = exp.getInsets();
		int height = insets.top + insets.bottom + fm.getHeight()
				;
		cellSize = new Dimension(column.getPrintWidth(), height);
		return height;
	}

	public void print(Graphics g, FormTableColumn column, Rectangle area) {
		// Columns narrower than 5 pixels print nothing.
		if (cellSize.width < 5)
			return;
		// Changes the caller's rectangle to the measured cell height.
		area.height = cellSize.height;
		String text = getText();
		if (text != null && text.length() > 0) {
			if (PrintUtils.isTextFixupEnabled()) {
				// With fixup on, "-1'234" prints as "- 1 234".
				text = text.replace('\'', ' ');
				if (text.startsWith("-")) {
					text = "- " + text.substring(1);
				}
			}
			PrintUtils.drawText(g, area,
					PrintUtils.getCellInsets(),
					text, getHorizontalAlignment());
		}
	}

	public void export(PrintExporter2 exp, FormTableColumn column, Rectangle area) {
		// Unlike print, this has no minimum width check.
		area.height = cellSize.height;
		String text = getText();
		if (text != null && text.length() > 0) {
			if (PrintUtils.isTextFixupEnabled()) {
				text = text.replace('\'', ' ');
				if (text.startsWith("-")) {
					text = "- " + text.substring(1);
				}
			}
			exp.drawText(area,
					exp.getInsets(),
					text,getHorizontalAlignment(),
					Color.black, column.getPrintFontFor(exp));
		}		

	}

	protected void handleKey(KeyEvent e) {
		switch (e.getKeyCode())
			{
			case KeyEvent.VK_DELETE :
				handleKeyCommand(103);
				break;
			case KeyEvent.VK_INSERT :
				handleKeyCommand(102);
				break;
			case KeyEvent.VK_ESCAPE :
				handleKeyCommand(100);
				break;
		}
	}

	public void setReadonly(boolean val) {
		super.setReadonly(val);
		// Read-only also disables the component, so it no longer takes input.
		this.setEnabled(!val);
	}

}
