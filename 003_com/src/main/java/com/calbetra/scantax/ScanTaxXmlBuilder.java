/*
 * Walks the element tree of a document model and turns each emittable node into a typed field
 * element (FVS, FVN, FVR, FVY, FVD, FVB). Those elements are grouped under FormInfo containers
 * inside a template DOM, which is loaded from a classpath resource the first time it is needed.
 * The resulting DOM is written either as a UTF-8 XML file or as a byte stream: an uncompressed
 * header holding payer id and tax year, followed by the deflated XML. During the walk,
 * sequenceBase, inInstancePart and lastMasterForm carry the group counter from node to node, and
 * elementCache keeps one container per form id, group and sequence. Binary output needs submit and
 * setFormName to have run first, because they store the payer id and year used in the header.
 */
package com.calbetra.scantax;

import com.calbetra.util.CalendarUtil;
import com.calbetra.util.Log;
import com.calbetra.calc.NumberMath;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.swing.table.IFTableModel;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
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
 * Implementation des XML und Binary Processors für ScanTax. Aus der MDOM
 * eingelesene Daten werden in einem XML-DOM gespeichert. (Nutzt XmlDocumentIO)
 * <p>
 * Die Werte der einzelnen MDOM Nodes liefert ScanTaxBarcodeProcessor.
 * 
 */
public class ScanTaxXmlBuilder implements ScanTaxConstants, ScanTaxService {

	/**
	 * Source of the element tree that is walked; it is also cast to FormsDocument to get the doc
	 * type that picks the template resource and the form-title bundle.
	 */
	private XmlDocumentModel documentModel;

	/**
	 * Parsed lazily in getDocument; every created element belongs to this document and is appended
	 * under its root.
	 */
	private Document template = null;

	/**
	 * Maps keys of the form "formId-group-sequence" to their FormInfo element, so each combination
	 * gets exactly one container.
	 */
	private Hashtable elementCache = new Hashtable();

	private ExportSettingsImpl options = new ExportSettingsImpl();

	private ScanTaxBarcodeProcessor nodeAccessor = null;

	/**
	 * Becomes true at the first instance-part of a form and is reset at each form, so only that
	 * first part is skipped.
	 */
	private boolean inInstancePart = false;

	/**
	 * Group counter passed as instanceIndex to addNodeElement; containers and forms reset it to
	 * the counter offset, and later instance-parts and note-instances raise it by one.
	 */
	private int sequenceBase;

	/**
	 * Lets a note-instances block recompute sequenceBase only when its master form differs from
	 * the previous block's.
	 */
	private String lastMasterForm = "";

	/**
	 * Set by submit and read by both binary writers, which refuse to write while it is null.
	 */
	private String m_taxPayerID = null;

	/**
	 * Set only by setFormName once a 4-character year has passed its check; the binary writers
	 * require it.
	 */
	private String m_taxYear = null;

	/**
	 * Constructor.
	 * 
	 * @param doc
	 */
	public ScanTaxXmlBuilder(XmlDocumentModel doc) {
		// Delegates with a null template file name.
		this(doc, null);
	}

	public ScanTaxXmlBuilder(XmlDocumentModel doc, String templateFile) {
		this.documentModel = doc;
		// The processor is given the settings object returned by getTaxContext, the same one
		// setFilter configures on the next line.
		this.nodeAccessor = new ScanTaxBarcodeProcessor(getTaxContext(), doc);
		getTaxContext().setFilter(templateFile);
		this.sequenceBase = getTaxContext().getCounterOffset();
		// stampIssueDate reaches the root element through getDocument, so constructing a builder
		// already parses the template.
		stampIssueDate();
	}

	/** Collects the data of the model and writes it as XML file. */
	public void setFormId(String tax_type) {
		// The model is prepared, then walked to fill the template DOM, then serialized; the
		// parameter is used as the output file path.
		getModel().prepare();
		walkTree(getModel().getElement());
		writeXmlFile(tax_type);
	}

	/** Collects the data of the model and writes it as binary file. */
	public void setFieldId(String filename) {
		getModel().prepare();
		walkTree(getModel().getElement());
		writeBinaryFile(filename);
	}

	private void addListEntries(IFAbstractNode listNode) {
		// Entries are numbered from the list's start index upward, e.g. start 1 with three entries
		// gives uniqueIdx 1, 2, 3, while all of them share the current sequenceBase as group.
		int index = getNodeAccessor().getInstanceListIndexStart(listNode);
		IFList list = (IFList) listNode;

		Enumeration entries = list.getEntries();

		while (entries.hasMoreElements()) {
			IFAbstractNode element = (IFAbstractNode) entries.nextElement();
			addNodeElement(getNodeAccessor().getScanTaxValue(element), index,
					sequenceBase, listNode);
			index++;
		}
	}

