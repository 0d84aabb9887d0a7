/*
 * Adapts the generic forms framework to this tax year's documents: it adds menu entries and
 * handles their commands, builds an Internet menu from a bundled XML file, migrates saved
 * documents between format versions and supplies print defaults. setupFrame, populateMenu and
 * addMenuItem register actions whose command strings come back through handleMenuCommand. Link
 * items of a type other than "url" or "core.command" are encoded as "EXTERN_<type>_<target>" and
 * split apart there again for handleExternDocument. Version data for update checks is loaded from
 * a file on first use and cached. After defaults are applied or a node is prepared, a
 * WebCalculatorAdaptor is constructed on the forms document.
 */
package com.calbetra.steuersznp2009.model;

import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.TableDescriptor;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.forms.options.FormsOptions;
import com.calbetra.forms.barcode.BarcodeGroupNode;
import com.calbetra.forms.imports.ColoredWizardDialog;
import com.calbetra.forms.imports.DataImporter;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2009.dialogs.DebugZweitverdiener;
import com.calbetra.steuersznp2009.dialogs.drucken.PostPrintDialog;
import com.calbetra.steuersznp2009.dialogs.importwizard.ImportDialog;
import com.calbetra.swing.IFCheckBoxMenuItem;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFExternalURLAction;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFMenuItem;
import com.calbetra.update.UpdateChecker2;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** 
 * The support class for this project.
 */
public class DocumentSupport extends FormsDocumentSupport 
{
	/**
	 * These command strings link the actions created in populateMenu and setupFrame with the
	 * dispatch in handleMenuCommand, so a changed value takes effect on both sides.
	 */
	public static final String CALC_PRINT_COMMAND = "CALC_PRINT";
	public static final String DEBUG_PERSONAL_COMMAND = "DEBUG_PERSONAL";
	public static final String DEBUG_ZWEITVERDIENER_COMMAND = "DEBUG_ZWEITVERDIENER";
	public static final String SCANTAX_XML_COMMAND = "SCANTAX_XML";
	public static final String SCANTAX_ENCODED_COMMAND = "SCANTAX_ENCODED";

	/**
	 * the version of the document format written by this program
	 */
	public static final String documentVersion = "20100301";

	/**
	 * EXTERN is matched with startsWith, so any action that begins with these letters goes to the
	 * extern branch.
	 */
	public static final String EXTERN_COMMAND = "EXTERN";
	public static final String HELP_SUBMIT_COMMAND = "HELP_SUBMIT";

	/** the tax year for this version */
	static final public int year = 2009;
	/** contains the properties from version.properties */
	private Properties versionProperties;

	/**
	 * Recreated and preselected on every populateMenu call.
	 */
	private IFCheckBoxMenuItem checkOnPrintItem = null;

	/**
	 * Both assignments set static flags, so they affect every user of those classes in the
	 * program, not only this instance.
	 */
	public DocumentSupport()
	{
		WizardFormDialog.saveEnabled = true;

		FormsOptions.printCheckEnabled = true; 
	}
	
