/*
 * Holds a barcode encoder for one form element and fills it lazily from data gathered by a tax
 * interface service. updateLazy calls buildInterface, which picks a ScanTaxService implementation
 * from the interface-type attribute. It feeds that service person fields read from model paths
 * named in the element's attributes, the evaluated tax-year expression, the tax-type filter and
 * the counter and formatting options, then hands the service's getData bytes to setData. The
 * encoder is created once per node and shared with FormBarcode through getBarcodeEncoder, which
 * reads its item count from it and paints from it.
 */
package com.calbetra.forms.barcode;

import com.a.a.d;
import com.calbetra.common.Log;
import com.calbetra.dom.BaseNode;
import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.forms.model.ExpressionNode;
import com.calbetra.model.IFModel;
import com.calbetra.scantax.ExternalTaxInterface;
import com.calbetra.scantax.ScanTaxOptions;
import com.calbetra.scantax.ScanTaxService;
import com.calbetra.scantax.ScanTaxXmlBuilder;
import com.calbetra.scantax.TiScanTaxInterface;

import org.w3c.dom.Element;

/**
 * 
 * DOM for component to control barcode content.
 * 
 */

public class BarcodeGroupNode extends BaseNode implements ExpressionNode, DynamicElement {

  /**
   * Attribute names read by applyCounterSettings; integer-valued ones go through Integer.parseInt
   * and the indicator ones through parseIndicator.
   */
  public static final String FORM_COUNTER_START = "form-counter-start";
  public static final String FORM_COUNTER_DEFAULT = "form-counter-default";
  public static final String FORM_COUNTER_INDICATOR = "form-counter-indicator";
  public static final String FORM_FIX_EXTENDED_REF_DEFAULT = "form-fix-extended-ref-default";

  public static final String LIST_COUNTER_START = "list-counter-start";
  public static final String LIST_COUNTER_DEFAULT = "list-counter-default";
  public static final String LIST_COUNTER_INDICATOR = "list-counter-indicator";
  public static final String FIELD_FIX_EXTENDED_REF_DEFAULT = "field-fix-extended-ref-default";

  public static final String GROUPREF = "groupref";
  public static final String SEQREF= "seqref";
  public static final String BLOCKREF = "blockref";

  /**
   * Attribute name and the accepted values of boolean-send-type, mapped to codes 0 to 5 in
   * declaration order by parseBooleanSendType.
   */
  public static final String BOOLEAN_SEND_TYPE = "boolean-send-type";
  public static final String J_N = "j-n";
  public static final String ZERO_ONE = "0-1";
  public static final String F_T = "f-t";
  public static final String FALSE_TRUE = "false-true";
  public static final String Y_N = "y-n";
  public static final String STRING = "string";

  public static final String MAX_LINE_LENGTH = "max-line-length";
  public static final String DONT_SEND_ZEROS_DIGITS = "dont-send-zeros-digits";
  public static final String SORT = "sort";
  public static final String NORMALIZE = "normalize";
  
  /**
   * Attribute names whose values are model paths that fillPersonData resolves through
   * getAttributeValue; tax-type is the exception, passed to setFilterId as literal text.
   */
  public static final String TAX_ID = "tax-id";
  public static final String TAX_TYPE = "tax-type";
  public static final String SSN = "ssn";
  public static final String NAME = "name";
  public static final String FIRST_NAME = "first-name";
  public static final String BIRTHDATE = "birthdate";
  public static final String ADDRESS = "address";
  public static final String ZIP = "zip";
  public static final String CITY = "city";
  
  private static final String TAX_YEAR = "tax-year";

  /**
   * buildInterface compares the interface-type value only with ti and xml, so old-xml, any other
   * value or no attribute all select ExternalTaxInterface.
   */
  public static final String INTERFACE_TYPE = "interface-type";
  public static final String OLD_XML = "old-xml";
  public static final String XML = "xml";
  public static final String TI = "ti";
  
  /**
   * Encoder shared with FormBarcode, which overwrites several of these fields before each print or
   * export and reads aS as its item count.
   */
  private d barcodeEncoder;
  
  /**
   * The values given to K, al, a2 and aG match FormBarcode's defaults for narrow bar width, bar
   * height, PDF max rows and PDF columns, which print and export later write into the same fields.
   */
  public BarcodeGroupNode(Element element) {
    super(element);
    barcodeEncoder = new d();
    barcodeEncoder.K = 0.033;
    barcodeEncoder.al = 0.08;
    barcodeEncoder.aZ = 0;
    barcodeEncoder.a2 = 80;
    barcodeEncoder.aG = 11;
    barcodeEncoder.aK = 4;
    barcodeEncoder.a1 = 0;
    barcodeEncoder.at = 16;
    barcodeEncoder.if_ = 0.0;
    barcodeEncoder.aB = 0.0;
    // Seeds the character table so getCharData returns this string until setCharData is called
    // again.
    setCharData("c.zip");
  }

