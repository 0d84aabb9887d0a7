/*
 * Builds a ScanTax XML document from a classpath template and the bound nodes of a forms document.
 * It writes the result as plain UTF-8 XML or as a deflated stream behind a short header, or
 * returns those header-plus-deflated bytes. Each of the three output methods calls saveToDOM, then
 * resetFormInfos, then processElement. processElement walks the element tree recursively, keeps
 * the current group number in shared state and routes each emittable bound node to addNode,
 * addListNodes or addTableColumns. All three end in addNodeElement, which formats the value by
 * barcode type and appends an FV element to the FormInfo element kept per form id, group and form
 * value. writeRecord and setCreator must run before the compressed outputs, which need the tax
 * payer id and year they store.
 */
package com.calbetra.barcode;

import com.calbetra.util.ErrorLog;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.BooleanUtil;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.DomNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.swing.table.IFTableModel;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.text.SimpleDateFormat;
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
import org.w3c.dom.NodeList;

/**
 * A ScanTaxSink that writes a valid xml file according to the STXI Scan Tax Format.
 */
public class ScanTaxXmlWriter implements BarcodeConstants, ScanTaxSink {

    /**
     * Source of the element tree; it is also cast to FormsDocument so its doc type can pick the
     * template and the form title bundle.
     */
    private XmlDocumentModel valueContainer;
    /**
     * Parsed lazily in getDocument and reused by every output call, so FormInfo elements from
     * earlier runs have to be detached by resetFormInfos.
     */
    private Document template = null;
    /**
     * Maps the key formId-group-value to its FormInfo element, so values of the same form and
     * group collect under one element.
     */
    private Hashtable formElements = new Hashtable();
    private ScanTaxSettings settings = new ScanTaxSettings();
    private BarcodeReader nodeInfo = null;
    /**
     * Set by the first instance-part of a form and cleared at each form element; it separates the
     * first instance-part from later ones.
     */
    private boolean inInstancePart = false;

    /**
     * Group number handed to every FV element. processElement changes it while descending, so its
     * value at a node depends on every element visited before.
     */
    private int groupIndex;

    /**
     * Master form of the last note-instances element handled; when the same master repeats, the
     * group count continues instead of restarting.
     */
    private String masterForm = ""; // for note-instances

    // Tax Payer ID
    private String taxPayerId = null;

    // Tax Payer Year
    private String taxYear = null;

    /**
     * Create a new ScanTaxXmlWriter with default filter
     */
    public ScanTaxXmlWriter(XmlDocumentModel valueContainer) {
        this(valueContainer, null);
    }

    /**
     * Create a new ScanTaxXmlWriter.
     * @param valueContainer The valueContainer (xml document) containing all
     * existing data (nodes) for the dataexchange-result (xml)
     * @param filter The filter to be applied (may be <code>null</code>)
     */
    public ScanTaxXmlWriter(XmlDocumentModel valueContainer, String filter) {
        this.valueContainer = valueContainer;
        this.nodeInfo = new BarcodeReader(getSettings(),valueContainer);
        getSettings().setFilter(filter);
        // The settings object is new at this point, so groupIndex starts at the default base index
        // 0.
        groupIndex = getSettings().getBaseIndex();

        // Erzeugungsdatum setzen
        setIssueDate();
    }

    /**
     * Writes the ScanTax XML to the given file.
     */
    public void setFileName(String fileName) {
        getValueContainer2().saveToDOM();
        // Every call first removes the FormInfo elements of earlier calls from the cached template
        // and then appends them anew.
        resetFormInfos();
        processElement(getValueContainer2().getElement());
        // Subject elements added by writeRecord stay in the cached template and are written by
        // every call.
        writeXmlFile(fileName);
    }

    /**
     * Writes the header and the compressed ScanTax XML to the given file.
     */
    public void setFormat(String fileName) {
        getValueContainer2().saveToDOM();
        resetFormInfos();
        processElement(getValueContainer2().getElement());
        // Nothing is written unless setCreator and writeRecord have stored a tax year and a tax
        // payer id.
        writeCompressedFile(fileName);
    }

