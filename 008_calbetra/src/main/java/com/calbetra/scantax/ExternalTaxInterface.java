package com.calbetra.scantax;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.model.BaseApplication;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.crimson.tree.ElementEx;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *  Builds the ScanTax XML document for a form set and writes it either as
 *  plain XML or as a compressed stream.
 */
public class ExternalTaxInterface implements BarcodeConstants, ETaxesExporter {
    private Document document = null;
    private Hashtable elementCache = new Hashtable();
    private ExportSettingsImpl options = new ExportSettingsImpl();
    private XmlDocumentModel formSet;
    private BarcodeTaxInterface nodeHelper = null;
    private boolean inInstancePart = false;
    private int formIndex;
    private String taxPayerId = null;
    private String taxYear = null;
/**
 *  Constructor for the ExternalTaxInterface object
 *
 *@param  aFormSet  the form set to export
 */
public ExternalTaxInterface(XmlDocumentModel aFormSet) {
	this(aFormSet, null);
}
/**
 *  Constructor for the ExternalTaxInterface object
 *
 *@param  aFormSet  the form set to export
 *@param  filterDef the filter passed to the export settings
 */
public ExternalTaxInterface(XmlDocumentModel aFormSet, String filterDef) {
	formSet = aFormSet;
	if("IFBarcodeExpertLuzern".equals(BaseApplication.getConfigString("barcodeexpert.name"))) {
		nodeHelper = new LuzernBarcodeExpert(getSettings(), formSet);
	} else {
		nodeHelper = new BarcodeTaxInterface(getSettings(), formSet);
	}
	getSettings().setFilter(filterDef);
	formIndex = getSettings().getCounterOffset();
	// The DateOfIssue element is rewritten as soon as the object is built, so the template is
	// loaded at construction.
	setDateOfIssue();
}
/**
 *  Collects the form values and writes the XML document to a file.
 *
 *@param  file  the target file name
 */
public void writeToFile(String file) {
	getFormSet().prepare();
	processElement(getFormSet().getElement());
	// write Document to File
	writeXmlFile(file);
}
/**
 *  Collects the form values and writes the compressed document to a file.
 *
 *@param  file  the target file name
 */
public void writeCompressedToFile(String file) {
	getFormSet().prepare();
	processElement(getFormSet().getElement());

	writeEncodedFile(file);
}
/**
 *  Adds a field value for every entry of a list node.
 *
 *@param  node  the list node
 */
private void addListItems(IFAbstractNode node) {
	int nodeIndex = getNodeHelper().getIndex(formIndex, node);
	if(nodeIndex >= 0) {
		int ln = getNodeHelper().getInstanceIndexStart(node);
		// Falls in config "barcode-listcounter-start" gesetzt wurde, und diese Node wird
		// vom FormsReader gelesen.
		if(node.hasAttribute("barcode-listcounter-start")) {
			// A non-numeric attribute value is logged and the counter keeps the start index
			// reported by the helper.
			try {
				ln = NumberMath.toIntOrZero((Object)Integer.valueOf(node.getAttribute("barcode-listcounter-start")));
			}catch(NumberFormatException nfe) {
				Log.info("Attribut barcode-listcounter-start muss eine Zahl als Wert uebergeben");
			}
		}
		Enumeration enm = ((IFList)node).getEntries();
		String val;
		while(enm.hasMoreElements()) {
			val = getNodeHelper().getBarcodeValue((IFAbstractNode)enm.nextElement());
			addFieldValue(val, ln, nodeIndex, node);
			ln++;
		}
	}
}
/**
 *  Adds a FieldValue element to the FormInfo element of the node.
 *
 *@param  value     the value to be written
 *@param  ln        the list counter
 *@param  nodeIndex the form group counter
 *@param  node      the node the value belongs to
 */
private void addFieldValue(String value, int ln, int nodeIndex, IFAbstractNode node) {
	if(value == null)
		return;

	if(getSettings().isCompressed()) {
		int nodeType = getNodeHelper().getBarcodeType(node);
		// number and currency values of 0 are skipped
		if((nodeType == 2 || nodeType == 7) && NumberMath.toIntOrZero((Object)value) == 0) {
			return;
		}
	}
	Element fieldvalElement = createElement5("FieldValue");
	// FieldID (Key-Node)
	if(getSettings().getListCounterIndicator() == 2) {
		// iListCounterIndicator_BeforeKey
		fieldvalElement.appendChild(createReferenceNode(String.valueOf(ln)));
	} else {
		// iListCounterIndicator_AfterKey, default
		fieldvalElement.appendChild(createReferenceNode(getNodeHelper().getFormKeySuffix(node)));
	}
	fieldvalElement.appendChild(createReferenceNode(getNodeHelper().getFieldReference(node)));
	// DataID
	if(getSettings().getListCounterIndicator() == 1) {
		// iListCounterIndicator_AfterKey
		fieldvalElement.appendChild(createReferenceNode(String.valueOf(ln)));
	} else {
		// iListCounterIndicator_BeforeKey, default
		fieldvalElement.appendChild(createReferenceNode(getNodeHelper().getFormKeySuffix(node)));
	}

	// TypeValue
	Element typevalElement = createElement5("TypeValue");
	Element childElement = null;
	switch (getNodeHelper().getBarcodeType(node)) {
		case 1:
			childElement = createBooleanNode(value);
			break;
		case 2:
			childElement = createNumberNode(value);
			break;
		case 3:
			childElement = createNumericValueNode(value);
			break;
		case 0:
			int maxCharacters = getSettings().getFieldCount();
			// pruefe ob Inputstring laenger als die moeglichen Zeichen von FieldCount ist.
			if (maxCharacters > 0 && value != null && value.length() > maxCharacters) {
				value = value.substring(0, getSettings().getFieldCount());
			}
			childElement = createStringNode(value);
			break;
		case 4:
			childElement = createReferenceNode(value);
			break;
		case 5:
			childElement = createDateNode(value);
			break;
		case 6:
			childElement = createYearNode(value);
			break;
		case 7:
			childElement = createNumberNode(value);
			break;
		default:
			Log.error("ScanTax Error: This type of Node is not supported (yet)");
	}
	if(childElement != null) {
		typevalElement.appendChild(childElement);
	}
	fieldvalElement.appendChild(typevalElement);
	getFormInfo(getNodeHelper().getFormId(node), nodeIndex, getNodeHelper().getFormKeySuffix(node)).appendChild(fieldvalElement);
}
/**
 *  Adds the value of a single field.
 *
 *@param  node  the field node
 */
private void addField(IFAbstractNode node) {
	int nodeIndex = getNodeHelper().getIndex(formIndex, node);
	if(nodeIndex >= 0) {
		if (getNodeHelper().isBarcodeMandatory(node)) {
			// send string-value with tokens splitted into lines
			addWrappedText(nodeIndex, node);
		} else {
			String val = getNodeHelper().getBarcodeValue(node);
			addFieldValue(val, getSettings().getStartIndex(), nodeIndex, node);
		}
	}
}
/**
 *  Splits the text of a node into lines of at most the field count
 *  and adds every line as a field value.
 *
 *@param  nodeIndex the form group counter
 *@param  node      the text node
 */
private void addWrappedText(int nodeIndex, IFAbstractNode node) {
	String text = getNodeHelper().getBarcodeValue(node);
	if(text == null)
		return;

	int maxCharacters = getSettings().getFieldCount();
	int lineCount = getSettings().getStartIndex();

	// Each line of the text is split on spaces and packed into output lines holding at most the
	// field count of characters. A word longer than the count first flushes the pending line and
	// is then written whole on a line of its own. Every emitted line takes the next list counter,
	// starting at the configured line start index.
	StringTokenizer lineTokizer = new StringTokenizer(text, "\n");
	while(lineTokizer.hasMoreTokens()) {
		String line = lineTokizer.nextToken();

		if(line.length() > maxCharacters) {
			StringTokenizer tk = new StringTokenizer(line, " ");
			int usedCount = 0;
			String l = "";
			while(tk.hasMoreTokens()) {
				String tk1 = tk.nextToken();
				int t1len = tk1.length();

				if(t1len > maxCharacters) {
					if(usedCount != 0) { // last incompleted token
						addFieldValue(trimTrailingSpace(l), lineCount, nodeIndex, node);
						lineCount++;
					}
					// insert word. fieldCount ist kleiner als die Woerter
					addFieldValue(tk1, lineCount, nodeIndex, node);
					lineCount++;
					usedCount = 0;
					l = "";
				} else {
					// One is added to each word's length for the space that follows it, so with a
					// count of 10 the words "ab cd" use 6 characters.
					usedCount += (t1len + 1);
					if(usedCount > maxCharacters && l.length() > 0) {
						addFieldValue(trimTrailingSpace(l), lineCount, nodeIndex, node);
						lineCount++;
						l = tk1 + " ";
						usedCount = t1len + 1;
						continue;
					}
					l += (tk1 + " ");
				}
			}
			// Any words still pending after the last token are written as the final line.
			if(usedCount > 0) {
				addFieldValue(trimTrailingSpace(l), lineCount, nodeIndex, node);
				lineCount++;
			}
		} else {
			addFieldValue(trimTrailingSpace(line), lineCount, nodeIndex, node);
			lineCount++;
		}
	}
}
/**
 *  Removes one trailing space.
 *
 *@param  str String
 *@return     String
 */
private String trimTrailingSpace(String str) {
	if(str == null || str.length() == 0) {
		return str;
	}
	if(str.endsWith(" ")) {
		return str.substring(0, str.length() - 1);
	}
	return str;
}
/**
 *  Appends a string into digits to an element.
 *
 *@param  pElement The XML Element the digits are appended to
 *@param  str      The String to be appended as digits
 */
private void appendDigits(Element pElement, String str) {
	if(str.length() > 0) {
		int i = 0;
		while(i < str.length()) {
			Element digitNode = createElement5("Digit");
			// Each character becomes its own Digit element; the post-increment makes
			// substring(i++, i) return exactly one character.
			digitNode.setAttribute("digit", str.substring(i++, i));
			pElement.appendChild(digitNode);
		}
	} else {
		Log.error("ScanTax Error: Number of Digits must not be 0 or below!");
	}
}
/**
 *  Appends the Bolean node into the element
 *
 *@param  strVal  String to be appended
 *@return         Element
 */
private Element createBooleanNode(String strVal) {
	// Boolean send type 5 writes J or N as a String element; all other types write a Boolean
	// element with an attribute. For an unknown type, or for a value other than "true" and
	// "false", the value is passed through unchanged.
	if(getSettings().getBooleanSendType() == 5) {
		String yesNo = "N";
		if("true".equals(strVal)) {
			yesNo = "J";
		}
		return createStringNode(yesNo);
	} else {
		if("true".equals(strVal)) {
			switch (getSettings().getBooleanSendType()) {
				case 0:
					strVal = "J";//Ja : Nein
					break;
				case 1:
					strVal = "1"; //1 : 0
					break;
				case 2:
					strVal = "T"; //T : F
					break;
				case 4:
					strVal = "Y"; //Y : N
					break;
			}
		} else if("false".equals(strVal)) {
			switch (getSettings().getBooleanSendType()) {
				case 0: case 4:
					strVal = "N"; // J : N
					break;
				case 1:
					strVal = "0"; //1 : 0
					break;
				case 2:
					strVal = "F"; //T : F
					break;
			}
		}
		Element intermediateNode = createElement5("Boolean");
		intermediateNode.setAttribute("BooleanValue", strVal);
		return intermediateNode;
	}
}
/**
 *  Appends the Date node into the element
 *
 *@param  strVal  Date as String in format DD.MM.YYYY
 *@return         Element
 */
private Element createDateNode(String strVal) {
	// Strings shorter than 7 characters yield null, and the caller skips appending an element in
	// that case.
	if(strVal == null || strVal.length() < 7) {
		Log.error("ScanTax Error: Attempt to create a Date Node with no value.");
		return null;
	}
	Element intermediateNode = createElement5("Date");
	// The input is read as day.month.year, and the digits are emitted as month, day, year with the
	// day and month padded to two digits: "5.3.2004" becomes 03052004.
	String mm = strVal.substring(strVal.lastIndexOf(".") + 1, strVal.length());
	String dd = strVal.substring(strVal.indexOf(".") + 1, strVal.lastIndexOf("."));

	if(dd.length() < 2) {
		dd = "0" + dd;
	}
	String yyyy = strVal.substring(0, strVal.indexOf("."));
	if(yyyy.length() < 2) {
		yyyy = "0" + yyyy;
	}
	appendDigits(intermediateNode, mm + dd + yyyy);
	return intermediateNode;
}
/**
 *  Appends the Number node into the element
 *
 *@param  strVal  String in format n.n
 *@return         Element
 */
private Element createNumberNode(String strVal) {
	if(strVal == null) {
		Log.error("ScanTax Error: Attempt to create a Number Node with no value.");
		return null;
	}
	Element intermediateNode = createElement5("Number");
	if(strVal.startsWith("-")) {
		Element signNode = createElement5("Sign");
		Element minusnode = createElement5("Minus");
		minusnode.setAttribute("MinusValue", "-");
		signNode.appendChild(minusnode);
		intermediateNode.appendChild(signNode);
		// delete - from Nunmber-String
		strVal = strVal.substring(1, strVal.length());
	}

	String numStr = null;
	String afterPart = null;
	int pos = strVal.indexOf(".");
	if(pos <= -1) {
		numStr = strVal;
	} else {
		numStr = strVal.substring(0, pos);
		afterPart = strVal.substring(pos + 1, strVal.length());
	}
	appendDigits(intermediateNode, numStr);

	if(afterPart != null) {
		// end number
		Element endNumNode = createElement5("EndNumber");
		Element dotNode = createElement5("Dot");
		dotNode.setAttribute("DotValue", ".");
		endNumNode.appendChild(dotNode);
		appendDigits(endNumNode, afterPart);
		intermediateNode.appendChild(endNumNode);
	}
	return intermediateNode;
}
/**
 *  Appends a Numberic Value Node into the element
 *
 *@param  strVal  String in format n.n
 *@return         Element
 */
private Element createNumericValueNode(String strVal) {
	if(strVal == null) {
		Log.error("ScanTax Error: Attempt to create a NumericValue Node with no value.");
		return null;
	}
	Element intermediateNode = createElement5("NumericValue");
	if(strVal.startsWith("-")) {
		Element signNode = createElement5("Sign");
		Element minusnode = createElement5("Minus");
		minusnode.setAttribute("MinusValue", "-");
		signNode.appendChild(minusnode);
		intermediateNode.appendChild(signNode);
		// delete - from Nunmber-String
		strVal = strVal.substring(1, strVal.length());
	}

	// first digit
	String firstdigit = strVal.substring(0, 1);
	appendDigits(intermediateNode, firstdigit);
	// middle + end part (dot-position only)
	strVal = strVal.substring(1, strVal.length());
	String middleNums = null;
	String afterPart = null;
	int pos = strVal.indexOf(".");
	if(pos <= -1) {
		middleNums = strVal;
	} else {
		middleNums = strVal.substring(0, pos);
		afterPart = strVal.substring(pos + 1, strVal.length());
	}

	//middle part of number
	if(middleNums.length() != 0) {
		int i = 0;
		while(i < middleNums.length()) {
			Element midNode = createElement5("MiddlePart");
			appendDigits(midNode, middleNums.substring(i++, i));
			intermediateNode.appendChild(midNode);
		}
	}
	// end part of number ( = fraction )
	if(afterPart != null) {
		Element endPart = createElement5("EndPart");
		Element dotOrComma = createElement5("DotOrComma");
		Element dotNode = createElement5("Dot");
		dotNode.setAttribute("DotValue", ".");
		dotOrComma.appendChild(dotNode);
		endPart.appendChild(dotOrComma);

		Element endDigits = createElement5("EndDigits");
		appendDigits(endDigits, afterPart);
		endPart.appendChild(endDigits);

		intermediateNode.appendChild(endPart);
	}
	return intermediateNode;
}
/**
 *  Appends a String value into the node subtree.
 *
 *@param  strVal  The value of the String node
 *@return         Element
 */
private Element createStringNode(String strVal) {
	if(strVal == null) {
		Log.error("ScanTax Error: Attempt to create a String Node with no value.");
		return null;
	}
	Element intermediateNode = createElement5("String");
	// A value starting with two quotes is prefixed with a dot, so the quote handling below does
	// not see the doubled quote as an already closed quoted value.
	if(strVal.startsWith("\"\"") || strVal.startsWith("''")) {
		strVal = "." + strVal;
	}

	// close an unterminated leading quote
	if(strVal.startsWith("\"") && strVal.endsWith("\"") == false) {
		strVal = strVal + "\"";
	}
	if(strVal.startsWith("'") && strVal.endsWith("'") == false) {
		strVal = strVal + "'";
	}
	intermediateNode.appendChild(getDocument().createTextNode(strVal));
	return intermediateNode;
}
/**
 *  Appends a Year value into the node subtree.
 *
 *@param  strVal  The value of the Year node
 *@return         Element
 */
private Element createYearNode(String strVal) {
	Element intermediateNode = createElement5("Year");
	if(strVal != null && strVal.length() <= 4 && strVal.length() >= 0) {
		appendDigits(intermediateNode, strVal);
		return intermediateNode;
	}
	Log.error("ScanTax Error: Attempt to create a Year Node with no value.");
	return null;
}
/**
 *  Creates a new FormInfo element
 *
 *@param  formId the form id
 *@param  fgcn   the form group counter
 *@param  fskey  the form sequence key
 *@return        Element
 */
private Element createFormInfo(String formId, int fgcn, String fskey) {
	Element intermediateNode = createElement5("FormInfo");

	Element formidNode = createElement5("FormIdentification");
	formidNode.appendChild(createReferenceNode(formId));
	intermediateNode.appendChild(formidNode);

	Element formgroupNode = createElement5("FormGroup");
	// The form counter indicator chooses whether the numeric counter goes into FormGroup (0) or
	// FormSequence (1); the other element receives the form sequence key.
	if(getSettings().getFormCounterIndicator() == 0) {
		formgroupNode.appendChild(createReferenceNode(String.valueOf(fgcn)));
	} else {
		formgroupNode.appendChild(createReferenceNode(fskey));
	}
	intermediateNode.appendChild(formgroupNode);

	Element formsequenceNode = createElement5("FormSequence");
	if(getSettings().getFormCounterIndicator() == 1) {
		formsequenceNode.appendChild(createReferenceNode(String.valueOf(fgcn)));
	} else {
		formsequenceNode.appendChild(createReferenceNode(fskey));
	}
	intermediateNode.appendChild(formsequenceNode);

	Element formdescrNode = createElement5("FormDescription");
	ResourceBundle formLabels = null;
 	try {
 		// A title bundle specific to the doc type is tried first, with the generic bundle used as
 		// fallback; a form id missing from the bundle gets a placeholder description.
 		formLabels = ResourceBundle.getBundle("config/scantax_formtitles" + ((FormsDocument)formSet).getDocType());
 	} catch(MissingResourceException mre) {
 		formLabels = ResourceBundle.getBundle("config/scantax_formtitles");
 	}
	try {
		formdescrNode.appendChild(createStringNode(formLabels.getString(formId)));
	} catch(MissingResourceException mre) {
		formdescrNode.appendChild(createStringNode("Unknown Form " + formId));
		Log.error("ScanTax: no description found for form-id: " + formId);
	}
	intermediateNode.appendChild(formdescrNode);

	return intermediateNode;
}
/**
 *  Creates a new XML-element
 *
 *@param  nodeName String
 *@return          Element
 */
private Element createElement5(String nodeName) {
	return getDocument().createElement(nodeName);
}
/**
 *  creates a new reference Element
 *
 *@param  refKey String
 *@return        Element
 */
private Element createReferenceNode(String refKey) {
	Element intermediateNode = createElement5("Reference");
	appendDigits(intermediateNode, refKey);
	return intermediateNode;
}
/**
 *  Adds the Taxpayer element to the document.
 *
 *@param  taxId          String
 *@param  socialSecNr    String
 *@param  name           String
 *@param  firstName      String
 *@param  birthDate      String
 *@param  street         String
 *@param  postCode       String
 *@param  city           String
 */
public void addTaxPayer(String taxId, String socialSecNr, String name, String firstName, String birthDate, String street, String postCode, String city) {
	Element rootNode = getRootElement();
	Element taxpayerNode = createElement5("Taxpayer");
	rootNode.appendChild(taxpayerNode);

	if(taxId == null || taxId.length() < 1) {
		Log.info("ScanTax Error: createTaxPayer: Tax ID is not set.");
		taxId = "MissingTaxId";
	}
	Element taxIdNode = createElement5("TaxIdentification");
	taxIdNode.appendChild(createStringNode(taxId));
	taxpayerNode.appendChild(taxIdNode);
	taxPayerId = taxId;

	// optional: Social-Security-Number
	if(isSsnFormat(socialSecNr)) {
		Element ssNode = createElement5("SocialSecurityNumber");
		appendDigits(ssNode, socialSecNr.substring(0, 3));

		Element dot = createElement5("Dot");
		dot.setAttribute("DotValue", ".");
		ssNode.appendChild(dot);

		appendDigits(ssNode, socialSecNr.substring(4, 6));
		ssNode.appendChild(dot.cloneNode(true));

		appendDigits(ssNode, socialSecNr.substring(7, 10));

		if(socialSecNr.length() > 10) {
			// optional: Optional zweiter Teil-String ist an Stelle (10, 11, 12, 13 oder 14) vorhanden
			Element mNode = createElement5("SSNbrMiddleDigits");
			mNode.appendChild(dot.cloneNode(true));
			appendDigits(mNode, socialSecNr.substring(11, 12));
			ssNode.appendChild(mNode);
			if(socialSecNr.length() > 12) {
				Element ssnEnd = createElement5("SSNbrEndDigits");
				appendDigits(ssnEnd, socialSecNr.substring(12, socialSecNr.length()));
				mNode.appendChild(ssnEnd);
			}
		}
		taxpayerNode.appendChild(ssNode);
	}

	if(name == null || name.trim().length() == 0) {
		Log.info("ScanTax Error: createTaxPayer: Name is not set.");
		name = "MissingName";
	}
	Element nameNode = createElement5("Name");
	nameNode.appendChild(createStringNode(name));
	taxpayerNode.appendChild(nameNode);

	if(firstName != null) {
		Element firstNameNode = createElement5("Firstname");
		firstNameNode.appendChild(createStringNode(firstName));
		taxpayerNode.appendChild(firstNameNode);
	}
	Element dateNode = birthDate != null ? createDateNode(birthDate) : null;
	if(dateNode != null) {
		Element birthDateNode = createElement5("DateOfBirth");
		birthDateNode.appendChild(dateNode);
		taxpayerNode.appendChild(birthDateNode);
	}
	if(street != null) {
		Element streetNode = createElement5("Address");
		streetNode.appendChild(createStringNode(street));
		taxpayerNode.appendChild(streetNode);
	}
	if(postCode != null) {
		Element cityNode = createElement5("ZipCode");
		cityNode.appendChild(createStringNode(postCode));
		taxpayerNode.appendChild(cityNode);
	}
	if(city == null) {
		Log.info("ScanTax Error: createTaxPayer: City is not set.");
		city = "MissingCityName";
	}
	Element urbanNode = createElement5("City");
	urbanNode.appendChild(createStringNode(city));
	taxpayerNode.appendChild(urbanNode);
}
/**
 *  Collects the form values and returns the document as bytes.
 *
 *@param  useCompress boolean
 *@return             byte[]
 */
public byte[] toBytes(boolean useCompress) {
	getFormSet().prepare();
	processElement(getFormSet().getElement());

	byte[] resultAsBytes = null;
	resultAsBytes = useCompress ? toEncodedBytes() : toXmlBytes();
	return resultAsBytes;
}
/**
 *  Loads the document template on first use and removes its Taxpayer
 *  and FormInfo elements.
 *
 *@return    Document
 */
private Document getDocument() {
	if(document == null) {
		try {
			URL confUrl = getClass().getResource("/config/externalTaxInterface" + ((FormsDocument)getFormSet()).getDocType() + ".xml");
			// The template is parsed without validation and cached for the life of this object, so
			// every later element is created in this one document; if the resource for the
			// document's doc type is missing, the method returns null and every caller that
			// dereferences the result fails.
			document = new XmlDocumentIO(null).parse(confUrl.toString(), false);
		} catch(Exception e) {
			Log.error("Das Template für das ExternalTaxInterface wurde nicht gefunden, oder es fehlt die Doctype-Extension.");
			return null;
		}
		// Taxpayer and FormInfo elements shipped in the template are removed once, at load, so
		// only the elements built by addTaxPayer and getFormInfo appear in the output.
		Element taxerNode = (Element)getRootElement().getElementsByTagName("Taxpayer").item(0);
		if(taxerNode != null) {
			getRootElement().removeChild(taxerNode);
		}
		NodeList nl = getRootElement().getElementsByTagName("FormInfo");
		// Children are removed from the last to the first because the list returned by
		// getElementsByTagName is live and shrinks with each removal; walking forward would skip
		// every second element.
		for(int n = nl.getLength() - 1; n >= 0; n--)
			getRootElement().removeChild(nl.item(n));
	}
	return document;
}
/**
 *  Returns the root element of the document.
 *
 *@return    Element
 */
private Element getRootElement() {
	return getDocument().getDocumentElement();
}
/**
 *  Returns the helper that reads the barcode data of the nodes.
 *
 *@return    BarcodeTaxInterface
 */
private BarcodeTaxInterface getNodeHelper() {
	return nodeHelper;
}
/**
 *  Returns the cached FormInfo element for the given keys, creating it if needed.
 *
 *@param  fID   String
 *@param  fgcn  int
 *@param  fskey String
 *@return       Element
 */
private Element getFormInfo(String fID, int fgcn, String fskey) {
	// FormInfo elements are keyed by form id, group counter and sequence key, so all values of one
	// form instance are collected under a single element that is appended to the root the first
	// time the key is seen.
	Element fe = (Element)elementCache.get(fID + "-" + String.valueOf(fgcn) + "-" + fskey);
	if(fe == null) {
		fe = createFormInfo(fID, fgcn, fskey);
		elementCache.put(fID + "-" + String.valueOf(fgcn) + "-" + fskey, fe);
		getRootElement().appendChild(fe);
	}
	return fe;
}
/**
 *  Returns the export settings.
 *
 *@return    ExportSettingsImpl
 */
public ExportSettingsImpl getSettings() {
	return options;
}
/**
 *  Returns the exported form set.
 *
 *@return    XmlDocumentModel
 */
private XmlDocumentModel getFormSet() {
	return formSet;
}
/**
 *  Sets the DateOfIssue element to the current date.
 */
private void setDateOfIssue() {
	Element ds = (Element)getRootElement().getElementsByTagName("DateOfIssue").item(0);
	Element old = (Element)getRootElement().getElementsByTagName("Date").item(0);
	if(old != null) {
		ds.removeChild(old);
	}
	Calendar cal = new GregorianCalendar();
	ds.appendChild(createDateNode(cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR)));
}
/**
 *  Walks the form set tree and adds the values of its nodes.
 *
 *@param  e  Element
 */
