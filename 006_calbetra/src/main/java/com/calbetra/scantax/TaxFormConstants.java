/*
 * Holds the shared names and numeric codes of the tax form export. The numeric groups are
 * consecutive ints, each counted from its own zero. The string groups give the XML element and
 * attribute names that the exporter and its resolvers look up. The tag strings and the separator
 * character define how a resolved barcode attribute is split into a form and a position. Any class
 * that implements this interface can use every constant without qualification, as XmlFormExporter
 * does.
 */
package com.calbetra.scantax;

/** Constants used by the tax form export. */
public interface TaxFormConstants {
    /**
     * Three phases numbered 0, 1 and 2, each one higher than the last.
     */
    public static final int PHASE_START = 0;
	public static final int PHASE_MIDDLE = PHASE_START+1;
	public static final int PHASE_END = PHASE_MIDDLE+1;

    /**
     * Six levels from 0 to 5, all derived from LEVEL_0, so shifting LEVEL_0 shifts the whole
     * range.
     */
    public static final int LEVEL_0 = 0;
	public static final int LEVEL_1 = LEVEL_0+1;
	public static final int LEVEL_2 = LEVEL_0+2;
	public static final int LEVEL_3 = LEVEL_0+3;
	public static final int LEVEL_4 = LEVEL_0+4;
	public static final int LEVEL_5 = LEVEL_0+5;

	/**
	 * The default is the lowest level and the maximum is the highest, so valid levels run from 0
	 * to 5 inclusive.
	 */
	public static final int DEFAULT_LEVEL = LEVEL_0;
	public static final int MAX_LEVEL = LEVEL_5;

	/**
	 * Splits a resolved attribute after the REF_TAG. Everything before the first '-' is the form
	 * and everything after it is the numeric position.
	 */
	public static final char FIELD_SEPARATOR = '-';
	
	/**
	 * Short markers that are searched for inside resolved attribute strings.
	 */
	public static final String FOOTER_TAG = "ftr";
	public static final String FORM_TAG = "fm";
	public static final String REF_TAG = "ref";
	
	/**
	 * Derived from the tags so that offsets follow any change to them: 3 for "ftr", 2 for "fm" and
	 * 3 for "ref". XmlFormExporter skips REF_TAG_LENGTH characters after "ref" to reach the form
	 * text.
	 */
	public static final int FOOTER_TAG_LENGTH = FOOTER_TAG.length();
	public static final int FORM_TAG_LENGTH = FORM_TAG.length();
	public static final int REF_TAG_LENGTH = REF_TAG.length();

    public static final String CODE_08 = "08";

	/**
	 * Eight distinct kind codes from 0 to 7. Code that switches on them depends on these values
	 * staying unique.
	 */
	public static final int KIND_TEXT = 0;
	public static final int KIND_NUMBER = 1;
	public static final int KIND_DATE = 2;
	public static final int KIND_BOOLEAN = 3;
	public static final int KIND_SUBJECT = 4;
	public static final int KIND_REFERENCE = 5;
	public static final int KIND_SEQUENCE = 6;
	public static final int KIND_SIGNATURE = 7;
	
	//---------------------Elements------------------------------//	
	public static final String BARCODE_ELEMENT = "barcode";

	//---------------------Attributes------------------------------//	
	public static final String EMIT_BARCODE_ATTR = "emit-barcode";
	/**
	 * Attribute names that configure barcode output on form elements.
	 */
	public static final String BARCODE_YEAR_ATTR = "barcode-year";
	public static final String BARCODE_TYPE_ATTR = "barcode-type";
	public static final String BARCODE_DATEFORMAT_ATTR = "barcode-dateformat";
	public static final String BARCODE_DECIMALS_ATTR = "barcode-decimals";
	/**
	 * Plain counts rather than names; both are 2.
	 */
	public static final int BARCODE_YEAR_DIGITS = 2;
	public static final int BARCODE_DECIMAL_COUNT = 2;
	
	public static final String BARCODE_LISTCOUNTER_START_ATTR = "barcode-listcounter-start";
	
	/**
	 * The element names are case sensitive and must match the XML exactly.
	 */
	public static final String FIELD_VALUE_ELEMENT = "FieldValue";
	public static final String TYPE_VALUE_ELEMENT = "TypeValue";

	/**
	 * Element names grouped around form identity. The matching lowercase attribute names appear
	 * further below.
	 */
	public static final String FORM_INFO_ELEMENT = "FormInfo";
	public static final String FORM_IDENTIFICATION_ELEMENT = "FormIdentification";
	public static final String FORM_GROUP_ELEMENT = "FormGroup";
	public static final String FORM_SEQUENCE_ELEMENT = "FormSequence";
	public static final String FORM_DESCRIPTION_ELEMENT = "FormDescription";
	
	
	public static final String TAXPAYER_ELEMENT = "Taxpayer";
	
	public static final String TAX_IDENTIFICATION_ELEMENT = "TaxIdentification";

