/*
 * Turns a form node's barcode attribute into keys and a printable barcode value, and decides
 * whether the node emits a barcode at all. The attribute is read from the node, or for notes and
 * note lists from the undo manager of the document. It is space-stripped, lowercased and split
 * into a field key after "ref", a form key after "fm" and an optional filter key after "ftr".
 * Field and form keys are digits with an optional '-' that separates an id from a version suffix.
 * Values are formatted by a type code derived from the tag or list entry type and the
 * "barcode-type" attribute. Both fields are set once in the constructor and read by most methods.
 */
package com.calbetra.scantax;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.util.Log;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import org.w3c.dom.Element;

/**
 * Generates and validates barcode values for form nodes.
 */
public class BarcodeTaxInterface implements BarcodeConstants, FormNodeConstants {

	/**
	 * Supplies the fallbacks used when the barcode or node gives none: form and data version,
	 * sequence number, max depth, field count and the active filter.
	 */
	private ExportSettingsImpl settings = null;
	/**
	 * Resolves components named in attributes and serves as the context for "emit-barcode"
	 * expressions. For notes it is cast to FormsDocument, so it must be one whenever note nodes
	 * are handled.
	 */
	private XmlDocumentModel context = null;

	public BarcodeTaxInterface(ExportSettingsImpl settings, XmlDocumentModel context) {
		this.context = context;
		this.settings = settings;
	}

	/**
	 * Checks the whole attribute and collects every problem into one logged message instead of
	 * stopping at the first one. A missing barcode is logged on its own and returns false at once.
	 */
	private boolean validateBarcode(IFAbstractNode node) {
		if (!hasBarcode(node)) {
			Log.error("ScanTax Error in Barcode Attribute of node " + node.getId() + ": Barcode expected but not set.");
			return false;
		}
		String attr = getBarcodeAttribute(node);
		String errorMsg = "ScanTax Error in Barcode Attribute of node " + node.getId() + ":";
		boolean valid = true;

		// strip whitespaces before checking barcode attribute
		attr = stripSpaces(attr);

		// check for multiple keys
		if (attr.indexOf("ref") != attr.lastIndexOf("ref")) {
			errorMsg += "\n- Multiple Field Keys found. Only one is allowed.";
			valid = false;
		}
		if (attr.indexOf("fm") != attr.lastIndexOf("fm")) {
			errorMsg += "\n- Multiple Form Keys found. Only one is allowed.";
			valid = false;
		}
		if (attr.indexOf("ftr") != attr.lastIndexOf("ftr")) {
			errorMsg += "\n- Multiple Filter Keys found. Only one is allowed.";
			valid = false;
		}

		// check field key for zero or multiple delimiters
		String fieldKey = extractFieldKey(attr);
		if (fieldKey != null) {
			if (fieldKey.indexOf('-') != fieldKey.lastIndexOf('-')) {
				errorMsg += "\n- Too many delimiters in Field Key. Only one is allowed.";
				valid = false;
			}
		} else {
			errorMsg += "\n- Field key ('ref') is missing.";
			valid = false;
		}
		// check form key for zero or multiple delimiters
		String formKey = extractFormKey(attr);
		if (formKey != null) {
			if (formKey.indexOf('-') != formKey.lastIndexOf('-')) {
				errorMsg += "\n- Too many delimiters in Form Key. Only one is allowed.";
				valid = false;
			}
		} else {
			errorMsg += "\n- Form key ('ref') is missing.";
			valid = false;
		}


		// check filter key for invalid characters (logged by getFilterKey)
		getFilterKey(node);

		// Cuts out each keyword's prefix so that, for a valid barcode, only key digits and '-'
		// delimiters remain to be scanned below.
		if (attr.indexOf("ref") != -1) {
			// remove field key
			attr = attr.substring(0, attr.indexOf("ref")) + attr.substring(attr.indexOf("ref") + REF_PREFIX_LENGTH);
		}
		if (attr.indexOf("fm") != -1) {
			// remove form key
			attr = attr.substring(0, attr.indexOf("fm")) + attr.substring(attr.indexOf("fm") + FORM_PREFIX_LENGTH);
		}
		if (attr.indexOf("ftr") != -1) {
			// remove filter key
			attr = attr.substring(0, attr.indexOf("ftr")) + attr.substring(attr.indexOf("ftr") + FOOTER_PREFIX_LENGTH);
		}
		// Scans the remainder: the first character that is neither a digit nor '-' fails and ends
		// the scan. Three or more dashes in total also fail.
		int count = 0;
		for (int i = 0; i < attr.length(); i++) {
			if (attr.charAt(i) == '-') {
				count++;
			} else if (attr.charAt(i) < '0' || attr.charAt(i) > '9') {
				errorMsg += "\n- Invalid character found in barcode.";
				valid = false;
				break;
			}
		}
		if (count > 2) {
			errorMsg += "\n- Too many delimiters in Barcode. Only one per key allowed.";
			valid = false;
		}

		if (!valid) {
			Log.error(errorMsg);
		}
		return valid;
	}

