package com.calbetra.model.shadow;

import com.calbetra.font.ErrorLog;
import com.calbetra.dom.View;
import com.calbetra.descriptor.DescriptorLoader;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.model.IFValueContainer;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Model that works on clones of the value containers of a source model
 * and copies them back into the source model on save.
 */
public class ShadowModel implements IFModel {
  public final static int MAX_CLONE_COUNT = 50;
  public final static int MIN_CLONE_COUNT = 5;
  private IFModel sourceModel;                    // delegate for all methods not concerned with ids
  private Hashtable clones;                       // remember cloned value containers
  private String indexSuffix;                     // replaces ".." in ids
  private int tableCount;
  private int containerCount;
  private int listCount;
  private Vector markedIds = null;                // ids that are cloned as read-only nodes
  protected Vector saveIds;     // ids of source containers whose updates are suspended while saving

  public ShadowModel(IFModel source) {
    clones = new Hashtable();
    saveIds = new Vector();
    indexSuffix = null;
    tableCount = 0;
    containerCount = 0;
    listCount = 0;
    sourceModel = source;
  }

  public IFValueContainer createValueContainer(String id) {
    return null;
  }

  public IFApplication getApplication() {
    return sourceModel.getApplication();
  }

  /**
   * retrieve the object stored under a particular ID
   */
  public Object getValue(String id) {
    IFValueContainer container = resolveContainer(id, true);
    if (container != null)
      return container.getValue();
    else
      return null;
  }

  /**
   * discards all clones and registered ids
   */
  public void clearClones() {
    // Each clone is reset before the table is emptied, so later lookups clone fresh from the
    // source.
    markedIds = null;
    saveIds.clear();
    Enumeration elems = clones.elements();
    while (elems.hasMoreElements()) {
      Node2 clone = (Node2)elems.nextElement();
      clone.reset();
    }
    clones.clear();
    tableCount = 0;
    containerCount = 0;
    listCount = 0;
  }

  /**
   * Each clone is put into the table before it is initialized and activated, so a lookup of the
   * same id during that setup finds the clone instead of cloning again. Unknown ids give null and
   * are not cached.
   */
  private IFValueContainer cloneContainer(String id) {
    IFValueContainer source = sourceModel.getValueContainer(id);
    if (source instanceof IFTableModel) {
      ErrorLog.debug(64, "Cloning table[" + (++tableCount) + "] '" + id + "'");
      ListObserver clone = new ListObserver(this);
      clones.put(id, clone);
      clone.setContainer(source);
      clone.initialize();
      clone.activate();
      return clone;
    } else if (source instanceof IFNotesRepository) {
      ErrorLog.debug(64, "Cloning repository '" + id + "'");
      NotesNode clone = new NotesNode(this);
      clones.put(id, clone);
      clone.setContainer(source);
      clone.initialize();
      clone.activate();
      return clone;
    } else if (source != null) {
      if (source.isList()) {
        ErrorLog.debug(64, "Cloning list[" + (++listCount) + "] '" + id + "'");
        ListNode clone = new ListNode(this);
        clones.put(id, clone);
        clone.setContainer(source);
        clone.initialize();
        clone.activate();
        return clone;
      } else if (isMarked(id)) {
        ReadOnlyShadowNode clone = new ReadOnlyShadowNode(this);
        clones.put(id, clone);
        clone.setContainer(source);
        clone.initialize();
        clone.activate();
        return clone;
      } else {
        ErrorLog.debug(64, "Cloning container[" + (++containerCount) + "] '" + id + "'");
        ShadowNode clone = new ShadowNode(this);
        clones.put(id, clone);
        clone.setContainer(source);
        clone.initialize();
        clone.activate();
        return clone;
      }
    }
    return null;
  }

  private IFValueContainer findContainer(String id, boolean makeClone) {
    IFValueContainer container = (IFValueContainer)clones.get(id);
    if (container == null) {
      if (makeClone) {
        container = cloneContainer(id);
      } else {
        container = sourceModel.getValueContainer(id);
      }
    }
    return container;
  }

