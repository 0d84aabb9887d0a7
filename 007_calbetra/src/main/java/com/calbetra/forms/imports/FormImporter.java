/*
 * Drives a form-data import. The constructor parses an import-description XML resource into an
 * ImportManager tree whose context is this importer. setImportFile then loads the chosen file as a
 * document model and resets the category selections of the matching DocumentImportNode, which is
 * found by comparing each node's version with the loaded FormsDocument's form name. runImport
 * resets that node and records a status, and showResult later turns that status into a message,
 * the support's no-data handling or a print dialog.
 */
package com.calbetra.forms.imports;

import com.calbetra.dom.DocumentParser;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentApplication;
import com.calbetra.forms.model.FormsModelSupport;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.SAXException;

public class FormImporter implements ImportConstants {
    /**
     * Status codes read by showResult: -20 and -10 mean nothing was selected, -3 a failed run, -2
     * nothing to show, -1 nothing imported, and any other value success; -10 is the starting
     * value.
     */
    private int importStatus = -10;
    protected int importCounter = 0;
    private FormsDocument formModel = null;
    private IFDocumentModel documentModel = null;
    private Frame frame = null;
    /**
     * Last file passed to setImportFile; comparing against it keeps the same file from being
     * parsed again.
     */
    private File importFile;
    private ImportManager rootNode;
    /**
     * Accumulated by addProgress and reset to 0 in setImportFile; runImport stores it as the
     * status.
     */
    private int progress;
    /**
     * Cleared at each runImport and set afterwards only in showResult's -3 branch.
     */
    private boolean imported = false;
    
    public FormImporter(FormsDocument formModel, IFFrame frame, String importLocation) throws IOException, SAXException {
        this.formModel = formModel;
        this.frame = frame;
        loadRootNode(importLocation);
    }
        
    /**
     * True only when the loaded document matches an import node and that node's choice is yes;
     * with no document or no match the result is false.
     */
    public boolean isValid() {
        if (findCurrentForm() == null) {
            return false;
        }
        return findCurrentForm().isChoiceYes();
    }
    
    /**
     * Replaces documentModel with the file parsed by the application. On an I/O or XML error the
     * exception is shown in the frame and documentModel stays null, so later form lookups find no
     * match.
     */
    private void loadDocument() {
        FileInputStream fi = null;
        try {
            documentModel = null;
            documentModel = ((FormsDocumentApplication)getApplication()).loadDocumentFile(importFile);                                   
        } catch (IOException x) {
            com.calbetra.font.Dialogs.showException(frame, x);
            documentModel = null;
        } catch (SAXException s) {
            com.calbetra.font.Dialogs.showException(frame, s);
            documentModel = null;
        } finally {
            try {
                if (fi != null) {
                    fi.close();
                }
            } catch (IOException i) {
            }
        }
    }
        
    /**
     * Any exception, including the NullPointerException when no form node matches, becomes status
     * -3 and so leads to the no-data handler in showResult. On success the status is the progress
     * count, which is 0 unless addProgress ran after setImportFile.
     */
    public void runImport() {
        try {
            imported = false;
            findCurrentForm().reset();
            setStatus(progress);
        } catch (Exception x) {
            setStatus(-3);
        }            
    }
    
    public IFApplication getApplication() {
        return getRootNode().getRootNode().getApplication();
    }
    
    public Enumeration getItems() {
        DocumentImportNode root = findCurrentForm();
        if (root == null) {
            return null;
        }
        return root.getCategories();    
    }
    
    /**
     * Linear search over the manager's document nodes. A null form id (no document, or one that is
     * not a FormsDocument) never equals a version, so the result is null.
     */
    private DocumentImportNode findCurrentForm() {
        Enumeration docs = getRootNode().getDocumentEnumeration();
        while (docs.hasMoreElements()) {
            DocumentImportNode candidate = (DocumentImportNode)docs.nextElement();
            if (candidate.getVersion().equals(getFormId())) {
                return candidate;
            }
        }
        return null;    
    }
    
    /**
     * Only FormsDocument models have a form name; any other model yields null.
     */
    protected String getFormId() {
        if (documentModel instanceof FormsDocument)
            return ((FormsDocument)documentModel).getFormName();
        return null;
    }
    
    public Vector getInstances() {
        return getRootNode().getDocumentValues();    
    }
    
