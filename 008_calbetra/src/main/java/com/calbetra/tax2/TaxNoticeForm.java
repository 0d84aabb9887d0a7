/*
 * Holds the data of one tax notice as a mutable bean of string, int and boolean fields, and turns
 * that data into HTML fragments and JSP page names for a servlet front end. Static six-entry
 * tables indexed by office number back the select-option builders and the index-to-text lookups,
 * which return marker strings such as "ERROR!" instead of throwing. The status, level, phase,
 * revision, mode, key and kind fields, written through setters, pick the texts and pages:
 * buildDecisionTitle, buildAppealNotice and buildReclaimNotice index string tables by level and
 * phase, and chooseDocumentPage maps status, key, phase and formName to the page that
 * redirectToForm sends the client to. Amount strings are parsed as doubles, passed with step 100
 * to TaxCalculator.floorToStep and then formatted. The reset methods each clear a different subset
 * of fields.
 */
package com.calbetra.tax2;

import com.calbetra.tax.TaxCalculator;

import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Tax notice form data and HTML rendering helpers.
 */
public class TaxNoticeForm {

	/**
	 * TYPE_* values are compared against mode; only TYPE_ORDINARY is tested directly, in
	 * buildDecisionTitle.
	 */
	public final static int TYPE_ORDINARY   = 0;

	public final static int TYPE_BENEFITS   = 1;

	public final static int TYPE_LOTTERY    = 2;

	/**
	 * STATUS_* values drive the switches in renderFields, describeTaxType and chooseDocumentPage.
	 * Those switches also handle a literal status 4, which has no named constant.
	 */
	public final static int STATUS_ORDINARY = 0;

	public final static int STATUS_BENEFITS = 1;

	public final static int STATUS_LOTTERY  = 2;

	public final static int STATUS_EXTRAORDINARY = 3;

	/**
	 * Starts at -1, so getMode() != TYPE_ORDINARY is true until setMode is called, and
	 * buildDecisionTitle then treats the notice as non-ordinary.
	 */
	private int mode = -1;

	/**
	 * Levels choose the row of the two-row title tables in buildDecisionTitle, buildAppealNotice
	 * and buildReclaimNotice, so only 0 and 1 are valid there. redirectToForm treats -1 as "no
	 * form chosen".
	 */
	public final static int LEVEL_ASSESSMENT = 0;

	public final static int LEVEL_OBJECTION  = 1;

	public final static int LEVEL_APPEAL     = 2;

	/**
	 * Default phase. Phase picks the column of the four-entry title tables, so the builders need a
	 * value from 0 to 3.
	 */
	public final static int PHASE_NONE = 0;

	/* Phone numbers  */

	private final static String[] phoneNumbers = {
			"091 820 61 19",
			"091 873 04 49",
			"091 816 12 09",
			"091 815 49 19",
			"091 815 48 19",
			"091 816 44 09" };

	/**
	 * Constants for circondaries.
	 */

	public final static int OFFICE_FIRST = 1;

	/**
	 * Parallel to phoneNumbers, faxNumbers and officeNames: each has six entries, and the same
	 * office index selects the matching entry in every table.
	 */
	private final static String[] cityNames = {
			"Bellinzona", "Biasca", "Locarno", "Lugano", "Lugano", "Mendrisio" };

	/**
	 * Read only through getFaxByIndex and getFaxFromString, which turn an index outside 0..5 into
	 * "ERROR!".
	 */
	private final static String[] faxNumbers = {
			"091 820 61 11", "091 873 04 41", "091 816 12 11", "091 815 49 11", "091 815 48 11",
			"091 816 44 11" };

	public final static int OFFICE_THIRD = 2;

	public final static int OFFICE_SECOND = 1;

	public final static int OFFICE_ZERO = 0;

	/**
	 * Commune offices.
	 */
	private final static String[] officeNames = new String[] {
			"Bellinzona",
			"Biasca",
			"Locarno",
			"Lugano Campagna",
			"Lugano Citt&agrave;",
			"Mendrisio" };

	/**
	 * Salutations
	 */

	private final static String[] salutations = { "Signor", "Signora", "Signori" };

	/* Tax notice fields */
	protected String title;

	private String name = "";

	private String income = "";

	private String wealth = "";

	private String deductions = "";

	private String fortune = "";

	private String taxDue = "";

	protected String taxOffice = "";

	protected String cityName = "";

	protected String district = "";

	private String municipality = "";

	protected String address = "";

	protected String streetName = "";

	protected String postalCode = "";

	protected String nationality = "";

	private String occupation = "";

	private String notes = "";

	public double ratio;

	protected String birthDate = "";

	protected String birthCity = "";

	protected String gender = "";

	protected String maritalStatus = "";

	protected String nationalityCode = "";

	protected String zipCode = "";

	protected String phone = "";

	protected String communeName = "";

	protected String reference = "";

	/**
	 * Read through hasReview. It adds ": Riparto" to getFullTitle, removes the binding sentence
	 * from buildAppealNotice and changes the tax heading in buildDecisionTitle.
	 */
	protected boolean reviewed = false;

	/**
	 * Read through isSpouseIncluded, which buildDocForm checks for lottery notices.
	 */
	protected boolean married = false;

	protected boolean foreign = false;

	protected boolean exempt = false;

	private String comment = "";

	protected String annotation = "";

	/**
	 * Null until reset() sets it to "".
	 */
	protected String deliveryDate;

	private String text = "";

	protected String reason = "";

	protected String docNumber = "";

	protected String protocol = "";

	protected int year = 0;

	protected int period = 0;

	protected int count = 0;

	protected String subject = "";

	protected String taxType = "";

	protected String code = "";

	/**
	 * Index into the revisions suffix table of buildDecisionTitle, so 0..2 are valid there.
	 * resetSession sets it to -1.
	 */
	private int revision = 0;
	
	public int  level = 0;
	
	protected String layout = "";

	protected String attachment = "";

	protected String place = "";

	protected String zone = "";

	protected int status = 0;

	protected String body = "";

	protected String formName = "";

	protected String stamp = "";

	protected String docKind = "";

	protected String closing = "";

	private String previousDate;

	private String noticeDate = "";

	protected int pageCount;

	/**
	 * Stored as text, not as a boolean. Its initial value is the string "false".
	 */
	protected String enabled = "false";

	private String signature;

	/**
	 * Index into the phase columns of the title tables. resetSession sets it to -1, so setPhase
	 * must be called again before any title builder runs.
	 */
	private int phase = PHASE_NONE;

	private String recipient = "";

	protected String extra = "";

	/**
	 * Despite its name, incomeRate parses this field, not income.
	 */
	private String bodyText = "";

	/**
	 * wealthRate parses this field.
	 */
	protected String mailing = "";

	/**
	 * deductionRate parses this field as an amount.
	 */
	protected String fax = "";

	/**
	 * fortuneRate parses this field as an amount.
	 */
	protected String language = "";

	protected String logo = "";

	protected String recipientName = "";

	private String registrant = "";

	protected String email = "";

	private String warning = "";

	/**
	 * Decimal index text ("0".."5") into officeNames and into the image and postal-code tables.
	 * Empty or non-numeric text gives "NaN!" from getOfficeNameFromCode.
	 */
	private String communeCode = "";

	/**
	 * Starts at -1. buildRegisteredNotice only tests it against 0.
	 */
	protected int kind = -1;

	/**
	 * Compared with "0" (buildDocForm) and "2" (chooseDocumentPage). chooseDocumentPage sets it to
	 * "1" for lottery notices.
	 */
	private String key = "";

	protected int sequence = 0;

	private String remark = "";

	private String amount = "";

