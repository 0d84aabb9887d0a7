/*
 * Puts a layer of editable copies over a source ModelContext. The first read of an id clones the
 * source element into a shadow node, which then serves every later lookup of that id. The shadow's
 * type depends on what the source element is. saveAll writes each shadow back to the source, and
 * dispose and reset then drop them. An optional index suffix replaces the first ".." in ids. Ids
 * passed to exclude skip the copies and go straight to the source.
 */
package com.calbetra.model.list;

import com.calbetra.descriptor.PackageLoader;
import com.calbetra.dom.View2;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.model.InstanceController;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps shadow copies of the elements of a source model and writes
 * them back to the source when saving.
 */
public class ExtendedFormData implements ModelContext {
  public static final int INITIAL_CAPACITY = 50;
  public static final int GROWTH_STEP      = 5;
  /**
   * Stays null until the first addShadowedId call; isShadowed treats null as an empty list.
   */
  private Vector shadowedIds = null;
  private ModelContext source;
  /**
   * Maps an id to its shadow node. reset and saveAll cast every value to ShadowRowListener, so
   * each kind of shadow that cloneElement makes must implement it.
   */
  private Hashtable shadows = new Hashtable();
  /**
   * When null, ids are used unchanged. Otherwise it replaces the first ".." of an id, as set by
   * setIndex or setSuffix.
   */
  private String indexSuffix = null;
  private int tableCount = 0;
  private int containerCount = 0;
  private int listCount = 0;
  protected Vector persistentIds = new Vector();
  private Vector excludedIds = new Vector();
  
  public ExtendedFormData(ModelContext source) {
    this.source = source;
  }
  
  /**
   * Returns null for any id; shadows are reached only through findElement and the methods built on
   * it.
   */
  public ValueModel getElement(String id) { return null; }
  
  public IFApplication getApplication() {
    return source.getApplication();
  }
  
  public Object getTempValue(String id) {
    Object result = null;
    // Reading with isReading true makes the shadow on first access. The value then comes from the
    // copy, not the source.
    ValueModel model = getValueContainer(id, true);
    if (model != null) {
      result = model.getCurrentValue();
    }
    return result;
  }
  
  public void release() {
    reset();
  }

  /**
   * Writes what was entered through this model (a panel's adapter: the dialogs it opened) into
   * the source and releases the shadows, as the panel's save does once its fields are saved.
   */
  public void dispose() {
    // saveAll must come first, because reset releases and discards the shadows whose values
    // saveAll writes.
    saveAll();
    reset();
  }

  public void reset() {
    // The shadowed, persistent and excluded registrations are cleared too, so callers must
    // register them again before the next use.
    shadowedIds = null;
    persistentIds.clear();
    excludedIds.clear();
    for (Enumeration e = shadows.elements(); e.hasMoreElements();) {
      ((ShadowRowListener)e.nextElement()).release();
    }
    shadows.clear();
    containerCount = listCount = tableCount =0;
  }
  
  /**
   * Checks run in this order: table, notes repository, checkable list, registered shadowed id,
   * then any other element. Each node is stored in shadows before it loads, so if loading or
   * binding looks up the same id, it gets this node instead of cloning again.
   */
  private ValueModel cloneElement(String id) {
    ValueModel model = source.findElement(id);
    if (model instanceof IFTableModel) {
      Log.log(64, "Cloning table[" + ++tableCount + "] '" + id + "'");
      ShadowTableModel table = new ShadowTableModel(this);
      shadows.put(id, table);
      table.setSource(model);
      table.loadFromSource();
      table.bindExpressions();
      return table;
    } else if (model instanceof IFNotesRepository) {
      Log.log(64, "Cloning repository '" + id + "'");
      NotesShadowNode notes = new NotesShadowNode(this);
      shadows.put(id, notes);
      notes.setSource(model);
      notes.loadFromSource();
      notes.bindExpressions();
      return notes;
    } else if (model != null) {
      if (model.isCheckable()) {
	Log.log(64, "Cloning list[" + ++listCount + "] '" + id + "'");
	ListNode list = new ListNode(this);
	shadows.put(id, list);
	list.attachTo(model);
	list.populateEntries();
	list.applyExpressions();
	return list;
      } else if (isShadowed(id)) {
	ValueShadowNode value = new ValueShadowNode(this);
	shadows.put(id, value);
	value.setSource(model);
	value.loadFromSource();
	value.bindExpressions();
	return value;
      } else {
	Log.log(64, "Cloning container[" + ++containerCount + "] '" + id 
		+ "'");
	ExpressionShadowNode container = new ExpressionShadowNode(this);
	shadows.put(id, container);
	container.setSource(model);
	container.loadFromSource();
	container.bindExpressions();
	return container;
      }
    } else {
      // No source element means no shadow; getValueContainer logs the missing id.
      return null;
    }
  }
  
