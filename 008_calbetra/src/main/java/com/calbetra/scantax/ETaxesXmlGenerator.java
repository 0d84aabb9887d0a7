/*
 * Turns a forms data model into an eTaxes XML document by filling a template loaded from the
 * classpath and writing it as UTF-8 XML, which can be zlib-compressed. walkTree descends through
 * form, formset, forms, personalien and the instance-part elements it accepts. Each node or table
 * column with a code attribute of the shape "<form>-<ref>" becomes FieldValue elements, and the
 * append methods add these to the template's Data element. formIndex, masterForm and
 * firstInstancePart carry numbering state from one sibling visit to the next, so the walk must run
 * in document order from the root. Each export method prepares the model, builds the document,
 * then writes it.
 */
package com.calbetra.scantax;

import com.calbetra.dom.ExpressionValue;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.InstancesListNode;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.FileWriteAccess;
import com.calbetra.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

import org.apache.commons.codec.binary.Base64OutputStream;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Generate Clean Xml data for the eTaxes interface from a given
 * XmlDocumentModel.
 */
public class ETaxesXmlGenerator implements FormNodeConstants, ETaxesExporter {

    /**
     * Field type codes returned by getFieldType; appendFieldValue uses them to choose the child
     * element name, one of String, Boolean, Date, Number or Integer.
     */
    private static final int STRING_TYPE = 1;
    private static final int BOOLEAN_TYPE = 2;
    private static final int DATE_TYPE = 3;
    private static final int NUMBER_TYPE = 4;
    private static final int INTEGER_TYPE = 5;

    /**
     * Dispatch levels for walkTree: tables and views use ROW_LEVEL, instance lists use BLOCK_LEVEL
     * and lists use the literal 1. ROOT_LEVEL, NONE_LEVEL and DEFAULT_LEVEL all equal 0, so each
     * selects the plain field case. Structural nodes use -1, which matches no case and emits
     * nothing.
     */
    private static final int ROW_LEVEL = 3;
    private static final int BLOCK_LEVEL = 2;
    private static final int ROOT_LEVEL = 0;
    private static final int NONE_LEVEL = 0;
    private static final int DEFAULT_LEVEL = 0;

    /**
     * CODE_ATTR holds "<form>-<ref>" and is split at the first hyphen; EMIT_CODE_ATTR holds an
     * expression that shouldEmit evaluates.
     */
    private static final String CODE_ATTR = "code";
    private static final String EMIT_CODE_ATTR = "emit-code";

    /**
     * Form and ref of the FieldValue that carries the Base64 copy of the source document when
     * buildDocument is asked to include it.
     */
    private static final String ENCODED_DATA_FORM = "010";
    private static final String ENCODED_DATA_ID = "888";
    
	/**
	 * Base64 chunk length; EMPTY_BYTES serves as the line separator, so no line breaks are written
	 * between chunks.
	 */
	private static final int BASE64_LINE_LENGTH = 80;

	private static final byte[] EMPTY_BYTES = new byte[0];

    private XmlDocumentModel dataSource;

    /**
     * Template document, loaded once by getDocument and reused by every later build and write on
     * this instance.
     */
    private Document document = null;
    /**
     * Set when walkTree enters an instance-part after a form; the first instance-part of each form
     * is skipped and only moves formIndex back by one.
     */
    private boolean firstInstancePart = false;
    /**
     * formindex attribute for the fields of the current form: 0 for plain forms, the form's index
     * start for list-instantiated forms, then moved by instance-parts.
     */
    private int formIndex = 0;
    private NumberFormat numberFormat;
    /**
     * Form whose shouldEmitCode decides which later instance-parts are walked; this is the target
     * of the master attribute, or else the form itself.
     */
    private FormNode masterForm = null;

    public ETaxesXmlGenerator(XmlDocumentModel model) {
        dataSource = model;
        // Decimal numbers are written without grouping and with two to three fraction digits, so
        // 1234.5 gets two decimals and 1.23456 is rounded to three.
        numberFormat = NumberFormat.getNumberInstance(new Locale("de","ch",""));
        numberFormat.setGroupingUsed(false);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(3);
    }
    
