/*
 * Models one form element whose repeatable content lives in "instance-part" descendants: the first
 * part is a template and each later part is one live instance. New instances are made in two
 * steps: addInstance clones the template and fills ".." and "--" placeholders with a two-digit
 * index, then commitInstance loads the clone and notifies InstanceListeners. removeInstance
 * deletes a part and shifts the ids of later parts down. An enable or display expression is parsed
 * in loadFromDOM and re-evaluated on model changes to drive FormListeners, while isPrinted decides
 * printing from the "print-condition" attribute.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.IFXmlModel;
import com.calbetra.dom.NodeVisitor;
import com.calbetra.dom.XmlNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.font.ErrorLog;
import com.calbetra.model.ChangeSource;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFValueContainer;
import com.calbetra.model.InstanceController;
import com.calbetra.model.InstanceEvent;
import com.calbetra.model.InstanceListener;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FormNode extends XmlNode implements FormContainer, InstanceController {

  public static final String FORM_TAG = "form";
  public static final String SPACE = " ";
  /**
   * Clone made by addInstance and waiting for commitInstance; while it is non-null a further
   * addInstance is refused.
   */
  protected Element instanceElement = null;
  /**
   * Raw suffix of the pending clone, already multiplied by the index increment; -1 when nothing is
   * pending.
   */
  protected int newInstanceIndex = -1;
  /**
   * Guard that turns a removeInstance call made while another removal runs into a no-op.
   */
  protected boolean isRemoving = false;
  /**
   * Last result of the enable expression, used with the list-form override in isEnabled and
   * compared in onModelChanged so listeners hear only real changes.
   */
  protected boolean enabled = true;
  protected IFExpression enableExpression = null;
  
  public FormNode(Element element) {
    super(element);
  }

  public void addFormListener(FormListener formListener)
  {
    // Listeners are kept per class in the inherited listenerList, so form and instance listeners
    // share one store but are fired separately.
    listenerList.add(FormListener.class,formListener);
  }
  
  public void removeFormListener(FormListener formListener)
  {
    listenerList.remove(FormListener.class,formListener);
  }
  
  public void addInstanceListener(InstanceListener instanceListener)
  {
    listenerList.add(InstanceListener.class,instanceListener);
  }
  
  public void removeInstanceListener(InstanceListener instanceListener)
  {
    listenerList.remove(InstanceListener.class,instanceListener);
  }
  
  public FormsetNode getParentSection() {
    // The parent DOM element's user object is taken to be the enclosing form set.
    return(FormsetNode)IFNodeFactory.getUserObject((Element)element.getParentNode());
  }
  
  public FormsDocumentApplication getDocument() {
    return (FormsDocumentApplication)getApplication();
  }
  
  /**
   * Cuts at the first hyphen: "f-03" gives "f"; an id without a hyphen, or null, comes back
   * unchanged.
   */
  public static String getBaseId(String idx) {
    if (idx!=null) {
      if (idx.indexOf("-")>=0) {
        return idx.substring(0,idx.indexOf("-"));
      }
    }
    
    return idx;
  }

  public int getInstanceCount() {
    // Part 0 is the template, so the live instances are all parts after it; a form that is not
    // instantiated counts as one instance.
    if (isInstantiated()) {
      return getInstanceParts().getLength()-1;
    }
    else {
      return 1;
    }
  }
  
  public NodeList getInstanceParts() {
    // Returns every descendant named "instance-part" in document order, not only direct children.
    return element.getElementsByTagName("instance-part");
  }
  
  protected Element getInstanceElement(int i) {
    // Index 0 maps to part 1, skipping the template; an index past the end yields null from the
    // NodeList.
    return (Element)getInstanceParts().item(i+1);
  }
  
  protected Element getFirstInstancePart() {
    return (Element)getInstanceParts().item(0);
  }
  
  public Vector getChildIds(boolean excludeLists) {
    // Reads the direct element children of the template part; with excludeLists, "table" and
    // "list" children are skipped.
    Vector subIds = new Vector();
    Enumeration childEnum = new ElementEnumeration(getInstanceParts().item(0).getChildNodes());
    while (childEnum.hasMoreElements()) {
      Element elem = (Element)childEnum.nextElement();
      if (excludeLists) {
        String elemName = elem.getTagName();
        if (!("table".equals(elemName)) && !("list".equals(elemName))) {
          subIds.addElement(elem.getAttribute("id"));
        }
      }
      else {
        subIds.addElement(elem.getAttribute("id"));
      }
    }
    return subIds;
  }

  public static int parseInstanceIndex(String idx) {
    // Any failure, including a null id or a non-numeric suffix such as "f-x", yields -1, as does
    // an id without a hyphen; "f-03" gives 3.
    try {
      String strPart = getIndexPart(idx);
      if (strPart == null) {
        return -1;
      }
      return Integer.parseInt(strPart);
    }
    catch (Exception ex) {
      return -1;
    }
  }
  
  public static String getIndexPart(String idx) {
    // Takes everything after the first hyphen, so "a-b-02" gives "b-02", which parseInstanceIndex
    // then turns into -1.
    if (idx.indexOf("-")>=0) {
      return(idx.substring(idx.indexOf("-")+1,idx.length()));
    }
    return null;
  }
  
  static public String indexedId(String path, int i) {
    // A negative index means no suffix; otherwise the number is padded to two digits, so 3 gives
    // "f-03" and 12 gives "f-12".
    if (i<0) {
      return(path);
    }
    else {
      String suffix = String.valueOf(i);
      if (suffix.length()<2) {
        suffix = "0"+suffix;
      }
      return(path+"-"+suffix);
    }
  }
  
  static public String combineId(String path, String idx) {
    if (idx == null) {
      return(path);
    }
    else {
      return(path+"-"+idx);
    }
  }
  
  public String getIdForInstance(int instanceIndex) {
    // Static forms have exactly one id, so only index 0 is accepted; instantiated forms get a
    // padded suffix.
    if (isInstantiated()) {
      return indexedId(getId(),instanceIndex);
    }
    else {
      if (instanceIndex == 0) {
        return getId();
      }
      else {
        throw new IllegalArgumentException("Static form id requested with index != 0 ("+instanceIndex+")");
      }
    }
  }
  
  public int getIndexStart() {
    String start = getAttribute("index-start");
    // An absent attribute gives 0; a non-numeric value lets NumberFormatException through.
    if (start.length()>0) {
      return Integer.parseInt(start);
    }
    else {
      return 0;
    }
  }
  
  public int getIndexIncrement() {
    // Defaults to 1; with 2, each instance uses two suffixes, the even one for ".." and the odd
    // one for "--".
    int incr = 1;
    String strIncr = getAttribute("index-increment");
    if (strIncr.length()>0) {
      incr = Integer.parseInt(strIncr);
    }
    return incr;
  }
  
  public int indexOfInstance(Node node) {
    NodeList childList = getInstanceParts();
    int len = childList.getLength();
    // Starts at 1 so the template is never matched; the result is the position among live
    // instances, or -1.
    for (int i=1;i<len;i++) {
      if (childList.item(i) == node) {
        return(i-1);
      }
    }
    return(-1);
  }
  
  public int getMinInstances() {
    return getIntAttribute("min-instances");
  }
  
  /**
   * List forms may drop instances above the minimum count.
   */
  public boolean canRemoveInstance(int instanceIndex) {
    // Example: with min-instances 1 and three instances, only indices 1 and 2 may go; forms that
    // are not lists never drop instances.
    if (!isList2()) {
      return false;
    }
    if (instanceIndex >= getMinInstances() && instanceIndex < getInstanceCount()) {
      return true;
    }
    return false;
  }
  
  public boolean isList2() {
    String instant = getAttribute("instantiation");
    return(instant.equals("list"));
  }
  
  public boolean isOverflow() {
    String instant = getAttribute("instantiation");
    return(instant.equals("overflow"));
  }

  public boolean isInstantiated() {
    String instant = getAttribute("instantiation");
    // Any non-empty value other than "once", so "list" and "overflow" both count as instantiated.
    return(instant.length() != 0 && !(instant.equals("once")));
  }

  public int getNextIndex() {
    // The raw suffix for the next instance: three instances with increment 2 give 6.
    return getInstanceCount()*getIndexIncrement();
  }
 
  protected int addInstance() {
    // Only one uncommitted instance may exist at a time.
    if (instanceElement != null) {
      return -1;
    }
    
    try {
      Element instancePart = getFirstInstancePart();
      if (instancePart == null) {
        return -1;
      }
      // The whole template subtree is deep-cloned, so placeholders in nested elements are
      // renumbered too.
      instanceElement = ((IFXmlModel)getModel()).getNodeFactory().cloneElement(instancePart,true);
      newInstanceIndex = getNextIndex();
      renumberInstance(instanceElement,"..",newInstanceIndex);
      // Example: two instances with increment 2 give newInstanceIndex 4, so ".." becomes "04" and
      // "--" becomes "05", and the method returns 4/2 = 2.
      if (getIndexIncrement() == 2) {
        renumberInstance(instanceElement,"--",newInstanceIndex+1);
      }
      // Appending puts the clone last among the instance parts, matching the index just returned.
      element.appendChild(instanceElement);
      return newInstanceIndex / getIndexIncrement();
    }
    catch (Throwable e) {
      // Any failure drops the pending clone so later calls are not blocked; the caller sees -1.
      instanceElement = null;
      return -1;
    }
  }
  
  protected void commitInstance() {
    if (instanceElement != null) {
      try {
        ElementEnumeration childEnum = new ElementEnumeration(instanceElement.getChildNodes());
        while (childEnum.hasMoreElements()) {
          Element child = (Element)childEnum.nextElement();
          // Each child of the clone is loaded only now, after its ids were renumbered, so its
          // nodes see final ids.
          loadElement(child);
        }
        fireInstanceAdded(newInstanceIndex / getIndexIncrement());
        ((IFDocumentModel)getModel()).setChanged(true);
      }
      finally {
        // Cleared in finally so a failed load still frees the slot for the next addInstance.
        instanceElement = null;
        newInstanceIndex = -1;
      }
    }
  }

  public void replaceIdText(Element element, String source, String target) {
    String id = element.getAttribute("id");
    // Only the first occurrence of source in the id is replaced.
    int idx = id.indexOf(source);
    if (idx >=0) {
      id = id.substring(0,idx)+target+id.substring(idx+source.length(),id.length());
      element.setAttribute("id",id);
    }
  }
  
  public void replaceAttributeText(Element element, String source, String target, String newValue) {
    // Unlike replaceIdText, every occurrence of target in the named attribute is replaced; the
    // attribute is rewritten only when a match exists.
    String value = element.getAttribute(source);
    int idx = value.indexOf(target);
    if (idx >=0) {
      do {
        value = value.substring(0,idx)+newValue+value.substring(idx+target.length(),value.length());
        idx = value.indexOf(target);
      } while (idx >= 0);
      element.setAttribute(source,value);
    }
  }

  static public String replaceIndex(String arg, String target, int idx) {
    // Same two-digit padding as indexedId, so 5 replaces each target with "05".
    String sIdx = String.valueOf(idx);
    if (sIdx.length()<2) {
      sIdx = "0"+sIdx;
    }
    
    int pos = arg.indexOf(target);
    if (pos >= 0) {
      do {
        arg = arg.substring(0,pos)+sIdx+arg.substring(pos+target.length(),arg.length());
        pos = arg.indexOf(target);
      } while (pos >= 0);
    }
    
    return arg;
  }

  public void renumberInstance(Element instanceElement, String target, int idx) {
    String sIdx = String.valueOf(idx);
    if (sIdx.length()<2) {
      sIdx = "0"+sIdx;
    }
    // Recurses over child elements only; the element passed in keeps its own id and attributes.
    ElementEnumeration elemEnum = new ElementEnumeration(instanceElement.getChildNodes());
    while (elemEnum.hasMoreElements()) {
      Element elem = (Element)elemEnum.nextElement();
      replaceIdText(elem,target,sIdx);
      replaceAttributeText(elem,"source",target,sIdx);
      replaceAttributeText(elem,"filter",target,sIdx);
      replaceAttributeText(elem,"list-id",target,sIdx);
      replaceAttributeText(elem,"expression",target,sIdx);
      replaceAttributeText(elem,"mandatory",target,sIdx);
      replaceAttributeText(elem,"eval-expression",target,sIdx);
      replaceAttributeText(elem,"enable",target,sIdx);
      replaceAttributeText(elem,"disabled",target,sIdx);
      replaceAttributeText(elem,"entry-expression",target,sIdx);
      replaceAttributeText(elem,"entry-enable",target,sIdx);
      replaceAttributeText(elem,"entry-disabled",target,sIdx);
      replaceAttributeText(elem,"emit-barcode",target,sIdx);
      replaceAttributeText(elem,"emit-code",target,sIdx);
      renumberInstance(elem,target,idx);
    }
  }
  
  // ----------------------------------------------------------------------
  // Printing
  // ----------------------------------------------------------------------
  
  public boolean isPrinted(String instanceIdx) {
    // While ErrorLog reports flag 16 as enabled, every form prints regardless of its condition.
    if (ErrorLog.isEnabled(16)) {
      return true;
    }
    
    String printCondition = getAttribute("print-condition");
    
    // No condition prints; "never" never prints; a value starting with "filled" uses the fill
    // rules below; anything else is evaluated as an expression.
    if (printCondition.length()==0) {
      return true;
    }

    if ("never".equals(printCondition)) {
      return false;
    }

    if (printCondition.startsWith("filled")) {
      String logOp = "";
      boolean evalOK = false;
      
      if (!("filled".equals(printCondition))) {
        StringTokenizer condTok = new StringTokenizer(printCondition);
        // The extended form must be exactly three tokens; malformed syntax is logged and the form
        // prints.
        if (condTok.countTokens() != 3) {
          ErrorLog.log("Invalid Syntax in Attribute 'print-condition' of Form '"+getId()+"'!");
          return true;
        }
  
        // Syntax is: filled ("and"|"or") result_id
        condTok.nextToken(); // "filled"
        logOp = condTok.nextToken().toLowerCase(); // "and" or "or"
        String condPart2 = condTok.nextToken(); // result_id

        // Replace ".." and "--" in condPart2

        int subIdx = parseInstanceIndex(instanceIdx);
        // Placeholders are resolved against this instance: with increment 2 and id "f-02", ".."
        // becomes "04" and "--" becomes "05".
        if (subIdx >= 0) {
          condPart2 = replaceIndex(condPart2,"..", subIdx*(getIndexIncrement()));
          condPart2 = replaceIndex(condPart2,"--", (subIdx*(getIndexIncrement())+1));
        }
        
        IFValueContainer valueContainer = findValueContainer(condPart2);
        // "and" with a false operand stops as not printed, "or" with a true operand stops as
        // printed; other outcomes fall through to the fill check.
        evalOK = toBoolean(valueContainer.getValue());

        if ("and".equals(logOp) && !evalOK) {
          return false;
        }
        else if ("or".equals(logOp) && evalOK) {
          return true;
        }
      }

      // calculate filled condition

      String listAct = getAttribute("print-filled-include");

      // Printing happens as soon as any container named in "print-filled-include" has content;
      // these names are looked up as written, without placeholder replacement.
      if (listAct.length()!=0) {
        StringTokenizer listTok = new StringTokenizer(listAct, " ");
        int listCount = 0;
        if (listTok.hasMoreTokens()) {
          while (listTok.hasMoreTokens()) {
            String filledTok = listTok.nextToken();
            IFAbstractNode rowItem = (IFAbstractNode) findValueContainer(filledTok);
            if (rowItem.hasContent()) {
              return true;
            }
            listCount++;
          }
        }
      }

     listAct =  getAttribute("print-filled-exclude");
     
     // Exclude names get the same placeholder replacement as the condition operand.
     if (listAct.length()!=0) {
      // Replace ".." and "--" in listAct

      int subIdx = parseInstanceIndex(instanceIdx);
      if (subIdx >= 0) {
        listAct = replaceIndex(listAct,"..", subIdx*(getIndexIncrement()));
        listAct = replaceIndex(listAct,"--", (subIdx*(getIndexIncrement())+1));
      }
     }
     
      StringTokenizer listTok = new StringTokenizer(listAct, " ");
      int listCount = 0;
      Vector excludeList = new Vector();

      if (listTok.hasMoreTokens()) {
        while (listTok.hasMoreTokens()) {
          String filledTok = listTok.nextToken();
          excludeList.addElement(filledTok);
          listCount++;
        }
      }

      NodeList elmentList = null;
      
      // List forms check only this instance's part; an id without an index gives -1, which selects
      // the template part. Other forms scan the form element's direct children.
      if (isList2()) {
        elmentList = getInstanceElement(parseInstanceIndex(instanceIdx)).getChildNodes();
      }
      else {
        elmentList = getElement().getChildNodes();
      }
      
      // Prints on the first child element with content whose id is not excluded; DOM item returns
      // null past the end, which ends the scan as not printed.
      for (int i=0;;i++) {// for each element within form
        Node node = elmentList.item(i);
        if (node == null) {
          return false;
        }
        if (node instanceof Element) {
          IFAbstractNode rowItem = (IFAbstractNode)IFNodeFactory.getUserObject((Element)node);
          if ((rowItem.hasContent()) && (!(excludeList.contains(rowItem.getId())))) {
            return true;
          }
        }
      }
    }
    else {
      // Expression conditions get the same placeholder replacement; the form prints only when the
      // result is exactly Boolean.TRUE, and the operands are disconnected afterwards since the
      // expression is used once.
      int subIdx = parseInstanceIndex(instanceIdx);
      if (subIdx >= 0) {
        printCondition = replaceIndex(printCondition,"..", subIdx*(getIndexIncrement()));
        printCondition = replaceIndex(printCondition,"--", (subIdx*(getIndexIncrement())+1));
      }
      
      IFExpression expression = new ExpressionParser(getModel(),this).parse(printCondition);
      boolean result = false;
      result = Boolean.TRUE.equals(expression.eval());
      expression.disconnectOperands();
      return result;
    }
  }

  // ----------------------------------------------------------------------
  // Instance removal
  // ----------------------------------------------------------------------

  protected void removeInstance(int instanceIndex) {
    // A call made while a removal runs returns at once, so listener callbacks cannot start a
    // nested removal.
    if (isRemoving) {
      return;
    }
    
    try {
      isRemoving = true;
    
      Element toRemove = getInstanceElement(instanceIndex);
      // The part is removed from this form element directly, so the count read in the loop below
      // is already one lower.
      element.removeChild(toRemove);
    
      // Each later instance now sits at position i and is shifted down: with increment 1 and three
      // instances, removing 0 renames "01" to "00" and "02" to "01"; with increment 2 the odd
      // suffix moves too.
      for (int i = instanceIndex;i<getInstanceCount();i++) {
        String oldIdx = String.valueOf((i+1)*getIndexIncrement());
        if (oldIdx.length()<2) {
          oldIdx = "0"+oldIdx;
        }
        String newIdx = String.valueOf(i*getIndexIncrement());
        if (newIdx.length()<2) {
          newIdx = "0"+newIdx;
        }
        renumberIds(getInstanceElement(i), oldIdx, newIdx);
        if (getIndexIncrement() == 2) {
          oldIdx = String.valueOf((i+1)*getIndexIncrement()+1);
          if (oldIdx.length()<2) {
            oldIdx = "0"+oldIdx;
          }
          newIdx = String.valueOf(i*getIndexIncrement()+1);
          if (newIdx.length()<2) {
            newIdx = "0"+newIdx;
          }
          renumberIds(getInstanceElement(i), oldIdx, newIdx);
        }
      }
    
      fireInstanceRemoved(instanceIndex);
      ((IFDocumentModel)getModel()).setChanged(true);
    }
    finally {
      // Cleared in finally so a failure mid-removal does not block later removals.
      isRemoving = false;
    }
  }
  
  public void renumberIds(Element element, String oldIdx, String newIdx) {
    // Each child is taken as its node object, which rewrites its own id index before its children
    // are handled recursively.
    Enumeration childEnum = new ChildNodeEnumeration(element.getChildNodes());
    while (childEnum.hasMoreElements()) {
      IFAbstractNode child = (IFAbstractNode)childEnum.nextElement();
      child.changeIdIndex(oldIdx, newIdx);
      renumberIds(child.getElement(),oldIdx,newIdx);
    }
  }
  
  protected void fireFormEnabledChanged() {
    Object[] listeners = listenerList.getListenerList();
    FormsEvent evt = null;
    // The listener array holds class and listener pairs, walked from the end; the event is created
    // only if a FormListener is present.
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==FormListener.class) {
        if (evt==null) {
          evt = new FormsEvent(this);
        }
        ((FormListener)listeners[i+1]).onFormEnabledChanged(evt);
      }
    }
  }
  
  public boolean isEnabled() {
    // List forms count as enabled whatever the expression says.
    if (enabled || isList2()) { // List forms are always enabled
      return true;
    }
    return false;
  }
   
  public void loadFromDOM() {
    super.loadFromDOM();
    if (hasCondition()) {
      String expressionString;
      // "enable" wins when both attributes are present.
      if (hasAttribute("enable")) {
        expressionString = getAttribute("enable");
      }
      else {
        expressionString = getAttribute("display-condition");
      }
      IFExpression newExpression = new ExpressionParser(getModel(),this).parse(expressionString);
      // The expression is evaluated once here for the initial state; only Boolean.TRUE enables.
      enabled = Boolean.TRUE.equals(newExpression.eval());
      // The previous expression is disconnected and unregistered before the new one replaces it,
      // so reloading does not leave two expressions calling onModelChanged.
      if (enableExpression != null) {
        enableExpression.disconnectOperands();
        enableExpression.removeChangeListener(this);
      }
      enableExpression = newExpression;
      if (enableExpression != null) {
        enableExpression.addChangeListener(this);
      }
    }
  }
  
  public boolean hasCondition() {
    if (hasAttribute("display-condition")) {
      return true;
    }
    else if (hasAttribute("enable")) {
      return true;
    }
    return false;
  }

  public void onModelChanged(ChangeSource source)
  {
    // Listeners are told only when the re-evaluated result differs from the cached one.
    boolean evalResult = Boolean.TRUE.equals(enableExpression.eval());
    
    if (evalResult != enabled) { 
      enabled = evalResult;
      fireFormEnabledChanged();
    }
  }
  
  public void updateLazyElements(String baseId, boolean immediate)
  {
    // The instance index parsed from baseId picks the elements; an id without an index gives -1
    // and so the elements of the whole form.
    Enumeration e = getTableElementsById(baseId);
    
    while (e.hasMoreElements())
    {
      DynamicElement elem = (DynamicElement)e.nextElement();
      if (elem.isLazy()) {
        // Row sources get the immediate flag only for the duration of updateLazy and are reset to
        // false afterwards.
        if (elem instanceof FormRowSource) {
          ((FormRowSource)elem).setLazyUpdating(immediate); 
        } 
        
        elem.updateLazy();

        if (elem instanceof FormRowSource) {
          ((FormRowSource)elem).setLazyUpdating(false); 
        } 
      }
    }
  }
  
  public Enumeration getTableElements(int instanceIndex)
  {
    Vector element = new Vector();
    
    // -1 collects from the whole form, template part included; results are grouped by tag, tables
    // first, then voucher tables, then barcode groups, each in document order.
    if (instanceIndex == -1)
    {
      
      // all instances
      
      NodeList list = this.element.getElementsByTagName("table");
      
      ChildNodeEnumeration nodes = new ChildNodeEnumeration(list);
      
      while (nodes.hasMoreElements()) {
        element.addElement(nodes.nextElement());
      }
    
      list = this.element.getElementsByTagName("voucher-table");
      
      nodes = new ChildNodeEnumeration(list);
      
      while (nodes.hasMoreElements()) {
        element.addElement(nodes.nextElement());
      }
      
      list = this.element.getElementsByTagName("barcode-group");
      
      nodes = new ChildNodeEnumeration(list);
      
      while (nodes.hasMoreElements()) {
        element.addElement(nodes.nextElement());
      }
    }
    else
    {
      // one instance
    
      Element instanceElement = getInstanceElement(instanceIndex);
      
      NodeList list = null;
      ChildNodeEnumeration nodes = null;
      
      // An index with no matching instance part yields an empty enumeration.
      if (instanceElement!=null) {
        list = instanceElement.getElementsByTagName("table");
        
        nodes = new ChildNodeEnumeration(list);
        
        while (nodes.hasMoreElements()) {
          element.addElement(nodes.nextElement());
        }
    
        list = instanceElement.getElementsByTagName("voucher-table");
        
        nodes = new ChildNodeEnumeration(list);
        
        while (nodes.hasMoreElements()) {
          element.addElement(nodes.nextElement());
        }

        list = instanceElement.getElementsByTagName("barcode-group");
        
        nodes = new ChildNodeEnumeration(list);
        
        while (nodes.hasMoreElements()) {
          element.addElement(nodes.nextElement());
        }
      }
    }
    
    return element.elements();
  }
  
  public Enumeration getTableElementsById(String elementId)
  {
    return getTableElements(parseInstanceIndex(elementId));
  }
  
  /**
   * get the instance index of the given values container
   */
  
  public int getInstanceIndex(IFValueContainer valueContainer)
  {
    if (valueContainer instanceof IFAbstractNode) {
      Element element = ((IFAbstractNode)valueContainer).getElement();
      if (element!=null) {
        Node parent = element.getParentNode();
        // Climbs to the nearest enclosing "instance-part"; a node in the template part, outside
        // any part, or not an IFAbstractNode gives -1.
        while (parent!=null && (!(parent instanceof Element) || !"instance-part".equals(((Element)parent).getTagName()))) {
          parent = parent.getParentNode();
        }
        if (parent!=null) {
          return indexOfInstance(parent);
        }
      }
    }
    return(-1);
  }
  
  /**
   * Check whether this instance should be included in eCode
   */
  
  public boolean emitsInstanceCode(Element instance)
  {
    // The presence of "emit-code" is checked on the form, but its value is read from the instance
    // element.
    if (hasAttribute("emit-code")) {
      String emit = instance.getAttribute("emit-code");
      
      if ("filled".equals(emit)) {
        return hasFilledChild(instance);
      }
      else {
        int instanceIndex = indexOfInstance(instance);
        
        // Only ".." is replaced, with the instance position itself, not scaled by the index
        // increment.
        String expressionString = replaceIndex(emit,"..",instanceIndex);
        
        IFExpression expression = new ExpressionParser(getModel(),null).parse(expressionString,false);
        
        if (expression!=null) {
          return Boolean.TRUE.equals(expression.eval());
        }
        else {
          ErrorLog.log("FormNode.emitInstanceCode(): invalid expression '"+expressionString+"'.");
          // An expression that fails to parse is logged and the instance is still emitted.
          return true;
        }
      }
    }
    else {
      return true;
    }
  }
  
  /**
   * Returns true if some children of 'instanceElement' are filled.
   */
  
  public boolean hasFilledChild(Element instanceElement)
  {
    ChildNodeEnumeration child = new ChildNodeEnumeration(instanceElement.getChildNodes());
    
    while (child.hasMoreElements()) {
      // Only direct children are checked, each through its node object.
      IFAbstractNode node = (IFAbstractNode)child.nextElement();
      if (node.hasContent()) {
        return true;
      }
    }
    return false;
  }
  
  protected void fireInstanceAdded(int instanceIndex) {
    Object[] listeners = listenerList.getListenerList();
    // The event is built only when at least one listener pair is registered.
    if (listeners.length > 1) {
      InstanceEvent evt = new InstanceEvent(this, instanceIndex);
      
      for (int i = listeners.length-2; i>=0; i-=2) {
        if (listeners[i]==InstanceListener.class) {
          ((InstanceListener)listeners[i+1]).onInstanceCreated(evt);
        }
      }
    }
  }
  
  protected void fireInstanceRemoved(int instanceIndex) {
    Object[] listeners = listenerList.getListenerList();
    if (listeners.length > 1) {
      InstanceEvent evt = new InstanceEvent(this, instanceIndex);
      
      for (int i = listeners.length-2; i>=0; i-=2) {
        if (listeners[i]==InstanceListener.class) {
          ((InstanceListener)listeners[i+1]).onInstanceRemoved(evt);
        }
      }
    }
  }
  
  public void beginVisit(NodeVisitor visitor) {
    // beginVisit hands the form to the visitor's visitFormEnd, and endVisit hands it to visitForm;
    // visitors of other types are ignored.
    if(visitor instanceof FormsetVisitor) {
      ((FormsetVisitor)visitor).visitFormEnd(this);
    }
  }
  
  public void endVisit(NodeVisitor visitor) {
    if(visitor instanceof FormsetVisitor) {
      ((FormsetVisitor)visitor).visitForm(this);
    }
  }
  
  public boolean mayVisitChildren() {
    return true;
  }
  
}
