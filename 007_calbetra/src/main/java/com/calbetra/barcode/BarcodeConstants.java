package com.calbetra.barcode;

public interface BarcodeConstants {

	/** Constants for Index Value of Barcode Field Value */
	public final static int INDEX_NONE = 0;
	public final static int INDEX_FIRST = 1;
	public final static int INDEX_SECOND = 2;
	
	/**
	 * Part numbers returned by the index resolver; PART_MAIN to PART_FOURTH map the four SES
	 * slots.
	 */
	public final static int PART_NONE = 0;
	public final static int PART_MAIN = 1;
	public final static int PART_SIDE = 2;
	public final static int PART_THIRD = 3;
	public final static int PART_FOURTH = 4;
	public final static int PART_FIFTH = 5;
	
	// We start with 0
	public final static int DEFAULT_START_INDEX = 0;
	
	/** Constants for XML-File Building */
	public final static int INDEX_LIMIT = 5;
	
	/** Constants for Code Reader*/
	public final static char DELIMITER_CHAR = '-'; // Delimiter between Field Value and Field Name
	
	/** Constants for Types of Fields */
	public final static String FILTER_KEY = "ftr";
	/**
	 * Keys must stay lowercase because barcodes are lowercased before searching.
	 */
	public final static String FORM_KEY = "fm";
	public final static String FIELD_KEY = "ref";
	/**
	 * Lengths are derived from the key strings so the cut-out and scan offsets follow any change
	 * to the keys.
	 */
	public final static int FTR_LENGTH = FILTER_KEY.length();
	public final static int FM_LENGTH = FORM_KEY.length();
	public final static int REF_LENGTH = FIELD_KEY.length();
	public final static String ZERO_PADDED_TWO = "08";
	
	/** Datatypes */
	public final static int TYPE_TEXT = 0;
	public final static int TYPE_BOOLEAN = 1;
	public final static int TYPE_INTEGER = 2;
	public final static int TYPE_NUMERIC = 3;
	public final static int TYPE_REFERENCE = 4;
	public final static int TYPE_DATE = 5;
	public final static int TYPE_YEAR = 6;
	public final static int TYPE_FLOAT = 7;
	
	/**
	 * The String for the barcode attribute
	 */
	public final static String BARCODE_ATTR = "barcode";
	
	/**
	 * The string for the emit-barcode attribute
	 */
	public final static String EMIT_BARCODE_ATTR = "emit-barcode";
	
	/** The string for boolean type barcode-year attribute */
	public final static String BARCODE_YEAR_ATTR = "barcode-year";
	
	public final static String BARCODE_TYPE_ATTR = "barcode-type";
	
	/** String for optional format attribute for date values */
	public final static String BARCODE_DATEFORMAT_ATTR = "barcode-dateformat";
	
	/** String for optional format parameter for float and numeric values */
	public final static String BARCODE_DECIMALS_ATTR = "barcode-decimals";
	
	/** The default value for {@link #BARCODE_DECIMALS_ATTR} if it is either not set or
	 * not parsable as an integer */
	public final static int DEFAULT_DECIMALS = 2;
	
	/** The default value for the amount of decimals shown (not to be
	 *  confused with {@link #DEFAULT_DECIMALS} */
	public final static int DEFAULT_SCALE = 2;
	
	public final static String BARCODE_LISTCOUNTER_START_ATTR = "barcode-listcounter-start";
	
	
	/*
	 *	String constants for XML Elements
	 */
	public final static String FIELD_VALUE_TAG = "FieldValue";
	public final static String TYPE_VALUE_TAG = "TypeValue";
	public final static String FORM_INFO_TAG = "FormInfo";
	public final static String FORM_IDENTIFICATION_TAG = "FormIdentification";
	public final static String FORM_GROUP_TAG = "FormGroup";
	public final static String FORM_SEQUENCE_TAG = "FormSequence";
	public final static String FORM_DESCRIPTION_TAG = "FormDescription";
	public final static String TAXPAYER_TAG = "Taxpayer";
	public final static String TAX_IDENTIFICATION_TAG = "TaxIdentification";
	
