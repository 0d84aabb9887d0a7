/*
 * Adapts the generic forms model to this tax document. It contributes menu entries (a calculator,
 * an Internet menu read from a bundled XML file, and debug entries) and runs their commands. It
 * also migrates stored documents to the current model version, builds node titles and print
 * settings, and shows a one-time start hint. Menu actions created with a command string are
 * handled in handleMenuCommand, which recognizes the fixed commands and splits EXTERN_ commands
 * into a type and a path for handleExternDocument. Version properties for the update check are
 * read from a file on first use and cached.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.DocumentLoader;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlNode;
import com.calbetra.descriptor.BaseDescriptor;
import com.calbetra.descriptor.TableDescriptor;
import com.calbetra.font.Dialogs;
import com.calbetra.font.ErrorLog;
import com.calbetra.forms.masks.FormReference;
import com.calbetra.forms.barcode.BarcodeGroupNode;
import com.calbetra.forms.dialogs.WizardButtonPanel;
import com.calbetra.forms.imports.FormImporter;
import com.calbetra.forms.model.FieldResolver;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsModelSupport;
import com.calbetra.forms.print.PrintOptions;
import com.calbetra.forms.swing.FormWizardDialog;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFModel;
import com.calbetra.steuersznp2008.dialogs.drucken.PostPrintDialog;
import com.calbetra.steuersznp2008.etaxes.Kalkulator;
import com.calbetra.swing.IFCheckBoxMenuItem;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFExternalURLAction;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFMenuItem;
import com.calbetra.update.UpdateChecker;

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

public class DocumentSupport extends FormsModelSupport {
	/**
	 * These strings link the actions created in createMenu, attachFrame and addMenuItems to the
	 * branches of handleMenuCommand, so both sides must use the same value.
	 */
	public final static String CALCULATOR_COMMAND = "CALCULATOR";
	public final static String DEBUG_PERSONAL_COMMAND = "DEBUG_PERSONAL";
	public final static String SCANTAX_XML_COMMAND = "SCANTAX_XML";
    public final static String SCANTAX_ENCODED_COMMAND = "SCANTAX_ENCODED";
    /**
     * Compared as a string with the version stored in each document; for eight-digit values of
     * equal length, string order matches numeric order.
     */
    public final static String MODEL_VERSION = "20090310";
	public final static String EXTERN_PREFIX = "EXTERN";
    public final static String HELP_SUBMIT_COMMAND = "HELP_SUBMIT";

    public final static int YEAR = 2008;
    
	/**
	 * Filled once by getVersionProperties and then cached, even when loading failed.
	 */
	private Properties versionProperties;
	
	/**
	 * Reassigned on each addMenuItems call; selected by default.
	 */
	private IFCheckBoxMenuItem checkOnPrintItem = null;

/**
 * These are static flags, so setting them here affects every wizard dialog and button panel in the
 * application, not only those of this document.
 */
public DocumentSupport() {
	super();
	FormWizardDialog.saveVisible = true;
	WizardButtonPanel.showSaveButton = true;
}
/**
 * @return int
 */
public int getSupportVersion() {
	return 2;
}
/**
 * @return boolean
 * @param frame com.calbetra.swing.IFFrame
 * @param command java.lang.String
 */
public boolean handleMenuCommand(IFFrame frame, String command) {
	
	// Returns true for each command it consumes and false otherwise. The command must not be null,
	// because equals is called on it.
	if (command.equals(CALCULATOR_COMMAND)) {
		Kalkulator dlg = new Kalkulator(frame);
		dlg.setModel(frame.getModel());
		dlg.setVisible(true);
		return true;
	}
	if (command.equals(DEBUG_PERSONAL_COMMAND)) {
		return true;
	}
	if (command.equals(SCANTAX_XML_COMMAND)) {
		((BarcodeGroupNode)frame.getModel().getValueContainer("BARCODE02")).exportXml("ScanTax02.xml");
		return true;
	}
	if (command.equals(SCANTAX_ENCODED_COMMAND)) {
		((BarcodeGroupNode)frame.getModel().getValueContainer("BARCODE02")).exportEncoded("ScanTax02.zip");
		return true;
	}
    if (command.equals(HELP_SUBMIT_COMMAND)) {
        IFDialog dlg = new PostPrintDialog(frame);
        dlg.setModel(frame.getModel());
        dlg.setVisible(true);
        return true;
    }
	
	// Commands of the form EXTERN_<type>_<path>
	if (command.startsWith(EXTERN_PREFIX)) {
		// The +1 skips the underscore after the prefix. Example:
		// EXTERN_update.kursliste_kursliste/idx gives params update.kursliste_kursliste/idx, type
		// update.kursliste and path kursliste/idx. The type ends at the first underscore, so a
		// type cannot contain one while a path can. If params has no underscore, indexOf returns
		// -1 and substring throws.
		String params = command.substring(EXTERN_PREFIX.length() + 1);
		String type = params.substring(0, params.indexOf('_'));
		String path = params.substring(type.length() + 1);
		handleExternDocument(frame, type, path);
		return true;
	}
	return false;
}
/**
 * @return javax.swing.JMenu
 * @param frame com.calbetra.swing.IFFrame
 */
