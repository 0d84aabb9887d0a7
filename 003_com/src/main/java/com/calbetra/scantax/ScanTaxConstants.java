package com.calbetra.scantax;

/**
 * An interface which can be used to determine the internal consts that the
 * scanTax Module uses.
 */
public interface ScanTaxConstants {

  /**
   * The nonexistant state means that no data from the field was read yet.
   */
  public static final int STATE_NONE = 0x00;

  /**
   * The first state means that the value for the field was read, stored in the
   * Map and the Field has the matrits- and fieldvalues attached to it.
   */
  public static final int STATE_FIRST = 0x01;

  /**
   * The second state means that the correct scantaxvalues were found and they
   * are ready to be stored in the XML-Document.
   */
  public static final int STATE_SECOND = 0x02;

  // Sends no barcode at all
  public static final int MODE_NONE = 0;

  // Sends the whole barcode as ascii (fm,txt etc.)
  public static final int MODE_FIRST = 1;

  // Sends only the fieldref to the Taxpayer (fref,txt...)
  public static final int MODE_SECOND = 2;

  // Sends the whole thing as images
  public static final int MODE_THIRD = 3;

  // Sends the ascii-version with an added image
  public static final int MODE_FOURTH = 4;

  // Sends the whole thing as fub v1
  public static final int MODE_FIFTH = 5;

  // Nothing todo
  public static final int LEVEL_NONE = 0;

  /**
   * Highest level value. LEVEL_NONE means there is nothing to do.
   */
  public static final int LEVEL_MAX = 5;

  /**
   * The delimiter (character) in a barcode attribute.
   */
  public static final char DELIMITER = '-';

  /**
   * The Filter Key (String) in a barcode attribute.
   */
  public static final String FILTER_KEY = "ftr";

  /**
   * The Form Key (String) in a barcode attribute.
   */
  public static final String FORM_KEY = "fm";

  /**
   * The Field Key (String) in a barcode attribute.
   */
  public static final String FIELD_KEY = "ref";

  /**
   * These lengths are used to skip past a key word to the digits after it. They must stay derived
   * from the key strings.
   */
  public static final int FILTER_KEY_LENGTH = FILTER_KEY.length();

  public static final int FORM_KEY_LENGTH = FORM_KEY.length();

  public static final int FIELD_KEY_LENGTH = FIELD_KEY.length();
  
  /**
   * Must be a two digit number represented as a string;
   */
  public static final String BARCODE_PADDING = "08";

  /**
   * Default other data type which results in just adding the element value.
   */
  public static final int TYPE_OTHER = 0;

  /**
   * Bool-type data.
   */
  public static final int TYPE_BOOLEAN = 1;

  /**
   * Integer type data
   */
  public static final int TYPE_INTEGER = 2;

  /**
   * interpret as numeric-string, just add to fv
   */
  public static final int TYPE_NUMERIC = 3;

  /**
   * interpret as reference-string, just add to fv
   */
  public static final int TYPE_REFERENCE = 4;

  /**
   * Date type data.
   */
  public static final int TYPE_DATE = 5;

  /**
   * Year type data.
   */
  public static final int TYPE_YEAR = 6;

  /**
   * Float type data.
   */
  public static final int TYPE_FLOAT = 7;

  // Attributes

  public static final String BARCODE_ATTR = "barcode";

  public static final String EMIT_BARCODE_ATTR = "emit-barcode";

  public static final String BARCODE_YEAR_ATTR = "barcode-year";

  public static final String BARCODE_TYPE_ATTR = "barcode-type";

  public static final String BARCODE_DATEFORMAT_ATTR = "barcode-dateformat";

  public static final String BARCODE_DECIMALS_ATTR = "barcode-decimals";

  /**
   * Used when barcode-decimals is empty or not an integer.
   */
  public static final int DEFAULT_DECIMALS = 2;

  public static final int DEFAULT_SLOT_COUNT = 2;

