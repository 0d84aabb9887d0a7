/*
 * Builds a ScanTax XML document from a bound form model. It writes the document in one of two
 * ways: as plain UTF-8 XML to a file, or as a short uncompressed header followed by deflated XML,
 * either to a file or to a byte array. The output document is loaded lazily from a template on the
 * classpath chosen by doc type, and the template's sample Taxpayer and FormInfo nodes are removed.
 * writeRecord adds the Taxpayer block, setCharset and setCreator replace TaxType and TaxYear, and
 * each output call walks the form's DOM through processElement. Bound nodes are turned into
 * FieldValue elements by the mapper and grouped under FormInfo elements cached by form id, index
 * and form value. writeRecord and setCreator must run before the compressed outputs, because their
 * header needs the tax payer id and the year.
 */
package com.calbetra.barcode;

import com.calbetra.util.ErrorLog;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.model.BaseApplication;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.BooleanUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Calendar;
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
import org.w3c.dom.NodeList;

/**
 * This class opens a new XML-form for a new ScanTax-File
 */
public class ExternalTaxInterface implements BarcodeConstants,ScanTaxSink {

    /**
     * Form model whose DOM is traversed; it is cast to FormsDocument to pick the doc-type-specific
     * template and form title bundle.
     */
    private XmlDocumentModel formDocument;
    /**
     * Output document, created by the first getDocument call and kept afterwards; it stays null
     * while the template cannot be loaded.
     */
    private Document taxDocument = null;
    /**
     * Maps the key formId-index-formValue to its FormInfo element, so all fields of the same form
     * instance are collected under one FormInfo.
     */
    private Hashtable elementCache = new Hashtable();
    /**
     * Settings consulted for counters, lengths and boolean encoding; the same object is handed to
     * the mapper in the constructor.
     */
    private ScanTaxSettings settings = new ScanTaxSettings();
    // erhaelt den Reader/Resolver
    private BarcodeReader mapper = null;
    // gesetzt, sobald innerhalb eines Formulars ein instance-part verarbeitet wurde
    private boolean inInstance = false;
    // Index der aktuellen Instanz
    private int instanceIndex;
    /**
     * Set by writeRecord and written into the header of the compressed outputs; encodeToBytes and
     * writeCompressedFile refuse to write while it is null.
     */
    private String taxPayerId = null;
    /**
     * Four-character year stored by setCreator; the compressed outputs also require it.
     */
    private String taxYear = null;

    /**
     * Delegates with a null file name, so the settings filter is set to null.
     */
    public ExternalTaxInterface(XmlDocumentModel formDocument) {
        this(formDocument, null);
    }

    public ExternalTaxInterface(XmlDocumentModel formDocument, String filename) {
        this.formDocument = formDocument;

        // fuer Luzern wird ein eigener Resolver verwendet
        if ("IFBarcodeExpertLuzern".equals(BaseApplication.getConfigString("barcodeexpert.name"))) {
            // The Luzern configuration gets a SesIndexResolver, which is stored in a BarcodeReader
            // field and so must be usable as one.
            this.mapper = new SesIndexResolver(getSettings(), formDocument);
        } else
            this.mapper = new BarcodeReader(getSettings(), formDocument);

        // Set after the mapper is built; because the mapper holds the same settings object, it
        // sees this filter as well.
        getSettings().setFilter(filename);

        // Starting index used for FormGroup and FormSequence references; processElement resets it
        // at every root and form element.
        this.instanceIndex = getSettings().getBaseIndex();

        // Goes through getRootElement, so the template is loaded here already; it needs
        // formDocument, assigned above, to find the doc type.
        setDateOfIssue();
    }

    /**
     * Writes the filled document as plain UTF-8 XML. First the form state is flushed into its DOM,
     * then that DOM is walked to add field values, and then the document is serialized.
     */
    public void setFileName(String fileName) {
        getFormModel().saveToDOM();
        processElement(getFormModel().getElement());
        writeXmlFile(fileName);
    }

    /**
     * writes the XML-tree compressed to a file
     */
    public void setFormat(String fileName) {
        // Same steps as setFileName, but the result is written with the header-plus-deflate layout
        // of writeCompressedFile.
        getFormModel().saveToDOM();
        processElement(getFormModel().getElement());
        // Nothing is written unless setCreator and writeRecord have already supplied the year and
        // the tax payer id.
        writeCompressedFile(fileName);
    }

    /**
     * creates the Liste entries for a specific list
     */
    private void appendListEntries(IFAbstractNode node) {
        // Verwendungsindex fuer diese Liste
        int index = getMapper().resolveIndex(this.instanceIndex, node);
        // A negative index from the resolver means the whole list is skipped for the current
        // instance.
        if (index < 0)
            return;
        // list counter wird per Default aus dem Binding heraus bestimmt
        int listCounter = getMapper().getListStartIndex(node);
        // allerdings kann das List-Counter notfalls auch überladen werden
        if (node.hasAttribute("barcode-listcounter-start")) {
            // The attribute overrides the counter start taken from the binding; a non-numeric
            // value only logs a warning and keeps the binding's value.
            try {
                listCounter = BooleanUtil.toInt(Integer.valueOf(node.getAttribute("barcode-listcounter-start")));
            } catch (NumberFormatException nfe) {
                ErrorLog.warn("Attribut barcode-listcounter-start muss eine Zahl als Wert uebergeben");
            }
        }

        // Each entry becomes one FieldValue, numbered consecutively; for example, start 1 with
        // three entries gives counters 1, 2 and 3.
        IFList list = (IFList) node;
        Enumeration entries = (list).getEntries();
        IFAbstractNode listEntry;

        while (entries.hasMoreElements()) {
            listEntry = (IFAbstractNode) entries.nextElement();

            // An entry whose value is null is dropped inside appendFieldValue but still uses up a
            // counter value, because the counter is incremented regardless.
            appendFieldValue(this.getMapper().getScanTaxValue(listEntry), listCounter, index, node);
            listCounter++;
        }

    }

