package com.calbetra.forms.model;

import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.DocumentModel;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.descriptor.DescriptorLoader;
import com.calbetra.font.ErrorLog;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.IFValueContainer;

import java.awt.Component;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Element;

/**
 * Base class for form document models. It keeps the formset id,
 * a settings resolver and a table of the formset elements.
 *
 * @see com.calbetra.forms.swing.FormsDesktopFrame
 */
public class FormsDocument extends DocumentModel
	implements FormsDocumentApi, FormContainer
{
	/**
	 * Name of the tag in the XML file, <code>"forms"</code>.
	 */	
	public static final String FORMS_TAG			= "forms";

	/**
	 * Settings resolver of this document.
	 */
	protected FieldResolver settings;
	
	/**
	 * The formset id of this form.
	 */
	protected String formsetId;
	
	
	/**
	 * Table of formset elements by id.
	 */
	protected Hashtable formsetElements			= new Hashtable();

	/**
	 * Keeps a reference to the current time node.
	 */
	protected CurrentTimeNode listener			= null;
	
	/**
	 * Created by createSupport from the doctype.support.class setting.
	 */
	private FormsModelSupport support;
			
	/**
	 * Creates the form document from the given DOM element
	 */
	public FormsDocument(Element elem, IFNodeFactory factory)
	{
		super(elem, factory);
 	}
 	
 	/**
 	 * Flushes all pending actions on the given model.
 	 */
 	public void flushPending()
 	{
 		if (listener != null)
 		{
 			listener.unregisterTimeListener();
 		}
 	}
	
	/**
	 * Creates the desktop frame for this document type.
	 */
	public Frame createFrame()
	{
		FormsDesktopFrame frame = new FormsDesktopFrame(formsetId);
		frame.setDocument(this);
		return frame;
	}
	
	/**
	 * Returns true if the document of this type is new if created even if
	 * no file is given.
	 */
	public boolean fileCreatedUponNew()
	{
		return true;
	}
 	

	/**
	 * Finds the value container for the given key. A key of the form
	 * <code>name.index</code> addresses an entry of a list.
	 */
	public IFValueContainer lookupValueContainer(String key)
	{
		int n = key.lastIndexOf(".");
		
		// Splits only when a dot is present and not doubled, so "a.3" addresses entry 3 of list
		// "a" while a key ending in ".." is looked up whole.
		if ((n != -1) && ((n <= 0) || (key.charAt(n - 1) != '.')))
		{
			IFValueContainer bn = findContainer(key.substring(0, n));
		
			if (bn != null)
			{
				try
				{
					IFList pn = (IFList) bn;
					// A non-numeric suffix makes parseInt throw NumberFormatException, which is
					// not caught here.
					return pn.getEntry(Integer.parseInt(key.substring(n + 1)));
				}
				catch (ClassCastException e)
				{
					return null;
				}
			}
			else
			{
				// Unknown prefixes fall back to the plain key lookup of the base class.
				return super.getValueContainer(key);
			}
		}
		else
		{
			IFValueContainer bn = findContainer(key);

			if (bn != null)
			{
				return bn;
			}
			else
			{
				return super.getValueContainer(key);
			}
		}
	}

	/**
	 * Finds the node with the given name, using the node cache and the
	 * formset table.
	 */
	public IFValueContainer findContainer(String name)
	{
		if (nodeCache != null)
		{
			Object n;
			n = nodeCache.get(name);

			if (n != null)
			{
				cacheHits++;
				return (IFAbstractNode) n;
			}
		}

		Element formset = null;
		String fsNumber;
		int n = name.indexOf('_');

		if (n == -1)
		{
			return null;
		}

		// Takes the whole text before the underscore, so "12a_x" starts the search at
		// prefix "12a".
		fsNumber = name.substring(0, n);
		
		// shorten the prefix until a known formset id matches
		while (formset == null && fsNumber.length() > 0)
		{
			formset = (Element) formsetElements.get(fsNumber);
			fsNumber = fsNumber.substring(0, fsNumber.length() - 1);
		}
		
		if (formset != null)
		{
			FormsetNode fs = (FormsetNode)
				IFNodeFactory.getUserObject2(formset);
			IFAbstractNode bn;
			bn = fs.findNode(name);

			// Only found nodes are cached, so a missing name is searched again on every call.
			if (nodeCache != null)
			{
				if (bn != null)
				{
					cacheInserts++;
					nodeCache.put(name, bn);
				}
			}
			
			return bn;
		}

		return null;
	}
	
	/**
	 * Retrieves a global form document setting. This method calls getConfig
	 * and returns the resolved value.
	 */
	public String getSetting(String s)
	{
		return getConfig().resolve(s);
	}

	/**
	 * Returns the name repository of the current configuration.
	 */
	public DescriptorLoader getNameRepository()
	{
		return getConfig().getNameRepository();
	}
	
	/**
	 * Returns the form name (the formset id).
	 */
	public String getFormName()
	{
		return formsetId;
	}
	
	/**
	 * Returns an enumeration containing all formsets.
	 */
	public Enumeration getFormsets()
	{
		return new ChildNodeEnumeration(getElement().getElementsByTagName("formset"));
	}

	
	/**
	 * Returns the current configuration.
	 */
	public FieldResolver getConfig()
	{
		return settings;
	}
	
	/**
	 * Returns true if the element with the given id has a
	 * <code>done="yes"</code> attribute.
	 */
	public boolean isDone(String id)
	{
		Element n = element.getOwnerDocument().getElementById(id);

		if (n == null)
		{
			return false;
		}
		
		return "yes".equals(n.getAttribute("done"));
	}


	
	/**
	 * Updates the meta element before saving.
	 */
	public void prepareSave(Component comp)
	{
		Element n = (Element)
			element.getElementsByTagName("meta").item(0);
		FieldResolver r = getConfig();
		
		if (n != null)
		{
			String userName = System.getProperty("user.name");
			
			n.setAttribute("last-change",
				(userName != null) ? userName : "?");
			
			int i = 0;
			String attrName,srcName;
			
			// Pairs meta.attrN and meta.srcN are read from 0 upward and stop at the first index
			// where either is missing.
			while (((attrName = r.resolve("meta.attr" + i)) != null) &&
				((srcName = r.resolve("meta.src" + i)) != null))
			{
				Object value = getValue(srcName);
				
				if (value != null)
				{
					String str = value.toString().trim();
					
					// Keeps only the first line of multi-line values; a newline at index 0 cannot
					// occur after trim.
					if (str.indexOf('\n') > 0)
					{
						str = str.substring(0, str.indexOf('\n')); 
					}
					
					n.setAttribute(attrName, str);
				}
				else
				{
					// A missing source value clears the attribute, so an old value is not kept.
					n.setAttribute(attrName, "");
				}

				i++;
			}
		}
		
		// Meta attributes are updated before the base class saves.
		super.prepareSave(comp);
	}
	
	public void setListener(CurrentTimeNode n)
	{
		listener = n;
	}

	public void setFormsetId(String id)
	{
		formsetId = id;
		// The resolver depends on the formset id, and createSupport reads its configuration, so it
		// must be built first.
		settings = new FieldResolver(this, formsetId);
		
		createSupport();
	}
	
	/**
	 * Sets the done flag of the element with the given id to
	 * <code>"yes"</code> or <code>"no"</code>.
	 */
	public void setDone(String id, boolean done)
	{
		Element n = element.getOwnerDocument().getElementById(id);

		if (n != null)
		{
			n.setAttribute("done", done ? "yes" : "no");
		}
	}
	
	public void loadFromDOM()
	{
		Enumeration en = new ElementEnumeration(element.getChildNodes());
		Element n;

		while (en.hasMoreElements())
		{
			n = (Element) en.nextElement();

			if ("formset".equals(n.getTagName()))
			{
				// Registers every direct formset child by id before the base load, so
				// findContainer can resolve names while children load.
				formsetElements.put(n.getAttribute("id"), n);
			}
		}
		
		super.loadFromDOM();
	}

	protected void createSupport()
	{
		// A configured class must have a no-argument constructor and extend FormsModelSupport.
		String name = getConfig().resolve("doctype.support.class");
		
		if (name != null)
		{
			try
			{
				support = (FormsModelSupport)
					Class.forName(name).newInstance();
			}
			catch (Throwable th)
			{
				// A failed load is only logged, which leaves support null or keeps the earlier
				// instance.
				ErrorLog.log(th);
			}
		}
		else
		{
			support = new FormsModelSupport();
		}
	}
	
	/**
	 * Returns the support instance for this document.
	 */
	public IFModelSupport getSupport()
	{
		return support;
	}
}