public JMenu createMenu(IFFrame frame) {
	// A top-level menu with a single entry, which opens the calculator through CALCULATOR_COMMAND.
	JMenu menu = new JMenu("Steuerrechner");
	IFMenuItem item;
	
	item = new IFMenuItem(frame.createAction("Steuerrechner...", CALCULATOR_COMMAND));
	menu.add(item);
	
	return menu;
}
/**
 * @param frame com.calbetra.swing.IFFrame
 */
public void attachFrame(IFFrame frame) {
    // The frame must be a FormsDesktopFrame or the cast throws; the submit-help entry is inserted
    // at position 2 of its help menu.
    JMenuBar bar = frame.getJMenuBar();

    ((FormsDesktopFrame)frame).getHelpMenu().insert(frame.createAction("Hinweise zur Einreichung...", HELP_SUBMIT_COMMAND), 2);
    // The Internet menu is appended to the end of the menu bar and filled from the configuration
    // before the superclass attaches the frame.
    JMenu menu = new JMenu("Internet");
	bar.add(menu);
    loadMenuConfig(frame, menu);
    super.attachFrame(frame);
}
/**
 * Builds the menu entries from the bundled configuration file.
 * @param menu javax.swing.JMenu
 */
private void loadMenuConfig(IFFrame frame, JMenu menu) {
	// Looked up on the classpath; if the resource is missing, the Internet menu stays empty. The
	// whole file is parsed before any item is added, so a read or parse error is logged and also
	// leaves the menu empty.
	URL pathUrl = getClass().getResource("/config/externSZnP2008.xml");
	if (pathUrl != null) {
        try {
            DocumentLoader loader = new DocumentLoader(null);
            Document doc = loader.parse(pathUrl.toString());
            NodeList list = doc.getDocumentElement().getChildNodes();
            int len = list.getLength();
            for (int i = 0; i < len; i++) {
                Node node = list.item(i);
                // Only element children become menu entries; whitespace text nodes and comments
                // between them are skipped.
                if (node instanceof Element) {
                    Element elem = (Element) node;
                    addMenuElement(frame, menu, elem);
                }
            }
        } catch (IOException ex) {
            ErrorLog.logException(ex);
        } catch (SAXException ex) {
            ErrorLog.logException(ex);
        }
    }
}
/**
 * @param frame com.calbetra.swing.IFFrame
 * @param menu javax.swing.JMenu
 * @param element org.w3c.dom.Element
 */
private void addMenuElement(IFFrame frame, JMenu menu, Element element) {
	// Recurses into nested menu elements, so the XML nesting becomes submenu nesting. Tags other
	// than menu, item and separator are ignored.
	if ("menu".equals(element.getTagName())) {
		JMenu submenu = new JMenu(element.getAttribute("title"));
		menu.add(submenu);
        NodeList list = element.getChildNodes();
        int len = list.getLength();
        for (int i = 0; i < len; i++) {
            Node node = list.item(i);
            if (node instanceof Element) {
                Element elem = (Element) node;
                addMenuElement(frame, submenu, elem);
            }
        }
	} else if ("item".equals(element.getTagName())) {
		addMenuItem(frame, menu, element);
	} else if ("separator".equals(element.getTagName())) {
		menu.addSeparator();
	}
}
/**
 * @param frame com.calbetra.swing.IFFrame
 * @param menu javax.swing.JMenu
 * @param element org.w3c.dom.Element
 */
private void addMenuItem(IFFrame frame, JMenu menu, Element element) {
	// DOM getAttribute returns an empty string for a missing attribute, so an item without a type
	// falls to the last branch. With target x the command becomes EXTERN__x, which
	// handleMenuCommand splits into an empty type and path x; handleExternDocument then logs the
	// type as unknown.
	String title = element.getAttribute("title");
	String type = element.getAttribute("type");
	String data = element.getAttribute("target");
	if ("url".equals(type)) {
		IFExternalURLAction action = new IFExternalURLAction(title, data, frame);
		// Url items get a ready-made action, which is also registered with the frame under the
		// same EXTERN_url_ command string.
		frame.registerAction(new StringBuffer().append("EXTERN_").append(type).append("_").append(data).toString(), action);
		menu.add(action);
	} else {
		if ("core.command".equals(type)) {
			// For core.command the target is used as the command itself, so it can name any
			// command the frame handles, including the constants above.
			menu.add(frame.createAction(title, data));
		} else {
			menu.add(frame.createAction(title, new StringBuffer().append("EXTERN_").append(type).append("_").append(data).toString()));
		}
	}
}
/**
 * @param frame com.calbetra.swing.IFFrame
 * @param type java.lang.String
 * @param path java.lang.String
 */
