/*
 * A note-instance element whose else-enabled state is derived from its element children.
 */
package com.calbetra.dom;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** A note-instance node containing notes */
public class NoteInstance extends NoteContainerNode {
    public static final String NOTE_INSTANCE_TAG = "note-instance";

    public NoteInstance(Element element) {
        super(element);
    }

    /** Returns true if any child node is else-enabled. */
    @Override
    public boolean isElseEnabled() {
        NodeList childNodes = element.getChildNodes();
        boolean result = false;
        // The !result test stops the walk at the first child that reports true, so later children
        // are not asked; each element child must be an IFAbstractNode or the cast throws.
        for (Enumeration ce = new ElementChildEnumeration(childNodes); 
            ce.hasMoreElements() && !result;) {
            IFAbstractNode childNode = (IFAbstractNode)ce.nextElement();
            result |= childNode.isElseEnabled();
        }
        return result;
    }

}