	/**
	 * Returns 2 when the attribute value is empty, and logs and returns 2 when it is not an
	 * integer. Otherwise the parsed value is passed on unchanged.
	 */
	private int getBarcodeDecimals(IFAbstractNode node) {
		try {
			if ("".equals(node.getAttribute("barcode-decimals"))) {
				return 2;
			} else {
				return Integer.parseInt(node.getAttribute("barcode-decimals"));
			}
		} catch (NumberFormatException nfe) {
			Log.error("ScanTax: Invalid barcode-decimals format for Node " + node.getId()
				+ ". Must be a String representing a valid int.");
			return 2;
		}
	}

	/**
	 * Returns the text after the field key's first '-', or the form version from settings when
	 * there is none. For example, key "123-4" gives "4" and key "123" gives the settings value. A
	 * blank attribute returns null silently, while a missing field key is logged.
	 */
	public String getFieldKeySuffix(IFAbstractNode node) {
		String attr = getBarcodeAttribute(node);
		if (attr == null || stripSpaces(attr).length() == 0) return null;
		String version = getSettings().getFormVersion();
		String fieldKey = extractFieldKey(attr);
		if (fieldKey == null) {
			Log.error("ScanTax Error in Node " + (node).getId() + "(Details see line above.)");
			return  null;
		}

		int delim = fieldKey.indexOf('-');
		if(delim != -1) {
			version = fieldKey.substring(delim+1);
		}
		return version;
	}

	/**
	 * Collects the digits and '-' characters that follow the ref prefix and stops at the first
	 * other character, so a following "fm" or "ftr" ends the key. It returns null without logging
	 * when "ref" is absent or nothing valid follows it.
	 */
	private String extractFieldKey(String attr) {
		if (attr == null) return null;
		attr = stripSpaces(attr);
		int index = attr.indexOf("ref");
		if (index == -1) {
			return null;
		}

		index += REF_PREFIX_LENGTH;
		String fieldKey = "";

		// find leading digits of key
		while (index < attr.length() && ((attr.charAt(index) >= '0' && attr.charAt(index) <= '9') || attr.charAt(index) == '-')) {
			fieldKey += attr.charAt(index);
			index++;
		}
		if (fieldKey.length() == 0) return null;
		return fieldKey;
	}

	/**
	 * Returns the part of the field key before its first '-', or the whole key. For example,
	 * "123-4" gives "123". A key that starts with '-' yields an empty reference, which is logged,
	 * and null is returned.
	 */
	public String getFieldReference(IFAbstractNode node) {
		String attr = getBarcodeAttribute(node);
		if (attr == null || stripSpaces(attr).length() == 0) return null;
		String fieldKey = extractFieldKey(attr);
		if (fieldKey == null) {
			Log.error("ScanTax Error in Node " + (node).getId() + "(Details see line above.)");
			return  null;
		}

		int delim = fieldKey.indexOf('-');
		if(delim == -1) {
			delim = fieldKey.length();
		}

		String fieldRef = "";
		try {
			fieldRef = fieldKey.substring(0, delim);
		} catch (StringIndexOutOfBoundsException sioobe) {
			Log.error("ScanTax Error in Node " + (node).getId() + "Invalid Field Reference.");
			return null;
		}
		if (fieldRef.length() == 0) {
			Log.error("ScanTax Error in Node " + (node).getId() + "Invalid Field Reference.");
			return null;
		}
		return fieldRef;
	}

