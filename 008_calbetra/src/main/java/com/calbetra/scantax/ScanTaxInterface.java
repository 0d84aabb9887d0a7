/*
 * Walks the DOM element tree of a forms document and turns each barcode-enabled field into a typed
 * value element (FVS, FVN, FVB, FVD, FVR, FVY) inside an interface XML document built from a
 * template. The interface document is then written as plain UTF-8 XML, or as a short uncompressed
 * header followed by deflate-compressed XML. The export entry points call prepare on the source
 * and then the recursive processElement, which updates the shared sequenceBase counter tag by tag.
 * It hands fields, lists and tables to helpers that all end in appendValueNode, which formats the
 * value by barcode type and files it under a FormInfo element cached in formElements. Compressed
 * output needs taxPayerId from addTaxPayer and taxYear from onAfterExport to be set first.
 */
package com.calbetra.scantax;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.DomNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.IFList;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.FileWriteAccess;
import com.calbetra.util.Log;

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

public class ScanTaxInterface implements BarcodeConstants, ETaxesExporter {

    /**
     * Forms model being exported; it is also cast to FormsDocument to pick the doc-type-specific
     * template and form-title bundle.
     */
    private XmlDocumentModel source;
    /**
     * Created lazily by getDocument; it stays null if the template cannot be loaded, so the next
     * access tries to load it again.
     */
    private Document interfaceDocument = null;
    /**
     * FormInfo elements keyed by "formId-baseIndex-keySuffix", so every value with the same key
     * lands in one FormInfo; the shown code only adds entries.
     */
    private Hashtable formElements = new Hashtable();
    private ExportSettingsImpl settings = new ExportSettingsImpl();
    private BarcodeTaxInterface nodeHelper = null;
    /**
     * Records whether the current form's first instance-part has already set the counter base;
     * each "form" element resets it.
     */
    private boolean inInstancePart = false;
    /**
     * Base index handed to getFormElement as the FormInfo group or sequence number; processElement
     * resets, reloads or increments it depending on the tag being visited.
     */
    private int sequenceBase;
    /**
     * Id of the master form whose index start currently drives note-instance numbering; an empty
     * string means no master form is active.
     */
    private String masterForm = "";
    /**
     * Set by addTaxPayer and written into the compressed header; the compressed export cuts it to
     * 127 characters and keeps the shortened value.
     */
    private String taxPayerId = null;

    /**
     * Set only by onAfterExport and only with a four-character value; both compressed exports
     * refuse to run while it is null.
     */
    private String taxYear = null;

    public ScanTaxInterface(XmlDocumentModel source) {
        this(source, null);
    }

    /**
     * The order matters: the node helper is built around the settings before the filter is stored,
     * sequenceBase starts at the counter offset, and setDateOfIssue is the first access to
     * getDocument, so the template is loaded at construction.
     */
    public ScanTaxInterface(XmlDocumentModel source, String filter) {
        this.source = source;
        nodeHelper = new BarcodeTaxInterface(getSettings(), source);
        getSettings().setFilter(filter);
        sequenceBase = getSettings().getCounterOffset();
        setDateOfIssue();
    }

    public void writeToFile(String target) {
        // prepare must run before the traversal because processElement reads the source's element
        // tree and the user objects attached to its elements.
        getSource().prepare();
        processElement(getSource().getElement());
        writeXml(target);
    }

    public void writeCompressedToFile(String target) {
        getSource().prepare();
        processElement(getSource().getElement());
        writeCompressed(target);
    }

    /**
     * Numbers the entries of a list node and appends one value per entry, so each entry gets its
     * own position index.
     */
    private void addListCounters(IFAbstractNode currentNode) {
        // The helper supplies the default start index; a numeric barcode-listcounter-start
        // attribute overrides it, and a non-numeric one is logged and the default is kept.
        int index = getNodeHelper().getInstanceIndexStart(currentNode);

        if (currentNode.hasAttribute("barcode-listcounter-start")) {
            try {
                index = NumberMath.toIntOrZero((Object) (Integer.valueOf(currentNode.getAttribute("barcode-listcounter-start"))));
            } catch (NumberFormatException e) {
                Log.logWithCause("Attribut barcode-listcounter-start muss eine Zahl als Wert uebergeben", e);
            }
        }

        // Example with start 1 and entry values "a", null, "b": in contiguous mode they are
        // written at 1 and 2, otherwise at 1 and 3, because the null entry still uses up index 2.
        boolean contiguous = false;
        if (currentNode.hasAttribute("barcode-listcounter-contiguous")) {
            contiguous = "yes".equals(currentNode.getAttribute("barcode-listcounter-contiguous"));
        }

        // The node is cast to IFList; processElement only calls this for list, note-list,
        // instance-list and instance-reference-list tags.
        for (Enumeration e = ((IFList) currentNode).getEntries(); e.hasMoreElements(); ) {
            IFAbstractNode node = (IFAbstractNode) e.nextElement();

            String val = getNodeHelper().getBarcodeValue(node);
            // in contiguous mode skipped entries do not advance the counter
            if (appendValueNode(val, index, sequenceBase, currentNode)
                || !contiguous) {
                index++;
            }
        }
    }