	/***************************************************************************
	 * Worker.
	 **************************************************************************/

	private void addNodeElement(String value, int uniqueIdx,
			int instanceIndex, IFAbstractNode node) {

		// A null value produces no element at all.
		if (value != null) {
			// In compressed mode, number (2) and currency (7) values whose integer value is 0 are
			// dropped, e.g. "0" emits nothing.
			if (getTaxContext().isCompressed()) {
				int barCodeType = getNodeAccessor().getBarcodeType(node);
				if ((barCodeType == 2 || barCodeType == 7)
						&& NumberMath.toInt(value) == 0)
					return;
			}

			Element element = createElement2(fieldTypeCode(node));

			element.setAttribute("fref", getNodeAccessor()
					.getFieldReference(node));

			// Indicator 2 swaps the roles of the two attributes: seq gets the field value id and
			// bref the running index; any other value puts the index in seq.
			if (getTaxContext().getListCounterIndicator() == 2) {
				element.setAttribute("seq", getNodeAccessor().getFieldValueId(
						node));
				element.setAttribute("bref", String.valueOf(uniqueIdx));
			} else {
				element.setAttribute("seq", String.valueOf(uniqueIdx));
				element.setAttribute("bref", getNodeAccessor().getFieldValueId(
						node));
			}

			String formattedValue = null;

			// Types 2, 3, 4 and 7 go through formatString just like strings, but without the
			// length cut applied to type 0.
			switch (getNodeAccessor().getBarcodeType(node)) {

			case 0: // String
				// trim
				{
					// A positive field count cuts strings to that length, e.g. count 5 turns
					// "Hamburg" into "Hambu"; 0 or less leaves them whole.
					int len = getTaxContext().getFieldCount();
					if (len > 0 && value != null && value.length() > len) {
						value = value.substring(0, getTaxContext()
								.getFieldCount());
					}
				}
				formattedValue = formatString(value);
				break;

			case 2: // number
				formattedValue = formatString(value);
				break;

			case 3:
				formattedValue = formatString(value);
				break;

			case 4: // float
				formattedValue = formatString(value);
				break;

			case 6: // year
				formattedValue = formatYear(value);
				break;

			case 5: // date
				formattedValue = formatDate2(value, node);
				break;

			case 1: // boolean
				formattedValue = booleanCode(value);
				break;

			case 7: // currency
				formattedValue = formatString(value);
				break;

			// An unknown type leaves formattedValue null, yet the element is still filled and
			// attached below.
			default:
				Log
						.error("ScanTax Error: This type of Node is not supported (yet)");
				break;
			}

			DomNode.setElementText(element, formattedValue);

			// With Base64 on, field elements are kept ordered by fref inside their group;
			// otherwise they stay in arrival order.
			if (getTaxContext().isUseBase64()) {
				insertSorted(getOrCreateGroup(getNodeAccessor().getFormId(
						node), instanceIndex, getNodeAccessor()
						.getFormValueId(node)), element, "fref");
			} else {
				getOrCreateGroup(getNodeAccessor().getFormId(node),
						instanceIndex, getNodeAccessor().getFormValueId(node))
						.appendChild(element);
			}
		}
	}

	/**
	 * Ermoeglicht das einfuegen von Elementen sortiert nach dem angegebenen
	 * Attribut.
	 * 
	 * @param parent
	 *            Parent fuer die Unterelemente
	 * @param child
	 *            Das neue Element
	 * @param compareAttribute
	 *            Attribut, nach dem sortiert wird
	 */
	public void insertSorted(Element parent, Element child,
			String compareAttribute) {
		// The new child is placed before the first element child whose attribute is greater by
		// String.compareTo, so ordering is textual: "10" lands before "9". Children with an equal
		// value stay ahead of it, and children lacking the attribute are logged and passed over.
		int inserted = 0;
		if (!child.hasAttribute(compareAttribute))
			Log.warn("IFScanTaxXML - appendSorted(): Element " + child
					+ " has no " + compareAttribute + " Attribute!");
		String fref = child.getAttribute(compareAttribute);
		NodeList childList = parent.getChildNodes();

		for (int i = 0; i < childList.getLength(); i++) {
			Node childNode = childList.item(i);
			if (childNode instanceof Element) {
				NamedNodeMap attributes = ((Element) childNode).getAttributes();
				if (attributes != null) {
					Node value = attributes.getNamedItem(compareAttribute);
					if (value == null)
						Log.warn("IFScanTaxXML - appendSorted(): Element "
								+ value + " has no " + compareAttribute
								+ " Attribute!");
					else if (value.getNodeValue().compareTo(fref) > 0) {
						parent.insertBefore(child, childNode);
						inserted = 1;
						break;
					}
				}
			}
		}

		// No greater value was found, so the child goes to the end.
		if (inserted == 0)
			parent.appendChild(child);
	}