    /**
     * creates appropriate element for a field value
     */
    private void appendFieldValue(String fieldValue, int listCounter, int index, IFAbstractNode node) {

        // A null value produces no element at all.
        if (fieldValue == null)
            return;

        // With skip-empty on, barcode types 2 and 7 (both rendered by createNumber) are left out
        // when BooleanUtil.toInt gives 0, while empty list entries of other types are still
        // written.
        if (this.settings.isSkipEmpty()) {
            // hiermit wird erreicht, dass numerische Nullen nicht ausgegeben werden, aber immerhin die leeren Listeneintraege
            int type = this.getMapper().getBarcodeType(node);
            if ((type == 2 || type == 7) && BooleanUtil.toInt(fieldValue) == 0)
                return;
        }

        // FieldValue gets three Reference children, with the field name always in the middle.
        // Indicator 2 puts the counter first and the mapper's field value last. Indicator 1 puts
        // the field value first and the counter last. Any other value puts the field value in both
        // outer slots.
        Element field = createElement("FieldValue");

        if (this.settings.getListCounterIndicator() == 2)
            field.appendChild(createReference(String.valueOf(listCounter)));
        else
            field.appendChild(createReference(this.getMapper().getFieldValue(node)));

        field.appendChild(createReference(this.getMapper().getFieldName(node)));

        if (this.settings.getListCounterIndicator() == 1)
            field.appendChild(createReference(String.valueOf(listCounter)));
        else
            field.appendChild(createReference(this.getMapper().getFieldValue(node)));

        // TypeValue wraps the typed rendering of the value, chosen by the barcode type below.
        Element type = createElement("TypeValue");

        Element value = null;

        switch (this.getMapper().getBarcodeType(node)) {
            case 0:
                // Type 0 strings are cut to the configured maximum length when it is positive; for
                // example, a maximum of 5 turns 'Bahnhofstrasse' into 'Bahnh'.
                int maxLength = this.settings.getMaxLength();
                if (maxLength > 0)
                    if (fieldValue != null && fieldValue.length() > maxLength)
                        fieldValue = fieldValue.substring(0, this.settings.getMaxLength());
                value = createString(fieldValue);
                break;
            case 1:
                value = createBoolean(fieldValue);
                break;
            case 2:
                value = createNumber(fieldValue);
                break;
            case 3:
                value = createNumericValue(fieldValue);
                break;
            case 4:
                value = createReference(fieldValue);
                break;
            case 5:
                value = createDate(fieldValue);
                break;
            case 6:
                value = createYear(fieldValue);
                break;
            case 7:
                value = createNumber(fieldValue);
                break;
            default:
                // An unknown type only logs an error; TypeValue stays empty, but the FieldValue is
                // still added.
                ErrorLog.error("ScanTax Error: This type of Node is not supported (yet)");
                break;
        }
        // Each creator returns null on input it rejects, and TypeValue is then appended without
        // content.
        if (value != null)
            type.appendChild(value);

        field.appendChild(type);

        // Attaches the field to the FormInfo for this form id, index and form value, creating that
        // FormInfo on first use.
        getFormElement(getMapper().getFormId(node), index, this.getMapper().getFormValue(node)).appendChild(field);
    }

    /**
     * creates an Liste member for a single node
     */
    private void appendNode(IFAbstractNode node) {

        // Verwendungsindex fuer diesen Knoten
        int index = getMapper().resolveIndex(this.instanceIndex, node);
        // As with lists, a negative resolved index means the node is skipped.
        if (index < 0)
            return;

        // Nodes that use the list counter are split into wrapped text lines; every other node
        // emits one FieldValue numbered with the node sequence from the settings.
        if (this.getMapper().usesListCounter(node))
            appendWrappedText(index, node);
        else
            appendFieldValue(this.getMapper().getScanTaxValue(node), this.settings.getNodeSequence(), index, node);

    }