private void handleExternDocument(IFFrame frame, String type, String path) {
	// Only update.kursliste is handled. The path from the menu target, plus the current and
	// display versions from the properties, are passed to UpdateChecker. If the properties file
	// could not be read, getProperty returns null for both versions.
	if ("update.kursliste".equals(type)) {
		Properties props = getVersionProperties();
		String displayVersion = props.getProperty("version.display");
		UpdateChecker.checkForUpdate(frame, path, props.getProperty("version.current"), displayVersion, "Die Kursliste ist aktuell, eine Aktualisierung ist nicht erforderlich.");
	} else {
		ErrorLog.logError(new StringBuffer(String.valueOf(getClass().getName())).append(": unknown type of extern document: ").append(type).toString());
	}
}
/**
 * Migrates documents written by older model versions.
 * @param doc org.w3c.dom.Document
 * @param factory com.calbetra.dom.IFNodeFactory
 */
public void initFromDocument(BaseApplication app, Document doc, IFNodeFactory factory) {
	Element elem = doc.getElementById("META_MODELVersion");
	String documentVersion = XmlNode.getText(elem);
    // Older documents enter the migration chain. Each step rewrites one element and advances
    // documentVersion to the next known value, so the steps run in sequence: a document at
    // 20090123 passes through all three and ends at 20090310. A document at an older value not
    // listed here keeps that value and gets the warning below.
    if (MODEL_VERSION.compareTo(documentVersion) > 0) {
        // Kompatibel gemachte Änderungen:
        if ("20090123".equals(documentVersion)) {
        	Element f41h = doc.getElementById("F41_EFKUEBLOHNZW02");
        	if (f41h != null)
        		f41h.setAttribute("expression", "F41_EFKMaxUebrigeKostenPauschal");
        	documentVersion = "20090206";
        }
        if ("20090206".equals(documentVersion)) {
			Element child = doc.getElementById("DBUE1_Table");
			if (child != null) {
				// Only the merge-fields element at that index is changed; item returns null when
				// there are fewer elements, which the null check covers.
				Element child2 = (Element) child.getElementsByTagName("merge-fields").item(117);
				if (child2 != null)
					child2.setAttribute("condition", "| != K3_KSAVKIN02 '' != K3_BundessteuerAbzugKinderVolljaehrig ''");
			}
			documentVersion = "20090216";
        }
        if ("20090216".equals(documentVersion)) {
        	Element heAuf = doc.getElementById("K2_EFHEAufstellung");
        	if (heAuf != null)
        		heAuf.removeAttribute("skip-min-entries");
        	documentVersion = "20090310";
        }
		// The version text is written back even when no step matched; in that case it is
		// unchanged.
		XmlNode.setText(elem, documentVersion);
		if (!documentVersion.equals(MODEL_VERSION))
		    Dialogs.showWarning(app.getActiveFrame(),"Dieses Dokument wurde mit einer älteren Beta-Version des Programms erstellt!\nBitte erstellen Sie ein neues Dokument!");
    } else if (MODEL_VERSION.compareTo(documentVersion) < 0) {
		// A document from a newer model only gets a warning; the method returns without changing
		// it.
		Dialogs.showWarning(app.getActiveFrame(),"Dieses Dokument wurde mit einer neueren Version des Programms erstellt!\nBitte aktualisieren Sie das Programm, bevor sie mit diesem Dokument arbeiten!");
    }
}
/**
 * @param frame com.calbetra.swing.IFFrame
 * @param menu javax.swing.JMenu
 */
public void addMenuItems(IFFrame frame, JMenu menu) {
	IFMenuItem item;
	
	// These debug entries send their commands back to handleMenuCommand; the check box below is
	// only stored in checkOnPrintItem.
	item = new IFMenuItem(frame.createAction("Set Years and Marital State", DEBUG_PERSONAL_COMMAND));
	menu.add(item);

	menu.addSeparator();

	item = new IFMenuItem(frame.createAction("Generate ScanTax XML", SCANTAX_XML_COMMAND));
	menu.add(item);
        
	item = new IFMenuItem(frame.createAction("Generate ScanTax Encoded", SCANTAX_ENCODED_COMMAND));
	menu.add(item);
        
	checkOnPrintItem = new IFCheckBoxMenuItem("Check on print");
	checkOnPrintItem.setSelected(true);
	menu.add(checkOnPrintItem);
}
/**
 * @param di com.calbetra.descriptor.BaseDescriptor
 * @param model com.calbetra.model.IFModel
 * @param row int
 * @param col int
 */
