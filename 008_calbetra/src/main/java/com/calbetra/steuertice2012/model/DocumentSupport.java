/*
 * Adapts the generic forms document support to this tax-year program. Construction copies three
 * registry properties of the "TIce2012" document into static sizing fields of IFWizardDialog and
 * sets static flags on FormsetDialog, so it affects every such dialog opened afterwards, not only
 * this document's. When a model is built, the document's versionFlag element is compared with
 * VERSION_DATE and the user gets an error dialog if they differ. It also composes the titles shown
 * for descriptor nodes and supplies the dialog used for imports.
 */
package com.calbetra.steuertice2012.model;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.TableDescriptor;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.DomNode;
import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.forms.mask.MaskDescriptor;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.swing.FormsetDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.BaseApplication;
import com.calbetra.steuertinp2012.dialogs.ImportOKDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFWizardDialog;

import java.awt.Frame;
import java.awt.Toolkit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Document support implementation for the Steuertice 2012.
 */
public class DocumentSupport extends FormsDocumentSupport implements ConfigKeys {

  // version date of this program, compared with the version flag of a document
  private static final String VERSION_DATE = "20120911";
  // tax year of this program
  public static final int VERSION_YEAR  = 2012;
  
  /**
   * All three property strings are read first and parsed afterwards; a key the registry does not
   * supply (null) or an empty value leaves the matching static field at the value it already held.
   */
  public DocumentSupport() {
    
    // Setzen der Standardgroeßen im IFWizardDialog
    String minWidth = FormsDocumentRegistry.getInstance().
      getDocumentString("TIce2012", "wizarddialog.minwidth");
    String minHeight = FormsDocumentRegistry.getInstance().
      getDocumentString("TIce2012", "wizarddialog.minheight");
    String verticalPos = FormsDocumentRegistry.getInstance().
      getDocumentString("TIce2012", "wizarddialog.verticaloffset.percent");
    // Each setting has its own try, so a value that is not an integer skips only its own
    // assignment.
    try {
      // Example: minwidth "800" sets IFWizardDialog.minWidth to 800, while "80x" throws
      // NumberFormatException, only the info line is logged and minWidth keeps its previous value.
      if (minWidth != null && !("".equals(minWidth))) {
        IFWizardDialog.minWidth = Integer.parseInt(minWidth);
      }
    } catch (NumberFormatException e) {
      Log.info("DocumentSupport - Constructor: The Documentpropertis 'wizarddialog.minwidth' and 'wizarddialog.verticaloffset.percent' must be a Number");
    }
    try {
      if (minHeight != null && !("".equals(minHeight))) {
        IFWizardDialog.minHeight = Integer.parseInt(minHeight);
      }
    } catch (NumberFormatException e) {
      Log.info("DocumentSupport - Constructor: The Documentpropertis 'wizarddialog.minwidth' and 'wizarddialog.verticaloffset.percent' must be a Number");
    }
    try {
      // The offset is stored as given; no range check is applied to it.
      if (verticalPos != null && !("".equals(verticalPos))) {
        IFWizardDialog.verticalOffset = Integer.parseInt(verticalPos);
      }
    } catch (NumberFormatException e) {
      Log.info("DocumentSupport - Constructor: The Documentpropertis 'wizarddialog.minwidth' and 'wizarddialog.verticaloffset.percent' must be a Number");
    }
    try {
      // Einstellung der Standard-Eigenschaften für Funktion "passen Sie 
      // ans Fenster an" 
      FormsetDialog.fitToScreen = false;
      // These FormsetDialog fields are static, so they apply to every FormsetDialog instance.
      FormsetDialog.toggleEnabled = true;
      // The toggle control is shown only on screens at least 950 pixels wide: a 1024-pixel screen
      // gives true, an 800-pixel screen false.
      int screenWidth = (Toolkit.getDefaultToolkit().getScreenSize()).width;
      FormsetDialog.showToggle = screenWidth >= 950;
    } catch (NumberFormatException e) {
      Log.info("DocumentSupport - Constructor: The Documentpropertis 'wizarddialog.minwidth' and 'wizarddialog.verticaloffset.percent' must be a Number");
    }
  }
  
