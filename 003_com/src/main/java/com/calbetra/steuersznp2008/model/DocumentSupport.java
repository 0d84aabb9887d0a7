/*
 * Adapts the generic forms document support to this tax document. The constructor sets static
 * dialog flags, setupFrame and the menu methods add the calculator, help, form and Internet menu
 * entries, and handleMenuCommand carries out the commands these fire. Internet entries come from a
 * bundled XML file; items of other types get commands of the form EXTERN_<type>_<target>, which
 * handleMenuCommand splits and hands to handleExternDocument for the update check, using the
 * lazily loaded version properties. buildModel upgrades stored documents step by step to
 * MODEL_VERSION and warns about those it cannot bring to that version.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.forms.barcode.BarcodeGroupNode;
import com.calbetra.forms.bubble.BubbleSettings;
import com.calbetra.forms.imports.DataImporter;
import com.calbetra.forms.mask.MaskDescriptor;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.print.PrintOptions;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.forms.swing.FormsetDialog;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2008.dialogs.drucken.PostPrintDialog;
import com.calbetra.steuersznp2008.etaxes.Kalkulator;
import com.calbetra.swing.IFCheckBoxMenuItem;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFExternalURLAction;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFMenuItem;
import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.TableDescriptor;
import com.calbetra.update.UpdateChecker2;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.model.ModelContext;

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

public class DocumentSupport extends FormsDocumentSupport {
	/**
	 * Action command strings shared between the menu items created here and the dispatch in
	 * handleMenuCommand; changing one side alone means handleMenuCommand no longer recognises the
	 * item.
	 */
	public static final String CALCULATOR_ACTION = "CALCULATOR";
	public static final String DEBUG_PERSONAL_ACTION = "DEBUG_PERSONAL";
	public static final String SCANTAX_XML_ACTION = "SCANTAX_XML";
	public static final String SCANTAX_ENCODED_ACTION = "SCANTAX_ENCODED";

	/**
	 * buildModel compares this with the stored document version as strings; for equal-length digit
	 * strings that order matches numeric order, e.g. "20090216" sorts before "20090310".
	 */
	public static final String MODEL_VERSION = "20090310";
	
	public static final String EXTERN_PREFIX = "EXTERN";

	public static final String HELP_SUBMIT_ACTION = "HELP_SUBMIT";

	public static final int YEAR = 2008;
	
	private Properties versionProperties;
	
	public DocumentSupport() {
		super();

		// These are static fields, so constructing this object changes the behaviour of every
		// wizard, bubble and formset dialog in the process, not only those of this document.
		WizardFormDialog.saveEnabled = true;
		
		BubbleSettings.showOnRightClick = true;

		// A missing document property means no resizing.
		FormsetDialog.fitToScreen = "yes".equals(FormsDocumentRegistry.getInstance().getDocumentString("SZnP2008", "wizard.resize.always"));
	}
	
	public int getLayoutMode() {
		return 2;
	}

	/**
	 * Returns true when the command belongs to this document and false to leave it to the caller;
	 * every recognised branch falls through to the final return true.
	 */
	public boolean handleMenuCommand(IFFrame frame, String actionCommand) {
		if(actionCommand.equals(CALCULATOR_ACTION)) {
			Kalkulator kalkulator = new Kalkulator(frame);
			kalkulator.setDialogModel(frame.getDocumentModel());
			kalkulator.setVisible(true);
		} else if(actionCommand.equals(DEBUG_PERSONAL_ACTION)) {
		} else if(actionCommand.equals(SCANTAX_XML_ACTION)) {
			BarcodeGroupNode barcode = (BarcodeGroupNode) ((XmlDocumentModel) frame.getDocumentModel()).findElement("BARCODE02");
			barcode.setTaxValue("ScanTax02.xml");
		} else if(actionCommand.equals(SCANTAX_ENCODED_ACTION)) {
			BarcodeGroupNode barcode = (BarcodeGroupNode) ((XmlDocumentModel) frame.getDocumentModel()).findElement("BARCODE02");
			barcode.setTaxType("ScanTax02.zip");
		} else if(actionCommand.equals(HELP_SUBMIT_ACTION)) {
			IFDialog dialog = new PostPrintDialog(frame);
			dialog.setDialogModel(frame.getDocumentModel());
			dialog.setVisible(true);
		} else if(actionCommand.startsWith(EXTERN_PREFIX)) {
			// command format: EXTERN_<type>_<target>
			String type = actionCommand.substring(EXTERN_PREFIX.length()+1);
			// For EXTERN_update.kursliste_abc, the prefix and its underscore (7 characters) are
			// cut, and the type is the text up to the next underscore, update.kursliste. The
			// target starts at 7 + 16 + 1 = 24 and is abc. The type cannot contain an underscore,
			// while the target may, and a command without a second underscore makes substring
			// throw.
			type = type.substring(0,type.indexOf('_'));
			String target = actionCommand.substring(EXTERN_PREFIX.length()+1+type.length()+1);
			handleExternDocument(frame,type,target);
		} else {
			return false;
		}
		return true;
	}

	public JMenu createMenu(IFFrame frame) {
		JMenu menu = new JMenu("Steuerrechner"); //$NON-NLS-1$
		menu.add(new IFMenuItem(frame.getOrCreateAction("Steuerrechner...",CALCULATOR_ACTION))); //$NON-NLS-1$
		return menu;
	}

	public void setupFrame(IFFrame frame) {
		JMenuBar menu = frame.getJMenuBar();

		// The cast requires the frame to be a FormsDesktopFrame, whose help menu receives the
		// submission hints item at position 2.
		FormsDesktopFrame desktopFrame = (FormsDesktopFrame) frame;
		
		desktopFrame.getHelpMenu().insert(frame.getOrCreateAction("Hinweise zur Einreichung...",HELP_SUBMIT_ACTION),2);
		JMenu internetMenu = new JMenu("Internet"); //$NON-NLS-1$
		// The Internet menu is added to the menu bar before it is filled, and stays empty if the
		// configuration resource is absent or unreadable.
		menu.add(internetMenu);

		loadExternMenus(frame, internetMenu);


		super.setupFrame(frame);
	}

	private void loadExternMenus(IFFrame frame, JMenu parentMenu) {
		// The configuration is a classpath resource; when it is missing, nothing is parsed and
		// nothing is logged.
		URL url = getClass().getResource("/config/externSZnP2008.xml");
		if(url != null) {
			try {
				XmlDocumentIO xmlio = new XmlDocumentIO(null);
				Document document = xmlio.parseUri(url.toString());
				
				Element root = document.getDocumentElement();
				
				NodeList nodes = root.getChildNodes();
				for(int i = 0, icount = nodes.getLength(); i < icount; i++) {
					Node n = nodes.item(i);
					if(!(n instanceof Element))
						continue;
					Element element = (Element)n;
					addExternMenuElement(frame, parentMenu, element);
				}
			} catch(IOException x) {
				Log.errorThrowable(x);
			} catch(SAXException x) {
				Log.errorThrowable(x);
			}
		}
	}

	private void addExternMenuElement(IFFrame frame, JMenu parentMenu, Element element) {
		// Works recursively: a menu element becomes a submenu filled from its element children,
		// item and separator elements are added to the current menu, and any other tag name is
		// ignored.
		if("menu".equals(element.getTagName())) {
			JMenu menu = new JMenu(element.getAttribute("title"));
			parentMenu.add(menu);
			
			NodeList nodes = element.getChildNodes();
			for(int i = 0, icount = nodes.getLength(); i < icount; i++) {
				Node n = nodes.item(i);
				if(!(n instanceof Element))
					continue;
				Element e = (Element)n;
				addExternMenuElement(frame, menu, e);
			}
		} else if("item".equals(element.getTagName())) {
			addExternMenuItem(frame, parentMenu, element);
		} else if("separator".equals(element.getTagName())) {
			parentMenu.addSeparator();
		}
	}
	
	private void addExternMenuItem(IFFrame frame, JMenu parentMenu, Element element) {
		String title = element.getAttribute("title");
		String type = element.getAttribute("type");
		String target = element.getAttribute("target");
		if("url".equals(type)) {
			IFExternalURLAction action = new IFExternalURLAction(title, target, frame);
			// URL items are registered on the frame under the key EXTERN_url_<target>, the same
			// form of name the other item types get as their command.
			frame.putAction(new StringBuffer("EXTERN_").append(type).append("_").append(target).toString(),action);
			parentMenu.add(action);
		} else if("core.command".equals(type)) {
			// For core.command, the target itself becomes the action command, without the EXTERN
			// prefix.
			parentMenu.add(frame.getOrCreateAction(title, target));
		} else {
			// Any other type gets the command EXTERN_<type>_<target>, which handleMenuCommand
			// later splits back into type and target.
			parentMenu.add(frame.getOrCreateAction(title,
					new StringBuffer("EXTERN_").append(type).append("_").append(target).toString()));
		}
	}

	private void handleExternDocument(IFFrame frame, String type, String target) {
		// Only update.kursliste is known: the target and the current and display versions go to
		// the update check. If the properties file could not be read, both versions are null
		// because the cached Properties object is empty.
		if("update.kursliste".equals(type)) {
			Properties properties = getVersionProperties();
			String displayVersion = properties.getProperty("version.display");
			UpdateChecker2.checkUpdate(frame, target, properties.getProperty("version.current"), displayVersion,
					"Die Kursliste ist aktuell, eine Aktualisierung ist nicht erforderlich.");
		} else {
			Log.warn(new StringBuffer(String.valueOf(getClass().getName())).append(": unknown type of extern document: ")
					.append(type).toString());
		}
	}


	public void buildModel(BaseApplication appModel, Document document, IFNodeFactory nodeFactory) {
		Element modelVersion = document.getElementById("META_MODELVersion");
		// A document without the META_MODELVersion element gives a version that compareTo may
		// reject; DomNode decides what it returns then.
		String version = DomNode.extractText(modelVersion);
		
		// Older documents run through a chain of single-step upgrades in which each step sets the
		// version that the next step checks. For example, 20090123 becomes 20090206, then
		// 20090216, then 20090310, ending equal to MODEL_VERSION with no message.
		if(MODEL_VERSION.compareTo(version) > 0) {
			// ältere Dokumentversion -> upgrade
			if("20090123".equals(version)) {
				Element n = document.getElementById("F41_EFKUEBLOHNZW02");
				if(n != null) n.setAttribute("expression", "F41_EFKMaxUebrigeKostenPauschal");
				version = "20090206";
			}
			if("20090206".equals(version)) {
				// Bundessteueranteil zeigen, wenn Kinder KAnt hat
				Element table = document.getElementById("DBUE1_Table");
				if(table != null) {
					NodeList mergeFields = table.getElementsByTagName("merge-fields");
					// NodeList.item returns null for an index past the end, so a table with fewer
					// merge-fields elements is left unchanged.
					Element mergeField = (Element)mergeFields.item(117);
					if(mergeField != null)
						mergeField.setAttribute("condition","| != K3_KSAVKIN02 '' != K3_BundessteuerAbzugKinderVolljaehrig ''");
				}
				version = "20090216";
			}
			if("20090216".equals(version)) {
				// hidden (with missing skip-min-entries) so tabelle verstecken, wenn leer
				Element table = document.getElementById("K2_EFHEAufstellung");
				if(table != null)
					table.removeAttribute("skip-min-entries");
				version = "20090310";
			}
			// The version reached is written back into the document. An older version outside the
			// chain, e.g. 20090101, passes through unchanged and triggers the error dialog.
			DomNode.setElementText(modelVersion, version);
			if(!version.equals(MODEL_VERSION))
				Alert.showErrorDialog(appModel.getActiveFrame(), "Dieses Dokument wurde mit einer älteren Beta-Version des Programms erstellt!\nBitte erstellen Sie ein neues Dokument!");
		} else if(MODEL_VERSION.compareTo(version) < 0) {
			Alert.showErrorDialog(appModel.getActiveFrame(), "Dieses Dokument wurde mit einer neueren Version des Programms erstellt!\nBitte aktualisieren Sie das Programm, bevor sie mit diesem Dokument arbeiten!");
		}
	}
	
	public void addFormMenuItems(IFFrame frame, JMenu menu) {
		menu.add(new IFMenuItem(frame.getOrCreateAction("Set Years and Marital State",DEBUG_PERSONAL_ACTION)));
		menu.addSeparator();
		menu.add(new IFMenuItem(frame.getOrCreateAction("Generate ScanTax XML",SCANTAX_XML_ACTION)));
		menu.add(new IFMenuItem(frame.getOrCreateAction("Generate ScanTax Encoded",SCANTAX_ENCODED_ACTION)));
		checkOnPrintItem = new IFCheckBoxMenuItem("Check on print"); //$NON-NLS-1$
		checkOnPrintItem.setSelected(true);
		menu.add(checkOnPrintItem);
	}
	
	

	/**
	 * Builds a title such as Formular <short name>, Ziffer <paragraph>, <name>, <reference>
	 * <instance name>. Each part appears only when its source exists: a mask, a non-empty
	 * paragraph, a table descriptor with a reference for the row, or a mask with an instance other
	 * than -1.
	 */
	public String getNodeTitle(Descriptor descriptor, ModelContext model, int instance, int row) {
		MaskDescriptor mask = (MaskDescriptor)descriptor.getMask();
		StringBuffer title = new StringBuffer("");
		String sep = ", ";
		if(mask != null)
			title.append("Formular ").append(mask.formSetShortName(model)).append(sep);
		String paragraph = descriptor.getParagraph(model,instance);
		if(paragraph != null && !paragraph.equals(""))
			title.append("Ziffer ").append(paragraph).append(sep);
		title.append(descriptor.getDescriptorName());

			
		if(descriptor instanceof TableDescriptor && ((TableDescriptor)descriptor).getReferenceValue(model,row) != null)
			title.append(sep).append(((TableDescriptor)descriptor).getReferenceValue(model,row));
		
		if(mask != null && instance != -1) {
			// For descriptors whose instance name starts with NotizLiegenschaft, the word in is
			// placed before the instance name.
			if(descriptor.getInstanceName().startsWith("NotizLiegenschaft")) 
				title.append(" in");
				
			title.append(" ").append(mask.instanceName(model,instance));
		}

		return title.toString();
	}


	public String getNoteDialogTitle(Descriptor descriptor, ModelContext formDocument) {
		return super.getNoteDialogTitle(descriptor,formDocument);
	}

	/**
	 * Shows the first start information once; no save dialog is created.
	 */
	public IFDialog createSaveDialog(IFFrame frame) {
		showFirstStartInfo(frame);
		
		return null;
	}
	
	private void showFirstStartInfo(IFFrame frame) {
		String firstStartInfoKey = "first.start.info"; //$NON-NLS-1$
		String showedValue = "done"; //$NON-NLS-1$
		IFApplication application = frame.getApplication();

		// The preference is stored before the message is shown, so the information appears only
		// once for the application's stored preferences.
		if(!showedValue.equals(application.getStringPreference(firstStartInfoKey))) {
			application.setStringPreference(firstStartInfoKey,showedValue);
			
			Alert.showInfo(frame,"eTax.schwyz berechnet viele Abzüge automatisch (insbesondere\n"+
																 "Pauschal- und Sozialabzüge).\n"+
																 "Wenn Sie der Meinung sind, dass Ihnen höhere Abzüge zustehen,\n"+
																 "können Sie diese im Dialog \"Weitere Abzüge\" erfassen und begründen");
		}
	}

	private IFCheckBoxMenuItem checkOnPrintItem = null;

	/**
	 * @param factory
	 * @return PrintOptions
	 */
	public PrintOptions createPrintOptions(FormSet factory) {
		PrintOptions options = new PrintOptions();
		options.copies = 3;
		options.timeout = 100;
		options.shadeColor = java.awt.Color.black;
		options.showPageNumbers = true;
		options.showFrame = true;
		options.copyLabel = "Entwurf";
		options.startPage = 150;
		options.endPage = 230;
		return options;
	}
	
	/**
	 * @return Properties
	 */
	public Properties getVersionProperties() {
		// Only the first call reads the file; later calls return the cached object.
		if(versionProperties == null) {
			versionProperties = new Properties();
			try {
				// Relative path, resolved against the working directory. On a read error the
				// stream is still closed, and the empty Properties object is kept cached.
				FileInputStream in = new FileInputStream("kursliste/version.properties");
				try {
					versionProperties.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				Log.errorThrowable(e);
			}
		}
		return versionProperties;
	}

	public boolean handleEmptyImport(IFFrame frame, DataImporter importer) {
		Alert.showErrorDialog(frame, "Die Daten wurden unvollständig importiert. Der aktuelle Steuerfall wird geschlossen. Bitte versuchen Sie anschliessend den Import erneut.");
		return true;
	}
}
