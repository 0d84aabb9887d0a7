/*
 * Fills Swing combo boxes and table combo columns with the fixed choice lists of the tax dialogs,
 * and maps account and asset type codes to their labels and back. Spouse entries take their labels
 * from DialogUtilities, so they show whatever names loadSpouseInfo last loaded. fillSpouseBox and
 * fillRentModel build a fresh IFStaticComboModel and install it, while the other fill methods add
 * entries to the component they are given. The accountTypes and assetTypes arrays feed both the
 * static models and the lookup methods.
 */
package com.calbetra.steuersznp2008.dialogs.utilities;

import com.calbetra.tax.TaxBase;
import com.calbetra.steuersznp2008.model.OpParseString;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.ComboColumn;

import java.util.Enumeration;

import javax.swing.JComboBox;

public class ComboUtilities {
	//Kontotypen
	private static final String[] accountTypes = new String[] {
		"AK Aktien",
		"AF Anlagefonds",
		"EG Anteile an StWE-Gemeinsch.",
		"AS Anteilschein",
		"DA Darlehen",
		"DF Derivative Finanzprodukte",
		"FG Festgeld (Callgeld)",
		"GS Genussscheine",
		"GF Grabfonds",
		"KO Kassenobligationen",
		"KK Kontokorrent",
		"LK Liegenschaftskonto",
		"OB Obligationen",
		"OP Optionen",
		"PS Partizipationsscheine",
		"PC Postkonto",
		"PK Privatkonto",
		"SK Sparkonto (Sparheft)",
		"SP Sparplan",
		"DV Steuerauszug / Depotverz.",
		"ST Stammanteil GmbH",
		"PA Privilegierte Dividendenbest. AG",
		"PG Privilegierte Dividendenbest. GmbH",
		"UE Übrige Guthaben"
	};
	
	//Vermögensarten
	private static final String[] assetTypes = new String[] {
		"P Privatvermögen",
		"N Nutzniessungsvermögen",
		"S Schenkung/Erbschaft",
		"U Unverteilte Erbschaft",
		"G Geschäftsvermögen"
	};
	
	/**
	 * A new model is built on each call and installed, so repeated calls replace the entries
	 * rather than adding to them. The husband entry comes first; the stored value is the key
	 * HUSBAND or WIFE, while the shown text is the current spouse name.
	 */
	public static void fillSpouseBox(IFComboBox combo, boolean withWife) {
		IFStaticComboModel spouseComboModel = new IFStaticComboModel();
		spouseComboModel.addEntry(DialogUtilities.getHusbandName(), DialogUtilities.husbandKey);
		if (withWife) spouseComboModel.addEntry(DialogUtilities.getWifeName(),DialogUtilities.wifeKey);
		combo.setStaticModel(spouseComboModel);
	}
	
	/**
	 * Unlike fillSpouseBox, this adds to the given column instead of creating a model.
	 */
	public static void fillSpouseModel(ComboColumn spouseModel, boolean withWife) {
		spouseModel.addEntry(DialogUtilities.getHusbandName(), DialogUtilities.husbandKey);
		if (withWife) spouseModel.addEntry(DialogUtilities.getWifeName(), DialogUtilities.wifeKey);
	}

	/**
	 * On an empty box with emptyOption the entries are index 0 blank, 1 for 2007 and 2 for 2008,
	 * which lines up with the yearIndex 2 that DialogUtilities maps to 2008; without it, 2007 sits
	 * at index 0.
	 */
	public static void fillYearBox(IFComboBox yearCombo, boolean emptyOption) {
		if (emptyOption) yearCombo.addItem(" ");
		yearCombo.addItem(DialogUtilities.year2007Text);
		yearCombo.addItem(DialogUtilities.year2008Text);
	}
	
	/**
	 * Always starts with the blank " " entry, unlike fillYearBox where it is optional.
	 */
	public static void fillYearModel(ComboColumn yearModel) {
		yearModel.addEntry(" ");
		yearModel.addEntry(DialogUtilities.year2007Text);
		yearModel.addEntry(DialogUtilities.year2008Text);		
	}
	
	/**
	 * The blank first entry here is the empty string, whereas fillYesNoModel uses a single space;
	 * code comparing against the blank choice must use the matching one.
	 */
	public static void fillYesNoBox(JComboBox yesNoCombo) {
		yesNoCombo.addItem("");
		yesNoCombo.addItem("Ja");
		yesNoCombo.addItem("Nein");
	}
	
	public static void fillYesNoModel(ComboColumn yesNoModel) {
		yesNoModel.addEntry(" ");
		yesNoModel.addEntry("Ja");
		yesNoModel.addEntry("Nein");
	}
	