  /**
   * Excluded ids always resolve to the source element. Otherwise an existing shadow wins. Failing
   * that, a read clones one, while a non-reading lookup returns the source element and creates no
   * shadow.
   */
  private ValueModel getShadowed(String id, boolean isReading) {
    if (excludedIds.contains(id)) {
      return source.findElement(id);
    }
    ValueModel result = (ValueModel)shadows.get(id);
    if (result == null) {
      if (isReading) {
	result = cloneElement(id);
      } else {
	result = source.findElement(id);
      }
    }
    return result;
  }
  
  private ValueModel getValueContainer(String id, boolean isReading) {
    // With suffix "03", "form..amount" becomes "form03amount". A ".." at position 0 is left as it
    // is.
    if (indexSuffix != null) {
      int dotIndex = id.indexOf("..");
      if (dotIndex > 0) {
	id = id.substring(0, dotIndex)+ indexSuffix + id.substring(dotIndex + 2);
      }
    }
    // A last dot that is not part of ".." marks a list entry: "items.2" means entry 2 of list
    // "items". "a..b" (no suffix set) has '.' before its last dot, so it is looked up as a whole
    // element.
    int lastDot = id.lastIndexOf(".");
    if (lastDot != -1 && (lastDot <= 0 || id.charAt(lastDot - 1) != '.')) {
      // must be list entry
      IFListElement result = null;
      IFList list = null;
      try {
	// An element that exists but is not an IFList raises ClassCastException; the catch below logs
	// it and returns null.
	list = (IFList) getShadowed(id.substring(0, lastDot), isReading);
	if (list == null) {
	  Log.log(32, "IFShadowModel.getValueContainer(): list '"
		  + id.substring(0, lastDot) 
		  + "' not found in list entry id'" + id + "'.");
	  return null;
	}
      } catch (ClassCastException e) {
	Log.error("IFShadowModel.getValueContainer(): '" 
		  + id.substring(0, lastDot) 
		  + "' is not a IFList in list entry id'" + id + "'.");
	return null;
      }
      // A tail that is not numeric, such as "items.x", makes parseInt throw NumberFormatException,
      // which is not caught here.
      int index = Integer.parseInt(id.substring(lastDot + 1));
      result = list.getEntry(index);
      if (result != null) {
	return result;
      } else {
	Log.log(32, "IFShadowModel.getValueContainer: list '" 
		+ id.substring(0, lastDot) 
		+ "' has no entry for index " 
		+ Integer.parseInt(id.substring(lastDot + 1)) + ".");
	return null;
      } 
    } else if (id.trim().length() == 0) {
      Log.error("IFShadowModel.getValueContainer: id is empty!");
      return null;
    } else {
      ValueModel row = getShadowed(id, isReading);
      if (row != null) {
	return row;
      } else {
	Log.log(32, "IFShadowModel.getValueContainer(): no element "
		+ "found for id '" + id + "'");
	return null;
      }
    }
  }
  
  public ValueModel findElement(String id) {
    return getValueContainer(id, true);
  }
  /** As findElement. */
  public ValueModel getField(String id) {
      return findElement(id);
  }

  /**
   * As findElement, but a form node, which holds the return's instances of a form and no value,
   * is the return's own.
   */
  public ValueModel getValueContainer(String id) {
    // The source is checked with the resolved id. An InstanceController is returned as it is, not
    // shadowed. Anything else goes through findElement, which applies the suffix to the unresolved
    // id itself.
    ValueModel model = source.findElement(resolveId(id));
    return model instanceof InstanceController ? model : findElement(id);
  }

  /**
   * Makes the element's shadow now, as a read would.
   */
  public void ensureField(String id) {
    findElement(id);
  }
  
  /**
   * The parameter named source hides the field, so this.source is needed to forward every action
   * other than "SAVE".
   */
  public void executeCommand(Component source, String action, Object data) {
    if (action.equals("SAVE")) {
      saveAll();
    } else {
      this.source.executeCommand(source, action, data);
    }
  }
  
  public void saveAll() {
    // Each persistent view is suspended, all shadows are written, then the views are resumed. A
    // failure on one view, including a failed View2 cast, is logged and the loop goes on.
    for (Enumeration e = persistentIds.elements(); e.hasMoreElements();) {
      String id = (String)e.nextElement();
      try {
	((View2)source.findElement(id)).suspend();
      } catch (Exception ex) {
	Log.errorThrowable(ex);
      }
    }
    for (Enumeration e = shadows.keys(); e.hasMoreElements();) {
      String id = (String)e.nextElement();
      ((ShadowRowListener)shadows.get(id)).writeToSource();
    }
    for (Enumeration e = persistentIds.elements(); e.hasMoreElements();) {
      String id = (String)e.nextElement();
      try {
	((View2)source.findElement(id)).resume();
      } catch (Exception ex) {
	Log.errorThrowable(ex);
      }
    }
  }
  /** As saveAll. */
  public void saveClones() {
      saveAll();
  }
  
  /** Whether a value read through this model was changed here: saveAll would write another value into the source. */
  public boolean differs() {
    // Compares string forms built by valueOf. It returns true at the first shadow whose form
    // differs from its source element's.
    for (Enumeration e = shadows.keys(); e.hasMoreElements();) {
      String id = (String) e.nextElement();
      if (!valueOf((ValueModel) shadows.get(id)).equals(valueOf(source.findElement(id))))
        return true;
    }
    return false;
  }

