/*
 * Builds an XML document from a form model's DOM tree and writes it to a file or a byte array,
 * either as plain UTF-8 XML or as a short uncompressed header followed by deflated XML. A template
 * is loaded lazily from the classpath using the form's doc type and stripped of its sample
 * "Taxpayer" and "FormInfo" children. It is then filled in: onRecord adds a "Subject",
 * onSectionStart and onSectionEnd set attributes on the "Interface" element, and processElement
 * walks the form tree recursively. During the walk, instanceCounter, inInstancePart and
 * masterFormId carry numbering state from one element to its later siblings, and each emitted
 * value lands in a cached "FormInfo" element. The compressed outputs need onRecord and
 * onSectionEnd to have run first.
 */
package com.calbetra.scantax;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.swing.table.IFTableModel;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.zip.DeflaterOutputStream;

import org.apache.crimson.tree.ElementEx;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This Class makes the ScantaX (barcode) XML from the Doc(Interface).xml Source Model for the use by the barcode-2-XText converter.
 */
public class ScanTaxWriter implements TaxFormConstants, FormExporter {

	/**
	 * Form model whose DOM is walked; it is also cast to FormsDocument to pick the template and
	 * title bundle by doc type.
	 */
	private XmlDocumentModel formContext;
	/**
	 * Template DOM, null until getDocument2 first loads it successfully.
	 */
	private Document document = null;
	/**
	 * Maps the key "formId-instanceNo-block" to its FormInfo element, so each combination gets
	 * exactly one element under the root.
	 */
	private Hashtable formElementCache = new Hashtable();
	/**
	 * Export settings; getDocument returns this object, not the DOM.
	 */
	private ExportSettingsImpl options = new ExportSettingsImpl();
	private BarcodeTaxInterface nodeReader = null;
	/**
	 * True once the first instance-part of the current form has been seen; it decides whether
	 * later instance-parts advance the counter.
	 */
	private boolean inInstancePart = false;
	/**
	 * Current instance number, written as group or sequence on FormInfo elements; it is reset and
	 * advanced by processElement.
	 */
	private int instanceCounter;
	/**
	 * Master-form id of the last note-instances block; the empty start value makes the first block
	 * reset the counter.
	 */
	private String masterFormId = "";
	/**
	 * Set by onRecord and onSectionEnd; the compressed outputs refuse to run while either is
	 * missing or invalid.
	 */
	private String taxPayerId = null;
	private String taxYear = null;

	// **********************************************************************
	public ScanTaxWriter(XmlDocumentModel form) {
		// Passes a null options name through to setFilter.
		this(form, null);
	}

	public ScanTaxWriter(XmlDocumentModel form, String optionsName) {
		formContext = form;
		// formContext must be assigned before this and before setIssueDate, because loading the
		// template reads the doc type from it.
		nodeReader = new BarcodeTaxInterface(getDocument(), formContext);
		getDocument().setFilter(optionsName);
		instanceCounter = getDocument().getCounterOffset();
		setIssueDate();
	}


	// **********************************************************************
	// Exporter interface
	public void exportToFile(String fileName) {
		// The model is prepared before its element tree is walked; the walk fills the DOM that is
		// then written.
		getFormContext().prepare();
		processElement(getFormContext().getElement());
		writeXmlFile(fileName); // write XML file
	}


	public void onFormStart(String fileName) {
		// Writes the header-plus-deflate format, which needs taxYear and taxPayerId to be set
		// first.
		getFormContext().prepare();
		processElement(getFormContext().getElement());
		writeCompressedFile(fileName);	// write compressed file
	}


	// **********************************************************************
	// privates
	private void appendListEntries(IFAbstractNode node) { // Liste zu einem Node hinzufügen

		// Entries are numbered consecutively from the reader's start index, e.g. start 1 with
		// three entries gives seq 1, 2, 3. Entries whose value is null still use up a number.
		int seqNo = getNodeReader().getInstanceIndexStart(node); // get laufnrStart

		Enumeration listIt = ((IFList) node).getEntries();
		while (listIt.hasMoreElements()) {
			IFAbstractNode listNode = (IFAbstractNode) listIt.nextElement();
			String value = getNodeReader().getBarcodeValue(listNode);

			// The list node, not the entry, is passed on, so tag, fref, type and target FormInfo
			// all come from the list.
			appendNode(value, seqNo, instanceCounter, node);

			seqNo = seqNo + 1;
		} // While
	}