	public int getLayoutMode()
	{
		return 2;
	}
	/**
	 * The checks run in order and each matching branch ends the method; any action that matches
	 * none of them returns false.
	 */
	public boolean handleMenuCommand(IFFrame frame, String action)
	{
		// The "Kalk" form set is printed only after startPrinting agrees. If that form set is
		// missing, the command is reported as unhandled; if printing is declined, it is still
		// reported as handled.
		if (action.equals(CALC_PRINT_COMMAND))
		{
			FormsetNode formsetNode = (FormsetNode) ((FormsDocument)frame.getDocumentModel()).findElement("Kalk");
			if (formsetNode == null)
				return false;
			if (com.calbetra.forms.print.PrintUtils.startPrinting(frame, frame.getApplication().getPreferences(), null))
			{
				// stopPrinting is in the finally block so the printing session started above ends
				// even if printFormset throws.
				try { 
					com.calbetra.forms.print.PrintUtils.printFormset(frame, formsetNode, true);
				}
				finally { 
					com.calbetra.forms.print.PrintUtils.stopPrinting(frame, (Runnable)null);
				}
			}
			return true; 
		}
		if (action.equals(DEBUG_PERSONAL_COMMAND))
		{
			// accepted without any further action
			return true; 
		}
		if (action.equals(SCANTAX_XML_COMMAND))
		{
			// Both ScanTax commands look up the BARCODE02 node and set one string on it: the XML
			// command sets the tax value, and the encoded command sets the tax type.
			BarcodeGroupNode barcodeNode = (BarcodeGroupNode) ((XmlDocumentModel) frame.getDocumentModel()).findElement("BARCODE02");
			barcodeNode.setTaxValue("ScanTax02.xml");
			return true; 
		}
		if (action.equals(SCANTAX_ENCODED_COMMAND))
		{
			BarcodeGroupNode barcodeNode = (BarcodeGroupNode) ((XmlDocumentModel) frame.getDocumentModel()).findElement("BARCODE02");
			barcodeNode.setTaxType("ScanTax02.zip");
			return true; 
		}
		if (action.equals(HELP_SUBMIT_COMMAND))
		{
			// Opens the submission hints dialog on the frame's current document model.
			IFDialog dialog = new PostPrintDialog(frame);
			dialog.setModel2(frame.getDocumentModel());
			dialog.setVisible(true);
			return true;
		}
		if (action.startsWith(EXTERN_COMMAND))
		{
			// Expects "EXTERN_<type>_<key>". The prefix and one separator are cut off, the type
			// ends at the next underscore, and the rest, which may contain underscores, is the
			// key. For example, "EXTERN_update.kursliste_a_b" gives type "update.kursliste" and
			// key "a_b".
			String param = action.substring(EXTERN_COMMAND.length() + 1);
			String type = param.substring(0, param.indexOf('_'));
			param = param.substring(type.length() + 1);
			handleExternDocument(frame, type, param);
			return true;
		}
		if (action.equals(DEBUG_ZWEITVERDIENER_COMMAND))
		{
			DebugZweitverdiener dialog = new DebugZweitverdiener(frame);
				
			dialog.setModel2(frame.getDocumentModel());
			dialog.setVisible(true);
				
			return true;
		}

		return false; 
	}

	public void setupFrame(IFFrame frame)
	{
		// The frame must be a FormsDesktopFrame, because the submission hints item is inserted
		// into its help menu at index 2.
		JMenuBar menuBar = frame.getJMenuBar();
		JMenu mainMenu = ((FormsDesktopFrame) frame).getHelpMenu();
		
		// Create "Help submit" action and add to the Document menu
		mainMenu.insert(frame.getOrCreateAction("Hinweise zur Einreichung...", HELP_SUBMIT_COMMAND), 2); 
	
		// Add the internet menu to the menu bar
		JMenu extern = new JMenu("Internet");
		// The Internet menu is appended at the end of the menu bar and filled before the
		// superclass setup runs.
		menuBar.add(extern);
		buildExternMenu(frame, extern);
		
		// The superclass setup runs after these additions, when the help entry and the Internet
		// menu are already in place.
		super.setupFrame(frame);
	}
	
	// Parse external links XML file and build menu
	private void buildExternMenu(IFFrame frame, JMenu extern)
	{
		// The link file is read from the classpath. If it is absent, the Internet menu stays
		// empty. Parse errors are only logged and also leave it empty, since entries are added
		// only after parsing succeeds.
		URL linksUrl = getClass().getResource("/config/externSZnP2009.xml");
		if (linksUrl != null)
		try
		{
			XmlDocumentIO io = new XmlDocumentIO(null);
			Document doc = io.parseUri(linksUrl.toString()); 
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getChildNodes();
			int len = nodes.getLength();
			// Only element children become menu entries; whitespace text and comment nodes between
			// them are skipped.
			for (int i = 0; i < len; i++)
			{
				Node nd = nodes.item(i);
				if (nd instanceof Element)
					addMenuNode(frame, extern, (Element)nd);
			}
		}
		catch (IOException e)
		{
			Log.errorThrowable(e);
		}
		catch (SAXException e)
		{
			Log.errorThrowable(e);
		}
		
	}

