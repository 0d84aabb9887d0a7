package com.calbetra.dom.expressions;

import com.calbetra.model.ValueModel;

/**
 * An interface that describes objects that contain properties.
 */

public interface PropertyContainer
        extends IFExpression, ValueModel {
    /**
     * Given a property name, returns the value Object associated with
     * that property for this container.
     *
     * @param propertyName the name of the property.
     *
     * @return an <code>Object</code> that holds the property value.
     */
    public Object getProperty(String propertyName);
}
