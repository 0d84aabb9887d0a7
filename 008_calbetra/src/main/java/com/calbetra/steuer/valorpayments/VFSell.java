/*
 * List function returning the date of a sub-list entry whose what property is "sell", and null
 * otherwise. With a baseList, level 0 returns the base list's value and higher levels step down by
 * one, so level 2 reads entry 1 of the sub-list at index.
 */
package com.calbetra.steuer.valorpayments;

import com.calbetra.dom.DictListGetFunction;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.PropertyHolder;

public class VFSell extends DictListGetFunction {

  @Override
  public Object getValue(int index, int dependentTableLevel, int level) {
    if(baseList != null) {
      if(dependentTableLevel==0)
        return baseList.getValue(index);
      else
        dependentTableLevel--;
    }
    
    if(column != null) {
      IFListElement value = column.getEntry(index);
      if(value instanceof IFList) {
        value = ((IFList)value).getEntry(dependentTableLevel);
        if(value instanceof PropertyHolder) {
          PropertyHolder entry = (PropertyHolder)value;
          if("sell".equals(entry.getProperty("what")))
            return entry.getProperty("date");
          else
            return null;
        }
      }
    }
    
    return null;
    
  }

}