	/**
	 * Recursively mirrors the XML: "menu" becomes a titled submenu filled from its child elements,
	 * "item" becomes an action and "separator" a separator line; any other tag name adds nothing.
	 */
	private void addMenuNode(IFFrame frame, JMenu parent, Element elem)
	{
		if ("menu".equals(elem.getTagName()))
		{
			JMenu submenu = new JMenu(elem.getAttribute("title"));
			parent.add(submenu);
			NodeList nodes = elem.getChildNodes();
			int len = nodes.getLength();
			for (int i = 0; i < len; i++)
			{
				Node nd = nodes.item(i);
				if (nd instanceof Element)
					addMenuNode(frame, submenu, (Element)nd);
			}			
		}
		else if ("item".equals(elem.getTagName()))
		{
			addMenuItem(frame, parent, elem);
		}
		else if ("separator".equals(elem.getTagName()))
		{
			parent.addSeparator();
		}
	}
	
	private void addMenuItem(IFFrame frame, JMenu parent, Element elem)
	{
		// DOM getAttribute returns an empty string for a missing attribute, so an absent value is
		// passed on as "" rather than null.
		String title = elem.getAttribute("title");
		String type = elem.getAttribute("type");
		String target = elem.getAttribute("target");
		// A "url" item gets an external URL action, registered on the frame under
		// "EXTERN_url_<target>". A "core.command" item uses its target directly as the name of a
		// frame command.
		if ("url".equals(type))
		{
			IFExternalURLAction act = new IFExternalURLAction(title, target, frame);
			frame.putAction("EXTERN_" + type + "_" + target, act);
			parent.add(act);
		}
		else if ("core.command".equals(type))
		{
			parent.add(frame.getOrCreateAction(title, target));
		}
		else
		{
			// Every other type is wrapped as "EXTERN_<type>_<target>" so that handleMenuCommand
			// can split it back. Type "update.kursliste" with target "k" gives
			// "EXTERN_update.kursliste_k". Because the split stops at the first underscore, the
			// type must contain none.
			parent.add(frame.getOrCreateAction(title, EXTERN_COMMAND + "_" + type + "_" + target));
		}
	}

	// Determine version data and check for updates
	private void handleExternDocument(IFFrame frame, String type, String key)
	{
		// Only "update.kursliste" is supported. The key from the command and the display and
		// current versions from the cached properties go to the update checker, together with the
		// message for the up-to-date case. Any other type is logged as a warning and otherwise
		// ignored.
		if ("update.kursliste".equals(type))
		{
			Properties props = getVersionProperties();
			String versionStr = props.getProperty("version.display");
			String recentVersionId = props.getProperty("version.current");

			UpdateChecker2.checkUpdate(frame, key, recentVersionId, versionStr, "Die Kursliste ist aktuell, eine Aktualisierung ist nicht erforderlich.");
		}
		else
		{
			Log.warning(getClass().getName() + ": unknown type of extern document: " + type);
		}
	}

