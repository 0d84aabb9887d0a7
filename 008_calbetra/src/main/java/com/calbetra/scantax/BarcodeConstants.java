/*
 * Shared constants for the barcode export: numeric modes, levels, indexes and barcode types, name
 * prefixes, XML tag and attribute names, and list-counter settings. Classes that implement the
 * interface, such as BarcodeExporter, use the constants without qualification.
 */
package com.calbetra.scantax;

public interface BarcodeConstants {


  public static final int						MODE_FIRST	= 0;
  public static final int						MODE_SECOND	= 1;
  public static final int						MODE_THIRD	= 2;


  public static final int						LEVEL_0	= 0;
  public static final int						LEVEL_1	= 1;
  public static final int						LEVEL_2	= 2;
  public static final int						LEVEL_3	= 3;
  public static final int						LEVEL_4	= 4;
public static final int						LEVEL_5	= 5;
  /**
   * NO_INDEX shares the value 0 with MODE_FIRST, LEVEL_0 and BARCODE_TYPE_0, so these constants
   * cannot be told apart by value alone; MAX_INDEX equals LEVEL_5.
   */
  public static final int						NO_INDEX	= 0;
  public static final int						MAX_INDEX	= 5;
  /**
   * BarcodeExporter.recordBarcode searches for this same character, as the string "-", to split a
   * barcode attribute into its reference part and its numeric key.
   */
  public static final char					SEPARATOR_CHAR	= '-';
  /**
   * The length constants below are derived from these prefixes, so a change to a prefix also
   * updates its length.
   */
  public static final String				FOOTER_PREFIX	= "ftr";
  public static final String				FORM_PREFIX	= "fm";
  public static final String				REF_PREFIX	= "ref";

  /**
   * Computed once at class initialization as 3, 2 and 3. BarcodeExporter adds REF_PREFIX_LENGTH to
   * the position of "ref" to reach the text after it; in "Aref12-7" it starts reading at position
   * 4.
   */
  public static final int                   FOOTER_PREFIX_LENGTH = FOOTER_PREFIX.length();
  public static final int                   FORM_PREFIX_LENGTH = FORM_PREFIX.length();
  public static final int                   REF_PREFIX_LENGTH = REF_PREFIX.length();
  /**
   * A two-character string rather than a number, so the leading zero is kept.
   */
  public static final String	DEFAULT_TYPE_CODE	= "08";
  public static final int					BARCODE_TYPE_0	= 0;
  public static final int					BARCODE_TYPE_1	= 1;
  public static final int					BARCODE_TYPE_2	= 2;
  public static final int					BARCODE_TYPE_3	= 3;
  public static final int					BARCODE_TYPE_4	= 4;
  public static final int					BARCODE_TYPE_5	= 5;
public static final int					BARCODE_TYPE_6	= 6;
public static final int					BARCODE_TYPE_7	= 7;
  /**
   * The attribute names below are lowercase and hyphenated, unlike the camelCase attribute names
   * further down.
   */
  public static final String	BARCODE	= "barcode";
  public static final String	EMIT_BARCODE_ATTR	= "emit-barcode";
  public static final String	BARCODE_YEAR_ATTR	= "barcode-year";
  public static final String	BARCODE_TYPE_ATTR	= "barcode-type";
  public static final String	BARCODE_DATEFORMAT_ATTR	= "barcode-dateformat";
  public static final String	BARCODE_DECIMALS_ATTR	= "barcode-decimals";
  /**
   * List counter indicators, as ExportSettingsImpl accepts them: 1 counts by seqref, 2 by blockref.
   */
  public static final int LISTCOUNTER_MODE_A = 1;
  public static final int LISTCOUNTER_MODE_B = 2;
  /**
   * Attribute names for the list-counter settings; the indicator attribute pairs with the
   * LISTCOUNTER_MODE values above.
   */
  public static final String BARCODE_LISTCOUNTER_START_ATTR = "barcode-listcounter-start";
  public static final String BARCODE_LISTCOUNTER_INDICATOR_ATTR = "barcode-listcounter-indicator";
  public static final String BARCODE_LISTCOUNTER_CONTIGUOUS_ATTR = "barcode-listcounter-contiguous";
  public static final String BARCODE_LISTCOUNTER_MIN_DIGITS_ATTR = "barcode-listcounter-min-digits";

  public static final String			GROUP_REF					=	"groupref";
  public static final String			SEQ_REF						=	"seqref";
  public static final String			BLOCK_REF					=	"blockref";

