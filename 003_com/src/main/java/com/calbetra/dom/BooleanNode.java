/*
 * Holds a boolean field value read from an XML element. resolve parses the element's text first;
 * when the element has an init attribute and the model is evaluating, the evaluated expression
 * replaces that value. Static helpers turn text into a Boolean and a Boolean back into text.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;

import org.w3c.dom.Element;

/**
 * Container for boolean values.  In storage, booleans are truly represented as true or false.
 */

public class BooleanNode extends ValueField {

    /**
	 * XML tag for boolean type fields.
	 */
	public static final String BOOLEAN_TYPE = "boolean";

    public BooleanNode(Element f) {
        super(f);
    }
	
    /**
     * Null or blank text gives null. Any other text gives TRUE only for "true" in any letter case,
     * so "yes" gives FALSE.
     */
    public static Object parseBoolean(String s) {
        try {
            if (s != null)
                s = s.trim();
            if (s == null || s.length() <= 0)
                return null;
            return new Boolean(s);
        } catch (Exception e) {
            return null;
        }
    }      

    public static String formatBoolean(Object value) {
        if (value instanceof Boolean)
        	return String.valueOf(value);
        return null;
    }
    
    public void resolve() {
        super.resolve();
        Object val = parseBoolean(getTextContent());
        
        if (hasAttr("init") && ((XmlDocumentModel) getModel()).isEvaluating()) {
            val = convertValue(new ExpressionParser((XmlDocumentModel) getModel(), this).parse
			    (getAttr("init"), false).eval());
        }

        setValueRaw(val);
    }

    public String getValueType() {
    	return BOOLEAN_TYPE;
    }
    
    /**
     * Only Boolean results are kept, so an init expression that yields a string or a number stores
     * null.
     */
    protected Object convertValue(Object value) {
        if (value == null)
            return null;
        if (value instanceof Boolean)
            return value;
        return null;
    }
    
    public void beginVisit(NodeVisitor visitor) {
    	visitor.visit(this);
    }
}
