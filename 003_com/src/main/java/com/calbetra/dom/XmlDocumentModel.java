/*
 * Root node of a document model that ties the DOM to storage, listeners and id lookup.
 * getValueContainer resolves plain element ids, or a list id plus an entry index after the last
 * dot, and it consults temporary values and a lookup cache that exists only during load. The
 * changed, never-saved and closing flags and the storage item decide what save, autoSave and close
 * do. Model and global value listeners share one listener list, and saves write the normalized DOM
 * through XmlDocumentIO.write2 in the configured encoding.
 */
package com.calbetra.dom;

import com.calbetra.common.Log;
import com.calbetra.file.LockCheckListener;
import com.calbetra.model.AppModel;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.IFValueContainer;
import com.calbetra.model.SimpleValueContainer;
import com.calbetra.storage.IStorageItem;
import com.calbetra.swing.event.GlobalValueChangedEvent;
import com.calbetra.swing.event.IFModelEvent;
import com.calbetra.swing.event.IFModelListener;
import com.calbetra.swing.event.IGlobalValueChangedListener;
import com.calbetra.template.TemplateLoader;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Hashtable;

import org.w3c.dom.Element;

public class XmlDocumentModel extends BaseNode implements IFXmlModel, ElementContract {
    protected IFApplication application = null;
    /**
     * Starts true, so a new model counts as changed until a save succeeds.
     */
    protected boolean changed = true;
    protected boolean neverSavedFlag = true;
    protected boolean saveAsSupported = false;
    protected boolean willBeSavedFlag = true;
    /**
     * Set by close; once it is true, autoSave does nothing.
     */
    protected boolean closing = false;

    protected IFNodeFactory nodeFactory;

    /**
     * Maps ids to looked-up node objects. It is non-null only between resetCache and
     * deactivateCache, which load brackets, so lookups outside load go to the DOM every time.
     */
    protected Hashtable cache;
    protected int cacheHits;
    protected int cacheMisses;
    protected String defaultDisplayName = "????";
    private String encoding = "UTF-8";

    /**
     * Created by the first registerTempValue; its entries shadow document elements that have the
     * same plain id.
     */
    private Hashtable tempValues;
    /**
     * While true, integer nodes evaluate their init expressions during load.
     */
    protected boolean evaluating;
    protected IStorageItem storageItem;

    public XmlDocumentModel(Element base, IFNodeFactory nodeFactory) {

        super(base);

        this.nodeFactory = nodeFactory;
    }

    public void resetCache() {
        cache = new Hashtable();
        cacheHits = 0;
        cacheMisses = 0;
    }

    public void addModelListener(IFModelListener listener) {
        valueListeners.add(com.calbetra.swing.event.IFModelListener.class, listener);
    }

    /**
     * Has the node factory create an element of the given value type for this root element and
     * returns the node object attached to it, or null when the factory returns no element.
     */
    public IFValueContainer createValueContainer(String valueType) {
        Element e = getNodeFactory().createElement(element, valueType);
        if (e != null) {
            return (IFValueContainer) IFNodeFactory.getNodeObject(e);
        }
        return null;
    }

    public void deactivateCache() {
        cache = null;
        Log.info("Deactivating cache.");
        Log.info("Cache hits: " + cacheHits);
        Log.info("Cache misses: " + cacheMisses);
    }

    public boolean isAutoCreatable() {
        return false;
    }

