/*
 * Root model of an import definition, built from an XML root element and a node factory. It lists
 * the document elements whose condition holds and collects their titles or versions. The
 * DataImporter given to setManager supplies the document model and forms model that import nodes
 * reach through this class. ImportNodeBase uses getSourceTree's result as its target tree.
 */
package com.calbetra.forms.imports;

import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.IFXmlModel;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.model.IFDocumentModel;

import java.util.Enumeration;

import org.w3c.dom.Element;

/**
 * This is the model of an import definition. It gives access to the
 * enabled documents and, through its DataImporter, to the models the
 * import works on.
 *
 */
public class ImportModel extends XmlDocumentModel implements ImportConstants, IFXmlModel {

  /**
   * Stays null until setManager is called, and every accessor below dereferences it.
   */
  protected DataImporter manager = null;

    /**
     * Creates a new Import-Model
     */
    public ImportModel(Element root, IFNodeFactory factory) {
    super(root,factory);
    }

    public Enumeration getEnabledDocuments() {
        java.util.Vector v = new java.util.Vector();
        // Document elements are found at any depth and cast to DocumentImportNode, so the factory
        // must wrap them as that class. Conditions are evaluated again on every call.
        Enumeration documents = new ElementChildEnumeration(getElement().getElementsByTagName(DOCUMENT_TAG));
        while (documents.hasMoreElements()) {
            DocumentImportNode importNode = (DocumentImportNode)documents.nextElement();
            if (importNode.isConditionMet()) {
                v.addElement(importNode);
            }
        }
        return v.elements();
    }

    public java.util.Vector getDocumentTitles() {
        java.util.Vector v = new java.util.Vector();
        Enumeration docs = getEnabledDocuments();
        while (docs.hasMoreElements()) {
            DocumentImportNode importNode = (DocumentImportNode)docs.nextElement();
            v.addElement(importNode.getTitle());
        }
        return v;
    }

    public java.util.Vector getDocumentVersions() {
        java.util.Vector v = new java.util.Vector();
        Enumeration docs = getEnabledDocuments();
        while (docs.hasMoreElements()) {
            DocumentImportNode importNode = (DocumentImportNode)docs.nextElement();
            v.addElement(importNode.getVersion());
        }
        // Unlike getDocumentTitles, this returns null rather than an empty Vector when no document
        // is enabled.
        if (v.size() == 0) {
            v = null;
        }
        return v;
    }

  public DataImporter getManager() {
    return manager;
  }

  public IFDocumentModel getDocumentModel() {
    return getManager().getDocument();
  }


  public XmlDocumentModel getSourceTree() {
    return getManager().getFormsModel();
  }


  public void setManager(DataImporter manager) {
    this.manager = manager;
  }

}
