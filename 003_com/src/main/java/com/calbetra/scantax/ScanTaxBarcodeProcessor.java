package com.calbetra.scantax;

import com.calbetra.util.Log;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.calc.NumberMath;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import org.w3c.dom.Element;

/**
 * A BarcodeProcessor knows how to actually read some data from the formmodel
 * via an IFAbstractNode and extract all the layers of information like
 * field-set, type and 'value'. It also checks for consistency of the formats.
 */
public class ScanTaxBarcodeProcessor implements ScanTaxConstants, FormNodeConstants {

  /** The options which contain the defaults to use */
  private ExportSettingsImpl taxContext = null;

  /** The complete Model of our XML document */
  private XmlDocumentModel formContext = null;

  public ScanTaxBarcodeProcessor(ExportSettingsImpl taxContext, XmlDocumentModel formContext) {
    super();

    this.formContext = formContext;
    this.taxContext = taxContext;
  }

  /**
   * Reports every structural problem of the barcode in one log entry rather than stopping at the
   * first. A missing barcode is logged and rejected immediately.
   */
  private boolean validateBarcode(IFAbstractNode node) {
    if (!hasBarcode(node)) {
      Log.error("ScanTax Error in Barcode Attribute of node " + node.getId()
          + ": Barcode expected but not set.");
      return false;
    }

    boolean valid = true;
    String barcode = getBarcodeValue(node);
    String logMsg = "ScanTax Error in Barcode Attribute of node " + node.getId() + ":";

    // Check that there is just one Delimiter and one Field-Key included
    barcode = normalizeBarcode(barcode);

    // Different indexOf and lastIndexOf positions mean the key occurs at least twice in the
    // space-free, lower-cased barcode.
    if (barcode.indexOf(FIELD_KEY) != barcode.lastIndexOf(FIELD_KEY)) {
      logMsg += "\n- Multiple Field Keys found. Only one is allowed.";
      valid = false;
    }

    // Check that there is just one Form-Key included
    if (barcode.indexOf(FORM_KEY) != barcode.lastIndexOf(FORM_KEY)) {
      logMsg += "\n- Multiple Form Keys found. Only one is allowed.";
      valid = false;
    }

    // Check that there is just one Filter-Key included
    if (barcode.indexOf(FILTER_KEY) != barcode.lastIndexOf(FILTER_KEY)) {
      logMsg += "\n- Multiple Filter Keys found. Only one is allowed.";
      valid = false;
    }

    // Check for inclusion of Field-Key
    String fieldKey = extractFieldKey(barcode);
    if (fieldKey != null) {
      // Check for exactly one Delimiter, should be sufficient
      if (fieldKey.indexOf(DELIMITER) != fieldKey.lastIndexOf(DELIMITER)) {
        logMsg += "\n- Too many delimiters in Field Key. Only one is allowed.";
        valid = false;
      }
    } else {
      logMsg += "\n- Field key ('" + FIELD_KEY + "') is missing.";
      valid = false;
    }

    // Check for inclusion of Form-Key
    String formKey = extractFormKey(barcode);
    if (formKey != null) {
      if (formKey.indexOf(DELIMITER) != formKey.lastIndexOf(DELIMITER)) {
        logMsg += "\n- Too many delimiters in Form Key. Only one is allowed.";
        valid = false;
      }
    } else {
      // This message is hardcoded and names the field key text, although it concerns the form key.
      logMsg += "\n- Form key ('ref') is missing.";
      valid = false;
    }

    // Get Filter Key
    String filterKey = getFilterKey(node);

    // Extract only the content
    if (barcode.indexOf(FIELD_KEY) != -1) {
      barcode = barcode.substring(0, barcode.indexOf(FIELD_KEY))
          + barcode.substring(barcode.indexOf(FIELD_KEY) + FIELD_KEY_LENGTH);
    }
    if (barcode.indexOf(FORM_KEY) != -1) {
      barcode = barcode.substring(0, barcode.indexOf(FORM_KEY))
          + barcode.substring(barcode.indexOf(FORM_KEY) + FORM_KEY_LENGTH);
    }
    if (barcode.indexOf(FILTER_KEY) != -1) {
      barcode = barcode.substring(0, barcode.indexOf(FILTER_KEY))
          + barcode.substring(barcode.indexOf(FILTER_KEY) + FILTER_KEY_LENGTH);
    }

    int delimiterCount = 0;
    // Check for Delimiters, Filter-Key, etc.
    for (int i = 0; i < barcode.length(); i++) {

      // Check matrits, count delimiter
      if (barcode.charAt(i) == DELIMITER) {
        delimiterCount++;
      } else if (!(barcode.charAt(i) >= '0' && barcode.charAt(i) <= '9')) {
        logMsg += "\n- Invalid character found in barcode.";
        valid = false;
        break;
      }
    }
    // At most one delimiter per key
    if (delimiterCount > 2) {
      logMsg += "\n- Too many delimiters in Barcode. Only one per key allowed.";
      valid = false;
    }

    if (!valid) {
      Log.error(logMsg);
    }

    return valid;
  }

