/*
 * Builds the node object for each element of a forms XML document. attachUserObject matches the
 * element's tag name against a fixed chain of string comparisons and passes the element, together
 * with a new node of the matching class, to setUserObject2. The chain mixes general dom node
 * classes with forms-specific ones. Only "barcode-group" goes through createNode, which loads its
 * class by name at run time rather than referring to it in the source. createUserObjects first
 * gives the root element a FormsDocument that keeps a reference to this factory, and then calls
 * walkTree from the root.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.BooleanNode;
import com.calbetra.dom.ColumnElement;
import com.calbetra.dom.DateNode;
import com.calbetra.dom.DomValueContainer;
import com.calbetra.dom.FloatNode;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.IntegerNode;
import com.calbetra.dom.ListNode;
import com.calbetra.dom.NoteInstanceNode;
import com.calbetra.dom.NoteInstancesNode;
import com.calbetra.dom.ColumnDefinitionNode;
import com.calbetra.dom.NoteListNode;
import com.calbetra.dom.StringNode;
import com.calbetra.dom.MergeNode;
import com.calbetra.dom.TableNode;
import com.calbetra.dom.TextNode;
import com.calbetra.font.ErrorLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Element;

/**
 * Factory that creates the nodes of a forms document.
 */
 
public class FormNodeFactory extends IFNodeFactory
{
	// Constant for getConstructor method
	private static final Class[] ELEMENT_PARAM_TYPES =
		new Class[]{Element.class};
    
    public FormNodeFactory()
    {
        super(null);
    }

	/**
	 * Creates a userObject (IFNode instance) for an Element.
	 * Elements with an unknown tag get no user object.
	 */
	protected void attachUserObject(Element element)
	{
        // getTagName returns the qualified name, so a prefixed tag such as "f:form" matches no
        // branch, and the element gets no user object.
        String type = element.getTagName();
		
		// The first matching branch wins, and the matching is case-sensitive. Both "note" and
		// "note-entry" produce a NoteNode. If createNode fails for "barcode-group", it returns
		// null, and that null is what gets passed to setUserObject2.
		if      ("table".equals(type))					setUserObject2(element,new TableNode(element));
		else if ("boolean".equals(type)) 	            setUserObject2(element,new BooleanNode(element));
        else if ("date".equals(type))					setUserObject2(element,new DateNode(element));
		else if ("integer".equals(type))				setUserObject2(element,new IntegerNode(element));
		else if ("string".equals(type))					setUserObject2(element,new StringNode(element));
		else if ("text".equals(type))					setUserObject2(element,new TextNode(element));
		else if ("float".equals(type))					setUserObject2(element,new FloatNode(element));
        else if ("list".equals(type))                   setUserObject2(element,new ListNode(element));
        else if ("column".equals(type))                 setUserObject2(element,new ColumnElement(element));
        else if ("dictionary".equals(type))             setUserObject2(element,new DomValueContainer(element));
		
		else if ("check-group".equals(type))			setUserObject2(element,new CheckGroupNode(element));
		else if ("check".equals(type))					setUserObject2(element,new CheckboxNode(element));
		else if ("boolean-check-group".equals(type))	setUserObject2(element,new BooleanCheckGroup(element));
		
		else if ("current-time".equals(type))	        setUserObject2(element,new CurrentTimeNode(element));
		else if ("instance-list".equals(type))	        setUserObject2(element,new InstanceList(element));
        else if ("instance-index".equals(type))         setUserObject2(element,new InstanceIndexNode(element));
        else if ("barcode-group".equals(type))
			setUserObject2(element,createNode("com.calbetra.forms.barcode.BarcodeGroupNode",element));
        else if ("voucher-table".equals(type))          setUserObject2(element,new FormRowSource(element));
        else if ("instance-reference-list".equals(type))
			setUserObject2(element,new InstanceReferenceListNode(element));
        else if ("form".equals(type))          			setUserObject2(element,new FormNode(element));
        else if ("formset".equals(type))       			setUserObject2(element,new FormsetNode(element));
        else if ("version".equals(type))				setUserObject2(element,new com.calbetra.dom.SystemInfoNode(element));
        else if ("notes".equals(type))					setUserObject2(element,new com.calbetra.dom.NotesRepository(element));
        else if ("note".equals(type))					setUserObject2(element,new com.calbetra.dom.NoteNode(element));
        else if ("note-list".equals(type))				setUserObject2(element,new NoteListNode(element));
        else if ("note-entry".equals(type))				setUserObject2(element,new com.calbetra.dom.NoteNode(element));
        else if ("note-instances".equals(type))			setUserObject2(element,new NoteInstancesNode(element));
        else if ("note-instance".equals(type))			setUserObject2(element,new NoteInstanceNode(element));
        else if ("view".equals(type))					setUserObject2(element,new com.calbetra.dom.View(element));
        else if ("view-column".equals(type))			setUserObject2(element,new com.calbetra.dom.ViewColumn(element));
		else if ("merge".equals(type))					setUserObject2(element,new MergeNode(element));
        else if ("merge-fields".equals(type))			setUserObject2(element,new com.calbetra.dom.MergeFieldsNode(element));
        else if ("column-definition".equals(type))		setUserObject2(element,new ColumnDefinitionNode(element));
        else if ("constant-value".equals(type)) 		setUserObject2(element,new com.calbetra.dom.ConstantValue(element));
        else if ("field-reference".equals(type)) 		setUserObject2(element,new com.calbetra.dom.FieldReferenceNode(element));
        else if ("merge-table".equals(type)) 			setUserObject2(element,new com.calbetra.dom.MergeTable(element));
        else if ("column-reference".equals(type)) 		setUserObject2(element,new com.calbetra.dom.ColumnReference(element));
        else if ("instance-part".equals(type)) 			setUserObject2(element,new InstancePartNode(element));
	}
	