	/**
	 * Blankness is tested with trim here, before the spaces are stripped. A null result means
	 * there is no filter key or it is invalid; only the invalid case is logged.
	 */
	public String getFilterKey(IFAbstractNode node) {
		String attr = getBarcodeAttribute(node);
		if (attr==null || attr.trim().length()==0) return null;

		// strip whitespaces before checking barcode attribute
		attr = stripSpaces(attr);

		int index = attr.indexOf("ftr");
		if (index == -1) {
			return null;
		}

		index += FOOTER_PREFIX_LENGTH;
		String filterKey = "";

		// find leading digits of key
		while (index < attr.length() && (attr.charAt(index) >= '0' && attr.charAt(index) <= '9')) {
			filterKey += attr.charAt(index);
			index++;
		}

		// The filter key must be followed directly by another key ("ref" or "fm") or by the end of
		// the attribute. Any other character, such as "ftr7x", is logged and rejected.
		String rest = attr.substring(index);
		if (rest.startsWith("ref") || rest.startsWith("fm") || rest.length() == 0) {
			if (filterKey.length() == 0) return null;
				return filterKey;
		}

		Log.error("ScanTaxError: Invalid character found in filter key of barcode. Only digts allowed. Node-Id: " + (node).getId());
		return null;
	}


	/**
	 * gets start value of enumeration of attached component.
	 *
	 */
	public int getIndexStart(Element node) {
		// An "instance-part" reads "index-start" from its parent element and a "form" reads its
		// own. Any other tag, or an empty value, falls back to the sequence number. A non-numeric
		// value throws NumberFormatException.
		if("instance-part".equals(node.getTagName())) {
			String indexStart = ((Element)node.getParentNode()).getAttribute("index-start");
			if ( ! "".equals(indexStart)) {
				return Integer.parseInt(indexStart);
			}
		}
		else if ("form".equals(node.getTagName())) {
			String indexStart = node.getAttribute("index-start");
			if ( ! "".equals(indexStart)) {
				return Integer.parseInt(indexStart);
			}
		}
		return getSettings().getSequenceNumber();
	}

	/**
	 * Mirrors getFieldKeySuffix for the form key, but falls back to the data version from
	 * settings.
	 */
	public String getFormKeySuffix(IFAbstractNode node) {
		String attr = getBarcodeAttribute(node);
		if (attr == null || stripSpaces(attr).length() == 0) return null;
		String version = getSettings().getDataVersion();
		String formKey = extractFormKey(attr);
		if (formKey == null) {
			Log.error("ScanTax Error in Node " + (node).getId() + "(Details see line above.)");
			return  null;
		}

		int delim = formKey.indexOf('-');
		if(delim != -1) {
			version = formKey.substring(delim+1);
		}
		return version;
	}

	/**
	 * Mirrors getFieldReference for the form key: it returns the part before the first '-', and an
	 * empty id is logged and returns null.
	 */
	public String getFormId(IFAbstractNode node) {
		String attr = getBarcodeAttribute(node);
		if (attr == null || stripSpaces(attr).length() == 0) return null;
		String formKey = extractFormKey(attr);
		if (formKey == null) {
			Log.error("ScanTax Error in Node " + (node).getId() + "(Details see line above.)");
			return  null;
		}

		int delim = formKey.indexOf('-');
		if(delim == -1) {
			delim = formKey.length();
		}

		String formId = "";
		try {
			formId = formKey.substring(0, delim);
		} catch (StringIndexOutOfBoundsException sioobe) {
			Log.error("ScanTax Error in Node " + (node).getId() + "Invalid Form Id.");
			return null;
		}
		if (formId.length() == 0) {
			Log.error("ScanTax Error in Node " + (node).getId() + "Invalid Form Id.");
			return null;
		}
		return formId;
	}

	/**
	 * Unlike extractFieldKey, this logs both a missing "fm" and an empty key itself. That is why
	 * its callers log only a pointer to the line above.
	 */
	private String extractFormKey(String attr) {
		if (attr == null) return null;
		attr = stripSpaces(attr);
		int index = attr.indexOf("fm");
		if (index == -1) {
			Log.error("ScanTax Error: Barcode Attribute must include a Field-Key ('ref').");
			return null;
		}

		index += FORM_PREFIX_LENGTH;
		String formKey = "";

		// find leading digits of key
		while (index < attr.length() && (      (attr.charAt(index) >= '0' && attr.charAt(index) <= '9') || attr.charAt(index) == '-')) {
			formKey += attr.charAt(index);
			index++;
		}
		if (formKey.length() == 0) {
			Log.error("ScanTax Error: Invalid Value of Form-Key.");
			return null;
		}

		return formKey;
	}