    /**
     * Builds one value element and returns true, or returns false when nothing was written;
     * addListCounters relies on that result to decide whether to advance its counter.
     */
    private boolean appendValueNode(String val, int indexInList, int baseIndex, IFAbstractNode currNode) {

        if (val == null) {
            return false;
        }

        // In compressed mode, barcode types 2 and 7 whose value converts to 0 are left out and
        // count as skipped.
        if (getSettings().isCompressed()) {
            int barcodeType = getNodeHelper().getBarcodeType(currNode);
            if (barcodeType == 2
                || barcodeType == 7) {
                int valAsInt = NumberMath.toIntOrZero((Object) val);
                if (valAsInt == 0) {
                    return false;
                }
            }
        }

        // All elements come from the interface document so they can be appended into it; DOM
        // rejects nodes owned by another document.
        Element node = createElement3(getNodeTag(currNode));

        node.setAttribute("fref", getNodeHelper().getFieldReference(currNode));

        // Indicator 2 (blockref) swaps the roles: bref takes the list index and seq takes the
        // field key suffix; for indicators 0 and 1, seq takes the index and bref the suffix.
        if (getIndicatorType(currNode) == 2) {

            node.setAttribute("bref", String.valueOf(indexInList));
            node.setAttribute("seq", getNodeHelper().getFieldKeySuffix(currNode));
        } else {

            String formattedIndex = null;
            // A positive barcode-listcounter-min-digits pads the index with zeros: 3 digits and
            // index 7 give "007". Zero or negative values fall back to the plain number.
            if (currNode.hasAttribute("barcode-listcounter-min-digits")) {

                int minDigits = Integer.valueOf(currNode.getAttribute("barcode-listcounter-min-digits")).intValue();

                if (minDigits > 0) {
                    String format = "%0" + minDigits + "d";

                    formattedIndex = String.format(format, Integer.valueOf(indexInList));
                }
            }
            if (formattedIndex == null) {
                formattedIndex = String.valueOf(indexInList);
            }
            node.setAttribute("seq", formattedIndex);

            node.setAttribute("bref", getNodeHelper().getFieldKeySuffix(currNode));
        }

        String nodeval = null;

        switch (getNodeHelper().getBarcodeType(currNode)) {
            // Text (type 0) is cut to the configured field count when that count is positive: with
            // 5, "Hamburg" becomes "Hambu".
            case 0:
                int max = getSettings().getFieldCount();
                if (max > 0 && val != null && val.length() > max) {
                    val = val.substring(0, getSettings().getFieldCount());
                }
                nodeval = formatString(val);
                break;
            case 1:
                nodeval = formatBoolean(val);
                break;
            case 2:
                nodeval = formatString(val);
                break;
            case 3:
                nodeval = formatString(val);
                break;
            case 4:
                nodeval = formatString(val);
                break;
            case 5:
                nodeval = formatDate2(val, currNode);
                break;
            case 6:
                nodeval = formatYear(val);
                break;
            case 7:
                nodeval = formatString(val);
                break;
            // For an unknown type nodeval stays null, but the element is still built and attached
            // below.
            default:
                Log.error("ScanTax Error: This type of Node is not supported (yet)");
        }

        DomNode.setElementText(node, nodeval);

        // With the Base64 setting, values are kept in fref order inside their FormInfo; otherwise
        // they appear in visit order.
        if (getSettings().isUseBase64()) {
            appendSorted2 (getFormElement(getNodeHelper().getFormId(currNode),
                                          baseIndex,
                                          getNodeHelper().getFormKeySuffix(currNode)),
                           node, "fref");
        }
        else {
           getFormElement(getNodeHelper().getFormId(currNode),
                           baseIndex,
                           getNodeHelper().getFormKeySuffix(currNode)).appendChild(node);
        }
        return true;
    }

    /**
     * A valid barcode-listcounter-indicator attribute on the node wins; a missing or unknown one
     * falls back to the indicator from the settings.
     */
    protected int getIndicatorType(IFAbstractNode node) {
        int ind = -1;
        if (node.hasAttribute("barcode-listcounter-indicator")) {
            ind = parseIndicator(node.getAttribute("barcode-listcounter-indicator"));
        }
        if (ind < 0) {
            ind = getSettings().getListCounterIndicator();
        }

        return ind;
    }

    /**
     * Maps groupref, seqref and blockref to 0, 1 and 2; any other text is logged and returns -1,
     * which getIndicatorType treats as "not set".
     */
    public int parseIndicator(String value) {
        if ("groupref".equals(value)) {
            return 0;
        } else if ("seqref".equals(value)) {
            return 1;
        } else if ("blockref".equals(value)) {
            return 2;
        }

        Log.error(Log.callerSignature(this, "value", value)
            + ": illegal indicator value '" + value + "'");
        return -1;
    }

