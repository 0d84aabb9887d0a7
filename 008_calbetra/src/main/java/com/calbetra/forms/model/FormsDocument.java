/*
 * Document model for a forms file: an XML root whose formset children are indexed by id, with
 * configuration, model support and save behaviour chosen by the document type. setDocType must run
 * before the configuration is read, since it builds the FormSet and the support object; until then
 * getConfig returns null. Node lookup by id goes first through a cache, then through the formset
 * whose id is the longest prefix of the text before '_'. Saving refreshes meta attributes in the
 * XML, writes through the base class, then copies configured values to the storage item's
 * properties and notifies the support object.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ValueModel;
import com.calbetra.storage.StorageItem;
import com.calbetra.util.Log;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.crimson.tree.ElementNode;
import org.w3c.dom.Element;

public class FormsDocument extends XmlDocumentModel implements ConfigKeys, FormNodeConstants {
	public static final String FORMS_ELEMENT="forms";
	protected String docType;
	protected FormSet config;
	private FormsDocumentSupport documentSupport;
	/**
	 * Optional; fireChangeHandler unregisters its time listener, and does nothing when none is
	 * set.
	 */
	protected CurrentTimeNode changeHandler=null;
	/**
	 * Maps each formset's id attribute to its element; filled by init from direct children only,
	 * and read by findNodeById and setDirty.
	 */
	protected Hashtable formsetsById=new Hashtable();

	public FormsDocument(Element element, IFNodeFactory factory) {
		super(element, factory);
	}

	public void fireChangeHandler() {
		if(changeHandler!=null) changeHandler.unregisterTimeListener();
	}

	@Override
	public boolean allowsFirstSave() {
		return true;
	}

	@Override
	public ValueModel findComponent(String name) {
		int dot = name.lastIndexOf(".");
		// A name with no dot, or whose last dot directly follows another dot, is looked up whole
		// as an id.
		if (dot == -1 || (dot > 0 && name.charAt(dot-1) == '.')) {
			ValueModel o = findNodeById(name); // test for "." in id
			if (o == null) {
				return super.findComponent(name);
			}
			return o;
		}
		// "list.3" looks up node "list" and returns entry 3; a non-numeric suffix or a node that
		// is not a list yields null.
		ValueModel o = findNodeById(name.substring(0, dot));
		if (o == null) {
			return super.findComponent(name);
		}
		try {
			return ((IFList)o).getEntry(Integer.parseInt(name.substring(dot+1)));
		} catch (NumberFormatException ex) {
		} catch (ClassCastException ex) {
		}
		return null;
	}

	public ValueModel findNodeById(String id) {
		// A cache hit returns at once; only non-null results found through a formset are added to
		// the cache, and those are counted as misses.
		if(nodeCache!=null) {
			Object node = nodeCache.get(id);
			if (node != null) {
				cacheHits++;
				return (IFAbstractNode)node;
			}
		}
		// An id without '_' cannot be resolved through a formset and yields null.
		int pos=id.indexOf('_');
		if(pos==-1) return null;

		// The prefix is the text before '_'; e.g. "ab3_x" starts the search at "ab3".
		String identifier=id.substring(0, pos);
		Element formset=null;
		// The prefix is shortened one character at a time until a formset id matches, so "ab3_x"
		// tries "ab3", then "ab", then "a"; an empty prefix ends the search.
		while(formset==null && identifier.length()>0) {
			formset=(Element)formsetsById.get(identifier);
			identifier=identifier.substring(0, identifier.length()-1);
		}

		if(formset!=null) {
			FormsetNode formsetNode=(FormsetNode)IFNodeFactory.getUserObject2(formset);
			IFAbstractNode result=formsetNode.getNode(id);
			if(nodeCache!=null && result!=null) {
				cacheMisses++;
				nodeCache.put(id, result);
			}
			return result;
		}

		return null;
	}

	public String getConfigValue(String key) {
		return getConfig().getOption(key);
	}

	@Override
	public PackageLoader getUndoManager() {
		return getConfig().getFormsetInfo();
	}

	public String getDocType() {
		return docType;
	}

	public Enumeration getFormsets() {
		return new ElementChildEnumeration(getElement().getElementsByTagName("formset"));
	}

	public FormSet getConfig() {
		return config;
	}

	public FormSet getFormSet() {
		return config;
	}

	/**
	 * Only the attribute value "yes" counts as done; an unknown id gives false.
	 */
	public boolean isDone(String formsetId) {
		Element formset=element.getOwnerDocument().getElementById(formsetId);
		if(formset==null) return false;
		String done=formset.getAttribute("done");
		return "yes".equals(done);
	}

	/**
	 * Meta attributes are updated before the base save so they are in place when it runs; storage
	 * properties are set after it; the changed flag is cleared before the support object is told.
	 */
	@Override
	public void save(Component parent) {
		if (application instanceof DocumentApplication)
			((DocumentApplication) application).beforeSave(parent);
		updateMeta();
		super.save(parent);
		writeAttributes();
		setChanged(false);
		if (documentSupport != null && application instanceof DocumentApplication)
			documentSupport.onDocumentSaved((DocumentApplication) application, this);
	}

	@Override
	public void close(Component parent) {
		if (application instanceof DocumentApplication)
			((DocumentApplication) application).beforeClose(parent, null);
		super.close(parent);
	}

	public void writeTo(Component parent, StorageItem item) {
		// Meta attributes are refreshed even when no item is given.
		updateMeta();

		if(item==null) return;
		Writer writer=null;
		try {
			// The document's encoding is used both for the byte stream and for writeDocument; the
			// writer is closed again in finally, and a second close failure is ignored.
			writer=new BufferedWriter(new OutputStreamWriter(item.openOutputStream(), getEncoding()));
			writeDocument(writer, getEncoding());
			writer.flush();
			writer.close();
		} catch (IOException ex) {
			Log.errorThrowable(ex);
			// Write failures are logged and reported to the user instead of being thrown.
			BaseApplication.getInstance().showStorageError(parent, item, ex);
		} finally {
			try {
				if (writer != null) writer.close();
			} catch (IOException exc) {
			}
		}
	}

	/**
	 * Reads the pairs meta.attr0/meta.src0, meta.attr1/meta.src1 and so on, stopping at the first
	 * index where either option is missing; with no meta element, nothing is written.
	 */
	private void updateMeta() {
		Element metaElement=(Element)element.getElementsByTagName("meta").item(0);
		FormSet cfg=getConfig();
		if(metaElement!=null) {
			String userName=System.getProperty("user.name");
			// Records the operating-system user name, or "?" when that property is absent.
			metaElement.setAttribute("last-change", userName!=null ? userName : "?");
			int i=0;
			String attrName=cfg.getOption("meta.attr"+i);
			String sourceName=cfg.getOption("meta.src"+i);
			while(attrName!=null && sourceName!=null) {
				Object value=getValue(sourceName);
				if(value!=null) {
					// Values are trimmed and cut at the first line break, so "ab\ncd" becomes
					// "ab"; a null value stores an empty string.
					String theValue=value.toString().trim();
					int nlPos=theValue.indexOf('\n');
					if(nlPos>0) theValue=theValue.substring(0, nlPos);
					metaElement.setAttribute(attrName, theValue);
				} else metaElement.setAttribute(attrName, "");

				i++;
				attrName=cfg.getOption("meta.attr"+i);
				sourceName=cfg.getOption("meta.src"+i);
			}
		}
	}

	/**
	 * True as long as the document has no readable stored file (a new, never stored document).
	 */
	public boolean isStorageClean() {
		StorageItem item = getStorageItem();
		return item == null || !item.exists();
	}

	public void setChangeHandler(CurrentTimeNode node) {
		changeHandler=node;
	}

	@Override
	public void setStorageItem(StorageItem item) throws IOException {
		// The item's doctype property, when present, rebuilds the configuration and support object
		// through setDocType.
		super.setStorageItem(item);
		String docType=(String)item.getProperty("doctype");
		if(docType!=null) setDocType(docType);
	}

	public void setDone(String formsetId, boolean done) {
		Element formset=element.getOwnerDocument().getElementById(formsetId);
		if(formset!=null) {
			formset.setAttribute("done", done ? "yes" : "no");
		}
	}

	@Override
	public void init() {
		// Only direct children that are elements are considered; text and comment children are
		// skipped.
		Enumeration formsets=new NodeListEnumeration(element.getChildNodes());
		while(formsets.hasMoreElements()) {
			Object child=formsets.nextElement();
			if(!(child instanceof Element)) continue;
			Element formset=(Element)child;
			if("formset".equals(formset.getTagName())) {
				formsetsById.put(formset.getAttribute("id"), formset);
			}
		}
		// The id index is complete before the base init runs, and setDirty(true) afterwards
		// reaches every indexed formset.
		super.init();
		setDirty(true);
	}

	protected void createDocumentSupport() {
		// If the configured class cannot be loaded or created, the error is logged and
		// documentSupport keeps its previous value, or a default one is used if none.
		String className = getConfig().getOption("doctype.support.class");
		if (className != null) {
			try {
				Class cl = Class.forName(className);
				documentSupport = (FormsDocumentSupport) cl.newInstance();
			} catch (Throwable t) {
				Log.errorThrowable(t);
				if (documentSupport == null)
					documentSupport = new FormsDocumentSupport();
			}
		}
		else {
			documentSupport = new FormsDocumentSupport();
		}
	}

	@Override
	public IFModelSupport getModelSupport() {
		return documentSupport;
	}

	public void setDocType(String docType) {
		this.docType = docType;
		// Each call replaces the configuration and creates a new support object from it.
		config=new FormSet(this, docType);
		createDocumentSupport();
	}

	private void writeAttributes() {
		StorageItem item=getStorageItem();
		FormSet cfg=getConfig();
		if(item!=null) {
			int i=0;
			// Uses the attr.name0/attr.src0 pairs in the same way as updateMeta, but stores the
			// values as storage item properties; observers are detached only when at least one
			// pair was written.
			String attrName=cfg.getOption("attr.name"+i);
			String sourceName=cfg.getOption("attr.src"+i);
			while(attrName!=null && sourceName!=null) {
				item.setProperty(attrName, getValue(sourceName));
				i++;
				attrName=cfg.getOption("attr.name"+i);
				sourceName=cfg.getOption("attr.src"+i);
			}
			if(i>0) {
				try {
					item.detachObservers();
				} catch (IOException exc) {
					Log.errorThrowable(exc);
				}
			}
		}
	}

	@Override
	public void setDirty(boolean isDirty) {
		super.setDirty(isDirty);
		for (Enumeration formsets = formsetsById.elements(); formsets.hasMoreElements();) {
			// Each indexed element is cast to a Crimson ElementNode; its user object is updated
			// only when it is a DomNode.
			Object formset = ((ElementNode) formsets.nextElement()).getUserObject();
			if(formset instanceof DomNode)
				((DomNode) formset).setDirty(isDirty);
		}
	}
}