    /**
     * Legt "gefixte" Textblöcke als einzelne Eintrage ab
     */
    private void appendWrappedText(int index, IFAbstractNode node) {
        // der Text muss eventuell getrennt werden, allerdings koennen schon teile mit <enter> vorliegen
        String bcodeValue = this.getMapper().getScanTaxValue(node);

        // A null value produces no entries.
        if (bcodeValue == null)
            return;

        // Lines are wrapped to this length, and numbering restarts at the list start from the
        // settings for each node.
        int maxLength = this.settings.getMaxLength();

        int listCounter = this.settings.getListStart();

        // Existing newlines split the text first; StringTokenizer returns no empty tokens, so
        // blank lines produce no entry.
        StringTokenizer strings = new StringTokenizer(bcodeValue, "\n");

        String segment = null;
        int currentLength;

        while (strings.hasMoreTokens()) {
            segment = strings.nextToken();
            // Only segments longer than maxLength are word-wrapped; shorter segments go out whole
            // as one entry below.
            if (segment.length() > maxLength) {
                StringTokenizer words = new StringTokenizer(segment, " ");
                String word;
                int wordLength;
                String line = "";
                currentLength = 0;

                // Greedy wrap in which each word counts its length plus one for its space. Example
                // with maxLength 10 and 'aaa bbbb cc ddd': aaa brings the count to 4 and bbbb to
                // 9, then cc reaches 12, which is over 10. So 'aaa bbbb' is emitted and cc starts
                // a new line at 3, ddd brings it to 7, and 'cc ddd' is emitted after the loop.
                while (words.hasMoreTokens()) {
                    word = words.nextToken();
                    wordLength = word.length();

                    // neuer Block ohne nette Umbruchstellen (zB eine zu lange URL oder eine fehlerhafte eingabe)

                    // die effektive Groesse ist ein Wert groesser, wg. des " "
                    if (wordLength > maxLength) {
                        // die aktuelle Line abschliessen, falls noetig
                        if (currentLength != 0) {
                            // A word longer than maxLength first flushes any pending line, then
                            // goes out unsplit as its own entry and leaves the line empty.
                            appendFieldValue(trimTrailingSpace(line), listCounter, index, node);
                            listCounter++;
                        }

                        line = "";
                        currentLength = 0;

                        // zu langes Wort extra
                        appendFieldValue(word, listCounter, index, node);
                        listCounter++;
                        continue;
                    }

                    currentLength += (wordLength + 1); // das + 1 ist das Leerzeichen
                    // The line.length() check matters for a word of exactly maxLength characters
                    // at the start of a line: with its space it counts maxLength + 1, and without
                    // the check an empty line would be flushed. Instead the word joins the empty
                    // line.
                    if (currentLength > maxLength && line.length() > 0) {
                        appendFieldValue(trimTrailingSpace(line), listCounter, index, node);
                        listCounter++;

                        // gleichzeitig muss das ueberzaehlige Wort ja in den neuen Sammelbehaelter
                        line = word + " ";
                        currentLength = (wordLength + 1);
                    } else {
                        line = line + word + " ";
                    }

                }

                // nicht vergessen - die zuletzt angefangene Zeile
                if (currentLength > 0) {
                    // Emits the last line started; after an over-long word the count is 0, so
                    // nothing is emitted twice.
                    appendFieldValue(trimTrailingSpace(line), listCounter, index, node);
                    listCounter++;
                }

                continue;
            }

            // bisher war noch kein Umbruch notwendig
            appendFieldValue(trimTrailingSpace(segment), listCounter, index, node);
            listCounter++;
        }
    }

    /**
     * Removes one trailing space, the one the wrap loop adds after each word; null and empty
     * strings are returned unchanged.
     */
    private String trimTrailingSpace(String line) {

        if (line == null || line.length() == 0)
            return line;

        if (line.endsWith(" "))
            return line.substring(0, line.length() - 1);

        return line;
    }

    /**
     * appends digits to a node
     */
    private void appendDigits(Element parent, String digits) {
        // Emits one Digit element per character, with that character in its digit attribute; for
        // example, '407' yields Digit children 4, 0 and 7. Any character is accepted, not only
        // digits. An empty string logs an error and adds nothing.
        if (digits.length() > 0) {
            int i = 0;
            while (i < digits.length()) {
                Element digit = createElement("Digit");
                // substring(i++, i) takes the single character at the old i, because i is
                // incremented before the end index is evaluated.
                digit.setAttribute("digit", digits.substring(i++, i));
                parent.appendChild(digit);
            }
        } else {
            ErrorLog.error("ScanTax Error: Number of Digits must not be 0 or below!");

        }
    }

    /**
     * creates a Boolean Node Element
     */
    private Element createBoolean(String value) {
        Element result;

        // Send type 5 emits a String element holding J or N, and any value other than 'true'
        // counts as N.
        if (this.settings.getBooleanSendType() == 5)
            result = createString("true".equals(value) ? "J" : "N");
        else {

			// Other send types emit a Boolean element. 'true' and 'false' map to J/N for type 0,
			// 1/0 for type 1, T/F for type 2 and Y/N for type 4; other types and any other input
			// keep the value unchanged.
			if ("true".equals(value)) {
				switch(this.settings.getBooleanSendType()) {
					case 0:
						value = "J";
						break;

					case 1:
						value = "1";
						break;
	
					case 2:
						value = "T";
						break;

					case 4:
						value = "Y";
						break;
					}
			}
			else if ("false".equals(value)) {
				switch(this.settings.getBooleanSendType()) {
					case 0:
					case 4:
						value = "N";
						break;

					case 1:
						value = "0";
						break;

					case 2:
						value = "F";
						break;
				}
			}        

			result = createElement("Boolean");
			result.setAttribute("BooleanValue", value);
        }

        return result;
    }

    /**
     * creates a Date Node Element
     */
    private Element createDate(String value) {
        // Expects day.month.year separated by dots. Day and month are padded to two digits and the
        // year is taken as it is, in year-month-day order; for example, '5.3.2019' gives Digits
        // 2,0,1,9,0,3,0,5. A value shorter than 7 characters, including null, logs an error and
        // returns null.
        if (value != null && value.length() >= 7) {

            Element dateNode = createElement("Date");

            String year = value.substring(value.lastIndexOf(".") + 1, value.length());
            String month = value.substring(value.indexOf(".") + 1, value.lastIndexOf("."));
            if (month.length() < 2)
                month = "0" + month;

            String day = value.substring(0, value.indexOf("."));
            if (day.length() < 2)
                day = "0" + day;

            String date = year + month + day;

            appendDigits(dateNode, date);
            return dateNode;
        } else {
            ErrorLog.error("ScanTax Error: Attempt to create a Date Node with no value.");
            return null;
        }
    }

