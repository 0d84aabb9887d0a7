/*
 * A combo-box table cell that also takes part in form printing. adjustScale measures the height
 * the cell needs from the column's print font plus the cell insets and stores the resulting size.
 * print and export then use that size to set the clip height, so adjustScale must run first,
 * because cellSize stays null until then. The cell also keeps its editor's background in step with
 * its own and picks its UI from a platform flag.
 */
package com.calbetra.forms.table;

import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.ComboBoxCell;
import com.calbetra.swing.table.TableComboBoxUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ComboBoxEditor;
import javax.swing.SwingConstants;

public class FormComboCell extends ComboBoxCell implements FormTableCell {
    /**
     * Width is the column's print width and height is the insets plus the font height; set only by
     * adjustScale.
     */
    private Dimension cellSize;

	public FormComboCell() {
		setSelectionMode(1);
	}

    /**
     * print and export draw this text; it is null when no value is selected.
     */
    public String getValueText() {
        Object value = getValue();
        if (value == null)
            return null;
        else
            return value.toString();
        		
    }
	
    public int adjustScale( FormColumn column)
    {
        FontMetrics fontmetrics = getFontMetrics(column.getDefaultPrintFont());
        Insets insets           = PrintUtils.getCellInsets();
        // For example, insets of 2 top and 2 bottom with a font height of 14 give 18, and the row
        // takes the largest such size among its cells.
        int size                = insets.top + insets.bottom + fontmetrics.getHeight();
        cellSize                = new Dimension(column.getPrintWidth(), size);
        return size;  
    }

    /**
     * Same measure, but against the given renderer's insets and the column's font for that
     * renderer, so export can size differently from screen-based printing.
     */
    public int adjustScale(PrintSession renderer, FormColumn column)
    {
        FontMetrics fontmetrics = getFontMetrics(column.getPrintFont(renderer));
        Insets insets           = renderer.getCellInsets();
        int size                = insets.top + insets.bottom + fontmetrics.getHeight();
        cellSize                = new Dimension(column.getPrintWidth(), size);
        return size;  
    }


	public void print( Graphics g, FormColumn column, Rectangle clip ) {
        // Cells narrower than 5 units draw nothing; the clip height is forced to the measured
        // height so text aligns within the cell, not within the whole row.
        if ( cellSize.width < 5 ) return;
        clip.height = cellSize.height;
        PrintUtils.drawAlignedString(g, clip, PrintUtils.getCellInsets(), getValueText(), SwingConstants.LEFT);
    }
        
    public void export(PrintSession renderer, FormColumn column, Rectangle clip)
    {
        clip.height = cellSize.height;
        String text = getValueText();
        // A null value draws no text box at all.
        if (text != null)
            renderer.drawTextBox(clip, renderer.getCellInsets(), text, SwingConstants.LEFT, Color.black, column.getPrintFont(renderer));
    }

    public void setBackground( Color color ) {
        // intercept call to setBackground to also set color on editor
        super.setBackground( color );
        // Only editors that are AWT components can take a color; other editors keep theirs.
        ComboBoxEditor editor = getEditor();
        if ( editor instanceof Component ) ((Component)editor).setBackground(color);
    }

    public void setEditable( boolean editable ) {
        // make sure editor color matches cell color
        super.setEditable(editable);
        // Editable mode creates or shows the editor, so its background is synced here; turning
        // editing off leaves the editor color as it was.
        if ( editable ) {
            ComboBoxEditor editor = getEditor();
            if ( editor instanceof Component ) ((Component)editor).setBackground(getBackground());
        }
    }

    public void updateUI(){
        // use the look and feel only when GIF icons are enabled, otherwise install the table combo UI
        if (PlatformUtils.useGifIcons())
            super.updateUI();
        else
            setUI(new TableComboBoxUI());
    }
	    
}
