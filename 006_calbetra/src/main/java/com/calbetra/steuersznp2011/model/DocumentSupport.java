/*
 * Supplies the 2011 tax-year behaviour on top of the generic forms document support: it adds help,
 * internet and toolbar entries to a frame, and dispatches string menu commands in
 * handleMenuCommand. buildModel walks an older saved DOM document through a chain of dated upgrade
 * steps up to DOCUMENT_VERSION and sets documentUpgraded. The open and save hooks then call
 * recalculateIfUpgraded, which runs one recalculation and clears that flag. Version properties for
 * the course list are read from a file once and cached, and fixed print defaults, startup dialogs
 * and debug sample data are also provided here.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.descriptor.TableDescriptor;
import com.calbetra.descriptor.Descriptor;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.config.FormsConfig;
import com.calbetra.forms.barcode.BarcodeGroupNode;
import com.calbetra.forms.mask.MaskDescriptor;
import com.calbetra.forms.imports.ColorWizardDialog;
import com.calbetra.forms.imports.DataImporter;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.print.PrintSettings;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.i18n.Messages;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.ModelContext;
import com.calbetra.update.UpdateDispatcher;
import com.calbetra.steuersznp2009.dialogs.DebugZweitverdiener;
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
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DocumentSupport extends FormsDocumentSupport {
	public static final String CALC_PRINT_ACTION = "CALC_PRINT";
	public static final String DEBUG_ZWEITVERDIENER_ACTION = "DEBUG_ZWEITVERDIENER";
	public static final String DEBUG_PERSONALIEN_ACTION = "DEBUG_PERSONALIEN";
	public static final String SCANTAX_XML_ACTION = "SCANTAX_XML";
	public static final String SCANTAX_ENCODED_ACTION = "SCANTAX_ENCODED";

	/**
	 * Metamodellversion, mit der dieses Dokument gespeichert wird. Beim Einlesen eines
	 * Dokuments mit früherer Versionsnummer kann es upgegradet werden.
	 */
	public static final String DOCUMENT_VERSION = "20120312";

	public static final String HELP_SUBMIT_ACTION = "HELP_SUBMIT";

	public static final int TAX_YEAR = 2011;

	/**
	 * Lazily filled cache for loadVersionProperties; once created it stays non-null, so a failed
	 * read leaves it empty and is not retried.
	 */
	private Properties versionProperties;

	/**
	 * Both assignments go through the class name, so they are static flags that affect every
	 * dialog and configuration in the process, not just this instance.
	 */
	public DocumentSupport() {
		WizardFormDialog.saveEnabled = true;
		FormsConfig.extendedMode = true;
	}

	@Override
	public int getLayoutMode() {
		// Load mode 2 as used by FormsDocumentSupport.
		return 2;
	}

	@Override
	public boolean handleMenuCommand(IFFrame frame, String command) {

		// Returns false when the config has no "Kalk" form so another handler may take the
		// command. Printing runs only if startPrinting succeeds, and stopPrinting sits in finally
		// so the print session is closed even if printFormSet throws; the command counts as
		// handled either way.
		if (command.equals(CALC_PRINT_ACTION)) {
			FormsetNode calcForm = ((FormsDocument) frame.getDocumentModel()).getConfig().getFormComponent("Kalk");
			if (calcForm == null)
				return false;
			boolean ok = PrintUtils.startPrinting(frame, frame.getApplication().getPreferences(),
					null);
			if (ok)
				try {
					PrintUtils.printFormSet(frame, calcForm, true);
				} finally {
					PrintUtils.stopPrinting(frame, null);
				}

			return true;
		}

		if (command.equals(SCANTAX_XML_ACTION)) {
			BarcodeGroupNode barcodeGroup = (BarcodeGroupNode) frame.getDocumentModel().findElement(
					"BARCODE02");
			// Without a user.home property the file name stays relative and resolves against the
			// working directory.
			String path = "ScanTax02.xml";
			String home = System.getProperty("user.home");
			if (home != null)
				path = home + "/" + path;
			barcodeGroup.setTaxValue(path);
			return true;
		}
		if (command.equals(SCANTAX_ENCODED_ACTION)) {
			BarcodeGroupNode barcodeGroup = (BarcodeGroupNode) frame.getDocumentModel().findElement(
					"BARCODE02");
			try {
				// The encoded bytes go to a file relative to the working directory; an I/O failure
				// is only logged and the command is still reported as handled.
				java.nio.file.Files.write(java.nio.file.Paths.get("ScanTax02.zip"), barcodeGroup.getBytes(true));
			} catch (IOException e) {
				ErrorLog.logException(e);
			}
			return true;
		}

		if (command.equals(HELP_SUBMIT_ACTION)) {
			IFDialog dlg = new PostPrintDialog(frame);
			dlg.setModel2((ModelContext) frame.getDocumentModel());
			dlg.setVisible(true);
			return true;
		}

		// Example: "EXTERN_update.kursliste_abc" gives s "update.kursliste_abc", type
		// "update.kursliste" and id "abc". The type ends at the first underscore, so it cannot
		// contain one, while the id may.
		if (command.startsWith("EXTERN")) {
			// command has the form EXTERN_<type>_<id>
			String s = command.substring("EXTERN".length() + 1);
			String type = s.substring(0, s.indexOf('_'));
			openExtern(frame, type, s.substring(type.length() + 1));
			return true;
		}

		if (command.equals("NETVIEWER")) {
			return SupportUtils.openNetViewer();
		}

		if (command.equals(DEBUG_ZWEITVERDIENER_ACTION)) {
			DebugZweitverdiener dlg = new DebugZweitverdiener(frame);
			dlg.setModel2((ModelContext) frame.getDocumentModel());
			dlg.setVisible(true);
			return true;
		}
		if (command.equals(DEBUG_PERSONALIEN_ACTION)) {
			fillSampleData((ModelContext) frame.getDocumentModel());
			return true;
		}

		// Commands not matched above are left to other handlers.
		return false;

	}

	public void setupFrame(IFFrame frameParm) {
		IFDocumentModel doc = frameParm.getDocumentModel();
		// Help configuration is set up only for forms documents; other models skip it.
		if (doc instanceof FormsDocument)
			HelpUtils.getInstance().setupConfig(((FormsDocument) doc).getConfig());

		JMenuBar menuBar = frameParm.getJMenuBar();
		// The frame is cast to FormsDesktopFrame here and for the toolbar button, so this setup
		// expects that frame type.
		JMenu helpMenu = ((FormsDesktopFrame) frameParm).getHelpMenu();
		helpMenu.insert(frameParm.createAction("Hinweise zur Einreichung...", HELP_SUBMIT_ACTION), 2);
		
		JMenu netMenu = new JMenu("Internet");
		menuBar.add(netMenu);
		SupportUtils.addExternalMenus(frameParm, netMenu, "PTAX");
		
		frameParm.getToolBar().addSeparator();

		JButton wegleitungPdfButton = ((FormsDesktopFrame)frameParm).createToolButton(
				"Wegleitung als PDF öffnen", 
				"ICEPDF2",
				AppSettings.getIconPath("signpost", 1, false));
		frameParm.getToolBar().add(wegleitungPdfButton);

		// The superclass setup runs last, after the help item, the internet menu and the toolbar
		// button have been added.
		super.setupFrame(frameParm);
	}

	private void openExtern(IFFrame frame, String type, String id) {
		// Only the course-list update type is handled; both versions come from the cached
		// properties, and a missing key yields null.
		if ("update.kursliste".equals(type)) {
			Properties props = loadVersionProperties();
			String downloadVersion = props.getProperty("version.display");
			UpdateDispatcher.handleUpdateDispatch(frame, id, props.getProperty("version.current"),
					downloadVersion,
					"Die Kursliste ist aktuell, eine Aktualisierung ist nicht erforderlich.");
		} else
			ErrorLog.logError(getClass().getName() + ": unknown type of extern document: " + type);
	}

	@Override
	public void buildModel(BaseApplication applicationMain, Document doc, IFNodeFactory factory) {
		Element versionElem = doc.getElementById("META_MODELVersion");
		// Version strings have the form yyyymmdd, so the string comparisons below order them by
		// date.
		String version = DomNode.extractText(versionElem);
		if (DOCUMENT_VERSION.compareTo(version) > 0) {
			List updateCommands = null;
			// Each step rewrites version to the next date, so the steps run as a chain. A document
			// at 20120203 gets the attribute patches and then passes through 20120207, 20120224
			// and 20120228 to 20120312. One at 20120224 skips the patches and takes only the last
			// two steps.
			if ("20120203".endsWith(version)) {
				Element elem = doc.getElementById("W22_AnteilGeschaeftWertschriftenSteuerwertAB");
				
				// Each attribute patch is skipped when the document lacks that element.
				if (elem != null)
					elem.setAttribute("filter", "& == [WX2_Code] 'G' != [WX2_ValorKind] 'GF'");
				
				elem = doc.getElementById("W22_AnteilGeschaeftWertschriftenBruttoertragAB");
				
				if (elem != null)
					elem.setAttribute("filter", "& == [WX2_Code] 'G' != [WX2_ValorKind] 'GF'");
				
				elem = doc.getElementById("K1_Ehename");
				
				if (elem != null)
					elem.setAttribute("expression", "? K1_EMZuerst ~~K1_Nachname ' ' K1_NachnameEF K1_Familienname");
				
				setElementAttribute(doc, "F103.._UEBSALDOPVTKONT02HauptD", "expression", "\\neg F103.._UEBSALDOPVTKONT02SubD");
				setElementAttribute(doc, "F103.._BESTANDENDE02SubD", "expression", "?F101.._Freigeben02 +--+ F103.._KAPITALANFANG02 F103.._KAPITALEINLAGE02 F103.._KAPITALBEZ02 F103.._SALDOPVTKONT02 F103.._UEBSALDOERFOLG02 ''");
				version = "20120207";
			}
			if ("20120207".endsWith(version) ) {
				version = "20120224";
			}
			if ("20120224".endsWith(version) ) {
				version = "20120228";
			}
			if ("20120228".endsWith(version) ) {
				version = "20120312";
			}

			// The version reached by the chain is written back into the document's version
			// element.
			DomNode.setElementText(versionElem, version);
			// A version that matches no step, for example 20120101, stays unchanged, so the beta
			// warning is shown; the recalculation flag is still set below.
			if (!version.equals(DOCUMENT_VERSION))
				MessageBox.showWarning(applicationMain.getActiveFrame(),
						"Dieses Dokument wurde mit einer älteren Beta-Version des Programms erstellt!\nBitte erstellen Sie ein neues Dokument!");
			documentUpgraded = true;
		} else if (DOCUMENT_VERSION.compareTo(version) < 0) {
			MessageBox.showWarning(applicationMain.getActiveFrame(),
					"Dieses Dokument wurde mit einer neueren Version des Programms erstellt!\nBitte aktualisieren Sie das Programm, bevor sie mit diesem Dokument arbeiten!");
		}
	}

	/**
	 * Reassigned on every populateMenu call, so it refers to the checkbox of the most recently
	 * populated menu; it starts selected.
	 */
	private IFCheckBoxMenuItem checkOnPrintItem = null;
	@Override
	public void populateMenu(IFFrame frame, JMenu menu) {
		// Debug Menu
		menu.add(new IFMenuItem(frame.createAction("Generate ScanTax XML", SCANTAX_XML_ACTION)));
		menu.add(new IFMenuItem(frame.createAction("Generate ScanTax Encoded",
				SCANTAX_ENCODED_ACTION)));
		menu.add(new IFMenuItem(frame.createAction("Zweiverdienerabzug",
				DEBUG_ZWEITVERDIENER_ACTION)));

		checkOnPrintItem = new IFCheckBoxMenuItem("Check on print");
		checkOnPrintItem.setSelected(true);
		menu.add(checkOnPrintItem);
	}

	@Override
	public String getNodeTitle(Descriptor node, ModelContext dataModel, int row, int indexedRow) {
		MaskDescriptor form = (MaskDescriptor) node.getMask();
		StringBuffer buf = new StringBuffer("");
		String separator = ", ";
		if (form != null)
			buf.append("Formular " + form.formSetShortName(dataModel) + separator);

		String s = node.getParagraph(dataModel, row);
		if (s != null && !s.equals(""))
			buf.append("Ziffer " + s + separator);

		buf.append(node.getDescriptorName());
		if (node instanceof TableDescriptor && ((TableDescriptor) node).getReferenceValue(dataModel, indexedRow) != null)
			buf.append(separator + ((TableDescriptor) node).getReferenceValue(dataModel, indexedRow));

		if (form != null && row != -1) {
			if (node.getId().startsWith("NotizLiegenschaft"))
				buf.append(" in");
			buf.append(" " + form.instanceName(dataModel, row));
		}

		return buf.toString();
	}

	public String noteTitle(Descriptor documentModel, FormsDocument formCaseModel) {
		return super.getNoteDialogTitle(documentModel, formCaseModel);
	}

	/**
	 * Shows the first-start notice as a side effect and returns null, so no startup dialog is
	 * opened.
	 */
	public IFDialog getStartupDialog(IFFrame frame) {
		showFirstStartInfo(frame);
		return null;
	}
	
	public IFDialog getNewsDialog(IFFrame frame) {
		// The preference key is itself read from an application setting; a missing preference
		// defaults to true, so news is shown unless it was stored as false.
		String CHECK_PREF = "custom.prefs.check2.id";
		String key = DocumentApplication.getSetting(CHECK_PREF);
		boolean check = frame.getApplication().getPreferences().getBoolean(key, true);
		if (check)
			return new Neuigkeiten(frame);
		else 
			return null;
	}

	private void showFirstStartInfo(IFFrame frame) {
		String key = "first.start.info";
		String value = "done";
		IFApplication app = frame.getApplication();

		// The preference is stored before the message is shown, so the notice appears only once
		// per preference store.
		if (!value.equals(app.getStringPreference(key))) {
			app.setStringPreference(key, value);
			MessageBox.showInfo(frame, "eTax.schwyz berechnet viele Abzüge automatisch (insbesondere\n"
				+ "Pauschal- und Sozialabzüge).\n"
				+ "Wenn Sie der Meinung sind, dass Ihnen höhere Abzüge zustehen,\n"
				+ "können Sie diese im Dialog \"Weitere Abzüge\" erfassen und begründen");
		}
	}

	@Override
	public PrintSettings createPrintOptions(FormSet model) {
		PrintSettings ps = new PrintSettings();
		ps.copies = 3;
		ps.timeout = 100;
		ps.shadeColor = Color.black;
		ps.showPageNumbers = true;
		ps.showFrame = true;
		ps.copyLabel = "Entwurf";
		ps.startPage = 150;
		ps.endPage = 230;
		return ps;
	}

	/**
	 * The file path is relative to the working directory. On an IOException the error is logged
	 * and the possibly partly filled properties are kept and returned from then on.
	 */
	public Properties loadVersionProperties() {
		if (versionProperties == null) {
			versionProperties = new Properties();
			try {
				// Relative path, resolved against the working directory. The stream is closed even
				// if load throws.
				FileInputStream in = new FileInputStream("kursliste/version.properties");
				try {
					versionProperties.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				ErrorLog.logException(e);
			}
		}
		return versionProperties;
	}

	@Override
	public boolean handleEmptyImport(IFFrame frame, DataImporter importHandler) {
		MessageBox.showWarning(frame, "Die Daten wurden unvollständig importiert. " +
				"Der aktuelle Steuerfall wird geschlossen." +
				" Bitte versuchen Sie anschliessend den Import erneut.");
		return true;
	}

	@Override
	public void onDocumentSaved(BaseApplication app, FormsDocument model) {
		// The superclass save handling runs first, then the pending post-upgrade recalculation.
		super.onDocumentSaved(app, model);
		recalculateIfUpgraded(app, model);
	}

	public void prepareNode(BaseApplication app, FormsDocument model) {
		// Delegates to the superclass open handler, then recalculates once if buildModel upgraded
		// the document.
		super.onDocumentOpened(app, model);
		recalculateIfUpgraded(app, model);
	}
	
	/**
	 * Set by buildModel on upgrade and cleared by recalculateIfUpgraded; it belongs to this
	 * instance, so it is shared by every document handled through it.
	 */
	private boolean documentUpgraded = false;
	
	/**
	 * A calculator adaptor is built on every open and save, but it recalculates only once after an
	 * upgrade ran.
	 */
	protected void recalculateIfUpgraded(BaseApplication app, FormsDocument model) {
		WebCalculatorAdaptor calculator = new WebCalculatorAdaptor(model);
		if (documentUpgraded) {
			// The flag is cleared before refresh, so if refresh throws, the recalculation is not
			// retried on the next open or save.
			documentUpgraded = false;
			calculator.refresh();
		}
	}
	
	@Override
	public ColorWizardDialog createImporter(Frame frame) {
		return new ImportDialog(frame);
	}

	/**
	 * Debug-only filler that writes fixed personal data into the model fields used by the tax
	 * forms.
	 */
	protected void fillSampleData(ModelContext doc) {
		doc.setValue("K1_Strasse", "Beispielweg 5");
		doc.setValue("K1_PLZ", "4057");
		doc.setValue("K1_Ort", "Basel");
		doc.setValue("X_PERSONR", "12345");
		doc.setValue("X_REGNR", "123.12.123.123");
		doc.setValue("X_ZIVST02", "Verheiratet");
		doc.setValue("X_KONF02", "Röm.-kath.");
		doc.setValue("W1_WOHNSITZ02", "Alpthal");
		doc.setValue("K1_Nachname", "Muster");
		doc.setValue("K1_Vorname", "Seppo");
		// GregorianCalendar months are zero-based, so (1970, 1, 1) is 1 February 1970; the same
		// applies to the second date.
		doc.setValue("X_GEBDAT", new GregorianCalendar(1970, 1, 1));
		doc.setValue("X_EFKONF02", "Reformiert");
		doc.setValue("K1_NachnameEF", "Weiss");
		doc.setValue("W1_EFWOHNSITZ02", "Alpthal");
		doc.setValue("K1_VornameEF", "Lara");
		doc.setValue("X_EFGEBDAT", new GregorianCalendar(1971, 1, 1));
	}

	/**
	 * Inner class, so each instance also holds its enclosing DocumentSupport besides the frame it
	 * exports from.
	 */
	class SZExportPDF extends AbstractAction {
		private static final long serialVersionUID = 1L;
		FormsDesktopFrame frame = null;

		public SZExportPDF(FormsDesktopFrame frame) {
			super();
			putValue(Action.NAME, "all.actually.filled");
			putValue(Action.SHORT_DESCRIPTION, Messages.getString("filemenu.exportpdf"));
			this.frame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			final Vector settings = new Vector();
			settings.addElement(new Integer(6));
			// The print-form flag is set in the model before the export command is queued.
			frame.getDocumentModel().setValue("DBUE1_PrintForm", Boolean.TRUE);
			// The export runs later on the event dispatch thread, after the current event has
			// finished; settings is final so the anonymous Runnable can capture it.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					frame.executeCommand(frame, "EXPORT_PDF", settings);
				}
			});
		}
	}
}
