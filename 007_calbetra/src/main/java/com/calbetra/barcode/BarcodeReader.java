package com.calbetra.barcode;

import com.calbetra.util.ErrorLog;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.util.BooleanUtil;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import org.w3c.dom.Element;

/**
 * The BarcodeReader class extracts Barcodes from nodes
 */
public class BarcodeReader implements BarcodeConstants, com.calbetra.forms.model.FormNodeConstants {
	
	/**
	 * Supplies the defaults used when a barcode omits a value or an index start.
	 */
	private ScanTaxSettings config = null;
	private XmlDocumentModel context = null;
	
	/**
	 * create a new ScanTaxBarcodeReader
	 * @param config	the settings for the scanTax export
	 * @param document the XmlDocumentModel of the to be exported document
	 */
	public BarcodeReader(ScanTaxSettings config, XmlDocumentModel document){
		this.context = document;
		this.config = config;
	}
	
	/**
	 * Checks the Barcode Attribute of a node for compliance with the scantax format.
	 * @param element the node to check
	 * @return true in case node's Barcode Attribute is validated, else false
	 */
	private boolean validateBarcode(IFAbstractNode element){
		// Collects every problem into one message so a single log entry lists all faults of the
		// node.
		if (!hasBarcodeValue(element)) { // no barcode attribute
			ErrorLog.error("ScanTax Error in Barcode Attribute of node " + element.getInstanceName() + ": Barcode expected but not set.");
			return false;
		}
		String barcode = getBarcodeAttribute(element); // returns @Barcode
		String validate = "ScanTax Error in Barcode Attribute of node " + element.getInstanceName() + ":";
		boolean valid = true;
		
		// eliminate all blanks from barcode attribute
		barcode = normalizeBarcode(barcode);
		
		// test for multiple field keys
		if (barcode.indexOf("ref") != barcode.lastIndexOf("ref")) {
			validate += "\n- Multiple Field Keys found. Only one is allowed.";
			valid = false;
		}
		
		// test for multiple form keys
		if (barcode.indexOf("fm") != barcode.lastIndexOf("fm")) {
			validate += "\n- Multiple Form Keys found. Only one is allowed.";
			valid = false;
		}
		
		// test for multiple filter keys
		if (barcode.indexOf("ftr") != barcode.lastIndexOf("ftr")) {
			validate += "\n- Multiple Filter Keys found. Only one is allowed.";
			valid = false;
		}
		
		// test validity of field key content
		String field = extractFieldKey(barcode);
		if (field != null) {
			// look for more than one delimiter
			if (field.indexOf(DELIMITER_CHAR) != field.lastIndexOf(DELIMITER_CHAR)) {
				validate += "\n- Too many delimiters in Field Key. Only one is allowed.";
				valid = false;
			}
		} else {
			validate += "\n- Field key ('" + FIELD_KEY + "') is missing.";
			valid = false;
		}
		
		// test validity of form key content
		String form = extractFormKey(barcode);
		if (form != null) {
			// look for more than one delimiter
			if (form.indexOf(DELIMITER_CHAR) != form.lastIndexOf(DELIMITER_CHAR)) {
				validate += "\n- Too many delimiters in Form Key. Only one is allowed.";
				valid = false;
			}
		} else {
			validate += "\n- Form key ('" + FORM_KEY + "') is missing.";
			valid = false;
		}
		
		// test validity of filter key, but do not get it
		extractFilterKey(element);
		
		// test for forbidden characters in barcode
		// cut field, form and filter keys out
		if (barcode.indexOf(FIELD_KEY) != -1) {
			// Removes only the first occurrence of each key; the remaining text must be digits and
			// '-' only.
			barcode = barcode.substring(0,barcode.indexOf(FIELD_KEY)) + barcode.substring((barcode.indexOf(FIELD_KEY) + REF_LENGTH));
		}
		if (barcode.indexOf(FORM_KEY) != -1) {
			barcode = barcode.substring(0,barcode.indexOf(FORM_KEY)) + barcode.substring((barcode.indexOf(FORM_KEY) + FM_LENGTH));
		}
		if (barcode.indexOf(FILTER_KEY) != -1) {
			barcode = barcode.substring(0,barcode.indexOf(FILTER_KEY)) + barcode.substring((barcode.indexOf(FILTER_KEY) + FTR_LENGTH));
		}
		
		// test for invalid characters
		int deliCount = 0;
		for (int i = 0; i < barcode.length(); i++) {
			if (barcode.charAt(i) == '-') {
				deliCount++;
			} else if (barcode.charAt(i) < '0' || barcode.charAt(i) > '9' ) {
				// there is an invalid character, we will stop testing
				validate += "\n- Invalid character found in barcode.";
				valid = false;
				break;
			}
		}
		// After the keys are cut out, more than two '-' means a key carried several delimiters;
		// this counts across field, form and filter together.
		if (deliCount > 2) {
			// we have more than one delimiter for each key
			validate += "\n- Too many delimiters in Barcode. Only one per key allowed.";
			valid = false;
		}
		
		if (!valid) {
			// there is a failure in validation, so print all in one ErrorLog message
			ErrorLog.error(validate);
		}
		return valid;
	}

