/*
 * Lays out column header renderers as a vertical stack inside a null-layout panel, below a spacer
 * that fills the band whose height comes from the header model's getOriginX. The panel listens to
 * its header model. When a column is added or removed, the matching child component is inserted or
 * dropped, and each change ends in updateHeader, which recomputes renderer bounds, revalidates and
 * repaints. The spacer is added first and holds child index 0, so column i sits at child index i +
 * 1. A click finds the column under the pointer by its y coordinate and, after an optional
 * confirmation dialog, asks the header model to toggle that column's sort mode.
 */
package com.calbetra.swing.table;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.common.MessageBox;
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
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Lays out and shows the column headers.
 */
public class ColumnHeaderPanel extends JPanel implements IFTableColumnModelListener, MouseListener,
                       MouseMotionListener, FocusListener, ComponentListener
{

    /**
     * Supplies the columns whose header renderers are laid out; setHeaderModel registers this
     * panel as its listener.
     */
    IFTableColumnModel headerModel  = null;
    IFTableColumn      draggingColumn = null;
    /**
     * The table used for the preferred height and for looking up the clicked column and its
     * validation setting.
     */
    IFTable        columnModel  = null;
    boolean                 pressed         = false;
    /**
     * Taken from the header model's getOriginX when a model is attached and set to 0 when it is
     * removed; it sizes the spacer.
     */
    protected int headerHeight = 1;

    /**
     * Fills the area above the first header cell; columnAdded and columnRemoved shift their child
     * indices by one because of it.
     */
    JComponent spacer = null;
    public ColumnHeaderPanel()
    {
        this (null, null);

    }

    public ColumnHeaderPanel(IFTableColumnModel headerModel, IFTable columnModel)
    {
        // Null layout, so layoutColumnRenderers sets every child's bounds itself.
        super(null);

        spacer = new JPanel();
        spacer.setSize(20, 1);
        spacer.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        // Added before any renderer so that it takes child index 0.
        this.add(spacer);
        

        // setHeaderModel resizes the spacer and calls updateHeader, so the spacer must exist
        // before this call.
        setHeaderModel(headerModel);

        setColumnModel(columnModel);

        addComponentListener(this);

        addMouseListener(this);

        addMouseMotionListener(this);

        addFocusListener(this);

        // Installs the TableHeader colors and font of the current look and feel.
        updateUI();
    }

    /**
     * Places each renderer at full width, one under another, starting at y = getOriginX, with each
     * cell as tall as the column height plus the margin. Example: origin 20, margin 1 and heights
     * 15 and 30 give cells at y 20 (16 tall) and y 36 (31 tall). Without a header model nothing
     * moves.
     */
    public void layoutColumnRenderers()
    {
        Dimension s = getSize();
        int count = 0;
        if (getHeaderModel() == null)
            return;
        Rectangle cellRect = new Rectangle(0, getHeaderModel().getOriginX(), getHeaderModel().getMaxColumnWidth(),
                          s.height);

        // The spacer spans the widest column and exactly the band above the first cell.
        spacer.setBounds(0, 0, getHeaderModel().getMaxColumnWidth(), getHeaderModel().getOriginX());

        int cm = getHeaderModel().getColumnMargin();
        JComponent comp = null;

        Enumeration en = getHeaderModel().getColumns();
        while( en.hasMoreElements())
        {			
            IFTableColumn aColumn = (IFTableColumn)en.nextElement();
            cellRect.height = aColumn.getHeight() + cm;
            cellRect.width = getHeaderModel().getMaxColumnWidth();
            comp = aColumn.getHeaderRenderer();

            // A column without a renderer still advances y, so later renderers keep their
            // positions.
            if (comp != null)
                comp.setBounds(cellRect);

            cellRect.y += cellRect.height;
            count++;
        }
    }


    /**
     * Returns -1 when no header model is attached.
     */
    public int columnAtPoint(Point p)
    {
        if (getHeaderModel() == null)
            return -1;
        // The point's y value is passed to getColumnIndexAtX, as headers are stacked vertically.
        int vY = p.y;
        return getHeaderModel().getColumnIndexAtX(vY);
    }


    /**
     * Walks the columns and sums height plus margin until it reaches the requested index. Example:
     * margin 1 and heights 15 and 30 give column 1 a rectangle at y 16 that is 31 tall. A missing
     * model or an out-of-range index gives an empty rectangle.
     */
    public Rectangle getHeaderBounds(int column)
    {
        IFTableColumnModel cm = getHeaderModel();

        if (cm == null)
            return new Rectangle();

        if (column < 0 || column >= cm.getColumnCount())
            return new Rectangle();

        int count = 0;
        int m = getHeaderModel().getColumnMargin();

        int currY = 0;

        Enumeration en = getHeaderModel().getColumns();
        while( en.hasMoreElements())
        {			
            IFTableColumn aColumn = (IFTableColumn)en.nextElement();
            if (count == column)
                return new Rectangle(0, currY, getHeaderModel().getMaxColumnWidth(), aColumn.getHeight()
                    + m);
            currY += aColumn.getHeight() + m;
            count++;
        }
        return new Rectangle();
    }



    /**
     * This override computes the preferred height of the renderers of all
     * columns, if there is no column model associated with this, use these
     * super's properties
     */
    public Dimension getPreferredSize()
    {
        IFTable colModel = getColumnModel();
        IFTableColumnModel cm = getHeaderModel();
        if ((colModel == null) || (cm == null))
            return super.getPreferredSize();
        
     Dimension d = colModel.getPreferredSize();

        Dimension rendererDim = new Dimension();
        // The height is the larger of the table's preferred height and the tallest renderer's
        // preferred height, not their sum.
        rendererDim.height = d.height;
        rendererDim.width = getHeaderModel().getMaxColumnWidth();
        int cnt = 0;

        Enumeration en = cm.getColumns();
        while( en.hasMoreElements())
        {			
            IFTableColumn aColumn = (IFTableColumn)en.nextElement();
            Component child = aColumn.getHeaderRenderer();
            if (child != null)
                rendererDim.height = Math.max(rendererDim.height, child.getPreferredSize().height);
            cnt++;
        }
        return rendererDim;
    }


    public boolean isHeaderShowing()
    {
        return true;
    }


    public IFTableColumn getDraggingColumn()
    {
        return draggingColumn;
    }


    public IFTable getColumnModel()
    {
        return columnModel;
    }


    public IFTableColumnModel getHeaderModel()
    {
        return headerModel;
    }
    public void updateHeader()
    {
        layoutColumnRenderers();
        revalidate();
        repaint();
    }

    /**
     * Moves the listener registration from the old model to the new one. Passing the current model
     * again does nothing.
     */
    public void setHeaderModel(IFTableColumnModel newModel)
    {
        if (newModel != headerModel) {
            if (headerModel != null)
                headerModel.removeColumnModelListener(this);
            headerModel = newModel;
            if (newModel != null) {
                headerHeight = headerModel.getOriginX();
                newModel.addColumnModelListener(this);
            } else
                headerHeight = 0;
            
            // Only the height matters here; layoutColumnRenderers resets the spacer's full bounds
            // whenever a model is present.
            this.spacer.setSize(20, headerHeight);
            
            updateHeader();
        }
    }


    public void setDraggingColumn(IFTableColumn newDraggingColumn)
    {
        draggingColumn = newDraggingColumn;
    }

    public void setColumnModel(IFTable newColumnModel)
    {
        columnModel = newColumnModel;
    }

    public void updateUI()
    {
        super.updateUI();
        LookAndFeel.installColorsAndFont(this, "TableHeader.background", "TableHeader.foreground",
            "TableHeader.font");
    }

    protected transient int startX;

    protected transient IFTableColumn resizeColumn;

    protected transient boolean resizing;

    protected transient int currentX;

    protected transient int columnIndex;

    protected transient int columnWidth;

    protected transient boolean dragging;

    protected transient boolean armed = false;

    protected static final Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

    protected static final Cursor handCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

    public void componentHidden(ComponentEvent e)
    {
    }


    public void componentMoved(ComponentEvent e)
    {
    }


    /**
     * Recomputes renderer bounds after every resize.
     */
    public void componentResized(ComponentEvent e)
    {
        layoutColumnRenderers();
    }


    public void componentShown(ComponentEvent e)
    {
    }


    public void focusGained(FocusEvent e)
    {
    }


    public void focusLost(FocusEvent e)
    {
    }


    public void columnAdded(IFTableColumnModelEvent e)
    {
        if (getHeaderModel() == null)
            return;
        // The column is already in the header model at e.getIndex(). A blank JPanel takes its
        // place when it has no renderer, so child indices keep matching column indices.
        JComponent renderer = getHeaderModel().getColumn(e.getIndex()).getHeaderRenderer();
        add(renderer != null ? renderer : new JPanel(), e.getIndex() + 1);
        updateHeader();
    }


    public void columnMarginChanged(IFTableColumnModelEvent e)
    {
        updateHeader();
    }


    public void columnMoved(IFTableColumnModelEvent e)
    {
    }


    public void columnRemoved(IFTableColumnModelEvent e)
    {
        // index 0 is the spacer
        remove(e.getIndex() + 1);
        updateHeader();
    }


    public void columnSelectionChanged(IFTableColumnModelEvent e)
    {
        // A repaint is enough, because selection does not change renderer bounds.
        repaint();
    }


    public void columnSelectionCleared(IFTableColumnModelEvent e)
    {
    }


    public void mouseClicked(MouseEvent evt)
    {
        // The column index comes from the click's y position, the same way columnAtPoint resolves
        // it.
        int columnIndex = this.columnAtPoint(evt.getPoint());

        boolean ok = true;

        IFTableColumn aColumn = getColumnModel().getColumn(columnIndex);
        
        // Only sortable columns under strict validation ask first. Any dialog result other than 0
        // cancels the sort.
        if (aColumn != null && aColumn.isSortable() && getColumnModel().isStrictValidation())
        {
            String colName = getColumnModel().getColumn(columnIndex).getHeaderText();

            if (MessageBox.show(CoreBundle.getBundle(), getColumnModel(), "table.sort", "table.sort.ok", new String [] { colName }, 2) != 0)
            {
                ok = false;
            }
            
        }

        // The sort is toggled on the header model, although the column was looked up on the table.
        if (ok)
            headerModel.toggleSortMode(columnIndex);
    }


    public void mouseDragged(MouseEvent e)
    {
    }


    public void mouseEntered(MouseEvent e)
    {
    }


    public void mouseExited(MouseEvent e)
    {
    }


    public void mouseMoved(MouseEvent e)
    {
    }


    public void mousePressed(MouseEvent e)
    {
    }


    public void mouseReleased(MouseEvent e)
    {
        
    }

}