	/**
	 * For an "instance-list", looks up the component named by the node's "form" attribute and
	 * reads its "index-start". Otherwise, or when that value is empty, the max depth from settings
	 * is used.
	 */
	public int getInstanceIndexStart(IFAbstractNode node) {

		if ("instance-list".equals(node.getElement().getTagName())) {
			String indexStart = ((IFAbstractNode)context.findComponent(node.getAttribute("form"))).getAttribute("index-start");
			if ( ! "".equals(indexStart)) {
				return Integer.parseInt(indexStart);
			}
		}
		return getSettings().getMaxDepth();
	}

	private ExportSettingsImpl getSettings() {
		return settings;
	}

	public String getBarcodeValue(IFAbstractNode node) {
		return formatBarcodeValue(null, node);
	}

	/**
	 * When obj is null the node's own value is used; list entries use their raw value. Blank
	 * results come back as null.
	 */
	public String formatBarcodeValue(Object obj, IFAbstractNode node) {
		if (node == null) return null;
		Object model = obj;
		if (model == null) {
			if(isListNode(node)) {
				model = node.getRawValue();
			}
			else {
				model = node.getCurrentValue();
			}
		}
		if (model == null) return null;
		String value = null;

		try {
			// Code 7: the value is converted to double; NaN leaves the value null. It is then
			// printed with the Swiss German locale, no grouping and exactly the configured number
			// of decimals.
			if (getBarcodeType(node) == 7) {
				double num = NumberMath.toDoubleOrNaN(model);
				if (!Double.isNaN(num)) {
					NumberFormat format = NumberFormat.getNumberInstance(new Locale("de","ch",""));
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(getBarcodeDecimals(node));
					format.setMaximumFractionDigits(getBarcodeDecimals(node));
					value = format.format(num);
				}
			}
			else if (getBarcodeType(node) == 3) {
				// Code 3 prints a Long unchanged, so the decimals setting applies only to non-Long
				// values.
				if (model instanceof Long) {
					value = model.toString();
				}
				else {
					double num = NumberMath.toDoubleOrNaN(model);
					if (!Double.isNaN(num)) {
						NumberFormat format = NumberFormat.getNumberInstance(new Locale("de","ch",""));
						format.setGroupingUsed(false);
						format.setMinimumFractionDigits(getBarcodeDecimals(node));
						format.setMaximumFractionDigits(getBarcodeDecimals(node));
						value = format.format(num);
					}
				}
			}
			else if (getBarcodeType(node) == 0 || getBarcodeType(node) == 2 || getBarcodeType(node) == 1 || getBarcodeType(node) == 6 || getBarcodeType(node) == 4) {
				// These codes pass the value through toString without any formatting.
				value = model.toString();
			}
			else if (getBarcodeType(node) == 5) {
				// Code 5 requires a Calendar. MONTH is zero-based, hence the +1, and no field is
				// zero-padded. A value of another class is caught below and leaves the result
				// null.
				Calendar date = (Calendar)model;
				value = date.get(Calendar.DAY_OF_MONTH) + "." + (date.get(Calendar.MONTH) + 1) + "." + date.get(Calendar.YEAR);
			}
		} catch (ClassCastException cce) {
			Log.error("ExternalTaxInterface.getScanTaxValue() got wrong type. Node-Id = " + (node).getId());
		}

		// Any type code not handled above also leaves the value null. Whitespace-only output is
		// treated as no value.
		if (value != null) {value = value.trim();}
		if ("".equals(value)) {value = null;}
		return value;
	}

