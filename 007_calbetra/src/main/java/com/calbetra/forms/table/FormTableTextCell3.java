/*
 * Implements a text cell in a form table row on top of a partial-date editor. It maps Delete,
 * Insert and Escape to commands 103, 102 and 100. Commands 102 and 103 go to the parent row panel,
 * and 100 restores the last model value. For output, an adjustScale method sizes the cell from a
 * print font and cell insets. print or export then draws the text with that height, so an
 * adjustScale method must run first.
 */
package com.calbetra.forms.table;

import com.calbetra.util.ErrorLog;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.CellKeyListener;
import com.calbetra.swing.table.PartialDateCellEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

public class FormTableTextCell3 extends PartialDateCellEditor
						implements FormTableCell {
	private Dimension cellSize;
	
	public FormTableTextCell3() {
		super();
		addKeyListener(new CellKeyListener() {
			public void keyPressed(KeyEvent e) { FormTableTextCell3.this.onKeyPressed(e); }
		});
	}
	
	/**
	 * A readonly cell ignores every command. A failed hand-off to the parent, such as a parent
	 * that is not a FormTableRowPanel2, is logged rather than thrown.
	 */
	protected void dispatchCommand(int commandId) {
		if (isReadonly()) return;
		
		// trigger specific actions
		if (commandId == 100)
			setValue(lastModelValue);
		
		// send event to parent row
		if (commandId == 102 || commandId == 103) {
			try {
				((FormTableRowPanel2) getParent()).handleCellKeyAction(commandId);
			} catch (Throwable ex) {
				ErrorLog.logException(ex);
			}
		}
	}

	/**
	 * This method adjusts the cell size to accomidate the print version's font size.
	 */

	public int adjustScale(FormColumn c) {
		// The height is the insets plus one font line, so insets of 2 and 2 with a font height of
		// 14 give 18.
		FontMetrics fm = getFontMetrics(c.getDefaultPrintFont());
		Insets i = PrintUtils.getCellInsets();
		int n = i.top + i.bottom + fm.getHeight();

		// set cell preferred size
		cellSize = new Dimension(c.getPrintWidth(), n);
		return n;
	}
	
	public int adjustScale(PrintSession exp, FormColumn c) {
		FontMetrics fm = getFontMetrics(c.getPrintFont(exp));
		Insets i = exp.getCellInsets();
		int n = i.top + i.bottom + fm.getHeight();
		
		// layout the cell to its minimum size
		cellSize = new Dimension(c.getPrintWidth(), n);

		return n;
	}
	
	public void print(Graphics g, FormColumn c, Rectangle r) {
		// Cells narrower than 5 pixels print nothing. The caller's rectangle height is replaced by
		// the cell height.
		if (cellSize.width < 5) return;

		r.height = cellSize.height;
		PrintUtils.drawAlignedString(g, r, PrintUtils.getCellInsets(), getText(), getHorizontalAlignment());
	}
	
	/**
	 * Unlike print, there is no width check; text is always drawn in black with the column's print
	 * font.
	 */
	public void export(PrintSession exp, FormColumn c, Rectangle r) {
		r.height = cellSize.height;

		exp.drawTextBox(r, exp.getCellInsets(), getText(), getHorizontalAlignment(),
				Color.black, c.getPrintFont(exp));
	}
	
	protected void onKeyPressed(KeyEvent e) {
		switch (e.getKeyCode()) {
			case KeyEvent.VK_DELETE:
				dispatchCommand(103); break;
			case KeyEvent.VK_INSERT:
				dispatchCommand(102); break;
			case KeyEvent.VK_ESCAPE:
				dispatchCommand(100);
		}
	}
	
	/**
	 * Readonly also disables the component, and dispatchCommand then drops all key commands.
	 */
	public void setReadonly(boolean b) {
		super.setReadonly(b);
		setEnabled(!b);
	}
}
