/*
 * A read-only table model that shows a filtered and optionally expanded subset of the rows of a
 * source IFTableModel. init parses the filter, registers this view as a listener on the source,
 * collects the child elements as columns and builds the row mapping. The rows vector maps each
 * view row to a source row index, and an expand handler can repeat one source row several times.
 * Every source event, and each resume, rebuilds that mapping, notifies the columns, then fires an
 * update to this view's own listeners. Editing methods do nothing or return false.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFIteration;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelListener;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.EditableTableModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class View2 extends DomNode implements AttributeNames, DynamicElement, EditableTableModel, IFTableModelListener, IFIteration {
	public static final String VIEW_TAG = "view";
	
	// a list of the columns in this View
	private Vector columns;
	// a list of the rows in this View
	private Vector rows = new Vector();
	/** Listeners of the view as a table model (IFTableModelListener). */
	protected EventListenerList listenerList = new EventListenerList();
	/**
	 * Optional handler: getCount(sourceRow) gives how many view rows a passing source row
	 * produces. When null, each passing row produces one view row.
	 */
	private ExpandHandler rowFunction;
	// the "base model" - the view filters rows from this table model
	private IFTableModel model;
	// the row currently being iterated (-1 for no current value)
	private int currentIndex = -1;
	/**
	 * When null, every source row passes the filter.
	 */
	private IFExpression filterExpression = null;
	/**
	 * While true, all four source event handlers return at once; resume performs a single rebuild
	 * afterwards.
	 */
	private boolean suspended = false;
	
	/**
	 * Set from overflow-limit in init; this class only stores and returns it.
	 */
	private int minimumRowCount = 0;
	
	public View2(Element element) {
		super(element);
	}
	
	public void addModelListener(IFTableModelListener l) {
		listenerList.add(IFTableModelListener.class, l);
	}
	
	public void removeModelListener(IFTableModelListener l) {
		listenerList.remove(IFTableModelListener.class, l);
	}

	public boolean isLazy() {
		return false;
	}
	
	public void updateLazy() {}
	
	public boolean addRowBefore(int viewRow) {
		return false;
	}
	
	protected void fireRowsInserted(int first, int last) {
		Object[] listeners = listenerList.getListenerList();
        IFTableModelEvent e = null;
		
        // EventListenerList stores alternating class and listener entries, hence the step of 2 and
        // the listener at i+1.
        for (int i = 0; i <= listeners.length - 2; i += 2) {
            if (listeners[i] == IFTableModelListener.class) {
                // created lazily
				if(e == null)
                    e = new IFTableModelEvent(this, first, last);
                ((IFTableModelListener)listeners[i+1]).rowsInserted(e);
            }
        }		
	}
	
	/**
	 * Each listener receives this event through its rowsDeleted method, with the column carried in
	 * the event. The handlers in this class pass -1 for all three arguments.
	 */
	public void fireCellsUpdated(int first, int last, int column) {
		Object[] listeners = listenerList.getListenerList();
        IFTableModelEvent e = null;
		
        for (int i = 0; i <= listeners.length - 2; i += 2) {
            if (listeners[i] == IFTableModelListener.class) {
                // created lazily
				if(e == null)
                    e = new IFTableModelEvent(this, first, last, column);
                ((IFTableModelListener)listeners[i+1]).rowsDeleted(e);
            }
        }		
	}	
	
	protected void fireRowsDeleted(int first, int last) {
		Object[] listeners = listenerList.getListenerList();
        IFTableModelEvent e = null;
		
        for (int i = 0; i <= listeners.length - 2; i += 2) {
            if (listeners[i] == IFTableModelListener.class) {
                // created lazily				
				if(e == null)
                    e = new IFTableModelEvent(this, first, last);
                ((IFTableModelListener)listeners[i+1]).tableChanged(e);
            }
        }		
	}
	
	protected void fireRowsUpdated(int first, int last) {
		Object[] listeners = listenerList.getListenerList();
        IFTableModelEvent e = null;
		
        for (int i = 0; i <= listeners.length - 2; i += 2) {
            if (listeners[i] == IFTableModelListener.class) {
				// created lazily				
                if(e == null)
                    e = new IFTableModelEvent(this, first, last);
                ((IFTableModelListener)listeners[i+1]).rowsUpdated(e);
            }
        }
	}	
		
	public int getColumnCount() {
		return columns.size();
	}
	
	/**
	 * Compares the instance name of each column node. Returns -1 for a null name or no match.
	 */
	public int getColumnIndex(String s) {
		if(s != null) {
			for(int i = 0; i < columns.size(); i ++ ) {
				if(s.equals(((IFAbstractNode)getColumn(i)).getInstanceName()))
					return i;
			}
			return -1;
		}
		return -1;
	}
	
	public Object getColumnTotal(int column) {
		return null;
	}
		
	public int getMinimumRowCount(){
		return minimumRowCount;
	}
	
	public void setMinimumRowCount(int minimumRowCount) {
		this.minimumRowCount = minimumRowCount;
	}
	
	public int getRowCount() {
		return rows.size();
	}
	
	public Object getValue(int row, int column) {
		// A row past the filtered count returns null unless Log category 16 is enabled, in which
		// case the column is asked anyway.
		if(row >= rows.size() && ! Log.isCategoryEnabled(16))
			return null;
		return getColumn(column).getDisplayValue(row);
	}
	
	public boolean moveRow(int from, int to) {
		return false;
	}
	
	public boolean moveRowChecked(int from, int to, boolean undoable) {
		return moveRow(from, to);
	}
	
	public void setLazy(boolean b) {}
	
	public boolean removeRow(int row) { 
		return false;
	}
	
	/**
	 * Passes the offset on to every column.
	 */
	public void setOverflowStartIndex(int o) {
		for(int i = 0; i < getColumnCount(); i ++)
			getColumn(i).setOverflowStartIndex(o);
	}
	
	public void setValue(int row, int column, Object value) {}

	public void setImported(int row, int column, boolean imported) {}
	
	public void setOverridden(int row, int column, boolean overridden) {}
	
	public void setEnabled(int row, int column, boolean enabled) {}
	
    public IFList getColumn(int i){
        return (IFList)columns.elementAt(i);
    }
	
	@Override
	public void init() {
		// The filter is parsed once, with this view given to the parser, and evaluated for each
		// source row in rebuildRows.
		if(hasAttribute(FILTER_ATTR))
			filterExpression =
				new ExpressionParser(getModel(), this).parse(getAttribute(FILTER_ATTR), false);
				
		// add the model as a TableModelListener
		model = (IFTableModel)getModel().findElement(getAttribute(SOURCE_ATTR));
		model.addModelListener(this);
		
		// initialize the columns
		columns = new Vector();
		// The handler is created after the source model is set and before the columns are filled.
		if(hasAttribute(FILTER_FUNCTION_ATTR))
			rowFunction = createRowFunction(getAttribute(FILTER_FUNCTION_ATTR), getAttribute(FILTER_FUNCTION_PARAMS_ATTR));
		
		// Every element child becomes a column, in document order. notifyColumns later casts each
		// one to ViewColumnNode.
		NodeList children = element.getChildNodes();
        Enumeration enumeration = new ElementChildEnumeration(children);
        
        while(enumeration.hasMoreElements()) {
			IFAbstractNode n = (IFAbstractNode)enumeration.nextElement();
			
			// add as column
            columns.addElement(n);
		}
		
		if(hasAttribute(OVERFLOW_LIMIT_ATTR))
			minimumRowCount = getIntAttribute(OVERFLOW_LIMIT_ATTR);
			
		// The superclass init runs after the columns exist and before the first row mapping is
		// built.
		super.init();
		
		rebuildRows();
		addModelListener2((ModelListener)null);
	}

	public void cleanUp() {}
	public void connect() {}
	@Override
	public void disconnect() {}

	public Color getForeground(int row, int column) {
		return SystemColor.textText;
	}
	
	public int getWorkingRowCount() {
		return 0;
	}
	
	public boolean isSelfExtending() {
		return false;
	}
	
	/**
	 * A row is empty when every column value is null or "".
	 */
	public boolean rowEmpty(int row) {
		for(int i = 0; i < getColumnCount(); i++) {
			if(getValue(row, i) != null && !"".equals(getValue(row, i)))
				return false;			
		}
		return true;
	}
	
	@Override
	public boolean isEditable() {
		return false;
	}
	
	public boolean isEnabled(int row, int column) {
		return false;
	}

	/**
	 * Returns false for a column index out of range instead of throwing.
	 */
	public boolean isImported(int row, int col){
		if( col >= 0 && col < getColumnCount() )			
           	return getColumn(col).isImported(row) ;  
		return false;
	}

	public boolean isOverridden(int row, int col){
		if( col >= 0 && col < getColumnCount() )			
           	return getColumn(col).isOverridden(row) ;  
		return false;
	}

	public Color getBackground(int row) {
		return null;
	}

	public boolean isMandatory(int row, int col){
        if( col >= 0 && col < getColumnCount() )
            return getColumn(col).isMandatory(row) ;
      	return false;
	}

	public void setSelfExtending(boolean extendSelf) {}
	public String getNoteId() { return null; }
	public String getNotesId() { return null; }
	
	/**
	 * True only for the exact value "yes".
	 */
	public boolean skipMinEntries() {
		return "yes".equals(getAttribute(OVERFLOW_SKIP_TO_LIMIT_ATTR));
	}
    
    public void setContentShown(boolean b){}
    
    @Override
    public void addModelListener2(ModelListener list){}
    
    public boolean contentShown(){
        return true;
    }
    
	@Override
	public IFExpression getVisibilityExpression() {
		return null;
	}
	
	/**
	 * Rebuilds the mapping, passes the source event to the columns, then tells the view's
	 * listeners that all cells changed.
	 */
	public void rowsInserted(IFTableModelEvent ev) {
		if(suspended)
			return;
			
		rebuildRows();
		notifyColumns(ev);
		fireCellsUpdated(-1, -1, -1);
	}
	
	public void rowsDeleted(IFTableModelEvent ev) {
		if(suspended)
			return;	
	
		// When the mapping changed, the columns get a null event, as in tableChanged; otherwise
		// they get the original deletion event.
		if(rebuildRows())
			notifyColumns(null);
		else
			notifyColumns(ev);
			
		fireCellsUpdated(-1, -1, -1);
	}
	
	public void tableChanged(IFTableModelEvent ev) {
		if(suspended)
			return;
		
		rebuildRows();
		notifyColumns(null);
		fireCellsUpdated(-1, -1, -1);
	}
	
	public void rowsUpdated(IFTableModelEvent ev) {
		if(suspended)
			return;
			
		rebuildRows();
		notifyColumns(ev);
		fireCellsUpdated(-1, -1, -1);
	}
	
	public void suspend() {
		suspended = true;
	}
	
	/**
	 * Catches up on any source changes ignored while suspended by doing one full rebuild and
	 * notification.
	 */
	public void resume() {
		suspended = false;
		rebuildRows();
		notifyColumns(null);
		fireCellsUpdated(-1, -1, -1);
	}
	
	// calculate all filtered rows
	private boolean rebuildRows() {
		// A non-negative currentIndex means a rebuild is already running, for example when the
		// filter evaluation itself triggers an event. The nested call then returns false and
		// leaves rows untouched.
		if(currentIndex != -1) {
			return false;
		}
		
		Vector oldRows = rows;
		rows = new Vector();
		
		// if the view is filtered, the current row needs to change dynamically.
		try {
			// currentIndex is the loop variable, so getCurrentIndex reports the source row under
			// test while the filter and the handler run. The finally block below resets it to -1
			// even if evaluation throws.
			for(currentIndex = 0; currentIndex < model.getRowCount(); currentIndex ++) {
				if(filterExpression == null ||
					Boolean.TRUE.equals(filterExpression.eval())) {
					if(rowFunction != null) {
						for(int i = 0; i < rowFunction.getCount(currentIndex); i++)
							rows.addElement(new Integer(currentIndex));
					} else {
						rows.addElement(new Integer(currentIndex));
					}
				}
			}
		} finally {
			currentIndex = -1;
		}
		
		// Vector.equals compares element by element, so this is true only when the mapping
		// actually changed.
		return !oldRows.equals(rows);
	}
	
	private void notifyColumns(IFTableModelEvent ev) {
		// Every column must be a ViewColumnNode, otherwise this loop throws ClassCastException.
		for(Enumeration enumeration = columns.elements(); enumeration.hasMoreElements(); )
			((ViewColumnNode)enumeration.nextElement()).onModelChanged(ev);
	}
	
	public IFTableModel getModel2() {
		return model;
	}
	
	/**
	 * Looks the name up among the source model's columns, not this view's own columns.
	 */
	public IFList getColumnByName(String name) {
		if(model != null) {
			int col = model.getColumnIndex(name);
			if(col >= 0)
				return model.getColumn(col);
		}
		return null;
	}
	
	public int getCurrentIndex() {
		return currentIndex;
	}
	
	/**
	 * With rows [1, 1, 3], view row 1 maps to source row 1; an out-of-range row gives -1.
	 */
	public int getSourceRow(int row) {
		return row >= 0 && row < rows.size() ? ((Integer)rows.elementAt(row)).intValue() : -1;
	}
	
	/**
	 * Counts the earlier view rows that directly precede this one and hold the same source row.
	 * With rows [1, 1, 3], rows 0, 1 and 2 give 0, 1 and 0. Out of range gives -1.
	 */
	public int getRepeatCount(int row) {
		if(row >= 0 && row < rows.size()) {
			Object value = rows.elementAt(row);
			int i = row - 1, repeatCount = 0;
			while(i >= 0 && value.equals(rows.elementAt(i))) {
				repeatCount ++;
				i -- ;
			}
			return repeatCount;
		}
		return -1;
	}
	
	/**
	 * Loads the class by name, creates it through its no-argument constructor, and calls setup
	 * with this view and the params string. Any listed failure is logged and yields null, so the
	 * view falls back to one view row per passing source row.
	 */
	private ExpandHandler createRowFunction(String className, String params) {
		try {
			ExpandHandler r = (ExpandHandler)Class.forName(className).newInstance();
			r.setup(this, params);
			return r;
			
		} catch(ClassCastException e) {
			Log.error("View.createRowFunction ("+getInstanceName()+"): class is not a ViewRowProductionFunction: "+className);
			
		} catch (ClassNotFoundException cnfe) {
			Log.error("View.createRowFunction ("+getInstanceName()+"): class not found ("+className+")");
			
		} catch (InstantiationException e) {
			Log.errorThrowable(e);
		
		} catch(IllegalAccessException e) {
			Log.errorThrowable(e);
		}
		return null;
	}
		
	@Override
	public void beginVisit(NodeVisitor nv) {
		nv.visit(this);
	}
	
	public Object getImportedValue(int row, int column) {
		return null;
	}
	
	public void setImportedValue(int row, int col, Object o) {}

	@Override
	public void changeIdIndex(String oldId, String newId){
		super.changeIdIndex(oldId, newId);
		// Only the first occurrence of oldId followed by "_" is replaced, and the underscore is
		// kept. With oldId "tbl" and newId "sheet", "tbl_3" becomes "sheet_3".
		String source = getAttribute(SOURCE_ATTR);
		int index = source.indexOf(oldId+"_");
		if(index != -1){
			source = source.substring(0,index)+newId+source.substring(
				index+oldId.length(),source.length());
			
			setAttribute(SOURCE_ATTR,source);
		}
		String filter = getAttribute(FILTER_ATTR);
		// All occurrences in the filter are replaced. With oldId "a" and newId "bb", "a_1 + a_2"
		// first becomes "bb_1 + a_2" at index 0. The next search starts at 2, finds index 7, and
		// the result is "bb_1 + bb_2".
		if(filter.length() > 0){
            index = -newId.length(); // each search starts after the text inserted last
            while((index = filter.indexOf(oldId+"_", index + newId.length())) >= 0){
               filter = filter.substring(0,index)+newId+filter.substring(
                    index+oldId.length(),filter.length());
            }
            setAttribute(FILTER_ATTR,filter);
		}
	}
}
