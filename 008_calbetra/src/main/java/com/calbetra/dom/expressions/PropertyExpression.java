/*
 * Looks up a named property on a container. The first operand supplies the container, and the
 * second, once evaluated and turned into a string, supplies the property name. Any failure is
 * logged and gives null: a null or unsuitable container, or a null name.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class PropertyExpression extends OpFunction {
    public static final String PROPERTY_NAME = "property";

    @Override
    public int arity() {
        return 2;
    }
    
    @Override
    public Object eval() {
        Object result = null;
        PropertyContainer container = null;
        if (this.operands[0] == null) {
            // This is illegal
            Log.error(getClass().getName() + ".eval: the first parameter (the value container) cannot be null");
        } else {
            if (this.operands[0] instanceof PropertyContainer) {
                container = (PropertyContainer) this.operands[0];
            } else if (this.operands[0] instanceof ListElementExpression) {
                try {
                    container = (PropertyContainer) ((ListElementExpression) this.operands[0]).getEntry();
                } catch (ClassCastException cce) {
                    // not a property container; the error is logged in the next if
                }
            }
            
            // A null container here covers both failed paths: an operand of another type, and a
            // wrapped entry that failed the cast.
            if (container == null) {
                Log.error(getClass().getName() + ".eval: the first parameter (the value container) must be a " +
                        PropertyContainer.class.getName() + "; it's a " +
                        this.operands[0].getClass().getName());
            } else {
                // Only the name operand is evaluated; the container operand is used as an object.
                Object property = this.operands[1].eval();
                if (property == null) {
                    Log.error(getClass().getName() + ".eval: the second parameter (the property name) cannot be null");
                } else {
                    result = container.getProperty(property.toString());
                }
            }
        }
        
        return result;
    }
}