  /**
   * use the same logic as getValueContainer but with the apropriate container replacement
   *
   * @param fullId java.lang.String
   * @param make   boolean
   * @return
   */
  private IFValueContainer resolveContainer(String fullId, boolean make) {
    String id = fullId;
    // The first ".." after position 0 is replaced by the index suffix, e.g. "row..x" with suffix
    // "03" becomes "row03x"; a leading ".." is left alone.
    if (indexSuffix != null) {
      int suffixPosition = id.indexOf("..");
      if (suffixPosition > 0) {
        id = id.substring(0, suffixPosition) + indexSuffix + id.substring(suffixPosition + 2);
      }
    }
    // from the id find the list and the list entry
    int endIndexOfList = id.lastIndexOf(".");
    // An id with no dot, or whose last dot follows another dot (like "a..b"), is looked up as a
    // whole; otherwise the text after the last dot is a list index.
    if ((endIndexOfList == -1) || ((endIndexOfList > 0) && (id.charAt(endIndexOfList - 1) == '.'))) {
      // Return if id is empty
      if (id.trim().length() == 0) {
        ErrorLog.error("IFShadowModel.getValueContainer: id is empty!");
        return null;
      }
      // no list or element is given in the id, search in the model directly
      IFValueContainer source = findContainer(id, make);
      if (source != null) {
        return source;
      } else {
        ErrorLog.debug(32, "IFShadowModel.getValueContainer(): no element found for id '" + id + "'");
        return null;
      }
    } else  {
      // get the list from the model
      IFList listContainer = null;
      try {
        // With make true the list is cloned before the entry is fetched, so entries come from the
        // clone rather than the source.
        listContainer = (IFList)findContainer(id.substring(0, endIndexOfList), make);
        if (listContainer == null) {
          ErrorLog.debug(32, "IFShadowModel.getValueContainer(): list '" + id.substring(0, endIndexOfList) +
            "' not found in list entry id'" + id + "'.");
          return null;
        }
      } catch (ClassCastException e) {
        ErrorLog.error("IFShadowModel.getValueContainer(): '" + id.substring(0, endIndexOfList) +
          "' is not a IFList in list entry id'" + id + "'.");
        return null;
      }
      // get the list entry from the list
      IFListElement listEntry = listContainer.getEntry(Integer.parseInt(id.substring(endIndexOfList + 1)));
      if (listEntry != null) {
        return listEntry;
      } else {
        ErrorLog.debug(32, "IFShadowModel.getValueContainer: list '" + id.substring(0, endIndexOfList) +
          "' has no entry for index " + Integer.parseInt(id.substring(endIndexOfList + 1)) + ".");
        return null;
      }
    }
  }

  /**
   * @param id java.lang.String
   * @return the value container that is stored under a particular ID
   */
  public IFValueContainer getValueContainer(String id) {
    return resolveContainer(id, true);
  }

  /**
   * a model request to a model object
   */
  public void handleRequest(Component source, String request, Object object) {
    // Only "SAVE" is handled here; every other request goes to the source model.
    if (request.equals("SAVE")) {
      saveClones();
    } else {
      sourceModel.handleRequest(source, request, object);
    }
  }

  /**
   * Updates on registered source containers are suspended during apply and resumed afterwards. A
   * container that is not a View only logs an exception; the others are still processed.
   */
  public void saveClones() {
    // prohibit any observation on value containers from which we will retrieve new data
    Enumeration ids = saveIds.elements();
    while (ids.hasMoreElements()) {
      String id = (String)ids.nextElement();
      try {
        ((View)sourceModel.getValueContainer(id)).suspendUpdates();
      } catch (Exception e) {
        ErrorLog.exception(e);
      }
    }
    // copy all data back into the source model
    ids = clones.keys();
    // apply() is not guarded, so an exception from one clone stops the loop; the suspended updates
    // are still resumed.
    try {
      while (ids.hasMoreElements()) {
        String id = (String)ids.nextElement();
        ((Node2)clones.get(id)).apply();
      }
    } finally {
      // reenable observers of the containers that we used for saving the clones
      ids = saveIds.elements();
      while (ids.hasMoreElements()) {
        String id = (String)ids.nextElement();
        try {
          ((View)sourceModel.getValueContainer(id)).resumeUpdates();
        } catch (Exception e) {
          ErrorLog.exception(e);
        }
      }
    }
  }

  public void setApplication(IFApplication application) { }

  public void setIndexNumber(int index) {
    if (index < 0)
      indexSuffix = null;
    else if (index < 10)
      indexSuffix = "0" + index;
    else
      indexSuffix = String.valueOf(index);
  }

  public void setIndexSuffix(String suffix) {
    indexSuffix = suffix;
  }

  /**
   * store an object under a particular ID
   */
  public void setValue(String id, Object object) {
    // Setting a value clones the container on first use; ids that cannot be resolved are silently
    // ignored.
    IFValueContainer entry = getValueContainer(id);
    if (entry != null) {
      entry.setValue(object);
    }
  }

  /** returns the source model */
  public IFModel getSourceModel() {
    return sourceModel;
  }

  /**
   * returns the name repository
   */
  public DescriptorLoader getNameRepository() {
    return sourceModel.getNameRepository();
  }

  /**
   * returns the IFModelSupport
   */
  public IFModelSupport getSupport() {
    return sourceModel.getSupport();
  }

  public void markId(String id) {
    if (markedIds == null) {
      markedIds = new Vector();
    }
    markedIds.addElement(id);
  }

  private boolean isMarked(String id) {
    if (markedIds == null) {
      return false;
    }
    return markedIds.contains(id);
  }

  public void registerSaveId(String id) {
    saveIds.addElement(id);
  }

  /**
   * Substitutes the suffix with the same rule as resolveContainer, without looking anything up.
   */
  public String applyIndexSuffix(String id) {
    if ((indexSuffix != null) && (id != null)) {
      int suffixPosition = id.indexOf("..");
      if (suffixPosition > 0) {
        id = id.substring(0, suffixPosition) + indexSuffix + id.substring(suffixPosition + 2);
      }
    }
    return id;
  }
}
