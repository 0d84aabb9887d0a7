package com.calbetra.dom;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A note node has content only if one of its children has content.
 */

public class NoteNode extends ContainerNode {

  public static final String NOTE_INSTANCE_TYPE = "note-instance";

  public NoteNode(Element base) {
    super(base);
  }

  public boolean hasContent() {
    NodeList nl = element.getChildNodes();
    boolean hasContent = false;
    Enumeration e = new ChildNodeEnumeration(nl);
    while (e.hasMoreElements() && !hasContent) {
      IFAbstractNode childNode = (IFAbstractNode)e.nextElement();
      hasContent |= childNode.hasContent();
    }
    return hasContent;
  }

}
