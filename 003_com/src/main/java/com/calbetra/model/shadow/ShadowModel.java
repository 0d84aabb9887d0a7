package com.calbetra.model.shadow;

import com.calbetra.util.Log;
import com.calbetra.dom.View2;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.descriptor.PackageLoader;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class provides cloned ValueContainer instances in order to edit values. The clones are
 * initialized from the containers of the delegate model and are written back to it when a "SAVE"
 * action is received.
 */
public class ShadowModel implements ModelContext {
  public static final int CAPACITY_HINT = 50;

  public static final int INITIAL_SIZE = 5;

  private ModelContext delegate;

  private Hashtable clones;

  private Vector specialIds;

  private String idPrefix;

  private int tableCount;

  private int containerCount;

  private int listCount;

  protected Vector savedIds;

  public ShadowModel(ModelContext delegate) {
    super();
    this.specialIds = null;
    this.delegate = delegate;
    this.clones = new Hashtable();
    this.idPrefix = null;
    tableCount = containerCount = listCount = 0;
    this.savedIds = new Vector();
  }

  /**
   * If you use this method to create a value container instance, you will get a null instance back.
   */
  public ValueModel createValueContainer(String id) {
    return null;
  }

  /**
   * Delegates to the getApplication() method of the delegate.
   * 
   * @return an instance of IFApplication.
   */
  public IFApplication getApplication() {
    return delegate.getApplication();
  }

  /**
   * Resolves the container for the passed argument, then, if not null, gets its value by
   * delegating to it.
   * 
   * @param id
   *          the identifier for the requested ValueModel.
   * @return the value of the retrieved ValueModel, or null if none is found.
   */
  public Object getValue(String id) {
    ValueModel cont = resolveContainer(id, true);
    if (cont != null) {
      return cont.getCurrentValue();
    } else {
      return null;
    }
  }

  /**
   * Reset to the initial state.
   */
  public void reset() {
    // Clones are reset before the table is cleared, and counters restart so log numbering begins
    // again at 1.
    specialIds = null;
    savedIds.clear();
    Enumeration it = clones.elements();
    while (it.hasMoreElements()) {
      ((ShadowUpdatable) it.nextElement()).reset();
    }
    clones.clear();
    containerCount = tableCount = listCount = 0;
  }

  private ValueModel createClone(String id) {
    ValueModel cont = delegate.findElement(id);
    // Table and notes checks come before isList, so a table that is also a list is cloned as a
    // table.
    if (cont instanceof IFTableModel) {
      Log.log(64, "Cloning table[" + (++tableCount) + "] '" + id + "'");
      ShadowTableModel table = new ShadowTableModel(this);
      // Each clone is cached before its initialization, so lookups made while it initializes or
      // resolves expressions find it instead of cloning the same id again.
      clones.put(id, table);
      table.setContainer(cont);
      table.initFromSource();
      table.resolveExpressions();
      return table;
    } else if (cont instanceof IFNotesRepository) {
      Log.log(64, "Cloning repository '" + id + "'");
      ShadowNotes notes = new ShadowNotes(this);
      clones.put(id, notes);
      notes.setContainer(cont);
      notes.initFromSource();
      notes.resolveExpressions();
      return notes;
    } else if (cont != null) {
      if (cont instanceof IFList) {
        Log.log(64, "Cloning list[" + (++listCount) + "] '" + id + "'");
        ShadowList list = new ShadowList(this);
        clones.put(id, list);
        list.setContainer(cont);
        list.initFromSource();
        list.resolveExpressions();
        return list;
      } else if (isSpecialId(id)) {
        // special ids get a NullShadowNode
        NullShadowNode shadow = new NullShadowNode(this);
        clones.put(id, shadow);
        shadow.setContainer(cont);
        shadow.initFromSource();
        shadow.resolveExpressions();
        return shadow;
      } else {
        Log.log(64, "Cloning container[" + (++containerCount) + "] '" + id + "'");
        ValueShadowNode container = new ValueShadowNode(this);
        clones.put(id, container);
        container.setContainer(cont);
        container.initFromSource();
        container.resolveExpressions();
        return container;
      }
    } else {
      return null;
    }
  }

  private ValueModel getCached(String id, boolean create) {
    ValueModel cont = (ValueModel) clones.get(id);
    if (cont == null) {
      if (create) {
        cont = createClone(id);
      } else {
        // Without create, an uncached id falls through to the delegate's own container, so edits
        // through it bypass the clones.
        cont = delegate.findElement(id);
      }
    }
    return cont;
  }