    /**
     * Adds all entries of the given list node to the internal xml structure.
     *        source: source list node in internal data structure
     */
    private void addListNodes(IFAbstractNode source) {

        // get starting index depending on settings
        int seqCounter = getNodeInfo().getListStartIndex(source);

        // get enumeration over list entries
        Enumeration listNodes = ((IFList) source).getEntries();

        // ... now loop over list
        while (listNodes.hasMoreElements()) {
            // Every entry uses one counter value, even when its value is null or skipped in
            // addNodeElement, so seq numbers keep matching list positions.
            IFAbstractNode piece = (IFAbstractNode) listNodes.nextElement();
            // process piece
            addNodeElement(getNodeInfo().getScanTaxValue(piece),seqCounter,groupIndex,source);
            seqCounter++;
        }
    }
    /**
     * Builds one FV element: the tag comes from the barcode type, fref from the field name, and
     * seq and bref from the counter and the field value in the order set by the list counter
     * indicator. The groupIndex parameter hides the field of the same name, so the caller decides
     * the group. A null value adds nothing.
     */
    private void addNodeElement(String nodeValue, int seqCounter, int groupIndex, IFAbstractNode source) {

            String fvNodeValue = null;
            Element destNode;

            if (nodeValue != null) {
                // Skip values that convert to 0 if 'skipEmpty' is set (barcode types 2 and 7 only)
                if (getSettings().isSkipEmpty()) {
                    int bcType = getNodeInfo().getBarcodeType(source);

                    if ( ((bcType==2) || (bcType==7)) && (BooleanUtil.toInt(nodeValue) == 0) )
                        return;
                }

                // create new form value Element
                destNode = createElement2(getTagForType(source));

                // append reference to field (source node id)
                destNode.setAttribute("fref", getNodeInfo().getFieldName(source));

                // set either 'bref' or 'seq' depending on listCounterIndicator
                if (getSettings().getListCounterIndicator() == 2) {
                    // Counter 3 and field value 7 give bref="3" seq="7" here; the indicator 1
                    // branch below gives seq="3" bref="7".
                    destNode.setAttribute("bref", String.valueOf(seqCounter));
                    destNode.setAttribute("seq", getNodeInfo().getFieldValue(source));
                } else {
                    destNode.setAttribute("seq", String.valueOf(seqCounter));
                    destNode.setAttribute("bref", getNodeInfo().getFieldValue(source));
                }

                // Types 2, 3, 4 and 7 share string formatting. Types 1, 5 and 6 have their own
                // formatters, which may return null; that null is passed to setElementText as is.
                switch (getNodeInfo().getBarcodeType(source)) {
                    case 0 :
                        // Cut Strings that are too long (MaxLength)
                        int length=getSettings().getMaxLength();
                        // Only type 0 is cut: with maxLength 5, abcdefgh becomes abcde. A
                        // maxLength of 0 or less leaves the value whole.
                        if((length>0) && (nodeValue != null) && (nodeValue.length() > length )) {
                                // cut String
                                nodeValue = nodeValue.substring(0,getSettings().getMaxLength());
                        }
                        fvNodeValue = formatString(nodeValue);
                        break;
                    case 1 :
                        fvNodeValue = formatBoolean(nodeValue);
                        break;
                    case 2 :
                        fvNodeValue = formatString(nodeValue);
                        break;
                    case 3 :
                        fvNodeValue = formatString(nodeValue);
                        break;
                    case 4 :
                        fvNodeValue = formatString(nodeValue);
                        break;
                    case 5 :
                        fvNodeValue = formatDate2(nodeValue,source);
                        break;
                    case 6 :
                        fvNodeValue = formatYear(nodeValue);
                        break;
                    case 7 :
                        fvNodeValue = formatString(nodeValue);
                        break;
                    default :
                        ErrorLog.error("ScanTax Error: This type of Node is not supported (yet)");
                }

                // now really set element text
            DomNode.setElementText(destNode,fvNodeValue);

                // get or create the FormInfo element
            Element form = getOrCreateForm(getNodeInfo().getFormId(source),groupIndex, getNodeInfo().getFormValue(source));

                // append it to its FormInfo element
            form.appendChild(destNode);
        }
    }