	/**
	 * Example: barcode-decimals="3" formats 12.5 as "12,500"; empty or non-numeric gives
	 * DEFAULT_DECIMALS.
	 */
	private int getBarcodeDecimals(IFAbstractNode node) {
		// If barcode decimals attribute is not specified, we default it to two digits
		IFAbstractNode element = node;
		
		try { 
			if("".equals(element.getAttribute(BARCODE_DECIMALS_ATTR)))
				return DEFAULT_DECIMALS;
			else
				return Integer.parseInt(element.getAttribute(BARCODE_DECIMALS_ATTR));
		}
		// If parsing as integer fails, we log an error and set it to two digits
		catch(NumberFormatException nfe) {
			ErrorLog.error("ScanTax: Invalid " + BARCODE_DECIMALS_ATTR + " format for Node " + element.getInstanceName() +
			". Must be a String representing a valid int.");
			// We return the default value.
			return DEFAULT_DECIMALS;
		}
	}
	
	/**
	 * Extracts Scantax Field Value from a node [Syntax: Barcode="Refxx-x"]
	 * @param node the node
	 * @return The value of the field key in the node's barcode attribute
	 */
	public String getFieldValue(IFAbstractNode node){
		String barcode = getBarcodeAttribute(node);
		// no barcode attribute or blanks only
		if ((barcode == null) || (normalizeBarcode(barcode).length() == 0)) {
			return null;
		}
		
		// The configured value format is the fallback when the field key has no "-value" part.
		String fieldValue = getConfig().getValueFormat();
		
		// extract field key
		String ref = extractFieldKey(barcode);
		
		// if field key is invalid return an error message
		if (ref == null) {
			ErrorLog.error("ScanTax Error in Node " + node.getInstanceName() + "(Details see line above.)");
			return null;
		}
		
		// find and extract field value from barcode
		int delimiter = ref.indexOf(DELIMITER_CHAR);
		if (delimiter != -1){
			fieldValue = ref.substring(delimiter + 1);
		} 
		
		// return our field value
		return fieldValue;
	}
	
	/**
	 * Returns the digits and '-' right after "ref", e.g. "ref12-3fm4" gives "12-3"; null if "ref"
	 * is absent or followed by no such character.
	 */
	private String extractFieldKey(String barcode) {
		
		// test for null
		if (barcode == null) {
			return null;
		}
		
		barcode = normalizeBarcode(barcode);
		
		// find and extract field key from barcode
		int ref = barcode.indexOf(FIELD_KEY);
		
		if (ref == -1) {
			return null;
		}
		String fieldKey = "";
		int fvpos = ref+REF_LENGTH;
		// Stops at the first character that is neither a digit nor the delimiter, which is where
		// the next key begins.
		while (fvpos < barcode.length() && (((barcode.charAt(fvpos) >= '0' && barcode.charAt(fvpos) <= '9') || barcode.charAt(fvpos) == DELIMITER_CHAR))) {
			fieldKey += barcode.charAt(fvpos);
			fvpos++;
		}
		
		// if format of field key is invalid return null
		if (fieldKey.length() == 0) {
			return null;
		}
		
		return fieldKey;
	}
	
