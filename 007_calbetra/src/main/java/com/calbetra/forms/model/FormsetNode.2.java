package com.calbetra.forms.model;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.NodeVisitor;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.forms.event.FormsetEvent;
import com.calbetra.forms.event.FormsetListener;
import com.calbetra.model.ChangeSource;
import com.calbetra.model.InstanceEvent;
import com.calbetra.model.InstanceListener;
import com.calbetra.resources.Messages;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A formset node holds the forms of a document; it adds and removes instances across master and
 * replicated forms and reports each change to FormsetListeners as a single event.
 */
public class FormsetNode
    extends com.calbetra.dom.XmlNode
    implements FormContainer, FormListener, InstanceListener
{

	public static final String FORMSET_TAG = "formset";
	
    protected com.calbetra.forms.event.FormsetEvent currentEvent = null;

	protected static final int STATE_NONE = 0;
	protected static final int STATE_CREATE = 1;
	protected static final int STATE_REMOVE = 2;
    
    /**
     * Only one event may be open at a time. beginEvent moves this from STATE_NONE to a type, and
     * finishEvent always sets it back, even when an exception is thrown.
     */
    protected int eventState = STATE_NONE;
    private com.calbetra.dom.expressions.IFExpression enableExpression = null;
    
    private boolean enabled = true;
    /**
     * Set by loadFromDOM so that the first isEnabled call works out the enabled state once the
     * whole model is loaded.
     */
    private boolean loaded = false;	// newly loaded formset
    
    /**
     * Creates a new formset node from the XML element.
     */
    public FormsetNode(Element element)
    {
        super(element);
    }

	/**
	 * This is used to replicate all forms
	 * in a "master" form in the formset.
	 * @param formId formId of first form to replicate
	 */ 
	public void updateMasterForms(String formId)
	{
		// The formId may name a replica; in that case the instance is added through its master, so
		// every form sharing that master grows together.
		FormNode formNode = getForm(formId);
		String masterFormId = formNode.getAttribute("master");  
    	if ( masterFormId.length() > 0 )
    	{
    		formNode = getForm(masterFormId);
    	}
    	else
    	{
    		masterFormId = formNode.getId();
    	}
		try
		{
	    	// The create event is opened before any instance is added, because onInstanceCreated
	    	// throws unless eventState is STATE_CREATE.
	    	beginEvent(STATE_CREATE);
	    	
			// put the document in batch update mode while instances are added
			((com.calbetra.dom.DocumentModel)getModel()).setBatchUpdate(true);
			
			// A result of -1 means the master got no new instance, so the replicas are left alone
			// and the forms stay in step.
			int instanceIndex = formNode.addInstance();
			if ( instanceIndex != -1 )
			{
				// look for child forms who are replicas
				// of the formNode
				NodeList forms = element.getElementsByTagName("form");
				ChildNodeEnumeration formEnum =
					new ChildNodeEnumeration(forms);
				while ( formEnum.hasMoreElements() )
				{
					FormNode replicatedFormNode = (FormNode)formEnum.nextElement();
					if ( masterFormId.equals(replicatedFormNode.getAttribute("master")) )
					{
						// Every replica is given its instance before any commit, so all forms have
						// a matching instance by the time the commits run.
						replicatedFormNode.addInstance();
					}
					// (note) we don't select instances of copy forms
		        }

		        // now do the commit for the master form
		        formNode.commitInstance();
		        
		        // now commit all distributed forms
		        formEnum =
					new ChildNodeEnumeration(forms);
				while ( formEnum.hasMoreElements() )
				{
					FormNode replicatedFormNode = (FormNode)formEnum.nextElement();
					if ( masterFormId.equals(replicatedFormNode.getAttribute("master")) )
					{
						replicatedFormNode.commitInstance();
					}
				}
			}
		}
		finally
		{
			((com.calbetra.dom.DocumentModel)getModel()).setBatchUpdate(false);
			// This runs even when adding fails, so the next beginEvent does not throw a
			// nested-event error.
			finishEvent();
		}
	}

    /**
     * Add a listener to this form.
     */
    public void addFormsetListener(FormsetListener l)
    {
        listenerList.add(com.calbetra.forms.event.FormsetListener.class, l);
    }

    /**
     * Only direct children are checked, so an id in a nested element is not found here and null is
     * returned.
     */
    private Element findChildElement(String id)
    {
    	// the formId may not be found as a child form of this formset
    	Enumeration enum2 =
    		new ElementEnumeration(element.getChildNodes());
		while ( enum2.hasMoreElements() )
		{
    		Element e = (Element)enum2.nextElement();
    		String elementId = e.getAttribute("id");
    		if ( id.equals(elementId) )
    		{
    			return e;
    		}
		}
		return null;
    }
        
    /**
     * Finds a node with the given id among the children of a form
     * of this formset, or of a form instance.
     *
     * @param id the node id; the part before the first '_' names the form
     *
     * @return the node with the given id; null when not found
     */
    public IFAbstractNode findNode(String id)
    {
        // An id with no '_' has no form part, so null is returned at once; for example
        // "trade_amount" gives the form id "trade".
        int index = id.indexOf('_');
        if ( index == -1 ) return null;
        String formId = id.substring(0, index);
        
        Element formElement = findChildElement(formId);
        if ( formElement != null )
        {
        	return findNodeInElement(formElement,id);
        }
        
        // does not contain the instance
        try { // if it is an instance id
        	// Any parse or index failure is caught below and treated as not found.
        	int instanceIndex =
        		Integer.parseInt(formId.substring(formId.length()-2), 10);

            String instanceId = formId.substring(0, formId.length()-2);
        	
				formElement = findChildElement(instanceId);
			
	        	if ( formElement == null )
	        	{
	        		return null;
	        	}
	        	
	        	// The instance element is looked up through the FormNode, and a missing instance
	        	// gives null; instances are never created on lookup.
	        	FormNode formNode = (FormNode)IFNodeFactory.getNode(formElement);
	        	formElement = formNode.getInstanceElement(instanceIndex);
	        	
	        	if ( formElement == null )
	        	{
	        		// we don't support explicit retrieval of missing instances
	        		return null;
	        	}

        	return this.findNodeInElement(formElement,id);
	    }
	    catch(Exception e)
	    {
	    	// the formId portion of the id is not right.   
	        return null;
	    }
	}

    /**
     * Finds a child of the given element with the given id.
     *
     * @return the node with the given id; null when not found
     */
    private IFAbstractNode findNodeInElement(Element element, String id)
    {
    	
    	Enumeration enum2 =
    		new ElementEnumeration(element.getChildNodes());
		while ( enum2.hasMoreElements() )
		{
    		Element e = (Element)enum2.nextElement();
    		String elementId = e.getAttribute("id");
    		if ( id.equals(elementId) )
    		{
    			return IFNodeFactory.getNode(e);
    		}
		}
		return null;
    }


    /**
     * Finishes the current event and fires it to the listeners.
     */
    private void finishEvent()
    {
		// Finishing with no open event is a misuse and throws here, before any listener is
		// notified.
		if ( eventState == STATE_NONE )
		{
			throw new IllegalArgumentException("Event finish without creation in FormSetNode");
		}
    
		try
		{
	        switch (eventState)
	        {
	            case STATE_CREATE:
	                fireCreated();
	                break;
	            case STATE_REMOVE:
	                fireRemoved();
	                break;
	            case STATE_NONE: default:
	        }
        }
        finally
        {
            // The state is reset in finally so that a listener exception cannot leave the node
            // stuck in an open event.
            currentEvent = null;
            eventState = STATE_NONE;
        }
    }

    /**
     * Fires the instance created event.
     */
    private void fireCreated()
    {
        // There is no open event unless beginEvent ran first; with no event, nothing is fired.
        if ( currentEvent == null ) return;

        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // Process the listeners last to first, notifying those
        // that are interested in this event
        for ( int i = listeners.length-2; i>=0; i-=2 )
        {
            // The listener list holds pairs of class and listener, so the class sits at even
            // indices and the listener follows it.
            if ( listeners[i] == com.calbetra.forms.event.FormsetListener.class )
            {
                ((com.calbetra.forms.event.FormsetListener)listeners[i+1]).formsetCreated(currentEvent);
            }
        }
    }
    
    /**
     * Fires the instance removed event.
     */
    private void fireRemoved()
    {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // Process the listeners last to first, notifying those
        // that are interested in this event
        for ( int i = listeners.length-2; i>=0; i-=2 )
        {
            if ( listeners[i] == com.calbetra.forms.event.FormsetListener.class )
            {
                ((com.calbetra.forms.event.FormsetListener)listeners[i+1]).formsetRemoved(currentEvent);
            }
        }
    }

	/**
	 * Handle update of a child form's instances
	 */
	public void onInstanceChanged(com.calbetra.forms.model.FormsEvent e)
	{
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        FormsetEvent fe = null;
        
        // Process the listeners last to first, notifying those
        // that are interested in this event
        for ( int i = listeners.length-2; i>=0; i-=2 )
        {
            if ( listeners[i] == com.calbetra.forms.event.FormsetListener.class )
            {
            	// The event and its global index are built at most once, and only if some
            	// FormsetListener is registered.
            	if ( fe == null )
            	{
            		fe = new FormsetEvent(this);
            		FormNode fNode = (FormNode)e.getSource();
	            	int instanceIndex = getInstanceIndex2(fNode.getId());
		            fe.setInstanceIndex(instanceIndex);
            	}
                ((com.calbetra.forms.event.FormsetListener)listeners[i+1]).formsetChanged(
                	fe);
            }
        }
        
        // A change in a child form's instances can change whether any form is enabled, so the
        // enabled state is worked out again after notifying.
        updateEnabled();
	}
	
	/**
	 * Update enabled state, and notify formset listeners if necessary.
	 *
	 */
	private void updateEnabled()
	{
		boolean exprState;
        
        if (enableExpression != null)
        {
        	exprState = com.calbetra.data.ValueUtils.isTrue(enableExpression.eval());
        }
        else
        {
        	exprState = true;
        }

		// The formset counts as enabled only when at least one form is enabled and is not an
		// overflow form, and the enable expression, if there is one, is true.
		boolean formEnabled = false;
		Enumeration formEnum = getForms();
		while ( formEnum.hasMoreElements() )
		{
			FormNode f = (FormNode)formEnum.nextElement();
			if ( f.isEnabled() && !f.isOverflow() )
			{
				formEnabled = true;
				break;
			}
		}
		
		boolean isEnabled = exprState&&formEnabled;
		
		// Listeners are told only when the value really changes, not on every update.
		if ( enabled != isEnabled )
		{
			enabled = isEnabled;
		
			// Guaranteed to return a non-null array
			Object[] listeners = listenerList.getListenerList();
			FormsetEvent fe = null;
        
			// Process the listeners last to first, notifying those
			// that are interested in this event
			for ( int i = listeners.length-2; i>=0; i-=2 )
			{
				if ( listeners[i] == com.calbetra.forms.event.FormsetListener.class )
				{
					if ( fe == null )
					{
						fe = new FormsetEvent(this);
					}
					((com.calbetra.forms.event.FormsetListener)listeners[i+1]).formsetEnabledChanged(
						fe);
				}
			}
		}
	}
	
	/**
	 * Returns the id after the last instance of the first list form,
	 * or null if there is no list form.
	 */
	private String findDefaultInstance()
	{
		Enumeration formEnum = getForms();
		while ( formEnum.hasMoreElements() )
		{
			FormNode formNode = (FormNode)formEnum.nextElement();
			if ( formNode.isList2() )
			{
				int instanceCount = formNode.getInstanceCount();
				// The index equal to the count is one past the last instance, so the id refers to
				// the next instance to be created.
				return formNode.getIdForInstance(instanceCount);
			}
		}

		// no existing list forms
		return null;
	}
	
	/**
	 * Returns the form for an id, ignoring any instance suffix after "-".
	 * @param partialId The form id, possibly with an instance suffix
	 */
	public FormNode getForm(String partialId)
	{
		if ( partialId != null )
		{
			// The instance suffix starts at the first "-"; for example "trade-2" is looked up as
			// "trade".
			if ( partialId.indexOf("-") >= 0 )
			{
				partialId = partialId.substring(0,partialId.indexOf("-"));
			}
			return (FormNode)findValueContainer(partialId);
		}
		return null;
	}

	/**
	 * Overflow forms are left out of the count, in the same way as in getInstanceName and
	 * getInstanceIndex2.
	 */
	public int countInstances()
	{
		int count = 0;
		Enumeration forms = getForms();
		while ( forms.hasMoreElements() )
		{
			FormNode formNode = (FormNode)forms.nextElement();
			if ( !formNode.isOverflow() )
			{
				count += formNode.getInstanceCount();
			}
		}
		return count;
	}
	
	/**
	 * get the instance id from a global instance index
	 * 
	 * @param instanceIndex 0 the first instance
	 * @return the node id of the instance; null when not found
	 */
	public String getInstanceName(int instanceIndex)
	{
		// First pass: find the positions of the first and the last list form, in document order,
		// that belong to the repeating block.
		int formIndex = 0;
		int startRepeatWeight = -1;
		int endRepeatWeight = -1;
		int instanceCount = 0;
		Enumeration formEnum = getForms();
		while ( formEnum.hasMoreElements() )
		{
			FormNode fNode = (FormNode)formEnum.nextElement();
			if ( fNode.isList2() )
			{
                // Initialise for repeating group
                if ( startRepeatWeight == -1 )
                {
                    // The instance count of the first list form is used for the whole repeating
                    // block.
                    instanceCount = fNode.getInstanceCount();
                    if ( instanceCount > 0 )
                    {
                        startRepeatWeight = formIndex;
                    }
                }
                
                // Update weights
                if (instanceCount > 0)
                {
                    endRepeatWeight = formIndex;
                }
			}
			formIndex++;   
		}

        // walk the forms, repeating the list forms for each instance
        formIndex = 0;
        int formInstance = 0;
        NodeList forms = element.getElementsByTagName("form");        
        // Second pass: each visible page uses up one index. The list forms from startRepeatWeight
        // to endRepeatWeight are walked once per instance. For example, with forms A, L1, L2, B
        // and 2 instances, the order is A, L1-0, L2-0, L1-1, L2-1, B.
        while ( instanceIndex >= 0 )
		{
            Element formElement = (Element)forms.item(formIndex);
            if ( formElement == null )
            {
                return null;
            }
            FormNode formNode = (FormNode)IFNodeFactory.getNode(formElement);
            if ( formNode == null )
            {
                return null;
            }
            if ( !formNode.isOverflow() )
            {
                // it is not an overflow form
                if ( !formNode.isList2() )
                {
                    // it is not a list node
                    if ( instanceIndex == 0 )
                    {
                        return formNode.getIdForInstance(0);
                    }
                    // Go to next form
                    instanceIndex--;
                }
                else 
                {
	                // it is a list node
                    if ( instanceCount > 0 )
                    {
                        if ( instanceIndex == 0 )
                        {
                            return formNode.getIdForInstance(formInstance);
                        }
                        // Go to next form
                        instanceIndex--;
                    }
                } 
            }
            // After the last list form, the walk goes back to the first list form until every
            // instance has been visited.
            if ( formIndex == endRepeatWeight )
            {
                if ( formInstance < instanceCount-1 )
                {
                    // Simulate recursive processing of form list afresh
                    formInstance++;
                    formIndex = startRepeatWeight;
                    continue;
                }
                formIndex++;
            }
            else
            {
                formIndex++;
            }
		}
		return null;
	}

	/**
	 * Returns the global index of a form instance in the formset.
	 * @param instanceId The form instance id
	 */	
	public int getInstanceIndex2(String instanceId)
	{
		// This does the reverse of getInstanceName: a form position and an instance number are
		// mapped to a global page index.
		int instanceNumber = FormNode.parseInstanceIndex(instanceId);
		
		FormNode formNode = getForm(instanceId);
		int instanceIndex = 0;
		int beginRepeatingPos = -1;
		int instanceCount = 0;
		int repeatingForms = 0;
		int formsetInstanceNum = -1;
		int overflowFormCount = 0;
		Enumeration formEnum = getForms();
		while ( formEnum.hasMoreElements() )
		{
			FormNode formNode2 = (FormNode)formEnum.nextElement();
			
			if ( formNode2.isList2() )
			{
				if ( beginRepeatingPos == -1 )
				{
					instanceCount = formNode2.getInstanceCount();
					if ( instanceCount > 0 )
					{
						beginRepeatingPos = instanceIndex;
					}
				}
				if ( instanceCount > 0 )
					++repeatingForms;
			}
			else if ( formsetInstanceNum == -1
				&& formNode2.isOverflow() )
			{
				++overflowFormCount;
			}
			
			if ( formNode2 == formNode )
			{
				formsetInstanceNum = instanceIndex;
			}
			++instanceIndex;
		}
		
		if ( repeatingForms == 0
			|| formsetInstanceNum < beginRepeatingPos )
		{
			return (formsetInstanceNum-overflowFormCount);
		}
		else
		{
	        if ( formsetInstanceNum-overflowFormCount >= beginRepeatingPos + repeatingForms )
			{
				// A form after the repeating block is pushed back by the extra copies of the
				// block. For example, with 2 list forms and 3 instances it moves by 2*(3-1)=4.
				return (formsetInstanceNum-overflowFormCount)+(repeatingForms*(instanceCount-1));
			}
			else
			{
				// A list form inside the block moves by one full block for each earlier instance.
				return (formsetInstanceNum-overflowFormCount)+(instanceNumber*repeatingForms);
			}
			
		}
	}
	
	/**
	 * Return an iterator of form nodes.
	 */
	private ChildNodeEnumeration getForms()
	{
        NodeList forms = element.getElementsByTagName("form");        
		return new ChildNodeEnumeration(forms);
	}
	
	/**
	 * Return the required formset definition for this document
	 */
	public FieldResolver getFormsetDefinition()
	{
        FormsDocument doc = (FormsDocument)getModel();
        return doc.getConfig();
	}

	/**
	 * Get title for an instance in the formset
	 */
	public String getInstanceTitle(int instanceIndex)
	{
		String instanceName = getInstanceName(instanceIndex);
		FormNode formNode = getForm(instanceName);

		String title = formNode.getAttribute("title");
		int instance = FormNode.parseInstanceIndex(instanceName);
		
		if ( instance >= 0 )
		{
			int offset = 1;
			String titleOffset = formNode.getAttribute("title-offset");
			if ( titleOffset.length() > 0 )
			{
				// A title-offset that is not a number throws NumberFormatException to the caller.
				offset = Integer.parseInt(titleOffset);
			}
			if ( title.length() > 0 )
				title += " ("+(instance+offset)+")"; 
			else
				title = Messages.get("forminstance.defaultname")+(instance+offset);
		}
		else if ( title.length() == 0 )
		{
			// Non-list pages with no title are numbered from 1 by their global index.
			title = Messages.get("formpage.defaultname")+(instanceIndex+1); 
		}
		
		return title;
	}

	/**
	 * Is this instance in the formset enabled? 
	 * @param instanceIndex the global instance index
	 * @return true if the form is enabled
	 */
	public boolean isFormEnabled(int instanceIndex)
	{
		FormNode formNode = getForm(getInstanceName(instanceIndex));
		if ( formNode != null )
		{
			return formNode.isEnabled();
		}
		else
			return false;
	}
	
	/**
	 * Get the instance name (will choose the default instance if instance is invalid)
	 * @param instanceNumber The desired instance number
	 * 
	 * Pass -1 for the default instance.
	 */
	public String getValidInstanceName(int instanceNumber)
	{
		String newInstanceName = getInstanceName(instanceNumber);
		if ( newInstanceName == null )
		{
			newInstanceName = findDefaultInstance();
		}
		else
		{
			// not a list form: use the default instance
			if ( !getForm(newInstanceName).isList2() )
			{
				newInstanceName = findDefaultInstance();
			}
		}
		return newInstanceName;
	}

	/**
	 * Do we contain any list forms?
	 */
	public boolean hasVisibleForm()
	{
		Enumeration formEnum = getForms();
		while ( formEnum.hasMoreElements() )
		{
			FormNode formNode = (FormNode)formEnum.nextElement();
			
			if ( formNode.isList2() )
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Return an index into our set of child elements
	 * @param formId Unique id for which we want an index, e.g. "trade_movement"
	 */
	public int getFormIndex(String formId)
	{
		// Instance suffixes are removed so that every instance of a form maps to the same index.
		formId = FormNode.getBaseId(formId);
		
		NodeList forms = element.getElementsByTagName("form");
		
        Element formElement;
        int i = 0;
        while ( (formElement = (Element)forms.item(i)) != null )
        {
            if ( formElement.getAttribute("id").equals(formId) )
            {
            	return i;
            }
            ++i;
        }
        return -1;
	}

    /**
     * On instance creation we need to recalculate
     * the instanceIndex of the current event.
     */
    public void onInstanceCreated(InstanceEvent event)
    {
        // Instance creation has to happen inside updateMasterForms; if it happens anywhere else,
        // this throws.
        if ( eventState != STATE_CREATE )
        {
            throw new IllegalArgumentException("Illegal instance creation");
        }
		FormNode fNode = (FormNode)event.getSource();
		int instanceIndex = getInstanceIndex2(fNode.getIdForInstance(event.getInstanceIndex()));
        currentEvent.setInstanceIndex(instanceIndex);
    }	

	/**
	 * Is there an instance?
	 */
	public boolean hasInstance(int instance)
	{
		String formId = getInstanceName(instance);
		if ( formId == null )
		{
			return false;
		}
		FormNode formNode = getForm(formId);
		int formInstance =  FormNode.parseInstanceIndex(formId);
		return (formNode.isOptionalInstance(formInstance));
	}

    /**
     * On instance removal we need to recalculate
     * the instanceIndex of the current event.
     */
    public void onInstanceRemoved(InstanceEvent event)
    {
        if ( eventState != STATE_REMOVE )
        {
            throw new IllegalArgumentException("Illegal instance removing");
        }
		FormNode fNode = (FormNode)event.getSource();
		int instanceIndex = getInstanceIndex2(fNode.getIdForInstance(event.getInstanceIndex()));
        currentEvent.setInstanceIndex(instanceIndex);
    }	

	/**
	 * Removes the given instance from all forms replicated
	 * from the master form.
	 * @param newMasterInstanceNum The master form instance number
	 */
	private void setMasterInstance(String masterId, int newMasterInstanceNum)
	{
		NodeList forms = element.getElementsByTagName("form");

		// The walk goes backwards over the forms; every form whose master is masterId loses this
		// instance.
		for ( int i_form = forms.getLength()-1; i_form >= 0; i_form-- )
		{
			FormNode formNode = (FormNode)IFNodeFactory.getNode((Element)forms.item(i_form));
			
    		if ( masterId.equals(formNode.getAttribute("master")) )
    		{
    			formNode.removeInstance(newMasterInstanceNum);
    		}
		}
	}
	
    /**
     * Remove an instance from this formset.  The instance
     * to be removed for this node can be either a master
     * node or a distributed node.
     */
    public void removeInstance(String fullId)
    {
		FormNode formNode = getForm(fullId);
  		int instanceIndex = FormNode.parseInstanceIndex(fullId);
    	if ( instanceIndex >= 0 )
    	{
        	String formId = formNode.getAttribute("master");  
        	if ( formId.length() > 0 )
        	{
        		formNode = getForm(formId);
        	}
        	else
        	{
        		formId = formNode.getId();
        	}
    	
            try
            {
                // Replicas are removed before the master, and all of it happens inside one remove
                // event.
                beginEvent(STATE_REMOVE);
                // first do the replicated forms, then the master
                setMasterInstance(formId,instanceIndex);
                formNode.removeInstance(instanceIndex);
            }
            finally
            {
                finishEvent();
            }
        }
    }    
    
    
    /**
     * Remove a listener from this form.
     */
    public void removeFormsetListener(FormsetListener l)
    {
        listenerList.remove(com.calbetra.forms.event.FormsetListener.class, l);
    }
    
    /**
     * Starts a new event of the given type.
     */
    private void beginEvent(int type)
    {
		// Events cannot be nested; a second begin throws before the current event is replaced.
		if ( eventState != STATE_NONE )
		{
			throw new IllegalArgumentException("Nested event creation in FormSetNode");
		}
        eventState = type;
        currentEvent = new FormsetEvent(this);
    }

	public void loadFromDOM()
	{
		super.loadFromDOM();
		
        if (hasAttribute("enable"))
        {
            com.calbetra.dom.expressions.ExpressionParser parser =
                    new com.calbetra.dom.expressions.ExpressionParser(getModel(),this);

            enableExpression = parser.parse(getAttribute("enable"));
            // Changes to the expression reach onModelChanged, and that updates the enabled state.
            enableExpression.addListener(this);
        }
        
        Enumeration formEnum = getForms();
		while ( formEnum.hasMoreElements() )
		{
			FormNode formNode = (FormNode)formEnum.nextElement();
			// Only list forms and forms with a condition can change the instances or the enabled
			// state, so only they are listened to.
			if ( formNode.isList2() || formNode.hasCondition() )
			{
				formNode.addFormListener(this);
				formNode.addInstanceListener(this);
			}
		}
		loaded = true;
	}

	public boolean isEnabled()
	{
		if ( loaded )
		{
			updateEnabled();
			loaded = false;
		}
		return enabled;
	}

    /**
     * Updates the enabled state when the enable expression changes;
     * other changes are passed to the superclass.
     */
    public void onModelChanged(ChangeSource source)
    {
        if (source == enableExpression)
        {
			updateEnabled();
        }
        else
        {
        	super.onModelChanged(source);
        }
    }

	/**
	 * @see com.calbetra.dom.IFAbstractNode#beginVisit
	 */
	public void beginVisit(NodeVisitor visitor)
	{
		if (visitor instanceof FormsetVisitor)
			((FormsetVisitor)visitor).visitFormset(this);
	}

	/**
	 * @see com.calbetra.dom.IFAbstractNode#endVisit
	 */
	public void endVisit(NodeVisitor visitor)
	{
		// This calls visitFormsetEnd, the end-of-formset callback.
		if (visitor instanceof FormsetVisitor)
			((FormsetVisitor)visitor).visitFormsetEnd(this);
	}

	/**
	 * @see com.calbetra.dom.IFAbstractNode#mayVisitChildren
	 */
	public boolean mayVisitChildren()
	{
        return true;
	}
}
