package com.calbetra.dom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ElementNodeEnumeration implements Enumeration {


  private int index = 0;
  private NodeList nodes;
  private TreeNode nextItem;

  
  public ElementNodeEnumeration( NodeList nodes ) {
    super();
    this.nodes = nodes;
    this.index = 0;
    // A null NodeList gives an empty enumeration, and findNext is never called on null.
    if ( nodes != null )
      nextItem = findNext();
    else
      nextItem = null;
  }


  /**
   * Element children without an attached node are skipped; the search stops at the first null
   * item.
   */
  private TreeNode findNext() {
    for ( int i = index; ; ++i ) {
      Node next = nodes.item( i );
      if ( next == null ) {
        nextItem = null;
        return null;
      } else {
        if ( next.getNodeType() == Node.ELEMENT_NODE ) {
          TreeNode node = IFNodeFactory.getUserObject2( (Element) next );
          if ( node != null ) {
            index = i + 1;
            return node;
          }
        }
      }
    }
  }


  /**
   * Tests if this enumeration contains more elements.
   *
   * @return <code>true</code> if this enumeration object contains at least one more element to provide;
   *         <code>false</code> otherwise.
   */
  public boolean hasMoreElements() {
    if ( nextItem != null )
      return true;
    else
      return false;
  }


  /**
   * Returns the next element of this enumeration if this enumeration object has at least one more element to provide. 
   *
   * @return the next element of this enumeration.
   */
  public Object nextElement() {
    if ( nextItem == null )
      throw new NoSuchElementException();
    else {
      // The next item is computed in advance so hasMoreElements does not have to scan.
      TreeNode result = nextItem;
      nextItem = findNext();
      return result;
    }
  }


}