	/**
	 * Extracts Scantax Field Name from a node [Syntax: Barcode="Refxx-x"]
	 * @param node the node
	 * @return The field name of the field key in the node's barcode attribute
	 */
	public String getFieldName(IFAbstractNode node){
		String barcode = getBarcodeAttribute(node);
	
		// no barcode attribute or blanks only
		if ((barcode == null) || (normalizeBarcode(barcode).length() == 0)) {
			return null;
		}
		
		// extract field key
		String fieldKey = extractFieldKey(barcode);
		
		// if field key is invalid return an error message
		if (fieldKey == null) {
			ErrorLog.error("ScanTax Error in Node " + node.getInstanceName() + "(Details see line above.)");
			return null;
		}

		// find and extract field name from barcode
		int delimiter = fieldKey.indexOf(DELIMITER_CHAR);
		// Without a delimiter the whole key is the name, e.g. "12" gives name "12".
		if (delimiter == -1) {
			// no field value found, so the whole key is the field name
			delimiter = fieldKey.length();
		}
		
		String fieldName = "";
		try {
			fieldName = fieldKey.substring(0, delimiter);
		} catch (StringIndexOutOfBoundsException se) {
			ErrorLog.error("ScanTax Error in Node " + node.getInstanceName() + "Invalid Field Reference.");
			return null;
		}

		// return our field name
		if (fieldName.length() == 0) {
			ErrorLog.error("ScanTax Error in Node " + node.getInstanceName() + "Invalid Field Reference.");
			return null;
		}
		return fieldName;
	}

	/**
	 * Extracts Scantax Filter Key from a node [Syntax: Barcode="ftrxx"]
	 * @param node the node
	 * @return The value of Filter key in the node's barcode attribute
	 */
	public String extractFilterKey(IFAbstractNode node){
		// Trims only the ends here; the blank check in the other getters strips every space.
		String barcode = getBarcodeAttribute(node);
		if ((barcode == null) || (barcode.trim().length() == 0)) {
			return null;
		}
		
		barcode = normalizeBarcode(barcode);
		
		// check if Filter key exists
		int ftrFound = barcode.indexOf(FILTER_KEY);
		if (ftrFound == -1) {
			// set Filter value to null when no filter was found
			return null;
		}
		
		// See that all characters between "ftr" and the next key is numeric. they add up to the filter value
		String filter = "";
		int ftrIndex = ftrFound + FTR_LENGTH;
		// Collects only digits; a '-' after "ftr" is not allowed and is caught by the check below.
		while (ftrIndex < barcode .length() && (barcode.charAt(ftrIndex) >= '0' && barcode.charAt(ftrIndex) <= '9')) {
			filter += barcode.charAt(ftrIndex);
			ftrIndex++;
		}
			
		// if the next character is something other than another key (Field Key or Form Key), it is not allowed
		String remains = barcode.substring(ftrIndex);
		// see that remainig barcode is either "" or continues with a key
		if (!remains.startsWith(FIELD_KEY) && !remains.startsWith(FORM_KEY) && remains.length() != 0) {
			ErrorLog.error("ScanTaxError: Invalid character found in filter key of barcode. Only digts allowed." + " Node-Id: " + node.getInstanceName());
			return null;
		}
		
		// there is no filter key given
		if (filter.length() == 0) {
			return null;
		}
		
		return filter;
	}

	/**
	 * Extracts Scantax BCI-Index Start of List Block of any node [Syntax: Barcode="Refxx-x"]
	 */	
	public int getInstanceStartIndex(Element element) {
		// For an instance part the index start is read from its parent element; a non-numeric
		// value throws NumberFormatException.
		if ("instance-part".equals(element.getTagName())) {
			String indexStartString = ((Element)element.getParentNode()).getAttribute("index-start");
			if(!"".equals(indexStartString)){
				return Integer.parseInt(indexStartString);
			}
		}
		else if("form".equals(element.getTagName())){
			String indexStartString = element.getAttribute("index-start");
			if(!"".equals(indexStartString)){
				return Integer.parseInt(indexStartString);
			}
		}
		// If BCI Start Index is not defined, we use the scan tax configuration values
		return getConfig().getBlockStart();
	}
	
	/**
	 * Extracts Scantax Form-Value from a node [Syntax: Barcode="Refxx-x"]
	 * @param node the node
	 * @return The value of the form key in the node's barcode attribute
	 */
	public String getFormValue(IFAbstractNode node){
		String barcode = getBarcodeAttribute(node);
		// no barcode attribute or blanks only
		if ((barcode == null) || normalizeBarcode(barcode).length() == 0) {
			return null;
		}
		// The configured sequence value is the fallback when the form key has no "-value" part.
		String form = getConfig().getSequenceValue();

		// extract form key
		String fm = extractFormKey(barcode);
		
		// if form key is invalid return an error message
		if (fm == null) {
			ErrorLog.error("ScanTax Error in Node " + node.getInstanceName() + "(Details see line above.)");
			return null;
		}
		
		// find and extract form value from barcode
		int delimiter = fm.indexOf(DELIMITER_CHAR);
		if (delimiter != -1) {
			form = fm.substring(delimiter + 1);
		} 
		
		// return our form value
		return form;
	}
	