	private void addNode(IFAbstractNode node) {
		// Instance-counted nodes may be split into several wrapped lines; other nodes yield one
		// element at the configured start index.
		if (getNodeAccessor().isInstanceCounted(node)) {
			addWrappedNode(node);
		} else {
			addNodeElement(getNodeAccessor().getScanTaxValue(node),
					getTaxContext().getStartIndex(), sequenceBase, node);
		}
	}

	/**
	 * Each emittable column is read as a list indexed by row. The index advances only on non-empty
	 * rows, including rows whose value is null: with rows empty, "x" and null, row 1 gets the
	 * start index and row 2 uses up start+1 without emitting.
	 */
	private void addTableColumns(IFAbstractNode ifTable) {
		IFTableModel table = (IFTableModel) ifTable;
		int numRows = table.getRowCount();

		for (int i = 0; i < table.getColumnCount(); i++) {
			IFAbstractNode v = (IFAbstractNode) table.getColumn(i);
			if (v != null && getNodeAccessor().isEmittable(v)
					&& sequenceBase >= 0) {
				int index = getNodeAccessor().getInstanceListIndexStart(v);
				// The column attribute overrides the start index; a non-numeric value is logged
				// and the earlier start is kept.
				if (v.hasAttribute("barcode-listcounter-start")) {
					try {
						Integer nummer = Integer.valueOf(v
								.getAttribute("barcode-listcounter-start"));
						index = NumberMath.toInt(nummer);
					} catch (NumberFormatException e) {
						Log.warn("Attribut listcounter-start muss eine Zahl als Wert uebergeben");
					}
				}

				for (int row = 0; row < numRows; row++) {
					if (!(table).rowEmpty(row)) {
						IFList list = (IFList) v;
						Object value = list.getValue(row);
						if (value != null)
							addNodeElement(getNodeAccessor().formatValue(value,
									v), index, sequenceBase, v);
						index++;
					}
				}
			}
		}
	}

	private void addWrappedNode(IFAbstractNode node) {
		// Each text line becomes one or more elements with consecutive sequence numbers starting
		// at getMaxDepth. StringTokenizer skips empty lines, and runs of spaces are treated as a
		// single separator.
		String value = getNodeAccessor().getScanTaxValue(node);

		if (value != null) {

			int maxChars = getTaxContext().getFieldCount();
			int sequence = getTaxContext().getMaxDepth();

			StringTokenizer lineTokenizer = new StringTokenizer(value, "\n");

			while (lineTokenizer.hasMoreTokens()) {
				// Tokens/Lines in Tokens/Words zerlegen
				String line = lineTokenizer.nextToken();

				// Lines longer than maxChars are re-wrapped at spaces; a maxChars of 0 or less
				// turns wrapping off.
				if (maxChars > 0 && line.length() > maxChars) {

					StringTokenizer wordTokenizer = new StringTokenizer(line,
							" ");

					String textPiece = "";
					int currentStringLen = 0;

					while (wordTokenizer.hasMoreTokens()) {
						String word = wordTokenizer.nextToken();
						int stringLen = word.length();

						// Wort ist laenger als maximale Breite
						if (stringLen > maxChars) {

							// A word longer than maxChars flushes the pending text and is then
							// emitted alone and unbroken, so that element exceeds the limit.
							if (currentStringLen != 0) {
								addNodeElement(trimTrailingSpace(textPiece),
										sequence, sequenceBase, node);
								sequence++;
							}
							addNodeElement(word, sequence, sequenceBase, node);
							sequence++;
							textPiece = "";
							currentStringLen = 0;

						} else {

							// Each word counts its length plus one space. With maxChars 10, "aaa
							// bbbb cc dddd" gives counts 4, 9, then 12: "aaa bbbb" is flushed and
							// "cc dddd" is emitted at the end.
							currentStringLen += stringLen + 1;

							if (currentStringLen > maxChars) {
								addNodeElement(trimTrailingSpace(textPiece),
										sequence, sequenceBase, node);
								sequence++;
								textPiece = word + " ";
								currentStringLen = stringLen + 1;
							} else {
								textPiece = textPiece + word + " ";
							}
						}
					}

					if (currentStringLen > 0) {
						addNodeElement(trimTrailingSpace(textPiece), sequence,
								sequenceBase, node);
						sequence++;
					}

				} else {
					addNodeElement(trimTrailingSpace(line), sequence,
							sequenceBase, node);
					sequence++;
				}
			}
		}
	}

