package com.calbetra.forms.barcode;

import com.a.a.d;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.model.ModelContext;
import com.calbetra.scantax.BarcodeExporter;
import com.calbetra.scantax.ETaxesExporter;
import com.calbetra.scantax.ETaxesXmlGenerator;
import com.calbetra.scantax.ExportSettingsImpl;
import com.calbetra.scantax.ExternalTaxInterface;
import com.calbetra.scantax.ScanTaxInterface;
import com.calbetra.util.Log;

import org.w3c.dom.Element;

/**
 * Represents a group of barcode fields. Builds the tax export data
 * and hands it to the pdf barcode encoder.
 */
public class BarcodeGroupNode extends DomNode implements FormNodeConstants, DynamicElement {

	// exporter attributes ------------------------------------------------------------------------
	public static final String TAX_ID_KEY = "tax-id";
	public static final String TAX_TYPE_KEY = "tax-type";
	public static final String SSN_KEY = "ssn";
	public static final String NAME_KEY = "name";
	public static final String FIRST_NAME_KEY = "first-name";
	public static final String BIRTHDATE_KEY = "birthdate";
	public static final String ADDRESS_KEY = "address";
	public static final String ZIP_KEY = "zip";
	public static final String CITY_KEY = "city";

	private static final String TAX_YEAR_KEY = "tax-year";
	public static final String INTERFACE_TYPE_KEY = "interface-type";
	public static final String OLD_XML_TYPE = "old-xml";
	public static final String XML_TYPE = "xml";

	// pdf encoding attributes --------------------------------------------------------------------
	/** The maximum number of rows pdf-codes are allowed to have */
	public static final String PDF_MAX_ROWS_KEY = "pdf-max-rows";

	/** The number of data columns for pdf-codes. */
	public static final String PDF_COLUMNS_KEY = "pdf-columns";

	// values for interface-type attribute of BarcodeGroupNode
	public static final String TI_TYPE = "ti";
	public static final String SG_TYPE = "sg";
	
	// export settings attributes
	public static final String FORM_COUNTER_START_KEY = "form-counter-start";
	public static final String FORM_COUNTER_DEFAULT_KEY = "form-counter-default";
	public static final String FORM_COUNTER_INDICATOR_KEY = "form-counter-indicator";
	public static final String FORM_FIX_EXTENDED_REF_DEFAULT_KEY = "form-fix-extended-ref-default";
	public static final String LIST_COUNTER_START_KEY = "list-counter-start";
	public static final String LIST_COUNTER_DEFAULT_KEY = "list-counter-default";
	public static final String LIST_COUNTER_INDICATOR_KEY = "list-counter-indicator";
	public static final String FIELD_FIX_EXTENDED_REF_DEFAULT_KEY = "field-fix-extended-ref-default";
	public static final String GROUPREF_INDICATOR = "groupref";
	public static final String SEQREF_INDICATOR = "seqref";
	public static final String BLOCKREF_INDICATOR = "blockref";
	public static final String BOOLEAN_SEND_TYPE_KEY = "boolean-send-type";
	public static final String BOOLEAN_J_N = "j-n";
	public static final String BOOLEAN_0_1 = "0-1";
	public static final String BOOLEAN_F_T = "f-t";
	public static final String BOOLEAN_FALSE_TRUE = "false-true";
	public static final String BOOLEAN_Y_N = "y-n";
	public static final String BOOLEAN_STRING = "string";
	public static final String MAX_LINE_LENGTH_KEY = "max-line-length";
	public static final String DONT_SEND_ZEROS_DIGITS_KEY = "dont-send-zeros-digits";
	public static final String SORT_KEY = "sort";
	public static final String NORMALIZE_KEY = "normalize";
	
	// -------------------------------------------------------------------------------------------
	private d encoder = new d();