    /**
     * Adds a single node to the xml structure.
     *        source: source node in internal data structure
     */
    private void addNode(IFAbstractNode source) {
        // Nodes that use the list counter become one element per text piece, each with its own
        // seq; all others get a single element with the fixed node sequence from the settings.
        if(getNodeInfo().usesListCounter(source)) {
            // Add nodes
            addWrappedTextNode(source);
        } else
            addNodeElement(getNodeInfo().getScanTaxValue(source), getSettings().getNodeSequence(), groupIndex, source);

    }


/**
* Wrap TextNodes after maxlength. Words hyphenation is not handled.
*
*/
private void addWrappedTextNode(IFAbstractNode source) {
        // Pieces take consecutive seq numbers starting at listStart; a null value writes nothing.
        String nodeValue = getNodeInfo().getScanTaxValue(source);
        if(nodeValue != null) {
            //Wrap long lines
            int maxLineLen = getSettings().getMaxLength();
            int seqId = getSettings().getListStart();

            // StringTokenizer drops empty tokens, so blank lines produce no element and use no seq
            // number.
            StringTokenizer lines = new StringTokenizer(nodeValue,"\n");

            while(lines.hasMoreTokens()) {
                String longLine = lines.nextToken();

                // A line of exactly maxLength characters still counts as short. With the default
                // maxLength 0 every non-empty line is split, and since every word is then longer
                // than 0, each word becomes its own element.
                if(longLine.length()>maxLineLen) {
                    // Only spaces separate words; runs of spaces collapse because empty tokens are
                    // dropped, while tabs stay inside words.
                    StringTokenizer words = new StringTokenizer(longLine," ");

                    int curLen=0;
                    String curLine = "";

                    while(words.hasMoreTokens()) {
                        String curWord = words.nextToken();

                        int wordLen = curWord.length();

                        // A word longer than the limit is never broken: any pending line is
                        // written first, then the word on its own.
                        if(wordLen>maxLineLen) {
                            // Add current line
                            if(curLen!=0) {
                                addNodeElement(trimTrailingSpace(curLine),seqId++,groupIndex,source);

                            }
                            // Add long word

                            addNodeElement(curWord,seqId++,groupIndex,source);

                            curLine = "";
                            curLen = 0;
                        } else {
                            // newLen is the length curLine would have with this word and its
                            // trailing space, so the trimmed piece would be newLen-1 long. With
                            // maxLength 10, 'aaa ' has curLen 4 and adding bbbb gives 9, which
                            // fits; adding cc then gives 12, so 'aaa bbbb' is written and 'cc '
                            // starts the next piece.
                            int newLen = curLen + 1 + wordLen;
                        // When curLen is 0 the word is added even if newLen is over the limit,
                        // which happens for a word of exactly maxLength characters, so no empty
                        // piece is written.
                        if(newLen>maxLineLen && curLen!=0) {
                            // Line done, "wrap" the actual word
                            addNodeElement(trimTrailingSpace(curLine),seqId++,groupIndex,source);
                            curLine = curWord + " ";
                            curLen = wordLen + 1;
                        } else {
                            // add to line
                            curLine += (curWord + " ");
                            curLen = newLen;
                        }
                        }

                    }
                    // Writes the last partial piece; curLen is 0 only if the last word went out on
                    // its own.
                    if (curLen>0) {
                        addNodeElement(trimTrailingSpace(curLine),seqId++,groupIndex,source);
                    }
                } else {
                    addNodeElement(trimTrailingSpace(longLine),seqId++,groupIndex,source);
                }
            }
        }
    }

/**
 * Removes exactly one trailing space, the one the packing loop always leaves; null and empty
 * strings come back unchanged.
 */
private String trimTrailingSpace(String s) {
    if((s!=null) && (s.length()!=0)) {
        if(s.endsWith(" "))
            return s.substring(0,s.length()-1);
        else
            return s;
    } else
        return s;
}

    /**
     * Format BOOLEAN values according to the boolean send type
     */
    private String formatBoolean(String valueString) {
        // Only the exact strings true and false are mapped; any other value, or a send type with
        // no case, returns null. Send type 4 gives Y for true but N for false.
        String formattedBoolean = null;
        if("true".equals(valueString)) {
            switch(getSettings().getBooleanSendType()) {
            case 0:
            case 5:
                formattedBoolean = "J";
                break;
            case 1:
                formattedBoolean = "1";
                break;
            case 2:
                formattedBoolean = "T";
                break;
            case 3:
                formattedBoolean = "true";
                break;
            case 4:
                formattedBoolean = "Y";
                break;
            }
        } else if("false".equals(valueString)) {
            switch(getSettings().getBooleanSendType()) {
            case 0:
            case 4:
            case 5:
                formattedBoolean = "N";
                break;
            case 1:
                formattedBoolean = "0";
                break;
            case 2:
                formattedBoolean = "F";
                break;
            case 3:
                formattedBoolean = "false";
                break;
            }
        }
        return formattedBoolean;
    }

    /**
     * Format DATE values
     * if characteristic "barcode-dateformat" is set --> format according to barcode-dateformat
     */
    private String formatDate2(String valueString, IFAbstractNode valueNode) {

        // Null values and values shorter than 7 characters are rejected before parsing and give
        // null.
        if(valueString!=null && valueString.length() >= 7) {

            //DATEFORMAT String bestimmen, gemaess neuer Kennzeichnung (Standard yyyy-MM-dd)
            String dateFormatString = "yyyy-MM-dd";
            // A node's barcode-dateformat attribute replaces the default pattern; writeRecord
            // passes no node and so always gets yyyy-MM-dd.
            if (valueNode != null && valueNode.hasAttribute("barcode-dateformat")) {
                dateFormatString = valueNode.getAttribute("barcode-dateformat");
            }

            Date conValue = null;
            try {
                conValue = CalendarUtil.parseDate(valueString).getTime();
                SimpleDateFormat formatter = new SimpleDateFormat(dateFormatString);
                String dateString = formatter.format(conValue);
                return dateString;
            } catch (NullPointerException e) {
                ErrorLog.error("IFScanTaxXml - formatDate(): can't parse '" + valueString + "' to a valid date!");
                return null;
            }  catch (IllegalArgumentException e) {
                ErrorLog.error("IFBarcodeExpert getScanTaxValue(): Das übergebene DatePattern vom Knoten " + valueNode.getInstanceName() + " ist ungülltig!");
                e.printStackTrace();
                // An invalid pattern makes the SimpleDateFormat constructor throw; the date that
                // was already parsed is then written with the default pattern.
                return new SimpleDateFormat("yyyy-MM-dd").format(conValue);
            }

        } else {
            // Error Handling: valueString null or too short!
            ErrorLog.error("ScanTax Error: Attempt to create a Date Node with no value.");
            return null;
        }
    }