	private String identifier = "";

	private String dueDate;



	/**
	 * Builds a string containing options for an html select form element.
	 * @param choice Either "offices" or anything else for salutations
	 * @return Options as a string for an html select fragment.
	 */
	public static String buildOptions(String choice) {
		// A null choice falls to salutations here, because equals is called on the literal.
		String[] src =
			"offices".equals(choice) ? officeNames : salutations;
		StringBuffer buff = new StringBuffer();
		for( int t  = 0; t < src.length; ++t) {
			// Each option's value is the array index, not the label. A posted choice therefore
			// comes back as "0", "1", ..., which getOfficeNameFromCode or getSalutationFromString
			// map back to text. For example, buildOptions("x") gives three salutation options with
			// values 0 to 2.
			buff.append((new StringBuffer( "<option value=\""))
					.append( t ).append("\">").append( src[t] )
					.append("</option>").toString());
		}
		return buff.toString();
	}

	/**
	 * Renders options of a select form element.
	 * @param choice Options selector
	 * @param out The output destination
	 */
	public static void writeOptions( String choice, java.io.Writer out, String selected) {
		// Both null and "" fall back to the first entry. The null test comes second, but
		// "".equals(null) is false, so the check order is harmless.
		if( "".equals( selected ) || selected == null ) {
			selected = "0"; // default
		}
		// Unlike buildOptions, choice is dereferenced here, so it must not be null.
		String[] src = ( choice.equals( "offices" ) ? officeNames : salutations ); // parametrize selector
		StringBuffer buff = new StringBuffer();
		for( int t  = 0; t < src.length; ++t) {
			buff.append( "<option value=\"").append( t ).append( "\"" );
			String disp = src[ t ];
			// selected is parsed on every pass. Non-numeric text throws NumberFormatException out
			// of the method before anything is written. With "2", the third entry gets the
			// selected attribute.
			if( t == Integer.parseInt( selected ) ) {
				buff.append(" selected");
			}
			buff.append((new StringBuffer( ">" )).append( disp ).append( "</option>\n" ).toString() );
		}
		// write the options out
		try {
			// An IOException is printed and swallowed, so the caller cannot tell that the write
			// failed.
			out.write( buff.toString() );
		}
		catch( java.io.IOException ex ) {
			ex.printStackTrace();
		}
	}

	/**
	 * Render a city select for a form.
	 * @return A string select element ready to use in a form composition.
	 */
	public static String buildCitySelect() {
		// Each index passed to getCityByIndex is inside cityNames, so no "ERROR!" appears here.
		// The two equal labels at indices 3 and 4 show as identical options with different values.
		StringBuffer buff = new StringBuffer("<select>");
		for( int t  = 0; t < cityNames.length; ++t) {
			buff.append((new StringBuffer("<option value=\""))
				.append(t).append("\">")
				.append(getCityByIndex(t))
				.append("</option>").toString());
		}
		buff.append("</select>\n");
		return buff.toString();
	}

	public String getFormattedReference() {
		// reset() fills reference with today's date through DateUtils.formatCalendar. This method
		// passes it back through DateUtils.formatDate.
		return DateUtils.formatDate( getReference() );
	}

	/**
	 * Retrieves a phone number by index.
	 * @param number Index of the office
	 * @return A phone number as string
	 */
	public static String getPhoneByIndex( int number ) {
		try {
			// An index outside 0..5 is printed and turned into the "ERROR!" marker rather than
			// thrown.
			return phoneNumbers[ number ];
		}
		catch( ArrayIndexOutOfBoundsException ex ) {
			ex.printStackTrace();
		}
		return "ERROR!";
	}

	public static String getPhoneFromString( String knumber) {
		int number = -1;
		try {
			// Any parse failure returns the same "ERROR!" marker as an out-of-range index, so
			// callers cannot tell the two apart.
			number = Integer.parseInt( knumber );
		}
		catch( NumberFormatException ex ) {
			ex.printStackTrace();
			return "ERROR!";
		}
		catch( Exception ex ) {
			ex.printStackTrace();
			return "ERROR!";
		}
		return getPhoneByIndex( number );
	}

	/**
	 * Convert a ct index to a displayable string.
	 * @param circondary The index corresponding to the circondary
	 * @return The a string containing the printable version for the circondary
	 */
	public static String getCityByIndex(int circondary) {
		try {
			// Out-of-range indices, such as the -1 that getCityFromString passes on a parse
			// failure, give "ERROR!".
			return cityNames[circondary];
		}
		catch (java.lang.ArrayIndexOutOfBoundsException ex) {
			ex.printStackTrace();
		}
		catch (java.lang.NullPointerException ex2) {
			ex2.printStackTrace();
		}
		return "ERROR!";
	}

	/**
	 * Retrieve a fax number
	 * @param number The index for the fax number
	 * @return The fax number as a string
	 */
	public static String getFaxByIndex( int number ) {
		try {
			return faxNumbers[ number ];
		}
		catch( ArrayIndexOutOfBoundsException ex ) {
			ex.printStackTrace();
		}
		return "ERROR!";
	}

	public static String getFaxFromString( String knumber) {
		int number = -1;
		try {
			// Same parse-then-lookup path as getPhoneFromString, with the fax table.
			number = Integer.parseInt( knumber );
		}
		catch( NumberFormatException ex ) {
			ex.printStackTrace();
			return "ERROR!";
		}
		catch( Exception ex ) {
			ex.printStackTrace();
			return "ERROR!";
		}
		return getFaxByIndex( number );
	}

	protected static double parseAmount( String amount ) {
		double x = 0;
		try {
			// Only NoSuchMethodError is caught here. NumberFormatException for bad text and
			// NullPointerException for null go to the caller; the rate and format methods catch
			// them and return 0 or "0.0".
			x = Double.parseDouble( amount );
		}
		catch( java.lang.NoSuchMethodError ex ) {
			x = Double.valueOf( amount );
		}
		return x;
	}

	/**
	 * Leaves every field unchanged; values reach this object only through the setters.
	 */
	public void loadFromRequest( javax.servlet.http.HttpServletRequest request ) {
		// empty body
	}

	protected double incomeRate() {
		try {
			// Reads bodyText, not income. The parsed value is passed with step 100 to
			// TaxCalculator.floorToStep.
			double x = parseAmount( getBodyText() );
			double rate = TaxCalculator.floorToStep( x, 100 );
			return rate;
		} catch( Exception ex ) { // all cases (empty string, NaN)
			return 0;
		}
	}

	protected double wealthRate() {
		double x = 0;
		try {
			// Wealth is taken from the mailing field. Parse failures yield 0.
			x = parseAmount( getMailing() );
			return TaxCalculator.floorToStep( x, 100 );
		} catch( Exception ex ) { // all cases (empty string, NaN)
			return 0;
		}
	}

	protected double deductionRate() {
		double x = 0;
		try {
			// Deductions are taken from the fax field.
			x = parseAmount( getFax() );
			return TaxCalculator.floorToStep( x, 100 );
		} catch( Exception ex ) { // all cases (empty string, NaN)
			return 0;
		}
	}

	protected double fortuneRate() {
		double x = 0;
		try {
			// Fortune is taken from the language field.
			x = parseAmount( getLanguage() );
			return TaxCalculator.floorToStep( x, 100 );
		} catch( Exception ex ) {
			return 0;
		}
	}

