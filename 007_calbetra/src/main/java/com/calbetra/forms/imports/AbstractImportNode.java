package com.calbetra.forms.imports;

import com.calbetra.model.ModelUtils;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.BaseNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.model.FormNode;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;

import java.awt.Frame;

import org.w3c.dom.Element;

/**
 * Basisklasse für die Nodes im Import-Tree
 */
public abstract class AbstractImportNode extends BaseNode 
        implements ImportConstants, ImportCallbacks {

    public AbstractImportNode(Element e) {
        super(e);
    }

    public boolean acceptsValue(ValueModel container) {
        return canApply(container) && applyTo(container);
    }

    public int getCount() {
        return ((ImportCallbacks) getParentNode()).getCount();
    }

    public int getIndex() {
        return ((ImportCallbacks) getParentNode()).getIndex();
    }

    public Frame getFrame() {
        return ((ImportManager) getModel()).getFrame();
    }

    public String getSourceCondition() {
        String result = getAttr(SOURCE_CONDITION_ATTR);
        if (result.length() > 0) {
            if (getCount() == NONE && result.indexOf(PLACEHOLDER) >= 0) {
                ErrorLog.log("IFImportManager: "
                    + "No Model-Id's with placeholder allowed in source-condition of "
                    + this.toString());
                return null;
            }
            return ModelUtils.replaceIndex(result, PLACEHOLDER, getCount());
        }
        return null;
    }

    public IFDocumentModel getSourceDocument() {
        return ((ImportManager) getModel()).getDocumentModel();
    }

    public String getTargetCondition() {
        String result = getAttr(TARGET_CONDITION_ATTR);
        if (result.length() > 0) {
            if (getIndex() == NONE && result.indexOf(PLACEHOLDER) >= 0) {
                ErrorLog.log("IFImportManager: "
                    + "No Model-Id's with placeholder allowed in target-condition of "
                    + this.toString());
                return null;
            }
            return ModelUtils.replaceIndex(result, PLACEHOLDER, getIndex());
        }
        return null;
    }

    public XmlDocumentModel getTargetModel() {
        return ((ImportManager) getModel()).getRootNode();
    }

    public boolean hasNext() {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public void reset() {

    }

    public boolean canApply(ValueModel ifvc) {
        return evaluateCondition(getSourceCondition(), getSourceDocument(), ifvc);
    }

    public boolean applyTo(ValueModel ifvc) {
        return evaluateCondition(getTargetCondition(), getTargetModel(), ifvc);
    }

    public boolean evaluateCondition(String formula, ModelContext model,
            ValueModel ifvc) {
        if (formula == null)
            return true;
        ExpressionParser parser = new ExpressionParser(model, ifvc);
        IFExpression expr = parser.parse(formula, false);
        if (expr == null) {
            return false;
        }

        return Boolean.TRUE.equals(expr.eval());
    }

}