    /**
     * Format STRING values
     */
    private String formatString(String valueString) {
        if (valueString == null) {
            ErrorLog.error("ScanTax Error: Attempt to create a String Node with no value.");
        }

        // A value starting with two double or two single quotes gets a '.' prefix, so the quote
        // checks below no longer match it; for example ''x becomes .''x.
        if( valueString.startsWith("\"\"") || valueString.startsWith("''")) {
            valueString = "." + valueString;
        }

        // A value opened by a quote but not closed gets the closing quote appended. A lone quote
        // character both starts and ends with it, so it stays unchanged.
        if( valueString.startsWith("\"") && !valueString.endsWith("\"") ) {
        valueString = valueString + "\"";
        }

        if( valueString.startsWith("'") && !valueString.endsWith("'") ) {
        valueString = valueString + "'";
        }

        return valueString;
    }

    /**
     * Format YEAR values
     */
    private String formatYear(String valueString) {
        // A null value or one longer than 4 characters is logged and gives null; shorter values
        // pass through unchanged.
        if(valueString==null || valueString.length() > 4 || valueString.length() < 0) {
            // Error Handling: valueString null or to long!
            ErrorLog.error("ScanTax Error: Attempt to create a Year Node with no value.");
            return null;
        }
        return valueString;
    }

    /**
     * Creates a FormInfo element and appends the title of the form
     */
    private Element createFormInfo(String formId, int seqid, String value) {
        // The counter indicator decides which of group and sequence gets the numeric group: with
        // indicator 0, group 2 and value A give group="2" sequence="A".
        Element e = createElement2("FormInfo");
        e.setAttribute("identification", formId);

        if (getSettings().getFormCounterIndicator() == 0) {
            e.setAttribute("group", String.valueOf(seqid));
            e.setAttribute("sequence", value);
        } else {
            e.setAttribute("sequence", String.valueOf(seqid));
            e.setAttribute("group", value);
        }

        String desc = null;

        ResourceBundle f_titles = null;
        try {
            // Titles come from a bundle named after the document's doc type, with the common
            // bundle used when that one is missing. An unknown form id only sets a placeholder
            // description and logs an error.
            f_titles = ResourceBundle.getBundle("config/scantax_formtitles"+((FormsDocument)valueContainer).getDocType());
        } catch (MissingResourceException mre) {
            // fallback to default titles
            f_titles = ResourceBundle.getBundle("config/scantax_formtitles");
        }

        try {
            desc = f_titles.getString(formId);
            e.setAttribute("description", desc);
        }
        catch (MissingResourceException mre) {
            e.setAttribute("description", "Unknown Form " + formId);
            ErrorLog.error("ScanTax: no description found for form-id: " + formId);
        }
        return e;
    }

    private Element createElement2(String tag) {
        // Creating an element goes through getDocument, so the first call also loads the template.
        return getDocument().createElement(tag);
    }


    /**
     * Creates the base node (Subject)
     * with the given options Attributes
     * Tax-Identification, name and city are replaced by placeholders if missing;
     * all others are optional
     */
    public void writeRecord(
            String taxNumber,
            String ssNumber,
        String name,
        String firstName,
        String dateOfBirth,
        String street,
        String zipCode,
        String city
    ) {
        // create Subject Element
        Element td = createElement2("Subject");
        // Insert it
        getRootElement().appendChild(td);

        // mandatory field
        if (taxNumber == null || taxNumber.length() < 1) {
            // An empty tax id is replaced as well as a null one, while name and city are replaced
            // only when null.
            ErrorLog.warning("ScanTax Error: createTaxPayer: Tax ID is not set.");
            taxNumber = "MissingTaxId";
        }

        td.setAttribute("taxIdentification", taxNumber);
        // This stored id, placeholder included, is the one written into the header of toBytes and
        // setFormat output.
        taxPayerId = taxNumber; // for compressed Stream

        // optional field, only set if valid
        if (this.isSocialSecurityNumber(ssNumber))
            td.setAttribute("socialSecurityNumber", ssNumber);

        // mandatory field
        if (name == null) {
            ErrorLog.warning("ScanTax Error: createTaxPayer: Name is not set.");
            name = "MissingName";
        }

        td.setAttribute("name", name);

        if (firstName != null)
            td.setAttribute("firstName", firstName);

        // The birth date goes through formatDate2 with no node, so it is rewritten as yyyy-MM-dd
        // and needs at least 7 characters to be accepted.
        if (dateOfBirth != null)
            td.setAttribute("dateOfBirth", formatDate2(dateOfBirth, null));

        if (street != null)
            td.setAttribute("address", street);

        if (zipCode != null)
            td.setAttribute("zipCode", zipCode);

        // mandatory field
        if (city == null) {
            ErrorLog.warning("ScanTax Error: createTaxPayer: City is not set.");
            city = "MissingCityName";
        }

        td.setAttribute("city", city);
    }