  /**
   * An empty attribute or a non-integer value falls back to DEFAULT_DECIMALS (2). The non-integer
   * case is also logged.
   */
  private int getBarcodeDecimals(IFAbstractNode node) {
    try {

      if ("".equals(node.getAttribute(BARCODE_DECIMALS_ATTR))) {
        return DEFAULT_DECIMALS;
      }
      return Integer.parseInt(node.getAttribute(BARCODE_DECIMALS_ATTR));

    } catch (NumberFormatException e) {
      Log.error("ScanTax: Invalid barcode-decimals format for Node " + node.getId() + ". Must be a String representing a valid int.");
    }
    return DEFAULT_DECIMALS;
  }

  /**
   * Returns a String that represents the fieldset of this node. If no barcode
   * attribute was set or the barcode attribute contains errors, null is
   * returned.
   * 
   * @param node the node to get the fieldgroup from
   */
  public String getFieldValueId(IFAbstractNode node) {
    String barcode = getBarcodeValue(node);

    if (barcode == null || normalizeBarcode(barcode).length() == 0) {
      return null;
    }

    // A field key without a delimiter keeps the option's default field value id. "ref12-3" yields
    // "3".
    String result = getTaxContext().getFormVersion();
    String fieldKey = extractFieldKey(barcode);
    if (fieldKey == null) {
      Log.error("ScanTax Error in Node " + node.getId() + "(Details see line above.)");
      return null;
    }
    int pos = fieldKey.indexOf(DELIMITER);
    if (pos != -1) {
      result = fieldKey.substring(pos + 1);
    }

    return result;
  }

  /**
   * Returns the run of digits and '-' that directly follows "ref", or null if the key or its
   * digits are absent. For "ref12-3fm4", the result is "12-3".
   */
  private String extractFieldKey(String barcode) {
    if (barcode == null)
      return null;

    // TODO: This could be more efficient by just
    // looking at the first n chars of the string
    barcode = normalizeBarcode(barcode);
    int pos = barcode.indexOf(FIELD_KEY);

    if (pos == -1) {
      return null;
    }

    // Read the key from the position on from the stream including delimiter
    pos += FIELD_KEY_LENGTH;
    String fieldKey = "";

    while ((pos < barcode.length())
        && ((barcode.charAt(pos) >= '0' && barcode.charAt(pos) <= '9') || barcode.charAt(pos) == DELIMITER)) {

      fieldKey += barcode.charAt(pos);
      pos++;
    }

    if (fieldKey.length() == 0) {
      return null;
    }

    return fieldKey;
  }