    public Vector getTemplates() {
        return getRootNode().getDocumentNames();
    }
    
    
    public Frame getFrame() {
        return frame;
    }
    
    
    private ImportManager getRootNode() {
        return rootNode; 
    }
    
    
    protected IFDocumentModel getDocumentModel() {
        return documentModel;
    }
    
    
    public int getStatus() {
        return importStatus;
    }
    
    public FormsDocument getFormModel() {
        return formModel;
    }
    
    
    protected void addProgress(int add) {
        progress += add;
    }
    
    
    /**
     * Resolves the location as a resource relative to this class and builds the DOM with
     * ImportNodeFactory. The root element's user object becomes the ImportManager, and setContext
     * links that tree back to this importer.
     */
    private void loadRootNode(String importLocation) throws IOException, SAXException {
        // do this through DOM
        String xmlFile = getClass().getResource(importLocation).toString();
        DocumentParser p = new DocumentParser(new ImportNodeFactory());
        rootNode = (ImportManager)IFNodeFactory.getUserObject(
            p.parse(xmlFile, true).getDocumentElement()); 
        rootNode.setContext(this);                     
    }    
    
    /**
     * The file is reparsed only when it differs from the stored one; passing null clears the file
     * but keeps the previous documentModel. Categories are then reselected from their checked
     * attribute, and only the value "no" deselects: checked="no" gives false, while "yes" or a
     * missing attribute gives true.
     */
    public void setImportFile(File importFile) {    
        if (this.importFile == null || !this.importFile.equals(importFile)) {
            this.importFile = importFile;
            if (importFile != null) {
                loadDocument();
            }
        }
        DocumentImportNode currentForm = findCurrentForm();
        
        if (findCurrentForm() != null) {
            Enumeration categories = currentForm.getCategories();
            while (categories.hasMoreElements()) {
                CategoryImportNode category = (CategoryImportNode)categories.nextElement();
                if ("no".equals(category.getAttribute("checked"))) {
                    category.setSelected(false);
                }
                else {
                    category.setSelected(true);
                }
            }
            
        }
        
        // Progress starts over with each file selection.
        progress = 0;
        
    }
    
    
    public void setStatus(int status) {
        importStatus = status;    
    }
    
    
    /**
     * Uses the frame passed in for messages and dialogs, not the frame stored in this importer.
     */
    public void showResult(int resultStatus, Frame frame) {
        switch (resultStatus) {
            case -20:
            case -10:
                // no data was selected for import
                com.calbetra.font.Dialogs.showMessage(com.calbetra.resources.Messages.bundle(),
                        (Component)frame, "info.nodataimport.selected",
                        (String[])null);                
                break;
            case -3:
                // The support's handleNoData decides whether the import still counts, and
                // isImported reports that answer.
                imported = ((FormsModelSupport)getFormModel().getSupport()).handleNoData(this);                                      
                break;
            case -2:
                break;
            case -1:
                // no data was imported
                com.calbetra.font.Dialogs.showMessage(com.calbetra.resources.Messages.bundle(),
                        (Component)frame, "info.nodataimported",
                        (String[])null);
                break;
            // Any other status, such as 0 or a positive progress count, is treated as success.
            default:
                // Show the print dialog if one is defined
                IFDialog dialog = ((FormsModelSupport)getFormModel().getSupport()).createPrintDialog(frame);
                if (dialog != null) {
                    dialog.setDocument(getFormModel());
                    dialog.setVisible(true);
                }
                else {
                    // no dialog was defined... just show the information
                    com.calbetra.font.Dialogs.showMessage(com.calbetra.resources.Messages.bundle(),
                        (Component)frame, "info.dataimported",
                        (String[])null);
                }
        }
    }
    
    public boolean isImported() {
        return imported;
    }

    /**
     * Uses the same matching rule as findCurrentForm without returning the node, and it tolerates
     * a node whose version is null.
     */
    public boolean hasCurrentForm() {
        if (getFormId() == null) {
            return false;
        }
        Enumeration docs = getRootNode().getDocumentEnumeration();
        while (docs.hasMoreElements()) {
            DocumentImportNode candidate = (DocumentImportNode)docs.nextElement();
            if (getFormId().equals(candidate.getVersion())) {
                return true;
            }
        }
        return false;    
    }
}