  /*
   * Expands the id and resolves it either to a container or, for "list.index" ids, to a list entry.
   */
  private ValueModel resolveContainer(String id, boolean create) {
    // Ids like "a..b" get the prefix in place of the first "..", e.g. prefix "03" gives "a03b"; a
    // leading ".." at position 0 is left alone.
    if (idPrefix != null) {
      int pos = id.indexOf("..");
      if (pos > 0) {
        String head = id.substring(0, pos), tail = id.substring(pos + 2);
        id = head + idPrefix + tail;
      }
    }
    ValueModel cont;
    int ndx = id.lastIndexOf(".");
    // Ids without a dot, or whose last dot is part of "..", name a whole container; any other last
    // dot marks "list.index".
    if ((ndx == -1) || ((ndx > 0) && (id.charAt(ndx - 1) == '.'))) {
      if (id.trim().length() == 0) {
        Log.error("IFShadowModel.getValueContainer: id is empty!");
        return null;
      }
      cont = getCached(id, create);
      if (cont != null) {
        return cont;
      }
      Log.log(32,
          "IFShadowModel.findElement(): no element found for id '" + id + "'");
      return null;
    } else {
      try {
        IFList list = (IFList) getCached(id.substring(0, ndx), create);
        if (list != null) {
          // A non-numeric index throws NumberFormatException, which is not caught here and reaches
          // the caller.
          IFListElement elem = list.getEntry(Integer.parseInt(id.substring(ndx + 1)));
          if (elem == null) {
            Log.log(32,
                "IFShadowModel.getValueContainer: list '" + id.substring(0, ndx)
                    + "' has no entry for index " + Integer.parseInt(id.substring(ndx + 1))
                    + ".");
          }
          return elem;
        } else {
          Log.log(32,
              "IFShadowModel.findElement(): list '" + id.substring(0, ndx)
                  + "' not found in list entry id'" + id + "'.");
          return null;
        }
      } catch (ClassCastException e) {
        Log.error(
            "IFShadowModel.findElement(): '" + id.substring(0, ndx)
                + "' is not a IFList in list entry id'" + id + "'.");
        return null;
      }
    }
  }

  /**
   * Resolves the container for the passed argument, creating a clone if needed.
   * 
   * @param id
   *          the identifier for the retrieved container.
   * @return the retrieved ValueModel or null if none found.
   * @see ModelContext#findElement(java.lang.String)
   */
  public ValueModel getElement(String path) {
    return findElement(path);
  }

  public Object getTempValue(String id) {
    return getValue(id);
  }

  public void setTempValue(String id, Object value) {
    setValue(id, value);
  }

  public ValueModel findElement(String id) {
    return resolveContainer(id, true);
  }

  /**
   * When receiving the "SAVE" id, the shadow model transfers the clones' contents into the
   * delegate model instead of forwarding the call.
   */
  public void executeCommand(Component comp, String id, Object value) {
    // Only the exact id "SAVE" triggers the write-back; every other id goes straight to the
    // delegate, bypassing the clones.
    if (id.equals("SAVE")) {
      saveClones();
    } else {
      delegate.executeCommand(comp, id, value);
    }
  }

  public void saveClones() {
    String id;
    // Saved ids are put into update mode before syncing and released afterwards, so each delegate
    // container sees the clones' changes as one batch; a failure on one id is logged and the rest
    // continue.
    Enumeration it = savedIds.elements();
    while (it.hasMoreElements()) {
      id = (String) it.nextElement();
      try {
        ((View2) delegate.findElement(id)).suspend();
      } catch (Exception ex) {
        Log.exception(ex);
      }
    }
    try {
      it = clones.keys();
      while (it.hasMoreElements()) {
        id = (String) it.nextElement();
        ((ShadowUpdatable) clones.get(id)).syncWithSource();
      }
    } finally {
      // resumed also when a sync failed
      it = savedIds.elements();
      while (it.hasMoreElements()) {
        id = (String) it.nextElement();
        try {
          ((View2) delegate.findElement(id)).resume();
        } catch (Exception ex) {
          Log.exception(ex);
        }
      }
    }
  }

  public void setApplication(IFApplication app) {
    // n/a
  }

  public void setIdIndex(int index) {
    if (index < 0) {
      idPrefix = null;
    } else if (index < 10) {
      idPrefix = "0" + index;
    } else {
      idPrefix = String.valueOf(index);
    }
  }

  public void setIdPrefix(String prefix) {
    idPrefix = prefix;
  }

  /**
   * Sets the value in the model for this id.
   * 
   * @param id
   *          the identifier for the ValueModel holding the value.
   * @param value
   *          the value to set.
   */
  public void setValue(String id, Object value) {
    ValueModel cont = findElement(id);
    if (cont != null) {
      cont.setValue2(value);
    }
  }

  public ModelContext getDelegate() {
    return delegate;
  }

  public PackageLoader getUndoManager() {
    return delegate.getUndoManager();
  }

  public IFModelSupport getModelSupport() {
    return delegate.getModelSupport();
  }

  /**
   * Registers an id for which a NullShadowNode is created instead of a ValueShadowNode.
   */
  public void addSpecialId(String id) {
    if (specialIds == null) {
      specialIds = new Vector();
    }
    // Duplicates are allowed; only whether the id is present matters, and it only affects clones
    // created afterwards.
    specialIds.addElement(id);
  }

  private boolean isSpecialId(String id) {
    if (specialIds == null) {
      return false;
    }
    return specialIds.contains(id);
  }

  public void addSavedId(String id) {
    savedIds.addElement(id);
  }

  /**
   * Replaces the first ".." in the id with the current id prefix, if one is set.
   */
  public String expandId(String id) {
    if ((idPrefix != null) && (id != null)) {
      int pos = id.indexOf("..");
      if (pos > 0) {
        String head = id.substring(0, pos), tail = id.substring(pos + 2);
        id = head + idPrefix + tail;
      }
    }
    return id;
  }
}
