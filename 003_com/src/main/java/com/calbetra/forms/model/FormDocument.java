/*
 * Root of a form document model. init indexes formset elements by id, and findNodeByPath resolves
 * underscore paths through those formsets, using an optional node cache. setDoctype builds the
 * FormSet settings and the support object, and many methods read getSettings, so a doctype must be
 * set before saving or looking up options. save writes configured meta attributes into the meta
 * element, runs the base save, then copies configured values into storage item properties; saveTo
 * writes only the document text to a given storage item.
 */
package com.calbetra.forms.model;

import com.calbetra.util.Log;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ValueModel;
import com.calbetra.storage.StorageItem;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Element;

/**
 *         Root node of the form model (document).
 */
public class FormDocument extends XmlDocumentModel implements
        FormNodeConstants, ConfigKeys
{
    public static final String FORMS_TAG = "forms";
    
    /**
     * Optional time node set by setChangeListener; flushChanges unregisters its time listener and
     * does nothing while this is null.
     */
    protected CurrentTimeNode changeListener = null;
    
    protected String doctype;
    
    /**
     * Settings for the current doctype, rebuilt by each setDoctype call and null before the first
     * one.
     */
    protected FormSet settings;
    
    /**
     * Maps each formset element's id attribute to that element. init fills it and findNodeByPath
     * reads it.
     */
    protected Hashtable formsets;

    public FormDocument(Element element, IFNodeFactory factory)
    {
        super(element, factory);
        formsets = new Hashtable();
    }

    public void flushChanges()
    {
        if (changeListener != null)
        {
            changeListener.unregisterTimeListener();
        }
    }

    /**
     * @return true.
     */
    public boolean isAutoCreatable()
    {
        return true;
    }
    
    /**
     * Interface between core models and internal xml/dom model.
     * @param name name of the value, either in classical format or as path presented by
     * template loader and form fields.
     * @return the value container or null.
     */
    public ValueModel getValueContainer2(String name)
    {
        int index;
        // A name with no dot, or whose last dot directly follows another dot, is looked up whole.
        // Otherwise the part after the last dot is taken as a list index: "x_a.3" looks up "x_a"
        // and returns its entry 3.
        if ((index = name.lastIndexOf(".")) == -1 || (index > 0 && name.charAt(index-1) == '.'))
        {
            ValueModel value = findNodeByPath(name);
            if (value == null)
            {
                // Paths not found among the formsets fall back to the base lookup by name.
                return super.findComponent(name);
            } else
            {
                return value;
            }
        }
        ValueModel value = findNodeByPath(name
                .substring(0, index));
        if (value == null)
        {
        	// When the list part is not found, the full name, suffix included, goes to the base
        	// lookup.
        	return super.findComponent(name);
        }
        try {
            // A non-numeric suffix throws NumberFormatException, which yields null.
            return  ((IFList) value).getEntry(Integer.parseInt(name.substring(index + 1)));
        }
        catch(NumberFormatException ex)
        {
        	return null;
        }
        catch(ClassCastException ex)
        {
        	return null;
        }
    }
    
    public ValueModel findNodeByPath(String path)
    {
    	// nodeCache may be null, which turns caching off; cache hits are counted and returned at
    	// once.
    	if (nodeCache!=null)
    	{
	    	Object container=nodeCache.get(path);
	    	if (container!=null)
	    	{
	    		cacheHits++;
	    		return (IFAbstractNode) container;
	    	}
    	}
    	// A path without an underscore names no formset and gives null.
    	int quot=path.indexOf('_');
    	if (quot==-1)
    	{
    		return null;
    	}
    	// The formset key is the text before the underscore. It is shortened one
    	// character at a time until a registered formset id matches. For "ab_x", the keys tried
    	// are "ab" and then "a".
    	String f=path.substring(0,quot);
    	Object formset=null;
    	while (formset==null && f.length()>0)
    	{
    		formset=formsets.get(f);
    		f=f.substring(0,f.length()-1);
    	}
       	if (formset!=null)
       	{
       		// The formset element's user object resolves the full path within that formset.
       		IFAbstractNode node=((FormsetNode) IFNodeFactory.getUserObject2((Element)formset)).getNode(path);
        	// Only nodes that were found are cached and counted as misses.
        	if (nodeCache!=null && node!=null)
        	{
        		cacheMisses++;
        		nodeCache.put(path, node);
        	}
       		return node;
       	}
       	
       return null;
    }
    

    public String getDoctypeSetting(String key)
    {
        return getSettings().getOption(key);
    }
    
    /**
     * @return Returns the nameRepository.
     */
    public PackageLoader getNameRepository()
    {
        return getSettings().getFormsetInfo();
    }
    /**
     * @return Returns the doctype.
     */
    public String getDoctype()
    {
        return doctype;
    }
    
    
    public Enumeration getFormsetElements()
    {
        return new ChildNodeEnumeration(getElement().getElementsByTagName("formset"));
    }
    
    
    public FormSet getSettings()
    {
        return settings;
    }
    
    public boolean isFormDone(String id)
    {
        // getElementById finds only elements whose id attribute the DOM treats as an ID; a missing
        // form counts as not done.
        Element node = (Element)element.getOwnerDocument().getElementById(id);
        if (node == null)
        {
            return false;
        }
        return "yes".equals(node.getAttribute("done"));
    }

    public void save(Component parent)
    {
    	// Meta attributes are set before the base save runs, and storage properties are written
    	// after it.
    	writeMetaAttributes();
        super.save(parent);
        writeAttributes();
        setChanged(false);
    }
    
    /**
     * Save document model to storage item.
     */
    public void saveTo(Component parent, StorageItem storageItem)
    {
    	// Unlike save, this updates meta attributes even when storageItem is null, writes no
    	// storage properties and leaves the changed flag as it is.
    	writeMetaAttributes();
        if (storageItem == null)
        {
            return;
        }
        Writer writer = null;
        try
        {
            writer = new BufferedWriter(new OutputStreamWriter(storageItem.openOutputStream(), getEncoding()));
            writeDocument(writer, getEncoding());
            writer.flush();
            writer.close();
        } catch (IOException e)
        {
            // A write failure is logged and reported through the application, and is not rethrown.
            Log.errorThrowable(e);
            BaseApplication.getInstance().showStorageError(parent, storageItem, e);
            return;
        }
        finally
        {
            try
            {
                if (writer != null)
                {
                    writer.close();
                }
            } catch (IOException e1)
            {
                // ignore
            }
        }
    }

    private void writeMetaAttributes()
    {
        // Only the first meta element in the document is used; without one nothing is written.
        Element root = (Element)element.getElementsByTagName("meta").item(0);
		FormSet settings = getSettings();
		if (root != null)
		{
	        // The user name from the system property, or "?" when it is unset, is stored as the
	        // last-change attribute.
	        String username = System.getProperty("user.name");
	        if (username == null)
	        {
	        	username = "?";
	        }
	        root.setAttribute("last-change", username);
	        int i = 0; 
	        
	        // Option pairs meta.attr0/meta.src0, meta.attr1/meta.src1 and so on are read until
	        // either option is missing, so the numbering must have no gaps.
	        String attr = settings.getOption("meta.attr" + i);
	        String src = settings.getOption("meta.src" + i);
	        while (attr != null && src != null)
	        {
				Object v = getValue(src);
				// Each value is trimmed and cut at its first line break, so " ab\ncd " becomes
				// "ab". A null value writes an empty attribute.
				if (v != null)
				{
					v = v.toString().trim();
					if (((String)v).indexOf('\n') > 0)
					{
						v = ((String)v).substring(0, ((String)v).indexOf('\n'));
					}
					root.setAttribute(attr, ((String)v));
				}
				else
				{
					root.setAttribute(attr, "");
				}
	            i++;
	            attr = settings.getOption("meta.attr" + i);
	            src = settings.getOption("meta.src" + i);
	        }
		}
	}
    
    /**
     * Sets the change listener node.
     */
    public void setChangeListener(CurrentTimeNode node)
    {
    	changeListener = node;
    }
    
    public void setStorageItem(StorageItem item) throws IOException
    {
    	super.setStorageItem(item);
        // A doctype property on the storage item replaces the doctype and so rebuilds settings and
        // support.
        String ty = (String) item.getProperty("doctype");
        if (ty != null)
        {
            setDoctype(ty);
        }
    }
    
    public void setFormDone(String id, boolean done)
    {
        Element node = (Element)element.getOwnerDocument().getElementById(id);
        if (node != null)
        {
            // isFormDone treats only "yes" as done.
            node.setAttribute("done", done ? "yes" : "no");
        }
    }
    
    public void init()
    {
        // Only direct child elements named formset are indexed, before the base init runs; a later
        // formset with the same id replaces an earlier one.
        ElementEnumeration enumeration = new ElementEnumeration(element.getChildNodes());
        while (enumeration.hasMoreElements())
        {
            Element node = (Element)enumeration.nextElement();
            if ("formset".equals(node.getTagName()))
            {
                formsets.put(node.getAttribute("id"), node);
            }
        }
        super.init();
    }
    
    protected void createSupport()
    {
        String className = getSettings().getOption("doctype.support.class");
        if (className != null)
        {
            try
            {
                // If the class cannot be loaded or is not a FormSupport, the error is logged and
                // the previous support object stays in place, or a default one is used if none.
                support = (FormSupport)Class.forName(className).newInstance();
            } catch (Throwable t)
            {
                Log.errorThrowable(t);
                if (support == null)
                {
                    support = new FormSupport();
                }
            }
        }
        else
        {
            support = new FormSupport();
        }
    }
    /**
     * Built by createSupport, so it is null until setDoctype has run.
     */
    private FormSupport support;
    public IFModelSupport getSupport()
    {
        return support;
    }
    
    public void setDoctype(String doctype)
    {
        this.doctype = doctype;
        // A new FormSet is built on every call, then support is recreated from its
        // doctype.support.class option.
        this.settings = new FormSet(this, doctype);
        createSupport();
    }

    private void writeAttributes()
    {
        StorageItem item = getStorageItem();
        FormSet doc = getSettings();
        if (item != null)
        {
            // Option pairs attr.name0/attr.src0 and so on copy document values into storage item
            // properties until either option is missing.
            int i = 0; 
            String name = doc.getOption("attr.name" + i);
            String src = doc.getOption("attr.src" + i);
            while (name != null && src != null)
            {
                item.setProperty(name, getValue(src));
                i++;
                name = doc.getOption("attr.name" + i);
                src = doc.getOption("attr.src" + i);
            }
            // Observers are detached only when at least one property was written; a failure here
            // is only logged.
            if (i > 0)
            {
                try
                {
                    item.detachObservers();
                } catch (IOException e)
                {
                    Log.errorThrowable(e);
                }
            }
        }
    }
}
