/*
 * Builds and copies DOM elements and attaches a user object to each one. The object's class is
 * looked up by tag name in a table that the constructor loads from a resource bundle.
 * cloneElement, createElement and createChildElement set "id" as the ID attribute name and attach
 * the object through a public constructor taking the Element. createUserObjects instead builds the
 * top element's object with a constructor taking the Element and this factory, then walks the
 * descendants. Reflection failures are logged, not thrown, so a node can end up with no user
 * object. When the bundle is missing the table is null and no element gets one.
 */
package com.calbetra.dom;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.calbetra.font.ErrorLog;

import org.apache.crimson.tree.ElementEx;
import org.apache.crimson.tree.ElementNode;
import org.apache.crimson.tree.TreeWalker;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Handles the complexity of creating a DOM with user objects.
 */
public class IFNodeFactory implements NodeFactory {

	public Element cloneElement(Element old, boolean deep) {
		// With deep true, the copied descendants also pass through walkTree, so they get the ID
		// attribute name and their user objects too.
		Element result = (Element) old.cloneNode(deep);
		((ElementNode) result).setIdAttributeName("id");
		attachUserObject(result);
		if (deep) {
			walkTree(result, true);
		}
		return result;
	}
	
	/** 
	 * Fill in userObjects for a node tree.
	 */
	public void createUserObjects(Element e) {
		if (userClasses != null) {
			try {
				ErrorLog.beginTask("Creating user objects...");
				Constructor ctor;
				Class nodeClass = (Class)userClasses.get(e.getTagName());
				if (nodeClass != null) {
					// Unlike attachUserObject, this needs an (Element, IFNodeFactory) constructor
					// on the top element's class. If it is missing, the NoSuchMethodException is
					// logged and the walk below is skipped.
					ctor = nodeClass.getConstructor(elementAndFactoryCtorParams);
					IFNodeFactory.setUserObject(e, (IFAbstractNode)ctor.newInstance(new Object[] {e, this}));
				}
				// Descendants get their objects through the one-argument constructor, and their ID
				// attribute name is left unchanged.
				walkTree(e, false);
			} catch (NoSuchMethodException nsme) {
				ErrorLog.logException(nsme);
			} catch (InvocationTargetException ite) {
				ErrorLog.logException(ite);
			} catch (IllegalAccessException iac) {
				ErrorLog.logException(iac);
			} catch (InstantiationException ine) {
				ErrorLog.logException(ine);
			} finally {
				ErrorLog.endTask();
			}
		}
	}
	public Element createChildElement(Element e, String tag) {
		Element result = e.getOwnerDocument().createElement(tag);
		((ElementNode) result).setIdAttributeName("id");
		attachUserObject(result);
		return result;
	}
	/**
	 * Element factory for a document.
	 */
	public Element createElement(Document doc, String tag) {
		Element result = doc.createElement(tag);
		((ElementNode) result).setIdAttributeName("id");
		attachUserObject(result);
		return result;
	}
	/**
	 * Create Class User Object for tag if the class is
	 * specified in userClasses mapping.
	 */
	protected void attachUserObject(Element e) {
		if (userClasses != null) {
			Class nodeClass = (Class)userClasses.get(e.getTagName());
			if (nodeClass != null) {
				attachUserObjectOfClass(e, nodeClass);
			}
		}
	}
	protected void attachUserObjectOfClass(Element e, Class nodeClass) {
		Constructor ctorN;
		try {
			ctorN  = nodeClass.getConstructor(elementCtorParams);
			IFNodeFactory.setUserObject(e, (IFAbstractNode)ctorN.newInstance(new Object[] {e}));
		} catch (NoSuchMethodException nsme) {
			ErrorLog.logException(nsme);
		} catch (InvocationTargetException ite) {
			ErrorLog.logException(ite);
		} catch (IllegalAccessException iac) {
			ErrorLog.logException(iac);
		} catch (InstantiationException ine) {
			ErrorLog.logException(ine);
		}
	}
	/**
	 * When setIds is true, "id" is also set as the ID attribute name on each element visited; text
	 * and other non-element nodes are skipped.
	 */
	protected void walkTree(Element e, boolean setIds) {
		ErrorLog.beginTask("Creating user objects (new version)...");
		TreeWalker walker = new TreeWalker(e);
		Node node = walker.getNext();
		while (node != null) 
        {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
				if (setIds) {
					((ElementNode) node).setIdAttributeName("id");
				}
				attachUserObject((Element) node);
			}
			node = walker.getNext();
        }
		ErrorLog.endTask();
	}
	
	public static IFAbstractNode getUserObject(Element e) {
		return (IFAbstractNode) (((ElementEx)e).getUserObject());
	}
	
	public static void setUserObject(Element e, IFAbstractNode node) {
		((ElementEx)e).setUserObject(node);
	}
	
	private Class[] elementCtorParams;
	
	private Class[] elementAndFactoryCtorParams;
	
	private Hashtable userClasses;
	
	/**
	 * Unlike createChildElement, this attaches no user object.
	 */
	static public Element createElementWithoutId(Element parent, String tag) {
		Element result = parent.getOwnerDocument().createElement(tag);
		((ElementNode) result).setIdAttributeName("id");
		return result;
	}
	
	/**
	 * Creates a factory whose tag-to-class mapping is read from the named resource bundle.
	 */
	public IFNodeFactory(String bundleName) {
		super();
		elementCtorParams = new Class[] { Element.class };
		elementAndFactoryCtorParams = new Class[] { Element.class, IFNodeFactory.class };

		// With a null bundle name userClasses stays null, so the factory attaches nothing.
		if (bundleName != null) {
			userClasses = new Hashtable();
				// try to register all classes listed in the given bundle
			try {
				ResourceBundle userClassesBundle 
					= ResourceBundle.getBundle(bundleName);
				
				Enumeration keys = userClassesBundle.getKeys();
				while (keys.hasMoreElements()) {
					String k = (String) keys.nextElement();
					try {
						Class userClass = Class.forName(userClassesBundle.getString(k));
						userClasses.put(k ,userClass);
					} catch(ClassNotFoundException e) {
						ErrorLog.logError(e);
					}
				}
				
			}
			catch(MissingResourceException e) {
				userClasses = null;
			}
			
		} 
	}
}