private void processElement(Element e) {
	boolean processChildren = false;

	boolean processNodeString = true;
	boolean processNodeList = false;
	boolean processFormInfo = false;
	String nodeName = e.getTagName();
	IFAbstractNode node = (IFAbstractNode)((ElementEx)e).getUserObject();
	if(node != null) {
		processFormInfo = true;
	}

	if(nodeName.equals("forms") || nodeName.equals("steuer")) {
		processNodeString = false;
		processChildren = true;
		// Every forms, steuer or form element resets the form group counter to the configured
		// offset, so numbering restarts for each form.
		formIndex = getSettings().getCounterOffset();
	} else if(nodeName.equals("form")) {
		inInstancePart = false;
		formIndex = getSettings().getCounterOffset();
		processNodeString = false;
		processChildren = true;
	} else if(nodeName.equals("instance-part")) {
		processNodeString = false;
		processChildren = true;
		if(inInstancePart) {
			formIndex++;
		} else {
			inInstancePart = true;
			processChildren = false;
			// The first instance-part of a form only sets the counter to one below its start index
			// and does not descend; each later instance-part adds one before its children are
			// processed. With a start index of 1, the second instance-part is numbered 1, the
			// third 2.
			formIndex = getNodeHelper().getIndexStart(e) - 1;
		}

	} else if(nodeName.equals("formset") || nodeName.equals("personalien")) {
		processNodeString = false;
		processChildren = true;
	} else if(nodeName.equals("table") || nodeName.equals("view")) {
		addTableColumns(node);
	} else if(nodeName.equals("list") || nodeName.equals("instance-list")) {
		processNodeList = true;
		processNodeString = false;
	}
	// Values are collected only for elements that carry a node object and that the helper marks
	// for output; container elements are still descended into without any value being added for
	// them.
	if(processFormInfo && getNodeHelper().shouldEmitBarcode(node)) {
		if(processNodeList) {
			addListItems(node);
		}
		if(processNodeString) {
			addField(node);
		}
	}
	if(processChildren) {
		Enumeration childNodes = new NodeListEnumeration(e.getChildNodes());
		while(childNodes.hasMoreElements()) {
			processElement((Element)childNodes.nextElement());
		}
	}
}
/**
 *  Sets the tax type of the document.
 *
 *@param  type String
 */
