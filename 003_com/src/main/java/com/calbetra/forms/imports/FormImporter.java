package com.calbetra.forms.imports;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.util.Alert;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Frame;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Imports one external document into the form selected by its doctype, driven by an XML import
 * definition whose root node is bound back to this importer.
 */
public class FormImporter extends DataImporter implements ImportConstants {

    //==========
    // Fields
    //==========

    /** current import status, see {@link #getStatus()} */
    private int status = -10;

    protected int flags = 0;

    /** the current form document. */
    private FormsDocument formModel = null;

    /** the document that is imported. */
    private IFDocumentModel document = null;

    /** the source of the external document */
    private StorageItem dataSource;

    /** the root of the import definition tree */
    private ImportModel rootNode;

    /** progress counter, reported as status after a commit */
    private int progress;

    /**
     * Set by the form support when it handles a failed import (status -3); cleared at the start of
     * every commit.
     */
    private boolean pendingAction = false;

    
    /** creates a new FormImporter.
     * @param model The current document
     * @param definitionURL the location of the XML file with the import definition
     */
    public FormImporter(FormsDocument model, String definitionURL) throws IOException, SAXException {
        super(model, definitionURL);

        this.formModel = model;
        // The definition must load here, because getApplication and every group lookup go through
        // the root node and would fail while it is null.
        loadDefinition(definitionURL);
    }

    
    /** returns true if the currently selected group of nodes contains at least one
     * enabled entry.
     */
    public boolean hasActiveData() {

        if (findActiveGroup() == null)
            return false;
        // The lookup runs twice; the second call returns the same group only while the document is
        // unchanged in between.
        return findActiveGroup().isChoiceYes();
    }

    /** reads the document from the current data source.
     */
    private void importData(Frame parent) {

        FileInputStream is = null;
        // Cleared first so a failed read leaves no document, and getFormId then returns null,
        // rather than keeping the previous import's data.
        this.document = null; // clear the document from a previous import

        try {
            // The application from the definition is cast to FormsApplication; a definition bound
            // to another application type throws ClassCastException here.
            this.document = ((DocumentApplication) getApplication()).readDocumentFromStorage(dataSource);
        } catch (IOException e) {
            Alert.showIoError(parent, e);
            this.document = null;
        } catch (SAXException e) {
            Alert.showXmlError(parent, e);
            this.document = null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (java.io.IOException e) {
                // failed to close, ignore
            }
        }
    }

    public void commitImport() {

        try {
            // Cleared before the import so a leftover flag from an earlier failure never survives
            // a new commit.
            pendingAction = false;
            // Throws when no group matches the current doctype; the catch turns that, like any
            // import error, into status -3.
            findActiveGroup().prepare2();
            setStatus(progress);
        } catch (Exception e) {
            setStatus(-3);
        }
    }

    public IFApplication getApplication() {
        return getRootNode().getSourceTree().getApplication();
    }

    /** returns the childnodes of the currently selected group
     */
    public Enumeration getEntries() {

        DocumentImportNode activeGroup = findActiveGroup();
        if (activeGroup == null)
            return null;
        return activeGroup.getCategoryElements();
    }

    /** returns a reference to the "group" node that corresponds to the current form type.
     * @return the node, or null if no node for the given form type has been defined
     */
    private DocumentImportNode findActiveGroup() {

        // The first handler whose form id equals the document's doctype wins; later duplicates are
        // never reached.
        for (Enumeration e = getRootNode().getEnabledDocuments(); e.hasMoreElements();) {
            DocumentImportNode next = (DocumentImportNode) e.nextElement();
            // With no form document, getFormId is null and equals(null) is false, so the result is
            // null rather than an exception.
            if (next.getVersion().equals(getFormId()))
                return next;
        }
        return null;
    }

    /** returns the doctype of the imported document if it is a form document, otherwise null.
     */
    protected String getFormId() {

        if (document instanceof FormsDocument)
            return ((FormsDocument) document).getDocType();
        return null;
    }

    public Vector getForms() {
        return (getRootNode().getDocumentTitles());
    }

    public Vector getGroups() {
        return (getRootNode().getDocumentVersions());
    }

    private ImportModel getRootNode() {
        return rootNode;
    }

    protected IFDocumentModel getDocument() {
        return document;
    }

    public int getStatus() {
        return status;
    }

    public FormsDocument getFormModel() {
        return this.formModel;
    }

