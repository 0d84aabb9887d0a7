/*
 * Enumerates an IFList's values by index through getValue. The last index is fixed at
 * construction, so entries appended later are not returned.
 */
package com.calbetra.model;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ListEnumeration implements Enumeration {
  private IFList list;
  private int index;
  private int lastIndex;
  
  public ListEnumeration(IFList list) {
    this.list = list;
    index = 0;
    // An empty list gives lastIndex -1, so hasMoreElements is false from the start.
    lastIndex = list.size()-1; 
  }
  
  public boolean hasMoreElements() {
    if (index <= lastIndex) {
      return true;
    }
    return false;
  }

  public Object nextElement() {
    if (index <= lastIndex) {
      return list.getValue(index++); 
    }
    throw new NoSuchElementException();
  }

}
