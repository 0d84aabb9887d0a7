/*
 * Adapts a generic forms application to one tax year's document. It dispatches named menu and
 * toolbar actions, adds menu entries and a toolbar button, and migrates older document XML to the
 * current model version. It also builds field titles, supplies fixed print watermark settings and
 * hooks document creation and loading. upgradeDocument sets documentMigrated, and
 * applyWebCalculator, called from onDocumentLoaded and onDocumentCreated, reads and clears it. The
 * recalculation therefore only happens if the upgrade ran before the load callback on the same
 * instance. Version properties for update checks are read lazily from a file and cached.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.nodes.ContainerNode;
import com.calbetra.nodes.FieldNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.MessageDialogs;
import com.calbetra.util.AppFonts;
import com.calbetra.forms.options.FormOptions;
import com.calbetra.forms.barcode.BarcodeGroupNode;
import com.calbetra.forms.imports.ImportView;
import com.calbetra.forms.imports.Importer;
import com.calbetra.forms.model.AppHolder;
import com.calbetra.forms.model.FormDocument;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.FormModel;
import com.calbetra.forms.model.FormsDocumentModel;
import com.calbetra.forms.print.PrintManager;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.forms.swing.FormsFactory;
import com.calbetra.model.DataModel;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.ModelValue;
import com.calbetra.model.Settings;
import com.calbetra.update.UpdateCheck;
import com.calbetra.steuersznp2011.dialogs.DebugZweitverdiener;
import com.calbetra.steuersznp2011.dialogs.Neuigkeiten;
import com.calbetra.steuersznp2011.dialogs.drucken.PostPrintDialog;
import com.calbetra.steuersznp2011.dialogs.importwizard.ImportDialog;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.steuersznp2011.utils.SupportUtils;
import com.calbetra.swing.IFCheckBoxMenuItem;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFMenuItem;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

public class DocumentSupport extends FormsDocumentSupport
{
  /**
   * Action name handled in performAction, which prints the form with id "Kalk" of the current form
   * set.
   */
  public static final String CALC_PRINT = "CALC_PRINT";
  
  // Fuer interne Verwendung
  public static final String DEBUG_ZWEITVERDIENER = "DEBUG_ZWEITVERDIENER";
  
  /**
   * Action name handled in performAction by filling the open document with the sample values from
   * fillDemoData.
   */
  public static final String DEBUG_PERSONALIEN = "DEBUG_PERSONALIEN";
  
  /**
   * Exportiert den Druckbeleg als XML-Datei
   */
  public static final String SCANTAX_XML = "SCANTAX_XML";
  
  /**
   * Exportiert den Druckbeleg als Zip-Datei
   */
  public static final String SCANTAX_ENCODED = "SCANTAX_ENCODED";
  
  /**
   * Aktuelle Modellversion der Dokumente
   */
  public static final String CURRENT_VERSION = "20120312";
  
  /** 
   * Hinweise zur Einreichung
   */
  public static final String HELP_SUBMIT = "HELP_SUBMIT";

  
  public static final int TAX_YEAR = 2011;
  
  /**
   * Cache for getVersionProperties: null until the first call, then kept for the lifetime of this
   * object, even when loading failed and it stayed empty.
   */
  private Properties versionProperties;
  
  private IFCheckBoxMenuItem checkOnPrintItem = null;
  
  /**
   * Set by upgradeDocument after an older document was migrated; applyWebCalculator consumes and
   * clears it.
   */
  private boolean documentMigrated = false;
  
  /**
   * Both flags are static, so constructing any instance changes them for the whole application.
   */
  public DocumentSupport()
  {
    FormsFactory.customized = true;
    FormOptions.customized = true;
  }
  
  /**
   * Integer model version, separate from the string CURRENT_VERSION that upgradeDocument compares
   * against the document.
   */
  @Override
  public int getModelVersion()
  {
    return 2;
  }

  
  /**
   * Tests aname against the known action names in turn and returns true when one is handled. It
   * returns false for unknown names and when the "Kalk" form is missing. aname must not be null,
   * since equals is called on it.
   */
  @Override
  public boolean performAction(IFFrame cframe, String aname)
  {
    if (aname.equals(CALC_PRINT)) {
      FormModel form = ((FormsDocumentModel) cframe.getDocumentModel())
          .getFormSet().getForm("Kalk");
      if (form == null) {
        return false;
      }
      // Printing runs only when preparation succeeds; finishPrint sits in finally so it still runs
      // if printForm throws. True is returned even when preparation declined.
      if (PrintManager.preparePrint(cframe, cframe.getApplication().getPreferences(), null)) {
        try {
          PrintManager.printForm(cframe, form, true);
        } finally {
          PrintManager.finishPrint(cframe, (Runnable) null);
        }
      }
      return true;
    } else if (aname.equals(SCANTAX_XML)) {
      // The BARCODE02 value must be a BarcodeGroupNode; any other type throws ClassCastException
      // at the cast below.
      ModelValue bcgroup = cframe.getDocumentModel().getValue("BARCODE02");
      // The XML goes to the user's home directory if user.home is set, else relative to the
      // working directory. The encoded export below always uses a relative name.
      String fname = "ScanTax02.xml";
      String homeDir = System.getProperty("user.home");
      if (homeDir != null) {
        fname = homeDir + "/" + fname;
      }
      ((BarcodeGroupNode)bcgroup).exportXml(fname);
      return true;
    } else if (aname.equals(SCANTAX_ENCODED)) {
      ((BarcodeGroupNode)cframe.getDocumentModel().getValue("BARCODE02"))
        .exportEncoded("ScanTax02.zip");
      return true;
    } else if (aname.equals(HELP_SUBMIT)) {
			IFDialog dlg = new PostPrintDialog(cframe);
			dlg.setDocumentModel(cframe.getDocumentModel());
			dlg.setVisible(true);
			return true;
    } else if (aname.startsWith("EXTERN")) {
      String anameEx = aname.substring("EXTERN".length() + 1);
      String type = anameEx.substring(0, anameEx.indexOf('_'));
      handleExternDocument(cframe, type, 
          anameEx.substring(type.length() + 1));
      return true;
    } else if (aname.equals("NETVIEWER")) {
      // The result of startNetViewer is returned as whether the action was handled.
      return SupportUtils.startNetViewer();
    } else if (aname.equals(DEBUG_ZWEITVERDIENER)) {
      DebugZweitverdiener dlg = new DebugZweitverdiener(cframe);
      dlg.setDocumentModel(cframe.getDocumentModel());
      dlg.setVisible(true);
      return true;
    } else if (aname.equals(DEBUG_PERSONALIEN)) {
      fillDemoData(cframe.getDocumentModel());
      return true;
    }
    return false;
  }
    

  /**
   * Help is loaded only for a FormsDocumentModel, but the frame is cast to FormsDesktopFrame
   * unconditionally. The custom help item, Internet menu, separator and PDF button are added
   * before super.customizeMenuBar runs.
   */
  @Override
  public void customizeMenuBar(IFFrame cframe)
  {
    IFDocumentModel model = cframe.getDocumentModel();
    if (model instanceof FormsDocumentModel) {
      HelpUtils.getInstance().loadHelp(
          ((FormsDocumentModel) model).getFormSet());
    }
    
    JMenuBar bar = cframe.getJMenuBar();
    
    JMenu helpMenu = ((FormsDesktopFrame) cframe).getHelpMenu();
    // The submission hints action is inserted at index 2 of the help menu rather than appended.
    helpMenu.insert(cframe.createAction(
          "Hinweise zur Einreichung...", HELP_SUBMIT), 2);
            
    JMenu innetMenu = new JMenu("Internet");
    bar.add(innetMenu);
    
    SupportUtils.fillInternetMenu(cframe, innetMenu, "PTAX");
    
    cframe.getToolBar().addSeparator();

    // Wegleitung als pdf anzeigen
    JButton btnPdfWegleitung = ((FormsDesktopFrame) cframe).createNonFocussingButton(
    		"Wegleitung als PDF \u00f6ffnen", "ICEPDF2", AppFonts.get("signpost", 1, false));
    cframe.getToolBar().add(btnPdfWegleitung);
     
    super.customizeMenuBar(cframe);
  }
  
  /**
   * Only the "update.kursliste" type is handled. It passes docId, the stored current version and
   * its display text to UpdateCheck, together with the message for an up-to-date list. Other types
   * are only logged.
   */
  private void handleExternDocument(IFFrame cframe, 
      String type, String docId)
  {
    if ("update.kursliste".equals(type)) {
      Properties props = getVersionProperties();
      String dateSt = props.getProperty("version.display");
      UpdateCheck.checkVersion(cframe, docId, 
          props.getProperty("version.current"), dateSt, 
          "Die Kursliste ist aktuell, eine Aktualisierung ist nicht erforderlich.");
    } else {
      ErrorLog.logMessage(getClass().getName() + ": unknown type of extern document: " + type);
    }
  }

  /**
   * Reads the model version text from the META_MODELVersion element and compares it with
   * CURRENT_VERSION as strings. For equal-length digit strings this matches numeric order. A null
   * version text would make compareTo throw.
   */
  @Override
  public void upgradeDocument(com.calbetra.model.Settings settings,
      org.w3c.dom.Document doc, IFNodeFactory cNodeFactory)
  {
    Element revel = doc.getElementById("META_MODELVersion");
    String revStr = 
      com.calbetra.dom.DomUtils.getText(revel);
    if (CURRENT_VERSION.compareTo(revStr) > 0) {
      String revStr2 = null;
      // Each block advances revStr one step, so a document at the first known value passes through
      // every later block up to CURRENT_VERSION. A value that matches no step stays unchanged.
      if ("20120203".endsWith(revStr)) {
        // W22: Filter auf Code geaendert
        
        {
          // [WX2_Code] == "G"
          Element se = doc.getElementById("W22_AnteilGeschaeftWertschriftenSteuerwertAB");
          // Elements are changed only when present, so documents lacking these fields are left
          // alone.
          if (se != null) {
            se.setAttribute("filter", "& == [WX2_Code] 'G' != [WX2_ValorKind] 'GF'");
          }
        }

        {
          // [WX2_Code] == "G"
          Element se = doc.getElementById("W22_AnteilGeschaeftWertschriftenBruttoertragAB");
          if (se != null) {
            se.setAttribute("filter", "& == [WX2_Code] 'G' != [WX2_ValorKind] 'GF'");
          }
        }
        
        // Ausdruck fuer Ehename
        {
          // New expression for the combined family name of the first person.
          Element el = doc.getElementById("K1_Ehename");
          if (el != null) {
            el.setAttribute("expression",
                "? K1_EMZuerst ~~K1_Nachname ' ' K1_NachnameEF K1_Familienname");
          }
        }

        
        {
          Object eid = null;
          eid = "F103.._UEBSALDOPVTKONT02HauptD";
          setElementAttribute(doc, (String) eid, 
              "expression", 
              "\\neg F103.._UEBSALDOPVTKONT02SubD");
        }
        
        {
          // Bestandesende
          Object eid = null;
          eid = "F103.._BESTANDENDE02SubD";  
          setElementAttribute(doc, (String) eid, 
              "expression", 
              "?F101.._Freigeben02 +--+ F103.._KAPITALANFANG02 "
                  + "F103.._KAPITALEINLAGE02 "
                  + "F103.._KAPITALBEZ02 "
                  + "F103.._SALDOPVTKONT02 "
                  + "F103.._UEBSALDOERFOLG02 ''");
        }
        // Records that the first step is done so the following checks continue the chain.
        revStr = "20120207";
      }
      if ("20120207".endsWith(revStr)) {
        revStr = "20120224";
      }
      if ("20120224".endsWith(revStr)) {
        revStr = "20120228";
      }
      if ("20120228".endsWith(revStr)) {
        revStr = "20120312";
      }
      
      
      // The resulting version is written back even when no step matched.
      com.calbetra.dom.DomUtils.setText(revel, revStr);
      // Reaching this warning means the chain did not end at CURRENT_VERSION, e.g. for an older
      // unknown value; the flag below is still set.
      if (!revStr.equals(CURRENT_VERSION)) {
        MessageDialogs.showWarning(settings.getActiveFrame(),
            "Dieses Dokument wurde mit einer \u00e4lteren Beta-Version des Programms erstellt!\n"
                + "Bitte erstellen Sie ein neues Dokument!");
      }
      // This flag makes applyWebCalculator recalculate. It is reset there, so only the migrated
      // document is recalculated.
      documentMigrated = true;
    } else if (CURRENT_VERSION.compareTo(revStr) < 0) {
      // A newer document only triggers a warning; it is neither changed nor marked for
      // recalculation.
      MessageDialogs.showWarning(settings.getActiveFrame(),
      "Dieses Dokument wurde mit einer neueren Version des Programms erstellt!\n"
          + "Bitte aktualisieren Sie das Programm, bevor sie mit diesem Dokument arbeiten!");
    }
  }
  

  /**
   * Adds the export and debug actions plus a check box that starts selected; the field keeps a
   * reference to the check box.
   */
  @Override
  public void buildMenu(IFFrame frame, JMenu menu) {
    menu.add(new IFMenuItem(
        frame.createAction("Generate ScanTax XML", SCANTAX_XML)));
    menu.add(new IFMenuItem(
        frame.createAction("Generate ScanTax Encoded", SCANTAX_ENCODED)));
    menu.add(new IFMenuItem(
        frame.createAction("Zweiverdienerabzug", DEBUG_ZWEITVERDIENER)));   
    checkOnPrintItem = new IFCheckBoxMenuItem("Check on print"); 
    checkOnPrintItem.setSelected(true);
    menu.add(checkOnPrintItem);
  }
  

  /**
   * Joins "Formular <form name>, Ziffer <number>, <title>, <child title>" and appends the instance
   * name when inst is not -1. E.g. form "A", number "3.1", title "Zinsen", instance "Konto 1"
   * gives "Formular A, Ziffer 3.1, Zinsen Konto 1". For ids starting with NotizLiegenschaft " in"
   * is added before the instance.
   */
  @Override
  public String getNodeTitle(FieldNode node,
      DataModel cModel, int inst, int childiNo)
  {
    com.calbetra.forms.definition.FormDefinition form = (com.calbetra.forms.definition.FormDefinition) node
        .getForm();
    String ziffer;
    StringBuffer title = new StringBuffer("");
    String sep = ", ";
    if (form != null) {
      title
          .append("Formular " + form.getFormName(cModel) + sep);
    }
    ziffer = node.getNumber(cModel, inst);
    // A null or empty number adds no "Ziffer" part.
    if (ziffer != null && !ziffer.equals("")) {
      title.append("Ziffer " + ziffer + sep);
    }
    title.append(node.getTitle());
    if (node instanceof ContainerNode) {
      if (((ContainerNode) node).getChildTitle(cModel,
          childiNo) != null) {
        title
            .append(sep
                + ((ContainerNode)node).getChildTitle(cModel,
                childiNo));
      }
    }
    if (form != null) {
      if (inst != -1) {
        if (node.getId()
            .startsWith("NotizLiegenschaft")) {
          title.append(" in");
        }
        title.append(" " + form.getInstanceName(cModel, inst));
      }
    }
    return title.toString();
  }

  
  /**
   * Public delegate to the inherited getNoteDialogTitle, without overriding it.
   */
  public String buildNoteDialogTitle(FieldNode node, FormsDocumentModel cModel)
  {
    return super.getNoteDialogTitle(node, cModel);
  }

  
  /**
   * The one-time info is shown as a side effect; no dialog is ever returned.
   */
  @Override
  public IFDialog showStartInfo(IFFrame cframe) {
    showFirstStartInfo(cframe);
    return null;
  }


  /**
   * The preference defaults to true, so the news dialog is created unless it was explicitly set to
   * false; null means no dialog.
   */
  @Override
  public IFDialog createNewsDialog(IFFrame cframe) {
    boolean dontShow = !cframe.getApplication().getPreferences()
        .getBoolean(AppHolder.getKey("custom.prefs.check2.id"), true);
    if (!dontShow) {
      return new Neuigkeiten(cframe);
    }
    return null;
  }
  
  
  /**
   * The preference is written before the message is shown, so the info appears only once per
   * preference store.
   */
  private void showFirstStartInfo(IFFrame frame) {
    String paramKey = "first.start.info";
    String paramValue = "done";
    IFApplication app = frame.getApplication();
    if (!paramValue.equals(
        app.getStringPreference(paramKey))) {
      app.setStringPreference(paramKey, paramValue);
      MessageDialogs.showInfo(frame, 
          "eTax.schwyz berechnet viele Abz\u00fcge automatisch (insbesondere\n"
              + "Pauschal- und Sozialabz\u00fcge).\n"
              + "Wenn Sie der Meinung sind, dass Ihnen h\u00f6here Abz\u00fcge zustehen,\n"
              + "k\u00f6nnen Sie diese im Dialog \"Weitere Abz\u00fcge\" erfassen und begr\u00fcnden");
    }
  }


  /**
   * Returns a new settings object on every call with a fixed diagonal black "Entwurf" watermark;
   * doc is not consulted.
   */
  @Override
  public com.calbetra.forms.print.PrintSettings createPrintSettings(FormDocument doc) {
    com.calbetra.forms.print.PrintSettings s =
        new com.calbetra.forms.print.PrintSettings();
    s.watermarkStyle = 3;
    s.watermarkSize = 100;
    s.watermarkColor = Color.black;
    s.watermarkEnabled = true;
    s.watermarkDiagonal = true;
    
    s.watermarkText = "Entwurf";
    s.watermarkX = 150;
    s.watermarkY = 230;
    return s;

  }
  
  /**
   * The file path is relative to the working directory. On IOException the error is logged and the
   * empty or partly filled Properties stays cached, so later calls do not retry.
   */
  public Properties getVersionProperties() {
    if (versionProperties == null) {
      versionProperties = new Properties();
      try {
        FileInputStream istr = new FileInputStream("kursliste/version.properties");
        versionProperties.load(istr);
        istr.close();
      } catch (IOException ex) {
        ErrorLog.logException(ex);
      }
    }
    return versionProperties;
  }

  
  /**
   * Shows the warning and returns true in every case.
   */
  @Override
  public boolean onImportIncomplete(IFFrame cframe, Importer cImporter)
  {
    MessageDialogs.showWarning(cframe, 
    "Die Daten wurden unvollst\u00e4ndig importiert. Der aktuelle Steuerfall wird geschlossen. "
        + "Bitte versuchen Sie anschliessend den Import erneut.");
    return true;
  }
  
  
  /**
   * The superclass handling runs first, then the recalculation check.
   */
  @Override
  public void onDocumentLoaded(com.calbetra.model.Settings settings, FormsDocumentModel doc)
  {
    super.onDocumentLoaded(settings, doc);
    applyWebCalculator(settings, doc);
  }

  @Override
  public void onDocumentCreated(com.calbetra.model.Settings settings, FormsDocumentModel cm)
  {
    super.onDocumentCreated(settings, cm);
    applyWebCalculator(settings, cm);
  }
  
  /**
   * The flag is cleared before recalculating, so a failing recalculation cannot cause a later,
   * unmigrated document to be recalculated. The adaptor is constructed on every call, even when
   * nothing is recalculated.
   */
  protected void applyWebCalculator(com.calbetra.model.Settings settings, FormsDocumentModel cm)
  {
    WebCalculatorAdaptor webCalc = new WebCalculatorAdaptor(cm);
    if (documentMigrated) {
      documentMigrated = false;
      webCalc.recalculate();
    }
  }

  /**
   * Returns a new import dialog for each call.
   */
  @Override
  public ImportView createImportDialog(Frame cParentFrame)
  {
    return new ImportDialog(cParentFrame);
  }
  
  /**
   * Action that sets DBUE1_PrintForm to true and then triggers the frame's EXPORT_PDF action with
   * a vector holding the single value 6.
   */
  class SZExportPDF
    extends AbstractAction{

    private static final long serialVersionUID = 1L;

    FormsDesktopFrame pdfFrame = null;

    public SZExportPDF(FormsDesktopFrame cForm) {
      super();
      
      putValue(Action.NAME, "all.actually.filled");
      putValue(Action.SHORT_DESCRIPTION, com.calbetra.text.Messages.getString("filemenu.exportpdf"));
      pdfFrame = cForm;
    }

    public void actionPerformed(ActionEvent ev) {
      Vector forms = new Vector();
      forms.addElement(new Integer(6));
      pdfFrame.getDocumentModel().setValue("DBUE1_PrintForm", Boolean.valueOf(true));
     
      // invokeLater lets the export run after the current event is finished, with the print flag
      // already set in the model.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          pdfFrame.executeAction(pdfFrame, "EXPORT_PDF", forms);
        }
      });
    }

  }      
  
    /**
     * Overwrites address, register, marital, confession, residence, name and birth fields of both
     * persons with fixed sample values. GregorianCalendar months are zero-based, so the month
     * argument 1 means February.
     */
    protected void fillDemoData(DataModel m) {
      m.setValue("K1_Strasse", "Musterweg 1");
      m.setValue("K1_PLZ", "1234");
      m.setValue("K1_Ort", "Musterhausen");
      
      m.setValue("X_PERSONR", "12345");
      m.setValue("X_REGNR", "123.12.123.123");

      m.setValue("X_ZIVST02", "Verheiratet");
      m.setValue("X_KONF02", "R\u00f6m.-kath.");
      m.setValue("W1_WOHNSITZ02", "Alpthal");
      m.setValue("K1_Nachname", "Muster");
      m.setValue("K1_Vorname", "Max");
      
      m.setValue("X_GEBDAT", new GregorianCalendar(1970, 1, 1));
      m.setValue("X_EFKONF02", "Reformiert");
      m.setValue("K1_NachnameEF", "Beispiel");
      m.setValue("W1_EFWOHNSITZ02", "Alpthal");
      m.setValue("K1_VornameEF", "Erika");
      m.setValue("X_EFGEBDAT", new GregorianCalendar(1971, 1, 1));

    }
    
  
  
}