	/**
	 * Migrates a document written with an older document version and warns
	 * about documents written by a newer version of the program.
	 */	
	public void buildModel(com.calbetra.model.BaseApplication model, Document xmlDoc, IFNodeFactory factory)
	{
		// The saved version is the text of the element with id META_MODELVersion and is compared
		// as a string. For equal-length digit strings, string order matches numeric order; for
		// example, "20100202" sorts before "20100301".
		Element versionNode = xmlDoc.getElementById("META_MODELVersion");
		String savedVersion = DomNode.extractText(versionNode);
		
		// A newer saved version only raises an error dialog; the document is left unchanged.
		if (documentVersion.compareTo(savedVersion) < 0)
		{
			Alert.showErrorDialog(model.getActiveFrame(), "Dieses Dokument wurde mit einer neueren Version des Programms erstellt!\n"
							+ "Bitte aktualisieren Sie das Programm, bevor sie mit diesem Dokument arbeiten!");
		}
		else if (documentVersion.compareTo(savedVersion) > 0)
		{
			// Migrate data to the new format
			if ("20100112".equals(savedVersion))
			{
				// The migration steps form a chain: each one edits the DOM and then sets
				// savedVersion to the next version. A document saved as 20100112 therefore passes
				// through both steps and ends at 20100301.
				Element dbueElem = xmlDoc.getElementById("DBUE1_Table");
				if (dbueElem != null)
				{
					// item(106) picks the 107th merge-fields element below the table, in document
					// order. A DOM NodeList returns null for an index past its end; the step then
					// edits nothing but still advances the version.
					Element tableElem = (Element)dbueElem.getElementsByTagName("merge-fields").item(106);
					if (tableElem != null)
					{
						tableElem.setAttribute("condition", "!= F31_BaukreditzinsenAbziehenTot02 ''");
						
						Element elem1 = (Element)tableElem.getElementsByTagName("field-reference").item(0);
						if (elem1 != null)
						{
							elem1.setAttribute("source", "F31_BaukreditzinsenAbziehenTot02");
						}
					}
				}
				savedVersion = "20100202";
			}
			if ("20100202".equals(savedVersion))
			{
				Element dbueElem = xmlDoc.getElementById("E1_PrintKommanditTable");
				if (dbueElem != null)
				{
					dbueElem.setAttribute("ignore-content", "yes");
				}
				savedVersion = "20100301";
			}

			// The version text is written back even when no step matched. Any result other than
			// documentVersion, such as a saved version older than 20100112, shows the beta-version
			// error dialog.
			DomNode.setElementText(versionNode, savedVersion);
			if (!savedVersion.equals(documentVersion))
			{
				Alert.showErrorDialog(model.getActiveFrame(), "Dieses Dokument wurde mit einer älteren Beta-Version des Programms erstellt!\n"
				+ "Bitte erstellen Sie ein neues Dokument!");
			}
		}
	}

	
	public void populateMenu(IFFrame frame, JMenu menu)
	{
		// These debug and ScanTax actions are all routed through handleMenuCommand; the check box
		// item below is created selected and kept in checkOnPrintItem.
		menu.add(new IFMenuItem(frame.getOrCreateAction("Set Years and Marital State", DEBUG_PERSONAL_COMMAND)));		
		menu.addSeparator();
		menu.add(new IFMenuItem(frame.getOrCreateAction("Generate ScanTax XML", SCANTAX_XML_COMMAND)));		
		menu.add(new IFMenuItem(frame.getOrCreateAction("Generate ScanTax Encoded", SCANTAX_ENCODED_COMMAND)));		
		menu.add(new IFMenuItem(frame.getOrCreateAction("Zweitverdienerabzug", DEBUG_ZWEITVERDIENER_COMMAND)));
		
		this.checkOnPrintItem = new IFCheckBoxMenuItem("Check on print");
		this.checkOnPrintItem.setSelected(true);
		menu.add(this.checkOnPrintItem);
	}
	
	/**
	 * Get a descriptive name for use in gui dialogs 
	 */
	public String getNodeTitle(Descriptor 	descriptor, ModelContext model, int formInstance, int listIndex)
	{
		com.calbetra.forms.mask.MaskDescriptor md = (com.calbetra.forms.mask.MaskDescriptor)descriptor.getMask();
		// Builds a comma-joined title. For a mask with short name "K", paragraph "3", descriptor
		// name "Zinsen", table reference "R" and instance name "Nr. 1", the result is "Formular K,
		// Ziffer 3, Zinsen, R Nr. 1".
		StringBuffer result = new StringBuffer("");
		String conn = ", ";
		if (md != null)
		{
			result.append("Formular ").append(md.formSetShortName(model)).append(conn);
		}
		String paragraph = descriptor.getParagraph(model, formInstance);
		if (paragraph != null && !paragraph.equals(""))
		{
			result.append("Ziffer ").append(paragraph).append(conn);
		}
		result.append(descriptor.getDescriptorName());
		// get reference value for tables
		if (descriptor instanceof TableDescriptor)
		{
			String ref = ((TableDescriptor)descriptor).getReferenceValue(model, listIndex);
			if (ref != null)
				result.append(conn).append(ref);
		}
		// A formInstance of -1 means no instance suffix. If the descriptor's instance name starts
		// with NotizLiegenschaft, " in" goes before the suffix, giving "... in Nr. 1".
		if (md != null && formInstance != -1)
		{
			if (descriptor.getInstanceName().startsWith("NotizLiegenschaft"))
				result.append(" in");
			result.append(" ").append(md.instanceName(model, formInstance));
		}
		return result.toString();
	}