  /**
   * Element tag names in PascalCase. Some differ only in case, such as DIGIT_TAG and
   * DIGIT_LOWER_TAG, and a comparison with String.equals treats those as different names.
   */
  public static final String	FIELD_VALUE_TAG	= "FieldValue";
  public static final String	TYPE_VALUE_TAG	= "TypeValue";
  public static final String	FORM_INFO_TAG	= "FormInfo";
  public static final String	FORM_IDENTIFICATION_TAG	= "FormIdentification";
  public static final String	FORM_GROUP_TAG	= "FormGroup";
  public static final String	FORM_SEQUENCE_TAG	= "FormSequence";
  public static final String	FORM_DESCRIPTION_TAG	= "FormDescription";
  public static final String	TAXPAYER_TAG	= "Taxpayer";
  public static final String	TAX_IDENTIFICATION_TAG	= "TaxIdentification";
  public static final String	DOT_TAG	= "Dot";
  public static final String	COMMA_TAG	= "Comma";
  public static final String	DOT_OR_COMMA_TAG	= "DotOrComma";
  public static final String DOT_VALUE_TAG = "DotValue";
  public static final String COMMA_VALUE_TAG = "CommaValue";
  public static final String SOCIAL_SECURITY_NUMBER_TAG = "SocialSecurityNumber";
  public static final String SSN_MIDDLE_DIGITS_TAG = "SSNbrMiddleDigits";
  public static final String SSN_END_DIGITS_TAG = "SSNbrEndDigits";
public static final String END_DIGITS_TAG = "EndDigits";
  public static final String	NAME_TAG	= "Name";
  public static final String	FIRSTNAME_TAG	= "Firstname";
  public static final String	DATE_OF_BIRTH_TAG	= "DateOfBirth";
  public static final String	ADDRESS_TAG	= "Address";
  public static final String	ZIP_CODE_TAG	= "ZipCode";
  public static final String	CITY_TAG	= "City";
  public static final String	REFERENCE_TAG	= "Reference";
  public static final String	YEAR_TAG	= "Year";
  public static final String	TAX_YEAR_TAG	= "TaxYear";
  public static final String	DATE_TAG	= "Date";
  public static final String	BOOLEAN_TAG	= "Boolean";
  public static final String	BOOLEAN_VALUE_TAG	= "BooleanValue";
  public static final String	DATE_OF_ISSUE_TAG	= "DateOfIssue";
  public static final String	DIGIT_TAG	= "Digit";
  public static final String	DIGIT_LOWER_TAG	= "digit";
  public static final String	NUMBER_TAG	= "Number";
  public static final String	MINUS_TAG	= "Minus";
  public static final String	SIGN_TAG	= "Sign";
public static final String	MINUS_VALUE_TAG	= "MinusValue";
public static final String END_NUMBER_TAG    = "EndNumber";
public static final String NUMERIC_VALUE_TAG = "NumericValue";
public static final String MIDDLE_PART_TAG = "MiddlePart";
public static final String END_PART_TAG = "EndPart";
public static final String STRING_TAG = "String";
public static final String TAX_TYPE_TAG = "TaxType";

  /**
   * Lowercase attribute names, kept apart from the tag names above even where they share a word,
   * e.g. "identification" versus "FormIdentification".
   */
  public static final String	IDENTIFICATION_ATTR	= "identification";
  public static final String	GROUP_ATTR	= "group";
  public static final String	SEQUENCE_ATTR	= "sequence";
  public static final String	DESCRIPTION_ATTR	= "description";
  public static final String	BREF_ATTR	= "bref";
  public static final String	FREF_ATTR	= "fref";
  public static final String	SEQ_ATTR	= "seq";
  /**
   * Six three-letter string constants, each equal to its own name.
   */
  public static final String									FVS	= "FVS";
  public static final String									FVB	= "FVB";
  public static final String									FVN	= "FVN";
  public static final String									FVR	= "FVR";
  public static final String									FVD	= "FVD";
  public static final String									FVY	= "FVY";

  /**
   * Names for an Interface/Subject layout, with tags in PascalCase and attributes in camelCase;
   * several mirror a tag above, such as TAX_YEAR_ATTR beside TAX_YEAR_TAG.
   */
  public static final String  INTERFACE_TAG = "Interface";
  public static final String  DATE_OF_ISSUE_ATTR = "dateOfIssue";
  public static final String  SUBJECT_TAG = "Subject";
  public static final String		TAX_IDENTIFICATION_ATTR			=	"taxIdentification";
  public static final String  NAME_ATTR = "name";
  public static final String		SOCIAL_SECURITY_NUMBER_ATTR			=	"socialSecurityNumber";
  public static final String  FIRST_NAME_ATTR = "firstName";
  public static final String		DATE_OF_BIRTH_ATTR			=	"dateOfBirth";
  public static final String  ADDRESS_ATTR = "address";
  public static final String  ZIP_CODE_ATTR = "zipCode";
  public static final String  CITY_ATTR = "city";
  public static final String  TAX_TYPE_ATTR = "taxType";
  public static final String  TAX_YEAR_ATTR = "taxYear";
}