  public d getBarcodeEncoder() {
    return barcodeEncoder;
  }
  
  /**
   * Arguments are passed in a fixed order, and any attribute missing from the element arrives as
   * null.
   */
  private void fillPersonData(IFModel context, ScanTaxService ds) {
    ds.submit(
        getAttributeValue(context, TAX_ID),
        getAttributeValue(context, SSN),
        getAttributeValue(context, NAME),
        getAttributeValue(context, FIRST_NAME),
        getAttributeValue(context, BIRTHDATE),
        getAttributeValue(context, ADDRESS),
        getAttributeValue(context, ZIP),
        getAttributeValue(context, CITY));
  }
  
  /**
   * Returns null when the element lacks the attribute; otherwise the attribute text is a path
   * looked up in the model, and a non-String value there makes the cast throw ClassCastException.
   */
  public String getAttributeValue(IFModel context, String attributeName) {
    String ret = null;
    if (element.hasAttribute(attributeName)) {
      String path = element.getAttribute(attributeName);
      ret = (String) context.getValue(path);
    }
    return ret;
  }
  
  /**
   * Reverses setCharData by narrowing each stored int back to a char, so a round trip through both
   * methods returns the same string; null when no table is stored.
   */
  public String getCharData() {
    String ret = null;
    if (barcodeEncoder.aR != null) {
      char[] chars = new char[barcodeEncoder.aR.length];
      for (int i = 0; i < barcodeEncoder.aR.length; i++) {
        chars[i] = (char) barcodeEncoder.aR[i];
      }
      ret = new String(chars);
    }
    return ret;
  }
  
  /**
   * True when aS, the same value FormBarcode reports as its item count, is positive.
   */
  public boolean hasContent() {
    if (barcodeEncoder.aS > 0) return true;
    return false;
  }

  public boolean isLazy() {
    return true;
  }

  /**
   * Exact, case-sensitive match: "f-t" yields 2, while "F-T" or null is logged and yields -1,
   * which applyCounterSettings passes on unchanged.
   */
  public int parseBooleanSendType(String str) {
    if (J_N.equals(str)) return 0;
    if (ZERO_ONE.equals(str)) return 1;
    if (F_T.equals(str)) return 2;
    if (FALSE_TRUE.equals(str)) return 3;
    if (Y_N.equals(str)) return 4;
    if (STRING.equals(str)) return 5;
    Log.log("BarcodeGroupNode: illegal boolean-send-type value '"+str+"'");
    return -1;
  }

  /**
   * Same scheme as parseBooleanSendType: groupref 0, seqref 1, blockref 2, anything else logged
   * and -1.
   */
  public int parseIndicator(String str) {
    if (GROUPREF.equals(str)) return 0;
    if (SEQREF.equals(str)) return 1;
    if (BLOCKREF.equals(str)) return 2;
    Log.log("BarcodeGroupNode: illegal indicator value '"+str+"'");
    return -1;
  }
  
  public boolean contentShown() {
    return true;
  }

  public void setInterfaceSetting(String str) {
    ScanTaxService ds = buildInterface();
    ds.setFormId(str);
  }
  
  public void setInterfaceExtra(String str) {
    ScanTaxService ds = buildInterface();
    ds.setFieldId(str);
  }
  
  public void setPrintScale(double scale) {
    // ignored
  }

  /**
   * Every new payload, including the one from updateLazy, passes through here so do__3 is called
   * right after the bytes are stored.
   */
  public void setData(byte[] data) {
    barcodeEncoder.aX = data;
    barcodeEncoder.do__3();
  }

  /**
   * getBytes() uses the platform default charset, so non-ASCII text may encode differently between
   * machines; a null string throws NullPointerException.
   */
  public void setTextData(String data) {
    setData(data.getBytes());
  }

  /**
   * Each char is widened to its int code; passing null clears the table so getCharData returns
   * null.
   */
  public void setCharData(String data) {
    if (data != null) {
      int[] dst = new int[data.length()];
      for (int i = 0; i < dst.length; i++) dst[i] = (int) data.charAt(i);
      barcodeEncoder.aR = dst;
    }
    else {
      barcodeEncoder.aR = null;
    }
  }

