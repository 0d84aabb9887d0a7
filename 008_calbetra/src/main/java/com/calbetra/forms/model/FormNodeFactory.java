/*
 * Builds the model objects for a formset document from its DOM elements. createUserObject attaches
 * a FormsDocument to the root element and then starts walkTree from it. attachUserObject overrides
 * the base factory's hook and chooses a node class from each element's exact tag name, storing the
 * new node as that element's user object through setUserObject2. createNode builds a node from a
 * class name through a constructor taking one Element, so a class can be used without a
 * compile-time reference to it.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.BooleanNode;
import com.calbetra.dom.ColumnDefinitionNode;
import com.calbetra.dom.ColumnIdNode;
import com.calbetra.dom.ColumnReferenceNode;
import com.calbetra.dom.ConstantValueNode;
import com.calbetra.dom.DateNode;
import com.calbetra.dom.DictionaryNode;
import com.calbetra.dom.FieldReferenceNode;
import com.calbetra.dom.FloatNode;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.IntegerNode;
import com.calbetra.dom.ListNode;
import com.calbetra.dom.MergeFieldsNode;
import com.calbetra.dom.MergeTable;
import com.calbetra.dom.MergedTableModel;
import com.calbetra.dom.NoteInstance;
import com.calbetra.dom.NoteInstancesNode;
import com.calbetra.dom.NoteListNode;
import com.calbetra.dom.NoteNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.dom.StringNode;
import com.calbetra.dom.SystemInfoNode;
import com.calbetra.dom.TableNode;
import com.calbetra.dom.TextNode;
import com.calbetra.dom.View2;
import com.calbetra.dom.ViewColumnNode;
import com.calbetra.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Element;

/**
 * Creates the model nodes of a formset document from DOM elements.
 * 
 */
public class FormNodeFactory extends IFNodeFactory {
    /**
     * Parameter types that createNode passes to getConstructor: a class loaded by name must
     * declare a public constructor taking exactly one org.w3c.dom.Element, or the lookup fails
     * with NoSuchMethodException.
     */
    private static final Class[] CONSTRUCTOR_ARGS = new Class[] { Element.class };

    public FormNodeFactory() {
        super(null);
    }

    @Override
    public void createUserObject(Element e) {
        // The FormsDocument is attached to the root before walkTree runs, so it already exists by
        // the time the walk reaches any descendant.
        setUserObject2(e, new FormsDocument(e, this));
        walkTree(e, false);
    }

    /**
     * Loads the named class, finds its single-Element constructor and invokes it with e, casting
     * the result to IFAbstractNode. Each of the five caught reflection exceptions is logged and
     * ends in a null return. The "barcode-group" branch of attachUserObject relies on this, so a
     * missing class there leaves a null user object instead of an exception.
     */
    public IFAbstractNode createNode(String fullyQualifedClassName, Element e) {
        try {
            Class c = Class.forName(fullyQualifedClassName);
            Constructor ctor = c.getConstructor(CONSTRUCTOR_ARGS);
            IFAbstractNode node = (IFAbstractNode) ctor
                    .newInstance(new Object[] { e });

            return node;
        }
        catch (InvocationTargetException ite) {
            Log.errorThrowable(ite);
        }
        catch (IllegalAccessException iae) {
            Log.errorThrowable(iae);
        }
        catch (InstantiationException ie) {
            Log.errorThrowable(ie);
        }
        catch (NoSuchMethodException nsme) {
            Log.errorThrowable(nsme);
        }
        catch (ClassNotFoundException cnfe) {
            // Reached when the named class cannot be loaded at all.
            Log.errorThrowable(cnfe);
        }

        // something didn't work so don't pass back the node that didn't get
        // created.
        return null;
    }