  /**
   * Returns a String that represents the field reference of this node. If no
   * barcode attribute was set or the barcode attribute contains errors, null is
   * returned.
   * 
   * @param node the node to get the field reference from
   */
  public String getFieldReference(IFAbstractNode node) {
    String barcode = getBarcodeValue(node);

    if (barcode == null || normalizeBarcode(barcode).length() == 0) {
      return null;
    }

    String fieldKey = extractFieldKey(barcode);
    if (fieldKey == null) {
      Log.error("ScanTax Error in Node " + node.getId() + "(Details see line above.)");
      return null;
    }

    // The part before the delimiter is the field reference. "12-3" yields "12", while "-3" yields
    // an empty string, which is rejected below.
    int pos = fieldKey.indexOf(DELIMITER);
    if (pos == -1) {
      pos = fieldKey.length();
    }
    String result = "";
    try {
      result = fieldKey.substring(0, pos);
    } catch (java.lang.StringIndexOutOfBoundsException sioex) {
      Log.error("ScanTax Error in Node " + node.getId() + "Invalid Field Reference.");
      return null;
    }

    if (result.length() == 0) {
      Log.error("ScanTax Error in Node " + node.getId() + "Invalid Field Reference.");
      return null;
    }

    return result;
  }

  /**
   * Returns a String that represents the filter Key that was included in the
   * barcode of this node.
   * 
   * @param node the node to get the fieldgroup from
   */
  public String getFilterKey(IFAbstractNode node) {
    String barcode = getBarcodeValue(node);

    // This check uses trim() rather than normalizeBarcode(), but both only treat blanks as empty.
    if (barcode == null || barcode.trim().length() == 0) {
      return null;
    }

    // Check that the Filter Key does not exceed the barcode
    // TODO: This could be more efficient by just
    // looking at the first n chars of the string
    barcode = normalizeBarcode(barcode);
    int pos = barcode.indexOf(FILTER_KEY);

    if (pos == -1) {
      return null;
    }

    // Read the key from the position on from the stream
    pos += FILTER_KEY_LENGTH;
    String filterKey = "";
    // The filter key is digits only. Anything after it other than another key, or the end of the
    // barcode, makes the whole filter key invalid.
    while ((pos < barcode.length()) && (barcode.charAt(pos) >= '0' && barcode.charAt(pos) <= '9')) {

      filterKey += barcode.charAt(pos);
      pos++;
    }

    String next = barcode.substring(pos);
    if ((!next.startsWith(FIELD_KEY)) && (!next.startsWith(FORM_KEY)) && (next.length() != 0)) {
      Log.error("ScanTaxError: Invalid character found in filter key of barcode. Only digts allowed. Node-Id: "
          + node.getId());
      return null;
    }

    if (filterKey.length() == 0) {
      return null;
    }

    return filterKey;
  }

  /**
   * Returns the should-be index of the given element. If the given element is
   * the instance-part tag, the value of the parent tag is used (if available).
   * Otherwise the tax-interface's value is used.
   * 
   * @param elem The element to be processed
   * @return The index-start value of the parent tag (instance-list) or of the
   *         form tag, or the default of the tax options if no such information
   *         was found
   */
  public int getElementIndexStart(Element elem) {

    // instance-part
    if ("instance-part".equals(elem.getTagName())) {
      // For instance-part, index-start is read from the parent instance-list element. A
      // non-numeric value throws NumberFormatException to the caller.
      String indexStart = ((Element) elem.getParentNode()).getAttribute("index-start");

      if (!"".equals(indexStart)) {
        return Integer.parseInt(indexStart);
      }
    }
    // form-part
    else if ("form".equals(elem.getTagName())) {
      String indexStart = elem.getAttribute("index-start");

      if (!"".equals(indexStart)) {
        return Integer.parseInt(indexStart);
      }
    }

    // whatever
    return getTaxContext().getSequenceNumber();
  }

