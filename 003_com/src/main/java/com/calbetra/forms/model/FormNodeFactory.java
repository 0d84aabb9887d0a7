/*
 * Builds the typed node tree for a forms document by pairing each DOM element with a node object
 * chosen from its tag name. The root element gets a FormDocument that holds this factory. Every
 * other element goes through createNode, an exact-match chain of tag names, with one direct
 * constructor call per tag. The one exception is "barcode-group", which is built by reflection
 * from a class name held as a string. Each node is linked to its element through the inherited
 * attachNode.
 */
package com.calbetra.forms.model;

import com.calbetra.common.Log;
import com.calbetra.dom.BooleanNode;
import com.calbetra.dom.ColumnNode;
import com.calbetra.dom.ColumnReferenceNode;
import com.calbetra.dom.ConstantValueNode;
import com.calbetra.dom.DateNode;
import com.calbetra.dom.DictionaryNode;
import com.calbetra.dom.DomTableModel;
import com.calbetra.dom.EntryNode;
import com.calbetra.dom.FieldReferenceNode;
import com.calbetra.dom.FloatNode;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.InstanceNotesNode;
import com.calbetra.dom.IntegerNode;
import com.calbetra.dom.ListNode;
import com.calbetra.dom.MergeFieldsNode;
import com.calbetra.dom.MergeTableNode;
import com.calbetra.dom.NoteListNode;
import com.calbetra.dom.NoteNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.dom.StringNode;
import com.calbetra.dom.TableColumnNode;
import com.calbetra.dom.TableNode;
import com.calbetra.dom.ValueModel;
import com.calbetra.dom.ValueNode;
import com.calbetra.dom.VersionNode;
import com.calbetra.dom.ViewColumnNode;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Element;

