/*
 * List source built from a constant-value DOM element. init parses the element's raw text once
 * according to its type attribute, and get then returns that one value for any index.
 */
package com.calbetra.dom;

import com.calbetra.swing.event.ListChangedListener;

import org.w3c.dom.Element;

/**
 * Source that always returns the same constant value,
 * parsed according to the "type" attribute.
 */
public class ConstantValueNode extends DomNode implements ObservableList {
    public static final String CONSTANT_VALUE = "constant-value";

    private Object value;

    public ConstantValueNode(Element element) {
        super(element);
    }

    /**
     * Does nothing, because the value does not change after init.
     */
    public void addListChangedListener(ListChangedListener l) {
    }

    public Object get(int i) {
        return value;
    }

    public void removeListChangedListener(ListChangedListener l) {
    }

    /**
     * Returns -1 rather than a row count, since the value does not depend on the index.
     */
    public int size() {
        return -1;
    }

    /**
     * Must run before get, or get returns null. An unknown or missing type also leaves value null.
     * Types are compared case-sensitively, so "String" matches no branch.
     */
    @Override
    public void init() {
        final String type = getAttribute("type");
        if ("string".equals(type)) {
            value = getRawValue();
        } else if ("boolean".equals(type)) {
            value = BooleanNode.parseBoolean(getRawValue());
        } else if ("integer".equals(type)) {
            value = IntegerNode.parseLong(getRawValue());
        } else if ("float".equals(type)) {
            value = FloatNode.parseFloat(getRawValue());
        } else if ("date".equals(type)) {
            value = DateNode.parseDate(getRawValue());
        }
    }
}