	/**
	 * Creates a user node from an element
	 *
	 */
	public IFAbstractNode createNode(String className, Element element)
	{
		// The five checked reflection exceptions are all handled the same way: log the exception
		// and return null. Unchecked failures are not caught and reach the caller. Examples are a
		// ClassCastException when the class is not an IFAbstractNode, or an error raised while
		// initialising the class.
		try
		{
			// Class.forName loads the class through this class's loader and runs its static
			// initialisers.
			Class nodeClass = Class.forName(className);
			// Only a public constructor whose single parameter is declared exactly as Element is
			// found. A constructor that takes a subtype, or one that is not public, leads to
			// NoSuchMethodException.
			Constructor constructor =
				nodeClass.getConstructor(ELEMENT_PARAM_TYPES);
			// Any exception thrown inside the node's constructor arrives wrapped in
			// InvocationTargetException.
			return (IFAbstractNode)constructor.newInstance(new Object[]{element});
		}
		catch (InvocationTargetException e)
		{
			// The logged exception is the wrapper, and the constructor's own exception is its
			// cause.
			ErrorLog.log(e);
			return null;
		}
		catch (IllegalAccessException e)
		{
			ErrorLog.log(e);
			return null;
		}
		catch (InstantiationException e)
		{
			// Raised when the named class is abstract or an interface.
			ErrorLog.log(e);
			return null;
		}
		catch (NoSuchMethodException e)
		{
			// The class exists but has no public constructor that takes an Element.
			ErrorLog.log(e);
			return null;
		}
		catch (ClassNotFoundException e)
		{
			// The class name cannot be resolved by this class loader.
			ErrorLog.log(e);
			return null;
		}
	}

	/**
	 * This creates both the document model and all the associated
	 * user objects. The model is created first.
	 */
	public void createUserObjects(Element root)
	{
		// first, create the model
		setUserObject2(root,new FormsDocument(root,this));
		
		// walk the tree to create the appropriate user objects for the nodes
		walkTree(root, false);
	}
		
}