    /**
     * Inserts child before the first element sibling whose attribute value is greater by
     * String.compareTo, which keeps the children sorted. The order is lexicographic, so "10" sorts
     * before "9". A child whose value equals existing ones goes after them.
     */
    public void appendSorted2 (Element parent, Element child, String attributeName) {

        if (! child.hasAttribute(attributeName)) {
            Log.info("IFScanTaxXML - appendSorted(): Element "+child+" has no "+attributeName+" Attribute!");
        }

        boolean insertBeforeCalled = false;
        String attrValue = child.getAttribute(attributeName);
        NodeList initialChildren = parent.getChildNodes();

        for (int i = 0; i < initialChildren.getLength(); i++) {
            Node curr = initialChildren.item(i);

            if (curr instanceof Element) {
                NamedNodeMap attrs = curr.getAttributes();
                if (attrs != null) {
                    Node currAttr = attrs.getNamedItem(attributeName);
                    // Sibling elements without the attribute are logged and passed over; they
                    // never decide the insertion point.
                    if (currAttr == null) {
                        Log.info("IFScanTaxXML - appendSorted(): Element "+currAttr+" has no "
                            + attributeName+" Attribute!");
                    }
                    else {
                        String currValue = currAttr.getNodeValue();
                        if (currValue.compareTo(attrValue) > 0) {
                            parent.insertBefore(child, curr);
                            insertBeforeCalled = true;
                            break;
                        }
                    }
                }
            }
        }

        // No greater value was found, so the child belongs at the end.
        if (insertBeforeCalled == false)
            parent.appendChild(child);
    }

    private void addNodeValue(IFAbstractNode node) {
        // Nodes the helper reports as barcode-mandatory go through line wrapping and may produce
        // several indexed values; all others produce one value at the settings' start index.
        if (getNodeHelper().isBarcodeMandatory(node)) {
            addWrappedText(node);
        } else {
            String val = getNodeHelper().getBarcodeValue(node);
            appendValueNode(val, getSettings().getStartIndex(), sequenceBase, node);
        }
    }

    /**
     * Splits the value into lines and wraps lines longer than the field count
     * at word boundaries; each resulting piece gets its own index.
     */
    private void addWrappedText(IFAbstractNode node) {

        // A null value produces no elements at all.
        String val = getNodeHelper().getBarcodeValue(node);
        if (val == null) {
            return;
        }

        int col = getSettings().getFieldCount();
        // Piece indices start at the settings' getMaxDepth value and go up by one for each piece
        // handed to appendValueNode, even when that call writes nothing.
        int startIndex = getSettings().getMaxDepth();

        // StringTokenizer merges consecutive newlines, so blank lines get no piece and no index.
        StringTokenizer st = new StringTokenizer(val, "\n");
        while (st.hasMoreTokens()) {

            String temps = st.nextToken();
            // Only lines longer than the field count are split into words; shorter lines are
            // emitted whole below.
            if (temps.length() > col) {
                StringTokenizer st2 = new StringTokenizer(temps, " ");
                int tempLength = 0;
                String tempString = "";
                while (st2.hasMoreTokens()) {

                    String nextToken = st2.nextToken();
                    int tokenLength = nextToken.length();
                    // A single word longer than the limit is not cut. Any pending text is flushed
                    // first, then the word is emitted on its own; with a limit of 0 or less every
                    // word ends up on its own.
                    if (tokenLength > col) {
                        if (tempLength != 0) {
                            appendValueNode(trimTrailingSpace(tempString), startIndex, sequenceBase, node);
                            startIndex++;
                        }
                        appendValueNode(nextToken, startIndex, sequenceBase, node);
                        startIndex++;
                        tempString = "";
                        tempLength = 0;

                    }
                    else if ((tempLength + tokenLength + 1) > col) {
                        appendValueNode(trimTrailingSpace(tempString), startIndex, sequenceBase, node);
                        startIndex++;
                        tempString = nextToken + " ";
                        tempLength = tokenLength + 1;
                    }
                    else {
                        tempString = tempString + nextToken + " ";
                        tempLength = tempLength + tokenLength + 1;
                    }
                }
                // Flushes the words still pending after the last word of the line.
                if (tempLength > 0) {
                    appendValueNode(trimTrailingSpace(tempString), startIndex, sequenceBase, node);
                    startIndex++;
                }
            } else {
                appendValueNode(trimTrailingSpace(temps), startIndex, sequenceBase, node);
                startIndex++;
            }
        }
    }

    /**
     * Removes at most one trailing space, the one the word-joining step adds; null and empty
     * strings come back unchanged.
     */
    private String trimTrailingSpace(String temps) {
        if (temps == null || temps.length() == 0) {
            return temps;
        }

        if (temps.endsWith(" ")) {
            return temps.substring(0, temps.length() - 1);
        }
        return temps;
    }

