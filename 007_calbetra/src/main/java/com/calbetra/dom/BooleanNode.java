/*
 * Holds a boolean value for an element, read from the element's text or, when the model allows,
 * from an init expression, and passes the result to setValueDeferred.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;

import org.w3c.dom.Element;

public class BooleanNode extends ValueElement {

        public static final String BOOLEAN_TYPE = "boolean";

        public BooleanNode(Element elem) { super (elem); }

        /**
         * Trims the text and returns null for null or blank input. Otherwise the Boolean
         * constructor yields TRUE only for "true" in any letter case, so "yes" gives FALSE.
         */
        public static Object parseBoolean (String text) {
                try {
                        if (text != null) text = text.trim();
                        if (text != null && text.length() > 0) {
                                return new Boolean(text);
                        }
                } catch (Exception e) {
                        // ignore parse errors:
                }
                return null;
        }

        public static String formatBoolean(Object o) {
                if (o instanceof Boolean) {
                        return String.valueOf(o);
                }
                return null;
        }

        /**
         * An init expression replaces the text value when one is present and the model says to
         * evaluate it. A result that is not a Boolean, such as a Long 1, becomes null through
         * convertValue.
         */
        public void loadFromDOM() {
                super.loadFromDOM();
                Object o = parseBoolean(getText());
                if (hasAttribute("init")) {
                        DocumentModel model = (DocumentModel) getModel();
                        if (model.shouldEvaluateInit()) {
                                o = new ExpressionParser(model, this)
                                        .parse(getAttribute("init"), false)
                                        .eval();
                                o = convertValue(o);
                        }
                }
                setValueDeferred(o);
        }

        public String getValueType() {
                return BOOLEAN_TYPE;
        }

        /**
         * Keeps only Boolean objects and drops every other type to null, with no conversion from
         * strings or numbers.
         */
        protected Object convertValue(Object o) {
                if (o == null) return null;
                if (o instanceof Boolean) return o;
                return null;
        }

// Visitable implementation

        public void beginVisit(NodeVisitor v) {
                v.visitBoolean(this);
        }
}