	/**
	 * Removes at most one trailing space, which is enough for the single spaces the wrapper
	 * appends.
	 */
	private String trimTrailingSpace(String src) {
		String result = src;
		if (src != null && src.length() != 0) {
			if (src.endsWith(" "))
				result = src.substring(0, src.length() - 1);
		}
		return result;
	}

	/**
	 * Only the exact strings "true" and "false" are mapped; any other value, or an unknown send
	 * type, yields null. Types 0 and 5 use J/N, and type 5 is also sent as FVS by fieldTypeCode.
	 */
	private String booleanCode(String value) {
		String val = null;
		if ("true".equals(value)) {
			switch (getTaxContext().getBooleanSendType()) {
			case 0: // J/N
			case 5:
				val = "J";
				break;

			case 1: // 1/0
				val = "1";
				break;

			case 2: // T/F
				val = "T";
				break;

			case 3: // true/false
				val = "true";
				break;

			case 4: // Y/N
				val = "Y";
				break;

			default:
				break;
			}
		} else if ("false".equals(value)) {
			switch (getTaxContext().getBooleanSendType()) {
			case 0: // J/N
			case 4: // Y/N
			case 5:
				val = "N";
				break;

			case 1: // 1/0
				val = "0";
				break;

			case 2: // T/F
				val = "F";
				break;

			case 3: // true/false
				val = "false";
				break;

			default:
				break;
			}
		}

		return val;
	}

	private String formatDate2(String date, IFAbstractNode node) {
		// Values shorter than 7 characters are rejected before parsing.
		if (date == null || date.length() < 7) {
			Log
					.error("ScanTax Error: Attempt to create a Date Node with no value.");
			return null;
		} else {

			// The node's barcode-dateformat pattern, if present, replaces the default; a null
			// node, as passed by submit, always uses yyyy-MM-dd.
			String pattern = "yyyy-MM-dd";
			if (node != null && node.hasAttribute("barcode-dateformat"))
				pattern = node.getAttribute("barcode-dateformat");

			Date dDate = null;
			SimpleDateFormat format = null;

			try {
				// If parseDate returns null, getTime throws the NullPointerException handled
				// below.
				dDate = CalendarUtil.parseDate(date).getTime();
				format = new SimpleDateFormat(pattern);
				return format.format(dDate);
			} catch (NullPointerException e) {
				Log
						.error("IFScanTaxXml - formatDate(): can't parse '"
								+ date + "' to a valid date!");
				return null;
			} catch (IllegalArgumentException e) {
				Log
						.error("IFBarcodeExpert getScanTaxValue(): Das übergebene DatePattern vom Knoten"
								+ " " + node.getId() + " ist ungülltig!");
				e.printStackTrace();
				return new SimpleDateFormat("yyyy-MM-dd").format(dDate);
			}
		}
	}

	private String formatString(String str1) {
		if (str1 == null) {
			Log
					.error("ScanTax Error: Attempt to create a String Node with no value.");
		}

		// A leading pair of quotes gets a "." prefix, so the next two checks no longer see a
		// leading quote, e.g. "''x" becomes ".''x".
		if (str1.startsWith("\"\"") || str1.startsWith("''")) {
			str1 = "." + str1;
		}

		// An opening quote with no closing one gets closed: "\"abc" becomes "\"abc\"".
		if (str1.startsWith("\"") && !str1.endsWith("\"")) {
			str1 = str1 + "\"";
		}

		if (str1.startsWith("'") && !str1.endsWith("'")) {
			str1 = str1 + "'";
		}
		return str1;
	}

	private String formatYear(String year) {
		// Any value of at most four characters is passed through unchanged; longer or null values
		// yield null.
		if (year == null || year.length() > 4 || year.length() < 0) {
			Log
					.error("ScanTax Error: Attempt to create a Year Node with no value.");
			return null;
		} else {
			return year;
		}
	}

	private Element createFormInfo(String formId, int index, String id) {
		Element node1 = createElement2("FormInfo");
		node1.setAttribute("identification", formId);

		// Indicator 0 puts the numeric group index in "group" and the form value id in "sequence";
		// any other value swaps them.
		if (getTaxContext().getFormCounterIndicator() == 0) {
			node1.setAttribute("group", String.valueOf(index));
			node1.setAttribute("sequence", id);
		} else {
			node1.setAttribute("sequence", String.valueOf(index));
			node1.setAttribute("group", id);
		}

		ResourceBundle bundle = null;
		// A doc-type-specific title bundle is tried first, then the base bundle; if neither
		// exists, the second lookup's exception propagates.
		try {
			bundle = ResourceBundle.getBundle("config/scantax_formtitles"
					+ ((FormsDocument) this.documentModel).getDocType());
		} catch (MissingResourceException e) {
			bundle = ResourceBundle.getBundle("config/scantax_formtitles");
		}

		try {
			String desc = bundle.getString(formId);
			node1.setAttribute("description", desc);
		} catch (MissingResourceException e1) {
			// A missing title still yields a description, "Unknown Form " plus the id.
			String desc = "Unknown Form " + formId;
			node1.setAttribute("description", desc);
			Log.error("ScanTax: no description found for form-id: " + formId);
		}

		return node1;
	}