    /**
     * Only the exact strings "true" and "false" are mapped; any other value, or a send type
     * missing from a switch, gives null. Send type 5 uses the same J/N letters as 0, but
     * getNodeTag tags it FVS instead of FVB.
     */
    private String formatBoolean(String val) {
        String nodeval = null;

        if ("true".equals(val)) {
            switch (getSettings().getBooleanSendType()) {
                case 0:
                case 5:
                    nodeval = "J";
                    break;
                case 2:
                    nodeval = "T";
                    break;
                case 1:
                    nodeval = "1";
                    break;
                case 3:
                    nodeval = "true";
                    break;
                case 4:
                    nodeval = "Y";
                    break;
            }
        } else if ("false".equals(val)) {

            switch (getSettings().getBooleanSendType()) {
                case 0:
                case 4:
                case 5:
                    nodeval = "N";
                    break;
                case 2:
                    nodeval = "F";
                    break;
                case 1:
                    nodeval = "0";
                    break;
                case 3:
                    nodeval = "false";
                    break;
            }
        }
        return nodeval;
    }


    private String formatDate2(String val, IFAbstractNode node) {
        // Values shorter than seven characters are rejected before parsing.
        if (val != null && val.length() >= 7) {
            String datePattern = "yyyy-MM-dd";
            if (node != null && node.hasAttribute("barcode-dateformat")) {
                datePattern = node.getAttribute("barcode-dateformat");
            }

            Date date1 = null;
            try {
                // If parseDate returns null, cal.getTime() throws the NullPointerException handled
                // below, and the method returns null.
                Calendar cal = CalendarUtil.parseDate(val);
                date1 = cal.getTime();

                return new SimpleDateFormat(datePattern).format(date1);
            } catch (NullPointerException e1) {
                Log.error("IFScanTaxXml - formatDate(): can't parse '"+val+"' to a valid date!");
                return null;
            } catch (IllegalArgumentException e1) {
                Log.error("IFBarcodeExpert getScanTaxValue(): Das übergebene DatePattern vom Knoten "+node.getInstanceName()+" ist ungülltig!");
                e1.printStackTrace();
                return new SimpleDateFormat("yyyy-MM-dd").format(date1);
            }
        } else {
            Log.error("ScanTax Error: Attempt to create a Date Node with no value.");
            return null;
        }
    }

    private String formatString(String val) {
        String nodeval = null;

        if (val == null) {
            Log.error("ScanTax Error: Attempt to create a String Node with no value.");
        }

        // A value starting with a doubled quote is kept as is with a "." in front. A value
        // starting with one quote loses all its other quotes of that kind and gets a closing one:
        // "ab"c becomes "abc".
        if (val.startsWith("\"\"") || val.startsWith("''")) {
            nodeval = "." + val;
        } else if (val.startsWith("\"")) {
            nodeval = "\"" + val.substring(1).replaceAll("\"", "") + "\"";
        } else if (val.startsWith("'")) {
            nodeval = "'" + val.substring(1).replaceAll("'", "") + "'";
        } else {
            nodeval = val;
        }
        return nodeval;
    }

    private String formatYear(String val) {
        String nodeval = null;
        // Any non-null value of at most four characters passes unchanged; the length >= 0 test is
        // always true.
        if (val != null && val.length() <= 4 && val.length() >= 0) {
            nodeval = val;
        } else {
            Log.error("ScanTax Error: Attempt to create a Year Node with no value.");
            return null;
        }
        return nodeval;
    }

    /**
     * Builds the FormInfo element for one form instance and fills its description from a resource
     * bundle.
     */
    private Element createFormInfo(String identification, int index, String guidString) {
        Element node = createElement3("FormInfo");
        node.setAttribute("identification", identification);

        // Form counter indicator 0 puts the base index in group and the key suffix in sequence;
        // any other value swaps the two.
        if (getSettings().getFormCounterIndicator() == 0) {
            node.setAttribute("group", String.valueOf(index));
            node.setAttribute("sequence", guidString);
        }
        else {
            node.setAttribute("sequence", String.valueOf(index));
            node.setAttribute("group", guidString);
        }
        ResourceBundle bundle = null;
        // Tries the title bundle for the document's doc type first and falls back to the generic
        // config/scantax_formtitles bundle.
        try {
            bundle = ResourceBundle.getBundle("config/scantax_formtitles" + ((FormsDocument) source).getDocType());
        } catch (MissingResourceException e1) {
            bundle = ResourceBundle.getBundle("config/scantax_formtitles");
        }
        try {
            node.setAttribute("description", bundle.getString(identification));
        } catch (MissingResourceException e1) {
            node.setAttribute("description", "Unknown Form " + identification);
            Log.error("ScanTax: no description found for form-id: "+identification);
        }
        return node;
    }

    private Element createElement3(String tagName) {
        return getDocument().createElement(tagName);
    }