    /**
     * Returns the compressed representation of the xml structure as a byte array;
     * for use in the generation of 2D barcode and other purposes
     */
    public byte[] toBytes() {
        // Ensure that all data is correctly saved to document
        getValueContainer2().saveToDOM();

        // ... then copy the data fields to DOM elements (enriched version of ScanTax XML)
        resetFormInfos();
        processElement(getValueContainer2().getElement());

        // Returns null when no four-character year has been stored by setCreator, when writeRecord
        // has not stored a tax id, or when writing fails.
        return buildCompressedBytes();
    }

    /**
     * Detaches each FormInfo built by an earlier run from the cached template and forgets it. It
     * also clears masterForm so the next note-instances recomputes its start. It must run before
     * processElement, or getOrCreateForm would reuse the old elements.
     */
    private void resetFormInfos() {
        Enumeration forms = formElements.elements();
        while (forms.hasMoreElements()) {
            getRootElement().removeChild((Element) forms.nextElement());
        }
        formElements.clear();
        masterForm = "";
    }


    private  Document getDocument() {
        // Parsed only once; the resource path includes the doc type, and any failure is logged and
        // returns null.
        if (template == null ) {
            try {
                URL templ_url = getClass().getResource("/config/ScanTaxInterface"+((FormsDocument)getValueContainer2()).getDocType()+".xml");
                template = new XmlDocumentIO(null).parse(templ_url.toString(),false);

            } catch (Exception e) {
                ErrorLog.error("Das Template für das ScanTaxInterface wurde nicht gefunden, oder es fehlt die Doctype-Extension.");
                return null;
            }
            // delete 'Taxpayer Element from Template, if exists
            Element taxPayer = (Element) getRootElement().getElementsByTagName("Taxpayer").item(0);
            if (taxPayer != null)
                getRootElement().removeChild(taxPayer);

            // for all FormInfo Elements
            NodeList fl = getRootElement().getElementsByTagName("FormInfo");
            // Removal runs backwards because the NodeList from getElementsByTagName is live and
            // shrinks as children are removed.
            for (int i = fl.getLength() - 1; i >= 0; --i) {
                getRootElement().removeChild(fl.item(i));
            }


        }
        return template;
    }


    private Element getRootElement() {
        return getDocument().getDocumentElement();
    }


    private BarcodeReader getNodeInfo() {
        return nodeInfo;
    }


    private Element getOrCreateForm(String formId, int seqid, String value) {
    // The three parts are joined with hyphens: form F1, group 2 and value 0 give the key F1-2-0.
    Element e = (Element ) formElements.get(formId+"-"+seqid+"-"+value);

        if (e == null) {
            // create new FormInfo Element for given Form
        e=createFormInfo(formId, seqid, value);
        formElements.put(formId+"-"+seqid+"-"+value, e);

            // Insert it
        getRootElement().appendChild(e);
        }

        return e;
    }

    public ScanTaxSettings getSettings() {
        return settings;
    }

    private XmlDocumentModel getValueContainer2() {
        return valueContainer;
    }

    private void setIssueDate() {
        // Requires the template to contain an Interface element; the first one in the tree is
        // used.
        Element interfaceElement = (Element) getRootElement().getElementsByTagName("Interface").item(0);
        // Calendar months count from 0, so MONTH below 9 covers months one to nine, which get a
        // leading zero: MONTH 0 writes -01 and MONTH 9 writes -10. Days below 10 get a leading
        // zero the same way.
        GregorianCalendar actualDate = new GregorianCalendar();

        // e.g. dateOfIssue="2005-01-08"
        interfaceElement.setAttribute("dateOfIssue",
                String.valueOf(actualDate.get(actualDate.YEAR)) +
                ((actualDate.get(actualDate.MONTH) < 9) ? "-0" : "-") + (actualDate.get(actualDate.MONTH)+1) +
                ((actualDate.get(actualDate.DAY_OF_MONTH) < 10) ? "-0" : "-") + actualDate.get(actualDate.DAY_OF_MONTH));
    }