	private Element createElement2(String tag) {
		// Elements must come from the template document so they can be appended into it.
		return getDocument().createElement(tag);
	}

	/**
	 * Create <Subject> entry.
	 * 
	 */
	public void submit(String taxId, String sozVersNr, String name,
			String forename, String birthdate, String address, String zipcode,
			String city) {
		// Each call appends a new Subject to the root. Missing tax id, name and city are replaced
		// by placeholders; the social security number is added only if it passes isValidTaxId.
		Element subjectNode = createElement2("Subject");

		getRootElement().appendChild(subjectNode);

		if (taxId == null || taxId.length() < 1) {
			Log.warn("ScanTax Error: createTaxPayer: Tax ID is not set.");
			taxId = "MissingTaxId";
		}

		subjectNode.setAttribute("taxIdentification", taxId);
		// The tax id is kept for the binary header, including the placeholder when that was
		// substituted.
		this.m_taxPayerID = taxId;

		if (isValidTaxId(sozVersNr))
			subjectNode.setAttribute("socialSecurityNumber", sozVersNr);

		if (name == null) {
			Log.warn("ScanTax Error: createTaxPayer: Name is not set.");
			name = "MissingName";
		}

		subjectNode.setAttribute("name", name);

		if (forename != null)
			subjectNode.setAttribute("firstName", forename);

		if (birthdate != null)
			subjectNode.setAttribute("dateOfBirth", formatDate2(birthdate, null));

		if (address != null)
			subjectNode.setAttribute("address", address);

		if (zipcode != null)
			subjectNode.setAttribute("zipCode", zipcode);

		if (city == null) {
			Log.warn("ScanTax Error: createTaxPayer: City is not set.");
			city = "MissingCityName";
		}

		subjectNode.setAttribute("city", city);
	}

	public byte[] getData() {
		// Runs the same walk as the file writers but returns the bytes; the result is null when
		// the tax year or payer id is missing.
		this.getModel().prepare();
		walkTree(getModel().getElement());

		return buildBinary();
	}

	// liefert das template DOM, wird beim ersten Zugriff geladen
	private Document getDocument() {

		// A failed load logs and returns null while leaving template null, so the next call tries
		// to parse again.
		if (template == null) {
			try {
				URL uri = getClass().getResource(
						"/config/ScanTaxInterface"
								+ ((FormsDocument) this.getModel()).getDocType()
								+ ".xml");
				XmlDocumentIO xmlParser = new XmlDocumentIO(null);
				template = xmlParser.parse(uri.toString(), false);
			} catch (Exception e) {
				Log
						.error("Das Template für das ScanTaxInterface wurde nicht gefunden, oder es fehlt die Doctype-Extension.");
				return null;
			}
			// lösche alte Gerüste, wir beginnen immer neu!
			Element infoPart = (Element) getRootElement()
					.getElementsByTagName("Taxpayer").item(0);
			// template is already assigned at this point, so getRootElement returns it without
			// parsing again. The cleanup removes a Taxpayer element and all FormInfo containers
			// left in the template.
			if (infoPart != null)
				getRootElement().removeChild(infoPart);
			// The list is live and shrinks with each removal, so it is walked from the end to keep
			// the indices valid.
			NodeList groups = getRootElement().getElementsByTagName("FormInfo");
			for (int n = groups.getLength() - 1; n >= 0; n--)
				getRootElement().removeChild(groups.item(n));
		}
		return template;
	}

	// liefert das Root Element des template DOM
	private Element getRootElement() {
		return getDocument().getDocumentElement();
	}

	private ScanTaxBarcodeProcessor getNodeAccessor() {
		return this.nodeAccessor;
	}

	/**
	 * Haengt bei Bedarf einen neuen Container an das Root Element an.
	 * 
	 * @param formId
	 *            IdentificationTag - Formularname
	 * @param formGroup
	 *            IndexTag - Formulargruppe
	 * @param formSequence
	 *            SequenceTag - laufende Formularnummer
	 **/

	private Element getOrCreateGroup(String formId, int formGroup,
			String formSequence) {
		// For example form "A", group 2 and sequence "1" share the key "A-2-1"; a new container is
		// appended to the root on first use, so containers appear in first-use order.
		Element group = (Element) elementCache.get(formId + "-" + formGroup
				+ "-" + formSequence);

		if (group == null) {
			group = createFormInfo(formId, formGroup, formSequence);
			elementCache.put(formId + "-" + formGroup + "-" + formSequence,
					group);
			Element host = getRootElement();
			host.appendChild(group);
		}
		return group;
	}

