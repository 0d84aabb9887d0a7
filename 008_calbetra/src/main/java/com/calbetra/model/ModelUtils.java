/*
 * String helpers rewrite model ids that carry the ".." placeholder, filling it with an index of at
 * least two digits or with a prefix, and read such indexes back. updateIndexes walks a Swing
 * container tree and applies the same index to the model ids of IFComponent nodes.
 */
package com.calbetra.model;

import com.calbetra.swing.IFComponent;

import java.awt.Component;
import java.awt.Container;
import java.text.DecimalFormat;

public class ModelUtils {
  public static final String PARENT_SEPARATOR = "..";
  /**
   * Pads to at least two digits: 3 gives "03", while 123 stays "123".
   */
  private static DecimalFormat INDEX_FORMAT = new DecimalFormat("00");
  
  public static final String replaceAll(String str, String match, String with) {
    int index = str.indexOf(match);
    if (index>=0) {
      // Searching again from the start after each replacement removes every occurrence, e.g.
      // ("a..b..", "..", "X") gives "aXbX".
      while (index>=0) {
        str = str.substring(0,index)+with+str.substring(index+match.length(), str.length());
        index = str.indexOf(match);
      }
    }
    return str;
  }

  public static final String replaceIndex(String str, String match, int index) {
    if (index<0) return str;
    String with = formatIndex(index);
    return replaceAll(str, match, with);
  }

  public static final String replaceIndex(String str, int index) {
        return replaceIndex(str, PARENT_SEPARATOR, index);
  }

  public static final String replacePrefix(String str, String with) {
    if (with == null) {
      return str;
    }
    return replaceAll(str, PARENT_SEPARATOR, with);
  }
  
  public static final String formatIndex(int index) {
    return INDEX_FORMAT.format(index);
  }
  
  public static final boolean containsIndex(String instanceId) {
    if (instanceId != null) {
      int index = instanceId.indexOf(PARENT_SEPARATOR);
      // Only a separator after the first character counts, so an id starting with ".." is not
      // treated as indexed.
      if (index > 0) {
        return true;
      }
      return false;
    }
    return false;
  }
  
  public static final void updateIndexes(Container container, String prefix, int index) {
    boolean children = (container.getComponentCount()>0);
    if (container instanceof IFComponent) {
      IFComponent ifc = (IFComponent) container;
      if (ifc.getModelId() != null) {
        String modelId = ifc.getModelId();
        // Only prefix followed by '_' marks the slot; the prefix is swapped for the index and the
        // '_' kept, e.g. prefix "..", id "a.._b", index 4 gives "a04_b".
        int indInd = modelId.indexOf(prefix+"_");
        if (indInd != -1) {
          if (index != -1) {
            ifc.setModelId(modelId.substring(0, indInd)+formatIndex(index)+modelId.substring(indInd+prefix.length(), modelId.length()) );
          }
          else {
            // Index -1 clears the component's value instead of renaming it.
            ifc.setValue(null);  
          }
        }
        // A component with a model id is a leaf for this walk: its children are not visited.
        children = false;
      }           
    }
    for (int i=0; i<container.getComponentCount(); i++) {
      Component cmp = container.getComponent(i);
      if (children && cmp instanceof Container) {
        ModelUtils.updateIndexes((Container)cmp, prefix, index);                          
      }
    }   
  }
  
  public static int parseIndex(String instanceId) {
    if (instanceId != null) {
      // Reads the two characters before the first '_', e.g. "ab07_c" gives 7; no '_' at position 2
      // or later, or non-digits, give -1.
      int index = instanceId.indexOf('_');
      if (index>1) {
        try {
          return Integer.valueOf(instanceId.substring(index-2, index)).intValue();
        }
        catch (NumberFormatException e) {
          return -1;
        }
      }
    }
    return -1;
  }
  
}
