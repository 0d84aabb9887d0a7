/*
 * Wraps a DOM Element as a model node that exposes its attributes, text and place in the tree.
 * Most value and expression methods return neutral defaults (null, false or empty) for subclasses
 * to override. Changes travel two ways: fireChange tells registered ModelSource listeners while
 * holding the application lock, with the notifying flag stopping re-entry through
 * addModelListener2; notifyValueChanged marks the document changed, fires a global event and then
 * calls the ValueChangedListeners. readConfig and writeConfig walk down the children until each
 * branch reaches an element with an attached node, which they init() or prepare(). Model lookups
 * go through the object attached to the document's root element.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.InstanceController;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.util.Log;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class BaseNode extends DomNode implements IFAbstractNode,
        IFListElement {
    /**
     * Created on the first addChangeListener call; null means nothing was ever registered, and
     * fireChange and removeChangeListener test for that.
     */
    protected Vector changeListeners = null;

    public BaseNode(Element el) {
        super(el);
    }

    /**
     * Duplicates are not filtered, so a source added twice is notified twice by fireChange.
     */
    public void addChangeListener(ModelSource l) {
        if (changeListeners == null)
            changeListeners = new Vector();
        changeListeners.addElement(l);
    }

    public void addValueChangedListener(ValueChangedListener l) {
        valueListeners.add(ValueChangedListener.class, l);
    }

    /**
     * Descends through child elements until it reaches one with an attached tree node, then calls
     * init() on that node and stops descending on that branch. Elements without a node act only as
     * containers. Depth is bounded only by the document's nesting.
     */
    protected void loadChildren(Element el) {
        TreeNode node = IFNodeFactory.getUserObject2(el);
        if (node == null) {
            NodeList children = el.getChildNodes();
            Enumeration enum2 = new ElementEnumeration(children);
            while (enum2.hasMoreElements()) {
                Element child = (Element) enum2.nextElement();
                loadChildren(child);
            }
        } else {
            node.init();
        }
    }

    /**
     * Counterpart of loadChildren used by writeConfig. It visits every child node, not only
     * elements, and drops non-elements at the top of the call. The first attached node found on
     * each branch is prepare()d and is left to handle its own subtree.
     */
    protected void initTree(Node node) {
        if (node instanceof Element) {
            TreeNode noteNode = IFNodeFactory.getUserObject2((Element) node);
            if (noteNode == null) {
                NodeList children = node.getChildNodes();
                // NodeList.item returns null for an index at or past its length, which is the only
                // exit from this loop.
                for (int i = 0;; i++) {
                    Node child = children.item(i);
                    if (child == null)
                        break;
                    initTree(child);
                }
            } else {
                noteNode.prepare();
            }
        }
    }

    /**
     * Rewrites references to oldId followed by an underscore, keeping the underscore: id
     * "row1_amount" with oldId "row1" and newId "row2" becomes "row2_amount". Matching is a plain
     * substring search that is not tied to the start of a word. In the id only the first
     * occurrence is replaced. In the attributes every occurrence is replaced.
     */
    public void changeIdIndex(String oldId, String newId) {
        String s0 = getId();
        int pos = s0.indexOf(oldId + "_");
        if (pos != -1) {
            String newS = s0.substring(0, pos) + newId
                    + s0.substring(pos + oldId.length(), s0.length());
            setId(newS);
        }
        // DOM getAttribute returns "" for a missing attribute, so absent attributes are skipped
        // and never created here.
        String s1 = getAttr("expression");
        if (s1.length() > 0) {
            int from = 0;
            while ((pos = s1.indexOf(oldId + "_", from)) >= 0) {
                s1 = s1.substring(0, pos) + newId
                        + s1.substring(pos + oldId.length(), s1.length());
                // Resumes after the inserted newId and its underscore so replaced text is not
                // scanned again. For "a_+a_" with oldId "a" and newId "b", the first match at 0
                // gives "b_+a_" and from 2; the next match at 3 gives "b_+b_" and from 5, and the
                // loop ends.
                from = pos + newId.length() + 1;
            }
            setAttr("expression", s1);
        }
        // Same loop as for expression; the blocks below repeat it for emit-barcode, emit-code,
        // enable, disabled and mandatory.
        String s2 = getAttr("eval-expression");
        if (s2.length() > 0) {
            int from = 0;
            while ((pos = s2.indexOf(oldId + "_", from)) >= 0) {
                s2 = s2.substring(0, pos) + newId
                        + s2.substring(pos + oldId.length(), s2.length());
                from = pos + newId.length() + 1;
            }
            setAttr("eval-expression", s2);
        }
        String s3 = getAttr("emit-barcode");
        if (s3.length() > 0) {
            int from = 0;
            while ((pos = s3.indexOf(oldId + "_", from)) >= 0) {
                s3 = s3.substring(0, pos) + newId
                        + s3.substring(pos + oldId.length(), s3.length());
                from = pos + newId.length() + 1;
            }
            setAttr("emit-barcode", s3);
        }
        String s4 = getAttr("emit-code");
        if (s4.length() > 0) {
            int from = 0;
            while ((pos = s4.indexOf(oldId + "_", from)) >= 0) {
                s4 = s4.substring(0, pos) + newId
                        + s4.substring(pos + oldId.length(), s4.length());
                from = pos + newId.length() + 1;
            }
            setAttr("emit-code", s4);
        }
        String s5 = getAttr("enable");
        if (s5.length() > 0) {
            int from = 0;
            while ((pos = s5.indexOf(oldId + "_", from)) >= 0) {
                s5 = s5.substring(0, pos) + newId
                        + s5.substring(pos + oldId.length(), s5.length());
                from = pos + newId.length() + 1;
            }
            setAttr("enable", s5);
        }
        String s6 = getAttr("disabled");
        if (s6.length() > 0) {
            int from = 0;
            while ((pos = s6.indexOf(oldId + "_", from)) >= 0) {
                s6 = s6.substring(0, pos) + newId
                        + s6.substring(pos + oldId.length(), s6.length());
                from = pos + newId.length() + 1;
            }
            setAttr("disabled", s6);
        }
        String s7 = getAttr("mandatory");
        if (s7.length() > 0) {
            int from = 0;
            while ((pos = s7.indexOf(oldId + "_", from)) >= 0) {
                s7 = s7.substring(0, pos) + newId
                        + s7.substring(pos + oldId.length(), s7.length());
                from = pos + newId.length() + 1;
            }
            setAttr("mandatory", s7);
        }
    }

    /* Creates an element suitable for adding as a child of this element. 
     */
    public Element createElement(boolean fromImport) {
        // Requires the root's model to be an IFXmlModel; any other model type makes the cast throw
        // ClassCastException.
        return ((IFXmlModel) getModel()).getNodeFactory().cloneElement(element, fromImport);
    }

    public Element createElementNamed(String name) {
        return ((IFXmlModel) getModel()).getNodeFactory().createChildElement(element, name);
    }

    public void disconnectOperands() {
    }

    /**
     * This is the callback that fireChange calls on each listener, and src is not used. Relaying
     * to this node's own listeners lets a change spread through dependent nodes. The notifying
     * flag stops the spread once it returns to a node that is still in its own fireChange loop.
     */
    public void addModelListener2(ModelListener src) {
        // Fire a notification to the node's 
        // listener only if the node has change.
        // In other words, avoid generating recursive events.
        if (!notifying)
            fireChange();
    }

    /**
     * Delegates to getValue, so a subclass that overrides getValue also changes what eval returns.
     */
    public Object eval() {
        return getValue();
    }

    public void finalize() throws Throwable {
        super.finalize();
        Log.log(1, getClass().getName() + " finalized.");
    }

    /**
     * Resolved through the model by name, not among this node's children.
     */
    public ValueModel getValueContainer2(String name) {
        return getModel().findElement(name);
    }

    /**
     * The model must implement both IFDocumentModel and XmlDocumentModel. The document's changed
     * flag and the global event come before local listeners are called.
     */
    public void notifyValueChanged() {
        ((IFDocumentModel) getModel()).setChanged(true);
        ((XmlDocumentModel) getModel()).fireGlobalValueChanged(getId());
        Object[] ls = valueListeners.getListenerList();
        // Only create the event object if listeners are registered.
        if (ls.length > 1) {
            ValueChangedEvent ev = new ValueChangedEvent(this);
            // Steps through the pairs from last to first and calls only those whose class slot is
            // ValueChangedListener.
            for (int i = ls.length - 2; i >= 0; i -= 2) {
                if (ls[i] == ValueChangedListener.class) {
                    ((ValueChangedListener) ls[i + 1]).valueChanged(ev);
                }
            }
        }
    }

    public IFApplication getApplication2() {
        return getModel().getApplication();
    }

    public String getAttr(String attr) {
        return element.getAttribute(attr);
    }

    public boolean hasAttr(String name) {
        return element.hasAttribute(name);
    }

    public void removeAttr(String name) {
        if (element.hasAttribute(name))
            element.removeAttribute(name);
    }

    /**
     * The comparison is exact and case-sensitive. With default true, any value except "no",
     * including a missing attribute, gives true. With default false, only "yes" gives true, so
     * "Yes" gives false.
     */
    public boolean getBooleanAttr(String attr, boolean defaultValue) {
        String val = getAttr(attr);
        if (defaultValue) {
            return !"no".equals(val);
        } else {
            return "yes".equals(val);
        }
    }

    public Object getAlternateValue() {
        return null;
    }

    public Object getDisplayValue() {
        return null;
    }

    /**
     * The text is parsed as a double. Missing or invalid text gives NaN.
     */
    public double getDoubleAttr(String attr) {
        String val = getAttr(attr);
        double result = Double.NaN;
        try {
            result = Double.valueOf(val).doubleValue();
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public Element getElement() {
        return element;
    }

    public Object getExpressionValue() {
        return null;
    }

    public String getId() {
        return getAttr("id");
    }

    /**
     * Looks only at the direct parent; returns -1 when the parent's node is not an IFList.
     */
    public int getListIndex() {
        TreeNode pn = getParentNode2();
        if (pn instanceof IFList) {
            return ((IFList) pn).indexOf(this);
        }
        return -1;
    }

    public int getIntAttr(String attr) {
        String vs = getAttr(attr);
        return toInt(vs);
    }

    public IFList getList() {
        TreeNode pn = getParentNode2();
        if (pn instanceof IFList) {
            return (IFList) pn;
        }
        return null;
    }

    /**
     * Every node in a document shares the object attached to the root element as its model.
     * fireChange tolerates a null result.
     */
    public ModelContext getModel() {
        return (ModelContext) IFNodeFactory.getUserObject2(element.getOwnerDocument().getDocumentElement());
    }

    /**
     * A parent that is not an Element, such as the Document itself, gives null.
     */
    public TreeNode getParentNode2() {
        Node parent = element.getParentNode();
        if (parent instanceof Element)
            return IFNodeFactory.getUserObject2((Element) parent);
        else
            return null;
    }

    public Enumeration getChildren() {
        return new ChildNodeEnumeration(getElement().getChildNodes());
    }

    public String getTagName2() {
        return getElement().getTagName();
    }

    public String getTextContent() {
        // TODO currently this doesn't wor with entity refs
        return getText(element);
    }

    /**
     * Collects only direct Text children (CDATA sections are Text in DOM) and does not descend
     * into child elements.
     */
    public static final String getText(Element element) {
        NodeList kids = element.getChildNodes();
        String result = "";
        ChildEnumeration ene = new ChildEnumeration(kids);
        while (ene.hasMoreElements()) {
            Node kid = (Node) ene.nextElement();
            if (kid instanceof Text) {
                String t = kid.getNodeValue();
                if (t != null) {
                    result += t;
                }
            }
        }
        // No text, or only empty text, gives null rather than "", so callers test for null.
        return result.length() == 0 ? null : result;
    }

    public Object getValue() {
        return null;
    }

    public boolean hasContent() {
        return false;
    }

    public boolean hasExpression() {
        return false;
    }

    public void importFrom(ValueModel src, boolean fireChange,
            boolean fireGlobal, boolean evaluating) {
    }

    /**
     * Returns an Integer. An Integer argument is returned as it is; anything else is parsed from
     * its toString(). A null argument or an unparsable string, such as a Long of 3000000000, gives
     * null.
     */
    public static final Integer toLong(Object v) {
        try {
            if (v instanceof Integer)
                return ((Integer) v);
            else
                return Integer.valueOf(v.toString());
        } catch (NullPointerException e) {
        } catch (NumberFormatException e) {
        }
        return null;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isMandatory() {
        return false;
    }

    /**
     * Both conditions are false in this class, so the result is true only in a subclass that
     * overrides both.
     */
    public boolean isOverridable() {
        if (hasExpression() && supportsOverrides()) {
            return true;
        }
        return false;
    }

    public boolean isOverridden() {
        return false;
    }

    /**
     * Does nothing when no listener is registered or no model is found. Holding the application's
     * monitor serializes notification with other code that locks the application. The finally
     * block clears notifying even if a listener throws, so later changes are not silently dropped.
     */
    protected void fireChange() {
        if (changeListeners != null) {
			ModelContext model = getModel();
			if (model != null) {
				IFApplication app = model.getApplication();
				synchronized (app) {
					try {
						notifying = true;
						Enumeration en = changeListeners.elements();
						while (en.hasMoreElements()) {
							ModelSource listener = (ModelSource) en.
									nextElement();
							listener.addModelListener2(this);
						}
					} finally {
						notifying = false;
					}
				}
			}
		}
    }

    /**
     * Removes one matching entry; does nothing when no listener was ever added.
     */
    public void removeChangeListener(ModelSource o) {
        if (changeListeners == null) {
            return;
        }
        changeListeners.removeElement(o);
    }

    public void removeValueChangedListener(ValueChangedListener l) {
        valueListeners.remove(ValueChangedListener.class, l);
    }

    public void setAttr(String attr, String value) {
        element.setAttribute(attr, value);
    }

    public void setId(String id) {
        setAttr("id", id);
    }

    public void setIntAttr(String attr, int value) {
        setAttr(attr, String.valueOf(value));
    }

    public void setText(String text) {
        setElementText(element, text);
    }

    public void setValue(Object v) {
    }

    /**
     * Each direct element child is handed to loadChildren, which init()s the nearest attached
     * nodes below it. This node's own element is not reinitialised.
     */
    public void readConfig() {
        NodeList children = element.getChildNodes();
        Enumeration enum2 = new ElementEnumeration(children);
        while (enum2.hasMoreElements()) {
            Element child = (Element) enum2.nextElement();
            loadChildren(child);
        }
    }

    /**
     * Walks all child nodes with initTree, so the nearest attached node on each branch is
     * prepare()d, where readConfig calls init() instead.
     */
    public void writeConfig() {
        // Recursively updates document state from the model.
        NodeList children = element.getChildNodes();
        for (int i = 0;; i++) {
            Node child = children.item(i);
            if (child == null)
                break;
            initTree(child);
        }
    }

    public boolean hasAlternateValue() {
        return false;
    }

    public boolean isImported() {
        return false;
    }

    public void setImported(boolean imported) {
    }

    public boolean isList() {
        return false;
    }

    public boolean isDictionary() {
        return false;
    }

    public void setAlternateValueExpression(IFExpression expr) {
    }

    public void setEnabledCondition(IFExpression expr) {
    }

    public void setMandatoryCondition(IFExpression expr) {
    }

    public void setValueExpression(IFExpression expr) {
    }

    public void setValueExpressionCondition(IFExpression expr) {
    }

    public IFExpression getAlternateValueExpression() {
        return null;
    }

    public IFExpression getEnabledCondition() {
        return null;
    }

    public IFExpression getMandatoryCondition() {
        return null;
    }

    public IFExpression getValueExpression() {
        return null;
    }

    public IFExpression getValueExpressionCondition() {
        return null;
    }

    /**
     * Returns the id when it is non-empty. Otherwise an element of a list gets the list's instance
     * name and its index, such as "items.3". Anything else gets "NO_ID!".
     */
    public String unparse() {
        String s = getId();
        if (s != null && s.length() > 0)
            return getId();
        IFList list = getList();
        if( list != null ) {
            return list.getInstanceName() + "." + list.indexOf(this);
        }
        return "NO_ID!";
    }

    public boolean supportsOverrides() {
        return false;
    }

    public void disconnect() {
    }

    public String getValueType() {
        return null;
    }

    public int getAlternateValueMode() {
        return 0;
    }

    /**
     * Walks up through every ancestor, skipping non-element nodes such as the Document, to the
     * nearest one whose attached node is an InstanceController, and asks it for this node's index.
     * Returns -1 when there is none. getListIndex, by contrast, checks only the direct parent.
     */
    public int getInstanceIndex() {
        for (Node parent = element.getParentNode(); parent != null; parent = parent.getParentNode()) {
            if (parent instanceof Element) {
                TreeNode result = IFNodeFactory.getUserObject2((Element) parent);
                if (result instanceof InstanceController) {
                    return ((InstanceController) result).
                            getInstanceIndex(this);
                }
            }
        }
        return -1;
    }

    public boolean isIgnoreContent() {
        return "yes".equals(getAttr("ignore-content"));
    }

    /**
     * Here getValueExpression returns null, so a subclass that reports hasExpression() true must
     * also supply an expression.
     */
    public boolean evalImported() {
        if (hasExpression()) {
            return getValueExpression().evalImported();
        } else {
            return isImported();
        }
    }

    public void endVisit(com.calbetra.dom.NodeVisitor visitor) {
    }

    public void beginVisit(com.calbetra.dom.NodeVisitor visitor) {
    }

    public boolean mayVisitChildren() {
        return false;
    }
}
