/*
 * Represents one rule element whose valid and invalid attributes hold expressions evaluated
 * against a model. isViolated reports a violation when valid evaluates to FALSE, when invalid
 * evaluates to TRUE, or when neither attribute is set. The element's trimmed text and its form,
 * field and type attributes are exposed as plain accessors.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.util.Log;
import com.calbetra.model.ModelContext;

import org.w3c.dom.Element;

public class SimpleRule extends DomNode {

    public static final String RULE_TAG = "rule";

    public static final String VALID_ATTR = "valid";

    public static final String INVALID_ATTR = "invalid";

    public static final String TYPE_ATTR = "type";

    public static final String FORM_ATTR = "form";

    public static final String FIELD_ATTR = "field";

    public SimpleRule(Element element) {
        super(element);
    }

    public String getField() {
        return getAttribute(FIELD_ATTR);
    }

    public String getForm() {
        return getAttribute(FORM_ATTR);
    }

    @Override
    public String getRawValue()  {
        String value = extractText(element);
        if (value != null) {
            return value.trim();
        }
        return null;
    }

    public String getType() {
        return getAttribute(TYPE_ATTR);
    }

    public boolean isViolated(ModelContext model) {
        boolean violate2 = false;
        boolean violate1 = false;
        boolean noRule = true;

        String validation = getAttribute(VALID_ATTR);
        // An attribute counts as set only when getAttribute returns non-empty text, so
        // getAttribute must not return null here.
        if (validation.length() > 0) {
            IFExpression expr = new ExpressionParser(model, this).parse(validation);
            // Only an explicit FALSE is a violation; null or a non-Boolean result falls through to
            // the invalid check.
            violate1 = Boolean.FALSE.equals((expr.eval()));
            // Operands are disconnected right after evaluation and before any return, so every
            // parsed expression is disconnected on each path.
            expr.disconnectOperands();
            noRule = false;
            if (violate1) {
                return true;
            }
        }

        validation = getAttribute(INVALID_ATTR);
        if (validation.length() > 0) {
            IFExpression expr = new ExpressionParser(model, this).parse(validation);
            violate2 = Boolean.TRUE.equals((expr.eval()));
            expr.disconnectOperands();
            noRule = false;
            if (violate2) {
                return true;
            }
        }

        // noRule is still true here only when both attributes are empty; such a rule is logged and
        // treated as violated.
        if (noRule) {
            Log.log(-1, "RuledNode[field='" + getAttribute(FIELD_ATTR) + "]: No condition set!");
        }
        if (noRule || violate2 || violate1) {
            return true;
        } else {
            return false;
        }
    }

}
