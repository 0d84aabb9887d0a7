/*
 * Model node for a formset element, which reads its forms from the FormNode user objects of its
 * descendant "form" elements. It maps between form ids and flat page indices. Ordinary forms take
 * one page each, overflow forms take none, and the block of list forms is repeated once per
 * instance of the first list form that has instances. Instance creation and removal for a master
 * form and the forms naming it as "master" run between beginEvent and endEvent. During that time
 * onInstanceCreated and onInstanceRemoved add page indices to a shared PageEvent, and that event
 * then goes to the FormsetListeners. init parses the "enable" expression and subscribes to list
 * and mandatory forms. isEditable computes the enabled state lazily on its first call after init.
 */
package com.calbetra.forms.model;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.NodeVisitor;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.event.FormsetListener;
import com.calbetra.forms.event.PageEvent;
import com.calbetra.model.IndexedEvent;
import com.calbetra.model.InstanceListener;
import com.calbetra.model.ModelListener;
import com.calbetra.resource.FormsMessages;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FormsetNode extends DomNode implements FormNodeConstants,
        FormListener, InstanceListener {
    public static final String FORMSET_TAG = "formset";

    // Event states.
    protected static final int STATE_NONE = 0;

    protected static final int STATE_CREATING = 1;

    protected static final int STATE_REMOVING = 2;

    // event collecting the pages affected by the current operation
    protected PageEvent event = null;

    // current event state
    protected int state = STATE_NONE;

    // expression of the enable attribute
    private IFExpression enabledExpression = null;

    // current enabled state
    private boolean enabled = true;

    // true if the enabled state must be recomputed
    private boolean enabledPending = false;

    // true once init() has run
    private boolean initialized = false;

    public FormsetNode(Element element) {
        super(element);
    }

    /**
     * Adds an instance to the master group of formName. If that form names a master, the master
     * form is used; otherwise the form's own instance name serves as the master key. If the
     * master's createInstance does not return -1, every form whose "master" attribute equals that
     * key also gets an instance. Then the master is committed first, and after it the
     * subordinates. The model's subordinate flag and the STATE_CREATING event are reset in finally
     * even when a step throws.
     */
    public void applyToMasterGroup(String formName) {
        FormNode form = getForm(formName);
        String master = form.getAttribute("master");
        if (master.length() > 0) {
            form = getForm(master);
        } else {
            master = form.getInstanceName();
        }
        try {
            beginEvent(STATE_CREATING);
            ((XmlDocumentModel) getModel()).setSubordinate(true);
            if (form.createInstance(null) != -1) {
                NodeList list = element
                        .getElementsByTagName("form");
                FormSet formSet = getDataModel();
                String instanceNamer = null;
                if (formSet != null) {
                    // The instance namer comes from the configuration and may be null, in which
                    // case subordinates get null just like the master.
                    instanceNamer = formSet.getInstanceNamer(this);
                }

                // Create all nodes
                for (ElementChildEnumeration enum2 = new ElementChildEnumeration(
                        list); enum2.hasMoreElements();) {
                    FormNode node = (FormNode) enum2.nextElement();
                    if (master.equals(node.getAttribute("master"))) {
                        node.createInstance(instanceNamer);
                    }
                }

                // Commit all nodes
                form.commitInstance();
                for (ElementChildEnumeration enum3 = new ElementChildEnumeration(
                        list); enum3.hasMoreElements();) {
                    FormNode node = (FormNode) enum3.nextElement();
                    if (master.equals(node.getAttribute("master"))) {
                        node.commitInstance();
                    }
                }
            }
        } finally {
            ((XmlDocumentModel) getModel()).setSubordinate(false);
            endEvent();
        }
    }

    public void addFormsetListener(FormsetListener l) {
        valueListeners.add(FormsetListener.class, l);
    }

    /**
     * Scans only the direct children of the formset element and matches on the "id" attribute, not
     * the tag name.
     */
    private Element findChildElement(String name) {
        NodeListEnumeration e = new NodeListEnumeration(element.getChildNodes());
        while (e.hasMoreElements()) {
            Element elem = (Element) e.nextElement();
            if (name.equals(elem.getAttribute("id"))) {
                return elem;
            }
        }

        return null;
    }

    /**
     * Resolves a field id of the form "<formId>_<rest>". The part before the first underscore
     * picks a child form, and the whole name is then looked up among that form's direct children.
     * For example "f1_total" finds child "f1" and then returns the user object of its child with
     * id "f1_total". If no child has that prefix as its id, the prefix is read as an instance id
     * instead. Its index and base id find the FormNode, and the search runs over that instance's
     * element. A name without an underscore, a negative index, a missing element or any exception
     * on this path yields null.
     */
    public IFAbstractNode getNode(String name) {

        int underscore = name.indexOf('_');
        if (underscore == -1) {
            return null;
        }
        String childFormName = name.substring(0, underscore);
        Element child = findChildElement(childFormName);
        if (child != null) {
            return findNodeInChildren(child, name);
        } else {
            // attempt to resolve the instance
            int instance;
            try {
                instance = FormNode.parseInstanceIndex(childFormName);
                if (instance < 0) {
                    return null;
                }
                child = findChildElement(FormNode.getBaseId(childFormName));
                if (child == null) {
                    return null;
                }
                Object parent = IFNodeFactory.getUserObject2(child);
                child = ((FormNode) parent).getInstanceElement(instance);
                if (child == null) {
                    return null;
                }
                return findNodeInChildren(child, name);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Returns the user object of the first direct child whose "id" equals name, or null; the elem
     * parameter is reused as the loop variable.
     */
    private IFAbstractNode findNodeInChildren(Element elem, String name) {
        NodeListEnumeration e = new NodeListEnumeration(elem.getChildNodes());
        while (e.hasMoreElements()) {
            elem = (Element) e.nextElement();
            if (name.equals(elem.getAttribute("id"))) {
                return (IFAbstractNode) IFNodeFactory.getUserObject2(elem);
            }
        }

        return null;
    }

    /**
     * Fires the notification that matches the current state with the collected event. The finally
     * block clears the event and the state even when a listener throws, so a later beginEvent does
     * not report a nested event.
     */
    private void endEvent() {
        if (state == STATE_NONE) {
            throw new IllegalArgumentException(
                    "Event finish without creation in FormSetNode");
        }
        try {
            switch (state) {
                case STATE_CREATING:
                    fireCreated();
                    break;
                case STATE_REMOVING:
                    fireRemoved();
                    break;
            }
        } finally {
            event = null;
            state = STATE_NONE;
        }
    }

    /*
     * Notifies the formset listeners of the pages created by the current
     * event.
     */
    private void fireCreated() {
        if (event == null) {
            return;
        }
        Object[] listeners = valueListeners.getListenerList();
        if (listeners.length > 1) {
            // The listener list holds class and listener pairs, so even slots are keys and i + 1
            // is the listener; the walk runs from the last pair to the first.
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == FormsetListener.class) {
                    ((FormsetListener) listeners[i + 1])
                            .formsetOpened(event);
                }
            }
        }
    }

    private void fireRemoved() {
        Object[] listeners = valueListeners.getListenerList();
        if (listeners.length > 1) {
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == FormsetListener.class) {
                    ((FormsetListener) listeners[i + 1])
                            .formsetClosed(event);
                }
            }
        }
    }

    /*
     * Notifies the formset listeners that the pages of the instance with the
     * given index have changed.
     */
    protected void fireInstancesChanged(int index) {
        // The instance's pages form one block of getFormCount() pages. For index 2 with 3 forms
        // the range is startIndex 6 to 9. The PageEvent is built only once a FormsetListener is
        // found and is then shared by every listener.
        PageEvent event = null;
        Object[] listeners = valueListeners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == FormsetListener.class) {
                if (event == null) {
                    event = new PageEvent(this);
                    int formCount = getFormCount();
                    int startIndex = index * formCount;
                    event.addPageRange(startIndex, startIndex + formCount);
                }
                ((FormsetListener) listeners[i + 1]).formsetChanged(event);
            }
        }

    }

    /*
     * Forwards the page of the form that sent the event to the formset
     * listeners and refreshes the enabled state.
     */
    public void onFormEvent(FormEvent event) {
        // Reports the page of the form that raised the event through formsetSaved.
        // getInstanceIndex3 turns the source form's instance name into that page. Then the enabled
        // state is recomputed, since a saved form can change the enable expression or which forms
        // are editable.
        Object[] listeners = valueListeners.getListenerList();
        PageEvent event2 = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == FormsetListener.class) {
                if (event2 == null) {
                    event2 = new PageEvent(this);
                    event2.addPage(getInstanceIndex3(((FormNode) event
                              .getSource()).getInstanceName()));
                }
                ((FormsetListener) listeners[i + 1]).formsetSaved(event2);
            }
        }
        updateEnabledState();
    }

    /**
     * The formset is enabled when its enable expression, if any, is true and at least one
     * non-overflow form is editable. Listeners hear only about a change: each change, in either
     * direction, reaches them through formsetRemoved with a PageEvent to which no pages are added.
     */
    private void updateEnabledState() {
        boolean state = true;
        if (enabledExpression != null) {
            state = NumberMath.isTrue(enabledExpression
                    .eval());
        }

        // Is there any one thing to edit in this Formset? //
        boolean anyVisible = false;
        for (Enumeration formElements = getFormElements(); formElements
                .hasMoreElements();) {
            FormNode form = (FormNode) formElements.nextElement();
            if (form.isEditable() && !form.isOverflowInstantiation()) {
                anyVisible = true;
                break;
            }
        }
        state &= anyVisible;

        if (enabled != state) {
            enabled = state;
            Object[] listeners = valueListeners.getListenerList();
            PageEvent event = null;
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == FormsetListener.class) {
                    if (event == null) {
                        event = new PageEvent(this);
                    }
                    ((FormsetListener) listeners[i + 1])
                            .formsetRemoved(event);
                }
            }
        }
    }

    /**
     * Uses the first list-instantiation form and returns the id getFormId gives for the index
     * equal to its current instance count; null when the formset has no list form.
     */
    private String getFirstInstanceName() {
        for (ElementChildEnumeration formElements = getFormElements(); formElements
                .hasMoreElements();) {
            FormNode form = (FormNode) formElements.nextElement();
            if (form.isListInstantiation()) {
                return form.getFormId(form.getInstanceCount());
            }
        }

        return null;
    }

    /**
     * Drops everything from the first "-" before the component lookup, so "income-2" is looked up
     * as "income"; a null name returns null.
     */
    public FormNode getForm(String formName) {
        if (formName != null) {
            if (formName.indexOf("-") >= 0) {
                formName = formName.substring(0, formName.indexOf("-"));
            }
            return (FormNode) findComponent(formName);
        }
        return null;
    }

    /**
     * Sums instance counts over every form except overflow ones.
     */
    public int getTotalInstanceCount() {
        int count = 0;
        for (ElementChildEnumeration formElements = getFormElements(); formElements
                .hasMoreElements();) {
            FormNode form = (FormNode) formElements.nextElement();
            if (!form.isOverflowInstantiation()) {
                count += form.getInstanceCount();
            }
        }
        return count;
    }

    /**
     * Counts every descendant "form" element, overflow and list forms included, so it can differ
     * from the number of pages.
     */
    public int getFormCount() {
        NodeList list = element.getElementsByTagName("form");
        return list.getLength();
    }

    /**
     * Maps a page index to a form id. The first pass finds the position range
     * firstIndex..lastIndex of list forms and the instance count of the first list form that has
     * instances. The second pass walks the forms, skipping overflow forms and, when that count is
     * 0, list forms, while counting n down. On reaching lastIndex it jumps back to firstIndex
     * until every instance has been walked. For forms A, B(list), C(list), D with 2 instances the
     * pages are A, B-0, C-0, B-1, C-1, D, so n = 3 gives B's id for instance 1. An index past the
     * end gives null.
     */
    public String getFormNameAt(int n) {
        int n1 = 0;
        int lastIndex = -1;
        int firstIndex = -1;
        int instanceCount = 0;
        for (ElementChildEnumeration enum1 = getFormElements(); enum1
                .hasMoreElements();) {
            FormNode form = (FormNode) enum1.nextElement();

            if (form.isListInstantiation()) {
                if (firstIndex == -1) {
                    instanceCount = form.getInstanceCount();
                    if (instanceCount > 0) {
                        firstIndex = n1;
                    }
                }
                if (instanceCount > 0) {
                    lastIndex = n1;
                }
            }
            n1++;
        }

        int i = 0;
        int j = 0;
        NodeList list = element.getElementsByTagName("form");
        while (n >= 0) {
            Element elem = (Element) list.item(i);
            if (elem == null) {
                return null;
            }
            FormNode form = (FormNode) IFNodeFactory.getUserObject2(elem);
            if (form == null) {
                return null;
            }
            if (!form.isOverflowInstantiation()) {
                if (!form.isListInstantiation()) {
                    if (n == 0) {
                        return form.getFormId(0);
                    }
                    n--;
                } else if (instanceCount > 0) {
                    if (n == 0) {
                        return form.getFormId(j);
                    }
                    n--;
                }
            }

            // after the last list form, repeat the list forms for each instance
            if (i == lastIndex) {
                if (j < instanceCount - 1) {
                    j++;
                    i = firstIndex;
                } else {
                    i++;
                }
            } else {
                i++;
            }

        }
        return null;
    }

    /**
     * Inverse of getFormNameAt. Example with A, B(list), C(list), D and 2 instances:
     * firstMaintIndex 1, instanceCount 2 (list forms per block), numInstances 2. C with instance 1
     * has formIndex 2, giving 2 + 1 * 2 = 4. D has formIndex 3, which is at or after 1 + 2, giving
     * 3 + 2 * (2 - 1) = 5. subbIndex subtracts overflow non-list forms met before the target form
     * is found.
     */
    public int getInstanceIndex3(String instanceName) {
        // Returns the PageIndex of the formId passed in. //
        int j1 = FormNode.parseInstanceIndex(instanceName);
        FormNode form = getForm(instanceName);

        // Begin code for calculating the PageIndex using loop below. //
        int currentIndex = 0;
        int firstMaintIndex = -1;
        int numInstances = 0;
        int instanceCount = 0;
        int formIndex = -1; // Where the form is located in the formset
        int subbIndex = 0;
        // This will loop through all the forms in the submission. //
        for (ElementChildEnumeration enum1 = getFormElements(); enum1
                .hasMoreElements();) {
            FormNode form2 = (FormNode) enum1.nextElement();
            if (form2.isListInstantiation()) {
                if (firstMaintIndex == -1) {
                    numInstances = form2.getInstanceCount();
                    if (numInstances > 0) {
                        firstMaintIndex = currentIndex;
                    }
                }
                if (numInstances > 0) {
                    instanceCount += 1;
                }
            } else {
                // Subordination Check.
                if (formIndex == -1) {
                    if (form2.isOverflowInstantiation()) {
                        subbIndex++;
                    }
                }
            }

            // Determines $formIndex, if not already done so. //
            if (form2 == form) {
                formIndex = currentIndex;
            }
            currentIndex++;
        }

        // No list forms with instances, or a form ahead of the block, keeps its plain position
        // less the overflow forms before it.
        if (instanceCount == 0 || formIndex < firstMaintIndex) {
            // All forms before the first list form.
            return formIndex - subbIndex;
        } else if (formIndex - subbIndex >= firstMaintIndex + instanceCount) {
            // The form comes after the list forms.
            return formIndex - subbIndex + instanceCount
                    * (numInstances - 1);
        }

        // Offset by the instance index stored in the form name //
        return formIndex - subbIndex + j1
                * instanceCount;
    }

    private ElementChildEnumeration getFormElements() {
        NodeList list = element.getElementsByTagName("form");
        return new ElementChildEnumeration(list);
    }

    public FormSet getDataModel() {
        return ((FormsDocument) getModel()).getConfig();
    }

    /**
     * For an instance id the title gets the instance number added, using title-offset with a
     * default of 1. A title "Schedule" at index 2 becomes "Schedule (3)", and an empty title
     * becomes the forminstance.defaultname message followed by 3. Without an instance index, an
     * empty title becomes formpage.defaultname followed by pageIndex + 1. A non-numeric
     * title-offset makes Integer.parseInt throw.
     */
    public String getFormTitle(int pageIndex) {
        String formName = getFormNameAt(pageIndex);
        FormNode form = getForm(formName);
        String title = form.getAttribute("title");
        int index = FormNode.parseInstanceIndex(formName);
        if (index >= 0) {
            String offsetStr = form.getAttribute("title-offset");
            int offset = 1;
            if (offsetStr.length() > 0) {
                offset = Integer.parseInt(offsetStr);
            }
            if (title.length() > 0) {
                title += " (" + (index + offset) + ")";
            } else {
                title = FormsMessages.getString("forminstance.defaultname")
                        + (index + offset);
            }
        } else if (title.length() == 0) {
            title = FormsMessages.getString("formpage.defaultname")
                    + (pageIndex + 1);
        }
        return title;
    }

    /**
     * A page index with no form, where getFormNameAt gives null and getForm returns null for it,
     * reports false.
     */
    public boolean isFormEnabledAt(int pageIndex) {
        String formName = getFormNameAt(pageIndex);
        FormNode form = getForm(formName);
        if (form != null) {
            return form.isEditable();
        }
        return false;
    }

    /**
     * Returns the page's id only when it is a list-instantiation form; any other page, or a page
     * past the end, falls back to getFirstInstanceName.
     */
    public String getInstanceNameAt(int i) {
        String s = getFormNameAt(i);
        if (s == null) {
            return getFirstInstanceName();
        }
        if (!getForm(s).isListInstantiation()) {
            return getFirstInstanceName();
        }
        return s;
    }

    /**
     * A formset is printed unless it is marked print="no" (as FormSet.getPrintableForms reads it
     * without a configuration document).
     */
    public boolean isPrintable() {
        return !"no".equals(getAttribute("print"));
    }

    /**
     * True if any form uses list instantiation, whether or not it currently has instances.
     */
    public boolean hasActiveForm() {
        for (ElementChildEnumeration formElements = getFormElements(); formElements
                .hasMoreElements();) {
            FormNode form = (FormNode) formElements.nextElement();
            if (form.isListInstantiation()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasRepeatableForm() {
        for (ElementChildEnumeration formElements = getFormElements(); formElements
                .hasMoreElements();) {
            FormNode form = (FormNode) formElements.nextElement();
            if (form.isMultiInstance()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the position of the form among all descendant "form" elements after reducing the
     * name with getBaseId, or -1; the loop ends when item returns null past the end.
     */
    public int indexOfForm(String formName) {
        formName = FormNode.getBaseId(formName);
        NodeList list = element.getElementsByTagName("form");
        for (int i = 0;; i++) {
            Element elem = (Element) list.item(i);
            if (elem == null) {
                return -1;
            }
            if (elem.getAttribute("id").equals(formName)) {
                return i;
            }
        }
    }

    /**
     * Valid only while applyToMasterGroup holds STATE_CREATING; each created instance adds its
     * page index to the pending event, which endEvent hands to formsetOpened.
     */
    public void onInstanceCreated(IndexedEvent event) {
        if (state != STATE_CREATING) {
            throw new IllegalArgumentException("Illegal instance creation");
        }
        FormNode form = (FormNode) event.getSource();
        int index = getInstanceIndex3(form.getFormId(event
                .getIndex()));
        this.event.addPage(index);
    }

    /**
     * False for a page past the end; otherwise canRemoveInstance on the page's form decides for
     * the instance index parsed from the id.
     */
    public boolean canRemoveFormAt(int pageIndex) {
        String formId = getFormNameAt(pageIndex);
        if (formId == null) {
            return false;
        }
        FormNode form = getForm(formId);
        return form.canRemoveInstance(FormNode
                .parseInstanceIndex(formId));
    }

    public void onInstanceRemoved(IndexedEvent event) {
        if (state != STATE_REMOVING) {
            throw new IllegalArgumentException("Illegal instance removing");
        }
        FormNode form = (FormNode) event.getSource();
        int index = getInstanceIndex3(form.getFormId(event.getIndex()));
        this.event.addPage(index);
    }

    /**
     * Removes instance index from every form whose "master" attribute equals master, walking the
     * "form" elements from last to first.
     */
    private void updateMasterInstanceCount(String master, int index) {
        NodeList list = element.getElementsByTagName("form");
        for (int i = list.getLength() - 1; i >= 0; i--) {
            FormNode form = (FormNode) IFNodeFactory
                    .getUserObject2((Element) list.item(i));
            if (master.equals(form.getAttribute("master"))) {
                form.removeInstance(index);
            }
        }
    }

    /**
     * Acts only on ids carrying an instance index of 0 or more. It resolves the master as
     * applyToMasterGroup does and removes the instance from the subordinates first, then from the
     * master. Both steps run inside STATE_REMOVING, so the pages that onInstanceRemoved collects
     * reach formsetClosed.
     */
    public void removeInstance(String formName) {
        FormNode form = getForm(formName);
        int index = FormNode.parseInstanceIndex(formName);
        if (index >= 0) {
            String master = form.getAttribute("master");
            if (master.length() > 0) {
                form = getForm(master);
            } else {
                master = form.getInstanceName();
            }
            try {
                beginEvent(FormsetNode.STATE_REMOVING);
                updateMasterInstanceCount(master, index);
                form.removeInstance(index);
            } finally {
                endEvent();
            }
        }
    }

    /**
     * Returns false only for an instance id whose form names a master; plain ids and forms without
     * a master attribute count as master forms.
     */
    public boolean isMasterForm(String formName) {
        FormNode form = getForm(formName);
        if (FormNode.parseInstanceIndex(formName) >= 0) {
            if (form.getAttribute("master").length() > 0) {
                return false;
            }
        }
        return true;
    }

    public void removeFormsetListener(FormsetListener l) {
        valueListeners.remove(FormsetListener.class, l);
    }

    /**
     * Allows one event at a time: it throws if another creation or removal has not yet reached
     * endEvent, and otherwise starts an empty PageEvent for the callbacks to fill.
     */
    private void beginEvent(int newState) {
        if (state != STATE_NONE) {
            throw new IllegalArgumentException(
                    "Nested event creation in FormSetNode");
        }
        state = newState;
        event = new PageEvent(this);
    }

    @Override
    public void init() {
        super.init();
        if (!initialized) {
            initialized = true;
            if (hasAttribute("enable")) {
                // The "enable" attribute is parsed against this node's model, with this node
                // passed to the parser as well, and the expression is then told of this node
                // through onModelChanged.
                enabledExpression = new ExpressionParser(getModel(),
                                                         this).parse(
                        getAttribute("enable"));
                enabledExpression.onModelChanged(this);
            }

            // Now let's loop through the children looking for form & formset;
            // if they're not list and not mandatory, then they can't be any
            // dependence for the formset to be enabled or not
            for (ElementChildEnumeration forms = getFormElements(); forms
                    .hasMoreElements();) {
                FormNode form = (FormNode) forms.nextElement();
                if (!form.isListInstantiation() && !form.isMandatoryInstance()) {
                    continue;
                }
                form.addFormListener(this);
                form.addInstanceListener(this);
            }
            enabledPending = true;
        }
    }

    @Override
    public boolean isEditable() {
        // Computes the enabled state on the first call after init; later changes arrive through
        // onFormEvent and addModelListener2.
        if (enabledPending) {
            updateEnabledState();
            enabledPending = false;
        }
        return enabled;
    }

    public boolean isFormsetEnabled() {
        return isEditable();
    }

    /**
     * The formset's id is its id attribute, as the templates' formset elements give it; the tag
     * name is the same for every formset.
     */
    @Override
    public String getId() {
        return getInstanceName();
    }

    public String getFormId() {
        return getId();
    }

    @Override
    public void addModelListener2(ModelListener n) {
        // When the enable expression registers itself, it is not added as a listener; instead the
        // enabled state is recomputed at that point.
        if (n == enabledExpression) {
            updateEnabledState();
        } else {
            super.addModelListener2(n);
        }
    }

    @Override
    public void beginVisit(NodeVisitor visitor) {
        // Only a FormsetVisitor receives a callback; any other NodeVisitor passes through this
        // node without one.
        if (visitor instanceof FormsetVisitor) {
            ((FormsetVisitor) visitor).visitFormset(this);
        }
    }

    @Override
    public void endVisit(NodeVisitor visitor) {
        if (visitor instanceof FormsetVisitor) {
            ((FormsetVisitor) visitor).endVisitFormset(this);
        }
    }

    @Override
    public boolean mayVisitChildren() {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[id=" + getInstanceName() + "]";
    }
}