    /**
     * Each call appends another Subject element to the root; the tax id given here, or its
     * placeholder, becomes the id in the compressed header.
     */
    public void addTaxPayer(
            String taxIdentification,
            String socialSecurityNumber,
            String name,
            String firstName,
            String dateOfBirth,
            String address,
            String zipCode,
            String city) {

        Element taxPayerNode = createElement3("Subject");
        getRootElement().appendChild(taxPayerNode);

        // A missing or empty tax id is replaced by a placeholder so that the attribute and
        // taxPayerId are always set.
        if (taxIdentification == null || taxIdentification.length() < 1) {
            Log.info("ScanTax Error: createTaxPayer: Tax ID is not set.");
            taxIdentification = "MissingTaxId";
        }
        taxPayerNode.setAttribute("taxIdentification", taxIdentification);
        taxPayerId = taxIdentification;
        // The social security number is written only when it matches isValidTaxId's format;
        // otherwise it is left out without a log entry.
        if (isValidTaxId(socialSecurityNumber)) {
            taxPayerNode.setAttribute("socialSecurityNumber", socialSecurityNumber);
        }

        if (name == null) {
            Log.info("ScanTax Error: createTaxPayer: Name is not set.");
            name = "MissingName";
        }
        taxPayerNode.setAttribute("name", name);

        if (firstName != null) {
            taxPayerNode.setAttribute("firstName", firstName);
        }

        // formatDate2 gets a null node here, so the date of birth is always written as yyyy-MM-dd,
        // or as null if it cannot be parsed.
        if (dateOfBirth != null) {
            taxPayerNode.setAttribute("dateOfBirth", formatDate2(dateOfBirth, null));
        }

        if (address != null) {
            taxPayerNode.setAttribute("address", address);
        }
        if (zipCode != null) {
            taxPayerNode.setAttribute("zipCode", zipCode);
        }

        if (city == null) {
            Log.info("ScanTax Error: createTaxPayer: City is not set.");
            city = "MissingCityName";
        }
        taxPayerNode.setAttribute("city", city);
    }

    /**
     * true gives header-prefixed compressed bytes and false gives plain UTF-8 XML; either result
     * is null after a write error, and the compressed one also when the tax year or payer id is
     * missing.
     */
    public byte[] toBytes(boolean flag) {
        getSource().prepare();
        processElement(getSource().getElement());

        byte docAsByteArray[] = null;
        if (flag) {
            docAsByteArray = exportCompressedBytes();
        }
        else {
            docAsByteArray = exportXmlBytes();
        }
        return docAsByteArray;
    }

    private Document getDocument() {
        if (interfaceDocument == null) {
            try {
                // Template path is /config/ScanTaxInterface plus the doc type plus .xml, loaded as
                // a classpath resource.
                StringBuffer interfaceFileName = new StringBuffer();
                interfaceFileName.append("/config/");
                interfaceFileName.append("ScanTaxInterface");
                interfaceFileName.append(((FormsDocument) getSource()).getDocType());
                interfaceFileName.append(".xml");
                URL templateUrl = getClass().getResource(interfaceFileName.toString());
                interfaceDocument = new XmlDocumentIO(null).parse(templateUrl.toString(), false);
            } catch (Exception e1) {
                Log.error("Das Template für das ScanTaxInterface wurde nicht gefunden, oder es fehlt die Doctype-Extension.");
                return null;
            }
            // getRootElement calls getDocument again, but the field is already set, so it returns
            // the freshly parsed document without recursing further.
            Element tpElement = (Element) getRootElement().getElementsByTagName("Taxpayer").item(0);
            if (tpElement != null)
                getRootElement().removeChild(tpElement);

            // Template FormInfo elements are removed so that only generated ones remain. The loop
            // runs backwards because getElementsByTagName returns a live list, and removing items
            // while going forwards would shift the later ones and skip some.
            NodeList forminfoNL = getRootElement().getElementsByTagName("FormInfo");
            for (int i = forminfoNL.getLength()-1; i >= 0 ; i-- ) {
                getRootElement().removeChild(forminfoNL.item(i));
            }
        }
        return interfaceDocument;
    }

    private Element getRootElement() {
        return getDocument().getDocumentElement();
    }

    private BarcodeTaxInterface getNodeHelper() {
        return nodeHelper;
    }

    /**
     * Returns the FormInfo for a key, creating it and appending it to the root on first use. Forms
     * therefore appear in the order in which their first value is written, and formId X, base 2
     * and suffix s always share the one element keyed "X-2-s".
     */
    private Element getFormElement(String formId, int formInstanceIndex, String keySuffix) {
        Element formInfo = (Element) formElements.get(formId + "-" + formInstanceIndex + "-" + keySuffix);

        if (formInfo == null) {
            formInfo = createFormInfo(formId, formInstanceIndex, keySuffix);
            formElements.put(formId + "-" + formInstanceIndex + "-" + keySuffix, formInfo);

            getRootElement().appendChild(formInfo);
        }
        return formInfo;
    }


    public ExportSettingsImpl getSettings() {
        return settings;
    }

