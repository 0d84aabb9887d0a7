/*
 * Copies values from a source document into a target document, pairing nodes by id through
 * targetDocument.getValueContainer. importDocument makes two passes: first each form directly
 * under a top-level formset is visited on its own, so multi-instance target forms are grown to the
 * source's instance count. Then a NodeWalker walks the whole source and dispatches to the visit
 * methods, which copy scalar values, dictionaries, notes and lists, and add rows to tables. The
 * ignoring flag is shared state set while inside an unindexed instance part and suppresses those
 * copies. A node with no matching target is reported through a debug log line and skipped.
 */
package com.calbetra.forms.imports;

import com.calbetra.common.Log;
import com.calbetra.dom.BooleanNode;
import com.calbetra.dom.DateNode;
import com.calbetra.dom.DictionaryNode;
import com.calbetra.dom.EntryNode;
import com.calbetra.dom.FloatNode;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IntegerNode;
import com.calbetra.dom.ListNode;
import com.calbetra.dom.NodeWalker;
import com.calbetra.dom.NotesNode;
import com.calbetra.dom.StringNode;
import com.calbetra.dom.TableNode;
import com.calbetra.dom.ValueField;
import com.calbetra.dom.ValueModel;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormVisitorAdapter;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.InstancePartNode;
import com.calbetra.forms.model.InstanceReferenceNode;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IFValueContainer;
import com.calbetra.swing.table.IFTableModel;

import java.util.Enumeration;

public class ImportVisitor extends FormVisitorAdapter {

    // Copies the values of a source document into the target document;
    // the source document is only read.

    private XmlDocumentModel targetDocument;
    /**
     * True from visit(InstancePartNode) on an unindexed part until leaveInstancePart; leaving any
     * instance part resets it to false.
     */
    private boolean ignoring;

    public ImportVisitor(XmlDocumentModel targetDocument) {
        this.targetDocument = targetDocument;
    }
    
    /**
     * Imports a source document into the target document.
     *
     */
    public void importDocument(XmlDocumentModel sourceDocument) {
        // first pass: visit the forms of all formsets
        Enumeration formSetsIte = sourceDocument.getChildren();
        // Only direct children that are FormsetNodes, and their direct children, are taken in this
        // pass; everything else is left to the walk below.
        while (formSetsIte.hasMoreElements()) {
            IFAbstractNode formsetNode = (IFAbstractNode) formSetsIte.nextElement();
            if (formsetNode instanceof FormsetNode) {
                Enumeration formsIte = formsetNode.getChildren();
                while (formsIte.hasMoreElements()) {
                    IFAbstractNode formNode = (IFAbstractNode) (formsIte.nextElement());
                    // Runs the form's visit hooks ahead of the full walk, so target instance
                    // counts are raised before the second pass reaches the values inside them.
                    formNode.beginVisit(this);
                    formNode.endVisit(this);
                }
            }
        }
        // second pass: import the rest of the document
        new NodeWalker(sourceDocument).walk(this);

    }

    public void visitForm(FormNode formNode) {
        // if formNode is a multiinstance form
        // and the target document has this form, add instances to the
        // target form until it has at least as many as the source form.
        // if the target document doesn't have the form,
        // add a debug line that notes this and exit.
        // else do nothing. 
        if (formNode.isMultiInstance()) {
            // The lookup uses the source form's id, so source and target forms must share ids; the
            // result is cast to FormNode.
            FormNode targetNode = (FormNode) targetDocument.getValueContainer(formNode.getId());
            if (targetNode == null) {
                logDebug("Target form not found: " + formNode.getId());
                return;
            }
            // Example: source has 3 instances and target 1, so delta is 2 and updateMasterForms
            // runs twice; if the target already has as many or more, nothing is added or removed.
            int delta = formNode.getInstanceCount() - targetNode.getInstanceCount();
            FormsetNode parent = targetNode.getContainerNode();
            while (delta > 0) {
                parent.updateMasterForms(targetNode.getId());
                delta--;
            }
        }
    }

    public void visit(BooleanNode node) {
        // Every scalar value type is routed through visitCurrentTime, which holds the shared copy
        // rules.
        visitCurrentTime((ValueField) node);
    }

    public void visit(DateNode node) {
        visitCurrentTime((ValueField) node);
    }

