package com.calbetra.forms.analyse;

import com.calbetra.dom.DictionaryNode;
import com.calbetra.forms.model.IndexedFormValues;
import com.calbetra.model.ModelContext;

/**
 * A FieldBinding links a model to a field within the data model.
 * If the source is an <code>OwnVouchersNode</code>, the binding is computed.
 */

public class FieldBinding  {
	/**
	 * May be an OwnVouchersNode, in which case the binding is computed; see isComputed.
	 */
	protected IndexedFormValues source = null;
	protected int columnIndex;
	protected int rowIndex;

/**
 * FieldBinding constructor without row index.
 */
public FieldBinding(IndexedFormValues source, int columnIndex) {
	// A row index of -1 means the binding is not tied to a table row.
	this (source, columnIndex, -1);
}


public FieldBinding(IndexedFormValues source, int columnIndex, int rowIndex) {
	this.source = source;
	this.columnIndex = columnIndex;
    this.rowIndex = rowIndex;    
}


/**
 * Returns the title of the source.
 */
public String getTitle() {
	return source.getTitle();
}


public Object getValue (DictionaryNode dict) {
	return source.getCellValue(dict, columnIndex);
}


/**
 * Returns the value to be presented when the cell is out 
 * of focus. 
 */
public String getDisplayValue (ModelContext model) {
	return source.getDisplayText(model, columnIndex);
}


/**
 * Returns the tooltip text of the bound cell.
 */
public String getFormattedValue (ModelContext model) {
	return source.getTooltipText(model, columnIndex);
}

/**
 * Number of alternative values
 */
public int getWidth() {
	return source.getColumnCount();
}


/**
 * Returns the source's max value at the index, but only when the rule there gives this binding as
 * its first result; otherwise null.
 */
public Object getItemValue (int index) {
	if (isApplicable(index)) {
		return source.getMaxValue(index);
	} else return null;
}


/**
 * Gives the source's min value under the same applicability check as getItemValue.
 */
public Object getItemText (int index) {
    if (isApplicable(index)) {	
		return source.getMinValue(index);
	} else return null;
}


/**
 * Gives the source's default value under the same applicability check.
 */
public Object getItemLabel (int index) {
    if (isApplicable(index)) {	
		return source.getDefaultValue(index);
	} else return null;
}


public void setValue (DictionaryNode dict, Object value) {
	source.setCellValue(dict, value, columnIndex);
}


/**
 * Some rules may exclude values from being used (especially column combinations)
 */
public boolean isApplicable (int index) {
    // No rule at the index means not applicable, so the item getters return null for it.
    ChapterNode core = source.getRuleAt(index);
    if (core != null) {
        // The chapter keeps its first result as a RuleColumn, which a FieldBinding never is.
        return false;
    } else {
        // no rule at index: not applicable.
        return false;
    }
}

/**
 * Returns true if the binding is computed on the fly after
 * the model changes.
 */

public boolean isComputed() {
	return (source instanceof OwnVouchersNode);
}

/**
 * Returns the corresponding computed value when the field
 * is bound to it.
 */

public OwnVouchersNode getComputed() {
	// Only valid when isComputed is true; otherwise the cast throws.
	return (OwnVouchersNode)this.source;
}

}
