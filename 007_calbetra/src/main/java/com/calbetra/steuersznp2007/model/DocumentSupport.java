/*
 * Connects a tax form model to a forms framework. It adds menus: a calculator, debug items, and
 * internet entries read from a bundled XML file. It handles their commands, upgrades older saved
 * documents to the current model version step by step, checks the BC02 and W32 groups before
 * printing, and supplies node titles and print defaults. XML items whose type is neither url nor
 * core.command become commands of the form EXTERN_<type>_<target>, which handleMenuCommand splits
 * again to call runExternDocument. The print check can be switched off through a checkbox that
 * populateMenu creates, and version properties are loaded once and then cached.
 */
package com.calbetra.steuersznp2007.model;

import com.calbetra.font.Dialogs;
import com.calbetra.util.ErrorLog;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.DomNode;
import com.calbetra.forms.dialogs.WizardButtonPanel;
import com.calbetra.forms.mask.MaskDescriptor;
import com.calbetra.forms.barcode.BarcodeGroupNode;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.print.PrintSettings;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.BaseApplication;
import com.calbetra.descriptor.TableDescriptor;
import com.calbetra.descriptor.Descriptor;
import com.calbetra.steuersznp2007.etaxes.Kalkulator;
import com.calbetra.swing.IFCheckBoxMenuItem;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFExternalURLAction;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFMenuItem;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DocumentSupport extends FormsDocumentSupport {
	/**
	 * MODEL_VERSION is compared as a string with the document's META_MODELVersion in buildModel.
	 * Both are eight-digit strings, so string order matches numeric order.
	 */
	public static final int MODEL_YEAR = 2007;
	public static final String MODEL_VERSION = "20080314";

	/**
	 * Generated commands have the form EXTERN_<type>_<target>, and handleMenuCommand relies on
	 * this exact layout to split them.
	 */
	public static final String EXTERN_PREFIX = "EXTERN";

	public static final String CALCULATOR_COMMAND = "CALCULATOR";
	public static final String DEBUG_PERSONAL_COMMAND = "DEBUG_PERSONAL";
	public static final String SCANTAX_XML_COMMAND = "SCANTAX_XML";
	public static final String SCANTAX_ENCODED_COMMAND = "SCANTAX_ENCODED";

	/**
	 * Stays null until populateMenu runs. canExecute skips its checks only when this item exists
	 * and is unchecked.
	 */
	private IFCheckBoxMenuItem checkOnPrintItem = null;
	/**
	 * Cache for loadVersionProperties; null means not yet loaded.
	 */
	private Properties versionProperties = null;

	/**
	 * These are static flags, so setting them changes every wizard dialog and button panel in the
	 * process, not just those of this instance.
	 */
	public DocumentSupport() {
		WizardFormDialog.saveEnabled = true;
		WizardButtonPanel.saveVisible = true;
	}

	public int getSupportVersion() {
		return 2;
	}

	/**
	 * Returns true when the command was consumed here. False lets the caller handle the command.
	 */
	public boolean handleMenuCommand(IFFrame frame, String command) {
		if (command.equals(CALCULATOR_COMMAND)) {
			Kalkulator kalkulator = new Kalkulator(frame);
			kalkulator.setModel2(frame.getDocumentModel());
			kalkulator.setVisible(true);
			return true;

		} else if (command.equals(DEBUG_PERSONAL_COMMAND)) {
			// The debug command is accepted but does nothing here.
			return true;

		} else if (command.equals(SCANTAX_XML_COMMAND)) {
			((BarcodeGroupNode) frame.getDocumentModel().findElement("BARCODE02")).setTaxValue("ScanTax02.xml");
			return true;

		} else if (command.equals(SCANTAX_ENCODED_COMMAND)) {
			try {
				// Writes the encoded bytes of the BARCODE02 group to ScanTax02.zip in the working
				// directory. An I/O failure is only logged, and the command still counts as
				// handled.
				java.nio.file.Files.write(java.nio.file.Paths.get("ScanTax02.zip"), ((BarcodeGroupNode) frame.getDocumentModel().findElement("BARCODE02")).getBytes(true));
			} catch (java.io.IOException e) {
				ErrorLog.logException(e);
			}
			return true;

		} else if (command.startsWith(EXTERN_PREFIX)) {
			// Example: "EXTERN_update.kursliste_abc" minus the prefix and its underscore gives
			// "update.kursliste_abc". The type runs up to the first underscore
			// ("update.kursliste") and the target is the rest ("abc"). So the type cannot hold an
			// underscore but the target can. Without an underscore after the prefix, substring
			// throws.
			command = command.substring(EXTERN_PREFIX.length() + 1);
			String type = command.substring(0, command.indexOf('_'));
			runExternDocument(frame, type, command.substring(type.length() + 1));
			return true;
		}

		return false;
	}

	public JMenu createMenu(IFFrame frame) {
		JMenu menu = new JMenu("Steuerrechner");
		menu.add(new IFMenuItem(frame.createAction("Steuerrechner...", CALCULATOR_COMMAND)));

		return menu;
	}

	/**
	 * The frame must already have a JMenuBar. The Internet menu is filled before attachFrame is
	 * called.
	 */
	public void setupFrame(IFFrame frame) {
		JMenuBar menuBar = frame.getJMenuBar();

		JMenu menu = new JMenu("Internet");
		menuBar.add(menu);
		addExternMenus(frame, menu);
		super.attachFrame(frame);
	}

	private void addExternMenus(IFFrame frame, JMenu menu) {
		// The resource name is built from MODEL_YEAR. If the resource is absent, the Internet menu
		// stays empty. On a parse error the failure is logged, and items added before it remain.
		URL url = getClass().getResource("/config/externSZnP" + MODEL_YEAR + ".xml");
		if (url != null) {
			try {
				XmlDocumentIO parser = new XmlDocumentIO(null);
				Document document = parser.parseUri(url.toString());
				Element parent = document.getDocumentElement();
				NodeList children = parent.getChildNodes();
				// Only element children become menu entries; text and whitespace nodes are
				// skipped.
				for (int i = 0, n = children.getLength(); i < n; ++i) {
					Node child = children.item(i);
					if (child instanceof Element) {
						addMenuElement(frame, menu, (Element) child);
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
	 * Recursive: menu elements become nested submenus, while item and separator are leaves. Any
	 * other tag is ignored together with its children.
	 */
	private void addMenuElement(IFFrame frame, JMenu menu, Element element) {
		if ("menu".equals(element.getTagName())) {
			JMenu submenu = new JMenu(element.getAttribute("title"));
			menu.add(submenu);

			NodeList children = element.getChildNodes();
			for (int i = 0, n = children.getLength(); i < n; ++i) {
				Node child = children.item(i);
				if (child instanceof Element) {
					addMenuElement(frame, submenu, (Element) child);
				}
			}

		} else if ("item".equals(element.getTagName())) {
			addMenuItem(frame, menu, element);

		} else if ("separator".equals(element.getTagName())) {
			menu.addSeparator();
		}
	}

	private void addMenuItem(IFFrame frame, JMenu menu, Element element) {
		String title = element.getAttribute("title");
		String type = element.getAttribute("type");
		String target = element.getAttribute("target");

		// url items open an external address directly and are also registered on the frame under
		// EXTERN_url_<target>. core.command items use the target as a plain frame command. Every
		// other type is routed back through handleMenuCommand to runExternDocument.
		if ("url".equals(type)) {
			// special handling for external URLs
			IFExternalURLAction action = new IFExternalURLAction(title, target, frame);
			frame.putAction(new StringBuffer(EXTERN_PREFIX + "_").append(type).append("_").append(target).toString(),
					action);
			menu.add(action);

		} else if ("core.command".equals(type)) {
			// special handling for core commands
			// (for external document support an action is
			// created with EXTERN_prefix)
			menu.add(frame.createAction(title, target));

		} else {
			menu.add(frame.createAction(title, EXTERN_PREFIX + "_" + type + "_" + target));
		}
	}

	private void runExternDocument(IFFrame frame, String type, String target) {
		// update.kursliste is the only type handled; any other type is just logged.
		if ("update.kursliste".equals(type)) {
			// update Kursliste
			Properties properties = loadVersionProperties();
			String currentDate = properties.getProperty("version.display");
			com.calbetra.update.UpdateDispatcher
					.handleUpdateDispatch(frame, target, properties.getProperty("version.current"), currentDate,
							"Die Kursliste ist aktuell, eine Aktualisierung ist nicht erforderlich.");

		} else {
			ErrorLog.logMessage(getClass().getName() + ": unknown type of extern document: " + type);

		}
	}

	/**
	 * Upgrades documents older than MODEL_VERSION through a chain of steps. Each step matches one
	 * version, edits the DOM and sets version to the next. A document at 20080218 passes both
	 * steps, while one at 20080219 passes only the second. An older version that matches no step
	 * is written back unchanged and triggers the beta warning.
	 */
	public void buildModel(BaseApplication application, Document document, IFNodeFactory factory) {
		Element metaElement = document.getElementById("META_MODELVersion");
		String version = DomNode.extractText(metaElement);
		// A positive result means the document is older than the model.
		if (MODEL_VERSION.compareTo(version) > 0) {
			if ("20080218".equals(version)) {
				Element table = document.getElementById("F91_ZahnarztTabelle");
				if (table != null) {
					table.removeAttribute("skip-min-entries");
				}

				table = document.getElementById("F91_HeimTabelle");
				if (table != null) {
					table.removeAttribute("skip-min-entries");
				}

				table = document.getElementById("F91_DritteTabelle");
				if (table != null) {
					table.removeAttribute("skip-min-entries");
				}

				version = "20080219";
			}

			if ("20080219".equals(version)) {
				// Replaces the entry expression of this descriptor and the expression of each of
				// its element children.
				applyExpression(
						document,
						"K1_VolljImHaushaltWenigAlimenteErhalten",
						"? & (& [K1_VolljAusbildung] ==[K1_KIWOHNHAUS02] 'Ja')  (||!=[K1_AndererKinderabzug02] $T !=K1_AndererKinderabzuege02 $T !=K1_Konkubinat02 $T) 1 ''");

				// Moves the barcode attribute from W32_Code to W32_ValorNumber.
				Element anywhere = document.getElementById("W32_ValorNumber");
				if (anywhere != null) {
					anywhere.setAttribute("barcode", "fm430 ref002");
				}
				anywhere = document.getElementById("W32_Code");
				if (anywhere != null) {
					anywhere.removeAttribute("barcode");
				}

				// the content of these amounts is ignored
				anywhere = document.getElementById("RE1_VollrenteIVMann");
				if (anywhere != null) {
					anywhere.setAttribute("ignore-content", "yes");
				}
				anywhere = document.getElementById("RE1_ErgaenzungAHVMann");
				if (anywhere != null) {
					anywhere.setAttribute("ignore-content", "yes");
				}
				anywhere = document.getElementById("RE1_VollrenteIVFrau");
				if (anywhere != null) {
					anywhere.setAttribute("ignore-content", "yes");
				}
				anywhere = document.getElementById("K2_ZweitverdienerEinkommenMannBund");
				if (anywhere != null) {
					anywhere.setAttribute("ignore-content", "yes");
				}
				anywhere = document.getElementById("K2_ZweitverdienerEinkommenFrauBund");
				if (anywhere != null) {
					anywhere.setAttribute("ignore-content", "yes");
				}
				anywhere = document.getElementById("E1_ZweitverdienerEinkommenBund");
				if (anywhere != null) {
					anywhere.setAttribute("ignore-content", "yes");
				}

				anywhere = document.getElementById("F81_ZINSENSPAR02");
				if (anywhere != null) {
					anywhere.setAttribute("expression",
							"-+ W22_BruttoErtragA W22_BruttoErtragB @W22_GrabFondsBruttoErtrag");
				}

				// add the tax class lists
				anywhere = document.getElementById("WX2_TABLE");
				if (anywhere != null) {
					Element newList = factory.createElement2(document, "list");
					newList.setAttribute("id", "WX2_TaxClassAutoChanged");
					newList.setAttribute("entry-type", "boolean");
					anywhere.appendChild(newList);

					newList = factory.createElement2(document, "list");
					newList.setAttribute("id", "WX2_OrigianlTaxClass");
					newList.setAttribute("entry-type", "integer");
					anywhere.appendChild(newList);
				}

				version = "20080314";
			}

			// Records the version actually reached, so a later load does not repeat the same
			// steps.
			DomNode.setElementText(metaElement, version);

			// migration did not reach the current version
			if (!version.equals(MODEL_VERSION)) {
				Dialogs.showWarning(application.getActiveFrame(),
						"Dieses Dokument wurde mit einer älteren Beta-Version des Programms erstellt!\n"
								+ "Bitte erstellen Sie ein neues Dokument!");
			}
		} else {
			// A newer document is only warned about and left unchanged.
			if (MODEL_VERSION.compareTo(version) < 0) {
				Dialogs.showWarning(
						application.getActiveFrame(),
						"Dieses Dokument wurde mit einer neueren Version des Programms erstellt!\n"
								+ "Bitte aktualisieren Sie das Programm, bevor sie mit diesem Dokument arbeiten!");
			}
		}
	}

	/**
	 * Does nothing if no element has this id.
	 */
	private void applyExpression(Document document, String descriptorId, String expression) {
		Element element = document.getElementById(descriptorId);
		if (element != null) {
			element.setAttribute("entry-expression", expression);
			Enumeration children = new ElementEnumeration(element.getChildNodes());
			while (children.hasMoreElements()) {
				Element child = (Element) children.nextElement();
				child.setAttribute("expression", expression);
			}
		}

	}

	/**
	 * Returning false blocks the action after a warning has been shown. Only the groups BC02 and
	 * W32 are checked; any other group passes.
	 */
	public boolean canExecute(IFFrame frame, String group) {
		if ((checkOnPrintItem != null) && !checkOnPrintItem.isSelected()) {
			return true;
		}

		ModelContext formField = frame.getDocumentModel();
		if ("BC02".equals(group)) {
			// BC02: no ValorNumber necessary!

			// check for PersonalInfo
			String personalDetails = "";
			if (formField.getValue("X_PERSONR") == null) {
				personalDetails += "\n- PID-Nummer";
			}

			if (formField.getValue("K1_Nachnamen") == null) {
				personalDetails += "\n- Name";
			}

			if (formField.getValue("K1_Ort") == null) {
				personalDetails += "\n- Wohnort";
			}

			if (personalDetails.length() > 0) {
				Dialogs.showWarning(frame,
						"Für den Barcode - Beleg sind folgende Angaben notwendig:" + personalDetails
								+ "\nBitte füllen Sie diese im Dialog Personalien aus\n"
								+ "und drucken Sie den Barcode - Beleg erneut aus.");
				return false;
			}

		} else if ("W32".equals(group)) {
			// check table for entries without taxable value and yield
			IFList taxableValuesList = (IFList) formField.findElement(group + "_TaxableCHF");
			IFList taxYieldList = (IFList) formField.findElement(group + "_ReturnCHF");
			Vector emptyEntries = new Vector();

			// Scans only as far as the shorter of the two lists. A row counts as empty only when
			// both its taxable value and its yield are null.
			for (int i = 0; (i < taxableValuesList.size()) && (i < taxYieldList.size()); i++) {
				if ((taxableValuesList.getValue(i) == null) && (taxYieldList.getValue(i) == null)) {
					emptyEntries.addElement(new Integer(i));
				}
			}

			if (emptyEntries.size() > 0) {
				// Wertschriftenverzeichnis muss Werte haben!
				String msg = "Ihr Wertschriftenverzeichnis " + MODEL_YEAR + " ("
						+ (group.substring(1, 2).equals("2") ? "MIT" : "OHNE")
						+ " Verrechnungssteuerabzug)"
						+ " enthält noch Einträge,\n"
						+ "die weder Steuerwert noch Ertrag besitzen. Bitte ergänzen Sie diese Angaben.\n"
						+ "(Sie ersparen uns damit unnötige Umtriebe und Abklärungsaufwand.)\n\n"
						+ "Betroffen sind folgende Einträge:\n";

				Enumeration emptyEntriesEnum = emptyEntries.elements();
				// More than five rows: lists them as comma-separated 1-based row numbers, with a
				// line break after every twentieth number unless it is the last. Example: 25 rows
				// give 20 numbers on the first line and 5 on the second.
				if (emptyEntries.size() > 5) {
					int counter = 0;
					msg += "Zeile ";
					while (emptyEntriesEnum.hasMoreElements()) {
						// try to prevent too long lines
						msg += Integer.toString(((Integer) emptyEntriesEnum.nextElement()).intValue() + 1);
						if (emptyEntriesEnum.hasMoreElements()) {
							msg += ", ";
						}

						if (((++counter) % 20) == 0) {
							if (emptyEntriesEnum.hasMoreElements()) {
								msg += "\n";
							}
						}
					}
					msg += " auf dem Formular";

				} else {
					// Five rows or fewer: each row is described by its valor number and the first
					// line of its info text.
					IFList valorNumberList = (IFList) formField.findElement(group + "_ValorNumber");
					IFList valorInfoList = (IFList) formField.findElement(group + "_ValorInfo");

					while (emptyEntriesEnum.hasMoreElements()) {
						int entry = ((Integer) emptyEntriesEnum.nextElement()).intValue();

						// get pretty-printed Info (get first line if multiple line string)
						String valorInfo = (String) valorInfoList.getValue(entry);
						if (valorInfo == null) {
							valorInfo = "[Bezeichnung leer]";
						}
						// Keeps only the first line of the info text and then cuts it to 30
						// characters. The valor number below is cut to 20 characters.
						if (valorInfo.indexOf("\n") != -1) {
							valorInfo = valorInfo.substring(0, valorInfo.indexOf("\n"));
						}

						if (valorInfo.length() > 30) {
							valorInfo = valorInfo.substring(0, 30);
						}

						// get pretty-printed ValorNumber
						String valorNumber = (String) valorNumberList.getValue(entry);
						if (valorNumber == null) {
							valorNumber = "[Valor leer]";
						}
						if (valorNumber.length() > 20) {
							valorNumber = valorNumber.substring(0, 20);
						}

						// append entry description
						msg += "o " + valorNumber + ", " + valorInfo + "   (Zeile " + (entry + 1)
								+ " auf Formular)\n";
					}
				}

				Dialogs.showWarning(frame, msg);
				return false;
			}
		}

		return true;
	}

	public void populateMenu(IFFrame frame, JMenu menu) {
		menu.add(new IFMenuItem(frame.createAction("Set Years and Marital State",
				DEBUG_PERSONAL_COMMAND)));
		menu.addSeparator();
		menu.add(new IFMenuItem(frame.createAction("Generate ScanTax XML",
				SCANTAX_XML_COMMAND)));
		menu.add(new IFMenuItem(frame.createAction("Generate ScanTax Encoded",
				SCANTAX_ENCODED_COMMAND)));

		// The checkbox starts selected, so print checks are active until the user clears it.
		checkOnPrintItem = new IFCheckBoxMenuItem("Check on print");
		checkOnPrintItem.setSelected(true);
		menu.add(checkOnPrintItem);
	}

	/**
	 * Builds the title from parts joined by ", ". Example: a mask, paragraph "12", descriptor name
	 * "Zinsen", no table value and entryIndex -1 give "Formular <short name>, Ziffer 12, Zinsen".
	 * Without a mask the title begins with the paragraph.
	 */
	public String getNodeTitle(Descriptor descriptor, ModelContext formField, int entryIndex, int rowIndex) {
		MaskDescriptor mask = (MaskDescriptor) descriptor.getMask();

		StringBuffer title = new StringBuffer("");
		String separator = ", ";

		if (mask != null) {
			title.append("Formular ").append(mask.formSetShortName(formField)).append(separator);
		}

		// Paragraph
		String paragraph = descriptor.getParagraph(formField, entryIndex);
		if ((paragraph != null) && !paragraph.equals("")) {
			title.append("Ziffer ").append(paragraph).append(separator);
		}

		title.append(descriptor.getDescriptorName());

		// row descriptor
		if ((descriptor instanceof TableDescriptor)
				&& (((TableDescriptor) descriptor).getReferenceValue(formField, rowIndex) != null)) {
			title.append(separator).append(((TableDescriptor) descriptor).getReferenceValue(formField, rowIndex));
		}

		// An entryIndex of -1 means no particular instance, so no instance name is appended.
		if ((mask != null) && (entryIndex != -1)) {
			title.append(" ").append(mask.instanceName(formField, entryIndex));
		}

		return title.toString();
	}

	public String createNoteDialogTitle(Descriptor descriptor, FormsDocument document) {
		String title = super.getNoteDialogTitle(descriptor, document);
		return title;
	}

	/**
	 * Always returns null, so no dialog is supplied. The call is used only to show the first-start
	 * notice.
	 */
	public IFDialog createDialog(IFFrame frame) {
		showFirstStartInfo(frame);
		return null;
	}

	private void showFirstStartInfo(IFFrame frame) {
		String name = "first.start.info";
		String text = "done";
		IFApplication application = frame.getApplication();
		// The preference is set before the notice is shown. The notice therefore appears only
		// while the stored value differs from "done".
		if (!text.equals(application.getStringPreference(name))) {
			application.setStringPreference(name, text);
			Dialogs.showInfo(
					frame,
					"eTax.schwyz berechnet viele Abzüge automatisch (insbesondere\n"
							+ "Pauschal- und Sozialabzüge).\n"
							+ "Wenn Sie der Meinung sind, dass Ihnen höhere Abzüge zustehen,\n"
							+ "können Sie diese im Dialog \"Weitere Abzüge\" erfassen und begründen");
		}
	}

	/**
	 * Every print run gets these fixed settings: three copies, each carrying the draft label, in
	 * black shading.
	 */
	public PrintSettings createPrintOptions(FormSet formField) {
		PrintSettings options = new PrintSettings();
		options.copies = 3;
		options.timeout = 100;
		options.shadeColor = Color.black;
		options.copyLabel = "ENTWURF - Nicht einreichen!";
		options.startPage = 900;
		options.endPage = 4100;

		return options;
	}

	/**
	 * Loads the file once, relative to the working directory. If loading fails, the empty object
	 * is still cached, so the file is not read again and later calls get empty properties.
	 */
	public Properties loadVersionProperties() {
		if (versionProperties == null) {
			versionProperties = new Properties();
			try {
				// Relative path, resolved against the working directory. The stream is closed even
				// when load throws.
				FileInputStream is = new FileInputStream("kursliste/version.properties");
				try {
					versionProperties.load(is);
				} finally {
					is.close();
				}

			} catch (IOException ex) {
				ErrorLog.logException(ex);
			}
		}

		return versionProperties;
	}
}