	/**
	 * The instanceCounter parameter shadows the field, so appendTableColumns can pass its own
	 * snapshot. A null value emits nothing.
	 */
	private void appendNode(String value, int seqNo, int instanceCounter, IFAbstractNode node) {
		if (value != null) {
			// Wenn Boolean-Werte ignoriert werden Falls sie leer sind => "N" sollen, passiert dies hier:
			if (getDocument().isCompressed()) {
				// With the compressed setting on, values of types 2 and 7 that BooleanUtil.toInt
				// maps to 0 are dropped without creating an element.
				int type = getNodeReader().getBarcodeType(node);
				if (type == 2 || type == 7) {
					int ret = BooleanUtil.toInt(value);
					if (ret == 0)
						return;
				}
			}

			// tag
			Element newNode = createElement(getNodeTag(node));

			// fref
			newNode.setAttribute("fref", getNodeReader().getFieldReference(node));

			// idx, bref
			if (getDocument().getListCounterIndicator() == 2) {
				// List counter indicator 2 swaps the roles: seqNo goes to bref and the key suffix
				// to seq. Any other setting writes seqNo to seq and the suffix to bref.
				newNode.setAttribute("bref", String.valueOf(seqNo));
				newNode.setAttribute("seq", getNodeReader().getFieldKeySuffix(node));
			} else {
				newNode.setAttribute("seq", String.valueOf(seqNo));
				newNode.setAttribute("bref", getNodeReader().getFieldKeySuffix(node));
			}

			// value
			String realString = null;
			// Type 0 is cut to fieldCount when that is positive, e.g. 5 turns "Hamburg" into
			// "Hambu". Type 1 uses formatBoolean, 5 the date formatter, 6 formatYear, and the rest
			// formatString. Unknown types are logged and leave realString null.
			switch (getNodeReader().getBarcodeType(node)) {
				case 0: {
					//Hier wird ein maximalwert fuer string-laengen definiert
					int maxLength = getDocument().getFieldCount();
					if (maxLength > 0 && value != null && value.length() > maxLength) {
						value = value.substring(0, getDocument().getFieldCount());
					}
					realString = formatString(value);
					break;
				}
				case 1: {
					realString = formatBoolean(value);
					break;
				}
				case 2: {
					realString = formatString(value);
					break;
				}
				case 3: {
					realString = formatString(value);
					break;
				}
				case 4: {
					realString = formatString(value);
					break;
				}
				case 5: {
					realString = formatDate2(value, node);
					break;
				}
				case 6: {
					realString = formatYear(value);
					break;
				}
				case 7: {
					realString = formatString(value);
					break;
				}
				default: {
					ErrorLog.error("ScanTax Error: This type of Node is not supported (yet)");
					break;
				}
			}
			DomNode.setElementText(newNode, realString);

			// With the base64 setting the element is inserted in fref order; otherwise it is
			// appended in arrival order. Either way the FormInfo for the form id, instance and
			// block is created on first use.
			if (getDocument().isUseBase64()) {
				appendSorted2(getFormElement(getNodeReader().getFormId(node), instanceCounter, getNodeReader().getFormKeySuffix(node)), newNode, "fref");
			} else {
				getFormElement(getNodeReader().getFormId(node), instanceCounter, getNodeReader().getFormKeySuffix(node)).appendChild(newNode);
			}
		}
	}


	/**
	 * Keeps children in ascending string order of attr by inserting before the first element
	 * sibling whose value compares greater. For example, "a2" goes between "a1" and "a3".
	 * Comparison is lexicographic, so "10" sorts before "9", and a new child with an equal value
	 * goes after the existing ones.
	 */
	public void appendSorted2(Element parent, Element child, String attr) {
		if (!child.hasAttribute(attr)) {
			ErrorLog.warning("IFScanTaxXML - appendSorted(): Element "
					+ child + " has no " + attr + " Attribute!");
		}
		String newNodeFref = child.getAttribute(attr);
		boolean wasInserted = false;
		NodeList children = parent.getChildNodes();

		for (int pos = 0; pos < children.getLength(); pos++) {
			Node oldChild = children.item(pos);
			if (oldChild instanceof Element) {
				NamedNodeMap attributes = oldChild.getAttributes();

				if (attributes != null) {
					Node fRefAttr = attributes.getNamedItem(attr);
					// Siblings without the attribute are logged and skipped rather than used as
					// insertion points.
					if (fRefAttr == null) {
						ErrorLog.warning("IFScanTaxXML - appendSorted(): Element "
								+ fRefAttr + " has no " + attr + " Attribute!");
					} else {
						String oldFref = fRefAttr.getNodeValue();
						if (oldFref.compareTo(newNodeFref) > 0) {
							parent.insertBefore(child, oldChild);
							wasInserted = true;
							break;
						}
					}
				}
			}
		}
		// Nothing compared greater, so the child belongs at the end.
		if (!wasInserted) {
			parent.appendChild(child);
		}
	}


	private void appendValue(IFAbstractNode node) {
		// Nodes flagged mandatory by the reader are split into several numbered lines; others emit
		// one element numbered with the start index.
		if (getNodeReader().isBarcodeMandatory(node)) {
			appendMultilineText(node);
		} else {
			appendNode(getNodeReader().getBarcodeValue(node), getDocument().getStartIndex(), instanceCounter, node);
		}
	} // appendValue