	public ExportSettingsImpl getTaxContext() {
		return options;
	}

	private XmlDocumentModel getModel() {
		return documentModel;
	}

	private void stampIssueDate() {
		Element head = (Element) getRootElement().getElementsByTagName(
				"Interface").item(0);

		Calendar c = new GregorianCalendar();

		// Calendar.MONTH counts from 0, so "< 9" pads the months that print as 1 to 9; MONTH 2 and
		// day 5 give "-03-05".
		String issueDate = String.valueOf(c.get(Calendar.YEAR)) + "-"
				+ ((c.get(Calendar.MONTH) < 9) ? "0" : "")
				+ (1 + c.get(Calendar.MONTH)) + "-"
				+ ((c.get(Calendar.DAY_OF_MONTH) < 10) ? "0" : "")
				+ c.get(Calendar.DAY_OF_MONTH);

		head.setAttribute("dateOfIssue", issueDate);
	}

	private void walkTree(Element node) {
		// walkChildren recurses into child elements, emit outputs list entries, and emitLeaf
		// outputs the node itself. Any tag not matched below keeps emitLeaf true and is treated as
		// a single leaf.
		boolean walkChildren = false;
		boolean emit = false;
		boolean emitLeaf = true;

		boolean hasNode = false;
		String tag = node.getTagName();
		// The model node is held as the DOM element's user object; elements without one emit
		// nothing, but may still be walked.
		IFAbstractNode xynode = (IFAbstractNode) ((ElementEx) node)
				.getUserObject();

		if (xynode != null)
			hasNode = true;

		// Map the global container nodes
		if (tag.equals("forms") || tag.equals("steuer") || tag.equals("notes")) {
			emitLeaf = false;
			walkChildren = true;
			// Top-level containers restart group numbering at the counter offset.
			sequenceBase = getTaxContext().getCounterOffset();
		}

		// Map the form nodes
		else if (tag.equals("form")) {

			// init sequence base --> application instance context
			inInstancePart = false;
			// Each form restarts numbering and re-arms the skip of its first instance-part.
			sequenceBase = getTaxContext().getCounterOffset();
			emitLeaf = false;
			walkChildren = true;
		}

		// Map the tax-part nodes
		else if (tag.equals("instance-part")) {

			emitLeaf = false;
			walkChildren = true;
			// The first instance-part of a form is not walked and sets sequenceBase to one below
			// the element's index start; each later part adds one. With start 3, the second part
			// uses 3 and the third uses 4.
			if (inInstancePart) {
				// the parts --> database instance context
				sequenceBase++;
			} else {
				inInstancePart = true;
				// der erste Teil wird nicht durchlaufen
				walkChildren = false;
				// init sequence base to last (highest) used one of the actual
				// form in this application instance.
				sequenceBase = getNodeAccessor().getElementIndexStart(node) -1;
			}
		}

		// Notes-Blocks
		else if (tag.equals("note-instances")) {
			emitLeaf = false;
			walkChildren = true;
			String masterForm = xynode.getAttribute("master-form");
			// Consecutive blocks with the same master form keep counting on; a new master form
			// restarts one below that form's index start, so the first note-instance uses the
			// start itself.
			if (!lastMasterForm.equals(masterForm)) {
				sequenceBase = getNodeAccessor()
						.getElementIndexStart(
								((DomNode) getModel().findElement(
										masterForm)).getElement()) - 1;
				lastMasterForm = masterForm;
			}
		}

		else if (tag.equals("note-instance")) {
			emitLeaf = false;
			walkChildren = true;
			// Each note-instance gets the next group number.
			sequenceBase++;
		}

		// liste einzelner Notes als Spaltenliste organisiert
		else if (tag.equals("note")) {
			// Im Element notes sind die note daten collektiv
			// gespeichert!
			if (!"note-instance".equals(xynode.getParent().getElement().getTagName())) {
				// oberste Ebene im Notes-Block - die einzelnen Noten direkt
				// unter 'notes'
				sequenceBase = getTaxContext().getCounterOffset();
				// sicherheitshalber
				lastMasterForm = "";
			}
		}

		// liste von Notes die jeweils näherungsweise die Vollständigkeit einer
		// Note widerspiegelt
		else if (tag.equals("note-list")) {
			// Im Element notes sind die note daten collektiv
			// gespeichert!
			if (!"note-instance".equals(xynode.getParent().getElement().getTagName())) {
				// oberste Ebene im Notes-Block - die einzelnen Noten direkt
				// unter 'notes'
				sequenceBase = getTaxContext().getCounterOffset();
				// sicherheitshalber
				lastMasterForm = "";
			}
			// A note-list is emitted through addListEntries as a list, and its children are not
			// walked.
			emit = true;
			emitLeaf = false;
		}

		// data container nodes
		else if (tag.equals("formset") || tag.equals("personalien")) {
			emitLeaf = false;
			walkChildren = true;
		}

		// table struct
		else if (tag.equals("table") || tag.equals("view")) {
			// Columns are added here whether or not the table node itself passes isEmittable.
			addTableColumns(xynode);
		}

		// listen
		else if (tag.equals("list") || tag.equals("instance-list")
				|| tag.equals("instance-reference-list")) {
			emit = true;
			emitLeaf = false;
		}

		// List and leaf output both require an attached model node that the processor marks as
		// emittable.
		if (hasNode && getNodeAccessor().isEmittable(xynode)) {
			if (emit) {
				addListEntries(xynode);
			}

			// Map simple nodes / leaves
			if (emitLeaf) {
				addNode(xynode);
			}
		}

		// continue tree-walk
		if (walkChildren) {
			// Children are walked depth-first in document order, so counters changed by one
			// sibling carry over to the next.
			Enumeration e = new ElementEnumeration(node.getChildNodes());
			while (e.hasMoreElements()) {
				walkTree((Element) e.nextElement());
			}
		}
	}