	public void reset()
	{
		// Clears the amounts, comment, dates and the four flags, and stamps reference with the
		// current date. It leaves status, level, phase, revision, key and the address fields
		// untouched.
		name = "";
		income = "";
		wealth = "";
		deductions = "";
		fortune = "";
		taxDue = "";
		remark = "";

		// A new GregorianCalendar holds the current date and time, so reference becomes "today" as
		// formatted by DateUtils.formatCalendar.
		setReference( DateUtils.formatCalendar( new GregorianCalendar() ) );
		comment = "";
		communeCode = "";
		noticeDate = "";
		deliveryDate = "";
		reviewed = false;
		married = false;
		foreign = false;
		exempt = false;
	}

	public void resetPayments()
	{
		// Clears only these six birth and location fields; reset and resetFields do not touch
		// them.
		birthDate = "";
		birthCity = "";
		taxOffice = "";
		cityName = "";
		attachment = "";
		place = "";
	}

	public void resetSession()
	{
		warning = "";
		// phase and revision become -1, which no title table column accepts. setPhase and
		// setRevision must be called again before buildDecisionTitle, buildAppealNotice or
		// buildReclaimNotice.
		phase = -1;
		revision = -1;
		body = "";
	}

	public void clearRemarks()
	{
		// Clears only warning; remark is cleared by reset.
		setWarning("");
	}