	/**
	 * Splits the text at newlines, and StringTokenizer skips empty lines. Each line is one element
	 * unless it exceeds fieldCount, in which case it is word-wrapped at spaces. Every chunk takes
	 * the next seqNo, starting at maxDepth.
	 */
	private void appendMultilineText(IFAbstractNode node) {

		String text = getNodeReader().getBarcodeValue(node);
		if (text == null) {
			return;
		}

		int maxLength = getDocument().getFieldCount();
		int seqNo = getDocument().getMaxDepth();

		StringTokenizer lineTokenizer = new StringTokenizer(text, "\n");
		while (lineTokenizer.hasMoreTokens()) {
			String line = lineTokenizer.nextToken();
			if (line.length() > maxLength) {
				int curLineLen = 0;
				String curLine = "";
				StringTokenizer wordTokenizer = new StringTokenizer(line, " ");
				while (wordTokenizer.hasMoreTokens()) {
					String word = wordTokenizer.nextToken();
					int wordLen = word.length();
					// A word longer than the limit is not broken. Any pending chunk is flushed,
					// then the word goes out alone.
					if (wordLen > maxLength) {
							if (curLineLen != 0) {
								appendNode(trimTrailingSpace(curLine), seqNo, instanceCounter, node);
								seqNo++;
							}
							appendNode(word, seqNo, instanceCounter, node);
							seqNo++;
							curLine = "";
							curLineLen = 0;
						} else {
							// Each word is counted with one trailing space. With limit 10, "aaa
							// bbbb cc dd" gives lengths 4 and 9, then 12 with "cc", which flushes
							// "aaa bbbb" and leaves the chunk "cc dd".
							curLineLen += wordLen + 1; // + 1 for " "
							if (curLineLen > maxLength) {
								appendNode(trimTrailingSpace(curLine), seqNo, instanceCounter, node);
								seqNo++;
								curLine = word + " ";
								curLineLen = wordLen + 1;
							} else {
								curLine = curLine + word + " ";
							}
						}
					}
				// Flushes the last partial chunk of a wrapped line.
				if (curLineLen > 0) {
					appendNode(trimTrailingSpace(curLine), seqNo, instanceCounter, node);
					seqNo++;
				}
			}
			else {
				appendNode(trimTrailingSpace(line), seqNo, instanceCounter, node);
				seqNo++;
			}
		}
	} // appendMultilineText


	private String trimTrailingSpace(String text) {
		String retStr = text;
		// Removes only a single trailing space, which is the one the word-wrap appends after each
		// word.
		if (text != null && text.length() != 0 && retStr.endsWith(" ")) {
			retStr = retStr.substring(0, retStr.length() - 1);
		}
		return retStr;
	}


	/**
	 * Maps "true" or "false" by boolean send type: 1 gives "1"/"0", 2 gives "T"/"F", 0 and 5 give
	 * "J"/"N", 4 gives "Y"/"N", and 3 gives "true"/"false". Any other input or send type yields
	 * null.
	 */
	private String formatBoolean (String value) {
		String realString = null;
		// value
		if ("true".equals(value)) {
			switch (getDocument().getBooleanSendType()) {
				case 1:
					realString = "1";
					break;
				case 2:
					realString = "T";
					break;
				case 0:
				case 5:
					realString = "J";
					break;
				case 4:
					realString = "Y";
					break;
				case 3:
					realString = "true";
					break;
			} // switch
		} else if ("false".equals(value)) {
			switch (getDocument().getBooleanSendType()) {
				case 1:
					realString = "0";
					break;
				case 2:
					realString = "F";
					break;
				case 0:
				case 5:
				case 4:
					realString = "N";
					break;
				case 3:
					realString = "false";
					break;
			} // switch
		}
		return realString;
	}


	private String formatDate2 (String value, IFAbstractNode node) {
		// Values shorter than seven characters are logged and yield null. Otherwise the value is
		// parsed by DateUtils and reformatted with the node's barcode-dateformat, or yyyy-MM-dd
		// when there is no node or attribute.
		if (value != null && value.length() >= 7) { // Filter invalid
			String format = "yyyy-MM-dd";

			if (node != null && node.hasAttribute("barcode-dateformat")) {
				format = node.getAttribute("barcode-dateformat");
			}

			Date newDate = null;
			try {
				Calendar cal = DateUtils.parseDate(value);
				newDate = cal.getTime();
				return new SimpleDateFormat(format).format(newDate);
			} catch (NullPointerException ex) {
				ErrorLog.error("IFScanTaxXml - formatDate(): can't parse '" + value + "' to a valid date!");
				return null;
			} catch (IllegalArgumentException iae) {
				//Falls an das Format als Parameter falsche Inhalte uebergeben werden.
				ErrorLog.error("IFBarcodeExpert getScanTaxValue(): Das \u00fcbergebene DatePattern vom Knoten "+node.getInstanceName()+" ist ung\u00fclltig!");
				iae.printStackTrace();
				// An invalid pattern makes SimpleDateFormat throw, so the already parsed date is
				// formatted with the default pattern instead.
				return new SimpleDateFormat("yyyy-MM-dd").format(newDate);
			}
		}
		ErrorLog.error("ScanTax Error: Attempt to create a Date Node with no value.");
		return null;
	}


