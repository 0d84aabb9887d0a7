/*
 * Supplies the year-specific behaviour of the forms application: frame setup with Help and
 * Internet menus, debug menu entries, command dispatch, document version checks, print settings
 * and first-start info. Menu items built from the bundled XML menu config either open a URL, issue
 * a plain command, or issue an EXTERN_type_target command. handleMenuCommand later parses that
 * command and routes it to handleExternDocument. handleExternDocument reads the lazily cached
 * exchange-rate list properties for update checks. The constructor switches static flags on
 * WizardFormDialog and FormsConfig, so the setting holds for every form and dialog in the process,
 * not just this instance.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.descriptor.TableDescriptor;
import com.calbetra.descriptor.Descriptor;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.util.ErrorLog;
import com.calbetra.i18n.Messages;
import com.calbetra.forms.config.FormsConfig;
import com.calbetra.forms.mask.MaskDescriptor;
import com.calbetra.forms.barcode.BarcodeGroupNode;
import com.calbetra.forms.imports.ColorWizardDialog;
import com.calbetra.forms.imports.DataImporter;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.print.PrintSettings;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.IFApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.model.BaseApplication;
import com.calbetra.update.UpdateDispatcher;
import com.calbetra.steuersznp2009.dialogs.DebugZweitverdiener;
import com.calbetra.steuersznp2010.dialogs.drucken.PostPrintDialog;
import com.calbetra.steuersznp2010.dialogs.importwizard.ImportDialog;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFCheckBoxMenuItem;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFExternalURLAction;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFMenuItem;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DocumentSupport extends FormsDocumentSupport
{
	public static final String CALC_PRINT_COMMAND = "CALC_PRINT";	
	public static final String DEBUG_ZWEITVERDIENER_COMMAND = "DEBUG_ZWEITVERDIENER";
	public static final String SCANTAX_XML_COMMAND = "SCANTAX_XML";
	public static final String SCANTAX_ENCODED_COMMAND = "SCANTAX_ENCODED";

	public static final String DOCUMENT_VERSION = "20110120";

	public static final String EXTERN_PREFIX = "EXTERN";

	public static final String HELP_SUBMIT_COMMAND = "HELP_SUBMIT";
	
	public static final String NETVIEWER_COMMAND = "NETVIEWER";
	
	public static final int MODEL_YEAR = 2010;

	/**
	 * Loaded on first call of getKurslisteProperties and cached from then on, including when
	 * loading failed and the object stayed empty.
	 */
	private Properties kurslisteProperties;
	
	public DocumentSupport()
	{
		//use the default layout
		WizardFormDialog.saveEnabled = true;
		
		FormsConfig.extendedMode = true;
	}

	public int getLayoutMode() { return 2; }

	public boolean handleMenuCommand(IFFrame f, String command)
	{
		if (command.equals(CALC_PRINT_COMMAND)) 
		{
			// The CALC_PRINT branch returns false when the config has no "Kalk" component, so the
			// caller sees the command as unhandled.
			FormsDocument caseModel = (FormsDocument)f.getDocumentModel();
			FormsetNode calc = caseModel.getConfig().getFormComponent("Kalk");
			if(calc == null)
				return false;
		
			// If startPrinting refuses, nothing is printed but the command still counts as
			// handled; the finally block makes stopPrinting run even when printFormSet throws.
			if(PrintUtils.startPrinting(f, f.getApplication().getPreferences(), null)) {
				try { PrintUtils.printFormSet(f, calc, true); }
				finally { PrintUtils.stopPrinting(f, (Runnable) null); }
			}
			
			return true;
		}
		else if (command.equals(SCANTAX_XML_COMMAND)) 
		{
			BarcodeGroupNode barcode = (BarcodeGroupNode)f.getDocumentModel().findElement("BARCODE02");
			// Assumes the model contains an element "BARCODE02" of type BarcodeGroupNode; the cast
			// fails otherwise.
			barcode.setTaxValue("ScanTax02.xml");
			return true;
		}
		else if (command.equals(SCANTAX_ENCODED_COMMAND)) 
		{
			BarcodeGroupNode barcode = (BarcodeGroupNode)f.getDocumentModel().findElement("BARCODE02");
			try {
				// Writes the encoded barcode bytes to ScanTax02.zip relative to the working
				// directory. A write error is only logged, and the command still reports as
				// handled.
				java.nio.file.Files.write(java.nio.file.Paths.get("ScanTax02.zip"), barcode.getBytes(true));
			} catch (IOException e) {
				ErrorLog.logException(e);
			}
			return true;
		}
		else if (command.equals(HELP_SUBMIT_COMMAND)) 
		{
			IFDialog dlg = new PostPrintDialog(f);
			dlg.setModel2((ModelContext) f.getDocumentModel());
			dlg.setVisible(true);
			return true;
		}
		else if(command.startsWith(EXTERN_PREFIX))
		{
			// Commands come from addMenuItem in the form EXTERN_type_target. For
			// "EXTERN_update.kursliste_abc", rest becomes "update.kursliste_abc", type
			// "update.kursliste" and target "abc". The type ends at the first underscore, while
			// the target may contain further underscores.
			String rest = command.substring(EXTERN_PREFIX.length() + 1);
			String type = rest.substring(0, rest.indexOf('_'));
			rest = rest.substring(type.length() + 1);
			
			handleExternDocument(f, type, rest);
			return true;
		}
		else if(command.equals(NETVIEWER_COMMAND))
		{
			// On a platform that is neither Mac nor platform 2 the command stays empty.
			// Runtime.exec then throws IllegalArgumentException, which the catch below logs, and
			// the method returns false.
			String exec = "";
			if(AppSettings.isMac())
			{
				exec = "perl script.pl";
			}
			else if(AppSettings.getPlatform() == 2)
			{
				exec = "NV_Meet_Teilnehmer_DE.exe";
			}
			
			try
			{
				Runtime.getRuntime().exec(exec);
			}
			catch (Exception e)
			{
				ErrorLog.log(this.getClass().getName() +
				": porcessCommand() NETVIEWER konnte nicht gestartet werden." );
				e.printStackTrace();
				return false;
			}
			return true;
		} 
		else if(command.equals(DEBUG_ZWEITVERDIENER_COMMAND)) {
			DebugZweitverdiener debugDlg = new DebugZweitverdiener(f);
			debugDlg.setModel2((ModelContext) f.getDocumentModel());
			debugDlg.setVisible(true);
			return true;
		}
		return false;
	}
	
	/** The window has taken its return: the year's menus are added once. */
	public void setupFrame(IFFrame f)
	{
		// Help configuration is set up only when the frame holds a FormsDocument; other models
		// skip it.
		if (f.getDocumentModel() instanceof FormsDocument)
			HelpUtils.getInstance().setupConfig(((FormsDocument) f.getDocumentModel()).getConfig());
		addInternetMenu(f);
		super.setupFrame(f);
	}

	public void addInternetMenu(IFFrame f)
	{
		JMenuBar menuBar = f.getJMenuBar();
		// The cast requires the frame to be a FormsDesktopFrame; any other IFFrame raises
		// ClassCastException here.
		FormsDesktopFrame fdf = (FormsDesktopFrame) f;
		//eine Hilfe-Einträge hinzufügen.
		fdf.getHelpMenu().insert(f.createAction("Hinweise zur Einreichung...",
				HELP_SUBMIT_COMMAND), 2);

		// The Internet menu is appended to the bar first and filled afterwards, so the order of
		// entries follows the XML config.
		JMenu netMenu = new JMenu("Internet");
		menuBar.add(netMenu);
		loadExternMenus(f, netMenu);
        super.addInternetMenu(f);
	}
	
	private void loadExternMenus(IFFrame f, JMenu menu)
	{
		// When the resource is absent, the Internet menu stays empty. Parse and I/O errors are
		// logged and leave whatever items were built before the failure.
		URL url = getClass().getResource("/config/externSZnP2010.xml");
		if(url != null)
		{
			Document doc = null;
			try
			{
				XmlDocumentIO xml = new XmlDocumentIO(null);
				doc = xml.parseUri(url.toString());
				Element root = doc.getDocumentElement();
				
				NodeList children = root.getChildNodes();
				// Only element children are passed on, so text and whitespace nodes between
				// entries are skipped.
				for(int i = 0, len = children.getLength(); i < len; i++)
				{
					Node node = children.item(i);
					if(node instanceof Element)
					{
						Element element = (Element) node;
						buildMenuNode(f, menu, element);
					}
				}
			}
			catch (IOException e)
			{
				ErrorLog.logException(e);
			}
			catch (SAXException se)
			{
				ErrorLog.logException(se);
			}
		}
	}
	
	private void buildMenuNode(IFFrame f, JMenu menu, Element element)
	{
		// Recurses through nested "menu" elements to build submenus of any depth; tags other than
		// menu, item and separator are ignored.
		if("menu".equals(element.getTagName()))
		{
			String title = element.getAttribute("title");
			JMenu submenu = new JMenu(title);
			menu.add(submenu);
			NodeList children = element.getChildNodes();
			for(int i = 0, len = children.getLength(); i < len; i++)
			{
				Node node = children.item(i);
				if(node instanceof Element) buildMenuNode(f, submenu, (Element) node);
			}
		}
		else if("item".equals(element.getTagName()))
		{
			addMenuItem(f, menu, element);
		}
		else if("separator".equals(element.getTagName()))
		{
			menu.addSeparator();
		}
	}
	
	private void addMenuItem(IFFrame f, JMenu menu, Element element)
	{
		String title = element.getAttribute("title");
		String type = element.getAttribute("type");
		String target = element.getAttribute("target");
		
		// DOM getAttribute yields an empty string for an absent attribute, so items without
		// supportedPlatforms appear on every platform.
		String supportedPlatforms = element.getAttribute("supportedPlatforms");
		
		// If a list of supported platforms has been specified, check platform so that
		//  it's only visible on platforms that were specified
		if(supportedPlatforms != null && !supportedPlatforms.trim().equals(""))
		{
			// Tokens are whitespace-separated and compared to the numeric platform code as text.
			// With "1 2" and platform 2 the item is shown; with "1 3" it is skipped.
			StringTokenizer tokens = new StringTokenizer(supportedPlatforms);
			boolean support = false;
			while(tokens.hasMoreTokens())
			{
				String platformStr = tokens.nextToken();
				if(String.valueOf(AppSettings.getPlatform()).equals(platformStr))
				{
					support = true;
					break;
				}
			}
			
			// if this platform was not one of the supported plats, skip further processing
			if(!support)
				return;
		}
		
		if("url".equals(type))
		{
			IFExternalURLAction action = new IFExternalURLAction(title, target, f);
			// URL actions are also registered under their EXTERN key so the frame can look them up
			// by that command name.
			f.putAction(EXTERN_PREFIX+"_"+type+"_"+target,action);
			menu.add(action);
		}
		else if("core.command".equals(type))
		{
			// For "core.command" the target itself is the command, handled like any built-in menu
			// command.
			Action action = f.createAction(title, target);
			menu.add(action);
		}
		else
		{
			// Any other type is wrapped as EXTERN_type_target and comes back through
			// handleMenuCommand into handleExternDocument.
			Action action = f.createAction(title, EXTERN_PREFIX+"_"+type+"_"+target);
			menu.add(action);
		}
	}		
		
	private void handleExternDocument(IFFrame f, String type, String target)
	{
		if("update.kursliste".equals(type))
		{
			// The installed list version and its display text come from the cached properties; if
			// the file could not be read both are null.
			Properties props = getKurslisteProperties();
			String version = props.getProperty("version.current");
			String updateKurslisteInfoText = "Die Kursliste ist aktuell, eine Aktualisierung ist nicht erforderlich.";
			String versionDisplay = props.getProperty("version.display");
			
			UpdateDispatcher.handleUpdateDispatch(f,target,version,versionDisplay,
					updateKurslisteInfoText);
			return;
		}
		else
		{
			ErrorLog.log(this.getClass().getName() + ": unknown type of extern document: " + type);
		}
	}
	
	public void buildModel(BaseApplication appConfig, Document doc, IFNodeFactory nodeFactory)
	{
        Element element = doc.getElementById("META_MODELVersion");
        String version = DomNode.extractText(element);
        // Versions compare as strings, not numbers. Since '2' < '3', a stored version "3" counts
        // as newer than DOCUMENT_VERSION, and an equal version triggers neither warning.
        if(DOCUMENT_VERSION.compareTo(version) > 0)
        {
        	//old version
			DomNode.setElementText(element, version);
			if(!version.equals(DOCUMENT_VERSION))
				MessageBox.showWarning(appConfig.getActiveFrame(), "Dieses Dokument wurde mit einer älteren Beta-Version des Programms erstellt!\nBitte erstellen Sie ein neues Dokument!");
        }
        else if(DOCUMENT_VERSION.compareTo(version) < 0)
        {
        	//new version
        	MessageBox.showWarning(appConfig.getActiveFrame(), "Dieses Dokument wurde mit einer neueren Version des Programms erstellt!\n" +
        			"Bitte aktualisieren Sie das Programm, bevor sie mit diesem Dokument arbeiten!");
        }
	}
	
	public void populateMenu(IFFrame f, JMenu menu)
	{
		menu.add(new IFMenuItem(f.createAction("Generate ScanTax XML", SCANTAX_XML_COMMAND)));
		menu.add(new IFMenuItem(f.createAction("Generate ScanTax Encoded", SCANTAX_ENCODED_COMMAND)));
		menu.add(new IFMenuItem(f.createAction("Zweitverdienerabzug", DEBUG_ZWEITVERDIENER_COMMAND)));
		// The check-box is stored in the field and starts selected; a repeated call replaces the
		// stored item with the newly added one.
		checkOnPrintItem = new IFCheckBoxMenuItem("Check on print");
		checkOnPrintItem.setSelected(true);
		menu.add(checkOnPrintItem);
	}
	
	private IFCheckBoxMenuItem checkOnPrintItem = null;
	
	public String getNodeTitle(Descriptor node, ModelContext model, int formIndex, int valueIndex)
	{
		MaskDescriptor formRef = (MaskDescriptor)node.getMask();
		// The title is built as "Formular <short name>, Ziffer <paragraph>, <name>[, <reference>][
		// in] <instance>". For short name A, paragraph 3, name Zinsen and instance "Nr. 1" this
		// gives "Formular A, Ziffer 3, Zinsen Nr. 1".
		StringBuffer title = new StringBuffer("");
		
		String formHeader = "Formular ";
		String fieldHeader = "Ziffer ";
		String divider = ", ";
		
		if(formRef != null)
		{
			title.append(formHeader);
			title.append(formRef.formSetShortName(model));
			title.append(divider);
		}
		
		String number = node.getParagraph(model, formIndex);
		if(number != null && !number.equals(""))
		{
			title.append(fieldHeader);
			title.append(number);
			title.append(divider);
		}
		
		title.append(node.getDescriptorName());
		
		if(node instanceof TableDescriptor)
		{
			if(((TableDescriptor)node).getReferenceValue(model, valueIndex) != null)
			{
				title.append(divider);
				title.append(((TableDescriptor)node).getReferenceValue(model, valueIndex));
			}
		}
	
		// The instance suffix needs a mask and a concrete form index; -1 leaves it off.
		if(formRef != null && formIndex != -1)
		{
			if(node.getId().startsWith("NotizLiegenschaft"))
			{
				title.append(" in");
			}
			
			title.append(" ");
			title.append(formRef.instanceName(model, formIndex));
		}
		
		return title.toString();
	}
	
	public String getNoteTitleForDialog(Descriptor source, FormsDocument model)
	{
		return super.getNoteDialogTitle(source, model);
	}
	
	public IFDialog createStartupDialog(IFFrame f)
	{
		// No startup dialog is created; the caller receives null and only the one-time info box
		// may appear.
		showFirstStartInfo(f);
		return null;
	}
		
	private void showFirstStartInfo(IFFrame frame)
	{
		String FIRST_START_INFO = "first.start.info";
		String DONE_FIRST_START_INFO = "done";
		IFApplication app = frame.getApplication();
		String firstStartPref = app.getStringPreference(FIRST_START_INFO);
		// An unset preference is not "done", so the info shows on first start. The preference is
		// written before the box opens, so it is shown only once.
		if(!DONE_FIRST_START_INFO.equals(firstStartPref))
		{
			// only display this info once
			app.setStringPreference(FIRST_START_INFO, DONE_FIRST_START_INFO);
			// display some info text
			MessageBox.showInfo(frame, "TaxDesk berechnet viele Abzüge automatisch (insbesondere\n" +
					"Pauschal- und Sozialabzüge).\n" +
					"Wenn Sie der Meinung sind, dass Ihnen höhere Abzüge zustehen,\n" +
					"können Sie diese im Dialog \"Weitere Abzüge\" erfassen und begründen");
		}
	}
	
	public PrintSettings createPrintOptions(FormSet schema)
	{
		PrintSettings settings = new PrintSettings();
		settings.copies = 3;
		settings.timeout = 100;
		settings.shadeColor = Color.black;
		settings.showPageNumbers = true;
		settings.showFrame = true;
		settings.copyLabel = "Entwurf";
		int leftMargin = 150;
		settings.startPage = leftMargin;
		settings.endPage = 230;
		return settings;
	}
	
	public Properties getKurslisteProperties()
	{
		if(kurslisteProperties == null)
		{
			kurslisteProperties = new Properties();
			try
			{
				// The path is relative to the working directory. On an I/O error the cached object
				// stays empty and no retry happens later.
				FileInputStream fin = new FileInputStream("kursliste/version.properties");
				try
				{
					kurslisteProperties.load(fin);
				}
				finally
				{
					fin.close();
				}
			}
			catch(IOException e)
			{
				ErrorLog.logException(e);
			}
		}
		
		return kurslisteProperties;
	}
	
	public void applyDefaults(BaseApplication config, FormsDocument doc)
	{
		// Both hooks run the superclass step first and then create a WebCalculatorAdaptor for the
		// document; the adaptor instance is not kept here.
		super.onDocumentCreated(config, doc);
		new WebCalculatorAdaptor(doc);
	}
	
	public void prepareNode(BaseApplication config, FormsDocument doc)
	{
		super.onDocumentLoaded(config, doc);
		new WebCalculatorAdaptor(doc);
	}

	public ColorWizardDialog createImporter(Frame f) { return new ImportDialog(f); }

	@Override
	public boolean handleEmptyImport(IFFrame f, DataImporter ic) {
		// Returning true after the warning reports the incomplete import as handled.
		MessageBox.showWarning(f, "Die Daten wurden unvollständig importiert. Der aktuelle Steuerfall wird geschlossen. Bitte versuchen Sie anschliessend den Import erneut.");
		return true;
	}

	@SuppressWarnings("serial")
	static class SZExportPDF extends AbstractAction {
		private static final long serialVersionUID = 1L;
		DocumentSupport owner;
		FormsDesktopFrame frame = null;
		public SZExportPDF(final DocumentSupport owner, FormsDesktopFrame f) {
			this.owner = owner;
			putValue(Action.NAME, "all.actually.filled");
			putValue(Action.SHORT_DESCRIPTION, Messages.getString("filemenu.exportpdf"));
			frame = f;
		}
		public void actionPerformed(ActionEvent e) {
			final Vector args = new Vector();
			args.addElement(Integer.valueOf(6));
			// The flag is set at once, but EXPORT_PDF with argument 6 is queued with invokeLater,
			// so it runs after the current event has finished.
			frame.getDocumentModel().setValue("DBUE1_PrintForm", Boolean.TRUE);
			SwingUtilities.invokeLater(new Runnable() {
				public void run(){
					frame.executeCommand(frame, "EXPORT_PDF",args);
				}
			});
		}
	}
}
