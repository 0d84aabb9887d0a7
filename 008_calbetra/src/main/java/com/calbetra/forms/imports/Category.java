/*
 * Wraps one category element of an import description, reading its title, info text, disabled
 * message and checked/choice flags from attributes and listing its instance and table children.
 * Whether the category is active depends on the parent DocumentImportNode: the category's own flag
 * only counts while the parent's choice is yes. prepare2 passes preparation on to every child
 * element when the category is active and allows children, then records that it was imported.
 */
package com.calbetra.forms.imports;

import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.TaggedNodeEnumeration;

import java.util.Enumeration;

import org.w3c.dom.Element;

public class Category extends ImportNodeBase implements ImportConstants,
        ImportOptions {

    /**
     * Read by isActive and written by setActive, but only while the parent document's choice is
     * yes.
     */
    private boolean active = true;

    /**
     * Set only at the end of prepare2, after all children were prepared.
     */
    private boolean imported = false;

    public Category(Element e) {
        super(e);
        active = true;
    }

    public boolean allowsChildren() {
        return canImportItem(null);
    }

    @Override
    public int getImportMode() {
        // A category has no import mode or status of its own, so both getters return -1.
        return -1;
    }

    @Override
    public int getStatus() {
        return -1;
    }

    /**
     * Returns an optional custom info text for this category.
     */
    public String getInfoText() {
        String answer = getAttribute("info-text");
        // An empty attribute is returned as null, so callers test for null rather than for empty
        // text.
        return (answer.length() > 0) ? answer : null;
    }

    /**
     * @return An enumeration of instance elements.
     */
    public Enumeration getInstances() {
        return new TaggedNodeEnumeration(getElement().getChildNodes(),
                "instance");
    }

    /**
     * @return An enumeration of table elements.
     */
    public Enumeration getTables() {
        return new TaggedNodeEnumeration(getElement().getChildNodes(),
                "table");
    }

    public String getTitle() {
        return getAttribute("title");
    }

    public String getDisabledMessage() {
        String answer = getAttribute("disabled-message");
        return (answer.length() > 0) ? answer : null;
    }

    /** As getDisabledMessage. */
    public String getDisabledTooltip() { return getDisabledMessage(); }
    
    public boolean isChecked() {
        // A missing attribute means true; a present one is parsed with true as the fallback.
        if (hasAttribute("checked")) {
            return getBooleanAttribute("checked", true);
        }
        else {
            return true;
        }
    }

    public boolean isChoice() {
        if (hasAttribute("choice")) {
            return getBooleanAttribute("choice", true);
        }
        else {
            return true;
        }
    }

    @Override
    public void prepare2() {
        if (!isActive() || !allowsChildren()) {
            return;
        }
        Enumeration kids = new ElementChildEnumeration(getElement()
                .getChildNodes());
        while (kids.hasMoreElements()) {
            // Every element child is cast to ImportOptions, so each child element must carry an
            // import node that implements it.
            ImportOptions o = (ImportOptions) kids.nextElement();
            o.prepare2();
        }
        // Reached only when the early return was not taken; if a child throws, the flag stays
        // false.
        imported = true;
    }

    public void setActive(boolean b) {
        DocumentImportNode doc = (DocumentImportNode) getParent();
        // When the parent's choice is not yes, the call is ignored and the stored flag keeps its
        // value.
        if (doc.isChoiceYes())
            active = b;
    }

    @Override
    public String toString() {
        return getTitle();
    }

    public boolean isActive() {
        DocumentImportNode doc = (DocumentImportNode) getParent();
        if (!doc.isChoiceYes())
            return true;
        return active;
    }

    /**
     * A category can be chosen when its conditions hold for the source document.
     */
    @Override
    public boolean isAvailable() {
        return allowsChildren();
    }

    /**
     * @return true if prepare2 processed this node
     */
    public boolean isImported() {
        return imported;
    }
}