    private XmlDocumentModel getSource() {
        return source;
    }

    /**
     * Writes today's date as yyyy-MM-dd on the first Interface element of the template.
     */
    private void setDateOfIssue() {
        Element interfaceNode = (Element) getRootElement().getElementsByTagName("Interface").item(0);

        GregorianCalendar gc = new GregorianCalendar();
        StringBuffer datestring = new StringBuffer();
        datestring.append(String.valueOf(gc.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, so values below 9 become months 1 to 9 after adding one
        // and need a leading zero: 8 gives "-09" and 9 gives "-10".
        datestring.append((gc.get(Calendar.MONTH) < 9) ? "-0" : "-");
        datestring.append(gc.get(Calendar.MONTH) + 1);
        datestring.append((gc.get(Calendar.DAY_OF_MONTH) < 10) ? "-0" : "-");
        datestring.append(gc.get(Calendar.DAY_OF_MONTH));

        interfaceNode.setAttribute("dateOfIssue", datestring.toString());
    }

    /**
     * Visits one element and, depending on its tag, updates the sequenceBase counter state, emits
     * values and decides whether to descend into the children.
     */
    private void processElement(Element el) {
        boolean doProcessChildren = false;
        boolean listProcessChildren = false;
        boolean addFieldValue = true;

        String tagname = el.getTagName();

        // The model node is taken from the Crimson element's user object; it can be null, and that
        // is checked before any value is emitted.
        IFAbstractNode currNode = ((IFAbstractNode) ((ElementEx) el).getUserObject());

        // The top-level containers restart numbering at the configured counter offset.
        if (tagname.equals("forms") || tagname.equals("steuer") || tagname.equals("notes")) {

            addFieldValue = false;
            doProcessChildren = true;
            sequenceBase = getSettings().getCounterOffset();
        } else if (tagname.equals("form")) {
            inInstancePart = false;
            sequenceBase = getSettings().getCounterOffset();
            addFieldValue = false;
            doProcessChildren = true;
        } else if (tagname.equals("instance-part")) {
            addFieldValue = false;
            doProcessChildren = true;
            // Example with index start 1: the first instance-part sets the base to 0, the second
            // raises it to 1 and the third to 2, so the parts whose children are visited use 1, 2
            // and so on.
            if (inInstancePart) {
                sequenceBase++;
            }
            else {
                inInstancePart = true;

                // the first instance part only sets the counter base, its children are not visited
                doProcessChildren = false;

                sequenceBase = getNodeHelper().getIndexStart(el) - 1;
            }
        } else if (tagname.equals("note-instances")) {
            addFieldValue = false;
            doProcessChildren = true;

            // The base is reloaded only when the master form changes, so later note-instances
            // groups for the same master keep counting on.
            String masterFormId = currNode.getAttribute("master-form");

            if (!masterForm.equals(masterFormId)) {
                DomNode masterNote = (DomNode) getSource().findComponent(masterFormId);
                // The base becomes the master note's index start minus one; each note-instance
                // then adds one before its children run, so the first instance uses exactly the
                // start.
                sequenceBase = getNodeHelper().getIndexStart(masterNote.getElement()) - 1;
                masterForm = masterFormId;
            }
        } else if (tagname.equals("note-instance")) {
            addFieldValue = false;
            doProcessChildren = true;
            // Each note-instance gets the next base before its children are processed.
            sequenceBase++;
        } else if (tagname.equals("note")) {
            // A note outside a note-instance clears the master form and resets the base. Its
            // children are not visited, but its own value is still emitted when the helper allows
            // it.
            if (!"note-instance".equals(currNode.getParent().getId())) {

                masterForm = "";
                sequenceBase = getSettings().getCounterOffset();
            }
        }
        else if (tagname.equals("note-list")) {
            if (!"note-instance".equals(currNode.getParent().getId())) {
                masterForm = "";
                sequenceBase = getSettings().getCounterOffset();
            }
            addFieldValue = false;
            listProcessChildren = true;
        }
        else if (tagname.equals("formset") || tagname.equals("personalien")) {
            addFieldValue = false;
            doProcessChildren = true;
        } else if (tagname.equals("table") || tagname.equals("view") || tagname.equals("merge")) {
            addTableNodes(currNode);
        } else if (tagname.equals("list") || tagname.equals("instance-list") || tagname.equals("instance-reference-list")) {

            listProcessChildren = true;
            addFieldValue = false;
        }

        // Elements without a model node emit nothing, but their children are still visited when
        // the tag allows it.
        if (currNode != null) {

            if (getNodeHelper().shouldEmitBarcode(currNode)) {
                if (listProcessChildren) {
                    addListCounters(currNode);
                }
                if (addFieldValue) {
                    addNodeValue(currNode);
                }
            }
        }

        if (doProcessChildren) {
            NodeListEnumeration children = new NodeListEnumeration(el.getChildNodes());
            while (children.hasMoreElements()) {
                processElement((Element) children.nextElement());
            }
        }
    }

    public void onBeforeExport(String type) {
        // A null type is logged and leaves the taxType attribute unchanged.
        if (type == null) {
            Log.error("ExternalTaxInterface: setTaxType(): invalid parameter.");
            return;
        }

        ((Element) getRootElement().getElementsByTagName("Interface").item(0)).setAttribute("taxType", type);
    }

    public void onAfterExport(String yearTable) {
        // Only a four-character year is accepted; it is stored both on the Interface element and
        // in taxYear for the compressed header.
        if (yearTable == null || yearTable.length() != 4) {
            Log.error("ExternalTaxInterface: setTaxYear(): invalid parameter.");
            return;
        }

        ((Element) getRootElement().getElementsByTagName("Interface").item(0)).setAttribute("taxYear", yearTable);
        taxYear = yearTable;
    }

    /**
     * Accepts digits and dots only, 10, 12, 13 or 14 characters long,
     * in the form nnn.nn.nnn with an optional fourth group of 1 to 3 characters.
     */
    private boolean isValidTaxId(String socialSecurityNumber) {
        if (socialSecurityNumber == null) {
            return false;
        }

        int length = socialSecurityNumber.length();
        if (length < 10 || length > 14 || length == 11) {
        	return false;
        }

        for (int i = 0; i < length; i++) {
            // Any character other than a digit or a dot rejects the number.
            if (socialSecurityNumber.charAt(i) > '9' || socialSecurityNumber.charAt(i) < '0') {
                if (socialSecurityNumber.charAt(i) != '.') {
                    return false;
                }
            }
        }

        StringTokenizer st = new StringTokenizer(socialSecurityNumber, ".");
        int tokenCount = st.countTokens();

        // Only three or four dot-separated groups are allowed.
        if (tokenCount < 3 || tokenCount > 4)
        	return false;

        String[] segments = new String[tokenCount];
        int segmentCounter = 0;
        while (st.hasMoreTokens()) {
            segments[segmentCounter++] = st.nextToken();
        }
        if (segments[0].length() != 3 || segments[1].length() != 2 || segments[2].length() != 3 || (tokenCount == 4 && (segments[3].length() < 1 || segments[3].length() > 3)))
        	return false;

        return true;
    }

    /**
     * Writes the interface document as UTF-8 XML to a file; errors are logged and the stream is
     * closed again quietly in the finally block.
     */
    private void writeXml(String path) {
        Writer fos = null;
        try {

            fos = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");

            boolean doNormalize = getSettings().isNormalize();

            // DOM normalize merges adjacent text nodes and drops empty ones before serialising.
            if (doNormalize) {
                getDocument().normalize();
            }
            XmlDocumentIO.write2(getDocument(), fos, "UTF-8");
            fos.flush();
            fos.close();
        } catch (Exception err) {
            Log.error(err.toString());
        } finally {
            FileWriteAccess.closeQuietly(fos);
        }
    }

    /**
     * Builds the compressed form in memory: an uncompressed header followed by the deflated XML.
     */
    private byte[] exportCompressedBytes() {

        if (taxYear == null || taxYear.length() != 4) {
            Log.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
            return null;
        }

        // Writer.write(int) writes one character, and UTF-8 encodes code points up to 127 as a
        // single byte. The 127 cap therefore keeps each length prefix one byte long.
        byte yearLength = (byte) taxYear.length();

        if (taxPayerId == null) {
            Log.error("ExternalTaxInterface: m_taxPayerID is null.");
            return null;
        }
        if (taxPayerId.length() > 127) {
            Log.info("ExternalTaxInterface: m_taxPayerID is > 127. Set to 127.");
            taxPayerId = taxPayerId.substring(0, 127);
        }
        byte taxPayerIdLength = (byte) taxPayerId.length();


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            OutputStreamWriter osw = new OutputStreamWriter(baos, "UTF-8");

            // uncompressed header: marker, length-prefixed tax payer id and tax year
            osw.write("08");
            // For a five-character id the header bytes are '0', '8', character 5, the five id
            // characters, character 4 and the four year characters.
            osw.write(taxPayerIdLength);
            osw.write(taxPayerId);
            osw.write(yearLength);
            osw.write(taxYear);
            // The flush pushes the buffered header into the byte stream before the deflater starts
            // writing to the same stream, so the header comes before the compressed data.
            osw.flush();

            OutputStreamWriter out = new OutputStreamWriter(new DeflaterOutputStream(baos), "UTF-8");
            if (getSettings().isNormalize()) {
                getDocument().normalize();
            }

            XmlDocumentIO.write2(getDocument(), out, "UTF-8");
            out.flush();
            // Closing the writer finishes the DeflaterOutputStream and writes the last compressed
            // block; without it the byte array would be cut short.
            out.close();

        } catch (Exception err) {
            System.out.println(err.toString());
            return null;
        }
        return baos.toByteArray();
    }

    /**
     * Serialises the interface document as plain UTF-8 XML into memory; any error gives null.
     */
    private byte[] exportXmlBytes() {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            OutputStreamWriter out = new OutputStreamWriter(baos, "UTF-8");
            if (getSettings().isNormalize()) {
                getDocument().normalize();
            }

            XmlDocumentIO.write2(getDocument(), out, "UTF-8");
            out.flush();
            out.close();

        } catch (Exception err) {
            System.out.println(err.toString());
            return null;
        }
        return baos.toByteArray();
    }