    /**
     * Walks the element tree and copies the values of the bound nodes
     * into the ScanTax document.
     */
    private void processElement(Element node) {
        String nodeName = node.getTagName();
        // The element's user object is its bound node. Elements without one still take part in the
        // recursion and the group count below, but produce no values.
        IFAbstractNode boundNode = (IFAbstractNode) ((ElementEx) node).getUserObject();
        boolean processChildren = false;
        // An element whose tag matches no case below is treated as a single value node, and its
        // children are not walked.
        boolean addNode = true; // is value node?
        boolean processList = false; // is a list of values?

        boolean hasNode = (boundNode != null);

        // first, check whether this node contains a list or instances
        if (nodeName.equals("forms") || nodeName.equals("steuer")
                || nodeName.equals("notes"))
        {
            processChildren = true;
            addNode = false;
            // These containers reset the group to the base index but leave inInstancePart alone;
            // only form resets that.
            groupIndex = getSettings().getBaseIndex();
        } else if (nodeName.equals("form")) {
            processChildren = true;
            addNode = false;
            inInstancePart = false;
            groupIndex = getSettings().getBaseIndex();
        } else if (nodeName.equals("instance-part")) {
            processChildren = true;
            addNode = false;
            // With instance start index 3, the first instance-part sets groupIndex to 2 and is
            // skipped, the second raises it to 3 and is walked, the third to 4, and so on.
            if (inInstancePart) {
                groupIndex++;
            } else {
                BarcodeReader expert = getNodeInfo();
                inInstancePart=true;
                // the first instance-part only sets the start index, its children are skipped
                processChildren = false;
                groupIndex=expert.getInstanceStartIndex(node)-1;
            }
        } else if (nodeName.equals("note-instances")) {
            String instanceMaster = boundNode.getAttribute("master-form");
            processChildren = true;
            addNode = false;
            // Only a change of master form reads the start index again. With start index 1 the
            // group becomes 0 here, and each note-instance below raises it to 1, 2 and so on.
            if (!masterForm.equals(instanceMaster)) {
                // get defined instance start index from master form
                BarcodeReader expert = getNodeInfo();

                // The start index comes from the master form's element, found in the value
                // container by the master-form attribute.
                groupIndex = expert.getInstanceStartIndex(((DomNode) getValueContainer2().findElement(instanceMaster)).getElement())-1;
                masterForm = instanceMaster;
            }
        } else if (nodeName.equals("note-instance")) {
            processChildren = true;
            addNode = false;
            groupIndex++;
        } else if (nodeName.equals("note")) {
            // A note whose parent has the id note-instance keeps that instance's group. Any other
            // note resets the group and forgets the master form.
            if(!"note-instance".equals(boundNode.getParent().getId()))
            {
                // for each note instance start again at first node
                groupIndex = getSettings().getBaseIndex();
                masterForm = "";
            }
        } else if (nodeName.equals("note-list")) {
            // Same group rule as for note; the list entries are written later by addListNodes.
            processList = true;
            addNode = false;
            if(!"note-instance".equals(boundNode.getParent().getId()))
            {
                // for each note instance start again at first node
                groupIndex = getSettings().getBaseIndex();
                masterForm = "";
            }
        }
        else if (nodeName.equals("formset") || nodeName.equals("personalien")) {
            processChildren = true;
            addNode = false;
        }

        else if (nodeName.equals("table") || nodeName.equals("view")) {
            // Tables and views write their columns directly, and their children are not walked.
            processChildren = false;
            addTableColumns(boundNode);
        }else if (nodeName.equals("list") || nodeName.equals("instance-list") || (nodeName.equals("instance-reference-list"))) {
            processList = true;
            addNode = false;
        }

        // isEmittable decides whether this element writes anything; the group changes above happen
        // whether or not it passes.
        if (hasNode && getNodeInfo().isEmittable(boundNode)) {
            // is list or an instance of a list?
            if (processList) {
                addListNodes(boundNode);
            }
            // other
            if (addNode) {
                addNode(boundNode);
            }
        }

        if (processChildren) {
            // Children are walked in document order, and that order fixes the group numbers, since
            // instance-part and note-instance elements increase the shared groupIndex.
            Enumeration children = new ElementEnumeration(node.getChildNodes());
            while (children.hasMoreElements()) {
                Element child = (Element) children.nextElement();
                processElement(child);
            }
        }
    }

    /**
     * Setzt den Steuer-Typ in das ScanTaxInterface
     */
    public void setCharset(String type) {
        // Stores the value as the taxType attribute of the Interface element; null is logged and
        // ignored. This value is not part of the compressed header.
        if(type==null) {
            ErrorLog.error("ExternalTaxInterface: setTaxType(): invalid parameter.");
            return;
        }

            Element interfaceElement = (Element) getRootElement().getElementsByTagName("Interface").item(0);
            interfaceElement.setAttribute("taxType", type);
    }

