/*
 * List function returning TaxMessages text for a sub-list entry's what property, looked up as
 * "mutation.what." plus the value. For example, what "buy" uses key mutation.what.buy; a missing
 * property gives null. A baseList answers level 0 and shifts higher levels down by one.
 */
package com.calbetra.steuer.valorpayments;

import com.calbetra.dom.DictListGetFunction;
import com.calbetra.resource.TaxMessages;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.PropertyHolder;

public class VFWhat extends DictListGetFunction {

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
          Object type = ((PropertyHolder)value).getProperty("what");
          if(type!=null)
            return TaxMessages.getString("mutation.what." + type);
        }
      }
    }
    
    return null;
    
  }

}
