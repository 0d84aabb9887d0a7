package com.calbetra.forms.imports;

import com.calbetra.data.ValueParser;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.TaggedElementEnumeration;
import com.calbetra.dom.TaggedNodeEnumeration;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.font.ErrorLog;

import java.util.Enumeration;

import org.w3c.dom.Element;

/**
 * Repräsentiert ein Import <document> Element im Import-Tree
 */
public class DocumentImportNode extends AbstractImportNode implements ImportConstants, ImportCallbacks {

    public DocumentImportNode(Element e) {
        super(e);
    }

    protected Enumeration getCategories() {
        return new ChildNodeEnumeration(getElement().getElementsByTagName(CATEGORY_TAG));
    }

    public String getChoice() {
        return getAttribute(CHOICE_ATTR);
    }

    private FormImporter getImportManager() {
        return ((ImportManager) getModel()).getContext();
    }

    public String getTitle() {
        return getAttribute(TITLE_ATTR);
    }

    public String getVersion() {
        return getAttribute(VERSION_ATTR);
    }

    public boolean isCategoryEnabled(String title) {
        Enumeration e = getCategories();
        while (e.hasMoreElements()) {
            CategoryImportNode node = (CategoryImportNode) e.nextElement();
            if (title.equals(node.getTitle())) {
                if (node.isActive() && node.isSelected()) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public boolean isCategoryImported(String title) {
        Enumeration e = getCategories();
        while (e.hasMoreElements()) {
            CategoryImportNode node = (CategoryImportNode) e.nextElement();
            if (title.equals(node.getTitle())) {
                return node.isImported2();
            }
        }
        return false;
    }

    public boolean isChoiceYes() {
        return getAttribute(CHOICE_ATTR).equals("yes");
    }

    public boolean isConditionMet() {
        if (hasAttribute(CONDITION_ATTR)) {
            String formula = getAttribute(CONDITION_ATTR);
            FormImporter importManager = getImportManager();
            ExpressionParser parser = new ExpressionParser(importManager.getFormModel(), null);
            IFExpression expr = parser.parse(formula, false);
            if (expr == null) {
                ErrorLog.log(getVersion() + " document import: could not evaluate condition!");
                return false;
            }
            return Boolean.TRUE.equals(expr.eval());
        } else {
            return true;
        }
    }

    public void reset() {
        Enumeration e = new TaggedElementEnumeration(getElement().getChildNodes(), CONSTANT_TAG);
        while (e.hasMoreElements()) {
            Element ce = (Element) e.nextElement();
            String value = ce.getAttribute(VALUE_KEY);
            String tagname = ce.getAttribute(TAG_NAME_KEY);
            Object realValue = ValueParser.parse(value, tagname);
            String id = ce.getAttribute(ID_KEY);
            getSourceDocument().registerTempValue(id, realValue);
        }

        IFExtraImportProcessor importProcessor = null;
        String classname = getAttribute(EXTRA_PROCESSOR_ATTR);
        if (classname != null && classname.length() > 0) {
            try {
                Class cl = Class.forName(classname);
                Object obj = cl.newInstance();
                importProcessor = (IFExtraImportProcessor) obj;
            } catch (Exception ex) {
                ErrorLog.log("IFImportDocumentNode: "
                 + "Instantiation of IFExtraImportProcessor for Document "
                 + getAttribute(VERSION_ATTR) + " failed.");
                importProcessor = null;
            }
        }

        if (importProcessor != null)
            importProcessor.preImportProcess(this);

        e = new TaggedNodeEnumeration(getElement().getChildNodes(), CATEGORY_TAG);
        while (e.hasMoreElements()) {
            CategoryImportNode node = (CategoryImportNode) e.nextElement();
            node.reset();
        }

        if (importProcessor != null)
            importProcessor.postImportProcess(this);
    }

}
