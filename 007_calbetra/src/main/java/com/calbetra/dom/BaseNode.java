/*
 * Base tree node that wraps one DOM Element and keeps its data in that element's attributes and
 * text, with defaults that subclasses override for values, expressions and conditions. Each node
 * registers itself with its element on construction. Lookups by element through
 * IFNodeFactory.getUserObject2 then find the parent, the owning model (the node on the document's
 * root element) and descendants. loadFromDOM and saveToDOM walk the child elements and hand each
 * nearest bound descendant its own load or save, passing through unbound elements. Changes reach
 * two audiences: ChangeListener observers through notifyObservers, guarded against re-entry by the
 * notifying flag, and ValueChangedListener listeners through fireValueChanged, which also marks
 * the document model changed.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.font.ErrorLog;
import com.calbetra.model.ChangeListener;
import com.calbetra.model.ChangeSource;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFValueContainer;
import com.calbetra.model.InstanceController;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class BaseNode implements NodeFactory, IFAbstractNode, IFListElement
{
  /**
   * The wrapped DOM element; the attribute and text accessors read and write it directly, so their
   * changes show in the DOM at once.
   */
  protected Element element;
  /**
   * Created on the first addObserver call; while it is null, notifyObservers and removeObserver
   * return at once.
   */
  protected Vector observers = null;
  protected EventListenerList listenerList
      = new EventListenerList();

  /**
   * True while notifyObservers is running, so onModelChanged calls that arrive from an observer
   * during that loop do not start a second round.
   */
  protected boolean notifying = false;

  public BaseNode(Element element) {
    this.element = element;
    // Registers this node with its element through IFNodeFactory, so lookups by element (parent,
    // model, and the load and save walks) can find it.
    IFNodeFactory.setUserObject2(element, this);
  }

  public void addObserver(ChangeListener observerArg) {
    if (observers == null) {
       observers = new Vector();
    }

    // Duplicates are kept, so an observer added twice is called twice per notification.
    observers.addElement(observerArg);
  }

  public void addValueChangedListener(ValueChangedListener listener) {
    this.listenerList.add(ValueChangedListener.class, listener);
  }

  /**
   * Null gives false and a Boolean is unwrapped. Anything else is true only when its toString
   * equals "true" ignoring case, so "TRUE" gives true and "yes" gives false.
   */
  public static final boolean toBoolean(Object value)
  {
    try
    {
      if (value == null) {
        return false;
      }

      if ((value instanceof Boolean)) {
        return ((Boolean)value).booleanValue();
      }
      return Boolean.valueOf(value.toString()).booleanValue();
    }
    catch (NumberFormatException e)
    {
    }
    return false;
  }

  /**
   * Finds the nearest descendants that have a bound node. An element without one is passed through
   * by recursing into its child elements, while a bound one loads its own subtree and the
   * recursion stops there.
   */
  protected void loadElement(Element el)
  {
     IFAbstractNode node = IFNodeFactory.getUserObject2(el);
    if (node == null) {
      NodeList children = el.getChildNodes();
       Enumeration enumeration = new ElementEnumeration(children);

      while (enumeration.hasMoreElements()) {
        loadElement((Element)enumeration.nextElement());
      }

      return;
    }

    node.loadFromDOM();
  }

  /**
   * The same walk as loadElement, used for saving, except that it starts from any Node and ignores
   * nodes that are not elements, such as text.
   */
  protected void saveNode(Node domNode) {
    if ((domNode instanceof Element)) {
       IFAbstractNode node = IFNodeFactory.getUserObject2((Element)domNode);
      if (node == null) {
         NodeList children = domNode.getChildNodes();
        int i = 0;

         Node child = null;
        // Stops at the first null item, which for a NodeList is the index just past the end.
        while ((child = children.item(i)) != null) {
          saveNode(child);
          i++;
        }

        return;
      }

      node.saveToDOM();
    }
  }

  /**
   * Rewrites index prefixes in the id and in the expression-like attributes. Only a match followed
   * by "_" is replaced, and the "_" is kept. For example, with oldIndex "2" and newIndex "5",
   * "a2_x" becomes "a5_x". The id gets only its first match replaced, while each attribute gets
   * every match replaced, each search going on after the text just inserted.
   */
  public void changeIdIndex(String oldIndex, String newIndex)
  {
     String myId = getId();
     // This is a plain substring search, so with oldIndex "2" the id "a12_x" also becomes "a15_x".
     // An empty id, or one without a match, is left unchanged.
     int i = myId.indexOf(oldIndex + "_");
    if (i != -1) {
      setId(myId.substring(0, i) + newIndex + myId.substring(i + oldIndex.length(), myId.length()));
    }

    // Absent attributes read as empty, so this length check keeps an absent attribute from being
    // created as an empty one; the same holds for each attribute below.
    String expr = getAttribute("expression");
    if (expr.length() > 0) {
      int from = 0;
      while ((i = expr.indexOf(oldIndex + "_", from)) >= 0) {
        expr = expr.substring(0, i) + newIndex + expr.substring(i + oldIndex.length(), expr.length());
        from = i + newIndex.length();
      }

      setAttribute("expression", expr);
    }

    String evalExpr = getAttribute("eval-expression");
    if (evalExpr.length() > 0) {
      int from = 0;
      while ((i = evalExpr.indexOf(oldIndex + "_", from)) >= 0) {
        evalExpr = evalExpr.substring(0, i) + newIndex + evalExpr.substring(i + oldIndex.length(), evalExpr.length());
        from = i + newIndex.length();
      }

      setAttribute("eval-expression", evalExpr);
    }

    String emitBarcode = getAttribute("emit-barcode");
    if (emitBarcode.length() > 0) {
      int from = 0;
      while ((i = emitBarcode.indexOf(oldIndex + "_", from)) >= 0) {
        emitBarcode = emitBarcode.substring(0, i) + newIndex + emitBarcode.substring(i + oldIndex.length(), emitBarcode.length());
        from = i + newIndex.length();
      }

      setAttribute("emit-barcode", emitBarcode);
    }
    
    String emitCode = getAttribute("emit-code");
    if (emitCode.length() > 0) {
      int from = 0;
      while ((i = emitCode.indexOf(oldIndex + "_", from)) >= 0) {
        emitCode = emitCode.substring(0, i) + newIndex + emitCode.substring(i + oldIndex.length(), emitCode.length());
        from = i + newIndex.length();
      }

      setAttribute("emit-code", emitCode);
    }

    String enablementCondition = getAttribute("enable");
    if (enablementCondition.length() > 0) {
      int from = 0;
      while ((i = enablementCondition.indexOf(oldIndex + "_", from)) >= 0) {
        enablementCondition = enablementCondition.substring(0, i) + newIndex + enablementCondition.substring(i + oldIndex.length(), enablementCondition.length());
        from = i + newIndex.length();
      }

      setAttribute("enable", enablementCondition);
    }

    String disablementCondition = getAttribute("disabled");
    if (disablementCondition.length() > 0) {
      int from = 0;
      while ((i = disablementCondition.indexOf(oldIndex + "_", from)) >= 0) {
        disablementCondition = disablementCondition.substring(0, i) + newIndex + disablementCondition.substring(i + oldIndex.length(), disablementCondition.length());
        from = i + newIndex.length();
      }

      setAttribute("disabled", disablementCondition);
    }

    String mandatoryCondition = getAttribute("mandatory");
    if (mandatoryCondition.length() > 0) {
      int from = 0;
      while ((i = mandatoryCondition.indexOf(oldIndex + "_", from)) >= 0) {
        mandatoryCondition = mandatoryCondition.substring(0, i) + newIndex + mandatoryCondition.substring(i + oldIndex.length(), mandatoryCondition.length());
        from = i + newIndex.length();
      }

      setAttribute("mandatory", mandatoryCondition);
    }
  }

  /**
   * Delegates to the model's node factory. getModel must return an IFXmlModel, or the cast throws
   * ClassCastException; the same holds for the overload below.
   */
  public Element createElement(boolean clone) {
     IFXmlModel m = (IFXmlModel)getModel();
    return m.getNodeFactory().cloneElement(this.element, clone);
  }

  public Element createElement(String tagName) {
     IFXmlModel m = (IFXmlModel)getModel();
    return m.getNodeFactory().createChildElement(this.element, tagName);
  }

  public void disconnectOperands() {
  }

  /**
   * Called by the nodes this one observes. It passes the change on to its own observers unless it
   * is already notifying, which stops a cycle of nodes observing each other from re-entering this
   * one.
   */
  public void onModelChanged(ChangeSource changeSource) {
    if (!this.notifying) {
      notifyObservers();
    }
  }

  public Object eval() {
    return getValue();
  }

  /**
   * Logs at level 1 when the garbage collector finalizes the node, after the superclass finalize
   * has run.
   */
  public void finalize() throws Throwable {
    super.finalize();
    ErrorLog.log(1, getClass().getName() + " finalized.");
  }

  public IFValueContainer findValueContainer(String id) {
    return getModel().getValueContainer(id);
  }

  /**
   * Marks the document model changed before any listener runs, so getModel must return an
   * IFDocumentModel. EventListenerList keeps class and listener in alternating slots, so the loop
   * steps by two from the last pair and the most recently added listener hears first. The event is
   * built only when at least one pair exists.
   */
  public void fireValueChanged() {
     IFDocumentModel model = (IFDocumentModel)getModel();
    model.setChanged(true);
     Object[] listeners = this.listenerList.getListenerList();

     int i = listeners.length;
    if (i > 1)
    {
       ValueChangedEvent event = new ValueChangedEvent(this);

      for (int j = i - 2; j >= 0; j -= 2) {
        if (listeners[j] == ValueChangedListener.class)
          ((ValueChangedListener)listeners[(j + 1)]).valueChanged(event);
      }
    }
  }

  public IFApplication getApplication2() {
    return getModel().getApplication();
  }

  public String getAttribute(String name)
  {
    return this.element.getAttribute(name);
  }

  public boolean hasAttribute(String name) {
    return this.element.hasAttribute(name);
  }
  
  public void removeAttribute(String name) {
    if (this.element.hasAttribute(name)) {
      this.element.removeAttribute(name);
    }
  }
  
  /**
   * A missing attribute reads as empty, so the default decides. With default true, only "no" gives
   * false; with default false, only "yes" gives true. For example, "maybe" gives true with default
   * true and false with default false.
   */
  public boolean getYesNoAttribute(String name, boolean defaultValue) {
     String attrValue = getAttribute(name);
    if (defaultValue) {
      return !"no".equals(attrValue);
    }
    return "yes".equals(attrValue);
  }

  public Object getAlternateValue() {
    return null;
  }

  public Object getDisplayValue() {
    return null;
  }

  /**
   * A value that is missing or not a number gives NaN.
   */
  public double getDoubleAttribute(String name) {
     String valueText = getAttribute(name);
    double value = Double.NaN;
    try {
      value = Double.valueOf(valueText).doubleValue();
    }
    catch (NumberFormatException e)
    {
    }
    return value;
  }

  public Element getElement() {
    return this.element;
  }

  public Object getExpressionValue() {
    return null;
  }

  public String getId() {
    return getAttribute("id");
  }

  /**
   * Asks the parent list for this node's position through IFList.indexOf, or gives -1 when the
   * parent is not an IFList.
   */
  public int getListIndex() {
     IFAbstractNode parent = getParentNode();
    if ((parent instanceof IFList)) {
      return ((IFList)parent).indexOf(this);
    }
    return -1;
  }
  
  public int getIntAttribute(String name)
  {
    return toInt(getAttribute(name));
  }
  
  public IFList getList() {
     IFAbstractNode parent = getParentNode();
    if ((parent instanceof IFList)) {
      return (IFList)parent;
    }
    return null;
  }
  
  /**
   * The model is the node bound to the document's root element, so this relies on that binding
   * existing and being an IFModel.
   */
  public IFModel getModel() {
    return (IFModel)IFNodeFactory.getUserObject2(this.element
      .getOwnerDocument().getDocumentElement());
  }

  /**
   * Casts the DOM parent to Element. A node placed directly under the document has a Document
   * parent, not an Element, and gets null.
   */
  public IFAbstractNode getParentNode() {
     Node p = this.element.getParentNode();
    if (p instanceof Element) {
      return IFNodeFactory.getUserObject2((Element)p);
    }
    return null;
  }
  
  public Enumeration getChildren()
  {
    return new ChildNodeEnumeration(getElement().getChildNodes());
  }

  public String getTagName() {
    return getElement().getTagName();
  }

  public String getText() {
    return getTextContent(this.element);
  }

  /**
   * Joins the values of direct Text children only (CDATA sections count, being Text), so text
   * inside child elements is left out. No text gives null rather than an empty string.
   */
  public static final String getTextContent(Element e) {
     NodeList children = e.getChildNodes();
     String str = "";
     NodeListEnumeration elements = new NodeListEnumeration(children);
    while (elements.hasMoreElements()) {
       Node node = (Node)elements.nextElement();
      if ((node instanceof Text)) {
         String nodeValue = node.getNodeValue();
        if (nodeValue != null)
          str = str + nodeValue;
        }
    }
    if (str.length() == 0) return null;
    return str;
  }

  public Object getValue()
  {
    return null;
  }

  public boolean hasContent() {
    return false;
  }

  public boolean hasExpression() {
    return false;
  }

  public void importFrom(IFValueContainer from, boolean emitCode, boolean emitLabel, boolean emitBarcode)
  {
  }

  /**
   * Unlike toInt, a null or unparsable value gives null. A null value reaches toString and its
   * NullPointerException is caught, and "12a" gives null through NumberFormatException.
   */
  public static final Integer toIntegerOrNull(Object value) {
    try
    {
      if ((value instanceof Integer)) {
        return (Integer)value;
      }
      return Integer.valueOf(value.toString());
    }
    catch (NullPointerException e) {
    }
    catch (NumberFormatException e)
    {
    }

    return null;
  }

  /**
   * Integers are unwrapped and other values are parsed from toString; a value that does not parse,
   * such as "3.5", gives 0.
   */
  public static final int toInt(Object value)
  {
    try
    {
      if ((value instanceof Integer)) {
        return ((Integer)value).intValue();
      }
      return Integer.valueOf(value.toString()).intValue();
    }
    catch (NumberFormatException e)
    {
    }
    return 0;
  }

  public boolean isEnabled() {
    return true;
  }

  public boolean isMandatory() {
    return false;
  }

  /**
   * True only when the node both has an expression and supports overrides; both are false in this
   * base class.
   */
  public boolean isOverridable() {
    if ((hasExpression()) && (supportsOverrides())) {
      return true;
    }
    return false;
  }

  public boolean isOverridden() {
    return false;
  }

  /**
   * Returns early when there are no observers or no model. Notification runs under the application
   * object's lock, so calls of this method for nodes sharing that object do not interleave. The
   * flag is reset in finally, so an observer's exception does not leave this node muted.
   */
  protected void notifyObservers() {
    if (this.observers == null) {
      return;
    }

     IFModel m = getModel();
    if (m == null) {
      return;
    }

    synchronized (m.getApplication()) {
      try {
        this.notifying = true;
         Enumeration enumeration = this.observers.elements();

        while (enumeration.hasMoreElements()) {
           ChangeListener l = (ChangeListener)enumeration.nextElement();
           l.onModelChanged(this);
        }
      }
      finally {
        this.notifying = false;
      }
    }
  }

  public void removeObserver(ChangeListener observer) {
    if (this.observers == null) return;
    // Removes only the first occurrence if the observer was added more than once.
    this.observers.removeElement(observer);
  }

  public void removeValueChangedListener(ValueChangedListener listener) {
    this.listenerList.remove(ValueChangedListener.class, listener);
  }

  public void setAttribute(String name, String value)
  {
    this.element.setAttribute(name, value);
  }

  public void setId(String id) {
    setAttribute("id", id);
  }

  public void setIntAttribute(String name, int value)
  {
    setAttribute(name, String.valueOf(value));
  }
  
  public void setText(String text) {
    setElementText(this.element, text);
  }
  
  /**
   * Children are removed from last to first because the NodeList is live, and removing in forward
   * order would shift the remaining indices. Only Text and EntityReference children go; child
   * elements stay, and the new text is inserted before the first of them so it leads the content.
   * Null text only clears the old text.
   */
  public static final void setElementText(Element e, String text) {
     NodeList children = e.getChildNodes();
    for (int i = children.getLength() - 1; i >= 0; i--) {
       Node n = children.item(i);
      if (((n instanceof Text)) || ((n instanceof EntityReference))) {
         e.removeChild(n);
      }
    }

    if (text != null) {
       Node n = e.getFirstChild();
      if (n == null) {
        e.appendChild(e.getOwnerDocument().createTextNode(text));
      }
      else
        e.insertBefore(e.getOwnerDocument().createTextNode(text), n);
    }
  }

  public void setValue(Object o)
  {
  }

  /**
   * Hands each direct child element to loadElement; this element's own attributes and text are not
   * read here.
   */
  public void loadFromDOM()
  {
     NodeList childNodes = this.element.getChildNodes();
     Enumeration enumeration = new ElementEnumeration(childNodes);

    while (enumeration.hasMoreElements()) {
      loadElement((Element)enumeration.nextElement());
    }
  }

  /**
   * Passes every direct child to saveNode, including text nodes, which saveNode skips.
   */
  public void saveToDOM() {
     NodeList childNodes = this.element.getChildNodes();
    Node child = null;
    int i = 0;

    while ((child = childNodes.item(i)) != null) {
      saveNode(child);
      i++;
    }
  }

  public boolean hasAlternateValue() {
    return false;
  }

  public boolean isImported() {
    return false;
  }

  public void setImported(boolean imported)
  {
  }

  public boolean isList() {
    return false;
  }

  public boolean isDictionary() {
    return false;
  }

  public void setAlternateValueExpression(IFExpression expression)
  {
  }

  public void setEnabledCondition(IFExpression condition)
  {
  }

  public void setMandatoryCondition(IFExpression condition)
  {
  }

  public void setValueExpression(IFExpression expression)
  {
  }

  public void setValueExpressionCondition(IFExpression condition)
  {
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
   * Gives a textual reference to this node. A non-empty id wins. Otherwise it gives listId.index
   * from the parent list, such as "rows.2" for index 2 in list "rows", and failing both the marker
   * "NO_ID!".
   */
  public String unparse() {
     String id = getId();
    if ((id != null) && (id.length() > 0)) {
      return getId();
    }
     IFList list = getList();

    if (list != null) {
      return list.getId() + "." + list.indexOf(this);
    }

    return "NO_ID!";
  }

  public boolean supportsOverrides() {
    return false;
  }

  public void disconnect()
  {
  }

  public String getValueType()
  {
    return null;
  }

  public int getAlternateValueMode() {
    return 0;
  }
  
  /**
   * Walks up through the ancestors and asks the nearest one bound to an InstanceController for
   * this node's index; gives -1 when there is none.
   */
  public int getInstanceIndex() {
     Node p = getElement().getParentNode();
    while (p != null) {
      if ((p instanceof Element)) {
         IFAbstractNode is = IFNodeFactory.getUserObject2((Element)p);
        if ((is instanceof InstanceController)) {
          return ((InstanceController)is).getInstanceIndex(this);
        }
      }
      p = p.getParentNode();
    }

    return -1;
  }

  public boolean isIgnoreContent() {
    return "yes".equals(getAttribute("ignore-content"));
  }

  /**
   * When hasExpression is true, getValueExpression must be non-null, since it is called without a
   * check; this base class returns false and null for them.
   */
  public boolean evalImported() {
    if (hasExpression()) {
      return getValueExpression().evalImported();
    }

    return isImported();
  }

  public void beginVisit(NodeVisitor visitor)
  {
  }

  public void endVisit(NodeVisitor visitor)
  {
  }

  public boolean mayVisitChildren()
  {
    return false;
  }

}