    /**
     * Setzt das Steuerjahr (4 Zeichen) in das ScanTaxInterface
     */
    public void setCreator(String year) {
        // Only a four-character value is accepted. It goes into the taxYear attribute and is kept
        // for the compressed header, which cannot be built without it.
        if(year==null || year.length()!=4) {
            ErrorLog.error("ExternalTaxInterface: setTaxYear(): invalid parameter.");
            return;
        }

            Element interfaceElement = (Element) getRootElement().getElementsByTagName("Interface").item(0);
            interfaceElement.setAttribute("taxYear", year);

            taxYear = year;
    }

    /**
     * Checks whether given s is a valid SocialSecurityNumber
     */
    private boolean isSocialSecurityNumber(String s) {

        if(s==null)
            return (false);

        // Blocks of 3, 2 and 3 digits with two dots make 10 characters; a fourth block of 1 to 3
        // digits with a third dot makes 12 to 14. So length 11 and anything outside 10 to 14
        // cannot match.
        int length = s.length();

        // 11 Zeichen kann nie eine SVNr sein
        if(!(length>=10 && length<=14) || length==11)
            return (false);

        for (int i=0;i<length;i++)
        {
            // && binds tighter than ||, so a character passes only if it is a digit or a dot,
            // since '.' sorts below '0'.
            if(s.charAt(i)>'9' || s.charAt(i)<'0' && s.charAt(i)!='.')
                return (false);
        }

        // Jetzt zerlegen
        StringTokenizer st = new StringTokenizer(s,".");
        int tCount = st.countTokens();

        // Muss aus 3 oder 4 Signifikanten Tokens bestehen
        if (tCount<3 || tCount>4)
         return (false);

        // Die einzelnen Signifikanten Tokens kommen in ein Array
        String as[] = new String[tCount];
        int currToken=0;
        while(st.hasMoreTokens())
            as[currToken++]=st.nextToken();

        // Vergleiche mit SvNRBloecke
        if(!(as[0].length()==3) || !(as[1].length()==2) || !(as[2].length()==3)
            || (tCount==4 && !(as[3].length()>=1 && as[3].length()<=3)) )
            return (false);
        else return (true);
    }





    private void writeXmlFile(String path) {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
            // normalize merges adjacent text nodes before the document is serialised.
            getDocument().normalize();
            XmlDocumentIO.write2(getDocument(), writer, "UTF-8");
            writer.flush();
            writer.close();
        } catch (Exception e) {
            // Failures are only logged; the caller gets no signal.
            ErrorLog.error(e.toString());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ce) {
                }
            }
        }
    }

    private byte[] buildCompressedBytes() {
        // Check whether mandatory fields are set
    if(taxYear==null || taxYear.length()!=4) {
        ErrorLog.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
        return(null);
    }
    // The year has been checked to be 4 characters, so its length value is always 4.
    byte taxYearLen = (byte) taxYear.length();
    if(taxPayerId==null) {
        ErrorLog.error("ExternalTaxInterface: m_taxPayerID is null.");
        return(null);
    }
    // Capping at 127 keeps the length character written below within the range that UTF-8 encodes
    // as one byte.
    if(taxPayerId.length()>127) {
        ErrorLog.warning("ExternalTaxInterface: m_taxPayerID is > 127. Set to 127.");
        taxPayerId=taxPayerId.substring(0,127);
    }
    byte taxPayerIDLen = (byte) taxPayerId.length();
            
        // Header for compressed Stream
        ByteArrayOutputStream mos = new ByteArrayOutputStream();
    try {
        // Writer.write(int) writes one character whose code is the number, so each length lands as
        // one byte. For tax id ABC the header is '0', '8', byte 3, 'A', 'B', 'C', byte 4, then the
        // four year characters.
        OutputStreamWriter writer = new OutputStreamWriter(mos, "UTF-8");
        // XMI Type
        writer.write("08");  
        // TaxpayerIDLen
        writer.write(taxPayerIDLen);
        // TaxPayer
        writer.write(taxPayerId);
        // TaxYearLen
        writer.write(taxYearLen);
        // TaxYear
        writer.write(taxYear);
            // The header must be flushed before the deflater wraps the same buffer, or it would
            // stay in this writer's buffer and be lost.
            writer.flush();

//****************** Now the ScanTax XML ..
        DeflaterOutputStream dos = new DeflaterOutputStream(mos);
        writer = new OutputStreamWriter(dos, "UTF-8");

        getDocument().normalize();
        XmlDocumentIO.write2(getDocument(), writer, "UTF-8");
            writer.flush();
            // Closing this writer finishes the deflater, which writes the compressed tail. It also
            // closes the byte buffer, whose contents stay readable.
            writer.close();

        } catch (Exception e) {
            // Errors here go to standard output, not to ErrorLog.
            System.out.println(e.toString());
            return null;
        }

    // On an exception null is returned, as for missing header fields.
    return mos.toByteArray();
    }

    private void writeCompressedFile(String path) {
        FileOutputStream mos = null;
        try {

        // These checks run before the file is opened, so a missing year or tax id creates no file.
        if(taxYear==null || taxYear.length()!=4) {
            ErrorLog.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
            return;
        }
        byte taxYearLen = (byte) taxYear.length();

        if(taxPayerId==null) {
            ErrorLog.error("ExternalTaxInterface: m_taxPayerID is null.");
            return;
        }
            if(taxPayerId.length()>127) {
                ErrorLog.warning("ExternalTaxInterface: m_taxPayerID length is > 127. Set reduced to 127.");
                taxPayerId=taxPayerId.substring(0,127);
            }
            byte taxPayerIDLen = (byte) taxPayerId.length();

            mos = new FileOutputStream(path);

            OutputStreamWriter writer = new OutputStreamWriter(mos, "UTF-8");

            // XMI Type
            writer.write("08");
            // TaxpayerIDLen
            writer.write(taxPayerIDLen);
            // TaxPayer
            writer.write(taxPayerId);
            // TaxYearLen
            writer.write(taxYearLen);
            // TaxYear
            writer.write(taxYear);
                // Same header layout and flush-before-deflate order as buildCompressedBytes.
                writer.flush();

//****************** Now the ScanTax XML ..
           DeflaterOutputStream dos = new DeflaterOutputStream(mos);
            writer = new OutputStreamWriter(dos, "UTF-8");
            getDocument().normalize();
            XmlDocumentIO.write2(getDocument(), writer, "UTF-8");
                writer.flush();
                writer.close();

            } catch (Exception e) {
                System.out.println(e.toString());
            } finally {
                // Closing the file stream again after the writer chain has closed it has no
                // further effect, and it releases the file when an exception stopped the writer
                // early.
                if (mos != null) {
                    try {
                        mos.close();
                    } catch (IOException ce) {
                    }
                }
            }
    }



