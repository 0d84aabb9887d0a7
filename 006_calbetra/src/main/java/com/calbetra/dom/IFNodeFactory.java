/*
 * Creates and clones DOM elements and attaches a user object to each element whose tag is mapped
 * to a class in a resource bundle. The constructor loads the tag-to-class table. bindTagClass
 * builds objects through a class's one-argument Element constructor, while createObjects gives the
 * root an (Element, factory) constructor and then walks its subtree. Elements must be Crimson tree
 * nodes, since ids and user objects are set through casts to ElementNode and ElementEx.
 */
package com.calbetra.dom;

import com.calbetra.util.ErrorLog;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.crimson.tree.ElementEx;
import org.apache.crimson.tree.ElementNode;
import org.apache.crimson.tree.TreeWalker;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IFNodeFactory implements ElementAttributes {
	private Class[] elementCtorArgs = { Element.class };
	private Class[] factoryCtorArgs = { Element.class, IFNodeFactory.class };
	/**
	 * Maps tag name to Class; it stays null when no bundle name is given or the bundle is missing,
	 * and then every binding method does nothing.
	 */
	private Hashtable tagClasses;

	public IFNodeFactory(String bundleName) {
		if (bundleName != null) {
			tagClasses = new Hashtable();
			try {
				// maps tag names to the classes of their user objects
				ResourceBundle rb = ResourceBundle.getBundle(bundleName);
				Enumeration tags = rb.getKeys();
				while (tags.hasMoreElements()) {
					String tag = (String)tags.nextElement();
					try {
						Class clazz = Class.forName(rb.getString(tag));
						tagClasses.put(tag, clazz);
					} catch (ClassNotFoundException ex) {
						// A class that cannot be loaded is logged and only its tag is dropped; the
						// remaining keys still load.
						ErrorLog.warning(ex);
					}
				}
			} catch (MissingResourceException e) {
				// A missing bundle leaves the table null rather than empty, which switches off
				// binding in bindTagClass and createObjects.
				tagClasses = null;
			}
		}
	}

	public Element cloneElement(Element e, boolean deep) {
		// The clone gets a new user object from bindTagClass; a deep clone is also walked with
		// force, so every copied descendant gets "id" as its id attribute and an object of its
		// own.
		Element span = (Element)e.cloneNode(deep);
		((ElementNode)span).setIdAttributeName("id");
		bindTagClass(span);
		if (deep) {
			walkTree(span, true);
		}
		return span;

	}
	public void createObjects(Element root) {
		if (tagClasses != null) {
			try {
				ErrorLog.begin("Creating user objects...");
				Class clazz = (Class)tagClasses.get(root.getTagName());
				if (clazz != null) {
					// If reflection fails while building the root object, the exception is logged
					// and the walk over the descendants below is skipped.
					setUserObject2(root, (NodeObject)clazz.getConstructor(factoryCtorArgs).newInstance(new Object[] { root, this }));
				}
				walkTree(root, false);
			} catch (NoSuchMethodException e) {
				ErrorLog.exception(e);
			} catch (InvocationTargetException ex) {
				ErrorLog.exception(ex);
			} catch (IllegalAccessException ex2) {
				ErrorLog.exception(ex2);
			} catch (InstantiationException ex3) {
				ErrorLog.exception(ex3);
			} finally {
				ErrorLog.end();
			}
		}
	}

	public Element newChildElement(Element parent, String tagName) {
		Document doc = parent.getOwnerDocument();
		Element e = doc.createElement(tagName);
		((ElementNode)e).setIdAttributeName("id");
		bindTagClass(e);
		return e;

	}
	public Element createElement2(Document doc, String tagName) {
		Element e = doc.createElement(tagName);
		((ElementNode)e).setIdAttributeName("id");
		bindTagClass(e);
		return e;
	}

	protected void bindTagClass(Element e) {
		if (tagClasses != null) {
			Class clazz = (Class)tagClasses.get(e.getTagName());
			if (clazz != null) {
				bindClass(e, clazz);
			}
		}
	}

	protected void bindClass(Element e, Class clazz) {
		try {
			// On any reflection failure the exception is logged and the element is left without a
			// user object.
			setUserObject2(e, (NodeObject)clazz.getConstructor(elementCtorArgs).newInstance(new Object[] { e }));
		} catch (NoSuchMethodException ex) {
			ErrorLog.exception(ex);
		} catch (InvocationTargetException ex2) {
			ErrorLog.exception(ex2);
		} catch (IllegalAccessException ex3) {
			ErrorLog.exception(ex3);
		} catch (InstantiationException ex4) {
			ErrorLog.exception(ex4);
		}
	}

	protected void walkTree(Element root, boolean force) {
		ErrorLog.begin("Creating user objects (new version)...");
		// Only element nodes are touched; text and other node types are passed over.
		TreeWalker tw = new TreeWalker(root);
		org.w3c.dom.Node e = tw.getNext();
		while (e != null) {
			if (e.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
				if (force) {
					((ElementNode)e).setIdAttributeName("id");
				}
				bindTagClass((Element)e);
			}
			e = tw.getNext();
		}
		ErrorLog.end();
	}

	public static NodeObject getUserObject2(Element node) {
		// The node must be an ElementEx, otherwise the cast throws.
		return (NodeObject)((ElementEx)node).getUserObject();
	}

	public static void setUserObject2(Element node, NodeObject ob) {
		((ElementEx)node).setUserObject(ob);
	}

	/**
	 * Unlike newChildElement, no user object is bound here, and it is static so it needs no
	 * factory.
	 */
	public static Element newOwnedElement(Element parent, String tagName) {
		Document document = parent.getOwnerDocument();
		Element e = document.createElement(tagName);
		((ElementNode)e).setIdAttributeName("id");
		return e;
	}

}