	/**
	 * Get a descriptive name for use in the dialog's title bar, in order to associate
	 * the title to an entry in the navigation bar
	 * @param descriptor
	 * @param formFrame
	 * @return name for note title bar
	 */
	public String getNoteDialogTitle(Descriptor 	descriptor, ModelContext formFrame) {
		// Delegates unchanged to the superclass title.
		return super.getNoteDialogTitle(descriptor, formFrame);
	}
	

	public com.calbetra.forms.print.PrintOptions createPrintOptions (com.calbetra.forms.model.FormSet factory)
	{
		// Get the defaults
		com.calbetra.forms.print.PrintOptions defaultOptions = new com.calbetra.forms.print.PrintOptions();
		// A new options object is built on every call, so a caller can change it without affecting
		// later calls.
		defaultOptions.copies = 3;
		defaultOptions.timeout = 100;
		defaultOptions.shadeColor = Color.black;
		defaultOptions.showPageNumbers = true;
		defaultOptions.showFrame = true;
		defaultOptions.copyLabel = "Entwurf";
		
		defaultOptions.startPage = 150;
		defaultOptions.endPage = 230;
		
		return defaultOptions;
	}
	
	/** 
	 * return the version information of the kursliste, read from kursliste/version.properties
	 */
	public Properties getVersionProperties()
	{
		// Loaded on the first call and then cached. On an IOException the error is logged and the
		// empty or partly filled Properties object stays cached, so later calls return it without
		// retrying, and getProperty yields null for any missing key.
		if (this.versionProperties == null)
		{
			this.versionProperties = new Properties();
			try
			{
				// The path is relative to the working directory, not to the classpath. If load
				// throws, the stream is still closed.
				FileInputStream stream = new FileInputStream("kursliste/version.properties");
				try
				{
					versionProperties.load(stream);
				}
				finally
				{
					stream.close();
				}
			}
			catch (IOException e)
			{
				Log.errorThrowable(e);
			}
		}
		return this.versionProperties;
	}

	
	public boolean handleEmptyImport(IFFrame ifFrame, DataImporter importer)
	{
		// Shows the incomplete-import error and reports the case as handled by returning true.
		Alert.showErrorDialog(ifFrame, "Die Daten wurden unvollständig importiert. Der aktuelle Steuerfall wird geschlossen. Bitte versuchen Sie anschliessend den Import erneut.");
		return true;
	}
	
	public void applyDefaults(BaseApplication model, FormsDocument formDoc)
	{
		// The adaptor is constructed on the document after the superclass has applied its
		// defaults; the object is not stored here.
		super.applyDefaults(model, formDoc);
		// attach the web calculator to the document
		new WebCalculatorAdaptor(formDoc);
	}
	
	public void prepareNode(BaseApplication model, FormsDocument formDoc)
	{
		// Same as in applyDefaults: the adaptor is constructed after the superclass has prepared
		// the node.
		super.prepareNode(model, formDoc);
		// attach the web calculator to the document
		new WebCalculatorAdaptor(formDoc);
	}
	
	public ColoredWizardDialog createImporter(java.awt.Frame parent)
	{
		// Imports are run through this project's ImportDialog.
		return new ImportDialog(parent);
	}
	
	public IFDialog createSaveDialog(IFFrame frame)
	{
		// Shows the first-start hint when it is due, then returns null instead of a dialog.
		showFirstStartInfo(frame);
		return null;
	}

	private void showFirstStartInfo(IFFrame frame)
	{
		// The preference first.start.info set to "done" marks the hint as shown. It is stored
		// before the message appears, so the hint is shown only once per preference store.
		String key = "first.start.info";
		String value = "done";
		IFApplication app = frame.getApplication();
		if (!value.equals(app.getStringPreference(key)))
		{
			app.setStringPreference(key, value);
			Alert.showInfo(frame, "eTax.schwyz berechnet viele Abzüge automatisch (insbesondere\nPauschal- und Sozialabzüge)." +
				"\nWenn Sie der Meinung sind, dass Ihnen höhere Abzüge zustehen," +
				"\nkönnen Sie diese im Dialog "+'"'+"Weitere Abzüge"+'"'+" erfassen und begründen");
		}		
	}
}
