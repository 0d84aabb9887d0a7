package com.calbetra.swing.table;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;
import com.calbetra.util.Alert;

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

/** TableHeaderPanel is a header renderer for IFTable objects
 *
 */
public class TableHeaderPanel extends JPanel implements IFTableColumnModelListener,MouseListener,MouseMotionListener,FocusListener,ComponentListener
{

	// holds reference to our model
	TableColumnModel headerModel		= null;
	// holds the currently selected column
	IFTableColumn selectedColumn		= null;
	// hold the Table
	IFTable headerUI			= null;
	// true if user is being resized
	boolean resizing			= false;

	// height of the header
	protected int headerHeight= 1;

	// the distance we have dragged
	protected transient int draggedDistance;

	// dragged column
	protected transient IFTableColumn draggedColumn;

	// dragging column
	protected transient boolean draggingColumn;

	// rollover column
	protected transient int rolloverColumn;

	// resizing width
	protected transient int resizingWidth;

	// to see which column to resize (horizontal reordering)
	protected transient int resizingColumnIndex;

	// if a column has been selected
	protected transient boolean columnSelected;

	protected transient boolean sortingEnabled= false;

	protected static final Cursor defaultCursor= Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	protected static final Cursor resizeCursor= Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

	/** JPanel used to fill space **/
	JComponent filler;

/**
 * Create a new IFTableHeaderPanel consistin of JLabel objects
 * instances.
 */
public TableHeaderPanel()
{
	// With no layout manager, layoutHeaderRenderers places every child by setBounds. The filler is
	// added first so it stays at child index 0.
	super(null) ; //NOTE: we'll always set the layout

	filler = new JPanel();
	// The filler height is a placeholder until setHeaderModel sets it to the model's start offset.
	filler.setSize(20,1);
	filler.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	add(filler);

	addComponentListener(this);
	addMouseListener(this);
	addMouseMotionListener(this);
	addFocusListener(this);
	updateUI();
}

/**
 * Creates a new TableHeaderPanel object
 * @param headerModel the model that holds information about the columns
 * @param theUI The UI object that is paired with this renderer
 */
public TableHeaderPanel(TableColumnModel headerModel,IFTable theUI)
{
	super(null); //NOTE: we'll always set the layout

	// The filler must exist before setHeaderModel, which resizes it and lays out the header.
	filler = new JPanel();
	filler.setSize(20,1);
	filler.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	add(filler);
	// a header made once the table has its columns shows their titles as well
	for (int i = 0; i < headerModel.getColumnCount(); i++)
		if (headerModel.getColumn(i).getHeaderRenderer() != null)
			add(headerModel.getColumn(i).getHeaderRenderer());

	setHeaderModel(headerModel);
	setHeaderUI(theUI);

	addComponentListener(this);
	addMouseListener(this);
	addMouseMotionListener(this);
	addFocusListener(this);
	updateUI();
}



/**
* Layout all the existing column headers
* This is done by running through them and making
 * the appropriate column renderer visible with the
 * right size.
*/
public void layoutHeaderRenderers()
{
	// get our size
	Dimension size = getSize();

	if (getHeaderModel() == null)
		return;

	// Headers stand side by side after the filler, each as wide as its column plus the spacing,
	// the slots the model's getColumnIndexAtX hit-tests.
	Rectangle rect = new Rectangle(getHeaderModel().getStartX(),0,0,size.height);

	// position the filler
	filler.setBounds(0,0,getHeaderModel().getStartX(),size.height);

	// used to hold inter component offsets
	int i = 0;
	IFTableColumn column;

	int inter_component = getHeaderModel().getColumnSpacing();
	JComponent render = null;


	Enumeration columns = getHeaderModel().getColumns();
	while(columns.hasMoreElements())
	{
		column = (IFTableColumn)columns.nextElement();

		// set horizontal dimensions
		rect.width = column.getWidth() + inter_component;

		render = column.getHeaderRenderer();
		// Columns without a renderer still advance x, so later headers keep their positions.
		if (render != null)
			render.setBounds(rect);
		rect.x += rect.width;
		i++;
	}
}

/** Gets called when a column has been added. Adds the header
 *  renderer of the new column to this panel
 */
public void columnAdded(IFTableColumnModelEvent e)
{
	// may happen if we set the header model
	if (getHeaderModel() == null)
		return;


	// The new column's renderer is appended after the filler. Columns without a renderer add no
	// child.
	JComponent component = getHeaderModel().getColumn(e.getIndex()).getHeaderRenderer();
	// add to the list
	if (component != null)
		add(component);

	refreshHeader();
}


/**
* Returns the header column index at the point p. If not found,
* returns -1
* @param p A point somewhere in this header
*/
public int columnAtPoint(Point p)
{
	if (getHeaderModel() == null)
		return -1;

	// Only the x coordinate is passed to the model's lookup.
	return getHeaderModel().getColumnIndexAtX(p.x);
}

/** Gets called when a column has been removed. Refreshes the header
 */
public void columnRemoved(IFTableColumnModelEvent e)
{
	refreshHeader();
}

public void columnMoved(IFTableColumnModelEvent e)
{
	// the moved column keeps its header; the layout follows the model's new order
	refreshHeader();
}

public void columnMarginChanged(IFTableColumnModelEvent e)
{
	// A margin change only repaints; it does not lay out the header again.
	repaint();
}

/** called when a column selection has changed **/
public void columnSelectionChanged(IFTableColumnModelEvent e)
{

}

/** called when a column selection has been cleared **/
public void columnSelectionCleared(IFTableColumnModelEvent e)
{

}

public void componentHidden(ComponentEvent e)
{
}

public void componentMoved(ComponentEvent e)
{
}

public void componentResized(ComponentEvent e)
{
	// re-layout our components
	layoutHeaderRenderers();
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
/**
 * Accessor for the HeaderModel property.
 *
 * @return the HeaderModel property.
 * @see #setHeaderModel
 */
public TableColumnModel getHeaderModel()
{
	return headerModel;
}

/**
* Returns the rectangle that renders the column headers at
* column i. If the i does not exist, or no headers are displayed,
* a new clear rectangle is returned
*/
public Rectangle getHeaderRect(int index)
{
	TableColumnModel theModel = getHeaderModel();
	if (theModel == null)
		return new Rectangle();

	// An unknown index or a missing model yields an empty rectangle rather than an exception.
	if (index < 0 || index >= theModel.getColumnCount())
		return new Rectangle();

	// used to hold inter component offsets
	int i = 0;
	int y_offset = 0;
	IFTableColumn column;

	// Offsets here accumulate from 0. For example, with spacing 2 and heights 15 and 25, index 1
	// starts at y 17 with height 27.
	int inter_component = getHeaderModel().getColumnSpacing();


	Enumeration columns = getHeaderModel().getColumns();
	while(columns.hasMoreElements())
	{
		column = (IFTableColumn)columns.nextElement();
		if (i == index)
			return new Rectangle(0,y_offset,getHeaderModel().getMaxColumnWidth(),column.getHeight() + inter_component);

		y_offset += column.getHeight() + inter_component;
		i++;
	}

	return new Rectangle();
}


/**
* Returns the table's preferred height or, if larger, the maximum
* preferred height of the header renderers.
* The preferred width is the maximum column width of the header model
*/
@Override
public Dimension getPreferredSize()
{
	IFTable theUI = getHeaderUI();
	TableColumnModel theModel = getHeaderModel();

	// Until both a table and a model are set, JPanel's own preferred size is used.
	if (theUI == null || theModel == null)
		return super.getPreferredSize();
	// get the table's preferred size
	Dimension table_pref = theUI.getPreferredSize();
	// create a new dimension
	Dimension pref = new Dimension();

	// width can change
	pref.height = table_pref.height;
	pref.width = getHeaderModel().getMaxColumnWidth();

	int i = 0;
	JComponent render;
	Enumeration columns = theModel.getColumns();
	while(columns.hasMoreElements())
	{
		render = ((IFTableColumn)columns.nextElement()).getHeaderRenderer();
		// prefer the cells maximum height
		if (render != null)
			pref.height = Math.max(pref.height,render.getPreferredSize().height);

		i++;
	}

	return pref;
}

/**
 * Accessor for the reorderingAllowed property.
 *
 * @return the reorderingAllowed property.
 */
public boolean getReorderingAllowed()
{
	return true;
}


public IFTableColumn getSelectedColumn()
{
	return selectedColumn;
}



/**
* returns the UI this panel is paired to
*/
public IFTable getHeaderUI()
{
	return headerUI;
}

/**
 * Invoked when the mouse button has been clicked (pressed
 * and released) on a component.
 * Sorts by the clicked column, after asking the user if the table requires it.
 * @param e the MouseEvent
 */
public void mouseClicked(MouseEvent e)
{
	int columnIndex = columnAtPoint(e.getPoint());
	boolean sort = true;
	IFTableColumn column = getHeaderUI().getTableColumn(columnIndex);
	// Confirmation is asked only for a sortable column when the table requires it. In every other
	// case the click sorts immediately.
	if (column != null && column.isSortable() && getHeaderUI().isSortConfirmationRequired())
	{
		String headerText = getHeaderUI().getTableColumn(columnIndex).getHeaderText();
		// Sorting proceeds only if the dialog returns 0, the first option.
		sort = Alert.showKeyedDialogWithButtonIndex(CoreMessages.getBundle(), getHeaderUI(), "table.sort", "table.sort.ok",
			new String[]{headerText}, 2) == 0;
	}
	if (sort)
		headerModel.toggleSort(columnIndex);
}
/**
 * Invoked when a mouse button is pressed on a component and then
 * dragged.  MOUSE_DRAGGED events will continue to be delivered to
 * the component where the first originated until the mouse button is
 * released (regardless of whether the mouse position is within the
 * bounds of the component).
 * @param e the MouseEvent
 */
public void mouseDragged(MouseEvent e)
{
}


/**
 * Invoked when the mouse has been moved on a component
 * (with no buttons no down).
 * @param e the MouseEvent
 */
public void mouseMoved(MouseEvent e)
{
}


public void mouseEntered(MouseEvent e)
{

}
/**
 * Invoked when the mouse exits a component.
 * @param e the MouseEvent
 */
public void mouseExited(MouseEvent e)
{
}


/**
 * Invoked when a mouse button has been pressed on a component.
 * @param e the MouseEvent
 */
public void mousePressed(MouseEvent e)
{
}


/**
 * Invoked when a mouse button has been released on a component.
 * @param e the MouseEvent
 */
public void mouseReleased(MouseEvent e)
{
}


/**
 * Lays out the header renderers again and repaints the header.
 */
public void refreshHeader()
{
	layoutHeaderRenderers();
	// The renderers are placed first, then revalidate and repaint show the new bounds.
	revalidate();
	repaint();
}

/**
 * Accessor for the property headerModel
 *
 * @param theNewModel the new HeaderModel property.
 * @see #getHeaderModel
 */
public void setHeaderModel(TableColumnModel theNewModel)
{
	// Register to listen for modifications.
	if (theNewModel != headerModel)
	{
		// The panel stops listening to the old model before listening to the new one, so it never
		// reacts to a model it no longer shows. Setting the same model again does nothing, which
		// avoids registering twice.
		if (headerModel != null)
		{
			headerModel.removeColumnModelListener(this);
		}

		headerModel = theNewModel;
		if (headerModel != null)
		{
			// The header height follows the model's start offset and sizes the filler; without a
			// model it is 0.
			headerHeight = headerModel.getStartX();
			headerModel.addColumnModelListener(this);
		}
		else
			headerHeight = 0;

		filler.setSize(20,headerHeight);
		refreshHeader();
	}
}


public void setSelectedColumn(IFTableColumn theNewValue)
{
	selectedColumn = theNewValue;
}


/**
 * Associates this TableHeader with an IFTable.
 *
 * @param t the IFTable associated
 */
public void setHeaderUI(IFTable t)
{
	headerUI = t;
}

/**
 * Installs the table header colors and font supplied by the
 * current {@link LookAndFeel}.
 */
@Override
public void updateUI()
{
	super.updateUI();
	// The table header look and feel keys, not the panel keys, supply the colors and font.
	LookAndFeel.installColorsAndFont(this,
		"TableHeader.background",
		"TableHeader.foreground",
		"TableHeader.font");
}

}