	// wenn ein text beginnt mit " dann muss er mit " abgeschlossen werden
	private String formatString (String value) {
		String realString = value;
		if (realString == null) {
			ErrorLog.error("ScanTax Error: Attempt to create a String Node with no value.");
		}
		// A value starting with two double or two single quotes gets "." prepended, so the
		// closing-quote checks below no longer apply to it.
		if (realString.startsWith("\"\"") || realString.startsWith("''")) { realString = "." + realString; }
		// A lone opening quote is balanced, e.g. "\"abc" becomes "\"abc\"". A value that already
		// ends with the same quote is left unchanged.
		if (realString.startsWith("\"") && !realString.endsWith("\"")) { realString += "\""; }
		if (realString.startsWith("'") && !realString.endsWith("'")) { realString += "'"; }
		return realString;
	}


	private String formatYear (String value) {
		String realString = value;
		// Values of up to four characters pass unchanged; null or longer values are logged and
		// become null.
		if (value != null && value.length() <= 4 && value.length() >= 0) {
			// pretty format? nothing
		} else {
			realString = null;
			ErrorLog.error("ScanTax Error: Attempt to create a Year Node with no value.");
		}
		return realString;
	}


	private Element createFormElement(String formId, int instanceNo, String block) {
		Element newElem = createElement("FormInfo");
		newElem.setAttribute("identification", formId);
		// Form counter indicator 0 puts the instance number in group and the block in sequence;
		// any other setting swaps them.
		if (getDocument().getFormCounterIndicator() == 0) {
			newElem.setAttribute("group", String.valueOf(instanceNo));
			newElem.setAttribute("sequence", block);
		} else {
			newElem.setAttribute("sequence", String.valueOf(instanceNo));
			newElem.setAttribute("group", block);
		}
		ResourceBundle formTitles = null;
		try {
			// A doc-type-specific title bundle is tried first, with a fallback to the base bundle.
			formTitles = ResourceBundle.getBundle("config/scantax_formtitles" + ((FormsDocument)formContext).getDocType());
		} catch (MissingResourceException e) {
			formTitles = ResourceBundle.getBundle("config/scantax_formtitles");
		}
		try {
			newElem.setAttribute("description", formTitles.getString(formId));
		} catch (MissingResourceException e) {
			// A form id missing from the bundle still gets a placeholder description, and the gap
			// is logged.
			newElem.setAttribute("description", "Unknown Form " + formId); // do not translate
			ErrorLog.error("ScanTax: no description found for form-id: " + formId);
		}
		return newElem;
	}


	private Element createElement(String tagName) {
		// Elements are created by the template document so they can be appended into it.
		return getDocument2().createElement(tagName);
	}


	public void onRecord(String taxTaxID,
	                            String taxTaxIDPlus,
	                            String taxPerson,
	                            String taxFirstName,
	                            String taxBirthDate,
	                            String taxStreet,
	                            String taxZIP,
	                            String taxCity) {
		// Each call adds another Subject under the root.
		Element taxpayerElement = createElement ("Subject");
		getRootElement().appendChild(taxpayerElement);

		// A null or empty id is replaced by a placeholder. The stored value is what the compressed
		// header later writes.
		if (taxTaxID == null || taxTaxID.length() < 1) {
			ErrorLog.warning("ScanTax Error: createTaxPayer: Tax ID is not set.");
			taxTaxID = "MissingTaxId";
		}

		taxpayerElement.setAttribute("taxIdentification", taxTaxID);
		taxPayerId = taxTaxID;

		// The social security number is written only when it passes the format check; otherwise
		// the attribute is omitted.
		if (isValidSocialSecurityNumber(taxTaxIDPlus)) {
			taxpayerElement.setAttribute("socialSecurityNumber", taxTaxIDPlus);
		}

		if (taxPerson == null) {
			ErrorLog.warning("ScanTax Error: createTaxPayer: Name is not set.");
			taxPerson = "MissingName";
		}

		taxpayerElement.setAttribute("name", taxPerson);
		if (taxFirstName != null) {
			taxpayerElement.setAttribute("firstName", taxFirstName);
		}

		if (taxBirthDate != null) {
			// A null node selects the default yyyy-MM-dd pattern.
			String newDate = formatDate2(taxBirthDate, null);
			taxpayerElement.setAttribute("dateOfBirth", newDate);
		}

		if (taxStreet != null) {
			taxpayerElement.setAttribute("address", taxStreet);
		}

		if (taxZIP != null) {
			taxpayerElement.setAttribute("zipCode", taxZIP);
		}

		if (taxCity == null) {
			ErrorLog.warning("ScanTax Error: createTaxPayer: City is not set.");
			taxCity = "MissingCityName";
		}

		taxpayerElement.setAttribute("city", taxCity);
	} // createTaxPayer


