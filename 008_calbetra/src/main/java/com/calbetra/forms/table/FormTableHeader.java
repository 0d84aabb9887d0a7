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

/**
 * Implements a special form table header renderer that allows font scaling and similar properties.
 */
public class FormTableHeader extends JPanel implements IFTableColumnModelListener 
{

	/**
	 * The column model for this table.
	 */
	private TableColumnModel columnModel = null;
	
	/**
	 * The scale for this table (used when printing)
	 */
	private double scale = 1.0;
	
	/**
	 * The base font (without scaling)
	 */
	private Font baseFont = null;
	
	/**
	 * The scaled header font (updated when scale is changed)
	 */
	private Font scaledFont = null;
	
	/**
	 * The header height, as determined by a call to computeHeaderHeight()
	 */
	private int headerHeight = 0;
	  
	/**
	 * Creates a table header and adds the header renderers to the panel.
	 */
	public FormTableHeader(TableColumnModel columnModel) 
	{
		// The layout is built from the same column model that setColumnModel installs below, so
		// layout and header children follow one model.
		super(new DefaultRowLayout(columnModel));
		// The base font starts at 40 points. scaledFont stays null until setScale or setBaseFont
		// is called, and columnAdded applies whatever scaledFont holds at that moment.
		baseFont = FormUtils.getFont(40.0f, false, false);
		setColumnModel(columnModel);
		// This runs after the headers are added, so the look-and-feel colors and font are
		// installed on this panel itself.
		updateUI();
	}

	/**
	 * Creates a table header with a choice of layout.
	 * @param defaultLayout if true, then a VerticalRowLayout replaces the DefaultRowLayout, otherwise
	 * the DefaultRowLayout is kept.
	 */
	public FormTableHeader(TableColumnModel columnModel, boolean defaultLayout)
	{
		this(columnModel);
		// The layout is swapped after the constructor above has already added the header children,
		// and those children are kept.
		if (defaultLayout) {
			setLayout(new VerticalRowLayout(columnModel));
		}
	}
	
	/**
	 * Table model listener for when a column is added.
	 */
	public void columnAdded(IFTableColumnModelEvent e) {
		// Only a column with a header renderer gets a child, so child index equals column index
		// only while every column has a renderer.
		JComponent header = getColumnModel().getColumn(e.getColumnIndex()).getHeaderRenderer();
		if (header != null) {
			header.setFont(scaledFont);
			add(header);
		}
	}
	
	/**
	 * Table model listener for when a column is removed.
	 */
	public void columnRemoved(IFTableColumnModelEvent e) {
	}
	
	/**
	 * Table model listener for when a column is moved to a new position.
	 */
	public void columnMoved(IFTableColumnModelEvent e) {
		// The child removed is the one at the event's column index.
		this.remove(e.getColumnIndex());
	}
	
	/**
	 * Table model listener for when a column margin (and width) changed.
	 */
	public void columnMarginChanged(IFTableColumnModelEvent e) {
		this.repaint();
	}
	
	/**
	 * Table model listener for when a column selection is changed.
	 */
	public void columnSelectionChanged(IFTableColumnModelEvent e) { 
	}
	
	/**
	 * Table model listener for when the column selection is cleared.
	 */
	public void columnSelectionCleared(IFTableColumnModelEvent e) { 
	}
	
	/**
	 * @return the column model for this table header
	 */
	private TableColumnModel getColumnModel() { 
		return columnModel; 
	}

	/**
	 * Sets the column model for this table header and attaches listeners.
	 */
	public void setColumnModel(TableColumnModel columnModel) 
	{
		if (columnModel == null) { throw new IllegalArgumentException("Cannot set a null ColumnModel"); }
		// Passing the same model again does nothing, which avoids duplicate children and a second
		// listener registration.
		if (columnModel == this.columnModel) { return; }
	    
		if (this.columnModel != null) {
			// Renderers from the old model are dropped before the new ones are added.
			this.removeAll();
			this.columnModel.removeColumnModelListener(this);
		}
		
		this.columnModel = columnModel;
		Enumeration cols = this.columnModel.getColumns();
		while (cols.hasMoreElements()) {
			JComponent header = ((IFTableColumn)cols.nextElement()).getHeaderRenderer();
			if (header != null) {
				add(header);
			}
		}
		// The listener is registered after the initial headers are added, so only later additions
		// arrive through columnAdded.
		this.columnModel.addColumnModelListener(this);
	}