	/**
	 * Default constructor.
	 *
	 * @param element XML element that defines the barcode element.
	 */
	public BarcodeGroupNode(Element element) {
		// These encoder values are fixed. Only the maximum rows (default 80) and the columns
		// (default 11) come from attributes, and a non-numeric value throws NumberFormatException
		// during construction.
		super(element);

		// initialize pdf-encoder
		encoder.K = FormBarcode.DEFAULT_NARROW_BAR_WIDTH_CM;
		encoder.al = FormBarcode.DEFAULT_BAR_HEIGHT_CM;
		encoder.aZ = 0;
		if (element.hasAttribute(PDF_MAX_ROWS_KEY)) {
			encoder.a2 = Integer.parseInt(element.getAttribute(PDF_MAX_ROWS_KEY));
		} else {
			encoder.a2 = 80;
		}
		if (element.hasAttribute(PDF_COLUMNS_KEY)) {
			encoder.aG = Integer.parseInt(element.getAttribute(PDF_COLUMNS_KEY));
		} else {
			encoder.aG = 11;
		}
		encoder.aK = 4;
		encoder.a1 = 0;
		encoder.at = 16;
		encoder.if_ = 0;
		encoder.aB = 0;

		// set an initial default value
		setCharData("c.zip");
	}

	/**
	 * Passes the resolved tax payer attributes to the exporter.
	 */
	private void addTaxPayerFields(ModelContext c, ETaxesExporter e) {
		e.addTaxPayer(
			resolveAttribute(c, TAX_ID_KEY),
			resolveAttribute(c, SSN_KEY),
			resolveAttribute(c, NAME_KEY),
			resolveAttribute(c, FIRST_NAME_KEY),
			resolveAttribute(c, BIRTHDATE_KEY),
			resolveAttribute(c, ADDRESS_KEY),
			resolveAttribute(c, ZIP_KEY),
			resolveAttribute(c, CITY_KEY));
	}

	/**
	 * @return Returns the encoder.
	 */
	public d getEncoder() {
		return encoder;
	}

	/**
	 * Returns the value of the attribute given by <code>attribName</code> with references to model nodes being resolved.
	 *
	 * @param context The model context to resolve the attribute value
	 * @param attribName Name of the attribute to resolve
	 * @return Attribute value
	 */
	public String resolveAttribute(ModelContext context, String attribName) {
		if (element.hasAttribute(attribName)) {
			// The attribute value is used as a key into the context's temp values. An absent
			// attribute yields null, and that null is passed on to addTaxPayer unchanged.
			return (String) context.getTempValue(element.getAttribute(attribName));
		} else {
			return null;
		}
	}

	/**
	 * @return Returns the dataString.
	 */
	public String getDataString() {
		if (encoder.aR != null) {
			// Each int is narrowed back to a char, which reverses setCharData.
			char[] tmp = new char[encoder.aR.length];
			for (int i = 0; i < encoder.aR.length; i++) {
				tmp[i] = (char) encoder.aR[i];
			}
			return new String(tmp);
		} else {
			return null;
		}
	}