	public static void fillBusinessTypeModel(ComboColumn businessTypeModel) {
		businessTypeModel.addEntry("Gewerbemässiger Liegenschaftenhandel");
		businessTypeModel.addEntry("Gratisaktien");
	}
		
	/**
	 * SZ is added first, so on an empty JComboBox it becomes the initial selection; Ausl. comes
	 * last.
	 */
	public static void fillCantonBox(JComboBox cantonCombo) {
		cantonCombo.addItem("SZ");
		cantonCombo.addItem("AG");
		cantonCombo.addItem("AI");
		cantonCombo.addItem("AR");
		cantonCombo.addItem("BE");
		cantonCombo.addItem("BL");
		cantonCombo.addItem("BS");
		cantonCombo.addItem("FR");
		cantonCombo.addItem("GE");
		cantonCombo.addItem("GL");
		cantonCombo.addItem("GR");
		cantonCombo.addItem("JU");
		cantonCombo.addItem("LU");
		cantonCombo.addItem("NE");
		cantonCombo.addItem("NW");
		cantonCombo.addItem("OW");
		cantonCombo.addItem("SG");
		cantonCombo.addItem("SH");
		cantonCombo.addItem("SO");
		cantonCombo.addItem("TG");
		cantonCombo.addItem("TI");
		cantonCombo.addItem("UR");
		cantonCombo.addItem("VD");
		cantonCombo.addItem("VS");
		cantonCombo.addItem("ZH");
		cantonCombo.addItem("ZG");
		cantonCombo.addItem("Ausl.");
	}
	
	public static void fillReligionModel(ComboColumn religionComboModel) {
		religionComboModel.addEntry(" ");
		religionComboModel.addEntry("Röm.-kath.");
		religionComboModel.addEntry("Reformiert");
		religionComboModel.addEntry("Andere");
		religionComboModel.addEntry("Keine");
	}

	public static void fillReligionBox(JComboBox religionCombo) {
		religionCombo.addItem(" ");
		religionCombo.addItem("Röm.-kath.");
		religionCombo.addItem("Reformiert");
		religionCombo.addItem("Andere");
		religionCombo.addItem("Keine");
	}

	public static void fillVehicleModel(ComboColumn vehicleModel) {
		vehicleModel.addEntry(" ");
		vehicleModel.addEntry("Auto");
		vehicleModel.addEntry("Motorrad");
	}

	/**
	 * Share values are percent strings; fillThreeShareModel adds 0, and fillFullOrNoneModel offers
	 * only 100 and 0.
	 */
	public static void fillTwoShareModel(ComboColumn shareModel) {
		shareModel.addEntry("100");
		shareModel.addEntry("40");
	}

	public static void fillThreeShareModel(ComboColumn shareModel) {
		shareModel.addEntry("100");
		shareModel.addEntry("40");
		shareModel.addEntry("0");
	}

	public static void fillFullOrNoneModel(ComboColumn shareModel) {
		shareModel.addEntry("100");
		shareModel.addEntry("0");
	}

	public static void fillShareBox(JComboBox shareCombo) {
		shareCombo.addItem("100");
		shareCombo.addItem("40");
	}

	/**
	 * TaxBase reads the commune list from the named XML file on every call, and each element is
	 * added in enumeration order; fillSchwyzMunicipalityBox offers a fixed list instead.
	 */
	public static void fillMunicipalityBox(JComboBox municipalityCombo) {
		//Gemeinden des Kanton SZ aus der XML-Datei
		Enumeration gemeinden=new TaxBase().listCommunes("gemeinden_sz_2003.xml").elements();
        while (gemeinden.hasMoreElements()) {
        	municipalityCombo.addItem(gemeinden.nextElement());
        }
	}
	
