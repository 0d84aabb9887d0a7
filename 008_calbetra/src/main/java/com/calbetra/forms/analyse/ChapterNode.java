/*
 * Wraps a chapter element of the rules document and passes a broken-rule collection on to each of
 * its child elements in document order. It remembers which RuleColumn came back first, so callers
 * can later ask through isFirstResult whether a given column was that one. The other accessors
 * expose the chapter's title, reference, remark and mark attributes, each as null when the
 * attribute is missing.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.model.ModelContext;

import java.util.Vector;

import org.w3c.dom.Element;

public class ChapterNode extends DomNode implements BrokenRuleCollector {

    public static final String CHAPTER_TAG = "chapter";

    public static final String TITLE_ATTR = "title";

    public static final String REFERENCE_ATTR = "reference";

    public static final String REMARK_ATTR = "remark";

    public static final String MARK_ATTR = "mark";
    
    /**
     * Holds the first non-null child result of the most recent collect call; it is null before any
     * call or when every child returned null.
     */
    private RuleColumn firstResult = null;

    /**
     * Every child element must implement BrokenRuleCollector. firstResult is taken from the first
     * child that returns non-null; each call starts afresh.
     */
    public RuleColumn collect(Vector messages, ModelContext model, boolean undo) {
        // Reset so that a result from an earlier pass cannot leak into this one.
        firstResult = null;

        for (ElementChildEnumeration children = new ElementChildEnumeration(getElement()
            .getChildNodes()); children.hasMoreElements();) {
            RuleColumn result = ((BrokenRuleCollector)children.nextElement()).collect(messages, model, undo);
            // All children are still visited after the first hit, so each one appends its own
            // messages, and only the first non-null return is kept. Example: children returning
            // null, A and B leave firstResult as A.
            if (firstResult == null) {
                firstResult = result;
            }
        }
        return firstResult;
    }

    /**
     * Compares by identity, not equals, so only the very object returned by the last collect
     * counts.
     */
    public boolean isFirstResult(RuleColumn column) {
        if (column == firstResult) {
            return true;
        }
        return false;
    }
    public ChapterNode(Element element) {
        super(element);
    }

    /**
     * Like the other getters, this maps an absent attribute to null so callers can tell a missing
     * attribute from an empty one.
     */
    public String getMark() {
        if (!hasAttribute(MARK_ATTR)) {
            return null;
        } else {
            return getAttribute(MARK_ATTR);
        }
    }

    public String getTitle() {
        if (!hasAttribute(TITLE_ATTR)) {
            return null;
        } else {
            return getAttribute(TITLE_ATTR);
        }
    }

    public String getReference() {
        if (!hasAttribute(REFERENCE_ATTR)) {
            return null;
        } else {
            return getAttribute(REFERENCE_ATTR);
        }
    }

    public String getRemark() {
        if (!hasAttribute(REMARK_ATTR)) {
            return null;
        } else {
            return getAttribute(REMARK_ATTR);
        }
    }

}
