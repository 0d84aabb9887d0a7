package com.calbetra.model.list;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ListEnumeration;
import com.calbetra.model.ListValueEnumeration;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelException;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelObserver;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.util.Log;

import java.util.Enumeration;
import java.util.Vector;

/**
 * List node that mirrors the entries of an attached source list and can
 * optionally filter the values of another list.
 */
public class ListNode extends ListEntry implements IFList {

	private IFList sourceList;
	private Vector entries;
	
	private IFList filterSource;
    private boolean filtering = false;
	private IFExpression filterExpression;
	private int currentFilterIndex = -1;
	private boolean autoSync = true;
	private boolean synced = false;
	
	private ShadowTableModel owner = null;
	
	private boolean defaultEnabled = true;
	
	/**
	 * Constructor.
	 */
	public ListNode(ModelContext model) {
		super(model);
		entries = new Vector();
	}
	
	/**
	 * Does nothing.
	 */
	@Override
	public void setDirty(boolean dirty) {
	}

	public Object getCurrentValue() {
		return new ListEnumeration(this);
	}	
    
	public boolean isHidden() {
		if (getEntryValueExpression() != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isLocked() {
		return false;
	}

	public boolean isValid() {
		return false;
	}
	
	/**
	 * Sets the values of the list from an enumeration.
	 */
	public void setValue2(Object value) {
		int i = 0;
		int j = size();

		if (value instanceof Enumeration) {
			Enumeration ve = (Enumeration)value;
			while (ve.hasMoreElements()) {
				value = ve.nextElement();
				// Positions that already exist are overwritten in place and only surplus values
				// are appended. Entries past the last enumerated value are trimmed by
				// resizeEntries afterwards. A value that is not an Enumeration therefore trims the
				// list down to the minimum.
				if (i < j) {
					setValue(value, i);
				} else {
					addValue(value);
				}
				i++;
			}
		}
		
		resizeEntries(i, j);
	}
	
	/**
	 * Sets the unprocessed (saved) value of the list.
	 * 
	 * @param value
	 */
	public void setRawValue(Object value) {
		// Like setValue2, entries past the last saved value are trimmed by resizeEntries afterwards.
		int i = 0;
		int j = size();
	  
		if (value instanceof Enumeration) {
			Enumeration ve = (Enumeration)value;
			while (ve.hasMoreElements()) {
				value = ve.nextElement();
				if (i < j) {
					setImportedValue(i, value);
				} else {
					appendImportedValue(value);
				}
				i++;
			}
		}
		
		resizeEntries(i, j);
	}
	
    /**
     * Adjust the entries from the old size to the NEW size so that excess values are removed
     * and we fall no lower than the minimum entries setting.
     */
    protected void resizeEntries(int i, int nEntries) {
		// clear out the rest of them -- set them to null
		//
		int minEntries = getMinEntries();
		// Positions from i up to minEntries are cleared but kept, so the list never drops below
		// the minimum size. When i is already at or above minEntries, this loop does nothing.
		for (int k = i; k < minEntries; k++) {
			setValue(null, k);
			setImportedValue(k, null);
		} 
		
		// remove the rest of them
		//
		int m = Math.max(i, minEntries);
		try {
			// nEntries is decremented with every removal, so the loop ends when the list has
			// shrunk to m entries. Removing at the fixed position m keeps shifting the next
			// surplus entry into place.
			while (m < nEntries) {
				removeEntryAt(m);
				nEntries--;
			}
		} catch (ModelException e) {
			Log.errorThrowable(e);
		}
    }    
	
	public Object getMinValue() {
		return getCurrentValue();
	}

	public Object getMaxValue() {
		if (defaultExpression == null) {
			return null;
		} else {
			return defaultExpression.eval();
		}
	}
	
	public Object getAlternateValue(int index) {
		IFListElement row = getEntry(index);
		if (row != null) {
			return row.getMaxValue();
		} else {
			return null;
		}
	}

	public boolean isReadOnly() {
		if (defaultExpression != null) {
			return true;
		} else {
			return false;
		}
	}

	
	public boolean hasAlternateValue(int index) {
		if (getEntryAlternateValueExpression() == null) {
			return false;
		}
		
		IFListElement row = getEntry(index);
		if (row != null) {
			return row.isReadOnly();
		} 
		
		return false;
	}
	
	/**
	 * Returns true if any entry is imported.
	 */
	public boolean isPersistent() {
		for (int i = 0; i < size(); i++) {
			if (isImported(i)) {
				return true;
			}
		}
		return false;
		
	}

	public boolean evalImported() {
		return isPersistent();
	}

	/**
	 * Does nothing.
	 */
	public void setEnabled(boolean enabled) {
	}

	/**
	 * @param index
	 * @param enabled
	 */
	public void setImported(int index, boolean enabled) {
		IFListElement row = getEntry(index);
		if (row != null) {
			row.setEnabled(enabled);
		}
	}

	public void syncFromSource() {
		// 1. make sure same # of rows
		// 2. sync each row with underlying source
		if (autoSync && ! synced) {
			int x = size();
			int y = sourceList.size();
			
            if (getList() != null) {
                try {
                    // add rows
                    while (y < x) {
                        y++;
                        sourceList.addEmptyEntry();
                    }
                    
                    // remove rows
                    while (y > Math.max(x, sourceList.getMinEntries())) {
                        y--;
                        sourceList.removeEntryAt(y);
                    }
                }
                catch (ModelException e) {
                    Log.logThrowable(e);
                }
                
	            // 2. execute sync
	            for (int i = 0; i < x; i++) {
					IFListElement srcRow = sourceList.getEntry(i);
					ListEntry dstRow = (ListEntry) getEntry(i);
					dstRow.attachTo(srcRow);
					dstRow.syncFromSource();
	            }
                
                // make sure rows greater than this list's size are emptied
                // unless special case in use
                if ( ! attachedModel.isSelected()) {
	                for (int i = x; i < y; i++) {
	                	sourceList.setValue(null, i);
	                }
                }
            } else {
				// with an owner, we allow differences in sizes between source list
				// and dst list
				if ((x != y) && (owner == null)) {
				    return; 
				}
				
				// execute sync
				for (int i = 0; i < x; i++) {
					IFListElement srcRow = sourceList.getEntry(i);
					ListEntry dstRow = (ListEntry) getEntry(i);
					dstRow.attachTo(srcRow);
					dstRow.syncFromSource();
				}

				// empty the excess rows, but don't remove them
				if ( ! attachedModel.isSelected()) {
					for (int i = x; i < y; i++) {
						sourceList.setValue(null, i);
						sourceList.setImported(i, false);
						sourceList.setImportedValue(i, null);
					}
				}
            }
			
			// This is set even when a ModelException stopped the resizing part-way through.
			synced = true;
		}		
	}

	/**
	 * Creates the appropriate ListEntry subtype based on the entry type.
	 * 
	 * @return
	 */
	protected ListEntry createEntry() {
        if ("list".equals(getEntryType())) {
			ListNode node = new ListNode(getModel());
            node.setEntryType(getEntryEntryType());
            return node;
        }
        else {
	        return new ValueEntry(getModel());
        }
	}
	
	public void addEmptyEntry() {
		try {
			ListEntry row = createEntry();
			entries.addElement(row);
			initEntry(row);
			applyInitExpression(row);
            row.onModelChanged(this);
            // The filter is re-run after the entry is wired, and the listeners are notified after
            // the filter has run.
            executeFilter2();
            fireEntryAdded(size() - 1);
		} catch (Exception e) {
			Log.errorThrowable(e);
		}
	}
	
	public void addEmptyEntryBefore(int index) {
		try {
			ListEntry row = createEntry();
			entries.insertElementAt(row, index);
			initEntry(row);
			applyInitExpression(row);
            row.onModelChanged(this);
            executeFilter2();
            // The added index is reported as the position where the entry was inserted.
            fireEntryAdded(index);
		} catch (ArrayIndexOutOfBoundsException aioobe) {
            Log.errorThrowable(aioobe);
		} catch (Exception e) {
			Log.errorThrowable(e);
		}
	}

	public void addEntryBefore(IFListElement row, int index) {
		try {
            ListEntry node = (ListEntry) row;
			entries.insertElementAt(node, index);
            node.setList(this);
            node.onModelChanged(this);
            executeFilter2();
            fireEntryAdded(index);
		} catch (ArrayIndexOutOfBoundsException aioobe) {
            Log.errorThrowable(aioobe);
		} catch (Exception e) {
			Log.errorThrowable(e);
		}
	}
	
	
	
	/**
	 * Notifies listeners that an entry was added.
	 */
	public void fireEntryAdded(int index) {
	    fireListChanged(index, 1);
	}
	
    /**
     * Notifies listeners that an entry changed.
     */
    public void fireEntryChanged(int index) {
        fireListChanged(index, 3);
    }
	
    /**
     * Notifies listeners that an entry was removed.
     */
	public void fireEntryRemoved(int index) {
        fireListChanged(index, 2);
	}
	
    public void addListChangedListener(ListChangedListener listener) {
        listenerList.add(ListChangedListener.class, listener);
    }
	
	
	public void addValue(Object value) {
		try {
			ListEntry row = appendEntry();
			row.setValue2(value);		
			executeFilter2();
			fireEntryAdded(size() - 1);
		} catch (Exception e) {
			Log.errorThrowable(e);
		}
	}
	    
    protected void appendImportedValue(Object value) {
        try {
        	ListEntry row = appendEntry();
        	row.setRawValue(value);		
            fireEntryAdded(size() - 1);
        } catch (Exception e) {
            Log.errorThrowable(e);
        }
    }
    
    /**
     * The filter is not run and no event is fired here; callers such as addValue and
     * appendImportedValue do that themselves.
     */
    protected ListEntry appendEntry() {
 		ListEntry row = createEntry();
		entries.addElement(row);
		initEntry(row);
        ((ModelListener) row).onModelChanged(this);
        return row;
    }
	
	/**
	 * Create a new read-only shadow list that is based on this list.
	 * 
	 * @return
	 */
	public IFList cloneColumn() {
		ListNode ret = new ListNode(getModel());
		ret.attachTo(this);
		// autoSync is switched off only after the entries are populated, so the returned column
		// never pushes its values back to this list.
		ret.populateEntries();
		ret.autoSync = false;
		return ret;
	}

	@Override
	public void resetState() {
		super.resetState();
	}
	
	public int getCurrentIndex() {
		// A negative index means no filter pass is running; the value is still returned after the
		// error is logged.
		if (currentFilterIndex < 0) {
			Log.error("ERROR: ListNode.getCurrentIndex() called while not filtering!");
		}
		return currentFilterIndex;
	}
	
	public Enumeration getEntries() {
		return entries.elements();
	}
	
	public IFListElement getEntry(int index) {
		try {
			// An index out of range yields null instead of an exception, and every caller treats
			// null as a missing entry.
			return (IFListElement) entries.elementAt(index);
		} catch (Throwable e) {
			return null;
		}
	}
	
	/**
	 * No list-changed event is fired and the filter is not re-run after a move.
	 */
	public void moveEntry(int from, int to) {
		IFListElement el = getEntry(from);
		if (el != null) {
			entries.removeElementAt(from);
			entries.insertElementAt(el, to);
		}
	}
	
	public String getEntryType() {
		if (sourceList != null) {
			return sourceList.getEntryType();
		}
        else if (getList() != null) {
            return getList().getEntryEntryType();
        }
		else {
			return null;
		}
	}

	public int getMinEntries() {
		return 0;
	}

	
	public int getOverflowStartIndex() {
		return -1;
	}

	/**
	 * Sums the list's numeric values.
	 */
	public Object getTotal() {
		try {
	        int i, j;
	        j = size();
	        // Starting from NaN lets an empty list, or one with no numbers, give null as its
	        // total. A value that is not a Number makes the method return null.
	        double val = Double.NaN;
	        for (i = 0; i < j; i++) {
	            val = NumberMath.addNumberToDouble(val, (Number) getValue(i));
	        }
	        return NumberMath.toDoubleOrNull(val);
		}
		catch (ClassCastException e)
		{
			Log.errorThrowable(e);
			return null;
		}
	}
	
	public Object getValue(int rowIndex) {
		IFListElement row = getEntry(rowIndex);
		if (row != null) {
			return row.getCurrentValue();
		} else {
			return null;
		}
	}

	/**
	 * Custom method. Used by UI for display.
	 */
	public Object getDisplayValue(int i) {
		// Order of precedence: the entry's own value when it is enabled, then the alternate value,
		// then the list's value expression, and finally the raw value.
		if (isEnabled(i)) {
			return getValue(i);
		}
		if (hasAlternateValue(i)) {
			return getAlternateValue(i);
		}
		if (isReadOnly()) {
			return getMaxValue();
		}
		return getValue(i);
	}

	@Override
	public boolean isEditable() {
        return active;
	}
	
	
	public boolean isEnabled(int index) {
        if (! isEditable()) {
            return false;
        }
		IFListElement row = getEntry(index);
		// A missing entry counts as enabled only while defaultEnabled is set, whether or not an
		// enabled condition exists.
		if (row == null && ! defaultEnabled) { 
			return false;
		}
		// without an enabled condition every entry is enabled
		if (getEntryEnabledCondition() == null) { 
			return true;
		} else {	
			if (row != null) {
				if (row.isEditable() && (! row.isHidden() || row.isVisible())) {
					return true;
				} else {
					return false;
				}
			} else {
				return defaultEnabled;
			}
		} 
	}
	
	public boolean isImported(int index) {
		IFListElement row = getEntry(index);
		if (row != null) {
            if (row.isEditable() && row.isPersistent()) {
                return true;
            }
            else {
                return false;
            }
		} 
		return false;
	}


	public boolean isMandatory(int index) {
		if (isCalculated()) {
			return true;
		}
		
		IFListElement row = getEntry(index);
		if (row != null) {
			return row.isCalculated();
		}
		
		return false;
	}

	public boolean isOverridden(int index) {
		IFListElement row = getEntry(index);
		if (row != null) {
			return row.isValid();
		}
		
		return false;
	}
	
	/**
	 * The entry is unhooked from the model and from this list before it is removed, so the removal
	 * causes no callbacks. Identity removal matches the entry fetched by index.
	 */
	public void removeEntryAt(int index) throws ModelException {
		IFListElement row = getEntry(index);
		if (row != null) {
			((ModelListener) row).onModelRemoved(this);
			row.disconnect();
			((ListEntry) row).setList(null);
			entries.removeElement(row);
			executeFilter2();
			fireEntryRemoved(index);
		} else {
			Log.error(getClass().getName() + ".removeEntryAt: entry " + index + " does not exist");
		}
	}
    
    public void removeListChangedListener(ListChangedListener listener) {
        listenerList.remove(ListChangedListener.class, listener);
    }
	
	public void setEntryType(String type) {
		// do nothing -- this is set by source list
	}
	
	public void setFilterExpression(IFExpression expression) {
		if (filterExpression != null) {
			filterExpression.disconnectOperands();
			filterExpression.onModelRemoved((ModelObserver) this);
		}
		filterExpression = expression;
		if (filterExpression != null) {
			filterExpression.onModelChanged(this);
		}
	}

	public void setMinEntries(int minEntries) {
		// do nothing
	}
	
	public void setOverflowStartIndex(int overflowStartIndex) {
		// do nothing
	}

	public void setValue(Object value, int rowIndex) {
		IFListElement row = getEntry(rowIndex);
		if (row != null) {
			row.setValue2(value);
		}
	}

	public int size() {
		return entries.size();
	}

	/**
	 * Marks the list as unsynced and notifies the list changed listeners.
	 * 
	 * @param entryIndex
	 * @param statusCode
	 */
	private void fireListChanged(int entryIndex, int statusCode) {
        synced = false;
        Object[] listeners_ = listenerList.getListenerList();
        ListChangedEvent e = null;
        if (listeners_.length > 1) {
            // Listener pairs are walked from last to first, each pair being a class followed by a
            // listener. The event is created lazily, only when a ListChangedListener is present.
            for (int i = listeners_.length - 2; i >= 0; i -= 2) {
                if (listeners_[i] == ListChangedListener.class) {
                    if (e == null)
                        e = new ListChangedEvent(this, entryIndex, statusCode);
                    ((ListChangedListener)listeners_[i + 1]).listChanged(e);
                }
            }
        }
	}
	
	@Override
	public boolean isCheckable() {
		return true;
	}
	
	public int indexOf(Object row) {
		Enumeration _entries = getEntries();
		int i = 0;
		while (_entries.hasMoreElements()) {
			if (_entries.nextElement() == row) {
				return i;
			}
			i++;
		}
		return -1;
	}
	
	/**
	 * Configures a new entry from this list's entry settings.
	 */
	protected void initEntry(ListEntry row) {
		// The parser is created lazily the first time an expression exists, and that one instance
		// is reused for all the others.
		try {
			row.setList(this);
			row.setType(getEntryType());
	
			ExpressionParser parser = null;
			String exp;
			
			exp = getEntryValueExpression(); 
			if (exp != null) {
				if (parser == null) {
					parser = new ExpressionParser(getModel(), row);
				}
				IFExpression echoExpression = parser.parse(exp);
				row.setLabelExpression(echoExpression);
			}
	
			exp = getEntryValueExpressionCondition();
			if (exp != null) {
				if (parser == null) {
					parser = new ExpressionParser(getModel(), row);
				}
				row.setCaptionExpression(parser.parse(exp));
			}
	
			exp = getEntryEnabledCondition();
			if (exp != null) {
				if (parser == null) {
					parser = new ExpressionParser(getModel(), row);
				}
				row.setEnabledExpression(parser.parse(exp));
			}

			exp = getEntryAlternateValueExpression();
			if (exp != null) {
				if (parser == null) {
					parser = new ExpressionParser(getModel(), row);
				}
				row.setVisibilityExpression(parser.parse(exp));
			}
			
			exp = getEntryMandatoryCondition();
			if (exp != null) {
				if (parser == null) {
					parser = new ExpressionParser(getModel(), row);
				}
				row.setInitialExpression(parser.parse(exp));
			}
			
	        if (entriesSupportOverride()) {
	            row.setRequired(true);
	        }

			int altMode = getEntryAlternateMode();
	        row.setMode(altMode);
			
	        // update expressions after setting them
			row.updateData2((ModelListener) null);
		} catch (Exception e) {
			Log.errorThrowable(e);
		}
	}
	
	/**
	 * Sets the entry's value from the entry init expression, if there is one.
	 */
	protected void applyInitExpression(ListEntry row) {
		String exp = getEntryInitExpression();
		if (exp != null) {
			ExpressionParser parser = new ExpressionParser(getModel(), row);
			// The init expression is parsed with the flag set to false and evaluated once; the
			// result is stored as a plain value, not bound as an expression.
			row.setValue2(parser.parse(exp, false).eval());
		}		
	}
	
	public String getEntryAlternateValueExpression() {
		if (sourceList == null) {
			return null;	
		}
		return sourceList.getEntryAlternateValueExpression();
	}

	public int getEntryAlternateMode() {
		if (sourceList == null) {
			return 0;
		}
		return sourceList.getEntryAlternateMode();
	}

	public String getEntryEnabledCondition() {
		if (sourceList == null) {
			return null;	
		}
		return sourceList.getEntryEnabledCondition();
	}

	public String getEntryMandatoryCondition() {
		if (sourceList == null) {
			return null;
		}
		return sourceList.getEntryMandatoryCondition();
	}

	public String getEntryValueExpression() {
		if (sourceList == null) {
			return null;
		}
		return sourceList.getEntryValueExpression();
	}

	public String getEntryValueExpressionCondition() {
		if (sourceList == null) {
			return null;
		}
		return sourceList.getEntryValueExpressionCondition();
	}

	public String getEntryInitExpression() {
		if (sourceList == null) {
			return null;
		}
		return sourceList.getEntryInitExpression();
	}

	public boolean isVisible() {
		if (attachedModel == null) {
			return true;
		}
		return attachedModel.isVisible();
	}

	public boolean entriesSupportOverride() {
        if (sourceList == null)
            return false;
		return sourceList.entriesSupportOverride();
	}

	/**
	 * Rebuilds this list from its filter source only when it is a filter list (see isFilter), then
	 * tells the expressions and lists that read this list, as a document's list does when an entry
	 * is added or changed.
	 */
	protected void executeFilter2() {
		if (isFilter())
			executeFilter();
		notifyListeners();
	}

	/**
	 * Rebuilds this list from the values of the filter source that match the filter expression.
	 */
	protected void executeFilter() {
        // a list without a filter (no filter source) has nothing to rebuild
        if (filtering || filterSource == null) {
            return;
        }
		
        try {
            // The flag stops re-entry: setValue and addValue below can trigger updateData2 on this
            // list, which would otherwise start another filter pass in the middle of this one.
            filtering = true;
            
            int index = 0; 
            int currentSize = size();
            int sourceSize = filterSource.size(); 
    	
            // currentFilterIndex is the field the filter expression reads through getCurrentIndex
            // while evaluating, so it has to be set before each eval call.
            for (currentFilterIndex = 0; currentFilterIndex < sourceSize; currentFilterIndex++) {
                if (NumberMath.isTrue(filterExpression.eval())) {
    	            // Existing entries are overwritten first and new ones appended only once they
    	            // run out. A value appended through addValue does not advance index, so the
    	            // trimming loop below never reaches it.
    	            if (index < currentSize) {
    	                setValue(filterSource.getValue(currentFilterIndex), index);
                        index++;
    	            }
    	            else {
    	                addValue(filterSource.getValue(currentFilterIndex));
    	            }	
                }
            }
            
            // now remove rest of entries
            try {
	            // Removes at the fixed position index on every pass, because each removal shifts
	            // the later entries down; removing at i would skip every other entry. Example:
	            // index 2, currentSize 5 removes position 2 three times.
	            for (int i = index; i < currentSize; i++) {
	                removeEntryAt(index);
	            }
            }
            catch (ModelException e) {
            	Log.error("ListNode.executeFilter() - List is corrupt");
            }
        }
        finally {
        	// Resetting in finally keeps a failed pass from blocking every later filter run.
        	// currentFilterIndex is reset to -1 outside a pass.
        	currentFilterIndex = -1;
        	filtering = false;
        }
    }
	
	@Override
	public void attachTo(ValueModel attachedModel) {
		super.attachTo(attachedModel);
		// This cast assumes the attached model is itself a list; the entry settings and filter are
		// then read from it.
		sourceList = (IFList) this.attachedModel;
	}

	/**
	 * Re-parses the attached model's expressions against this node and sets up filtering.
	 */
	public void applyExpressions() {
		ExpressionParser parser = null;
		IFExpression tmpExp;
		
		tmpExp = attachedModel.getVisibilityExpression();
		if (tmpExp != null) {
			if (parser == null) {
				parser = new ExpressionParser(getModel(), this);
			}
			setEnabledExpression(parser.parse(tmpExp.unparse()));
		}

		tmpExp = attachedModel.getInitialExpression();
		if (tmpExp != null) {
			if (parser == null) {
				parser = new ExpressionParser(getModel(), this);
			}
			setLabelExpression(parser.parse(tmpExp.unparse()));
		}

		tmpExp = attachedModel.getVisibilityExpression();
		if (tmpExp != null) {
			if (parser == null) {
				parser = new ExpressionParser(getModel(), this);
			}
			setEnabledExpression(parser.parse(tmpExp.unparse()));
		}

		tmpExp = attachedModel.getBoundExpression();
		if (tmpExp != null) {
			if (parser == null) {
				parser = new ExpressionParser(getModel(), this);
			}
			setCaptionExpression(parser.parse(tmpExp.unparse()));
		}
		
		tmpExp = attachedModel.getLabelExpression();
		if (tmpExp != null) {
			if (parser == null) {
				parser = new ExpressionParser(getModel(), this);
			}
			setVisibilityExpression(parser.parse(tmpExp.unparse()));
		}
		
		tmpExp = attachedModel.getCaptionExpression();
		if (tmpExp != null) {
			if (parser == null) {
				parser = new ExpressionParser(getModel(), this);
			}
			setInitialExpression(parser.parse(tmpExp.unparse()));
		}
		
		// handle filtering
		if (sourceList.isFilter()) {
			String filterId = sourceList.getFilterSourceId();
			if (filterId != null) {
				filterSource = (IFList) getModel().findElement(filterId);
				((ModelListener) filterSource).onModelChanged(this);
			}
			String exp = sourceList.getFilterExpression();
			if (exp != null) {
				if (parser == null) {
					parser = new ExpressionParser(getModel(), this);
				}
				setFilterExpression(parser.parse(exp));
			}
		}
		mode = sourceList.getDecimals();
		defaultEnabled = sourceList.getEntryDefaultEnabled();
		int i = 0;
		// The loop runs over the source list's size, not this list's, so both lists are expected
		// to have the same number of entries.
		int j = sourceList.size();
		ListEntry c;
		while (i < j) {
			c = (ListEntry) getEntry(i);
			c.applyExpressions();
			i++;
		}
	}
	
	/**
	 * Takes entries from attachedModel & builds a copy in this controller
	 */
	@Override
	public void populateEntries() {
        super.populateEntries();
		if (sourceList != null) {
			ListEntry control;
			IFListElement entry;
			int i = 0;
			int j = sourceList.size();
			
			// Each source entry gets its own shadow entry, attached to that source entry and
			// populated recursively when it is a nested list.
			while (i < j) {
				entry = sourceList.getEntry(i);
				control = createEntry();
				entries.addElement(control);
                control.setList(this);
				control.attachTo(entry);
				control.populateEntries();
                ((ModelListener) control).onModelChanged(this);
				i++;
			}
		}
	}
	
    /**
     * Define owner for this shadow list.
     *
     * @param owner
     */
	public void setOwner(ShadowTableModel owner) {
		this.owner = owner;
	}

    /**
     * Reacts to a change of one of the expressions, the filter or an entry of this list.
     */
    @Override
    public void updateData2(ModelListener caller) {
        
        // If we are currently refreshing, then DO NOT update this time
        if (notifying) {
            return;
        }
        
        // A null caller means the enabled and visibility flags are re-evaluated without firing an
        // event.
        if (caller == null) {
            if (activeExpression != null) {
				active = NumberMath.isTrue(activeExpression.eval());
            }
            if (readOnlyExpression != null) {
				readOnly = NumberMath.isTrue(readOnlyExpression.eval());
            }
        }
        else if (caller == activeExpression) {
            boolean newEnabled = NumberMath.isTrue(activeExpression.eval());
            if (newEnabled != active) {
            	active = newEnabled;
                // An index of -1 tells listeners the change concerns the whole list rather than a
                // single entry.
                fireEntryChanged(-1);
            }
        }
        else if (caller == defaultExpression) {
            // if disabled we need it evaluated (otherwise we can wait)
            if (! active) {
	            fireEntryChanged(-1);
            }
        } 
        else if (caller == filterSource || caller == filterExpression) {
        	executeFilter();
        }
        else {
                // Any other caller is taken to be one of this list's entries, matched by identity.
                int index = indexOf(caller);
                
                if (index >= 0) {
                    // the filter runs and the expressions that read the list are told of the change,
                    // once, before the entry's change is shown, so that it shows the states they give
                    executeFilter2();
                    fireEntryChanged(index);
                } else {
                    Log.error("IFShadowList has received updateData() from non-existing list entry.");
                }
            }
    }

	public String getFilterExpression() {
		if (filterExpression != null) {
			return filterExpression.unparse();
		} else {
			return null;
		}
	}

	public String getFilterSourceId() {
		if (filterSource != null) {
			return filterSource.getInstanceName();
		}
		return null;
	}

	public boolean isFilter() {
		if (filterSource != null && filterExpression != null) {
			return true;
		} else {
			return false;
		}
	}

	public String getLabel() {
		return "list";
	}


	@Override
	public boolean isElseEnabled() {
        // A selected list reports no content at all, whatever its entries contain.
        if (isSelected()) {
            return false;
        }
            
		Enumeration e = getEntries();
		IFListElement child;
		while (e.hasMoreElements()) {
			child = (IFListElement) e.nextElement();
			if (child.isElseEnabled()) {
				return true;
			}
		}
		
		return false;
	}
    
    /**
     * Can be called by any object to determine whether a certain column
     * has content
     */
    public boolean hasContent(int index) {
        if (isSelected()) {
            return false;
        }
        
        IFListElement child = getEntry(index);
        if (child != null) {
            return child.isElseEnabled();
        } else {
            return false;
        }
    }

	public String getEntryEntryType() {
        if (sourceList != null) {
            return sourceList.getEntryEntryType();
        }
        else {
            return null;
        }
	}

	public Object getSavedValue() {
		return new ListValueEnumeration(this);
	}

	/**
	 * @param index
	 * @return
	 */
	public Object getImportedValue(int index) {
		// Disabled entries give no saved value, so they are left out of what is saved.
		if (! isEnabled(index)) {
			return null;
		} else {
			IFListElement row = getEntry(index);
			if (row != null) {
				return row.getSavedValue();
			} else {
				return null;
			}
		}
	}
	
	/**
	 * @param index
	 * @param value
	 */
	public void setImportedValue(int index, Object value) {
		IFListElement row = getEntry(index);
		if (row != null) {
			row.setRawValue(value);
		}
	}
	
	/**
	 * Lists have no enabled expression of their own.
	 */
	@Override
	public IFExpression getEnabledExpression() {
		return null;
	}

	@Override
	public void setValueExpression(IFExpression expression) {
		// do nothing
	}

	public void setCurrentFilterIndex(int index) {
		currentFilterIndex = index;
	}

	public boolean getEntryDefaultEnabled() {
		return defaultEnabled ;
	}
	
	public void setDefaultEnabled(boolean defaultEnabled) {
		this.defaultEnabled  = defaultEnabled ;
	}
}