	/**
	 * Render the fields for this tax notice
	 */
	public String renderFields( String suffix ) {
		// Returns table cells for one row, chosen by status. Ordinary, status 4 and unknown
		// statuses produce "". The trailing 100% cell fills the rest of the row.
		StringBuffer buff = new StringBuffer();
		switch( getStatus() ) {
			case( STATUS_BENEFITS ): {
				String caption = "Prestazione in capitale";
				// The suffix keeps input names unique when several rows share a page. With suffix
				// "3", the posted name is "ammountComune3".
				StringBuffer fieldName = new StringBuffer( "ammountComune");
				fieldName.append( suffix );
				buff.append(
					(new StringBuffer(
						"<td style=\"padding-left:10px;font-family:Arial;\" nowrap  class=\"text11\"  align=\"left\">")).append(caption)
						.append("</td>\n")
						.toString());
				buff.append(
					(new StringBuffer(
						"<td style=\"padding-left:10px;font-family:Arial;\" align=\"left\"><input type=\"text\" name=\""))
						.append(fieldName.toString())
						.append("\" size=\"10\" class=\"text11\"></td>\n")
						.toString());
				buff.append( "<td width=\"100%\"></td>\n" );
			}
			break;
			case( STATUS_LOTTERY ) : {
				// Same cells as the benefits case; only the caption differs.
				String caption = "Importo";
				StringBuffer fieldName = new StringBuffer( "ammountComune");
				fieldName.append( suffix );
				buff.append(
					(new StringBuffer(
						"<td style=\"padding-left:10px;font-family:Arial;\" nowrap  class=\"text11\"  align=\"left\">")).append(caption)
						.append("</td>\n")
						.toString());
				buff.append(
					(new StringBuffer(
						"<td style=\"padding-left:10px;font-family:Arial;\" align=\"left\"><input type=\"text\" name=\""))
						.append(fieldName.toString())
						.append("\" size=\"10\" class=\"text11\"></td>\n")
						.toString());
				buff.append( "<td width=\"100%\"></td>\n" );
			}
			break;
			case( STATUS_EXTRAORDINARY ) : {
				// Two five-character inputs, named "dayFromComune"+suffix and
				// "dayTillComune"+suffix, hold the start and end of the period, with the labels
				// dal and al.
				StringBuffer fromName = new StringBuffer( "dayFromComune"  + suffix );
				StringBuffer tillName = new StringBuffer( "dayTillComune"  + suffix );
				buff.append(
					"<td style=\"padding-left:10px;font-family:Arial;\" align=\"left\" nowrap>dal</td>"
				);
				buff.append(
					(new StringBuffer(
						"<td class=\"text11\" style=\"padding-left:10px;font-family:Arial;\" align=\"left\">"
						+ "<input type=\"text\" name=\""))
						.append(fromName.toString())
						.append( "\" size=\"5\" maxlength=\"5\" class=\"text11\"></td>\n")
						.toString());
				buff.append(
					"<td class=\"text11\" style=\"padding-left:10px;\font-family:Arial;\" align=\"left\" nowrap>al</td>"
				);
				buff.append(
					(new StringBuffer(
						"<td class=\"text11\" style=\"padding-left:10px;\font-family:Arial;\" align=\"left\">"
						+ "<input type=\"text\" name=\"")).append( tillName.toString() )
						.append( "\" size=\"5\" maxlength=\"5\" class=\"text11\"></td>\n")
						.toString()
				);
				buff.append( "<td width=\"100%\"></td>\n" );
			}
			break;
			default : break;
		}
		return buff.toString();
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getIncome() {
		return income;
	}

	public String getWealth() {
    return wealth;
	}

	public String getDeductions() {
		return deductions;
	}

	public String getFortune() {
		return fortune;
	}

	public String getTaxDue() {
		return taxDue;
	}

	public String describeTaxType() {
		// This local shadows the taxType field, so the field keeps whatever setTaxType stored.
		String taxType = "";
    	switch( status ) {
      		case STATUS_ORDINARY:
      			taxType = "Imposte ordinarie sul reddito e sulla sostanza";
      			break;
      		case STATUS_BENEFITS:
      			taxType = "Imposte sulle prestazioni in capitale dalla previdenza (art. 38 LT e LIFD)";
      			break;
      		case STATUS_LOTTERY:
      			taxType = "Imposta sulle vincite (art. 36 LT)";
      			break;
      		case STATUS_EXTRAORDINARY:
      			// This text closes the current paragraph and opens a new one, so callers must
      			// place the result inside an open <p>.
      			taxType = "Imposta annua sui proventi straordinari - vuoto di tassazione" +
					"<br>(art. 321e LT e art. 218 cpv. 2 e 3 LIFD)" +
					"</p><p class=\"text11\"><b>Dati supplementari per i documenti di notifica</b><br><br>";
				break;
			// Status 4 has no named constant; its text differs from the ordinary one only by the
			// closing phrase.
			case 4:
				taxType = "Imposte ordinarie sul reddito e sulla sostanza per fine assoggettamento";
				break;
      		default:
      			taxType = "Imposte ordinarie sul reddito e sulla sostanza";
      	}
      	return taxType;
	}

	public String getFullTitle() {
		// Adds ": Riparto" only when the notice is marked reviewed.
		return
			new StringBuffer()
				.append( describeTaxType() )
				.append (
					( hasReview() ? ": Riparto" : "" ) )
				.toString();
	}

	public String getTaxOffice() {
		return taxOffice;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDistrict() {
		return district;
	}

	public String getMunicipality() {
		return municipality;
	}

	public String getAddress() {
		return address;
	}

	public String getStreetName() {
		return streetName;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getNationality() {
		return nationality;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public String getBirthCity() {
		return birthCity;
	}

	public String getGender() {
		return gender;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getPhone() {
		return phone;
	}

	public String getCommuneName() {
		return communeName;
	}

	public String getCommuneNameQuoted() {
		if( communeName != null ) {
			// The apostrophe found by indexOf (the first one) gets a backslash, so a'b becomes
			// a\'b. This lets the name sit inside a single-quoted script string. A null name is
			// returned unchanged.
			int j = communeName.indexOf("'");
			if( j != -1 )
				return communeName.substring(0, j)
					+ "\\'"
					+ communeName.substring(j + 1);
		}
		return communeName;
	}

	public String getComment() {
		return comment;
	}

	public String getAnnotation() {
		return annotation;
	}

	public String getReference() {
		return reference;
	}

	public boolean isReviewed() {
		return reviewed;
	}

	public boolean isMarried() {
		return married;
	}

	public boolean isForeign() {
		return foreign;
	}

	public boolean isExempt() {
		return exempt;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public String getText() {
		return text;
	}

	public String getReason() {
		return reason;
	}

	public String getDocNumber() {
		return docNumber;
	}

	public String getProtocol() {
		return protocol;
	}

	public int getYear() {
		return year;
	}

	public int getPeriod() {
		return period;
	}

	public int getCount() {
		return count;
	}

	public String getSubject() {
		return subject;
	}

	public String getTaxType() {
		return taxType;
	}

	public String getCode() {
		return code;
	}

	public int getRevision() {
		return revision;
	}

	public int getStatus() {
		return status;
	}

	public String buildAppealNotice() {
    	String[] titleGroup0 = { "<b>Reclamo</b><br>\n",
    						     "<b>Ricorso</b><br>\n",
    						     "<b>Ricorso</b><br>\n",
    						     "" };

    	String[] titleGroup1 = { "<b>Reclamo</b><br>\n",
			  				     "<b>Ricorso</b><br>\n",
			  				     "",
    						     "" };

    	// Row 0 (level 0) uses titleGroup1 and row 1 (level 1) uses titleGroup0. Each row is then
    	// indexed by phase.
    	String[][] titleGroups = { titleGroup1, titleGroup0 };
    	// A level outside 0..1 throws ArrayIndexOutOfBoundsException here.
    	String[] choiceGroup = titleGroups[ getLevel() ];

    	String appealTitle =
    		( "Entro <b>30 giorni</b> dalla notificazione la decisione di tassazione può essere impugnata con"
    		  + " reclamo all'<b>Ufficio circondariale di tassazione di "
    		  + getOfficeNameFromCode( getCommuneCode() ) + "</b>");
    	String cdtAppealTitle =
    		"Entro <b>30 giorni</b> dalla notificazione la decisione di tassazione può essere impugnata con"
    		+ " ricorso alla <b>Camera di diritto tributario del tribunale d'appello, 6901 Lugano.</b> ";
    	String trbiAppealTitle =
    		"Entro 30 giorni dalla notificazione la decisione di tassazione può essere impugnata con"
    		+ " ricorso al <b>Tribunale federale a Losanna.</b> ";
    	// The binding sentence is added only for unreviewed notices. Reviewed notices get a single
    	// space.
    	String vincolant =
    		( ! hasReview()
    			? "Le risultanze della presente tassazione fanno stato per determinare l'imposta comunale del medesimo anno.<br>"
    			: " " );
    	String otherPersons =
			"Nel ricorso devono essere indicate le motivazioni, le domande e le prove a sostegno.<br>\n";
    	// Phase must be 0..3. Phase 3 maps to "" in both groups, and its switch has no case, so
    	// the result is empty unless the status 4 line below applies.
    	String title = choiceGroup[ getPhase() ];

    	switch( getPhase() ) {
    		case 0:
    			// Example: level 0, phase 0, not reviewed gives the Reclamo heading, the objection
    			// text naming the office, a bold period, and then the binding sentence.
    			title = new StringBuffer( title ).append( appealTitle ).append( "<b>.</b><br>\n" ).toString();
    			if( getLevel() == LEVEL_ASSESSMENT ) {
    				title = new StringBuffer( title ).append( vincolant ).toString();
    			}
    			break;
    		case 1:
    			title = new StringBuffer( title ).append( cdtAppealTitle ).append( otherPersons ).append( " " ).toString();
    			if( getLevel() == LEVEL_ASSESSMENT ) {
    				title = new StringBuffer( title ).append( vincolant ).toString();
    			}
    			break;
    		case 2:
    			// At assessment level phase 2 has an empty heading, so only the binding sentence
    			// is returned. At objection level the federal court text follows the Ricorso
    			// heading.
    			if( getLevel() == LEVEL_ASSESSMENT ) {
    				title = new StringBuffer( title ).append( vincolant ).toString();
    			}
    			else {
    				title = new StringBuffer( title ).append( trbiAppealTitle ).append( otherPersons ).append( " " ).toString();
    			}
    			break;
    	}
    	// Only for status 4 at assessment level: adds the commune copy line, with the commune name
    	// passed through toProperCase.
    	if( getStatus() == 4 && getLevel() == TaxNoticeForm.LEVEL_ASSESSMENT ) {
    		title = new StringBuffer( title ).append( "<br><br><br>Copia al Comune di ")
				.append( toProperCase( getCommuneName() ) ).toString();
		}
    	return title;
    }

	public String buildReclaimNotice() {
		String[] titleGroup0 = { "<b>Reclamo</b><br>\n",
								 "<b>Ricorso</b><br>\n",
								 "<b>Ricorso</b><br>\n",
								 "" };

		String[] titleGroup1 = { "<b>Reclamo</b><br>\n",
								 "<b>Ricorso</b><br>\n",
								 "",
								 "" };

		String[][] titleGroups = { titleGroup1, titleGroup0 };
		// Uses the same level-by-phase tables as buildAppealNotice, so level must be 0 or 1 and
		// phase 0..3.
		String[] choiceGroup = titleGroups[ getLevel() ];

		String appealTitle =
			( "Contro la presente decisione il contribuente e i comuni partecipati al riparto possono reclamare entro <b>30"
			  + " giorni</b> dall'intimazione. Il reclamo dev'essere presentato all'<b>Ufficio circondariale di tassazione di "
			  + getOfficeNameFromCode( getCommuneCode() )
			  + "</b> in tante copie quanti sono interessati, pi&ugrave; una. ");
		String cdtAppealTitle =
			"Entro <b>30 giorni</b> dalla notificazione la decisione di tassazione può essere impugnata con"
			+ " ricorso alla <b>Camera di diritto tributario del tribunale d'appello, 6901 Lugano</b>. ";

		String otherPersons =
			"Nel ricorso devono essere indicate le motivazioni, le domande e le prove a sostegno.<br>\n";
		String title = choiceGroup[ getPhase() ];

		switch( getPhase() ) {
			case 0:
				title = new StringBuffer( title ).append( appealTitle ).append( "<br>\n" ).toString();
				break;
			case 2:
				// Phase 2 returns "" at either level, before any heading is used. Phase 3 falls
				// out of the switch with the empty heading of column 3.
				return "";
			case 1:
				title = new StringBuffer( title ).append( cdtAppealTitle ).append( otherPersons ).append( " " ).toString();
				break;
		}
		return title;
	}

	protected String rowHtml( int paddingTop, int borderBottom, int fontSize, Object text ) {
		// Example: rowHtml(20, 0, 14, x) builds a style ending
		// "font-size:14px;padding-top:20px;border-bottom-width:0px;" and wraps x in a one-cell
		// row.
		return wrapRow(
				new StringBuffer()
					.append ("font-family:Arial;padding-left:0px;font-style:")
						.append("normal;border-style:solid;border-width:0px;border-color:black;")
						.append("font-size:")
						.append( fontSize )
						.append( "px;" )
						.append( "padding-top:" )
						.append( paddingTop )
						.append( "px;" )
						.append( "border-bottom-width:" )
						.append( borderBottom )
						.append( "px;" )
						.toString(),
					text );
	}

	protected String wrapRow( String style, Object item ) {
		StringBuffer buff = new StringBuffer();
		// item is written with toString() and is not escaped, so callers can pass markup such as
		// <b>. A null item throws NullPointerException.
		buff.append( "<tr>")
			.append( "<td style=" ).append( "\"" )
			.append( style )
			.append( "\"" ).append( ">" )
			.append( item.toString() )
			.append( "</td></tr>\n" );
		return buff.toString();
	}

	public String boldRow( int paddingTop, int borderBottom, int fontSize, String text ) {
		// The bold tags surround the text before it reaches rowHtml, so the whole cell content is
		// bold.
		StringBuffer buff = new StringBuffer( "<b>" );
		buff.append( text ).append( "</b>" );
		return rowHtml( paddingTop, borderBottom, fontSize, buff.toString() );
	}

	public int getLevel() {
		return level;
	}

	public String getLayout() {
		return layout;
	}

	private String mapFormName( String name ) {
		// StringTokenizer skips empty tokens, so consecutive underscores collapse to one in the
		// result.
		StringTokenizer tokenizer = new StringTokenizer( name, "_" );
		StringBuffer buff = new StringBuffer();
		while( tokenizer.hasMoreTokens() ) {
			String s = tokenizer.nextToken();
			if( "cantone".equals( s ) ) {
				s = "federale";
			}
			else if( "cantone.jsp".equals( s ) ) {
				s = "federale.jsp";
			}
			else
      {
				// Example: "doc_ricorso_cantone.jsp" becomes "doc_ricorsoCDT_federale.jsp". The
				// ".jsp" suffix is added only when the ricorso token is the last one.
				if( s.startsWith( "ricorso" ) ) {
					if( tokenizer.hasMoreTokens() ) {
						s = "ricorsoCDT";
					}
					else {
						s = "ricorsoCDT.jsp";
					}
				}
      }
			buff.append( s );
			if( tokenizer.hasMoreTokens() ) {
				buff.append( "_" );
			}
		}
		return buff.toString();
	}

	/**
	 * Converts a name to proper case: upper-case first letter, following letters lowered.
	 */
	public String toProperCase( String s ) {
		// A null s throws at toCharArray; an empty s returns at once.
		char[] letters = s.toCharArray();
		char[] newLetters = new char[ s.length() ];
		if( letters.length == 0 ) {
			return s;
		}

		// Any first character at or above 'a' is shifted down by the case distance, and any other
		// first character is kept. For example, "ABC-DEF" keeps its 'A'.
		if( letters[0] >= 'a' ) {
			newLetters[ 0 ] = (char) ( letters[0] - ( 'a' - 'A' ) );
		}
		else {
			newLetters[ 0 ] = letters[0];
		}

		int limit = letters.length;
		int index = 1;
		while( index < limit ) {
			// Characters below 'a' other than ')' get special handling; lowercase letters and ')'
			// are copied unchanged by the outer else.
			if( letters[ index ] < 'a' && letters[ index ] != ')' ) {
				if( letters[ index ] < 'a' && letters[ index ] >= 'A' ) {
					newLetters[ index ] = (char)( letters[ index ] + ( 'a' - 'A' ) );
				}
				else if( letters[ index ] == ' ' ) {
					newLetters[ index ] = letters[ index ];
					++index;
					if( index + 1 < limit && letters[ index + 1 ] == '/' ) {
						if( letters[ index ] < 'a' && letters[ index ] >= 'A' ) {
							newLetters[ index ] = (char)( letters[ index ] + ( 'a' - 'A' ) );
						}
						else {
							newLetters[ index ] = letters[ index ];
						}
					}
					else {
						if( letters[ index ] == '(' ) {
							newLetters[ index ] = letters [ index ];
							++index;
						}
						newLetters[ index ] = letters[ index ];
					}
				}
				else if( letters[ index ] == '-' || letters[ index ] == '(' || letters[ index ] == '/' || letters[ index ] == '.' || letters[ index ] == '\'' ) {
					newLetters[ index ] = letters[ index ];
					++index;
					if( letters[ index ] == '(' ) {
						newLetters[ index ] = letters[ index ];
						++index;
					}
					if( letters[ index ] < 'a' ) {
						newLetters[ index ] = letters[ index ];
					}
					else {
						newLetters[ index ] = (char)( letters[ index ] - ( 'a' - 'A' ) );
					}
				}
				else {
					newLetters[ index ] = letters[ index ];
				}
			}
			else {
				newLetters[ index ] = letters[ index ];
			}
			index += 1;
		}
		return new String( newLetters );
	}

	public String getTextAsHtml() {
		StringBuffer buff = new StringBuffer();
		StringTokenizer tokenizer;
		try {
			// A null body makes the StringTokenizer constructor throw NullPointerException. It is
			// caught and replaced by "No text to display".
			tokenizer = new StringTokenizer( getBody(), "\n" );
		}
		catch( Exception ex ) {
			ex.printStackTrace();
			return "No text to display";
		}
		// Empty lines vanish because the tokenizer skips empty tokens: "a\n\nb" becomes "a<br>b".
		// No <br> follows the last line.
		while( tokenizer.hasMoreTokens() ) {
			buff.append( tokenizer.nextToken() );
			if( tokenizer.hasMoreTokens() ) {
				buff.append( "<br>" );
			}
		}
		return buff.toString();
	}

	public String getAttachment() {
		return attachment;
	}

	public String getPlace() {
		return place;
	}

	public String genderLabel( String s ) {
		// "1" maps to donna and any other non-empty code to uomo. Null or "" gives "Missing
		// data!".
		if( s != null && ! "".equals( s ) )
			return "1".equals( s ) ? "donna" : "uomo";
		else
			return "Missing data!";
	}

	public String getZone() {
		return zone;
	}

	public String getCityFromString( String scity ) {
		int index = -1;
		try {
			// On a parse failure index stays -1, which getCityByIndex turns into "ERROR!".
			index = Integer.parseInt( scity );
		}
		catch( NumberFormatException ex ) {
			ex.printStackTrace();
		}
		catch( Exception ex ) {
			ex.printStackTrace();
		}
    	return getCityByIndex( index );
    }

	public String getBody() {
		return body;
	}

	public String getFormName() {
		return formName;
	}

	public String toJspName(String name) {
		// Drops everything from the last underscore and appends "_jsp", so "form_riparto_x"
		// becomes "form_riparto_jsp". The name must contain '_', or substring throws.
		String fileName = "" + name.substring(0, name.lastIndexOf('_'));
		fileName = fileName + "_jsp";
		return fileName;
	}

	public String getStamp() {
		return stamp;
	}

	public String getDocKind() {
		return docKind;
	}

	public String getClosing() {
		return closing;
	}

	public String getPreviousDate() {
		return previousDate;
	}

	public String getNoticeDate() {
		return noticeDate;
	}

	public int getPageCount() {
		return pageCount;
	}

	public String getEnabled() {
		return enabled;
	}

	public String getSignature() {
		return signature;
	}

	private String chooseDocumentPage() {
		// Side effect: phase 3 forces level to LEVEL_OBJECTION before the status switch. Phase 3
		// also selects the federal pages below.
		if( this.getPhase() == 3 ) {
			this.setLevel( LEVEL_OBJECTION );
		}
		switch( getStatus() ) {
			case( STATUS_ORDINARY ) :
				return "reddito_sostanza.jsp";
			case( STATUS_BENEFITS ) :
				// The riparto check comes before the key check, so a riparto form wins even when
				// key is "2".
				if( formName.endsWith( "form_riparto_jsp" ) ) {
					return "doc_riparto_prestazioni.jsp";
				}
				if( "2".equals( getKey() ) || this.getPhase() == 3 ) {
					return "doc_prestazioni_federale.jsp";
				}
				return "doc_prestazioni_cantone.jsp";
			case( STATUS_LOTTERY ) :
				// Side effects: lottery notices always end at assessment level with key "1",
				// whatever the caller set.
				this.setLevel( LEVEL_ASSESSMENT );
				this.setKey( "1" );
				if( formName.endsWith( "form_riparto_jsp" ) ) {
					return "doc_riparto_concorsi_vincite.jsp";
				}
				return "doc_concorsi_vincite_cantone.jsp";
			case( STATUS_EXTRAORDINARY ) :
				if( formName.endsWith( "form_riparto_jsp" ) ) {
					return "doc_riparto_proventi_straordinari.jsp";
				}
				if( "2".equals( getKey() ) || this.getPhase() == 3 ) {
					return "doc_proventi_straordinari_federale.jsp";
				}
				return "doc_proventi_straordinari_cantone.jsp";
			case( 4 ) : //Fine assoggettamento
				if( "2".equals( getKey() ) || this.getPhase() == 3 ) {
					return "doc_fine_assoggettamento_federale.jsp";
				}
				return "doc_fine_assoggettamento_cantone.jsp";
			// Every branch returns a non-empty page name; unknown statuses fall back to the
			// cantonal extraordinary page.
			default : return "doc_proventi_straordinari_cantone.jsp";
		}
	}

	public int getPhase() {
		return phase;
	}

	public String getRecipient() {
		return recipient;
	}

	public String buildRegisteredNotice() {
		// At PHASE_NONE the registered-mail row appears only for benefit notices whose kind is not
		// 0. At any other phase it always appears.
		if(		(	getPhase() == PHASE_NONE
				&&	getStatus() != STATUS_BENEFITS
				)
			||	(	getPhase() == PHASE_NONE
				&&	kind == 0
				)
		) {
			return "";
		}
		return
			new StringBuffer()
				.append( "<tr><td style=\"height:15px;font-style:bold;padding-left:0px;\"><b>Raccomandata</b></td></tr>\n" )
				.toString();
	}

	public String getExtra() {
		return extra;
	}

	public String getBodyText() {
		return bodyText;
	}

	public String getMailing() {
		return mailing;
	}

	public String getFax() {
		return fax;
	}

	public String getLanguage() {
		return language;
	}

	public String getBlankHeader() {
		return "";

	}

	public String getBlankFooter() {
		return "";
	}

	public String buildAnnualTaxLine() {
		// Only phases 1 and 2 get the bold annual-tax row, with padding 20 and font size 14.
		if(		getPhase() != 2
			&&	getPhase() != 1 ) {
			return "";
		}
		return boldRow( 20, 0, 14, "Imposta annua intera");
	}

	public String buildFormFileName() {
    	// formName must be non-null, because the tokenizer is built outside the try. An empty
    	// formName makes nextToken throw, and that is caught as "ERROR!".
    	StringTokenizer tokenizer = new StringTokenizer( getFormName(), "_" );
    	String name = "";
    	try {
    		name = new StringBuffer(name).append(tokenizer.nextToken()).append("_").toString();
    	}
    	catch( Exception ex ) {
    		return "ERROR!";
    	}
    	while( tokenizer.hasMoreTokens() ) {
    		String fragment = tokenizer.nextToken();
    		// Example: "form_indirizzi_jsp" becomes "form_riparto_jsp", the suffix that
    		// chooseDocumentPage tests. A one-token name such as "form" yields "form_".
    		if( fragment.equals( "indirizzi" ) ) {
    			name = new StringBuffer(name).append("riparto").toString();
    		}
    		else {
    			name = new StringBuffer(name).append(fragment).toString();
    		}
    		if( tokenizer.hasMoreTokens() ) {
    			name = new StringBuffer(name).append("_").toString();
    		}
    	}
    	return name;
    }

	public String formatIncomeRate() {
		// Bad or empty input reaches formatRoundedWhole as 0, because incomeRate catches the parse
		// failure.
		return TaxCalculator.formatRoundedWhole( incomeRate() );
	}

	public String formatWealthRate() {
		return TaxCalculator.formatRoundedWhole( wealthRate() );
	}

	public String formatDeductionRate() {
		return TaxCalculator.formatRoundedWhole( deductionRate() );
	}

	public String formatFortuneRate() {
		return TaxCalculator.formatRoundedWhole( fortuneRate() );
	}

	public String getLogo() {
		return logo;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public String getRegistrant() {
		return registrant;
	}

	public String getEmail() {
		return email;
	}

	public String getWarning() {
		return warning;
	}

	public String buildDecisionTitle() {
    	String[] ctBase = {	"Decisione di tassazione",
				    		"Decisione su reclamo",
				    		"Decisione su ricorso",
				    		"" };
		String[] fedBase = { "Decisione di tassazione",
							 "Decisione su reclamo",
							 "Decisione su ricorso alla Camera di diritto tributario del tribunale di appello",
							 "Decisione su ricorso al tribunale federale" };

		String[] revisions = { "", " - Rettifica", " - Revisione" };

		// Row 0 (cantonal texts) is used at level 0 and row 1 (federal texts) at level 1. The
		// column is the phase; cantonal phase 3 is "".
		String[][] categories = { ctBase, fedBase };

		String[] subCat = categories[ this.getLevel() ];
		String title = "";
		// The federal heading applies only above assessment level with a non-ordinary mode. The
		// default mode of -1 counts as non-ordinary.
		String phaseTitle =
			( getLevel() != LEVEL_ASSESSMENT && getMode() != TaxNoticeForm.TYPE_ORDINARY )
				? "Imposta federale diretta " : "Imposta cantonale ";
		// A reviewed notice with non-ordinary mode gets the combined heading, overriding the
		// choice above at every level.
		if( hasReview() && getMode() != TaxNoticeForm.TYPE_ORDINARY ) {
			phaseTitle = "Imposta cantonale, comunale e federale diretta ";
		}

		// The first row pairs the heading with occupation, using 15px top padding.
		title = new StringBuffer( title )
			.append( boldRow( 15, 0, 14, new StringBuffer( phaseTitle ).append( getOccupation() ).toString() ) ).append( "\n" )
			.toString();

		// Revision 0 adds just the decision row. Revision 1 or 2 appends " - Rettifica" or " -
		// Revisione" and a second row naming noticeDate as the replaced notice. Example: level 1,
		// phase 2, revision 1 gives the court decision text with " - Rettifica", then "Sostituisce
		// quella intimata il " plus noticeDate.
		if( getRevision() == 0 ) {
			title = new StringBuffer(title)
				.append(
					boldRow( 0, 0, 14, subCat[ getPhase() ] ) ).toString();
		}
		else {
			String subTitle = new StringBuffer( title )
				.append(
        			boldRow(	0,
        						0,
        						14,
        						new StringBuffer( subCat[ getPhase() ] )
        							.append( revisions[ getRevision() ] )
        							.append( "\n" ).toString() ) )
    			.toString();
      		title = new StringBuffer( subTitle )
      			.append(
      				boldRow( 0,
      						 0,
      						 14,
      						 new StringBuffer("Sostituisce quella intimata il ")
      						 	.append( getNoticeDate() )
      						 	.toString() ) ).toString();
		}
    	return title;
    }

	public String getCommuneCode() {
		return communeCode;
	}

	public String getCommuneDisplayName() {
		return getOfficeNameFromCode( communeCode );
	}

	private String getOfficeNameByIndex( int index ) {
		try {
			// Out-of-range indices give "LIST OVERFLOW", unlike the "ERROR!" of the static
			// lookups.
			return officeNames[ index ];
		}
		catch( ArrayIndexOutOfBoundsException ex ) {
			ex.printStackTrace();
		}
		return "LIST OVERFLOW";
	}

	public String getOfficeNameFromCode( String scode ) {
		// Null, empty and non-numeric codes all give "NaN!". For example, "4" gives "Lugano
		// Citt&agrave;", which is already HTML-escaped for the page.
		if( scode == null || "".equals( scode ) ) {
			return "NaN!";
		}
		try {
			int code = Integer.parseInt( scode );
			return getOfficeNameByIndex( code );
		}
		catch( NumberFormatException ex ) {
			ex.printStackTrace();
			return "NaN!";
		}
	}

	public String getCommuneImage2() {
		String[] communeImages = {
				"img/bellinzona.gif",
				"img/biasca.gif",
				"img/locarno.gif",
				"img/luganocamp.gif",
				"img/luganocitta.gif",
				"img/mendrisio.gif"
			};
		int code = -1;
		try {
			// Integer.parseInt throws NumberFormatException for null too, so a missing code also
			// gives "Param Error!".
			code = Integer.parseInt( getCommuneCode() );
		}
		catch( NumberFormatException ex ) {
			return "Param Error!";
		}
		return communeImages[ code ];
	}

	public int getKind() {
		return kind;
	}

	public String getKey() {
		return key;
	}

	public int getSequence() {
		return sequence;
	}

	public String getRemark() {
		return remark;
	}

	public String getSalutation( String scode ) {
		int code = -1;
		try {
			// Parse failures give "Error!". getSalutationFromString uses "NaN!" and "LIST
			// OVERFLOW" instead.
			code = Integer.parseInt( scode );
		}
		catch( NumberFormatException ex ) {
			ex.printStackTrace();
			return "Error!";
		}
		catch( NullPointerException ex ) {
			ex.printStackTrace();
			return "Error!";
		}
		return salutations[code];
	}

	private String getSalutationByIndex( int index ) {
		try {
			return salutations[ index ];
		}
		catch( ArrayIndexOutOfBoundsException ex ) {
			ex.printStackTrace();
		}
		return "LIST OVERFLOW";
	}

	public String getSalutationFromString( String scode ) {
		// Null or empty codes give "NaN!" before parsing. Out-of-range numbers come back as "LIST
		// OVERFLOW" from getSalutationByIndex.
		if( scode == null || "".equals( scode ) ) {
			return "NaN!";
		}
		try {
			int code = Integer.parseInt( scode );
			return getSalutationByIndex( code );
		}
		catch( NumberFormatException ex ) {
			ex.printStackTrace();
			return "NaN!";
		}
	}

	public String getAmount() {
		return amount;
	}

	public String formatAmount() {
		String sx = amount;
		double x = 0;
		try {
			// A failed parse returns the literal "0.0" rather than the formatted zero that
			// formatWhole would produce.
			x = parseAmount( sx );
		}
		catch( Exception ex ) {
			return "0.0";
		}
		// The value passed with step 100 to floorToStep is truncated to long before formatWhole
		// formats it.
		return TaxCalculator.formatWhole( (long) TaxCalculator.floorToStep( x, 100 ) );
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getDueDate() {
		return dueDate;
	}

	public String getCommuneZip() {
		// The commune code must be numeric; a parse failure is not caught and reaches the caller
		// as NumberFormatException.
		int code = Integer.parseInt( this.getCommuneCode() );
		String[] zip = { "6500", "6710", "6601", "6901", "690", "6850" };
		return zip[ code ];
	}

	public String buildDocForm( String calledPage ) {
		String page = "";

		// A lottery notice that includes the spouse always targets the lottery riparto page.
		// Otherwise only key "0" builds a page from calledPage through mapFormName. Any other key
		// returns "" and no form.
		if( this.getStatus() == STATUS_LOTTERY &&
		    this.isSpouseIncluded() ) {
		   	page = "doc_riparto_concorsi_vincite.jsp";
		} else if( "0".equals( this.getKey() ) ) {
			page = mapFormName( calledPage );
		}

		if( ! "".equals( page ) ) {
			// Both the action and the originatingForm value are escaped, because they come from
			// the caller. The form posts docType=1 to a new window.
			return
				new StringBuffer()
					.append( "<form action=\"" ).append( escapeAttribute( page ) ).append( "\" target=\"_blank\" method=\"post\">" )
					.append( "<input type=\"hidden\" name=\"docType\" value=\"1\">" )
					.append( "<input type=\"hidden\" name=\"originatingForm\" value=\"" ).append( escapeAttribute( calledPage ) ).append( "\">" )
					.append( "</form>\n" )
					.toString();
		}
		return "";
	}

  private static String escapeAttribute( String s ) {
    if( s == null ) {
      return "";
    }
    StringBuffer buff = new StringBuffer( s.length() );
    // Works one character at a time, so an existing "&amp;" is escaped again. For example, a"b
    // becomes a&quot;b.
    for( int i = 0; i < s.length(); ++i ) {
      char c = s.charAt( i );
      switch( c ) {
        case '&': buff.append( "&amp;" ); break;
        case '<': buff.append( "&lt;" ); break;
        case '>': buff.append( "&gt;" ); break;
        case '"': buff.append( "&quot;" ); break;
        case '\'': buff.append( "&#39;" ); break;
        default: buff.append( c );
      }
    }
    return buff.toString();
  }

  public boolean hasReview() {
    // Alias for isReviewed; the title builders call this name.
    return isReviewed();
  }

  public boolean isSpouseIncluded() {
    // Alias for isMarried; buildDocForm calls this name.
    return  isMarried();
  }

  public boolean isForeignResident() {
    return  isForeign();
  }

  public boolean isExemptFlag() {
    return  isExempt();
  }

  /**
   * Does nothing here.
   */
  public void resetDetails() {
  }

  /**
   * Resets current form fields.
   */
  public void resetFields() {
    // Clears a different set from reset(): document identifiers, address parts and body as well as
    // the amounts. It leaves reference, flags and delivery date unchanged.
    protocol = "";
    code = "";
    closing = "";
    nationality = "";
    reason = "";
    subject = "";
    stamp = "";
    streetName = "";
    docNumber = "";
    taxType = "";
    docKind = "";
    postalCode = "";
    name = "";
    income = "";
    wealth = "";
    deductions = "";
    fortune = "";
    taxDue = "";
    comment = "";
    noticeDate = "";
    title = "";
    body = "";
  }

  /**
   * Redirect to the correct form.
   * @param response
   * @return True for a successful redirect
   */
  public boolean redirectToForm( javax.servlet.http.HttpServletResponse response ) {
    // A level of -1 means no form was chosen and sends the client to index.html. Any other level
    // goes through chooseDocumentPage, which may change level and key as side effects.
    int availableLevel = this.getLevel();
    if( availableLevel == -1 ) {
      // redirect to index page
      try {
        response.sendRedirect("index.html");
        return true;
      } catch( java.io.IOException ex ) {
        ex.printStackTrace();
      } catch( IllegalStateException ex2 ) {
        ex2.printStackTrace();
      }
      return false;
    } else {
      String page = chooseDocumentPage();
      if( page != null && ! "".equals( page ) ) {

        try {
          // encodeRedirectURL may add the session id for clients without cookies. IOException and
          // IllegalStateException (for example, a response that is already committed) make the
          // method return false.
          response.sendRedirect(response.encodeRedirectURL( page ) );
          return true;
        }  catch( java.io.IOException ex ) {
          ex.printStackTrace();
        } catch( IllegalStateException ex2 ) {
          ex2.printStackTrace();
        }
        return false;
      }
    }
    return false;
  }

  // Setters

	public void setTitle(String value) {
		title = value;
	}

	public void setName(String value) {
		name = value;
	}

  public void setIncome( String value )
  {
    income = value;
  }

  public void setWealth( String value )
  {
    wealth = value;
  }

  public void setDeductions( String value )
  {
    deductions = value;
  }

  public void setFortune( String value )
  {
    fortune = value;
  }

	public void setTaxDue(String value) {
		taxDue = value;
	}

	public void setTaxOffice(String value) {
		taxOffice = value;
	}

	public void setCityName(String value) {
		cityName = value;
	}

	public void setDistrict(String value) {
		district = value;
	}

	public void setMunicipality(String value) {
    municipality = value;
  }

	public void setAddress(String value) {
		address = value;
	}

	public void setStreetName(String value) {
		streetName = value;
	}

	public void setPostalCode(String value) {
		postalCode = value;
	}

	public void setOccupation(String value) {
		occupation = value;
	}

	public void setNationality(String value) {
		nationality = value;
	}

	public void setBodyText(String value) {
    bodyText = value;
  }

	public void setBirthDate(String value) {
		birthDate = value;
	}

	public void setBirthCity(String value) {
		birthCity = value;
	}

	public void setGender(String value) {
		gender = value;
	}

	public void setMaritalStatus(String value) {
		maritalStatus = value;
	}

	public void setNationalityCode(String value) {
	  nationalityCode = value;
	}

	public void setZipCode(String value) {
		zipCode = value;
	}

	public void setPhone(String value) {
		phone = value;
	}

	public void setCommuneName(String value) {
		communeName = value;
	}

	public void setComment(String value) {
		comment = value;
	}

	public void setAnnotation(String value) {
    annotation = value;
  }
  
	/**
	 * reset() overwrites this with the current date.
	 */
	public void setReference( String value ) {
    reference = value;
  }

  /**
   * The value is read back through isReviewed and hasReview.
   */
  public void markReviewed( boolean value ) {
    reviewed = value;
  }

  public void markMarried( boolean value ) {
    married = value;
  }

  public void markForeign( boolean value ) {
    foreign = value;
  }

  public void markExempt( boolean value ) {
    exempt = value;
  }

  public void setDeliveryDate( String value ) {
    deliveryDate = value;
  }

	public void setText(String value) {
		text = value;
	}

	public void setReason(String value) {
		reason = value;
	}

  public void setDocNumber( String value ) {
    docNumber = value;
  }

  public void setProtocol( String value ) {
    protocol = value;
  }

  public void setYear(int value) {
    year = value;
  }

	public void setPeriod(int value) {
		period = value;
	}

  public void setCount(int value) {
    count = value;
  }

  public void setSubject( String value ) {
    subject = value;
  }

	public void setTaxType(String value) {
		taxType = value;
	}

	public void setCode(String value) {
		code = value;
	}

	public void setRevision(int value) {
		revision = value;
	}

	public void setStatus(int value) {
		status = value;
	}

	/**
	 * The title builders need 0 or 1; redirectToForm treats -1 as "no form".
	 */
	public void setLevel(int value) {
		level = value;
	}

	public void setAttachment(String value) {
		attachment = value;
	}

	public void setPlace(String value) {
		place = value;
	}

	public void setZone(String value) {
		zone = value;
	}

	public void setBody(String value) {
		body = value;
	}

  public void setFormName( String value ) {
    formName = value;
  }

	public void setStamp(String value) {
		stamp = value;
	}

	public void setDocKind(String value) {
		docKind = value;
	}

	public void setClosing(String value) {
		closing = value;
	}

	public void setPreviousDate(String value) {
		previousDate = value;
	}

	public void setNoticeDate(String value) {
		noticeDate = value;
	}

	public void setPageCount( int value ) {
		pageCount = value;
	}

	public void setEnabled(String value) {
		enabled = value;
	}

	public void setSignature(String value) {
		signature = value;
	}

	/**
	 * The title builders need 0..3, and chooseDocumentPage treats 3 specially.
	 */
	public void setPhase(int value) {
		phase = value;
	}

	public void setRecipient(String value) {
		recipient = value;
	}

	public void setExtra(String value) {
		extra = value;
	}

	public void setMailing(String value) {
		mailing = value;
	}

	public void setFax(String value) {
		fax = value;
	}

	public void setLanguage(String value) {
		language = value;
	}

	public void setLogo(String value) {
		logo = value;
	}

	public void setRecipientName(String value) {
		recipientName = value;
	}

	public void setRegistrant(String value) {
		registrant = value;
	}

	public void setEmail(String value) {
		email = value;
	}

	public void setWarning(String value) {
		warning = value;
	}

	/**
	 * Expected to be decimal index text from 0 to 5, matching the office tables.
	 */
	public void setCommuneCode(String string) {
		communeCode = string;
	}

	public void setKind(int i) {
		kind = i;
	}

	/**
	 * Sets the key.
	 * @param key The key to set.
	 */
	public void setKey(String key) {
		// buildDocForm and chooseDocumentPage compare this with "0" and "2", so the value is text,
		// not a number.
		this.key = key;
	}

	public void setSequence(int i) {
		sequence = i;
	}

	public void setRemark(String string) {
		remark = string;
	}

	/**
	 * @param amount The amount to set.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setIdentifier(String string) {
		identifier = string;
	}

	/**
	 * @param dueDate The dueDate to set.
	 */
	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * @param mode The mode to set.
	 */
	public void setMode(int mode) {
		// Only TYPE_ORDINARY changes behavior, in buildDecisionTitle.
		this.mode = mode;
	}

  /**
   * @param notes The notes to set.
   */
  public void setNotes(String notes) {
    this.notes = notes;
  }
	/**
	 * @return Returns the notes.
	 */
	public String getNotes() {
		return notes;
	}

	/* Capital benefit fields */
	private String firstCapitalValue = "";

	/**
	 * Capital benefit values are stored as raw text; setting them neither parses nor checks them.
	 */
	private String secondCapitalValue = "";

	private String receivedCapitalValue = "";

	private String ageValue = "";

	private String spouseAgeValue = "";

	private String spouseGenderValue = "";

	private String option = "";

	private int displaySize = 0;

	private String selection = "";

	/* Lottery and end of liability fields */
	private boolean cantonShown = false;

	private String periodEnd = "";

	public String getFirstCapitalValue() {
		return firstCapitalValue;
	}

	/**
	 * No parsing or formatting happens on the way in or out.
	 */
	public void setFirstCapitalValue(String value) {
		firstCapitalValue = value;
	}

	public String getSecondCapitalValue() {
		return secondCapitalValue;
	}

	public void setSecondCapitalValue(String value) {
		secondCapitalValue = value;
	}

	public String getReceivedCapitalValue() {
		return receivedCapitalValue;
	}

	/**
	 * Stored as given, without trimming or validation.
	 */
	public void setReceivedCapitalValue(String value) {
		receivedCapitalValue = value;
	}

	public String getAgeValue() {
		return ageValue;
	}

	/**
	 * Kept as text; no method in this class converts it to a number.
	 */
	public void setAgeValue(String value) {
		ageValue = value;
	}

	public String getSpouseAgeValue() {
		return spouseAgeValue;
	}

	/**
	 * Kept as text, like the other capital benefit values.
	 */
	public void setSpouseAgeValue(String value) {
		spouseAgeValue = value;
	}

	public String getSpouseGenderValue() {
		return spouseGenderValue;
	}

	/**
	 * Stored as given; genderLabel is not applied here.
	 */
	public void setSpouseGenderValue(String value) {
		spouseGenderValue = value;
	}

	public void setOption(String value) {
		option = value;
	}

	public void setDisplaySize(int value) {
		displaySize = value;
	}

	public String getSelection() {
		return selection;
	}

	public boolean isCantonShown() {
		return cantonShown;
	}

	public String getPeriodEnd() {
		return periodEnd;
	}
}
