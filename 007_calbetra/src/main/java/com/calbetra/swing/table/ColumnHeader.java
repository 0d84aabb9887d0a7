/*
 * Draws a header row above the table's columns without a layout manager. A filler panel covers the
 * model's left margin, and each column's header renderer is placed after it at x positions summed
 * from column widths plus spacing. It listens to its column model to add, remove and re-lay
 * renderers. It also listens to its own mouse events so that dragging a narrow band at a column's
 * right edge resizes that column: a press starts the resize, drags set the width live, and the
 * release finishes it through endUpdate and a column-changed event. A click toggles the column's
 * sort, with a confirmation dialog first when the table is compact.
 */
package com.calbetra.swing.table;

import com.calbetra.font.Dialogs;
import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class ColumnHeader extends JPanel implements IFTableColumnModelListener, MouseListener, MouseMotionListener, FocusListener, ComponentListener
{
    TableColumnModel columnModel = null;
    /**
     * Holds the column being resized during a drag and is reset to null on release.
     */
    IFTableColumn headerColumn = null;
    IFTable         table = null;
    boolean	    revalidateTable = false;    // when true, the table is revalidated while dragging
    /**
     * Follows the model's left margin and sizes the filler; it is 0 when there is no model.
     */
    protected int    headerWidth = 1;
    
    /**
     * Added first, so it stays at child index 0 and renderers are appended after it.
     */
    JComponent 		filler = null;
    
    protected transient int     resizeIndex;        // valid only during a column resize drag
    /**
     * Column being resized; null outside a drag, and also when the column under the handle is not
     * resizable.
     */
    protected transient IFTableColumn resizeColumn;
    protected transient boolean  resizing;           // true while resizing a column
    protected transient int     startWidth;         // starting width of the resized column
    protected transient int     resizeDelta;		    // accumulated drag distance of the current resize
    protected transient int     lastX;	        	// remember last mouse position here so we can ignore mouse moves when the mouse hasn't moved
    protected transient boolean pressPending;	    // true if the user just pressed the mouse, but hasn't moved yet
    protected transient boolean pressGuard = false; // while true, another mouse press will be ignored
    
    /**
     * mouseMoved compares these shared instances by identity to avoid setting the same cursor
     * again.
     */
    protected static final Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    protected static final Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
    
    /**
     * Creates a header with no model or table. layoutColumns does nothing and getPreferredSize
     * falls back to JPanel's size until setColumnModel and setTable are called.
     */
    public ColumnHeader()
    {
		super(null);	// No layout manager.
		
		filler = new JPanel();
		// Placeholder size only; setColumnModel and layoutColumns later resize the filler to the
		// left margin.
		filler.setSize(1, 20);
		filler.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		add(filler);
		
		addComponentListener(this);
        addMouseListener(this);
        addMouseMotionListener(this);
        addFocusListener(this);
        updateUI();
    }
    
    public ColumnHeader(TableColumnModel columnModel, IFTable table)
    {
        super(null);	// no layout manager
        
        filler = new JPanel();
		filler.setSize(1, 20);
		filler.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		add(filler);
		
        // setColumnModel registers this header as a model listener and refreshes, so the model
        // must be set before the table.
        setColumnModel(columnModel);
        setTable(table);
		
		addComponentListener(this);
        addMouseListener(this);
        addMouseMotionListener(this);
        addFocusListener(this);
        
        updateUI();
    }
    
    /**
     * Every child gets the same height, the tallest preferred height among all children including
     * the filler. Example: left margin 10, spacing 2, widths 50 and 30 give the filler 0..10, the
     * first renderer x=10 with width 52, and the second x=62 with width 32.
     */
    public void layoutColumns()
    {   
		Dimension   ourSize = getSize();
        
		if ( getColumnModel() == null )
		    return;

		// Get max height of layers.
		int maxHeight = 0;

		for ( int i = 0 ; i < getComponentCount(); i++ )
		{
		    maxHeight = Math.max( maxHeight, getComponent(i).getPreferredSize().height );
		}
		
		Rectangle r = new Rectangle( getColumnModel().getLeftMargin(), 0, ourSize.width, maxHeight );
		
		filler.setBounds(0, 0, getColumnModel().getLeftMargin(), maxHeight);
		int component = 0;
		int baseline = 0;
		int spacing = 0;

		int columnSpacing = getColumnModel().getColumnSpacing();
		Enumeration columns = getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
		    IFTableColumn column = (IFTableColumn)columns.nextElement();
		    spacing = columnSpacing;
		    // The spacing is added to the renderer's own width, so no empty gap is left between
		    // headers.
		    r.width = column.getWidth() + spacing;
		    JComponent comp = column.getHeaderRenderer();
		    // A column without a renderer still advances x, which leaves a blank slot.
		    if ( comp != null )
				comp.setBounds(r);
		    r.x += r.width;
		    component++;
		}
    }
    
    public void columnAdded(IFTableColumnModelEvent e)
    {
    	if ( getColumnModel() == null )
    	{
    	    return;
    	}
    	
    	// Get the header renderer for this column and add it to the header row.
    	JComponent c = getColumnModel().getColumn(e.getColumnIndex()).getHeaderRenderer();
    	if ( c != null )
    		add( c );
    	
    	refresh();
    }
    
    /**
     * Returns -1 without a model; otherwise returns whatever index the model maps the x coordinate
     * to.
     */
    public int columnAt(Point point)
    {
        if (getColumnModel() == null)
            return -1;
        else
            return getColumnModel().getColumnIndexAtX(point.x);
    }
    
    public void columnMarginChanged(IFTableColumnModelEvent e)
    {
    	refresh();
    }
    
    public void columnRemoved(IFTableColumnModelEvent e)
    {
    	remove( e.getColumnIndex() + 1 ); // + because of extra filler panel!
    	refresh();
    }
    
    public void columnMoved(IFTableColumnModelEvent e)
    {
    }
    
    public void columnSelectionChanged(IFTableColumnModelEvent e)
    {
    	repaint();
    }
    
    public void columnSelectionCleared(IFTableColumnModelEvent e)
    {
    }
    
    public void componentHidden(ComponentEvent e)
    {
    }
    
    public void componentMoved(ComponentEvent e)
    {
    }
    
    /**
     * With no layout manager, the renderers are placed by hand again whenever the header changes
     * size.
     */
    public void componentResized(ComponentEvent e)
    {
    	layoutColumns();
    }
    
    public void componentShown(ComponentEvent e)
    {
    }
    
    public void focusGained(FocusEvent e)
    {
    	// Nothing to do here.
    }
    
    public void focusLost(FocusEvent e)
    {
    	// Nothing to do here.
    }
    
    public TableColumnModel getColumnModel()
    {
        return columnModel;
    }
    
    /**
     * The x positions here start at 0 and do not include the left margin that layoutColumns adds.
     * Example: spacing 2 and widths 50, 30 give column 1 the rectangle x=52, width 32, full header
     * height. An out-of-range index or a missing model gives an empty rectangle.
     */
    public Rectangle getColumnBounds(int column)
    {
		TableColumnModel model = getColumnModel();
	
		if ( ( model == null ) || ( column < 0 ) || ( column >= model.getColumnCount() ) )
		    return new Rectangle();
		
		int baseline = 0;
		int spacing = 0;
		int component = 0;

		int columnSpacing = getColumnModel().getColumnSpacing();
		
		Enumeration columns = getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{  
		    IFTableColumn col = (IFTableColumn)columns.nextElement();
	
		    spacing = columnSpacing;
		    
		    if ( component == column )
				return new Rectangle( baseline, 0, col.getWidth() + spacing, getSize().height );
		    
		    baseline += col.getWidth() + spacing;
		    component++;
		}
	
		return new Rectangle();
    }
    
    public Dimension getPreferredSize()
    {
        IFTable        table = getTable();
        TableColumnModel columns = getColumnModel();
        
        if ( table == null || columns == null )
        	return super.getPreferredSize(); // gracefully fail...
        // The width is copied from the table's preferred width so the header spans the same width
        // as the table body.
        Dimension size = table.getPreferredSize();  // get the preferred size of the table!!!
        
        Dimension ret = new Dimension();
        
        ret.width = size.width;
        
        // Get max Y for line heights in table cells.
        int maxHeight = 0;

        Enumeration cols = columns.getColumns();
        int component = 0;
        while (cols.hasMoreElements())
        {
		    IFTableColumn column = (IFTableColumn)cols.nextElement();
		    Component comp = column.getHeaderRenderer();
		    
		    if ( comp != null )
		    {
			    // Find the largest y size for a component.
			    Dimension d = comp.getPreferredSize();
			    // The height is the tallest preferred height among the renderers; the filler is
			    // not counted here.
			    ret.height = Math.max( ret.height, d.height );
		    }
		
		    component++;
        }

        return ret;
    }
    
    public boolean isColumnResizable()
    {
        return true;
    }
    
    public IFTableColumn getHeaderColumn()
    {
        return headerColumn;
    }
    
    /**
     * Finds which column's right-edge handle contains p, or returns -1. The band is 6 pixels wide,
     * starts 3 pixels before the left margin, and moves right by width plus spacing for each
     * column. Example: margin 10, width 50, spacing 2 gives a first band from x=59 up to 65, so
     * x=60 returns 0.
     */
    private int resizeHandleAt(Point p)
    {
        if ( getColumnModel() != null )
        {
            // only generate the resize cursor if we're in the header's
    	    // vertical bounds
	
		    int position = 0;
		    //If user is in the distance between some column borders it gives him additional pixels:   
			java.awt.Rectangle r = new java.awt.Rectangle( getColumnModel().getLeftMargin() - 3, 0, 6, getSize().height );
			
			int spacing = 0;
			
			int component = 0;
			
			int columnSpacing = getColumnModel().getColumnSpacing();
			
		    Enumeration e = getColumnModel().getColumns();
		    while ( e.hasMoreElements() )
			{
		        IFTableColumn column = (IFTableColumn)e.nextElement();
	
		        spacing = columnSpacing;
		        
		        r.x += column.getWidth() + spacing;
		        
		        //
		        // Check to see if we are past our point...don't search any more then.
		        //
		        
		        if ( r.x > p.x )
		            return -1;
	
		        if (r.contains(p))
				{
					return position;
				}
				
				position++;
	    	}
	
		    return -1;
        }
        else
        {
		    return -1;
        }
    }
    
    public IFTable getTable()
    {
        return table;
    }
    
    public void mouseClicked(MouseEvent e)
    {
		//
		// Get the column we clicked on.
		//
		
		int	columnIndex = columnAt( e.getPoint() );
		boolean	shouldSort = true;
	
		IFTableColumn col = getTable().getColumn( columnIndex );
		
		if ( ( col != null ) && ( col.isSortable() ) && getTable().isCompact() )
		{
		    String columnName = getTable().getColumn( columnIndex ).getHeaderText();
		    // The question names the column. An answer of 0 is the OK button of the OK/Cancel
		    // dialog; any other answer, including closing the dialog, cancels the sort.
		    int answer = Dialogs.showConfirmDialog(CoreMessages.getBundle(), getTable(), "table.sort", "table.sort.ok", new String[] {columnName}, JOptionPane.OK_CANCEL_OPTION);
		    if (answer != 0)
				shouldSort = false;	// abort!
		}
	
		//
		// If we're not busy then sort the column model
		//
	
		if ( shouldSort )
		    columnModel.toggleColumnSort( columnIndex );
    }
    
    public void mouseDragged(MouseEvent e)
    {
    	pressPending = false;
    	
        int deltaX = e.getX();
        if ( deltaX == lastX ) {
        	// Ignore drags that did not change the x position.
        	return;
        }

	
		if ( resizing )
		{
		    // The width is derived from the total drag since the press. Example: start width 80,
		    // press at x=100, drag to x=130 gives 80+30=110.
		    resizeDelta += (deltaX - lastX);
		    int newWidth = startWidth + resizeDelta;
		    resizeColumn.setWidth(newWidth);
		    layoutColumns();
		    revalidate();
		    repaint();
		    if (revalidateTable) {
		    	table.revalidate();
		    	table.repaint();
		    }
		}
		
		// Updated even when not resizing, so the equality check above also skips repeated x values
		// outside a resize.
		lastX = deltaX;
    }
    
    public void mouseEntered(MouseEvent e)
    {
    }
    
    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseMoved(MouseEvent e)
    {
		// Shows the resize cursor only over a handle band, which is the same test mousePressed
		// uses to start a resize.
		if ( resizeHandleAt(e.getPoint()) != -1 )
		{
		    if ( getCursor() != resizeCursor )
				setCursor(resizeCursor);
		}
		else if ( getCursor() != defaultCursor )
			setCursor(defaultCursor);
    }
    
    public void mousePressed(MouseEvent e)
    {
    	// Further presses are ignored until mouseReleased clears the guard, so a second button
    	// cannot restart a drag in progress.
    	if (pressGuard)
    		return;
    	pressGuard = true;
    	
		boolean    canResize;
		TableColumnModel columns = getColumnModel();
		// Resets all resize state, so a press that misses a handle leaves nothing from an earlier
		// drag.
		resizing = false;
		pressPending = true;
		resizeIndex = -1;
		resizeColumn = null;
	
		//
		// Only resize when the press is over a column.
		//
		
		Point p = e.getPoint();
		
		// The press must also fall on a column as the model sees it before the handle search runs.
		canResize = (columns != null) && ( columns.getColumnIndexAtX(p.x) != -1 );
	
		if ( canResize )
		{
		    int columnIndex = resizeHandleAt(p);
		    
		    if ( ( isColumnResizable() ) && ( columnIndex != -1 ) )
			{
		        resizeColumn = columns.getColumn(columnIndex);
			    // For a non-resizable column, resizing stays false and later drags change nothing.
			    if ( resizeColumn.getResizable() == false )
			    {
			    	// Do not resize this column.
		        	resizeColumn = null;
				}
				else
				{
				    resizing = true;
				    pressPending = false;
				    resizeIndex = columnIndex;
				    startWidth = resizeColumn.getWidth();
				    resizeDelta = 0;
				    setHeaderColumn( resizeColumn );
				    // lastX starts at the press point, so the first drag measures its distance
				    // from here.
				    lastX = p.x;
				    
				    // Paired with endUpdate in mouseReleased; only a press that starts resizing
				    // reaches this call.
				    resizeColumn.beginUpdate();
			    }
	        }
	    }
    }
    
    public void mouseReleased(MouseEvent e)
    {
    	// Cleared on every release, even one that ended no resize, so the next press is accepted.
    	pressGuard = false;
    	
		if ( resizing )
		{
		    resizing = false;
		    setHeaderColumn( (IFTableColumn)null );
		    
		    // Remember the new width.
		    int endWidth = resizeColumn.getWidth();
		    
		    // Set the width to startWidth while the column finishes the resize, then restore the new width.
		    resizeColumn.setWidth( startWidth );
		    resizeColumn.endUpdate();
		    resizeColumn.setWidth( endWidth );
		    startWidth = 0;
		    
		    // Model listeners are notified only after the column carries its final width.
		    columnModel.fireColumnChanged( resizeIndex );
		}
		else if (pressPending)
		{
	    	pressPending = false;
		}
		
	    repaint();
	    // The table may be unset when the header was built with the no-argument constructor.
	    if (table != null)
	    	table.repaint();

		resizeIndex = -1;
		resizeColumn = null;
    }
    
    public void refresh()
    {
    	layoutColumns();
    	revalidate();
	    repaint();
    }
    
    /**
     * Nothing happens if the model is unchanged. Otherwise the header stops listening to the old
     * model, so its events no longer reach it, and it registers with the new one. A null model
     * sets the filler width to 0.
     */
    public void setColumnModel(TableColumnModel newModel)
    {
        if (newModel != columnModel)
        {
            if ( columnModel != null )
                columnModel.removeColumnModelListener( this );
	    
            columnModel = newModel;

            if ( columnModel != null )
            {
            	// The header width follows the model's left margin.
            	headerWidth = columnModel.getLeftMargin();
            	newModel.addColumnModelListener( this );
            }
	    	else
	    	{
	    		headerWidth = 0;
	    	}
            
            filler.setSize(headerWidth, 20);
    	    
    	    refresh();
        }
    }
    
    public void setHeaderColumn( IFTableColumn   headerColumn)
    {
        this.headerColumn = headerColumn;
    }
    
    public void setTable( IFTable table)
    {
        this.table = table;
    }
    
    /**
     * Called from both constructors. The TableHeader look-and-feel colours and font are installed
     * again on each look-and-feel change.
     */
    public void updateUI()
    {
        super.updateUI();
        
        LookAndFeel.installColorsAndFont( this, "TableHeader.background", "TableHeader.foreground", "TableHeader.font" );
    }
}
