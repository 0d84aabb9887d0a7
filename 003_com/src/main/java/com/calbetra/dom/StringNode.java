/*
 * Holds a text value read from a node's element, trimmed and stored as null when blank. During
 * model evaluation, the init expression can replace that value at initialization. Its content test
 * looks at either its own value or the alternate value, depending on whether the field has an
 * expression or is enabled.
 */
package com.calbetra.dom;

import org.w3c.dom.Element;

import com.calbetra.dom.expressions.ExpressionParser;

public class StringNode extends ValueField {

    public static final String STRING_TYPE = "string";

    public StringNode(Element element) {
        super(element);

        value = null;
    }

    /**
     * Returns the given string trimmed - or null if the string was null or
     * empty after trimming.
     * 
     * @param s
     *            Input string
     * @return Trimmed string, as Object.
     */
    public static Object trimToNull(String s) {
        // For example, "  ab " gives "ab", while null, "" and "   " all give null; any exception
        // also yields null.
        try {
            if (s == null)
                return null;
            String trimmed = s.trim();
            if (trimmed.length() <= 0)
                return null;
            else
                return trimmed;
        } catch (Exception e) {
            return null;
        }
    }

    public static String toStringOrNull(Object o) {
        if (o != null)
            return String.valueOf(o);
        return null;
    }

    public boolean hasContent() {
        if ("yes".equals(getAttr("ignore-content"))) {
            return false;
        } else {
            // getValue must return a String or null here; blank text is treated as no value.
            String theValue = (String) getValue();
            if (theValue != null) {
                theValue = ((String) getValue()).trim();
                if (theValue.length() <= 0) {
                    theValue = null;
                }
            }
            // Fields with an expression, or enabled fields, count only their own value. Otherwise
            // a non-blank alternate value decides, and a non-string alternate value counts as
            // content whenever it is non-null.
            if (hasExpression() || isEnabled()) {
                return (theValue != null);
            } else {
                Object theAlternateValue = getAlternateValue();
                if (theAlternateValue != null
                        && theAlternateValue instanceof String) {
                    theAlternateValue = ((String) theAlternateValue).trim();
                }
                boolean hasAlternateValue = ("".equals(theAlternateValue) == false && theAlternateValue != null);
                return hasAlternateValue;
            }
        }
    }

    protected Object convertValue(Object input) {
        if (input != null)
            return input.toString();

        return null;
    }

    public void initialize() {
        super.initialize();
        // The element's trimmed text is the default. The init expression's result replaces it only
        // when the model is evaluating, turned into a string by convertValue, so a null result
        // stays null.
        Object initValue=trimToNull(getTextValue());
        if (hasAttr("init")){
            // the init expression is only evaluated while the model evaluates
            XmlDocumentModel dm = (XmlDocumentModel) getModel();
            if (dm.isEvaluating()){
            ExpressionParser parser=new ExpressionParser(dm,this);
            initValue=convertValue(parser.parse(getAttr("init"),false).eval());
            }
        }
        setValueRaw(initValue);
    }


    public void beginVisit(NodeVisitor visitor) {
        visitor.visit(this);
    }

    public String getValueType() {
        return STRING_TYPE;
    }

}