    /**
     * Element names for decimal separators and their values.
     */
    public static final String DOT_ELEMENT = "Dot";
    public static final String COMMA_ELEMENT = "Comma";
    public static final String DOT_OR_COMMA_ELEMENT = "DotOrComma";
    public static final String DOT_VALUE_ELEMENT = "DotValue";
    public static final String COMMA_VALUE_ELEMENT = "CommaValue";

	/**
	 * Element names for the social security number and its parts.
	 */
	public static final String SSN_ELEMENT = "SocialSecurityNumber";
    public static final String SSN_MIDDLE_DIGITS_ELEMENT = "SSNbrMiddleDigits";
    public static final String SSN_END_DIGITS_ELEMENT = "SSNbrEndDigits";
    public static final String END_DIGITS_ELEMENT = "EndDigits";

	/**
	 * Element names for the taxpayer's personal details. Each one has a matching attribute name
	 * further below.
	 */
	public static final String NAME_ELEMENT = "Name";
	public static final String FIRSTNAME_ELEMENT = "Firstname";
	public static final String DATE_OF_BIRTH_ELEMENT = "DateOfBirth";
	public static final String ADDRESS_ELEMENT = "Address";
	public static final String ZIP_CODE_ELEMENT = "ZipCode";
	public static final String CITY_ELEMENT = "City";

	public static final String REFERENCE_ELEMENT = "Reference";
	public static final String YEAR_ELEMENT = "Year";
	public static final String TAX_YEAR_ELEMENT = "TaxYear";

	public static final String DATE_ELEMENT = "Date";
	public static final String BOOLEAN_ELEMENT = "Boolean";
	public static final String BOOLEAN_VALUE_ELEMENT = "BooleanValue";
    public static final String DATE_OF_ISSUE_ELEMENT = "DateOfIssue";
	/**
	 * "Digit" and "digit" differ only in case, and XML treats them as separate element names.
	 */
	public static final String DIGIT_ELEMENT = "Digit";
	public static final String DIGIT_LOWER_ELEMENT = "digit";

    public static final String NUMBER_ELEMENT = "Number";
	
	/**
	 * Element names for signs and for the pieces of split numbers.
	 */
	public static final String MINUS_ELEMENT = "Minus";
	public static final String SIGN_ELEMENT = "Sign";
	public static final String MINUS_VALUE_ELEMENT = "MinusValue";
	public static final String END_NUMBER_ELEMENT = "EndNumber";
	public static final String NUMERIC_VALUE_ELEMENT = "NumericValue";
	public static final String MIDDLE_PART_ELEMENT = "MiddlePart";
	public static final String END_PART_ELEMENT = "EndPart";

	public static final String STRING_ELEMENT = "String";
	public static final String TAX_TYPE_ELEMENT = "TaxType";

	//---------------------Attributes------------------------------//
	public static final String IDENTIFICATION_ATTR = "identification";
	/**
	 * Attribute names that carry a form's identification, group, sequence and description.
	 */
	public static final String GROUP_ATTR = "group";
	public static final String SEQUENCE_ATTR = "sequence";
	public static final String DESCRIPTION_ATTR = "description";

	/**
	 * Names of the back-reference and forward-reference attributes.
	 */
	public static final String BACK_REF_ATTR = "bref";
	public static final String FORWARD_REF_ATTR = "fref";

	public static final String SEQ_ATTR = "seq";
	
	/**
	 * These short element names are kept exactly as the XML uses them.
	 */
	public static final String FVS_ELEMENT = "FVS";
	public static final String FVB_ELEMENT = "FVB";
	
	public static final String FVN_ELEMENT = "FVN";
	public static final String FVR_ELEMENT = "FVR";
	public static final String FVD_ELEMENT = "FVD";
	public static final String FVY_ELEMENT = "FVY";
	
	public static final String INTERFACE_ELEMENT = "Interface";

	/**
	 * Attribute counterpart of DATE_OF_ISSUE_ELEMENT, written in camel case.
	 */
	public static final String DATE_OF_ISSUE_ATTR = "dateOfIssue";

	public static final String SUBJECT_ELEMENT = "Subject";
	/**
	 * Attribute counterparts of the subject and taxpayer elements, written in camel case.
	 */
	public static final String TAX_IDENTIFICATION_ATTR = "taxIdentification";
	public static final String NAME_ATTR = "name";
	public static final String SOCIAL_SECURITY_NUMBER_ATTR = "socialSecurityNumber";
	public static final String FIRST_NAME_ATTR = "firstName";
	public static final String DATE_OF_BIRTH_ATTR = "dateOfBirth";
	public static final String ADDRESS_ATTR = "address";
	public static final String ZIP_CODE_ATTR = "zipCode";
	public static final String CITY_ATTR = "city";
	public static final String TAX_TYPE_ATTR = "taxType";
	public static final String TAX_YEAR_ATTR = "taxYear";
	
}