	/**
	 * Sets the scale for this header for subsequent painting operations.
	 */
	public void setScale(double scale) 
	{
		this.scale = scale;
		scaledFont = FormUtils.scaleFont(baseFont, this.scale);
		// The scaled font is pushed to every child, whichever column it came from.
		for (int i = 0; i < getComponentCount(); ++i) {
			getComponent(i).setFont(scaledFont);
		}
	}

	/**
	 * Sets the base font.
	 */
	public void setBaseFont(Font baseFont)
	{
		this.baseFont = baseFont;
		scaledFont = FormUtils.scaleFont(this.baseFont, this.scale);
		for (int i = 0; i < getComponentCount(); ++i) {
			getComponent(i).setFont(scaledFont);
		}
	}

	/**
	 * Goes through each cell and computes the height of the text at the given scale factor.
	 */
	public int computeHeaderHeight(double scale) 
	{
	 	int maxHeight = 0;
	    // The font is measured at the scale passed in, not at the scale field. For example, a 40
	    // point base font at 0.25 is measured as 10 points.
	    FontMetrics fm = getFontMetrics(FormUtils.scaleFont(this.baseFont, scale));
	    for (int i = 0; i < this.getComponentCount(); ++i) {
	    	// Every child must be a MultiLineCell, or the cast throws ClassCastException.
	    	MultiLineCell cell = (MultiLineCell)this.getComponent(i);
	    	if (cell != null) {
	    		maxHeight = Math.max(maxHeight, cell.measureHeight(scale, fm));
	    	}
	    }
	    
	    // printHeader uses this cached value as the clip height, so computeHeaderHeight must run
	    // before printing.
	    headerHeight = maxHeight;
	    return maxHeight;
	}

	/**
	 * Prints the header
	 */
	public void printHeader(Graphics g, Rectangle table) 
	{
		g.setColor(Color.black);
		g.drawRect(0, 0, table.width, table.height);
	
	    // Use scale factor to update font size
	    Font font = FormUtils.scaleFont(baseFont, PrintUtils.getPrintScale());
	    FontMetrics fm = getFontMetrics(font);
	
	    Rectangle clipBounds = new Rectangle();
	    for (int i = 0; i < this.getComponentCount(); ++i) {
	      MultiLineCell cell = (MultiLineCell)this.getComponent(i);
	      // Child i is paired with column i, so both lists must have the same order and length.
	      FormColumn column = (FormColumn)getColumnModel().getColumn(i);
		  int x = column.getPrintX();
		  // Each cell draws in its own graphics, translated to the column offset, and that
		  // graphics is disposed in the finally block.
		  Graphics g2 = g.create(x, 0, column.getPrintWidth(), headerHeight);
	      clipBounds.x = table.x + column.getPrintX();
	      clipBounds.y = table.y;
	      clipBounds.width = column.getPrintWidth();
	      clipBounds.height = table.height;
	      try {
	        g2.setFont(font);
	        cell.drawLines(g2, PrintUtils.getPrintScale(), fm, clipBounds);
	      } finally {
	        g2.dispose();
	      }
	        
	      // The outer rectangle already draws the left edge, so separators start at the second
	      // column.
	      if (i > 0) {
		      g.drawLine(x, 0, x, table.height);
	      }
	    }
	}

	/**
	 * Reinstalls the table header colors and font from the look and feel.
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		LookAndFeel.installColorsAndFont (this, "TableHeader.background",  "TableHeader.foreground", "TableHeader.font");
	}
}