    private void writeCompressed(String path) {
        FileOutputStream fos = null;
        try {

            // The tax year and payer id are checked before the file is opened, so invalid state
            // logs an error and creates no file.
            if (taxYear == null || taxYear.length() != 4) {
                Log.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
                return;
            }

            byte yearLength = (byte) taxYear.length();

            if (taxPayerId == null) {
                Log.error("ExternalTaxInterface: m_taxPayerID is null.");
                return;
            }
            if (taxPayerId.length() > 127) {
                Log.info("ExternalTaxInterface: m_taxPayerID length is > 127. Set reduced to 127.");
                taxPayerId = taxPayerId.substring(0, 127);
            }
            byte taxPayerIdLength = (byte) taxPayerId.length();

            fos = new FileOutputStream(path);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");

            // uncompressed header: marker, length-prefixed tax payer id and tax year
            osw.write("08");
            osw.write(taxPayerIdLength);
            osw.write(taxPayerId);
            osw.write(yearLength);
            osw.write(taxYear);
            osw.flush();

            // The header and the deflated XML share one file stream, with the header flushed
            // first; closing out also closes the file stream.
            OutputStreamWriter out = new OutputStreamWriter(new DeflaterOutputStream(fos), "UTF-8");
            if (getSettings().isNormalize()) {
                getDocument().normalize();
            }

            XmlDocumentIO.write2(getDocument(), out, "UTF-8");
            out.flush();
            out.close();
        } catch (Exception err) {
            System.out.println(err.toString());
        } finally {
            FileWriteAccess.closeQuietly(fos);
        }
    }

