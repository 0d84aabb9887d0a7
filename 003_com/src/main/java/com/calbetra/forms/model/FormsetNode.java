package com.calbetra.forms.model;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.util.NumberMath;
import com.calbetra.dom.BaseNode;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.NodeVisitor;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.event.FormsEvent;
import com.calbetra.forms.event.FormsetListener;
import com.calbetra.model.DomModelHandle;
import com.calbetra.model.InstanceEvent;
import com.calbetra.model.InstanceListener;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** node for a formset definition: a set of forms, some of which may
 * hold any number of instances.
 */
public class FormsetNode extends BaseNode implements ExpressionNode, FormListener, InstanceListener {
  /**
   * Tag name the node factory matches to build a FormsetNode for an element.
   */
  public static final String TAG_NAME = "formset";

  /**
   * At most one create or remove event is open at a time; beginEvent rejects nesting and
   * finishEvent resets both fields.
   */
  protected FormsEvent pendingEvent = null;
  protected int eventState = EVENT_NONE;
  protected static final int EVENT_NONE = 0;
  protected static final int EVENT_CREATE = 1;
  protected static final int EVENT_REMOVE = 2;
  private IFExpression enableExpression = null;
  private boolean enabled = true;
  private boolean enabledStale = false;
  private boolean initialized = false;

  public FormsetNode(Element domPeer) {
    super(domPeer);
        }

    /** add a new instance for the named form (which may be a master form with
     *  slave forms, in which case an instance will be added to all members of the 
     *  given master group as well).
     */
    public void updateMasterForms(String formId) {
        // A form that names a master is redirected to that master, so masterId always identifies
        // the whole group.
        FormNode form = getForm(formId);
        String masterId = form.getAttr("master");
        if (masterId.length() > 0) {
            form = getForm(masterId);
        }
        else {
            masterId = form.getId();
        }            
        try {
            // The event must be open before any instance is added, because onInstanceCreated
            // throws unless eventState is EVENT_CREATE.
            beginEvent(EVENT_CREATE);
            ((XmlDocumentModel)getModel()).setEvaluating(true);
            // If the master adds no instance, the slaves are left alone; the finally block still
            // clears evaluating and closes the event.
            if (form.addInstance()==-1)
                return;

            // add an instance to each slave form of the master:
            NodeList formList = element.getElementsByTagName("form");
            ChildNodeEnumeration forms = new ChildNodeEnumeration(formList);
            while (forms.hasMoreElements()) {
                FormNode nextForm = (FormNode)forms.nextElement();
                if (masterId.equals(nextForm.getAttr("master"))) 
                    nextForm.addInstance();
            }
            
            // then finish the new instances on the master and its slaves:
            form.finishAddInstance();
            forms = new ChildNodeEnumeration(formList);
            while (forms.hasMoreElements()) {
                FormNode nextForm = (FormNode)forms.nextElement();
                if (masterId.equals(nextForm.getAttr("master"))) 
                    nextForm.finishAddInstance(); 
            }
        }
        finally {
            ((XmlDocumentModel)getModel()).setEvaluating(false);
            // In finally so the event state is reset even on the early return or an exception.
            finishEvent();
        }
    }
    
  /**
  * register a listener for formset event notifications
  */
  public void addFormsetListener(FormsetListener listener) {
    valueListeners.add(FormsetListener.class, listener);
  }

  /** search the direct children of this formset for an element with the named ID
   */
  private Element findFormElement(String formId) {
    // Only direct children are searched, unlike listForms, which walks all descendants.
    Enumeration children = new ElementEnumeration(element.getChildNodes());
    while (children.hasMoreElements()) {
      Element child = (Element)children.nextElement();
      if (formId.equals(child.getAttribute("id"))) 
        return child;
    }
    return null;
  }

