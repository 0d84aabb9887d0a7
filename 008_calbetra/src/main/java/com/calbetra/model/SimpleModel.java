/*
 * Keeps models in a Hashtable keyed by id and reads or writes values by id, where a dotted id such
 * as "items.3" addresses entry 3 of the list stored under "items". setValueAt creates missing
 * lists, list entries, elements and instance controllers while autoCreate is on, which is the
 * default; with it off, a missing target is logged and the write is dropped.
 */
package com.calbetra.model;

import com.calbetra.util.Log;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;

public class SimpleModel implements ModelContext {

  /**
   * Id to ValueModel; a Hashtable rejects null keys and values, so a null id throws
   * NullPointerException.
   */
  private Hashtable models;

  private IFApplication application;

  private boolean autoCreate = true;
  
  public SimpleModel() {
    models = new Hashtable();
  }
  
  public ValueModel getElement(String id) {
    // Returns a new detached element with no value on each call; the map is not consulted.
    return new SimpleElement(null, null);
  }
  
  public IFApplication getApplication() {
    return this.application;
  }
  
  public boolean containsModel(String modelId) {
    return models.containsKey(modelId);
  }
  
  public Object getTempValue(String instanceId) {
    // The entry index is the text after the first dot; a non-integer there throws
    // NumberFormatException, and a key bound to a non-list throws ClassCastException.
    if (isQualified(instanceId)) {
      IFList list = (IFList) findElement(getListId(instanceId));
      if (list != null) {
        return list.getValue(getListIndex(instanceId));
      }
      else {
        Log.error("IFSimpleModel: Cannot find list with id '"+getListId(instanceId)+"'");
      }
    }
    else {
      ValueModel model = findElement(instanceId);
      if (model != null) {
        return model.getCurrentValue();
      }
      else {
        Log.error("IFSimpleModel: Cannot find model id '"+instanceId+"'");
      }
    }
    return null;
  }
  
  public ValueModel findElement(String id) {
    return (ValueModel) models.get(id);
  }
  
  public void setApplication(IFApplication app) {
    this.application = app;
  }
  
  public void setTempValue(String instanceId, Object value) {
     setValueAt(null, instanceId, value);
  }
  
  public void setValueAt(String instanceId, String id, Object value) {
    // create instance controller if necessary
    if (instanceId != null) {
      DefaultInstanceController control = (DefaultInstanceController) findElement(instanceId);
      if (control == null) {
        if (!getAutoCreate()) {
          Log.error("IFSimpleModel: Cannot find instance with id '"+id+"' in model!");
          return;
        }
        control = new DefaultInstanceController(this);
        putModel(instanceId, control);
      }
      // make sure that controller is apprised of instance
      control.ensureInstanceCount(getInstanceIndex(id));
    }
    // find model corresp. to id and store value:
    if (isQualified(id)) {
      IFList list = (IFList) findElement(getListId(id));
      if (list == null) {
        if (!getAutoCreate()) {
          Log.error("IFSimpleModel: Cannot find list with id '"+id+"' in model!");
          return;
        }
        list = new SimpleList();
        putModel(getListId(id), list);
      }
      if (list.size()<=getListIndex(id)) {
        if (!getAutoCreate()) {
          Log.error("IFSimpleModel: List '"+getListId(id)+"' not big enough to insert value at index "+getListIndex(id));
          return;
        }
        // Pads with empty entries up to the index: writing "items.4" to a 2-entry list adds
        // entries 2, 3 and 4 before the value is set.
        while (list.size()<=getListIndex(id)) {
          list.addEmptyEntry();
        }
      }
      list.setValue(value, getListIndex(id));
    }
    else {
      ValueModel model = findElement(id);
      if (model == null) {
        if (!getAutoCreate()) {
          Log.error("IFSimpleModel: Cannot find id '"+id+"' in model!");
          return;
        }
        // The new element has no list or id, so its getInstanceName is null; setValue2 below then
        // sees the same value and fires nothing.
        model = new SimpleElement(null, value);
        putModel(id, model);
      }
      model.setValue2(value);
    }
  }

  
  public void putModel(String id, ValueModel model1) {
    models.put(id, model1);
  }

  public com.calbetra.descriptor.PackageLoader getUndoManager() {return null;}
  public IFModelSupport getModelSupport() {return null;}
  public void executeCommand(Component returnTo, String action, Object data) {} 
  
  private boolean isQualified(String id) {
    if (id.indexOf('.')>=0) {
      return true;
    }
    return false;
  }
  
  private String getListId(String qualifiedId) {
    return qualifiedId.substring(0, qualifiedId.indexOf('.'));
  } 
  
  private int getListIndex(String qualifiedId) {
    return Integer.parseInt(qualifiedId.substring(qualifiedId.indexOf('.')+1));
  }
  
  private int getInstanceIndex(String qualifiedId) {
    // The instance number is the two characters before the first '_', e.g. "row03_x" gives 3;
    // unlike ModelUtils.parseIndex, a malformed id throws instead of yielding -1.
    return Integer.parseInt(qualifiedId.substring(qualifiedId.indexOf('_')-2, qualifiedId.indexOf('_')));
  }
   
  public String toString() {
    StringBuffer buf = new StringBuffer();
    Enumeration keys = this.models.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      // One "key = value" line per model, in Hashtable order, which is unspecified.
      buf.append(key+" = "+this.models.get(key)+"\n");
    }
    return buf.toString();
  }

  public boolean getAutoCreate() {
    return autoCreate;
  }

  public void setAutoCreate(boolean autoCreate) {
    this.autoCreate = autoCreate;
  }

  
}