	/**
	 * Runs the same walk as exportToFile. The compressed variant returns null when taxYear or
	 * taxPayerId is not ready.
	 */
	public byte[] toBytes(boolean compress) {
		getFormContext().prepare();

		processElement(getFormContext().getElement());
		byte[] ret = null;
		if(compress){
			ret = toCompressedBytes();
		} else {
			ret = toXmlBytes();
		}
		return ret;
	}


	// **********************************************************************
	// More privates
	private Document getDocument2() {
		// The template is loaded only once; on any failure the error is logged, null is returned
		// and document stays null, so a later call tries again.
		if (document == null) {
			try {
				// The resource path is built as "/config/ScanTaxInterface" plus the doc type plus
				// ".xml".
				URL templateUrl = getClass().getResource("/config/ScanTaxInterface" + ((FormsDocument)getFormContext()).getDocType() + ".xml");
				XmlDocumentIO dei = new XmlDocumentIO(null);
				document = dei.parse(templateUrl.toString(), false);
			} catch (Exception e) {
				ErrorLog.error("Das Template f\u00fcr das ScanTaxInterface wurde nicht gefunden, oder es fehlt die Doctype-Extension.");
				return null;
			}
			NodeList nl;
			// remove the template taxpayer
			Element testPayer = (Element) getRootElement().getElementsByTagName("Taxpayer").item(0);
			if (testPayer != null) {
				getRootElement().removeChild(testPayer);
			}

			// remove all existing form fragments
			nl = getRootElement().getElementsByTagName("FormInfo");
			// Iterates backwards because getElementsByTagName returns a live list, and removing
			// from the front would shift the remaining indexes.
			for (int i = nl.getLength() - 1; i >= 0; i--) {
				getRootElement().removeChild(nl.item(i));
			}
		}
		return document;
	}


	private Element getRootElement() {
		return getDocument2().getDocumentElement();
	}


	private BarcodeTaxInterface getNodeReader() {
		return nodeReader;
	}


	private Element getFormElement(String identification, int instanceNo, String block) {
		// The key joins its parts with "-", e.g. form "A", instance 2, block "1" gives "A-2-1". A
		// new FormInfo is appended to the root on first use, so forms appear in the order they are
		// first needed.
		Element elem = (Element) formElementCache.get(identification + "-" + instanceNo + "-" + block);
		if (elem == null) {
			elem = createFormElement(identification, instanceNo, block);
			formElementCache.put(identification  + "-" + instanceNo + "-" + block, elem);
			getRootElement().appendChild (elem);
		}
		return elem;
	}


	/**
	 * Returns the export settings, not the DOM; getDocument2 returns the DOM.
	 */
	public ExportSettingsImpl getDocument() {
		return options;
	}


	private XmlDocumentModel getFormContext() {
		return formContext;
	}


	private void setIssueDate() {
		Element primElement = (Element) getRootElement().getElementsByTagName("Interface").item(0);
		Calendar cal = new GregorianCalendar();
		// Calendar.MONTH is zero-based, so 1 is added and months below 9 (January to September)
		// get a leading zero. For example, 5 March gives "-03" and "-05". This needs an Interface
		// element in the template.
		primElement.setAttribute("dateOfIssue", String.valueOf(cal.get(Calendar.YEAR)) +
		        (cal.get(Calendar.MONTH) < 9 ? "-0" : "-") + (cal.get(Calendar.MONTH) + 1) +
		        (cal.get(Calendar.DAY_OF_MONTH) < 10 ? "-0" : "-") + cal.get(Calendar.DAY_OF_MONTH));
	}