  private static String valueOf(ValueModel model) {
    // Plain models give their current value as text. Lists and tables start with "null" and then
    // add ",value" per item, so a list holding a and b gives "null,a,b". Only the first
    // getRowCount() minus getWorkingRowCount() table rows count.
    StringBuilder value = new StringBuilder(String.valueOf(model instanceof IFList || model instanceof IFTableModel ? null : model.getCurrentValue()));
    for (int i = 0; model instanceof IFList && i < ((IFList) model).size(); i++)
      value.append(',').append(((IFList) model).getValue(i));
    for (int r = 0; model instanceof IFTableModel && r < ((IFTableModel) model).getRowCount() - ((IFTableModel) model).getWorkingRowCount(); r++)
      for (int c = 0; c < ((IFTableModel) model).getColumnCount(); c++)
        value.append(',').append(((IFTableModel) model).getValue(r, c));
    return value.toString();
  }

  public void setApplication(IFApplication app) {
  }
  
  /**
   * Suffixes are two digits or more: 3 gives "03", 12 gives "12", and any negative index clears
   * the suffix.
   */
  public void setIndex(int index) {
    if (index < 0) {
      indexSuffix = null;
    } else if (index < 10) {
      indexSuffix = "0" + index;
    } else {
      indexSuffix = String.valueOf(index);
    }
  }
  
  /**
   * Any string is accepted without padding; null turns substitution off.
   */
  public void setSuffix(String suffix) {
    indexSuffix = suffix;
  }
  
  public void setTempValue(String id, Object value) {
    // The value lands in the shadow, created here if needed, and reaches the source only when
    // saved. For excluded ids it goes straight into the source element.
    ValueModel model = findElement(id);
    if (model != null) {
      model.setValue2(value);
    }
  }
  
  public ModelContext getSource() {
    return source;
  }
  /** As getSource. */
  public ModelContext getParentSource() {
      return getSource();
  }

  /** As getSource. */
  public ModelContext getSavedData() {
      return getSource();
  }

  /** As getSource. */
  public ModelContext getWrapped() {
      return getSource();
  }

  public ModelContext getDocument() {
    return source;
  }

  public ModelContext getBaseModel() {
    return source;
  }

  public ModelContext getWrappedModel() {
    return source;
  }

  /** As saveAll. */
  public void commit() {
    saveAll();
  }

  public void setInstanceIndex(int index) {
    setIndex(index);
  }
  
  public PackageLoader getUndoManager() {
    return source.getUndoManager();
  }
  
  public IFModelSupport getModelSupport() {
    return source.getModelSupport();
  }
  
  /**
   * Duplicates are kept. Registration only affects elements cloned later, because existing shadows
   * are not rebuilt.
   */
  public void addShadowedId(String id) {
    if (shadowedIds == null) {
      shadowedIds = new Vector();
    }
    shadowedIds.addElement(id);
  }
  /** As addShadowedId. */
  public void addKey(String id) {
      addShadowedId(id);
  }

  /** As addShadowedId. */
  public void addModelId(String id) {
      addShadowedId(id);
  }

  /** As addShadowedId. */
  public void addSpecialId(String id) {
      addShadowedId(id);
  }

  /** As addShadowedId. */
  public void registerField(String id) {
      addShadowedId(id);
  }

  /** As addShadowedId. */
  public void markCloned(String id) {
      addShadowedId(id);
  }

  /** As addShadowedId. */
  public void addShadowField(String id) {
      addShadowedId(id);
  }

  /** As addShadowedId. */
  public void registerKey(String id) {
      addShadowedId(id);
  }

  /** As addShadowedId. */
  public void markId(String id) {
      addShadowedId(id);
  }
  
  /**
   * Keeps the element out of the shadow model: it is read and written in the source itself.
   */
  public void exclude(String id) {
    // Later lookups of the id return the source element. A shadow made before exclusion stays in
    // shadows and is still written by saveAll.
    excludedIds.addElement(id);
  }

  private boolean isShadowed(String id) {
    if (shadowedIds == null) {
      return false;
    } else {
      return shadowedIds.contains(id);
    }
  }
  
  /**
   * Each id here must name a View2 in the source; saveAll suspends it while shadows are written.
   */
  public void addPersistentId(String id) {
    persistentIds.addElement(id);
  }
  /** As addPersistentId. */
  public void addSavedId(String id) {
      addPersistentId(id);
  }
  
  /**
   * If the id is not null and an index suffix is set, replaces the
   * first ".." in the id by the index suffix (as set by
   * setIndex/setSuffix).
   */
  public String resolveId(String id) {
    // Applies the same ".." replacement as getValueContainer, so "a..b" with suffix "07" gives
    // "a07b".
    if (indexSuffix != null && id != null) {
      int dotIndex = id.indexOf("..");
      if (dotIndex > 0) {
	return id.substring(0, dotIndex)+ indexSuffix 
	  + id.substring(dotIndex + 2);
      } else {
	return id;
      }
    } else {
      return id;
    }
  }
}
