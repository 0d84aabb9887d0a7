/*
 * Stores a floating point value as a Double, parsed from raw text at init. When the model is
 * subordinate, an "init" expression result overrides the parsed value after conversion to Double.
 * The static parse and format helpers are also used for float entries of other nodes.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.util.Log;

/**
 * A field that stores floating point values.
 * 
 */
public class FloatNode extends ImportedValueNode {
    public final static String floatType = "float";

    public FloatNode(org.w3c.dom.Element e) {
        super(e);
    }

    public static Object parseFloat(String s) {
        try {
            if( s != null ) { s=s.trim(); };
            if (s != null && s.length() > 0) {
                // Text is trimmed first, so " 2.5 " gives 2.5. Blank text, or text Double rejects
                // such as "abc", gives null instead of an exception.
                return new Double(s);
            } else {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    public static String formatFloat(Object o) {
        if (o instanceof Number) {
            return String.valueOf(o);
        } else {
            return null;
        }
    }

    @Override
    protected Object convertValue(Object o) {
        try {
            if (o == null || o instanceof Double) {
                return o;
            } else if (o instanceof java.lang.Number) {
                // Any other Number is widened, e.g. Integer 5 becomes 5.0. Other objects are
                // converted through their string form.
                return new Double(((Number) o).doubleValue());
            } else {
                return Double.valueOf(o.toString());
            }
        } catch (Throwable ex) {
            Log.info("Exception in FloatNode.convertValue(), id = "+getInstanceName());
            Log.logThrowable(ex);
            // A failed conversion is logged and yields null, so the field ends up empty.
            return null;
        }
    }

    @Override
    public void init() {
        super.init();
        Object value = parseFloat(getRawValue());
        if (hasAttribute("init")) {
            XmlDocumentModel model = (XmlDocumentModel) getModel();
            if (model.isSubordinate()) {
                ExpressionParser ep =
                    new ExpressionParser(model, this);
                IFExpression e = ep.parse(getAttribute("init"), false);
                Object v = e.eval();
                value = convertValue(v);
            }
        }
        setRawValue2(value);
    }

    @Override
    public String getLabel() {
        return floatType;
    }

    @Override
    public void beginVisit(NodeVisitor v) {
        v.visit(this);
    }
}
