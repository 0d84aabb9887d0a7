/*
 * A combo-box table cell that can also print itself. adjustScale measures the cell height from the
 * column's print font plus the cell insets and caches it, with the column print width, in
 * cellSize. print and export read cellSize to set the row rectangle height and then draw the
 * selected value's text left-aligned, so adjustScale must run before either. Background and
 * editable changes are copied onto the editor when it is a Component. updateUI installs a
 * TableComboBoxUI unless the platform uses GIF icons.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.TableComboBox;
import com.calbetra.swing.table.TableComboBoxUI;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ComboBoxEditor;
import javax.swing.SwingConstants;

/**
 * A FormTableCell that contains a combo box.  
 */

public class FormComboTableCell extends TableComboBox implements FormTableCell {
	/**
	 * Print size cached by the last adjustScale call: the column print width, and one text line
	 * plus top and bottom insets.
	 */
	private Dimension cellSize;

	public FormComboTableCell() {
		super();
		setSelectionMode(MODE_ITEM);
	}

	public String getDisplayText() {
		Object o = getValue();

		if (o == null) {
			return null;
		}
		return o.toString();
	}

	public int adjustScale(FormColumn col) {
		FontMetrics fm = this.getFontMetrics(col.getDefaultPrintFont());
		Insets insets = PrintUtils.getCellInsets();
		// For example, insets of 2 top and 2 bottom with a font height of 12 give h = 16.
		int h = insets.top + insets.bottom + fm.getHeight();

		cellSize = new Dimension(col.getPrintWidth(), h);
		return h;
	}

	public int adjustScale(PrintSession ps, FormColumn col) {
		FontMetrics fm = this.getFontMetrics(col.getPrintFont(ps));
		Insets insets = ps.getCellInsets();
		int h = insets.top + insets.bottom + fm.getHeight();

		cellSize = new Dimension(col.getPrintWidth(), h);
		return h;
	}

	public void print(Graphics g, FormColumn col, Rectangle r) {
		// Cells narrower than 5 units print nothing and leave the caller's rectangle height
		// unchanged.
		if (cellSize.width < 5) {
			// too little space
			return;
		}
		// Writes the cached height back into the caller's rectangle, so the caller can advance by
		// it.
		r.height = cellSize.height;

		PrintUtils.drawAlignedString(g, r, PrintUtils.getCellInsets(), getDisplayText(), SwingConstants.LEFT);
	}

	public void export(PrintSession ps, FormColumn col, Rectangle r) {
		r.height = cellSize.height;
		String text = getDisplayText();

		// When no value is selected nothing is drawn, but r.height has already been set.
		if (text != null) {
			ps.drawTextBox(r, ps.getCellInsets(), text, SwingConstants.LEFT, Color.black, col.getPrintFont(ps));
		}
	}

	/**
	 * Set the background color
	 * @param color
	 */
	public void setBackground(Color color) {
		super.setBackground(color);
		ComboBoxEditor e = getEditor();

		// Keeps the editor field's background in step with the cell, but only when the editor is
		// itself a Component.
		if (e instanceof Component) {
			((Component) e).setBackground(color);
		}
	}

	/**
	 * Set editable, and if editable, change editor component's color to match the current background.
	 * @param isEditable
	 */
	public void setEditable(boolean isEditable) {
		super.setEditable(isEditable);
		// Only the change to editable copies the current background onto the editor; turning
		// editing off leaves the editor's colour as it is.
		if (isEditable) {
			ComboBoxEditor e = getEditor();

			if (e instanceof Component) {
				((Component) e).setBackground(getBackground());
			}
		}	
	}

	public void updateUI() {
		// Uses the default look-and-feel delegate on GIF-icon platforms and installs a
		// TableComboBoxUI everywhere else.
		if (PlatformUtils.usesGifIcons()) {
			super.updateUI();
		} else {
			setUI(new TableComboBoxUI());
		}
	}
}
