/*
 * Attaches a Java object to DOM elements by tag name. A resource bundle maps tag names to class
 * names, and each element whose tag is mapped gets a new instance stored as its Crimson user
 * object, which getUserObject2 reads back. Elements created or cloned through the factory get
 * their object at once and have "id" set as their ID attribute name. createUserObject instead
 * builds the given element's object with a two-argument constructor and then walks its subtree.
 * Without a loadable bundle, no user objects are created at all.
 */
package com.calbetra.dom;

import java.lang.reflect.Constructor;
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
import org.w3c.dom.Node;

import com.calbetra.util.Log;

public class IFNodeFactory implements AttributeNames {
    /**
     * Constructor signature used by attachUserObject, and so for every element except the one
     * passed to createUserObject.
     */
    private Class[] singleArgTypes = new Class[] { Element.class };
    /**
     * Constructor signature used only for the element passed directly to createUserObject; that
     * constructor also receives this factory.
     */
    private Class[] ctorArgTypes =
        new Class[] { Element.class, IFNodeFactory.class };
    /**
     * Maps tag name to Class. It is null when no bundle name was given or the bundle is missing,
     * which turns every attach into a no-op.
     */
    private Hashtable classMap;

    public IFNodeFactory(String classMapName) {
        if (classMapName != null) {
            classMap = new Hashtable();
            try {
                ResourceBundle rb = ResourceBundle.getBundle(classMapName);
                for (Enumeration e = rb.getKeys(); e.hasMoreElements();) {
                    String key = (String)e.nextElement();
                    try {
                        // A class that cannot be loaded is logged and its tag left unmapped, so
                        // the remaining keys still load.
                        Class clazz = Class.forName(rb.getString(key));
                        classMap.put(key, clazz);
                    } catch (ClassNotFoundException cnfe) {
                        Log.logThrowable(cnfe);
                    }
                }
            } catch (MissingResourceException mre) {
                classMap = null;
            }
        }

    }

    /**
     * Copies the element, sets "id" as its ID attribute name and attaches a fresh user object to
     * the copy. For a deep copy, walkTree does the same for the descendant elements.
     */
    public Element cloneElement(Element element, boolean deep) {
        Element clone = (Element)element.cloneNode(deep);
        ((ElementNode)clone).setIdAttributeName("id");
        attachUserObject(clone);
        if (deep) {
            walkTree(clone, true);
        }
        return clone;
    }

    public void createUserObject(Element element) {
        if (classMap != null) {
            try {

                // Paired with Log.finish in the finally block, so the log section closes even when
                // construction fails.
                Log.start("Creating user objects...");
                Class clazz = (Class)classMap.get(element.getTagName());
                if (clazz != null) {
                    // Requires a public constructor taking (Element, IFNodeFactory). If it is
                    // missing, the exception jumps past walkTree, so the subtree gets no user
                    // objects in this call.
                    Constructor ctor = clazz.getConstructor(ctorArgTypes);
                    Object[] args = new Object[] { element, this };
                    setUserObject2(element, (TreeNode)ctor.newInstance(args));
                }

                // Descendants are built through attachUserObject, so they need the one-argument
                // (Element) constructor. No ID attribute names are set on this walk.
                walkTree(element, false);

            } catch (NoSuchMethodException nsme) {
                Log.errorThrowable(nsme);
            } catch (InvocationTargetException ite) {
                Log.errorThrowable(ite);
            } catch (IllegalAccessException iae) {
                Log.errorThrowable(iae);
            } catch (InstantiationException ie) {
                Log.errorThrowable(ie);
            } finally {

                Log.finish();

            }
        }
    }

    /**
     * Creates the element in the parent's document but does not append it to the parent; the
     * caller must insert it. The cast requires a Crimson element.
     */
    public Element createChildElement(Element parent, String tagName) {
        Element element = parent.getOwnerDocument().createElement(tagName);
        ElementNode en = (ElementNode)element;
        en.setIdAttributeName("id");

        attachUserObject(element);

        return element;
    }

    /**
     * Same as createChildElement, but takes the document directly.
     */
    public Element createElement2(Document doc, String tagName) {
        Element element = doc.createElement(tagName);
        ElementNode en = (ElementNode)element;
        en.setIdAttributeName("id");

        attachUserObject(element);

        return element;
    }

    /**
     * An element whose tag has no mapping gets no new user object.
     */
    protected void attachUserObject(Element element) {
        if (classMap != null) {
            Class clazz = (Class)classMap.get(element.getTagName());
            if (clazz != null) {
                instantiateUserObject(element, clazz);
            }
        }
    }

    /**
     * Failures are logged rather than thrown, leaving the element without a new user object. An
     * exception thrown inside the constructor arrives wrapped in InvocationTargetException.
     */
    protected void instantiateUserObject(Element element, Class clazz) {
        try {
            Constructor ctor = clazz.getConstructor(singleArgTypes);
            setUserObject2(element,
                    (TreeNode)ctor.newInstance(new Object[] { element }));
        } catch (NoSuchMethodException nsme) {
            Log.errorThrowable(nsme);
        } catch (InvocationTargetException ite) {
            Log.errorThrowable(ite);
        } catch (IllegalAccessException iae) {
            Log.errorThrowable(iae);
        } catch (InstantiationException ie) {
            Log.errorThrowable(ie);
        }
    }

    /**
     * Handles only element nodes, in the order Crimson's TreeWalker returns them. walkUntilStop
     * only decides whether each visited element also gets "id" as its ID attribute name.
     */
    protected void walkTree(Element element, boolean walkUntilStop) {

        Log.start("Creating user objects (new version)...");

        TreeWalker walker = new TreeWalker(element);
        Node node = walker.getNext();
        while (node != null) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {

                if (walkUntilStop) {
                    ElementNode en = (ElementNode)node;
                    en.setIdAttributeName("id");
                }

                attachUserObject((Element)node);
            }

            node = walker.getNext();

        }

        Log.finish();
    }

    /**
     * Throws ClassCastException unless the element is a Crimson ElementEx whose user object is a
     * TreeNode or null.
     */
    public static TreeNode getUserObject2(Element element) {
        return (TreeNode)((ElementEx)element).getUserObject();
    }

    public static void setUserObject2(Element element, TreeNode object) {
        ((ElementEx)element).setUserObject(object);
    }

    /** As setUserObject2. */
    public static void attachNode(Element element, TreeNode object) { setUserObject2(element, object); }

    /** As setUserObject2. */
    public static void registerNode(Element element, TreeNode object) { setUserObject2(element, object); }

    /**
     * Like createChildElement, but static and attaching no user object, so it needs no factory.
     * The element is not appended to the parent.
     */
    public static Element createIdElement(Element parent, String tagName) {
        Element element = parent.getOwnerDocument().createElement(tagName);
        ElementNode en = (ElementNode)element;
        en.setIdAttributeName("id");

        return element;
    }

}
