package com.calbetra.dom;

import com.calbetra.descriptor.PackageLoader;
import com.calbetra.files.LockListener;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.SimpleElement;
import com.calbetra.model.ValueModel;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.event.GlobalValueChangedEvent;
import com.calbetra.swing.event.IFModelEvent;
import com.calbetra.swing.event.IFModelListener;
import com.calbetra.swing.event.IGlobalValueChangedListener;
import com.calbetra.util.Log;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Hashtable;

import javax.swing.event.EventListenerList;

import org.w3c.dom.Element;

/** XML document model with model listener support. Root node of an 
 * XML document.
*/
public class XmlDocumentModel extends DomNode 
    implements IFXmlModel, AttributeNames {
    /** Application, will be used when calling action handlers. */
    protected IFApplication application = null;
    /** <BL>True</BL> if the document has changed since it was last 
     * saved or loaded.*/
    protected boolean changed = true;
    /** <BL>True</BL> if the document has never been saved.*/
    protected boolean neverSavedFlag = true;
    /** <BL>True</BL> if Save As is supported for the document*/
    protected boolean saveAsSupported = false;
    /** <BL>True</BL> if the document has been marked will be saved action, 
     * so that the menu could be enabled */
    protected boolean willBeSavedFlag = true;
    /** <BL>True</BL> if the document has been closed */
    protected boolean closed = false;
    /** Factory for instantiating XML document nodes. */
    protected IFNodeFactory nodeFactory;
    /** Cache for application nodes */
    protected Hashtable nodeCache;
    /** Cache hits for statistics. */
    protected int cacheHits;
    /** Cache misses for statistics. */
    protected int cacheMisses;
    /** Four-character placeholder text. */
    protected String placeholderText = "????";
    private String encoding = "UTF-8";
    private Hashtable tempValues;
    /** Listeners of the model (IFModelListener, IGlobalValueChangedListener). */
    protected EventListenerList listenerList = new EventListenerList();
    /** <BL>True</BL> if the document is subordinate. */
    protected boolean subordinate;
    
    /** Storage item for this model. */
    protected StorageItem storageItem;

    /** Creates an XML document model. */
    public XmlDocumentModel(Element element, IFNodeFactory nodeFactory) {
        super(element);
        this.nodeFactory = nodeFactory;
    }

    /** Resets the node cache. Call before initializing descendant nodes. */
    public void resetCache() {
        nodeCache = new Hashtable();
        cacheHits = 0;
        cacheMisses = 0;
    }

    /** As resetCache: a run of node initializations begins. */
    public void beginUpdate() {
        resetCache();
    }
    
    

	/** Adds the given model listener to the internal list of listeners. */
    public void addModelListener(IFModelListener listener) {
        listenerList.add(IFModelListener.class, listener);
    }

    /** Finds and returns the ValueContainer with the given id. 
    * Return value may be null.
    */
    public ValueModel findNode(String id) {
        Element element = getNodeFactory().createChildElement(this.element, id);
        if (element != null) {
            return (ValueModel)IFNodeFactory.getUserObject2(element);
        }
        return null;
    }

    /** Deactivates the node cache. Call after initializing descendant 
    * nodes.
    */
    public void deactivateCache() {
        nodeCache = null;
        Log.info("Deactivating cache.");
        Log.info("Cache hits: " + cacheHits);
        Log.info("Cache misses: " + cacheMisses);
    }

    /** As deactivateCache: the run of node initializations has ended. */
    public void endUpdate() {
        deactivateCache();
    }

    /**
     * Method allowsFirstSave.
     * @return Returns <code>true</code> if the document supports first save,
     * default is <code>false</code>.
     */
    public boolean allowsFirstSave() {
        return false;
    }

    /** 
     * Returns the document node with the given id. Ids of the form
     * "list.index" address list entries. Return value may be null.
	 * @param id address of the component
     */
    @Override
    public ValueModel findComponent(String id) {
        // An id addresses a list entry when it contains a dot that is not preceded by another dot;
        // "items.3" looks up list "items" and returns entry 3, while "a..b" and dot-free ids take
        // the plain lookup below.
        int i = id.lastIndexOf(".");
        // probably the id addresses a list entry 
        if (i != -1 && (i <= 0 || id.charAt(i-1) != '.')) {
            IFList v = null;
            try {
                String listId = id.substring(0,i);
                // The cache only exists between resetCache() and deactivateCache(), so outside
                // init() every lookup goes to the DOM.
                if (nodeCache != null) {
                    IFAbstractNode node = (IFAbstractNode)nodeCache.get(listId);
                    if (node != null) {
                        cacheHits++;
                        v = (IFList)node;
                    }
                }            
                if (v == null) {
                    // look up the list and cache it
                    Element element = 
                        this.element.getOwnerDocument().getElementById(listId);
                    if (element == null) {
                         Log.log(32, 
                            "IFRootNode.getValueContainer(): list '" 
                            + id.substring(0,i)
                            + "' not found in list entry id'" + id + "'.");
                        return null;
                    }
                    // A user object that is not an IFList throws ClassCastException here, which
                    // the catch below turns into a logged error and a null result.
                    v = (IFList)(IFNodeFactory.getUserObject2(element));
                    if (v == null) {
                         Log.error("IFRootNode.getValueContainer(): list '"
                            + id.substring(0,i) + "' has no user object.");
                    }
                    else {
                        if (nodeCache != null) {
                            cacheMisses++;
                            nodeCache.put(listId, v);
                        }
                    }
                }
            } catch (ClassCastException ex) {
                Log.error("IFRootNode.getValueContainer(): '"
                    + id.substring(0,i)
                    + "' is not a IFList in list entry id'" + id + "'.");
                v = null;
            }
            if (v == null)
                return null;
            // The part after the last dot must be a decimal integer; anything else throws
            // NumberFormatException out of this method.
            IFAbstractNode value = 
                (IFAbstractNode)v.getEntry(Integer.parseInt(id.substring(i+1)));
        
            if (value != null)
                return value;
            else {
                Log.log(32,
                    "IFRootNode.getValueContainer: list '" + id.substring(0,i)
                    + "' has no entry for index " 
                    + Integer.parseInt(id.substring(i+1)) + ".");
                return null;
            }
        } else {   // no list element
            // Temporary values registered with registerTempValue() take precedence over both the
            // cache and the DOM for the same id.
            if (tempValues != null && tempValues.containsKey(id)) {
                return (ValueModel)tempValues.get(id);
            }
            if (nodeCache != null) {
                ValueModel valNode = (ValueModel)nodeCache.get(id);
                if (valNode != null) {
                    cacheHits++;
                    return valNode;
                }
            }
            // The empty-id check comes after the cache lookup, so a blank id is only rejected when
            // it is not cached.
            if (id.trim().length() == 0) {
                Log.error("IFRootNode.getValueContainer: id is empty!");
                return null;
            }
            // getElementById only finds elements whose id attribute is declared as an ID type, so
            // lookups depend on the document's DTD.
            Element element = this.element.getOwnerDocument().getElementById(id);
            if (element != null) {
                ValueModel node = 
                    (ValueModel)IFNodeFactory.getUserObject2(element);
                if (node != null) {
                    // Elements without a user object are returned as null and are not cached, so
                    // they are looked up again next time.
                    if (nodeCache != null) {
                        cacheMisses++;
                        nodeCache.put(id, node);
                    }
                }
                return node;
            }
            else {
                Log.log(32,
                    "IFRootNode.getValueContainer(): no element found for id '"
                    + id + "'");
                return null;
            }
        }
    }

    /** Invokes modelChanged() on all model listeners. */
    public void fireModelChanged() {
        // The listener list holds alternating class and listener pairs, so stepping by two from
        // length-2 visits each listener once.
        Object[] list = listenerList.getListenerList();
        if (list.length > 1) {
            IFModelEvent event = new IFModelEvent(this);
            // Process the list in reverse order -- most recently added first. 
            // Fire each listener.
            for (int i = list.length - 2; 0 <= i; i -= 2) {
                if (list[i] == IFModelListener.class) {
                    ((IFModelListener)list[i + 1]).modelChanged(event);
                }
            }
        }
    }

    /** Invokes globalValueChanged() on all global value listeners. */
    public void fireGlobalValueChanged(String globalName) {
        Object[] list = listenerList.getListenerList();
        if (list.length > 1) {
            GlobalValueChangedEvent event = 
                new GlobalValueChangedEvent(this, globalName);
            // Process the list in reverse order -- most recently added first. 
            // Fire each listener.
            for (int i = list.length - 2; 0 <= i; i -= 2) {
                if (list[i] == IGlobalValueChangedListener.class) {
                    ((IGlobalValueChangedListener)list[i + 1])
                        .globalValueChanged(event);
                }
            }
        }
    }

    /** Returns application object. */
    @Override
    public IFApplication getApplication() {
        return application;
    }

    /** Returns node factory object. */
    public IFNodeFactory getNodeFactory() {
        return nodeFactory;
    }

    /** Returns value/content of an attribute. */
    public Object getValue(String id) {
        // A missing node yields null from findComponent; the NullPointerException from calling it
        // is caught and logged as "does not exist".
        ValueModel n = findComponent(id);
        Object o = null;
        try {
            o = n.getCurrentValue();
        } catch(NullPointerException ex) {
            Log.error(getClass().getName() + ".getValue: Node " + id + 
                " does not exist.");
            o = null;
        }
        return o;
    }

    /**
	 * Is the model up to date with its loaded or last saved file?
     * @return  <BL>False</BL> if the model is writable ( and hence has 
     * been edited) and is not yet saved to this document's storage item.
     */
    public boolean isUpToDate() {
        // Any writable storage item makes the document count as not up to date, whatever its
        // content.
        if (storageItem != null && storageItem.isWritable()) {
            return false;
        }
        else {
            return true;
        }
    }
    
    /**
     * @return  <BL>True</BL> if there are no pending changes to the document.
     */
    public boolean isSaved() {
        // Both the changed flag and a writable storage item are needed for the document to count
        // as unsaved.
        if (changed && !isUpToDate()) {
            return false;
        }
        else {
            return true;
        }
    }
    
    /**
	 * Must the model get saved?
     * @return  <BL>True</BL> if there are pending changes to the document and 
     * we can save it to disk.
     */
    public boolean mustSave() {
        if (changed && !isUpToDate()) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
	 * Has the model ever been saved?
     * @return  <BL>True</BL> if the model has never been saved.
     */
    public boolean neverSaved() {
        return neverSavedFlag;
    }
    
    /** Close document. */
    public void close(Component api) {
        closed = true;
        if (storageItem == null) {
            return;
        }
        storageItem.unlock();
        // allowsFirstSave() returns false in this class, so the deletion only happens in
        // subclasses that override it.
        if (neverSaved() && allowsFirstSave()) {
            try {
                storageItem.delete();
            }
            catch (IOException ex) {
                // do nothing
            }
        }
    }
    
    /** Handle call to action handler. */
    public void executeCommand(Component api, String name, Object info) {
        if (name.equals("SAVE")) {
            save(api);
        } else if (name.equals("SAVE_AS")) {
            saveAs(api, (StorageItem)info);
        } else if (name.equals("AUTO_SAVE")) {
            autoSave(api);
        } else if (name.equals("CLOSE")) {
            close(api);
        } else {
            getApplication().executeCommand(api, name, info);
        }
    }

    /** Save document. */
    public void save(Component api) {
        if (storageItem == null) {
            return;
        }
        Writer w = null;
        try {
            // The stream is written with the document's current encoding, which must match the
            // encoding passed to writeDocument for the XML declaration to be correct.
            w = new BufferedWriter(new OutputStreamWriter(
                storageItem.openOutputStream(), encoding));
            writeDocument(w, encoding);
            w.flush();
            w.close();
            // The flags are only cleared after a successful flush and close, so a failed write
            // leaves the document marked as changed.
            neverSavedFlag = false;
            setChanged(false);
        } catch (IOException exception) {
            Log.errorThrowable(exception);
            BaseApplication.getInstance().showStorageError(api, 
                storageItem, exception);
        } finally {
            try {
                if (w != null) {
                    // Closing an already closed writer has no effect, so the second close after a
                    // successful save is harmless.
                    w.close();
                }
            }
            catch (IOException exception) {
                Log.errorThrowable(exception);
                BaseApplication.getInstance().showStorageError(api, 
                    storageItem, exception);
            }
        }
    }

    /** Save document with given name. */
    public void saveAs(Component api, StorageItem item) {
        if (getApplication() != null) {
            // Saving holds the application lock, the same one autoSave takes, so the two never
            // write concurrently; without an application nothing is saved.
            synchronized (getApplication()) {
                try {
                    if (item != null) {
                        // setStorageItem releases the old item, and deletes it when the document
                        // was never saved, before the new one becomes current.
                        setStorageItem(item);
                        if (!item.isLocked()) {
                            item.lock((LockListener)null);
                        }
                        save(api);
                    }
                }
                catch (IOException ex) {
                    BaseApplication.getInstance().showStorageError(api,item,ex);
                }
            }
        }
    }

    /** Auto-save document. */
    public void autoSave(Component api) {
        // Auto-save writes to the item's temporary stream and leaves the changed and never-saved
        // flags untouched.
        if (isUpToDate() || closed) {
            return;
        }
        // application must be set before auto-saving; synchronizing on null throws
        // NullPointerException.
        synchronized (application) {
            if (storageItem == null) {
                return;
            }
            Writer w =  null;
            try {
                OutputStream s = storageItem.openTempOutputStream();
                if (s != null) {
                    w = new BufferedWriter(new OutputStreamWriter(s, encoding));
                    writeDocument(w, encoding);
                }
            } catch (IOException exception) {
                BaseApplication.getInstance().showStorageError(api, 
                    (StorageItem)null, exception);
            } finally {
                try {
                    if (w != null) {
                        w.flush();
                        w.close();
                    }
                } catch (IOException e) {
                    BaseApplication.getInstance().showStorageError(api, 
                        (StorageItem)null, e);
                }
            }
        }
    }

    /** Removes the given listener from the internal list of listeners. */
    public void removeModelListener(IFModelListener listener) {
        listenerList.remove(IFModelListener.class, listener);
    }

    /** Sets application object. */
    public void setApplication(IFApplication app) {
        application = app;
    }

    /** Method setChanged.
     * Changes the changed state of the model
     */
    public void setChanged(boolean fModified) {
        // Listeners are only notified on an actual transition of the changed flag.
        if (fModified != changed) {
            changed = fModified;
            fireModelChanged();
        }
    }
    
    /** Method setNeverSaved.
     * Changes the never saved state of the model
     */
    public void setNeverSaved(boolean fNeverSaved) {
        neverSavedFlag = fNeverSaved;
    }
    
    /** Sets the placeholder text; null is ignored and the old placeholder stays. */
    public void setPlaceholderText(String text) {
        if (text != null) {
            placeholderText = text;
        }
    }
    
    /** ModelContext's names for findNode, findComponent, getValue and setValue. */
    public ValueModel getElement(String path) { return findNode(path); }
    public ValueModel findElement(String id) { return findComponent(id); }
    public Object getTempValue(String id) { return getValue(id); }
    public void setTempValue(String id, Object value) { setValue(id, value); }

    /** Sets a value/content of an attribute */
    public void setValue(String id, Object value) {
        ValueModel n = findComponent(id);
        try {
            n.setValue2(value);
        } catch(NullPointerException ex) {
            Log.error(getClass().getName() + ".setValue: Node " + id + 
                " does not exist.");
        }
    }
    
    /** Method setWillBeSaved.
     * Changes the "will be saved" state of the model
     */
    public void setWillBeSaved(boolean fWillBeSaved) {
        willBeSavedFlag = fWillBeSaved;
    }
    
    /** Attaches user objects to this document. */
    @Override
    public void init() {
        // The cache exists only for the duration of initialization and is dropped even when init
        // fails.
        resetCache();
        try {
            super.init();
        } finally {
            deactivateCache();
        }
    }

    /** Merges the XML tree. */
    @Override
    public void prepare() {
        super.prepare();
        element.normalize();
    }

    /**
     * Method willBeSaved.
     * @return boolean The menu "Save" and the popup menu item should
     * be enabled, when this document is selected
     */
    public boolean willBeSaved() {
        return (willBeSavedFlag && !isUpToDate()); 
    }
    
    /** Writes the model's document to the given writer. */
    public void writeDocument(Writer writer, String encoding) 
    throws IOException {
        // prepare() normalizes the tree before it is written, merging adjacent text nodes.
        prepare();
        element.normalize();
        // write2 casts to the Crimson document class, so the model must hold a Crimson-built
        // document.
        XmlDocumentIO.write2(element.getOwnerDocument(), writer, encoding);
    }

    /** Retrieves the format descriptor package in use. */
    public PackageLoader getUndoManager() {
        return null;
    }

    /** Retrieves the model support for this document. */
    public IFModelSupport getModelSupport() {
        return null;
    }

    /** Retrieves the encoding to use when saving this document. */
    public String getEncoding() {
        return encoding;
    }

    /** Sets the encoding to use when saving this document. */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /** Temporarily registers a value so that it can be looked up
     *  with a call to findComponent().
     * 
     *  @param name the name of the value
     *  @param value the value to register
     */
    public void registerTempValue(String name, Object value) {
        if (tempValues == null) {
            tempValues = new Hashtable();
        }
        // The value is wrapped in a SimpleElement so it can be returned as a ValueModel by
        // findComponent(); registering the same name again replaces the previous value.
        SimpleElement element = new SimpleElement(null, value);
        tempValues.put(name, element);
    }
    
    /**
     * Method supportsSaveAs.
     * @return Returns <code>true</code> if this documented supports Save As,
     * default is <code>false</code>.
     */
    public boolean supportsSaveAs() {
        return saveAsSupported;
    }
    
    public void setSupportsSaveAs(boolean saveAsSupported) {
        this.saveAsSupported = saveAsSupported;
    }
    public boolean isSubordinate() {
        return subordinate;
    }
    
    public void setSubordinate(boolean subordinate) {
        this.subordinate = subordinate;
    }

    @Override
    public void beginVisit(NodeVisitor visitor) {
        visitor.beginDocument(this);
    }

    @Override
    public void endVisit(NodeVisitor visitor) {
        visitor.endDocument(this);
    }

    @Override
    public boolean mayVisitChildren() {
        return true;
    }

    public StorageItem getStorageItem() {
        return storageItem;
    }

    /** Replaces the storage item, releasing the previous one. */
    public void setStorageItem(StorageItem storageItem) throws IOException {
        // Releasing the previous item: it is unlocked, deleted if the document was never saved,
        // and then locked on behalf of the new item with its observers cleared.
        if (this.storageItem  != null) {
            this.storageItem.unlock();
            if (neverSaved()) {
                this.storageItem.delete();
            }
            if (storageItem != null && storageItem != this.storageItem) {
                this.storageItem.lock(storageItem);
                this.storageItem.clearObservers();
            }
        }
        this.storageItem = storageItem;
    }

    public String getDisplayName() {
        if (storageItem != null) {
            return storageItem.getDisplayName();
        }
        else {
            return placeholderText;
        }
    }
    public void addGlobalValueChangedListener(
        IGlobalValueChangedListener listener) {
        listenerList.add(IGlobalValueChangedListener.class, listener);
    }
    public void removeGlobalValueChangedListener(
        IGlobalValueChangedListener listener) {
        listenerList.remove(IGlobalValueChangedListener.class, listener);
    }
}