	/**
	 * Extracts Scantax Form-ID from a node [Syntax: Barcode="Refxx-x"]
	 * @param node the node
	 * @return The form id of the form key in the node's barcode attribute
	 */
	public String getFormId(IFAbstractNode node){
		String barcode = getBarcodeAttribute(node);
		// no barcode attribute or blanks only
		if ((barcode == null) || (normalizeBarcode(barcode).length() == 0)) {
			return null;
		}
		
		// extract form key
		String fm = extractFormKey(barcode);
		
		// if form key is invalid return an error message
		if (fm == null) {
			ErrorLog.error("ScanTax Error in Node " + node.getInstanceName() + "(Details see line above.)");
			return null;
		}
		
		// find and extract form id from barcode
		int delimiter = fm.indexOf(DELIMITER_CHAR);
		if (delimiter == -1){
			// no form value found, so the whole key is the form id
			delimiter = fm.length();
		}
		
		String formid = "";
		try{
			formid = fm.substring(0, delimiter);
		} catch (StringIndexOutOfBoundsException se){
			ErrorLog.error("ScanTax Error in Node " + node.getInstanceName() + "Invalid Form Id.");
			return null;
		}		
			
		// return our form id
		if (formid.length() == 0) {
			ErrorLog.error("ScanTax Error in Node " + node.getInstanceName() + "Invalid Form Id.");
			return null;
		}

		return formid;
	}
	
	/**
	 * Extracts Scantax Form Key from a node barcode property
	 * @param barcode the node's barcode property
	 * @return The form key in the node's barcode property
	 */
	private String extractFormKey(String barcode) {
		
		// test for null
		if (barcode == null) {
			return null;
		}

		barcode = normalizeBarcode(barcode);
		
		// find form key
		int fm = barcode.indexOf(FORM_KEY);
		
		if (fm == -1) {
			ErrorLog.error("ScanTax Error: Barcode Attribute must include a Form-Key ('" + FORM_KEY + "').");
			return null;
		}
		
		String formKey = "";
		int fmpos = fm+FM_LENGTH;
		while (fmpos < barcode.length() && (((barcode.charAt(fmpos) >= '0' && barcode.charAt(fmpos) <= '9') || barcode.charAt(fmpos) == DELIMITER_CHAR))) {
			formKey += barcode.charAt(fmpos);
			fmpos++;
		}
		
		// if format of form key is invalid return null
		if (formKey.length() == 0) {
			
			ErrorLog.error("ScanTax Error: Invalid Value of Form-Key.");
			return null;
		}
		
		
		return formKey;
	}

	public int getListStartIndex(IFAbstractNode parentNode) {
		// If List Start Index is defined by node, it is used
		if ("instance-list".equals(parentNode.getId())) {
			// The list's "form" attribute names a value container whose index-start overrides the
			// configured list start.
			String indexStartString = ((IFAbstractNode)context.getValueContainer(parentNode.getAttribute("form"))).getAttribute("index-start");
			if(!"".equals(indexStartString)){
			
				return Integer.parseInt(indexStartString);
			}
		} 
		// If List Start Index is not defined, the default list start is used
		return getConfig().getListStart();
	}
	
	/**
	 * 
	 * @return the scantax settings containing the default values for scantax
	 */
	private ScanTaxSettings getConfig() {
		return this.config;
	}

	/**
	 * Return the value which will represent this node in the ScanTax-file
	 * 
	 * @param node Node whose barcode-formatation will be used
	 * @return converted value claimingly ready to enter a ScanTax File, null if unconvertable or empty.
	 */
	public String getScanTaxValue(IFAbstractNode node) {
		return formatValue(null, node);
	}
	