	public static void fillSchwyzMunicipalityBox(JComboBox municipalityCombo) {
		//Gemeinden des Kanton SZ
		municipalityCombo.addItem("Alpthal");
		municipalityCombo.addItem("Altendorf");
		municipalityCombo.addItem("Arth");
		municipalityCombo.addItem("Einsiedeln");
		municipalityCombo.addItem("Feusisberg");
		municipalityCombo.addItem("Freienbach");
		municipalityCombo.addItem("Galgenen");
		municipalityCombo.addItem("Gersau");
		municipalityCombo.addItem("Illgau");
		municipalityCombo.addItem("Ingenbohl");
		municipalityCombo.addItem("Innerthal");
		municipalityCombo.addItem("Küssnacht");
		municipalityCombo.addItem("Lachen");
		municipalityCombo.addItem("Lauerz");
		municipalityCombo.addItem("Morschach");
		municipalityCombo.addItem("Muotathal");
		municipalityCombo.addItem("Oberiberg");
		municipalityCombo.addItem("Reichenburg");
		municipalityCombo.addItem("Riemenstalden");
		municipalityCombo.addItem("Rothenthurm");
		municipalityCombo.addItem("Sattel");
		municipalityCombo.addItem("Schübelbach");
		municipalityCombo.addItem("Schwyz");
		municipalityCombo.addItem("Steinen");
		municipalityCombo.addItem("Steinerberg");
		municipalityCombo.addItem("Tuggen");
		municipalityCombo.addItem("Unteriberg");
		municipalityCombo.addItem("Vorderthal");
		municipalityCombo.addItem("Wangen");
		municipalityCombo.addItem("Wollerau");
	}
	

	public static void fillPercent80Model(ComboColumn percent80Model) {
		percent80Model.addEntry("100");
		percent80Model.addEntry("80");
		percent80Model.addEntry("60");
	}

	public static void fillPercent80Box(JComboBox percent80Combo) {
		percent80Combo.addItem("100");
		percent80Combo.addItem("80");
		percent80Combo.addItem("60");
	}

	/**
	 * Splits each entry at its first space: the key is the text before it and the label everything
	 * after, e.g. "FG Festgeld (Callgeld)" adds label "Festgeld (Callgeld)" with key FG, in array
	 * order.
	 */
	public static void fillAccountTypeModel(IFStaticComboModel accountTypeModel) {
		String key,label,element;
		
		for (int j=0;j<accountTypes.length;j++) {
			element=accountTypes[j];
			key=element.substring(0,element.indexOf(" "));
			label=element.substring(key.length()+1);
			accountTypeModel.addEntry(label,key);
		}
		
	}

	/**
	 * Same splitting as fillAccountTypeModel, applied to assetTypes.
	 */
	public static void fillAssetTypeModel(IFStaticComboModel assetTypeModel) {
		String key,label,element;
		
		for (int j=0;j<assetTypes.length;j++) {
			element=assetTypes[j];
			key=element.substring(0,element.indexOf(" "));
			label=element.substring(key.length()+1);
			
			assetTypeModel.addEntry(label,key);
		}
		
	}

	public static void fillYesNoAbBox(JComboBox yesNoAbCombo) {
		yesNoAbCombo.addItem("A");
		yesNoAbCombo.addItem("B");
	}

	/**
	 * Adds a leading empty entry, then each number from min to max inclusive, padded to two digits
	 * below 10: min 1, max 12 gives "", "01" … "09", "10", "11", "12". If min exceeds max, only
	 * the empty entry is added.
	 */
	public static void fillNumberRangeModel(ComboColumn numberRangeCombo,int min, int max) {
		String value;
		
		numberRangeCombo.addEntry("");
		for (int i=min;i<=max;i++) {
			value=((i<10)?"0":"")+i;
			numberRangeCombo.addEntry(value);
		}
	}
	/**
	 * Same entries as fillNumberRangeModel, added to a JComboBox.
	 */
	public static void fillNumberRangeBox(JComboBox numberRangeCombo,int min, int max) {
		String value;
		
		numberRangeCombo.addItem("");
		for (int i=min;i<=max;i++) {
			value=((i<10)?"0":"")+i;
			numberRangeCombo.addItem(value);
		}
	}

	public static void fillPaymentIntervalBox(JComboBox paymentIntervalCombo) {
		paymentIntervalCombo.addItem("pro Monat");
		paymentIntervalCombo.addItem("alle 2 Monate");
		paymentIntervalCombo.addItem("vierteljährlich");
		paymentIntervalCombo.addItem("halbjährlich");
		paymentIntervalCombo.addItem("jährlich");
	}
	public static void fillMaritalStatusBox(JComboBox maritalStatusCombo) {
		maritalStatusCombo.addItem(" ");
		maritalStatusCombo.addItem("Ledig");
		maritalStatusCombo.addItem("Verheiratet");
		maritalStatusCombo.addItem("Verwitwet");
		maritalStatusCombo.addItem("Getrennt");
		maritalStatusCombo.addItem("Geschieden");
	}
	/**
	 * Adds the label constants themselves, so the selected item can be compared with
	 * nonAgriculturalRentalValueLabel or agriculturalRentalValueLabel to tell the choice.
	 */
	public static void fillRentalValueBox(IFComboBox rentalValueComboBox) {
		rentalValueComboBox.addItem(nonAgriculturalRentalValueLabel);
		rentalValueComboBox.addItem(agriculturalRentalValueLabel);
	}

