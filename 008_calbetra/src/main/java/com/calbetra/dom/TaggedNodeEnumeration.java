package com.calbetra.dom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class TaggedNodeEnumeration implements Enumeration {


  private int index = 0;
  private NodeList nodes;
  private IFAbstractNode nextNode;
  private String tagName;

  
  public TaggedNodeEnumeration( NodeList nodes, String tagName ) {
    super();
    this.nodes = nodes;
    this.index = 0;
    this.tagName = tagName;
    nextNode = findNext();
  }


  /**
   * Scans from index for the next element with the matching tag that has a node attached. index
   * advances only on a hit, so the search ends at the first null item.
   */
  private IFAbstractNode findNext() {
    int i = index;
    for ( ;; ) {
      Node next = nodes.item( i );
      if ( next == null ) {
        nextNode = null;
        return null;
      } else {
        if ( next instanceof Element && tagName.equals(((Element) next).getTagName())) {
          IFAbstractNode node =(IFAbstractNode) IFNodeFactory.getUserObject2( (Element) next );
          if ( node != null ) {
            index = i + 1;
            return node;
          }
        }
      }
      ++i;
    }
  }


  /**
   * Tests if this enumeration contains more elements.
   *
   * @return <code>true</code> if this enumeration object contains at least one more element to provide;
   *         <code>false</code> otherwise.
   */
  public boolean hasMoreElements() {
    // The next node is computed ahead of time, so this check does no scanning.
    if ( nextNode != null )
      return true;
    else
      return false;
  }


  /**
   * Returns the next element of this enumeration if this enumeration object has at least one more element to provide. 
   *
   * @return the next element of this enumeration.
   */
  public Object nextElement( ) {
    if ( nextNode == null )
      throw new NoSuchElementException();
    else {
      // Fetches the following node before returning, which keeps hasMoreElements accurate.
      IFAbstractNode result = nextNode;
      nextNode = findNext();
      return result;
    }
  }


}