  public IFAbstractNode findNode(String nodeId) {
    // Node ids take the form "<formId>_<rest>"; an id with no underscore yields null.
    int formPos = nodeId.indexOf('_');
    if (formPos==-1)
      return null;
    String formId = nodeId.substring(0,formPos);
    Element formElement = findFormElement(formId);
    if (formElement!=null)
      return findChildNode(formElement,nodeId);
    // if we make it here, we need to look for an instance ID:
    try {
      // Any exception from here on, including a failed parse or cast, ends in the null return
      // below.
      int instanceIndex = FormNode.parseIndex(formId);
      // a non-negative index means that it's an instance Id...
      if (instanceIndex<0)
        return null;
      formElement = findFormElement(FormNode.getBaseId(formId));
      if (formElement==null)
        return null;
      FormNode form = (FormNode)IFNodeFactory.getNode(formElement);
      Element instance = form.getInstanceElement(instanceIndex);
      if (instance==null)
        return null;
      return findChildNode(instance,nodeId);
    }
    catch (Exception e) {
    }
    return null;
  }

  private IFAbstractNode findChildNode(Element parent, String nodeId) {
    Enumeration children = new ElementEnumeration(parent.getChildNodes());
    while (children.hasMoreElements()) {
      Element child = (Element)children.nextElement();
      if (nodeId.equals(child.getAttribute("id"))) 
        return (IFAbstractNode)IFNodeFactory.getNode(child);
    }
    return null;
  }

  /**
   * Throws if no event was begun. CREATE fires eventCompleted and REMOVE fires eventAborted; the
   * state is cleared in finally even if a listener throws.
   */
  private void finishEvent() {
    if (eventState==EVENT_NONE)
      throw new IllegalArgumentException("Event finish without creation in FormSetNode");
    try {
      switch (eventState) {
      case EVENT_CREATE:            
        fireEventCompleted();
        break;
      case EVENT_REMOVE:
        fireEventAborted();
        break;
      }
    } 
    finally {
      pendingEvent = null;
      eventState = EVENT_NONE;
    }
  }

