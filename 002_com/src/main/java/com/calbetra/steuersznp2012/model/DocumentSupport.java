/*
 * Supplies the project-specific behaviour that the generic forms framework calls back into: menu
 * and toolbar setup, menu command dispatch, node titles, print defaults, start and news dialogs,
 * the import dialog, and upgrading document DOMs saved with an older model version. buildModel
 * rewrites the DOM step by step up to modelVersion and sets the upgraded flag. The next call to
 * runWebCalculator, from onDocumentOpened or onDocumentChanged, clears the flag and triggers a
 * single refresh. setupFrame and populateMenu add menu items whose command strings are routed back
 * through handleMenuCommand, which returns false for any command it does not handle so the caller
 * can deal with it.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.TableDescriptor;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.util.AppSettings;
import com.calbetra.util.ErrorLog;
import com.calbetra.font.Dialogs;
import com.calbetra.i18n.Messages;
import com.calbetra.forms.config.FormsConfig;
import com.calbetra.forms.mask.MaskDescriptor;
import com.calbetra.forms.barcode.BarcodeGroupNode;
import com.calbetra.forms.imports.ColorWizardDialog;
import com.calbetra.forms.imports.DataImporter;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.print.PrintSettings;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.update.UpdateDispatcher;
import com.calbetra.steuersznp2009.dialogs.DebugZweitverdiener;
import com.calbetra.steuersznp2012.dialogs.Neuigkeiten;
import com.calbetra.steuersznp2011.dialogs.drucken.PostPrintDialog;
import com.calbetra.steuersznp2011.dialogs.importwizard.ImportDialog;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.steuersznp2012.utils.SupportUtils;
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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Document support for this tax form project: commands, menus, print settings
 * and upgrades of documents saved with older model versions.
 */
public class DocumentSupport extends FormsDocumentSupport {
	
	/**
	 * Command strings that connect the actions created in setupFrame and populateMenu to the
	 * branches of handleMenuCommand; an action and its branch must use the same string.
	 */
	public static final String calcPrintCommand = "CALC_PRINT";
	public static final String debugZweitverdienerCommand = "DEBUG_ZWEITVERDIENER";
	public static final String debugPersonaliaCommand = "DEBUG_PERSONALIEN";
	public static final String debugReloadDipCommand = "DEBUG_RELOAD_DIP";
	public static final String scanTaxXmlCommand = "SCANTAX_XML";
	public static final String scanTaxEncodedCommand = "SCANTAX_ENCODED";
	public static final String displayDipIdsCommand = "DISPLAY_DIP_IDS";
	
	/**
	 * current version of the data model, written to upgraded documents
	 */
	public static final String modelVersion = "20130225";
	public final static String helpSubmitCommand = "HELP_SUBMIT";
	
	/**
	 * tax year of the forms
	 */
	public static final int formYear = 2012;
	
    /**
     * Loaded lazily by getVersionProperties and kept for the lifetime of this instance.
     */
    private Properties versionProperties; 
    /**
     * Created only in populateMenu, so it stays null until the debug menu has been built.
     */
    private IFCheckBoxMenuItem checkOnPrintItem = null;
	
    /**
     * Set by buildModel after an upgrade and cleared by runWebCalculator, so only the first open
     * or change after an upgrade triggers a refresh.
     */
    private boolean upgraded = false;

	/**
	 * Sets two static framework flags, so the settings affect every dialog and configuration in
	 * the application, not just this instance.
	 */
	public DocumentSupport() {
		WizardFormDialog.saveEnabled = true;
		FormsConfig.extendedMode = true;
	}


	@Override
	public int getLayoutMode() {
		return 2;
	}