  /**
   * Checks the version flag of the loaded document against the version
   * date of this program and warns the user if they differ.
   */
  @Override
  public void buildModel(BaseApplication app, Document doc, IFNodeFactory nodeFactory)
  {
    // Any exception from the lookup, the text handling or the dialogs is logged, not propagated,
    // so buildModel always returns normally.
    try {
      // check if the declaration has the correct version date
      Element flagElement = doc.getElementById("versionFlag"); 
      
      // A document without an element of id versionFlag is accepted without any check.
      if (flagElement != null) {
        String documentVDate = DomNode.extractText(flagElement);
        
        // String.compareTo orders the flags character by character, which matches their numeric
        // order only when both have the same number of digits. A negative result means the
        // document's flag sorts after VERSION_DATE, i.e. it was written by a newer program; equal
        // flags produce no dialog at all.
        if (VERSION_DATE.compareTo(documentVDate) < 0) {
          // document is newer than program 
          Alert.showErrorDialog(app.getActiveFrame(), "Questo documento \u00e9 stato creato con una versione pi\u00f9\n" +
          "nuova del programma! Per favore attualizzare il\n" +
          "programma prima di lavorare con questo documento.");
        } else if (VERSION_DATE.compareTo(documentVDate) > 0) {
          // older version
          if (!VERSION_DATE.equals(documentVDate)) {
            // The user is only warned; the method does not stop the document from being loaded.
            Alert.showErrorDialog(app.getActiveFrame(), "La dichiarazione che vuole aprire \u00e9 stata creata con\n" +
              "una versione di questa applicazione che non \u00e9 compatibile\n" +
              "con quella attuale. Scegli 'dichiarazione nuova' o  o apra una\n" +
              "dichiarazione creata con l'attuale versione del programma");
          }
          DomNode.setElementText(flagElement, documentVDate);
        }
      }
    } catch (Exception e) {
      Log.errorThrowable(e);
    }
  }
  
  @Override
  public int getLayoutMode() {
    return 3;
  }
  
  /**
   * Joins up to five parts with ", ": the form set short name if the descriptor has a mask, the
   * paragraph if non-empty, the descriptor name, for table descriptors the row's reference value
   * or a 1-based row label, and the instance name. Example: short name A, paragraph 3, name
   * Income, table row 0 without reference value, instance -1 gives "Modulo A, cifra 3, Income,
   * riga 1".
   */
  @Override
  public String getNodeTitle(Descriptor descriptor,
                             ModelContext context, int instance, int row) {
    // When getMask() returns null the cast still succeeds, and both the form part and the instance
    // part are left out.
    MaskDescriptor mask = ( (MaskDescriptor) descriptor.getMask());
    StringBuffer title = new StringBuffer("");
    String delimiter = ", ";
    if (mask != null) {
      title.append("Modulo " + mask.formSetShortName(context) + delimiter);
    }
    String paragraphStr = descriptor.getParagraph(context, instance);
    if (paragraphStr != null && ! paragraphStr.equals("")) {
      title.append("cifra " + paragraphStr + delimiter);
    }
    title.append(descriptor.getDescriptorName());
    if (descriptor instanceof TableDescriptor) {
      if ( ( (TableDescriptor) descriptor).getReferenceValue(
          context, row) != null) {
        title.append(delimiter +
                     ( (TableDescriptor) descriptor).getReferenceValue(
            context, row));
      }
      else {
        // Rows are zero-based, the label adds one, so row 0 is shown as "riga 1".
        title.append(delimiter + "riga " + (row + 1));
      }
    }
    // An instance of -1 marks a node without instance, so no instance name is appended.
    if (mask != null && instance != -1)
      title.append(delimiter + mask.instanceName(context, instance));
    return title.toString();
  }
  
  /**
   * A new dialog is created on every call, owned by the given frame.
   */
  @Override
  public IFDialog createImportDialog(Frame owner) {
    return new ImportOKDialog(owner);
  }
}