    /**
     * @see com.calbetra.scantax.ETaxesExporter#addTaxPayer(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public void addTaxPayer(String taxID, String socialSecuritynumber, String name, String firstname, String birthDate, String address, String zipCode, String city) {
        // Writes into the first Taxpayer element of the template, appending children in the order
        // below. TaxId, Name and City are always written, with "not set" and a logged error when a
        // value is missing; the other values are left out when null or empty.
        Element taxPayer = (Element)(getDocument().getElementsByTagName("Taxpayer").item(0));
        if (taxID == null || taxID.length() < 1) {
            taxID = "not set";
            Log.error("No TaxId set for CleanXml.TaxPayer!");
        }
        taxPayer.appendChild(createTextElement("TaxId", taxID));
        
        if (socialSecuritynumber != null && socialSecuritynumber.length() > 0) {
            taxPayer.appendChild(createTextElement("SocialSecurityNumber", socialSecuritynumber));        
        }
        
        if (name == null || name.length() < 1) {
            name = "not set";
            Log.error("No Name set for CleanXml.TaxPayer!");
        }
        taxPayer.appendChild(createTextElement("Name", name));
        
        if (firstname != null && firstname.length() > 0) {
            taxPayer.appendChild(createTextElement("Firstname", firstname));        
        }
        
        if (birthDate != null && birthDate.length() > 0) {
            taxPayer.appendChild(createTextElement("Date", birthDate));        
        }
        
        if (address != null && address.length() > 0) {
            taxPayer.appendChild(createTextElement("Address", address));        
        }
        
        if (zipCode != null && zipCode.length() > 0) {
            taxPayer.appendChild(createTextElement("ZipCode", zipCode));        
        }
        
        if (city == null || city.length() < 1) {
            city = "not set";
            Log.error("No City set for CleanXml.TaxPayer!");
        }
        taxPayer.appendChild(createTextElement("City", city)); 
    }
    
    /**
     * A null text gives an empty element, which is how missing values end up as empty String,
     * Date, Number or Integer elements.
     */
    private Element createTextElement(String tag, String text) {
        Element element = getDocument().createElement(tag);
        if (text != null) { 
        	element.appendChild(getDocument().createTextNode(text));
        }
        return element;
    }

    /*
     * See if there's an emit-code attribute and if so, eval it, or if
     * it fails return true
     */
    private boolean shouldEmit(IFAbstractNode node) {
        // A parsed emit-code counts as true only when it evaluates to Boolean.TRUE, so a
        // non-Boolean result suppresses the node; an expression that cannot be parsed is logged
        // and the node is emitted anyway.
        if (node == null) return false;
        if (node.hasAttribute(EMIT_CODE_ATTR)) {
            String formula = node.getAttribute(EMIT_CODE_ATTR);
            IFExpression parsedFormula =
                new ExpressionParser(getDataSource(), node).parse(formula, false);
            if (parsedFormula != null) {
                return Boolean.TRUE.equals(parsedFormula.eval());
            } else {
                Log.error("eTaxes.emitCode: invalid expression " + formula);
            }
        }
        return true;
    }

    /**
     * Go to the form node to get index start if code is on
     * an instance part.
     */
    private void appendInstancesList(InstancesListNode node) {
        // Before the first hyphen is the eTaxes form and after it the field ref, so "A-7" gives
        // form "A" and ref "7"; a code without a hyphen emits nothing.
        String attr = node.getAttribute(CODE_ATTR);
        int hyphenLoc = attr.indexOf("-");
        if (hyphenLoc < 0) {
            Log.error("Invalid eTaxes code: " + attr);
            return;
        }
        String etaxesData = attr.substring(0, hyphenLoc);
        String taxId = attr.substring(hyphenLoc + 1, attr.length());
        String formId = node.getAttribute("form");
        // The form named by the form attribute supplies the start of the local counter; if it is
        // not found the count starts at 0.
        FormNode form = (FormNode) getDataSource().findComponent(formId);
        int formindex = 0;
        if (form != null) {
            formindex = form.getIndexStart();
        } else {
            Log.error("ETaxesXmlGenerator.appendInstancesListNode(): form " + 
                formId + " not found.");
        }

        // Entries are read by rising index until getEntry returns null. The local counter is
        // incremented before use, so with an index start of 3 the entries get fieldindex 4, 5 and
        // 6, while the formindex attribute comes from the walk's formIndex field.
        for (int i = 0; ; i++) {
            IFAbstractNode entry = (IFAbstractNode) node.getEntry(i);
            if (entry == null) {
                break;
            }

            String strValue = getStringValue(entry);
            int fieldType = getFieldType(entry);
            formindex++;
            appendFieldValue(fieldType, taxId, formindex, strValue, etaxesData, formIndex);
        }
    }