public void onBeforeExport(String type) {
	if(type == null) {
		Log.error("ExternalTaxInterface: setTaxType(): invalid parameter.");
		return;
	}
	Element taxType = (Element)getRootElement().getElementsByTagName("TaxType").item(0);
	// The template must contain a TaxType element holding a String child, which is replaced by the
	// given type.
	taxType.removeChild(taxType.getElementsByTagName("String").item(0));
	taxType.appendChild(createStringNode(type));
}
/**
 *  Sets the tax year of the document.
 *
 *@param  year String
 */
public void onAfterExport(String year) {
	if(year == null || year.length() != 4) {
		Log.error("ExternalTaxInterface: setTaxYear(): invalid parameter.");
		return;
	}
	Element taxYear = (Element)getRootElement().getElementsByTagName("TaxYear").item(0);
	// The year replaces the template's Year element and is also stored for the header of the
	// compressed output.
	taxYear.removeChild(taxYear.getElementsByTagName("Year").item(0));
	taxYear.appendChild(createYearNode(year));
	this.taxYear = year;
}
/**
 *  Checks whether a string has the format of a social security number.
 *
 *@param  SSNformat String
 *@return           boolean
 */
private boolean isSsnFormat(String SSNformat) {
	if(SSNformat == null)
		return false;

	// min-max Laenge
	int len = SSNformat.length();
	// The length 11 is ruled out because a fourth part needs a dot and at least one digit after
	// the first 10 characters.
	if(len < 10 || len > 14 || len == 11) {
		return false;
	}
	// nur Zahlen und Punkte
	int ct = 0;
	while(ct < len) {
		if(SSNformat.charAt(ct) > '9' || SSNformat.charAt(ct) < '0') {
			if(SSNformat.charAt(ct) != '.') {
				return false;
			}
		}
		ct++;
	}
	// 3 oder 4 Teile
	StringTokenizer st = new StringTokenizer(SSNformat, ".");
	int toKCount = st.countTokens();
	if(toKCount >= 3 && toKCount <= 4) {
	} else {
		return false;
	}

	String[] toks = new String[toKCount];
	int tt = 0;
	while(st.hasMoreTokens()) {
		toks[tt++] = st.nextToken();
	}
	if(toks[0].length() == 3 && toks[1].length() == 2 &&
		toks[2].length() == 3) {
		if(toKCount == 4) {
			if(toks[3].length() < 1 || toks[3].length() > 3) {
				return false;
			}
		}
		return true;
	}
	return false;
}
/**
 *  Writes the document as an UTF-8 XML file.
 *
 *@param  fileName String
 */
