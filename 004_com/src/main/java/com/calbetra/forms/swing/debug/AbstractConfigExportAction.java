/*
 * Exports a configuration bean, supplied by the subclass, to an XML file when the action fires.
 * actionPerformed opens a scope and builds a JAXB marshaller for the bean's runtime class. It
 * attaches the XSD from getSchemaUrl so the output is validated while marshalling, and sets the
 * schemaLocation, formatted output, UTF-8 encoding and a "generated file" comment header. It then
 * resolves the target file from the form model's DocType and the subclass's FileLocation and
 * marshals the bean into it. Failures are logged, the writer is flushed and closed, the scope is
 * closed, and a final log line reports success or failure.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.ActionScope;
import com.calbetra.util.FileUtil;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.io.FormattedWriter;
import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.core.Configuration;
import com.calbetra.core.config.FileLocation;
import com.calbetra.core.DocType;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

/**
 * Base class to export a configuration JavaBean to an XML file. Sub classes must implement methods
 * {@link AbstractConfigExportAction#getActionName()},
 * {@link AbstractConfigExportAction#createConfiguration()},
 * {@link AbstractConfigExportAction#getFileLocation()},
 * {@link AbstractConfigExportAction#getNamespace()} and
 * {@link AbstractConfigExportAction#getSchemaUrl()}.
 */
public abstract class AbstractConfigExportAction extends AbstractFormsCustomAction {

  private static final long serialVersionUID = -2274645198766261891L;
  /**
   * Used both as the JAXB encoding property and as the charset of the OutputStreamWriter, so the
   * encoding declared in the XML matches the bytes actually written.
   */
  public static final String OUTPUT_ENCODING = "UTF-8";

  /** returns name of the current Action as used in logs. */
  @Override
  protected abstract String getActionName();

  /** Creates the configuration JavaBean instance to export to an XML document. */
  protected abstract Configuration createConfiguration();

  /** Location to write the file. */
  protected abstract FileLocation getFileLocation();

  /** XML namespace for the JAXB bean. */
  protected abstract String getNamespace();

  /** URL of XSD to validate the XML document against during export. */
  protected abstract String getSchemaUrl();

  @Override
  public void actionPerformed(ActionEvent e) {
    ScopeHandle scope = beginScope(e);
    getLogger().info("Start {}...", getActionName());
    // Set to true only after marshal returns; a flush or close failure in the finally block turns
    // it back to false.
    boolean success = false;
    Writer writer = null;
    // Declared outside the try so the success log after the finally block can print the file path.
    File target = null;
    try {
      DocType docType = getActionContext().getFormModel().getDocType();
      Configuration config = createConfiguration();
      // A null bean would make config.getClass() throw a bare NullPointerException; this puts a
      // readable reason into the error log instead.
      if (config == null) {
        throw new Exception("Configuration was not created");
      }

      JAXBContext jaxbContext = JAXBContext.newInstance(config.getClass());
      Marshaller marshaller = jaxbContext.createMarshaller();

      // Set validator
      SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
      // The XSD is loaded from the URL here, so an unreachable schema aborts the export before any
      // file is touched.
      Schema schema = sf.newSchema(new URL(getSchemaUrl()));

      // With a schema set, marshal validates the bean and throws on a violation, which lands in
      // the catch below and leaves success false.
      marshaller.setSchema(schema);
      marshaller.setProperty("jaxb.schemaLocation", String.format("%s %s", getNamespace(), getSchemaUrl()));
      marshaller.setProperty("jaxb.formatted.output", true);
      marshaller.setProperty("jaxb.encoding", OUTPUT_ENCODING);

      String xmlHeader =
          "\n\n<!-- !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + "\n\n"
              + "\tWARNING: this is a generated file. Do not modify it manually! To generate it," + "\n"
              + "\trun the application and trigger action " + getClass().getName() + "\n"
              + "\tThis can normally be done from the debug menu." + "\n\n"
              + "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! -->\n";

      // The header property has a different name in the JAXB implementation bundled with the JDK
      // and in the standalone one. The internal name is tried first, and a PropertyException
      // switches to the other name. If both are rejected, the second exception aborts the export.
      try {
        // Set XML document prefix
        marshaller.setProperty("com.sun.xml.internal.bind.xmlHeaders", xmlHeader);
      } catch (PropertyException pe) {
        marshaller.setProperty("com.sun.xml.bind.xmlHeaders", xmlHeader);
      }

      String fileName = docType.getFileName(getFileLocation());

      File targetDir =
          FileUtil.resolveFolder(docType, getFileLocation(), docType.getBaseFolder(), fileName);
      target = new File(targetDir, fileName);
      // FileOutputStream creates a missing file anyway and truncates an existing one, so an
      // earlier export is fully replaced.
      if (!target.exists()) {
        target.createNewFile();
      }

      writer =
          new FormattedWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(target),
              OUTPUT_ENCODING), 1024 * 16));
      marshaller.marshal(config, writer);
      success = true;
    } catch (Exception ex) {
      getLogger().error("{} failed", getActionName(), ex);
    } finally {
      if (writer != null) {
        try {
          // The nested try makes close run even when flush throws; a failure in either marks the
          // export as failed.
          try {
            writer.flush();
          } finally {
            writer.close();
          }
        } catch (IOException io) {
          getLogger().error("Failed perfoming the action:{}", getActionName(), io);
          success = false;
        }
      }
      // Closed in the finally block so the scope is released whether or not the export succeeded.
      ActionScope.close(scope);
    }

    if (success) {
      getLogger().info("{} finished. Please quit the application, refresh\n\t{}\nand launch the application again.",
          getActionName(), target);
    } else {
      getLogger().error("{} failed! Please see error messages above.", getActionName());
    }
  }
}