	public static void fillUsufructBox(IFComboBox usufructComboBox) {
		usufructComboBox.addItem(nonAgriculturalUsufructLabel);
		usufructComboBox.addItem(agriculturalUsufructLabel);
	}

	/**
	 * The combo value must be a String, otherwise the cast throws ClassCastException; the text
	 * goes to OpParseString.parsePercent and its result is cast to Number.
	 */
	public static Number getNumericValue(IFComboBox combo){
		String value=(String)combo.getValue();
		return (Number)OpParseString.parsePercent(value);
	}

	/**
	 * The second entry shows a long label but stores the shorter key "Mietaufwand
	 * Erfolgsrechnung"; the first uses the same text for both. The combo's model is replaced, not
	 * extended.
	 */
	public static void fillRentModel(IFComboBox rentComboBox) {
		IFStaticComboModel rentComboModel = new IFStaticComboModel();
		rentComboModel.addEntry("Untermiete", "Untermiete");
		rentComboModel.addEntry("Der Erfolgsrechnung belasteter Mietaufwand des eigenen Geschäfts", "Mietaufwand Erfolgsrechnung");
		rentComboBox.setStaticModel(rentComboModel);
	}
    
    /**
     * Linear scan that returns the first index whose item equals the given string, or -1 for a
     * null combo, a null item or no match. Calling equals on item keeps null entries in the combo
     * from throwing.
     */
    public static int indexOfItem(IFComboBox combo, String item){
    	int index=-1;

    	if ((combo==null) || (item==null)) {
    		return index;
    	}
    	for (int i=0;(i<combo.getItemCount()) && (index==-1);i++) {
    		if (item.equals(combo.getItemAt(i))) {
    			index=i;
    		}
    	}
    	
    	return index;
    }
    
    /**
     * Reverse of the split in fillAccountTypeModel: it matches the text after the first space and
     * returns the code, e.g. "Obligationen" gives OB; null when no label matches.
     */
    public static String getAccountTypeCode(String accountType){
    	for (int i=0;i<accountTypes.length;i++) {
    		if (accountTypes[i].substring(accountTypes[i].indexOf(" ")+1,accountTypes[i].length()).equals(accountType))
    			return accountTypes[i].substring(0,accountTypes[i].indexOf(" "));
    	}
    	return null;
    }

    /**
     * Takes a code such as KK and returns its label, Kontokorrent; null for an unknown code.
     */
    public static String getAccountTypeName(String accountType){
    	for (int i=0;i<accountTypes.length;i++) {
    		if (accountTypes[i].substring(0,accountTypes[i].indexOf(" ")).equals(accountType))
    			return accountTypes[i].substring(accountTypes[i].indexOf(" ")+1,accountTypes[i].length());
    	}
    	return null;
    }
    /**
     * Same lookups over assetTypes: getAssetTypeCode maps a label to its one-letter code and
     * getAssetTypeName maps a code to its label, each null when nothing matches.
     */
    public static String getAssetTypeCode(String assetType){
    	for (int i=0;i<assetTypes.length;i++) {
    		if (assetTypes[i].substring(assetTypes[i].indexOf(" ")+1).equals(assetType))
    			return assetTypes[i].substring(0,assetTypes[i].indexOf(" "));
    	}
    	return null;
    }

    public static String getAssetTypeName(String assetType){
    	for (int i=0;i<assetTypes.length;i++) {
    		if (assetTypes[i].substring(0,assetTypes[i].indexOf(" ")).equals(assetType))
    			return assetTypes[i].substring(assetTypes[i].indexOf(" ")+1);
    	}
    	return null;
	}

	/**
	 * The percentages in these labels are part of the shown text only; nothing in this class
	 * parses them.
	 */
	public static final String nonAgriculturalPropertyLabel="Nicht landwirtschaftlich geschätzte Liegenschaften (5%)";
	public static final String agriculturalPropertyLabel="Landwirtschaftlich geschätzte Liegenschaften (0%)";
	public static final String nonAgriculturalRentalValueLabel="Nichtlandwirtschaftlicher Eigenmietwert (5 %)";
	public static final String agriculturalRentalValueLabel="Landwirtschaftlicher Eigenmietwert (0 %)";
	public static final String nonAgriculturalUsufructLabel="Nichtlandwirtschaftliches Wohnrecht (5 %)";
	public static final String agriculturalUsufructLabel="Landwirtschaftliches Wohnrecht (0 %)";

}