    /**
     * creates a numerical Node
     */
    private Element createNumber(String value) {
        if (value == null) {
            ErrorLog.error("ScanTax Error: Attempt to create a Number Node with no value.");
            return null;
        } else {

            String endNumber = null;
            String startNumber = null;
            // A leading minus becomes a Sign/Minus child and is stripped. The part before the
            // first dot becomes Digit children, and the rest goes into EndNumber as a Dot plus
            // digits; for example, '-12.50' gives Sign, digits 1,2, then EndNumber with Dot, 5 and
            // 0.
            Element number = createElement("Number");

            // sign
            if (value.startsWith("-")) {
                Element sign = createElement("Sign");
                Element minus = createElement("Minus");
                minus.setAttribute("MinusValue", "-");
                sign.appendChild(minus);
                number.appendChild(sign);
                value = value.substring(1, value.length());
            }
            // dot
            int index = value.indexOf(".");
            // For a value beginning with the dot, such as '.5', the integer part is empty, so
            // appendDigits logs its error and no integer digits are written.
            if (index <= -1) {
                startNumber = value;
            } else {
                startNumber = value.substring(0, index);
                endNumber = value.substring(index + 1, value.length());
            }
            appendDigits(number, startNumber);

            if (endNumber != null) {
                Element dot = createElement("Dot");
                dot.setAttribute("DotValue", ".");

                Element endNumberElement = createElement("EndNumber");
                endNumberElement.appendChild(dot);
                appendDigits(endNumberElement, endNumber);
                number.appendChild(endNumberElement);
            }
            return number;
        }
    }

    /**
     * creates a NumericValue Node
     */
    private Element createNumericValue(String value) {
        if (value == null) {
            ErrorLog.error("ScanTax Error: Attempt to create a NumericValue Node with no value.");
            return null;
        } else {

            String startNumber = null;
            String endPart = null;
            String middlePart=null;
            // Layout: an optional Sign, the first character as a plain Digit, each further integer
            // character in its own MiddlePart, then an EndPart holding DotOrComma/Dot and
            // EndDigits for the fraction. For example, '123.4' gives Digit 1, MiddlePart 2,
            // MiddlePart 3, then EndPart with Dot and EndDigits 4.
            Element numericValue = createElement("NumericValue");

            // sign
            if (value.startsWith("-")) {
                Element sign = createElement("Sign");
                Element minus = createElement("Minus");
                minus.setAttribute("MinusValue", "-");
                sign.appendChild(minus);
                numericValue.appendChild(sign);
                value = value.substring(1, value.length());
            }

            // first part
            startNumber = value.substring(0, 1);
            appendDigits(numericValue, startNumber);

            startNumber = value.substring(1, value.length());

            // middle part
            int index = startNumber.indexOf(".");
            if (index <= -1) {
                middlePart = startNumber;
            } else {
                middlePart = startNumber.substring(0, index);
                endPart = startNumber.substring(index + 1, startNumber.length());
            }

            // A value with a single integer digit, such as '7.25', has no MiddlePart.
            if (middlePart.length() != 0) {
                int i = 0;
                Element middleElement;
                while (i < middlePart.length()) {
                    middleElement = createElement("MiddlePart");
                    appendDigits(middleElement, middlePart.substring(i++, i));
                    numericValue.appendChild(middleElement);
                }
            }

            // end part
            if (endPart != null) {
                Element endPartElement = createElement("EndPart");
                Element dotOrComma = createElement("DotOrComma");
                Element dot = createElement("Dot");
                dot.setAttribute("DotValue", ".");
                dotOrComma.appendChild(dot);
                endPartElement.appendChild(dotOrComma);
                Element endDigits = createElement("EndDigits");
                appendDigits(endDigits, endPart);
                endPartElement.appendChild(endDigits);
                numericValue.appendChild(endPartElement);
            }

            return numericValue;
        }
    }

    /**
     * creates a string Node
     */
    private Element createString(String value) {
        if (value == null) {
            ErrorLog.error("ScanTax Error: Attempt to create a String Node with no value.");
            return null;
        } else {
            Element string = createElement("String");

            // fuehrende doppelte Anfuehrungszeichen werden mit einem Punkt eingeleitet,
            // ein nicht geschlossenes Anfuehrungszeichen wird geschlossen
            if (value.startsWith("\"\"") || value.startsWith("''"))
                value = "." + value;

            // A value that opens with a quote but does not end with the same quote is closed with
            // it; for example, "abc becomes "abc".
            if (value.startsWith("\"") && !value.endsWith("\""))
                value = value + "\"";

            if (value.startsWith("'") && !value.endsWith("'"))
                value = value + "'";

            string.appendChild(getDocument().createTextNode(value));
            return string;
        }
    }

    /**
     * creates a Year Node
     */
    private Element createYear(String value) {
        Element year = createElement("Year");
        // Accepts at most four characters; null or longer values log an error and return null.
        if (value != null && value.length() <= 4 && value.length() >= 0) {
            appendDigits(year, value);
            return year;
        } else {
            ErrorLog.error("ScanTax Error: Attempt to create a Year Node with no value.");
            return null;
        }
    }