    /**
     * Emits one FieldValue per child element of the list, each with the list's own field type and
     * with fieldindex 0, 1, 2 in child order; a list without children still emits one FieldValue
     * at index 0 with no value.
     */
    private void appendListNode(IFAbstractNode node) {
        int numEntries = 0;
        String attr = node.getAttribute(CODE_ATTR);
        int hyphenLoc = attr.indexOf("-");
        if (hyphenLoc < 0) {
            Log.error("Invalid eTaxes code: " + attr);
            return;
        }
        String etaxesData = attr.substring(0, hyphenLoc);
        String taxId = attr.substring(hyphenLoc + 1, attr.length());
        
        int fieldType = getFieldType(node);
        Enumeration e = new NodeListEnumeration(node.getElement().getChildNodes());
        if (e.hasMoreElements()) {
            while (e.hasMoreElements()) {
                String strValue = getStringValue((IFAbstractNode)
                    IFNodeFactory.getUserObject2((Element) e.nextElement()));
                appendFieldValue(fieldType, taxId, numEntries++, strValue, etaxesData, formIndex);
            }
            return;
        }
        //empty - output once with value = null
        appendFieldValue(fieldType, taxId, 0, null, etaxesData, formIndex);
    }
    
    /**
     * Writes every coded column of a table or view. Only non-empty rows are written, numbered one
     * after another: with row 0 empty and rows 1 and 2 filled, a column emits fieldindex 0 and 1
     * for rows 1 and 2. When every row is empty, or there are no rows, each coded column emits one
     * empty FieldValue at index 0.
     */
    private void appendTableNode(IFAbstractNode node) {
        int sequenceNumber;
        String strValue;

        IFTableModel tableNode = (IFTableModel) node;

        int rowcount = tableNode.getRowCount();

        // check if this table is empty
        int emptyTest = rowcount;
        for (int j = 0; j < tableNode.getRowCount(); j++) {
            if (tableNode.rowEmpty(j)) {
                emptyTest--;   
            } 
        }
        
        for (int i = 0; i < tableNode.getColumnCount(); i++) {
            IFAbstractNode columnNode = (IFAbstractNode) tableNode.getColumn(i);
            // Columns without a code, or whose emit-code is anything but true, are skipped; a code
            // without a hyphen skips only that column.
            if (!columnNode.hasAttribute(CODE_ATTR) || !shouldEmit(columnNode)) {
                continue;
             }
   
            String attr = columnNode.getAttribute(CODE_ATTR);
            int hyphenLoc = attr.indexOf("-");
            if (hyphenLoc < 0) {
                Log.error("Invalid eTaxes code: " + attr);
                continue;
             }
            
            String etaxesData = attr.substring(0, hyphenLoc);
            String field = attr.substring(hyphenLoc + 1, attr.length());
    
            int fieldType = getFieldType(columnNode);

            // sequence number
            sequenceNumber = 0;

            if (emptyTest == 0) { 
                String value = null;
                appendFieldValue(fieldType, field, sequenceNumber, value, etaxesData, formIndex);
                continue;
            }
            
            for (int j = 0; j < rowcount; j++) {
                strValue = null;
				 if (!tableNode.rowEmpty(j)) {
				 		// With signalErrors true a missing number becomes "0.0" and a missing
				 		// integer "0", but a null date or string stays null and gives an empty
				 		// element; Boolean values pass through toString, giving the "true" or
				 		// "false" that appendFieldValue checks for.
				 		strValue = formatValue(fieldType, ((IFList) columnNode).getValue(j), true);
						 
				 	 appendFieldValue(fieldType, field, sequenceNumber, strValue, etaxesData, formIndex);
						sequenceNumber++;	
				 }
            }
        }
    }
    