private void writeXmlFile(String fileName) {
	try {
		OutputStreamWriter outw = new java.io.OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
		try {
		getDocument().normalize();
		XmlDocumentIO.write2(getDocument(), outw, "UTF-8");
		outw.flush();
		} finally {
			outw.close();
		}
	} catch(java.io.FileNotFoundException fnf) {
		// writing to desktop, only once
		if(fileName.startsWith("Desktop" + File.separator)) {
			Log.error(fnf.toString());
		} else {
			// When the target file cannot be opened, the write is retried once under the Desktop
			// directory; a failing path that already starts there is only logged.
			writeXmlFile(new StringBuilder("Desktop").append(File.separator).append(fileName).toString());
		}
	} catch(Exception e) {
		Log.error(e.toString());
	}
}
/**
 *  Returns the header followed by the compressed document.
 *
 *@return    byte[]
 */
private byte[] toEncodedBytes() {
	final String resvd = "08";

	// The compressed form needs both header fields; onAfterExport must have stored a four-digit
	// year and addTaxPayer a tax payer id, otherwise null is returned.
	if(taxYear == null || taxYear.length() != 4) {
		Log.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
		return null;
	}
	//Typ/Max-Länge: Character
	final byte iYearLength = (byte)taxYear.length();

	if(taxPayerId == null) {
		Log.error("ExternalTaxInterface: m_taxPayerID is null.");
		return null;
	}
	if(taxPayerId.length() > 127) {
		Log.info("ExternalTaxInterface: m_taxPayerID is > 127. Set to 127.");
		taxPayerId = taxPayerId.substring(0, 127);
	}

	//Typ/Max-Länge: Byte
	final byte iTIDLength = (byte)taxPayerId.length();
	ByteArrayOutputStream baos = null;

	try {
		baos = new ByteArrayOutputStream();
		OutputStreamWriter outw = new java.io.OutputStreamWriter(baos, "UTF-8");
		// Header layout: the two characters "08", one char holding the tax payer id length, the
		// id, one char holding the year length (always 4), and the year. The writer encodes each
		// length as a char, so it fills one byte only while it stays below 128, which the cut to
		// 127 ensures.
		outw.write(resvd);
		outw.write(iTIDLength);
		outw.write(taxPayerId);
		outw.write(iYearLength);
		outw.write(taxYear);
		// The header writer is flushed and left open, so the uncompressed header reaches the
		// stream before the deflated document is appended to the same stream.
		outw.flush();
		// Now Compress
		OutputStreamWriter outw2 = new java.io.OutputStreamWriter(new java.util.zip.DeflaterOutputStream(baos), "UTF-8");
		getDocument().normalize();
		XmlDocumentIO.write2(getDocument(), outw2, "UTF-8");
		outw2.flush();
		// Closing the compressing writer finishes the deflate stream and also closes the
		// underlying stream.
		outw2.close();
	} catch(Exception e) {
		System.out.println(e.toString());
		return null;
	}

	return baos.toByteArray();
}
/**
 *  Write Xml-Stream
 *
 *@return    byte[]
 */