	private void processElement(Element element) { // eDOM Element von FormModel Node
		boolean valid = false;
		boolean processChildren = false;
		boolean appendList = false; // append the list entries
		boolean appendNode = true;

		String nodeName = element.getTagName();
		IFAbstractNode userObject = (IFAbstractNode) ((ElementEx) element).getUserObject();
		if (userObject != null) {
			valid = true;
		}

		// pre order actions
		if (nodeName.equals("forms") || nodeName.equals("steuer") || nodeName.equals("notes")) {
			appendNode = false;
			processChildren = true;
			instanceCounter = getDocument().getCounterOffset();
		} else if (nodeName.equals("form")) {
			// Each form starts a fresh instance numbering, so its first instance-part is again
			// treated as the first.
			inInstancePart = false; // be sure, "new" part
			instanceCounter = getDocument().getCounterOffset();
			appendNode = false;
			processChildren = true;
		} else if (nodeName.equals("instance-part")) {
			appendNode = false;
			processChildren = true;

			// Later instance-parts advance the counter. The first one is not exported and sets the
			// counter to index start minus one, so with start 1 the parts get 0 (skipped), 1, 2
			// and so on.
			if (inInstancePart) {
				instanceCounter++; // process next instance
			} else { // first instance: its children are not exported
				inInstancePart = true; // now in part
				processChildren = false;
				instanceCounter = getNodeReader().getIndexStart(element) - 1;
			}
		} else if (nodeName.equals("note-instances")) {
			appendNode = false;
			processChildren = true;

			// clear/initialise note block for next master-form
			String newMasterFormId = userObject.getAttribute("master-form");
			// The counter is re-based only when the master form changes, from its element's index
			// start minus one; each note-instance then increments it.
			if( !masterFormId.equals(newMasterFormId) ){
				XmlDocumentModel doc = getFormContext();
				DomNode  notesEle = (DomNode) doc.findComponent(newMasterFormId);
				Element notesEle2 = notesEle.getElement();
				instanceCounter = getNodeReader().getIndexStart(notesEle2) - 1;
				masterFormId = newMasterFormId;
			}
		} else if (nodeName.equals("note-instance")) {
			appendNode = false;
			processChildren = true;
			instanceCounter++;
		} else if (nodeName.equals("note")) {
			// A note or note-list outside a note-instance resets the numbering and forgets the
			// master form, so the next note-instances block re-bases.
			if (!"note-instance".equals(userObject.getParent().getElement().getTagName())) {
				instanceCounter = getDocument().getCounterOffset();
				masterFormId = "";
			}
		} else if (nodeName.equals("note-list")) {
			if (!"note-instance".equals(userObject.getParent().getElement().getTagName())) {
				instanceCounter = getDocument().getCounterOffset();
				masterFormId = "";
			}
			appendList = true;
			appendNode = false;
		} else if (nodeName.equals("formset") ||
		        nodeName.equals("personalien")) {
			appendNode = false;
			processChildren = true;
		} else if (nodeName.equals("table")
				|| nodeName.equals("view")
				|| nodeName.equals("merge")) {
			// Columns are emitted immediately, each column checked separately. appendNode stays
			// true, so if the table node itself passes shouldEmitBarcode, appendValue also runs
			// for it.
			appendTableColumns(userObject);
		} else if (nodeName.equals("list")
		        || nodeName.equals("instance-list")
				|| nodeName.equals("instance-reference-list")) {
			appendList = true;
			appendNode = false;
		}

		// action
		if (valid && getNodeReader().shouldEmitBarcode(userObject)) {
			if (appendList) {
				appendListEntries(userObject);
			}

			if (appendNode) {
				appendValue(userObject);
			}
		}

		// process all children
		if (processChildren) {
			// Children are visited in document order, which fixes the order of instance-part and
			// note-instance numbering.
			Enumeration children = new ElementEnumeration(element.getChildNodes());
			while (children.hasMoreElements()) {
				Element child = (Element) children.nextElement();
				processElement(child);
			}
		}
	} // processElement


	/**
	 * set the barcode/XML type
	 */
	public void onSectionStart (String taxTypeName) {
		// Sets the taxType attribute on the Interface element; a null name is logged and ignored.
		if (taxTypeName == null) {
			ErrorLog.error("ExternalTaxInterface: setTaxType(): invalid parameter.");
			return;
		}
		Element primElement = (Element) getRootElement().getElementsByTagName("Interface").item(0);
		primElement.setAttribute("taxType", taxTypeName);
	} // setTaxType


	/**
	 * set the tax year
	 * @param taxYear the four-digit tax year
	 */
	public void onSectionEnd (String taxYear) {
		// Only four-character values are accepted. The value is stored both as an attribute and in
		// the field the compressed header needs.
		if (taxYear == null || taxYear.length() != 4) {
			ErrorLog.error("ExternalTaxInterface: setTaxYear(): invalid parameter.");
			return;
		}
		Element primElement = (Element) getRootElement().getElementsByTagName("Interface").item(0);
		primElement.setAttribute("taxYear", taxYear);
		this.taxYear = taxYear;
	} // setTaxYear