  public static final String BARCODE_LISTCOUNTER_START_ATTR = "barcode-listcounter-start";

  // new format tags for IF specific form barcodes

  /**
   * The name of the field value element.
   */
  public static final String FIELD_VALUE_NAME = "FieldValue";

  /**
   * The name of the type element.
   */
  public static final String TYPE_VALUE_NAME = "TypeValue";

  /**
   * The name of the form element.
   */
  public static final String FORM_INFO_NAME = "FormInfo";

  public static final String FORM_IDENTIFICATION_NAME = "FormIdentification";

  public static final String FORM_GROUP_NAME = "FormGroup";

  public static final String FORM_SEQUENCE_NAME = "FormSequence";

  public static final String FORM_DESCRIPTION_NAME = "FormDescription";

  public static final String TAXPAYER_NAME = "Taxpayer";

  public static final String TAX_IDENTIFICATION_NAME = "TaxIdentification";

  public static final String DOT_NAME = "Dot";

  public static final String COMMA_NAME = "Comma";

  public static final String DOT_OR_COMMA_NAME = "DotOrComma";

  public static final String DOT_VALUE_NAME = "DotValue";

  public static final String COMMA_VALUE_NAME = "CommaValue";

  public static final String SOCIAL_SECURITY_NUMBER_NAME = "SocialSecurityNumber";

  public static final String SSN_MIDDLE_DIGITS_NAME = "SSNbrMiddleDigits";

  public static final String SSN_END_DIGITS_NAME = "SSNbrEndDigits";

  public static final String END_DIGITS_NAME = "EndDigits";

  public static final String NAME_TAG = "Name";

  public static final String FIRST_NAME_TAG = "Firstname";

  public static final String DATE_OF_BIRTH_TAG = "DateOfBirth";

  public static final String ADDRESS_TAG = "Address";

  public static final String ZIP_CODE_TAG = "ZipCode";

  public static final String CITY_TAG = "City";

  public static final String REFERENCE_TAG = "Reference";

  public static final String YEAR_TAG = "Year";

  public static final String TAX_YEAR_TAG = "TaxYear";

  public static final String DATE_TAG = "Date";

  public static final String BOOLEAN_TAG = "Boolean";

  public static final String BOOLEAN_VALUE_TAG = "BooleanValue";

  public static final String DATE_OF_ISSUE_TAG = "DateOfIssue";

  public static final String DIGIT_TAG = "Digit";

  public static final String DIGIT_LOWER_TAG = "digit";

  public static final String NUMBER_TAG = "Number";

  public static final String MINUS_TAG = "Minus";

  public static final String SIGN_TAG = "Sign";

  public static final String MINUS_VALUE_TAG = "MinusValue";

  public static final String END_NUMBER_TAG = "EndNumber";

  public static final String NUMERIC_VALUE_TAG = "NumericValue";

  public static final String MIDDLE_PART_TAG = "MiddlePart";

  public static final String END_PART_TAG = "EndPart";

  public static final String STRING_TAG = "String";

  public static final String TAX_TYPE_TAG = "TaxType";

  public static final String IDENTIFICATION_TAG = "identification";

  public static final String GROUP_TAG = "group";

  public static final String SEQUENCE_TAG = "sequence";

  public static final String DESCRIPTION_TAG = "description";

  public static final String BREF_TAG = "bref";

  public static final String FREF_TAG = "fref";

  public static final String SEQ_TAG = "seq";

  public static final String FVS_TAG = "FVS";

  public static final String FVB_TAG = "FVB";

  public static final String FVN_TAG = "FVN";

  public static final String FVR_TAG = "FVR";

  public static final String FVD_TAG = "FVD";

  public static final String FVY_TAG = "FVY";

  public static final String INTERFACE_TAG = "Interface";

  public static final String DATE_OF_ISSUE_ATTR = "dateOfIssue";

  public static final String SUBJECT_TAG = "Subject";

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