	/**
	 * Return the value which will represent this node in the ScanTax-file
	 * 
	 * @param _value Value which will override the value of this node
	 * @param node Node whose barcode-formatation will be used
	 * @return converted value claimingly ready to enter a ScanTax File, null if unconvertable or empty.
	 */
	public String formatValue(Object _value, IFAbstractNode node) {
		if (node == null) {
			return null;
		}
		Object value = _value;
		
		if (value == null) {
			if (isValueNode(node))
				value = node.getCurrentValue();
			else 
				value = node.getMaxValue();
		}

		if (value == null)
			return null;

		String ret = null;
		
		try {
			// The barcode type is worked out again for each comparison; attribute lookups must
			// stay free of side effects for this to be consistent.
			if (getBarcodeType(node) == TYPE_FLOAT) {
				double out = BooleanUtil.toDouble(value);
				if (!Double.isNaN(out)) {
					// The Swiss German locale fixes the decimal separator; grouping is off so
					// large numbers carry no separators.
					NumberFormat f = NumberFormat.getNumberInstance(new Locale("de", "ch", ""));
					f.setGroupingUsed(false);
					f.setMinimumFractionDigits(getBarcodeDecimals(node));
					f.setMaximumFractionDigits(getBarcodeDecimals(node));
					ret = f.format(out);
				}
			}
			else if (getBarcodeType(node) == TYPE_NUMERIC) {
				// Long values are written as is, without decimals.
				if (value instanceof Long)
					ret = value.toString();
				else {
					double out = BooleanUtil.toDouble(value);
					if (!Double.isNaN(out)) {
						NumberFormat f = NumberFormat.getNumberInstance(new Locale("de", "ch", ""));
						f.setGroupingUsed(false);
						f.setMinimumFractionDigits(getBarcodeDecimals(node));
						f.setMaximumFractionDigits(getBarcodeDecimals(node));
						ret = f.format(out);
					}
				}
			}
			else if (getBarcodeType(node) == TYPE_TEXT || getBarcodeType(node) == TYPE_INTEGER || getBarcodeType(node) == TYPE_BOOLEAN || getBarcodeType(node) == TYPE_YEAR || getBarcodeType(node) == TYPE_REFERENCE) {
				ret = value.toString();
			}
			else if (getBarcodeType(node) == TYPE_DATE) {
				// A date value that is not a Calendar throws ClassCastException, which is logged
				// and gives null.
				Calendar date = (Calendar)value;
				// Calendar months start at 0, hence +1; no zero padding, e.g. 5 March 2020 becomes
				// "5.3.2020".
				ret = date.get(Calendar.DAY_OF_MONTH) + "." + (date.get(Calendar.MONTH) + 1) + "." +  date.get(Calendar.YEAR);
			}
		} catch (ClassCastException cce) {
			ErrorLog.error("ExternalTaxInterface.getScanTaxValue() got wrong type. Node-Id = " + node.getInstanceName());
		}
		
		if (ret != null)
			ret = ret.trim();
		
		// Empty or blank results are reported as null so callers treat them as missing.
		return "".equals(ret) ? null : ret;
	}
	
	/**
	 * @param element the Node in the Barcode Expert
	 * @return if node is text/note 0
	 * 		   if node is boolean 1
	 * 		   if node is integer 2
	 * 		   if node is numeric-value 3
	 *         if node is reference 4
	 * 		   if node is date 5
	 *         if node is year 6
	 *         if node is float 7
	 */
	public int getBarcodeType(IFAbstractNode element){
		String nodeName = element.getElement().getTagName();
		if (element.isCheckable() && element instanceof IFList)
			nodeName = ((IFList) element).getEntryType();
		
		// an explicit barcode-type attribute takes precedence
		if (element.hasAttribute(BARCODE_TYPE_ATTR)) {
			if ("year".equals(element.getAttribute(BARCODE_TYPE_ATTR)))
				return TYPE_YEAR;
			else if ("reference".equals(element.getAttribute(BARCODE_TYPE_ATTR)))
				return TYPE_REFERENCE;
			else if ("numeric-value".equals(element.getAttribute(BARCODE_TYPE_ATTR)))
				return TYPE_NUMERIC;
			else
				return TYPE_INTEGER;
		}
		
		// barcode-year is deprecated, barcode-type is used instead!
		if (nodeName.equals("integer") && "yes".equals(element.getAttribute(BARCODE_YEAR_ATTR))){
			ErrorLog.warning("'barcode-year' is deprecated use type=\"year\" instead!");
			return TYPE_YEAR;
		} else if (nodeName.equals("integer") || nodeName.equals("instance-index") ){ 
			return TYPE_INTEGER;
		} else if (nodeName.equals("boolean")){
			return TYPE_BOOLEAN;
		} else if (nodeName.equals("string") || nodeName.equals("check-group") || nodeName.equals("text") || nodeName.equals("note") || nodeName.equals("note-entry") || nodeName.equals("note-list")){
			return TYPE_TEXT;
		} else if (nodeName.equals("date")) {
			return TYPE_DATE;
		}else if (nodeName.equals("float")) {
			return TYPE_FLOAT;
		} else {
			return TYPE_TEXT;
		}
	}

