package com.calbetra.forms.analyse;

import com.calbetra.forms.model.EntrySource;

/**
 * An entry of an analysis run, referring to a value of its source.
 */
public class AnalysisEntry {

	protected EntrySource source = null;
	protected int index;
	protected int subIndex;

	public AnalysisEntry(EntrySource source, int index) {
		// Without a sub-index, the entry stores -1.
		this(source, index, -1);
	}

	public AnalysisEntry(EntrySource source, int index, int subIndex) {
		this.source = source;
		this.index = index;
		this.subIndex = subIndex;
	}


	/**
	 * @return name
	 */
	public String getName() {
		return source.getName();
	}

	/**
	 * @return value as Object
	 */
	public Object getValue(com.calbetra.dom.DomValueContainer model) {
		// Uses the index fixed at construction, whereas the ...At(i) methods take a line instead.
		return source.getValue(model, index);
	}

	/**
	 * @return value as String
	 */
	public String getText(com.calbetra.model.IFModel model) {
		return source.getText(model, index);
	}

	/**
	 * @return value as String
	 */
	public String getDisplayText(com.calbetra.model.IFModel model) {
	
		return source.getDisplayText(model, index);
	}

	/**
	 * @return number count of sub-values
	 */
	public int getLength() {
		return source.getLength();
	}

	/**
	 * @return value as Object
	 */
	public Object getValueAt(int i) {

		// Disabled lines, and lines without a table row, give null here and in getObjectAt and
		// getExtraAt.
		if (this.isEnabledAt(i))
			return source.getValueAt(i);
		else
			return null;
	}

	/**
	 * @return object for the given line
	 */
	public Object getObjectAt(int i) {

		if (this.isEnabledAt(i))
			return source.getObjectAt(i);
		else
			return null;
	}

	/**
	 * @return value as Object
	 */
	public Object getExtraAt(int i) {

		if (this.isEnabledAt(i))
			return source.getExtraAt(i);
		else
			return null;
	}

	/**
	 * @param value to set
	 */
	public void setValue(com.calbetra.dom.DomValueContainer model, Object value) {
	
		source.setValue(model, value, index);
	}

	/**
	 * @return true, if the element is enabled
	 */
	public boolean isEnabledAt(int i) {
	
		TableRowNode row = source.getTableRowAt(i);
		if (row != null) {
			// The row decides whether it is enabled for this entry; no row counts as disabled.
			return row.isEnabled(this);
		}
		return false;
	}

  /**
   * returns true if the source is a SpecialEntry
   * @return boolean
   */
  public boolean isSpecial()
  {
		return (source instanceof SpecialEntry);
  }

  public SpecialEntry getSpecial()
  {
    // Call this only when isSpecial is true; any other source throws ClassCastException.
    return (SpecialEntry) source;
  }

}