	// Tags for dot/comma separated numbers
	public final static String DOT_TAG = "Dot";
	public final static String COMMA_TAG = "Comma";
	public final static String DOT_OR_COMMA_TAG = "DotOrComma";
	public final static String DOT_VALUE_TAG = "DotValue";
	public final static String COMMA_VALUE_TAG = "CommaValue";
	
	// The 3 different kinds of SSN Number
	public final static String SOCIAL_SECURITY_NUMBER_TAG = "SocialSecurityNumber";
	public final static String SSN_MIDDLE_DIGITS_TAG = "SSNbrMiddleDigits";
	public final static String SSN_END_DIGITS_TAG = "SSNbrEndDigits";
	public final static String END_DIGITS_TAG = "EndDigits";
	
	public final static String NAME_TAG = "Name";
	public final static String FIRSTNAME_TAG = "Firstname";
	public final static String DATE_OF_BIRTH_TAG = "DateOfBirth";
	public final static String ADDRESS_TAG = "Address";
	public final static String ZIP_CODE_TAG = "ZipCode";
	public final static String CITY_TAG = "City";
	public final static String REFERENCE_TAG = "Reference";
	public final static String YEAR_TAG = "Year";
	public final static String TAX_YEAR_TAG = "TaxYear";
	public final static String DATE_TAG = "Date";
	public final static String BOOLEAN_TAG = "Boolean";	
	public final static String BOOLEAN_VALUE_TAG = "BooleanValue";
	public final static String DATE_OF_ISSUE_TAG = "DateOfIssue";
	
	// This is the general digit tag (if not within other tags)
	public final static String DIGIT_TAG = "Digit";
	public final static String DIGIT_ATTR = "digit";
 		
	public final static String NUMBER_TAG = "Number";
	public final static String MINUS_TAG = "Minus";
	public final static String SIGN_TAG = "Sign";
	
	
	public final static String MINUS_VALUE_TAG = "MinusValue";
	
	public final static String END_NUMBER_TAG = "EndNumber";
	public final static String NUMERIC_VALUE_TAG = "NumericValue";
	public final static String MIDDLE_PART_TAG = "MiddlePart";
	public final static String END_PART_TAG = "EndPart";
	public final static String STRING_TAG = "String";
	public final static String TAX_TYPE_TAG = "TaxType";
	
	public final static String IDENTIFICATION_ATTR = "identification";
	public final static String GROUP_ATTR = "group";
	public final static String SEQUENCE_ATTR = "sequence";
	public final static String DESCRIPTION_ATTR = "description";
	
	public final static String BREF_ATTR = "bref";
	public final static String FREF_ATTR = "fref";
	public final static String SEQ_ATTR = "seq";
	
	
	public final static String FVS_TAG = "FVS";
	public final static String FVB_TAG = "FVB";
	public final static String FVN_TAG = "FVN";
	public final static String FVR_TAG = "FVR";
	public final static String FVD_TAG = "FVD";
	public final static String FVY_TAG = "FVY";
	
	public final static String INTERFACE_TAG = "Interface";
	
	
	public final static String ATTR_DATE_OF_ISSUE = "dateOfIssue";
	public final static String SUBJECT_TAG = "Subject";
	public final static String ATTR_TAX_IDENTIFICATION = "taxIdentification";
	public final static String ATTR_NAME = "name";
	public final static String ATTR_SOCIAL_SECURITY_NUMBER = "socialSecurityNumber";
	public final static String ATTR_FIRST_NAME = "firstName";
	public final static String ATTR_DATE_OF_BIRTH = "dateOfBirth";
	public final static String ATTR_ADDRESS = "address";
	public final static String ATTR_ZIP_CODE = "zipCode";
	public final static String ATTR_CITY = "city";
	public final static String ATTR_TAX_TYPE = "taxType";
	public final static String ATTR_TAX_YEAR = "taxYear";
	
	
}
