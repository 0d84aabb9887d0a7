package com.calbetra.forms.imports;

import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.TaggedNodeEnumeration;

import java.util.Enumeration;

import org.w3c.dom.Element;

/**
 * Repräsentiert ein Import <category> Element im Import-Tree
 */
public class CategoryImportNode extends AbstractImportNode implements ImportConstants, ImportCallbacks {

    private boolean selected = true;
    private boolean imported = false;

    public CategoryImportNode(Element e) {
        super(e);
        selected = true;
    }

    public boolean isActive() {
        return acceptsValue(null);
    }

    public int getCount() {
        return NONE;
    }

    public int getIndex() {
        return NONE;
    }

    public String getInfoText() {
        String infoText = getAttr(INFO_TEXT_ATTR);
        if (infoText.length() > 0) {
            return infoText;
        }
        return null;
    }

    public Enumeration getInstances() {
        return new TaggedNodeEnumeration(getElement().getChildNodes(), INSTANCE_TAG);
    }

    public Enumeration getTables() {
        return new TaggedNodeEnumeration(getElement().getChildNodes(), TABLE_TAG);
    }

    public String getTitle() {
        return getAttr(TITLE_ATTR);
    }

    public String getDisabledMessage() {
        String disabledMessage = getAttr(DISABLED_MESSAGE_ATTR);
        if (disabledMessage.length() > 0) {
            return disabledMessage;
        }
        return null;
    }

    public boolean isChecked() {
        if (hasAttr(CHECKED_ATTR)) {
            return getBooleanAttr(CHECKED_ATTR, true);
        } else {
            return true;
        }
    }

    public boolean isChoiceEnabled() {
        if (hasAttr(CHOICE_ATTR)) {
            return getBooleanAttr(CHOICE_ATTR, true);
        } else {
            return true;
        }
    }

    public void reset() {
        if (isSelected() && isActive()) {
            Enumeration e = new ChildNodeEnumeration(getElement().getChildNodes());
            while (e.hasMoreElements()) {
                ImportCallbacks node = (ImportCallbacks) e.nextElement();
                node.reset();
            }
            imported = true;
        }
    }

    public void setSelected(boolean selected) {
        // Wenn der Nutzer explizit "Ja" oder "Nein" sagen darf,
        // kann er die Option selbst selektieren oder deselektieren
        if (((DocumentImportNode) getParentNode()).isChoiceYes()) {
            this.selected = selected;
        }
    }

    public String toString() {
        return getTitle();
    }

    public boolean isSelected() {
        // Wenn der Nutzer NICHT explizit "Ja" oder "Nein" sagen darf,
        // sind alle diese Optionen "selektiert".
        if (!((DocumentImportNode) getParentNode()).isChoiceYes()) {
            return true;
        } else {
            return selected;
        }
    }

    public boolean isImported2() {
        return imported;
    }

}
