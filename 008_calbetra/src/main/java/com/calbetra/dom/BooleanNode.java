/*
 * Holds a boolean value parsed from the element's raw text. In a subordinate model, an "init"
 * expression evaluated at init time replaces that value. parseBoolean and formatBoolean also serve
 * as static helpers for boolean entries of other nodes.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;

public class BooleanNode extends ExpressionValue {
    public static final String booleanType = "boolean";

    public BooleanNode(org.w3c.dom.Element e) {
	super(e);
    }
    public static Object parseBoolean(String s) {   
	try {
	    if( s != null ) { s=s.trim(); };
	    if (s != null && s.length() > 0) { 
		// new Boolean yields true only for "true" in any letter case, so "yes" or "1" give false
		// rather than null.
		return new Boolean(s);
	    } else {
		return null;
	    }
	} catch (Exception ex) {
	    return null;
	}
    }

    public static String formatBoolean(Object o) {
	if( o instanceof Boolean ) {
	    return String.valueOf(o);
	} else return null;
    }


    @Override
    public void init() {
	super.init();
	Object value = parseBoolean(getRawValue());
	if (hasAttribute("init")) {
	    XmlDocumentModel model = (XmlDocumentModel) getModel();
	    if (model.isSubordinate()) {
		ExpressionParser ep = 
		    new ExpressionParser(model, this);
		IFExpression e = ep.parse(getAttribute("init"), false);
		Object v = e.eval();
		// An expression result that is not a Boolean becomes null here, so the stored value is
		// cleared.
		value = convertValue(v);
	    }
	}
	setRawValue2(value);
    }
    
    @Override
    public String getLabel() { return booleanType; }

    @Override
    protected Object convertValue(Object o) {
	if (o == null) { return null; }
	if (o instanceof Boolean) {
	    return o; 
	} else {
	    return null;
	}
    }

    @Override
    public void beginVisit(NodeVisitor v) {
	v.visit(this);
    }

}