  /**
   * Returns a String that represents the form value id of this node. If no
   * barcode attribute was set or the barcode attribute contains errors, null is
   * returned.
   * 
   * @param node the node to get the Value-Group from
   */
  public String getFormValueId(IFAbstractNode node) {
    String barcode = getBarcodeValue(node);

    if (barcode == null || normalizeBarcode(barcode).length() == 0) {
      return null;
    }

    // Form value id follows the same rule as the field value id: it is the part after the
    // delimiter, or the option default if there is no delimiter.
    String result = getTaxContext().getDataVersion();
    String formKey = extractFormKey(barcode);
    if (formKey == null) {
      Log.error("ScanTax Error in Node " + node.getId() + "(Details see line above.)");
      return null;
    }

    int pos = formKey.indexOf(DELIMITER);
    if (pos != -1) {
      result = formKey.substring(pos + 1);
    }

    return result;
  }

  /**
   * Returns a String that represents the FormId for this field that was found in
   * the barcode of this node. If no barcode - attribute was set or the barcode
   * attribute contains errors, null is returned.
   * 
   * @param node the node to get the Form-Id from
   */
  public String getFormId(IFAbstractNode node) {
    String barcode = getBarcodeValue(node);

    if (barcode == null || normalizeBarcode(barcode).length() == 0) {
      return null;
    }

    String formKey = extractFormKey(barcode);

    if (formKey == null) {
      Log.error("ScanTax Error in Node " + node.getId() + "(Details see line above.)");
      return null;
    }

    int pos = formKey.indexOf(DELIMITER);
    if (pos == -1) {
      pos = formKey.length();
    }
    String result = "";
    try {
      result = formKey.substring(0, pos);
    } catch (java.lang.StringIndexOutOfBoundsException sioex) {
      Log.error("ScanTax Error in Node " + node.getId() + "Invalid Form Id.");
      return null;
    }

    if (result.length() == 0) {
      Log.error("ScanTax Error in Node " + node.getId() + "Invalid Form Id.");
      return null;
    }

    return result;
  }

  /**
   * Returns the Form-Key that was found in this expression.
   * 
   * @param barcode
   * @return the Form-Key or null if none was found
   */
  private String extractFormKey(String barcode) {
    if (barcode == null)
      return null;

    barcode = normalizeBarcode(barcode);
    int pos = barcode.indexOf(FORM_KEY);

    if (pos == -1) {
      // This message is logged when the form key ("fm") is missing, even though its text names the
      // field key.
      Log.error("ScanTax Error: Barcode Attribute must include a Field-Key ('" + FIELD_KEY + "').");
      return null;
    }

    pos += FORM_KEY_LENGTH;
    String formKey = "";

    while ((pos < barcode.length())
        && ((barcode.charAt(pos) >= '0' && barcode.charAt(pos) <= '9') || barcode.charAt(pos) == DELIMITER)) {

      formKey += barcode.charAt(pos);
      pos++;
    }

    if (formKey.length() == 0) {
      Log.error("ScanTax Error: Invalid Value of Form-Key.");
      return null;
    }

    return formKey;
  }

  public int getInstanceListIndexStart(IFAbstractNode node) {

    if ("instance-list".equals(node.getElement().getTagName())) {
      // The form attribute names a value container that is expected to be an IFAbstractNode. The
      // index-start is read from that container, not from the node itself.
      String indexStart = ((IFAbstractNode) formContext.findElement(node.getAttribute("form"))).getAttribute("index-start");

      if (!"".equals(indexStart)) {
        return Integer.parseInt(indexStart);
      }
    }

    // whatever
    return getTaxContext().getMaxDepth();
  }

  /**
   * Returns the given instance index unchanged; subclasses may map it.
   */
  public int getInstanceIndex(int normalInstance, IFAbstractNode node) {
    return normalInstance;
  }

  /**
   * Returns the Options which should be used for default data.
   * 
   * @return The Default Tax Options.
   */
  private ExportSettingsImpl getTaxContext() {
    return taxContext;
  }

  /**
   * Returns the value String of the given IFAbstractNode. Uses Number-,
   * DateFormats to produce the correct Value.
   */
  public String getScanTaxValue(IFAbstractNode node) {
    return formatValue(null, node);
  }