    /**
     * creates FormInfos
     */
    private Element createFormInfo(String formId, int index, String formValue) {
        // FormInfo holds FormIdentification with the form id, FormGroup, FormSequence and a
        // FormDescription title.
        Element formInfo = createElement("FormInfo");

        // FormIdentification
        Element formIdentification = createElement("FormIdentification");
        formIdentification.appendChild(createReference(formId));
        formInfo.appendChild(formIdentification);

        // FormGroup
        Element formGroup = createElement("FormGroup");
        // The form counter indicator decides where the numeric index goes. With 0 it goes into
        // FormGroup and FormSequence gets the form value. With 1 it goes into FormSequence and
        // FormGroup gets the form value. Any other value puts the form value in both.
        if (getSettings().getFormCounterIndicator() == 0)
            formGroup.appendChild(createReference(String.valueOf(index)));
        else
            formGroup.appendChild(createReference(formValue));

        // FormSequence
        formInfo.appendChild(formGroup);

        Element formSequence = createElement("FormSequence");
        if (this.settings.getFormCounterIndicator() == 1)
            formSequence.appendChild(createReference(String.valueOf(index)));
        else
            formSequence.appendChild(createReference(formValue));

        formInfo.appendChild(formSequence);

        // FormDescription
        Element formDescription = createElement("FormDescription");

        ResourceBundle bundle;

        // Tries a title bundle specific to the doc type first and falls back to the generic one;
        // if the generic bundle is missing too, the MissingResourceException propagates to the
        // caller.
        try {
            bundle = ResourceBundle.getBundle("config/scantax_formtitles" + ((FormsDocument) this.formDocument).getDocType());
        } catch (MissingResourceException mre) {
            bundle = ResourceBundle.getBundle("config/scantax_formtitles");
        }

        // An unknown form id gets a placeholder title and an error log, so the FormInfo still
        // carries a description.
        try {
            formDescription.appendChild(createString(bundle.getString(formId)));
        } catch (MissingResourceException mre) {
            formDescription.appendChild(createString("Unknown Form " + formId));
            ErrorLog.error("ScanTax: no description found for form-id: " + formId);
        }
        formInfo.appendChild(formDescription);

        return formInfo;
    }

    // helper to create Elements
    private Element createElement(String name) {
        return getDocument().createElement(name);
    }

    /**
     * creates a Reference node containing the given digits
     */
    private Element createReference(String value) {
        // A Reference is a run of Digit elements, one per character of the value.
        Element reference = createElement("Reference");
        appendDigits(reference, value);
        return reference;
    }

    /**
     * creates the Taxpayer element
     */
    public void writeRecord(String taxId, String ssnId, String name, String firstName, String dateOfBirth, String address, String zipCode, String city) {
        // Each call appends a new Taxpayer element to the root. Tax id, name and city are replaced
        // by placeholders when missing; first name, birth date, address, zip code and SSN are
        // simply left out.
        Element taxPayer = createElement("Taxpayer");
        getRootElement().appendChild(taxPayer);

        // makes sure we have an ID
        if (taxId == null || taxId.length() < 1) {
            ErrorLog.warn("ScanTax Error: createTaxPayer: Tax ID is not set.");
            taxId = "MissingTaxId";
        }

        // Save taxId
        Element taxIdElement = createElement("TaxIdentification");
        taxIdElement.appendChild(createString(taxId));
        taxPayer.appendChild(taxIdElement);
        this.taxPayerId = taxId;

		// The fixed substrings rely on the validated form ddd.dd.ddd, with dots at positions 3 and
		// 6 and an optional fourth group after a dot at position 10.
		if (isSocialSecurityNumber(ssnId)) {
        // social security number
			Element ssnElement = createElement("SocialSecurityNumber");
			appendDigits(ssnElement, ssnId.substring(0, 3));
			
			Element dot = createElement("Dot");
			dot.setAttribute("DotValue", ".");
			
			ssnElement.appendChild(dot);
			
			appendDigits(ssnElement, ssnId.substring(4, 6));
			// A clone is appended because a DOM node has only one parent, and appending dot again
			// would move it.
			ssnElement.appendChild(dot.cloneNode(true));
			appendDigits(ssnElement, ssnId.substring(7, 10));
			
			if (ssnId.length() > 10) {
				Element middle=createElement("SSNbrMiddleDigits");
				middle.appendChild(dot.cloneNode(true));	
				
				appendDigits(middle, ssnId.substring(11, 12));
				ssnElement.appendChild(middle);
				
				if (ssnId.length() > 12) {
					Element end=createElement("SSNbrEndDigits");
					appendDigits(end, ssnId.substring(12, ssnId.length()));
					middle.appendChild(end);
				}
			}
			
			taxPayer.appendChild(ssnElement);
		}

        // make sure we have a Name
        if (name == null || name.trim().length() == 0) {
            ErrorLog.warn("ScanTax Error: createTaxPayer: Name is not set.");
            name = "MissingName";
        }
        Element nameElement = createElement("Name");
        nameElement.appendChild(createString(name));
        taxPayer.appendChild(nameElement);

        if (firstName != null) {
            Element firstNameElement = createElement("Firstname");
            firstNameElement.appendChild(createString(firstName));
            taxPayer.appendChild(firstNameElement);
        }

        // A birth date that createDate rejects is left out rather than added as an empty element.
        Element date = dateOfBirth != null ? createDate(dateOfBirth) : null;
        if (date != null) {
            Element dateOfBirthElement = createElement("DateOfBirth");
            dateOfBirthElement.appendChild(date);
            taxPayer.appendChild(dateOfBirthElement);
        }

        if (address != null) {
            Element addressElement = createElement("Address");
            addressElement.appendChild(createString(address));
            taxPayer.appendChild(addressElement);
        }

        if (zipCode != null) {
            Element zipCodeElement = createElement("ZipCode");
            zipCodeElement.appendChild(createString(zipCode));
            taxPayer.appendChild(zipCodeElement);
        }

        // City is always written; only null is replaced, so an empty string stays as it is.
        if (city == null) {
            ErrorLog.warn("ScanTax Error: createTaxPayer: City is not set.");
            city = "MissingCityName";
        }
        Element cityElement = createElement("City");
        cityElement.appendChild(createString(city));
        taxPayer.appendChild(cityElement);
    }

