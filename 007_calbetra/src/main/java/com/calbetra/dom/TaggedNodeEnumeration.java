/*
 * Enumerates, in document order, the bound nodes of the elements in a NodeList whose tag equals a
 * given name, skipping text, other tags and elements with no bound node. It looks one match ahead:
 * the constructor finds the first, and each nextElement returns the held node and then searches
 * for the following one, so hasMoreElements only checks the held node.
 */
package com.calbetra.dom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class TaggedNodeEnumeration
  implements Enumeration
{
  private int index = 0;
  private NodeList nodes;
  private IFAbstractNode nextNode;
  private String tagName;

  public TaggedNodeEnumeration(NodeList nodes, String tagName)
  {
    this.nodes = nodes;
    this.index = 0;
    this.tagName = tagName;
    this.nextNode = findNext();
  }

  private IFAbstractNode findNext() {
    int ix = this.index;
    Node nd = null;

    while ((nd = this.nodes.item(ix)) != null) {
      if ((nd instanceof Element)) {
         Element e = (Element)nd;
        if (this.tagName.equals(e.getTagName())) {
           IFAbstractNode o = IFNodeFactory.getUserObject2(e);

          if (o != null) {
            // Moves the cursor past the match so the next search resumes after it.
            this.index = (ix + 1);
            return o;
          }
        }
      }

      ix++;
    }
    this.nextNode = null;
    return null;
  }

  public boolean hasMoreElements()
  {
    if (this.nextNode != null) {
      return true;
    }
    return false;
  }

  public Object nextElement()
  {
    if (this.nextNode == null) {
      throw new NoSuchElementException();
    }

     IFAbstractNode o = this.nextNode;
    this.nextNode = findNext();

    return o;
  }
}