  /**
   * With value null, the node's own value is used: the raw value for list entries and the display
   * value otherwise. Any result that is empty after trimming is returned as null.
   */
  public String formatValue(Object value, IFAbstractNode node) {

    if (node == null) {
      return null;
    }

    Object orig = value;
    if (orig == null) {
      if (isListValue(node)) {
        orig = node.getCurrentValue();
      } else {
        orig = node.getMaxValue();
      }
    }

    if (orig == null) {
      return null;
    }

    String result = null;

    try {
      if (getBarcodeType(node) == TYPE_FLOAT) {
        double doubleVal = NumberMath.toDouble(orig);
        if (!Double.isNaN(doubleVal)) {
          // The number is formatted with Swiss German locale, no grouping, and a fixed number of
          // decimals. For example, 1234.5 with 2 decimals becomes "1234.50". Rounding follows
          // NumberFormat's default, HALF_EVEN.
          NumberFormat nf = NumberFormat.getNumberInstance(new Locale("de", "ch", ""));
          nf.setGroupingUsed(false);
          nf.setMinimumFractionDigits(getBarcodeDecimals(node));
          nf.setMaximumFractionDigits(getBarcodeDecimals(node));
          result = nf.format(doubleVal);
        }
      } else if (getBarcodeType(node) == TYPE_NUMERIC) {
        // Simply take the value
        if (orig instanceof Long) {
          result = orig.toString();
        } else {
          double doubleVal = NumberMath.toDouble(orig);
          if (!Double.isNaN(doubleVal)) {
            NumberFormat nf = NumberFormat.getNumberInstance(new Locale("de", "ch", ""));
            nf.setGroupingUsed(false);
            nf.setMinimumFractionDigits(getBarcodeDecimals(node));
            nf.setMaximumFractionDigits(getBarcodeDecimals(node));
            result = nf.format(doubleVal);
          }
        }
      } else if (getBarcodeType(node) == TYPE_OTHER || getBarcodeType(node) == TYPE_INTEGER
          || getBarcodeType(node) == TYPE_BOOLEAN || getBarcodeType(node) == TYPE_REFERENCE
          || getBarcodeType(node) == TYPE_YEAR) {
        result = orig.toString();
      } else if (getBarcodeType(node) == TYPE_DATE) {
        // The value must be a Calendar, otherwise the ClassCastException below is logged and null
        // is returned. Day and month are not zero-padded, so 5 March 2020 becomes "5.3.2020".
        Calendar calValue = (Calendar) orig;
        result = calValue.get(Calendar.DAY_OF_MONTH) + "." + (calValue.get(Calendar.MONTH) + 1) + "."
            + calValue.get(Calendar.YEAR);
      }
    } catch (ClassCastException cce) {
      Log.error("ExternalTaxInterface.getScanTaxValue() got wrong type. Node-Id = " + node.getId());
    }

    if (result != null) result = result.trim();

    if ("".equals(result)) {
      return null;
    }

    return result;
  }

  /**
   * Returns the type of barcode to emit for this node based on the barcode and
   * model type attributes..
   * 
   * @return One of the TYPE_ constants
   */
  public int getBarcodeType(IFAbstractNode node) {

    // For lists, the entry type decides the format instead of the list's tag name.
    String type = node.getElement().getTagName();
    if (node.isCheckable() && node instanceof IFList) {
      type = ((IFList) node).getEntryType();
    }

    // An explicit barcode-type attribute overrides the element type. Any unknown value becomes
    // TYPE_INTEGER, not TYPE_OTHER.
    if (node.hasAttribute(BARCODE_TYPE_ATTR)) {
      if ("year".equals(node.getAttribute(BARCODE_TYPE_ATTR))) {
        return TYPE_YEAR;
      } else if ("reference".equals(node.getAttribute(BARCODE_TYPE_ATTR))) {
        return TYPE_REFERENCE;
      } else if ("numeric-value".equals(node.getAttribute(BARCODE_TYPE_ATTR))) {
        return TYPE_NUMERIC;
      } else {
        return TYPE_INTEGER;
      }
    }
    if (type.equals("integer") && "yes".equals(node.getAttribute(BARCODE_YEAR_ATTR))) {

      // Deprecated
      Log.warning("'" + BARCODE_YEAR_ATTR + "' is deprecated use type=\"year\" instead!");
      return TYPE_YEAR;

    } else if (type.equals("integer") || type.equals("instance-index")) {

      return TYPE_INTEGER;

    } else if (type.equals("boolean")) {

      return TYPE_BOOLEAN;

    } else if (type.equals("string") || type.equals("check-group") || type.equals("text")
        || type.equals("note") || type.equals("note-entry") || type.equals("note-list")) {

      return TYPE_OTHER;

    } else if (type.equals("date")) {
      return TYPE_DATE;
    } else if (type.equals("float")) {
      return TYPE_FLOAT;
    }

    return TYPE_OTHER;
  }