	public void setFilterId(String taxType) {
		// A null tax type is rejected and the Interface element is left unchanged.
		if (taxType == null) {
			Log
					.error("ExternalTaxInterface: setTaxType(): invalid parameter.");
			return;
		}

		Element head = (Element) getRootElement().getElementsByTagName(
				"Interface").item(0);
		head.setAttribute("taxType", taxType);
	}

	public void setFormName(String taxYear) {
		// Only 4-character years are accepted; they are stored on the Interface element and kept
		// for the binary header.
		if (taxYear == null || taxYear.length() != 4) {
			Log
					.error("ExternalTaxInterface: setTaxYear(): invalid parameter.");
			return;
		}

		Element head = (Element) getRootElement().getElementsByTagName(
				"Interface").item(0);
		head.setAttribute("taxYear", taxYear);
		m_taxYear = taxYear;
	}

	private boolean isValidTaxId(String taxId) {
		/*
		 * Struktur "DDD.DD.DDD" mit optionaler vierter Gruppe aus 1 bis 3
		 * Ziffern; nur Ziffern und Punkte erlaubt.
		 */

		if (taxId == null)
			return false;

		int len = taxId.length();

		// The lengths follow from the groups 3+2+3 digits with 2 dots, which is 10 characters; an
		// optional fourth group of 1 to 3 digits plus a dot gives 12 to 14, so 11 cannot occur.
		if ((len < 10) || (len > 14) || (len == 11))
			return false;

		for (int i = 0; i < len; i++) {
			// Only the digits (48 to 57) and the dot (46) are allowed.
			if (((taxId.charAt(i) > 57) || (taxId.charAt(i) < 48))
					&& (taxId.charAt(i) != 46))
				return false;
		}

		StringTokenizer tokenizer = new StringTokenizer(taxId, ".");
		int tokens = tokenizer.countTokens();

		if ((tokens < 3) || (tokens > 4)) {
			return false;
		}

		String rsv[] = new String[tokens];
		int i = 0;

		while (tokenizer.hasMoreTokens()) {
			rsv[i++] = tokenizer.nextToken();
		}

		if (rsv[0].length() != 3) {
			return false;
		}

		if (rsv[1].length() != 2) {
			return false;
		}

		if (rsv[2].length() != 3) {
			return false;
		}

		if (tokens == 4) {
			if (rsv[3].length() < 1 || rsv[3].length() > 3) {
				return false;
			}
		}

		return true;
	}

	private void writeXmlFile(String tax_type) {
		try {
			Writer xmlFile = new OutputStreamWriter(new FileOutputStream(
					tax_type), "UTF-8");
			// When normalizeOnSave is set, adjacent text nodes are merged before writing.
			if (this.getTaxContext().isNormalizeOnSave())
				this.getDocument().normalize();
			XmlDocumentIO.write2(this.getDocument(), xmlFile, "UTF-8");
			xmlFile.flush();
			xmlFile.close();
		} catch (Exception e) {
			Log.error(e.toString());
		}
	}