private String getTagForType(IFAbstractNode source) {
        // Types 2, 3 and 7 share FVN. Booleans under send type 5 and dates with their own
        // barcode-dateformat get FVS, matching the free text addNodeElement produces for them.
        switch(getNodeInfo().getBarcodeType(source)) {
            case 0:
                return ("FVS");
            case 1:
                if(getSettings().getBooleanSendType()==5)
                    return("FVS");
                else
                    return("FVB");
            case 2:
                return ("FVN");
            case 3:
                return ("FVN");
            case 4:
                return ("FVR");
            case 5:
                if (source.hasAttribute("barcode-dateformat")) {
                    return("FVS");
                } else {
                    return("FVD");
                }
            case 6:
                return("FVY");
            case 7:
                return ("FVN");
            default:
                ErrorLog.error("ScanTax Error: This type of Node is not supported (yet)");
                return("ErrorTag");
        }
    }

    private void addTableColumns(IFAbstractNode source) {
        IFTableModel model = (IFTableModel) source;
        // The row count is read once and used for every column.
        int rowCount =  model.getRowCount();

         for(int i=0;i<model.getColumnCount();i++)
         {
           IFAbstractNode column = (IFAbstractNode) model.getColumn(i);
           if (column==null)
              continue;

           // Columns are skipped while groupIndex is negative, for example after processElement
           // sets it to a start index of 0 minus 1.
           if(getNodeInfo().isEmittable(column) && groupIndex>=0)
           {
           // get starting seq index depending on settings
           int seqCounter = getNodeInfo().getListStartIndex(column);
           if (column.hasAttribute("barcode-listcounter-start")) {
                try
                {
                    // The attribute, parsed with Integer.valueOf and passed through
                    // BooleanUtil.toInt, replaces the reader's start index. A non-numeric value
                    // logs a warning and keeps the reader's index.
                    seqCounter=BooleanUtil.toInt(Integer.valueOf(column.getAttribute("barcode-listcounter-start")));
                }
                catch ( NumberFormatException e )
                {
                    ErrorLog.warning("Attribut listcounter-start muss eine Zahl als Wert uebergeben");
                }
               }

           for(int j=0;j<rowCount;j++)
           {

           // Rows the model reports as empty use no seq number, but a row with a null value does.
           // Rows 0 empty, 1 null and 2 set, with start 1, give row 2 seq 2.
           if(model.rowEmpty(j)) {
               continue;
           }

             // Each column is cast to IFList. The reader's formatValue result then goes through
             // addNodeElement's type formatting like any other value.
             IFList listNode = (IFList) column;
             Object rowvalue = listNode.getValue(j);
             if(rowvalue == null)
             {
              seqCounter++;
              continue;
             }

            // process piece
            addNodeElement(getNodeInfo().formatValue(rowvalue,column), seqCounter, groupIndex, column);
            seqCounter++;
           }
         }
        }
    }

}