public class FormNodeFactory
        extends IFNodeFactory {

    /**
     * Parameter list for the reflective constructor lookup. Any class built through
     * createNodeByClass must declare a public constructor that takes exactly one
     * org.w3c.dom.Element.
     */
    private static final Class[] CONSTRUCTOR_ARGS = new Class[] { Element.class };

    public FormNodeFactory() {
        super(null);
    }

    /**
     * The FormDocument is attached to the root element first, and only then is the two-argument
     * overload called with false. That ordering means the document node is already in place when
     * the second call runs on the same element.
     */
    public void buildNode(Element element) {
        // this is called for the root node, so build it:        
        attachNode( element, new FormDocument(element, this) ); 
        attachNode( element, false );
    }

    /**
     * Loads the named class, looks up its public Element constructor and invokes it with the given
     * element. Each of the five checked reflection failures is logged and turned into a null
     * return, so attachNode then receives null. A loaded class that is not an IFAbstractNode fails
     * the cast with a ClassCastException, which is not caught here.
     */
    public IFAbstractNode createNodeByClass(String className, Element element) {
        try {
            Class clazz = Class.forName(className);
            Constructor constructor = clazz.getConstructor(CONSTRUCTOR_ARGS);
            return (IFAbstractNode) constructor.newInstance(new Object[] {element});
        } catch (InvocationTargetException e) {
            Log.log(e);
            return null;
        } catch (IllegalAccessException e) {
            Log.log(e);
            return null;
        } catch (InstantiationException e) {
            Log.log(e);
            return null;
        } catch (NoSuchMethodException e) {
            Log.log(e);
            return null;
        } catch (ClassNotFoundException e) {
            Log.log(e);
            return null;
        }
    }
    
    /**
     * Tag names are compared exactly, so the case must match. The first match wins, and an element
     * whose tag matches no branch gets no attachNode call at all. Several tags share one node
     * class: "note" and "note-entry" both produce EntryNode. Some tags map to classes whose names
     * differ from the tag, for example "text" gives ValueModel, "view" gives ValueNode and "merge"
     * gives DomTableModel.
     */
    protected void createNode( Element element ) {        
        String tagName = element.getTagName();
        if( "table".equals( tagName ) ) {         
            attachNode( element, new TableNode( element ) );            
        } else if( "boolean".equals(tagName) ) {
            attachNode( element, new BooleanNode(element) );
        } else if( "date".equals( tagName ) ) {
            attachNode( element, new DateNode(element) );
        } else if( "integer".equals( tagName ) ) {
            attachNode( element, new IntegerNode(element) );
        } else if( "string".equals( tagName ) ) {
            attachNode( element, new StringNode(element) );
        } else if( "text".equals( tagName ) ) {
            attachNode( element, new ValueModel(element) );
        } else if( "float".equals( tagName ) ) {
            attachNode( element, new FloatNode(element) );
        } else if( "list".equals( tagName ) ) {
            attachNode( element, new ListNode(element) );
        } else if( "column".equals(tagName) ) {
            attachNode( element, new TableColumnNode(element) );
        } else if( "dictionary".equals( tagName ) ) {
            attachNode( element, new DictionaryNode(element) );
        } else if( "check-group".equals( tagName ) ) {
            attachNode( element, new CheckGroupNode(element) );
        } else if( "check".equals( tagName ) ) {
            attachNode( element, new CheckEntry(element) );
        } else if( "boolean-check-group".equals(tagName) ) {
            attachNode( element, new BooleanCheckGroup(element) );          
        } else if( "current-time".equals( tagName ) ) {
            attachNode( element, new CurrentTimeNode(element) );
        } else if( "instance-list".equals( tagName ) ) {
            attachNode( element, new InstanceListNode(element) );           
        } else if( "instance-index".equals(tagName) ) {
            attachNode( element, new InstanceIndexNode(element) );    
        } else if( "barcode-group".equals(tagName) ) {
            // This node is the only one built by class name. Because the class is named only in a
            // string, this file has no compile-time reference to it. If the class cannot be loaded
            // or constructed, the failure is logged and null is attached to the element.
            attachNode( element, createNodeByClass("com.calbetra.forms.barcode.BarcodeGroupNode", element) );
        } else if( "voucher-table".equals( tagName ) ) {
            attachNode( element, new VoucherTableNode(element) );           
        } else if( "instance-reference-list".equals(tagName) ) {
            attachNode( element, new InstanceReferenceNode(element) );
        } else if( "form".equals(tagName) ) {   
            attachNode( element, new FormNode(element) );          
        } else if( FormsetNode.TAG_NAME.equals(tagName) ) {   
            attachNode( element, new FormsetNode(element) );          
        } else if( "version".equals(tagName) ) {
            attachNode( element, new VersionNode(element));
        } else if( "notes".equals(tagName) ) {
            attachNode( element, new NotesNode(element) );
        } else if( "note".equals(tagName) ) {
            // we can re-use EntryNode to handle note entries:
            attachNode( element, new EntryNode(element) );
        } else if( "note-list".equals(tagName) ) {
            attachNode( element, new NoteListNode(element) );
        } else if( "note-entry".equals(tagName) ) {
            // we can re-use EntryNode to handle note entries:
            attachNode( element, new EntryNode(element) );
        } else if( "note-instances".equals(tagName) ) {
            attachNode( element, new InstanceNotesNode(element) );
        } else if( "note-instance".equals(tagName) ) {
            attachNode( element, new NoteNode(element) );
        } else if( "view".equals(tagName) ) {
            attachNode( element, new ValueNode(element) );
        } else if( "view-column".equals(tagName) ) {
            attachNode( element, new ViewColumnNode(element) );
        } else if( "merge".equals(tagName) )  {
            attachNode( element, new DomTableModel(element) );
        } else if( "merge-fields".equals(tagName) ) {
            attachNode( element, new MergeFieldsNode(element) );
        } else if( "column-definition".equals(tagName) ) {
            attachNode( element, new ColumnNode(element) );
        } else if( "constant-value".equals(tagName) ) {
            attachNode( element, new ConstantValueNode(element) );
        } else if( "field-reference".equals(tagName) ) {
            attachNode( element, new FieldReferenceNode(element) );
        } else if( "merge-table".equals(tagName) ) {
            attachNode( element, new MergeTableNode(element) );
        } else if( "column-reference".equals(tagName) ) { 
            attachNode( element, new ColumnReferenceNode(element) );
        } else if( "instance-part".equals(tagName) ) {
            attachNode( element, new InstancePartNode(element) );
        }
    }

}