  public boolean hasBarcode(IFAbstractNode node) {
    return (getBarcodeValue(node) != null && !"".equals(getBarcodeValue(node)));
  }

  private boolean isListValue(IFAbstractNode node) {

    // Brute-Force Check over the parent between list and entry
    if (node instanceof IFList || (node.getParent() != null && "list".equals(node.getParent().getElement().getTagName())))
      return true;

    return false;
  }

  /**
   * Removes only plain spaces, not tabs or newlines, then lower-cases the barcode. This makes the
   * key words case-insensitive.
   */
  private String normalizeBarcode(String barcode) {
    if (barcode == null)
      return null;
    String result = "";

    for (int i = 0; i < barcode.length(); i++)
      if (barcode.charAt(i) != ' ')
        result += barcode.charAt(i);

    return result.toLowerCase();
  }

  /**
   * Values inside a list, and notes or note lists, are never counted as instances.
   */
  public boolean isInstanceCounted(IFAbstractNode node) {

    // node is inside list
    if (isListValue(node) || isNoteList(node)) {
      return false;
    }

    // normal
    if (getTaxContext().getFieldCount() > 0) {
      return true;
    }
    return false;
  }

  /**
   * A node is emitted only if it has a valid barcode, its emit-barcode expression (if any)
   * evaluates to exactly Boolean.TRUE, and any filter key matches the required one. A node without
   * a filter key passes the filter check.
   */
  public boolean isEmittable(IFAbstractNode node) {
    if (!hasBarcode(node)) {
      return false;
    }
    if (!validateBarcode(node)) {
      return false;
    }

    // Check if a emit barcode expression was defined
    String exprAttr = node.getAttribute(ScanTaxConstants.EMIT_BARCODE_ATTR);
    if (exprAttr.length() > 0) {
      ExpressionParser parser = new ExpressionParser(formContext, node);
      IFExpression expr = parser.parse(exprAttr, false);

      if (!Boolean.TRUE.equals(expr.eval()))
        return false;
    }

    // Now check if the node has a various filter-key-id (e.g. 234453) and a
    // required Filter-Key is
    // defined
    if (getTaxContext().getFilter() != null
        && getFilterKey(node) != null
        && !getFilterKey(node).equals(getTaxContext().getFilter())) {

      return false;
    }

    return true;
  }

  private boolean isNote(IFAbstractNode node) {
    return "note".equals(node.getElement().getTagName());
  }

  private boolean isNoteList(IFAbstractNode node) {
    return "note-list".equals(node.getElement().getTagName()) || "note-entry".equals(node.getElement().getTagName());
  }

  /**
   * Notes and note lists keep their barcode in the name repository. This requires formContext to
   * be a FormsDocument for those nodes.
   */
  public String getBarcodeValue(IFAbstractNode node) {

    if (isNote(node)) {

      return ((FormsDocument) formContext).getUndoManager().findField(node.getId()).getNoteBarcode();

    } else if (isNoteList(node)) {

      return ((FormsDocument) formContext).getUndoManager().findTable(node.getId()).getNoteBarcode();

    } else {

      return node.getAttribute(ScanTaxConstants.BARCODE_ATTR);
    }
  }

}