    /**
     * A single field is emitted once, at fieldindex 0 with the current formIndex.
     */
    private void appendFieldNode(IFAbstractNode node) {
        String value = getStringValue(node);
        String attr = node.getAttribute(CODE_ATTR);
        if (attr.indexOf("-") < 0) {
            Log.error("Invalid eTaxes code: " + attr);
            return;
        }

        String etaxesData = attr.substring(0, attr.indexOf("-"));
        String field = attr.substring(attr.indexOf("-") + 1, attr.length());
        int fieldType = getFieldType(node);
        appendFieldValue(fieldType, field, 0, value, etaxesData, formIndex);
    }

    /**
     * Builds one FieldValue with ref, fieldindex, form and formindex attributes plus a typed
     * child, then appends it to the first Data element of the template, so FieldValues appear in
     * the order they are produced.
     */
    private void appendFieldValue(int fieldType, String field, int sequenceNumber, String value,
        String etaxesData, int formIndex) {
        Element fieldNode = createElement4("FieldValue");
        fieldNode.setAttribute("ref", field);
		// Negative indices are logged and written as 0.
		if (sequenceNumber < 0) {
            Log.error("eTaxes error: sequence number must greater than zero.");
            sequenceNumber = 0;
		}
        fieldNode.setAttribute("fieldindex", String.valueOf(sequenceNumber));
        fieldNode.setAttribute("form", etaxesData);
        fieldNode.setAttribute("formindex", String.valueOf(formIndex));
				
        // Values are trimmed, so "  12 " is written as "12" and a blank string becomes an empty
        // element.
        if (value != null) {
            value = value.trim();
        }
        
        
        Element valueNode = null;
        switch (fieldType) {
            case STRING_TYPE:
                valueNode = createTextElement("String", value);
                fieldNode.appendChild(valueNode);
                break;
            case BOOLEAN_TYPE:
                // Any value other than exactly "true" or "false", including null or "1", leaves
                // the Boolean element without a BooleanValue attribute.
                valueNode = createElement4("Boolean");
                //BooleanType Restriction :: 1 | yes | wahr| true nicht mehr erlaubt : Darum kann nur false oder true benützt werden. Damit eine leere Zelle keinen Boolean Wert enthält.
                //TODO FIXME Feststellen ob ich nur die Werte true, false uebergeben kann oder auch 1 ...
                if ("false".equals(value)) {
                    valueNode.setAttribute("BooleanValue","false");
                } else 
                if ("true".equals(value)) {
                    valueNode.setAttribute("BooleanValue","true");
                } 
                fieldNode.appendChild(valueNode);
                break;
            case DATE_TYPE:
                valueNode = createTextElement("Date", value);
                fieldNode.appendChild(valueNode);
                break;
            case NUMBER_TYPE:
                valueNode = createTextElement("Number", value);
                fieldNode.appendChild(valueNode);
                break;
            case INTEGER_TYPE:
                valueNode = createTextElement("Integer", value);
                fieldNode.appendChild(valueNode);
                break;
            default:
                Log.error("ScanTax Error: This type of Node is not supported (yet)");
        }
        
        ((Element)getDocument().getElementsByTagName("Data").item(0)).appendChild(fieldNode);
    }
    
    /**
     * Fills the template and returns it. With includeEncodedDoc the Base64 copy of the model is
     * the first FieldValue this call adds, and the model is prepared again before the walk;
     * supporting documents are added after all fields.
     */
    public Document buildDocument(boolean includeEncodedDoc) {
        /*
         * Process root node of datasource
         */
        com.calbetra.dom.XmlDocumentModel dataSource = getDataSource();
    
		if (includeEncodedDoc) {
			String encodedDoc = encodeDocument(dataSource);
			appendFieldValue(STRING_TYPE, ENCODED_DATA_ID, 0, encodedDoc,ENCODED_DATA_FORM, 0);
			dataSource.prepare();
		}
        walkTree(dataSource.getElement());
        appendSupportingDocs(dataSource, getDocument());
        return getDocument();
}
    /**
     * The model's encoding name is passed to writeDocument and is also used to turn the Base64
     * bytes into a String; if that name is not supported, the platform default charset is used.
     */
    private String encodeDocument(XmlDocumentModel dataSource) {
		final String encoding = dataSource.getEncoding();
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final Base64OutputStream b64 = new Base64OutputStream(baos, true, BASE64_LINE_LENGTH, EMPTY_BYTES);
		OutputStreamWriter osw = new OutputStreamWriter(b64, Charset.forName("UTF-8"));
		try {
			dataSource.writeDocument(osw, encoding);
			// Closing the writer flushes it and closes the Base64 stream, which writes the final
			// padded block; reading baos before this would cut off the end.
			osw.close();
		} catch (IOException ex) {
			Log.errorThrowable(ex);
		}
		String encodedDoc;
		try {
 			encodedDoc = baos.toString(encoding);
		} catch (UnsupportedEncodingException e) {
			Log.errorThrowable(e);
 			encodedDoc = baos.toString();
		}
 		return encodedDoc;
	}
   