  /**
   * Options are applied only for attributes present on the element, so absent ones keep whatever
   * the service's context already holds. Numeric values throw NumberFormatException when not
   * integers; boolean ones use Boolean.valueOf, so only "true" in any case gives true and "yes"
   * gives false.
   */
  private void applyCounterSettings(ScanTaxService ds) {
    ScanTaxOptions settings = ds.getTaxContext();
    if (element.hasAttribute(FORM_COUNTER_START)) {
      settings.setFormCounterStart(Integer.parseInt(element.getAttribute(FORM_COUNTER_START)));
    }
    if (element.hasAttribute(FORM_COUNTER_DEFAULT)) {
      settings.setFormCounterDefault(Integer.parseInt(element.getAttribute(FORM_COUNTER_DEFAULT)));
    }
    if (element.hasAttribute(FORM_COUNTER_INDICATOR)) {
      settings.setFormCounterIndicator(parseIndicator(element.getAttribute(FORM_COUNTER_INDICATOR)));
    }
    if (element.hasAttribute(FORM_FIX_EXTENDED_REF_DEFAULT)) {
      settings.setFormFixExtendedRefDefault(element.getAttribute(FORM_FIX_EXTENDED_REF_DEFAULT));
    }
    if (element.hasAttribute(LIST_COUNTER_START)) {
      settings.setListCounterStart(Integer.parseInt(element.getAttribute(LIST_COUNTER_START)));
    }
    if (element.hasAttribute(LIST_COUNTER_DEFAULT)) {
      settings.setListCounterDefault(Integer.parseInt(element.getAttribute(LIST_COUNTER_DEFAULT)));
    }
    if (element.hasAttribute(LIST_COUNTER_INDICATOR)) {
      settings.setListCounterIndicator(parseIndicator(element.getAttribute(LIST_COUNTER_INDICATOR)));
    }
    if (element.hasAttribute(FIELD_FIX_EXTENDED_REF_DEFAULT)) {
      settings.setFieldFixExtendedRefDefault(element.getAttribute(FIELD_FIX_EXTENDED_REF_DEFAULT));
    }
    if (element.hasAttribute(BOOLEAN_SEND_TYPE)) {
      settings.setBooleanSendType(parseBooleanSendType(element.getAttribute(BOOLEAN_SEND_TYPE)));
    }
    if (element.hasAttribute("filter")) {
      settings.setFilter(element.getAttribute("filter"));
    }
    if (element.hasAttribute(MAX_LINE_LENGTH)) {
      settings.setMaxLineLength(Integer.parseInt(element.getAttribute(MAX_LINE_LENGTH)));
    }
    if (element.hasAttribute(DONT_SEND_ZEROS_DIGITS)) {
      settings.setDontSendZerosDigits(Boolean.valueOf(element.getAttribute(DONT_SEND_ZEROS_DIGITS)));
    }
    if (element.hasAttribute(SORT)) {
      settings.setSort(Boolean.valueOf(element.getAttribute(SORT)));
    }
    if (element.hasAttribute(NORMALIZE)) {
      settings.setNormalize(Boolean.valueOf(element.getAttribute(NORMALIZE)));
    }
  }

  /**
   * Rebuilds the interface and stores its data in the encoder.
   */
  public void updateLazy() {
    // buildInterface already applies the counter settings to the interface itself.
    setData(buildInterface().getData());
  }
  
  /**
   * Builds a new service on every call; nothing is cached between calls.
   */
  private ScanTaxService buildInterface() {
    // getModel() must return an XmlDocumentModel, or the cast throws ClassCastException.
    XmlDocumentModel model = (XmlDocumentModel)getModel();
    
    // pick the interface implementation by interface-type
    ScanTaxService ds = null;
    if (element.hasAttribute(INTERFACE_TYPE) && TI.equals(element.getAttribute(INTERFACE_TYPE))) {
      ds = new TiScanTaxInterface(model);
    }
    else if (element.hasAttribute(INTERFACE_TYPE) && XML.equals(element.getAttribute(INTERFACE_TYPE))) {
      ds = new ScanTaxXmlBuilder(model);
    }
    else {
      ds = new ExternalTaxInterface(model);
    }
    
    // context settings
    fillPersonData(model, ds);
    // The form name is the evaluated tax-year expression as text, set before the counter options
    // are applied.
    ds.setFormName(evaluateTaxYear());
    if (element.hasAttribute(TAX_TYPE)) {
      ds.setFilterId(element.getAttribute(TAX_TYPE));
    }
    applyCounterSettings(ds);

    return ds;
  }

  /**
   * Parses the tax-year attribute as an expression against the model with this node as context and
   * evaluates it; String.valueOf turns a null result into "null" and a number into its decimal
   * text.
   */
  private String evaluateTaxYear() {
    String s = getAttr(TAX_YEAR);
    ExpressionParser p = new ExpressionParser(getModel(), this);
    return String.valueOf(p.parse(s, false).eval());
  }

  public void setOverflowStartIndex(int overflowStartIndex) {
    // nothing to do here
  }
  
}