	/**
	 * @return Returns whether the encoder holds at least one row.
	 */
	public boolean isElseEnabled() {
		if (encoder.aS > 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isLazy() {
		return true;
	}

	// initialization of attribute values --------------------------------------------------------

	/** Utility method to map Symbol String to Symbol Value.
	 *  @param symbol The Symbol String
	 *  @return The Symbol Value
	 */
	public int parseBooleanSendType(String symbol) {
		// The codes 0 to 5 are passed straight to setBooleanSendType, so their order must not
		// change. An unknown symbol is logged and still passed on as -1.
		if (BOOLEAN_J_N.equals(symbol)) {
			return 0;
		} else if (BOOLEAN_0_1.equals(symbol)) {
			return 1;
		} else if (BOOLEAN_F_T.equals(symbol)) {
			return 2;
		} else if (BOOLEAN_FALSE_TRUE.equals(symbol)) {
			return 3;
		} else if (BOOLEAN_Y_N.equals(symbol)) {
			return 4;
		} else if (BOOLEAN_STRING.equals(symbol)) {
			return 5;
		} else {
			Log.error(
				"BarcodeGroupNode: illegal boolean-send-type value '" + symbol + "'");
			return -1;
		}
	}

	/** Utility method to map an indicator String to Indicator Code
	 *  @param indicatorString The indicator String
	 *  @return The indicator code
	 */
	public int parseIndicator(String indicatorString) {
		// Codes 0 to 2 are passed to the exporter settings. An unknown value is logged and passed
		// on as -1.
		if (GROUPREF_INDICATOR.equals(indicatorString)) {
			return 0;
		} else if (SEQREF_INDICATOR.equals(indicatorString)) {
			return 1;
		} else if (BLOCKREF_INDICATOR.equals(indicatorString)) {
			return 2;
		} else {
			Log.error(
				"BarcodeGroupNode: illegal indicator value '" + indicatorString + "'");
			return -1;
		}
	}

	public void setDoubleValue(double value) {
	}
	
	/** Sets the data byte array
	 *  @param data The byte array
	 */
	public void setData(byte[] data) {
		// The array is assigned before do__3 is called, so the call sees the new data.
		encoder.aX = data;
		encoder.do__3();
	}

	/** Convenience method to call <code>setData(String.getBytes())</code>
	 *  @param dataText The character data
	 */
	public void setDataText(String dataText) {
		// getBytes uses the platform default charset, so the bytes depend on the running JVM.
		setData(dataText.getBytes());
	}

	/** Sets the internal integer array with the given Unicode character data.
	 *  If <code>charData</code> is null, the character data is cleared.
	 *  @param charData The Unicode character data.
	 */
	public void setCharData(String charData) {
		if (charData != null) {
			int[] tmp = new int[charData.length()];
			for (int i = 0; i < tmp.length; i++) {
				tmp[i] = charData.charAt(i);
			}
			encoder.aR = tmp;
		} else {
			encoder.aR = null;
		}
	}

	/**
	 * Sets the custom values for the ETaxes export
	 *
	 * @param exporter the exporter to apply the values to
	 */
	private void applyCounterOptions(ETaxesExporter exporter) {
		// A setting changes only when its attribute is present; otherwise the exporter's own value
		// stays. Numeric attributes throw NumberFormatException on bad text. Boolean.valueOf
		// treats anything but "true" (ignoring case) as false.
		ExportSettingsImpl settings = exporter.getSettings();

		// apply optional attributes
		if (element.hasAttribute(FORM_COUNTER_START_KEY)) {
			settings.setSequenceNumber(
				Integer.parseInt(element.getAttribute(FORM_COUNTER_START_KEY)));
		}

		if (element.hasAttribute(FORM_COUNTER_DEFAULT_KEY)) {
			settings.setCounterOffset(
				Integer.parseInt(element.getAttribute(FORM_COUNTER_DEFAULT_KEY)));
		}

		if (element.hasAttribute(FORM_COUNTER_INDICATOR_KEY)) {
			settings.setFormCounterIndicator(
				parseIndicator(element.getAttribute(FORM_COUNTER_INDICATOR_KEY)));
		}

		if (element.hasAttribute(FORM_FIX_EXTENDED_REF_DEFAULT_KEY)) {
			settings.setDataVersion(element.getAttribute(FORM_FIX_EXTENDED_REF_DEFAULT_KEY));
		}
			
		// list-counter-start sets the max depth, and list-counter-default sets the start index.
		if (element.hasAttribute(LIST_COUNTER_START_KEY)) {
			settings.setMaxDepth(
				Integer.parseInt(element.getAttribute(LIST_COUNTER_START_KEY)));
		}

		if (element.hasAttribute(LIST_COUNTER_DEFAULT_KEY)) {
			settings.setStartIndex(
				Integer.parseInt(element.getAttribute(LIST_COUNTER_DEFAULT_KEY)));
		}
		
		if (element.hasAttribute(LIST_COUNTER_INDICATOR_KEY)) {
			settings.setListCounterIndicator(
				parseIndicator(element.getAttribute(LIST_COUNTER_INDICATOR_KEY)));
		}
		
		if (element.hasAttribute(FIELD_FIX_EXTENDED_REF_DEFAULT_KEY)) {
			settings.setFormVersion(
				element.getAttribute(FIELD_FIX_EXTENDED_REF_DEFAULT_KEY));
		}

		if (element.hasAttribute(BOOLEAN_SEND_TYPE_KEY)) {
			settings.setBooleanSendType(
				parseBooleanSendType(element.getAttribute(BOOLEAN_SEND_TYPE_KEY)));
		}

		if (element.hasAttribute("filter")) {
			settings.setFilter(element.getAttribute("filter"));
		}

		if (element.hasAttribute(MAX_LINE_LENGTH_KEY)) {
			// max-line-length sets the field count, and sort sets the Base64 flag.
			settings.setFieldCount(
				Integer.parseInt(element.getAttribute(MAX_LINE_LENGTH_KEY)));
		}

		if (element.hasAttribute(DONT_SEND_ZEROS_DIGITS_KEY)) {
			settings.setCompressed(Boolean.valueOf(
				element.getAttribute(DONT_SEND_ZEROS_DIGITS_KEY)).booleanValue());
		}

		if (element.hasAttribute(SORT_KEY)) {
			settings.setUseBase64(Boolean.valueOf(
				element.getAttribute(SORT_KEY)).booleanValue());
		}

		if (element.hasAttribute(NORMALIZE_KEY)) {
			settings.setNormalize(Boolean.valueOf(
				element.getAttribute(NORMALIZE_KEY)).booleanValue());
		}
	}

	/** Updates the barcode data
	 */
	public void updateLazy() {
		// A new exporter is built from the current model on every call, and its output is always
		// requested compressed.
		setData(createInterface().toBytes(true));
	}

	/**
	 * Creates the interface object based on the interface-type attribute.
	 *
	 * @return An initialized <code>ETaxesExporter</code> object.
	 */
	private ETaxesExporter createInterface() {
		ETaxesExporter dataInterface;
		XmlDocumentModel domModel = (XmlDocumentModel) getModel();

		// "sg" selects ETaxesXmlGenerator, "ti" selects BarcodeExporter and "xml" selects
		// ScanTaxInterface. A missing attribute or any other value, including "old-xml", selects
		// ExternalTaxInterface.
		if ((element.hasAttribute(INTERFACE_TYPE_KEY)) &&
			(SG_TYPE.equals(element.getAttribute(INTERFACE_TYPE_KEY)))) {
			dataInterface = new ETaxesXmlGenerator(domModel);
		} else if((element.hasAttribute(INTERFACE_TYPE_KEY)) &&
			(TI_TYPE.equals(element.getAttribute(INTERFACE_TYPE_KEY)))) {
			dataInterface = new BarcodeExporter(domModel);
		} else if((element.hasAttribute(INTERFACE_TYPE_KEY)) &&
			(XML_TYPE.equals(element.getAttribute(INTERFACE_TYPE_KEY)))) {
			dataInterface = new ScanTaxInterface(domModel);
		} else {
			dataInterface = new ExternalTaxInterface(domModel);
		}

		// The order is tax payer, then tax year, then the optional tax type, then the counter
		// options.
		addTaxPayerFields(domModel, dataInterface);
		dataInterface.onAfterExport(computeTaxYear());

		if (element.hasAttribute(TAX_TYPE_KEY)) {
			dataInterface.onBeforeExport(element.getAttribute(TAX_TYPE_KEY));
		}

		applyCounterOptions(dataInterface);

		return dataInterface;
	}

	/**
	 * Evaluates the tax-year expression.
	 */
	private String computeTaxYear() {
		String lastTaxYearExpression = getAttribute(TAX_YEAR_KEY);
		ExpressionParser p= new ExpressionParser(getModel(), this);
		// The result goes through String.valueOf, so a null result becomes the text "null".
		Object taxYear = p.parse(lastTaxYearExpression, false).eval();
		return String.valueOf(taxYear);
	}

	/**
	 * Transforms the current state of the XML model into the electronic tax format.
	 */
	public void setTaxValue(String fileName) {
		// Builds a new exporter each time; nothing is kept between calls.
		createInterface().writeToFile(fileName);
	}

	public void setTaxType(String taxType) {
		createInterface().onBeforeExport(taxType);
	}

	/**
	 * Access to the electronic-tax data.
	 *
	 * @param compress passed on to the exporter
	 * @return the export data.
	 */
	public byte[] getBytes(boolean compress) {
		return createInterface().toBytes(compress);
	}

    public void setOverflowStartIndex(int overflowStartIndex) {
    }

	public boolean contentShown() {
		return true;
	}

}