    /**
     * Runs the same traversal as the file outputs and returns the header plus deflated XML, or
     * null when the year or tax payer id is missing or encoding fails.
     */
    public byte[] toBytes() {
        getFormModel().saveToDOM();

        processElement(getFormModel().getElement());

        return encodeToBytes();
    }

    /**
     * @return   document
     */
    private Document getDocument() {
        // Lazy load from /config/externalTaxInterface plus the doc type plus .xml. Any failure,
        // including a missing resource where url is null, is logged and returns null without
        // caching, so the next call tries again.
        if (this.taxDocument == null) {
            try {
                // Parse a document
                URL url = getClass().getResource("/config/externalTaxInterface" + ((FormsDocument) getFormModel()).getDocType() + ".xml");
                XmlDocumentIO parser = new XmlDocumentIO(null);
                taxDocument = parser.parse(url.toString(), false);
            } catch (Exception ex) {
                ErrorLog.error("Das Template f\u00fcr das ExternalTaxInterface wurde nicht gefunden, oder es fehlt die Doctype-Extension.");
                return null;
            }

            // Remove the initial taxpayer rests of the template and the FormInfo's (else we have invalid xml)
            Element taxElement = (Element) getRootElement().getElementsByTagName("Taxpayer").item(0);
            if (taxElement != null) {
                getRootElement().removeChild(taxElement);
            }

            NodeList formInfoNodes = getRootElement().getElementsByTagName("FormInfo");
            // Removal runs backwards because getElementsByTagName returns a live list that shrinks
            // as nodes are removed.
            for (int i = (formInfoNodes.getLength() - 1); i >= 0; i--) {
                getRootElement().removeChild(formInfoNodes.item(i));
            }
        }
        return this.taxDocument;
    }

    /**
     * @return   element
     */
    private Element getRootElement() {
        return getDocument().getDocumentElement();
    }

    /**
     * @return   BarcodeReader
     */
    private BarcodeReader getMapper() {
        return mapper;
    }

    /**
     * returns the existing form element for the key or a new one if it doesn't exist
     */
    private Element getFormElement(String formId, int index, String formValue) {
        // Example key: form id '100', index 1 and form value '2' give '100-1-2'. New FormInfo
        // elements are appended to the root in the order their forms are first reached.
        Element formElement = (Element) this.elementCache.get(formId + "-" + String.valueOf(index) + "-" + formValue);
        if (formElement == null) {
            formElement = createFormInfo(formId, index, formValue);
            this.elementCache.put(formId + "-" + String.valueOf(index) + "-" + formValue, formElement);
            getRootElement().appendChild(formElement);
        }
        return formElement;
    }

    /**
     * @return   settings
     */
    public ScanTaxSettings getSettings() {
        return this.settings;
    }

    private XmlDocumentModel getFormModel() {
        return formDocument;
    }

