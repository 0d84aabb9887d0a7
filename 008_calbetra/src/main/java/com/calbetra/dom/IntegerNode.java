/*
 * Holds an XML integer value as a Long. init parses the element's raw text with parseLong. When
 * the element has an init attribute and the owning document is subordinate, init replaces that
 * result with the evaluated expression passed through convertValue. The final value is stored with
 * setRawValue2.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.util.Log;

import org.w3c.dom.Element;

/**
 * XML node representing an integer
 */
public class IntegerNode extends ImportedValueNode {
    public static final String TYPE_NAME = "integer";

    public IntegerNode(Element element) {
        super(element);
    }

    /** Parses a string as a Long.
     * Returns null for empty or invalid input.
     */
    public static Object parseLong(String value) {
        // Surrounding blanks are trimmed first, so " 42 " gives 42. Blank text gives null, and
        // text such as "4.2" or "abc" makes the Long constructor throw, which is caught and also
        // gives null.
        try {
            if(value != null)
                value = value.trim();
            if (value != null && value.length() > 0)
                return new Long(value);
            return null;
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Any value that is not a Number, null included, gives null.
     */
    public static String numberToString(Object value) {
        if (value instanceof Number)
            return String.valueOf(value);
        return null;
    }
    /**
    * convert object of any type
    * @param v object or primitive type
    * @return object of Long
    */
    @Override
    protected Object convertValue(Object v) {
        try {
            if (v == null) {
                return null;
            }
            if (v instanceof Long) {
                return v;
            }
            else if (v instanceof Number) {
                // Numbers other than Long are rounded with Math.round, so 2.5 becomes 3 and -2.5
                // becomes -2.
                return new Long(Math.round(((Number)v).doubleValue()));
            }
            else if (v instanceof Boolean) {
                return new Long(Boolean.TRUE.equals(v) ? 1 : 0);
            }
            else {
                // Other objects are converted from their text without trimming: "12" gives 12,
                // while "1.5" or " 12" throws, which is logged and yields null.
                return Long.valueOf(v.toString());
            }
        } catch (Throwable e) {
            Log.info("Exception in IntegerNode.setValue(), id = " + 
                getInstanceName());
            Log.logThrowable(e);
            return null;
        }
    }
    
    /**
     * Method init.
     * Specific initialization for XML integer elements.
     */
    @Override
    public void init() {
        super.init();
        Object value = parseLong(getRawValue());
        if (hasAttribute("init")) {
            XmlDocumentModel doc = (XmlDocumentModel)getModel();
            // Outside a subordinate document the init attribute is ignored and the parsed raw
            // value is kept.
            if (doc.isSubordinate()) {
                ExpressionParser parser = new ExpressionParser(doc, this);
                value = convertValue(parser.parse(getAttribute("init"), 
                    false).eval());
            }
        }
        setRawValue2(value);
    }
    
    @Override
    public String getLabel() {
        return TYPE_NAME; 
    }

    @Override
    public void beginVisit(NodeVisitor visitor) {
        visitor.visit(this);
    }


}