	/**
	 * Checks if node's Barcode Attribute is populated
	 * @param node the node
	 * @return true in case node's Barcode Attribute is neither null nor empty, else false
	 */
	public boolean hasBarcodeValue(IFAbstractNode node){
		return((getBarcodeAttribute(node) != null) && (!"".equals(getBarcodeAttribute(node))));
	}

	private boolean isValueNode(IFAbstractNode node) {
		// List nodes and entries directly under a "list" element export their raw value; all
		// others export their display value.
		return (node instanceof IFList || (node.getParent() != null && "list".equals(node.getParent().getId())));
	}


	/** This method deletes all blanks in the given barcode */
	private String normalizeBarcode(String barcode) {
		if (barcode == null) {
			return null;
		}
		String normalized = "";
		// Removes only the space character; tabs and other whitespace are kept.
		for (int Z=0; Z<barcode.length(); Z++) {
			if (barcode.charAt(Z) != ' ') {
				// we only copy this character to our new barcode if it is not a blank
				normalized += barcode.charAt(Z);
			}
		}
		// return barcode in lowercase
		return normalized.toLowerCase();
	}

	public boolean usesListCounter(IFAbstractNode node) {
		// only for nodes that are neither value nodes nor note lists, and only if a max length is configured
		if(!isValueNode(node) && !isNoteList(node) && getConfig().getMaxLength() > 0){
			return true;
		}
		return false;
	}
	
	/**
	 * decides if the node should be exported by checking
	 * the export expression, filter value and the presence and validity of a
	 * barcode.
	 * 
	 * @param node the node to be checked
	 * @return true it is okay to export, false otherwise
	 */
	public boolean isEmittable(IFAbstractNode node) {
		
		// if the node has no barcode or does not pass the validation, it is not emittable
		if (!hasBarcodeValue(node) || !validateBarcode(node)) {
			return false;
		}
			
		// get the export expression attribute and evaluate the expression
		String expr = node.getAttribute(BarcodeConstants.EMIT_BARCODE_ATTR);

		// An empty emit-barcode attribute means no condition, so the node is emitted.
		if (expr.length() > 0) {

			ExpressionParser parser = new ExpressionParser(context, node);
			IFExpression emitExpr = parser.parse(expr, false);
			Object emit = emitExpr.eval();
			
			// if the expression could not be evaluated, we better do not emit
			if (!Boolean.TRUE.equals(emit)) {
				return false;
			}
		}
		
		// check the filter value, and emit only, if it matches the filter
		if (getConfig().getFilter() != null && extractFilterKey(node) != null && !extractFilterKey(node).equals(getConfig().getFilter())) {
			return false;
		}
		
		return true;
	}

	private boolean isNote(IFAbstractNode node) {
		return "note".equals(node.getId());
	}
	
	private boolean isNoteList(IFAbstractNode node) {
		return "note-list".equals(node.getId()) || "note-entry".equals(node.getId());
	}
	
	/**
	 * returns the @Barcode-Attribute of a node
	 * @param node the node
	 * @return the @Barcode-Attribute
	 */
	public String getBarcodeAttribute(IFAbstractNode node) {
		if (isNote(node)) {
			// Notes and note lists keep their barcode in the document's name repository, so the
			// context must be a FormsDocument.
			return ((FormsDocument)context).getUndoManager().findField(node.getInstanceName()).getNoteBarcode();
		} else if (isNoteList(node)) {
			return ((FormsDocument)context).getUndoManager().findTable(node.getInstanceName()).getNoteBarcode();
		} else {
			return node.getAttribute(BarcodeConstants.BARCODE_ATTR);
		}
		
	}
	
	/**
	 * Resolves an index (as e.g. needed for the SES) for this reader. By default no
	 * resolving is done, but this method can be overwritten to implement that.
	 * @param value the value of the node that determines the index
	 * @param node	the node
	 * @return the resolved index
	 */
	public int resolveIndex(int value, IFAbstractNode node) {
		return value;
	}
}