  private void fireEventCompleted() {
    // With no pending event, nothing is fired.
    if (pendingEvent==null)
      return;
    // The list holds (class, listener) pairs and is walked from the end, so the listener
    // registered last is notified first.
    Object[] listeners = valueListeners.getListenerList();
    if (listeners.length<=1)
      return;
    for (int i=listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==FormsetListener.class)
        ((FormsetListener)listeners[i+1]).eventCompleted(pendingEvent);
    }
  }

  private void fireEventAborted() {
    Object[] listeners = valueListeners.getListenerList();
    if (listeners.length<=1)
      return;
    for (int i=listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==FormsetListener.class)
        ((FormsetListener)listeners[i+1]).eventAborted(pendingEvent);
    }
  }

  public void onFormEvent(FormEvent event) {
    Object[] listeners = valueListeners.getListenerList();
    // One event is built lazily and shared by all formset listeners; none is built if there are no
    // formset listeners.
    FormsEvent delayed = null;
    for (int i=listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==FormsetListener.class) { 
        if (delayed==null) {
          delayed = new FormsEvent(this);
          delayed.setInstanceIndex(getInstanceIndex(((FormNode)event.getSource()).getId()));
        }
        ((FormsetListener)listeners[i+1]).onFormsetEvent(delayed);
      }
    }
    // A form change can change whether any form is enabled, so enablement is recomputed.
    updateEnabled();
  }    

  /**
   * The formset is enabled only if the enable expression is absent or true and at least one
   * non-overflow form is enabled. Listeners are notified only when the value flips.
   */
  private void updateEnabled() {
    boolean enable = true;
    if (enableExpression!=null)
      enable = NumberMath.toBoolean(enableExpression.eval());
    Enumeration forms = listForms();
    boolean hasEnabledForms = false;
    while (forms.hasMoreElements()) {
      FormNode form = (FormNode)forms.nextElement();
      if (form.isEnabled() && !form.isOverflowInstantiation()) {
        hasEnabledForms = true;
        break;
      }
    }
    enable = enable && hasEnabledForms;
    if (enabled!=enable) {
      enabled = enable;
      Object[] listeners = valueListeners.getListenerList();
      FormsEvent delayed = null;
      for (int i=listeners.length-2; i>=0; i-=2) {
        if (listeners[i]==FormsetListener.class) {
          if (delayed==null)
            delayed = new FormsEvent(this);
          ((FormsetListener)listeners[i+1]).enabledChanged(delayed);
        }
      }
    }
  }

  /** search for the first list-based form and returns the id built from
   *  its instance count:  */
  private String findDefaultInstance() {
    // Returns null when no form is list-based; the id uses the instance count, one past the last
    // existing index.
    ChildNodeEnumeration forms = listForms();
    while (forms.hasMoreElements()) {
      FormNode form = (FormNode)forms.nextElement();
      if (form.isListInstantiation())
        return form.getIndexedId(form.getInstanceCount());
    }
    return null;
  }

  /** find the form with the given Id; any part from the first "-" on is ignored.
   */
  public FormNode getForm(String formId) {
    // Only the part before the first "-" is used, so "abc-2" looks up "abc".
    if (formId==null)  // NPE protection
      return null;
    if (formId.indexOf("-")>=0) 
      formId = formId.substring(0,formId.indexOf("-"));
    return (FormNode)findValueContainer(formId);
  }

  /** get the number of instances of this formset, not counting overflow forms.
   */
  public int getInstanceCount() {
    // Overflow forms are skipped; every other form adds its own instance count.
    int instances=0;
    ChildNodeEnumeration forms = listForms();
    while (forms.hasMoreElements()) {
      FormNode form = (FormNode)forms.nextElement();
      if (!form.isOverflowInstantiation()) 
        instances+=form.getInstanceCount();
    }
    return instances;
  }

  /** get the form ID for the `i`th instance of this formset. The index is zero-based.
   *  Instances of list-based forms are interleaved, one sub-index at a time.
   *  Returns null if the index is out of range.
   */
  public String getFormIdAt(int index) {
    // First pass: firstPos is the first list form with a nonzero count, defaultCount is that
    // count, and lastPos is the last list form. Later list forms are assumed to share that count.
    int pos=0, firstPos = -1, lastPos = -1;
    int defaultCount=0;
    ChildNodeEnumeration forms = listForms();
    while (forms.hasMoreElements()) {
      FormNode form = (FormNode)forms.nextElement();
      if (form.isListInstantiation()) {
        if (firstPos==-1) {
          defaultCount = form.getInstanceCount();
          if (defaultCount>0)
            firstPos = pos;
        }
        if (defaultCount>0)
          lastPos = pos;
      }
      pos++;
    }
    pos = 0;
    int subIndex = 0;
    // Same query as listForms, so positions match the first pass.
    NodeList formList = element.getElementsByTagName("form");
    while (true) {
      if (index<0)
        return null;
      // Example: forms A, L1, L2 (list, 2 instances), B give the order A, L1#0, L2#0, L1#1, L2#1,
      // B; index 4 yields L2's sub-index 1.
      Element formElement = (Element)formList.item(pos);
      if (formElement==null)
        return null;
      FormNode form = (FormNode)IFNodeFactory.getNode(formElement);
      if (form==null)
        return null;
      if (!form.isOverflowInstantiation()) {
        if (!form.isListInstantiation()) {
          // non-list form ... it has a single instance:
          if (index==0)
            return form.getIndexedId(0);
          index--;
        }
        else {
          if (defaultCount>0) {
            // instantiated list group:
            if (index==0)
              return form.getIndexedId(subIndex);
            index--;
          }
        }
      } 
      // move to the next position in the form list:
      if (pos==lastPos) {
        // we've just hit the last of (perhaps) multiple list forms:
        if (subIndex < (defaultCount-1)) {
          // expand to the next sub-index on the first list form:
          pos = firstPos;
          subIndex++;
        }
        else {
          // move to the next form:
          pos++;
        }
      }
      else {
        pos++;
      }
    }
  }

  /** given an ID for a form (alone or as part of an instance-ID),
   *  return the index (zero-based) of that instance in this formset.
   *  If the formID only represents one instance, then the value returned
   *  is the instance count up to the position of that form... if that
   *  instance is interspersed among a set of list-group instances,
   *  then the index of that position is returned.
   */
  public int getInstanceIndex(String formId) {
    // Inverse of getFormIdAt. With the layout A, L1, L2 (2 instances), B: L2 instance 1 gives
    // targetPos 2, so 2 + 1*2 = 4; B gives targetPos 3, so 3 + 2*(2-1) = 5.
    int instance = FormNode.parseIndex(formId);
    FormNode form = getForm(formId);
    int pos=0, firstFormPos = -1;
    int instanceFormCount=0;
    int instances = 0;
    int targetPos=-1;
    int overflowCount=0;
    ChildNodeEnumeration forms = listForms();
    while (forms.hasMoreElements()) {
      FormNode nextForm = (FormNode)forms.nextElement();
      if (nextForm.isListInstantiation()) {
        if (firstFormPos==-1) {
          instances = nextForm.getInstanceCount();
          if (instances>0)
            firstFormPos = pos;
        }
        if (instances>0) 
          instanceFormCount++;
      }
      else if (targetPos==-1) {
        // Only non-list overflow forms that come before the target are counted, since overflow
        // forms take no index.
        if (nextForm.isOverflowInstantiation())
          overflowCount++;
      }
      if (nextForm==form)
        targetPos = pos;
      pos++;
    }
    // With no instantiated list group, or when the target precedes it, the index is the position
    // less any overflow forms ahead of it.
    if (instanceFormCount==0 || targetPos<firstFormPos)
      return (targetPos-overflowCount);
    // Inside the group, each sub-index advances by the number of list forms.
    if (targetPos < firstFormPos+instanceFormCount)
      return (targetPos-overflowCount + instance*instanceFormCount);
    // the form follows all list-group instances:
    return targetPos-overflowCount+instanceFormCount*(instances-1);
  }

  private ChildNodeEnumeration listForms() {
    NodeList formList = element.getElementsByTagName("form");
    return new ChildNodeEnumeration(formList);
  }

  public DocumentRegistry getFormsetData() {
    // Assumes the model is a FormDocument; any other model throws ClassCastException.
    return ((FormDocument)getModel()).getSettings();
  }

  /** get the default title (without context) for the `i`th instance of this formset.
   */
  public String getInstanceTitle(int index) {
    // figure out which form that index should reference:
    String formId = getFormIdAt(index);
    FormNode form = (FormNode)getForm(formId);
    // get title of form:
    String title = form.getAttr("title");
    // A negative index means a plain form id, not an instance id.
    int instance = FormNode.parseIndex(formId);
    if (instance>=0) {
      String offsetStr = form.getAttr("title-offset");
      // title-offset defaults to 1, so instance 0 is shown as 1; for example, "Schedule" at
      // instance 2 becomes "Schedule (3)".
      int offset = 1;
      if (offsetStr.length()>0)
        offset = Integer.parseInt(offsetStr);
      if (title.length()>0) 
        title = title + " (" + (instance+offset) +")";
      else 
        title = FormsBundle.getText("forminstance.defaultname")+(instance+offset);
     }
    else if (title.length()==0)
      title = FormsBundle.getText("formpage.defaultname")+(index+1);
    return title;
  }

  public boolean isFormEnabledAt(int index) {
    // figure out which form that index should reference:
    String formId = getFormIdAt(index);
    FormNode form = (FormNode)getForm(formId);
    if (form!=null) 
      return form.isEnabled();
    return false;
  }

  /** return the instance ID at the given index, or the default list
   *  instance if that index does not belong to a list-based form.
   */
  public String getInstanceIdAt(int index) {
    String id = getFormIdAt(index);
    if (id==null) 
      return findDefaultInstance();
    // For a non-list form, the next free list instance is returned instead of the form's own id.
    if (!getForm(id).isListInstantiation())
      return findDefaultInstance();
    return id;
  }

  /** does this formset contain a list instantiation group? If not then
   *  it will not support having "cloned" instances.  */
  public boolean hasInstances() {
    ChildNodeEnumeration forms = listForms();
    while (forms.hasMoreElements()) {
      FormNode form = (FormNode)forms.nextElement();
      if (form.isListInstantiation())
        return true;
    }
    return false;
  }

  /** return the index number of the named form id.  */
  public int getFormIndex(String id) {
    String baseId = FormNode.getBaseId(id);
    NodeList forms = element.getElementsByTagName("form");
    int i=0;
    while(true) {
      // This local element shadows the field; the returned position counts all descendant form
      // elements.
      Element element = (Element)forms.item(i);
      if (element==null)
        return -1;
      if (element.getAttribute("id").equals(baseId)) 
        return i;
      i++;
    }
  }

  public void onInstanceCreated(InstanceEvent evt) {
    if (eventState!=EVENT_CREATE)
      throw new IllegalArgumentException("Illegal instance creation");
    // Converts the form-local instance into a formset-wide index on the open event; this is valid
    // only while a create event is open.
    int index = getInstanceIndex(((FormNode)evt.getSource()).getIndexedId(evt.getIndex()));
    pendingEvent.setInstanceIndex(index);
  }

  public boolean hasInstanceAt(int offset) {
    String id = getFormIdAt(offset);
    if (id==null)
      return false;
    // parseIndex on a plain id is passed through as-is to isInstanceActive.
    return getForm(id).isInstanceActive(FormNode.parseIndex(id));
  }

  public void onInstanceRemoved(InstanceEvent evt) {
    if (eventState!=EVENT_REMOVE)
      throw new IllegalArgumentException("Illegal instance removing");
    int index = getInstanceIndex(((FormNode)evt.getSource()).getIndexedId(evt.getIndex()));
    pendingEvent.setInstanceIndex(index);
  }

  /**
   * Slaves are walked from last to first in document order.
   */
  private void updateMasterInstances(String masterId, int index) {
      NodeList formList = element.getElementsByTagName("form");
      // walk the forms in reverse document order:
      for (int i=formList.getLength()-1; i>=0; i--) {
          FormNode nextForm = (FormNode)IFNodeFactory.getNode((Element)formList.item(i));
          if (masterId.equals(nextForm.getAttr("master"))) 
              nextForm.removeInstance(index);
      }
  }
  
  /** remove the instance with the given Id, if valid. */
  public void removeInstance(String id) {
    // remove the instance from the master form and all of its slave forms:
    FormNode form = getForm(id);
    // Ids without an instance index are ignored. Slaves lose the instance before the master does.
    int index = FormNode.parseIndex(id);
    if (index>=0) {
      String masterId = form.getAttr("master");
      if (masterId.length()>0) 
        form = getForm(masterId);
      else 
          masterId = form.getId();
      try {
          // Opened first because onInstanceRemoved throws unless eventState is EVENT_REMOVE.
          beginEvent(EVENT_REMOVE);
          updateMasterInstances(masterId, index);
          form.removeInstance(index);
      }
      finally {
        finishEvent();
      }
    }
  }

  public void removeFormsetListener(FormsetListener listener) {
    valueListeners.remove(FormsetListener.class, listener);
  }

  private void beginEvent(int type) {
    if (eventState!=EVENT_NONE)
      throw new IllegalArgumentException("Nested event creation in FormSetNode");
    eventState = type;
    pendingEvent = new FormsEvent(this);
  }

  public void loadFromDOM() {
    super.loadFromDOM();
    // Guards against registering listeners a second time when the DOM is reloaded.
    if (!initialized) {
      initialized = true;
      if (hasAttr("enable")) {
        enableExpression = new ExpressionParser(getModel(),this).parse(getAttr("enable"));
        enableExpression.addModelListener(this);  
      }
      ChildNodeEnumeration forms = listForms();
      while (forms.hasMoreElements()) {
        FormNode form = (FormNode)forms.nextElement();
        // Only list and conditionally displayed forms can change instances or enablement, so only
        // they are observed.
        if (form.isListInstantiation()||form.hasDisplayCondition()) {
          form.addFormListener((FormListener)this);
          form.addInstanceListener(this);
        }
      }
      // Enablement is not computed here; the first isEnabled call computes it.
      enabledStale = true; // will cause update of enabled on next access
    }
  }

  public boolean isEnabled() {
    if (enabledStale) { 
      updateEnabled();
      enabledStale = false;
    }
    return enabled;
  }

  public void onModelChanged(DomModelHandle handle) {
    // Only the enable expression is handled here; all other handles go to the base class.
    if (handle==enableExpression)
      updateEnabled();
    else 
      super.onModelChanged(handle);
  }

  // ------  node visitor callbacks:

  public void beginVisit(NodeVisitor visitor) {
    // Both begin and end make the same visit(FormsetNode) call, so a visitor sees the formset
    // twice.
    if (visitor instanceof FormVisitor)
      ((FormVisitor)visitor).visit(this);
  }

  public void endVisit(NodeVisitor visitor) {
    if (visitor instanceof FormVisitor)
      ((FormVisitor)visitor).visit(this);          
  }

  public boolean mayVisitChildren() {
    return true;
  }

}
