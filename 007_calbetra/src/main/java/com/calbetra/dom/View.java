/*
 * Presents a read-only, filtered row view over another table model found by the source attribute,
 * and relays that model's changes to its own listeners. loadFromDOM parses the filter expression,
 * registers as a listener on the source, collects the child elements as columns and builds the row
 * index. Each later source event rebuilds the index through refreshRows, notifies the columns and
 * fires a rowsInserted event. The rows vector maps each view row to a source row, repeated when an
 * ExpandFunction asks for more than one copy. Editing methods are empty or return false.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.font.ErrorLog;
import com.calbetra.model.ChangeSource;
import com.calbetra.model.IFIteration;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.calbetra.dom.expressions.IFExpression;

/**
 * A view on an existing table model, filtered by an expression and optionally
 * expanded by a row function.
 * sourceRow is the row in the original source. If all rows are returned, that is the same as repeatIndex.
 * If only a subset per repeat is returned, then sourceRow keeps the original index.
 */

public class View extends XmlNode 
				 implements AttributeNames, DynamicElement, IFTableModel, IFTableModelListener, IFIteration{
	public static final String TAG_NAME = "view";
    /**
     * Child nodes of the view element in document order, built only by loadFromDOM; getColumn
     * casts entries to IFList and notifyColumns to ViewColumn, so every child must be both, and
     * the column methods need loadFromDOM to have run first.
     */
    private  Vector columns;
    /**
     * One Integer per view row holding its source row index; a source row repeats when the expand
     * function asks for more than one copy, for example [0,0,2].
     */
    private Vector rows = new Vector();
    /**
     * Null when no filter-function attribute is set or its class could not be created; refreshRows
     * then adds each accepted source row exactly once.
     */
    private ExpandFunction filterFunction;
    private IFTableModel sourceModel;
    /**
     * Holds the source row being tested while refreshRows runs and -1 otherwise, so -1 also marks
     * that no refresh is in progress.
     */
    private int currentIndex = -1;
    private IFExpression filterExpression = null;
    /**
     * While true, the four source-event handlers do nothing; resumeUpdates clears it and rebuilds.
     */
    private boolean updatesSuspended = false;
    
	private int minimumRowCount = 0;
    
	public View(Element element) {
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

	public void updateLazy() {
	}

	public boolean addRowBefore(int row) {
		return false;
	}
	
	/**
	 * The listener array alternates listener class and listener, so the loop steps by two and
	 * reads the listener at i+1; one event object is shared by all matching listeners.
	 */
	protected void fireRowsChanged(int start, int end) {
		Object[] listeners = listenerList.getListenerList();
		IFTableModelEvent dataUpdateEvent = null;
		// Process the listeners first to last, notifying
		// those that are interested in this event
		for(int i = 0; i <= listeners.length-2; i+=2) {
			if(listeners[i] == IFTableModelListener.class) {
				// Lazy-create the event instance
				if(dataUpdateEvent == null)
					dataUpdateEvent = new IFTableModelEvent(this, start, end);
				((IFTableModelListener)listeners[i+1]).rowsChanged(dataUpdateEvent);
			}
		}
	}

	/**
	 * Same pairwise walk as fireRowsChanged; every handler below calls this with -1 for start, end
	 * and row.
	 */
	protected void fireRowsInserted(int start, int end, int row) {
		Object[] listeners = listenerList.getListenerList();
		IFTableModelEvent rowsInsertedEvent = null;
		// Process the listeners first to last, notifying
		// those that are interested in this event
		for(int i = 0; i <= listeners.length-2; i+=2) 
			if(listeners[i] == IFTableModelListener.class) {
				if(rowsInsertedEvent == null)
					rowsInsertedEvent = new IFTableModelEvent(this, start, end, row);
				((IFTableModelListener)listeners[i+1]).rowsInserted(rowsInsertedEvent);
			}
	}
	
	protected void fireRowsRemoved(int start, int end) {
		Object[] listeners = listenerList.getListenerList();
		IFTableModelEvent rowsRemovedEvent = null;
		// Process the listeners first to last, notifying
		// those that are interested in this event
		for(int i = 0; i <= listeners.length-2; i+=2) 
			if(listeners[i] == IFTableModelListener.class) {
				if(rowsRemovedEvent == null)
					rowsRemovedEvent = new IFTableModelEvent(this, start, end);
				((IFTableModelListener)listeners[i+1]).rowsRemoved(rowsRemovedEvent);
			}
	}

	protected void fireRowsReplaced(int start, int end) {
		Object[] listeners = listenerList.getListenerList();
		IFTableModelEvent rowsReplacedEvent = null;
		// Process the listeners first to last, notifying
		// those that are interested in this event
		for(int i = 0; i <= listeners.length-2; i+=2) 
			if(listeners[i] == IFTableModelListener.class) {
				if(rowsReplacedEvent == null)
					rowsReplacedEvent = new IFTableModelEvent(this, start, end);
 				((IFTableModelListener)listeners[i+1]).rowsReplaced(rowsReplacedEvent);
			}
	}
	
	public int getColumnCount() {
		return columns.size();
	}

	public int getColumnIndex(String columnId) {
		if (columnId != null) {
			for (int i = 0; i < columns.size(); i++) {
				if (columnId.equals(((IFAbstractNode)getColumn(i)).getId())) {
					return i;
				}
			}
		}
		return -1;
	}
   

	public Object getColumnTotal(int col) {
		return null;
	}

	public int getMinimumRowCount() {
		return minimumRowCount;
	}

	public int getRowCount() {
		return rows.size();
	}

	/**
	 * Rows past the current row count return null without touching the column, unless ErrorLog
	 * level 16 is enabled, in which case the column is asked anyway.
	 */
	public Object getValue(int row, int col) {
		if (row >= rows.size() && !ErrorLog.isLevelEnabled(16)) {
			return null;
		}
		// The value is the column's display value at the same row index.
		IFList c = getColumn(col);
		return c.getDisplayValue(row);
	}

	public boolean moveRow(int fromIndex, int toIndex) {
		return false;
	}

	public boolean removeRow(int row) {
		return false;
	}

	public void setOverflowStartIndex(int value) {
		// Propagate to all cols
		for (int i = 0; i < getColumnCount(); i++) {
			getColumn(i).setOverflowStartIndex(value);
		}
	}

	public void setValue(int row, int col, Object value) {

	}

	public void setImported(int row, int col, boolean imported) {

	}

	public void setOverridden(int row, int col, boolean overridden) {

	}

	public void setMandatoryFlag(int row, int col, boolean mandatory) {

	}

	public IFList getColumn(int col) {
		return (IFList) columns.elementAt(col);
	}

	public void loadFromDOM() {
		// The filter is parsed with this View passed to the parser, and refreshRows evaluates it
		// once per source row.
		if(hasAttribute(AttributeNames.FILTER_ATTR)){
		    String filterExp = getAttribute(AttributeNames.FILTER_ATTR);
			ExpressionParser parser = new ExpressionParser(getModel(), this);
			filterExpression = parser.parse(filterExp, false);
		}
		// init the source-Model!
	    String sourceId = getAttribute(AttributeNames.SOURCE_ATTR);
	    // The source attribute must name a value container that is an IFTableModel, otherwise the
	    // cast fails; registering here routes source changes to the four handlers below.
	    this.sourceModel = (IFTableModel)getModel().getValueContainer(sourceId);
        sourceModel.addModelListener(this);
         
        /* init lists of tables */
    	columns = new Vector();
	    if (hasAttribute(AttributeNames.FILTER_FUNCTION_ATTR)) {
	        String rowProductionFunction = getAttribute(AttributeNames.FILTER_FUNCTION_ATTR);
	        String rowProductionFunctionParams = getAttribute(AttributeNames.FILTER_FUNCTION_PARAMS_ATTR);
	        filterFunction = createRowFunction(rowProductionFunction, rowProductionFunctionParams);
	    }
	    NodeList childNodes = element.getChildNodes();
		ChildNodeEnumeration en = new ChildNodeEnumeration(childNodes);
		IFAbstractNode child;
		while (en.hasMoreElements()) {
			child = (IFAbstractNode) en.nextElement();	
			columns.addElement(child);
		}
		
		// Without overflow-limit, minimumRowCount keeps its default of 0.
		if(hasAttribute(AttributeNames.OVERFLOW_LIMIT_ATTR)){
			this.minimumRowCount = getIntAttribute(AttributeNames.OVERFLOW_LIMIT_ATTR);
		}
	    
		
		super.loadFromDOM();
		
		// now fire to refresh...
		refreshRows();
		onModelChanged((ChangeSource)null);
	}

	public void cleanUp() {

	}

	public void connect() {

	}

	public void disconnect() {

	}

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
	 * A row counts as empty when each column value is null or the empty string; a view with no
	 * columns is always empty.
	 */
	public boolean rowEmpty(int row) {
		for (int i = 0; i < getColumnCount(); i++) {
			if (getValue(row, i) != null) {
				if (!"".equals(getValue(row, i))) {
					return false;
				}
			}
		}
		
		return true;
	}

	public boolean isEnabled() {
		return false;
	}

	public boolean isEnabled(int row, int col) {
		return false;
	}

	/**
	 * An out-of-range column yields false; the row index is passed to the column unchecked.
	 */
	public boolean isImported(int row, int column) {
		if (column >= 0 && column < this.getColumnCount()) {
			return this.getColumn(column).isImported(row);
		}
		else {
			return false;
		}
	}

	public boolean isOverridden(int row, int column) {
		if (column >= 0 && column < this.getColumnCount()) {
			return this.getColumn(column).isOverridden(row);
		}
		else {
			return false;
		}
	}

	public Color getBackground(int row) {
		return null;
	}

	public boolean isMandatory(int row, int column) {
		if (column >= 0 && column < this.getColumnCount()) {
			return this.getColumn(column).isMandatory(row);
		}
		else {
			return false;
		}
	}

	public void setSelfExtending(boolean value) {

	}

	public String getNoteId() {
		return null;	
	}

	public String getNotesId() {
		return null;
	}

	public boolean skipMinEntries() {
		return "yes".equals(getAttribute(AttributeNames.OVERFLOW_SKIP_TO_LIMIT_ATTR));
	}

	public void setMinEntriesSkipped(boolean value) {
	}

	public void onModelChanged(ChangeSource source) {
		
	}

	public boolean contentShown() {
		return true;
	}

	public IFExpression getEnabledCondition(){
		return null;	
	}
	
	/**
	 * Each source event rebuilds the row index and then fires rowsInserted(-1,-1,-1) to this
	 * view's own listeners, whatever kind of event arrived.
	 */
	public void rowsChanged(IFTableModelEvent e) {
    	if(!updatesSuspended){
	    	refreshRows();
	    	notifyColumns(e);
	        fireRowsInserted(-1, -1, -1);
    	}
	}

    public void rowsInserted(IFTableModelEvent e) {
    	if(!updatesSuspended){
    		// When the rebuild changed the row mapping, the columns get a null event instead of
    		// the source event, whose rows may no longer line up with view rows.
    		boolean rowsChanged = refreshRows();
    		if(rowsChanged){
                notifyColumns(null);
    		}
    		else{
    			notifyColumns(e);	
    		}
	        fireRowsInserted(-1, -1, -1);
    	}
    }

    /**
     * Unlike the other handlers, removals rebuild and fire but do not notify the columns.
     */
    public void rowsRemoved(IFTableModelEvent e) {
    	if(!updatesSuspended){
	    	refreshRows();
	        fireRowsInserted(-1, -1, -1);
    	}
    }

    public void rowsReplaced(IFTableModelEvent e) {
    	if(!updatesSuspended){
	    	refreshRows();
	        notifyColumns(e);
	        fireRowsInserted(-1, -1, -1);
    	}
    }
    
    public void suspendUpdates() {
    	updatesSuspended = true;
    }
    
    /**
     * Events that arrived while suspended are not replayed; the index is rebuilt once, and the
     * columns get a null event.
     */
    public void resumeUpdates() {
    	updatesSuspended = false;
    	refreshRows();
        notifyColumns(null);
        fireRowsInserted(-1, -1, -1);
    }
    
	/**
	 * @return true if at least one row has been removed or added
	 */
	private boolean refreshRows() {
		// if called while refreshing don't execute
		if (currentIndex == -1) {

			Vector oldRows = rows;
			// A new vector is built rather than editing the old one so the two can be compared at
			// the end; Vector.equals compares element by element, so the result is true when any
			// row was added, dropped or remapped.
			rows = new Vector();
        
			try {
				currentIndex = 0;
				while (currentIndex < sourceModel.getRowCount()) {
					// Only Boolean.TRUE passes, so a null or non-boolean result drops the row.
					// Example: with three source rows, a filter accepting rows 0 and 2, and repeat
					// counts 2 and 1, rows becomes [0,0,2].
					if (filterExpression == null || Boolean.TRUE.equals(filterExpression.eval())) {
						if (filterFunction != null) {
							for (int i = 0; i < filterFunction.getRepeatCount(currentIndex); i++) {
								rows.addElement(new Integer(currentIndex));
							}
						}
						else {
							rows.addElement(new Integer(currentIndex));
						}
					}
       
					currentIndex++;
				}
			}
			finally {
				// Reset in finally so that an exception from eval or from the source model still
				// leaves the guard open for the next refresh.
				currentIndex = -1;
			}
			return !oldRows.equals(rows);
		}
        return false;
	}
	
	private void notifyColumns(IFTableModelEvent e) {
		Enumeration en = columns.elements();
		while (en.hasMoreElements()) {
			((ViewColumn)en.nextElement()).tableModelChanged(e);
		}
	}

	public IFTableModel getSourceModel(){
		return this.sourceModel;
	}
	
    /**
     * The name is looked up among the source model's columns, not this view's own, and the source
     * column is returned; null when there is no source or no match.
     */
    public IFList getColumnByName(String colName) {
    	if (sourceModel != null) {
    		int colIndex = sourceModel.getColumnIndex(colName);
    		if (colIndex >= 0) {
    			return sourceModel.getColumn(colIndex);
    		}
    	}
     	return null;
     }
    
    /**
     * Meaningful only during refreshRows, where it is the source row under test; at any other time
     * it is -1.
     */
    public int getCurrentIndex() {
		return currentIndex;    	
    }
    
    /**
     * Maps a view row to its source row; with rows [0,0,2], view row 2 maps to source row 2, and
     * an out-of-range row gives -1.
     */
    public int getSourceRowIndex(int currentIndex) {
		if (currentIndex >= 0 && currentIndex < rows.size()) {
			return ((Integer)rows.elementAt(currentIndex)).intValue();
		}
		else {
			return -1;
		}
    }
    
    /**
     * Counts the directly preceding view rows that share the same source row; with rows [0,0,2],
     * view row 1 gives 1, and view rows 0 and 2 give 0.
     */
    public int getRepeatIndex(int currentIndex) {
		if (currentIndex >= 0 && currentIndex < rows.size()) {
			Object sourceRow = rows.elementAt(currentIndex);
		    int repeatIndex = 0;
		    for (int i = currentIndex - 1; i >= 0; i--) {
			    Object row = rows.elementAt(i);
			    if (sourceRow.equals(row)) {
				    repeatIndex++;
			    }
			    else {
				    break;
			    }
		    }
		    return repeatIndex;
		}
		else {
			return -1;
		}

    }

    
    /**
     * Creates an instance of a RowProductionFunction
     * @param functionClassName
     * @param params
     */
   private ExpandFunction createRowFunction(String functionClassName, String params) {
       try {
           // The class is loaded by name and built with its no-argument constructor, then given
           // this view and the raw params string; a class that is not an ExpandFunction fails the
           // cast.
           Class functionClass = Class.forName(functionClassName);
           ExpandFunction function = (ExpandFunction) functionClass.newInstance();
           function.init(this, params);
           return function;
           
       }
       catch (ClassCastException e) {
           ErrorLog.error("View.createRowFunction ("+getId()+"): class is not a ViewRowProductionFunction: "+functionClassName);
       }
       catch (ClassNotFoundException e) {
           ErrorLog.error("View.createRowFunction ("+getId()+"): class not found ("+functionClassName+")");
       }
       catch (InstantiationException e) {
           ErrorLog.error(e);
       }
       catch (IllegalAccessException e) {
           ErrorLog.error(e);
       }
       // Each caught failure is logged and yields null, so the view falls back to one row per
       // accepted source row.
       return null;
   }

	public void beginVisit(NodeVisitor v) {
		v.visit(this);
	}
	
}