    public void visit(FloatNode node) {
        visitCurrentTime((ValueField) node);
    }

    public void visitIntegerNode(IntegerNode node) {
        visitCurrentTime((ValueField) node);
    }

    public void visit(StringNode node) {
        visitCurrentTime((ValueField) node);
    }

    public void visit(ValueModel node) {
        visitCurrentTime((ValueField) node);
    }

    public void visit(DictionaryNode node) {
        if (!ignoring) {
            // A dictionary's value is copied whole, with no expression or constant check as scalar
            // fields get.
            IFValueContainer target = targetDocument.getValueContainer(node.getId());
            if (target != null) {
                target.setValue(node.getValue());
            } else {
                logDebug("Target dictionary not found: " + node.getId());
            }
        }
    }

    public void visit(NotesNode node) {
        if (!ignoring) {
            NotesNode target = (NotesNode) targetDocument.getValueContainer(node.getId());
            if (target != null) {
                // Each note is re-keyed on the target: a note belonging to a list is stored under
                // the list's id, with its list index passed along; any other note uses its own id.
                Enumeration eite = node.collectAllNotes().elements();
                while (eite.hasMoreElements()) {
                    EntryNode note = (EntryNode) eite.nextElement();
                    String id;
                    if (note.getList() != null) {
                        id = note.getList().getId();
                    } else {
                        id = note.getId();
                    }
                    target.setNote(id, note.getNoteType(), note.getNoteName(), note.getListIndex(), note.getValue());
                }
            } else {
                logDebug("Target notes repository not found: " + node.getId());
            }
        }
    }

    public void visit(InstancePartNode node) {
        // An indexed part sets the flag back to false, so only unindexed parts are skipped.
        ignoring = node.isUnindexed();
    }

    public void leaveInstancePart(InstancePartNode node) {
        ignoring = false;
    }

    public void visit2(TableNode node) {
        if (!ignoring) {
            IFTableModel targetmodel = (IFTableModel) targetDocument.getValueContainer(node.getId());
            if (targetmodel != null) {
                // Only rows are added here, never removed or filled. Example: source 5 rows,
                // target 3 gives delta 2; each addRowBefore(getRowCount()) inserts at the current
                // end, so the target ends with 5 rows.
                int delta = node.getRowCount() - targetmodel.getRowCount();
                while (delta > 0) {
                    targetmodel.addRowBefore(targetmodel.getRowCount());
                    delta--;
                }
            } else {
                logDebug("Target table not found: " + node.getId());
            }
        }
    }

    public void visit(ListNode node) {
        importList(node);
    }

    public void visit(InstanceReferenceNode node) {
        importList(node);
    }

    private void logDebug(String s) {
        // The fixed prefix marks all messages from this import in the debug log.
        Log.debug("[DebugImport] " + s);
    }

    private void visitCurrentTime(ValueField node) {
        if (!ignoring) {
            IFValueContainer target = targetDocument.getValueContainer(node.getId());
            if (target != null) {
                // A value is copied when the source field has no expression, or when the target is
                // overridable and the source was overridden; a field whose constant attribute is
                // "yes" is never copied. Example: a field with an expression that was not
                // overridden keeps the target's value.
                if ((!node.hasExpression() || (target.isOverridable() && node.isOverridden())) && !("yes".equals(node.getAttr("constant")))) {
                    target.setValue(node.getValue());
                }
            } else {
                logDebug("Target container not found: " + node.getId());
            }
        }
    }

    public void importList(IFList node) {
        if (!ignoring) {
            IFList target = (IFList) targetDocument.getValueContainer(node.getId());
            if (target != null) {
                int max = node.size();
                // Example: source has 4 entries and target 2, so two empty entries are appended
                // first; a longer target keeps its entries beyond the source's size unchanged.
                int delta = max - target.size();
                while (delta > 0) {
                    target.addEmptyEntry();
                    delta--;
                }
                for (int i = 0; i < max; i++) {
                    IFListElement source_entry = node.getEntry(i);
                    // Entries computed by an expression keep whatever the target holds at that
                    // index.
                    if (!source_entry.hasExpression()) {
                        target.setValue(source_entry.getValue(), i);
                    }
                }
            } else {
                logDebug("Target list not found: " + node.getId());
            }
        }
    }
}