public byte[] toXmlBytes() {
	ByteArrayOutputStream baos = null;
	try {
		baos = new ByteArrayOutputStream();
		OutputStreamWriter outw = new java.io.OutputStreamWriter(baos, "UTF-8");
		getDocument().normalize();
		XmlDocumentIO.write2(getDocument(), outw, "UTF-8");
		outw.flush();
		outw.close();
	} catch(Exception e) {
		System.out.println(e.toString());
		return null;
	}
	return baos.toByteArray();
}
/**
 *  Writes the header followed by the compressed document to a file.
 *
 *@param  filePath String
 */
private void writeEncodedFile(String filePath) {
	final String resvd = "08";

	try {
		if(taxYear == null || taxYear.length() != 4) {
			Log.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
			return;
		}
		//Typ/Max-Länge: Character
		final byte iYearLength = (byte)taxYear.length();

		if(taxPayerId == null) {
			Log.error("ExternalTaxInterface: m_taxPayerID is null.");
			return;
		}
		if(taxPayerId.length() > 127) {
			Log.info("ExternalTaxInterface: m_taxPayerID length is > 127. Set reduced to 127.");
			taxPayerId = taxPayerId.substring(0, 127);
		}

		//Typ/Max-Länge: Byte
		final byte iTIDLength = (byte)taxPayerId.length();

		FileOutputStream fos = new FileOutputStream(filePath);
		boolean written = false;
		try {
		OutputStreamWriter outw = new java.io.OutputStreamWriter(fos, "UTF-8");
		outw.write(resvd);
		outw.write(iTIDLength);
		outw.write(taxPayerId);
		outw.write(iYearLength);
		outw.write(taxYear);
		outw.flush();
		// Now Compress
		OutputStreamWriter outw2 = new java.io.OutputStreamWriter(new java.util.zip.DeflaterOutputStream(fos), "UTF-8");
		getDocument().normalize();
		XmlDocumentIO.write2(getDocument(), outw2, "UTF-8");
		outw2.flush();
		// close everything
		outw2.close();
		written = true;
		} finally {
			fos.close();
			if(!written) new File(filePath).delete();
		}
	} catch(Exception e) {
		Log.error(e.toString());
	}
}
/**
 *  Fills a table with the values of the corresponding fields.
 *
 *@param  node  IFAbstractNode
 */
