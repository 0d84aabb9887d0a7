package com.calbetra.forms.imports;

import com.calbetra.dom.DateNode;
import com.calbetra.dom.DocumentModel;
import com.calbetra.dom.DocumentWalker;
import com.calbetra.dom.DomValueContainer;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.ListNode;
import com.calbetra.dom.NoteNode;
import com.calbetra.dom.NotesRepository;
import com.calbetra.dom.NumericNode;
import com.calbetra.dom.RowNode;
import com.calbetra.dom.SelectionNode;
import com.calbetra.dom.TableNode;
import com.calbetra.dom.TextNode;
import com.calbetra.dom.ValueElement;
import com.calbetra.dom.VoucherTableNode;
import com.calbetra.forms.model.EmptyFormVisitor;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.InstancePartNode;
import com.calbetra.forms.model.InstanceReferenceListNode;
import com.calbetra.font.ErrorLog;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IFValueContainer;
import com.calbetra.swing.table.IFTableModel;

import java.util.Enumeration;

    public class ImportVisitor extends EmptyFormVisitor {

        private DocumentModel targetDocument;
        private boolean suppressed;

        public ImportVisitor(DocumentModel document) {
            targetDocument = document;
        }

        public void visitDocument(DocumentModel document) {
            /* Visit the forms of every formset first, then walk the whole document */
            Enumeration sectionNodes = document.getChildren();
            while (sectionNodes.hasMoreElements()) {
                IFAbstractNode sectionNode = (IFAbstractNode) sectionNodes.nextElement();
                if (sectionNode instanceof FormsetNode) {
                    Enumeration formNodes = sectionNode.getChildren();
                    while (formNodes.hasMoreElements()) {
                        IFAbstractNode formNode = (IFAbstractNode) formNodes.nextElement();
                        formNode.beginVisit(this);
                        formNode.endVisit(this);
                    }
                }
            }

            new DocumentWalker(document).walk(this);
        }

        public void visitFormEnd(FormNode formNode) {
            if (!formNode.isInstantiated()) {
                return;
            } 
            FormNode targetNode = (FormNode) targetDocument.getValueContainer(formNode
                    .getId());
            if (targetNode == null) {
                logDebug("Target form not found: " + formNode.getId());
                return;
            }
            // one update per instance the target has less than the source
            int diff = formNode.getInstanceCount()
                    - targetNode.getInstanceCount();
            FormsetNode sectionNode = targetNode.getParentSection();
            while (diff > 0) {
                sectionNode.updateMasterForms(targetNode.getId());
                diff--;
            }
        }

        public void visitVoucherTable(
                VoucherTableNode node) {
            visitValueNode(node);
        }

        public void visitNumeric(NumericNode node) {
            visitValueNode(node);
        }

        public void visitForm(RowNode row) {
            visitValueNode(row);
        }

        public void visitDate(DateNode node) {
            visitValueNode(node);
        }

        public void visitSelection(SelectionNode node) {
            visitValueNode(node);
        }

        public void visitText(TextNode node) {
            visitValueNode(node);
        }

        public void visitDictionary(DomValueContainer node) {
            if (suppressed)
                return;

            IFValueContainer target = targetDocument
                    .getValueContainer(node.getId());
            if (target == null) {
                logDebug("Target dictionary not found: "
                                + node.getId());
            } else {
                target.setValue(node.getValue());
            }

        }

        public void visitNotesRepository(NotesRepository repository) {
            if (suppressed)
                return;

            NotesRepository tRepository = (NotesRepository) targetDocument
                    .getValueContainer(repository.getId());
            if (tRepository == null) {
                logDebug("Target notes repository not found: "
                                + repository.getId());
            } else {
                Enumeration e = repository.collectAllNotes().elements();
                while (e.hasMoreElements()) {
                    NoteNode node = (NoteNode) e.nextElement();
                    String nodeId;

                    if (node.getList() != null) {
                        nodeId = node.getList().getId();
                    } else {
                        nodeId = node.getId();
                    }

                    tRepository.setNote(nodeId, node.getParentId(), node
                            .getParentIndex(), node.getListIndex(), node
                            .getValue());
                }
            }
        }
        
        public void visitInstancePart(InstancePartNode instancePartNode) {
            suppressed = instancePartNode.isExcluded();
        }

        public void visitInstancePartEnd(InstancePartNode instancePartNode) {
            suppressed = false;
        }

        public void visitTable(TableNode tableNode) {
           if (suppressed) return;
            
           IFTableModel targetTableModel = (IFTableModel) targetDocument.getValueContainer(tableNode.getId());
           if (targetTableModel == null) {
               logDebug("Target table not found: "
                       + tableNode.getId());
           } else {
               int diff = tableNode.getRowCount() - targetTableModel.getRowCount();
               while (diff > 0) {
                   targetTableModel.addRowBefore(targetTableModel.getRowCount());
                   diff--;
               }
           }
        }

        public void visitListNode(ListNode node) {
            visitList(node);
        }

        public void visitInstanceReferenceList(InstanceReferenceListNode node) {
            visitList(node);
        }

        private void logDebug(String text) {
            ErrorLog.log("[DebugImport] " + text);
        }

        private void visitValueNode(ValueElement node) {
            if (suppressed)
                return;

            IFValueContainer target = targetDocument
                    .getValueContainer(node.getId());
            if (target == null) {
                logDebug("Target container not found: "
                                + node.getId());
            } else if (node.hasExpression()
                    || "yes".equals(node.getAttribute("constant"))) {
                // ignore
            } else {
                target.setValue(node.getValue());
            }
        }

        public void visitList(IFList list) {
            if (suppressed)
                return;

            IFList target = (IFList) targetDocument.getValueContainer(list
                    .getId());
            if (target == null) {
                logDebug("Target list not found: "
                                + list.getId());
                return;
            }

            int size = list.size();

            int diff = size - target.size();
            while (diff > 0) {
                target.addEmptyEntry();
                diff--;
            }

            for (int i = 0; i < size; i++) {
                IFListElement entry = list.getEntry(i);
                if (entry.hasExpression()) {
                    continue;
                }
                target.setValue(entry.getValue(), i);
            }
        }
    }
