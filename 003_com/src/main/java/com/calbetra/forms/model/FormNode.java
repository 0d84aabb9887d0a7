/*
 * Models one form as a view over its DOM element, where the first descendant instance-part element
 * serves as a template and every later one is a numbered instance. Adding an instance takes two
 * calls: addInstance copies the template, rewrites its ".." placeholders (and "--" when the index
 * increment is 2) into two-digit indices and appends the copy. finishAddInstance then loads the
 * copy, notifies InstanceListeners and marks the document changed. removeInstance deletes an
 * instance and shifts the indices of later ones down. An enable or display-condition expression,
 * re-evaluated on model changes, drives the enabled flag and FormListener events, while
 * isPrintable applies the print-condition rules.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.BaseNode;
import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.IFXmlModel;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.NodeVisitor;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.DomModelHandle;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFValueContainer;
import com.calbetra.model.InstanceController;
import com.calbetra.model.InstanceEvent;
import com.calbetra.model.InstanceListener;
import com.calbetra.model.ModelChangeListener;
import com.calbetra.common.Log;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents the model for a "form" of the formset.
 *
 */

public class FormNode
  extends BaseNode
  implements ExpressionNode, InstanceController
{
  public static final String FORM_TAG                 = "form";
  /**
   * Delimiter for the id lists read from print-filled-include and print-filled-exclude.
   */
  public static final String SEPARATOR                = " ";

  /**
   * Copy of the template that addInstance appended but finishAddInstance has not yet processed;
   * while non-null, a second addInstance is refused until finishAddInstance clears it.
   */
  protected Element          newInstance = null;
  /**
   * Increment-scaled index given to newInstance, -1 when no add is pending; finishAddInstance
   * divides it by the increment before firing the event.
   */
  protected int              nextIndex = -1;

  // True while a form instance is being removed
  protected boolean          removing = false;

  /**
   * Last result of the enable or display-condition expression; stays true when the form has
   * neither attribute.
   */
  protected boolean          enabled = true;
  /**
   * Expression parsed by loadFromDOM, kept so onModelChanged can re-evaluate it and so a later
   * load can detach it.
   */
  protected IFExpression    enableExpression = null;

  public FormNode (Element element)
  {
    super (element);
  }

  public void addFormListener (FormListener listener)
  {
    valueListeners.add (FormListener.class, listener);
  }

  public void addInstanceListener (InstanceListener listener)
  {
    valueListeners.add (InstanceListener.class, listener);
  }

  /**
   * Walks every child of topElement recursively, letting each node rewrite its own id index
   * through changeIdIndex before descending into that node's element. The strings are used as
   * given, so callers pass them already padded to two digits.
   */
  public void replaceIdIndex (Element topElement, String oldIndexString,
                              String newIndexString)
  {
    Enumeration enumeration = new ChildNodeEnumeration (topElement.getChildNodes());
    while (enumeration.hasMoreElements())
    {
      IFAbstractNode node = ((IFAbstractNode)enumeration.nextElement());
      node.changeIdIndex (oldIndexString, newIndexString);
      replaceIdIndex (node.getElement(), oldIndexString, newIndexString);
    }
  }

  /**
   * Starts adding an instance and returns its zero-based index, or -1 when an add is still
   * pending, there is no template, or copying fails. Example: a template plus two instances with
   * increment 1 gives nextIndex 2, ".." becomes "02", and 2 is returned. With increment 2,
   * nextIndex is 4, ".." becomes "04", "--" becomes "05", and 4/2 = 2 is returned. The caller must
   * follow up with finishAddInstance.
   */
  protected int addInstance()
  {
    if (newInstance != null)
    {
      // There is an existing instance which is currently in the
      // process of being added!
      return (-1);
    }

    // Get the existing template for this list
    try
    {
      // Item 0 of the instance-part list is the template, whose ids still hold the unnumbered
      // placeholders.
      Element lastInstance = getTemplateElement();
      if (lastInstance == null)
      {
        return (-1);
      }

        // Copy the template element
      newInstance = ((IFXmlModel)getModel()).getNodeFactory().copyElement (lastInstance, true);

      // Set new indices for the new instance here
      // The new index is always the one past the last instance in the list.
      nextIndex = getNextIndex();
      // Placeholders are replaced on the detached copy, before it joins the DOM.
      renumberChildren (newInstance, "..", nextIndex);
      // With increment 2 each instance owns an even index and the odd one after it, carried by the
      // "--" placeholder.
      if (getIndexIncrement() == 2)
      {
        renumberChildren (newInstance, "--", nextIndex+1);
      }

      // Insert into DOM after last child
      element.appendChild (newInstance);

      // Return the index of the new instance
      return (nextIndex / getIndexIncrement());
    }
    catch (Throwable ex)
    {
      // Clearing the pending copy keeps a failed add from blocking later calls to addInstance.
      newInstance = null;
    }

    return (-1);
  }

  /**
   * Completes the add started by addInstance: it loads each direct child element of the copy,
   * fires instanceAdded with the zero-based index and marks the document changed. Does nothing
   * when no add is pending. The finally block clears the pending state even if loading throws, so
   * the next addInstance can proceed.
   */
  protected void finishAddInstance()
  {
    if (newInstance != null)
    {
      // Process the new instance where necessary
      // To do this, load it
      try
      {
        Enumeration enumeration = new ElementEnumeration (newInstance.getChildNodes());
        while (enumeration.hasMoreElements())
        {
          loadChildren ((Element) enumeration.nextElement());
        }

        // Now the element is loaded, notify the listeners ...

        fireInstanceAdded ((nextIndex / getIndexIncrement()));

        // And finally the document must be flagged as "changed".
        ((IFDocumentModel)getModel()).setChanged(true);
      }
      finally
      {
        newInstance = null;
        nextIndex = -1;
      }
    }
  }

  /**
   * Returns true when there is no emit-code attribute, and hasFilledContent when the value is
   * "filled". Otherwise the value is evaluated as an expression, with ".." replaced by the
   * element's zero-based instance position, unscaled by the increment. Only a result equal to
   * Boolean.TRUE counts as true. An expression that fails to parse is logged and treated as true.
   */
  public boolean shouldEmitCode (Element element)
  {
    boolean              result;
    String              emitCode;
    String              emitCodeExpression;

    // Check whether an 'emit-code' condition is given at all.

    if (element.hasAttribute ("emit-code"))
    {
      emitCode = element.getAttribute ("emit-code");
      if ("filled".equals (emitCode))
      {
        return (hasFilledContent (element));
      }

      emitCodeExpression = emitCode;

      ExpressionParser parser = new ExpressionParser (getModel(), null);

      // Example: for the second instance-part after the template, ".." becomes "01".
      emitCodeExpression = replaceIndex (emitCodeExpression, "..", indexOfNode (element));
      IFExpression expression = parser.parse (emitCodeExpression, false);
      if (expression != null)
      {
        result = Boolean.TRUE.equals (expression.eval());
        return (result);
      }
      else
      {
        Log.error (
          "FormNode.emitInstanceCode(): invalid expression '" + emitCodeExpression + "'.");
      }
      return (true);
    }
    else
    {
      return (true);
    }
  }

  /**
   * Returns true as soon as one child node reports content, and false when none does or there are
   * no children.
   */
  public boolean hasFilledContent (Element setElement)
  {
    Enumeration enumeration = new ChildNodeEnumeration (setElement.getChildNodes());
    while (enumeration.hasMoreElements())
    {
      IFAbstractNode child = ((IFAbstractNode)enumeration.nextElement());
      if (child.hasContent())
      {
        return (true);
      }
    }
    return (false);
  }

  /**
   * Index that the next instance receives in ids: the current count scaled by the increment, so 3
   * instances with increment 2 give 6.
   */
  public int getNextIndex()
  {
    return (getInstanceCount() * getIndexIncrement()
           );
  }

  /**
   * The listener array holds class/listener pairs, so even slots are classes and odd slots are
   * listeners; it is walked from the end, last registered first. The event is built only when at
   * least one pair exists.
   */
  protected void fireInstanceAdded (int changedInstance)
  {
    // notify all listeners that have registered

    Object[] listeners = valueListeners.getListenerList();
    if (listeners.length > 1)
    {
      InstanceEvent selPartEvent = new InstanceEvent (this, changedInstance);
      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
        if (listeners[i] == InstanceListener.class)
        {
          ((InstanceListener)listeners[i + 1]).instanceAdded (selPartEvent);
        }
      }
    }
  }

  protected void fireFormEvent()
  {
    // notify all listeners that have registered

    Object[] listeners = valueListeners.getListenerList();
    FormEvent formEvent = null;
    // Every FormListener receives the same event, last registered first; the event is created
    // lazily.
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == FormListener.class)
      {
        if (formEvent == null)
        {
          formEvent = new FormEvent (this);
        }
        ((FormListener)listeners[i + 1]).onFormEvent (formEvent);
      }
    }
  }

  /**
   * return an enumeration of all DOM elements of type 'table', 'voucher-table' and
   * 'barcode-group' found as children within this node.
   */
  public Enumeration getControlElements (int index)
  {
    Vector  elements = new Vector();
    Element part = null;
    NodeList nodes;
    Enumeration enumeration;

    // Index -1 searches the whole form, template included. Results come grouped by tag (tables,
    // then voucher tables, then barcode groups), each group covering all descendants in document
    // order.
    if (index == -1)
    {
      nodes = element.getElementsByTagName ("table");
      enumeration = new ChildNodeEnumeration (nodes);
      while (enumeration.hasMoreElements())
      {
        elements.addElement (enumeration.nextElement());
      }
      nodes = element.getElementsByTagName ("voucher-table");
      enumeration = new ChildNodeEnumeration (nodes);
      while (enumeration.hasMoreElements())
      {
        elements.addElement (enumeration.nextElement());
      }
      nodes = element.getElementsByTagName ("barcode-group");
      enumeration = new ChildNodeEnumeration (nodes);
      while (enumeration.hasMoreElements())
      {
        elements.addElement (enumeration.nextElement());
      }
    }
    else
    {
      // An index past the last instance yields a null part and therefore an empty enumeration.
      part = getInstanceElement (index);
      if (part != null)
      {
        nodes = part.getElementsByTagName ("table");
        enumeration = new ChildNodeEnumeration (nodes);
        while (enumeration.hasMoreElements())
        {
          elements.addElement (enumeration.nextElement());
        }
        nodes = part.getElementsByTagName ("voucher-table");
        enumeration = new ChildNodeEnumeration (nodes);
        while (enumeration.hasMoreElements())
        {
          elements.addElement (enumeration.nextElement());
        }
        nodes = part.getElementsByTagName ("barcode-group");
        enumeration = new ChildNodeEnumeration (nodes);
        while (enumeration.hasMoreElements())
        {
          elements.addElement (enumeration.nextElement());
        }
      }
    }

    return (elements.elements());
  }

  /**
   * return an enumeration of all DOM elements of type 'table', 'voucher-table' and
   * 'barcode-group' found as children within the instance element with <CODE>id</CODE>.
   *
   * @param id the id of the instance element where to start the enumeration.
   */
  public Enumeration getInstanceControlElements (String id)
  {
    // An id without a parsable suffix yields -1, so the whole form is searched.
    return (getControlElements (parseIndex (id)));
  }

  public FormsApplication getParentPart()
  {
    return ((FormsApplication)getApplication());
  }

  public FormsetNode getContainerNode()
  {
    // The cast assumes the parent DOM element maps to a FormsetNode.
    return ((FormsetNode)IFNodeFactory.getNode((Element)element.getParentNode()));
  }

  /**
   * Pads the index to two digits: ("f", 3) gives "f-03", ("f", 12) gives "f-12" and ("f", 123)
   * gives "f-123".
   */
  public static String appendIndex (String id, int index)
  {

    if (index < 0)
    {
      // When indices are undefined, retain the id as we received it!
      return (id);
    }
    String idx = String.valueOf (index);
    if (idx.length() < 2)
    {
      idx = "0" + idx;
    }
    return (id+"-"+idx);
  }

  /**
   * ("f", "a") gives "f-a"; a null suffix leaves the id unchanged.
   */
  public static String appendSuffix (String id, String suffix)
  {
    if (suffix == null)
    {
      return (id);
    }
    return (id+"-"+suffix);
  }

  /**
   * Multi-instance forms get the padded suffix; single-instance forms only have index 0, so any
   * other index throws IllegalArgumentException.
   */
  public String getIndexedId (int index)
  {
    if (isMultiInstance())
    {
      return (appendIndex (getId(), index));
    }
    if (index != 0)
    {
      throw new IllegalArgumentException (
                  "Static form id requested with index != 0 (" + index +
                  ")");
    }
    return (getId());
  }

  /**
   * Takes everything after the first dash, so "f-03" gives "03" and "a-b-03" gives "b-03". Returns
   * null when there is no dash; a null id throws NullPointerException.
   */
  public static String getIndexSuffix (String id)
  {
    if (id.indexOf ("-") >= 0)
    {
      return (id.substring (id.indexOf ("-") + 1, id.length ()));
    }
    return (null);
  }

  /**
   * Cuts at the first dash, so "f-03" gives "f"; null and dashless ids are returned unchanged.
   */
  public static String getBaseId (String id)
  {
    if ((id != null) && (id.indexOf ("-") >= 0))
    {
      return (id.substring (0, id.indexOf ("-")));
    }
    return (id);
  }

  /**
   * Returns the integer-value of the attribute index-increment if
   * existent, 1 otherwise.
   */

  public int getIndexIncrement()
  {
    // An empty value counts as absent; a non-numeric value makes Integer.parseInt throw.
    String inc = getAttr ("index-increment");
    if (inc.length() > 0)
    {
      return (Integer.parseInt (inc));
    }
    return (1);
  }

  /**
   * Returns the integer-value of the attribute index-start if
   * existent, 0 (zero) otherwise.
   */
  public int getIndexStart()
  {
    String start = getAttr ("index-start");
    if (start.length() > 0)
    {
      return (Integer.parseInt (start));
    }
    return (0);
  }

  /**
   * If this Part is a multi-instance part return the number of instances (of lists),
   * otherwise return 1 to indicate that there is indeed at least one instance.
   */

  public int getInstanceCount ()
  {
    // The template instance-part at item 0 is not counted.
    if (isMultiInstance())
    {
      return (getInstanceNodes().getLength() - 1);
    }
    return (1);
  }

  /**
   * Returns -1 instead of failing for a null id, a missing suffix or a non-numeric one such as
   * "b-03".
   */
  public static int parseIndex (String id)
  {
    try
    {
      String suffix = getIndexSuffix (id);
      if (suffix == null)
      {
        return (-1);
      }
      return (Integer.parseInt (suffix));
    }
    catch (Exception ex)
    {
      return (-1);
    }
  }

  /**
   * Returns the DOM element of the instance with the given zero based number.
   */

  protected Element getInstanceElement (int number)
  {
    Element          instance;
    NodeList        instances;

    instances = getInstanceNodes();
    // Item 0 is the template, so instance n sits at item n+1; out-of-range numbers give null.
    instance = (Element)instances.item (number + 1);
    return (instance);
  }

  /**
   * Collects the ids of the template's direct child elements, which describe the layout every
   * instance copies. With skipTableOrList, table and list children are left out. Children without
   * an id add empty strings.
   */
  public Vector getChildIds (boolean skipTableOrList)
  {
    Vector             vector;
    Element             part;
    NodeList           instances;
    Enumeration    enumeration;

    vector = new Vector ();
    instances = getInstanceNodes();
    part = (Element)instances.item (0);
    enumeration = new ElementEnumeration (part.getChildNodes());
    while (enumeration.hasMoreElements())
    {
      part = (Element)enumeration.nextElement();
      if (skipTableOrList)
      {
        String tag = part.getTagName();
          // Skip tables and lists.

        if ("table".equals (tag) || "list".equals (tag))
        {
          continue;
        }
        vector.addElement (part.getAttribute ("id"));
      }
      else
      {
        vector.addElement (part.getAttribute ("id"));
      }
    }
    return (vector);
  }

  /**
   * Return a zero based index of the instance-part of this FormNode that is
   * the DOM-node node, -1 if there is none.
   */

  public int indexOfNode (Node node)
  {
    // Compares nodes by identity, starting at item 1 so the template is never reported; a node at
    // item 3 returns 2.
    NodeList nodes =  getInstanceNodes();
    int start = 1;
    int count = nodes.getLength ();
    for (int index = start; index < count; index++)
    {
      if (nodes.item (index) == node)
      {
        return (index - 1);
      }
    }
    return (-1);
  }

  /**
   * Returns a NodeList of the instance-part elements of this part.
   */

  public NodeList getInstanceNodes()
  {
    // getElementsByTagName returns matching descendants in document order, which is what puts the
    // template at item 0.
    return (element.getElementsByTagName (InstancePartNode.INSTANCE_PART_TAG));
  }

  /**
   * Returns a DOM element that can be used as template for the instances
   * of this part.
   */

  protected Element getTemplateElement()
  {
    return ((Element)getInstanceNodes().item (0));
  }

  public int getMinInstances()
  {
    return (getIntAttr ("min-instances"));
  }

  /**
   * Either attribute counts as a condition; loadFromDOM prefers enable when both are set.
   */
  public boolean hasDisplayCondition()
  {
    if (hasAttr ("display-condition"))
    {
      return (true);
    }
    if (hasAttr ("enable"))
    {
      return (true);
    }
    return (false);
  }

  /**
   * Only list-instantiated forms have active instances. Index i is active when min-instances <= i
   * < instance count, so min 1 with 3 instances makes 1 and 2 active but not 0.
   */
  public boolean isInstanceActive (int instanceIndex)
  {
    if (!isListInstantiation())
    {
      return (false);
    }
    if (
              (instanceIndex >= getMinInstances()) &&
          (instanceIndex < getInstanceCount())
       )
    {
      return (true);
    }
    return (false);
  }

  public boolean isListInstantiation()
  {
    return (getAttr ("instantiation").equals ("list"));
  }

  public boolean isOverflowInstantiation()
  {
    return (getAttr ("instantiation").equals ("overflow"));
  }

  /**
   * Any instantiation value other than empty or "once", including "list" and "overflow", makes the
   * form multi-instance.
   */
  public boolean isMultiInstance()
  {
    String value = getAttr ("instantiation");
    if (value.length() == 0)
    {
      return (false);
    }
    if (value.equals ("once"))
    {
      return (false);
    }
    return (true);
  }

  /**
   * This works only for parts which have 'display-condition' or 'enable' attributes.
   */

  public boolean isEnabled()
  {
    // List-instantiated forms always report enabled, whatever the condition evaluated to.
    if (!enabled && !isListInstantiation())
    {
      return (false);
    }
    return (true);
  }

  public void removeFormListener (FormListener listener)
  {
    valueListeners.remove (FormListener.class, listener);
  }

  public void removeInstanceListener (InstanceListener listener)
  {
    valueListeners.remove (InstanceListener.class, listener);
  }

  /**
   * Removes the instance at the zero-based index, then rewrites the padded id indices of every
   * later instance one step down, fires instanceChanged and marks the document changed. The
   * removing flag makes a nested call return at once, and finally resets it. Example with
   * increment 1 and three instances, removing index 0: the former instance 1 gets "01" turned into
   * "00", and the former instance 2 gets "02" turned into "01".
   */
  protected void removeInstance (int removeIndex)
  {
    if (removing)
    {
      return;
    }
    try
    {
      removing = true;
      Element removeElement = getInstanceElement (removeIndex);
      element.removeChild (removeElement);
      // getInstanceCount is read after the removal, so the loop covers exactly the instances that
      // moved up.
      for (int index = removeIndex;
           index < getInstanceCount();
           index++)
      {
        // shift the ids of the following instances down by one
        String from;
        String to;

        from = String.valueOf ((index+1) * getIndexIncrement());
        if (from.length() < 2)
        {
          from = "0" + from;
        }
        to = String.valueOf (index * getIndexIncrement());
        if (to.length() < 2)
        {
          to = "0" + to;
        }
        replaceIdIndex (getInstanceElement (index), from, to);
        // With increment 2 the odd companion index shifts too; for index 1, "05" becomes "03".
        if (getIndexIncrement() == 2)
        {
          String from1;
          String to1;

          from1 = String.valueOf (((index+1) * getIndexIncrement()) + 1);
          if (from1.length() < 2)
          {
            from1 = "0" + from1;
          }
          to1 = String.valueOf ((index * getIndexIncrement()) + 1);
          if (to1.length() < 2)
          {
            to1 = "0" + to1;
          }
          replaceIdIndex (getInstanceElement (index), from1, to1);
        }
      }
      fireInstanceChanged (removeIndex);

      // And finally the document must be flagged as "changed".
      ((IFDocumentModel)getModel()).setChanged(true);
    }
    finally
    {
      removing = false;
    }
  }

  /**
   * Replaces every occurrence of oldIndex, restarting each search at the beginning of the
   * rewritten value. The attribute is written back only if a match was found; a missing attribute
   * reads as empty and is left alone.
   */
  public void replaceInAttribute (Element part, String attribute, String oldIndex,
       String newIndex)
  {
    String newValue, oldValue;
    int pos;

    newValue = oldValue = part.getAttribute (attribute);
    pos = oldValue.indexOf (oldIndex);
    if (pos >= 0)
    {
      do
      {
        newValue = oldValue.substring (0, pos) + newIndex +
                   oldValue.substring (pos + oldIndex.length(), oldValue.length());
        oldValue = newValue;
        pos = oldValue.indexOf (oldIndex);
      }
      while (pos >= 0);
      part.setAttribute (attribute, newValue);
    }
  }

  /**
   * Unlike replaceInAttribute, only the first occurrence in the id is replaced.
   */
  public void replaceIdPart (Element part, String oldIndex, String newIndex)
  {
    String value;
    int          pos;

    value = part.getAttribute ("id");
    pos = value.indexOf (oldIndex);
    if (pos >= 0)
    {
      part.setAttribute ("id", value.substring (0, pos) + newIndex +
                         value.substring (pos + oldIndex.length(), value.length()));
    }
  }

  /**
   * Recursively rewrites every descendant element, changing the first match in id and all matches
   * in the listed expression-bearing attributes. The new index is padded to two digits, so index 3
   * turns "amount-.." into "amount-03".
   */
  public void renumberChildren (Element root, String oldIndexString, int newIndex)
  {
    ElementEnumeration enumeration;
    Element subpart;
    String newIndexString = String.valueOf (newIndex);

    if (newIndexString.length() < 2)
    {
      newIndexString = "0" + newIndexString;
    }

    enumeration = new ElementEnumeration (root.getChildNodes());
    while (enumeration.hasMoreElements())
    {
      subpart = (Element) enumeration.nextElement();
      replaceIdPart (subpart, oldIndexString, newIndexString);
      replaceInAttribute (subpart, "source", oldIndexString, newIndexString);
      replaceInAttribute (subpart, "filter", oldIndexString, newIndexString);
      replaceInAttribute (subpart, "list-id", oldIndexString, newIndexString);
      replaceInAttribute (subpart, "expression", oldIndexString, newIndexString);
      replaceInAttribute (subpart, "mandatory", oldIndexString, newIndexString);
      replaceInAttribute (subpart, "eval-expression", oldIndexString, newIndexString);
      replaceInAttribute (subpart, "enable", oldIndexString, newIndexString);
      replaceInAttribute (subpart, "disabled", oldIndexString, newIndexString);
      replaceInAttribute (subpart, "entry-expression", oldIndexString, newIndexString);
      replaceInAttribute (subpart, "entry-enable", oldIndexString, newIndexString);
      replaceInAttribute (subpart, "entry-disabled", oldIndexString, newIndexString);
      replaceInAttribute (subpart, "emit-barcode", oldIndexString, newIndexString);
      replaceInAttribute (subpart, "emit-code", oldIndexString, newIndexString);
      renumberChildren (subpart, oldIndexString, newIndex);
    }
  }

  /**
   * Applies the same replace-all as replaceInAttribute to a plain string, padding the index to two
   * digits: ("a..+b..", "..", 4) gives "a04+b04".
   */
  public static String replaceIndex (String expression, String oldIndexTxt, int newIndex)
  {
    int pos;
    String newIndexTxt;

    newIndexTxt = String.valueOf (newIndex);
    if (newIndexTxt.length() < 2)
    {
      newIndexTxt = "0" + newIndexTxt;
    }
    pos = expression.indexOf (oldIndexTxt);
    if (pos >= 0)
    {
      do
      {
        expression = expression.substring (0, pos) + newIndexTxt +
         expression.substring (pos + oldIndexTxt.length(), expression.length());
        pos = expression.indexOf (oldIndexTxt);
      }
      while (pos >= 0);
    }
    return (expression);
  }

  /**
   * Checks in this order: Log flag 16 forces true, an empty print-condition gives true, and
   * "never" gives false. Any other value not starting with "filled" is evaluated as an expression;
   * the rest go through the filled rules below.
   */
  public boolean isPrintable (String printId)
  {
    String printCondition;
    IFExpression     condition;
    boolean        printable;

    if ((Log.hasFlag (16)))
    {
      // With flag 16 set every form is printable,
      // no matter what the print-condition is.
      return (true);
    }
    printCondition = getAttr ("print-condition");
    if (printCondition.length() == 0)
    {
      return (true);
    }

    if ("never".equals (printCondition))
    {
      return (false);
    }

    if (!printCondition.startsWith ("filled"))
    {
      int    index;
      index = parseIndex (printId);
      if (index >= 0)
      {
        // Placeholders are scaled by the increment: printId "f-02" with increment 2 turns ".."
        // into "04" and "--" into "05".
        printCondition = replaceIndex (printCondition, "..", index * getIndexIncrement());
        printCondition = replaceIndex (printCondition, "--", index * getIndexIncrement() + 1);
      }
      condition = ((new ExpressionParser (getModel(), this)).parse (printCondition));
      printable = Boolean.TRUE.equals (condition.eval());
      // The operands are disconnected after the single evaluation, so the temporary expression
      // does not stay attached to the model.
      condition.disconnectOperands();
      return (printable);
    }
    else
    {
      int                 index;
      StringTokenizer    tok;
      String                  txt;

      // Special handling of "filled" tokens:
      // Syntax is:
      //
      // filled
      //
      // OR:
      //
      // filled AND <identifier>
      // filled OR <identifier>

      // First: Check condition(s)
      if (!"filled".equals (printCondition))
      {
        tok = new StringTokenizer (printCondition);
        // Anything other than exactly three tokens, such as "filled and", is logged and treated as
        // printable.
        if (tok.countTokens() != 3)
        {
          Log.error ("Invalid Syntax in Attribute 'print-condition' of Form '" + getId() + "'!");
          // We leave it in here as there isn't anything else to do anyway ...
          // Set printable to TRUE!
          return (true);
        }
        tok.nextToken();
        // The operator is matched case-insensitively; a value other than "and" or "or" falls
        // through to the include and exclude checks.
        printCondition = tok.nextToken().toLowerCase();
        txt = tok.nextToken();
        // Replace the index placeholders by the index given in printId.

        index = parseIndex (printId);
        if (index >= 0)
        {
          txt = replaceIndex (txt, "..", index * getIndexIncrement());
          txt = replaceIndex (txt, "--", index * getIndexIncrement() + 1);
        }
        IFValueContainer value = getValueContainer (txt);
        printable = toBoolean (value.getValue());
        // An "and" with a false identifier ends with false, and an "or" with a true one ends with
        // true; otherwise the checks below decide.
        if ("and".equals (printCondition) && (!printable))
        {
          return (false);
        }
        if ("or".equals (printCondition) && printable)
        {
          return (true);
        }
      }

      // Second: Check 'inclusive' elements:

      txt = getAttr ("print-filled-include");
      if (txt.length() != 0)
      {
        // Include ids are used as written, without index substitution; any one with content makes
        // the form printable.
        tok = new StringTokenizer (txt, SEPARATOR);
        if (tok.hasMoreTokens())
        {
          index = 0;
          while (tok.hasMoreTokens())
          {
            IFAbstractNode child = (IFAbstractNode) getValueContainer (tok.nextToken());
            if (((IFAbstractNode)child).hasContent())
            {
              return (true);
            }
            index++;
          }
        }
      }

      txt = getAttr ("print-filled-exclude");
      if (txt.length() != 0)
      {
        // printId can be NULL and if so it isn't significant, so just ignore it.
        index = parseIndex (printId);
        if (index >= 0)
        {
          txt = replaceIndex (txt, "..", index * getIndexIncrement());
          txt = replaceIndex (txt, "--", index * getIndexIncrement() + 1);
        }
      }
      // With no exclude attribute, txt is empty and nothing is excluded.
      tok = new StringTokenizer (txt, SEPARATOR);
      Vector listEntries = new Vector();
      if (tok.hasMoreTokens())
      {
        index = 0;
        while (tok.hasMoreTokens())
        {
          listEntries.addElement (tok.nextToken());
          index++;
        }
      }
      NodeList nodes;
      // List-instantiated forms inspect only the direct children of the printed instance; other
      // forms inspect the direct children of the form element.
      if (isListInstantiation())
      {
        nodes = getInstanceElement (parseIndex (printId)).getChildNodes();
      }
      else
      {
        nodes = getElement().getChildNodes();
      }
      index = 0;
      for (;;)
      {
        Node node = nodes.item (index);
        if (node == null)
        {
          break;
        }
        if (node instanceof Element)
        {
          IFAbstractNode child = ((IFAbstractNode)IFNodeFactory.getNode((Element)node));
          if (child.hasContent())
          {
            if (!listEntries.contains (child.getId()))
            {
              // A filled entry that isn't excluded makes the form printable.
              return (true);
            }
          }
        }
        index++;
      }

      // Everything failed, so return "false".
      return (false);
    }
  }

  /**
   * After the base load, parses enable (preferred) or display-condition, stores its current value
   * in enabled and registers this node as a listener. Any expression from an earlier load is
   * detached first, so repeated loads do not leave stale listeners behind.
   */
  public void loadFromDOM()
  {
    IFExpression expression;

    super.loadFromDOM();
    if (hasDisplayCondition())
    {
      String conditionTxt;

      if (hasAttr ("enable"))
      {
        conditionTxt = getAttr ("enable");
      }
      else
      {
        conditionTxt = getAttr ("display-condition");
      }
      expression = new ExpressionParser (getModel(), this).parse (conditionTxt);
      enabled = Boolean.TRUE.equals (expression.eval());
      if (enableExpression != null)
      {
        enableExpression.disconnectOperands();
        enableExpression.removeListener ((ModelChangeListener)this);
      }
      enableExpression = expression;
      if (enableExpression != null)
      {
        enableExpression.addListener (this);
      }
    }
  }

  /**
   * Re-evaluates the enable expression on each model change and fires a FormEvent only when the
   * result flips; it relies on loadFromDOM having set enableExpression.
   */
  public void onModelChanged (DomModelHandle model)
  {
    boolean enableNew = Boolean.TRUE.equals (enableExpression.eval());
    if (enableNew != enabled)
    {
      enabled = enableNew;
      fireFormEvent (); // notify form listeners about the change
    }
  }

  /**
   * For the instance named by id, refreshes each lazy control. Voucher tables take the requested
   * hidden state only while updateLazy runs and are shown again afterwards.
   */
  public void updateLazyElements (String id, boolean lazyHidden)
  {
    Enumeration controls = getInstanceControlElements (id);
    while (controls.hasMoreElements())
    {
      DynamicElement node = (DynamicElement)controls.nextElement();
      if (node.isLazy())
      {
        if (node instanceof VoucherTableNode)
        {
          ((VoucherTableNode)node).setHidden (lazyHidden);
        }
        node.updateLazy();
        if (node instanceof VoucherTableNode)
        {
          ((VoucherTableNode)node).setHidden (false);
        }
      }
    }
  }

  /**
   * Walks up to the nearest enclosing instance-part and returns its zero-based index within this
   * form. Returns -1 for values that are not nodes, values outside any instance, and values in the
   * template.
   */
  public int getInstanceIndex (IFValueContainer value)
  {
    if (value instanceof IFAbstractNode)
    {
      Element valueElement = ((IFAbstractNode)value).getElement();
      if (valueElement != null)
      {
        // get instance-element from voucherEntry
        Node node = valueElement.getParentNode();
        while ((node != null) && !((node instanceof Element) &&
               InstancePartNode.INSTANCE_PART_TAG.equals (((Element)node).getTagName())))
        {
          node = node.getParentNode();
        }
        if (node != null)
        {
          // get an index for instance-element within this FormNode
          return (indexOfNode (node));
        }
      }
    }
    return (-1);
  }

  /**
   * FormVisitors get visitForm on entry and visit on exit; other visitors are ignored.
   */
  public void beginVisit (NodeVisitor v)
  {
    if (v instanceof FormVisitor)
    {
      ((FormVisitor)v).visitForm (this);
    }
  }

  public void endVisit (NodeVisitor v)
  {
    if (v instanceof FormVisitor)
    {
      ((FormVisitor)v).visit (this);
    }
  }

  // Always visit children
  public boolean mayVisitChildren ()
  {
    return (true);
  }
};
