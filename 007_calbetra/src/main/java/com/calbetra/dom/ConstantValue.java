package com.calbetra.dom;

import com.calbetra.swing.event.ListChangedListener;

import org.w3c.dom.Element;

/**
 * A value source that gives the same value for every row.
 */
public class ConstantValue extends BaseNode implements ValueSource {

	public ConstantValue( Element e) {
		super( e);
	}

	public Object getValueAt( int i) { return value; }
	
	public void addChangeListener( ListChangedListener l) {
	}

	public void removeChangeListener( ListChangedListener l) {
	}

	/**
	 * Returns -1 because this value does not come from any column.
	 */
	public int getSourceColumn() { return -1; }

	// DOM import
	
	public void loadFromDOM() {
		String type = getAttr( "type");
		// The "type" attribute picks the parser used on the element's text.
		if ("string".equals( type)) {
			value = getTextContent();
		} else if ("boolean".equals( type)) {
			value = BooleanNode.parseBoolean( getTextContent());
		} else if ("integer".equals( type)) {
			value = IntegerNode.parseInteger( getTextContent());
		} else if ("float".equals( type)) {
			value = FloatNode.parseFloat( getTextContent());
		} else if ("date".equals( type)) {
			// An unrecognized or missing type leaves value null, so every row reads null.
			value = DateNode.parseDate( getTextContent());
		}
	}
	
	// private members
	
	private Object value;
	
	public static final String CONSTANT_VALUE_TAG = "constant-value";
}
