/*
 * Imports an XML file into the current form model through the importer registered for an
 * ImportDefinition. importDocument takes a source path from resolvePath in open mode and parses
 * the file into a namespace-aware DOM. It runs the importer, recalculates the value base, clears
 * the form's messages, writes the value base out and shows the importer's messages. Any failure
 * along the way is logged and shown as an error. runImporter is the overridable step between
 * parsing and recalculation.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.ActionScope;
import com.calbetra.fk.api.importer.AHV13ImportException;
import com.calbetra.fk.api.importer.ImportDefinition;
import com.calbetra.fk.api.importer.ImportException;
import com.calbetra.fk.api.importer.ImportMessage;
import com.calbetra.fk.api.importer.Importer;
import com.calbetra.fk.api.importer.YearImportException;
import com.calbetra.fk.api.model.AppData;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.model.ModelTree;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public abstract class AbstractDOMImportAction extends AbstractPathBasedDebugAction {

  private static final long serialVersionUID = 8593018770749004274L;

  protected void importDocument(String defaultName, ImportDefinition importDef) {
    // A null path, for instance from a cancelled dialog, makes the whole import a no-op.
    String modelPath = resolvePath("path", defaultName, ActionScope.FileMode.OPEN);
    if (modelPath != null) {
      try {
        DocumentBuilderFactory dbFabrik = DocumentBuilderFactory.newInstance();
        dbFabrik.setNamespaceAware(true);
        // do not resolve external entities of the imported document
        dbFabrik.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFabrik.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder docBuilder = dbFabrik.newDocumentBuilder();
        Document doc;
        doc = docBuilder.parse(new File(modelPath));
        // normalize merges adjacent text nodes, so the importer sees each element's text as a
        // single node.
        doc.getDocumentElement().normalize();

        FormModel formModel = getActionContext().getFormModel();
        Importer importer = formModel.getMetaModel().getImporters().getImporter(importDef);

        List<ImportMessage> messages = runImporter(importer, formModel, doc);

        ModelTree modelTree = formModel.getModelTree();
        // Recalculated after the import so derived values reflect the imported data before
        // saveValueBase writes them out.
        modelTree.recalculateValueBase(formModel.getRootContext());
        formModel.setMessages(new ArrayList<>());
        saveValueBase(formModel);
        showImportMessages(messages);
      } catch (Exception e) {
        getLogger().error("Debug import failed", e);
        showError(e);
      }
    }
  }

  /**
   * Hook for subclasses to wrap or replace the import; by default it passes the importer's
   * messages through unchanged.
   */
  protected List<ImportMessage> runImporter(Importer importer, AppData context, Document doc) throws ImportException,
      AHV13ImportException, YearImportException {
    List<ImportMessage> messages = importer.doImport(context, doc);
    return messages;
  }

}
