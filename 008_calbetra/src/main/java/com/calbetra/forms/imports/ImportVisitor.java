/*
 * Copies the state of a visited form document into the model passed to the constructor, matching
 * components by instance name. traverse first grows multi-instance forms in that model to the
 * visited instance counts, then walks the whole document so that scalar values, dictionaries,
 * notes, lists and tables are copied, with tables and lists grown to size first. While an orphan
 * instance part is visited, the suppressed flag makes the value handlers skip their work. A
 * component with no counterpart is logged and skipped.
 */
package com.calbetra.forms.imports;

import com.calbetra.dom.BooleanNode;
import com.calbetra.dom.DateNode;
import com.calbetra.dom.DictionaryNode;
import com.calbetra.dom.ExpressionValue;
import com.calbetra.dom.FloatNode;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IntegerNode;
import com.calbetra.dom.ListNode;
import com.calbetra.dom.NoteNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.dom.StringNode;
import com.calbetra.dom.TableNode;
import com.calbetra.dom.TextNode;
import com.calbetra.dom.TreeWalker2;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormVisitorAdapter;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.InstancePartNode;
import com.calbetra.forms.model.InstanceReferenceNode;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.util.Enumeration;

public class ImportVisitor extends FormVisitorAdapter {

    /**
     * The model that receives the values; despite its name, it is where the copy goes to.
     */
    private XmlDocumentModel source;

    /**
     * True between visitInstancePart of an orphan part and its endVisitInstancePart.
     */
    private boolean suppressed;

    public ImportVisitor(XmlDocumentModel source) {
        super();
        this.source = source;
    }

    public void traverse(XmlDocumentModel doc) {
        Enumeration children = doc.getChildren();
        while (children.hasMoreElements()) {
            IFAbstractNode node = (IFAbstractNode) children.nextElement();
            // This first pass visits only the direct children of formsets, so visitForm can add
            // missing instances before the full walk looks them up by name.
            if (node instanceof FormsetNode) {
                Enumeration grandchildren = node.getChildren();
                while (grandchildren.hasMoreElements()) {
                    IFAbstractNode grandchild = (IFAbstractNode) grandchildren
                            .nextElement();
                    grandchild.beginVisit(this);
                    grandchild.endVisit(this);
                }
            }
        }
        // The second pass covers the whole document and reaches the value handlers below.
        new TreeWalker2(doc).walk(this);
    }

    @Override
    public void visitForm(FormNode form) {
        if (form.isMultiInstance()) {
            FormNode inst = (FormNode) source.findComponent(form
                    .getInstanceName());
            if (inst != null) {
                // For example, a visited count of 3 against 1 in the target calls
                // applyToMasterGroup twice; a target with more instances is left as it is.
                int missing = form.getInstanceCount()
                        - inst.getInstanceCount();
                FormsetNode formset = inst.getParentForm();
                for (; missing > 0; missing--) {
                    formset.applyToMasterGroup(inst.getInstanceName());
                }
            } else {
                logDebug("Target form not found: " + form.getInstanceName());
            }
        }
    }

    @Override
    public void visit(BooleanNode n) {
        visitContainer((ExpressionValue) n);
    }

    @Override
    public void visit(DateNode n) {
        visitContainer((ExpressionValue) n);
    }

    @Override
    public void visit(FloatNode n) {
        visitContainer((ExpressionValue) n);
    }

    @Override
    public void visit(IntegerNode n) {
        visitContainer((ExpressionValue) n);
    }

    @Override
    public void visit(StringNode n) {
        visitContainer((ExpressionValue) n);
    }

    @Override
    public void visit(TextNode n) {
        visitContainer((ExpressionValue) n);
    }

