/*
 * Holds a numeric value stored as a Double, read from the element's text or from an init
 * expression, and converts or formats numbers for other nodes.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.font.ErrorLog;

import org.w3c.dom.Element;

public class FloatNode extends NumericNode {

	public static final String FLOAT_TYPE = "float";

	public FloatNode(Element elem) {
		super (elem);
	}

	/**
	 * Trims the text and returns null for null, blank or unparseable input, so "abc" gives null
	 * instead of throwing.
	 */
	public static Object parseFloat (String text) {
                try {
                        if (text != null) text = text.trim();
                        if (text != null && text.length() > 0) {
                                return new Double(text);
                        }
                } catch (Exception e) {
                        // ignore parse errors:
                }
                return null;
        }

	/**
	 * Accepts any Number, so a Long 3 is written as "3" and a Double 3 as "3.0". Other objects
	 * give null.
	 */
	public static String formatFloat(Object o) {
		if (o instanceof Number) {
			return String.valueOf(o);
		}
		return null;
	}

	/**
	 * Normalises the value to Double: an Integer 2 becomes 2.0 and the String "1.5" becomes 1.5.
	 * Any failure, such as "x", is logged with the node id and becomes null.
	 */
	protected Object convertValue(Object value) {
		try {
		        if( value == null || value instanceof Double )
                		return value;

		        if( value instanceof Number ) 
                		return new Double( ((Number) value).doubleValue());
					
			return Double.valueOf( value.toString() );
		} catch ( Throwable t ) {
			ErrorLog.logWarning("Exception in FloatNode.convertValue(), id = " + getId());
			ErrorLog.logException( t );
			return null;
		}
	}

	/**
	 * An init expression, if present and allowed by the model, overrides the text value and is
	 * normalised by convertValue.
	 */
	public void loadFromDOM() {
		super.loadFromDOM();
                Object o = parseFloat(getText());
                if (hasAttribute("init")) {
                        DocumentModel model = (DocumentModel) getModel();
                        if (model.shouldEvaluateInit()) {
                                o = new ExpressionParser(model, this)
                                        .parse(getAttribute("init"), false)
                                        .eval();
                                o = convertValue(o);
                        }
                }
                setValueDeferred(o);
	}

	public String getValueType() {
		return FLOAT_TYPE;
	}

// Visitable implementation

	public void beginVisit(NodeVisitor v) {
		v.visitFloat(this);
	}
}
