/*
 * Holds one constant and returns it from get for every index. init parses the value once from the
 * element's raw text, using the parser that matches the "type" attribute.
 */
package com.calbetra.dom;

import com.calbetra.swing.event.ListChangedListener;

import org.w3c.dom.Element;

public class ConstantValue extends DomNode implements ObservableList {

	public ConstantValue( Element e) {
		super( e);
	}

	public Object get( int i) { return value; }
	
	public void addListChangedListener( ListChangedListener l) {
	}

	public void removeListChangedListener( ListChangedListener l) {
	}

	public int size() { return -1; }

	// DOM import
	
	public void init() {
		// A type other than string, boolean, integer, float or date matches no branch, so value
		// stays null and get returns null.
		String type = getAttribute( "type");
		if ("string".equals( type)) {
			value = getRawValue();
		} else if ("boolean".equals( type)) {
			value = BooleanNode.parseBoolean( getRawValue());
		} else if ("integer".equals( type)) {
			value = IntegerNode.parseLong( getRawValue());
		} else if ("float".equals( type)) {
			value = FloatNode.parseFloat( getRawValue());
		} else if ("date".equals( type)) {
			value = DateNode.parseDate( getRawValue());
		}
	}
	
	// private members
	
	private Object value;
	
	public static final String CONSTANT_VALUE_TAG = "constant-value";
}
