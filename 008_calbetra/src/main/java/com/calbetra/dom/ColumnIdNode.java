package com.calbetra.dom;

import org.w3c.dom.Element;

public class ColumnIdNode extends DomNode implements AttributeNames {
    public static final String COLUMN = "column";

    public ColumnIdNode(Element element) {
        super(element);
    }

    @Override
    public void changeIdIndex(String oldId, String newId) {
        super.changeIdIndex(oldId, newId);

        String listId = this.getAttribute("list-id");
        // Replaces every occurrence of oldId followed by "_" and keeps the "_"; "a_x" with newId
        // "b" becomes "b_x". Each search starts after the text inserted last.
        int pos = listId.indexOf(oldId + "_");
        while (pos >= 0) {
            listId = listId.substring(0, pos) + newId + listId.substring(pos + oldId.length(), listId.length());
            pos = listId.indexOf(oldId + "_", pos + newId.length());
        }

        this.setAttribute("list-id", listId);
    }

}
