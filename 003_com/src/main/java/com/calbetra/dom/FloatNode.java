/*
 * Holds a floating-point field value as a Double. resolve parses the element's text; when an init
 * attribute exists and the model is evaluating, the evaluated expression, converted to Double,
 * replaces it.
 */
package com.calbetra.dom;

import com.calbetra.common.Log;
import com.calbetra.dom.expressions.ExpressionParser;

import org.w3c.dom.Element;

public class FloatNode extends AbstractNumberNode {

	/**
	 * XML tag for float type fields.
	 */
	public static final String FLOAT_TYPE = "float";

	public FloatNode(Element f) {
        super(f);
    }
	
	/**
	 * Trims the text first. Null or blank gives null, "3.5" gives 3.5, and text that will not
	 * parse, such as "abc", is caught and gives null.
	 */
	public static Object parseFloat(String s) {
        try {
    	    if (s != null)
    	        s = s.trim();
    	    if (s == null || s.length() <= 0)
    	        return null;
            return new Double(s);
    	} catch (Exception e) {
    	    return null;
        }
    }
    
    /**
     * Accepts any Number, not only Double; anything else formats to null.
     */
    public static String formatFloat(Object value) {
        if (value instanceof Number)
        	return String.valueOf(value);
        return null;
    }

	/**
	 * An Integer 2 becomes 2.0, and other objects go through their text, so "1.5" becomes 1.5. Any
	 * failure is logged with the node id and yields null.
	 */
	protected Object convertValue(Object value) {
		try {
			if (value == null || value instanceof Double) {
				return value;
			} else if (value instanceof Number) {
				return new Double(((Number)value).doubleValue());
			}
		    return Double.valueOf(value.toString());
		} catch (Throwable t) {
		    Log.warn("Exception in FloatNode.convertValue(), id = " + getId());
		    Log.warnException(t);
		    return null;
		}
	}   

	public void resolve() {
	    super.resolve();
	    Object val = parseFloat(getTextContent());
	    
        if (hasAttr("init") && ((XmlDocumentModel) getModel()).isEvaluating()) {
            val = convertValue(new ExpressionParser((XmlDocumentModel) getModel(), this).parse
			    (getAttr("init"), false).eval());
        }
		setValueRaw(val);
	}
	
    public String getValueType() {
    	return FLOAT_TYPE;
    }
    
	public void beginVisit(NodeVisitor visitor) {
		visitor.visit(this);
	}
}