	/**
	 * Returns true when the command was handled here and false so the caller can try its own
	 * handling; a calc print also returns false when the configuration has no "Kalk" form
	 * component.
	 */
	@Override
	public boolean handleMenuCommand(IFFrame frame, String command) {
		if (command.equals(calcPrintCommand)) {
			FormsetNode form = ((FormsDocument) frame.getDocumentModel()).getConfig().getFormComponent("Kalk");
			if (form == null) return false;
			// stopPrinting runs in the finally block, so it runs only after startPrinting has
			// succeeded, even if printFormSet throws.
			if (PrintUtils.startPrinting(frame, frame.getApplication().getPreferences(), null)) {
				try {
					PrintUtils.printFormSet(frame, form, true);
				}
			finally {

				PrintUtils.stopPrinting(frame, null);
			}
			}
			return true;
		}
		
		// The file name is placed in the user's home directory when that property is set,
		// otherwise it is relative to the working directory; the path is handed to the barcode
		// group through setTaxValue.
		if (command.equals(scanTaxXmlCommand)) {
			Object obj = ( frame.getDocumentModel()).findElement("BARCODE02");
			String fileName = "ScanTax02.xml";
			String userHome = System.getProperty("user.home");
			if (userHome != null) {
				fileName = userHome + "/" + fileName;
			}
			ErrorLog.info("Exporting ScanTax XML to " + fileName);
			((BarcodeGroupNode) obj).setTaxValue(fileName);

			return true;
		}
		if (command.equals(scanTaxEncodedCommand)) {
			Object obj = ( frame.getDocumentModel()).findElement("BARCODE02");
			String fileName = "ScanTax02.zip";
			// Writes to a path relative to the working directory; a write failure is only logged,
			// and the command still counts as handled.
			try {
				java.nio.file.Files.write(java.nio.file.Paths.get(fileName), ((BarcodeGroupNode) obj).getBytes(true));
			} catch (IOException e) {
				ErrorLog.logException(e);
			}
			return true;
		}
		if ( command.equals( helpSubmitCommand ) ) {
			IFDialog  dlg = new PostPrintDialog( frame );
			dlg.setModel2( (ModelContext) frame.getDocumentModel() );
			dlg.setVisible( true );
			return true;
		}
		// The type ends at the first underscore after the prefix, so a type cannot contain one
		// while the url may; for example "EXTERN_abc_x_y" gives type "abc" and url "x_y".
		if (command.startsWith("EXTERN")) {
			// command format: EXTERN_<type>_<url>
			String typeAndUrl = command.substring("EXTERN".length() + 1);
			String type = typeAndUrl.substring(0, typeAndUrl.indexOf('_'));
			String url = typeAndUrl.substring(type.length() + 1);
			handleExternDocument(frame, type, url);
			return true;
		}
		if (command.equals("NETVIEWER")) {
			return SupportUtils.launchTeamViewer(frame);
		}
		if (command.equals("NETVIEWER_LINKS")) {
			return SupportUtils.openTeamViewerDownload(frame);
		}

		if (command.equals(debugZweitverdienerCommand)) {
			DebugZweitverdiener dlg = new DebugZweitverdiener(frame);
			dlg.setModel2((ModelContext) frame.getDocumentModel());
			dlg.setVisible(true);
			return true;
		}

		if (command.equals(debugPersonaliaCommand)) {
			ModelContext model = (ModelContext) frame.getDocumentModel();
			fillDebugPersonalia(model);
			return true;
		}

		// Removes the cached entry for this document model from the shared application singleton.
		if (command.equals(debugReloadDipCommand)) {
			DocumentApplication s = DocumentApplication.getInstance();
			s.removeModelCache( (ModelContext) frame.getDocumentModel() );
			return true;
		}
		// Toggles a global flag in ErrorLog; the check box created in populateMenu takes its
		// initial state from the same flag.
		if (command.equals(displayDipIdsCommand)) {
			ErrorLog.setDipIdsVisible( ! ErrorLog.isDipIdsVisible() );
			return true;
		}
		
		return false;
	}


	/**
	 * Custom items are added before super.initFrame runs. The submit hint is inserted at position
	 * 2 of the first menu, the new menu is appended at the end of the menu bar, and
	 * installExportAction then searches the finished menu bar.
	 */
	public void setupFrame(IFFrame frame) {
		IFDocumentModel model = frame.getDocumentModel();
		if (model instanceof FormsDocument) {
			HelpUtils.getInstance().setupConfig(((FormsDocument)model).getConfig());
		}
		JMenuBar menuBar = frame.getJMenuBar();
		FormsDesktopFrame dframe = (FormsDesktopFrame)frame;
	    JMenu fileMenu = menuBar.getMenu(0);

	    fileMenu.insert( frame.createAction("Hinweise zur Einreichung...", helpSubmitCommand), 2 );

		JMenu teamViewerMenu = new JMenu("Internet");
		menuBar.add(teamViewerMenu);
		SupportUtils.loadMenus(frame, teamViewerMenu, "PTAX");

		installExportAction( menuBar, (FormsDesktopFrame) frame );
			
	    // Only the button created here is added to the toolbar after a separator; the second
	    // createToolButton call keeps no reference to its result.
	    JButton cmdWegleitung = dframe.createToolButton("Wegleitung als PDF öffnen", "OPEN_HELP_PDF", AppSettings.getIconPath("signpost",1, false) );
	    cmdWegleitung.setHorizontalTextPosition(SwingConstants.CENTER);
	    cmdWegleitung.setVerticalTextPosition(SwingConstants.CENTER);

		dframe.createToolButton("Wegleitung als PDF öffnen", "ICEPDF2", 
				AppSettings.getIconPath("signpost", 1, false));

	    frame.getToolBar().addSeparator();
	    frame.getToolBar().add(cmdWegleitung);
	    
		super.initFrame(frame);
	}

