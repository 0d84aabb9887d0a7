/*
 * Draws a row of column headers above an IFTable on a panel with no layout manager, placing each
 * column's header renderer by hand after a filler panel that covers the left start offset of the
 * column model. The header listens to its TableColumnModel, so added, removed and moved columns
 * re-run the layout, and it also re-runs the layout when it is resized itself. Dragging a column
 * boundary resizes the column: mousePressed records the column and its start width, mouseDragged
 * applies the summed mouse movement, and mouseReleased ends the column update and fires a column
 * change. A click toggles sorting instead, after a confirmation dialog for sortable columns in a
 * compact table.
 */
package com.calbetra.swing.table;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;
import com.calbetra.util.Alert;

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

public class IFTableHeader extends JPanel
    implements IFTableColumnModelListener, MouseListener, MouseMotionListener, 
							   FocusListener, ComponentListener {
    public IFTableHeader() {
	// A null layout is passed because layoutHeaders sets every child's bounds itself.
	super(null);
	fillerPanel = new JPanel();
	// The filler starts 1 pixel wide; layoutHeaders later sizes it to the model's start x and the
	// header height.
	fillerPanel.setSize(1, 20);
	fillerPanel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	add(fillerPanel);
	addComponentListener(this);
	addMouseListener(this);
	addMouseMotionListener(this);
	addFocusListener(this);
	// updateUI runs last so the look-and-feel header colours and font are installed on the
	// finished panel.
	updateUI();
    }

    public IFTableHeader(TableColumnModel columnModel, IFTable table) {
	super(null);
	fillerPanel = new JPanel();
	fillerPanel.setSize(1, 20);
	fillerPanel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	add(fillerPanel);
	// setColumnModel registers this header as a listener on the model and lays out the headers
	// right away.
	setColumnModel(columnModel);
	setTable(table);
	setResizingEnabled(true);
	addComponentListener(this);
	addMouseListener(this);
	addMouseMotionListener(this);
	addFocusListener(this);
	updateUI();
    }
    
    public void layoutHeaders() {
	Dimension size = getSize();
	// Without a model nothing is placed, so the headers keep their current bounds.
	if (getColumnModel() == null)
	    return;
	// The header height is the tallest preferred height among all children, the filler included,
	// so every header gets the same height.
	int max = 0;
	for (int i = 0 ; i < getComponentCount() ; i++)
	    max = Math.max(max, getComponent(i).getPreferredSize().height);
	// Headers are placed from the model's start x; layoutColumns fills in the width of each
	// column.
	Rectangle bounds = new Rectangle(getColumnModel().getStartX(), 0, 
					 size.width, max);
	fillerPanel.setBounds(0, 0, getColumnModel().getStartX(), max);
	layoutColumns(bounds);
    }

    /** layout the header components to their natural sizes added at
	startX of the dividor, height of tallest and widths from each
	columns width */
    protected void layoutColumns(Rectangle bounds) {
	int i = 0;
	IFTableColumn previous = null;
	Enumeration e = getColumnModel().getColumns();
	int cellSpacing = getColumnModel().getColumnSpacing();
	while (e.hasMoreElements()) {
	    IFTableColumn column = (IFTableColumn) e.nextElement();
	    // Each header covers its column's width plus the spacing, so a column 50 wide with spacing
	    // 2 takes 52 pixels and the next header starts 52 further right.
	    bounds.width = column.getWidth() + cellSpacing;
	    JComponent headerRenderer = column.getHeaderRenderer();
	    // A column without a header renderer still advances x, leaving a gap where its header
	    // would be.
	    if (headerRenderer != null) {
		headerRenderer.setBounds(bounds);
	    }
	    bounds.x += bounds.width;
	    i++;
	}
    }

    // ------------------------------------------------------
    // implementation of IFTableColumnModelListener inteface      
    // ------------------------------------------------------

    public void columnAdded(IFTableColumnModelEvent e) {
	if (getColumnModel() == null) {
	    return;
	}
	// Only the new column's header renderer is added as a child; layoutColumns only sets bounds,
	// so a renderer that is not added here is never shown.
	JComponent c = getColumnModel().getColumn(e.getColumnIndex()).getHeaderRenderer();
	if (c != null) {
	    add(c);
	}
	refresh();
    }


    /** return column index at point in table, or -1 if there is no
	column model or no column there. */
    public int columnAtPoint(Point point) {
	if (getColumnModel() == null)
	    return -1;
	// The model maps the x position to a column index, or -1 when no column is there.
	return getColumnModel().getColumnIndexAtX(point.x);
    }

    public void columnRemoved(IFTableColumnModelEvent e) {
	// Lays the remaining headers out again from the model.
	refresh();
    }

    public void columnMoved(IFTableColumnModelEvent e) {
	refresh();	// the moved column keeps its header; the layout follows the model's order
    }

    public void columnMarginChanged(IFTableColumnModelEvent e) {
	// A margin change only repaints; header bounds are not recomputed here.
	repaint();
    }

    public void columnSelectionChanged(IFTableColumnModelEvent e) { }

    // ------------------------------------------------------
    // implementation of ComponentListener inteface      
    // ------------------------------------------------------

    public void componentHidden(ComponentEvent e) { }

    public void componentMoved(ComponentEvent e) { }

    public void componentResized(ComponentEvent e) { 
	// Keeps the header bounds in step with the panel's new size.
	layoutHeaders();
    }

    public void componentShown(ComponentEvent e) { }

    // ------------------------------------------------------
    // implementation of FocusListener inteface      
    // ------------------------------------------------------

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
    }

    public TableColumnModel getColumnModel() {
	return columnModel;
    }

    /** @return the Rectangle describing the bounds for the
	column at index */
    public Rectangle getColumnRect(int index) {
	TableColumnModel tcm = getColumnModel();
	// Out-of-range indexes and a missing model give an empty rectangle rather than an exception.
	if (tcm == null || index < 0 || index >= tcm.getColumnCount())
	    return new Rectangle();
	// x is summed from 0: for widths 50 and 80 with spacing 2, index 1 gives x 52 and width 82, at
	// the full header height.
	int x = 0;
	int i = 0;
	int cellSpacing = getColumnModel().getColumnSpacing();
	Enumeration e = getColumnModel().getColumns();
	while (e.hasMoreElements()) {
	    IFTableColumn column = (IFTableColumn) e.nextElement();
	    if (i == index) {
		return new Rectangle(x, 0, column.getWidth() + cellSpacing, 
				     getSize().height);
	    }
	    x += column.getWidth() + cellSpacing;
	    i++;
	}
	return new Rectangle();
    }

    @Override
    public Dimension getPreferredSize() {
	IFTable table = getTable();
	TableColumnModel tcm = getColumnModel();
	if (table == null || tcm == null)
	    return super.getPreferredSize();
	// The width follows the table's preferred width so the header lines up with the table; the
	// height is the tallest header renderer's preferred height, or 0 when there is none.
	Dimension tableDim = table.getPreferredSize();
	Dimension size = new Dimension();
	size.width = tableDim.width;
	int i = 0;
	Enumeration e = tcm.getColumns();
	while (e.hasMoreElements()) {
	    IFTableColumn column = (IFTableColumn) e.nextElement();
	    Component headerRenderer = column.getHeaderRenderer();
	    if (headerRenderer != null)
		size.height = Math.max(size.height, 
				       headerRenderer.getPreferredSize().height);
	    i++;
	}
	return size;
    }

    public IFTableColumn getSelectedColumn() {
	return selectedColumn;
    }

    /** return the index immediately to the left of the boundary at
	point or -1 if not within 3 pixels of a boundary.  If in the
	left portion, return -1.  If exactly between columns, return the
	column to the left.  */
    private int resizeBoundaryAt(Point point) {
	if (getColumnModel() == null)
	    return -1;
	// The boundary zone reaches 3 pixels to each side of a boundary, 6 pixels wide in all.
	int slop = 3;		
	int index = 0;
	// The zone starts centred on the model's start x and moves right by one column width plus
	// spacing per column, so it sits on the right edge of each column in turn.
	Rectangle bounds = new Rectangle(getColumnModel().getStartX() - slop, 0, 
					 slop * 2, getSize().height);
	int cellSpacing = getColumnModel().getColumnSpacing();
	Enumeration e = getColumnModel().getColumns();
	while (e.hasMoreElements()) {
	    IFTableColumn column = (IFTableColumn) e.nextElement();
	    bounds.x += (column.getWidth() + cellSpacing);
	    // Once the zone lies past the point, no later boundary can match; for start x 20, width 50
	    // and spacing 2 the first zone spans x 69 to 74, so x 70 gives index 0 and x 40 gives -1.
	    if (bounds.x > point.x)
		return -1;
	    if (bounds.contains(point))
		return index;
	    index++;
	}
	return -1;
    }

    public IFTable getTable() {
	return table;
    }

    // ------------------------------------------------------
    // implementation of MouseListener inteface
    // ------------------------------------------------------
    public void mouseClicked(MouseEvent e) {
	int column = columnAtPoint(e.getPoint());
	boolean doit = true;
	IFTableColumn tc = getTable().getColumn(column);
	// Sorting a compact table is confirmed first: the dialog shows the column's header text, and
	// only the first button (response 0) lets the sort go ahead.
	if (tc != null && tc.isSortable() && getTable().isCompact()) {
	    String columnName = getTable().getColumn(column).getHeaderText();
	    int response = Alert.showKeyedDialogWithButtonIndex(CoreMessages.getBundle(), 
						getTable(), "table.sort", 
								    "table.sort.ok", 
								    new String[] {
									columnName
								    }, 2);
							 
	    
	    doit = (response == 0);
	}
	// The sort toggles only when the model allows header clicks, whatever the dialog returned.
	if (doit && columnModel.isHeaderClicksEnabled()) 
	    columnModel.toggleSort(column);
    }
    
    protected transient int lastX;
    protected transient boolean dragging;
    public void mouseDragged(MouseEvent e) {
	// Dragging is cleared on the first motion event, whether or not a resize is running.
	dragging = false;
	
	int x = e.getX();
	// Events with no horizontal change are skipped, so lastX stays at the last x that was acted
	// on.
	if (x == lastX) 
	    return;
	if (resizing) {
	    // The delta is summed from the press position, so the width is always startWidth plus the
	    // total movement; dragging 15 pixels left on a 100-wide column gives 85.
	    widthDelta += (x - lastX);
	    int newWidth = startWidth + widthDelta;
	    resizingColumn.setWidth(newWidth);
	    layoutHeaders();
	    revalidate();
	    repaint();
	    // The table itself is laid out again during the drag only when resizeTableWithHeader is
	    // set.
	    if (resizeTableWithHeader) {
		table.revalidate();
		table.repaint();
	    }
	} 
	lastX = x;
    }
  
    public void mouseEntered(MouseEvent e) { }
  
    public void mouseExited(MouseEvent e) { }
  
    public void mouseMoved(MouseEvent e) {
	// Over a boundary zone the cursor becomes the east-west resize cursor, elsewhere the default
	// one; setCursor runs only when the cursor actually changes.
	int i = resizeBoundaryAt(e.getPoint());
	if (i != -1) {
	    if (getCursor() != resizeCursor)
		setCursor(resizeCursor);
	}
	else
	    if (getCursor() != defaultCursor)
		setCursor(defaultCursor);
    }
  
    // ------------state during resize of column
    
    protected transient int resizingIndex;
    protected transient IFTableColumn resizingColumn;
    protected transient boolean resizing;
    protected transient int startWidth;
    protected transient int widthDelta;

    /** mouse pressed, initialize state for possible resize or dragging a column. */
    protected transient boolean pressed = false;
    public void mousePressed(MouseEvent e) {
	// A second press before a release is ignored, which keeps the resize state of the first press.
	if (pressed) 
	    return;
	pressed = true;
	TableColumnModel cm = getColumnModel();
	// The state is reset first so that a press which starts no resize leaves nothing of the
	// previous one behind.
	resizing = false;
	dragging = true;
	resizingIndex = -1;
	resizingColumn = null;

	Point point = e.getPoint();

	// A press outside every column starts no resize.
	if (cm == null || cm.getColumnIndexAtX(point.x) == -1)
	    return;
	
	int i = resizeBoundaryAt(point);
	if (getResizingEnabled() && i != -1) {
	    resizingColumn = cm.getColumn(i);
	    // A column that is not resizable is dropped and no resize starts; for a resizable one the
	    // width at press time and lastX are recorded, and beginUpdate opens the column's update,
	    // which mouseReleased closes.
	    if (resizingColumn.getResizable()) {
		resizing = true;
		dragging = false;
		resizingIndex = i;
		startWidth = resizingColumn.getWidth();
		widthDelta = 0;
		setSelectedColumn(resizingColumn);
		lastX = point.x;
		resizingColumn.beginUpdate();
 	    }
	    else {
		resizingColumn = null;
	    }
	}
    }
  
  /** mouse released, stops resizing and notifies the column model of
      the resized column */
    public void mouseReleased(MouseEvent e) {
	pressed = false;
	if (resizing) {
	    resizing = false;
	    setSelectedColumn(null);
	    // The dragged width is read, the column is set back to its start width before endUpdate,
	    // and the dragged width is applied after it; the model then fires a change for the resized
	    // index.
	    int width = resizingColumn.getWidth();
	    resizingColumn.setWidth(startWidth);
	    resizingColumn.endUpdate();
	    resizingColumn.setWidth(width);
	    startWidth = 0;
	    columnModel.fireColumnChanged(resizingIndex);
	}
	else if (dragging) {
	    dragging = false;
	}
	repaint();
	// The table is repainted after every release so its cells match the header widths.
	if (table != null) 
	    table.repaint();
	// The resize state is cleared for the next press.
	resizingIndex = -1;
	resizingColumn = null;
    }

    public void refresh() {
	layoutHeaders();
	revalidate();
	repaint();
    }


    /** set the column model containing options and data shared by all
	the column headers. */
    public void setColumnModel(TableColumnModel cm) {
	// Setting the same model again does nothing; otherwise the old model stops notifying this
	// header before the new one starts, so only one model drives it at a time.
	if (cm != columnModel) {
	    if (columnModel != null)
		columnModel.removeColumnModelListener(this);
	    columnModel = cm;
	    if (columnModel != null) {
		// totalWidth and the filler width take the model's start x, or 0 when there is no model.
		totalWidth = columnModel.getStartX();
		columnModel.addColumnModelListener(this);
	    }
	    else
		totalWidth = 0;
	    fillerPanel.setSize(totalWidth, 20);
	    refresh();
	}
    }

    /** Sets to the column passed */
    public void setSelectedColumn(IFTableColumn selectedColumn) {
	this.selectedColumn = selectedColumn;
    }
      
    /** set the table associated with the header. */
    public void setTable(IFTable table) {
	this.table = table;
    }
    @Override
    public void updateUI() {
	super.updateUI();
	// Colours and font come from the look-and-feel TableHeader keys and are applied again whenever
	// the look and feel changes.
	LookAndFeel.installColorsAndFont(this, "TableHeader.background",
				         "TableHeader.foreground",
				         "TableHeader.font");
    }
    public void columnSelectionCleared(IFTableColumnModelEvent e) {
	;
    }
    public boolean getResizingEnabled() {
	return this.resizingEnabled;
    }
    public void setResizingEnabled(boolean resizeEnabled) {
	this.resizingEnabled = resizeEnabled;
    }
    TableColumnModel columnModel = null;
    IFTableColumn selectedColumn = null;
    IFTable table = null;
    /**
     * When true, dragging a column boundary also revalidates and repaints the table.
     */
    boolean resizeTableWithHeader = false;
    private boolean resizingEnabled = true;
    protected int totalWidth = 1;
    JComponent fillerPanel = null;
    protected static final Cursor defaultCursor = 
        Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    protected static final Cursor resizeCursor = 
        Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

}