    @Override
    public void visit(DictionaryNode dict) {
        if (suppressed) {
            return;
        }
        ValueModel target = source.findComponent(dict.getInstanceName());
        if (target != null) {
            // The dictionary's current value replaces the target's value as a whole.
            target.setValue2(dict.getCurrentValue());
        } else {
            logDebug("Target dictionary not found: "
                    + dict.getInstanceName());
        }
    }

    @Override
    public void visit(NotesNode n) {
        if (suppressed) {
            return;
        }
        NotesNode target = (NotesNode) source.findComponent(n
                .getInstanceName());
        if (target == null) {
            logDebug("Target notes repository not found: "
                    + n.getInstanceName());
            return;
        }
        Enumeration notes = n.collectAllNotes().elements();

        while (notes.hasMoreElements()) {
            NoteNode tmp = (NoteNode) notes.nextElement();
            String targetName;
            // A note attached to a list is filed under the list's instance name, otherwise under
            // its own name.
            if (tmp.getList() != null) {
                targetName = tmp.getList().getInstanceName();
            } else {
                targetName = tmp.getInstanceName();
            }
            target.setNote(targetName, tmp.getRowKey(), tmp.getRowIndex(), tmp
                    .getListIndex(), tmp.getCurrentValue());
        }
    }

    @Override
    public void visitInstancePart(InstancePartNode forInstance) {
        suppressed = forInstance.isOrphan();
    }

    @Override
    public void endVisitInstancePart(InstancePartNode forInstance) {
        suppressed = false;
    }

    @Override
    public void beginTable(TableNode table) {
        if (suppressed) {
            return;
        }
        IFTableModel target = (IFTableModel) source.findComponent(table
                .getInstanceName());
        if (target != null) {
            // Rows are appended at the end, so 5 visited rows against 2 in the target adds three.
            // Only the row count is matched here; the other handlers copy cell values.
            int missing = table.getRowCount() - target.getRowCount();
            for (; missing > 0; missing--) {
                target.addRowBefore(target.getRowCount());
            }
        } else {
            logDebug("Target table not found: " + table.getInstanceName());
        }
    }

    @Override
    public void visit(ListNode list) {
        visitList(list);
    }

    @Override
    public void visitInstanceReferenceList(InstanceReferenceNode list) {
        visitList(list);
    }

    private void logDebug(String message) {
        // Missing targets are logged at error level with a fixed prefix, despite the method name.
        Log.error("[DebugImport] " + message);
    }

    private void visitContainer(ExpressionValue container) {
        if (suppressed) {
            return;
        }
        ValueModel sourceItem = source.findComponent(container.getInstanceName());
        if (sourceItem != null) {
            // A visible container is always copied, and a hidden one only when the target is dirty
            // and the container is valid. In both cases a constant attribute of "yes" blocks the
            // copy. For example, hidden with a dirty target and a valid value is copied, while
            // hidden with a clean target keeps the target's value.
            if ((!container.isHidden() || (sourceItem.isDirty() && container
                    .isValid()))
                    && !"yes".equals(container.getAttribute("constant"))) {
                sourceItem.setValue2(container.getCurrentValue());
            }
        } else {
            logDebug("Target container not found: "
                    + container.getInstanceName());
        }
    }

    public void visitList(IFList list) {
        if (suppressed) {
            return;
        }
        IFList target = (IFList) source.findComponent(list.getInstanceName());
        if (target != null) {
            int tmax = list.size();
            // The target is padded with empty entries up to the visited size; target entries
            // beyond that size are not touched.
            int missingCount = tmax - target.size();
            for (; missingCount > 0; missingCount--) {
                target.addEmptyEntry();
            }
            for (int i = 0; i < tmax; i++) {
                IFListElement entry = list.getEntry(i);
                // A hidden entry leaves the target's entry at that index unchanged, which for a
                // padded slot is the empty entry.
                if (!entry.isHidden()) {
                    target.setValue(entry.getCurrentValue(), i);
                }
            }
        } else {
            logDebug("Target list not found: "
                    + list.getInstanceName());
        }
    }

}