	private byte[] buildBinary() {
		// Header layout: the text "08", a char holding the payer id length, the id, a char holding
		// 4, then the year; the deflated XML follows.
		if ((m_taxYear == null) || (m_taxYear.length() != 4)) {
			Log
					.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
			return null;
		}

		byte m_len2 = 4; // len of m_taxYear
		byte m_len1 = 0;

		if (m_taxPayerID == null) {
			Log.error("ExternalTaxInterface: m_taxPayerID is null.");
			return null;
		}

		// The id is cut to 127 characters so its length fits a signed byte and encodes as a single
		// UTF-8 byte; the cut also replaces m_taxPayerID.
		if (m_taxPayerID.length() > 127) {
			Log
					.warn("ExternalTaxInterface: m_taxPayerID is > 127. Set to 127.");
			m_taxPayerID = m_taxPayerID.substring(0, 127);
		}

		m_len1 = (byte) m_taxPayerID.length();

		// Kopfdaten unkomprimiert, danach die XML-Daten komprimiert
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			OutputStreamWriter outS = new OutputStreamWriter(baos, "UTF-8");

			// extended document-class-prefix
			outS.write("08");
			// append Tax-details...
			outS.write(m_len1);
			outS.write(m_taxPayerID);
			outS.write(m_len2);
			outS.write(m_taxYear);
			// The header is flushed so its bytes reach the stream before the deflater starts
			// writing compressed data into it.
			outS.flush();

			DeflaterOutputStream doStream = new DeflaterOutputStream(baos);
			OutputStreamWriter outS2 = new OutputStreamWriter(doStream, "UTF-8");

			// append xml-data
			if (this.getTaxContext().isNormalizeOnSave())
				this.getDocument().normalize();
			XmlDocumentIO.write2(this.getDocument(), outS2, "UTF-8");
			outS2.flush();
			// Closing the writer finishes the deflater and writes its remaining compressed data
			// into the array.
			outS2.close();
		} catch (Exception e) {
			// On failure the exception is printed and the bytes written so far are still returned.
			System.out.println(e.toString());
		}
		return baos.toByteArray();
	}

	/**
	 * Writes the same header-plus-deflated layout as buildBinary, but to the named file.
	 */
	private void writeBinaryFile(String filename) {
		try {
			if ((m_taxYear == null) || (m_taxYear.length() != 4)) {
				Log
						.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
				return;
			}

			byte m_len2 = 4;
			byte m_len1 = 0;

			if (m_taxPayerID == null) {
				Log.error("ExternalTaxInterface: m_taxPayerID is null.");
				return;
			}

			if (m_taxPayerID.length() > 127) {
				Log
						.warn("ExternalTaxInterface: m_taxPayerID length is > 127. Set reduced to 127.");
				m_taxPayerID = m_taxPayerID.substring(0, 127);
			}

			m_len1 = (byte) m_taxPayerID.length();

			FileOutputStream fos1 = new FileOutputStream(filename);
			OutputStreamWriter outS1 = new OutputStreamWriter(fos1, "UTF-8");

			// extended document-class-prefix
			outS1.write("08");

			// append Tax-details...
			outS1.write(m_len1);
			outS1.write(m_taxPayerID);
			outS1.write(m_len2);
			outS1.write(m_taxYear);

			// Flushing here keeps the uncompressed header ahead of the compressed data that the
			// deflater writes to the same file stream.
			outS1.flush();

			DeflaterOutputStream outS = new DeflaterOutputStream(fos1);
			OutputStreamWriter outS2 = new OutputStreamWriter(outS, "UTF-8");
			// append xml-data
			if (this.getTaxContext().isNormalizeOnSave())
				this.getDocument().normalize();
			XmlDocumentIO.write2(this.getDocument(), outS2, "UTF-8");
			outS2.flush();
			// Closing the outer writer closes the deflater and the file stream beneath it.
			outS2.close();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * Maps the barcode type to the element tag; numbers, type 3 and currency share FVN. An unknown
	 * type yields "ErrorTag".
	 */
	private String fieldTypeCode(IFAbstractNode node) { 

		switch (getNodeAccessor().getBarcodeType(node)) {

		case 0: // String
			return "FVS";

		case 2: // number
			return "FVN";

		case 3:
			return "FVN";

		case 4: // float
			return "FVR";

		case 6: // year
			return "FVY";

		case 5: // date

			// Mit gesetztem 'barcode-dateformat' wird das Datum als String
			// gesendet.
			if (node.hasAttribute("barcode-dateformat")) {
				return "FVS";
			} else {
				return "FVD";
			}

		case 1: // boolean
			// Send type 5 produces J/N, so it is tagged as a string instead of FVB.
			if (this.getTaxContext().getBooleanSendType() == 5) {
				return "FVS";
			} else {
				return "FVB";
			}

		case 7: // Currency
			return "FVN";

		default:
			Log
					.error("ScanTax Error: This type of Node is not supported (yet)");
			return "ErrorTag";
		}
	}

}