    /**
     * sets the DateOfIssue to the current date; called from the constructor
     */
    private void setDateOfIssue() {
        // The first Date found in the template is removed from DateOfIssue, and today's date is
        // added there instead.
        Element dateOfIssueElement = (Element) getRootElement().getElementsByTagName("DateOfIssue").item(0);
        Element date = (Element) getRootElement().getElementsByTagName("Date").item(0);
        if (date != null) {
            dateOfIssueElement.removeChild(date);
        }
        // Built as day.month.year so that createDate can parse it; Calendar.MONTH is zero-based,
        // so month index 2 becomes 3, which createDate pads to 03.
        Calendar cal = new GregorianCalendar();
        dateOfIssueElement.appendChild(createDate("" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR)));
    }

    /**
     * Recursive walk of the form DOM. Root and form tags reset the instance index; instance-part
     * tags step it. Lists emit their entries, tables and views emit their columns and then the
     * node itself, and any other tag is emitted as a single node. Only root, form, formset,
     * personalien and non-first instance-part tags are descended into.
     */
    private void processElement(Element node) {
        boolean process = false;
        boolean isList = false;
        boolean doChildren = false;

        String tagName = node.getTagName();

        // Elements must be crimson ElementEx; the user object is the bound form node, or null when
        // the element is unbound.
        IFAbstractNode userObject = (IFAbstractNode) ((ElementEx) node).getUserObject();
        boolean isBoundElement = userObject != null;

        if (tagName.equals("forms") || tagName.equals("steuer")) {
            //root element
            doChildren = true;
            instanceIndex = getSettings().getBaseIndex();
        } else if (tagName.equals("form")) {
            doChildren = true;
            this.inInstance = false;
            this.instanceIndex = getSettings().getBaseIndex();
        } else if (tagName.equals("instance-part")) {
            doChildren = true;

            // Example with start index 1: the first instance-part sets the index to 0 and its
            // children are skipped, the second gets index 1 and the third gets index 2.
            if (this.inInstance == false) {
                // die Kinder des ersten instance-part werden nicht verarbeitet
                doChildren = false;
                this.inInstance = true;
                this.instanceIndex = getMapper().getInstanceStartIndex(node) - 1;
            } else {
                this.instanceIndex++;
            }
        } else if (tagName.equals("formset")) {
            doChildren = true;
        } else if (tagName.equals("personalien")) {
            doChildren = true;
        } else if (tagName.equals("list") || tagName.equals("instance-list")) {
            isList = true;
        } else if (tagName.equals("table") || tagName.equals("view")) {
            appendTableColumns(userObject);
            process = true;
            doChildren = false;
        } else {
            process = true;
        }

        // Only bound nodes that the mapper reports as emittable produce output here; table columns
        // have already been emitted above, each checked on its own.
        if (isBoundElement && getMapper().isEmittable(userObject)) {
            if (isList)
                appendListEntries(userObject);

            if (process)
                appendNode(userObject);
        }

        // Descent does not depend on output, so unbound containers still reach their bound
        // children.
        if (doChildren) {
            ElementEnumeration children = new ElementEnumeration(node.getChildNodes());
            while (children.hasMoreElements()) {
                processElement((Element) children.nextElement());
            }
        }
    }

    /**
     * sets the TaxType
     */
    public void setCharset(String taxCharset) {
        // A null argument only logs an error and leaves TaxType unchanged; otherwise the
        // template's String under TaxType is replaced.
        if (taxCharset == null) {
            ErrorLog.error("ExternalTaxInterface: setTaxType(): invalid parameter.");
        } else {
            Element taxTypeElement = (Element) getRootElement().getElementsByTagName("TaxType").item(0);
            taxTypeElement.removeChild(taxTypeElement.getElementsByTagName("String").item(0));
            taxTypeElement.appendChild(createString(taxCharset));
        }
    }

    /**
     * sets the TaxYear
     */
    public void setCreator(String taxYear) {
        // Only values of exactly four characters are accepted; they replace the Year under TaxYear
        // and are stored for the compressed header. Anything else logs an error and leaves the
        // stored year unchanged.
        if (taxYear == null || taxYear.length() != 4) {
            ErrorLog.error("ExternalTaxInterface: setTaxYear(): invalid parameter.");
        } else {
            Element taxYearElement = (Element) getRootElement().getElementsByTagName("TaxYear").item(0);
            taxYearElement.removeChild(taxYearElement.getElementsByTagName("Year").item(0));
            taxYearElement.appendChild(createYear(taxYear));
            this.taxYear = taxYear;
        }
    }

    /**
     *  checks a possible value for a SSN
     */
    private boolean isSocialSecurityNumber(String ssnId) {
        if (ssnId == null)
            return false;

        // The allowed lengths 10, 12, 13 and 14 correspond to ddd.dd.ddd alone or followed by a
        // dot and one to three digits; length 11 would only fit a trailing dot.
        int length = ssnId.length();
        if (length < 10 || length > 14 || length == 11)
            // eine Laenge von 11 Zeichen ist nicht erlaubt
            return false;

        // Only digits and dots may appear.
        for (int i = 0; i < length; i++)
            if (ssnId.charAt(i) > '9' || ssnId.charAt(i) < '0')
                if (ssnId.charAt(i) != '.')
                    return false;

        // StringTokenizer drops empty tokens, so doubled dots lower the group count instead of
        // producing empty groups; the length checks below still enforce groups of 3, 2 and 3.
        StringTokenizer numbers = new StringTokenizer(ssnId, ".");
        int numberOfNumbers = numbers.countTokens();

        if (numberOfNumbers < 3 || numberOfNumbers > 4)
            return false;

        String[] tokens = new String[numberOfNumbers];
        int counter = 0;
        while (numbers.hasMoreTokens())
            tokens[counter++] = numbers.nextToken();

        if (!(tokens[0].length() == 3 && tokens[1].length() == 2 && tokens[2].length() == 3))
            return false;

        if (numberOfNumbers == 4)
            if (!(tokens[3].length() >= 1 && tokens[3].length() <= 3))
                return false;

        return true;
    }

    private void writeXmlFile(String fileName) {

        Writer docWriter = null;
        try {
            // Plain UTF-8 XML with no header; any exception is logged and not rethrown.
            docWriter = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
            // Call normalize to put adjacent text nodes together.
            getDocument().normalize();

            // now serialize the dom document into a writer
            XmlDocumentIO.serialize(getDocument(), docWriter, "UTF-8");
            docWriter.flush();
            docWriter.close();

        } catch (Exception ex) {
            ErrorLog.error(ex.toString());
        } finally {
            if (docWriter != null) {
                try {
                    docWriter.close();
                } catch (Exception closeEx) {
                    ErrorLog.error(closeEx.toString());
                }
            }
        }
    }

    private byte[] encodeToBytes() {

        // The header and the XML are written into one byte array; any failure returns null.
        if (this.taxYear == null || this.taxYear.length() != 4) {
            ErrorLog.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
            return null;
        }

        byte taxYearLength = (byte) this.taxYear.length();

        if (this.taxPayerId == null) {
            ErrorLog.error("ExternalTaxInterface: m_taxPayerID is null.");
            return null;
        }

        // The id is cut to 127 characters so its length fits in one signed byte and is encoded as
        // one UTF-8 byte.
        if (this.taxPayerId.length() > 127) {
            ErrorLog.warn("ExternalTaxInterface: m_taxPayerID is > 127. Set to 127.");
            this.taxPayerId = this.taxPayerId.substring(0, 127);
        }
        byte taxPayerIdLength = (byte) this.taxPayerId.length();

        ByteArrayOutputStream file = new ByteArrayOutputStream();

        try {

            // uncompressed header
            OutputStreamWriter docWriter = new OutputStreamWriter(file, "UTF-8");

            // Header: the characters 08, one character whose code is the id length, the id, one
            // character whose code is the year length (4), then the year. Writer.write(int) writes
            // a single character, and codes up to 127 take one UTF-8 byte. For example, id
            // '1234567' gives 0, 8, byte 7, the seven id characters, byte 4 and the four year
            // characters.
            docWriter.write("08");
            docWriter.write(taxPayerIdLength);
            docWriter.write(this.taxPayerId);
            docWriter.write(taxYearLength);
            docWriter.write(this.taxYear);
            // Flushed before the same stream is wrapped, so the header bytes come before the
            // compressed data and stay uncompressed.
            docWriter.flush();

            // now serialize the dom document into a writer
            docWriter = new OutputStreamWriter(new DeflaterOutputStream(file), "UTF-8");
            // Call normalize to put adjacent text nodes together.
            getDocument().normalize();
            XmlDocumentIO.serialize(getDocument(), docWriter, "UTF-8");
            docWriter.flush();
            docWriter.close();

        } catch (Exception ex) {
            ErrorLog.error(ex.toString());
            return null;
        }

        // The result is the plain header followed directly by the deflated XML in one byte array;
        // if writing fails, null is returned.
        return file.toByteArray();
    }

    private void writeCompressedFile(String fileName) {

        FileOutputStream file = null;
        OutputStreamWriter docWriter = null;
        try {
            // Validation failures return before the file is created, so no empty file is left
            // behind.
            if (this.taxYear == null || this.taxYear.length() != 4) {
                ErrorLog.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
                return;
            }
            byte taxYearLength = (byte) this.taxYear.length();

            if (this.taxPayerId == null) {
                ErrorLog.error("ExternalTaxInterface: m_taxPayerID is null.");
                return;
            }
            if (this.taxPayerId.length() > 127) {
                ErrorLog.warn("ExternalTaxInterface: m_taxPayerID length is > 127. Set reduced to 127.");
                this.taxPayerId = this.taxPayerId.substring(0, 127);
            }

            byte taxPayerIdLength = (byte) this.taxPayerId.length();

            // uncompressed header
            file = new FileOutputStream(fileName);
            docWriter = new OutputStreamWriter(file, "UTF-8");

            // Same header layout as encodeToBytes.
            docWriter.write("08");
            docWriter.write(taxPayerIdLength);
            docWriter.write(this.taxPayerId);
            docWriter.write(taxYearLength);
            docWriter.write(this.taxYear);
            docWriter.flush();

            // now serialize the dom document into a writer
            docWriter = new OutputStreamWriter(new DeflaterOutputStream(file), "UTF-8");

            // Call normalize to put adjacent text nodes together.
            getDocument().normalize();

            XmlDocumentIO.serialize(getDocument(), docWriter, "UTF-8");
            docWriter.flush();
            docWriter.close();

        } catch (Exception ex) {
            // Exceptions here are printed to standard output instead of going to ErrorLog.
            System.out.println(ex.toString());
        } finally {
            if (docWriter != null) {
                try {
                    docWriter.close();
                } catch (Exception closeEx) {
                    System.out.println(closeEx.toString());
                }
            }
            // The file stream is also closed directly, which covers a failure after the file was
            // opened but before any writer existed.
            if (file != null) {
                try {
                    file.close();
                } catch (Exception closeEx) {
                    System.out.println(closeEx.toString());
                }
            }
        }
    }

    /**
     * writes a table/view entries to the file
     */
    private void appendTableColumns(IFAbstractNode node) {

        // Each column that exists and is emittable, while instanceIndex is non-negative, emits one
        // FieldValue per non-empty row under the current instance index; unlike lists and nodes,
        // resolveIndex is not consulted.
        IFTableModel tableNav = (IFTableModel) node;

        int rowCount = tableNav.getRowCount();
        int columnCount = tableNav.getColumnCount();

        for (int i = 0; i < columnCount; i++) {
            node = (IFAbstractNode) tableNav.getColumn(i);
            if (node != null && getMapper().isEmittable(node) && this.instanceIndex >= 0) {
                String key = null;

                // Verwendungsindex fuer diese Liste
                int index = this.instanceIndex;

                // list counter wird per Default aus dem Binding heraus bestimmt
                int listCounter = getMapper().getListStartIndex(node);
                // allerdings kann das List-Counter notfalls auch überladen werden
                if (node.hasAttribute("barcode-listcounter-start")) {
                    try {
                        listCounter = BooleanUtil.toInt(Integer.valueOf(node.getAttribute("barcode-listcounter-start")));
                    } catch (NumberFormatException nfe) {
                        ErrorLog.warn("Attribut barcode-listcounter-start muss eine Zahl als Wert uebergeben");
                    }
                }

                for (int row = 0; row < rowCount; row++) {

                    // Rows the table reports as empty are skipped without advancing the counter,
                    // while null cell values in kept rows still advance it.
                    if (tableNav.rowEmpty(row))
                        continue;

                    IFList list = (IFList) node;

                    // Each column is read as an IFList indexed by row.
                    Object value = list.getValue(row);

                    if (value != null) {
                        // The mapper formats the raw cell value into the string that
                        // appendFieldValue renders by barcode type.
                        key = getMapper().formatValue(value, node);
                        appendFieldValue(key, listCounter, index, node);
                    }
                    listCounter++;
                }
            }
        }
    }
}