	/**
	 * Scans every menu and replaces the action of the first item whose action command is
	 * EXPORT_FINAL_PDF, then returns true; it returns false when no such item exists.
	 * JMenu.getItem returns null for separators and other non-item components, which is why null
	 * is skipped.
	 */
	protected boolean installExportAction(JMenuBar menuBar, FormsDesktopFrame frame) {
		int count = menuBar.getMenuCount();
		for (int i = 0; i < count; ++i) {
			JMenu menu = menuBar.getMenu(i);
			int count2 = menu.getItemCount();
			for (int j = 0; j < count2; ++j) {
				JMenuItem item = menu.getItem(j);
				if (item != null && "EXPORT_FINAL_PDF".equals(item.getActionCommand())) {
					item.setAction(new SZExportPDF(frame));
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Replacement action for the export menu item. It stamps the data and then calls the
	 * framework's EXPORT_FINAL_PDF command directly through the frame.
	 */
	class SZExportPDF extends AbstractAction {
		private static final long serialVersionUID = 6369267318844959991L;
		FormsDesktopFrame frame = null;

		public SZExportPDF(FormsDesktopFrame frame) {
			String cmd = Messages.getString("filemenu.exportpdf");
			putValue(Action.NAME, cmd);
			putValue(Action.SHORT_DESCRIPTION, cmd);
			this.frame = frame;
		}
		/**
		 * Sets the print flag and the barcode fields before exporting, so the exported PDF
		 * contains them; this stamp of the print is no change of the return.
		 */
		public void actionPerformed(ActionEvent e) {
			ModelContext dataModel = (ModelContext) frame.getDocumentModel();
			// The saved state is read before any values are set, so that setChanged(false) can
			// restore it afterwards; a document that already had unsaved changes keeps its changed
			// state.
			boolean unchanged = frame.getDocumentModel().isSaved();
			dataModel.setValue("DBUE1_PrintForm", Boolean.TRUE);
			DialogUtilities.setBarcodeFields(dataModel);
			if (unchanged)
				frame.getDocumentModel().setChanged(false);
			frame.executeCommand(frame, "EXPORT_FINAL_PDF", null);
		}
	}
	
    /**
     * Only the "update.kursliste" type is supported; it passes the display and current versions
     * from the version properties to the update dispatcher, and any other type is logged as an
     * error.
     */
    private void handleExternDocument(IFFrame frame, String type, String url) {
		if ("update.kursliste".equals(type)) {
			Properties props = getVersionProperties();
			String version = props.getProperty("version.display");
			String currentVersion = props.getProperty("version.current");
	    	UpdateDispatcher.handleUpdateDispatch(frame, url, currentVersion, version, 
	    		"Die Kursliste ist aktuell, eine Aktualisierung ist nicht erforderlich.");
		}
		else {
    		ErrorLog.error(this.getClass().getName() + ": unknown type of extern document: " + type);
		}
	}

	/**
	 * upgrades documents saved with an older model version
	 * @param settings application settings
	 * @param doc DOM of the document
	 * @param factory node factory
	 */
	@Override
	public void buildModel(BaseApplication settings, Document doc, IFNodeFactory factory) {
		// Versions are compared as strings, character by character: "20130207" against "20130225"
		// first differs at the seventh character, where '0' is less than '2', so the upgrade
		// branch runs.
		Element el = doc.getElementById("META_MODELVersion");
		String version = DomNode.extractText(el);
		// check if we need to upgrade the document
		if ( modelVersion.compareTo(version) > 0) {
			// Each step matches when the stored version is a suffix of that step's version string
			// and then advances version, so the later steps run in sequence. A "20130129" document
			// passes through every step and ends at "20130225".
			if ("20130129".endsWith(version)) {
				stripAttributeText(doc, "F41_NebenkostenEffektivPrintConditionEM", 
					"ignore-content", "yes");
				stripAttributeText(doc, "F41_NebenkostenEffektivPrintConditionEF", 
					"ignore-content", "yes");
				String suffix = "View";
				String[] ids = { 
					"F5E1.._RechnungCHFTotalTempView", "F5E1.._UnterhaltCHFTotalTempView",
					"F5E1.._AnlageCHFTotalTempView",   "F5E1.._LebenCHFTotalTempView",
					
					"F5E1.._UnterhaltIsOverflown",     
					
					"F5E1.._RechnungCHFTotalUebertragView", "F5E1.._UnterhaltCHFTotalUebertragView",
					"F5E1.._AnlageCHFTotalUebertragView",   "F5E1.._LebenCHFTotalUebertragView", 
				};
				for (String id : ids) {
					// Removes every occurrence of "View" from the id and expression attributes of
					// the plain id, then from the indexed ids built by replaceIndex with counts
					// from 0 upwards. The loop stops at the first count whose element does not
					// exist, and after at most 100 counts.
					stripAttributeText(doc, id, suffix, "id", "expression");
					int count = 0;
					boolean stripped = true;
					// repeated instances of the node, up to the first missing one
					while (count < 100 && stripped) {
						stripped = stripAttributeText(doc, ModelUtils.replaceIndex(id, "..", count), suffix, "id", "expression");
						++count;
					}
				}
				version = "20130131";
			} 
			if ("20130131".endsWith(version)) {
				version = "20130201";
			}
			if ("20130201".endsWith(version)) {
				// Sets the expression of the node, then removes entry attributes from the manual
				// fields and entry expressions from the computed fields, once without a suffix and
				// once with "Vergangen"; finally the listed nodes are removed from the model.
				setElementAttribute(doc, "F5E1.._UnterhaltEffektiv", "expression", "@F5E1.._UnterhaltAnteilTotal");
				String[] postfixes = { "", "Vergangen" };
				for (String postfix : postfixes) {
					String[] ids = { "F5E1.._UnterhaltAnteilTotalManual"+postfix, 
							"F5E1.._AnlageAnteilManual"+postfix, "F5E1.._LebenAnteilManual"+postfix, };
					String[] attr = { "entry-enable", "entry-disabled", "entry-alternate-mode",
							"entry-default-enabled"};
					removeModelAttributes(doc, ids, attr);
					
					String[] ids2 = { 
							"F5E1.._UnterhaltAnteilProzPrettyPrint"+postfix,
							"F5E1.._AnlageAnteilProzPrettyPrint"+postfix,
							"F5E1.._UnterhaltRechnungsTotal"+postfix, "F5E1.._UnterhaltAnteilTotal"+postfix,
							"F5E1.._AnlageAnteil"+postfix, "F5E1.._LebenAnteil"+postfix,
							};
					removeModelAttributes(doc, ids2, new String[] { "entry-expression" });
				}
				String[] nodeIds = {
						"F5E1.._UnterhaltAnteil02", "F5E1.._UnterhaltAnteil02Vergangen",
						"F5E1.._UnterhaltEffTableView", "F5E1.._NichtAbziehbareKostenVergangen",
						"F5E1.._RechnungCHFTotalView", "F5E1.._UnterhaltCHFTotalView",
						"F5E1.._AnlageCHFTotalView",   "F5E1.._LebenCHFTotalView",
				};
				removeModelNodes(doc, nodeIds);

				version = "20130207";
			}
			if ("20130207".endsWith(version)) {
				version = "20130225";
			}
			// The element is rewritten even when no step matched. In that case version still
			// differs from modelVersion, the beta warning is shown, and upgraded is still set.
			DomNode.setElementText(el, version);
			if ( ! version.equals(modelVersion))
				Dialogs.showWarning(settings.getActiveFrame(), 
					"Dieses Dokument wurde mit einer älteren Beta-Version des Programms erstellt!\n" +
					"Bitte erstellen Sie ein neues Dokument!");
			
			// runWebCalculator refreshes once for the upgraded document and resets this flag.
			this.upgraded = true;
		}
		else if (modelVersion.compareTo(version) < 0) {
			// document was saved with a newer version of the program
			Dialogs.showWarning(settings.getActiveFrame(), 
					"Dieses Dokument wurde mit einer neueren Version des Programms erstellt!\n" +
					"Bitte aktualisieren Sie das Programm, bevor sie mit diesem Dokument arbeiten!");
		}
	}

	/**
	 * Removes every match of attrText, interpreted as a regular expression by replaceAll, from
	 * each listed attribute that is present. The result reports only whether the element exists,
	 * not whether anything was removed, and callers rely on this to end their index loops.
	 */
	protected boolean stripAttributeText(Document doc, String id,
			String attrText, String... attrNames) {
		if (attrNames == null) return false;
		Element el = doc.getElementById(id);
		if (el != null) for (String attrName : attrNames) {
			if (el.hasAttribute(attrName)) {
				el.setAttribute(attrName, el.getAttribute(attrName).replaceAll(attrText, ""));
			}
		}
		return el != null;
	}

	@Override
	/**
	 * add debug menu items to frames debug menu
	 */
	public void populateMenu(IFFrame frame, JMenu jm) {
		// Each debug action carries a command string that is dispatched by handleMenuCommand.
		jm.add( new IFMenuItem( frame.createAction("Generate ScanTax XML", scanTaxXmlCommand )) );
		jm.add( new IFMenuItem( frame.createAction("Generate ScanTax Encoded", scanTaxEncodedCommand ) ) );
		jm.add( new IFMenuItem( frame.createAction("Zweiverdienerabzug", debugZweitverdienerCommand ) ) );
		jm.add( new IFMenuItem( frame.createAction("DIP-Texte erneut laden", debugReloadDipCommand ) ) );

		// Starts selected; the check box has no action attached here.
		checkOnPrintItem = new IFCheckBoxMenuItem("Check on print");
		checkOnPrintItem.setSelected( true );
		jm.add( checkOnPrintItem );
		
		IFCheckBoxMenuItem item = new IFCheckBoxMenuItem();
		item.setSelected( ErrorLog.isDipIdsVisible() );
		item.setAction( frame.createAction("DIP ids anzeigen", displayDipIdsCommand ) );
		jm.add( item );
	}

	@Override
	public String getNodeTitle(Descriptor item, ModelContext dm, int repeat, int scopeRepeat) {
		MaskDescriptor form = (MaskDescriptor) item.getMask();
		StringBuffer sb = new StringBuffer("");
		String separator = ", ";
		if (form != null)
			sb.append("Formular " + form.formSetShortName(dm) + separator);
		String code = item.getParagraph(dm, repeat);
		if (code != null && ! code.equals(""))
			sb.append("Ziffer " + code + separator);
		sb.append(item.getDescriptorName());
		if (item instanceof TableDescriptor && ((TableDescriptor)item).getReferenceValue(dm, scopeRepeat) != null)
			sb.append(separator + ((TableDescriptor)item).getReferenceValue(dm, scopeRepeat));
		if (form != null && repeat != -1) {
			if (item.getId().startsWith("NotizLiegenschaft"))
				sb.append(" in");
			sb.append(" " + form.instanceName(dm, repeat));
		}
		return  sb.toString();
	}

	
	public String getNoteTitle(Descriptor item, FormsDocument data) {
		return super.getNoteDialogTitle(item, data);
	}


	/**
	 * Always returns null; its only effect is the one-time information dialog.
	 */
	public IFDialog getStartDialog(IFFrame frame) {
		showFirstStartInfo(frame);
		
        return null;
	}

	public IFDialog getNewsDialog(IFFrame frame) {
		// The preference key comes from an application setting, and a missing preference counts as
		// true, so the news dialog is shown by default.
		if (frame.getApplication().getPreferences().getBoolean( DocumentApplication.getSetting("custom.prefs.check2.id" ), true) ) {
			return new Neuigkeiten(frame);
		} else {
			return null;
		}
	}

	private void showFirstStartInfo(IFFrame frame) {
		final String key = "first.start.info";
		final String value = "done";
		
		IFApplication app = frame.getApplication();
		String prefs = app.getStringPreference(key);
		// The preference is stored before the dialog opens, so the information appears only once
		// per preference store, even if the dialog is closed at once.
		if (! value.equals( prefs ) ) {
			app.setStringPreference(key, value);
	    	Dialogs.showInfo(frame, 
	    			"eTax.schwyz berechnet viele Abzüge automatisch (insbesondere\n" + 
	    			"Pauschal- und Sozialabzüge).\nWenn Sie der Meinung sind, dass Ihnen höhere Abzüge zustehen,\n" + 
	    			"können Sie diese im Dialog \"Weitere Abzüge\" erfassen und begründen" );
		}
	}

	@Override
	public PrintSettings createPrintOptions(FormSet formSet) {
		PrintSettings p = new PrintSettings();
		p.copies = 3;
		p.timeout = 100;
		p.shadeColor = Color.black;
		p.showPageNumbers = true;
		p.showFrame = true;
		p.copyLabel = "Entwurf";
		p.startPage = 150;
		p.endPage = 230;
		return p;
	}
	
	public Properties getVersionProperties() {
	    // The file path is relative to the working directory. On an IOException the empty
	    // Properties object stays cached, so later calls do not retry the load and getProperty
	    // returns null.
	    if ( versionProperties  == null ) {
	        versionProperties = new Properties();
	        FileInputStream in;
			try {
				in = new FileInputStream("kursliste/version.properties");
				try {
					versionProperties.load( in );
				} finally {
					in.close();
				}
			} catch (IOException e1) {
				ErrorLog.logException(e1);
			}
	    }
	    return versionProperties;
	}
	
	/**
	 * Called when the wizard encounters an incomplete import.
	 * @return true the import was handled. false, if the caller should try to handle the import.
	 */
	@Override
	public boolean handleEmptyImport( IFFrame frame, DataImporter status ) {
		Dialogs.showWarning(frame, "Die Daten wurden unvollständig importiert. " +
				"Der aktuelle Steuerfall wird geschlossen. Bitte versuchen Sie anschliessend den Import erneut.");
		
		return true;
	}


	@Override
	public void onDocumentOpened(BaseApplication settings, FormsDocument dataModel) {
		// The super call runs first, so the framework's handling is done before the upgrade
		// refresh.
		super.onDocumentOpened(settings, dataModel);
		runWebCalculator(settings, dataModel);
	}


	@Override
	public void onDocumentChanged(BaseApplication settings, FormsDocument dataModel) {
		super.onDocumentChanged(settings, dataModel);
		runWebCalculator(settings, dataModel);
	}

	
    /**
     * Returns the project specific import dialog.
     */
	@Override
	public ColorWizardDialog createImporter(Frame frame) {
		return new ImportDialog(frame);
	}

	/**
	 * An adaptor is created on every call, but refresh runs only when buildModel has set the
	 * upgraded flag; the flag is cleared first, so later calls skip the refresh.
	 */
	protected void runWebCalculator(BaseApplication settings, FormsDocument dataModel) {
		WebCalculatorAdaptor webAdaptor = new WebCalculatorAdaptor(dataModel);
		if (upgraded) {
			upgraded = false;
			webAdaptor.refresh();
		}
	}


	/**
	 * Fills address, registration, marital status, religion and birth date fields with fixed
	 * sample values for both taxpayers; fields with the EF key suffix take the second person's
	 * values.
	 */
	protected void fillDebugPersonalia(ModelContext model){
		String pnummer = "12345"; 
		String regnummer = "123.12.123.123"; 
		String konfession = "Röm.-kath."; 
		String wohnsitz = "Alpthal"; 
		String plz = "9999";
		String ort = "Musterstadt";
		String lastName = "Muster";
		String firstName = "Max";
		String zivilstand = "Verheiratet";
		int  year=1970, month=1, day=01;
		GregorianCalendar gebdat = new GregorianCalendar(year,month, day);
		String weaKonfession = "Reformiert";
		String weaWohnsitz = "Alpthal";
		// SECOND TAX PAYER
		String weaLastName = "Beispiel";
		String weaFirstName = "Anna";
		year = 1971; 
		// Reuses the month and day of the first taxpayer with the year changed to 1971.
		GregorianCalendar weaGebdat = new GregorianCalendar(year,month,day);

		model.setValue("K1_Strasse", "Musterweg 1");
		model.setValue("K1_PLZ", plz);
		model.setValue("K1_Ort", ort);
		model.setValue("X_PERSONR", pnummer); 
		model.setValue("X_REGNR", regnummer);
		model.setValue("X_ZIVST02", zivilstand);
		model.setValue("X_KONF02", konfession);
		model.setValue("W1_WOHNSITZ02", wohnsitz); 
		
		// First taxpayer  
		model.setValue("K1_Nachname", lastName);
		model.setValue("K1_Vorname", firstName);
		model.setValue("X_GEBDAT", gebdat);

		model.setValue("X_EFKONF02", weaKonfession);
		model.setValue("K1_NachnameEF", weaLastName); 
		model.setValue("W1_EFWOHNSITZ02", weaWohnsitz); 

		//SECOND TAXPAYER
		model.setValue("K1_VornameEF", weaFirstName);
		model.setValue("X_EFGEBDAT", weaGebdat);
	}
	
	

 
}