private void addTableColumns(IFAbstractNode node) {
	IFTableModel table = (IFTableModel)node;
	int rows = table.getRowCount();
	for(int c = 0; c < table.getColumnCount(); c++) {
		IFAbstractNode cNode = (IFAbstractNode)table.getColumn(c);
		if(cNode != null && getNodeHelper().shouldEmitBarcode(cNode)) {
			// A negative form counter stops the whole table, not just the current column.
			if(formIndex < 0) {
				return;
			}
			int ln = getNodeHelper().getInstanceIndexStart(cNode);

			// Falls in config "barcode-listcounter-start" gesetzt wurde, und diese Node wird
			// vom FormsReader gelesen.
			if(cNode.hasAttribute("barcode-listcounter-start")) {
				try {
					ln = NumberMath.toIntOrZero((Object)Integer.valueOf(cNode.getAttribute("barcode-listcounter-start")));
				}catch(NumberFormatException nfe) {
					Log.info("Attribut barcode-listcounter-start muss eine Zahl als Wert uebergeben");
				}
			}
			for(int r = 0; r < rows; r++) {
				// leere Zeilen werden übersprungen und nicht gezählt
				if(!table.rowEmpty(r)) {
					Object val = ((IFList)cNode).getValue(r);
					if(val != null) {
						addFieldValue(getNodeHelper().formatBarcodeValue(val, cNode), ln, formIndex, cNode);
					}
					ln++;
				}
			}
		}
	}
}
}