    /**
     * Maps the barcode type to the element tag; types 2, 3 and 7 all become FVN, and any unknown
     * type gets ErrorTag.
     */
    private String getNodeTag(IFAbstractNode node) {
        int barcodeType = getNodeHelper().getBarcodeType(node);

        String name;

        switch (barcodeType) {
            case 0:
                name = "FVS";
                break;
            case 1:
                if (getSettings().getBooleanSendType() == 5)
                    name = "FVS";
                else
                    name = "FVB";
                break;
            case 2:
                name = "FVN";
                break;
            case 3:
                name = "FVN";
                break;
            case 4:
                name = "FVR";
                break;
            case 5:
                // A date with its own barcode-dateformat is tagged FVS, matching formatDate2,
                // which then writes the custom pattern instead of yyyy-MM-dd.
                if (node.hasAttribute("barcode-dateformat")) {
                    name = "FVS";
                } else {
                    name = "FVD";
                }
                break;
            case 6:
                name = "FVY";
                break;
            case 7:
                name = "FVN";
                break;
            default:
                Log.error("ScanTax Error: This type of Node is not supported (yet)");
                name = "ErrorTag";
        }
        return name;
    }

    /**
     * Writes each column's cells as separate values; the columns are read as IFList so that row
     * values can be fetched by index.
     */
    private void addTableNodes(IFAbstractNode node) {

        IFTableModel model = (IFTableModel) node;

        int countRows = model.getRowCount();
        int countColumns = model.getColumnCount();

        for (int i = 0; i < countColumns; i++) {

             IFAbstractNode currentNode = (IFAbstractNode) model.getColumn(i);

            // Columns are skipped entirely while sequenceBase is negative, or when the helper does
            // not mark them for barcode output.
            if (currentNode != null && getNodeHelper().shouldEmitBarcode(currentNode) && sequenceBase >= 0) {

                int index = getNodeHelper().getInstanceIndexStart(currentNode);

                if (currentNode.hasAttribute("barcode-listcounter-start")) {
                    try {
                        index = NumberMath.toIntOrZero((Object) (Integer.valueOf(currentNode.getAttribute("barcode-listcounter-start"))));
                    } catch (NumberFormatException e1) {
                        Log.info("Attribut listcounter-start muss eine Zahl als Wert uebergeben");
                    }
                }

                String val = null;
                for (int j = 0; j < countRows; j++) {

                    // Empty rows use no index, while non-empty rows use one even when the cell is
                    // null: with start 1 and rows filled, empty, filled, the values are written at
                    // 1 and 2.
                    if (!model.rowEmpty(j)) {

                        Object value = ((IFList) currentNode).getValue(j);

                        if (value != null) {
                            val = getNodeHelper().formatBarcodeValue(value, currentNode);

                            appendValueNode(val, index, sequenceBase, currentNode);
                        }

                        index++;
                    }

                }
            }
        }
    }
}