public String getNodeTitle(BaseDescriptor di, IFModel model, int row, int col) {
	// Example: a table descriptor with form title K, paragraph 3, name Zins, referenced value X,
	// row 2 and line text Zeile 2 gives "Formular K, Ziffer 3, Zins, X Zeile 2". The form and
	// paragraph parts are omitted when absent, and row -1 omits the line text. The cast throws if
	// the mask is of another type.
	FormReference mask = (FormReference) di.getMask();
	StringBuffer tokens = new StringBuffer("");
	String separator = ", ";
	
	if (mask != null)
		tokens.append(new StringBuffer("Formular ").append(mask.getFormTitle(model)).append(separator).toString());
	String labels = di.getParagraph(model, row);
	if (labels != null && !labels.equals(""))
		tokens.append(new StringBuffer("Ziffer ").append(labels).append(separator).toString());
	tokens.append(di.getName2());
	if (di instanceof TableDescriptor && ((TableDescriptor)di).getReferencedValue(model, col) != null)
		tokens.append(new StringBuffer(String.valueOf(separator)).append(((TableDescriptor)di).getReferencedValue(model, col)).toString());
	if (mask != null && row != -1) {
		// For descriptors whose id starts with NotizLiegenschaft, the line text is preceded by "
		// in".
		if (di.getId().startsWith("NotizLiegenschaft"))
			tokens.append(" in");
		tokens.append(new StringBuffer(" ").append(mask.getLineText(model, row)).toString());
	}
	return tokens.toString();
}
/**
 * @return java.lang.String
 * @param dei com.calbetra.descriptor.BaseDescriptor
 * @param doc com.calbetra.forms.model.FormsDocument
 */
public String buildNoteTitle(BaseDescriptor dei, FormsDocument doc) {
	// Returns the superclass's note dialog title unchanged.
	return super.getNoteDialogTitle(dei, doc);
}
/**
 * @return com.calbetra.swing.IFDialog
 * @param frame com.calbetra.swing.IFFrame
 */
public IFDialog createDialog(IFFrame frame) {
    // Only shows the first-start hint; it returns null, so no dialog object is supplied.
    showFirstStartInfo(frame);

	return null;
}
/**
 * Shows a hint about automatically calculated deductions once, on the first start.
 */
private void showFirstStartInfo(IFFrame frame) {
	final String PROPERTY_NAME = "first.start.info";
	final String DONE = "done";
	IFApplication application = frame.getApplication();
	String info = application.getStringPreference(PROPERTY_NAME);
	// The preference is set to done before the message appears, so the hint is shown at most once
	// for a given set of stored preferences.
	if (!DONE.equals(info)) {
		application.setStringPreference(PROPERTY_NAME, DONE);
		StringBuffer message = new StringBuffer();
		message.append("eTax.schwyz berechnet viele Abzüge automatisch (insbesondere\n");
		message.append("Pauschal- und Sozialabzüge).\n");
		message.append("Wenn Sie der Meinung sind, dass Ihnen höhere Abzüge zustehen,\n");
		message.append("können Sie diese im Dialog \"Weitere Abzüge\" erfassen und begründen");
		Dialogs.showMessage(frame, message.toString());
	}
}

public PrintOptions createPrintSettings(FieldResolver st) {
	// Returns a new options object with the same fixed values on every call.
	PrintOptions print = new PrintOptions();
	print.pages = 3;
	print.scalePercent = 100;
	print.textColor = Color.black;
	print.showHeader = true;
	print.showFooter = true;
	print.draftLabel = "Entwurf";
	print.leftMargin = 150;
	print.rightMargin = 230;
	
    return print;
}

	public Properties getVersionProperties() {
		// Loaded on the first call only. The path is relative, so FileInputStream resolves it
		// against the process working directory. On IOException the error is logged and the empty
		// or partly filled object is cached, so later calls never retry.
		if (versionProperties == null) {
			versionProperties = new Properties();
			try {
				FileInputStream in = new FileInputStream("kursliste/version.properties");
				try {
					versionProperties.load(in);
				} finally {
					// Closing in finally releases the file even when load throws; that exception
					// then reaches the outer catch.
					in.close();
				}
			} catch (IOException ex) {
				ErrorLog.logException(ex);
			}
		}
		return versionProperties;
	}
	
	public boolean handleNoData(FormImporter importer) {
		// Shows the warning for every importer and always returns true.
		Dialogs.showWarning(importer.getFrame(), "Die Daten wurden unvollständig importiert. Der aktuelle Steuerfall wird geschlossen. Bitte versuchen Sie anschliessend den Import erneut.");
		return true;
	}


}
