/*
 * Holds a string value element. loadFromDOM takes the trimmed element text, or the evaluated
 * "init" expression when the model supports expressions, and stores it through setValueDeferred.
 * hasContent decides from the trimmed value or the alternate value, depending on whether the field
 * has an expression or is enabled.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;

import org.w3c.dom.Element;

public class StringNode extends ValueElement {

	public static final String TYPE_NAME = "string";

	public StringNode(Element el) {
		super(el);
        defaultValue = null;
	}

    /**
     * For example "  ab " gives "ab", and "   " or "" gives null.
     */
    public static Object trimToNull(String s) {
    	try {
			if (s==null) return null;
			String trimmed = s.trim();	
			if (trimmed.length() <= 0) {trimmed = null;}
			return trimmed;
    	} catch (Exception ex) {
    		return null;
    	}
    }

    /**
     * For example 5 gives "5", and null stays null instead of becoming "null".
     */
    public static String stringOrNull(Object value) {
        if (value != null) {
            return String.valueOf(value);
        } else {
            return null;
        }
    }
    
    /**
     * This element has content if the value is not empty and
     *         - if it is an expression (the expression evaluates to non-empty),
     *         - if it is enabled (is an input field),
     *         - or if it is not enabled (disabled input field, has an alternate value)
     */
    public boolean hasContent() {
    	    // The "ignore-content" attribute set to "yes" overrides every value check. Otherwise
    	    // getValue must return a String or null because of the cast.
    	    if ("yes".equals(getAttribute("ignore-content"))) return false;
            String sValue = (String) getValue();
            if (sValue != null) sValue = ((String)getValue()).trim();
            if (sValue != null && sValue.length() <= 0) {sValue = null;}
            if (hasExpression() || isEnabled()) {
                    if (sValue != null) {
                            return true;
                    } else {
                            return false;
                    }
            } else {
                    Object alt = getAlternateValue();
                    // Only String alternate values are trimmed and tested for blankness; any other
                    // non-null object counts as content.
                    if (alt!=null && alt instanceof String) {alt = ((String)alt).trim();}
                    if ("".equals(alt) || alt==null) {
                            return false;
                    } else {
                            return true;
                    }
            }
    }

    protected Object convertValue(Object value) {
        if (value != null) {
            return value.toString();
        } else {
            return  null;
        }
    }

    public void loadFromDOM() {
		super.loadFromDOM();
		
		Object value = trimToNull (getText());
		//  Check for an 'init' attribute.
		if (hasAttribute ("init")) {
			// getModel must return a DocumentModel because of the cast; when expressions are
			// unsupported, the trimmed text is kept and the init attribute has no effect.
			DocumentModel model = (DocumentModel)getModel();
			if (model.supportsExpressions()) {
				value = convertValue(new ExpressionParser(model, this).
							parse (getAttribute ("init"), false).eval());
			}
		}
		
		setValueDeferred(value);
	}

	public String getValueType() {
		return TYPE_NAME;
	}

	public void beginVisit(NodeVisitor visitor) {
		// The static type here is StringNode, so the visitor's StringNode overload of visit is the
		// one called.
		visitor.visit(this);
	}
}