    private Element createElement4(String tagName) {
        return getDocument().createElement(tagName);
    }

    
    /**
     * Built lazily and only once from /config/CleanXmlInterface<docType>.xml. If building fails it
     * throws IllegalStateException and retries on the next call.
     */
    private Document getDocument() {
        if (document == null) {
            try {
                // The template name depends on the document type: doc type X loads
                // /config/CleanXmlInterfaceX.xml. If the resource is not found, url is null, and
                // the failure ends in the IllegalStateException below.
                URL url = getClass().getResource("/config/CleanXmlInterface" + ((FormsDocument)getDataSource()).getDocType() + ".xml");
                document = new XmlDocumentIO(null).parse(url.toString(),false);
                
                // The replacement holds F11_Steuerjahr; replaceChild requires the first TaxPeriod
                // to be a direct child of the first Interface element.
                if (Boolean.TRUE.equals(getDataSource().getValue("F11_Beendigung"))) {
                  //Wenn die Beendigung ja ist muss das Steuerjahr vom Footer verwendet werden und nicht das  alte Steuerjahr
                  Element theInterface = (Element) document.getElementsByTagName("Interface").item(0);
                  Element theOldTaxPeriod = (Element) document.getElementsByTagName("TaxPeriod").item(0);
                  String theFooterTax = String.valueOf(getDataSource().getValue("F11_Steuerjahr"));
                  theInterface.replaceChild(createTextElement("TaxPeriod", theFooterTax), theOldTaxPeriod);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException("CleanXmlInterface template could not be loaded", e);
            }
        }
        return document;
    }
    private XmlDocumentModel getDataSource() {
        return dataSource;
    }

    /**
     * Reads a node's value as text according to its field type: strings by cast, numbers through
     * numberFormat with NaN giving null, every other type as the raw value. A value of the wrong
     * class is reported on stderr with the node's id, or its parent's id when the node's id is
     * empty, and null is returned.
     */
    private String getStringValue(IFAbstractNode value) {
        String val = null;
        try {
            double temp = Double.NaN;
            switch(getFieldType(value)) {
                case STRING_TYPE :
                    val =  (String)value.getCurrentValue();
                    break;
                
                case NUMBER_TYPE :
                     if (!Double.isNaN(temp = NumberMath.toDoubleOrNaN(((ExpressionValue)value).getCurrentValue()))) {
                         val =  numberFormat.format(temp);
                     }
                     break;
                default :
                    val = value.getRawValue();
            }
        } catch (ClassCastException e) {
            System.err.println("ExternalTaxInterface.getStringValue() got wrong type:");
            if (!"".equals(value.getAttribute("id"))) {
                System.err.println("ID of current node: " + value.getAttribute("id"));
            } else {
                if(value.getParent() != null) {
                    System.err.println("ID of current listnode: " + value.getParent().getAttribute("id"));
                }
            }
            e.printStackTrace();   
        }
        return val;
    }
    /**
     * Formats the value of a node according to its type.
     */
    private String formatValue(int type, Object value, boolean signalErrors) {
        // Used for table cells. Dates go through CalendarUtil, numbers through numberFormat, and
        // integers and other types through toString; any exception is logged and gives null.
        String val = null;
        try {
            double temp = Double.NaN;
            switch (type) {
                case DATE_TYPE :
                    if (value != null) {
                        val = CalendarUtil.formatDate(value);
                    }
                    break;
                case NUMBER_TYPE :
                    if (!Double.isNaN(temp = NumberMath.toDoubleOrNaN(value))) {
                        val =  numberFormat.format(temp);
                    } else {
                        if (signalErrors) val = "0.0";
                    }   
                    break;
                case INTEGER_TYPE :
                    if (value != null) {
                        val = value.toString();
                    } else {
                        if (signalErrors) val = "0";
                    }   
                    break;
                default :
                    if (value != null) {
                        val = value.toString();
                    }
            }
        } catch (Exception e) {
            Log.errorThrowable(e);               
        }
        return val;    
    }
    
    /**
     * Maps the entry type of the node to one of the eTaxes field types.
     */
    private int getFieldType(IFAbstractNode node) {
        // Checkable nodes are typed by their list entry type and other nodes by their label.
        // integer and instance-index map to INTEGER_TYPE; boolean, date and float map to their own
        // types; string, text, null and any other name map to STRING_TYPE.
        String theType = null;
        String elementName = node.getElement().getTagName();
        if (node.isCheckable()) {
            theType = ((IFList)node).getEntryType();
        } else {
            theType = node.getLabel();
        }
        if ("integer".equals(theType) || "instance-index".equals(theType)) {
            return INTEGER_TYPE;
        } else
        if ("boolean".equals(theType)) {
            return BOOLEAN_TYPE;            
        }else
        if ("string".equals(theType) || "text".equals(theType)) {
            return STRING_TYPE;
        } else
        if ("date".equals(theType)) {
            return DATE_TYPE;
        } else
        if ("float".equals(theType)) {
            return NUMBER_TYPE;
        } else {
            return STRING_TYPE;
        }
    }

    /**
     * Recursive pre-order walk: the current element is classified, emitted if shouldEmit allows,
     * and its children are walked only when it is a structural element that sets goDeeper. Data
     * elements (list, table, view, instance-list and plain fields) are never descended into, and
     * emit-code on a structural element does not stop the descent.
     */
    private void walkTree(Element curElement) {
        boolean goDeeper = false;
        // -1: structural node, 1: list node
        int level = DEFAULT_LEVEL;
        String nodeName = curElement.getTagName();
        IFAbstractNode currentNode = (IFAbstractNode) IFNodeFactory.getUserObject2 (curElement);
        // Each form resets the instance-part state; list-instantiated forms start formIndex at
        // their index start and pick a master form, and other forms use formindex 0.
        if (nodeName.equals("form")) {

            firstInstancePart = false;
            FormNode form = (FormNode) currentNode;

            if (form.isListInstantiation()) {

                if (form.hasAttribute("master")) {
                    String masterId = form.getAttribute("master");
                    masterForm = (FormNode) getDataSource().findComponent(masterId);
                } else {
                    masterForm = form;
                }
                formIndex = form.getIndexStart();
            } else {
                formIndex = 0;
            }
            level = -1;
            goDeeper = true;
        } else

        if (nodeName.equals("instance-part")) {
            /*
             * Internal structural syntax nodes
             */
            level = -1;
            /*
             * check for emit per displayed context
             */
            if (!firstInstancePart) { 
                // With an index start of 5, the skipped first instance-part moves formIndex to 4,
                // so the next accepted instance-part is walked with 5 and the one after with 6.
                // Parts that the master rejects neither advance the index nor get walked.
                firstInstancePart = true;
                formIndex--;
            } else { // firstInstancePart
                // Without a master form, the instance-part is logged and not walked.
                if (masterForm != null) {
                    if (masterForm.shouldEmitCode(curElement)) {
                        formIndex++;
                        goDeeper = true;    
                    }
                } else {
                    Log.error("ETaxesXmlGenerator.generateXML(): instance-part found with no master form.");
                }
            }
        } else
        if (nodeName.equals("formset")) {
           level = -1;
           goDeeper = true;
        } else
        if (nodeName.equals("forms")) {
            level = -1;
            goDeeper = true;
        } else
        if (nodeName.equals("personalien")) {
           level = -1;
           goDeeper = true;
        } else
        /*
         * Data syntax nodes
         */
        if (nodeName.equals("list")) {
            level = 1;
        } else
        if (nodeName.equals("table")) {
            level = ROW_LEVEL;
        } else
        if (nodeName.equals("view")) {
            level = ROW_LEVEL;
        } else
        if (nodeName.equals("instance-list")) {
            level = BLOCK_LEVEL;
        }

        // Structural elements match no case because their level is -1. A table or view is
        // processed even without a code attribute, since the codes sit on its columns.
        if (shouldEmit(currentNode)) {
            switch (level) {
            case DEFAULT_LEVEL :
                if (currentNode.hasAttribute(CODE_ATTR)) {
                    appendFieldNode(currentNode);
                }
                break;

            case 1 :
                if (currentNode.hasAttribute(CODE_ATTR)) {
                    appendListNode(currentNode);
                }
                break;

            case BLOCK_LEVEL :
                if (currentNode.hasAttribute(CODE_ATTR)) {
                    appendInstancesList((InstancesListNode) currentNode);
                }
                break;

            case ROW_LEVEL :
                appendTableNode(currentNode);
                break;
            }
        }
           

        if (goDeeper) {
            Enumeration e = new NodeListEnumeration(curElement.getChildNodes());
            while (e.hasMoreElements()) {
                walkTree((Element) e.nextElement());
            }
        }
    }

    public void writeToFile(String fileName) {
        // Prepares the model and builds into the cached template before writing UTF-8 XML; any
        // failure is printed and rethrown unchecked, and the file stream is closed in every case.
        getDataSource().prepare();
        buildDocument(false);
        FileOutputStream s = null;
        try {
            s = new FileOutputStream(fileName);
            new OutputStreamWriter (s, "UTF-8");        // XXX Magic String-hope no error here..
            OutputStreamWriter osw = new OutputStreamWriter (s, "UTF-8");
			// getSettings returns a fresh ExportSettingsImpl whose normalize flag defaults to
			// true, so text nodes are normalized before writing.
			if (getSettings().isNormalize()) {
				getDocument().normalize();
			}
			XmlDocumentIO.write2(getDocument(), osw, "UTF-8");
			osw.flush();
            osw.close();
        } catch (Exception e) {
            System.out.println(e.toString());
            throw new RuntimeException(e);
        } finally {
            FileWriteAccess.closeQuietly(s);
        }
                
    }

    /**
     * Same steps as writeToFile, but through a DeflaterOutputStream, so the file holds
     * zlib-compressed UTF-8 XML.
     */
    public void writeCompressedToFile(String fileName) {
        getDataSource().prepare();
        buildDocument(false);
        FileOutputStream s = null;
        OutputStreamWriter osw = null;
        try {
            s = new FileOutputStream(fileName);
            new OutputStreamWriter (s, "UTF-8");        // XXX Magic String-hope no error here..
            osw = new OutputStreamWriter (
                new DeflaterOutputStream (s),"UTF-8");
			if (getSettings().isNormalize()) {
				getDocument().normalize();
			}
			XmlDocumentIO.write2(getDocument(), osw, "UTF-8");
			osw.flush();
            osw.close();
        } catch (Exception e) {
            System.out.println(e.toString());
            throw new RuntimeException(e);
        } finally {
            FileWriteAccess.closeQuietly(osw);
            FileWriteAccess.closeQuietly(s);
        }
    }

	/**
	 * Returns the UTF-8 XML in memory, zlib-compressed when asked; closing the writer finishes the
	 * deflater before the bytes are read.
	 */
	public byte[] toBytes(boolean compressed) {
		getDataSource().prepare();
        buildDocument(false);
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
			OutputStreamWriter osw;
            if (compressed) {
               osw = new OutputStreamWriter (new DeflaterOutputStream (baos),"UTF-8");
            } else {
               osw = new OutputStreamWriter (baos, "UTF-8");            
            }
			if (getSettings().isNormalize()) {
				getDocument().normalize();
			}
			XmlDocumentIO.write2(getDocument(), osw, "UTF-8");
			osw.flush();
            osw.close();
        } catch (Exception e) {
            System.out.println(e.toString());
            throw new RuntimeException(e);
        }

		// If writing fails, the exception is printed and rethrown as an unchecked exception.
		return baos.toByteArray();
	}