	private boolean isValidSocialSecurityNumber (String socialNo) {
		if (socialNo == null) {
			return false;
		}
		int socialLen = socialNo.length();
		if (socialLen < 10 || socialLen > 14 || socialLen == 11) {
			return false;
		}

		for (int idx=0; idx<socialLen; idx++) {
			if ((socialNo.charAt(idx) > '9' || socialNo.charAt(idx) < '0') &&
			socialNo.charAt(idx) != '.') {
				return false;
			}
		}

		// StringTokenizer skips empty tokens, so consecutive dots count as a single separator.
		StringTokenizer tok = new StringTokenizer(socialNo, ".");
		int cnt = tok.countTokens();
		if (cnt < 3 || cnt > 4) {
			return false;
		}

		String[] ssp = new String[cnt];
		int idx = 0;
		while (tok.hasMoreTokens()) {
			ssp[idx++] = tok.nextToken();
		}

		if (ssp[0].length() != 3
		|| ssp[1].length() != 2
		|| ssp[2].length() != 3
		|| (cnt == 4 && (ssp[3].length() < 1 || ssp[3].length() > 3) )) {
			return false;
		}

		return true;
	} // isValidSocialSecurityNumber


	private void writeXmlFile(String fileName) {
		FileOutputStream fos = null;
		try {
			// The XML is written as UTF-8 and optionally normalized first. Exceptions are logged,
			// and the stream is closed in finally.
			fos = new FileOutputStream(fileName);
			Writer output = new OutputStreamWriter (
			        fos, "UTF-8");
			if (getDocument().isNormalize()) {
				getDocument2().normalize(); // remove empty nodes
			}
			XmlDocumentIO.write2(getDocument2(), output, "UTF-8");
			output.flush();
			output.close();
		} catch (Exception ex) {
			ErrorLog.error(ex.toString());
		} finally {
			closeStream(fos);
		}
	} // writeXmlFile


