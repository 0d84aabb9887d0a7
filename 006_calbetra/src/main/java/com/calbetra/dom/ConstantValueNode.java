/*
 * Holds one fixed value, parsed once in initialize from the element text according to the "type"
 * attribute, and returns it for every execution context; listener calls do nothing.
 */
package com.calbetra.dom;

import com.calbetra.swing.event.ListChangedListener;

import org.w3c.dom.Element;

public class ConstantValueNode extends BaseElementNode implements ValueProvider {
	public static final String CONSTANT_VALUE = "constant-value";

	private Object value;

	public ConstantValueNode(Element elem) {
		super(elem);
	}

	public void addChangeListener(ListChangedListener listener) {
	}

	public Object getValue(int executionContext) {
		return value;
	}

	public void removeChangeListener(ListChangedListener listener) {
	}

	@Override
	public void initialize() {
		// A type other than string, boolean, integer, float or date, or no type attribute, assigns
		// nothing here, so getValue returns null.
		String type = getAttribute("type");
		if ("string".equals(type)) {
			value = getText();
		} else if ("boolean".equals(type)) {
			value = BooleanParser.parse(getText());
		} else if ("integer".equals(type)) {
			value = IntegerParser.parse(getText());
		} else if ("float".equals(type)) {
			value = FloatParser.parse(getText());
		} else if ("date".equals(type)) {
			value = DateParser.parse(getText());
		}
	}

	/**
	 * Returns -1 because no table column is read, unlike ColumnReferenceNode, which returns its
	 * resolved index.
	 */
	public int getSourceColumn() {
		return -1;
	}

}