    /**
     * An id counts as a list entry when it has a dot that is not preceded by another dot: "rows.3"
     * looks up list "rows" and entry 3, while "a..b" has a dot just before its last dot and is
     * looked up whole.
     */
    public IFValueContainer getValueContainer(String id) {
        int sepIndex = id.lastIndexOf(".");
        if ((sepIndex != -1) && ((sepIndex <= 0) || (id.charAt(sepIndex - 1) != '.'))) {
            IFList table = null;
            try {
                // See if it's in the cache.
                String collectionId = id.substring(0, sepIndex);

                // List lookups share the cache with plain ids, keyed by the list id.
                if (cache != null) {
                    IFAbstractNode o = (IFAbstractNode) cache.get(collectionId);
                    if (o != null) {
                        cacheHits++;
                        table = (IFList) o;
                    }
                }

                if (table == null) {
                    Element table_element = element.getOwnerDocument().getElementById(collectionId);
                    if (table_element == null) {
                        Log.log(32, "IFRootNode.getValueContainer(): list '" + id.substring(0, sepIndex) + "' not found in list entry id'" + id + "'.");
                        return null;
                    }
                    table = (IFList) IFNodeFactory.getNodeObject(table_element);
                    if (table == null) {
                        Log.warn("IFRootNode.getValueContainer(): list '" + id.substring(0, sepIndex) + "' has no user object.");
                        return null;
                    }
                    if (cache != null) {
                        cacheMisses++;
                        cache.put(collectionId, table);
                    }
                }
            } catch (ClassCastException ignore) {
                // A cached or DOM object that is not an IFList lands here, which leaves table
                // null, so the method returns null below.
                Log.warn("IFRootNode.getValueContainer(): '" + id.substring(0, sepIndex) + "' is not a IFList in list entry id'" + id + "'.");
            }
            //find the entry
            if (table == null) {
                return null;
            }
            // The text after the last dot must be a decimal integer; otherwise Integer.parseInt
            // throws NumberFormatException out of this method.
            IFAbstractNode entry = (IFAbstractNode) table.getEntry(
                    Integer.parseInt(id.substring(sepIndex + 1)));
            if (entry != null) {
                return entry;
            } else {
                Log.log(32, "IFRootNode.getValueContainer: list '" + id.substring(0, sepIndex) + "' has no entry for index " + Integer.parseInt(id.substring(sepIndex + 1)) + ".");
                return null;
            }
        } else {
            // Plain ids check temporary values first, then the cache, then the DOM, so a
            // registered temp value hides an element with the same id.
            if (tempValues != null && tempValues.containsKey(id)) {
                return (IFValueContainer) tempValues.get(id);
            }

            if (cache != null) {
                IFValueContainer o = (IFValueContainer) cache.get(id);
                if (o != null) {
                    cacheHits++;
                    return (IFValueContainer) o;
                }
            }
            // The blank-id check runs only after the temp and cache lookups miss.
            if (id.trim().length() == 0) {
                Log.warn("IFRootNode.getValueContainer: id is empty!");
                return null;
            }

            // getElementById finds elements only by attributes the DOM knows to be of ID type, so
            // this lookup depends on the document's declarations.
            Element el = element.getOwnerDocument().getElementById(id);

            if (el != null) {
                IFValueContainer nodeObject = (IFValueContainer) IFNodeFactory.getNodeObject(el);
                // Only found node objects are cached, so an element without a node object is
                // looked up again on the next call and returned as null.
                if ((nodeObject != null) && (cache != null)) {
                    cacheMisses++;
                    cache.put(id, nodeObject);
                }
                return nodeObject;
            } else {
                Log.log(32, "IFRootNode.getValueContainer(): no element found for id '" + id + "'");
                return null;
            }
        }
    }