    protected void addPending(int amount) {
        this.progress += amount;
    }

    /** loads the import definition XML tree
     */
    private void loadDefinition(String definitionURL) throws IOException, SAXException {

        // The definition is resolved on the classpath relative to this class; an unknown path
        // makes getResource return null and throws NullPointerException.
        String uri = getClass().getResource(definitionURL).toString();
        ImportNodeFactory factory = new ImportNodeFactory();
        XmlDocumentIO parser = new XmlDocumentIO(factory);

        Element root = parser.parse(uri, true).getDocumentElement();
        this.rootNode = (ImportModel) IFNodeFactory.getUserObject2(root);
        this.rootNode.setManager(this);
    }

    public void setDataSource(Frame parent, StorageItem dataSource) {

        // Re-reading happens only when the source changes (equals), so choosing the same item
        // again keeps the already imported document.
        if (this.dataSource == null || !this.dataSource.equals(dataSource)) {
            this.dataSource = dataSource;

            // current datasource has changed => attempt to import data
            if (dataSource != null)
                importData(parent);
        }

        // select all entries unless their checked attribute is "no".
        DocumentImportNode activeGroup = findActiveGroup();
        // Selection is reset on every call, even when the source did not change, so earlier user
        // deselections are discarded.
        if (findActiveGroup() != null) {
            for (Enumeration e = activeGroup.getCategoryElements(); e.hasMoreElements();) {
                Category iwg = (Category) e.nextElement();
                if ("no".equals(iwg.getAttribute("checked")))
                    iwg.setActive(false);
                else
                    iwg.setActive(true);
            }
        }

        // Progress is restarted so the status set after the next commit counts only that commit's
        // work.
        this.progress = 0;
    }

    public void setFormDocument(FormsDocument model) {
        // Replaces the imported document directly with no read; the doctype of this model chooses
        // the active group.
        this.document = model;

        // select all entries unless their checked attribute is "no".
        DocumentImportNode activeGroup = findActiveGroup();
        if (findActiveGroup() != null) {
            for (Enumeration e = activeGroup.getCategoryElements(); e.hasMoreElements();) {
                Category iwg = (Category) e.nextElement();
                if ("no".equals(iwg.getAttribute("checked")))
                    iwg.setActive(false);
                else
                    iwg.setActive(true);
            }
        }

        this.progress = 0;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void handleStatus(int status, IFFrame frame) {

        // Negative codes are outcomes with no import; any other value, including 0, is treated as
        // a successful import count.
        switch (status) {
        case -1:
            Alert.showMessageDialog(FormsBundle.getBundle(), (java.awt.Component) frame, "info.nodataimported",
                (String[]) null);
            break;
        case -3:
            // let the current form handle the failed import
            FormsDocumentSupport c = (FormsDocumentSupport) getFormModel().getModelSupport();
            // The form's support decides what to do and whether an action is still pending;
            // getFormModel must be non-null here.
            this.pendingAction = c.handleEmptyImport(frame, this);
            break;
        case -2:
            // -2 is accepted silently with no message.
            break;
        case -10:
            Alert.showMessageDialog(FormsBundle.getBundle(), (java.awt.Component) frame, "info.nodataimport.selected",
                (String[]) null);
            break;
        // -20 shows the same message as -10.
        case -20:
            Alert.showMessageDialog(FormsBundle.getBundle(), (java.awt.Component) frame, "info.nodataimport.selected",
                (String[]) null);
            break;
        default:
            IFDialog r = ((FormsDocumentSupport) getFormModel().getModelSupport()).createImportDialog((Frame) frame);
            if (r != null) {
                r.setDocumentModel(getFormModel());
                r.setVisible(true);
            } else
                Alert.showMessageDialog(FormsBundle.getBundle(), (java.awt.Component) frame, "info.dataimported",
                    (String[]) null);
        }
    }

    public boolean isPendingAction() {
        return pendingAction;
    }

    public boolean hasFormNode() {

        // Without a form document there is no doctype to match, so no handler can apply.
        if(getFormId() == null) {
            return false;
        }
        
        for (Enumeration e = getRootNode().getEnabledDocuments(); e.hasMoreElements(); ) {
             
            DocumentImportNode next = (DocumentImportNode) e.nextElement();
                
            if(getFormId().equals(next.getVersion())) {
                return true;
            }
        }
        
        return false;
    }
    
}