    /**
     * Compares the tag name with String.equals, so matching is case-sensitive and an element whose
     * tag matches none of the branches is left without a user object by this method. Both "note"
     * and "note-entry" produce a NoteNode.
     */
    @Override
    protected void attachUserObject(Element e) {
        String tag = e.getTagName();
        if ("table".equals(tag)) {
            setUserObject2(e, new TableNode(e));
        } else if ("boolean".equals(tag)) {
            setUserObject2(e, new BooleanNode(e));
        } else if ("date".equals(tag)) {
            setUserObject2(e, new DateNode(e));
        } else if ("integer".equals(tag)) {
            setUserObject2(e, new IntegerNode(e));
        } else if ("string".equals(tag)) {
            setUserObject2(e, new StringNode(e));
        } else if ("text".equals(tag)) {
            setUserObject2(e, new TextNode(e));
        } else if ("float".equals(tag)) {
            setUserObject2(e, new FloatNode(e));
        } else if ("list".equals(tag)) {
            setUserObject2(e, new ListNode(e));
        } else if ("column".equals(tag)) {
            // The plain "column" tag yields a ColumnIdNode; "column-definition" and
            // "column-reference" have branches of their own further down.
            setUserObject2(e, new ColumnIdNode(e));
        } else if ("dictionary".equals(tag)) {
            setUserObject2(e, new DictionaryNode(e));
        } else if ("check-group".equals(tag)) {
            setUserObject2(e, new CheckGroupList(e));
        } else if ("check".equals(tag)) {
            setUserObject2(e, new CheckboxNode(e));
        } else if ("boolean-check-group".equals(tag)) {
            setUserObject2(e, new BooleanCheckGroup(e));
        } else if ("current-time".equals(tag)) {
            setUserObject2(e, new CurrentTimeNode(e));
        } else if ("instance-list".equals(tag)) {
            setUserObject2(e, new InstancesListNode(e));
        } else if ("instance-index".equals(tag)) {
            setUserObject2(e, new IndexedFormEntry(e));
        } else if ("barcode-group".equals(tag)) {
            // loaded by name so the barcode package stays optional
            setUserObject2(e, createNode(
                    "com.calbetra.forms.barcode.BarcodeGroupNode", e));
        } else if ("voucher-table".equals(tag)) {
            setUserObject2(e, new VoucherTableNode(e));
        } else if ("instance-reference-list".equals(tag)) {
            setUserObject2(e, new InstanceReferenceNode(e));
        } else if ("form".equals(tag)) {
            setUserObject2(e, new FormNode(e));
        } else if ("formset".equals(tag)) {
            setUserObject2(e, new FormsetNode(e));
        } else if ("version".equals(tag)) {
            setUserObject2(e, new SystemInfoNode(e));
        } else if ("notes".equals(tag)) {
            setUserObject2(e, new NotesNode(e));
        } else if ("note".equals(tag)) {
            setUserObject2(e, new NoteNode(e));
        } else if ("note-list".equals(tag)) {
            setUserObject2(e, new NoteListNode(e));
        } else if ("note-entry".equals(tag)) {
            setUserObject2(e, new NoteNode(e));
        } else if ("note-instances".equals(tag)) {
            setUserObject2(e, new NoteInstancesNode(e));
        } else if ("note-instance".equals(tag)) {
            setUserObject2(e, new NoteInstance(e));
        } else if ("view".equals(tag)) {
            setUserObject2(e, new View2(e));
        } else if ("view-column".equals(tag)) {
            setUserObject2(e, new ViewColumnNode(e));
        } else if ("merge".equals(tag)) {
            setUserObject2(e, new MergedTableModel(e));
        } else if ("merge-fields".equals(tag)) {
            setUserObject2(e, new MergeFieldsNode(e));
        } else if ("column-definition".equals(tag)) {
            setUserObject2(e, new ColumnDefinitionNode(e));
        } else if ("constant-value".equals(tag)) {
            setUserObject2(e, new ConstantValueNode(e));
        } else if ("field-reference".equals(tag)) {
            setUserObject2(e, new FieldReferenceNode(e));
        } else if ("merge-table".equals(tag)) {
            setUserObject2(e, new MergeTable(e));
        } else if ("column-reference".equals(tag)) {
            setUserObject2(e, new ColumnReferenceNode(e));
        } else if ("instance-part".equals(tag)) {
            setUserObject2(e, new InstancePartNode(e));
        }
    }
}