    public void fireModelChanged() {

        // Guaranteed to return a non-null array
        Object[] listeners = valueListeners.getListenerList();

        // The list holds class and listener in pairs, with the class at even indexes, so one
        // listener gives length 2 and the loop starts at index 0.
        if (listeners.length > 1) {

            // Process the listeners last to first, notifying
            // those that are interested in this event
            IFModelEvent e = new IFModelEvent(this);

            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == com.calbetra.swing.event.IFModelListener.class) {
                    ((com.calbetra.swing.event.IFModelListener) listeners[i + 1]).modelChanged(e);
                }
            }
        }

    }

    public void fireGlobalValueChanged(String id) {

        // Guaranteed to return a non-null array
        Object[] listeners = valueListeners.getListenerList();

        if (listeners.length > 1) {

            // Process the listeners last to first, notifying
            // those that are interested in this event
            GlobalValueChangedEvent e = new GlobalValueChangedEvent(this, id);

            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                // Only IGlobalValueChangedListener entries are notified; model listeners in the
                // same list are skipped.
                if (listeners[i] == com.calbetra.swing.event.IGlobalValueChangedListener.class) {
                    ((com.calbetra.swing.event.IGlobalValueChangedListener) listeners[i + 1]).globalValueChanged(e);
                }
            }
        }

    }

    public IFApplication getApplication() {
        return application;
    }

    public IFNodeFactory getNodeFactory() {
        return nodeFactory;
    }

    public Object getValue(String id) {
        IFValueContainer i = getValueContainer(id);
        try {
            // For an unknown id, getValueContainer returns null; the NullPointerException this
            // raises is caught, logged, and turned into a null result.
            return i.getValue();
        } catch (NullPointerException noSuchItem) {
            Log.warn("getValue: Node " + id + " does not exist.");
        }
        return null;
    }


    public boolean isStorageClean() {
        // Storage counts as clean only when there is no storage item or the item can't be read; a
        // readable item makes it dirty.
        if (storageItem != null && storageItem.canRead()) {
            return false;
        }
        return true;
    }

    public boolean isSaved() {
        // Unsaved means changed with a readable storage item; mustSave returns the exact opposite.
        if (changed && !isStorageClean()) {
            return false;
        }
        return true;
    }

    public boolean mustSave() {
        if (changed && !isStorageClean()) {

            return true;
        }
        return false;
    }

    public boolean neverSaved() {
        return neverSavedFlag;
    }

    public void close(Component parent) {
        closing = true;
        // closing is set before this check, so even a model without storage stops autosaving.
        if (storageItem == null) {
            return;
        }
        // Release the lock.
        storageItem.unlock();
        // isAutoCreatable returns false in this class, so the item stays unlocked after close
        // unless a subclass overrides it; a failing relock is ignored.
        if (neverSaved() && isAutoCreatable()) {
            try {
                storageItem.lock();
            } catch (IOException e) {
            }
        }
    }

    public void performAction(Component parent, String action, Object arg) {
        if (action.equals("SAVE")) {

            save(parent);
        } else if (action.equals("SAVE_AS")) {
            saveAs(parent, (IStorageItem) arg);
        } else if (action.equals("AUTO_SAVE")) {

            autoSave(parent);
        } else if (action.equals("CLOSE")) {
            close(parent);
        } else {
            // Any other action goes to the application, which must be set.
            getApplication().performAction(parent, action, arg);
        }
    }


    public void save(Component parent) {
        if (null == storageItem) {
            return;
        }

        Writer w = null;
        try {

            // The stream comes from storageItem.getOutputStream and is written in the model's
            // encoding, UTF-8 unless setEncoding changed it.
            w = new BufferedWriter(new OutputStreamWriter(storageItem.getOutputStream(), encoding));

            writeDocument(w, encoding);
            w.flush();
            w.close();

            // The flags are cleared only after the write, flush and close all succeed;
            // setChanged(false) fires a model change when the model was changed.
            neverSavedFlag = false;
            setChanged(false);
        }

        catch (IOException e) {
            // On failure the flags stay as they were, and the error is reported against the
            // current storage item.
            Log.error(e);
            AppModel.getInstance().reportStorageError(parent, storageItem,e);
        }
        finally {
            try {
                if (w != null) {
                    w.close();
                }
            } catch (IOException e) {
                Log.error(e);
                 AppModel.getInstance().reportStorageError(parent, storageItem,e);
            }
        }
    }
    public void saveAs(Component parent, IStorageItem newStorageItem) {

        if (getApplication() == null) {
            return;

        }
        // Holds the same application lock as autoSave, so an autosave can't write while the
        // storage item is being swapped and saved.
        synchronized (getApplication()) {
            try {
                if (null != newStorageItem) {
                    // setStorageItem unlocks the old item and may copy from the new item into it
                    // and then delete it; an IOException there skips the save and is reported
                    // against the new item.
                    this.setStorageItem(newStorageItem);
                    // Hidden items keep their lock-check listener; visible ones have it cleared
                    // before saving.
                    if (!newStorageItem.isHidden()) {
                        newStorageItem.setLockCheckListener((LockCheckListener) null);
                    }
                    save(parent);
                }
            } catch (IOException e) {
                AppModel.getInstance().reportStorageError(parent, newStorageItem, e);
            }
        }
    }


    public void autoSave(Component parent) {
        // Nothing is written when storage is clean, meaning there is no readable item, or once
        // close has run; the changed flag is not tested.
        if (isStorageClean() || closing) {
            return;
        }

        synchronized (application) {
            if (null == storageItem) {
                return;
            }
            Writer w = null;

            try {
                // Uses openOutputStream, not the getOutputStream that save uses; a null stream
                // means nothing is written and no error is raised.
                OutputStream out = storageItem.openOutputStream();
                if (out != null) {
                    w = new BufferedWriter(new OutputStreamWriter(out, encoding));
                    writeDocument(w, encoding);
                }
            }

            catch (IOException e) {
                // Autosave errors are reported without a storage item, and unlike save, this
                // method never touches the changed and never-saved flags.
                AppModel.getInstance().reportStorageError(parent, (IStorageItem) null, e);
            }

            finally {
                try {
                    if (w != null) {
                        w.flush();
                        w.close();
                    }
                } catch (IOException e) {
                    AppModel.getInstance().reportStorageError(parent, (IStorageItem) null, e);
                }
            }
        }
    }

    public void removeModelListener(IFModelListener listener) {
        valueListeners.remove(com.calbetra.swing.event.IFModelListener.class, listener);
    }

    public void setApplication(IFApplication a) {
        application = a;
    }

    public void setChanged(boolean b) {
        // Listeners hear only real transitions; setting the same value again fires nothing.
        if (b != changed) {
            changed = b;
            fireModelChanged();
        }
    }

    public void setNeverSaved(boolean b) {
        neverSavedFlag = b;
    }

    public void setDefaultDisplayName(String s) {
        if (s != null) {
            defaultDisplayName = s;
        }
    }

    public void setValue(String id, Object newValue) {
        // A missing id is logged and the value is dropped rather than raising an error.
        IFValueContainer i = getValueContainer(id);
        try {
            i.setValue(newValue);
        } catch (NullPointerException noSuchItem) {
            Log.warn("setValue: Node " + id + " does not exist.");
        }
    }

    public void setWillBeSaved(boolean flag) {
        willBeSavedFlag = flag;
    }

    public void load() {
        // The lookup cache lives only for the duration of load; the finally block drops it and
        // logs the hit and miss counts even when loading throws.
        resetCache();
        try {
            super.load();
        } finally {
            deactivateCache();
        }
    }

    public void normalizeDocument() {
        super.normalizeDocument();
        element.normalize();
    }

    public boolean willBeSaved() {
        if (willBeSavedFlag && !isStorageClean()) {
            return true;
        }
        return false;
    }


    /**
     * Normalizes the node tree and merges adjacent DOM text nodes before writing the owner
     * document, which must be a Crimson XmlDocument for the casts in write2.
     */
    public void writeDocument(Writer __w, String __enc) throws IOException {
        normalizeDocument();
        element.normalize();

        XmlDocumentIO.write2(element.getOwnerDocument(), __w, __enc);
    }

    public TemplateLoader getNameRepository() {
        return(null);
    }

    public IFModelSupport getSupport() {
        return(null);
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String v) {
        encoding = v;
    }

    public void registerTempValue(String refId, Object value) {
        if (tempValues == null) {
            tempValues = new Hashtable();
        }
        // The value is wrapped in a container with a null first argument and replaces any earlier
        // value under the same id.
        SimpleValueContainer t = new SimpleValueContainer(null, value);
        tempValues.put(refId, t);
    }

    public boolean supportsSaveAs() {
        return saveAsSupported;
    }

    public void setSupportsSaveAs(boolean b) {
        saveAsSupported = b;
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    public void setEvaluating(boolean e) {
        evaluating = e;
    }

    public void beginVisit(NodeVisitor visitor) {
        visitor.beginVisitModel(this);
    }

    public void endVisit(NodeVisitor visitor) {
        visitor.endVisitModel(this);
    }

    public boolean mayVisitChildren() {
        return true;
    }

    public IStorageItem getStorageItem() {
        return storageItem;
    }

    /**
     * Replaces the storage item. The current item is unlocked, locked again if
     * this model has never been saved, and, when a different item replaces it,
     * copied from the new item and deleted.
     */
    public void setStorageItem(IStorageItem storageItem) throws IOException {
        if (this.storageItem != null) {
            this.storageItem.unlock();
            if (neverSaved()) {
                this.storageItem.lock();
            }
            // Passing the current item again, or null, skips the copy and delete; null still
            // unlocks the old item, relocks it if the model was never saved, and leaves the model
            // without storage.
            if ((storageItem != null) && (storageItem != this.storageItem)) {
                this.storageItem.copyFrom(storageItem);
                this.storageItem.delete();
            }
        }
        this.storageItem = storageItem;
    }

    public String getDisplayName() {
        // Falls back to the default name, "????" unless one was set, when there is no storage
        // item.
        if (storageItem != null) {
            return storageItem.getName();
        }
        return defaultDisplayName;
    }

    public void addGlobalValueChangedListener(IGlobalValueChangedListener listener) {
        valueListeners.add(com.calbetra.swing.event.IGlobalValueChangedListener.class,
                listener);
    }

    public void removeGlobalValueChangedListener(IGlobalValueChangedListener listener) {
        valueListeners.remove(
                com.calbetra.swing.event.IGlobalValueChangedListener.class,
                listener);
    }

}