	/**
	 * Accepts null so callers can use it in finally before the stream was opened.
	 */
	private static void closeStream(FileOutputStream fos) {
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				ErrorLog.error(e.toString());
			}
		}
	}


	private byte[]  toCompressedBytes() {
		// The year must be four characters and the payer id non-null. The id is cut to 127
		// characters so its length fits in a signed byte.
		if (taxYear == null || taxYear.length() != 4) {
			ErrorLog.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
			return null;
		}

		byte yearLen = (byte) taxYear.length();
		int len;
		len = 0;
		if (taxPayerId == null) {
			ErrorLog.error("ExternalTaxInterface: m_taxPayerID is null.");
			return null;
		}
		if (taxPayerId.length() > 127) {
			ErrorLog.warning("ExternalTaxInterface: m_taxPayerID is > 127. Set to 127.");
			taxPayerId = taxPayerId.substring(0, 127);
		}
		byte valLen = (byte) taxPayerId.length();

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			Writer output = new OutputStreamWriter (baos, "UTF-8");
			// The uncompressed header is "08", the id length written as a single char, the id, the
			// year length and the year. Lengths below 128 encode as one UTF-8 byte each.
			output.write("08");
			output.write(valLen);
			output.write(taxPayerId);
			output.write(yearLen);
			output.write(taxYear);
			// This flush pushes the header into baos before the deflating writer starts writing
			// into the same buffer.
			output.flush();

			output = new OutputStreamWriter (new DeflaterOutputStream(baos), "UTF-8");
			if (getDocument().isNormalize()) {
				getDocument2().normalize(); // remove empty nodes
			}

			XmlDocumentIO.write2(getDocument2(), output, "UTF-8");
			output.flush();
			// Closing finishes the deflate stream, which must happen before toByteArray for the
			// compressed data to be complete.
			output.close();
		} catch (Exception ex) {
			System.out.println(ex.toString());
			return null;
		}

		return baos.toByteArray();
	} // toCompressedBytes

	private byte[]  toXmlBytes() {

		// Same as the compressed path but with no header and no deflate.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			Writer output = new OutputStreamWriter (baos, "UTF-8");
			if (getDocument().isNormalize()) {
				getDocument2().normalize(); // remove empty nodes
			}
			XmlDocumentIO.write2(getDocument2(), output, "UTF-8");
			output.flush();
			output.close();
		} catch (Exception ex) {
			System.out.println(ex.toString());
			return null;
		}

		return baos.toByteArray();
	} // toXmlBytes


	private void writeCompressedFile(String fileName) {
		FileOutputStream fos = null;
		try {

			// The checks run before the file is opened, so a failed check creates no file.
			if (taxYear == null || taxYear.length() != 4) {
				ErrorLog.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
				return;
			}

			byte yearLen = (byte) taxYear.length();

			int len;

			len = 0;
			if (taxPayerId == null) {
				ErrorLog.error("ExternalTaxInterface: m_taxPayerID is null.");
				return;
			}
			if (taxPayerId.length() > 127) {
				ErrorLog.warning("ExternalTaxInterface: m_taxPayerID length is > 127. Set reduced to 127.");
				taxPayerId = taxPayerId.substring(0, 127);
			}
			byte valLen = (byte) taxPayerId.length();

			fos =  new FileOutputStream(fileName);

			Writer output = new OutputStreamWriter (fos, "UTF-8");
			output.write("08");
			output.write(valLen);
			output.write(taxPayerId);
			output.write(yearLen);
			output.write(taxYear);
			// The header must reach the file uncompressed before the deflating writer wraps the
			// same stream.
			output.flush();

			output = new OutputStreamWriter (new DeflaterOutputStream(fos), "UTF-8");
			if (getDocument().isNormalize()) {
				getDocument2().normalize(); // remove empty nodes
			}

			XmlDocumentIO.write2(getDocument2(), output, "UTF-8");
			output.flush();
			output.close();
		} catch (Exception ex) {
			System.out.println(ex.toString());
		} finally {
			closeStream(fos);
		}
	} // writeCompressedFile


	// get matching element tag for scantax
	//  there is no full mapping of doc<->scantax
	private String getNodeTag(IFAbstractNode node) {
		String tagRet = null;
		// Tags by type: 0 gives FVS; 1 gives FVB, or FVS with send type 5; 2, 3 and 7 give FVN; 4
		// gives FVR; 5 gives FVD, or FVS when a custom date pattern is set; 6 gives FVY. Anything
		// else gives "ErrorTag".
		switch (getNodeReader().getBarcodeType(node)) {
			case 0:
				tagRet = "FVS";
				break;
			case 1:
				if (getDocument().getBooleanSendType() == 5) {
					tagRet = "FVS";
				} else {
					tagRet = "FVB";
				}
				break;
			case 2:
				tagRet = "FVN";
				break;
			case 3:
				tagRet = "FVN";
				break;
			case 4:
				tagRet = "FVR";
				break;
			case 5:
				if (node.hasAttribute("barcode-dateformat")) {
					tagRet = "FVS";
				} else {
					tagRet = "FVD";
				}

				break;
			case 6:
				tagRet = "FVY";
				break;
			case 7:
				tagRet = "FVN";
				break;
			default:
				ErrorLog.error("ScanTax Error: This type of Node is not supported (yet)");
				tagRet = "ErrorTag";
				break;
		}
		return tagRet;
	} // getNodeTag

	/**
	 * basically traverses all columns of a table model and creates XML nodes corresponding to the cell values
	 * of the table-model, as if the individual columns were nodes on their own.
	 *
	 * @param currentNode: IFTableModel with embedded IFLists each containing all the relevant informaton
	 *                      for a table column.
	 */
	private void appendTableColumns( IFAbstractNode currentNode ) {

		// Each column object is cast to an IFList of cell values.
		IFTableModel tableModel = (IFTableModel) currentNode;

		int counter;
		int indexNo;
		Object columnForCounter;

		int rowCount = tableModel.getRowCount();
		int columnCount = tableModel.getColumnCount();

		// loop over all columns
		for (int colIndex = 0; colIndex < columnCount; colIndex++) {

			Object columnObj = tableModel.getColumn(colIndex);
			IFAbstractNode currentColumnNode = (IFAbstractNode) columnObj;
			if (currentColumnNode == null)
				continue;

			if (!getNodeReader().shouldEmitBarcode(currentColumnNode)) {
				continue;
			}
			// A negative instance number skips every column, because no FormInfo number can be
			// assigned.
			if (instanceCounter < 0) {
				continue;
			}
			// get laufnrStart
			counter = getNodeReader().getInstanceIndexStart(currentColumnNode);
			// Snapshot of the current instance number, passed to appendNode as the form instance
			// for every cell.
			indexNo = instanceCounter;

			//Zellnummer wird durch das Node definiert
			if(currentColumnNode.hasAttribute("barcode-listcounter-start")){
				try{
					// A numeric barcode-listcounter-start attribute overrides the reader's start;
					// a non-numeric one is logged and the reader's value kept.
					counter = BooleanUtil.toInt(Integer.valueOf(currentColumnNode.getAttribute("barcode-listcounter-start")));
				}catch(NumberFormatException e){

					ErrorLog.warning("Attribut listcounter-start muss eine Zahl als Wert uebergeben");
				}
			}
			for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {

				//Jede nicht leere Zeile einer Spalte wird als Node-Element angelegt
				//Ansonsten wird nichts gemacht
				if(!tableModel.rowEmpty(rowIndex)){
					columnForCounter = ( (IFList) columnObj ).getValue(rowIndex);

					if (columnForCounter != null) {
						String value = getNodeReader().formatBarcodeValue(columnForCounter, currentColumnNode);
						appendNode(value, counter, indexNo, currentColumnNode);
					}

					counter++; // erhoehe den counter auch bei leerem Zellwert

				}

			} // for rowIndex

		} // for colIndex

	}
}