	/**
     * @return Returns the settings.
     */
    public ExportSettingsImpl getSettings() {
		// Returns a new instance with default values on each call, so changes made to a returned
		// object are not seen by later calls.
		return new ExportSettingsImpl();
    }

    /**
     * @see com.calbetra.scantax.ETaxesExporter#onBeforeExport(java.lang.String)
     */
    public void onBeforeExport(String filename) {
    }

    /**
     * @see com.calbetra.scantax.ETaxesExporter#onAfterExport(java.lang.String)
     */
    public void onAfterExport(String filename) {
    }

	/**
	 * Adds one SupportingDoc with the given ID for each group of model fields in which at least
	 * one field is non-null. The SupportingDocs element is attached to the document root only when
	 * it received a child. For example, if F12_1HBEMTOT is null but F12_1NBEMTOT has a value, one
	 * SupportingDoc with ID 100 is added.
	 */
	public static void appendSupportingDocs(ModelContext model, Document doc) {
		Element supportingDocs = doc.createElement("SupportingDocs");
		appendSupportingDoc(supportingDocs, model, new String[]{"F12_1HBEMTOT","F12_1NBEMTOT"}, 100);
		appendSupportingDoc(supportingDocs, model, new String[]{"F12_1HBEFTOT","F12_1NBEFTOT"}, 102);
		appendSupportingDoc(supportingDocs, model, new String[]{"F12_1SITZTOT"}, 108);
		appendSupportingDoc(supportingDocs, model, new String[]{"F12_2HBEMTOT","F12_2NBEMTOT","F12_2HBEFTOT","F12_2NBEFTOT"}, 112);
		appendSupportingDoc(supportingDocs, model, new String[]{"F12_2GEEMTOT","F12_2GEEFTOT"}, 120);
		appendSupportingDoc(supportingDocs, model, new String[]{"F12_3RPEMTOT","F12_3RPEFTOT"}, 130);
		appendSupportingDoc(supportingDocs, model, new String[]{"F12_3ATEM","F12_3ATEF"}, 138);
		appendSupportingDoc(supportingDocs, model, new String[]{"F23_BERT","F23_BSWT"}, 146);
		appendSupportingDoc(supportingDocs, model, new String[]{"F12_5LSUETOT"}, 150);
		appendSupportingDoc(supportingDocs, model, new String[]{"F12_6UBSPTOT","F12_6UBKITOT","F12_6UETOT","F12_6WETOT", "F12_6KA"}, 154);
		appendSupportingDoc(supportingDocs, model, new String[]{"F13_4SVEM"}, 208);
		appendSupportingDoc(supportingDocs, model, new String[]{"F13_4SVEF"}, 210);
		appendSupportingDoc(supportingDocs, model, new String[]{"F13_258Total"}, 258);
		appendSupportingDoc(supportingDocs, model, new String[]{"F13_13UPAZTOT"}, 264);
		appendSupportingDoc(supportingDocs, model, new String[]{"F14_303Betrag"}, 304);
		appendSupportingDoc(supportingDocs, model, new String[]{"F14_UnverteilteErbschaften"}, 308);
		appendSupportingDoc(supportingDocs, model, new String[]{"F14_3BSASTOT"}, 316);
		appendSupportingDoc(supportingDocs, model, new String[]{"F41_42ABZ"}, 418);
		appendSupportingDoc(supportingDocs, model, new String[]{"F42_42ABZ"}, 468);
		appendSupportingDoc(supportingDocs, model, new String[]{"F41_72ABZ"}, 434);
		appendSupportingDoc(supportingDocs, model, new String[]{"F42_72ABZ"}, 484);
		
		if (supportingDocs.getElementsByTagName("SupportingDoc").getLength() > 0) {
			doc.getDocumentElement().appendChild(supportingDocs);
		}
	
	}
	/**
	 * Stops at the first non-null field, so a group yields at most one SupportingDoc however many
	 * of its fields are set.
	 */
	private static void appendSupportingDoc(Element supportingDocs, ModelContext model, String[] fields, int id) {
		Object value = null;
		for (int i = 0; i < fields.length; i++) {
			value = (Number) model.getValue(fields[i]);
			if (value != null) {
				Element supportingDoc = supportingDocs.getOwnerDocument().createElement("SupportingDoc");
				supportingDoc.setAttribute("ID", String.valueOf(id));
				supportingDocs.appendChild(supportingDoc);
				break;
			}
		}
	}
}