	/**
	 * An explicit "barcode-type" attribute wins: "year" gives 6, "reference" 4, "numeric-value" 3
	 * and any other value 2. Otherwise the tag name, or a list's entry type, decides the code, and
	 * an unknown type gives 0.
	 */
	public int getBarcodeType(IFAbstractNode node) {
		String type = node.getElement().getTagName();
		if (node instanceof IFList) {
			type = ((IFList)node).getEntryType();
		}

		if (node.hasAttribute("barcode-type")) {
			if ("year".equals(node.getAttribute("barcode-type"))) {
				return 6;
			} else if ("reference".equals(node.getAttribute("barcode-type"))) {
				return 4;
			} else if ("numeric-value".equals(node.getAttribute("barcode-type"))) {
				return 3;
			}
			return 2;
		} else if (type.equals("integer") && "yes".equals(node.getAttribute("barcode-year"))) {
			// deprecated
			Log.info("'barcode-year' is deprecated use type=\"year\" instead!");
			return 6;
		} else if (type.equals("integer") || type.equals("instance-index")) {
			return 2;
		} else if (type.equals("boolean")) {
			return 1;
		} else if (type.equals("string") || type.equals("check-group") || type.equals("text") || type.equals("note") || type.equals("note-entry") || type.equals("note-list")) {
			return 0;
		} else if (type.equals("date")) {
			return 5;
		} else if (type.equals("float")) {
			return 7;
		}
		return 0;
	}

	/**
	 * Only null and the empty string count as absent. A whitespace-only attribute counts as
	 * present, so validateBarcode then reports its missing keys.
	 */
	public boolean hasBarcode(IFAbstractNode node) {
		return getBarcodeAttribute(node) != null && !"".equals(getBarcodeAttribute(node));
	}

	/**
	 * True for the list itself and for any node whose parent element is a "list". Such nodes are
	 * formatted from their raw value.
	 */
	private boolean isListNode(IFAbstractNode node) {
		if (node instanceof IFList || (node.getParent() != null && "list".equals(node.getParent().getElement().getTagName()))) return true;
		else return false;
	}

	/**
	 * Removes only ' ' characters, leaving tabs and newlines, and lowercases the result. This
	 * makes the keyword searches case-insensitive.
	 */
	private String stripSpaces(String input) {
		if (input == null) return null;
		String result = "";
		for (int i=0; i < input.length(); i++) {
			if (input.charAt(i) != ' ') {
				result += input.charAt(i);
			}
		}
		return result.toLowerCase();
	}


	/**
	 * Lists, note lists and note entries never require a barcode. Every other node requires one
	 * exactly when settings report a field count above zero.
	 */
	public boolean isBarcodeMandatory(IFAbstractNode node) {
		if (isListNode(node) || isNoteList(node)) return false;
		if(getSettings().getFieldCount()>0){
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * The order matters: a barcode must exist and validate, which logs its problems, before the
	 * expression is evaluated. An "emit-barcode" expression must evaluate to Boolean.TRUE; any
	 * other result suppresses the barcode.
	 */
	public boolean shouldEmitBarcode(IFAbstractNode node) {
		if (!hasBarcode(node)) return false;
		if (!validateBarcode(node)) return false;

		String expr = (node).getAttribute("emit-barcode");
		if (expr.length() > 0) {
			IFExpression exprObj = (new ExpressionParser(context, node)).parse(expr, false);
			if (!Boolean.TRUE.equals((exprObj).eval())) {
				return false;
			}
		}
		// A node without a filter key passes any filter. A node with one is emitted only when it
		// equals the filter from settings, for example "7" against filter "7".
		if (getSettings().getFilter() != null && getFilterKey(node) != null && !getFilterKey(node).equals(getSettings().getFilter())) {
			return false;
		}
		return true;
	}

	private boolean isNote(IFAbstractNode node) {
		if ("note".equals(node.getElement().getTagName())) {
			return true;
		}
		return false;
	}

	private boolean isNoteList(IFAbstractNode node) {
		if ("note-list".equals(node.getElement().getTagName()) || "note-entry".equals(node.getElement().getTagName())) {
			return true;
		}
		return false;
	}

	/**
	 * Notes and note lists take their barcode from the undo manager entry with the same id, not
	 * from an attribute.
	 */
	public String getBarcodeAttribute(IFAbstractNode node) {
		if (isNote(node)) {
			return ((FormsDocument)context).getUndoManager().findField(node.getId()).getNoteBarcode();
		}
		else if (isNoteList(node)) {
			return ((FormsDocument)context).getUndoManager().findTable(node.getId()).getNoteBarcode();
		}
		else {
			return node.getAttribute("barcode");
		}
	}

	/**
	 * Returns the given index unchanged; the node is not consulted.
	 */
	public int getIndex(int index, IFAbstractNode node) {
		return index;
	}
}
